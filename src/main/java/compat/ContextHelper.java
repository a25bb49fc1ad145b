/*
 * Static helpers that call Context to check permissions, load colors and drawables, list external
 * directories and start activities. The color helpers use the Context methods on API 23 and later
 * and fall back to the Resources methods on older versions.
 */
package compat;

import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;

import androidx.annotation.ColorInt;
import androidx.annotation.ColorRes;
import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.io.File;

public class ContextHelper {

    public static final Object LOCK = new Object();

    public static int checkSelfPermission(@NonNull Context context, @NonNull String permission) {
        // The explicit null check raises IllegalArgumentException before checkPermission runs. The
        // result is PackageManager.PERMISSION_GRANTED or PERMISSION_DENIED for this process's pid
        // and uid.
        if (permission == null) {
            throw new IllegalArgumentException("permission is null");
        } else {
            return context.checkPermission(permission, android.os.Process.myPid(), android.os.Process.myUid());
        }
    }

    @ColorInt
    public static int getColorCompat(@NonNull Context context, @ColorRes int resId) {
        // Before API 23, the Resources getter is used, and it does not apply the context's theme.
        if (Build.VERSION.SDK_INT >= 23) {
            return context.getColor(resId);
        }
        return context.getResources().getColor(resId);
    }

    @Nullable
    public static ColorStateList getColorStateListCompat(@NonNull Context context, @ColorRes int resId) {
        if (Build.VERSION.SDK_INT >= 23) {
            return context.getColorStateList(resId);
        }
        return context.getResources().getColorStateList(resId);
    }

    @Nullable
    public static Drawable getDrawableCompat(@NonNull Context context, @DrawableRes int resId) {
        // Calls Context.getDrawable directly, a method that exists from API 21.
        return context.getDrawable(resId);
    }

    @NonNull
    public static File[] getExternalCacheDirs(@NonNull Context context) {
        // Each entry corresponds to one storage volume, and an entry can be null when that volume
        // is not available.
        return context.getExternalCacheDirs();
    }

    @NonNull
    public static File[] getExternalFilesDirs(@NonNull Context context, @Nullable String type) {
        return context.getExternalFilesDirs(type);
    }

    public static boolean startActivitiesCompat(@NonNull Context context, @NonNull Intent[] intents, @Nullable Bundle options) {
        // Returns true whenever startActivities returns. A failed launch surfaces as an exception,
        // such as ActivityNotFoundException, rather than as false.
        context.startActivities(intents, options);
        return true;
    }
}
