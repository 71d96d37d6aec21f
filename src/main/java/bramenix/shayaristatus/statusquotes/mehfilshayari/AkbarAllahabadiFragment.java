/*
 * Fills a ListView with every row of the AkbarAllahabadi table and opens
 * MehfilShayariFinalActivity on the tapped row. onViewCreated copies column 4 of each row into
 * statusTexts and column 0 into statusIds. It closes the cursor and the helper before the adapter
 * is built, so the list and the click handler work only from these in-memory arrays. Both arrays
 * go to the detail screen with the tapped index and category 4, which that activity maps to the
 * same table.
 */
package bramenix.shayaristatus.statusquotes.mehfilshayari;

import android.content.Intent;
import android.database.Cursor;
import android.database.SQLException;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import bramenix.shayaristatus.statusquotes.R;

public class AkbarAllahabadiFragment extends android.support.v4.app.Fragment {

    ListView listView;
    Cursor cursor;
    String[] statusTexts;
    String[] statusIds;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.mehfilshayari_fragment, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {

        ShayariDatabaseHelper shayariDatabaseHelper = new ShayariDatabaseHelper(getActivity());
        shayariDatabaseHelper.createDatabase();
        try {
            shayariDatabaseHelper.openDatabase();
        }catch (SQLException sqle){
            throw sqle;
        }

        try {
            cursor = shayariDatabaseHelper.database.rawQuery("SELECT * FROM AkbarAllahabadi", null);
            // Both arrays are sized from the row count and filled at the same index j, so
            // statusIds[i] is the id of the text in statusTexts[i]. An empty table gives two
            // zero-length arrays and an empty list.
            statusTexts = new String[cursor.getCount()];
            statusIds = new String[cursor.getCount()];
            if (cursor.getCount()>0){
                int j = 0;
                cursor.moveToFirst();

                do{

                    statusTexts[j] = cursor.getString(4);
                    statusIds[j] = cursor.getString(0);

                    j++;
                }while (cursor.moveToNext());
            }
            cursor.close();
        }catch (Exception e){
            // Any failure in the query or in the copy loop is only logged, and the list is still
            // built from whatever the arrays hold.
            Log.v("Exception", e.toString());
        }
        shayariDatabaseHelper.close();

        listView = (ListView) view.findViewById(R.id.lvMehfilShayariFragment);

        StatusListAdapter shayariAdapter= new StatusListAdapter(getActivity(),statusTexts);

        listView.setAdapter(shayariAdapter);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                Intent intent = new Intent(getActivity(),MehfilShayariFinalActivity.class);
                intent.putExtra("status",statusTexts);
                intent.putExtra("status_id",statusIds);
                intent.putExtra("position",position);
                // Category 4 selects the AkbarAllahabadi table and its title in
                // MehfilShayariFinalActivity.
                intent.putExtra("MehfilShayari",4);
                startActivity(intent);

            }
        });

    }
}
