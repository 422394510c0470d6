/*
 * Wraps two calls for the card-replacement flow: a form POST that asks for a verification code,
 * and a GET that checks a card number placed in the path.
 */
package com.telnolia.zqt_partners._activity._fillCard;

import okhttp3.RequestBody;

import com.telnolia.zqt_partners.util.ApiClient;

public class CardApi {

    /**
     * 发送认证码
     */
    public void verify(RequestBody params, ApiClient.ApiCallback callback) {
        ApiClient.post("https://api.service.example/verify", params, callback);
    }

    /**
     * 检测新卡
     */
    public void checkCard(String cardNumber, ApiClient.ApiCallback callback) {
        ApiClient.get("https://api.service.example/business/checkCard/" + cardNumber, callback);
    }

}
