/*
 * List adapter over an ArrayList of strings: count and items are read from the list on every call,
 * and getView inflates the chosen row layout, finds the font TextView and the card by id, and
 * fills them. Because the list is shared, changes its owner makes appear once the adapter is told
 * to refresh.
 */
package bramenix.shayaristatus.statusquotes.whatsstatus;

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
 * Shows each string on a card in the English row layout. The list is held by reference, not
 * copied.
 */
public class PlainStatusAdapter extends BaseAdapter {

    Context context;
    ArrayList<String> statuses;
    /**
     * Resource id of the row layout, fixed at construction.
     */
    private final int rowLayout;

    public PlainStatusAdapter(Context context, ArrayList<String> statuses) {
        this(context, statuses, R.layout.bramenix_listview_item_english);
    }

    /**
     * For ListStatusAdapter, which only swaps the row layout. The layout must hold tvListViewItem
     * and cardView.
     */
    protected PlainStatusAdapter(Context context, ArrayList<String> statuses, int rowLayout) {
        this.context = context;
        this.statuses = statuses;
        this.rowLayout = rowLayout;
    }

    @Override
    public int getCount() {
        return statuses.size();
    }

    @Override
    public Object getItem(int position) {
        return statuses.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Every call inflates a fresh row and ignores convertView.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        ViewHolder holder = new ViewHolder();
        // With a null root, attributes such as layout_height on the row's top element are not
        // turned into layout params; the list supplies default ones.
        View rowView = inflater.inflate(rowLayout, null);
        // The cast needs tvListViewItem to be a BrameNixTextViewWithFont in the row layout,
        // otherwise it throws ClassCastException.
        holder.textView = (BrameNixTextViewWithFont) rowView.findViewById(R.id.tvListViewItem);
        holder.cardView = (CardView) rowView.findViewById(R.id.cardView);
        holder.textView.setText(statuses.get(position));
        // Replaces any background the layout gives the card.
        holder.cardView.setBackgroundResource(R.drawable.bramenix_list_item_back);
        return rowView;
    }

    public class ViewHolder {
        BrameNixTextViewWithFont textView;
        CardView cardView;
    }
}
