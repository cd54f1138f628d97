// Stand-in for the Qiniu PLDroid short-video SDK (not served; the device's codec and camera are not
// rebuilt): a video file's duration, size and frames, as MediaMetadataRetriever reads them.
package com.qiniu.pili.droid.shortvideo;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.media.MediaMetadataRetriever;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class PLMediaFile {
    /** The facts of the files the stand-ins wrote (their bytes are copies): duration, width, height, rotation. */
    private static final Map<String, long[]> WRITTEN = new ConcurrentHashMap<>();

    private final MediaMetadataRetriever retriever = new MediaMetadataRetriever();
    private final long durationMs;
    private final int width;
    private final int height;
    private final int rotation;

    public PLMediaFile(String path) {
        try {
            retriever.setDataSource(path);
        } catch (RuntimeException e) {
            // not a readable video: its facts stay 0 and its frames are plain
        }
        long[] facts = WRITTEN.get(path);
        if (facts == null) {
            facts = new long[]{metadata(MediaMetadataRetriever.METADATA_KEY_DURATION),
                    metadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH),
                    metadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT),
                    metadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION)};
        }
        durationMs = facts[0];
        width = (int) facts[1];
        height = (int) facts[2];
        rotation = (int) facts[3];
    }

    static void written(String path, long durationMs, int width, int height, int rotation) {
        WRITTEN.put(path, new long[]{durationMs, width, height, rotation});
    }

    private long metadata(int key) {
        try {
            return Long.parseLong(retriever.extractMetadata(key));
        } catch (RuntimeException e) {
            return 0;
        }
    }

    public long getDurationMs() {
        return durationMs;
    }

    public int getVideoWidth() {
        return width;
    }

    public int getVideoHeight() {
        return height;
    }

    int getVideoRotation() {
        return rotation;
    }

    /**
     * The frame at the time, scaled to width x height (the video's size where they are 0). Where
     * the file gives no picture, the frame is a plain grey that lightens along the video.
     */
    public PLVideoFrame getVideoFrameByTime(long timeMs, boolean keyFrame, int width, int height) {
        int w = width > 0 ? width : this.width > 0 ? this.width : 720;
        int h = height > 0 ? height : this.height > 0 ? this.height : 1280;
        Bitmap bitmap = null;
        try {
            bitmap = retriever.getFrameAtTime(timeMs * 1000, keyFrame
                    ? MediaMetadataRetriever.OPTION_CLOSEST_SYNC : MediaMetadataRetriever.OPTION_CLOSEST);
        } catch (RuntimeException e) {
            // no picture in the file
        }
        if (bitmap == null) {
            int grey = 0x50 + (int) (0x80 * Math.min(1, durationMs > 0 ? (double) timeMs / durationMs : 0));
            bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
            bitmap.eraseColor(Color.rgb(grey, grey, grey));
        } else if (bitmap.getWidth() != w || bitmap.getHeight() != h) {
            bitmap = Bitmap.createScaledBitmap(bitmap, w, h, true);
        }
        return new PLVideoFrame(bitmap, rotation);
    }

    public void release() {
        try {
            retriever.release();
        } catch (Exception e) {
            // already released
        }
    }
}
