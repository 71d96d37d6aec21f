/*
 * Lists Mirza Ghalib quotes read from a bundled SQLite database, and adds a navigation drawer, a
 * banner ad and a check for a newer app version. onCreate sets up the toolbar and drawer, loads
 * the ad when a network is available, and fills quotes and quoteIds through loadQuotes. It then
 * starts VersionCheckTask and binds the list. Tapping a row passes both lists and the tapped
 * position to MirzaGalibFinalActivity. VersionCheckTask downloads a version file off the main
 * thread, then on the UI thread compares its first entry with the installed package to decide
 * whether to show an update dialog. lastBackPressTime carries state between back presses for the
 * two-press exit.
 */
package bramenix.shayaristatus.statusquotes.mirzagalib;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.SQLException;
import android.graphics.Color;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.design.internal.NavigationMenuView;
import android.support.design.widget.NavigationView;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import bramenix.shayaristatus.statusquotes.Checksum;
import bramenix.shayaristatus.statusquotes.NetworkUtils;
import bramenix.shayaristatus.statusquotes.R;
import bramenix.shayaristatus.statusquotes.StringCipher;
import bramenix.shayaristatus.statusquotes.VersionEntry;
import bramenix.shayaristatus.statusquotes.attitude.GirlAttitudeMainActivity;
import bramenix.shayaristatus.statusquotes.gujaratistatus.GujaratiStatusMainActivity;
import bramenix.shayaristatus.statusquotes.hindishayari.HindiShayariMainActivity;
import bramenix.shayaristatus.statusquotes.islamicquotes.IslamicQuotesMainActivity;
import bramenix.shayaristatus.statusquotes.mehfilshayari.MehfilShayariMainActivity;
import bramenix.shayaristatus.statusquotes.whatsstatus.WhatsStatusMainActivity;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class MirzaGalibMainActivity extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener {

    /**
     * Holds the query result only inside loadQuotes, where it is read row by row and then closed.
     */
    Cursor cursor;
    /**
     * quotes and quoteIds are parallel lists filled from the same rows, so index i of each refers
     * to the same quote; both must keep the same length and order.
     */
    ArrayList<String> quotes = new ArrayList<String>();
    ArrayList<Integer> quoteIds = new ArrayList<Integer>();
    ListView listView;
    StringCipher cipher;
    /**
     * Encrypted base address of the version file; VersionCheckTask decrypts it with cipher and
     * appends versionFileName.
     */
    String encodedUrl = "1xc6tgFia+yNZHI/mT66nBNDn/X16Lkt8LYNaQqp/nwzhjao3DvsHxgoKPsOHwvO";
    /**
     * Stays empty until doInBackground sets it on the worker thread.
     */
    String resolvedUrl = "";
    String versionFileName = "exampledev_getversionssq.json";
    /**
     * Set from the downloaded text in onPostExecute; only the first entry is compared with the
     * installed version.
     */
    ArrayList<VersionEntry> versionEntries;
    /**
     * Time of the last back press that showed the exit toast; it starts at zero, so the first
     * press can only show the toast.
     */
    private long lastBackPressTime;

    /**
     * Hides the vertical scrollbar of the drawer's menu list, which is taken to be the
     * NavigationView's first child; a null view or null child leaves things as they are.
     */
    private void disableNavScrollbar(NavigationView nav) {
        if (nav != null) {
            NavigationMenuView mNavigationMenuView = (NavigationMenuView) nav.getChildAt(0);
            if (mNavigationMenuView != null) {
                mNavigationMenuView.setVerticalScrollBarEnabled(false);
            }
        }
    }

    /**
     * Copies the bundled database into place if needed and opens it. It then appends column 0 (the
     * id) and column 1 (the text) of each row with cat_id 1 to quoteIds and quotes. Copy and open
     * failures leave this method and so end onCreate; a query failure is only logged, and the
     * lists keep whatever rows were added before it.
     */
    private void loadQuotes() {
        QuoteDatabaseHelper myDbHelper = new QuoteDatabaseHelper(this);
        try {
            myDbHelper.createDatabase();
        } catch (IOException ioe) {
            throw new Error("Unable to create database");
        }

        try {
            myDbHelper.openDatabase();
        } catch (SQLException sqle) {
            throw sqle;
        }

        try {
            cursor = myDbHelper.database.rawQuery("SELECT * FROM Quote_Master where cat_id=1", null);
            // A new cursor sits before the first row, so moveToFirst is required; the count check
            // keeps the do-while from reading from an empty result.
            if (cursor.getCount() > 0) {
                cursor.moveToFirst();
                do {
                    quotes.add(cursor.getString(1));
                    quoteIds.add(cursor.getInt(0));
                } while (cursor.moveToNext());
            }
            cursor.close();
        } catch (Exception e) {
            Log.e("Exception", e.toString());
        }
        // The lists hold their own strings, so the helper and its database can be closed once the
        // loop ends.
        myDbHelper.close();
    }

    /**
     * Adds a smart banner to the rlBrameNixAdsBanner container and requests an ad. The container
     * becomes visible only after an ad loads; a failed load leaves it as the layout set it.
     * Exceptions during setup are swallowed, so an ad problem does not stop the screen.
     */
    private void loadAd() {
        try {
            final AdView adView = new AdView(this);
            adView.setAdSize(AdSize.SMART_BANNER);
            adView.setAdUnitId(this.getResources().getString(R.string.admobbanner));
            final RelativeLayout bannerLayout = (RelativeLayout) findViewById(R.id.rlBrameNixAdsBanner);
            bannerLayout.addView(adView);

            AdRequest adRequest = new AdRequest.Builder().build();
            // The listener is attached before loadAd so that it receives the outcome of this
            // request.
            adView.setAdListener(
                    new AdListener() {
                        @Override
                        public void onAdFailedToLoad(int errorCode) {
                        }

                        @Override
                        public void onAdLoaded() {
                            bannerLayout.setVisibility(RelativeLayout.VISIBLE);
                        }
                    });
            adView.loadAd(adRequest);
        } catch (Exception exception) {
        }
    }

    /**
     * Starts the sibling quote screen, share chooser or web or store page that matches the item's
     * id; an unmatched id starts nothing. The drawer is closed afterwards in every case, and
     * returning true marks the item as handled.
     */
    @SuppressWarnings("StatementWithEmptyBody")
    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        // Handle navigation view item clicks here.
        int id = item.getItemId();
        Intent intent;
        Bundle extras = new Bundle();
        switch (id) {
            case R.id.nav_hindi_shayari:
                intent = new Intent(this, HindiShayariMainActivity.class);
                startActivity(intent);
                break;
            case R.id.nav_whatsapp_status:
                intent = new Intent(this, WhatsStatusMainActivity.class);
                startActivity(intent);
                break;
            case R.id.nav_girls_attitude_status:
                intent = new Intent(this, GirlAttitudeMainActivity.class);
                startActivity(intent);
                break;
            case R.id.nav_gujarati_status:
                intent = new Intent(this, GujaratiStatusMainActivity.class);
                startActivity(intent);
                break;
            case R.id.nav_mehfil_shayari:
                intent = new Intent(this, MehfilShayariMainActivity.class);
                startActivity(intent);
                break;
            case R.id.nav_islamic_quotes:
                intent = new Intent(this, IslamicQuotesMainActivity.class);
                startActivity(intent);
                break;
            case R.id.nav_share:
                Intent shareIntent = new Intent(Intent.ACTION_SEND);
                shareIntent.setType("text/plain");
                // The store link is built from this package name at run time, so it follows
                // whatever package the app is installed under.
                String shareText = "Amazing Whatsapp Status, Hindi Shayari, Islamic Quotes, Gujarati Status" + "\n\n" + "Install App From Here" + " \n\n" + "https://play.google.com/store/apps/details?id=" + this.getPackageName();
                shareIntent.putExtra(Intent.EXTRA_TEXT, shareText);
                Intent chooser = Intent.createChooser(shareIntent, "Share Via");
                startActivity(chooser);
                break;
            case R.id.nav_privacy_policy:
                intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse("http://exampledev.example/"));
                startActivity(intent);
                break;
            case R.id.nav_moreapps:
                Intent playStoreIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/developer?id=ExampleDev"));
                // Without an app that can open the link, a long toast is shown instead of letting
                // the exception escape.
                try {
                    startActivity(playStoreIntent);
                } catch (ActivityNotFoundException e) {
                    Toast.makeText(this, R.string.you_don_t_have_google_play_installed_or_internet_connection, Toast.LENGTH_LONG).show();
                }
                break;
            case R.id.nav_rateus:
                // Tries the market scheme first, which only the store app handles; if no activity
                // accepts it, the web page for the same listing is opened instead.
                try {
                    Uri uri1 = Uri.parse("market://details?id=" + this.getPackageName());
                    Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri1);
                    startActivity(goToMarket);
                } catch (ActivityNotFoundException e) {
                    Uri uri1 = Uri.parse("https://play.google.com/store/apps/details?id=" + this.getPackageName());
                    Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri1);
                    startActivity(goToMarket);
                }
                break;
        }
        DrawerLayout drawer = (DrawerLayout) this.findViewById(R.id.drawerLayoutDPandStatus);
        drawer.closeDrawer(Gravity.START);
        return true;
    }

    /**
     * With the drawer open, a press only closes it. With the drawer closed, a press within 2000 ms
     * of the last toast ends the app, and any other press shows the toast and records its time.
     * Example: a press at t=10000 sets lastBackPressTime to 10000. A press at 11500 exits, since
     * 12000 > 11500. A press at 12500 only shows the toast again and records 12500.
     */
    @Override
    public void onBackPressed() {
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawerLayoutDPandStatus);
        if (drawer.isDrawerOpen(Gravity.START)) {
            drawer.closeDrawer(Gravity.START);
        } else {
            if (lastBackPressTime + 2000 > System.currentTimeMillis()) {
                // Kills this app's whole process rather than only finishing this activity.
                android.os.Process.killProcess(android.os.Process.myPid());
                super.onBackPressed();
                return;
            } else {
                Toast.makeText(getBaseContext(), "Press Back Again to Exit...!!!", Toast.LENGTH_SHORT).show();
            }
            lastBackPressTime = System.currentTimeMillis();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mirzagalib_activity_main);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbarDPandStatus);
        setSupportActionBar(toolbar);

        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawerLayoutDPandStatus);
        // The toggle links the toolbar's home button to the drawer; syncState makes its icon match
        // the drawer's current open or closed state.
        android.support.v7.app.ActionBarDrawerToggle toggle = new android.support.v7.app.ActionBarDrawerToggle(
                this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.addDrawerListener(toggle);
        toggle.syncState();

        NavigationView navigationView = (NavigationView) findViewById(R.id.navViewDPandStatus);
        navigationView.setNavigationItemSelectedListener(this);
        disableNavScrollbar(navigationView);

        if (NetworkUtils.isNetworkAvailable(this.getBaseContext())) {
            loadAd();
        }

        // Must run before the list is bound, because the adapter chosen below depends on whether
        // quotes is empty.
        loadQuotes();

        listView = (ListView) findViewById(R.id.lvMirzaGalib);
        // cipher has to exist before the task starts, because doInBackground uses it to decrypt
        // the address.
        cipher = StringCipher.create("CIPHER_PASSWORD_PLACEHOLDER", "CIPHER_SALT_PLACEHOLDER", new byte[16]);
        if (NetworkUtils.isNetworkAvailable(this)) {
            VersionCheckTask versionCheckTask = new VersionCheckTask();
            // The string argument is not read by doInBackground.
            versionCheckTask.execute("");
        }

        // With rows, the custom adapter shows them and a tap opens the detail screen; with none, a
        // single fixed message row is shown that does nothing when tapped.
        if (quotes != null && quotes.size() > 0) {
            QuoteListAdapter adapter = new QuoteListAdapter(MirzaGalibMainActivity.this, quotes);
            listView.setAdapter(adapter);
            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    Intent intent = new Intent(MirzaGalibMainActivity.this, MirzaGalibFinalActivity.class);
                    // The detail screen receives both whole lists and the tapped index rather than
                    // a single quote.
                    intent.putExtra("POSITION", position);
                    intent.putExtra("MIRZAGALIBSTATUS", quotes);
                    intent.putExtra("MIRZAGALIBSTATUSID", quoteIds);
                    startActivity(intent);
                }
            });
        } else {
            String[] messages = new String[]{
                    "Sorry, Right Now Mirza Ghalib Shayari Not Available...!!!"
            };

            List<String> list = new ArrayList<>(Arrays.asList(messages));

            // Overrides getView only to restyle the built-in row's text to 18 sp in white; the
            // base class still creates and reuses the row views.
            ArrayAdapter<String> arrayAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, list) {
                @Override
                public View getView(int position, View convertView, ViewGroup parent) {
                    View view = super.getView(position, convertView, parent);

                    TextView textView = (TextView) view.findViewById(android.R.id.text1);
                    textView.setTextSize(18);
                    textView.setTextColor(Color.WHITE);
                    return view;
                }
            };
            listView.setAdapter(arrayAdapter);
            // Clears the click listener, so tapping the message row opens nothing.
            listView.setOnItemClickListener(null);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.mirzagalib_activity_main_favourite, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // The favourites item opens MirzaGalibFavouriteActivity and returns false; every other
        // item goes to the superclass.
        if (id == R.id.myfavouritemirzagalibstatus) {
            Intent intent = new Intent(this, MirzaGalibFavouriteActivity.class);
            startActivity(intent);
            return false;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Async Task to check Version of Application
     */
    public class VersionCheckTask extends AsyncTask<String, Integer, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        /**
         * Runs off the UI thread. It decrypts the base address, appends versionFileName and
         * downloads the text. "-1" marks a failed read, and onPostExecute checks for it; only an
         * IOException is caught here.
         */
        @Override
        protected String doInBackground(String... params) {
            String versionFile = "-1";
            try {
                resolvedUrl = cipher.decrypt(encodedUrl);
                versionFile = Checksum.readUrl(resolvedUrl + versionFileName);
            } catch (IOException e) {
                e.printStackTrace();
            }
            return versionFile;
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            // Skips the failure marker and empty or blank text before parsing; a non-null parse
            // result and an update flag of "1" (in any case) are both needed to go on.
            if (!s.equals("-1") && s != "" && s.trim().length() > 0) {
                versionEntries = NetworkUtils.parseVersions(s);
                if (versionEntries != null) {
                    if (NetworkUtils.updateFlag.equalsIgnoreCase("1")) {
                        PackageManager manager = MirzaGalibMainActivity.this.getPackageManager();
                        PackageInfo info = null;
                        try {
                            // Flags 0 is enough here, because versionCode and versionName are
                            // always filled in.
                            info = manager.getPackageInfo(MirzaGalibMainActivity.this.getPackageName(), 0);
                        } catch (PackageManager.NameNotFoundException e) {
                            e.printStackTrace();
                        }
                        /*VERSION CODE MATCHING*/
                        if (!(versionEntries.get(0).getVersionCode().toString().trim().equalsIgnoreCase(String.valueOf(info.versionCode))
                                && versionEntries.get(0).getVersionName().toString().trim().equalsIgnoreCase(String.valueOf(info.versionName)))) {
                            // Shown when the first entry's version code or version name (trimmed,
                            // compared case-insensitively) differs from the installed one.
                            // Example: entry 12 / "1.2" against installed 12 / "1.3" shows the
                            // dialog.
                            NetworkUtils.showAlertDialog(MirzaGalibMainActivity.this, "Update Available...!!!", "Newer Version Available on Play Store...!!!", false, false);
                        }
                    }
                }
            }
        }
    }
}
