/*
 * Lists the entries flagged as favourites in one of five tables and opens a tapped entry in
 * MehfilShayariFinalActivity. onCreate reads the "MehfilShayari" extra once into poetIndex, which
 * picks the table. onCreate and onResume then each open the database through
 * ShayariDatabaseHelper, select the rows with fav = 1, copy the text and id columns into the
 * parallel quotes and quoteIds arrays, and close the cursor and helper. They then show either the
 * empty text or the list. Because onResume runs after onCreate and on every return to the
 * foreground, the list is rebuilt each time and picks up fav changes made elsewhere.
 */
package bramenix.shayaristatus.statusquotes.mehfilshayari;

import android.content.Intent;
import android.database.Cursor;
import android.database.SQLException;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import bramenix.shayaristatus.statusquotes.BrameNixTextViewWithFont;
import bramenix.shayaristatus.statusquotes.R;

public class MehfilShayariFavouriteListActivity extends AppCompatActivity {

    BrameNixTextViewWithFont emptyView;

    ListView listView;

    Cursor cursor;

    /**
     * Parallel arrays: quoteIds[i] is the id column of the row whose text is quotes[i]; both are
     * replaced on every load.
     */
    String[] quotes, quoteIds;

    /**
     * Index 0 to 4 from the launching screen, selecting both the title and the table; it defaults
     * to 0 when the extra is absent.
     */
    int poetIndex;

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        setContentView(R.layout.mehfilshayari_fragment);

        LinearLayout linearLayout=(LinearLayout)findViewById(R.id.llRoot);
        linearLayout.setBackgroundResource(R.drawable.bramenix_main_bg);

        Intent intent = getIntent();
        poetIndex = intent.getIntExtra("MehfilShayari", 0);

        if (poetIndex == 0){
            getSupportActionBar().setTitle("\u092e\u093f\u0930\u094d\u091c\u093c\u093e \u0917\u093c\u093e\u0932\u093f\u092c \u092e\u0947\u0939\u092b\u093f\u0932 \u0936\u093e\u092f\u0930\u0940");
        }else if (poetIndex == 1){
            getSupportActionBar().setTitle("\u092e\u0940\u0930 \u0924\u0915\u093c\u0940 \u092e\u0940\u0930 \u092e\u0947\u0939\u092b\u093f\u0932 \u0936\u093e\u092f\u0930\u0940");
        }else if (poetIndex == 2){
            getSupportActionBar().setTitle("\u0926\u093e\u0917\u093c \u0926\u0947\u0939\u0932\u0935\u0940 \u092e\u0947\u0939\u092b\u093f\u0932 \u0936\u093e\u092f\u0930\u0940");
        }else if (poetIndex == 3){
            getSupportActionBar().setTitle("\u0907\u092c\u094d\u0930\u093e\u0939\u093f\u092e \u091c\u093c\u094c\u0915\u093c \u092e\u0947\u0939\u092b\u093f\u0932 \u0936\u093e\u092f\u0930\u0940");
        }else if (poetIndex == 4){
            getSupportActionBar().setTitle("\u0905\u0915\u092c\u0930 \u0907\u0932\u093e\u0939\u093e\u092c\u093e\u0926\u0940 \u092e\u0947\u0939\u092b\u093f\u0932 \u0936\u093e\u092f\u0930\u0940");
        }

        emptyView = (BrameNixTextViewWithFont) findViewById(R.id.tvMehfilShayari);

        listView = (ListView) findViewById(R.id.lvMehfilShayariFragment);

        ShayariDatabaseHelper shayariDatabaseHelper = new ShayariDatabaseHelper(this);

        // The database is opened before any query, since rawQuery below goes through the helper's
        // public database field.
        shayariDatabaseHelper.createDatabase();
        try {
            shayariDatabaseHelper.openDatabase();
        } catch (SQLException sqle) {
            throw sqle;
        }

