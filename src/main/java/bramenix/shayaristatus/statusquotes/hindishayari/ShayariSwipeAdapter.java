/*
 * Builds each card afresh in getView and wires its buttons; every listener captures the card's
 * position and reads statuses[position] when clicked. Favourite state lives only in shared
 * preferences: the icon is set from a fresh read when the card is built, and each toggle reads,
 * edits and writes back the whole list, so adapters sharing a key see each other's changes. The
 * three share buttons send the same text with a store link built from the package name.
 */
package bramenix.shayaristatus.statusquotes.hindishayari;

import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.preference.PreferenceManager;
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

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import bramenix.shayaristatus.statusquotes.R;

import java.util.ArrayList;

/**
 * Card adapter for a swipe stack. Each card shows one shayari with share, copy, Facebook, WhatsApp
 * and favourite buttons. Favourites are a JSON string list in default shared preferences under
 * prefsKey; this class uses "hsenglishshayari", and ShayariStackAdapter and StatusStackAdapter
 * only pass their own key.
 */
public class ShayariSwipeAdapter extends BaseAdapter {

    /**
     * Used for system services, preferences, resources and startActivity; startActivity is called
     * without FLAG_ACTIVITY_NEW_TASK, which the platform requires from a non-Activity context, so
     * this must be an Activity.
     */
    Context context;
    /**
     * Held by reference; positions passed to getView and getItem must lie between 0 and length
     * minus one.
     */
    private String[] statuses;
    LayoutInflater inflater;
    private final String prefsKey;

    public ShayariSwipeAdapter(Context context, String[] statuses) {
        // The public constructor is the English shayari one; subclasses pass their own key through
        // the protected one.
        this(context, statuses, "hsenglishshayari");
    }

    protected ShayariSwipeAdapter(Context context, String[] statuses, String prefsKey) {
        this.context = context;
        this.statuses = statuses;
        this.prefsKey = prefsKey;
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
        // The id is just the position, so it identifies a card only within the current array.
        return position;
    }

    /**
     * Reads the saved favourites; nothing saved yet gives an empty list.
     */
    private ArrayList<String> getFavourites() {
        // getString gives null before anything is saved, and Gson turns null input into null,
        // handled below; a saved value such as ["a","b"] becomes a two-item list.
        ArrayList<String> favourites = new Gson().fromJson(PreferenceManager.getDefaultSharedPreferences(context).getString(prefsKey, null), new TypeToken<ArrayList<String>>() {
        }.getType());
        if (favourites == null) {
            favourites = new ArrayList<String>();
        }
        return favourites;
    }

