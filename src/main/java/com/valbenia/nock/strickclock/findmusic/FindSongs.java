/*
 * Reads every audio row the device's media store lists on external storage, sorted by title key,
 * and keeps only rows that pass a music, length and path filter. Each kept row is copied into a
 * new Mp3Info holding id, title, artist, duration in milliseconds, size, file path, album and
 * album id. The cursor is opened, walked once and closed inside the one method, so no state is
 * kept between calls.
 */
package com.valbenia.nock.strickclock.findmusic;

import android.content.ContentResolver;
import android.database.Cursor;
import android.provider.MediaStore;

import java.util.ArrayList;
import java.util.List;

public class FindSongs {
    /**
     * Returns the kept songs in the cursor's title-key order; the list can be shorter than the row
     * count, or empty, because rejected rows are skipped.
     */
    public List<Mp3Info> getMp3Infos(ContentResolver resolver) {
        // 扫描歌曲
        // 查询外部存储器
        Cursor cursor = resolver.query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
                null,
                null, null,
                MediaStore.Audio.AudioColumns.TITLE_KEY);
        List<Mp3Info> mp3Infos = new ArrayList<>();
        for (int i = 0; i < cursor.getCount(); i++) {
            Mp3Info mp3 = new Mp3Info();
            // The cursor starts before the first row, so it must advance before any column is
            // read; the loop runs exactly getCount() times, one row per pass.
            cursor.moveToNext();
            long id = cursor.getLong(cursor.getColumnIndex(MediaStore.Audio.Media._ID)); // 音乐id
            String title = cursor.getString(cursor.getColumnIndex(MediaStore.Audio.Media.TITLE)); // 音乐标题
            String artist = cursor.getString(cursor.getColumnIndex(MediaStore.Audio.Media.ARTIST)); // 艺术家
            long duration = cursor.getLong(cursor.getColumnIndex(MediaStore.Audio.Media.DURATION)); // 时长
            long size = cursor.getLong(cursor.getColumnIndex(MediaStore.Audio.Media.SIZE)); // 文件大小
            String url = cursor.getString(cursor.getColumnIndex(MediaStore.Audio.Media.DATA)); // 文件路径
            String album = cursor.getString(cursor.getColumnIndex(MediaStore.Audio.Media.ALBUM)); // 专辑名
            long album_id = cursor.getLong(cursor.getColumnIndex(MediaStore.Audio.Media.ALBUM_ID));  //专辑Id
            int isMusic = cursor.getInt(cursor.getColumnIndex(MediaStore.Audio.Media.IS_MUSIC));//是否为音乐
            // Duration is integer-divided to whole seconds before the range test, so 20999 ms
            // counts as 20 s and is kept while 19999 ms counts as 19 s and is dropped; the upper
            // bound of 2100 s is 35 minutes. The extension test is case-sensitive, so a path
            // ending in "MP3" is rejected.
            if (isMusic != 0 && duration/1000 >= 20 &&duration/1000<=2100 && url.endsWith("mp3")&&!url.contains("zhaxinrecord")) { //如果是音乐
                mp3.setId(id);
                mp3.setTitle(title);
                mp3.setArtist(artist);
                mp3.setDuration(duration);
                mp3.setSize(size);
                mp3.setUrl(url);
                mp3.setAlbum(album);
                mp3.setAlbum_id(album_id);
                mp3Infos.add(mp3);
            }

        }
        // Closed only after every row has been read, since Mp3Info holds copied values rather than
        // cursor references.
        cursor.close();
        return mp3Infos;
    }

}
