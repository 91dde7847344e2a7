/*
 * Base class for section indexers that keeps the SectionLabelProvider given at construction;
 * subclasses read titles from it through getAdapter.
 */
package com.velrevan.search.homepage;

public abstract class SectionIndexerBase {
    private SectionLabelProvider adapter;

    public SectionIndexerBase(SectionLabelProvider adapter) { this.adapter = adapter; }

    //region Accessors

    public SectionLabelProvider getAdapter() { return adapter; }


    //endregion
}
