package app.valrelin.a16133.model.javabean.shortvideo;

/** A short video. */
public class ShortVideoBean {
    private ShortVideoShareBean shortVideoShareBean;

    public ShortVideoShareBean getShortVideoShareBean() {
        return shortVideoShareBean;
    }

    public void setShortVideoShareBean(ShortVideoShareBean shortVideoShareBean) {
        this.shortVideoShareBean = shortVideoShareBean;
    }
}
