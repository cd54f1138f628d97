// Stand-in for the Qiniu PLDroid player (not served; no video is decoded here): a state of playback (3: the first frame shows).
package com.pili.pldroid.player;

public interface PLOnInfoListener {
    void onInfo(int what, int extra);
}
