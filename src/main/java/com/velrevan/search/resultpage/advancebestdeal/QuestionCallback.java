/*
 * Lets a listener learn of a new position or a submitted text tag.
 */
package com.velrevan.search.resultpage.advancebestdeal;

public interface QuestionCallback {
    void onPositionChanged(int position);
    void onTextSubmitted(String tag);

}
