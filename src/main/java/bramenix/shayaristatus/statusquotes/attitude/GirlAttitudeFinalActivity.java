/*
 * Shows the statuses of one category from a table as a swipeable card stack that starts at the
 * tapped position. The category, position and table come from intent extras. The category sets the
 * title, in title case, and is the bound filter in the query. After a one-second progress bar, the
 * adapter is filled from a query whose rows are rotated so the tapped one comes first. The same
 * rows are added again as the stack nears its end, so the cards repeat. Banner and interstitial
 * ads are requested only when the network is available, and a loaded interstitial is shown on back
 * or home.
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
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class GirlAttitudeFinalActivity extends AppCompatActivity {
    private AttitudeAdapter adapter;
    private CardStackView cardStackView;
    DatabaseHelper databaseHelper;

    class CardSwipeListener implements CardStackView.CardEventListener {
        public void onCardDragging(float percentX, float percentY) {
        }

        public void onCardSwiped(SwipeDirection direction) {
            // Load the next round of cards shortly before the stack runs out
            if (cardStackView.getTopIndex() == adapter.getCount() - 5) {
                // Example: with 12 cards, reaching top index 7 adds another full rotated batch.
                // Fewer than 5 cards never trigger it.
                loadMore();
            }
        }

        public void onCardReversed() {
        }

        public void onCardClicked(int index) {
        }
    }

    /**
     * Read from the "cat_name" extra; used both for the title and as the query's bound parameter.
     */
    String category;

    ArrayList<String> ids = new ArrayList<>();
    private InterstitialAd interstitialAd;
    private ProgressBar progressBar;
    String position;
    String tableName;
    /**
     * Parallel to ids: the same index is the same row.
     */
    ArrayList<String> texts = new ArrayList<>();

    private void loadBannerAd() {
        try {
            final AdView adView = new AdView(this);
            adView.setAdSize(AdSize.SMART_BANNER);
            adView.setAdUnitId(getResources().getString(R.string.admobbanner));
            final RelativeLayout bannerLayout = (RelativeLayout) findViewById(R.id.rlBrameNixAdsBanner);
            // The AdView is added to the banner container, which becomes visible only in
            // onAdLoaded.
            bannerLayout.addView(adView);
            final AdRequest adRequest = new AdRequest.Builder().build();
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

    private void loadInterstitialAd() {
        try {
            AdRequest adRequest = new AdRequest.Builder().build();
            // Created only on the network branch of onCreate, so it can still be unset when back
            // is pressed.
            this.interstitialAd = new InterstitialAd(this);
            this.interstitialAd.setAdUnitId(getResources().getString(R.string.admobinter));
            this.interstitialAd.loadAd(adRequest);
        } catch (Exception e) {
        }
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.girlattitude_activity_final);
        this.getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // This title is replaced a few lines below once the category is known.
        this.getSupportActionBar().setTitle("Girl Attitude Status");
        if (NetworkUtils.isNetworkAvailable(this.getBaseContext())) {
            loadBannerAd();
            loadInterstitialAd();
        }

        this.category = getIntent().getStringExtra("cat_name");
        this.getSupportActionBar().setTitle(toTitleCase(this.category) + " Attitude Status");

        // Both extras must be read before showCards, whose delayed task runs the query.
        position = getIntent().getStringExtra("pos");
        tableName = getIntent().getStringExtra("table_name");

        setupCardStack();
        showCards();
    }

    /**
     * Finds each run of ASCII letters and rewrites it as one capital followed by lower case,
     * keeping other characters through appendReplacement and appendTail. Example: "KILLER girl"
     * becomes "Killer Girl", and "miss_you" becomes "Miss_You".
     */
    private String toTitleCase(String givenString) {
        StringBuffer buffer = new StringBuffer();
        Matcher matcher = Pattern.compile("([a-z])([a-z]*)", Pattern.CASE_INSENSITIVE).matcher(givenString);
        while (matcher.find()) {
            matcher.appendReplacement(buffer, matcher.group(1).toUpperCase() + matcher.group(2).toLowerCase());
        }
        return matcher.appendTail(buffer).toString();
    }

    private void setupCardStack() {
        this.progressBar = (ProgressBar) findViewById(R.id.activity_main_progress_bar);

        this.cardStackView = (CardStackView) findViewById(R.id.activity_main_card_stack_view);
        // The listener reads adapter, which is set only after the delayed task in showCards.
        this.cardStackView.setCardEventListener(new CardSwipeListener());
    }

    private void loadMore() {
        this.cardStackView.setPaginationReserved();
        this.adapter.addAll(buildItems());
        this.adapter.notifyDataSetChanged();
    }

    private void showCards() {
        this.cardStackView.setVisibility(View.GONE);
        this.progressBar.setVisibility(View.VISIBLE);
        // After 1000 ms on the main thread the adapter is built and attached, and the stack
        // replaces the progress bar.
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
            // Pairs each id with the text at the same index.
            items.add(new AttitudeItem(ids.get(i), texts.get(i)));
        }

        return items;
    }

    private AttitudeAdapter createAdapter() {
        AttitudeAdapter adapter = new AttitudeAdapter(getApplicationContext(), GirlAttitudeFinalActivity.this, tableName);
        // The first batch comes from the same query and rotation that loadMore repeats.
        adapter.addAll(buildItems());
        return adapter;
    }

    /**
     * Refills ids and texts with the rows of the current category, then rotates both so the entry
     * at position comes first. Example: 4 rows and position 3 give 3, 0, 1, 2. position must parse
     * and lie between 0 and the row count.
     */
    void loadFromDatabase() {
        ids.clear();
        texts.clear();
        // createDatabase copies the asset only when the file cannot yet be opened.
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
        // The category is bound as a parameter, but the table name is concatenated into the SQL.
        Cursor c = databaseHelper.database.rawQuery("SELECT * FROM " + tableName + " WHERE category=?", new String[]{category});
        while (c.moveToNext()) {
            ids.add(c.getString(0));
            texts.add(c.getString(1));
        }
        c.close();
        databaseHelper.close();

        // The temps keep the filled lists while the fields are replaced by new lists for the
        // rotated order.
        ArrayList<String> tempIds = ids;
        ArrayList<String> tempTexts = texts;

        ids = new ArrayList<>();
        texts = new ArrayList<>();

        // Rotate the lists so that the selected position comes first
        for (int i = Integer.parseInt(position); i < tempIds.size(); i++) {
            ids.add(tempIds.get(i));
            texts.add(tempTexts.get(i));
        }
        // Appends the rows before position after those from position to the end.
        for (int i = 0; i < Integer.parseInt(position); i++) {
            ids.add(tempIds.get(i));
            texts.add(tempTexts.get(i));
        }
    }

    @Override
    public void onBackPressed() {
        // The interstitial is shown only when the network is up and the ad has loaded; exceptions
        // are ignored and back always goes ahead.
        if (NetworkUtils.isNetworkAvailable(getBaseContext())) {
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
            // The home button takes the same path as back, including the interstitial.
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }
}
