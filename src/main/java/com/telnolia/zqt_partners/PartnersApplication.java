/*
 * Keeps the running Application object in a static field once the process creates it.
 */
package com.telnolia.zqt_partners;

import android.app.Application;

/**
 * Application
 */
public class PartnersApplication extends Application {
    public static PartnersApplication instance;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }
}
