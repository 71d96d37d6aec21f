/*
 * Holds one key and one value string as public, mutable fields.
 */
package bramenix.shayaristatus.statusquotes.attitude;

public class AttitudeItem {

    public String value;
    public String key;

    public AttitudeItem(String key, String value) {
        this.value = value;
        this.key = key;
    }
}
