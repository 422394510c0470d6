/*
 * Response holder with two parts. business_partner carries the open flag and money;
 * business_account carries two figures named after the record types RECHARGE and MONEY_RECHARGE
 * that RecordItem uses. All amounts are strings as received, and the getters only return the
 * fields.
 */
package com.telnolia.zqt_partners.model;

/**
 * The partner's state and account totals from getInfo.
 */
public class BusinessInfo {
    public BusinessPartner business_partner;
    public BusinessAccount business_account;

    public BusinessPartner getBusiness_partner() {
        return business_partner;
    }

    public BusinessAccount getBusiness_account() {
        return business_account;
    }

    public static class BusinessPartner {
        /**
         * "1" when the partner may open and re-issue cards.
         */
        public String is_open;
        /**
         * Money is kept as a string, so it must be parsed before any arithmetic.
         */
        public String money;

        public String getIs_open() {
            return is_open;
        }

        public String getMoney() {
            return money;
        }
    }

    public static class BusinessAccount {
        public String RECHARGE;
        public String MONEY_RECHARGE;

        public String getRECHARGE() {
            return RECHARGE;
        }

        public String getMONEY_RECHARGE() {
            return MONEY_RECHARGE;
        }
    }
}
