/*
 * Holds one short video's id, title, cover, media link and linked products, with its sharing
 * details in a nested ShortVideoShareBean. Lists of these beans reach the player screen through
 * CustomerNavigator.startShortVideoPlayer, which posts them in a sticky ShortVideoListEvent
 * instead of an Intent extra; the class implements neither Serializable nor Parcelable.
 */
package app.valrelin.a16133.model.javabean.shortvideo;

import java.util.List;

import app.valrelin.a16133.model.javabean.ProductInfoBean;

/** A short video. */
public class ShortVideoBean {
    /**
     * Null until setShortVideoShareBean runs; no getter here creates one.
     */
    private ShortVideoShareBean shortVideoShareBean;
    private String shortVideoId;
    private String title;
    private String picUrl;
    private String videoUrl;
    private List<ProductInfoBean> itemList;

    public ShortVideoShareBean getShortVideoShareBean() {
        return shortVideoShareBean;
    }

    public void setShortVideoShareBean(ShortVideoShareBean shortVideoShareBean) {
        this.shortVideoShareBean = shortVideoShareBean;
    }

    public String getShortVideoId() {
        return shortVideoId;
    }

    public void setShortVideoId(String shortVideoId) {
        this.shortVideoId = shortVideoId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /** The cover. */
    public String getPicUrl() {
        return picUrl;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    /** The products the video links to. */
    public List<ProductInfoBean> getItemList() {
        return itemList;
    }

    public void setItemList(List<ProductInfoBean> itemList) {
        this.itemList = itemList;
    }
}
