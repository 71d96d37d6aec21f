/*
 * Builds list rows that pair a drawable resource id with the caption at the same index in `texts`.
 * `getView` inflates a fresh row for each position, decodes the image into a bitmap and sets the
 * caption. The row count comes from `imageIds`, and each position reports its own view type.
 */
package bramenix.shayaristatus.statusquotes.gujaratistatus;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import bramenix.shayaristatus.statusquotes.R;

import java.util.ArrayList;

public class ImageTextAdapter extends BaseAdapter {

    Context context;
    /**
     * Resource ids, one per row. The size of this list sets `getCount`, so `texts` needs an entry
     * at every index this list has.
     */
    private final ArrayList<Integer> imageIds;
    private final ArrayList<String> texts;

    public ImageTextAdapter(Context context, ArrayList<Integer> imageIds, ArrayList<String> texts) {

        this.imageIds = imageIds;
        this.context = context;
        this.texts = texts;
    }

    public int getCount() {
        return imageIds.size();
    }

    /**
     * Returns the resource id boxed as an Integer, not the caption.
     */
    public Object getItem(int position) {
        return imageIds.get(position);
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(final int position, View row, ViewGroup parent) {

        class ImageTextHolder {
            private ImageView imageView;
            private TextView textView;
        }

        ImageTextHolder holder = null;

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // A new row is inflated for every position; convertView is not reused
        holder = new ImageTextHolder();
        row = inflater.inflate(R.layout.gujaratistatus_list_item_main, null);
        holder.imageView = row.findViewById(R.id.image);
        holder.textView = row.findViewById(R.id.text111);
        row.setTag(holder);
        // Reading the tag back yields the same holder stored on the line above, so the views used
        // stay the same.
        holder = (ImageTextHolder) row.getTag();


        // Decodes the full resource on the calling thread each time a row is built.
        Bitmap bitMap = BitmapFactory.decodeResource(context.getResources(), (imageIds.get(position)));
        holder.imageView.setImageBitmap(bitMap);

        holder.textView.setText(texts.get(position));
        return row;
    }

    /**
     * Each position is its own type (see `getItemViewType`), so the type count equals the item
     * count; a list of 5 images reports 5 types.
     */
    public int getViewTypeCount() {
        return getCount();

    }

    public int getItemViewType(int position) {
        return position;
    }
}
