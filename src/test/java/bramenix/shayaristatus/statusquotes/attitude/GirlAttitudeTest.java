/*
 * Robolectric tests of the girl attitude screens: the tabbed category lists, the card stack opened
 * from a row, the card buttons, the favourites list and stack, the double-back exit, and the stack
 * reloading near its end. Texts are read straight from the bundled asset database, and favourite
 * flags from the copy the app makes in the databases folder, which setUp empties so every test
 * starts from the asset's flags. Helpers drive the UI with synthetic touch events and advance the
 * paused main looper to run delayed work.
 */
package bramenix.shayaristatus.statusquotes.attitude;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Intent;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.os.SystemClock;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.yuyakaido.android.cardstackview.CardStackView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Set;

import bramenix.shayaristatus.statusquotes.AppFolder;
import bramenix.shayaristatus.statusquotes.R;
import bramenix.shayaristatus.statusquotes.mirzagalib.MirzaGalibMainActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class GirlAttitudeTest {

    /**
     * The app's own copy of the database; favourite clicks write here, so favorite reads from it.
     */
    static final String DB = AppFolder.DATABASES + "/girlAttitude.sqlite";
    /**
     * The bundled asset read straight from the source tree, relative to the module root; the tests
     * never write to it, so text always gives the original texts.
     */
    static final String ASSET = "src/main/assets/girlAttitude.sqlite";
    static final String STORE = "\n\nhttps://play.google.com/store/apps/details?id=bramenix.shayaristatus.statusquotes";

    @Before
    public void setUp() {
        // Emptying the folder makes the app copy the asset again, so flags changed by one test do
        // not carry into the next.
        AppFolder.prepare();
    }

    /** One column of row id in a database file. */
    static String column(String file, String column, int id) {
        // Opened read-only and closed in finally, so the helper itself leaves no database open and
        // cannot disturb assertNoDatabaseLeftOpenSince.
        SQLiteDatabase db = SQLiteDatabase.openDatabase(file, null, SQLiteDatabase.OPEN_READONLY);
        try {
            // The id is bound as a string argument; stringForQuery reads the first column of the
            // first row and throws if no row matches.
            return DatabaseUtils.stringForQuery(db, "SELECT " + column + " FROM message WHERE id=?", new String[]{"" + id});
        } finally {
            db.close();
        }
    }

    static String text(int id) {
        return column(ASSET, "status", id);
    }

    /**
     * Reads the app's copy, which must already exist in this test's folder when called.
     */
    static String favorite(int id) {
        return column(DB, "favorite", id);
    }

    static void idle(int ms) {
        // Advances the paused main looper's clock by ms and runs every task that falls due
        // meanwhile, such as a delayed load.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    static GirlAttitudeMainActivity openMain() {
        // Reaches the screen as a user does: builds the home activity, selects its drawer item and
        // starts the intent it recorded.
        MirzaGalibMainActivity home = Robolectric.buildActivity(MirzaGalibMainActivity.class).setup().get();
        home.onNavigationItemSelected(new RoboMenuItem(R.id.nav_girls_attitude_status));
        Intent started = shadowOf(home).getNextStartedActivity();
        return Robolectric.buildActivity(GirlAttitudeMainActivity.class, started).setup().get();
    }

    static RecyclerView tabList(ViewPager pager, int tab) {
        // For a page already added, instantiateItem returns the existing fragment instead of
        // making a new one.
        Fragment page = (Fragment) pager.getAdapter().instantiateItem(pager, tab);
        return page.getView().findViewById(R.id.rvGirlAttitudeStatusList);
    }

    static List<String> shown(RecyclerView list) {
        List<String> texts = new ArrayList<>();
        // Only attached children are read, that is the rows laid out on screen, in screen order.
        for (int i = 0; i < list.getChildCount(); i++) {
            texts.add(((TextView) list.getChildAt(i).findViewById(R.id.tvListViewItem)).getText().toString());
        }
        return texts;
    }

    static void tap(RecyclerView list, int row) {
        View child = list.getChildAt(row);
        float x = child.getLeft() + child.getWidth() / 2f, y = child.getTop() + child.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        // Down and up 50 ms apart at the same point make a tap, well below the long-press timeout.
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
    }

    static void swipe(CardStackView stack) {
        long t = SystemClock.uptimeMillis();
        // The three events share down time t and drag 1000 pixels to the right, from x 5 to x
        // 1005, enough to throw the top card.
        stack.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 5, 5, 0));
        stack.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, 1005, 5, 0));
        stack.dispatchTouchEvent(MotionEvent.obtain(t, t + 40, MotionEvent.ACTION_UP, 1005, 5, 0));
    }

    static String topText(CardStackView stack) {
        // Takes child 0 as the top card, the one whose sms text is visible.
        return ((TextView) stack.getChildAt(0).findViewById(R.id.sms)).getText().toString();
    }

    static CardStackView cards(Class<? extends Activity> cls, Intent intent) {
        Activity activity = Robolectric.buildActivity(cls, intent).setup().get();
        idle(1000);
        // Waits one second of looper time, since the stack stays hidden behind the progress bar
        // until then.
        return activity.findViewById(R.id.activity_main_card_stack_view);
    }

    static Intent category(String name, int pos) {
        return new Intent().putExtra("cat_name", name).putExtra("pos", "" + pos).putExtra("table_name", "message");
    }

    static int icon(View card) {
        // The resource id the like button's background was created from, so the favourite and
        // unlike icons can be told apart.
        return shadowOf(card.findViewById(R.id.like).getBackground()).getCreatedFromResId();
    }

    @Test
    public void tabsListTheirCategoryAndFollowThePager() {
        GirlAttitudeMainActivity main = openMain();
        TabLayout tabs = main.findViewById(R.id.tabLayoutGirlAttitude);
        ViewPager pager = main.findViewById(R.id.viewPagerGirlAttitude);
        List<String> names = Arrays.asList("English", "Desi", "MissYou", "Cool", "Happy", "Killer");
        assertEquals(6, tabs.getTabCount());
        assertEquals(6, pager.getAdapter().getCount());
        for (int i = 0; i < 6; i++) {
            assertEquals(names.get(i), tabs.getTabAt(i).getText());
            tabs.getTabAt(i).select();
            idle(500);
            assertEquals(i, pager.getCurrentItem());
            Fragment page = (Fragment) pager.getAdapter().instantiateItem(pager, i); // same page, new view
            // Detaching and attaching again rebuilds the page's view, so its list is laid out
            // after the pager has settled on the tab.
            main.getSupportFragmentManager().beginTransaction().detach(page).commitNow();
            main.getSupportFragmentManager().beginTransaction().attach(page).commitNow();
            idle(100);
            assertEquals(6, tabList(pager, i).getAdapter().getItemCount());
            // Each tab lists four consecutive ids and then two from 25 onward: tab 2 shows ids 9,
            // 10, 11, 12, 29 and 30.
            assertEquals(Arrays.asList(text(4 * i + 1), text(4 * i + 2), text(4 * i + 3), text(4 * i + 4),
                    text(2 * i + 25), text(2 * i + 26)), shown(tabList(pager, i)));
        }
        pager.setCurrentItem(1);
        assertEquals(1, tabs.getSelectedTabPosition());
    }

    @Test
    public void tappedStatusOpensItsCardStackAfterOneSecond() {
        GirlAttitudeMainActivity main = openMain();
        ViewPager pager = main.findViewById(R.id.viewPagerGirlAttitude);
        ((TabLayout) main.findViewById(R.id.tabLayoutGirlAttitude)).getTabAt(2).select();
        idle(500);
        // Tab 2 is MissYou and row 1 its second status, id 10.
        tap(tabList(pager, 2), 1);
        Intent started = shadowOf(main).getNextStartedActivity();
        GirlAttitudeFinalActivity cards = Robolectric.buildActivity(GirlAttitudeFinalActivity.class, started).setup().get();
        CardStackView stack = cards.findViewById(R.id.activity_main_card_stack_view);
        // Just after setup the stack is hidden and the progress bar shown; the two swap after one
        // second.
        assertEquals(View.GONE, stack.getVisibility());
        assertEquals(View.VISIBLE, cards.findViewById(R.id.activity_main_progress_bar).getVisibility());
        idle(1000);
        assertEquals(View.VISIBLE, stack.getVisibility());
        assertEquals(View.GONE, cards.findViewById(R.id.activity_main_progress_bar).getVisibility());
        assertEquals("Missyou Attitude Status", cards.getSupportActionBar().getTitle());
        // The cards start at the tapped status, run to the end of the category, then continue from
        // its first status: 10, 11, 12, 29, 30 and then 9.
        for (int id : new int[]{10, 11, 12, 29, 30, 9}) {
            assertEquals(text(id), topText(stack));
            swipe(stack);
        }
    }

    @Test
    public void cardButtonsLikeSendShareAndCopy() {
        // Snapshot of open databases, so the favourite clicks below can be checked for leaving
        // none open.
        Set<SQLiteDatabase> before = AppFolder.openDatabases();
        CardStackView stack = cards(GirlAttitudeFinalActivity.class, category("english", 1));
        Activity activity = (Activity) stack.getContext();
        View card = stack.getChildAt(0);
        // Expected text for the WhatsApp and SMS buttons: the status, a promotion line ending in a
        // space, and the store link.
        String sent = text(2) + "\n\nFind Amazing Girl Attitude Status App From Here " + STORE;
        // English position 1 is id 2, which the asset marks as a favourite, so the card starts
        // with the filled icon.
        assertEquals(R.drawable.bramenix_favourite, icon(card));
        card.findViewById(R.id.like).performClick();
        // Each click writes the flag to the app's copy at once: "0" after removing, "1" after
        // adding back.
        assertEquals("0", favorite(2));
        assertEquals(R.drawable.bramenix_unlike, icon(card));
        assertEquals("Removed from Favourite...!!!", ShadowToast.getTextOfLatestToast());
        card.findViewById(R.id.like).performClick();
        assertEquals("1", favorite(2));
        assertEquals(R.drawable.bramenix_favourite, icon(card));
        assertEquals("Added to Favourite...!!!", ShadowToast.getTextOfLatestToast());
        AppFolder.assertNoDatabaseLeftOpenSince(before);

        card.findViewById(R.id.what).performClick();
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent whatsapp = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, whatsapp.getAction());
        assertEquals("com.whatsapp", whatsapp.getPackage());
        assertEquals(sent, whatsapp.getStringExtra(Intent.EXTRA_TEXT));

        card.findViewById(R.id.msg).performClick();
        Intent sms = shadowOf(activity).getNextStartedActivity();
        // The SMS button starts an sms: view directly, with the text in sms_body and no chooser.
        assertEquals(Intent.ACTION_VIEW, sms.getAction());
        assertEquals("sms:", sms.getDataString());
        assertEquals(sent, sms.getStringExtra("sms_body"));

        card.findViewById(R.id.share).performClick();
        Intent share = shadowOf(activity).getNextStartedActivity();
        // The share button starts ACTION_SEND directly, and its text puts the space before "Find"
        // instead of after "Here".
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("text/plain", share.getType());
        assertEquals(text(2) + "\n\n Find Amazing Girl Attitude Status App From Here" + STORE, share.getStringExtra(Intent.EXTRA_TEXT));

        card.findViewById(R.id.copy).performClick();
        ClipboardManager clipboard = activity.getSystemService(ClipboardManager.class);
        assertEquals(text(2), clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("Status has been Copied...!!!", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void favouritesMenuListsFavouritesAndOpensTheirCards() {
        GirlAttitudeMainActivity main = openMain();
        shadowOf(main).clickMenuItem(R.id.myfavouritegirlattitudestatus);
        GirlAttitudeFavouriteActivity favourites = Robolectric.buildActivity(GirlAttitudeFavouriteActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        RecyclerView list = favourites.findViewById(R.id.rvGirlAttitudeStatusList);
        // The asset flags ids 2 and 14 as favourites, and the list shows them in id order.
        assertEquals(Arrays.asList(text(2), text(14)), shown(list));
        tap(list, 1);
        CardStackView stack = cards(GirlAttitudeFavouriteFinalActivity.class, shadowOf(favourites).getNextStartedActivity());
        // Tapping row 1 opens the favourite stack at id 14; after one swipe it wraps round to id
        // 2.
        assertEquals(text(14), topText(stack));
        swipe(stack);
        assertEquals(text(2), topText(stack));
    }

    @Test
    public void favouritesListFollowsTheFlagsOnResume() {
        ActivityController<GirlAttitudeFavouriteActivity> controller = Robolectric
                .buildActivity(GirlAttitudeFavouriteActivity.class, new Intent().putExtra("table_name", "message")).setup();
        RecyclerView list = controller.get().findViewById(R.id.rvGirlAttitudeStatusList);
        TextView empty = controller.get().findViewById(R.id.tvGirlAttitudeStatus);
        // pos "1" selects the second favourite, id 14.
        CardStackView stack = cards(GirlAttitudeFavouriteFinalActivity.class,
                new Intent().putExtra("pos", "1").putExtra("table_name", "message"));
        // Unliking id 14 clears its flag at once; the list screen shows the change after the test
        // pauses and resumes it.
        stack.getChildAt(0).findViewById(R.id.like).performClick();
        assertEquals("0", favorite(14));
        controller.pause().resume();
        idle(100);
        assertEquals(Arrays.asList(text(2)), shown(list));
        assertEquals(View.GONE, empty.getVisibility());
        swipe(stack);
        // After one swipe the top card is id 2, the last favourite; unliking it leaves none, so
        // the next resume swaps the list for the empty text.
        stack.getChildAt(0).findViewById(R.id.like).performClick();
        controller.pause().resume();
        assertEquals(View.GONE, list.getVisibility());
        assertEquals(View.VISIBLE, empty.getVisibility());
        assertEquals("No favourites yet", empty.getText().toString());
    }

    @Test
    @Config(instrumentedPackages = "bramenix.shayaristatus.statusquotes.attitude") // app code on the virtual clock
    public void mainScreenExitsOnASecondBackWithinTwoSeconds() {
        GirlAttitudeMainActivity main = openMain();
        ShadowSystemClock.advanceBy(Duration.ofHours(1)); // the virtual clock starts near 0, a phone's far past it
        main.onBackPressed();
        assertFalse(main.isFinishing());
        assertEquals("Press Back Again to Exit...!!!", ShadowToast.getTextOfLatestToast());
        // 1500 ms is inside the 2000 ms window, so the second press finishes the activity.
        idle(1500);
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }

    @Test
    @Config(instrumentedPackages = "bramenix.shayaristatus.statusquotes.attitude")
    public void backPressesFurtherApartStartAgainAndUpCountsAsBack() {
        GirlAttitudeMainActivity main = Robolectric.buildActivity(GirlAttitudeMainActivity.class).setup().get();
        ShadowSystemClock.advanceBy(Duration.ofHours(1));
        main.onBackPressed();
        // 2500 ms is past the 2000 ms window, so the next press counts as a first press again.
        idle(2500);
        assertFalse(main.isFinishing());
        // Clearing the toast record lets the assertion below prove that the second press showed
        // its own toast.
        ShadowToast.reset();
        main.onBackPressed();
        assertFalse(main.isFinishing());
        assertEquals("Press Back Again to Exit...!!!", ShadowToast.getTextOfLatestToast());
        // The home arrow, within the window opened by the press just before, finishes the activity
        // like a second back press.
        main.onOptionsItemSelected(new RoboMenuItem(android.R.id.home));
        assertTrue(main.isFinishing());
    }

    @Test
    public void fiveCardsBeforeTheEndTheStackLoadsTheCategoryAgain() {
        CardStackView stack = cards(GirlAttitudeFinalActivity.class, category("english", 1));
        // Category english at position 1 starts at id 2; the first swipe brings id 3 to the top.
        swipe(stack);
        assertEquals(text(3), topText(stack));
        // Five more swipes remove 3, 4, 25, 26 and 1, so the top card is now the first card of a
        // second load.
        for (int i = 0; i < 5; i++) {
            swipe(stack);
        }
        // each load adds the category once, from the tapped card
        for (int id : new int[]{2, 3, 4, 25, 26, 1, 2}) {
            // Expected order 2, 3, 4, 25, 26, 1 and 2 again: the final 2 shows that a further load
            // was appended before this one ran out.
            assertEquals(text(id), topText(stack));
            swipe(stack);
        }
    }

    @Test
    public void favouriteCardsLoadTheFavouritesAgainFromTheTappedOne() throws Exception {
        // Placed at the app's path before any screen opens; the test expects the app to use this
        // file instead of copying the asset.
        Files.copy(Paths.get(ASSET), Paths.get(DB));
        SQLiteDatabase db = SQLiteDatabase.openDatabase(DB, null, 0);
        // Together with id 14, already flagged in the asset, the favourites become ids 1 to 5 and
        // 14.
        db.execSQL("UPDATE message SET favorite='1' WHERE id<6");
        db.close();
        CardStackView stack = cards(GirlAttitudeFavouriteFinalActivity.class,
                new Intent().putExtra("pos", "1").putExtra("table_name", "message"));
        // From pos 1, id 2, the stack runs 2, 3, 4, 5, 14, wraps to 1, and continues with 2 and 3
        // from the next load.
        for (int id : new int[]{2, 3, 4, 5, 14, 1, 2, 3}) {
            assertEquals(text(id), topText(stack));
            swipe(stack);
        }
    }
}
