// Stand-in for the Qiniu PLDroid player (not served; no video is decoded here): a dark surface that
// "plays" a video by reporting its first frame, its size and, after its duration, its end.
package com.pili.pldroid.player.widget;

import android.content.Context;
import android.graphics.Color;
import android.media.MediaMetadataRetriever;
import android.util.AttributeSet;
import android.view.View;

import com.pili.pldroid.player.AVOptions;
import com.pili.pldroid.player.PLOnCompletionListener;
import com.pili.pldroid.player.PLOnErrorListener;
import com.pili.pldroid.player.PLOnInfoListener;
import com.pili.pldroid.player.PLOnVideoSizeChangedListener;

public class PLVideoTextureView extends View {
    private AVOptions options = new AVOptions();
    private PLOnInfoListener infoListener;
    private PLOnErrorListener errorListener;
    private PLOnVideoSizeChangedListener sizeListener;
    private PLOnCompletionListener completionListener;
    private String path;
    private final Runnable end = new Runnable() {
        @Override
        public void run() {
            if (completionListener != null) {
                completionListener.onCompletion();
            }
        }
    };

    public PLVideoTextureView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.BLACK);
    }

    /**
     * Kept but never read, so the options change nothing, unlike the PLDroid player, which applies
     * them.
     */
    public void setAVOptions(AVOptions options) {
        this.options = options;
    }

    /**
     * Empty here, so nothing replays, unlike the PLDroid player, which restarts a looping video.
     */
    public void setLooping(boolean looping) {
    }

    public void setMirror(boolean mirror) {
        setScaleX(mirror ? -1 : 1);
    }

    public void setOnInfoListener(PLOnInfoListener listener) {
        infoListener = listener;
    }

    public void setOnErrorListener(PLOnErrorListener listener) {
        errorListener = listener;
    }

    public void setOnVideoSizeChangedListener(PLOnVideoSizeChangedListener listener) {
        sizeListener = listener;
    }

    public void setOnCompletionListener(PLOnCompletionListener listener) {
        completionListener = listener;
    }

    public void setVideoPath(String path) {
        this.path = path;
    }

    /** Reads the video's facts (a local file; an address gives none) and reports them, then its end. */
    public void start() {
        if (path == null || path.isEmpty()) {
            if (errorListener != null) {
                errorListener.onError(-2);
            }
            return;
        }
        long duration = 0;
        int width = 0;
        int height = 0;
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(path);
            duration = Long.parseLong(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION));
            width = Integer.parseInt(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH));
            height = Integer.parseInt(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT));
        } catch (RuntimeException e) {
            // no facts to read: nothing to wait for
        } finally {
            try {
                retriever.release();
            } catch (Exception e) {
                // already released
            }
        }
        // Reported even when nothing could be read, so an unreadable file never reaches the error
        // listener, unlike the PLDroid player.
        if (infoListener != null) {
            infoListener.onInfo(3, 0);
        }
        if (sizeListener != null && width > 0 && height > 0) {
            sizeListener.onVideoSizeChanged(width, height);
        }
        removeCallbacks(end);
        postDelayed(end, duration);
    }

    public void stopPlayback() {
        removeCallbacks(end);
    }
}
