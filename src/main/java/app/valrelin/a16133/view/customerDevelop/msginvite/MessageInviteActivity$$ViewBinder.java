/*
 * Generated binding that connects the activity's layout views to its fields and its click handler.
 * bind looks up each view by id from source through the finder and casts it into the matching
 * field. For four ids it attaches a listener that forwards the tap to clickBiz, which tells the
 * views apart by id. unbind clears only the four view fields, so it belongs after bind and leaves
 * the listeners on the views.
 */
package app.valrelin.a16133.view.customerDevelop.msginvite;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import app.valrelin.a16133.R;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

public class MessageInviteActivity$$ViewBinder<T extends app.valrelin.a16133.view.customerDevelop.msginvite.MessageInviteActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails with the given description when the id is absent from the layout,
        // so renaming any of these ids also means changing the layout.
        view = (View) finder.findRequiredView(source, R.id.toolbar, "field 'mToolbar'");
        target.mToolbar = finder.castView(view, R.id.toolbar, "field 'mToolbar'");
        view = (View) finder.findRequiredView(source, R.id.toolbar_right_tv, "field 'mTvSendRecords' and method 'clickBiz'");
        target.mTvSendRecords = finder.castView(view, R.id.toolbar_right_tv, "field 'mTvSendRecords'");
        // A debouncing listener collapses rapid repeat taps into a single doClick call.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(
                    View p0
            ) {
                target.clickBiz(p0);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.msg_invite_phone_input_et, "field 'mEtInputPhone'");
        target.mEtInputPhone = finder.castView(view, R.id.msg_invite_phone_input_et, "field 'mEtInputPhone'");
        view = (View) finder.findRequiredView(source, R.id.msg_invite_send_msg_btn, "field 'mBtnSendMsg' and method 'clickBiz'");
        target.mBtnSendMsg = finder.castView(view, R.id.msg_invite_send_msg_btn, "field 'mBtnSendMsg'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(
                    View p0
            ) {
                target.clickBiz(p0);
            }
        });
        // The clear and address-book views get only a listener and no field, so unbind has nothing
        // of theirs to null.
        view = (View) finder.findRequiredView(source, R.id.msg_invite_clear_phone_iv, "method 'clickBiz'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(
                    View p0
            ) {
                target.clickBiz(p0);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.msg_invite_select_from_address_book_tv, "method 'clickBiz'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(
                    View p0
            ) {
                target.clickBiz(p0);
            }
        });
    }

    @Override
    public void unbind(T target) {
        target.mToolbar = null;
        target.mTvSendRecords = null;
        target.mEtInputPhone = null;
        target.mBtnSendMsg = null;
    }
}
