/*
 * Reads and writes single booleans and strings in the app's private preference file named
 * saxophone, and every call looks that file up again.
 */
package com.welvenix.saxophone.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class SharedPreferencesUtils {

    private static SharedPreferences get(Context context) {
        return context.getSharedPreferences("saxophone", Context.MODE_PRIVATE);
    }

    public static boolean getBooleanData(Context context, String key, boolean defValue) {
        return get(context).getBoolean(key, defValue);
    }

    /**
     * apply() writes to disk in the background, while the new value can be read at once within the
     * same process.
     */
    public static void saveBooleanData(Context context, String key, boolean value) {
        get(context).edit().putBoolean(key, value).apply();
    }

    /**
     * Returns defValue when the key is absent.
     */
    public static String getStringData(Context context, String key, String defValue) {
        return get(context).getString(key, defValue);
    }

    public static void saveStringData(Context context, String key, String value) {
        get(context).edit().putString(key, value).apply();
    }
}
