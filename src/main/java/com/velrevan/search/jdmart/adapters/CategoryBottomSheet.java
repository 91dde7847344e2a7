/*
 * Lists category options from the "topcatlist" argument in a bottom-sheet dialog through a
 * SortOptionAdapter, passing it the listener given to setListener. onCreateDialog replaces the
 * window background with a layered drawable on API 27 and above. onCreateView returns the cached
 * rootView when it exists; otherwise it inflates the category sheet layout, reads the arguments,
 * builds the adapter and attaches it with a vertical LinearLayoutManager to recyclerView.
 * setListener must be called before the view is created, because the adapter captures the
 * listener when it is constructed.
 */
package com.velrevan.search.jdmart.adapters;

import android.app.Dialog;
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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.velrevan.search.R;
import com.velrevan.search.jdmart.JdMartOption;

import java.util.ArrayList;

public class CategoryBottomSheet extends BottomSheetDialogFragment {
    /**
     * When this is non-null, onCreateView returns it unchanged and builds no new adapter.
     */
    View rootView;
    private LinearLayoutManager layoutManager;
    private SortOptionAdapter adapter;
    private ArrayList<JdMartOption> topCategories;
    private RecyclerView recyclerView;

    /**
     * Handed to SortOptionAdapter when the view is built. A later setListener call does not reach
     * an adapter that already exists.
     */
    private OptionSelectListener listener;

    /**
     * Builds a two-layer window background: an empty dim layer, and a rectangle layer whose top
     * inset is the full display height, so that layer starts at the bottom edge of the screen.
     * setLayerInsetTop needs API 23, hence the annotation.
     */
    @RequiresApi(api = Build.VERSION_CODES.M)
    private void setWhiteNavigationBar(@NonNull Dialog dialog) {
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
        } catch (Exception ignored) {
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        BottomSheetDialog dialog = (BottomSheetDialog) super.onCreateDialog(savedInstanceState);
        // Only applied from API 27 upward; older versions keep the dialog's default window
        // background.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1) {
            setWhiteNavigationBar(dialog);
        }
        return dialog;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (rootView != null) {
            return rootView;
        }
        rootView = inflater.inflate(R.layout.fragment_category_sheet, container, false);
        recyclerView = rootView.findViewById(R.id.rcv_category_sheet);
        getActivity();
        // Requires the fragment arguments to be set before the view is created.
        topCategories = getArguments().getParcelableArrayList("topcatlist");
        adapter = new SortOptionAdapter(topCategories, getActivity(), listener, this);
        if (recyclerView.getAdapter() != null) {
            recyclerView.notify();
        } else {
            recyclerView.setAdapter(adapter);
        }
        layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);
        return rootView;
    }

    public void setListener(OptionSelectListener listener) {
        this.listener = listener;
    }
}
