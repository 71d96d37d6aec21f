/*
 * Drives the Mirza Galib home screen under Robolectric to check its navigation drawer, its
 * back-press exit rule and its version check. setUp builds a fresh, fully set-up home activity and
 * finds its drawer. pick opens that drawer, fires a menu item through the NavigationView's menu,
 * waits for the drawer to close and returns the next started intent, which the drawer tests
 * compare with the expected target. The version tests work below the activity: they serve JSON to
 * Checksum.readUrl from a local HttpServer, pass text to NetworkUtils.parseVersions, and feed
 * results to the activity's VersionCheckTask.onPostExecute to see which ones show the update
 * dialog.
 */
package bramenix.shayaristatus.statusquotes.mirzagalib;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.os.Process;
import android.support.design.widget.NavigationView;
import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import bramenix.shayaristatus.statusquotes.AppFolder;
import bramenix.shayaristatus.statusquotes.Checksum;
import bramenix.shayaristatus.statusquotes.NetworkUtils;
import bramenix.shayaristatus.statusquotes.R;
import bramenix.shayaristatus.statusquotes.attitude.GirlAttitudeMainActivity;
import bramenix.shayaristatus.statusquotes.gujaratistatus.GujaratiStatusMainActivity;
import bramenix.shayaristatus.statusquotes.hindishayari.HindiShayariMainActivity;
import bramenix.shayaristatus.statusquotes.islamicquotes.IslamicQuotesMainActivity;
import bramenix.shayaristatus.statusquotes.mehfilshayari.MehfilShayariMainActivity;
import bramenix.shayaristatus.statusquotes.whatsstatus.WhatsStatusMainActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The drawer, back on the home screen and the version check. */
@RunWith(RobolectricTestRunner.class)
public class MirzaGalibDrawerAndVersionTest {

    /**
     * The https store page for the app's package. It ends the share text, and it is the only link
     * the fake browser resolves in the fallback check below.
     */
    static final String PAGE = "https://play.google.com/store/apps/details?id=bramenix.shayaristatus.statusquotes";

    /**
     * Both fields are rebuilt by setUp before every test, so no test sees another's activity or
     * drawer state.
     */
    MirzaGalibMainActivity main;
    DrawerLayout drawer;

    @Before
    public void setUp() {
        AppFolder.prepare();
        main = Robolectric.buildActivity(MirzaGalibMainActivity.class).setup().get();
        drawer = main.findViewById(R.id.drawerLayoutDPandStatus);
    }

    /** Opens the drawer and picks an item of its menu, as a tap on it does. */
    Intent pick(int item) {
        // Opened without animation, so the drawer is already open when the item fires and only the
        // item's handler can close it.
        drawer.openDrawer(Gravity.START, false);
        ((NavigationView) main.findViewById(R.id.navViewDPandStatus)).getMenu().performIdentifierAction(item, 0);
        // Every drawer item must close the drawer, whatever it starts, so the check sits here
        // rather than in each test.
        assertClosed();
        // getNextStartedActivity takes the intent off the queue, so each pick returns only what
        // this item started, or null when it started nothing.
        return shadowOf(main).getNextStartedActivity();
    }

    /** Robolectric draws no frames, so the drawer's per-frame step (computeScroll) is run by hand. */
    void assertClosed() {
        // Advances the main looper's clock by a second so timed callbacks posted by the close have
        // run before the manual scroll step.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        drawer.computeScroll();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(drawer.isDrawerOpen(Gravity.START));
    }

    @Test
    public void drawerSectionItemsOpenTheSectionsMainScreens() {
        // items and screens are parallel arrays: items[i] must start screens[i], so a new section
        // is added to both at the same index.
        int[] items = {R.id.nav_hindi_shayari, R.id.nav_whatsapp_status, R.id.nav_girls_attitude_status,
                R.id.nav_gujarati_status, R.id.nav_mehfil_shayari, R.id.nav_islamic_quotes};
        Class<?>[] screens = {HindiShayariMainActivity.class, WhatsStatusMainActivity.class,
                GirlAttitudeMainActivity.class, GujaratiStatusMainActivity.class, MehfilShayariMainActivity.class,
                IslamicQuotesMainActivity.class};
        for (int i = 0; i < items.length; i++) {
            assertEquals(screens[i].getName(), pick(items[i]).getComponent().getClassName());
        }
    }

    @Test
    public void drawerLinksSendTheirIntents() {
        // The share item wraps its ACTION_SEND intent in a chooser, so the text is read from the
        // inner intent under EXTRA_INTENT.
        Intent share = pick(R.id.nav_share).getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("Amazing Whatsapp Status, Hindi Shayari, Islamic Quotes, Gujarati Status\n\n"
                + "Install App From Here \n\n" + PAGE, share.getStringExtra(Intent.EXTRA_TEXT));
        // checkActivities is still off here, so Robolectric records these intents whether or not
        // anything handles them, and each link comes back exactly as built.
        assertEquals(Uri.parse("http://exampledev.example/"), pick(R.id.nav_privacy_policy).getData());
        assertEquals(Uri.parse("https://play.google.com/store/apps/developer?id=ExampleDev"),
                pick(R.id.nav_moreapps).getData());
        assertEquals(Uri.parse("market://details?id=bramenix.shayaristatus.statusquotes"),
                pick(R.id.nav_rateus).getData());

        // Nothing handles market: or the developer page now; only the https store page opens.
        shadowOf(main.getApplication()).checkActivities(true);
        // One fake activity that matches only an ACTION_VIEW of the https store page, so market:
        // links and the developer page still resolve to nothing.
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "browser";
        browser.activityInfo.name = "browser.Main";
        shadowOf(main.getPackageManager()).addResolveInfoForIntent(
                new Intent(Intent.ACTION_VIEW, Uri.parse(PAGE)), browser);
        // When its link can't be handled, moreapps starts nothing and only shows a toast, so pick
        // returns null.
        assertNull(pick(R.id.nav_moreapps));
        assertEquals(main.getString(R.string.you_don_t_have_google_play_installed_or_internet_connection),
                ShadowToast.getTextOfLatestToast());
        // rateus falls back from its market: link to the https page, which the fake browser
        // handles.
        assertEquals(Uri.parse(PAGE), pick(R.id.nav_rateus).getData());
    }

