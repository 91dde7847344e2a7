/*
 * Click listener that only dismisses the dialog it was given at construction; it keeps the
 * enclosing page reference but never uses it.
 */
package com.velrevan.search.shopfront;

import android.app.Dialog;
import android.view.View;

class SpecialProdPage$13 implements View.OnClickListener {
    final SpecialProdPage this$0;
    final Dialog val$dialog;

    SpecialProdPage$13(SpecialProdPage this$0, Dialog dialog) {
        this.this$0 = this$0;
        this.val$dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        this.val$dialog.dismiss();
    }
}
