/*
 * Builds an EditTextPreference whose row supports a long-click callback and applies a chosen
 * typeface style to its title and summary. onCreateView sets the row's click and long-click
 * handlers: clicks go to the preference's click listener, and long clicks go to an optional
 * OnPreferenceLongClickListener. onBindView lets the title wrap and applies textStyle.
 */
package com.velrevan.search.preference;

import android.content.Context;
import android.graphics.Typeface;
import android.preference.EditTextPreference;
import android.preference.Preference;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

public class VectorCustomActionEditTextPreference extends EditTextPreference {
    private OnPreferenceLongClickListener longClickListener;
    /**
     * Typeface style constant for the title and summary; it is NORMAL unless the constructor
     * taking an int sets it.
     */
    int textStyle = Typeface.NORMAL;

    public OnPreferenceLongClickListener getLongClickListener() {
        return longClickListener;
    }

    public VectorCustomActionEditTextPreference(Context context) {
        super(context);
    }

    public VectorCustomActionEditTextPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public VectorCustomActionEditTextPreference(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public VectorCustomActionEditTextPreference(Context context, int textStyle) {
        super(context);
        this.textStyle = textStyle;
    }

    @Override
    protected void onBindView(View view) {
        super.onBindView(view);
        try {
            TextView title = (TextView) view.findViewById(android.R.id.title);
            TextView summary = (TextView) view.findViewById(android.R.id.summary);
            if(title != null){
                title.setSingleLine(false);
                title.setTypeface(null, textStyle);
            }
            // If both views are missing they compare equal and this step is skipped. If only the
            // summary is missing, the call throws and the empty catch swallows it.
            if(title != summary) {
                summary.setTypeface(null, textStyle);
            }
        }catch(Exception e){
        }
    }
    @Override protected View onCreateView(ViewGroup parent) {
        View view = super.onCreateView(parent);

        view
                .setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View view) {
                        // Returning false when no listener is set leaves the long click
                        // unconsumed.
                        if(getLongClickListener() != null) {
                            return getLongClickListener().onPreferenceLongClick(VectorCustomActionEditTextPreference.this);
                        }else {
                            return false;
                        }
                    }
                });
        view
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // This handler only forwards to the preference click listener and does
                        // nothing else on click.
                        if(getOnPreferenceClickListener() != null) {
                            getOnPreferenceClickListener().onPreferenceClick(VectorCustomActionEditTextPreference.this);
                        }
                    }
                });
        return view;
    }


    /**
     * The returned value becomes the long-click result, where true means the event was consumed.
     */
    public static interface OnPreferenceLongClickListener{
        public boolean onPreferenceLongClick(Preference preference);
    }
}
