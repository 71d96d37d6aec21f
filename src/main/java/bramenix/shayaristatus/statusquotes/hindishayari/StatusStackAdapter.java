/*
 * Subclass that only fixes the preferences key, so Hindi status favourites stay apart from both
 * shayari lists, which use other keys.
 */
package bramenix.shayaristatus.statusquotes.hindishayari;

import android.content.Context;

/**
 * The swipe cards for Hindi status; favourites are saved under "hshindistatus".
 */
public class StatusStackAdapter extends ShayariSwipeAdapter {

    public StatusStackAdapter(Context context, String[] statuses) {
        super(context, statuses, "hshindistatus");
    }
}
