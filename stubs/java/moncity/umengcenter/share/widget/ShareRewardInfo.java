// Stand-in for the share centre over Umeng share (moncity, not served): the line over the chooser
// that tells what sharing earns.
package moncity.umengcenter.share.widget;

import android.content.Context;
import android.view.Gravity;
import android.widget.TextView;

public class ShareRewardInfo extends TextView {
    private int type;

    public ShareRewardInfo(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        setPadding(0, 24, 0, 0);
    }

    /** 1: the value is a commission in yuan. */
    public void setType(int type) {
        this.type = type;
    }

    public void setValue(String value) {
        setText(type == 1 ? "分享预计赚 ¥" + value : value);
    }
}