    private void saveFavourites(ArrayList<String> favourites) {
        // apply updates the in-memory preferences at once and writes to disk in the background, so
        // the next getFavourites already sees the change.
        PreferenceManager.getDefaultSharedPreferences(context).edit().putString(prefsKey, new Gson().toJson(favourites)).apply();
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        // Fetched and stored on every call; each card is a new inflation and convertView is
        // ignored.
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Passing parent with false gives the card layout params suited to the parent without
        // attaching it; attaching is left to the caller.
        View view = inflater.inflate(R.layout.hindishayari_adapter_swipestack, parent, false);
        final ImageView shareButton = view.findViewById(R.id.share);
        final ImageView favButton = view.findViewById(R.id.fevrit);
        ImageView copyButton = view.findViewById(R.id.copy);
        final TextView statusTextView = view.findViewById(R.id.text);
        CardView cardView = view.findViewById(R.id.card_view);

        final ImageView fb = view.findViewById(R.id.face);
        final ImageView whatsUp = view.findViewById(R.id.whatup);

        // The favourite icon follows the saved list; the text itself is the key.
        if (getFavourites().contains(statuses[position])) {
            // contains compares with equals, so two cards with identical text share one favourite
            // entry and show the same icon.
            favButton.setImageResource(R.drawable.bramenix_favourite);
        } else {
            favButton.setImageResource(R.drawable.bramenix_unlike);
        }

        // Shares to WhatsApp only, through a chooser whose title is the share text itself.
        whatsUp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Animation hyperspaceJump = AnimationUtils.loadAnimation(context, R.anim.forbutton);
                v.startAnimation(hyperspaceJump);
                Intent whatsappIntent = new Intent(Intent.ACTION_SEND);
                whatsappIntent.setType("text/plain");

                // The body is the text, two line breaks, a fixed promotion line and the store page
                // link for this package.
                String shareBodyText = statuses[position] + "\n\nFind Amazing Hindi Shayari App From Here \n\n" + "https://play.google.com/store/apps/details?id=" + context.getPackageName();
                whatsappIntent.setPackage("com.whatsapp");
                whatsappIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                whatsappIntent.putExtra(Intent.EXTRA_TEXT, shareBodyText);
                context.startActivity(Intent.createChooser(whatsappIntent, shareBodyText));
            }
        });

        // Same share text, restricted to the Facebook app; an ActivityNotFoundException shows a
        // toast instead of propagating.
        fb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Animation hyperspaceJump = AnimationUtils.loadAnimation(context, R.anim.forbutton);
                v.startAnimation(hyperspaceJump);
                Intent facebookIntent = new Intent(Intent.ACTION_SEND);
                facebookIntent.setPackage("com.facebook.katana");
                String shareBodyText = statuses[position] + "\n\nFind Amazing Hindi Shayari App From Here \n\n" + "https://play.google.com/store/apps/details?id=" + context.getPackageName();
                facebookIntent.putExtra(Intent.EXTRA_TEXT, shareBodyText);
                facebookIntent.setType("text/plain");
                facebookIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

                try {
                    context.startActivity(Intent.createChooser(facebookIntent, "Share Hindi Shayari Via.."));
                } catch (ActivityNotFoundException anfe) {
                    Toast.makeText(context, "Facebook not found.Please Install first to share.", Toast.LENGTH_LONG).show();
                }
            }
        });

        // No package is set, so any app that accepts text/plain can receive the share.
        shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Animation hyperspaceJump = AnimationUtils.loadAnimation(context, R.anim.forbutton);
                v.startAnimation(hyperspaceJump);
                Intent sharingIntent = new Intent(Intent.ACTION_SEND);
                // Unlike the other two share bodies, this one has no space before the line breaks
                // after "Here".
                String shareBody = statuses[position] + "\n\nFind Amazing Hindi Shayari App From Here\n\n" + "https://play.google.com/store/apps/details?id=" + context.getPackageName();
                sharingIntent.putExtra(Intent.EXTRA_TEXT, shareBody);
                sharingIntent.setType("text/plain");
                context.startActivity(Intent.createChooser(sharingIntent, "Share Hindi Shayari Via.."));
            }
        });

        copyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Animation hyperspaceJump = AnimationUtils.loadAnimation(context, R.anim.forbutton);
                v.startAnimation(hyperspaceJump);
                ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                // Copies the bare text, without the store link that the share buttons append.
                ClipData clip = ClipData.newPlainText("label", statuses[position]);
                // "label" is only the clip's description; the copied content is the card text
                // alone.
                clipboard.setPrimaryClip(clip);
                Toast.makeText(context, "Status has been Copied...!!!",
                        Toast.LENGTH_SHORT).show();
            }
        });

        // Toggles the text in the saved list, read again on each click, and saves the list back.
        favButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Animation hyperspaceJump = AnimationUtils.loadAnimation(context, R.anim.forbutton);
                v.startAnimation(hyperspaceJump);
                ArrayList<String> favourites = getFavourites();
                // For a saved list ["a"], a tap on card "b" saves ["a","b"], and a second tap
                // finds it and saves ["a"] again.
                if (!favourites.contains(statuses[position])) {
                    favourites.add(statuses[position]);
                    saveFavourites(favourites);
                    favButton.setImageResource(R.drawable.bramenix_favourite);
                    Toast.makeText(context, "Added to Favourite...!!!",
                            Toast.LENGTH_SHORT).show();
                } else {
                    // remove(Object) drops the first equal entry; since add runs only when the
                    // text is absent, this path never puts duplicates in the list.
                    favourites.remove(statuses[position]);
                    saveFavourites(favourites);
                    favButton.setImageResource(R.drawable.bramenix_unlike);
                    Toast.makeText(context, "Removed from Favourite...!!!",
                            Toast.LENGTH_SHORT).show();
                }
            }
        });
        // The card colour is set on every call, replacing any background from the layout.
        cardView.setBackgroundColor(context.getResources().getColor(R.color.colorPrimary));
        statusTextView.setText(statuses[position]);
        return view;
    }
}
