/*
 * Opens a fresh SettingActivity before each test and drives its rows. The wallpaper tests write
 * image files into external storage, take the picker request the settings screen made, build a
 * real ImgSelActivity from it, and hand the picker's result back through returnToSettings. The
 * chosen path is then read from IdSequence. The share tests register apps that accept plain text
 * in the shadow package manager, then check the panel grid and the chooser that a tap starts. Two
 * further tests cover the about-us screen and the cancel row.
 */
package com.valbenia.nock.strickclock;

import static android.app.Activity.RESULT_CANCELED;
import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Environment;
import android.text.TextUtils;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.valbenia.nock.strickclock.wallpaper.IdSequence;
import com.yuyh.library.imgsel.ImgSelActivity;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowToast;

/** Settings: wallpaper through the image picker, share panel, about us and back. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    private SettingActivity settings;

    @Before
    public void openSettings() {
        settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
    }

    /**
     * Idles the main looper after the click, so work posted by the click (started screens, shown
     * panels) has run before the test asserts.
     */
    private static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        shadowOf(getMainLooper()).idle();
    }

    /**
     * Writes three bytes at path under external storage, creating nested folders first, so the
     * picker's scan finds a file.
     */
    private static File picture(String path) throws Exception {
        File file = new File(Environment.getExternalStorageDirectory(), path);
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), new byte[] {1, 2, 3});
        return file;
    }

    /** Taps the wallpaper row and returns the picker request it made. */
    private ShadowActivity.IntentForResult openPicker() {
        // getNextStartedActivityForResult removes the request from the queue, so each call sees
        // the next request made.
        click(settings, R.id.rl_bizhi);
        ShadowActivity.IntentForResult request = shadowOf(settings).getNextStartedActivityForResult();
        assertEquals(ImgSelActivity.class.getName(), request.intent.getComponent().getClassName());
        return request;
    }

    /**
     * The picker must already be finishing. receiveResult replays its code and data into settings
     * against the original request intent, so the request code settings expects is matched.
     */
    private void returnToSettings(ShadowActivity.IntentForResult request, Activity picker) {
        assertTrue(picker.isFinishing());
        shadowOf(settings).receiveResult(request.intent, shadowOf(picker).getResultCode(),
                shadowOf(picker).getResultIntent());
    }

    @Test
    public void wallpaperPickedFromStorageIsStored() throws Exception {
        File first = picture("DCIM/a.jpg");
        File second = picture("Pictures/trip/b.png");
        ShadowActivity.IntentForResult request = openPicker();
        // The picker is built from the exact intent settings sent, so it runs with the options
        // settings chose.
        Activity picker = Robolectric.buildActivity(ImgSelActivity.class, request.intent).setup().get();
        // Lets the picker's scan of storage finish before the grid is read.
        shadowOf(getMainLooper()).idle();
        GridView grid = picker.findViewById(R.id.imgsel_grid);
        // Exactly the two files written above are listed, with the DCIM image in position 0.
        assertEquals(2, grid.getChildCount());
        assertEquals(first.getAbsolutePath(), grid.getItemAtPosition(0));

        // Position 1 is the second file, b.png under Pictures/trip.
        grid.performItemClick(grid.getChildAt(1), 1, 1);
        returnToSettings(request, picker);

        // Picking stores the absolute path of the chosen file as the wallpaper.
        assertEquals(second.getAbsolutePath(), IdSequence.getInstance(settings).getPath());
        assertEquals("壁纸设置成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void pickerClosedWithoutPickChangesNothing() throws Exception {
        picture("DCIM/a.jpg");
        ShadowActivity.IntentForResult request = openPicker();
        Activity picker = Robolectric.buildActivity(ImgSelActivity.class, request.intent).setup().get();
        // Backing out of the picker must cancel with no result data.
        picker.onBackPressed();
        assertEquals(RESULT_CANCELED, shadowOf(picker).getResultCode());
        assertNull(shadowOf(picker).getResultIntent());
        returnToSettings(request, picker);

        // The stored wallpaper path stays empty and no success toast is shown.
        assertTrue(TextUtils.isEmpty(IdSequence.getInstance(settings).getPath()));
        assertNull(ShadowToast.getLatestToast());
    }

    /** Installs an app whose activity takes plain text, labelled with its name. */
    private ComponentName textApp(String name) throws Exception {
        // Builds the package as com.example.<name> with an activity named Send. The label is set
        // to the name, so the share grid shows that name.
        ComponentName component = new ComponentName("com.example." + name, "com.example." + name + ".Send");
        ShadowPackageManager packageManager = shadowOf(settings.getPackageManager());
        packageManager.addActivityIfNotPresent(component).nonLocalizedLabel = name;
        // ACTION_SEND with the default category and text/plain is the filter an app needs to show
        // up in the share panel.
        IntentFilter filter = new IntentFilter(Intent.ACTION_SEND);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addDataType("text/plain");
        packageManager.addIntentFilterForActivity(component, filter);
        return component;
    }

    @Test
    public void shareSendsTheTextToTheTappedApp() throws Exception {
        ComponentName chat = textApp("chat");
        textApp("mail");
        click(settings, R.id.rl_share);
        GridView grid = settings.findViewById(R.id.gridView);
        assertEquals(View.VISIBLE, grid.getVisibility());
        List<String> labels = new ArrayList<>();
        // Grid order is not fixed, so the tests collect labels and look apps up by name rather
        // than by position.
        for (int i = 0; i < grid.getChildCount(); i++) {
            labels.add(((TextView) grid.getChildAt(i).findViewById(R.id.tv_app_name)).getText().toString());
        }
        // Only the two registered apps appear.
        assertEquals(2, labels.size());
        assertTrue(labels.contains("mail"));

        int position = labels.indexOf("chat");
        grid.performItemClick(grid.getChildAt(position), position, position);

        // The tap starts a chooser that wraps a SEND intent aimed at the tapped app's component
        // and carrying the share text.
        Intent chooser = shadowOf(settings).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals(chat, send.getComponent());
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains("解除你的被窝封印"));
        // Picking an app also removes the panel.
        assertNull(settings.findViewById(R.id.gridView));
    }

    @Test
    public void sharePanelClosesOnATapOutsideItsContent() throws Exception {
        textApp("chat");
        click(settings, R.id.rl_share);
        // content is the grid's parent. A tap on it leaves the panel open, while a tap on the
        // layer around it closes the panel.
        View content = (View) settings.findViewById(R.id.gridView).getParent();
        content.performClick();
        assertNotNull(settings.findViewById(R.id.gridView));
        ((View) content.getParent()).performClick();
        assertNull(settings.findViewById(R.id.gridView));
    }

    @Test
    public void aboutUsShowsTheVersionAndGoesBack() throws Exception {
        click(settings, R.id.rl_aboutus);
        Activity about = Robolectric.buildActivity(AboutUsActivity.class,
                shadowOf(settings).getNextStartedActivity()).setup().get();
        // The version must be non-null, or the label check below would pass against the text
        // "null".
        String version = settings.getPackageManager().getPackageInfo(settings.getPackageName(), 0).versionName;
        assertNotNull(version);
        assertEquals("版本 " + version, ((TextView) about.findViewById(R.id.tv_version)).getText().toString());
        click(about, R.id.tv_back);
        assertTrue(about.isFinishing());
    }

    @Test
    public void cancelClosesSettings() {
        // The cancel row simply finishes the settings screen.
        click(settings, R.id.tv_cancle);
        assertTrue(settings.isFinishing());
    }
}
