// Stand-in for the u1city Android framework (not served): the answer to a permission request.
package com.u1city.androidframe.permission.callback;

public interface PermissionCallback {
    void onGranted();

    void onDenied();
}
