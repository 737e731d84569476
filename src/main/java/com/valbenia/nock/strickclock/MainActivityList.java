/*
 * Runs the app's main screen: it shows the saved clock list or an empty-state layout, a date and
 * time header, and an update prompt. Layout binding and the version request start in
 * dealLogicBeforeFindView. Each onResume reloads the stored clock JSON into a fresh adapter and
 * starts a weather fetch. Between onStart and onStop a Timer redraws the header every two seconds
 * through the main-thread handler. The version JSON feeds checkUpdate, which can open the update
 * dialog. That dialog downloads the APK and checks its signature before handing it to the system
 * installer.
 */
package com.valbenia.nock.strickclock;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.FileProvider;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.valbenia.nock.strickclock.wallpaper.ClockListStorage;
import com.valbenia.nock.strickclock.wallpaper.Weather;
import com.valbenia.nock.strickclock.wallpaper.HttpUtil;
import com.valbenia.nock.strickclock.base.VersionBean;
import com.valbenia.nock.strickclock.base.activity.FKBaseActivity;
import com.valbenia.nock.strickclock.bean.ClockList;
import com.valbenia.nock.strickclock.bean.ClockListBean;
import com.valbenia.nock.strickclock.view.CommonProgressDialog;
import com.valbenia.nock.strickclock.view.Update_AlertDialog;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.common.util.LogUtil;
import org.xutils.ex.HttpException;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class MainActivityList extends FKBaseActivity implements ClockListAdapter.ItemActionListener {
    private final String TAG = "test";
    @BindView(R.id.img_menu)
    ImageView imgMenu;
    @BindView(R.id.img_menu_add)
    ImageView imgMenuAdd;
    @BindView(R.id.tv_date)
    TextView tvDate;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.rl_time_lay)
    RelativeLayout rlTimeLay;
    @BindView(R.id.img_list_head)
    ImageView imgListHead;
    @BindView(R.id.img_zhaxinle)
    ImageView imgZhaxinle;
    @BindView(R.id.img_set_clock)
    ImageView imgSetClock;
    @BindView(R.id.btn_img_set_clock)
    ImageView btnImgSetClock;
    @BindView(R.id.rl_content_clock)
    RelativeLayout rlContentClock;
    @BindView(R.id.rl_empty_clock)
    RelativeLayout rlEmptyClock;
    @BindView(R.id.recyclerview)
    RecyclerView mRecyclerView;
    /**
     * Replaced with a new adapter each time setAdapter runs, so each onResume with stored clocks
     * drops the previous instance.
     */
    private ClockListAdapter mClockListAdapter;
    private Update_AlertDialog update_AlertDialog;
    /**
     * Download progress dialog, created once on the first showDialog call and reused by later
     * calls; non-cancelable.
     */
    private CommonProgressDialog mDialog;
    /**
     * Holds the last parsed server version and is read by showDialog and its button listeners, so
     * it must be set before checkUpdate runs.
     */
    private VersionBean mVersion;
    /**
     * A new Timer and task are created in each onStart; onStop cancels the timer.
     */
    Timer timer;
    TimerTask task;
    /**
     * Static, so it outlives this activity; it is overwritten only when the server sends a
     * non-empty share URL and otherwise keeps its previous value.
     */
    public static String shareDownloadUrl = "";
    @BindView(R.id.img_click_here)
    ImageView imgClickHere;
    @BindView(R.id.img_yellow_boy)
    ImageView imgYellowBoy;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void dealLogicBeforeFindView() {
        setFullScreen(false);
        setContentView(R.layout.activity_main_content);
        ButterKnife.bind(this);
        initView();
        getVersion();
    }

    @Override
    public void findViews() {

    }

    /**
     * DAY_OF_WEEK runs from 1 (Sunday) to 7 (Saturday), so subtracting one indexes the
     * Sunday-first array; for a Wednesday, 4 - 1 = 3 picks the fourth name.
     */
    public static String getWeekOfDate(Date date) {
        String[] weekDaysName = {"周日", "周一", "周二", "周三", "周四", "周五", "周六"};
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        int intWeek = calendar.get(Calendar.DAY_OF_WEEK) - 1;
        if (intWeek < 0) {
            intWeek = 0;
        }
        return weekDaysName[intWeek];
    }

    @Override
    public void initData() {
        String clockJson = ClockListStorage.read(this, "clock_list.text");
        // An empty read or the literal "[]" counts as no clocks and shows the empty-state layout.
        if (!TextUtils.isEmpty(clockJson) && !"[]".equals(clockJson)) {
            rlContentClock.setVisibility(View.VISIBLE);
            rlEmptyClock.setVisibility(View.GONE);
            // If parsing throws, the content layout stays visible but no adapter is set on this
            // pass.
            try {
                Gson gson = new Gson();
                ClockList clockList = gson.fromJson(clockJson, ClockList.class);
                if (clockList != null) {
                    setAdapter(clockList.getClockListBeans());
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            rlContentClock.setVisibility(View.GONE);
            rlEmptyClock.setVisibility(View.VISIBLE);
        }
        // Same header formatting as the handler's case 200; the date line is month/day, the week
        // name, then the temperature only when Weather.temperature is non-empty, for example
        // "03/05  " plus the week name plus "    21℃".
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("MM/dd");
        Calendar calendar = Calendar.getInstance();
        String tempStr;
        if (TextUtils.isEmpty(Weather.temperature)) {
            tempStr = "";
        } else {
            tempStr = "    " + Weather.temperature + "℃";
        }
        tvDate.setText(simpleDateFormat.format(calendar.getTime()) + "  " + getWeekOfDate(new Date()) + tempStr);
        SimpleDateFormat timeSimpleFormat = new SimpleDateFormat("HH:mm");
        tvTime.setText(timeSimpleFormat.format(calendar.getTime()));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading here means clocks added or changed on another screen appear when the user
        // returns.
        initData();
        // 获取天气
        new Weather(this).fetch();
    }

    @Override
    public void setListeners() {

    }

    private void initView() {

    }

    /**
     * Created on the main thread, so messages sent from the Timer thread are handled on the UI
     * thread, where the TextViews may be touched. Weather.temperature is read on each tick, so a
     * value set after onResume shows up within two seconds.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 200:
                    SimpleDateFormat simpleDateFormat = new SimpleDateFormat("MM/dd");
                    Calendar calendar = Calendar.getInstance();
                    String tempStr;
                    if (TextUtils.isEmpty(Weather.temperature)) {
                        tempStr = "";
                    } else {
                        tempStr = "    " + Weather.temperature + "℃";
                    }
                    tvDate.setText(simpleDateFormat.format(calendar.getTime()) + "  " + getWeekOfDate(new Date()) + tempStr);
                    SimpleDateFormat timeSimpleFormat = new SimpleDateFormat("HH:mm");
                    tvTime.setText(timeSimpleFormat.format(calendar.getTime()));
                    break;
            }
        }
    };

    /**
     * 初始化适配器
     *
     * @param clockListBeans 闹钟列表
     */
    private void setAdapter(List<ClockListBean> clockListBeans) {
        // Sorts the caller's list in place with ClockListBean's natural ordering before the
        // adapter receives it.
        Collections.sort(clockListBeans);
        LinearLayoutManager routerLayoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(routerLayoutManager);
        mClockListAdapter = new ClockListAdapter(this, clockListBeans);
        mRecyclerView.setAdapter(mClockListAdapter);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
    }

    @Override
    public void onItemClick(View view, int position) {
        Log.i(TAG, "点击项：" + position);
    }

    @Override
    public void onDeleteBtnCilck(View view, int position) {
        Log.i(TAG, "删除项：" + position);
        // Deletion goes only through the adapter's removeData with the clicked position.
        mClockListAdapter.removeData(position);
    }

    @OnClick({R.id.img_menu, R.id.img_menu_add, R.id.btn_img_set_clock})
    public void onViewClicked(View view) {
        // The add icon and the empty-state button both open AddClockActivity; the menu icon opens
        // SettingActivity.
        switch (view.getId()) {
            case R.id.img_menu:
                Intent intent = new Intent();
                intent.setClass(this, SettingActivity.class);
                startActivity(intent);
                break;
            case R.id.img_menu_add:
                Intent mIntent = new Intent();
                mIntent.setClass(this, AddClockActivity.class);
                startActivity(mIntent);
                break;
            case R.id.btn_img_set_clock:
                Intent intent1 = new Intent();
                intent1.setClass(this, AddClockActivity.class);
                startActivity(intent1);
                break;
        }
    }

    /**
     * 请求版本号
     */
    private void getVersion() {
        // Runs once per dealLogicBeforeFindView call; the success result is handed to
        // onVersionLoaded in the callback below.
        HttpUtil.get("http://updates.example/static/update.gson", new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                onVersionLoaded(result);
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                if (ex instanceof HttpException) { // 网络错误
                    HttpException httpEx = (HttpException) ex;
                    int responseCode = httpEx.getCode();
                    if (responseCode == 400) {
                        try {
                            JSONObject obj = new JSONObject(httpEx.getResult());
                        } catch (Exception e) {
                            ex.printStackTrace();
                        }
                    }
                }
                ex.printStackTrace();
            }

            public void onVersionLoaded(String version) {
                LogUtil.i("获取数据了" + version);
                // Any exception from parsing or from checkUpdate, including a null current version
                // or a non-numeric version part, is caught and logged here.
                try {
                    Gson gson = new Gson();
                    mVersion = gson.fromJson(version, VersionBean.class);
                    if (mVersion != null) {
                        checkUpdate(mVersion);
                        // The share URL is stored after checkUpdate, whether or not an update
                        // dialog was shown.
                        if (!TextUtils.isEmpty(mVersion.getShare_download_url())) {
                            shareDownloadUrl = mVersion.getShare_download_url();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {
            }
        });
    }

    /**
     * 检查更新
     *
     * @param mVersion 服务器返回的版本信息
     */
    public void checkUpdate(VersionBean mVersion) {
        // Dialog shown only when compareVersion returns negative; for example, with 1.2 installed
        // and 1.10 offered, 2 - 10 = -8, so the dialog opens.
        if (mVersion != null && mVersion.getVersion() != "") {
            // Both versions are compared part by part as numbers. The dialog appears only when
            // the installed version is strictly lower.
            if (compareVersion(getCurrentVersion(), mVersion.getVersion()) < 0) {
                showDialog();
            }
        }
    }

    /**
     * 获取当前版本
     *
     * @return 当前版本名，获取失败时为 null
     */
    public String getCurrentVersion() {
        // Reads versionName of this app's own package.
        PackageInfo info;
        String version = null;
        try {
            info = this.getPackageManager().getPackageInfo(this.getPackageName(), 0);
            version = info.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return version;
    }

    /**
     * Negative when version a is lower than b. Parts compare as numbers, so 1.10 is above 1.9, and
     * a missing part counts as 0.
     */
    private static int compareVersion(String a, String b) {
        // split takes a regex, so the dot is escaped.
        String[] aParts = a.split("\\.");
        String[] bParts = b.split("\\.");
        // Loops to the longer part count, so "2.0" against "2" gives 0 - 0 at the second part and
        // the result is equal.
        for (int i = 0; i < Math.max(aParts.length, bParts.length); i++) {
            // Integer.parseInt throws NumberFormatException for a part that is not a plain
            // integer, such as "1.2-beta".
            int diff = (i < aParts.length ? Integer.parseInt(aParts[i]) : 0) - (i < bParts.length ? Integer.parseInt(bParts[i]) : 0);
            // Returns the first non-zero difference, so only its sign is meaningful to callers.
            if (diff != 0) {
                return diff;
            }
        }
        return 0;
    }

    /**
     * 提示用户升级
     */
    public void showDialog() {
        // 如果已经显示,需要关闭之前的对话框
        if (update_AlertDialog != null) {
            // Dismissing first means repeated calls leave just one update dialog on screen.
            update_AlertDialog.dismiss();
        }
        // 是否是强制升级
        if (mVersion.getOpts().indexOf("F") != -1) {
            // 强制更新
            update_AlertDialog = new Update_AlertDialog(this, false);
        } else {
            update_AlertDialog = new Update_AlertDialog(this, true);
        }
        if (mDialog != null && mDialog.isShowing()) {
            update_AlertDialog.dismiss();
        }
        // 日志
        StringBuffer dLog = new StringBuffer();
        if (mVersion.getChange_log() != null && !"".equals(mVersion.getChange_log())) {
            // Each entry is numbered from 1 and put on its own line, e.g. two entries give
            // "1、…\n2、…\n".
            int length = mVersion.getChange_log().length;
            for (int i = 0; i < length; i++) {
                dLog.append(i + 1 + "、").append(mVersion.getChange_log()[i]).append("\n");
            }
            update_AlertDialog.setContent(dLog.toString());
        }
        if (mDialog == null) {
            mDialog = new CommonProgressDialog(this, R.style.dialog);
            mDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
            mDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                }
            });
            mDialog.setCancelable(false);
        }
        // The positive button closes the prompt, shows the progress dialog and downloads the APK
        // to the cache directory.
        update_AlertDialog.setPositiveButton("立即更新", new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                update_AlertDialog.dismiss();
                if (!mDialog.isShowing()) {
                    mDialog.show();
                }
                // The same fixed file name is reused on each download, so a new download targets
                // the earlier file's path.
                final String apkPath = new File(getCacheDir(), "lairen.apk").getAbsolutePath();
                // 进行升级
                RequestParams params = new RequestParams(mVersion.getDownload_url());
                params.setSaveFilePath(apkPath);

                Callback.ProgressCallback<File> progressCallback = new Callback.ProgressCallback<File>() {
                    @Override
                    public void onSuccess(File result) {
                        mDialog.cancel();
                        // The downloaded file is deleted and not installed unless its package name
                        // matches this app and its signatures equal the installed ones.
                        if (!hasSameSignature(apkPath)) {
                            new File(apkPath).delete();
                            return;
                        }
                        // 安装
                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        // Sets read permission for all users on the cached file, since the
                        // installer runs as a different app and must read it.
                        chmod("644", apkPath);
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                            Uri apkUri = FileProvider.getUriForFile(getApplication(), getApplicationContext().getPackageName() + ".provider", new File(apkPath));
                            //添加这一句表示对目标应用临时授权该Uri所代表的文件
                            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                            intent.setDataAndType(apkUri, "application/vnd.android.package-archive");
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        } else {
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            intent.setDataAndType(Uri.parse("file://" + apkPath), "application/vnd.android.package-archive");
                        }
                        // After starting the installer the activity finishes and the process kills
                        // itself, so the installed copy is not running while it is replaced.
                        startActivity(intent);
                        // 关闭程序
                        finish();
                        android.os.Process.killProcess(android.os.Process.myPid());
                    }

                    @Override
                    public void onError(Throwable ex, boolean isOnCallback) {
                        mDialog.cancel();
                    }

                    @Override
                    public void onCancelled(CancelledException cex) {

                    }

                    @Override
                    public void onFinished() {

                    }

                    @Override
                    public void onWaiting() {

                    }

                    @Override
                    public void onStarted() {

                    }

                    @Override
                    public void onLoading(long total, long current, boolean isDownloading) {
                        // Progress and max are taken from the byte counts reported by xUtils on
                        // each loading callback.
                        mDialog.setProgress((int) current);
                        mDialog.setMax((int) total);
                    }

                };
                // The download runs asynchronously; the callbacks above update or cancel mDialog.
                x.http().get(params, progressCallback);
            }
        });
        update_AlertDialog.setNegativeButton("取消", new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                update_AlertDialog.dismiss();
                // When opts contains "F", cancelling the update finishes the activity.
                if (mVersion.getOpts().indexOf("F") != -1) {
                    // 取消强制更新就直接退出应用
                    finish();
                }
            }
        });
    }

    /**
     * 安装包是否与当前应用包名相同且签名一致
     */
    private boolean hasSameSignature(String apkPath) {
        // Returns false for an unparsable archive, an archive with no signatures, a different
        // package name, or if this app's own package info cannot be read.
        PackageManager pm = getPackageManager();
        PackageInfo archive = pm.getPackageArchiveInfo(apkPath, PackageManager.GET_SIGNATURES);
        if (archive == null || archive.signatures == null || archive.signatures.length == 0
                || !getPackageName().equals(archive.packageName)) {
            return false;
        }
        try {
            PackageInfo installed = pm.getPackageInfo(getPackageName(), PackageManager.GET_SIGNATURES);
            // Arrays.equals compares the signature arrays element by element in order, so both
            // must hold the same signatures in the same order.
            return installed.signatures != null && Arrays.equals(archive.signatures, installed.signatures);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * 修改文件权限
     */
    private void chmod(String permission, String path) {
        try {
            // Runs the shell chmod command through Runtime.exec; the call does not wait for the
            // process to finish, and only an IOException from starting it is caught.
            String command = "chmod " + permission + " " + path;
            Runtime runtime = Runtime.getRuntime();
            runtime.exec(command);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The first tick comes two seconds after onStart, so until then the header shows what
        // initData wrote.
        timer = new Timer();
        task = new TimerTask() {
            @Override
            public void run() {
                try {
                    // Only posts a message; all view work happens in the handler on the main
                    // thread.
                    handler.sendEmptyMessage(200);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };
        timer.schedule(task, 2000, 2000);
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (timer != null) {
            // A cancelled Timer cannot be rescheduled, which is why onStart builds a new one.
            timer.cancel();
        }
    }

    /**
     * 按返回键时回到桌面而不是关闭页面
     *
     * @param keyCode 按键码
     * @param event   按键事件
     * @return 是否已处理
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back opens the home screen instead of finishing, and returning true keeps the default
        // back handling from running; other keys go to the superclass.
        boolean flag = true;
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                Intent i = new Intent(Intent.ACTION_MAIN);
                i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                i.addCategory(Intent.CATEGORY_HOME);
                startActivity(i);
                break;
            default:
                flag = super.onKeyDown(keyCode, event);
        }
        return flag;
    }
}
