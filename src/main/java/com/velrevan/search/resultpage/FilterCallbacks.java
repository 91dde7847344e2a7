/*
 * The callbacks a filter view uses to read its header texts and current selection, scroll to or
 * mark items, report a chosen value or an error, and build a query string from a filter card and
 * one of its sub-items.
 */
package com.velrevan.search.resultpage;

public interface FilterCallbacks {
    String getCategoryName();
    String getMessage();
    String getSelectedFilter();
    String getTitleText();
    String getSubtitle();
    void scrollToPosition2(int scrollPosition , int pos);
    void setItemState(int scrollPosition , int i, boolean b);
    int getItemCount2(int i);
    void onValueSelected(int position, int pos , String title );
    void onError(String msg);
    String buildFilterQuery(ResultPageSecondaryFilterModel card, ResultPageSecondarySubFilterModel item);
    /**
     * Does nothing unless overridden, so only hosts that react to a changed search need to
     * implement it.
     */
    default void onSearchUpdated(String query, String source) {}
    void setCurrentPage(int i);
}
