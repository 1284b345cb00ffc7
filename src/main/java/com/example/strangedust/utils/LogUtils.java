/*
 * Writes error-level log lines through android.util.Log, under the fixed tag TAGS unless the
 * caller passes a tag.
 */
package com.example.strangedust.utils;

import android.util.Log;

public class LogUtils {

    private static final String TAG = "TAGS";

    public static void e(String msg) {
        Log.e(TAG, msg);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }
}
