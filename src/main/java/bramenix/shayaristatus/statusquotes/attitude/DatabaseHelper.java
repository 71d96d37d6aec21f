/*
 * Copies a prebuilt SQLite file from the app assets into the app's databases directory and opens
 * it directly for reading and writing. Callers call createDatabase, then openDatabase, then read
 * from the public database field, then close. createDatabase checks whether the file already
 * opens, and copies the asset only when it does not. onCreate and onUpgrade do nothing, so the
 * file's contents come only from the copied asset.
 */
package bramenix.shayaristatus.statusquotes.attitude;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class DatabaseHelper extends SQLiteOpenHelper {
    /**
     * Both path fields are static, so every instance shares them; each constructor call overwrites
     * them with its own package path and name.
     */
    private static String databaseName = "girlAttitude.sqlite";
    private static String databasePath = "/data/data/com.demo.myapplication/databases/";
    SQLiteDatabase database;
    private final Context context;

    public DatabaseHelper(Context context,String db_name) {
        // Version 11 is passed, but with empty onCreate and onUpgrade no schema is built or
        // migrated here.
        super(context, db_name, null, 11);
        this.context = context;
        databasePath = "/data/data/" + this.context.getPackageName() + "/databases/";
        databaseName = db_name;
    }

    public void onCreate(SQLiteDatabase db) {
    }

    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    // Copies the bundled database from the assets when it does not exist yet
    public void createDatabase() throws IOException {
        if (!checkDatabase()) {
            // Creates the databases directory and an empty file first, so the FileOutputStream
            // below has a directory to write into. The handle is closed before the copy overwrites
            // that file.
            getWritableDatabase().close();
            try {
                copyDatabase();
            } catch (IOException e) {
                // The IOException becomes an Error, so the throws clause never reaches callers
                // from this path.
                throw new Error("Error copying database");
            }
        }
    }

    public void openDatabase() {
        this.database = SQLiteDatabase.openDatabase(databasePath + databaseName, null, SQLiteDatabase.OPEN_READWRITE);
    }

    private boolean checkDatabase() {
        SQLiteDatabase db = null;
        try {
            // A missing or unopenable file raises SQLiteException, which is swallowed; the method
            // returns true only when the open succeeded.
            db = SQLiteDatabase.openDatabase(databasePath + databaseName, null, SQLiteDatabase.OPEN_READWRITE);
        } catch (SQLiteException e) {
        }
        if (db != null) {
            db.close();
        }
        if (db != null) {
            return true;
        }
        return false;
    }

    private void copyDatabase() throws IOException {
        // The asset must have exactly the same name as the database passed to the constructor.
        InputStream ip = this.context.getAssets().open(databaseName);
        OutputStream op = new FileOutputStream(databasePath + databaseName);
        byte[] buffer = new byte[1024];
        while (true) {
            // read returns -1 at end of stream, which takes the else branch that flushes and
            // closes both streams.
            int length = ip.read(buffer);
            if (length > 0) {
                op.write(buffer, 0, length);
            } else {
                op.flush();
                op.close();
                ip.close();
                return;
            }
        }
    }

    public synchronized void close() {
        // Closes the handle from openDatabase as well as any handle the base helper holds.
        if (this.database != null) {
            this.database.close();
        }
        super.close();
    }
}
