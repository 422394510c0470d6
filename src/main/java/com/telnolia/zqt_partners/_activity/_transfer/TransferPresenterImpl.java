/*
 * Checks the transfer form, posts it and hands the parsed reply to the view. The amount and
 * password must both be non-empty, and then the card number must be exactly 10 characters. Each
 * failed check shows a toast and sends nothing.
 */
package com.telnolia.zqt_partners._activity._transfer;

import okhttp3.FormBody;

import com.alibaba.fastjson.JSON;
import com.telnolia.zqt_partners._base.BasePresenter;
import com.telnolia.zqt_partners.model.RechargeDetails;

public class TransferPresenterImpl extends BasePresenter implements TransferContract.TransferPresenter {
    private TransferContract.TransferView view;
    private TransferApi api;

    public TransferPresenterImpl(TransferContract.TransferView view) {
        super(view);
        this.view = view;
        api = new TransferApi();
    }

    @Override
    public void transfer(String customerId, String money, String pwd, String code) {
        if (money.length() != 0 && pwd.length() != 0) {
            // Only the length is checked, so 9 or 11 characters are rejected but any 10
            // characters, letters included, are sent.
            if (10 != code.length()) {
                showToast("卡号必须是 10 位");
            } else {
                FormBody params = new FormBody.Builder()
                        .add("customer_id", customerId)
                        .add("money", money)
                        .add("pay_password", pwd)
                        .add("code", code)
                        .build();
                api.requestTransfer(params, result -> {
                    // On a status other than 1 only the message is toasted; the view is not
                    // called, so the form stays filled.
                    if (result.status != 1) showToast(result.message);
                    else {
                        RechargeDetails details = JSON.parseObject(result.data, RechargeDetails.class);
                        view.showRechargeDetails(details);
                    }
                });
            }
        } else {
            showToast("请完善充值信息");
        }
    }
}
