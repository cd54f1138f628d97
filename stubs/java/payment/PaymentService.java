// Stand-in for the payment service behind PaySdk (a payment service is not rebuilt here, and no
// money moves): every payment it is asked for is answered as not paid.
package payment;

import android.os.Handler;
import android.os.Looper;

public class PaymentService {
    /** The answer to one payment: whether the order is paid. */
    public interface Callback {
        void onAnswer(String orderNo, boolean paid);
    }

    private static final PaymentService INSTANCE = new PaymentService();

    public static PaymentService getInstance() {
        return INSTANCE;
    }

    /** Asks to pay the order with the method; the answer comes on the main thread. */
    public void pay(int method, final String orderNo, final Callback callback) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onAnswer(orderNo, false);
            }
        });
    }
}
