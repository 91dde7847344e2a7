/*
 * Shows a bottom sheet listing the choices for one tab model and reports the one the user taps.
 * onCreateView reads the model and the current selection from the fragment arguments, then starts
 * a network request for the model's ads-call URL. The response arrives through the
 * ResponseCallback methods and is parsed into the shared items list. A SuggestionAdapter then
 * shows that list and calls back into isSelected and onItemSelected. Choosing an item hands it,
 * with the model, to the registered TopicSelectionListener and dismisses the sheet.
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
import com.velrevan.search.VectorApp;
import com.velrevan.search.homepage.HomepageHelper;
import com.velrevan.search.justdialcarousel.CarouselItem2;
import com.velrevan.search.resultpage.ResultPageApi;
import com.velrevan.search.resultpage.ResponseCallback;
import com.velrevan.search.webview.SharedPrefs;
import com.peldelia.android.R;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class CategoryBottomSheet extends BottomSheetDialogFragment implements ResponseCallback {

    private View rootView;
    private RecyclerView recyclerView;
    private SuggestionAdapter adapter;
    private GeneralTabModel model;
    private RelativeLayout emptyLayout;
    /**
     * The list the adapter displays; the parser fills this same instance.
     */
    private ArrayList<CarouselItem2> items = new ArrayList<>();
    private TopicSelectionListener listener;
    /**
     * Value the current selection is matched against in isSelected; it stays empty when no
     * "selected" argument is passed.
     */
    private String selectedValue = "";

    /**
     * Hides the loader first, then parses the result into items using the model's category name.
     * The adapter is created only on the first response; after that it keeps showing the same list
     * object.
     */
    private void populateList(JSONObject result) {
        try {
            emptyLayout.setVisibility(View.GONE);
            HomepageHelper.parseCarouselItems(result, items,model.getCatName());
            if (recyclerView.getAdapter() == null) {
                adapter = new SuggestionAdapter(getActivity(), items, this);
                recyclerView.setAdapter(adapter);
            }
        } catch (Exception e) {
        }
    }

    /**
     * The tag "generalfilterrequest" passed here is the one onResponseSuccess checks before
     * populating, so the two strings must stay equal.
     */
    private void requestFilters() {
        ResultPageApi.getInstance().sendGetCarouselB(model.getAdsCall(), this, "generalfilterrequest", -1);
    }

    /**
     * Only called from onCreateDialog on API 27 and above, which satisfies the API 23 need of
     * setLayerInsetTop.
     */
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
                // Moves the white layer's top down by the full screen height, so the visible part
                // of the window shows only the first layer, which has no color set.
                layerDrawable.setLayerInsetTop(1, dm.heightPixels);
                window.setBackgroundDrawable(layerDrawable);
            }
        } catch (Exception e) {
        }
    }

    /**
     * Does nothing, and leaves the sheet open, when no listener is set; otherwise notifies the
     * listener first and then dismisses.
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
     * The passdata key picks the item field to compare with selectedValue. For example, with key
     * "id" and selectedValue "42", an item whose id is "42" is selected; any key other than "type"
     * or "id" selects nothing.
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
        // The style must be set here, before onCreateDialog runs, so the dialog is built with the
        // transparent theme.
        setStyle(STYLE_NORMAL, R.style.TransparentBottomSheetDialogTheme);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        BottomSheetDialog dialog = (BottomSheetDialog) super.onCreateDialog(savedInstanceState);
        // Expands the sheet fully each time the dialog is shown, instead of leaving it at its
        // default peek height.
        dialog.setOnShowListener(dialogInterface -> {
            BottomSheetDialog d = (BottomSheetDialog) dialogInterface;
            FrameLayout bottomSheet = (FrameLayout) d.findViewById(R.id.design_bottom_sheet);
            BottomSheetBehavior.from(bottomSheet).setState(BottomSheetBehavior.STATE_EXPANDED);
        });
        // Applies the background only on API 27 and above; older devices keep the theme's window
        // background.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1)
            setRoundedBackground(dialog);
        return dialog;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_category_sheet, container, false);
        SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "jd_running_country", "in");
        recyclerView = rootView.findViewById(R.id.rcv_category_sheet);
        emptyLayout = rootView.findViewById(R.id.rltv_sheetLoader);
        TextView titleView = rootView.findViewById(R.id.tv_title);
        View cancelView=rootView.findViewById(R.id.iv_cancel);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // The model must be read before requestFilters, which builds the request from its ads-call
        // URL.
        model = (GeneralTabModel) getArguments().getSerializable(TabsPagerAdapter.GENERAL_NEWS_TAB_DATA_KEY);
        selectedValue = getArguments().getString("selected", "");
        cancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getDialog() != null) {
                    getDialog().dismiss();
                }
            }
        });

        // Started only after the views and model are set, because the response handler uses
        // emptyLayout, recyclerView and model.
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
    }
}
