/*
 * Shows a list of result items in a bottom sheet and reports which items the user actually saw to
 * SearchTracker. onCreateView reads the items and optional button texts from the arguments, sets
 * up the RecyclerView and attaches a scroll listener. While scrolling, each row's visible share is
 * measured through the shared visibleRect. Rows seen enough are gathered into two maps keyed by
 * title. Those maps are sent once on the first scroll callback and again each time scrolling comes
 * to rest.
 */
package com.velrevan.search.jdmart.filter;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.Rect;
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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.velrevan.search.R;
import com.velrevan.search.jdmart.adapters.ResultItemAdapter;
import com.velrevan.search.jdmart.model.TxtButtonData;
import com.velrevan.search.resultpage.ResultPageModel;
import com.velrevan.search.resultpage.ResultPageData;
import com.velrevan.search.tracking.LeadsTracker;
import com.velrevan.search.util.ListDividerDecoration;

import java.util.ArrayList;
import java.util.LinkedHashMap;

import org.json.JSONObject;

public class ButtonSheetFragment extends BottomSheetDialogFragment {

    private LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
    private RecyclerView recyclerView;
    private View rootView;
    private int firstVisiblePosition;
    private int childCount;
    private int itemCount;

    /**
     * Builds the adapter only on the first call, handing it the current items and this fragment.
     * Later calls keep that adapter and just tell it the data changed.
     */
    private void refreshAdapter() {
        if (recyclerView.getAdapter() == null) {
            ArrayList<ResultPageModel> resultPageModels = items;
            ResultItemAdapter adapter = new ResultItemAdapter(getActivity(), resultPageModels, this);
            recyclerView.setAdapter(adapter);
        } else {
            recyclerView.getAdapter().notifyDataSetChanged();
        }
    }

    public ArrayList<TxtButtonData> buttonData = new ArrayList<>();

    /**
     * Replaced with the "data" argument in onCreateView. Row index i in the scroll listener is
     * used directly as an index into this list.
     */
    private ArrayList<ResultPageModel> items = new ArrayList<>();
    /**
     * Keyed by item title, so two items with the same title share one entry and the later one
     * wins. Nothing in this class removes entries, so every send includes all items gathered so
     * far.
     */
    private LinkedHashMap<String, ResultPageData> impressionItems = new LinkedHashMap<>();
    private LinkedHashMap<String, JSONObject> impressionJson = new LinkedHashMap<>();
    public String callText, bdText;


    /**
     * Scratch rectangle shared by getVisiblePercent and the clip helpers below. Those helpers only
     * read what the last getLocalVisibleRect call wrote into it.
     */
    final Rect visibleRect = new Rect();

    private boolean isBottomClipped(int childHeight) {
        return visibleRect.bottom > 0 && visibleRect.bottom < childHeight;
    }

    private boolean isTopClipped() {
        return visibleRect.top > 0;
    }

    private boolean isOffScreen() {
        return visibleRect.bottom < 0 && visibleRect.top < 0;
    }

    // Returns how much of the view's height is currently visible, in percent (0-100).
    public int getVisiblePercent(View v) {
        // The order of checks matters: a view clipped at the top is measured from the top even if
        // its bottom is also cut. For example, height 200 with top 50 gives (200-50)*100/200 = 75.
        // Height 200 with bottom 60 and top 0 gives 60*100/200 = 30. Integer division rounds down.
        int visibleHeightPercentage = 0;
        if (v != null) {
            v.getLocalVisibleRect(visibleRect);
            int currentViewHeight = v.getHeight();

            if (isTopClipped()) {
                visibleHeightPercentage = ((currentViewHeight - visibleRect.top) * 100) / currentViewHeight;
            } else if (isBottomClipped(currentViewHeight)) {
                visibleHeightPercentage = (visibleRect.bottom * 100) / currentViewHeight;
            } else if (isOffScreen()) {
                visibleHeightPercentage = 0;
            } else {
                visibleHeightPercentage = 100;
            }
        }
        return visibleHeightPercentage;
    }

    /**
     * Set on the first onScrolled call so that the initial batch of impressions is sent only once
     * per fragment instance.
     */
    boolean impressionSent = false;

