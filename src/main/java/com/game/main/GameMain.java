package com.game.main;

import android.app.Activity;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.TextView;

import com.callevex.util.Utils;
import com.xy.customview.ViewUtils;

/**
 * The game's main screen. The game itself is not part of this project: this placeholder only shows
 * the app's name and hangs the hidden debug menu.
 */
public class GameMain extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView name = new TextView(this);
        name.setGravity(Gravity.CENTER);
        // The name is looked up by resource name. With no app_name string, the id is 0 and
        // getString throws.
        name.setText(Utils.getString(this, Utils.getStringId(this, "app_name")));
        setContentView(name);
        // Must come after setContentView. The debug menu test expects the menu's view to be the
        // content's second child.
        ViewUtils.setAuditview(this);
    }
}
