package bramenix.shayaristatus.statusquotes.islamicquotes;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Opens a prebuilt SQLite file shipped in the app's assets. It is copied into the app's databases
 * folder the first time, and later runs use that copy.
 */
public class AssetDatabaseHelper extends SQLiteOpenHelper {

    private static String DB_PATH;

    private static String DB_NAME ="data.sqlite";// Database name

    public SQLiteDatabase database;

    private final Context context;

    public AssetDatabaseHelper(Context context) {
        // Version 44 is passed to SQLiteOpenHelper, but onCreate and onUpgrade do nothing, so all
        // tables come only from the copied file.
        super(context, DB_NAME, null, 44);
        this.DB_PATH = "/data/data/" + context.getPackageName() + "/" + "databases/";
        this.context = context;
    }

    public void createDatabase() throws IOException {

        boolean dbExist = databaseExists();
        if (!dbExist) {
            // Opening through the helper first creates the databases folder and an empty file, so
            // the FileOutputStream below has a directory to write into. It is closed again before
            // the copy overwrites that file.
            this.getWritableDatabase().close();
            try {
                copyDatabase();
            } catch (IOException e) {
                // The IOException becomes an Error, which catch (Exception) blocks in callers do
                // not catch.
                throw new Error("Error copying database");
            }
        }
    }

    // Check database already exist or not
    private boolean databaseExists() {
        SQLiteDatabase checkDB = null;
        try {
            String path = DB_PATH + DB_NAME;
            // Existence is tested by trying to open the file. Any SQLiteException, such as a
            // missing file, counts as not existing.
            checkDB = SQLiteDatabase.openDatabase(path, null,
                    SQLiteDatabase.OPEN_READWRITE);
        } catch (SQLiteException e) {
        }
        if (checkDB != null) {
            checkDB.close();
        }
        return checkDB != null;
    }

    // Copy asset database into phone while first time fired.
    private void copyDatabase() throws IOException {

        InputStream myinput = context.getAssets().open(DB_NAME);
        String outfilename = DB_PATH + DB_NAME;
        OutputStream myoutput = new FileOutputStream(outfilename);
        byte[] buffer = new byte[1024];
        int length;
        // Copies in 1024-byte chunks until read returns -1 at end of stream.
        while ((length = myinput.read(buffer)) > 0) {
            myoutput.write(buffer, 0, length);
        }
        myoutput.flush();
        myoutput.close();
        myinput.close();
    }

    // Open database
    public void openDatabase() {
        String path = DB_PATH + DB_NAME;
         // Throws if the file is missing, so createDatabase has to run before this.
         database =SQLiteDatabase.openDatabase(path, null,
                SQLiteDatabase.OPEN_READWRITE);
    }

    // Close or destroy connection
    @Override
    public synchronized void close() {
        if (database != null)
            database.close();
        super.close();
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
