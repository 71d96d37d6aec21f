/*
 * Shows a fixed list of nine language titles and opens WhatsStatusFavouriteListActivity when one
 * is tapped. The intent carries three things: the tapped row's zero-based position, that position
 * plus one as a string, and the title. The receiving screen uses the position to pick a table from
 * its own nine-name array, so the order of titles here must match that array.
 */
package bramenix.shayaristatus.statusquotes.whatsstatus;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import bramenix.shayaristatus.statusquotes.R;

import java.util.ArrayList;

public class WhatsStatusFavouriteActivity extends android.support.v7.app.AppCompatActivity {
    ListView statusListView;
    private ArrayList<String> categoryNames;

    public void onBackPressed() {
        super.onBackPressed();
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        setContentView(R.layout.whatsstatus_fragment);
        ((LinearLayout) findViewById(R.id.llRoot)).setBackgroundResource(R.drawable.bramenix_main_bg);
        this.statusListView = (ListView) findViewById(R.id.lvWhatsStatus);
        // Order matters because row index n here becomes table index n in the favourites list; for
        // example, the fourth title (position 3) selects punjabi_status.
        this.categoryNames = new ArrayList<>();
        this.categoryNames.add("English Whatsapp Status");
        this.categoryNames.add("Hindi Whatsapp Status");
        this.categoryNames.add("Marathi Whatsapp Status");
        this.categoryNames.add("Punjabi Whatsapp Status");
        this.categoryNames.add("Gujrati Whatsapp Status");
        this.categoryNames.add("Tamil Whatsapp Status");
        this.categoryNames.add("Telugu Whatsapp Status");
        this.categoryNames.add("Kannad Whatsapp Status");
        this.categoryNames.add("Bangali Whatsapp Status");
        this.statusListView.setAdapter(new ListStatusAdapter(this, this.categoryNames));
        this.statusListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                Intent msgList = new Intent(WhatsStatusFavouriteActivity.this, WhatsStatusFavouriteListActivity.class);
                msgList.putExtra("position", position);
                // Tapping the third row (position 2) sends "position" 2 and "WHATSAPPSTATUS" "3";
                // the receiver uses the string only to choose its list adapter.
                msgList.putExtra("WHATSAPPSTATUS", String.valueOf(position + 1));
                msgList.putExtra("TITLENAME", categoryNames.get(position));
                startActivity(msgList);
            }
        });
        getSupportActionBar().setTitle("Favourite Whatsapp Status");
    }

    public boolean onOptionsItemSelected(MenuItem item) {
        // The home arrow reuses back navigation, and the call still falls through to super.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }
}
