/*
 * Holds one live task as the server lists it: the live's id, title, picture and timing, its goods
 * count and description, its status codes, and the texts and link for sharing it. Every accessor
 * is a one-line copy with no checks.
 */
package app.valrelin.a16133.model.javabean.liveShow;

/**
 * A live task given to the guider. liveTaskStatus: 1 waiting to be accepted, 2 accepted, 3 live,
 * 4 refused, 5 expired, 6 cancelled; isTimeToLive is 1 once the live show may start.
 */
public class LiveTaskBean {
    private int liveId;
    private String liveTitle;
    private String livePicUrl;
    private String startTime;
    private String liveHour;
    private int itemNum;
    private String liveTaskDescription;
    /**
     * Defaults to 0, which is none of the listed states, when the server leaves it out.
     */
    private int liveTaskStatus;
    /**
     * An int, not a boolean, so test it with == 1; 0 or any other value means the live may not
     * start yet.
     */
    private int isTimeToLive;
    private String shareTitle;
    private String shareSummary;
    private String shareUrl;

    public int getLiveId() { return liveId; }
    public void setLiveId(int liveId) { this.liveId = liveId; }
    public String getLiveTitle() { return liveTitle; }
    public void setLiveTitle(String liveTitle) { this.liveTitle = liveTitle; }
    public String getLivePicUrl() { return livePicUrl; }
    public void setLivePicUrl(String livePicUrl) { this.livePicUrl = livePicUrl; }
    public String getStartTime() { return startTime; }
    public void setStartTime(String startTime) { this.startTime = startTime; }
    /**
     * startTime and liveHour are text as sent, and no time arithmetic happens here.
     */
    public String getLiveHour() { return liveHour; }
    public void setLiveHour(String liveHour) { this.liveHour = liveHour; }
    public int getItemNum() { return itemNum; }
    public void setItemNum(int itemNum) { this.itemNum = itemNum; }
    public String getLiveTaskDescription() { return liveTaskDescription; }
    public void setLiveTaskDescription(String liveTaskDescription) { this.liveTaskDescription = liveTaskDescription; }
    public int getLiveTaskStatus() { return liveTaskStatus; }
    public void setLiveTaskStatus(int liveTaskStatus) { this.liveTaskStatus = liveTaskStatus; }
    public int getIsTimeToLive() { return isTimeToLive; }
    public void setIsTimeToLive(int isTimeToLive) { this.isTimeToLive = isTimeToLive; }
    /**
     * The three share fields are held apart from the live's own title and picture.
     */
    public String getShareTitle() { return shareTitle; }
    public void setShareTitle(String shareTitle) { this.shareTitle = shareTitle; }
    public String getShareSummary() { return shareSummary; }
    public void setShareSummary(String shareSummary) { this.shareSummary = shareSummary; }
    public String getShareUrl() { return shareUrl; }
    public void setShareUrl(String shareUrl) { this.shareUrl = shareUrl; }
}
