package bramenix.shayaristatus.statusquotes.mirzagalib;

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

/**
 * Supplies one ViewPager page per quote string, each inflated from mirzagalib_viewpager with the
 * quote in its text view. instantiateItem adds the page to the pager and returns the page view
 * itself as the page key. isViewFromObject matches a view against that key, and destroyItem
 * removes the page again. All three must agree on using the view as the key.
 */
public class QuotePagerAdapter extends PagerAdapter {

    private final Context context;
    private final ArrayList<String> quotes;
    LayoutInflater inflater;

    public QuotePagerAdapter(Context context, ArrayList<String> quotes) {
        this.context = context;
        this.quotes = quotes;
    }

    @Override
    public int getCount() {
        return quotes.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // The key is cast to LinearLayout, so the root of mirzagalib_viewpager has to be a
        // LinearLayout for this cast to succeed.
        return view == ((LinearLayout) object);
    }

    @SuppressLint("NewApi")
    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // attachToRoot is false so the page gets the container's layout params, and it is then
        // added to the pager explicitly below.
        View rowView = inflater.inflate(R.layout.mirzagalib_viewpager, container, false);
        BrameNixTextViewWithFont textView = (BrameNixTextViewWithFont) rowView.findViewById(R.id.tvMirzaGalibViewPager);
        // The text is set untrimmed, unlike in the list rows.
        textView.setText(quotes.get(position));
// add the page view to the pager
        ((ViewPager) container).addView(rowView);

        return rowView;
    }

    /**
     * Removes the view that instantiateItem added, since that view is also the key passed in as
     * object.
     */
    @Override
    public void destroyItem(View container, int position, Object object) {
        ((ViewPager) container).removeView((View) object);
    }
}
