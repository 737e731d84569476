/*
 * Lets the user pick an alarm sound from one list that merges recordings on external storage,
 * sounds bundled in the app's assets and a final random entry, previewing each pick and handing
 * the choice back to the caller. The starting choice arrives as songurl and songname extras, and
 * setAdapter rebuilds the list through printAssets before creating the adapter. The adapter
 * reports taps through onItemSelect, which drives the single mediaPlayer field and audio focus via
 * muteAudio. Cancel and back both release the player, drop focus and return the current pair with
 * result code 200, while a new recording comes back through onActivityResult.
 */
package com.valbenia.nock.strickclock;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.valbenia.nock.strickclock.base.ConstantsSys;
import com.valbenia.nock.strickclock.base.activity.FKBaseActivity;
import com.valbenia.nock.strickclock.findmusic.FindSongs;
import com.valbenia.nock.strickclock.findmusic.Mp3Info;
import com.valbenia.nock.strickclock.findmusic.MyListViewAdapter;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class MusicListActivity extends FKBaseActivity {

    @BindView(R.id.tv_cancle)
    TextView tvCancle;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_save)
    TextView tvSave;
    @BindView(R.id.img_list_head)
    ImageView imgListHead;
    @BindView(R.id.recyclerview)
    RecyclerView recyclerview;
    @BindView(R.id.tv_set_music)
    TextView tvSetMusic;
    @BindView(R.id.ll_root)
    RelativeLayout llRoot;


    private List<Mp3Info> mp3Infos;

    private MyListViewAdapter adapter;
    private FindSongs finder;
    /**
     * Current selection: it starts from the launching intent, changes in onItemSelect and
     * onActivityResult, and is returned on exit.
     */
    String songurl, songname;

    /**
     * Null until the first preview; each new preview releases the previous player before replacing
     * it.
     */
    private MediaPlayer mediaPlayer;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void dealLogicBeforeFindView() {
        setFullScreen(false);
        setContentView(R.layout.activity_set_music);
        ButterKnife.bind(this);
        // An absent extra leaves the field null; the adapter is given this url to mark the current
        // entry.
        songurl = getIntent().getStringExtra("songurl");
        songname = getIntent().getStringExtra("songname");
        setAdapter();
    }

    @Override
    public void findViews() {

    }

    @Override
    public void initData() {

    }

    @Override
    public void setListeners() {


    }

    /**
     * Rebuilds both lists from disk and assets and creates a new adapter on every call, so it is
     * also the refresh path after a rename or a new recording.
     */
    public void setAdapter() {
        recyclerview.setLayoutManager(new LinearLayoutManager(this));
        recyclerview.setItemAnimator(new DefaultItemAnimator());

        // Must run before the adapter is created, because the adapter is handed myAssetMusics as
        // filled here.
        printAssets(this);

        adapter = new MyListViewAdapter(this, myAssetMusics, llRoot);
        adapter.setCurrentsongUrl(songurl);
        recyclerview.setAdapter(adapter);
    }

    @OnClick({R.id.tv_cancle, R.id.tv_set_music})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_cancle:
                // Null when nothing was previewed; otherwise playback is stopped and its resources
                // freed before leaving.
                if (mediaPlayer != null) {
                    mediaPlayer.stop();
                    mediaPlayer.release();
                }
                // Gives back the transient focus taken in onItemSelect.
                muteAudio(false);
                Intent intent = new Intent();
                intent.putExtra("songurl", songurl);
                intent.putExtra("songname", songname);
                // The caller reads songurl and songname from this intent; back uses the same code
                // 200.
                setResult(200, intent);
                finish();

                break;
            case R.id.tv_set_music:
                intent = new Intent();
                intent.setClass(this, RecordMusicActivity.class);
                // The answer comes back in onActivityResult under 10002.
                startActivityForResult(intent, 10002);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        //在重新返回后，这时已跳转结束并获取数据
        if (intent != null) {
            // The recorder leaves with a null intent when closed without a result, so only a
            // returned recording replaces the selection; the pair is read before the request code
            // is checked.
            songurl = intent.getStringExtra("songurl");
            songname = intent.getStringExtra("songname");
            switch (requestCode) {
                case 10002:
                    adapter.setCurrentsongUrl(songurl);
                    // Rebuilding picks up the new file under the record folder, and the fresh
                    // adapter marks songurl as current.
                    setAdapter();
                    adapter.notifyDataSetChanged();

                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Called with the tapped entry; the random entry only becomes the selection, while any other
     * url starts a one-shot preview.
     */
    public void onItemSelect(String songname, String songurl) {
        this.songname = songname;
        this.songurl = songurl;
        adapter.setCurrentsongUrl(this.songurl);
        if (!"random".equals(songurl)) {

            try {
                if (mediaPlayer != null) {
                    // The previous player is released before a new one takes the field, so only
                    // one preview plays at a time.
                    mediaPlayer.release();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            // Transient focus on the music stream asks other audio to pause or duck during the
            // preview.
            muteAudio(true);
            // Urls built by printAssetsFiles start with the asset folder name and are opened from
            // the package; any other url is a file path from GetFiles.
            if (songurl.startsWith("zhaxin")) {
                try {
                    AssetFileDescriptor afd = getAssets().openFd(songurl);
                    mediaPlayer = new MediaPlayer();
                    // An asset lives at an offset inside the package file, so the descriptor,
                    // start offset and length are all passed; closing the descriptor right after
                    // is allowed once setDataSource returns.
                    mediaPlayer.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
                    afd.close();
                    mediaPlayer.setLooping(false);
                    // A player built by hand must be prepared before start, whereas
                    // MediaPlayer.create in the other branch returns one already prepared.
                    mediaPlayer.prepare();
                    mediaPlayer.start();
                } catch (Exception e) {
                    e.printStackTrace();

                }
            } else {
                mediaPlayer = MediaPlayer.create(this, Uri.parse("file://" + songurl));
                // A file that is not audio gives null, and nothing plays.
                if (mediaPlayer == null)
                    return;

                mediaPlayer.setLooping(false);
                mediaPlayer.start();
            }
        }
    }

    /**
     * Broadcasts a pause command action to any music player that listens for it.
     */
    private void pauseMusic() {
        Intent intent = new Intent();
        intent.setAction("com.android.music.musicservicecommand.pause");
        intent.putExtra("command", "pause");
        this.sendBroadcast(intent);
    }

    /**
     * Changes no volume: true requests transient music-stream focus, false abandons it, and the
     * result tells whether the request was granted.
     */
    public boolean muteAudio(boolean isMute) {
        AudioManager mAudioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        if (isMute) {
            int result = mAudioManager.requestAudioFocus(
                    mOnAudioFocusChangeListener,
                    // Use the music stream.
                    AudioManager.STREAM_MUSIC,
                    // Request transient focus.
                    AudioManager.AUDIOFOCUS_GAIN_TRANSIENT);
            return (result == AudioManager.AUDIOFOCUS_REQUEST_GRANTED);
        } else {
            int result = mAudioManager.abandonAudioFocus(mOnAudioFocusChangeListener);
            return (result == AudioManager.AUDIOFOCUS_REQUEST_GRANTED);
        }
    }

    /**
     * Focus changes are received but ignored.
     */
    private final AudioManager.OnAudioFocusChangeListener mOnAudioFocusChangeListener = new AudioManager.OnAudioFocusChangeListener() {
        @Override
        public void onAudioFocusChange(int focusChange) {

        }
    };

    @Override
    public void onBackPressed() {
        // Same release, focus and result steps as the cancel button, so back and cancel return the
        // same pair.
        if (mediaPlayer != null) {
            mediaPlayer.stop();
            mediaPlayer.release();
        }
        muteAudio(false);
        Intent intent = new Intent();
        intent.putExtra("songurl", songurl);
        intent.putExtra("songname", songname);
        setResult(200, intent);
        finish();

        super.onBackPressed();
    }

    /**
     * Rebuilt by printAssets and passed to each new adapter; recordings are gathered in
     * myRecordMusics and then moved to its front.
     */
    List<Mp3Info> myAssetMusics = new ArrayList<>();
    List<Mp3Info> myRecordMusics = new ArrayList<>();

    public void printAssets(Context context) {
        // Clearing first keeps repeated calls from setAdapter from duplicating entries.
        myAssetMusics.clear();
        myRecordMusics.clear();
        AssetManager assetManager = context.getAssets();

        GetFiles(Environment.getExternalStorageDirectory() + "/zhaxinrecord/", "");
        printAssetsFiles(assetManager, "", "zhaxin");
        // resetFiles runs while myAssetMusics holds only asset entries, before recordings and the
        // random entry join, because it parses every url as an asset path.
        resetFiles();

        // Final order: recordings, then assets grouped by folder, then the random entry whose url
        // random is what onItemSelect checks.
        myAssetMusics.addAll(0, myRecordMusics);
        Mp3Info temp = new Mp3Info();
        temp.setArtist("佛系随缘闹钟");
        temp.setTitle("随机闹钟");
        temp.setUrl("random");
        myAssetMusics.add(temp);
        System.out.println(myAssetMusics);
    }

    /**
     * Name of the asset folder last seen by resetFiles.
     */
    String currntDir = "";

    /**
     * Each url must have the form zhaxin/folder/name.mp3: for zhaxin/bells/a.mp3 the slash search
     * starts at index 7 and finds 12, giving bells. An entry placed directly under zhaxin has no
     * such slash, so indexOf returns -1 and substring throws.
     */
    public void resetFiles() {

        currntDir = "";
        Mp3Info temp;
        for (int i = 0; i < myAssetMusics.size(); i++) {
            temp = myAssetMusics.get(i);
            // 取 "zhaxin/" 之后的第一级目录名，目录变化时将其设为分组标题
            int low = temp.getUrl().indexOf("/", "zhaxin/".length());
            String dir = temp.getUrl().substring("zhaxin/".length(), low);
            if (!dir.equals(currntDir)) {
                currntDir = dir;

                myAssetMusics.get(i).setArtist(dir);
            }

        }
    }

    /**
     * Walks the asset tree depth first, starting with pathroot empty and path zhaxin; each call
     * joins the two into a full asset path, lists it and recurses into every entry. A name ending
     * in .mp3 becomes an entry whose title drops the extension and whose url is the full asset
     * path. A listing error ends only that branch.
     */
    public void printAssetsFiles(AssetManager mgr, String pathroot, String path) {
        String[] list;
        try {
            if (!TextUtils.isEmpty(pathroot)) {
                path = pathroot + "/" + path;

            }
            list = mgr.list(path);
        } catch (IOException e) {
            return;
        }
        if ((null != list) && (list.length > 0)) {
            for (String file : list) {
                printAssetsFiles(mgr, path, file);
                if (file.endsWith(".mp3")) {
                    Mp3Info temp = new Mp3Info();
                    // replace strips every .mp3 in the name, not only the ending.
                    temp.setTitle(file.replace(".mp3", ""));
                    temp.setUrl(path + "/" + file);
                    myAssetMusics.add(temp);
                    System.out.println("fuck--->" + path + "/" + file.replace(".mp3", ""));
                }
            }
        }
    }

    /**
     * Collects recordings under path into myRecordMusics, creating the folder when missing. An
     * empty or unlistable folder adds one placeholder with an empty url; otherwise a header entry
     * with empty title and url comes first, then one entry per file, titled by its name without
     * .mp3 and with its full path as url. Subfolders are walked the same way, each adding its own
     * header or placeholder, and any whose path contains /. is skipped.
     */
    public void GetFiles(String path, String suffix) {
        File filePath = new File(path);
        if (!filePath.exists()) {
            filePath.mkdirs();
        }
        File[] files = filePath.listFiles();
        if (files == null || files.length == 0) {

            Mp3Info temp = new Mp3Info();
            temp.setTitle("无");
            temp.setUrl("");
            temp.setArtist("本地录音");
            myRecordMusics.add(temp);

        } else {
            Mp3Info temp0 = new Mp3Info();
            temp0.setTitle("");
            temp0.setUrl("");
            temp0.setArtist("本地录音");
            myRecordMusics.add(temp0);

            for (File fileIndex : files) {
//如果目录下还有文件
                if (fileIndex.isFile()) {
                    Mp3Info temp = new Mp3Info();
                    temp.setTitle(fileIndex.getName().replace(".mp3", ""));
                    temp.setUrl(fileIndex.getPath());
                    myRecordMusics.add(temp);
                } else if (fileIndex.isDirectory()) {
                    if (fileIndex.getPath().indexOf("/.") != -1)
                        continue;
                    else
                        GetFiles(fileIndex.getPath(), suffix);
                }
            }
        }


    }

    /**
     * Confirm renames only when the trimmed text is not empty; both buttons close the dialog.
     */
    public void wantToChangeFileName(String path) {
        final EditText editText;
        TextView confirm;
        TextView cancel;
        View view = LayoutInflater.from(this).inflate(R.layout.alertdialog_music_rename, null);
        editText = view.findViewById(R.id.editText);
        confirm = view.findViewById(R.id.confirm);
        cancel = view.findViewById(R.id.cancel);

        final Dialog dialog = new Dialog(this, R.style.myTransparentDialogTheme);
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!TextUtils.isEmpty(editText.getText().toString().trim()))
                    chageFileName(path, editText.getText().toString().trim());
                dialog.dismiss();

            }
        });
        // Width is 540/750 of the screen width in integer math: a 1080 pixel screen gives 583200 /
        // 750 = 777.
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ConstantsSys.screenWidth * 540 / 750,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                dialog.dismiss();
            }
        });

        dialog.setContentView(view, layoutParams);
        dialog.show();

    }

    /**
     * Keeps the folder and the extension of src and swaps only the base name:
     * /sdcard/zhaxinrecord/a.mp3 with dest morning becomes /sdcard/zhaxinrecord/morning.mp3. src
     * must contain a dot for the extension to be found.
     */
    public void chageFileName(String src, String dest) {
        File file = new File(src);
        String destPath = src.substring(0, src.lastIndexOf("/") + 1);
        destPath += dest;
        destPath += src.substring(src.lastIndexOf("."), src.length());
        File destFile = new File(destPath);
        file.renameTo(destFile);
        // The list is rebuilt from disk so the new name shows.
        setAdapter();
    }


}
