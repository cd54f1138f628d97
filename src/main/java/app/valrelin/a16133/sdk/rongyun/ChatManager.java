package app.valrelin.a16133.sdk.rongyun;

/**
 * The guider's connection to the chat service.
 */
public class ChatManager {
    private static final ChatManager INSTANCE = new ChatManager();
    private boolean connected;

    public static ChatManager getInstance() {
        return INSTANCE;
    }

    public void logout() {
        connected = false;
    }
}
