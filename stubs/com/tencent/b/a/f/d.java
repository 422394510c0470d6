/*
 * Stand-in for the WeChat SDK's client factory (a billing service that cannot be had here).
 */
package com.tencent.b.a.f;

import android.content.Context;

public class d {
    /**
     * Returns the client for the given app id.
     */
    public static a_2 a(Context context, String appId) {
        return new a_2(appId);
    }
}
