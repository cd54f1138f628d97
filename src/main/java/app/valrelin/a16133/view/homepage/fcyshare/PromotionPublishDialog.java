/*
 * Offers two publish choices and starts the chosen screen from the host activity, so results go to
 * that activity's onActivityResult and not to the dialog. Every button dismisses the dialog first,
 * and cancel does nothing else. After release drops the host reference, taps only dismiss.
 */
package app.valrelin.a16133.view.homepage.fcyshare;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.MimeType;

import app.valrelin.a16133.R;
import app.valrelin.a16133.view.guiderTalking.dynamicDetail.DynamicPublishActivity;

/**
 * What to publish: 图文 opens DynamicPublishActivity for request 7 of the host screen, 短视频 the
 * picker of videos for request 257; the host's onActivityResult takes the answers.
 */
public class PromotionPublishDialog extends Dialog implements View.OnClickListener {
    public static final int REQUEST_DYNAMIC = 7;
    public static final int REQUEST_VIDEO = 257;
    private Activity host;

    public PromotionPublishDialog(Context context) {
        super(context);
        // The context must be an Activity, or this cast throws.
        host = (Activity) context;
        setContentView(R.layout.dialog_promotion_publish);
        for (int id : new int[]{R.id.publish_dynamic_tv, R.id.publish_video_tv, R.id.publish_cancel_tv}) {
            findViewById(id).setOnClickListener(this);
        }
    }

    @Override
    public void onClick(View v) {
        dismiss();
        if (host == null) {
            return;
        }
        if (v.getId() == R.id.publish_dynamic_tv) {
            host.startActivityForResult(new Intent(host, DynamicPublishActivity.class), REQUEST_DYNAMIC);
        } else if (v.getId() == R.id.publish_video_tv) {
            // Opens the Matisse picker limited to videos and a single pick, reporting back to the
            // host under REQUEST_VIDEO.
            Matisse.from(host).choose(MimeType.ofVideo()).maxSelectable(1).forResult(REQUEST_VIDEO);
        }
    }

    /** Lets go of the host screen; the dialog opens nothing after this. */
    public void release() {
        host = null;
    }
}
