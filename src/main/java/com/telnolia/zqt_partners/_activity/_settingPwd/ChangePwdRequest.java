package com.telnolia.zqt_partners._activity._settingPwd;

import a.aa;

import com.telnolia.zqt_partners.util.ApiClient;

public class ChangePwdRequest {
    public void post(aa params, ApiClient.ApiCallback apiCallback) {
        ApiClient.postWithoutToken("http://api.partner-service.example/change-pwd",params, apiCallback);
    }
}
