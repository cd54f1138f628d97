/*
 * An EventBus message whose int type tells subscribers what happened.
 */
package com.dalrovex.pldroidshortvideo;

/** Posted on EventBus once a video is published; type 0 closes the trim, edit and cover steps. */
public class ActionEvent {
    private int type;

    public int getType() {
        return type;
    }
}
