/*
 * Gathers fixed keys, default effect levels and file locations shared by the short video screens.
 * The intent extra keys pair the launcher with the activities it opens, and the file paths place
 * every recording, edit, cover, trim and transcode output in one folder on external storage.
 */
package com.dalrovex.pldroidshortvideo;

import android.os.Environment;

/**
 * 常量类
 */

public final class ShortVideoConstants {
    /**
     * VideoActivityLauncher stores the source video path under this key for each screen it starts.
     */
    public static final String EXTRA_MP4_PATH = "MP4_PATH";
    public static final String EXTRA_COVER_PIC_PATH = "videoCoverPicPath";
    public static final String EXTRA_COVER_PIC_TIME = "videoCoverPicTime";

    /**
     * VideoRecordManager uses this as its initial beauty level when it creates the face beauty
     * setting.
     */
    public static final float DEFAULT_BEAUTY_LEVEL_A = 0.5f;
    public static final float DEFAULT_BEAUTY_LEVEL_B = 0.5f;

    public static final String BLUR_LEVEL_KEY = "blurLevel";
    public static final String CHEEK_THIN_KEY = "cheekThin";
    public static final String ENLARGE_EYE_KEY = "enlargeEye";
    public static final float DEFAULT_BLUR_MAX = 1.0f;
    public static final float DEFAULT_CHEEK_MAX = 1.0f;
    public static final float DEFAULT_ENLARGE_EYE = 0.5f;

    public static final float DEFAULT_FILTER_STRENGTH = 0.2f;

    public static final float DEFAULT_MIN_LEVEL_Q = 0.0f;
    public static final float DEFAULT_MIN_LEVEL_R = 0.0f;
    public static final float DEFAULT_MIN_LEVEL_S = 0.0f;

    public static final float DEFAULT_MAX_DURATION = 4.0f;

    public static final float DEFAULT_WHITEN_U = 0.4f;

    public static final float DEFAULT_WHITEN_V = 0.4f;

    public static final float DEFAULT_REDDEN_W = 0.4f;

    public static final float DEFAULT_REDDEN_X = 0.4f;

    public static final float DEFAULT_SPEED_Y = 0.6f;

    public static final float DEFAULT_SCALE_Z = 0.4f;

    /**
     * The folder is resolved once, when the class initializes. The trailing slash is required
     * because every path below is appended to it directly. VideoRecordManager passes this folder
     * to the recorder as its cache directory.
     */
    public static final String VIDEO_DIR = Environment.getExternalStorageDirectory() + "/AcmeShortVideo/";

    // 视频文件路径
    public static final String RECORD_FILE_PATH = VIDEO_DIR + "Acme_Record.mp4";
    public static final String EDITED_FILE_PATH = VIDEO_DIR + "Acme_Edited.mp4";
    public static final String COVER_FRAME_PATH = VIDEO_DIR + "cover_frame.jpg";
    public static final String TRIMMED_FILE_PATH = VIDEO_DIR + "trimmed.mp4";
    public static final String TRANSCODED_FILE_PATH = VIDEO_DIR + "transcoded.mp4";

}
