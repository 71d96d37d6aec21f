/*
 * Pages through a list of quotes handed over in the launching intent and acts on the quote on
 * screen: share, copy, SMS, a send to one messaging app, a random jump, and a favourite toggle
 * stored in the bundled quotes database. The intent supplies the quote texts, their _id values in
 * the same order, a start position and a status id that picks the title. currentPosition is
 * updated from the pager's scroll callback and is the index every button uses to pick both the
 * quote and its _id. Ads are requested only when NetworkUtils reports a connection at creation,
 * and the interstitial is shown on the way out.
 */
package bramenix.shayaristatus.statusquotes.islamicquotes;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.SQLException;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import bramenix.shayaristatus.statusquotes.NetworkUtils;
import bramenix.shayaristatus.statusquotes.R;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Random;

public class IslamicQuotesFinalActivity extends AppCompatActivity {
    ViewPager viewPager;
    ImageView shareButton;
    ImageView favouriteButton;
    ImageView copyButton;
    ImageView randomButton;
    TextView textView;
    TextView pageNumber;
    /**
     * Captured by the click listeners as their Context for animations and intents.
     */
    Context context = this;
    ImageView smsButton;
    /**
     * Index into quotes and quoteIds of the page on screen. It starts at 0 and changes only in
     * onPageScrolled.
     */
    int currentPosition;
    int initialPosition;
    ImageView whatsappButton;
    ArrayList<String> quotes = new ArrayList<>();
    ArrayList<Integer> quoteIds = new ArrayList<>();
    /**
     * Total number of quotes, set once in onCreate and used as the denominator of the page
     * counter.
     */
    int count;
    //InterstitialAds
    private InterstitialAd interstitialAd;

    @Override
    public void onBackPressed() {
        // Show InterstitialAds
        if (NetworkUtils.isNetworkAvailable(getBaseContext())) {
            try{
                if(interstitialAd.isLoaded()){
                    interstitialAd.show();
                }
            }
            catch (Exception e){
            }
        }
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        setContentView(R.layout.mirzagalib_activity_final);

        // Ads are requested only here, so if the device is offline at this point neither ad loads
        // for the life of the activity.
        if (NetworkUtils.isNetworkAvailable(getBaseContext())) {
            loadBannerAd();
            loadInterstitialAd();
        }

        viewPager = (ViewPager) findViewById(R.id.viewpager);
        Intent i = getIntent();

        shareButton = (ImageView) findViewById(R.id.share);
        favouriteButton = (ImageView) findViewById(R.id.fevrit);
        copyButton = (ImageView) findViewById(R.id.copy);
        textView = (TextView) findViewById(R.id.text);
        randomButton = (ImageView) findViewById(R.id.random);
        pageNumber = (TextView) findViewById(R.id.pagenumber);
        smsButton = (ImageView) findViewById(R.id.face);
        whatsappButton = (ImageView) findViewById(R.id.whatup);

        // Both lists must be the same length and aligned by index, as the list activities build
        // them. A missing extra leaves a list null, and the count step below then fails on
        // quotes.size().
        quoteIds = i.getIntegerArrayListExtra("ISLAMICQUOTESSTATUSID");
        quotes = i.getStringArrayListExtra("ISLAMICQUOTESSTATUS");
        initialPosition = i.getIntExtra("POSITION", 0);
        int statusId = i.getIntExtra("STATUSID", 0);
        // STATUSID 1 gives the general title and 2 the favourites title. Any other value,
        // including the default 0, keeps the existing title.
        if(statusId == 1){
            getSupportActionBar().setTitle("Islamic Quotes");
        }
        else if (statusId == 2){
            getSupportActionBar().setTitle("Favourite Islamic Quotes");
        }


        // The pager adapter gets the same list the index-based handlers read, so page i and
        // quotes.get(i) agree.
        QuotePagerAdapter quotePagerAdapter = new QuotePagerAdapter(this, quotes);
        viewPager.setAdapter(quotePagerAdapter);
        viewPager.setCurrentItem(initialPosition);
        count = quotes.size();
        // The counter is 1-based: a start position of 0 with 12 quotes shows 1/12.
        pageNumber.setText((initialPosition + 1) + "/" + count);

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // ViewPager calls this repeatedly while a swipe is in progress, with position
                // being the page at the left edge, so the counter and currentPosition follow the
                // swipe. Each call opens the database, reads that quote's row by _id and sets the
                // heart icon from its fourth column.
                currentPosition = position;
                pageNumber.setText(position+ 1 + "/" + count);
                AssetDatabaseHelper assetDBHelper = new AssetDatabaseHelper(IslamicQuotesFinalActivity.this);

                try {
                    assetDBHelper.createDatabase();
                } catch (IOException ioe) {
                    throw new Error("Unable to create database");
                }
                try {
                    assetDBHelper.openDatabase();
                } catch (SQLException sqle) {
                    throw sqle;
                }

                // quoteIds must have an entry for every page index, since the lookup uses the
                // pager position directly.
                String q = "SELECT * FROM quotes WHERE _id=" + String.valueOf(quoteIds.get(position));

                Cursor cursor = assetDBHelper.database.rawQuery(q, null);
                if (cursor.getCount() > 0) {
                    cursor.moveToFirst();
                    // Only the exact string "1" shows the favourite icon; any other value shows
                    // the unliked one.
                    if(cursor.getString(3).equals("1")){
                        favouriteButton.setImageResource(R.drawable.bramenix_favourite);
                    }
                    else {
                        favouriteButton.setImageResource(R.drawable.bramenix_unlike);
                    }
                }
                cursor.close();
                assetDBHelper.close();
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }

