/*
 * Shows a header text above a horizontally scrolling list of a JdmartTabListData's entries. On
 * every bind it sets the header, attaches a fresh horizontal layout manager and adapter built from
 * the data, and turns off nested scrolling for the inner list. Any failure leaves the row as it
 * was.
 */
package com.velrevan.search.jdmart.bestdeal;

import android.app.Activity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.velrevan.search.R;
import com.velrevan.search.jdmart.adapters.JdMartTabListAdapter3;
import com.velrevan.search.jdmart.model.HomeTabModel;
import com.velrevan.search.jdmart.model.JdmartTabListData;

public class HorizontalListHolder extends RecyclerView.ViewHolder {

    RecyclerView recyclerView;
    TextView headerView;

    public HorizontalListHolder(@NonNull final View itemView) {
        super(itemView);
        recyclerView = itemView.findViewById(R.id.horizontal_recycler_view);
        headerView = itemView.findViewById(R.id.txt_header);
        LinearLayout wrapperLayout = itemView.findViewById(R.id.wrapper_layout);

    }

    /**
     * A new layout manager and adapter are created each bind instead of reused, so the inner list
     * never shows the previous row's data.
     */
    public void bind(final Activity activity, final JdmartTabListData data, final HomeTabModel tabModel) {
        try {
            headerView.setText(data.getHeader());
            LinearLayoutManager horizontalLayoutManager = new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false);
            recyclerView.setLayoutManager(horizontalLayoutManager);
            JdMartTabListAdapter3 layoutManagerItemAdapter = new JdMartTabListAdapter3(activity, data);
            recyclerView.setAdapter(layoutManagerItemAdapter);

            // With nested scrolling off, the horizontal list does not pass its scroll deltas to a
            // scrolling parent.
            recyclerView.setNestedScrollingEnabled(false);
        } catch (Exception e) {

        }

    }
}
