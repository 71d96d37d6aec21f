/*
 * Feeds a RecyclerView from a list of strings, one card row per string, using the English
 * list-item layout. Each holder looks up its text view and card once when created, and
 * onBindViewHolder reuses them to set the background and the string at that position.
 */
package bramenix.shayaristatus.statusquotes.attitude;

import android.content.Context;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import bramenix.shayaristatus.statusquotes.BrameNixTextViewWithFont;
import bramenix.shayaristatus.statusquotes.R;

import java.util.ArrayList;

public class TextAttitudeAdapter extends RecyclerView.Adapter<TextAttitudeAdapter.EnglishStatusViewHolder> {

    /**
     * Stored as given, not copied; getItemCount and binding both read it directly, so its size
     * sets the row count.
     */
    private final ArrayList<String> statuses;


    public TextAttitudeAdapter(Context context, ArrayList<String> statuses) {
        this.statuses = statuses;
    }


    @Override
    public int getItemCount() {
        return statuses.size();
    }

    @Override
    public void onBindViewHolder(EnglishStatusViewHolder holder, int position) {
        // Exceptions here are caught and ignored, leaving the recycled row's old content in place.
        try {
            holder.cardView.setBackgroundResource(R.drawable.bramenix_list_item_back);
            holder.statusText.setText(statuses.get(position));
        } catch (Exception ae) {


        }


    }

    @Override
    public EnglishStatusViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.bramenix_listview_item_english, parent, false);

        return new EnglishStatusViewHolder(itemView);


    }


    public class EnglishStatusViewHolder extends RecyclerView.ViewHolder {
        public BrameNixTextViewWithFont statusText;
        public CardView cardView;


        public EnglishStatusViewHolder(View itemView) {
            super(itemView);

            statusText = (BrameNixTextViewWithFont) itemView.findViewById(R.id.tvListViewItem);
            cardView = (CardView) itemView.findViewById(R.id.cardView);


        }
    }


}
