/*
 * Hosts the attitude categories as six tabs, English, Desi, MissYou, Cool, Happy and Killer, over
 * a ViewPager, and keeps the selected tab and the page in step in both directions. The back key
 * leaves only on a second press within two seconds. Home goes through that same rule. The options
 * menu opens the favourites list for the "message" table.
 */
package bramenix.shayaristatus.statusquotes.attitude;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.Toast;

import bramenix.shayaristatus.statusquotes.R;

public class GirlAttitudeMainActivity extends AppCompatActivity {

    /**
     * Starts at 0, so the first press always shows the toast, because 0 + 2000 is far below the
     * current time.
     */
    private long lastBackPressed;

    void setupTabs() {
        TabLayout tabLayout = (TabLayout) findViewById(R.id.tabLayoutGirlAttitude);

        TabLayout.Tab tabItemOne = tabLayout.newTab();
        tabItemOne.setText("English");
        tabLayout.addTab(tabItemOne);

        TabLayout.Tab tabItemTwo = tabLayout.newTab();
        tabItemTwo.setText("Desi");
        tabLayout.addTab(tabItemTwo);

        TabLayout.Tab tabItemThree = tabLayout.newTab();
        tabItemThree.setText("MissYou");
        tabLayout.addTab(tabItemThree);

        TabLayout.Tab tabItemFour = tabLayout.newTab();
        tabItemFour.setText("Cool");
        tabLayout.addTab(tabItemFour);

        TabLayout.Tab tabItemFive = tabLayout.newTab();
        tabItemFive.setText("Happy");
        tabLayout.addTab(tabItemFive);

        TabLayout.Tab tabItemSix = tabLayout.newTab();
        tabItemSix.setText("Killer");
        tabLayout.addTab(tabItemSix);

        tabLayout.setTabGravity(TabLayout.GRAVITY_CENTER);

        final ViewPager viewPager = (ViewPager) findViewById(R.id.viewPagerGirlAttitude);
        // The adapter is told the tab count, 6, so it serves one page per tab.
        TabPagerAdapter tabPagarAdapter = new TabPagerAdapter(getSupportFragmentManager(), tabLayout.getTabCount());
        viewPager.setAdapter(tabPagarAdapter);
        viewPager.setAdapter(tabPagarAdapter);
        // Page swipes move the selected tab; the listener below makes tab taps move the page.
        viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));

        tabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            public void onTabReselected(TabLayout.Tab tab) {
            }

            public void onTabSelected(TabLayout.Tab tab) {
                viewPager.setCurrentItem(tab.getPosition());
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Exit only when back is pressed twice within two seconds
        if (this.lastBackPressed + 2000 > System.currentTimeMillis()) {
            super.onBackPressed();
            return;
        }
        Toast.makeText(getBaseContext(), "Press Back Again to Exit...!!!", Toast.LENGTH_SHORT).show();
        // Recording the time starts the two-second window for the second press.
        this.lastBackPressed = System.currentTimeMillis();
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        setContentView(R.layout.girlattitude_activity_main);

        setupTabs();
    }

    public boolean onCreateOptionsMenu(Menu menu) {
        // Adds the favourites entry handled in onOptionsItemSelected.
        getMenuInflater().inflate(R.menu.girlattitude_activity_main_favourite, menu);
        return super.onCreateOptionsMenu(menu);
    }

    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home) {
            // Home goes through the double-press rule rather than finishing at once.
            onBackPressed();
        }

        if (id == R.id.myfavouritegirlattitudestatus) {
            Intent intent = new Intent(this, GirlAttitudeFavouriteActivity.class);
            // The favourites screen queries this table name directly.
            intent.putExtra("table_name", "message");
            startActivity(intent);
        }
        return super.onOptionsItemSelected(item);
    }
}
