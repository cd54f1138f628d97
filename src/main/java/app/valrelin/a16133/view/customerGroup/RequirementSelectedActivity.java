/*
 * Shows the customer-group conditions carried in the "requirement" intent extra as a list, one row
 * per condition. The user can edit a row through a dialog, delete it, go back to the editor to add
 * more, or name and save the whole set as a group. The single RequirementBean field is the shared
 * state: buildRequirementItems turns each set condition into a row tagged with a type from 0 to 4.
 * Every edit or delete writes both to that field and to the matching row, then refreshes the row.
 * Saving sends the field to the server and, on success, broadcasts a refresh and closes the page.
 */
package app.valrelin.a16133.view.customerGroup;

import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import app.valrelin.a16133.R;
import app.valrelin.a16133.api.ApiManager;
import app.valrelin.a16133.base.BaseActivity;
import app.valrelin.a16133.core.AppSession;
import app.valrelin.a16133.model.javabean.customerGroup.RequirementBean;
import app.valrelin.a16133.navigation.CustomerNavigator;

import butterknife.Bind;
import butterknife.OnClick;

import com.blankj.utilcode.util.SpanUtils;
import com.blankj.utilcode.util.SizeUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.u1city.androidframe.common.number.NumberUtils;
import com.u1city.androidframe.common.text.StringUtils;
import com.u1city.androidframe.framework.mvp.base.BaseView;
import com.u1city.androidframe.rx.BaseSubscriber;
import com.u1city.androidframe.rx.RxTransformers;
import com.u1city.androidframe.utils.ResourceUtils;
import com.u1city.androidframe.utils.format.NumberFormatter;
import com.u1city.module.http.HttpResult;
import com.u1city.module.http.HttpCallback;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Subscriber;

/**
 * 说明：已选条件页面
 */
public class RequirementSelectedActivity extends BaseActivity {
    @Bind(R.id.toolbar)
    Toolbar mToolbar;
    @Bind(R.id.toolbar_right_tv)
    TextView mToolbarRightTv;
    @Bind(R.id.recycler_view)
    RecyclerView mRecyclerView;
    @Bind(R.id.add_btn)
    Button mAddBtn;

