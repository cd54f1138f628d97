// Stand-in for the Qiniu PLDroid player (not served; no video is decoded here): when the video has played to its end.
package com.pili.pldroid.player;

public interface PLOnCompletionListener {
    void onCompletion();
}
