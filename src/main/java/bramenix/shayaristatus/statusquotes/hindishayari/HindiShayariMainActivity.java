/*
 * Builds one home list by joining two string-array resources and a fixed last entry, then maps a
 * tapped position back to its source array to pick the next screen and its extras. Back and the
 * home arrow share one exit rule kept in lastBackPressTime, and all three favourite menu items
 * start the same screen, told apart only by an integer extra.
 */
package bramenix.shayaristatus.statusquotes.hindishayari;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import bramenix.shayaristatus.statusquotes.R;

/**
 * One list of the Hindi shayari categories, then the English shayari categories, then "Hindi
 * Status". The menu opens the three favourite lists; leaving needs two back presses within 2
 * seconds.
 */
public class HindiShayariMainActivity extends AppCompatActivity {

    /**
     * Time in milliseconds of the last press that showed the toast; 0 until the first one.
     */
    private long lastBackPressTime;
    ListView listView;
    /**
     * Filled in onCreate and read by the click listener, which maps positions through the two
     * title arrays.
     */
    String[] hindiTitles, englishTitles, categories;

    @Override
    public void onBackPressed() {
        // lastBackPressTime starts at 0, so the first press only shows the toast. A second press
        // within 2000 ms exits.
        if (lastBackPressTime + 2000 > System.currentTimeMillis()) {
            // Presses at 10000 ms and 11500 ms exit, since 10000 + 2000 is past 11500.
            super.onBackPressed();
            return;
        }
        Toast.makeText(getBaseContext(), "Press Back Again to Exit...!!!", Toast.LENGTH_SHORT).show();
        // Only a toast press is recorded, so after a press at 10000 a press at 12500 shows the
        // toast again and opens a new 2000 ms window.
        lastBackPressTime = System.currentTimeMillis();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The up arrow this enables arrives in onOptionsItemSelected as android.R.id.home.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        setContentView(R.layout.hindishayari_activity_shayaristatus_listview);
        getSupportActionBar().setTitle("Hindi Shayari");
        listView = (ListView) findViewById(R.id.lvHindiShayariStatus);

        // The title order must follow the array branches of the two list screens, which index
        // their titles by the same position.
        hindiTitles = getResources().getStringArray(R.array.Hindi_shayari_category);
        englishTitles = getResources().getStringArray(R.array.English_shayari_category);
        // One slot per title plus the fixed last one: 10 Hindi and 8 English titles give 19 slots,
        // 0 to 9 Hindi, 10 to 17 English, 18 "Hindi Status".
        categories = new String[hindiTitles.length + englishTitles.length + 1];
        System.arraycopy(hindiTitles, 0, categories, 0, hindiTitles.length);
        // English titles start at offset hindiTitles.length, right after the Hindi ones.
        System.arraycopy(englishTitles, 0, categories, hindiTitles.length, englishTitles.length);
        categories[categories.length - 1] = "Hindi Status";

        listView.setAdapter(new ShayariListAdapter2(this, categories));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent;
                // "status" carries the category titles of that kind, not statuses.
                if (position < hindiTitles.length) {
                    intent = new Intent(HindiShayariMainActivity.this, HindiShayariHindiShayariListActivity.class);
                    intent.putExtra("position", position);
                    intent.putExtra("status", hindiTitles);
                } else if (position < hindiTitles.length + englishTitles.length) {
                    intent = new Intent(HindiShayariMainActivity.this, HindiShayariEnglishShayariListActivity.class);
                    // Position is made relative to englishTitles: with 10 Hindi titles, a tap on
                    // row 12 sends 2, the third English title.
                    intent.putExtra("position", position - hindiTitles.length);
                    intent.putExtra("status", englishTitles);
                } else {
                    // Hindi status has no list screen: its swipe view opens at the first status.
                    intent = new Intent(HindiShayariMainActivity.this, HindiShayariHindiStatusFinalActivity.class);
                    // The whole Hindi_status array goes to the swipe screen; titlename is a
                    // one-element array and titlepos 0 points at its only entry.
                    intent.putExtra("status", getResources().getStringArray(R.array.Hindi_status));
                    intent.putExtra("position", 0);
                    intent.putExtra("titlename", new String[]{"Hindi Status"});
                    intent.putExtra("titlepos", 0);
                }
                startActivity(intent);
            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.hindishayari_activity_main_favourite, menu);
        return super.onCreateOptionsMenu(menu);
    }

    /**
     * The favourite items pick the list by "position": 0 English shayari, 1 Hindi shayari, 2
     * Hindi status.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // One intent serves all three favourite items; only its "position" extra differs.
        Intent intent = new Intent(this, HindiShayariFavouriteShayariListActivity.class);
        switch (item.getItemId()) {
            // The home arrow goes through onBackPressed, so the double-press rule applies to it
            // too.
            case android.R.id.home:
                onBackPressed();
                break;
            case R.id.myfavouriteenglishshayari:
                intent.putExtra("position", 0);
                startActivity(intent);
                break;
            case R.id.myfavouritehindishayari:
                intent.putExtra("position", 1);
                startActivity(intent);
                break;
            case R.id.myfavouritehindistatus:
                intent.putExtra("position", 2);
                startActivity(intent);
                break;
        }
        // The superclass result is returned for every item, including those handled above.
        return super.onOptionsItemSelected(item);
    }
}
