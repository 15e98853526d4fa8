/*
 * Previews an image file whose path arrives in the share_url extra and sends it to one of four
 * share targets, or closes. onCreate reads the path, then builds the preview, wires the clicks and
 * checks installed apps, and any exception in those three steps finishes the activity.
 * checkInstalledApps fills targetEnabled and creates shareHelper, and onClick and onNewIntent use
 * them, so they depend on that setup. The weibo item goes through ShareHelper, whose outcome
 * reaches the ShareCallback methods, which close the screen; the other items hand the path to
 * IntentShareHelper.
 */
package com.qihoo.weather;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.sina.weibo.sdk.api.ImageObject;
import com.sina.weibo.sdk.auth.AuthInfo;

import java.io.File;

import unnamed.AppUtils;
import unnamed.ClickReporter;
import unnamed.IntentShareHelper;
import unnamed.Logger2;
import unnamed.ShareCallback;
import unnamed.ShareHelper;
import unnamed.ShareMessage;
import unnamed.ShareSdkConfig;
import unnamed.SystemUtils;
import unnamed.ToastUtils;

public class ShareActivity extends Activity implements View.OnClickListener, ShareCallback {
    /**
     * Built from shareUrl; it stays null when readShareUrl bails out, so the later decode in
     * showPreviewImage throws and onCreate's catch finishes.
     */
    public Uri imageUri;
    public String shareUrl;
    /**
     * Four flags filled by checkInstalledApps: 0 for com.sina.weibo, 1 for com.tencent.mobileqq,
     * and 2 and 3 both for com.tencent.mm.
     */
    public boolean[] targetEnabled;
    public ImageView previewView;
    public ShareHelper shareHelper;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SystemUtils.setStatusBarColor(this, Color.parseColor("#f5f5f5"));
        setContentView(R.layout.activity_share);
        // Runs outside the try, and its finish does not stop onCreate, so the try below must
        // absorb the null imageUri it leaves behind.
        readShareUrl();
        try {
            showPreviewImage();
            bindClickListeners();
            checkInstalledApps();
        } catch (Exception ex) {
            finish();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    // SDK分享完成回调函数
    @Override
    public void onShareSucceeded() {
        ToastUtils.showToast(getApplicationContext(), R.string.feedback_share_success_msg);
        finish();
    }

    @Override
    public void onShareCancelled() {
        // Success and cancel both toast and close, so each SDK share ends this screen.
        ToastUtils.showToast(getApplicationContext(), R.string.feedback_share_cancel_msg);
        finish();
    }

    @Override
    public void onShareReady() {
        // Nothing to do here; the share itself is started by shareViaSdk.
        return;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request and result codes are ignored: any returning result closes the screen.
        finish();
    }

    public final ImageObject buildImageObject() {
        ImageObject imageObject = new ImageObject();
        // Decodes the same file the preview shows; decodeFile returns null when the file can't be
        // decoded.
        Bitmap bm = BitmapFactory.decodeFile(shareUrl);
        imageObject.a(bm);
        return imageObject;
    }

    public final void readShareUrl() {
        Intent in = getIntent();
        // Without extras there is no path, so the screen closes; an empty path below is treated
        // the same.
        if (in.getExtras() == null) {
            finish();
            return;
        }
        shareUrl = in.getStringExtra("share_url");
        if (shareUrl == null || shareUrl.equals("")) {
            finish();
            return;
        }
        imageUri = Uri.fromFile(new File(shareUrl));
    }

    public final void checkInstalledApps() {
        targetEnabled = new boolean[4];
        Context context = getApplicationContext();
        if (AppUtils.isPackageInstalled(context, "com.sina.weibo")) {
            targetEnabled[0] = true;
        } else {
            // A missing package leaves its flag false and disables the icon, so a tap shows the
            // not-installed toast.
            findViewById(R.id.share_item_weibo_icon).setEnabled(false);
        }
        if (AppUtils.isPackageInstalled(context, "com.tencent.mobileqq")) {
            targetEnabled[1] = true;
        } else {
            findViewById(R.id.share_item_qq_zone_icon).setEnabled(false);
        }
        if (AppUtils.isPackageInstalled(context, "com.tencent.mm")) {
            // One package serves both wechat items, so both flags move together.
            targetEnabled[2] = targetEnabled[3] = true;
        } else {
            findViewById(R.id.share_item_wechat_icon).setEnabled(false);
            findViewById(R.id.share_item_wechat_moments_icon).setEnabled(false);
        }

        // Registration and shareHelper creation happen only here, after the install checks.
        ShareSdkConfig.register(this, new AuthInfo(this, "YOUR_WEIBO_APP_KEY",
                "https://api.weibo.com/oauth2/default.html", ""));
        shareHelper = new ShareHelper(this);
        shareHelper.init();
    }

    public final void bindClickListeners() {
        findViewById(R.id.share_item_weibo).setOnClickListener(this);
        findViewById(R.id.share_item_qq_zone).setOnClickListener(this);
        findViewById(R.id.share_item_wechat).setOnClickListener(this);
        findViewById(R.id.share_item_wechat_moments).setOnClickListener(this);

        findViewById(R.id.share_activity_close_btn).setOnClickListener(this);
    }

    public final void showPreviewImage() {
        previewView = (ImageView) findViewById(R.id.share_image_view);
        previewView.setImageURI(imageUri);

        ImageView cutView = (ImageView) findViewById(R.id.share_image_cut_view);
        LinearLayout layout = (LinearLayout) findViewById(R.id.share_buttons_layout);

        // Decoded only for its pixel size; a null bitmap makes getWidth throw, which onCreate
        // turns into finish.
        Bitmap bm = BitmapFactory.decodeFile(imageUri.getPath());
        int width = bm.getWidth();
        int height = bm.getHeight();

        // A 720-pixel-wide image keeps the layout sizes; any other width scales the preview to
        // three quarters, e.g. 1080 by 1920 becomes 810 by 1440.
        if (width != 720) {
            ViewGroup.LayoutParams opPreViewLp = previewView.getLayoutParams();
            opPreViewLp.width = (int)(width * 0.75f);
            opPreViewLp.height = (int)(height * 0.75f);
            previewView.requestLayout();
            previewView.setImageURI(imageUri);

            // Not laid out yet in onCreate: the cut view matches the window's width, the screen's.
            int areawidth=getResources().getDisplayMetrics().widthPixels;
            int areaheight=cutView.getHeight();

            ViewGroup.LayoutParams opBottomLp = cutView.getLayoutParams();
            // The cut view gets three quarters of the screen width, e.g. 1080 gives 810.
            opBottomLp.width = (int)(areawidth*0.75f);
            cutView.requestLayout();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.share_item_qq_zone:
                // The click is reported before the availability check, so taps on missing targets
                // are counted too.
                ClickReporter.reportInstall(2006);
                if (targetEnabled[1]) {
                    IntentShareHelper.shareToQq(WeatherApp.getAppContext(), shareUrl);
                } else {
                    ToastUtils.showToast(getApplicationContext(), R.string.feedback_share_qq_not_installed);
                }
                break;
            case R.id.share_item_weibo:
                ClickReporter.reportInstall(2007);
                if (!targetEnabled[0]) {
                    ToastUtils.showToast(getApplicationContext(), R.string.feedback_share_weibo_not_installed);
                    return;
                }
                if (shareViaSdk()) {
                    Logger2.error("GNM673", "done share via SDK");
                } else {
                    Logger2.error("GNM673", "done share via Intent");
                    IntentShareHelper.shareToWeibo(WeatherApp.getAppContext(), shareUrl);
                }
                break;
            case R.id.share_item_wechat:
                ClickReporter.reportInstall(2004);
                if (targetEnabled[2]) {
                    IntentShareHelper.shareToWechat(WeatherApp.getAppContext(), shareUrl);
                } else {
                    ToastUtils.showToast(getApplicationContext(), R.string.feedback_share_wechat_not_installed);
                }
                break;
            case R.id.share_item_wechat_moments:
                ClickReporter.reportInstall(2005);
                if (targetEnabled[3]) {
                    IntentShareHelper.shareToMoments(WeatherApp.getAppContext(), shareUrl);
                } else {
                    // Moments reuses the wechat message because both depend on one package.
                    ToastUtils.showToast(getApplicationContext(), R.string.feedback_share_wechat_not_installed);
                }
                break;
            case R.id.share_activity_close_btn:
                finish();
                // Overridden right after finish so the close fades with the alpha animations.
                overridePendingTransition(R.anim.activity_alpha_enter, R.anim.activity_alpha_exit);
                break;
        }
    }

    public final boolean shareViaSdk() {
        ShareMessage sm = new ShareMessage();
        sm.imageObject = buildImageObject();
        shareHelper.share(sm, false);
        return true;
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Delivered intents go to shareHelper with this activity as callback, so SDK results
        // arriving this way can reach the ShareCallback methods.
        shareHelper.handleIntent(intent, this);
    }

    @Override
    public void onBackPressed() {
        // Avoids a second finish while a share callback is already closing the activity.
        if (isFinishing()) {
            return;
        }
        finish();
    }
}
