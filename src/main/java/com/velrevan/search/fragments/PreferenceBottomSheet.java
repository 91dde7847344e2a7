/*
 * Asks the user for preferences in a bottom sheet that opens fully expanded. onCreateView binds
 * the views and then loads the groups, either from a serialized SuggestionGroup under DATA or from
 * a request tagged GET_USER_PREFERENCE_REQUESTTAG. populateList flattens the groups into one grid:
 * each group gets a full-width header followed by its options, three to a row. On save, each
 * group's selected values are joined with commas and sent under the group's prefType with the SET
 * tag. A successful save dismisses the sheet, and onDismiss clears VectorApp's flag that marks it
 * as showing.
 */
package com.velrevan.search.fragments;

import android.app.Dialog;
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
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.google.common.collect.Iterators;
import com.velrevan.search.VectorApp;
import com.velrevan.search.adapter.PreferenceAdapter;
import com.velrevan.search.homepage.HomepageUtils;
import com.velrevan.search.homepage.AnalyticsTracker;
import com.velrevan.search.model2.SuggestionGroup;
import com.velrevan.search.resultpage.ResultPageApi;
import com.velrevan.search.resultpage.ResponseListener;
import com.velrevan.search.util.NetworkUtils;
import com.velrevan.search.util.DialogUtils;

import in.juspay.hypersdk.R;

import java.util.ArrayList;
import java.util.LinkedHashMap;

import com.google.gson.Gson;
import org.json.JSONException;
import org.json.JSONObject;

public class PreferenceBottomSheet extends BottomSheetDialogFragment implements ResponseListener {

    View rootView;
    TextView titleView, subtitleView, skipButton, headerView;
    RelativeLayout contentLayout, loadingLayout, saveButton;
    RecyclerView preferenceList;
    LinearLayout emptyLayout;
    ArrayList<SuggestionGroup.SuggestionQuery> groups;
    ArrayList<SuggestionGroup.SuggestionOption> items;
    PreferenceAdapter adapter;
    public String selectionMode = "single";
    private Dialog progressDialog;
    /**
     * populateList sets this to true when any option arrives preselected, and that is the only
     * assignment in this class. updateSaveButtonStyle reads it.
     */
    public boolean hasSelection;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The style must be set here, before onCreateDialog builds the dialog, or it has no
        // effect.
        setStyle(BottomSheetDialogFragment.STYLE_NORMAL,
                2131951886);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        BottomSheetDialog dialog = (BottomSheetDialog) super.onCreateDialog(savedInstanceState);

        // Once the dialog is shown, the sheet's FrameLayout is found and its behavior set to
        // expanded, so it opens fully instead of at peek height.
        dialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                BottomSheetDialog d = (BottomSheetDialog) dialog;

