/*
 * Builds a preference category whose header is replaced by a divider layout. onCreateView still
 * calls the base method first, then inflates preference_divider_category against the parent
 * without attaching it.
 */
package com.velrevan.search.preference;

import android.content.Context;
import android.preference.PreferenceCategory;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.velrevan.search.R;

public class VectorDividerCategory extends PreferenceCategory{
    /**
     * Used only to obtain the layout inflater.
     */
    private Context context;

    public VectorDividerCategory(Context context) {
        super(context);
        this.context = context;
    }

    public VectorDividerCategory(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
    }

    public VectorDividerCategory(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    @Override
    protected View onCreateView(ViewGroup parent) {
        View view = super.onCreateView(parent);

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        View layout = inflater.inflate(R.layout.preference_divider_category, parent,false);

        // Falls back to the base class's view if inflation yields nothing.
        if(layout != null){
            view = layout;
        }
        return view;
    }
}