            @Override
            public void onPageSelected(int position) {

            }
        });

        shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Animation myAnim = AnimationUtils.loadAnimation(context, R.anim.forbutton);
                shareButton.startAnimation(myAnim);

                Intent shareIntent = new Intent(Intent.ACTION_SEND);
                // The shared text is the current quote followed by a line pointing to this app's
                // store page, built from the package name.
                shareIntent.putExtra(Intent.EXTRA_TEXT, quotes.get(currentPosition)
                        + "\n\nFind Amazing Islamic Quotes App From Here\n\nhttps://play.google.com/store/apps/details?id=" + getPackageName());

                shareIntent.setType("text/plain");
                startActivity(Intent.createChooser(shareIntent, "Share Islamic Quotes Via..."));
            }
        });

        favouriteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Animation myAnim = AnimationUtils.loadAnimation(context, R.anim.forbutton);
                favouriteButton.startAnimation(myAnim);

                AssetDatabaseHelper assetDBHelper = new AssetDatabaseHelper(IslamicQuotesFinalActivity.this);

                try {
                    assetDBHelper.createDatabase();
                } catch (IOException ioe) {
                    throw new Error("Unable to create database");
                }
                try {
                    assetDBHelper.openDatabase();
                } catch (SQLException sqle) {
                    throw sqle;
                }

                // Defaults to "0", so when no row matches the _id the add branch runs and its
                // UPDATE changes nothing.
                String isFavourite = "0";
                String q = "SELECT * FROM quotes WHERE _id =" + String.valueOf(quoteIds.get(currentPosition));

                Cursor cursor = assetDBHelper.database.rawQuery(q, null);
                if (cursor.getCount() > 0) {
                    cursor.moveToFirst();
                    isFavourite = cursor.getString(3);
                }
                cursor.close();

                // Toggles the stored flag and the icon together: "0" becomes '1' with the
                // favourite icon, and anything else becomes '0' with the unliked icon. The
                // favourites list picks up the change when it resumes.
                if (isFavourite.equals("0")) {
                    String query = "UPDATE quotes SET is_favourist = '1' WHERE _id="
                            + String.valueOf(quoteIds.get(currentPosition));
                    assetDBHelper.database.execSQL(query);
                    favouriteButton.setImageResource(R.drawable.bramenix_favourite);

                    Toast.makeText(getApplication(), "Added to Favourite...!!!", Toast.LENGTH_LONG)
                            .show();
                } else {
                    String query = "UPDATE quotes SET is_favourist = '0' WHERE _id="
                            + String.valueOf(quoteIds.get(currentPosition));
                    assetDBHelper.database.execSQL(query);
                    favouriteButton.setImageResource(R.drawable.bramenix_unlike);

                    Toast.makeText(getApplication(), "Removed from Favourite...!!!", Toast.LENGTH_LONG)
                            .show();
                }
                assetDBHelper.close();
            }
        });

        copyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Animation myAnim = AnimationUtils.loadAnimation(context, R.anim.forbutton);
                copyButton.startAnimation(myAnim);

                ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                // The clip label is a fixed string; only the current quote's text is placed on the
                // clipboard.
                android.content.ClipData clip = android.content.ClipData.newPlainText(
                        "label", quotes.get(currentPosition));
                clipboard.setPrimaryClip(clip);

                Toast.makeText(getApplication(), "Quotes has been Copied...!!!", Toast.LENGTH_SHORT).show();
            }
        });

        smsButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Animation myAnim = AnimationUtils.loadAnimation(context, R.anim.forbutton);
                smsButton.startAnimation(myAnim);

                // An sms: URI without a number leaves the recipient to the user, and the body text
                // is passed in the sms_body extra.
                Intent smsIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("sms:"));
                smsIntent.putExtra("sms_body", quotes.get(currentPosition)
                        + "\n\nFind Amazing Islamic Quotes App From Here \n\nhttps://play.google.com/store/apps/details?id=" + context.getPackageName());
                startActivity(smsIntent);
            }
        });

        whatsappButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Animation myAnim = AnimationUtils.loadAnimation(context, R.anim.forbutton);
                whatsappButton.startAnimation(myAnim);

                Intent sendIntent = new Intent();
                sendIntent.setAction(Intent.ACTION_SEND);
                sendIntent.setType("text/plain");

                String shayari = quotes.get(currentPosition) + "\n\nFind Amazing Islamic Quotes App From Here \n\nhttps://play.google.com/store/apps/details?id=" + context.getPackageName();
                // setPackage narrows the send to that one app, and the chooser title is the shared
                // text itself.
                sendIntent.setPackage("com.whatsapp");
                sendIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                sendIntent.putExtra(Intent.EXTRA_TEXT, shayari);
                context.startActivity(Intent.createChooser(sendIntent, shayari));
            }
        });

        randomButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Animation myAnim = AnimationUtils.loadAnimation(context, R.anim.forbutton);
                randomButton.startAnimation(myAnim);

                // nextInt(size) yields an index from 0 to size − 1; with 4 quotes it may return 2,
                // and the counter then reads 3/4. An empty list would make nextInt throw.
                int randomPosition = new Random().nextInt(quotes.size());
                String randomQuote = quotes.get(randomPosition);

                pageNumber.setText((randomPosition+1) + "/" + count);
                AssetDatabaseHelper assetDBHelper = new AssetDatabaseHelper(IslamicQuotesFinalActivity.this);

                try {
                    assetDBHelper.createDatabase();
                } catch (IOException ioe) {
                    throw new Error("Unable to create database");
                }
                try {
                    assetDBHelper.openDatabase();
                } catch (SQLException sqle) {
                    throw sqle;
                }

                // The counter is set before the lookup, but the pager is moved only inside the
                // found-row branch below.
                String q = "SELECT * FROM quotes WHERE _id=" + quoteIds.get(randomPosition);

                Cursor cursor = assetDBHelper.database.rawQuery(q, null);
                if (cursor.getCount() > 0) {
                    cursor.moveToFirst();
                    // The _id comes from quoteIds, so the row is found and the pager moves.
                    viewPager.setCurrentItem(randomPosition);
                    if(cursor.getString(3).equals("1")){
                        favouriteButton.setImageResource(R.drawable.bramenix_favourite);
                    }
                    else {
                        favouriteButton.setImageResource(R.drawable.bramenix_unlike);
                    }
                }
                cursor.close();
                assetDBHelper.close();
            }
        });
    }

    private void loadBannerAd(){
        /** Admob Banner **/
        try {
            final AdView adView = new AdView(this);
            adView.setAdSize(AdSize.SMART_BANNER);
            // The ad unit id comes from string resources. The banner container is made visible
            // only once an ad has loaded, so a failed load leaves it as the layout set it.
            adView.setAdUnitId(getResources().getString(R.string.admobbanner));
            final RelativeLayout bannerLayout = (RelativeLayout) findViewById(R.id.rlBrameNixAdsBanner);
            bannerLayout.addView(adView);

            AdRequest adRequest = new AdRequest.Builder().build();

            adView.setAdListener(new AdListener() {
                @Override
                public void onAdLoaded() {
                    bannerLayout.setVisibility(View.VISIBLE);
                }

                @Override
                public void onAdFailedToLoad(int errorCode) {
                }
            });

            // Initiate a generic request to load it with an ad
            adView.loadAd(adRequest);
        } catch (Exception ex) {
        }
    }

    // Initialize interstitialAds
    private void loadInterstitialAd() {
        // Loads the interstitial ahead of time so onBackPressed can find it loaded. Any exception
        // leaves interstitialAd either null or unloaded.
        try {
            AdRequest adRequest = new AdRequest.Builder().build();
            interstitialAd = new InterstitialAd(this);
            interstitialAd.setAdUnitId(getResources().getString(R.string.admobinter));
            interstitialAd.loadAd(adRequest);
        }
        catch (Exception e) {
        }
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The Up arrow goes through onBackPressed, so it shows the interstitial just as the back
        // key does.
        switch (item.getItemId()){
            case android.R.id.home:
                onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }
}
