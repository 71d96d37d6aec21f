/*
 * Lists the status rows marked as favourite in the table named by the "table_name" extra, shown as
 * cards in a RecyclerView. The query runs again on every resume, so favourites changed on the
 * detail screen show up on return. Tapping a row opens GirlAttitudeFavouriteFinalActivity with the
 * tapped position and the table name. When no favourites exist, the list is hidden and an
 * empty-state text is shown.
 */
package bramenix.shayaristatus.statusquotes.attitude;

import android.content.Intent;
import android.database.Cursor;
import android.database.SQLException;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import bramenix.shayaristatus.statusquotes.R;

import java.io.IOException;
import java.util.ArrayList;

public class GirlAttitudeFavouriteActivity extends AppCompatActivity {

    DatabaseHelper databaseHelper;
    /**
     * ids and statuses are parallel: the same index refers to the same row.
     */
    ArrayList<String> ids;
    RecyclerView recyclerView;
    ArrayList<String> statuses;
    TextView emptyView;
    String tableName;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.girlattitude_fragment);
        this.getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        this.getSupportActionBar().setTitle("Favourite Attitude Status");

        LinearLayout myLayout = (LinearLayout)findViewById(R.id.llRoot);
        myLayout.setBackgroundResource(R.drawable.bramenix_main_bg);

        this.recyclerView = (RecyclerView) this.findViewById(R.id.rvGirlAttitudeStatusList);
        this.emptyView = (TextView) this.findViewById(R.id.tvGirlAttitudeStatus);

        // The table name is concatenated straight into the SQL in loadFavourites, so it must be a
        // real table name.
        tableName = getIntent().getStringExtra("table_name");

        RecyclerView.LayoutManager llm = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(llm);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.addOnItemTouchListener(new RecyclerItemClickListener(this, new RecyclerItemClickListener.OnItemClickListener() {
            public void onItemClick(View view, int position) {
                Intent intent = new Intent(GirlAttitudeFavouriteActivity.this, GirlAttitudeFavouriteFinalActivity.class);
                // The position is sent as a string and indexes the same favourite query that the
                // detail screen runs again before rotating its list.
                intent.putExtra("pos", "" + position);
                intent.putExtra("table_name", "" + tableName);
                startActivity(intent);
            }
        }));
    }

    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading here, not in onCreate, refreshes the list after returning from the detail
        // screen.
        loadFavourites();
    }

    public void loadFavourites() {
        this.ids = new ArrayList<>();
        this.statuses = new ArrayList<>();
        // Each load builds a new helper; createDatabase copies the asset only on the first run,
        // when the file does not yet exist.
        this.databaseHelper = new DatabaseHelper(this, "girlAttitude.sqlite");
        try {
            this.databaseHelper.createDatabase();
        } catch (IOException e) {
            throw new Error("Unable to create database");
        }
        try {
            this.databaseHelper.openDatabase();
        } catch (SQLException sqle) {
            throw sqle;
        }
        // Column 0 is read as the id and column 1 as the text; favorite is compared as the string
        // '1'.
        Cursor c = this.databaseHelper.database.rawQuery("SELECT * FROM " + tableName + " WHERE favorite='1'", null);
        while (c.moveToNext()) {
            this.ids.add(c.getString(0));
            this.statuses.add(c.getString(1));
        }
        c.close();
        this.databaseHelper.close();
        // statuses is never null here, so only the size check matters.
        if (this.statuses == null || this.statuses.size() == 0) {
            this.recyclerView.setVisibility(View.GONE);
            this.emptyView.setVisibility(View.VISIBLE);
            return;
        }
        // A new adapter is set on every load, with only the texts; ids is filled but not passed
        // on.
        this.recyclerView.setAdapter(new CardAttitudeAdapter(this, this.statuses));
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }
}
