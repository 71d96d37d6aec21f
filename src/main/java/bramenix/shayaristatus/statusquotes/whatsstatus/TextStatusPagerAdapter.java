/*
 * Creates one ViewPager page per string, inflating a layout and putting the string into its text
 * view. The page view is both added to the container and returned as the key, so isViewFromObject
 * matches by identity and destroyItem removes that same view.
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

class TextStatusPagerAdapter extends PagerAdapter {
    /**
     * Overwritten each time a page is created.
     */
    LayoutInflater inflater;
    private final Context context;
    private final ArrayList<String> items;

    public TextStatusPagerAdapter(Context context, ArrayList<String> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getCount() {
        // One page per list entry; an empty list gives no pages.
        return this.items.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the inflated layout root, so the cast requires that root to be a
        // LinearLayout; any other root throws.
        return view == ((LinearLayout) object);
    }

    @Override
    @SuppressLint("NewApi")
    public Object instantiateItem(ViewGroup container, int position) {
        // attachToRoot is false because the page is added to the ViewPager on the next line; the
        // entry at position p becomes page p's text.
        View itemView = (this.inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.mirzagalib_viewpager, container, false);
        ((BrameNixTextViewWithFont) itemView.findViewById(R.id.tvMirzaGalibViewPager)).setText(this.items.get(position));
        ((ViewPager) container).addView(itemView);
        return itemView;
    }

    @Override
    public void destroyItem(View container, int position, Object object) {
        ((ViewPager) container).removeView((View) object);
    }
}
