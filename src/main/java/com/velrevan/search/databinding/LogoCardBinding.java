/*
 * Exposes an image, a ConstraintLayout and two text views of a card layout as public final fields,
 * filled once by a subclass through the protected constructor.
 */
package com.velrevan.search.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

public abstract class LogoCardBinding extends ViewDataBinding {

    // Bound Views
    @NonNull
    public final ImageView logoImage;
    @NonNull
    public final ConstraintLayout cardLayout;
    @NonNull
    public final TextView nameText;
    @NonNull
    public final TextView addressText;

    /**
     * Arguments are matched by position, and the TextView parameters can be swapped without a
     * compile error, so their order decides which view becomes nameText and which becomes
     * addressText.
     */
    protected LogoCardBinding(Object _bindingComponent, View _root, int _localFieldCount,
                               ImageView logoimage,
                               ConstraintLayout cardlayout,
                               TextView nametext,
                               TextView addresstext,
                               TextView infolabel) {
        super(_bindingComponent, _root, _localFieldCount);
        this.logoImage = logoimage;
        this.cardLayout = cardlayout;
        this.nameText = nametext;
        this.addressText = addresstext;
    }
}
