/*
 * Pixel helpers: the screen's size and a dp-to-px conversion.
 */
package com.welvenix.saxophone.utils;

import android.content.Context;
import android.content.res.Resources;
import android.util.DisplayMetrics;

public class ScreenSizeUtils {

    /**
     * {width, height} of the screen in px.
     */
    public static int[] getScreenSize() {
        // System resources give the whole display's metrics, without needing an activity.
        DisplayMetrics metrics = Resources.getSystem().getDisplayMetrics();
        return new int[]{metrics.widthPixels, metrics.heightPixels};
    }

    public static int dip2px(Context context, float dp) {
        // Adding 0.5 before the cast rounds to the nearest pixel: 10 dp at density 2.75 is 27.5,
        // plus 0.5 gives 28.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
