/*
 * Holds the padding math for a rounded shadow drawn around content. The padding helpers are
 * static, so they can be called without an instance.
 */
package ui.shadow;

import android.graphics.drawable.DrawableWrapper;

public class RoundedShadowDrawable extends DrawableWrapper {

    /**
     * 1 - COS_45 (about 0.293) is how far, as a fraction of the radius, a rounded corner's
     * 45-degree point lies inside the square corner along each axis.
     */
    public static final double COS_45 = Math.cos(Math.toRadians(45));

    public static float calculateVerticalPadding(
            float maxShadowSize, float cornerRadius, boolean addPaddingForCorners) {
        if (addPaddingForCorners) {
            // Example: shadow 4 and radius 10 give 4 * 1.5 + 0.293 * 10 ≈ 8.93; vertical padding
            // scales the shadow by 1.5.
            return (float) (maxShadowSize * 1.5f + (1 - COS_45) * cornerRadius);
        } else {
            return maxShadowSize * 1.5f;
        }
    }

    public static float calculateHorizontalPadding(
            float maxShadowSize, float cornerRadius, boolean addPaddingForCorners) {
        if (addPaddingForCorners) {
            // Example: shadow 4 and radius 10 give 4 + 2.93 ≈ 6.93; horizontal padding uses the
            // shadow size unscaled.
            return (float) (maxShadowSize + (1 - COS_45) * cornerRadius);
        } else {
            return maxShadowSize;
        }
    }

    protected RoundedShadowDrawable() {
        super(null);
    }

    public final void setShadowSize(float size) {
        throw null;
    }

    public float getCornerRadius() {
        throw null;
    }

    public void setCornerRadius(float cornerRadius) {
        throw null;
    }
}
