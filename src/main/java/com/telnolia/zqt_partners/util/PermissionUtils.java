/*
 * Runtime permission helper. requestPermissions either calls onGranted at once, or stores the
 * callback under its request code and asks the system. onRequestPermissionsResult, fed by the
 * activity, takes the callback out and calls exactly one of its methods. The store is static, so
 * it outlives the activity that asked.
 */
package com.telnolia.zqt_partners.util;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.util.SparseArray;

/**
 * @classname: PermissionUtils
 * @classnote: 运行时权限申请
 */
public class PermissionUtils {

    public interface PermissionCallback {
        void onGranted();

        void onDenied();
    }

    /**
     * Callbacks waiting for the system's answer, by request code.
     */
    private static SparseArray<PermissionCallback> callbacks = new SparseArray<>();

    /**
     * Answers at once when every permission is held, else asks the system; the activity hands the
     * answer to onRequestPermissionsResult.
     */
    public static void requestPermissions(Activity activity, int requestCode, String[] permissions,
                                          PermissionCallback callback) {
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                // A second request with the same code replaces the stored callback, so only the
                // latest one is answered.
                callbacks.put(requestCode, callback);
                // The whole array is asked for, including permissions already held.
                ActivityCompat.requestPermissions(activity, permissions, requestCode);
                return;
            }
        }
        callback.onGranted();
    }

    public static void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        PermissionCallback callback = callbacks.get(requestCode);
        if (callback == null) {
            return;
        }
        // The callback is removed before answering, so a repeated result for the same code is
        // ignored.
        callbacks.remove(requestCode);
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                callback.onDenied();
                return;
            }
        }
        // An empty result counts as denied; a mixed result such as {GRANTED, DENIED} has already
        // gone to onDenied in the loop above.
        if (grantResults.length == 0) {
            callback.onDenied();
        } else {
            callback.onGranted();
        }
    }

    public static void showPermissionDenied(Activity activity, String name) {
        ToastUtil.showToast(activity, "该功能需要" + name + "权限，请在设置中开启");
    }

    public static void showStorageDenied(Activity activity) {
        showPermissionDenied(activity, "存储");
    }
}
