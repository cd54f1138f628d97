// Stand-in for the Qiniu PLDroid short-video SDK (not served; the device's codec and camera are not
// rebuilt): a watcher of the camera's preview frames. No camera gives frames here, so it is never
// called.
package com.qiniu.pili.droid.shortvideo;

public interface PLCameraPreviewListener {
}
