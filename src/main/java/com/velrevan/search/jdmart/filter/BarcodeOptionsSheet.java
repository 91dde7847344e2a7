/*
 * Shows a bottom sheet offering three barcode scan choices and reports the chosen one to the host
 * activity through ScanTypeListener. onAttach captures the host as the listener. onCreate sets the
 * style before onCreateDialog builds a dialog that opens fully expanded and cannot be cancelled or
 * swiped away, and onCreateView wires the options. Each exit, whether an option or the back key,
 * calls onScanTypeChanged when a listener exists and then dismisses the sheet.
 */
package com.velrevan.search.jdmart.filter;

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
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.velrevan.search.R;
import com.velrevan.search.materialbarcode.MaterialBarcodeScannerActivity;
import com.velrevan.search.materialbarcode.ScanTypeListener;

public class BarcodeOptionsSheet extends BottomSheetDialogFragment {

    private View rootView;
    private LinearLayout firstOption;
    private LinearLayout secondOption;
    private LinearLayout thirdOption;

    /**
     * Host activity cast to ScanTypeListener in onAttach(Activity). It stays null if the host does
     * not implement that interface, and then every choice only dismisses the sheet.
     */
    private ScanTypeListener callback;

    /**
     * Paints the window background white only below the display height reported by getMetrics. It
     * requires API 23 because LayerDrawable.setLayerInsetTop is only available from there.
     */
    @RequiresApi(api = Build.VERSION_CODES.M)
    private void setWhiteNavigationBar(@NonNull Dialog dialog) {
        // Any failure is swallowed, leaving the dialog's default window background in place.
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
                // Pushes the white layer's top edge down by the display height. With heightPixels
                // 1920 the white fill starts at y=1920, so only the window area beyond the
                // reported display height turns white.
                windowBackground.setLayerInsetTop(1, metrics.heightPixels);


                window.setBackgroundDrawable(windowBackground);
            }
        } catch (Exception ignored) {
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Applies the WhiteNavigationBar theme. It has to be set here, before onCreateDialog runs,
        // because setStyle does not restyle a dialog that already exists.
        setStyle(BottomSheetDialogFragment.STYLE_NORMAL, R.style.WhiteNavigationBar);
    }


    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        BottomSheetDialog dialog = (BottomSheetDialog) super.onCreateDialog(savedInstanceState);
        // Neither the back key nor outside taps cancel the sheet. Only the key handler below and
        // the three options close it.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                BottomSheetDialog d = (BottomSheetDialog) dialog;

                // After the dialog shows, the sheet container is forced to the expanded state and
                // made non-hideable, so a downward drag cannot dismiss it.
                FrameLayout bottomSheet = (FrameLayout) d.findViewById(com.velrevan.search.R.id.design_bottom_sheet);
                BottomSheetBehavior.from(bottomSheet).setState(BottomSheetBehavior.STATE_EXPANDED);
                BottomSheetBehavior.from(bottomSheet).setHideable(false);
            }
        });

        // setWhiteNavigationBar itself needs API 23, so this check also satisfies its RequiresApi.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1) {
            // On API level 27 and above, paint the navigation bar area white
            setWhiteNavigationBar(dialog);
        }

        dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // Back is consumed here and treated like picking the first option: MODE_SCAN is
                // reported before dismissing. Other keys return false so the dialog handles them
                // normally.
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    if (callback != null) {
                        callback.onScanTypeChanged(MaterialBarcodeScannerActivity.MODE_SCAN);
                    }
                    dismiss();
                    return true;
                }
                return false;
            }
        });


        return dialog;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.barcode_options_sheet, container, false);

        firstOption = rootView.findViewById(R.id.first_option);
        secondOption = rootView.findViewById(R.id.second_option);
        thirdOption = rootView.findViewById(R.id.third_option);

        // Option order maps to modes: the first reports MODE_SCAN, the second MODE_PICK and the
        // third MODE_ALT, and each then dismisses.
        firstOption.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (callback != null) {
                    callback.onScanTypeChanged(MaterialBarcodeScannerActivity.MODE_SCAN);
                }
                dismiss();
            }
        });

        secondOption.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (callback != null) {
                    callback.onScanTypeChanged(MaterialBarcodeScannerActivity.MODE_PICK);
                }
                dismiss();
            }
        });

        thirdOption.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (callback != null) {
                    callback.onScanTypeChanged(MaterialBarcodeScannerActivity.MODE_ALT);
                }
                dismiss();
            }
        });

        return rootView;
    }

    /**
     * The androidx Fragment still calls this deprecated overload from onAttach(Context). If the
     * host does not implement ScanTypeListener, the cast throws ClassCastException, which is
     * ignored, leaving callback null.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            callback = (ScanTypeListener) activity;
        } catch (Exception ignored){}
    }
}
