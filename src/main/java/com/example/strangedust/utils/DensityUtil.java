/*
 * Converts dp to whole pixels, rounding to the nearest. For example, 110 dp at density 3.0 gives
 * (int) 330.5 = 330.
 */
package com.example.strangedust.utils;

import com.example.strangedust.base.BaseApplication;

public class DensityUtil {

    /**
     * dp 转 px，用 application 的屏幕密度
     */
    public static int dip2px(float dpValue) {
        final float scale = BaseApplication.getContext().getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }
}
