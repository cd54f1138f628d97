/*
 * Lets the user publish a recorded short video. The local video path and cover-frame time come
 * from the launching intent, and once camera, microphone and storage permissions are granted, that
 * frame is taken as the cover. Publish is enabled only while a description is typed. Publishing
 * uploads the file using a token URL, then passes the resulting video URL, cover, description,
 * video size and optional linked product to the presenter. The presenter answers through
 * showCover, showVideoSet, showVideoId and showVideo; the last posts the new video as a sticky
 * event and opens the player. Tapping the cover previews the video, and Back, completion or
 * pausing closes the preview.
 */
package app.valrelin.a16133.view.shortvideo;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.support.annotation.NonNull;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import app.valrelin.a16133.R;
import app.valrelin.a16133.base.BaseActivity2;
import app.valrelin.a16133.navigation.CustomerNavigator;
import app.valrelin.a16133.util.ShapeHelper;
import app.valrelin.a16133.model.event.ShortVideoListEvent;
import app.valrelin.a16133.model.javabean.ProductInfoBean;
import app.valrelin.a16133.model.javabean.shortvideo.ShortVideoBean;
import app.valrelin.a16133.view.shortvideo.videoplay.ShortVideoPlayActivity;

import butterknife.Bind;
import butterknife.OnClick;

import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.FileUtils;
import com.pili.pldroid.player.PLOnCompletionListener;
import com.pili.pldroid.player.PLOnErrorListener;
import com.pili.pldroid.player.PLOnInfoListener;
import com.pili.pldroid.player.PLOnVideoSizeChangedListener;
import com.pili.pldroid.player.widget.PLVideoTextureView;
import com.qiniu.pili.droid.shortvideo.PLMediaFile;
import com.qiniu.pili.droid.shortvideo.PLShortVideoUploader;
import com.qiniu.pili.droid.shortvideo.PLUploadProgressListener;
import com.qiniu.pili.droid.shortvideo.PLUploadResultListener;
import com.qiniu.pili.droid.shortvideo.PLUploadSetting;
import com.qiniu.pili.droid.shortvideo.PLVideoFrame;
import com.dalrovex.pldroidplayer.PlayerHelper;
import com.dalrovex.pldroidshortvideo.ShortVideoConfig;
import com.dalrovex.pldroidshortvideo.ShortVideoConstants;
import com.dalrovex.pldroidshortvideo.dialog.ProgressDialog;
import com.dalrovex.pldroidshortvideo.ActionEvent;
import com.dalrovex.pldroidshortvideo.bean.ShortVideoSetBean;
import com.u1city.androidframe.Component.imageLoader.ImageLoaderManager;
import com.u1city.androidframe.common.text.StringUtils;
import com.u1city.androidframe.common.toast.ToastUtils;
import com.u1city.androidframe.customView.dialog.ConfirmDialog;
import com.u1city.androidframe.image.ImageFileUtils;
import com.u1city.androidframe.framework.mvp.presenter.PresenterContract;
import com.u1city.androidframe.permission.Permissions;
import com.u1city.androidframe.permission.callback.PermissionCallback;
import com.u1city.module.log.LogUtil;


import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 发布短视频
 */
public class ShortVideoPublishActivity extends BaseActivity2 implements ShortVideoContract.ShortVideoView {

	/**
	 * Request code for the product picker; onActivityResult matches it to read the chosen product
	 * back.
	 */
	private static final int REQUEST_PRODUCT = 1;

	@Bind(R.id.toolbar)
	Toolbar mToolbar;
	@Bind(R.id.input_et)
	EditText mInputEt;
	@Bind(R.id.cover_iv)
	ImageView mCoverIv;
	@Bind(R.id.goods_title_tv)
	TextView mGoodsTitleTv;
	@Bind(R.id.change_goods_tv)
	TextView mChangeGoodsTv;
	@Bind(R.id.publish_btn)
	Button mPublishBtn;
	@Bind(R.id.video_texture_view)
	PLVideoTextureView mPLVideoTextureView;
	@Bind(R.id.video_texture_group)
	FrameLayout mVideoTextureGroup;

