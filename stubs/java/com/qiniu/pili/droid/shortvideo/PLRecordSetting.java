// Stand-in for the Qiniu PLDroid short-video SDK (not served; the device's codec and camera are not
// rebuilt): where the recorder writes and for how long it records.
package com.qiniu.pili.droid.shortvideo;

public class PLRecordSetting {
    private long maxRecordDuration = 10 * 1000L;
    private String videoCacheDir;
    private String videoFilepath;
    private PLDisplayMode displayMode = PLDisplayMode.FULL;
    private boolean recordSpeedVariable;

    public long getMaxRecordDuration() {
        return maxRecordDuration;
    }

    public void setMaxRecordDuration(long maxRecordDuration) {
        this.maxRecordDuration = maxRecordDuration;
    }

    /** Where the sections are written. */
    public String getVideoCacheDir() {
        return videoCacheDir;
    }

    public void setVideoCacheDir(String videoCacheDir) {
        this.videoCacheDir = videoCacheDir;
    }

    /** Where the joined sections go. */
    public String getVideoFilepath() {
        return videoFilepath;
    }

    public void setVideoFilepath(String videoFilepath) {
        this.videoFilepath = videoFilepath;
    }

    /**
     * The mode is only stored, since no preview is drawn here; in the SDK it sets how the camera
     * preview fills the view.
     */
    public void setDisplayMode(PLDisplayMode displayMode) {
        this.displayMode = displayMode;
    }

    public boolean IsRecordSpeedVariable() {
        return recordSpeedVariable;
    }
}
