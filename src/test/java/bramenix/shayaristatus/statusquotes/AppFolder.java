package bramenix.shayaristatus.statusquotes;

import java.io.File;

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
        File[] files = DATABASES.listFiles();
        for (File file : files) {
            file.delete();
        }
    }
}
