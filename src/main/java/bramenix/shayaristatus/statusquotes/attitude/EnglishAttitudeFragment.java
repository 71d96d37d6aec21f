/*
 * Lists the texts stored under category "english" in the message table in a vertical RecyclerView
 * drawn by TextAttitudeAdapter. onCreateView fixes the table and category, calls loadStatuses to
 * read girlAttitude.sqlite into statusTexts, and then gives that list to the adapter. Tapping a
 * row opens GirlAttitudeFinalActivity, passing the category, the tapped position and the table
 * name as string extras.
 */
package bramenix.shayaristatus.statusquotes.attitude;

import android.content.Intent;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import bramenix.shayaristatus.statusquotes.R;

import java.io.IOException;
import java.util.ArrayList;

public class EnglishAttitudeFragment extends Fragment {

    RecyclerView statusList;
    /**
     * Both lists grow together in loadStatuses; statusTexts is the one given to the adapter.
     */
    ArrayList<String> statusIds = new ArrayList<>();
    ArrayList<String> statusTexts = new ArrayList<>();
    DatabaseHelper dbHelper;

    String tableName;
    String category;

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup container, Bundle savedInstanceState) {
        View view = layoutInflater.inflate(R.layout.girlattitude_fragment, container, false);

        statusList = (RecyclerView) view.findViewById(R.id.rvGirlAttitudeStatusList);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);

        statusList.setHasFixedSize(true);
        statusList.setLayoutManager(layoutManager);
        statusList.setItemAnimator(new DefaultItemAnimator());

        // The query in loadStatuses uses both values, so they are set first.
        tableName = "message";
        category = "english";

        loadStatuses();

        // Loading happens before this line, so the adapter starts with the full category.
        RecyclerView.Adapter adapter = new TextAttitudeAdapter(getActivity(), statusTexts);

        statusList.setAdapter(adapter);

        // The position sent is the row's index in statusTexts, in query order, turned into a
        // string: the first row gives "0".
        statusList.addOnItemTouchListener(new RecyclerItemClickListener(getActivity(), new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                startActivity(new Intent(getActivity(), GirlAttitudeFinalActivity.class)
                        .putExtra("cat_name", "" + category)
                        .putExtra("pos", "" + position)
                        .putExtra("table_name", "" + tableName));
            }
        }));

        return view;
    }

    /**
     * Reads every row whose category matches. Column 0 is taken as id and column 1 as text, by
     * position under SELECT *. Rows are appended to both lists together, so index i in each comes
     * from the same row. Both lists are emptied first, so a view made again lists each row once.
     */
    void loadStatuses() {
        statusIds.clear();
        statusTexts.clear();
        // dbHelper is replaced by a new helper on each call; createDatabase runs before
        // openDatabase.
        dbHelper = new DatabaseHelper(getActivity(), "girlAttitude.sqlite");
        try {
            dbHelper.createDatabase();
        } catch (IOException e) {
            // The checked IOException becomes an unchecked Error that leaves onCreateView. The
            // SQLException catch rethrows the same object.
            throw new Error("Unable to create database");
        }
        try {
            dbHelper.openDatabase();
        } catch (SQLException sqle) {
            throw sqle;
        }
        Cursor cursor;
        SQLiteDatabase db = dbHelper.database;
        // category travels as a bound argument, while tableName is joined into the SQL text.
        cursor = db.rawQuery("SELECT * FROM " + tableName + " WHERE category=?", new String[]{category});
        while (cursor.moveToNext()) {
            statusIds.add(cursor.getString(0));
            statusTexts.add(cursor.getString(1));
        }
        // The lists hold all the data the fragment needs, so the cursor and helper are closed
        // here.
        cursor.close();
        dbHelper.close();
    }

}
