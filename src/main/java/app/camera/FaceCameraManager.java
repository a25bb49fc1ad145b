/*
 * Opens a USB-type camera, sets it to NV21 preview at the largest supported size within the
 * requested bounds, and passes each preview frame to a listener that can be replaced. configure
 * must run before startPreview, because it opens the camera, fixes the size, allocates the single
 * callback buffer and registers this object as the buffer-based preview callback. Each frame goes
 * from onPreviewFrame through forwardingListener to the current listener, and the same buffer is
 * then queued again for the next frame. stopPreview releases and clears the camera, so previewing
 * again needs a new configure.
 */
package app.camera;

import android.graphics.ImageFormat;
import android.hardware.Camera;
import android.util.Log;

import com.android.facecameracontrol.camera.ImageType;

import frame.FrameCallback;

import java.util.List;

public class FaceCameraManager implements Camera.PreviewCallback {
    /**
     * The one preview buffer, sized by configure. Because it is queued again after every frame,
     * each frame is written into this same array.
     */
    public byte[] buffer;
    public Camera camera;
    public FrameCallback listener;
    /**
     * Reads listener on every frame, so setListener can swap or clear the target during preview.
     * Frames are dropped while listener is null.
     */
    public FrameCallback forwardingListener = new FrameCallback() {
        @Override
        public void onFrame(byte[] data, int width, int height, ImageType imageType) {
            if (FaceCameraManager.this.listener != null) {
                FaceCameraManager.this.listener.onFrame(data, width, height, imageType);
            }
        }
    };
    public boolean previewing = false;
    /**
     * Hold the requested size until chooseSize replaces them with the chosen supported size, which
     * is the size onPreviewFrame reports.
     */
    public int width;
    public int height;

    public FaceCameraManager(int width, int height) {
        this.width = width;
        this.height = height;
    }

    // Picks the largest supported preview size that fits within w x h.
    public final void chooseSize(List<Camera.Size> list, int w, int h) {
        int width = 0;
        int height = 0;
        for (int i = 0; i < list.size(); i++) {
            Camera.Size size = list.get(i);
            int sw = size.width;
            int sh = size.height;
            // A size replaces the current best only if both sides are at least as large, so the
            // result depends on list order. With bound 1280x1000, the list [960x960, 1280x720]
            // keeps 960x960, but the reversed list keeps 1280x720. If no size fits, the result is
            // 0x0.
            if (sw <= w && sh <= h && sw >= width && sh >= height) {
                height = sh;
                width = sw;
            }
        }
        this.width = width;
        this.height = height;
    }

    public boolean configure() {
        try {
            camera = openUsbCamera();
            Camera camera = this.camera;
            if (camera != null) {
                Camera.Parameters parameters = camera.getParameters();
                List<Camera.Size> sizes = parameters.getSupportedPreviewSizes();
                if (sizes != null) {
                    // When the camera lists no sizes, the requested size is passed through
                    // unchanged.
                    chooseSize(sizes, this.width, this.height);
                }
                // ImageFormat.NV21 matches the ImageType.NV21 that onPreviewFrame reports.
                parameters.setPreviewFormat(ImageFormat.NV21);
                parameters.setPreviewSize(this.width, this.height);
                this.camera.setParameters(parameters);
                // NV21 uses 12 bits per pixel, so 640x480 needs 640*480*12/8 = 460800 bytes.
                byte[] buffer = new byte[(this.width * this.height * (ImageFormat.getBitsPerPixel(parameters.getPreviewFormat()))) / 8];
                this.buffer = buffer;
                this.camera.addCallbackBuffer(buffer);
                // With buffer callbacks, a frame is delivered only while a buffer is queued, and
                // onPreviewFrame queues it again.
                this.camera.setPreviewCallbackWithBuffer(this);
                return true;
            }
            // Reached when no index yields a USB camera.
            Log.e("FaceCameraManager", "Open face camera fail!");
        } catch (Exception e) {
            e.printStackTrace();
            // A camera that could not be set up is released, so a later start can open it.
            if (this.camera != null) {
                this.camera.release();
                this.camera = null;
            }
        }
        return false;
    }

    // Opens the first camera whose "camera-type" parameter is "usb", trying index 1 first.
    public final Camera openUsbCamera() {
        Camera cameraObj = null;
        Camera scannedCamera = null;
        boolean hasMatch = false;
        try {
            cameraObj = Camera.open(1);
            if (!"usb".equals(cameraObj.getParameters().get("camera-type"))) {
                cameraObj.release();
                cameraObj = null;
            }
        } catch (Exception e) {
            Log.w("FaceCameraManager", "Camera is not available (in use or does not exist): " + e.getMessage());
        }
        if (cameraObj != null) {
            return cameraObj;
        }
        // The scan covers every index, including 1 again.
        for (int camIdx = 0; camIdx < Camera.getNumberOfCameras(); camIdx++) {
            Log.d("FaceCameraManager", "Trying to open camera with new open(" + camIdx + ")");
            try {
                scannedCamera = Camera.open(camIdx);
                if (!"usb".equals(scannedCamera.getParameters().get("camera-type"))) {
                    scannedCamera.release();
                    scannedCamera = null;
                    continue;
                }
                hasMatch = true;
            } catch (RuntimeException e2) {
                Log.w("FaceCameraManager", "Camera camIdx failed to open: " + e2.getMessage());
            }
            if (hasMatch) {
                return scannedCamera;
            }
        }
        return scannedCamera;
    }

    public void setListener(FrameCallback listener) {
        this.listener = listener;
    }

    public void startPreview() {
        Camera camera = this.camera;
        if (camera != null) {
            camera.startPreview();
            this.previewing = true;
        }
    }

    /**
     * Returns 1 after releasing a held camera. Without one, it returns the same error code that
     * CameraCapture.start uses for a failed open.
     */
    public int stopPreview() {
        Camera camera = this.camera;
        if (camera != null) {
            camera.stopPreview();
            this.camera.setPreviewCallback(null);
            this.camera.release();
            this.camera = null;
            this.previewing = false;
            return 1;
        }
        this.previewing = false;
        return -2146041835;
    }

    @Override
    public void onPreviewFrame(byte[] data, Camera camera) {
        if (this.forwardingListener != null) {
            this.forwardingListener.onFrame(data, this.width, this.height, ImageType.NV21);
            // The buffer goes back only after the listener returns, so the camera discards any
            // frame that arrives while the listener is still running.
            camera.addCallbackBuffer(this.buffer);
        }
    }

}
