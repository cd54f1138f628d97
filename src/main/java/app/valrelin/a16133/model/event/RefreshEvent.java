/*
 * A mutable event with one flag that stays false until setRefresh is called, and receivers read it
 * with isRefresh.
 */
package app.valrelin.a16133.model.event;

/**
 * Posted when new messages came in: screens that list them reload.
 */
public class RefreshEvent {
    private boolean refresh;

    public boolean isRefresh() {
        return refresh;
    }

    public void setRefresh(boolean refresh) {
        this.refresh = refresh;
    }
}
