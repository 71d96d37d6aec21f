package bramenix.shayaristatus.statusquotes.whatsstatus;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Serves one prebuilt SQLite file copied from assets. onCreate and onUpgrade do nothing, so the
 * schema and rows come only from that file.
 */
public class StatusDatabaseHelper extends SQLiteOpenHelper {

    private static String databasePath = "/data/data/bramenix.shayaristatus.statusquotes/databases/";
    private static String databaseName = "wpdb.sqlite";
    /**
     * This is static and shared. Each openDatabase call closes the previous one and replaces it,
     * and close() closes whichever one was opened last.
     */
    static SQLiteDatabase database;
    public Context context;

    public StatusDatabaseHelper(Context context) {
        super(context, databaseName, null, 22);
        this.context = context;
    }

    private void copyDatabaseFromAssets() throws IOException {
        InputStream mainInputStream = context.getAssets().open(databaseName);
        String outFileName = databasePath + databaseName;
        OutputStream mainOutputStream = new FileOutputStream(outFileName);
        byte[] buffer = new byte[1024];
        while (true) {
            int length = mainInputStream.read(buffer);
            // read returns -1 at end of stream, which ends the copy.
            if (length > 0) {
                mainOutputStream.write(buffer, 0, length);
            } else {
                mainOutputStream.flush();
                mainOutputStream.close();
                mainInputStream.close();
                return;
            }
        }
    }

    public void onCreate(SQLiteDatabase db) {
    }

    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public boolean databaseExists() {
        return new File(databasePath + databaseName).exists();
    }

    public synchronized void close() {
        if (database != null) {
            database.close();
        }
        super.close();
    }

    /**
     * getWritableDatabase runs first so the databases folder exists for the copy's output stream,
     * and is closed again before the copied bytes replace the empty file. A failed copy deletes the
     * file, so the next start copies again. The copy is skipped whenever the file exists, so a
     * changed asset never replaces it.
     */
    public void prepareDatabase() throws IOException {
        if (!databaseExists()) {
            getWritableDatabase().close();
            try {
                copyDatabaseFromAssets();
            } catch (IOException e) {
                new File(databasePath + databaseName).delete();
                throw e;
            }
        }
    }

    public void openDatabase() {
        if (database != null) {
            database.close();
        }
        database = SQLiteDatabase.openDatabase(databasePath + databaseName, null, SQLiteDatabase.OPEN_READWRITE);
    }
}
