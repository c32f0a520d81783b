// Stand-in for the vivo ad SDK (an ad service, not rebuilt here). It fetches no ad: it lays a
// placeholder block with the app's title and description over the activity for a few seconds.
package com.vivo.mobilead.splash;

import android.app.Activity;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

import com.vivo.ad.model.AdError;
import com.vivo.ad.splash.SplashAdListener;

public class VivoSplashAd {
    private final Activity activity;
    private final SplashAdListener listener;
    private final SplashAdParams params;
    private final Handler handler = new Handler(Looper.getMainLooper());

    public VivoSplashAd(Activity activity, SplashAdListener listener, SplashAdParams params) {
        this.activity = activity;
        this.listener = listener;
        this.params = params;
    }

    public void loadAd() {
        handler.post(() -> {
            if (params.positionId == null || params.positionId.isEmpty()) {
                listener.onNoAD(new AdError("no position id"));
                return;
            }
            TextView ad = new TextView(activity);
            ad.setText("广告\n" + params.title + "\n" + params.desc);
            ad.setTextSize(24);
            ad.setGravity(Gravity.CENTER);
            ad.setTextColor(Color.WHITE);
            ad.setBackgroundColor(Color.rgb(0, 90, 200));
            ad.setOnClickListener(view -> listener.onADClicked());
            activity.addContentView(ad, new ViewGroup.LayoutParams(-1, -1));
            listener.onADPresent();
            handler.postDelayed(() -> {
                ((ViewGroup) ad.getParent()).removeView(ad);
                listener.onADDismissed();
            }, 3000);
        });
    }

    /** Drops what is still pending. */
    public void close() {
        handler.removeCallbacksAndMessages(null);
    }
}
