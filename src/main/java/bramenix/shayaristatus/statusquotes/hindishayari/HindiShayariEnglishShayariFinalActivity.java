/*
 * Shows the shayari of one category in a swipe stack. The stack starts at the tapped item and then
 * wraps around to the items before it. The extras "status", "position", "titlename" and "titlepos"
 * supply the texts, the start index and the title lookup. When the network is available during
 * `onCreate`, a banner and an interstitial are requested. Back, and the up arrow that routes
 * through `onBackPressed`, show the interstitial if it has loaded, then finish normally.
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

import link.fls.swipestack.SwipeStack;

public class HindiShayariEnglishShayariFinalActivity extends AppCompatActivity {
    SwipeStack swipeStack;

    /**
     * `position` indexes the tapped text in `statuses`; `titlePosition` indexes `titleNames` for
     * the action bar title.
     */
    int position, titlePosition;
    /**
     * `orderedStatuses` is `statuses` rotated so that index `position` comes first.
     */
    String[] statuses, orderedStatuses, titleNames;
    /**
     * Stays null if the network was down in `onCreate` or setup threw; the catch in
     * `onBackPressed` absorbs the resulting exception.
     */
    private InterstitialAd interstitialAd;

    /**
     * Adds a smart banner to rlBrameNixAdsBanner; the container becomes visible only after an ad
     * loads. Exceptions are swallowed so ad setup cannot abort onCreate.
     */
    private void loadBannerAd() {
        try {

            AdView adView = new AdView(HindiShayariEnglishShayariFinalActivity.this);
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
     * Only requests the ad. Showing it is left to `onBackPressed` once `isLoaded` is true.
     */
    private void loadInterstitialAd() {
        try {
            AdRequest adRequest = new AdRequest.Builder()
                    .build();

            interstitialAd = new InterstitialAd(HindiShayariEnglishShayariFinalActivity.this);
            interstitialAd.setAdUnitId(getResources().getString(R.string.admobinter));
            interstitialAd.loadAd(adRequest);

        } catch (Exception exception) {

        }
    }


    @Override
    public void onBackPressed() {
        // The network is checked again at back time. With no network no ad is shown, and
        // `super.onBackPressed` runs in every case.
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

        swipeStack = findViewById(R.id.viewpager);
        android.content.Intent i = getIntent();
        statuses = i.getStringArrayExtra("status");
        position = i.getIntExtra("position", 0);
        titleNames = i.getStringArrayExtra("titlename");
        titlePosition = i.getIntExtra("titlepos", 0);

        // `l` carries on across both loops, so every slot is filled once. With 5 texts and
        // position 2, the order is indexes 2, 3, 4, 0, 1.
        orderedStatuses = new String[statuses.length];
        int l = 0;

        //Change the position of status according to items user clicks and all the items after the clicked item.

        for (int k = position; k < orderedStatuses.length; k++) {
            orderedStatuses[l] = statuses[k];
            l++;
        }

        for (int k = 0; k < position; k++) {
            orderedStatuses[l] = statuses[k];
            l++;
        }

        // The title comes from the category index, not from the tapped item.
        getSupportActionBar().setTitle(titleNames[titlePosition]);

        // The rotated array is handed over, so the first card is the tapped item.
        swipeStack.setAdapter(new ShayariSwipeAdapter(this, orderedStatuses));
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
                // Routing the up arrow through `onBackPressed` gives it the same interstitial
                // check. The super result is still returned afterwards.
                onBackPressed();
                break;
        }
        return super.onOptionsItemSelected(item);
    }



}
