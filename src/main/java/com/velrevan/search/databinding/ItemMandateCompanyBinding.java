/*
 * Binding of layout item_mandate_company: its views as public final fields, set once by the constructor.
 */
package com.velrevan.search.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class ItemMandateCompanyBinding extends ViewDataBinding {

    @NonNull
    public final TextView tvCompanyName;
    @NonNull
    public final TextView tvTime;
    @NonNull
    public final TextView tvAmountDesc;
    @NonNull
    public final TextView tvNumber;
    @NonNull
    public final View divider;
    @NonNull
    public final ImageView ivIcon;
    @NonNull
    public final TextView ivTextIcon;
    @NonNull
    public final MandateActionsBinding mandateActions;
    @NonNull
    public final CollectActionsBinding collectActions;

    protected ItemMandateCompanyBinding(Object _bindingComponent, View _root, int _localFieldCount
            , TextView tvCompanyName
            , TextView tvTime
            , TextView tvAmountDesc
            , TextView tvNumber
            , View divider
            , ImageView ivIcon
            , TextView ivTextIcon
            , MandateActionsBinding mandateActions
            , CollectActionsBinding collectActions
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.tvCompanyName = tvCompanyName;
        this.tvTime = tvTime;
        this.tvAmountDesc = tvAmountDesc;
        this.tvNumber = tvNumber;
        this.divider = divider;
        this.ivIcon = ivIcon;
        this.ivTextIcon = ivTextIcon;
        this.mandateActions = mandateActions;
        this.collectActions = collectActions;
    }
}
