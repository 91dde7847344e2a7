/*
 * A bottom-sheet dialog fragment that shows one Offer, read from its arguments under
 * "offer_data", and copies a code from it to the clipboard on tap. onCreate applies the sheet
 * theme. onCreateDialog makes the sheet open fully expanded and, on API 27 and above, gives it a
 * white navigation bar area. onViewCreated reads the offer, looks up the views and only then calls
 * setData, which needs those views to be found first.
 */
package com.velrevan.search.flights;

import android.app.Activity;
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
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.fragment.app.DialogFragment;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.velrevan.search.Bus.Offer;
import com.velrevan.search.R;
import com.velrevan.search.VectorApp;
import com.velrevan.search.util.ClipboardHelper;

/**
 * A bottom sheet that shows the details of an offer.
 */

public class OfferSheetFragment extends BottomSheetDialogFragment {


    /**
     * Each text view is set only for a non-blank value, so blank or null fields keep whatever text
     * the layout provides. With no offer data, nothing is filled and the action button gets no
     * listener.
     */
    private void setData() {

        if(offerData !=null)
        {
            if(offerData.getTitle() != null && offerData.getTitle().trim().length()>0) {
                titleView.setText(offerData.getTitle());

            }
            if(offerData.getOfferName() != null && offerData.getOfferName().trim().length()>0) {
                subtitleView.setText(offerData.getOfferName());
            }
            if(offerData.getDescription() != null && offerData.getDescription().trim().length()>0) {
                descriptionView.setText(offerData.getDescription());
            }
            if(offerData.getValidity() != null && offerData.getValidity().trim().length()>0) {
                validityView.setText(offerData.getValidity());
            }
            // The text after the first ':' of the description is the code that gets copied.
            String[] parts = offerData.getDescription() != null ? offerData.getDescription().split(":") : new String[0];
            String code = parts.length > 1 ? parts[1].trim() : "";

            // The captured code is the trimmed text between the first and second ':' of the
            // description, e.g. "Use code: SAVE10" gives "SAVE10", and "A: B: C" gives "B".
            actionButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Copies the code computed when setData ran, not the text currently on screen.
                    ClipboardHelper.copyToClipboard(VectorApp.getInstance(),code);
                }
            });
        }
    }

    View rootView = null;
    /**
     * Looked up in onViewCreated; these stay null until then.
     */
    TextView titleView;
    TextView subtitleView;
    TextView descriptionView;
    TextView validityView;
    AppCompatImageView actionButton;

    /**
     * Set in onViewCreated from the arguments; it stays null when there are no arguments or no
     * "offer_data" entry.
     */
    Offer offerData;


    public OfferSheetFragment() {
    }

    /**
     * Builds a two-layer window background: an uncolored full-window layer, and a white rectangle
     * whose top inset equals the display height, so white shows only below the display area. Any
     * exception is ignored and leaves the window background unchanged.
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

                int color = Color.WHITE;
                navigationBarDrawable.setColor(color);

                Drawable[] layers = {dimDrawable, navigationBarDrawable};

                LayerDrawable windowBackground = new LayerDrawable(layers);
                windowBackground.setLayerInsetTop(1, metrics.heightPixels);

                window.setBackgroundDrawable(windowBackground);
            }
        }catch (Exception e) {

        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NORMAL, R.style.AppBottomSheetDialogTheme);
    }

    @Override
    public Dialog onCreateDialog(final Bundle savedInstanceState) {
        BottomSheetDialog dialog = (BottomSheetDialog) super.onCreateDialog(savedInstanceState);

        // When shown, the sheet container is looked up by the standard bottom-sheet id and set to
        // expanded, so the sheet opens at full height instead of its peek height.
        dialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                final BottomSheetDialog bottomSheetDialog = (BottomSheetDialog) dialog;
                FrameLayout bottomSheet = (FrameLayout) bottomSheetDialog.findViewById(com.peldelia.android.R.id.design_bottom_sheet);
                BottomSheetBehavior.from(bottomSheet).setState(BottomSheetBehavior.STATE_EXPANDED);
            }
        });


        // Runs only on API 27 and above, which also meets the API 23 minimum the helper declares.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1) {
            setWhiteNavigationBar(dialog);
        }

        return dialog;
    }


    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated against the container without attaching, as a dialog fragment's view must be.
        rootView = inflater.inflate(R.layout.offer_sheet_layout, container, false);

        Activity activity = getActivity();

        return rootView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The offer is read here rather than in onCreate, so it is in place just before setData
        // runs.
        if(getArguments()!=null) {
            if (getArguments().getSerializable("offer_data") != null) {
                offerData = (Offer) getArguments().getSerializable("offer_data");
            }
        }
        titleView = (TextView) view.findViewById(R.id.title);
        subtitleView = (TextView) view.findViewById(R.id.offer_name);
        descriptionView = (TextView) view.findViewById(R.id.description);
        validityView = (TextView) view.findViewById(R.id.validty);
        actionButton = (AppCompatImageView) view.findViewById(R.id.btn_start_abon);

        setData();
    }


}
