/*
 * ViewPager calls transformPage for each attached page while scrolling, with position measured in
 * page widths from the current page: 0 centred, -1 one page to the left, 1 one page to the right.
 */
package bramenix.shayaristatus.statusquotes.whatsstatus;

import android.support.v4.view.ViewPager;
import android.view.View;

/**
 * Depth animation: the page leaving to the left moves normally, while the next page stays in place
 * behind it, fading and growing in from 75% as it comes forward. Pages past -1 or 1 are hidden.
 */
public class StatusPageTransformer implements ViewPager.PageTransformer {

    private static final float MIN_SCALE = 0.75f;

    @Override
    public void transformPage(View page, float position) {
        if (position < -1 || position > 1) {
            // Only alpha is set; translation and scale keep their last values until the page is
            // back in range.
            page.setAlpha(0f);
        } else if (position <= 0) {
            page.setAlpha(1f);
            page.setTranslationX(0f);
            page.setScaleX(1f);
            page.setScaleY(1f);
        } else {
            // Cancels the slide, so the page waits behind the current one.
            page.setAlpha(1f - position);
            page.setTranslationX(page.getWidth() * -position);
            // At position 0.5 the page has alpha 0.5, is shifted back half a width, and is scaled
            // 0.75 + 0.25 × 0.5 = 0.875; at 1 it is fully transparent at scale 0.75.
            float scale = MIN_SCALE + (1f - MIN_SCALE) * (1f - position);
            page.setScaleX(scale);
            page.setScaleY(scale);
        }
    }
}
