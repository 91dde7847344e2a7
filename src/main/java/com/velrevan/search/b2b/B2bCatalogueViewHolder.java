/*
 * Binds one catalogue entry (a ResultPageModel) into a reusable RecyclerView row and can play an
 * inline video in that row. bind is the entry point for content. It reads page-level labels from a
 * JSON object, sizes and loads the image, and then calls bindPrice or bindPriceLine,
 * bindDescription, bindActionButtons and bindSpecs; each of these fills its own views and catches
 * its own exceptions. Taps go to openProduct, handleCall or onBestPriceClick, which report to
 * trackers and then pass control to the click handler, the dialer or number dialog, or a link or
 * login screen. Video goes through the Playable methods: setData supplies the Uri, callback and
 * tracking ids, startPlayback creates the player lazily, and playerListener switches the play
 * button, thumbnail and player view as the player changes state.
 */
package com.velrevan.search.b2b;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StrikethroughSpan;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.DrawableRequestBuilder;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.velrevan.search.R;
import com.velrevan.search.VectorApp;
import com.velrevan.search.activity.LoginActivity;
import com.velrevan.search.VideoPlayerCallback;
import com.velrevan.search.DeepLinkRouter;
import com.velrevan.search.FontIndexSpan;
import com.velrevan.search.call.PhoneNumberData;
import com.velrevan.search.detailpage.DialogManager;
import com.velrevan.search.homepage.HomepageUtils;
import com.velrevan.search.homepage.AnalyticsTracker;
import com.velrevan.search.model2.CallRequest;
import com.velrevan.search.resultpage.ResultPageData;
import com.velrevan.search.resultpage.ResultPageModel;
import com.velrevan.search.social.Container;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.ui.PlayerView;
import com.velrevan.search.social.VideoPlayer;
import com.velrevan.search.social.VideoPlayer2;
import com.velrevan.search.social.ViewUtils;
import com.velrevan.search.social.ShareManager;
import com.velrevan.search.social.controls.PlaybackInfo;
import com.velrevan.search.tracking.LeadsTracker;
import com.velrevan.search.webview.PrefUtil;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.greenrobot.eventbus.EventBus;
import com.google.android.exoplayer2.text.Cue;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.metadata.Metadata;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;

/**
 * Because the holder is reused for different items as the list scrolls, each bind call has to set
 * the visibility and text of every optional view again. For this reason most bind helpers hide
 * their views first or set visibility in every branch. Any field not reset by bind or setData
 * keeps the value from the item this row showed before.
 */
public class B2bCatalogueViewHolder extends RecyclerView.ViewHolder implements com.velrevan.search.social.Playable {

    /**
     * All view references are looked up once in the constructor and are never reassigned. Later
     * code assumes the layout contains every id used there; a missing view only shows up as an
     * exception inside the try blocks that wrap each bind step.
     */
    private ImageView thumbnail, iconView;
    private TextView nameView, subtitleView, priceView, descriptionView;
    private LinearLayout badgeContainer;
    private AppCompatImageView badgeIcon;
    private TextView specView1, specView2, actionTitle, actionLabel;

    /**
     * Receives the tapped item in openProduct. It is assigned only in the constructor.
     */
    CatalogueCallback clickHandler;
    /**
     * Set by setData. It supplies the video URL and the aspect ratio that setData uses to size the
     * player and its container.
     */
    private VideoItem itemData;
    /**
     * Set by setData and null until then. It is read by the row click, the play button listeners
     * and playerListener; the row click and the ready-state branch check it for null first.
     */
    private VideoPlayerCallback listener;

    /**
     * Set by bind. The play button listener installed in setData reads it for its tracking data
     * and ids, so bind must have run before that button is tapped.
     */
    private ResultPageModel searchResult;
    /**
     * searchId, source and referrer are passed unchanged into every trackLead call. They come only
     * from setData, so they stay null for a holder that has been bound but never given setData.
     */
    private String searchId;

    private Activity activity;
    /**
     * Created on the first startPlayback that takes the playback branch and set back to null by
     * release. Null therefore means no player exists, and the Playable methods treat that as
     * paused with an empty PlaybackInfo.
     */
    @Nullable private VideoPlayer playbackController;
    /**
     * Parsed from the item's video URL in setData. bind sets it to null in its non-video branch,
     * so whichever of the two runs last decides whether startPlayback has a Uri.
     */
    @Nullable private Uri videoUri;
    private String source, referrer;

    public AppCompatImageView playButton;
    private RelativeLayout videoContainer;
    private RelativeLayout callButtonLayout;
    private RelativeLayout bestPriceLayout;
    private LinearLayout actionsLayout;
    PlayerView playerView;

    /**
     * Turned on by enableOverlay and cleared by no code in this class. While true, playerListener
     * keeps the thumbnail over the player until playback starts, and brings it back when the
     * player stops or pauses.
     */
    private boolean overlayPending = false;
    /**
     * Labels taken from the "results" object in bind. An empty string means there is no label, and
     * bindActionButtons tests for that with trim().length() before using either value.
     */
    String callText = "", bestPriceText = "";
    String newDesign, nationalCatId;
    /**
     * When true, bind and setData size the image and the player to half of the screen width minus
     * 40 density-scaled pixels. When false, setData leaves the sizes alone and calls
     * setResizeMode(3) on the player view instead.
     */
    boolean resizeEnabled = true;
    /**
     * The adapter position given to setData. It is sent back through listener.onVideoStarted and
     * onPlayRequested so the callback knows which row is meant.
     */
    int position = 0;
    /**
     * Set to true when the user taps the fallback play button in startPlayback, and reset to false
     * by setData for every new item. When true it lets startPlayback and the ready-state branch
     * play even if autoplay is turned off.
     */
    public boolean userStarted = false;

    /**
     * Only looks up the views and stores the handler; it binds no data. Item content arrives later
     * through bind and setData, in either order.
     */
    public B2bCatalogueViewHolder(@NonNull View root, CatalogueCallback handler) {
        super(root);
        thumbnail = root.findViewById(R.id.product_image);
        nameView = root.findViewById(R.id.iv_title);
        subtitleView = root.findViewById(R.id.brand);
        priceView = root.findViewById(R.id.jdMrp);
        descriptionView = root.findViewById(R.id.product_info);
        badgeContainer = root.findViewById(R.id.offer_label_layout);
        badgeIcon = root.findViewById(R.id.iv_offer);
        iconView = root.findViewById(R.id.iv_icon);
        badgeContainer = root.findViewById(R.id.offer_label_layout);
        ConstraintLayout list = root.findViewById(R.id.item_view_list);

        specView1 = root.findViewById(R.id.tv_specs_1);
        specView2 = root.findViewById(R.id.tv_specs_2);

        PrefUtil.getString(VectorApp.getInstance(), "jd_user_city");
        PrefUtil.getString(VectorApp.getInstance(), "jd_user_area");

        playButton = root.findViewById(R.id.play_btn);
        playerView = root.findViewById(R.id.player_movie);
        videoContainer = root.findViewById(R.id.layout1);
        callButtonLayout = root.findViewById(R.id.callBtnLayout);
        bestPriceLayout = root.findViewById(R.id.bestPriceLayout);
        actionsLayout = root.findViewById(R.id.btn_layout);
        actionTitle = root.findViewById(R.id.action_btn_text);
        actionLabel = root.findViewById(R.id.call_text);

        // Stored for openProduct. If the handler is null, the failure stays inside the try block
        // there and does not stop the event post.
        clickHandler = handler;
    }

    /**
     * Handles a product tap in two steps. First it posts a NamedValue built from "productclick_"
     * and the item name through EventBus.getDefault().post, then it passes the item to
     * clickHandler.addResultItem. Each step has its own try, so if the event post fails the
     * handler is still called.
     */
    private void openProduct(final Activity activity, final ResultPageModel data) {
        try {
            EventBus.getDefault().post(new NamedValue("productclick_"+data.getName()));
        } catch (Exception ignored) { }

        try {
            clickHandler.addResultItem((ResultPageData) data);
        } catch (Exception ignored) { }
    }

