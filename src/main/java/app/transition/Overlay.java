/*
 * Minimal contract for adding and removing drawables drawn above content.
 */
package app.transition;

import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;

public interface Overlay {

    void addDrawable(@NonNull Drawable drawable);

    void removeDrawable(@NonNull Drawable drawable);
}
