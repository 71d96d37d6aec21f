/*
 * Shows the saved favourite Hindi status lines as a swipeable card stack that opens on the entry
 * tapped in the favourites list. onCreate takes the list and the tapped index from the intent,
 * builds a copy rotated to start at that index, and passes it as an array to StatusStackAdapter.
 * While online it also adds a banner ad and preloads an interstitial. Both back and the toolbar
 * home button then try to show that interstitial before the activity closes.
 */
package bramenix.shayaristatus.statusquotes.hindishayari;

import android.content.Intent;
import android.os.Bundle;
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

public class HindiShayariFavouriteHindiStatusFinalActivity extends AppCompatActivity {
    /**
     * Rotated copy of statuses, filled once in onCreate and then copied to an array for the
     * adapter.
     */
    ArrayList<String> shayaris = new ArrayList<>();
    /**
     * List received under the "status" extra; onCreate calls size() on it, so it must be present.
     */
    ArrayList<String> statuses;
    int position;
    SwipeStack swipeStack;
    RelativeLayout rootLayout;
    private InterstitialAd interstitialAd;

    
    /**
     * Puts a smart banner into the rlBrameNixAdsBanner container and reveals the container only
     * once an ad has loaded; a failed load does nothing. Exceptions during setup are swallowed.
     */
    private void loadBannerAd() {

        try {
            final AdView adView = new AdView(this);
            adView.setAdSize(AdSize.SMART_BANNER);
            adView.setAdUnitId(getResources().getString(R.string.admobbanner));
            final RelativeLayout adsBanner = (RelativeLayout) findViewById(R.id.rlBrameNixAdsBanner);
            adsBanner.addView(adView);

            final AdRequest adRequest = new AdRequest.Builder().build();
            adView.setAdListener(new AdListener() {

                @Override
                public void onAdLoaded() {
                    adsBanner.setVisibility(View.VISIBLE);
                }

                @Override
                public void onAdFailedToLoad(int errorCode) {
                }
            });

            adView.loadAd(adRequest);
        } catch (Exception e) {
        }

    }


    /**
     * Builds and starts loading the interstitial for onBackPressed; on an exception the field may
     * stay null.
     */
    private void loadInterstitialAd() {
        try {
            AdRequest adRequest = new AdRequest.Builder().build();
            interstitialAd = new InterstitialAd(this);
            interstitialAd.setAdUnitId(getResources().getString(R.string.admobinter));
            interstitialAd.loadAd(adRequest);
        } catch (Exception e) {
        }
    }


    @Override
    public void onBackPressed() {
        // Offline, no ad is tried; online, a null field or an unloaded ad is caught or skipped, so
        // the activity still closes.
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


    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // setContentView must come before loadBannerAd, which finds its container in this layout.
        setContentView(R.layout.hindishayari_activity_shayaristatus_final);
        if (NetworkUtils.isNetworkAvailable(getBaseContext())) {
            loadBannerAd();
            loadInterstitialAd();
        }
        this.swipeStack = (SwipeStack) findViewById(R.id.viewpager);


        this.rootLayout = (RelativeLayout) findViewById(R.id.RelativeLayout1);
        Intent intent = getIntent();
        this.statuses = intent.getStringArrayListExtra("status");
        // Valid range is 0..statuses.size(); a larger value makes the second loop index past the
        // list.
        this.position = intent.getIntExtra("position", 0);
        intent.getIntExtra("titlepos", 0);
        Random rand = new Random();
        // Rotate the list so the tapped item comes first
        for (int i = this.position; i < this.statuses.size(); i++) {
            this.shayaris.add(this.statuses.get(i));
        }
        // This pass appends the entries before the tapped one: for five entries and position 3 the
        // result is the entries at 3, 4, 0, 1, 2.
        for (int j = 0; j < this.position; j++) {
            this.shayaris.add(this.statuses.get(j));
        }
        getSupportActionBar().setTitle("Favourite Hindi Status");
        // StatusStackAdapter takes an array, so the list is copied into one of the same size.
        String[] temp = new String[this.shayaris.size()];
        temp = this.shayaris.toArray(temp);
        this.swipeStack.setAdapter(new StatusStackAdapter(this, temp));
        // The swipe callbacks are empty, so no action runs as cards are swiped.
        this.swipeStack.setSwipeProgressListener(new SwipeStack.SwipeProgressListener() {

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
        // Home is routed through onBackPressed so it takes the same ad path as back.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }
}
