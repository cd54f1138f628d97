// Stand-in for Matisse (not served): the kinds of file the picker offers, by file extension.
package com.zhihu.matisse;

import java.util.EnumSet;
import java.util.Set;

public enum MimeType {
    JPEG("jpg", "jpeg"), PNG("png"), GIF("gif"), BMP("bmp"), WEBP("webp"), MP4("mp4"), QUICKTIME("mov"), THREEGPP("3gp");

    final String[] extensions;

    MimeType(String... extensions) {
        this.extensions = extensions;
    }

    public static Set<MimeType> ofImage() {
        return EnumSet.of(JPEG, PNG, GIF, BMP, WEBP);
    }

    public static Set<MimeType> ofVideo() {
        // Matisse's own ofVideo also covers more types, such as MKV and WEBM.
        return EnumSet.of(MP4, QUICKTIME, THREEGPP);
    }
}
