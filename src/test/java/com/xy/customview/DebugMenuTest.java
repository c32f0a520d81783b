/*
 * Opens GameMain's debug menu by tapping and checks three of its five items. Item 0 sets "inAudit"
 * to 1 and then to 2 across two confirmations. Item 2 puts the stored "loginjson" text on the
 * clipboard. Item 3 empties the stored values and finishes the activity.
 */
package com.xy.customview;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.ClipboardManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.game.main.GameMain;
import com.xy.utils.SpUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class DebugMenuTest {
    final Application app = RuntimeEnvironment.getApplication();
    final GameMain game = Robolectric.buildActivity(GameMain.class).setup().get();

    /** Taps six times (the menu stays shut until the sixth) and picks an item. */
    void pick(int item) {
        // The tap target is the first child of the second view in the content frame. Index 0 is
        // the TextView that GameMain passes to setContentView, so anything added later sits at
        // index 1 or beyond.
        View target = ((ViewGroup) ((ViewGroup) game.findViewById(android.R.id.content)).getChildAt(1)).getChildAt(0);
        int shown = ShadowDialog.getShownDialogs().size();
        for (int i = 0; i < 5; i++) {
            target.performClick();
        }
        // Counting before and after keeps dialogs from earlier picks out of the check that five
        // taps open nothing.
        assertEquals(shown, ShadowDialog.getShownDialogs().size());
        target.performClick();
        AlertDialog menu = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(5, shadowOf(menu).getItems().length);
        shadowOf(menu).clickOnItem(item);
        // Lets tasks the item posted with up to a second's delay run before the test asserts.
        idle(1000);
    }

    void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    void confirm() {
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle(0);
    }

    @Test
    public void auditToggleStoresFormalThenAudit() {
        pick(0);
        confirm();
        assertEquals(1, SpUtils.getInt(app, "inAudit"));
        pick(0);
        confirm();
        assertEquals(2, SpUtils.getInt(app, "inAudit"));
    }

    @Test
    public void paramsCopiesLoginJson() {
        SpUtils.put(app, "loginjson", "{\"serverVersion\":7}");
        pick(2);
        assertEquals("{\"serverVersion\":7}", ((ClipboardManager) app.getSystemService("clipboard")).getPrimaryClip().getItemAt(0).getText());
    }

    @Test
    public void clearCacheWipesValuesAndCloses() {
        SpUtils.put(app, "issplash", true);
        pick(3);
        assertTrue(app.getSharedPreferences("xy_sp", 0).getAll().isEmpty());
        assertTrue(game.isFinishing());
    }
}
