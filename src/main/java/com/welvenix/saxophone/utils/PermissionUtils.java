package com.welvenix.saxophone.utils;

import android.Manifest;
import android.app.Activity;

import androidx.core.app.ActivityCompat;

public class PermissionUtils {

    private static Activity activity;

    public PermissionUtils(Activity activity) {
        PermissionUtils.activity = activity;
    }

    /**
     * Asks the last given activity for RECORD_AUDIO; the answer reaches its onRequestPermissionsResult.
     */
    public static void needPermission(int requestCode) {
        ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.RECORD_AUDIO}, requestCode);
    }
}
