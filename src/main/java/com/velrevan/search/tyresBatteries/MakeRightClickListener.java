/*
 * Handles a tap on the right cell of a make-grid row, acting on the item one past the row's left
 * index. It moves the single make selection held in makeIndex and rewrites key 1 of checkedIndexes
 * and selectedValues. It then stores the tapped text as the make, hides the make grid and opens
 * the model step through showModelList.
 */
package com.velrevan.search.tyresBatteries;

import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

class MakeRightClickListener implements View.OnClickListener {
    final MakeResponseCallback callback;
    /**
     * The row's left index h, not this cell's own index; onClick adds 1 to it.
     */
    final int position;
    final RelativeLayout sampleLayout;

    MakeRightClickListener(MakeResponseCallback callback, int i, RelativeLayout relativeLayout) {
        this.callback = callback;
        this.position = i;
        this.sampleLayout = relativeLayout;
    }

    public void onClick(View v) {
        // Both maps are wiped first, so any model or variant choice recorded earlier is lost when
        // a make is tapped.
        this.callback.activity.checkedIndexes.clear();
        this.callback.activity.selectedValues.clear();
        Log.e("dev", "Testing mainlay2 click calledposition =" + this.position + "1");
        // the right column shows the item after the row's left one
        int rightPosition = this.position + 1;
        // Example: in the row starting at h = 2 this cell is item 3, so makeChecks key 3 is read.
        CheckBox checkBox = this.callback.activity.makeChecks.get(rightPosition);
        TextView mContentView = (TextView) this.sampleLayout.getChildAt(1);
        if (callback.activity.makeIndex == -1) {
            checkBox.setChecked(true);
            callback.activity.makeIndex = rightPosition;
            this.callback.activity.makeChecks.put(callback.activity.makeIndex, checkBox);
            callback.activity.checkedIndexes.put(1, this.callback.activity.makeIndex);
            Log.e("Dev", "Testing mainlay2 mSelecetedPostion if=" + callback.activity.makeIndex);
        } else if (callback.activity.makeIndex == rightPosition) {
            checkBox.setChecked(false);
            this.callback.activity.makeChecks.put(callback.activity.makeIndex, checkBox);
            callback.activity.makeIndex = -1;
            Log.e("Dev", "Testing mainlay2 mSelecetedPostion else if =" + callback.activity.makeIndex);
        } else {
            Log.e("Dev", "Testing mainlay2 mSelecetedPostion=" + callback.activity.makeIndex);
            Log.e("Dev", "Testing mainlay2 newSelectedPosition=" + rightPosition);
            // When switching, the box under the old makeIndex is unchecked before the new one is
            // checked, and both are written back into makeChecks.
            CheckBox lastSelectedCheckBox = this.callback.activity.makeChecks.get(callback.activity.makeIndex);
            lastSelectedCheckBox.setChecked(false);
            checkBox.setChecked(true);
            this.callback.activity.makeChecks.put(callback.activity.makeIndex, lastSelectedCheckBox);
            this.callback.activity.makeChecks.put(rightPosition, checkBox);
            callback.activity.checkedIndexes.put(1, rightPosition);
            Log.e("Dev", "Testing mainlay2 lastSelectedCheckBox=" + lastSelectedCheckBox);
            Log.e("Dev", "Testing mainlay2 newSelectedCheckBox=" + checkBox);
            callback.activity.makeIndex = rightPosition;
        }
        // Runs after every branch, even a deselect, so the text is stored and the model step opens
        // in all three cases.
        this.callback.activity.selectedMake = mContentView.getText().toString();
        this.callback.activity.selectedValues.put(1, this.callback.activity.selectedMake);
        this.callback.activity.makeLayout.removeAllViews();
        this.callback.activity.makeLayout.setVisibility(View.GONE);
        this.callback.activity.modelLayout.setVisibility(View.VISIBLE);
        this.callback.activity.modelLayout.setFocusableInTouchMode(true);
        this.callback.activity.modelLayout.requestFocus();
        this.callback.activity.showModelList();
        Log.e("dev", "Testing mainlay2 mSelectedString2=" + this.callback.activity.selectedMake);
        Log.e("dev", "Testing mainlay2 last selected position1=" + rightPosition);
    }
}
