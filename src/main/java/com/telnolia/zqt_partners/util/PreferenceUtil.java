/*
 * Reads, writes and removes string and int values in one private SharedPreferences file named
 * "info", reached through the application instance. Every call looks the file up again, and every
 * write commits synchronously and returns whether the commit succeeded.
 */
package com.telnolia.zqt_partners.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.telnolia.zqt_partners.PartnersApplication;

/**
 * @classname: PreferenceUtil
 * @classnote: shareperference 工具类
 */
public class PreferenceUtil {
    private static final String FILE_NAME = "info";

    public static String getString(String key, String def) {
        SharedPreferences sp = PartnersApplication.instance.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
        // Returns def when the key is missing; a key stored with another type makes the call throw
        // ClassCastException.
        return sp.getString(key, def);
    }

    public static boolean putString(String key, String value) {
        SharedPreferences sp = PartnersApplication.instance.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString(key, value);
        // commit blocks the calling thread until the write reaches disk, unlike apply.
        return editor.commit();
    }

    public static int getInt(String key, int def) {
        SharedPreferences sp = PartnersApplication.instance.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
        return sp.getInt(key, def);
    }

    public static boolean putInt(String key, int value) {
        SharedPreferences sp = PartnersApplication.instance.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putInt(key, value);
        return editor.commit();
    }

    /**
     * 移除元素
     *
     * @param key
     * @return
     */
    public static boolean remove(String key) {
        SharedPreferences sp = PartnersApplication.instance.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.remove(key);
        return editor.commit();
    }
}
