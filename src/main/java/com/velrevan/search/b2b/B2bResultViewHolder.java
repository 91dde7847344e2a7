/*
 * Fills one business result row of a RecyclerView and runs an optional muted video preview inside
 * it. bindItem stores the activity, page settings and listener in fields. It then loads the image,
 * title, attribute lines, subtitle and description, and passes control to bindActionButtons, whose
 * click listeners later reach loginAndOpenLink or openCatalogueOrCall. The video side follows the
 * Playable contract: bind must run first to set previewUri, bindPlayer then creates one
 * VideoPlaybackController and registers playerListener, and release detaches it. playerListener
 * swaps between the thumbnail and the player as playback states change, using the activity that
 * bindItem stored.
 */
package com.velrevan.search.b2b;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.DrawableRequestBuilder;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.velrevan.search.FeedActionHandler;
import com.velrevan.search.JdCustomTextView;
import com.velrevan.search.R;
import com.velrevan.search.StateListener;
import com.velrevan.search.VectorApp;
import com.velrevan.search.activity.LoginActivity;
import com.velrevan.search.detailpage.DialogHelper;
import com.velrevan.search.homepage.AnalyticsTracker;
import com.velrevan.search.homepage.HomepageHelper;
import com.velrevan.search.model.ResultDetails;
import com.velrevan.search.phone.PhoneContact;
import com.velrevan.search.resultpage.ResultPageItem;
import com.velrevan.search.resultpage.ResultPageView;
import com.velrevan.search.social.Container;
import com.velrevan.search.social.Playable;
import com.velrevan.search.social.PlayerListener;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.ui.PlayerView;
import com.velrevan.search.social.VideoPlayer;
import com.velrevan.search.social.ViewVisibility;
import com.velrevan.search.social.VideoPlaybackController;
import com.velrevan.search.social.events.JsonHolder;
import com.velrevan.search.social.controls.PlaybackInfo;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import com.google.android.exoplayer2.text.Cue;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.metadata.Metadata;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;
import org.greenrobot.eventbus.EventBus;

/**
 * A row holder that is also a Playable, so a playback manager can query its visibility, attach a
 * player to it, and pause or release that player. Holders are recycled, so most bind code sets
 * visibility, text and listeners again on every call rather than relying on the state left by the
 * previous row.
 */
public class B2bResultViewHolder extends RecyclerView.ViewHolder implements Playable {

    private JdCustomTextView businessNameView;
    private JdCustomTextView titleView;
    private JdCustomTextView detailsView;
    private JdCustomTextView descriptionView;
    private RelativeLayout callLayout;
    private RelativeLayout actionLayout;
    private ImageView imageView;
    private LinearLayout buttonContainer;
    private JdCustomTextView buttonTextView;
    /**
     * Label read from the layout once in the constructor. bindActionButtons writes it back when
     * the page settings give no call-button text, so a recycled holder does not keep a label set
     * for an earlier row.
     */
    private CharSequence defaultButtonText;
    private JdCustomTextView actionTextView;
    private JdCustomTextView labelView;
    /**
     * Set by bindItem and read by fadeOutThumbnail to load the fade animation; it stays null until
     * bindItem has run once.
     */
    private Activity activity;
    /**
     * Page-level button texts and flags for the current bind. It may be null, and the button code
     * checks for null before reading its texts.
     */
    private ResultPageView pageSettings;
    /**
     * Stored by bindItem; the row click listener uses the listener passed to bindItem directly,
     * not this field.
     */
    private SearchCallback actionListener;
    private AppCompatImageView playPlaceholder;
    private VideoItem videoItem;
    /**
     * Listener passed to bind. On the ready state, playerListener asks it whether playback is
     * paused and tells it when playback starts, always passing position.
     */
    private StateListener actions;
    /**
     * Index given to bind and reported back through actions. It is separate from
     * getPlayerPosition, which asks the RecyclerView for the live adapter position.
     */
    int position = 0;
    PlayerView playerView;
    /**
     * Parsed from the video URL in bind. While it is null, bindPlayer hides the player and shows
     * the play placeholder instead.
     */
    @Nullable
    private Uri previewUri;
    /**
     * Created lazily by the first bindPlayer call with a non-null previewUri, reused by later
     * calls, and set back to null by release. pause, stopPlayback, getPlaybackState and isPlaying
     * each check it for null first.
     */
    @Nullable
    private VideoPlaybackController playerController;
    private RelativeLayout openLayout;

    /**
     * Looks up every child view once for the life of the holder. Each cast assumes the inflated
     * layout holds a view of that type under that id. A mismatch fails here with a
     * ClassCastException, and a missing button text view fails when its text is read.
     */
    public B2bResultViewHolder(@NonNull View itemView) {
        super(itemView);

        businessNameView = (JdCustomTextView) itemView.findViewById(R.id.va_business_name_view);
        titleView = (JdCustomTextView) itemView.findViewById(R.id.va_isp_title_view);
        detailsView = (JdCustomTextView) itemView.findViewById(R.id.va_isp_details_View);
        descriptionView = (JdCustomTextView) itemView.findViewById(R.id.description_View);
        callLayout = (RelativeLayout) itemView.findViewById(R.id.fb_call_layout);
        actionLayout = (RelativeLayout) itemView.findViewById(R.id.fb_action_btn_layout);
        imageView = (ImageView) itemView.findViewById(R.id.va_isp_logo_view);
        buttonContainer = (LinearLayout) itemView.findViewById(R.id.fb_action_call_Layout);
        buttonTextView = (JdCustomTextView) itemView.findViewById(R.id.fb_action_tv_layout);
        // Must follow the lookup above and come before any bind, so it captures the label from the
        // layout and not one written for a previous row.
        defaultButtonText = buttonTextView.getText();
        actionTextView = (JdCustomTextView) itemView.findViewById(R.id.fb_action_btn_tv);
        labelView = (JdCustomTextView) itemView.findViewById(R.id.in_business_view);
        playPlaceholder = itemView.findViewById(R.id.play_placeholder);
        playerView = (PlayerView) itemView.findViewById(R.id.playerView);
        openLayout = (RelativeLayout) itemView.findViewById(R.id.va_main_layout);
        JdCustomTextView SocialComment = (JdCustomTextView) itemView.findViewById(R.id.font_ok_social);

    }

