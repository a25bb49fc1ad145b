package y3;

import android.app.Activity;
import android.view.WindowManager;

public class ScreenHelper {

    /**
     * Shows the screen full screen, without the status bar.
     */
    public static void setup(Activity activity) {
        activity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }
}
