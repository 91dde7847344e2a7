/*
 * Volley success callback for a favourite toggle: it dismisses the page's progress dialog, flips
 * the favactive flag in the row's JSON, saves the updated JSON through storeTimeLineResponse and
 * redraws the list through ratingAdapter. A failure on the way is reported through
 * handleRequestError and a favorite_add_error toast.
 */
package com.velrevan.search.social;

import com.android.volley.Response;
import com.velrevan.search.R;
import com.velrevan.search.local.LocalList;

import org.json.JSONObject;

class FriendsTimeLinePage$23 implements Response.Listener {
    final FriendsTimeLinePage this$0;
    final String val$fav;
    final JSONObject val$json;
    final RatingsDataModelClass val$modelClass;
    final String val$reviewKey;

    FriendsTimeLinePage$23(final FriendsTimeLinePage this$0, final String val$fav, final JSONObject val$json, final RatingsDataModelClass val$modelClass, final String val$reviewKey) {
        this.this$0 = this$0;
        this.val$fav = val$fav;
        this.val$json = val$json;
        this.val$modelClass = val$modelClass;
        this.val$reviewKey = val$reviewKey;
    }
    
    @Override
    public final void onResponse(final Object response) {
        final JSONObject jsonObject = (JSONObject)response;
        try {
            // The dialog is checked before dismiss, so one that is already closed is left alone.
            if (this.this$0.progressDialog.isShowing()) {
                this.this$0.progressDialog.dismiss();
            }
            // A null response skips the update entirely, and only the dialog is closed.
            if (jsonObject != null) {
                // val$fav is the flag from before the request. "0" in any case becomes "1", and
                // null or any other value becomes "0": fav "0" stores favactive "1", and fav "1"
                // stores "0".
                if (this.val$fav != null && this.val$fav.equalsIgnoreCase("0")) {
                    this.val$json.put("favactive", "1");
                    // val$json is changed in place, so the new favactive value stays in that
                    // object as well as in the stored string.
                    this.this$0.storeTimeLineResponse(this.val$modelClass, this.val$reviewKey, this.val$json.toString());
                    this.this$0.ratingAdapter.notifyDataSetChanged();
                }
                else {
                    this.val$json.put("favactive", "0");
                    this.this$0.storeTimeLineResponse(this.val$modelClass, this.val$reviewKey, this.val$json.toString());
                    this.this$0.ratingAdapter.notifyDataSetChanged();
                }
                this.this$0.ratingAdapter.notifyDataSetChanged();
            }
        }
        catch (Exception ex) {
            // JSONObject.put can throw JSONException, and any exception from storing or redrawing
            // also ends up here.
            this.this$0.handleRequestError();
            ex.printStackTrace();
            LocalList.showToast(this.this$0.fragmentActivity, this.this$0.getString(R.string.favorite_add_error));
        }
    }
}
