/*
 * Holds either an int value or a boolean flag; each constructor sets one and leaves the other at 0
 * or false.
 */
package com.velrevan.search.ondemandservice;

public class ItemState {
    private int value;
    private boolean flag;

    public int getValue() {
        return value;
    }

    public ItemState(int value) {
        this.value = value;
    }

    public boolean getFlag() {
        return flag;
    }

    public ItemState(boolean flag) {
        this.flag = flag;
    }
}
