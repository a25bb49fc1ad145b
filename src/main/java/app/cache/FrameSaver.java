/*
 * Saves at most one camera frame per call to markReady, naming the JPEG after a validated code and
 * skipping codes already on disk. saveFrame clears ready before writing, and only markReady sets
 * it again, so frames arriving in between are dropped. NV12 frames are first converted to NV21 in
 * a reused buffer, because the saving path handles only NV21 and YUY2.
 */
package app.cache;

import SyreDor.MVIDCodeReaderDefine;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.ImageFormat;
import android.text.TextUtils;

import app.util.CodeValidator;

public class FrameSaver extends Thread {
    public Activity activity;
    public boolean ready;
    public byte[] convertBuffer;
    public int bufferSize;
    public int saveIndex;

    public FrameSaver(Activity activity) {
        this.activity = activity;
    }

    public void saveFrame(MVIDCodeReaderDefine.MVID_IMAGE_INFO imageInfo, String no, Bitmap photoBitmap) {
        if (this.ready && !TextUtils.isEmpty(no) && CodeValidator.isValidCode(no)) {
            if (photoBitmap != null) {
                boolean exist = CacheFiles.isSaved(no);
                if (!exist) {
                    // Cleared before the image type is checked, so an unsupported type also uses
                    // up the ready state until the next markReady.
                    this.ready = false;
                    // Counts saves from 1 to 50, then wraps back to 1.
                    saveIndex++;
                    if (saveIndex > 50) {
                        saveIndex = 1;
                    }
                    int frameDataLength = imageInfo.nImageLen;
                    String fileName = no + ".jpg";
                    switch (imageInfo.enImageType) {
                        case MVID_IMAGE_NV12:
                            // The buffer is reused, and regrown when a larger NV12 frame arrives.
                            if (convertBuffer == null || bufferSize < frameDataLength) {
                                bufferSize = frameDataLength;
                                convertBuffer = new byte[frameDataLength];
                            }
                            YuvConverter.convertNv12ToNv21(convertBuffer, imageInfo.pImageBuf, imageInfo.nWidth, imageInfo.nHeight);
                            CacheFiles.saveJpeg(convertBuffer, imageInfo.nWidth, imageInfo.nHeight, ImageFormat.NV21, fileName, photoBitmap);
                            return;
                        case MVID_IMAGE_YUYV:
                            // YUYV is the same packed layout as ImageFormat.YUY2, so it needs no
                            // conversion.
                            CacheFiles.saveJpeg(imageInfo.pImageBuf, imageInfo.nWidth, imageInfo.nHeight, ImageFormat.YUY2, fileName, photoBitmap);
                            break;
                        case MVID_IMAGE_NV21:
                            CacheFiles.saveJpeg(imageInfo.pImageBuf, imageInfo.nWidth, imageInfo.nHeight, ImageFormat.NV21, fileName, photoBitmap);
                            break;
                        default:
                    }
                }
            }
        }
    }


    /**
     * Reopens the gate checked in saveFrame. Calling it while already ready has no effect.
     */
    public void markReady() {
        if (this.ready == false) {
            this.ready = true;
        }
    }
}
