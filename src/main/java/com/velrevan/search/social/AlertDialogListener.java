/*
 * Callback contract for a dialog's cancel, either bare or carrying a JSONObject payload.
 */
package com.velrevan.search.social;

import org.json.JSONObject;

public interface AlertDialogListener {
    void onAlertDialogCancel();
    void onAlertDialogCancelWithAction(JSONObject data);
}
