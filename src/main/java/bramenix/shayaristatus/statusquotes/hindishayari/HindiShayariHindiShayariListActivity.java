/*
 * Lists the shayari of one Hindi category and opens the swipe screen when a row is tapped. The
 * "position" extra picks one of ten string-array resources, indices 0 to 9, and the "status" extra
 * supplies the category names used for the title. A tap forwards the whole array, the tapped row,
 * the names and the category index to HindiShayariHindiShayariFinalActivity.
 */
package bramenix.shayaristatus.statusquotes.hindishayari;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import bramenix.shayaristatus.statusquotes.R;

public class HindiShayariHindiShayariListActivity extends AppCompatActivity {


    ListView listView;
    /**
     * The category's lines, loaded from resources in onCreate and sent unchanged to the detail
     * screen.
     */
    String[] shayaris;

    /**
     * Category index from the intent; a value outside 0 to 9 leaves shayaris null when the adapter
     * is built.
     */
    int position;
    String[] titleNames;

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        setContentView(R.layout.hindishayari_activity_shayaristatus_listview);
        this.listView = (ListView) findViewById(R.id.lvHindiShayariStatus);
        Intent intent = getIntent();
        this.position = intent.getIntExtra("position", 0);
        // The category names arrive under the "status" key and are indexed by position for the
        // title, so the array needs an entry at that index.
        this.titleNames = intent.getStringArrayExtra("status");
        if (this.position == 0) {
            this.shayaris = getResources().getStringArray(R.array.Hindi_love_shayari);
        } else if (this.position == 1) {
            this.shayaris = getResources().getStringArray(R.array.Hindi_romantic_shayari);
        } else if (this.position == 2) {
            this.shayaris = getResources().getStringArray(R.array.Hindi_sad_shayari);
        } else if (this.position == 3) {
            this.shayaris = getResources().getStringArray(R.array.Hindi_friend_shayari);
        } else if (this.position == 4) {
            this.shayaris = getResources().getStringArray(R.array.Hindi_bewafa_shayari);
        } else if (this.position == 5) {
            this.shayaris = getResources().getStringArray(R.array.Hindi_funny_shayari);
        } else if (this.position == 6) {
            this.shayaris = getResources().getStringArray(R.array.Hindi_valentine_shayari);
        } else if (this.position == 7) {
            this.shayaris = getResources().getStringArray(R.array.Hindi_judai_shayari);
        } else if (this.position == 8) {
            this.shayaris = getResources().getStringArray(R.array.Hindi_morning_shayari);
        } else if (this.position == 9) {
            this.shayaris = getResources().getStringArray(R.array.Hindi_night_shayari);
        }
        getSupportActionBar().setTitle(this.titleNames[this.position]);
        this.listView.setAdapter(new ShayariListAdapter2(this, this.shayaris));
        this.listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                // Inside this callback position is the tapped row and hides the field of the same
                // name; the category index is read through the outer instance below.
                Intent intent = new Intent(HindiShayariHindiShayariListActivity.this, HindiShayariHindiShayariFinalActivity.class);
                intent.putExtra("status", shayaris);
                intent.putExtra("position", position);
                intent.putExtra("titlename", titleNames);
                // Becomes titlepos on the next screen, which uses it to pick its title from
                // titleNames.
                intent.putExtra("titlepos", HindiShayariHindiShayariListActivity.this.position);
                startActivity(intent);



            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Home behaves like back.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }
}
