/*
 * Adapts a list of picture URL beans to center-cropped ImageViews for a grid. Each cell is a plain
 * ImageView built in code and reused through convertView, and its image is requested from a sized
 * URL. setData replaces the whole list and refreshes the grid.
 */
package app.valrelin.a16133.view.guiderTalking;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.blankj.utilcode.util.SizeUtils;
import com.u1city.androidframe.Component.imageLoader.ImageLoaderManager;
import com.u1city.androidframe.common.image.ImageUrlUtil;

import java.util.ArrayList;
import java.util.List;

import app.valrelin.a16133.R;
import app.valrelin.a16133.model.javabean.guiderTalking.GuiderTalkingDynamicBean;

/** The pictures of a dynamic's grid, each a square-ish cell. */
public class GuideTalkingPicAdapter extends BaseAdapter {
    private final Context context;
    /**
     * Entries are copied in by setData, so later changes to the caller's list do not show until
     * setData is called again.
     */
    private final List<GuiderTalkingDynamicBean.PicUrlList> pictures = new ArrayList<>();

    public GuideTalkingPicAdapter(Context context) {
        this.context = context;
    }

    /**
     * An empty list clears the grid; a null list throws in addAll.
     */
    public void setData(List<GuiderTalkingDynamicBean.PicUrlList> data) {
        pictures.clear();
        pictures.addAll(data);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return pictures.size();
    }

    @Override
    public GuiderTalkingDynamicBean.PicUrlList getItem(int position) {
        return pictures.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Recycled views are always the ImageViews created below, so the cast holds.
        ImageView image = (ImageView) convertView;
        if (image == null) {
            image = new ImageView(context);
            image.setScaleType(ImageView.ScaleType.CENTER_CROP);
            // The width fills the column and the height is a fixed 110 dp, so cells come out
            // square only when a column is about that wide.
            image.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, SizeUtils.dp2px(110)));
        }
        // Requests a size-300 version of the URL and shows the loading drawable in the meantime.
        ImageLoaderManager.getInstance().displayImage(ImageUrlUtil.getSizedUrl(context, getItem(position).getUrl(), 300), R.drawable.list_loading_goods2, image);
        return image;
    }
}
