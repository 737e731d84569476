/*
 * Runs a settings screen with four tap targets: close, pick a wallpaper image, share a text blurb,
 * and open the about screen. Setup happens in dealLogicBeforeFindView, which inflates the layout
 * and binds the annotated fields before filling the share fields. The base class's other setup
 * hooks are left empty here. A wallpaper pick leaves through an image picker started with request
 * code 2 and comes back in onActivityResult, which hands the first chosen path to IdSequence; that
 * method also forwards every result to UMShareAPI.
 */
package com.valbenia.nock.strickclock;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.valbenia.nock.strickclock.wallpaper.IdSequence;
import com.valbenia.nock.strickclock.base.FKApplication;
import com.valbenia.nock.strickclock.base.activity.FKBaseActivity;
import com.valbenia.nock.strickclock.view.SharedView;
import com.umeng.socialize.UMShareAPI;
import com.yuyh.library.imgsel.ImageLoader;
import com.yuyh.library.imgsel.ImgSelActivity;
import com.yuyh.library.imgsel.ImgSelConfig;

import java.util.ArrayList;

public class SettingActivity extends FKBaseActivity {

    @BindView(R.id.tv_cancle)
    TextView tvCancle;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_save)
    TextView tvSave;
    @BindView(R.id.img_list_head)
    ImageView imgListHead;
    @BindView(R.id.centerImage)
    ImageView centerImage;
    @BindView(R.id.rl_bizhi)
    RelativeLayout rlBizhi;
    @BindView(R.id.rl_share)
    RelativeLayout rlShare;
    @BindView(R.id.rl_aboutus)
    RelativeLayout rlAboutus;
    @BindView(R.id.img_set_never_late)
    ImageView imgSetNeverLate;
    @BindView(R.id.rl_root)
    View rl_root;
    @BindView(R.id.ll_bg)
    View llBg;

    String title;
    String desc;
    String link;
    String thumb_img;
    String tagName;

    private ImageLoader loader = new ImageLoader() {
        @Override
        public void displayImage(Context context, String path, ImageView imageView) {
            FKApplication.mImageLoader.displayImage("file://" + path, imageView);
        }
    };
    /**
     * Replaced, not appended to, each time the picker returns; only its first entry is used.
     */
    private ArrayList<String> mSelectImagePathList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void dealLogicBeforeFindView() {
        // setFullScreen and setContentView come before ButterKnife.bind, because binding needs the
        // inflated layout to find the ids.
        setFullScreen(false);
        setContentView(R.layout.activity_nock_settings);
        ButterKnife.bind(this);

        title = "扎心闹钟";
        desc = "扎心闹钟conetnt";
        link = "link";
        thumb_img = "http://static.example/img/iphone-white-red.png";
        tagName = "品味生活";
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
     * One handler serves all four targets and branches on the clicked view's id.
     */
    @OnClick({R.id.tv_cancle, R.id.rl_bizhi, R.id.rl_share, R.id.rl_aboutus})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_cancle:
                finish();
                break;
            case R.id.rl_bizhi: {
                // These settings allow at most one image through maxNum(1) even though multiSelect
                // is on, show a camera entry and skip cropping; the colors and title only style
                // the picker screen.
                ImgSelConfig config = new ImgSelConfig
                        .Builder(this, loader)
                        // 是否多选
                        .multiSelect(true)
                        .rememberSelected(true)
                        // “确定”按钮背景色
                        .btnBgColor(Color.parseColor("#327422"))
                        // “确定”按钮文字颜色
                        .btnTextColor(Color.parseColor("#c6cac7"))
                        // 状态栏颜色
                        .statusBarColor(Color.parseColor("#20272b"))
                        // 返回图标ResId
                        .backResId(R.drawable.ic_back)
                        .title("图片")
                        .titleColor(Color.WHITE)
                        .titleBgColor(Color.parseColor("#20272b"))
                        .cropSize(1, 1, 200, 200)
                        .needCrop(false)
                        // 第一个是否显示相机
                        .needCamera(true)
                        // 最大选择图片数量
                        .maxNum(1)
                        .build();

                // Request code 2 must match the check in onActivityResult, or the chosen image is
                // never applied.
                ImgSelActivity.startActivity(this, config, 2);
            }
            break;

            case R.id.rl_share: {
                // The download link comes from MainActivityList.shareDownloadUrl when that is
                // non-empty; otherwise a fixed search URL is appended after the blurb.
                String shareInfo = "[扎心闹钟\u00ad]——解除你的被窝封印！闹钟内含多款二次元动漫原声带及热门游戏原声音频，帮你摆脱起床气，进入元气满满的一天~    " +
                        (!TextUtils.isEmpty(MainActivityList.shareDownloadUrl) ? MainActivityList.shareDownloadUrl : "https://www.baidu.com/s?wd=%E6%89%8E%E5%BF%83%E9%97%B9%E9%92%9F");

                new SharedView(this, shareInfo).show();
            }
            break;
            case R.id.rl_aboutus: {
                // An explicit intent by class, so it opens AboutUsActivity inside this app.
                Intent intent = new Intent();
                intent.setClass(this, AboutUsActivity.class);
                startActivity(intent);
            }
            break;
        }
    }

    public static Uri getLocalFileUri(String path) {
        return Uri.parse("file://" + path);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passed on before the request-code check, so share flows started from this screen get
        // their results whatever code they used.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
        System.out.println("   result   resoved  ....");
        if (requestCode == 2) {
            System.out.println("   result   resoved  ....          1111");
            if (resultCode == RESULT_OK) {
                System.out.println("   result   resoved  ....          2222");
                // The picker returns the selected paths as a string list under the "result" extra.
                mSelectImagePathList = data.getStringArrayListExtra("result");
                // With maxNum set to 1 the list holds one path, so index 0 is the chosen image.
                String imagePath = mSelectImagePathList.get(0);
                // The wallpaper is stored before the emptiness check, so that check only decides
                // whether the success toast shows.
                IdSequence.getInstance(this).setWallpaper(imagePath);
                if (!TextUtils.isEmpty(imagePath))
                    Toast.makeText(this, "壁纸设置成功", Toast.LENGTH_LONG).show();
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }
}
