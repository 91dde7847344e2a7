package com.velrevan.search.resultpagepackage;

import com.android.volley.Response;
import com.velrevan.search.local.LocalList;
import com.velrevan.search.model.ResultPageModel;

import org.json.JSONObject;

/**
 * Success callback that clears favoriteFlag to "0" only when "results" is an object whose message
 * is "done", ignoring case.
 */
class ResultPageAdapter$15 implements Response.Listener {
    final ResultPageAdapter this$0;
    final ResultPageModel val$model;
    final int val$position;

    ResultPageAdapter$15(ResultPageAdapter this$0,
                         ResultPageModel resultPageModel, int paramInt) {
        this.this$0 = this$0;
        this.val$model = resultPageModel;
        this.val$position = paramInt;
    }

    @Override
    public final void onResponse(Object response) {
        JSONObject jsonObject = (JSONObject) response;
        try {
            if (jsonObject.get("results") instanceof JSONObject) {
                // Only the emptiness check trims. For example, "DONE" passes, while "" and " done"
                // both take the error toast.
                if ((jsonObject.optJSONObject("results").optString("message") != null)
                        && (!jsonObject.optJSONObject("results").optString("message").trim().isEmpty())
                        && (jsonObject.optJSONObject("results").optString("message").equalsIgnoreCase("done"))) {
                    this.val$model.favoriteFlag = "0";
                    this.this$0.resultModels.set(this.val$position, this.val$model);
                    this.this$0.updateListener.refresh();
                    if (this.this$0.progressDialog.isShowing()) {
                        this.this$0.progressDialog.dismiss();
                    }
                } else {
                    if (this.this$0.progressDialog.isShowing()) {
                        this.this$0.progressDialog.dismiss();
                    }
                    LocalList.showToast(this.this$0.activity, "some error occured try again later");
                }
            } else {
                if (this.this$0.progressDialog.isShowing()) {
                    this.this$0.progressDialog.dismiss();
                }
                LocalList.showToast(this.this$0.activity, "some error occured try again later");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
