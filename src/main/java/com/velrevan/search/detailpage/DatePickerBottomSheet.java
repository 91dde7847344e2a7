/*
 * Shows a full-height bottom sheet with five date tabs above a list of show timings. onCreateView
 * builds the view once. It reads the details and the date list from the arguments, then colours
 * and wires the tabs through populateTabs, and finally binds the list through refreshList. Two
 * fields are shared by the tab click handlers, the adapter and the listener: currentTab, a tab
 * number from 1 to 5, and selectedPosition, an index into dateItems where the tabs cover 3 to 7. A
 * tap records the new tab and index, and calls the listener only when the index differs from the
 * current one.
 */
package com.velrevan.search.detailpage;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.velrevan.search.VectorApp;
import com.velrevan.search.detailpage.detailsbean.NewDetailsPojo;
import com.velrevan.search.detailpage.timeslots.TimeSlotListener;
import com.velrevan.search.homepage.HomeUtils;
import com.velrevan.search.movieresultpage.DateItem;
import com.velrevan.search.newvoice.DebugLog;
import com.velrevan.search.util.NetworkUtils;

import in.juspay.hypersdk.R;

import java.util.ArrayList;

public class DatePickerBottomSheet extends BottomSheetDialogFragment {
    /**
     * Must be set through setListener before the view is created: the adapter receives it when
     * refreshList first builds it, and every tab tap calls it without a null check.
     */
    TimeSlotListener listener;
    private View rootView;

    private RecyclerView recyclerView;
    private NewDetailsPojo details;
    private ProgressBar progressBar;

    /**
     * Dates behind the tabs; replaced by the "datepickerdata" argument when present, otherwise
     * stays empty and populateTabs sets no tab text or handlers.
     */
    private ArrayList<DateItem> dateItems = new ArrayList<>();
    /**
     * Tab number whose background the first block of populateTabs highlights with white text; read
     * from "currentindex", where a missing value gives 0 and no tab gets that first highlight.
     */
    public int currentTab = 1;
    /**
     * Index into dateItems of the chosen date, with tab1 to tab5 mapped to indices 3 to 7, so the
     * default 3 means tab1; handed to the adapter and compared in tap handlers to skip repeated
     * selections.
     */
    public int selectedPosition = 3;

    /**
     * Sets the window background to two layers, a colourless first layer and a white rectangle
     * pushed down by the full display height, so only the area below the reported display height
     * is painted white; any exception is swallowed so dialog creation goes on with the default
     * background.
     */
    @RequiresApi(api = Build.VERSION_CODES.M)
    private void setWhiteNavigationBar(@NonNull Dialog dialog) {
        try {
            Window window = dialog.getWindow();
            if (window != null) {
                DisplayMetrics metrics = new DisplayMetrics();
                window.getWindowManager().getDefaultDisplay().getMetrics(metrics);

                // No colour is set, so this layer draws nothing and the dialog dim behind it stays
                // visible.
                GradientDrawable dimDrawable = new GradientDrawable();

                GradientDrawable navigationBarDrawable = new GradientDrawable();
                navigationBarDrawable.setShape(GradientDrawable.RECTANGLE);
                navigationBarDrawable.setColor(Color.WHITE);

                Drawable[] layers = {dimDrawable, navigationBarDrawable};

                LayerDrawable windowBackground = new LayerDrawable(layers);
                // Layer 1 starts metrics.heightPixels from the top; on a display reporting 2000
                // pixels, white begins at y = 2000 and nothing above it is covered.
                windowBackground.setLayerInsetTop(1, metrics.heightPixels);

                window.setBackgroundDrawable(windowBackground);
            }
        } catch (Exception ignored) {
        }
    }


