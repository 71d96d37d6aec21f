package bramenix.shayaristatus.statusquotes.mirzagalib;

import android.content.Context;
import android.support.v7.widget.CardView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import bramenix.shayaristatus.statusquotes.BrameNixTextViewWithFont;
import bramenix.shayaristatus.statusquotes.R;

import java.util.ArrayList;

/**
 * Turns the caller's list of quote strings into ListView rows, each a card showing the trimmed
 * text. getCount follows the list's size, while getItem and getItemId both return the position
 * itself. Callers therefore read the text from the list they passed in, not from the adapter.
 */
public class QuoteListAdapter extends BaseAdapter {

    /**
     * Static, so each new adapter replaces the inflater that every instance uses.
     */
    private static LayoutInflater inflater = null;
    ArrayList<String> quotes = new ArrayList<String>();

    public QuoteListAdapter(Context context, ArrayList<String> quotes) {
        // Keeps the caller's list, so later changes to it show up here after a refresh.
        this.quotes = quotes;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return quotes.size();
    }

    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Inflates a new row on every call and ignores convertView; the holder only groups the two
     * view lookups and is not attached to the row.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final ViewHolder holder = new ViewHolder();
        View rowView = inflater.inflate(R.layout.bramenix_listview_item_english, null);
        holder.textView = (BrameNixTextViewWithFont) rowView.findViewById(R.id.tvListViewItem);
        holder.cardView = (CardView) rowView.findViewById(R.id.cardView);
        holder.textView.setText(quotes.get(position).trim());
        holder.cardView.setBackgroundResource(R.drawable.bramenix_list_item_back);
        return rowView;
    }

    public class ViewHolder {
        BrameNixTextViewWithFont textView;
        CardView cardView;
    }
}
