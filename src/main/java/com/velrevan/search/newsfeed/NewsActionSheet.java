/*
 * Shows a bottom sheet of actions for one news item taken from the fragment arguments, and reports
 * the chosen action through a NewsCallback2 listener. onCreateView inflates the layout and reads
 * the item from the "newsdata" argument. It then shows or hides rows and sets labels from the
 * item's state and the stored language preferences, and finally wires each row to a handler. Most
 * handlers log an analytics event, send the listener a JSON object holding an ACTION_TYPE code
 * along with the POSITION argument and the item, then dismiss the sheet. The fewer and more
 * stories rows instead log the choice directly or open the login screen.
 */
package com.velrevan.search.newsfeed;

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
import com.velrevan.search.R;
import com.velrevan.search.VectorApp;
import com.velrevan.search.activity.LoginActivity;
import com.velrevan.search.homepage.AnalyticsTracker;
import com.velrevan.search.homepage.PrefKeys;
import com.velrevan.search.social.news.NewsCallback2;
import com.velrevan.search.social.news.NewsItem2;
import com.velrevan.search.webview.SharedPrefs;

import org.json.JSONException;
import org.json.JSONObject;

public class NewsActionSheet extends BottomSheetDialogFragment {


    /**
     * Action codes stored under the ACTION_TYPE key of the JSON sent to the listener. The receiver
     * tells actions apart only by these numbers, so each must stay distinct.
     */
    public static int ACTION_SAVE = 1;
    public static int ACTION_FULL_COVERAGE = 2;
    public static int ACTION_LIKE = 3;
    public static int ACTION_COMMENT = 4;
    public static int ACTION_COPY_LINK = 5;
    public static int ACTION_TIP = 6;
    public static int ACTION_FOLLOW = 8;
    public static int ACTION_SHARE = 9;
    public static int ACTION_PLAY_AUDIO = 11;
    /**
     * JSON key under which every handler puts its action code.
     */
    public static String ACTION_TYPE = "ACTION_TYPE";
    /**
     * Argument key for the item's list position. It is read with getInt, so it is 0 when the key
     * is absent, and it is passed back to the listener unchanged.
     */
    public static String POSITION = "POSITION";


    private View rootView;


    /**
     * The item the sheet acts on, set in onCreateView from the "newsdata" argument. It stays null
     * when that argument is missing, and the label code checks for that case.
     */
    private NewsItem2 newsItem;


    private LinearLayout saveButton;

    private LinearLayout fullCoverageLayout;


    private LinearLayout likeLayout;


    private LinearLayout commentLayout;


    private LinearLayout copyLinkLayout;


    private LinearLayout fewerStoriesLayout;


    private LinearLayout moreStoriesLayout;


    private LinearLayout followLayout;


    private LinearLayout shareLayout;


    private LinearLayout playAudioLayout;


    private TextView likeCountText;


    private AppCompatImageView likeIcon;


    private AppCompatImageView thumbnailImage;


    private TextView titleText;


    private TextView subtitleText;


    private TextView captionText;


    private TextView captionDetailText;


    private RelativeLayout dismissLayout;


    /**
     * Receives every JSON action. Handlers call it without a null check, so setListener must run
     * before a row is tapped. Otherwise the call throws inside the handler's try, nothing is
     * reported, and the sheet stays open.
     */
    private NewsCallback2 listener;


    /**
     * Analytics runs in its own try so that a tracking failure cannot stop the action from
     * reaching the listener. It then sends {ACTION_TYPE: 1} with the POSITION argument. If
     * getArguments() is null or the listener throws, the outer catch swallows the exception and
     * the sheet is not dismissed.
     */
    private void onSaveClick(View v) {

        try {
            AnalyticsTracker.getInstance().trackEvent("click on 3 dots", "save");
        } catch (Exception e) {
        }

        try {

            JSONObject obj = new JSONObject();

            obj.put(ACTION_TYPE, ACTION_SAVE);

            listener.onArticleAction(obj, getArguments().getInt(POSITION), newsItem);


            // Dismissal comes only after the listener returns normally, so a failed delivery
            // leaves the sheet on screen.
            dismiss();

        } catch (Exception e) {

        }
    }


