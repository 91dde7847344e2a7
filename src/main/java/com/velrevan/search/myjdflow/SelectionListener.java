package com.velrevan.search.myjdflow;

/**
 * Declares a callback for an option choice, reported by id, position, check type and tab.
 */
public interface SelectionListener {
    void onOptionSelected(String id, int position, int checkType, int tab);
}
