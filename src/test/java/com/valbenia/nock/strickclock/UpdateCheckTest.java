/*
 * Each test starts LocalServer on a free loopback port over a temporary folder and points the
 * JVM's HTTP proxy properties at it. The app's requests to its own hosts are then answered from
 * files that serve writes under folder/static. Weather.temperature is static and is cleared before
 * and after each test. Launching MainActivityList starts the update check and the weather fetch
 * off the main thread, and waitFor polls in real time while idling the main looper until their
 * effects show. The tests cover a newer version with its change log and download, a failed
 * download, cancel on optional and forced updates, and answers that show nothing.
 */
package com.valbenia.nock.strickclock;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;
import com.valbenia.nock.strickclock.wallpaper.Weather;
import com.valbenia.stub.LocalServer;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Date;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/**
 * The update check and the weather, against the local stand-in server reached as
 * the HTTP proxy, so the app's own host names stay.
 */
@RunWith(RobolectricTestRunner.class)
public class UpdateCheckTest {
    /**
     * The folder and everything served from it are deleted after each test.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    private HttpServer server;
    /**
     * Earlier proxy settings, possibly null, are kept so stopServer can put them back.
     */
    private String oldHost;
    private String oldPort;

    @Before
    public void startServer() throws Exception {
        // Port 0 lets the system pick a free port, and the chosen port is read back for the proxy
        // setting.
        server = LocalServer.start(folder.getRoot(), 0);
        oldHost = System.getProperty("http.proxyHost");
        oldPort = System.getProperty("http.proxyPort");
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(server.getAddress().getPort()));
        Weather.temperature = null;
    }

    @After
    public void stopServer() throws Exception {
        // Stops at once, without waiting for open exchanges.
        server.stop(0);
        // Lets answers still on their way arrive here rather than in a later test.
        waitFor(() -> false, 300);
        restore("http.proxyHost", oldHost);
        restore("http.proxyPort", oldPort);
        Weather.temperature = null;
    }

    @Test
    public void newerVersionShowsLogAndDownloadsWithProgressThenDeletesForeignApk() throws Exception {
        // opts "F" marks a forced update. The download URL lies under static, so it is answered by
        // the file written below, 50000 zero bytes.
        serve("update.gson", "{\"version\":\"9.9\",\"opts\":\"F\",\"change_log\":[\"修复闹钟\",\"新增天气\"],"
                + "\"download_url\":\"http://updates.example/static/lairen.apk\"}");
        serve("weather.json", "{\"temperature\":\"23\"}");
        Files.write(new File(folder.getRoot(), "static/lairen.apk").toPath(), new byte[50000]);
        ActivityController<MainActivityList> controller = Robolectric.buildActivity(MainActivityList.class).setup();
        MainActivityList activity = controller.get();

        // Waits for both the update dialog and the weather answer, which arrive independently.
        assertTrue(waitFor(() -> ShadowDialog.getLatestDialog() != null && "23".equals(Weather.temperature), 5000));
        Dialog update = ShadowDialog.getLatestDialog();
        // Each change-log entry is numbered from 1 with "、" and ends in a newline.
        assertEquals("1、修复闹钟\n2、新增天气\n", ((TextView) update.findViewById(R.id.tv_update_content)).getText().toString());
        // Pausing and resuming makes the date line refresh with the temperature now known:
        // weekday, four spaces, then "23℃".
        controller.pause().resume();
        assertTrue(text(activity, R.id.tv_date).endsWith(MainActivityList.getWeekOfDate(new Date()) + "    23℃"));

        update.findViewById(R.id.btn_ok).performClick();
        assertFalse(update.isShowing());
        ProgressDialog progress = (ProgressDialog) ShadowDialog.getLatestDialog();
        assertTrue(progress.isShowing());
        assertTrue(waitFor(() -> !progress.isShowing(), 5000));
        // Max and progress both reach 50000, the length of the served file.
        assertEquals(50000, progress.getMax());
        assertEquals(50000, progress.getProgress());
        // After the download, the file is not left in the cache folder and no further activity is
        // started.
        assertFalse(new File(activity.getCacheDir(), "lairen.apk").exists());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void failedDownloadClosesTheProgress() throws Exception {
        serve("update.gson", "{\"version\":\"9.9\",\"opts\":\"\",\"change_log\":[\"a\"],"
                + "\"download_url\":\"http://updates.example/static/missing.apk\"}");
        Robolectric.buildActivity(MainActivityList.class).setup();
        assertTrue(waitFor(() -> ShadowDialog.getLatestDialog() != null, 5000));

        ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok).performClick();
        ProgressDialog progress = (ProgressDialog) ShadowDialog.getLatestDialog();
        assertTrue(progress.isShowing());
        assertTrue(waitFor(() -> !progress.isShowing(), 5000));
    }

    @Test
    public void cancelClosesTheScreenOnlyForForcedUpdate() throws Exception {
        // With empty opts the update is optional, so cancel leaves the screen open; with "F" it
        // closes it.
        serve("update.gson", "{\"version\":\"9.9\",\"opts\":\"\",\"change_log\":[\"a\"]}");
        Activity optional = launchAndCancel();
        assertFalse(optional.isFinishing());

        serve("update.gson", "{\"version\":\"9.9\",\"opts\":\"F\",\"change_log\":[\"a\"]}");
        assertTrue(launchAndCancel().isFinishing());
    }

    @Test
    public void sameOrOlderVersionOrMissingAnswerShowsNothing() throws Exception {
        serve("update.gson", "{\"version\":\"1.0\",\"opts\":\"F\",\"change_log\":[\"a\"]}");
        Robolectric.buildActivity(MainActivityList.class).setup();
        // A condition that never holds just idles for one second, enough time for a dialog to
        // appear if one were coming.
        waitFor(() -> false, 1000);
        assertNull(ShadowDialog.getLatestDialog());

        // Parts compare as numbers: 1.10 is newer than 1.9.
        Application app = RuntimeEnvironment.getApplication();
        // With the app at 1.10 and the server at 1.9, parts are compared as numbers, 10 against 9,
        // so 1.9 is older; a text comparison would rank 1.9 above 1.10.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionName = "1.10";
        serve("update.gson", "{\"version\":\"1.9\",\"opts\":\"F\",\"change_log\":[\"a\"]}");
        Robolectric.buildActivity(MainActivityList.class).setup();
        waitFor(() -> false, 1000);
        assertNull(ShadowDialog.getLatestDialog());

        // Nothing served: update.gson and weather.json both answer 404.
        new File(folder.getRoot(), "static/update.gson").delete();
        ActivityController<MainActivityList> controller = Robolectric.buildActivity(MainActivityList.class).setup();
        waitFor(() -> false, 1000);
        controller.pause().resume();
        assertNull(ShadowDialog.getLatestDialog());
        assertFalse(controller.get().isFinishing());
        // A failed weather answer leaves the date line without a temperature.
        assertFalse(text(controller.get(), R.id.tv_date).contains("℃"));
    }

    private Activity launchAndCancel() throws Exception {
        // The dialog count is taken first because the latest dialog may still be one from an
        // earlier launch in the same test; only a new dialog counts.
        int before = ShadowDialog.getShownDialogs().size();
        Activity activity = Robolectric.buildActivity(MainActivityList.class).setup().get();
        assertTrue(waitFor(() -> ShadowDialog.getShownDialogs().size() > before, 5000));
        Dialog update = ShadowDialog.getLatestDialog();
        update.findViewById(R.id.btn_cancle).performClick();
        assertFalse(update.isShowing());
        return activity;
    }

    /**
     * Overwrites any earlier file of the same name, so a second call replaces the answer.
     */
    private void serve(String name, String body) throws Exception {
        File file = new File(folder.getRoot(), "static/" + name);
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), body.getBytes(StandardCharsets.UTF_8));
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Idles the main looper until done holds or ms have passed; returns whether it held. */
    private static boolean waitFor(BooleanSupplier done, long ms) throws InterruptedException {
        // Idling comes before the check, so results posted to the main thread are seen. The
        // deadline is tested only after a check, so one check always follows the last idle. With a
        // condition that never holds and 300 ms, this loops about fifteen times of 20 ms, then
        // returns false.
        long end = System.currentTimeMillis() + ms;
        while (true) {
            shadowOf(getMainLooper()).idle();
            if (done.getAsBoolean()) {
                return true;
            }
            if (System.currentTimeMillis() > end) {
                return false;
            }
            Thread.sleep(20);
        }
    }

    /**
     * A null value clears the property, leaving it unset as it was before the test.
     */
    private static void restore(String key, String value) {
        if (value == null) {
            System.clearProperty(key);
        } else {
            System.setProperty(key, value);
        }
    }
}
