/*
 * A mutable holder that the sender fills through setters before posting. The player reads the list
 * and starts at position, an index into that list.
 */
package app.valrelin.a16133.model.event;

import java.util.List;

import app.valrelin.a16133.model.javabean.shortvideo.ShortVideoBean;

/** The videos the player screen is to show (posted sticky before it opens), from the one at position. */
public class ShortVideoListEvent {
    private List<ShortVideoBean> videoList;
    /**
     * Defaults to 0, the first video, when never set.
     */
    private int position;
    private int sourceType;
    /**
     * False unless set; sourceType likewise defaults to 0 when never set.
     */
    private boolean singleVideo;

    public List<ShortVideoBean> getVideoList() {
        return videoList;
    }

    public void setVideoList(List<ShortVideoBean> videoList) {
        this.videoList = videoList;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public int getSourceType() {
        return sourceType;
    }

    public void setSourceType(int sourceType) {
        this.sourceType = sourceType;
    }

    public boolean isSingleVideo() {
        return singleVideo;
    }

    public void setSingleVideo(boolean singleVideo) {
        this.singleVideo = singleVideo;
    }
}
