/*
 * Reports whether the device has a usable active network, using the system ConnectivityManager
 * reached through the application instance.
 */
package com.telnolia.zqt_partners.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.telnolia.zqt_partners.PartnersApplication;

/**
 * @classname: NetworkUtil
 * @classnote: 跟网络有关的操作。
 */
public class NetworkUtil {
    /**
     * 检查网络是否可用。
     * @return
     */
    public static boolean isNetworkAvailable() {
        Context context = PartnersApplication.instance;
        // 获取手机所有连接管理对象（包括对wi-fi,net等连接的管理）
        ConnectivityManager connectivity = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // 获取网络连接管理的对象
        NetworkInfo info = connectivity.getActiveNetworkInfo();
        // With no active network the info is null, and a network that exists but is not available
        // also counts as offline.
        if (info != null && info.isAvailable()) {
            return true;
        }
        return false;
    }
}
