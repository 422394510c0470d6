/*
 * Checks a card number with the partner service by a GET whose last path segment is the number as
 * given, and hands the reply to the callback.
 */
package com.telnolia.zqt_partners._activity._inputCardNumber;

import com.telnolia.zqt_partners.util.ApiClient;

public class CardNumberRequest {

    public void queryCardNumber(String cardNumber,
                                ApiClient.ApiCallback callback) {
        ApiClient.get("https://api.partner-service.example/business/checkCard/" + cardNumber, callback);
    }
}
