/*
 * Thin wrapper that posts ready-built form bodies for the SMS code and the password change, both
 * via postWithoutToken, and passes each reply to the caller's callback.
 */
package com.telnolia.zqt_partners._activity._updateLoginPwd;

import okhttp3.RequestBody;

import com.telnolia.zqt_partners.util.ApiClient;

/**
 * 修改登录密码Api
 */
public class UpdateLoginPwdApi {

    //请求短信验证码
    public void requestVerifyCode(RequestBody params, ApiClient.ApiCallback callback) {
        ApiClient.postWithoutToken("https://api.service.example/verify", params, callback);
    }

    //修改密码
    public void changePassword(RequestBody params, ApiClient.ApiCallback callback) {
        ApiClient.postWithoutToken("https://api.service.example/change-pwd", params, callback);
    }
}
