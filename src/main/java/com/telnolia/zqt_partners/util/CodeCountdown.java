/*
 * Disables a button for 60 seconds after a code request, showing the remaining seconds in its
 * label and grey text, then re-enables it in black.
 */
package com.telnolia.zqt_partners.util;

import android.content.Context;
import android.os.CountDownTimer;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.AppCompatButton;

import com.telnolia.zqt_partners.R;

/**
 * @classname: CodeCountdown
 * @classnote: 开始倒计时的工具类
 */
public class CodeCountdown {


    /**
     * 获取验证码后开始倒计时
     *
     * @param button
     */
    public  static void startCountdown(final Context context, final AppCompatButton button) {
        // Counts 60000 ms in 1000 ms ticks; the first tick arrives almost at once, so the label
        // starts at 60 or 59.
        new CountDownTimer(
                60000, 1000) {
            public void onTick(long millisUntilFinished) {
                // Integer division truncates, so 59999 ms shows as 59.
                button.setText((millisUntilFinished / 1000) + "s\u540e\u91cd\u53d1");
                button.setEnabled(false);
                button.setTextColor(ContextCompat.getColor(context, R.color.main_gray));
            }

            public void onFinish() {
                button.setText("\u91cd\u65b0\u83b7\u53d6\u9a8c\u8bc1\u7801");
                button.setEnabled(true);
                button.setTextColor(ContextCompat.getColor(context, R.color.black));
            }
        }.start();
    }
}
