/*
 * BaseQuickAdapter binds each FcyCustomerBean to item_customer in convert. Two flags, set by the
 * owning screen, decide which optional views appear. The flags are read at bind time, so a change
 * shows only on rows bound afterwards.
 */
package app.valrelin.a16133.view.customer.fcy;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.u1city.androidframe.Component.imageLoader.ImageLoaderManager;
import com.u1city.androidframe.common.text.StringUtils;

import java.util.List;

import app.valrelin.a16133.R;
import app.valrelin.a16133.common.UserSession;
import app.valrelin.a16133.model.javabean.customer.FcyCustomerBean;

/**
 * Customer rows: the section title set on the bean, portrait, name, the new tag and the star
 * (each when enabled), and the chat entry unless chat is disabled. Taps on the row, the portrait
 * and the star reach the item-child listener.
 */
public class CustomerAdapter extends BaseQuickAdapter<FcyCustomerBean, BaseViewHolder> {
    /**
     * Both flags default to false, which hides the new tag and the star until they are enabled.
     */
    private boolean newTagEnabled;
    private boolean starEnabled;

    public CustomerAdapter(@Nullable List<FcyCustomerBean> data) {
        super(R.layout.item_customer, data);
    }

    public void setNewTagEnabled(boolean newTagEnabled) {
        this.newTagEnabled = newTagEnabled;
    }

    public void setStarEnabled(boolean starEnabled) {
        this.starEnabled = starEnabled;
    }

    @Override
    protected void convert(BaseViewHolder holder, FcyCustomerBean item) {
        // Here setGone takes a show flag, with true meaning visible. The section title shows only
        // when getDateTitle is non-empty. The new tag needs both its flag and a non-empty
        // getNewCustomer text. The chat icon shows while chat is not disabled. The star image is
        // chosen from isStar even when the star is hidden.
        holder.setGone(R.id.date_title_tv, !StringUtils.isEmpty(item.getDateTitle()))
                .setText(R.id.date_title_tv, item.getDateTitle())
                .setText(R.id.name_tv, item.getCustomerName())
                .setGone(R.id.new_tag_tv, newTagEnabled && !StringUtils.isEmpty(item.getNewCustomer()))
                .setText(R.id.new_tag_tv, item.getNewCustomer())
                .setGone(R.id.chat_iv, !UserSession.isChatDisabled())
                .setGone(R.id.right_btn, starEnabled)
                .setImageResource(R.id.right_btn, item.isStar() ? R.drawable.ic_star_yes : R.drawable.ic_star_no);
        // The content description names what a tap would do: unstar for a starred customer, star
        // otherwise.
        holder.getView(R.id.right_btn).setContentDescription(holder.itemView.getContext().getString(item.isStar() ? R.string.customer_unstar : R.string.customer_star));
        ImageLoaderManager.getInstance().displayImage(item.getPicUrl(), R.drawable.img_default_customer, holder.getView(R.id.portrait_iv));
        // Registered on every bind. Taps come back by view id through the adapter's item-child
        // click listener, so the screen tells row, portrait and star apart by id.
        holder.addOnClickListener(R.id.main_cl).addOnClickListener(R.id.portrait_iv).addOnClickListener(R.id.right_btn);
    }
}
