/*
 * Declares the control surface of a camera-based code reader: opening and closing the camera,
 * attaching a preview to either a FrameLayout or a GLSurfaceView, choosing code abilities, reading
 * and writing gamma, gain and exposure, registering callbacks for results and preview frames, and
 * styling the drawn code boxes. Failure is reported through CameraException on every method except
 * closeCamera and the two callback setters.
 */
package com.evrivel.codereader.manager;

import android.content.Context;
import android.opengl.GLSurfaceView;
import android.widget.FrameLayout;

import com.evrivel.codereader.parameter.CameraException;
import com.evrivel.codereader.parameter.CameraFloatValue;
import com.evrivel.codereader.parameter.CodeAbility;
import com.evrivel.codereader.parameter.ExposureMode;
import com.evrivel.codereader.parameter.GainMode;

public interface IMVIDCodeReaderManager {

    void openCamera() throws CameraException;

    void closeCamera();

    void setPreview(Context context, FrameLayout frameLayout, boolean isAutoResize) throws CameraException;

    void setPreview(Context context, GLSurfaceView glSurfaceView, boolean isAutoResize) throws CameraException;

    void setCodeAbility(CodeAbility codeAbility) throws CameraException;

    void setGammaEnable(boolean flag) throws CameraException;

    boolean getGammaEnable() throws CameraException;

    void setGainMode(GainMode gainMode) throws CameraException;

    GainMode getGainMode() throws CameraException;

    void setGainValue(float gainValue) throws CameraException;

    /**
     * Gain and exposure reads return a CameraFloatValue, while the matching writes take a plain
     * float.
     */
    CameraFloatValue getGainValue() throws CameraException;

    void setExposureMode(ExposureMode exposureMode) throws CameraException;

    ExposureMode getExposureMode() throws CameraException;

    void setExposureValue(float exposureTime) throws CameraException;

    CameraFloatValue getExposureValue() throws CameraException;

    void setOnCodeInfoCallBack(OnCodeInfoCallback codeInfoCallback);

    void setOnPreviewCallBack(OnPreviewCallbackWithBuffer onPreviewCallback);

    void setCodeBoxColor(int[] color) throws CameraException;

    void setCodeBoxStrokeWidth(float width) throws CameraException;
}
