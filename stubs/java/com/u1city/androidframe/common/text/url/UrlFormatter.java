// Stand-in for the u1city Android framework (not served): joins a base address and a path.
package com.u1city.androidframe.common.text.url;

public class UrlFormatter {
    /**
     * The path under the base, or the path itself when it is a whole address or the base is
     * empty; an empty path stays empty. The mode is not used here.
     */
    public static String format(String base, String path, int mode) {
        if (path == null || path.isEmpty()) {
            return "";
        }
        if (base == null || base.isEmpty() || path.contains("://")) {
            return path;
        }
        return base.endsWith("/") || path.startsWith("/") ? base + path : base + "/" + path;
    }
}
