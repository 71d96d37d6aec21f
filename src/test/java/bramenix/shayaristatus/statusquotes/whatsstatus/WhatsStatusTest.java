/*
 * Exercises the WhatsApp status section: a main screen with nine language tabs of categories, a
 * status list for each category, a pager over statuses with favourite and send actions, and a
 * two-level favourites screen. Tests reach a screen the way the app does. openMain starts from the
 * Mirza Galib home drawer, and each next activity is built from the intent the previous one
 * started. The helpers click list rows with real row views, read rows back, query
 * StatusDatabaseHelper's shared database for the stored favourite flag, and find the pager page
 * whose left edge matches the scroll offset. The package is instrumented so the back-press tests
 * can move the main screen's clock by idling the looper.
 */
package bramenix.shayaristatus.statusquotes.whatsstatus;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import bramenix.shayaristatus.statusquotes.AppFolder;
import bramenix.shayaristatus.statusquotes.R;
import bramenix.shayaristatus.statusquotes.mirzagalib.MirzaGalibMainActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Instrumented so that the main screen's System.currentTimeMillis follows Robolectric's clock. */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "bramenix.shayaristatus.statusquotes.whatsstatus")
public class WhatsStatusTest {

    /**
     * The first category of each tab, in tab order; index 0 is the English tab.
     */
    static final String[] FIRST_CATEGORY = {"Love", "प्यार", "प्रेम", "ਪਿਆਰ", "પ્રેમ", "காதல்", "ప్రేమ", "ಪ್ರೀತಿ", "ভালোবাসা"};

    @Before
    public void setUp() {
        AppFolder.prepare();
    }

