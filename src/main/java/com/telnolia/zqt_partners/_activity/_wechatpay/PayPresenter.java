/*
 * Turns an entered amount into a WeChat payment. pay posts the amount through PayApi, parses the
 * returned order with fastjson, copies its payment info into a PayReq and passes it to
 * sendPayRequest. sendPayRequest sends the request only when the installed WeChat supports
 * payment, then finishes the view and stores the order id in preferences. The loading message
 * shown at submit is hidden on each failure branch and before the request is sent.
 */
package com.telnolia.zqt_partners._activity._wechatpay;

import okhttp3.FormBody;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.telnolia.zqt_partners._base.BasePresenter;
import com.telnolia.zqt_partners.util.Logger;
import com.telnolia.zqt_partners.util.PreferenceUtil;
import com.tencent.mm.opensdk.constants.Build;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;

public class PayPresenter extends BasePresenter {
    private PayContract.PayView view;
    private PayApi api;

    public PayPresenter(PayContract.PayView view) {
        super(view);
        this.view = view;
        api = new PayApi();
    }

    public void pay(Context context, String orderAmount, IWXAPI wxApi) {
        // Only an empty amount is rejected here. The text is not checked to be a number, and
        // WechatPayActivity passes it already trimmed.
        if (orderAmount.length() == 0) {
            showToast("请输入支付金额");
        } else {
            showLoading("提交支付订单");
            FormBody params = new FormBody.Builder()
                    .add("orderAmount", orderAmount)
                    .build();
            api.submitOrder(params, result -> {
                // Any status other than 1 is treated as failure, and the loading message is
                // cleared before the toast.
                if (result.status != 1) {
                    hideLoading();
                    showToast("提交支付订单失败");
                    return;
                }
                PaymentOrder paymentOrder = JSON.parseObject(result.data, PaymentOrder.class);
                int paymentOrderId = paymentOrder.getPayment_order_id();
                Logger.log("commitPaymentOrder", "订单 Id" + paymentOrderId);
                PaymentOrder.PaymentInfo paymentInfo = paymentOrder.getPayment_info();
                if (paymentInfo != null) {
                    PayReq request = new PayReq();
                    request.appId = paymentInfo.getAppid();
                    request.partnerId = paymentInfo.getPartnerid();
                    request.prepayId = paymentInfo.getPrepayid();
                    request.packageValue = paymentInfo.getPackageValue();
                    request.nonceStr = paymentInfo.getNoncestr();
                    // The numeric timestamp becomes the string field that PayReq expects, e.g.
                    // 12345 becomes "12345".
                    request.timeStamp = String.valueOf(paymentInfo.getTimestamp());
                    request.sign = paymentInfo.getSign();
                    sendPayRequest(wxApi, request, paymentOrderId);
                } else {
                    hideLoading();
                    showToast("提交支付订单失败");
                }
            });
        }
    }

    private void sendPayRequest(IWXAPI api, PayReq request, int paymentId) {
        // 检查已安装的微信版本是否支持支付
        boolean supported = api.getWXAppSupportAPI() >= Build.PAY_SUPPORTED_SDK_INT;
        if (supported) {
            hideLoading();
            api.sendReq(request);
            // The view is finished right after the request is handed over, so this screen closes
            // without waiting for a payment result. The order id is saved to preferences only on
            // this branch.
            finishView();
            PreferenceUtil.putInt("wecaht_payment_order_id", paymentId);
        } else {
            hideLoading();
            showToast("设备不支持微信支付！");
        }
    }
}
