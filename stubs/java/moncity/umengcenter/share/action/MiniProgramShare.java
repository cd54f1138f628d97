// Stand-in for the share centre over Umeng share (moncity, not served): shares a mini-program
// card to WeChat.
package moncity.umengcenter.share.action;

import android.content.Context;

import moncity.umengcenter.share.Platform;
import moncity.umengcenter.share.ShareInfo;
import moncity.umengcenter.share.ShareListener;
import moncity.umengcenter.share.ShareManager;

public class MiniProgramShare {
    public void share(Context context, ShareInfo info, ShareListener listener) {
        ShareManager.getInstance().share(context, Platform.WEIXIN_MINI_PROGRAM, info, listener);
    }
}
