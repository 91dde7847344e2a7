/*
 * Shows a notification as a bottom sheet built from a JSON string passed in the arguments under
 * ARG_JSON: onCreateView parses it and fills a heading, a description, an optional banner and an
 * optional icon. onCreateDialog keeps the sheet fully expanded and not hideable and, on newer
 * releases, paints the navigation bar area white. The close button and the clickable area only
 * dismiss, while tapping the banner card opens the JSON's url, sending m3u8 or mp4 links to
 * SocialLiveTvActivity and anything else through AnalyticsTracker.openUrl, and then dismisses.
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
import androidx.fragment.app.DialogFragment;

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
import com.velrevan.search.homepage.HomepageUtils;
import com.velrevan.search.homepage.AnalyticsTracker;
import com.velrevan.search.social.livetv.SocialLiveTvActivity;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PopupNotificationFragment extends BottomSheetDialogFragment {

    private View rootView;
    private JSONObject notificationJson;
    private TextView heading,desc;
    private ImageView banner;
    private CardView card;
    private AppCompatImageView popupIcon;
    private AppCompatImageView closeBtnIcon;
    /**
     * Banner request size in pixels, both derived in onCreateView from the same 122-unit size, so
     * the banner is square.
     */
    private int bannerwidth,bannerHeight;

    private RelativeLayout clickableArea;

    /**
     * Bundle key for the notification JSON string; onCreateView reads it through getArguments(),
     * so the fragment must be given arguments holding this key before it is shown.
     */
    public static String ARG_JSON = "popupnotifjson";

    public PopupNotificationFragment() {
        // Required empty public constructor
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    /**
     * Builds a two-layer window background: an empty GradientDrawable as layer 0 and a white
     * rectangle as layer 1, pushed down by the full display height so the white covers only what
     * lies below the content area. setLayerInsetTop exists from API 23, hence the annotation. Any
     * exception is swallowed and the theme's background stays.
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


                navigationBarDrawable.setColor(Color.WHITE);

                Drawable[] layers = {dimDrawable, navigationBarDrawable};

                LayerDrawable windowBackground = new LayerDrawable(layers);
                // Example: if getMetrics reports a heightPixels of 1920, the white layer starts
                // 1920 pixels from the top of the window.
                windowBackground.setLayerInsetTop(1, metrics.heightPixels);

                window.setBackgroundDrawable(windowBackground);
            }
        }catch (Exception exc){

        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setStyle must run here, before onCreateDialog builds the dialog, for
        // CustomBottomSheetDialogTheme to apply.
        setStyle(DialogFragment.STYLE_NORMAL,
                R.style.CustomBottomSheetDialogTheme);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final BottomSheetDialog dialog = (BottomSheetDialog) super.onCreateDialog(savedInstanceState);

        try {
            // The sheet view exists only once the dialog is shown, so expansion and the hideable
            // flag are set in the show listener rather than right away.
            dialog.setOnShowListener(new DialogInterface.OnShowListener() {
                @Override
                public void onShow(DialogInterface dialog) {
                    BottomSheetDialog d = (BottomSheetDialog) dialog;
                    FrameLayout bottomSheet = d.findViewById(com.peldelia.android.R.id.design_bottom_sheet);
                    BottomSheetBehavior.from(bottomSheet).setState(BottomSheetBehavior.STATE_EXPANDED);
                    if (bottomSheet != null) {
                        // With hideable false, dragging the sheet down cannot hide it.
                        BottomSheetBehavior.from(bottomSheet).setHideable(false);
                    }
                }
            });

            // The navigation bar is painted white only from O_MR1 (API 27) upward; older releases
            // keep the theme's window background.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1) {
                setWhiteNavigationBar(dialog);
            }
        }catch (Exception exc){

        }


        return dialog;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.dailog_popup_notifcation,container,false);

        heading = rootView.findViewById(R.id.popupHeading);
        desc = rootView.findViewById(R.id.popupDesc);
        banner = rootView.findViewById(R.id.popupBannerImage);
        card = rootView.findViewById(R.id.cvBannerCard);
        popupIcon = rootView.findViewById(R.id.popUpIcon);
        closeBtnIcon = rootView.findViewById(R.id.popupCloseBtn);
        clickableArea = rootView.findViewById(R.id.popupClickableArea);

        // 122 is multiplied by the screen density and truncated to int; at density 2.0 both sizes
        // are 244 pixels, and at 2.625 they are 320 (from 320.25).
        bannerwidth = (int)(122 * VectorApp.getInstance().getResources().getDisplayMetrics().density);
        bannerHeight = (int)(122 * VectorApp.getInstance().getResources().getDisplayMetrics().density);

        // getDialog() returns null when the fragment is not showing as a dialog, so dismissal is
        // guarded.
        closeBtnIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(getDialog()!=null)
                    getDialog().dismiss();
            }
        });

        clickableArea.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(getDialog()!=null)
                    getDialog().dismiss();
            }
        });
        try{
            // Throws when the arguments or the ARG_JSON value are missing or are not valid JSON;
            // the outer catch then returns the layout with no text, banner or card click, though
            // the two dismiss listeners set above still work.
            notificationJson = new JSONObject(getArguments().getString(ARG_JSON));
            heading.setText(notificationJson.optString("heading",""));
            desc.setText(notificationJson.optString("desc",""));
            JSONArray datahoststoarray = null;
            try{
                // The data field holds a JSON array encoded as a string, and only its first object
                // is used. When the field is missing, the empty string fails to parse, the array
                // stays null and the icon is hidden.
                datahoststoarray = new JSONArray(notificationJson.optString("data",""));
            }catch (JSONException jexc){
                jexc.printStackTrace();
            }

            JSONObject dataObj = null;
            if(datahoststoarray!=null)
                dataObj = datahoststoarray.optJSONObject(0);
            try{
                if(dataObj !=null)
                {
                    // popuptype defaults to 1; only the value 2, in any letter case, shows
                    // popupIcon, and every other value, a missing data object or an exception
                    // hides it.
                    String popuptype = dataObj.optString("popuptype","1");
                    if (popuptype!=null && popuptype.equalsIgnoreCase("2"))
                        popupIcon.setVisibility(View.VISIBLE);
                    else
                        popupIcon.setVisibility(View.GONE);
                }else {
                    popupIcon.setVisibility(View.GONE);
                }
            }catch (Exception exc){
                popupIcon.setVisibility(View.GONE);
            }

            // The banner loads only when its URL is non-blank after trimming; otherwise the
            // ImageView keeps whatever the layout gives it.
            if(notificationJson.optString("banner", "").trim().length()>0)
            {
                DrawableRequestBuilder<String> gifDrawableRequestBuilder = Glide.with(VectorApp.getInstance())
                        .load(notificationJson.optString("banner", ""));

                gifDrawableRequestBuilder.dontTransform();
                gifDrawableRequestBuilder.dontAnimate();
                gifDrawableRequestBuilder.override(bannerwidth,bannerHeight);
                // Both callbacks return false, which leaves Glide's default handling in place, so
                // the image is still set on the target on success.
                gifDrawableRequestBuilder.listener(new RequestListener<String, GlideDrawable>() {
                    @Override
                    public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {

                        return false;
                    }
                });

                gifDrawableRequestBuilder.into(banner);
            }

            // The url is opened only when it is non-blank after trimming, but the dialog is
            // dismissed in every case.
            card.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    if(notificationJson.optString("url", "").trim().length()>0) {
                        try{
                            String finaleUrl = notificationJson.optString("url", "");

                            // Video links open in the live TV player, everything else is handled as a regular link
                            if(finaleUrl!=null && getFileExtension(finaleUrl)!=null
                                    && (getFileExtension(finaleUrl).equalsIgnoreCase("m3u8") ||
                                    getFileExtension(finaleUrl).equalsIgnoreCase("mp4"))){
                                // Reached for a url such as .../stream.m3u8, whose text after the
                                // last dot is m3u8; a url like .../page.html gives html and goes
                                // to openUrl instead.
                                Intent intent = new Intent(getActivity(), SocialLiveTvActivity.class);
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                intent.putExtra("deeplinkvideourl",finaleUrl);
                                startActivity(intent);
                            }
                            else{
                                AnalyticsTracker.getInstance().openUrl(getActivity(), notificationJson.optString("url", ""),
                                        null, HomepageUtils.fallbackUrl);
                            }
                        }catch (Exception exc){
                            // If the video branch or openUrl throws, openUrl is tried once more
                            // with the same arguments.
                            AnalyticsTracker.getInstance().openUrl(getActivity(), notificationJson.optString("url", ""),
                                    null, HomepageUtils.fallbackUrl);
                        }

                    }
                    if(getDialog()!=null)
                        getDialog().dismiss();
                }
            });


        }catch (Exception exc){

        }

        return rootView;
    }

    /**
     * Returns the text after the last dot, for example "m3u8" for "live/stream.m3u8". A null path
     * throws in the first substring call, so the catch leaves the result null, and a path ending
     * in a dot gives an empty string.
     */
    public static String getFileExtension(String path) {
        String name = null;
        try {
            // Throws when the path has no dot, so the result stays null
            path.substring(path.lastIndexOf("."));
            name = path.substring(path.lastIndexOf(".") + 1);
        } catch (Exception e) {

        }

        return name;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }
}
