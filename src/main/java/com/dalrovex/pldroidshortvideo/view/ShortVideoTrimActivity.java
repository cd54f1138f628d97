/*
 * Lets the user pick a time range of the MP4 whose path arrives as an intent extra, trims that
 * range and, when needed, transcodes the result before opening the edit screen. onCreate reads the
 * path, and initPlayer reads the media info and registers one-shot layout listeners. Once the
 * thumbnail strip has a width, eight frames are requested from FrameLoader, and onFramesLoaded
 * fills the strip, places the handles and turns on dragging. Releasing a handle maps the handle
 * centres onto the strip to set startMs and endMs, which drive the looping preview on the shared
 * Handler. Next runs trim, then startTranscode, and both report into one progress dialog: the
 * first half of its range shows trimming, the second half transcoding.
 */
package com.dalrovex.pldroidshortvideo.view;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.VideoView;

import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.qiniu.pili.droid.shortvideo.PLMediaFile;
import com.qiniu.pili.droid.shortvideo.PLShortVideoTranscoder;
import com.qiniu.pili.droid.shortvideo.PLShortVideoTrimmer;
import com.qiniu.pili.droid.shortvideo.PLVideoFrame;
import com.qiniu.pili.droid.shortvideo.PLVideoSaveListener;
import com.dalrovex.pldroidshortvideo.ErrorToast;
import com.dalrovex.pldroidshortvideo.R;
import com.dalrovex.pldroidshortvideo.ShortVideoConfig;
import com.dalrovex.pldroidshortvideo.ShortVideoConstants;
import com.dalrovex.pldroidshortvideo.VideoActivityLauncher;
import com.dalrovex.pldroidshortvideo.bean.CoverFrameBean;
import com.dalrovex.pldroidshortvideo.dialog.ProgressDialog;
import com.dalrovex.pldroidshortvideo.ActionEvent;
import com.u1city.androidframe.common.text.StringUtils;
import com.u1city.androidframe.common.toast.ToastUtils;
import com.u1city.androidframe.permission.Permissions;
import com.u1city.androidframe.permission.PermissionManager;
import com.u1city.androidframe.permission.callback.PermissionCallback;