	/**
	 * Both dialogs are created on first use and reused after that.
	 */
	private ConfirmDialog exitDialog;
	private ProgressDialog uploadProgressDialog;
	private PLShortVideoUploader uploader;
	private PLMediaFile mediaFile;
	private ProductInfoBean product; // 关联商品
	/**
	 * Allows one automatic retry of an upload or of a missing token URL. showVideoSet clears it the
	 * first time it restarts a publish, so a second failure shows the error instead.
	 */
	private boolean canRetry = true;
	/**
	 * The path fields start as empty strings, but loadIntentExtras overwrites them with the
	 * intent's values, which are null when an extra is absent.
	 */
	private String videoPath = "";// 本地视频路径
	private String coverPath = "";// 视频封面路径
	/**
	 * Read from the intent with a default of 1 when absent, and passed to getVideoFrameByTime as
	 * the position of the cover frame.
	 */
	private long coverPicTime; // 关键帧时间
	/**
	 * Kept as strings because publishVideo takes them in that form; initData fills them from the
	 * media file.
	 */
	private String videoWidth = "";   // 视频宽度
	private String videoHeight = "";  // 视频高度

	@Override
	protected int getLayoutId() {
		return R.layout.activity_short_video_publish;
	}

	@Override
	@NonNull
	public PresenterContract createPresenter() {
		// Delegates so the presenter is created as a ShortVideoPresenter; elsewhere getPresenter()
		// is cast back to that class for saveCover, loadVideoSet, publishVideo and loadShortVideo.
		return createShortVideoPresenter();
	}

	@NonNull
	public ShortVideoPresenter createShortVideoPresenter() {
		return new ShortVideoPresenter(mContext);
	}

	@Override
	public void initToolbar() {
		getStatusBarHelper().setupToolbar(mToolbar, true);
	}

	@Override
	protected void initData() {
		// Without a video path there is nothing to publish, so the page closes before any view,
		// uploader or player setup runs.
		if (!loadIntentExtras()) {
			finish();
			return;
		}
		getWindow().setBackgroundDrawable(new ColorDrawable(0xFff8f8f8));

		// The media file is opened once here and reused by loadCoverFrame to pull the cover frame;
		// its dimensions are also what publishVideo sends later.
		mediaFile = new PLMediaFile(videoPath);
		videoWidth = String.valueOf(mediaFile.getVideoWidth());
		videoHeight = String.valueOf(mediaFile.getVideoHeight());
		initViews();
		initUploader();
		initPlayer();

		// Cover extraction waits for the permissions; if they are denied, the page closes instead.
		checkPermissions(new PermissionCallback() {
			@Override
			public void onGranted() {
				loadCoverFrame(coverPath, coverPicTime);
			}

			@Override
			public void onDenied() {
				finish();
			}
		}, Permissions.CAMERA, Permissions.MICROPHONE, Permissions.STORAGE);
	}

	/**
	 * 加载初始化参数
	 *
	 * @return 合法性
	 */
	private boolean loadIntentExtras() {
		videoPath = getIntent().getStringExtra(ShortVideoConstants.EXTRA_MP4_PATH);
		coverPath = getIntent().getStringExtra(ShortVideoConstants.EXTRA_COVER_PIC_PATH);
		coverPicTime = getIntent().getLongExtra(ShortVideoConstants.EXTRA_COVER_PIC_TIME, 1);

		// Only the video path is required; a missing cover path or frame time still passes.
		return !StringUtils.isEmpty(videoPath);
	}

