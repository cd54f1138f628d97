// Stand-in for the u1city module (not served): a dialog with its layout and its clicks.
package com.u1city.module.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

public abstract class BaseDialog extends Dialog implements View.OnClickListener {
    protected Context context;

    public BaseDialog(Context context, int layoutId, int themeResId) {
        super(context, themeResId);
        this.context = context;
        setContentView(layoutId);
    }
}
