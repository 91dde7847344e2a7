/*
 * Abstract base that keeps the IndexedSections given to its constructor and returns it unchanged.
 */
package com.velrevan.search.homepage;

public abstract class AdapterHolder {

    private IndexedSections adapter;

    public AdapterHolder(IndexedSections adapter) {
        this.adapter = adapter;
    }

    public IndexedSections getAdapter() {
        return adapter;
    }
}
