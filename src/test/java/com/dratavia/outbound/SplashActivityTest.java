/*
 * Covers the splash screen's start-up path: it asks for storage and camera access, waits two
 * seconds once access is granted, then opens the home screen and finishes, and home shows its
 * activation dialog. A refusal leads to an alert whose negative button closes the splash.
 * PermissionHelper is also checked on its own for how it reports full grants and a confirmed
 * rationale to its callback.
 */
package com.dratavia.outbound;

import static android.Manifest.permission.CAMERA;
import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;
import static java.util.concurrent.TimeUnit.MILLISECONDS;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.widget.TextView;

import com.dratavia.outbound.main.HomeActivity;

import app.util.PermissionHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    private static final String[] PERMISSIONS = {WRITE_EXTERNAL_STORAGE, CAMERA};

    @Test
    public void grantedSplashOpensHomeAfterTwoSecondsWhichAsksForActivation() {
        // Granting up front lets setup skip the request and start the delay at once.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PERMISSIONS);
        SplashActivity splash = Robolectric.setupActivity(SplashActivity.class);

        // At 1.9 s nothing has started; the next 100 ms crosses the 2 s mark.
        ShadowLooper.idleMainLooper(1900, MILLISECONDS);
        assertNull(shadowOf(splash).getNextStartedActivity());
        ShadowLooper.idleMainLooper(100, MILLISECONDS);
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());

        // Home, built from the captured intent, opens its activation dialog during setup.
        Robolectric.buildActivity(HomeActivity.class, next).setup();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("请输入六位数激活码", ((TextView) dialog.findViewById(R.id.title)).getText().toString());
    }

    @Test
    public void permissionsAskedFirstThenGrantRunsAppAndRefusalCloses() {
        SplashActivity splash = Robolectric.setupActivity(SplashActivity.class);
        // Without granted permissions, setup requests both entries of the list.
        assertEquals(2, shadowOf(splash).getLastRequestedPermission().requestedPermissions.length);

        int[] granted = {PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED};
        // Both granted under request code 0 takes the same path as an up-front grant, so home
        // starts 2 s later.
        splash.onRequestPermissionsResult(0, PERMISSIONS, granted);
        ShadowLooper.idleMainLooper(2000, MILLISECONDS);
        assertEquals(HomeActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());

        SplashActivity refused = Robolectric.setupActivity(SplashActivity.class);
        // One denial is enough to bring up the alert.
        int[] denied = {PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_GRANTED};
        refused.onRequestPermissionsResult(0, PERMISSIONS, denied);
        AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
        // The negative button finishes the splash once its click message has run on the looper.
        alert.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(refused.isFinishing());
    }

    @Test
    public void helperReportsGrantedOnlyWhenAllAreAndAConfirmedRationaleAsDenied() {
        SplashActivity splash = Robolectric.setupActivity(SplashActivity.class);
        List<String> calls = new ArrayList<>();
        // The helper is driven directly, apart from the splash's own request.
        PermissionHelper helper = new PermissionHelper(splash, PERMISSIONS);
        helper.setCallback(new PermissionHelper.PermissionCallback() {
            public void onPermissionsGranted() { calls.add("granted"); }
            public void onPermissionsDenied() { calls.add("denied"); }
            public void onPermissionRefused(String permission) { calls.add("refused"); }
        });
        // All granted reports granted once.
        helper.onRequestPermissionsResult(0, PERMISSIONS, new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        // With a rationale flagged for the camera, its denial shows a rationale alert; confirming
        // it with the positive button ends in onPermissionsDenied, not onPermissionRefused.
        shadowOf(splash.getPackageManager()).setShouldShowRequestPermissionRationale(CAMERA, true);
        helper.onRequestPermissionsResult(0, PERMISSIONS, new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_DENIED});
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        // Exactly two callbacks in this order; refused is never reported.
        assertEquals(Arrays.asList("granted", "denied"), calls);
    }
}