    /**
     * Hides the spinner, then binds details to the list: the first call creates a
     * ShowtimeAdapter with the activity, this sheet, the listener and selectedPosition,
     * and later calls hand the existing adapter the new details and position instead.
     */
    private void refreshList() {
        progressBar.setVisibility(View.GONE);
        ShowtimeAdapter movieShowTimingsAdapter;
        if (recyclerView.getAdapter() == null) {

            movieShowTimingsAdapter = new ShowtimeAdapter(getActivity(), details, this, listener, selectedPosition);
            recyclerView.setAdapter(movieShowTimingsAdapter);
        } else {
            ((ShowtimeAdapter) recyclerView.getAdapter()).updateData(details, this, selectedPosition);
            // Redraws every row so the new details and selectedPosition are shown.
            recyclerView.getAdapter().notifyDataSetChanged();
            try {
                // A failed scroll back to the first row is ignored; the new data is already bound
                // at this point.
                recyclerView.smoothScrollToPosition(0);
            } catch (Exception ignored) {
            }

        }
    }


    /**
     * Set to the tapped tab's number next to currentTab on every tab tap.
     */
    private int lastSelectedTab;

    /**
     * Tags tab1 to tab5 with 1 to 5, first highlights the tab named by currentTab, then the loop
     * sets each tab's text, colours and handler from dateItems indices 3 to 7. The loop overrides
     * that first highlight: with currentTab 2 and selectedPosition 5, tab2 turns
     * white-on-highlight, then gets the unselected background and grey text, and tab3 (index 5)
     * ends highlighted. The first highlight lasts only for tabs that the loop does not reach,
     * which happens when the list has too few items.
     */
    private void populateTabs(View view, ArrayList<DateItem> dateItems) {
        LinearLayout tab1 = view.findViewById(R.id.tab1);
        TextView day1 = view.findViewById(R.id.day1);
        TextView date1 = view.findViewById(R.id.date1);
        tab1.setTag(1);
        TextView day2 = view.findViewById(R.id.day2);
        TextView date2 = view.findViewById(R.id.date2);
        LinearLayout tab2 = view.findViewById(R.id.tab2);
        tab2.setTag(2);
        TextView day3 = view.findViewById(R.id.day3);
        TextView date3 = view.findViewById(R.id.date3);
        LinearLayout tab3 = view.findViewById(R.id.tab3);
        tab3.setTag(3);
        TextView day4 = view.findViewById(R.id.day4);
        TextView date4 = view.findViewById(R.id.date4);
        LinearLayout tab4 = view.findViewById(R.id.tab4);
        tab4.setTag(4);
        TextView day5 = view.findViewById(R.id.day5);
        TextView date5 = view.findViewById(R.id.date5);
        LinearLayout tab5 = view.findViewById(R.id.tab5);
        tab5.setTag(5);
        if (currentTab == 2) {
            HomeUtils.setBackground(VectorApp.getInstance(), tab2, R.drawable.bg_date_answer);

            day2.setTextColor(VectorApp.getInstance().getResources().getColor(R.color.white));
            date2.setTextColor(VectorApp.getInstance().getResources().getColor(R.color.white));
        } else if (currentTab == 3) {
            HomeUtils.setBackground(VectorApp.getInstance(), tab3, R.drawable.bg_date_answer);

            day3.setTextColor(VectorApp.getInstance().getResources().getColor(R.color.white));
            date3.setTextColor(VectorApp.getInstance().getResources().getColor(R.color.white));
        } else if (currentTab == 4) {
            HomeUtils.setBackground(VectorApp.getInstance(), tab4, R.drawable.bg_date_answer);

            day4.setTextColor(VectorApp.getInstance().getResources().getColor(R.color.white));
            date4.setTextColor(VectorApp.getInstance().getResources().getColor(R.color.white));
        } else if (currentTab == 5) {
            HomeUtils.setBackground(VectorApp.getInstance(), tab5, R.drawable.bg_date_answer);

            day5.setTextColor(VectorApp.getInstance().getResources().getColor(R.color.white));
            date5.setTextColor(VectorApp.getInstance().getResources().getColor(R.color.white));
        } else if (currentTab == 1) {
            HomeUtils.setBackground(VectorApp.getInstance(), tab1, R.drawable.bg_date_answer);

            day1.setTextColor(VectorApp.getInstance().getResources().getColor(R.color.white));
            date1.setTextColor(VectorApp.getInstance().getResources().getColor(R.color.white));
        }


        // Items from index 3 to 7 fill the five date tabs
        for (int i = 3; i < dateItems.size(); i++) {
            // Indices 0 to 2 are skipped and indices past 7 match no branch; a list of 6 items
            // fills only tab1 to tab3.
            DateItem item = dateItems.get(i);
            if (i == 3) {
                // Day label is the first letter upper-cased plus the next two lower-cased, e.g.
                // "MONDAY" becomes "Mon"; a day name shorter than three characters throws
                // StringIndexOutOfBoundsException, which no catch here handles.
                day1.setText(item.getDayName().substring(0, 1).toUpperCase() + item.getDayName().substring(1, 3).toLowerCase());

                // Any exception from reading the date, such as a null value, is printed and the
                // date text stays as it was.
                try {
                    if (item.getDate().length() == 1) {
                        date1.setText(item.getDate());
                    } else {
                        date1.setText(item.getDate());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // Three looks: the selected index gets bg_date_answer with hyper_grey900 text, an
                // available date gets bg_date_unselected with hyper_grey, and an unavailable date
                // gets bg_date_unselected with hyper_grey2.
                if (selectedPosition == i) {
                    day1.setTextColor(ContextCompat.getColor(VectorApp.getInstance(), R.color.hyper_grey900));
                    date1.setTextColor(ContextCompat.getColor(VectorApp.getInstance(), R.color.hyper_grey900));
                    HomeUtils.setBackground(VectorApp.getInstance(), tab1, R.drawable.bg_date_answer);
                } else if (item.isAvailable()) {
                    day1.setTextColor(ContextCompat.getColor(VectorApp.getInstance(), R.color.hyper_grey));
                    date1.setTextColor(ContextCompat.getColor(VectorApp.getInstance(), R.color.hyper_grey));
                    HomeUtils.setBackground(VectorApp.getInstance(), tab1, R.drawable.bg_date_unselected);
                } else {
                    day1.setTextColor(ContextCompat.getColor(VectorApp.getInstance(), R.color.hyper_grey2));
                    date1.setTextColor(ContextCompat.getColor(VectorApp.getInstance(), R.color.hyper_grey2));
                    HomeUtils.setBackground(VectorApp.getInstance(), tab1, R.drawable.bg_date_unselected);
                }

                // Only available dates get a click handler here, so an unavailable tab never sends
                // a selection from this call.
                if (item.isAvailable()) {
                    // Copies captured by the anonymous listener; index ties this tab to dateItems
                    // index 3.
                    LinearLayout tabLayout = tab1;
                    TextView title = day1;
                    TextView subtitle = date1;
                    int index = i;
                    tab1.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // While the network is unavailable, a tap changes nothing at all: no
                            // colours, no tab number, no listener call.
                            if (NetworkUtils.getInstance().isNetworkAvailable(VectorApp.getInstance())) {
                                // Only the tapped tab is restyled; the previously highlighted tab
                                // keeps its look until populateTabs runs again.
                                HomeUtils.setBackground(VectorApp.getInstance(), tabLayout, R.drawable.bg_date_answer);

                                title.setTextColor(VectorApp.getInstance().getResources().getColor(R.color.hyper_grey900));
                                subtitle.setTextColor(VectorApp.getInstance().getResources().getColor(R.color.hyper_grey900));
                                currentTab = 1;
                                lastSelectedTab = 1;
                                // The listener receives the date value, whether it is today, true,
                                // the tab number and the index, but only for a new index; tapping
                                // tab1 while selectedPosition is already 3 just recolours it.
                                if (index != selectedPosition)
                                    listener.onSlotSelected(item.getDateValue(), item.isSameDate(), true, currentTab, index);
                                // selectedPosition moves to the tapped index only after the
                                // listener call has returned.
                                selectedPosition = index;
                            }
                        }
                    });
                }
            } else if (i == 4) {
                // Same steps as the tab1 branch, for dateItems index 4 and tab2.
                day2.setText(item.getDayName().substring(0, 1).toUpperCase() + item.getDayName().substring(1, 3).toLowerCase());

                try {
                    if (item.getDate().length() == 1) {
                        date2.setText(item.getDate());
                    } else {
                        date2.setText(item.getDate());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (selectedPosition == i) {
                    day2.setTextColor(ContextCompat.getColor(VectorApp.getInstance(), R.color.hyper_grey900));
                    date2.setTextColor(ContextCompat.getColor(VectorApp.getInstance(), R.color.hyper_grey900));
                    HomeUtils.setBackground(VectorApp.getInstance(), tab2, R.drawable.bg_date_answer);
                } else if (item.isAvailable()) {
                    day2.setTextColor(ContextCompat.getColor(VectorApp.getInstance(), R.color.hyper_grey));
                    date2.setTextColor(ContextCompat.getColor(VectorApp.getInstance(), R.color.hyper_grey));
                    HomeUtils.setBackground(VectorApp.getInstance(), tab2, R.drawable.bg_date_unselected);
                } else {
                    day2.setTextColor(ContextCompat.getColor(VectorApp.getInstance(), R.color.hyper_grey2));
                    date2.setTextColor(ContextCompat.getColor(VectorApp.getInstance(), R.color.hyper_grey2));
                    HomeUtils.setBackground(VectorApp.getInstance(), tab2, R.drawable.bg_date_unselected);
                }
                if (item.isAvailable()) {
                    int index = i;
                    tab2.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (NetworkUtils.getInstance().isNetworkAvailable(VectorApp.getInstance())) {
                                // Logs every accepted tap on tab2 under the DetailPageFragment
                                // tag.
                                DebugLog.logInfo(DetailPageFragment.class.getSimpleName(), "##populateMovieLayout onClick2:");

                                HomeUtils.setBackground(VectorApp.getInstance(), tab2, R.drawable.bg_date_answer);

                                day2.setTextColor(VectorApp.getInstance().getResources().getColor(R.color.hyper_grey900));
                                date2.setTextColor(VectorApp.getInstance().getResources().getColor(R.color.hyper_grey900));
                                currentTab = 2;
                                lastSelectedTab = 2;
                                if (index != selectedPosition)
                                    listener.onSlotSelected(item.getDateValue(), item.isSameDate(), true, currentTab, index);
                                selectedPosition = index;
                            }
                        }
                    });
                }
            } else if (i == 5) {
                // Same steps as the tab1 branch, for dateItems index 5 and tab3.
                day3.setText(item.getDayName().substring(0, 1).toUpperCase() + item.getDayName().substring(1, 3).toLowerCase());

                try {
                    if (item.getDate().length() == 1) {
                        date3.setText(item.getDate());
                    } else {
                        date3.setText(item.getDate());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (selectedPosition == i) {
                    day3.setTextColor(ContextCompat.getColor(VectorApp.getInstance(), R.color.hyper_grey900));
                    date3.setTextColor(ContextCompat.getColor(VectorApp.getInstance(), R.color.hyper_grey900));
                    HomeUtils.setBackground(VectorApp.getInstance(), tab3, R.drawable.bg_date_answer);
                } else if (item.isAvailable()) {
                    day3.setTextColor(ContextCompat.getColor(VectorApp.getInstance(), R.color.hyper_grey));
                    date3.setTextColor(ContextCompat.getColor(VectorApp.getInstance(), R.color.hyper_grey));
                    HomeUtils.setBackground(VectorApp.getInstance(), tab3, R.drawable.bg_date_unselected);
                } else {
                    day3.setTextColor(ContextCompat.getColor(VectorApp.getInstance(), R.color.hyper_grey2));
                    date3.setTextColor(ContextCompat.getColor(VectorApp.getInstance(), R.color.hyper_grey2));
                    HomeUtils.setBackground(VectorApp.getInstance(), tab3, R.drawable.bg_date_unselected);
                }
                if (item.isAvailable()) {
                    LinearLayout tabLayout = tab3;
                    TextView title = day3;
                    TextView subtitle = date3;
                    int index = i;
                    tab3.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (NetworkUtils.getInstance().isNetworkAvailable(VectorApp.getInstance())) {

                                HomeUtils.setBackground(VectorApp.getInstance(), tabLayout, R.drawable.bg_date_answer);

                                title.setTextColor(VectorApp.getInstance().getResources().getColor(R.color.hyper_grey900));
                                subtitle.setTextColor(VectorApp.getInstance().getResources().getColor(R.color.hyper_grey900));
                                currentTab = 3;
                                currentTab = 3;
                                lastSelectedTab = 3;
                                if (index != selectedPosition)
                                    listener.onSlotSelected(item.getDateValue(), item.isSameDate(), true, currentTab, index);
                                selectedPosition = index;
                            }
                        }
                    });
                }
            } else if (i == 6) {
                // Same steps as the tab1 branch, for dateItems index 6 and tab4.
                day4.setText(item.getDayName().substring(0, 1).toUpperCase() + item.getDayName().substring(1, 3).toLowerCase());

                try {
                    if (item.getDate().length() == 1) {
                        date4.setText(item.getDate());
                    } else {
                        date4.setText(item.getDate());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (selectedPosition == i) {
                    day4.setTextColor(ContextCompat.getColor(VectorApp.getInstance(), R.color.hyper_grey900));
                    date4.setTextColor(ContextCompat.getColor(VectorApp.getInstance(), R.color.hyper_grey900));
                    HomeUtils.setBackground(VectorApp.getInstance(), tab4, R.drawable.bg_date_answer);
                } else if (item.isAvailable()) {
                    day4.setTextColor(ContextCompat.getColor(VectorApp.getInstance(), R.color.hyper_grey));
                    date4.setTextColor(ContextCompat.getColor(VectorApp.getInstance(), R.color.hyper_grey));
                    HomeUtils.setBackground(VectorApp.getInstance(), tab4, R.drawable.bg_date_unselected);
                } else {
                    day4.setTextColor(ContextCompat.getColor(VectorApp.getInstance(), R.color.hyper_grey2));
                    date4.setTextColor(ContextCompat.getColor(VectorApp.getInstance(), R.color.hyper_grey2));
                    HomeUtils.setBackground(VectorApp.getInstance(), tab4, R.drawable.bg_date_unselected);
                }
                if (item.isAvailable()) {
                    LinearLayout tabLayout = tab4;
                    TextView title = day4;
                    TextView subtitle = date4;
                    int index = i;
                    tab4.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (NetworkUtils.getInstance().isNetworkAvailable(VectorApp.getInstance())) {

                                HomeUtils.setBackground(VectorApp.getInstance(), tabLayout, R.drawable.bg_date_answer);

                                title.setTextColor(VectorApp.getInstance().getResources().getColor(R.color.hyper_grey900));
                                subtitle.setTextColor(VectorApp.getInstance().getResources().getColor(R.color.hyper_grey900));
                                currentTab = 4;
                                lastSelectedTab = 4;
                                if (index != selectedPosition)
                                    listener.onSlotSelected(item.getDateValue(), item.isSameDate(), true, currentTab, index);
                                selectedPosition = index;
                            }
                        }
                    });
                }
            } else if (i == 7) {
                // Same steps as the tab1 branch, for dateItems index 7 and tab5.
                day5.setText(item.getDayName().substring(0, 1).toUpperCase() + item.getDayName().substring(1, 3).toLowerCase());

                try {
                    if (item.getDate().length() == 1) {
                        date5.setText(item.getDate());
                    } else {
                        date5.setText(item.getDate());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (selectedPosition == i) {
                    day5.setTextColor(ContextCompat.getColor(VectorApp.getInstance(), R.color.hyper_grey900));
                    date5.setTextColor(ContextCompat.getColor(VectorApp.getInstance(), R.color.hyper_grey900));
                    HomeUtils.setBackground(VectorApp.getInstance(), tab5, R.drawable.bg_date_answer);
                } else if (item.isAvailable()) {
                    day5.setTextColor(ContextCompat.getColor(VectorApp.getInstance(), R.color.hyper_grey));
                    date5.setTextColor(ContextCompat.getColor(VectorApp.getInstance(), R.color.hyper_grey));
                    HomeUtils.setBackground(VectorApp.getInstance(), tab5, R.drawable.bg_date_unselected);
                } else {
                    day5.setTextColor(ContextCompat.getColor(VectorApp.getInstance(), R.color.hyper_grey2));
                    date5.setTextColor(ContextCompat.getColor(VectorApp.getInstance(), R.color.hyper_grey2));
                    HomeUtils.setBackground(VectorApp.getInstance(), tab5, R.drawable.bg_date_unselected);
                }

                if (item.isAvailable()) {
                    LinearLayout tabLayout = tab5;
                    TextView title = day5;
                    TextView subtitle = date5;
                    int index = i;
                    tab5.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (NetworkUtils.getInstance().isNetworkAvailable(VectorApp.getInstance())) {

                                HomeUtils.setBackground(VectorApp.getInstance(), tabLayout, R.drawable.bg_date_answer);

                                title.setTextColor(VectorApp.getInstance().getResources().getColor(R.color.hyper_grey900));
                                subtitle.setTextColor(VectorApp.getInstance().getResources().getColor(R.color.hyper_grey900));
                                currentTab = 5;
                                lastSelectedTab = 5;
                                if (index != selectedPosition)
                                    listener.onSlotSelected(item.getDateValue(), item.isSameDate(), true, currentTab, index);
                                selectedPosition = index;
                            }
                        }
                    });
                }
            }
        }
    }



    /**
     * Replaces the details, rebuilds or refreshes the list, then restyles the tabs from the
     * current selectedPosition; needs onCreateView to have run, since rootView, recyclerView and
     * progressBar are used without checks.
     */
    public void setDetails(NewDetailsPojo details) {
        this.details = details;
        refreshList();
        populateTabs(rootView, dateItems);
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Applies the AppThemeFull style to the sheet's dialog.
        setStyle(BottomSheetDialogFragment.STYLE_NORMAL, R.style.AppThemeFull);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The cast holds because BottomSheetDialogFragment creates a BottomSheetDialog.
        BottomSheetDialog dialog = (BottomSheetDialog) super.onCreateDialog(savedInstanceState);
        // Once shown, the sheet container is looked up and forced to STATE_EXPANDED, so it opens
        // at full height rather than the collapsed peek height.
        dialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialogInterface) {

                BottomSheetDialog d = (BottomSheetDialog) dialogInterface;
                FrameLayout bottomSheet =  d.findViewById(com.peldelia.android.R.id.design_bottom_sheet);
                BottomSheetBehavior from = BottomSheetBehavior.from(bottomSheet);
                from.setState(BottomSheetBehavior.STATE_EXPANDED);
            }
        });

        // setWhiteNavigationBar needs API 23 for setLayerInsetTop; this check applies it only from
        // API 27 upward.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1) {
            setWhiteNavigationBar(dialog);
        }

        return dialog;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Later calls return the view built the first time, so the tabs, the adapter and the
        // selection carry over, and arguments are read only once.
        if (rootView != null) {
            return rootView;
        }

        rootView = inflater.inflate(R.layout.date_picker_bottom_sheet_layout, container, false);
        recyclerView = rootView.findViewById(R.id.recycler_view_details);
        progressBar = rootView.findViewById(R.id.progress_circular);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // Both argument blocks leave the field defaults in place when a key is absent.
        if (getArguments() != null && getArguments().getSerializable("moviedata") != null) {
            details = (NewDetailsPojo) getArguments().getSerializable("moviedata");


        }
        if (getArguments() != null && getArguments().getSerializable("datepickerdata") != null) {
            dateItems = (ArrayList<DateItem>) getArguments().getSerializable("datepickerdata");

        }
        // Both values must be read before populateTabs uses them; "currentindex" defaults to 0 and
        // "selectedpos" to 3, the first tab.
        if (getArguments() != null) {
            currentTab = getArguments().getInt("currentindex", 0);
            selectedPosition = getArguments().getInt("selectedpos", 3);
        }
        populateTabs(rootView, dateItems);

        // Runs after the tabs so the adapter is built with the selectedPosition read above.
        refreshList();

        return rootView;
    }

    @Override
    public void onStart() {

        super.onStart();
    }

    /**
     * Stored only, so it must come before onCreateView for the adapter to get it.
     */
    public void setListener(TimeSlotListener listener) {
        this.listener = listener;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

    }
}
