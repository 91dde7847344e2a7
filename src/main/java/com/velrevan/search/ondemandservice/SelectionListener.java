/*
 * Callback that receives the id of a selected item.
 */
package com.velrevan.search.ondemandservice;

public interface SelectionListener {
    void onSelected(String id);
}
