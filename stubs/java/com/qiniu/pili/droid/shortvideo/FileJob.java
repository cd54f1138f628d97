// Stand-in for the Qiniu PLDroid short-video SDK (not served; the device's codec and camera are not
// rebuilt): writes an output file from its sources on a worker thread (the stand-ins copy or join
// the bytes instead of coding video) and reports to the listener.
package com.qiniu.pili.droid.shortvideo;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.List;

class FileJob extends Thread {
    /** The output could not be written or a source not read. */
    static final int ERROR_IO = -1;
    /** There is nothing to write from. */
    static final int ERROR_NO_SOURCE = -2;

    private final List<String> sources;
    private final String output;
    private final long durationMs;
    private final int width;
    private final int height;
    private final int rotation;
    private final PLVideoSaveListener listener;
    private volatile boolean canceled;

    FileJob(List<String> sources, String output, long durationMs, int width, int height, int rotation, PLVideoSaveListener listener) {
        this.sources = sources;
        this.output = output;
        this.durationMs = durationMs;
        this.width = width;
        this.height = height;
        this.rotation = rotation;
        this.listener = listener;
        setDaemon(true);
    }

    void cancel() {
        canceled = true;
    }

    @Override
    public void run() {
        if (sources.isEmpty()) {
            listener.onSaveVideoFailed(ERROR_NO_SOURCE);
            return;
        }
        long total = 0;
        for (String source : sources) {
            total += new File(source).length();
        }
        File file = new File(output);
        file.getParentFile().mkdirs();
        long done = 0;
        byte[] buffer = new byte[64 * 1024];
        try (OutputStream out = new FileOutputStream(file)) {
            for (String source : sources) {
                try (InputStream in = new FileInputStream(source)) {
                    for (int n; !canceled && (n = in.read(buffer)) > 0; ) {
                        out.write(buffer, 0, n);
                        done += n;
                        listener.onProgressUpdate((float) done / total);
                    }
                }
            }
        } catch (IOException e) {
            file.delete();
            listener.onSaveVideoFailed(ERROR_IO);
            return;
        }
        if (canceled) {
            file.delete();
            listener.onSaveVideoCanceled();
            return;
        }
        PLMediaFile.written(output, durationMs, width, height, rotation);
        listener.onSaveVideoSuccess(output);
    }
}
