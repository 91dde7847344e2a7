/*
 * Callback that reports which overlay item the user selected, as an int.
 */
package com.velrevan.search.interfaceclass;

public interface Homeoverlayinterface {
    public void onOverlayItemSelected(int item);
}
