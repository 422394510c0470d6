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
    private List<RecordListResponse.RecordItem> records;

    public RecordPresenter(RecordContract.RecordView view) {
        super(view);
        records = new ArrayList<>();
        this.view = view;
        this.repository = new RecordApi();
    }
    @Override
    public void loadRecords(int pager,int business_partner_id,boolean refresh,String transaction_type) {
        //联网，获取流水记录列表
        if(refresh){
            records.clear();
            switch(transaction_type){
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
                .add("business_partner_id",String.valueOf(business_partner_id))
                .add("page",String.valueOf(pager))
                .add("type",transaction_type)
                .build();
        Logger.log("getTransactionRecord","商家Id:"+business_partner_id);
        Logger.log("getTransactionRecord","类型:"+transaction_type);
        final int startPosition = (pager - 1) * 50;
      repository.fetchBusinessCount(params, result -> {
            if(result.status!=1){
                showToast(result.message);
                switch(transaction_type){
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
                List<RecordListResponse.RecordItem> list= JSON.parseObject(result.data,
                        RecordListResponse.class).getList();
                records.addAll(list);
                switch(transaction_type){
                    case "MONEY_RECHARGE":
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