    static <T extends Activity> T open(Class<T> cls, Intent intent) {
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    /** A phone's clock is far past 2 s; Robolectric's starts near 0, so the back tests move it on first. */
    static void later(long millis) {
        // idleFor advances Robolectric's clock, and the instrumented System.currentTimeMillis in
        // the main screen reads that clock.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    static Intent started(Activity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }

    static Intent click(ListView list, int pos) {
        // The row view is built from the adapter, so the listener gets a real view. pos is passed
        // as both position and id.
        list.performItemClick(list.getAdapter().getView(pos, null, list), pos, pos);
        // A list's context is the activity hosting it, so the started intent is read from that
        // activity.
        return started((Activity) list.getContext());
    }

    static WhatsStatusMainActivity openMain() {
        MirzaGalibMainActivity home = Robolectric.buildActivity(MirzaGalibMainActivity.class).setup().get();
        // The drawer handler is called directly with a fake menu item, so no drawer needs to open.
        home.onNavigationItemSelected(new RoboMenuItem(R.id.nav_whatsapp_status));
        return open(WhatsStatusMainActivity.class, started(home));
    }

    static ListView tab(WhatsStatusMainActivity main, int i) {
        ViewPager pager = main.findViewById(R.id.viewPagerWhatsStatus);
        pager.setCurrentItem(i);
        // Idling lets the newly selected page's fragment create its view, so getView is not null
        // on the next line.
        ShadowLooper.idleMainLooper();
        return ((TabPagerAdapter) pager.getAdapter()).getItem(i).getView().findViewById(R.id.lvWhatsStatus);
    }

    static List<String> rows(ListView list) {
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            rows.add((String) list.getAdapter().getItem(i));
        }
        return rows;
    }

    static String favourite(String table, int statusId) {
        // A table name can't be a bound argument, so it is joined into the query text while the id
        // stays bound.
        Cursor c = StatusDatabaseHelper.database.rawQuery("SELECT favourite FROM " + table + " WHERE status_id=?",
                new String[]{String.valueOf(statusId)});
        c.moveToFirst();
        return c.getString(0);
    }

    static int icon(ImageView view) {
        return shadowOf(view.getDrawable()).getCreatedFromResId();
    }

    static String pageText(ViewPager pager) {
        for (int i = 0; i < pager.getChildCount(); i++) {
            View page = pager.getChildAt(i);
            // ViewPager also keeps the pages next to the visible one as children, so the visible
            // page is the one whose left edge equals the scroll offset.
            if (page.getLeft() == pager.getScrollX()) {
                return ((TextView) page.findViewById(R.id.tvMirzaGalibViewPager)).getText().toString();
            }
        }
        // Returns null when no page lines up, for example in the middle of a scroll.
        return null;
    }

    @Test
    public void nineLanguageTabsListTheirCategories() {
        WhatsStatusMainActivity main = openMain();
        android.support.design.widget.TabLayout tabs = main.findViewById(R.id.tabLayoutWhatsStatus);
        assertEquals(9, tabs.getTabCount());
        assertEquals("English", tabs.getTabAt(0).getText());
        assertEquals("Bangali", tabs.getTabAt(8).getText());
        // Each tab lists three categories; the English ones are checked in full and the other
        // languages by their first row below.
        assertEquals(Arrays.asList("Love", "Life", "Friendship"), rows(tab(main, 0)));
        for (int i = 1; i < 9; i++) {
            ListView list = tab(main, i);
            assertEquals(3, list.getAdapter().getCount());
            assertEquals(FIRST_CATEGORY[i], list.getAdapter().getItem(0));
        }
    }

    @Test
    public void categoryOpensItsStatuses() {
        // Tab 0 is English, and row 1 is Life, which gives the list screen's title "Life Whatsapp
        // Status".
        Intent intent = click(tab(openMain(), 0), 1);
        WhatsStatusListActivity list = open(WhatsStatusListActivity.class, intent);
        assertEquals("Life Whatsapp Status", list.getSupportActionBar().getTitle());
        assertEquals(Arrays.asList("Life is a journey, enjoy the view.", "Every sunrise is a second chance.",
                "Keep going; today is only one page."), rows(list.findViewById(R.id.lvWhatsStatus)));
    }

    /** Each tab sends its own language code, which picks that language's table and row adapter. */
    @Test
    public void everyTabReadsItsOwnStatusTable() {
        WhatsStatusMainActivity main = openMain();
        // For each tab, in tab order, the first status of its third category.
        String[] seventh = {"A good friend makes a bad day shorter.", "सच्चा दोस्त हर मुश्किल में साथ देता है।",
                "खरा मित्र संकटात साथ देतो.", "ਸੱਚਾ ਦੋਸਤ ਹਰ ਵੇਲੇ ਨਾਲ ਖੜ੍ਹਦਾ ਹੈ।", "સાચો મિત્ર દરેક મુશ્કેલીમાં સાથ આપે છે.",
                "உண்மையான நண்பன் எப்போதும் துணை நிற்பான்.", "నిజమైన స్నేహితుడు ఎప్పుడూ తోడుంటాడు.",
                "ನಿಜವಾದ ಸ್ನೇಹಿತ ಯಾವಾಗಲೂ ಜೊತೆಗಿರುತ್ತಾನೆ.", "সত্যিকারের বন্ধু সবসময় পাশে থাকে।"};
        for (int i = 0; i < 9; i++) {
            // Row 2 is each tab's third category. This shows that every tab's code leads to its
            // own table.
            ListView list = open(WhatsStatusListActivity.class, click(tab(main, i), 2)).findViewById(R.id.lvWhatsStatus);
            assertEquals(3, list.getAdapter().getCount());
            assertEquals(seventh[i], list.getAdapter().getItem(0));
            // Tabs 1, 2 and 4 get ListStatusAdapter; every other tab gets PlainStatusAdapter.
            boolean hindiRow = i == 1 || i == 2 || i == 4;
            assertEquals(hindiRow ? ListStatusAdapter.class : PlainStatusAdapter.class, list.getAdapter().getClass());
        }
    }

    @Test
    public void statusOpensThePagerAtItAndTogglesItsFavourite() {
        Intent fromTab = click(tab(openMain(), 0), 1);
        ListView list = open(WhatsStatusListActivity.class, fromTab).findViewById(R.id.lvWhatsStatus);
        WhatsStatusFinalActivity pagerScreen = open(WhatsStatusFinalActivity.class, click(list, 1));
        ViewPager pager = pagerScreen.findViewById(R.id.viewpager);
        // Row 1 opens the pager at index 1, and the counter shows it 1-based as "2/3".
        assertEquals(1, pager.getCurrentItem());
        assertEquals("Every sunrise is a second chance.", pageText(pager));
        // ViewPager has no getter for its transformer, so the private field is read by reflection.
        assertTrue(ReflectionHelpers.getField(pager, "mPageTransformer") instanceof StatusPageTransformer);
        assertEquals("2/3", ((TextView) pagerScreen.findViewById(R.id.pagenumber)).getText().toString());

        ImageView fav = pagerScreen.findViewById(R.id.fevrit);
        assertEquals(R.drawable.bramenix_unlike, icon(fav));
        fav.performClick();
        assertEquals("Added to Favourite...!!!", ShadowToast.getTextOfLatestToast());
        assertEquals(R.drawable.bramenix_favourite, icon(fav));
        // The tapped Life status is row 5 of english_status, and the second tap sets that same row
        // back to "0".
        assertEquals("1", favourite("english_status", 5));
        fav.performClick();
        assertEquals("Removed from Favourite...!!!", ShadowToast.getTextOfLatestToast());
        assertEquals(R.drawable.bramenix_unlike, icon(fav));
        assertEquals("0", favourite("english_status", 5));
    }

    /** The counter, status id and icon follow the page; every action takes the visible page's text. */
    @Test
    public void pagerActionsFollowTheVisiblePage() {
        // The list screen's intent is built by hand with the keys a tab tap sends. This list leads
        // to the image pager adapter.
        Intent fromTab = new Intent().putExtra("MSGPOSITION", 3).putExtra("WHATSAPPSTATUS", "2")
                .putExtra("TITLENAME", "दोस्ती Whatsapp Status");
        ListView list = open(WhatsStatusListActivity.class, fromTab).findViewById(R.id.lvWhatsStatus);
        WhatsStatusFinalActivity screen = open(WhatsStatusFinalActivity.class, click(list, 0));
        ViewPager pager = screen.findViewById(R.id.viewpager);
        assertEquals(ImageStatusPagerAdapter.class, pager.getAdapter().getClass());
        TextView counter = screen.findViewById(R.id.pagenumber);
        ImageView fav = screen.findViewById(R.id.fevrit);
        // Page 0 is not a favourite, and page 1 is, so the icon must change when the page changes.
        assertEquals(R.drawable.bramenix_unlike, icon(fav));
        pager.setCurrentItem(1);
        assertEquals("2/3", counter.getText().toString());
        assertEquals(R.drawable.bramenix_favourite, icon(fav));
        // The tap acts on the status now shown, id 8, not id 7 that the pager opened on, which
        // stays "0".
        fav.performClick();
        assertEquals("0", favourite("hindi_status", 8));
        assertEquals("0", favourite("hindi_status", 7));

        String text = "दोस्ती बिना शर्तों का रिश्ता है।";
        screen.findViewById(R.id.share).performClick();
        Intent share = started(screen).getParcelableExtra(Intent.EXTRA_INTENT);
        // Only the start is checked: the status text, then a blank line before the appended tail.
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).startsWith(text + "\n\n"));
        screen.findViewById(R.id.face).performClick();
        Intent sms = started(screen);
        assertEquals("sms:", sms.getDataString());
        assertTrue(sms.getStringExtra("sms_body").startsWith(text + "\n\n"));
        screen.findViewById(R.id.whatup).performClick();
        Intent whatsapp = started(screen).getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("com.whatsapp", whatsapp.getPackage());
        assertTrue(whatsapp.getStringExtra(Intent.EXTRA_TEXT).startsWith(text + "\n\n"));
        screen.findViewById(R.id.copy).performClick();
        // Copy takes the visible page's bare text, with no tail.
        assertEquals(text, screen.getSystemService(ClipboardManager.class).getPrimaryClip().getItemAt(0).getText());

