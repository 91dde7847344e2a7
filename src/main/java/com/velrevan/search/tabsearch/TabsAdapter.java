/*
 * RecyclerView adapter that draws a row of tab titles and marks the one whose name matches
 * selectedTitle with a color and a visible indicator. Clicks go to TabSearchFragment.selectTab
 * unless clicks are disabled. A click changes nothing here, so the highlight moves only when
 * setSelectedTitle is called. Replacing the list or the selected title rebinds every row.
 */
package com.velrevan.search.tabsearch;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.velrevan.search.R;
import com.velrevan.search.VectorApp;
import com.velrevan.search.base.TabsData;
import com.velrevan.search.newvoice.SpeechLogger;

import java.util.ArrayList;

public class TabsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private ArrayList<TabsData.Tabs> tabs = new ArrayList<>();
    public String selectedTitle = "";
    private TabSearchFragment listener;
    private boolean clickEnabled = true;

    /**
     * Requires a non-empty list, because the first tab's name becomes the initial selection; an
     * empty list makes tabs.get(0) throw IndexOutOfBoundsException.
     */
    public TabsAdapter(Activity activity, ArrayList<TabsData.Tabs> tabs, TabSearchFragment listener) {
        this.tabs = tabs;
        this.listener = listener;
        selectedTitle = tabs.get(0).getName();
    }

    public void setClickEnabled(boolean enable) {
        clickEnabled = enable;
    }

    public void setTabs(ArrayList<TabsData.Tabs> newTabs) {
        SpeechLogger.logWarning("Arjun23","Inside setTitle");
        this.tabs = newTabs;
        notifyDataSetChanged();
    }

    public void setSelectedTitle(String title) {
        SpeechLogger.logWarning("Arjun23","Inside setTitle");
       this.selectedTitle = title;
       notifyDataSetChanged();
    }


    @Override
    public int getItemCount() {
        SpeechLogger.logWarning("Arjun23 getitemcount","Inside setTitle");return tabs.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        SpeechLogger.logWarning("Arjun position","Selected Title : " + position);
        if (holder instanceof TabViewHolder) {
            TabViewHolder titleHolder = (TabViewHolder) holder;
                // Uses getNameln when it is non-empty and otherwise getName, keeping the first
                // character and lower-casing the rest, so "SPORTS" shows as "Sports". The fallback
                // name must be non-empty, because substring(0, 1) throws on an empty string.
                if (tabs.get(position).getNameln() != null && !tabs.get(position).getNameln().isEmpty())
                    titleHolder.titleView.setText(tabs.get(position).getNameln().substring(0, 1) + tabs.get(position).getNameln().substring(1).toLowerCase());
                else
                    titleHolder.titleView.setText(tabs.get(position).getName().substring(0, 1) + tabs.get(position).getName().substring(1).toLowerCase());
                // Matching ignores case and compares against getName, not the displayed text. A
                // blank selectedTitle highlights no tab.
                if (selectedTitle != null && selectedTitle.trim().length() > 0 && selectedTitle.equalsIgnoreCase(tabs.get(position).getName())) {
                    SpeechLogger.logWarning("Arjun" , "Selected Title : " +selectedTitle);
                    titleHolder.titleView.setTextColor(ContextCompat.getColor(VectorApp.getInstance(), 2131099760));
                    titleHolder.indicator.setVisibility(View.VISIBLE);
                } else {
                    titleHolder.titleView.setTextColor(ContextCompat.getColor(VectorApp.getInstance(), 2131099779));
                    titleHolder.indicator.setVisibility(View.GONE);
                }
                // The lambda captures the position at bind time. setTabs and setSelectedTitle
                // rebind every row, which keeps the captured position current.
                titleHolder.layout.setOnClickListener((view) -> handleItemClick(position, view));
        }

    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(VectorApp.getInstance()).inflate(R.layout.jdpayaccountdetailslay, parent, false);
        return new TabViewHolder(view);
    }

    /**
     * Returning the position gives each row its own view type, so RecyclerView reuses a holder
     * only for the same position.
     */
    @Override
    public int getItemViewType(int position) {
      return position;
    }




    /**
     * Ignores the click while setClickEnabled(false) is in effect, so selectTab is not called.
     */
    private void handleItemClick(int position, View view) {
        if (!clickEnabled) {
            return;
        }
        listener.selectTab(tabs.get(position), position);
    }

    class TabViewHolder extends RecyclerView.ViewHolder {

        private AppCompatTextView titleView;
        private LinearLayout layout;
        private View indicator;

        public TabViewHolder(View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.tabitem_name);
            layout = itemView.findViewById(R.id.custom_tab_linearLayout);
            indicator = itemView.findViewById(R.id.tab_indicator);
        }

    }
}
