/*
 * Reads the MirzaGhalib table into a text array and an id array, lists the texts, and starts
 * MehfilShayariFinalActivity on a tap. onViewCreated makes sure the database file exists, opens
 * it, runs the query, closes the helper, and then binds the adapter. The intent carries both
 * arrays, the clicked index and the tag 0.
 */
package bramenix.shayaristatus.statusquotes.mehfilshayari;

import android.content.Intent;
import android.database.Cursor;
import android.database.SQLException;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import bramenix.shayaristatus.statusquotes.R;

public class MirzaGhalibFragment extends Fragment{
	
	String[] statuses;
	String[] statusIds;
	ListView listView;
	Cursor cursor;
	
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.mehfilshayari_fragment, container, false);
        return rootView;
    }
    
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState)
	{
		ShayariDatabaseHelper myDbHelper = new ShayariDatabaseHelper(getActivity());
		
		myDbHelper.createDatabase();
		 
		try {
			myDbHelper.openDatabase();
			
		}catch(SQLException sqle){
			throw sqle;
		}
		
		try{
			cursor = myDbHelper.database.rawQuery("SELECT * FROM MirzaGhalib", null);
			
			// With no rows both arrays are empty and the do-while below is skipped.
			statuses = new String[cursor.getCount()];
			statusIds = new String[cursor.getCount()];

			int position = 0;
			if(cursor.getCount()>0)
			{
				cursor.moveToFirst();
				
				do{	
					// Unlike the other fragments here, this one trims the text before storing it,
					// so surrounding whitespace from the table reaches neither the list nor the
					// next activity.
					statuses[position] = cursor.getString(4).trim();
					statusIds[position] = cursor.getString(0);
					position++;
				}while (cursor.moveToNext());
			}
			cursor.close ();
		}
		catch (Exception ex)
		{
			Log.v ("Exception", ex.toString());
		}
		myDbHelper.close();
		
		listView = (ListView) view.findViewById(R.id.lvMehfilShayariFragment);
		listView.setAdapter(new StatusListAdapter (this.getActivity(), statuses));
		
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener()
		{
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent intent = new Intent(getActivity(), MehfilShayariFinalActivity.class);
				intent.putExtra("status", statuses);
				intent.putExtra("status_id", statusIds);
				intent.putExtra("position", position);
				intent.putExtra("MehfilShayari", 0);
				startActivity(intent);
			}
		});
	}
}
