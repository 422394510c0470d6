/*
 * Posts the login form to the service through ApiClient without attaching a token, since
 * LoginActivity has just cleared the cached one.
 */
package com.telnolia.zqt_partners._activity._login;

import okhttp3.RequestBody;

import com.telnolia.zqt_partners.util.ApiClient;

public class LoginRequest {

    public void postLogin(RequestBody params, ApiClient.ApiCallback callback) {
        ApiClient.postWithoutToken("https://api.partner-service.example/login", params, callback);
    }
}
