package com.velrevan.search.resultpagepackage;

import com.android.volley.Response;
import com.velrevan.search.local.LocalList;
import com.velrevan.search.model.ResultPageModel;

/**
 * Success callback that marks the captured row as a favourite by setting favoriteFlag to "1", then
 * refreshes the list.
 */
class ResultPageAdapter$13 implements Response.Listener {
    final ResultPageAdapter this$0;
    final ResultPageModel val$model;
    final int val$position;

    ResultPageAdapter$13(ResultPageAdapter this$0,
                         ResultPageModel resultPageModel, int paramInt) {
        this.this$0 = this$0;
        this.val$model = resultPageModel;
        this.val$position = paramInt;
    }

    @Override
    public final void onResponse(Object response) {
        try {
            // The dialog is dismissed on both this path and the catch path, so it does not stay on
            // screen.
            if (this.this$0.progressDialog.isShowing()) {
                this.this$0.progressDialog.dismiss();
            }
            this.val$model.favoriteFlag = "1";
            // List.set throws if the position is now out of range; the catch then shows the error
            // toast.
            this.this$0.resultModels.set(this.val$position, this.val$model);
            this.this$0.updateListener.refresh();
        } catch (Exception e) {
            if (this.this$0.progressDialog.isShowing()) {
                this.this$0.progressDialog.dismiss();
            }
            e.printStackTrace();
            LocalList.showToast(this.this$0.context, "Error occurred while adding to favorites");
        }
    }
}
