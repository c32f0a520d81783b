/*
 * Shows a vivo splash ad as the launch screen and then opens GameMain. One second after onCreate,
 * the code either shows the privacy dialog (when the privacyorder setting is 0) or goes straight
 * to the runtime permission request. Both paths end in fetchSplashAD, whatever the permission
 * outcome. The SDK reports back through the SplashAdListener callbacks, which log request, show,
 * click and failure events and decide when to leave. canJump is cleared by onPause and set by
 * onResume, so the hand-off after dismissal waits until the activity is in the foreground.
 */
package com.callevex.manager.vivo;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;

import com.game.main.GameMain;
import com.callevex.manager.RecordAd;
import com.callevex.protocol.MyProtocolDialog;
import com.callevex.protocol.SharedInfoService;
import com.callevex.sdk.Configure;
import com.callevex.util.Utils;
import com.vivo.ad.model.AdError;
import com.vivo.ad.splash.SplashAdListener;
import com.vivo.mobilead.splash.SplashAdParams;
import com.vivo.mobilead.splash.VivoSplashAd;
import com.xy.httpreq.Action;
import com.xy.httpreq.AdReqUtils;
import com.xy.httpreq.AdType;
import com.xy.utils.PermissionPresenter;
import com.xy.utils.SpUtils;