        // Ten random jumps; whatever page each one picks, the counter must match the current item.
        for (int i = 0; i < 10; i++) {
            screen.findViewById(R.id.random).performClick();
            assertEquals((pager.getCurrentItem() + 1) + "/3", counter.getText().toString());
        }
    }

    @Test
    public void copyTrimsTheStatus() {
        // WHOLELIST holds a single status padded with spaces and a newline, and no start position
        // is given.
        Intent intent = new Intent().putExtra("WHOLELIST", new ArrayList<>(Arrays.asList("  Padded status \n")))
                .putExtra("strTitleName", "Love Whatsapp Status");
        WhatsStatusFinalActivity screen = open(WhatsStatusFinalActivity.class, intent);
        screen.findViewById(R.id.copy).performClick();
        // Copy trims leading and trailing whitespace, including the newline, before putting the
        // text on the clipboard.
        assertEquals("Padded status", screen.getSystemService(ClipboardManager.class).getPrimaryClip().getItemAt(0).getText());
        assertEquals("Status has been Copied...!!!", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void favouritesMenuOpensALanguagesFavouritesInThePager() {
        WhatsStatusMainActivity main = openMain();
        shadowOf(main).clickMenuItem(R.id.myfavouritewhatsstatus);
        WhatsStatusFavouriteActivity languages = open(WhatsStatusFavouriteActivity.class, started(main));
        ListView languageList = languages.findViewById(R.id.lvWhatsStatus);
        // One row per language, in the same order as the tabs.
        assertEquals(9, languageList.getAdapter().getCount());
        WhatsStatusFavouriteListActivity favourites = open(WhatsStatusFavouriteListActivity.class, click(languageList, 0));
        ListView list = favourites.findViewById(R.id.lvWhatsStatus);
        assertEquals(Arrays.asList("You are my favourite notification.", "A good friend makes a bad day shorter."), rows(list));
        WhatsStatusFinalActivity pagerScreen = open(WhatsStatusFinalActivity.class, click(list, 1));
        // Opened from favourites, the pager hides its favourite button. Only the count of the
        // favourites list ("2/2") and the chosen page remain.
        assertEquals(View.GONE, pagerScreen.findViewById(R.id.fevrit).getVisibility());
        assertEquals("2/2", ((TextView) pagerScreen.findViewById(R.id.pagenumber)).getText().toString());
        assertEquals("A good friend makes a bad day shorter.", pageText((ViewPager) pagerScreen.findViewById(R.id.viewpager)));
    }

    /** Each language row reads its own table; with no favourite only the empty text shows. */
    @Test
    public void favouriteListsReadTheirLanguageOrShowTheEmptyText() {
        // The languages screen is opened directly with an empty intent; it needs no extras.
        ListView languages = open(WhatsStatusFavouriteActivity.class, new Intent()).findViewById(R.id.lvWhatsStatus);
        WhatsStatusFavouriteListActivity hindi = open(WhatsStatusFavouriteListActivity.class, click(languages, 1));
        ListView list = hindi.findViewById(R.id.lvWhatsStatus);
        assertEquals(Arrays.asList("ज़िंदगी एक सफ़र है, मुस्कुराते रहो।", "दोस्ती बिना शर्तों का रिश्ता है।"), rows(list));
        assertEquals(ListStatusAdapter.class, list.getAdapter().getClass());
        // With favourites present, the empty text is hidden, and tab 1's language uses
        // ListStatusAdapter here as it does in the tabs.
        assertEquals(View.GONE, hindi.findViewById(R.id.tvWhatsStatus).getVisibility());
        assertEquals(Arrays.asList("प्रत्येक सकाळ नवी संधी घेऊन येते."),
                rows(open(WhatsStatusFavouriteListActivity.class, click(languages, 2)).findViewById(R.id.lvWhatsStatus)));

        // Row 8 is the last language, which has no favourites. Its list never gets an adapter, and
        // only the empty text shows.
        WhatsStatusFavouriteListActivity bangla = open(WhatsStatusFavouriteListActivity.class, click(languages, 8));
        assertEquals(View.VISIBLE, bangla.findViewById(R.id.tvWhatsStatus).getVisibility());
        assertNull(((ListView) bangla.findViewById(R.id.lvWhatsStatus)).getAdapter());
    }

    @Test
    public void backLeavesTheMainScreenOnlyOnASecondPressWithinTwoSeconds() {
        WhatsStatusMainActivity main = openMain();
        // Robolectric's clock starts near zero, so it is moved 10 s ahead first. That way the
        // first press can't fall within two seconds of a zero start time.
        later(10_000);
        main.onBackPressed();
        assertFalse(main.isFinishing());
        assertEquals("Press Back Again to Exit...!!!", ShadowToast.getTextOfLatestToast());
        // 1500 ms is inside the 2000 ms window, so this press finishes the screen.
        later(1500);
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }

    /** A press after the window only starts a new one; Up follows the same rule. */
    @Test
    public void latePressAndUpOnlyStartANewWindow() {
        // Opened directly with an empty intent rather than through openMain; the back rule needs
        // no extras.
        WhatsStatusMainActivity main = open(WhatsStatusMainActivity.class, new Intent());
        later(10_000);
        main.onBackPressed();
        // 2500 ms is past the window, so the first Up press only starts a new one, and the
        // immediate second Up press finishes the screen.
        later(2500);
        main.onOptionsItemSelected(new RoboMenuItem(android.R.id.home));
        assertFalse(main.isFinishing());
        main.onOptionsItemSelected(new RoboMenuItem(android.R.id.home));
        assertTrue(main.isFinishing());
    }
}
