/*
 * Implements CardDelegate from API 21 by installing a j.RoundRectDrawable, built from the color
 * and radius, as the host background, and by putting elevation on the view itself. Radius, color
 * and maximum elevation are read back from that drawable, with the maximum stored as its padding.
 * setMaxElevation, setRadius and the two reapply methods all end in updatePaddings, which derives
 * the host padding through ShadowDrawable.
 */
package app.ui.shadow;

import android.content.Context;
import android.content.res.ColorStateList;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

@RequiresApi(21)
public class LollipopCardDelegate implements CardDelegate {
	@Override
	public float getRadius(CardViewHost cardView) {
		return getCardDrawable(cardView).getRadius();
	}

	@Override
	public void setMaxElevation(CardViewHost cardView, float maxElevation) {
		// Keeps maxElevation as the drawable's padding together with the host's two flags.
		// getMaxElevation returns this same value.
		getCardDrawable(cardView).setPadding(maxElevation, cardView.getUseCompatPadding(), cardView.getPreventCornerOverlap());
		// Padding depends on the shadow size, so it is recomputed after every change to it.
		updatePaddings(cardView);
	}

	@Override
	public float getMinWidth(CardViewHost cardView) {
		// Two corner radii: radius 8 gives a minimum of 16, the same as getMinHeight.
		return getRadius(cardView) * 2;
	}

	@Override
	public float getMinHeight(CardViewHost cardView) {
		return getRadius(cardView) * 2;
	}

	@Override
	public float getMaxElevation(CardViewHost cardView) {
		return getCardDrawable(cardView).getPadding();
	}
	
	@Override
	public void initStatic() {}

	@Override
	public void initializeBackground(CardViewHost cardView, Context context, ColorStateList backgroundColor, float radius, float elevation, float maxElevation) {
		j.RoundRectDrawable background = new j.RoundRectDrawable(backgroundColor, radius);
		// Has to precede setMaxElevation below, because getCardDrawable reads the drawable back
		// from the host background.
		cardView.setCardBackground(background);
		View view = cardView.getCardView();
		view.setClipToOutline(true);
		// The current elevation is set on the view, while the maximum goes separately into the
		// drawable.
		view.setElevation(elevation);
		setMaxElevation(cardView, maxElevation);
	}
	
	public final j.RoundRectDrawable getCardDrawable(CardViewHost cardView) {
		// This cast throws ClassCastException if the background is not the j.RoundRectDrawable that
		// initializeBackground installed, for example if it was replaced afterwards.
		return (j.RoundRectDrawable) cardView.getCardBackground();
	}
	
	@Override
	public void onPreventCornerOverlapChanged(CardViewHost cardView) {
		// Reapplies the current maximum elevation so that the drawable and the host padding take
		// up the changed corner-overlap flag.
		setMaxElevation(cardView, getMaxElevation(cardView));
	}
	
	@Override
	public void updatePaddings(CardViewHost cardView) {
		// Without compat padding, the host padding is zero whatever the radius or elevation.
		if (!cardView.getUseCompatPadding()) {
			cardView.setShadowPadding(0, 0, 0, 0);
			return;
		}
		float maxElevation = getMaxElevation(cardView);
		final float radius = getRadius(cardView);
		// Rounded up. With maxElevation 4, radius 8 and overlap prevention, horizontal is 4 +
		// 0.293*8 ≈ 6.34, so 7, and vertical is 6 + 2.34 ≈ 8.34, so 9. Without overlap prevention
		// the results are 4 and 6.
		int hPadding = (int) Math.ceil(ShadowDrawable.calculateHorizontalPadding(maxElevation, radius, cardView.getPreventCornerOverlap()));
		int vPadding = (int) Math.ceil(ShadowDrawable.calculateVerticalPadding(maxElevation, radius, cardView.getPreventCornerOverlap()));
		cardView.setShadowPadding(hPadding, vPadding, hPadding, vPadding);
	}

@Override
	public void setBackgroundColor(CardViewHost cardView, @Nullable ColorStateList color) {
		getCardDrawable(cardView).setColor(color);
	}
	
	@Override
	public float getElevation(CardViewHost cardView) {
		return cardView.getCardView().getElevation();
	}

	@Override
	public void initializeShadowSize(CardViewHost cardView) {
		// Reapplies the stored maximum elevation, which rebuilds both the drawable padding and the
		// host padding.
		setMaxElevation(cardView, getMaxElevation(cardView));
	}

	@Override
	public ColorStateList getBackgroundColor(CardViewHost cardView) {
		return getCardDrawable(cardView).getColor();
	}

	@Override
	public void setRadius(CardViewHost cardView, float radius) {
		getCardDrawable(cardView).setRadius(radius);
		// The host padding includes a share of the radius when corner overlap is prevented, so it
		// is recomputed.
		updatePaddings(cardView);
	}

	@Override
	public void setElevation(CardViewHost cardView, float elevation) {
		// Changes only the view. The maximum elevation and the host padding stay as they were.
		cardView.getCardView().setElevation(elevation);
	}
}
