package ouid;

import android.content.Context;

import y4.OuidLibrary;
import y4.OuidState;

public class OuidHelper {

    /**
     * Initializes the SDK; must be called before the other methods.
     */
    public static void init(Context context){
        // The enabled flag is read once here and cached; later isEnabled changes are not seen
        // until init runs again. Application context avoids holding an Activity.
        OuidState.enabled = OuidLibrary.Holder.INSTANCE.isEnabled(context.getApplicationContext());
        // Set only after enabled is stored, so readers never see initialized with a stale enabled
        // value.
        OuidState.initialized = true;
    }

    /**
     * Returns whether OUID is enabled.
     * If init() not yet called, OuidHelper will throw a runtime exception.
     */
    public static boolean isInitialized() {
        if (!OuidState.initialized) {
            throw new RuntimeException("SDK Need Init First!");
        }
        // Despite the name, this returns the enabled flag, not the initialized flag.
        return OuidState.enabled;
    }

    /**
     * must call init first.
     */
    public static String getOuid(Context context) {
        if (!OuidState.initialized) {
            throw new RuntimeException("SDK Need Init First!");
        }
        return OuidLibrary.Holder.INSTANCE.getValue(context.getApplicationContext(), "OUID");
    }
}