    /**
     * Cross-fades from the thumbnail to the video: the player view's alpha animates to 1 over 600
     * ms while the thumbnail runs the fade_out_thumb animation. Passing a null listener to the
     * property animator drops any listener left from an earlier run. It needs the activity set by
     * bindItem, and an exception thrown partway stops the remaining steps.
     */
    private void fadeOutThumbnail() {
        try {
            // Animate video to show instead of thumbnail
            playerView.animate().alpha(1f).setDuration(600).setListener(null);

            // Animate thumbnail out to reveal video
            Animation animFadeOut = AnimationUtils.loadAnimation(activity, R.anim.fade_out_thumb);
            animFadeOut.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    // The thumbnail is removed only after the fade completes, so it stays on
                    // screen until fully faded. showThumbnail later makes it visible again.
                    imageView.setVisibility(View.GONE);
                }
            });
            imageView.startAnimation(animFadeOut);
        } catch (final Exception e) {
        }
    }

    /**
     * Opens the item's redirect link, sending the user through login first when HomepageHelper
     * reports no stored user number. The login screen receives a JSON string naming the caller,
     * the link to open afterwards and a flag to hide the Google and Facebook options. It is
     * started for a result with request code 100, so the result returns to the given activity.
     */
    public void loginAndOpenLink(final ResultPageItem item, final Activity activity) {
        try {
            if (HomepageHelper.hasUserNumber()) {
                HomepageHelper.openUrl(activity, item.getRedirectLink(), "");
            } else {
                Intent intent = new Intent(activity, LoginActivity.class);
                JSONObject jsonObject = new JSONObject();
                // If a put throws, the keys after it are skipped, but the login screen still
                // starts with the keys already added.
                try {
                    jsonObject.put("calledFrom", "b2blink");
                    jsonObject.put("redirectlink", item.getRedirectLink());
                    jsonObject.put("hidegooglefacebooklogin", true);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // The extra is stored under LoginActivity.verificationObjExtra as a serialized
                // string, so the login screen must read it under that key and parse it back.
                intent.putExtra(LoginActivity.verificationObjExtra, jsonObject.toString());
                activity.startActivityForResult(intent, 100);
            }
        } catch (Exception e) {
        }
    }


    /**
     * Handles a tap on the call button. A non-blank call allocation number wins: the item's
     * details are copied into a ResultDetails and passed to FeedActionHandler.callAllocate.
     * Otherwise every non-blank comma-separated entry from the toll-free, contact, mobile and
     * virtual lists becomes a PhoneContact, in that order. One contact opens the dialer, several
     * open a chooser dialog, and none does nothing. Nothing at all happens when getPhoneNumbers is
     * null, even if an allocation number exists.
     */
    private void openCatalogueOrCall(ResultPageItem item, Activity activity) {
        if (item.getPhoneNumbers() != null) {
            ArrayList<PhoneContact> phoneContacts = new ArrayList<>();
            // Blank or whitespace-only allocation numbers fall through to the number lists.
            if (item.getCallAllocateNumber() != null && item.getCallAllocateNumber().trim().length() > 0) {
                try {
                    AnalyticsTracker.getInstance().trackEvent("hm_b2bcatalogue", "Call");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // ResultDetails gets the title as title, the business name as subtitle and the
                // fixed area catalog; the rest is copied field by field.
                ResultDetails resultDetails = new ResultDetails();
                resultDetails.setPhoneNumbers(item.getPhoneNumbers());
                resultDetails.setTitle(item.getTitle());
                resultDetails.setSubtitle(item.getBusinessName());
                resultDetails.setAddress(item.getAddress());
                resultDetails.setRating(item.getRating());
                // getPhone is wrapped on its own, so a failure there only leaves the phone unset,
                // and the rest of the copy still reaches callAllocate.
                try {
                    resultDetails.setPhone(item.getPhone());
                } catch (Exception e) {
                }
                resultDetails.setWebsite(item.getWebsite());
                resultDetails.setImageUrl(item.getImageUrl());
                resultDetails.setArea("catalog");
                // This path passes the allocation number with the details and never reads the four
                // number lists.
                FeedActionHandler.getInstance().callAllocate(item.getCallAllocateNumber(), resultDetails, activity);

            } else if (item.getPhoneNumbers() != null) {
                if (item.getPhoneNumbers().getTollFreeNumbers() != null && item.getPhoneNumbers().getTollFreeNumbers().trim().length() > 0) {
                    // Example: "1800, ,99" splits into "1800", " " and "99". The trim check drops
                    // the blank middle entry, leaving two contacts. Kept entries are not trimmed,
                    // so an entry written as " 99" keeps its space in the provider and in the tel
                    // URI.
                    String[] temp = item.getPhoneNumbers().getTollFreeNumbers().split(",");
                    if (temp != null && temp.length > 0) {
                        for (String telephoneNo : temp) {
                            if (telephoneNo.trim().length() > 0) {
                                PhoneContact phoneContact = new PhoneContact();
                                // The number goes into the provider field, while setLabel takes
                                // the title and setNumber takes the business name. All four lists
                                // use the same mapping and differ only in the type constant.
                                phoneContact.setProvider(telephoneNo);
                                phoneContact.setType(PhoneContact.TOLLFREE_TYPE);
                                phoneContact.setLabel(item.getTitle());
                                phoneContact.setNumber(item.getBusinessName());
                                phoneContacts.add(phoneContact);
                            }
                        }
                    }
                }
                // Same parsing as the toll-free list, typed CONTACT_TYPE.
                if (item.getPhoneNumbers().getContactNumbers() != null && item.getPhoneNumbers().getContactNumbers().trim().length() > 0) {
                    String[] temp = item.getPhoneNumbers().getContactNumbers().split(",");
                    if (temp != null && temp.length > 0) {
                        for (String telephoneNo : temp) {
                            if (telephoneNo.trim().length() > 0) {
                                PhoneContact phoneContact = new PhoneContact();
                                phoneContact.setProvider(telephoneNo);
                                phoneContact.setType(PhoneContact.CONTACT_TYPE);
                                phoneContact.setLabel(item.getTitle());
                                phoneContact.setNumber(item.getBusinessName());
                                phoneContacts.add(phoneContact);
                            }
                        }
                    }
                }
                // Same parsing again, typed MOBILE_TYPE.
                if (item.getPhoneNumbers().getMobileNumbers() != null && item.getPhoneNumbers().getMobileNumbers().trim().length() > 0) {
                    String[] temp = item.getPhoneNumbers().getMobileNumbers().split(",");
                    if (temp != null && temp.length > 0) {
                        for (String telephoneNo : temp) {
                            if (telephoneNo.trim().length() > 0) {
                                PhoneContact phoneContact = new PhoneContact();
                                phoneContact.setProvider(telephoneNo);
                                phoneContact.setType(PhoneContact.MOBILE_TYPE);
                                phoneContact.setLabel(item.getTitle());
                                phoneContact.setNumber(item.getBusinessName());
                                phoneContacts.add(phoneContact);
                            }
                        }
                    }
                }
                // Virtual numbers count here, but bindActionButtons leaves them out when deciding
                // whether to show the call button.
                if (item.getPhoneNumbers().getVirtualNumbers() != null && item.getPhoneNumbers().getVirtualNumbers().trim().length() > 0) {
                    String[] temp = item.getPhoneNumbers().getVirtualNumbers().split(",");
                    if (temp != null && temp.length > 0) {
                        for (String telephoneNo : temp) {
                            if (telephoneNo.trim().length() > 0) {
                                PhoneContact phoneContact = new PhoneContact();
                                phoneContact.setProvider(telephoneNo);
                                phoneContact.setType(PhoneContact.VNUMBER_TYPE);
                                phoneContact.setLabel(item.getTitle());
                                phoneContact.setNumber(item.getBusinessName());
                                phoneContacts.add(phoneContact);
                            }
                        }
                    }
                }
                // A single number skips the chooser. ACTION_DIAL opens the dialer with the number
                // filled in but does not place the call, so no call permission is needed. The
                // analytics event fires only on this path and the allocation path, not when the
                // dialog opens.
                if (phoneContacts.size() == 1) {
                    try {
                        AnalyticsTracker.getInstance().trackEvent("hm_b2bcatalogue", "Call");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    Intent dialintent = new Intent(Intent.ACTION_DIAL);
                    dialintent.setData(Uri.parse("tel:" + phoneContacts.get(0).getProvider()));
                    dialintent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    activity.startActivity(dialintent);
                } else if (phoneContacts.size() > 0) {
                    DisplayMetrics metrics = new DisplayMetrics();
                    // Metrics come from the activity's default display, so the dialog size follows
                    // the full screen, not the row.
                    activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
                    int width = metrics.widthPixels;
                    int height = metrics.heightPixels;
                    DialogHelper.getInstance().showSortDialogWithTexts(activity, phoneContacts, height, width, item.getTitle(),"rsltpge",item.getAddress());
                }
            }
        }
    }

    /**
     * Decides which of the two buttons, call and action, appear and what tapping them does. The
     * call button needs call flag "1" plus a non-blank toll-free, mobile or contact list. The
     * action button's text comes from the first vertical-data entry or, when the page has action
     * flag "1" with non-blank text, from the page settings. Action taps end in loginAndOpenLink
     * and call taps in openCatalogueOrCall, except the empty listener in the last group.
     */
    private void bindActionButtons(final ResultPageItem item, final Activity activity) {
        try {
            // Both layouts are hidden first, so a recycled holder never shows the previous row's
            // buttons. Each branch below turns on only what it needs, and branches that set
            // nothing leave both hidden.
            callLayout.setVisibility(View.GONE);
            actionLayout.setVisibility(View.GONE);
            if (item.getCallFlag() != null && item.getCallFlag().equals("1")) {
                if (item.getPhoneNumbers() != null) {
                    // Virtual numbers are not part of this test, so an item with only virtual
                    // numbers goes to the else branch below.
                    if ((item.getPhoneNumbers().getTollFreeNumbers() != null && item.getPhoneNumbers().getTollFreeNumbers().trim().length() > 0) || (item.getPhoneNumbers().getMobileNumbers() != null && item.getPhoneNumbers().getMobileNumbers().trim().length() > 0) || (item.getPhoneNumbers().getContactNumbers() != null && item.getPhoneNumbers().getContactNumbers().trim().length() > 0)) {

                        callLayout.setVisibility(View.VISIBLE);
                        // Page text overrides the call label; otherwise the label captured from
                        // the layout is restored.
                        if (pageSettings != null && pageSettings.getCallButtonText() != null && pageSettings.getCallButtonText().trim().length() > 0) {
                            buttonTextView.setText(pageSettings.getCallButtonText());
                        } else {
                            buttonTextView.setText(defaultButtonText);
                        }
                        // Example: call flag "1", mobile "98" and one vertical-data entry with
                        // button text "View" show both buttons. The call button is labelled from
                        // the settings or the default, and the action button reads "View".
                        // Vertical data takes priority over the page action text here.
                        if (item.getVerticalData() != null && item.getVerticalData().size() > 0) {
                            actionTextView.setText(item.getVerticalData().get(0).getButton_text());
                            buttonContainer.setVisibility(View.VISIBLE);
                            callLayout.setVisibility(View.VISIBLE);
                            actionLayout.setVisibility(View.VISIBLE);
                            // This listener opens the link directly, without the disablepause
                            // event that the action listeners in the later groups post first.
                            actionLayout.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    try {
                                        loginAndOpenLink(item, activity);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            });
                        } else {
                            // Runs when vertical data is empty: the page action text becomes the
                            // action label and the tap opens the same link.
                            if (pageSettings != null && pageSettings.getActionFlag().equals("1") && pageSettings.getActionButtonText() != null && pageSettings.getActionButtonText().trim().length() > 0) {
                                actionTextView.setText(pageSettings.getActionButtonText());
                                buttonContainer.setVisibility(View.VISIBLE);
                                callLayout.setVisibility(View.VISIBLE);
                                actionLayout.setVisibility(View.VISIBLE);
                                actionLayout.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        try {
                                            loginAndOpenLink(item, activity);
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }
                                });
                            } else {
                                // Neither source gives action text, so only the call button
                                // remains, and any old action listener is cleared.
                                buttonContainer.setVisibility(View.VISIBLE);
                                callLayout.setVisibility(View.VISIBLE);
                                actionLayout.setVisibility(View.GONE);
                                actionLayout.setOnClickListener(null);
                            }
                        }
                        // Attached for every outcome of the branch above, because the call button
                        // is visible in each of them.
                        callLayout.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                openCatalogueOrCall(item, activity);
                            }
                        });
                    } else {
                        // Call flag "1" but no usable toll-free, mobile or contact number. The
                        // call slot is reused as a labelled second button when the page also has
                        // action text.
                        if (item.getVerticalData() != null && item.getVerticalData().size() > 0) {
                            if (pageSettings != null && pageSettings.getActionFlag().equals("1") && pageSettings.getActionButtonText() != null && pageSettings.getActionButtonText().trim().length() > 0) {
                                // Here the call slot shows the vertical-data button text and the
                                // action button shows the page action text. This is the reverse of
                                // the mapping used when numbers are present.
                                buttonTextView.setText(item.getVerticalData().get(0).getButton_text());
                                actionTextView.setText(pageSettings.getActionButtonText());
                                buttonContainer.setVisibility(View.VISIBLE);
                                callLayout.setVisibility(View.VISIBLE);
                                actionLayout.setVisibility(View.VISIBLE);
                                actionLayout.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        try {
                                            // Before the link opens, a JsonHolder carrying
                                            // disablepause=true is handed to
                                            // EventBus.getDefault().post. A failure there is
                                            // caught separately, so the link still opens.
                                            JSONObject jsonobjectB2BCatalog = new JSONObject();
                                            try {
                                                jsonobjectB2BCatalog.put("disablepause", true);
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }
                                            EventBus.getDefault().post(new JsonHolder(jsonobjectB2BCatalog));
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                        try {
                                            loginAndOpenLink(item, activity);
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }
                                });
                                // The call slot still routes to openCatalogueOrCall, which can
                                // reach callAllocate or dial virtual numbers for this item.
                                callLayout.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        try {
                                            openCatalogueOrCall(item, activity);
                                        } catch (Exception e) {
                                        }
                                    }
                                });
                            } else {
                                // Without page action text, only the action button appears,
                                // labelled with the vertical-data text.
                                actionTextView.setText(item.getVerticalData().get(0).getButton_text());
                                buttonContainer.setVisibility(View.VISIBLE);
                                callLayout.setVisibility(View.GONE);
                                actionLayout.setVisibility(View.VISIBLE);
                                actionLayout.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        try {
                                            JSONObject jsonobjectB2BCatalog = new JSONObject();
                                            try {
                                                jsonobjectB2BCatalog.put("disablepause", true);
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }
                                            EventBus.getDefault().post(new JsonHolder(jsonobjectB2BCatalog));
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                        try {
                                            loginAndOpenLink(item, activity);
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }
                                });
                            }
                        } else {
                            // With no vertical data, the page action text alone can show the
                            // action button. If that text is absent, no branch runs and both
                            // layouts stay hidden from the reset at the top.
                            if (pageSettings != null && pageSettings.getActionFlag().equals("1") && pageSettings.getActionButtonText() != null && pageSettings.getActionButtonText().trim().length() > 0) {
                                actionTextView.setText(pageSettings.getActionButtonText());
                                buttonContainer.setVisibility(View.VISIBLE);
                                callLayout.setVisibility(View.GONE);
                                actionLayout.setVisibility(View.VISIBLE);
                                actionLayout.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        try {
                                            JSONObject jsonobjectB2BCatalog = new JSONObject();
                                            try {
                                                jsonobjectB2BCatalog.put("disablepause", true);
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }
                                            EventBus.getDefault().post(new JsonHolder(jsonobjectB2BCatalog));
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                        try {
                                            loginAndOpenLink(item, activity);
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }
                                });
                            }
                        }

                    }
                } else {
                    // Call flag "1" but getPhoneNumbers is null. The cases match the group above,
                    // except that a row with neither vertical data nor page text hides the whole
                    // button container.
                    if (item.getVerticalData() != null && item.getVerticalData().size() > 0) {
                        if (pageSettings != null && pageSettings.getActionFlag().equals("1") && pageSettings.getActionButtonText() != null && pageSettings.getActionButtonText().trim().length() > 0) {
                            buttonTextView.setText(item.getVerticalData().get(0).getButton_text());
                            actionTextView.setText(pageSettings.getActionButtonText());
                            buttonContainer.setVisibility(View.VISIBLE);
                            callLayout.setVisibility(View.VISIBLE);
                            actionLayout.setVisibility(View.VISIBLE);
                            actionLayout.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    try {
                                        JSONObject jsonobjectB2BCatalog = new JSONObject();
                                        try {
                                            jsonobjectB2BCatalog.put("disablepause", true);
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                        EventBus.getDefault().post(new JsonHolder(jsonobjectB2BCatalog));
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                    try {
                                        loginAndOpenLink(item, activity);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            });
                            // Same call-slot routing as in the group above.
                            callLayout.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    try {
                                        openCatalogueOrCall(item, activity);
                                    } catch (Exception e) {
                                    }
                                }
                            });
                        } else {
                            actionTextView.setText(item.getVerticalData().get(0).getButton_text());
                            buttonContainer.setVisibility(View.VISIBLE);
                            callLayout.setVisibility(View.GONE);
                            actionLayout.setVisibility(View.VISIBLE);
                            actionLayout.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    try {
                                        JSONObject jsonobjectB2BCatalog = new JSONObject();
                                        try {
                                            jsonobjectB2BCatalog.put("disablepause", true);
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                        EventBus.getDefault().post(new JsonHolder(jsonobjectB2BCatalog));
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                    try {
                                        loginAndOpenLink(item, activity);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            });
                        }
                    } else {
                        // Page action text alone shows just the action button, with the call slot
                        // hidden.
                        if (pageSettings != null && pageSettings.getActionFlag().equals("1") && pageSettings.getActionButtonText() != null && pageSettings.getActionButtonText().trim().length() > 0) {
                            actionTextView.setText(pageSettings.getActionButtonText());
                            buttonContainer.setVisibility(View.VISIBLE);
                            callLayout.setVisibility(View.GONE);
                            actionLayout.setVisibility(View.VISIBLE);
                            actionLayout.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    try {
                                        JSONObject jsonobjectB2BCatalog = new JSONObject();
                                        try {
                                            jsonobjectB2BCatalog.put("disablepause", true);
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                        EventBus.getDefault().post(new JsonHolder(jsonobjectB2BCatalog));
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                    try {
                                        loginAndOpenLink(item, activity);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            });
                        } else {
                            // Nothing to show, so the container holding both buttons is hidden as
                            // well.
                            buttonContainer.setVisibility(View.GONE);
                        }
                    }
                }
            } else {
                // Call flag missing or not "1": the call slot never dials here, but with vertical
                // data and page action text it still appears as a labelled second button.
                if (item.getVerticalData() != null && item.getVerticalData().size() > 0) {
                    if (pageSettings != null && pageSettings.getActionFlag().equals("1") && pageSettings.getActionButtonText() != null && pageSettings.getActionButtonText().trim().length() > 0) {
                        buttonTextView.setText(item.getVerticalData().get(0).getButton_text());
                        actionTextView.setText(pageSettings.getActionButtonText());
                        buttonContainer.setVisibility(View.VISIBLE);
                        callLayout.setVisibility(View.VISIBLE);
                        actionLayout.setVisibility(View.VISIBLE);
                        actionLayout.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                try {
                                    JSONObject jsonobjectB2BCatalog = new JSONObject();
                                    try {
                                        jsonobjectB2BCatalog.put("disablepause", true);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                    EventBus.getDefault().post(new JsonHolder(jsonobjectB2BCatalog));
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                try {
                                    loginAndOpenLink(item, activity);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        });
                        // In this branch the call slot's listener does nothing on tap. Setting it
                        // still replaces any listener left from an earlier bind.
                        callLayout.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                            }
                        });
                    } else {
                        // Without page action text, only the action button appears, carrying the
                        // vertical-data text.
                        actionTextView.setText(item.getVerticalData().get(0).getButton_text());
                        buttonContainer.setVisibility(View.VISIBLE);
                        callLayout.setVisibility(View.GONE);
                        actionLayout.setVisibility(View.VISIBLE);
                        actionLayout.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                try {
                                    JSONObject jsonobjectB2BCatalog = new JSONObject();
                                    try {
                                        jsonobjectB2BCatalog.put("disablepause", true);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                    EventBus.getDefault().post(new JsonHolder(jsonobjectB2BCatalog));
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                try {
                                    loginAndOpenLink(item, activity);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        });
                    }
                } else {
                    // Page action text alone shows only the action button. Without it, both
                    // layouts stay hidden from the reset and the container keeps its earlier
                    // visibility.
                    if (pageSettings != null && pageSettings.getActionFlag().equals("1") && pageSettings.getActionButtonText() != null && pageSettings.getActionButtonText().trim().length() > 0) {
                        actionTextView.setText(pageSettings.getActionButtonText());
                        buttonContainer.setVisibility(View.VISIBLE);
                        callLayout.setVisibility(View.GONE);
                        actionLayout.setVisibility(View.VISIBLE);
                        actionLayout.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                try {
                                    JSONObject jsonobjectB2BCatalog = new JSONObject();
                                    try {
                                        jsonobjectB2BCatalog.put("disablepause", true);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                    EventBus.getDefault().post(new JsonHolder(jsonobjectB2BCatalog));
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                try {
                                    loginAndOpenLink(item, activity);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        });
                    }
                }
            }

        } catch (Exception e) {
        }
    }

    /**
     * Builds the description as a spannable: the highlight text, then an optional subtext, each
     * parsed from HTML and given its own size and color. Sizes are dp strings multiplied by screen
     * density. A blank or non-integer size falls back to 16 dp for the text and 13 dp for the
     * subtext. Example: size "14" at density 2.0 gives an AbsoluteSizeSpan of 28 px, while "14.5"
     * makes parseInt throw and gives 32 px.
     */
    private void bindDescription(ResultPageItem item, Activity activity) {
        try {
            SpannableStringBuilder initialString = new SpannableStringBuilder();

            // The trailing space keeps the subtext, appended straight after, from running into the
            // last word of the text.
            Spanned htmlDescription = Html.fromHtml(item.getHighlight().getText() + " ");
            Spannable spannableStringDescription = new SpannableString(htmlDescription);
            // The inner try catches the NumberFormatException from parseInt, so the text still
            // gets the 16 dp fallback.
            try {
                if (item.getHighlight().getTextSize() != null && item.getHighlight().getTextSize().trim().length() > 0) {
                    spannableStringDescription.setSpan(new AbsoluteSizeSpan((int) (Integer.parseInt(item.getHighlight().getTextSize()) * VectorApp.getInstance().getResources().getDisplayMetrics().density)), 0, spannableStringDescription.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                } else {
                    spannableStringDescription.setSpan(new AbsoluteSizeSpan((int) (16f * VectorApp.getInstance().getResources().getDisplayMetrics().density)), 0, spannableStringDescription.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            } catch (Exception e) {
                spannableStringDescription.setSpan(new AbsoluteSizeSpan((int) (16f * VectorApp.getInstance().getResources().getDisplayMetrics().density)), 0, spannableStringDescription.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            spannableStringDescription.setSpan(new ForegroundColorSpan(ContextCompat.getColor(activity, R.color.all_000000_p70)), 0, spannableStringDescription.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            initialString.append(spannableStringDescription);

            // The subtext is appended only when non-blank, in its own color resource, with 13 dp
            // as its default size.
            if (item.getHighlight().getSubText() != null && item.getHighlight().getSubText().trim().length() > 0) {
                Spanned htmlSeatAvailable = Html.fromHtml(item.getHighlight().getSubText() + "");
                Spannable spannableStringAvailable = new SpannableString(htmlSeatAvailable);
                try {
                    if (item.getHighlight().getSubTextSize() != null && item.getHighlight().getSubTextSize().trim().length() > 0) {
                        // Same dp-to-pixel rule as the main text: "11" at density 3.0 gives 33 px.
                        spannableStringAvailable.setSpan(new AbsoluteSizeSpan((int) (Integer.parseInt(item.getHighlight().getSubTextSize()) * VectorApp.getInstance().getResources().getDisplayMetrics().density)), 0, spannableStringAvailable.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    } else {
                        spannableStringAvailable.setSpan(new AbsoluteSizeSpan((int) (13f * VectorApp.getInstance().getResources().getDisplayMetrics().density)), 0, spannableStringAvailable.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }
                } catch (Exception e) {
                    spannableStringAvailable.setSpan(new AbsoluteSizeSpan((int) (13f * VectorApp.getInstance().getResources().getDisplayMetrics().density)), 0, spannableStringAvailable.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
                spannableStringAvailable.setSpan(new ForegroundColorSpan(ContextCompat.getColor(activity, R.color.all_1ab0a0_p70)), 0, spannableStringAvailable.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                initialString.append(spannableStringAvailable);
            }

            // Setting the movement method makes links parsed from the HTML tappable inside the
            // text view.
            descriptionView.setMovementMethod(LinkMovementMethod.getInstance());
            descriptionView.setText(initialString, TextView.BufferType.SPANNABLE);
        } catch (Exception e) {
        }
    }

    /**
     * Binds the result data and is called on each adapter bind, so every section sets its views
     * again. The activity, page settings and listener are stored first, because bindActionButtons
     * and fadeOutThumbnail read them. The title, subtitle, description and button sections each
     * run in their own try block, so a failure in one does not stop the next. A failure while
     * loading the image skips all of them.
     */
    public void bindItem(final Activity activity, final ResultPageItem item, int position, ResultPageView pageSettings, final SearchCallback actionListener) {
        try {
            this.activity = activity;
            this.pageSettings = pageSettings;
            this.actionListener = actionListener;
            // Image priority is the thumbnail, then the logo, then the placeholder drawable; blank
            // URLs count as missing.
            if (item.getThumbnail() != null && !item.getThumbnail().trim().isEmpty()) {
                DrawableRequestBuilder requestBuilder = Glide.with(VectorApp.getInstance()).load(item.getThumbnail());
                requestBuilder = requestBuilder.dontAnimate();
                // The placeholder shows while the URL loads. DiskCacheStrategy.ALL keeps both the
                // downloaded source and the resized result on disk.
                requestBuilder = requestBuilder.placeholder(R.drawable.ic_photo_placeholder);
                requestBuilder = requestBuilder.crossFade();
                requestBuilder = requestBuilder.diskCacheStrategy(DiskCacheStrategy.ALL);
                requestBuilder.into(imageView);

            } else if (item.getLogoUrl() != null && !item.getLogoUrl().trim().isEmpty()) {
                DrawableRequestBuilder requestBuilder = Glide.with(VectorApp.getInstance()).load(item.getLogoUrl());
                requestBuilder = requestBuilder.dontAnimate();
                requestBuilder = requestBuilder.placeholder(R.drawable.ic_photo_placeholder);
                requestBuilder = requestBuilder.crossFade();
                requestBuilder = requestBuilder.diskCacheStrategy(DiskCacheStrategy.ALL);
                requestBuilder.into(imageView);
            } else {
                // Loading the placeholder through Glide also replaces any pending request on this
                // recycled view, so a late image for an earlier row does not land here.
                Glide.with(VectorApp.getInstance()).load(R.drawable.ic_photo_placeholder).into(imageView);
            }

            try {
                // Plain title text wins over the HTML title. Either one is capped at two lines
                // with an ending ellipsis.
                if (item.getTitleText() != null && item.getTitleText().trim().length() > 0) {
                    titleView.setMaxLines(2);
                    titleView.setEllipsize(TextUtils.TruncateAt.END);
                    titleView.setText(item.getTitleText());
                    titleView.setVisibility(View.VISIBLE);
                } else if (item.getTitleHtml() != null && item.getTitleHtml().trim().length() > 0) {
                    titleView.setMaxLines(2);
                    titleView.setEllipsize(TextUtils.TruncateAt.END);
                    // FROM_HTML_MODE_COMPACT exists only from API 24, so older devices use the
                    // single-argument parse.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        titleView.setText(Html.fromHtml(item.getTitleHtml(), Html.FROM_HTML_MODE_COMPACT));
                    } else {
                        titleView.setText(Html.fromHtml(item.getTitleHtml()));
                    }
                    titleView.setVisibility(View.VISIBLE);
                } else {
                    titleView.setVisibility(View.GONE);
                }

                // Attributes arrive as a JSON array string of objects with displayName and
                // displayValue. optString returns an empty string for a missing key. A malformed
                // string or a non-object element hides the details view.
                if (item.getAttributes() != null && item.getAttributes().trim().length() > 0) {
                    try {
                        JSONArray mainArray = new JSONArray(item.getAttributes());
                        if (mainArray.length() > 0) {
                            SpannableString ss1 = new SpannableString("");
                            SpannableString ss2 = new SpannableString("");
                            SpannableString ss3 = new SpannableString("");
                            SpannableString ss4 = new SpannableString("");
                            // Only the first two attributes are shown, one per line
                            for (int i = 0; i < mainArray.length(); i++) {
                                if (i == 0) {
                                    JSONObject jsonObject = (JSONObject) mainArray.get(i);
                                    String displayName = jsonObject.optString("displayName");
                                    String displayValue = jsonObject.optString("displayValue");
                                    ss1 = new SpannableString(displayName);
                                    ss2 = new SpannableString(displayValue);
                                    // Names are bold and values normal, so each line reads as a
                                    // label followed by its value.
                                    ss1.setSpan(new StyleSpan(Typeface.BOLD), 0, displayName.length(), 0);
                                    ss2.setSpan(new StyleSpan(Typeface.NORMAL), 0, displayValue.length(), 0);
                                } else if (i == 1) {
                                    JSONObject jsonObject = (JSONObject) mainArray.get(i);
                                    String displayName = jsonObject.optString("displayName");
                                    String displayValue = jsonObject.optString("displayValue");
                                    ss3 = new SpannableString(displayName);
                                    ss4 = new SpannableString(displayValue);
                                    ss3.setSpan(new StyleSpan(Typeface.BOLD), 0, displayName.length(), 0);
                                    ss4.setSpan(new StyleSpan(Typeface.NORMAL), 0, displayValue.length(), 0);
                                }
                            }
                            // Example: [{"displayName":"Size: ","displayValue":"XL"}] gives a bold
                            // "Size: ", a plain "XL", a newline and two empty strings, so a single
                            // attribute still ends with an empty second line. Names carry no
                            // separator of their own, so any colon or space must come from the
                            // data.
                            detailsView.setText(TextUtils.concat(ss1, ss2, "\n", ss3, ss4));
                            detailsView.setMaxLines(2);
                            detailsView.setEllipsize(TextUtils.TruncateAt.END);
                            detailsView.setVisibility(View.VISIBLE);
                        } else {
                            detailsView.setVisibility(View.GONE);
                        }
                    } catch (Exception e) {
                        // A parse or cast failure hides only the details; the title set above
                        // stays.
                        detailsView.setVisibility(View.GONE);
                        e.printStackTrace();
                    }
                } else {
                    detailsView.setVisibility(View.GONE);
                }
            } catch (Exception e) {
                // Any other failure in this block hides both the title and the details.
                titleView.setVisibility(View.GONE);
                detailsView.setVisibility(View.GONE);
                e.printStackTrace();
            }
            try {
                // Subtitle binding into labelView is handed off whole; its failure does not affect
                // the sections after it.
                HomepageHelper.bindSubtitle(item, activity, labelView);
            } catch (Exception e) {
            }
            try {
                // A blank business name leaves the view's current text in place rather than
                // clearing it.
                if (item.getBusinessName() != null && item.getBusinessName().trim().length() > 0) {
                    businessNameView.setText(item.getBusinessName());
                }
                // The description is shown only when the highlight text is non-blank, and
                // bindDescription then rebuilds its whole content.
                if (item.getHighlight().getText() != null && item.getHighlight().getText().trim().length() > 0) {
                    bindDescription(item, activity);
                    descriptionView.setVisibility(View.VISIBLE);
                } else {
                    descriptionView.setVisibility(View.GONE);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                // Runs after pageSettings was stored above, because the button logic reads the
                // field, not a parameter.
                bindActionButtons(item, activity);
            } catch (Exception e) {
            }

            // Tapping anywhere on the main layout passes the item to setResultFilter on the
            // listener given to this call.
            openLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        actionListener.setResultFilter(item);
                    } catch (Exception e) {
                        try {
                            e.printStackTrace();
                        } catch (Exception e2) {
                            e2.printStackTrace();
                        }
                    }
                }
            });

        } catch (Exception e) {
        }
    }

    /**
     * Binds the video part separately from bindItem and must run before bindPlayer, because
     * bindPlayer checks previewUri. It only stores state and shows the player view; no player is
     * created here.
     */
    public void bind(int videoPosition, VideoItem item, StateListener actionListener) {
        videoItem = item;
        actions = actionListener;
        this.position = videoPosition;
        item.getUrl();
        previewUri = Uri.parse(videoItem.getUrl());
        playerView.setVisibility(View.VISIBLE);
        playerView.setResizeMode(3);
    }


    /**
     * One listener instance per holder, added to the controller when bindPlayer creates it and
     * removed in release. Only onPlayerStateChanged acts; the other callbacks are empty.
     */
    private final PlayerListener playerListener = new PlayerListener() {
        @Override
        public void onTimelineChanged(Timeline timeline, Object manifest, int reason) {

        }

        @Override
        public void onLoadingChanged(boolean isLoading) {

        }

        // Playback states: 2 = buffering, 3 = ready, 4 = ended
        @Override
        public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {

            // Playback finished: the play placeholder and the thumbnail come back.
            if (playbackState == Player.STATE_ENDED) {
                try {
                    playPlaceholder.setVisibility(View.VISIBLE);
                    showThumbnail();
                } catch (Exception e) {
                }
            } else if (playbackState == Player.STATE_READY) {
                // Player ready: the placeholder tap is wired to actions.setErrorState and the
                // player is muted through a cast to VideoPlayer. Playback then continues only when
                // actions exists, is not paused, autoplay is enabled and playWhenReady is true.
                // Every other case sets playWhenReady to false and shows the placeholder and
                // thumbnail.
                try {
                    playPlaceholder.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            actions.setErrorState(position);
                        }
                    });
                    ((VideoPlayer) playerView.getPlayer()).setVolume(0f);
                } catch (Exception e) {
                }
                // The player view is made visible in every ready case, including those that then
                // stop playback.
                playerView.setVisibility(View.VISIBLE);
                if (actions != null) {
                    if (actions.isPaused()) {
                        // A paused listener wins over autoplay, so a paused page never resumes on
                        // a ready callback.
                        playerView.getPlayer().setPlayWhenReady(false);
                        playPlaceholder.setVisibility(View.VISIBLE);
                        showThumbnail();
                    } else {

                        // Autoplay is checked again on each ready state, so a controller created
                        // while autoplay was enabled stops once it reports disabled.
                        if (AnalyticsTracker.getInstance().isAutoPlayEnabled()) {
                            if (playWhenReady) {
                                try {
                                    if (actions != null) {
                                        // Only this path reports onPlaybackStarted and starts the
                                        // fade from thumbnail to video.
                                        actions.onPlaybackStarted(position);
                                    }
                                } catch (Exception e) {
                                }
                                playPlaceholder.setVisibility(View.GONE);
                                fadeOutThumbnail();
                            } else {
                                // Autoplay is on but the player was not asked to play, so it is
                                // held and the thumbnail shown.
                                playerView.getPlayer().setPlayWhenReady(false);
                                playPlaceholder.setVisibility(View.VISIBLE);
                                showThumbnail();
                            }
                        } else {
                            playerView.getPlayer().setPlayWhenReady(false);
                            playPlaceholder.setVisibility(View.VISIBLE);
                            showThumbnail();
                        }

                    }
                } else {
                    // No StateListener was bound, so playback is never allowed to continue.
                    playerView.getPlayer().setPlayWhenReady(false);
                    playPlaceholder.setVisibility(View.VISIBLE);
                    showThumbnail();
                }
            } else {
                // Buffering mutes the player; other states reaching here, such as idle, change
                // nothing.
                try {
                    if (playbackState == Player.STATE_BUFFERING) {
                        ((VideoPlayer) playerView.getPlayer()).setVolume(0f);
                    } else if (playbackState == Player.STATE_ENDED) {
                        playPlaceholder.setVisibility(View.VISIBLE);
                        showThumbnail();
                    }
                } catch (Exception e) {
                }
            }
        }

        @Override
        public void onShuffleModeEnabledChanged(boolean value) {
        }

        @Override
        public void onRepeatModeChanged(int repeatMode) {
        }

        @Override
        public void onRenderedFirstFrame() {
        }

        @Override
        public void onCues(List<Cue> cues) {
        }

        @Override
        public void onMetadata(Metadata metadata) {
        }

        @Override
        public void onPlayerError(ExoPlaybackException playbackParameters) {
        }

        @Override
        public void onSeekProcessed() {
        }

        @Override
        public void onTracksChanged(TrackGroupArray trackGroups, TrackSelectionArray trackSelections) {
        }

        @Override
        public void onPositionDiscontinuity(int reason) {
        }

        @Override
        public void onPlaybackParametersChanged(PlaybackParameters error) {
        }

        @Override
        public void onVideoSizeChanged(int width, int height, int unappliedRotationDegrees, float pixelWidthHeightRatio) {
        }
    };

    /**
     * Counterpart of fadeOutThumbnail: makes the thumbnail visible again after the end of the fade
     * set it to GONE.
     */
    private void showThumbnail() {
        try {
            imageView.setVisibility(View.VISIBLE);
        } catch (Exception e) {
        }
    }

    /**
     * Does nothing until bindPlayer has created a controller.
     */
    @Override
    public void pause() {
        if (playerController != null) {
            playerController.pause();
        }
    }

    /**
     * True when at least 70% of the holder is visible within its parent, as measured by
     * ViewVisibility: 0.69 fails and 0.7 passes.
     */
    @Override
    public boolean isVisibleEnough() {
        return ViewVisibility.getVisibleFraction(this, itemView.getParent())
                >= 0.7;
    }

    /**
     * Removes the listener before releasing, so no state callback reaches this holder afterwards.
     * It then drops the controller, so the next bindPlayer builds a new one for the current
     * previewUri.
     */
    @Override
    public void release() {
        if (playerController != null) {
            playerController.removeListener(playerListener);
            playerController.release();
            playerController = null;
        }
    }

    @NonNull
    @Override
    public View getPlayerView() {
        return playerView;
    }

    /**
     * Attaches playback only when bind has supplied a preview URI and autoplay is enabled;
     * otherwise the player is hidden and the play placeholder shown. The controller and its
     * listener are created once between releases, and each call attaches it again to the container
     * with the given PlaybackInfo. A controller kept from an earlier bind still holds the URI it
     * was built with until release runs.
     */
    @Override
    public void bindPlayer(@NonNull Container container, @NonNull PlaybackInfo playbackInfo) {
        if (previewUri != null && AnalyticsTracker.getInstance().isAutoPlayEnabled()) {
            playerView.setVisibility(View.VISIBLE);
            if (playerController == null) {
                playerController = new VideoPlaybackController(this, previewUri);
                playerController.addListener(playerListener);
            }
            playerController.attach(container, playbackInfo);
        } else {
            playerView.setVisibility(View.GONE);
            playPlaceholder.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Does nothing when no controller exists.
     */
    @Override
    public void stopPlayback() {
        if (playerController != null) {
            playerController.stopPlayback();
        }
    }

    /**
     * Without a controller, a new default PlaybackInfo is returned, so callers always get a
     * non-null value.
     */
    @NonNull
    @Override
    public PlaybackInfo getPlaybackState() {
        if (playerController != null) {
            return playerController.getPlaybackInfo();
        }
        return new PlaybackInfo();
    }

    /**
     * False whenever no controller exists.
     */
    @Override
    public boolean isPlaying() {
        return playerController != null
                && playerController.isPlaying();
    }

    /**
     * Uses the RecyclerView's live adapter position, not the position field set in bind. It is
     * RecyclerView.NO_POSITION, -1, while the holder has no bound adapter position.
     */
    @Override
    public int getPlayerPosition() {
        return getAdapterPosition();
    }


}
