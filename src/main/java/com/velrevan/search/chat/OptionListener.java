/*
 * Receives the option text picked or typed in the chat options sheet.
 */
package com.velrevan.search.chat;

public interface OptionListener {
    void onOptionSelected(String option);
}
