/*
 * Reads the kannad_cat table into a list of names and opens WhatsStatusListActivity for the one
 * tapped. The database work happens in onCreateView: prepareDatabase, then openDatabase on the
 * static connection, then setupList. The launched activity gets the 1-based row number, the code
 * "8" and the row text plus " Whatsapp Status".
 */
package bramenix.shayaristatus.statusquotes.whatsstatus;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import bramenix.shayaristatus.statusquotes.R;

import java.io.IOException;
import java.util.ArrayList;

public class KannadaStatusFragment extends android.support.v4.app.Fragment {
    ListView listView;
    StatusDatabaseHelper dbHelper;

    private void setupList() {
        final ArrayList<String> categories = new ArrayList<>();
        // Goes through the static connection opened in onCreateView, not through dbHelper.
        Cursor cursor = StatusDatabaseHelper.database.rawQuery("SELECT * FROM kannad_cat ", null);
        while (cursor.moveToNext()) {

            categories.add(cursor.getString(1));
        }
        cursor.close();
        PlainStatusAdapter plainServiceCategoryAdapter = new PlainStatusAdapter(getActivity(), categories);
        this.listView.setAdapter(plainServiceCategoryAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                Intent intent = new Intent(getActivity(), WhatsStatusListActivity.class);
                // Example: the third row, position 2, sends 3.
                intent.putExtra("MSGPOSITION", position + 1);
                intent.putExtra("WHATSAPPSTATUS", "8");
                intent.putExtra("TITLENAME", categories.get(position) + " Whatsapp Status");
                startActivity(intent);
            }
        });

    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without attaching; the returned view is attached by the fragment machinery.
        View rootview = inflater.inflate(R.layout.whatsstatus_fragment, container, false);
        listView = (ListView) rootview.findViewById(R.id.lvWhatsStatus);
        dbHelper = new StatusDatabaseHelper(getActivity());
        try {
            // Does nothing when the database file already exists, so a file from an earlier run is
            // reused as is.
            dbHelper.prepareDatabase();
        } catch (IOException e) {
            e.printStackTrace();
        }
        dbHelper.openDatabase();
        setupList();
        return rootview;
    }
}
