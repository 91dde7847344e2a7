/*
 * Callbacks for a picked option, given by child id, and for entered text.
 */
package com.velrevan.search.resultpage.advancebestdeal;

public interface AdvanceDealListener {

    void onOptionSelected(int selectedChildId);

    void onTextEntered(String enteredText);


}
