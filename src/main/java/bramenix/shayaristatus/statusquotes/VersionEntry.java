/*
 * A plain holder with getters only; NetworkUtils.parseVersions reads getUpdateFlag from the first
 * entry. All three values stay strings, so a code such as "12" is never parsed as a number here.
 */
package bramenix.shayaristatus.statusquotes;

/**
 * One entry of the version JSON, filled by Gson from the field names, e.g.
 * {"versionCode":"12","versionName":"2.1","updateFlag":"1"}. A field missing from the JSON keeps
 * its initial value, so the getters do not return null for it.
 */
public class VersionEntry {

    private String versionCode = "";
    private String versionName = "";
    private String updateFlag = "0";

    public String getVersionCode() {
        return versionCode;
    }

    public String getVersionName() {
        return versionName;
    }

    public String getUpdateFlag() {
        return updateFlag;
    }
}
