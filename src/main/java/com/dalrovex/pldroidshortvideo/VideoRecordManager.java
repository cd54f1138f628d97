/*
 * Wraps one PLShortVideoRecorder for camera recording. The constructor attaches the state and
 * focus listeners, then builds the camera, microphone, video encode, audio encode, face beauty and
 * record settings, mostly from ShortVideoConfig and RecordSettings. ShortVideoConfig's bean must
 * therefore be set before construction. prepare hands those settings and a GLSurfaceView to the
 * recorder. After that, section, focus, flash, camera and beauty calls are forwarded to the
 * recorder, and getters expose the settings objects.
 */
package com.dalrovex.pldroidshortvideo;

import android.content.Context;
import android.media.AudioFormat;
import android.media.MediaRecorder;
import android.opengl.GLSurfaceView;
import android.util.Log;

import com.qiniu.pili.droid.shortvideo.PLAudioEncodeSetting;
import com.qiniu.pili.droid.shortvideo.PLCameraPreviewListener;
import com.qiniu.pili.droid.shortvideo.PLCameraSetting;
import com.qiniu.pili.droid.shortvideo.PLDisplayMode;
import com.qiniu.pili.droid.shortvideo.PLFaceBeautySetting;
import com.qiniu.pili.droid.shortvideo.PLFocusListener;
import com.qiniu.pili.droid.shortvideo.PLMicrophoneSetting;
import com.qiniu.pili.droid.shortvideo.PLRecordSetting;
import com.qiniu.pili.droid.shortvideo.PLRecordStateListener;
import com.qiniu.pili.droid.shortvideo.PLShortVideoRecorder;
import com.qiniu.pili.droid.shortvideo.PLVideoEncodeSetting;
import com.qiniu.pili.droid.shortvideo.PLVideoFilterListener;
import com.qiniu.pili.droid.shortvideo.PLVideoSaveListener;

/**
 * 短视频录制管理
 */

public class VideoRecordManager {
    private static final String TAG = "VideoRecordManager";
    private PLShortVideoRecorder recorder;
    private Context context;

    private PLCameraSetting cameraSetting;
    private PLMicrophoneSetting microphoneSetting;
    private PLVideoEncodeSetting videoEncodeSetting;
    private PLAudioEncodeSetting audioEncodeSetting;
    private PLFaceBeautySetting faceBeautySetting;
    private PLRecordSetting recordSetting;

    /**
     * Tracks the camera currently requested; switchCamera updates it, while cameraSetting keeps
     * the id chosen at construction.
     */
    private PLCameraSetting.CAMERA_FACING_ID cameraFacingId;
    private float beautyLevel = ShortVideoConstants.DEFAULT_BEAUTY_LEVEL_A;
    private float whitenLevel = 0.5f;
    private float reddenLevel = 0.5f;
    private boolean faceBeautyDisabled = false;  // 开启美颜

    /**
     * The listeners are attached and all settings are built here, before prepare can pass them to
     * the recorder.
     */
    public VideoRecordManager(Context context, PLRecordStateListener recordStateListener, PLFocusListener focusListener) {
        this.context = context;
        recorder = new PLShortVideoRecorder();
        recorder.setRecordStateListener(recordStateListener);
        recorder.setFocusListener(focusListener);
        initCameraSetting();// 摄像头配置
        initMicrophoneSetting();// 麦克风配置
        initVideoEncodeSetting();// 视频编码配置
        initAudioEncodeSetting();// 音频编码配置
        initFaceBeautySetting();// 初始美颜
        initRecordSetting();// 录制配置
    }

    private void initCameraSetting() {
        // 摄像头配置
        cameraSetting = new PLCameraSetting();
        // The front camera is preferred when the device reports one; otherwise the back camera is
        // used.
        cameraFacingId = chooseCameraFacing();
        cameraSetting.setCameraId(cameraFacingId);
        cameraSetting.setCameraPreviewSizeRatio(RecordSettings.PREVIEW_SIZE_RATIO_ARRAY[1]);
        cameraSetting.setCameraPreviewSizeLevel(ShortVideoConfig.getInstance().getPreviewSizeLevel());
    }

