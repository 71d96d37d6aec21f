/*
 * Pages through a list of status texts passed in the intent, starting at a given position. For the
 * current page the user can toggle favourite, share, copy, jump to a random page, or send by SMS
 * or to one app. The visible page's status_id is idOffset plus the page position. That id, in the
 * table picked by categoryIndex, drives the favourite lookup on open, on every page change and on
 * each toggle. With a network, banner and interstitial ads from the Google Mobile Ads library are
 * set up, and the interstitial is shown on back if it has loaded.
 */
package bramenix.shayaristatus.statusquotes.whatsstatus;

import android.annotation.SuppressLint;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import bramenix.shayaristatus.statusquotes.BrameNixTextViewWithFont;
import bramenix.shayaristatus.statusquotes.NetworkUtils;
import bramenix.shayaristatus.statusquotes.R;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Random;

public class WhatsStatusFinalActivity extends android.support.v7.app.AppCompatActivity implements View.OnClickListener {
    private InterstitialAd interstitialAd;
    int categoryIndex;
    StatusDatabaseHelper dbHelper;
    ImageView smsButton;
    ImageView favouriteButton;
    /**
     * Added to the page position to give status_id; it is taken from the "favouriteni matakute"
     * extra, which reads as 0 when absent.
     */
    int idOffset;
    /**
     * Replaced in onCreate by the "WHOLELIST" list; every button action reads the entry at the
     * pager's current item.
     */
    private ArrayList<String> statusTexts = new ArrayList<>();
    /**
     * The status_id of the visible page, kept in step by onPageSelected and read by
     * toggleFavourite.
     */
    int statusId;
    /**
     * Holds the same nine names in the same order as the list screens; categoryIndex 0 to 8
     * indexes it.
     */
    private String[] tableNames = new String[]{"english_status", "hindi_status", "marathi_status", "punjabi_status", "gujarati_status", "tamil_status", "telugu_status", "Kannad_status", "bangla_status"};
    ImageView whatsappButton;

