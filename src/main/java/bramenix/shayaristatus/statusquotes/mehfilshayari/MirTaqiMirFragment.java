/*
 * Loads the MirTaqiMir table into parallel text and id arrays, shows the texts in the shared list
 * layout, and starts MehfilShayariFinalActivity on a tap. The database must be created or copied,
 * then opened, before the query runs, and it is closed once the arrays are filled. A tap passes
 * both arrays, the index and the tag 1.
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

public class MirTaqiMirFragment extends Fragment{
	
	String[] statuses;
	String[] statusIds;
	ListView listView;
	Cursor cursor;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState)
	{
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
			// There is no ORDER BY, so the list shows rows in the order the query returns them,
			// and the index sent on a tap refers to that same order.
			cursor = myDbHelper.database.rawQuery("SELECT * FROM MirTaqiMir", null);
			
			statuses = new String[cursor.getCount()];
			statusIds = new String[cursor.getCount()];
			
			int position = 0;
			if(cursor.getCount()>0)
			{
				cursor.moveToFirst();
				
				do{	
					statuses[position] = cursor.getString(4);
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
				// Index of the tapped row in the arrays sent above; with five rows, tapping the
				// last one sends 4.
				intent.putExtra("position", position);
				intent.putExtra("MehfilShayari", 1);
				startActivity(intent);
			}
		});
	}
}
