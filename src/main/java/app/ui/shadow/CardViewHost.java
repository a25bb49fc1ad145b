/*
 * Gives a CardDelegate access to the card's view, its background drawable, its shadow padding and
 * two padding flags.
 */
package app.ui.shadow;

import android.graphics.drawable.Drawable;
import android.view.View;

public interface CardViewHost {

	Drawable getCardBackground();
	
	void setShadowPadding(int left, int top, int right, int bottom);
	
	View getCardView();

	void setCardBackground(Drawable drawable);

	boolean getPreventCornerOverlap();

	boolean getUseCompatPadding();
	
}
