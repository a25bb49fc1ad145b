/*
 * Shows the splash layout, then gets the app to its home screen once the needed permissions are
 * settled. onCreate creates a PermissionHelper for external-storage write and camera access and
 * registers callbacks on it. On systems below API 23, or when no permission is still denied, it
 * calls runAppLogic at once. Otherwise it requests the permissions, and the granted callback calls
 * runAppLogic later. runAppLogic posts a two-second delayed switch to HomeActivity on the shared
 * handler, and onDestroy clears that handler. Activity and permission results are passed on to the
 * helper, which must already exist, so onCreate has to run first.
 */
package com.dratavia.outbound;

import android.Manifest;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;

import androidx.annotation.NonNull;

import com.dratavia.outbound.main.HomeActivity;
import com.mybase.view.BaseActivity;

import app.util.PermissionHelper;
import u3.AppConfig;
import logging.AppLogger;
import y3.ScreenHelper;

public class SplashActivity extends BaseActivity
{
    /**
     * Assigned only in onCreate, yet both result-forwarding overrides dereference it.
     */
    public PermissionHelper permissionHelper;
    /**
     * Shared by scheduleHome, which posts the delayed navigation, and onDestroy, which removes it;
     * with no arguments it binds to the looper of the thread that builds the activity.
     */
    public Handler handler = new Handler();

    //region ---- Override ----

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        permissionHelper.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * super is never called, so the back key is swallowed while the splash shows; it only writes a
     * log line when debug is on.
     */
    @Override
    public void onBackPressed()
    {
        if (AppConfig.debug)
        {
            AppLogger.log(TAG, "SplashActivity onBackPressed");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.splash_activity);

        String[] permissions = new String[]{
                //增加允许外部存储的权限
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.CAMERA
        };
        // 请求App正常运行所必须的权限
        permissionHelper = new PermissionHelper(this, permissions);
        permissionHelper.setCallback(new PermissionHelper.PermissionCallback()
        {
            @Override
            public void onPermissionsGranted()
            {
                // 已经申请到App正常运行所必需的权限，开始执行App逻辑
                Log.i(TAG, "All of requested permissions has been granted, so run app logic.");
                runAppLogic();
            }

            // A denial does not move on; it goes back into the helper's check, so app logic runs
            // only through onPermissionsGranted.
            @Override
            public void onPermissionsDenied()
            {
                // 用户点击重试，重新请求之前被拒绝的权限
                permissionHelper.checkPermissions();
            }

            // A refused permission closes the splash without scheduling navigation, so
            // HomeActivity is never opened.
            @Override
            public void onPermissionRefused(String permission)
            {
                // 权限被拒绝时关闭程序
                finish();
            }
        });

        // Runtime permissions exist only from API 23. At or above that level, a positive count
        // from filterDeniedPermissions leads to a request instead of the app logic.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M)
        {
            // 系统版本低于23时直接执行App逻辑
            Log.d(TAG, "The api level of system is lower than 23, so run app logic directly.");
            runAppLogic();
        }
        else
        {
            // 存在未授予的权限时先申请权限
            if (permissionHelper.filterDeniedPermissions() > 0)
            {
                Log.i(TAG, "Some of requested permissions hasn't been granted, so apply permissions first.");
                permissionHelper.requestPermissions();
            }
            else
            {
                Log.d(TAG, "All of requested permissions has been granted, so run app logic directly.");
                runAppLogic();
            }
        }
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();
        // A null token removes every pending runnable, including the delayed navigateToHome, so a
        // destroyed splash never opens HomeActivity.
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults)
    {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        permissionHelper.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void setupScreen()
    {
        ScreenHelper.setup(this);
    }
    //endregion

    //region ---- 内部逻辑 ----

    public final void scheduleHome()
    {
        // 2000 ms, so the splash stays visible about two seconds before navigateToHome runs.
        handler.postDelayed(this::navigateToHome, 2000);
    }

    private void navigateToHome() {
        // Navigate directly to HomeActivity
        openActivity(HomeActivity.class);
        // Finishing removes the splash, so going back from HomeActivity does not return to it.
        finish();
    }

    public final void runAppLogic()
    {
        scheduleHome();
    }
    //endregion
}
