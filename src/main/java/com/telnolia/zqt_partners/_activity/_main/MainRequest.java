/*
 * Fetches business info for one customer by GET, with the id as the last path segment;
 * MainActivity sends -1 when none is cached.
 */
package com.telnolia.zqt_partners._activity._main;

import com.telnolia.zqt_partners.util.ApiClient;

public class MainRequest {

    public void fetchBusinessInfo(int customerId, ApiClient.ApiCallback callback) {
        ApiClient.get("https://api.partner-service.example/getInfo/" + customerId, callback);
    }
}
