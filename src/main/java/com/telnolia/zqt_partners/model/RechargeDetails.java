/*
 * Serializable data holder with a name, a mobile number and a balance, plus the amount sent, which
 * is nested in charge. All values are strings, and the getters add nothing.
 */
package com.telnolia.zqt_partners.model;

import java.io.Serializable;

/**
 * The result of a transfer to a driver's card.
 */
public class RechargeDetails implements Serializable {
    public Charge charge;
    public String name;
    public String balance;
    public String mobile;

    public Charge getCharge() {
        return charge;
    }

    public String getName() {
        return name;
    }

    public String getBalance() {
        return balance;
    }

    public String getMobile() {
        return mobile;
    }

    public static class Charge implements Serializable {
        public String money;

        public String getMoney() {
            return money;
        }
    }
}
