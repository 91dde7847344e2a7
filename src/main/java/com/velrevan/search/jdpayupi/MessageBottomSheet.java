/*
 * Shows a blocking bottom sheet with one message and an OK button; the button closes both the
 * sheet and the activity that hosts it. onCreate applies a theme. onCreateDialog makes the dialog
 * uncancellable and, once it is shown, forces the sheet fully expanded and fixed in place; on
 * Android 8.1 and later it also paints the navigation bar area white. onCreateView takes the
 * message from the fragment arguments, so the caller must supply a Bundle with a "message" string
 * before showing the sheet.
 */
package com.velrevan.search.jdpayupi;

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

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.peldelia.android.R;

public class MessageBottomSheet extends BottomSheetDialogFragment {

  private TextView messageView, okButton;
  private View rootView;

  public MessageBottomSheet() {}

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
    // The second argument is a theme resource id that is applied to the dialog window.
    setStyle(STYLE_NORMAL, 2131951886);
  }

  @Override
  public Dialog onCreateDialog(Bundle savedInstanceState) {
    BottomSheetDialog dialog = (BottomSheetDialog) super.onCreateDialog(savedInstanceState);
    // Back presses and taps outside the sheet both do nothing, so the OK button is the only way to
    // leave.
    dialog.setCancelable(false);
    dialog.setCanceledOnTouchOutside(false);
    // Runs after the dialog is shown, when the design_bottom_sheet container is in the view tree.
    // The sheet is expanded and locked against dragging and hiding, so the user cannot swipe it
    // away.
    dialog.setOnShowListener(dialog1 -> {
      BottomSheetDialog d = (BottomSheetDialog) dialog1;
      FrameLayout bottomSheet =
          d.findViewById(R.id.design_bottom_sheet);
      BottomSheetBehavior.from(bottomSheet).setState(BottomSheetBehavior.STATE_EXPANDED);
      BottomSheetBehavior.from(bottomSheet).setDraggable(false);
      BottomSheetBehavior.from(bottomSheet).setHideable(false);
    });
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1) {
      setWhiteNavigationBar(dialog);
    }
    return dialog;
  }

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

        Drawable[] layers =
            new Drawable[] {
              dimDrawable,
              navigationBarDrawable
            };

        // The white layer starts below the screen height, so only the navigation bar area is white
        LayerDrawable windowBackground = new LayerDrawable(layers);
        windowBackground.setLayerInsetTop(1, metrics.heightPixels);

        window.setBackgroundDrawable(windowBackground);
      }
    } catch (Exception e) {
    }
  }

  @Nullable
  @Override
  public View onCreateView(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
    rootView = inflater.inflate(R.layout.paymentdiscarddialog, container, false);
    messageView = rootView.findViewById(R.id.message_view);
    okButton = rootView.findViewById(R.id.ok_btn);
    // getArguments() must not be null at this point. If the "message" key is missing, setText
    // receives null and the view shows empty text.
    messageView.setText(getArguments().getString("message"));
    okButton.setOnClickListener(
        new View.OnClickListener() {
          @Override
          public void onClick(View view) {
            // Dismisses the sheet first and then finishes its host activity, which ends that
            // screen.
            getDialog().dismiss();
            getActivity().finish();
          }
        });
    return rootView;
  }
}
