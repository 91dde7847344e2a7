/*
 * Shows one offer in a bottom sheet that opens fully expanded. The offer arrives as a Serializable
 * under offer_data in the arguments. onViewCreated finds the four text views and the share icon,
 * then bindOffer writes the offer into them. On newer devices the dialog window also gets a
 * layered background with a white band pushed below the screen height.
 */
package com.velrevan.search.flights;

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

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.velrevan.search.Bus.Offer;
import com.velrevan.search.JdCustomTextView;
import com.velrevan.search.R;
import com.velrevan.search.VectorApp;
import com.velrevan.search.util.ToastHelper;

public class OfferDetailsSheet extends BottomSheetDialogFragment {

    View rootView;
    JdCustomTextView actionText;
    JdCustomTextView labelText;
    JdCustomTextView headerText;
    JdCustomTextView urlText;
    AppCompatImageView shareButton;

    /**
     * Stays null unless the arguments hold offer_data; in that case bindOffer leaves the layout's
     * own texts in place.
     */
    Offer offer;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set in onCreate, before onCreateDialog builds the dialog, so the theme applies to it.
        setStyle(STYLE_NORMAL, R.style.AppBottomSheetDialogTheme);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final BottomSheetDialog dialog = (BottomSheetDialog) super.onCreateDialog(savedInstanceState);
        // On show, the sheet's frame is forced to the expanded state, so the whole offer is
        // visible without dragging.
        dialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog1) {
                FrameLayout bottomSheet = (FrameLayout) ((BottomSheetDialog) dialog1).findViewById(com.peldelia.android.R.id.design_bottom_sheet);
                BottomSheetBehavior.from(bottomSheet)
                        .setState(BottomSheetBehavior.STATE_EXPANDED);
            }
        });
        // Applied only from API 27 up, which also covers the API 23 needed by setLayerInsetTop.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1) {
            applyWindowBackground(dialog);
        }
        return dialog;
    }

    /**
     * Builds a two-layer background: an unfilled GradientDrawable under a white rectangle. The
     * white layer is inset from the top by the full display height, so on a 2000-pixel-tall screen
     * its top edge sits at pixel 2000. Any exception is swallowed, and the dialog is still
     * returned.
     */
    @RequiresApi(api = Build.VERSION_CODES.M)
    private void applyWindowBackground(@NonNull Dialog dialog) {
        try {
            Window window = dialog.getWindow();
            if (window != null) {
                DisplayMetrics metrics = new DisplayMetrics();
                window.getWindowManager().getDefaultDisplay().getMetrics(metrics);
                GradientDrawable backgroundShadow = new GradientDrawable();
                GradientDrawable background = new GradientDrawable();
                background.setShape(GradientDrawable.RECTANGLE);
                background.setColor(Color.WHITE);
                Drawable[] layers = { backgroundShadow, background };
                LayerDrawable windowBackground = new LayerDrawable(layers);
                windowBackground.setLayerInsetTop(1, metrics.heightPixels);
                window.setBackgroundDrawable(windowBackground);
            }
        }catch (Exception e){
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.flight_offer_details_layout, container, false);

        getActivity();

        return rootView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        if (getArguments()!=null && getArguments().getSerializable("offer_data")!=null){
            offer = (Offer) getArguments().getSerializable("offer_data");
        }

        actionText = (JdCustomTextView) view.findViewById(R.id.action_text);
        labelText = (JdCustomTextView) view.findViewById(R.id.label_text);
        headerText = (JdCustomTextView) view.findViewById(R.id.header_text);
        urlText = (JdCustomTextView) view.findViewById(R.id.url_text);
        shareButton = (AppCompatImageView) view.findViewById(R.id.share_offer);

        // Runs after every view lookup because bindOffer writes into those views.
        bindOffer();
    }

    /**
     * Each text is set only when non-blank, otherwise the layout's text stays. The share step
     * below is skipped unless the offer date is non-null and has a piece after a ':'.
     */
    private void bindOffer(){
        if (offer!=null){
            if (offer.getOfferName()!=null && offer.getOfferName().trim().length()>0){
                actionText.setText(offer.getOfferName());
            }
            if (offer.getOfferHeading()!=null && offer.getOfferHeading().trim().length()>0){
                labelText.setText(offer.getOfferHeading());
            }
            if (offer.getOfferDate()!=null && offer.getOfferDate().trim().length()>0){
                headerText.setText(offer.getOfferDate());
            }
            if (offer.getOfferText()!=null && offer.getOfferText().trim().length()>0){
                urlText.setText(offer.getOfferText());
            }

            // text after the first ':' of the field
            final String[] dateParts = offer.getOfferDate() != null ? offer.getOfferDate().split(":") : new String[0];
            // For example, "Code: ABC" splits into "Code" and " ABC", giving shareText "ABC", and
            // "a:b:c" gives "b". A value without ':' returns before any click handler is set, so
            // the icon does nothing.
            if (dateParts.length < 2) {
                return;
            }
            // Final so the click handler below can capture it.
            final String shareText = dateParts[1].trim();

            // Every click shows the same captured text as a toast.
            shareButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ToastHelper.showMessage(VectorApp.getInstance(), shareText);
                }
            });
        }
    }
}
