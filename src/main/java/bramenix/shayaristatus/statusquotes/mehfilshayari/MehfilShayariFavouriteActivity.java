/*
 * Shows a menu of five fixed labels and opens the favourites screen for the tapped one. onCreate
 * sets up the action bar and background and fills the ListView from the label array through
 * StatusListAdapter. A tap starts MehfilShayariFavouriteListActivity with the row index in the
 * "MehfilShayari" extra, which that screen uses to pick its table and title. The up arrow leaves
 * through onBackPressed.
 */
package bramenix.shayaristatus.statusquotes.mehfilshayari;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import bramenix.shayaristatus.statusquotes.R;

public class MehfilShayariFavouriteActivity extends AppCompatActivity {

    ListView listView;

    /**
     * Row order matters: each label's index is the number sent as the MehfilShayari extra, and the
     * receiving screen maps 0 to 4 to fixed tables and titles, so reordering or adding entries
     * needs matching changes there.
     */
    String[] poets ={"\u092e\u093f\u0930\u094d\u091c\u093c\u093e \u0917\u093c\u093e\u0932\u093f\u092c",
            "\u092e\u0940\u0930 \u0924\u0915\u093c\u0940 \u092e\u0940\u0930",
            "\u0926\u093e\u0917\u093c \u0926\u0947\u0939\u0932\u0935\u0940",
            "\u0907\u092c\u094d\u0930\u093e\u0939\u093f\u092e \u091c\u093c\u094c\u0915\u093c",
            "\u0905\u0915\u092c\u0930 \u0907\u0932\u093e\u0939\u093e\u092c\u093e\u0926\u0940"};

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // getSupportActionBar() returns null when the theme has no action bar, so this screen
        // depends on one.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        setContentView(R.layout.mehfilshayari_fragment);

        getSupportActionBar().setTitle("\u092b\u0947\u0935\u0930\u093f\u091f \u092e\u0947\u0939\u092b\u093f\u0932 \u0936\u093e\u092f\u0930\u0940");

        LinearLayout linearLayout=(LinearLayout)findViewById(R.id.llRoot);
        linearLayout.setBackgroundResource(R.drawable.bramenix_main_bg);

        listView = (ListView) findViewById(R.id.lvMehfilShayariFragment);

        StatusListAdapter adapter=new StatusListAdapter(this,poets);
        listView.setAdapter(adapter);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                // Each branch passes its own position, so tapping row 2 sends 2; a position
                // outside 0 to 4 starts nothing.
                if (position == 0){
                    Intent intent = new Intent(MehfilShayariFavouriteActivity.this, MehfilShayariFavouriteListActivity.class);
                    intent.putExtra("MehfilShayari", 0);
                    startActivity(intent);
                }else if (position == 1){
                    Intent intent = new Intent(MehfilShayariFavouriteActivity.this, MehfilShayariFavouriteListActivity.class);
                    intent.putExtra("MehfilShayari", 1);
                    startActivity(intent);
                }else if (position == 2){
                    Intent intent = new Intent(MehfilShayariFavouriteActivity.this, MehfilShayariFavouriteListActivity.class);
                    intent.putExtra("MehfilShayari", 2);
                    startActivity(intent);
                }else if (position == 3){
                    Intent intent = new Intent(MehfilShayariFavouriteActivity.this, MehfilShayariFavouriteListActivity.class);
                    intent.putExtra("MehfilShayari", 3);
                    startActivity(intent);
                }else if (position == 4){
                    Intent intent = new Intent(MehfilShayariFavouriteActivity.this, MehfilShayariFavouriteListActivity.class);
                    intent.putExtra("MehfilShayari", 4);
                    startActivity(intent);
                }
            }
        });

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The home id is the up arrow enabled in onCreate; it is routed to the same back handling
        // as the back key.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }
}
