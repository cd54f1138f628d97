// Stand-in for the u1city Android framework (not served): which of the app's folders is meant.
package com.u1city.androidframe.common.file;

public class FileOptions {
    /** 10 the gallery; others the app's cache. */
    private int type;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
