/*
 * Swipe viewer for favourite English shayari, which arrive as an ArrayList under "status".
 * `onCreate` rotates the list so the tapped "position" comes first, copies it into an array for
 * the swipe adapter and sets a fixed title. When the network is available at creation, a banner
 * and an interstitial are requested. Back shows the interstitial if it has loaded, then finishes.
 */
package bramenix.shayaristatus.statusquotes.hindishayari;

import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;
import android.view.View;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import bramenix.shayaristatus.statusquotes.NetworkUtils;
import bramenix.shayaristatus.statusquotes.R;

import java.util.ArrayList;
import java.util.Random;

import link.fls.swipestack.SwipeStack;

public class HindiShayariFavouriteEnglishShayariFinalActivity extends AppCompatActivity {
    SwipeStack swipeStack;
    RelativeLayout rootLayout;
    int position;
    /**
     * `statuses` comes from the intent. `orderedStatuses` starts empty and is filled once in
     * `onCreate`.
     */
    ArrayList<String> statuses, orderedStatuses = new ArrayList<String>();
    private InterstitialAd interstitialAd;

    /**
     * Adds a smart banner to the container and shows the container only after an ad loads.
     * Exceptions are swallowed so ad setup cannot stop `onCreate`.
     */
    private void loadBannerAd() {
        try {

            AdView adView = new AdView(HindiShayariFavouriteEnglishShayariFinalActivity.this);
            adView.setAdSize(AdSize.SMART_BANNER);
            adView.setAdUnitId(getResources().getString(R.string.admobbanner));

            final RelativeLayout bannerLayout = findViewById(R.id.rlBrameNixAdsBanner);
            bannerLayout.addView(adView);

            AdRequest adRequest = new AdRequest.Builder()
                    .build();

            adView.setAdListener(new AdListener() {

                @Override
                public void onAdFailedToLoad(int errorCode) {

                }

                @Override
                public void onAdLoaded() {
                    bannerLayout.setVisibility(View.VISIBLE);
                }
            });
            adView.loadAd(adRequest);

        } catch (Exception exception) {

        }
    }

    /**
     * Only requests the ad. It is shown later from `onBackPressed` if it has loaded by then.
     */
    private void loadInterstitialAd() {
        try {
            AdRequest adRequest = new AdRequest.Builder()
                    .build();

            interstitialAd = new InterstitialAd(HindiShayariFavouriteEnglishShayariFinalActivity.this);
            interstitialAd.setAdUnitId(getResources().getString(R.string.admobinter));
            interstitialAd.loadAd(adRequest);

        } catch (Exception exception) {

        }
    }


    @Override
    public void onBackPressed() {
        // With no network at back time the ad is skipped, and `super.onBackPressed` always runs.
        if (NetworkUtils.isNetworkAvailable(getBaseContext())) {
            try {
                if (interstitialAd.isLoaded()) {
                    interstitialAd.show();
                }
            } catch (Exception exception) {

            }
        }
        super.onBackPressed();
    }

    @Override
    protected void onCreate(android.os.Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        setContentView(R.layout.hindishayari_activity_shayaristatus_final);
        if (NetworkUtils.isNetworkAvailable(getBaseContext())) {
            loadBannerAd();
            loadInterstitialAd();
        }


        swipeStack = (SwipeStack) findViewById(R.id.viewpager);
        rootLayout = (RelativeLayout) findViewById(R.id.RelativeLayout1);

        android.content.Intent i = getIntent();
        statuses = i.getStringArrayListExtra("status");
        position = i.getIntExtra("position", 0);
        i.getIntExtra("titlepos", 0);
        Random rand = new Random();

        // Appends the tail from `position` first, then the head. With 4 items and position 3, the
        // order is 3, 0, 1, 2.
        for (int k = position; k < statuses.size(); k++) {
            orderedStatuses.add(statuses.get(k));
        }

        for (int k = 0; k < position; k++) {
            orderedStatuses.add(statuses.get(k));
        }

        // The title is a fixed string here, not read from any extra.
        getSupportActionBar().setTitle("Favourite English Shayari");

        // The array is sized to the list, so `toArray` fills it and returns it.
        String[] arr = orderedStatuses.toArray(new String[orderedStatuses.size()]);

        swipeStack.setAdapter(new ShayariSwipeAdapter(this, arr));
        // All three callbacks are empty, so swipe progress triggers no action here.
        swipeStack.setSwipeProgressListener(new SwipeStack.SwipeProgressListener() {
            @Override
            public void onSwipeStart(int position) {


            }

            @Override
            public void onSwipeEnd(int position) {

            }

            @Override
            public void onSwipeProgress(int position, float progress) {

            }
        });
    }


    @Override
    protected void onDestroy() {

        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {
            case android.R.id.home:
                // Goes through `onBackPressed` so the up arrow also gets the interstitial check.
                onBackPressed();
                break;
        }
        return super.onOptionsItemSelected(item);
    }
}
