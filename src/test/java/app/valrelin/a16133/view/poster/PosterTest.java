/*
 * Checks which name, icon and QR code the share poster dialog shows, depending on the signed-in
 * guider's logos and names and on the share type passed to show. poster puts a guider with the
 * given values into AppSession, then shows a PosterDialog for a fixed title and link. text reads a
 * TextView's text, or reports the view as hidden.
 */
package app.valrelin.a16133.view.poster;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.valrelin.a16133.R;
import app.valrelin.a16133.core.AppSession;
import app.valrelin.a16133.model.javabean.login.GuiderBean;
import moncity.umengcenter.share.ShareInfo;

@RunWith(RobolectricTestRunner.class)
public class PosterTest {
    /**
     * JUnit builds a new instance for each test, so each test gets its own activity; it serves
     * only as the dialog's context.
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    private PosterDialog poster(String businessLogo, String businessName, String appLogo, String appName, int type) {
        GuiderBean guider = new GuiderBean();
        guider.setGuiderId(501);
        guider.setGuiderNick("小林");
        guider.setBusinessLogo(businessLogo);
        guider.setBusinessName(businessName);
        guider.setAppLogo(appLogo);
        guider.setAppName(appName);
        AppSession.setGuider(guider);
        ShareInfo info = new ShareInfo();
        info.setTitle("春季新品");
        info.setLink("http://127.0.0.1:9/h5/articleDetail?id=3");
        PosterDialog dialog = new PosterDialog(activity);
        dialog.show(info, type);
        return dialog;
    }

    private static String text(PosterDialog dialog, int id) {
        TextView view = dialog.findViewById(id);
        // Any view that is not VISIBLE reads as "(hidden)", so one assertion covers both the text
        // and the visibility.
        return view.getVisibility() == View.VISIBLE ? view.getText().toString() : "(hidden)";
    }

    @Test
    public void theArticlePosterNamesTheBusinessElseTheAppElseNobody() {
        // With a business logo present, type 2 shows the business name.
        PosterDialog dialog = poster("http://127.0.0.1:9/b.png", "悦禾生活馆", "http://127.0.0.1:9/a.png", "悦禾导购", 2);
        assertEquals("春季新品", text(dialog, R.id.title_tv));
        assertEquals("悦禾生活馆", text(dialog, R.id.name_tv));
        // With no business logo but an app logo, type 8 shows the app name instead.
        assertEquals("悦禾导购", text(poster("", "悦禾生活馆", "http://127.0.0.1:9/a.png", "悦禾导购", 8), R.id.name_tv));
        // With neither logo, the name is hidden and the icon is INVISIBLE, so it keeps its space.
        dialog = poster("", "悦禾生活馆", "", "", 2);
        assertEquals("(hidden)", text(dialog, R.id.name_tv));
        assertEquals(View.INVISIBLE, dialog.findViewById(R.id.icon_iv).getVisibility());
    }

    @Test
    public void aGoodsPosterNamesTheGuiderWhoShares() {
        // Type 1 shows the guider's nickname with the sharing wording and a visible QR code, even
        // when no logo is set.
        PosterDialog dialog = poster("", "悦禾生活馆", "", "悦禾导购", 1);
        assertEquals("小林分享给您", text(dialog, R.id.guider_name_tv));
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.qrcode_iv).getVisibility());
    }
}
