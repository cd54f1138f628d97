// Stand-in for the Qiniu PLDroid player (not served; no video is decoded here): the size of the video's picture.
package com.pili.pldroid.player;

public interface PLOnVideoSizeChangedListener {
    void onVideoSizeChanged(int width, int height);
}
