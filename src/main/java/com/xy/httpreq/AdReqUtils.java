/*
 * Sends events to the server as GET query paths on HttpjsonUtils' worker thread, behind any
 * request queued earlier, such as login. Replies and failures are discarded.
 */
package com.xy.httpreq;

import com.game.main.CmgameApplication;

public class AdReqUtils {
    private static AdReqUtils instance;

    public static synchronized AdReqUtils getInstance() {
        if (instance == null) {
            instance = new AdReqUtils();
        }
        return instance;
    }

    public void setEventsOther(Action type, Action name) {
        // For example, (activity, splash) gives /event?type=activity&name=splash.
        send("/event?type=" + type + "&name=" + name);
    }

    public void setRecord(AdType ad, AdType event, AdType location) {
        send("/event?ad=" + ad + "&event=" + event + "&location=" + location);
    }

    private void send(final String path) {
        HttpjsonUtils.EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                HttpjsonUtils.request(CmgameApplication.mContext, path);
            }
        });
    }
}
