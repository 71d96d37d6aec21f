/*
 * Robolectric tests for the Mehfil Shayari section, reached from the home screen's drawer. It has
 * five poet tabs, each backed by its own table in `shayariDB.sqlite`, a pager opened from any tab
 * row, and a two-step favourites path: a poet list, then that poet's favourites. Screens are built
 * from the Intent the previous screen started. `cell` reads the app's database copy directly to
 * check the `fav` flags the pager writes. The tab index travels in the `MehfilShayari` extra and
 * decides which table the pager reads and writes.
 */
package bramenix.shayaristatus.statusquotes.mehfilshayari;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.Set;

import bramenix.shayaristatus.statusquotes.AppFolder;
import bramenix.shayaristatus.statusquotes.R;
import bramenix.shayaristatus.statusquotes.mirzagalib.MirzaGalibMainActivity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MehfilShayariTest {

    /**
     * Parallel arrays: index i is tab i, its title, its table, and the number sent in the
     * `MehfilShayari` extra.
     */
    private static final String[] TABLES = {"MirzaGhalib", "MirTaqiMir", "DaagDehlvi", "IbrahimZauq", "AkbarAllahabadi"};
    private static final String[] POETS = {"मिर्ज़ा ग़ालिब", "मीर तक़ी मीर", "दाग़ देहलवी", "इब्राहिम ज़ौक़", "अकबर इलाहाबादी"};
    /**
     * Starts with a blank line, so appending it puts the store address on its own paragraph.
     */
    private static final String LINK = "\n\nhttps://play.google.com/store/apps/details?id=bramenix.shayaristatus.statusquotes";
    /**
     * Row `_id` 3 of `DaagDehlvi`, which sits at position 2 of tab 2. `DAAG_1` is row `_id` 1 of
     * the same table.
     */
    private static final String DAAG_3 = "Shokhi teri, sharm meri,\nDono mil kar ek kahaani bani.";
    private static final String DAAG_1 = "Tumne dekha to shaam rangeen hui,\nTum gaye to raat lambi hui.";

    @Before
    public void setUp() {
        AppFolder.prepare();
    }

    /** Opens the section from the home screen's drawer, as the app does. */
    private static MehfilShayariMainActivity openMain() {
        MirzaGalibMainActivity home = Robolectric.buildActivity(MirzaGalibMainActivity.class).setup().get();
        home.onNavigationItemSelected(new RoboMenuItem(R.id.nav_mehfil_shayari));
        // The drawer Intent is used as is. Unlike the other test file, its target class is not
        // asserted here.
        return Robolectric.buildActivity(MehfilShayariMainActivity.class, next(home)).setup().get();
    }

    private static Intent next(Activity activity) {
        // Pops the next started Intent, or gives null when none was started.
        return shadowOf(activity).getNextStartedActivity();
    }

    private static ListView tabList(MehfilShayariMainActivity main, int tab) {
        ViewPager pager = main.findViewById(R.id.viewPagerMehfilShayari);
        // Selecting the tab and idling the looper lets its fragment view exist before the list is
        // looked up in it.
        pager.setCurrentItem(tab);
        ShadowLooper.idleMainLooper();
        return ((TabFragmentAdapter) pager.getAdapter()).getItem(tab).getView().findViewById(R.id.lvMehfilShayariFragment);
    }

    private static void tap(ListView list, int position) {
        // Builds a fresh row view and clicks it, passing the position as the row id too.
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
    }

    private static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
    }

    private static int icon(Activity activity) {
        return shadowOf(((ImageView) activity.findViewById(R.id.fevrit)).getDrawable()).getCreatedFromResId();
    }

    /** Reads one cell of the app's copy of the database. */
    private static String cell(String column, String table, int id) {
        // Closed in `finally`, so even a failing query leaves no database open for the leak
        // checks.
        SQLiteDatabase db = SQLiteDatabase.openDatabase(new File(AppFolder.DATABASES, "shayariDB.sqlite").getPath(), null, SQLiteDatabase.OPEN_READONLY);
        try (Cursor c = db.rawQuery("SELECT " + column + " FROM " + table + " WHERE _id=?", new String[]{String.valueOf(id)})) {
            c.moveToFirst();
            return c.getString(0);
        } finally {
            db.close();
        }
    }

    private static Intent chosen(Activity activity) {
        Intent chooser = next(activity);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        return chooser.getParcelableExtra(Intent.EXTRA_INTENT);
    }

    private static MehfilShayariFinalActivity build(Intent intent) {
        return Robolectric.buildActivity(MehfilShayariFinalActivity.class, intent).setup().get();
    }

    @Test
    public void eachPoetTabListsAllRowsOfItsTable() {
        MehfilShayariMainActivity main = openMain();
        TabLayout tabs = main.findViewById(R.id.tabLayoutMehfilShayari);
        assertEquals(5, tabs.getTabCount());
        for (int i = 0; i < 5; i++) {
            assertEquals(POETS[i], tabs.getTabAt(i).getText().toString());
            ListView list = tabList(main, i);
            // Every table has four rows, and position 3 holds `_id` 4, so the list follows id
            // order.
            assertEquals(4, list.getAdapter().getCount());
            assertEquals(cell("shayari", TABLES[i], 4), list.getAdapter().getItem(3));
        }
    }

    @Test
    public void tappedShayariOpensThePagerWhoseButtonsActOnIt() {
        MehfilShayariMainActivity main = openMain();
        tap(tabList(main, 2), 2);
        MehfilShayariFinalActivity fin = build(next(main));
        assertEquals("दाग़ देहलवी मेहफिल शायरी", fin.getSupportActionBar().getTitle());
        assertEquals(2, ((ViewPager) fin.findViewById(R.id.viewpager)).getCurrentItem());

        click(fin, R.id.share);
        Intent share = chosen(fin);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        // Share and SMS use one tail, while the send path at the end of this test uses a different
        // one. Both end with `LINK`.
        assertEquals(DAAG_3 + "\n\nFind Amazing Mehfil Shayari App From Here" + LINK, share.getStringExtra(Intent.EXTRA_TEXT));

        // Row 3 starts unfavoured, so the first click sets `1` and the second clears it.
        assertEquals(R.drawable.bramenix_unlike, icon(fin));
        click(fin, R.id.fevrit);
        assertEquals("1", cell("fav", "DaagDehlvi", 3));
        assertEquals(R.drawable.bramenix_favourite, icon(fin));
        assertEquals("Added to Favourite...!!!", ShadowToast.getTextOfLatestToast());
        click(fin, R.id.fevrit);
        assertEquals("0", cell("fav", "DaagDehlvi", 3));
        assertEquals(R.drawable.bramenix_unlike, icon(fin));
        assertEquals("Removed from Favourite...!!!", ShadowToast.getTextOfLatestToast());

        click(fin, R.id.copy);
        assertEquals(DAAG_3, fin.getSystemService(ClipboardManager.class).getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("Shayari has been Copied..!!!", ShadowToast.getTextOfLatestToast());

        // The `face` button sends the SMS Intent.
        click(fin, R.id.face);
        Intent sms = next(fin);
        assertEquals(Intent.ACTION_VIEW, sms.getAction());
        assertEquals("sms:", sms.getDataString());
        assertEquals(DAAG_3 + "\n\nFind Amazing Mehfil Shayari App From Here" + LINK, sms.getStringExtra("sms_body"));

        click(fin, R.id.whatup);
        Intent whatsApp = chosen(fin);
        assertEquals("com.whatsapp", whatsApp.getPackage());
        assertEquals(DAAG_3 + "\n\nFind Mehfil Hindi Shayari App From Here" + LINK, whatsApp.getStringExtra(Intent.EXTRA_TEXT));
    }

    /** Every tab sends its own poet's number, so the pager reads and writes that poet's table. */
    @Test
    public void eachTabOpensThePagerOnItsOwnTable() {
        MehfilShayariMainActivity main = openMain();
        for (int i = 0; i < 5; i++) {
            tap(tabList(main, i), 0);
            Intent intent = next(main);
            // Each tab sends its own index and all four row ids as strings.
            assertEquals(i, intent.getIntExtra("MehfilShayari", -1));
            assertArrayEquals(new String[]{"1", "2", "3", "4"}, intent.getStringArrayExtra("status_id"));
            MehfilShayariFinalActivity fin = build(intent);
            assertEquals(POETS[i] + " मेहफिल शायरी", fin.getSupportActionBar().getTitle());
            // Whatever the starting flag, one click must change row 1 of that tab's table and not
            // some other table.
            String before = cell("fav", TABLES[i], 1);
            click(fin, R.id.fevrit);
            assertFalse(before.equals(cell("fav", TABLES[i], 1)));
        }
    }

    /** Icon and buttons follow the page shown, not the page first opened. */
    @Test
    public void swipingMovesIconAndActionsToTheShownPage() {
        Set<SQLiteDatabase> before = AppFolder.openDatabases();
        MehfilShayariMainActivity main = openMain();
        tap(tabList(main, 0), 0);
        MehfilShayariFinalActivity fin = build(next(main));
        assertEquals(R.drawable.bramenix_unlike, icon(fin));
        ((ViewPager) fin.findViewById(R.id.viewpager)).setCurrentItem(1, false);
        assertEquals(R.drawable.bramenix_favourite, icon(fin));
        click(fin, R.id.fevrit);
        assertEquals("0", cell("fav", "MirzaGhalib", 2));
        assertEquals("0", cell("fav", "MirzaGhalib", 1));
        click(fin, R.id.copy);
        // The copied text is the stored text with its surrounding whitespace trimmed.
        assertEquals(cell("shayari", "MirzaGhalib", 2).trim(),
                fin.getSystemService(ClipboardManager.class).getPrimaryClip().getItemAt(0).getText().toString());
        AppFolder.assertNoDatabaseLeftOpenSince(before);
    }

    @Test
    public void favouritesMenuLeadsThroughPoetsToTheirFavourites() {
        MehfilShayariMainActivity main = openMain();
        shadowOf(main).clickMenuItem(R.id.myfavouritemehfilshayari);
        MehfilShayariFavouriteActivity poets = Robolectric.buildActivity(MehfilShayariFavouriteActivity.class, next(main)).setup().get();
        ListView poetList = poets.findViewById(R.id.lvMehfilShayariFragment);
        // The favourites screen lists the five poets in tab order.
        assertEquals(5, poetList.getAdapter().getCount());
        assertEquals(POETS[3], poetList.getAdapter().getItem(3));

        tap(poetList, 3);
        MehfilShayariFavouriteListActivity favs = Robolectric.buildActivity(MehfilShayariFavouriteListActivity.class, next(poets)).setup().get();
        ListView favList = favs.findViewById(R.id.lvMehfilShayariFragment);
        assertEquals(View.VISIBLE, favList.getVisibility());
        assertEquals(View.GONE, favs.findViewById(R.id.tvMehfilShayari).getVisibility());
        // This poet has exactly one favourite, its row `_id` 4.
        assertEquals(1, favList.getAdapter().getCount());
        assertEquals(cell("shayari", "IbrahimZauq", 4), favList.getAdapter().getItem(0));

        tap(favList, 0);
        MehfilShayariFinalActivity fin = build(next(favs));
        assertEquals("इब्राहिम ज़ौक़ मेहफिल शायरी", fin.getSupportActionBar().getTitle());
        assertEquals(R.drawable.bramenix_favourite, icon(fin));

        // Poet 4 has no favourites, so its list hides and the empty text shows.
        tap(poetList, 4);
        MehfilShayariFavouriteListActivity none = Robolectric.buildActivity(MehfilShayariFavouriteListActivity.class, next(poets)).setup().get();
        assertEquals(View.VISIBLE, none.findViewById(R.id.tvMehfilShayari).getVisibility());
        assertEquals(View.GONE, none.findViewById(R.id.lvMehfilShayariFragment).getVisibility());
    }

    /** With the last favourite gone the list hides; with one back it shows again. */
    @Test
    public void removingTheLastFavouriteLeavesOnlyTheEmptyText() {
        MehfilShayariFavouriteActivity poets = Robolectric.buildActivity(MehfilShayariFavouriteActivity.class).setup().get();
        // Poet 2's only favourite is row `_id` 1, which is `DAAG_1`.
        tap((ListView) poets.findViewById(R.id.lvMehfilShayariFragment), 2);
        ActivityController<MehfilShayariFavouriteListActivity> favs =
                Robolectric.buildActivity(MehfilShayariFavouriteListActivity.class, next(poets)).setup();
        ListView favList = favs.get().findViewById(R.id.lvMehfilShayariFragment);
        View empty = favs.get().findViewById(R.id.tvMehfilShayari);
        tap(favList, 0);
        Intent open = next(favs.get());
        // Pausing before the pager is built, then resuming after it finishes, mimics returning to
        // the list.
        favs.pause();
        MehfilShayariFinalActivity fin = build(open);
        click(fin, R.id.fevrit);
        fin.onBackPressed();
        assertTrue(fin.isFinishing());
        favs.resume();
        assertEquals(View.VISIBLE, empty.getVisibility());
        assertEquals(View.GONE, favList.getVisibility());

        favs.pause();
        // A second pager built from the same Intent sets the flag back, and the resumed list shows
        // the row again.
        click(build(open), R.id.fevrit);
        favs.resume();
        assertEquals(View.GONE, empty.getVisibility());
        assertEquals(View.VISIBLE, favList.getVisibility());
        assertEquals(DAAG_1, favList.getAdapter().getItem(0));
    }

    @Test
    public void backLeavesTheMainScreenOnlyOnASecondPressWithinTwoSeconds() {
        MehfilShayariMainActivity main = openMain();
        main.onBackPressed();
        assertEquals("Press Back Again to Exit...!!!", ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }

    /** A press more than 2 s after the last only re-arms; Up counts as a press. (The app reads the wall clock.) */
    @Test
    public void aLatePressOnlyRearmsAndUpCountsAsAPress() throws InterruptedException {
        MehfilShayariMainActivity main = openMain();
        main.onBackPressed();
        Thread.sleep(2100);
        // Clears earlier toasts, so the check below proves the late press showed a new warning.
        ShadowToast.reset();
        main.onBackPressed();
        assertFalse(main.isFinishing());
        assertEquals("Press Back Again to Exit...!!!", ShadowToast.getTextOfLatestToast());
        // Up arrives within two seconds of the re-armed press, so it exits like a second back
        // press.
        main.onOptionsItemSelected(new RoboMenuItem(android.R.id.home));
        assertTrue(main.isFinishing());
    }
}
