/*
 * Tests the code-reader manager and the MVIDCodeReader calls under Robolectric. The reader finds
 * frames through the syredor.frames.dir system property. A folder holding a barcode frame yields
 * decoded codes; a missing folder means no reader is connected; an empty folder still lets the
 * camera open and preview. Two tests build a MIPI camera handle by hand on Robolectric's camera 0.
 * They check how preview buffers pass between the camera and the reader, and how exposure and gain
 * reads fail. tearDown clears the property so each test sets its own.
 */
package com.evrivel.codereader.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import SyreDor.MVIDCodeReader;
import SyreDor.MVIDCodeReaderDefine;

import android.app.Activity;
import android.hardware.Camera;
import android.opengl.GLSurfaceView;
import android.os.Looper;

import com.evrivel.codereader.BarcodeFrames;
import com.evrivel.codereader.code.CodeInfo;
import com.evrivel.codereader.parameter.CameraException;
import com.evrivel.codereader.utils.RenderBoxUtils;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class MVIDCodeReaderManagerTest {
    /**
     * A fresh temporary folder per test, deleted afterwards.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @After
    public void tearDown() {
        System.clearProperty("syredor.frames.dir");
    }

    @Test
    public void decodedFrameReachesCallbackAsCodeInfo() throws Exception {
        File frames = tmp.newFolder("frames");
        BarcodeFrames.writeCode128(frames, "001.pgm", "SF1234567890");
        System.setProperty("syredor.frames.dir", frames.getPath());
        BlockingQueue<Object[]> results = new LinkedBlockingQueue<>();
        MVIDCodeReaderManager manager = new MVIDCodeReaderManager();
        manager.openCamera();
        manager.setOnCodeInfoCallBack((codes, param) -> {
            // Empty code lists are dropped, so only a decode that found something ends the wait
            // below.
            if (!codes.isEmpty()) results.offer(new Object[]{codes, param});
        });
        Object[] result = null;
        // The codes come on the main thread.
        for (int i = 0; i < 100 && result == null; i++) {
            // Up to 100 rounds of running main-looper tasks and then waiting 50 ms, about five
            // seconds in all, before the result stays null and the assertion fails.
            shadowOf(Looper.getMainLooper()).idle();
            result = results.poll(50, TimeUnit.MILLISECONDS);
        }
        manager.closeCamera();

        assertNotNull(result);
        // The callback's first argument is taken as an ArrayList of CodeInfo; the cast is
        // unchecked.
        CodeInfo code = ((ArrayList<CodeInfo>) result[0]).get(0);
        assertEquals("SF1234567890", code.getStrCode());
        assertEquals(MVIDCodeReaderDefine.MVID_CODE_TYPE.MVID_CODE_BCR_CODE128, code.getEnBarType());
        // 12 is the character count of the encoded text.
        assertEquals(12, code.getLength());
        // For the unrotated frame, left-top lies left of right-top and above left-bottom, and the
        // right edge is vertical.
        assertTrue(code.getPointsLeftTop().getnX() < code.getPointsRightTop().getnX());
        assertTrue(code.getPointsLeftTop().getnY() < code.getPointsLeftBottom().getnY());
        assertEquals(code.getPointsRightTop().getnX(), code.getPointsRightBottom().getnX());
        // The frame decoded comes with the codes, for the photo saved after an outbound.
        MVIDCodeReaderDefine.MVID_IMAGE_INFO image = ((MVIDCodeReaderDefine.MVID_PROC_PARAM) result[1]).pImageInfo;
        assertEquals(MVIDCodeReaderDefine.MVID_IMAGE_TYPE.MVID_IMAGE_NV21, image.enImageType);
        // NV21 holds a full luminance plane plus half as much chroma, so the buffer is width ×
        // height × 3/2; for example, a 4 by 2 frame needs 12 bytes.
        assertEquals(image.nWidth * image.nHeight * 3 / 2, image.pImageBuf.length);
    }

    @Test
    public void openWithNoReaderConnectedThrows() {
        // Points the reader at a folder that does not exist, which the open treats as no reader
        // connected.
        System.setProperty("syredor.frames.dir", new File(tmp.getRoot(), "absent").getPath());
        MVIDCodeReaderManager manager = new MVIDCodeReaderManager();

        CameraException e = assertThrows(CameraException.class, manager::openCamera);
        assertEquals("No Camera Found!", e.getMessage());
        // The app closes the manager after a failed open; that must not fail either.
        manager.closeCamera();
    }

    @Test
    public void aGlViewSetAgainAfterReopeningKeepsItsRenderer() throws Exception {
        // An existing but empty frame folder: the camera opens and previews but decodes nothing.
        System.setProperty("syredor.frames.dir", tmp.newFolder("frames").getPath());
        Activity activity = Robolectric.setupActivity(Activity.class);
        GLSurfaceView view = new GLSurfaceView(activity);
        activity.setContentView(view);
        MVIDCodeReaderManager manager = new MVIDCodeReaderManager();
        Object renderer = null;
        // Runs two open, preview and close rounds on the same view. The renderer seen in the first
        // round is kept, and the second round must leave that very object in GLSurfaceView's
        // private mRenderer field.
        for (int i = 0; i < 2; i++) {
            manager.openCamera();
            manager.setPreview(activity, view, true);
            // Requesting layout and idling the main looper let the view's queued work run before
            // the camera is closed.
            view.requestLayout();
            shadowOf(Looper.getMainLooper()).idle();
            manager.closeCamera();
            renderer = renderer != null ? renderer : ReflectionHelpers.getField(view, "mRenderer");
            assertNotNull(renderer);
            assertSame(renderer, ReflectionHelpers.getField(view, "mRenderer"));
        }
        // More box colours than the first time.
        RenderBoxUtils.setColors(new int[]{0xFFFF0000});
        // A longer colour array after a shorter one; the test passes if both calls return without
        // throwing.
        RenderBoxUtils.setColors(new int[]{0xFFFF0000, 0xFF00FF00});
    }

    /**
     * Builds a handle whose MIPI camera is Robolectric's camera 0, already grabbing, with a 2 by 2
     * frame. Each of the three image buffers gets 6 bytes, which is 2 × 2 × 3/2 for an NV21 frame.
     * The buffers are queued in buffList in the order data1, data2, data3. Callers release the
     * camera when done.
     */
    private static MVIDCodeReaderDefine.Handle mipiHandle() {
        MVIDCodeReaderDefine.MipiCamera mipi = new MVIDCodeReaderDefine.MipiCamera();
        mipi.camera = Camera.open(0);
        mipi.mvidCameraInfo = new MVIDCodeReaderDefine.MVID_CAMERA_INFO();
        mipi.state = MVIDCodeReaderDefine.MipiCameraState.GRABING;
        mipi.width = 2;
        mipi.height = 2;
        for (MVIDCodeReaderDefine.ImageBuff buff : new MVIDCodeReaderDefine.ImageBuff[]{mipi.data1, mipi.data2, mipi.data3}) {
            buff.buff = new byte[6];
            mipi.buffList.add(buff);
        }
        MVIDCodeReaderDefine.Handle handle = new MVIDCodeReaderDefine.Handle();
        handle.mipiCamera = mipi;
        return handle;
    }

    @Test
    public void mipiFramesGivenBackToTheCameraAreNotHandedToTheReader() {
        MVIDCodeReaderDefine.Handle handle = mipiHandle();
        MVIDCodeReaderDefine.MipiCamera mipi = handle.mipiCamera;
        // The camera fills its three queued buffers in turn.
        for (MVIDCodeReaderDefine.ImageBuff buff : mipi.buffList) {
            // Hands each queued buffer to the camera's preview callback in queue order, as if the
            // camera had filled it.
            mipi.callback.onPreviewFrame(buff.buff, mipi.camera);
        }
        // With none left queued, the oldest frame goes back to the camera and the newest stays.
        ShadowCamera camera = Shadow.extract(mipi.camera);
        // Only data1 has been given back to the camera through addCallbackBuffer.
        assertEquals(Collections.singletonList(mipi.data1.buff), camera.getAddedCallbackBuffers());
        MVIDCodeReaderDefine.MVID_IMAGE_INFO image = new MVIDCodeReaderDefine.MVID_IMAGE_INFO();
        // A return of 0 with a 10 ms timeout means a frame was handed out. The kept frames come
        // oldest first, data2 then data3, as the same array objects.
        assertEquals(0, MVIDCodeReader.MVID_CR_CAM_GetOneFrameTimeout(handle, image, 10));
        assertSame(mipi.data2.buff, image.pImageBuf);
        assertEquals(0, MVIDCodeReader.MVID_CR_CAM_GetOneFrameTimeout(handle, image, 10));
        assertSame(mipi.data3.buff, image.pImageBuf);
        mipi.camera.release();
    }

    @Test
    public void mipiExposureAndGainWithoutDriverValuesGiveAnErrorCode() {
        MVIDCodeReaderDefine.Handle handle = mipiHandle();
        MVIDCodeReaderDefine.MVID_CAM_FLOATVALUE value = new MVIDCodeReaderDefine.MVID_CAM_FLOATVALUE();
        // With an empty camera info, both reads return the precondition error code.
        assertEquals(MVIDCodeReaderDefine.MVID_CR_E_PRECONDITION, MVIDCodeReader.MVID_CR_CAM_GetFloatValue(handle, "ExposureTime", value));
        assertEquals(MVIDCodeReaderDefine.MVID_CR_E_PRECONDITION, MVIDCodeReader.MVID_CR_CAM_GetFloatValue(handle, "Gain", value));
        handle.mipiCamera.camera.release();
    }
}
