/*
 * Lists every row of the DaagDehlvi table and opens MehfilShayariFinalActivity when a row is
 * tapped. onCreateView inflates the shared list layout. onViewCreated copies the bundled database
 * in if it is missing, reads the table into two parallel arrays, closes the helper, and binds the
 * texts to the list. A tap sends both arrays, the tapped index and the tag 2 to the next activity.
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

public class DaagDehlviFragment extends Fragment{
	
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
		
		// Has to come before openDatabase, which opens the copied file by its path and fails if
		// the file is not there yet.
		myDbHelper.createDatabase();
		 
		try {
			myDbHelper.openDatabase();
			
		}catch(SQLException sqle){
			throw sqle;
		}
		
		try{
			cursor = myDbHelper.database.rawQuery("SELECT * FROM DaagDehlvi", null);
			
			// Both arrays take the row count as their length, so index i in each refers to the
			// same row.
			statuses = new String[cursor.getCount()];
			statusIds = new String[cursor.getCount()];
			
			int position = 0;
			if(cursor.getCount()>0)
			{
				cursor.moveToFirst();
				
				do{	
					// The fifth column becomes the shown text, and the first column is kept beside
					// it as the row's id.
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
				intent.putExtra("MehfilShayari", 2);
				startActivity(intent);
			}
		});
	}
}
