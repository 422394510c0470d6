/*
 * Posts the card-binding form to a fixed endpoint through ApiClient.post, passing the caller's
 * callback on unchanged.
 */
package com.telnolia.zqt_partners._activity._inputAuthCode;

import okhttp3.RequestBody;

import com.telnolia.zqt_partners.util.ApiClient;

public class BindCardApi {
    public void bindCard(RequestBody params, ApiClient.ApiCallback callback) {
        String url = "https://api.backend.example/business/card";
        ApiClient.post(url, params, callback);
    }
}
