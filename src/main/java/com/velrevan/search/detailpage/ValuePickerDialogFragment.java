/*
 * Bottom-sheet dialog that lets the user pick a whole number from 1 to a given maximum and passes
 * it to a DetailDataSource. newInstance stores the listener and maximum in static fields rather
 * than fragment arguments. The values are therefore shared by every instance, and the latest call
 * wins; onCreateView reads them when building the picker. onCreateDialog opens the sheet fully
 * expanded and, from API 27, paints the area below the screen height white. Pressing done hands
 * the current value to getCategoryCount and dismisses the dialog.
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
import com.peldelia.android.R;

public class ValuePickerDialogFragment extends BottomSheetDialogFragment {

    /**
     * Static, so a recreated fragment uses whatever the most recent newInstance call stored.
     */
    private static DetailDataSource listener;
    private static int maxValue;

    public static ValuePickerDialogFragment newInstance(DetailDataSource pickerListener, int maxValue) {
        ValuePickerDialogFragment valuePickerDialogFragment = new ValuePickerDialogFragment();
        listener = pickerListener;
        ValuePickerDialogFragment.maxValue = maxValue;
        return valuePickerDialogFragment;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        BottomSheetDialog dialog = (BottomSheetDialog)super.onCreateDialog(savedInstanceState);
        dialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                // The sheet container only exists once the dialog is shown, so it is looked up
                // here by the design_bottom_sheet id. It is then forced to STATE_EXPANDED so the
                // sheet opens at full height.
                View bottomSheet = ((BottomSheetDialog)dialog).findViewById(R.id.design_bottom_sheet);
                BottomSheetBehavior.from((FrameLayout) bottomSheet).setState(BottomSheetBehavior.STATE_EXPANDED);
            }
        });

        // Applied only from API 27 (O_MR1), which is above the API 23 minimum the helper declares.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1){
            setWhiteNavigationBar(dialog);
        }

        return dialog;
    }

    @RequiresApi(api = Build.VERSION_CODES.M)
    private void setWhiteNavigationBar(@NonNull Dialog dialog) {
        try {
            Window window = dialog.getWindow();
            if (window == null) return;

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
        }catch (Exception e){}
    }



    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View mView = inflater.inflate(R.layout.layout_share_with_vcard, container, false);
        final NumberPicker picker = (NumberPicker) mView.findViewById(R.id.numPicker);
        final TextView done = mView.findViewById(R.id.done);

        // The range is 1 to maxValue with no wrapping, so the wheel stops at both ends; a maxValue
        // of 5 allows 1 through 5.
        picker.setMaxValue(maxValue);
        picker.setMinValue(1);
        picker.setWrapSelectorWheel(false);
        // Empty listener: the value is read only when done is pressed, so scrolling alone changes
        // nothing.
        picker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {

            public void onValueChange(final NumberPicker picker, final int oldVal,
                                      final int newVal) {
            }
        });
        done.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                applyPickedValue(picker,view);
            }
        });
        return mView;
    }

    /**
     * Sends the picker's current value to the static listener, if one is set, then dismisses
     * through getDialog(), which is non-null only while the fragment is shown as a dialog.
     */
    private void applyPickedValue(NumberPicker picker,View view){
        if (listener != null)
            listener.getCategoryCount(picker.getValue());
        getDialog().dismiss();
    }
}
