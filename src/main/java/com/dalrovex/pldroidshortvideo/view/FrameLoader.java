/*
 * Decodes the frames on a worker thread, one thread per loadFrames call, and posts the whole list
 * to the main thread once all are done. release drops the listener and interrupts the worker, so a
 * late result is thrown away.
 */
package com.dalrovex.pldroidshortvideo.view;

import android.os.Handler;
import android.os.Looper;

import com.dalrovex.pldroidshortvideo.bean.CoverFrameBean;
import com.qiniu.pili.droid.shortvideo.PLMediaFile;

import java.util.ArrayList;
import java.util.List;

/** Takes a video's frames at the given times off the main thread and hands them over on it. */
public class FrameLoader {
    public interface FrameLoadListener {
        void onFramesLoaded(ArrayList<CoverFrameBean> frames);
    }

    /**
     * Bound to the main looper, so onFramesLoaded always runs on the UI thread.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private FrameLoadListener listener;
    private Thread worker;

    public FrameLoader(FrameLoadListener listener) {
        this.listener = listener;
    }

    /**
     * Each call starts a new thread and overwrites worker, so release interrupts only the thread
     * started last.
     */
    public void loadFrames(final PLMediaFile mediaFile, final List<Long> times, final boolean keyFrame, final int width, final int height) {
        worker = new Thread(new Runnable() {
            @Override
            public void run() {
                final ArrayList<CoverFrameBean> frames = new ArrayList<>();
                for (Long time : times) {
                    // Checked only between frames, so an interrupt stops the loop at the next time
                    // and the thread ends without posting anything.
                    if (Thread.currentThread().isInterrupted()) {
                        return;
                    }
                    frames.add(new CoverFrameBean(time, mediaFile.getVideoFrameByTime(time, keyFrame, width, height)));
                }
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (listener != null) {
                            listener.onFramesLoaded(frames);
                        }
                    }
                });
            }
        });
        worker.start();
    }

    /** Stops loading; the listener hears nothing more. */
    public void release() {
        listener = null;
        if (worker != null) {
            worker.interrupt();
        }
    }
}
