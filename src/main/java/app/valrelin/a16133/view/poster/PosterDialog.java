/*
 * A full-screen translucent dialog that holds one poster view in its container. show stamps the
 * session guider's logo and name onto the share, swaps in an ArticlePosterView or a
 * CateringPosterView according to type, binds the data and opens the dialog. The save button
 * renders that poster to a JPEG and asks the media scanner to index it. setShareHome must be
 * called before show for a shop poster to use the home's share picture.
 */
package app.valrelin.a16133.view.poster;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import com.blankj.utilcode.util.ImageUtils;
import com.u1city.androidframe.common.file.DirectoryManager;
import com.u1city.androidframe.common.file.FileOptions;
import com.u1city.androidframe.common.text.StringUtils;
import com.u1city.androidframe.common.toast.ToastUtils;

import java.io.File;

import app.valrelin.a16133.R;
import app.valrelin.a16133.core.AppSession;
import app.valrelin.a16133.model.javabean.homepage.ShareMainHomeBean;
import app.valrelin.a16133.model.javabean.login.GuiderBean;
import moncity.umengcenter.share.ShareInfo;

/** Shows the poster of a share and saves it to the gallery. */
public class PosterDialog extends Dialog {
    private final Context context;
    private final FrameLayout container;
    /**
     * Set from outside and kept across shows; only type 7 reads it.
     */
    private ShareMainHomeBean shareHome;
    private BasePosterView posterView;

    public PosterDialog(Context context) {
        super(context, android.R.style.Theme_Translucent_NoTitleBar);
        this.context = context;
        setContentView(R.layout.dialog_poster);
        container = findViewById(R.id.poster_container);
        findViewById(R.id.poster_close_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        findViewById(R.id.poster_save_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                save();
            }
        });
    }

    /** The share home whose big picture a shop poster shows. */
    public void setShareHome(ShareMainHomeBean shareHome) {
        this.shareHome = shareHome;
    }

    /**
     * Types: 1 goods, 2 article, 7 shop, 8 dynamic, 9 mini-program shop. Article and dynamic
     * print title, date and text; the others the guider who shares them.
     */
    public void show(ShareInfo shareInfo, int type) {
        GuiderBean guider = AppSession.getGuider();
        if (guider != null) {
            // The business logo wins and the app logo is used only when it is empty; likewise the
            // nickname wins over the name.
            shareInfo.setGuiderLogo(StringUtils.isEmpty(guider.getBusinessLogo()) ? guider.getAppLogo() : guider.getBusinessLogo());
            shareInfo.setGuiderName(StringUtils.isEmpty(guider.getGuiderNick()) ? guider.getName() : guider.getGuiderNick());
        }
        // The share's image is replaced only for type 7, and only when the share home is set and
        // has a non-empty picture url.
        if (type == 7 && shareHome != null && !StringUtils.isEmpty(shareHome.getSharePicUrl())) {
            shareInfo.setImageUrl(shareHome.getSharePicUrl());
        }
        // The previous poster is unbound and removed, so the container never holds more than one
        // poster.
        if (posterView != null) {
            posterView.unbindViews();
            container.removeAllViews();
        }
        // Types 2 and 8 get the article layout; every other type, including 1, 7 and 9, gets the
        // catering one.
        posterView = type == 2 || type == 8 ? new ArticlePosterView(context) : new CateringPosterView(context);
        container.addView(posterView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER_HORIZONTAL));
        // Data is bound after the view has been added to the container.
        posterView.setData(shareInfo);
        show();
    }

    private void save() {
        FileOptions options = new FileOptions();
        options.setType(10);
        // The name carries the current milliseconds, so successive saves do not overwrite each
        // other.
        File file = new File(DirectoryManager.getDirectory(context, options), "poster_" + System.currentTimeMillis() + ".jpg");
        if (ImageUtils.save(posterView.getPosterBitmap(), file, Bitmap.CompressFormat.JPEG)) {
            // The scan broadcast makes the new file appear in the gallery.
            context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));
            ToastUtils.show(context, "海报已保存到相册");
        } else {
            ToastUtils.show(context, "海报保存失败");
        }
    }
}
