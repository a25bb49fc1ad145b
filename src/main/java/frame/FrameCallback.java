package frame;

import com.android.facecameracontrol.camera.ImageType;

/**
 * Receives each preview frame of the face camera.
 */
public interface FrameCallback {
    void onFrame(byte[] data, int width, int height, ImageType type);
}
