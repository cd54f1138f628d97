/*
 * Holds what a dynamic's share sheet reads: the id and title, the picture URLs to share, and
 * whether the mini program share can be offered.
 */
package app.valrelin.a16133.model.javabean.homepage;

import java.util.List;

/** A dynamic as its share sheet needs it. */
public class DynamicShareBean {
    private boolean bindSocialMiniApp;
    private String dynamicId;
    private String dynamicTitle;
    /**
     * Null until set, unlike the lists of the dynamic page beans, which start empty.
     */
    private List<String> sharePicUrlList;

    /** Whether the business has a WeChat mini program bound. */
    public boolean isBindSocialMiniApp() {
        return bindSocialMiniApp;
    }

    public void setBindSocialMiniApp(boolean bindSocialMiniApp) {
        this.bindSocialMiniApp = bindSocialMiniApp;
    }

    public String getDynamicId() {
        return dynamicId;
    }

    public void setDynamicId(String dynamicId) {
        this.dynamicId = dynamicId;
    }

    public String getDynamicTitle() {
        return dynamicTitle;
    }

    public void setDynamicTitle(String dynamicTitle) {
        this.dynamicTitle = dynamicTitle;
    }

    public List<String> getSharePicUrlList() {
        return sharePicUrlList;
    }

    public void setSharePicUrlList(List<String> sharePicUrlList) {
        this.sharePicUrlList = sharePicUrlList;
    }
}
