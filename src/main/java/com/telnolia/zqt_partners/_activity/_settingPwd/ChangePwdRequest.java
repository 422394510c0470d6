/*
 * Sends password-change form data to the service without a user token and hands the reply to the
 * given callback.
 */
package com.telnolia.zqt_partners._activity._settingPwd;

import okhttp3.RequestBody;

import com.telnolia.zqt_partners.util.ApiClient;

public class ChangePwdRequest {
    public void post(RequestBody params, ApiClient.ApiCallback apiCallback) {
        ApiClient.postWithoutToken("https://api.partner-service.example/change-pwd",params, apiCallback);
    }
}
