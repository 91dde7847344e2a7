/*
 * Holds the views of a list item that shows two lists side by side, looked up once by id when the
 * holder is created so binding code can reach them without searching again. It keeps two lists, a
 * shimmer layout and one empty-state container as public fields.
 */
package com.velrevan.search.newsfeed;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.velrevan.search.R;

public class DualListViewHolder extends RecyclerView.ViewHolder {

    public RecyclerView firstList,secondList;
    public ShimmerFrameLayout shimmerLayout;
    public RelativeLayout emptyContainer;

    public DualListViewHolder(@NonNull View itemView) {
        super(itemView);

        firstList = itemView.findViewById(R.id.first_list);
        secondList = itemView.findViewById(R.id.second_list);
        // These two containers are local and are not stored on the holder.
        RelativeLayout firstEmptyContainer = itemView.findViewById(R.id.first_empty_container);
        RelativeLayout secondEmptyContainer = itemView.findViewById(R.id.second_empty_container);
        shimmerLayout = itemView.findViewById(R.id.shimmer_view_container);
        emptyContainer = itemView.findViewById(R.id.empty_text_container);
    }
}
