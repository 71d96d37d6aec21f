/*
 * Feeds a ListView from a fixed String array by turning each entry into a card row whose text view
 * shows that string. The adapter keeps no state beyond the context and the array it was given.
 */
package bramenix.shayaristatus.statusquotes.hindishayari;

import android.content.Context;
import android.support.v7.widget.CardView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import bramenix.shayaristatus.statusquotes.BrameNixTextViewWithFont;
import bramenix.shayaristatus.statusquotes.R;

public class ShayariListAdapter2 extends BaseAdapter {

    Context context;
    private final String[] items;

    public ShayariListAdapter2(Context context, String[] items) {
        this.context = context;
        this.items = items;
    }

    /**
     * The view type is the position, and getViewTypeCount equals the item count, so every row has
     * a type of its own and a row is never offered for reuse at another position.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        return getCount();
    }

    @Override
    public int getCount() {
        return items.length;
    }

    @Override
    public Object getItem(int position) {
        return items[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    private class ViewHolder {
        private BrameNixTextViewWithFont textView;
        private CardView cardView;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        LayoutInflater inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        ViewHolder viewHolder = new ViewHolder();
        // A fresh row is inflated every time; the recycled view is not reused
        View rowView = inflater.inflate(R.layout.bramenix_listview_item_hindi, null);
        viewHolder.textView = (BrameNixTextViewWithFont)rowView.findViewById(R.id.tvListViewItem);
        viewHolder.cardView = (CardView)rowView.findViewById(R.id.cardView);
        viewHolder.cardView.setBackgroundResource(R.drawable.bramenix_list_item_back);
        rowView.setTag(viewHolder);

        ((ViewHolder) rowView.getTag()).textView.setText(items[position]);
        return rowView;
    }
}
