// Stand-in for BGAQRCode (not served): the scanner view's delegate, under the names the app calls.
package cn.bingoogolapple.qrcode.core;

public class f {
    public interface a {
        /** A code was decoded to this text. */
        void a(String result);

        /** The camera's picture turned dark or bright. */
        void b(boolean isDark);

        /** The camera could not be opened. */
        void j();
    }
}
