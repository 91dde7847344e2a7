/*
 * Callback for a chosen option, with access to a container layout.
 */
package com.velrevan.search.jdmart.adapters;

import android.widget.RelativeLayout;

public interface OptionSelectListener {
    public void onOptionSelected(Long id, String name);
    public RelativeLayout getContainer();
}
