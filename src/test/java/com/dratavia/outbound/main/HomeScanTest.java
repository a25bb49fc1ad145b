/*
 * Tests the scan-to-outbound flow of the home screen against a local backend: reader codes are
 * filtered, booked with the server, shown, spoken and signalled by LEDs, and a photo made of the
 * reader frame beside a face camera frame is saved and uploaded. The reader is fed either through
 * frame files in a temporary folder named by a system property or by calling handleCodes directly.
 * await pumps the main looper and, while the app waits for a face frame, pushes a grey frame into
 * the shadow camera, so both cameras move the flow forward. Each test starts with a stored token
 * and a fresh home.
 */
package com.dratavia.outbound.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import SyreDor.MVIDCodeReaderDefine;

import android.graphics.BitmapFactory;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.dratavia.outbound.R;
import com.evrivel.codereader.BarcodeFrames;
import com.evrivel.codereader.code.CodeInfo;
import com.example.led.LedControl;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowTextToSpeech;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import app.cache.CacheFiles;
import app.common.LoadingDialogs;
import app.common.LocalStore;
import app.common.UploadState;
import backend.BackendServer;
import u3.AppConfig;

@RunWith(RobolectricTestRunner.class)
public class HomeScanTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private BackendServer backend;
    private File frames;
    private ActivityController<HomeActivity> controller;
    private HomeActivity home;
    private boolean faceCamera = true;

    @Before
    public void setUp() throws Exception {
        backend = new BackendServer(0).start();
        AppConfig.baseUrl = backend.baseUrl();
        frames = tmp.newFolder("frames");
        // The reader takes its frames from this folder, so the property must be set before home is
        // built.
        System.setProperty("syredor.frames.dir", frames.getPath());
        // Earlier shots are deleted so a photo left by another test cannot count.
        File[] shots = new File("/sdcard/exampleshots/").listFiles();
        for (int i = 0; shots != null && i < shots.length; i++) shots[i].delete();
        UploadState.getInstance().setUploading(false);
        // A token the backend knows, so bookings succeed.
        UploadState.getInstance().saveToken(RuntimeEnvironment.getApplication(), "tk-5f1c2a9e-station-1");
        controller = Robolectric.buildActivity(HomeActivity.class).setup();
        home = controller.get();
    }

    @After
    public void tearDown() {
        LoadingDialogs.dismissDialog();
        // The activity runs through pause, stop and destroy before the next test.
        controller.pause().stop().destroy();
        System.clearProperty("syredor.frames.dir");
        backend.stop();
    }

    /** Runs the main looper, handing a face frame to the camera whenever the app waits for one. */
    private void await(BooleanSupplier done) throws InterruptedException {
        // 640x480 in a 12-bit YUV layout is 640 * 480 * 3 / 2 = 460800 bytes; 128 in every byte
        // gives a flat mid grey.
        byte[] face = new byte[640 * 480 * 3 / 2];
        java.util.Arrays.fill(face, (byte) 128);
        // Up to 10 s of wall time, polled every 20 ms.
        for (long end = System.currentTimeMillis() + 10000; System.currentTimeMillis() < end; Thread.sleep(20)) {
            shadowOf(Looper.getMainLooper()).idle();
            if (done.getAsBoolean()) return;
            // Frames are given only while the app waits for one and faceCamera is on; turning it
            // off lets a test reach the missing-frame path.
            if (faceCamera && home.awaitingFrame) {
                ((ShadowCamera) Shadow.extract(home.cameraCapture.manager.camera)).invokePreviewCallback(face);
            }
            // Advances the looper clock 10 ms so delayed retries and pauses can fire.
            ShadowLooper.idleMainLooper(10, TimeUnit.MILLISECONDS);
        }
        throw new AssertionError("timed out");
    }

    private void scan(String... codes) throws InterruptedException {
        // 400x120 NV21 is the reader frame size the photo test expects.
        scanFrame(MVIDCodeReaderDefine.MVID_IMAGE_TYPE.MVID_IMAGE_NV21, 400, 120, codes);
    }

    private void scanFrame(MVIDCodeReaderDefine.MVID_IMAGE_TYPE type, int width, int height, String... codes) throws InterruptedException {
        ArrayList<CodeInfo> list = new ArrayList<>();
        for (String code : codes) {
            CodeInfo info = new CodeInfo();
            info.setStrCode(code);
            list.add(info);
        }
        // The reader's frame that came with the codes.
        MVIDCodeReaderDefine.MVID_PROC_PARAM param = new MVIDCodeReaderDefine.MVID_PROC_PARAM();
        param.pImageInfo.enImageType = type;
        param.pImageInfo.nWidth = (short) width;
        param.pImageInfo.nHeight = (short) height;
        // The buffer is sized for 12-bit YUV: 400 * 120 * 3 / 2 = 72000 bytes.
        param.pImageInfo.pImageBuf = new byte[width * height * 3 / 2];
        param.pImageInfo.nImageLen = param.pImageInfo.pImageBuf.length;
        home.handleCodes(list, param);
    }

    private String text(int id) {
        return ((TextView) home.findViewById(id)).getText().toString();
    }

    private static String spoken() {
        // The speech engine is a private field of the local store, read by reflection to reach its
        // shadow.
        Object voice = ReflectionHelpers.getField(LocalStore.getInstance(), "textToSpeech");
        return ((ShadowTextToSpeech) Shadow.extract(voice)).getLastSpokenText();
    }

    @Test
    public void readWaybillIsBookedShownSpokenLitAndItsPhotoSavedAndUploaded() throws Exception {
        // Writes a Code 128 image into the frames folder, so this code travels the real reader
        // path.
        BarcodeFrames.writeCode128(frames, "001.pgm", "JD4000000000006");
        await(() -> backend.uploads().size() == 1);

        assertEquals("出库成功", text(R.id.tv_message));
        assertEquals("运单号:JD4000000000006", text(R.id.tv_no));
        assertEquals("出库成功", spoken());
        // Each LED call with -1 is used here to read the current level: green on, red and white
        // off.
        assertEquals(1, LedControl.greenLedControl(-1));
        assertEquals(0, LedControl.redLedControl(-1));
        assertEquals(0, LedControl.whiteLedControl(-1));
        BackendServer.Upload photo = backend.uploads().get(0);
        assertEquals("JD4000000000006.jpg", photo.name);
        // The scanner's 400x120 frame and the 640x480 face frame, both scaled to a height of 960.
        BitmapFactory.Options size = new BitmapFactory.Options();
        size.inJustDecodeBounds = true;
        BitmapFactory.decodeByteArray(photo.bytes, 0, photo.bytes.length, size);
        // Scaled to height 960, 400x120 becomes 3200 wide (x8) and 640x480 becomes 1280 (x2); side
        // by side that is 4480.
        assertEquals(3200 + 1280, size.outWidth);
        assertEquals(960, size.outHeight);
        // The same code, still in front of the reader, is not booked again.
        Thread.sleep(300);
        await(() -> !home.busy);
        assertEquals(1, backend.outbounds().size());
    }

    @Test
    public void otherPacksOfTheSamePhoneAreListedInRedWhenThePhoneIsMasked() throws Exception {
        scan("SF3000000000004");
        await(() -> !home.busy);

        // The single-message layout is hidden in favour of the current pack and the pack list.
        assertEquals(View.GONE, home.messageLayout.getVisibility());
        assertEquals("出库成功，运单号:SF3000000000004", text(R.id.tv_current_pack));
        assertEquals("您还有1个包裹待出库:", text(R.id.tv_other_packs));
        assertEquals("出库成功，您还有包裹待出库", spoken());
        // Row 0 is built straight from the adapter to check the masked number, its red colour and
        // the visible info line.
        View row = home.packAdapter.getView(0, null, home.packListView);
        TextView mobile = row.findViewById(R.id.tv_mobile);
        assertEquals("139****0002", mobile.getText().toString());
        assertEquals(home.getColor(R.color.red_e23939), mobile.getCurrentTextColor());
        assertEquals(View.VISIBLE, row.findViewById(R.id.tv_info).getVisibility());
    }

    @Test
    public void serverRefusalsChooseTextAndVoiceLightRedAndPauseScanningThreeSeconds() throws Exception {
        // Each row holds code, message, waybill text and spoken text; the third refusal has its
        // own message but the same voice line as the second.
        String[][] cases = {
                {"EM7000000000010", "包裹未入库", "运单号:EM7000000000010", "未入库"},
                {"YD5000000000008", "包裹重复出库", "运单号:YD5000000000008", "重复出库"},
                {"ST6000000000009", "包裹已退回", "运单号:ST6000000000009", "重复出库"},
        };
        for (String[] c : cases) {
            scan(c[0]);
            await(() -> c[1].equals(text(R.id.tv_message)));
            assertEquals(c[2], text(R.id.tv_no));
            assertEquals(c[3], spoken());
            assertEquals(1, LedControl.redLedControl(-1));
            assertEquals(0, LedControl.greenLedControl(-1));
            // Scanning stays paused for 3 s after a refusal: still busy at 2.9 s, free at 3.0 s.
            ShadowLooper.idleMainLooper(2900, TimeUnit.MILLISECONDS);
            assertTrue(home.busy);
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            assertFalse(home.busy);
        }
        // A token the backend does not know makes the booking fail with the not-activated text and
        // the failure voice line.
        UploadState.getInstance().saveToken(home, "unknown-token");
        scan("JD4000000000006");
        await(() -> text(R.id.tv_message).contains("未激活"));
        assertEquals("出库失败", spoken());
    }

    @Test
    public void repeatedInvalidAndBusyReadsAreIgnoredAndSeveralCodesAreSentJoined() throws Exception {
        // Of four reads, the invalid code and the repeat of the first are dropped; two valid codes
        // are booked together and home turns busy.
        scan("YT1000000000001", "bad code!", "ZT2000000000003", "YT1000000000001");
        assertTrue(home.busy);
        // A read while busy is ignored, so this code is never booked.
        scan("JD4000000000006");
        await(() -> !home.busy);
        assertEquals("[YT1000000000001, ZT2000000000003]", backend.outbounds().toString());

        // Codes already booked and codes that fail the format rules leave home idle, and no new
        // booking reaches the backend.
        scan("YT1000000000001", "ZT2000000000003");
        scan("short", "");
        assertFalse(home.busy);
        // An always-true condition makes await run the looper once and return.
        await(() -> true);
        assertEquals(2, backend.outbounds().size());
    }

    @Test
    public void photosAreSavedFromNv12FramesThatGrow() throws Exception {
        // NV12 frames: the second is twice as wide and tall, so photo building must cope with a
        // larger buffer than the one before.
        scanFrame(MVIDCodeReaderDefine.MVID_IMAGE_TYPE.MVID_IMAGE_NV12, 400, 120, "YT1000000000001");
        await(() -> !home.busy);
        scanFrame(MVIDCodeReaderDefine.MVID_IMAGE_TYPE.MVID_IMAGE_NV12, 800, 240, "JD4000000000006");
        // Saved, and perhaps uploaded already.
        await(() -> !home.busy && (CacheFiles.isSaved("JD4000000000006") || backend.uploads().size() == 2));
    }

    @Test
    public void aBookingAnsweredWithoutDataShowsTheNumberSent() throws Exception {
        // The first waybill is booked, the second refused, and neither answer has data.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // The request body decides the answer: a booking that contains the first waybill gets code
        // 200, any other gets a 400 refusal.
        server.createContext("/", ex -> {
            boolean first = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8).contains("JD4000000000006");
            byte[] body = (first ? "{\"code\":200}" : "{\"code\":400,\"msg\":\"包裹重复出库\"}").getBytes(StandardCharsets.UTF_8);
            ex.getResponseHeaders().set("Content-Type", "application/json");
            // The body length is sent in the headers before the body is written.
            ex.sendResponseHeaders(200, body.length);
            ex.getResponseBody().write(body);
            ex.close();
        });
        server.start();
        // Points the app at this server for this test only; the BackendServer is still stopped in
        // tearDown.
        AppConfig.baseUrl = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
        try {
            scan("JD4000000000006");
            await(() -> !home.busy);
            assertEquals("出库成功", text(R.id.tv_message));
            assertEquals("运单号:JD4000000000006", text(R.id.tv_no));
            scan("JD4000000000007");
            await(() -> "包裹重复出库".equals(text(R.id.tv_message)));
            // With no data in the reply, the shown number is the one that was sent.
            assertEquals("运单号:JD4000000000007", text(R.id.tv_no));
        } finally {
            server.stop(0);
        }
    }

    @Test
    public void aFaceFrameBeforeTheFirstLayoutIsNotDrawn() {
        // Only created, not laid out, so no face renderer exists yet.
        ActivityController<HomeActivity> early = Robolectric.buildActivity(HomeActivity.class).create();
        ((ShadowCamera) Shadow.extract(early.get().cameraCapture.manager.camera)).invokePreviewCallback(new byte[640 * 480 * 3 / 2]);
        // A preview frame that arrives this early is dropped instead of creating a renderer.
        assertEquals(null, early.get().faceRenderer);
        early.destroy();
    }

    @Test
    public void noFaceFrameAfterFiveTriesShowsPhotoFailure() throws Exception {
        // No face frames are delivered, so the scan ends in a photo failure and nothing is booked.
        faceCamera = false;
        scan("JD4000000000006");
        await(() -> "拍照失败".equals(text(R.id.tv_message)));
        assertEquals("运单号:JD4000000000006", text(R.id.tv_no));
        assertEquals(1, LedControl.redLedControl(-1));
        assertTrue(backend.outbounds().isEmpty());
    }

    @Test
    public void flashlightButtonSwitchesTheLightsAndWithThemOffResultsStayDark() throws Exception {
        // The first click turns the white and supplement lights off.
        home.flashlightButton.performClick();
        assertEquals(0, LedControl.whiteLedControl(-1));
        assertEquals(0, LedControl.subplementLedControl(-1));
        scan("JD4000000000006");
        await(() -> "出库成功".equals(text(R.id.tv_message)));
        // With the lights off, a success does not turn green on.
        assertEquals(0, LedControl.greenLedControl(-1));

        home.flashlightButton.performClick();
        assertEquals(1, LedControl.whiteLedControl(-1));
        // The second click restores white to 1 and the supplement to 100.
        assertEquals(100, LedControl.subplementLedControl(-1));
    }

    @Test
    public void withNoReaderConnectedAToastSaysSoAndHomeStaysUsable() {
        // Pointing the reader at a folder that does not exist makes its opening fail.
        System.setProperty("syredor.frames.dir", new File(tmp.getRoot(), "absent").getPath());
        HomeActivity other = Robolectric.setupActivity(HomeActivity.class);
        assertEquals("扫描包裹相机打开失败", ShadowToast.getTextOfLatestToast());
        // The settings button still works after the failure.
        other.findViewById(R.id.iv_setting).performClick();
        assertEquals(SettingActivity.class.getName(), shadowOf(other).getNextStartedActivity().getComponent().getClassName());
    }
}
