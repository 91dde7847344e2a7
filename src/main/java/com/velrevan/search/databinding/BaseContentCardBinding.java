/*
 * Binding of layout base_content_card: its views as public final fields, set once by the constructor.
 */
package com.velrevan.search.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class BaseContentCardBinding extends ViewDataBinding {

    @NonNull
    public final TextView bankNameText;
    @NonNull
    public final ImageView bankLogo;
    @NonNull
    public final TextView firstKeyText;
    @NonNull
    public final TextView secondKeyText;
    @NonNull
    public final TextView thirdKeyText;
    @NonNull
    public final LinearLayout tenureContainer;
    @NonNull
    public final LinearLayout headerLayout;
    @NonNull
    public final LinearLayout detailsLayout;
    @NonNull
    public final ImageView arrowIcon;

    protected BaseContentCardBinding(Object _bindingComponent, View _root, int _localFieldCount
            , TextView bankNameText
            , ImageView bankLogo
            , TextView firstKeyText
            , TextView secondKeyText
            , TextView thirdKeyText
            , LinearLayout tenureContainer
            , LinearLayout headerLayout
            , LinearLayout detailsLayout
            , ImageView arrowIcon
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.bankNameText = bankNameText;
        this.bankLogo = bankLogo;
        this.firstKeyText = firstKeyText;
        this.secondKeyText = secondKeyText;
        this.thirdKeyText = thirdKeyText;
        this.tenureContainer = tenureContainer;
        this.headerLayout = headerLayout;
        this.detailsLayout = detailsLayout;
        this.arrowIcon = arrowIcon;
    }
}