    /**
     * Same flow as onSaveClick, sending ACTION_FULL_COVERAGE (2) under its own analytics label.
     */
    private void onFullCoverageClick(View v) {

        try {
            AnalyticsTracker.getInstance().trackEvent("click on 3 dots", "fullcoverage");
        } catch (Exception e) {
        }

        try {

            JSONObject obj = new JSONObject();

            obj.put(ACTION_TYPE, ACTION_FULL_COVERAGE);

            listener.onArticleAction(obj, getArguments().getInt(POSITION), newsItem);


            dismiss();

        } catch (Exception e) {

        }

    }


    /**
     * Same flow as onSaveClick, sending ACTION_LIKE (3).
     */
    private void onLikeClick(View v) {

        try {
            AnalyticsTracker.getInstance().trackEvent("click on 3 dots", "like");
        } catch (Exception e) {
        }

        try {

            JSONObject obj = new JSONObject();

            obj.put(ACTION_TYPE, ACTION_LIKE);

            listener.onArticleAction(obj, getArguments().getInt(POSITION), newsItem);


            dismiss();

        } catch (Exception e) {

        }

    }


    /**
     * Same flow as onSaveClick, sending ACTION_COMMENT (4).
     */
    private void onCommentClick(View v) {

        try {
            AnalyticsTracker.getInstance().trackEvent("click on 3 dots", "comment");
        } catch (Exception e) {
        }

        try {

            JSONObject obj = new JSONObject();

            obj.put(ACTION_TYPE, ACTION_COMMENT);

            listener.onArticleAction(obj, getArguments().getInt(POSITION), newsItem);


            dismiss();

        } catch (Exception e) {

        }

    }


    /**
     * Same flow as onSaveClick, sending ACTION_COPY_LINK (5). onCreateView attaches this and later
     * replaces it with onCopyLinkTap.
     */
    private void onCopyLinkClick(View v) {

        try {
            AnalyticsTracker.getInstance().trackEvent("click on 3 dots", "copy_link");
        } catch (Exception e) {
        }

        try {

            JSONObject obj = new JSONObject();

            obj.put(ACTION_TYPE, ACTION_COPY_LINK);

            listener.onArticleAction(obj, getArguments().getInt(POSITION), newsItem);


            dismiss();

        } catch (Exception e) {

        }

    }


    /**
     * Does not use the listener. With a stored user number and a non-null item, it logs a
     * "fewerlike" action for the item's record id, using the user number read from shared
     * preferences (empty string by default). Otherwise it opens LoginActivity with a JSON payload
     * naming this entry point and the record id. The sheet is dismissed in both branches.
     */
    private void onFewerStoriesClick(View v) {

        try {
            AnalyticsTracker.getInstance().trackEvent("click on 3 dots", "SocialStatusClick_camera");
        } catch (Exception e) {
        }

        try {

            if (PrefKeys.hasUserNumber() && newsItem != null) {

                AnalyticsTracker.getInstance().trackFewerAction(null, SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "jd_user_number", ""), "fewerlike", String.valueOf(newsItem.getRecordId()));

            } else {
                // When newsItem is null, getRecordId throws a NullPointerException. The inner
                // catch handles only JSONException, so the outer catch ends the tap: no login
                // screen opens and the sheet is not dismissed.
                Intent intent = new Intent(getActivity(), LoginActivity.class);

                JSONObject authPayload = new JSONObject();


                try {
                    authPayload.put("calledFrom", "fewerstories");
                    authPayload.put("revid", String.valueOf(newsItem.getRecordId()));
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                // FLAG_ACTIVITY_NEW_TASK lets the login activity be started as a new task.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);


                // The payload travels as a JSON string under LoginActivity.verificationObjExtra,
                // so the login screen gets the entry point and the record.
                intent.putExtra(LoginActivity.verificationObjExtra, authPayload.toString());

                startActivity(intent);


            }

            dismiss();

        } catch (Exception e) {

        }

    }


