/*
 * Lists every status of one category from one language table and opens WhatsStatusFinalActivity
 * when one is tapped. onCreate reads the title and finds the list view, then calls loadStatuses.
 * loadStatuses opens the database, picks the table from the "WHATSAPPSTATUS" string "1" to "9",
 * and selects the rows whose cat_id equals "MSGPOSITION". It keeps each row's id and text, takes
 * the first id as the offset the final screen adds to a page position, and passes the whole text
 * list on.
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

import bramenix.shayaristatus.statusquotes.R;

import java.io.IOException;
import java.util.ArrayList;

public class WhatsStatusListActivity extends android.support.v7.app.AppCompatActivity {
    /**
     * Holds the first row's id. The final screen computes status_id as idOffset plus the tapped
     * position, which lands on the intended row only when ids run consecutively in query order;
     * for example, ids 41, 42, 43 and position 2 give 43.
     */
    int idOffset;
    /**
     * Used only inside loadStatuses. It stays null when "WHATSAPPSTATUS" is not "1" to "9", and
     * then moveToNext throws.
     */
    Cursor cursor;
    StatusDatabaseHelper dbHelper;
    ListView statusListView;
    ArrayList<String> statusIds = new ArrayList<>();
    ArrayList<String> statusTexts = new ArrayList<>();
    String titleName;

    private void loadStatuses() {
        this.dbHelper = new StatusDatabaseHelper(this);
        try {
            this.dbHelper.prepareDatabase();
        } catch (IOException e) {
            e.printStackTrace();
        }
        this.dbHelper.openDatabase();
        Intent msgIntent = getIntent();
        int categoryIndex = msgIntent.getExtras().getInt("MSGPOSITION");
        final String whatsappStatus = msgIntent.getExtras().getString("WHATSAPPSTATUS");
        // "1" to "9" map to the same nine tables, in the same order, as the tableNames arrays of
        // the other screens; cat_id is compared as a quoted value.
        if (whatsappStatus.equalsIgnoreCase("1")) {
            this.cursor = StatusDatabaseHelper.database.rawQuery("SELECT * FROM english_status WHERE cat_id='" + categoryIndex + "'", null);
        } else if (whatsappStatus.equalsIgnoreCase("2")) {
            this.cursor = StatusDatabaseHelper.database.rawQuery("SELECT * FROM hindi_status WHERE cat_id='" + categoryIndex + "'", null);
        } else if (whatsappStatus.equalsIgnoreCase("3")) {
            this.cursor = StatusDatabaseHelper.database.rawQuery("SELECT * FROM marathi_status WHERE cat_id='" + categoryIndex + "'", null);
        } else if (whatsappStatus.equalsIgnoreCase("4")) {
            this.cursor = StatusDatabaseHelper.database.rawQuery("SELECT * FROM punjabi_status WHERE cat_id='" + categoryIndex + "'", null);
        } else if (whatsappStatus.equalsIgnoreCase("5")) {
            this.cursor = StatusDatabaseHelper.database.rawQuery("SELECT * FROM gujarati_status WHERE cat_id='" + categoryIndex + "'", null);
        } else if (whatsappStatus.equalsIgnoreCase("6")) {
            this.cursor = StatusDatabaseHelper.database.rawQuery("SELECT * FROM tamil_status WHERE cat_id='" + categoryIndex + "'", null);
        } else if (whatsappStatus.equalsIgnoreCase("7")) {
            this.cursor = StatusDatabaseHelper.database.rawQuery("SELECT * FROM telugu_status WHERE cat_id='" + categoryIndex + "'", null);
        } else if (whatsappStatus.equalsIgnoreCase("8")) {
            this.cursor = StatusDatabaseHelper.database.rawQuery("SELECT * FROM Kannad_status WHERE cat_id='" + categoryIndex + "'", null);
        } else if (whatsappStatus.equalsIgnoreCase("9")) {
            this.cursor = StatusDatabaseHelper.database.rawQuery("SELECT * FROM bangla_status WHERE cat_id='" + categoryIndex + "'", null);
        }
        // Column 1 holds the id and column 2 the text; both lists grow in step, so index i in each
        // refers to the same row.
        while (this.cursor.moveToNext()) {
            this.statusIds.add(this.cursor.getString(1));
            this.statusTexts.add(this.cursor.getString(2));
        }
        this.cursor.close();
        // An empty result makes get(0) throw, and a non-numeric first id makes parseInt throw.
        this.idOffset = Integer.parseInt(this.statusIds.get(0));
        // Uses the same adapter split as the favourites list: "2", "3" and "5" use
        // ListStatusAdapter, and the rest use PlainStatusAdapter.
        if (whatsappStatus.equalsIgnoreCase("1")) {
            this.statusListView.setAdapter(new PlainStatusAdapter(this, this.statusTexts));
        } else if (whatsappStatus.equalsIgnoreCase("2")) {
            this.statusListView.setAdapter(new ListStatusAdapter(this, this.statusTexts));
        } else if (whatsappStatus.equalsIgnoreCase("3")) {
            this.statusListView.setAdapter(new ListStatusAdapter(this, this.statusTexts));
        } else if (whatsappStatus.equalsIgnoreCase("4")) {
            this.statusListView.setAdapter(new PlainStatusAdapter(this, this.statusTexts));
        } else if (whatsappStatus.equalsIgnoreCase("5")) {
            this.statusListView.setAdapter(new ListStatusAdapter(this, this.statusTexts));
        } else if (whatsappStatus.equalsIgnoreCase("6")) {
            this.statusListView.setAdapter(new PlainStatusAdapter(this, this.statusTexts));
        } else if (whatsappStatus.equalsIgnoreCase("7")) {
            this.statusListView.setAdapter(new PlainStatusAdapter(this, this.statusTexts));
        } else if (whatsappStatus.equalsIgnoreCase("8")) {
            this.statusListView.setAdapter(new PlainStatusAdapter(this, this.statusTexts));
        } else if (whatsappStatus.equalsIgnoreCase("9")) {
            this.statusListView.setAdapter(new PlainStatusAdapter(this, this.statusTexts));
        }
        this.statusListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                Intent singleMsg = new Intent(WhatsStatusListActivity.this, WhatsStatusFinalActivity.class);
                singleMsg.putExtra("item exact", statusTexts.get(position));
                singleMsg.putExtra("MSG POSITION", position);
                singleMsg.putExtra("WHOLELIST", statusTexts);
                singleMsg.putExtra("favouriteni matakute", idOffset);
                // Converts the one-based string to a zero-based table index; for example, "3"
                // gives 2, which is marathi_status in the final screen's array.
                singleMsg.putExtra("whichopen", Integer.valueOf(whatsappStatus).intValue() - 1);
                singleMsg.putExtra("strTitleName", titleName);
                // A value of 0 keeps the favourite button visible on the final screen.
                singleMsg.putExtra("favouritemachw", 0);
                startActivity(singleMsg);
            }
        });
    }

    public void onBackPressed() {
        super.onBackPressed();
    }

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.whatsstatus_fragment);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        ((LinearLayout) findViewById(R.id.llRoot)).setBackgroundResource(R.drawable.bramenix_main_bg);
        Intent msgIntent = getIntent();
        this.titleName = msgIntent.getExtras().getString("TITLENAME");
        getSupportActionBar().setTitle(this.titleName);
        // Must be found before loadStatuses runs, because that method sets its adapter and click
        // listener.
        this.statusListView = (ListView) findViewById(R.id.lvWhatsStatus);
        loadStatuses();
    }

    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() != android.R.id.home) {
            return super.onOptionsItemSelected(item);
        }
        finish();
        return true;
    }
}
