/*
 * Abstract binding for a layout that holds a RelativeLayout container with a primary and a
 * secondary text, plus static helpers that inflate that layout. The three-argument inflate
 * resolves the default binding component and calls the four-argument form. That form lets the data
 * binding library inflate the fixed layout resource and build the matching binding.
 */
package com.velrevan.search.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.velrevan.search.R;

public abstract class ContainerTextBase extends ViewDataBinding {

    @NonNull
    public final RelativeLayout containerLayout;

    @NonNull
    public final TextView primaryText;

    @NonNull
    public final TextView secondaryText;

    /**
     * primaryText and secondaryText are both TextViews, so their order in a subclass call decides
     * which is which.
     */
    protected ContainerTextBase(Object _bindingComponent, View _root, int _localFieldCount,
                                RelativeLayout containerLayout, TextView primaryText,
                                TextView secondaryText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.containerLayout = containerLayout;
        this.primaryText = primaryText;
        this.secondaryText = secondaryText;
    }

    @NonNull
    public static ContainerTextBase inflate(@NonNull LayoutInflater inflater,
                                            @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ContainerTextBase inflate(@NonNull LayoutInflater inflater,
                                            @Nullable ViewGroup root, boolean attachToRoot,
                                            @Nullable Object bindingComponent) {
        // The returned binding is the class that the library's mapper registers for this layout;
        // when attachToRoot is false, root only supplies the layout parameters.
        return ViewDataBinding.<ContainerTextBase>inflateInternal(inflater, R.layout.menu_popup_row, root, attachToRoot, bindingComponent);
    }

}
