/*
 * Loads configure.properties from the assets once per process and serves its entries as text or
 * numbers. getIdModel reads "<platform>.spsid" through the context that CmgameApplication keeps
 * from onCreate, so it only works after that has run. copy puts text on the system clipboard.
 */
package com.callevex.sdk;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

import com.game.main.CmgameApplication;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

public class Configure {
    private static Properties properties;

    private static synchronized Properties get(Context context) {
        // A missing or unreadable asset only prints the error. The empty Properties stays cached,
        // so the file is never retried and every key then reads as "".
        if (properties == null) {
            properties = new Properties();
            try (InputStream in = context.getAssets().open("configure.properties")) {
                properties.load(in);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return properties;
    }

    public static String getString(Context context, String key) {
        return get(context).getProperty(key, "");
    }

    /** 0 when the setting is missing or not a number. */
    public static int getInt(Context context, String key) {
        try {
            // trim lets " 12 " parse as 12, while "12a" throws and gives 0.
            return Integer.parseInt(getString(context, key).trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public static IdModel getIdModel(String platform) {
        return new IdModel(getString(CmgameApplication.mContext, platform + ".spsid"));
    }

    public static void copy(String text, Activity activity) {
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        clipboard.setPrimaryClip(ClipData.newPlainText("text", text));
    }

    public static class IdModel {
        private final String spsid;

        IdModel(String spsid) {
            this.spsid = spsid;
        }

        public String getSpsid() {
            return spsid;
        }
    }
}
