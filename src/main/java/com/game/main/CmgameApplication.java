/*
 * Keeps itself as a static context for code that has none, then queues the background login
 * request.
 */
package com.game.main;

import android.app.Application;
import android.content.Context;

import com.xy.httpreq.HttpjsonUtils;

public class CmgameApplication extends Application {
    public static Context mContext;

    @Override
    public void onCreate() {
        super.onCreate();
        mContext = this;
        HttpjsonUtils.getInstance().login(this);
    }
}