    private void addScrollListener() {

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Each time scrolling stops, the accumulated impressions are sent. Search source,
                // keyword, category and city come from the first item. An empty list throws inside
                // the try and is only printed.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    try {
                        LeadsTracker tracker = LeadsTracker.getInstance();
                        tracker.setSource(items.get(0).getSearchSource());
                        tracker.setSearchKeyword(items.get(0).getSearchKeyword());
                        tracker.sendB2bImpressions(impressionItems, "", items.get(0).getCategoryName(), items.get(0).getCity(), "",
                                "impression", "b2b_videopage", impressionJson);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onScrolled(@NonNull RecyclerView rv, int dx, int dy) {
                super.onScrolled(rv, dx, dy);
                // Read from the layout manager on every scroll step. The visible range can include
                // positions whose view is not laid out, hence the null check below.
                childCount = rv.getChildCount();
                itemCount = layoutManager.getItemCount();
                firstVisiblePosition = layoutManager.findFirstVisibleItemPosition();
                int lastVisibleItemPosition = layoutManager.findLastVisibleItemPosition();

                try {
                    // Collect items that are more than 40% visible and of display type "4" or "0"
                    for (int i = firstVisiblePosition; i <= lastVisibleItemPosition; i++) {
                        if (i >= 0) {
                            View childView = layoutManager.findViewByPosition(i);
                            if (childView != null) {
                                int pr = getVisiblePercent(childView);
                                // A row counts as seen only when more than 40% of its height is
                                // visible and its display type is "4" or "0". Its list position is
                                // stored on the item before it is recorded.
                                if (pr>40 && ("4".equals(items.get(i).getDisplayType()) || "0".equals(items.get(i).getDisplayType())) ) {
                                    items.get(i).setPosition(i);
                                    impressionItems.put(items.get(i).getTitle(), (ResultPageData) items.get(i));
                                    // The related search id is parsed as JSON. A parse failure is
                                    // printed and the row stays recorded without tracking data,
                                    // which the tracker reports with an empty entry.
                                    try {
                                        impressionJson.put(items.get(i).getTitle(), new JSONObject(items.get(i).getRelatedSearchId()));
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            }
                        }
                    }
                    // The first scroll callback sends the initial impressions once
                    if (!impressionSent) {
                        impressionSent = true;
                        try {
                            LeadsTracker tracker = LeadsTracker.getInstance();
                            tracker.setSource(items.get(0).getSearchSource());
                            tracker.setSearchKeyword(items.get(0).getSearchKeyword());
                            tracker.sendB2bImpressions(impressionItems, "", items.get(0).getCategoryName(), items.get(0).getCity(), "", "impression",
                                    "b2b_videopage", impressionJson);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                } catch (Exception e) {

                }
            }
        });
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Applies a fixed style resource id to the dialog before it is created.
        setStyle(DialogFragment.STYLE_NORMAL, 2131951886);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        BottomSheetDialog mBottomSheetDialog = (BottomSheetDialog) super.onCreateDialog(savedInstanceState);
        // The white navigation bar is applied only from API 27, although the helper itself is
        // marked as needing API 23.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1) {
            setWhiteNavigationBar(mBottomSheetDialog);
        }
        return mBottomSheetDialog;
    }

    @RequiresApi(api = Build.VERSION_CODES.M)
    private void setWhiteNavigationBar(@NonNull Dialog dialog) {
        try {
            Window window = dialog.getWindow();
            if (window != null) {
                DisplayMetrics metrics = new DisplayMetrics();
                window.getWindowManager().getDefaultDisplay().getMetrics(metrics);

                // Left without shape or color, so the first layer paints nothing.
                GradientDrawable dimDrawable = new GradientDrawable();

                GradientDrawable navigationBarDrawable = new GradientDrawable();
                navigationBarDrawable.setShape(GradientDrawable.RECTANGLE);
                navigationBarDrawable.setColor(Color.WHITE);

                Drawable[] layers = {dimDrawable, navigationBarDrawable};

                LayerDrawable windowBackground = new LayerDrawable(layers);
                // Pushes the white layer down by the full display height. It therefore covers only
                // what lies below that height, which is the navigation bar area, and leaves the
                // sheet above untouched.
                windowBackground.setLayerInsetTop(1, metrics.heightPixels);

                window.setBackgroundDrawable(windowBackground);
            }
        } catch (Exception e) {
        }
    }

    @Nullable @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflates a fixed layout resource id. The list view must exist in this layout under
        // R.id.filterData.
        View view = inflater.inflate(R.layout.allproductfragment, container, false);
        rootView = view;
        items = (ArrayList<ResultPageModel>) getArguments().getSerializable("data");
        try {
            if (getArguments() != null) {
                // Call and BD texts are kept only when they are not blank after trimming.
                // Otherwise the fields stay null.
                if (getArguments().getString("calltext", "").trim().length() > 0) {
                    callText = getArguments().getString("calltext", "");
                }

                if (getArguments().getString("bdtext", "").trim().length() > 0) {
                    bdText = getArguments().getString("bdtext", "");
                }


                // Without this key, buttonData stays the empty list it was initialised with.
                if (getArguments().containsKey("txnbtndata")) {
                    buttonData = (ArrayList<TxtButtonData>) getArguments().getSerializable("txnbtndata");
                }
            }
        } catch (Exception e) {

        }

        recyclerView = rootView.findViewById(R.id.filterData);

        // Must happen before addScrollListener, because the listener reads positions through this
        // same layoutManager.
        recyclerView.setLayoutManager(layoutManager);

        recyclerView.setItemAnimator(new DefaultItemAnimator());

        ListDividerDecoration divider = new ListDividerDecoration(getActivity());

        recyclerView.addItemDecoration(divider);

        // Items have to be loaded by this point, since the adapter is built from them.
        refreshAdapter();

        addScrollListener();

        return rootView;
    }
}
