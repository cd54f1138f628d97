/*
 * Builds the alert once, in the constructor, and show() only displays it, so one instance can be
 * shown again. The positive button opens WeChat; the negative button only closes the dialog.
 */
package app.valrelin.a16133.view.shortvideo.videoplay;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;

import com.u1city.androidframe.common.toast.ToastUtils;

/** After the pictures are saved and the text copied: open WeChat to paste them there. */
public class ShortVideoShareWechatDialog {
    private final AlertDialog dialog;

    public ShortVideoShareWechatDialog(final Context context, String title) {
        dialog = new AlertDialog.Builder(context).setTitle(title)
                .setMessage("图片已保存到相册，文案已复制，打开微信粘贴即可分享")
                .setNegativeButton("取消", null)
                .setPositiveButton("打开微信", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        // Asks the package manager for the launch intent of com.tencent.mm. It is
                        // null when that package is not installed or has no launcher activity, and
                        // then a toast is shown instead of starting anything.
                        Intent wechat = context.getPackageManager().getLaunchIntentForPackage("com.tencent.mm");
                        if (wechat == null) {
                            ToastUtils.show(context, "未安装微信");
                        } else {
                            context.startActivity(wechat);
                        }
                    }
                }).create();
    }

    public void show() {
        dialog.show();
    }
}
