/*
 * Holds the order that the payment call returns: its numeric id and the set of values the WeChat
 * client needs to start a payment. Fields are public and each getter just returns its field, with
 * no checks or defaults, so a field the response leaves out stays null or zero.
 */
package com.telnolia.zqt_partners._activity._wechatpay;

/**
 * The order that payment/wechat/order creates, with the fields the WeChat client needs.
 */
public class PaymentOrder {
    public int payment_order_id;
    public PaymentInfo payment_info;

    public int getPayment_order_id() {
        return payment_order_id;
    }

    public PaymentInfo getPayment_info() {
        return payment_info;
    }

    /**
     * Every value here is a string except timestamp, which is a long.
     */
    public static class PaymentInfo {
        public String appid;
        public String partnerid;
        public String prepayid;
        public String packageValue;
        public String noncestr;
        public long timestamp;
        public String sign;

        public String getAppid() {
            return appid;
        }

        public String getPartnerid() {
            return partnerid;
        }

        public String getPrepayid() {
            return prepayid;
        }

        public String getPackageValue() {
            return packageValue;
        }

        public String getNoncestr() {
            return noncestr;
        }

        public long getTimestamp() {
            return timestamp;
        }

        public String getSign() {
            return sign;
        }
    }
}
