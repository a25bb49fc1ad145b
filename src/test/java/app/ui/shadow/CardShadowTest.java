/*
 * Exercises the card background helpers under Robolectric: the Lollipop delegate that puts a
 * rounded background, elevation and shadow padding on a host view, the shadow padding formulas of
 * two drawable classes, and a tint filter helper. The first test drives the delegate through a
 * stub host whose padding calls land in a shared array, so each later step can check how a radius
 * change flows into both padding and outline.
 */
package app.ui.shadow;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.Outline;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.FrameLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.tint.ColorFilterUtils;
import ui.shadow.RoundedShadowDrawable;

@RunWith(RobolectricTestRunner.class)
public class CardShadowTest {

    @Test
    public void lollipopCardInstallsARoundRectWithShadowPaddingRadiusAndColour() {
        FrameLayout card = new FrameLayout(RuntimeEnvironment.getApplication());
        int[] padding = new int[4];
        // The stub host records the padding in the array and routes background reads and writes to
        // the real FrameLayout, so the outline can be read back from whatever drawable the
        // delegate installed.
        CardViewHost host = new CardViewHost() {
            public Drawable getCardBackground() { return card.getBackground(); }
            public void setShadowPadding(int l, int t, int r, int b) { padding[0] = l; padding[1] = t; padding[2] = r; padding[3] = b; }
            public View getCardView() { return card; }
            public void setCardBackground(Drawable d) { card.setBackground(d); }
            public boolean getPreventCornerOverlap() { return true; }
            public boolean getUseCompatPadding() { return true; }
        };
        LollipopCardDelegate delegate = new LollipopCardDelegate();
        // Radius 10, elevation 2 and maximum elevation 4; the host asks for both overlap
        // prevention and compat padding, so the padding includes the corner term.
        delegate.initializeBackground(host, card.getContext(), ColorStateList.valueOf(Color.RED), 10, 2, 4);
        assertEquals(10f, delegate.getRadius(host), 0f);
        assertEquals(4f, delegate.getMaxElevation(host), 0f);
        // The minimum width is twice the radius: 2 * 10 = 20.
        assertEquals(20f, delegate.getMinWidth(host), 0f);
        assertEquals(2f, card.getElevation(), 0f);
        // ceil(4 + 0.293 * 10) and ceil(6 + 0.293 * 10).
        assertArrayEquals(new int[]{7, 9, 7, 9}, padding);
        // The outline is the 100x100 bounds inset by the padding on each side: 100 - 7 = 93 and
        // 100 - 9 = 91.
        card.getBackground().setBounds(0, 0, 100, 100);
        Outline outline = new Outline();
        card.getBackground().getOutline(outline);
        Rect rect = new Rect();
        outline.getRect(rect);
        assertEquals(new Rect(7, 9, 93, 91), rect);
        assertEquals(10f, outline.getRadius(), 0f);
        // A new corner radius changes the corners, and the padding with them, not the shadow size.
        delegate.setRadius(host, 12);
        assertEquals(12f, delegate.getRadius(host), 0f);
        assertEquals(4f, delegate.getMaxElevation(host), 0f);
        // With radius 12 the corner term is 0.293 * 12 = 3.52, so ceil(4 + 3.52) = 8 and ceil(6 +
        // 3.52) = 10.
        assertArrayEquals(new int[]{8, 10, 8, 10}, padding);
        assertEquals(Color.RED, delegate.getBackgroundColor(host).getDefaultColor());
        // A null colour list is stored as transparent rather than kept as null.
        delegate.setBackgroundColor(host, null);
        assertEquals(Color.TRANSPARENT, delegate.getBackgroundColor(host).getDefaultColor());
    }

    @Test
    public void shadowPaddingAddsTheCornerOnlyWhenAsked() {
        // With the corner term, horizontal padding is maxElevation + 0.293 * radius, 4 + 2.93;
        // without it, just 4.
        assertEquals(6.93f, ShadowDrawable.calculateHorizontalPadding(4, 10, true), 0.01f);
        assertEquals(4f, ShadowDrawable.calculateHorizontalPadding(4, 10, false), 0f);
        // Vertical padding first scales the elevation by 1.5, giving 6 + 2.93 with corners and 6
        // without.
        assertEquals(8.93f, ShadowDrawable.calculateVerticalPadding(4, 10, true), 0.01f);
        assertEquals(6f, ShadowDrawable.calculateVerticalPadding(4, 10, false), 0f);
        // RoundedShadowDrawable gives the same values as ShadowDrawable for the same inputs.
        assertEquals(6.93f, RoundedShadowDrawable.calculateHorizontalPadding(4, 10, true), 0.01f);
        assertEquals(8.93f, RoundedShadowDrawable.calculateVerticalPadding(4, 10, true), 0.01f);
        assertEquals(6f, RoundedShadowDrawable.calculateVerticalPadding(4, 10, false), 0f);
    }

    @Test
    public void tintFilterTakesTheColourOfTheDrawablesState() {
        Drawable drawable = new ColorDrawable(Color.WHITE);
        drawable.setState(new int[]{android.R.attr.state_pressed});
        ColorStateList tint = new ColorStateList(new int[][]{{android.R.attr.state_pressed}, {}},
                new int[]{Color.BLUE, Color.GREEN});
        // The drawable is in the pressed state, so the pressed row of the list matches and BLUE is
        // picked over the empty-state GREEN fallback.
        assertEquals(Color.BLUE, ColorFilterUtils.createTintFilter(drawable, tint, PorterDuff.Mode.SRC_IN).getColor());
        // A missing mode or a missing tint list gives no filter at all.
        assertNull(ColorFilterUtils.createTintFilter(drawable, tint, null));
        assertNull(ColorFilterUtils.createTintFilter(drawable, null, PorterDuff.Mode.SRC_IN));
    }
}
