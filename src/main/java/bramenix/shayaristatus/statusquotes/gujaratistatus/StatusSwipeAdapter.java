/*
 * Feeds a swipe stack of status cards in which each position pairs a text in `statuses` with a
 * database id at the same index in `statusIds`. `getView` looks up that id to pick the favourite
 * icon, then wires share, WhatsApp, Facebook, copy and favourite buttons. The favourite button
 * reads the `fav` column and flips it between '1' and '0'. Before `dbHelper.database` is used,
 * each path calls `createDatabase` and then `openDatabase`. Each path closes the helper when done,
 * so no connection stays open between calls.
 */
package bramenix.shayaristatus.statusquotes.gujaratistatus;

import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.SQLException;
import android.support.v7.widget.CardView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import bramenix.shayaristatus.statusquotes.R;

import java.io.IOException;

public class StatusSwipeAdapter extends BaseAdapter {

    Context context;
    /**
     * Card texts. `getCount` uses this length, so `statusIds` must hold at least as many ids.
     */
    private String[] statuses;
    LayoutInflater inflater;
    /**
     * Shared by `getView` and the favourite click handler. The handler replaces it with a new
     * helper, which later `getView` calls then use.
     */
    StatusDatabaseHelper dbHelper;
    private int[] statusIds;

    public StatusSwipeAdapter(Context context, String[] statuses, int[] statusesId) {
        this.statuses = statuses;
        this.context = context;
        this.statusIds = statusesId;
        dbHelper = new StatusDatabaseHelper(context);
    }

    @Override
    public String getItem(int position) {

        return statuses[position];
    }

