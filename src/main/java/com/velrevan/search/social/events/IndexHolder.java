/*
 * Holds one int index, which code in the same package can also read directly.
 */
package com.velrevan.search.social.events;

public class IndexHolder {
    int index;

    public IndexHolder(int index) {
        this.index = index;
    }

    public int getIndex() {
        return index;
    }

}
