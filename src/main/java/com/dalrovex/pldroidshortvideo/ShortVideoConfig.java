/*
 * Holds process-wide short video settings in one instance, created when getInstance is first
 * called. A settings bean and a config URL are stored by setters, and the getters turn the bean's
 * string fields into recording values with fallbacks. The bean must be set before any derived
 * getter runs, because each one calls a method on it directly and a null bean throws
 * NullPointerException. VideoRecordManager reads these getters while it builds its encode, record
 * and camera settings.
 */
package com.dalrovex.pldroidshortvideo;

import com.qiniu.pili.droid.shortvideo.PLCameraSetting;
import com.dalrovex.pldroidshortvideo.bean.ShortVideoSetBean;
import com.u1city.androidframe.common.number.NumberUtils;
import com.u1city.androidframe.common.text.url.UrlFormatter;

/**
 * SDK 相关配置
 */

public class ShortVideoConfig {
    private static final String TAG = "VideoSetConfig";
    private String configUrl;
    private ShortVideoSetBean shortVideoSetBean;

    private static class SingletonHolder {
        private static ShortVideoConfig INSTANCE = new ShortVideoConfig();
    }

    private ShortVideoConfig() {

    }

    public static ShortVideoConfig getInstance() {
        return SingletonHolder.INSTANCE;
    }

    public ShortVideoSetBean getShortVideoSetBean() {
        return shortVideoSetBean;
    }

    public void setConfigUrl(String configUrl) {
        this.configUrl = configUrl;
    }


    public void setShortVideoSetBean(ShortVideoSetBean shortVideoSetBean) {
        this.shortVideoSetBean = shortVideoSetBean;
    }

    /**
     * 获取最大录制时间（毫秒）
     */
    public long getMaxDurationMillis() {
        // The max-seconds string is converted to an int and multiplied by 1000L, so the product is
        // computed as a long; for example "15" gives 15000 ms.
        int max = NumberUtils.toInt(getShortVideoSetBean().getMaxSeconds());
        return max * 1000L;
    }

    /**
     * 获取视频宽度，未配置时为720
     */
    public int getVideoWidth() {
        int videoWidth = NumberUtils.toInt(getShortVideoSetBean().getVideoWidthValue());
        // A parsed width of zero or less falls back to 720, so "0" gives 720 while "540" stays
        // 540; the height getter below works the same way with 1280.
        return videoWidth <= 0 ? 720 : videoWidth;
    }

    /**
     * 获取视频高度，未配置时为1280
     */
    public int getVideoHeight() {
        int videoHeight = NumberUtils.toInt(getShortVideoSetBean().getVideoHeightValue());
        return videoHeight <= 0 ? 1280 : videoHeight;
    }

    /**
     * 获取帧率
     */
    public int getFrameRate() {
        return NumberUtils.toIntOrDefault(25, getShortVideoSetBean().getFrameRateValue());
    }

    /**
     * 获取比特率
     */
    public int getBitRate() {
        // The bean value is treated as thousands: "1500" yields 1500000, and the 1013 fallback
        // yields 1013000.
        return NumberUtils.toIntOrDefault(1013, getShortVideoSetBean().getBitRateValue()) * 1000;
    }

    /**
     * 获取token地址
     */
    public String getTokenUrl() {
        // The token and domain getters both format against configUrl, so setConfigUrl must be
        // called before either of them.
        return UrlFormatter.format(configUrl, getShortVideoSetBean().getToken(), 1);
    }

    /**
     * 获取域名地址
     */
    public String getDomainUrl() {
        return UrlFormatter.format(configUrl, getShortVideoSetBean().getDomain(), 1);
    }

    public PLCameraSetting.CAMERA_PREVIEW_SIZE_LEVEL getPreviewSizeLevel() {
        // Each branch calls getVideoWidth again, so an unset width counts as 720 and picks index
        // 5; width 576 picks index 4, and 1080 picks index 6.
        if (getVideoWidth() <= 540) {
            return RecordSettings.PREVIEW_SIZE_LEVEL_ARRAY[3];
        } else if (getVideoWidth() <= 576) {
            return RecordSettings.PREVIEW_SIZE_LEVEL_ARRAY[4];
        } else if (getVideoWidth() <= 720) {
            return RecordSettings.PREVIEW_SIZE_LEVEL_ARRAY[5];
        } else {
            return RecordSettings.PREVIEW_SIZE_LEVEL_ARRAY[6];
        }
    }
}
