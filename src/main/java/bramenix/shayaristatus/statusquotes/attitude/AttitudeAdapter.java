/*
 * Binds each AttitudeItem to a card row that shows its text with like, WhatsApp, SMS, share and
 * copy buttons. On every bind it opens girlAttitude.sqlite through DatabaseHelper and finds the
 * row whose id equals the item's key in the table given at construction. It then sets the like
 * button's drawable from column 3 of that row. A like click repeats the lookup, writes the
 * favorite column back as '0' or '1', and updates the drawable and a toast. The other buttons
 * build intents or a clipboard entry from the item's text, and a ViewHolder kept in each row's tag
 * caches the child views for recycled rows.
 */
package bramenix.shayaristatus.statusquotes.attitude;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.support.v7.widget.CardView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.Toast;

import bramenix.shayaristatus.statusquotes.BrameNixTextViewWithFont;
import bramenix.shayaristatus.statusquotes.R;

import java.io.IOException;

/**
 * The constructor leaves the list empty, so callers supply items through the ArrayAdapter add
 * methods. tableName is concatenated into every SQL statement, so it must name a table with id and
 * favorite columns and at least four columns for getString(3).
 */
public class AttitudeAdapter extends ArrayAdapter<AttitudeItem> {

    String tableName;
    /**
     * activity starts the WhatsApp, SMS and share intents; context is used for animations, toasts,
     * the clipboard service and the package name in the shared text.
     */
    Activity activity;
    Context context;

