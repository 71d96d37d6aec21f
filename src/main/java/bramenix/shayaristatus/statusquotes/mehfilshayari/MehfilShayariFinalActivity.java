/*
 * Shows one shayari at a time in a swipeable pager and lets the user share, copy, text or
 * favourite the one on screen. onCreate reads the parallel text and id arrays, the start index and
 * a category number from the launching intent. The category (0 to 4) picks both the action bar
 * title and the database table used for favourite lookups and updates. A page-scroll listener
 * keeps currentPosition and the favourite icon in step with the visible page, and every button
 * handler reads that index. Banner and interstitial ads are requested only when a network is
 * available, and the interstitial may be shown when leaving via back.
 */
package bramenix.shayaristatus.statusquotes.mehfilshayari;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.SQLException;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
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

public class MehfilShayariFinalActivity extends android.support.v7.app.AppCompatActivity {

    /**
     * Captured at construction so the anonymous click listeners can load animations without
     * qualifying this.
     */
    Context context = this;
    ViewPager viewPager;

    ImageView shareButton;
    ImageView favouriteButton;
    ImageView copyButton;

    TextView statusText;
    ImageView smsButton;
    ImageView whatsAppButton;

    String [] statusTexts;
    String [] statusIds;
    int position;
    int category;
    /**
     * Index of the page the buttons act on. It starts at 0 and changes only in onPageScrolled, and
     * it indexes both statusTexts and statusIds.
     */
    int currentPosition;

    private InterstitialAd interstitialAd;

    /**
     * adds a smart banner to rlBrameNixAdsBanner; the container is made visible only after an ad
     * loads, so load failures and any exception leave the screen unchanged.
     */
    private void loadBannerAd(){
        try {
            final RelativeLayout bannerLayout;

            AdView adView = new AdView(MehfilShayariFinalActivity.this);
            adView.setAdSize(AdSize.SMART_BANNER);
            adView.setAdUnitId(getResources().getString(R.string.admobbanner));
            bannerLayout = (RelativeLayout) findViewById(R.id.rlBrameNixAdsBanner);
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
            adView.loadAd(adRequest);
        }catch (Exception e){

        }
    }

    /**
     * Creates and starts loading the interstitial that onBackPressed may show; errors are
     * swallowed, so the screen works without ads.
     */
    private void loadInterstitialAd(){
        try {
            AdRequest adRequest = new AdRequest.Builder().build();
            interstitialAd = new InterstitialAd(this);
            interstitialAd.setAdUnitId(getResources().getString(R.string.admobinter));
            interstitialAd.loadAd(adRequest);
        }catch (Exception e){

        }
    }

