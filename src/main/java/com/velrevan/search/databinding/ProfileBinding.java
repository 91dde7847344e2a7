/*
 * Holds the refund request dialog's views under the short names RefundRequestDialog reads, and its
 * ConstraintLayout root.
 */
package com.velrevan.search.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

public abstract class ProfileBinding extends ViewDataBinding {
    @NonNull
    public final LinearLayout a;

    @NonNull
    public final TextView b;

    @NonNull
    public final TextView c;

    @NonNull
    public final TextView d;

    @NonNull
    public final ImageView e;

    @NonNull
    public final TextView f;

    @NonNull
    public final ConstraintLayout constraintLayout;

    @NonNull
    public final RelativeLayout h;

    @NonNull
    public final ImageView i;

    @NonNull
    public final ImageView j;

    @NonNull
    public final TextView k;

    @NonNull
    public final TextView l;

    @NonNull
    public final TextView m;

    @NonNull
    public final TextView n;

    @NonNull
    public final TextView o;

    @NonNull
    public final TextView p;

    protected ProfileBinding(Object _bindingComponent, View _root, int _localFieldCount
            , LinearLayout a
            , TextView b
            , TextView c
            , TextView d
            , ImageView e
            , TextView f
            , ConstraintLayout constraintLayout
            , RelativeLayout h
            , ImageView i
            , ImageView j
            , LinearLayout jdPayLayout
            , TextView k
            , LinearLayout reasonLayout
            , TextView l
            , TextView m
            , TextView n
            , TextView o
            , TextView p
            , TextView txtReason
            , TextView view19
            , TextView view20
            , TextView txtSubmitRequest
            , View view22
            , View view23
            , View view24) {
        super(_bindingComponent, _root, _localFieldCount);
        this.a = a;
        this.b = b;
        this.c = c;
        this.d = d;
        this.e = e;
        this.f = f;
        this.constraintLayout = constraintLayout;
        this.h = h;
        this.i = i;
        this.j = j;
        this.k = k;
        this.l = l;
        this.m = m;
        this.n = n;
        this.o = o;
        this.p = p;
    }
}
