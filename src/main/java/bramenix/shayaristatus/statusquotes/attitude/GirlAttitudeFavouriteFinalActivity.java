/*
 * Shows the favourite rows of one table as a swipeable card stack, starting at the card the user
 * tapped. onCreate reads the position and table extras, wires the stack, and then showCards shows
 * a progress bar for one second before it builds the adapter. Each build runs the favourite query
 * again and rotates the rows so the tapped one comes first. When the top card reaches the fifth
 * from the end, the same rotated rows are added again, so the stack repeats. Ads are requested
 * only when the network is available, and a loaded interstitial is shown on back.
 */
package bramenix.shayaristatus.statusquotes.attitude;

import android.database.Cursor;
import android.database.SQLException;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.yuyakaido.android.cardstackview.CardStackView;
import com.yuyakaido.android.cardstackview.SwipeDirection;

import bramenix.shayaristatus.statusquotes.NetworkUtils;
import bramenix.shayaristatus.statusquotes.R;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class GirlAttitudeFavouriteFinalActivity extends AppCompatActivity {
    private AttitudeAdapter adapter;
    private CardStackView cardStackView;
    DatabaseHelper databaseHelper;
    /**
     * Kept as the intent string and parsed on every load.
     */
    String position;
    private ProgressBar progressBar;
    String tableName;
    /**
     * ids and statuses are parallel lists; loadFromDatabase replaces both fields with new rotated
     * lists.
     */
    ArrayList<String> ids = new ArrayList<>();
    ArrayList<String> statuses = new ArrayList<>();
    private InterstitialAd interstitialAd;

    class CardSwipeListener implements CardStackView.CardEventListener {
        public void onCardDragging(float percentX, float percentY) {
        }

        public void onCardSwiped(SwipeDirection direction) {
            // Load the next round of cards shortly before the stack runs out
            if(cardStackView.getTopIndex() == adapter.getCount() - 5) {
                // Example: with 10 cards this fires when the top index is 5. With fewer than 5
                // cards the target is negative, so it never fires.
                loadMore();
            }

        }

        public void onCardReversed() {
        }

        public void onCardClicked(int index) {
        }
    }

    /**
     * Refills ids and statuses with the favourite rows, then rotates both lists so the entry at
     * position comes first. Example: 5 rows and position 2 give the order 2, 3, 4, 0, 1. position
     * must parse as an integer between 0 and the row count.
     */
    void loadFromDatabase() {
        // Rows are appended below, so the lists must start empty on each call.
        ids.clear();
        statuses.clear();

        databaseHelper = new DatabaseHelper(this, "girlAttitude.sqlite");
        try {
            databaseHelper.createDatabase();
        } catch (IOException e) {
            throw new Error("Unable to create database");
        }
        try {
            databaseHelper.openDatabase();
        } catch (SQLException sqle) {
            throw sqle;
        }
        // This is the same query the list screen runs, so position counts within the same filtered
        // rows.
        Cursor c = databaseHelper.database.rawQuery("SELECT * FROM " + tableName + " WHERE favorite='1'", null);
        while (c.moveToNext()) {
            ids.add(c.getString(0));
            statuses.add(c.getString(1));
        }
        c.close();
        databaseHelper.close();

        // The temps keep the filled lists while the fields are pointed at new empty lists, which
        // receive the rotated order.
        ArrayList<String> tempIds = ids;
        ArrayList<String> tempStatuses = statuses;

        ids = new ArrayList<>();
        statuses = new ArrayList<>();

        // Rotate the lists so that the selected position comes first
        for(int i=Integer.parseInt(position); i<tempIds.size(); i++){
            ids.add(tempIds.get(i));
            statuses.add(tempStatuses.get(i));
        }
        // The second loop appends the rows before position; position 0 leaves the order unchanged.
        for(int i=0; i<Integer.parseInt(position); i++){
            ids.add(tempIds.get(i));
            statuses.add(tempStatuses.get(i));
        }
    }

    private void setupCardStack() {
        // Must run before showCards, which uses both views straight away.
        this.progressBar = (ProgressBar) findViewById(R.id.activity_main_progress_bar);

        this.cardStackView = (CardStackView) findViewById(R.id.activity_main_card_stack_view);
        this.cardStackView.setCardEventListener(new CardSwipeListener());
    }

    private void loadMore() {
        this.cardStackView.setPaginationReserved();
        // buildItems runs the query and the rotation again, so the appended batch repeats the same
        // cards in the same order.
        this.adapter.addAll(buildItems());
        this.adapter.notifyDataSetChanged();
    }

    private void showCards() {
        this.cardStackView.setVisibility(View.GONE);
        this.progressBar.setVisibility(View.VISIBLE);
        // adapter stays null until this runs after 1000 ms; the stack is kept hidden until then.
        new Handler().postDelayed(new Runnable() {
            public void run() {
                adapter = createAdapter();
                cardStackView.setAdapter(adapter);
                cardStackView.setVisibility(View.VISIBLE);
                progressBar.setVisibility(View.GONE);
            }
        }, 1000);
    }

    private List<AttitudeItem> buildItems() {
        List<AttitudeItem> items = new ArrayList<>();

        loadFromDatabase();

        for (int i = 0; i < ids.size(); i++) {
            // Items pair each id with the status at the same index.
            items.add(new AttitudeItem(ids.get(i), statuses.get(i)));
        }

        return items;
    }

    private AttitudeAdapter createAdapter() {
        // The adapter receives the table name along with both contexts.
        AttitudeAdapter adapter = new AttitudeAdapter(getApplicationContext(), GirlAttitudeFavouriteFinalActivity.this, tableName);
        adapter.addAll(buildItems());
        return adapter;
    }


    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.girlattitude_activity_final);
        this.getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        this.getSupportActionBar().setTitle("Favourite Attitude Status");

        // Without a network neither ad is requested and interstitialAd stays unset; onBackPressed
        // checks the network again before using it.
        if (NetworkUtils.isNetworkAvailable(getBaseContext())) {
            loadBannerAd();
            loadInterstitialAd();
        }

        // Both extras are read before showCards, whose delayed task needs them.
        position = getIntent().getStringExtra("pos");
        tableName = getIntent().getStringExtra("table_name");

        setupCardStack();
        showCards();
    }

    private void loadInterstitialAd() {
        try {
            AdRequest adRequest = new AdRequest.Builder().build();
            this.interstitialAd = new InterstitialAd(this);
            this.interstitialAd.setAdUnitId(getResources().getString(R.string.admobinter));
            this.interstitialAd.loadAd(adRequest);
        } catch (Exception e) {

        }

    }

    private void loadBannerAd() {
        try {
            final AdView adView = new AdView(this);
            adView.setAdSize(AdSize.SMART_BANNER);
            adView.setAdUnitId(getResources().getString(R.string.admobbanner));
            final RelativeLayout bannerLayout = (RelativeLayout) findViewById(R.id.rlBrameNixAdsBanner);
            bannerLayout.addView(adView);
            final AdRequest adRequest = new AdRequest.Builder().build();
            // The banner container is made visible only once an ad has loaded.
            adView.setAdListener(new AdListener() {
                public void onAdLoaded() {
                    bannerLayout.setVisibility(View.VISIBLE);
                }

                public void onAdFailedToLoad(int errorCode) {
                }
            });
            adView.loadAd(adRequest);
        } catch (Exception e) {

        }

    }

    @Override
    public void onBackPressed() {
        // The interstitial is shown only if it has loaded, and any exception is ignored, so back
        // navigation always goes ahead.
        if (NetworkUtils.isNetworkAvailable(this.getBaseContext())) {

            try {
                if (interstitialAd.isLoaded()) {
                    interstitialAd.show();
                }
            } catch (Exception e) {

            }
        }
        super.onBackPressed();
    }

    protected void onDestroy() {
        super.onDestroy();
    }

    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // The home button goes through onBackPressed so the interstitial rule applies to it
            // too.
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }
}
