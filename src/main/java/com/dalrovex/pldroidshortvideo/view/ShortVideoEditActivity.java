package com.dalrovex.pldroidshortvideo.view;

import android.media.MediaPlayer;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.VideoView;

import com.dalrovex.pldroidshortvideo.ActionEvent;
import com.dalrovex.pldroidshortvideo.R;
import com.dalrovex.pldroidshortvideo.ShortVideoConstants;
import com.dalrovex.pldroidshortvideo.VideoActivityLauncher;
import com.u1city.androidframe.common.text.StringUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/** Edit step: plays the video from MP4_PATH over and over; next goes to the cover step. */
public class ShortVideoEditActivity extends AppCompatActivity {
    private String mp4Path;
    private VideoView videoView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mp4Path = getIntent().getStringExtra(ShortVideoConstants.EXTRA_MP4_PATH);
        if (StringUtils.isEmpty(mp4Path)) {
            finish();
            return;
        }
        setContentView(R.layout.activity_short_video_edit);
        EventBus.getDefault().register(this);
        ((Toolbar) findViewById(R.id.toolbar)).setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.next_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VideoActivityLauncher.startCoverActivity(ShortVideoEditActivity.this, mp4Path);
            }
        });
        videoView = (VideoView) findViewById(R.id.preview);
        videoView.setVideoPath(mp4Path);
        videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                videoView.start();
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ActionEvent event) {
        if (event.getType() == 0) {
            finish();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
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

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
