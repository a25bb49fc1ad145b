package com.evrivel.codereader.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import SyreDor.MVIDCodeReaderDefine;

import android.os.Looper;

import com.evrivel.codereader.BarcodeFrames;
import com.evrivel.codereader.code.CodeInfo;
import com.evrivel.codereader.parameter.CameraException;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.util.ArrayList;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class MVIDCodeReaderManagerTest {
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
            if (!codes.isEmpty()) results.offer(new Object[]{codes, param});
        });
        Object[] result = null;
        // The codes come on the main thread.
        for (int i = 0; i < 100 && result == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            result = results.poll(50, TimeUnit.MILLISECONDS);
        }
        manager.closeCamera();

        assertNotNull(result);
        CodeInfo code = ((ArrayList<CodeInfo>) result[0]).get(0);
        assertEquals("SF1234567890", code.getStrCode());
        assertEquals(MVIDCodeReaderDefine.MVID_CODE_TYPE.MVID_CODE_BCR_CODE128, code.getEnBarType());
        assertEquals(12, code.getLength());
        assertTrue(code.getPointsLeftTop().getnX() < code.getPointsRightTop().getnX());
        assertTrue(code.getPointsLeftTop().getnY() < code.getPointsLeftBottom().getnY());
        assertEquals(code.getPointsRightTop().getnX(), code.getPointsRightBottom().getnX());
        // The frame decoded comes with the codes, for the photo saved after an outbound.
        MVIDCodeReaderDefine.MVID_IMAGE_INFO image = ((MVIDCodeReaderDefine.MVID_PROC_PARAM) result[1]).pImageInfo;
        assertEquals(MVIDCodeReaderDefine.MVID_IMAGE_TYPE.MVID_IMAGE_NV21, image.enImageType);
        assertEquals(image.nWidth * image.nHeight * 3 / 2, image.pImageBuf.length);
    }

    @Test
    public void openWithNoReaderConnectedThrows() {
        System.setProperty("syredor.frames.dir", new File(tmp.getRoot(), "absent").getPath());
        MVIDCodeReaderManager manager = new MVIDCodeReaderManager();

        CameraException e = assertThrows(CameraException.class, manager::openCamera);
        assertEquals("No Camera Found!", e.getMessage());
        // The app closes the manager after a failed open; that must not fail either.
        manager.closeCamera();
    }
}
