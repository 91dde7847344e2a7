/*
 * Captures one tab's data, selection flag, item, position and activity when it is created. On
 * click, it passes all of them, with the clicked view, to
 * SectionAdapter2.ItemViewHolder.onItemClick. The fields are final, so a click reports the state
 * captured when the listener was built, not the tab's current state.
 */
package com.velrevan.search.marketplace.adapters;

import android.app.Activity;
import android.view.View;

import com.velrevan.search.jdmart.model.JdMartTabListItemData;
import com.velrevan.search.jdmart.model.JdmartTabListData;

public final class TabClickListener implements View.OnClickListener {

    public final JdmartTabListData tabData;
    public final boolean selected;
    public final JdMartTabListItemData item;
    public final int position;
    public final Activity activity;

    public TabClickListener(JdmartTabListData tabData, boolean selected, JdMartTabListItemData item, int position, Activity activity) {
        this.tabData = tabData;
        this.selected = selected;
        this.item = item;
        this.position = position;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        SectionAdapter2.ItemViewHolder.onItemClick(tabData, selected, item, position, activity, view);
    }
}
