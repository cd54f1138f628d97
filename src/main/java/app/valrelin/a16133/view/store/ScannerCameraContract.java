/*
 * Declares the calls a scanner screen must offer its presenter: show a result, pause scanning and
 * resume it.
 */
package app.valrelin.a16133.view.store;

import com.u1city.androidframe.framework.mvp.base.BaseView;

public class ScannerCameraContract {
    interface ScanView extends BaseView {
        /** A scanned text to act on. */
        void showScanResult(String result);

        void pauseScan();

        void resumeScan();
    }
}
