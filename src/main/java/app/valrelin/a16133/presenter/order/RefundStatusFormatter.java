/*
 * Maps a refund status code to its display text by indexing a fixed array.
 */
package app.valrelin.a16133.presenter.order;

/**
 * The text of a refund's status: 0 waits for the refund, 1 refunded, 2 closed, 3 in progress.
 */
public class RefundStatusFormatter {
    private static final String[] TEXTS = {"待退款", "退款成功", "退款关闭", "退款中"};

    /** The status's text, "" for a status it does not know. */
    public static String getStatusText(int status) {
        // The range check stops codes such as 4 or -1 from throwing; they give the empty string.
        return status >= 0 && status < TEXTS.length ? TEXTS[status] : "";
    }
}
