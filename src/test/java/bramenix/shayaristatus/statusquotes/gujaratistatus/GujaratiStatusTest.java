/*
 * Robolectric tests that drive the Gujarati status section the way a user would. The home screen's
 * drawer opens the category list, a tapped category opens its status list, and a tapped status
 * opens a SwipeStack of cards. Each screen is built from the intent the previous activity started,
 * and started() checks that intent, so the helpers must run in that order. Card helpers always
 * treat child 0 of the stack as the top card. fav() reads the favourite flag straight from the
 * database file to confirm what the card button wrote, and shadows read back toasts, clipboard and
 * started intents.
 */
package bramenix.shayaristatus.statusquotes.gujaratistatus;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.drawable.BitmapDrawable;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowToast;

import java.util.Set;

import bramenix.shayaristatus.statusquotes.AppFolder;
import bramenix.shayaristatus.statusquotes.R;
import bramenix.shayaristatus.statusquotes.mirzagalib.MirzaGalibMainActivity;
import link.fls.swipestack.SwipeStack;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Opens each screen from the intent the previous one started, so the static selectedPosition that
 * the final screen reads is always set by the list screen it came from (statics of app classes
 * outlive a test here).
 */
@RunWith(RobolectricTestRunner.class)
public class GujaratiStatusTest {

    /**
     * Store link that every share text ends with; the WhatsApp, Facebook and plain share texts in
     * the sharing test are built from it.
     */
    private static final String LINK = "https://play.google.com/store/apps/details?id=bramenix.shayaristatus.statusquotes";
    /**
     * Title the final screen shows when it was opened from the favourites list, instead of the
     * category title that list-opened cards keep.
     */
    private static final String FAVOURITES_TITLE = "ફેવરિટ ગુજરાતી સ્ટેટ્સ";

    @Before
    public void setUp() {
        // Runs before every activity is built, since fav() and the favourite tests read database
        // files under AppFolder.DATABASES.
        AppFolder.prepare();
    }

    /** The home screen's drawer item opens the section, built from the intent it started. */
    private GujaratiStatusMainActivity openMain() {
        // setup() takes the home activity through create, start and resume, so its drawer handler
        // can start another activity.
        MirzaGalibMainActivity home = Robolectric.buildActivity(MirzaGalibMainActivity.class).setup().get();
        // Calling the handler with a RoboMenuItem carrying the drawer id acts like picking that
        // item without opening the drawer.
        home.onNavigationItemSelected(new RoboMenuItem(R.id.nav_gujarati_status));
        return Robolectric.buildActivity(GujaratiStatusMainActivity.class, started(home, GujaratiStatusMainActivity.class)).setup().get();
    }

    /**
     * Takes the next intent the activity started, which removes it from the queue, and fails
     * unless it targets the expected class. With nothing started the intent is null and the test
     * fails on getComponent().
     */
    private static Intent started(Activity from, Class<?> expected) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /**
     * Builds the row view from the adapter and passes position as both position and id, so the
     * list's item click listener fires as it would on a real tap.
     */
    private static void tap(Activity activity, int listId, int position) {
        ListView list = activity.findViewById(listId);
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
    }

    /**
     * The list screen and the favourites screen both use R.id.lvGujaratiStatus, which is why
     * openFinal accepts any Activity.
     */
    private static GujaratiStatusListActivity openList(GujaratiStatusMainActivity main, int position) {
        tap(main, R.id.lvGujaratiStatus, position);
        return Robolectric.buildActivity(GujaratiStatusListActivity.class, started(main, GujaratiStatusListActivity.class)).setup().get();
    }

    private static GujaratiStatusFinalActivity openFinal(Activity list, int position) {
        tap(list, R.id.lvGujaratiStatus, position);
        return Robolectric.buildActivity(GujaratiStatusFinalActivity.class, started(list, GujaratiStatusFinalActivity.class)).setup().get();
    }

    /**
     * Child 0 is taken as the top card; its text and buttons are the ones the tests read and
     * click.
     */
    private static View card(GujaratiStatusFinalActivity fin) {
        return ((SwipeStack) fin.findViewById(R.id.viewpager)).getChildAt(0);
    }

