/*
 * Renders a row of filter pills for a search result page, one per ResultPageSecondaryFilter in the
 * shared items list, and turns taps into calls on a ResultItemListener. onBindViewHolder picks a
 * branch from the group's name, selection flag, md value and first option's status, then sets the
 * title, colors and click action. Groups whose md is "1" also get an inline strip of option chips
 * from bindFilterChips, and a tap on them opens an option list in a popup from showPopup. The
 * adapter changes no selection itself; it reports the tapped position and option index to the
 * listener. The popupWindow field keeps the latest popup for dismissPopup, and viewType with
 * toggleIndex carry the expand toggle's state between handleToggle calls.
 */
package com.velrevan.search.b2b;

import android.app.Activity;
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
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.example.zhouwei.library.CustomPopWindow;
import com.velrevan.search.R;
import com.velrevan.search.VectorApp;
import com.velrevan.search.eraserMap.controller.MainActivity;
import com.velrevan.search.homepage.AnalyticsTracker;
import com.velrevan.search.homepage.HomepageHelper;
import com.velrevan.search.newvoice.SpeechLogger;
import com.velrevan.search.resultpage.FilterOption;
import com.velrevan.search.resultpage.ResultItemListener;
import com.velrevan.search.resultpage.ResultPageSecondaryFilter;

import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Locale;

/**
 * Binds one pill per ResultPageSecondaryFilter. The layout and click action of each pill are picked from the
 * group's name, selection state and chips flag.
 */
public class ResultFilterAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements Marker {
    /**
     * Host activity; supplies drawables, the popup's layout inflater and the fragment manager that
     * shows the city sheet.
     */
    private Activity activity;
    /**
     * The same list object the caller passed, not a copy; getItemCount and every bind read it by
     * position, so changes to it only show after the RecyclerView is notified.
     */
    private ArrayList<ResultPageSecondaryFilter> items;
    private LayoutInflater inflater;
    /**
     * Receives every pill and chip tap, supplies the chosen index of single-select groups through
     * getSpanSize, and provides the texts used by the Filter and check-in pills.
     */
    private ResultItemListener filterController;
    /**
     * Chip icon size in pixels, 12dp times density truncated to int; at density 2.75 it is 33.
     */
    private int iconSize;
    /**
     * Values handleToggle alternates viewType between; only the entries at indices 0 and 1 are
     * read, and only while the list holds fewer than three entries.
     */
    private ArrayList<Integer> positionList;
    /**
     * Index into positionList for the next toggle; it starts at 1, so the first toggle takes the
     * second entry.
     */
    private int toggleIndex = 1;
    /**
     * This value is sent to ResultItemListener.onScrolled2 and only changes in handleToggle. It is
     * not the RecyclerView view type, which is always VIEW_TYPE_HEADER. The viewType parameter of
     * onCreateViewHolder hides this field.
     */
    private int viewType = 0;

    /**
     * Popup last created by showPopup; a later showPopup call replaces the reference, and
     * dismissPopup closes whichever popup it holds at that moment.
     */
    CustomPopWindow popupWindow;

    /**
     * Chip labels used in order for the first five options of a group named price, whatever the
     * options' own names are.
     */
    private String[] priceSymbols = {"₹","₹₹","₹₹₹","₹₹₹₹","₹₹₹₹₹"};

    /**
     * Stores the shared objects and converts the chip icon size to pixels once, so binds do not
     * recompute it; the recyclerFilter argument is not kept.
     */
    public ResultFilterAdapter(Activity activity, ArrayList<ResultPageSecondaryFilter> items, RecyclerView recyclerFilter, ResultItemListener filterController, ArrayList<Integer> positionList) {
        this.activity = activity;
        this.items = items;
        this.inflater = LayoutInflater.from(activity);
        this.filterController = filterController;
        // Density is read from the application's resources, so at density 3.0 the icon is 36px
        // square.
        this.iconSize = (int) (12 * VectorApp.getInstance().getResources().getDisplayMetrics().density);
        VectorApp.getInstance().getResources().getDimensionPixelOffset(R.dimen.dp12);
        ContextCompat.getColor(this.activity, R.color.filter_active_fill);
        VectorApp.getInstance().getResources().getDimensionPixelOffset(R.dimen.dp8);
        this.positionList = positionList;
        VectorApp.getInstance().getResources().getDimensionPixelSize(R.dimen.dp28);
        VectorApp.getInstance().getResources().getDimensionPixelSize(R.dimen.dp16);
        VectorApp.getInstance().getResources().getDimensionPixelOffset(R.dimen.dp15);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every position reports VIEW_TYPE_HEADER, so every row gets a FilterHeaderViewHolder
        // inflated from filter_item without attaching it, since the RecyclerView adds the row
        // itself.
        if (viewType == VIEW_TYPE_HEADER) {
            View view = inflater.inflate(R.layout.filter_item, parent, false);
            return new FilterHeaderViewHolder(view);
        }
        return null;
    }