    /**
     * Working copy of all conditions; -1 (or -1.0 for payments) in a field means that condition is
     * unset. Every edit and delete writes here, and this object is what gets saved or handed back
     * to the editor.
     */
    private RequirementBean requirement;
    /**
     * Holds one row per set condition, each a separate bean that carries only its type and its own
     * values.
     */
    private RequirementAdapter adapter;
    /**
     * The edit dialogs are created on first use and then reused, so their listeners are attached
     * exactly once.
     */
    private LevelPickerDialog levelDialog;
    private RangeDialog timesDialog;
    private RangeDialog paymentDialog;
    private CustomerGroupDialog noTradeDaysDialog;
    private CustomerGroupDialog tradeDaysDialog;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_requirement_selected;
    }

    @Override
    public void initToolbar() {
        getStatusBarHelper().setupToolbar(mToolbar, false);
    }

    @Override
    protected void initData() {
        // The extra may be absent; with a null requirement, buildRequirementItems returns an empty
        // list and the empty view is shown instead.
        requirement = (RequirementBean) getIntent().getSerializableExtra("requirement");
        initToolbar();
        setToolbarTitle(mToolbar, "");
        mToolbarRightTv.setText("");
        mToolbarRightTv.setVisibility(View.VISIBLE);

        initRecyclerView();
    }

    /**
     * Builds the list with an explanatory header and an empty view. A tap on a row opens the
     * dialog for that row's condition type, and a tap on its delete icon removes the condition.
     */
    private void initRecyclerView() {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        adapter = new RequirementAdapter(buildRequirementItems());
        adapter.setHeaderView(createHeaderView());
        View emptyView = LayoutInflater.from(mContext).inflate(R.layout.activity_member_empty_layout, null);
        TextView emptyTv = (TextView) emptyView.findViewById(R.id.empty_tv);
        emptyTv.setText("您还没有添加条件");
        adapter.setEmptyView(emptyView);

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The position is used as an index into the data list, the same index that remove
                // and findPositionByType use. The row's type then picks which dialog opens.
                RequirementBean bean = RequirementSelectedActivity.this.adapter.getItem(position);
                switch (bean.getType()) {
                    case 0:
                        showLevelDialog();
                        break;
                    case 1:
                        showTimesDialog();
                        break;
                    case 2:
                        showPaymentDialog();
                        break;
                    case 3:
                        showNoTradeDaysDialog();
                        break;
                    case 4:
                        showTradeDaysDialog();
                        break;
                }
            }
        });

        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                RequirementBean bean = RequirementSelectedActivity.this.adapter.getItem(position);
                switch (view.getId()) {
                    case R.id.delete_iv://删除条件
                        // Resetting the matching fields to -1 marks the condition as unset in the
                        // shared requirement, so buildRequirementItems would produce no row for it
                        // and it no longer counts when saving.
                        switch (bean.getType()) {
                            case 0:
                                requirement.setLevel(-1);
                                break;
                            case 1:
                                requirement.setStartTimes(-1);
                                requirement.setEndTimes(-1);
                                break;
                            case 2:
                                requirement.setStartPayment(-1.0);
                                requirement.setEndPayment(-1.0);
                                break;
                            case 3:
                                requirement.setNoTradeTimes(-1);
                                break;
                            case 4:
                                requirement.setTradeTimes(-1);
                                break;
                        }
                        // Removing a row leaves room for another condition, so the add button is
                        // shown again if it was hidden.
                        adapter.remove(position);
                        if (!mAddBtn.isShown()) {
                            mAddBtn.setVisibility(View.VISIBLE);
                        }
                        break;
                }
            }
        });

        mRecyclerView.setAdapter(adapter);
    }

    /**
     * Builds a full-width header with 15 dp side and 8 dp vertical padding, an icon, a 4 dp gap
     * and the note that customers meeting all conditions are added to the group automatically and
     * that tapping a condition edits it.
     */
    @NonNull
    private TextView createHeaderView() {
        TextView headerTv = new TextView(mContext);
        headerTv.setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        headerTv.setPadding(SizeUtils.dp2px(15.0F), SizeUtils.dp2px(8.0F), SizeUtils.dp2px(15.0F), SizeUtils.dp2px(8.0F));
        headerTv.setBackgroundColor(ResourceUtils.getColor(R.color.color_FFF985));
        headerTv.setTextColor(ResourceUtils.getColor(R.color.color_F25D56));
        headerTv.setTextSize(13);
        SpanUtils headerSpan = new SpanUtils()
                .appendImage(R.drawable.ic_symbol, 2)
                .appendSpace(SizeUtils.dp2px(4.0F));
        headerSpan.append("系统会自动把满足全部条件的顾客添加到分组。您可以点击条件，编辑条件信息");
        headerTv.setText(headerSpan.create());
        return headerTv;
    }

    /**
     * Turns each set condition of the shared requirement into its own row, in the fixed order
     * level, times, payment, no-trade days, trade days. A range counts as set when either bound is
     * not -1. For example, level 3, times -1/-1 and payment 100.0/-1.0 give two rows, of type 0
     * and type 2.
     */
    private ArrayList<RequirementBean> buildRequirementItems() {
        ArrayList<RequirementBean> data = new ArrayList<>();
        if (requirement != null) {
            //等级
            if (requirement.getLevel() != -1) {
                RequirementBean bean = new RequirementBean();
                bean.setLevel(requirement.getLevel());
                bean.setType(0);
                data.add(bean);
            }
            //次数
            if (requirement.getStartTimes() != -1 ||
                    requirement.getEndTimes() != -1) {
                RequirementBean bean = new RequirementBean();
                bean.setStartTimes(requirement.getStartTimes());
                bean.setEndTimes(requirement.getEndTimes());
                bean.setType(1);
                data.add(bean);
            }
            //消费金额
            if (requirement.getStartPayment() != -1.0 ||
                    requirement.getEndPayment() != -1.0) {
                RequirementBean bean = new RequirementBean();
                bean.setStartPayment(requirement.getStartPayment());
                bean.setEndPayment(requirement.getEndPayment());
                bean.setType(2);
                data.add(bean);
            }
            //未购物天数
            if (requirement.getNoTradeTimes() != -1) {
                RequirementBean bean = new RequirementBean();
                bean.setNoTradeTimes(requirement.getNoTradeTimes());
                bean.setType(3);
                data.add(bean);
            }
            //购物天数
            if (requirement.getTradeTimes() != -1) {
                RequirementBean bean = new RequirementBean();
                bean.setTradeTimes(requirement.getTradeTimes());
                bean.setType(4);
                data.add(bean);
            }
        }
        // With four or more rows the add button is hidden. Level, times, payment and no-trade days
        // all set gives four rows and GONE, while three rows keep it VISIBLE.
        mAddBtn.setVisibility(data.size() >= 4 ? View.GONE : View.VISIBLE);
        return data;
    }

    /**
     * The maximum level is read from the requirement only when the dialog is first created. The
     * current level is pushed on every show, so the picker reflects the latest value.
     */
    private void showLevelDialog() {
        if (levelDialog == null) {
            levelDialog = new LevelPickerDialog(mContext, new LevelPickerDialog.OnLevelSelectListener() {
                @Override
                public void onLevelSelect(int level) {
                    requirement.setLevel(level);
                    int position = adapter.findPositionByType(0);
                    if (position >= 0) {
                        RequirementBean bean = adapter.getItem(position);
                        bean.setLevel(level);
                        // findPositionByType returns a data index, but the adapter's positions
                        // count the header first. With one header, data index 2 becomes adapter
                        // position 3. Without the offset the wrong row, or the header itself,
                        // would be refreshed.
                        adapter.notifyItemChanged(position + adapter.getHeaderLayoutCount());
                    }
                    levelDialog.dismiss();
                }
            });
            levelDialog.setMaxLevel(requirement.getMaxLevel());
        }
        levelDialog.setCurrentLevel(requirement.getLevel());
        levelDialog.show();
    }

    /**
     * Edits the times range. Both fields are required and are parsed as ints. The end must not be
     * below the start, so 5 to 3 is rejected while 3 to 5 is accepted. The 9-digit limit keeps
     * each value at most 999,999,999, below the int maximum of 2,147,483,647.
     */
    private void showTimesDialog() {
        if (timesDialog == null) {
            timesDialog = new RangeDialog(this);
            timesDialog.setTitle("");
            timesDialog.setStartMaxLength(9);
            timesDialog.setEndMaxLength(9);
            timesDialog.setOnConfirmListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (StringUtils.isEmpty(timesDialog.getEndText()) || StringUtils.isEmpty(timesDialog.getStartText())) {
                        showToast("");
                        return;
                    }
                    int startTimes = NumberUtils.toInt(timesDialog.getStartText());
                    int endTimes = NumberUtils.toInt(timesDialog.getEndText());
                    if (endTimes < startTimes) {
                        showToast("最高值不能低于最低值");
                        return;
                    }
                    // The soft keyboard is hidden before the dialog closes so it does not stay
                    // open over the list.
                    hideSoftInput();
                    timesDialog.dismiss();
                    requirement.setStartTimes(startTimes);
                    requirement.setEndTimes(endTimes);
                    // The requirement is written first, then the matching row is updated and
                    // refreshed at its header-adjusted position.
                    int position = adapter.findPositionByType(1);
                    if (position >= 0) {
                        adapter.getItem(position).setStartTimes(startTimes);
                        adapter.getItem(position).setEndTimes(endTimes);
                        adapter.notifyItemChanged(adapter.getHeaderLayoutCount() + position);
                    }
                }
            });
        }
        // String concatenation turns the stored ints into prefilled text, for example 3 becomes
        // "3".
        timesDialog.setStartText("" + requirement.getStartTimes());
        timesDialog.setEndText("" + requirement.getEndTimes());
        timesDialog.show();
    }

    /**
     * Edits the payment range the same way as the times range, but as doubles with decimal input
     * and at most two decimal places.
     */
    private void showPaymentDialog() {
        if (paymentDialog == null) {
            paymentDialog = new RangeDialog(this);
            paymentDialog.setTitle("");
            paymentDialog.setStartMaxLength(9);
            paymentDialog.setEndMaxLength(9);
            paymentDialog.setOnConfirmListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (com.blankj.utilcode.util.StringUtils.isEmpty(paymentDialog.getEndText()) ||
                            com.blankj.utilcode.util.StringUtils.isEmpty(paymentDialog.getStartText())) {
                        showToast("");
                        return;
                    }
                    double startPayment = NumberUtils.toDouble(paymentDialog.getStartText());
                    double endPayment = NumberUtils.toDouble(paymentDialog.getEndText());
                    if (endPayment < startPayment) {
                        showToast("最高值不能低于最低值");
                        return;
                    }
                    hideSoftInput();
                    paymentDialog.dismiss();
                    requirement.setStartPayment(startPayment);
                    requirement.setEndPayment(endPayment);
                    int position = adapter.findPositionByType(2);
                    if (position >= 0) {
                        adapter.getItem(position).setStartPayment(startPayment);
                        adapter.getItem(position).setEndPayment(endPayment);
                        adapter.notifyItemChanged(adapter.getHeaderLayoutCount() + position);
                    }
                }
            });
            // The input type and the decimal watchers are set inside the creation branch. Each
            // field therefore gets exactly one watcher, even though the dialog is shown many
            // times.
            paymentDialog.setInputType(InputType.TYPE_NUMBER_FLAG_DECIMAL | InputType.TYPE_CLASS_NUMBER);
            View contentView = paymentDialog.getContentView();
            final EditText startEt = (EditText) contentView.findViewById(R.id.dialog_double_edit_start_et);
            final EditText endEt = (EditText) contentView.findViewById(R.id.dialog_double_edit_end_et);
            limitDecimalPlaces(startEt);
            limitDecimalPlaces(endEt);
        }
        // The fields are prefilled with the stored payments as formatted by NumberFormatter.
        paymentDialog.setStartText(NumberFormatter.format(requirement.getStartPayment()));
        paymentDialog.setEndText(NumberFormatter.format(requirement.getEndPayment()));
        paymentDialog.show();
    }

    /**
     * Keeps at most two digits after the decimal point by trimming the text whenever a third
     * appears.
     */
    private void limitDecimalPlaces(final EditText editText) {
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                int posDot = s.toString().indexOf(".");
                if (posDot == -1) {
                    return;
                }
                // The substring includes the dot, so a length over 3 means more than two decimals.
                // For example, "12.345" gives ".345" of length 4 and is cut to "12.34", with the
                // cursor moved to the end. Calling setText fires this watcher again, and the
                // shortened ".34" has length 3, so the recursion stops there. The last character
                // is dropped, wherever the new digit was typed.
                String str = s.toString().substring(posDot);
                // 最多保留两位小数
                if (str.length() > 3) {
                    s = s.subSequence(0, s.length() - 1);
                    editText.setText(s.toString());
                    editText.setSelection(s.length());
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * Edits the number of days without a purchase. The trimmed input must be non-empty and above
     * zero, and the 5-character limit caps it at 99999.
     */
    private void showNoTradeDaysDialog() {
        if (noTradeDaysDialog == null) {
            noTradeDaysDialog = new CustomerGroupDialog(this);
            noTradeDaysDialog.setTitleText("输入这段时间的天数");
            noTradeDaysDialog.setMaxLength(5);
            noTradeDaysDialog.setOnConfirmClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    String daysText = noTradeDaysDialog.getInputText().trim();
                    if (com.blankj.utilcode.util.StringUtils.isEmpty(daysText)) {
                        showToast("请输入这段时间的天数");
                        return;
                    }
                    int noTradeDays = NumberUtils.toInt(daysText);
                    // Zero and negative values are rejected, so "0" shows the greater-than-zero
                    // message and leaves the dialog open.
                    if (noTradeDays <= 0) {
                        showToast("请输入大于0的值");
                        return;
                    }
                    hideSoftInput();
                    noTradeDaysDialog.dismiss();

                    requirement.setNoTradeTimes(noTradeDays);
                    int position = adapter.findPositionByType(3);
                    if (position >= 0) {
                        adapter.getItem(position).setNoTradeTimes(noTradeDays);
                        adapter.notifyItemChanged(adapter.getHeaderLayoutCount() + position);
                    }
                }
            });
        }
        noTradeDaysDialog.setInputText("" + requirement.getNoTradeTimes());
        noTradeDaysDialog.show();
    }

    /**
     * Edits the number of trade days with the same checks as the no-trade dialog, writing
     * tradeTimes and the type 4 row.
     */
    private void showTradeDaysDialog() {
        if (tradeDaysDialog == null) {
            tradeDaysDialog = new CustomerGroupDialog(this);
            tradeDaysDialog.setTitleText("输入这段时间的天数");
            tradeDaysDialog.setMaxLength(5);
            tradeDaysDialog.setOnConfirmClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    String daysText = tradeDaysDialog.getInputText().trim();
                    if (com.blankj.utilcode.util.StringUtils.isEmpty(daysText)) {
                        showToast("请输入这段时间的天数");
                        return;
                    }
                    int tradeDays = NumberUtils.toInt(daysText);
                    if (tradeDays <= 0) {
                        showToast("请输入大于0的值");
                        return;
                    }
                    hideSoftInput();
                    tradeDaysDialog.dismiss();

                    requirement.setTradeTimes(tradeDays);
                    int position = adapter.findPositionByType(4);
                    if (position >= 0) {
                        adapter.getItem(position).setTradeTimes(tradeDays);
                        adapter.notifyItemChanged(adapter.getHeaderLayoutCount() + position);
                    }
                }
            });
        }
        tradeDaysDialog.setInputText("" + requirement.getTradeTimes());
        tradeDaysDialog.show();
    }


    /**
     * Builds a fresh dialog on every call to ask for the group name as plain text of at most 8
     * characters.
     */
    private void showSaveDialog() {
        final CustomerGroupDialog dialog = new CustomerGroupDialog(this);
        dialog.setMaxLength(8);
        dialog.setHint("");
        dialog.setTitleText("");
        dialog.setMessage("");
        dialog.setHint("");
        dialog.setInputType(InputType.TYPE_CLASS_TEXT);
        dialog.setOnCancelClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        dialog.setOnConfirmClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The name is trimmed, so a name of only spaces counts as empty and is rejected.
                String groupName = dialog.getInputText().trim();
                if (StringUtils.isEmpty(groupName)) {
                    showToast("");
                    return;
                }
                // The dialog closes right after the request starts, without waiting for the
                // server's answer.
                saveRequirementGroup(groupName);
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Receives clicks from both bound views, which the ViewBinder wires with debouncing.
     */
    @OnClick({R.id.add_btn, R.id.toolbar_right_tv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.add_btn:
                // The editor receives the current requirement, including every edit and deletion
                // made here. This page then finishes, so the editor replaces it rather than
                // stacking on top.
                CustomerNavigator.openGroupEditor(RequirementSelectedActivity.this, requirement, 0, "");
                finish();
                break;
            case R.id.toolbar_right_tv:
                // Saving needs at least one condition row; with none, only the hint is shown.
                if (adapter.getData().size() == 0) {
                    showToast("您还没有添加条件");
                    return;
                }
                showSaveDialog();
                break;
        }
    }

    /**
     * Wraps the callback-based save call in an Observable. Subscribing starts the request with the
     * guider ID, the group name and the shared requirement, and the callback's result is emitted
     * once before completion. Binding to the lifecycle casts mContext to both RxAppCompatActivity
     * and BaseView, so the context must be both. On a result, the subscriber shows a toast,
     * broadcasts "refresh_customer_group" so listening screens can reload, and closes the page.
     */
    private void saveRequirementGroup(final String groupName) {
        Observable.unsafeCreate(new Observable.OnSubscribe() {
                    @Override
                    public void call(Object o) {
                        requestSave((Subscriber) o);
                    }

                    public void requestSave(final Subscriber<? super HttpResult> subscriber) {
                        ApiManager.getInstance()
                                .saveCustomerGroup(AppSession.getGuider().getGuiderId(), groupName, requirement,
                                        new HttpCallback(mContext, true) {
                                            @Override
                                            public void onResult(HttpResult status) throws Exception {
                                                // Emitting and then completing in one callback makes
                                                // the stream deliver exactly one result per request.
                                                subscriber.onNext(status);
                                                subscriber.onCompleted();
                                            }

                                            @Override
                                            public void onError(int status) {

                                            }
                                        });
                    }
                })
                .compose(RxTransformers.bindLifecycle((com.trello.rxlifecycle.components.support.RxAppCompatActivity) mContext, (BaseView) mContext))
                .subscribe(new BaseSubscriber((BaseView) mContext) {

                    @Override
                    public void _onNext(Object o) {
                        handleResult((HttpResult) o);
                    }

                    @Override
                    public void _onError(Throwable e) {

                    }

                    public void handleResult(HttpResult status) {
                        showToast("");
                        // The broadcast is an implicit intent, so any receiver registered for this
                        // action is told the groups changed.
                        sendBroadcast(new Intent("refresh_customer_group"));
                        finishPage();
                    }
                });
    }

    /**
     * Shows each condition row with an icon and a text in which the value is highlighted, and
     * registers the delete icon so taps on it reach the child-click listener.
     */
    private class RequirementAdapter extends BaseQuickAdapter<RequirementBean, BaseViewHolder> {
        public RequirementAdapter(@Nullable List<RequirementBean> list) {
            super(R.layout.item_requirement_selected, list);
        }

        @Override
        protected void convert(BaseViewHolder holder, RequirementBean item) {
            ImageView imageView = holder.getView(R.id.icon_iv);
            SpanUtils contentSpan = new SpanUtils();
            // The row type picks the icon and text. Type 1 with 3 and 5 shows "3-5", and type 3
            // with 7 shows "7天内没有购买" with the 7 highlighted in the orange colour resource. Types 3
            // and 4 share the same icon.
            switch (item.getType()) {
                case 0:
                    imageView.setImageResource(R.drawable.ic_level);
                    contentSpan.append("")
                            .append(String.valueOf(item.getLevel())).setForegroundColor(ResourceUtils.getColor(R.color.color_FF9E2A))
                            .append("");
                    break;
                case 1:
                    imageView.setImageResource(R.drawable.ic_number);
                    contentSpan.append("")
                            .append(item.getStartTimes() + "-" + item.getEndTimes()).setForegroundColor(ResourceUtils.getColor(R.color.color_FF9E2A))
                            .append("");
                    break;
                case 2:
                    imageView.setImageResource(R.drawable.ic_amount);
                    contentSpan.append("")
                            .append(NumberFormatter.format(item.getStartPayment()) + "-" + NumberFormatter.format(item.getEndPayment())).setForegroundColor(ResourceUtils.getColor(R.color.color_FF9E2A))
                            .append("");
                    break;
                case 3:
                    imageView.setImageResource(R.drawable.ic_buy);
                    contentSpan.append(String.valueOf(item.getNoTradeTimes())).setForegroundColor(ResourceUtils.getColor(R.color.color_FF9E2A))
                            .append("天内没有购买");
                    break;
                case 4:
                    imageView.setImageResource(R.drawable.ic_buy);
                    contentSpan.append(String.valueOf(item.getTradeTimes())).setForegroundColor(ResourceUtils.getColor(R.color.color_FF9E2A))
                            .append("");
                    break;
            }
            holder.setText(R.id.title_tv, contentSpan.create());
            // Registering the delete icon routes its taps to OnItemChildClickListener rather than
            // to the row's item click.
            holder.addOnClickListener(R.id.delete_iv);
        }

        /**
         * Scans the rows in order and returns the data index of the first one with the given type,
         * or -1 when none matches. The index excludes the header, so callers add the header count
         * before notifying. With rows of type 0 and 2, asking for 2 returns 1 and asking for 4
         * returns -1.
         */
        public int findPositionByType(int type) {
            for (int i = 0; i < mData.size(); i++) {
                if (mData.get(i).getType() == type) {
                    return i;
                }
            }
            return -1;
        }
    }
}
