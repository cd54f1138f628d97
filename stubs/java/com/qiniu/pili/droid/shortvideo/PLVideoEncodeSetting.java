// Stand-in for the Qiniu PLDroid short-video SDK (not served; the device's codec and camera are not
// rebuilt): how the recorded video is coded.
package com.qiniu.pili.droid.shortvideo;

import android.content.Context;

public class PLVideoEncodeSetting {
    public enum BitrateMode { QUALITY_PRIORITY, BITRATE_PRIORITY }

    public enum ProfileMode { BASELINE, MAIN, HIGH }

    private int width = 720;
    private int height = 1280;
    private int bitrate = 1000 * 1000;
    private int fps = 25;
    /**
     * The bitrate mode, profile, hardware codec and metadata rotation are only stored, since
     * nothing is encoded here; in the SDK they steer the encoder.
     */
    private BitrateMode bitrateMode = BitrateMode.QUALITY_PRIORITY;
    private ProfileMode profileMode = ProfileMode.BASELINE;
    private boolean hwCodecEnabled = true;
    private boolean constFrameRateEnabled;
    private int rotationInMetadata;

    public PLVideoEncodeSetting(Context context) {
    }

    public void setPreferredEncodingSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public int getVideoEncodingWidth() {
        return width;
    }

    public int getVideoEncodingHeight() {
        return height;
    }

    public void setEncodingBitrate(int bitrate) {
        this.bitrate = bitrate;
    }

    public int getEncodingBitrate() {
        return bitrate;
    }

    public void setEncodingFps(int fps) {
        this.fps = fps;
    }

    public int getVideoEncodingFps() {
        return fps;
    }

    public void setEncodingBitrateMode(BitrateMode mode) {
        bitrateMode = mode;
    }

    public void setProfileMode(ProfileMode mode) {
        profileMode = mode;
    }

    public void setHWCodecEnabled(boolean enabled) {
        hwCodecEnabled = enabled;
    }

    public void setConstFrameRateEnabled(boolean enabled) {
        constFrameRateEnabled = enabled;
    }

    public boolean IsConstFrameRateEnabled() {
        return constFrameRateEnabled;
    }

    public void setRotationInMetadata(int rotation) {
        rotationInMetadata = rotation;
    }
}
