/*
 * Renders the result page's filter chips, one FilterViewHolder per entry in sections. Each chip's
 * icon, text, colours and click handler are chosen from its display text, hint, selection state
 * and the status of its first sub-filter. Clicks leave the adapter by several paths. Most chips
 * call FilterCallbacks.scrollToPosition2 with their position and the current viewType. Hint "1"
 * chips show inline option rows and open a SubFilterBottomSheet, the deals chip opens a drop-down
 * listing filterOptions that reports picks to a ResultPageFragment, and the "All India" chip opens
 * an AllIndiaB2bFilterFragment. The setters only store state, so the caller must rebind the list
 * for a change to appear.
 */
package com.velrevan.search.resultpage;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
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
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.example.zhouwei.library.CustomPopWindow;
import com.velrevan.search.R;
import com.velrevan.search.VectorApp;
import com.velrevan.search.b2b.AllIndiaB2bFilterFragment;
import com.velrevan.search.eraserMap.controller.MainActivity;
import com.velrevan.search.homepage.AnalyticsTracker;
import com.velrevan.search.homepage.HomepageUtils;
import com.velrevan.search.newvoice.DebugLog;
import com.velrevan.search.tracking.LeadsTracker;

import java.sql.Timestamp;
import java.util.ArrayList;

/**
 * Adapter fields such as viewType, toggleIndex and popupWindow are shared by every row, so a
 * change made while handling one row's click affects how all rows bind and behave afterwards.
 */
