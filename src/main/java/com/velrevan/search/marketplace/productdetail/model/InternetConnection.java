/*
 * Holds a connectivity flag that stays true until setInterNetConnected stores a different value.
 */
package com.velrevan.search.marketplace.productdetail.model;

public class InternetConnection {
    boolean isInterNetConnected = true;

    public boolean isInterNetConnected() {
        return isInterNetConnected;
    }

    public void setInterNetConnected(boolean interNetConnected) {
        isInterNetConnected = interNetConnected;
    }
}
