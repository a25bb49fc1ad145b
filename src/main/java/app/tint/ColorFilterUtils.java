/*
 * Builds a PorterDuff color filter from a tint list and a mode, using the tint color that matches
 * the drawable's current state.
 */
package app.tint;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;

import androidx.annotation.Nullable;
import androidx.annotation.RestrictTo;

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
public class ColorFilterUtils {
    @Nullable
    public static PorterDuffColorFilter createTintFilter(
            Drawable d,
            @Nullable
            ColorStateList tint, @Nullable
            PorterDuff.Mode tintMode) {
        if (tint != null && tintMode != null) {
            // A state the list does not cover falls back to transparent; with no tint or no mode,
            // no filter is made and null is returned.
            final int color = tint.getColorForState(d.getState(), Color.TRANSPARENT);
            return new PorterDuffColorFilter(color, tintMode);
        }
        return null;
    }
}