public class ResultPageFilterAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Backs getItemCount and is read by position in onBindViewHolder. Binding can change its
     * models in place: a "Map" entry is renamed to the deals title, and that rename stays in the
     * list.
     */
    private ArrayList<ResultPageSecondaryFilterModel> sections;
    private Activity activity;
    private LayoutInflater inflater;
    /**
     * Receives every chip and option click. It is also queried while binding for the selected
     * option index (getItemCount2), the subtitle, the category name and the selected filter, so
     * binding depends on its current answers.
     */
    private FilterCallbacks actionHandler;
    /**
     * Despite its name, used only as the pixel width and height that Glide resizes option
     * thumbnails to in populateOptions.
     */
    private int iconPadding;
    /**
     * Only changes the deals chip's text colour: primary when true, the label colour when false.
     * The background is primary either way.
     */
    private boolean hasActiveOptions;

    /**
     * Holds the view-type values that toggleViewType moves between. The constructor and
     * setIndexList store the caller's list itself.
     */
    private ArrayList<Integer> indexList;
    /**
     * Index into indexList that the next toggle reads. It starts at 1, so the first toggle picks
     * indexList.get(1), and each toggle flips it between 1 and 0.
     */
    private int toggleIndex = 1;
    /**
     * Current view type. Every scrollToPosition2 call passes it, and new holders read it to pick
     * their arrow icon. It starts at 0 and only toggleViewType changes it.
     */
    private int viewType = 0;
    /**
     * Entries listed in the deals popup. When this list is non-empty, a "Map" chip is turned into
     * the deals chip during binding.
     */
    private ArrayList<FilterOption> filterOptions;
    /**
     * Search context sent with the "filter" and "filter_submit" lead events from the deals popup.
     * Until setTrackingParams is called these stay empty strings.
     */
    private String searchKeyword = "";
    private String cityName = "";
    private String categoryName = "";
    private String areaName = "";
    private String latitude = "";
    private String longitude = "";
    /**
     * Text a "Map" chip is renamed to, and the text matched, ignoring case, to recognize the deals
     * chip. setFilterData replaces it.
     */
    private String dealsFilterTitle = "Deals";
    /**
     * Stays null until setFilterData runs. showPopupFilter reads selectedDealIndex from it and
     * calls onDealClick on it, so the deals popup can only work after setFilterData has been
     * called.
     */
    private ResultPageFragment filterListener = null;

    /**
     * The activity is kept for inflating, drawables and fragment managers, so it must be the host
     * that owns the support fragment manager the dialogs use.
     */
    public ResultPageFilterAdapter(Activity activity, ArrayList<ResultPageSecondaryFilterModel> sections, RecyclerView recyclerView, FilterCallbacks callbacks, ArrayList<Integer> indexList) {
        this.activity = activity;
        this.sections = sections;
        inflater = LayoutInflater.from(activity);
        this.actionHandler = callbacks;
        // Converts 12 dp to pixels, and the int cast drops any fraction. For example, a density of
        // 2.625 gives 31.5, stored as 31.
        iconPadding = (int) ((12 * VectorApp.getInstance().getResources().getDisplayMetrics().density));
        // These resource values are resolved but not kept
        VectorApp.getInstance().getResources().getDimensionPixelOffset(2131166761);
        ContextCompat.getColor(activity, R.color.white);
        VectorApp.getInstance().getResources().getDimensionPixelOffset(2131166757);
        this.indexList = indexList;
        VectorApp.getInstance().getResources().getDimensionPixelSize(2131166751);
        VectorApp.getInstance().getResources().getDimensionPixelSize(2131166750);
        VectorApp.getInstance().getResources().getDimensionPixelOffset(2131166752);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Only view type 1 is inflated. getItemViewType always returns 1, so every row gets a
        // FilterViewHolder built from filter_list_item_new.
        if (viewType == 1) {
            View v = inflater.inflate(R.layout.filter_list_item_new, parent, false);
            return new FilterViewHolder(v);
        }
        return null;
    }

    @Override
    public int getItemCount() {
        // One chip per section. sections must not be null when the RecyclerView asks for the
        // count.
        return sections.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Every row uses the same layout, so one type value is enough. It matches the only type
        // onCreateViewHolder inflates.
        return 1;
    }
    /**
     * Stores what the deals chip needs: the popup options, whether any of them is active, the chip
     * title and the fragment that receives picks. Nothing is redrawn here, so the caller must
     * notify the adapter afterwards.
     */
    public void setFilterData(ArrayList<FilterOption> opts, boolean hasActive, String title,ResultPageFragment filterListener) {
        this.filterOptions = opts;
        this.hasActiveOptions = hasActive;
        this.dealsFilterTitle = title;
        this.filterListener = filterListener;
    }

    /**
     * Replaces the list toggleViewType cycles through. It does not reset toggleIndex or viewType,
     * so the next toggle reads the new list at whatever index the previous list left.
     */
    public void setIndexList(ArrayList<Integer> indexList) {
        this.indexList = indexList;
    }
    /**
     * Values stored here are sent unchanged as the search context of the lead events in
     * showPopupFilter.
     */
    public void setTrackingParams(String searchKeyword, String cityName, String category, String area, String lat, String lng) {
        this.searchKeyword = searchKeyword;
        this.cityName = cityName;
        this.categoryName = category;
        this.areaName = area;
        this.latitude = lat;
        this.longitude = lng;
    }


    /**
     * Popup most recently built by showPopupFilter. Each new popup overwrites it, and a row click
     * inside any open popup acts on whatever this field holds at click time.
     */
    CustomPopWindow popupWindow;
    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {

        if (holder instanceof FilterViewHolder) {

            final FilterViewHolder viewHolder = (FilterViewHolder) holder;
            // Later steps call equalsIgnoreCase and equals directly on getDisplayText(), so every
            // model needs a non-null display text.
            final ResultPageSecondaryFilterModel model = sections.get(position);


            try {
                // The view-type arrow is hidden on every bind. The try/catch means a holder whose
                // layout lacks the view is skipped instead of failing.
                viewHolder.arrowLayout.setVisibility(View.GONE);
            } catch (Exception e) {
            }
            try {
                // The divider is hidden for the first chip only, so separators appear only between
                // chips.
                if (position == 0)
                    viewHolder.view.setVisibility(View.GONE);
                else {
                    viewHolder.view.setVisibility(View.VISIBLE);
                }
            } catch (Exception e) {
            }
            try {
                // Turns the "Map" chip into the deals chip whenever deal options exist. The model
                // is changed in place, so later binds no longer see "Map". For example, with three
                // options and title "Offers", the display text, name and icon name all become
                // "Offers", and the else branch below gives it the promotion icon.
                if ("Map".equalsIgnoreCase(model.getDisplayText())) {
                    if (filterOptions != null && filterOptions.size() > 0) {
                        model.setDisplayText(dealsFilterTitle);
                        model.setName(dealsFilterTitle);
                        model.setIconName(dealsFilterTitle);
                    }
                }
                // "Sort by" still gets an icon resource but stays hidden. "Filters" and "Map" show
                // their icons, and other chips show an icon only when they match the deals title.
                if ("Sort by".equalsIgnoreCase(model.getDisplayText())) {
                    HomepageUtils.setImageResourceCompat(VectorApp.getInstance(), viewHolder.img_sort_icon, R.drawable.sorticon);
                    viewHolder.img_sort_icon.setVisibility(View.GONE);
                } else if ("Filters".equalsIgnoreCase(model.getDisplayText())) {
                    HomepageUtils.setImageResourceCompat(VectorApp.getInstance(), viewHolder.img_sort_icon, R.drawable.filtericon_vec);
                    viewHolder.img_sort_icon.setVisibility(View.VISIBLE);
                } else if ("Map".equalsIgnoreCase(model.getDisplayText())) {
                    HomepageUtils.setImageResourceCompat(VectorApp.getInstance(), viewHolder.img_sort_icon, R.drawable.ic_map_vector);
                    viewHolder.img_sort_icon.setVisibility(View.VISIBLE);
                } else {
                    // The deals chip is recognized only while filterOptions is non-empty. Without
                    // options, a chip whose text equals the title is treated as an ordinary chip
                    // with no icon.
                    if (filterOptions != null && filterOptions.size() > 0 && dealsFilterTitle.equalsIgnoreCase(model.getDisplayText())) {
                        HomepageUtils.setImageResourceCompat(VectorApp.getInstance(), viewHolder.img_sort_icon, R.drawable.ic_promotion);
                        viewHolder.img_sort_icon.setVisibility(View.VISIBLE);
                    } else {

                        viewHolder.img_sort_icon.setVisibility(View.GONE);
                    }
                }
            } catch (Exception e) {
            }
            // Option rows are hidden by default. Only the hint "1" branch below shows them again,
            // so recycled holders do not keep another chip's options visible.
            viewHolder.options_linear.setVisibility(View.GONE);

            // "view type" chips hide their filter body, and the style pass further down skips them
            // completely.
            if ("view type".equalsIgnoreCase(model.getDisplayText())) {
                viewHolder.filterLayout.setVisibility(View.GONE);
                viewHolder.arrowLayout.setOnClickListener(v -> toggleViewType(viewHolder, v));

            } else if (model.getDisplayText().equalsIgnoreCase("Check-in")) {
                viewHolder.options_linear.removeAllViews();
                viewHolder.options_linear.setVisibility(View.GONE);
                // Builds the label from the callbacks, for example category "Doctors" and selected
                // filter "Today" give "Doctors - Today".
                viewHolder.itemTxt.setText(actionHandler.getCategoryName() + " - " + actionHandler.getSelectedFilter());

            } else if (model.getDisplayText().equalsIgnoreCase("Coverage")) {

                // Shows the first sub-filter's name, or its display name if the name is blank. If
                // both are blank, the chip's own name is shown.
                if (model.getSubFilters() != null && model.getSubFilters().size() > 0) {
                    if (model.getSubFilters().get(0).getName() != null
                            && model.getSubFilters().get(0).getName().trim().length() > 0) {
                        viewHolder.itemTxt.setText(model.getSubFilters().get(0).getName());
                    } else if (model.getSubFilters().get(0).getDisplayName() != null
                            && model.getSubFilters().get(0).getDisplayName().trim().length() > 0) {
                        viewHolder.itemTxt.setText(model.getSubFilters().get(0).getDisplayName());
                    } else {
                        viewHolder.itemTxt.setText(model.getName());
                    }
                }
            } else if (model.getDisplayText().equals("Filter")) {
                // Text is cleared so the chip shows only the filter icon.
                viewHolder.itemTxt.setText("");


                HomepageUtils.setImageResourceCompat(VectorApp.getInstance(), viewHolder.img_sort_icon, R.drawable.filtericon_vec);
                viewHolder.img_sort_icon.setVisibility(View.VISIBLE);



            } else {
                // Debug log of each chip that falls through to the generic text branch.
                DebugLog.logInfo("jdoe ", "here name " + model.getDisplayText());

                // A non-blank tag is shown in place of the name. In both cases a non-blank label
                // is loaded as the chip's leading image through ImageLoader, and no label hides
                // the image.
                if (model.getTag() != null && !model.getTag().trim().isEmpty()) {
                    viewHolder.itemTxt.setText(model.getTag());
                    if (model.getLabel() != null
                            && model.getLabel().trim().length() > 0) {


                        ImageLoader.getInstance().loadImageWithDefaultListener(viewHolder.img_sort_icon, model.getLabel(), 0, 0, ImageLoader.SCALE_NONE, 0, Priority.NORMAL);

                        viewHolder.img_sort_icon.setVisibility(View.VISIBLE);

                    } else
                        viewHolder.img_sort_icon.setVisibility(View.GONE);
                } else {
                    viewHolder.itemTxt.setText(model.getName());
                    if (model.getLabel() != null
                            && model.getLabel().trim().length() > 0) {


                        ImageLoader.getInstance().loadImageWithDefaultListener(viewHolder.img_sort_icon, model.getLabel(), 0, 0, ImageLoader.SCALE_NONE, 0, Priority.NORMAL);

                        viewHolder.img_sort_icon.setVisibility(View.VISIBLE);

                    } else
                        viewHolder.img_sort_icon.setVisibility(View.GONE);
                }


            }

            // Style and click pass. "view type" chips skip it and keep the listener set on their
            // arrow.
            if (!"view type".equalsIgnoreCase(model.getDisplayText())) {

                // The "Filter" chip's look depends only on whether the callbacks report a
                // non-blank subtitle. It always hides the down arrow, the right icon and the
                // option rows.
                if (model.getDisplayText().equals("Filter")) {

                    viewHolder.down_arrow.setVisibility(View.GONE);
                    viewHolder.img_sort_icon_right.setVisibility(View.GONE);
                    viewHolder.filterLayout.setVisibility(View.VISIBLE);

                    viewHolder.options_linear.removeAllViews();
                    viewHolder.options_linear.setVisibility(View.GONE);


                    // This check on a blank tag has an empty body, so a missing tag does not
                    // change how the chip is styled.
                    if (model.getTag() == null || model.getTag().trim().isEmpty()) {
                    }


                    // A non-blank subtitle gives the primary box, primary text and the
                    // redcrosspink icon, which replaces the filter icon set earlier. Otherwise the
                    // chip gets the secondary box and label-coloured text.
                    if (actionHandler.getSubtitle() != null && actionHandler.getSubtitle().trim().length() > 0) {
                        viewHolder.filterLayout.setBackground(ContextCompat.getDrawable(activity, R.drawable.selector_primary_square_box));
                        HomepageUtils.setImageResourceCompat(VectorApp.getInstance(), viewHolder.img_sort_icon, R.drawable.redcrosspink);
                        viewHolder.itemTxt.setTextColor(ContextCompat.getColor(VectorApp.getInstance(), R.color.colorPrimary));
                        viewHolder.extra_info_layout.setVisibility(View.GONE);
                    } else {

                        viewHolder.filterLayout.setBackground(ContextCompat.getDrawable(activity, R.drawable.selector_secondary_square_box));
                        viewHolder.itemTxt.setTextColor(ContextCompat.getColor(VectorApp.getInstance(), R.color.label));

                    }

                    // Reports the tap with this chip's position and the viewType current at click
                    // time. Any exception from the callback is swallowed.
                    viewHolder.secondary_filter_layout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            try {
                                actionHandler.scrollToPosition2(position, viewType);


                            } catch (Exception e) {
                            }
                        }
                    });
                } else if (model.getDisplayText().equalsIgnoreCase("Check-in")) {
                    viewHolder.down_arrow.setVisibility(View.GONE);
                    viewHolder.img_sort_icon_right.setVisibility(View.GONE);
                    viewHolder.filterLayout.setVisibility(View.VISIBLE);

                    viewHolder.options_linear.removeAllViews();
                    viewHolder.options_linear.setVisibility(View.GONE);

                    // Check-in chips are always drawn as active (primary box and text) whatever
                    // their model state.
                    viewHolder.filterLayout.setBackground(ContextCompat.getDrawable(activity, R.drawable.selector_primary_square_box));
                    viewHolder.itemTxt.setTextColor(ContextCompat.getColor(VectorApp.getInstance(), R.color.colorPrimary));
                    viewHolder.extra_info_layout.setVisibility(View.GONE);

                    viewHolder.secondary_filter_layout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            try {
                                actionHandler.scrollToPosition2(position, viewType);


                            } catch (Exception e) {
                            }
                        }
                    });

                } else if (filterOptions != null && filterOptions.size() > 0 && dealsFilterTitle.equalsIgnoreCase(model.getDisplayText())) {


                    if (hasActiveOptions) {

                        viewHolder.filterLayout.setBackground(ContextCompat.getDrawable(activity, R.drawable.selector_primary_square_box));
                        viewHolder.itemTxt.setTextColor(ContextCompat.getColor(VectorApp.getInstance(), R.color.colorPrimary));

                    } else {

                        viewHolder.itemTxt.setTextColor(ContextCompat.getColor(VectorApp.getInstance(), R.color.label));
                        // Both states use the primary box, so only the text colour shows whether
                        // any deal option is active.
                        viewHolder.filterLayout.setBackground(ContextCompat.getDrawable(activity, R.drawable.selector_primary_square_box));

                    }
                    viewHolder.extra_info_layout.setVisibility(View.GONE);
                    viewHolder.filterLayout.setVisibility(View.VISIBLE);

                    // popup filters logic here
                    viewHolder.secondary_filter_layout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            try {

                                // The tapped view is passed along so the popup can be anchored to
                                // it and its arrow lined up with it.
                                showPopupFilter(model, viewHolder, position, v);

                            } catch (Exception e) {
                            }

                        }
                    });


                }


                else if (model.getDisplayText().equalsIgnoreCase("All India")) {
                    viewHolder.filterLayout.setVisibility(View.VISIBLE);
                    // When selected, the chip shows the model's search text if there is any, and
                    // otherwise keeps the text from the text pass. getSearchText() must not be
                    // null here. When not selected, the text is reset to "All India".
                    if (model.isSelected()) {
                        viewHolder.filterLayout.setBackground(ContextCompat.getDrawable(activity, R.drawable.selector_primary_square_box));
                        viewHolder.itemTxt.setTextColor(ContextCompat.getColor(VectorApp.getInstance(), R.color.colorPrimary));

                        if (model.getSearchText().length() > 0) {
                            viewHolder.itemTxt.setText(model.getSearchText());
                        }


                    } else {

                        viewHolder.filterLayout.setBackground(ContextCompat.getDrawable(activity, R.drawable.selector_secondary_square_box));
                        viewHolder.itemTxt.setTextColor(ContextCompat.getColor(VectorApp.getInstance(), R.color.label));
                        viewHolder.itemTxt.setText("All India");

                    }

                    viewHolder.secondary_filter_layout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            try {
                                // open popup from here
                                AllIndiaB2bFilterFragment allIndiaB2BFragment = new AllIndiaB2bFilterFragment();
                                allIndiaB2BFragment.setCallbacks(actionHandler);
                                Bundle bundle = new Bundle();
                                bundle.putInt("position", position);
                                bundle.putInt("viewtype", viewType);
                                allIndiaB2BFragment.setArguments(bundle);
                                if (activity != null && activity instanceof AppCompatActivity) {
                                    allIndiaB2BFragment.show(((AppCompatActivity) activity).getSupportFragmentManager(), "cityselectiondialog");
                                } else if (activity != null && activity instanceof FragmentActivity) {
                                    allIndiaB2BFragment.show(((FragmentActivity) activity).getSupportFragmentManager(), "cityselectiondialog");
                                }
                            } catch (Exception e) {
                            }
                        }
                    });

                } else if (model.isSelected() && model.getHint().equals("0")) {

                    String previousState = "primaryFilterJson 2======" + model.getName();

                    viewHolder.down_arrow.setVisibility(View.GONE);
                    viewHolder.img_sort_icon_right.setVisibility(View.GONE);
                    viewHolder.filterLayout.setVisibility(View.VISIBLE);

                    viewHolder.options_linear.removeAllViews();
                    viewHolder.options_linear.setVisibility(View.GONE);


                    viewHolder.filterLayout.setBackground(ContextCompat.getDrawable(activity, R.drawable.selector_primary_square_box));
                    viewHolder.itemTxt.setTextColor(ContextCompat.getColor(VectorApp.getInstance(), R.color.colorPrimary));

                    viewHolder.extra_info_layout.setVisibility(View.GONE);


                    // A first sub-filter with status "0" marks the chip as disabled. It gets
                    // secondary styling and its click listener is removed, so taps on a recycled
                    // holder cannot fire another row's handler.
                    if (model.getSubFilters() != null && model.getSubFilters().size() > 0
                            && model.getSubFilters().get(0).getStatus() != null
                            && model.getSubFilters().get(0).getStatus().equals("0")) {
                        viewHolder.filterLayout.setBackground(ContextCompat.getDrawable(activity, R.drawable.selector_secondary_square_box));
                        viewHolder.down_arrow.setVisibility(View.GONE);

                        viewHolder.filterLayout.setBackground(ContextCompat.getDrawable(activity, R.drawable.selector_secondary_square_box));

                        viewHolder.itemTxt.setTextColor(ContextCompat.getColor(VectorApp.getInstance(), R.color.label));

                        viewHolder.secondary_filter_layout.setOnClickListener(null);

                    } else {
                        viewHolder.down_arrow.setVisibility(View.GONE);

                        // This branch is only reached when model.isSelected() is true. So every
                        // bind reports this position to setCurrentPage and takes the up-arrow,
                        // primary-style path. Rebinding repeats that report.
                        if (model.isSelected()) {
                            actionHandler.setCurrentPage(position);
                        }
                        if (model.isSelected()) {
                            HomepageUtils.setImageResourceCompat(VectorApp.getInstance(),viewHolder.down_arrow, R.drawable.ic_up_arrow_new);

                            viewHolder.filterLayout.setBackground(ContextCompat.getDrawable(activity, R.drawable.selector_primary_square_box));

                            viewHolder.itemTxt.setTextColor(ContextCompat.getColor(VectorApp.getInstance(), R.color.colorPrimary));

                        } else {

                            HomepageUtils.setImageResourceCompat(VectorApp.getInstance(),viewHolder.down_arrow, R.drawable.ic_down_arrow_new);
                            viewHolder.filterLayout.setBackground(ContextCompat.getDrawable(activity, R.drawable.selector_secondary_square_box));

                            viewHolder.itemTxt.setTextColor(ContextCompat.getColor(VectorApp.getInstance(), R.color.label));
                        }

                        viewHolder.secondary_filter_layout.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                try {

                                    // Records the tap time against the chip's display text before
                                    // reporting the position and viewType to the callbacks.
                                    Long tsLong = System.currentTimeMillis();
                                    Timestamp ts = new Timestamp(tsLong);

                                    HomepageUtils.handleTimestamp(model.getDisplayText(), ts.getTime());
                                    actionHandler.scrollToPosition2(position, viewType);


                                } catch (Exception e) {
                                }
                            }
                        });
                    }


                } else if (model.getHint().equals("1")) {


                    String previousState = "primaryFilterJson 3======" + model.getName();

                    viewHolder.down_arrow.setVisibility(View.GONE);
                    viewHolder.img_sort_icon_right.setVisibility(View.GONE);
                    viewHolder.filterLayout.setVisibility(View.VISIBLE);

                    viewHolder.options_linear.setVisibility(View.VISIBLE);

                    // Rebuilds the option rows from scratch. Selection styling inside them comes
                    // from getItemCount2 or each sub-filter's own flag.
                    populateOptions(model, viewHolder, position);


                    try {
                        if (model.getSubFilters() != null && model.getSubFilters().size() > 0
                                && model.getSubFilters().get(0).getStatus() != null
                                && model.getSubFilters().get(0).getStatus().equals("0")) {
                            viewHolder.down_arrow.setVisibility(View.GONE);
                        } else if (model.isSelected() && model.getSubFilters() != null && model.getSubFilters().size() > 0) {

                            viewHolder.down_arrow.setVisibility(View.GONE);

                            // Finds the sub-filter whose index equals getItemCount2(position), the
                            // selected index the callbacks report for this chip, and relabels the
                            // chip from it. If no index matches, the label set earlier stays.
                            for (int i = 0; i < model.getSubFilters().size(); i++) {

                                if (actionHandler != null &&
                                        actionHandler.getItemCount2(position) == i) {

                                    viewHolder.itemTxt.setText((HomepageUtils.isNonEmpty(model.getTag()) ? model.getTag() : model.getName()));

                                    //For Distance -- Distance
                                    if (model.getIconName().equalsIgnoreCase("Distance") &&
                                            !model.getSubFilters().get(i).getName().contains("Within")) {

                                        // Used for the Distance chip when the sub-filter's name
                                        // lacks "Within". The "####" placeholder in the
                                        // within_x_km_distance string is replaced with the display
                                        // name, or with the name if the display name is empty. For
                                        // example, a sub-filter named "5 km" fills "5 km" into
                                        // that sentence.
                                        viewHolder.itemTxt.setText(VectorApp.getInstance().getResources().getString(R.string.within_x_km_distance).replace("####", (HomepageUtils.isNonEmpty(model.getSubFilters().get(i).getDisplayName()) ? model.getSubFilters().get(i).getDisplayName() : model.getSubFilters().get(i).getName())));
                                    } else if (model.getIconName().equalsIgnoreCase("Rating")) {

                                        if (!model.getSubFilters().get(i).getName().equalsIgnoreCase("any rating")) {
                                            String data = (HomepageUtils.isNonEmpty(model.getSubFilters().get(i).getDisplayName()) ? model.getSubFilters().get(i).getDisplayName() : model.getSubFilters().get(i).getName());
                                            // Keeps only what follows the first 8 characters of
                                            // the rating label. If that remainder, after trimming,
                                            // is longer than one character, "+" is appended,
                                            // otherwise ".0+". For example, "Rating: 4" gives
                                            // "4.0+" and "Rating: 3.5" gives "3.5+". A label
                                            // shorter than 8 characters throws, and the
                                            // surrounding catch leaves the earlier text.
                                            if (data.substring(8).trim().length() > 1)
                                                viewHolder.itemTxt.setText(data.substring(8) + "+");
                                            else
                                                viewHolder.itemTxt.setText(data.substring(8) + ".0+");
                                        } else {
                                            viewHolder.itemTxt.setText((HomepageUtils.isNonEmpty(model.getSubFilters().get(i).getDisplayName()) ? model.getSubFilters().get(i).getDisplayName() : model.getSubFilters().get(i).getName()));
                                        }
                                    }
                                }
                            }
                        }

                    } catch (Exception e) {
                    }


                    // The disabled check again. Whatever down_arrow visibility is set here, the
                    // final sub-filter-count pass overwrites it.
                    if (model.getSubFilters() != null && model.getSubFilters().size() > 0
                            && model.getSubFilters().get(0).getStatus() != null
                            && model.getSubFilters().get(0).getStatus().equals("0")) {
                        viewHolder.down_arrow.setVisibility(View.VISIBLE);
                        viewHolder.filterLayout.setBackground(ContextCompat.getDrawable(activity, R.drawable.selector_secondary_square_box));

                        viewHolder.itemTxt.setTextColor(ContextCompat.getColor(VectorApp.getInstance(), R.color.label));

                        viewHolder.secondary_filter_layout.setOnClickListener(null);

                    } else {


                        // As in the other branches, a selected chip reports its position as the
                        // current page on every bind.
                        if (model.isSelected()) {
                            actionHandler.setCurrentPage(position);
                        }

                        if (model.isSelected()) {

                            HomepageUtils.setImageResourceCompat(VectorApp.getInstance(),viewHolder.down_arrow, R.drawable.ic_up_arrow_new);
                            viewHolder.filterLayout.setBackground(ContextCompat.getDrawable(activity, R.drawable.selector_primary_square_box));

                            viewHolder.itemTxt.setTextColor(ContextCompat.getColor(VectorApp.getInstance(), R.color.colorPrimary));


                        } else {

                            HomepageUtils.setImageResourceCompat(VectorApp.getInstance(),viewHolder.down_arrow, R.drawable.ic_down_arrow_new);

                            viewHolder.filterLayout.setBackground(ContextCompat.getDrawable(activity, R.drawable.selector_secondary_square_box));

                            viewHolder.itemTxt.setTextColor(ContextCompat.getColor(VectorApp.getInstance(), R.color.label));
                        }

                        viewHolder.secondary_filter_layout.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                try {

                                    Long tsLong = System.currentTimeMillis();
                                    Timestamp ts = new Timestamp(tsLong);

                                    HomepageUtils.handleTimestamp(model.getDisplayText(), ts.getTime());
                                    // Unlike the plain chips, a tap here opens the sub-filter
                                    // bottom sheet instead of reporting a scroll.
                                    showSecondaryFilter(model, viewHolder, position, v);

                                } catch (Exception e) {
                                }
                            }
                        });
                    }


                } else {

                    viewHolder.down_arrow.setVisibility(View.GONE);
                    viewHolder.img_sort_icon_right.setVisibility(View.GONE);
                    viewHolder.filterLayout.setVisibility(View.VISIBLE);

                    // Styling errors are swallowed so a bad model cannot stop the bind. If that
                    // happens, the holder keeps whatever background and listener it had.
                    try {

                        if (model.getSubFilters() != null && model.getSubFilters().size() > 0
                                && model.getSubFilters().get(0).getStatus() != null
                                && model.getSubFilters().get(0).getStatus().equals("0")) {
                            viewHolder.down_arrow.setVisibility(View.GONE);
                            viewHolder.filterLayout.setBackground(ContextCompat.getDrawable(activity, R.drawable.selector_secondary_square_box));

                            viewHolder.itemTxt.setTextColor(ContextCompat.getColor(VectorApp.getInstance(), R.color.label));

                            viewHolder.secondary_filter_layout.setOnClickListener(null);

                        } else {


                            if (model.isSelected()) {
                                actionHandler.setCurrentPage(position);
                            }
                            if (model.isSelected()) {

                                HomepageUtils.setImageResourceCompat(VectorApp.getInstance(),viewHolder.down_arrow, R.drawable.ic_up_arrow_new);

                                viewHolder.filterLayout.setBackground(ContextCompat.getDrawable(activity, R.drawable.selector_primary_square_box));

                                viewHolder.itemTxt.setTextColor(ContextCompat.getColor(VectorApp.getInstance(), R.color.colorPrimary));

                            } else {

                                HomepageUtils.setImageResourceCompat(VectorApp.getInstance(),viewHolder.down_arrow, R.drawable.ic_down_arrow_new);

                                viewHolder.filterLayout.setBackground(ContextCompat.getDrawable(activity, R.drawable.selector_secondary_square_box));

                                viewHolder.itemTxt.setTextColor(ContextCompat.getColor(VectorApp.getInstance(), R.color.label));
                            }

                            viewHolder.secondary_filter_layout.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    try {

                                        Long tsLong = System.currentTimeMillis();
                                        Timestamp ts = new Timestamp(tsLong);

                                        HomepageUtils.handleTimestamp(model.getDisplayText(), ts.getTime());
                                        actionHandler.scrollToPosition2(position, viewType);


                                    } catch (Exception e) {
                                    }
                                }
                            });
                        }

                    } catch (Exception e) {
                    }

                    // The extra info area is hidden whether or not the styling above failed.
                    viewHolder.extra_info_layout.setVisibility(View.GONE);

                }
            }

            // Final pass: the down arrow shows only when there are two or more sub-filters,
            // whatever earlier branches chose. A chip with zero or one sub-filter never shows it.
            if (model.getSubFilters() != null && model.getSubFilters().size() > 1) {
                DebugLog.logInfo("jdoe ", "here name1 " + model.getDisplayText());
                viewHolder.down_arrow.setVisibility(View.VISIBLE);
            } else
                viewHolder.down_arrow.setVisibility(View.GONE);

        }


    }

    /**
     * Sets the arrow icon from the view type in effect before the change. Then, when indexList
     * holds fewer than three entries, it takes indexList.get(toggleIndex) as the new viewType and
     * flips toggleIndex. For example, with [0, 2], the first toggle gives viewType 2 and
     * toggleIndex 0, and the second gives 0 and 1. With three or more entries the view type stays
     * the same, but the callback still fires.
     */
    private void toggleViewType(FilterViewHolder viewHolder, View v) {
        if (indexList.size() > 0) {
            if (viewType == 0) {
                HomepageUtils.setImageResourceCompat(VectorApp.getInstance(), viewHolder.arrowLayout, R.drawable.ic_arrow_view2);
            } else {
                HomepageUtils.setImageResourceCompat(VectorApp.getInstance(), viewHolder.arrowLayout, R.drawable.ic_arrow_view_new);
            }
            if (indexList.size() > 0) {
                if (indexList.size() < 3) {
                    viewType = indexList.get(toggleIndex);
                    if (toggleIndex == 1)
                        toggleIndex = 0;
                    else
                        toggleIndex = 1;
                }
                // Position -1 tells the callbacks that this call changes the view type rather than
                // choosing a chip.
                actionHandler.scrollToPosition2(-1, viewType);
            }
        }
    }

    /**
     * Binds the sheet to the chip model, its position and the callbacks before showing it, so it
     * can report choices back through setItemState or similar callbacks. The tag is
     * "secondryfilter". If the activity offers no support fragment manager, nothing is shown.
     */
    private void showSecondaryFilter(ResultPageSecondaryFilterModel model, FilterViewHolder viewHolder, int position, View v) {
        SubFilterBottomSheet subFilterBottomSheet = new SubFilterBottomSheet();
        subFilterBottomSheet.bind(model, position, actionHandler);
        if (activity instanceof AppCompatActivity) {
            subFilterBottomSheet.show(((AppCompatActivity) activity).getSupportFragmentManager(), "secondryfilter");
        } else if (activity instanceof FragmentActivity) {
            subFilterBottomSheet.show(((FragmentActivity) activity).getSupportFragmentManager(), "secondryfilter");
        }
    }

    /**
     * Builds the deals drop-down. An outer popup_back_view holds the triangle arrow and a
     * container, the container receives popup_view, and popup_view's list gets one popup_row per
     * filterOption. The selected row shows a check mark. The result is stored in popupWindow so
     * row clicks can reach it.
     */
    private void showPopupFilter(final ResultPageSecondaryFilterModel model, final FilterViewHolder viewHolder, final int position, View v) {
        View parentView = activity.getLayoutInflater().inflate(R.layout.popup_back_view, null);


        LinearLayout linearLayout = parentView.findViewById(2131367215);
        ImageView arrow_iv = parentView.findViewById(R.id.triangle);
        View view = activity.getLayoutInflater().inflate(R.layout.popup_view, null);

        LinearLayout l = view.findViewById(2131367199);


        // /Event for rsltpge_filter
        try {

            // Logs a "filter" click lead with the stored search context each time the popup opens.
            // Tracking failures are ignored so the popup still opens.
            LeadsTracker.getInstance().sendClickLead("filter","rsltpge",searchKeyword, cityName, categoryName, latitude, longitude, areaName, 0);
        } catch (Exception e) {

        }
        // /Event for rsltpge_filter
        for (int i = 0; i < filterOptions.size(); i++) {
            View v1 = activity.getLayoutInflater().inflate(R.layout.popup_row, null);

            TextView child = v1.findViewById(R.id.row_txt);
            AppCompatImageView imgview = v1.findViewById(R.id.checkmark);
            LinearLayout linearLayoutRow = v1.findViewById(R.id.linlay);
            child.setText(filterOptions.get(i).getTitle());

            // Highlights the row whose index equals the fragment's lastPosition, the deal picked
            // last. Any index outside the list leaves every row unchecked.
            if (filterListener.lastPosition == i) {
                child.setTextColor(ContextCompat.getColor(VectorApp.getInstance(), R.color.colorPrimary));
                imgview.setVisibility(View.VISIBLE);
            } else {
                child.setTextColor(ContextCompat.getColor(VectorApp.getInstance(), 2131099820));
                imgview.setVisibility(View.GONE);
            }

            // The loop index is copied into a final local so each row's listener reports its own
            // option.
            final int position1 = i;
            linearLayoutRow.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {

                    try {
                        // A row tap logs an analytics event named after the chip and a
                        // "filter_submit" lead. It then acts on the stored popup if there is one,
                        // and finally hands the fragment the chosen option and its index.
                        AnalyticsTracker.getInstance().logEvent("rsltpge", model.getDisplayText());

                    } catch (Exception e) {
                        e.printStackTrace();

                    }
                    // /Event for rsltpge_filter_sbmt
                    try {

                        LeadsTracker.getInstance().sendClickLead("filter_submit","rsltpge", searchKeyword, cityName, categoryName, latitude, longitude, areaName, 0);
                    } catch (Exception e) {

                    }
                    // /Event for rsltpge_filter_sbmt




                    if (popupWindow != null) {
                        popupWindow.dissmiss();

                    }


                    // The option is read from filterOptions at click time, so if setFilterData
                    // replaced the list while the popup was open, the index points into the new
                    // list.
                    filterListener.onDealClick(filterOptions.get(position1), position1);
                }
            });
            l.addView(v1);
        }

        linearLayout.addView(view);
        // Only the anchor's on-screen x is used: the triangle is shifted 100 pixels right of the
        // anchor's left edge. For example, an anchor at x = 240 gives a translationX of 340.
        Point p = new Point();
        int[] location = new int[2];
        v.getLocationOnScreen(location);

        p.x = location[0];

        p.y = location[1];
        DisplayMetrics metrics = VectorApp.getInstance().getResources().getDisplayMetrics();

        // The subtracted term is 0 dp, so the popup is as wide as the screen in pixels, for
        // example 1080 on a 1080-pixel-wide display.
        int width = metrics.widthPixels - ((int) ((0 * VectorApp.getInstance().getResources().getDisplayMetrics().density)));
        arrow_iv.setTranslationX(p.x + 100);

        // The two builds are the same except for the value passed to setBgDarkAlpha: 1.0 when
        // hosted by MainActivity, 0.7 otherwise.
        if (activity instanceof MainActivity) {
            String Model = Build.MODEL;
            String Manufacture = Build.MANUFACTURER;

            popupWindow = new CustomPopWindow.PopupWindowBuilder(activity)
                    .setView(parentView)
                    .setFocusable(true)
                    .size(width, ViewGroup.LayoutParams.WRAP_CONTENT)
                    .setOutsideTouchable(true)
                    .setBgDarkAlpha(1.0f)
                    .setAnimationStyle(R.style.GrowShrinkPopupWindowNew)
                    .enableBackgroundDark(true)
                    .create();
            // Offsets 0 and 10 pixels from the tapped chip are passed when showing the popup.
            popupWindow.showAsDropDown(v, 0, 10);


        } else {
            popupWindow = new CustomPopWindow.PopupWindowBuilder(activity)
                    .setView(parentView)
                    .setFocusable(true)
                    .size(width, ViewGroup.LayoutParams.WRAP_CONTENT)
                    .setOutsideTouchable(true)
                    .setBgDarkAlpha(0.7f)
                    .setAnimationStyle(R.style.GrowShrinkPopupWindowNew)
                    .enableBackgroundDark(true)
                    .create();
            popupWindow.showAsDropDown(v, 0, 10);
        }


        //Popup Window Height and Width
        DebugLog.logPair("asmith", "popWindow height==" + popupWindow.getHeight());
        DebugLog.logPair("asmith", "popWindow width==" + popupWindow.getWidth());
    }

    /**
     * Rebuilds the chip's inline option rows, one radio_row per sub-filter. It clears the
     * container first, so the child-count check below always passes. getSubFilters() must not be
     * null when this runs.
     */
    private void populateOptions(final ResultPageSecondaryFilterModel model, final FilterViewHolder viewHolder, final int position) {

        viewHolder.options_linear.removeAllViews();

        if (viewHolder.options_linear.getChildCount() == 0) {


            LayoutInflater vi = (LayoutInflater) VectorApp.getInstance().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            for (int i = 0; i < model.getSubFilters().size(); i++) {


                View v = vi.inflate(R.layout.radio_row, viewHolder.options_linear, false);

                LinearLayout linearLayout = v.findViewById(R.id.linear);
                TextView childTxt = v.findViewById(2131369206);
                final ImageView thumb = v.findViewById(R.id.newthumbnail);

                // An option's label is its display name, or its name when the display name is
                // empty. The label is hidden when the name itself is blank, even if a display name
                // exists.
                if (model.getSubFilters().get(i).getName() != null && model.getSubFilters().get(i).getName().trim().length() > 0) {
                    childTxt.setText(HomepageUtils.isNonEmpty(model.getSubFilters().get(i).getDisplayName()) ? model.getSubFilters().get(i).getDisplayName() : model.getSubFilters().get(i).getName());
                    childTxt.setVisibility(View.VISIBLE);
                } else {
                    childTxt.setVisibility(View.GONE);
                }


                // Every option gets 4 dp top and bottom and 5 dp right padding. The last one gets
                // 9 dp on the left instead of 5, for example 18 px rather than 10 px at density 2.
                if (i == model.getSubFilters().size() - 1)
                    childTxt.setPadding((int) (9 * VectorApp.getInstance().getResources().getDisplayMetrics().density), (int) (4 * VectorApp.getInstance().getResources().getDisplayMetrics().density), (int) (5 * VectorApp.getInstance().getResources().getDisplayMetrics().density), (int) (4 * VectorApp.getInstance().getResources().getDisplayMetrics().density));
                else
                    childTxt.setPadding((int) (5 * VectorApp.getInstance().getResources().getDisplayMetrics().density), (int) (4 * VectorApp.getInstance().getResources().getDisplayMetrics().density), (int) (5 * VectorApp.getInstance().getResources().getDisplayMetrics().density), (int) (4 * VectorApp.getInstance().getResources().getDisplayMetrics().density));

                // Selection type "0" is single choice: the selected option is the index
                // getItemCount2(position) reports. Any other type is multi-choice, where each
                // sub-filter's own isSelected flag decides.
                if (model.getSelectionType().equals("0")) {
                    if (actionHandler.getItemCount2(position) == i) {

                        if (model.getSubFilters().get(i).getSelectedIconUrl() != null && model.getSubFilters().get(i).getSelectedIconUrl().trim().length() > 0) {

                            BitmapRequestBuilder<String, Bitmap> builder = Glide.with(VectorApp.getInstance())
                                    .load(model.getSubFilters().get(i).getSelectedIconUrl())
                                    .asBitmap();

                            // Thumbnails are resized to iconPadding pixels and cached on disk. The
                            // listener shows the thumbnail on success and hides it on failure, and
                            // returning false leaves Glide's normal handling in place.
                            builder.override(iconPadding, iconPadding);
                            builder.diskCacheStrategy(DiskCacheStrategy.ALL);
                            builder.listener(new RequestListener<String, Bitmap>() {
                                @Override
                                public boolean onException(Exception e, String s, Target<Bitmap> target, boolean b) {
                                    thumb.setVisibility(View.GONE);
                                    return false;
                                }

                                @Override
                                public boolean onResourceReady(Bitmap bitmap, String s, Target<Bitmap> target, boolean b, boolean b1) {
                                    thumb.setVisibility(View.VISIBLE);
                                    return false;
                                }
                            });
                            builder.into(thumb);


                        } else {
                            thumb.setVisibility(View.GONE);
                        }

                        childTxt.setVisibility(View.VISIBLE);
                        // The last option uses the curved-corner variant of the background so the
                        // row's end is rounded.
                        if (i == model.getSubFilters().size() - 1)
                            linearLayout.setBackground(activity.getResources().getDrawable(R.drawable.selector_primary_square_box_right_curve));
                        else
                            linearLayout.setBackground(activity.getResources().getDrawable(R.drawable.selector_primary_square_box_right));

                        childTxt.setTextColor(ContextCompat.getColor(VectorApp.getInstance(), R.color.colorPrimary));
                    } else {

                        // Unselected options load the normal icon URL instead of the selected one,
                        // and use the line-box background and a different text colour.
                        if (model.getSubFilters().get(i).getIconUrl() != null && model.getSubFilters().get(i).getIconUrl().trim().length() > 0) {

                            BitmapRequestBuilder<String, Bitmap> builder = Glide.with(VectorApp.getInstance())
                                    .load(model.getSubFilters().get(i).getIconUrl())
                                    .asBitmap();

                            builder.override(iconPadding, iconPadding);
                            builder.diskCacheStrategy(DiskCacheStrategy.ALL);
                            builder.listener(new RequestListener<String, Bitmap>() {
                                @Override
                                public boolean onException(Exception e, String s, Target<Bitmap> target, boolean b) {
                                    thumb.setVisibility(View.GONE);
                                    return false;
                                }

                                @Override
                                public boolean onResourceReady(Bitmap bitmap, String s, Target<Bitmap> target, boolean b, boolean b1) {
                                    thumb.setVisibility(View.VISIBLE);
                                    return false;
                                }
                            });
                            builder.into(thumb);


                        } else {
                            thumb.setVisibility(View.GONE);
                        }


                        if (i == model.getSubFilters().size() - 1)
                            linearLayout.setBackground(activity.getResources().getDrawable(R.drawable.selector_primary_line_box_curve));
                        else
                            linearLayout.setBackground(activity.getResources().getDrawable(R.drawable.selector_primary_line_box));
                        childTxt.setTextColor(ContextCompat.getColor(VectorApp.getInstance(), 2131100665));
                    }
                } else {
                    // Multi-choice options take their highlighted state from their own flag, so
                    // several can be highlighted at once.
                    if (model.getSubFilters().get(i).isSelected()) {

                        if (model.getSubFilters().get(i).getSelectedIconUrl() != null && model.getSubFilters().get(i).getSelectedIconUrl().trim().length() > 0) {

                            BitmapRequestBuilder<String, Bitmap> builder = Glide.with(VectorApp.getInstance())
                                    .load(model.getSubFilters().get(i).getSelectedIconUrl())
                                    .asBitmap();

                            builder.override(iconPadding, iconPadding);
                            builder.diskCacheStrategy(DiskCacheStrategy.ALL);
                            builder.listener(new RequestListener<String, Bitmap>() {
                                @Override
                                public boolean onException(Exception e, String s, Target<Bitmap> target, boolean b) {
                                    thumb.setVisibility(View.GONE);
                                    return false;
                                }

                                @Override
                                public boolean onResourceReady(Bitmap bitmap, String s, Target<Bitmap> target, boolean b, boolean b1) {
                                    thumb.setVisibility(View.VISIBLE);
                                    return false;
                                }
                            });
                            builder.into(thumb);


                        } else {
                            thumb.setVisibility(View.GONE);
                        }


                        if (i == model.getSubFilters().size() - 1)
                            linearLayout.setBackground(activity.getResources().getDrawable(R.drawable.selector_primary_square_box_right_curve));
                        else
                            linearLayout.setBackground(activity.getResources().getDrawable(R.drawable.selector_primary_square_box_right));
                        childTxt.setTextColor(ContextCompat.getColor(VectorApp.getInstance(), R.color.colorPrimary));
                    } else {
                        if (model.getSubFilters().get(i).getIconUrl() != null && model.getSubFilters().get(i).getIconUrl().trim().length() > 0) {

                            BitmapRequestBuilder<String, Bitmap> builder = Glide.with(VectorApp.getInstance())
                                    .load(model.getSubFilters().get(i).getIconUrl())
                                    .asBitmap();

                            builder.override(iconPadding, iconPadding);
                            builder.diskCacheStrategy(DiskCacheStrategy.ALL);
                            builder.listener(new RequestListener<String, Bitmap>() {
                                @Override
                                public boolean onException(Exception e, String s, Target<Bitmap> target, boolean b) {
                                    thumb.setVisibility(View.GONE);
                                    return false;
                                }

                                @Override
                                public boolean onResourceReady(Bitmap bitmap, String s, Target<Bitmap> target, boolean b, boolean b1) {
                                    thumb.setVisibility(View.VISIBLE);
                                    return false;
                                }
                            });
                            builder.into(thumb);


                        }

                        if (i == model.getSubFilters().size() - 1)
                            linearLayout.setBackground(activity.getResources().getDrawable(R.drawable.selector_primary_line_box_curve));
                        else
                            linearLayout.setBackground(activity.getResources().getDrawable(R.drawable.selector_primary_line_box));
                        childTxt.setTextColor(ContextCompat.getColor(VectorApp.getInstance(), 2131099820));
                    }
                }

                // The row is added before its listener is attached. The listener closes over final
                // copies, so it stays correct after the row is attached.
                viewHolder.options_linear.addView(v);

                final int position1 = i;
                // In single choice, tapping the already selected option sends false to clear it,
                // and tapping another sends true. In multi-choice, the option's current flag is
                // inverted. For example, with index 2 selected, tapping 2 sends (position, 2,
                // false) and tapping 0 sends (position, 0, true).
                childTxt.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        if (model.getSelectionType().equals("0")) {
                            if (actionHandler.getItemCount2(position) == position1) {
                                actionHandler.setItemState(position, position1, false);
                            } else {
                                actionHandler.setItemState(position, position1, true);
                            }
                        } else {
                            actionHandler.setItemState(position, position1, model.getSubFilters().get(position1).isSelected() != true);
                        }
                    }
                });
                viewHolder.options_linear.setVisibility(View.VISIBLE);

            }
        }
    }

    /**
     * Inner class, so each new holder reads the adapter's current viewType to pick its arrow icon.
     * Holders created after a toggle start with the other icon.
     */
    class FilterViewHolder extends RecyclerView.ViewHolder {
        TextView itemTxt;

        LinearLayout options_linear;
        LinearLayout extra_info_layout;
        AppCompatImageView arrowLayout;
        AppCompatImageView down_arrow;
        View view;
        AppCompatImageView img_sort_icon;
        AppCompatImageView img_sort_icon_right;
        LinearLayout filterLayout;
        LinearLayout secondary_filter_layout;
        public FilterViewHolder(View itemView) {
            super(itemView);

            // Finds the chip's views once at creation. Binding then reuses these references for
            // every row the holder shows.
            itemTxt = (TextView) itemView.findViewById(2131364313);
            ImageView img_rightside_filter_icon = (ImageView) itemView.findViewById(R.id.img_rightside_filter_icon);
            filterLayout = itemView.findViewById(R.id.filter_linear);
            secondary_filter_layout = itemView.findViewById(R.id.second_filter_linear);
            options_linear = itemView.findViewById(R.id.options_linear);
            extra_info_layout = itemView.findViewById(2131367316);
            img_sort_icon = itemView.findViewById(R.id.img_sort_icon);
            img_sort_icon_right = itemView.findViewById(R.id.img_sort_icon_right);
            view = itemView.findViewById(R.id.view_div);
            arrowLayout = itemView.findViewById(R.id.id_arrow);
            // A viewType of 1 gives the ic_arrow_view2 icon, and any other value gives
            // ic_arrow_view_new. This matches the icon toggleViewType sets just before switching
            // away from view type 0.
            if (viewType == 1) {
                HomepageUtils.setImageResourceCompat(VectorApp.getInstance(), arrowLayout, R.drawable.ic_arrow_view2);
            } else {
                HomepageUtils.setImageResourceCompat(VectorApp.getInstance(), arrowLayout, R.drawable.ic_arrow_view_new);
            }
            down_arrow = itemView.findViewById(R.id.down_arrow);
        }
    }


}
