/*
 * Shows a String array as card rows. Each `getView` call inflates a new row, puts the quote at
 * that index into the custom-font text view and gives the card a fixed background drawable. The
 * inflater is fetched once in the constructor and reused for every row.
 */
package bramenix.shayaristatus.statusquotes.gujaratistatus;

import android.content.Context;
import android.support.v7.widget.CardView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import bramenix.shayaristatus.statusquotes.BrameNixTextViewWithFont;
import bramenix.shayaristatus.statusquotes.R;

import java.util.Random;

public class ShayariTextAdapter extends BaseAdapter {
    /**
     * Taken from the context this adapter was constructed with.
     */
    private LayoutInflater inflater = null;
    /**
     * The array length is the row count, and index `n` is shown in row `n`.
     */
    String[] quotes;


    public ShayariTextAdapter(Context c, String[] quotes) {
        this.quotes = quotes;
        inflater = (LayoutInflater) c
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return quotes.length;
    }

    @Override
    public Object getItem(int position) {
        // Returns the position boxed as an Integer, not the quote text.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        final ShayariTextHolder holder = new ShayariTextHolder();
        // `convertView` is ignored, so a new row is inflated for every call.
        View rowView = inflater.inflate(R.layout.bramenix_listview_item_hindi, null);
        holder.textView = (BrameNixTextViewWithFont) rowView.findViewById(R.id.tvListViewItem);
        holder.cardView = (CardView) rowView.findViewById(R.id.cardView);
        Random r = new Random();
        holder.textView.setText(quotes[position]);
        holder.cardView.setBackgroundResource(R.drawable.bramenix_list_item_back);
        return rowView;
    }


    /**
     * Filled inside `getView` only; the holder is never stored on the row as a tag.
     */
    public class ShayariTextHolder {

        BrameNixTextViewWithFont textView;
        CardView cardView;

    }
}
