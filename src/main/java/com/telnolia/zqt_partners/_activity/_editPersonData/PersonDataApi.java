/*
 * Sends the profile form as a POST through ApiClient, passing the caller's callback along
 * unchanged.
 */
package com.telnolia.zqt_partners._activity._editPersonData;

import okhttp3.RequestBody;

import com.telnolia.zqt_partners.util.ApiClient;

public class PersonDataApi {

    /**
     * 保存个人信息
     */
    public void postInfo(RequestBody params, ApiClient.ApiCallback callback) {
        ApiClient.post("https://api.service.example/info", params, callback);
    }
}
