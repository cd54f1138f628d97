/*
 * Checks how ShortVideoConfig turns ShortVideoSetBean strings into numbers, with the shared
 * singleton given a fresh bean in each test.
 */
package com.dalrovex.pldroidshortvideo;

import static org.junit.Assert.assertEquals;

import com.dalrovex.pldroidshortvideo.bean.ShortVideoSetBean;
import com.qiniu.pili.droid.shortvideo.PLCameraSetting.CAMERA_PREVIEW_SIZE_LEVEL;

import org.junit.Test;

public class ShortVideoConfigTest {
    private final ShortVideoConfig config = ShortVideoConfig.getInstance();
    private final ShortVideoSetBean bean = new ShortVideoSetBean();

    @Test
    public void missingOrBadValuesFallBack() {
        // Both -5 and fast count as bad values: the width falls back to 720 and the frame rate to
        // 25, while the unset height, bit rate and duration give 1280, 1013000 and 0.
        config.setShortVideoSetBean(bean);
        bean.setVideoWidthValue("-5");
        bean.setFrameRateValue("fast");
        assertEquals(720, config.getVideoWidth());
        assertEquals(1280, config.getVideoHeight());
        assertEquals(25, config.getFrameRate());
        assertEquals(1013000, config.getBitRate());
        assertEquals(0, config.getMaxDurationMillis());
    }

    @Test
    public void previewLevelFollowsTheVideoWidth() {
        config.setShortVideoSetBean(bean);
        // Paired by index: 480 and 540 give 540P, 576 gives 576P, 600 and an empty width give
        // 720P, and 1080 gives 1080P; each width doubles as the failure message.
        String[] widths = {"480", "540", "576", "600", "", "1080"};
        CAMERA_PREVIEW_SIZE_LEVEL[] levels = {CAMERA_PREVIEW_SIZE_LEVEL.PREVIEW_SIZE_LEVEL_540P,
                CAMERA_PREVIEW_SIZE_LEVEL.PREVIEW_SIZE_LEVEL_540P, CAMERA_PREVIEW_SIZE_LEVEL.PREVIEW_SIZE_LEVEL_576P,
                CAMERA_PREVIEW_SIZE_LEVEL.PREVIEW_SIZE_LEVEL_720P, CAMERA_PREVIEW_SIZE_LEVEL.PREVIEW_SIZE_LEVEL_720P,
                CAMERA_PREVIEW_SIZE_LEVEL.PREVIEW_SIZE_LEVEL_1080P};
        for (int i = 0; i < widths.length; i++) {
            bean.setVideoWidthValue(widths[i]);
            assertEquals(widths[i], levels[i], config.getPreviewSizeLevel());
        }
    }
}
