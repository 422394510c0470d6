/*
 * Sends one GET request for a customer's business info, with the customer id appended to the URL
 * path. The response goes to the caller's callback.
 */
package com.telnolia.zqt_partners._activity._reckon;

import com.telnolia.zqt_partners.util.ApiClient;

public class ReckonApi {

    public void fetchBusinessInfo(int customerId, ApiClient.ApiCallback apiCallback) {
        ApiClient.get("https://api.partners.example/getInfo/" + customerId, apiCallback);
    }

}
