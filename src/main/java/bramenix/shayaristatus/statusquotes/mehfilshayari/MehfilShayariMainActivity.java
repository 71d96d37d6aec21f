/*
 * Hosts the five poet tabs of the shayari section and links to the favourites screen. onCreate
 * builds a TabFragmentAdapter with one fragment per poet, in the order whose indices 0 to 4
 * MehfilShayariFinalActivity uses as its category numbers. It then binds the pager to the
 * TabLayout. Back needs two presses within two seconds to leave.
 */
package bramenix.shayaristatus.statusquotes.mehfilshayari;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.Toast;

import bramenix.shayaristatus.statusquotes.R;

public class MehfilShayariMainActivity extends android.support.v7.app.AppCompatActivity {

    private long lastBackPressTime;

    private void setupPager(ViewPager mehfilShayariViewPager) {
        TabFragmentAdapter shayariFragmentAdapter = new TabFragmentAdapter(getSupportFragmentManager());
        shayariFragmentAdapter.addFragment(new MirzaGhalibFragment(),"मिर्ज़ा ग़ालिब");
        shayariFragmentAdapter.addFragment(new MirTaqiMirFragment(),"मीर तक़ी मीर");
        shayariFragmentAdapter.addFragment(new DaagDehlviFragment(),"दाग़ देहलवी");
        shayariFragmentAdapter.addFragment(new IbrahimZauqFragment(),"इब्राहिम ज़ौक़");
        shayariFragmentAdapter.addFragment(new AkbarAllahabadiFragment(),"अकबर इलाहाबादी");
        mehfilShayariViewPager.setAdapter(shayariFragmentAdapter);
    }

    @Override
    public void onBackPressed() {
        // lastBackPressTime starts at 0, so the first press only shows the toast. For example, a
        // press at 10,000 ms followed by one at 11,500 ms exits because 12,000 > 11,500, while one
        // at 12,500 ms shows the toast again and restarts the window.
        if (lastBackPressTime + (2 * 1000) > System.currentTimeMillis()) {
            super.onBackPressed();
            return;
        }
        Toast.makeText(getBaseContext(), "Press Back Again to Exit...!!!", Toast.LENGTH_SHORT).show();
        lastBackPressTime = System.currentTimeMillis();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        setContentView(R.layout.mehfilshayari_activity_main);
        getSupportActionBar().setTitle("मेहफिल शायरी");


        TabLayout shayariTabLayout = (TabLayout) findViewById(R.id.tabLayoutMehfilShayari);
        ViewPager shayariViewPager = (ViewPager) findViewById(R.id.viewPagerMehfilShayari);

        setupPager(shayariViewPager);

        shayariTabLayout.setupWithViewPager(shayariViewPager);

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        getMenuInflater().inflate(R.menu.mehfilshayari_activity_main_favourite, menu);

        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        int id = item.getItemId();

        // The home arrow goes through the same two-press rule instead of closing at once.
        if (id == android.R.id.home) {
            onBackPressed();
        }

        // The favourites screen is opened on top, and this activity stays on the back stack.
        if (id == R.id.myfavouritemehfilshayari){
            Intent intent = new Intent(this, MehfilShayariFavouriteActivity.class);
            startActivity(intent);
        }

        return super.onOptionsItemSelected(item);
    }
}
