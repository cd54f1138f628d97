/*
 * Cover-picking step. Once the strip is laid out, initStep starts FrameLoader on 8 evenly spaced
 * times. onFramesLoaded fills the strip and selects the first frame, and a tap changes the
 * selection. onNext decodes the chosen time at full size, saves it as JPEG and calls the
 * registered app method.
 */
package com.dalrovex.pldroidshortvideo.view;

import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.blankj.utilcode.util.ImageUtils;
import com.dalrovex.pldroidshortvideo.R;
import com.dalrovex.pldroidshortvideo.ReflectMethodRegistry;
import com.dalrovex.pldroidshortvideo.ShortVideoConstants;
import com.dalrovex.pldroidshortvideo.bean.CoverFrameBean;
import com.qiniu.pili.droid.shortvideo.PLMediaFile;
import com.u1city.androidframe.common.toast.ToastUtils;

import java.util.ArrayList;

/**
 * Cover step: a strip of 8 frames of the video from MP4_PATH; the picked one is shown large. Done
 * saves it at COVER_PATH and hands video, cover and cover time to the app's registered method
 * (the publish screen takes its own frame at COVER_FRAME_PATH and deletes the cover handed in).
 * The step closes once the video is published (ActionEvent).
 */
public class ShortVideoCoverActivity extends VideoStepActivity implements FrameLoader.FrameLoadListener {
    private static final int FRAME_COUNT = 8;
    /**
     * One fixed file, so each save overwrites the previous cover.
     */
    static final String COVER_PATH = ShortVideoConstants.VIDEO_DIR + "cover_pick.jpg";
    private PLMediaFile mediaFile;
    private FrameLoader frameLoader;
    private LinearLayout frameList;
    private ImageView coverImage;
    /**
     * Set by select; it stays 0 until a frame is selected.
     */
    private long coverTimeMs;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_short_video_cover;
    }

    @Override
    protected void onNext() {
        saveCover();
    }

    @Override
    protected void initStep() {
        coverImage = (ImageView) findViewById(R.id.cover);
        frameList = (LinearLayout) findViewById(R.id.video_frame_list);
        mediaFile = new PLMediaFile(mp4Path);
        frameLoader = new FrameLoader(this);
        // Posted so that it runs after the strip has been measured; before layout, getWidth() is
        // 0.
        frameList.post(new Runnable() {
            @Override
            public void run() {
                int width = frameList.getWidth() / FRAME_COUNT;
                ArrayList<Long> times = new ArrayList<>();
                for (int i = 0; i < FRAME_COUNT; i++) {
                    // Multiplying before dividing keeps the spacing even: a 10000 ms video gives
                    // 0, 1250, 2500 … 8750 ms, so the very end is never sampled.
                    times.add(mediaFile.getDurationMs() * i / FRAME_COUNT);
                }
                // Each thumbnail is a 9:16 cell one eighth of the strip's width, e.g. a 720 px
                // strip gives 90 × 160. Passing true asks for key frames.
                frameLoader.loadFrames(mediaFile, times, true, width, width * 16 / 9);
            }
        });
    }

    @Override
    public void onFramesLoaded(ArrayList<CoverFrameBean> frames) {
        int width = frameList.getWidth() / FRAME_COUNT;
        for (final CoverFrameBean frame : frames) {
            View frameView = LayoutInflater.from(this).inflate(R.layout.frame_trim_item, frameList, false);
            ImageView thumbnail = (ImageView) frameView.findViewById(R.id.thumbnail);
            thumbnail.setImageBitmap(frame.getPLVideoFrame().toBitmap());
            // The frame carries its own rotation, and it is applied to the view rather than to the
            // bitmap.
            thumbnail.setRotation(frame.getPLVideoFrame().getRotation());
            frameView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    select(v, frame);
                }
            });
            frameList.addView(frameView, new LinearLayout.LayoutParams(width, width * 16 / 9));
        }
        // Preselects the first frame so that a cover time exists. An empty list leaves coverTimeMs
        // at 0 and nothing highlighted.
        if (!frames.isEmpty()) {
            select(frameList.getChildAt(0), frames.get(0));
        }
    }

    private void select(View frameView, CoverFrameBean frame) {
        coverTimeMs = frame.getTimeMs();
        coverImage.setImageBitmap(frame.getPLVideoFrame().toBitmap());
        coverImage.setRotation(frame.getPLVideoFrame().getRotation());
        for (int i = 0; i < frameList.getChildCount(); i++) {
            frameList.getChildAt(i).setAlpha(frameList.getChildAt(i) == frameView ? 1f : 0.4f);
        }
    }

    private void saveCover() {
        // Decodes the frame again at the video's own size, so the saved cover is full resolution
        // rather than the small thumbnail.
        Bitmap cover = mediaFile.getVideoFrameByTime(coverTimeMs, true, mediaFile.getVideoWidth(), mediaFile.getVideoHeight()).toBitmap();
        if (!ImageUtils.save(cover, COVER_PATH, Bitmap.CompressFormat.JPEG)) {
            ToastUtils.show(this, "封面保存失败");
            return;
        }
        // The registered method receives this activity, the video path, the cover path and the
        // cover time, in that order.
        ReflectMethodRegistry.getInstance().invokeMethod.invoke(this, mp4Path, COVER_PATH, coverTimeMs);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (frameLoader != null) {
            frameLoader.release();
            // The media file is released only when initStep has run, which is exactly when
            // frameLoader is non-null.
            mediaFile.release();
        }
    }
}
