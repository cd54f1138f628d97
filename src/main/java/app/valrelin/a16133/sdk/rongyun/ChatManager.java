/*
 * A process-wide singleton whose only state is the connected flag. connect sets the flag from the
 * user id, logout clears it and isConnected reads it. startChat opens ConversationActivity with
 * the target id and never consults the flag, so a conversation can open while not connected.
 */
package app.valrelin.a16133.sdk.rongyun;

import android.content.Context;
import android.content.Intent;

import io.rong.imkit.ConversationActivity;

/**
 * The guider's connection to the chat service. The IM service itself is not rebuilt: a
 * conversation opens the IM stand-in's plain conversation screen.
 */
public class ChatManager {
    private static final ChatManager INSTANCE = new ChatManager();
    /**
     * Starts false and is changed only by connect and logout.
     */
    private boolean connected;

    public static ChatManager getInstance() {
        return INSTANCE;
    }

    public void logout() {
        connected = false;
    }

    /** Opens the conversation with the chat user targetId. */
    public void startChat(Context context, String targetId) {
        startChat(context, targetId, false);
    }

    /** With newTask the conversation starts in a task of its own (opened from outside the app's screens). */
    public void startChat(Context context, String targetId, boolean newTask) {
        Intent intent = new Intent(context, ConversationActivity.class);
        intent.putExtra(ConversationActivity.EXTRA_TARGET_ID, targetId);
        // NEW_TASK is added when the caller asks for it, and also whenever context is not an
        // activity, since Android refuses to start an activity from such a context without it.
        if (newTask || !(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    public boolean isInitialized() {
        // Always reports true; the class keeps no setup state.
        return true;
    }

    public boolean isConnected() {
        return connected;
    }

    /** Connects the chat user with the token (the IM stand-in checks none); then runs onConnected if given. */
    public void connect(String token, String userId, Runnable onConnected) {
        // The token is never read, and any non-empty userId counts as connected. A null or empty
        // id leaves connected false and skips onConnected.
        connected = userId != null && !userId.isEmpty();
        if (connected && onConnected != null) {
            onConnected.run();
        }
    }
}
