/*
 * Checks the driver form entered on WriteDataActivity and, when it passes, posts it through
 * DriverApi. The server's message is shown either way, and only a status of 1 sends the view on to
 * the main screen. A loading message covers the time between submit and reply.
 */
package com.telnolia.zqt_partners._activity._writeData;

import okhttp3.FormBody;

import android.text.TextUtils;

import com.telnolia.zqt_partners._base.BasePresenter;
import com.telnolia.zqt_partners.util.ApiClient;
import com.telnolia.zqt_partners.util.Logger;

public class DriverPresenter extends BasePresenter implements SaveContract.Presenter {
    private SaveContract.View view;
    private DriverApi api;

    public DriverPresenter(SaveContract.View view) {
        super(view);
        this.view = view;
        api = new DriverApi();
    }

    @Override
    public void save(String cardNumber, int handleBy, int businessId, String name, String idNumber, String mobile, String gender, String brand, String modelInfo) {
        Logger.log("save", handleBy + "");
        Logger.log("save", businessId + "");
        // Checks run in order and stop at the first failure: any empty name, gender, brand or
        // model, then a mobile that is not exactly 11 characters, then an ID number that is not
        // exactly 18 characters. Gender is null until a sex is picked, and that counts as empty. A
        // 10-digit mobile gets the phone toast even if the ID number is also wrong.
        if (TextUtils.isEmpty(name) || TextUtils.isEmpty(gender) || TextUtils.isEmpty(brand) || TextUtils.isEmpty(modelInfo))
            showToast("请正确填写信息");
        else if (11 != mobile.length())
            showToast("请输入正确的手机号");
        else if (18 != idNumber.length())
            showToast("请输入正确的身份证号");
        else {
            showLoading("正在上传信息");
            FormBody params = new FormBody.Builder()
                    .add("code", cardNumber)
                    .add("handled_by", String.valueOf(handleBy))
                    .add("business_partner_id", String.valueOf(businessId))
                    .add("name", name)
                    .add("id_card_number", idNumber)
                    .add("mobile", mobile)
                    .add("gender", gender)
                    .add("brand", brand)
                    .add("model_info", modelInfo)
                    .build();
            api.submit(params, new ApiClient.ApiCallback() {
                @Override
                public void onResult(ApiClient.ApiResult result) {
                    // Loading is hidden before the status check, so it clears on success and on
                    // failure alike.
                    hideLoading();
                    if (result.status != 1) {
                        showToast(result.message);
                        return;
                    }
                    showToast(result.message);
                    view.jumpToMain();
                }
            });
        }
    }
}
