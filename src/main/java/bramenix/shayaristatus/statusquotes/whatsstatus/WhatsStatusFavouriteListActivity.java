/*
 * Lists the statuses marked favourite in one language table and opens WhatsStatusFinalActivity
 * when one is tapped. onCreate reads the table index and title from the intent and finds the
 * empty-state view before calling loadFavourites. loadFavourites opens the database and queries
 * rows with favourite='1', then either shows the empty view or fills the list. A tap passes on the
 * position, the whole favourites list, the title and the table index, with "favouritemachw" set to
 * 1.
 */
package bramenix.shayaristatus.statusquotes.whatsstatus;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import bramenix.shayaristatus.statusquotes.BrameNixTextViewWithFont;
import bramenix.shayaristatus.statusquotes.R;

import java.io.IOException;
import java.util.ArrayList;

public class WhatsStatusFavouriteListActivity extends android.support.v7.app.AppCompatActivity {
    int categoryIndex;
    StatusDatabaseHelper dbHelper;
    TextView emptyView;
    ListView statusListView;
    String titleName;
    /**
     * Indexed by categoryIndex, which must be 0 to 8; the order matches the nine titles of the
     * category screen.
     */
    private String[] tableNames = new String[]{"english_status", "hindi_status", "marathi_status", "punjabi_status", "gujarati_status", "tamil_status", "telugu_status", "Kannad_status", "bangla_status"};

    private void loadFavourites() {
        this.dbHelper = new StatusDatabaseHelper(this);
        try {
            // An IOException here is only printed, and openDatabase still runs next.
            this.dbHelper.prepareDatabase();
        } catch (IOException e) {
            e.printStackTrace();
        }
        this.dbHelper.openDatabase();
        String whatsappStatus = getIntent().getExtras().getString("WHATSAPPSTATUS");
        this.statusListView = (ListView) findViewById(R.id.lvWhatsStatus);
        final ArrayList<String> favourites = new ArrayList<>();
        // The table comes from categoryIndex, so an index outside 0 to 8 throws here; only column
        // 2 (the third column) of each matching row is kept, as the status text.
        Cursor cursor = StatusDatabaseHelper.database.rawQuery("SELECT * FROM " + this.tableNames[this.categoryIndex] + " WHERE favourite='1'", null);
        while (cursor.moveToNext()) {
            favourites.add(cursor.getString(2));
        }
        cursor.close();
        // With no favourites, the empty view is shown and the method returns before any adapter or
        // click listener is set.
        if (favourites.size() == 0) {
            this.emptyView.setVisibility(View.VISIBLE);
            return;
        }
        this.emptyView.setVisibility(View.GONE);
        // "1", "4" and "6" to "9" get PlainStatusAdapter, while "2", "3" and "5" get
        // ListStatusAdapter; any other value leaves the list without an adapter.
        if (whatsappStatus.equalsIgnoreCase("1")) {
            this.statusListView.setAdapter(new PlainStatusAdapter(this, favourites));
        } else if (whatsappStatus.equalsIgnoreCase("2")) {
            this.statusListView.setAdapter(new ListStatusAdapter(this, favourites));
        } else if (whatsappStatus.equalsIgnoreCase("3")) {
            this.statusListView.setAdapter(new ListStatusAdapter(this, favourites));
        } else if (whatsappStatus.equalsIgnoreCase("4")) {
            this.statusListView.setAdapter(new PlainStatusAdapter(this, favourites));
        } else if (whatsappStatus.equalsIgnoreCase("5")) {
            this.statusListView.setAdapter(new ListStatusAdapter(this, favourites));
        } else if (whatsappStatus.equalsIgnoreCase("6")) {
            this.statusListView.setAdapter(new PlainStatusAdapter(this, favourites));
        } else if (whatsappStatus.equalsIgnoreCase("7")) {
            this.statusListView.setAdapter(new PlainStatusAdapter(this, favourites));
        } else if (whatsappStatus.equalsIgnoreCase("8")) {
            this.statusListView.setAdapter(new PlainStatusAdapter(this, favourites));
        } else if (whatsappStatus.equalsIgnoreCase("9")) {
            this.statusListView.setAdapter(new PlainStatusAdapter(this, favourites));
        }
        this.statusListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                Intent singleMsg = new Intent(WhatsStatusFavouriteListActivity.this, WhatsStatusFinalActivity.class);
                singleMsg.putExtra("item exact", favourites.get(position));
                singleMsg.putExtra("MSG POSITION", position);
                // No "favouriteni matakute" extra is sent, so the final screen's getInt reads it
                // as 0 and uses the page position itself as status_id.
                singleMsg.putExtra("WHOLELIST", favourites);
                singleMsg.putExtra("strTitleName", titleName);
                singleMsg.putExtra("favouritemachw", 1);
                singleMsg.putExtra("whichopen", categoryIndex);
                startActivity(singleMsg);
            }
        });
    }

    public void onBackPressed() {
        super.onBackPressed();
    }

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        setContentView(R.layout.whatsstatus_fragment);
        Intent intent = getIntent();
        // These must be read before loadFavourites, which uses categoryIndex; titleName is read
        // later by the click listener.
        this.categoryIndex = intent.getExtras().getInt("position");
        this.titleName = intent.getExtras().getString("TITLENAME");
        getSupportActionBar().setTitle(this.titleName);
        ((LinearLayout) findViewById(R.id.llRoot)).setBackgroundResource(R.drawable.bramenix_main_bg);
        // Must be found before loadFavourites runs, because that method shows or hides it.
        this.emptyView = (BrameNixTextViewWithFont) findViewById(R.id.tvWhatsStatus);
        loadFavourites();
    }

    public boolean onOptionsItemSelected(MenuItem item) {
        // Unlike the category screen, the home arrow here finishes the activity directly and
        // reports the item as handled.
        if (item.getItemId() != android.R.id.home) {
            return super.onOptionsItemSelected(item);
        }
        finish();
        return true;
    }
}
