/*
 * Lists the statuses of one Gujarati category and opens the swipe screen on a tapped one. onCreate
 * reads the category names and the tapped index from the intent, then copies or opens the bundled
 * database through StatusDatabaseHelper. It loads that category's rows into parallel text and id
 * arrays and binds the texts to the list.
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

import bramenix.shayaristatus.statusquotes.R;

import java.io.IOException;
import java.util.ArrayList;

public class GujaratiStatusListActivity extends AppCompatActivity {
    ListView listView;
    ArrayList<String> titles;
    Cursor cursor;
    String[] statuses;
    int[] statusIds;
    /**
     * Static so GujaratiStatusFinalActivity can read it to build its title; it holds the last
     * category opened.
     */
    public static int selectedPosition;

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        setContentView(R.layout.gujaratistatus_activity_list);

        Intent intent = getIntent();
        titles = intent.getStringArrayListExtra("name");
        // Defaults to 0, the first category, when the extra is absent.
        selectedPosition = intent.getIntExtra("postittle", 0);
        getSupportActionBar().setTitle(titles.get(selectedPosition) + " ગુજરાતી સ્ટેટ્સ");
        StatusDatabaseHelper statusDatabaseHelper = new StatusDatabaseHelper(GujaratiStatusListActivity.this);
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

            // Category ids start at 1 while positions start at 0: tapping the first category
            // (position 0) queries catid = 1.
            cursor = statusDatabaseHelper.database.rawQuery("SELECT * FROM status where catid = " + (selectedPosition + 1), null);
            statusIds = new int[cursor.getCount()];
            statuses = new String[cursor.getCount()];
            if (cursor.getCount() > 0) {
                cursor.moveToFirst();
                int i = 0;
                do {
                    // Column 0 is the status text and column 2 its id, read by position from
                    // SELECT *.
                    statuses[i] = cursor.getString(0);
                    statusIds[i] = cursor.getInt(2);
                    i += 1;
                } while (cursor.moveToNext());
            }
            cursor.close();

        } catch (Exception e) {

            Log.v("Exception", e.toString());
        }
        // The cursor is already closed; the adapter and the click handler use only the arrays.
        statusDatabaseHelper.close();
        listView = (ListView) findViewById(R.id.lvGujaratiStatus);
        listView.setAdapter(new ShayariTextAdapter(GujaratiStatusListActivity.this, statuses));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {
                Intent showingShayari = new Intent(GujaratiStatusListActivity.this, GujaratiStatusFinalActivity.class);
                // Sent as text; the final screen parses it into the start of its rotation.
                showingShayari.putExtra("position", position + "");
                showingShayari.putExtra("status", statuses);
                showingShayari.putExtra("status_id", statusIds);
                // The names go along with mode 1 so the final screen can take its title from them.
                showingShayari.putExtra("titlename", titles);
                showingShayari.putExtra("STATUSID", 1);
                startActivity(showingShayari);

            }

        });

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        switch (menuItem.getItemId()) {
            case android.R.id.home:
                onBackPressed();
        }
        return super.onOptionsItemSelected(menuItem);
    }
}