    ViewPager viewPager;
    int currentPosition;
    /**
     * Shows the one-based page and the total, e.g. "5/20".
     */
    BrameNixTextViewWithFont pageNumberView;

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Builds a smart banner, adds it to the banner container, then loads it. The container is set
     * visible only from onAdLoaded, and a failed load leaves it as the layout set it. Any
     * exception during setup is swallowed, so the screen still opens.
     */
    private void setupBannerAd() {
        try {
            AdView adView = new AdView(this);
            adView.setAdSize(AdSize.SMART_BANNER);
            adView.setAdUnitId(getResources().getString(R.string.admobbanner));
            final RelativeLayout rlBrameNixAdsBanner = (RelativeLayout) findViewById(R.id.rlBrameNixAdsBanner);
            rlBrameNixAdsBanner.addView(adView);
            AdRequest adRequest = new AdRequest.Builder().build();
            adView.setAdListener(new AdListener() {
                @Override
                public void onAdLoaded() {
                    rlBrameNixAdsBanner.setVisibility(View.VISIBLE);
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
     * If setup is skipped or fails, interstitialAd stays null or unloaded. onBackPressed tolerates
     * both through its catch.
     */
    private void setupInterstitialAd() {
        try {
            AdRequest adRequest = new AdRequest.Builder().build();
            interstitialAd = new InterstitialAd(this);
            interstitialAd.setAdUnitId(getResources().getString(R.string.admobinter));
            // Loading starts here, but the ad is shown only later from onBackPressed, and only if
            // it has finished loading by then.
            interstitialAd.loadAd(adRequest);
        } catch (Exception e) {
        }
    }

    /**
     * Flips the favourite flag of the visible status's row. A row with favourite='0' is set to '1'
     * and gets the favourite icon; otherwise the flag is set back to '0' and the unlike icon
     * shows, the same icon rule that onCreate and onPageSelected use. For example, statusId 105
     * with favourite '0' becomes '1' and toasts "Added". If no row has this status_id, the else
     * branch runs: its UPDATE matches nothing, but the unlike icon and removal toast still appear.
     */
    private void toggleFavourite() {
        // a matching row with favourite='0' means the status is not a favourite yet
        String strCheckExists = "SELECT * FROM " + this.tableNames[this.categoryIndex] + " WHERE status_id='" + this.statusId + "' AND favourite='0'";
        Cursor cursor = this.dbHelper.database.rawQuery(strCheckExists, null);
        boolean blIsNotFavourite = cursor.getCount() >= 1;
        cursor.close();
        String strMessage = "";
        if (blIsNotFavourite) {
            this.favouriteButton.setImageResource(R.drawable.bramenix_favourite);
            // Each UPDATE also requires the old flag value, so it changes only a row in the
            // expected state.
            this.dbHelper.database.execSQL("UPDATE " + this.tableNames[this.categoryIndex] + " SET favourite='1' WHERE status_id='" + this.statusId + "' AND favourite='0'");
            strMessage = "Added to Favourite...!!!";
        } else {
            this.favouriteButton.setImageResource(R.drawable.bramenix_unlike);
            this.dbHelper.database.execSQL("UPDATE " + this.tableNames[this.categoryIndex] + " SET favourite='0' WHERE status_id='" + this.statusId + "' AND favourite='1'");
            strMessage = "Removed from Favourite...!!!";
        }
        Toast.makeText(this, strMessage, Toast.LENGTH_SHORT).show();
    }

    /**
     * Copies the current page's text, trimmed, through the text-only ClipboardManager.setText.
     */
    @SuppressLint({"NewApi"})
    private void copyStatus() {
        ((ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE)).setText(this.statusTexts.get(this.viewPager.getCurrentItem()).trim());
        Toast.makeText(this, "Status has been Copied...!!!", Toast.LENGTH_SHORT).show();
    }

    public void onBackPressed() {
        // The interstitial is tried only with a network. A null interstitialAd (ads never set up)
        // is absorbed by the catch. Back navigation proceeds in every case.
        if (NetworkUtils.isNetworkAvailable(getBaseContext())) {
            try {
                if (this.interstitialAd.isLoaded()) {
                    this.interstitialAd.show();
                }
            } catch (Exception e) {
            }
        }
        super.onBackPressed();
    }

    ImageView shareButton;
    ImageView copyButton;
    ImageView randomButton;

    /**
     * Each branch compares v by identity against one button field. Every action first plays the
     * same button animation and then works on the pager's current item.
     */
    public void onClick(View v) {
        if (v == this.favouriteButton) {
            this.favouriteButton.startAnimation(AnimationUtils.loadAnimation(this, R.anim.forbutton));
            toggleFavourite();
        }
        if (v == this.shareButton) {
            this.shareButton.startAnimation(AnimationUtils.loadAnimation(this, R.anim.forbutton));
            Intent shareIntent = new Intent(Intent.ACTION_SEND);
            // The shared text is the current status, a blank line, a promotion line, another blank
            // line and a store link built from this app's package name.
            shareIntent.putExtra(Intent.EXTRA_TEXT, this.statusTexts.get(this.viewPager.getCurrentItem()) + "\n\n" + "Find Amazing Whatsapp Status App From Here" + "\n\n" + "https://play.google.com/store/apps/details?id=" + getPackageName());
            shareIntent.setType("text/plain");
            startActivity(Intent.createChooser(shareIntent, "Share Whatsapp Status Via.."));
        }
        if (v == this.copyButton) {
            this.copyButton.startAnimation(AnimationUtils.loadAnimation(this, R.anim.forbutton));
            copyStatus();
        }
        if (v == this.randomButton) {
            this.randomButton.startAnimation(AnimationUtils.loadAnimation(this, R.anim.forbutton));
            // With an empty statusTexts this becomes nextInt(0), which throws
            // IllegalArgumentException.
            int min = 0;
            // With min 0 this reduces to nextInt(size), e.g. 10 statuses give 0 to 9
            // inclusive.
            int nextInt = new Random().nextInt((this.statusTexts.size() + min) - min) + min;
            // setCurrentItem fires onPageSelected only when the page actually changes, which
            // updates the counter, statusId and icon; drawing the current page again leaves
            // everything as is.
            this.viewPager.setCurrentItem(nextInt);
        }
        if (v == this.smsButton) {
            this.smsButton.startAnimation(AnimationUtils.loadAnimation(this, R.anim.forbutton));
            // An "sms:" URI with no number opens a messaging app, with the sms_body extra as the
            // draft text.
            Intent smsIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("sms:"));
            smsIntent.putExtra("sms_body", this.statusTexts.get(this.viewPager.getCurrentItem()) + "\n\n" + "Find Amazing Whatsapp Status App From Here" + "\n\n" + "https://play.google.com/store/apps/details?id=" + getPackageName());
            startActivity(smsIntent);
        }
        if (v == this.whatsappButton) {
            this.whatsappButton.startAnimation(AnimationUtils.loadAnimation(this, R.anim.forbutton));
            Intent share = new Intent(Intent.ACTION_SEND);
            share.setType("text/plain");
            String msgs = this.statusTexts.get(this.viewPager.getCurrentItem()) + "\n\n" + "Find Amazing Whatsapp Status App From Here" + "\n\n" + "https://play.google.com/store/apps/details?id=" + getPackageName();
            // Restricts the send to the WhatsApp package. The chooser title is the message text
            // itself.
            share.setPackage("com.whatsapp");
            share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            share.putExtra(Intent.EXTRA_TEXT, msgs);
            startActivity(Intent.createChooser(share, msgs));
        }
    }

    /**
     * Order matters here: the layout is set before any findViewById, the database is opened before
     * the favourite lookup, and categoryIndex is read before it picks the pager adapter and the
     * table.
     */
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        setContentView(R.layout.mirzagalib_activity_final);
        // Ads are set up only when a network is available; without one, interstitialAd stays null.
        if (NetworkUtils.isNetworkAvailable(getBaseContext())) {
            setupBannerAd();
            setupInterstitialAd();
        }
        Intent msgIntent = getIntent();
        String strTitleName = msgIntent.getExtras().getString("strTitleName");
        getSupportActionBar().setTitle(strTitleName);
        this.shareButton = (ImageView) findViewById(R.id.share);
        this.favouriteButton = (ImageView) findViewById(R.id.fevrit);
        this.copyButton = (ImageView) findViewById(R.id.copy);
        this.randomButton = (ImageView) findViewById(R.id.random);

        this.pageNumberView = (BrameNixTextViewWithFont) findViewById(R.id.pagenumber);

        this.smsButton = (ImageView) findViewById(R.id.face);
        this.whatsappButton = (ImageView) findViewById(R.id.whatup);
        // 1 marks an entry from the favourites list. The button is hidden but still gets its click
        // listener below.
        if (msgIntent.getExtras().getInt("favouritemachw") == 1) {
            this.favouriteButton.setVisibility(View.GONE);
        }
        // A failure in prepareDatabase is only printed, and openDatabase still runs.
        this.dbHelper = new StatusDatabaseHelper(this);
        try {
            this.dbHelper.prepareDatabase();
        } catch (IOException e) {
            e.printStackTrace();
        }
        this.dbHelper.openDatabase();
        // "whichopen" selects both the table and the pager adapter. The list screen sends its
        // one-based category string minus one, and the favourites list sends its own table index.
        this.categoryIndex = msgIntent.getExtras().getInt("whichopen");
        this.statusTexts = msgIntent.getExtras().getStringArrayList("WHOLELIST");
        int msgPosition = msgIntent.getExtras().getInt("MSG POSITION");
        // This extra is absent when the favourites list opens the screen, so it reads 0 there and
        // status_id equals the page position.
        this.idOffset = msgIntent.getExtras().getInt("favouriteni matakute");

        this.viewPager = (ViewPager) findViewById(R.id.viewpager);
        // Indexes 1, 2 and 4 use ImageStatusPagerAdapter, and 0, 3, 5, 6, 7 and 8 use
        // TextStatusPagerAdapter. All of them use StatusPageTransformer with reverse drawing
        // order; any other index sets no adapter.
        if (categoryIndex == 0) {
            this.viewPager.setPageTransformer(
                    true,
                    new StatusPageTransformer()
            );
            this.viewPager.setAdapter(
                    new TextStatusPagerAdapter(
                            this,
                            this.statusTexts
                    )
            );
        } else if (categoryIndex == 1) {
            this.viewPager.setPageTransformer(
                    true,
                    new StatusPageTransformer()
            );
            this.viewPager.setAdapter(
                    new ImageStatusPagerAdapter(
                            this,
                            this.statusTexts
                    )
            );
        } else if (categoryIndex == 2) {
            this.viewPager.setPageTransformer(
                    true,
                    new StatusPageTransformer()
            );
            this.viewPager.setAdapter(
                    new ImageStatusPagerAdapter(
                            this,
                            this.statusTexts
                    )
            );
        } else if (categoryIndex == 3) {
            this.viewPager.setPageTransformer(
                    true,
                    new StatusPageTransformer()
            );
            this.viewPager.setAdapter(
                    new TextStatusPagerAdapter(
                            this,
                            this.statusTexts
                    )
            );
        } else if (categoryIndex == 4) {
            this.viewPager.setPageTransformer(
                    true,
                    new StatusPageTransformer()
            );
            this.viewPager.setAdapter(
                    new ImageStatusPagerAdapter(
                            this,
                            this.statusTexts
                    )
            );
        } else if (categoryIndex == 5) {
            this.viewPager.setPageTransformer(
                    true,
                    new StatusPageTransformer()
            );
            this.viewPager.setAdapter(
                    new TextStatusPagerAdapter(
                            this,
                            this.statusTexts
                    )
            );
        } else if (categoryIndex == 6) {
            this.viewPager.setPageTransformer(
                    true,
                    new StatusPageTransformer()
            );
            this.viewPager.setAdapter(
                    new TextStatusPagerAdapter(
                            this,
                            this.statusTexts
                    )
            );
        } else if (categoryIndex == 7) {
            this.viewPager.setPageTransformer(
                    true,
                    new StatusPageTransformer()
            );
            this.viewPager.setAdapter(
                    new TextStatusPagerAdapter(
                            this,
                            this.statusTexts
                    )
            );
        } else if (categoryIndex == 8) {
            this.viewPager.setPageTransformer(
                    true,
                    new StatusPageTransformer()
            );
            this.viewPager.setAdapter(
                    new TextStatusPagerAdapter(
                            this,
                            this.statusTexts
                    )
            );
        }

        // The page change listener is registered only further down, so the counter, statusId and
        // icon for the opening page are set by hand here. For example, position 4 of 20 with
        // idOffset 101 shows "5/20" and gives statusId 105.
        this.viewPager.setCurrentItem(msgPosition);
        this.pageNumberView.setText((msgPosition + 1) + "/" + this.statusTexts.size());
        this.statusId = this.idOffset + msgPosition;

        this.shareButton.setOnClickListener(this);
        this.favouriteButton.setOnClickListener(this);
        this.copyButton.setOnClickListener(this);
        this.randomButton.setOnClickListener(this);
        this.smsButton.setOnClickListener(this);
        this.whatsappButton.setOnClickListener(this);
        // A match means the row is not yet a favourite, so the unlike icon shows; no match shows
        // the favourite icon.
        String sqlCheckFavourite = "SELECT * FROM " + this.tableNames[this.categoryIndex] + " WHERE status_id='" + this.statusId + "' AND favourite='0'";
        Cursor cursor = this.dbHelper.database.rawQuery(sqlCheckFavourite, null);
        int count = cursor.getCount();
        cursor.close();
        if (count >= 1) {
            this.favouriteButton.setImageResource(R.drawable.bramenix_unlike);
        } else {
            this.favouriteButton.setImageResource(R.drawable.bramenix_favourite);
        }

        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }

            @Override
            public void onPageSelected(int position) {
                // Repeats the opening-page setup for each newly selected page, so the counter,
                // statusId and favourite icon follow the pager.
                pageNumberView.setText((position + 1) + "/" + statusTexts.size());
                statusId = idOffset + position;
                currentPosition = position;
                String strCheckExists = "SELECT * FROM " + tableNames[categoryIndex] + " WHERE status_id='" + statusId + "' AND favourite='0'";
                Cursor cursor = dbHelper.database.rawQuery(strCheckExists, null);
                int count = cursor.getCount();
                cursor.close();
                if (count >= 1) {
                    favouriteButton.setImageResource(R.drawable.bramenix_unlike);
                } else {
                    favouriteButton.setImageResource(R.drawable.bramenix_favourite);
                }
            }

        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
