/*
 * The host's face camera, for the runs under Robolectric: Android's camera reporting the camera-type "usb" that
 * the app looks for, with one 640x480 preview size. Frames are handed to it with invokePreviewCallback.
 */
package shadows;

import android.hardware.Camera;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowCamera;

@Implements(Camera.class)
public class ShadowUsbCamera extends ShadowCamera {

    @Implementation
    protected Camera.Parameters getParameters() {
        Camera.Parameters parameters = super.getParameters();
        parameters.set("camera-type", "usb");
        ((ShadowParameters) Shadow.extract(parameters)).addSupportedPreviewSize(640, 480);
        return parameters;
    }
}