    /**
     * Handles a call tap in one of two ways. If the item has a non-blank call allocation, it
     * builds a CallRequest and lets DeepLinkRouter allocate the call. Otherwise it collects every
     * number from four comma-separated fields: one number is dialled directly, several open a
     * number-list dialog, and none does nothing. The "call_products" event is posted before any of
     * these checks.
     */
    private void handleCall(final ResultPageModel data, final Activity activity) {
        try {
            EventBus.getDefault().post(new NamedValue("call_products"));
        } catch (Exception ignored) { }

        // Items with no phone numbers object stop here, so nothing beyond the event post above
        // happens for them.
        if (data.getPhoneNumbers() != null) {
            ArrayList<PhoneNumberData> list = new ArrayList<>();

            // A whitespace-only allocation counts as absent, because of the trim, and falls
            // through to the number-collection path.
            if (data.getCallAllocation() != null && data.getCallAllocation().trim().length() > 0) {
                try {
                    AnalyticsTracker.getInstance().trackEvent("hm_b2bcatalogue", "Call");
                } catch (Exception ex) {
                    ex.printStackTrace();
                }

                // The request carries the item's identity plus the fixed page name
                // "hm_b2bcatalogue" and the referrer from setData, so DeepLinkRouter.allocateCall
                // has everything it needs without reading this holder again.
                CallRequest callRequest = new CallRequest();
                callRequest.setContactInfo(data.getPhoneNumbers());
                callRequest.setTitle(data.getTitle());
                callRequest.setName(data.getName());
                callRequest.setDocId(data.getDocId());
                callRequest.setContractCode(data.getContractCode());
                // Only the product id is wrapped on its own. If it throws, the request is still
                // sent without it.
                try {
                    callRequest.setProductId(data.getProductId());
                } catch (Exception ignored) {}

                callRequest.setCategoryId(data.getCategoryId());
                callRequest.setCallSource(data.getCallSource());
                callRequest.setPageName("hm_b2bcatalogue");
                callRequest.setReferrer(referrer);
                DeepLinkRouter.getInstance().allocateCall(data.getCallAllocation(), callRequest, activity);

                // Lead tracking runs after allocateCall has been handed the request, and its
                // failures are ignored, so tracking can never block or undo the call.
                try {
                    LeadsTracker gTracker = LeadsTracker.getInstance();
                    try {
                        gTracker.setTrackingData(data.getTrackingData());
                    } catch (Exception ignored) {}
                    gTracker.trackLead("call", "hm_b2bcatalogue", data.getProductCode(), data.getCompanyId(), searchId, data.getDocId(),data.getTitle(),data.getCategoryName(),source,referrer, 0);
                } catch (Exception ignored) {
                }
            } else if (data.getPhoneNumbers() != null) {
                // Toll-free numbers are collected first, then contact, mobile and virtual numbers.
                // That order decides which entry is list.get(0) and which order the dialog shows.
                // For example, "a,,b" splits into "a", "" and "b"; the empty piece fails the trim
                // check, so two entries are added. Each entry stores its piece with setExtra and
                // records its source field in setRegion.
                if (data.getPhoneNumbers().getTollFreeNumbers() != null && data.getPhoneNumbers().getTollFreeNumbers().trim().length() > 0) {
                    final String[] tempArr = data.getPhoneNumbers().getTollFreeNumbers().split(",");
                    if (tempArr != null && tempArr.length > 0) {
                        for (String temp : tempArr) {
                            if (temp.trim().length() > 0) {
                                PhoneNumberData numberData = new PhoneNumberData();
                                numberData.setExtra(temp);
                                numberData.setRegion(PhoneNumberData.tollFreeType);
                                numberData.setName(data.getTitle());
                                numberData.setNumber(data.getName());
                                list.add(numberData);
                            }
                        }
                    }
                }

                // Contact numbers are handled the same way as toll-free ones but tagged with
                // PhoneNumberData.contactType.
                if (data.getPhoneNumbers().getContactNumbers() != null && data.getPhoneNumbers().getContactNumbers().trim().length() > 0) {
                    final String[] tempArr = data.getPhoneNumbers().getContactNumbers().split(",");
                    if (tempArr != null && tempArr.length > 0) {
                        for (String temp : tempArr) {
                            if (temp.trim().length() > 0) {
                                PhoneNumberData numberData = new PhoneNumberData();
                                numberData.setExtra(temp);
                                numberData.setRegion(PhoneNumberData.contactType);
                                numberData.setName(data.getTitle());
                                numberData.setNumber(data.getName());
                                list.add(numberData);
                            }
                        }
                    }
                }

                // Mobile numbers follow the same split, skip-blank and tag steps, tagged with
                // mobileType.
                if (data.getPhoneNumbers().getMobileNumbers() != null && data.getPhoneNumbers().getMobileNumbers().trim().length() > 0) {
                    final String[] tempArr = data.getPhoneNumbers().getMobileNumbers().split(",");
                    if (tempArr != null && tempArr.length > 0) {
                        for (String temp : tempArr) {
                            if (temp.trim().length() > 0) {
                                PhoneNumberData numberData = new PhoneNumberData();
                                numberData.setExtra(temp);
                                numberData.setRegion(PhoneNumberData.mobileType);
                                numberData.setName(data.getTitle());
                                numberData.setNumber(data.getName());
                                list.add(numberData);
                            }
                        }
                    }
                }

                // Virtual numbers come last. Their mobile-style tag vNumberType is what later
                // decides whether the single-number path logs "VN_Calls".
                if (data.getPhoneNumbers().getVirtualNumbers() != null && data.getPhoneNumbers().getVirtualNumbers().trim().length() > 0) {
                    final String[] tempArr = data.getPhoneNumbers().getVirtualNumbers().split(",");
                    if (tempArr != null && tempArr.length > 0) {
                        for (String temp : tempArr) {
                            if (temp.trim().length() > 0) {
                                PhoneNumberData numberData = new PhoneNumberData();
                                numberData.setExtra(temp);
                                numberData.setRegion(PhoneNumberData.vNumberType);
                                numberData.setName(data.getTitle());
                                numberData.setNumber(data.getName());
                                list.add(numberData);
                            }
                        }
                    }
                }

                // With exactly one number there is no choice to make, so the call is tracked,
                // logged and dialled straight away, without a dialog.
                if (list.size() == 1) {
                    try {
                        AnalyticsTracker.getInstance().trackEvent("hm_b2bcatalogue", "Call");
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }

                    try {
                        if (LeadsTracker.getInstance() != null) {
                            try {
                                LeadsTracker.getInstance().setTrackingData(data.getTrackingData());
                            } catch (Exception ignored) {}
                            LeadsTracker.getInstance().trackLead("call","hm_b2bcatalogue",data.getProductCode(),data.getCompanyId(),searchId,data.getDocId(),data.getTitle(),data.getCategoryName(),source,referrer,0);
                        }
                    } catch (Exception ignored) {
                    }

                    try {
                        // The analytics event name starts as "Non_VN_Calls" or "VN_Calls" and gets
                        // the current search text added. For example, a virtual number with the
                        // search text "pipes" gives "VN_Calls_pipes"; with blank search text it
                        // stays "VN_Calls". The same region test also sets calltype to "VN" or
                        // "Actual".
                        String eventName = "Non_VN_Calls";

                        if (list.get(0).getRegion().equals(PhoneNumberData.vNumberType)) {
                            eventName = "VN_Calls";
                        }

                        if (VectorApp.getInstance().getCurrentSearchText() != null && VectorApp.getInstance().getCurrentSearchText().trim().length() > 0) {
                            eventName += "_" + VectorApp.getInstance().getCurrentSearchText();
                        }
                        // LinkedHashMap keeps the insertion order event, referrer, ll, calltype,
                        // followed by whatever addCommonParams adds. The referrer key is left out
                        // entirely when the referrer is null or blank.
                        LinkedHashMap<String, String> map = new LinkedHashMap<>();
                        map.put("event", eventName);
                        if (referrer != null && referrer.trim().length() > 0)
                            map.put("referrer", referrer);

                        map.put("ll", "hm_b2bcatalogue");
                        if (list.get(0).getRegion().equals(PhoneNumberData.vNumberType)) {
                            map.put("calltype", "VN");
                        } else {
                            map.put("calltype", "Actual");
                        }
                        HomepageUtils.addCommonParams(map);

                        VectorApp.getInstance().logAnalyticsEvent(activity, map, eventName);
                    } catch (Exception ex) {
                    }

                    // The dial sits outside the analytics try blocks, so a failure while logging
                    // does not stop the number being called. It dials the string stored with
                    // setExtra for the single entry.
                    LeadsTracker.getInstance().callNumber(activity, list.get(0).getExtra());
                } else if (list.size() > 0) {
                    // The screen height and width in pixels are measured here only to pass them to
                    // showNumberListDialog.
                    DisplayMetrics displaymetrics = new DisplayMetrics();
                    activity.getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
                    final int height = displaymetrics.heightPixels;
                    final int width = displaymetrics.widthPixels;

                    try {
                        LeadsTracker gTracker = LeadsTracker.getInstance();
                        try {
                            gTracker.setTrackingData(data.getTrackingData());
                        } catch (Exception ignored) {}
                        // The lead for this case is recorded with the action "number_list" rather
                        // than "call", because the user has only been shown the list at this
                        // point.
                        gTracker.trackLead("number_list","hm_b2bcatalogue",data.getProductCode(),data.getCompanyId(),searchId,data.getDocId(),data.getTitle(),data.getCategoryName(),source,referrer,0);
                    } catch (Exception ignored) {
                    }

                    // The contract parameters are built with the action "call" and the page
                    // "pd_b2bcatalogue". If building them throws, newContractParams stays null and
                    // the dialog is still shown with null.
                    JSONObject newContractParams = null;
                    try {
                        LeadsTracker gTracker = LeadsTracker.getInstance();
                        gTracker.setTrackingData(data.getTrackingData());
                        newContractParams = gTracker.buildContractsParams("call","pd_b2bcatalogue",data.getProductCode(),data.getCompanyId(),searchId,data.getDocId(),data.getTitle(),data.getCategoryName(),source,referrer, 0);
                    } catch (Exception ignored) {
                    }

                    // The dialog receives the whole collected list in the order built above, along
                    // with the item title, the page tag "rsltpge" and the doc id.
                    DialogManager.getInstance().showNumberListDialog(activity, list, height, width, data.getTitle(), "rsltpge", data.getDocId(), null, newContractParams);
                }
            }
        }
    }

