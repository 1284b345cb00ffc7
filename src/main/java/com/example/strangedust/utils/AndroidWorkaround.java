/*
 * assistActivity attaches a global-layout listener to the given view. After each layout pass, the
 * view's height is set to the bottom edge of the window's visible frame, and a relayout is
 * requested only when that value has changed. checkDeviceHasNavigationBar is separate and keeps no
 * state.
 */
package com.example.strangedust.utils;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import java.lang.reflect.Method;

/**
 * 有虚拟导航栏的设备上，让内容高度跟随可见区域，不被导航栏挡住
 */
public class AndroidWorkaround {

    public static void assistActivity(View content) {
        // No reference is kept; the registered listener holds the instance alive.
        new AndroidWorkaround(content);
    }

    private View mChildOfContent;
    private int usableHeightPrevious;
    private ViewGroup.LayoutParams frameLayoutParams;

    private AndroidWorkaround(View content) {
        mChildOfContent = content;
        mChildOfContent.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                possiblyResizeChildOfContent();
            }
        });
        // The LayoutParams object is read once. Later passes write the height into this same
        // object and then request layout.
        frameLayoutParams = mChildOfContent.getLayoutParams();
    }

    private void possiblyResizeChildOfContent() {
        int usableHeightNow = computeUsableHeight();
        // usableHeightPrevious starts at 0, so the first pass always resizes. Skipping equal
        // values avoids an endless loop, because each requestLayout leads to another
        // onGlobalLayout call.
        if (usableHeightNow != usableHeightPrevious) {
            frameLayoutParams.height = usableHeightNow;
            mChildOfContent.requestLayout();
            usableHeightPrevious = usableHeightNow;
        }
    }

    private int computeUsableHeight() {
        Rect r = new Rect();
        mChildOfContent.getWindowVisibleDisplayFrame(r);
        // Uses the bottom edge rather than the frame's height, so the area above the frame's top,
        // such as the status bar, stays part of the view's height.
        return r.bottom;
    }

    /**
     * 是否有虚拟导航栏：系统配置 config_showNavigationBar，qemu.hw.mainkeys 属性可覆盖
     */
    public static boolean checkDeviceHasNavigationBar(Context context) {
        boolean hasNavigationBar = false;
        Resources rs = context.getResources();
        int id = rs.getIdentifier("config_showNavigationBar", "bool", "android");
        // getIdentifier returns 0 when the resource does not exist, and the flag then stays false.
        if (id > 0) {
            hasNavigationBar = rs.getBoolean(id);
        }
        try {
            // SystemProperties is a hidden class, so it is reached by reflection; any failure
            // leaves the resource-based value.
            Class<?> systemPropertiesClass = Class.forName("android.os.SystemProperties");
            Method m = systemPropertiesClass.getMethod("get", String.class);
            // get is static, so the receiver passed to invoke is ignored.
            String navBarOverride = (String) m.invoke(systemPropertiesClass, "qemu.hw.mainkeys");
            if ("1".equals(navBarOverride)) {
                hasNavigationBar = false;
            } else if ("0".equals(navBarOverride)) {
                hasNavigationBar = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return hasNavigationBar;
    }
}
