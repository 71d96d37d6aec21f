/*
 * Lists the Gujarati statuses whose fav column is 1 and opens the swipe screen on a tapped one.
 * onCreate only finds the views. onResume calls loadFavourites, which copies the bundled database
 * if needed and reads matching rows into two parallel arrays. It then either shows the empty
 * message or fills the list. Tapping a row starts GujaratiStatusFinalActivity with both arrays,
 * the position and a mode flag of 2.
 */
package bramenix.shayaristatus.statusquotes.gujaratistatus;

import android.content.Intent;
import android.database.Cursor;
import android.database.SQLException;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import bramenix.shayaristatus.statusquotes.BrameNixTextViewWithFont;
import bramenix.shayaristatus.statusquotes.R;

import java.io.IOException;

public class GujaratiStatusFavouriteActivity extends AppCompatActivity {

    BrameNixTextViewWithFont emptyView;
    ListView listView;
    Cursor cursor;
    String[] statuses;
    int[] statusIds;


    private void loadFavourites() {
        // Reset first, so a failed query leaves empty arrays and the empty message is shown.
        statuses = new String[0];
        statusIds = new int[0];
        StatusDatabaseHelper statusDatabaseHelper = new StatusDatabaseHelper(GujaratiStatusFavouriteActivity.this);
        try {
            statusDatabaseHelper.createDatabase();
        } catch (IOException ioe) {
            throw new Error("Unable to create database");
        }
        try {
            statusDatabaseHelper.openDatabase();
        } catch (SQLException sqle) {
            throw sqle;
        }

        try {
            // Columns are read by index: 0 gives the text and 2 the id, so the table's column
            // order matters.
            cursor = statusDatabaseHelper.database.rawQuery("SELECT * FROM status WHERE  fav = 1", null);
            statusIds = new int[cursor.getCount()];
            statuses = new String[cursor.getCount()];
            if (cursor.getCount() > 0) {
                cursor.moveToFirst();
                int i = 0;
                do {
                    statuses[i] = cursor.getString(0);
                    statusIds[i] = cursor.getInt(2);
                    i += 1;
                } while (cursor.moveToNext());
            }
            cursor.close();

        } catch (Exception e) {

            Log.v("Exception", e.toString());
        }
        statusDatabaseHelper.close();
        // When the result is empty, the message is shown and the list hidden; otherwise a new
        // adapter and listener are set on every load.
        if (statuses.length == 0) {
            emptyView.setVisibility(View.VISIBLE);
            listView.setVisibility(View.GONE);
            listView.setOnItemClickListener(null);
        } else {

            listView.setAdapter(new ShayariTextAdapter(GujaratiStatusFavouriteActivity.this, statuses));
            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                public void onItemClick(AdapterView<?> parent, View view, int position,
                                        long id) {
                    Intent showingStatus = new Intent(GujaratiStatusFavouriteActivity.this, GujaratiStatusFinalActivity.class);
                    // Mode 2 makes the final screen use the favourites title instead of a category
                    // title.
                    showingStatus.putExtra("STATUSID", 2);
                    showingStatus.putExtra("status", statuses);
                    showingStatus.putExtra("status_id", statusIds);
                    // Sent as a string; the final screen parses it back with Integer.parseInt.
                    showingStatus.putExtra("position", position + "");
                    startActivity(showingStatus);

                }
            });
        }
    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        setContentView(R.layout.gujaratistatus_activity_list);
        getSupportActionBar().setTitle("ફેવરિટ ગુજરાતી સ્ટેટ્સ");
        listView = (ListView) findViewById(R.id.lvGujaratiStatus);
        emptyView = (BrameNixTextViewWithFont) findViewById(R.id.tvGujaratiStatusShayari);

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        switch (menuItem.getItemId()) {
            case android.R.id.home:
                onBackPressed();
        }
        return super.onOptionsItemSelected(menuItem);
    }

    @Override
    protected void onResume() {
        // Loading on every resume rather than in onCreate picks up fav values changed while
        // another screen was in front.
        loadFavourites();
        super.onResume();
    }
}
