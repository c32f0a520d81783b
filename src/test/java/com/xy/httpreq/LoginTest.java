/*
 * Starts the local server on port 18080 with serverVersion 7. It then waits up to five seconds of
 * real time (100 polls of 50 ms) for the login queued by the application's onCreate to store
 * "loginjson". Last, it checks the parsed serverVersion and the package name that the app sent.
 */
package com.xy.httpreq;

import static org.junit.Assert.*;

import android.content.Context;

import com.xy.server.SdkServer;
import com.xy.utils.SpUtils;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LoginTest {
    @BeforeClass
    public static void startServer() throws Exception {
        SdkServer.main(new String[]{"18080", "7"});
    }

    @Test
    public void appStartLogsIn() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        for (int i = 0; i < 100 && SpUtils.getStr(app, "loginjson").isEmpty(); i++) {
            Thread.sleep(50);
        }
        assertEquals(7, HttpjsonUtils.getInstance().getInt("serverVersion"));
        assertTrue(SpUtils.getStr(app, "loginjson").contains("\"package\":\"com.game.main\""));
    }
}
