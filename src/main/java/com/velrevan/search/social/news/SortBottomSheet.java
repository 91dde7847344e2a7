/*
 * Bottom-sheet dialog offering two sort options. onCreateView reads the current choice from the
 * arguments under sortExtraKey, defaulting to 1, and colors that option as selected. Tapping an
 * option passes its constant to the listener set through setSortListener and then dismisses the
 * sheet; the close icon only dismisses it. The dialog opens fully expanded, and on API 27 and
 * above it gets a layered window background.
 */
package com.velrevan.search.social.news;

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
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.content.ContextCompat;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.velrevan.search.R;
import com.velrevan.search.VectorApp;

public class SortBottomSheet extends BottomSheetDialogFragment {
    private View rootView;
    private TextView firstOptionView;
    private TextView secondOptionView;
    private AppCompatImageView closeIcon;
    private NewsSelectionListener sortListener;
    /**
     * Values sent to the listener. sortOptionOne is also the default when the arguments hold no
     * choice.
     */
    public static int sortOptionOne = 1;
    public static int sortOptionTwo = 2;
    /**
     * Arguments key that holds the sort currently applied.
     */
    public static String sortExtraKey = "SORT_SELECTION";
    /**
     * Used only to choose which option is highlighted. Clicks send the constants, not this field.
     */
    private int selectedSort = 1;

    /**
     * Must be called before an option is tapped; without a listener a tap only dismisses the
     * sheet.
     */
    public void setSortListener(NewsSelectionListener listener) {
        this.sortListener = listener;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The style is set in onCreate so it is in place when onCreateDialog builds the dialog.
        setStyle(STYLE_NORMAL, R.style.BottomSheetDialogTheme);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        BottomSheetDialog dialog = (BottomSheetDialog) super.onCreateDialog(savedInstanceState);
        // Once the dialog is shown, the sheet view is looked up and forced to the expanded state,
        // so it does not open at its collapsed height.
        dialog.setOnShowListener(dialogInterface -> {
            BottomSheetDialog bottomSheetDialog = (BottomSheetDialog) dialogInterface;
            FrameLayout bottomSheet = bottomSheetDialog.findViewById(com.peldelia.android.R.id.design_bottom_sheet);
            BottomSheetBehavior behavior = BottomSheetBehavior.from(bottomSheet);
            behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
        });
        // The layered background is applied only on O_MR1 and later, a narrower range than the
        // method's own API requirement.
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
                // The screen height in pixels sets how far down the white layer is pushed.
                DisplayMetrics metrics = new DisplayMetrics();
                window.getWindowManager().getDefaultDisplay().getMetrics(metrics);
                // Layer 0 has no color or shape set; layer 1 is a plain white rectangle.
                GradientDrawable w1 = new GradientDrawable();
                GradientDrawable w2 = new GradientDrawable();
                w2.setShape(GradientDrawable.RECTANGLE);
                w2.setColor(Color.WHITE);
                // The white layer is inset from the top by the screen height.
                Drawable[] layers = {w1, w2};
                LayerDrawable backgroundDrawable = new LayerDrawable(layers);
                // For example, with a screen height of 2340 px the white layer starts 2340 px
                // below the top of the window bounds, so only layer 0 covers the visible area.
                backgroundDrawable.setLayerInsetTop(1, metrics.heightPixels);
                window.setBackgroundDrawable(backgroundDrawable);
            }
        } catch (Exception e) {
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.layout_bottom_sheet_sort, container, false);
        firstOptionView = rootView.findViewById(R.id.tv_sort_option_1);
        secondOptionView = rootView.findViewById(R.id.tv_sort_option_2);
        closeIcon = rootView.findViewById(R.id.bottom_sheet_close_icon);
        // getArguments() must be non-null, so the sheet has to be created with an arguments
        // bundle. A missing key falls back to option 1.
        selectedSort = getArguments().getInt(sortExtraKey, 1);
        // Any value other than sortOptionOne, not only 2, highlights the second option.
        if (selectedSort == sortOptionOne) {
            firstOptionView.setTextColor(ContextCompat.getColor(VectorApp.getInstance(), R.color.news_bottomsheet_icon_selected));
            secondOptionView.setTextColor(ContextCompat.getColor(VectorApp.getInstance(), R.color.news_bottomsheet_icon_unselected));
        } else {
            firstOptionView.setTextColor(ContextCompat.getColor(VectorApp.getInstance(), R.color.news_bottomsheet_icon_unselected));
            secondOptionView.setTextColor(ContextCompat.getColor(VectorApp.getInstance(), R.color.news_bottomsheet_icon_selected));
        }
        firstOptionView.setOnClickListener(this::onFirstOptionClick);
        secondOptionView.setOnClickListener(this::onSecondOptionClick);
        closeIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        return rootView;
    }

    /**
     * The listener is called first, and the sheet then closes whether or not a listener was set.
     */
    private void onFirstOptionClick(final View view) {
        if(sortListener!=null)
        {
            sortListener.onItemSelected(sortOptionOne);
        }
        dismiss();
    }

    private void onSecondOptionClick(final View view) {
        if(sortListener!=null)
        {
            sortListener.onItemSelected(sortOptionTwo);
        }
        dismiss();
    }

    /**
     * Both onAttach overloads only forward to super.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

}
