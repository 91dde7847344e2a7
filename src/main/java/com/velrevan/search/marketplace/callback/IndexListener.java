/*
 * Single-method callback that receives a changed index as a boxed Integer.
 */
package com.velrevan.search.marketplace.callback;

public interface IndexListener {
    void onIndexChanged(Integer index);
}
