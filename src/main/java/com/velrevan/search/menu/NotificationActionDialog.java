/*
 * Shows a bottom sheet that asks the user to confirm an action on one notification, and reports
 * the confirmation back to a listener. The caller supplies the NotificationItem, its list position
 * and an optional action type through the fragment arguments. onCreateView reads these, sets the
 * title, and loads an icon chosen from the item's event and view types. onCreateDialog makes the
 * sheet open fully expanded and, on newer Android versions, paints the area below the display
 * white. Tapping the action button hands the item and position to the ItemActionListener and
 * dismisses the sheet; tapping close only dismisses it.
 */
package com.velrevan.search.menu;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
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
import com.velrevan.search.social.SocialConstants;
import com.velrevan.search.util.AppLogger2;

import com.google.gson.Gson;

public class NotificationActionDialog extends BottomSheetDialogFragment {
    private View rootView;
    private TextView titleView,actionButton,closeButton;
    private NotificationItem item;
    private ImageViewRounded imageView;
    /**
     * Both are set from the arguments in onCreateView. actionType stays 0 when no "actiontype" key
     * is given, and onActionClicked treats that the same as actionTypeZero.
     */
    private int position,actionType=0;
    /**
     * Compared against actionType to pick the title in onCreateView and the branch in
     * onActionClicked.
     */
    int actionTypeOne=1,actionTypeZero=0;
    /**
     * Null until setItemActionListener is called; a click before then only dismisses the dialog.
     */
    private ItemActionListener listener;
    /**
     * Dismisses the dialog without notifying the listener; any exception during dismissal is
     * ignored.
     */
    private void onCloseClicked(View v) {
        try
        {
            if(getDialog()!=null){getDialog().dismiss();}
        }catch (Exception e){}
    }
    /**
     * Gives the window a two-layer background. The first layer has no colour set; the second is a
     * white rectangle inset from the top by the display height in pixels. For a display 2000
     * pixels tall the white layer starts at y = 2000, so it shows only in window space beyond that
     * height. The only caller invokes this on O_MR1 or later, which also meets the M requirement
     * of setLayerInsetTop.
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

                Drawable[] layers = new Drawable[2];
                layers[0] = dimDrawable;
                layers[1] = navigationBarDrawable;

                LayerDrawable windowBackground = new LayerDrawable(layers);
                windowBackground.setLayerInsetTop(1, metrics.heightPixels);

                window.setBackgroundDrawable(windowBackground);
            }
        } catch (Exception e) { }
    }

    /**
     * Both recognised action types call onHideNotification with the item and position read in
     * onCreateView, and any other actionType value notifies nobody. The dialog is dismissed either
     * way, and exceptions from the listener or from dismissal are swallowed.
     */
    private void onActionClicked(View v) {
        try {
            if(listener!=null){if(actionType==actionTypeZero){listener.onHideNotification(item,position);}else if(actionType==actionTypeOne){listener.onHideNotification(item,position);}}
            if(getDialog()!=null){getDialog().dismiss();}
        } catch (Exception e) {

        }
    }

    public void setItemActionListener(ItemActionListener listener){
        this.listener = listener;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // setStyle runs here, before onCreateDialog builds the dialog, so the sheet picks up
        // BottomSheetDialogThemeNew.
        super.onCreate(savedInstanceState);
        int style = BottomSheetDialogFragment.STYLE_NORMAL;
        int theme = R.style.BottomSheetDialogThemeNew;
        setStyle(style, theme);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The cast holds because BottomSheetDialogFragment builds a BottomSheetDialog.
        BottomSheetDialog bottomSheetDialog = (BottomSheetDialog) super.onCreateDialog(savedInstanceState);
        bottomSheetDialog.setOnShowListener(dialogInterface -> {
            /** In order to show the BottomSheetDialog with full peek height we must make it fully expanded to start with */
            BottomSheetDialog d = (BottomSheetDialog) dialogInterface;

            FrameLayout bottomSheet = d.findViewById(com.peldelia.android.R.id.design_bottom_sheet);
            BottomSheetBehavior.from(bottomSheet).setState(BottomSheetBehavior.STATE_EXPANDED);
        });
        // The white background below the display is applied only on O_MR1 and later; older
        // versions keep the theme's window background.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1) {
            setWhiteNavigationBar(bottomSheetDialog);
        }
        return bottomSheetDialog;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Arguments must be set before the fragment is shown. They must hold a Serializable
        // NotificationItem under "data" and an int under "position".
        rootView = inflater.inflate(R.layout.fragment_action_dialog, container, false);
        imageView = rootView.findViewById(R.id.ivNotifyIcon);
        titleView = rootView.findViewById(R.id.tvTitle);
        actionButton = rootView.findViewById(R.id.actionBtn);
        closeButton = rootView.findViewById(R.id.closeBtn);

