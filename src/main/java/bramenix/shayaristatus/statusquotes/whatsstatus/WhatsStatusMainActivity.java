/*
 * Hosts a tabbed ViewPager of nine language fragments, with an up button that goes through the
 * same back handling and a menu entry that opens WhatsStatusFavouriteActivity. Back must be
 * pressed twice within 2000 ms to leave; the first press only shows a toast.
 */
package bramenix.shayaristatus.statusquotes.whatsstatus;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.Toast;

import bramenix.shayaristatus.statusquotes.R;

@SuppressLint("NewApi")
public class WhatsStatusMainActivity extends android.support.v7.app.AppCompatActivity {

    /**
     * Starts at 0, so the first back press always shows the toast.
     */
    private long lastBackPressTime;

    private void setupViewPager(ViewPager viewPager) {
        TabPagerAdapter adapter = new TabPagerAdapter(getSupportFragmentManager());
        adapter.addFragment(new EnglishStatusFragment(), "English");
        adapter.addFragment(new HindiStatusFragment(), "Hindi");
        adapter.addFragment(new MarathiStatusFragment(), "Marathi");
        adapter.addFragment(new PunjabiStatusFragment(), "Punjabi");
        adapter.addFragment(new GujaratiStatusFragment(), "Gujarati");
        adapter.addFragment(new TamilStatusFragment(), "Tamil");
        adapter.addFragment(new TeluguStatusFragment(), "Telugu");
        adapter.addFragment(new KannadaStatusFragment(), "Kannad");
        adapter.addFragment(new BanglaStatusFragment(), "Bangali");
        viewPager.setAdapter(adapter);

    }

    @Override
    public void onBackPressed() {
        // Example: a press at time 10000 stores 10000; a second press at 11500 passes since 12000
        // > 11500 and exits, while one at 12500 shows the toast again and restarts the window.
        if (lastBackPressTime + 2000 > System.currentTimeMillis()) {
            super.onBackPressed();
            return;
        } else {
            Toast.makeText(getBaseContext(), "Press Back Again to Exit...!!!", Toast.LENGTH_SHORT).show();
        }
        lastBackPressTime = System.currentTimeMillis();
    }
    @SuppressLint("NewApi")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.whatsstatus_activity_main);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("Whatsapp Status");
        TabLayout tabLayout = (TabLayout) findViewById(R.id.tabLayoutWhatsStatus);
        ViewPager viewPager = (ViewPager) findViewById(R.id.viewPagerWhatsStatus);
        // The adapter is set before setupWithViewPager, which builds its tabs from the pager's
        // adapter.
        setupViewPager(viewPager);
        tabLayout.setupWithViewPager(viewPager);

    }

    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.whatsstatus_activity_main_favourite, menu);
        return super.onCreateOptionsMenu(menu);
    }

    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home) {
            // The up arrow thus follows the same double-press rule as the back button.
            onBackPressed();
        }
        // A separate if, not else-if; both branches fall through to the superclass call.
        if(id==R.id.myfavouritewhatsstatus){
            startActivity(new Intent(this, WhatsStatusFavouriteActivity.class));
        }
        return super.onOptionsItemSelected(item);
    }
}
