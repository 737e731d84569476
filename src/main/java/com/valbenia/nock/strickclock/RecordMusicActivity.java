/*
 * Records a voice clip while the user holds a finger on the ripple area, shows progress toward
 * recordTime, then offers confirm or discard. setListeners creates the recorder and its callbacks,
 * then asks for storage and microphone permission; only once both are held is the touch listener
 * attached. Progress updates stop recording when time reaches recordTime minus one, and onStop
 * keeps the saved path and swaps the ripple for the confirm menu. Confirm returns the path and
 * name with result code 200, and discard deletes the file and resets the screen.
 */
package com.valbenia.nock.strickclock;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Vibrator;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.valbenia.nock.strickclock.base.activity.FKBaseActivity;
import com.valbenia.nock.strickclock.record.AudioRecoderUtils;
import com.valbenia.nock.strickclock.view.CircleProgressBar;
import com.valbenia.nock.strickclock.view.RippleLayout;

import java.io.File;

public class RecordMusicActivity extends FKBaseActivity {
    @BindView(R.id.img_cancle)
    ImageView imgCancle;
    @BindView(R.id.img_confirm)
    ImageView imgConfirm;
    @BindView(R.id.centerImage)
    ImageView centerImage;
    @BindView(R.id.tv_cancle)
    TextView tvCancle;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.img_list_head)
    ImageView imgListHead;
    @BindView(R.id.tv_save)
    TextView tvSave;
    @BindView(R.id.ll_title)
    LinearLayout llTitle;
    @BindView(R.id.ll_topbar)
    LinearLayout llTopbar;
    @BindView(R.id.ll_record_menu)
    LinearLayout ll_record_menu;
    @BindView(R.id.custom_progress4)
    CircleProgressBar custom_progress4;
    @BindView(R.id.tv_bingluan)
    TextView tvBingluan;
    @BindView(R.id.img_xiaohong)
    ImageView imgXiaohong;
    @BindView(R.id.img_xiaolan)
    ImageView imgXiaolan;
    @BindView(R.id.ripple_layout)
    RippleLayout rippleLayout;
    @BindView(R.id.img_list_head_2)
    ImageView imgListHead2;
    /**
     * Created in setListeners; onDestroy calls stopRecord on it.
     */
    private AudioRecoderUtils mAudioRecoderUtils;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void dealLogicBeforeFindView() {
        setFullScreen(false);
        setContentView(R.layout.activity_record_music);
        ButterKnife.bind(this);
    }

    @Override
    public void findViews() {

    }

    @Override
    public void initData() {

    }

    @Override
    public void setListeners() {
        //初始化录音
        mAudioRecoderUtils = new AudioRecoderUtils();

        //录音回调
        mAudioRecoderUtils.setOnAudioStatusUpdateListener(new AudioRecoderUtils.OnAudioStatusUpdateListener() {

            //录音中....db为实时的分贝值
            @Override
            public void onUpdate(double db, long time) {
                System.out.println("--->" + time);
                // Fraction of recordTime as a whole percent: time 15000 against 60000 gives 0.25 *
                // 100 = 25; the float factor keeps the division from truncating to 0.
                int progress = (int) (time / (recordTime * 1f) * 100);
                System.out.println("--->" + progress);
                custom_progress4.setProgress(progress);

            // Recording stops one unit before recordTime, in the same unit as time, and the ripple
            // animation ends with it.
            if (time>=recordTime-1){
                mAudioRecoderUtils.stopRecord();
                if (rippleLayout.isRippleAnimationRunning()) {
                    rippleLayout.stopRippleAnimation();
                }
            }
            }


            //录音结束，filePath为保存路径
            @Override
            public void onStop(String filePath) {
                // Kept for confirm, which returns it, and for discard, which deletes it.
                thefilePath = filePath;
                // The menu replaces the ripple area, and a gone view takes no touches, so no new
                // recording starts until discard brings the ripple back.
                ll_record_menu.setVisibility(View.VISIBLE);
                rippleLayout.setVisibility(View.GONE);
            }
        });
        // Runs last so the recorder and its listener exist before the touch listener that uses
        // them can be attached.
        requestPermissions();


    }

    /**
     * Null until the first recording stops.
     */
    String thefilePath;
    /**
     * Maximum length, compared with the time values the recorder reports.
     */
    int recordTime = 60000;

    @OnClick({R.id.tv_cancle, R.id.img_cancle, R.id.img_confirm, R.id.centerImage})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_cancle:
                // Leaves without a result, so MusicListActivity gets a null intent and keeps its
                // selection.
                finish();
                break;
            case R.id.img_cancle:
                // Discard removes the file and restores the ripple area with empty progress for
                // another try.
                deleteFile(thefilePath);
                ll_record_menu.setVisibility(View.GONE);
                rippleLayout.setVisibility(View.VISIBLE);
                custom_progress4.setProgress(0);
                break;
            case R.id.img_confirm:
                Intent intent = new Intent();
                intent.putExtra("songurl", thefilePath);
                // The name is the text between the last slash and the last dot:
                // /sdcard/zhaxinrecord/r1.amr gives r1.
                intent.putExtra("songname", thefilePath.substring(thefilePath.lastIndexOf("/") + 1, thefilePath.lastIndexOf(".")));
                setResult(200, intent);
                finish();
                break;
        }
    }

    //权限
    static final int VOICE_REQUEST_CODE = 0x42;

    /**
     * Both permissions are requested together when either is missing; if both are already held,
     * the touch listener is attached at once.
     */
    private void requestPermissions() {
        if (PackageManager.PERMISSION_GRANTED != ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                ||
                PackageManager.PERMISSION_GRANTED != ContextCompat.checkSelfPermission(this, Manifest.permission.RECORD_AUDIO)) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO}, VOICE_REQUEST_CODE);
        } else {
            StartListener();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case VOICE_REQUEST_CODE:
                // Both results must be granted, read in the order they were requested; otherwise a
                // toast reports the refusal and the ripple area gets no touch listener, so
                // recording cannot start.
                if (grantResults.length > 1 &&
                        grantResults[0] == PackageManager.PERMISSION_GRANTED &&
                        grantResults[1] == PackageManager.PERMISSION_GRANTED) {
                    StartListener();
                } else {
                    Toast.makeText(this, "已拒绝权限！", Toast.LENGTH_SHORT).show();
                }
                break;
            default:
                //没处理的其他返回码
                break;
        }
    }


    public void StartListener() {
        rippleLayout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Recording lasts as long as the finger is down. Returning true keeps the
                // ACTION_UP or ACTION_CANCEL delivery coming to this listener.
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        mAudioRecoderUtils.startRecord();
                        if (!rippleLayout.isRippleAnimationRunning()) {
                            rippleLayout.startRippleAnimation();
                        }
                        //获取系统震动服务
                        vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
                        // Plays once with no repeat: wait 100, buzz 10, pause 100, buzz 600, all
                        // in milliseconds.
                        vibrator.vibrate(new long[]{100, 10, 100, 600}, -1);
                        break;
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        // Lifting the finger, or the gesture being cancelled, ends the recording
                        // before the time limit.
                        mAudioRecoderUtils.stopRecord();
                        if (rippleLayout.isRippleAnimationRunning()) {
                            rippleLayout.stopRippleAnimation();
                        }
                        break;
                    default:
                        break;
                }

                return true;
            }
        });
    }

    /**
     * Set on the first touch; onPause cancels any pattern still running.
     */
    private Vibrator vibrator;

    @Override
    protected void onPause() {
        super.onPause();
        if (vibrator != null) {
            vibrator.cancel();
        }


    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A recording still running when the screen closes stops here and frees the microphone.
        mAudioRecoderUtils.stopRecord();
    }
    /**
     * 删除单个文件
     *
     * @param filePath$Name 要删除的文件的文件名
     * @return 单个文件删除成功返回true，否则返回false
     */
    @Override
    public boolean deleteFile(String filePath$Name) {
        // Overrides Context.deleteFile, so on this activity the argument is a full path rather
        // than a private file name; a missing path or a folder is left alone.
        boolean flag = false;
        File file = new File(filePath$Name);
        // 如果文件路径所对应的文件存在，并且是一个文件，则直接删除
        if (file.exists() && file.isFile()) {
            if (file.delete()) {
                System.out.println("删除单个文件" + filePath$Name + "成功！");
                flag = true;
            } else {
                System.out.println("删除单个文件" + filePath$Name + "失败！");
            }
        } else {
            System.out.println("删除单个文件失败：" + filePath$Name + "不存在！");
        }
        return flag;
    }
}
