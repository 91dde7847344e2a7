package com.velrevan.search.resultpagepackage;

import android.view.View;

import com.velrevan.search.model.ResultPageModel;

/**
 * Same as ResultPageAdapter$11, except that the last argument to access$3400 is true instead of
 * false.
 */
class ResultPageAdapter$9 implements View.OnClickListener {
    final ResultPageAdapter this$0;
    final ResultPageModel val$model;
    final int val$position;

    ResultPageAdapter$9(ResultPageAdapter this$0, int paramInt,
                        ResultPageModel resultPageModel) {
        this.this$0 = this$0;
        this.val$position = paramInt;
        this.val$model = resultPageModel;
    }

    @Override
    public void onClick(View v) {
        ResultPageAdapter.access$3400(this.this$0,
                this.val$position, this.val$model.docId, true);
    }
}
