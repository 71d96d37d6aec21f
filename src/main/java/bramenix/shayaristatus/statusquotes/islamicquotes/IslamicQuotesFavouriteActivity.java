/*
 * Shows the quotes marked as favourites in the bundled quotes database and opens the pager
 * activity when one is tapped. The list is rebuilt in onResume rather than onCreate, so coming
 * back from the pager after toggling a favourite runs the query again. onCreate only looks up the
 * views, which must exist before loadFavourites touches them. Quote texts and their _id values are
 * gathered into two lists that stay index-aligned and are passed together in the intent.
 */
package bramenix.shayaristatus.statusquotes.islamicquotes;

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
import java.util.ArrayList;

public class IslamicQuotesFavouriteActivity extends AppCompatActivity {
    ListView listView;
    Cursor cursor;
    BrameNixTextViewWithFont emptyView;
    ArrayList<String> quotes;
    ArrayList<Integer> quoteIds;

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onResume() {
        // Runs after onCreate on first start and again each time the activity returns to the
        // front.
        loadFavourites();
        super.onResume();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        setContentView(R.layout.islamicquotes_activity_main);
        getSupportActionBar().setTitle("Favourite Islamic Quotes");

        listView = (ListView)findViewById(R.id.lvIslamicQuotes);
        emptyView = (BrameNixTextViewWithFont)findViewById(R.id.tvIslamicQuotesShayari);

    }

    private void loadFavourites(){
        quotes = new ArrayList<>();
        quoteIds = new ArrayList<>();
        AssetDatabaseHelper assetDBHelper = new AssetDatabaseHelper(IslamicQuotesFavouriteActivity.this);

        try {
            // A createDatabase IOException becomes an uncaught Error, and an SQLException from
            // openDatabase is rethrown unchanged, so the query below only runs against an opened
            // database.
            assetDBHelper.createDatabase();
        } catch (IOException ioe) {
            throw new Error("Unable to create database");
        }
        try {
            assetDBHelper.openDatabase();
        } catch (SQLException sqle) {
            throw sqle;
        }

        try {
            String q = "SELECT * FROM quotes WHERE  is_favourist = 1";
            cursor = assetDBHelper.database.rawQuery(q, null);
            if (cursor.getCount() > 0) {
                cursor.moveToFirst();

                do {
                    // Column 1 gives the quote text and column 0 the _id. Both are added in the
                    // same step, so index i in quotes matches index i in quoteIds.
                    quotes.add(cursor.getString(1));
                    quoteIds.add(cursor.getInt(0));
                } while (cursor.moveToNext());
            }
            cursor.close();
        }
        catch(Exception e){
            Log.e("Exception", e.toString() );
        }

        if(quotes != null && quotes.size() > 0){
            QuoteListAdapter quoteListAdapter = new QuoteListAdapter(IslamicQuotesFavouriteActivity.this, quotes);
            listView.setAdapter(quoteListAdapter);

            // listview single click listener
            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    Intent intent = new Intent(IslamicQuotesFavouriteActivity.this, IslamicQuotesFinalActivity.class);
                    intent.putExtra("POSITION", position);
                    // STATUSID 2 makes the pager activity use the favourites title. The whole
                    // lists travel with the tapped position so the pager can page through every
                    // favourite.
                    intent.putExtra("ISLAMICQUOTESSTATUS", quotes);
                    intent.putExtra("ISLAMICQUOTESSTATUSID", quoteIds);
                    intent.putExtra("STATUSID", 2);
                    startActivity(intent);
                }
            });
        }
        else{
            emptyView.setVisibility(View.VISIBLE);
            listView.setVisibility(View.GONE);
            listView.setOnItemClickListener(null);
        }
        assetDBHelper.close();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()){
            case android.R.id.home:
                onBackPressed();
        }

        return super.onOptionsItemSelected(item);
    }
}
