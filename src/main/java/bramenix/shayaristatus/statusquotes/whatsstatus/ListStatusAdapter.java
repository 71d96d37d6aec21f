/*
 * Subclass that passes only a different row layout id through the protected constructor; counting,
 * item lookup and row binding are all inherited.
 */
package bramenix.shayaristatus.statusquotes.whatsstatus;

import android.content.Context;

import bramenix.shayaristatus.statusquotes.R;

import java.util.ArrayList;

/**
 * PlainStatusAdapter drawn on the Hindi row layout (bramenix_listview_item_hindi).
 */
public class ListStatusAdapter extends PlainStatusAdapter {

    public ListStatusAdapter(Context context, ArrayList<String> statuses) {
        super(context, statuses, R.layout.bramenix_listview_item_hindi);
    }
}
