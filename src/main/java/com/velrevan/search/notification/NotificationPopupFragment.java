/*
 * Shows a notification popup as a bottom sheet built from a JSON string passed in the fragment
 * arguments under POPUP_JSON_KEY. onCreate sets a translucent theme. onCreateDialog forces the
 * sheet open and not hideable and, on newer platforms, paints a window background. onCreateView
 * inflates the layout, fills the heading and description, optionally shows a play icon and loads a
 * banner with Glide. Tapping the image card either opens a video screen for m3u8 or mp4 links or
 * hands the link to AnalyticsTracker, and then dismisses; tapping the close button or the
 * container only dismisses. Failures at each stage are caught and leave the popup with whatever
 * was filled so far.
 */
package com.velrevan.search.notification;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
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
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;

import com.bumptech.glide.DrawableRequestBuilder;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.velrevan.search.R;
import com.velrevan.search.VectorApp;
import com.velrevan.search.homepage.AnalyticsTracker;
import com.velrevan.search.social.livetv.SocialLiveTvActivity;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NotificationPopupFragment extends BottomSheetDialogFragment {


    public static String POPUP_JSON_KEY = "popupnotifjson";
    /**
     * Returns the text after the last dot anywhere in the string. For example, live.m3u8 gives
     * m3u8 and a.b/c gives b/c. A null url also ends in the catch and returns null.
     */
    public static String getFileExtension(String url) {
        String ext = null;
        try {
            // throws when the url has no dot, so the result stays null
            url.substring(url.lastIndexOf("."));
            ext = url.substring(url.lastIndexOf(".") + 1);
        } catch (Exception e) {

        }

        return ext;
    }

    private TextView headingView, descView;
    private ImageView bannerView;
    private CardView cardView;
    private AppCompatImageView closeButton;
    private AppCompatImageView playIcon;
    private RelativeLayout container;
    private int imageWidth, imageHeight;
    private View rootView;
    private JSONObject data;

    /**
     * Layers an empty shape over a white rectangle whose top inset equals the display height in
     * pixels, so the white layer is pushed down by a full screen height. setLayerInsetTop needs
     * API 23, which this annotation declares.
     */
    @RequiresApi(api = Build.VERSION_CODES.M)
    private void applyWindowBackground(@NonNull final Dialog dialog) {
        try {
            final Window window = dialog.getWindow();

            if (window != null) {
                final DisplayMetrics metrics = new DisplayMetrics();

                window.getWindowManager().getDefaultDisplay().getMetrics(metrics);

                GradientDrawable topShape = new GradientDrawable();

                GradientDrawable bottomShape = new GradientDrawable();
                bottomShape.setShape((GradientDrawable.RECTANGLE));
                bottomShape.setColor(Color.WHITE);

                Drawable[] layers = {topShape, bottomShape};

                LayerDrawable windowBackground = new LayerDrawable(layers);

                windowBackground.setLayerInsetTop(1, metrics.heightPixels);

                window.setBackgroundDrawable(windowBackground);
            }
        } catch (Exception e) {
        }
    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The style must be set here, before the dialog is built in onCreateDialog, for the theme
        // to take effect.
        setStyle(STYLE_NORMAL, R.style.TranslucentBottomSheetDialogTheme);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Get the dialog itself
        BottomSheetDialog dialog = (BottomSheetDialog) super.onCreateDialog(savedInstanceState);

        try {
            // The sheet view is looked up once the dialog is shown. STATE_EXPANDED opens the sheet
            // fully, and setHideable(false) stops a downward drag from hiding it.
            dialog.setOnShowListener(new DialogInterface.OnShowListener() {
                @Override
                public void onShow(DialogInterface dia) {
                    BottomSheetDialog d = (BottomSheetDialog) dia;
                    FrameLayout bottomSheet = (FrameLayout) d.findViewById(com.peldelia.android.R.id.design_bottom_sheet);
                    BottomSheetBehavior.from(bottomSheet).setState(BottomSheetBehavior.STATE_EXPANDED);
                    if (bottomSheet != null) {
                        BottomSheetBehavior.from(bottomSheet).setHideable(false);
                    }

                }
            });

            // applyWindowBackground needs API 23; this check at API 27 satisfies that.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1) {
                applyWindowBackground(dialog);
            }
        } catch (Exception e) {
            // do nothing
        }
        return dialog;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.notif_popup, container, false);
        headingView = rootView.findViewById(R.id.header_label);
        descView = rootView.findViewById(R.id.desc);
        bannerView = rootView.findViewById(R.id.banner);
        cardView = rootView.findViewById(R.id.image_card);
        playIcon = rootView.findViewById(R.id.play_icon);
        closeButton = rootView.findViewById(R.id.close_button);
        this.container = rootView.findViewById(R.id.popup_container);
        // 122 dp converted to pixels and truncated: at density 2.0 this gives 244 px, and at 1.5
        // it gives 183 px.
        imageWidth =
                (int) (122 * VectorApp.getInstance().getResources().getDisplayMetrics().density);
        imageHeight =
                (int) (122 * VectorApp.getInstance().getResources().getDisplayMetrics().density);
        // Both dismiss listeners are attached before the JSON try block, so the popup can still be
        // closed when the arguments are missing or unparsable.
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getDialog() != null) {
                    getDialog().dismiss();
                }
            }
        });
        this.container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getDialog() != null) {
                    getDialog().dismiss();
                }
            }
        });
        try {
            // A missing argument bundle, a missing key or invalid JSON throws here and skips all
            // the content setup below, leaving the inflated layout unchanged.
            data = new JSONObject(getArguments().getString(POPUP_JSON_KEY));
            headingView.setText(data.optString("heading", ""));
            descView.setText(data.optString("desc", ""));
            try {
                JSONArray bannerData = null;
                try {
                    // The data entry is itself a JSON array encoded as a string. A parse failure
                    // leaves bannerData null and the play icon hidden.
                    bannerData = new JSONArray(data.optString("data", ""));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                JSONObject firstBanner = null;
                if (bannerData != null) {
                    firstBanner = bannerData.optJSONObject(0);
                }
                if (firstBanner != null) {
                    // Only popuptype 2, compared ignoring case, shows the play icon; a missing key
                    // defaults to 1, which hides it.
                    String popupType = firstBanner.optString("popuptype", "1");
                    if (popupType != null && popupType.equalsIgnoreCase("2")) {
                        playIcon.setVisibility(View.VISIBLE);
                    } else {
                        playIcon.setVisibility(View.GONE);
                    }
                } else {
                    playIcon.setVisibility(View.GONE);
                }
            } catch (Exception e) {
                playIcon.setVisibility(View.GONE);
            }

            // A banner URL made only of spaces counts as empty, and nothing is loaded.
            if (data.optString("banner", "").trim().length() > 0) {
                DrawableRequestBuilder builder = Glide.with(VectorApp.getInstance()).load(data.optString("banner", ""));
                builder.centerCrop();
                builder.dontAnimate();
                // Glide decodes the banner to the same 122 dp square computed above and
                // center-crops it into that size.
                builder.override(imageWidth, imageHeight);
                // Both callbacks return false, so Glide still applies the loaded image or the
                // error to the view, as it would with no listener.
                builder.listener(new RequestListener<String, GlideDrawable>() {
                    @Override
                    public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                        return false;
                    }
                });

                builder.into(bannerView);
            }

            cardView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A blank url skips navigation, but the dialog is still dismissed below.
                    if (data.optString("url", "").trim().length() > 0) {
                        try {
                            String url = data.optString("url", "");
                            // Extensions are matched ignoring case, so clip.MP4 also opens the
                            // video screen; the URL goes in the deeplinkvideourl extra.
                            if(url != null && getFileExtension(url) != null && (getFileExtension(url).equalsIgnoreCase("m3u8") || getFileExtension(url).equalsIgnoreCase("mp4"))) {
                                Intent intent = new Intent(getActivity(), SocialLiveTvActivity.class);
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                intent.putExtra("deeplinkvideourl", url);
                                startActivity(intent);
                            } else {
                                AnalyticsTracker.getInstance().handleUrl(getActivity(), data.optString("url", ""), null, "notificationpopup");
                            }
                        } catch (Exception e) {
                            // Any failure while starting the video screen falls back to generic
                            // URL handling with the same source tag.
                            AnalyticsTracker.getInstance().handleUrl(getActivity(), data.optString("url", ""), null, "notificationpopup");
                        }
                    }
                    if (getDialog() != null) {
                        getDialog().dismiss();
                    }
                }
            });

        } catch (Exception e) {
            //Do nothing
        }
        return rootView;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }
}
