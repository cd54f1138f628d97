/*
 * An immutable event whose one int, fixed at construction, is the tab index the receiver selects.
 */
package app.valrelin.a16133.model.event;

/**
 * Asks the main screen to select the tab of that index.
 */
public class GuiderTabEvent {
    private final int tab;

    public GuiderTabEvent(int tab) {
        this.tab = tab;
    }

    public int getTab() {
        return tab;
    }
}
