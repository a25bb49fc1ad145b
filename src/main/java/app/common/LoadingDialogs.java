/*
 * Keeps at most one loading dialog in a static field: showing a new one first dismisses the old
 * one, and dismissing twice does nothing.
 */
package app.common;

import android.app.Activity;
import android.app.Dialog;

import ui.dialog.DialogHelper;

/**
 * The one loading dialog shown while an outbound runs.
 */
public class LoadingDialogs {

    private static Dialog dialog;

    public static void showDialog(Activity activity, int stringRes) {
        dismissDialog();
        dialog = DialogHelper.showLoadingDialog(activity, stringRes, false, null, true);
    }

    public static void dismissDialog() {
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
    }
}
