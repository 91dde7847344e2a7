/*
 * Binds layout new_details_qna_fragment: DetailQnaFragment reads it as FragmentQnaBinding, which
 * already maps that layout's views, included error layout and tags, so this class only hands the
 * root on to it.
 */
package com.velrevan.search.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

public class ScreenMainBinding extends FragmentQnaBinding {

    public ScreenMainBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root);
    }
}
