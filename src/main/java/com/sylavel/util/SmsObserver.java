package com.sylavel.util;

import android.content.Context;
import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Watches the SMS store; on a change it reads the newest message and hands the code in it
 * (the first run of 4 to 8 digits) to the page's handler as message 10000.
 */
public final class SmsObserver extends ContentObserver {

    /**
     * Takes the first run of 4 to 8 digits and stops at 8: "Code 123456, valid 5 min" gives
     * "123456", and "1234567890" gives "12345678".
     */
    private static final Pattern CODE = Pattern.compile("\\d{4,8}");
    private final Context context;
    private final Handler handler;

    public SmsObserver(Context context, Handler handler) {
        // Passing the handler makes onChange run on that handler's thread.
        super(handler);
        this.context = context;
        this.handler = handler;
    }

    @Override
    public void onChange(boolean selfChange) {
        Cursor cursor = null;
        try {
            // Only the body of the newest inbox row is read, ordered by date descending. It need
            // not be the message whose change fired this call.
            cursor = context.getContentResolver().query(Uri.parse("content://sms/inbox"),
                    new String[]{"body"}, null, null, "date desc");
            if (cursor != null && cursor.moveToFirst()) {
                Matcher m = CODE.matcher(cursor.getString(0));
                if (m.find()) {
                    // The page's handler must handle what == 10000, with obj holding the code as a
                    // String.
                    handler.obtainMessage(10000, m.group()).sendToTarget();
                }
            }
        } catch (SecurityException e) {
            // no permission to read SMS: the user types the code
        } finally {
            // Closed in finally so the cursor is released even when reading the body throws.
            if (cursor != null) {
                cursor.close();
            }
        }
    }
}
