package com.telnolia.zqt_partners._activity._updatePhone;

import okhttp3.RequestBody;

import com.telnolia.zqt_partners.util.ApiClient;

/**
 * 修改手机号Api
 */

public class UpdatePhoneApi {

    /**
     * 请求验证码
     *
     * @param params 参数
     * @param callback   回调
     */
    public void requestVerifyCode(RequestBody params, ApiClient.ApiCallback callback) {
        // Posted with the session token, unlike the login password code request.
        ApiClient.post("https://api.service.example/verify", params, callback);
    }

    /**
     * 修改手机号
     *
     * @param params 参数
     * @param callback   回调
     */
    public void changePhone(RequestBody params, ApiClient.ApiCallback callback) {
        // Used to submit the phone change; the response holds the updated customer data.
        ApiClient.post("https://api.service.example/info", params, callback);
    }
}
