// Stand-in for the Qiniu PLDroid short-video SDK (not served; the device's codec and camera are not
// rebuilt): the answer to a focus request.
package com.qiniu.pili.droid.shortvideo;

public interface PLFocusListener {
    /** Whether the camera could start focusing. */
    void onManualFocusStart(boolean result);
}
