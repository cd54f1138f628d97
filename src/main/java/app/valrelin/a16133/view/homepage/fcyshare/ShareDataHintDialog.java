/*
 * A dialog over dialog_share_data_hint, built from an Activity, whose OK text dismisses it;
 * nothing else is wired, so callers only construct and show it.
 */
package app.valrelin.a16133.view.homepage.fcyshare;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;

import app.valrelin.a16133.R;

/** What the promotion tab's figures count. */
public class ShareDataHintDialog extends Dialog {

    public ShareDataHintDialog(Activity activity) {
        super(activity);
        setContentView(R.layout.dialog_share_data_hint);
        findViewById(R.id.share_data_hint_ok_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }
}
