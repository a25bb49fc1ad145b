/*
 * Runs a loop on its own daemon thread that grabs a frame from the code reader with a timeout and
 * hands it to the preview callback and renderer. It decodes the frame with the current code
 * ability and posts the converted codes to the main thread. Setters may be called from any thread
 * at any time, because the fields are volatile and the loop copies each into a local before use.
 * initCodeThread must come before start, and stopRead ends the loop and joins it.
 */
package com.evrivel.codereader.manager;

import SyreDor.MVIDCodeReader;
import SyreDor.MVIDCodeReaderDefine;

import android.os.Handler;
import android.os.Looper;

import com.evrivel.codereader.code.CodeInfo;
import com.evrivel.codereader.render.GLFrameRenderer;

import java.util.ArrayList;

/**
 * The grab loop: takes each frame from the reader, shows it, decodes it at the set code ability
 * and hands the codes found to the callback on the main thread, where the app shows its dialogs, until stopRead.
 */
public class ReadImageThread extends Thread {
    /**
     * Bounds each wait for a frame, so a stopped loop notices isRunning within about this long
     * even when no frames arrive.
     */
    private static final int FRAME_TIMEOUT = 200; // ms

    private final MVIDCodeReaderDefine.Handle handle;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Volatile so that the false written by stopRead on another thread is seen by the loop.
     */
    private volatile boolean isRunning;
    private volatile int codeAbility = MVIDCodeReaderDefine.MVID_BCR;
    private volatile OnPreviewCallbackWithBuffer onPreviewCallback;
    private volatile OnCodeInfoCallback onCodeInfoCallback;
    private volatile GLFrameRenderer frameRenderer;

    public ReadImageThread(MVIDCodeReaderDefine.Handle handle) {
        this.handle = handle;
    }

    /**
     * Must run before start(): setDaemon throws once the thread is alive, and with isRunning still
     * false, run would exit at once.
     */
    public void initCodeThread() {
        setName("ReadImageThread");
        // The loop must not keep the process alive on its own.
        setDaemon(true);
        isRunning = true;
    }

    @Override
    public void run() {
        while (isRunning) {
            // Each frame gets its own param object, so a callback may keep the frame.
            MVIDCodeReaderDefine.MVID_PROC_PARAM procParam = new MVIDCodeReaderDefine.MVID_PROC_PARAM();
            MVIDCodeReaderDefine.MVID_IMAGE_INFO imageInfo = procParam.pImageInfo;
            // A timed-out or failed grab is skipped, with nothing shown or decoded.
            if (MVIDCodeReader.MVID_CR_CAM_GetOneFrameTimeout(handle, imageInfo, FRAME_TIMEOUT) != MVIDCodeReaderDefine.MVID_CR_OK) {
                continue;
            }
            // Local copies keep a callback or renderer cleared mid-frame from turning into a call
            // on null.
            OnPreviewCallbackWithBuffer previewCallback = onPreviewCallback;
            if (previewCallback != null) previewCallback.onImageInfo(imageInfo);
            GLFrameRenderer renderer = frameRenderer;
            if (renderer != null) renderer.updateImageData(imageInfo.pImageBuf, imageInfo.nWidth, imageInfo.nHeight);

            procParam.nCodeAbility = codeAbility;
            MVIDCodeReaderDefine.MVID_PROC_RESULT result = new MVIDCodeReaderDefine.MVID_PROC_RESULT();
            // On a failed decode the frame stays shown, but the code boxes are not updated.
            if (MVIDCodeReader.MVID_CR_Process(handle, procParam, result) != MVIDCodeReaderDefine.MVID_CR_OK) {
                continue;
            }
            ArrayList<CodeInfo> codeInfos = toCodeInfos(result);
            if (renderer != null) renderer.setCodeBox(codeInfos, imageInfo.nWidth, imageInfo.nHeight);
            OnCodeInfoCallback codeInfoCallback = onCodeInfoCallback;
            // The post captures this frame's list and param, so the main thread sees them even
            // after later frames. A post queued before stopRead may still run after stopRead
            // returns.
            if (codeInfoCallback != null) mainHandler.post(() -> codeInfoCallback.onCodeInfo(codeInfos, procParam));
        }
    }

    /**
     * Copies each decoded code, in the reader's order, into a CodeInfo; no codes gives an empty
     * list.
     */
    static ArrayList<CodeInfo> toCodeInfos(MVIDCodeReaderDefine.MVID_PROC_RESULT result) {
        ArrayList<CodeInfo> codeInfos = new ArrayList<>();
        for (MVIDCodeReaderDefine.MVID_CODE_INFO code : result.stCodeList) {
            CodeInfo info = new CodeInfo();
            info.setStrCode(code.strCode);
            info.setEnBarType(code.enBarType);
            info.setLength(code.nLen);
            info.setPointsLeftTop(code.stCornerLeftTop.nX, code.stCornerLeftTop.nY);
            info.setPointsLeftBottom(code.stCornerLeftBottom.nX, code.stCornerLeftBottom.nY);
            info.setPointsRightBottom(code.stCornerRightBottom.nX, code.stCornerRightBottom.nY);
            info.setPointsRightTop(code.stCornerRightTop.nX, code.stCornerRightTop.nY);
            info.setAngle(code.nAngle);
            info.setFilterFlag(code.nFilterFlag);
            codeInfos.add(info);
        }
        return codeInfos;
    }

    public void setOnPreviewCallBack(OnPreviewCallbackWithBuffer callback) {
        onPreviewCallback = callback;
    }

    public void setOnCodeInfoCallBack(OnCodeInfoCallback callback) {
        onCodeInfoCallback = callback;
    }

    public void setCodeAbility(int codeAbility) {
        this.codeAbility = codeAbility;
    }

    public void setGLFrameRender(GLFrameRenderer renderer) {
        frameRenderer = renderer;
    }

    /**
     * Ends the loop and waits for it, so the handle can be released afterwards.
     */
    public void stopRead() {
        isRunning = false;
        // Joining from inside the loop thread would wait on itself forever, so here the call only
        // clears the flag.
        if (Thread.currentThread() == this) return;
        try {
            join();
        } catch (InterruptedException e) {
            // If interrupted, the method returns without waiting and restores the interrupt flag
            // for the caller.
            Thread.currentThread().interrupt();
        }
    }
}
