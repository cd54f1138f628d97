/*
 * Shows a swipeable onboarding pager of guide images with a row of indicator dots, and leaves for
 * LoginActivity in three ways. Those are the skip image, the go button shown on the final page, or
 * a fast leftward fling on the final page. initData builds the page views and the dots in the same
 * order, so list index i matches indicator child i. currentPage is shared state: the page listener
 * updates it to swap dot backgrounds, and the touch listener reads it to detect the last page.
 */
package app.valrelin.a16133.view.login;

import android.content.Intent;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import app.valrelin.a16133.R;
import app.valrelin.a16133.base.BaseActivity;
import app.valrelin.a16133.core.AppConfig;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.blankj.utilcode.util.SizeUtils;
import com.u1city.androidframe.utils.ResourceUtils;
import com.u1city.androidframe.common.number.NumberUtils;

import java.util.ArrayList;

public class GuideActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Every page view is built up front; the adapter adds and removes these same instances instead
     * of inflating per position.
     */
    private ArrayList<View> guideViews = new ArrayList<>();

    @Bind(R.id.guide_vp)
    ViewPager mGuideVp;

    @Bind(R.id.indicator_ll)
    LinearLayout mIndicatorLl;
    /**
     * Zero-based selected page; it starts at 0 to match the first dot that createIndicator
     * pre-selects.
     */
    private int currentPage;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_guide;
    }

    @Override
    public void initToolbar() {
        getStatusBarHelper().setTransparent();
    }

    @Override
    protected void initData() {
        // Removes the window background so only the layout draws behind the full-screen pages.
        getWindow().setBackgroundDrawable(null);
        initToolbar();
        // 初始化页面
        int pageCount = NumberUtils.toIntOrDefault(4, AppConfig.getGuidePageCount());
        // Pages are numbered from 1 so the number maps straight to drawable names; with a count of
        // 4, list indices 0 to 3 hold ic_guide_1 to ic_guide_4.
        for (int i = 1; i <= pageCount; i++) {
            guideViews.add(createPageView(i, pageCount));
            mIndicatorLl.addView(createIndicator(i));
        }
        mGuideVp.setAdapter(new GuidePagerAdapter());
        mGuideVp.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(int position) {
                // The new dot is highlighted, then the previous one is reset; the null checks skip
                // positions that have no matching dot.
                if (mIndicatorLl.getChildAt(position) != null) {
                    mIndicatorLl.getChildAt(position).setBackgroundResource(R.drawable.ic_guide_image_indicator_selected);
                }
                if (mIndicatorLl.getChildAt(currentPage) != null) {
                    mIndicatorLl.getChildAt(currentPage).setBackgroundResource(R.drawable.ic_guide_image_indicator);
                }
                currentPage = position;
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {
            }
        });
        // The listener only measures the fling and returns false, so the ViewPager still receives
        // every event and pages normally.
        mGuideVp.setOnTouchListener(new View.OnTouchListener() {
            //VelocityTracker 是用来追踪触摸事件的速率
            VelocityTracker out = null;

            @Override
            public boolean onTouch(View v, MotionEvent event) {

                int action = event.getActionMasked();

                switch (action) {
                    case MotionEvent.ACTION_DOWN:
                        // One tracker is reused across gestures: it is created on the first down,
                        // cleared on later downs, and recycled and nulled on up or cancel.
                        if (out == null) {
                            out = VelocityTracker.obtain();
                        } else {
                            out.clear();
                        }
                        if (out != null && event != null) {
                            out.addMovement(event);
                        }
                        break;
                    case MotionEvent.ACTION_MOVE:
                        out.addMovement(event);
                        out.computeCurrentVelocity(1000);
                        break;
                    case MotionEvent.ACTION_UP:
                        int x = 0;
                        if (out != null) {
                            VelocityTracker velocityTracker = out;
                            // 速度单位为像素/秒
                            velocityTracker.computeCurrentVelocity(1000);
                            x = (int) velocityTracker.getXVelocity();

                            velocityTracker.recycle();
                            out = null;
                        }
                        // 正值时手指移动方向是自左而右；负值时手指时自右而左
                        if (x < -600) {
                            // 在最后一页向左快速滑动时进入登录页
                            if (currentPage == guideViews.size() - 1) {
                                startActivity(new Intent(mContext, LoginActivity.class));
                                finish();
                            }
                        }
                        break;
                    case MotionEvent.ACTION_CANCEL:
                        if (out != null) {
                            out.recycle();
                            out = null;
                        }
                        break;
                }

                return false;
            }
        });

    }

    /**
     * Inflates one page, finds its image by the name "ic_guide_" plus the page number, and shows
     * the go button only when pageNum equals pageCount, for example page 4 of 4.
     */
    private View createPageView(int pageNum, int pageCount) {
        View view = LayoutInflater.from(this).inflate(R.layout.item_guide, null);
        int imageResourceId = ResourceUtils.getDrawableResId(this, "ic_guide_" + pageNum);
        ImageView guideIv = (ImageView) view.findViewById(R.id.guide_iv);
        guideIv.setImageResource(imageResourceId);
        View goButton = view.findViewById(R.id.go_btn);
        goButton.setOnClickListener(this);
        int visibilityValue;
        if (pageNum == pageCount) {
            visibilityValue = View.VISIBLE;
        } else {
            visibilityValue = View.GONE;
        }
        goButton.setVisibility(visibilityValue);
        return view;
    }

    private ImageView createIndicator(int pageNum) {
        ImageView imageView = new ImageView(this);
        // The first dot starts selected and gets no margin; each later dot gets a 6dp left margin,
        // so spacing appears only between dots.
        if (pageNum == 1) {
            imageView.setBackgroundResource(R.drawable.ic_guide_image_indicator_selected);
        } else {
            imageView.setBackgroundResource(R.drawable.ic_guide_image_indicator);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            params.setMargins(SizeUtils.dp2px(6), 0, 0, 0);
            imageView.setLayoutParams(params);
        }
        return imageView;
    }


    @OnClick(R.id.skip_iv)
    public void onViewClicked() {

        startActivity(new Intent(this, LoginActivity.class));
        finish();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.go_btn:
                startActivity(new Intent(GuideActivity.this, LoginActivity.class));
                finish();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the bound view fields after the activity is destroyed.
        ButterKnife.unbind(this);
    }

    /**
     * Serves the prebuilt views: instantiateItem returns the view itself as the page key, so
     * isViewFromObject compares by identity.
     */
    private class GuidePagerAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return guideViews.size();
        }

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            return arg0 == arg1;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            container.addView(guideViews.get(position));
            return guideViews.get(position);
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // The cached view is detached, not discarded, so it can be added again when its page
            // comes back into range.
            container.removeView(guideViews.get(position));
        }
    }
}
