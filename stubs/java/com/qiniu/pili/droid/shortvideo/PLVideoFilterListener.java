// Stand-in for the Qiniu PLDroid short-video SDK (not served; the device's codec and camera are not
// rebuilt): a filter of the camera's frames. No camera gives frames here, so it is never called.
package com.qiniu.pili.droid.shortvideo;

/**
 * Declares no methods here, while the SDK's listener has callbacks for the preview surface and
 * each drawn frame.
 */
public interface PLVideoFilterListener {
}
