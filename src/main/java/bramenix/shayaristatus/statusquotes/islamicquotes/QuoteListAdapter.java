/*
 * Feeds a ListView from an in-memory list of HTML-formatted quote strings, one row per string.
 * getCount sizes the list from the ArrayList. getView inflates a card row, renders the string at
 * that position as HTML text and sets the card background. The list passed to the constructor is
 * held by reference.
 */
package bramenix.shayaristatus.statusquotes.islamicquotes;

import android.content.Context;
import android.os.Build;
import android.support.v7.widget.CardView;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import bramenix.shayaristatus.statusquotes.BrameNixTextViewWithFont;
import bramenix.shayaristatus.statusquotes.R;

import java.util.ArrayList;

public class QuoteListAdapter extends BaseAdapter {

    ArrayList<String> quotes = new ArrayList<>();

    private LayoutInflater inflater = null;

    public QuoteListAdapter(Context context, ArrayList<String> quotes) {
        this.quotes = quotes;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return quotes.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position itself, boxed, rather than the quote; a caller that wants the text
        // must index the list it passed in.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public class ViewHolder {
        BrameNixTextViewWithFont textView;
        CardView cardView;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = new ViewHolder();
        View view = inflater.inflate(R.layout.bramenix_listview_item_english, null);

        viewHolder.textView = (BrameNixTextViewWithFont) view.findViewById(R.id.tvListViewItem);
        viewHolder.cardView = (CardView) view.findViewById(R.id.cardView);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // Strings are parsed as HTML, so markup becomes formatting; the mode-taking overload
            // exists only from API 24, so older devices use the single-argument form.
            viewHolder.textView.setText(Html.fromHtml(quotes.get(position), Html.FROM_HTML_MODE_LEGACY));
        } else {
            viewHolder.textView.setText(Html.fromHtml(quotes.get(position)));
        }

        viewHolder.cardView.setBackgroundResource(R.drawable.bramenix_list_item_back);

        return view;
    }
}
