/*
 * Callback handed the edit text and its text at the moment back is pressed.
 */
package com.velrevan.search.marketplace.utils;

public interface ImeBackListener {
    void onImeBack(CustomEditText editText, String searchTxt);
}
