// Stand-in for the Qiniu PLDroid short-video SDK (not served; the device's codec and camera are not
// rebuilt): records a video in sections and joins them. With no camera or microphone here, a
// section's file holds a line that describes it, and the join puts the sections one after another.
package com.qiniu.pili.droid.shortvideo;

import android.content.pm.PackageManager;
import android.opengl.GLSurfaceView;
import android.os.SystemClock;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class PLShortVideoRecorder {
    private PLRecordStateListener stateListener;
    private PLFocusListener focusListener;
    private GLSurfaceView preview;
    private PLCameraSetting cameraSetting;
    private PLVideoEncodeSetting videoSetting;
    private PLRecordSetting recordSetting;
    private final List<String> sections = new ArrayList<>();
    private final List<Long> durations = new ArrayList<>();
    private long sectionStart = -1;
    private FileJob concat;

    public void setRecordStateListener(PLRecordStateListener listener) {
        stateListener = listener;
    }

    public void setFocusListener(PLFocusListener listener) {
        focusListener = listener;
    }

    /**
     * The microphone, audio and face beauty settings are ignored here, and onReady is called at
     * once on the caller's thread; the SDK records sound with them and reports ready only once its
     * camera and encoder are up.
     */
    public void prepare(GLSurfaceView preview, PLCameraSetting cameraSetting, PLMicrophoneSetting microphoneSetting,
                        PLVideoEncodeSetting videoSetting, PLAudioEncodeSetting audioSetting,
                        PLFaceBeautySetting faceBeautySetting, PLRecordSetting recordSetting) {
        this.preview = preview;
        this.cameraSetting = cameraSetting;
        this.videoSetting = videoSetting;
        this.recordSetting = recordSetting;
        if (stateListener != null) {
            stateListener.onReady();
        }
    }

    private long recordedMs() {
        long total = 0;
        for (long duration : durations) {
            total += duration;
        }
        return total;
    }

    /** Starts a section; false before prepare, while one runs, or once the maximum is recorded. */
    public boolean beginSection() {
        if (recordSetting == null || sectionStart >= 0 || recordedMs() >= recordSetting.getMaxRecordDuration()) {
            return false;
        }
        sectionStart = SystemClock.elapsedRealtime();
        return true;
    }

    /** Ends the section (cut at the maximum) and writes its file into the cache folder. */
    public boolean endSection() {
        if (sectionStart < 0) {
            return false;
        }
        long duration = Math.min(SystemClock.elapsedRealtime() - sectionStart, recordSetting.getMaxRecordDuration() - recordedMs());
        sectionStart = -1;
        File file = new File(recordSetting.getVideoCacheDir(), "section_" + (sections.size() + 1) + ".mp4");
        file.getParentFile().mkdirs();
        String line = String.format(Locale.US, "section %d: %d ms, %dx%d, %d fps, %d bps, %s camera%n", sections.size() + 1,
                duration, videoSetting.getVideoEncodingWidth(), videoSetting.getVideoEncodingHeight(),
                videoSetting.getVideoEncodingFps(), videoSetting.getEncodingBitrate(), cameraSetting.getCameraId());
        try (OutputStream out = new FileOutputStream(file)) {
            out.write(line.getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            return false;
        }
        sections.add(file.getPath());
        durations.add(duration);
        changed();
        return true;
    }

    public boolean deleteLastSection() {
        if (sections.isEmpty()) {
            return false;
        }
        new File(sections.remove(sections.size() - 1)).delete();
        durations.remove(durations.size() - 1);
        changed();
        return true;
    }

    private void changed() {
        if (stateListener != null) {
            stateListener.onSectionChanged(recordedMs(), sections.size());
        }
    }

    /** Joins the sections into the record setting's file on a worker thread. */
    public void concatSections(PLVideoSaveListener listener) {
        concat = new FileJob(new ArrayList<>(sections), recordSetting.getVideoFilepath(), recordedMs(),
                videoSetting.getVideoEncodingWidth(), videoSetting.getVideoEncodingHeight(), 0, listener);
        concat.start();
    }

    public void cancelConcat() {
        if (concat != null) {
            concat.cancel();
        }
    }

    public void switchCamera(PLCameraSetting.CAMERA_FACING_ID facing) {
        cameraSetting.setCameraId(facing);
    }

    public boolean isFlashSupport() {
        return preview != null && preview.getContext().getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA_FLASH);
    }

    /** There is no light to switch here. */
    public void setFlashEnabled(boolean enabled) {
    }

    /** There is no camera to focus here: the listener hears that focusing could not start. */
    public void manualFocus(int x, int y, int viewWidth, int viewHeight) {
        if (focusListener != null) {
            focusListener.onManualFocusStart(false);
        }
    }

    /** No camera frames pass a beauty filter here. */
    public void updateFaceBeautySetting(PLFaceBeautySetting setting) {
    }

    /** No camera frames pass a filter here. */
    public void setVideoFilterListener(PLVideoFilterListener listener) {
    }

    /** No camera frames reach a preview here. */
    public void setCameraPreviewListener(PLCameraPreviewListener listener) {
    }
}
