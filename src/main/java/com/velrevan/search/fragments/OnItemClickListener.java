/*
 * Callback for taps and long presses on a list item, given its view and adapter position.
 */
package com.velrevan.search.fragments;

import android.view.View;

public interface OnItemClickListener{

    public void onItemClick(View view, int position);
    public void onItemLongClick(View view, int position);
}
