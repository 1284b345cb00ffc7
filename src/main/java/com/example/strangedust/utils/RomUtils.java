/*
 * Detects the system by reading one build property through the hidden android.os.SystemProperties
 * class, using reflection.
 */
package com.example.strangedust.utils;

import android.text.TextUtils;

import java.lang.reflect.Method;

public class RomUtils {

    private static final String KEY_EMUI_VERSION = "ro.build.version.emui";

    /**
     * 是否华为 EMUI 系统（有 EMUI 版本号属性）
     */
    public static boolean isEmui() {
        return !TextUtils.isEmpty(getProp(KEY_EMUI_VERSION));
    }

    /**
     * 读系统属性，读不到为 null
     */
    private static String getProp(String name) {
        try {
            Class<?> clazz = Class.forName("android.os.SystemProperties");
            Method get = clazz.getMethod("get", String.class);
            return (String) get.invoke(null, name);
        } catch (Exception e) {
            return null;
        }
    }
}
