/*
 * Posts the statistics search form through ApiClient, which hands the reply to the given callback.
 */
package com.telnolia.zqt_partners._activity._statistics;

import okhttp3.RequestBody;

import com.telnolia.zqt_partners.util.ApiClient;

public class StatisticsApi {
    public void requestCount(RequestBody params, ApiClient.ApiCallback callback) {
        ApiClient.post("https://api.partners.example/business/count", params, callback);
    }
}
