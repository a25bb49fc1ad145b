/*
 * Drives the settings screens under Robolectric. It clicks the gear on the home screen, follows
 * each started intent into the next activity, and checks titles, texts and results. The face-photo
 * test links three things: a switch on its settings page, a stored preference, and the sub-layer
 * of the home screen's GL view. That only works because the preference store is shared by all
 * activities built in one test. A last test checks only the first text of a separate LED demo
 * screen's layout.
 */
package com.dratavia.outbound.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.opengl.GLSurfaceView;
import android.view.ViewGroup;
import android.widget.Switch;
import android.widget.TextView;

import com.dratavia.outbound.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import app.util.PrefUtil;

@RunWith(RobolectricTestRunner.class)
public class SettingPagesTest {

    /**
     * Assumes a view with this id exists in the activity and is a TextView; otherwise the cast or
     * the getText call fails and the test errors.
     */
    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Pops the intent the source activity started most recently from Robolectric's queue and
     * checks that it targets the expected class. It then builds that activity with the same intent
     * and runs it through setup. Each started intent can be taken only once, so calling this twice
     * for one start fails.
     */
    private static <T extends Activity> T next(Activity from, Class<T> expected) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(expected, intent).setup().get();
    }

    @Test
    public void gearOpensSettingsWhoseButtonsOpenAboutAndFacePhotoAndBackReturns() {
        HomeActivity home = Robolectric.setupActivity(HomeActivity.class);
        home.findViewById(R.id.iv_setting).performClick();
        // peek leaves the intent in the queue, so next() below can still take it; the gear must
        // start Settings for a result with request code 1000.
        assertEquals(1000, shadowOf(home).peekNextStartedActivityForResult().requestCode);
        SettingActivity setting = next(home, SettingActivity.class);
        assertEquals("设置", text(setting, R.id.tv_top_title));

        setting.findViewById(R.id.btn_about).performClick();
        AboutUsActivity about = next(setting, AboutUsActivity.class);
        assertEquals("出库仪", text(about, R.id.tv_app_name));
        assertEquals("版本号:1.0", text(about, R.id.tv_version));

        // The about page's intent was already popped by next(), so the next started activity from
        // settings is the face-photo page.
        setting.findViewById(R.id.btn_show_face_image).performClick();
        assertEquals("人脸照片设置", text(next(setting, ShowFaceImageSetActivity.class), R.id.tv_top_title));

        setting.findViewById(R.id.iv_top_back).performClick();
        assertTrue(setting.isFinishing());
        // The back arrow must both finish the settings page and set RESULT_OK as its result.
        assertEquals(Activity.RESULT_OK, shadowOf(setting).getResultCode());
    }

    @Test
    public void facePhotoSwitchIsStoredKeptAndReadByHome() {
        ShowFaceImageSetActivity page = Robolectric.setupActivity(ShowFaceImageSetActivity.class);
        Switch faceSwitch = page.findViewById(R.id.switch_show_face_image);
        // On a fresh preference store the switch starts checked, matching the default of true used
        // by the read below.
        assertTrue(faceSwitch.isChecked());
        assertEquals("显示人脸照片", text(page, R.id.tv_show_face_image));
        // Records the home GL view's requested sub-layer while photos are shown, as the baseline
        // for the comparison at the end.
        int shown = subLayer(Robolectric.setupActivity(HomeActivity.class));

        faceSwitch.performClick();
        assertEquals("隐藏人脸照片", text(page, R.id.tv_show_face_image));
        // The read uses a default of true, so false here proves the click wrote the key rather
        // than the key being absent.
        assertFalse(PrefUtil.getBoolean(page, "show_face_image", true));
        page.findViewById(R.id.iv_top_back).performClick();
        assertTrue(page.isFinishing());

        ShowFaceImageSetActivity again = Robolectric.setupActivity(ShowFaceImageSetActivity.class);
        assertFalse(((Switch) again.findViewById(R.id.switch_show_face_image)).isChecked());
        assertEquals("隐藏人脸照片", text(again, R.id.tv_show_face_image));
        // A home screen built after the change must put its GL surface on a different sub-layer
        // than the one recorded while photos were shown.
        assertNotEquals(shown, subLayer(Robolectric.setupActivity(HomeActivity.class)));
    }

    /**
     * Reads GLSurfaceView's private mRequestedSubLayer through reflection; the home activity's
     * faceGlView field must be reachable from this package.
     */
    private static int subLayer(HomeActivity home) {
        GLSurfaceView face = home.faceGlView;
        return ReflectionHelpers.getField(face, "mRequestedSubLayer");
    }

    @Test
    public void ledDemoScreenShowsItsLayout() {
        Activity demo = Robolectric.setupActivity(com.example.led.MainActivity.class);
        ViewGroup content = demo.findViewById(android.R.id.content);
        // Walks to content's first child and then that child's first child, so the test relies on
        // the LED label being the first view of the layout's root group.
        assertEquals("LED", ((TextView) ((ViewGroup) content.getChildAt(0)).getChildAt(0)).getText().toString());
    }
}
