/*
 * Cancels an outgoing system call when the dialed number's call-log history shows one of two fixed
 * subscription tags. It cancels by clearing the result data of the ordered outgoing-call
 * broadcast.
 */
package com.velrevan.search.chat.receiver;

import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.CallLog;

public class JdOutGoingCallReciever extends BroadcastReceiver {

    // Looks in the call log whether the number was last used by one of the app's own calls
    private boolean isAppCall(Context c, String number) {

        ContentResolver cr = c.getContentResolver();
        Uri uri = CallLog.Calls.CONTENT_URI;
        String selection = CallLog.Calls.NUMBER + "=?";
        String[] selectionArgs = { number };
        String sortOrder = CallLog.Calls.DATE + " DESC";
        // Rows for the exact number come back newest first. The whole history is searched, not
        // just the latest row.
        Cursor cursor = cr.query(uri, null, selection, selectionArgs, sortOrder);

        // The loop stops at the first row whose subscription_id equals either tag. A number with
        // no rows, or only rows with other values, returns false.
        int subscriptionid = cursor.getColumnIndex("subscription_id");
        boolean found = false;

        while (cursor.moveToNext()) {
            String sub = cursor.getString(subscriptionid);
            if("Ag_CS_IN".equals(sub) || "Ag_CS_OUT".equals(sub)){
                found = true;
                break;
            }
        }
        cursor.close();

        return found;
    }

    @Override
    public void onReceive(Context context, Intent intent) {


        String outgoingNumber = intent.getStringExtra(Intent.EXTRA_PHONE_NUMBER);

        if (isAppCall(context,outgoingNumber)) {

            // A null result for this broadcast stops the platform from placing the call. When the
            // lookup returns false the broadcast passes through untouched.
            setResultData(null);

        }
    }
}
