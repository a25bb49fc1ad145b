/*
 * Tests the activation dialog of the home screen against a local backend: an eight-digit code
 * known to the server stores a station token, shows the station and lets scans through, while
 * short or unknown codes show a toast and keep the dialog open. Each test starts with uploading
 * cleared and a fresh home activity, and await polls the main looper while network replies arrive
 * on other threads.
 */
package com.dratavia.outbound.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import SyreDor.MVIDCodeReaderDefine;

import android.os.Looper;
import android.provider.Settings;
import android.widget.TextView;

import com.dratavia.outbound.R;
import com.evrivel.codereader.code.CodeInfo;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.function.BooleanSupplier;

import app.common.LoadingDialogs;
import app.common.UploadState;
import backend.BackendServer;
import u3.AppConfig;

@RunWith(RobolectricTestRunner.class)
public class HomeActivationTest {

    private BackendServer backend;
    private HomeActivity home;

    @Before
    public void setUp() throws Exception {
        backend = new BackendServer(0).start();
        AppConfig.baseUrl = backend.baseUrl();
        // The upload state is a shared singleton, so it is reset before each home is built.
        UploadState.getInstance().setUploading(false);
        home = Robolectric.setupActivity(HomeActivity.class);
    }

    @After
    public void tearDown() {
        // The loading dialog is dismissed through a static call so it does not carry into the next
        // test.
        LoadingDialogs.dismissDialog();
        backend.stop();
    }

    private void await(BooleanSupplier done) throws InterruptedException {
        // Up to 500 rounds 20 ms apart, about 10 s, before failing.
        for (int i = 0; i < 500; i++, Thread.sleep(20)) {
            shadowOf(Looper.getMainLooper()).idle();
            if (done.getAsBoolean()) return;
        }
        throw new AssertionError("timed out");
    }

    private void enter(String code) {
        home.activationInput.setText(code);
        // Types the code, presses the dialog's right button, then runs what the click posted.
        home.activationDialog.findViewById(R.id.rightButton).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void scanValidCode() {
        CodeInfo info = new CodeInfo();
        info.setStrCode("JD4000000000006");
        ArrayList<CodeInfo> codes = new ArrayList<>();
        codes.add(info);
        // Feeds one code with a default processing parameter, as the reader callback would.
        home.handleCodes(codes, new MVIDCodeReaderDefine.MVID_PROC_PARAM());
    }

    @Test
    public void knownCodeStoresTheTokenShowsTheStationAndScansAreAcceptedFromThen() throws Exception {
        // Home sets the screen-off timeout to the largest int.
        assertEquals(Integer.MAX_VALUE, Settings.System.getInt(home.getContentResolver(), Settings.System.SCREEN_OFF_TIMEOUT));
        scanValidCode();
        // Before activation the scan is not taken, so home stays idle.
        assertFalse(home.busy);

        enter("12345678");
        await(() -> "激活成功".equals(((TextView) home.findViewById(R.id.tv_message)).getText().toString()));
        assertEquals("驿站名称:幸福里驿站", ((TextView) home.findViewById(R.id.tv_no)).getText().toString());
        assertEquals("tk-5f1c2a9e-station-1", UploadState.getInstance().getToken(home));
        assertFalse(home.activationDialog.isShowing());
        scanValidCode();
        // After activation the same scan is accepted and home is busy with it.
        assertTrue(home.busy);
    }

    @Test
    public void codesThatAreNotEightDigitsOrUnknownToastAndAskAgain() throws Exception {
        // Four digits fail the local eight-digit check; the input is cleared and the dialog stays.
        enter("1234");
        assertEquals("请输入8位数字的激活码", ShadowToast.getTextOfLatestToast());
        assertTrue(home.activationDialog.isShowing());
        assertEquals("", home.activationInput.getText().toString());

        enter("99999999");
        // Eight digits pass locally but the server rejects them, and the token stays empty.
        await(() -> "激活失败,请输入正确的激活码".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(home.activationDialog.isShowing());
        assertEquals("", UploadState.getInstance().getToken(home));
    }
}
