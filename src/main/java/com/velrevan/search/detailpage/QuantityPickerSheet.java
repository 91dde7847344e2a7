/*
 * Bottom sheet that lets the user choose a whole quantity from 1 up to a maximum and reports it to
 * a DetailPageBridge. newInstance stores the listener and maximum in static fields rather than
 * fragment arguments, so the most recent call applies to every instance and neither value is kept
 * in the saved state bundle. onCreateDialog forces the sheet fully open once it is shown and, on
 * API 27 and above, layers a window background. onCreateView fills the picker from the static
 * maximum and wires the confirm button to onConfirm.
 */
package com.velrevan.search.detailpage;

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
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.velrevan.search.JdCustomTextView;
import com.peldelia.android.R;

public class QuantityPickerSheet extends BottomSheetDialogFragment {
    private static DetailPageBridge quantityListener;
    private static int maxQuantity;

    public static QuantityPickerSheet newInstance(DetailPageBridge listener, int max) {
        QuantityPickerSheet fragment = new QuantityPickerSheet();
        quantityListener = listener;
        maxQuantity = max;
        return fragment;
    }

    @RequiresApi(api = Build.VERSION_CODES.M)
    private void setSheetBackground(@NonNull Dialog dialog) {
        // Any failure is swallowed, leaving the window's existing background.
        try {
            Window window = dialog.getWindow();
            if (window != null) {
                DisplayMetrics metrics = new DisplayMetrics();
                window.getWindowManager().getDefaultDisplay().getMetrics(metrics);

                // Bottom layer with no color set, covering the whole window.
                GradientDrawable dimDrawable = new GradientDrawable();

                GradientDrawable navigationBarDrawable = new GradientDrawable();
                navigationBarDrawable.setShape(GradientDrawable.RECTANGLE);
                navigationBarDrawable.setColor(Color.WHITE);

                Drawable[] layers = {dimDrawable, navigationBarDrawable};

                LayerDrawable windowBackground = new LayerDrawable(layers);
                // Insets the white layer's top by the display height in pixels, so on a 2000 px
                // tall display it starts at y = 2000 and paints only window area below that.
                windowBackground.setLayerInsetTop(1, metrics.heightPixels);

                window.setBackgroundDrawable(windowBackground);
            }
        } catch (Exception e) {
        }
    }

    /**
     * The value is between 1 and maxQuantity and is passed to the listener, if one is set, before
     * the sheet closes.
     */
    private void onConfirm(NumberPicker numberPicker, View v) {
        if (quantityListener != null)
            quantityListener.getItemPosition(numberPicker.getValue());
        getDialog().dismiss();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        BottomSheetDialog dialog = (BottomSheetDialog) super.onCreateDialog(savedInstanceState);
        // The sheet's view exists only after showing, so expansion happens in the show listener;
        // STATE_EXPANDED opens it at full height rather than at a peek height.
        dialog.setOnShowListener(dialogInterface -> {
            BottomSheetDialog d = (BottomSheetDialog) dialogInterface;
            // design_bottom_sheet is looked up in the imported com.peldelia.android.R, while the
            // layout ids come from com.velrevan.search.R.
            FrameLayout bottomSheet = (FrameLayout) d.findViewById(R.id.design_bottom_sheet);
            BottomSheetBehavior.from(bottomSheet).setState(BottomSheetBehavior.STATE_EXPANDED);
        });
        // The API 27 check also satisfies the @RequiresApi(M) on setSheetBackground; older
        // versions keep the default background.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1)
            setSheetBackground(dialog);
        return dialog;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(com.velrevan.search.R.layout.layout_quantity_picker, container, false);
        NumberPicker numberPicker = rootView.findViewById(com.velrevan.search.R.id.quantity_picker);
        TextView textButton = (JdCustomTextView) rootView.findViewById(com.velrevan.search.R.id.text_btn);
        // With maxQuantity 5 the wheel offers 1 to 5, and with wrapping off it stops at both ends
        // instead of going from 5 back to 1.
        numberPicker.setMaxValue(maxQuantity);
        numberPicker.setMinValue(1);
        numberPicker.setWrapSelectorWheel(false);
        numberPicker.setOnValueChangedListener((picker, oldVal, newVal) -> {
        });
        textButton.setOnClickListener(v -> {
            onConfirm(numberPicker, v);
        });
        return rootView;
    }
}
