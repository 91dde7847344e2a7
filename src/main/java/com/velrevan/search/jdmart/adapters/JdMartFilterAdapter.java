/*
 * Shows a row of filter chips for a result list, one per ResultPageSecondaryFilterModel, and turns
 * taps into calls on the host's FilterCallbacks. onBindViewHolder chooses a chip's look and tap
 * action from its name, id, listType and first option's enabled flag. Dropdown chips open an
 * options sheet through showFilterSheet, the "All India" chip opens a city dialog, the "1000" chip
 * opens the full filter screen, the "view type" chip switches layouts, and other chips call
 * onFilterClick. The viewType field is shared state: onViewChangeClick flips it, tap handlers read
 * it when clicked, and new holders read it for their toggle icon.
 */
package com.velrevan.search.jdmart.adapters;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.Point;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.velrevan.search.DeepLinkRouter;
import com.velrevan.search.VectorApp;
import com.velrevan.search.analytics.AnalyticsEvents;
import com.velrevan.search.eraserMap.controller.MainActivity;
import com.velrevan.search.homepage.AnalyticsTracker;
import com.velrevan.search.homepage.HomepageUtils;
import com.velrevan.search.jdmart.JdMartMarker;
import com.velrevan.search.jdmart.JdMartResultFragment;
import com.velrevan.search.jdmart.JdMartUtils;
import com.velrevan.search.jdmart.SelectionListener;
import com.velrevan.search.jdmart.filter.CitySearchDialog;
import com.velrevan.search.jdmart.filter.ResultFilterFragment;
import com.velrevan.search.jdmart.filter.ResultFragment;
import com.velrevan.search.resultpage.FilterCallbacks;
import com.velrevan.search.resultpage.ResultPageSecondaryFilterModel;

import in.juspay.hypersdk.R;

import java.util.ArrayList;

/**
 * Every position uses view type 1 and a FilterViewHolder. All differences between chips are
 * decided at bind time from model fields, not from separate view types.
 */
public class JdMartFilterAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements PageCallbacks {
    /**
     * The options sheet created most recently. Each showFilterSheet call replaces it, so
     * dismissSheet can only close the latest one.
     */
    BottomSheetDialog bottomSheet;
    /**
     * Chip models, held by the reference passed to the constructor. getItemCount reads its size,
     * so the caller must notify the adapter after changing the list.
     */
    private ArrayList<ResultPageSecondaryFilterModel> items;
    private LayoutInflater inflater;
    private Activity activity;
    private FilterCallbacks callback;
    /**
     * Handed to each CitySearchDialog as its selection listener, so the chosen city goes to this
     * object and not to the adapter.
     */
    private SelectionListener filterState;
    /**
     * Host fragment, set by setFragment. While it is null the filter screen opens without
     * interaction_text and without a page type argument.
     */
    private Fragment fragment;
    /**
     * Selects the analytics page label for taps. "prd_type", "suppl_type" and "catpro" each log
     * under their own label; any other value, including the empty default, logs nothing through
     * AnalyticsTracker.
     */
    private String sourceType = "";
    /**
     * Current result layout, 0 or 1. onViewChangeClick flips it and setViewType sets it from
     * outside. Tap handlers read it when clicked, so a dialog opened after a switch gets the new
     * value.
     */
    private int viewType = 0;
    /**
     * Only its size is read: an empty list turns the layout switch off. It must be non-null,
     * because onViewChangeClick calls size on it without a check.
     */
    private ArrayList<Integer> viewChangeIds;


    /**
     * Stores the collaborators and builds one LayoutInflater from the activity, which every holder
     * reuses. The activity must be non-null, since LayoutInflater.from and ContextCompat.getColor
     * both use it here.
     */
    public JdMartFilterAdapter(Activity activity, ArrayList<ResultPageSecondaryFilterModel> items, SelectionListener filterState, FilterCallbacks callback, ArrayList<Integer> viewChangeIds, String sourceType) {
        this.activity = activity;
        this.items = items;
        this.inflater = LayoutInflater.from(activity);
        this.callback = callback;
        this.filterState = filterState;
        float density = VectorApp.getInstance().getResources().getDisplayMetrics().density;
        int ex_padding = VectorApp.getInstance().getResources().getDimensionPixelOffset(R.dimen.cardInnerpadding_view);
        int whiteColor = ContextCompat.getColor(activity, R.color.white);
        int roundCornersInPx = VectorApp.getInstance().getResources().getDimensionPixelOffset(R.dimen.cornerRadius);
        this.viewChangeIds = viewChangeIds;
        String mcxId = "mViewchange====" + this.viewChangeIds;

        int maxWidth = VectorApp.getInstance().getResources().getDimensionPixelSize(R.dimen.maxwidth);
        int minwidth = VectorApp.getInstance().getResources().getDimensionPixelSize(R.dimen.minwidth);
        int minwidthsort = VectorApp.getInstance().getResources().getDimensionPixelOffset(R.dimen.minwidthsort);
        // sourceType is stored as given. A null value would break the equalsIgnoreCase calls in
        // every tap handler, so callers pass an empty string when there is no source.
        this.sourceType = sourceType;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        if (viewType == 1) {
            view = inflater.inflate(R.layout.jd_mart_item_generic_filter, parent, false);
            return new FilterViewHolder(view);
        }

        return null;
    }