        try {

            String query = "";

            // Each index maps to one table with the same column layout; an index outside 0 to 4
            // leaves the query empty.
            if (poetIndex == 0){
                query = "SELECT * FROM MirzaGhalib " +
                        "WHERE fav =1";
            }else if (poetIndex == 1){
                query = "SELECT * FROM MirTaqiMir " +
                        "WHERE fav =1";
            }else if (poetIndex == 2){
                query = "SELECT * FROM DaagDehlvi " +
                        "WHERE fav =1";
            }else if (poetIndex == 3){
                query = "SELECT * FROM IbrahimZauq " +
                        "WHERE fav =1";
            }else if (poetIndex == 4){
                query = "SELECT * FROM AkbarAllahabadi " +
                        "WHERE fav =1";
            }

            cursor = shayariDatabaseHelper.database.rawQuery(query, null);

            // Arrays are sized to the row count before reading, so with 3 matching rows both get
            // length 3 and index runs 0, 1, 2 in the loop below.
            quotes = new String[cursor.getCount()];

            quoteIds = new String[cursor.getCount()];

            int index = 0;

            // moveToFirst is only called when a row exists; the do-while then reads that first row
            // before advancing.
            if (cursor.getCount() > 0) {

                cursor.moveToFirst();

                do {
                    // Columns are read by position: the table must keep the text at column 4 and
                    // the id at column 0, whatever their names.
                    quotes[index] = cursor.getString(4);

                    quoteIds[index] = cursor.getString(0);

                    index++;

                } while (cursor.moveToNext());
            }
            cursor.close();
        } catch (Exception exe) {
            Log.v("Exception", exe.toString());
        }
        // The rows are already copied into arrays, so the helper is closed before the views are
        // bound.
        shayariDatabaseHelper.close();

        // An empty result hides the list and shows the empty-state text; otherwise the list is
        // filled and shown again.
        if (quotes.length == 0) {
            emptyView.setVisibility(View.VISIBLE);
            listView.setVisibility(View.GONE);
        } else {
            emptyView.setVisibility(View.GONE);
            listView.setVisibility(View.VISIBLE);
            StatusListAdapter adapter = new StatusListAdapter(this, quotes);
            listView.setAdapter(adapter);
            // The listener reads the quotes, quoteIds and poetIndex fields at click time, so after
            // a reload in onResume it sends the current arrays.
            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {

                    Intent intent = new Intent(MehfilShayariFavouriteListActivity.this, MehfilShayariFinalActivity.class);
                    // The whole list and its ids are sent with the tapped position, and poetIndex
                    // names the table they came from.
                    intent.putExtra("status", quotes);
                    intent.putExtra("status_id", quoteIds);
                    intent.putExtra("position", position);
                    intent.putExtra("MehfilShayari", poetIndex);
                    startActivity(intent);
                }
            });
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Repeats the load from onCreate so that returning from MehfilShayariFinalActivity or any
     * other screen shows the current favourites; a fresh helper is created and closed on each
     * call.
     */
    @Override
    protected void onResume() {
        super.onResume();

        ShayariDatabaseHelper shayariDatabaseHelper = new ShayariDatabaseHelper(this);

        shayariDatabaseHelper.createDatabase();
        try {
            shayariDatabaseHelper.openDatabase();
        } catch (SQLException sqle) {
            throw sqle;
        }

        try {

            String query = "";

            if (poetIndex == 0){
                query = "SELECT * FROM MirzaGhalib " +
                        "WHERE fav =1";
            }else if (poetIndex == 1){
                query = "SELECT * FROM MirTaqiMir " +
                        "WHERE fav =1";
            }else if (poetIndex == 2){
                query = "SELECT * FROM DaagDehlvi " +
                        "WHERE fav =1";
            }else if (poetIndex == 3){
                query = "SELECT * FROM IbrahimZauq " +
                        "WHERE fav =1";
            }else if (poetIndex == 4){
                query = "SELECT * FROM AkbarAllahabadi " +
                        "WHERE fav =1";
            }

            cursor = shayariDatabaseHelper.database.rawQuery(query, null);

            quotes = new String[cursor.getCount()];

            quoteIds = new String[cursor.getCount()];

            int index = 0;

            if (cursor.getCount() > 0) {

                cursor.moveToFirst();

                do {
                    quotes[index] = cursor.getString(4);

                    quoteIds[index] = cursor.getString(0);

                    index++;

                } while (cursor.moveToNext());
            }
            cursor.close();
        } catch (Exception exe) {
            Log.v("Exception", exe.toString());
        }
        shayariDatabaseHelper.close();

        // If the last favourite was removed since the previous load, this branch hides the list
        // and shows the empty text.
        if (quotes.length == 0) {
            emptyView.setVisibility(View.VISIBLE);
            listView.setVisibility(View.GONE);
        } else {
            emptyView.setVisibility(View.GONE);
            listView.setVisibility(View.VISIBLE);
            // A new adapter is built over the fresh array on each load rather than updating the
            // old one.
            StatusListAdapter adapter = new StatusListAdapter(this, quotes);
            listView.setAdapter(adapter);
            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {

                    Intent intent = new Intent(MehfilShayariFavouriteListActivity.this, MehfilShayariFinalActivity.class);
                    intent.putExtra("status", quotes);
                    intent.putExtra("status_id", quoteIds);
                    intent.putExtra("position", position);
                    intent.putExtra("MehfilShayari", poetIndex);
                    startActivity(intent);
                }
            });
        }
    }
}
