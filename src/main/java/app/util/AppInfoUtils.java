/*
 * Reads this app's version name and code from the package manager through the application-wide
 * context; a failure is logged and the default is returned.
 */
package app.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import logging.AppLogger;

import com.dratavia.outbound.base.FEApp;

public class AppInfoUtils {

    public static String getAppVersionName() {
        String versionName = "";
        try {
            Context context = FEApp.getContext();
            PackageManager manager = context.getPackageManager();
            PackageInfo packageInfo = manager.getPackageInfo(context.getPackageName(), 0);
            versionName = packageInfo.versionName;
            // A null or empty name falls through to the final return, which still hands back that
            // value, so callers can get null.
            if (versionName != null && versionName.length() > 0) {
                return versionName;
            }
        } catch (Exception e) {
            AppLogger.error("DeviceUtils", "getAppVersionName Exception", e);
        }
        return versionName;
    }

    public static int getAppVersionCode() {
        int versionCode = 0;
        try {
            Context context = FEApp.getContext();
            PackageManager manager = context.getPackageManager();
            PackageInfo packageInfo = manager.getPackageInfo(context.getPackageName(), 0);
            // Stays 0 if the lookup throws.
            versionCode = packageInfo.versionCode;
        } catch (Exception e) {
            AppLogger.error("DeviceUtils", "getAppVersion Exception", e);
        }
        return versionCode;

    }


}
