/*
 * Robolectric tests that walk the Islamic quotes section the way a user reaches it: the home
 * screen's drawer opens the main list, which opens either the pager or the favourites list, and
 * the favourites list opens the pager too. Each next screen is built from the Intent the previous
 * one actually started, and `next` asserts that Intent's target class first. Favourite flags are
 * checked by reading `data.sqlite` in the app's databases folder directly. Two back-press tests
 * depend on the real wall clock.
 */
package bramenix.shayaristatus.statusquotes.islamicquotes;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.Set;

import bramenix.shayaristatus.statusquotes.AppFolder;
import bramenix.shayaristatus.statusquotes.R;
import bramenix.shayaristatus.statusquotes.mirzagalib.MirzaGalibMainActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class IslamicQuotesTest {

    /**
     * Stored markup of quote id 3. Share, copy, SMS and the other send path pass it through with
     * its tags, while list rows show it rendered, with the line-break tag turned into a newline.
     */
    private static final String PRAYER = "<b>Prayer</b> is a conversation<br>that never needs an appointment.";
    private static final String TAIL = "Find Amazing Islamic Quotes App From Here";
    private static final String STORE = "https://play.google.com/store/apps/details?id=bramenix.shayaristatus.statusquotes";

    @Before
    public void setUp() {
        // Runs before every test, so each one starts from whatever state `AppFolder.prepare` sets
        // up.
        AppFolder.prepare();
    }

    // ---- jobs, through the screens as the app joins them ----

    @Test
    public void mainScreenListsTheQuotesThatAreNotNewAsText() {
        IslamicQuotesMainActivity main = openMain();
        ListView list = main.findViewById(R.id.lvIslamicQuotes);
        // Six rows, not every row, because the main list leaves out rows whose `is_new` is set.
        // The sorry-row test below empties the list by setting it on all rows.
        assertEquals(6, list.getAdapter().getCount());
        assertEquals("Patience is a quiet light\nthat shows the way through a long night.", rowText(list, 0));
        assertEquals("Hope is a lamp\nthat the darkest night cannot put out.", rowText(list, 5));
    }

    @Test
    public void tappedQuoteOpensThePagerWhoseActionsUseIt() {
        IslamicQuotesFinalActivity pager = tap(openMain(), 2);
        assertEquals("Islamic Quotes", pager.getSupportActionBar().getTitle());
        // Tapping position 2 opens the pager on item 2. The counter shows item plus one over the
        // list size, so it reads `3/6`.
        assertEquals(2, pager.viewPager.getCurrentItem());
        assertEquals("3/6", pager.pageNumber.getText().toString());
        // Quote id 3 starts as a favourite, so the first click below clears it to `0` and the
        // second sets it back to `1`.
        assertEquals(R.drawable.bramenix_favourite, icon(pager));

        pager.shareButton.performClick();
        Intent share = chosen(pager);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        // Share text is the quote, a blank line, the tail, a blank line, then the store address.
        assertEquals(PRAYER + "\n\n" + TAIL + "\n\n" + STORE, share.getStringExtra(Intent.EXTRA_TEXT));

        pager.favouriteButton.performClick();
        assertEquals("0", favourite(3));
        assertEquals(R.drawable.bramenix_unlike, icon(pager));
        assertEquals("Removed from Favourite...!!!", ShadowToast.getTextOfLatestToast());
        pager.favouriteButton.performClick();
        assertEquals("1", favourite(3));
        assertEquals(R.drawable.bramenix_favourite, icon(pager));
        assertEquals("Added to Favourite...!!!", ShadowToast.getTextOfLatestToast());

        pager.copyButton.performClick();
        ClipboardManager clipboard = pager.getSystemService(ClipboardManager.class);
        assertEquals(PRAYER, clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("Quotes has been Copied...!!!", ShadowToast.getTextOfLatestToast());

        // SMS and the other send path put a space after the tail before the blank line, unlike the
        // share button. The assertions pin that difference exactly.
        String sent = PRAYER + "\n\n" + TAIL + " \n\n" + STORE;
        pager.smsButton.performClick();
        Intent sms = shadowOf(pager).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, sms.getAction());
        assertEquals("sms:", sms.getDataString());
        assertEquals(sent, sms.getStringExtra("sms_body"));

        pager.whatsappButton.performClick();
        Intent whatsapp = chosen(pager);
        assertEquals("com.whatsapp", whatsapp.getPackage());
        assertEquals(sent, whatsapp.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void randomMovesThePagerAndTheCounterAndIconFollow() {
        IslamicQuotesFinalActivity pager = tap(openMain(), 0);
        boolean moved = false;
        // Random can land on the page already shown, so it gets up to 30 tries and stops once the
        // pager leaves item 0. Every try also checks that the counter and icon match the page now
        // shown.
        for (int i = 0; i < 30 && !moved; i++) {
            pager.randomButton.performClick();
            // Lets the page change posted by the random button run before the pager is read.
            ShadowLooper.idleMainLooper();
            assertShowsItsOwnPage(pager);
            moved = pager.viewPager.getCurrentItem() != 0;
        }
        assertTrue(moved);
    }

    @Test
    public void favouritesMenuListsTheFavouritesAndOpensThemInThePager() {
        IslamicQuotesFavouriteActivity favourites = openFavourites(openMain());
        assertEquals("Favourite Islamic Quotes", favourites.getSupportActionBar().getTitle());
        ListView list = favourites.findViewById(R.id.lvIslamicQuotes);
        assertEquals(2, list.getAdapter().getCount());
        assertEquals("Prayer is a conversation\nthat never needs an appointment.", rowText(list, 0));

        IslamicQuotesFinalActivity pager = tap(favourites, 1);
        assertEquals("Favourite Islamic Quotes", pager.getSupportActionBar().getTitle());
        // The favourites pager receives only the favourite ids in list order. Position 1 therefore
        // maps to id 5, and the counter reads `2/2`.
        assertEquals(Arrays.asList(3, 5), pager.quoteIds);
        assertEquals("2/2", pager.pageNumber.getText().toString());
        assertEquals(R.drawable.bramenix_favourite, icon(pager));
    }

    @Test
    public void backOnTheMainScreenNeedsTwoPressesWithinTwoSeconds() {
        IslamicQuotesMainActivity main = openMain();
        // The first press only arms the exit and shows a toast. The second, made at once, finishes
        // the activity.
        main.onBackPressed();
        assertFalse(main.isFinishing());
        assertEquals("Press Back Again to Exit...!!!", ShadowToast.getTextOfLatestToast());
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }

    // ---- rules these jobs rest on ----

    @Test
    public void withNoQuotesTheMainScreenShowsOneSorryRowThatOpensNothing() throws Exception {
        SQLiteDatabase db = copiedDatabase();
        // Marking every row new leaves the main query with no rows.
        db.execSQL("UPDATE quotes SET is_new = ?", new Object[]{1});
        db.close();
        IslamicQuotesMainActivity main = Robolectric.buildActivity(IslamicQuotesMainActivity.class).setup().get();
        ListView list = main.findViewById(R.id.lvIslamicQuotes);
        assertEquals(1, list.getAdapter().getCount());
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("Sorry, Right Now Islamic Quotes Not Available...!!!",
                ((TextView) row.findViewById(android.R.id.text1)).getText().toString());
        // The sorry row is clickable but starts no activity.
        shadowOf(list).performItemClick(0);
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void pagingMovesCounterIconAndActionsToTheShownQuotesOwnRow() {
        // Snapshot of open databases, so the check at the end catches any the pager opened and did
        // not close.
        Set<SQLiteDatabase> before = AppFolder.openDatabases();
        IslamicQuotesFinalActivity pager = tap(openMain(), 0);
        assertEquals(R.drawable.bramenix_unlike, icon(pager));
        // Without smooth scrolling the page change applies at once. Item 4 is id 5, a favourite,
        // so the counter and icon switch to it.
        pager.viewPager.setCurrentItem(4, false);
        assertEquals("5/6", pager.pageNumber.getText().toString());
        assertEquals(R.drawable.bramenix_favourite, icon(pager));
        pager.copyButton.performClick();
        assertEquals("<b>Honesty</b> may cost a little today,<br>but it keeps the heart at peace.",
                pager.getSystemService(ClipboardManager.class).getPrimaryClip().getItemAt(0).getText().toString());
        // The favourite click acts on the shown quote, id 5, only. Id 4 stays `0` and id 3 keeps
        // the `1` it started with.
        pager.favouriteButton.performClick();
        assertEquals("0", favourite(5));
        assertEquals("0", favourite(4));
        assertEquals("1", favourite(3));
        AppFolder.assertNoDatabaseLeftOpenSince(before);
    }

    @Test
    public void randomAmongFavouritesLooksUpTheQuotesOwnId() {
        // In this pager item 1 holds id 5, not id 2. Each random step checks that the icon follows
        // `quoteIds.get(item)` rather than the page position.
        IslamicQuotesFinalActivity pager = tap(openFavourites(openMain()), 1);
        for (int i = 0; i < 10; i++) {
            pager.randomButton.performClick();
            ShadowLooper.idleMainLooper();
            assertShowsItsOwnPage(pager);
        }
    }

    @Test
    public void favouritesReloadOnReturnAndShowTheEmptyTextWhenNoneIsLeft() {
        Set<SQLiteDatabase> before = AppFolder.openDatabases();
        // The controller is kept so the test can pause and resume the list, as happens when
        // returning from the pager.
        ActivityController<IslamicQuotesFavouriteActivity> controller =
                Robolectric.buildActivity(IslamicQuotesFavouriteActivity.class).setup();
        IslamicQuotesFavouriteActivity favourites = controller.get();
        ListView list = favourites.findViewById(R.id.lvIslamicQuotes);
        View empty = favourites.findViewById(R.id.tvIslamicQuotesShayari);

        // Clearing id 3 in the pager and then resuming makes the list reload with only id 5 left.
        IslamicQuotesFinalActivity pager = tap(favourites, 0);
        pager.favouriteButton.performClick();
        controller.pause().resume();
        assertEquals(1, list.getAdapter().getCount());
        assertEquals("Honesty may cost a little today,\nbut it keeps the heart at peace.", rowText(list, 0));

        // Clearing the last favourite makes the resumed list hide itself and show the empty text
        // instead.
        tap(favourites, 0).favouriteButton.performClick();
        controller.pause().resume();
        assertEquals(View.VISIBLE, empty.getVisibility());
        assertEquals("No favourites yet", ((TextView) empty).getText().toString());
        assertEquals(View.GONE, list.getVisibility());
        AppFolder.assertNoDatabaseLeftOpenSince(before);
    }

    // The app's own classes are not instrumented, so its System.currentTimeMillis is the real clock.
    @Test
    public void aSlowSecondBackOnlyWarnsAgainAndUpFollowsTheSameRule() throws InterruptedException {
        IslamicQuotesMainActivity main = Robolectric.buildActivity(IslamicQuotesMainActivity.class).setup().get();
        main.onBackPressed();
        // Sleeping past the two-second window makes the second press warn again instead of
        // exiting, so two toasts have been shown.
        Thread.sleep(2100);
        main.onBackPressed();
        assertFalse(main.isFinishing());
        assertEquals(2, ShadowToast.shownToastCount());
        // Up comes within two seconds of the second press, so it finishes the activity just as a
        // second back press would.
        main.onOptionsItemSelected(new RoboMenuItem(android.R.id.home));
        assertTrue(main.isFinishing());
    }

    // ---- helpers ----

    private static IslamicQuotesMainActivity openMain() {
        // Selecting the drawer item on the home screen starts the section's main screen, and
        // `next` builds it from that Intent.
        MirzaGalibMainActivity home = Robolectric.buildActivity(MirzaGalibMainActivity.class).setup().get();
        home.onNavigationItemSelected(new RoboMenuItem(R.id.nav_islamic_quotes));
        return next(home, IslamicQuotesMainActivity.class);
    }

    private static IslamicQuotesFavouriteActivity openFavourites(IslamicQuotesMainActivity main) {
        main.onOptionsItemSelected(new RoboMenuItem(R.id.myfavouriteislamicquotes));
        return next(main, IslamicQuotesFavouriteActivity.class);
    }

    private static IslamicQuotesFinalActivity tap(Activity from, int position) {
        shadowOf((ListView) from.findViewById(R.id.lvIslamicQuotes)).performItemClick(position);
        return next(from, IslamicQuotesFinalActivity.class);
    }

    /**
     * Pops the next Intent `from` started, asserts it targets `screen`, and builds that activity
     * with it through `setup` (create, start, resume). A missing Intent fails on `getComponent`.
     */
    private static <T extends Activity> T next(Activity from, Class<T> screen) {
        Intent started = shadowOf(from).getNextStartedActivity();
        assertEquals(screen.getName(), started.getComponent().getClassName());
        return Robolectric.buildActivity(screen, started).setup().get();
    }

    private static Intent chosen(Activity from) {
        // Send actions wrap their Intent in a chooser, so this unwraps the inner Intent after
        // checking the chooser action.
        Intent chooser = shadowOf(from).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        return chooser.getParcelableExtra(Intent.EXTRA_INTENT);
    }

    private static String rowText(ListView list, int position) {
        // A fresh row view is built from the adapter each time, so the text is what that position
        // shows now.
        View row = list.getAdapter().getView(position, null, list);
        return ((TextView) row.findViewById(R.id.tvListViewItem)).getText().toString();
    }

    private static int icon(IslamicQuotesFinalActivity pager) {
        // Reads which drawable resource the favourite button's image was created from.
        return shadowOf(pager.favouriteButton.getDrawable()).getCreatedFromResId();
    }

    /** Whatever page the pager is on, the counter and the favourite icon belong to it. */
    private static void assertShowsItsOwnPage(IslamicQuotesFinalActivity pager) {
        int item = pager.viewPager.getCurrentItem();
        // The counter must read the shown item plus one over the number of quotes the pager holds.
        assertEquals((item + 1) + "/" + pager.quotes.size(), pager.pageNumber.getText().toString());
        // The expected icon comes from the database flag of the id at this page, where `1` means
        // favourite.
        int expected = favourite(pager.quoteIds.get(item)).equals("1")
                ? R.drawable.bramenix_favourite : R.drawable.bramenix_unlike;
        assertEquals(expected, icon(pager));
    }

    private static SQLiteDatabase copiedDatabase() throws Exception {
        // `createDatabase` puts the asset database into the databases folder. It is then opened
        // read-write so a test can edit it before any screen reads it.
        new AssetDatabaseHelper(RuntimeEnvironment.getApplication()).createDatabase();
        return SQLiteDatabase.openDatabase(AppFolder.DATABASES + "/data.sqlite", null, SQLiteDatabase.OPEN_READWRITE);
    }

    private static String favourite(int id) {
        // Opens read-only per call and closes both cursor and database, so the check itself leaves
        // nothing open for `assertNoDatabaseLeftOpenSince`.
        try (SQLiteDatabase db = SQLiteDatabase.openDatabase(AppFolder.DATABASES + "/data.sqlite", null,
                SQLiteDatabase.OPEN_READONLY);
             Cursor cursor = db.rawQuery("SELECT is_favourist FROM quotes WHERE _id = ?",
                     new String[]{String.valueOf(id)})) {
            cursor.moveToFirst();
            return cursor.getString(0);
        }
    }
}
