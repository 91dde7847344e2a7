/*
 * Shows a bottom-sheet menu of actions for one news item and reports the chosen action to a
 * listener. The item arrives as a Serializable under the "newsdata" argument. onCreateView reads
 * it once into newsItem, then uses it and two shared preferences to pick labels, icons and which
 * buttons are visible. Most taps build a JSON object holding only an action code under
 * ACTION_TYPE_KEY, pass it with the position arguments to the NewsCallback2 given to setListener,
 * then dismiss the sheet. The fewer/more stories taps instead call the analytics tracker or open
 * LoginActivity, and most steps run inside try blocks that drop exceptions.
 */
package com.velrevan.search.social.news;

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
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.appcompat.widget.AppCompatImageView;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.velrevan.search.VectorApp;
import com.velrevan.search.activity.LoginActivity;
import com.velrevan.search.homepage.HomepageHelper;
import com.velrevan.search.homepage.AnalyticsTracker;
import com.velrevan.search.webview.SharedPrefs;
import com.peldelia.android.R;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Callers supply an arguments bundle and call setListener before the sheet is shown. Every view
 * reference and the newsItem field are rebuilt in onCreateView, so nothing carries over from an
 * earlier view.
 */
public class NewsOptionsSheet extends BottomSheetDialogFragment {

    // Action types sent to the listener
    public static int ACTION_SAVE = 1;
    /**
     * These codes travel as the ACTION_TYPE_KEY value in the JSON payload, and the receiver tells
     * actions apart only by them, so each value must stay distinct.
     */
    public static int ACTION_FULL_COVERAGE = 2;
    public static int ACTION_LIKE = 3;
    public static int ACTION_COMMENT = 4;
    public static int ACTION_COPY_LINK = 5;
    public static int ACTION_TIP = 6;
    public static int ACTION_FOLLOW = 8;
    public static int ACTION_SHARE = 9;
    public static int ACTION_PLAY_AUDIO = 11;

    /**
     * These are argument keys read at click time. POSITION and SUB_POSITION are forwarded to the
     * listener. A DATA_TYPE equal to DATA_TYPE_LIST, ignoring case, selects the two-index
     * onPageLoaded callback. Any other value, or none, selects onDataReceived with the position
     * alone, and a missing int key reads as 0.
     */
    public static String ACTION_TYPE_KEY = "ACTION_TYPE";
    public static String POSITION_KEY = "POSITION";
    public static String SUB_POSITION_KEY = "SUB_POSITION";
    public static String DATA_TYPE_KEY = "DATA_TYPE";
    public static String DATA_TYPE_LIST_VALUE = "DATA_TYPE_LIST";

    // UI Elements
    private View rootView;
    private TextView headlineText, actionText, commentCountText, commentLabelText, likeCountText;
    private AppCompatImageView sourceIcon, likeIcon;

    // Containers
    private LinearLayout saveButton, fullCoverageButton, copyLinkButton;
    private LinearLayout fewerStoriesButton, moreStoriesButton;
    private LinearLayout commentButton, followButton, likeButton;
    private LinearLayout shareButton, playAudioButton;

    // Background shaded area
    private RelativeLayout dismissArea;
    /**
     * This stays null when the "newsdata" argument is absent.
     */
    private NewsItem2 newsItem;
    /**
     * Every listener-based action dereferences this. If setListener was never called, the call
     * throws inside the handler's try, the exception is dropped and the sheet stays open.
     */
    private NewsCallback2 listener;

