/*
 * Null-safe emptiness check; a string of only whitespace counts as non-empty.
 */
package com.example.strangedust.utils;

public class StringUtils {

    /**
     * null 或 "" 都算空
     */
    public static boolean isEmpty(String str) {
        return str == null || str.length() == 0;
    }
}
