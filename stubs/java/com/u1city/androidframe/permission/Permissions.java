// Stand-in for the u1city Android framework (not served): the permission groups it asks for.
package com.u1city.androidframe.permission;

import android.Manifest;

public final class Permissions {
    public static final String[] CAMERA = {Manifest.permission.CAMERA};
    public static final String[] MICROPHONE = {Manifest.permission.RECORD_AUDIO};
    public static final String[] STORAGE = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};

    private Permissions() {
    }
}
