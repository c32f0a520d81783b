/*
 * Collects runtime permissions and reports the outcome to one PermissionView. Calls must go init,
 * then addPermission for each permission, then requestPermissions; without init the view is null
 * and the first report throws. The activity has to pass its onRequestPermissionsResult here, since
 * that is the only call that reports after a system prompt. The shared instance keeps the list and
 * view between uses, which is why init clears the list.
 */
package com.xy.utils;

import android.app.Activity;
import android.content.pm.PackageManager;

import java.util.ArrayList;
import java.util.List;

public class PermissionPresenter {
    private static final int REQUEST_CODE = 1001;
    private static PermissionPresenter instance;
    private final List<String> permissions = new ArrayList<>();
    private PermissionView view;

    public interface PermissionView {
        void onAuthSuccess();

        void onAuthFailure(String[] failPermissions);
    }

    public static synchronized PermissionPresenter getInstance() {
        if (instance == null) {
            instance = new PermissionPresenter();
        }
        return instance;
    }

    public PermissionPresenter init(PermissionView view) {
        this.view = view;
        permissions.clear();
        return this;
    }

    public PermissionPresenter addPermission(String permission) {
        // Duplicates stay: a permission added twice is checked twice and, if missing, requested
        // twice.
        permissions.add(permission);
        return this;
    }

    /** Asks only for what is not granted yet, and answers at once when everything is. */
    public void requestPermissions(Activity activity) {
        List<String> missing = new ArrayList<>();
        for (String permission : permissions) {
            if (activity.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        if (missing.isEmpty()) {
            view.onAuthSuccess();
        } else {
            activity.requestPermissions(missing.toArray(new String[0]), REQUEST_CODE);
        }
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        List<String> denied = new ArrayList<>();
        // Counts only what the system returned. An empty result, as after an interrupted request,
        // has no denials and reports success.
        for (int i = 0; i < permissions.length; i++) {
            if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                denied.add(permissions[i]);
            }
        }
        if (denied.isEmpty()) {
            view.onAuthSuccess();
        } else {
            view.onAuthFailure(denied.toArray(new String[0]));
        }
    }
}
