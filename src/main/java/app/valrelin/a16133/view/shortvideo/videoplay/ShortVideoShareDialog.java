/*
 * Builds a ShareInfo from the video's share data and adds WeChat mini-program parameters when a
 * mini-program user name is present. It then opens the share sheet with the platforms
 * ShareChannelHelper gives for type 9. The listener reacts to two result codes: 8 opens a
 * PosterDialog for the same share as type 8, and 3 shows that the link was copied.
 * setShortVideoBean must be called before show; without a bean or its share data, show only toasts
 * a failure.
 */
package app.valrelin.a16133.view.shortvideo.videoplay;

import android.app.Activity;

import com.u1city.androidframe.common.text.StringUtils;
import com.u1city.androidframe.common.toast.ToastUtils;

import app.valrelin.a16133.common.ShareChannelHelper;
import app.valrelin.a16133.model.javabean.shortvideo.ShortVideoBean;
import app.valrelin.a16133.model.javabean.shortvideo.ShortVideoShareBean;
import app.valrelin.a16133.utils.ShareHelper;
import app.valrelin.a16133.view.poster.PosterDialog;
import moncity.umengcenter.share.Platform;
import moncity.umengcenter.share.ShareInfo;
import moncity.umengcenter.share.ShareListener;
import moncity.umengcenter.share.model.WxMiniProgramShareParams;

/** The share sheet of a short video: its card (a mini-program card when there is one), poster or link. */
public class ShortVideoShareDialog {
    private final Activity activity;
    private ShortVideoBean shortVideoBean;

    public ShortVideoShareDialog(Activity activity) {
        this.activity = activity;
    }

    public void setShortVideoBean(ShortVideoBean shortVideoBean) {
        this.shortVideoBean = shortVideoBean;
    }

    public void show() {
        ShortVideoShareBean share = shortVideoBean == null ? null : shortVideoBean.getShortVideoShareBean();
        if (share == null) {
            ToastUtils.show(activity, "视频分享信息获取失败");
            return;
        }
        final ShareInfo shareInfo = new ShareInfo();
        shareInfo.setTitle(share.getTitle());
        shareInfo.setContent(share.getContent());
        shareInfo.setImageUrl(share.getPicUrl());
        shareInfo.setLink(share.getShareUrl());
        if (!StringUtils.isEmpty(share.getWxMiniProgramUserName())) {
            WxMiniProgramShareParams params = new WxMiniProgramShareParams();
            params.setUserName(share.getWxMiniProgramUserName());
            params.setQrCode(share.getWxMiniProgramQrCode());
            // The share picture also serves as the shop code image.
            params.setShopCodeUrl(share.getPicUrl());
            shareInfo.setMiniProgramParams(params);
        }
        ShareHelper.share(activity, shareInfo, ShareChannelHelper.getPlatforms(9, share.getWxMiniProgramUserName()), null, new ShareListener() {
            @Override
            public void onShareResult(int resultCode, Platform platform) {
                if (resultCode == 8) {
                    // Type 8 makes PosterDialog use the article layout for this video's poster.
                    new PosterDialog(activity).show(shareInfo, 8);
                } else if (resultCode == 3) {
                    ToastUtils.show(activity, "链接已复制");
                }
            }
        });
    }
}