    @Override
    public void onBackPressed() {
        if (NetworkUtils.isNetworkAvailable(getBaseContext())){
            try {
                // If onCreate saw no network, interstitialAd was never created and isLoaded
                // throws; the catch absorbs that and back proceeds normally.
                if (interstitialAd.isLoaded()) {
                    interstitialAd.show();
                }
            }catch (Exception e){

            }
        }

        // Reached in every case, so an ad never stands in the way of leaving.
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        setContentView(R.layout.mehfilshayari_activity_final);

        // Both loaders run only when a network is available at creation; the later check in
        // onBackPressed does not create the interstitial.
        if(NetworkUtils.isNetworkAvailable(getBaseContext())){
            loadBannerAd();
            loadInterstitialAd();
        }

        viewPager = (ViewPager) findViewById(R.id.viewpager);
        shareButton = (ImageView) findViewById(R.id.share);
        favouriteButton = (ImageView)findViewById(R.id.fevrit);
        copyButton = (ImageView) findViewById(R.id.copy);
        statusText = (TextView) findViewById(R.id.text);
        smsButton = (ImageView) findViewById(R.id.face);
        whatsAppButton = (ImageView) findViewById(R.id.whatup);

        final Intent intent = getIntent();
        // The two arrays are parallel: index i of one is the id of the text at index i of the
        // other, as the list fragment fills them.
        statusIds = intent.getStringArrayExtra("status_id");
        statusTexts = intent.getStringArrayExtra("status");
        // Missing extras default to position 0 and category 0. The arrays have no default, and the
        // pager, the lookups and the buttons all index into them.
        position = intent.getIntExtra("position", 0);
        category = intent.getIntExtra("MehfilShayari",0);

        // Categories 0 to 4 follow the tab order in MehfilShayariMainActivity; any other value
        // keeps the default title.
        if (category == 0){
            getSupportActionBar().setTitle("मिर्ज़ा ग़ालिब मेहफिल शायरी");
        }else if (category == 1){
            getSupportActionBar().setTitle("मीर तक़ी मीर मेहफिल शायरी");
        }else if (category == 2){
            getSupportActionBar().setTitle("दाग़ देहलवी मेहफिल शायरी");
        }else if (category == 3){
            getSupportActionBar().setTitle("इब्राहिम ज़ौक़ मेहफिल शायरी");
        }else if (category == 4){
            getSupportActionBar().setTitle("अकबर इलाहाबादी मेहफिल शायरी");
        }

        // The pager gets only the texts; the ids stay here for database lookups.
        ShayariPagerAdapter shayariPagerAdapter = new ShayariPagerAdapter(this, statusTexts);
        viewPager.setAdapter(shayariPagerAdapter);
        // Opens at the tapped item; currentPosition is not set here, so it stays 0 until the pager
        // reports a scroll.
        viewPager.setCurrentItem(position);

        // Only onPageScrolled does work; selection and scroll-state changes are ignored.
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                // ViewPager passes the first page currently displayed, so mid-swipe this is the
                // leftmost of the two visible pages.
                currentPosition = position;

                // A helper is created, opened and closed on each scroll callback, so the icon
                // reflects the stored flag for that page rather than a cached value.
                ShayariDatabaseHelper shayariDatabaseHelper = new ShayariDatabaseHelper(MehfilShayariFinalActivity.this);
                shayariDatabaseHelper.createDatabase();
                try {
                    shayariDatabaseHelper.openDatabase();
                }catch (SQLException sqle){
                    throw sqle;
                }

                String getImageQuery = "";

                // Uses the same category-to-table mapping as the title chain; the callback's
                // position parameter, not the field, picks the id.
                if (category == 0){
                    getImageQuery = "SELECT * FROM MirzaGhalib WHERE _id=?";
                }else if (category == 1){
                    getImageQuery = "SELECT * FROM MirTaqiMir WHERE _id=?";
                }else if (category == 2){
                    getImageQuery = "SELECT * FROM DaagDehlvi WHERE _id=?";
                }else if (category == 3){
                    getImageQuery = "SELECT * FROM IbrahimZauq WHERE _id=?";
                }else if (category == 4){
                    getImageQuery = "SELECT * FROM AkbarAllahabadi WHERE _id=?";
                }

                // the id is bound as an argument; an unknown category leaves the query empty
                Cursor getImageCursor = shayariDatabaseHelper.database.rawQuery(getImageQuery,
                        getImageQuery.isEmpty() ? null : new String[]{String.valueOf(statusIds[position])});

                // Column 5 is read as the favourite flag: "1" shows the filled icon and anything
                // else the unlike icon. With no matching row, the icon is left unchanged.
                if (getImageCursor.getCount() > 0){
                    getImageCursor.moveToFirst();
                    if(getImageCursor.getString(5).equals("1")){
                        favouriteButton.setImageResource(R.drawable.bramenix_favourite);
                    }else{
                        favouriteButton.setImageResource(R.drawable.bramenix_unlike);
                    }
                }
                getImageCursor.close();
                shayariDatabaseHelper.close();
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
                // Every button plays the same forbutton animation on itself before acting.
                Animation shake = AnimationUtils.loadAnimation(context, R.anim.forbutton);
                shareButton.startAnimation(shake);
                Intent sendIntent = new Intent();
                sendIntent.setAction(Intent.ACTION_SEND);
                // The shared text is the visible shayari plus a line with a store link built from
                // this app's package name.
                sendIntent.putExtra(Intent.EXTRA_TEXT, statusTexts[currentPosition].toString() + "\n\nFind Amazing Mehfil Shayari App From Here\n\nhttps://play.google.com/store/apps/details?id=" + getPackageName());
                sendIntent.setType("text/plain");
                // The chooser lets the user pick any app that accepts plain text.
                startActivity(Intent.createChooser(sendIntent,"Share Mehfil Shayari Via.."));
            }
        });

        favouriteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Animation shake = AnimationUtils.loadAnimation(context, R.anim.forbutton);
                favouriteButton.startAnimation(shake);
                // The current flag is read from the database rather than inferred from the icon,
                // so the toggle is decided by stored data.
                ShayariDatabaseHelper shayariDatabaseHelper = new ShayariDatabaseHelper(MehfilShayariFinalActivity.this);
                shayariDatabaseHelper.createDatabase();
                try {
                    shayariDatabaseHelper.openDatabase();
                }catch (SQLException sqle){
                    throw sqle;
                }

                String getImageQuery;

                if (category == 0){
                    getImageQuery = "SELECT * FROM MirzaGhalib WHERE _id=?";
                }else if (category == 1){
                    getImageQuery = "SELECT * FROM MirTaqiMir WHERE _id=?";
                }else if (category == 2){
                    getImageQuery = "SELECT * FROM DaagDehlvi WHERE _id=?";
                }else if (category == 3){
                    getImageQuery = "SELECT * FROM IbrahimZauq WHERE _id=?";
                }else if (category == 4){
                    getImageQuery = "SELECT * FROM AkbarAllahabadi WHERE _id=?";
                }else {
                    getImageQuery = "";
                }

                Cursor getImageCursor = shayariDatabaseHelper.database.rawQuery(getImageQuery,
                        getImageQuery.isEmpty() ? null : new String[]{String.valueOf(statusIds[currentPosition])});

                String getValue;

                // A missing row is treated as not favourite, so the tap takes the add branch.
                if (getImageCursor.getCount() > 0){
                    getImageCursor.moveToFirst();
                    getValue = getImageCursor.getString(5);
                }else{
                    getValue = "0";
                }
                // The cursor is closed before any update, leaving only the helper open for the
                // write.
                getImageCursor.close();

                // toggle the favourite flag of the current shayari
                if (getValue.equals("0")){

                    // Example: with flag "0" for the current id in category 2, this runs the
                    // DaagDehlvi update setting fav to '1', shows the filled icon and the "Added"
                    // toast. Tapping again reads "1" and takes the else branch.
                    String updateQuery = "";

                    if (category == 0){
                        updateQuery = "UPDATE MirzaGhalib SET fav = '1' WHERE _id=?";
                    }else if (category == 1){
                        updateQuery = "UPDATE MirTaqiMir SET fav = '1' WHERE _id=?";
                    }else if (category == 2){
                        updateQuery = "UPDATE DaagDehlvi SET fav = '1' WHERE _id=?";
                    }else if (category == 3){
                        updateQuery = "UPDATE IbrahimZauq SET fav = '1' WHERE _id=?";
                    }else if (category == 4){
                        updateQuery = "UPDATE AkbarAllahabadi SET fav = '1' WHERE _id=?";
                    }

                    if (updateQuery.isEmpty()){
                        shayariDatabaseHelper.database.execSQL(updateQuery);
                    }else {
                        // The id is passed as a bind argument for the ?, as in the lookup query.
                        shayariDatabaseHelper.database.execSQL(updateQuery, new Object[]{String.valueOf(statusIds[currentPosition])});
                    }

                    favouriteButton.setImageResource(R.drawable.bramenix_favourite);

                    Toast.makeText(getApplication(), "Added to Favourite...!!!", Toast.LENGTH_SHORT).show();
                }else {


                    String updateQuery = "";

                    if (category == 0){
                        updateQuery = "UPDATE MirzaGhalib SET fav = '0' WHERE _id=?";
                    }else if (category == 1){
                        updateQuery = "UPDATE MirTaqiMir SET fav = '0' WHERE _id=?";
                    }else if (category == 2){
                        updateQuery = "UPDATE DaagDehlvi SET fav = '0' WHERE _id=?";
                    }else if (category == 3){
                        updateQuery = "UPDATE IbrahimZauq SET fav = '0' WHERE _id=?";
                    }else if (category == 4){
                        updateQuery = "UPDATE AkbarAllahabadi SET fav = '0' WHERE _id=?";
                    }

                    if (updateQuery.isEmpty()){
                        shayariDatabaseHelper.database.execSQL(updateQuery);
                    }else {
                        shayariDatabaseHelper.database.execSQL(updateQuery, new Object[]{String.valueOf(statusIds[currentPosition])});
                    }

                    favouriteButton.setImageResource(R.drawable.bramenix_unlike);

                    Toast.makeText(getApplication(), "Removed from Favourite...!!!", Toast.LENGTH_SHORT).show();
                }
                shayariDatabaseHelper.close();

            }
        });

        copyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Animation shake = AnimationUtils.loadAnimation(context, R.anim.forbutton);
                copyButton.startAnimation(shake);
                ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                // Copies only the shayari text, without the store link that the share actions
                // append.
                ClipData clip = ClipData.newPlainText("label", statusTexts[currentPosition]);
                // Replaces whatever is on the primary clipboard.
                clipboard.setPrimaryClip(clip);
                Toast.makeText(getApplication(), "Shayari has been Copied..!!!", Toast.LENGTH_SHORT).show();
            }
        });

        smsButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Animation shake = AnimationUtils.loadAnimation(context, R.anim.forbutton);
                smsButton.startAnimation(shake);
                // The sms: URI carries no recipient; the text travels in the sms_body extra.
                Intent smsIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("sms:" ));
                smsIntent.putExtra("sms_body", statusTexts[currentPosition] + "\n\nFind Amazing Mehfil Shayari App From Here\n\nhttps://play.google.com/store/apps/details?id=" + getPackageName());
                startActivity(smsIntent);
            }
        });

        whatsAppButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Animation shake = AnimationUtils.loadAnimation(context, R.anim.forbutton);
                whatsAppButton.startAnimation(shake);
                Intent whatsapp = new Intent();
                whatsapp.setAction(Intent.ACTION_SEND);
                whatsapp.setType("text/plain");

                String txtToShare = statusTexts[currentPosition] + "\n\nFind Mehfil Hindi Shayari App From Here\n\nhttps://play.google.com/store/apps/details?id=" + getPackageName();

                // setPackage limits the send to that package, and the chooser title is the message
                // text itself.
                whatsapp.setPackage("com.whatsapp");
                whatsapp.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                whatsapp.putExtra(android.content.Intent.EXTRA_TEXT, txtToShare);
                startActivity(Intent.createChooser(whatsapp,txtToShare));
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // The up arrow goes through onBackPressed, so it gets the same interstitial chance as the
        // back key.
        if (id == android.R.id.home) {
            onBackPressed();
        }

        return super.onOptionsItemSelected(item);
    }
}
