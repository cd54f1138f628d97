// Stand-in for the share centre over Umeng share (moncity, not served; no share service can be
// reached here): a plain chooser, and a share to one platform that reports its result.
package moncity.umengcenter.share;

import android.app.AlertDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

public class ShareManager {
    private static final ShareManager INSTANCE = new ShareManager();

    public static ShareManager getInstance() {
        return INSTANCE;
    }

    /**
     * Lists the platforms (under the header view, if any); picking one shares there, cancelling
     * reports 2.
     */
    public void share(final Context context, final ShareInfo info, final Platform[] platforms, View header, final ShareListener listener) {
        String[] labels = new String[platforms.length];
        for (int i = 0; i < platforms.length; i++) {
            labels[i] = platforms[i].getLabel();
        }
        DialogInterface.OnClickListener cancel = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
            }
        };
        new AlertDialog.Builder(context).setTitle("分享到").setView(header)
                .setItems(labels, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        share(context, platforms[which], info, listener);
                    }
                })
                .setNegativeButton("取消", cancel)
                .setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        if (listener != null) {
                            listener.onShareResult(2, null);
                        }
                    }
                }).show();
    }

    /**
     * Shares to one platform: a social one reports 0 (a mini-program card without its program
     * reports 1), copy link puts the link on the clipboard and reports 3, a poster entry reports
     * 8 or 9 for the caller to make the poster.
     */
    public void share(Context context, Platform platform, ShareInfo info, ShareListener listener) {
        int result = platform.result;
        if (platform == Platform.COPY_LINK) {
            ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
            clipboard.setPrimaryClip(ClipData.newPlainText("link", info.getLink()));
        } else if (platform == Platform.WEIXIN_MINI_PROGRAM && (info.getMiniProgramParams() == null
                || info.getMiniProgramParams().getUserName() == null || info.getMiniProgramParams().getUserName().isEmpty())) {
            result = 1;
        }
        if (listener != null) {
            listener.onShareResult(result, platform);
        }
    }
}
