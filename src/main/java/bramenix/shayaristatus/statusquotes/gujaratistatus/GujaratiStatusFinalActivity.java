/*
 * Shows a set of statuses as a swipeable card stack, starting at the one the user tapped. It
 * receives the texts, their ids, the tapped position as a string and a mode flag from the list or
 * favourites screen. It sets the title by mode, rotates both arrays so the tapped entry comes
 * first, and hands them to StatusSwipeAdapter. When the network is up, it also places a banner ad
 * and preloads an interstitial shown on leaving.
 */
package bramenix.shayaristatus.statusquotes.gujaratistatus;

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

public class GujaratiStatusFinalActivity extends AppCompatActivity {
    SwipeStack swipeStack;

    String position;
    ArrayList<String> titles;
    /**
     * Rotated copies of statuses and statusIds; index i in one belongs with index i in the other.
     */
    String[] orderedStatuses;
    int[] orderedIds;
    String[] statuses;
    int[] statusIds;
    private InterstitialAd interstitialAd;

    /**
     * The ad container becomes visible only in onAdLoaded, so a failed load leaves the layout as
     * the XML set it.
     */
    private void setupBannerAd() {
        try {
            AdView adView = new AdView(this);
            adView.setAdSize(AdSize.SMART_BANNER);
            adView.setAdUnitId(getResources().getString(R.string.admobbanner));

            final RelativeLayout adLayout = (RelativeLayout) findViewById(R.id.rlBrameNixAdsBanner);
            adLayout.addView(adView);
            AdRequest adRequest = new AdRequest.Builder().build();
            adView.setAdListener(new AdListener() {
                @Override
                public void onAdFailedToLoad(int errorCode) {
                }

                @Override
                public void onAdLoaded() {
                    adLayout.setVisibility(View.VISIBLE);

                }
            });
            adView.loadAd(adRequest);
        } catch (Exception e) {

        }

    }

    private void loadInterstitialAd() {
        try {
            AdRequest adRequest = new AdRequest.Builder().build();
            interstitialAd = new InterstitialAd(this);
            interstitialAd.setAdUnitId(getResources().getString(R.string.admobinter));
            interstitialAd.loadAd(adRequest);
        } catch (Exception e) {

        }
    }

    /**
     * The interstitial shows only if the network is up at this moment and the ad has finished
     * loading; the screen closes in every case.
     */
    @Override
    public void onBackPressed() {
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
        setContentView(R.layout.gujaratistatus_activity_final);
        if (NetworkUtils.isNetworkAvailable(getBaseContext())) {
            setupBannerAd();
            loadInterstitialAd();
        }
        swipeStack = (SwipeStack) findViewById(R.id.viewpager);
        Intent intent = getIntent();
        statusIds = intent.getIntArrayExtra("status_id");
        statuses = intent.getStringArrayExtra("status");
        position = intent.getStringExtra("position");
        int pos = Integer.parseInt(position);
        // Mode 1 comes from the category list and takes the title from the passed names at
        // GujaratiStatusListActivity.selectedPosition. Mode 2 comes from favourites. Any other
        // value leaves the title unset.
        int status = intent.getIntExtra("STATUSID", 0);
        if (status == 1) {
            titles = intent.getStringArrayListExtra("titlename");
            getSupportActionBar().setTitle(titles.get(GujaratiStatusListActivity.selectedPosition) + " ગુજરાતી સ્ટેટ્સ");
        } else if (status == 2) {
            getSupportActionBar().setTitle("ફેવરિટ ગુજરાતી સ્ટેટ્સ");
        }
        Random random = new Random();
        orderedStatuses = new String[statuses.length];
        orderedIds = new int[statusIds.length];
        // Rotate the arrays so that the tapped status comes first
        int j = 0;
        // Example: five statuses and pos 2 give the order 2, 3, 4, 0, 1. Both arrays come from the
        // same cursor, so their lengths match.
        for (int i = pos; i < statusIds.length; i++) {
            orderedIds[j] = statusIds[i];
            orderedStatuses[j] = statuses[i];
            j++;
        }
        for (int i = 0; i < pos; i++) {
            orderedIds[j] = statusIds[i];
            orderedStatuses[j] = statuses[i];
            j++;
        }
        swipeStack.setAdapter(new StatusSwipeAdapter(this, orderedStatuses, orderedIds));
        // The swipe progress callbacks are registered but do nothing.
        swipeStack.setSwipeProgressListener(new SwipeStack.SwipeProgressListener() {
            @Override
            public void onSwipeStart(int position) {
            }

            @Override
            public void onSwipeProgress(int position, float progress) {
            }

            @Override
            public void onSwipeEnd(int position) {
            }
        });
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        // Up goes through onBackPressed, so it gets the same interstitial check as Back.
        switch (menuItem.getItemId()) {
            case android.R.id.home:
                onBackPressed();
        }
        return super.onOptionsItemSelected(menuItem);
    }
}
