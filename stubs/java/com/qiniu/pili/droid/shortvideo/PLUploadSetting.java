// Stand-in for the Qiniu PLDroid short-video SDK (not served; the cloud storage is the replacement
// server here): the upload's settings; the app keeps the defaults.
package com.qiniu.pili.droid.shortvideo;

public class PLUploadSetting {
}
