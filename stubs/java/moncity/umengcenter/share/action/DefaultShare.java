// Stand-in for the share centre over Umeng share (moncity, not served): shares a link card to WeChat.
package moncity.umengcenter.share.action;

import android.content.Context;

import moncity.umengcenter.share.Platform;
import moncity.umengcenter.share.ShareInfo;
import moncity.umengcenter.share.ShareListener;
import moncity.umengcenter.share.ShareManager;

public class DefaultShare {
    public void share(Context context, ShareInfo info, ShareListener listener) {
        ShareManager.getInstance().share(context, Platform.WEIXIN, info, listener);
    }
}
