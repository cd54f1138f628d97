/*
 * Holds one tag's name as text, null until set; customers carry a list of these.
 */
package app.valrelin.a16133.model.javabean.customer;

/** A tag the guider gave a customer. */
public class CustomerTagBean {
    private String tagName;

    public String getTagName() {
        return tagName;
    }

    public void setTagName(String tagName) {
        this.tagName = tagName;
    }
}
