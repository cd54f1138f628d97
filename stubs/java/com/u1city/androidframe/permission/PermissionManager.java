// Stand-in for the u1city Android framework (not served): runtime permission requests.
package com.u1city.androidframe.permission;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.ContextCompat;

import com.u1city.androidframe.permission.callback.PermissionCallback;

import java.util.ArrayList;
import java.util.List;

/**
 * Asks for the permissions of the given groups that are not granted yet and tells the callback
 * whether all of them are granted. The request goes through a headless fragment, which receives
 * the user's answer.
 */
public class PermissionManager {
    private static final String TAG = "permission_request";
    private static final int REQUEST_CODE = 0x7e;

    private final Activity activity;
    private final PermissionCallback callback;

    private PermissionManager(Builder builder) {
        activity = builder.activity;
        callback = builder.callback;
    }

    public void requestPermissions(String[]... groups) {
        List<String> missing = new ArrayList<>();
        for (String[] group : groups) {
            for (String permission : group) {
                if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED
                        && !missing.contains(permission)) {
                    missing.add(permission);
                }
            }
        }
        if (missing.isEmpty()) {
            if (callback != null) {
                callback.onGranted();
            }
            return;
        }
        FragmentManager manager = ((FragmentActivity) activity).getSupportFragmentManager();
        RequestFragment fragment = new RequestFragment();
        fragment.callback = callback;
        fragment.permissions = missing.toArray(new String[0]);
        manager.beginTransaction().add(fragment, TAG).commitNowAllowingStateLoss();
        fragment.requestPermissions(fragment.permissions, REQUEST_CODE);
    }

    public static class RequestFragment extends Fragment {
        PermissionCallback callback;
        String[] permissions;

        @Override
        public void onRequestPermissionsResult(int requestCode, @NonNull String[] names, @NonNull int[] results) {
            boolean granted = results.length == names.length;
            for (int result : results) {
                granted &= result == PackageManager.PERMISSION_GRANTED;
            }
            if (getFragmentManager() != null) {
                getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            }
            if (callback != null) {
                if (granted) {
                    callback.onGranted();
                } else {
                    callback.onDenied();
                }
            }
        }
    }

    public static class Builder {
        private final Activity activity;
        private PermissionCallback callback;

        public Builder(Activity activity) {
            this.activity = activity;
        }

        public Builder setCallback(PermissionCallback callback) {
            this.callback = callback;
            return this;
        }

        public PermissionManager build() {
            return new PermissionManager(this);
        }
    }
}
