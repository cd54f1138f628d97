// Stand-in for the u1city Android framework (not served): which of the app's folders is meant.
package com.u1city.androidframe.common.file;

public class FileOptions {
    /** 10 the gallery; others the app's cache. */
    private int type;

    /** A file's path inside the folder of the type. */
    private String path;

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
