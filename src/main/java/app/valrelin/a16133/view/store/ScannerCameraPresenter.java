/*
 * Routes each raw scan result to the view. The view is always paused first, then either resumed
 * for a blank result or handed the trimmed text.
 */
package app.valrelin.a16133.view.store;

import android.content.Context;

import com.u1city.androidframe.common.text.StringUtils;
import com.u1city.androidframe.framework.mvp.base.presenter.BasePresenter;

/** Turns what the camera or a picture gave into the text the scanner screen acts on. */
public class ScannerCameraPresenter extends BasePresenter<ScannerCameraContract.ScanView> {

    public ScannerCameraPresenter(Context context) {
        super(context);
    }

    @Override
    public void destroy() {
    }

    /** Scanning pauses while a result is handled; a blank result lets it go on. */
    public void parseScanResult(String result) {
        getView().pauseScan();
        // Null counts as blank, and trimming makes a whitespace-only result such as "  " blank
        // too, so it also resumes scanning.
        String text = result == null ? "" : result.trim();
        if (StringUtils.isEmpty(text)) {
            getView().resumeScan();
        } else {
            getView().showScanResult(text);
        }
    }
}