        item = (NotificationItem) getArguments().getSerializable("data");
        position = getArguments().getInt("position");
        // Without "actiontype" the title keeps the layout's own text. With it, 0 selects
        // do_not_want_to_get_from_1 and any other value selects remove_me_from_social.
        if(getArguments().containsKey("actiontype"))
        {
            actionType = getArguments().getInt("actiontype");
            if(actionType==actionTypeZero)
                titleView.setText(getString(R.string.do_not_want_to_get_from_1));
            else
                titleView.setText(getString(R.string.remove_me_from_social));
        }
        // Logs the item, in the form produced by Gson.toJson, before the icon is chosen.
        AppLogger2.logMessage("NotificationAction:: Item::"+new Gson().toJson(item));
        // eventType must be non-null here. Event type "2", or event type "1" with view type "1",
        // takes the message branch. Event type "1" with any other view type takes the notification
        // branch, and any other event type loads no icon. For example, eventType "1" with viewType
        // "3" falls to the notification branch.
        if((item.getEventType().equals("2"))||(item.getEventType().equals("1")&&item.getViewType().equals("1")))
        {
            //message
            if (item.getLabel() != null && !item.getLabel().isEmpty() && item.getLabel().length() > 0) {
                // For messages the label is tried first as the image source, then thumbnailUrl,
                // and otherwise the default social image from SocialConstants.
                try {
                    BitmapRequestBuilder requestBuilder = Glide.with(VectorApp.getInstance()).load(item.getLabel()).asBitmap();
                    requestBuilder.placeholder(R.drawable.def_img_1);
                    // The callback that receives the Bitmap also sets it on imageView directly;
                    // both callbacks return false.
                    requestBuilder.listener(new RequestListener<String, Bitmap>() {
                        @Override
                        public boolean onException(Exception e, String s, Target<Bitmap> target, boolean b) {

                            return false;
                        }

                        @Override
                        public boolean onResourceReady(Bitmap resource, String s, Target<Bitmap> target, boolean b, boolean b1) {
                            try {
                                imageView.setImageBitmap(resource);
                            } catch (Exception e) { }
                            return false;
                        }
                    });
                    requestBuilder.into(imageView);
                } catch (Exception e) {
                    // If building or starting the request throws, the icon falls back to the
                    // def_img_1 drawable.
                    e.printStackTrace();
                    DrawableRequestBuilder drawableRequestBuilder = com.bumptech.glide.Glide.with(VectorApp.getInstance()).load(R.drawable.def_img_1);
                    drawableRequestBuilder.error(R.drawable.def_img_1);
                    drawableRequestBuilder.placeholder(R.drawable.def_img_1);
                    drawableRequestBuilder.into(imageView);
                }
            }
            else if (item.getThumbnailUrl() != null && !item.getThumbnailUrl().isEmpty() && item.getThumbnailUrl().length() > 0) {
                try {
                    DrawableRequestBuilder drawableRequestBuilder = com.bumptech.glide.Glide.with(VectorApp.getInstance()).load(item.getThumbnailUrl());
                    drawableRequestBuilder.placeholder(R.drawable.def_img_1);
                    drawableRequestBuilder.into(imageView);
                } catch (Exception e) {
                    AppLogger2.logMessage("NotificationAction:: Item:: Exception::"+e.toString());
                    e.printStackTrace();
                    DrawableRequestBuilder drawableRequestBuilder = com.bumptech.glide.Glide.with(VectorApp.getInstance()).load(R.drawable.def_img_1);
                    drawableRequestBuilder.error(R.drawable.def_img_1);
                    drawableRequestBuilder.placeholder(R.drawable.def_img_1);
                    drawableRequestBuilder.into(imageView);
                }
            } else {
                Glide.with(VectorApp.getInstance()).load(SocialConstants.getDefaultImageRes(VectorApp.getInstance(), 1)).into(imageView);

            }
        }
        else if(item.getEventType().equals("1")) {
            // notifications
            if (item.getThumbnailUrl() != null && !item.getThumbnailUrl().isEmpty() && item.getThumbnailUrl().length() > 0) {
                try {
                    // Notifications use only the thumbnail, with ic_notifications_black_24dp passed
                    // to placeholder. Unlike the message branch, an exception here is printed and
                    // no fallback image is loaded.
                    BitmapRequestBuilder requestBuilder = Glide.with(VectorApp.getInstance()).load(item.getThumbnailUrl()).asBitmap();
                    requestBuilder.placeholder(R.drawable.ic_notifications_black_24dp);
                    requestBuilder.listener(new RequestListener<String, Bitmap>() {
                        @Override
                        public boolean onException(Exception e, String s, Target<Bitmap> target, boolean b) {
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(Bitmap resource, String s, Target<Bitmap> target, boolean b, boolean b1) {
                            return false;
                        }
                    });
                    requestBuilder.into(imageView);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }else {
                Glide.with(VectorApp.getInstance()).load(SocialConstants.getDefaultImageRes(VectorApp.getInstance(), 1)).into(imageView);
            }
        }
        // Click handlers are attached last, after the views are found and item, position and
        // actionType are set, since the handlers read them.
        actionButton.setOnClickListener(this::onActionClicked);
        closeButton.setOnClickListener(this::onCloseClicked);
        return rootView;
    }
}
