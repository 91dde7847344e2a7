/*
 * Shows a bottom sheet of filter options for one tab model, with loading, error and retry states.
 * onCreateView reads the model and current selection from the arguments, sets the title and
 * languages mode, then requests the options from the model's ads-call URL. A successful response
 * is parsed into the shared items list and shown through a FilterAdapter. A parse error or a
 * failed request switches to the error layout, whose retry button re-checks connectivity and
 * requests again. Choosing an item passes it, with the model, to the TopicSelectionListener and
 * dismisses the sheet.
 */
package com.velrevan.search.tabsearch;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.velrevan.search.JdCustomTextView;
import com.velrevan.search.VectorApp;
import com.velrevan.search.homepage.HomepageHelper;
import com.velrevan.search.justdialcarousel.CarouselItem2;
import com.velrevan.search.resultpage.ResultPageApi;
import com.velrevan.search.resultpage.ResponseCallback;
import com.velrevan.search.util.ConnectivityChecker;
import com.velrevan.search.webview.SharedPrefs;
import com.peldelia.android.R;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class FilterBottomSheet extends BottomSheetDialogFragment implements ResponseCallback {

    private View rootView;
    private RecyclerView recyclerView;
    private FilterAdapter adapter;
    private GeneralTabModel model;
    private RelativeLayout loadingLayout;
    private ArrayList<CarouselItem2> items = new ArrayList<>();
    private TopicSelectionListener listener;
    private TextView titleView;
    private String selectedValue = "";
    /**
     * True only when the category name equals "languages", ignoring case; it decides whether the
     * adapter draws selection markers.
     */
    Boolean isLanguages=false;
    /**
     * contentLayout and errorLayout are shown together in the error state and hidden together
     * while loading.
     */
    RelativeLayout contentLayout,errorLayout;
    JdCustomTextView retryButton;


/**
 * Retries only when online: it hides the error, shows the list area and the loader, and requests
 * again. Offline, it shows a network-error toast and leaves the error state in place.
 */
private void onRetryClicked(View view) {
        if (ConnectivityChecker.getInstance().isConnected(getActivity())) {
            contentLayout.setVisibility(View.GONE);
            errorLayout.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
            loadingLayout.setVisibility(View.VISIBLE);
            requestFilters();
        } else {
            HomepageHelper.showToastLow(VectorApp.getInstance(),  VectorApp.getInstance().getResources().getString(R.string.network_error_header));

        }

    }

    /**
     * The loader is hidden before parsing. A bad response that throws shows the error layout
     * with retry.
     */
    private void populateList(JSONObject result) {
        try {
            loadingLayout.setVisibility(View.GONE);
            HomepageHelper.parseCarouselItems(result, items,model.getCatName());
            // The adapter is created only on the first successful parse; a later retry that
            // succeeds reuses the existing adapter and the same items list.
            if (recyclerView.getAdapter() == null) {
                adapter = new FilterAdapter(getActivity(), items, this);
                // The mode is set before setAdapter so that the first bind already uses it.
                if(isLanguages){
                    adapter.setLanguagesMode(true);
                }else {
                    adapter.setLanguagesMode(false);
                }
                recyclerView.setAdapter(adapter);
            }
        } catch (Exception e) {
            showError();
        }
    }

    /**
     * Switches to the error state: hides the list and loader, shows the error layout, and wires
     * the retry button.
     */
    private void showError() {
        try {
            contentLayout.setVisibility(View.VISIBLE);
            errorLayout.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
            loadingLayout.setVisibility(View.GONE);
            // The retry listener is attached again each time the error state is shown; doing so
            // replaces the previous listener rather than adding another.
            retryButton.setOnClickListener(this::onRetryClicked);
        }catch (Exception e){

        }
    }

    private void requestFilters() {
        // The tag "generalfilterrequest" must match the strings checked in onResponseSuccess and
        // onResponseFailure.
        ResultPageApi.getInstance().sendGetCarouselB(model.getAdsCall(), this, "generalfilterrequest", -1);
    }

    @RequiresApi(api = Build.VERSION_CODES.M)
    private void setRoundedBackground(@NonNull Dialog dialog) {
        try {
            Window window = dialog.getWindow();
            if (window != null) {
                DisplayMetrics dm = new DisplayMetrics();
                window.getWindowManager().getDefaultDisplay().getMetrics(dm);
                Drawable[] layers = new Drawable[2];
                GradientDrawable colorDrawable = new GradientDrawable();
                GradientDrawable shape = new GradientDrawable();
                shape.setShape(GradientDrawable.RECTANGLE);
                shape.setColor(Color.WHITE);
                layers[0] = colorDrawable;
                layers[1] = shape;
                LayerDrawable layerDrawable = new LayerDrawable(layers);
                // Moves the white layer's top down by the full screen height, so the visible
                // window area shows only the first layer, which has no color set.
                layerDrawable.setLayerInsetTop(1, dm.heightPixels);
                window.setBackgroundDrawable(layerDrawable);
            }
        } catch (Exception e) {
        }
    }

    /**
     * Without a listener, the tap has no effect and the sheet stays open; otherwise the listener
     * is notified before the sheet is dismissed.
     */
    public void onItemSelected(CarouselItem2 item) {
        if (listener != null) {
            listener.onFilterApplied(model, item);
            dismiss();
        }
    }

    public void setListener(TopicSelectionListener listener) {
        this.listener = listener;
    }

    /**
     * The passdata key decides the comparison: "type" matches the item type and "id" matches the
     * item id against selectedValue; any other key matches nothing.
     */
    public boolean isSelected(CarouselItem2 item) {
        if (model.getPassData().getKey().equals("type")) {
            return item.getType().equals(selectedValue);
        } else if (model.getPassData().getKey().equals("id")) {
            return item.getItemId().equals(selectedValue);
        } else return false;
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must be set before the dialog is created so the transparent sheet theme applies.
        setStyle(STYLE_NORMAL, R.style.TransparentBottomSheetDialogTheme);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        BottomSheetDialog dialog = (BottomSheetDialog) super.onCreateDialog(savedInstanceState);
        // Forces the sheet fully open each time it is shown.
        dialog.setOnShowListener(dialogInterface -> {
            BottomSheetDialog d = (BottomSheetDialog) dialogInterface;
            FrameLayout bottomSheet = (FrameLayout) d.findViewById(R.id.design_bottom_sheet);
            BottomSheetBehavior.from(bottomSheet).setState(BottomSheetBehavior.STATE_EXPANDED);
        });
        // setRoundedBackground needs API 23, and this check only lets it run on API 27 and above.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1)
            setRoundedBackground(dialog);
        return dialog;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_filter_sheet, container, false);
        SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "jd_running_country", "in");
        recyclerView = rootView.findViewById(R.id.rcv_filters_sheet);
        View searchLayout = rootView.findViewById(R.id.search_view);
        // This sheet has no search, so the layout's search view is always hidden.
        searchLayout.setVisibility(View.GONE);
        loadingLayout = rootView.findViewById(R.id.rltv_sheetLoader);
        titleView = rootView.findViewById(R.id.tv_title);
        contentLayout = rootView.findViewById(R.id.container_filters_sheet);
        errorLayout = rootView.findViewById(R.id.rltv_sgTryAgain);
        retryButton = rootView.findViewById(R.id.btn_sgRetry);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        model = (GeneralTabModel) getArguments().getSerializable(TabsPagerAdapter.GENERAL_NEWS_TAB_DATA_KEY);
        selectedValue = getArguments().getString("selected", "");
        // Uses the localized category name when it is non-empty, and otherwise the plain name.
        titleView.setText(HomepageHelper.isNotEmptyString(model.getCatNameLn()) ? model.getCatNameLn() : model.getCatName());
        // The null check comes first because equalsIgnoreCase is called on the category name
        // itself.
        if(model.getCatName()!=null) {
            if (model.getCatName().equalsIgnoreCase("languages")) {
                isLanguages=true;
            }
        }
        rootView.findViewById(R.id.close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // getDialog() is not null-checked here, unlike the close handler in
                // CategoryBottomSheet.
                getDialog().dismiss();
            }
        });
        // Runs last because the response handlers need the views, the model and isLanguages
        // already set.
        requestFilters();
        return rootView;
    }

    @Override
    public void onResponseSuccess(JSONObject result, String tag, int pureIndex) throws JSONException {
        // Responses carrying any other tag are ignored.
        if (tag.equals("generalfilterrequest")) {
            populateList(result);
        }
    }

    @Override
    public void onResponseFailure(String error) {
        try {
            // The failure string is compared with the request tag, and only a match shows the
            // error state; the catch also covers a null error string.
            if (error.equalsIgnoreCase("generalfilterrequest")) {
                showError();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
