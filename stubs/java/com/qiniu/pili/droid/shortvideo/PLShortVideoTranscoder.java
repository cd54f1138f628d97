// Stand-in for the Qiniu PLDroid short-video SDK (not served; the device's codec and camera are not
// rebuilt): re-codes a video at another size. The output is a copy of the file that reports the
// new size.
package com.qiniu.pili.droid.shortvideo;

import android.content.Context;

import java.io.File;
import java.util.Collections;

public class PLShortVideoTranscoder {
    private final String source;
    private final String output;
    private FileJob job;

    public PLShortVideoTranscoder(Context context, String source, String output) {
        this.source = source;
        this.output = output;
    }

    /** False when the source is no file: nothing starts. */
    public boolean transcode(int width, int height, int bitrate, PLVideoSaveListener listener) {
        if (!new File(source).isFile()) {
            return false;
        }
        PLMediaFile file = new PLMediaFile(source);
        file.release();
        job = new FileJob(Collections.singletonList(source), output, file.getDurationMs(), width, height,
                file.getVideoRotation(), listener);
        job.start();
        return true;
    }

    public void cancelTranscode() {
        if (job != null) {
            job.cancel();
        }
    }
}
