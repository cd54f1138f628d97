// Stand-in for the Qiniu PLDroid short-video SDK (not served; the device's codec and camera are not
// rebuilt): how the recorded sound is coded.
package com.qiniu.pili.droid.shortvideo;

/**
 * Stored only; this stub encodes no sound with these.
 */
public class PLAudioEncodeSetting {
    private int bitrate = 44100;
    private int sampleRate = 44100;
    private int channels = 1;
    private boolean hwCodecEnabled = true;

    public void setBitrate(int bitrate) {
        this.bitrate = bitrate;
    }

    public void setSampleRate(int sampleRate) {
        this.sampleRate = sampleRate;
    }

    public void setChannels(int channels) {
        this.channels = channels;
    }

    public void setHWCodecEnabled(boolean enabled) {
        hwCodecEnabled = enabled;
    }
}
