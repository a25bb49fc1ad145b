/*
 * Shows a short toast with the application context, so no activity is needed.
 */
package app.util;

import android.widget.Toast;

import com.dratavia.outbound.base.FEApp;

public class ToastUtil {

    public static void show(String message) {
        Toast.makeText(FEApp.getContext(), message, Toast.LENGTH_SHORT).show();
    }
}
