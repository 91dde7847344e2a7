/*
 * Shows the recommended products of a ProductDetailFragment2 in a horizontal list inside a bottom
 * sheet dialog. setSheetData must be called before the view is created, because onCreateView reads
 * the fragment's adapterModel, sourceId and sourceName. Before the adapter is built, every
 * recommended product's image-updated flag is cleared. The dialog is given a peek height of 420 dp
 * and, on newer devices, a white band behind the navigation bar.
 */
package com.velrevan.search.jdmart.ProductDetails;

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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.velrevan.search.VectorApp;
import com.velrevan.search.jdmart.ProductDetails.model.ProductDetailAdapterModel;
import com.velrevan.search.jdmart.ProductDetails.model.ProductDetailSimilarProductModel;
import com.peldelia.android.R;

public class ProductDetailBottomSheet extends BottomSheetDialogFragment {
    private RecyclerView recyclerView;
    private AppCompatImageView closeButton;
    private View rootView;
    /**
     * Supplied by the caller. The sheet reads its model and source values and changes flags on its
     * recommended products.
     */
    private ProductDetailFragment2 sheetData;

    /**
     * Replaces the dialog window's background. Any failure is ignored, and the default background
     * stays.
     */
    @RequiresApi(23)
    private void setWhiteNavigationBar(@NonNull Dialog dialog) {
        try {

            Window window = dialog.getWindow();
            if (window != null) {
                DisplayMetrics metrics = new DisplayMetrics();
                window.getWindowManager().getDefaultDisplay().getMetrics(metrics);

                // Given no color or shape, so the upper layer draws nothing.
                GradientDrawable dimDrawable = new GradientDrawable();

                GradientDrawable navigationBarDrawable = new GradientDrawable();
                navigationBarDrawable.setShape(GradientDrawable.RECTANGLE);
                navigationBarDrawable.setColor(Color.WHITE);

                Drawable[] layers = {dimDrawable, navigationBarDrawable};

                // White layer pushed below the screen height so it only covers the navigation bar
                LayerDrawable windowBackground = new LayerDrawable(layers);
                // The inset equals the screen height, so with heightPixels of 2000 the white layer
                // starts at y = 2000.
                windowBackground.setLayerInsetTop(1, metrics.heightPixels);

                window.setBackgroundDrawable(windowBackground);
            }
        } catch (Exception e) {
        }
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setStyle only takes effect before the dialog is created, which is why it is called in
        // onCreate.
        setStyle(DialogFragment.STYLE_NORMAL, R.style.ThemeOverlay_App_BottomSheetDialog);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final BottomSheetDialog dialog = (BottomSheetDialog) super.onCreateDialog(savedInstanceState);

        // Applied from API 27 up, which also meets the helper's API 23 requirement.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1) {
            setWhiteNavigationBar(dialog);
        }

        dialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialogInterface) {
                BottomSheetDialog dialog = (BottomSheetDialog) dialogInterface;
                FrameLayout sheet = dialog.findViewById(R.id.design_bottom_sheet);
                // Set in onShow because the sheet view is looked up only once the dialog is
                // showing. 420 dp becomes pixels by multiplying by density, so 840 px at density
                // 2.0.
                BottomSheetBehavior.from(sheet).setPeekHeight((int) (420 * VectorApp.getInstance()
                        .getResources().getDisplayMetrics().density));
            }
        });
        return dialog;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.product_detail_bottom_sheet_v2, container, false);
        closeButton = rootView.findViewById(R.id.close_button);
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        recyclerView = rootView.findViewById(R.id.rv_similar_products);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
        if (sheetData == null) {
            // Recreated without setSheetData (a rotation), so there are no products to list.
            dismiss();
            return rootView;
        }
        // The flags are reset before the adapter is built, so each time the sheet opens every
        // recommended product starts marked as not updated.
        clearImageUpdates();
        recyclerView.setAdapter(new SimilarProductAdapter(getActivity(), sheetData.adapterModel.getRecommendedProducts(), sheetData.adapterModel.getResultPageListModel(), sheetData.city, sheetData.area, sheetData, this));

        return rootView;
    }

    /**
     * Does nothing when sheetData, its model or its recommended list is null or empty.
     */
    public void clearImageUpdates() {
        try {
            if (sheetData != null && sheetData.adapterModel != null && sheetData.adapterModel.getRecommendedProducts() != null && sheetData.adapterModel.getRecommendedProducts().size() > 0) {
                for (int i = 0; i < sheetData.adapterModel.getRecommendedProducts().size(); i++) {
                    sheetData.adapterModel.getRecommendedProducts().get(i).setImageUpdated(false);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setSheetData(ProductDetailFragment2 sheetData) {
        this.sheetData = sheetData;
    }
}
