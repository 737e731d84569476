/*
 * Tests MusicListActivity, which lists recordings from zhaxinrecord on external storage, the
 * bundled sounds grouped under folder headers, and a random entry. The rows() and row() helpers
 * read the laid-out RecyclerView children, and the tall screen in the config keeps every row laid
 * out. Tests cover returning a chosen sound to AddClockActivity, releasing each preview player,
 * renaming and deleting recordings, folder headers, and the time format. DeviceAssetList changes
 * how Robolectric lists asset folders so that the list sees folder names as a device would.
 */
package com.valbenia.nock.strickclock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.content.res.AssetManager;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.valbenia.nock.strickclock.findmusic.Mp3Info;
import com.valbenia.nock.strickclock.findmusic.MyListViewAdapter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowArscAssetManager14;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/** Choosing a ring and managing recordings in MusicListActivity. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp", shadows = MusicListTest.DeviceAssetList.class)
public class MusicListTest {
    /** Lists asset folders as devices do; Robolectric adds their subfolders' files as "sub/file". */
    @Implements(value = AssetManager.class, minSdk = 34)
    public static class DeviceAssetList extends ShadowArscAssetManager14 {
        /**
         * Each name is cut to its first path segment, and the set drops repeats while keeping
         * order. For example, "a/1.mp3" and "a/2.mp3" both become "a", listed once.
         */
        @Implementation
        protected static String[] nativeList(long ptr, String path) throws IOException {
            Set<String> names = new LinkedHashSet<>();
            for (String name : ShadowArscAssetManager14.nativeList(ptr, path)) names.add(name.split("/")[0]);
            return names.toArray(new String[0]);
        }
    }

    private File records;

    @Before
    public void setUp() throws Exception {
        ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        // Two empty .mp3 files become the recordings, shown by their names without the extension
        // as "one" and "two".
        records = new File(Environment.getExternalStorageDirectory(), "zhaxinrecord");
        records.mkdirs();
        new File(records, "one.mp3").createNewFile();
        new File(records, "two.mp3").createNewFile();
    }

    private static String text(View row, int id) {
        TextView view = row.findViewById(id);
        // A hidden view gives null, so a row without a header contributes only its title.
        return view.isShown() ? view.getText().toString() : null;
    }

    /** The shown texts: a section header as "[name]", then the row's title. */
    private static List<String> rows(MusicListActivity activity) {
        // Idling first applies any pending list updates before the children are read.
        shadowOf(Looper.getMainLooper()).idle();
        List<String> texts = new ArrayList<>();
        RecyclerView list = activity.findViewById(R.id.recyclerview);
        for (int i = 0; i < list.getChildCount(); i++) {
            String cat = text(list.getChildAt(i), R.id.cat_title);
            String title = text(list.getChildAt(i), R.id.music_title);
            if (cat != null) texts.add("[" + cat + "]");
            if (title != null) texts.add(title);
        }
        return texts;
    }

    private static View row(MusicListActivity activity, String title) {
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView list = activity.findViewById(R.id.recyclerview);
        int i = 0;
        while (!title.equals(text(list.getChildAt(i), R.id.music_title))) i++;
        return list.getChildAt(i);
    }

    @Test
    public void chosenSoundGoesBackToTheRingRow() {
        AddClockActivity add = Robolectric.buildActivity(AddClockActivity.class).setup().get();
        add.findViewById(R.id.ring_rl).performClick();
        // The list is opened with the intent that the add screen's ring row started for a result,
        // just as a tap would open it.
        Intent toList = shadowOf(add).getNextStartedActivityForResult().intent;
        MusicListActivity list = Robolectric.buildActivity(MusicListActivity.class, toList).setup().get();

        List<String> texts = rows(list);
        // The order of the two recordings is not fixed, so they are compared as a set and then
        // removed to check the rest in order.
        assertEquals(Set.of("one", "two"), Set.copyOf(texts.subList(1, 3)));
        texts.subList(1, 3).clear();
        assertEquals(List.of("[本地录音]", "[默认铃声]", "动物园", "[1清晨]", "鸟鸣", "[佛系随缘闹钟]", "随机闹钟"), texts);

        row(list, "鸟鸣").findViewById(R.id.rl_root).performClick();
        // After a tap, only the tapped row shows the selection mark.
        assertTrue(row(list, "鸟鸣").findViewById(R.id.img_select).isShown());
        assertFalse(row(list, "动物园").findViewById(R.id.img_select).isShown());
        list.onBackPressed();

        // Back returns result code 200, with the chosen sound's asset path in "songurl".
        assertEquals(200, shadowOf(list).getResultCode());
        Intent result = shadowOf(list).getResultIntent();
        assertEquals("zhaxin/1清晨/鸟鸣.mp3", result.getStringExtra("songurl"));
        // Passing the result to the add screen makes its ring row show the sound's title.
        shadowOf(add).receiveResult(toList, 200, result);
        assertEquals("鸟鸣", ((TextView) add.findViewById(R.id.tv_ring_value)).getText().toString());
    }

    @Test
    public void eachPreviewReleasesTheLastAndAFileThatIsNotAudioPlaysNothing() throws Exception {
        List<ShadowMediaPlayer> players = new ArrayList<>();
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
        File notes = new File(records, "notes.txt");
        notes.createNewFile();
        // Any player given this text file throws IOException, so previewing the file starts no
        // sound.
        ShadowMediaPlayer.addException(DataSource.toDataSource(RuntimeEnvironment.getApplication(),
                Uri.parse("file://" + notes.getPath())), new IOException("not audio"));
        MusicListActivity list = Robolectric.buildActivity(MusicListActivity.class).setup().get();

        row(list, "动物园").findViewById(R.id.rl_root).performClick();
        row(list, "鸟鸣").findViewById(R.id.rl_root).performClick();
        // Previewing a second sound releases the first player (END) and starts a new one.
        assertEquals(ShadowMediaPlayer.State.END, players.get(0).getState());
        assertEquals(ShadowMediaPlayer.State.STARTED, players.get(1).getState());

        row(list, "notes.txt").findViewById(R.id.rl_root).performClick();
        // Choosing the text file still releases the current preview, and back returns that file's
        // path as the choice.
        assertEquals(ShadowMediaPlayer.State.END, players.get(1).getState());
        list.onBackPressed();
        assertEquals(notes.getPath(), shadowOf(list).getResultIntent().getStringExtra("songurl"));
    }

    @Test
    public void recordingsAreRenamedAndDeleted() {
        MusicListActivity list = Robolectric.buildActivity(MusicListActivity.class).setup().get();
        // Bundled sounds show no edit icon; only recordings can be edited.
        assertFalse(row(list, "鸟鸣").findViewById(R.id.img_edit).isShown());

        // A name that is only blank leaves the file as it is.
        rename(list, "one", "  ");
        assertTrue(new File(records, "one.mp3").exists());
        rename(list, "one", "morning");
        assertFalse(new File(records, "one.mp3").exists());

        row(list, "morning").findViewById(R.id.img_edit).performClick();
        // In the edit menu, item 1 deletes the recording and item 0 (used by rename()) opens the
        // rename dialog.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        assertFalse(new File(records, "morning.mp3").exists());

        row(list, "two").findViewById(R.id.rl_root).performLongClick();
        PopupWindow bubble = shadowOf(list.getApplication()).getLatestPopupWindow();
        // A long press opens a popup whose first child is the delete action.
        TextView delete = (TextView) ((ViewGroup) bubble.getContentView()).getChildAt(0);
        assertEquals("删除", delete.getText().toString());
        delete.performClick();
        assertFalse(new File(records, "two.mp3").exists());
        // Once both recordings are gone, the recordings section shows its header and a single
        // placeholder row.
        assertEquals(List.of("[本地录音]", "无"), rows(list).subList(0, 2));
    }

    private static void rename(MusicListActivity list, String title, String name) {
        row(list, title).findViewById(R.id.img_edit).performClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.editText)).setText(name);
        dialog.findViewById(R.id.confirm).performClick();
    }

    @Test
    public void eachAssetFolderHeadsOnlyItsFirstSound() {
        MusicListActivity list = Robolectric.buildActivity(MusicListActivity.class).setup().get();
        // The list is replaced with three urls in two folders, so resetFiles() can be checked on
        // known input.
        list.myAssetMusics.clear();
        for (String url : new String[]{"zhaxin/a/1.mp3", "zhaxin/a/2.mp3", "zhaxin/b/3.mp3"}) {
            Mp3Info info = new Mp3Info();
            info.setUrl(url);
            list.myAssetMusics.add(info);
        }
        list.resetFiles();
        // resetFiles() gives the folder name only to the first sound in each folder and leaves the
        // rest null. Here a/1 gets "a", a/2 gets null, and b/3 gets "b".
        assertEquals("a", list.myAssetMusics.get(0).getArtist());
        assertNull(list.myAssetMusics.get(1).getArtist());
        assertEquals("b", list.myAssetMusics.get(2).getArtist());
    }

    @Test
    public void formatTimeGivesPaddedMinutesAndSeconds() {
        // 125300 ms is 125 s, or 2 min 5 s, and both parts are padded to two digits.
        assertEquals("02:05", MyListViewAdapter.formatTime(125300L));
        // Under one second gives "00:00".
        assertEquals("00:00", MyListViewAdapter.formatTime(7L));
        // 6,000,000 ms is 100 minutes, which is shown in full rather than wrapped into hours.
        assertEquals("100:00", MyListViewAdapter.formatTime(6000000L));
    }
}
