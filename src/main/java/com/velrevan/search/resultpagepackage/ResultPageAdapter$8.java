package com.velrevan.search.resultpagepackage;

import android.view.View;

import com.velrevan.search.model.ResultPageModel;

/**
 * Click handler that passes the adapter's context, the row's docId and the captured position to
 * access$3900.
 */
class ResultPageAdapter$8 implements View.OnClickListener {
    final ResultPageAdapter this$0;
    final ResultPageModel val$model;
    final int val$position;

    ResultPageAdapter$8(ResultPageAdapter this$0,
                        ResultPageModel resultPageModel, int paramInt) {
        this.this$0 = this$0;
        this.val$model = resultPageModel;
        this.val$position = paramInt;
    }

    @Override
    public void onClick(View v) {
        ResultPageAdapter.access$3900(this.this$0,
                this.this$0.context, this.val$model.docId, this.val$position);
    }
}
