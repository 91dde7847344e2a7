/*
 * Shows a bottom-sheet menu of profile actions and reports the tapped action to a listener as an
 * int code. The dialog opens fully expanded. From API 27, its window background is replaced with a
 * layered drawable. onCreateView inflates the menu and hides the photos row. It shows the
 * owner-info row only when a stored preference parses to a non-empty JSON array. It wires each
 * action row to send its option code and then close the dialog. Tapping the background area closes
 * the sheet without notifying anyone.
 */
package com.velrevan.search.social.socialprofile;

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
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.velrevan.search.VectorApp;
import com.velrevan.search.tabsearch.TopicSelectionListener;
import com.velrevan.search.webview.SharedPrefs;
import com.peldelia.android.R;

import org.json.JSONArray;
import org.json.JSONException;

public class ProfileSheetFragment extends BottomSheetDialogFragment {
    private LinearLayout ownerInfoLayout, photosLayout, callLayout, shareLayout, reportLayout, directionsLayout;
    private View rootView;
    private RelativeLayout backgroundLayout;

    /**
     * Codes handed to the listener: the call row sends 2, share sends 3, report sends 4,
     * directions sends 5 and owner info sends 7.
     */
    public static int OPTION_ONE = 1, OPTION_TWO = 2, OPTION_THREE = 3, OPTION_FOUR = 4, OPTION_FIVE = 5, OPTION_SEVEN = 7;

    /**
     * Receives the chosen code through onTabPositionChanged. It may stay null, in which case a tap
     * only closes the sheet, because every handler checks for null first.
     */
    private TopicSelectionListener listener;

