/*
 * Subclass that only fixes the preferences key, so Hindi shayari favourites are stored apart from
 * the English list and the status list.
 */
package bramenix.shayaristatus.statusquotes.hindishayari;

import android.content.Context;

/**
 * The swipe cards for Hindi shayari; favourites are saved under "hshindishayari".
 */
public class ShayariStackAdapter extends ShayariSwipeAdapter {

    public ShayariStackAdapter(Context context, String[] shayaris) {
        super(context, shayaris, "hshindishayari");
    }
}
