package com.velrevan.search.resultpagepackage;

import android.view.View;

import com.velrevan.search.model.ResultPageModel;

/**
 * Click handler that calls access$3400 for the captured row, passing the row's docId and false as
 * the last argument.
 */
class ResultPageAdapter$11 implements View.OnClickListener {
    final ResultPageAdapter this$0;
    final ResultPageModel val$model;
    final int val$position;

    ResultPageAdapter$11(ResultPageAdapter this$0, int paramInt,
                         ResultPageModel resultPageModel) {
        this.this$0 = this$0;
        this.val$position = paramInt;
        this.val$model = resultPageModel;
    }

    @Override
    public void onClick(View v) {
        ResultPageAdapter.access$3400(this.this$0,
                this.val$position, this.val$model.docId, false);
    }
}
