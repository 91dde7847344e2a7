/*
 * Draws the horizontal tab row: a header at adapter position 0, then one label per entry of the
 * shared filters list. A label shows getDplnUrl, or getDpUrl when that is null or blank. It is
 * drawn bold in dark blue when its appUrl equals selectedTab. A click asks SavedPostsFragment to
 * move the pager, and the pager listener there sets the new selection and redraws this adapter.
 */
package com.velrevan.search.social.savedposts;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.velrevan.search.R;
import com.velrevan.search.VectorApp;
import com.velrevan.search.allreview.ReviewHeaderItem;

import java.util.ArrayList;
import java.util.Objects;

public class SavedPostsTabAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>
{

    private SavedPostsFragment savedPostsFragment;
    private ArrayList<ReviewHeaderItem> filters = new ArrayList<>();
    /**
     * Holds the appUrl of the highlighted tab. setSelectedTab only stores it, so the caller must
     * notify the adapter for rows to redraw.
     */
    private String selectedTab = "";

    public SavedPostsTabAdapter(Activity activity, ArrayList<ReviewHeaderItem> filters, SavedPostsFragment savedPostsFragment)
    {
        this.filters = filters;
        this.savedPostsFragment = savedPostsFragment;
    }


    @Override
    public int getItemCount()
    {
        // The extra row is the header. With three filters the count is 4, and rows 1 to 3 show
        // filters 0 to 2. An empty list still shows the header.
        return  filters.size() + 1;
    }

    public void setSelectedTab(String appUrl)
    {
        selectedTab = appUrl;
    }
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position)
    {
        // Header rows keep their inflated content, because nothing is bound to them.
        if(holder instanceof TabViewHolder)
        {
            // Steps past the header row: position 2 reads filters.get(1), and its click selects
            // pager page 1.
            int index = position - 1;
            TabViewHolder tabVH = (TabViewHolder) holder;
            if(filters.get(index).getDplnUrl() != null && !filters.get(index).getDplnUrl().trim().isEmpty()){

                tabVH.tabLabel.setText(filters.get(index).getDplnUrl());
            }else{
                tabVH.tabLabel.setText(filters.get(index).getDpUrl());
            }
            // Objects.equals keeps a null appUrl or selection from throwing. Only the matching row
            // gets the bold drawable; the others get the plain drawable in black.
            if(Objects.equals(selectedTab, filters.get(index).getAppUrl())){
                tabVH.tabLabel.setBackground(VectorApp.getInstance().getResources().getDrawable(R.drawable.selector_topbar_btn_light_bold));
                tabVH.tabLabel.setTextColor(ContextCompat.getColor(VectorApp.getInstance(), R.color.darkblue));

            }else{
                tabVH.tabLabel.setBackground(VectorApp.getInstance().getResources().getDrawable(R.drawable.selector_topbar_btn_light));
                tabVH.tabLabel.setTextColor(ContextCompat.getColor(VectorApp.getInstance(), R.color.black));
            }

            tabVH.tabContainer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v)
                {
                    savedPostsFragment.selectTab(index);
                }
            });
        }
    }


    /**
     * getItemViewType yields only 0 or 1, so the null return is never reached.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == 0) {
            // Inflate the header view
            View headerView = LayoutInflater.from(VectorApp.getInstance()).inflate(R.layout.rr_forum_header, parent, false);
            return new HeaderViewHolder(headerView);
        } else if (viewType == 1) {
            // Inflate the tab item view
            View headerView = LayoutInflater.from(parent.getContext()).inflate(R.layout.lr_tag_list, parent, false);
            return new TabViewHolder(headerView);
        }
        return  null;
    }

    @Override
    public int getItemViewType(int position) {
        // Determine the view type based on the position
        if (position == 0) {
            // Return the view type for the header item
            return 0;
        } else {
            // Return the view type for the tab item
            return 1;
        }
    }
    static class HeaderViewHolder extends RecyclerView.ViewHolder
    {
        public HeaderViewHolder(@NonNull View itemView)
        {
            super(itemView);
        }
    }



    public class TabViewHolder extends RecyclerView.ViewHolder
    {
        public TextView tabLabel;
        public RelativeLayout tabContainer;
        public TabViewHolder(@NonNull View itemView)
        {
            super(itemView);
            // Looked up inside this row's own view, even though the id name matches the fragment's
            // results layout.
            tabContainer = itemView.findViewById(R.id.resultsLayout);
            tabLabel = itemView.findViewById(R.id.sectionnametxt);
        }
    }
}
