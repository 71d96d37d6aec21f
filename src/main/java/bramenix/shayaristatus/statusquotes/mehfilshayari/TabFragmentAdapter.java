package bramenix.shayaristatus.statusquotes.mehfilshayari;

import android.support.v4.app.f;
import android.support.v4.app.k;
import android.support.v4.app.o;

import java.util.ArrayList;
import java.util.List;

/**
 * fragments and titles are parallel lists. addFragment is their only writer, so sizes and order
 * always match.
 */
class TabFragmentAdapter extends o {
	
	private final List<f> fragments = new ArrayList<f>();
	private final List<String> titles = new ArrayList<String>();

	public TabFragmentAdapter(k fm)
	{
		super(fm);
	}

	@Override
	public int e()
	{
		return fragments.size();
	}

	@Override
	public CharSequence g(int position)
	{
		return titles.get(position);
	}
	
	@Override
	public f t(int position)
	{
		return fragments.get(position);
	}

	/**
	 * Call order sets tab order.
	 */
	public void addFragment(f fragment, String title)
	{
		fragments.add(fragment);
		titles.add(title);
	}
}
