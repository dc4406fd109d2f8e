/*
 * Creates, configures and shows a ProgressDialog in one call, with its message, whether it may be
 * cancelled, and the listener for that cancel.
 */
package com.welvenix.saxophone.customview;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;

public class CustomProgress extends ProgressDialog {

    public CustomProgress(Context context) {
        super(context);
    }

    public static CustomProgress show(Context context, String message, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        CustomProgress dialog = new CustomProgress(context);
        dialog.setMessage(message);
        dialog.setCancelable(cancelable);
        dialog.setOnCancelListener(cancelListener);
        // Shown before it is returned, so the caller keeps it to dismiss it later.
        dialog.show();
        return dialog;
    }
}
