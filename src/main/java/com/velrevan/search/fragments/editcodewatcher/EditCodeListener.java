/*
 * Callback that receives the code from an EditCodeView once it is entered.
 */
package com.velrevan.search.fragments.editcodewatcher;

public interface EditCodeListener {

    void onCodeEntered(String code);
}
