/*
 * Handles a tap on the left cell of a variant-grid row. It moves the single variant selection,
 * records the variant name, then hides the variant grid and opens the brand step. The chosen
 * variant's index lives in the activity field modelIndex, with -1 meaning none, and under key 3 of
 * checkedIndexes and selectedValues. Checkboxes come from variantChecks by index.
 */
package com.velrevan.search.tyresBatteries;

import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

class VariantLeftClickListener implements View.OnClickListener {
    final VariantCallback callback;
    final int position;
    final RelativeLayout sampleLayout;

    VariantLeftClickListener(VariantCallback callback, int i, RelativeLayout relativeLayout) {
        this.callback = callback;
        this.position = i;
        this.sampleLayout = relativeLayout;
    }

    /**
     * Unlike the make and model handlers, nothing is cleared first, so the make and model entries
     * under keys 1 and 2 are kept.
     */
    public void onClick(View v) {
        CheckBox checkBox = this.callback.activity.variantChecks.get(this.position);
        TextView mContentView = (TextView) this.sampleLayout.getChildAt(1);
        if (callback.activity.modelIndex == -1) {
            if (checkBox != null) {
                checkBox.setChecked(true);
            }
            callback.activity.modelIndex = this.position;
            this.callback.activity.variantChecks.put(callback.activity.modelIndex, checkBox);
            callback.activity.checkedIndexes.put(3, this.callback.activity.modelIndex);
            Log.e("Dev", "mVerientPostion if 1=" + callback.activity.modelIndex);
        } else if (callback.activity.modelIndex == this.position) {
            if (checkBox != null) {
                checkBox.setChecked(false);
            }
            this.callback.activity.variantChecks.put(callback.activity.modelIndex, checkBox);
            callback.activity.modelIndex = -1;
            Log.e("Dev", "mVerientPostion else if 1=" + callback.activity.modelIndex);
        } else {
            Log.e("Dev", "mSelecetedPostion1=" + callback.activity.modelIndex);
            Log.e("Dev", "newSelectedPosition1=" + this.position);
            // Example: variant 0 selected, variant 2 tapped. Box 0 is unchecked, box 2 is checked,
            // and key 3 and modelIndex become 2.
            CheckBox lastSelectedCheckBox = this.callback.activity.variantChecks.get(callback.activity.modelIndex);
            if (lastSelectedCheckBox != null) {
                lastSelectedCheckBox.setChecked(false);
            }
            if (checkBox != null) {
                checkBox.setChecked(true);
            }
            this.callback.activity.variantChecks.put(callback.activity.modelIndex, lastSelectedCheckBox);
            this.callback.activity.variantChecks.put(this.position, checkBox);
            callback.activity.checkedIndexes.put(3, this.position);
            Log.e("Dev", "lastSelectedCheckBox1=" + lastSelectedCheckBox);
            Log.e("Dev", "newSelectedCheckBox1=" + checkBox);
            callback.activity.modelIndex = this.position;
        }
        // Reached after every branch, so the text is stored as the variant and the brand step
        // opens even after a deselect.
        this.callback.activity.selectedVariant = mContentView.getText().toString();
        this.callback.activity.selectedValues.put(3, this.callback.activity.selectedVariant);
        this.callback.activity.variantLayout.removeAllViews();
        this.callback.activity.variantLayout.setVisibility(View.GONE);
        this.callback.activity.brandLayout.setVisibility(View.VISIBLE);
        this.callback.activity.brandLayout.setFocusableInTouchMode(true);
        this.callback.activity.brandLayout.requestFocus();
        this.callback.activity.showBrandList();
        Log.e("dev", "mVerientString=" + this.callback.activity.selectedVariant);
        Log.e("dev", "last selected position=" + this.position);
    }
}
