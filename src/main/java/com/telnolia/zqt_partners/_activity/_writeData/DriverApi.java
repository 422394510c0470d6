/*
 * Posts the driver details form through ApiClient to the driver endpoint and passes the result to
 * the callback.
 */
package com.telnolia.zqt_partners._activity._writeData;

import okhttp3.RequestBody;

import com.telnolia.zqt_partners.util.ApiClient;

public class DriverApi {

    public void submit(RequestBody params, ApiClient.ApiCallback callback) {
        ApiClient.post("https://api.fuelcard.example/driver", params, callback);
    }
}
