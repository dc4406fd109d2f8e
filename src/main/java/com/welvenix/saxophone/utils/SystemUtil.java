/*
 * Writes debug messages to Logcat under one fixed tag.
 */
package com.welvenix.saxophone.utils;

import android.util.Log;

public class SystemUtil {

    public static void print(String msg) {
        Log.d("saxophone", msg);
    }
}
