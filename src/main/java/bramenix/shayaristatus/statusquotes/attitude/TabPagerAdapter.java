package bramenix.shayaristatus.statusquotes.attitude;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

/**
 * Pages of GirlAttitudeMainActivity, one fragment per tab, in the tab order English, Desi,
 * MissYou, Cool, Happy, Killer.
 */
public class TabPagerAdapter extends FragmentStatePagerAdapter {

    private int numberOfTabs;

    public TabPagerAdapter(FragmentManager fm, int numberOfTabs) {
        super(fm);
        this.numberOfTabs = numberOfTabs;
    }

    /**
     * A new fragment for each call; a position past 5 gets null.
     */
    @Override
    public Fragment getItem(int position) {
        switch (position) {
            case 0:
                return new EnglishAttitudeFragment();
            case 1:
                return new DesiAttitudeFragment();
            case 2:
                return new MissYouAttitudeFragment();
            case 3:
                return new CoolAttitudeFragment();
            case 4:
                return new HappyAttitudeFragment();
            case 5:
                return new KillerAttitudeFragment();
            default:
                return null;
        }
    }

    @Override
    public int getCount() {
        return numberOfTabs;
    }
}