    public void setListener(TopicSelectionListener listener) {
        this.listener = listener;
    }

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
        // setStyle only takes effect before the dialog is built, which is why it runs here in
        // onCreate rather than later.
        setStyle(STYLE_NORMAL, R.style.BottomSheetStyle);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The cast holds because BottomSheetDialogFragment's onCreateDialog builds a
        // BottomSheetDialog.
        BottomSheetDialog dialog = (BottomSheetDialog) super.onCreateDialog(savedInstanceState);
        dialog.setOnShowListener(new DialogInterface.OnShowListener(){
            @Override
            public void onShow(DialogInterface dialogInterface) {
                BottomSheetDialog d = (BottomSheetDialog) dialogInterface;
                FrameLayout bottomSheet = d.findViewById(R.id.design_bottom_sheet);
                // Expanding inside the show listener, once the sheet view exists, skips the
                // collapsed peek state so the whole menu is visible at once.
                BottomSheetBehavior.from(bottomSheet).setState(BottomSheetBehavior.STATE_EXPANDED);
            }
        });
        // The helper needs API 23 for per-layer insets. Devices below API 27 keep the theme's own
        // window background.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1) { applyRoundedBackground(dialog); }
        return dialog;
    }

    // Pushes the white layer below the screen height so the window background stays clear above the sheet.
    @RequiresApi(api = Build.VERSION_CODES.M)
    private void applyRoundedBackground(@NonNull Dialog dialog) {
        // Any exception while building or setting the drawable is swallowed, which leaves the
        // existing window background in place.
        try {
            Window window = dialog.getWindow();
            // A dialog with no window yet returns null here, and then nothing is changed.
            if(window != null) {
                DisplayMetrics displayMetrics = new DisplayMetrics();
                // The screen height becomes the inset. If the metrics report 2200 pixels high, the
                // white layer starts 2200 pixels down.
                window.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
                GradientDrawable outer = new GradientDrawable();
                GradientDrawable innerLayer = new GradientDrawable();
                innerLayer.setShape(GradientDrawable.RECTANGLE);
                innerLayer.setColor(Color.WHITE);
                Drawable[] layers = new Drawable[]{outer, innerLayer};
                LayerDrawable finalLayers = new LayerDrawable(layers);
                // Index 1 selects innerLayer, the second entry in layers. Layer 0 gets no inset
                // and spans the full bounds.
                finalLayers.setLayerInsetTop(1, displayMetrics.heightPixels);
                window.setBackgroundDrawable(finalLayers);
            }
        } catch (Exception ex) { }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the framework attaches the returned view itself.
        rootView = inflater.inflate(R.layout.layout_profile_menu, container, false);
        // The rows wired below call setOnClickListener outside any try block, so each of these ids
        // must exist in the inflated layout.
        ownerInfoLayout = rootView.findViewById(R.id.ownerInfoLayout);
        photosLayout = rootView.findViewById(R.id.photosLayout);
        callLayout = rootView.findViewById(R.id.callLayout);
        shareLayout = rootView.findViewById(R.id.shareLayout);
        reportLayout = rootView.findViewById(R.id.reportLayout);
        directionsLayout = rootView.findViewById(R.id.directionsLayout);
        backgroundLayout = rootView.findViewById(R.id.backgroundLayout);
        try {
            // The photos row is hidden every time the view is built. The try only guards this
            // single call.
            photosLayout.setVisibility(View.GONE);
        } catch (Exception ignored) {}
        // This outer try also swallows failures from getting the app instance or the preference.
        // In that case the row keeps the visibility it has in the layout.
        try {
            // Reads the saved ownerInfoDocID value with an empty default. Blank or whitespace-only
            // text hides the row without any parsing.
            if (SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "ownerInfoDocID", "").trim().length() > 0) {
                try {
                    // The value is read again untrimmed and must parse as a JSON array. For
                    // example, [] gives length 0 and hides the row, a one-element array shows it,
                    // and non-array text throws JSONException and hides it.
                    JSONArray jsonArray = new JSONArray(SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "ownerInfoDocID", ""));
                    if (jsonArray.length() > 0) {
                        ownerInfoLayout.setVisibility(View.VISIBLE);
                    } else {
                        ownerInfoLayout.setVisibility(View.GONE);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    ownerInfoLayout.setVisibility(View.GONE);
                }
            } else {
                ownerInfoLayout.setVisibility(View.GONE);
            }
        } catch (Exception ignored) {}
        // Owner info sends code 7. Like the other action rows, it notifies first and then
        // dismisses.
        ownerInfoLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.onTabPositionChanged(OPTION_SEVEN);
                }
                // getDialog is only non-null while the fragment owns a dialog, so this dismiss
                // relies on the sheet still being shown when the tap arrives.
                getDialog().dismiss();
            }
        });
        // Method references route each remaining row to its own handler, and each handler keeps
        // the same notify-then-dismiss order.
        callLayout.setOnClickListener(this::onOptionTwoSelected);
        shareLayout.setOnClickListener(this::onOptionThreeSelected);
        reportLayout.setOnClickListener(this::onOptionFourSelected);
        directionsLayout.setOnClickListener(this::onOptionFiveSelected);
        backgroundLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The background area only closes the sheet. No option code reaches the listener,
                // so callers cannot tell this from any other dismissal.
                getDialog().dismiss();
            }
        });
        return rootView;
    }

    /**
     * The listener runs before dismiss, while the dialog is still attached. The three handlers
     * below follow the same order.
     */
    private void onOptionTwoSelected(View view) {
        if (listener != null) {
            listener.onTabPositionChanged(OPTION_TWO);
        }
        getDialog().dismiss();
    }

    private void onOptionThreeSelected(View view) {
        if (listener != null) {
            listener.onTabPositionChanged(OPTION_THREE);
        }
        getDialog().dismiss();
    }

    private void onOptionFourSelected(View view) {
        if (listener != null) {
            listener.onTabPositionChanged(OPTION_FOUR);
        }
        getDialog().dismiss();
    }

    /**
     * The directions row sends code 5 under the same null check, then closes the sheet.
     */
    private void onOptionFiveSelected(View view) {
        if (listener != null) {
            listener.onTabPositionChanged(OPTION_FIVE);
        }
        getDialog().dismiss();
    }
}
