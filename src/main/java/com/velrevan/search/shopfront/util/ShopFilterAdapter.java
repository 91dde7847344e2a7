/*
 * Drives a horizontal strip of shop filter buttons for a ProductResultFragment and edits that
 * fragment's filter string. With getItemViewType fixed at 2 and getItemCount at 3, the rows bound
 * are the three FilterViewHolder options: sort, filter and compare. Each click sets
 * controller.scrollPosition and calls a controller method. For primary filters, setupShopFilter
 * toggles a name in controller.shopFilter, a string of groups joined by "|~|", each holding a
 * type, "|@|", then names joined by "|!|". splitFilterCategories, concatStrings and
 * setupShopFilter share the selectedIndex field, so the split must run before the index is read.
 */
package com.velrevan.search.shopfront.util;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.velrevan.search.R;
import com.velrevan.search.VectorApp;
import com.velrevan.search.homepage.PrefKeys;
import com.velrevan.search.homepage.AnalyticsTracker;
import com.velrevan.search.newvoice.SpeechLogger;
import com.velrevan.search.shopfront.homeAndResultController.ProductResultFragment;
import com.velrevan.search.shopfront.model.PrimaryFilter;

import java.util.ArrayList;
import java.util.HashMap;

public class ShopFilterAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Keyed by integer; onBindViewHolder looks a filter up at adapter position minus 2.
     */
    private HashMap<Integer, PrimaryFilter> primaryFilters = new HashMap<>();
    /**
     * Size taken at construction; stays 0 when a null map is passed.
     */
    private Integer primaryFilterCount = 0;
    /**
     * Only the two-argument constructor sets this, and only for a non-null map; binding, the icon
     * and filter edits all read or write its fields.
     */
    private ProductResultFragment controller;
    /**
     * Written only by splitFilterCategories when a segment matches the type, so without a match it
     * keeps the value from an earlier call.
     */
    private Integer selectedIndex;

    /**
     * Leaves controller null, which every controller read below depends on.
     */
    public ShopFilterAdapter(HashMap<Integer, PrimaryFilter> primaryFilters) {
        if (primaryFilters != null) {
            this.primaryFilters = primaryFilters;
            primaryFilterCount = primaryFilters.size();
            SpeechLogger.logWarning("Alex", "Primary filter count : " + primaryFilterCount + " and data : " + this.primaryFilters);
        }
    }

    /**
     * controller is assigned inside the null check, so a null map also leaves controller unset.
     */
    public ShopFilterAdapter(HashMap<Integer, PrimaryFilter> primaryFilters, ProductResultFragment controller) {
        if (primaryFilters != null) {
            this.primaryFilters = primaryFilters;
            primaryFilterCount = primaryFilters.size();
            this.controller = controller;
            SpeechLogger.logWarning("Alex", "Primary filter count : " + primaryFilterCount + " and data : " + this.primaryFilters);
        }
    }

    /**
     * Counts non-overlapping matches by cutting the string just past each one; the fixed step of 3
     * fits the three-character separators it is called with. For example, with "|!|" in
     * "a|!|b|!|c" the string becomes "b|!|c", then "c", and the result is 2.
     */
    private Integer countOccurrences(String find, String string){
        SpeechLogger.logWarning("Alex", "setup condidtion : inside OccurrenceInString");
        Boolean done = false;
        Integer count = 0;
        while (!done) {
            if (string.contains(find)) {
                count += 1;
                string = string.substring(string.indexOf(find) + 3);
                SpeechLogger.logWarning("Alex", "setup condidtion : inside OccurrenceInString" + string);
            } else {
                SpeechLogger.logWarning("Alex", "setup condidtion : inside OccurrenceInString");
                done = true;
            }
        }
        return count;
    }

    /**
     * Joins segments back by plain concatenation, which works because each segment but the last
     * keeps its own trailing "|~|". With updateRequired true every segment is kept; with false the
     * one at selectedIndex is dropped. For example, ["a|@|x|~|", "b|@|y"] with selectedIndex 0 and
     * false gives "b|@|y".
     */
    private String concatStrings(ArrayList<String> alter, Boolean updateRequired){
        SpeechLogger.logWarning("Alex", "setup condidtion : inside concatStrings");
        String updatedString = "";
        for ( int i = 0; i < alter.size(); i++ ){
            if (updateRequired || (i != selectedIndex)){
                updatedString += alter.get(i);
            }
        }
        SpeechLogger.logWarning("Alex", "setup condidtion concat string : " + updatedString);
        return updatedString;
    }

    /**
     * Splits the filter string at each "|~|", keeping the separator on the end of every segment
     * but the last, and sets selectedIndex to the last segment whose text contains filterType. For
     * example, "color|@|red|~|size|@|L" with "size" gives ["color|@|red|~|", "size|@|L"] and
     * selectedIndex 1.
     */
    private ArrayList<String> splitFilterCategories(String catFilter, String filterType){

        SpeechLogger.logWarning("Alex", "setup condidtion : inside getfiltercat");
        ArrayList<String> alter = new ArrayList<>();
        try {
            SpeechLogger.logWarning("Alex", "setup condidtion : inside getfiltercat try");
            Boolean completed = false;
            int i = 0;
            while(!completed) {
                SpeechLogger.logWarning("Alex", "setup condidtion : inside getfiltercat while");
                if (catFilter.contains("|~|")) {
                    SpeechLogger.logWarning("Alex", "setup condidtion : inside getfiltercat if");
                    // The +3 keeps the "|~|" with the segment, so concatStrings can rebuild the
                    // string without adding separators.
                    alter.add(i, catFilter.substring(0, catFilter.indexOf("|~|") + 3));
                    if (catFilter.substring(0, catFilter.indexOf("|~|") + 3).contains(filterType)){
                        selectedIndex = i;
                    }
                    i++;
                    catFilter = catFilter.substring(catFilter.indexOf("|~|") + 3);
                } else {
                    SpeechLogger.logWarning("Alex", "setup condidtion : inside getfiltercat else");
                    alter.add(i, catFilter);
                    if (catFilter.contains(filterType)){
                        selectedIndex = i;
                    }
                    completed = true;
                }
            }
            SpeechLogger.logWarning("Alex", "setup condidtion : array " + alter);
            return alter;
        }
        catch (Exception e){
            SpeechLogger.logWarning("Alex", "setup condidtion : exception " + e.toString());
            return alter;
        }
    }

    /**
     * Picks one of three drawables from controller.viewType 1, 2 or 3; any other value leaves the
     * image as it was.
     */
    public void setFilterIcon(ImageView switchButton){
        SpeechLogger.logWarning("Alex", "setImage Resource : " + controller.viewType);
        if (controller.viewType == 1){
            switchButton.setImageResource(2131232289);
        }
        else if (controller.viewType == 2){
            switchButton.setImageResource(2131232291);
        }
        else if (controller.viewType == 3){
            switchButton.setImageResource(2131232290);
        }
    }

    /**
     * Toggles primaryFilter's name in controller.shopFilter: it is added when absent and removed
     * when found in its type's group. Any exception, such as an unset controller or a bad index,
     * is only logged, and shopFilter keeps its last assigned value.
     */
    public void setupShopFilter(PrimaryFilter primaryFilter){
        SpeechLogger.logWarning("Alex", "inside setup shop filter");
        try{
            // An empty or blank string starts fresh, e.g. type "brand" and name "acme" give
            // "brand|@|acme".
            if (controller.shopFilter.trim().isEmpty()){
                SpeechLogger.logWarning("Alex", "setup condidtion 1");
                controller.shopFilter = primaryFilter.getFilterType() + "|@|" + primaryFilter.getName();
            }
            else if (!controller.shopFilter.contains(primaryFilter.getName())){
                if (!controller.shopFilter.contains(primaryFilter.getFilterType())){
                    SpeechLogger.logWarning("Alex", "setup condidtion 2");
                    controller.shopFilter = controller.shopFilter + "|~|" + primaryFilter.getFilterType() + "|@|" + primaryFilter.getName();
                } else {
                    SpeechLogger.logWarning("Alex", "setup condidtion 3");
                    // The index points just past "type|@|", and the new name goes there before the
                    // existing names. For example, adding "zen" to "brand|@|acme" gives index 0 +
                    // 5 + 3 = 8, so the result is "brand|@|zen|!|acme".
                    int index = controller.shopFilter.indexOf(primaryFilter.getFilterType()) + primaryFilter.getFilterType().length() + 3;
                    controller.shopFilter = controller.shopFilter.substring(0, index) + primaryFilter.getName() + "|!|" + controller.shopFilter.substring(index);
                }
            }
            else if (controller.shopFilter.contains(primaryFilter.getName())){
                // The name occurs somewhere, but its type has no group, so a new group is appended
                // as in the add case.
                if (!controller.shopFilter.contains(primaryFilter.getFilterType())){
                    SpeechLogger.logWarning("Alex", "setup condidtion 4");
                    controller.shopFilter = controller.shopFilter + "|~|" + primaryFilter.getFilterType() + "|@|" + primaryFilter.getName();
                }
                else{
                    // Must run before selectedIndex is read below, since this call sets it.
                    ArrayList<String> alter = splitFilterCategories(controller.shopFilter, primaryFilter.getFilterType());
                    if (selectedIndex != null && alter.get(selectedIndex).contains(primaryFilter.getName())){
                        SpeechLogger.logWarning("Alex", "setup condidtion 6" + alter.get(selectedIndex));
                        // The group holds several names, so only this name and one adjoining "|!|"
                        // are cut.
                        if (countOccurrences("|!|", alter.get(selectedIndex)) != 0){
                            // The last group has no trailing "|~|", so the end of the name is
                            // compared with the full length.
                            if (selectedIndex == alter.size() - 1){
                                // The name is not at the end of the group, so the name and the
                                // "|!|" after it are cut. For example, removing "zen" from
                                // "brand|@|zen|!|acme": zen starts at 8 and ends at 11, not 18, so
                                // the result is "brand|@|" + "acme".
                                if ((alter.get(selectedIndex).indexOf(primaryFilter.getName()) + primaryFilter.getName().length())
                                        != alter.get(selectedIndex).length()){
                                    SpeechLogger.logWarning("Alex", "setup condidtion if 1" + alter.get(selectedIndex));
                                    String newCatCategory = alter.get(selectedIndex).substring(0, alter.get(selectedIndex).indexOf(primaryFilter.getName())) + alter.get(selectedIndex).substring(alter.get(selectedIndex).indexOf(primaryFilter.getName()) + primaryFilter.getName().length() + 3);
                                    alter.set(selectedIndex, newCatCategory);
                                }
                                else{
                                    SpeechLogger.logWarning("Alex", "setup condidtion if 2" + alter.get(selectedIndex));
                                    // The name is last in the group, so the "|!|" before it is cut
                                    // with it: removing "acme" (at 14) from "brand|@|zen|!|acme"
                                    // keeps up to 11, giving "brand|@|zen".
                                    String newCatCategory = alter.get(selectedIndex).substring(0, alter.get(selectedIndex).indexOf(primaryFilter.getName()) - 3);
                                    alter.set(selectedIndex, newCatCategory);
                                }
                                controller.shopFilter = concatStrings(alter, true);

                            }
                            else{
                                // A group that is not last ends with "|~|", so the name is last in
                                // it when it ends three characters before the segment's end.
                                if ((alter.get(selectedIndex).indexOf(primaryFilter.getName()) + primaryFilter.getName().length())
                                        != alter.get(selectedIndex).length() - 3){
                                    String newCatCategory = alter.get(selectedIndex).substring(0, alter.get(selectedIndex).indexOf(primaryFilter.getName())) + alter.get(selectedIndex).substring(alter.get(selectedIndex).indexOf(primaryFilter.getName()) + primaryFilter.getName().length() + 3);
                                    alter.set(selectedIndex, newCatCategory);
                                }
                                else{
                                    SpeechLogger.logWarning("Alex", "setup condidtion if 4" + alter.get(selectedIndex));
                                    // Cuts the "|!|" before the name and the name itself, keeping
                                    // the group's trailing "|~|".
                                    String newCatCategory = alter.get(selectedIndex).substring(0, alter.get(selectedIndex).indexOf(primaryFilter.getName()) - 3) + alter.get(selectedIndex).substring(alter.get(selectedIndex).indexOf(primaryFilter.getName()) + primaryFilter.getName().length());
                                    alter.set(selectedIndex, newCatCategory);
                                }
                                controller.shopFilter = concatStrings(alter, true);
                            }
                        } else {
                            // The group held only this name, so the whole group is dropped. If it
                            // was the last group, the previous segment loses its "|~|", so the
                            // string does not end in a separator. For example, ["brand|@|acme|~|",
                            // "size|@|L"] removing "L" gives "brand|@|acme".
                            if (alter.size() > 1 && selectedIndex == alter.size() - 1){
                                String newCatCategory = alter.get(selectedIndex - 1);
                                newCatCategory = newCatCategory.substring(0, newCatCategory.length() - 3);
                                alter.set(selectedIndex - 1, newCatCategory);
                            }
                            controller.shopFilter = concatStrings(alter, false);
                        }
                    } else {
                        // The type's group does not hold the name, since it matched elsewhere in
                        // the string, so the name is inserted into that group as in the add case
                        // above.
                        SpeechLogger.logWarning("Alex", "setup condidtion 7");
                        int index = controller.shopFilter.indexOf(primaryFilter.getFilterType()) + primaryFilter.getFilterType().length() + 3;
                        controller.shopFilter = controller.shopFilter.substring(0, index) + primaryFilter.getName() + "|!|" + controller.shopFilter.substring(index);
                    }
                }
            }
        } catch (Exception e){
            SpeechLogger.logWarning("Alex", "Setupshopfilter exception : " + e.toString());
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Returns 2 for every position, so onCreateViewHolder takes its else branch and builds
        // FilterViewHolder rows.
        return 2;
    }

    @Override
    @NonNull
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == 1) {  // Action Item View Type
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_cid6_adapter, parent, false);
            return new ActionViewHolder(view);
        } else {  // Filter Item View Type
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.jdmart_5_11_products_layout, parent, false);
            return new FilterViewHolder(view);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        // Shows the view-type icon and lets the controller switch views, passing this adapter and
        // the icon.
        if (holder instanceof ActionViewHolder) {
            final ActionViewHolder actionHolder = (ActionViewHolder) holder;
            actionHolder.icon.setVisibility(View.VISIBLE);
            setFilterIcon(actionHolder.icon);
            actionHolder.container.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    controller.toggleViews(ShopFilterAdapter.this, actionHolder.icon);
                }
            });
        } else if (holder instanceof FilterViewHolder) {
            final FilterViewHolder filterHolder = (FilterViewHolder) holder;

            SpeechLogger.logWarning("Alex", "onbindview called = " + position);
            try {
                 // Each option gets a third of the screen width, so the three options fill the
                 // strip; layout failures are ignored.
                 ViewGroup.LayoutParams params = filterHolder.clickArea.getLayoutParams();
                 params.width = VectorApp.getInstance().getResources().getDisplayMetrics().widthPixels / 3;
                 filterHolder.clickArea.setLayoutParams(params);
            } catch (Exception e) { }

            // Runs the switch once, for positions 0 to 2 only; other positions skip it.
            for(int i=0;i<3;i++){
                if(position==i){
                    switch (position){
                        case 0:
                            AnalyticsTracker.getInstance().trackEvent("sfrpg", "SF_SortBy");
                            filterHolder.checkIcon.setVisibility(View.VISIBLE);
                            // sortChanged picks the highlighted drawable and a blue label;
                            // otherwise the plain drawable and the default color are used.
                            if (controller.sortChanged) {
                                PrefKeys.loadDrawable(VectorApp.getInstance(), filterHolder.checkIcon, 2131232305);
                                filterHolder.label.setTextColor(Color.parseColor("#007aff"));
                            } else {
                                PrefKeys.loadDrawable(VectorApp.getInstance(), filterHolder.checkIcon, 2131232304);
                                filterHolder.label.setTextColor(ContextCompat.getColor(VectorApp.getInstance(), 2131099998));
                            }
                            filterHolder.label.setText(VectorApp.getInstance().getResources().getString(R.string.rateThis));
                            filterHolder.clickArea.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    try {
                                        AnalyticsTracker.getInstance().trackEvent("sfresultpage", "sortby");
                                    } catch (Exception e) {
                                    }
                                    // Sort stores scrollPosition 2 and flips sortToggle before
                                    // the sort options are shown.
                                    controller.scrollPosition = 2;
                                    if (controller.sortToggle){
                                        controller.sortToggle = false;
                                    } else{
                                        controller.sortToggle = true;
                                    }
                                    controller.onSortClick(view);
                                }
                            });
                            break;
                        case 1:
                            filterHolder.label.setText(VectorApp.getInstance().getResources().getString(R.string.enter_otp));
                            filterHolder.checkIcon.setVisibility(View.VISIBLE);
                            // filterChanged controls the highlight of the filter option in the
                            // same way.
                            if (controller.filterChanged) {
                                PrefKeys.loadDrawable(VectorApp.getInstance(), filterHolder.checkIcon, 2131231766);
                                filterHolder.label.setTextColor(Color.parseColor("#007aff"));
                            } else {
                                PrefKeys.loadDrawable(VectorApp.getInstance(), filterHolder.checkIcon, 2131231765);
                                filterHolder.label.setTextColor(ContextCompat.getColor(VectorApp.getInstance(), 2131099998));
                            }
                            filterHolder.clickArea.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    try {
                                        AnalyticsTracker.getInstance().trackEvent("sfresultpage", "filter");
                                    } catch (Exception e) {
                                    }
                                    // Stores scrollPosition 1 before the filter screen opens.
                                    controller.scrollPosition = 1;
                                    controller.openFilterScreen();
                                }
                            });
                            break;
                        case 2:
                            filterHolder.label.setText(VectorApp.getInstance().getResources().getString(R.string.click_wishlist_to_save));
                            filterHolder.checkIcon.setVisibility(View.VISIBLE);
                            // compareEnabled controls the compare option's icon and color.
                            if (controller.compareEnabled) {
                                PrefKeys.loadDrawable(VectorApp.getInstance(), filterHolder.checkIcon, R.drawable.emotion_like_icn);
                                filterHolder.label.setTextColor(Color.parseColor("#007aff"));
                            } else {
                                PrefKeys.loadDrawable(VectorApp.getInstance(), filterHolder.checkIcon, R.drawable.emotion_haha_icn);
                                filterHolder.label.setTextColor(ContextCompat.getColor(VectorApp.getInstance(), 2131099998));
                            }
                            filterHolder.clickArea.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    try {
                                        AnalyticsTracker.getInstance().trackEvent("sfresultpage", "filter");
                                    } catch (Exception e) {
                                    }
                                    // Compare also stores scrollPosition 1 and logs the same
                                    // "filter" analytics label as the filter option.
                                    controller.scrollPosition = 1;
                                    controller.toggleCompareMode();
                                }
                            });
                            break;
                    }
                }
            }

            // A position above 2 maps to the primaryFilters key position minus 2, e.g. position 3
            // reads key 1; a missing key gives null and the name lookup throws.
            if (position > 2) {
                final PrimaryFilter primaryFilter = primaryFilters.get(filterHolder.getAdapterPosition() - 2);
                SpeechLogger.logWarning("Alex", "Primary filter position " + filterHolder.getAdapterPosition() + " and name " + primaryFilter.getName());
                // Falls back to the trimmed raw name when the display name is empty.
                filterHolder.label.setText(PrefKeys.isNotEmpty(primaryFilter.getDisplayName()) ? primaryFilter.getDisplayName() : primaryFilter.getName().trim());
                SpeechLogger.logWarning("Alex", "TESTFIL" + filterHolder.label.getText().toString());
                // The label turns blue when the name occurs anywhere in shopFilter; this branch
                // has no else that resets the color.
                if (controller.shopFilter.contains(primaryFilter.getName())) {
                    filterHolder.label.setTextColor(Color.parseColor("#007aff"));
                }
                filterHolder.clickArea.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // shopFilter is updated before reloadWithFilter and the progress bar are
                        // called.
                        controller.scrollPosition = position;
                        setupShopFilter(primaryFilter);
                        SpeechLogger.logWarning("Alex", "setup condidtion Primary filter shpfilter : " + controller.shopFilter);
                        controller.reloadWithFilter();
                        controller.showProgressBar();

                    }
                });
            }
        }
    }

    @Override
    public int getItemCount() {
        // Fixed at three rows whatever the size of primaryFilters.
        return 3;
    }

    /**
     * Only label, checkIcon and clickArea are kept; the other views are looked up into locals and
     * not stored.
     */
    class FilterViewHolder extends RecyclerView.ViewHolder {
        TextView label;
        AppCompatImageView checkIcon;
        LinearLayout clickArea;

        public FilterViewHolder(View itemView) {
            super(itemView);
            label = itemView.findViewById(R.id.filter_label);
            ImageView arrow = itemView.findViewById(R.id.filter_arrow);
            LinearLayout layout = itemView.findViewById(R.id.shopfront_filter_item_layout);
            clickArea = itemView.findViewById(R.id.clickable_view_layout);
            LinearLayout layoutsort = itemView.findViewById(R.id.shopfront_filter_sortby_layout);
            LinearLayout layoutfilter = itemView.findViewById(R.id.shopfront_filter_filters_layout);
            checkIcon = itemView.findViewById(R.id.clear_icon);
            AppCompatImageView clearIcon = itemView.findViewById(R.id.new_do_tag);
            itemView.findViewById(R.id.shop_option_root);
            AppCompatImageView badgeIcon = itemView.findViewById(R.id.filter_badge);
            AppCompatImageView doArrowIcon = itemView.findViewById(R.id.do_arrow);
        }
    }

    /**
     * Built only for view type 1, from the item_cid6 layout; icon reuses the filter_arrow ID.
     */
    class ActionViewHolder extends RecyclerView.ViewHolder {
        private ImageView icon;
        private RelativeLayout container;

        public ActionViewHolder(View itemView) {
            super(itemView);
            container = itemView.findViewById(R.id.item_container);
            icon = itemView.findViewById(R.id.filter_arrow);
        }
    }
}
