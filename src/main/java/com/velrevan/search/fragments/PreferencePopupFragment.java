/*
 * Shows a bottom sheet where the user picks options grouped under questions, then posts the picks
 * to a server. Options come from a serialized FilterGroup passed as the "DATA" argument, or, when
 * that is absent, from a GET request whose JSON reply Gson maps onto a FilterGroup. Both paths end
 * in bindData, which flattens the questions into one list of header and option rows for a
 * three-column grid. flatItems holds the same option objects as groups, so a change to an option's
 * selection field is what savePreferences reads when the save area is tapped. Network replies
 * arrive through ResponseCallback and are told apart by their request tag; a successful save shows
 * a toast and dismisses the sheet.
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
import com.velrevan.search.R;
import com.velrevan.search.VectorApp;
import com.velrevan.search.adapters.GroupedListAdapter;
import com.velrevan.search.homepage.AnalyticsTracker;
import com.velrevan.search.homepage.PrefKeys;
import com.velrevan.search.model.FilterGroup;
import com.velrevan.search.resultpage.ResultPageApi;
import com.velrevan.search.resultpage.ResponseCallback;
import com.velrevan.search.util.ConnectivityChecker;
import com.velrevan.search.util.LoadingDialog;
import com.velrevan.search.webview.SharedPrefs;

import java.util.ArrayList;
import java.util.LinkedHashMap;

import com.google.gson.Gson;

import org.json.JSONException;
import org.json.JSONObject;

public class PreferencePopupFragment extends BottomSheetDialogFragment implements ResponseCallback {

    View rootView;

    /**
     * Questions as delivered by the argument or the server; each carries its own option list and a
     * pref type that becomes the JSON key on save.
     */
    ArrayList<FilterGroup.FilterQuestion> groups;

    /**
     * Flattened grid rows: for each question, a header option carrying only the question text,
     * followed by that question's own option objects (the same instances, not copies). Rebuilt on
     * every populateList call.
     */
    ArrayList<FilterGroup.FilterOption> flatItems;

    TextView titleView;
    TextView descriptionView;
    TextView skipButton;
    TextView saveLabel;

    RelativeLayout contentLayout;
    RelativeLayout loadingLayout;
    RelativeLayout saveLayout;

    RecyclerView optionsList;
    GroupedListAdapter preferenceAdapter;
    public String selectionMode = "single";

    LinearLayout emptyLayout;

    /**
     * Set to true in populateList when any option arrives with selection 1; this class only ever
     * sets it to true, and updateSaveLabel styles the save label from it.
     */
    public boolean hasSelection;

    /**
     * Built in initViews; shown once a save request is sent and dismissed by either response for
     * the save tag.
     */
    private Dialog progressDialog;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The theme must be set here, before onCreateDialog builds the dialog, for it to apply.
        setStyle(STYLE_NORMAL, R.style.AppBottomSheetDialogTheme);

    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        BottomSheetDialog dialog = (BottomSheetDialog) super.onCreateDialog(savedInstanceState);



        // Expands the sheet as soon as it is shown, so it opens fully instead of at the collapsed
        // peek height.
        dialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                BottomSheetDialog d = (BottomSheetDialog) dialog;

                FrameLayout bottomSheet = d.findViewById(R.id.design_bottom_sheet);
                BottomSheetBehavior.from(bottomSheet)
                        .setState(BottomSheetBehavior.STATE_EXPANDED);

            }
        });



        // Only called on API 27 and up; older versions keep the theme's window background.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1) {
            setWindowBackground(dialog);
        }

        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.preference_popup_layout, container, false);
        // Views must be looked up before loadPreferences, because both loading paths toggle these
        // layouts and bindData fills them.
        initViews();
        loadPreferences();
        return rootView;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // Runs however the sheet closes (skip, save success, or any other dismissal) and clears
        // the app-wide banner flag.
        VectorApp.getInstance().setShouldShowBanner(false);
    }

    /**
     * loadPreferences method is to load preferences
     */
    private void loadPreferences() {
        // Argument data wins; the network is used only when "DATA" is missing or null.
        if (getArguments() != null && getArguments().containsKey("DATA") && getArguments().getSerializable("DATA") != null) {
            FilterGroup dataObject = (FilterGroup)getArguments().getSerializable("DATA");
            bindData(dataObject);
        } else {
            // Offline with no argument data, a toast is shown and no request is sent.
            if (!ConnectivityChecker.getInstance().isConnected(getActivity())) {
                Toast.makeText(getActivity(), VectorApp.getInstance().getResources().getString(R.string.no_internet), Toast.LENGTH_LONG).show();
                return;
            }
            // The spinner replaces the content until a response or failure for the GET tag swaps
            // them back.
            loadingLayout.setVisibility(View.VISIBLE);
            contentLayout.setVisibility(View.GONE);

            // Sends no parameters; the tag is how the shared callbacks route the reply back here.
            ResultPageApi.getInstance().sendGetRequest(PrefKeys.createDealsApiForBaseUrl("https://g.example/php/pen/"), new LinkedHashMap<>(), PreferencePopupFragment.this, "GET_USER_PREFERENCE_REQUESTTAG");
        }
    }

    /**
     * savePreferences method is to save user preferences
     */
    private void savePreferences() {

        // Builds one JSON field per question, keyed by its pref type, whose value is the
        // comma-joined values of options with selection 1. Example: options A(1), B(0), C(1) give
        // "A,C"; a question with none selected adds no key.
        try {
            if (ConnectivityChecker.getInstance().isConnected(getActivity())) {
                JSONObject inputparams = new JSONObject();
                for (int i = 0; i < groups.size(); i++) {
                    String value = "";
                    for (int j = 0; j < groups.get(i).getOptions().size(); j++) {
                        if (1 == groups.get(i).getOptions().get(j).getSelection()) {
                            // The first match is added bare and each later one gets a leading
                            // comma, so the value has no stray separator.
                            value += (value.length() == 0 ? groups.get(i).getOptions().get(j).getValue() : "," + groups.get(i).getOptions().get(j).getValue());
                        }
                    }
                    if (PrefKeys.isNotEmptyString(value)) {
                        inputparams.put(groups.get(i).getPrefType(), value);
                    }
                }
                // The count is checked before "sid" is added, so the session id alone can never
                // make a request go out.
                if (inputparams.keys() != null && Iterators.size(inputparams.keys()) != 0) {
                    inputparams.put("sid", SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "sid", ""));
                    try {
                        ResultPageApi.getInstance().sendPostWithHeaders(PrefKeys.createDealsApiForBaseUrl("https://g.example/php/pen/"),inputparams, PreferencePopupFragment.this, "SET_USER_PREFERENCE_REQUESTTAG");
                        // The loading dialog appears only if sending the request did not throw.
                        if (null != progressDialog)
                                progressDialog.show();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    // Nothing was selected in any question, so the user is asked to choose and the
                    // sheet stays open.
                    Toast.makeText(getActivity(), VectorApp.getInstance().getResources().getString(R.string.please_select_preferences), Toast.LENGTH_LONG).show();
                }
            } else {
                Toast.makeText(getActivity(), VectorApp.getInstance().getResources().getString(R.string.no_internet), Toast.LENGTH_LONG).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * bindData method is for binding data to UI elements
     * @param data
     */
    private void bindData(FilterGroup data) {
        // Shared by both loading paths: it reveals the content, fills the title and description,
        // and replaces groups before rebuilding the list.
        loadingLayout.setVisibility(View.GONE);
        contentLayout.setVisibility(View.VISIBLE);

        titleView.setText(data.getHeading());
        descriptionView.setText(data.getSubj());

        groups = data.getData();

        populateList();
    }

    /**
     * initViews method is for initializing UI elements
     */
    private void initViews() {
        // Built once per view creation and reused for every save attempt.
        progressDialog = LoadingDialog.createLoadingDialog(getActivity(), VectorApp.getInstance().getResources().getString(R.string.please_wait));
        titleView = rootView.findViewById(R.id.title_view);
        skipButton = rootView.findViewById(R.id.skip_btn);
        descriptionView = rootView.findViewById(R.id.description_view);
        contentLayout = rootView.findViewById(R.id.content_parent);
        loadingLayout = rootView.findViewById(R.id.loading_layout);
        saveLayout = rootView.findViewById(R.id.save_layout);
        optionsList = rootView.findViewById(R.id.options_list);
        emptyLayout = rootView.findViewById(R.id.empty_list_layout);
        saveLabel = rootView.findViewById(R.id.done_btn);

        skipButton.setVisibility(View.VISIBLE);

        // Skip logs an analytics event and closes the sheet; an analytics failure does not block
        // the dismiss.
        skipButton.setOnClickListener(view -> {
            onSkipClicked(view);
        });
        // The whole save area is the tap target, not only the label inside it.
        saveLayout.setOnClickListener(view -> {
            onDoneClicked(view);
        });
    }

    /**
     * onSkipClicked method will be called when user clicks on skip button
     * @param view
     */
    private void onSkipClicked(View view) {
        try {
            AnalyticsTracker.getInstance().logEvent("pref_pop", "Skip");
        } catch (Exception ignored) {
        }
        dismiss();
    }

    /**
     * onDoneClicked method will be called when user clicks on done button
     * @param view clicked view
     */
    private void onDoneClicked(View view) {
        // Save and logging are guarded separately, so a failure in one still lets the other run.
        try {
            savePreferences();
        } catch (Exception ignored) {
        }
        try {
            AnalyticsTracker.getInstance().logEvent("pref_pop", "Done");
        } catch (Exception ignored) {
        }
    }

    /**
     * populateList method is to populate the preferences in the UI
     */
    private void populateList() {
        // Positions of header rows in flatItems; the span lookup reads these so headers take the
        // full row.
        final ArrayList<Integer> headerIndices = new ArrayList();
        if (groups != null && groups.size() > 0) {
            optionsList.setVisibility(View.VISIBLE);
            saveLayout.setVisibility(View.VISIBLE);
            emptyLayout.setVisibility(View.GONE);
            flatItems = new ArrayList<>();
            for (int i = 0; i < groups.size(); i++) {
                // Recorded before the header is added, so it is that header's index. Example:
                // questions with 2 and 3 options give headers at 0 and 3, and options at 1–2 and
                // 4–6.
                headerIndices.add(flatItems.size());
                // A fresh FilterGroup exists only to create the inner FilterOption instance used
                // as the header row.
                FilterGroup dataObject = new FilterGroup();
                FilterGroup.FilterOption header = dataObject.new FilterOption();
                header.setLabel(this.groups.get(i).getText());
                flatItems.add(header);
                for (int j = 0; j < this.groups.get(i).getOptions().size(); j++) {
                    FilterGroup.FilterOption option = this.groups.get(i).getOptions().get(j);
                    // Copies the question's pref type and question type into each option's
                    // description and sublabel. This changes the shared objects held in groups as
                    // well.
                    option.setDescription(groups.get(i).getPrefType());
                    option.setSublabel(groups.get(i).getQuestionType());
                    flatItems.add(option);
                    if (option.getSelection() == 1) {
                        hasSelection = true;
                    }
                }
            }

            // Three columns: headers span all 3 and options take 1 each, so options wrap three to
            // a row under their header.
            GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 3);

            gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    if (headerIndices.contains(position)) {
                        return 3;
                    }
                    return 1;
                }
            });

            optionsList.setLayoutManager(gridLayoutManager);

            // The adapter is created once and later given new lists, and it receives this fragment
            // as a callback.
            if (preferenceAdapter == null) {
                preferenceAdapter = new GroupedListAdapter(getActivity(), flatItems, this);
                optionsList.setAdapter(preferenceAdapter);
            } else {
                preferenceAdapter.setItems(flatItems);
            }
            // Called after the loop, so the label reflects any options that were preselected.
            updateSaveLabel();
        } else {
            // With no questions, the list and save area are hidden and the empty view is shown.
            optionsList.setVisibility(View.GONE);
            saveLayout.setVisibility(View.GONE);
            emptyLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * setWindowBackground method assigns a layered window background with a white layer below the screen height
     * @param dialog
     */
    @RequiresApi(api = Build.VERSION_CODES.M)
    private void setWindowBackground(@NonNull Dialog dialog) {
        // Any exception here is swallowed, leaving the default window background.
        try{
            Window window = dialog.getWindow();
            if (null != window) {
                DisplayMetrics displayMetrics = new DisplayMetrics();
                window.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);

                // Two layers: an empty drawable on top, and a white rectangle below it.
                GradientDrawable dim = new GradientDrawable();
                GradientDrawable bg = new GradientDrawable();
                bg.setShape(GradientDrawable.RECTANGLE);
                bg.setColor(Color.WHITE);


                final LayerDrawable layerDrawable = new LayerDrawable(new Drawable[]{dim, bg});
                // Insetting the white layer's top by the full screen height means white paints
                // only from the screen's bottom edge down, never over the visible window area.
                layerDrawable.setLayerInsetTop(1, displayMetrics.heightPixels);

                window.setBackgroundDrawable(layerDrawable);
            }
        }catch (Exception e){

        }
    }

    /**
     * updateSaveLabel is to update the save button label based on `hasSelection` flag
     */
    public void updateSaveLabel() {
        // When something is selected, the label shows white text on the filled primary pill;
        // otherwise it shows placeholder-coloured text on the tertiary pill. setBackgroundDrawable
        // serves API levels before 16, where setBackground does not exist.
        if (hasSelection) {
            saveLabel.setTextColor(ContextCompat.getColor(getActivity(), R.color.white_color));
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
                saveLabel.setBackgroundDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.state_pill_primary_variation_two_solid));
            } else {
                saveLabel.setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.state_pill_primary_variation_two_solid));
            }
        } else {
            saveLabel.setTextColor(ContextCompat.getColor(getActivity(), R.color.text_color_placeholder));
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
                saveLabel.setBackgroundDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.state_pill_tetiary_solid));
            } else {
                saveLabel.setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.state_pill_tetiary_solid));
            }
        }
    }

    @Override
    public void onResponseFailure(String Url) {
        // Tags are compared case-insensitively. A failed GET just reveals the content area, while
        // a failed save only hides the loading dialog and leaves the sheet open.
        if ("GET_USER_PREFERENCE_REQUESTTAG".equalsIgnoreCase(Url)) {
            loadingLayout.setVisibility(View.GONE);
            contentLayout.setVisibility(View.VISIBLE);
        } else if ("SET_USER_PREFERENCE_REQUESTTAG".equalsIgnoreCase(Url)) {
            if (null != progressDialog)
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
        }
    }

    @Override
    public void onResponseSuccess(JSONObject result, String Url, int responseCode) throws JSONException {

        if ("GET_USER_PREFERENCE_REQUESTTAG".equalsIgnoreCase(Url)) {
            if (result != null) {
                // Gson maps the whole reply onto FilterGroup, and it then goes through the same
                // bindData path as argument data; a null result is ignored.
                bindData(new Gson().fromJson(result.toString(), FilterGroup.class));
            }
        } else if ("SET_USER_PREFERENCE_REQUESTTAG".equalsIgnoreCase(Url)) {
            // On save success the loading dialog is hidden, a toast confirms the save and the
            // sheet closes, which also triggers onDismiss. Any exception here is swallowed.
            try {
                if (null != progressDialog)
                    if (progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                Toast.makeText(getActivity(), VectorApp.getInstance().getResources().getString(R.string.pref_saved_successfully), Toast.LENGTH_LONG).show();
                dismiss();
            } catch (Exception e) {
            }
        }
    }
}
