// Stand-in for the Qiniu PLDroid short-video SDK (not served; the device's codec and camera are not
// rebuilt): cuts a video to a time range. The output is a copy of the whole file that reports the
// range's duration.
package com.qiniu.pili.droid.shortvideo;

import android.content.Context;

import java.util.Collections;

public class PLShortVideoTrimmer {
    public enum TRIM_MODE { FAST, ACCURATE }

    private final String source;
    private final String output;
    private FileJob job;

    public PLShortVideoTrimmer(Context context, String source, String output) {
        this.source = source;
        this.output = output;
    }

    /**
     * The mode is ignored here, so both modes give the same copy; in the SDK FAST cuts at key
     * frames and ACCURATE re-codes for an exact range.
     */
    public void trim(long startMs, long endMs, TRIM_MODE mode, PLVideoSaveListener listener) {
        PLMediaFile file = new PLMediaFile(source);
        file.release();
        job = new FileJob(Collections.singletonList(source), output, endMs - startMs,
                file.getVideoWidth(), file.getVideoHeight(), file.getVideoRotation(), listener);
        job.start();
    }

    public void cancelTrim() {
        if (job != null) {
            job.cancel();
        }
    }

    public void destroy() {
        cancelTrim();
    }
}