    /**
     * Mirrors onFewerStoriesClick, with three differences: the analytics label is "more_stories",
     * the logged-in path calls trackMoreAction, and the login payload says "morestories". The
     * action label passed to trackMoreAction is still "fewerlike".
     */
    private void onMoreStoriesClick(View v) {

        try {
            AnalyticsTracker.getInstance().trackEvent("click on 3 dots", "more_stories");
        } catch (Exception e) {
        }

        try {

            if (PrefKeys.hasUserNumber() && newsItem != null) {

                AnalyticsTracker.getInstance().trackMoreAction(null, SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "jd_user_number", ""), "fewerlike", String.valueOf(newsItem.getRecordId()));

            } else {
                Intent intent = new Intent(getActivity(), LoginActivity.class);

                JSONObject authPayload = new JSONObject();


                try {
                    authPayload.put("calledFrom", "morestories");
                    authPayload.put("revid", String.valueOf(newsItem.getRecordId()));
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);


                intent.putExtra(LoginActivity.verificationObjExtra, authPayload.toString());

                startActivity(intent);


            }

            dismiss();

        } catch (Exception e) {

        }

    }


    /**
     * Does the same work as onCopyLinkClick. It is the copy link handler that stays in effect,
     * because onCreateView attaches it last.
     */
    private void onCopyLinkTap(View v) {
        try {
            AnalyticsTracker.getInstance().trackEvent("click on 3 dots", "copy_link");
        } catch (Exception e) {
        }
        try {
            JSONObject obj = new JSONObject();
            obj.put(ACTION_TYPE, ACTION_COPY_LINK);
            listener.onArticleAction(obj, getArguments().getInt(POSITION), newsItem);
            dismiss();
        } catch (Exception e) {
        }
    }


    /**
     * Gives the dialog window a two-layer background: an empty GradientDrawable underneath and a
     * white rectangle on top. setLayerInsetTop needs API 23, which is why the method requires
     * Build.VERSION_CODES.M. Any exception is ignored, which leaves the window's default
     * background in place.
     */
    @RequiresApi(api = Build.VERSION_CODES.M)
    private void applyFullHeightBackground(@NonNull Dialog bottomSheet) {
        try {
            Window window = bottomSheet.getWindow();
            if (window != null) {
                DisplayMetrics metrics = new DisplayMetrics();
                window.getWindowManager().getDefaultDisplay().getMetrics(metrics);

                GradientDrawable transparentBg = new GradientDrawable();
                GradientDrawable fixedSurface = new GradientDrawable();
                fixedSurface.setShape(GradientDrawable.RECTANGLE);
                fixedSurface.setColor(Color.WHITE);

                Drawable[] backgroundLayers = new Drawable[2];
                backgroundLayers[0] = transparentBg;
                backgroundLayers[1] = fixedSurface;

                LayerDrawable composedBackground = new LayerDrawable(backgroundLayers);
                // The white layer is inset from the top by the full display height. On a display
                // 2000 px tall it starts 2000 px down, so only window area beyond that height is
                // painted white and everything above shows the empty layer.
                composedBackground.setLayerInsetTop(1, metrics.heightPixels);

                window.setBackgroundDrawable(composedBackground);
            }
        } catch (Exception e) {
        }
    }

    /**
     * Stores the receiver for all row actions. It must be called before the user can tap a row.
     */
    public void setListener(NewsCallback2 listener) {

        this.listener = listener;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set in onCreate so the theme is in place before onCreateDialog builds the dialog.
        setStyle(BottomSheetDialogFragment.STYLE_NORMAL, R.style.Theme_Design_NoActionBar);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The state is set in the show listener because by then the fragment's view sits in the
        // sheet container. The sheet then opens fully expanded rather than at its peek height.
        BottomSheetDialog dialog = (BottomSheetDialog) super.onCreateDialog(savedInstanceState);
        dialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                BottomSheetDialog d = (BottomSheetDialog) dialog;
                FrameLayout bottomSheet = d.findViewById(com.peldelia.android.R.id.design_bottom_sheet);
                BottomSheetBehavior.from(bottomSheet).setState(BottomSheetBehavior.STATE_EXPANDED);
            }
        });

        // The window background is applied only on API 27 (O_MR1) and above, which also meets the
        // API 23 requirement of applyFullHeightBackground.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1) {
            applyFullHeightBackground(dialog);
        }

        return dialog;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.actionsheet, container, false);

        saveButton = rootView.findViewById(R.id.saveLayout);

        fullCoverageLayout = rootView.findViewById(R.id.fullcoverageLayout);

        likeLayout = rootView.findViewById(R.id.likeLayout);

        commentLayout = rootView.findViewById(R.id.commentLayout);

        copyLinkLayout = rootView.findViewById(R.id.copyLinkLayout);

        fewerStoriesLayout = rootView.findViewById(R.id.fewerstories);

        moreStoriesLayout = rootView.findViewById(R.id.morestories);

        followLayout = rootView.findViewById(R.id.followLayout);

        likeCountText = rootView.findViewById(R.id.likeCountText);

        likeIcon = rootView.findViewById(R.id.likeIcon);

        titleText = rootView.findViewById(R.id.titleText);

        subtitleText = rootView.findViewById(R.id.subtitleText);

        captionText = rootView.findViewById(R.id.captionText);

        captionDetailText = rootView.findViewById(R.id.captionDetailText);

        dismissLayout = rootView.findViewById(R.id.dismiss);

        thumbnailImage = rootView.findViewById(R.id.thumbnailImage);

        shareLayout = rootView.findViewById(R.id.shareLayout);

        playAudioLayout = rootView.findViewById(R.id.playAudioLayout);

        // The item is cast from the Serializable argument only when "newsdata" is present. Later
        // code must therefore allow for a null newsItem.
        if (getArguments() != null && getArguments().get("newsdata") != null) {

            newsItem = ((NewsItem2) getArguments().getSerializable("newsdata"));

        }

        // Hide full coverage option if requested
        if (getArguments() != null && getArguments().getBoolean("hidefullcoverage", false)) {
            fullCoverageLayout.setVisibility(View.GONE);
        }

        // One try covers both the play-audio visibility and the block header. An exception in the
        // first part skips the header labels as well.
        try {

            // "fromfullcoverage" hides both share and play audio. Otherwise play audio shows only
            // when the user and social news language preferences are both "en" (each defaults to
            // "en" when unset) and the item has a non-null type other than "video". A null item or
            // null type hides it.
            if (getArguments() != null && getArguments().getBoolean("fromfullcoverage", false)) {

                shareLayout.setVisibility(View.GONE);

                playAudioLayout.setVisibility(View.GONE);

            } else if (SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "user_lang", "en").equals("en") && SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "SOCIAL_NEW_LANGUGAE_CODE", "en").equals("en")) {

                if (newsItem != null && newsItem.getType() != null && !newsItem.getType().equalsIgnoreCase("video")) {

                    playAudioLayout.setVisibility(View.VISIBLE);

                } else {

                    playAudioLayout.setVisibility(View.GONE);

                }
            } else {
                playAudioLayout.setVisibility(View.GONE);
            }

            /**
             * block or unblock integration
             */
            if (newsItem != null && newsItem.getBlocked() != null && newsItem.getBlocked().equals("A")) {

                // A blocked value of exactly "A" switches the header to the unblock text and icon;
                // any other value, including null, uses the not-interested text. In both cases
                // "####" in the string is replaced by the item's name, or by an empty string when
                // the name or item is null.
                titleText.setText(VectorApp.getInstance().getResources().getString(R.string.unblockstring).replace("####", newsItem.getName() != null ? newsItem.getName() : ""));

                subtitleText.setText(VectorApp.getInstance().getString(R.string.vector_actionsheet_unblock_titlesub));

                PrefKeys.setIconDrawable(getActivity(), thumbnailImage, R.drawable.ablock);

            } else {

                titleText.setText(VectorApp.getInstance().getResources().getString(R.string.vector_notinterested).replace("####", newsItem != null && newsItem.getName() != null ? newsItem.getName() : ""));

                subtitleText.setText(VectorApp.getInstance().getString(R.string.notinterestedtitlesub));

                PrefKeys.setIconDrawable(getActivity(), thumbnailImage, R.drawable.block_article);

            }

        } catch (Exception e) {

        }



        /**
         * liked status
         */

        try {

            // getMine() above zero selects the liked labels. A value of exactly 1 gives the
            // singular text and the active icon. Values of 2 or more give the plural text and keep
            // whatever icon the layout set. Zero, a negative value or no item gives the highlights
            // text with the inactive icon.
            if (newsItem != null && newsItem.getMine() > 0) {

                if (newsItem.getMine() == 1) {

                    likeCountText.setText(VectorApp.getInstance().getString(R.string.vector_custom_like));

                    PrefKeys.setIconDrawable(VectorApp.getInstance(), likeIcon, R.drawable.save_act);

                } else {

                    likeCountText.setText(VectorApp.getInstance().getString(R.string.vector_custom_likes));


                }

            } else {

                likeCountText.setText(VectorApp.getInstance().getString(R.string.highlights));

                PrefKeys.setIconDrawable(VectorApp.getInstance(), likeIcon, R.drawable.save_inact);

            }

        } catch (Exception e) {

        }

        /**
         * save status
         */
        try {

            // A saved id with non-whitespace content picks the closestring/placestrsub caption
            // pair. A null, empty or whitespace-only id picks the add-later pair.
            if (newsItem != null && newsItem.getSavedId() != null && newsItem.getSavedId().trim().length() > 0) {

                captionText.setText(VectorApp.getInstance().getString(R.string.closestring));

                captionDetailText.setText(VectorApp.getInstance().getString(R.string.placestrsub));

            } else {

                captionText.setText(VectorApp.getInstance().getString(R.string.vector_adduser_place));

                captionDetailText.setText(VectorApp.getInstance().getString(R.string.vector_actionsheet_addlater));

            }

        } catch (Exception e) {

        }


        // Listeners are attached after newsItem and the labels are set, so every handler sees the
        // item read from the arguments.
        saveButton.setOnClickListener(this::onSaveClick);

        fullCoverageLayout.setOnClickListener(this::onFullCoverageClick);

        likeLayout.setOnClickListener(this::onLikeClick);

        commentLayout.setOnClickListener(this::onCommentClick);

        copyLinkLayout.setOnClickListener(this::onCopyLinkClick);

        fewerStoriesLayout.setOnClickListener(this::onFewerStoriesClick);

        moreStoriesLayout.setOnClickListener(this::onMoreStoriesClick);

        // Follow uses the same analytics, listener and dismiss order as the method handlers,
        // sending ACTION_FOLLOW (8).
        followLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                try {
                    AnalyticsTracker.getInstance().trackEvent("click on 3 dots", "follow");
                } catch (Exception e) {
                }

                try {

                    JSONObject obj = new JSONObject();

                    obj.put(ACTION_TYPE, ACTION_FOLLOW);

                    listener.onArticleAction(obj, getArguments().getInt(POSITION), newsItem);


                    dismiss();

                } catch (Exception e) {

                }

            }
        });

        // This replaces the onCopyLinkClick listener set above, because a view keeps a single
        // click listener. Copy link taps therefore run onCopyLinkTap.
        copyLinkLayout.setOnClickListener(this::onCopyLinkTap);

        // Sends ACTION_SHARE (9) the same way. This row is hidden when "fromfullcoverage" is set.
        shareLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                try {
                    AnalyticsTracker.getInstance().trackEvent("click on 3 dots", "share");
                } catch (Exception e) {
                }

                try {

                    JSONObject obj = new JSONObject();

                    obj.put(ACTION_TYPE, ACTION_SHARE);

                    listener.onArticleAction(obj, getArguments().getInt(POSITION), newsItem);


                    dismiss();

                } catch (Exception e) {

                }

            }
        });

        // Sends ACTION_PLAY_AUDIO (11). The row is reachable only when the language and item type
        // checks above made it visible.
        playAudioLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                try {
                    AnalyticsTracker.getInstance().trackEvent("click on 3 dots", "play_audio");
                } catch (Exception e) {
                }

                try {

                    JSONObject obj = new JSONObject();

                    obj.put(ACTION_TYPE, ACTION_PLAY_AUDIO);

                    listener.onArticleAction(obj, getArguments().getInt(POSITION), newsItem);


                    dismiss();

                } catch (Exception e) {

                }

            }
        });

        // Closes the sheet without logging analytics or calling the listener.
        dismissLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                dismiss();

            }
        });


        return rootView;
    }

    /**
     * This Activity overload, like onAttach(Context), only passes the call to the superclass.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }
}
