/*
 * Posts the WeChat payment order form through ApiClient to the order endpoint and hands the
 * outcome to the caller's callback.
 */
package com.telnolia.zqt_partners._activity._wechatpay;

import okhttp3.RequestBody;

import com.telnolia.zqt_partners.util.ApiClient;

public class PayApi {
    public void submitOrder(RequestBody params, ApiClient.ApiCallback callback) {
        ApiClient.post("https://api.fuelcard.example/payment/wechat/order", params, callback);
    }
}
