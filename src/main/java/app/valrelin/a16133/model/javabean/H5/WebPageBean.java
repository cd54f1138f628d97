/*
 * Holds one URL string for the screen that loads the page; it is null until set.
 */
package app.valrelin.a16133.model.javabean.H5;

/** An H5 page to open. */
public class WebPageBean {
    private String webPageUrl;

    public String getWebPageUrl() {
        return webPageUrl;
    }

    public void setWebPageUrl(String webPageUrl) {
        this.webPageUrl = webPageUrl;
    }
}
