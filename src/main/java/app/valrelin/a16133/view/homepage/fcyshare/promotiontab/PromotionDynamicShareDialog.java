/*
 * Presents a share sheet at the bottom of the screen for one promoted item, with three actions:
 * share to a WeChat mini program, generate a poster, or save the images and copy text.
 * updateShareOptions supplies the item bean, which the click handlers and the network callback
 * read, and sets which rows are visible. The share and poster rows both call fetchShareConfig,
 * which builds a ShareInfo from the bean, session values and the server reply, then branches on
 * shareTarget. The save row downloads each image in order on an IO thread, saves it, and then
 * copies text on the main thread.
 */
package app.valrelin.a16133.view.homepage.fcyshare.promotiontab;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;

import app.valrelin.a16133.R;
import app.valrelin.a16133.api.ApiManager;
import app.valrelin.a16133.navigation.CustomerNavigator;
import app.valrelin.a16133.core.AppSession;
import app.valrelin.a16133.model.javabean.guiderTalking.DynamicWechatMiniAppConfigBean;
import app.valrelin.a16133.model.javabean.homepage.DynamicShareBean;
import app.valrelin.a16133.model.remote.url.UrlBuilder;
import app.valrelin.a16133.view.poster.PosterDialog;
import app.valrelin.a16133.view.shortvideo.videoplay.ShortVideoShareWechatDialog;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.blankj.utilcode.util.ImageUtils;
import com.blankj.utilcode.util.FileUtils;
import com.u1city.androidframe.common.collection.CollectionUtils;
import com.u1city.androidframe.common.file.FileOptions;
import com.u1city.androidframe.common.file.DirectoryManager;
import com.u1city.androidframe.common.text.StringUtils;
import com.u1city.androidframe.common.toast.ToastUtils;
import com.u1city.androidframe.utils.json.JsonHelper;
import com.u1city.androidframe.widget.loading.LoadingDialog;
import com.u1city.module.http.HttpCallback;
import com.u1city.module.http.HttpResult;
import com.u1city.module.widget.BaseDialog;

import java.io.File;
import java.util.List;
import java.util.concurrent.ExecutionException;

import moncity.umengcenter.share.Platform;
import moncity.umengcenter.share.ShareInfo;
import moncity.umengcenter.share.ShareListener;
import moncity.umengcenter.share.action.DefaultShare;
import moncity.umengcenter.share.action.MiniProgramShare;
import moncity.umengcenter.share.model.WxMiniProgramShareParams;

import rx.Observable;
import rx.Observer;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;

/**
 * 推广动态相关dialog; 包含微信小程序分享、海报分享、保存图片&文案；
 * Click {@link R.id#ll_short_video_download_dialog} 保存图片至系统相册并复制文案；
 */

public class PromotionDynamicShareDialog extends BaseDialog {

    @Bind(R.id.ll_short_video_wechat_dialog)
    LinearLayout llShortVideoWechatDialog;
    @Bind(R.id.ll_short_video_poster_dialog)
    LinearLayout llShortVideoPosterDialog;

    private ShortVideoShareWechatDialog wechatDialog;
    private PosterDialog posterGenerator;
    private LoadingDialog progressDialog;

    private DynamicShareBean shareBean;
    /**
     * Set by onClick just before fetchShareConfig and read inside its callback, so one shared
     * callback knows which action was chosen.
     */
    private int shareTarget;//分享目标类型: 0-wechat share;1-poster_generate
    /**
     * Rebuilt on each successful config fetch and read by shareToPlatform. It stays null until the
     * first fetch succeeds.
     */
    private ShareInfo shareContent;

