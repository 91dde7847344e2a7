/*
 * Callback for three outcomes: a chosen position, a dismissal, or submitted text.
 */
package com.velrevan.search.marketplace.callback;

public interface SelectionListener {
    void onPositionSelected(Integer position);
    void onDismiss();
    void onTextSubmitted(String query);
}
