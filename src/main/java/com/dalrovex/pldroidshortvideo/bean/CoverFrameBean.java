/*
 * Pairs a decoded frame with the time in milliseconds it was taken at, so a picked thumbnail can
 * be traced back to its moment in the video.
 */
package com.dalrovex.pldroidshortvideo.bean;

import com.qiniu.pili.droid.shortvideo.PLVideoFrame;

/** A frame of the video and the time it was taken at. */
public class CoverFrameBean {
    private final long timeMs;
    private final PLVideoFrame frame;

    public CoverFrameBean(long timeMs, PLVideoFrame frame) {
        this.timeMs = timeMs;
        this.frame = frame;
    }

    public long getTimeMs() {
        return timeMs;
    }

    public PLVideoFrame getPLVideoFrame() {
        return frame;
    }
}
