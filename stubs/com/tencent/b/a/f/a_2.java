/*
 * Stand-in for the WeChat SDK's client (a billing service that cannot be had here). It answers
 * unpaid: no WeChat is installed, so its support level is 0 and nothing is sent. Only a test's own
 * call to setSupportLevel makes it report a supporting client; it then records each request sent.
 */
package com.tencent.b.a.f;

import java.util.ArrayList;
import java.util.List;

public class a_2 {
    private static int supportLevel = 0;
    public static final List<com.tencent.b.a.e.a_2> sentRequests = new ArrayList<>();

    private final String appId;
    private String registeredAppId;

    a_2(String appId) {
        this.appId = appId;
    }

    public static void setSupportLevel(int level) {
        supportLevel = level;
    }

    /**
     * Registers the app with WeChat; fails when no WeChat is installed.
     */
    public boolean a(String appId) {
        if (supportLevel == 0 || !appId.equals(this.appId)) {
            return false;
        }
        registeredAppId = appId;
        return true;
    }

    /**
     * The installed WeChat's support level; 0 when none is installed.
     */
    public int a() {
        return supportLevel;
    }

    /**
     * Hands a pay request to WeChat; only a registered client can.
     */
    public boolean a(com.tencent.b.a.e.a_2 request) {
        if (registeredAppId == null) {
            return false;
        }
        sentRequests.add(request);
        return true;
    }
}