    @Override
    public int getItemViewType(int position) {
        // One row layout serves all groups; every difference between pills is applied in
        // onBindViewHolder.
        return VIEW_TYPE_HEADER;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof FilterHeaderViewHolder) {
            FilterHeaderViewHolder headerHolder = (FilterHeaderViewHolder) holder;
            // Holders are recycled, so the branches below set visibility, background, text color
            // and listener again instead of relying on the previous bind of this holder.
            ResultPageSecondaryFilter group = items.get(position);
            try {
                // Each arm hides the expand button, so neither the position nor the size of
                // positionList changes the result here.
                if (position == 0) {
                    if (positionList.size() > 1) {
                        headerHolder.expandButton.setVisibility(View.GONE);
                    } else {
                        headerHolder.expandButton.setVisibility(View.GONE);
                    }
                } else {
                    headerHolder.expandButton.setVisibility(View.GONE);
                }

            } catch (Exception e) {

            }

            // The listener is attached even though the button is hidden, so making the button
            // visible is enough for taps to reach handleToggle.
            headerHolder.expandButton.setOnClickListener(view -> {
                handleToggle(headerHolder, view);
            });
            // Reset first so that only the md "1" branch, which turns the strip on again, shows
            // chips.
            headerHolder.chipContainer.setVisibility(View.GONE);
            // Matched ignoring case; the title joins the controller's two texts, so "A" and "B"
            // give "A - B".
            if (group.getName().equalsIgnoreCase("check-in")) {
                headerHolder.chipContainer.removeAllViews();
                headerHolder.chipContainer.setVisibility(View.GONE);
                headerHolder.titleText.setText(filterController.getTitleText() + " - " + filterController.getSubtitleText());
            } else if (group.getName().equalsIgnoreCase("Coverage")) {
                // A Coverage pill takes its title from the first option, name before display name;
                // with no options, or both blank, the title keeps the text from the holder's
                // earlier bind. Its style and click action still come from the branches further
                // down.
                if (group.getOptions() != null && group.getOptions().size() > 0) {
                    if (group.getOptions().get(0).getName() != null && group.getOptions().get(0).getName().trim().length() > 0) {
                        headerHolder.titleText.setText(group.getOptions().get(0).getName());
                    } else if (group.getOptions().get(0).getDisplayName() != null && group.getOptions().get(0).getDisplayName().trim().length() > 0) {
                        headerHolder.titleText.setText(group.getOptions().get(0).getDisplayName());
                    }
                }
            } else {
                // Any other group prefers a non-blank display title and otherwise uses its plain
                // title.
                if (group.getDisplayTitle() != null && !group.getDisplayTitle().trim().isEmpty()) {
                    headerHolder.titleText.setText(group.getDisplayTitle());
                } else {
                    headerHolder.titleText.setText(group.getTitle());
                }
            }

            // The down arrow is hidden for every group; the branches below use actionIcon for the
            // arrow or tick instead.
            headerHolder.arrowIcon.setVisibility(View.GONE);

            // handle click
            if (group.getName().equals("Filter")) {
                // Matched by exact, case-sensitive name and checked first, so a group named Filter
                // never reaches the selection or md branches.
                headerHolder.actionIcon.setVisibility(View.GONE);
                headerHolder.filterIcon.setVisibility(View.GONE);
                headerHolder.filterButton.setVisibility(View.VISIBLE);
                headerHolder.chipContainer.removeAllViews();
                headerHolder.chipContainer.setVisibility(View.GONE);
                headerHolder.arrowIcon.setVisibility(View.GONE);

                if (group.getDisplayTitle() != null && !group.getDisplayTitle().trim().isEmpty()) {
                    headerHolder.titleText.setText(group.getDisplayTitle());
                } else {
                    headerHolder.titleText.setText(group.getTitle());
                }

                // A non-blank controller description switches the pill to the filled look with
                // white text and a hidden badge; otherwise it gets the plain pill and dark text,
                // and the badge is left as the recycled holder had it.
                if (filterController.getDescription() != null && filterController.getDescription().trim().length() > 0) {
                    headerHolder.filterButton.setBackground(activity.getResources().getDrawable(R.drawable.bg_pill_filter));
                    HomepageHelper.setIconDrawable(VectorApp.getInstance(), headerHolder.filterIcon, R.drawable.ic_close);
                    headerHolder.titleText.setTextColor(ContextCompat.getColor(VectorApp.getInstance(), R.color.white));
                    headerHolder.badgeLayout.setVisibility(View.GONE);

                } else {
                    HomepageHelper.setIconDrawable(VectorApp.getInstance(), headerHolder.filterIcon, R.drawable.filter_b2b_bg);
                    headerHolder.filterButton.setBackground(activity.getResources().getDrawable(R.drawable.bg_pill));
                    headerHolder.titleText.setTextColor(ContextCompat.getColor(VectorApp.getInstance(), R.color.black_90));

                }


                // A tap logs an analytics event and then calls onScrolled2 with this bind's
                // position and the current viewType. Each step has its own try, so a logging
                // failure does not stop the callback, and a callback failure is dropped.
                headerHolder.filterButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        try {
                            AnalyticsTracker.getInstance().logEvent("b2brsltpge", "Filter");
                        } catch (Exception e) {
                            try {
                                e.printStackTrace();
                            } catch (Exception ex) {

                            }

                        }
                        try {
                            filterController.onScrolled2(position, viewType);
                        } catch (Exception e) {
                        }
                    }
                });
            } else if (group.getName().equalsIgnoreCase("check-in")) {
                // check-in always uses the filled style with white text and no badge; its title
                // was set from the controller earlier in this bind, and a tap goes to onScrolled2
                // like the Filter pill.
                headerHolder.actionIcon.setVisibility(View.GONE);
                headerHolder.filterIcon.setVisibility(View.GONE);
                headerHolder.filterButton.setVisibility(View.VISIBLE);
                headerHolder.chipContainer.removeAllViews();
                headerHolder.chipContainer.setVisibility(View.GONE);

                headerHolder.filterButton.setBackground(activity.getResources().getDrawable(R.drawable.bg_pill_filter));

                headerHolder.titleText.setTextColor(ContextCompat.getColor(VectorApp.getInstance(), R.color.white));
                headerHolder.badgeLayout.setVisibility(View.GONE);

                headerHolder.filterButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        try {
                            AnalyticsTracker.getInstance().logEvent("b2brsltpge", "check-in");
                        } catch (Exception e) {
                            try {
                                e.printStackTrace();
                            } catch (Exception ex) {

                            }

                        }
                        try {
                            filterController.onScrolled2(position, viewType);
                        } catch (Exception e) {
                        }
                    }
                });
            } else if (group.getName().equalsIgnoreCase("All India")) {
                // All India gets the tick icon, filled background and white text in both states.
                // When selected, a non-empty selected text replaces the title and otherwise the
                // title from earlier stays; when not selected, an empty selected text gives the
                // fixed title "All India".
                if (group.isSelected()) {
                    HomepageHelper.setIconDrawable(VectorApp.getInstance(), headerHolder.actionIcon, R.drawable.ic_tick_red);
                    headerHolder.filterButton.setBackground(activity.getResources().getDrawable(R.drawable.bg_pill_filter));
                    headerHolder.titleText.setTextColor(ContextCompat.getColor(VectorApp.getInstance(), R.color.white));
                    if (group.getSelectedText().length() > 0) {
                        headerHolder.titleText.setText(group.getSelectedText());
                    }
                    // The listener set right after this if-else replaces this one, and it does the
                    // same work.
                    headerHolder.filterButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            try {
                                AnalyticsTracker.getInstance().logEvent("b2brsltpge", "All India");
                            } catch (Exception e) {
                                try {
                                    e.printStackTrace();
                                } catch (Exception ex) {

                                }

                            }
                            try {
                                // The sheet gets the listener directly, and position and viewType
                                // travel in its arguments under the keys "position" and
                                // "viewtype".
                                CitySearchSheet citySearchSheet = new CitySearchSheet();
                                citySearchSheet.setResultListener(filterController);
                                Bundle bundle = new Bundle();
                                bundle.putInt("position", position);
                                bundle.putInt("viewtype", viewType);
                                citySearchSheet.setArguments(bundle);
                                // AppCompatActivity is itself a FragmentActivity, so the second
                                // test only catches other FragmentActivity hosts; a plain Activity
                                // shows no sheet and the tap does nothing beyond logging.
                                if (ResultFilterAdapter.this.activity != null && ResultFilterAdapter.this.activity instanceof AppCompatActivity) {
                                    citySearchSheet.show(((AppCompatActivity) ResultFilterAdapter.this.activity).getSupportFragmentManager(), "cityselectiondialog");
                                } else if (ResultFilterAdapter.this.activity != null && ResultFilterAdapter.this.activity instanceof FragmentActivity) {
                                    citySearchSheet.show(((FragmentActivity) ResultFilterAdapter.this.activity).getSupportFragmentManager(), "cityselectiondialog");
                                }
                            } catch (Exception e) {
                            }
                        }
                    });
                } else {
                    // Same icon, background and text color as the selected state, so only the
                    // title differs between the two.
                    HomepageHelper.setIconDrawable(VectorApp.getInstance(), headerHolder.actionIcon, R.drawable.ic_tick_red);
                    headerHolder.filterButton.setBackground(activity.getResources().getDrawable(R.drawable.bg_pill_filter));
                    headerHolder.titleText.setTextColor(ContextCompat.getColor(VectorApp.getInstance(), R.color.white));
                    if (group.getSelectedText().length() > 0) {
                        headerHolder.titleText.setText(group.getSelectedText());
                    } else {
                        headerHolder.titleText.setText("All India");
                    }
                }
                // Set for both selection states, so every All India tap logs the event and opens
                // the city sheet.
                headerHolder.filterButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        try {
                            AnalyticsTracker.getInstance().logEvent("b2brsltpge", "All India");
                        } catch (Exception e) {
                            try {
                                e.printStackTrace();
                            } catch (Exception ex) {

                            }

                        }
                        try {
                            CitySearchSheet citySearchSheet = new CitySearchSheet();
                            citySearchSheet.setResultListener(filterController);
                            Bundle bundle = new Bundle();
                            bundle.putInt("position", position);
                            bundle.putInt("viewtype", viewType);
                            citySearchSheet.setArguments(bundle);
                            if (ResultFilterAdapter.this.activity != null && ResultFilterAdapter.this.activity instanceof AppCompatActivity) {
                                citySearchSheet.show(((AppCompatActivity) ResultFilterAdapter.this.activity).getSupportFragmentManager(), "cityselectiondialog");
                            } else if (ResultFilterAdapter.this.activity != null && ResultFilterAdapter.this.activity instanceof FragmentActivity) {
                                citySearchSheet.show(((FragmentActivity) ResultFilterAdapter.this.activity).getSupportFragmentManager(), "cityselectiondialog");
                            }
                        } catch (Exception e) {
                        }
                    }
                });
            }
            else if (group.isSelected() && group.getMd().equals("0")) {

                String primaryFilterJson = "primaryFilterJson 2======" + group.getTitle();

                // Selected groups with md "0" are drawn as a single pill without chips or icons;
                // unselected md "0" groups fall through to the last branch instead.
                headerHolder.actionIcon.setVisibility(View.GONE);
                headerHolder.filterIcon.setVisibility(View.GONE);
                headerHolder.filterButton.setVisibility(View.VISIBLE);
                headerHolder.chipContainer.removeAllViews();
                headerHolder.chipContainer.setVisibility(View.GONE);

                headerHolder.titleText.setTextColor(ContextCompat.getColor(VectorApp.getInstance(), R.color.white));
                headerHolder.badgeLayout.setVisibility(View.GONE);

                // A first option with status "0" disables the whole pill: disabled background,
                // hidden action icon, a fixed text color and no click action.
                if (group.getOptions() != null && group.getOptions().size() > 0 && group.getOptions().get(0).getStatus() != null && group.getOptions().get(0).getStatus().equals("0")) {
                    headerHolder.filterButton.setBackground(activity.getResources().getDrawable(R.drawable.bg_pill_disable));
                    headerHolder.actionIcon.setVisibility(View.GONE);
                    headerHolder.titleText.setTextColor(Color.parseColor("#a0a7ac"));
                    headerHolder.filterButton.setOnClickListener(null);
                } else {
                    headerHolder.filterButton.setBackground(activity.getResources().getDrawable(R.drawable.bg_pill_filter));



                    // Runs on every bind of a selected group, so each rebind reports the same
                    // position to onItemSelected again.
                    if (group.isSelected()) {
                        filterController.onItemSelected(position);
                        HomepageHelper.setIconDrawable(VectorApp.getInstance(), headerHolder.actionIcon, R.drawable.ic_tick_red);
                    } else {
                        HomepageHelper.setIconDrawable(VectorApp.getInstance(), headerHolder.actionIcon, R.drawable.filter_down_arrow_red);
                    }

                    // Sets the icon a second time together with background and text color; these
                    // later calls decide what shows.
                    if (group.isSelected()) {
                        HomepageHelper.setIconDrawable(VectorApp.getInstance(), headerHolder.actionIcon, R.drawable.ic_tick_red);
                        headerHolder.filterButton.setBackground(activity.getResources().getDrawable(R.drawable.bg_pill_filter));
                        headerHolder.titleText.setTextColor(ContextCompat.getColor(VectorApp.getInstance(), R.color.white));
                    } else {
                        HomepageHelper.setIconDrawable(VectorApp.getInstance(), headerHolder.actionIcon, R.drawable.filter_down_arrow_red);
                        headerHolder.filterButton.setBackground(activity.getResources().getDrawable(R.drawable.bg_pill));
                        headerHolder.titleText.setTextColor(ContextCompat.getColor(VectorApp.getInstance(), R.color.black_90));
                    }

                    headerHolder.filterButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            try {

                                // The Timestamp wraps the current millisecond count and getTime
                                // returns it unchanged, so the click is recorded with the group
                                // name and the value of System.currentTimeMillis().
                                java.lang.Long time = System.currentTimeMillis();
                                Timestamp t = new Timestamp(time);
                                HomepageHelper.recordFilterClick(group.getName(),t.getTime());


                                // Reached only after recording succeeds, since both share one try;
                                // an exception while recording skips onScrolled2.
                                filterController.onScrolled2(position, viewType);
                            } catch (Exception e) {
                            }
                        }
                    });
                }
            } else if (group.getMd().equals("1")) {
                String primaryFilterJson = "primaryFilterJson 3======" + group.getTitle() + " " + group.getMd();

                // md "1" groups show the action icon and the chip strip, and their title names the
                // currently chosen option.
                headerHolder.actionIcon.setVisibility(View.VISIBLE);
                headerHolder.filterIcon.setVisibility(View.GONE);
                headerHolder.filterButton.setVisibility(View.VISIBLE);
                headerHolder.chipContainer.setVisibility(View.VISIBLE);
                // Chips are built before the title logic, so they exist even if the title code
                // below throws; a null options list here is not caught.
                bindFilterChips(group, headerHolder, position);

                try {
                    // Title rewriting is skipped for disabled and unselected groups, which keep
                    // the title from the earlier name checks.
                    if (!(group.getOptions() != null && group.getOptions().size() > 0 && group.getOptions().get(0).getStatus() != null && group.getOptions().get(0).getStatus().equals("0"))) {
                        if (group.isSelected()) {
                            if (group.getOptions() != null && group.getOptions().size() > 0) {
                                for (int i = 0; i < group.getOptions().size(); i++) {
                                    // getSpanSize is compared with each option index and only the
                                    // matching one rewrites the title, first to the group's
                                    // display title or title and then to the option's label. A
                                    // value outside 0 to size minus 1 leaves the earlier title.
                                    if (filterController != null && filterController.getSpanSize(position) == i) {
                                        headerHolder.titleText.setText(HomepageHelper.isNotEmptyString(group.getDisplayTitle()) ? group.getDisplayTitle() : group.getTitle());
                                        // A Distance option without "Within" in its name is put
                                        // into the within_d string by replacing "####" with the
                                        // option's display name or name; one that already contains
                                        // "Within" falls to the last case and shows its label as
                                        // is.
                                        if (group.getType().equalsIgnoreCase("Distance") && !group.getOptions().get(i).getName().contains("Within")) {
                                            headerHolder.titleText.setText(VectorApp.getInstance().getResources().getString(R.string.within_d).replace("####", HomepageHelper.isNotEmptyString(group.getOptions().get(i).getDisplayName()) ? group.getOptions().get(i).getDisplayName() : group.getOptions().get(i).getName()));
                                        } else if (group.getType().equalsIgnoreCase("Rating")) {

                                            // For ratings other than "any rating" the label drops
                                            // its first eight characters and gets "+"; when the
                                            // rest trims to one character ".0" is inserted, so a
                                            // rest of "4" shows "4.0+" and "4.5" shows "4.5+". A
                                            // label shorter than eight characters throws, the
                                            // outer catch absorbs it, and the group title set just
                                            // above stays.
                                            if (!group.getOptions().get(i).getName().equalsIgnoreCase("any rating")) {

                                                String text;
                                                if (HomepageHelper.isNotEmptyString(group.getOptions().get(i).getDisplayName())) {
                                                    text = group.getOptions().get(i).getDisplayName();
                                                } else {
                                                    text = group.getOptions().get(i).getName();
                                                }
                                                if (text.substring(8).trim().length() > 1) {
                                                    headerHolder.titleText.setText(text.substring(8) + "+");
                                                } else {
                                                    headerHolder.titleText.setText(text.substring(8) + ".0" + "+");
                                                }
                                            } else {
                                                // The "any rating" option shows its own display
                                                // name, or its name when that is blank.
                                                headerHolder.titleText.setText(HomepageHelper.isNotEmptyString(group.getOptions().get(i).getDisplayName()) ?
                                                        group.getOptions().get(i).getDisplayName() :
                                                        group.getOptions().get(i).getName());
                                            }

                                        } else if ("all".equalsIgnoreCase(group.getOptions().get(i).getName())) {
                                            // An option named all, in any case, shows the group's
                                            // name instead of the option's label.
                                            headerHolder.titleText.setText(group.getName());
                                        } else {
                                            headerHolder.titleText.setText(HomepageHelper.isNotEmptyString(group.getOptions().get(i).getDisplayName()) ?
                                                    group.getOptions().get(i).getDisplayName() :
                                                    group.getOptions().get(i).getName());
                                        }
                                    }
                                }
                            }
                        }
                    }
                } catch (Exception e) {

                }

                // Same disabled test as the title block: a first option with status "0" gets the
                // disabled background, a hidden action icon, the fixed text color and no click
                // action.
                if (group.getOptions() != null && group.getOptions().size() > 0 && group.getOptions().get(0).getStatus() != null && group.getOptions().get(0).getStatus().equals("0")) {
                    headerHolder.filterButton.setBackground(activity.getResources().getDrawable(R.drawable.bg_pill_disable));
                    headerHolder.actionIcon.setVisibility(View.GONE);
                    headerHolder.titleText.setTextColor(Color.parseColor("#a0a7ac"));
                    headerHolder.filterButton.setOnClickListener(null);
                } else {


                    // As in the selected md "0" branch, a selected group reports its position to
                    // onItemSelected on each bind.
                    if (group.isSelected()) {
                        filterController.onItemSelected(position);
                        HomepageHelper.setIconDrawable(VectorApp.getInstance(), headerHolder.actionIcon, R.drawable.ic_tick_red);
                    } else {
                        HomepageHelper.setIconDrawable(VectorApp.getInstance(), headerHolder.actionIcon, R.drawable.filter_down_arrow_red);
                    }

                    if (group.isSelected()) {
                        HomepageHelper.setIconDrawable(VectorApp.getInstance(), headerHolder.actionIcon, R.drawable.ic_tick_red);
                        headerHolder.filterButton.setBackground(activity.getResources().getDrawable(R.drawable.bg_pill_filter));
                        headerHolder.titleText.setTextColor(ContextCompat.getColor(VectorApp.getInstance(), R.color.white));
                    } else {
                        HomepageHelper.setIconDrawable(VectorApp.getInstance(), headerHolder.actionIcon, R.drawable.filter_down_arrow_red);
                        headerHolder.filterButton.setBackground(activity.getResources().getDrawable(R.drawable.bg_pill));
                        headerHolder.titleText.setTextColor(ContextCompat.getColor(VectorApp.getInstance(), R.color.black_90));
                    }

                    // A tap logs analytics, records the click time and opens the option popup
                    // anchored to the tapped pill; recording and popup share one try, so a
                    // recording failure also skips the popup.
                    headerHolder.filterButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            try {
                                AnalyticsTracker.getInstance().logEvent("b2brsltpge",group.getName());
                            } catch (Exception e) {
                                try {
                                    e.printStackTrace();
                                } catch (Exception ex) {

                                }

                            }
                            try {

                                java.lang.Long time = System.currentTimeMillis();
                                Timestamp t = new Timestamp(time);
                                HomepageHelper.recordFilterClick(group.getName(),t.getTime());

                                showPopup(group, headerHolder, position, view);
                            } catch (Exception e) {
                            }
                        }
                    });
                }
            } else {
                // Remaining groups are unselected md "0" groups and any md value other than "0" or
                // "1". They get a plain, filled or disabled pill with the icons hidden, and a tap
                // goes to onScrolled2.
                headerHolder.actionIcon.setVisibility(View.GONE);
                headerHolder.filterIcon.setVisibility(View.GONE);
                headerHolder.filterButton.setVisibility(View.VISIBLE);
                try {

                    if (group.getOptions() != null && group.getOptions().size() > 0 && group.getOptions().get(0).getStatus() != null && group.getOptions().get(0).getStatus().equals("0")) {
                        headerHolder.filterButton.setBackground(activity.getResources().getDrawable(R.drawable.bg_pill_disable));
                        headerHolder.actionIcon.setVisibility(View.GONE);
                        headerHolder.titleText.setTextColor(Color.parseColor("#a0a7ac"));
                        headerHolder.filterButton.setOnClickListener(null);
                    } else {
                        // The filled background set here is kept only for selected groups; the
                        // unselected arm below replaces it with the plain pill.
                        headerHolder.filterButton.setBackground(activity.getResources().getDrawable(R.drawable.bg_pill_filter));

                        if (group.isSelected()) {
                            // A selected group that lands here, such as one whose md is neither
                            // "0" nor "1", also reports its position to onItemSelected on every
                            // bind.
                            filterController.onItemSelected(position);
                            HomepageHelper.setIconDrawable(VectorApp.getInstance(), headerHolder.actionIcon, R.drawable.ic_tick_red);
                        } else {
                            HomepageHelper.setIconDrawable(VectorApp.getInstance(), headerHolder.actionIcon, R.drawable.filter_down_arrow_red);
                        }

                        if (group.isSelected()) {
                            HomepageHelper.setIconDrawable(VectorApp.getInstance(), headerHolder.actionIcon, R.drawable.ic_tick_red);
                            headerHolder.filterButton.setBackground(activity.getResources().getDrawable(R.drawable.bg_pill_filter));
                            headerHolder.titleText.setTextColor(ContextCompat.getColor(VectorApp.getInstance(), R.color.white));
                        } else {
                            HomepageHelper.setIconDrawable(VectorApp.getInstance(), headerHolder.actionIcon, R.drawable.filter_down_arrow_red);
                            headerHolder.filterButton.setBackground(activity.getResources().getDrawable(R.drawable.bg_pill));
                            headerHolder.titleText.setTextColor(ContextCompat.getColor(VectorApp.getInstance(), R.color.black_90));
                        }

                        headerHolder.filterButton.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                try {

                                    java.lang.Long time = System.currentTimeMillis();
                                    Timestamp t = new Timestamp(time);
                                    HomepageHelper.recordFilterClick(group.getName(),t.getTime());


                                    // Reached only after the click is recorded, since both calls
                                    // share one try.
                                    filterController.onScrolled2(position, viewType);

                                } catch (Exception e) {
                                }
                            }
                        });
                    }
                } catch (Exception e) {

                }
                // Outside the try, so the badge is hidden for these groups even when the styling
                // above throws.
                headerHolder.badgeLayout.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public int getItemCount() {
        // One pill per group in the shared list.
        return items.size();
    }

    /**
     * Holds the pill's views, looked up once per inflated row; the clickable pill is the
     * filterButton layout and the expandButton is the up_arrow view.
     */
    class FilterHeaderViewHolder extends RecyclerView.ViewHolder {
        TextView titleText;
        AppCompatImageView expandButton;
        AppCompatImageView arrowIcon;
        AppCompatImageView actionIcon;
        AppCompatImageView filterIcon;
        LinearLayout filterButton;
        LinearLayout chipContainer, badgeLayout;

        public FilterHeaderViewHolder(View itemView) {
            super(itemView);
            titleText = itemView.findViewById(R.id.titleText);
            ImageView iconView = itemView.findViewById(R.id.pic);
            filterButton = itemView.findViewById(R.id.filterText);
            chipContainer = itemView.findViewById(R.id.chipsContainer);
            badgeLayout = itemView.findViewById(R.id.badgeLayout);
            arrowIcon = itemView.findViewById(R.id.down_arr);
            filterIcon = itemView.findViewById(R.id.filter_icon);
            expandButton = itemView.findViewById(R.id.up_arrow);
            actionIcon = itemView.findViewById(R.id.action_icon);
        }
    }


    private static final int VIEW_TYPE_HEADER = 1;

    /**
     * Rebuilds the chip strip from the group's options, setting each chip's label, padding,
     * background, icon and text color and adding a listener that reports the tapped index.
     * removeAllViews leaves the count at zero, so the check below passes and chips are rebuilt on
     * every bind.
     */
    private void bindFilterChips(ResultPageSecondaryFilter group, FilterHeaderViewHolder headerHolder,int position) {
        headerHolder.chipContainer.removeAllViews();

        if (headerHolder.chipContainer.getChildCount() == 0) {

            // Chips are inflated through the application's inflater service rather than the
            // activity's inflater field.
            LayoutInflater inflater = (LayoutInflater) VectorApp.getInstance().getSystemService(VectorApp.getInstance().LAYOUT_INFLATER_SERVICE);
            // The options list must be non-null; an empty list adds no chips and leaves the
            // container as the caller set it.
            for (int i = 0; i < group.getOptions().size(); i++) {
                View view = inflater.inflate(R.layout.filter_chip, headerHolder.chipContainer, false);

                LinearLayout ll = view.findViewById(R.id.ll);
                TextView chipTitle = view.findViewById(R.id.filter_text);
                ImageView iconView = view.findViewById(R.id.icon);

                // An option with a blank name shows no label, even when it has a display name.
                if (group.getOptions().get(i).getName() != null && group.getOptions().get(i).getName().trim().length() > 0) {
                    // Compared in lowercase with the default locale, so Price or PRICE also
                    // qualify. With six options, indices 0 to 4 show one to five symbols from
                    // priceSymbols and index 5 falls back to its display name or name.
                    if (group.getName().toLowerCase(Locale.getDefault()).equals("price")) {
                        if (i < priceSymbols.length) {
                            chipTitle.setText(priceSymbols[i]);
                        } else {
                            chipTitle.setText(HomepageHelper.isNotEmptyString(group.getOptions().get(i).getDisplayName()) ? group.getOptions().get(i).getDisplayName() : group.getOptions().get(i).getName());
                        }
                    } else {
                        // Chips of other groups show the display name when it is not empty and the
                        // name otherwise.
                        chipTitle.setText(HomepageHelper.isNotEmptyString(group.getOptions().get(i).getDisplayName()) ? group.getOptions().get(i).getDisplayName() : group.getOptions().get(i).getName());
                    }
                    chipTitle.setVisibility(View.VISIBLE);
                } else {
                    chipTitle.setVisibility(View.GONE);
                }

                // The last chip gets 9dp of left padding instead of 5dp; at density 2.0 that is
                // 18px against 10px, with 8px top and bottom. Products are truncated, so 9dp at
                // density 1.5 becomes 13px.
                if (i == group.getOptions().size() - 1) {
                    chipTitle.setPadding(
                            (int) (9 * VectorApp.getInstance().getResources().getDisplayMetrics().density),
                            (int) (4 * VectorApp.getInstance().getResources().getDisplayMetrics().density),
                            (int) (5 * VectorApp.getInstance().getResources().getDisplayMetrics().density),
                            (int) (4 * VectorApp.getInstance().getResources().getDisplayMetrics().density)
                    );
                } else {
                    chipTitle.setPadding(
                            (int) (5 * VectorApp.getInstance().getResources().getDisplayMetrics().density),
                            (int) (4 * VectorApp.getInstance().getResources().getDisplayMetrics().density),
                            (int) (5 * VectorApp.getInstance().getResources().getDisplayMetrics().density),
                            (int) (4 * VectorApp.getInstance().getResources().getDisplayMetrics().density)
                    );
                }

                // Apply selection state
                if (group.getSelectionType().equals("0")) {
                    // Single selection: selected if current index equals span size
                    if (filterController.getSpanSize(position) == i) {
                        // The chosen chip of a single-select group shows its selected icon when a
                        // URL is given, loaded as a bitmap sized iconSize square and cached on
                        // disk in all forms. Without a URL the icon is hidden.
                        if (group.getOptions().get(i).getSelectedIconUrl() != null && group.getOptions().get(i).getSelectedIconUrl().trim().length() > 0) {
                            Glide.with(VectorApp.getInstance())
                                    .load(group.getOptions().get(i).getSelectedIconUrl())
                                    .asBitmap()
                                    .override(iconSize, iconSize)
                                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                                    .listener(new RequestListener<String, Bitmap>() {
                                        @Override
                                        public boolean onException(Exception e, String model, Target<Bitmap> target, boolean isFirstResource) {
                                            // Hides the icon view when loading fails; returning
                                            // false still lets Glide pass the failure on to the
                                            // target as usual.
                                            iconView.setVisibility(View.GONE);
                                            return false;
                                        }

                                        @Override
                                        public boolean onResourceReady(Bitmap resource, String model, Target<Bitmap> target, boolean isFromMemoryCache, boolean isFirstResource) {
                                            // Shows the icon view once the bitmap is ready;
                                            // returning false lets Glide still put the bitmap into
                                            // the view.
                                            iconView.setVisibility(View.VISIBLE);
                                            return false;
                                        }
                                    }).into(iconView);
                        } else {
                            iconView.setVisibility(View.GONE);
                        }
                        chipTitle.setVisibility(View.VISIBLE);
                        // The last chip uses the plus background variants, on or off, in place of
                        // the regular chip backgrounds.
                        if (i == group.getOptions().size() - 1) {
                            ll.setBackground(activity.getResources().getDrawable(R.drawable.chip_bg_plus_on));
                        } else {
                            ll.setBackground(activity.getResources().getDrawable(R.drawable.chip_bg_selected));
                        }
                        chipTitle.setTextColor(ContextCompat.getColor(VectorApp.getInstance(), R.color.white));
                    } else {
                        // Unchosen chips load the regular icon URL in the same way, and hide the
                        // icon view when no URL is given.
                        if (group.getOptions().get(i).getIconUrl() != null && group.getOptions().get(i).getIconUrl().trim().length() > 0) {
                            Glide.with(VectorApp.getInstance())
                                    .load(group.getOptions().get(i).getIconUrl())
                                    .asBitmap()
                                    .override(iconSize, iconSize)
                                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                                    .listener(new RequestListener<String, Bitmap>() {
                                        @Override
                                        public boolean onException(Exception e, String model, Target<Bitmap> target, boolean isFirstResource) {
                                            iconView.setVisibility(View.GONE);
                                            return false;
                                        }

                                        @Override
                                        public boolean onResourceReady(Bitmap resource, String model, Target<Bitmap> target, boolean isFromMemoryCache, boolean isFirstResource) {
                                            iconView.setVisibility(View.VISIBLE);
                                            return false;
                                        }
                                    })
                                    .into(iconView);
                        } else {
                            iconView.setVisibility(View.GONE);
                        }

                        if (i == group.getOptions().size() - 1) {
                            ll.setBackground(activity.getResources().getDrawable(R.drawable.chip_bg_plus_off));
                        } else {
                            ll.setBackground(activity.getResources().getDrawable(R.drawable.chip_bg_off));
                        }
                        // Unchosen single-select chips use filter_chip_txt_unselected for their
                        // text.
                        chipTitle.setTextColor(ContextCompat.getColor(VectorApp.getInstance(), R.color.filter_chip_txt_unselected));
                    }
                } else {
                    // For multiple selection, use the isSelected property
                    if (group.getOptions().get(i).isSelected()) {
                        // In multi-select groups each option's own isSelected flag decides its
                        // look, so several chips can be on at once.
                        if (group.getOptions().get(i).getSelectedIconUrl() != null && group.getOptions().get(i).getSelectedIconUrl().trim().length() > 0) {
                            Glide.with(VectorApp.getInstance())
                                    .load(group.getOptions().get(i).getSelectedIconUrl())
                                    .asBitmap()
                                    .override(iconSize, iconSize)
                                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                                    .listener(new RequestListener<String, Bitmap>() {
                                        @Override
                                        public boolean onException(Exception e, String model, Target<Bitmap> target, boolean isFirstResource) {
                                            iconView.setVisibility(View.GONE);
                                            return false;
                                        }

                                        @Override
                                        public boolean onResourceReady(Bitmap resource, String model, Target<Bitmap> target, boolean isFromMemoryCache, boolean isFirstResource) {
                                            iconView.setVisibility(View.VISIBLE);
                                            return false;
                                        }
                                    }).into(iconView);
                        } else {
                            iconView.setVisibility(View.GONE);
                        }

                        if (i == group.getOptions().size() - 1) {
                            ll.setBackground(activity.getResources().getDrawable(R.drawable.chip_bg_plus_on));
                        } else {
                            ll.setBackground(activity.getResources().getDrawable(R.drawable.chip_bg_selected));
                        }
                        chipTitle.setTextColor(ContextCompat.getColor(VectorApp.getInstance(), R.color.white));
                    } else {
                        // A missing icon URL does not hide the icon view here, so it keeps the
                        // visibility from the freshly inflated chip layout.
                        if (group.getOptions().get(i).getIconUrl() != null && group.getOptions().get(i).getIconUrl().trim().length() > 0) {
                            Glide.with(VectorApp.getInstance())
                                    .load(group.getOptions().get(i).getIconUrl())
                                    .asBitmap()
                                    .override(iconSize, iconSize)
                                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                                    .listener(new RequestListener<String, Bitmap>() {
                                        @Override
                                        public boolean onException(Exception e, String model, Target<Bitmap> target, boolean isFirstResource) {
                                            iconView.setVisibility(View.GONE);
                                            return false;
                                        }

                                        @Override
                                        public boolean onResourceReady(Bitmap resource, String model, Target<Bitmap> target, boolean isFromMemoryCache, boolean isFirstResource) {
                                            iconView.setVisibility(View.VISIBLE);
                                            return false;
                                        }
                                    }).into(iconView);
                        }

                        if (i == group.getOptions().size() - 1) {
                            ll.setBackground(activity.getResources().getDrawable(R.drawable.chip_bg_plus_off));
                        } else {
                            ll.setBackground(activity.getResources().getDrawable(R.drawable.chip_bg_off));
                        }
                        // Unselected multi-select chips use filter_chip_unselected_text, a
                        // different color resource from the single-select case.
                        chipTitle.setTextColor(ContextCompat.getColor(VectorApp.getInstance(), R.color.filter_chip_unselected_text));
                    }
                }

                // Add chip to container
                headerHolder.chipContainer.addView(view);

                // Set click listener for chip
                int index = i;
                // Only the label view takes clicks, so a chip whose label is hidden for a blank
                // name cannot be tapped; the listener uses the index copied for this chip.
                chipTitle.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Single select: tapping the chosen chip sends false to onRangeChanged and
                        // any other chip sends true. With index 2 chosen, a tap on 2 gives
                        // (position, 2, false) and a tap on 0 gives (position, 0, true).
                        if (group.getSelectionType().equals("0")) {
                            // Single selection behavior
                            if (filterController.getSpanSize(position) == index) {
                                filterController.onRangeChanged(position, index, false);
                            } else {
                                filterController.onRangeChanged(position, index, true);
                            }
                        } else {
                            // Multi-selection behavior
                            // Toggle selection state of this chip
                            boolean newState = !group.getOptions().get(index).isSelected();
                            // Multi select sends the negation of the option's current flag; the
                            // listener is left to update the option and trigger a rebind.
                            filterController.onRangeChanged(position, index, newState);
                        }
                    }
                });
                // Set inside the loop, so it only runs when at least one chip was added.
                headerHolder.chipContainer.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Picks the expand icon from the viewType before this toggle, 0 giving the down arrow and
     * anything else the close icon. While positionList has fewer than three entries, viewType then
     * swaps between its entries at indices 1 and 0, so [4, 7] gives 7 on the first call and 4 on
     * the second; a list with one entry makes get(1) throw. The controller is then called with
     * position -1 instead of a pill position.
     */
    private void handleToggle(FilterHeaderViewHolder headerHolder, View view){
        // Handle click on toggle icon
        if(viewType == 0){
            HomepageHelper.setIconDrawable(VectorApp.getInstance(), headerHolder.expandButton, R.drawable.down_arrow_new_black);
        }else{
            HomepageHelper.setIconDrawable(VectorApp.getInstance(), headerHolder.expandButton, R.drawable.wp_round_close);
        }

        if (positionList.size() < 3) {
            viewType = positionList.get(toggleIndex);
            if (toggleIndex == 1) {
                toggleIndex = 0;
            } else {
                toggleIndex = 1;
            }
        }
        // Called even when positionList has three or more entries, in which case viewType is
        // unchanged.
        filterController.onScrolled2(-1, viewType);

    }

   /**
    * Builds a popup holding an OptionListAdapter list for the group, scrolls it to the chosen
    * option, points its arrow at the tapped pill and shows it below the pill across the full
    * screen width.
    */
   private void showPopup(ResultPageSecondaryFilter group, FilterHeaderViewHolder holder, int pos, View view) {
       // Inflate the popup layout
       LayoutInflater inflater = activity.getLayoutInflater();
       // Inflated without a parent, so layout params on the XML root are ignored and the popup
       // builder sets the size.
       View layout = inflater.inflate(R.layout.filter_popup_layout, null);

       LinearLayout pointerLayout = layout.findViewById(R.id.mHolder);
       AppCompatImageView arrowView = layout.findViewById(com.google.android.material.R.id.triangle);
       RecyclerView recyclerView = layout.findViewById(R.id.optionRecyclerView);
       recyclerView.setLayoutManager(new LinearLayoutManager(activity));
       // The option list receives the group, its position, this adapter and the listener.
       OptionListAdapter adapter = new OptionListAdapter(activity,group, pos, this, filterController, this);
       recyclerView.setAdapter(adapter);
       try{
           int scroll = -1;
           // Multi select scrolls to the first selected option and single select to
           // getSpanSize(pos). The range check skips scrolling when nothing matches, as with -1,
           // or when the index is past the list's end.
           if(!group.getSelectionType().equals("0")){
               for(int i = 0;i<group.getOptions().size();i++){
                   if(group.getOptions().get(i).isSelected()){
                       scroll = i;
                       break;
                   }
               }
           }else{
               scroll = filterController.getSpanSize(pos);
           }
           if(scroll >= 0 && scroll < adapter.getItemCount()){
               recyclerView.smoothScrollToPosition(scroll);
           }
       }catch (Exception exception){

       }
       int[] location = new int[2];
       Point anchorPoint = new Point();
       // The arrow is shifted by the pill's left edge in screen coordinates, so a pill starting at
       // x = 240 moves it 240px to the right inside the popup.
       view.getLocationOnScreen(location);
       anchorPoint.x = location[0];
       anchorPoint.y = location[1];
       arrowView.setTranslationX(anchorPoint.x);

       // Subtracting 0 times density removes nothing, so the width is the full display width in
       // pixels.
       int screenWidth = VectorApp.getInstance().getResources().getDisplayMetrics().widthPixels - (int) (0 * VectorApp.getInstance().getResources().getDisplayMetrics().density);
       // Both branches build and show the popup in the same way: dimmed background at 0.7 alpha,
       // focusable, closed by outside touches, and placed 10px below the anchor's bottom-left
       // corner.
       if(activity instanceof MainActivity){
           String model = Build.MODEL;
           String manufacturer = Build.MANUFACTURER;
            CustomPopWindow.PopupWindowBuilder builder = new CustomPopWindow.PopupWindowBuilder(activity)
                    .setView(layout)
                    .enableBackgroundDark(true)
                    .size(screenWidth,ViewGroup.LayoutParams.WRAP_CONTENT)
                    .setFocusable(true)
                    .setBgDarkAlpha(0.7f)
                    .setAnimationStyle(R.style.style_animation_v)
                    .setOutsideTouchable(true);
            popupWindow = builder.create();
            popupWindow.showAsDropDown(view,0,10);
        }else{
           CustomPopWindow.PopupWindowBuilder builder = new CustomPopWindow.PopupWindowBuilder(activity)
                   .setView(layout)
                   .enableBackgroundDark(true)
                   .size(screenWidth,ViewGroup.LayoutParams.WRAP_CONTENT)
                   .setFocusable(true)
                   .setBgDarkAlpha(0.7f)
                   .setAnimationStyle(R.style.style_animation_v)
                   .setOutsideTouchable(true);
           popupWindow = builder.create();
           popupWindow.showAsDropDown(view,0,10);
       }
       // Logs the popup's reported height and width under the tag "manu"; popupWindow is set by
       // either branch above, so it is not null here.
       SpeechLogger.logWarning("manu", "popWindow height==" + popupWindow.getHeight());
       SpeechLogger.logWarning("manu", "popWindow width==" + popupWindow.getWidth());
       // Forces the underlying PopupWindow to the display width after it is shown.
       popupWindow.getPopupWindow().setWidth(VectorApp.getInstance().getResources().getDisplayMetrics().widthPixels);
    }

    /**
     * Closes the popup stored by the last showPopup, if any; a call before any popup exists, or a
     * failure while closing, does nothing.
     */
    public void dismissPopup(){
        try{
            if(popupWindow != null){
                popupWindow.dissmiss();
            }
        }catch (Exception e){

        }
    }

}
