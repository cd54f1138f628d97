// Stand-in for the Qiniu PLDroid player (not served; no video is decoded here): a playback error; true when handled.
package com.pili.pldroid.player;

public interface PLOnErrorListener {
    boolean onError(int errorCode);
}
