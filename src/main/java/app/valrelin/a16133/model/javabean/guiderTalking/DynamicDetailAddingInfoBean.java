/*
 * A serializable holder of one text field, so the written content can pass between screens in an
 * Intent or Bundle.
 */
package app.valrelin.a16133.model.javabean.guiderTalking;

import java.io.Serializable;

/** What the guider wrote for a new dynamic, on its way to the submit screen. */
public class DynamicDetailAddingInfoBean implements Serializable {
    private String content;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
