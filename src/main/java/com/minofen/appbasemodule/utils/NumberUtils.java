/*
 * Parses an int; null or malformed text prints a stack trace and yields 0.
 */
package com.minofen.appbasemodule.utils;

public class NumberUtils {
    public static int parseInt(String str) {
        int num = 0;
        try {
            num = Integer.valueOf(str);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return num;
    }


}
