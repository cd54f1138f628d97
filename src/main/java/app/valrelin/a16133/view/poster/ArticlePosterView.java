/*
 * Builds a shareable article poster from a ShareInfo. The constructors inflate the article layout,
 * bind its views and set the width field. setData loads the main picture, passing it or a
 * placeholder to the base class's setPosterBitmap. It then shows the guider's brand logo and name,
 * the title, date and content text, and a QR code of the share link. getPrintLayout hands the
 * content area to the base class; unbindViews releases the bindings.
 */
package app.valrelin.a16133.view.poster;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import app.valrelin.a16133.R;
import app.valrelin.a16133.core.AppSession;
import app.valrelin.a16133.common.UserSession;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.blankj.utilcode.util.ImageUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.makeramen.roundedimageview.RoundedImageView;
import com.u1city.androidframe.Component.imageLoader.ImageLoaderManager;
import com.u1city.androidframe.Component.imageLoader.listener.ImageLoadListener;
import com.u1city.androidframe.Component.qrcode.QrCodeCreator;
import com.blankj.utilcode.util.SizeUtils;
import com.u1city.androidframe.common.text.StringUtils;

import java.lang.ref.WeakReference;

import moncity.umengcenter.share.ShareInfo;

public class ArticlePosterView extends BasePosterView {
    @Bind(R.id.pic_iv)
    RoundedImageView picIv;
    @Bind(R.id.title_tv)
    TextView titleTv;
    @Bind(R.id.icon_iv)
    ImageView iconIv;
    @Bind(R.id.name_tv)
    TextView nameTv;
    @Bind(R.id.time_tv)
    TextView timeTv;
    @Bind(R.id.content_tv)
    TextView contentTv;
    @Bind(R.id.qrcode_iv)
    ImageView qrcodeIv;
    @Bind(R.id.content_rl)
    RelativeLayout mContentRl;
    @Bind(R.id.base_sv)
    ScrollView mBaseSv;
    /**
     * Kept for the async bitmap load and the logo QR code, both of which need a Context.
     */
    private Context context;

    public ArticlePosterView(Context context) {
        // Both shorter constructors delegate here with null attributes and style 0, so all setup
        // happens in one place.
        this(context, null);
    }

    public ArticlePosterView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ArticlePosterView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;

        // The layout must be inflated into this view before bind, because binding looks the ids up
        // among its children.
        View.inflate(context, R.layout.view_poster_article, this);
        ButterKnife.bind(this);
        // Width is 69.2% of screen height, with the fraction truncated: a 1920 px screen gives
        // 1328 from 1328.64.
        width = (int) (ScreenUtils.getScreenHeight() * 0.692f);
    }

    @Override
    public void unbindViews() {
        ButterKnife.unbind(this);
    }

    @Override
    public void setData(ShareInfo shareInfo) {
        String picUrl = shareInfo.getImageUrl();
        // An empty URL uses the local no-network image without a request; a failed load falls back
        // to the same image.
        if (StringUtils.isEmpty(picUrl)) {
            setPosterBitmap(ImageUtils.getBitmap(R.drawable.image_base_no_net), picIv, mBaseSv);
        } else {
            ImageLoaderManager.getInstance()
                .loadBitmap(context, picUrl, new ImageLoadListener() {
                    @Override
                    public void onLoadSuccess(String imageUri, Bitmap bitmap) {
                        setPosterBitmap(bitmap, picIv, mBaseSv);
                    }

                    @Override
                    public void onLoadFailed(String imageUri) {
                        Bitmap defaultBitmap = ImageUtils.getBitmap(R.drawable.image_base_no_net);
                        setPosterBitmap(defaultBitmap, picIv, mBaseSv);
                    }
                });
        }

        String guiderLogo = "";
        String guiderName = "";
        // The business logo and name win when a logo is set; otherwise the app logo and name are
        // used. Both are switched together so the name always matches the logo.
        if (AppSession.getGuider() != null) {
            if (StringUtils.isEmpty(AppSession.getGuider().getBusinessLogo())) {
                guiderLogo = AppSession.getGuider().getAppLogo();
                guiderName = AppSession.getGuider().getAppName();
            } else {
                guiderLogo = AppSession.getGuider().getBusinessLogo();
                guiderName = AppSession.getGuider().getBusinessName();
            }
        }
        if (StringUtils.isEmpty(guiderLogo) && StringUtils.isEmpty(guiderName)) {
            // INVISIBLE keeps the space both views take, so the rest of the poster does not shift.
            iconIv.setVisibility(View.INVISIBLE);
            nameTv.setVisibility(View.INVISIBLE);
        } else {
            iconIv.setVisibility(View.VISIBLE);
            nameTv.setVisibility(View.VISIBLE);
            nameTv.setText(guiderName);
            ImageLoaderManager.getInstance()
                .displayImage(guiderLogo, R.drawable.img_default_guider, iconIv);
        }
        titleTv.setText(shareInfo.getTitle());
        timeTv.setText(shareInfo.getDate());
        contentTv.setText(shareInfo.getContent());

        String qrCodeUrl = shareInfo.getLink();
        QrCodeCreator mQrCodeOptions = new QrCodeCreator();
        // The QR code is 76 dp square, converted to pixels for the screen density.
        mQrCodeOptions.setSize(SizeUtils.dp2px(76), SizeUtils.dp2px(76));
        // A plain QR code is drawn when the link is empty, business logos are turned off, or the
        // guider has no business logo. Only when all three hold is the logo embedded.
        if (StringUtils.isEmpty(qrCodeUrl) || !UserSession.isBusinessLogoEnabled() || StringUtils.isEmpty(AppSession.getGuider()
            .getBusinessLogo())) {
            mQrCodeOptions.create(qrCodeUrl, qrcodeIv);
        } else {
            // The weak reference does not keep the image view reachable while the logo QR code is
            // built.
            mQrCodeOptions.createWithLogo(context, qrCodeUrl, 500, AppSession.getGuider()
                    .getBusinessLogo(),
                new WeakReference<>(qrcodeIv));
        }
    }

    @Override
    protected View getPrintLayout() {
        return mContentRl;
    }
}
