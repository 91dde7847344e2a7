/*
 * Declares callbacks that a result list's adapter uses to get span sizes and texts, and to report
 * selections, range changes, actions and scrolls.
 */
package com.velrevan.search.resultpage;

public interface ResultItemListener {
    int getSpanSize(int position);
    String getTitleText();
    String getDescription();
    String getSubtitleText();
    void onItemSelected(int position);
    void onRangeChanged(int position, int count, boolean showBubble);
    void onAction(int position, int action, String selected);
    void onScrolled2(final int dx, final int dy);
}
