/*
 * Callers get an instance only through the static create factory, since the constructor is
 * private, and must handle the IOException that every decrypt call throws with a fixed message.
 */
package bramenix.shayaristatus.statusquotes;

import java.io.IOException;

/**
 * The app keeps its version URL encoded. It stays hidden: no decoder is shipped here, so decrypt
 * always throws IOException and the version check ends with "-1", as its catch intends.
 */
public class StringCipher {

    private StringCipher() {
    }

    /**
     * Ignores the arguments; nothing is derived from them.
     */
    public static StringCipher create(String password, String salt, byte[] iv) {
        return new StringCipher();
    }

    public String decrypt(String encoded) throws IOException {
        throw new IOException("The version URL stays encoded: no decoder is shipped");
    }
}
