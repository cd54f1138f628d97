/*
 * Base for the steps after trimming. onCreate reads the video path and quits at once without one.
 * Otherwise it sets the subclass's layout, registers on EventBus, wires the toolbar's back and the
 * next button, and only then calls initStep. Subclasses supply getLayoutId, initStep and onNext.
 */
package com.dalrovex.pldroidshortvideo.view;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;

import com.dalrovex.pldroidshortvideo.ActionEvent;
import com.dalrovex.pldroidshortvideo.R;
import com.dalrovex.pldroidshortvideo.ShortVideoConstants;
import com.u1city.androidframe.common.text.StringUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * A step after the trim (edit, cover) on the video from MP4_PATH: back closes it, its next button
 * calls onNext(), and it closes once the video is published (ActionEvent).
 */
public abstract class VideoStepActivity extends AppCompatActivity {
    protected String mp4Path;

    protected abstract int getLayoutId();

    protected abstract void initStep();

    protected abstract void onNext();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mp4Path = getIntent().getStringExtra(ShortVideoConstants.EXTRA_MP4_PATH);
        // Returning before setContentView means no views exist and initStep never runs, so a
        // subclass's fields stay null in its later lifecycle methods.
        if (StringUtils.isEmpty(mp4Path)) {
            finish();
            return;
        }
        setContentView(getLayoutId());
        // Registered before initStep; onDestroy unregisters it.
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
                onNext();
            }
        });
        initStep();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ActionEvent event) {
        // Only type 0 finishes the screen; every other type is ignored.
        if (event.getType() == 0) {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
