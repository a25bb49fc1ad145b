/*
 * Declares what a card implementation does for a CardViewHost: background color and radius,
 * current and maximum elevation, the host's shadow padding, and minimum size. LollipopCardDelegate
 * is the implementation shown.
 */
package app.ui.shadow;

import android.content.Context;
import android.content.res.ColorStateList;

import androidx.annotation.Nullable;

public interface CardDelegate {

	float getElevation(CardViewHost cardView);
	
	void setElevation(CardViewHost cardView, float elevation);
	
	void initializeShadowSize(CardViewHost cardView);
	
	float getRadius(CardViewHost cardView);
	
	void updatePaddings(CardViewHost cardView);

	/**
	 * Takes no host. LollipopCardDelegate's version does nothing.
	 */
	void initStatic();

	float getMinWidth(CardViewHost cardView);

	void onPreventCornerOverlapChanged(CardViewHost cardView);

	ColorStateList getBackgroundColor(CardViewHost cardView);

	/**
	 * In LollipopCardDelegate this installs the background that the other host-taking methods read
	 * back, so it has to run before them.
	 */
	void initializeBackground(CardViewHost cardView, Context context, ColorStateList backgroundColor, float radius, float elevation, float maxElevation);

	void setMaxElevation(CardViewHost cardView, float maxElevation);

	float getMaxElevation(CardViewHost cardView);

	float getMinHeight(CardViewHost cardView);

	void setRadius(CardViewHost cardView, float radius);

	void setBackgroundColor(CardViewHost cardView, @Nullable ColorStateList color);
}