    /* Shows the options of a filter in a bottom sheet, with the pointer placed under the tapped chip. */
    private void showFilterSheet(final ResultPageSecondaryFilterModel pos, final FilterViewHolder holderl, final int position, View v) {
        // A new dialog is built on every tap, so the sheet always shows the model's current
        // options. The field keeps a handle to it for dismissSheet.
        bottomSheet = new BottomSheetDialog(activity, R.style.SheetDialog);
        bottomSheet.setContentView(R.layout.brand_filter_bottom_sheet);

        LinearLayout filterLayout = bottomSheet.findViewById(R.id.filter_layout);
        // The pointer image is looked up inside the sheet's own layout. Its horizontal offset is
        // set further down from the tapped chip's screen position.
        ImageView upiconimage = (AppCompatImageView) bottomSheet.findViewById(com.google.android.material.R.id.triangle);
        RecyclerView brandItems = (RecyclerView) bottomSheet.findViewById(R.id.brands);
        brandItems.setLayoutManager(new LinearLayoutManager(activity));
        // The option list adapter receives the tapped model, its position, this adapter, the host
        // callback and sourceType. Option taps can therefore report to both the host and this row.
        BrandFilterAdapter adapter = new BrandFilterAdapter(activity, pos, position, this, callback, this, sourceType);

        brandItems.setAdapter(adapter);

        // An exception while looking for the selection, such as a null enabled flag or a null
        // option list, only skips the scroll. The sheet still opens.
        try {
            // Stays -1 when no option is selected, and the bounds check below then skips the
            // scroll.
            int positionG = -1;
            if (pos.getEnabled().equals("0")) {
                for (int i = 0; i < pos.getOptions().size(); i++) {
                    if (pos.getOptions().get(i).isSelected()) {
                        positionG = i;
                        break;
                    }
                }
            } else {
                for (int i = 0; i < pos.getOptions().size(); i++) {
                    if (pos.getOptions().get(i).isSelected()) {
                        positionG = i;
                        break;
                    }
                }
            }
            // scroll to the first selected option
            if (positionG >= 0 && positionG < adapter.getItemCount())
                brandItems.smoothScrollToPosition(positionG);
        } catch (Exception ignored) {
        }
        // The tapped chip's position on screen. Only x is used, to slide the pointer image
        // sideways so it sits under the chip.
        int[] location = new int[2];
        Point p = new Point();
        v.getLocationOnScreen(location);
        p.x = location[0];
        p.y = location[1];

        float x1 = p.x;
        upiconimage.setTranslationX(x1);

        // The cutoff is the screen width minus 30 dp. On a 1080 px screen at density 3 it is 1080
        // - 90 = 990, so a chip starting at x = 1000 gets no pointer.
        try {
            // hide the pointer when the chip sits at the right edge of the screen
            if (p.x > (VectorApp.getInstance().getResources().getDisplayMetrics().widthPixels - (int) (VectorApp.getInstance().getResources().getDisplayMetrics().density * 30f))) {
                upiconimage.setVisibility(View.GONE);
            } else {
                upiconimage.setVisibility(View.VISIBLE);
            }
        } catch (Exception ignored) {
        }

        // Shown only after the adapter, the scroll and the pointer are set, so the sheet first
        // appears with all of them applied.
        bottomSheet.show();
    }
    /**
     * Handles taps on the layout toggle icon. It logs analytics for the page chosen by sourceType.
     * When viewChangeIds is non-empty it also flips viewType and swaps the icon on the tapped
     * holder.
     */
    private void onViewChangeClick(FilterViewHolder holder, View v){


        if (sourceType.equalsIgnoreCase("prd_type"))
            AnalyticsTracker.getInstance().logEvent("prsltpge","viewchange");
        else if (sourceType.equalsIgnoreCase("suppl_type"))
            AnalyticsTracker.getInstance().logEvent("srsltpge","viewchange");
        else if (sourceType.equalsIgnoreCase("catpro"))
            AnalyticsTracker.getInstance().logEvent("catalogue_product","viewchange");

        // With an empty viewChangeIds list the tap is still logged, but the layout and the icon
        // stay as they are.
        if(viewChangeIds.size ()>0){
            // toggles between the two result layouts
            if (viewType == 0) {
                viewType = 1;
                HomepageUtils.setImage(VectorApp.getInstance(), holder.viewToggleIcon,R.drawable.grid_icon_blue_round);
            } else {
                viewType = 0;
                HomepageUtils.setImage(VectorApp.getInstance(), holder.viewToggleIcon,R.drawable.ic_view_grid);
            }
            // Position -1 is passed here in place of a chip position. The map chip does the
            // reverse: it passes its real position with -1 as the view type.
            callback.scrollToPosition2(-1, viewType);
            // Rebinds every chip after the switch. Holders created from now on also draw the icon
            // that matches the new viewType.
            notifyDataSetChanged ();
            viewChangeIds.size ();
        }

    }


    @Override
    public int getItemViewType(int position) {
        // All chips share one layout; their differences in look and behaviour are settled in
        // onBindViewHolder.
        return 1;
    }

