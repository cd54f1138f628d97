/*
 * Reuses CustomerGroupDialog as a yes-or-no prompt: it sets the title and question and hides that
 * dialog's input field, since no text is asked for.
 */
package app.valrelin.a16133.view.liveShow;

import android.app.Activity;
import android.view.View;

import app.valrelin.a16133.R;
import app.valrelin.a16133.view.customerGroup.CustomerGroupDialog;

/** Asks before a live task is accepted: cancel closes it, confirm goes to the caller's listener. */
public class LiveShowConfirmDialog extends CustomerGroupDialog {

    public LiveShowConfirmDialog(Activity activity) {
        super(activity);
        setTitleText("接受直播任务");
        setMessage("确定接受该直播任务吗？");
        findViewById(R.id.dialog_input_et).setVisibility(View.GONE);
    }
}
