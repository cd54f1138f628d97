/*
 * Three strings for sharing a goods item: the two mini program fields, named and typed as in
 * ShortVideoShareBean, plus shareCodeUrl. All are plain accessors and are null until set.
 */
package app.valrelin.a16133.model.javabean.store;

/** A goods' mini-program card as the guider shares it. */
public class GuiderItemBean {
    private String wxMiniProgramUserName;
    private String wxMiniProgramQrCode;
    /**
     * A link string kept beside the mini program fields; nothing here derives one from the other.
     */
    private String shareCodeUrl;

    public String getWxMiniProgramUserName() {
        return wxMiniProgramUserName;
    }

    public void setWxMiniProgramUserName(String wxMiniProgramUserName) {
        this.wxMiniProgramUserName = wxMiniProgramUserName;
    }

    public String getWxMiniProgramQrCode() {
        return wxMiniProgramQrCode;
    }

    public void setWxMiniProgramQrCode(String wxMiniProgramQrCode) {
        this.wxMiniProgramQrCode = wxMiniProgramQrCode;
    }

    public String getShareCodeUrl() {
        return shareCodeUrl;
    }

    public void setShareCodeUrl(String shareCodeUrl) {
        this.shareCodeUrl = shareCodeUrl;
    }
}
