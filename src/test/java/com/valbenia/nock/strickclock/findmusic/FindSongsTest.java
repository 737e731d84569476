/*
 * Registers Songs as the provider for the "media" authority, which is MediaStore's, so
 * FindSongs.getMp3Infos reaches it through the application's content resolver. Songs ignores the
 * projection, selection and order it is given and always returns the same seven rows, so the kept
 * rows show the filtering FindSongs does on the cursor itself. The test also checks that the
 * cursor is closed afterwards.
 */
package com.valbenia.nock.strickclock.findmusic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.MediaStore.Audio.Media;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class FindSongsTest {

    /** The media store: one song per case of the filter (music, 20 s to 35 min, mp3, not a recording). */
    public static class Songs extends ContentProvider {
        /**
         * Holds the cursor from the latest query, so the test can check that it was closed.
         */
        static MatrixCursor last;

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            MatrixCursor cursor = new MatrixCursor(new String[]{Media._ID, Media.TITLE, Media.ARTIST, Media.DURATION,
                    Media.SIZE, Media.DATA, Media.ALBUM, Media.ALBUM_ID, Media.IS_MUSIC});
            // Each row is {duration in ms, path, is-music flag}. 20000 is kept and 19999 dropped,
            // so 20 s is included. 2100999 is kept and 2101000 dropped, so the upper cut lies
            // between them. Non-music rows, .amr files and paths in the recording folder are
            // dropped.
            Object[][] songs = {{20000, "/kept.mp3", 1}, {19999, "/short.mp3", 1}, {2100999, "/longest.mp3", 1},
                    {2101000, "/long.mp3", 1}, {30000, "/notmusic.mp3", 0}, {30000, "/a.amr", 1},
                    {30000, "/zhaxinrecord/r.mp3", 1}};
            for (Object[] song : songs) {
                // The other columns hold fixed values: id 7, size 9, album id 5.
                cursor.addRow(new Object[]{7, "title", "artist", song[0], 9, song[1], "album", 5, song[2]});
            }
            last = cursor;
            return cursor;
        }

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    @Test
    public void keepsOnlyRowsTheFilterAdmits() {
        Robolectric.setupContentProvider(Songs.class, "media");
        List<String> titles = new ArrayList<>();
        for (Mp3Info info : new FindSongs().getMp3Infos(RuntimeEnvironment.getApplication().getContentResolver())) {
            titles.add(info.getUrl() + " " + info.getDuration());
        }
        // The kept rows come out in cursor order, each with its duration unchanged.
        assertEquals(List.of("/kept.mp3 20000", "/longest.mp3 2100999"), titles);
        assertTrue(Songs.last.isClosed());
    }
}
