package com.velrevan.search.resultpagepackage;

import android.view.View;

import com.velrevan.search.model.ResultPageModel;
import com.velrevan.search.utils.SearchTracker;

/**
 * Click handler that records a detail tracking event for the row, then calls access$3400 with
 * false as the last argument.
 */
class ResultPageAdapter$7 implements View.OnClickListener {
    final ResultPageAdapter this$0;
    final ResultPageModel val$model;
    final int val$position;

    ResultPageAdapter$7(ResultPageAdapter this$0,
                        ResultPageModel resultPageModel, int paramInt) {
        this.this$0 = this$0;
        this.val$model = resultPageModel;
        this.val$position = paramInt;
    }

    @Override
    public void onClick(View v) {
        // Tracking has its own try, so a tracking failure never stops access$3400 from running.
        try {
            this.this$0.searchTracker.trackSearch(this.val$model.docId, "", SearchTracker.detailLabel, "6", "0");
        } catch (Exception e) {
            e.printStackTrace();
        }
        ResultPageAdapter.access$3400(this.this$0, this.val$position, this.val$model.docId, false);
    }
}
