/*
 * Test helper: prepare creates or empties the app's databases folder before a test, and the two
 * open-database helpers let a test take a snapshot of open SQLiteDatabase objects before acting
 * and compare afterwards.
 */
package bramenix.shayaristatus.statusquotes;

import android.database.sqlite.SQLiteDatabase;

import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import static org.junit.Assert.assertEquals;

/**
 * Android gives every app its data folder; under Robolectric the tests make it. The database
 * helpers copy their assets to this fixed path, so it is emptied for a fresh copy of each.
 */
public final class AppFolder {

    public static final File DATABASES = new File("/data/data/bramenix.shayaristatus.statusquotes/databases");

    private AppFolder() {
    }

    public static void prepare() {
        DATABASES.mkdirs();
        // mkdirs just ran, so listFiles sees a directory and returns an array; a subfolder that
        // still holds files is left in place, since delete fails on a non-empty directory.
        File[] files = DATABASES.listFiles();
        for (File file : files) {
            file.delete();
        }
    }

    /** The databases still open, from the list that SQLiteDatabase keeps of them. */
    public static Set<SQLiteDatabase> openDatabases() {
        Set<SQLiteDatabase> open = new HashSet<>();
        // getActiveDatabases is not public, so it is reached through Robolectric's reflection
        // helper; the isOpen test keeps only databases still open.
        for (SQLiteDatabase database : ReflectionHelpers.<List<SQLiteDatabase>>callStaticMethod(SQLiteDatabase.class, "getActiveDatabases")) {
            if (database.isOpen()) {
                open.add(database);
            }
        }
        return open;
    }

    /** Fails if a database that was not open in before is open now. */
    public static void assertNoDatabaseLeftOpenSince(Set<SQLiteDatabase> before) {
        Set<SQLiteDatabase> open = openDatabases();
        // A set difference: before {A} and now {A, B} leaves {B}, and the assertion fails naming
        // B.
        open.removeAll(before);
        assertEquals(Collections.emptySet(), open);
    }
}
