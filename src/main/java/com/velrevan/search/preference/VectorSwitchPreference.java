/*
 * Shows a checkbox preference with a switch widget layout, which every constructor sets through
 * initWidgetLayout. On API levels below Lollipop, onBindView first walks the row and clears Switch
 * listeners before binding. It then lets the title wrap onto several lines.
 */
package com.velrevan.search.preference;

import android.content.Context;
import android.os.Build;
import android.preference.CheckBoxPreference;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Switch;
import android.widget.TextView;

import com.velrevan.search.R;

public class VectorSwitchPreference extends CheckBoxPreference {


    public VectorSwitchPreference(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initWidgetLayout();
    }

    public VectorSwitchPreference(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initWidgetLayout();
    }

    public VectorSwitchPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
        initWidgetLayout();
    }

    /**
     * Delegates with null attributes to the two-argument constructor.
     */
    public VectorSwitchPreference(Context context) {
        super(context, null);
        initWidgetLayout();
    }

    /**
     * Runs a depth-first search. The break stops only the loop of the group holding the switch, so
     * a switch inside a different sibling group is still cleared.
     */
    private void clearSwitchListeners(final ViewGroup parent) {
        if (parent == null) {
            return;
        }

        final int childCount = parent.getChildCount();
        for (int childIndex = 0; childIndex < childCount; ++childIndex) {
            final View view = parent.getChildAt(childIndex);
            if (view instanceof Switch) {
                final Switch s = (Switch) view;
                s.setOnCheckedChangeListener(null);
                break;
            } else if (view instanceof ViewGroup) {
                clearSwitchListeners((ViewGroup) view);
            }
        }
    }

    private void initWidgetLayout() {
        setWidgetLayoutResource(R.layout.preferences_widget_switch);
    }

    @Override
    protected void onBindView(View view) {
        // Clearing before super.onBindView keeps a listener left on a reused switch from firing
        // while the base class sets the checked state.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            clearSwitchListeners((ViewGroup) view);
        }
        super.onBindView(view);
        try {
            TextView title = (TextView) view.findViewById(android.R.id.title);
            if(title != null){
                title.setSingleLine(false);
            }
        }catch(Exception e){
        }
    }
}
