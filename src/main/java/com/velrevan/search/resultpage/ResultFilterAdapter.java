/*
 * Binds a list of secondary result-page filter models to header rows in a RecyclerView. Each row's
 * title, colors, icons and tap action are chosen from the model's display text, header text and
 * hint. Taps go to the FilterCallbacks listener: most rows call scrollToPosition2, header-"1" rows
 * open a popup of sub-filter options built by showOptionPopup, and option taps call setItemState.
 * Selection is read either from the listener's getItemCount2 (hint "0", one choice) or from each
 * sub-filter's own isSelected flag. The fields sortMode, toggleIndex, filterModeEnabled and
 * positions are shared by the holder constructor, the view-type toggles and every click that
 * forwards sortMode.
 */
package com.velrevan.search.resultpage;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Point;
import android.os.Build;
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
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.BitmapRequestBuilder;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.example.zhouwei.library.CustomPopWindow;
import com.velrevan.search.R;
import com.velrevan.search.VectorApp;
import com.velrevan.search.b2b.AllIndiaB2bFilterFragment;
import com.velrevan.search.eraserMap.controller.MainActivity;
import com.velrevan.search.homepage.HomepageUtils;
import com.velrevan.search.newvoice.DebugLog;

import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Locale;

/**
 * Every row uses view type 1 and FilterViewHolder. The adapter keeps no per-row state, so each
 * bind rebuilds the row from the item list, the listener and the shared sort fields below.
 */
