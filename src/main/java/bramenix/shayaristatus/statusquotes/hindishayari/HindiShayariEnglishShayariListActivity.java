/*
 * Lists the shayari of one English category and opens the swipe viewer when a row is tapped. The
 * incoming "position" picks one of ten string-array resources (0 to 9). It also indexes the
 * incoming "status" array, which holds category titles here. A tap passes the shayari array, the
 * row index, the titles and the category index on to `HindiShayariEnglishShayariFinalActivity`.
 */
package bramenix.shayaristatus.statusquotes.hindishayari;

import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import bramenix.shayaristatus.statusquotes.R;

public class HindiShayariEnglishShayariListActivity extends AppCompatActivity {


    ListView listView;
    /**
     * Category index from the intent. It is also forwarded as "titlepos".
     */
    int position;
    /**
     * `titleNames` is filled from the "status" extra; `statuses` is loaded from resources.
     */
    String[] statuses, titleNames;

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onCreate(android.os.Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        setContentView(R.layout.hindishayari_activity_shayaristatus_listview);
        listView = findViewById(R.id.lvHindiShayariStatus);

        android.content.Intent intent = getIntent();
        position = intent.getIntExtra("position", 0);
        titleNames = intent.getStringArrayExtra("status");

        // A position outside 0..9 matches no branch and leaves `statuses` null.
        if (position == 0) {
            statuses = getResources().getStringArray(R.array.English_love_shayari);
        } else if (position == 1) {
            statuses = getResources().getStringArray(R.array.English_romantic_shayari);

        } else if (position == 2) {
            statuses = getResources().getStringArray(R.array.English_funny_shayari);

        } else if (position == 3) {
            statuses = getResources().getStringArray(R.array.English_Friend_shayari);

        } else if (position == 4) {
            statuses = getResources().getStringArray(R.array.English_miss_you_shayari);

        } else if (position == 5) {
            statuses = getResources().getStringArray(R.array.English_sad_shayari);

        } else if (position == 6) {
            statuses = getResources().getStringArray(R.array.English_Funny_Attitude_shayari);

        } else if (position == 7) {
            statuses = getResources().getStringArray(R.array.English_Attitude_shayari);

        } else if (position == 8) {
            statuses = getResources().getStringArray(R.array.English_propose_shayari);

        } else if (position == 9) {
            statuses = getResources().getStringArray(R.array.English_birthday_shayari);

        }
        // The same index picks the title, so `titleNames` needs more than `position` entries.
        getSupportActionBar().setTitle(titleNames[position]);

        listView.setAdapter(new ShayariListAdapter2(HindiShayariEnglishShayariListActivity.this, statuses));

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {


            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {

                android.content.Intent i = new android.content.Intent(HindiShayariEnglishShayariListActivity.this, HindiShayariEnglishShayariFinalActivity.class);
                i.putExtra("status", statuses);
                // This `position` is the tapped row, which shadows the field; the category index
                // is reached through the qualified `this` below.
                i.putExtra("position", position);
                i.putExtra("titlename", titleNames);
                i.putExtra("titlepos", HindiShayariEnglishShayariListActivity.this.position);

                startActivity(i);

            }
        });

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {
            case android.R.id.home:
                // The up arrow goes through `onBackPressed`, then the super result is returned.
                onBackPressed();
                break;
        }
        return super.onOptionsItemSelected(item);
    }


}
