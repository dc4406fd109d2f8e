/*
 * Keeps an activity and a status-bar colour in a small fluent builder: call with, optionally
 * setColor, then init, which paints that activity's window status bar with the stored colour.
 */
package com.welvenix.saxophone.utils;

import android.app.Activity;

public class StatusBarUtils {

    private final Activity activity;
    private int color;

    private StatusBarUtils(Activity activity) {
        this.activity = activity;
    }

    public static StatusBarUtils with(Activity activity) {
        return new StatusBarUtils(activity);
    }

    public StatusBarUtils setColor(int color) {
        this.color = color;
        return this;
    }

    /**
     * If setColor was never called, color is still 0 and init applies colour 0.
     */
    public void init() {
        activity.getWindow().setStatusBarColor(color);
    }
}
