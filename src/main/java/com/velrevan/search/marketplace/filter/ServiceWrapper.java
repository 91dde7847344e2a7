/*
 * Holds one SavedAddress reference, set once by the constructor and exposed only through
 * getService.
 */
package com.velrevan.search.marketplace.filter;

import com.velrevan.search.ondemandservice.SavedAddress;

public class ServiceWrapper {

    private SavedAddress service;

    public ServiceWrapper(SavedAddress service) {
        this.service = service;
    }

    public SavedAddress getService() {
        return service;
    }

}
