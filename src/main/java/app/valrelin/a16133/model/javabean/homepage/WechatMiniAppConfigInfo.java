/*
 * Holds three strings about the mini program for the mini shop's poster: a title, a subtitle and a
 * picture link. Each is null until set and is returned exactly as given.
 */
package app.valrelin.a16133.model.javabean.homepage;

/** The business's WeChat mini program as the mini shop's poster shows it. */
public class WechatMiniAppConfigInfo {
    private String wxMiniShareTitle;
    private String wxMiniShareSubTitle;
    /**
     * Only a link; loading the picture is left to the screen.
     */
    private String wxMiniPosterPicUrl;

    public String getWxMiniShareTitle() {
        return wxMiniShareTitle;
    }

    public void setWxMiniShareTitle(String wxMiniShareTitle) {
        this.wxMiniShareTitle = wxMiniShareTitle;
    }

    public String getWxMiniShareSubTitle() {
        return wxMiniShareSubTitle;
    }

    public void setWxMiniShareSubTitle(String wxMiniShareSubTitle) {
        this.wxMiniShareSubTitle = wxMiniShareSubTitle;
    }

    public String getWxMiniPosterPicUrl() {
        return wxMiniPosterPicUrl;
    }

    public void setWxMiniPosterPicUrl(String wxMiniPosterPicUrl) {
        this.wxMiniPosterPicUrl = wxMiniPosterPicUrl;
    }
}