    public PromotionDynamicShareDialog(Activity activity) {
        super(activity, R.layout.layout_short_video_share_dialog, R.style.dialog_bottom);
        // The dialog is both the target and the source, so views are found in the content layout
        // passed to the super constructor.
        ButterKnife.bind(this, this);
        setCanceledOnTouchOutside(true);
        setCancelable(true);
        // A bottom gravity, full width and content height make the dialog a sheet along the bottom
        // edge. The attributes are changed only when getWindow returns a window.
        Window dialogWindow = getWindow();
        if (dialogWindow != null) {
            dialogWindow.setGravity(Gravity.BOTTOM);

            //获取对话框当前的参数值
            WindowManager.LayoutParams p = dialogWindow.getAttributes();
            p.width = WindowManager.LayoutParams.MATCH_PARENT;
            p.height = WindowManager.LayoutParams.WRAP_CONTENT;
            dialogWindow.setAttributes(p);
        }
        // One loading indicator is shared by the share, poster and save actions, and their result
        // and error callbacks dismiss it.
        if (progressDialog == null) {
            progressDialog = new LoadingDialog(activity);
        }
    }

    /**
     * 分享图与文案只负责填充数据；
     * 分享操作dialog设置/可见性控制
     */
    public void updateShareOptions(DynamicShareBean shareBean) {
        // A null bean leaves the earlier bean and row visibility unchanged. The WeChat row needs
        // the bound flag and a non-empty mini-app id in the session, while the poster row needs
        // only the flag. For example, a true flag with an empty id shows only the poster row.
        if (shareBean != null) {
            this.shareBean = shareBean;
            llShortVideoWechatDialog.setVisibility(shareBean.isBindSocialMiniApp() && !StringUtils.isEmpty(AppSession.getWechatMiniAppId()) ? View.VISIBLE : View.GONE);
            llShortVideoPosterDialog.setVisibility(shareBean.isBindSocialMiniApp() ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    @OnClick({R.id.ll_short_video_wechat_dialog, R.id.ll_short_video_poster_dialog,
            R.id.ll_short_video_download_dialog, R.id.iv_short_video_download_dialog_close})
    public void onClick(View view) {
        // The share and poster cases differ only in shareTarget, 0 or 1. Each shows the loading
        // indicator before the request, and fetchShareConfig's callbacks hide it.
        switch (view.getId()) {
            case R.id.ll_short_video_wechat_dialog:
                shareTarget = 0;
                progressDialog.showLoading();
                fetchShareConfig();
                break;
            case R.id.ll_short_video_poster_dialog:
                shareTarget = 1;
                progressDialog.showLoading();
                fetchShareConfig();
                break;
            case R.id.ll_short_video_download_dialog:
                // Saving is skipped until updateShareOptions has supplied a bean.
                if (shareBean != null) {
                    saveImages(shareBean.getSharePicUrlList());
                }
                break;
            case R.id.iv_short_video_download_dialog_close:
                dismiss();
                break;
        }
    }

    /**
     * 依次下载图片并保存至系统相册，完成后复制文案
     */
    private void saveImages(List<String> picUrls) {
        // A null or empty list returns before the loading indicator is shown, so there is nothing
        // to dismiss.
        if (CollectionUtils.isEmpty(picUrls)) {
            return;
        }
        progressDialog.showLoading();
        // concatMap subscribes to one download at a time, so images are fetched and saved in list
        // order rather than in parallel.
        Observable.from(picUrls).concatMap(new Func1<String, Observable<Bitmap>>() {
            @Override
            public Observable<Bitmap> call(final String url) {
                return Observable.unsafeCreate(new Observable.OnSubscribe<Bitmap>() {
                    @Override
                    public void call(Subscriber<? super Bitmap> subscriber) {
                        Bitmap bitmap;
                        try {
                            // Glide's get() blocks until the bitmap is ready, which is why this
                            // work is subscribed on the io scheduler.
                            bitmap = com.bumptech.glide.Glide.with((Activity) context).load(url).asBitmap().dontAnimate().into(Integer.MIN_VALUE, Integer.MIN_VALUE).get();
                            subscriber.onNext(bitmap);
                            subscriber.onCompleted();
                        } catch (InterruptedException e) {
                            // A failed download ends the whole sequence through onError, so later
                            // images are not fetched and onCompleted does not run.
                            subscriber.onError(e);
                        } catch (ExecutionException e) {
                            subscriber.onError(e);
                        }
                    }
                });

            }
        }).subscribeOn(rx.schedulers.Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<Bitmap>() {
            @Override
            public void onNext(Bitmap bitmap) {
                // Runs on the main thread because of observeOn, once for each downloaded bitmap,
                // in list order.
                saveBitmapToGallery(bitmap);
            }

            @Override
            public void onCompleted() {
                // The copied text is the title followed directly by the first image URL. For
                // example, title "A" and first URL "u" give "Au". With no URLs, the text is the
                // title alone.
                progressDialog.dismissLoading();
                ToastUtils.show(context, "图片保存成功");
                String shareText = "";
                if (!CollectionUtils.isEmpty(shareBean.getSharePicUrlList())) {
                    shareText = shareBean.getDynamicTitle() + shareBean.getSharePicUrlList().get(0);
                } else {
                    shareText = shareBean.getDynamicTitle();
                }
                if (!StringUtils.isEmpty(shareText)) {
                    // The follow-up dialog is created once and reused. This sheet closes and that
                    // dialog opens only when the clipboard write succeeded.
                    if (copyToClipboard(shareText)) {
                        if (wechatDialog == null)
                            wechatDialog = new ShortVideoShareWechatDialog(context, context.getResources().getString(R.string.dynamic_share));
                        dismiss();
                        wechatDialog.show();
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                progressDialog.dismissLoading();
            }

        });
    }

    /**
     * Returns true only when getting the service and setting the clip threw nothing. Any exception
     * yields false, so the caller skips the follow-up dialog.
     */
    private boolean copyToClipboard(String text) {
        boolean res = false;
        try {
            ClipboardManager systemService = (ClipboardManager) context.getSystemService(context.CLIPBOARD_SERVICE);
            ClipData label = ClipData.newPlainText("Label", text);
            systemService.setPrimaryClip(label);
            res = true;
        } catch (Exception e) {

        }
        return res;
    }

    private void saveBitmapToGallery(Bitmap bitmap) {
        // The directory comes from DirectoryManager for the given options, and each image gets its
        // own time-based file name inside it.
        FileOptions cacheConfig = new FileOptions();
        cacheConfig.setType(10);
        String path = DirectoryManager.getDirectory(context, cacheConfig).getAbsolutePath();
        // The file name is the epoch millis plus ".jpg", inside the directory. For example, dir
        // "/d" at 1000 ms gives "/d/1000.jpg".
        path = path + File.separator + System.currentTimeMillis() + ".jpg";
        // Only a successful save sends the media-scanner broadcast for the new file, so it can
        // appear in the system gallery. A failed save produces no message.
        if (ImageUtils.save(bitmap, path, Bitmap.CompressFormat.JPEG)) {
            context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(FileUtils.getFileByPath(path))));
        }
    }

    /**
     * 获取分享配置信息
     */
    private void fetchShareConfig() {
        // Requests the mini-program config for the item's id and parses the reply's data into a
        // config bean.
        ApiManager.getInstance().getDynamicWechatConfig(shareBean.getDynamicId(), "2", new HttpCallback(context, true) {
            @Override
            public void onResult(HttpResult result) throws Exception {
                progressDialog.dismissLoading();
                DynamicWechatMiniAppConfigBean smallAppConfigBean = JsonHelper.getInstance().fromJson(result.getData(), DynamicWechatMiniAppConfigBean.class);
                shareContent = new ShareInfo();
                // Falls back to "导购" when the session has no shop name. The content line then
                // reads "快来看看<name>的推荐吧~".
                String guiderShopName = StringUtils.isEmpty(AppSession.getShopName(context)) ? "导购" : AppSession.getShopName(context);

                // The detail link is the base URL plus "/dynamicDetail?id=", the item id,
                // "&guideId=" and the guider id. For example, base "B", item 5 and guider 9 give
                // "B/dynamicDetail?id=5&guideId=9", which UrlBuilder.build then processes.
                String dynamicUrl = AppSession.getBaseUrl() + "/dynamicDetail?id=" + shareBean.getDynamicId() + "&guideId=" + AppSession.getGuider().getGuiderId();
                shareContent.setTitle(shareBean.getDynamicTitle());
                shareContent.setContent("快来看看" + guiderShopName + "的推荐吧~");
                // Uses the first share image, or the session's default share image when the list
                // is empty.
                shareContent.setImageUrl(CollectionUtils.isEmpty(shareBean.getSharePicUrlList()) ? AppSession.getDefaultShareImageUrl() : shareBean.getSharePicUrlList().get(0));
                shareContent.setLink(UrlBuilder.build(dynamicUrl, false));
                shareContent.setMiniAppQrCodeUrl(smallAppConfigBean.getWxMiniAppQrCodePicUrl());
                shareContent.setMiniProgramShare(true);
                shareContent.setShareType(2560);

                // Mini-program params are attached only when both the user name and the shop code
                // URL are non-empty. Otherwise they stay unset, and shareToPlatform then shows the
                // toast saying no mini program is configured.
                if (!StringUtils.isEmpty(smallAppConfigBean.getWxMiniProgramUserName()) && !StringUtils.isEmpty(smallAppConfigBean.getShopCodeUrl())) {
                    WxMiniProgramShareParams shareParams = new WxMiniProgramShareParams();
                    shareParams.setUserName(smallAppConfigBean.getWxMiniProgramUserName());
                    shareParams.setQrCode(smallAppConfigBean.getWxMiniProgramQrCode());
                    shareParams.setShopCodeUrl(smallAppConfigBean.getShopCodeUrl());
                    shareContent.setMiniProgramParams(shareParams);
                }

                // Target 0 shares directly and leaves this sheet open. Target 1 opens a poster
                // dialog, created once and reused, with the built content, and then closes this
                // sheet.
                switch (shareTarget) {
                    case 0:
                        shareToPlatform();
                        break;
                    case 1:
                        if (posterGenerator == null) posterGenerator = new PosterDialog(context);
                        posterGenerator.show(shareContent, 8);
                        PromotionDynamicShareDialog.this.dismiss();
                        break;
                }
            }

            @Override
            public void onError(int statusCode) {
                // On error only the loading indicator is hidden, and shareContent keeps whatever
                // an earlier successful fetch built.
                progressDialog.dismissLoading();
            }
        });

    }

    /**
     * 分享至微信小程序
     */
    private void shareToPlatform() {
        // There are two guards: content that was never fetched, and params with no user name. Each
        // shows a toast and stops before any share starts.
        if (shareContent == null) {
            ToastUtils.show(context, "动态页小程序配置信息获取失败");
            return;
        }
        if (shareContent.getMiniProgramParams() == null || StringUtils.isEmpty(shareContent.getMiniProgramParams().getUserName())) {
            ToastUtils.show(context, "商家暂未配置小程序，请耐心等待~");
            return;
        }
        // When signed out, the user is sent to the login screen instead of sharing.
        if (!AppSession.isLoggedIn()) {
            CustomerNavigator.openLogin(context);
        } else if (shareContent.getMiniProgramParams() == null) {
            new DefaultShare().share(context, shareContent, new ShareListener() {
                @Override
                public void onShareResult(int resultCode, Platform platform) {
                    if (resultCode == 2) {
                        ToastUtils.show(context, "取消分享");
                    } else if (resultCode == 0) {
                        ToastUtils.show(context, "分享成功");
                    } else if (resultCode == 1) {
                        ToastUtils.show(context, "分享失败");
                    }
                }
            });
        } else {
            // Result codes map to toasts: 0 shows success, 1 shows failure and 2 shows cancelled.
            // Any other code shows nothing.
            new MiniProgramShare().share(context, shareContent, new ShareListener() {
                @Override
                public void onShareResult(int resultCode, Platform platform) {
                    if (resultCode == 2) {
                        ToastUtils.show(context, "取消分享");
                    } else if (resultCode == 0) {
                        ToastUtils.show(context, "分享成功");
                    } else if (resultCode == 1) {
                        ToastUtils.show(context, "分享失败");
                    }
                }
            });
        }
    }

}