    /**
     * Decides which of the two buttons (call and best price) to show and what each says. The
     * checks, in order, are: whether showCall is "1", whether a phone numbers object exists,
     * whether toll-free, mobile or contact numbers are non-blank, and then whether verticalData
     * has entries or bestPriceText is set. Virtual numbers are not checked here. Every listener
     * captures this call's data and activity, so a later tap acts on the item bound most recently.
     */
    private void bindActionButtons(final ResultPageModel data, final Activity activity) {
        try {
            // Both buttons start hidden on every bind, so a reused row does not keep a button from
            // its previous item unless a branch below shows it again.
            callButtonLayout.setVisibility(View.GONE);
            bestPriceLayout.setVisibility(View.GONE);

            if (data.getShowCall() != null && data.getShowCall().equals("1")) {
                if (data.getPhoneNumbers() != null) {
                    // A null number string counts as blank.
                    if ((data.getPhoneNumbers().getTollFreeNumbers() != null && data.getPhoneNumbers().getTollFreeNumbers().trim().length() > 0) || (data.getPhoneNumbers().getMobileNumbers() != null && data.getPhoneNumbers().getMobileNumbers().trim().length() > 0) || (data.getPhoneNumbers().getContactNumbers() != null && data.getPhoneNumbers().getContactNumbers().trim().length() > 0)) {
                        callButtonLayout.setVisibility(View.VISIBLE);
                        // The call button title is replaced only when callText is non-blank.
                        // Otherwise actionTitle keeps whatever text it already has.
                        if (callText != null && callText.trim().length() > 0)
                            actionTitle.setText(callText);

                        // When the item has verticalData, the best price label comes from the
                        // first entry's button text. This takes precedence over the page-level
                        // bestPriceText checked in the next branch.
                        if (data.getVerticalData() != null && data.getVerticalData().size() > 0) {
                            actionLabel.setText(data.getVerticalData().get(0).getButton_text());
                            actionsLayout.setVisibility(View.VISIBLE);
                            callButtonLayout.setVisibility(View.VISIBLE);
                            bestPriceLayout.setVisibility(View.VISIBLE);

                            bestPriceLayout.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    try {
                                        onBestPriceClick(data, activity);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            });
                        } else if (bestPriceText != null && bestPriceText.trim().length() > 0) {
                            actionLabel.setText(bestPriceText);
                            actionsLayout.setVisibility(View.VISIBLE);
                            callButtonLayout.setVisibility(View.VISIBLE);
                            bestPriceLayout.setVisibility(View.VISIBLE);

                            bestPriceLayout.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    try {
                                        onBestPriceClick(data, activity);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            });
                        } else {
                            // With no best price label of any kind, only the call button stays.
                            // The best price listener is cleared so a hidden view keeps no
                            // reference to the previous item.
                            actionsLayout.setVisibility(View.VISIBLE);
                            callButtonLayout.setVisibility(View.VISIBLE);
                            bestPriceLayout.setVisibility(View.GONE);
                            bestPriceLayout.setOnClickListener(null);
                        }

                        // This single call listener covers all three branches above, because each
                        // of them leaves the call button visible.
                        callButtonLayout.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                handleCall(data, activity);
                            }
                        });
                    } else {
                        // Numbers exist but the three checked fields are blank. With both
                        // verticalData and bestPriceText, the call button is reused to show the
                        // vertical button text as its title. It still calls handleCall, which may
                        // find only virtual numbers.
                        if (data.getVerticalData() != null && data.getVerticalData().size() > 0) {
                            if (bestPriceText != null && bestPriceText.trim().length() > 0) {
                                actionTitle.setText(data.getVerticalData().get(0).getButton_text());
                                actionLabel.setText(bestPriceText);
                                actionsLayout.setVisibility(View.VISIBLE);
                                callButtonLayout.setVisibility(View.VISIBLE);
                                bestPriceLayout.setVisibility(View.VISIBLE);
                                bestPriceLayout.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        try {
                                            onBestPriceClick(data, activity);
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }
                                });

                                callButtonLayout.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        try {
                                            handleCall(data, activity);
                                        } catch (Exception e) {
                                        }
                                    }
                                });
                            } else {
                                // With verticalData but no bestPriceText, only the best price
                                // button is shown, labelled with the first vertical entry's button
                                // text.
                                actionLabel.setText(data.getVerticalData().get(0).getButton_text());
                                actionsLayout.setVisibility(View.VISIBLE);
                                callButtonLayout.setVisibility(View.GONE);
                                bestPriceLayout.setVisibility(View.VISIBLE);
                                bestPriceLayout.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        try {
                                            onBestPriceClick(data, activity);
                                        } catch (Exception e) {
                                            try {
                                                e.printStackTrace();
                                            } catch (Exception ex) {
                                            }
                                        }
                                    }
                                });
                            }
                        } else if (bestPriceText != null && bestPriceText.trim().length() > 0) {
                            // With only bestPriceText, the best price button shows it and the call
                            // button stays hidden.
                            actionLabel.setText(bestPriceText);
                            actionsLayout.setVisibility(View.VISIBLE);
                            callButtonLayout.setVisibility(View.GONE);
                            bestPriceLayout.setVisibility(View.VISIBLE);
                            bestPriceLayout.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    try {
                                        onBestPriceClick(data, activity);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            });
                        }
                    }
                } else {
                    // No phone numbers object at all. The layouts mirror the branch above, and a
                    // tap on a visible call button still goes to handleCall, which returns early
                    // because the numbers are null.
                    if (data.getVerticalData() != null && data.getVerticalData().size() > 0) {
                        if (bestPriceText != null && bestPriceText.trim().length() > 0) {
                            actionTitle.setText(data.getVerticalData().get(0).getButton_text());
                            actionLabel.setText(bestPriceText);
                            actionsLayout.setVisibility(View.VISIBLE);
                            callButtonLayout.setVisibility(View.VISIBLE);
                            bestPriceLayout.setVisibility(View.VISIBLE);
                            bestPriceLayout.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    try {
                                        onBestPriceClick(data, activity);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            });

                            callButtonLayout.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    try {
                                        handleCall(data, activity);
                                    } catch (Exception e) {
                                    }
                                }
                            });
                        } else {
                            // Only the best price button is shown here.
                            actionLabel.setText(data.getVerticalData().get(0).getButton_text());
                            actionsLayout.setVisibility(View.VISIBLE);
                            callButtonLayout.setVisibility(View.GONE);
                            bestPriceLayout.setVisibility(View.VISIBLE);
                            bestPriceLayout.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    try {
                                        onBestPriceClick(data, activity);
                                    } catch (Exception e) {
                                        try {
                                            e.printStackTrace();
                                        } catch (Exception ex) {
                                        }
                                    }
                                }
                            });
                        }
                    } else if (bestPriceText != null && bestPriceText.trim().length() > 0) {
                        actionLabel.setText(bestPriceText);
                        actionsLayout.setVisibility(View.VISIBLE);
                        callButtonLayout.setVisibility(View.GONE);
                        bestPriceLayout.setVisibility(View.VISIBLE);
                        bestPriceLayout.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                try {
                                    onBestPriceClick(data, activity);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        });
                    } else {
                        // With nothing to show, the whole action row is hidden.
                        actionsLayout.setVisibility(View.GONE);
                    }
                }
            } else {
                // showCall is missing or not "1". The best price logic is the same as in the
                // branches above, but calls are never started from this branch.
                if (data.getVerticalData() != null && data.getVerticalData().size() > 0) {
                    if (bestPriceText != null && bestPriceText.trim().length() > 0) {
                        actionTitle.setText(data.getVerticalData().get(0).getButton_text());
                        actionLabel.setText(bestPriceText);
                        actionsLayout.setVisibility(View.VISIBLE);
                        callButtonLayout.setVisibility(View.VISIBLE);
                        bestPriceLayout.setVisibility(View.VISIBLE);
                        bestPriceLayout.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                try {
                                    onBestPriceClick(data, activity);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        });

                        // The call button gets a listener with an empty body, so it is visible but
                        // does nothing when tapped. This also replaces any handleCall listener
                        // left from an earlier binding.
                        callButtonLayout.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                            }
                        });
                    } else {
                        actionLabel.setText(data.getVerticalData().get(0).getButton_text());
                        actionsLayout.setVisibility(View.VISIBLE);
                        callButtonLayout.setVisibility(View.GONE);
                        bestPriceLayout.setVisibility(View.VISIBLE);
                        bestPriceLayout.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                try {
                                    onBestPriceClick(data, activity);
                                } catch (Exception e) {
                                    try {
                                        e.printStackTrace();
                                    } catch (Exception ex) {
                                    }
                                }
                            }
                        });
                    }
                } else if (bestPriceText != null && bestPriceText.trim().length() > 0) {
                    // With only bestPriceText, the best price button shows it and the call
                    // button stays hidden.
                    actionLabel.setText(bestPriceText);
                    actionsLayout.setVisibility(View.VISIBLE);
                    callButtonLayout.setVisibility(View.GONE);
                    bestPriceLayout.setVisibility(View.VISIBLE);
                    bestPriceLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            try {
                                onBestPriceClick(data, activity);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });
                }
            }
        } catch (Exception e) {
        }
    }

    /**
     * Builds the description from two HTML fragments. Node1 is drawn at 13 density-scaled pixels
     * in newtext444444 with FontIndexSpan(3). Node2, if non-blank, follows at 11 density-scaled
     * pixels in newTextBlue with FontIndexSpan(1). For example, at density 2.0 the sizes are 26
     * and 22 pixels. If there is no node1, the plain descriptionText is used; if there is neither,
     * the view is hidden.
     */
    private void bindDescription(final ResultPageModel data, final Activity activity) {
        try {
            SpannableStringBuilder textBuilder = new SpannableStringBuilder();

            if (data.getLineFiveObject() != null && data.getLineFiveObject().getNode1().trim().length() > 0) {
                // The trailing space separates node1 from node2 after the two are joined.
                // Html.fromHtml turns markup in the text into spans before the size, font and
                // colour spans are applied over the whole length.
                Spannable name1 = new SpannableString(Html.fromHtml(data.getLineFiveObject().getNode1() + " "));
                int textSizePixels = (int) (13 * VectorApp.getInstance().getResources().getDisplayMetrics().density);
                name1.setSpan(new AbsoluteSizeSpan(textSizePixels), 0, name1.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                name1.setSpan(new FontIndexSpan(3), 0, name1.length(), 0);
                name1.setSpan(new ForegroundColorSpan(ContextCompat.getColor(activity, R.color.newtext444444)), 0, name1.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                textBuilder.append(name1);

                if (data.getLineFiveObject().getNode2() != null && data.getLineFiveObject().getNode2().trim().length() > 0) {
                    Spannable someTagWithAttrs = new SpannableString(Html.fromHtml("" + data.getLineFiveObject().getNode2()));
                    int textSizePixels1 = (int) (11 * VectorApp.getInstance().getResources().getDisplayMetrics().density);
                    someTagWithAttrs.setSpan(new AbsoluteSizeSpan(textSizePixels1), 0, someTagWithAttrs.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    someTagWithAttrs.setSpan(new FontIndexSpan(1), 0, someTagWithAttrs.length(), 0);
                    someTagWithAttrs.setSpan(new ForegroundColorSpan(ContextCompat.getColor(activity, R.color.newTextBlue)), 0, someTagWithAttrs.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    textBuilder.append(someTagWithAttrs);
                }

                // LinkMovementMethod lets link spans produced by Html.fromHtml respond to taps
                // inside the text view.
                descriptionView.setMovementMethod(LinkMovementMethod.getInstance());
                if (textBuilder.toString().trim().length() > 0) {
                    descriptionView.setText(textBuilder, TextView.BufferType.SPANNABLE);
                    descriptionView.setVisibility(View.VISIBLE);
                } else {
                    descriptionView.setVisibility(View.GONE);
                }

                descriptionView.setText(textBuilder, TextView.BufferType.SPANNABLE);
            } else if (data.getDescriptionText() != null && data.getDescriptionText().trim().length() > 0) {
                descriptionView.setText(data.getDescriptionText(), TextView.BufferType.SPANNABLE);
                descriptionView.setVisibility(View.VISIBLE);
            } else {
                descriptionView.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            // Any failure while building the description, for example node1 being null, hides the
            // view rather than leaving the previous item's text on screen.
            e.printStackTrace();
            descriptionView.setVisibility(View.GONE);
        }
    }

    /**
     * Builds the price line used when noPrice is not "1". It is made of the price, an optional
     * unit text and an optional struck-through MRP. Each part has its own size, font and colour
     * spans, and tapping the view opens the product through openProduct. Any exception leaves
     * priceView as it was and sets no new listener.
     */
    private void bindPriceLine(final ResultPageModel data, final Activity activity) {
        try {
            SpannableStringBuilder builder = new SpannableStringBuilder();
            Spannable s = new SpannableString(
                    Html.fromHtml(
                            data.getPriceInfo()
                                    .getPrice()
                                    + " "
                    )
            );

            // The price size is the server value parsed as an integer and multiplied by the screen
            // density. For example, "18" at density 3.0 gives 54 pixels. A blank value uses 16,
            // and a value that does not parse throws NumberFormatException, which the catch also
            // turns into 16.
            try {
                if (data.getPriceInfo().getPriceTextSize() != null
                        && data.getPriceInfo().getPriceTextSize().trim().length() > 0) {
                    int px = (int) ((Integer.parseInt(data.getPriceInfo().getPriceTextSize())) * VectorApp
                            .getInstance().getResources().getDisplayMetrics().density);
                    s.setSpan(new AbsoluteSizeSpan(px), 0, s.length(),
                            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                } else {
                    int px = (int) ((16) * VectorApp.getInstance().getResources()
                            .getDisplayMetrics().density);
                    s.setSpan(new AbsoluteSizeSpan(px), 0, s.length(),
                            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            } catch (Exception e) {
                int px = (int) ((16) * VectorApp.getInstance().getResources()
                        .getDisplayMetrics().density);
                s.setSpan(new AbsoluteSizeSpan(px), 0, s.length(),
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            s.setSpan(new FontIndexSpan(3), 0, s.length(), 0);
            int newTextGreen = R.color.newTextGreen;
            s.setSpan(new ForegroundColorSpan(ContextCompat.getColor(activity,
                            newTextGreen)), 0, s.length(),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            builder.append(s);

            // The unit text follows the price directly; the price already ends with a space. Its
            // size comes from unitTextSize in the same way, with 14 as the default for both the
            // blank and the unparsable case.
            if (data.getPriceInfo().getUnitText() != null && data.getPriceInfo().getUnitText().trim().length() > 0) {

                Spannable someTagWithAttrs = new SpannableString(
                        Html.fromHtml(
                                ""
                                        + data.getPriceInfo().getUnitText()
                        )
                );
                try {
                    if (data.getPriceInfo().getUnitTextSize() != null
                            && data.getPriceInfo().getUnitTextSize().trim().length() > 0) {
                        int px = (int) ((Integer.parseInt(data.getPriceInfo().getUnitTextSize())) * VectorApp
                                .getInstance().getResources().getDisplayMetrics().density);
                        someTagWithAttrs.setSpan(new AbsoluteSizeSpan(px), 0,
                                someTagWithAttrs.length(),
                                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                    } else {
                        int px = (int) ((14) * VectorApp.getInstance().getResources()
                                .getDisplayMetrics().density);
                        someTagWithAttrs.setSpan(new AbsoluteSizeSpan(px), 0,
                                someTagWithAttrs.length(),
                                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }

                } catch (Exception e) {
                    int px = (int) ((14) * VectorApp.getInstance().getResources()
                            .getDisplayMetrics().density);
                    someTagWithAttrs.setSpan(new AbsoluteSizeSpan(px), 0,
                            someTagWithAttrs.length(),
                            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }

                someTagWithAttrs.setSpan(new FontIndexSpan(1), 0,
                        someTagWithAttrs.length(), 0);
                int newTextBlue = R.color.newTextBlue;
                someTagWithAttrs
                        .setSpan(new ForegroundColorSpan(ContextCompat
                                        .getColor(activity, newTextBlue)), 0,
                                someTagWithAttrs.length(),
                                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                builder.append(someTagWithAttrs);
            }

            // The MRP is added after two spaces as a struck-through, 13-scale, grey (#717171)
            // span. It has its own try, so a failure here still leaves the price and unit shown.
            try {
                if (data.getMrp() != null
                        && data.getMrp().trim().length() > 0) {
                    Spannable mrp = new SpannableString(data.getMrp());
                    mrp.setSpan(new StrikethroughSpan(), 0, mrp.length(),
                            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                    int px = (int) ((13) * VectorApp.getInstance().getResources()
                            .getDisplayMetrics().density);
                    mrp.setSpan(new AbsoluteSizeSpan(px), 0, mrp.length(),
                            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    mrp.setSpan(new FontIndexSpan(1), 0, mrp.length(), 0);
                    mrp.setSpan(new ForegroundColorSpan(Color
                                    .parseColor("#717171")), 0, mrp.length(),
                            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                    builder.append("  ");
                    builder.append(mrp);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            // The text is set only after all parts are appended, so the view never shows a
            // half-built line.
            priceView.setMovementMethod(LinkMovementMethod.getInstance());
            priceView.setText(builder, TextView.BufferType.SPANNABLE);

            priceView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        openProduct(activity, data);
                    } catch (Exception e) {
                    }
                }
            });
        } catch (Exception e) {
        }
    }

    /**
     * Chooses between two layouts for the price. When noPrice is "1" (in any case), the view shows
     * the unit text in newBlackTextNew plus the optional MRP instead of a price, and a tap goes to
     * the best price link if there is one, or to the product page otherwise. Any other noPrice
     * value, including null, is passed on to bindPriceLine.
     */
    private void bindPrice(final ResultPageModel data, final Activity activity) {
        String top = "no pirce 2 -===== " + data.getNoPrice();
        if ("1".equalsIgnoreCase(data.getNoPrice())) {
            try {
                SpannableStringBuilder builder = new SpannableStringBuilder();
                Spannable s = new SpannableString(
                        Html.fromHtml(
                                data.getPriceInfo().getUnitText()
                                        + " "
                        )
                );

                // The unit size is resolved as in bindPriceLine: the parsed unitTextSize times the
                // density, or 14 when the value is blank or unparsable.
                try {
                    if (data.getPriceInfo().getUnitTextSize() != null
                            && data.getPriceInfo().getUnitTextSize().trim().length() > 0) {
                        int px = (int) ((Integer.parseInt(data.getPriceInfo().getUnitTextSize())) * VectorApp
                                .getInstance().getResources().getDisplayMetrics().density);
                        s.setSpan(new AbsoluteSizeSpan(px), 0, s.length(),
                                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    } else {
                        int px = (int) ((14) * VectorApp.getInstance().getResources()
                                .getDisplayMetrics().density);
                        s.setSpan(new AbsoluteSizeSpan(px), 0, s.length(),
                                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }
                } catch (Exception e) {
                    int px = (int) ((14) * VectorApp.getInstance().getResources()
                            .getDisplayMetrics().density);
                    s.setSpan(new AbsoluteSizeSpan(px), 0, s.length(),
                            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }

                s.setSpan(new FontIndexSpan(1), 0, s.length(), 0);

                int newBlackText = R.color.newBlackTextNew;
                s.setSpan(new ForegroundColorSpan(ContextCompat.getColor(
                                activity, newBlackText)), 0, s.length(),
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                builder.append(s);

                // The struck-through MRP is built exactly as in bindPriceLine, so both price
                // layouts show it the same way.
                if (data.getMrp() != null
                        && data.getMrp().trim().length() > 0) {
                    Spannable mrp = new SpannableString(data.getMrp());
                    mrp.setSpan(new StrikethroughSpan(), 0, mrp.length(),
                            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                    int px = (int) ((13) * VectorApp.getInstance().getResources()
                            .getDisplayMetrics().density);
                    mrp.setSpan(new AbsoluteSizeSpan(px), 0, mrp.length(),
                            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    mrp.setSpan(new FontIndexSpan(1), 0, mrp.length(), 0);
                    mrp.setSpan(new ForegroundColorSpan(Color
                                    .parseColor("#717171")), 0, mrp.length(),
                            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                    builder.append("  ");
                    builder.append(mrp);
                }
                priceView.setMovementMethod(LinkMovementMethod.getInstance());
                priceView.setText(builder, TextView.BufferType.SPANNABLE);
                priceView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {
                            // A non-blank best price link sends the tap to onBestPriceClick and
                            // records "Get Best Price" under "prsltpge". A blank or null link
                            // opens the product instead.
                            if (data.getBestPriceLink() != null && data.getBestPriceLink().trim().length() > 0) {
                                try {
                                    AnalyticsTracker.getInstance().trackEvent("prsltpge", "Get Best Price");
                                } catch (Exception e) {
                                    try {
                                        e.printStackTrace();
                                    } catch (Exception ex) {
                                    }
                                }

                                try {
                                    onBestPriceClick(data, activity);
                                } catch (Exception e) {
                                    try {
                                        e.printStackTrace();
                                    } catch (Exception ex) {
                                    }
                                }
                            } else {
                                openProduct(activity, data);
                            }
                        } catch (Exception e) {
                        }
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            bindPriceLine(data, activity);
        }
    }

    /**
     * Shows at most two specs. A single spec fills specView1 and hides specView2; two or more fill
     * both, and any later specs are ignored. Each line is the HTML display name plus ":  " in
     * FontIndexSpan(3), followed by the value in FontIndexSpan(1) when the value is non-blank. A
     * null or empty list, or any exception, hides both lines.
     */
    private void bindSpecs(final ResultPageModel data, final Activity activity) {
        try {
            if (data.getSpecs() != null
                    && data.getSpecs().size() > 0) {
                if (data.getSpecs().size() == 1) {
                    specView1.setVisibility(View.VISIBLE);
                    specView2.setVisibility(View.GONE);

                    SpannableStringBuilder textBuilder = new SpannableStringBuilder();
                    Spannable name = new SpannableString(Html.fromHtml(data.getSpecs().get(0).getDisplayName() + ":  "));
                    name.setSpan(new FontIndexSpan(3), 0, name.length(), 0);
                    name.setSpan(new ForegroundColorSpan(ContextCompat.getColor(activity, R.color.newtext444444)), 0, name.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    textBuilder.append(name);
                    if (data.getSpecs().get(0).getDisplayValue() != null && data.getSpecs().get(0).getDisplayValue().trim().length() > 0) {
                        Spannable value = new SpannableString(Html.fromHtml(data.getSpecs().get(0).getDisplayValue() + " "));
                        value.setSpan(new FontIndexSpan(1), 0, value.length(), 0);
                        value.setSpan(new ForegroundColorSpan(ContextCompat.getColor(activity, R.color.newtext444444)), 0, value.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        textBuilder.append(value);
                    }

                    specView1.setMovementMethod(LinkMovementMethod.getInstance());
                    specView1.setText(textBuilder, TextView.BufferType.SPANNABLE);
                } else {
                    // From here the first spec is built exactly as in the single-spec branch. Only
                    // the second line is extra.
                    specView1.setVisibility(View.VISIBLE);
                    specView2.setVisibility(View.VISIBLE);

                    SpannableStringBuilder textBuilder = new SpannableStringBuilder();
                    Spannable name = new SpannableString(Html.fromHtml(data.getSpecs().get(0).getDisplayName() + ":  "));
                    name.setSpan(new FontIndexSpan(3), 0, name.length(), 0);
                    name.setSpan(new ForegroundColorSpan(ContextCompat.getColor(activity, R.color.newtext444444)), 0, name.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    textBuilder.append(name);
                    if (data.getSpecs().get(0).getDisplayValue() != null && data.getSpecs().get(0).getDisplayValue().trim().length() > 0) {
                        Spannable value = new SpannableString(Html.fromHtml(data.getSpecs().get(0).getDisplayValue() + " "));
                        value.setSpan(new FontIndexSpan(1), 0, value.length(), 0);
                        value.setSpan(new ForegroundColorSpan(ContextCompat.getColor(activity, R.color.newtext444444)), 0, value.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        textBuilder.append(value);
                    }
                    specView1.setMovementMethod(LinkMovementMethod.getInstance());
                    specView1.setText(textBuilder, TextView.BufferType.SPANNABLE);

                    SpannableStringBuilder textBuilder2 = new SpannableStringBuilder();
                    Spannable name2 = new SpannableString(Html.fromHtml(data.getSpecs().get(1).getDisplayName() + ":  "));
                    name2.setSpan(new FontIndexSpan(3), 0, name2.length(), 0);
                    name2.setSpan(new ForegroundColorSpan(ContextCompat.getColor(activity, R.color.newtext444444)), 0, name2.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    textBuilder2.append(name2);
                    if (data.getSpecs().get(1).getDisplayValue() != null && data.getSpecs().get(1).getDisplayValue().trim().length() > 0) {
                        Spannable value = new SpannableString(Html.fromHtml(data.getSpecs().get(1).getDisplayValue() + " "));
                        value.setSpan(new FontIndexSpan(1), 0, value.length(), 0);
                        value.setSpan(new ForegroundColorSpan(ContextCompat.getColor(activity, R.color.newtext444444)), 0, value.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        textBuilder2.append(value);
                    }
                    specView2.setMovementMethod(LinkMovementMethod.getInstance());
                    specView2.setText(textBuilder2, TextView.BufferType.SPANNABLE);
                }
            } else {
                specView1.setVisibility(View.GONE);
                specView2.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            specView1.setVisibility(View.GONE);
            specView2.setVisibility(View.GONE);
        }
    }

    /**
     * Binds one item to the row. The page-level labels come first, then the image, text, price,
     * description, badge icons, action buttons and specs, and finally the row click. isAuto set to
     * true forces the plain image branch even when the item has video info. Each step has its own
     * try, so a failure in one leaves the later steps running, except for the unguarded reads that
     * reach the outer catch.
     */
    public void bind(final Activity a, final ResultPageModel b, boolean isAuto, JSONObject resultObj) {
        try {
            // The four labels are read from resultObj's "results" object, with empty strings as
            // defaults. If "results" is missing, optJSONObject returns null, the call on it
            // throws, and the catch leaves the values from the previous bind in place.
            if (resultObj != null && resultObj.length() > 0) {
                callText = resultObj.optJSONObject("results").optString("calltext", "");
                bestPriceText = resultObj.optJSONObject("results").optString("bdtextdata", "");
                newDesign = resultObj.optJSONObject("results").optString("newbddesign", "");
                nationalCatId = resultObj.optJSONObject("results").optString("national_catid", "");

                String designValue = " calltext==" + callText + " bestpricetext==" + bestPriceText + " newDesign==" + newDesign + " ncatId==" + nationalCatId;
            }
        } catch (Exception e) {
            String designValue = " calltext==" + e.getMessage();
        }

        try {
            try {
                activity = a;
                searchResult = b;
                // The video thumbnail branch runs only for items with video info that are not
                // bound with isAuto. Otherwise the plain image branch runs and also clears
                // videoUri.
                if (b.getVideoInfo() != null && !isAuto) {
                    int width = VectorApp.getInstance().getResources().getDisplayMetrics().widthPixels;
                    if (resizeEnabled) {
                        // The image width is the screen width minus 40 density-scaled pixels,
                        // halved. For example, 1080 pixels at density 3.0 gives (1080 - 120) / 2 =
                        // 480.
                        width = (int) (width - (40 * VectorApp.getInstance().getResources().getDisplayMetrics().density));
                        width = width / 2;
                        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) thumbnail.getLayoutParams();
                        params.width = width;

                        // aspect ratio is given as "width:height"
                        if (b.getVideoInfo() != null && b.getVideoInfo().getAspectRatio() != null && b.getVideoInfo().getAspectRatio().contains(":")) {
                            String[] ar = b.getVideoInfo().getAspectRatio().split(":");
                            // The height is the width divided by width-over-height. For "16:9"
                            // that is 480 / 1.777… ≈ 270. Without a colon the image is square. A
                            // part that is not a number throws NumberFormatException, which skips
                            // the rest of this block, including the Glide load.
                            float aspectRatio = Float.parseFloat(ar[0]) / Float.parseFloat(ar[1]);
                            float fHeight = (float) width / aspectRatio;
                            params.height = (int) fHeight;
                        } else {
                            params.height = width;
                        }

                        thumbnail.setLayoutParams(params);
                    }

                    // Glide is given the application instance rather than the activity, so this
                    // request follows the application's lifetime instead of the screen's.
                    DrawableRequestBuilder<String> thumbnailRequest = Glide
                            .with(VectorApp.getInstance())
                            .load(b.getVideoInfo().getThumbnail());

                    thumbnailRequest.fitCenter();
                    thumbnailRequest.dontAnimate();
                    thumbnailRequest.placeholder(R.drawable.img_place);
                    thumbnailRequest.diskCacheStrategy(DiskCacheStrategy.ALL);
                    thumbnailRequest.into(thumbnail);
                } else {
                    // This clears any Uri left by an earlier setData, so startPlayback does not
                    // autoplay a video for an item without one. A setData call made after bind
                    // sets it again.
                    videoUri = null;
                    int width = VectorApp.getInstance().getResources().getDisplayMetrics().widthPixels;
                    if (resizeEnabled) {
                        width = (int) (width - (40 * VectorApp.getInstance().getResources().getDisplayMetrics().density));
                        width = width / 2;
                        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) thumbnail.getLayoutParams();
                        params.width = width;
                        // Images without video are always drawn square at the computed width.
                        params.height = width;
                        thumbnail.setLayoutParams(params);
                    }

                    DrawableRequestBuilder<String> thumbnailRequest = Glide
                            .with(VectorApp.getInstance())
                            .load(b.getImageUrl());

                    thumbnailRequest.fitCenter();
                    thumbnailRequest.centerCrop();
                    thumbnailRequest.placeholder(R.drawable.img_place);
                    thumbnailRequest.diskCacheStrategy(DiskCacheStrategy.ALL);
                    thumbnailRequest.into(thumbnail);
                }
            } catch (Exception e) {
            }

            nameView.setText(b.getName());

            // The brand line is hidden when the brand is null or empty. Unlike other checks in
            // this class it does not trim, so a whitespace-only brand is still shown.
            if (b.getBrand() != null && b.getBrand().length() > 0) {
                subtitleView.setVisibility(View.VISIBLE);
                subtitleView.setText(b.getBrand());
            } else {
                subtitleView.setVisibility(View.GONE);
            }

            try {
                // bindPrice runs only when price info exists. The view is made visible after
                // filling, and hidden otherwise so a reused row does not show the previous item's
                // price.
                if (b.getPriceInfo() != null) {
                    bindPrice(b, a);
                    priceView.setVisibility(View.VISIBLE);
                } else {
                    priceView.setVisibility(View.GONE);
                }
            } catch (Exception e) {
            }

            try {
                bindDescription(b, a);
            } catch (Exception e) {
            }

            // The badge row is hidden first and made visible again when either the offer icon or
            // the other icon is requested. Each icon hides its own ImageView when its URL is
            // blank.
            badgeContainer.setVisibility(View.GONE);
            if (b.getPriceInfo() != null && b.getPriceInfo().getOfferIconUrl() != null && b.getPriceInfo().getOfferIconUrl().trim().length() > 0) {
                try {
                    badgeIcon.setVisibility(View.VISIBLE);
                    DrawableRequestBuilder<String> thumbnailRequest = Glide
                            .with(VectorApp.getInstance())
                            .load(b.getPriceInfo().getOfferIconUrl());
                    thumbnailRequest.dontAnimate();
                    thumbnailRequest.diskCacheStrategy(DiskCacheStrategy.ALL);
                    thumbnailRequest.into(badgeIcon);
                    badgeContainer.setVisibility(View.VISIBLE);
                } catch (Exception e) {
                }
            } else {
                badgeIcon.setVisibility(View.GONE);
            }

            // This icon shares badgeContainer with the offer badge, so the row appears if either
            // URL is non-blank.
            if (b.getPriceInfo() != null && b.getPriceInfo().getIconUrl() != null && b.getPriceInfo().getIconUrl().trim().length() > 0) {
                try {
                    iconView.setVisibility(View.VISIBLE);
                    DrawableRequestBuilder<String> thumbnailRequest = Glide
                            .with(VectorApp.getInstance())
                            .load(b.getPriceInfo().getIconUrl());
                    thumbnailRequest.dontAnimate();
                    thumbnailRequest.diskCacheStrategy(DiskCacheStrategy.ALL);
                    thumbnailRequest.into(iconView);
                    badgeContainer.setVisibility(View.VISIBLE);
                } catch (Exception e) {
                }
            } else {
                iconView.setVisibility(View.GONE);
            }

            try {
                // Action buttons are bound after price and description. They read callText and
                // bestPriceText, which the start of this method has just refreshed.
                bindActionButtons(b, a);
            } catch (Exception e) {
            }

            bindSpecs(b, a);

            // The row click first notifies the video callback, if setData has set one, and then
            // opens the product. Both steps run inside one try.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        if (listener != null)
                            listener.onItemClicked();

                        openProduct(a, b);
                    } catch (Exception e) {
                    }
                }
            });
        } catch (Exception e) {
        }
    }

    /**
     * Shows the image again over the player. Used when the player stops or pauses while
     * overlayPending is set.
     */
    private void showThumbnail() {
        try {
            thumbnail.setVisibility(View.VISIBLE);
        } catch (Exception ignored) {}
    }

    /**
     * Fades the player view to full opacity over 600 ms while the image plays the fade_out
     * animation. The image is set to GONE only when that animation ends, so it covers the player
     * until the fade is complete. setListener(null) stops a listener left on the view's animator
     * from firing.
     */
    private void fadeInPlayer(){
        try {
            playerView.animate().alpha(1f).setDuration(600).setListener(null);
            Animation anim= AnimationUtils.loadAnimation(activity, R.anim.fade_out);
            anim.setAnimationListener(new Animation.AnimationListener(){

                @Override
                public void onAnimationStart(Animation animation) {}
                @Override
                public void onAnimationRepeat(Animation animation) {}
                @Override
                public void onAnimationEnd(Animation animation) {
                    thumbnail.setVisibility(View.GONE);
                }

            });
            thumbnail.startAnimation(anim);
        } catch (Exception ignored) {}
    }

    private final com.velrevan.search.social.PlayerEventListener playerListener =
            new com.velrevan.search.social.PlayerEventListener() {
                @Override
                public void onRenderedFirstFrame() {}
                @Override
                public void onShuffleModeEnabledChanged(boolean value) {}
                @Override
                public void onMetadata(Metadata metadata) {}
                @Override
                public void onCues(List<Cue> cues) {}
                @Override
                public void onVideoSizeChanged(int width, int height, int unappliedRotation, float pixelWidthHeightRatio) {}
                @Override
                public void onSeekProcessed() {}
                @Override
                public void onLoadingChanged(boolean isLoading) {}
                @Override
                public void onPositionDiscontinuity(int repeatMode) {}
                @Override
                public void onPlaybackParametersChanged(PlaybackParameters error) {}
                @Override
                public void onRepeatModeChanged(int i) {}
                @Override
                public void onTracksChanged(TrackGroupArray trackGroups, TrackSelectionArray trackSelections) {}
                @Override
                public void onTimelineChanged(Timeline timeline, Object manifest, int reason) {}
                @Override
                public void onPlayerError(ExoPlaybackException playbackError) {}

                // Reacts to the playbackState value and playWhenReady. State 4 brings back the
                // play button and, with the overlay, the image. State 3 mutes the player, shows
                // the player view and then either lets playback continue or stops it. State 2 only
                // mutes. Other values are ignored.
                @Override
                public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
                    if (playbackState == Player.STATE_ENDED) {
                        try {
                            playButton.setVisibility(View.VISIBLE);
                            if (overlayPending) {
                                showThumbnail();
                            }
                        } catch (Exception ignored) {}
                    } else if (playbackState == Player.STATE_READY) {
                        // Volume is set to 0 through a cast to VideoPlayer2. If the player is not
                        // that type, the cast fails quietly and playback continues with its
                        // current volume.
                        VideoPlayer2 player1 = null;
                        try {
                            player1 = (VideoPlayer2) playerView.getPlayer();
                            player1.setVolume(0);
                        } catch (Exception e) {}
                        playerView.setVisibility(View.VISIBLE);

                        // True only when a callback exists and it does not report playback as
                        // disabled. Playback then also needs autoplay enabled or a user tap.
                        boolean networkStatus = (listener != null && !listener.isPlaybackDisabled());

                        if (networkStatus && (AnalyticsTracker.getInstance().isAutoPlayEnabled() || userStarted)) {
                            // When playback goes on, ShareManager and the callback are told which
                            // position started, the play button is hidden, and the image fades
                            // away if the overlay is enabled.
                            if (playWhenReady) {
                                ShareManager.getInstance().onVideoPlaybackStarted(activity);
                                if (listener != null) {
                                    try {
                                        listener.onVideoStarted(position);
                                    } catch (Exception e) {}
                                }
                                playButton.setVisibility(View.GONE);
                                if (overlayPending) {
                                    fadeInPlayer();
                                }
                            } else {
                                // When the player is ready but not set to play,
                                // setPlayWhenReady(false) is called on it and the play button is
                                // offered, so the user can start it by hand.
                                playerView.getPlayer().setPlayWhenReady(false);
                                playButton.setVisibility(View.VISIBLE);
                                if (overlayPending) {
                                    showThumbnail();
                                }
                            }
                        } else {
                            // When playback is not allowed here, the row handles it the same way as
                            // a paused player: setPlayWhenReady(false), the play button, and the
                            // image if the overlay is enabled.
                            playerView.getPlayer().setPlayWhenReady(false);
                            playButton.setVisibility(View.VISIBLE);
                            if (overlayPending) {
                                showThumbnail();
                            }
                        }
                    } else if (playbackState == Player.STATE_BUFFERING) {
                        VideoPlayer2 player1 = null;
                        try {
                            player1 = (VideoPlayer2) playerView.getPlayer();
                            player1.setVolume(0);
                        } catch (Exception e) {}
                    }
                }
            };

    // ===== Playable interface =====
    @NonNull @Override public View getPlayerView() { return playerView; }
    /**
     * A row counts as mostly visible when at least 70% of it is visible inside its parent. For
     * example, a ratio of 0.69 is rejected and 0.70 is accepted.
     */
    @Override public boolean isMostlyVisible() {
        return ViewUtils.getVisibleRatio(this, itemView.getParent()) >= 0.70;
    }
    @Override public void startPlayback(@NonNull final Container container, @NonNull PlaybackInfo info) {
        // Because && binds tighter than ||, this branch runs when userStarted is true, or when a
        // Uri exists and autoplay is enabled. The player and its listener are created once and
        // reused for each prepare until release.
        if (videoUri != null && AnalyticsTracker.getInstance().isAutoPlayEnabled() || userStarted) {
            playerView.setVisibility(View.VISIBLE);

            if (playbackController == null) {
                playbackController = new VideoPlayer(this, videoUri);
                playbackController.addListener(playerListener);
            }
            playbackController.attach(container, info);
        } else {
            // Otherwise the player view is hidden and a play button is offered. Setting this
            // listener replaces the one setData installed, so the "view_video" lead from that
            // listener is not recorded for taps made through this one.
            playerView.setVisibility(View.GONE);
            playButton.setVisibility(View.VISIBLE);
            try {
                playButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        try {
                            // Both branches set userStarted to true and hide the button. When the
                            // player view is hidden or has no player, container.refreshPlayers()
                            // is called first, so a later startPlayback takes the playback branch.
                            if (playerView != null && playerView.getVisibility() == View.VISIBLE && playerView.getPlayer() != null) {
                                playButton.setVisibility(View.GONE);
                                userStarted = true;
                                listener.onPlayRequested(position);
                            } else {
                                playButton.setVisibility(View.GONE);
                                userStarted = true;
                                container.refreshPlayers();
                                listener.onPlayRequested(position);
                            }
                        } catch (Exception ignored) {}
                    }
                });
            } catch (Exception ignored) {}
        }
    }

    /**
     * Returns the adapter position, which can be RecyclerView.NO_POSITION while the row is not
     * attached to the adapter.
     */
    @Override public int getPlayerIndex() { return getAdapterPosition(); }
    /**
     * With no player, a new default PlaybackInfo is returned rather than null, so callers can
     * always read the state.
     */
    @NonNull @Override public PlaybackInfo getPlaybackState() {
        return playbackController != null ? playbackController.getPlaybackInfo() : new PlaybackInfo();
    }

    @Override public boolean isPlaying() { return playbackController != null && playbackController.isPlaying(); }
    @Override public void pause() { if (playbackController != null) playbackController.pause(); }
    @Override public void play() { if (playbackController != null) playbackController.play(); }
    /**
     * The listener is removed before the player is released, so no state callback reaches this row
     * afterwards. Setting the field to null makes the next startPlayback create a new player.
     */
    @Override public void release() {
        if (playbackController != null) {
            playbackController.removeListener(playerListener);
            playbackController.release();
            playbackController = null;
        }
    }

    /**
     * Handles a best price tap. It posts "GBP_" plus the label text, records a lead whose action
     * is that same label text, then opens the link for a logged-in user or starts LoginActivity
     * for everyone else. The label is read when the tap happens, so it reflects the text the
     * current binding put on actionLabel.
     */
    public void onBestPriceClick(final ResultPageModel data, final Activity activity) {
        try {
            EventBus.getDefault().post(new NamedValue("GBP_" + actionLabel.getText().toString()));
        } catch (Exception e) {
        }

        try {
            if(LeadsTracker.getInstance() != null){
                try {
                    LeadsTracker.getInstance().setTrackingData(data.getTrackingData());
                } catch (Exception e) {}
                LeadsTracker.getInstance().trackLead(actionLabel.getText().toString(), "hm_b2bcatalogue", data.getProductCode(), data.getCompanyId(),searchId, data.getDocId(),data.getTitle(),data.getCategoryName(),source,referrer,0);
            }
        } catch (Exception e) {
        }

        try {
            if (HomepageUtils.isLoggedIn()) {
                // Logged-in users go straight to the best price link through
                // HomepageUtils.openLink.
                HomepageUtils.openLink(activity, data.getBestPriceLink(), "");
            } else {
                Intent intent;
                intent = new Intent(activity, LoginActivity.class);
                // The login screen gets a JSON string with calledFrom set to "b2blink", the link
                // to return to as redirectlink, and the hidegooglefacebooklogin flag. A
                // JSONException only drops the key that failed.
                JSONObject obj = new JSONObject();
                try {
                    obj.put("calledFrom", "b2blink");
                    obj.put("redirectlink", data.getBestPriceLink());
                    obj.put("hidegooglefacebooklogin", true);
                } catch (JSONException e1) {
                    e1.printStackTrace();
                }
                intent.putExtra("VERIFICATIONOBJ", obj.toString());
                // Started with request code 100, so the result comes back to the hosting
                // activity's onActivityResult and not to this holder.
                activity.startActivityForResult(intent, 100);
            }
        } catch (Exception e) {
        }
    }

    /**
     * Supplies the video data, callback and tracking ids for the row. It resets userStarted,
     * parses the video Uri and shows the player view. It also sizes the player and its container
     * with the same half-width rule as bind, and installs a play button listener that records
     * "view_video" and then asks the callback to play this position.
     */
    public void setData(int position, VideoItem newItem, VideoPlayerCallback videoPlayerCallback, String callingFrom, String SOURCE, String REFERRER) {
        searchId = callingFrom;
        source = SOURCE;
        referrer = REFERRER;
        userStarted = false;
        itemData = newItem;
        listener = videoPlayerCallback;
        this.position = position;
        itemData.getUrl();
        videoUri = Uri.parse(itemData.getUrl());
        playerView.setVisibility(View.VISIBLE);

        // The width is the same half-width rule as in bind. For example, at 1080 pixels and
        // density 3.0, a "4:3" ratio gives 480 by 360, and no colon gives 480 by 480. The ratio is
        // parsed a second time for the container, which always gets the same size as the player.
        if (resizeEnabled) {
            int newWidth = (int) (VectorApp.getInstance().getResources().getDisplayMetrics().widthPixels
                    - (40 * VectorApp.getInstance().getResources().getDisplayMetrics().density));
            newWidth = newWidth / 2;
            int newHeight = newWidth;
            if (itemData.getAspectRatio() != null && itemData.getAspectRatio().contains(":")){
                String[] parts = itemData.getAspectRatio().split(":");
                float width = Float.parseFloat(parts[0]);
                float height = Float.parseFloat(parts[1]);
                float aspect = width/height;
                newHeight = (int) (newWidth / aspect);
            }

            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) playerView.getLayoutParams();
            params.width = newWidth;
            params.height = newHeight;
            playerView.setLayoutParams(params);

            RelativeLayout.LayoutParams params1 = (RelativeLayout.LayoutParams) videoContainer.getLayoutParams();
            params1.width = newWidth;
            if (itemData.getAspectRatio() != null && itemData.getAspectRatio().contains(":")){
                String[] parts = itemData.getAspectRatio().split(":");
                float width = Float.parseFloat(parts[0]);
                float height = Float.parseFloat(parts[1]);
                float aspect = width/height;
                newHeight = (int) (newWidth / aspect);
            }
            params1.height = newHeight;
            videoContainer.setLayoutParams(params1);
        } else {
            // Without resizing, the layout keeps its own sizes and the player view is given resize
            // mode 3.
            playerView.setResizeMode(3);
        }

        try {
            // This listener relies on searchResult set by bind for tracking. If bind has not run,
            // the failure stays inside the tracking try, and the play request is still sent to the
            // callback afterwards.
            playButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        if (LeadsTracker.getInstance() != null) {
                            try {
                                LeadsTracker.getInstance().setTrackingData(searchResult.getTrackingData());
                            } catch (Exception e) {}
                            String designValue = "mSearchId===2" + searchId;
                            LeadsTracker.getInstance().trackLead("view_video", "hm_b2bcatalogue", searchResult.getProductCode(), searchResult.getCompanyId(),searchId, searchResult.getDocId(),searchResult.getTitle(),searchResult.getCategoryName(), source, referrer, 0);
                        }
                    } catch (Exception e) {}
                    listener.onPlayRequested(position);
                }
            });
        } catch (Exception e) {}
    }

    /**
     * Only affects later bind and setData calls; sizes already set on the views are kept.
     */
    public void setResizeEnabled(boolean resizeEnabled) {
        this.resizeEnabled = resizeEnabled;
    }

    /**
     * Turns on the image overlay for this holder. Nothing in this class turns it off again, so it
     * stays on for every item the holder shows later.
     */
    public void enableOverlay() {
        overlayPending = true;
    }
}
