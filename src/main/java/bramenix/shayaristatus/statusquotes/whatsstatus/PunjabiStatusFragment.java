/*
 * Lists punjabi_cat entries and opens WhatsStatusListActivity for whichever entry is tapped. The
 * list comes from a raw query on the shared static connection, so onCreateView opens that
 * connection before calling setupList. Tapping sends the position plus 1, the fixed code "4" and a
 * title from the entry text.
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

public class PunjabiStatusFragment extends android.support.v4.app.Fragment {
    ListView listView;
    StatusDatabaseHelper dbHelper;

    private void setupList() {
        final ArrayList<String> categories = new ArrayList<>();
        Cursor cursor = StatusDatabaseHelper.database.rawQuery("SELECT * FROM punjabi_cat ", null);
        while (cursor.moveToNext()) {

            // getString(1) takes the second column of each row; the first column is skipped.
            categories.add(cursor.getString(1));
        }
        // The names are already copied into the list, so the adapter never needs the cursor.
        cursor.close();
        PlainStatusAdapter plainServiceCategoryAdapter = new PlainStatusAdapter(getActivity(), categories);
        this.listView.setAdapter(plainServiceCategoryAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                Intent intent = new Intent(getActivity(), WhatsStatusListActivity.class);
                intent.putExtra("MSGPOSITION", position + 1);
                intent.putExtra("WHATSAPPSTATUS", "4");
                intent.putExtra("TITLENAME", categories.get(position) + " Whatsapp Status");
                startActivity(intent);
            }
        });

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootview = inflater.inflate(R.layout.whatsstatus_fragment, container, false);
        listView = (ListView) rootview.findViewById(R.id.lvWhatsStatus);
        dbHelper = new StatusDatabaseHelper(getActivity());
        try {
            // Copies the asset only when the file is absent; a failed copy is printed and
            // openDatabase still runs.
            dbHelper.prepareDatabase();
        } catch (IOException e) {
            e.printStackTrace();
        }
        dbHelper.openDatabase();
        setupList();
        return rootview;
    }
}
