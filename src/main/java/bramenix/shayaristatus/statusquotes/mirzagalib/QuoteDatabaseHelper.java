/*
 * Uses a prebuilt SQLite file shipped in the app's assets as the app database. createDatabase
 * copies it into the app's databases directory when no file there can be opened. openDatabase then
 * opens that copy read-write into the public database field for callers to query. onCreate and
 * onUpgrade do nothing, so the schema comes only from the copied file. Callers call
 * createDatabase, then openDatabase, then close.
 */
package bramenix.shayaristatus.statusquotes.mirzagalib;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class QuoteDatabaseHelper extends SQLiteOpenHelper {

    /**
     * Static, and rebuilt from the package name by every constructor call.
     */
    private static String databasePath;
    private static String databaseName = "mirzaghalib.sqlite";
    private final Context context;
    public SQLiteDatabase database;

    public QuoteDatabaseHelper(Context context) {
        super(context, databaseName, null, 1);
        this.databasePath = "/data/data/" + context.getPackageName() + "/databases/";
        this.context = context;
    }

    /**
     * Counts the file as present only if it opens read-write; an SQLiteException, such as for a
     * missing file, counts as absent.
     */
    private boolean databaseExists() {
        SQLiteDatabase tempDB = null;
        try {
            tempDB = SQLiteDatabase.openDatabase(databasePath + databaseName, null, SQLiteDatabase.OPEN_READWRITE);
        } catch (SQLiteException e) {
        }
        if (tempDB != null)
            tempDB.close();
        return tempDB != null ? true : false;
    }

    /**
     * Streams the asset to the database path in 1024-byte chunks; read returns -1 at the end of
     * the stream, which ends the loop.
     */
    private void copyDatabase() throws IOException {
        InputStream myInput = context.getAssets().open(databaseName);
        String outFileName = databasePath + databaseName;
        OutputStream myOutput = new FileOutputStream(outFileName);

        byte[] buffer = new byte[1024];
        int length;
        while ((length = myInput.read(buffer)) > 0) {
            myOutput.write(buffer, 0, length);
        }
        myOutput.flush();
        myOutput.close();
        myInput.close();
    }

    @Override
    public void onCreate(SQLiteDatabase db) {

    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }

    @Override
    public synchronized void close() {
        // Closes the handle opened by openDatabase as well as any handle the base helper holds.
        if (database != null)
            database.close();
        super.close();
    }

    /**
     * getWritableDatabase first makes sure the databases directory exists, so FileOutputStream can
     * open the path. Its handle is closed before the copy overwrites the empty database it created.
     */
    public void createDatabase() throws IOException {
        // A copy happens only when no openable file exists, so an existing database is not
        // overwritten; a copy failure surfaces as an Error.
        if (!databaseExists()) {
            this.getWritableDatabase().close();
            try {
                copyDatabase();
            } catch (IOException e) {
                throw new Error("Error copying database");
            }
        }
    }

    public void openDatabase() {
        // Throws SQLiteException if the file cannot be opened read-write.
        database = SQLiteDatabase.openDatabase(databasePath + databaseName, null, SQLiteDatabase.OPEN_READWRITE);

    }
}
