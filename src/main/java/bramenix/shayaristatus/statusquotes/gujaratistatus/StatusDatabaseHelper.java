/*
 * Provides the bundled gujaratistatus.sqlite file as a read-write SQLite database. createDatabase
 * copies it from the assets into the app's databases folder only when opening that path fails.
 * openDatabase then opens it into the public database field that callers query, and close releases
 * both that handle and the helper's own.
 */
package bramenix.shayaristatus.statusquotes.gujaratistatus;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class StatusDatabaseHelper extends SQLiteOpenHelper {

    private static String databaseName = "gujaratistatus.sqlite";
    private static String dbPath;
    public SQLiteDatabase database;
    private final Context context;

    public StatusDatabaseHelper(Context context) {
        // Version 55 is passed, but onCreate and onUpgrade are empty, so those callbacks never
        // change the copied file.
        super(context, databaseName, null, 55);
        // Static and rewritten by every constructor; all instances in one app build the same path.
        dbPath = "/data/data/" + context.getPackageName() + "/databases/";
        this.context = context;
    }

    /**
     * Treats the file as present when it opens read-write; any SQLiteException counts as absent.
     */
    private boolean checkDatabase() {
        SQLiteDatabase checkdb = null;
        try {
            checkdb = SQLiteDatabase.openDatabase(dbPath + databaseName, null, SQLiteDatabase.OPEN_READWRITE);
        } catch (SQLiteException e) {
        }
        if (checkdb != null)
            checkdb.close();

        return checkdb != null;
    }

    // Copies the bundled database from the assets into the app's database folder
    private void copyDatabase() throws IOException {
        InputStream assetsDB = this.context.getAssets().open(databaseName);
        String outFileName = dbPath + databaseName;
        OutputStream dbOut = new FileOutputStream(outFileName);
        byte[] buffer = new byte[1024];
        int length;
        // Copies in 1024-byte chunks until read returns 0 or -1.
        while ((length = assetsDB.read(buffer)) > 0) {
            dbOut.write(buffer, 0, length);
        }
        dbOut.flush();
        dbOut.close();
        assetsDB.close();
    }

    public synchronized void close() {
        if (database != null)
            database.close();
        super.close();
    }

    public void createDatabase() throws IOException {
        boolean dbExist = checkDatabase();
        if (!dbExist) {
            // Opening through the helper first creates the databases folder and an empty file,
            // which is closed again before the copy overwrites it.
            this.getWritableDatabase().close();
            try {
                copyDatabase();
            } catch (IOException e) {
                // A failed copy becomes an Error, which callers catching IOException do not catch.
                throw new Error("Error copying database");
            }
        }
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /**
     * Must run after createDatabase; until then the file may not exist and this call throws.
     */
    public void openDatabase() {
        String mPath = dbPath + databaseName;
        database = SQLiteDatabase.openDatabase(mPath, null, SQLiteDatabase.OPEN_READWRITE);
    }
}
