/*
 * Lists the quotes whose fav column is 1 in Quote_Master and opens MirzaGalibFinalActivity at the
 * tapped one. loadFavourites runs on every onResume, so a quote unmarked on the pager screen drops
 * out of this list on return. Texts and ids are collected into two parallel lists, and both are
 * passed in the intent with the tapped position.
 */
package bramenix.shayaristatus.statusquotes.mirzagalib;

import android.content.Intent;
import android.database.Cursor;
import android.database.SQLException;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import bramenix.shayaristatus.statusquotes.BrameNixTextViewWithFont;
import bramenix.shayaristatus.statusquotes.R;

import java.io.IOException;
import java.util.ArrayList;

public class MirzaGalibFavouriteActivity extends AppCompatActivity {

	ListView listView;
	BrameNixTextViewWithFont emptyView;

	/**
	 * Entry i holds column 1 of a row and statusIds entry i holds column 0 of the same row; the
	 * pager screen looks up rows by Quote_Id using that pairing.
	 */
	ArrayList<String> statusList;
	ArrayList<Integer> statusIds;
	Cursor cursor;

	/**
	 * Both lists are rebuilt from scratch on each call, so nothing carries over from an earlier
	 * resume; createDatabase has to run before openDatabase.
	 */
	private void loadFavourites() {
		statusList = new ArrayList<String>();
		statusIds = new ArrayList<Integer>();
		QuoteDatabaseHelper myDbHelper = new QuoteDatabaseHelper(this);
		try {
			myDbHelper.createDatabase();
		} catch (IOException ioe) {
			throw new Error("Unable to create database");
		}
		try {
			myDbHelper.openDatabase();
		} catch (SQLException sqle) {
			throw sqle;
		}

		try {
			String sql = "SELECT * FROM Quote_Master WHERE  fav = 1";
			cursor = myDbHelper.database.rawQuery(sql, null);
			if (cursor.getCount() > 0) {
				// move to first row
				cursor.moveToFirst();
				do {
					String status = cursor.getString(1);
					statusList.add(status);
					statusIds.add(cursor.getInt(0));
				} while (cursor.moveToNext());
			}
			cursor.close();
		} catch (Exception e) {
			Log.e("Exception", e.toString());
		}
		myDbHelper.close();
		if(statusList != null && statusList.size() > 0){
			emptyView.setVisibility(View.GONE);
			listView.setVisibility(View.VISIBLE);
			listView.setAdapter(new QuoteListAdapter(MirzaGalibFavouriteActivity.this, statusList));
			listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
					Intent intent = new Intent(MirzaGalibFavouriteActivity.this, MirzaGalibFinalActivity.class);
					intent.putExtra("POSITION", position);
					intent.putExtra("MIRZAGALIBSTATUS", statusList);
					intent.putExtra("MIRZAGALIBSTATUSID", statusIds);
					
					startActivity(intent);
				}
			});
		} else{
			emptyView.setVisibility(View.VISIBLE);
			listView.setVisibility(View.GONE);
			listView.setOnItemClickListener(null);
		}
		
	}

	public void onBackPressed() {
		super.onBackPressed();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		setContentView(R.layout.mirzagalib_activity_favourites);

		listView = (ListView) findViewById(R.id.lvMirzaGalibFavourite);
		emptyView = (BrameNixTextViewWithFont) findViewById(R.id.tvMirzaGalibFavourite);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		
		switch (item.getItemId()) {
		case android.R.id.home:
			onBackPressed();
		default:
			break;
		}

		return super.onOptionsItemSelected(item);
	}

	@Override
	protected void onResume() {
		loadFavourites();
		super.onResume();
	}

}
