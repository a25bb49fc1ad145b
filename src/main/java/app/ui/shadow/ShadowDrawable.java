package app.ui.shadow;

import android.graphics.drawable.Drawable;

public abstract class ShadowDrawable extends Drawable {

	/**
	 * 1 - COS45 is about 0.293, the fraction of the radius between a square corner and the arc's
	 * 45-degree point on each axis.
	 */
	public static final double COS45 = Math.cos(Math.toRadians(45));
	
	/**
	 * Horizontal padding for the shadow; the corner radius adds to it when
	 * {@code addPaddingForCorners} is set.
	 */
	public static float calculateHorizontalPadding(float maxShadowSize, float cornerRadius,
												   boolean addPaddingForCorners) {
		if (addPaddingForCorners) {
			// With a shadow of 4 and a radius of 10, horizontal padding is 4 + 2.93 = 6.93, and
			// vertical padding is 6 + 2.93 = 8.93.
			return (float) (maxShadowSize + (1 - COS45) * cornerRadius);
		} else {
			return maxShadowSize;
		}
	}

	/**
	 * Vertical padding for the shadow (1.5 times the shadow size); the corner radius adds
	 * to it when {@code addPaddingForCorners} is set.
	 */
	public static float calculateVerticalPadding(float maxShadowSize, float cornerRadius,
												 boolean addPaddingForCorners) {
		if (addPaddingForCorners) {
			return (float) (maxShadowSize * 1.5f + (1 - COS45) * cornerRadius);
		} else {
			return maxShadowSize * 1.5f;
		}
	}
	
}
