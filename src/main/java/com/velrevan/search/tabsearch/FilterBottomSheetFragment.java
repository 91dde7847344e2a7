/*
 * Shows a bottom sheet listing topics fetched from the server for one general tab, where tapping a
 * topic opens that topic's page. onCreateView reads a GeneralTabModel and a "topictype" string
 * from the arguments, then loadGeneralFilter sends the request with this fragment as the callback.
 * onResponseSuccess sends the reply tagged "generalfilterrequest" to showFilterTopics, which
 * parses items into the shared topics list and attaches a TopicAdapter the first time. The dialog
 * is forced fully expanded when shown, and on API 27 and above its window gets a layered
 * background.
 */
package com.velrevan.search.tabsearch;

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
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.velrevan.search.R;
import com.velrevan.search.VectorApp;
import com.velrevan.search.homepage.HomepageHelper;
import com.velrevan.search.justdialcarousel.CarouselItem2;
import com.velrevan.search.resultpage.ResultPageApi;
import com.velrevan.search.resultpage.ResponseCallback;
import com.velrevan.search.webview.SharedPrefs;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Bottom sheet fragment for filter suggestions (topics).
 */
public class FilterBottomSheetFragment extends BottomSheetDialogFragment implements ResponseCallback {

    private View rootView;
    private GeneralTabModel filterData;
    private RecyclerView recyclerView;
    private RelativeLayout emptyLayout;
    /**
     * This exact list object is handed to TopicAdapter, which keeps the reference, so items parsed
     * into it later are what the adapter counts and binds.
     */
    private ArrayList<CarouselItem2> topics = new ArrayList<>();
    private TopicAdapter topicAdapter;
    /**
     * Starts empty but is overwritten from the "topictype" argument, and Bundle.getString gives
     * null when that key is absent; the value is passed on unchanged to TopicAdapter.
     */
    private String topicType = "";

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setStyle has to run in onCreate, before onCreateDialog builds the dialog, or the custom
        // bottom sheet theme is not applied.
        setStyle(STYLE_NORMAL, R.style.CustomBottomSheetDialogTheme);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        BottomSheetDialog dialog = (BottomSheetDialog) super.onCreateDialog(savedInstanceState);
        // The sheet container only exists once the dialog is shown, so expansion is done here;
        // without it the sheet opens at its collapsed peek height.
        dialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialogInterface) {
                BottomSheetDialog d = (BottomSheetDialog) dialogInterface;
                FrameLayout bottomSheet = d.findViewById(com.peldelia.android.R.id.design_bottom_sheet);
                BottomSheetBehavior.from(bottomSheet).setState(BottomSheetBehavior.STATE_EXPANDED);
            }
        });

        // The layered background is applied only from API 27 (O_MR1) upward; older versions keep
        // the theme's window background.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1) {
            applyTransparentBackground(dialog);
        }

        return dialog;
    }

    @RequiresApi(api = Build.VERSION_CODES.M)
    private void applyTransparentBackground(@NonNull Dialog dialog) {
        try {
            Window window = dialog.getWindow();
            if (window != null) {
                DisplayMetrics metrics = new DisplayMetrics();
                window.getWindowManager().getDefaultDisplay().getMetrics(metrics);
                GradientDrawable dimDrawable = new GradientDrawable();
                GradientDrawable navigationBarDrawable = new GradientDrawable();
                navigationBarDrawable.setShape(GradientDrawable.RECTANGLE);
                navigationBarDrawable.setColor(Color.WHITE);
                Drawable[] layers = {dimDrawable, navigationBarDrawable};
                LayerDrawable windowBackground = new LayerDrawable(layers);
                windowBackground.setLayerInsetTop(1, metrics.heightPixels);
                window.setBackgroundDrawable(windowBackground);
            }
        } catch (Exception e) {
            // Ignore
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                            @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the dialog fragment adds the returned view to the dialog
        // itself.
        rootView = inflater.inflate(R.layout.fragment_filter_bottom_sheet, container, false);

        SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "jd_running_country", "in");

        recyclerView = rootView.findViewById(R.id.rc_view);

        // Close dismisses through getDialog(), checked for null because the fragment may not
        // currently have a dialog.
        rootView.findViewById(R.id.close_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (getDialog() != null) {
                    getDialog().dismiss();
                }
            }
        });

        emptyLayout = rootView.findViewById(R.id.emptyLayout);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));

        // The argument has to be a GeneralTabModel stored under this key, or the cast fails;
        // filterData supplies both the request URL and the category name used when parsing.
        filterData = (GeneralTabModel) getArguments().getSerializable(TabsPagerAdapter.GENERAL_NEWS_TAB_DATA_KEY);

        if(getArguments() != null) {
            topicType = getArguments().getString("topictype");
        }

        // The request is sent each time the view is created, so recreating the view fetches the
        // topics again.
        loadGeneralFilter();

        return rootView;
    }

    private void loadGeneralFilter() {
        // The tag string must match the one checked in onResponseSuccess, because that tag is the
        // only way the reply is told apart from other replies to this callback.
        ResultPageApi.getInstance().sendGetCarouselB(filterData.getAdsCall(),FilterBottomSheetFragment.this,"generalfilterrequest",-1);
    }

    @Override
    public void onResponseSuccess(JSONObject jsonObject, String tag, int status) throws JSONException {
        if(tag.equals("generalfilterrequest")){
            showFilterTopics(jsonObject);
        }
    }

    private void showFilterTopics(JSONObject jsonObject) {
        try {
            // The empty layout is hidden before parsing and shown again if parsing throws.
            emptyLayout.setVisibility(View.GONE);
            HomepageHelper.parseCarouselItems(jsonObject,topics,filterData.getCatName());
            // The adapter is created only once; later successful replies keep the existing
            // adapter, which already holds the same topics list.
            if (recyclerView.getAdapter() == null) {
                topicAdapter = new TopicAdapter(getActivity(), topics, FilterBottomSheetFragment.this, topicType);
                recyclerView.setAdapter(topicAdapter);
            }
        } catch (Exception s) {
            emptyLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onResponseFailure(String messages) {

    }
}
