/*
 * Binds the report_bottom_sheet_dialog sheet: close icon, heading, reasons list and the confirm text.
 */
package com.velrevan.search.databinding;

import android.view.View;

import androidx.annotation.NonNull;

public abstract class ReportBottomSheetDialogBinding extends androidx.databinding.ViewDataBinding {

    @NonNull
    public final android.widget.ImageView iconImage;

    @NonNull
    public final android.widget.TextView primaryText;

    @NonNull
    public final androidx.recyclerview.widget.RecyclerView suggestionList;

    @NonNull
    public final android.widget.TextView secondaryText;

    protected ReportBottomSheetDialogBinding(Object _bindingComponent, View _root, int _localFieldCount
            , android.widget.ImageView iconImage
            , android.widget.TextView primaryText
            , androidx.recyclerview.widget.RecyclerView suggestionList
            , android.widget.TextView secondaryText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.iconImage = iconImage;
        this.primaryText = primaryText;
        this.suggestionList = suggestionList;
        this.secondaryText = secondaryText;
    }
}
