/*
 * Checks the Mirza Galib screens against the shipped quote database: the home list, the pager
 * opened from it with its share, copy, SMS, WhatsApp, favourite and random buttons, and the
 * favourites screen. Each test builds an activity with Robolectric and taps a view. It then builds
 * the next activity from the intent the first one started, so data passes between screens only
 * through that intent, as it does in the app. The database and fav helpers open the same database
 * through QuoteDatabaseHelper to read or change Quote_Master rows directly. This lets a test check
 * the stored fav flag, or set up an edge case before a screen loads.
 */
package bramenix.shayaristatus.statusquotes.mirzagalib;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Set;

import bramenix.shayaristatus.statusquotes.AppFolder;
import bramenix.shayaristatus.statusquotes.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** The home screen's list, the quote pager and the favourites screen. */
@RunWith(RobolectricTestRunner.class)
public class MirzaGalibMainActivityTest {

    /**
     * Appended after the quote in every shared, SMS and WhatsApp text, but not in the copied text.
     */
    static final String TAIL = "\n\nFind Amazing Mirza Ghalib Shayari App From Here\n\n"
            + "https://play.google.com/store/apps/details?id=bramenix.shayaristatus.statusquotes";

    @Before
    public void setUp() {
        AppFolder.prepare();
    }

    /**
     * setup runs the activity through create, start and resume. A null intent is allowed for
     * screens that are launched directly.
     */
    static <T extends Activity> T open(Class<T> screen, Intent intent) {
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /**
     * Takes the intent off the activity's started queue, so each call returns the next intent in
     * the order they were started.
     */
    static Intent started(Activity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }

    /** The copied database, opened through the app's own helper. */
    static QuoteDatabaseHelper database() throws Exception {
        // createDatabase must come before openDatabase. The caller owns the returned helper and
        // must close it, as every test here does.
        QuoteDatabaseHelper helper = new QuoteDatabaseHelper(RuntimeEnvironment.getApplication());
        helper.createDatabase();
        helper.openDatabase();
        return helper;
    }

    static String fav(int quoteId) throws Exception {
        QuoteDatabaseHelper helper = database();
        // The id is passed as a bound argument, so the query text is the same for every quote.
        Cursor cursor = helper.database.rawQuery("SELECT fav FROM Quote_Master WHERE Quote_Id = ?",
                new String[]{String.valueOf(quoteId)});
        cursor.moveToFirst();
        // The flag is stored as text, "0" or "1", so it is compared as a string.
        String fav = cursor.getString(0);
        // Both the cursor and the helper are closed so that this read leaves no database open for
        // the screens under test.
        cursor.close();
        helper.close();
        return fav;
    }

    static int icon(Activity pager) {
        // getCreatedFromResId gives the drawable resource set on the favourite ImageView, so icons
        // are compared as resource ids.
        return shadowOf(((ImageView) pager.findViewById(R.id.fevrit)).getDrawable()).getCreatedFromResId();
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void launcherListsTheShippedQuotes() {
        MirzaGalibMainActivity activity = Robolectric.setupActivity(MirzaGalibMainActivity.class);
        ListView list = activity.findViewById(R.id.lvMirzaGalib);
        assertEquals(6, list.getAdapter().getCount());
        assertEquals("Dil ki baat labon tak aayi to thi,\nPar shaam ki hawa use saath le gayi.", activity.quotes.get(0));
        // Quote ids run 1 to 6 in list order, so list position p holds quote id p + 1.
        assertEquals(Arrays.asList(1, 2, 3, 4, 5, 6), activity.quoteIds);
    }

    @Test
    public void withoutListedQuotesTheHomeScreenShowsTheSorryRow() throws Exception {
        QuoteDatabaseHelper helper = database();
        // Moving every cat_id 1 row to 2 leaves the home screen with nothing to list, which is the
        // case that shows the sorry row.
        helper.database.execSQL("UPDATE Quote_Master SET cat_id = ? WHERE cat_id = ?", new Object[]{2, 1});
        helper.close();
        MirzaGalibMainActivity activity = open(MirzaGalibMainActivity.class, null);
        ListView list = activity.findViewById(R.id.lvMirzaGalib);
        assertEquals(1, list.getAdapter().getCount());
        assertEquals("Sorry, Right Now Mirza Ghalib Shayari Not Available...!!!", list.getAdapter().getItem(0));
        // The sorry row has no click listener, so it can't open the pager.
        assertNull(list.getOnItemClickListener());
    }

    @Test
    public void tappingAQuoteOpensThePagerWhoseButtonsSendIt() {
        MirzaGalibMainActivity main = open(MirzaGalibMainActivity.class, null);
        // Position 2 is the third quote. The pager's counter is 1-based ("3/6"), while
        // getCurrentItem is 0-based (2).
        shadowOf((ListView) main.findViewById(R.id.lvMirzaGalib)).performItemClick(2);
        MirzaGalibFinalActivity pager = open(MirzaGalibFinalActivity.class, started(main));
        String quote = main.quotes.get(2);
        assertEquals("3/6", text(pager, R.id.pagenumber));
        assertEquals(2, pager.viewPager.getCurrentItem());

        pager.findViewById(R.id.share).performClick();
        // Share wraps its ACTION_SEND intent in a chooser, so the text is read from the inner
        // intent.
        Intent share = started(pager).getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals(quote + TAIL, share.getStringExtra(Intent.EXTRA_TEXT));

        pager.findViewById(R.id.copy).performClick();
        ClipboardManager clipboard = pager.getSystemService(ClipboardManager.class);
        // The clipboard gets the bare quote without TAIL.
        assertEquals(quote, clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("Shayari has been Copied...!!!", ShadowToast.getTextOfLatestToast());

        pager.findViewById(R.id.face).performClick();
        Intent sms = started(pager);
        assertEquals(Uri.parse("sms:"), sms.getData());
        assertEquals(quote + TAIL, sms.getStringExtra("sms_body"));

        pager.findViewById(R.id.whatup).performClick();
        Intent whatsApp = started(pager).getParcelableExtra(Intent.EXTRA_INTENT);
        // The WhatsApp button is also wrapped in a chooser, but its inner intent is bound to the
        // com.whatsapp package.
        assertEquals("com.whatsapp", whatsApp.getPackage());
        assertEquals(quote + TAIL, whatsApp.getStringExtra(Intent.EXTRA_TEXT));
    }

    /** Row 2 (position 1) starts as a favourite; rows 1 and 3 do not. */
    @Test
    public void favouriteTogglesTheStoredFlagAndRandomJumpsToAQuote() throws Exception {
        MirzaGalibMainActivity main = open(MirzaGalibMainActivity.class, null);
        // Position 1 is quote id 2, which starts as a favourite, so the first tap removes it.
        shadowOf((ListView) main.findViewById(R.id.lvMirzaGalib)).performItemClick(1);
        MirzaGalibFinalActivity pager = open(MirzaGalibFinalActivity.class, started(main));
        assertEquals(R.drawable.bramenix_favourite, icon(pager));

        pager.findViewById(R.id.fevrit).performClick();
        assertEquals("0", fav(2));
        assertEquals(R.drawable.bramenix_unlike, icon(pager));
        assertEquals("Removed from Favourite...!!!", ShadowToast.getTextOfLatestToast());
        pager.findViewById(R.id.fevrit).performClick();
        assertEquals("1", fav(2));
        assertEquals(R.drawable.bramenix_favourite, icon(pager));
        assertEquals("Added to Favourite...!!!", ShadowToast.getTextOfLatestToast());
        // Quote id 1 stays "0": a toggle changes only the row on the current page.
        assertEquals("0", fav(1));

        pager.findViewById(R.id.random).performClick();
        // The random jump settles on the main looper, so one second is idled before the current
        // item is read.
        ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
        int shown = pager.viewPager.getCurrentItem();
        assertEquals(shown + 1 + "/6", text(pager, R.id.pagenumber));
        // Positions 1 and 4 are quote ids 2 and 5, the only favourites, so the icon must match
        // whichever page the random jump chose.
        assertEquals(shown == 1 || shown == 4 ? R.drawable.bramenix_favourite : R.drawable.bramenix_unlike, icon(pager));
    }

    /** Each scroll callback reads the fav flag through its own helper. */
    @Test
    public void scrollingThePagerLeavesNoDatabaseOpen() {
        // Databases open before the pager starts are recorded, so only ones opened afterwards
        // count as left open.
        Set<SQLiteDatabase> before = AppFolder.openDatabases();
        // The pager is given its quote list and id list directly, under the keys the home screen
        // sends, in matching order.
        Intent intent = new Intent()
                .putStringArrayListExtra("MIRZAGALIBSTATUS", new ArrayList<>(Arrays.asList("a", "b", "c")))
                .putIntegerArrayListExtra("MIRZAGALIBSTATUSID", new ArrayList<>(Arrays.asList(1, 2, 3)));
        MirzaGalibFinalActivity pager = open(MirzaGalibFinalActivity.class, intent);
        // Without smooth scrolling the page change callback runs at once. Position 1 is id 2, a
        // favourite.
        pager.viewPager.setCurrentItem(1, false);
        assertEquals(R.drawable.bramenix_favourite, icon(pager));
        AppFolder.assertNoDatabaseLeftOpenSince(before);
    }

    @Test
    public void favouritesMenuListsTheFavouritesAndOpensThePagerOverThem() throws Exception {
        MirzaGalibMainActivity main = open(MirzaGalibMainActivity.class, null);
        shadowOf(main).clickMenuItem(R.id.myfavouritemirzagalibstatus);
        MirzaGalibFavouriteActivity favourites = open(MirzaGalibFavouriteActivity.class, started(main));
        ListView list = favourites.findViewById(R.id.lvMirzaGalibFavourite);
        // Only quote ids 2 and 5 are favourites, so the list has two rows.
        assertEquals(2, list.getAdapter().getCount());

        shadowOf(list).performItemClick(1);
        MirzaGalibFinalActivity pager = open(MirzaGalibFinalActivity.class, started(favourites));
        // The pager gets only the favourites, so row 1 shows "2/2". Its text is home position 4,
        // which is quote id 5.
        assertEquals("2/2", text(pager, R.id.pagenumber));
        assertEquals(main.quotes.get(4), pager.statusList.get(1));
        assertEquals(Arrays.asList(2, 5), pager.statusIds);
    }

    @Test
    public void favouritesScreenReloadsOnResumeAndShowsItsEmptyText() throws Exception {
        // The controller is kept so the test can drive the lifecycle after changing the database.
        org.robolectric.android.controller.ActivityController<MirzaGalibFavouriteActivity> controller =
                Robolectric.buildActivity(MirzaGalibFavouriteActivity.class).setup();
        QuoteDatabaseHelper helper = database();
        // Clears every favourite after the screen's first load. The next resume must reload to
        // notice the change.
        helper.database.execSQL("UPDATE Quote_Master SET fav = ?", new Object[]{"0"});
        helper.close();
        // pause then resume makes the screen reload. With no favourites left, the list is hidden
        // and the empty text shows.
        controller.pause().resume();
        MirzaGalibFavouriteActivity favourites = controller.get();
        assertEquals(View.VISIBLE, favourites.findViewById(R.id.tvMirzaGalibFavourite).getVisibility());
        assertEquals(View.GONE, favourites.findViewById(R.id.lvMirzaGalibFavourite).getVisibility());
    }

    @Test
    public void bannersNeverLoadSoTheirContainersStayHidden() {
        MirzaGalibMainActivity main = open(MirzaGalibMainActivity.class, null);
        shadowOf((ListView) main.findViewById(R.id.lvMirzaGalib)).performItemClick(0);
        MirzaGalibFinalActivity pager = open(MirzaGalibFinalActivity.class, started(main));
        for (Activity screen : new Activity[]{main, pager}) {
            android.view.ViewGroup banner = screen.findViewById(R.id.rlBrameNixAdsBanner);
            // Each banner container holds one child view. It stays GONE because the test name says
            // no banner ever loads under Robolectric.
            assertEquals(1, banner.getChildCount());
            assertEquals(View.GONE, banner.getVisibility());
        }
    }
}
