/*
 * A static wrapper around ShareManager.share. It sorts the caller's extra by type and wraps the
 * listener, so a loading dialog can show before the caller hears the result.
 */
package app.valrelin.a16133.utils;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

import moncity.umengcenter.share.Platform;
import moncity.umengcenter.share.ShareInfo;
import moncity.umengcenter.share.ShareListener;
import moncity.umengcenter.share.ShareManager;

/**
 * Opens the share chooser. The extra is null, a view shown above the platforms (the reward
 * line), or a loading dialog that shows once the share has gone to a platform, for the caller to
 * dismiss when the user comes back.
 */
public class ShareHelper {
    public static void share(Context context, ShareInfo shareInfo, Platform[] platforms, Object extra, final ShareListener listener) {
        // An extra that is neither a Dialog nor a View is dropped. A Dialog is never used as the
        // header view, and a View is never used as the loading dialog.
        final Dialog loading = extra instanceof Dialog ? (Dialog) extra : null;
        ShareManager.getInstance().share(context, shareInfo, platforms, extra instanceof View ? (View) extra : null, new ShareListener() {
            @Override
            public void onShareResult(int resultCode, Platform platform) {
                // Only resultCode 0 shows the dialog; other codes just reach the listener. The
                // dialog shows before the caller's listener runs and is never dismissed here.
                if (loading != null && resultCode == 0) {
                    loading.show();
                }
                if (listener != null) {
                    listener.onShareResult(resultCode, platform);
                }
            }
        });
    }
}
