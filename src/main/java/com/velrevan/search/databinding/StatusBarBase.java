/*
 * Abstract binding base for a layout with an icon, a ConstraintLayout Barrier and several
 * TextViews, which a subclass passes to the protected constructor before the common
 * ViewDataBinding setup in super.
 */
package com.velrevan.search.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.Barrier;
import androidx.databinding.ViewDataBinding;

public abstract class StatusBarBase extends ViewDataBinding {

    protected StatusBarBase(Object _bindingComponent, View _root, int _localFieldCount,
                            ImageView iconImage, Barrier statusBarrier, TextView statusText,
                            TextView progressText, TextView actionText, TextView dismissText,
                            TextView badgeText, TextView payloadText) {
        super(_bindingComponent, _root, _localFieldCount);
    }

}
