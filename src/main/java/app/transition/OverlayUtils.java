/*
 * Static helpers that hand out an API 18 group overlay and pass layout suppression on to
 * ViewGroupUtils.
 */
package app.transition;

import android.view.ViewGroup;

import androidx.annotation.NonNull;

public class OverlayUtils {

    public static GroupOverlay getOverlay(@NonNull ViewGroup group) {
        return new GroupOverlayApi18(group);
    }

    public static void setSuppressLayout(@NonNull final ViewGroup viewGroup, boolean suppress) {
        ViewGroupUtils.suppressLayout(viewGroup, suppress);
    }
}
