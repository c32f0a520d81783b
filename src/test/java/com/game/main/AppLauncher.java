/*
 * Each run works in passes of 500 ms of simulated time. In each pass it presses the positive
 * button of the latest showing dialog, grants and answers any permission request it has not seen,
 * prints the visible text when it changes, and returns the first activity started. The run fails
 * after twenty passes, which is ten simulated seconds. SplashTest also uses run and app.
 */
package com.game.main;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.PermissionsRequest;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

/**
 * Not a test: launches the app twice as Android does and plays the user, printing each screen until
 * GameMain is in front.
 */
@RunWith(RobolectricTestRunner.class)
public class AppLauncher {
    final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void launch() throws Exception {
        run();
        run();
        System.out.println("stored values: " + app.getSharedPreferences("xy_sp", 0).getAll());
    }

    Activity start(Intent intent) throws Exception {
        // setup takes the activity through create, start and resume before returning, as a real
        // launch would.
        Activity activity = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
        System.out.println("in front: " + activity.getClass().getSimpleName());
        return activity;
    }

    Activity run() throws Exception {
        Activity splash = start(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
        String shown = "";
        PermissionsRequest answered = null;
        for (int i = 0; i < 20; i++) {
            // Advances the main looper's clock and runs whatever falls due, so a task posted 3000
            // ms after the start runs on the sixth pass.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
            if (dialog != null && dialog.isShowing()) {
                System.out.println("dialog: " + shadowOf(dialog).getTitle() + "\n  " + shadowOf(dialog).getMessage() + "\n  -> agree");
                dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
            }
            PermissionsRequest asked = shadowOf(splash).getLastRequestedPermission();
            // Compared by identity, so each request is answered once, while a later request, being
            // a new object, is answered too.
            if (asked != null && asked != answered) {
                answered = asked;
                System.out.println("permissions asked: " + String.join(", ", asked.requestedPermissions) + " -> grant");
                shadowOf(app).grantPermissions(asked.requestedPermissions);
                // A zero-filled array reports every permission as granted, since
                // PERMISSION_GRANTED is 0. Robolectric only records the request, so the result is
                // delivered here by hand.
                splash.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[asked.requestedPermissions.length]);
            }
            String text = texts(splash.getWindow().getDecorView());
            if (!text.equals(shown)) {
                System.out.println("screen: " + (shown = text));
            }
            // getNextStartedActivity also removes the intent from the queue, so each start is seen
            // once. Intents without a component are skipped.
            Intent next = shadowOf(splash).getNextStartedActivity();
            if (next != null && next.getComponent() != null) {
                return start(next);
            }
        }
        throw new AssertionError("GameMain never came to the front");
    }

    static String texts(View view) {
        String out = view instanceof TextView ? ((TextView) view).getText().toString().replace('\n', ' ') + " " : "";
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            out += texts(((ViewGroup) view).getChildAt(i));
        }
        return out;
    }
}
