/*
 * Keeps a prebuilt SQLite file from the app's assets in the app's databases folder and opens it.
 * createDatabase tests whether the file opens; if it does not, it creates an empty database
 * through the helper and copies the asset over it. openDatabase opens that file into the public
 * database field, which callers query directly and close releases. onCreate and onUpgrade are
 * empty, so the tables come only from the copied file.
 */
package bramenix.shayaristatus.statusquotes.mehfilshayari;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class ShayariDatabaseHelper extends SQLiteOpenHelper{
	
	private static String databasePath;
	private static String databaseName = "shayariDB.sqlite";
	public SQLiteDatabase database;
	private final Context context;
	
	public ShayariDatabaseHelper(Context context)
	{		
		super(context, databaseName, null, 33);
		
		// Static, and rewritten by every constructor call.
		databasePath = "/data/data/" + context.getPackageName() + "/databases/";
		this.context = context;
	}
	
	public void createDatabase()
	{
		boolean databaseExist = checkDatabase();
		
		if(!databaseExist)
		{
			//create database
			this.getWritableDatabase().close();
			
			// getWritableDatabase above creates the databases folder and an empty file, so the
			// FileOutputStream in copyDatabase can open that path; the copy then overwrites the
			// file.
			try {
				copyDatabase();
			} catch (IOException e) {
				throw new Error("Error copying database");
			}
		}
		
	}
	
	private boolean checkDatabase()
	{
		SQLiteDatabase checkDB = null;
		
		try{
			String path = databasePath + databaseName;
			checkDB = SQLiteDatabase.openDatabase(path, null, SQLiteDatabase.OPEN_READWRITE);
		}
		catch(SQLiteException e)
		{
			//database does not exist yet
		}
		
		if(checkDB != null)
		{
			checkDB.close();
		}

		// True only when the file opened read-write. Any SQLiteException, such as one for a
		// missing file, leaves checkDB null and returns false.
		return checkDB != null ? true : false;		
	}
	
	// Copies the bundled database from the assets into the app's database folder
	private void copyDatabase() throws IOException
	{
		InputStream externalDbStream = context.getAssets().open(databaseName);
		String outputFileName = databasePath + databaseName;
		OutputStream localDbStream = new FileOutputStream(outputFileName);
		
		byte[] buffer = new byte[1024];
		int bytesRead;
		
		// read returns -1 at end of stream, which ends the loop. Each pass writes only the
		// bytesRead bytes that were filled.
		while((bytesRead = externalDbStream.read(buffer))>0)
		{
			localDbStream.write(buffer,0,bytesRead);
		}
		
		localDbStream.flush();
		localDbStream.close();
		externalDbStream.close();
	}
	
	public void openDatabase()
	{
		String path = databasePath + databaseName;
		database = SQLiteDatabase.openDatabase(path, null, SQLiteDatabase.OPEN_READWRITE);
	}
	
	@Override
	public synchronized void close()
	{
		if(database!= null)
		{
			database.close();
		}
		super.close();
	}
	
	@Override
	public void onCreate(SQLiteDatabase db) {}
	
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {}
}
