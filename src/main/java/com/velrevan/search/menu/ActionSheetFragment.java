/*
 * Shows one NotificationItem as a single tappable row (icon and title) inside a bottom sheet, and
 * reports the tap to a MenuActionListener. The item and its position come from the fragment
 * arguments "data" and "position", read in onCreateView; the item's EType and VType then decide
 * where the icon comes from and how the title is built. onCreateDialog expands the sheet fully
 * once it is shown, and on API 27 and later it also sets a layered window background. A row tap
 * passes the stored item and position to the listener set through setListener, if there is one,
 * and then dismisses the dialog.
 */
package com.velrevan.search.menu;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

import com.bumptech.glide.BitmapRequestBuilder;
import com.bumptech.glide.DrawableRequestBuilder;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.velrevan.search.R;
import com.velrevan.search.VectorApp;
import com.velrevan.search.shopfront.util.ImageViewRounded;
import com.velrevan.search.social.CreateIcon;

public class ActionSheetFragment extends BottomSheetDialogFragment {
    private View contentView;
    private RelativeLayout rowLayout;
    private ImageViewRounded iconView;
    private TextView titleView;
    /**
     * Set in onCreateView from the arguments and read back in onItemSelected, so a tap reports the
     * same item and position the row shows.
     */
    private NotificationItem item;
    private int position;
    private MenuActionListener listener;
    /**
     * Runs as the row's click handler. The listener is optional: with none set, the tap only
     * dismisses the sheet.
     */
    private void onItemSelected(View v) {
        if (listener != null) {
            listener.onAction(item, position);
        }
        getDialog().dismiss();
    }
    public void setListener(MenuActionListener listener) {
        this.listener = listener;
    }
    /**
     * Builds the title as a bold headline followed by the details in a normal style, each in its
     * own color. The headline gets '+' turned into spaces first, so "Top+Story" shows as "Top
     * Story". Both parts are parsed as HTML.
     */
    private void applyStyledText(String headline, String details, TextView titleText, NotificationItem navigationModel) {
        headline = headline.replace("+", " ");
        SpannableStringBuilder builder = new SpannableStringBuilder();
        //for headline
        Spannable spanText = new SpannableString(Html.fromHtml(headline + " "));
        spanText.setSpan(new StyleSpan(Typeface.BOLD), 0, spanText.length(), 0);
        spanText.setSpan(new ForegroundColorSpan(VectorApp.getInstance().getResources().getColor(R.color.direction_text_color)), 0, spanText.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        builder.append(spanText);
        //for details
        if (details != null && details.trim().length() > 0) {
            Spannable spanText1 = new SpannableString(Html.fromHtml(details));
            spanText1.setSpan(new StyleSpan(android.graphics.Typeface.NORMAL), 0, spanText1.length(), 0);
            spanText1.setSpan(new ForegroundColorSpan(VectorApp.getInstance().getResources().getColor(R.color.bh_area_color)), 0, spanText1.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
            builder.append(spanText1);
        }
        // Makes any link spans produced by Html.fromHtml respond to taps.
        titleText.setMovementMethod(LinkMovementMethod.getInstance());
        titleText.setText(builder, TextView.BufferType.SPANNABLE);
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
            // The style must be set here, before onCreateDialog runs, because the dialog is built
            // with the theme chosen at that point.
            setStyle(STYLE_NORMAL, R.style.CustomBottomSheetDialogTheme);
    }

    @RequiresApi(api = Build.VERSION_CODES.M)
    private void applyTransparentBackground(@NonNull Dialog dialog) {
        try {
            Window window = dialog.getWindow();
            if (window != null) {
                DisplayMetrics metrics = new DisplayMetrics();
                window.getWindowManager().getDefaultDisplay().getMetrics(metrics);
                int height = metrics.heightPixels;
                GradientDrawable dimView = new GradientDrawable();
                GradientDrawable whiteContent = new GradientDrawable();
                whiteContent.setShape(GradientDrawable.RECTANGLE);
                whiteContent.setColor(Color.WHITE);
                Drawable[] layers = new Drawable[]{dimView, whiteContent};
                LayerDrawable layerDrawable = new LayerDrawable(layers);
                // Uses the display height in pixels as the top inset of the white layer (index 1).
                int insetTop = height;
                layerDrawable.setLayerInsetTop(1, insetTop);
                window.setBackgroundDrawable(layerDrawable);
            }
        } catch (Exception ignored) {
        }
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final BottomSheetDialog bottomSheetDialog = (BottomSheetDialog)super.onCreateDialog(savedInstanceState);
                // setLayerInsetTop needs API 23 (hence the RequiresApi annotation), and this check
                // only goes ahead from API 27.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1)
             {
            applyTransparentBackground(bottomSheetDialog);
        }
        // The sheet's frame can only be found once the dialog is shown. Setting STATE_EXPANDED
        // then opens the sheet fully instead of at its peek height.
        bottomSheetDialog.setOnShowListener(dialogInterface -> {
            BottomSheetDialog dialog = (BottomSheetDialog)dialogInterface;
            FrameLayout sheetTrueFrame = (FrameLayout)dialog.findViewById(com.peldelia.android.R.id.design_bottom_sheet);
            BottomSheetBehavior.from(sheetTrueFrame).setState(BottomSheetBehavior.STATE_EXPANDED);
        });
        return bottomSheetDialog;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        contentView = inflater.inflate(R.layout.notification_item, container, false);
        iconView = contentView.findViewById(R.id.menu_item_icon);
        titleView = contentView.findViewById(R.id.menu_item_title);
        rowLayout=contentView.findViewById(R.id.menu_row);
        // Assumes the caller put a serializable NotificationItem under "data" and an int under
        // "position".
        item = (NotificationItem) getArguments().getSerializable("data");
        position = getArguments().getInt("position");
        // EType "1" with VType "1" is caught here first, so the else-if below only sees EType "1"
        // with any other VType. Items of any other EType keep the inflated layout's icon and text,
        // but the row still gets its click handler.
        if (item.getEType().equals("2") ||
                (item.getEType().equals("1") &&
                        item.getVType().equals("1"))) {
            // Picks the icon source in order: the image URL, then the icon URL, then a drawable
            // from CreateIcon.
            if (item.getImageUrl() != null && !item.getImageUrl().isEmpty() && item.getImageUrl().length() > 0) {
                try {
                    BitmapRequestBuilder<String, Bitmap> builder = Glide.with(VectorApp.getInstance()).load(item.getImageUrl()).asBitmap();
                    builder.placeholder(R.drawable.img_fail);
                builder.listener(new RequestListener<String, Bitmap>() {
                        @Override
                        public boolean onException(Exception e, String model, Target<Bitmap> target, boolean isFirstResource) {
                            // Returning false lets Glide go on with its own failure handling on
                            // the target.
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(Bitmap resource, String model, Target<Bitmap> target, boolean isFromMemoryCache, boolean isFirstResource) {
                            try {
                                // Also sets the bitmap directly. Because the method returns false,
                                // Glide still delivers the same bitmap to iconView.
                                iconView.setImageBitmap(resource);
                            } catch (Exception ignored) {

                            }
                            return false;
                        }
                    });
                    builder.into(iconView);
                } catch (Exception e) {
                    e.printStackTrace();
                    DrawableRequestBuilder<Integer> requestCreator = Glide.with(VectorApp.getInstance()).load(R.drawable.img_fail);
                    requestCreator.error(R.drawable.img_fail);
                    requestCreator.placeholder(R.drawable.img_fail);
                requestCreator.into(iconView);

                }
            } else if (item.getIconUrl() != null && !item.getIconUrl().isEmpty() && item.getIconUrl().length() > 0) {
                try {
                    DrawableRequestBuilder<String> requestCreator = Glide.with(VectorApp.getInstance()).load(item.getIconUrl());
                    requestCreator.placeholder(R.drawable.img_fail);
                    requestCreator.into(iconView);
                } catch (Exception e) {
                    e.printStackTrace();
                    DrawableRequestBuilder<Integer> requestCreator = Glide.with(VectorApp.getInstance()).load(R.drawable.img_fail);
                    requestCreator.error(R.drawable.img_fail);
                    requestCreator.placeholder(R.drawable.img_fail);
                requestCreator.into(iconView);

                }
            } else {
                Glide.with(VectorApp.getInstance())
                        .load(CreateIcon.getIconResource(VectorApp.getInstance(), 1))
                        .into(iconView);

            }

            // The title uses the first non-blank field in the order title, text, subtitle. If all
            // three are blank, the layout's own text is left in place.
            if (item.getTitle() != null && item.getTitle().trim().length() > 0) {
                titleView.setText(item.getTitle());
            } else if (item.getText() != null && item.getText().trim().length() > 0) {
                titleView.setText(item.getText());
            } else if (item.getSubtitle() != null && item.getSubtitle().trim().length() > 0) {
                titleView.setText(item.getSubtitle());
            }

        }
        else if (item.getEType().equals("1")) {
            // This branch only tries the icon URL. Without one, it falls back to the CreateIcon
            // drawable, and the exception handler here only logs.
            if (item.getIconUrl() != null && !item.getIconUrl().isEmpty() && item.getIconUrl().length() > 0) {
                try {
                    BitmapRequestBuilder<String, Bitmap> builder = Glide.with(VectorApp.getInstance()).load(item.getIconUrl()).asBitmap();
                    builder.placeholder(2131233171);
                   builder.listener(new RequestListener<String, Bitmap>() {
                        @Override
                        public boolean onException(Exception e, String model, Target<Bitmap> target, boolean isFirstResource) {
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(Bitmap resource, String model, Target<Bitmap> target, boolean isFromMemoryCache, boolean isFirstResource) {
                            return false;
                        }
                    });
                    builder.into(iconView);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                Glide.with(VectorApp.getInstance())
                        .load(CreateIcon.getIconResource(VectorApp.getInstance(), 1))
                        .into(iconView);

            }

            try {
                String type = item.getPrefix();
                // Strips the first match of the prefix from the text, e.g. prefix "Alert: " and
                // text "Alert: road closed" give "road closed". replaceFirst reads the prefix as a
                // regular expression.
                String details = item.getText().replaceFirst(type, "");
                applyStyledText(item.getHeadline(), details, titleView, item);
            } catch (Exception e) {
                // If any step above throws, such as a prefix that isn't a valid regular
                // expression, the raw text is shown without styling.
                titleView.setText(item.getText());
            }
        }
        rowLayout.setOnClickListener(this::onItemSelected);
            return contentView;

    }
}
