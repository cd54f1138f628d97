/*
 * Runs four independent asynchronous flows for a short-video screen: loading the video settings,
 * saving a captured frame as a cover, publishing a video, and loading one video's details. Each
 * flow wraps a callback-style ApiManager or file call in an Observable built with unsafeCreate.
 * Success is forwarded to onNext and onCompleted, and failure to onError. The stream is then bound
 * to the activity lifecycle and its result is delivered to the view through a BaseSubscriber.
 * Publishing chains the cover upload into the publish request with flatMap, and saving chains the
 * JPEG write into compression. State shared across calls is cachePath, the fixed COVER_FRAME_PATH
 * file, and the ShortVideoConfig singleton that loadVideoSet fills.
 */
package app.valrelin.a16133.view.shortvideo;

import android.content.Context;
import android.graphics.Bitmap;

import app.valrelin.a16133.core.AppSession;
import app.valrelin.a16133.model.javabean.shortvideo.ShortVideoBean;
import app.valrelin.a16133.api.ApiManager;

import com.blankj.utilcode.util.ImageUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.FileUtils;
import com.qiniu.pili.droid.shortvideo.PLVideoFrame;
import com.dalrovex.pldroidshortvideo.ShortVideoConfig;
import com.dalrovex.pldroidshortvideo.ShortVideoConstants;
import com.dalrovex.pldroidshortvideo.bean.ShortVideoSetBean;
import com.u1city.androidframe.common.image.BitmapUtils;
import com.u1city.androidframe.common.file.FileOptions;
import com.u1city.androidframe.common.file.DirectoryManager;
import com.u1city.androidframe.framework.mvp.base.presenter.BasePresenter;
import com.u1city.androidframe.image.ImageFileUtils;
import com.u1city.androidframe.rx.BaseSubscriber;
import com.u1city.androidframe.rx.RxTransformers;
import com.u1city.androidframe.utils.json.JsonHelper;
import com.u1city.module.http.HttpCallback;
import com.u1city.module.http.HttpResult;

import java.io.File;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Func1;

/**
 * Generic over ShortVideoView, so getView() hands back the contract's view, which the subscribers
 * below call with their results.
 */
public class ShortVideoPresenter extends BasePresenter<ShortVideoContract.ShortVideoView> {
    /**
     * Absolute path of the directory the cover is compressed into. It is set once in the
     * constructor and afterwards only read, by saveCover.
     */
    private String cachePath;

    public ShortVideoPresenter(Context context) {
        super(context);
        // The directory comes from the type set on these FileOptions, resolved by DirectoryManager
        // against mContext, so the context must be usable at construction.
        FileOptions options = new FileOptions();
        options.setType(6);
        cachePath = DirectoryManager.getDirectory(mContext, options).getAbsolutePath();
    }

    @Override
    public void destroy() {
        
    }

