/*
 * Queries the SMS provider each time it reports a change, looking for a sent message with exactly
 * the given body whose address ends with the given number, and posts message 1 to the handler on
 * the first match. The handler passed to the constructor also delivers these onChange calls.
 */
package app.valrelin.a16133.view.customerDevelop;

import android.content.Context;
import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;

/**
 * Watches the SMS provider; once it holds a sent message (type 2) with the text to the number,
 * tells the handler with what 1.
 */
public class SmsSendObserver extends ContentObserver {
    private static final int TYPE_SENT = 2;

    private final Context context;
    private final Handler handler;
    private final String phone;
    private final String text;

    public SmsSendObserver(Context context, Handler handler, String phone, String text) {
        super(handler);
        this.context = context;
        this.handler = handler;
        this.phone = phone;
        this.text = text;
    }

    @Override
    public void onChange(boolean selfChange) {
        // the provider may keep the number with a country code or separators
        try (Cursor cursor = context.getContentResolver().query(Uri.parse("content://sms"), new String[]{"address"},
                "type = ? AND body = ?", new String[]{String.valueOf(TYPE_SENT), text}, "date DESC")) {
            while (cursor != null && cursor.moveToNext()) {
                // Non-digits are stripped from the stored address before a suffix match, so "+1
                // 555-0100" matches a phone of "5550100". The phone field must therefore hold
                // digits only. A later change notification can match again and post message 1 a
                // second time.
                if (cursor.getString(0) != null && cursor.getString(0).replaceAll("\\D", "").endsWith(phone)) {
                    handler.sendEmptyMessage(1);
                    return;
                }
            }
        } catch (SecurityException e) {
            // without the SMS permission the send can't be seen
        }
    }
}
