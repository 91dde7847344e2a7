/*
 * Binds a list of result-page filter entries into RecyclerView rows, choosing how each row looks
 * from the entry's type, its dropdown flag, its selection state and the status of its first
 * option. Every position uses the same row layout, and onBindViewHolder sets the title, colours,
 * background and icons. For entries whose dropdown flag is "1" it also fills a chip strip through
 * populateChips, and a tap on the row opens a popup list through showDropdown. Taps are reported
 * to the ResultItemListener: plain rows call onScrolled2 with the bound position and the current
 * sort code, while chips and popup rows call onRangeChanged with the option index and the
 * requested on/off state. The sort handlers, the holders and the row listeners share the viewType
 * and sortToggle fields, and filtersLoaded changes how the sort icon is shown once the host calls
 * refreshItems.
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

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;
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
import com.velrevan.search.b2b.CitySearchSheet;
import com.velrevan.search.eraserMap.controller.MainActivity;
import com.velrevan.search.homepage.AnalyticsTracker;
import com.velrevan.search.homepage.HomepageHelper;
import com.velrevan.search.newvoice.SpeechLogger;

import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Locale;

/**
 * Every position is bound through FilterViewHolder, and a holder's row look depends entirely on
 * the last bind, so each branch below resets the visibilities and listeners it relies on.
 */