    /**
     * With startUpload true the stream is bound only to the context lifecycle. With false it is
     * also bound to the view.
     */
    public void loadVideoSet(final boolean startUpload) {
        // The view is passed to bindLifecycle only in the false branch. In both branches mContext
        // is cast to RxAppCompatActivity, so any other context type throws ClassCastException
        // here.
        Observable.Transformer transformer = startUpload
                ? RxTransformers.bindLifecycle(((com.trello.rxlifecycle.components.support.RxAppCompatActivity) mContext))
                : RxTransformers.bindLifecycle((com.trello.rxlifecycle.components.support.RxAppCompatActivity) mContext, getView());
        // Nothing runs until subscribe at the end of the chain. Only then does call fire the
        // settings request, once per subscription.
        Observable.unsafeCreate(new Observable.OnSubscribe<ShortVideoSetBean>() {
                    @Override
                    public void call(Subscriber<? super ShortVideoSetBean> subscriber) {
                        subscribeVideoSet(subscriber);
                    }

                    public void subscribeVideoSet(final Subscriber<? super ShortVideoSetBean> subscriber) {
                        ApiManager.getInstance().getShortVideoSetting(new HttpCallback(mContext) {
                            @Override
                            public void onResult(HttpResult result) throws Exception {
                                // The response data is parsed into the bean before anything else
                                // uses it.
                                ShortVideoSetBean setBean = JsonHelper.getInstance()
                                        .fromJson(result.getData(), ShortVideoSetBean.class);
                                // The bean and the config URL go into the ShortVideoConfig
                                // singleton before onNext, so both are already in the shared
                                // config when showVideoSet runs.
                                ShortVideoConfig.getInstance().setShortVideoSetBean(setBean);
                                // The result is assigned to a String, so the + is string
                                // concatenation with no separator: business id "B1" and guider id
                                // "G7" give "B1G7".
                                final String configURL = AppSession.getGuider().getBusinessId()
                                        + AppSession.getGuider().getGuiderId();
                                ShortVideoConfig.getInstance().setConfigUrl(configURL);
                                subscriber.onNext(setBean);
                                subscriber.onCompleted();
                            }

                            @Override
                            public void onError(int statusCode) {
                                // A status-code failure becomes an error whose message is the code
                                // as text, so 500 becomes "500".
                                subscriber.onError(new Throwable(String.valueOf(statusCode)));
                            }

                            @Override
                            public void onError(HttpResult result) {
                                // The base handling runs first, then the server's message is
                                // carried into the stream's error.
                                super.onError(result);
                                subscriber.onError(new Throwable(result.getMessage()));
                            }
                        });
                    }
                }).compose(transformer).subscribe(new BaseSubscriber<ShortVideoSetBean>(getView()) {

            @Override
            public void _onNext(ShortVideoSetBean result) {
                showResult(result);
            }

            public void showResult(ShortVideoSetBean result) {
                // The flag captured from loadVideoSet is passed back alongside the bean.
                getView().showVideoSet(result, startUpload);
            }

            @Override
            public void _onError(Throwable e) {

            }
        });

    }

    public void saveCover(final PLVideoFrame frame) {
        // Saving and compressing run as one chain. The first stage emits whether the JPEG write
        // succeeded, and the second turns that flag into the path of the compressed file.
        Observable.unsafeCreate(new Observable.OnSubscribe<Boolean>() {
                    @Override
                    public void call(Subscriber<? super Boolean> subscriber) {
                        subscribeSave(subscriber);
                    }

                    public void subscribeSave(Subscriber<? super Boolean> subscriber) {
                        // The frame is written as a JPEG to the fixed COVER_FRAME_PATH, so every
                        // call uses the same file location.
                        final boolean isSaved = ImageUtils.save(frame.toBitmap(), ShortVideoConstants.COVER_FRAME_PATH,
                                Bitmap.CompressFormat.JPEG);
                        subscriber.onNext(isSaved);
                        subscriber.onCompleted();
                    }
                }).flatMap(new Func1<Boolean, Observable<String>>() {
                    @Override
                    public Observable<String> call(Boolean saved) {
                        return compressCover(saved);
                    }

                    public Observable<String> compressCover(final boolean saved) {
                        return Observable.unsafeCreate(new Observable.OnSubscribe<String>() {
                                    public void call(Subscriber<? super String> subscriber) {
                                        subscribeCover(subscriber);
                                    }

                                    public void subscribeCover(final Subscriber<? super String> subscriber) {
                                        // A failed write stops the chain here, and its message
                                        // reaches _onError, where it is shown as a toast.
                                        if (!saved)
                                            subscriber.onError(new Throwable("保存封面失败"));
                                        else {
                                            try {
                                                // Compression runs only when FileUtils.isFile accepts
                                                // COVER_FRAME_PATH. Otherwise the stream errors with
                                                // its own message.
                                                if (FileUtils.isFile(ShortVideoConstants.COVER_FRAME_PATH)) {
                                                    // The compressed output is written into cachePath,
                                                    // and only the first returned file is used.
                                                    List<File> files = ImageFileUtils.compress(mContext,
                                                            ShortVideoConstants.COVER_FRAME_PATH, cachePath);

                                                    // An empty result list makes get(0) throw, and the
                                                    // catch below turns that into a stream error.
                                                    subscriber.onNext(files.get(0).getAbsolutePath());
                                                    subscriber.onCompleted();
                                                } else
                                                    subscriber.onError(new Throwable("文件不存在"));
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                                // Any exception from the check or the compression is
                                                // rewrapped with only its message, and that message
                                                // is what the toast shows.
                                                subscriber.onError(new Throwable(e.getMessage()));
                                            }
                                        }
                                    }
                                }).onBackpressureBuffer();
                    }
                }).compose(RxTransformers.bindLifecycle((com.trello.rxlifecycle.components.support.RxAppCompatActivity) mContext, getView()))
                .subscribe(new BaseSubscriber<String>(getView()) {
                    @Override
                    public void _onNext(String result) {
                        showResult(result);
                    }

                    public void showResult(String result) {
                        getView().showCover(result);
                        // Once the view holds the compressed path, the uncompressed frame is
                        // deleted. If compression returned COVER_FRAME_PATH itself, the file is
                        // kept because the view now points at it.
                        if (!ShortVideoConstants.COVER_FRAME_PATH.equals(result))
                            ImageFileUtils.deleteFile(ShortVideoConstants.COVER_FRAME_PATH);
                    }

                    @Override
                    public void _onError(Throwable e) {
                        // Errors from either stage arrive here carrying the message set above.
                        getView().showToast(e.getMessage());
                    }
                });

    }

