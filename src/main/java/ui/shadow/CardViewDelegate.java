/*
 * Lets shadow code set a card's background and padding and read its radius and padding flag.
 */
package ui.shadow;

import android.graphics.drawable.Drawable;

public interface CardViewDelegate {

    void setBackground(Drawable drawable);

    boolean getUseCompatPadding();

    float getRadius();

    void setPadding(int left, int top, int right, int bottom);
}
