package com.velrevan.search.resultpagepackage;

import android.view.View;

/**
 * Click handler that hands the captured row position to access$3300 on the owning adapter.
 */
class ResultPageAdapter$10 implements View.OnClickListener {
    final ResultPageAdapter this$0;
    final int val$position;

    ResultPageAdapter$10(ResultPageAdapter this$0, int paramInt) {
        this.this$0 = this$0;
        this.val$position = paramInt;
    }

    @Override
    public void onClick(View v) {
        ResultPageAdapter.access$3300(this.this$0,
                this.val$position);
    }
}
