/*
 * Supplies ViewPager pages, one per string in the list, each an inflated layout whose text view
 * shows that string. instantiateItem builds and attaches a page and returns the page itself as its
 * key, which isViewFromObject compares by identity and destroyItem removes.
 */
package bramenix.shayaristatus.statusquotes.whatsstatus;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.v4.view.ViewPager;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import bramenix.shayaristatus.statusquotes.BrameNixTextViewWithFont;
import bramenix.shayaristatus.statusquotes.R;

import java.util.ArrayList;

class ImageStatusPagerAdapter extends PagerAdapter {
    /**
     * Reassigned on every instantiateItem call rather than set once.
     */
    LayoutInflater inflater;
    private final Context context;
    private final ArrayList<String> items;

    /**
     * The list reference is kept, so getCount reads the current size of the caller's list.
     */
    public ImageStatusPagerAdapter(Context context, ArrayList<String> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getCount() {
        return this.items.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the inflated root, so that layout's root must be a LinearLayout
        // or this cast throws.
        return view == ((LinearLayout) object);
    }

    @Override
    @SuppressLint("NewApi")
    public Object instantiateItem(ViewGroup container, int position) {
        // Inflated with attachToRoot false so the addView below attaches it exactly once.
        View itemView = (this.inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.mirzagalib_viewpager_hindi, container, false);
        ((BrameNixTextViewWithFont) itemView.findViewById(R.id.tvMirzaGalibViewPager)).setText(this.items.get(position));
        ((ViewPager) container).addView(itemView);
        return itemView;
    }

    @Override
    public void destroyItem(View container, int position, Object object) {
        ((ViewPager) container).removeView((View) object);
    }
}
