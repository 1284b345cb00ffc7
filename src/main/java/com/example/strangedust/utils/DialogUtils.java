/*
 * One helper that resizes a dialog window from the display metrics. It changes only the width, the
 * height and the gravity.
 */
package com.example.strangedust.utils;

import android.app.Dialog;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

/**
 * 弹框窗口的共用设置
 */
public class DialogUtils {

    /**
     * 宽度为屏幕宽度的80%，高度随内容，水平居中；在 setContentView 之后调用
     */
    public static void fitScreenWidth(Dialog dialog) {
        Window window = dialog.getWindow();
        DisplayMetrics dm = new DisplayMetrics();
        window.getWindowManager().getDefaultDisplay().getMetrics(dm);
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        // On a 1080-pixel-wide display this gives 864; the cast drops any fraction.
        layoutParams.width = (int) (dm.widthPixels * 0.8); // 宽度为屏幕宽度的80%
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setGravity(Gravity.CENTER_HORIZONTAL);
        // Edits to the attributes take effect only once they are set back on the window.
        window.setAttributes(layoutParams);
    }
}
