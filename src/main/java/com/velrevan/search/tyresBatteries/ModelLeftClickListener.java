/*
 * Handles a tap on the left cell of a model-grid row. It moves the single model selection, records
 * the model name, then hides the model grid and opens the variant step. The chosen model's index
 * is kept in the activity field variantIndex, with -1 meaning none, and under key 2 of
 * checkedIndexes and selectedValues. The checkbox for each index is found in modelChecks.
 */
package com.velrevan.search.tyresBatteries;

import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

class ModelLeftClickListener implements View.OnClickListener {
    final ModelResponseCallback callback;
    final int position;
    final RelativeLayout sampleLayout;

    ModelLeftClickListener(ModelResponseCallback callback, int i, RelativeLayout relativeLayout) {
        this.callback = callback;
        this.position = i;
        this.sampleLayout = relativeLayout;
    }

    public void onClick(View v) {
        // Only key 3, the variant slot, is dropped, so the make entry under key 1 and the model
        // entry under key 2 stay until overwritten below.
        this.callback.activity.checkedIndexes.remove(Integer.valueOf(3));
        this.callback.activity.selectedValues.remove(Integer.valueOf(3));
        CheckBox checkBox = this.callback.activity.modelChecks.get(this.position);
        TextView mContentView = (TextView) this.sampleLayout.getChildAt(1);
        if (callback.activity.variantIndex == -1) {
            // Checkboxes may be missing from modelChecks, so each is null-checked before use; the
            // index is still recorded.
            if (checkBox != null) {
                checkBox.setChecked(true);
            }
            callback.activity.variantIndex = this.position;
            this.callback.activity.modelChecks.put(callback.activity.variantIndex, checkBox);
            callback.activity.checkedIndexes.put(2, this.callback.activity.variantIndex);
            Log.e("Dev", "mSelecetedPostion if 1=" + callback.activity.variantIndex);
        } else if (callback.activity.variantIndex == this.position) {
            if (checkBox != null) {
                checkBox.setChecked(false);
            }
            this.callback.activity.modelChecks.put(callback.activity.variantIndex, checkBox);
            callback.activity.variantIndex = -1;
            Log.e("Dev", "mSelecetedPostion else if 1=" + callback.activity.variantIndex);
        } else {
            Log.e("Dev", "mSelecetedPostion1=" + callback.activity.variantIndex);
            Log.e("Dev", "newSelectedPosition1=" + this.position);
            // Example: model 1 selected, model 4 tapped. Box 1 is unchecked, box 4 is checked, and
            // key 2 and variantIndex become 4.
            CheckBox lastSelectedCheckBox = this.callback.activity.modelChecks.get(callback.activity.variantIndex);
            if (lastSelectedCheckBox != null) {
                lastSelectedCheckBox.setChecked(false);
            }
            if (checkBox != null) {
                checkBox.setChecked(true);
            }
            this.callback.activity.modelChecks.put(callback.activity.variantIndex, lastSelectedCheckBox);
            this.callback.activity.modelChecks.put(this.position, checkBox);
            callback.activity.checkedIndexes.put(2, this.position);
            Log.e("Dev", "lastSelectedCheckBox1=" + lastSelectedCheckBox);
            Log.e("Dev", "newSelectedCheckBox1=" + checkBox);
            callback.activity.variantIndex = this.position;
        }
        // Runs after all three branches, so the variant step opens even after a deselect.
        this.callback.activity.selectedModel = mContentView.getText().toString();
        this.callback.activity.selectedValues.put(2, this.callback.activity.selectedModel);
        this.callback.activity.modelLayout.removeAllViews();
        this.callback.activity.modelLayout.setVisibility(View.GONE);
        this.callback.activity.variantLayout.setVisibility(View.VISIBLE);
        this.callback.activity.variantLayout.setFocusableInTouchMode(true);
        this.callback.activity.variantLayout.requestFocus();
        this.callback.activity.showVariantList();
        Log.e("dev", "mSelectedString=" + this.callback.activity.selectedMake);
        Log.e("dev", "last selected position=" + this.position);
    }
}
