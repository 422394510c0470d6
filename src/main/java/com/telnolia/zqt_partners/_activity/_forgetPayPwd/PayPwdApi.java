/*
 * Builds URLs scoped to the business id and hands them to ApiClient: a GET to send the SMS code,
 * and a POST with a form body to reset the password.
 */
package com.telnolia.zqt_partners._activity._forgetPayPwd;

import okhttp3.RequestBody;

import com.telnolia.zqt_partners.util.ApiClient;

public class PayPwdApi {
    public void sendAuthCode(int id, ApiClient.ApiCallback callback) {
        String url = "https://api.backend.example/business/msg_code/" + id;
        ApiClient.get(url, callback);
    }

    public void resetPayPassword(int id, RequestBody params, ApiClient.ApiCallback callback) {
        String url = "https://api.backend.example/business/" + id + "/reset-pay-password";
        ApiClient.post(url, params, callback);
    }
}
