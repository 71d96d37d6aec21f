/*
 * Follows the same flow as the other fragments in this package, here over the IbrahimZauq table.
 * onCreateView inflates the shared list layout. onViewCreated loads the table through
 * ShayariDatabaseHelper into parallel text and id arrays and shows the texts in the list. On a tap
 * it starts MehfilShayariFinalActivity with both arrays, the tapped index and the tag 3.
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

public class IbrahimZauqFragment extends Fragment {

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
			cursor = myDbHelper.database.rawQuery("SELECT * FROM IbrahimZauq", null);
			
			statuses = new String[cursor.getCount()];
			statusIds = new String[cursor.getCount()];

			int position = 0;
			// On an empty table moveToFirst is skipped, the arrays have length 0, and the list
			// shows nothing.
			if(cursor.getCount()>0)
			{
				cursor.moveToFirst();
				
				do{	
					// The fifth column is stored as it comes, without trimming. The first column
					// is kept as the row's id at the same index.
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
				intent.putExtra("position", position);
				intent.putExtra("MehfilShayari", 3);
				startActivity(intent);
			}
		});
	}
}
