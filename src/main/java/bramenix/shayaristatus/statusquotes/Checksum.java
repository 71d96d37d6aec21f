/*
 * Fetches a URL and returns its body as text: readUrl opens an HttpURLConnection, copies the
 * response stream in 4096-byte chunks into memory, and decodes the collected bytes as UTF-8 once
 * the stream ends.
 */
package bramenix.shayaristatus.statusquotes;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Reads a text file from the web. Called off the UI thread by the version check.
 */
public class Checksum {

    /**
     * Does an HTTP GET and returns the whole body as a UTF-8 String, never null. A failed
     * connection or read throws IOException.
     */
    public static String readUrl(String url) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setRequestMethod("GET");
        InputStream inputStream = connection.getInputStream();
        try {
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int read;
            // read returns -1 only at end of stream, and each pass writes just the bytes read, so
            // a final chunk of 100 bytes adds 100, not 4096.
            while ((read = inputStream.read(buffer)) != -1) {
                body.write(buffer, 0, read);
            }
            return body.toString("UTF-8");
        } finally {
            // Runs whether the loop ends normally or a read or the decode throws.
            inputStream.close();
        }
    }
}
