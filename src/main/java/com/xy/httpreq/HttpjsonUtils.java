/*
 * Runs the login request and turns its encrypted reply into a JSONObject, which getInt reads, and
 * keeps the decrypted text under "loginjson" in the stored values. jsonstr keeps the raw reply, or
 * null when the request failed. getInt gives 0 for every key until a login has succeeded.
 * AdReqUtils sends its events through request as well.
 */
package com.xy.httpreq;

import android.content.Context;

import com.callevex.sdk.Configure;
import com.xy.utils.AES;
import com.xy.utils.DeviceUtils;
import com.xy.utils.SpUtils;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The SDK server's login answer. Requests run in turn on EXECUTOR, off the main thread.
 */
public class HttpjsonUtils {
    static final ExecutorService EXECUTOR = Executors.newSingleThreadExecutor();
    public static String jsonstr;
    private static HttpjsonUtils instance;
    private JSONObject json;

    public static synchronized HttpjsonUtils getInstance() {
        if (instance == null) {
            instance = new HttpjsonUtils();
        }
        return instance;
    }

    public void login(final Context context) {
        final String path = "/login?package=" + context.getPackageName() + "&version=" + DeviceUtils.getAppVersionCode(context);
        EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                jsonstr = request(context, path);
                // A failed request leaves null, and decode also gives null for text that does not
                // decrypt. In both cases nothing is stored and getInt keeps giving 0.
                String decoded = AES.decode(jsonstr);
                if (decoded == null) {
                    return;
                }
                try {
                    json = new JSONObject(decoded);
                    SpUtils.put(context, "loginjson", decoded);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    public int getInt(String key) {
        return json == null ? 0 : json.optInt(key);
    }

    /** Null when the server cannot be reached. */
    static String request(Context context, String path) {
        try {
            // The path is appended to the server setting as plain text, so that setting needs a
            // scheme and host. An empty setting makes a malformed URL, which is an IOException and
            // gives null; an HTTP error status gives null as well.
            HttpURLConnection connection = (HttpURLConnection) new URL(Configure.getString(context, "server") + path).openConnection();
            connection.setConnectTimeout(3000);
            connection.setReadTimeout(3000);
            try (InputStream in = connection.getInputStream()) {
                return new String(in.readAllBytes(), StandardCharsets.UTF_8);
            }
        } catch (IOException e) {
            return null;
        }
    }
}
