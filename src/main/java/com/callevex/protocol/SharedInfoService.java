/*
 * Each getInstance call returns a fresh object over the application context. All instances read
 * and write the same boolean key, which reads false until something sets it.
 */
package com.callevex.protocol;

import android.content.Context;

import com.xy.utils.SpUtils;

/**
 * The user's consent to the privacy protocol, kept in the stored values.
 */
public class SharedInfoService {
    private final Context context;

    private SharedInfoService(Context context) {
        this.context = context.getApplicationContext();
    }

    public static SharedInfoService getInstance(Context context) {
        return new SharedInfoService(context);
    }

    public boolean getIsAgreeProtocol() {
        return SpUtils.getBoolean(context, "isagreeprotocol");
    }

    public void setIsAgreeProtocol(boolean agree) {
        SpUtils.put(context, "isagreeprotocol", agree);
    }
}
