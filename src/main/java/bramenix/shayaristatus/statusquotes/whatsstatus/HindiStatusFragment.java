/*
 * Turns the hindi_cat table into a clickable category list that launches WhatsStatusListActivity.
 * onCreateView inflates the layout, ensures the database file exists, opens the shared connection
 * and then fills the list, in that order. A tap passes the position counted from 1, the code "2"
 * and a title ending in " Whatsapp Status".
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

public class HindiStatusFragment extends android.support.v4.app.Fragment {
    ListView listView;
    StatusDatabaseHelper dbHelper;

    private void setupList() {
        final ArrayList<String> categories=new ArrayList<>();
        Cursor cursor = StatusDatabaseHelper.database.rawQuery("SELECT * FROM hindi_cat ", null);
        while (cursor.moveToNext()) {

            categories.add(cursor.getString(1));
        }
        cursor.close();
        PlainStatusAdapter plainServiceCategoryAdapter = new PlainStatusAdapter(getActivity(), categories);
        this.listView.setAdapter(plainServiceCategoryAdapter);
        // Registered after the adapter; categories is captured, so a tap at position p reads the
        // same name shown at row p.
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                Intent intent = new Intent(getActivity(),  WhatsStatusListActivity.class);
                intent.putExtra("MSGPOSITION", position + 1);
                // Each language fragment sends a different fixed string here; this one sends "2".
                intent.putExtra("WHATSAPPSTATUS", "2");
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
            dbHelper.prepareDatabase();
        } catch (IOException e) {
            e.printStackTrace();
        }
        // Must come before setupList, which reads the static connection field directly.
        dbHelper.openDatabase();
        setupList();
        return rootview;
    }

}
