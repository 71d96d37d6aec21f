/*
 * Robolectric tests for the Hindi shayari section. The main list holds ten Hindi categories, ten
 * English categories and a last Hindi Status row. Each row opens either a list or, for Hindi
 * Status, a SwipeStack of cards straight away, all read from string-array resources. Favourites
 * live in default SharedPreferences as JSON string arrays, one key per kind (hshindishayari,
 * hsenglishshayari, hshindistatus), which save() seeds and saved() reads back. Screens are built
 * in order from the intent the previous one started, and card helpers always treat child 0 of the
 * stack as the top card.
 */
package bramenix.shayaristatus.statusquotes.hindishayari;

import android.app.Activity;
import android.app.Application;
import android.content.ClipboardManager;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.support.v7.app.AppCompatActivity;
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
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import bramenix.shayaristatus.statusquotes.AppFolder;
import bramenix.shayaristatus.statusquotes.R;
import bramenix.shayaristatus.statusquotes.mirzagalib.MirzaGalibMainActivity;
import link.fls.swipestack.SwipeStack;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class HindiShayariTest {

    /**
     * Shared by array(), save() and saved(), so resources and preferences all come from the same
     * application.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        AppFolder.prepare();
        // Preferences are cleared with commit(), which writes synchronously, so no favourite
        // seeded by an earlier test is seen by the next activity.
        PreferenceManager.getDefaultSharedPreferences(app).edit().clear().commit();
    }

    @Test
    public void drawerOpensMainWithAllCategoriesAndBackNeedsTwoPresses() {
        HindiShayariMainActivity main = main();
        List<String> rows = rows(main);
        List<String> expected = new ArrayList<>(Arrays.asList(array(R.array.Hindi_shayari_category)));
        expected.addAll(Arrays.asList(array(R.array.English_shayari_category)));
        // Worked layout: positions 0 to 9 are the Hindi categories, 10 to 19 the English ones, and
        // 20 the Hindi Status row, which later tests rely on.
        expected.add("Hindi Status");
        assertEquals(expected, rows);

        main.onBackPressed();
        assertEquals("Press Back Again to Exit...!!!", ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }

    @Test
    public void hindiCategoryListsItsShayarisAndCardsStartAtTheTappedOneAndWrap() {
        HindiShayariMainActivity main = main();
        // Position 2 is the third Hindi category, whose rows come from Hindi_sad_shayari.
        click(main, 2);
        HindiShayariHindiShayariListActivity list = started(HindiShayariHindiShayariListActivity.class, main);
        assertEquals(array(R.array.Hindi_shayari_category)[2], list.getSupportActionBar().getTitle());
        String[] sad = array(R.array.Hindi_sad_shayari);
        assertEquals(Arrays.asList(sad), rows(list));

        click(list, 1);
        HindiShayariHindiShayariFinalActivity fin = started(HindiShayariHindiShayariFinalActivity.class, list);
        assertEquals(array(R.array.Hindi_shayari_category)[2], fin.getSupportActionBar().getTitle());
        // Worked case: tapping index 1 of 3 shows cards 1 and 2, then 0, and then the stack is
        // empty. So cards run from the tapped one to the end, then from the start up to just
        // before it.
        assertEquals(Arrays.asList(sad[1], sad[2], sad[0]), swipeThrough(fin));
    }

    @Test
    public void englishCategoryListsItsShayarisAndCardsStartAtTheTappedOneAndWrap() {
        HindiShayariMainActivity main = main();
        // Position 15 is English index 5, Sad Shayari, backed by English_sad_shayari.
        click(main, 15);
        HindiShayariEnglishShayariListActivity list = started(HindiShayariEnglishShayariListActivity.class, main);
        assertEquals("Sad Shayari", list.getSupportActionBar().getTitle());
        String[] sad = array(R.array.English_sad_shayari);
        assertEquals(Arrays.asList(sad), rows(list));

        click(list, 2);
        HindiShayariEnglishShayariFinalActivity fin = started(HindiShayariEnglishShayariFinalActivity.class, list);
        assertEquals("Sad Shayari", fin.getSupportActionBar().getTitle());
        // Tapping index 2 gives the order 2, 0, 1.
        assertEquals(Arrays.asList(sad[2], sad[0], sad[1]), swipeThrough(fin));
    }

    @Test
    public void hindiStatusOpensCardsOverTheHindiStatusArray() {
        HindiShayariMainActivity main = main();
        // The Hindi Status row skips the list and opens cards over the whole array, starting at
        // its first item.
        click(main, 20);
        HindiShayariHindiStatusFinalActivity fin = started(HindiShayariHindiStatusFinalActivity.class, main);
        assertEquals("Hindi Status", fin.getSupportActionBar().getTitle());
        assertEquals(Arrays.asList(array(R.array.Hindi_status)), swipeThrough(fin));
    }

    @Test
    public void cardSharesCopiesPostsAndTogglesTheFavourite() {
        Activity fin = hindiFinal(0, 0);
        String text = array(R.array.Hindi_love_shayari)[0];
        // The link is composed from the app's own package name rather than a fixed string.
        String shared = text + "\n\nFind Amazing Hindi Shayari App From Here\n\n"
                + "https://play.google.com/store/apps/details?id=" + app.getPackageName();

        button(fin, R.id.share).performClick();
        // Passing null checks that the plain share names no package.
        assertEquals(shared, chosen(fin, null).getStringExtra(Intent.EXTRA_TEXT));

        button(fin, R.id.copy).performClick();
        assertEquals(text, fin.getSystemService(ClipboardManager.class).getPrimaryClip().getItemAt(0).getText());
        assertEquals("Status has been Copied...!!!", ShadowToast.getTextOfLatestToast());

        button(fin, R.id.whatup).performClick();
        // The WhatsApp text differs from the plain one only by a space before the line break after
        // "Here".
        assertEquals(shared.replace("Here\n", "Here \n"), chosen(fin, "com.whatsapp").getStringExtra(Intent.EXTRA_TEXT));

        button(fin, R.id.face).performClick();
        chosen(fin, "com.facebook.katana");
        // From here intents that no activity resolves throw ActivityNotFoundException, so the next
        // Facebook tap shows the not-found toast.
        shadowOf(app).checkActivities(true);
        button(fin, R.id.face).performClick();
        assertEquals("Facebook not found.Please Install first to share.", ShadowToast.getTextOfLatestToast());

        button(fin, R.id.fevrit).performClick();
        // Favouriting stores the text as a one-item JSON array under the Hindi shayari key.
        assertEquals("[\"" + text + "\"]", saved("hshindishayari"));
        assertEquals(R.drawable.bramenix_favourite, icon(fin));
        assertEquals("Added to Favourite...!!!", ShadowToast.getTextOfLatestToast());
        button(fin, R.id.fevrit).performClick();
        // Removing leaves the key holding "[]" rather than deleting it.
        assertEquals("[]", saved("hshindishayari"));
        assertEquals(R.drawable.bramenix_unlike, icon(fin));
        assertEquals("Removed from Favourite...!!!", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void favouritesMenuListsSavedShayarisAndOpensTheirCardsFromTheTappedOne() {
        String[] love = array(R.array.Hindi_love_shayari);
        // Seeded in the order love[2], love[0]; the favourites list keeps stored order, not
        // resource order.
        save("hshindishayari", love[2], love[0]);
        HindiShayariMainActivity main = main();
        shadowOf(main).clickMenuItem(R.id.myfavouritehindishayari);
        HindiShayariFavouriteShayariListActivity list = started(HindiShayariFavouriteShayariListActivity.class, main);
        assertEquals("Favourite Hindi Shayari", list.getSupportActionBar().getTitle());
        assertEquals(Arrays.asList(love[2], love[0]), rows(list));

        click(list, 1);
        HindiShayariFavouriteHindiShayariFinalActivity fin = started(HindiShayariFavouriteHindiShayariFinalActivity.class, list);
        assertEquals("Favourite Hindi Shayari", fin.getSupportActionBar().getTitle());
        // Tapping index 1 starts at love[0] and then wraps to love[2].
        assertEquals(Arrays.asList(love[0], love[2]), swipeThrough(fin));
    }

    // Rules the jobs rest on.

    @Test
    public void backExitsOnlyOnASecondPressWithinTwoSecondsAndUpFollowsTheSameRule() throws InterruptedException {
        HindiShayariMainActivity main = main();
        main.onBackPressed();
        // The app's own classes are not instrumented, so System.currentTimeMillis is the real clock.
        Thread.sleep(2100);
        // The second press, 2.1 s later, falls outside the window and only starts a new one. The
        // Up press straight after it then counts as the second press.
        main.onBackPressed();
        assertFalse(main.isFinishing());
        main.onOptionsItemSelected(new RoboMenuItem(android.R.id.home));
        assertTrue(main.isFinishing());
    }

    @Test
    public void everyCategoryOpensItsOwnArray() {
        // Lookup tables matching the main list: position i below 10 maps to hindi[i], otherwise to
        // english[i - 10]. For example, 15 maps to English_sad_shayari.
        int[] hindi = {R.array.Hindi_love_shayari, R.array.Hindi_romantic_shayari, R.array.Hindi_sad_shayari,
                R.array.Hindi_friend_shayari, R.array.Hindi_bewafa_shayari, R.array.Hindi_funny_shayari,
                R.array.Hindi_valentine_shayari, R.array.Hindi_judai_shayari, R.array.Hindi_morning_shayari,
                R.array.Hindi_night_shayari};
        int[] english = {R.array.English_love_shayari, R.array.English_romantic_shayari,
                R.array.English_funny_shayari, R.array.English_Friend_shayari, R.array.English_miss_you_shayari,
                R.array.English_sad_shayari, R.array.English_Funny_Attitude_shayari, R.array.English_Attitude_shayari,
                R.array.English_propose_shayari, R.array.English_birthday_shayari};
        HindiShayariMainActivity main = main();
        for (int i = 0; i < 20; i++) {
            // Every click starts exactly one intent, which started() consumes, so the queue stays
            // in step across the 20 rows.
            click(main, i);
            Class<? extends AppCompatActivity> cls = i < 10 ? HindiShayariHindiShayariListActivity.class
                    : HindiShayariEnglishShayariListActivity.class;
            AppCompatActivity list = started(cls, main);
            assertEquals(Arrays.asList(array(i < 10 ? hindi[i] : english[i - 10])), rows(list));
            // Each list's title is the text of the row that opened it.
            assertEquals(rows(main).get(i), list.getSupportActionBar().getTitle());
        }
    }

    @Test
    public void eachKindSavesUnderItsOwnKeyKeepsOthersAndShowsSavedOnesAsFavourite() {
        String[] status = array(R.array.Hindi_status);
        save("hshindistatus", "older");
        save("hsenglishshayari", status[0]);
        HindiShayariMainActivity main = main();
        click(main, 20);
        Activity statusCards = started(HindiShayariHindiStatusFinalActivity.class, main);
        // status[0] is saved only under the English key, so the status card still shows unliked.
        // Favourite state is checked per key.
        assertEquals(R.drawable.bramenix_unlike, icon(statusCards));
        button(statusCards, R.id.fevrit).performClick();
        // Worked case: the key already holds ["older"], so favouriting appends and gives ["older",
        // status[0]]. The English key is left as it was.
        assertEquals("[\"older\",\"" + status[0] + "\"]", saved("hshindistatus"));
        assertEquals("[\"" + status[0] + "\"]", saved("hsenglishshayari"));

        String english = array(R.array.English_love_shayari)[1];
        // Reseeding replaces the English key, so English love[1] is now its only favourite.
        save("hsenglishshayari", english);
        click(main, 10);
        HindiShayariEnglishShayariListActivity list = started(HindiShayariEnglishShayariListActivity.class, main);
        click(list, 1);
        Activity cards = started(HindiShayariEnglishShayariFinalActivity.class, list);
        assertEquals(R.drawable.bramenix_favourite, icon(cards));
        button(cards, R.id.fevrit).performClick();
        assertEquals("[]", saved("hsenglishshayari"));
        // The Hindi shayari key was never written here, so it reads back as null rather than "[]".
        assertNull(saved("hshindishayari"));
    }

    @Test
    public void favouriteListsShowTheirKindOrTheEmptyTextAndReloadOnResume() {
        String[] status = array(R.array.Hindi_status);
        save("hsenglishshayari", "E1", "E2");
        save("hshindistatus", status[1]);
        HindiShayariMainActivity main = main();

        shadowOf(main).clickMenuItem(R.id.myfavouritehindishayari);
        Activity none = started(HindiShayariFavouriteShayariListActivity.class, main);
        // No Hindi shayari favourites exist, so the empty text shows and the list is hidden.
        assertEquals(View.VISIBLE, none.findViewById(R.id.tvHindiShayariStatus).getVisibility());
        assertEquals(View.GONE, none.findViewById(R.id.lvHindiShayariStatus).getVisibility());

        shadowOf(main).clickMenuItem(R.id.myfavouritehindistatus);
        // The same list activity serves favourite statuses, and a tap there opens the
        // status-specific favourite cards.
        Activity statuses = started(HindiShayariFavouriteShayariListActivity.class, main);
        assertEquals(Arrays.asList(status[1]), rows(statuses));
        assertEquals(View.GONE, statuses.findViewById(R.id.tvHindiShayariStatus).getVisibility());
        click(statuses, 0);
        started(HindiShayariFavouriteHindiStatusFinalActivity.class, statuses);

        shadowOf(main).clickMenuItem(R.id.myfavouriteenglishshayari);
        // The controller is kept so the list can be paused and resumed around changes made on the
        // card screen.
        ActivityController<HindiShayariFavouriteShayariListActivity> controller = Robolectric.buildActivity(
                HindiShayariFavouriteShayariListActivity.class, shadowOf(main).getNextStartedActivity()).setup();
        Activity english = controller.get();
        assertEquals(Arrays.asList("E1", "E2"), rows(english));
        click(english, 0);
        Activity cards = started(HindiShayariFavouriteEnglishShayariFinalActivity.class, english);
        // Worked case: with the list paused, un-favouriting E1 on its card and resuming reloads
        // the list to just E2.
        controller.pause();
        button(cards, R.id.fevrit).performClick();
        controller.resume();
        assertEquals(Arrays.asList("E2"), rows(english));
        controller.pause();
        // The swipe moves the card stack to E2. Removing it and resuming leaves no favourites, so
        // the empty text shows.
        swipe(cards);
        button(cards, R.id.fevrit).performClick();
        controller.resume();
        assertEquals(View.VISIBLE, english.findViewById(R.id.tvHindiShayariStatus).getVisibility());
        assertEquals(View.GONE, english.findViewById(R.id.lvHindiShayariStatus).getVisibility());
    }

    private HindiShayariMainActivity main() {
        MirzaGalibMainActivity home = Robolectric.buildActivity(MirzaGalibMainActivity.class).setup().get();
        home.onNavigationItemSelected(new RoboMenuItem(R.id.nav_hindi_shayari));
        return started(HindiShayariMainActivity.class, home);
    }

    private Activity hindiFinal(int category, int position) {
        HindiShayariMainActivity main = main();
        click(main, category);
        Activity list = started(HindiShayariHindiShayariListActivity.class, main);
        click(list, position);
        return started(HindiShayariHindiShayariFinalActivity.class, list);
    }

    /**
     * Checks and consumes the next started intent, then builds the activity from it through
     * setup().
     */
    private <T extends Activity> T started(Class<T> cls, Activity from) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    /**
     * Fires the item click listener with a row built from the adapter, using position as both
     * position and id.
     */
    private static void click(Activity activity, int position) {
        ListView list = activity.findViewById(R.id.lvHindiShayariStatus);
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
    }

    /**
     * Reads items from the adapter rather than from laid-out views, so rows off screen are
     * included. String.valueOf lets any item type be compared as text.
     */
    private static List<String> rows(Activity activity) {
        ListView list = activity.findViewById(R.id.lvHindiShayariStatus);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            rows.add(String.valueOf(list.getAdapter().getItem(i)));
        }
        return rows;
    }

    /** The texts of the cards, from the top one until the stack is empty. */
    private static List<String> swipeThrough(Activity activity) {
        // Relies on each swipe removing the top card so that child 0 becomes the next one. The
        // loop ends only when the stack empties.
        SwipeStack stack = activity.findViewById(R.id.viewpager);
        List<String> texts = new ArrayList<>();
        while (stack.getChildCount() > 0) {
            texts.add(((TextView) stack.getChildAt(0).findViewById(R.id.text)).getText().toString());
            swipe(activity);
        }
        return texts;
    }

    private static void swipe(Activity activity) {
        SwipeStack stack = activity.findViewById(R.id.viewpager);
        // Calls onTouchEvent directly with event times 0, 10 and 20 and x going from 0 to 2000, a
        // purely horizontal drag.
        stack.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        stack.onTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, 2000, 0, 0));
        stack.onTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_UP, 2000, 0, 0));
    }

    private static View button(Activity activity, int id) {
        SwipeStack stack = activity.findViewById(R.id.viewpager);
        // Looks the id up inside the top card, since every card carries its own share, copy and
        // favourite buttons.
        return stack.getChildAt(0).findViewById(id);
    }

    private static int icon(Activity activity) {
        // Returns the resource id the favourite button's drawable was created from, for comparing
        // with R.drawable ids.
        return shadowOf(((ImageView) button(activity, R.id.fevrit)).getDrawable()).getCreatedFromResId();
    }

    /** The intent inside the chooser the activity started, checked to go to the given package. */
    private static Intent chosen(Activity activity, String pkg) {
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        // Also asserts both actions, so a direct send without a chooser fails. A null pkg passes
        // only when the inner intent names no package.
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent inner = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, inner.getAction());
        assertEquals(pkg, inner.getPackage());
        return inner;
    }

    private String[] array(int id) {
        return app.getResources().getStringArray(id);
    }

    private void save(String key, String... texts) {
        StringBuilder json = new StringBuilder("[");
        for (String text : texts) {
            // A comma is added only once something follows "[", so save(k, "E1", "E2") gives
            // ["E1","E2"] and no texts gives [].
            json.append(json.length() > 1 ? "," : "").append('"').append(text).append('"');
        }
        // commit() writes synchronously, so the seeded value is in place before the next activity
        // reads it.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putString(key, json + "]").commit();
    }

    private String saved(String key) {
        // Returns null for a key never written, which the tests use to show a kind's key was left
        // alone.
        return PreferenceManager.getDefaultSharedPreferences(app).getString(key, null);
    }
}
