/*
 * Callback for tab data: gets a BaseClass on success, no argument on failure.
 */
package com.velrevan.search.base;

public interface BaseDataObjectListener {

    void onTabDataReceive(BaseClass data);

    void onTabDataFail();


}