    private PLCameraSetting.CAMERA_FACING_ID chooseCameraFacing() {
        if (PLCameraSetting.hasCameraFacing(PLCameraSetting.CAMERA_FACING_ID.CAMERA_FACING_FRONT)) {
            return PLCameraSetting.CAMERA_FACING_ID.CAMERA_FACING_FRONT;
        }
        return PLCameraSetting.CAMERA_FACING_ID.CAMERA_FACING_BACK;
    }

    private void initMicrophoneSetting() {
        // 麦克风配置
        microphoneSetting = new PLMicrophoneSetting();
        microphoneSetting.setAudioSource(MediaRecorder.AudioSource.MIC);
        microphoneSetting.setAudioFormat(AudioFormat.ENCODING_PCM_16BIT);
        // Only the first channel count is read: a value of 1 selects mono capture, and any other
        // value selects stereo.
        microphoneSetting.setChannelConfig(RecordSettings.AUDIO_CHANNEL_NUM_ARRAY[0] == 1 ? AudioFormat.CHANNEL_IN_MONO : AudioFormat.CHANNEL_IN_STEREO);
        microphoneSetting.setSampleRate(44100);
        // optional
        if (!microphoneSetting.setNSEnabled(true)) {
            Log.d(TAG, "failed to setNSEnabled, NoiseSuppressor not available !");
        }
        // optional
        if (!microphoneSetting.setAECEnabled(true)) {
            Log.d(TAG, "failed to setAECEnabled, AcousticEchoCanceler not available !");
        }
    }

    private void initVideoEncodeSetting() {
        // 视频编码配置
        videoEncodeSetting = new PLVideoEncodeSetting(context);
        // The width and height come from ShortVideoConfig, which falls back to 720 by 1280 when
        // they are not configured.
        videoEncodeSetting.setPreferredEncodingSize(ShortVideoConfig.getInstance().getVideoWidth(), ShortVideoConfig.getInstance().getVideoHeight());
        // ShortVideoConfig already scales this value by 1000, so a configured "1500" arrives here
        // as 1500000.
        videoEncodeSetting.setEncodingBitrate(ShortVideoConfig.getInstance().getBitRate());
        videoEncodeSetting.setEncodingBitrateMode(PLVideoEncodeSetting.BitrateMode.QUALITY_PRIORITY);
        videoEncodeSetting.setProfileMode(PLVideoEncodeSetting.ProfileMode.BASELINE); //set avc baseline profile
        videoEncodeSetting.setEncodingFps(ShortVideoConfig.getInstance().getFrameRate());
        videoEncodeSetting.setHWCodecEnabled(true);
        videoEncodeSetting.setConstFrameRateEnabled(true); // 设置编码帧率为恒定
    }

    private void initAudioEncodeSetting() {
        // 音频编码配置
        audioEncodeSetting = new PLAudioEncodeSetting();
        audioEncodeSetting.setBitrate(44100);
        audioEncodeSetting.setSampleRate(44100);
        audioEncodeSetting.setHWCodecEnabled(true);
        // This reads the same array entry as the microphone channel config, so the encoder channel
        // count matches the capture format.
        audioEncodeSetting.setChannels(RecordSettings.AUDIO_CHANNEL_NUM_ARRAY[0]);
    }

    private void initFaceBeautySetting() {
        // 初始美颜设置
        faceBeautySetting = new PLFaceBeautySetting(beautyLevel, whitenLevel, reddenLevel);
    }

    private void initRecordSetting() {
        // 录制配置
        recordSetting = new PLRecordSetting();
        // The duration is in milliseconds, taken from the configured maximum seconds.
        recordSetting.setMaxRecordDuration(ShortVideoConfig.getInstance().getMaxDurationMillis());
        recordSetting.setVideoCacheDir(ShortVideoConstants.VIDEO_DIR);
        recordSetting.setVideoFilepath(ShortVideoConstants.RECORD_FILE_PATH);
        recordSetting.setDisplayMode(PLDisplayMode.FULL);
    }

    public void prepare(GLSurfaceView glSurfaceView) {
        // When faceBeautyDisabled is true, null is passed in place of the beauty setting.
        recorder.prepare(glSurfaceView, cameraSetting, microphoneSetting, videoEncodeSetting, audioEncodeSetting, faceBeautyDisabled ? null : faceBeautySetting, recordSetting);
    }

