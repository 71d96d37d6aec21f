package bramenix.shayaristatus.statusquotes.hindishayari;

import android.support.v4.app.f;
import android.support.v4.app.k;
import android.support.v4.app.o;

import java.util.ArrayList;
import java.util.List;

/**
 * Fragments and titles are kept in two parallel lists. addFragment appends to both, so fragment i
 * always pairs with title i.
 */
class TabPagerAdapter extends o {
    private final List<f> fragments = new ArrayList<>();
    private final List<String> titles = new ArrayList<>();

    public TabPagerAdapter(k fm) {
        super(fm);
    }

    /**
     * Returns how many fragments were added.
     */
    @Override
    public int e() {
        return fragments.size();
    }

    @Override
    public f t(int position) {
        return fragments.get(position);
    }

    @Override
    public CharSequence g(int position) {
        return titles.get(position);
    }

    public void addFragment(f fragment, String title){
        fragments.add(fragment);
        titles.add(title);
    }
}
