/*
 * Loads business info for a ReckonView. It shows a loading indicator, sends the request through
 * ReckonApi and hides the indicator when the callback arrives. On success it parses the data JSON
 * into BusinessInfo with fastjson and hands the result to the view. On any other outcome it shows
 * the server's message as a toast.
 */
package com.telnolia.zqt_partners._activity._reckon;

import com.alibaba.fastjson.JSON;
import com.telnolia.zqt_partners._base.BasePresenter;
import com.telnolia.zqt_partners.model.BusinessInfo;
import com.telnolia.zqt_partners.util.ApiClient;

public class ReckonPresenterImpl extends BasePresenter implements ReckonContract.ReckonPresenter {

    private ReckonApi api;
    private ReckonContract.ReckonView view;

    public ReckonPresenterImpl(ReckonContract.ReckonView view) {
        super(view);
        this.view = view;
        this.api=new ReckonApi();
    }

    @Override
    public void loadBusinessInfo(int customerId) {
        showLoading("正在加载");
        api.fetchBusinessInfo(customerId, new ApiClient.ApiCallback() {
            @Override
            public void onResult(ApiClient.ApiResult apiResult) {
                hideLoading();
                // A status of 1 means success. Every other status ends in a toast, and the view is
                // not called.
                if(apiResult.status==1){
                    BusinessInfo businessInfo =JSON.parseObject(apiResult.data, BusinessInfo.class);
                    view.showBusinessInfo(businessInfo);
                } else {
                    showToast(apiResult.message);
                }
            }
        });
    }
}
