/*
 * Group overlay backed by the platform ViewGroupOverlay of the group given at construction; each
 * add and remove call forwards straight to it.
 */
package app.transition;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroupOverlay;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;

@RequiresApi(18)
public class GroupOverlayApi18 implements GroupOverlay {

    /**
     * Fetched once in the constructor, so every call on this object acts on that same group's
     * overlay.
     */
    public final ViewGroupOverlay overlay;

    public GroupOverlayApi18(@NonNull ViewGroup group) {
        overlay = group.getOverlay();
    }

    @Override
    public void addView(@NonNull View view) {
        overlay.add(view);
    }

    @Override
    public void addDrawable(@NonNull Drawable drawable) {
        overlay.add(drawable);
    }

    @Override
    public void removeView(@NonNull View view) {
        overlay.remove(view);
    }

    @Override
    public void removeDrawable(@NonNull Drawable drawable) {
        overlay.remove(drawable);
    }
}