public class ResultListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Starts at 1, so the first sort tap takes the second entry of sortValues; the tap handlers
     * only ever store 0 or 1 here.
     */
    private int sortToggle = 1; // index into sortValues used for the next sort order
    /**
     * Current sort code, sent to onScrolled2 by every row tap and sort tap; 0 versus any other
     * value also picks which sort drawable is shown.
     */
    private int viewType = 0;
    /**
     * False until setFiltersLoaded or refreshItems runs. While false, position 0 gets the
     * onToggleSort handler; once true, the sort icon is shown only on "view type" rows.
     */
    private boolean filtersLoaded = false;
    /**
     * Labels for the first five options of a "price" filter: option index j shows j + 1 rupee
     * signs, so index 2 shows "₹₹₹", and index 5 or higher falls back to the option's own text.
     */
    private String[] rupeeSymbols = {"₹", "₹₹", "₹₹₹", "₹₹₹₹", "₹₹₹₹₹"};
    private Activity activity;
    private ArrayList<ResultPageSecondaryFilter> items;
    private LayoutInflater inflater;
    private ResultItemListener filterCallback;
    /**
     * Edge length in pixels for chip icons, passed to Glide as both override width and height.
     */
    private int iconSizePx;
    /**
     * Sort codes for the sort icon; its size decides whether the icon is shown at position 0 and
     * whether a tap changes viewType at all (only for fewer than three entries).
     */
    private ArrayList<Integer> sortValues;
    /**
     * Popup most recently opened by showDropdown; a tap on one of its rows dismisses it before the
     * choice is reported.
     */
    CustomPopWindow popupWindow;


    /**
     * Keeps references to the activity, the filter list, the listener and the sort codes; the list
     * is held by reference, so later changes to it by the host appear after the RecyclerView is
     * notified.
     */
    public ResultListAdapter(Activity activity, ArrayList<ResultPageSecondaryFilter> data, RecyclerView recyclerView, ResultItemListener listener, ArrayList<Integer> sortVal) {
        this.activity = activity;
        this.items = data;
        this.inflater = LayoutInflater.from(activity);
        this.filterCallback = listener;
        // 12 dp converted to pixels through display density: at a density of 2.0 this gives 24, at
        // 2.75 it gives 33 after the int cast drops the fraction.
        this.iconSizePx = (int) (VectorApp.getInstance().getResources().getDisplayMetrics().density * 12f);
        int margin16 = VectorApp.getInstance().getResources().getDimensionPixelOffset(R.dimen._16sdp);
        int col = ContextCompat.getColor(activity, R.color.color_emrl);
        int mar4 = VectorApp.getInstance().getResources().getDimensionPixelOffset(R.dimen._4sdp);
        this.sortValues = sortVal;
        int chipHeightPx = VectorApp.getInstance().getResources().getDimensionPixelSize(R.dimen._34sdp);
        int rowHeightPx = VectorApp.getInstance().getResources().getDimensionPixelSize(R.dimen._33sdp);
        int chipGap = VectorApp.getInstance().getResources().getDimensionPixelOffset(R.dimen._5sdp);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // getItemViewType reports 1 for every position, so this inflation is the path taken for
        // each row.
        if (viewType == 1) {
            View view = inflater.inflate(R.layout.rp_filter_item, parent, false);
            return new FilterViewHolder(view);
        }
        return null;
    }

    /**
     * Only flips the flag; rows already on screen keep their sort-icon state until they are bound
     * again.
     */
    public void setFiltersLoaded() {
        filtersLoaded = true;
    }

    /** Called by the host once its filter rows (with the "View type" row) are in place. */
    public void refreshItems() {
        // Does no notification of its own, so the "view type" row shows its sort icon only after
        // the host rebinds the rows.
        setFiltersLoaded();
    }

    /**
     * Works in three passes: sort-icon visibility and handler, then the title text chosen by type,
     * then background, colours, indicator icon and tap handler chosen by a second chain on type,
     * dropdown flag and selection. Later passes overwrite earlier ones where they touch the same
     * view, so the order of the passes matters.
     */
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof FilterViewHolder) {
            FilterViewHolder filterViewHolder = (FilterViewHolder) holder;
            ResultPageSecondaryFilter primaryFilterJson = items.get(position);
            try {
                // Position 0 before filtersLoaded is set receives the onToggleSort handler, but
                // the visibility picked from the size of sortValues is then replaced by GONE in
                // this same block, so the icon starts hidden here.
                if (position == 0 && !filtersLoaded) {
                    // Any exception in this block, such as sortValues being null, is swallowed and
                    // leaves the icon as the recycled holder had it.
                    if (sortValues.size() > 1) filterViewHolder.sortIcon.setVisibility(View.VISIBLE);
                    else filterViewHolder.sortIcon.setVisibility(View.GONE);
                    String tag = "primaryFilterJson 1======" + primaryFilterJson.getName() + " " + sortValues.size();
                    filterViewHolder.sortIcon.setOnClickListener(view -> {
                        onToggleSort(filterViewHolder, view);
                    });
                    filterViewHolder.sortIcon.setVisibility(View.GONE);
                } else {
                    filterViewHolder.sortIcon.setVisibility(View.GONE);
                }
            } catch (Exception e) {
            }
            // After refreshItems, the icon is visible on "view type" rows and hidden everywhere
            // else, whatever the first pass chose.
            if (filtersLoaded) {
                if ("view type".equalsIgnoreCase(primaryFilterJson.getType()))
                    filterViewHolder.sortIcon.setVisibility(View.VISIBLE);
                else filterViewHolder.sortIcon.setVisibility(View.GONE);
            }
            // The chip strip is hidden by default; only the dropdown-flag "1" branch shows it
            // again.
            filterViewHolder.chipContainer.setVisibility(View.GONE);
            // A "view type" row hides its main row and gets onSortRowTapped as its sort handler,
            // replacing any onToggleSort handler set in the first pass.
            if ("view type".equalsIgnoreCase(primaryFilterJson.getType())) {
                filterViewHolder.itemRow.setVisibility(View.GONE);
                filterViewHolder.sortIcon.setOnClickListener(view -> {
                    onSortRowTapped(filterViewHolder, view);
                });
            } else if (primaryFilterJson.getType().equalsIgnoreCase("check-in")) {
                filterViewHolder.chipContainer.removeAllViews();
                filterViewHolder.chipContainer.setVisibility(View.GONE);
                filterViewHolder.titleText.setText(filterCallback.getTitleText() + " - " + filterCallback.getSubtitleText());
            } else if (primaryFilterJson.getType().equalsIgnoreCase("Coverage")) {
                // Coverage rows show the first option's name, else its display name; when both are
                // blank or there are no options, the title keeps whatever the recycled holder last
                // showed.
                if (primaryFilterJson.getOptions() != null && primaryFilterJson.getOptions().size() > 0) {
                    if (primaryFilterJson.getOptions().get(0).getName() != null && primaryFilterJson.getOptions().get(0).getName().trim().length() > 0) {
                        filterViewHolder.titleText.setText(primaryFilterJson.getOptions().get(0).getName());
                    } else if (primaryFilterJson.getOptions().get(0).getDisplayName() != null && primaryFilterJson.getOptions().get(0).getDisplayName().trim().length() > 0) {
                        filterViewHolder.titleText.setText(primaryFilterJson.getOptions().get(0).getDisplayName());
                    }
                }
            } else {
                // Any other type uses its display name when non-blank, otherwise its name;
                // branches further down may still overwrite this title.
                if (primaryFilterJson.getDisplayName() != null && !primaryFilterJson.getDisplayName().trim().isEmpty())
                    filterViewHolder.titleText.setText(primaryFilterJson.getDisplayName());
                else filterViewHolder.titleText.setText(primaryFilterJson.getName());
            }
            // The leading icon is hidden for every row; no branch below shows it again.
            filterViewHolder.leadIcon.setVisibility(View.GONE);
            // "view type" rows need no styling, since their main row is already hidden. The
            // "Filter" test is case-sensitive, unlike the other type tests, so "filter" falls
            // through to the later branches.
            if ("view type".equalsIgnoreCase(primaryFilterJson.getType())) {

            } else if (primaryFilterJson.getType().equals("Filter")) {
                filterViewHolder.indicatorIcon.setVisibility(View.GONE);
                filterViewHolder.checkIcon.setVisibility(View.GONE);
                filterViewHolder.itemRow.setVisibility(View.VISIBLE);
                filterViewHolder.chipContainer.removeAllViews();
                filterViewHolder.chipContainer.setVisibility(View.GONE);
                filterViewHolder.leadIcon.setVisibility(View.GONE);
                if (primaryFilterJson.getDisplayName() != null && !primaryFilterJson.getDisplayName().trim().isEmpty())
                    filterViewHolder.titleText.setText(primaryFilterJson.getDisplayName());
                else filterViewHolder.titleText.setText(primaryFilterJson.getName());
                // A non-blank description from the listener gives the selected look with
                // icon_desc; otherwise the plain look with icon_desc_down. checkIcon was set to
                // GONE just above, so only its drawable changes.
                if (filterCallback.getDescription() != null && filterCallback.getDescription().trim().length() > 0) {
                    filterViewHolder.itemRow.setBackground(activity.getResources().getDrawable(R.drawable.drawble_top_selected));
                    HomepageHelper.setIconDrawable(VectorApp.getInstance(), filterViewHolder.checkIcon, R.drawable.icon_desc);
                    filterViewHolder.titleText.setTextColor(ContextCompat.getColor(VectorApp.getInstance(), R.color.white));
                    filterViewHolder.extraRow.setVisibility(View.GONE);
                } else {
                    HomepageHelper.setIconDrawable(VectorApp.getInstance(), filterViewHolder.checkIcon, R.drawable.icon_desc_down);
                    filterViewHolder.itemRow.setBackground(activity.getResources().getDrawable(R.drawable.drawble_top));
                    filterViewHolder.titleText.setTextColor(ContextCompat.getColor(VectorApp.getInstance(), R.color.color_rtl));
                }
                // position is the one captured at bind time, while viewType is the field read when
                // the tap happens, so a sort change made after binding is reported.
                filterViewHolder.itemRow.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        try {
                            filterCallback.onScrolled2(position, viewType);
                        } catch (Exception e) {
                        }
                    }
                });
            } else if (primaryFilterJson.getType().equalsIgnoreCase("check-in")) {

                // This check-in test repeats one from the title pass; check-in rows always get the
                // selected background and white text, with no dependence on isSelected.
                filterViewHolder.indicatorIcon.setVisibility(View.GONE);
                filterViewHolder.checkIcon.setVisibility(View.GONE);
                filterViewHolder.itemRow.setVisibility(View.VISIBLE);
                filterViewHolder.chipContainer.removeAllViews();
                filterViewHolder.chipContainer.setVisibility(View.GONE);
                filterViewHolder.itemRow.setBackground(activity.getResources().getDrawable(R.drawable.drawble_top_selected));
                filterViewHolder.titleText.setTextColor(ContextCompat.getColor(VectorApp.getInstance(), R.color.white));
                filterViewHolder.extraRow.setVisibility(View.GONE);
                filterViewHolder.itemRow.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        try {
                            filterCallback.onScrolled2(position, viewType);
                        } catch (Exception e) {
                        }
                    }
                });

            } else if (primaryFilterJson.getType().equalsIgnoreCase("All India")) {
                // Selected rows show the radio-on icon, white text and the selected label when it
                // is non-empty; unselected rows reset the title to the fixed text "All India".
                if (primaryFilterJson.isSelected()) {
                    HomepageHelper.setIconDrawable(VectorApp.getInstance(), filterViewHolder.indicatorIcon, R.drawable.icon_radio_on);
                    filterViewHolder.itemRow.setBackground(activity.getResources().getDrawable(R.drawable.drawble_top_selected));
                    filterViewHolder.titleText.setTextColor(ContextCompat.getColor(VectorApp.getInstance(), R.color.white));
                    if (primaryFilterJson.getSelectedLabel().length() > 0) {
                        filterViewHolder.titleText.setText(primaryFilterJson.getSelectedLabel());
                    }
                } else {
                    HomepageHelper.setIconDrawable(VectorApp.getInstance(), filterViewHolder.indicatorIcon, R.drawable.icon_radio_off);
                    filterViewHolder.itemRow.setBackground(activity.getResources().getDrawable(R.drawable.drawble_top));
                    filterViewHolder.titleText.setTextColor(ContextCompat.getColor(VectorApp.getInstance(), R.color.color_rtl));
                    filterViewHolder.titleText.setText("All India");
                }
                filterViewHolder.itemRow.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        try {
                            // The sheet receives the listener directly and the bound position and
                            // current viewType through its arguments bundle, so its result can be
                            // matched to this row.
                            CitySearchSheet citySearchSheet = new CitySearchSheet();
                            citySearchSheet.setFilterCallback(filterCallback);
                            Bundle bundle = new Bundle();
                            bundle.putInt("position", position);
                            bundle.putInt("viewtype", viewType);
                            citySearchSheet.setArguments(bundle);
                            // AppCompatActivity is itself a FragmentActivity, so the second test
                            // catches the other FragmentActivity subclasses; any other activity
                            // opens nothing.
                            if (activity != null && activity instanceof AppCompatActivity) {
                                citySearchSheet.show(((AppCompatActivity) activity).getSupportFragmentManager(), "cityselectiondialog");
                            } else if (activity != null && activity instanceof FragmentActivity) {
                                citySearchSheet.show(((FragmentActivity) activity).getSupportFragmentManager(), "cityselectiondialog");
                            }
                        } catch (Exception e) {
                        }
                    }
                });
            } else if (primaryFilterJson.isSelected() && primaryFilterJson.getDropdownFlag().equals("0")) {
                String tag = "primaryFilterJson 2======" + primaryFilterJson.getName();
                // Reached only when isSelected() returned true and the dropdown flag is "0", so
                // the isSelected checks inside this branch take their true side.
                filterViewHolder.indicatorIcon.setVisibility(View.GONE);
                filterViewHolder.checkIcon.setVisibility(View.GONE);
                filterViewHolder.itemRow.setVisibility(View.VISIBLE);
                filterViewHolder.chipContainer.removeAllViews();
                filterViewHolder.chipContainer.setVisibility(View.GONE);
                filterViewHolder.titleText.setTextColor(ContextCompat.getColor(VectorApp.getInstance(), R.color.white));
                filterViewHolder.extraRow.setVisibility(View.GONE);
                // a status of "0" on the first option marks the filter as disabled
                if (primaryFilterJson.getOptions() != null && primaryFilterJson.getOptions().size() > 0 && (primaryFilterJson.getOptions().get(0).getStatus() != null && primaryFilterJson.getOptions().get(0).getStatus().equals("0"))) {
                    // Disabled rows get the grey background, a hidden indicator and a null click
                    // listener, so a recycled holder cannot keep the tap handler of an earlier
                    // row.
                    filterViewHolder.itemRow.setBackground(activity.getResources().getDrawable(R.drawable.selected_gray));
                    filterViewHolder.indicatorIcon.setVisibility(View.GONE);
                    filterViewHolder.titleText.setTextColor(Color.parseColor("#a0a7ac"));
                    filterViewHolder.itemRow.setOnClickListener(null);
                } else {
                    filterViewHolder.itemRow.setBackground(activity.getResources().getDrawable(R.drawable.drawble_top_selected));
                    if (primaryFilterJson.isSelected()) {
                        // onItemSelected runs during binding, so each bind of a selected row, for
                        // example when it scrolls back into view, reports the selection again.
                        filterCallback.onItemSelected(position);
                        HomepageHelper.setIconDrawable(VectorApp.getInstance(), filterViewHolder.indicatorIcon, R.drawable.icon_radio_on);
                    } else {
                        HomepageHelper.setIconDrawable(VectorApp.getInstance(), filterViewHolder.indicatorIcon, R.drawable.icon_radio_off);
                    }
                    // This second isSelected test sets the indicator again and also sets the
                    // background and text colour for both states.
                    if (primaryFilterJson.isSelected()) {
                        HomepageHelper.setIconDrawable(VectorApp.getInstance(), filterViewHolder.indicatorIcon, R.drawable.icon_radio_on);
                        filterViewHolder.itemRow.setBackground(activity.getResources().getDrawable(R.drawable.drawble_top_selected));
                        filterViewHolder.titleText.setTextColor(ContextCompat.getColor(VectorApp.getInstance(), R.color.white));
                    } else {
                        HomepageHelper.setIconDrawable(VectorApp.getInstance(), filterViewHolder.indicatorIcon, R.drawable.icon_radio_off);
                        filterViewHolder.itemRow.setBackground(activity.getResources().getDrawable(R.drawable.drawble_top));
                        filterViewHolder.titleText.setTextColor(ContextCompat.getColor(VectorApp.getInstance(), R.color.color_rtl));
                    }
                    // The tap records the filter type with the current time in milliseconds (the
                    // Timestamp returns the same value it was given), then reports the row to the
                    // listener; any exception from either call is swallowed.
                    filterViewHolder.itemRow.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            try {
                                Long tsLong = System.currentTimeMillis();
                                Timestamp ts = new Timestamp(tsLong);
                                HomepageHelper.recordFilterClick(primaryFilterJson.getType(), ts.getTime());
                                filterCallback.onScrolled2(position, viewType);
                            } catch (Exception e) {
                            }
                        }
                    });
                }
            } else if (primaryFilterJson.getDropdownFlag().equals("1")) {
                String tag = "primaryFilterJson 3======" + primaryFilterJson.getName();
                // Dropdown rows show the indicator and the chip strip, rebuild the chips, and may
                // change the title to the chosen option before being styled.
                filterViewHolder.indicatorIcon.setVisibility(View.VISIBLE);
                filterViewHolder.checkIcon.setVisibility(View.GONE);
                filterViewHolder.itemRow.setVisibility(View.VISIBLE);
                filterViewHolder.chipContainer.setVisibility(View.VISIBLE);
                populateChips(primaryFilterJson, filterViewHolder, position);
                try {
                    // The title is changed only when the filter is not disabled and is selected.
                    // getSpanSize(position) is treated as the index of the chosen option, and the
                    // loop looks for the option at that index.
                    if (primaryFilterJson.getOptions() == null || primaryFilterJson.getOptions().size() <= 0 || !(primaryFilterJson.getOptions().get(0).getStatus() != null && primaryFilterJson.getOptions().get(0).getStatus().equals("0"))) {
                        if (primaryFilterJson.isSelected()) {
                            if (primaryFilterJson.getOptions() != null && primaryFilterJson.getOptions().size() > 0) {
                                for (int index = 0; index < primaryFilterJson.getOptions().size(); index++) {
                                    if (filterCallback != null && filterCallback.getSpanSize(position) == index) {
                                        // First resets the title to the filter's own label, then
                                        // the category checks below replace it with text taken
                                        // from the chosen option.
                                        filterViewHolder.titleText.setText(HomepageHelper.isNotEmptyString(primaryFilterJson.getDisplayName()) ? primaryFilterJson.getDisplayName() : primaryFilterJson.getName());
                                        // For a Distance filter whose chosen option name lacks
                                        // "Within", the title becomes the within_text resource
                                        // with its "####" placeholder replaced by the option's
                                        // display name, or its name when that is empty.
                                        if (primaryFilterJson.getCategory().equalsIgnoreCase("Distance") && !(primaryFilterJson.getOptions().get(index).getName().contains("Within"))) {
                                            filterViewHolder.titleText.setText(VectorApp.getInstance().getResources().getString(R.string.within_text).replace("####", HomepageHelper.isNotEmptyString(primaryFilterJson.getOptions().get(index).getDisplayName()) ? primaryFilterJson.getOptions().get(index).getDisplayName() : primaryFilterJson.getOptions().get(index).getName()));
                                        } else if (primaryFilterJson.getCategory().equalsIgnoreCase("Rating")) {
                                            // For Rating, every option except "any rating" is
                                            // shortened to the text after its first eight
                                            // characters.
                                            if (!primaryFilterJson.getOptions().get(index).getName().equalsIgnoreCase("any rating")) {
                                                String txt = HomepageHelper.isNotEmptyString(primaryFilterJson.getOptions().get(index).getDisplayName()) ? primaryFilterJson.getOptions().get(index).getDisplayName() : primaryFilterJson.getOptions().get(index).getName();
                                                // If that rest, trimmed, is longer than one
                                                // character it gets "+", otherwise ".0+": a rest of
                                                // "4" becomes "4.0+" and "4.5" becomes "4.5+". A
                                                // label of fewer than eight characters throws, the
                                                // catch below swallows it, and the title stays as
                                                // set earlier.
                                                String rating = (txt.substring(8).trim().length() > 1 ? txt.substring(8) + "+" : txt.substring(8) + ".0+");
                                                filterViewHolder.titleText.setText(rating);
                                            } else
                                                filterViewHolder.titleText.setText(HomepageHelper.isNotEmptyString(primaryFilterJson.getOptions().get(index).getDisplayName()) ? primaryFilterJson.getOptions().get(index).getDisplayName() : primaryFilterJson.getOptions().get(index).getName());
                                        } else
                                            filterViewHolder.titleText.setText(HomepageHelper.isNotEmptyString(primaryFilterJson.getOptions().get(index).getDisplayName()) ? primaryFilterJson.getOptions().get(index).getDisplayName() : primaryFilterJson.getOptions().get(index).getName());
                                    }
                                }
                            }
                        }
                    }
                } catch (Exception e) {
                }
                // The disabled check is made again outside the try, so styling still happens when
                // the title pass threw.
                if (primaryFilterJson.getOptions() != null && primaryFilterJson.getOptions().size() > 0 && (primaryFilterJson.getOptions().get(0).getStatus() != null && primaryFilterJson.getOptions().get(0).getStatus().equals("0"))) {
                    filterViewHolder.itemRow.setBackground(activity.getResources().getDrawable(R.drawable.selected_gray));
                    filterViewHolder.indicatorIcon.setVisibility(View.GONE);
                    filterViewHolder.titleText.setTextColor(Color.parseColor("#a0a7ac"));
                    filterViewHolder.itemRow.setOnClickListener(null);
                } else {
                    // As in the flag "0" branch, binding a selected row calls onItemSelected, and
                    // the second test sets the indicator, background and text colour.
                    if (primaryFilterJson.isSelected()) {
                        filterCallback.onItemSelected(position);
                        HomepageHelper.setIconDrawable(VectorApp.getInstance(), filterViewHolder.indicatorIcon, R.drawable.icon_radio_on);
                    } else {
                        HomepageHelper.setIconDrawable(VectorApp.getInstance(), filterViewHolder.indicatorIcon, R.drawable.icon_radio_off);
                    }
                    if (primaryFilterJson.isSelected()) {
                        HomepageHelper.setIconDrawable(VectorApp.getInstance(), filterViewHolder.indicatorIcon, R.drawable.icon_radio_on);
                        filterViewHolder.itemRow.setBackground(activity.getResources().getDrawable(R.drawable.drawble_top_selected));
                        filterViewHolder.titleText.setTextColor(ContextCompat.getColor(VectorApp.getInstance(), R.color.white));
                    } else {
                        HomepageHelper.setIconDrawable(VectorApp.getInstance(), filterViewHolder.indicatorIcon, R.drawable.icon_radio_off);
                        filterViewHolder.itemRow.setBackground(activity.getResources().getDrawable(R.drawable.drawble_top));
                        filterViewHolder.titleText.setTextColor(ContextCompat.getColor(VectorApp.getInstance(), R.color.color_rtl));
                    }
                    // Unlike the other branches, a tap here records the click and opens the option
                    // popup anchored to the tapped row instead of calling onScrolled2.
                    filterViewHolder.itemRow.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            try {
                                Long tsLong = System.currentTimeMillis();
                                Timestamp ts = new Timestamp(tsLong);
                                HomepageHelper.recordFilterClick(primaryFilterJson.getType(), ts.getTime());
                                showDropdown(primaryFilterJson, filterViewHolder, position, view);
                            } catch (Exception e) {
                            }
                        }
                    });
                }
            } else {
                // Handles any remaining row: a dropdown flag other than "0" or "1", or flag "0" on
                // an unselected filter. It is styled like the flag "0" branch, inside a try so
                // that an exception leaves the row partly styled.
                filterViewHolder.indicatorIcon.setVisibility(View.GONE);
                filterViewHolder.checkIcon.setVisibility(View.GONE);
                filterViewHolder.itemRow.setVisibility(View.VISIBLE);
                try {
                    // The same disabled test as elsewhere, inverted: rows whose first option
                    // status is not "0", or with no options, get the active styling and the
                    // onScrolled2 tap handler.
                    if (primaryFilterJson.getOptions() == null || primaryFilterJson.getOptions().size() <= 0 || !(primaryFilterJson.getOptions().get(0).getStatus() != null && primaryFilterJson.getOptions().get(0).getStatus().equals("0"))) {
                        filterViewHolder.itemRow.setBackground(activity.getResources().getDrawable(R.drawable.drawble_top_selected));
                        if (primaryFilterJson.isSelected()) {
                            filterCallback.onItemSelected(position);
                            HomepageHelper.setIconDrawable(VectorApp.getInstance(), filterViewHolder.indicatorIcon, R.drawable.icon_radio_on);
                        } else {
                            HomepageHelper.setIconDrawable(VectorApp.getInstance(), filterViewHolder.indicatorIcon, R.drawable.icon_radio_off);
                        }
                        if (primaryFilterJson.isSelected()) {
                            HomepageHelper.setIconDrawable(VectorApp.getInstance(), filterViewHolder.indicatorIcon, R.drawable.icon_radio_on);
                            filterViewHolder.itemRow.setBackground(activity.getResources().getDrawable(R.drawable.drawble_top_selected));
                            filterViewHolder.titleText.setTextColor(ContextCompat.getColor(VectorApp.getInstance(), R.color.white));
                        } else {
                            HomepageHelper.setIconDrawable(VectorApp.getInstance(), filterViewHolder.indicatorIcon, R.drawable.icon_radio_off);
                            filterViewHolder.itemRow.setBackground(activity.getResources().getDrawable(R.drawable.drawble_top));
                            filterViewHolder.titleText.setTextColor(ContextCompat.getColor(VectorApp.getInstance(), R.color.color_rtl));
                        }
                        filterViewHolder.itemRow.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                try {
                                    Long tsLong = System.currentTimeMillis();
                                    Timestamp ts = new Timestamp(tsLong);
                                    HomepageHelper.recordFilterClick(primaryFilterJson.getType(), ts.getTime());
                                    filterCallback.onScrolled2(position, viewType);
                                } catch (Exception e) {
                                }
                            }
                        });
                    } else {
                        // Disabled rows lose their tap handler, so tapping a greyed row does
                        // nothing.
                        filterViewHolder.itemRow.setBackground(activity.getResources().getDrawable(R.drawable.selected_gray));
                        filterViewHolder.indicatorIcon.setVisibility(View.GONE);
                        filterViewHolder.titleText.setTextColor(Color.parseColor("#a0a7ac"));
                        filterViewHolder.itemRow.setOnClickListener(null);
                    }
                } catch (Exception e) {
                }
                // Hidden after the try, so the extra row is hidden even when styling threw.
                filterViewHolder.extraRow.setVisibility(View.GONE);
            }

        }
    }

    /**
     * Builds one chip per option into the holder's chip strip, each with a label, padding, an
     * optional icon, a background and a tap handler. Single-select filters (selection mode "0")
     * take the chosen index from getSpanSize(position); other filters read each option's
     * isSelected.
     */
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    private void populateChips(ResultPageSecondaryFilter primaryFilterJson, FilterViewHolder filterViewHolder, int position) {
        // Clearing first means the child-count test below always passes, so each bind rebuilds the
        // chips from the current option list.
        filterViewHolder.chipContainer.removeAllViews();
        if (filterViewHolder.chipContainer.getChildCount() == 0) {
            LayoutInflater inflater1 = (LayoutInflater) VectorApp.getInstance().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            for (int j = 0; j < primaryFilterJson.getOptions().size(); j++) {
                View chip = inflater1.inflate(R.layout.rp_filter_chip, filterViewHolder.chipContainer, false);
                LinearLayout chipLayout = chip.findViewById(R.id.chipLayout);
                TextView chipText = chip.findViewById(R.id.chipText);
                ImageView chipImage = chip.findViewById(R.id.chipImage);
                if (primaryFilterJson.getOptions().get(j).getName() != null && primaryFilterJson.getOptions().get(j).getName().trim().length() > 0) {
                    // Price chips show rupee signs for the first five options and their own text
                    // from the sixth on. A blank option name hides the chip text whatever the
                    // type.
                    if (primaryFilterJson.getType().toLowerCase(Locale.getDefault()).equals("price")) {
                        if (j < rupeeSymbols.length) {
                            chipText.setText(rupeeSymbols[j]);
                        } else {
                            chipText.setText(HomepageHelper.isNotEmptyString(primaryFilterJson.getOptions().get(j).getDisplayName()) ? primaryFilterJson.getOptions().get(j).getDisplayName() : primaryFilterJson.getOptions().get(j).getName());

                        }
                    } else
                        chipText.setText(HomepageHelper.isNotEmptyString(primaryFilterJson.getOptions().get(j).getDisplayName()) ? primaryFilterJson.getOptions().get(j).getDisplayName() : primaryFilterJson.getOptions().get(j).getName());
                    chipText.setVisibility(View.VISIBLE);
                } else chipText.setVisibility(View.GONE);
                // The last chip gets 9 dp of left padding and the others 5 dp, with 5 dp right and
                // 4 dp top and bottom; at a density of 2.0 that is 18 px versus 10 px left, and 8
                // px top and bottom.
                if (j == (primaryFilterJson.getOptions().size() - 1))
                    chipText.setPadding((int) (9 * VectorApp.getInstance().getResources().getDisplayMetrics().density), (int) (4 * VectorApp.getInstance().getResources().getDisplayMetrics().density), (int) (5 * VectorApp.getInstance().getResources().getDisplayMetrics().density), (int) (4 * VectorApp.getInstance().getResources().getDisplayMetrics().density));
                else
                    chipText.setPadding((int) (5 * VectorApp.getInstance().getResources().getDisplayMetrics().density), (int) (4 * VectorApp.getInstance().getResources().getDisplayMetrics().density), (int) (5 * VectorApp.getInstance().getResources().getDisplayMetrics().density), (int) (4 * VectorApp.getInstance().getResources().getDisplayMetrics().density));
                // Single-select filters highlight only the chip whose index equals
                // getSpanSize(position); the else branch lets each option's isSelected decide, so
                // several chips can be highlighted at once.
                if (primaryFilterJson.getSelectionMode().equals("0")) {
                    if (filterCallback.getSpanSize(position) == j) {
                        // The selected icon is loaded as a bitmap scaled to iconSizePx square,
                        // with every form cached on disk. The listener only toggles visibility,
                        // and returning false lets Glide still place the image into chipImage.
                        if (primaryFilterJson.getOptions().get(j).getSelectedIconUrl() != null && primaryFilterJson.getOptions().get(j).getSelectedIconUrl().trim().length() > 0) {
                            BitmapRequestBuilder b = Glide.with(VectorApp.getInstance()).load(primaryFilterJson.getOptions().get(j).getSelectedIconUrl()).asBitmap();
                            b.override(iconSizePx, iconSizePx);
                            b.diskCacheStrategy(DiskCacheStrategy.ALL);
                            b.listener(new RequestListener<String, Bitmap>() {
                                @Override
                                public boolean onException(Exception e, String model, Target<Bitmap> target, boolean isFirstResource) {
                                    chipImage.setVisibility(View.GONE);
                                    return false;
                                }

                                @Override
                                public boolean onResourceReady(Bitmap resource, String model, Target<Bitmap> target, boolean isFromMemoryCache, boolean isFirstResource) {
                                    chipImage.setVisibility(View.VISIBLE);
                                    return false;
                                }
                            });
                            b.into(chipImage);
                        } else chipImage.setVisibility(View.GONE);
                        // The chosen chip's text is shown even when the option name is blank and
                        // the text was hidden above.
                        chipText.setVisibility(View.VISIBLE);
                        // The last chip takes a different background drawable than the others, in
                        // both the selected and the unselected state.
                        if (j == (primaryFilterJson.getOptions().size() - 1))
                            chipLayout.setBackground(activity.getResources().getDrawable(R.drawable.rp_drawble_filter_chip_selected));
                        else
                            chipLayout.setBackground(activity.getResources().getDrawable(R.drawable.rp_drawble_left_chip_selected));
                        chipText.setTextColor(ContextCompat.getColor(VectorApp.getInstance(), R.color.white));
                    } else {
                        if (primaryFilterJson.getOptions().get(j).getIconUrl() != null && primaryFilterJson.getOptions().get(j).getIconUrl().trim().length() > 0) {
                            BitmapRequestBuilder b = Glide.with(VectorApp.getInstance()).load(primaryFilterJson.getOptions().get(j).getIconUrl()).asBitmap();
                            b.override(iconSizePx, iconSizePx);
                            b.diskCacheStrategy(DiskCacheStrategy.ALL);
                            b.listener(new RequestListener<String, Bitmap>() {
                                @Override
                                public boolean onException(Exception e, String model, Target<Bitmap> target, boolean isFirstResource) {
                                    chipImage.setVisibility(View.GONE);
                                    return false;
                                }

                                @Override
                                public boolean onResourceReady(Bitmap resource, String model, Target<Bitmap> target, boolean isFromMemoryCache, boolean isFirstResource) {
                                    chipImage.setVisibility(View.VISIBLE);
                                    return false;
                                }
                            });
                            b.into(chipImage);
                        } else
                            chipImage.setVisibility(View.GONE);
                        if (j == (primaryFilterJson.getOptions().size() - 1))
                            chipLayout.setBackground(activity.getResources().getDrawable(R.drawable.rp_drawable_chip_background));
                        else
                            chipLayout.setBackground(activity.getResources().getDrawable(R.drawable.rp_drawable_chip_background_lft));
                        // Unselected single-select chips use sub_text_color2, while unselected
                        // multi-select chips use chip_text_color.
                        chipText.setTextColor(ContextCompat.getColor(VectorApp.getInstance(), R.color.sub_text_color2));
                    }
                } else {
                    if (primaryFilterJson.getOptions().get(j).isSelected()) {
                        if (primaryFilterJson.getOptions().get(j).getSelectedIconUrl() != null && primaryFilterJson.getOptions().get(j).getSelectedIconUrl().trim().length() > 0) {
                            BitmapRequestBuilder b = Glide.with(VectorApp.getInstance()).load(primaryFilterJson.getOptions().get(j).getSelectedIconUrl()).asBitmap();
                            b.override(iconSizePx, iconSizePx);
                            b.diskCacheStrategy(DiskCacheStrategy.ALL);
                            b.listener(new RequestListener<String, Bitmap>() {
                                @Override
                                public boolean onException(Exception e, String model, Target<Bitmap> target, boolean isFirstResource) {
                                    chipImage.setVisibility(View.GONE);
                                    return false;
                                }

                                @Override
                                public boolean onResourceReady(Bitmap resource, String model, Target<Bitmap> target, boolean isFromMemoryCache, boolean isFirstResource) {
                                    chipImage.setVisibility(View.VISIBLE);
                                    return false;
                                }
                            });
                            b.into(chipImage);
                        } else
                            chipImage.setVisibility(View.GONE);
                        if (j == (primaryFilterJson.getOptions().size() - 1))
                            chipLayout.setBackground(activity.getResources().getDrawable(R.drawable.rp_drawble_filter_chip_selected));
                        else
                            chipLayout.setBackground(activity.getResources().getDrawable(R.drawable.rp_drawble_left_chip_selected));
                        chipText.setTextColor(ContextCompat.getColor(VectorApp.getInstance(), R.color.white));
                    } else {
                        // With no icon URL, chipImage keeps the visibility given by the freshly
                        // inflated chip layout, because there is no else branch here.
                        if (primaryFilterJson.getOptions().get(j).getIconUrl() != null && primaryFilterJson.getOptions().get(j).getIconUrl().trim().length() > 0) {
                            BitmapRequestBuilder b = Glide.with(VectorApp.getInstance()).load(primaryFilterJson.getOptions().get(j).getIconUrl()).asBitmap();
                            b.override(iconSizePx, iconSizePx);
                            b.diskCacheStrategy(DiskCacheStrategy.ALL);
                            b.listener(new RequestListener<String, Bitmap>() {
                                @Override
                                public boolean onException(Exception e, String model, Target<Bitmap> target, boolean isFirstResource) {
                                    chipImage.setVisibility(View.GONE);
                                    return false;
                                }

                                @Override
                                public boolean onResourceReady(Bitmap resource, String model, Target<Bitmap> target, boolean isFromMemoryCache, boolean isFirstResource) {
                                    chipImage.setVisibility(View.VISIBLE);
                                    return false;
                                }
                            });
                            b.into(chipImage);
                        }
                        if (j == (primaryFilterJson.getOptions().size() - 1))
                            chipLayout.setBackground(activity.getResources().getDrawable(R.drawable.rp_drawable_chip_background));
                        else
                            chipLayout.setBackground(activity.getResources().getDrawable(R.drawable.rp_drawable_chip_background_lft));
                        chipText.setTextColor(ContextCompat.getColor(VectorApp.getInstance(), R.color.chip_text_color));
                    }
                }
                // The chip is added before its listener is attached; the order does not affect the
                // listener, since it only acts on a tap.
                filterViewHolder.chipContainer.addView(chip);
                // Copied into a final local so each chip's listener reports its own index and not
                // the loop variable.
                final int index = j;
                chipText.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // For single-select, tapping the chosen chip asks to turn it off and
                        // tapping any other asks to turn that one on. For multi-select the request
                        // is the opposite of the option's current state, so an unselected option 2
                        // gives onRangeChanged(position, 2, true).
                        if (primaryFilterJson.getSelectionMode().equals("0")) {
                            if (filterCallback.getSpanSize(position) == index) filterCallback.onRangeChanged(position, index, false);
                             else filterCallback.onRangeChanged(position, index, true);
                        } else {
                            filterCallback.onRangeChanged(position, index, !primaryFilterJson.getOptions().get(index).isSelected());
                        }
                    }
                });
                // Set on each pass through the loop; with zero options the loop does not run and
                // the strip keeps the visibility the caller gave it.
                filterViewHolder.chipContainer.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public int getItemViewType(int position) {
        return 1;
    }

    @Override
    public int getItemCount() {
        // The count follows the list most recently given to the constructor or to setItems.
        return items.size();
    }

    /**
     * Holds the views of one filter row. The sort icon drawable is chosen once, at creation, from
     * the adapter's viewType: 1 gives the upward arrow and any other value gives sort_icon.
     */
    class FilterViewHolder extends RecyclerView.ViewHolder {
        TextView titleText;
        LinearLayout chipContainer;
        LinearLayout itemRow;
        AppCompatImageView indicatorIcon, leadIcon, checkIcon, sortIcon;
        LinearLayout extraRow;

        public FilterViewHolder(@NonNull View itemView) {
            super(itemView);
            titleText = itemView.findViewById(R.id.titleText);
            ImageView iconView = itemView.findViewById(R.id.iconView);
            this.itemRow = itemView.findViewById(R.id.itemRow);
            this.chipContainer = itemView.findViewById(R.id.chipContainer);
            this.extraRow = itemView.findViewById(R.id.extraRow);
            this.leadIcon = itemView.findViewById(R.id.leadIcon);
            this.checkIcon = itemView.findViewById(R.id.checkIcon);
            this.sortIcon = itemView.findViewById(R.id.sortIcon);
            // viewType here is the adapter's field, so holders created after a sort change start
            // with the matching drawable; existing holders change only through the tap handlers.
            if (viewType == 1) HomepageHelper.setIconDrawable(VectorApp.getInstance(), sortIcon, R.drawable.icon_arrow_upward);
            else HomepageHelper.setIconDrawable(VectorApp.getInstance(), sortIcon, R.drawable.sort_icon);
            this.indicatorIcon = itemView.findViewById(R.id.indicatorIcon);
        }
    }

    /**
     * Changes only the stored code; rows are not rebound, but the next tap reports the new value
     * and new holders pick their drawable from it.
     */
    public void setViewType(int viewType) {
        this.viewType = viewType;
    }

    /**
     * Swaps the list reference without notifying the RecyclerView, so rows change only on the next
     * notify or rebind.
     */
    public void setItems(ArrayList<ResultPageSecondaryFilter> items) {
        this.items = items;
    }

    /**
     * The drawable is chosen from viewType before it changes: 0 gives the upward arrow, anything
     * else sort_icon. With sortValues [5, 7] and sortToggle 1, a tap sets viewType to 7 and
     * sortToggle to 0, and the next tap sets 5 and 1.
     */
    private void onToggleSort(FilterViewHolder filterViewHolder, View view) {
        if (viewType == 0)
            HomepageHelper.setIconDrawable(VectorApp.getInstance(), filterViewHolder.sortIcon, R.drawable.icon_arrow_upward);
        else HomepageHelper.setIconDrawable(VectorApp.getInstance(), filterViewHolder.sortIcon, R.drawable.sort_icon);
        // With three or more sort codes, viewType stays the same but the listener is still
        // notified.
        if (sortValues.size() < 3) {
            viewType = sortValues.get(sortToggle); // based on toggle state
            if (sortToggle == 1) {
                sortToggle = 0;
            } else {
                sortToggle = 1;
            }
        }
        // -1 as the position tells the listener this call comes from the sort control and not from
        // a filter row.
        filterCallback.onScrolled2(-1, viewType);
    }

    /**
     * Does the same as onToggleSort, but only when sortValues is non-empty, and it indexes modulo
     * the list size: with [4] both 1 % 1 and 0 % 1 give index 0, so viewType is 4 on every tap.
     */
    private void onSortRowTapped(FilterViewHolder filterViewHolder, View view) {
        if (sortValues.size() > 0) {
            if (viewType == 0)
                HomepageHelper.setIconDrawable(VectorApp.getInstance(), filterViewHolder.sortIcon, R.drawable.icon_arrow_upward);
            else
                HomepageHelper.setIconDrawable(VectorApp.getInstance(), filterViewHolder.sortIcon, R.drawable.sort_icon);
            if (sortValues.size() > 0) {
                if (sortValues.size() < 3) {
                    viewType = sortValues.get(sortToggle % sortValues.size());
                    if (sortToggle == 1) {
                        sortToggle = 0;
                    } else {
                        sortToggle = 1;
                    }
                }
                filterCallback.onScrolled2(-1, viewType);
            }
        }
    }

    /**
     * Builds a popup list with one row per option of the filter, highlights the chosen options the
     * same way populateChips does, and shows it below the tapped row at full screen width. The
     * popup is stored in popupWindow so that a row tap can close it.
     */
    private void showDropdown(ResultPageSecondaryFilter filter, FilterViewHolder viewHolder, int position, View view) {
        View popupView = activity.getLayoutInflater().inflate(R.layout.rp_tooltip, null);
        LinearLayout mainContainer = popupView.findViewById(R.id.mainContainer);
        ImageView triangle = popupView.findViewById(com.google.android.material.R.id.triangle);
        View listView = activity.getLayoutInflater().inflate(R.layout.rp_sort_listview, null);
        LinearLayout lstViewMain = listView.findViewById(R.id.listContainer);
        for (int i = 0; i < filter.getOptions().size(); i++) {
            View row = activity.getLayoutInflater().inflate(R.layout.rp_tooltip_row, null);
            TextView chipText = row.findViewById(R.id.rowText);
            AppCompatImageView iconView = row.findViewById(R.id.icon);
            LinearLayout itemRow = row.findViewById(R.id.rowLayout);
            // Label precedence: a non-blank display name is used first (price filters show rupee
            // signs for their first five options), then a non-blank name with the same price rule,
            // and with neither the row text is hidden.
            if (filter.getOptions().get(i).getDisplayName() != null && filter.getOptions().get(i).getDisplayName().trim().length() > 0) {
                if (filter.getType().toLowerCase(Locale.getDefault()).equalsIgnoreCase("price")) {
                    if (i < rupeeSymbols.length) {
                        chipText.setText(rupeeSymbols[i]);
                    } else if (HomepageHelper.isNotEmptyString(filter.getOptions().get(i).getDisplayName()))
                        chipText.setText(filter.getOptions().get(i).getDisplayName());
                    else chipText.setText(filter.getOptions().get(i).getName());
                } else chipText.setText(filter.getOptions().get(i).getDisplayName());
                chipText.setVisibility(View.VISIBLE);
            } else if (filter.getOptions().get(i).getName() != null && filter.getOptions().get(i).getName().trim().length() > 0) {
                if (filter.getType().toLowerCase(Locale.getDefault()).equals("price")) {
                    if (i < rupeeSymbols.length) {
                        chipText.setText(rupeeSymbols[i]);
                    } else chipText.setText(filter.getOptions().get(i).getName());
                } else
                    chipText.setText(HomepageHelper.isNotEmptyString(filter.getOptions().get(i).getDisplayName()) ? filter.getOptions().get(i).getDisplayName() : filter.getOptions().get(i).getName());
                chipText.setVisibility(View.VISIBLE);
            } else chipText.setVisibility(View.GONE);
            // Single-select highlights the row whose index equals getSpanSize(position); other
            // modes use each option's isSelected. Highlighted rows get white text and a visible
            // icon.
            if (filter.getSelectionMode().equals("0")) {
                if (filterCallback.getSpanSize(position) == i) {
                    chipText.setTextColor(ContextCompat.getColor(VectorApp.getInstance(), R.color.white));
                    iconView.setVisibility(View.VISIBLE);
                } else {
                    chipText.setTextColor(ContextCompat.getColor(VectorApp.getInstance(), R.color.sub_text_color2));
                    iconView.setVisibility(View.GONE);
                }
            } else {
                if (filter.getOptions().get(i).isSelected()) {
                    chipText.setTextColor(ContextCompat.getColor(VectorApp.getInstance(), R.color.white));
                    iconView.setVisibility(View.VISIBLE);
                } else {
                    chipText.setTextColor(ContextCompat.getColor(VectorApp.getInstance(), R.color.chip_text_color));
                    iconView.setVisibility(View.GONE);
                }
            }
            final int index = i;
            itemRow.setOnClickListener(new View.OnClickListener() {
                @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
                @Override
                public void onClick(View view) {
                    try {
                        // An analytics failure is printed and does not stop the selection from
                        // being applied.
                        AnalyticsTracker.getInstance().trackEvent("rsltpge", filter.getType());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // The popup is dismissed before the listener is told of the choice, so it is
                    // gone by the time the listener acts.
                    if(popupWindow != null){
                        popupWindow.dissmiss();
                    }
                    // The same toggle rules as the chip taps: single-select turns the chosen index
                    // off or another on, and multi-select inverts that option's isSelected.
                    if (filter.getSelectionMode().equals("0")) {
                        if (filterCallback.getSpanSize(position) == index)
                            filterCallback.onRangeChanged(position, index, false);
                        else filterCallback.onRangeChanged(position, index, true);
                    } else {
                        filterCallback.onRangeChanged(position, index, !filter.getOptions().get(index).isSelected());
                    }
                }
            });
            lstViewMain.addView(row);
        }
        mainContainer.addView(listView);


        // The tapped row's on-screen x, in pixels, moves the pointer triangle, so a row starting
        // at x = 120 shifts the triangle 120 px from its layout position.
        final int[] coordinates = new int[2];
        final Point point = new Point();
        view.getLocationOnScreen(coordinates);
        point.x = coordinates[0];
        point.y = coordinates[1];
        triangle.setTranslationX(point.x);
        // The popup width is the display width in pixels, for example 1080 on a screen 1080 pixels
        // wide.
        int screenWidth = VectorApp.getInstance().getResources().getDisplayMetrics().widthPixels - ((int) (0 * VectorApp.getInstance().getResources().getDisplayMetrics().density));
        // Both branches set up the popup the same way: focusable, outside-touchable, screen width
        // by wrap-content height, 0.7 background dim, the phone popup animation, shown 10 px below
        // the anchor.
        if (activity instanceof MainActivity) {
            String model = android.os.Build.MODEL;
            String manufacturer = android.os.Build.MANUFACTURER;
            CustomPopWindow.PopupWindowBuilder popup = new CustomPopWindow.PopupWindowBuilder(activity);
            popup.setView(popupView);
            popup.setFocusable(true);
            popup.size(screenWidth, ViewGroup.LayoutParams.WRAP_CONTENT);
            popup.setOutsideTouchable(true);
            popup.setBgDarkAlpha(0.7f);
            popup.setAnimationStyle(R.style.rp_popup_window_animation_phone);
            popup.enableBackgroundDark(true);
            CustomPopWindow popupWindow1 = popup.create();
            popupWindow1.showAsDropDown(view, 0, 10);
            popupWindow = popupWindow1;
        } else {
            CustomPopWindow.PopupWindowBuilder popup = new CustomPopWindow.PopupWindowBuilder(activity);
            popup.setView(popupView);
            popup.setFocusable(true);
            popup.size(screenWidth, ViewGroup.LayoutParams.WRAP_CONTENT);
            popup.setOutsideTouchable(true);
            popup.setBgDarkAlpha(0.7f);
            popup.setAnimationStyle(R.style.rp_popup_window_animation_phone);
            popup.enableBackgroundDark(true);
            CustomPopWindow popupWindow1 = popup.create();
            popupWindow1.showAsDropDown(view, 0, 10);
            popupWindow = popupWindow1;

        }
        // Reads popupWindow after both branches have assigned it and logs its measured height and
        // width as warnings.
        String TAG = "manu";
        SpeechLogger.logWarning(TAG, "popWindow height==" + popupWindow.getHeight());
        SpeechLogger.logWarning(TAG, "popWindow width==" + popupWindow.getWidth());
    }
}
