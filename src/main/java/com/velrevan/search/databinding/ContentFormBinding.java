/*
 * Declares the public view references that a concrete binding for a form layout fills in. It has
 * no logic beyond storing each view passed to its constructor. Subclasses locate the views and
 * call this constructor, so each field is set once and stays final.
 */
package com.velrevan.search.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

public abstract class ContentFormBinding extends  androidx.databinding.ViewDataBinding {

    @NonNull
    public final TextView headerText;
    @NonNull
    public final TextView subtitleText;
    @NonNull
    public final View divider;
    @NonNull
    public final android.widget.ImageView iconImage;
    @NonNull
    public final android.widget.LinearLayout container;
    @NonNull
    public final androidx.appcompat.widget.AppCompatEditText firstInput;
    @NonNull
    public final androidx.appcompat.widget.AppCompatEditText secondInput;
    @NonNull
    public final androidx.appcompat.widget.AppCompatImageView actionIcon;
    @NonNull
    public final TextView footerText;

    /**
     * Each parameter is stored in its same-named field. A subclass must pass non-null views of the
     * declared types, since the fields are marked NonNull and never reassigned.
     */
    protected ContentFormBinding(Object _bindingComponent, View _root, int _localFieldCount
        , TextView headerText, TextView subtitleText, View divider, android.widget.ImageView iconImage, android.widget.LinearLayout container, androidx.appcompat.widget.AppCompatEditText firstInput, androidx.appcompat.widget.AppCompatEditText secondInput, androidx.appcompat.widget.AppCompatImageView actionIcon, TextView footerText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.headerText = headerText;
        this.subtitleText = subtitleText;
        this.divider = divider;
        this.iconImage = iconImage;
        this.container = container;
        this.firstInput = firstInput;
        this.secondInput = secondInput;
        this.actionIcon = actionIcon;
        this.footerText = footerText;
    }
}
