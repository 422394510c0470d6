package com.telnolia.zqt_partners._activity._writeData;

import a.aa;

import com.telnolia.zqt_partners.util.ApiClient;

public class DriverApi {

    /**
     * Posts the driver form parameters; the result arrives through the callback.
     */
    public void submit(aa params, ApiClient.ApiCallback callback) {
        ApiClient.post("https://api.fuelcard.example/driver", params, callback);
    }
}
