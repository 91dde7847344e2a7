/*
 * Extends the AppCompat spinner so callers learn when its dropdown opens and closes, and so
 * choosing the already selected item still notifies the selection listener. A click sets the open
 * flag and reports the opening; regaining window focus while open clears the flag and reports the
 * closing. The open flag and the remembered position are the state shared across these callbacks.
 */
package com.velrevan.search.detailpage.util;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.AdapterView;
import android.widget.Spinner;

import androidx.appcompat.widget.AppCompatSpinner;

import com.velrevan.search.jdmart.JdMartUtils;

public class NDSpinner extends AppCompatSpinner {

    /**
     * Optional receiver of open and close events; every use is null-checked, so leaving it unset
     * is allowed.
     */
    private SpinnerEventsListener listener;
    /**
     * Position from the last setSelection call, compared with the new one to spot a repeat
     * selection.
     */
    private int selectedPosition = 0;
    /**
     * True from a click until window focus returns, then false again.
     */
    private boolean open = false;


    public boolean isOpen() {
        return open;
    }

    public NDSpinner(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Clears the flag before notifying, so a listener calling isOpen sees false.
     */
    public void close() {
        open = false;
        if (listener!=null)
        listener.onSpinnerClosed(this);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        JdMartUtils.log("closed" + hasFocus);
        if (isOpen() && hasFocus) {
            close();
        }
    }


    @Override
    public boolean performClick() {
        JdMartUtils.log("clicked");
        // Marked open before super.performClick, so the listener runs before the dropdown is
        // shown.
        open = true;
        if (listener!=null)
        listener.onSpinnerOpened(this);
        return super.performClick();
    }


    @Override
    public void setSelection(int position) {
        super.setSelection(position);
        // Re-selecting the previously selected item still notifies the listener
        boolean sameSelected = selectedPosition == getSelectedItemPosition();
        AdapterView.OnItemSelectedListener listener = getOnItemSelectedListener();
        if (sameSelected && listener != null) {
            JdMartUtils.log("spinner click called");

            listener.onItemSelected(this, getSelectedView(),
                    position, getSelectedItemId());
        }

        // Stored after the check so the next call compares against this one.
        selectedPosition = position;
    }

    public interface SpinnerEventsListener {
        void onSpinnerOpened(Spinner spinner);
        void onSpinnerClosed(Spinner spinner);
    }

    public void setSpinnerEventsListener(SpinnerEventsListener onSpinnerEventsListener) {
        this.listener = onSpinnerEventsListener;
    }

}
