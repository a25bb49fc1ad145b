/*
 * Guides an activity through runtime permissions. checkPermissions narrows the list to those not
 * yet granted and requests them, and the activity must forward its permission and activity results
 * here. On the first refused permission, a blocking dialog either explains the need or sends the
 * user to the app's settings. Returning from settings rechecks everything, and the callback learns
 * of a full grant, a denial or a refusal.
 */
package app.util;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;
import android.util.Log;

import androidx.core.app.ActivityCompat;

import compat.ContextHelper;

import java.util.ArrayList;
import java.util.List;

public class PermissionHelper {

    public final String TAG = PermissionHelper.class.getSimpleName();

    public Activity activity;
    /**
     * Replaced by the not-granted subset in filterDeniedPermissions, so it shrinks on each
     * recheck.
     */
    public String[] permissions;
    public PermissionCallback callback;

    public PermissionHelper(Activity activity, String[] permissions) {
        this.activity = activity;
        this.permissions = permissions;
    }

    public void requestPermissions() {
        // Uses request code 0; onRequestPermissionsResult does not check the code, so any result
        // forwarded to it is handled.
        ActivityCompat.requestPermissions(activity, permissions, 0);
    }

    /**
     * Returns null for any permission not listed.
     */
    public final String getPermissionLabel(String permission) {
        switch (permission) {
            case Manifest.permission.READ_PHONE_STATE:
                return "电话";
            case Manifest.permission.READ_CONTACTS:
                return "通讯录";
            case Manifest.permission.CAMERA:
                return "摄像头";
            case Manifest.permission.WRITE_EXTERNAL_STORAGE:
                return "存储空间";
            case Manifest.permission.RECORD_AUDIO:
                return "麦克风";
            case Manifest.permission.ACCESS_FINE_LOCATION:
                return "获取位置";
        }
        return null;
    }

    /**
     * Returns null for any permission not listed.
     */
    public final String getPermissionRationale(String permission) {
        switch (permission) {
            case Manifest.permission.READ_PHONE_STATE:
                return "我们需要读取手机信息的权限来标识您的身份";
            case Manifest.permission.READ_CONTACTS:
                return "我们需要您允许我们获取您的通讯录";
            case Manifest.permission.CAMERA:
                return "我们需要您允许我们调用系统摄像头，以方便进行一些图片录入的操作";
            case Manifest.permission.WRITE_EXTERNAL_STORAGE:
                return "我们需要您允许我们读写你的存储卡，以方便我们临时保存一些数据";
            case Manifest.permission.RECORD_AUDIO:
                return "我们需要您允许我们调用系统麦克风，以方便进行一些音频的操作";
            case Manifest.permission.ACCESS_FINE_LOCATION:
                return "我们需要您允许我们获取您的位置信息";
        }
        return null;
    }

    /**
     * Counts the permissions not yet granted; if all are granted the array is left as is and 0 is
     * returned. Example: three requested with camera granted gives 2 and a two-element array.
     */
    public int filterDeniedPermissions() {
        List<String> deniedPermissions = new ArrayList<>();
        for (String permission : permissions) {
            int state = ContextHelper.checkSelfPermission(activity, permission);
            if (state != PackageManager.PERMISSION_GRANTED) {
                deniedPermissions.add(permission);
            }
        }
        int count = deniedPermissions.size();
        if (count > 0) {
            permissions = deniedPermissions.toArray(new String[count]);
        }
        return count;
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 12345 must match the code passed to openAppSettingsForResult below; coming back from
        // settings repeats the whole check.
        if (requestCode == 12345) {
            checkPermissions();
        }
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // The parameter shadows the field, so results come from the arrays the system passed,
        // matched by index.
        for (int i = 0; i < permissions.length; i++) {
            final String permission = permissions[i];
            int state = grantResults[i];
            if (state != PackageManager.PERMISSION_GRANTED) {
                AlertDialog.Builder builder = null;
                // In this result callback, false after a denial usually means another request
                // would show no prompt, so the user is pointed to settings instead.
                if (ActivityCompat.shouldShowRequestPermissionRationale(activity, permission)) {
                    builder = new AlertDialog.Builder(activity)
                            .setTitle("权限申请")
                            .setMessage(getPermissionRationale(permission))
                            .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // Confirming only reports the denial; no new request is made.
                                    if (getCallback(PermissionHelper.this) != null) {
                                        getCallback(PermissionHelper.this).onPermissionsDenied();
                                    }
                                }
                            });
                } else {
                    String content = "请在打开的窗口的权限中开启" + getPermissionLabel(permission) + "权限，以正常使用本应用";
                    builder = new AlertDialog.Builder(activity)
                            .setTitle("权限申请")
                            .setMessage(content)
                            .setPositiveButton("去设置", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // The result comes back through onActivityResult with 12345.
                                    openAppSettingsForResult(PermissionHelper.this, 12345);
                                }
                            })
                            .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    if (getCallback(PermissionHelper.this) != null) {
                                        getCallback(PermissionHelper.this).onPermissionRefused(permission);
                                    }
                                }
                            });
                }
                // Non-cancellable, so back or an outside tap cannot dismiss it without a choice.
                builder.setCancelable(false);
                builder.show();
                // Only the first refused permission gets a dialog; later entries are not examined.
                return;
            }
        }
        // Reached only when every returned result is granted.
        if (callback != null) {
            callback.onPermissionsGranted();
        }
    }

    /**
     * Opens this app's system details screen; any failure, such as no activity to handle it, is
     * logged and returns false.
     */
    public final boolean openAppSettings(int requestCode) {
        try {
            Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            Uri uri = Uri.parse("package:" + activity.getPackageName());
            intent.setData(uri);
            intent.addCategory(Intent.CATEGORY_DEFAULT);
            activity.startActivityForResult(intent, requestCode);
            return true;
        } catch (Throwable e) {
            Log.e(TAG, "", e);
        }
        return false;
    }

    public void checkPermissions() {
        // Call after setCallback, since an all-granted state reports success at once.
        int count = filterDeniedPermissions();
        if (count > 0) {
            requestPermissions();
        } else {
            if (callback != null) {
                callback.onPermissionsGranted();
            }
        }
    }

    public void setCallback(PermissionCallback callback) {
        this.callback = callback;
    }

    /**
     * Static accessors the anonymous dialog listeners use to reach this helper.
     */
    public static PermissionCallback getCallback(PermissionHelper helper) {
        return helper.callback;
    }

    public static boolean openAppSettingsForResult(PermissionHelper helper, int requestCode) {
        return helper.openAppSettings(requestCode);
    }

    public interface PermissionCallback {
        void onPermissionsGranted();

        void onPermissionsDenied();

        void onPermissionRefused(String permission);
    }
}
