/*
 * Handles a tap on the left cell of a row in the make grid. It moves the single make selection,
 * records the tapped make's text, then hides the make grid and opens the model step. All state
 * lives on the activity reached through the callback. There, makeIndex holds the selected index or
 * -1 for none, makeChecks maps each item index to its checkbox, and key 1 of checkedIndexes and
 * selectedValues holds the make's index and name. Every tap first wipes both maps, so model and
 * variant picks from an earlier pass are dropped.
 */
package com.velrevan.search.tyresBatteries;

import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

class MakeLeftClickListener implements View.OnClickListener {
    final MakeResponseCallback callback;
    /**
     * Index of this cell's make in the activity's make list; for a left cell it equals the row's
     * first index h.
     */
    final int position;
    final RelativeLayout sampleLayout;

    MakeLeftClickListener(MakeResponseCallback callback, int i, RelativeLayout relativeLayout) {
        this.callback = callback;
        this.position = i;
        this.sampleLayout = relativeLayout;
    }

    public void onClick(View v) {
        Log.e("dev", "Testing mainlay1 click calledposition =" + this.position + "1");
        this.callback.activity.checkedIndexes.clear();
        this.callback.activity.selectedValues.clear();
        CheckBox checkBox = this.callback.activity.makeChecks.get(this.position);
        // The row's second child is read as the title; the cast fails if that child is not a
        // TextView.
        TextView mContentView = (TextView) this.sampleLayout.getChildAt(1);
        if (callback.activity.makeIndex == -1) {
            checkBox.setChecked(true);
            callback.activity.makeIndex = this.position;
            this.callback.activity.makeChecks.put(callback.activity.makeIndex, checkBox);
            callback.activity.checkedIndexes.put(1, this.callback.activity.makeIndex);
            Log.e("Dev", " Testing mSelecetedPostion if 1=" + callback.activity.makeIndex);
        } else if (callback.activity.makeIndex == this.position) {
            checkBox.setChecked(false);
            this.callback.activity.makeChecks.put(callback.activity.makeIndex, checkBox);
            callback.activity.makeIndex = -1;
            Log.e("Dev", " Testing mSelecetedPostion else if 1=" + callback.activity.makeIndex);
        } else {
            Log.e("Dev", "Testing mSelecetedPostion1=" + callback.activity.makeIndex);
            Log.e("Dev", "Testing newSelectedPosition1=" + this.position);
            // Example: make 4 selected, make 0 tapped. Box 4 is unchecked, box 0 is checked, and
            // makeIndex and key 1 both become 0.
            CheckBox lastSelectedCheckBox = this.callback.activity.makeChecks.get(callback.activity.makeIndex);
            lastSelectedCheckBox.setChecked(false);
            checkBox.setChecked(true);
            this.callback.activity.makeChecks.put(callback.activity.makeIndex, lastSelectedCheckBox);
            this.callback.activity.makeChecks.put(this.position, checkBox);
            callback.activity.checkedIndexes.put(1, this.position);
            Log.e("Dev", "Testing lastSelectedCheckBox1=" + lastSelectedCheckBox);
            Log.e("Dev", "Testing newSelectedCheckBox1=" + checkBox);
            callback.activity.makeIndex = this.position;
        }
        // Runs after every branch, including the deselect one, so the tapped text is stored as the
        // make and the model step opens either way.
        this.callback.activity.selectedMake = mContentView.getText().toString();
        this.callback.activity.selectedValues.put(1, this.callback.activity.selectedMake);
        this.callback.activity.makeLayout.removeAllViews();
        this.callback.activity.makeLayout.setVisibility(View.GONE);
        this.callback.activity.modelLayout.setVisibility(View.VISIBLE);
        this.callback.activity.modelLayout.setFocusableInTouchMode(true);
        this.callback.activity.modelLayout.requestFocus();
        this.callback.activity.showModelList();
        Log.e("dev", "Testing mSelectedString=" + this.callback.activity.selectedMake);
        Log.e("dev", "Testing last selected position=" + this.position);
    }
}
