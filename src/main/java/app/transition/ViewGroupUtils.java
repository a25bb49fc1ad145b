/*
 * Turns layout suppression of a view group on or off on any API level.
 */
package app.transition;

import android.os.Build;
import android.view.ViewGroup;

import java.lang.reflect.Method;

public class ViewGroupUtils {

    public static void suppressLayout(ViewGroup group, boolean suppress) {
        if (Build.VERSION.SDK_INT >= 29) {
            group.suppressLayout(suppress);
            return;
        }
        // Before API 29 the same method exists but is hidden.
        try {
            // The lookup is by name and boolean parameter; any reflection failure, including a
            // missing method, surfaces as an unchecked IllegalStateException.
            Method method = ViewGroup.class.getDeclaredMethod("suppressLayout", boolean.class);
            method.setAccessible(true);
            method.invoke(group, suppress);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
