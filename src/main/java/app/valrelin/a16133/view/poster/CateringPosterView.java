/*
 * Fills a catering poster from a ShareInfo. The single constructor inflates the dynamic poster
 * layout and binds its views. setData loads the picture into the base class via setPosterBitmap,
 * shows the title and the guider's logo and name, and shows or hides the QR section. The QR code
 * comes from a ready-made image URL, else it is generated from the share link. getPrintLayout
 * exposes the content area, and unbindViews releases the bindings.
 */
package app.valrelin.a16133.view.poster;

import android.content.Context;
import android.graphics.Bitmap;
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
import com.u1city.androidframe.Component.imageLoader.ImageLoaderManager;
import com.u1city.androidframe.Component.imageLoader.listener.ImageLoadListener;
import com.u1city.androidframe.Component.qrcode.QrCodeCreator;
import com.blankj.utilcode.util.SizeUtils;
import com.u1city.androidframe.common.text.StringUtils;

import java.lang.ref.WeakReference;

import moncity.umengcenter.share.ShareInfo;

/**
 * description: 餐饮动态
 */
public class CateringPosterView extends BasePosterView {

    @Bind(R.id.pic_iv)
    ImageView mPicIv;
    @Bind(R.id.title_tv)
    TextView mTitleTv;
    @Bind(R.id.qrcode_iv)
    ImageView mQrcodeIv;
    @Bind(R.id.qrcode_hint_tv)
    TextView mQrcodeHintTv;
    @Bind(R.id.guider_logo_iv)
    ImageView mGuiderLogoIv;
    @Bind(R.id.guider_name_tv)
    TextView mGuiderNameTv;
    @Bind(R.id.content_rl)
    RelativeLayout mContentRl;
    @Bind(R.id.base_sv)
    ScrollView mBaseSv;

    private Context context;
    /**
     * Refreshed on every setData and handed to the logo QR builder, which then cannot keep the
     * image view reachable.
     */
    private WeakReference<ImageView> qrcodeRef;

    public CateringPosterView(Context context) {
        super(context);
        this.context = context;
        // Inflation must precede bind so the bound ids exist as children.
        inflate(context, R.layout.view_poster_dynamic, this);
        ButterKnife.bind(this);
    }

    @Override
    public void unbindViews() {
        ButterKnife.unbind(this);
    }

    @Override
    public void setData(ShareInfo shareInfo) {
        qrcodeRef = new WeakReference<>(mQrcodeIv);
        // A failed load uses the local default image, so the picture area is never left without a
        // bitmap.
        ImageLoaderManager.getInstance()
            .loadBitmap(context, shareInfo.getImageUrl(), new ImageLoadListener() {
                @Override
                public void onLoadSuccess(String imageUri, Bitmap bitmap) {
                    setPosterBitmap(bitmap, mPicIv, mBaseSv);
                }

                @Override
                public void onLoadFailed(String imageUri) {
                    Bitmap defaultBitmap = ImageUtils.getBitmap(R.drawable.ic_img_default);
                    setPosterBitmap(defaultBitmap, mPicIv, mBaseSv);
                }
            });

        mTitleTv.setText(shareInfo.getTitle());
        ImageLoaderManager.getInstance()
            .displayImage(shareInfo.getGuiderLogo(), R.drawable.img_default_guider, mGuiderLogoIv);
        // The guider's name is followed by a fixed phrase; the same is shown for every share.
        StringUtils.setText(mGuiderNameTv, shareInfo.getGuiderName() + "分享给您");

        String qrcodeImg = shareInfo.getMiniAppQrCodeUrl();
        String qrcodeContent = shareInfo.getLink();

        // With neither a QR image nor a link, both QR views are GONE, which removes their space
        // from the poster.
        if (StringUtils.isEmpty(qrcodeImg) && StringUtils.isEmpty(qrcodeContent)) {
            mQrcodeIv.setVisibility(GONE);
            mQrcodeHintTv.setVisibility(GONE);
        } else {
            mQrcodeIv.setVisibility(VISIBLE);
            mQrcodeHintTv.setVisibility(VISIBLE);
            // A supplied QR image URL takes priority; a code is generated from the link only when
            // that URL is empty.
            if (!StringUtils.isEmpty(qrcodeImg)) {
                ImageLoaderManager.getInstance()
                    .displayImage(qrcodeImg, mQrcodeIv);
            } else if (!StringUtils.isEmpty(qrcodeContent)) {
                QrCodeCreator mQrCodeOptions = new QrCodeCreator();
                // Generated codes are 77 dp square, converted to pixels for the screen density.
                mQrCodeOptions.setSize(SizeUtils.dp2px(77), SizeUtils.dp2px(77));
                // The business logo is embedded only when logos are turned on and the guider has
                // one; otherwise a plain code is drawn straight into the view.
                if (UserSession.isBusinessLogoEnabled() && !StringUtils.isEmpty(AppSession.getGuider()
                    .getBusinessLogo())) {
                    mQrCodeOptions.createWithLogo(context, qrcodeContent, 500, AppSession.getGuider()
                        .getBusinessLogo(), qrcodeRef);
                } else {
                    mQrCodeOptions.create(qrcodeContent, mQrcodeIv);
                }
            }
        }
    }

    @Override
    protected View getPrintLayout() {
        return mContentRl;
    }
}
