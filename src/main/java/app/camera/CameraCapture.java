/*
 * Wraps a FaceCameraManager as a start/stop session: start opens the camera through
 * FaceCameraSetting, configures the manager and begins preview, and stop ends preview and closes
 * the camera.
 */
package app.camera;

import com.android.facecameracontrol.camera.FaceCameraSetting;

import frame.FrameCallback;

public class CameraCapture {
    public FaceCameraManager manager;

    public CameraCapture(int width, int height) {
        manager = new FaceCameraManager(width, height);
    }

    public int stop() {
        int result = manager.stopPreview();
        FaceCameraSetting.closeCamera();
        return result;
    }

    public int start() {
        // Configure runs only if opening reports 1. Either failure skips preview and returns the
        // error code that stopPreview gives when it holds no camera.
        if (FaceCameraSetting.openCamera() != 1 || !manager.configure()) {
            return -2146041835;
        }
        manager.startPreview();
        return 1;
    }

    public void setFrameListener(FrameCallback listener) {
        manager.setListener(listener);
    }
}
