/*
 * Lists one of three favourite collections, picked by the "position" extra: 0 for English shayari,
 * 1 for Hindi shayari, 2 for Hindi status. Each collection is stored as a JSON string array in the
 * default SharedPreferences under its own key and parsed with Gson. onResume re-reads the chosen
 * collection each time the screen returns, so changes made elsewhere show up, and it either fills
 * the list or shows the empty view. A tap reads the same collection again and opens the matching
 * swipe screen with the whole list and the tapped index.
 */
package bramenix.shayaristatus.statusquotes.hindishayari;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import bramenix.shayaristatus.statusquotes.BrameNixTextViewWithFont;
import bramenix.shayaristatus.statusquotes.R;
import bramenix.shayaristatus.statusquotes.whatsstatus.ListStatusAdapter;
import bramenix.shayaristatus.statusquotes.whatsstatus.PlainStatusAdapter;

import java.util.ArrayList;

public class HindiShayariFavouriteShayariListActivity extends AppCompatActivity {
    /**
     * Shown in place of the list when the chosen collection is missing or empty.
     */
    BrameNixTextViewWithFont emptyView;
    ArrayList<String> englishShayaris;
    ArrayList<String> favouriteStatuses;
    ArrayList<String> hindiShayaris;
    ListView listView;
    /**
     * Collection selector from the intent; a value other than 0, 1 or 2 leaves the title unset, no
     * adapter attached and taps without effect.
     */
    int category;

    /**
     * Returns null when nothing has been saved under the key, because Gson yields null for a null
     * JSON string; onResume checks for that.
     */
    ArrayList<String> getFavouriteEnglishShayaris(Context context) {
        return new Gson().fromJson(PreferenceManager.getDefaultSharedPreferences(context).getString("hsenglishshayari", null), new TypeToken<ArrayList<String>>() {
        }.getType());
    }

    /**
     * Same pattern as the English reader, under the key for Hindi shayari.
     */
    ArrayList<String> getFavouriteHindiShayaris(Context context) {
        return new Gson().fromJson(PreferenceManager.getDefaultSharedPreferences(context).getString("hshindishayari", null), new TypeToken<ArrayList<String>>() {
        }.getType());
    }

    /**
     * Same pattern, under the key for Hindi status.
     */
    ArrayList<String> getFavouriteStatuses(Context context) {
        return new Gson().fromJson(PreferenceManager.getDefaultSharedPreferences(context).getString("hshindistatus", null), new TypeToken<ArrayList<String>>() {
        }.getType());
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        setContentView(R.layout.hindishayari_activity_shayaristatus_listview);
        this.emptyView = (BrameNixTextViewWithFont) findViewById(R.id.tvHindiShayariStatus);
        this.listView = (ListView) findViewById(R.id.lvHindiShayariStatus);
        this.category = getIntent().getIntExtra("position", 0);
        this.listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {

                // Each branch re-reads the stored list instead of using the adapter's, so the
                // tapped index refers to the stored list as it is at tap time.
                if (category == 0) {
                    Intent intent = new Intent(HindiShayariFavouriteShayariListActivity.this, HindiShayariFavouriteEnglishShayariFinalActivity.class);
                    intent.putExtra("status", getFavouriteEnglishShayaris(HindiShayariFavouriteShayariListActivity.this));
                    intent.putExtra("position", position);
                    intent.putExtra("titlepos", category);
                    startActivity(intent);
                } else if (category == 1) {
                    Intent intent = new Intent(HindiShayariFavouriteShayariListActivity.this, HindiShayariFavouriteHindiShayariFinalActivity.class);
                    intent.putExtra("status", getFavouriteHindiShayaris(HindiShayariFavouriteShayariListActivity.this));
                    intent.putExtra("position", position);
                    intent.putExtra("titlepos", category);
                    startActivity(intent);
                } else if (category == 2) {
                    Intent intent = new Intent(HindiShayariFavouriteShayariListActivity.this, HindiShayariFavouriteHindiStatusFinalActivity.class);
                    intent.putExtra("status", getFavouriteStatuses(HindiShayariFavouriteShayariListActivity.this));
                    intent.putExtra("position", position);
                    intent.putExtra("titlepos", category);
                    startActivity(intent);
                }

            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Title and list are set here rather than in onCreate so that they refresh whenever the
        // activity returns to the front.
        if (this.category == 0) {
            getSupportActionBar().setTitle("Favourite English Shayari");
            this.englishShayaris = getFavouriteEnglishShayaris(this);
            // Null and empty lists both show the empty view and hide the list. Returning early
            // leaves any earlier adapter in place.
            if (this.englishShayaris == null || this.englishShayaris.size() == 0) {
                this.emptyView.setVisibility(View.VISIBLE);
                this.listView.setVisibility(View.GONE);
                return;
            }
            // Undoes a GONE left by an earlier empty pass, e.g. the list was empty on a previous
            // visit and a favourite has been added since.
            if (this.listView.getVisibility() == View.GONE) {
                this.listView.setVisibility(View.VISIBLE);
            }
            // The preference is parsed again here, so the adapter gets a new list equal to the one
            // just checked.
            this.listView.setAdapter(new PlainStatusAdapter(this, getFavouriteEnglishShayaris(this)));
        } else if (this.category == 1) {
            getSupportActionBar().setTitle("Favourite Hindi Shayari");
            this.hindiShayaris = getFavouriteHindiShayaris(this);
            if (this.hindiShayaris == null || this.hindiShayaris.size() == 0) {
                this.emptyView.setVisibility(View.VISIBLE);
                this.listView.setVisibility(View.GONE);
                return;
            }
            if (this.listView.getVisibility() == View.GONE) {
                this.listView.setVisibility(View.VISIBLE);
            }
            // Hindi shayari and Hindi status use ListStatusAdapter, while English shayari uses
            // PlainStatusAdapter.
            this.listView.setAdapter(new ListStatusAdapter(this, getFavouriteHindiShayaris(this)));
        } else if (this.category == 2) {
            getSupportActionBar().setTitle("Favourite Hindi Status");
            this.favouriteStatuses = getFavouriteStatuses(this);
            if (this.favouriteStatuses == null || this.favouriteStatuses.size() == 0) {
                this.emptyView.setVisibility(View.VISIBLE);
                this.listView.setVisibility(View.GONE);
                return;
            }
            if (this.listView.getVisibility() == View.GONE) {
                this.listView.setVisibility(View.VISIBLE);
            }
            this.listView.setAdapter(new ListStatusAdapter(this, getFavouriteStatuses(this)));
        }
    }
}
