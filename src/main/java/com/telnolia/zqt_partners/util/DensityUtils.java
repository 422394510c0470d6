/*
 * Converts dp to whole pixels, rounding half up: 3 dp at density 1.5 gives 5.
 */
package com.telnolia.zqt_partners.util;

import android.content.Context;

/**
 * @classname: DensityUtils
 * @classnote: 尺寸换算
 */
public class DensityUtils {
    public static int dp2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
