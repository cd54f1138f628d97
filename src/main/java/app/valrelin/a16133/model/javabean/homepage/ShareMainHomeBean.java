package app.valrelin.a16133.model.javabean.homepage;

/** The share home of the promotion tab, as the server answers it. */
public class ShareMainHomeBean {
    private String sharePicUrl;

    /** The shop's big share picture. */
    public String getSharePicUrl() {
        return sharePicUrl;
    }

    public void setSharePicUrl(String sharePicUrl) {
        this.sharePicUrl = sharePicUrl;
    }
}
