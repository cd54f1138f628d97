/*
 * An immutable event whose two values are fixed in the constructor; only the tag can be read back.
 */
package app.valrelin.a16133.model.event;

/**
 * Posted when the guider or the business changed; screens with a tagged event reload.
 */
public class DataChangeEvent {
    private final String tag;
    private final String businessId;

    public DataChangeEvent(String tag, String businessId) {
        this.tag = tag;
        this.businessId = businessId;
    }

    public String getTag() {
        return tag;
    }
}
