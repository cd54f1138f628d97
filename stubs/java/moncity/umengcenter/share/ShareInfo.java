// Stand-in for the share centre over Umeng share (moncity, not served): what is shared.
package moncity.umengcenter.share;

import java.util.ArrayList;
import java.util.List;

import moncity.umengcenter.share.model.ShareDetail;
import moncity.umengcenter.share.model.WxMiniProgramShareParams;

public class ShareInfo {
    private String title;
    private String content;
    private String imageUrl;
    private String link;
    private String date;
    private String miniAppQrCodeUrl;
    private WxMiniProgramShareParams miniProgramParams;
    private boolean miniProgramShare;
    private final List<String> extras = new ArrayList<>();
    private ShareDetail detail;
    private String itemId;
    private String tag;
    private int shareType;
    private String guiderLogo;
    private String guiderName;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    /** The page shared, also the content of a poster's QR code. */
    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    /** The mini program's code picture, printed on a poster. */
    public String getMiniAppQrCodeUrl() {
        return miniAppQrCodeUrl;
    }

    public void setMiniAppQrCodeUrl(String miniAppQrCodeUrl) {
        this.miniAppQrCodeUrl = miniAppQrCodeUrl;
    }

    public WxMiniProgramShareParams getMiniProgramParams() {
        return miniProgramParams;
    }

    public void setMiniProgramParams(WxMiniProgramShareParams miniProgramParams) {
        this.miniProgramParams = miniProgramParams;
    }

    public void setMiniProgramShare(boolean miniProgramShare) {
        this.miniProgramShare = miniProgramShare;
    }

    /** Adds one more extra (a notice, a picture); each call adds. */
    public void setExtra(String extra) {
        extras.add(extra);
    }

    public void setDetail(ShareDetail detail) {
        this.detail = detail;
    }

    public void setItemId(String itemId) {
        this.itemId = itemId;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public void setShareType(int shareType) {
        this.shareType = shareType;
    }

    public String getGuiderLogo() {
        return guiderLogo;
    }

    public void setGuiderLogo(String guiderLogo) {
        this.guiderLogo = guiderLogo;
    }

    public String getGuiderName() {
        return guiderName;
    }

    public void setGuiderName(String guiderName) {
        this.guiderName = guiderName;
    }
}
