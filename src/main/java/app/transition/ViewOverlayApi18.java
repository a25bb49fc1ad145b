/*
 * Drawable-only overlay backed by the platform ViewOverlay of one view, fetched once at
 * construction; add and remove forward directly to it.
 */
package app.transition;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewOverlay;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;

@RequiresApi(18)
public class ViewOverlayApi18 implements Overlay {
    public final ViewOverlay overlay;

    public ViewOverlayApi18(@NonNull View view) {
        overlay = view.getOverlay();
    }

    @Override
    public void addDrawable(@NonNull Drawable drawable) {
        overlay.add(drawable);
    }

    @Override
    public void removeDrawable(@NonNull Drawable drawable) {
        overlay.remove(drawable);
    }
}
