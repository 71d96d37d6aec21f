/*
 * Lists the quotes whose is_new flag is 0 from the bundled quotes database and opens the pager
 * activity at the tapped quote. loadQuotes fills the index-aligned quotes and quoteIds lists
 * before the ListView is wired up. When nothing was loaded, a one-line placeholder list with no
 * click handling is shown instead. The options menu links to the favourites screen, and back must
 * be pressed twice within two seconds to leave.
 */
package bramenix.shayaristatus.statusquotes.islamicquotes;

import android.content.Intent;
import android.database.Cursor;
import android.database.SQLException;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import bramenix.shayaristatus.statusquotes.R;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;

public class IslamicQuotesMainActivity extends AppCompatActivity {
    ListView listView;
    Cursor cursor;
    ArrayList<String> quotes = new ArrayList<String>();
    ArrayList<Integer> quoteIds = new ArrayList<Integer>();
    private long lastBackPress;

    @Override
    public void onBackPressed() {
        // Two presses within 2000 ms leave. A press at 10000 ms records that time, and a second at
        // 11500 ms passes because 12000 > 11500, while one at 13000 ms only shows the toast again
        // and resets the timer. lastBackPress starts at 0, so the first press always shows the
        // toast.
        if (lastBackPress + 2000 > System.currentTimeMillis()){
            super.onBackPressed();
            return;
        } else {
            Toast.makeText(getBaseContext(), "Press Back Again to Exit...!!!", Toast.LENGTH_SHORT).show();
        }
        lastBackPress = System.currentTimeMillis();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        setContentView(R.layout.islamicquotes_activity_main);
        getSupportActionBar().setTitle("Islamic Quotes");
        // The lists are filled here, before the adapter choice below reads their size.
        loadQuotes();

        listView = (ListView) findViewById(R.id.lvIslamicQuotes);

        if(quotes != null && quotes.size() > 0){
            QuoteListAdapter quoteListAdapter = new QuoteListAdapter(IslamicQuotesMainActivity.this, quotes);
            listView.setAdapter(quoteListAdapter);

            // listview single click listener
            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    Intent intent = new Intent(IslamicQuotesMainActivity.this, IslamicQuotesFinalActivity.class);
                    intent.putExtra("POSITION", position);
                    intent.putExtra("ISLAMICQUOTESSTATUS", quotes);
                    intent.putExtra("ISLAMICQUOTESSTATUSID", quoteIds);
                    // STATUSID 1 makes the pager activity use the plain title rather than the
                    // favourites one.
                    intent.putExtra("STATUSID", 1);
                    startActivity(intent);
                }
            });
        }
        else {
            String[] values = new String[]{"Sorry, Right Now Islamic Quotes Not Available...!!!"};

            ArrayList<String> list = new ArrayList<>(Arrays.asList(values));
            // The anonymous subclass restyles the built-in simple row's text view to 18sp and
            // white after the superclass builds or reuses it.
            ArrayAdapter<String> adapter = new ArrayAdapter<String>(IslamicQuotesMainActivity.this, android.R.layout.simple_list_item_1, list){
                @Override
                public View getView(int position, View convertView, ViewGroup parent) {
                    View view = super.getView(position, convertView, parent);
                    TextView tv = (TextView) view.findViewById(android.R.id.text1);
                    tv.setTextSize(18);
                    tv.setTextColor(Color.WHITE);

                    // Return the view
                    return view;
                }

            };

            listView.setAdapter(adapter);
            // With no listener set, taps on the placeholder row do nothing.
            listView.setOnItemClickListener(null);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        MenuInflater menuInflater = getMenuInflater();
        menuInflater.inflate(R.menu.islamicquotes_activity_main_favourite, menu);

        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        int id = item.getItemId();

        switch (id){
            case android.R.id.home:
                onBackPressed();
                break;
            // Opens the favourites list, whose own onResume loads the data, so nothing is passed.
            case R.id.myfavouriteislamicquotes:
                startActivity(new Intent(this, IslamicQuotesFavouriteActivity.class));
                break;
        }

        return super.onOptionsItemSelected(item);
    }

    private void loadQuotes(){
        AssetDatabaseHelper assetDBHelper = new AssetDatabaseHelper(IslamicQuotesMainActivity.this);

        // An IOException from createDatabase becomes an uncaught Error, while openDatabase
        // failures propagate as the original SQLException.
        try {
            assetDBHelper.createDatabase();
        } catch (IOException ioe) {
            throw new Error("Unable to create database");
        }
        try {
            assetDBHelper.openDatabase();
        } catch (SQLException sqle) {
            throw sqle;
        }

        // A failure during the query is only logged, which leaves whatever rows were added so far
        // in the lists; the helper is still closed afterward.
        try {
            String q = "SELECT * FROM quotes where is_new=0";
            cursor = assetDBHelper.database.rawQuery(q, null);

            if (cursor.getCount() > 0) {
                cursor.moveToFirst();

                do {
                    quotes.add(cursor.getString(1));
                    quoteIds.add(cursor.getInt(0));
                } while (cursor.moveToNext());
            }
            cursor.close();
        }
        catch(Exception e){
            Log.v("Exception", e.toString() );
        }
        assetDBHelper.close();
    }
}
