/*
 * Fills a round rect with the colour that the ColorStateList gives for the drawable's current
 * state. updateBounds keeps two copies of the drawn area: boundsF, which draw fills, and boundsI,
 * which the outline uses. When insetForPadding is set, both are shrunk by the shadow insets that
 * ShadowDrawable computes from padding, radius and insetForRadius. setPadding and setRadius
 * recompute the bounds and redraw only when a value actually changed, and onStateChange swaps the
 * paint colour only when the new state maps to a different one.
 */
package j;

import android.content.res.ColorStateList;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Outline;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

import app.ui.shadow.ShadowDrawable;

/**
 * A card's background: a round rect in the colour of its state, inset by the shadow padding when
 * asked, whose outline the card clips to.
 */
public class RoundRectDrawable extends Drawable {

    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG);
    public final RectF boundsF = new RectF();
    public final Rect boundsI = new Rect();
    public float radius;
    public float padding;
    public boolean insetForPadding;
    public boolean insetForRadius = true;
    public ColorStateList background;

    public RoundRectDrawable(ColorStateList backgroundColor, float radius) {
        this.radius = radius;
        setColor(backgroundColor);
    }

    public ColorStateList getColor() {
        return background;
    }

    public float getPadding() {
        return padding;
    }

    public float getRadius() {
        return radius;
    }

    public void setColor(ColorStateList color) {
        // A null list becomes transparent, so background is never null afterwards; isStateful and
        // onStateChange call it without a check.
        background = color == null ? ColorStateList.valueOf(Color.TRANSPARENT) : color;
        paint.setColor(background.getColorForState(getState(), background.getDefaultColor()));
        invalidateSelf();
    }

    public void setPadding(float padding, boolean insetForPadding, boolean insetForRadius) {
        // Unchanged values skip the bounds recomputation and the redraw.
        if (padding == this.padding && this.insetForPadding == insetForPadding
                && this.insetForRadius == insetForRadius) {
            return;
        }
        this.padding = padding;
        this.insetForPadding = insetForPadding;
        this.insetForRadius = insetForRadius;
        updateBounds(getBounds());
        invalidateSelf();
    }

    public void setRadius(float radius) {
        if (radius == this.radius) {
            return;
        }
        this.radius = radius;
        updateBounds(getBounds());
        invalidateSelf();
    }

    public void updateBounds(Rect bounds) {
        boundsF.set(bounds);
        boundsI.set(bounds);
        if (insetForPadding) {
            float vInset = ShadowDrawable.calculateVerticalPadding(padding, radius, insetForRadius);
            float hInset = ShadowDrawable.calculateHorizontalPadding(padding, radius, insetForRadius);
            // Insets are rounded up to whole pixels: a horizontal inset of 3.2 and a vertical one
            // of 1.5 become 4 and 2 on each side. boundsF then copies the rounded rect so the fill
            // matches the outline.
            boundsI.inset((int) Math.ceil(hInset), (int) Math.ceil(vInset));
            boundsF.set(boundsI);
        }
    }

    @Override
    public void draw(Canvas canvas) {
        canvas.drawRoundRect(boundsF, radius, radius, paint);
    }

    @Override
    protected void onBoundsChange(Rect bounds) {
        super.onBoundsChange(bounds);
        updateBounds(bounds);
    }

    @Override
    public void getOutline(Outline outline) {
        // The outline uses the same inset rect that draw fills, so a card clipped to it matches
        // the painted shape.
        outline.setRoundRect(boundsI, radius);
    }

    @Override
    public boolean isStateful() {
        return background.isStateful() || super.isStateful();
    }

    @Override
    protected boolean onStateChange(int[] stateSet) {
        int color = background.getColorForState(stateSet, background.getDefaultColor());
        // Returning false when the colour is unchanged tells the framework that no redraw is
        // needed.
        if (color == paint.getColor()) {
            return false;
        }
        paint.setColor(color);
        return true;
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter cf) {
        paint.setColorFilter(cf);
    }

    @Override
    public int getOpacity() {
        // Reported as translucent because the corners outside the round rect are left unpainted.
        return PixelFormat.TRANSLUCENT;
    }
}
