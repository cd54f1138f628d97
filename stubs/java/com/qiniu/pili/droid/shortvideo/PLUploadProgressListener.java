// Stand-in for the Qiniu PLDroid short-video SDK (not served): the share of the file sent, 0 to 1.
// It is called on the upload's thread.
package com.qiniu.pili.droid.shortvideo;

public interface PLUploadProgressListener {
    void onUploadProgress(String filePath, double progress);
}