    private static String cardText(GujaratiStatusFinalActivity fin) {
        return ((TextView) card(fin).findViewById(R.id.text)).getText().toString();
    }

    /** Drags the top card well past a third of the width. */
    private static void swipe(GujaratiStatusFinalActivity fin) {
        // All three events share down time t and stay at y 10, while x moves from 10 to 2000, so
        // the stack sees a purely horizontal drag.
        SwipeStack stack = fin.findViewById(R.id.viewpager);
        long t = SystemClock.uptimeMillis();
        stack.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
        stack.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 2000, 10, 0));
        stack.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, 2000, 10, 0));
    }

    private static void click(GujaratiStatusFinalActivity fin, int buttonId) {
        card(fin).findViewById(buttonId).performClick();
    }

    /**
     * Compares by the resource id the drawable was created from, so tests can match it against
     * R.drawable ids rather than pixels.
     */
    private static int favIcon(GujaratiStatusFinalActivity fin) {
        return shadowOf(((ImageView) card(fin).findViewById(R.id.fevrit)).getDrawable()).getCreatedFromResId();
    }

    private static String fav(int statusId) {
        // Opens the database read-only and closes both cursor and database before returning, so
        // each check leaves nothing open. The column name satuesid is used as stored.
        SQLiteDatabase db = SQLiteDatabase.openDatabase(AppFolder.DATABASES + "/gujaratistatus.sqlite", null, SQLiteDatabase.OPEN_READONLY);
        Cursor c = db.rawQuery("SELECT fav FROM status WHERE satuesid=?", new String[]{"" + statusId});
        c.moveToFirst();
        String value = c.getString(0);
        c.close();
        db.close();
        return value;
    }

    /**
     * The row image is a BitmapDrawable, so the source id is read from its bitmap. favIcon instead
     * reads the id from the drawable itself.
     */
    private static int icon(View row) {
        BitmapDrawable drawable = (BitmapDrawable) ((ImageView) row.findViewById(R.id.image)).getDrawable();
        return shadowOf(drawable.getBitmap()).getCreatedFromResId();
    }

    @Test
    public void mainScreenShowsTheTwentyCategoriesWithIcons() {
        GujaratiStatusMainActivity main = openMain();
        ListView list = main.findViewById(R.id.lvGujaratiStatus);
        // The list must be the non-scroll subclass. Asserting 20 child views, rather than the
        // adapter count, requires all rows to be laid out at once.
        assertTrue(list instanceof GujaratiStatusNonScrollListView);
        assertEquals(20, list.getChildCount());
        View first = list.getChildAt(0);
        View last = list.getChildAt(19);
        assertEquals("પ્રેમ", ((TextView) first.findViewById(R.id.text111)).getText().toString());
        assertEquals("ફિશપોન્સ", ((TextView) last.findViewById(R.id.text111)).getText().toString());
        assertEquals(R.drawable.gsprem, icon(first));
        assertEquals(R.drawable.gsfishpond, icon(last));
    }

    @Test
    public void tappingACategoryListsItsStatuses() {
        // Category 8 holds three statuses. Their ids run from 25 at index 0 to 27 at index 2.
        GujaratiStatusListActivity list = openList(openMain(), 8);
        assertEquals("તહેવાર ગુજરાતી સ્ટેટ્સ", list.getSupportActionBar().getTitle());
        assertEquals(3, list.statuses.length);
        assertEquals(25, list.statusIds[0]);
        assertEquals(27, list.statusIds[2]);
        ListView view = list.findViewById(R.id.lvGujaratiStatus);
        assertEquals(3, view.getAdapter().getCount());
    }

    @Test
    public void recreatedListKeepsItsCategory() {
        GujaratiStatusMainActivity main = openMain();
        tap(main, R.id.lvGujaratiStatus, 8);
        ActivityController<GujaratiStatusListActivity> controller = Robolectric.buildActivity(
                GujaratiStatusListActivity.class, started(main, GujaratiStatusListActivity.class)).setup();
        // recreate() destroys the activity and rebuilds it from the same intent. The check shows
        // the category is read again from the intent rather than lost.
        controller.recreate();
        assertEquals(25, controller.get().statusIds[0]);
    }

    @Test
    public void tappingAStatusOpensCardsFromItThatWrapRound() {
        GujaratiStatusListActivity list = openList(openMain(), 8);
        // Worked case: tapping index 1 of 3 shows statuses[1]. One swipe gives statuses[2], and
        // the next wraps to statuses[0] instead of emptying the stack.
        GujaratiStatusFinalActivity fin = openFinal(list, 1);
        assertEquals("તહેવાર ગુજરાતી સ્ટેટ્સ", fin.getSupportActionBar().getTitle());
        assertEquals(list.statuses[1], cardText(fin));
        swipe(fin);
        assertEquals(list.statuses[2], cardText(fin));
        swipe(fin);
        assertEquals(list.statuses[0], cardText(fin));
    }

    @Test
    public void favouritesMenuListsFavouritesAndOpensTheirCards() {
        GujaratiStatusMainActivity main = openMain();
        // The favourites entry is an options menu item, not a drawer item, so it is clicked
        // through the shadow.
        shadowOf(main).clickMenuItem(R.id.myfavouritegujaratistatus);
        GujaratiStatusFavouriteActivity favs = Robolectric.buildActivity(GujaratiStatusFavouriteActivity.class,
                started(main, GujaratiStatusFavouriteActivity.class)).setup().get();
        assertEquals(3, ((ListView) favs.findViewById(R.id.lvGujaratiStatus)).getAdapter().getCount());
        // Three statuses are marked favourite in the stored data, and the third has id 59.
        assertEquals(59, favs.statusIds[2]);
        GujaratiStatusFinalActivity fin = openFinal(favs, 1);
        assertEquals(FAVOURITES_TITLE, fin.getSupportActionBar().getTitle());
        assertEquals(favs.statuses[1], cardText(fin));
        // A card opened from favourites starts with the favourite icon already shown.
        assertEquals(R.drawable.bramenix_favourite, favIcon(fin));
    }

    @Test
    public void backNeedsTwoPresses() {
        GujaratiStatusMainActivity main = openMain();
        // The first press only warns with a toast; the second, made straight after, finishes the
        // activity.
        main.onBackPressed();
        assertFalse(main.isFinishing());
        assertEquals("Press Back Again to Exit...!!!", ShadowToast.getTextOfLatestToast());
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }

    /** The app reads System.currentTimeMillis, the real clock here (app classes are not instrumented). */
    @Test
    public void pressesMoreThanTwoSecondsApartOnlyWarnAgainAndUpFollowsTheRule() throws InterruptedException {
        GujaratiStatusMainActivity main = openMain();
        main.onOptionsItemSelected(new RoboMenuItem(android.R.id.home));
        Thread.sleep(2500);
        main.onOptionsItemSelected(new RoboMenuItem(android.R.id.home));
        assertFalse(main.isFinishing());
        // Worked case: press one warns, and press two 2.5 s later falls outside the window, so it
        // warns again (2 toasts). Press three follows at once and finishes.
        assertEquals(2, ShadowToast.shownToastCount());
        main.onOptionsItemSelected(new RoboMenuItem(android.R.id.home));
        assertTrue(main.isFinishing());
    }

    @Test
    public void cardSharesCopiesAndSendsToWhatsAppAndFacebook() {
        // Opens the first status of category 0.
        GujaratiStatusFinalActivity fin = openFinal(openList(openMain(), 0), 0);
        String status = cardText(fin);

        click(fin, R.id.whatup);
        Intent chooser = shadowOf(fin).getNextStartedActivity();
        // The chooser wraps the real send intent in EXTRA_INTENT and also carries the same text as
        // its title.
        Intent whatsapp = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        // WhatsApp and Facebook text has a space before the line breaks after "Here"; the plain
        // share text on the next check does not.
        String whatsappText = status + "\n\nFind Amazing Gujarati Status App From Here \n\n" + LINK;
        assertEquals("com.whatsapp", whatsapp.getPackage());
        assertEquals(whatsappText, whatsapp.getStringExtra(Intent.EXTRA_TEXT));
        assertEquals(whatsappText, chooser.getStringExtra(Intent.EXTRA_TITLE));

        click(fin, R.id.share);
        Intent share = shadowOf(fin).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        // The plain share names no package, so any app may handle it.
        assertEquals(null, share.getPackage());
        assertEquals(status + "\n\nFind Amazing Gujarati Status App From Here\n\n" + LINK, share.getStringExtra(Intent.EXTRA_TEXT));

        click(fin, R.id.copy);
        // Copy puts only the status on the clipboard, without the promotion text or link.
        assertEquals(status, fin.getSystemService(ClipboardManager.class).getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("Status has been Copied...!!!", ShadowToast.getTextOfLatestToast());

        click(fin, R.id.face);
        Intent facebook = shadowOf(fin).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("com.facebook.katana", facebook.getPackage());
        assertEquals(whatsappText, facebook.getStringExtra(Intent.EXTRA_TEXT));
        // From here startActivity throws ActivityNotFoundException for intents no activity
        // resolves, so the second Facebook tap takes the not-found path and toasts.
        shadowOf(fin.getApplication()).checkActivities(true);
        click(fin, R.id.face);
        assertEquals("Facebook not found.Please Install first to share.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void favouriteTogglesTheStoredFlagOfItsCard() {
        // Snapshot taken before any activity opens, so the final check covers only databases
        // opened during this test.
        Set<SQLiteDatabase> before = AppFolder.openDatabases();
        GujaratiStatusFinalActivity fin = openFinal(openList(openMain(), 0), 0);
        assertEquals(R.drawable.bramenix_unlike, favIcon(fin));
        click(fin, R.id.fevrit);
        // Worked case: status 1 starts unliked, and one tap stores "1" for it and switches the
        // icon.
        assertEquals("1", fav(1));
        assertEquals(R.drawable.bramenix_favourite, favIcon(fin));
        assertEquals("Added to Favourite...!!!", ShadowToast.getTextOfLatestToast());
        swipe(fin);
        // The next card, status 2, is already a favourite in the stored data. The same button
        // therefore clears it to "0", while status 1 keeps its "1".
        assertEquals(R.drawable.bramenix_favourite, favIcon(fin));
        click(fin, R.id.fevrit);
        assertEquals("0", fav(2));
        assertEquals(R.drawable.bramenix_unlike, favIcon(fin));
        assertEquals("Removed from Favourite...!!!", ShadowToast.getTextOfLatestToast());
        assertEquals("1", fav(1));
        AppFolder.assertNoDatabaseLeftOpenSince(before);
    }

    @Test
    public void favouritesScreenReloadsOnResumeAndShowsItsEmptyText() {
        GujaratiStatusMainActivity main = openMain();
        shadowOf(main).clickMenuItem(R.id.myfavouritegujaratistatus);
        ActivityController<GujaratiStatusFavouriteActivity> controller = Robolectric.buildActivity(
                GujaratiStatusFavouriteActivity.class, started(main, GujaratiStatusFavouriteActivity.class)).setup();
        GujaratiStatusFavouriteActivity favs = controller.get();
        GujaratiStatusFinalActivity fin = openFinal(favs, 0);
        // Each pass un-favourites the top card and then swipes to the next. Three passes clear all
        // three stored favourites.
        for (int i = 0; i < 3; i++) {
            click(fin, R.id.fevrit);
            swipe(fin);
        }
        // Pausing through to resume makes the favourites screen reload. With nothing left, it
        // shows the empty text and hides the list.
        controller.pause().stop().restart().start().resume();
        assertEquals(View.VISIBLE, favs.findViewById(R.id.tvGujaratiStatusShayari).getVisibility());
        assertEquals(View.GONE, favs.findViewById(R.id.lvGujaratiStatus).getVisibility());
    }
}
