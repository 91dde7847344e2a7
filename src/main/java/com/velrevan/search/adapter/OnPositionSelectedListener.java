/*
 * Callback reporting which position, as an int index, was selected.
 */
package com.velrevan.search.adapter;

public interface OnPositionSelectedListener {
    void onPositionSelected(int position);
}
