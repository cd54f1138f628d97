/*
 * Shows a customer list sorted and grouped under first-letter headers, lets the user toggle rows
 * into a selection, and then saves that selection to a customer group or returns the ids to the
 * caller. initData reads the page type from the intent, sets up toolbar, search and list, then
 * asks the presenter for customers. The presenter answers through showCustomers, which derives
 * each first letter and sorts before filling the adapter. The selection map is shared by the row
 * click handler, row binding and id joining. The letter bar scrolls the list to the first row of a
 * touched letter.
 */
package app.valrelin.a16133.view.customer.fcy;

import android.app.Activity;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.ArrayMap;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import app.valrelin.a16133.R;
import app.valrelin.a16133.base.BaseActivity2;
import app.valrelin.a16133.navigation.CustomerNavigator;
import app.valrelin.a16133.utils.CustomerNameComparator;
import app.valrelin.a16133.model.javabean.customer.CustomerTagBean;
import app.valrelin.a16133.model.javabean.customer.FcyCustomerBean;
import app.valrelin.a16133.model.javabean.customer.FcyCustomerListBean;
import app.valrelin.a16133.view.customerGroup.CustomerGroupDialog;

import butterknife.Bind;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.u1city.androidframe.Component.imageLoader.ImageLoaderManager;
import com.u1city.androidframe.common.collection.CollectionUtils;
import com.u1city.androidframe.common.text.StringUtils;
import com.u1city.androidframe.framework.mvp.presenter.PresenterContract;
import com.u1city.androidframe.customView.alphabeticalList.AlphabeticalBar;
import com.u1city.androidframe.customView.alphabeticalList.PinyinConverter;
import com.u1city.androidframe.utils.ResourceUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class CustomerSelectActivity extends BaseActivity2 implements CustomerSelectContract.CustomerSelectView, AlphabeticalBar.OnTouchingLetterChangedListener {

    @Bind(R.id.toolbar_title)
    TextView mToolbarTitleTv;
    @Bind(R.id.toolbar_right_tv)
    TextView mToolbarRightTv;
    @Bind(R.id.toolbar)
    Toolbar mToolbar;
    @Bind(R.id.search_et)
    EditText mSearchEt;
    @Bind(R.id.search_clear_iv)
    ImageView mSearchClearIv;
    @Bind(R.id.customer_rv)
    RecyclerView mCustomerRv;
    @Bind(R.id.letter_tv)
    TextView mLetterTv;
    @Bind(R.id.letter_bar)
    AlphabeticalBar mLetterBar;

    /**
     * Created in setupList, and showCustomers and onTouchingLetterChanged dereference it, so
     * setupList must run before any presenter callback.
     */
    private CustomerAdapter adapter;

    /**
     * Comes from the intent: 0 and 1 load a group's customers, 2 loads all customers and shows a
     * selection count in the title, and 0 alone saves through the presenter on confirm. A negative
     * value closes the page.
     */
    private int pageType;
    private String groupId;
    private String groupName;
    /**
     * Trimmed search text written by the text watcher, null until the first edit, and passed
     * unchanged to the presenter requests.
     */
    private String keyword;

    private TextView emptyTextView;
    private com.u1city.androidframe.common.click.ClickIntervalChecker clickFilter = new com.u1city.androidframe.common.click.ClickIntervalChecker();//过滤重复点击

    /**
     * Keyed by customer id, and a present key means the row is selected. Ids are later joined in
     * the map's index order, not in tap order.
     */
    private ArrayMap<String, FcyCustomerBean> selectedCustomers = new ArrayMap<>();

    @Override
    @NonNull
    public PresenterContract createPresenter() {
        // The activity later casts getPresenter() back to CustomerSelectPresenter, so this must
        // keep returning that type.
        return buildPresenter();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_customer_select;
    }

    @NonNull
    public CustomerSelectPresenter buildPresenter() {
        return new CustomerSelectPresenter(mContext);
    }

    @Override
    public void initToolbar() {
        getStatusBarHelper().setupToolbar(mToolbar, false);
    }

    @Override
    protected void initData() {
        // readIntent reports true for a missing or negative page type, and returning here keeps
        // the views from being set up for an unusable page.
        if (readIntent()) {
            showToast("");
            finish();
            return;
        }
        setupToolbar();
        setupSearch();
        setupList();
        loadCustomers();
    }

    private void loadCustomers() {
        // Types 0 and 1 request a group's customers with groupId, which may be null, while type 2
        // requests all. Any other non-negative type loads nothing.
        if (pageType == 0 || pageType == 1) {
            ((CustomerSelectPresenter) getPresenter()).requestGroupCustomers(groupId, keyword);
        }
        if (pageType == 2) {
            ((CustomerSelectPresenter) getPresenter()).requestCustomers(keyword);
        }
    }

    private boolean readIntent() {
        Intent intent = getIntent();
        // Defaults to -1 when the extra is absent, which makes readIntent report failure.
        pageType = intent.getIntExtra("pageType", -1);
        //添加到已有分组中
        groupId = intent.getStringExtra("groupId");
        groupName = intent.getStringExtra("groupName");
        return pageType < 0;
    }

    private void setupToolbar() {
        initToolbar();
        if (pageType == 0 || pageType == 1) {
            mToolbarTitleTv.setText("");
        }
        if (pageType == 2) {
            mToolbarTitleTv.setText("");
        }
        mToolbarRightTv.setText("");
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishPage();
            }
        });
    }

    private void setupSearch() {
        mSearchEt.addTextChangedListener(new TextWatcher() {
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // An empty keyword hides the clear icon and reloads at once, so clearing the box
                // restores the full list. A non-empty keyword only shows the icon and waits for
                // the send action. Typing "a" sends no request, and deleting it back to empty
                // reloads.
                keyword = s.toString().trim();
                if (StringUtils.isEmpty(keyword)) {
                    mSearchClearIv.setVisibility(View.GONE);
                    loadCustomers();
                } else {
                    mSearchClearIv.setVisibility(View.VISIBLE);
                }
            }
        });
        mSearchEt.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // event can be null for IME actions, hence the null check. Returning false leaves
                // the editor's default handling in place.
                if (actionId == EditorInfo.IME_ACTION_SEND || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                    mSearchEt.setFocusable(true);
                    mSearchEt.requestFocus();
                    if (!StringUtils.isEmpty(keyword)) {
                        loadCustomers();
                    }
                }
                return false;
            }
        });
    }

    private void setupList() {
        mLetterBar.setOnTouchingLetterChangedListener(this);

        mCustomerRv.setLayoutManager(new LinearLayoutManager(mContext));
        // The adapter starts with no data, and isUseEmpty(false) keeps the empty placeholder
        // hidden until showCustomers turns it on after a response.
        adapter = new CustomerAdapter(null);

        View emptyView = LayoutInflater.from(mContext).inflate(R.layout.activity_member_empty_layout, null);
        ((ImageView) emptyView.findViewById(R.id.empty_iv)).setImageResource(R.drawable.empty_image_customer);
        emptyTextView = (TextView) emptyView.findViewById(R.id.empty_tv);
        emptyTextView.setText("还没有任何顾客\n赶紧去邀请吧~");
        adapter.setEmptyView(emptyView);
        adapter.isUseEmpty(false);
        mCustomerRv.setAdapter(adapter);
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                FcyCustomerBean item = CustomerSelectActivity.this.adapter.getItem(position);
                switch (view.getId()) {
                    case R.id.select_iv:
                        // A null lookup means the row is unselected, so the tap adds it, and
                        // otherwise the tap removes it. notifyItemChanged rebinds the row so its
                        // icon is redrawn from the map.
                        if (selectedCustomers.get(item.getCustomerId()) == null) {
                            selectedCustomers.put(item.getCustomerId(), item);
                        } else {
                            selectedCustomers.remove(item.getCustomerId());
                        }
                        CustomerSelectActivity.this.adapter.notifyItemChanged(position);
                        if (pageType == 2) {
                            mToolbarTitleTv.setText("" + selectedCustomers.size() + "");
                        }
                        break;
                    case R.id.portrait_iv:
                        // Integer.valueOf throws NumberFormatException when the customer id is not
                        // numeric.
                        CustomerNavigator.startCustomerDetail(mContext, Integer.valueOf(item.getCustomerId()), item.getCustomerName());
                        break;
                }
            }
        });
    }

    private class CustomerAdapter extends BaseQuickAdapter<FcyCustomerBean, BaseViewHolder> {

        public CustomerAdapter(@Nullable List<FcyCustomerBean> data) {
            super(R.layout.item_customer_select, data);
        }

        @Override
        protected void convert(BaseViewHolder holder, FcyCustomerBean item) {
            bindItem(holder, item);
        }

        /**
         * A letter header shows on row 0 and on any row whose first character differs from the
         * previous row's. This relies on showCustomers having sorted the list and set every first
         * character. With rows A, A, B, the header reads "A" on row 0, is hidden on row 1 and
         * reads "B" on row 2.
         */
        protected void bindItem(BaseViewHolder holder, FcyCustomerBean item) {
            final int adapterPosition = holder.getAdapterPosition();
            TextView letterTitleTv = holder.getView(R.id.letter_title_tv);
            if (adapterPosition == 0) {
                letterTitleTv.setText(item.getFirstCharacter());
                letterTitleTv.setVisibility(View.VISIBLE);
            } else {
                String crtItemFirstCharacterStr = item.getFirstCharacter();
                FcyCustomerBean fcyCustomerBean = getItem(adapterPosition - 1);
                String preItemFirstCharacterStr = fcyCustomerBean.getFirstCharacter();

                if (crtItemFirstCharacterStr.equals(preItemFirstCharacterStr)) {
                    letterTitleTv.setVisibility(View.GONE);
                } else {
                    letterTitleTv.setText(item.getFirstCharacter());
                    letterTitleTv.setVisibility(View.VISIBLE);
                }
            }


            ImageView portraitIv = holder.getView(R.id.portrait_iv);
            ImageLoaderManager.getInstance().displayImage(item.getPicUrl(), R.drawable.img_default_customer, portraitIv);
            holder.setText(R.id.name_tv, item.getCustomerName());
            // The badge's visibility follows whether the svip label text is non-empty.
            holder.setGone(R.id.black_vip_iv, !StringUtils.isEmpty(item.getSvipLabel()));

            ImageView labelIv = holder.getView(R.id.label_iv);
            TextView labelTv = holder.getView(R.id.label_tv);
            ArrayList<CustomerTagBean> tagList = item.getTagList();
            // A null or empty tag list gets the no-label icon and grey text. Otherwise the tag
            // names are joined with the separator between names but not after the last one.
            if (CollectionUtils.isEmpty(tagList)) {
                //tagList：null,[]
                labelIv.setImageResource(R.drawable.ic_no_label);
                labelTv.setText("");
                labelTv.setTextColor(ResourceUtils.getColor(R.color.color_979797));
            } else {
                labelIv.setImageResource(R.drawable.ic_label_yes);
                StringBuilder tagNames = new StringBuilder();
                for (int i = 0; i < tagList.size(); i++) {
                    tagNames.append(tagList.get(i).getTagName());
                    if (i != tagList.size() - 1) {
                        tagNames.append("");
                    }
                }
                labelTv.setText(tagNames.toString());
                labelTv.setTextColor(ResourceUtils.getColor(R.color.color_F25D56));
            }

            // The selection icon is set from the map on every bind, so recycled rows never keep
            // another customer's state.
            if (selectedCustomers.get(item.getCustomerId()) == null) {
                holder.setImageResource(R.id.select_iv, R.drawable.ic_shopping_cart_unselected);
            } else {
                holder.setImageResource(R.id.select_iv, R.drawable.ic_shopping_cart_selected);
            }


            // These registrations route taps on the portrait and select icon to the item-child
            // listener set in setupList.
            holder.addOnClickListener(R.id.portrait_iv);
            holder.addOnClickListener(R.id.select_iv);

        }
    }

    @OnClick({R.id.search_clear_iv, R.id.toolbar_right_tv})
    public void onViewClicked(View view) {
        // Taps inside the click checker's interval are dropped.
        if (clickFilter.isFastClick()) {
            return;
        }
        switch (view.getId()) {
            case R.id.search_clear_iv:
                // Clearing the text fires the watcher, which hides the icon and reloads the
                // unfiltered list.
                mSearchEt.setText("");
                break;
            case R.id.toolbar_right_tv:
                String customerIds = joinSelectedIds();
                // For type 0 with no groupId, the new-group dialog opens before any selection
                // check, so a group can be named with no ids. With a groupId, at least one
                // customer is required before saving. Other types need a selection and return it
                // as RESULT_OK.
                if (pageType == 0) {
                    if (StringUtils.isEmpty(groupId)) {
                        showGroupDialog(customerIds);
                        return;
                    }
                    if (StringUtils.isEmpty(customerIds)) {
                        showToast("请选择要添加的顾客");
                        return;
                    }
                    ((CustomerSelectPresenter) getPresenter()).saveGroupCustomers(groupId, groupName, customerIds);
                } else {
                    if (StringUtils.isEmpty(customerIds)) {
                        showToast("");
                        return;
                    }
                    Intent intent = new Intent();
                    intent.putExtra("customerIds", customerIds);
                    setResult(Activity.RESULT_OK, intent);
                    finish();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Ids 12 and 34 give "12,34", and an empty map gives an empty string, which callers treat as
     * nothing selected.
     */
    private String joinSelectedIds() {
        StringBuilder customerIds = new StringBuilder();
        for (int i = 0; i < selectedCustomers.size(); i++) {
            customerIds.append(selectedCustomers.valueAt(i).getCustomerId());
            if (i != selectedCustomers.size() - 1) {
                customerIds.append(",");
            }
        }
        return customerIds.toString();
    }

    /**
     * Cancel only dismisses the dialog. Confirm with an empty name shows a toast and leaves the
     * dialog open.
     */
    private void showGroupDialog(final String customerIds) {
        final CustomerGroupDialog dialog = new CustomerGroupDialog(this);
        dialog.setMessageVisibility(View.GONE);
        dialog.setTitleText("");
        dialog.setHint("");
        dialog.setConfirmText("");
        dialog.setCancelText("");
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
                String groupName = dialog.getInputText();
                if (StringUtils.isEmpty(groupName)) {
                    showToast("");
                    return;
                }
                ((CustomerSelectPresenter) getPresenter()).saveGroupCustomers("0", groupName, customerIds);
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    @Override
    public void onTouchingLetterChanged(String s) {
        mLetterTv.setText(s);
        mLetterTv.setVisibility(View.VISIBLE);
        List<FcyCustomerBean> data = adapter.getData();
        if (CollectionUtils.isEmpty(data)) return;
        int position = -1;
        for (int i = 0; i < data.size(); i++) {
            if (s.equalsIgnoreCase(data.get(i).getFirstCharacter())) {
                position = i;
                break;
            }
        }
        if (position != -1) {
            mCustomerRv.scrollToPosition(position);
        }
    }

    @Override
    public void onTouchingLetterReleased() {
        // Hides the letter overlay that onTouchingLetterChanged made visible.
        mLetterTv.setVisibility(View.GONE);
    }

    @Override
    public void showCustomers(FcyCustomerListBean data) {
        // A response has arrived, so the empty placeholder may now show. Null or empty data clears
        // the list and picks the empty text by whether a keyword is set.
        adapter.isUseEmpty(true);
        if (data == null || CollectionUtils.isEmpty(data.getGuiderCustomerList())) {
            adapter.setNewData(null);
            emptyTextView.setText(StringUtils.isEmpty(keyword) ? "还没有任何顾客\n赶紧去邀请吧~" : "");
            return;
        }
        // The confirm text is shown only once customers arrive, and it is never hidden again here.
        mToolbarRightTv.setVisibility(View.VISIBLE);
        ArrayList<FcyCustomerBean> guiderCustomerList = data.getGuiderCustomerList();
        // Names with no extractable letters are grouped under "#". Every other name gets the
        // upper-cased first letter of its pinyin form, so a pinyin starting with "z" files under
        // "Z".
        for (FcyCustomerBean customer : guiderCustomerList) {
            String customerName = customer.getCustomerName();
            if (StringUtils.isEmpty(PinyinConverter.extractLetters(customerName))) {
                customer.setFirstCharacter("#");
            } else {
                customer.setFirstCharacter(PinyinConverter.toPinyin(customerName).substring(0, 1).toUpperCase());
            }
        }

        // The comparator's order decides row adjacency, and bindItem's header logic depends on it.
        if (guiderCustomerList.size() > 1) {
            Collections.sort(guiderCustomerList, new CustomerNameComparator());
        }

        adapter.setNewData(guiderCustomerList);
    }

    @Override
    public void onGroupSaved() {
        showToast("");
        sendBroadcast(new Intent("refresh_customer_group"));
        finishPage();
    }

}
