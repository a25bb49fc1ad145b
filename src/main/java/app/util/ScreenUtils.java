/*
 * Gives the default display's size in pixels, read afresh on each call through the application
 * context's window manager.
 */
package app.util;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import com.dratavia.outbound.base.FEApp;

public class ScreenUtils {

    public static int getScreenWidth() {
        WindowManager wm = (WindowManager) FEApp.getContext().getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics dm = new DisplayMetrics();
        // getMetrics can exclude system decorations, so the values may be smaller than the full
        // panel.
        wm.getDefaultDisplay().getMetrics(dm);
        return dm.widthPixels;
    }

    public static int getScreenHeight() {
        WindowManager wm = (WindowManager) FEApp.getContext().getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics dm = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(dm);
        return dm.heightPixels;
    }
}
