/*
 * Reports whether the given permission is currently granted to this app; Tuner checks RECORD_AUDIO
 * with it before recording.
 */
package com.welvenix.saxophone.utils;

import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;

public class CheckAudioPermission {

    public static boolean checkPermission(Context context, String permission) {
        return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }
}