    public void setListener(NewsCallback2 listener) {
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
        // setStyle has to run here, before onCreateDialog, because DialogFragment applies the
        // theme when it creates the dialog.
        setStyle(STYLE_NORMAL, R.style.PinBottomSheetDialog);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        BottomSheetDialog dialog = (BottomSheetDialog) super.onCreateDialog(savedInstanceState);

        // Open the sheet fully expanded
        dialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialogInterface) {
                // This runs on each show, so the sheet opens at STATE_EXPANDED rather than at the
                // collapsed peek height BottomSheetDialog uses by default.
                BottomSheetDialog d = (BottomSheetDialog) dialogInterface;
                FrameLayout bottomSheet = d.findViewById(R.id.design_bottom_sheet);
                BottomSheetBehavior<FrameLayout> behavior = BottomSheetBehavior.from(bottomSheet);
                behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
            }
        });

        // Window background on Android 8.1 and above
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1) {
            // The O_MR1 check also meets the API 23 floor that setLayerInsetTop imposes on the
            // helper below.
            applyTransparentBackground(dialog);
        }

        return dialog;
    }

    /**
     * Gives the dialog window a layered background: a transparent layer,
     * with a white layer inset from the top by the screen height.
     */
    @RequiresApi(api = Build.VERSION_CODES.M)
    private void applyTransparentBackground(@NonNull Dialog dialog) {
        // Any failure, including a null window, leaves the theme's window background in place.
        try {
            Window window = dialog.getWindow();
            if (window != null) {
                // Get screen height
                DisplayMetrics displayMetrics = new DisplayMetrics();
                window.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);

                // Create transparent background drawable for the dialog window
                GradientDrawable transparentDrawable = new GradientDrawable();

                // Create white drawable
                GradientDrawable whiteDrawable = new GradientDrawable();
                whiteDrawable.setShape(GradientDrawable.RECTANGLE);
                whiteDrawable.setColor(Color.WHITE);

                // Create layer drawable with transparent background and white layer
                Drawable[] layers = new Drawable[]{transparentDrawable, whiteDrawable};
                LayerDrawable layerDrawable = new LayerDrawable(layers);

                // Push the white layer down by the full screen height
                int topInset = displayMetrics.heightPixels;
                layerDrawable.setLayerInsetTop(1, topInset);

                window.setBackgroundDrawable(layerDrawable);
            }
        } catch (Exception e) {
            // Silently handle exception
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflate the option-sheet-news.xml
        rootView = inflater.inflate(R.layout.option_sheet_news, container, false);

        // Bind Views
        saveButton = rootView.findViewById(R.id.ll_save);
        // These lookups and the setOnClickListener calls below are outside any try. Every button
        // id must therefore exist in option_sheet_news, or view creation throws.
        fullCoverageButton = rootView.findViewById(R.id.ll_full_coverage);
        likeButton = rootView.findViewById(R.id.ll_like);
        commentButton = rootView.findViewById(R.id.ll_comment);
        copyLinkButton = rootView.findViewById(R.id.ll_link);
        fewerStoriesButton = rootView.findViewById(R.id.ll_stories_fewer);
        moreStoriesButton = rootView.findViewById(R.id.ll_stories_more);
        followButton = rootView.findViewById(R.id.ll_follow);

        // Status Text IDs
        likeCountText = rootView.findViewById(R.id.tv_like_count);
        likeIcon = rootView.findViewById(R.id.iv_like_icon);
        headlineText = rootView.findViewById(R.id.tv_headline_text);
        actionText = rootView.findViewById(R.id.tv_action_text);
        commentCountText = rootView.findViewById(R.id.tv_comment_count);
        commentLabelText = rootView.findViewById(R.id.tv_comment_label);

        dismissArea = rootView.findViewById(R.id.rl_dismiss_area); // Shaded area
        sourceIcon = rootView.findViewById(R.id.iv_source_icon);

        shareButton = rootView.findViewById(R.id.ll_share_solid);
        playAudioButton = rootView.findViewById(R.id.ll_play_audio_solid);

        // Populate Data
        if(getArguments() != null && getArguments().get("newsdata") != null){
            // A bundle without "newsdata" leaves newsItem null. The null checks below then fall
            // back to the "follow", "like it" and "add comment" texts.
            newsItem = (NewsItem2) getArguments().getSerializable("newsdata");
        }

        // Hide Full Coverage if requested
        if(getArguments() != null && getArguments().getBoolean("hidefullcoverage", false)){
            fullCoverageButton.setVisibility(View.GONE);
        }

        // One try covers both the play-audio and follow blocks. An exception in the first skips
        // the follow labels and icon. A null newsItem or source name leaves the name blank in the
        // headline.
        try {
            // Share / Hear it visibility
            if (getArguments() != null && getArguments().getBoolean("fromfullcoverage", false)) {
                // When opened from full coverage, both share and play-audio are hidden before any
                // language or item type is checked.
                shareButton.setVisibility(View.GONE);
                playAudioButton.setVisibility(View.GONE);
            } else {
                // Hear it is only offered when both languages are English
                boolean showPlayAudio = SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "user_lang", "en").equals("en") && SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "SOCIAL_NEW_LANGUGAE_CODE", "en").equals("en");

                // Hidden for "video" items
                if (showPlayAudio && newsItem != null && newsItem.getType() != null && !newsItem.getType().equalsIgnoreCase("video")) {
                    playAudioButton.setVisibility(View.VISIBLE);
                } else {
                    playAudioButton.setVisibility(View.GONE);
                }
            }

            // Follow / Unfollow Logic
            if (newsItem != null && newsItem.getBlocked() != null && newsItem.getBlocked().equals("A")) {
                headlineText.setText(VectorApp.getInstance().getResources().getString(R.string.NEWSUNFOLLOWHEADDING)
                        .replace("####", newsItem.getName() != null ? newsItem.getName() : ""));

                actionText.setText(VectorApp.getInstance().getString(R.string.DONTUNFOLLOWBUTTON));

                HomepageHelper.setIconDrawable(getActivity(), sourceIcon, R.drawable.new_follow_black);
            } else {
                headlineText.setText(VectorApp.getInstance().getResources().getString(R.string.NEWSFOLLOWHEADDING)
                        .replace("####", newsItem != null && newsItem.getName() != null ? newsItem.getName() : ""));

                actionText.setText(VectorApp.getInstance().getString(R.string.DONTUNFOLLOWBUTTONFOLLOW));

                HomepageHelper.setIconDrawable(getActivity(), sourceIcon, R.drawable.new_follow_red);
            }
        } catch (Exception e){

        }

        // Text Data Population
        try {
            // Liked state from getMine()
            if(newsItem != null && newsItem.getMine() > 0){
                if(newsItem.getMine() == 1){
                    likeCountText.setText(VectorApp.getInstance().getString(R.string.LIkedit));
                    HomepageHelper.setIconDrawable(VectorApp.getInstance(), likeIcon, R.drawable.like_icon_selected);

                }else{
                    likeCountText.setText(VectorApp.getInstance().getString(R.string.LIkedit2));
                }
            } else {
                likeCountText.setText(VectorApp.getInstance().getString(R.string.LIKEIT));
                HomepageHelper.setIconDrawable(VectorApp.getInstance(), likeIcon, R.drawable.like_icon_unselected);
            }
        } catch (Exception e){
        }

        // Comment Data
        try {
            // Labels depend on whether a saved id is present
            if(newsItem != null && newsItem.getSavedId() != null && newsItem.getSavedId().trim().length() > 0){
                commentCountText.setText(VectorApp.getInstance().getString(R.string.NEWSCOMMENT));
                commentLabelText.setText(VectorApp.getInstance().getString(R.string.RATINGDIALOGCOMMENTSLABEL));
            }else{
                commentCountText.setText(VectorApp.getInstance().getString(R.string.NEWSCOMMENTS));
                commentLabelText.setText(VectorApp.getInstance().getString(R.string.ADDCOMMENTNEWS));
            }
        } catch (Exception e){
        }

        // --- Event Listeners ---

        saveButton.setOnClickListener(this::handleSaveClick);
        fullCoverageButton.setOnClickListener(this::handleFullCoverageClick);
        likeButton.setOnClickListener(this::handleLikeClick);
        commentButton.setOnClickListener(this::handleCommentClick);
        copyLinkButton.setOnClickListener(this::handleCopyLinkClick);

        fewerStoriesButton.setOnClickListener(this::handleFewerStoriesClick);
        moreStoriesButton.setOnClickListener(this::handleMoreStoriesClick);

        // Follow
        followButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    AnalyticsTracker.getInstance().trackEvent("click on 3 dots", "follow");
                } catch (Exception e) {}

                try {
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put(ACTION_TYPE_KEY, ACTION_FOLLOW);
                    // With no arguments at all, the else branch's getArguments().getInt throws.
                    // The catch drops it, and dismiss() is skipped.
                    if (getArguments() != null && DATA_TYPE_LIST_VALUE.equalsIgnoreCase(getArguments().getString(DATA_TYPE_KEY, ""))) {
                        listener.onPageLoaded(jsonObject, getArguments().getInt(POSITION_KEY), getArguments().getInt(SUB_POSITION_KEY));

                    } else {
                        listener.onDataReceived(jsonObject, getArguments().getInt(POSITION_KEY));
                    }
                    // dismiss() runs only after the listener call returns normally, so a throwing
                    // listener leaves the sheet open.
                    dismiss();
                } catch (Exception e){}
            }
        });

        // Copy Link (replaces the listener set above)
        copyLinkButton.setOnClickListener(this::handleCopyLinkFromBar);

        // Share
        shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    AnalyticsTracker.getInstance().trackEvent("click on 3 dots", "share");
                } catch (Exception e) {}

                try {
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put(ACTION_TYPE_KEY, ACTION_SHARE);
                    if (getArguments() != null && DATA_TYPE_LIST_VALUE.equalsIgnoreCase(getArguments().getString(DATA_TYPE_KEY, ""))) {
                        listener.onPageLoaded(jsonObject, getArguments().getInt(POSITION_KEY), getArguments().getInt(SUB_POSITION_KEY));
                    } else {
                        listener.onDataReceived(jsonObject, getArguments().getInt(POSITION_KEY));
                    }
                    dismiss();
                } catch (Exception e) {}
            }
        });

        // Play Audio
        playAudioButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    AnalyticsTracker.getInstance().trackEvent("click on 3 dots", "play_audio");
                } catch (Exception e) {}

                try {
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put(ACTION_TYPE_KEY, ACTION_PLAY_AUDIO);
                    if (getArguments() != null && DATA_TYPE_LIST_VALUE.equalsIgnoreCase(getArguments().getString(DATA_TYPE_KEY, ""))) {
                        listener.onPageLoaded(jsonObject, getArguments().getInt(POSITION_KEY), getArguments().getInt(SUB_POSITION_KEY));
                    } else {
                        listener.onDataReceived(jsonObject, getArguments().getInt(POSITION_KEY));
                    }
                    dismiss();
                } catch (Exception e) {}
            }
        });

        // Dismiss logic
        dismissArea.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        return rootView;
    }

    // --- Event Handlers Logic ---

    private void handleSaveClick(View view) {
        try {
            AnalyticsTracker.getInstance().trackEvent("click on 3 dots", "save");
        } catch (Exception e) {}

        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put(ACTION_TYPE_KEY, ACTION_SAVE);
            if (getArguments() != null && DATA_TYPE_LIST_VALUE.equalsIgnoreCase(getArguments().getString(DATA_TYPE_KEY, ""))) {
                listener.onPageLoaded(jsonObject, getArguments().getInt(POSITION_KEY), getArguments().getInt(SUB_POSITION_KEY));
            } else {
                listener.onDataReceived(jsonObject, getArguments().getInt(POSITION_KEY));
            }
            dismiss();
        } catch (Exception e) {}
    }

    /**
     * The button is hidden when the "hidefullcoverage" argument is true. Otherwise a tap sends
     * ACTION_FULL_COVERAGE through the usual dispatch.
     */
    private void handleFullCoverageClick(View view) {
        try {
            AnalyticsTracker.getInstance().trackEvent("click on 3 dots", "fullcoverage");
        } catch (Exception e) {}

        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put(ACTION_TYPE_KEY, ACTION_FULL_COVERAGE);
            if (getArguments() != null && DATA_TYPE_LIST_VALUE.equalsIgnoreCase(getArguments().getString(DATA_TYPE_KEY, ""))) {
                listener.onPageLoaded(jsonObject, getArguments().getInt(POSITION_KEY), getArguments().getInt(SUB_POSITION_KEY));
            } else {
                listener.onDataReceived(jsonObject, getArguments().getInt(POSITION_KEY));
            }
            dismiss();
        } catch (Exception e) {}
    }

    /**
     * This sends only the like action code. The sheet does not change the like text or icon
     * itself, because they are rebuilt from getMine() the next time the view is created.
     */
    private void handleLikeClick(View view) {
        try {
            AnalyticsTracker.getInstance().trackEvent("click on 3 dots", "like");
        } catch (Exception e) {}

        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put(ACTION_TYPE_KEY, ACTION_LIKE);
            if (getArguments() != null && DATA_TYPE_LIST_VALUE.equalsIgnoreCase(getArguments().getString(DATA_TYPE_KEY, ""))) {
                listener.onPageLoaded(jsonObject, getArguments().getInt(POSITION_KEY), getArguments().getInt(SUB_POSITION_KEY));
            } else {
                listener.onDataReceived(jsonObject, getArguments().getInt(POSITION_KEY));
            }
            dismiss();
        } catch (Exception e) {}
    }

    /**
     * This sends ACTION_COMMENT. The receiver works out what to do from the item at the forwarded
     * position, since no item data is put in the payload.
     */
    private void handleCommentClick(View view) {
        try {
            AnalyticsTracker.getInstance().trackEvent("click on 3 dots", "comment");
        } catch (Exception e) {}

        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put(ACTION_TYPE_KEY, ACTION_COMMENT);
            if (getArguments() != null && DATA_TYPE_LIST_VALUE.equalsIgnoreCase(getArguments().getString(DATA_TYPE_KEY, ""))) {
                listener.onPageLoaded(jsonObject, getArguments().getInt(POSITION_KEY), getArguments().getInt(SUB_POSITION_KEY));
            } else {
                listener.onDataReceived(jsonObject, getArguments().getInt(POSITION_KEY));
            }
            dismiss();
        } catch (Exception e) {}
    }

    /**
     * This is attached first in onCreateView and then replaced on the same button by
     * handleCopyLinkFromBar, which sends an identical payload.
     */
    private void handleCopyLinkClick(View view) {
        try {
            AnalyticsTracker.getInstance().trackEvent("click on 3 dots", "copy_link");
        } catch (Exception e) {}

        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put(ACTION_TYPE_KEY, ACTION_COPY_LINK);
            if (getArguments() != null && DATA_TYPE_LIST_VALUE.equalsIgnoreCase(getArguments().getString(DATA_TYPE_KEY, ""))) {
                listener.onPageLoaded(jsonObject, getArguments().getInt(POSITION_KEY), getArguments().getInt(SUB_POSITION_KEY));
            } else {
                listener.onDataReceived(jsonObject, getArguments().getInt(POSITION_KEY));
            }
            dismiss();
        } catch (Exception e) {}
    }

    private void handleFewerStoriesClick(View view) {
        try {
            AnalyticsTracker.getInstance().trackEvent("click on 3 dots", "SocialStatusClick_camera");
        } catch (Exception e) {}

        try {

            // The fewer and more stories handlers call the analytics tracker directly with the
            // stored "jd_user_number", a "fewerlike" tag and the item's record id as a string. The
            // listener is not used.
            if(HomepageHelper.hasUserNumber() && newsItem != null){
                AnalyticsTracker.getInstance().markFewerStories(null, SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "jd_user_number", ""), "fewerlike", String.valueOf(newsItem.getRecordId()));
            }else{
                // This branch starts LoginActivity with a JSON extra under verificationObjExtra
                // holding the caller tag and the record id. FLAG_ACTIVITY_NEW_TASK is added before
                // startActivity.
                Intent intent = new Intent(getActivity(), LoginActivity.class);
                JSONObject jsonObjectv = new JSONObject();
                try {
                    jsonObjectv.put("calledFrom", "fewerstories");
                    jsonObjectv.put("revid", String.valueOf(newsItem.getRecordId()));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra(LoginActivity.verificationObjExtra, jsonObjectv.toString());
                startActivity(intent);
            }
            // The sheet closes whichever branch ran, but only if that branch finished without
            // throwing.
            dismiss();

        } catch (Exception e) {}
    }

    /**
     * This mirrors handleFewerStoriesClick but calls markMoreStories. It tags the login extra with
     * "morestories", so the login screen can tell the two callers apart.
     */
    private void handleMoreStoriesClick(View view) {
        try {
            AnalyticsTracker.getInstance().trackEvent("click on 3 dots", "more_stories");
        } catch (Exception e) {}

        try {
            if(HomepageHelper.hasUserNumber() && newsItem != null){
                AnalyticsTracker.getInstance().markMoreStories(null, SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "jd_user_number", ""), "fewerlike", String.valueOf(newsItem.getRecordId()));
            }else{
                Intent intent = new Intent(getActivity(), LoginActivity.class);
                JSONObject jsonObjectv = new JSONObject();
                try {
                    jsonObjectv.put("calledFrom", "morestories");
                    jsonObjectv.put("revid", String.valueOf(newsItem.getRecordId()));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra(LoginActivity.verificationObjExtra, jsonObjectv.toString());
                startActivity(intent);
            }
            dismiss();
        } catch (Exception e) {}

    }

    /**
     * This is the handler actually left on copyLinkButton. It sends ACTION_COPY_LINK through the
     * same list-or-single dispatch, and the sheet closes only if the listener call succeeds.
     */
    private void handleCopyLinkFromBar(View view) {
        try {
            AnalyticsTracker.getInstance().trackEvent("click on 3 dots", "copy_link");
        } catch (Exception e) {}

        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put(ACTION_TYPE_KEY, ACTION_COPY_LINK);
            if (getArguments() != null && DATA_TYPE_LIST_VALUE.equalsIgnoreCase(getArguments().getString(DATA_TYPE_KEY, ""))) {
                listener.onPageLoaded(jsonObject, getArguments().getInt(POSITION_KEY), getArguments().getInt(SUB_POSITION_KEY));
            } else {
                listener.onDataReceived(jsonObject, getArguments().getInt(POSITION_KEY));
            }
            dismiss();
        } catch (Exception e) {
            // Silently handle exception
        }
    }

}
