// Stand-in for the Qiniu PLDroid player (not served; no video is decoded here): the player's
// options by name.
package com.pili.pldroid.player;

import java.util.HashMap;
import java.util.Map;

public class AVOptions {
    public static final String KEY_MEDIACODEC = "mediacodec";
    public static final String KEY_LOG_LEVEL = "log-level";
    public static final String KEY_PREPARE_TIMEOUT = "timeout";
    /**
     * Nothing reads these values back in this stub.
     */
    private final Map<String, Integer> values = new HashMap<>();

    public void setInteger(String key, int value) {
        values.put(key, value);
    }
}
