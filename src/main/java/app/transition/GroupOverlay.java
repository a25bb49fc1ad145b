/*
 * Overlay that can host whole views as well as drawables.
 */
package app.transition;

import android.view.View;

import androidx.annotation.NonNull;

public interface GroupOverlay extends Overlay {
    void addView(@NonNull View view);

    void removeView(@NonNull View view);
}
