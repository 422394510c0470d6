package com.telnolia.zqt_partners._activity._login;

import a.aa;

import com.telnolia.zqt_partners.util.ApiClient;

public class LoginRequest {

    public void postLogin(aa params, ApiClient.ApiCallback callback) {
        ApiClient.postWithoutToken("http://api.partner-service.example/login", params, callback);
    }
}
