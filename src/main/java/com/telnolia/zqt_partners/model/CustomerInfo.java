package com.telnolia.zqt_partners.model;

import java.io.Serializable;

/**
 * The logged-in customer, as the login and info endpoints return it.
 */
public class CustomerInfo implements Serializable {
    /**
     * Serializable, so the whole customer can be put in an Intent or a Bundle.
     */
    public String token;
    public String name;
    public String mobile;
    /**
     * male, female or unknown.
     */
    public String gender;
    public int business_partner_id;
    public int id;

    public String getToken() {
        return token;
    }

    public String getName() {
        return name;
    }

    public String getMobile() {
        return mobile;
    }

    public String getGender() {
        return gender;
    }

    public int getBusiness_partner_id() {
        return business_partner_id;
    }

    public int getId() {
        return id;
    }
}
