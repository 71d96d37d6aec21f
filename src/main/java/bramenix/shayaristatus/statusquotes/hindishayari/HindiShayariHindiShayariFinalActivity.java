/*
 * Shows one category of Hindi shayari as a swipeable card stack that opens on the card tapped in
 * the category list. onCreate reads the category's array, the tapped index, the category names and
 * the category index from the intent. It then builds a copy of the array rotated to start at the
 * tapped card, titles the toolbar from the names, and gives the copy to ShayariStackAdapter. While
 * online it also shows a banner and preloads an interstitial that back and the home button try to
 * show.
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

import java.util.Random;

import link.fls.swipestack.SwipeStack;

public class HindiShayariHindiShayariFinalActivity extends AppCompatActivity {

    /**
     * Rotated copy of statuses with the same length, filled in onCreate.
     */
    String[] shayaris;
    String[] statuses;
    String[] titleNames;
    /**
     * Index into titleNames for the toolbar title; the list screen passes its category index here.
     */
    int titlePos;
    int position;
    SwipeStack swipeStack;

    private InterstitialAd interstitialAd;

    
    /**
     * Adds a smart banner to the rlBrameNixAdsBanner container, which is made visible only when an
     * ad loads. Any exception during setup is swallowed so the screen still opens.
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
     * Starts loading the interstitial for onBackPressed; on an exception the field can stay null.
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
        // The ad is tried only online; a null field or an unloaded ad is caught or skipped, so the
        // activity always goes on to close.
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
        // Must run before loadBannerAd, which finds its container in this layout.
        setContentView(R.layout.hindishayari_activity_shayaristatus_final);
        if (NetworkUtils.isNetworkAvailable(getBaseContext())) {
            loadBannerAd();
            loadInterstitialAd();
        }
        this.swipeStack = (SwipeStack) findViewById(R.id.viewpager);


        Intent intent = getIntent();
        this.statuses = intent.getStringArrayExtra("status");
        // Must lie in 0..statuses.length, since a larger value makes the second loop index past
        // the array.
        this.position = intent.getIntExtra("position", 0);
        this.titleNames = intent.getStringArrayExtra("titlename");
        this.titlePos = intent.getIntExtra("titlepos", 0);


        Random rand = new Random();
        // A write cursor shared by both loops; after them it equals statuses.length, so every slot
        // is filled.
        int k = 0;
        this.shayaris = new String[this.statuses.length];

        // Rotate the array so the tapped item comes first
        for (int counter = this.position; counter < this.shayaris.length; counter++) {
            this.shayaris[k] = this.statuses[counter];
            k++;
        }

        // For five items and position 3, the first loop copies indices 3 and 4 into slots 0 and 1,
        // and this loop copies 0, 1 and 2 into slots 2 to 4.
        for (int count = 0; count < this.position; count++) {
            this.shayaris[k] = this.statuses[count];
            k++;
        }

        // titleNames must be present and must have an entry at titlePos.
        getSupportActionBar().setTitle(this.titleNames[this.titlePos]);
        this.swipeStack.setAdapter(new ShayariStackAdapter(this, this.shayaris));
        // The swipe callbacks are empty, so swiping only moves through the cards.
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
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }
}
