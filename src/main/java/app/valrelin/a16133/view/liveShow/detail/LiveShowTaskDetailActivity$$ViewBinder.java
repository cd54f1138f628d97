/*
 * Binds LiveShowTaskDetailActivity's view fields to its layout and wires five of those views to
 * the activity's onViewClicked. bind must run once the activity's layout is in place. unbind
 * clears all fourteen fields so the activity stops holding its views.
 */
package app.valrelin.a16133.view.liveShow.detail;

import android.view.View;

import app.valrelin.a16133.R;

public class LiveShowTaskDetailActivity$$ViewBinder<T extends LiveShowTaskDetailActivity> implements butterknife.ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // The same view variable is reused for each view that needs both a field and a click
        // listener, so the listener attaches to the view just found.
        view = finder.findRequiredView(source, R.id.toolbar_right_iv, "field 'mToolbarRightIv' and method 'onViewClicked'");
        target.mToolbarRightIv = finder.castView(view, R.id.toolbar_right_iv, "field 'mToolbarRightIv'");
        // DebouncingOnClickListener drops a click that follows another too closely before doClick
        // runs. The activity's one-second ClickIntervalChecker then filters again.
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                // All five listeners call the same method, which tells the source apart by view
                // id.
                target.onViewClicked(clickedView);
            }
        });
        // Views without a listener are looked up and cast in a single expression.
        target.mToolbar = finder.castView(finder.findRequiredView(source, R.id.toolbar, "field 'mToolbar'"), R.id.toolbar, "field 'mToolbar'");
        view = finder.findRequiredView(source, R.id.cover_iv, "field 'mCoverIv' and method 'onViewClicked'");
        target.mCoverIv = finder.castView(view, R.id.cover_iv, "field 'mCoverIv'");
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        target.mSetCoverTv = finder.castView(finder.findRequiredView(source, R.id.set_cover_tv, "field 'mSetCoverTv'"), R.id.set_cover_tv, "field 'mSetCoverTv'");
        // No cast is needed because the field is a plain View.
        target.mChangeCoverView = finder.findRequiredView(source, R.id.change_cover_view, "field 'mChangeCoverView'");
        target.mChangeCoverTv = finder.castView(finder.findRequiredView(source, R.id.change_cover_tv, "field 'mChangeCoverTv'"), R.id.change_cover_tv, "field 'mChangeCoverTv'");
        target.mTaskTitleTv = finder.castView(finder.findRequiredView(source, R.id.task_title_tv, "field 'mTaskTitleTv'"), R.id.task_title_tv, "field 'mTaskTitleTv'");
        target.mTaskDurationTv = finder.castView(finder.findRequiredView(source, R.id.task_duration_tv, "field 'mTaskDurationTv'"), R.id.task_duration_tv, "field 'mTaskDurationTv'");
        target.mTaskStartTimeTv = finder.castView(finder.findRequiredView(source, R.id.task_start_time_tv, "field 'mTaskStartTimeTv'"), R.id.task_start_time_tv, "field 'mTaskStartTimeTv'");
        target.mGoodsDisplayNumTv = finder.castView(finder.findRequiredView(source, R.id.goods_display_num_tv, "field 'mGoodsDisplayNumTv'"), R.id.goods_display_num_tv, "field 'mGoodsDisplayNumTv'");
        // The goods row is clickable through this listener until the activity turns clicks off for
        // statuses 4 to 6.
        view = finder.findRequiredView(source, R.id.goods_display_rl, "field 'mGoodsDisplayRl' and method 'onViewClicked'");
        target.mGoodsDisplayRl = finder.castView(view, R.id.goods_display_rl, "field 'mGoodsDisplayRl'");
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        target.mTaskExplainTv = finder.castView(finder.findRequiredView(source, R.id.task_explain_tv, "field 'mTaskExplainTv'"), R.id.task_explain_tv, "field 'mTaskExplainTv'");
        view = finder.findRequiredView(source, R.id.refuse_task_tv, "field 'mRefuseTaskTv' and method 'onViewClicked'");
        target.mRefuseTaskTv = finder.castView(view, R.id.refuse_task_tv, "field 'mRefuseTaskTv'");
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        view = finder.findRequiredView(source, R.id.confirm_tv, "field 'mConfirmTv' and method 'onViewClicked'");
        target.mConfirmTv = finder.castView(view, R.id.confirm_tv, "field 'mConfirmTv'");
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
    }

    @Override
    public void unbind(T target) {
        // Nulling each field releases the view references; the listeners stay attached to the
        // views themselves.
        target.mToolbarRightIv = null;
        target.mToolbar = null;
        target.mCoverIv = null;
        target.mSetCoverTv = null;
        target.mChangeCoverView = null;
        target.mChangeCoverTv = null;
        target.mTaskTitleTv = null;
        target.mTaskDurationTv = null;
        target.mTaskStartTimeTv = null;
        target.mGoodsDisplayNumTv = null;
        target.mGoodsDisplayRl = null;
        target.mTaskExplainTv = null;
        target.mRefuseTaskTv = null;
        target.mConfirmTv = null;
    }
}
