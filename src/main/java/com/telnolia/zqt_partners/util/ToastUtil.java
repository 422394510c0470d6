package com.telnolia.zqt_partners.util;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.telnolia.zqt_partners.R;

/**
 * @classname: ToastUtil
 * @classnote: 显示toast的工具类
 */
public class ToastUtil {
    /**
     * The toast and its view are reused, so a new message replaces the one showing instead of
     * queueing.
     */
    private static View toastView;
    public static Toast toast;

    /**
     * 显示自定义toast
     *
     * @param context
     * @param content 需提示内容
     */
    public static void showToast(Context context, String content) {
        if (toastView == null) {
            // The view is kept afterwards, so it is inflated with the application's context.
            toastView = LayoutInflater.from(context.getApplicationContext()).inflate(R.layout.toast_ui, null);
        }
        if (toast == null) {
            toast = new Toast(context.getApplicationContext());
        }
        TextView msg = toastView.findViewById(R.id.tv_toast);
        msg.setText(content);
        toast.setView(toastView);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }

    /**
     * 显示简单toast
     *
     * @param context
     * @param content 需提示内容
     */
    public static void showSimpleToast(Context context, String content) {
        // The first simple toast is long; later ones are short. A toast built by showToast has a
        // custom view that setText cannot change, so a new text toast replaces it.
        if (toast == null || toast.getView() != null) {
            toast = Toast.makeText(context.getApplicationContext(), content, Toast.LENGTH_LONG);
        } else {
            toast.setText(content);
            toast.setDuration(Toast.LENGTH_SHORT);
        }
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }
}