    /**
     * Publishing runs in two steps, strictly in order. First the cover at coverPath is uploaded,
     * or skipped. Then publishShortVideo receives the resulting key with the other fields. On
     * success, shortVideoId from the response is passed to showVideoId.
     */
    public void publishVideo(final String coverPath, final String videoUrl, final String title,
                             final String videoWidth, final String videoHeight, final String itemIds) {
        //1. upload the image and get its key
        uploadCoverImage(coverPath).flatMap(new Func1<String, Observable<HttpResult>>() {
        //2. publish the short video
                    @Override
                    public Observable<HttpResult> call(String shortVideoKey) {
                        // The key is whatever uploadCoverImage emitted: the parsed "all" value
                        // after an upload, or "" when there was no cover.
                        return createPublish(shortVideoKey);
                    }

                    public Observable<HttpResult> createPublish(final String shortVideoKey) {
                        return Observable.unsafeCreate(new Observable.OnSubscribe<HttpResult>() {
                            @Override
                            public void call(Subscriber<? super HttpResult> subscriber) {
                                subscribePublish(subscriber);
                            }

                            public void subscribePublish(final Subscriber<? super HttpResult> subscriber) {
                               // The other fields are sent as given. Only the cover goes through the
                               // upload step.
                               ApiManager.getInstance().publishShortVideo(shortVideoKey, videoUrl, title,
                                        videoWidth, videoHeight, itemIds, new HttpCallback(mContext) {


                                            @Override
                                            public void onResult(HttpResult result) throws Exception {
                                                // The whole HttpResult is passed on so the
                                                // subscriber can read shortVideoId from it.
                                                subscriber.onNext(result);
                                                subscriber.onCompleted();
                                            }

                                            @Override
                                            public void onError(int statusCode) {
                                                // Errors are mapped the same way as in the other
                                                // requests: the status code as text, or the server
                                                // message after the base handling.
                                                subscriber.onError(new Throwable(String.valueOf(statusCode)));
                                            }

                                            @Override
                                            public void onError(HttpResult result) {
                                                super.onError(result);
                                                subscriber.onError(new Throwable(result.getMessage()));
                                            }
                                        });
                            }
                        });
                    }
                }).compose(RxTransformers.bindLifecycle((com.trello.rxlifecycle.components.support.RxAppCompatActivity) mContext, getView()))
                .subscribe(new BaseSubscriber<HttpResult>(getView()) {
                    @Override
                    public void _onNext(HttpResult result) {
                        showResult(result);
                    }

                    public void showResult(HttpResult result) {
                        try {
                            // If the response has no shortVideoId, getString throws, the stack
                            // trace is printed and showVideoId is not called.
                            String videoId = result.getString("shortVideoId");
                            getView().showVideoId(videoId);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void _onError(Throwable e) {

                    }
                });

    }

    /**
     * Uploads the image at the given path and emits the "all" value of the response,
     * or an empty string when the path is empty.
     */
    private Observable<String> uploadCoverImage(final String coverPath) {
        // When coverPath is empty, no upload is made and "" goes straight to the publish step.
        if (StringUtils.isEmpty(coverPath)) {
            return Observable.just("");
        }
        // The payload is built when uploadCoverImage is called, not when the stream is subscribed,
        // so ImageUtils.getBitmap and encoding run on the caller's thread.
        final String imageBase64 = BitmapUtils.toBase64(ImageUtils.getBitmap(coverPath));
        // For a non-empty path the upload runs at subscription time, once per subscriber, reusing
        // the payload encoded above.
        return Observable.unsafeCreate(new Observable.OnSubscribe<String>() {
            @Override
            public void call(Subscriber<? super String> subscriber) {
                subscribeKey(subscriber);
            }

            public void subscribeKey(final Subscriber<? super String> subscriber) {
                // The base64 payload is sent together with a fixed "0" argument.
                ApiManager.getInstance().uploadImage(new HttpCallback(mContext) {
                    @Override
                    public void onError(int statusCode) {
                        subscriber.onError(new Throwable(String.valueOf(statusCode)));
                    }

                    @Override
                    public void onError(HttpResult result) {
                        super.onError(result);
                        subscriber.onError(new Throwable(result.getMessage()));
                    }

                    @Override
                    public void onResult(HttpResult result) throws Exception {
                        // The raw data string is emitted here and parsed in the map stage below.
                        subscriber.onNext(result.getData());
                        subscriber.onCompleted();
                    }
                }, imageBase64, "0");
            }
        }).map(new Func1<String, String>() {
            @Override
            public String call(String result) {
                return parseAll(result);
            }

            public String parseAll(String result) {
                try {
                    // optString returns "" when the key is missing, so data {"all":"k1"} yields
                    // "k1" and {} yields "". Data that is not a JSON object throws here, the stack
                    // trace is printed and null is emitted instead.
                    return new JSONObject(result).optString("all");
                } catch (JSONException e) {
                    e.printStackTrace();
                    return null;
                }
            }
        });


    }

    /**
     * Fetches one video's details by id and hands the bean to showVideo. Any stream error shows
     * the load-error state instead.
     */
    public void loadShortVideo(final String videoId) {
        Observable.unsafeCreate(new Observable.OnSubscribe<ShortVideoBean>() {
            @Override
            public void call(Subscriber<? super ShortVideoBean> subscriber) {
                subscribeVideo(subscriber);
            }

            public void subscribeVideo(final Subscriber<? super ShortVideoBean> subscriber) {
                // In this callback only the status-code failure overload is overridden. On success
                // the response data is parsed into a ShortVideoBean.
                ApiManager.getInstance().getShortVideoDetail(videoId, new HttpCallback(mContext) {
                    @Override
                    public void onResult(HttpResult result) throws Exception {
                        ShortVideoBean videoBean = JsonHelper.getInstance().fromJson(result.getData(),
                                ShortVideoBean.class);
                        subscriber.onNext(videoBean);
                        subscriber.onCompleted();
                    }

                    @Override
                    public void onError(int statusCode) {
                        // A status-code failure errors the stream, so _onError can call
                        // showLoadError.
                        subscriber.onError(new Throwable());

                    }
                });
            }
        }).compose(RxTransformers.bindLifecycle((com.trello.rxlifecycle.components.support.RxAppCompatActivity) mContext, getView(), false))
                .subscribe(new BaseSubscriber<ShortVideoBean>(getView()) {
                    @Override
                    public void _onNext(ShortVideoBean videoBean) {
                        showResult(videoBean);
                    }

                    public void showResult(ShortVideoBean videoBean) {
                        getView().showVideo(videoBean);
                    }

                    @Override
                    public void _onError(Throwable e) {
                        // The error's content is ignored, so every failure leads to the same
                        // showLoadError call.
                        getView().showLoadError();
                    }
                });
    }

}