    @Override
    public int getItemCount() {
        // One chip per model; an empty list shows an empty row.
        return items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holdernw , final int position) {
        // Only FilterViewHolder instances are bound. With a single view type, that is every holder
        // this adapter creates.
        if (holdernw instanceof  FilterViewHolder){
            final FilterViewHolder holder = (FilterViewHolder) holdernw;
            final ResultPageSecondaryFilterModel model = items.get(position);

            // Holders are recycled, so the chips area and the filter icon are hidden first. Only
            // the branches below that need them show them again.
            holder.chipsLayout.setVisibility(View.GONE);
            holder.filterIcon.setVisibility(View.GONE);
            JdMartUtils.log("JdMartFilter::Tab name::" + model.getName());



            // A chip with id "-2" is hidden entirely while the host is a running MainActivity. It
            // returns before any title or listener is set.
            if (activity != null && !activity.isFinishing() && activity instanceof MainActivity && "-2".equals(model.getId())) {
                holder.selectorLayout.setVisibility(View.GONE);
                holder.viewToggleIcon.setVisibility(View.GONE);
                return;
            }
            // Shown again here, because a recycled holder may have been hidden by one of the early
            // returns.
            holder.selectorLayout.setVisibility(View.VISIBLE);
            JdMartUtils.log("map section=>"+model.getName());
            // The model name must be non-null here and in the checks below. equalsIgnoreCase is
            // called on it directly, and no handler catches exceptions in this part.
            if (model.getName().equalsIgnoreCase("map")) {
                holder.arrowIcon.setVisibility(View.GONE);
                holder.title.setVisibility(View.VISIBLE);
                holder.filterIcon.setVisibility(View.GONE);
                // Each listType branch below also sets a listener on selectorLayout or clears it.
                // The last assignment is the one a tap reaches.
                holder.selectorLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Position plus -1 as the view type is the signal this chip sends to the
                        // host.
                        callback.scrollToPosition2(position,-1);

                    }
                });
            }
            // Check-in shows the host's check-in and check-out texts joined by " - ". Coverage
            // shows its first option's name, falling back to the display name. If both are blank
            // or there are no options, the recycled title text stays.
            if (model.getName().equalsIgnoreCase("check-in")) {
                holder.chipsLayout.removeAllViews();
                holder.chipsLayout.setVisibility(View.GONE);
                holder.title.setText(callback.getCategoryName() + " - " + callback.getSelectedFilter());
            }else if (model.getName().equalsIgnoreCase("Coverage")) {
                if (model.getOptions() != null && model.getOptions().size() > 0) {
                    if (model.getOptions().get(0).getName() != null && model.getOptions().get(0).getName().trim().length() > 0) {
                        holder.title.setText(model.getOptions().get(0).getName());
                    } else if (model.getOptions().get(0).getDisplayName() != null && model.getOptions().get(0).getDisplayName().trim().length() > 0) {
                        holder.title.setText(model.getOptions().get(0).getDisplayName());
                    }
                }
            }else if (model.getDisplayName() != null && !model.getDisplayName().trim().isEmpty()) {
                // Other chips use the display name when it has non-blank text, and the title
                // otherwise.
                holder.title.setText(model.getDisplayName());
            }else{
                holder.title.setText(model.getTitle());
            }
            // The toggle icon appears only on the "view type" chip and is hidden again on every
            // other chip, because holders are reused.
            if (
                    "view type".equalsIgnoreCase(model.getName())
            ){
                holder.viewToggleIcon.setVisibility(View.VISIBLE);
            }else{
                holder.viewToggleIcon.setVisibility(View.GONE);


            }
            // The "view type" chip shows only its toggle icon. Returning here skips the styling
            // and listeners for the chip body.
            if ("view type".equalsIgnoreCase(model.getName())) {
                holder.selectorLayout.setVisibility(View.GONE);
                holder.viewToggleIcon.setOnClickListener(v -> { onViewChangeClick(holder,v); });
                return;
            }
            // Under MainActivity the "1000" chip is hidden together with its toggle icon. With any
            // other host it falls through to the last branch below.
            if ("1000".equalsIgnoreCase(model.getId()) && activity instanceof MainActivity){
                holder.selectorLayout.setVisibility(View.GONE);
                holder.viewToggleIcon.setVisibility(View.GONE);
                return;
            }
            // The "All India" chip opens the city picker. When selected it is highlighted and
            // shows the selected text. When unselected it uses the default look and shows the
            // selected text, or "All India" if that text is empty.
            if (model.getName().equalsIgnoreCase("All India")) {
                if (model.isSelected()) {
                    holder.title.setVisibility(View.VISIBLE);
                    JdMartUtils.log("isselected=>1");
                    HomepageUtils.setImage(VectorApp.getInstance(), holder.arrowIcon, R.drawable.up_arrow_blue);
                    holder.selectorLayout.setBackground(activity.getResources().getDrawable(R.drawable.transparent_red_circular_bg));
                    holder.title.setTextColor(ContextCompat.getColor(VectorApp.getInstance(), R.color.justdial_color));
                    // getSelectedText must be non-null. An empty string keeps the title that was
                    // chosen earlier.
                    if (model.getSelectedText().length() > 0) {
                        holder.title.setText(model.getSelectedText());
                    }
                    holder.selectorLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            try {
                                if (sourceType.equalsIgnoreCase("prd_type"))
                                    AnalyticsTracker.getInstance().logEvent("prsltpge", "All India");
                                else if (sourceType.equalsIgnoreCase("suppl_type"))
                                    AnalyticsTracker.getInstance().logEvent("srsltpge", "All India");
                                else if (sourceType.equalsIgnoreCase("catpro"))
                                    AnalyticsTracker.getInstance().logEvent("catalogue_product", "filters_All India");
                            } catch (Exception e) {
                                try {
                                    e.printStackTrace();
                                } catch (Exception ex) {
                                    return;
                                }

                            }
                            // The dialog receives the chip position, the current viewType and
                            // filter=true. viewType is read at tap time, so a layout switch made
                            // after binding is reflected.
                            try {
                                callback.onError("filter_city");
                                CitySearchDialog dialog = new CitySearchDialog();
                                Bundle args = new Bundle();
                                args.putInt("position", position);
                                args.putInt("viewtype", viewType);
                                args.putBoolean("filter", true);
                                dialog.setArguments(args);
                                dialog.setListener(filterState);
                                // AppCompatActivity extends FragmentActivity, so the second test
                                // only catches a plain FragmentActivity. Any other activity opens
                                // no dialog, and an exception while showing ends the tap quietly.
                                if (activity instanceof AppCompatActivity)
                                    dialog.show(((AppCompatActivity) activity).getSupportFragmentManager(), "cityselectiondialog");
                                else if (activity instanceof FragmentActivity)
                                    dialog.show(((FragmentActivity) activity).getSupportFragmentManager(), "cityselectiondialog");
                            } catch (Exception e) {
                                return;
                            }
                        }
                    });
                } else {
                    HomepageUtils.setImage(VectorApp.getInstance(), holder.arrowIcon, R.drawable.arrow_drop_down_black_24dp);
                    holder.selectorLayout.setBackground(activity.getResources().getDrawable(R.drawable.transparent_black_bg));
                    holder.title.setTextColor(ContextCompat.getColor(VectorApp.getInstance(), R.color.jdblack));
                    if (model.getSelectedText().length() > 0)
                        holder.title.setText(model.getSelectedText());
                    else
                        holder.title.setText("All India");
                }
                // Assigned in both the selected and the unselected state. Every tap on the city
                // chip therefore logs "All India" analytics, logs filter_city through the callback
                // and opens the city dialog.
                holder.selectorLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        try {
                            if (sourceType.equalsIgnoreCase("prd_type"))
                                AnalyticsTracker.getInstance().logEvent("prsltpge", "All India");
                            else if (sourceType.equalsIgnoreCase("suppl_type"))
                                AnalyticsTracker.getInstance().logEvent("srsltpge", "All India");
                            else if (sourceType.equalsIgnoreCase("catpro"))
                                AnalyticsTracker.getInstance().logEvent("catalogue_product", "filters_All India");
                        } catch (Exception e) {
                            try {
                                e.printStackTrace();
                            } catch (Exception ex) {
                                return;
                            }

                        }
                        try {
                            callback.onError("filter_city");
                            CitySearchDialog dialog = new CitySearchDialog();
                            Bundle args = new Bundle();
                            args.putInt("position", position);
                            args.putInt("viewtype", viewType);
                            args.putBoolean("filter", true);
                            dialog.setArguments(args);
                            dialog.setListener(filterState);
                            if (activity instanceof AppCompatActivity)
                                dialog.show(((AppCompatActivity) activity).getSupportFragmentManager(), "cityselectiondialog");
                            else if (activity instanceof FragmentActivity)
                                dialog.show(((FragmentActivity) activity).getSupportFragmentManager(), "cityselectiondialog");
                        } catch (Exception e) {
                            return;
                        }
                    }
                });
            } else if (model.isSelected() && model.getListType().equals("0")) {
                String mcxId0 = "primaryFilterJson 2======" + model.getTitle();
                holder.arrowIcon.setVisibility(View.GONE);
                holder.selectorLayout.setVisibility(View.VISIBLE);
                holder.chipsLayout.removeAllViews();
                holder.chipsLayout.setVisibility(View.GONE);
                holder.title.setTextColor(ContextCompat.getColor(VectorApp.getInstance(), R.color.jdblack));

                // The extra area is hidden so a recycled holder does not show content from another
                // chip.
                holder.extraLayout.setVisibility(View.GONE);

                // a first option flagged "0" shows the filter greyed out and not clickable
                if (model.getOptions() != null && model.getOptions().size() > 0 && model.getOptions().get(0).getEnabled() != null && model.getOptions().get(0).getEnabled().equals("0")) {
                    holder.selectorLayout.setBackground(activity.getResources().getDrawable(R.drawable.transparent_black_bg));
                    holder.arrowIcon.setVisibility(View.GONE);

                    holder.title.setTextColor(Color.parseColor("#a0a7ac"));


                    // Clearing the listener matters because a recycled holder may still carry one
                    // from another chip.
                    holder.selectorLayout.setOnClickListener(null);
                } else {
                    JdMartUtils.log("isselected=>n");
                    holder.selectorLayout.setBackground(activity.getResources().getDrawable(R.drawable.transparent_red_circular_bg));

                    // Because this branch requires isSelected, the selected path always runs here.
                    // setSelectedPosition reports the position to the host, and the chip ends with
                    // the up arrow and the highlight colour.
                    if (model.isSelected()) {
                        callback.setCurrentPage(position);
                        HomepageUtils.setImage(VectorApp.getInstance(), holder.arrowIcon, R.drawable.arrow_drop_down_black_24dp);
                    } else {
                        HomepageUtils.setImage(VectorApp.getInstance(), holder.arrowIcon, R.drawable.arrow_drop_down_black_24dp);
                    }

                    if (model.isSelected()) {
                        holder.title.setVisibility(View.VISIBLE);
                        JdMartUtils.log("isselected=>2");
                        HomepageUtils.setImage(VectorApp.getInstance(), holder.arrowIcon, R.drawable.up_arrow_blue);
                        holder.selectorLayout.setBackground(activity.getResources().getDrawable(R.drawable.transparent_red_circular_bg));
                        holder.title.setTextColor(ContextCompat.getColor(VectorApp.getInstance(), R.color.justdial_color));
                    } else {
                        HomepageUtils.setImage(VectorApp.getInstance(), holder.arrowIcon, R.drawable.arrow_drop_down_black_24dp);
                        holder.selectorLayout.setBackground(activity.getResources().getDrawable(R.drawable.transparent_black_bg));
                        holder.title.setTextColor(ContextCompat.getColor(VectorApp.getInstance(), R.color.jdblack));
                    }

                    // A tap logs analytics under the sourceType page, then calls onFilterClick
                    // with this position and the current viewType. The two steps catch their
                    // errors separately, so a logging failure does not block the click.
                    holder.selectorLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {

                            try {
                                if (sourceType.equalsIgnoreCase("prd_type"))
                                    AnalyticsTracker.getInstance().logEvent("prsltpge", model.getName());
                                else if (sourceType.equalsIgnoreCase("suppl_type"))
                                    AnalyticsTracker.getInstance().logEvent("srsltpge", model.getName());
                                else if (sourceType.equalsIgnoreCase("catpro"))
                                    AnalyticsTracker.getInstance().logEvent("catalogue_product", "filters_" + model.getName());
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            try {
                                JdMartUtils.log("Kiran here println filter click 112133" + model.getId());
                                callback.scrollToPosition2(position, viewType);
                            } catch (Exception ex) {

                            }

                        }
                    });
                }
            } else if (model.getListType().equals("1")) {
                String mcxId1 = "primaryFilterJson 3======" + model.getTitle() + " " + model.getListType();
                // Dropdown chips show an arrow and open their options in a bottom sheet. The title
                // can be rewritten to the label of the option that is currently applied.
                holder.arrowIcon.setVisibility(View.VISIBLE);
                holder.selectorLayout.setVisibility(View.VISIBLE);
                holder.chipsLayout.setVisibility(View.GONE);
                try {


                    // The title is rewritten only when the chip is enabled and selected. Otherwise
                    // the title chosen earlier stays.
                    if (!(model.getOptions() != null && model.getOptions().size() > 0 && model.getOptions().get(0).getEnabled() != null && model.getOptions().get(0).getEnabled().equals("0"))) {
                        if (model.isSelected()) {
                            if (model.getOptions() != null && model.getOptions().size() > 0) {
                                for (int i = 0; i < model.getOptions().size(); i++) {

                                    // show the label of the option that is currently applied
                                    if (callback != null && callback.buildFilterQuery(model, model.getOptions().get(i)).equalsIgnoreCase(model.getOptions().get(i).getValue())) {


                                        // The display name or title is set first, and the branches
                                        // below may replace it. When several options match, each
                                        // overwrites the title, so the last match wins.
                                        holder.title.setText(HomepageUtils.isNotEmpty(model.getDisplayName()) ? model.getDisplayName() : model.getTitle());

                                        // For Distance, an option whose name lacks "Within" goes
                                        // into the filter_distance string in place of "####",
                                        // using its display name or, if that is empty, its name.
                                        if (model.getFilterKey().equalsIgnoreCase("Distance") && !model.getOptions().get(i).getName().contains("Within")) {
                                            holder.title.setText(VectorApp.getInstance().getResources().getString(R.string.filter_distance).replace("####", HomepageUtils.isNotEmpty(model.getOptions().get(i).getDisplayName()) ? model.getOptions().get(i).getDisplayName() : model.getOptions().get(i).getName()));

                                        } else if (model.getFilterKey().equalsIgnoreCase("Rating")) {
                                            // For Rating, every option except "any rating" drops
                                            // its first eight characters and gets a suffix. A rest
                                            // longer than one character after trimming gets "+",
                                            // otherwise ".0+". A rest of "4.5" gives "4.5+" and
                                            // "4" gives "4.0+".
                                            if (!model.getOptions().get(i).getName().equalsIgnoreCase("any rating")) {
                                                String starValue = HomepageUtils.isNotEmpty(model.getOptions().get(i).getDisplayName()) ? model.getOptions().get(i).getDisplayName() : model.getOptions().get(i).getName();
                                                // A label shorter than eight characters throws here.
                                                // The catch below absorbs it and leaves the title
                                                // set just before.
                                                if (starValue.substring(8).trim().length() > 1) {
                                                    holder.title.setText(starValue.substring(8) + "+");
                                                } else {
                                                    holder.title.setText(starValue.substring(8) + ".0+");
                                                }

                                            } else {
                                                holder.title.setText(HomepageUtils.isNotEmpty(model.getOptions().get(i).getDisplayName()) ? model.getOptions().get(i).getDisplayName() : model.getOptions().get(i).getName());
                                            }

                                        } else {

                                            // An option named or valued "all" shows the filter's
                                            // own name instead of the option label.
                                            if ("all".equalsIgnoreCase(model.getOptions().get(i).getName()) || "all".equalsIgnoreCase(model.getOptions().get(i).getValue())) {
                                                holder.title.setText(model.getName());
                                            } else {

                                                holder.title.setText(HomepageUtils.isNotEmpty(model.getOptions().get(i).getDisplayName()) ? model.getOptions().get(i).getDisplayName() : model.getOptions().get(i).getName());
                                            }

                                        }

                                    }
                                }
                            }
                        }
                    }
                } catch (Exception e) {

                }
                // Uses the same enabled-flag test as above. A first option flagged "0" shows the
                // chip disabled, with no arrow and no listener.
                if (model.getOptions() != null && model.getOptions().size() > 0 && model.getOptions().get(0).getEnabled() != null && model.getOptions().get(0).getEnabled().equals("0")) {
                    holder.selectorLayout.setBackground(activity.getResources().getDrawable(R.drawable.transparent_black_bg));
                    holder.arrowIcon.setVisibility(View.GONE);

                    holder.title.setTextColor(Color.parseColor("#a0a7ac"));


                    holder.selectorLayout.setOnClickListener(null);
                } else {
                    // setSelectedPosition runs on every bind of a selected chip, so the host hears
                    // about it again whenever the row rebinds.
                    if (model.isSelected()) {
                        callback.setCurrentPage(position);
                        HomepageUtils.setImage(VectorApp.getInstance(), holder.arrowIcon, R.drawable.arrow_drop_down_black_24dp);
                    } else {
                        HomepageUtils.setImage(VectorApp.getInstance(), holder.arrowIcon, R.drawable.arrow_drop_down_black_24dp);
                    }
                    JdMartUtils.log("isselected value=>" + model.isSelected());
                    // Selected chips get the up arrow and the highlight colours, unselected ones
                    // the drop-down arrow and the default colours. Each bind sets both so recycled
                    // holders lose another chip's look.
                    if (model.isSelected()) {
                        JdMartUtils.log("isselected=>3");
                        holder.title.setVisibility(View.VISIBLE);
                        HomepageUtils.setImage(VectorApp.getInstance(), holder.arrowIcon, R.drawable.up_arrow_blue);
                        holder.selectorLayout.setBackground(activity.getResources().getDrawable(R.drawable.transparent_red_circular_bg));
                        holder.title.setTextColor(ContextCompat.getColor(VectorApp.getInstance(), R.color.justdial_color));
                    } else {
                        HomepageUtils.setImage(VectorApp.getInstance(), holder.arrowIcon, R.drawable.arrow_drop_down_black_24dp);
                        holder.selectorLayout.setBackground(activity.getResources().getDrawable(R.drawable.transparent_black_bg));
                        holder.title.setTextColor(ContextCompat.getColor(VectorApp.getInstance(), R.color.jdblack));
                    }

                    // A tap logs the filter name through the callback and to analytics, then opens
                    // the options sheet anchored at the tapped view. Any failure leaves the tap
                    // without effect.
                    holder.selectorLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {

                            try {
                                callback.onError(model.getName());
                                try {
                                    if (sourceType.equalsIgnoreCase("prd_type"))
                                        AnalyticsTracker.getInstance().logEvent("prsltpge", model.getName());
                                    else if (sourceType.equalsIgnoreCase("suppl_type"))
                                        AnalyticsTracker.getInstance().logEvent("srsltpge", model.getName());
                                    else if (sourceType.equalsIgnoreCase("catpro"))
                                        AnalyticsTracker.getInstance().logEvent("catalogue_product", model.getName());
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                showFilterSheet(model, holder, position, view);
                            } catch (Exception ex) {

                            }
                        }
                    });
                }
            }
            else {
                // All other list types are action chips without an arrow, including the "1000"
                // chip that opens the full filter screen.
                holder.arrowIcon.setVisibility(View.GONE);
                holder.selectorLayout.setVisibility(View.VISIBLE);
                try {
                    // In this branch a disabled chip gets the highlighted background, a fixed
                    // literal text colour and no listener.
                    if (model.getOptions() != null && model.getOptions().size() > 0 && model.getOptions().get(0).getEnabled() != null && model.getOptions().get(0).getEnabled().equals("0")) {
                        JdMartUtils.log("isselected=>4");
                        holder.selectorLayout.setBackground(activity.getResources().getDrawable(R.drawable.transparent_red_circular_bg));
                        holder.arrowIcon.setVisibility(View.GONE);

                        holder.title.setTextColor(Color.parseColor("#a0a7ac"));


                        holder.selectorLayout.setOnClickListener(null);
                    } else {
                        // The default background is set first; the selected path below replaces it
                        // with the highlighted one.
                        holder.selectorLayout.setBackground(activity.getResources().getDrawable(R.drawable.transparent_black_bg));

                        if (model.isSelected()) {
                            callback.setCurrentPage(position);
                            HomepageUtils.setImage(VectorApp.getInstance(), holder.arrowIcon, R.drawable.arrow_drop_down_black_24dp);
                        } else {
                            HomepageUtils.setImage(VectorApp.getInstance(), holder.arrowIcon, R.drawable.arrow_drop_down_black_24dp);
                        }
                        if (model.isSelected()) {
                            holder.title.setVisibility(View.VISIBLE);
                            JdMartUtils.log("isselected5=>");
                            HomepageUtils.setImage(VectorApp.getInstance(), holder.arrowIcon, R.drawable.up_arrow_blue);
                            holder.selectorLayout.setBackground(activity.getResources().getDrawable(R.drawable.transparent_red_circular_bg));
                            holder.title.setTextColor(ContextCompat.getColor(VectorApp.getInstance(), R.color.justdial_color));
                        } else {
                            // the first chip of the "1000" filter is drawn as an icon only
                            if (position == 0 && "1000".equalsIgnoreCase(model.getId()) && callback instanceof JdMartResultFragment && ((JdMartResultFragment) callback).isNoFilterApplied()) {
                                JdMartUtils.log("filter blue icon is getting changed");
                                // The name test is case-sensitive. Only "Filter" gets the enabled
                                // icon on the highlighted background; other names get the plain
                                // icon on the default background.
                                if (model.getName().equals("Filter")) {
                                    holder.title.setVisibility(View.GONE);
                                    holder.arrowIcon.setVisibility(View.GONE);
                                    holder.filterIcon.setVisibility(View.VISIBLE);
                                    holder.filterIcon.setImageDrawable(ContextCompat
                                            .getDrawable(activity, R.drawable.enable_filter_icon_1));
                                    holder.selectorLayout.setBackground(ContextCompat
                                            .getDrawable(activity, R.drawable.transparent_red_circular_bg));

                                } else {
                                    holder.title.setVisibility(View.GONE);
                                    holder.arrowIcon.setVisibility(View.GONE);
                                    holder.filterIcon.setVisibility(View.VISIBLE);
                                    holder.filterIcon.setImageDrawable(ContextCompat
                                            .getDrawable(activity, R.drawable.filter_icon_1));
                                    holder.selectorLayout.setBackground(ContextCompat
                                            .getDrawable(activity, R.drawable.transparent_black_bg));
                                }
                            } else if (position == 0 && "1000".equalsIgnoreCase(model.getId()) && callback instanceof ResultFragment && ((ResultFragment) callback).isNoFilterApplied()) {
                                JdMartUtils.log("filter blue");
                                if (model.getName().equals("Filter")) {
                                    holder.title.setVisibility(View.GONE);
                                    holder.arrowIcon.setVisibility(View.GONE);
                                    holder.filterIcon.setVisibility(View.VISIBLE);
                                    holder.filterIcon.setImageDrawable(ContextCompat
                                            .getDrawable(activity, R.drawable.enable_filter_icon_1));
                                    holder.selectorLayout.setBackground(ContextCompat
                                            .getDrawable(activity, R.drawable.transparent_red_circular_bg));

                                } else {
                                    holder.title.setVisibility(View.GONE);
                                    holder.arrowIcon.setVisibility(View.GONE);
                                    holder.filterIcon.setVisibility(View.VISIBLE);
                                    holder.filterIcon.setImageDrawable(ContextCompat
                                            .getDrawable(activity, R.drawable.filter_icon_1));
                                    holder.selectorLayout.setBackground(ContextCompat
                                            .getDrawable(activity, R.drawable.transparent_black_bg));
                                }
                            } else if (position == 0){
                                holder.title.setVisibility(View.GONE);
                                holder.arrowIcon.setVisibility(View.GONE);
                                holder.filterIcon.setVisibility(View.VISIBLE);
                                holder.filterIcon.setImageDrawable(ContextCompat
                                        .getDrawable(activity, R.drawable.filter_icon_1));
                                holder.selectorLayout.setBackground(ContextCompat
                                        .getDrawable(activity, R.drawable.transparent_black_bg));
                            }
                        }
                        holder.selectorLayout.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {

                                // Any exception in this handler ends the tap silently. That
                                // includes a failed cast when the activity is not a
                                // FragmentActivity.
                                try {
                                    JdMartUtils.log("Kiran here println filter click " + model.getId());

                                    // the "1000" filter opens the full filter screen, the others apply directly
                                    if ("1000".equalsIgnoreCase(model.getId())) {
                                        try {

                                            AnalyticsTracker.getInstance().logEvent("rsltPg_android", "SFilter");
                                        } catch (Exception e) {

                                        }
                                        FragmentTransaction ft = ((FragmentActivity)activity).getSupportFragmentManager().beginTransaction();
                                        Fragment prev = ((FragmentActivity)activity).getSupportFragmentManager().findFragmentByTag("topicdialog");
                                        if (prev != null) ft.remove(prev);
                                        ft.addToBackStack(null);
                                        try {

                                            // The interaction event carries the host's searchQuery
                                            // only when setFragment supplied a
                                            // JdMartResultFragment or a ResultFragment. Otherwise
                                            // interaction_text is left out.
                                            Bundle params = new Bundle();
                                            params.putString("interaction_header", "filter");
                                            params.putString("interaction_type", "filter");
                                            if(fragment instanceof JdMartResultFragment)
                                                params.putString("interaction_text", ((JdMartResultFragment)fragment).searchQuery);
                                            else if(fragment instanceof ResultFragment)
                                                params.putString("interaction_text", ((ResultFragment)fragment).searchQuery);
                                            AnalyticsEvents.trackEvent("list_page_interaction",params);

                                        } catch (Exception e) {
                                            JdMartUtils.log("Primary Adapter::"+e.toString());
                                        }

                                        ResultFilterFragment dialogFragment = new ResultFilterFragment();
                                        Bundle args = new Bundle();
                                        // The filter screen gets its city and search text from the
                                        // callback. The page type entry, keyed by
                                        // AnalyticsEvents.getPageType, is added only for those two
                                        // fragment types.
                                        args.putString("CITY", callback.getMessage());
                                        args.putString("SEARCH", callback.getTitleText());
                                        if(fragment instanceof JdMartResultFragment)
                                            args.putString(AnalyticsEvents.getPageType(), DeepLinkRouter.PRSL_PAGE_TAG);
                                        else if(fragment instanceof ResultFragment)
                                            args.putString(AnalyticsEvents.getPageType(), AnalyticsEvents.getB2bResultsPage());
                                        // The state passed depends on the callback's type. A
                                        // JdMartResultFragment also sends selectedMap and
                                        // incomingsfilter, while a ResultFragment sends
                                        // isSupplier=true. For any other type, filter_opened is
                                        // not logged and none of these maps are sent.
                                        try {
                                            if (callback instanceof JdMartResultFragment && !(callback instanceof ResultFragment)) {
                                                args.putSerializable("baseSelectedMap", ((JdMartResultFragment) callback).getBrandFilterSelections());
                                                args.putSerializable("selectedMap", ((JdMartResultFragment) callback).getMultiFilterSelections());
                                                args.putSerializable("incomingsfilter", ((JdMartResultFragment) callback).getSffilterCopy());
                                                args.putString("filterSelectedCity", ((JdMartResultFragment) callback).getCityFilterValue());
                                                args.putString("filterAllJson", ((JdMartResultFragment) callback).getCachedLocation());
                                                args.putString("minOrderQuantity", ((JdMartResultFragment) callback).getSelectedFilterText());
                                                callback.onError("filter_opened");
                                            } else if (callback instanceof ResultFragment) {
                                                args.putSerializable("baseSelectedMap", ((ResultFragment) callback).getBrandFilterSelections());
                                                args.putString("filterSelectedCity", ((ResultFragment) callback).getCityFilterValue());
                                                args.putString("filterAllJson", ((ResultFragment) callback).getCachedLocation());
                                                args.putString("minOrderQuantity", ((ResultFragment) callback).getSelectedFilterText());
                                                args.putBoolean("isSupplier", true);
                                                callback.onError("filter_opened");
                                            }
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                        dialogFragment.setStyle(DialogFragment.STYLE_NORMAL, R.style.AppTheme);
                                        dialogFragment.setArguments(args);
                                        // The filter screen gets the same FilterCallbacks object
                                        // that this row reports to.
                                        dialogFragment.setCallback(callback);
                                        dialogFragment.show(ft, "topicdialog");

                                    }
                                    else
                                        callback.scrollToPosition2(position, viewType);
                                } catch (Exception ex) {

                                }

                            }
                        });
                    }
                } catch (Exception ex) {

                }
                // Runs on every bind, even when an exception above cut the styling short.
                holder.extraLayout.setVisibility(View.GONE);
            }


        }



    }

    /** An option of the open sheet was tapped: the sheet closes. */
    @Override
    public void close() {
        dismissSheet();
    }

    /**
     * Closes the sheet from the last showFilterSheet call, if there is one. It does nothing when
     * no sheet was opened and ignores any error while dismissing.
     */
    public void dismissSheet() {
        try {
            if (bottomSheet != null) {
                bottomSheet.dismiss();
            }
        } catch (Exception e) {
        }
    }

    /**
     * Used only to pick the interaction text and page type for the filter screen. The handlers
     * read the field when tapped, so setting it after binding still takes effect.
     */
    public void setFragment(Fragment fragment) {
        this.fragment = fragment;
    }

    public void setFilterChangeListener(JdMartMarker listener) {
    }

    /**
     * Changes the layout mode without rebinding. Only new holders and later taps read the field,
     * so call notifyDataSetChanged if the existing toggle icons must follow.
     */
    public void setViewType(int viewType) {
        this.viewType = viewType;
    }

    /**
     * An inner class, so its constructor can read the adapter's viewType and draw the matching
     * toggle icon on holders created after a layout switch.
     */
    class FilterViewHolder extends RecyclerView.ViewHolder{
        LinearLayout selectorLayout;
        LinearLayout chipsLayout;
        LinearLayout extraLayout;
        TextView title;
        AppCompatImageView viewToggleIcon, arrowIcon, filterIcon;
        public FilterViewHolder(View v){
            super(v);

            // Views are looked up once per holder. The bind code expects every one of these ids to
            // exist in the chip layout.
            title = (TextView) v.findViewById(R.id.tvFilterItemTitle);
            ImageView typeImage = (ImageView) v.findViewById(R.id.ivExpandIcon);
            selectorLayout = v.findViewById(R.id.selectorlayout);
            chipsLayout = v.findViewById(R.id.chipsLayout);
            extraLayout = v.findViewById(R.id.chipsLayout1);
            viewToggleIcon = (AppCompatImageView) v.findViewById(R.id.viewTypeToggleIcon);
            filterIcon = (AppCompatImageView) v.findViewById(R.id.items_ivCatLogo);

            // Only the starting icon. onViewChangeClick replaces it on the tapped holder when the
            // layout changes.
            if (viewType == 1) {
                HomepageUtils.setImage(VectorApp.getInstance(), viewToggleIcon, R.drawable.grid_icon_blue_round);
            } else {
                HomepageUtils.setImage(VectorApp.getInstance(), viewToggleIcon, R.drawable.ic_view_grid);
            }
            arrowIcon = (AppCompatImageView) v.findViewById(R.id.arrow_icon);
        }
    }
}