public class ResultFilterAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Used to load drawables, inflate popup layouts and host the All India dialog, which is shown
     * only when this is an AppCompatActivity or FragmentActivity. Also picks the popup branch when
     * it is a MainActivity.
     */
    private Activity activity;
    /**
     * Indexed directly by adapter position in onBindViewHolder and sized by getItemCount, so it
     * must be non-null. setItems swaps the reference.
     */
    private ArrayList<ResultPageSecondaryFilterModel> items;
    /**
     * Pixel edge used to resize every sub-filter icon loaded through Glide in bindOptions. Both
     * width and height get this value.
     */
    private int iconSize;
    /**
     * Source of truth for selection and navigation. getItemCount2(position) gives the chosen index
     * for single-choice filters, setItemState records option taps, scrollToPosition2 receives row
     * taps along with sortMode, and getCategoryName, getSelectedFilter and getSubtitle feed titles
     * and highlight state.
     */
    private FilterCallbacks listener;
    /**
     * Index into positions that the next view-type tap reads. It starts at 1 and flips between 1
     * and 0 on each tap, but only while positions has fewer than three entries.
     */
    private int toggleIndex = 1;
    /**
     * Current view mode. It is passed to every scrollToPosition2 call and to the All India
     * dialog's bundle, and it picks the sort icon. setViewType writes it directly, and it is also
     * written by the two toggle methods.
     */
    private int sortMode = 0;
    /**
     * In the shown code only enableFilterMode writes this, and only to true. It switches which
     * icon pair the sort icon uses and which rows show that icon.
     */
    private boolean filterModeEnabled = false;
    /**
     * Labels used in place of sub-filter text for the first five options of a "price" filter,
     * chosen by option index. Index 0 gets one symbol and index 4 gets five. Options beyond the
     * fifth fall back to badge or description text.
     */
    private String[] priceSymbols = new String[]{"₹", "₹₹", "₹₹₹", "₹₹₹₹", "₹₹₹₹₹"};
    /**
     * Values the view-type toggles copy into sortMode. Its size also decides whether the sort icon
     * is shown on row 0 and whether toggling reads from it at all.
     */
    private ArrayList<Integer> positions;

    private LayoutInflater inflater;
    /**
     * Holds the popup most recently built by showOptionPopup, so the option rows inside it can
     * call dissmiss() on it when tapped. It is null until the first popup has been built.
     */
    CustomPopWindow popupWindow;
    /**
     * Stores the collaborators and computes iconSize. Nothing here binds views; each row is filled
     * later in onBindViewHolder.
     */
    public ResultFilterAdapter(Activity activity, ArrayList<ResultPageSecondaryFilterModel> items, RecyclerView recyclerView, FilterCallbacks listener, ArrayList<Integer> positions) {
        this.activity = activity;
        this.items = items;
        this.inflater=LayoutInflater.from(activity);
        this.listener = listener;
        // Converts 12dp to pixels with the application's display density, truncating. For example,
        // density 3.0 gives 36 and density 1.5 gives 18.
        iconSize = (int) (12 * VectorApp.getInstance().getResources().getDisplayMetrics().density);
        VectorApp.getInstance().getResources().getDimensionPixelOffset(R.dimen.dimen_18dp);
        ContextCompat.getColor(this.activity, R.color.white);
        VectorApp.getInstance().getResources().getDimensionPixelOffset(R.dimen.dimen_4dp);
        this.positions = positions;


        VectorApp.getInstance().getResources().getDimensionPixelSize(R.dimen.dimen_12dp);


        VectorApp.getInstance().getResources().getDimensionPixelSize(R.dimen.dimen_6sp);


        VectorApp.getInstance().getResources().getDimensionPixelOffset(R.dimen.dimen_8sp);

    }

    /**
     * Holds the views of one item_filter_header row. The sort icon's image is picked once here
     * from filterModeEnabled and sortMode as they are when the holder is created, so later changes
     * reach recycled holders only through the toggle methods.
     */
    class FilterViewHolder extends RecyclerView.ViewHolder {
        LinearLayout filterContainer, optionsContainer, extraContainer;
        TextView titleView;
        AppCompatImageView leftIcon, rightIcon, sortIcon, badgeIcon;

        public FilterViewHolder(View itemView) {
            super(itemView);

            // The left_icon lookup below is kept in a local only, while the leftIcon field comes
            // from R.id.lffe, which is the view the bind code hides.
            titleView = itemView.findViewById(R.id.filter_title);
            ImageView leftIcon1 = itemView.findViewById(R.id.left_icon);
            filterContainer = itemView.findViewById(R.id.filter_container);
            optionsContainer = itemView.findViewById(R.id.options_container);
            extraContainer = itemView.findViewById(R.id.extra_container);
            leftIcon = itemView.findViewById(R.id.lffe);
            rightIcon = itemView.findViewById(R.id.right_icon);
            sortIcon = itemView.findViewById(R.id.sort_icon);

            // Four-way icon choice. Filter mode with sortMode 1 gives ic_filter_list_enable_icon,
            // filter mode otherwise gives ic_filter_list_enabled, normal mode with sortMode 1
            // gives ic_filter_grid_enable_icon, and anything else gives ic_noun_view_non_enabled.
            if (filterModeEnabled) {
                if (sortMode == 1) {
                    HomepageUtils.setImageResourceCompat(VectorApp.getInstance(), sortIcon, R.drawable.ic_filter_list_enable_icon);
                } else {
                    HomepageUtils.setImageResourceCompat(VectorApp.getInstance(), sortIcon, R.drawable.ic_filter_list_enabled);

                }
            } else {
                if (sortMode == 1) {
                    HomepageUtils.setImageResourceCompat(VectorApp.getInstance(), sortIcon, R.drawable.ic_filter_grid_enable_icon);
                } else {
                    HomepageUtils.setImageResourceCompat(VectorApp.getInstance(), sortIcon, R.drawable.ic_noun_view_non_enabled);
                }
            }
            badgeIcon = itemView.findViewById(R.id.badge_icon);
        }
    }

    /**
     * Replaces the list reference only. getItemCount and binding read the new list from then on,
     * but the method triggers no refresh itself.
     */
    public void setItems(ArrayList<ResultPageSecondaryFilterModel> items) {
        this.items = items;
    }

    /**
     * Throws if items is null; an empty list yields zero rows.
     */
    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * getItemViewType always returns 1, so the inflate branch is the path taken for every row. The
     * header layout is inflated with the parent for layout params but is not attached.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == 1) {
            View view = inflater.inflate(R.layout.item_filter_header, parent, false);
            return new FilterViewHolder(view);
        }
        return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof FilterViewHolder) {
            final FilterViewHolder filterHolder = (FilterViewHolder) holder;
            ResultPageSecondaryFilterModel filterModel = items.get(position);
            String toast;
            try {
                // Row 0 in normal mode gets the sort-order handler. Any exception here, for
                // example from a null positions list, is swallowed and leaves the icon's
                // visibility as it was.
                if (position == 0 && !filterModeEnabled) {
                    if (positions.size() > 1) {
                        filterHolder.sortIcon.setVisibility(View.VISIBLE);
                    } else {
                        filterHolder.sortIcon.setVisibility(View.GONE);
                    }
                    toast = "primaryFilterJson 1======" + filterModel.getName() + " " + positions.size();

                    // Wires cycleSortOrder for row 0. The visibility call that follows leaves the
                    // icon GONE whichever way the size check went, so in normal mode the icon
                    // shows only if a "view type" row sets it visible.
                    filterHolder.sortIcon.setOnClickListener(view ->
                              cycleSortOrder(filterHolder, view)
                            );
                    filterHolder.sortIcon.setVisibility(View.GONE);

                } else {
                    filterHolder.sortIcon.setVisibility(View.GONE);
                }
            } catch (Exception ignored) {
            }

            // In filter mode only a "view type" row shows the sort icon, which overrides whatever
            // the block above decided.
            if (filterModeEnabled) {
                if ("view type".equalsIgnoreCase(filterModel.getDisplayText())) {
                    filterHolder.sortIcon.setVisibility(View.VISIBLE);
                } else {
                    filterHolder.sortIcon.setVisibility(View.GONE);
                }
            }
            // Options start hidden on every bind because holders are recycled. Only the header-"1"
            // branch makes them visible again, through bindOptions.
            filterHolder.optionsContainer.setVisibility(View.GONE);

            // A "view type" row has no filter pill. Its sort icon instead toggles the view mode,
            // replacing any cycleSortOrder listener set above for row 0.
            if ("view type".equalsIgnoreCase(filterModel.getDisplayText())) {
                filterHolder.filterContainer.setVisibility(View.GONE);
                filterHolder.sortIcon.setOnClickListener(view ->
                        toggleViewType(filterHolder, view)
                );
            } else if (filterModel.getDisplayText().equalsIgnoreCase("check-in")) {
                filterHolder.optionsContainer.removeAllViews();
                filterHolder.optionsContainer.setVisibility(View.GONE);
                // Check-in rows show the category and the current filter from the listener, joined
                // as "category - filter".
                filterHolder.titleView.setText(listener.getCategoryName() + " - " + listener.getSelectedFilter());
            } else if(filterModel.getDisplayText().equalsIgnoreCase("Coverage")){

                // Coverage takes its title from the first sub-filter's description, else from its
                // badge. If both are blank, or there are no sub-filters, setText is not called and
                // the recycled TextView keeps its previous text.
                if(filterModel.getSubFilters() != null && filterModel.getSubFilters().size()>0){
                    if(filterModel.getSubFilters().get(0).getDescription() != null && filterModel.getSubFilters().get(0).getDescription().trim().length()>0)
                    filterHolder.titleView.setText(filterModel.getSubFilters().get(0).getDescription());
                    else if(filterModel.getSubFilters().get(0).getBadge() != null && filterModel.getSubFilters().get(0).getBadge().trim().length()>0)
                        filterHolder.titleView.setText(filterModel.getSubFilters().get(0).getBadge());
                }

            }else if (filterModel.getTag() != null && !filterModel.getTag().trim().isEmpty()) {
                // Prefers a non-blank tag over the name. For example, tag "Top Rated" with name
                // "rating" shows "Top Rated".
                filterHolder.titleView.setText(filterModel.getTag());
            } else {
                filterHolder.titleView.setText(filterModel.getName());
            }



            // Hidden on every bind. None of the later branches show it again.
            filterHolder.leftIcon.setVisibility(View.GONE);

            // From here the display text picks the styling branch. The "Filter" match is
            // case-sensitive, unlike the other checks.
            if (!"view type".equalsIgnoreCase(filterModel.getDisplayText())) {
                if (filterModel.getDisplayText().equals("Filter")) {
                    filterHolder.badgeIcon.setVisibility(View.GONE);
                    filterHolder.rightIcon.setVisibility(View.GONE);
                    filterHolder.filterContainer.setVisibility(View.VISIBLE);
                    filterHolder.optionsContainer.removeAllViews();
                    filterHolder.optionsContainer.setVisibility(View.GONE);
                    filterHolder.leftIcon.setVisibility(View.GONE);
                    // Resets the title even though the first chain already chose one, so a
                    // "Filter" row always shows its tag or name.
                    if (filterModel.getTag() != null && !filterModel.getTag().trim().isEmpty()) {
                        filterHolder.titleView.setText(filterModel.getTag());
                    } else {
                        filterHolder.titleView.setText(filterModel.getName());
                    }
                    // A non-blank subtitle from the listener marks the Filter row as active: a
                    // bordered background, the primary down arrow and green text. The arrow image
                    // is set, but the arrow stays GONE from the line above.
                    if (listener.getSubtitle() != null && listener.getSubtitle().trim().length() > 0) {
                        filterHolder.filterContainer.setBackground(ContextCompat.getDrawable(activity, R.drawable.ic_bg_border_secondary_fill_normal));
                        HomepageUtils.setImageResourceCompat(VectorApp.getInstance(), filterHolder.rightIcon, R.drawable.ic_down_arrow_primary);
                        filterHolder.titleView.setTextColor(ContextCompat.getColor(VectorApp.getInstance(), R.color.green));
                        filterHolder.extraContainer.setVisibility(View.GONE);
                    } else {
                        HomepageUtils.setImageResourceCompat(VectorApp.getInstance(), filterHolder.rightIcon, R.drawable.ic_down_arrow_secondary);
                        filterHolder.filterContainer.setBackground(ContextCompat.getDrawable(activity, R.drawable.ic_bg_grey_ffe_979797));
                        filterHolder.titleView.setTextColor(ContextCompat.getColor(VectorApp.getInstance(), R.color.primary_content_default));
                    }
                    // Captures the bound position, so the listener receives the index this row had
                    // at bind time. The current sortMode is read when the row is tapped.
                    filterHolder.filterContainer.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            try {
                                // Any exception thrown by the listener is swallowed, and the tap
                                // then has no visible effect.
                                listener.scrollToPosition2(position, sortMode);
                            } catch (Exception e) {

                            }

                        }
                    });
                } else if (filterModel.getDisplayText().equalsIgnoreCase("check-in")) {
                    // Check-in rows always use the active look, with no selection check, and
                    // tapping them scrolls like a Filter row.
                    filterHolder.badgeIcon.setVisibility(View.GONE);
                    filterHolder.rightIcon.setVisibility(View.GONE);
                    filterHolder.filterContainer.setVisibility(View.VISIBLE);
                    filterHolder.optionsContainer.removeAllViews();
                    filterHolder.optionsContainer.setVisibility(View.GONE);
                    filterHolder.filterContainer.setBackground(ContextCompat.getDrawable(activity, R.drawable.ic_bg_border_secondary_fill_normal));
                    filterHolder.titleView.setTextColor(ContextCompat.getColor(VectorApp.getInstance(), R.color.green));
                    filterHolder.extraContainer.setVisibility(View.GONE);
                    filterHolder.filterContainer.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            try {
                                listener.scrollToPosition2(position, sortMode);
                            } catch (Exception e) {

                            }

                        }
                    });
                } else if (filterModel.getDisplayText().equalsIgnoreCase("All India")) {
                    // The selected look uses the primary pin, a bordered background and green
                    // text. The title becomes the model's search text when that text is non-empty,
                    // so getSearchText must be non-null for selected All India rows.
                    if (filterModel.isSelected()) {
                        HomepageUtils.setImageResourceCompat(VectorApp.getInstance(), filterHolder.badgeIcon, R.drawable.ic_pin_primary);
                        filterHolder.filterContainer.setBackground(ContextCompat.getDrawable(activity, R.drawable.ic_bg_border_secondary_fill_normal));
                        filterHolder.titleView.setTextColor(ContextCompat.getColor(VectorApp.getInstance(), R.color.green));
                        if (filterModel.getSearchText().length() > 0) {
                            filterHolder.titleView.setText(filterModel.getSearchText());
                        }
                    } else {
                        HomepageUtils.setImageResourceCompat(VectorApp.getInstance(), filterHolder.badgeIcon, R.drawable.ic_pin_secondary);
                        filterHolder.filterContainer.setBackground(ContextCompat.getDrawable(activity, R.drawable.ic_bg_grey_ffe_979797));
                        filterHolder.titleView.setTextColor(ContextCompat.getColor(VectorApp.getInstance(), R.color.primary_content_default));
                        // The unselected look always resets the title to the literal "All India",
                        // overriding the title from the first chain.
                        filterHolder.titleView.setText("All India");

                    }
                    // Opens the city selection dialog wired to the same listener, so the dialog
                    // reports back through FilterCallbacks.
                    filterHolder.filterContainer.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            try {
                                AllIndiaB2bFilterFragment cityDialog = new AllIndiaB2bFilterFragment();
                                cityDialog.setFilterCallbacks(listener);
                                Bundle bundle = new Bundle();
                                bundle.putInt("position", position);
                                bundle.putInt("viewtype", sortMode);
                                // A fragment manager is needed to show the dialog. If the activity
                                // is neither type, the tap does nothing.
                                if(activity != null && activity instanceof AppCompatActivity){
                                    cityDialog.show(((AppCompatActivity)activity).getSupportFragmentManager(), "cityselectiondialog");
                                } else if(activity != null && activity instanceof FragmentActivity){
                                    cityDialog.show(((FragmentActivity)activity).getSupportFragmentManager(), "cityselectiondialog");
                                }
                            } catch (Exception e) {

                            }

                        }
                    });
                } else if (filterModel.isSelected() && filterModel.getHeaderText().equals("0")) {
                    // Reached only by selected rows whose header text is "0". getHeaderText must
                    // be non-null from this branch on. The row has no inline options and no right
                    // arrow.
                    toast = "primaryFilterJson 2======" + filterModel.getName();
                    filterHolder.badgeIcon.setVisibility(View.GONE);
                    filterHolder.rightIcon.setVisibility(View.GONE);
                    filterHolder.filterContainer.setVisibility(View.VISIBLE);
                    filterHolder.optionsContainer.removeAllViews();
                    filterHolder.optionsContainer.setVisibility(View.GONE);

                    filterHolder.titleView.setTextColor(ContextCompat.getColor(VectorApp.getInstance(), R.color.green));
                    filterHolder.extraContainer.setVisibility(View.GONE);

                    // A first sub-filter keyed "0" shows the filter as disabled
                    if (filterModel.getSubFilters() != null && filterModel.getSubFilters().size() > 0 && filterModel.getSubFilters().get(0).getFilterKey() != null && filterModel.getSubFilters().get(0).getFilterKey().equals("0")) {
                        // A disabled row gets a grey background and the fixed parsed color, and
                        // its click listener is cleared, so tapping it does nothing.
                        filterHolder.filterContainer.setBackground(activity.getResources().getDrawable(R.drawable.ic_bg_grey_1dp));
                        filterHolder.badgeIcon.setVisibility(View.GONE);
                        filterHolder.titleView.setTextColor(Color.parseColor("#a0a7ac"));
                        filterHolder.filterContainer.setOnClickListener(null);
                    } else {
                        filterHolder.filterContainer.setBackground(ContextCompat.getDrawable(activity, R.drawable.ic_bg_border_secondary_fill_normal));
                        // Because this branch requires isSelected, each bind reports this row to
                        // setCurrentPage and gives it the primary pin and green styling.
                        if (filterModel.isSelected()) {
                            listener.setCurrentPage(position);
                            HomepageUtils.setImageResourceCompat(VectorApp.getInstance(), filterHolder.badgeIcon, R.drawable.ic_pin_primary);
                        } else {
                            HomepageUtils.setImageResourceCompat(VectorApp.getInstance(), filterHolder.badgeIcon, R.drawable.ic_pin_secondary);
                        }
                        if (filterModel.isSelected()) {
                            HomepageUtils.setImageResourceCompat(VectorApp.getInstance(), filterHolder.badgeIcon, R.drawable.ic_pin_primary);
                            filterHolder.filterContainer.setBackground(ContextCompat.getDrawable(activity, R.drawable.ic_bg_border_secondary_fill_normal));
                            filterHolder.titleView.setTextColor(ContextCompat.getColor(VectorApp.getInstance(), R.color.green));
                        } else {
                            HomepageUtils.setImageResourceCompat(VectorApp.getInstance(), filterHolder.badgeIcon, R.drawable.ic_pin_secondary);
                            filterHolder.filterContainer.setBackground(ContextCompat.getDrawable(activity, R.drawable.ic_bg_grey_ffe_979797));
                            filterHolder.titleView.setTextColor(ContextCompat.getColor(VectorApp.getInstance(), R.color.primary_content_default));

                        }

                        // A tap records the current time against the display text through
                        // handleTimestamp, then asks the listener to scroll to this row with the
                        // current sortMode.
                        filterHolder.filterContainer.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                try {
                                    // Wrapping the millis in a Timestamp and calling getTime
                                    // returns the same value, so handleTimestamp receives the
                                    // current epoch millis.
                                    Long tsLong = System.currentTimeMillis();
                                    Timestamp ts = new Timestamp(tsLong);
                                    HomepageUtils.handleTimestamp(filterModel.getDisplayText(), ts.getTime());
                                    listener.scrollToPosition2(position, sortMode);
                                } catch (Exception e) {

                                }
                            }
                        });
                    }
                } else if (filterModel.getHeaderText().equals("1")) {
                    // Header "1" rows are drop-down filters. They show inline options through
                    // bindOptions, a badge, and a title built from the chosen option.
                    toast = "primaryFilterJson 3======" + filterModel.getName();
                    filterHolder.badgeIcon.setVisibility(View.VISIBLE);
                    filterHolder.rightIcon.setVisibility(View.GONE);
                    filterHolder.filterContainer.setVisibility(View.VISIBLE);
                    filterHolder.optionsContainer.setVisibility(View.VISIBLE);
                    // Called before the guard below, so getSubFilters must be non-null for every
                    // header-"1" row, or bindOptions throws outside any try.
                    bindOptions(filterModel, filterHolder, position);
                    try {
                        // The title is rewritten only for enabled, selected filters. It takes the
                        // sub-filter at the index the listener reports as chosen.
                        if (((filterModel.getSubFilters() != null) && (filterModel.getSubFilters().size() > 0) && (filterModel.getSubFilters().get(0).getFilterKey() != null) && filterModel.getSubFilters().get(0).getFilterKey().equals("0")) == false) {
                            if (filterModel.isSelected()) {
                                if (filterModel.getSubFilters() != null && filterModel.getSubFilters().size() > 0) {
                                    for (int i = 0; i < filterModel.getSubFilters().size(); i++) {
                                        // Title shows the currently selected option
                                        if (listener != null && listener.getItemCount2(position) == i) {
                                            // The tag or name set here is the fallback. The
                                            // icon-name checks below replace it with text from the
                                            // chosen option.
                                            filterHolder.titleView.setText(HomepageUtils.isNonEmpty(filterModel.getTag()) ? filterModel.getTag() : filterModel.getName());
                                            // A distance option whose description lacks "Within"
                                            // is wrapped in the homepage_within_labe string. Its
                                            // "####" placeholder is replaced by the option's
                                            // badge, or its description when the badge is empty.
                                            if (filterModel.getIconName().equalsIgnoreCase("Distance") && !filterModel.getSubFilters().get(i).getDescription().contains("Within")) {

                                                filterHolder.titleView.setText(VectorApp.getInstance().getResources().getString(R.string.homepage_within_labe).replace("####", HomepageUtils.isNonEmpty(filterModel.getSubFilters().get(i).getBadge()) ? filterModel.getSubFilters().get(i).getBadge() : filterModel.getSubFilters().get(i).getDescription()));
                                            } else if (filterModel.getIconName().equalsIgnoreCase("Rating")) {
                                                // Rating text is cut after its first eight
                                                // characters and then suffixed. A remainder of "4"
                                                // (length 1) becomes "4.0+", and "3.5" becomes
                                                // "3.5+". Text shorter than eight characters throws
                                                // and is swallowed by the enclosing try, so the
                                                // fallback title stays.
                                                if (!filterModel.getSubFilters().get(i).getDescription().equalsIgnoreCase("any rating")) {
                                                    String txt = "";
                                                    txt = HomepageUtils.isNonEmpty(filterModel.getSubFilters().get(i).getBadge()) ? filterModel.getSubFilters().get(i).getBadge() : filterModel.getSubFilters().get(i).getDescription();
                                                    if (txt.substring(8).trim().length() > 1) {
                                                        filterHolder.titleView.setText(txt.substring(8) + "+");
                                                    } else {
                                                        filterHolder.titleView.setText(txt.substring(8) + ".0+");
                                                    }
                                                } else {
                                                    // The "any rating" option is shown as-is, using the
                                                    // badge first and then the description.
                                                    filterHolder.titleView.setText(HomepageUtils.isNonEmpty(filterModel.getSubFilters().get(i).getBadge()) ? filterModel.getSubFilters().get(i).getBadge() : filterModel.getSubFilters().get(i).getDescription());
                                                }
                                            } else {
                                                // Every other icon name shows the chosen option's
                                                // badge, or its description when the badge is empty.
                                                filterHolder.titleView.setText(HomepageUtils.isNonEmpty(filterModel.getSubFilters().get(i).getBadge()) ? filterModel.getSubFilters().get(i).getBadge() : filterModel.getSubFilters().get(i).getDescription());
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    } catch (Exception ignored) {
                    }
                    // Same disabled rule as the header-"0" branch, checked again here because the
                    // try above may have ended early.
                    if (filterModel.getSubFilters() != null && filterModel.getSubFilters().size() > 0 && filterModel.getSubFilters().get(0).getFilterKey() != null && filterModel.getSubFilters().get(0).getFilterKey().equals("0")) {
                        filterHolder.filterContainer.setBackground(activity.getResources().getDrawable(R.drawable.ic_bg_grey_1dp));
                        filterHolder.badgeIcon.setVisibility(View.GONE);
                        filterHolder.titleView.setTextColor(Color.parseColor("#a0a7ac"));
                        filterHolder.filterContainer.setOnClickListener(null);
                    } else {
                        if (filterModel.isSelected()) {
                            // setCurrentPage is called on every bind of a selected row, so each
                            // redraw reports this row again.
                            listener.setCurrentPage(position);
                            HomepageUtils.setImageResourceCompat(VectorApp.getInstance(), filterHolder.badgeIcon, R.drawable.ic_pin_primary);
                        } else {
                            HomepageUtils.setImageResourceCompat(VectorApp.getInstance(), filterHolder.badgeIcon, R.drawable.ic_pin_secondary);
                        }
                        if (filterModel.isSelected()) {
                            HomepageUtils.setImageResourceCompat(VectorApp.getInstance(), filterHolder.badgeIcon, R.drawable.ic_pin_primary);
                            filterHolder.filterContainer.setBackground(ContextCompat.getDrawable(activity, R.drawable.ic_bg_border_secondary_fill_normal));
                            filterHolder.titleView.setTextColor(ContextCompat.getColor(VectorApp.getInstance(), R.color.green));
                        } else {
                            HomepageUtils.setImageResourceCompat(VectorApp.getInstance(), filterHolder.badgeIcon, R.drawable.ic_pin_secondary);
                            filterHolder.filterContainer.setBackground(ContextCompat.getDrawable(activity, R.drawable.ic_bg_grey_ffe_979797));
                            filterHolder.titleView.setTextColor(ContextCompat.getColor(VectorApp.getInstance(), R.color.primary_content_default));

                        }

                        // Unlike the other rows, a tap opens the option popup under the tapped
                        // view, then reports a search update. For display text "Price" the
                        // listener receives "qfilter_Price" with "top".
                        filterHolder.filterContainer.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                try {
                                    Long tsLong = System.currentTimeMillis();
                                    Timestamp ts = new Timestamp(tsLong);
                                    HomepageUtils.handleTimestamp(filterModel.getDisplayText(), ts.getTime());
                                    showOptionPopup(filterModel, filterHolder, position, view);
                                    listener.onSearchUpdated("qfilter_" + filterModel.getDisplayText(), "top");
                                } catch (Exception e) {

                                }

                            }
                        });
                    }
                } else {
                    // The fallback branch covers any header text other than "1", and header "0"
                    // rows that are not selected. It applies the same enabled or disabled styling
                    // and the scroll-on-tap behaviour.
                    filterHolder.badgeIcon.setVisibility(View.GONE);
                    filterHolder.rightIcon.setVisibility(View.GONE);
                    filterHolder.filterContainer.setVisibility(View.VISIBLE);
                    // Any exception here, such as a null activity or listener, is swallowed, and
                    // the row keeps whatever background and listener it had from an earlier bind.
                    try{
                    if (filterModel.getSubFilters() != null && filterModel.getSubFilters().size() > 0 && filterModel.getSubFilters().get(0).getFilterKey() != null && filterModel.getSubFilters().get(0).getFilterKey().equals("0")) {
                        filterHolder.filterContainer.setBackground(activity.getResources().getDrawable(R.drawable.ic_bg_grey_1dp));
                        filterHolder.badgeIcon.setVisibility(View.GONE);
                        filterHolder.titleView.setTextColor(Color.parseColor("#a0a7ac"));
                        filterHolder.filterContainer.setOnClickListener(null);

                    } else {
                        filterHolder.filterContainer.setBackground(ContextCompat.getDrawable(activity, R.drawable.ic_bg_border_secondary_fill_normal));
                        if (filterModel.isSelected()) {
                            listener.setCurrentPage(position);
                            HomepageUtils.setImageResourceCompat(VectorApp.getInstance(), filterHolder.badgeIcon, R.drawable.ic_pin_primary);
                        } else {
                            HomepageUtils.setImageResourceCompat(VectorApp.getInstance(), filterHolder.badgeIcon, R.drawable.ic_pin_secondary);
                        }
                        if (filterModel.isSelected()) {
                            HomepageUtils.setImageResourceCompat(VectorApp.getInstance(), filterHolder.badgeIcon, R.drawable.ic_pin_primary);
                            filterHolder.filterContainer.setBackground(ContextCompat.getDrawable(activity, R.drawable.ic_bg_border_secondary_fill_normal));
                            filterHolder.titleView.setTextColor(ContextCompat.getColor(VectorApp.getInstance(), R.color.green));
                        } else {
                            HomepageUtils.setImageResourceCompat(VectorApp.getInstance(), filterHolder.badgeIcon, R.drawable.ic_pin_secondary);
                            filterHolder.filterContainer.setBackground(ContextCompat.getDrawable(activity, R.drawable.ic_bg_grey_ffe_979797));
                            filterHolder.titleView.setTextColor(ContextCompat.getColor(VectorApp.getInstance(), R.color.primary_content_default));

                        }

                        filterHolder.filterContainer.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                try {
                                    Long tsLong = System.currentTimeMillis();
                                    Timestamp ts = new Timestamp(tsLong);
                                    HomepageUtils.handleTimestamp(filterModel.getDisplayText(), ts.getTime());
                                    listener.scrollToPosition2(position, sortMode);
                                } catch (Exception e) {

                                }
                            }
                        });
                    }
                    }catch (Exception ignored){}
                    // Hidden whether or not the try block above completed.
                    filterHolder.extraContainer.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * Rebuilds the inline option views for one filter on each bind, one item_filter_option view
     * per sub-filter in list order. Each option's background, text color and icon come from the
     * single-choice or multi-choice rule chosen by the hint. getSubFilters and getHint must be
     * non-null.
     */
    private void bindOptions(ResultPageSecondaryFilterModel filter, FilterViewHolder holder, int position) {
        // Clearing first keeps recycled holders from piling up options from earlier binds, which
        // makes the child-count check that follows always pass.
        holder.optionsContainer.removeAllViews();
         if(holder.optionsContainer.getChildCount() == 0){
        LayoutInflater inflater = (LayoutInflater) VectorApp.getInstance().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        for (int i = 0; i < filter.getSubFilters().size(); i++) {
            final int index = i;
            View optionView = inflater.inflate(R.layout.item_filter_option, holder.optionsContainer, false);

            LinearLayout optionContainer = optionView.findViewById(R.id.option_container);
            TextView optionText = optionView.findViewById(R.id.option_text);
            ImageView imageView = optionView.findViewById(R.id.option_image);

            // An option with a blank description has its text hidden, even when it has a badge.
            // The popup differs here and shows the badge first.
            if(filter.getSubFilters().get(index).getDescription() != null && filter.getSubFilters().get(index).getDescription().trim().length()>0) {
                // The display text is lower-cased with the default locale before the comparison,
                // so "Price" and "PRICE" both use the symbol labels.
                if(filter.getDisplayText().toLowerCase(Locale.getDefault()).equals("price") ){
                    // For example, a price filter with seven options labels indexes 0 to 4 with
                    // one to five symbols, and indexes 5 and 6 with their badge or description.
                    if (index < priceSymbols.length) {
                        optionText.setText(priceSymbols[index]);
                    } else {
                        optionText.setText(HomepageUtils.isNonEmpty(filter.getSubFilters().get(index).getBadge()) ? filter.getSubFilters().get(index).getBadge() : filter.getSubFilters().get(index).getDescription());
                    }
                }else{
                    optionText.setText(HomepageUtils.isNonEmpty(filter.getSubFilters().get(index).getBadge()) ? filter.getSubFilters().get(index).getBadge() : filter.getSubFilters().get(index).getDescription());
                }
                optionText.setVisibility(View.VISIBLE);
            } else {
                optionText.setVisibility(View.GONE);
            }

           // The last option gets 9dp of left padding instead of 5dp. Top, bottom and right stay
           // at 4dp, 4dp and 5dp. At density 2.0 that is 18, 8, 10 and 8 px, against 10, 8, 10 and
           // 8 px for the other options.
           if(index == filter.getSubFilters().size()-1) {
                optionText.setPadding((int) (9 * VectorApp.getInstance().getResources().getDisplayMetrics().density), (int) (4 * VectorApp.getInstance().getResources().getDisplayMetrics().density), (int) (5 * VectorApp.getInstance().getResources().getDisplayMetrics().density), (int) (4 * VectorApp.getInstance().getResources().getDisplayMetrics().density));
            } else {
                optionText.setPadding((int) (5 * VectorApp.getInstance().getResources().getDisplayMetrics().density), (int) (4 * VectorApp.getInstance().getResources().getDisplayMetrics().density), (int) (5 * VectorApp.getInstance().getResources().getDisplayMetrics().density), (int) (4 * VectorApp.getInstance().getResources().getDisplayMetrics().density));
            }
           // Hint "0": single choice, selection comes from the listener
           if(filter.getHint().equals("0")) {
               // The option at the index the listener reports is drawn as selected; every other
               // option is drawn as unselected. An index of -1 or past the end matches nothing.
               if (listener.getItemCount2(position) == i) {
                   // The selected image URL is used only when non-blank. Otherwise the icon is
                   // hidden so only text remains.
                   if (filter.getSubFilters().get(i).getImageSelected() != null && filter.getSubFilters().get(i).getImageSelected().trim().length() > 0) {

                       // Uses the application context rather than the activity, so the load is not
                       // tied to the activity lifecycle. The bitmap is resized to iconSize on both
                       // edges and cached on disk in all forms.
                       BitmapRequestBuilder<String, Bitmap> bitmapRequest = Glide.with(VectorApp.getInstance()).load(filter.getSubFilters().get(i).getImageSelected()).asBitmap();
                       bitmapRequest.override(iconSize, iconSize);
                       bitmapRequest.diskCacheStrategy(DiskCacheStrategy.ALL);
                       // The icon is shown only after a successful load and hidden on failure.
                       // Returning false in both callbacks lets Glide continue with its normal
                       // handling of the target.
                       bitmapRequest.listener(new RequestListener<String, Bitmap>() {
                           @Override
                           public boolean onException(Exception e, String model, Target<Bitmap> target, boolean isFirstResource) {
                               imageView.setVisibility(View.GONE);
                               return false;
                           }

                           @Override
                           public boolean onResourceReady(Bitmap resource, String model, Target<Bitmap> target, boolean isFromMemoryCache, boolean isFirstResource) {
                               imageView.setVisibility(View.VISIBLE);
                               return false;
                           }
                       });
                       bitmapRequest.into(imageView);
                   } else {
                       imageView.setVisibility(View.GONE);
                   }
                   optionText.setVisibility(View.VISIBLE);
                   // The last option uses the "_right" background variant, and every earlier
                   // option uses the plain one. A single-option filter therefore gets only the
                   // right variant.
                   if(index == filter.getSubFilters().size()-1) {
                       optionContainer.setBackground(activity.getResources().getDrawable(R.drawable.ic_filter_selected_green_right_bg));
                   } else {
                       optionContainer.setBackground(activity.getResources().getDrawable(R.drawable.ic_filter_selected_green_bg));
                   }
                   optionText.setTextColor(ContextCompat.getColor(VectorApp.getInstance(), R.color.green));
               } else {
                   // Unselected options load their normal image, not the selected one, with the
                   // same size, cache and visibility rules.
                   if (filter.getSubFilters().get(i).getImage() != null && filter.getSubFilters().get(i).getImage().trim().length() > 0) {
                       BitmapRequestBuilder<String, Bitmap> bitmapRequest = Glide.with(VectorApp.getInstance()).load(filter.getSubFilters().get(i).getImage()).asBitmap();
                       bitmapRequest.override(iconSize, iconSize);
                       bitmapRequest.diskCacheStrategy(DiskCacheStrategy.ALL);
                       bitmapRequest.listener(new RequestListener<String, Bitmap>() {
                           @Override
                           public boolean onException(Exception e, String model, Target<Bitmap> target, boolean isFirstResource) {
                               imageView.setVisibility(View.GONE);
                               return false;
                           }

                           @Override
                           public boolean onResourceReady(Bitmap resource, String model, Target<Bitmap> target, boolean isFromMemoryCache, boolean isFirstResource) {
                               imageView.setVisibility(View.VISIBLE);
                               return false;
                           }
                       });
                       bitmapRequest.into(imageView);
                   } else {
                       imageView.setVisibility(View.GONE);
                   }
                   if(index == filter.getSubFilters().size()-1) {
                       optionContainer.setBackground(activity.getResources().getDrawable(R.drawable.ic_filter_unselected_grey_right_bg));
                   } else {
                       optionContainer.setBackground(activity.getResources().getDrawable(R.drawable.ic_filter_unselected_grey_bg));
                   }
                   // Unselected single-choice text uses fr_tv_color_black_1, while unselected
                   // multi-choice text uses fr_tv_color_black_2.
                   optionText.setTextColor(ContextCompat.getColor(VectorApp.getInstance(), R.color.fr_tv_color_black_1));
               }
           } else {
               // For multi-choice hints, each sub-filter's own isSelected flag decides its look,
               // so any number of options can appear selected at once.
               if (filter.getSubFilters().get(i).isSelected()) {
                   if (filter.getSubFilters().get(i).getImageSelected() != null && filter.getSubFilters().get(i).getImageSelected().trim().length() > 0) {
                       BitmapRequestBuilder<String, Bitmap> bitmapRequest = Glide.with(VectorApp.getInstance()).load(filter.getSubFilters().get(i).getImageSelected()).asBitmap();
                       bitmapRequest.override(iconSize, iconSize);
                       bitmapRequest.diskCacheStrategy(DiskCacheStrategy.ALL);
                       bitmapRequest.listener(new RequestListener<String, Bitmap>() {
                           @Override
                           public boolean onException(Exception e, String model, Target<Bitmap> target, boolean isFirstResource) {
                               imageView.setVisibility(View.GONE);
                               return false;
                           }

                           @Override
                           public boolean onResourceReady(Bitmap resource, String model, Target<Bitmap> target, boolean isFromMemoryCache, boolean isFirstResource) {
                               imageView.setVisibility(View.VISIBLE);
                               return false;
                           }
                       });
                       bitmapRequest.into(imageView);
                   } else {
                       imageView.setVisibility(View.GONE);
                   }
                   if(index == filter.getSubFilters().size()-1) {
                       optionContainer.setBackground(activity.getResources().getDrawable(R.drawable.ic_filter_selected_green_right_bg));
                   } else {
                       optionContainer.setBackground(activity.getResources().getDrawable(R.drawable.ic_filter_selected_green_bg));
                   }
                   optionText.setTextColor(ContextCompat.getColor(VectorApp.getInstance(), R.color.green));
               } else {
                   // When the unselected image is blank, this branch sets no visibility, so the
                   // icon keeps the visibility it had when inflated.
                   if (filter.getSubFilters().get(i).getImage() != null && filter.getSubFilters().get(i).getImage().trim().length() > 0) {
                       BitmapRequestBuilder<String, Bitmap> bitmapRequest = Glide.with(VectorApp.getInstance()).load(filter.getSubFilters().get(i).getImage()).asBitmap();
                       bitmapRequest.override(iconSize, iconSize);
                       bitmapRequest.diskCacheStrategy(DiskCacheStrategy.ALL);
                       bitmapRequest.listener(new RequestListener<String, Bitmap>() {
                           @Override
                           public boolean onException(Exception e, String model, Target<Bitmap> target, boolean isFirstResource) {
                               imageView.setVisibility(View.GONE);
                               return false;
                           }

                           @Override
                           public boolean onResourceReady(Bitmap resource, String model, Target<Bitmap> target, boolean isFromMemoryCache, boolean isFirstResource) {
                               imageView.setVisibility(View.VISIBLE);
                               return false;
                           }
                       });
                       bitmapRequest.into(imageView);
                   }
                   if(index == filter.getSubFilters().size()-1) {
                       optionContainer.setBackground(activity.getResources().getDrawable(R.drawable.ic_filter_unselected_grey_right_bg));
                   } else {
                       optionContainer.setBackground(activity.getResources().getDrawable(R.drawable.ic_filter_unselected_grey_bg));
                   }
                   optionText.setTextColor(ContextCompat.getColor(VectorApp.getInstance(), R.color.fr_tv_color_black_2));
               }
           }

            // Only the text view takes taps, not the whole option container. The adapter only
            // reports the change; the new look appears when the row is bound again.
            optionText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Toggle selection
                    if(filter.getHint().equals("0")) {
                        // For single choice, tapping the current option sends false, which the
                        // listener can treat as clearing. Tapping any other option sends true for
                        // that index.
                        if (listener.getItemCount2(position) == index) {
                            listener.setItemState(position, index, false);
                        } else {
                            listener.setItemState(position, index, true);
                        }
                    } else {
                        // For multi choice, the tap sends the opposite of the option's current
                        // flag. An option that was selected is sent false.
                        listener.setItemState(position, index, !filter.getSubFilters().get(index).isSelected());
                    }
                }
            });
            // Each option is appended in sub-filter order, and the container is made visible as
            // soon as the first one is added. With zero sub-filters the container keeps the
            // visibility set by the caller.
            holder.optionsContainer.addView(optionView);
            holder.optionsContainer.setVisibility(View.VISIBLE);
        }
        }
    }

    /**
     * The row-0 sort handler. The icon is picked from sortMode before the update, then sortMode is
     * replaced from positions and the listener is asked to refresh with -1 in place of a row
     * index.
     */
    private void cycleSortOrder(FilterViewHolder holder, View view) {
        if (sortMode == 0) {
            HomepageUtils.setImageResourceCompat(VectorApp.getInstance(), holder.sortIcon, R.drawable.ic_filter_grid_enable_icon);
        } else {
            HomepageUtils.setImageResourceCompat(VectorApp.getInstance(), holder.sortIcon, R.drawable.ic_noun_view_non_enabled);
        }
        // With fewer than three entries, taps alternate through positions starting at index 1. For
        // positions [0, 1], the first tap sets sortMode 1 and toggleIndex 0, and the second sets
        // sortMode 0 and toggleIndex 1. With three or more entries sortMode does not change.
        if (positions.size() < 3) {
            sortMode = positions.get(toggleIndex);
            if (toggleIndex == 1) {
                toggleIndex = 0;
            } else {
                toggleIndex = 1;
            }
        }
        listener.scrollToPosition2(-1, sortMode);
    }

    /**
     * Handler for the "view type" row's icon. It does nothing when positions is empty. Otherwise
     * it updates the icon and sortMode and forwards the result with -1 as the position.
     */
    private void toggleViewType(FilterViewHolder holder, View view) {
        if (positions.size() > 0) {
            // In filter mode sortMode flips between 0 and 1 along with the list icons. The
            // positions step below may then overwrite that flip.
            if (filterModeEnabled) {
                if (sortMode == 0) {
                    sortMode = 1;
                    HomepageUtils.setImageResourceCompat(VectorApp.getInstance(), holder.sortIcon, R.drawable.ic_filter_list_enable_icon);
                } else {
                    sortMode = 0;
                    HomepageUtils.setImageResourceCompat(VectorApp.getInstance(), holder.sortIcon, R.drawable.ic_filter_list_enabled);
                }
            } else {
                // In normal mode the icon shows the state before the tap, and only the positions
                // step changes sortMode.
                if (sortMode == 0) {
                    HomepageUtils.setImageResourceCompat(VectorApp.getInstance(), holder.sortIcon, R.drawable.ic_filter_grid_enable_icon);
                } else {
                    HomepageUtils.setImageResourceCompat(VectorApp.getInstance(), holder.sortIcon, R.drawable.ic_noun_view_non_enabled);
                }
            }
            if (positions.size() > 0) {
                // Same alternation as cycleSortOrder. For a two-entry positions list, the value
                // read here replaces the filter-mode flip above.
                if (positions.size() < 3 && toggleIndex < positions.size()) {
                    sortMode = positions.get(toggleIndex);
                    if (toggleIndex == 1) {
                        toggleIndex = 0;
                    } else {
                        toggleIndex = 1;
                    }
                }

                // Always reached when positions is non-empty, even with three or more entries, in
                // which case the listener receives the unchanged or just-flipped sortMode.
                listener.scrollToPosition2(-1, sortMode);
            }
        }
    }

    /**
     * A constant view type, so onCreateViewHolder always takes its inflate branch and every holder
     * is a FilterViewHolder.
     */
    @Override
    public int getItemViewType(int position) {
        return 1;
    }

    /**
     * Changes icon choice and sort-icon visibility only for holders created and rows bound
     * afterwards. Rows already on screen keep their current look until they are rebound.
     */
    public void enableFilterMode() {
        filterModeEnabled = true;
    }

    /**
     * Writes sortMode directly and points toggleIndex away from the entry holding that mode, so the
     * next toggle switches to the other mode.
     */
    public void setViewType(int viewType) {
        this.sortMode = viewType;
        this.toggleIndex = (positions != null && positions.indexOf(viewType) == 1) ? 0 : 1;
    }

    /**
     * Builds a popup listing every sub-filter with a check mark on the selected ones, and shows it
     * anchored below the tapped row. It is rebuilt from scratch on each tap. Rows report taps to
     * the listener, close the popup and update selection with the same rules as bindOptions.
     */
    private void showOptionPopup(ResultPageSecondaryFilterModel filter,FilterViewHolder holder, int position,View view) {
        // Inflated with no parent, since the content is handed to the popup builder rather than
        // attached to a view hierarchy.
        View contentView = activity.getLayoutInflater().inflate(R.layout.popup_layout, null);
        LinearLayout popContainer = contentView.findViewById(R.id.popupContainer);
        // The arrow view is looked up with an id from the Material library's R class, so
        // popup_layout must contain a view with that id.
        ImageView tv = contentView.findViewById(com.google.android.material.R.id.triangle);
        View sub_item_filters = activity.getLayoutInflater().inflate(R.layout.popover_layout, null);
        LinearLayout filtericon = sub_item_filters.findViewById(R.id.filtericon);

        // Adds one items_filter row per sub-filter, in list order, to the popover's filtericon
        // container.
        for (int i = 0; i < filter.getSubFilters().size(); i++) {
            final int index = i;

            View sub_item_filter = activity.getLayoutInflater().inflate(R.layout.items_filter, null);
            TextView textView = sub_item_filter.findViewById(R.id.filtersubitem);
            ImageView fillCheckImage = sub_item_filter.findViewById(R.id.checkmark);
            LinearLayout lytSubItem = sub_item_filter.findViewById(R.id.sub_item_filter);

            // Text precedence here is badge first, then description. Price filters use the rupee
            // symbols for their first five indexes whichever field is present, and rows with both
            // fields blank are hidden.
            if(filter.getSubFilters().get(index).getBadge() != null && filter.getSubFilters().get(index).getBadge().trim().length()>0) {
                if(filter.getDisplayText().toLowerCase(Locale.getDefault()).equalsIgnoreCase("price") ){
                    if (index < priceSymbols.length) {
                        textView.setText(priceSymbols[index]);
                    }else{
                        if (HomepageUtils.isNonEmpty(filter.getSubFilters().get(index).getBadge())) {
                            textView.setText(filter.getSubFilters().get(index).getBadge());
                        } else {
                            textView.setText(filter.getSubFilters().get(index).getDescription());
                        }
                    }
                }else{
                    textView.setText(filter.getSubFilters().get(index).getBadge());
                }
                textView.setVisibility(View.VISIBLE);
            }else if(filter.getSubFilters().get(index).getDescription() != null && filter.getSubFilters().get(index).getDescription().trim().length()>0) {
                if(filter.getDisplayText().toLowerCase(Locale.getDefault()).equals("price") ){
                    if (index < priceSymbols.length) {
                       textView.setText(priceSymbols[index]);
                    }else{
                        textView.setText(filter.getSubFilters().get(index).getDescription());
                    }
                }else{
                    textView.setText(HomepageUtils.isNonEmpty(filter.getSubFilters().get(index).getBadge()) ? filter.getSubFilters().get(index).getBadge() : filter.getSubFilters().get(index).getDescription());
                }
                textView.setVisibility(View.VISIBLE);
            } else {
                textView.setVisibility(View.GONE);
            }
            // The check mark follows the same selection source as the inline options: the
            // listener's chosen index for hint "0", otherwise each sub-filter's isSelected flag.
            if(filter.getHint().equals("0")) {
                if (listener.getItemCount2(position) == index) {
                    textView.setTextColor(ContextCompat.getColor(VectorApp.getInstance(), R.color.green));
                    fillCheckImage.setVisibility(View.VISIBLE);

               } else {
                    textView.setTextColor(ContextCompat.getColor(VectorApp.getInstance(), R.color.fr_tv_color_black_1));
                   fillCheckImage.setVisibility(View.GONE);
               }
            } else {
                if (filter.getSubFilters().get(index).isSelected()) {
                    textView.setTextColor(ContextCompat.getColor(VectorApp.getInstance(), R.color.green));
                    fillCheckImage.setVisibility(View.VISIBLE);

                } else {
                    textView.setTextColor(ContextCompat.getColor(VectorApp.getInstance(), R.color.fr_tv_color_black_2));
                    fillCheckImage.setVisibility(View.GONE);
                }
            }
            // The whole row takes taps. Reporting comes first, then closing, then the state
            // change, so the listener sees the search update before setItemState.
            lytSubItem.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    try {

                        // The event name joins "filter_" with the option's description, for
                        // example "filter_Open Now", and the filter's display text is the second
                        // argument. A failure here is printed, and the popup still closes and the
                        // selection still changes.
                        listener.onSearchUpdated("filter_" + filter.getSubFilters().get(index).getDescription(), filter.getDisplayText());

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // Close the popup before applying the selection
                    if(popupWindow != null){
                        popupWindow.dissmiss();
                    }
                    // Toggle selection
                    if(filter.getHint().equals("0")) {
                        // Same single-choice rule as the inline options: tapping the current index
                        // sends false, and any other index sends true.
                        if (listener.getItemCount2(position) == index) {
                            listener.setItemState(position, index, false);
                        } else {
                            listener.setItemState(position, index, true);
                        }
                    } else {
                        listener.setItemState(position, index, !filter.getSubFilters().get(index).isSelected());
                    }
                }
            });
            // Rows go into the popover container, which is added to the popup's container only
            // after the loop, so the whole list is built before it is attached.
            filtericon.addView(sub_item_filter);
        }
        popContainer.addView(sub_item_filters);

          // Reads the tapped view's on-screen position into a two-element array, where element 0
          // is x and element 1 is y in pixels.
          int location[] = new int[2];
          Point point = new Point();
          view.getLocationOnScreen(location);
          int  sub_lst_x = location[0];
          int sub_lst_y = location[1];
           point.set(sub_lst_x,sub_lst_y);
            // Align the popup's arrow with the clicked filter
            tv.setTranslationX( sub_lst_x);

            // The width is taken from the application's display metrics rather than the activity
            // window.
            int screenWidth = VectorApp.getInstance().getResources().getDisplayMetrics().widthPixels;
            // leftSpace is zero at any density, so popupWidth equals the full screen width, for
            // example 1080 on a 1080-pixel-wide screen.
            int leftSpace = (int) (0 * VectorApp.getInstance().getResources().getDisplayMetrics().density);

            int popupWidth = screenWidth - leftSpace;

            // Both branches build the popup the same way, with contentView, the computed width and
            // wrap-content height, 0.7f, the ResultFilterAnimStyle animation style and the boolean
            // flags. They differ only in whether a local is used before the field is set.
            if (activity instanceof MainActivity) {
                String model = Build.MODEL;
                String manufacturer = Build.MANUFACTURER;

                // A new builder is used on each call, so earlier popups are not reused. Only the
                // newest one stays in the field.
                CustomPopWindow.PopupWindowBuilder windowBuilder = new CustomPopWindow.PopupWindowBuilder(activity);
                windowBuilder.setView(contentView);
                windowBuilder.setFocusable(true);
                windowBuilder.size(popupWidth, LinearLayout.LayoutParams.WRAP_CONTENT);
                windowBuilder.setOutsideTouchable(true);
                windowBuilder.setBgDarkAlpha(0.7f);
                windowBuilder.setAnimationStyle(R.style.ResultFilterAnimStyle);
                windowBuilder.enableBackgroundDark(true);

                // The local shadows the field until it is copied into it, after showAsDropDown() has
                // been called.
                CustomPopWindow popupWindow = windowBuilder.create();
                // Show the popup under the specified view with an offset
                popupWindow.showAsDropDown(view, 0, 10);
                // Storing the popup lets the option rows built above call dissmiss() on it, because their
                // click handlers read the field when tapped, not when created.
                this.popupWindow = popupWindow;

            } else {
                CustomPopWindow.PopupWindowBuilder windowBuilder = new CustomPopWindow.PopupWindowBuilder(activity);
                windowBuilder.setView(contentView);
                windowBuilder.setFocusable(true);
                windowBuilder.size(popupWidth, LinearLayout.LayoutParams.WRAP_CONTENT);
                windowBuilder.setOutsideTouchable(true);
                windowBuilder.setBgDarkAlpha(0.7f);
                windowBuilder.setAnimationStyle(R.style.ResultFilterAnimStyle);
                windowBuilder.enableBackgroundDark(true);
                // Assigns the field directly, so this popup is in place before showAsDropDown() is called.
                popupWindow = windowBuilder.create();

              popupWindow.showAsDropDown(view, 0, 10);
            }
            // Logs the values of getHeight() and getWidth() from the newest popup under the "manu"
            // tag, labelled as height and width.
            DebugLog.logPair("manu","popWindow height=="+popupWindow.getHeight());
            DebugLog.logPair("manu","popWindow width=="+popupWindow.getWidth());
    }
}