	private void initViews() {
		initToolbar();
		setToolbarTitle(mToolbar, "发布");
		mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				handleBackPressed();
			}
		});
		// Publish starts disabled. The watcher below turns it on only while the trimmed
		// description is non-empty, so typing only whitespace keeps it off.
		setPublishEnabled(false);
		mInputEt.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {

			}

			@Override
			public void afterTextChanged(Editable editable) {
				String videoDes = editable.toString().trim();
				setPublishEnabled(!StringUtils.isEmpty(videoDes));
			}
		});
	}

	private void handleBackPressed() {
		// Back first closes an open preview. If nothing is typed it leaves at once, and it asks
		// for confirmation only when a description would be lost.
		if (mVideoTextureGroup.getVisibility() == View.VISIBLE) {
			stopVideo();
		} else if (StringUtils.isEmpty(mInputEt.getText().toString().trim())) {
			finishPage();
		} else {
			showExitDialog();
		}
	}

	/**
	 * 获取视频指定位置的帧图
	 */
	private void loadCoverFrame(String coverPath, long videoCoverPicTime) {
		// The frame is handed to the presenter, whose reply arrives in showCover with the saved
		// cover's path.
		showRequestLoading();
		PLVideoFrame videoFrameByTime = mediaFile.getVideoFrameByTime(videoCoverPicTime, true, mediaFile.getVideoWidth(), mediaFile.getVideoHeight());
		((ShortVideoPresenter) getPresenter()).saveCover(videoFrameByTime);
		// The image named by the intent is deleted after the frame has been taken from the video;
		// showCover later replaces coverPath with the saved frame's path.
		if (!StringUtils.isEmpty(coverPath)) {
			ImageFileUtils.deleteFile(coverPath);
		}
	}

	private void setPublishEnabled(boolean enabled) {
		// The background is rebuilt only when the enabled state actually changes, not on every
		// keystroke that keeps it the same.
		if (mPublishBtn.isEnabled() != enabled) {
			mPublishBtn.setEnabled(enabled);
			ShapeHelper.getInstance().setCornerBackground(mPublishBtn, SizeUtils.dp2px(5.0F), enabled ? R.color.color_FE3C60 : R.color.color_BBBBBB);
		}
	}

	/**
	 * 初始化短视频上传
	 */
	private void initUploader() {
		PLUploadSetting setting = new PLUploadSetting();
		uploader = new PLShortVideoUploader(mContext, setting);
		// Progress callbacks are moved onto the UI thread before they touch the dialog. They are
		// ignored once the dialog is gone, a progress of 0.42 shows as 42, and a progress of 1.0
		// closes the dialog.
		uploader.setUploadProgressListener(new PLUploadProgressListener() {
			@Override
			public void onUploadProgress(String filePath, final double progress) {
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						if (uploadProgressDialog == null || !uploadProgressDialog.isShowing()) {
							return;
						}
						uploadProgressDialog.setProgress((int) (100 * progress));
						if (1.0 == progress && uploadProgressDialog.isShowing()) {
							uploadProgressDialog.dismiss();
						}
					}
				});
			}
		});
		uploader.setUploadResultListener(new PLUploadResultListener() {
			@Override
			public void onUploadVideoSuccess(final JSONObject result) {
				try {
					// The public video URL is the configured domain, a slash, and the key from the
					// upload result; a key of abc.mp4 gives the domain followed by /abc.mp4.
					final String key = result.getString("key");
					final String videoUrl = ShortVideoConfig.getInstance().getDomainUrl() + "/" + key;
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							if (uploadProgressDialog.isShowing()) {
								uploadProgressDialog.dismiss();
							}
							// The untrimmed description is sent here, although enabling Publish
							// only checked the trimmed text.
							String videoDes = mInputEt.getText().toString();
							((ShortVideoPresenter) getPresenter()).publishVideo(coverPath, videoUrl, videoDes, videoWidth, videoHeight, buildItemIdsJson());
						}
					});
				} catch (JSONException e) {
					e.printStackTrace();
					if (uploadProgressDialog.isShowing()) {
						uploadProgressDialog.dismiss();
					}
				}
			}

			@Override
			public void onUploadVideoFailed(final int statusCode, final String error) {
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						// Status -2 only closes the dialog, with no retry and no message; every
						// other status goes through the single retry first.
						if (statusCode == -2) {
							if (uploadProgressDialog.isShowing()) {
								uploadProgressDialog.dismiss();
							}
						} else {//上传错误，重新上传
							if (canRetry) {
								((ShortVideoPresenter) getPresenter()).loadVideoSet(true);
							} else {
								if (uploadProgressDialog.isShowing()) {
									uploadProgressDialog.dismiss();
								}
								// Once the retry is spent, the status code and error text are both
								// shown to the user and logged.
								showToast("上传失败, statusCode = " + statusCode + " error = " + error);
								LogUtil.e("RequestApi", "上传失败, statusCode = " + statusCode + " error = " + error);
							}
						}
					}
				});
			}
		});
	}

	/**
	 * Returns an empty string when no product was picked. Otherwise it returns an object whose
	 * itemIds array holds one object carrying the product's itemId. A JSON error also leaves the
	 * empty string.
	 */
	private String buildItemIdsJson() {
		String itemsJson = "";
		if (product != null) {
			try {
				JSONObject jsonParam = new JSONObject();
				JSONArray jsonArray = new JSONArray();
				JSONObject jsonItemId = new JSONObject();
				jsonItemId.put("itemId", product.getLocalItemId());
				jsonArray.put(jsonItemId);
				jsonParam.put("itemIds", jsonArray);
				itemsJson = jsonParam.toString().trim();
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return itemsJson;
	}

	private void initPlayer() {
		PlayerHelper.Options options = new PlayerHelper.Options();
		options.setMediaCodec(2)
				.setLogLevel(5)
				.setPrepareTimeout(30 * 1000);
		PlayerHelper.applyOptions(mPLVideoTextureView, options);
		// With looping off, playback ends after one pass, so the completion listener below fires
		// and closes the preview.
		mPLVideoTextureView.setLooping(false);

		// Info codes are only logged; none of them changes playback or the screen.
		mPLVideoTextureView.setOnInfoListener(new PLOnInfoListener() {
			@Override
			public void onInfo(int what, int extra) {
				switch (what) {
					case 701:
						LogUtil.d("what = 开始缓冲");
						break;
					case 702:
						LogUtil.d("what = 停止缓冲");
						break;
					case 3:
						LogUtil.d("what = 第一帧视频已成功渲染");
						break;
					case 802:
						LogUtil.d("what = 硬解失败，自动切换软解");
						break;
					case 340:
						LogUtil.d("what = 读取到 metadata 信息");
						break;
					case 200:
						LogUtil.d("what = 连接成功");
						break;
					case 8088:
						LogUtil.d("what = loop 中的一次播放完成");
						break;
					case 565:
						LogUtil.d("what = 上一次 seekTo 操作尚未完成");
						break;
					case 1345:
						LogUtil.d("what = 离线缓存的部分播放完成");
						break;
					case 1:
						LogUtil.d("what = 未知消息");
						break;
					default:
						break;
				}
			}
		});

		mPLVideoTextureView.setOnErrorListener(new PLOnErrorListener() {
			@Override
			public boolean onError(int errorCode) {
				// Every code except -3 ends by returning true, while -3 only logs and returns
				// false. Several codes also show a toast saying the video cannot be played.
				switch (errorCode) {
					case -3:
						LogUtil.d("errorCode = 网络异常");
						//播放异常
						return false;
					case -2:
						LogUtil.d("errorCode = 播放器打开失败");
						break;
					case -2003:
						ToastUtils.show(mContext, "播放视频失败，请尝试重新进入页面");
						break;
					case -4410:
						LogUtil.d("errorCode = AudioTrack 初始化失败");
						ToastUtils.show(mContext, "初始化失败，无法播放视频");
						break;
					case -2008:
						LogUtil.d("errorCode = 播放器已被销毁");
						ToastUtils.show(mContext, "播放视频失败，请尝试重新进入页面");
						break;
					case -1:
						LogUtil.d("errorCode = 未知错误");
						ToastUtils.show(mContext, "播放视频失败，请尝试重新进入页面");
						break;
					case -9527:
						LogUtil.d("errorCode = 需要升级");
						ToastUtils.show(mContext, "需要升级，无法播放视频");
						break;
					default:
						break;
				}
				return true;
			}
		});

		mPLVideoTextureView.setOnVideoSizeChangedListener(new PLOnVideoSizeChangedListener() {
			@Override
			public void onVideoSizeChanged(int width, int height) {
				//像素宽高都是缩放相等的，如果不想显示需要单独处理，控制宽高大小
				FrameLayout mPLVideoView = (FrameLayout) mPLVideoTextureView.getParent();
				int mPLVideoViewWidth = mPLVideoView.getWidth();
				int mPLVideoViewHeight = mPLVideoView.getHeight();
				// The view is resized to fit inside its parent frame at the video's aspect ratio;
				// comparing cross-products picks the limiting side without dividing.
				FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) mPLVideoTextureView.getLayoutParams();
				// 自适应宽度
				if (mPLVideoViewWidth * height < mPLVideoViewHeight * width) {
					// For a 1080x1920 container and a 1920x1080 video, 1080*1080 is less than
					// 1920*1920, so the view takes the full width of 1080 and a height of
					// 1080*1080/1920 = 607 after integer division.
					layoutParams.width = mPLVideoViewWidth;
					layoutParams.height = mPLVideoViewWidth * height / width;
				} else {
					layoutParams.height = mPLVideoViewHeight;
					// Otherwise it fills the height and scales the width, e.g. a 1080x1920 container
					// and a 720x1600 video give a width of 1920*720/1600 = 864.
					layoutParams.width = mPLVideoViewHeight * width / height;
				}
				// Centring splits the unused space evenly on the side that does not fill.
				layoutParams.gravity = Gravity.CENTER;
				mPLVideoTextureView.setLayoutParams(layoutParams);
			}
		});

		//播放完成
		mPLVideoTextureView.setOnCompletionListener(new PLOnCompletionListener() {
			@Override
			public void onCompletion() {
				// Completion runs the same teardown as Back, hiding the preview group.
				stopVideo();
			}
		});
	}

	private void playVideo() {
		if (mPLVideoTextureView != null) {
			mVideoTextureGroup.setVisibility(View.VISIBLE);
			// The group is shown first; the path is set and playback started 500 ms later, unless the
			// preview was closed in the meantime.
			mPLVideoTextureView.postDelayed(new Runnable() {
				@Override
				public void run() {
					if (mVideoTextureGroup.getVisibility() == View.VISIBLE) {
						mPLVideoTextureView.setVideoPath(videoPath);
						mPLVideoTextureView.start();
					}
				}
			}, 500);
		}
	}

	private void stopVideo() {
		// Hiding the group first also makes any delayed start still pending in playVideo skip
		// playback.
		mVideoTextureGroup.setVisibility(View.GONE);
		if (mPLVideoTextureView != null) {
			resetVideoView();
			mPLVideoTextureView.stopPlayback();
		}
	}

	/**
	 * Clears rotation and mirroring so the next preview starts unrotated and unmirrored.
	 */
	private void resetVideoView() {
		if (mPLVideoTextureView != null) {
			mPLVideoTextureView.setRotation(0);
			mPLVideoTextureView.setMirror(false);
		}
	}

	// 上传进度对话框
	private void showUploadDialog() {
		// Cancelling this dialog also cancels the upload in progress.
		if (uploadProgressDialog == null) {
			uploadProgressDialog = new ProgressDialog(mContext);
			uploadProgressDialog.setMessage("上传中...");
			uploadProgressDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
				@Override
				public void onCancel(DialogInterface dialogInterface) {
					uploader.cancelUpload();
				}
			});
		}
		if (!uploadProgressDialog.isShowing()) {
			uploadProgressDialog.show();
		}
	}

	private void showExitDialog() {
		if (exitDialog == null) {
			// Cancel only closes the dialog, while confirm closes it and leaves the page.
			exitDialog = new ConfirmDialog(this);
			exitDialog.setOnCancelClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					exitDialog.dismiss();
				}
			});
			exitDialog.setOnConfirmClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					exitDialog.dismiss();
					finishPage();
				}
			});

			// The dialog body is a centred 15sp text, 92dp tall, asking whether to quit editing.
			TextView textView = new TextView(this);
			textView.setTextSize(15);
			textView.setTextColor(getResources().getColor(R.color.dark_text_color));
			textView.setText("是否退出编辑？");
			textView.setGravity(Gravity.CENTER);
			textView.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, SizeUtils.dp2px(92.0F)));
			exitDialog.setCustomView(textView);
		}
		if (!exitDialog.isShowing()) {
			exitDialog.show();
		}
	}

	@OnClick({R.id.cover_iv, R.id.goods_ll, R.id.publish_btn})
	public void onViewClicked(View view) {
		switch (view.getId()) {
			case R.id.cover_iv:
				playVideo();
				break;
			case R.id.goods_ll:
				// The current product is passed to the picker, and the choice comes back in
				// onActivityResult under REQUEST_PRODUCT.
				CustomerNavigator.startProductSelect((Activity) mContext, product, REQUEST_PRODUCT);
				break;
			case R.id.publish_btn:
				// Checks run in order: a cover path must be set, it must point to an existing
				// file, and the description must be non-empty. The first failure shows its toast
				// and stops the publish.
				if (StringUtils.isEmpty(coverPath)) {
					showToast("请添加封面!");
					break;
				} else if (!FileUtils.isFile(coverPath)) {
					showToast("封面图异常!");
					break;
				} else if (StringUtils.isEmpty(mInputEt.getText().toString())) {
					showToast("为视频写下心得吧");
					break;
				}
				startUpload();
				break;
		}
	}

	private void startUpload() {
		// The progress dialog is shown before the token check, so both the upload path and the
		// token-retry path start with it visible.
		showUploadDialog();
		String tokenUrl = ShortVideoConfig.getInstance().getTokenUrl();
		// Without a token URL the video settings are reloaded while the single retry is left;
		// showVideoSet then clicks Publish again and uses it up. After that the dialog closes.
		if (StringUtils.isEmpty(tokenUrl)) {
			showToast("获取不到Token,请重新尝试");
			if (canRetry) {
				((ShortVideoPresenter) getPresenter()).loadVideoSet(true);
			} else {
				uploadProgressDialog.dismiss();
			}
		} else {
			uploader.startUpload(videoPath, tokenUrl);
		}
	}

	@Override
	public void showCover(String coverData) {
		// Stores the saved cover path that publishing later checks and sends, then loads the video
		// settings without starting an upload.
		this.coverPath = coverData;
		ImageLoaderManager.getInstance().displayImage(coverPath, R.drawable.ic_defaule_no_pic, mCoverIv);
		((ShortVideoPresenter) getPresenter()).loadVideoSet(false);
	}

	@Override
	public void showVideoSet(ShortVideoSetBean shortVideoSetBean, boolean startUpload) {
		// When startUpload is false, as after showCover, this method does nothing.
		if (startUpload) {
			// performClick runs onViewClicked synchronously, so canRetry is cleared before it: a
			// publish started here has no retry left.
			canRetry = false;
			mPublishBtn.performClick();
		}
	}

	@Override
	public void showVideoId(String videoId) {
		// Other screens are told through an ActionEvent, the local cover file is removed, and the
		// published video is fetched by its id for the player.
		showToast("发布成功");
		EventBus.getDefault().post(new ActionEvent());
		ImageFileUtils.deleteFile(coverPath);
		((ShortVideoPresenter) getPresenter()).loadShortVideo(videoId);
	}

	@Override
	public void showVideo(ShortVideoBean shortVideoBean) {
		// The video is wrapped in a one-item list and posted as a sticky event with source type 3
		// and the single-video flag, so the player started next can still receive it; this page
		// then closes.
		List<ShortVideoBean> videoBeanList = new ArrayList<>();
		videoBeanList.add(shortVideoBean);
		ShortVideoListEvent event = new ShortVideoListEvent();
		event.setVideoList(videoBeanList);
		event.setSourceType(3);
		event.setSingleVideo(true);
		EventBus.getDefault().postSticky(event);
		startActivity(new Intent(mContext, ShortVideoPlayActivity.class));
		finish();
	}

	@Override
	public void showLoadError() {
		// Any load error reported by the presenter closes the page.
		finish();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A picker that returns no data or no product leaves the current product and its title
		// unchanged.
		if (requestCode == REQUEST_PRODUCT && data != null) {
			ProductInfoBean productInfoBean = (ProductInfoBean) data.getSerializableExtra("product");
			if (productInfoBean != null) {
				this.product = productInfoBean;
				mGoodsTitleTv.setText(product.getTitle());
				mChangeGoodsTv.setVisibility(View.VISIBLE);
			}
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the first Back key event is handled, and repeats from a held key are ignored.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			handleBackPressed();
		}
		return false;
	}

	@Override
	protected void onPause() {
		// Pausing tears down an open preview the same way Back does.
		if (mVideoTextureGroup.getVisibility() == View.VISIBLE) {
			stopVideo();
		}
		super.onPause();
	}
}
