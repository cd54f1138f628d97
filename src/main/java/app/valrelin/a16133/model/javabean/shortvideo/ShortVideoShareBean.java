/*
 * Six strings that describe how a video is shared: a title, text, a cover, a link to its H5 page,
 * and a mini program's user name and page.
 */
package app.valrelin.a16133.model.javabean.shortvideo;

/** How a short video is shared, as the server answers it. */
public class ShortVideoShareBean {
    /**
     * All fields are null until their setter runs, and no setter checks its value.
     */
    private String title;
    private String content;
    private String picUrl;
    private String shareUrl;
    /**
     * GuiderItemBean has the same two mini program fields for goods, with the same names and
     * types.
     */
    private String wxMiniProgramUserName;
    private String wxMiniProgramQrCode;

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

    /** The cover. */
    public String getPicUrl() {
        return picUrl;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    /** The video's H5 page. */
    public String getShareUrl() {
        return shareUrl;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }

    public String getWxMiniProgramUserName() {
        return wxMiniProgramUserName;
    }

    public void setWxMiniProgramUserName(String wxMiniProgramUserName) {
        this.wxMiniProgramUserName = wxMiniProgramUserName;
    }

    /** The mini program's page that plays the video. */
    public String getWxMiniProgramQrCode() {
        return wxMiniProgramQrCode;
    }

    public void setWxMiniProgramQrCode(String wxMiniProgramQrCode) {
        this.wxMiniProgramQrCode = wxMiniProgramQrCode;
    }
}
