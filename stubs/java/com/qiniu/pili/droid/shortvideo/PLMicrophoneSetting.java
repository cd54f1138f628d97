// Stand-in for the Qiniu PLDroid short-video SDK (not served; the device's codec and camera are not
// rebuilt): how the microphone is read.
package com.qiniu.pili.droid.shortvideo;

import android.media.AudioFormat;
import android.media.MediaRecorder;
import android.media.audiofx.AcousticEchoCanceler;
import android.media.audiofx.NoiseSuppressor;

/**
 * No getter exposes these values, so nothing records sound with them in this stub.
 */
public class PLMicrophoneSetting {
    private int audioSource = MediaRecorder.AudioSource.MIC;
    private int audioFormat = AudioFormat.ENCODING_PCM_16BIT;
    private int channelConfig = AudioFormat.CHANNEL_IN_MONO;
    private int sampleRate = 44100;
    private boolean nsEnabled;
    private boolean aecEnabled;

    public void setAudioSource(int audioSource) {
        this.audioSource = audioSource;
    }

    public void setAudioFormat(int audioFormat) {
        this.audioFormat = audioFormat;
    }

    public void setChannelConfig(int channelConfig) {
        this.channelConfig = channelConfig;
    }

    public void setSampleRate(int sampleRate) {
        this.sampleRate = sampleRate;
    }

    /** Noise suppression; false when it is asked for and the device has none. */
    public boolean setNSEnabled(boolean enabled) {
        nsEnabled = enabled && NoiseSuppressor.isAvailable();
        return nsEnabled == enabled;
    }

    /** Echo cancelling; false when it is asked for and the device has none. */
    public boolean setAECEnabled(boolean enabled) {
        aecEnabled = enabled && AcousticEchoCanceler.isAvailable();
        return aecEnabled == enabled;
    }
}
