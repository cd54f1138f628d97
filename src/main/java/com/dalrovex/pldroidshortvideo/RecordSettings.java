/*
 * Lookup tables that map a setting's index to a value of the short-video library: preview aspect
 * ratios, preview size levels and audio channel counts.
 */
package com.dalrovex.pldroidshortvideo;

import com.qiniu.pili.droid.shortvideo.PLCameraSetting;

/** The choices the recorder's settings are taken from, by index. */
public class RecordSettings {
    /**
     * Index 0 is 4:3 and index 1 is 16:9; any other index throws ArrayIndexOutOfBoundsException.
     */
    public static final PLCameraSetting.CAMERA_PREVIEW_SIZE_RATIO[] PREVIEW_SIZE_RATIO_ARRAY = {
            PLCameraSetting.CAMERA_PREVIEW_SIZE_RATIO.RATIO_4_3,
            PLCameraSetting.CAMERA_PREVIEW_SIZE_RATIO.RATIO_16_9
    };

    /**
     * Ordered from smallest to largest, so index 2 picks 480P and index 6 picks 1080P.
     */
    public static final PLCameraSetting.CAMERA_PREVIEW_SIZE_LEVEL[] PREVIEW_SIZE_LEVEL_ARRAY = {
            PLCameraSetting.CAMERA_PREVIEW_SIZE_LEVEL.PREVIEW_SIZE_LEVEL_240P,
            PLCameraSetting.CAMERA_PREVIEW_SIZE_LEVEL.PREVIEW_SIZE_LEVEL_360P,
            PLCameraSetting.CAMERA_PREVIEW_SIZE_LEVEL.PREVIEW_SIZE_LEVEL_480P,
            PLCameraSetting.CAMERA_PREVIEW_SIZE_LEVEL.PREVIEW_SIZE_LEVEL_540P,
            PLCameraSetting.CAMERA_PREVIEW_SIZE_LEVEL.PREVIEW_SIZE_LEVEL_576P,
            PLCameraSetting.CAMERA_PREVIEW_SIZE_LEVEL.PREVIEW_SIZE_LEVEL_720P,
            PLCameraSetting.CAMERA_PREVIEW_SIZE_LEVEL.PREVIEW_SIZE_LEVEL_1080P
    };

    /** 1: mono, 2: stereo. */
    public static final int[] AUDIO_CHANNEL_NUM_ARRAY = {1, 2};
}
