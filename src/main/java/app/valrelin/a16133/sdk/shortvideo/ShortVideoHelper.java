/*
 * A singleton through which the short-video module's results pass. goShortVideoPublish packs the
 * recorded video's path, the cover picture's path and the cover's time into ShortVideoConstants
 * extras, then starts ShortVideoPublishActivity.
 */
package app.valrelin.a16133.sdk.shortvideo;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.dalrovex.pldroidshortvideo.ShortVideoConstants;

import app.valrelin.a16133.view.shortvideo.ShortVideoPublishActivity;

/** Where the short-video module hands its result to the app (registered by App). */
public class ShortVideoHelper {
    private static final ShortVideoHelper INSTANCE = new ShortVideoHelper();

    public static ShortVideoHelper getInstance() {
        return INSTANCE;
    }

    /** Opens the publish screen with the video, its cover picture and the cover's time in the video. */
    public void goShortVideoPublish(Context context, String videoPath, String coverPath, Long coverTime) {
        // A null coverTime is sent as 1L. The ternary unboxes coverTime, so the extra is always
        // written as a primitive long.
        Intent intent = new Intent(context, ShortVideoPublishActivity.class)
                .putExtra(ShortVideoConstants.EXTRA_MP4_PATH, videoPath)
                .putExtra(ShortVideoConstants.EXTRA_COVER_PIC_PATH, coverPath)
                .putExtra(ShortVideoConstants.EXTRA_COVER_PIC_TIME, coverTime == null ? 1L : coverTime);
        // Calls from outside an activity, such as an application context, need NEW_TASK before
        // Android will start the screen.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
