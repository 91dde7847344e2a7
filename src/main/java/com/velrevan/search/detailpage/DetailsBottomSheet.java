/*
 * Shows a movie's showtimes in an expanded bottom-sheet dialog, with a row of five date slots
 * above a RecyclerView list. onCreateView inflates the layout once and reads the details, the date
 * list, the highlighted slot number and the selected list index from the fragment arguments. It
 * then paints the date slots and builds a ShowtimeAdapter. Tapping a selectable slot while online
 * updates currentIndex and selectedPos and reports the date to the TimeSlotListener.
 * setDetailsData swaps in new details, refreshes the adapter and repaints the slots, so it must
 * only be called after the view exists.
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
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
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
import com.velrevan.search.detailpage.timeslots.TimeSlotListener;
import com.velrevan.search.detailpage.detailsbean.NewDetailsPojo;
import com.velrevan.search.homepage.HomepageHelper;
import com.velrevan.search.movieresultpage.MovieDate;
import com.velrevan.search.newvoice.SpeechLogger;
import com.velrevan.search.util.ConnectivityChecker;
import com.peldelia.android.R;

import java.util.ArrayList;

public class DetailsBottomSheet extends BottomSheetDialogFragment
{
    private ProgressBar progressBar;
    /**
     * Shared by the date-slot click handlers and handed to ShowtimeAdapter when the adapter is
     * first built. Call setListener before the view is created, or the adapter keeps whatever
     * value this held at that moment.
     */
    TimeSlotListener listener;
    private View rootView;
    private RecyclerView recyclerView;
    /**
     * Starts as an empty list so populateDateLayouts can run even when no "datepickerdata"
     * argument is given. With an empty list, only the currentIndex highlight is applied and no
     * slot gets text or a click handler.
     */
    private ArrayList<MovieDate> datePickerItems = new ArrayList<>();
    private NewDetailsPojo details;
    /**
     * Slot number 1 to 5 of the highlighted date container, matching the tags set in
     * populateDateLayouts. onCreateView overwrites it from the arguments with a default of 0, and
     * 0 matches no slot.
     */
    public int currentIndex = 1;
    /**
     * Index into the date list, not a slot number. Entries 3 to 7 map to slots 1 to 5 (slot =
     * index - 2), so the default 3 means the first slot.
     */
    public int selectedPos=3;
    private int currentTab;

    /**
     * Called once the data is in hand: it hides the loading spinner and either builds the adapter
     * or reuses it. It needs recyclerView and progressBar from onCreateView, so it must not run
     * before the view exists.
     */
    private void refreshList()
    {
        progressBar.setVisibility(View.GONE);
        // The first call creates the adapter with this fragment, the listener and the current
        // selectedPos. Later calls keep that adapter so the list is not rebuilt.
        if (recyclerView.getAdapter() == null) {
            ShowtimeAdapter adapter = new ShowtimeAdapter(getActivity(), details, this, listener,selectedPos);
            recyclerView.setAdapter(adapter);
        } else {
            ((ShowtimeAdapter) recyclerView.getAdapter()).updateData(details, this,selectedPos);
            recyclerView.getAdapter().notifyDataSetChanged();
            try{
                recyclerView.smoothScrollToPosition(0);
            }catch (Exception e){}

        }
    }

    /**
     * Fills and styles the five date containers from dates[3..7] and wires their clicks. First,
     * the slot named by currentIndex is painted as selected. The loop then restyles every slot
     * that has a date entry, based on selectedPos and selectability. So for covered slots
     * selectedPos decides the final look. With currentIndex 2 and selectedPos 3, slot 2 is first
     * highlighted, then reset to status_button when i is 4.
     */
    private void populateDateLayouts(View itemView, ArrayList<MovieDate> dates) {
        final LinearLayout container1 = (LinearLayout) itemView.findViewById(R.id.movie_date_container_left1);
        final TextView date_1_title = (TextView) itemView.findViewById(R.id.tv_date_title1);
        final TextView date_1_desc = (TextView) itemView.findViewById(R.id.tv_date_desc1);

        // Tags 1 to 5 give each container the same slot number that currentIndex uses.
        container1.setTag(1);

        final TextView date_2_title = (TextView) itemView.findViewById(R.id.tv_date_title2);
        final TextView date_2_desc = (TextView) itemView.findViewById(R.id.tv_date_desc2);
        final LinearLayout container2 = (LinearLayout) itemView.findViewById(R.id.movie_date_container_left2);
        container2.setTag(2);

        final TextView date_3_title = (TextView) itemView.findViewById(R.id.tv_date_title3);
        final TextView date_3_desc = (TextView) itemView.findViewById(R.id.tv_date_desc3);
        final LinearLayout container3 = (LinearLayout) itemView.findViewById(R.id.movie_date_container_left3);
        container3.setTag(3);

        final TextView date_4_title = (TextView) itemView.findViewById(R.id.tv_date_title4);
        final TextView date_4_desc = (TextView) itemView.findViewById(R.id.tv_date_desc4);
        final LinearLayout container4 = (LinearLayout) itemView.findViewById(R.id.movie_date_container_left4);
        container4.setTag(4);

        final TextView date_5_title = (TextView) itemView.findViewById(R.id.tv_date_title5);
        final TextView date_5_desc = (TextView) itemView.findViewById(R.id.tv_date_desc5);
        final LinearLayout container5 = (LinearLayout) itemView.findViewById(R.id.movie_date_container_left5);
        container5.setTag(5);

        // Initial highlight from currentIndex alone; any value outside 1 to 5 leaves every slot
        // unhighlighted here.
        if (currentIndex == 2) {
            HomepageHelper.setViewBackground(VectorApp.getInstance(), container2, R.drawable.accontstatus_buttonselected);
            date_2_title.setTextColor(VectorApp.getInstance().getResources().getColor(R.color.white));
            date_2_desc.setTextColor(VectorApp.getInstance().getResources().getColor(R.color.white));
        }else if (currentIndex == 3) {
            HomepageHelper.setViewBackground(VectorApp.getInstance(), container3, R.drawable.accontstatus_buttonselected);
            date_3_title.setTextColor(VectorApp.getInstance().getResources().getColor(R.color.white));
            date_3_desc.setTextColor(VectorApp.getInstance().getResources().getColor(R.color.white));
        }else if (currentIndex == 4) {
            HomepageHelper.setViewBackground(VectorApp.getInstance(), container4, R.drawable.accontstatus_buttonselected);
            date_4_title.setTextColor(VectorApp.getInstance().getResources().getColor(R.color.white));
            date_4_desc.setTextColor(VectorApp.getInstance().getResources().getColor(R.color.white));
        }else if (currentIndex == 5) {
            HomepageHelper.setViewBackground(VectorApp.getInstance(), container5, R.drawable.accontstatus_buttonselected);
            date_5_title.setTextColor(VectorApp.getInstance().getResources().getColor(R.color.white));
            date_5_desc.setTextColor(VectorApp.getInstance().getResources().getColor(R.color.white));
        } else if (currentIndex == 1) {
            HomepageHelper.setViewBackground(VectorApp.getInstance(), container1, R.drawable.accontstatus_buttonselected);
            date_1_title.setTextColor(VectorApp.getInstance().getResources().getColor(R.color.white));
            date_1_desc.setTextColor(VectorApp.getInstance().getResources().getColor(R.color.white));
        }


        // Entries 3 to 7 of the list fill the five date slots.
        int startIndex=3;
        // Only indexes 3 to 7 have a matching branch, so entries past index 7 are visited and
        // ignored. A list shorter than 8 leaves the remaining slots with their layout defaults and
        // no click handler.
        for(int i=startIndex;i<dates.size();i++) {
            final MovieDate movieDate = dates.get(i);
            if(i==3) {
                // Builds a three-letter label, for example "MONDAY" becomes "Mon". The day name
                // must have at least three characters, because this line sits outside the try
                // block.
                String date = movieDate.getDayName().substring(0, 1).toUpperCase() + movieDate.getDayName().substring(1, 3).toLowerCase();
                date_1_title.setText(date);
                try {
                    if (movieDate.getDayOfMonth().length() == 1)
                        date_1_desc.setText(""+movieDate.getDayOfMonth());
                    else
                        date_1_desc.setText(""+movieDate.getDayOfMonth());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Three styles: the entry at selectedPos gets the selected background and the
                // literal colour id. Other selectable dates get black text, and unselectable ones
                // grey_dark text; both use the plain status_button background.
                if (selectedPos == i) {
                    date_1_title.setTextColor(ContextCompat.getColor(VectorApp.getInstance(), 2131100016));
                    date_1_desc.setTextColor(ContextCompat.getColor(VectorApp.getInstance(), 2131100016));
                    HomepageHelper.setViewBackground(VectorApp.getInstance(), container1, R.drawable.accontstatus_buttonselected);
                } else if (movieDate.isSelectable()) {
                    date_1_title.setTextColor(ContextCompat.getColor(VectorApp.getInstance(), R.color.black));
                    date_1_desc.setTextColor(ContextCompat.getColor(VectorApp.getInstance(), R.color.black));
                    HomepageHelper.setViewBackground(VectorApp.getInstance(), container1, R.drawable.status_button);
                } else {
                    date_1_title.setTextColor(ContextCompat.getColor(VectorApp.getInstance(), R.color.grey_dark));
                    date_1_desc.setTextColor(ContextCompat.getColor(VectorApp.getInstance(), R.color.grey_dark));
                    HomepageHelper.setViewBackground(VectorApp.getInstance(), container1, R.drawable.status_button);
                }

                // Copies the loop index into a final local so the click handler can compare it
                // with selectedPos later.
                final int position = i;
                // Unselectable dates get no click listener in this pass, so tapping them does
                // nothing new.
                if (movieDate.isSelectable()) {
                    container1.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // A tap while offline is ignored entirely: no restyle, no state change
                            // and no callback.
                            if (ConnectivityChecker.getInstance().isConnected(VectorApp.getInstance())) {
                                HomepageHelper.setViewBackground(VectorApp.getInstance(), container1, R.drawable.accontstatus_buttonselected);
                                date_1_title.setTextColor(VectorApp.getInstance().getResources().getColor(2131100016));
                                date_1_desc.setTextColor(VectorApp.getInstance().getResources().getColor(2131100016));

                                // The clicked slot's number becomes currentIndex. Only this slot
                                // is restyled here; the other slots are restyled when
                                // populateDateLayouts runs again from setDetailsData.
                                currentIndex = 1;
                                currentTab = 1;
                                // The listener fires only when the date actually changes. Tapping
                                // the already-selected slot just repaints it, without a new
                                // request.
                                if (position != selectedPos) {
                                    listener.onSlotSelected(movieDate.getIsoDate(), movieDate.isToday(), true, currentIndex, position);
                                }
                                // Stored after the comparison above, so the check uses the
                                // previous selection. A second tap on the same slot then matches
                                // and is skipped.
                                selectedPos = position;
                            }
                        }
                    });
                }
            }
            else if(i==4) {
                // Slot 2 follows the same steps as slot 1 for the entry at index 4: label,
                // styling, and a click handler that sets currentIndex to 2.
                String date = movieDate.getDayName().substring(0, 1).toUpperCase() + movieDate.getDayName().substring(1, 3).toLowerCase();
                date_2_title.setText(date);
                try {
                    if (movieDate.getDayOfMonth().length() == 1)
                        date_2_desc.setText(""+movieDate.getDayOfMonth());
                    else
                        date_2_desc.setText(""+movieDate.getDayOfMonth());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (selectedPos == i) {
                    date_2_title.setTextColor(ContextCompat.getColor(VectorApp.getInstance(), 2131100016));
                    date_2_desc.setTextColor(ContextCompat.getColor(VectorApp.getInstance(), 2131100016));
                    HomepageHelper.setViewBackground(VectorApp.getInstance(), container2, R.drawable.accontstatus_buttonselected);
                } else if (movieDate.isSelectable()) {
                    date_2_title.setTextColor(ContextCompat.getColor(VectorApp.getInstance(), R.color.black));
                    date_2_desc.setTextColor(ContextCompat.getColor(VectorApp.getInstance(), R.color.black));
                    HomepageHelper.setViewBackground(VectorApp.getInstance(), container2, R.drawable.status_button);
                } else {
                    date_2_title.setTextColor(ContextCompat.getColor(VectorApp.getInstance(), R.color.grey_dark));
                    date_2_desc.setTextColor(ContextCompat.getColor(VectorApp.getInstance(), R.color.grey_dark));
                    HomepageHelper.setViewBackground(VectorApp.getInstance(), container2, R.drawable.status_button);
                }

                final int position = i;
                if (movieDate.isSelectable()) {
                    container2.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (ConnectivityChecker.getInstance().isConnected(VectorApp.getInstance())) {
                                SpeechLogger.logMessage(DetailsPageFragment.class.getSimpleName(),"##populateMovieLayout onClick2:");
                                HomepageHelper.setViewBackground(VectorApp.getInstance(), container2, R.drawable.accontstatus_buttonselected);
                                date_2_title.setTextColor(VectorApp.getInstance().getResources().getColor(2131100016));
                                date_2_desc.setTextColor(VectorApp.getInstance().getResources().getColor(2131100016));

                                currentIndex = 2;
                                currentTab = 2;
                                if (position != selectedPos) {
                                    listener.onSlotSelected(movieDate.getIsoDate(), movieDate.isToday(), true, currentIndex, position);
                                }
                                selectedPos = position;
                            }
                        }
                    });
                }
            }
            else if(i==5) {
                // Slot 3 takes the entry at index 5 the same way; its click handler sets
                // currentIndex to 3.
                String date = movieDate.getDayName().substring(0, 1).toUpperCase() + movieDate.getDayName().substring(1, 3).toLowerCase();
                date_3_title.setText(date);

                try {
                    if (movieDate.getDayOfMonth().length() == 1)
                        date_3_desc.setText(""+movieDate.getDayOfMonth());
                    else
                        date_3_desc.setText(""+movieDate.getDayOfMonth());
                } catch (Exception e) {
                    e.printStackTrace();
                }

                if (selectedPos == i) {
                    date_3_title.setTextColor(ContextCompat.getColor(VectorApp.getInstance(), 2131100016));
                    date_3_desc.setTextColor(ContextCompat.getColor(VectorApp.getInstance(), 2131100016));
                    HomepageHelper.setViewBackground(VectorApp.getInstance(), container3, R.drawable.accontstatus_buttonselected);
                } else if (movieDate.isSelectable()) {
                    date_3_title.setTextColor(ContextCompat.getColor(VectorApp.getInstance(), R.color.black));
                    date_3_desc.setTextColor(ContextCompat.getColor(VectorApp.getInstance(), R.color.black));
                    HomepageHelper.setViewBackground(VectorApp.getInstance(), container3, R.drawable.status_button);
                } else {
                    date_3_title.setTextColor(ContextCompat.getColor(VectorApp.getInstance(), R.color.grey_dark));
                    date_3_desc.setTextColor(ContextCompat.getColor(VectorApp.getInstance(), R.color.grey_dark));
                    HomepageHelper.setViewBackground(VectorApp.getInstance(), container3, R.drawable.status_button);
                }

                final int position = i;
                if (movieDate.isSelectable()) {
                    container3.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (ConnectivityChecker.getInstance().isConnected(VectorApp.getInstance())) {
                                HomepageHelper.setViewBackground(VectorApp.getInstance(), container3, R.drawable.accontstatus_buttonselected);
                                date_3_title.setTextColor(VectorApp.getInstance().getResources().getColor(2131100016));
                                date_3_desc.setTextColor(VectorApp.getInstance().getResources().getColor(2131100016));

                                currentIndex = 3;
                                currentIndex = 3;
                                currentTab = 3;
                                if (position != selectedPos) {
                                    listener.onSlotSelected(movieDate.getIsoDate(), movieDate.isToday(), true, currentIndex, position);
                                }
                                selectedPos = position;
                            }
                        }
                    });
                }
            }
            else if(i==6) {
                // Slot 4 takes the entry at index 6 the same way; its click handler sets
                // currentIndex to 4.
                String date = movieDate.getDayName().substring(0, 1).toUpperCase() + movieDate.getDayName().substring(1, 3).toLowerCase();
                date_4_title.setText(date);

                try {
                    if (movieDate.getDayOfMonth().length() == 1)
                        date_4_desc.setText(""+movieDate.getDayOfMonth());
                    else
                        date_4_desc.setText(""+movieDate.getDayOfMonth());
                } catch (Exception e) {
                    e.printStackTrace();
                }

                if (selectedPos == i) {
                    date_4_title.setTextColor(ContextCompat.getColor(VectorApp.getInstance(), 2131100016));
                    date_4_desc.setTextColor(ContextCompat.getColor(VectorApp.getInstance(), 2131100016));
                    HomepageHelper.setViewBackground(VectorApp.getInstance(), container4, R.drawable.accontstatus_buttonselected);
                } else if (movieDate.isSelectable()) {
                    date_4_title.setTextColor(ContextCompat.getColor(VectorApp.getInstance(), R.color.black));
                    date_4_desc.setTextColor(ContextCompat.getColor(VectorApp.getInstance(), R.color.black));
                    HomepageHelper.setViewBackground(VectorApp.getInstance(), container4, R.drawable.status_button);
                } else {
                    date_4_title.setTextColor(ContextCompat.getColor(VectorApp.getInstance(), R.color.grey_dark));
                    date_4_desc.setTextColor(ContextCompat.getColor(VectorApp.getInstance(), R.color.grey_dark));
                    HomepageHelper.setViewBackground(VectorApp.getInstance(), container4, R.drawable.status_button);
                }

                final int position = i;
                if (movieDate.isSelectable()) {
                    container4.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (ConnectivityChecker.getInstance().isConnected(VectorApp.getInstance())) {
                                HomepageHelper.setViewBackground(VectorApp.getInstance(), container4, R.drawable.accontstatus_buttonselected);
                                date_4_title.setTextColor(VectorApp.getInstance().getResources().getColor(2131100016));
                                date_4_desc.setTextColor(VectorApp.getInstance().getResources().getColor(2131100016));


                                currentIndex = 4;
                                currentTab = 4;
                                if (position != selectedPos) {
                                    listener.onSlotSelected(movieDate.getIsoDate(), movieDate.isToday(), true, currentIndex, position);
                                }
                                selectedPos = position;
                            }
                        }
                    });
                }
            }
            else if(i==7) {
                // Slot 5 takes the last handled entry, index 7; its click handler sets
                // currentIndex to 5.
                String date = movieDate.getDayName().substring(0, 1).toUpperCase() + movieDate.getDayName().substring(1, 3).toLowerCase();
                date_5_title.setText(date);

                try {
                    if (movieDate.getDayOfMonth().length() == 1)
                        date_5_desc.setText(""+movieDate.getDayOfMonth());
                    else
                        date_5_desc.setText(""+movieDate.getDayOfMonth());
                } catch (Exception e) {
                    e.printStackTrace();
                }

                if (selectedPos == i) {
                    date_5_title.setTextColor(ContextCompat.getColor(VectorApp.getInstance(), 2131100016));
                    date_5_desc.setTextColor(ContextCompat.getColor(VectorApp.getInstance(), 2131100016));
                    HomepageHelper.setViewBackground(VectorApp.getInstance(), container5, R.drawable.accontstatus_buttonselected);
                } else if (movieDate.isSelectable()) {
                    date_5_title.setTextColor(ContextCompat.getColor(VectorApp.getInstance(), R.color.black));
                    date_5_desc.setTextColor(ContextCompat.getColor(VectorApp.getInstance(), R.color.black));
                    HomepageHelper.setViewBackground(VectorApp.getInstance(), container5, R.drawable.status_button);
                } else {
                    date_5_title.setTextColor(ContextCompat.getColor(VectorApp.getInstance(), R.color.grey_dark));
                    date_5_desc.setTextColor(ContextCompat.getColor(VectorApp.getInstance(), R.color.grey_dark));
                    HomepageHelper.setViewBackground(VectorApp.getInstance(), container5, R.drawable.status_button);
                }

                final int position = i;
                if (movieDate.isSelectable()) {
                    container5.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (ConnectivityChecker.getInstance().isConnected(VectorApp.getInstance())) {
                                HomepageHelper.setViewBackground(VectorApp.getInstance(), container5, R.drawable.accontstatus_buttonselected);
                                date_5_title.setTextColor(VectorApp.getInstance().getResources().getColor(2131100016));
                                date_5_desc.setTextColor(VectorApp.getInstance().getResources().getColor(2131100016));


                                currentIndex = 5;
                                currentTab = 5;
                                if (position != selectedPos) {
                                    listener.onSlotSelected(movieDate.getIsoDate(), movieDate.isToday(), true, currentIndex, position);
                                }
                                selectedPos = position;
                            }
                        }
                    });
                }
            }

        }
    }

    /**
     * setLayerInsetTop needs API 23, hence the annotation. The only caller further gates the call
     * on API 27 or higher, which satisfies it.
     */
    @RequiresApi(api = Build.VERSION_CODES.M)
    private void applyWindowBackground(@NonNull Dialog dialog) {
        try {
            Window bottomSheel = dialog.getWindow();
            if(bottomSheel != null){
                DisplayMetrics displayMetrics = new DisplayMetrics();
                WindowManager windowManager = bottomSheel.getWindowManager();
                Display display = windowManager.getDefaultDisplay();
                // The display height in pixels is read here and later used as the inset for the
                // white layer.
                display.getMetrics(displayMetrics);

                // Layer 0 has no colour set, so it shows nothing of its own.
                GradientDrawable shadow = new GradientDrawable();

                GradientDrawable drawable = new GradientDrawable();
                drawable.setShape(GradientDrawable.RECTANGLE);
                drawable.setColor(Color.WHITE);

                Drawable[] drawables = {shadow, drawable};

                LayerDrawable layerDrawable = new LayerDrawable(drawables);
                // Pushes the white layer 1 down by the full display height. The top screen-height
                // region of the window background therefore shows only layer 0, and white is drawn
                // only below that point.
                layerDrawable.setLayerInsetTop(1, displayMetrics.heightPixels);
                bottomSheel.setBackgroundDrawable(layerDrawable);
            }

        } catch (Exception e) {

        }
    }

    /**
     * Stores the callback shared by the slot clicks and the adapter; see the listener field for
     * when it must be set.
     */
    public void setListener(TimeSlotListener timeslotlistener) {
        listener = timeslotlistener;
    }

    /**
     * Replaces the details, refreshes the list and repaints the slots. The slots are repainted
     * from the date list read in onCreateView, using the currentIndex and selectedPos set by the
     * latest click. rootView and recyclerView must already exist.
     */
    public void setDetailsData(NewDetailsPojo detailspojo) {
        details = detailspojo;
        refreshList();
        populateDateLayouts(rootView,datePickerItems);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setStyle must run before the dialog is created in onCreateDialog, so it is done here. It
        // applies the Material bottom-sheet dialog theme.
        setStyle(BottomSheetDialogFragment.STYLE_NORMAL, R.style.Theme_Design_BottomSheetDialog);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The cast holds because the parent class builds a BottomSheetDialog.
        BottomSheetDialog dialog = (BottomSheetDialog) super.onCreateDialog(savedInstanceState);
        // The sheet's view is only reachable once the dialog is shown. Setting STATE_EXPANDED here
        // makes the sheet open fully instead of at its peek height.
        dialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog1) {
                BottomSheetDialog d = (BottomSheetDialog) dialog1;
                // design_bottom_sheet is the id of the Material library's container inside a
                // BottomSheetDialog; BottomSheetBehavior.from needs that view.
                FrameLayout bottomSheet = d.findViewById(R.id.design_bottom_sheet);
                BottomSheetBehavior.from(bottomSheet)
                        .setState(BottomSheetBehavior.STATE_EXPANDED);
            }
        });

        // Custom window background is applied only on API 27 and above; older devices keep the
        // theme's window background.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1) {
            applyWindowBackground(dialog);
        }
        return dialog;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // A view built on an earlier call is reused. It is first detached from its old parent,
        // since a View with a parent cannot be added again. This early return skips reading the
        // arguments a second time, so currentIndex and selectedPos keep their latest values.
        if (rootView != null) {
            if (rootView.getParent() instanceof ViewGroup)
                ((ViewGroup) rootView.getParent()).removeView(rootView);
            return rootView;
        }
        // The layout is inflated without attaching to container; the dialog machinery adds the
        // returned view itself.
        rootView = inflater.inflate(R.layout.categoryresultlay, container, false);
        recyclerView = (RecyclerView) rootView.findViewById(R.id.typecategory_recycler);
        progressBar = rootView.findViewById(R.id.pb_loading_suggestions);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));

        // Both argument reads are guarded. A missing "moviedata" leaves details unset, and a
        // missing "datepickerdata" keeps the empty list.
        if (getArguments() != null && getArguments().getSerializable("moviedata") != null) {
            details = (NewDetailsPojo) getArguments().getSerializable("moviedata");
        }


        if (getArguments() != null && getArguments().getSerializable("datepickerdata") != null) {
            datePickerItems = (ArrayList<MovieDate>) getArguments().getSerializable("datepickerdata");
        }

        // Unlike the two reads above, these two assume getArguments() is non-null. The defaults
        // differ from the field defaults: currentIndex falls back to 0, which highlights no slot,
        // and selectedPos to 3, the first slot.
        currentIndex = getArguments().getInt("currentindex",0);
        selectedPos = getArguments().getInt("selectedpos",3);
        // Slots are painted before the list so both use the selectedPos just read; refreshList
        // then passes that value to the new adapter.
        populateDateLayouts(rootView,datePickerItems);

        refreshList();
        return rootView;
    }


    @Override
    public void onStart() {
        super.onStart();

    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

}