    @Override
    public int getCount() {

        return statuses.length;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Passing the parent with attachToRoot false gives the row the parent's layout params
        // without adding it to the parent.
        View view = inflater.inflate(R.layout.hindishayari_adapter_swipestack, parent, false);
        final ImageView shareButton = view.findViewById(R.id.share);
        final ImageView favButton = view.findViewById(R.id.fevrit);
        ImageView copyButton = view.findViewById(R.id.copy);
        final TextView statusTextView = view.findViewById(R.id.text);
        CardView cardView = view.findViewById(R.id.card_view);

        final ImageView fb = view.findViewById(R.id.face);
        final ImageView whatsUp = view.findViewById(R.id.whatup);
        try {
            // An IOException here becomes an Error, which leaves `getView` without building the
            // card.
            dbHelper.createDatabase();
        } catch (IOException ioe) {
            throw new Error("Unable to create database");
        }

        try {
            // The catch rethrows unchanged, so an SQLException still leaves `getView`.
            dbHelper.openDatabase();
        } catch (SQLException sqle) {
            throw sqle;
        }

        // The id is appended as a number; for id 42 the query reads `SELECT * FROM status WHERE
        // satuesid=42`.
        String myquery = "SELECT * FROM status WHERE satuesid=" + statusIds[position];
        Cursor cursor = dbHelper.database.rawQuery(myquery, null);
        // With no matching row, the favourite icon keeps whatever the layout sets.
        if (cursor.getCount() > 0) {
            cursor.moveToFirst();
            // Column index 3 of the `SELECT *` result is read as the favourite flag. Only exactly
            // "1" shows the liked icon; any other value shows the unliked one.
            String fav = cursor.getString(3);
            if (fav.equals("1")) {
                favButton.setImageResource(R.drawable.bramenix_favourite);
            } else {
                favButton.setImageResource(R.drawable.bramenix_unlike);
            }
        }
        cursor.close();
        // Closed right after the lookup, so the favourite handler has to open the database again.
        dbHelper.close();


        whatsUp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Animation hyperspaceJump = AnimationUtils.loadAnimation(context, R.anim.forbutton);
                v.startAnimation(hyperspaceJump);
                Intent whatsappIntent = new Intent(Intent.ACTION_SEND);
                whatsappIntent.setType("text/plain");

                // The message is the status, a promotion line, then a Play Store link built from
                // this app's package name.
                String shareBodyText = statuses[position] + "\n\nFind Amazing Gujarati Status App From Here \n\n" + "https://play.google.com/store/apps/details?id=" + context.getPackageName();
                whatsappIntent.setPackage("com.whatsapp");
                whatsappIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                whatsappIntent.putExtra(Intent.EXTRA_TEXT, shareBodyText);
                // The chooser title here is the whole message text.
                context.startActivity(Intent.createChooser(whatsappIntent, shareBodyText));
            }
        });


        fb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Animation hyperspaceJump = AnimationUtils.loadAnimation(context, R.anim.forbutton);
                v.startAnimation(hyperspaceJump);
                Intent facebookIntent = new Intent(Intent.ACTION_SEND);
                // Limited to the Facebook package. If starting the chooser throws
                // ActivityNotFoundException, the catch shows a toast instead.
                facebookIntent.setPackage("com.facebook.katana");
                String shareBodyText = statuses[position] + "\n\nFind Amazing Gujarati Status App From Here \n\n" + "https://play.google.com/store/apps/details?id=" + context.getPackageName();
                facebookIntent.putExtra(Intent.EXTRA_TEXT, shareBodyText);
                facebookIntent.setType("text/plain");
                facebookIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

                try {
                    context.startActivity(Intent.createChooser(facebookIntent, "Share Gujarati Status Via.."));
                } catch (ActivityNotFoundException anfe) {
                    Toast.makeText(context, "Facebook not found.Please Install first to share.", Toast.LENGTH_LONG).show();
                }
            }
        });

        shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Animation hyperspaceJump = AnimationUtils.loadAnimation(context, R.anim.forbutton);
                v.startAnimation(hyperspaceJump);
                Intent sharingIntent = new Intent(android.content.Intent.ACTION_SEND);
                // No package is set, so the chooser offers any app that accepts text/plain.
                String shareBody = statuses[position] + "\n\nFind Amazing Gujarati Status App From Here\n\n" + "https://play.google.com/store/apps/details?id=" + context.getPackageName();
                sharingIntent.putExtra(Intent.EXTRA_TEXT, shareBody);
                sharingIntent.setType("text/plain");
                context.startActivity(Intent.createChooser(sharingIntent, "Share Gujarati Status Via.."));
            }
        });


        copyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Animation hyperspaceJump = AnimationUtils.loadAnimation(context, R.anim.forbutton);
                v.startAnimation(hyperspaceJump);
                ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                // Copies only the status text, without the promotion suffix that the share buttons
                // add.
                ClipData clip = ClipData.newPlainText("label", statuses[position]);
                clipboard.setPrimaryClip(clip);
                Toast.makeText(context, "Status has been Copied...!!!",
                        Toast.LENGTH_SHORT).show();
            }
        });


        favButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Animation hyperspaceJump = AnimationUtils.loadAnimation(context, R.anim.forbutton);
                v.startAnimation(hyperspaceJump);
                String fav;
                // Replaces the shared helper field, so later `getView` calls use this new
                // instance.
                dbHelper = new StatusDatabaseHelper(context);
                try {
                    dbHelper.createDatabase();
                } catch (IOException ioe) {
                    throw new Error("Unable to create database");
                }

                try {
                    dbHelper.openDatabase();
                } catch (SQLException sqle) {
                    throw sqle;

                }
                String myquery = "SELECT * FROM status WHERE satuesid=" + statusIds[position];
                Cursor cursor = dbHelper.database.rawQuery(myquery, null);
                // A missing row counts as "0", that is, not a favourite.
                if (cursor.getCount() > 0) {
                    cursor.moveToFirst();
                    fav = cursor.getString(3);
                } else {
                    fav = "0";
                }
                cursor.close();
                // "0" becomes '1' with the liked icon. Any other value becomes '0' with the
                // unliked icon. For example, a stored "1" runs the second UPDATE and shows
                // "Removed from Favourite".
                if (fav.equals("0")) {
                    String query = "UPDATE status SET fav = '1' WHERE satuesid=" + statusIds[position];
                    dbHelper.database.execSQL(query);
                    favButton.setImageResource(R.drawable.bramenix_favourite);
                    Toast.makeText(context, "Added to Favourite...!!!",
                            Toast.LENGTH_SHORT).show();
                } else {
                    String query = "UPDATE status SET fav = '0' WHERE satuesid=" + statusIds[position];
                    dbHelper.database.execSQL(query);
                    favButton.setImageResource(R.drawable.bramenix_unlike);
                    Toast.makeText(context, "Removed from Favourite...!!!",
                            Toast.LENGTH_SHORT).show();
                }
                // Closed after the UPDATE, as in `getView`.
                dbHelper.close();

            }
        });
        // Every card gets the same primary colour, whatever its position.
        cardView.setBackgroundColor(context.getResources().getColor(R.color.colorPrimary));
        statusTextView.setText(statuses[position]);
        return view;
    }
}
