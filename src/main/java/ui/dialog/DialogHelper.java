package ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dratavia.outbound.R;

import screen.DensityUtils;

/**
 * Helper class to show dialogs and set their size
 */
public class DialogHelper {

    public static interface OnConfirmListener {
        void onConfirm();
    }


    public static void applySquareSize(Context pContext, Dialog dialog) {
        // A context that is not an Activity throws ClassCastException. The null check only covers
        // a null context.
        Activity act = (Activity) pContext;
        if (act != null) {
            WindowManager wm = act.getWindowManager();
            Display display = wm.getDefaultDisplay();
            DisplayMetrics dm = new DisplayMetrics();
            display.getMetrics(dm);
            Window window = dialog.getWindow();
            WindowManager.LayoutParams lp = window.getAttributes();

            // Set the width
            int wid = (int) (dm.widthPixels * 0.3);
            if (wid <= 0) {
                wid = DensityUtils.dpToPx(pContext, 250f);
            }
            lp.width = wid;

            // Set the height
            lp.height = wid;

            // Callers apply this after show().
            window.setAttributes(lp);
        }
    }


    public static void applyWideSize(Context pContext, Dialog dialog) {
        Activity act = (Activity) pContext;
        if (act != null) {
            WindowManager wm = act.getWindowManager();
            Display display = wm.getDefaultDisplay();
            DisplayMetrics dm = new DisplayMetrics();
            display.getMetrics(dm);
            Window window = dialog.getWindow();
            WindowManager.LayoutParams lp = window.getAttributes();

            // Set the width
            int wid = (int) (dm.widthPixels * 0.7);
            if (wid <= 0) {
                wid = DensityUtils.dpToPx(pContext, 250f);
            }
            lp.width = wid;

            // Set the height
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;

            window.setAttributes(lp);
        }
    }

    /**
     * Utility method to show a loading dialog
     *
     * @param context    the context to display the dialog
     * @param strResID   the string resource id of the text
     * @param cancelable cancelable or not
     * @param listener   called when the dialog is canceled
     * @param show       show the dialog immediately
     * @return Dialog
     */
    public static Dialog showLoadingDialog(final Context context, int strResID, boolean cancelable, final CancelListener listener, boolean show) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View v = inflater.inflate(R.layout.dialog_progressing, null);
        TextView textView = (TextView) v.findViewById(R.id.loading_text_view);
        textView.setText(strResID);

        // create the dialog
        Dialog loadingDialog = new Dialog(context, R.style.loading_dialog);

        // whether the back key can cancel the dialog
        loadingDialog.setCancelable(cancelable);
        // Fills the dialog window; the width is narrowed to 250 dp below only when shown here.
        loadingDialog.setContentView(v, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT));

        // Set the cancel callback
        loadingDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            public void onCancel(DialogInterface dialog) {
                if (listener != null) {
                    listener.onCancel();
                }
            }
        });

        // show the dialog
        if (show) {
            loadingDialog.show();
            Window window = loadingDialog.getWindow();

            WindowManager.LayoutParams lp = window.getAttributes();
            // When show is false this size is never set, and a later show() keeps the style's
            // size.
            lp.width = DensityUtils.dpToPx(context, 250f);
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;

            window.setAttributes(lp);
        }
        return loadingDialog;
    }

    /**
     * The button text goes on the right button. The dialog cannot be cancelled, and callback
     * runs after dismiss.
     */
    public static Dialog showMessageDialog(Context context, String title, String message, String buttonText, OnConfirmListener callback) {
        CustomDialog.Builder dialogBuilder = new CustomDialog.Builder(context);
        dialogBuilder.setTitle(title);
        dialogBuilder.setMessage(message);
        // basically 'OK'
        dialogBuilder.setRightButton(buttonText, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

                dialog.dismiss();

                if (callback != null) {
                    callback.onConfirm();
                }
            }
        });

        // Any exception from create or show, for example from showing on a finishing Activity, is
        // swallowed and null is returned.
        try {
            CustomDialog dialog = dialogBuilder.create();
            dialog.setCancelable(false);
            dialog.show();
            DialogHelper.applyWideSize(context, dialog);
            return dialog;

        } catch (Exception e) {
        }

        return null;
    }

    /**
     * The OK text comes from R.string.dialog_ok. customView is shown because no message is set.
     */
    public static Dialog showCustomDialog(Context context, String title, View customView, boolean cancelable, OnConfirmListener callback) {

        CustomDialog.Builder dialogBuilder = new CustomDialog.Builder(context);
        dialogBuilder.setTitle(title);
        dialogBuilder.setCustomView(customView);

        dialogBuilder.setRightButton(R.string.dialog_ok, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                if (callback != null) {
                    callback.onConfirm();
                }
            }
        });

        // As in showMessageDialog, failures return null instead of throwing.
        try {
            CustomDialog dialog = dialogBuilder.create();
            dialog.setCancelable(cancelable);
            dialog.show();
            DialogHelper.applyWideSize(context, dialog);
            return dialog;


        } catch (Exception e) {

        }

        return null;
    }
}
