/*
 * Binding of layout pros_cons: its views as public final fields, set once by the constructor.
 */
package com.velrevan.search.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class ProsConsBinding extends ViewDataBinding {

    @NonNull
    public final LinearLayout keyInsightLayout;
    @NonNull
    public final TextView txtSuggesion;
    @NonNull
    public final TextView keyInsightsHeader;
    @NonNull
    public final ImageView prosImage;
    @NonNull
    public final TextView txtPros;
    @NonNull
    public final RecyclerView prosList;
    @NonNull
    public final TextView prosMoreButton;
    @NonNull
    public final ImageView consImage;
    @NonNull
    public final TextView txtCons;
    @NonNull
    public final RecyclerView consList;
    @NonNull
    public final TextView consLabel;
    @NonNull
    public final TextView consMoreButton;

    protected ProsConsBinding(Object _bindingComponent, View _root, int _localFieldCount
            , LinearLayout keyInsightLayout
            , TextView txtSuggesion
            , TextView keyInsightsHeader
            , ImageView prosImage
            , TextView txtPros
            , RecyclerView prosList
            , TextView prosMoreButton
            , ImageView consImage
            , TextView txtCons
            , RecyclerView consList
            , TextView consLabel
            , TextView consMoreButton
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.keyInsightLayout = keyInsightLayout;
        this.txtSuggesion = txtSuggesion;
        this.keyInsightsHeader = keyInsightsHeader;
        this.prosImage = prosImage;
        this.txtPros = txtPros;
        this.prosList = prosList;
        this.prosMoreButton = prosMoreButton;
        this.consImage = consImage;
        this.txtCons = txtCons;
        this.consList = consList;
        this.consLabel = consLabel;
        this.consMoreButton = consMoreButton;
    }
}
