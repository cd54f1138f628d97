/*
 * Preview step: the VideoView loops the clip by restarting when it completes. It plays while the
 * screen is resumed and pauses with it, and next opens the cover step on the same path.
 */
package com.dalrovex.pldroidshortvideo.view;

import android.media.MediaPlayer;
import android.widget.VideoView;

import com.dalrovex.pldroidshortvideo.R;
import com.dalrovex.pldroidshortvideo.VideoActivityLauncher;

/** Edit step: plays the video from MP4_PATH over and over; next goes to the cover step. */
public class ShortVideoEditActivity extends VideoStepActivity {
    private VideoView videoView;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_short_video_edit;
    }

    @Override
    protected void onNext() {
        // Only the path is passed on; this screen stays open beneath the cover step until it
        // finishes.
        VideoActivityLauncher.startCoverActivity(this, mp4Path);
    }

    @Override
    protected void initStep() {
        videoView = (VideoView) findViewById(R.id.preview);
        videoView.setVideoPath(mp4Path);
        videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                videoView.start();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Null when onCreate quit early for a missing path, because initStep never ran then.
        if (videoView != null) {
            videoView.start();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (videoView != null) {
            videoView.pause();
        }
    }
}
