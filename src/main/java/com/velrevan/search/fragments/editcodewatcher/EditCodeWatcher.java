/*
 * Callback that receives an EditCodeView's code text whenever it changes.
 */
package com.velrevan.search.fragments.editcodewatcher;

public interface EditCodeWatcher {

    void onCodeChanged(String code);
}
