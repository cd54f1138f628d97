/*
 * Checks which of GuideTalkingPicView's three picture layouts shows for a given number of
 * pictures: a single image, a pair, and a grid. layoutFor feeds the view a dynamic with n
 * pictures, measures it at a fixed width, and sums up what is visible as one string, which the
 * tests compare with expected values. The same view instance is fed again to check that it hides
 * when there are no pictures and shows again for the next dynamic.
 */
package app.valrelin.a16133.view.guiderTalking;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.GridView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.util.ArrayList;
import java.util.List;

import app.valrelin.a16133.R;
import app.valrelin.a16133.model.javabean.guiderTalking.GuiderTalkingDynamicBean;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class GuideTalkingPicViewTest {
    /**
     * JUnit creates a new test object per test, so this view is shared only by the calls inside
     * one test, which checks reuse.
     */
    private final GuideTalkingPicView view = new GuideTalkingPicView(RuntimeEnvironment.getApplication());

    /**
     * Builds a dynamic with URLs p1.png to pN.png in order; 0 gives an empty list.
     */
    private static GuiderTalkingDynamicBean.DynamicInfoBean dynamic(int pictures) {
        List<GuiderTalkingDynamicBean.PicUrlList> urls = new ArrayList<>();
        for (int i = 1; i <= pictures; i++) {
            GuiderTalkingDynamicBean.PicUrlList url = new GuiderTalkingDynamicBean.PicUrlList();
            url.setUrl("http://127.0.0.1/files/p" + i + ".png");
            urls.add(url);
        }
        GuiderTalkingDynamicBean.DynamicInfoBean dynamic = new GuiderTalkingDynamicBean.DynamicInfoBean();
        dynamic.setPicUrlList(urls);
        return dynamic;
    }

    /** Visibility of the single picture, the two above, the grid; then the grid's columns and pictures. */
    private String layoutFor(int pictures) {
        view.setData(dynamic(pictures));
        // The height is left unspecified so the grid can take as much height as its content needs.
        view.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        GridView grid = view.findViewById(R.id.gv_item_guide_pic);
        // Joins a marker for each visible part, with the grid's column count after "grid", e.g.
        // "twogrid3:" for a visible pair and a three-column grid.
        String shown = (view.findViewById(R.id.iv_item_guide_one_image).getVisibility() == View.VISIBLE ? "one" : "")
                + (view.findViewById(R.id.rl_item_guide_two_image).getVisibility() == View.VISIBLE ? "two" : "")
                + (grid.getVisibility() == View.VISIBLE ? "grid" + grid.getNumColumns() + ":" : "");
        // File names are added only when the grid is visible, giving strings like
        // "twogrid3:p3.pngp4.pngp5.png".
        for (int i = 0; grid.getVisibility() == View.VISIBLE && i < grid.getAdapter().getCount(); i++) {
            String url = ((GuiderTalkingDynamicBean.PicUrlList) grid.getAdapter().getItem(i)).getUrl();
            // Keeps only the file name after the last slash, e.g. "p3.png".
            shown += url.substring(url.lastIndexOf('/') + 1);
        }
        return shown;
    }

    @Test
    public void eachCountHasItsLayout() {
        assertEquals("one", layoutFor(1));
        // Two pictures go into a two-column grid.
        assertEquals("grid2:p1.pngp2.png", layoutFor(2));
        // With five, the first two go into the pair, and the grid holds the other three in three
        // columns.
        assertEquals("twogrid3:p3.pngp4.pngp5.png", layoutFor(5));
        // Seven pictures all go into the three-column grid, with no pair.
        assertEquals("grid3:p1.pngp2.pngp3.pngp4.pngp5.pngp6.pngp7.png", layoutFor(7));
    }

    @Test
    public void reusedViewShowsTheNextDynamicsPictures() {
        view.setData(dynamic(0));
        // A dynamic with no pictures hides the whole view.
        assertEquals(View.GONE, view.getVisibility());
        view.setData(dynamic(2));
        // Feeding a dynamic with pictures to the same view makes it visible again.
        assertEquals(View.VISIBLE, view.getVisibility());
    }
}
