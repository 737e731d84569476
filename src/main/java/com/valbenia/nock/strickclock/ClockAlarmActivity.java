/*
 * Full-screen alarm page: it plays the alarm sound, optionally vibrates and shows the clock's
 * message, time, date and temperature. dealLogicBeforeFindView reads the nockId, msg, soundurl and
 * flag extras and saves the current music volume. It then starts playback through
 * showDialogInBroadcastReceiver and turns off a one-time clock in the stored list through
 * resetClock. onStart wakes the screen and lifts the keyguard. Tapping the ripple layout or
 * pressing back stops the shared mediaPlayer, restores the saved volume, cancels vibration when
 * flag is 0 or 2, and finishes. onDestroy returns the wake lock and the keyguard.
 */
package com.valbenia.nock.strickclock;

import android.app.KeyguardManager;
import android.app.Service;
import android.content.ContentResolver;
import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.PowerManager;
import android.os.Vibrator;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.valbenia.nock.strickclock.wallpaper.ClockListStorage;
import com.valbenia.nock.strickclock.wallpaper.Weather;
import com.valbenia.nock.strickclock.wallpaper.IdSequence;
import com.valbenia.nock.strickclock.base.activity.FKBaseActivity;
import com.valbenia.nock.strickclock.bean.ClockList;
import com.valbenia.nock.strickclock.bean.ClockListBean;
import com.valbenia.nock.strickclock.blureffect.BlurHelper;
import com.valbenia.nock.strickclock.blureffect.BlurUtils;
import com.valbenia.nock.strickclock.findmusic.Mp3Info;
import com.valbenia.nock.strickclock.view.RippleLayout;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Random;

public class ClockAlarmActivity extends FKBaseActivity {

