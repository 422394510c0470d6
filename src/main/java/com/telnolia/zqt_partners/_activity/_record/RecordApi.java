/*
 * Posts a request body built by the caller to the business count endpoint and hands the result to
 * the callback. This method adds no parameters of its own.
 */
package com.telnolia.zqt_partners._activity._record;

import okhttp3.RequestBody;

import com.telnolia.zqt_partners.util.ApiClient;

public class RecordApi {

    public void fetchBusinessCount(RequestBody params, ApiClient.ApiCallback apiCallback) {
        ApiClient.post("https://api.partners.example/business/count", params, apiCallback);
    }

}
