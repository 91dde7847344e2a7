/*
 * Draws a horizontal strip of thumbnails, one per ResultPageData entry, and gives the entry at
 * selectedPosition a different background from the rest. Tapping an unselected thumbnail
 * smooth-scrolls the RecyclerView passed to the constructor to the same index. The strip and that
 * list are therefore expected to share positions.
 */
package com.velrevan.search.jdmart.adapters;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Priority;
import com.velrevan.search.R;
import com.velrevan.search.resultpage.ImageLoader;
import com.velrevan.search.resultpage.ResultPageData;

import java.util.ArrayList;

public class TabStripAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    ArrayList<ResultPageData> tabs;
    RecyclerView recyclerView;
    /**
     * Read only while binding. setSelectedPosition changes it without a notify call, so the
     * highlighted backgrounds change only when the caller rebinds the rows.
     */
    int selectedPosition = 0;

    public TabStripAdapter(Activity activity, ArrayList<ResultPageData> list, int position, RecyclerView mRecyclerView) {
        tabs = list;
        this.selectedPosition = position;
        recyclerView = mRecyclerView;

    }

    public void setSelectedPosition(int mPos) {
        this.selectedPosition = mPos;
    }

    @Override
    public int getItemCount() {
        return tabs.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        if (holder instanceof TabStripViewHolder) {
            ((TabStripViewHolder) holder).bind(tabs, selectedPosition, position);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.resultpagelistgridphotolayout, parent, false);
        return new TabStripViewHolder(view);
    }

    @Override
    public int getItemViewType(int position) {
        // One view type per position, so each holder stays tied to a single row.
        return position;
    }

    class TabStripViewHolder extends RecyclerView.ViewHolder {
        RelativeLayout container;
        ImageView thumbImage;

        public TabStripViewHolder(@NonNull View itemView) {
            super(itemView);
            container = itemView.findViewById(R.id.super_lay);
            thumbImage = itemView.findViewById(2131365036);
        }

        public void bind(ArrayList<ResultPageData> list, int currentPos, int position) {
            try {
                // The selected row and the unselected rows get different background drawables.
                if (currentPos == position)
                    container.setBackgroundResource(2131233920);
                else
                    container.setBackgroundResource(2131233919);

                // The image URL is used as given, with no base path and no scaling.
                ImageLoader.getInstance().loadImageWithDefaultListener(thumbImage,
                        list.get(position).getImageUrl(), 0, 0, ImageLoader.SCALE_NONE,
                        0, Priority.HIGH);

                container.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // currentPos is captured at bind time, so a row bound as selected ignores
                        // taps until it is rebound with a different selected position.
                        if (currentPos != position)
                            recyclerView.smoothScrollToPosition(position);
                    }
                });

            } catch (Exception e) {
                // Errors such as a bad index are logged, and the row is left as it was.
                e.printStackTrace();
            }
        }
    }
}