import java.util.ArrayList;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ShortVideoTrimActivity extends AppCompatActivity
  implements View.OnClickListener, FrameLoader.FrameLoadListener
{
  /**
   * Number of thumbnails in the strip; the strip width is divided by it, and the thumbnail times
   * are spread evenly over the duration.
   */
  private static final int FRAME_COUNT = 8;
  private static final float HANDLE_DP = 72.0F;
  private static final float ICON_DP = 128.0F;
  /**
   * Width-to-height ratio of each thumbnail cell; the cell height is the cell width divided by
   * this.
   */
  private static final float ASPECT_RATIO = 0.5625F;
  private Context context;
  private FrameLoader frameLoader;
  private int leftHandleWidth;
  private Toolbar toolbar;
  private TextView nextText;
  private VideoView videoView;
  private TextView durationText;
  private TextView rangeText;
  /**
   * False until the thumbnails are added and the handles are laid out; both touch listeners ignore
   * events until then.
   */
  private boolean framesReady = false;
  private boolean needsTranscode = true;
  /**
   * The selected range in milliseconds; it is set in onHandleReleased, read by the preview loop
   * and passed to the trimmer.
   */
  private long startMs = 0L;
  private long endMs = 0L;
  private long durationMs = 0L;
  /**
   * Thumbnail cell size and the summed strip width, set in the strip's first global layout;
   * onHandleReleased divides by frameStripWidth.
   */
  private int frameWidth;
  private int frameHeight;
  private int frameStripWidth;
  /**
   * Used as the right reference when computing the bars' rightMargin.
   */
  private int screenWidth;
  private int videoWidth;
  private int videoHeight;
  private int rightHandleWidth;
  private PLShortVideoTranscoder transcoder;
  private String mp4Path = "";
  private PLShortVideoTrimmer trimmer;
  private PLMediaFile mediaFile;
  private LinearLayout frameList;
  private ImageView leftHandle;
  private ImageView topBar;
  private ImageView rightHandle;
  private ImageView bottomBar;
  private ProgressDialog progressDialog;
  /**
   * Main-thread handler that carries only the preview loop, so stopLoop can clear everything on
   * it.
   */
  private Handler handler = new Handler();

  protected void onCreate(@Nullable Bundle paramBundle)
  {
    super.onCreate(paramBundle);


    getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

    this.mp4Path = getIntent().getStringExtra(ShortVideoConstants.EXTRA_MP4_PATH);

    // A missing or empty path ends the activity before the layout is set, EventBus is registered
    // or the trimmer is created.
    if (StringUtils.isEmpty(this.mp4Path))
    {
      finish();
      return;
    }

    this.context = this;

    setContentView(R.layout.activity_short_video_trim);

    EventBus.getDefault().register(this);

    bindViews();
    initPlayer();

    // The player and handles are set up before the permission result arrives. Only a denial acts:
    // the activity finishes and shows a toast.
    new PermissionManager.Builder(this)
      .setCallback(new PermissionCallback()
    {
      public void onGranted()
      {
      }

      public void onDenied()
      {
        ShortVideoTrimActivity.this.finish();
        ToastUtils.show(ShortVideoTrimActivity.this.context, "权限请求失败");
      }
    })
      .build().requestPermissions(Permissions.CAMERA, Permissions.MICROPHONE, Permissions.STORAGE);
  }

  @Subscribe(threadMode=ThreadMode.MAIN)
  public void onEvent(ActionEvent event)
  {
    switch (event.getType())
    {
    // An event of type 0 closes this screen; other types are ignored.
    case 0:
      finish();
    }
  }

  /**
   * Creates the loader on first use. onDestroy releases it and sets it back to null.
   */
  private FrameLoader getFrameLoader()
  {
    if (this.frameLoader == null) {
      this.frameLoader = new FrameLoader(this);
    }
    return this.frameLoader;
  }

  private void bindViews()
  {
    this.videoView = ((VideoView)findViewById(R.id.preview));
    this.toolbar = ((Toolbar)findViewById(R.id.toolbar));
    this.nextText = ((TextView)findViewById(R.id.next_tv));
    this.durationText = ((TextView)findViewById(R.id.duration));
    this.rangeText = ((TextView)findViewById(R.id.range));
    this.frameList = ((LinearLayout)findViewById(R.id.video_frame_list));
    this.leftHandle = ((ImageView)findViewById(R.id.handler_left));
    this.topBar = ((ImageView)findViewById(R.id.handler_image_top));
    this.rightHandle = ((ImageView)findViewById(R.id.handler_right));
    this.bottomBar = ((ImageView)findViewById(R.id.handler_image_bottom));
    // "Next" stays hidden until the thumbnails have loaded (see onFramesLoaded).
    this.nextText.setVisibility(View.GONE);
    this.nextText.setOnClickListener(this);
    this.toolbar.setNavigationOnClickListener(new View.OnClickListener()
    {
      public void onClick(View v)
      {
        ShortVideoTrimActivity.this.finish();
      }
    });
  }

  private void initPlayer()
  {
    this.screenWidth = ScreenUtils.getScreenWidth();
    this.trimmer = new PLShortVideoTrimmer(this, this.mp4Path, ShortVideoConstants.TRIMMED_FILE_PATH);
    this.mediaFile = new PLMediaFile(this.mp4Path);
    this.videoWidth = this.mediaFile.getVideoWidth();
    this.videoHeight = this.mediaFile.getVideoHeight();
    // Starts with the whole video selected, so updateDurationText in setupHandles shows the full
    // length until a handle is released.
    this.endMs = (this.durationMs = this.mediaFile.getDurationMs());
    this.durationText.setText("时长: " + formatTime(this.durationMs));
    this.videoView.setVideoPath(this.mp4Path);
    this.videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener()
    {
      public void onCompletion(MediaPlayer mp)
      {
        ShortVideoTrimActivity.this.play();
      }
    });
    setupHandles();
  }

  private String formatTime(long ms) {
    // Minutes, then the seconds left over after whole minutes. For example, 125000 ms gives 2
    // minutes and 125 − 120 = 5 seconds, shown as "02:05".
    return String.format(Locale.CHINA, "%02d:%02d", TimeUnit.MILLISECONDS.toMinutes(ms), TimeUnit.MILLISECONDS.toSeconds(ms) - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(ms)));
  }

  private void setupHandles()
  {
    updateDurationText();
    this.leftHandle.setOnTouchListener(new View.OnTouchListener()
    {
      float x;
      float rx;
      float xx;

      public boolean onTouch(View v, MotionEvent event) {
        // The handler always returns true so the view keeps getting the MOVE and UP events of the
        // gesture, even while dragging is still off.
        if (ShortVideoTrimActivity.this.framesReady)
          switch (event.getAction()) {
          // xx is the touch point in parent coordinates, and the handle's left edge is moved there.
          case MotionEvent.ACTION_UP:
            ShortVideoTrimActivity.this.onHandleReleased();
            break;
          case MotionEvent.ACTION_MOVE:
            this.x = v.getX();
            this.rx = event.getX();
            this.xx = (this.x + this.rx);
            ShortVideoTrimActivity.this.moveLeftHandle(this.x, this.xx);
          }
        return true;
      }
    });
    this.rightHandle.setOnTouchListener(new View.OnTouchListener()
    {
      float x;
      float rx;
      float xx;

      public boolean onTouch(View v, MotionEvent event) {
        if (ShortVideoTrimActivity.this.framesReady)
          switch (event.getAction()) {
          case MotionEvent.ACTION_UP:
            ShortVideoTrimActivity.this.onHandleReleased();
            break;
          case MotionEvent.ACTION_MOVE:
            this.x = v.getX();
            this.rx = event.getX();
            this.xx = (this.x + this.rx);
            // Passes the handle's current X and the touch point in parent coordinates;
            // moveRightHandle clamps the new position.
            ShortVideoTrimActivity.this.moveRightHandle(this.x, this.xx);
          }
        return true;
      }
    });
    this.leftHandle.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
      public void onGlobalLayout() {
        // Removing the listener makes it run once, after the first layout, when getWidth no longer
        // returns 0.
        ShortVideoTrimActivity.this.leftHandle.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        ShortVideoTrimActivity.this.leftHandleWidth = ShortVideoTrimActivity.this.leftHandle.getWidth();
      }
    });
    this.rightHandle.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
      public void onGlobalLayout() {
        ShortVideoTrimActivity.this.rightHandle.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        ShortVideoTrimActivity.this.rightHandleWidth = ShortVideoTrimActivity.this.rightHandle.getWidth();
      }
    });
    this.frameList.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
      public void onGlobalLayout() {
        ShortVideoTrimActivity.this.frameList.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        // Integer division drops any remainder. For example, a 1003 px strip gives 125 px cells, a
        // strip width of 1000 and a cell height of (int)(125 / 0.5625) = 222.
        ShortVideoTrimActivity.this.frameWidth = (ShortVideoTrimActivity.this.frameList.getWidth() / FRAME_COUNT);
        ShortVideoTrimActivity.this.frameHeight = ((int)(ShortVideoTrimActivity.this.frameWidth / ASPECT_RATIO));
        ShortVideoTrimActivity.this.frameStripWidth = (ShortVideoTrimActivity.this.frameWidth * FRAME_COUNT);
        ArrayList<Long> thumbnailList = new ArrayList<>();
        // Takes sample times at i/8 of the duration. For 16000 ms these are 0, 2000, …, 14000, so
        // the last frame is taken at 7/8 of the video, not at its end.
        for (int i = 0; i < FRAME_COUNT; i++) {
          float frameRatio = 1.0F * i / FRAME_COUNT;
          long frameTime = (long)(frameRatio * (float)ShortVideoTrimActivity.this.durationMs);
          thumbnailList.add(frameTime);
        }
        // The results come back through onFramesLoaded, since this activity is the loader's
        // listener.
        ShortVideoTrimActivity.this.getFrameLoader().loadFrames(ShortVideoTrimActivity.this.mediaFile, thumbnailList, true, ShortVideoTrimActivity.this.frameWidth, ShortVideoTrimActivity.this.frameHeight);
      }
    });
  }

  private void moveLeftHandle(float x, float xx) {
    int frameLeft = (int)this.frameList.getX();
    int frameRight = frameLeft + this.frameList.getWidth();
    int offset = this.leftHandleWidth / 2;
    RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams)this.leftHandle.getLayoutParams();
    // Keeps the left handle's right edge from passing the right handle's X, and keeps its centre
    // from going left of the strip's left edge. For example, with the strip at X 40 and a 60 px
    // handle, the smallest margin is 10.
    if (this.leftHandleWidth + xx >= this.rightHandle.getX())
    {
      lp.leftMargin = ((int)(this.rightHandle.getX() - this.leftHandleWidth));
    }
    else if (xx <= frameLeft - offset)
      lp.leftMargin = (frameLeft - offset);
    else {
      lp.leftMargin = ((int)xx);
    }
    this.leftHandle.setLayoutParams(lp);
    RelativeLayout.LayoutParams topBarLp = (RelativeLayout.LayoutParams)this.topBar.getLayoutParams();
    topBarLp.width = RelativeLayout.LayoutParams.MATCH_PARENT;
    // The bars run from the left handle's centre to the right handle's centre. Here the left end
    // uses the X that was passed in, which is the handle's position before this move.
    topBarLp.leftMargin = ((int)(x + this.leftHandleWidth / 2));
    // The distance from the right handle's centre to screenWidth. For example, with a screen width
    // of 1080 and a 60 px handle at X 1010, this gives 1080 − 1010 − 30 = 40.
    topBarLp.rightMargin = ((int)(this.screenWidth - this.rightHandle.getX() - this.rightHandleWidth / 2));
    this.topBar.setLayoutParams(topBarLp);
    RelativeLayout.LayoutParams bottomBarLp = (RelativeLayout.LayoutParams)this.bottomBar.getLayoutParams();
    bottomBarLp.width = RelativeLayout.LayoutParams.MATCH_PARENT;
    bottomBarLp.leftMargin = ((int)(x + this.leftHandleWidth / 2));
    bottomBarLp.rightMargin = ((int)(this.screenWidth - this.rightHandle.getX() - this.rightHandleWidth / 2));
    this.bottomBar.setLayoutParams(bottomBarLp);
  }

  private void moveRightHandle(float x, float xx) {
    int frameLeft = (int)this.frameList.getX();
    int frameRight = frameLeft + this.frameList.getWidth();
    int offset = this.rightHandleWidth / 2;
    RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams)this.rightHandle.getLayoutParams();
    // The right handle cannot start before the left handle's right edge, and its centre cannot
    // pass the strip's right edge (frameRight − half the handle width).
    if (xx <= this.leftHandle.getX() + this.leftHandle.getWidth())
      lp.leftMargin = ((int)(this.leftHandle.getX() + this.leftHandle.getWidth()));
    else if (xx >= frameRight - offset)
      lp.leftMargin = (frameRight - offset);
    else {
      lp.leftMargin = ((int)xx);
    }
    this.rightHandle.setLayoutParams(lp);
    RelativeLayout.LayoutParams topBarLp = (RelativeLayout.LayoutParams)this.topBar.getLayoutParams();
    topBarLp.width = RelativeLayout.LayoutParams.MATCH_PARENT;
    topBarLp.leftMargin = ((int)(this.leftHandle.getX() + this.leftHandleWidth / 2));
    topBarLp.rightMargin = ((int)(this.screenWidth - x - this.rightHandleWidth / 2));
    this.topBar.setLayoutParams(topBarLp);
    RelativeLayout.LayoutParams bottomBarLp = (RelativeLayout.LayoutParams)this.bottomBar.getLayoutParams();
    bottomBarLp.width = RelativeLayout.LayoutParams.MATCH_PARENT;
    bottomBarLp.leftMargin = ((int)(this.leftHandle.getX() + this.leftHandleWidth / 2));
    bottomBarLp.rightMargin = ((int)(this.screenWidth - x - this.rightHandleWidth / 2));
    this.bottomBar.setLayoutParams(bottomBarLp);
  }

  private void onHandleReleased() {
    // Each handle's centre, measured from the strip's left edge, as a fraction of the strip width.
    // For example, with the strip at X 40 and width 1000, a 60 px handle at X 90 has its centre at
    // 120, which gives 0.08.
    float x1 = (this.leftHandle.getX() + this.leftHandle.getWidth() / 2 - this.frameList.getX()) * 1.0F / this.frameStripWidth;
    float x2 = (this.rightHandle.getX() + this.rightHandle.getWidth() / 2 - this.frameList.getX()) * 1.0F / this.frameStripWidth;
    x1 = clamp(x1);
    x2 = clamp(x2);
    // Scales the fractions by the duration. With 30000 ms, 0.08 and 0.8 give startMs 2400 and
    // endMs 24000, a 21.6 s range.
    this.startMs = (long)(x1 * (float)this.durationMs);
    this.endMs = (long)(x2 * (float)this.durationMs);
    updateDurationText();
    // Restarts the preview at the new start, so the user sees the chosen range.
    play();
  }

  private float clamp(float x) {
    if (x < 0.0F)
      x = 0.0F;
    else if (x > 1.0F) {
      x = 1.0F;
    }
    return x;
  }

  private void play() {
    if (this.videoView != null) {
      // Seeks to the range start on every call, including onResume and each playback completion,
      // so playback never resumes in the middle of the range.
      this.videoView.seekTo((int)this.startMs);
      this.videoView.start();
      scheduleLoop();
    }
  }

  private void scheduleLoop() {
    // Clears any earlier loop first, so repeated play calls never stack several pollers.
    stopLoop();
    this.handler.postDelayed(new Runnable()
    {
      public void run() {
        // Polls every 100 ms. Once playback reaches endMs it jumps back to startMs, so the preview
        // can overshoot the end by up to about one poll interval.
        if (ShortVideoTrimActivity.this.videoView.getCurrentPosition() >= ShortVideoTrimActivity.this.endMs) {
          ShortVideoTrimActivity.this.videoView.seekTo((int)ShortVideoTrimActivity.this.startMs);
        }
        // Reposts itself, so the loop runs until stopLoop clears the handler.
        ShortVideoTrimActivity.this.handler.postDelayed(this, 100L);
      }
    }
    , 100L);
  }

  private void stopLoop() {
    // A null token removes every pending callback and message on this handler, which only carries
    // the loop.
    this.handler.removeCallbacksAndMessages(null);
  }

  private void updateDurationText() {
    // Whole milliseconds become seconds with one decimal. For example, 24000 − 2400 = 21600 ms is
    // shown as 21.6.
    float duration = (float)(this.endMs - this.startMs) / 1000.0F;
    this.rangeText.setText(String.format("%s %.1f s", "剪裁时长:", duration));
  }

  public void onClick(View v)
  {
    if (v.getId() == R.id.next_tv) {
      trim();
    }
  }

  private void trim() {
    // The range must be at least 10000 ms and at most the configured maximum; otherwise a toast
    // explains the limit and nothing is trimmed.
    if (this.endMs - this.startMs < 10000L)
      ToastUtils.show(this, String.format("时间太短,至少需要%d秒", 10L));
    else if (this.endMs - this.startMs > ShortVideoConfig.getInstance().getMaxDurationMillis())
      ToastUtils.show(this, String.format("时间太长,最多%d秒", ShortVideoConfig.getInstance().getMaxDurationMillis() / 1000L));
    else {
      showProgress();

      PLShortVideoTrimmer.TRIM_MODE trimMode = PLShortVideoTrimmer.TRIM_MODE.ACCURATE;

      PLVideoSaveListener saveListener = new PLVideoSaveListener()
      {
        public void onSaveVideoSuccess(final String path) {
          ShortVideoTrimActivity.this.runOnUiThread(new Runnable() {
            public void run() {
              // The trim result goes to the editor directly when needsTranscode is false or when
              // the path is already the transcode output. Otherwise the trimmed file goes through
              // startTranscode, which shares the dialog that is still showing.
              if ((!ShortVideoTrimActivity.this.needsTranscode) || (ShortVideoConstants.TRANSCODED_FILE_PATH.equals(path)))
              {
                ShortVideoTrimActivity.this.progressDialog.dismiss();

                // Asks the media scanner to index the new file before the edit screen opens on
                // that path.
                ShortVideoTrimActivity.this.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(FileUtils.getFileByPath(path))));

                VideoActivityLauncher.startEditActivity(ShortVideoTrimActivity.this.context, path);
              }
              else {
                ShortVideoTrimActivity.this.startTranscode(path);
              }
            }
          });
        }

        public void onSaveVideoFailed(final int errorCode)
        {
          ShortVideoTrimActivity.this.runOnUiThread(new Runnable() {
            public void run() {
              ShortVideoTrimActivity.this.progressDialog.dismiss();

              ErrorToast.show(ShortVideoTrimActivity.this.context, "保存失败: ", errorCode);
            }
          });
        }

        public void onSaveVideoCanceled() {
          ShortVideoTrimActivity.this.progressDialog.dismiss();
        }

        public void onProgressUpdate(final float percentage) {
          ShortVideoTrimActivity.this.runOnUiThread(new Runnable() {
            public void run() {
              // Trimming fills 0–50 of the dialog. For example, a percentage of 0.6 shows 30, and
              // values are capped at 50.
              int progress = (int)(100.0F * percentage * 0.5D);
              if (progress > 50) {
                progress = 50;
              }
              ShortVideoTrimActivity.this.progressDialog.setProgress(progress);
            }
          });
        }
      };
      // Progress and the result arrive on saveListener; each UI update is posted through
      // runOnUiThread.
      this.trimmer.trim(this.startMs, this.endMs, trimMode, saveListener);
    }
  }

  private void showProgress()
  {
    // The dialog is created once. Each trim sets its cancel listener back to stopping the trim, until
    // startTranscode replaces this listener.
    if (this.progressDialog == null) {
      this.progressDialog = new ProgressDialog(this);
    }
    this.progressDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
      public void onCancel(DialogInterface dialog) {
        ShortVideoTrimActivity.this.trimmer.cancelTrim();
      }
    });
    this.progressDialog.show();
  }

  private void startTranscode(String path) {
    this.transcoder = new PLShortVideoTranscoder(this, path, ShortVideoConstants.TRANSCODED_FILE_PATH);
    int dstVideoWidth = ShortVideoConfig.getInstance().getVideoWidth();
    int dstVideoHeight;
    // Keeps the source aspect ratio at the configured width, using integer division. For example,
    // a width of 480 with a 1080x1920 source gives 480 × 1920 / 1080 = 853. An unknown size falls
    // back to the configured height.
    if ((this.videoWidth > 0) && (this.videoHeight > 0))
      dstVideoHeight = dstVideoWidth * this.videoHeight / this.videoWidth;
    else {
      dstVideoHeight = ShortVideoConfig.getInstance().getVideoHeight();
    }
    int dstBitrate = ShortVideoConfig.getInstance().getBitRate();

    PLVideoSaveListener transcodeListener = new PLVideoSaveListener()
    {
      public void onSaveVideoSuccess(final String path) {
        ShortVideoTrimActivity.this.runOnUiThread(new Runnable() {
          public void run() {
            ShortVideoTrimActivity.this.progressDialog.dismiss();

            ShortVideoTrimActivity.this.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(FileUtils.getFileByPath(path))));

            VideoActivityLauncher.startEditActivity(ShortVideoTrimActivity.this.context, path);
          }
        });
      }

      public void onSaveVideoFailed(final int errorCode)
      {
        ShortVideoTrimActivity.this.runOnUiThread(new Runnable() {
          public void run() {
            ShortVideoTrimActivity.this.progressDialog.dismiss();

            ErrorToast.show(ShortVideoTrimActivity.this.context, "转码失败: ", errorCode);
          }
        });
      }

      public void onSaveVideoCanceled() {
        ShortVideoTrimActivity.this.runOnUiThread(new Runnable() {
          public void run() {
            ShortVideoTrimActivity.this.progressDialog.dismiss();
          }
        });
      }

      public void onProgressUpdate(final float percentage) {
        ShortVideoTrimActivity.this.runOnUiThread(new Runnable() {
          public void run() {
            // Transcoding fills 50–100. For example, a percentage of 0.6 gives 30 + 50 = 80,
            // capped at 100.
            int progress = (int)(100.0F * percentage * 0.5D) + 50;
            if (progress > 100) {
              progress = 100;
            }
            ShortVideoTrimActivity.this.progressDialog.setProgress(progress);
          }
        });
      }
    };
    // A false return means the transcode did not start, so the dialog closes and a toast reports
    // it.
    boolean res = this.transcoder.transcode(dstVideoWidth, dstVideoHeight, dstBitrate, transcodeListener);
    if (res) {
      // Once transcoding runs, cancelling the dialog must stop the transcoder rather than the trim
      // that has already finished.
      this.progressDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
        public void onCancel(DialogInterface dialog) {
          ShortVideoTrimActivity.this.transcoder.cancelTranscode();
        }
      });
      // Shows the dialog again if it was closed, for example when this path is entered after the
      // trim step.
      if (!this.progressDialog.isShowing())
        this.progressDialog.show();
    }
    else
    {
      this.progressDialog.dismiss();
      ToastUtils.show(this, "转码初始化失败！");
    }
  }

  public void onFramesLoaded(ArrayList<CoverFrameBean> frames) {
    addFrameViews(frames);
    this.nextText.setVisibility(View.VISIBLE);
  }

  private void addFrameViews(ArrayList<CoverFrameBean> frameList) {
    for (CoverFrameBean frame : frameList) {
      PLVideoFrame pf = frame.getPLVideoFrame();
      // Frames without decoded data are skipped, so the strip can hold fewer than eight cells
      // while frameStripWidth still assumes eight.
      if (pf != null) {
        View frameView = LayoutInflater.from(this).inflate(R.layout.frame_trim_item, null);
        int rotation = pf.getRotation();
        ImageView icon = (ImageView)frameView.findViewById(R.id.thumbnail);
        icon.setImageBitmap(pf.toBitmap());
        // Applies the frame's rotation to the view so that each thumbnail appears upright.
        icon.setRotation(rotation);
        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams)icon.getLayoutParams();
        icon.setLayoutParams(lp);

        // Every cell gets the size computed in the strip's first layout, so the cells add up to
        // frameStripWidth.
        LinearLayout.LayoutParams frameParams = new LinearLayout.LayoutParams(this.frameWidth, this.frameHeight);

        this.frameList.addView(frameView, frameParams);
      }
    }

    // The handles are placed before dragging is turned on, so the first drag starts from the strip
    // edges.
    layoutHandles();
    this.framesReady = true;
  }

  /**
   * Clears the parent-alignment rules (ALIGN_PARENT_LEFT, ALIGN_PARENT_RIGHT) so that leftMargin
   * alone places each handle. Each handle's centre sits on a strip edge, and the bars
   * cover the full strip.
   */
  private void layoutHandles() {
    int frameLeft = (int)this.frameList.getX();
    int frameRight = frameLeft + this.frameList.getWidth();

    RelativeLayout.LayoutParams leftLp = (RelativeLayout.LayoutParams)this.leftHandle.getLayoutParams();
    leftLp.addRule(RelativeLayout.ALIGN_PARENT_LEFT, 0);
    // Centres the handle on the strip's left edge, the same position moveLeftHandle uses as its
    // lower bound.
    leftLp.leftMargin = (frameLeft - this.leftHandleWidth / 2);
    this.leftHandle.setLayoutParams(leftLp);

    RelativeLayout.LayoutParams rightLp = (RelativeLayout.LayoutParams)this.rightHandle.getLayoutParams();
    rightLp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, 0);
    // Centres the handle on the strip's right edge, which matches moveRightHandle's upper bound,
    // so a release there gives a fraction of 1.
    rightLp.leftMargin = (frameRight - this.rightHandleWidth / 2);
    this.rightHandle.setLayoutParams(rightLp);

    RelativeLayout.LayoutParams topBarLp = (RelativeLayout.LayoutParams)this.topBar.getLayoutParams();
    topBarLp.width = RelativeLayout.LayoutParams.MATCH_PARENT;
    topBarLp.leftMargin = frameLeft;
    topBarLp.rightMargin = (this.screenWidth - frameRight);
    this.topBar.setLayoutParams(topBarLp);

    RelativeLayout.LayoutParams bottomBarLp = (RelativeLayout.LayoutParams)this.bottomBar.getLayoutParams();
    bottomBarLp.width = RelativeLayout.LayoutParams.MATCH_PARENT;
    bottomBarLp.leftMargin = frameLeft;
    bottomBarLp.rightMargin = (this.screenWidth - frameRight);
    this.bottomBar.setLayoutParams(bottomBarLp);
  }

  protected void onResume()
  {
    super.onResume();
    // Restarts the preview loop that onPause stopped.
    play();
  }

  protected void onPause()
  {
    super.onPause();
    // Only the polling loop stops here.
    stopLoop();
  }

  protected void onDestroy()
  {
    super.onDestroy();
    // The null checks cover the case where onCreate finished early, before initPlayer created
    // these objects.
    if (this.trimmer != null) {
      this.trimmer.destroy();
    }
    if (this.mediaFile != null) {
      this.mediaFile.release();
    }
    if (this.frameLoader != null) {
      this.frameLoader.release();
      this.frameLoader = null;
    }
    EventBus.getDefault().unregister(this);
  }
}
