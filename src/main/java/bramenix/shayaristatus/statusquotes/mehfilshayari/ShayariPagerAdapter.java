/*
 * Supplies one ViewPager page per string in items, each page an inflated layout whose text view
 * shows the trimmed string. instantiateItem builds a page and adds it to the pager, and
 * destroyItem removes it. isViewFromObject matches a page to the object that instantiateItem
 * returned.
 */
package bramenix.shayaristatus.statusquotes.mehfilshayari;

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

public class ShayariPagerAdapter extends PagerAdapter{
		
	LayoutInflater  inflater;
	private final Context context;
	private final String[] items;
	
	public ShayariPagerAdapter(Context context, String [] items)
	{
		this.context = context;
		this.items = items;
	}
	
	@Override
	public int getCount()
	{
		return items.length;
	}

	@Override
	public boolean isViewFromObject(View view, Object object)
	{
		// The cast requires the inflated layout's root to be a LinearLayout, or this throws
		// ClassCastException.
		return view == ((LinearLayout) object);
	}

	@SuppressLint("NewApi")
	@Override
	public Object instantiateItem(ViewGroup container, int position)
	{
		inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View itemView = inflater.inflate(R.layout.mirzagalib_viewpager_hindi, container, false);
		BrameNixTextViewWithFont tvStatus = (BrameNixTextViewWithFont) itemView.findViewById(R.id.tvMirzaGalibViewPager);
		// Trimming here means leading or trailing whitespace in items is not shown on the page.
		tvStatus.setText(items[position].trim());

		((ViewPager) container).addView(itemView);
		return itemView;
	}

	@Override
	public void destroyItem(View container, int position, Object object)
	{
		((ViewPager) container).removeView((View) object);
	}
}
