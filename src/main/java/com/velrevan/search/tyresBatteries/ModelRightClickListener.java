/*
 * Handles a tap on the right cell of a model-grid row, acting on the item one past the row's left
 * index. It moves the single model selection kept in the activity field variantIndex and updates
 * key 2 of checkedIndexes and selectedValues. It then stores the tapped text as selectedModel,
 * hides the model grid and opens the variant step through showVariantList.
 */
package com.velrevan.search.tyresBatteries;

import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

class ModelRightClickListener implements View.OnClickListener {
    final ModelResponseCallback callback;
    /**
     * Left index h of the row this cell sits in; the item shown here is h + 1.
     */
    final int position;
    final RelativeLayout sampleLayout;

    ModelRightClickListener(ModelResponseCallback callback, int i, RelativeLayout relativeLayout) {
        this.callback = callback;
        this.position = i;
        this.sampleLayout = relativeLayout;
    }

    public void onClick(View v) {
        // Only the variant entry under key 3 is dropped; the make entry under key 1 is kept.
        this.callback.activity.checkedIndexes.remove(Integer.valueOf(3));
        this.callback.activity.selectedValues.remove(Integer.valueOf(3));
        // the right column shows the item after the row's left one
        int rightPosition = this.position + 1;
        // Example: in the row starting at h = 4 this cell is item 5, so modelChecks key 5 is read
        // and may be null.
        CheckBox checkBox = this.callback.activity.modelChecks.get(rightPosition);
        TextView mContentView = (TextView) this.sampleLayout.getChildAt(1);
        if (callback.activity.variantIndex == -1) {
            if (checkBox != null) {
                checkBox.setChecked(true);
            }
            callback.activity.variantIndex = rightPosition;
            this.callback.activity.modelChecks.put(callback.activity.variantIndex, checkBox);
            callback.activity.checkedIndexes.put(2, this.callback.activity.variantIndex);
            Log.e("Dev", "mSelecetedPostion if=" + callback.activity.variantIndex);
        } else if (callback.activity.variantIndex == rightPosition) {
            if (checkBox != null) {
                checkBox.setChecked(false);
            }
            this.callback.activity.modelChecks.put(callback.activity.variantIndex, checkBox);
            callback.activity.variantIndex = -1;
            Log.e("Dev", "mSelecetedPostion else if =" + callback.activity.variantIndex);
        } else {
            Log.e("Dev", "mSelecetedPostion=" + callback.activity.variantIndex);
            Log.e("Dev", "newSelectedPosition=" + rightPosition);
            // Example: model 2 selected, right cell of row h = 0 tapped. Box 2 is unchecked, box 1
            // is checked, and key 2 and variantIndex become 1.
            CheckBox lastSelectedCheckBox = this.callback.activity.modelChecks.get(callback.activity.variantIndex);
            if (lastSelectedCheckBox != null) {
                lastSelectedCheckBox.setChecked(false);
            }
            if (checkBox != null) {
                checkBox.setChecked(true);
            }
            this.callback.activity.modelChecks.put(callback.activity.variantIndex, lastSelectedCheckBox);
            this.callback.activity.modelChecks.put(rightPosition, checkBox);
            callback.activity.checkedIndexes.put(2, rightPosition);
            Log.e("Dev", "lastSelectedCheckBox=" + lastSelectedCheckBox);
            Log.e("Dev", "newSelectedCheckBox=" + checkBox);
            callback.activity.variantIndex = rightPosition;
        }
        // All branches end here, so even a deselect records the text and opens the variant step.
        this.callback.activity.selectedModel = mContentView.getText().toString();
        this.callback.activity.selectedValues.put(2, this.callback.activity.selectedModel);
        this.callback.activity.modelLayout.removeAllViews();
        this.callback.activity.modelLayout.setVisibility(View.GONE);
        this.callback.activity.variantLayout.setVisibility(View.VISIBLE);
        this.callback.activity.variantLayout.setFocusableInTouchMode(true);
        this.callback.activity.variantLayout.requestFocus();
        this.callback.activity.showVariantList();
        Log.e("dev", "mSelectedString2=" + this.callback.activity.selectedModel);
        Log.e("dev", "last selected position1=" + rightPosition);
    }
}