    public AttitudeAdapter(Context context, Activity activity, String tableName) {
        // Resource id 0 is passed because getView always inflates its own layout and never uses
        // the ArrayAdapter default row.
        super(context, 0);
        this.context = context;
        this.activity = activity;
        this.tableName = tableName;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        // A null convertView means no recycled row is available, so the layout is inflated and its
        // holder is stored in the tag. Otherwise the holder saved on that view earlier is reused.
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(
                    R.layout.girlattitude_list_item_of_finaladapter, parent, false);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        final AttitudeItem item = getItem(position);
        viewHolder.messageText.setText(item.value);
        viewHolder.cardView.setBackgroundResource(R.drawable.bramenix_final_adapter_bg);

        String message = item.value;

        // A helper is built, created and opened on every bind, so each row shown costs one
        // database open and one query. createDatabase always runs before openDatabase, here and in
        // the click handler.
        DatabaseHelper helper = new DatabaseHelper(getContext(), "girlAttitude.sqlite");
        try {
            helper.createDatabase();
        } catch (IOException e) {
            // The checked IOException becomes an unchecked Error so it can leave getView, whose
            // signature declares no checked exceptions.
            throw new Error("Unable to create database");
        }
        try {
            helper.openDatabase();
        } catch (SQLException sqle) {
            throw sqle;
        }
        Cursor cursor;
        SQLiteDatabase db = helper.database;
        // The item's key is bound as the id argument. If no row matches, the loop body never runs
        // and the like button keeps the drawable the view already had.
        cursor = db.rawQuery("SELECT * FROM " + tableName + " WHERE id=?", new String[]{String.valueOf(item.key)});
        while (cursor.moveToNext()) {
            // Column 3 of SELECT * is read as the favourite flag. "1" selects the favourite
            // drawable and any other string selects the unlike one.
            if (cursor.getString(3).equals("1")) {
                viewHolder.likeButton.setBackgroundResource(R.drawable.bramenix_favourite);
            } else {
                viewHolder.likeButton.setBackgroundResource(R.drawable.bramenix_unlike);
            }
        }
        // Cursor and helper are closed before the listeners are set; each click handler below
        // opens its own.
        cursor.close();
        helper.close();
        // The holder is copied to a final local so the anonymous listeners can capture it.
        final ViewHolder finalViewHolder = viewHolder;
        // Listeners are set again on every bind and replace those from the view's previous
        // position, so a recycled row acts on the item it now shows.
        viewHolder.likeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Animation myAnim = AnimationUtils.loadAnimation(context, R.anim.forbutton);
                finalViewHolder.likeButton.startAnimation(myAnim);
                // The item is fetched again by the captured position when the click happens.
                AttitudeItem item = getItem(position);
                DatabaseHelper helper = new DatabaseHelper(getContext(), "girlAttitude.sqlite");
                try {
                    helper.createDatabase();
                } catch (IOException e) {
                    throw new Error("Unable to create database");
                }
                try {
                    helper.openDatabase();
                } catch (SQLException sqle) {
                    throw sqle;
                }
                Cursor cursor;
                SQLiteDatabase db = helper.database;
                cursor = db.rawQuery("SELECT * FROM " + tableName + " WHERE id=?", new String[]{String.valueOf(item.key)});
                while (cursor.moveToNext()) {
                    // The click toggles the flag and makes the drawable and toast follow the new
                    // value. Example: a stored "1" leads to an UPDATE to '0', the unlike drawable
                    // and the removed toast. Any other stored value is set to '1'.
                    if (cursor.getString(3).equals("1")) {
                        db.execSQL("UPDATE " + tableName + " SET favorite='0' WHERE id=?", new Object[]{String.valueOf(item.key)});
                        finalViewHolder.likeButton.setBackgroundResource(R.drawable.bramenix_unlike);
                        Toast.makeText(context, "Removed from Favourite...!!!", Toast.LENGTH_SHORT).show();
                    } else {
                        db.execSQL("UPDATE " + tableName + " SET favorite='1' WHERE id=?", new Object[]{String.valueOf(item.key)});
                        finalViewHolder.likeButton.setBackgroundResource(R.drawable.bramenix_favourite);
                        Toast.makeText(context, "Added to Favourite...!!!", Toast.LENGTH_SHORT).show();
                    }
                }
                cursor.close();
                helper.close();
            }
        });
        viewHolder.whatsappButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Animation myAnim = AnimationUtils.loadAnimation(context, R.anim.forbutton);
                finalViewHolder.whatsappButton.startAnimation(myAnim);
                AttitudeItem item = getItem(position);
                Intent share = new Intent(
                        android.content.Intent.ACTION_SEND);
                share.setType("text/plain");
                // The text is the status followed by a promotion line and a store link built from
                // this app's package name.
                String message = item.value + "\n\nFind Amazing Girl Attitude Status App From Here " + "\n\nhttps://play.google.com/store/apps/details?id=" + context.getPackageName();
                // setPackage limits the send to that package. The chooser then receives the whole
                // message as its title.
                share.setPackage("com.whatsapp");
                share.putExtra(android.content.Intent.EXTRA_TEXT, message);
                activity.startActivity(Intent.createChooser(share, message));
            }
        });
        viewHolder.smsButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Animation myAnim = AnimationUtils.loadAnimation(context, R.anim.forbutton);
                finalViewHolder.smsButton.startAnimation(myAnim);
                AttitudeItem item = getItem(position);
                // ACTION_VIEW on an "sms:" URI with no number opens a messaging app, and the
                // sms_body extra pre-fills the text.
                Intent sendIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("sms:"));
                sendIntent.putExtra("sms_body", item.value + "\n\nFind Amazing Girl Attitude Status App From Here " + "\n\nhttps://play.google.com/store/apps/details?id=" + context.getPackageName());
                activity.startActivity(sendIntent);
            }
        });
        viewHolder.shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Animation myAnim = AnimationUtils.loadAnimation(context, R.anim.forbutton);
                finalViewHolder.shareButton.startAnimation(myAnim);
                AttitudeItem item = getItem(position);
                // This ACTION_SEND has no package limit and no chooser wrapper, so it is started
                // directly for any text/plain receiver.
                Intent sendIntent = new Intent();
                sendIntent.setAction(Intent.ACTION_SEND);
                sendIntent.putExtra(Intent.EXTRA_TEXT, item.value + "\n\n Find Amazing Girl Attitude Status App From Here" + "\n\nhttps://play.google.com/store/apps/details?id=" + context.getPackageName());
                sendIntent.setType("text/plain");
                activity.startActivity(sendIntent);
            }
        });
        viewHolder.copyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Animation myAnim = AnimationUtils.loadAnimation(context, R.anim.forbutton);
                finalViewHolder.copyButton.startAnimation(myAnim);
                AttitudeItem item = getItem(position);
                // Only the raw status text is copied, without the promotion line the share buttons
                // append; "Copied" is the clip's label.
                ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                ClipData clip = ClipData.newPlainText("Copied", item.value);
                clipboard.setPrimaryClip(clip);
                Toast.makeText(context, "Status has been Copied...!!!", Toast.LENGTH_SHORT).show();
            }
        });
        return convertView;
    }

    /**
     * Holds a row's child views, looked up once when the row is inflated and reused each time the
     * row is recycled.
     */
    private static class ViewHolder {
        public BrameNixTextViewWithFont messageText;
        public CardView cardView;
        public Button likeButton;
        public Button whatsappButton;
        public Button smsButton;
        public Button shareButton;
        public Button copyButton;

        public ViewHolder(View view) {
            // Each cast assumes the id in the layout refers to that view type. A mismatch throws
            // ClassCastException when the holder is built.
            messageText = (BrameNixTextViewWithFont) view.findViewById(R.id.sms);
            cardView = (CardView) view.findViewById(R.id.card);
            likeButton = (Button) view.findViewById(R.id.like);
            whatsappButton = (Button) view.findViewById(R.id.what);
            smsButton = (Button) view.findViewById(R.id.msg);
            shareButton = (Button) view.findViewById(R.id.share);
            copyButton = (Button) view.findViewById(R.id.copy);
        }
    }
}