    public void focusAt(int x, int y,int viewWidth,int viewHeight) {
        recorder.manualFocus(x, y,viewWidth,viewHeight);
    }

    public PLCameraSetting.CAMERA_FACING_ID getCameraFacingId() {
        return cameraFacingId;
    }

    public void switchCamera() {
        // 切换前后摄像头
        if (cameraFacingId == PLCameraSetting.CAMERA_FACING_ID.CAMERA_FACING_FRONT) {
            cameraFacingId = PLCameraSetting.CAMERA_FACING_ID.CAMERA_FACING_BACK;
        } else {
            cameraFacingId = PLCameraSetting.CAMERA_FACING_ID.CAMERA_FACING_FRONT;
        }
        recorder.switchCamera(cameraFacingId);
    }

    public void setFlashEnabled(boolean enabled) {
        recorder.setFlashEnabled(enabled);
    }

    public void concatSections(PLVideoSaveListener videoSaveListener) {
        recorder.concatSections(videoSaveListener);
    }

    public void cancelConcat() {
        recorder.cancelConcat();
    }

    /**
     * setBeautyLevel, setWhiten and setRedden only edit faceBeautySetting; this call passes that
     * object to the recorder.
     */
    public void updateFaceBeautySetting() {
        // 动态更新美颜参数
        recorder.updateFaceBeautySetting(faceBeautySetting);
    }

    public void setVideoFilterListener(PLVideoFilterListener videoFilterListener) {
        recorder.setVideoFilterListener(videoFilterListener);
    }

    public void setCameraPreviewListener(PLCameraPreviewListener cameraPreviewListener) {
        recorder.setCameraPreviewListener(cameraPreviewListener);
    }

    public void setRotationInMetadata(int rotation) {
        // The rotation is written into the same encode setting object that prepare hands to the
        // recorder.
        videoEncodeSetting.setRotationInMetadata(rotation);
    }

    public void setMaxRecordDuration(long duration) {
        recordSetting.setMaxRecordDuration(duration);
    }

    public void setBeautyLevel(float beautyLevel) {
        faceBeautySetting.setBeautyLevel(beautyLevel);
    }

    public void setWhiten(float whitenLevel) {
        faceBeautySetting.setWhiten(whitenLevel);
    }

    public void setRedden(float reddenLevel) {
        faceBeautySetting.setRedden(reddenLevel);
    }

    public PLShortVideoRecorder getRecorder() {
        return recorder;
    }

    public PLCameraSetting getCameraSetting() {
        return cameraSetting;
    }

    public PLMicrophoneSetting getMicrophoneSetting() {
        return microphoneSetting;
    }

    public PLVideoEncodeSetting getVideoEncodeSetting() {
        return videoEncodeSetting;
    }

    public PLAudioEncodeSetting getAudioEncodeSetting() {
        return audioEncodeSetting;
    }

    public PLFaceBeautySetting getFaceBeautySetting() {
        return faceBeautySetting;
    }

    public PLRecordSetting getRecordSetting() {
        return recordSetting;
    }

    /**
     * Returns the value the setting was created with; for the current level, read it from
     * getFaceBeautySetting. The same holds for getWhiten and getRedden.
     */
    public float getBeautyLevel() {
        return beautyLevel;
    }

    public float getWhiten() {
        return whitenLevel;
    }

    public float getRedden() {
        return reddenLevel;
    }

    public boolean isFlashSupport() {
        return recorder.isFlashSupport();
    }

    public boolean deleteLastSection() {
        return recorder.deleteLastSection();
    }

    public boolean beginSection() {
        return recorder.beginSection();
    }

    public boolean endSection() {
        return recorder.endSection();
    }

    public long getMaxRecordDuration() {
        return recordSetting.getMaxRecordDuration();
    }

    public boolean isConstFrameRateEnabled() {
        return videoEncodeSetting.IsConstFrameRateEnabled();
    }

    public boolean isRecordSpeedVariable() {
        return recordSetting.IsRecordSpeedVariable();
    }

    public PLCameraSetting.CAMERA_FACING_ID getCameraId() {
        // Reads cameraSetting, which switchCamera does not update, so this can differ from
        // getCameraFacingId after a switch.
        return cameraSetting.getCameraId();
    }
}
