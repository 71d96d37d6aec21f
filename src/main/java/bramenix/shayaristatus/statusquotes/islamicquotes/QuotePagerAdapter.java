/*
 * Supplies ViewPager pages, one per HTML-formatted quote string. instantiateItem inflates a page,
 * renders the quote as HTML, attaches the page to the pager and returns that same view as the page
 * key. destroyItem detaches that view, and isViewFromObject matches pages by identity.
 */
package bramenix.shayaristatus.statusquotes.islamicquotes;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import bramenix.shayaristatus.statusquotes.BrameNixTextViewWithFont;
import bramenix.shayaristatus.statusquotes.R;

import java.util.ArrayList;

public class QuotePagerAdapter extends PagerAdapter {

    private final Context context;
    private final ArrayList<String> quotes;

    LayoutInflater inflater;

    public QuotePagerAdapter(Context context, ArrayList<String> quotes) {
        this.context = context;
        this.quotes = quotes;
    }
    /**
     * Undoes the addView in instantiateItem; the object passed in is the view that instantiateItem
     * returned.
     */
    @Override
    public void destroyItem(View container, int position, Object object) {
        ((ViewPager) container).removeView((View) object);
    }

    @Override
    public int getCount() {
        return quotes.size();
    }

    @SuppressLint("NewApi")
    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // attachToRoot is false because the view is added to the pager explicitly below.
        View view = inflater.inflate(R.layout.mirzagalib_viewpager, container, false);

        BrameNixTextViewWithFont textView = (BrameNixTextViewWithFont) view.findViewById(R.id.tvMirzaGalibViewPager);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            textView.setText(Html.fromHtml(quotes.get(position), Html.FROM_HTML_MODE_LEGACY));
        } else {
            textView.setText(Html.fromHtml(quotes.get(position)));
        }

        ((ViewPager) container).addView(view);
        return view;
    }

    @Override
    public boolean isViewFromObject(View v, Object o) {
        // The page layout's root must be a LinearLayout, or this cast throws ClassCastException.
        return v == ((LinearLayout) o);
    }
}