    @Test
    public void secondBackWithinTwoSecondsEndsTheApp() {
        // The first press only warns and starts the two-second window; the activity keeps running.
        main.onBackPressed();
        assertEquals("Press Back Again to Exit...!!!", ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
        main.onBackPressed();
        // The second press inside the window both kills the process and finishes the activity. The
        // toast count of 1 shows that this press shows no toast of its own.
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
        assertTrue(main.isFinishing());
        assertEquals(1, ShadowToast.shownToastCount());
    }

    @Test
    public void backClosesAnOpenDrawerAndALateSecondPressOnlyWarnsAgain() throws Exception {
        // Back on an open drawer only closes it. It shows no toast and starts no window; otherwise
        // the press on the next step would end the app instead of warning.
        drawer.openDrawer(Gravity.START, false);
        main.onBackPressed();
        assertClosed();
        assertEquals(0, ShadowToast.shownToastCount());

        main.onBackPressed();
        // 2100 ms is past the 2000 ms window, so the following press counts as a new first press
        // and shows a second toast.
        Thread.sleep(2100); // the app times presses with System.currentTimeMillis, the host's clock
        main.onBackPressed();
        assertEquals(2, ShadowToast.shownToastCount());
        assertFalse(ShadowProcess.wasKilled(Process.myPid()));
        assertFalse(main.isFinishing());
    }

    /** With a network (Robolectric's default) the home screen starts the check, which ends with nothing shown. */
    @Test
    public void versionCheckRunsWithANetworkAndEndsQuietly() {
        List<Runnable> tasks = new ArrayList<>();
        // The AsyncTask's runnable is kept rather than run, so the test can check that setup
        // started exactly one task and then run it on the test thread.
        ShadowPausedAsyncTask.overrideExecutor(tasks::add);
        MirzaGalibMainActivity home = Robolectric.buildActivity(MirzaGalibMainActivity.class).setup().get();
        assertEquals(1, tasks.size());
        tasks.get(0).run();
        // Idling the main looper delivers the task's result to onPostExecute on the main thread.
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(ShadowDialog.getLatestDialog());
        assertEquals("", home.resolvedUrl);
    }

    @Test
    public void readUrlReturnsTheBodyOfAServedPage() throws Exception {
        // Port 0 lets the system choose a free port, read back below. A backlog of 0 asks for the
        // system default.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        byte[] body = "[{\"versionCode\":\"2\",\"versionName\":\"2.0\",\"updateFlag\":\"1\"}]".getBytes(StandardCharsets.UTF_8);
        server.createContext("/v.json", exchange -> {
            // The declared length equals the body's, so the response ends exactly at the body and
            // readUrl must return it unchanged.
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        try {
            int port = server.getAddress().getPort();
            assertEquals(new String(body, StandardCharsets.UTF_8), Checksum.readUrl("http://127.0.0.1:" + port + "/v.json"));
        } finally {
            // Stopping in finally frees the port even when the assertion fails.
            server.stop(0);
        }
    }

    @Test
    public void parseVersionsReadsEntriesAndTheUpdateFlag() {
        // Besides returning the entries, parseVersions stores the last parsed updateFlag in a
        // static field, so each flag check must follow its own parse.
        assertEquals("2.1", NetworkUtils.parseVersions("[{\"versionCode\":\"12\",\"versionName\":\"2.1\",\"updateFlag\":\"1\"}]")
                .get(0).getVersionName());
        assertEquals("1", NetworkUtils.updateFlag);
        // An entry with no versionName still parses, and its code and flag are read.
        assertEquals("12", NetworkUtils.parseVersions("[{\"versionCode\":\"12\",\"updateFlag\":\"0\"}]").get(0).getVersionCode());
        assertEquals("0", NetworkUtils.updateFlag);
        // Text that is not a JSON array and an empty array both give null rather than an empty
        // list.
        assertNull(NetworkUtils.parseVersions("<html>Not found</html>"));
        assertNull(NetworkUtils.parseVersions("[]"));
    }

    /** The installed app is versionCode 1, versionName "1.0". */
    @Test
    public void updateDialogShowsOnlyForAnUpdateFlagAndAnotherVersion() {
        // VersionCheckTask is an inner class, so it needs the activity instance that it belongs
        // to, hence main.new.
        MirzaGalibMainActivity.VersionCheckTask task = main.new VersionCheckTask();
        // None of these shows the dialog: "-1", flag 0 with a newer version, flag 1 with the
        // installed version, and text that does not parse.
        task.onPostExecute("-1");
        task.onPostExecute("[{\"versionCode\":\"2\",\"versionName\":\"2.0\",\"updateFlag\":\"0\"}]");
        task.onPostExecute("[{\"versionCode\":\"1\",\"versionName\":\"1.0\",\"updateFlag\":\"1\"}]");
        task.onPostExecute("not a version file");
        assertNull(ShadowDialog.getLatestDialog());

        // versionCode 1 matches the installed app, but versionName 1.1 differs from 1.0, and with
        // flag 1 that is enough to show the dialog.
        task.onPostExecute("[{\"versionCode\":\"1\",\"versionName\":\"1.1\",\"updateFlag\":\"1\"}]");
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("Newer Version Available on Play Store...!!!",
                ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
    }
}
