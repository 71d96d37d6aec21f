/*
 * Backs a tabbed pager with fragments and their tab titles, held in two lists that addFragment
 * appends to together. Because both lists grow in step, the fragment at position i appears under
 * the title added with it, and the order of addFragment calls sets the tab order.
 */
package bramenix.shayaristatus.statusquotes.mehfilshayari;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

class TabFragmentAdapter extends FragmentPagerAdapter {
	
	private final List<Fragment> fragments = new ArrayList<Fragment>();
	private final List<String> titles = new ArrayList<String>();

	public TabFragmentAdapter(FragmentManager fm)
	{
		super(fm);
	}

	@Override
	public int getCount()
	{
		return fragments.size();
	}

	@Override
	public CharSequence getPageTitle(int position)
	{
		return titles.get(position);
	}
	
	@Override
	public Fragment getItem(int position)
	{
		return fragments.get(position);
	}

	public void addFragment(Fragment fragment, String title)
	{
		fragments.add(fragment);
		titles.add(title);
	}
}
