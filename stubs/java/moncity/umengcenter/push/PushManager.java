// Stand-in for the moncity push centre over Umeng push (not served): the device's aliases.
package moncity.umengcenter.push;

import java.util.HashMap;
import java.util.Map;

public class PushManager {
    private static final PushManager INSTANCE = new PushManager();
    private final Map<String, String> aliases = new HashMap<>();

    public static PushManager getInstance() {
        return INSTANCE;
    }

    /** Forgets what was set up for the signed-in user. */
    public void reset() {
        aliases.clear();
    }

    public void removeAlias(String alias, String type) {
        aliases.remove(alias);
    }
}
