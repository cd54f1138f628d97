// Stand-in for the Qiniu PLDroid short-video SDK (not served): how an upload ended ("key" names the
// stored file; status -2 is a cancelled upload). It is called on the upload's thread.
package com.qiniu.pili.droid.shortvideo;

import org.json.JSONObject;

public interface PLUploadResultListener {
    void onUploadVideoSuccess(JSONObject result);

    void onUploadVideoFailed(int statusCode, String error);
}