public class VivoSplash extends Activity implements SplashAdListener {
    /**
     * Milliseconds, passed to setFetchTimeout when the request is built.
     */
    private static final int FETCH_TIME_OUT = 5000; // Splash ad timeout.
    private static String APP_TITLE = "Vivo广告联盟";
    private static String APP_DESC = "让天下没有难做的广告";
    /**
     * Set true at the end of onResume and false in onPause; next() reads it to tell whether the
     * activity is in the foreground when the ad is dismissed.
     */
    public boolean canJump = false;
    private VivoSplashAd vivoSplashAd;
    private Handler handler;
    /**
     * Tags every analytics record: first on the launch where issplash has not yet been stored,
     * onRestart on every later launch.
     */
    private AdType location;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        try {
            overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        } catch (Exception e) {
        }
        super.onCreate(savedInstanceState);
        location = AdType.first;
        handler = new Handler();
        AdReqUtils.getInstance().setEventsOther(Action.activity, Action.splash);
        SpUtils.put(VivoSplash.this, "splashtime", System.currentTimeMillis());
        // issplash is written on the first launch, so only that launch is reported as first.
        if (!SpUtils.getBoolean(this, "issplash")) {
            location = AdType.first;
            SpUtils.put(VivoSplash.this, "issplash", true);
        } else {
            location = AdType.onRestart;
        }
        // Waits 1000 ms before the consent or permission step; privacyorder 0 puts the protocol
        // dialog first, any other value skips it here.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (Configure.getInt(VivoSplash.this, "privacyorder") == 0) {
                    initProtocol();
                } else {
                    handleRuntimePermission();
                }
            }
        }, 1000);
    }

    /**
     * When isprotocol is 1 no dialog is shown and consent is stored as given; otherwise the dialog
     * appears only if consent has not been stored yet. Cancelling it closes the activity without
     * loading any ad, and agreeing moves on to the permission request.
     */
    private void initProtocol() {
        // 展示隐私权限协议弹窗
        SharedInfoService shared = SharedInfoService.getInstance(VivoSplash.this);
        boolean basicProtocol = Configure.getInt(VivoSplash.this, "isprotocol") == 1;
        if (!basicProtocol) {
            // 基础弹窗
            if (!shared.getIsAgreeProtocol()) {
                // 协议弹窗
                MyProtocolDialog protocolDialog = new MyProtocolDialog(VivoSplash.this, false, new MyProtocolDialog.dialogClick() {
                    @Override
                    public void oncancel() {
                        VivoSplash.this.finish();
                    }

                    @Override
                    public void sure() {
                        handleRuntimePermission();
                    }
                });
                protocolDialog.show();
            } else {
                // 调权限
                handleRuntimePermission();
            }
        } else {
            // 不弹协议时直接记为已同意
            shared.setIsAgreeProtocol(true);
            handleRuntimePermission();
        }
    }

    /**
     * Success and failure both load the ad, so a denied permission never blocks the splash.
     */
    private void handleRuntimePermission() {
        PermissionPresenter.getInstance().init(new PermissionPresenter.PermissionView() {
            @Override
            public void onAuthSuccess() {
                fetchSplashAD(VivoSplash.this, VivoSplash.this);
            }

            @Override
            public void onAuthFailure(String[] failPermissions) {
                fetchSplashAD(VivoSplash.this, VivoSplash.this);
            }
        }).addPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE).
                addPermission(Manifest.permission.READ_EXTERNAL_STORAGE).
                addPermission(Manifest.permission.READ_PHONE_STATE).requestPermissions(this);
    }


    /**
     * Forwards the result so the presenter can fire the callbacks registered in
     * handleRuntimePermission.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        PermissionPresenter.getInstance().onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * Builds the request from the vivo spsid in Configure and starts loading; any exception while
     * building or loading skips straight to the game.
     */
    private void fetchSplashAD(Activity activity, SplashAdListener listener) {
        //获取开屏广告
        try {
            // Names longer than five characters are replaced by a fixed title; if the lookup
            // throws, APP_TITLE keeps its earlier value.
            String app_name = Utils.getString(activity, Utils.getStringId(activity, "app_name"));
            APP_TITLE = app_name;
            if (app_name.length() > 5) {
                APP_TITLE = "休闲游戏";
            }
        } catch (Exception e) {
        }
        APP_DESC = "经典趣味休闲小游戏";
        try {
            SplashAdParams.Builder builder = new SplashAdParams.Builder(Configure.getIdModel("vivo").getSpsid());
            //设置开屏超时时间
            builder.setFetchTimeout(FETCH_TIME_OUT);
            //设置应用的标题
            builder.setAppTitle(APP_TITLE);
            //设置应用的简单描述
            builder.setAppDesc(APP_DESC);
            //按当前屏幕方向设置开屏方向
            if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                builder.setSplashOrientation(2);
            } else {
                builder.setSplashOrientation(1);
            }
            vivoSplashAd = new VivoSplashAd(activity, listener, builder.build());
            // 开始请求
            vivoSplashAd.loadAd();
            // Both request records are written only after loadAd returns; if it throws they are
            // skipped.
            RecordAd.record(this, RecordAd.Type.Splash, RecordAd.Action.req);
            AdReqUtils.getInstance().setRecord(AdType.splash, AdType.request, location);
        } catch (Exception e) {
            e.printStackTrace();
            toNextActivity();
        }
    }

    /**
     * 广告被关闭
     */
    @Override
    public void onADDismissed() {
        // Goes through next() so a dismissal while the activity is paused does not start the game
        // in the background.
        next();
    }

    /**
     * 广告展现失败
     */
    @Override
    public void onNoAD(AdError error) {
        // A failed ad goes to the game at once, without checking canJump.
        RecordAd.record(this, RecordAd.Type.Splash, RecordAd.Action.fail);
        toNextActivity();
    }

    /**
     * 广告展示
     */
    @Override
    public void onADPresent() {
        AdReqUtils.getInstance().setRecord(AdType.splash, AdType.show, location);
        RecordAd.record(this, RecordAd.Type.Splash, RecordAd.Action.show);
    }

    /**
     * 广告被点击
     */
    @Override
    public void onADClicked() {
        AdReqUtils.getInstance().setRecord(AdType.splash, AdType.onclick, location);
        RecordAd.record(this, RecordAd.Type.Splash, RecordAd.Action.click);
    }

    /**
     * Example: if the ad is dismissed while the activity is resumed, canJump is true and the game
     * starts now. If it is dismissed while paused, canJump is only set here, and the next onResume
     * sees true and calls next() again, which then proceeds.
     */
    private void next() {
        if (canJump) {
            toNextActivity();
        } else {
            canJump = true;
        }
    }

    private void toNextActivity() {
        startActivity(new Intent(this, GameMain.class));
        finish();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Clears canJump so a dismissal during the pause only arms the jump instead of performing
        // it.
        canJump = false;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // True here only when a dismissal set canJump while the activity was paused.
        if (canJump) {
            //广告已关闭，回到前台后跳转
            next();
        }
        canJump = true;
    }

    @Override
    public void finish() {
        try {
            overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        } catch (Exception e) {
        }
        super.finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The ad is created only in fetchSplashAD, so it is null when the activity closes before
        // the request was made.
        if (vivoSplashAd != null) {
            vivoSplashAd.close();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back and Home are consumed so the splash cannot be left by key; every other key gets the
        // default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_HOME) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