    /**
     * Root view whose background is replaced by the user's chosen image when IdSequence holds a
     * path.
     */
    @BindView(R.id.rl_root)
    View rl_root;
    @BindView(R.id.tv_getup)
    TextView tvGetup;
    @BindView(R.id.centerImage)
    ImageView centerImage;
    @BindView(R.id.normal_image)
    ImageView normal_image;
    /**
     * Tapping this layout dismisses the alarm; see onViewClicked.
     */
    @BindView(R.id.ripple_layout)
    RippleLayout rippleLayout;
    @BindView(R.id.rl_time_lay)
    RelativeLayout rlTimeLay;
    @BindView(R.id.ll_topbar)
    LinearLayout llTopbar;
    @BindView(R.id.img_set_clock)
    ImageView imgSetClock;
    @BindView(R.id.img_menu_add)
    ImageView imgMenuAdd;
    @BindView(R.id.img_menu)
    ImageView imgMenu;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.tv_date)
    TextView tvDate;

    /**
     * Stays -1 until dealLogicBeforeFindView reads the extra. A missing extra gives 0. Value 1
     * runs only the sound block, and 0 and 2 run the sound-and-vibrate block.
     */
    int flag = -1;

    //该方法当音频焦点改变时会被调用
    private final AudioManager.OnAudioFocusChangeListener mOnAudioFocusChangeListener =
            new AudioManager.OnAudioFocusChangeListener() {
                // Focus changes are ignored, so a loss of focus to another app does not pause or
                // stop the alarm sound.
                @Override
                public void onAudioFocusChange(int focusChange) {
                }
            };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The power and keyguard managers are fetched here because onStart, which runs after
        // onCreate, needs both to wake the screen.
        super.onCreate(savedInstanceState);
        //获取PowerManager实例
        mPowerManager = (PowerManager) getSystemService(Context.POWER_SERVICE);
        //获取KeyguardManager实例
        mKeyguardManager = (KeyguardManager) getSystemService(Context.KEYGUARD_SERVICE);
    }

    private KeyguardManager.KeyguardLock mKeyguardLock;
    private PowerManager mPowerManager;
    private PowerManager.WakeLock mWakeLock;
    private MediaPlayer mediaPlayer;
    //获取系统音量
    AudioManager audioManager;
    /**
     * Music volume before the alarm raised it; every dismiss path restores it.
     */
    int voice;
    /**
     * Takes one of three forms: an asset path starting with "zhaxin", the literal "random", or a
     * filesystem path. Empty or absent means the bundled R.raw.anim sound.
     */
    String soundUrl;
    KeyguardManager mKeyguardManager;
    private Vibrator vibrator;
    int nockId;
    String message;

    @Override
    public void dealLogicBeforeFindView() {
        setFullScreen(false);
        setContentView(R.layout.activity_nock_alarm);
        ButterKnife.bind(this);
        nockId = getIntent().getIntExtra("nockId", 0);
        message = getIntent().getStringExtra("msg");
        soundUrl = getIntent().getStringExtra("soundurl");
        flag = getIntent().getIntExtra("flag", 0);
        audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        // Read before showDialogInBroadcastReceiver raises the volume. Reading it afterwards would
        // make dismissal restore the raised level rather than the user's own.
        voice = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        showDialogInBroadcastReceiver(message, flag);//展示界面
        // Runs after playback has started, so a failure to read or parse the stored list does not
        // stop the alarm from ringing.
        resetClock(nockId);

        if (rippleLayout.isRippleAnimationRunning()) {
            rippleLayout.stopRippleAnimation();
        } else {
            rippleLayout.startRippleAnimation();
        }
        // The path is decoded through a file URI built by getLocalFileUri. An IOException is
        // logged and leaves the layout's own background in place.
        if (!TextUtils.isEmpty(IdSequence.getInstance(this).getPath())) {
            ContentResolver cr = getContentResolver();//获取ContentResolver对象
            String imageUrl = IdSequence.getInstance(this).getPath();
            // try-with-resources closes the stream whether decoding succeeds or not.
            try (InputStream in = cr.openInputStream(getLocalFileUri(imageUrl))) {
                Bitmap bitmap = BitmapFactory.decodeStream(in);
                rl_root.setBackgroundDrawable(new BitmapDrawable(bitmap));
            } catch (IOException e) {
                Log.e("Exception", e.getMessage(), e);
            }
        }
        //日期
        SimpleDateFormat dateFormat = new SimpleDateFormat("MM/dd");
        Calendar calendar = Calendar.getInstance();
        // A static value shared with the weather code. When it is empty the date line has no
        // temperature; when it is "25" the line ends with four spaces and "25℃".
        String temperature = Weather.temperature;
        String wenduString = "";
        if (!TextUtils.isEmpty(temperature)) {
            wenduString = "    " + temperature + "℃";
        }

        tvDate.setText(dateFormat.format(calendar.getTime()) + "  " + getWeekOfDate(new Date()) + wenduString);

        //时间;
        SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm");
        // Both text views are filled once from the same Calendar instance and are not refreshed
        // while the alarm stays open.
        tvTime.setText(timeFormat.format(calendar.getTime()));
    }

    /**
     * DAY_OF_WEEK runs from 1 (Sunday) to 7, so subtracting 1 indexes the array from Sunday. For
     * example, Wednesday is 4, which gives index 3 and "周三".
     */
    public static String getWeekOfDate(Date dt) {
        String[] weekDays = {"周日", "周一", "周二", "周三", "周四", "周五", "周六"};
        Calendar cal = Calendar.getInstance();
        cal.setTime(dt);

        int w = cal.get(Calendar.DAY_OF_WEEK) - 1;
        if (w < 0)
            w = 0;
        return weekDays[w];
    }

    public static Uri getLocalFileUri(String path) {
        return Uri.parse("file://" + path);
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
     * flag 1 plays sound only; flag 0 or 2 plays sound and also vibrates; any other value only
     * sets the message. Each sound path first requests transient audio focus and raises the music
     * stream to three quarters of its maximum.
     */
    private void showDialogInBroadcastReceiver(String msg, int flag) {
        if (flag == 1) {
            muteAudio(true);
            // Integer math: if the STREAM_MUSIC maximum is 15, STREAM_MUSIC is set to 15*3/4 = 11.
            audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC) * 3 / 4, AudioManager.FLAG_PLAY_SOUND);
            if (!TextUtils.isEmpty(soundUrl)) {
                if (soundUrl.startsWith("zhaxin")) {
                    try {
                        // Plays a bundled asset. The descriptor is closed once setDataSource has
                        // taken it, and prepare must come before start on a player built with new.
                        // An exception is only printed, so no sound plays.
                        AssetFileDescriptor fileDescriptor = getAssets().openFd(soundUrl);
                        mediaPlayer = new MediaPlayer();
                        mediaPlayer.setDataSource(fileDescriptor.getFileDescriptor(), fileDescriptor.getStartOffset(),
                                fileDescriptor.getLength());
                        fileDescriptor.close();
                        mediaPlayer.setLooping(true);
                        mediaPlayer.prepare();
                        mediaPlayer.start();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else if ("random".equals(soundUrl)) {
                    playRanom();
                } else {
                    // MediaPlayer.create returns an already prepared player, so start can follow
                    // directly without prepare.
                    mediaPlayer = MediaPlayer.create(this, Uri.parse("file://" + soundUrl));
                    // A deleted or unreadable file gives null, and the bundled sound rings instead.
                    if (mediaPlayer == null) {
                        mediaPlayer = MediaPlayer.create(this, R.raw.anim);
                    }
                    mediaPlayer.setLooping(true);
                    mediaPlayer.start();
                }
            } else {
                // With no sound chosen, the alarm loops the bundled R.raw.anim sound.
                mediaPlayer = MediaPlayer.create(this, R.raw.anim);
                mediaPlayer.setLooping(true);
                mediaPlayer.start();
            }
        }
        if (flag == 0 || flag == 2) {
            muteAudio(true);
            audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC) * 3 / 4, AudioManager.FLAG_PLAY_SOUND);
            if (!TextUtils.isEmpty(soundUrl)) {
                if (soundUrl.startsWith("zhaxin")) {
                    try {
                        AssetFileDescriptor fileDescriptor = getAssets().openFd(soundUrl);
                        mediaPlayer = new MediaPlayer();
                        mediaPlayer.setDataSource(fileDescriptor.getFileDescriptor(), fileDescriptor.getStartOffset(),
                                fileDescriptor.getLength());
                        fileDescriptor.close();
                        mediaPlayer.setLooping(true);
                        mediaPlayer.prepare();
                        mediaPlayer.start();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                } else if ("random".equals(soundUrl)) {
                    playRanom();
                } else {
                    mediaPlayer = MediaPlayer.create(this, Uri.parse("file://" + soundUrl));
                    // A deleted or unreadable file gives null, and the bundled sound rings instead.
                    if (mediaPlayer == null) {
                        mediaPlayer = MediaPlayer.create(this, R.raw.anim);
                    }
                    mediaPlayer.setLooping(true);
                    mediaPlayer.start();
                }
            } else {
                mediaPlayer = MediaPlayer.create(this, R.raw.anim);
                mediaPlayer.setLooping(true);
                mediaPlayer.start();
            }
            // The vibrator is fetched only in this branch, so it is set only when flag is 0 or 2,
            // the same flags for which dismissal cancels it.
            vibrator = (Vibrator) getSystemService(Service.VIBRATOR_SERVICE);
            //开启震动,0表示一直震动
            vibrator.vibrate(new long[]{100, 10, 100, 600}, 0);
        }

        // The alarm's message is shown on the get-up text for every flag value.
        tvGetup.setText(msg);
    }

    @OnClick({R.id.tv_getup, R.id.ripple_layout})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_getup:
                if (rippleLayout.isRippleAnimationRunning()) {
                    rippleLayout.stopRippleAnimation();
                } else {
                    rippleLayout.startRippleAnimation();
                }
                break;
            case R.id.ripple_layout:
                try {
                    if (flag == 1) {
                        mediaPlayer.stop();
                        mediaPlayer.release();
                        audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, voice, AudioManager.FLAG_PLAY_SOUND);
                    }
                    if (flag == 0 || flag == 2) {
                        mediaPlayer.stop();
                        mediaPlayer.release();
                        audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, voice, AudioManager.FLAG_PLAY_SOUND);
                        vibrator.cancel();
                    }
                    finish();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }
    }


    @Override
    protected void onStart() {
        super.onStart();
        // Both locks are taken once, at the first start, and given back in onDestroy.
        if (mWakeLock != null)
            return;
        //获取唤醒锁
        mWakeLock = mPowerManager.newWakeLock(PowerManager.SCREEN_DIM_WAKE_LOCK | PowerManager.ACQUIRE_CAUSES_WAKEUP, "Tag");
        //点亮屏幕
        mWakeLock.acquire();
        //得到键盘锁管理器
        mKeyguardLock = mKeyguardManager.newKeyguardLock("");
        //解锁
        mKeyguardLock.disableKeyguard();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mWakeLock != null) {
            System.out.println("----> 终止服务,释放唤醒锁");
            mWakeLock.release();
            mWakeLock = null;
        }
        if (mKeyguardLock != null) {
            System.out.println("----> 终止服务,重新锁键盘");
            mKeyguardLock.reenableKeyguard();
        }
    }


    /**
     * Loads the stored clock list JSON and closes each entry whose id matches and whose week value
     * is "仅一次". Other matching entries stay open. The whole list is written back even when nothing
     * changed. An empty file or "[]" returns early without writing, and a parse error is printed
     * with the file left untouched.
     */
    public void resetClock(int nockId) {
        String clock = ClockListStorage.read(this, "clock_list.text");
        if (TextUtils.isEmpty(clock) || "[]".equals(clock)) {
            return;
        }
        try {
            ClockList clockList = new Gson().fromJson(clock, ClockList.class);
            if (clockList != null) {
                List<ClockListBean> clockListBeans = clockList.getClockListBeans();
                for (int i = 0; i < clockListBeans.size(); i++) {
                    if (nockId == clockListBeans.get(i).getNockId() && "仅一次".equals(clockListBeans.get(i).getNockWeek())) {
                        clockList.getClockListBeans().get(i).setOpen(false);
                    }
                }
                ClockListStorage.write(this, "clock_list.text", new Gson().toJson(clockList));
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 音频焦点 是否请求音频焦点
     */
    public boolean muteAudio(boolean on) {
        //获得系统服务
        AudioManager amanager = (AudioManager) getSystemService(AUDIO_SERVICE);
        if (on) {
            int result = amanager.requestAudioFocus(mOnAudioFocusChangeListener,
                    // 请求播放音乐
                    AudioManager.STREAM_MUSIC,
                    // 短暂播放,可以接收
                    AudioManager.AUDIOFOCUS_GAIN_TRANSIENT);
            if (result == AudioManager.AUDIOFOCUS_REQUEST_GRANTED) {
                return true;
            }

            return false;
        } else {
            //释放焦点
            int result = amanager.abandonAudioFocus(null);
            if (result == AudioManager.AUDIOFOCUS_REQUEST_GRANTED) {
                return true;
            }

            return false;
        }
    }

    /**
     * playRanom fills this list through printAssetsFiles and never clears it.
     */
    List<Mp3Info> myAssetMusics = new ArrayList<>();

    /**
     * Picks one .mp3 file under the "zhaxin" assets folder at random and loops it. Random.nextInt
     * needs a positive bound, so the scan must find at least one file. With five files, nextInt(5)
     * picks an index from 0 to 4.
     */
    public void playRanom() {
        printAssetsFiles(getAssets(), "", "zhaxin");
        Random r = new Random();
        int nextInt = r.nextInt(myAssetMusics.size());
        try {
            AssetFileDescriptor fileDescriptor = getAssets().openFd(myAssetMusics.get(nextInt).getUrl());
            mediaPlayer = new MediaPlayer();
            mediaPlayer.setDataSource(fileDescriptor.getFileDescriptor(), fileDescriptor.getStartOffset(),
                    fileDescriptor.getLength());
            fileDescriptor.close();
            mediaPlayer.setLooping(true);
            mediaPlayer.prepare();
            mediaPlayer.start();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 查阅到所有以.mp3结尾的文件名
     */
    public void printAssetsFiles(AssetManager assetManager, String root, String dir) {
        String[] files = null;
        try {
            if (!TextUtils.isEmpty(root)) {
                dir = root + "/" + dir;
            }
            files = assetManager.list(dir); // 获取所有文件
        } catch (IOException e) {
            return;
        }
        if (files != null && files.length > 0) {
            // 遍历文件
            for (String fileName : files) {
                printAssetsFiles(assetManager, dir, fileName);
                if (!fileName.endsWith(".mp3")) {
                    continue;
                } else {
                    Mp3Info musicInfo = new Mp3Info();
                    musicInfo.setTitle(fileName.replace(".mp3", "")); //歌曲名字
                    musicInfo.setUrl(dir + "/" + fileName); //本地url
                    myAssetMusics.add(musicInfo);
                    System.out.println("fuck--->" + dir + "/" + fileName.replace(".mp3", ""));
                }
            }
        }
    }

    /**
     * File name appended to getFilesDir(), so the blurred image lives in app-private storage.
     */
    private static final String BLURRED_IMG_PATH = "/blurred_image.png";

    /**
     * The blurred image is built once and cached as a file. The first call decodes
     * R.drawable.image at half size (inSampleSize 2), blurs it with radius 12 and saves it on a
     * background thread, then shows it on the UI thread. Later calls read the saved file straight
     * away.
     */
    public void tryToBlur() {
        final int voiceViewSize = BlurUtils.getScreenWidth(this);
        final File voiceBlurredFile = new File(getFilesDir() + BLURRED_IMG_PATH);

        if (!voiceBlurredFile.exists()) {
            setProgressBarIndeterminateVisibility(true);
            new Thread(new Runnable() {
                @Override
                public void run() {
                    BitmapFactory.Options options = new BitmapFactory.Options();
                    options.inSampleSize = 2;
                    Bitmap image = BitmapFactory.decodeResource(getResources(), R.drawable.image, options);
                    Bitmap blurredBitmap = BlurHelper.blur(ClockAlarmActivity.this, image, 12);
                    BlurUtils.saveBitmap(blurredBitmap, voiceBlurredFile);
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            updateView(voiceViewSize);
                            setProgressBarIndeterminateVisibility(false);
                        }
                    });
                }
            }).start();
        } else {
            updateView(voiceViewSize);
        }
    }

    private void updateView(int voiceViewSize) {
        Bitmap voiceBlurredBitmap = BitmapFactory.decodeFile(getFilesDir() + BLURRED_IMG_PATH);
        // Keeps the aspect ratio at the screen width. A 540×960 image on a screen 1080 wide gets a
        // height of 960*1080/540 = 1920.
        int h = (int) ((float) voiceBlurredBitmap.getHeight() * voiceViewSize / voiceBlurredBitmap.getWidth());

        Bitmap voiceScaledBmp = Bitmap.createScaledBitmap(voiceBlurredBitmap, voiceViewSize, h, false);
        normal_image.setImageBitmap(voiceScaledBmp);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        try {
            if (flag == 1) {
                mediaPlayer.stop();
                mediaPlayer.release();
                audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, voice, AudioManager.FLAG_PLAY_SOUND);
            }
            if (flag == 0 || flag == 2) {
                mediaPlayer.stop();
                mediaPlayer.release();
                audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, voice, AudioManager.FLAG_PLAY_SOUND);
                vibrator.cancel();
            }
            finish();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
