package com.velrevan.search.base;

import java.io.Serializable;

/**
 * Carries one data object (home, tab or header data) from a request to a BaseDataObjectListener or
 * into a saved-state bundle: add stores it, get hands it back for the caller to cast.
 */
public class BaseClass implements Serializable {

    private Object data;

    public void add(Object data) {
        this.data = data;
    }

    public Object get() {
        return data;
    }
}
