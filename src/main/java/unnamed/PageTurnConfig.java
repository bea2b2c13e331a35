/*
 * A pager transformer that turns pages only while the enabled flag is set. intensity scales the
 * angle.
 */
package unnamed;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

/**
 * Page-turn effect of the reader's pager: a page leaving or entering is turned about its inner
 * edge by up to intensity degrees.
 */
public class PageTurnConfig implements ViewPager.PageTransformer {
    public boolean enabled;
    public float intensity;

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void setIntensity(float intensity) {
        this.intensity = intensity;
    }

    @Override
    public void transformPage(View page, float position) {
        // Outside (-1, 1) a page is fully off screen. Its rotation is reset so that a reused page
        // is not left turned.
        if (!enabled || position <= -1 || position >= 1) {
            page.setRotationY(0);
            return;
        }
        // A page on the left pivots on its right edge, and a page on the right pivots on its left
        // edge.
        page.setPivotX(position < 0 ? page.getWidth() : 0);
        page.setPivotY(page.getHeight() / 2f);
        // Example: position -0.5 with intensity 40 gives rotationY 20 degrees; position 0 leaves
        // the page flat.
        page.setRotationY(-position * intensity);
    }
}
