/*
 * Loads paged transaction records for a business partner, as transfer records ("MONEY_RECHARGE")
 * or recharge records ("RECHARGE"), and gathers them in one list that the view shows. A refresh
 * first empties that list and hands it to the view before any request is sent. Each call posts the
 * partner id, page and type as form fields; the callback adds the returned items to the list. It
 * then tells the matching view list where the new items start, how many arrived and which status
 * code applies. Pages are treated as holding 50 items each.
 */
package com.telnolia.zqt_partners._activity._record;

import okhttp3.FormBody;

import com.alibaba.fastjson.JSON;
import com.telnolia.zqt_partners._base.BasePresenter;
import com.telnolia.zqt_partners.model.RecordListResponse;
import com.telnolia.zqt_partners.util.Logger;

import java.util.ArrayList;
import java.util.List;

public class RecordPresenter extends BasePresenter implements RecordContract.RecordPresenter{

    private final RecordApi repository;
    private RecordContract.RecordView view;
    /**
     * This one instance is handed to the view on refresh and then appended to, so it is only ever
     * cleared and filled, never replaced.
     */
    private List<RecordListResponse.RecordItem> records;

    public RecordPresenter(RecordContract.RecordView view) {
        super(view);
        records = new ArrayList<>();
        this.view = view;
        this.repository = new RecordApi();
    }
    @Override
    public void loadRecords(int pageNumber,int businessId,boolean refresh,String type) {
        //联网，获取流水记录列表
        if(refresh){
            // Clearing before the view call makes the view show an empty list while the first page
            // loads; any other type still clears the list but tells the view nothing.
            records.clear();
            switch(type){
                case "MONEY_RECHARGE":
                    view.showTransferRecords(records);
                    break;
                case "RECHARGE":
                    view.showRechargeRecords(records);
                    break;
                default:
                    break;

            }
        }
        FormBody params = new FormBody.Builder()
                .add("business_partner_id",String.valueOf(businessId))
                .add("page",String.valueOf(pageNumber))
                .add("type",type)
                .build();
        Logger.log("getTransactionRecord","商家Id:"+businessId);
        Logger.log("getTransactionRecord","类型:"+type);
        // Index of the first item of this page, assuming each earlier page held 50: page 3 gives
        // (3 - 1) * 50 = 100.
        final int startPosition = (pageNumber - 1) * 50;
      repository.fetchBusinessCount(params, result -> {
            // Only status 1 counts as success; otherwise the server message is shown and the view
            // gets zero new items at startPosition with code 777.
            if(result.status!=1){
                showToast(result.message);
                switch(type){
                    case "MONEY_RECHARGE":
                        view.updateTransferList(startPosition, 0, 777);
                        break;
                    case "RECHARGE":
                        view.updateRechargeList(startPosition, 0, 777);
                        break;
                    default:
                        break;
                }

            }else{
                // The response data is parsed as RecordListResponse JSON, and its item list is
                // appended to the shared records.
                List<RecordListResponse.RecordItem> list= JSON.parseObject(result.data,
                        RecordListResponse.class).getList();
                records.addAll(list);
                switch(type){
                    case "MONEY_RECHARGE":
                        // A short page means the end was reached: 37 items send 778, while a full
                        // page of 50 sends 779 so more can be requested.
                        if(list.size()<50){
                            view.updateTransferList(startPosition, list.size(), 778);//没有更多数据
                        }else{
                            view.updateTransferList(startPosition, list.size(), 779);
                        }
                        break;
                    case "RECHARGE":
                        if(list.size()<50){
                            view.updateRechargeList(startPosition, list.size(), 778);//没有更多数据
                        }else{
                            view.updateRechargeList(startPosition, list.size(), 779);
                        }
                        break;
                    default:
                        break;
                }

            }
        });
    }




}