                BottomSheetBehavior behaviour = null;
                behaviour = BottomSheetBehavior.from((FrameLayout) d.findViewById(com.peldelia.android.R.id.design_bottom_sheet));
                if (behaviour != null)
                    behaviour.setState(BottomSheetBehavior.STATE_EXPANDED);
            }
        });

        // The white navigation-bar background is applied only on API 27 and above.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1) {
            setWhiteNavigationBar(dialog);
        }
        return dialog;
    }

    @RequiresApi(api = Build.VERSION_CODES.M)
    private void setWhiteNavigationBar(@NonNull Dialog dialog) {
        try {
            Window window = dialog.getWindow();
            if (window != null) {
                // The screen height in pixels becomes the top inset of the white layer below.
                DisplayMetrics metrics = new DisplayMetrics();
                window.getWindowManager().getDefaultDisplay().getMetrics(metrics);

                GradientDrawable dim = new GradientDrawable();

                final Drawable cur = new GradientDrawable();
                ((GradientDrawable) cur).setShape(GradientDrawable.RECTANGLE);
                ((GradientDrawable) cur).setColor(Color.WHITE);

                Drawable[] layers = {dim, cur};

                // White layer pushed below the screen height so only the navigation bar area turns white
                LayerDrawable windowBackground = new LayerDrawable(layers);
                windowBackground.setLayerInsetTop(1, metrics.heightPixels);

                window.setBackgroundDrawable(windowBackground);
            }
        } catch (Exception e) {

        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {


        // bindViews has to run before loadPreferences, because the loading and content layouts it
        // binds are used immediately.
        rootView = inflater.inflate(R.layout.fragment_tell_us_more, container, false);

        bindViews();
        loadPreferences();

        return rootView;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // Runs for every kind of dismissal: skip, a successful save, or the user closing the
        // sheet.
        VectorApp.getInstance().setPreferenceSheetShowing(false);
    }

    private void loadPreferences() {
        Bundle bundle = getArguments();
        // A non-null DATA argument is shown directly and no request is made.
        if (bundle != null && bundle.containsKey("DATA") && bundle.getSerializable("DATA") != null) {
            showPreferences((SuggestionGroup) bundle.getSerializable("DATA"));
        } else {
            if (NetworkUtils.getInstance().isNetworkAvailable(getActivity())) {
                loadingLayout.setVisibility(View.VISIBLE);
                contentLayout.setVisibility(View.GONE);
                LinkedHashMap<String, String> paramsMap = new LinkedHashMap<>();
                ResultPageApi.getInstance().sendParamsRequest(HomepageUtils.buildUrl("http://api.example/php/pen/"), paramsMap, this, "GET_USER_PREFERENCE_REQUESTTAG");

            } else {
                Toast.makeText(getActivity(), VectorApp.getInstance().getResources().getString(R.string.no_internet_connection), Toast.LENGTH_LONG).show();
            }
        }
    }

    private void savePreferences() {
        try {
            if (NetworkUtils.getInstance().isNetworkAvailable(getActivity())) {
                JSONObject jsonBody = new JSONObject();
                String selection = "";
                // The selection string is reset per group. Options A (1), B (0) and C (1) produce
                // "A,C", and a group with nothing selected is left out of the body entirely.
                for (int i = 0; i < groups.size(); i++) {
                    selection = "";
                    for (int j = 0; j < groups.get(i).getOptions().size(); j++) {
                        if (1 == groups.get(i).getOptions().get(j).getSelection()) {
                            selection = selection + (selection.length() == 0 ? groups.get(i).getOptions().get(j).getValue() : ("," + groups.get(i).getOptions().get(j).getValue()));
                        }
                    }
                    if (HomepageUtils.isNonEmpty(selection)) {
                        jsonBody.put(groups.get(i).getPrefType(), selection);
                    }
                }

                // If the body ends up with no keys, a toast is shown and no request is sent.
                if (jsonBody.keys() == null || Iterators.size(jsonBody.keys()) == 0) {
                    Toast.makeText(getActivity(), VectorApp.getInstance().getResources().getString(2131888103), Toast.LENGTH_LONG).show();
                } else {
                    try {
                        ResultPageApi.getInstance().sendJsonRequest(HomepageUtils.buildUrl("http://api.example/php/pen/"), jsonBody, this, "SET_USER_PREFERENCE_REQUESTTAG");

                        // The progress dialog appears after the request is queued. It is dismissed
                        // by either callback for the SET tag.
                        if (progressDialog != null) {
                            progressDialog.show();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            } else {
                Toast.makeText(getActivity(), VectorApp.getInstance().getResources().getString(R.string.no_internet_connection), Toast.LENGTH_LONG).show();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onResponseSuccess(JSONObject response, String requestTag, int responseType) throws JSONException {
        // Tags are compared without regard to case.
        if ("GET_USER_PREFERENCE_REQUESTTAG".equalsIgnoreCase(requestTag)) {
            if (response != null) {
                // The response text is turned into a SuggestionGroup and shown. A null response
                // leaves the loading layout visible.
                SuggestionGroup headerObject = new Gson().fromJson(response.toString(), SuggestionGroup.class);

                showPreferences(headerObject);
            }
        } else if ("SET_USER_PREFERENCE_REQUESTTAG".equalsIgnoreCase(requestTag)) {

            try {
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                // A successful save shows a toast and dismisses the sheet, and the dismissal also
                // clears the showing flag.
                Toast.makeText(getActivity(), VectorApp.getInstance().getResources().getString(2131888459), Toast.LENGTH_LONG).show();
                dismiss();
            } catch (Exception e) {

            }
        }
    }

    /**
     * Replaces groups with the new data and rebuilds the grid. The loader is hidden first, so the
     * content appears even when the groups are empty.
     */
    private void showPreferences(SuggestionGroup headerObject) {
        loadingLayout.setVisibility(View.GONE);
        contentLayout.setVisibility(View.VISIBLE);

        titleView.setText(headerObject.getHeading());
        subtitleView.setText(headerObject.getSubj());
        groups = headerObject.getData();

        populateList();
    }

    /**
     * The skip event is tracked, but the sheet is dismissed even when tracking fails.
     */
    private void onSkipClicked(View view) {

        try {
            AnalyticsTracker.getInstance().trackEvent("pref_pop", "Skip");
        } catch (Exception e) {

        }

        dismiss();
    }

    /**
     * Save never dismisses the sheet itself. That happens only when the SET request succeeds.
     */
    private void onSaveClicked(View view) {

        try {
            savePreferences();
        } catch (Exception e) {

        }

        try {
            AnalyticsTracker.getInstance().trackEvent("pref_pop", "Done");
        } catch (Exception e) {

        }

    }

    private void bindViews() {

        // A new progress dialog is created each time the view is inflated.
        progressDialog = DialogUtils.createProgressDialog(getActivity(), VectorApp.getInstance().getResources().getString(R.string.please_wait));

        titleView = rootView.findViewById(com.velrevan.search.R.id.sheet_title);
        skipButton = rootView.findViewById(com.velrevan.search.R.id.skip_button);
        subtitleView = rootView.findViewById(com.velrevan.search.R.id.sheet_subtitle);
        contentLayout = rootView.findViewById(com.velrevan.search.R.id.content_layout);
        loadingLayout = rootView.findViewById(com.velrevan.search.R.id.loading_layout);
        saveButton = rootView.findViewById(com.velrevan.search.R.id.save_button_layout);
        preferenceList = rootView.findViewById(com.velrevan.search.R.id.preference_list);
        emptyLayout = rootView.findViewById(com.velrevan.search.R.id.no_info_available);
        headerView = rootView.findViewById(com.velrevan.search.R.id.header_view);

        skipButton.setVisibility(View.VISIBLE);
        skipButton.setOnClickListener(v -> onSkipClicked(v));
        saveButton.setOnClickListener(v -> onSaveClicked(v));
    }

    private void populateList() {
        // Holds the item indexes of the group headers. The span lookup below reads this list after
        // the loop.
        ArrayList<Integer> gridPosition = new ArrayList<>();

        if (groups != null && groups.size() > 0) {
            preferenceList.setVisibility(View.VISIBLE);
            saveButton.setVisibility(View.VISIBLE);
            emptyLayout.setVisibility(View.GONE);
            items = new ArrayList<>();

            for (int i = 0; i < groups.size(); i++) {
                // Remember header positions so they span the full row
                gridPosition.add(items.size());
                // A header is a fresh option with only its label set. The real options are the
                // same objects held in groups, so any selection set on an item is what
                // savePreferences reads.
                SuggestionGroup.SuggestionOption pinData = new SuggestionGroup().new SuggestionOption();
                pinData.setLabel(groups.get(i).getQuery());
                items.add(pinData);

                // For example, two groups with 2 and 3 options give items header 0, options 1–2,
                // header 3 and options 4–6, with headers at [0, 3].
                for (int j = 0; j < groups.get(i).getOptions().size(); j++) {
                    SuggestionGroup.SuggestionOption option = groups.get(i).getOptions().get(j);
                    // Each option is stamped with its group's prefType as the hint and its
                    // queryType as the code.
                    option.setHint(groups.get(i).getPrefType());
                    option.setCode(groups.get(i).getQueryType());
                    items.add(option);
                    if (option.getSelection() == 1)
                        hasSelection = true;
                }
            }

            GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 3);

            gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    // Headers take all three spans of a row, and options take one each, so options
                    // sit three to a row.
                    if (gridPosition.contains(position)) {
                        return 3;
                    } else {
                        return 1;
                    }
                }
            });

            preferenceList.setLayoutManager(gridLayoutManager);

            // A repeat load reuses the existing adapter and hands it the new items.
            if (adapter == null) {
                adapter = new PreferenceAdapter(getActivity(), items, this);
                preferenceList.setAdapter(adapter);
            } else {
                adapter.updateItems(items);
            }

            updateSaveButtonStyle();
        } else {
            // With no groups, the list and save button are hidden and the empty-state layout is
            // shown.
            preferenceList.setVisibility(View.GONE);
            saveButton.setVisibility(View.GONE);
            emptyLayout.setVisibility(View.VISIBLE);
        }
    }


    /**
     * Sets the text color and background of headerView from hasSelection, using one color and
     * drawable pair for any selection and another for none. Below API 16, the older
     * setBackgroundDrawable call is used.
     */
    public void updateSaveButtonStyle() {
        if (hasSelection) {
            headerView.setTextColor(ContextCompat.getColor(getActivity(), R.color.white));
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
                headerView.setBackgroundDrawable(ContextCompat.getDrawable(getActivity(), 2131233956));
            } else {
                headerView.setBackground(ContextCompat.getDrawable(getActivity(), 2131233956));
            }
        } else {
            headerView.setTextColor(ContextCompat.getColor(getActivity(), 2131099879));
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
                headerView.setBackgroundDrawable(ContextCompat.getDrawable(getActivity(), 2131233969));
            } else {
                headerView.setBackground(ContextCompat.getDrawable(getActivity(), 2131233969));
            }
        }
    }

    @Override
    public void onResponseFailure(String requestTag) {
        // After a failed load, the content layout is shown with whatever text it already has.
        // After a failed save, only the progress dialog is closed and the sheet stays open.
        if ("GET_USER_PREFERENCE_REQUESTTAG".equalsIgnoreCase(requestTag)) {
            loadingLayout.setVisibility(View.GONE);
            contentLayout.setVisibility(View.VISIBLE);
        } else if ("SET_USER_PREFERENCE_REQUESTTAG".equalsIgnoreCase(requestTag)) {
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
        }
    }
}
