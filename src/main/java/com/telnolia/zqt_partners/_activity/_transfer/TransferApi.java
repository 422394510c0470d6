/*
 * Posts the transfer form through ApiClient, which hands the reply to the given callback.
 */
package com.telnolia.zqt_partners._activity._transfer;

import okhttp3.RequestBody;

import com.telnolia.zqt_partners.util.ApiClient;

public class TransferApi {
    public void requestTransfer(RequestBody params, ApiClient.ApiCallback callback) {
        ApiClient.post("https://api.partners.example/business/charge", params, callback);
    }
}
