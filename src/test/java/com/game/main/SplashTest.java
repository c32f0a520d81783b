/*
 * Exercises the VivoSplash screen: a full first launch through AppLauncher with its stored
 * counters, refusing the protocol, an ad shown after denied permissions with a pause across its
 * dismissal, and an ad failure. JUnit makes a new test object for each test, so the splash field
 * builds and sets up a fresh VivoSplash every time. Even the first test therefore has one running
 * beside the launcher's.
 */
package com.game.main;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Looper;

import com.callevex.manager.vivo.VivoSplash;
import com.callevex.protocol.SharedInfoService;
import com.vivo.ad.model.AdError;
import com.xy.utils.SpUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity.PermissionsRequest;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class SplashTest {
    final AppLauncher launcher = new AppLauncher();
    final ActivityController<VivoSplash> splash = Robolectric.buildActivity(VivoSplash.class).setup();

    void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    void protocol(int button) {
        // Idles for a second so tasks posted during setup run before the latest dialog is read.
        // idle(0) then runs whatever the click posted.
        idle(1000);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(button).performClick();
        idle(0);
    }

    String next() {
        return String.valueOf(shadowOf(splash.get()).getNextStartedActivity().getComponent());
    }

    @Test
    public void firstLaunchAgreesAndOpensGame() throws Exception {
        assertTrue(launcher.run() instanceof GameMain);
        assertTrue(SharedInfoService.getInstance(launcher.app).getIsAgreeProtocol());
        assertEquals(1, SpUtils.getInt(launcher.app, "Splash_req"));
        assertEquals(1, SpUtils.getInt(launcher.app, "Splash_show"));
    }

    @Test
    public void refusingProtocolClosesSplash() {
        protocol(AlertDialog.BUTTON_NEGATIVE);
        assertTrue(splash.get().isFinishing());
    }

    @Test
    public void deniedPermissionsStillShowAdAndDismissWhilePausedWaitsForResume() {
        protocol(AlertDialog.BUTTON_POSITIVE);
        PermissionsRequest asked = shadowOf(splash.get()).getLastRequestedPermission();
        // -1 is PERMISSION_DENIED. The three entries assume three permissions were requested.
        splash.get().onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{-1, -1, -1});
        idle(0);
        assertEquals(1, SpUtils.getInt(launcher.app, "Splash_show"));
        // Pausing before the 3000 ms dismissal checks that no activity is started while paused;
        // resume must then start GameMain.
        splash.pause();
        idle(3000);
        assertNull(shadowOf(splash.get()).getNextStartedActivity().getComponent());
        splash.resume();
        assertTrue(next().contains("GameMain"));
    }

    @Test
    public void failedAdOpensGame() {
        splash.get().onNoAD(new AdError("none"));
        assertTrue(next().contains("GameMain"));
        assertEquals(1, SpUtils.getInt(launcher.app, "Splash_fail"));
    }
}
