/*
 * Holds a question-and-answer row: the question, the answer, the user info and the helpful action.
 */
package com.velrevan.search.databinding;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class QnaItemBinding extends ViewDataBinding {
    @NonNull
    public final TextView answerText;

    @NonNull
    public final TextView helpfulText;

    @NonNull
    public final TextView questionText;

    @NonNull
    public final TextView userInfoText;

    protected QnaItemBinding(Object _bindingComponent, View _root, int _localFieldCount
            , RelativeLayout rlBottom
            , TextView answerText
            , TextView helpfulText
            , TextView questionText
            , TextView userInfoText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.answerText = answerText;
        this.helpfulText = helpfulText;
        this.questionText = questionText;
        this.userInfoText = userInfoText;
    }
}
