/*
 * Callback that reports which item the user selected, passed as an int.
 */
package com.velrevan.search.interfaceclass;

public interface Uberolainterface {
    public void onUberolaItemSelected(int item);
}
