// Stand-in for the Qiniu PLDroid short-video SDK (not served; the device's codec and camera are not
// rebuilt): what the recorder reports.
package com.qiniu.pili.droid.shortvideo;

public interface PLRecordStateListener {
    /** The recorder is prepared and can record sections. */
    void onReady();

    /** A section was added or deleted: the recorded duration and the number of sections now. */
    void onSectionChanged(long totalDurationMs, int sectionCount);
}
