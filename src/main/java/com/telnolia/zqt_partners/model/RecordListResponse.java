/*
 * Page holder: list carries this page's records and to_driver the total sent to drivers. Only the
 * items and their nested parts are Serializable, so a single record can go into an Intent or
 * Bundle while the page holder itself cannot.
 */
package com.telnolia.zqt_partners.model;

import java.io.Serializable;
import java.util.List;

/**
 * One page of records from business/count, with the total sent to drivers.
 */
public class RecordListResponse {
    public List<RecordItem> list;
    public ToDriver to_driver;

    public List<RecordItem> getList() {
        return list;
    }

    public ToDriver getTo_driver() {
        return to_driver;
    }

    public static class ToDriver {
        public String money;

        public String getMoney() {
            return money;
        }
    }

    /**
     * Each record keeps its type, value and time as strings; to_customer and re_charge_order hold
     * the counterpart details.
     */
    public static class RecordItem implements Serializable {
        /**
         * MONEY_RECHARGE for a transfer to a driver, RECHARGE for an online recharge.
         */
        public String type;
        public String value;
        /**
         * The time stays the text the server sent, because no parsing happens here.
         */
        public String created_at;
        public String trade_code;
        public TransferCustomer to_customer;
        public RechargeOrder re_charge_order;

        public String getType() {
            return type;
        }

        public String getValue() {
            return value;
        }

        public String getCreated_at() {
            return created_at;
        }

        public String getTrade_code() {
            return trade_code;
        }

        public TransferCustomer getTo_customer() {
            return to_customer;
        }

        public RechargeOrder getRe_charge_order() {
            return re_charge_order;
        }

        public static class TransferCustomer implements Serializable {
            public String name;
            public String mobile;

            public String getName() {
                return name;
            }

            public String getMobile() {
                return mobile;
            }
        }

        /**
         * Order amounts stay strings; actual_pay and client_total are two separate figures, and
         * neither is derived from the other in this class.
         */
        public static class RechargeOrder implements Serializable {
            public String actual_pay;
            public String client_total;
            public String created_at;

            public String getActual_pay() {
                return actual_pay;
            }

            public String getClient_total() {
                return client_total;
            }

            public String getCreated_at() {
                return created_at;
            }
        }
    }
}
