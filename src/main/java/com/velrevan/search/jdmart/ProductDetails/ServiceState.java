/*
 * Immutable pair of a SavedAddress and a refreshed flag, both set once in the constructor and only
 * read through getters.
 */
package com.velrevan.search.jdmart.ProductDetails;

import com.velrevan.search.ondemandservice.SavedAddress;

public class ServiceState {

    private SavedAddress service;
    private boolean refreshed;

    public ServiceState(SavedAddress service, boolean refreshed) {
        this.service = service;
        this.refreshed = refreshed;
    }

    public SavedAddress getService() {
        return service;
    }

    public boolean isRefreshed() {
        return refreshed;
    }
}
