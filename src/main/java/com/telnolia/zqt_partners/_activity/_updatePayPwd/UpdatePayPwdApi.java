/*
 * Posts the payment-password form with ApiClient.post rather than postWithoutToken and passes the
 * server reply to the given callback.
 */
package com.telnolia.zqt_partners._activity._updatePayPwd;

import okhttp3.RequestBody;

import com.telnolia.zqt_partners.util.ApiClient;

/**
 * 修改支付密码Api请求
 */

public class UpdatePayPwdApi {

    /**
     * 修改支付密码
     *
     * @param params 参数
     * @param callback 回调
     */
    public void changePayPwd(RequestBody params, ApiClient.ApiCallback callback) {
        ApiClient.post("https://api.service.example/change_pay_password", params, callback);
    }
}
