// Stand-in for the Qiniu PLDroid short-video SDK (not served; the device's codec and camera are not
// rebuilt): how the preview fills its view.
package com.qiniu.pili.droid.shortvideo;

public enum PLDisplayMode { FULL, FIT }
