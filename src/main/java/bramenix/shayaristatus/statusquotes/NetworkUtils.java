/*
 * Static helpers for the start-up checks. isNetworkAvailable asks ConnectivityManager for the
 * active network; parseVersions turns the version JSON into VersionEntry objects and, as a side
 * effect, copies the first entry's flag into the shared updateFlag; showAlertDialog builds the
 * update prompt. updateFlag keeps "0" until a parse succeeds, so it carries a parsed value only
 * after parseVersions has returned non-null.
 */
package bramenix.shayaristatus.statusquotes;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.support.v7.app.AlertDialog;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

/**
 * Static helpers for the network check and the version check. No instance is made.
 */
public class NetworkUtils {

    /**
     * "1" turns the update check on. It starts as "0" and is set by parseVersions.
     */
    public static String updateFlag = "0";

    /**
     * True when a network is connected. Needs the ACCESS_NETWORK_STATE permission.
     */
    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // getActiveNetworkInfo gives null when no network is active, which the null test below
        // turns into false.
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        return networkInfo != null && networkInfo.isConnected();
    }

    /**
     * Parses a JSON array such as [{"versionCode":"12","versionName":"2.1","updateFlag":"1"}] and
     * takes updateFlag from its first entry. Returns null for anything that is not a non-empty
     * array, so a non-null result always has an entry 0.
     */
    public static ArrayList<VersionEntry> parseVersions(String json) {
        ArrayList<VersionEntry> versionEntries;
        try {
            // The anonymous TypeToken subclass keeps the generic type ArrayList<VersionEntry> at
            // run time. A JSON object or malformed text throws a JsonParseException subclass,
            // caught below.
            versionEntries = new Gson().fromJson(json, new TypeToken<ArrayList<VersionEntry>>() {
            }.getType());
        } catch (JsonParseException e) {
            return null;
        }
        // Gson gives null for empty input, and "[]" gives an empty list; both return null here and
        // leave updateFlag as it was.
        if (versionEntries == null || versionEntries.size() == 0) {
            return null;
        }
        // An entry without an updateFlag key yields "0" from VersionEntry's initial value, so
        // updateFlag becomes "0" in that case.
        updateFlag = versionEntries.get(0).getUpdateFlag();
        return versionEntries;
    }

    /**
     * Shows a dialog whose "Update" button opens this app's Play Store page, through market://
     * first and the https page when no app handles that.
     */
    public static void showAlertDialog(final Context context, String title, String message, boolean cancelable, boolean canceledOnTouchOutside) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(title);
        builder.setMessage(message);
        builder.setCancelable(cancelable);
        builder.setPositiveButton("Update", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                try {
                    Uri uri = Uri.parse("market://details?id=" + context.getPackageName());
                    context.startActivity(new Intent(Intent.ACTION_VIEW, uri));
                } catch (ActivityNotFoundException e) {
                    Uri uri = Uri.parse("https://play.google.com/store/apps/details?id=" + context.getPackageName());
                    context.startActivity(new Intent(Intent.ACTION_VIEW, uri));
                }
            }
        });
        AlertDialog alertDialog = builder.show();
        // Applied to the shown dialog because the builder has no such setter. Passing true here
        // also makes the dialog cancelable even when cancelable was false, since
        // Dialog.setCanceledOnTouchOutside switches cancelling on.
        alertDialog.setCanceledOnTouchOutside(canceledOnTouchOutside);
    }
}
