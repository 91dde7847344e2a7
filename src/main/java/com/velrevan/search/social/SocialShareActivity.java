/*
 * Shows one feed item or news article as a preview card above a text box, then sends the typed
 * text as a new share or as an edit of an earlier share. Intent extras pick the path: a news list
 * builds a news card, a parcelled feed item goes straight to resolveLayoutType, and otherwise the
 * feed for the given revid is fetched and its first parsed element is used. Resolving the layout
 * also queues timeline and rating requests. Their replies fill data into the items held in the two
 * maps and redraw the card. Each reply is routed to its handler by the tag string given when its
 * request was made.
 */
package com.velrevan.search.social;

import android.app.Activity;
import com.google.gson.Gson;
import org.greenrobot.eventbus.EventBus;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.content.ContextCompat;

import com.bumptech.glide.BitmapRequestBuilder;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.velrevan.search.LocaleHelper;
import com.velrevan.search.R;
import com.velrevan.search.VectorApp;
import com.velrevan.search.callback.SearchCallback;
import com.velrevan.search.homepage.AnalyticsTracker;
import com.velrevan.search.homepage.HomeActivity;
import com.velrevan.search.homepage.HomepageHelper;
import com.velrevan.search.model.FeedItem;
import com.velrevan.search.model.Post;
import com.velrevan.search.model.NewsImage;
import com.velrevan.search.model.Review;
import com.velrevan.search.model.ReviewThread;
import com.velrevan.search.resultpage.ResponseCallback;
import com.velrevan.search.resultpage.ResultPageApi;
import com.velrevan.search.social.events.SourceEntry;
import com.velrevan.search.social.news.NewsItemViewHolder3;
import com.velrevan.search.social.video.YoutubePlayerJustdialWithActivity;
import com.velrevan.search.social.video.VideoProgressViewHolder;
import com.velrevan.search.util.LoadingDialog;
import com.velrevan.search.webview.SharedPrefs;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Locale;


import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Passes itself as the callback for every request it starts, so replies are told apart only by
 * their tag strings. The comment feed reply is handled through onSocialResult under
 * commentrequestag.
 */
public class SocialShareActivity extends AppCompatActivity implements ResponseCallback, SocialActionListener, PlaybackOptionsListener, SearchCallback {
    /**
     * Holds the text to share. onPostClicked trims it, and the edit path pre-fills it with the
     * earlier share text and puts the cursor at its end.
     */
    private EditText editText;
    /**
     * Created in onCreate but only shown by submitPost. The share and update branches of
     * onResponseSuccess and onResponseFailure dismiss it.
     */
    private Dialog progressDialog;
    private LinearLayout containerLayout;
    /**
     * backButton calls onBackPressed. postButton is the view with id closeButton and calls
     * onPostClicked.
     */
    private TextView backButton, postButton;
    /**
     * Same object as this, set in onCreate. It is passed to the card binders and Glide, and used
     * to leave the screen after a new share succeeds.
     */
    private Activity activity;
    private RelativeLayout rootLayout;
    private TextView userNameText;
    private ImageView headerImage;
    /**
     * Id sent as revid: the news author name on the news path, the REVID extra otherwise. Edits
     * send sharerId in its place.
     */
    private String revId;
    /**
     * Country code read from preferences, defaulting to in. It is appended to the udid preference
     * key and used to look up the dial code.
     */
    private String country;
    /**
     * The one item previewed. It comes from the SOCIAL_DATA extra or from the first parsed feed
     * element. The timeline, rating and playback callbacks change it in place before each redraw.
     */
    private FeedItem socialItem;
    /**
     * Card code chosen by resolveLayoutType and read by showViewForType on every redraw. The codes
     * that have a builder are 0 to 4 and 8 to 11.
     */
    private int layoutType;
    /**
     * First entry of the NEWS_SHARE_DATA list. It is only set on the news path and is read by
     * addNewsView, displayTime and the share success branch.
     */
    private CommentModel newsShareData;
    /**
     * Never reassigned in this class, so every binder call receives index 0.
     */
    private int position = 0;
    /**
     * isNewsShare adds the news parameters in submitPost. isEditPost switches submitPost to the
     * update request, whose reply takes the update branch.
     */
    private boolean isNewsShare = false, isEditPost = false;
    private ProgressBar progressBar;
    /**
     * Id of the share being edited. It stays empty unless editpost is set, and is sent as revid on
     * update and echoed in the broadcast and event.
     */
    private String sharerId = "";

    /**
     * Items keyed by the string form of their owner revid. The timeline and rating replies walk
     * this map, so two items whose owners share a revid keep one entry, and only the later one
     * receives reply data.
     */
    LinkedHashMap<String, FeedItem> socialItemsByType = new LinkedHashMap<String, FeedItem>();
    /**
     * Items keyed by doc id. The timeline and rating requests collect ids from this map, so every
     * parsed element registered here is included, not only the one shown.
     */
    LinkedHashMap<String, FeedItem> socialItemsByName = new LinkedHashMap<String, FeedItem>();

    /**
     * Last volume passed to setVolumeLevel for each index.
     */
    private HashMap<Integer, Float> volumeByIndex = new HashMap<Integer, Float>();

    /**
     * Display width in pixels, measured in onCreate. parseElements subtracts 40dp from it to size
     * each item.
     */
    private int screenWidth;

    /**
     * Sets portrait orientation before super.onCreate, hides the action bar and binds the views.
     * It then picks one of three entry paths from the intent extras. The card is drawn at once on
     * the news and SOCIAL_DATA paths. On the third path it is drawn later, when the feed reply is
     * parsed.
     */
    @Override
    protected void onCreate(@Nullable Bundle bundle) {
        // 1 is the platform value of portrait screen orientation.
        final int ORIENTATION_PORTRAIT = 1;
        setRequestedOrientation(ORIENTATION_PORTRAIT);
        super.onCreate(bundle);
        if (getSupportActionBar() != null) {
            getSupportActionBar().hide();
        }
        setContentView(R.layout.socialshare);
        activity = this;

        // The dialog text is read from the application resources, not from this activity's wrapped
        // locale context.
        progressDialog = LoadingDialog.createLoadingDialog(this, VectorApp.getInstance().getResources().getString(R.string.posting_status));
        editText = findViewById(R.id.editText);
        containerLayout = findViewById(R.id.textContainer);
        headerImage = findViewById(R.id.comment_avatar);
        rootLayout = findViewById(R.id.rootLayout);
        backButton = findViewById(R.id.backButton);
        postButton = findViewById(R.id.closeButton);
        userNameText = findViewById(R.id.userName);
        progressBar = findViewById(R.id.progress_comment);

        country = SharedPrefs.getStringOrDefault(this, "jd_running_country", "in");

        editText.requestFocus();

        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        // Measured from the default display of the window. parseElements is its only reader, since
        // addNewsView uses a local width of its own.
        screenWidth = displayMetrics.widthPixels;

        // News path: the card comes from the serialized CommentModel list, and no timeline or
        // rating request is made.
        if (getIntent().hasExtra("NEWS_SHARE_DATA")) {
            // Binds the profile image with null as the third argument, the same call the feed path
            // makes in resolveLayoutType.
            HomepageHelper.bindProfileImage(this, headerImage, null, headerImage);
            isNewsShare = true;
            // Unchecked cast of the serialized extra. Only element 0 is used, and an empty list
            // throws here.
            newsShareData = ((ArrayList<CommentModel>) getIntent().getSerializableExtra("NEWS_SHARE_DATA")).get(0);
            revId = newsShareData.getAuthorName();
            showNewsShareView();
        } else {
            revId = getIntent().getStringExtra("REVID");
            if (getIntent().hasExtra("SOCIAL_DATA")) {
                // Only the first parcelled item is used. resolveLayoutType draws it, and queues
                // the timeline and rating requests if the item carries no timeline data.
                socialItem = getIntent().<FeedItem>getParcelableArrayListExtra("SOCIAL_DATA").get(0);
                resolveLayoutType();
                rootLayout.setVisibility(View.VISIBLE);
                // Edit mode: keeps the id of the share being edited and pre-fills its text, with
                // the cursor placed at the end.
                if (getIntent().getBooleanExtra("editpost", false)) {
                    isEditPost = true;
                    sharerId = getIntent().getStringExtra("sharerid");
                    editText.setText(getIntent().getStringExtra("sharetext"));
                    editText.setSelection(editText.getText().length());
                }

                // These listeners repeat the ones resolveLayoutType has just set, with the same
                // actions.
                backButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        SocialShareActivity.this.onBackPressed();
                    }
                });

                postButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        onPostClicked();
                    }
                });
            } else {
                // No item was supplied, so the spinner stays until onCommentsLoaded hides it, and
                // the card is built from the feed reply.
                progressBar.setVisibility(View.VISIBLE);
                requestComments();
            }
        }

        // Shown above the text box. It is empty when the user name preference is unset.
        userNameText.setText(SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "jd_user_name", ""));
        HomepageHelper.applyStatusBarStyle(this);
    }

    /**
     * Clears the container and adds the card for the code, so each redraw replaces the card
     * instead of stacking another. A code without a case, such as 5, leaves the container as it
     * was. Every builder reads socialItem and position at call time, so changes made to the item
     * show on the next call.
     */
    private void showViewForType(int type) {
        switch (type) {
            case 0: //social post
                containerLayout.removeAllViews();
                addPrimaryCard();
                break;
            // Category card, built on the map layout.
            case 1:
                containerLayout.removeAllViews();
                addCategoryView();
                break;
            case 2: //social product card
                containerLayout.removeAllViews();
                addProductCard();
                break;
            case 3: //social video post
                containerLayout.removeAllViews();
                addVideoCard();
                break;
            case 4: //social user post
                containerLayout.removeAllViews();
                addReviewView();
                break;
            case 8: //social youtube video
                containerLayout.removeAllViews();
                addYoutubeView();
                break;
            case 9: //social photo
                containerLayout.removeAllViews();
                addPhotoView();
                break;
            case 10: //social single rating
                containerLayout.removeAllViews();
                addRatingView();
                break;
            // Owner POST with a blank doc id, as chosen by resolveLayoutType.
            case 11:
                containerLayout.removeAllViews();
                addDetailCard();
                break;
        }
    }

    /**
     * News counterpart of resolveLayoutType: builds the news card, shows the root layout and wires
     * the back and post actions.
     */
    private void showNewsShareView() {
        addNewsView();
        rootLayout.setVisibility(View.VISIBLE);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SocialShareActivity.this.onBackPressed();
            }
        });

        postButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onPostClicked();
            }
        });
    }

    /**
     * Maps the item to a card code, then draws it. For a SHARE item the shared owner's type
     * decides; otherwise the item's own owner type does. UPOST gives 4, or 10 when there are no
     * photos and the metadata has non-blank heading, subheading and footer. Other owners parse
     * getType(): 3 becomes 3, 8 or 9 depending on page type and source, and 0 becomes 11 when the
     * deciding owner is POST and the doc id is blank. A non-numeric type throws
     * NumberFormatException to the caller.
     */
    private void resolveLayoutType() {
        // Only the exact trimmed value SHARE, with case, selects this branch, while the UPOST and
        // POST checks below ignore case.
        if (socialItem.getOwner().getType() != null && socialItem.getOwner().getType().trim().length() > 0 && socialItem.getOwner().getType().trim().equals("SHARE")) {
            if (socialItem.getShareInfo().getOwner().getType().equalsIgnoreCase("UPOST")) {
                layoutType = 4; //Social user post
                // Having photos keeps code 4, so a post with both photos and full metadata is
                // still shown as a user post.
                if (socialItem.getPageData().getMedia() != null && socialItem.getPageData().getMedia().getPhotos() != null && socialItem.getPageData().getMedia().getPhotos().size() > 0) {
                    layoutType = 4; //Social user post
                } else {
                    // All three metadata texts must be non-blank after trimming. If any one is
                    // missing, the code stays 4.
                    if (socialItem.getPageData().getMetadata() != null && socialItem.getPageData().getMetadata().getHeading() != null && socialItem.getPageData().getMetadata().getHeading().trim().length() > 0 && socialItem.getPageData().getMetadata().getSubheading() != null && socialItem.getPageData().getMetadata().getSubheading().trim().length() > 0 && socialItem.getPageData().getMetadata().getFooter() != null && socialItem.getPageData().getMetadata().getFooter().trim().length() > 0) {
                        layoutType = 10;//Social single rating
                    }
                }
            } else {
                // Example: type 3 with page type video and source YouTube gives 8, because the
                // source check ignores case. The page type, however, must be exactly video.
                layoutType = Integer.parseInt(socialItem.getType());
                if (layoutType == 3) {
                    // Source jd keeps the parsed value 3, the video card. A null page, a page type
                    // other than video, or a source other than jd and youtube gives 9, the photo
                    // card.
                    if (socialItem.getPageData() != null && socialItem.getPageData().getType() != null && socialItem.getPageData().getType().equals("video") && socialItem.getPageData().getSourceType().equalsIgnoreCase("jd")) {
                        layoutType = Integer.parseInt(socialItem.getType());
                    } else if (socialItem.getPageData() != null && socialItem.getPageData().getType() != null && socialItem.getPageData().getType().equals("video") && socialItem.getPageData().getSourceType().equalsIgnoreCase("youtube")) {
                        layoutType = 8;
                    } else {
                        layoutType = 9; //.photo
                    }
                }
                if (layoutType == 0) {
                    // In this SHARE branch the POST check reads the shared owner, not the item's
                    // own owner.
                    if (socialItem.getShareInfo().getOwner().getType().equalsIgnoreCase("POST")) {
                        if (socialItem.getDocId() != null && socialItem.getDocId().trim().length() > 0) {
                            layoutType = 0; //.social post

                        } else {
                            layoutType = 11;
                        }
                    } else {
                        layoutType = 0; //.social post
                    }
                }
            }
        } else {
            // Putting the constant first means a null owner type is handled, and such an item
            // falls through to the numeric branch.
            if ("UPOST".equalsIgnoreCase(socialItem.getOwner().getType())) {
                layoutType = 4; //Social user post
                if (socialItem.getPageData().getMedia() != null && socialItem.getPageData().getMedia().getPhotos() != null && socialItem.getPageData().getMedia().getPhotos().size() > 0) {
                    layoutType = 4; //Social user post
                } else {
                    if (socialItem.getPageData().getMetadata() != null && socialItem.getPageData().getMetadata().getHeading() != null && socialItem.getPageData().getMetadata().getHeading().trim().length() > 0 && socialItem.getPageData().getMetadata().getSubheading() != null && socialItem.getPageData().getMetadata().getSubheading().trim().length() > 0 && socialItem.getPageData().getMetadata().getFooter() != null && socialItem.getPageData().getMetadata().getFooter().trim().length() > 0) {
                        layoutType = 10;//Social single rating
                    }
                }

            } else {
                layoutType = Integer.parseInt(socialItem.getType());
                if (layoutType == 3) {
                    if (socialItem.getPageData() != null && socialItem.getPageData().getType() != null && socialItem.getPageData().getType().equals("video") && socialItem.getPageData().getSourceType().equalsIgnoreCase("jd")) {
                        layoutType = Integer.parseInt(socialItem.getType());
                    } else if (socialItem.getPageData() != null && socialItem.getPageData().getType() != null && socialItem.getPageData().getType().equals("video") && socialItem.getPageData().getSourceType().equalsIgnoreCase("youtube")) {
                        layoutType = 8;
                    } else {
                        layoutType = 9; //.photo
                    }
                }
                if (layoutType == 0) {
                    // Here the item's own owner type decides between 0 and 11.
                    if ("POST".equalsIgnoreCase(socialItem.getOwner().getType())) {
                        if (socialItem.getDocId() != null && socialItem.getDocId().trim().length() > 0) {
                            layoutType = 0; //.social post
                        } else {
                            layoutType = 11;
                        }
                    } else {
                        layoutType = 0; //.social post
                    }
                }
            }
        }
        // Common tail for both branches, in this order: profile image, id registration with
        // optional requests, first draw, then the root view and button listeners.
        ImageView profileImage = this.headerImage;
        HomepageHelper.bindProfileImage(this, profileImage, null, profileImage);
        // Runs before the first draw. Its requests reply later, so the card is first drawn without
        // timeline data and then redrawn from onResponseSuccess.
        collectItems();
        showViewForType(layoutType);
        rootLayout.setVisibility(View.VISIBLE);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SocialShareActivity.this.onBackPressed();
            }
        });

        postButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onPostClicked();
            }
        });
    }

    /**
     * Builds the generic result card for code 0. The item's timeline JSON is parsed into the
     * listing object, and two binder calls fill the card. The second call gets a click listener
     * that opens a search for this listing.
     */
    private void addPrimaryCard() {
        // Social result/generic card
        View itemView = LayoutInflater.from(VectorApp.getInstance()).inflate(R.layout.list_item_social_result, containerLayout, false);
        // Hides the four header views, as each of the other feed card builders also does.
        itemView.findViewById(R.id.title).setVisibility(View.GONE);
        itemView.findViewById(R.id.promoted).setVisibility(View.GONE);
        itemView.findViewById(R.id.more).setVisibility(View.GONE);
        itemView.findViewById(R.id.subtitle).setVisibility(View.GONE);

        SocialResultViewHolder holder = new SocialResultViewHolder(itemView);

        JSONObject listingJson = new JSONObject();

        // A null, blank or invalid timeline string leaves an empty object, because the null case
        // throws inside this try and is only logged.
        try {
            if (socialItem.getTimelineData().trim().length() > 0) {
                listingJson = new JSONObject(socialItem.getTimelineData());
                listingJson.optString("catId");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        final String name = socialItem.getBusinessName();
        final String id = socialItem.getDocId();

        View.OnClickListener onClickListener = null;

        final String caller = "detail";
        // Reads socialItem when clicked, so the name and doc id come from the item as it is at
        // that moment.
        onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Launches from whichever activity is resumed at click time, and does nothing if
                // there is none or it is finishing. JSON errors are dropped without a log.
                Activity currentActivity = VectorApp.getInstance().getResumedActivity();
                if (currentActivity != null && !currentActivity.isFinishing()) {
                    JSONObject listingJson = new JSONObject();
                    try {
                        listingJson.put(HomeActivity.KEY_NAME, socialItem.getBusinessName());
                        listingJson.put("id", socialItem.getDocId());

                        JSONObject arguments = new JSONObject();
                        // header_type is fixed to detail for this card.
                        arguments.put("header_type", caller);

                        HomepageHelper.launchSearchTag(listingJson, arguments, currentActivity);

                    } catch (Exception e) {
                    }
                }
            }
        };
        // The int argument, 0 here, matches this card's code in showViewForType. The other
        // builders pass their own code, 1, 2, 4, 10 or 11, in the same place.
        SocialCardBinder.getInstance().bindSocialItem(activity, holder, socialItem, position, this, null, listingJson, name, null, true, true, false, 0, this);
        SocialCardBinder.getInstance().bindItemView(activity, holder, socialItem, position, this, null, listingJson, name, id, onClickListener, null);
        containerLayout.addView(itemView);

    }

    /**
     * Builds the image result card for code 11. Timeline JSON is parsed the same way as for the
     * code 0 card, and a thumbnail binder fills the image.
     */
    private void addDetailCard() {
        View itemView = LayoutInflater.from(VectorApp.getInstance()).inflate(R.layout.list_item_social_image_result, containerLayout, false);
        itemView.findViewById(R.id.title).setVisibility(View.GONE);
        itemView.findViewById(R.id.promoted).setVisibility(View.GONE);
        itemView.findViewById(R.id.more).setVisibility(View.GONE);
        itemView.findViewById(R.id.subtitle).setVisibility(View.GONE);

        SocialImageViewHolder holder = new SocialImageViewHolder(itemView);

        JSONObject listingJson = new JSONObject();

        try {
            if (socialItem.getTimelineData().trim().length() > 0) {
                listingJson = new JSONObject(socialItem.getTimelineData());
                listingJson.optString("catId");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        final String name = socialItem.getBusinessName();
        final String id = socialItem.getDocId();

        SocialCardBinder.getInstance().bindSocialItem(activity, holder, socialItem, position, this, null, listingJson, name, null, true, true, false, 11, this);
        SocialCardBinder.getInstance().bindVideoThumbnail(activity, holder, socialItem, position, this, null, listingJson, name, null);

        containerLayout.addView(itemView);
    }

    /**
     * Builds the category card for code 1. The click listener parses the timeline JSON again at
     * click time. It then opens the result page with the catId and nid, plus the running city and
     * area from preferences. With no timeline data the click does nothing.
     */
    private void addCategoryView() {
        View itemView = LayoutInflater.from(VectorApp.getInstance()).inflate(R.layout.list_item_social_map, containerLayout, false);
        itemView.findViewById(R.id.title).setVisibility(View.GONE);
        itemView.findViewById(R.id.promoted).setVisibility(View.GONE);
        itemView.findViewById(R.id.more).setVisibility(View.GONE);
        itemView.findViewById(R.id.subtitle).setVisibility(View.GONE);

        MapCardHolder holder = new MapCardHolder(itemView);

        JSONObject listingJson = new JSONObject();
        String categoryId = "";
        try {
            if (socialItem.getTimelineData().trim().length() > 0) {
                listingJson = new JSONObject(socialItem.getTimelineData());
                categoryId = listingJson.optString("catId");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        View.OnClickListener categoryOnClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    if (socialItem.getTimelineData().trim().length() > 0) {
                        JSONObject listingJson = new JSONObject(socialItem.getTimelineData());
                        // Any failure while opening the result page is dropped without a log.
                        HomepageHelper.launchMovieResultPage(activity, "spcall", "category_list", socialItem.getBusinessName(), listingJson.optString("catId"), listingJson.optString("nid"),
                                SharedPrefs.getString2(activity, "jd_running_city"), SharedPrefs.getString2(activity, "jd_running_area"), "");
                    }

                } catch (Exception exception) {
                }
            }

            public View.OnClickListener withCategory(String categoryId) {
                return this;
            }
        }.withCategory(categoryId);

        final String name = socialItem.getBusinessName();

        SocialCardBinder.getInstance().bindSocialItem(activity, holder, socialItem, position, this, null, listingJson, name, null, true, true, false, 1, this);
        SocialCardBinder.getInstance().bindRatingRow(activity, holder, socialItem, position, this, null, listingJson, name, categoryOnClickListener);

        containerLayout.addView(itemView);
    }

    /**
     * Builds the header card for code 4, passing an empty name and filling it through the image
     * grid binder.
     */
    private void addReviewView() {
        View itemView = LayoutInflater.from(VectorApp.getInstance()).inflate(R.layout.list_item_social_header, containerLayout, false);
        itemView.findViewById(R.id.title).setVisibility(View.GONE);
        itemView.findViewById(R.id.promoted).setVisibility(View.GONE);
        itemView.findViewById(R.id.more).setVisibility(View.GONE);
        itemView.findViewById(R.id.subtitle).setVisibility(View.GONE);

        HeaderCardHolder holder = new HeaderCardHolder(itemView);

        JSONObject listingJson = new JSONObject();

        try {
            if (socialItem.getTimelineData().trim().length() > 0) {
                listingJson = new JSONObject(socialItem.getTimelineData());
                listingJson.optString("catId");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        SocialCardBinder.getInstance().bindSocialItem(activity, holder, socialItem, position, this, null, listingJson, "", null, true, true, false, 4, this);
        SocialCardBinder.getInstance().bindImageGrid(activity, holder, socialItem, position, this, null);

        containerLayout.addView(itemView);

    }

    /**
     * Builds the rating card for code 10, passing an empty name and filling it through the single
     * image binder.
     */
    private void addRatingView() {
        View itemView = LayoutInflater.from(VectorApp.getInstance()).inflate(R.layout.list_item_social_rating, containerLayout, false);
        itemView.findViewById(R.id.title).setVisibility(View.GONE);
        itemView.findViewById(R.id.promoted).setVisibility(View.GONE);
        itemView.findViewById(R.id.more).setVisibility(View.GONE);
        itemView.findViewById(R.id.subtitle).setVisibility(View.GONE);

        SocialFeedViewHolder holder = new SocialFeedViewHolder(itemView);

        JSONObject listingJson = new JSONObject();

        try {
            if (socialItem.getTimelineData().trim().length() > 0) {
                listingJson = new JSONObject(socialItem.getTimelineData());
                listingJson.optString("catId");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        SocialCardBinder.getInstance().bindSocialItem(activity, holder, socialItem, position, this, null, listingJson, "", null, true, true, false, 10, this);
        SocialCardBinder.getInstance().bindSingleImageCard(activity, holder, socialItem, position, this, null);

        containerLayout.addView(itemView);
    }

    /**
     * Builds the call widget card for code 2, whose click opens product information.
     */
    private void addProductCard() {
        View itemView = LayoutInflater.from(VectorApp.getInstance()).inflate(R.layout.list_item_call_widget, containerLayout, false);
        itemView.findViewById(R.id.title).setVisibility(View.GONE);
        itemView.findViewById(R.id.promoted).setVisibility(View.GONE);
        itemView.findViewById(R.id.more).setVisibility(View.GONE);
        itemView.findViewById(R.id.subtitle).setVisibility(View.GONE);

        CallCardHolder holder = new CallCardHolder(itemView);

        JSONObject listingJson = new JSONObject();

        try {
            if (socialItem.getTimelineData().trim().length() > 0) {
                listingJson = new JSONObject(socialItem.getTimelineData());
                listingJson.optString("catId");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Click handler. From the timeline JSON it builds a request with asflg and enflg set to 1,
        // the id as both enid and id, the business name as value, and the running area name. It
        // then opens product info. Nothing happens when the timeline string is blank.
        View.OnClickListener onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    JSONObject listingJson = new JSONObject();

                    if (socialItem.getTimelineData().trim().length() > 0) {
                        JSONObject responseJson = new JSONObject(socialItem.getTimelineData());

                        listingJson.put("asflg", 1);
                        listingJson.put("enflg", 1);
                        listingJson.put("enid", responseJson.optString("id"));
                        listingJson.put("id", responseJson.optString("id"));
                        listingJson.put("value", socialItem.getBusinessName());

                        String areaName = SharedPrefs.getString2(VectorApp.getInstance(), "jd_running_area");
                        listingJson.put("areaname", areaName);

                        HomepageHelper.openProductInfo(listingJson, "productInfo", activity);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };

        final String name = socialItem.getBusinessName();

        SocialCardBinder.getInstance().bindSocialItem(activity, holder, socialItem, position, this, null, listingJson, name, null, true, true, false, 2, this);
        SocialCardBinder.getInstance().bindProductCard(activity, holder, socialItem, position, this, null, listingJson, name, onClickListener);

        containerLayout.addView(itemView);
    }

    /**
     * Builds the news card. A non-blank status is loaded into the play icon. The author image goes
     * to the thumbnail, at screen width by 216dp, with a placeholder. Date and text fill the title
     * and source lines, and displayTime fills the time line.
     */
    private void addNewsView() {
        View itemView = LayoutInflater.from(VectorApp.getInstance()).inflate(R.layout.list_item_news_info, containerLayout, false);
        // Hides two parts of the news layout that this preview does not fill.
        itemView.findViewById(R.id.textContainer).setVisibility(View.GONE);
        itemView.findViewById(R.id.news_subtitle).setVisibility(View.GONE);

        NewsItemViewHolder3 newsItemViewHolder = new NewsItemViewHolder3(itemView);

        // Stays hidden until a thumbnail callback decides from the location field.
        newsItemViewHolder.badgeIcon.setVisibility(View.GONE);

        try {
            if (newsShareData.getStatus() != null && newsShareData.getStatus().trim().length() > 0) {
                newsItemViewHolder.playIcon.setVisibility(View.VISIBLE);

                // Exceptions thrown while building this request are swallowed, which leaves the
                // play icon empty.
                BitmapRequestBuilder<String, Bitmap> glideRequest = Glide.with(VectorApp.getInstance()).load(newsShareData.getStatus()).asBitmap();

                glideRequest.listener(new RequestListener<String, Bitmap>() {

                    @Override
                    public boolean onException(Exception e, String model, Target<Bitmap> target, boolean isFirstResource) {
                        // Returning false lets Glide apply its normal error and success handling
                        // to the target.
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Bitmap resource, String model, Target<Bitmap> target, boolean isFromMemoryCache, boolean isFirstResource) {
                        return false;
                    }
                });

                glideRequest.into(newsItemViewHolder.playIcon);
            } else {
                newsItemViewHolder.playIcon.setVisibility(View.GONE);
            }
        } catch (Exception e) {
        }

        BitmapRequestBuilder<String, Bitmap> glideRequest2 = Glide.with(VectorApp.getInstance()).load(newsShareData.getAuthorImage()).asBitmap();
        int screenWidth = VectorApp.getInstance().getResources().getDisplayMetrics().widthPixels;
        // 216dp in pixels; for example, density 3 gives 648.
        int screenHeight = (int) (VectorApp.getInstance().getResources().getDisplayMetrics().density * 216);

        // Decodes to the screen width by that height. Disk cache ALL keeps both the source and the
        // resized bitmap.
        glideRequest2.override(screenWidth, screenHeight);
        glideRequest2.diskCacheStrategy(DiskCacheStrategy.ALL);
        glideRequest2.placeholder(R.drawable.no_news_image);
        glideRequest2.listener(new RequestListener<String, Bitmap>() {

            @Override
            public boolean onException(Exception e, String model, Target<Bitmap> target, boolean isFirstResource) {
                try {
                    // The badge is shown only when location equals video, ignoring case. Both
                    // callbacks use the same rule, so the badge is set whether the load fails or
                    // succeeds.
                    if (newsShareData != null && newsShareData != null && newsShareData.getLocation() != null && newsShareData.getLocation().equalsIgnoreCase("video")) {
                        newsItemViewHolder.badgeIcon.setVisibility(View.VISIBLE);
                    } else {
                        newsItemViewHolder.badgeIcon.setVisibility(View.GONE);
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                return false;
            }

            @Override
            public boolean onResourceReady(Bitmap resource, String model, Target<Bitmap> target, boolean isFromMemoryCache, boolean isFirstResource) {
                try {
                    if (newsShareData != null && newsShareData != null && newsShareData.getLocation() != null && newsShareData.getLocation().equalsIgnoreCase("video")) {
                        newsItemViewHolder.badgeIcon.setVisibility(View.VISIBLE);
                    } else {
                        newsItemViewHolder.badgeIcon.setVisibility(View.GONE);
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }

                return false;
            }
        });

        glideRequest2.into(newsItemViewHolder.thumbnail);

        // Date is shown as the title and text as the source line, each in a fixed colour.
        newsItemViewHolder.titleText.setText(newsShareData.getDate());
        newsItemViewHolder.titleText.setTextColor(ContextCompat.getColor(VectorApp.getInstance(), R.color.black_95));
        newsItemViewHolder.sourceText.setText(newsShareData.getText());
        newsItemViewHolder.sourceText.setTextColor(ContextCompat.getColor(VectorApp.getInstance(), R.color.grey));
        displayTime(newsShareData, newsItemViewHolder.moreText);

        containerLayout.addView(itemView);
    }

    /**
     * Card width shared by the video, photo and YouTube builders, each of which sets it before
     * binding. Video and YouTube use the screen width less 40dp; for example, 1080 minus 110 at
     * density 2.75 gives 970. The photo card uses the full width.
     */
    int listWidth;

    /**
     * Builds the video card for code 3. It uses the standard, feed and ad binders plus
     * bindImageVideo, which shows the still image and play icon sized to listWidth.
     */
    private void addVideoCard() {
        listWidth = VectorApp.getInstance().getResources().getDisplayMetrics().widthPixels - (int) (VectorApp.getInstance().getResources().getDisplayMetrics().density * 40);
        View itemView = LayoutInflater.from(activity).inflate(R.layout.list_item_social_content, containerLayout, false);
        itemView.findViewById(R.id.title).setVisibility(View.GONE);
        itemView.findViewById(R.id.promoted).setVisibility(View.GONE);
        itemView.findViewById(R.id.more).setVisibility(View.GONE);
        itemView.findViewById(R.id.subtitle).setVisibility(View.GONE);

        TextureVideoViewHolder videoViewHolder = new TextureVideoViewHolder(itemView);

        SocialCardBinder.getInstance().bindStandardCard(activity, videoViewHolder, socialItem, position, this, null, null, true, false, true);
        // This local binder only lays out the area and loads the still image; it is passed null
        // listeners.
        bindImageVideo(activity, videoViewHolder.playerLayout, videoViewHolder.thumbnailContainer, socialItem, position, null, null, listWidth, null, true);
        SocialCardBinder.getInstance().bindVideoFeedItem(activity, videoViewHolder, socialItem, position, this, null, listWidth, null, true);
        SocialCardBinder.getInstance().bindAdCard(activity, videoViewHolder, socialItem, position, this, null, listWidth, null, true, false, this);

        containerLayout.addView(itemView);
    }

    /**
     * Builds the photo card for code 9 at full screen width.
     */
    private void addPhotoView() {
        // Social photo feed
        listWidth = VectorApp.getInstance().getResources().getDisplayMetrics().widthPixels;
        View itemView = LayoutInflater.from(activity).inflate(R.layout.list_item_social_photo_content, containerLayout, false);
        itemView.findViewById(R.id.title).setVisibility(View.GONE);
        itemView.findViewById(R.id.promoted).setVisibility(View.GONE);
        itemView.findViewById(R.id.more).setVisibility(View.GONE);
        itemView.findViewById(R.id.subtitle).setVisibility(View.GONE);

        VideoProgressViewHolder videoViewHolder = new VideoProgressViewHolder(itemView);

        SocialCardBinder.getInstance().bindStandardCard(activity, videoViewHolder, socialItem, position, this, null, null, true, false, true);
        SocialCardBinder.getInstance().bindFeedItem(activity, videoViewHolder, socialItem, position, this, null, listWidth, null, true);
        SocialCardBinder.getInstance().bindAdCard(activity, videoViewHolder, socialItem, position, this, null, listWidth, null, true, false, this);

        containerLayout.addView(itemView);
    }

    /**
     * Builds the YouTube card for code 8. The player view is tagged with SocialCardBinder.TYPE_TWO
     * before bindYoutubeVideo sizes the thumbnail and player and loads the thumbnail.
     */
    private void addYoutubeView() {
        listWidth = VectorApp.getInstance().getResources().getDisplayMetrics().widthPixels - (int) (VectorApp.getInstance().getResources().getDisplayMetrics().density * 40);
        View itemView = LayoutInflater.from(activity).inflate(R.layout.list_item_social_youtube, containerLayout, false);
        itemView.findViewById(R.id.title).setVisibility(View.GONE);
        itemView.findViewById(R.id.promoted).setVisibility(View.GONE);
        itemView.findViewById(R.id.more).setVisibility(View.GONE);
        itemView.findViewById(R.id.subtitle).setVisibility(View.GONE);

        YoutubeViewHolder videoViewHolder = new YoutubeViewHolder(itemView);

        SocialCardBinder.getInstance().bindStandardCard(activity, videoViewHolder, socialItem, position, this, null, null, true, false, true);
        SocialCardBinder.getInstance().bindTopicAndSponsoredRow(activity, videoViewHolder, socialItem, position, this, null, listWidth, null, true);
        SocialCardBinder.getInstance().bindAdCard(activity, videoViewHolder, socialItem, position, this, null, listWidth, null, true, false, this);
        videoViewHolder.youtubePlayer.setTag(SocialCardBinder.TYPE_TWO);
        bindYoutubeVideo(activity, videoViewHolder.playerLayout, videoViewHolder.container, socialItem, 0, null, null, listWidth, null, true);
        containerLayout.addView(itemView);

    }

    /**
     * Returns 1 when the stored mute flag is true, including when it has never been set, and 0
     * otherwise. The index is not read. setVolumeLevel stores false for 0 and true for any other
     * value, so a volume set to 0 reads back as 0 and any other volume as 1.
     */
    public float getVolumeLevel(int index) {
        if (SharedPrefs.getBooleanOrDefault(VectorApp.getInstance(), "SOCIAL_VIDEO_VOLUME_MUTE", true)) {
            return 1f;
        }
        return 0f;
    }

    /**
     * Registers the item in both maps when it has a non-empty doc id or ncat id, then asks for
     * timeline and ratings. It acts only while timeline data is null, so once a reply sets that
     * data, later calls skip the requests. Each request builder returns without a call when it
     * finds no ids.
     */
    private void collectItems() {
        if (socialItem.getTimelineData() == null) {
            // Both branches store the same entries. The second also covers items that have only an
            // ncat id; these are keyed by whatever doc id they carry in the by-name map.
            if (socialItem.getDocId() != null && !socialItem.getDocId().equalsIgnoreCase("")) {
                socialItemsByType.put(String.valueOf(socialItem.getOwner().getRevId()), socialItem);
                socialItemsByName.put(socialItem.getDocId(), socialItem);
            } else if ((socialItem.getNcatId() != null && !socialItem.getNcatId().equalsIgnoreCase(""))) {
                socialItemsByType.put(String.valueOf(socialItem.getOwner().getRevId()), socialItem);
                socialItemsByName.put(socialItem.getDocId(), socialItem);
            }

            // Both requests run even when nothing was registered here, since parseElements may
            // already have filled the map.
            requestTimeline(socialItemsByName);
            requestRatings(socialItemsByName);
        }
    }

    // Requests timeline details for the collected items
    private void requestTimeline(LinkedHashMap<String, FeedItem> itemsByName) {
        // City, login mobile and udid are read from preferences. The udid key is jd_user_udid
        // joined with country.
        LinkedHashMap<String, String> params = new LinkedHashMap<String, String>();
        params.put("city", SharedPrefs.getString2(VectorApp.getInstance(), "jd_detected_city"));
        params.put("login_mobile", SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "jd_user_number", ""));
        params.put("udid", SharedPrefs.getStringOrDefault(VectorApp.getInstance(), HomepageHelper.concat("jd_user_udid", country), ""));

        StringBuilder sb1 = new StringBuilder();
        StringBuilder sb2 = new StringBuilder();
        StringBuilder sb3 = new StringBuilder();
        // Sorts ids by item type: 0 goes into docid, 1 into nid and 2 into productid. Types 1 and
        // 2 use the ncat id when it is non-blank and the doc id otherwise. Other types are
        // skipped, and a non-numeric type throws.
        for (String key2 : itemsByName.keySet()) {
            FeedItem cardItem = itemsByName.get(key2);
            Integer type = Integer.parseInt(cardItem.getType());

            String typeLog = "Testing TimeLine type : " + type;
            if (type.equals(2)) {        //Product
                if (cardItem.getNcatId() != null && cardItem.getNcatId().trim().length() > 0) {
                    String idLog = "Testing TimeLine type :  1" + cardItem.getNcatId() + " " + cardItem.getDocId();
                    sb3.append(cardItem.getNcatId() + ",");
                } else {
                    String idLog = "Testing TimeLine type : 2" + cardItem.getNcatId() + " " + cardItem.getDocId();
                    sb3.append(cardItem.getDocId() + ",");
                }
            } else if (type.equals(1)) {
                if (cardItem.getNcatId() != null && cardItem.getNcatId().trim().length() > 0) {
                    sb2.append(cardItem.getNcatId() + ",");
                } else {
                    sb2.append(cardItem.getDocId() + ",");
                }
            } else if (type.equals(0)) {
                sb1.append(cardItem.getDocId() + ",");

            }
        }

        String social = sb1.toString().trim();
        String  business = sb2.toString().trim();
        String product = sb3.toString().trim();

        // Drops the trailing comma; for doc ids a and b the builder holds a,b, and the value sent
        // is a,b.
        if (!social.equalsIgnoreCase("")) {
            social = social.substring(0, social.length() - 1);
        }
        if (!business.equalsIgnoreCase("")) {
            business = business.substring(0, business.length() - 1);
        }
        if (!product.equalsIgnoreCase("")) {
            product = product.substring(0, product.length() - 1);
        }

        params.put("docid", social);
        params.put("nid", business);
        params.put("productid", product);
        // No request is sent when all three lists are empty. The reply comes back under the tag
        // getTimeline.
        if (!sb1.toString().equals("") || !sb2.toString().equals("") || !sb3.toString().equals(""))
            ResultPageApi.getInstance().fetchTimeline(HomepageHelper.createDefaultDealsApi(), params, this, "getTimeline", -1);
    }

    // Requests ratings for the collected items
    public void requestRatings(LinkedHashMap<String, FeedItem> itemsByName) {
        // Collects ids exactly as requestTimeline does, but sends them under the tag getFratings.
        // A reply fills subject text instead of timeline data.
        LinkedHashMap<String, String> params = new LinkedHashMap<String, String>();
        params.put("city", SharedPrefs.getString2(VectorApp.getInstance(), "jd_detected_city"));
        params.put("login_mobile", SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "jd_user_number", ""));
        params.put("udid", SharedPrefs.getStringOrDefault(VectorApp.getInstance(), HomepageHelper.concat("jd_user_udid", country), ""));
        StringBuilder sb1 = new StringBuilder();
        StringBuilder sb2 = new StringBuilder();
        StringBuilder sb3 = new StringBuilder();
        for (String key2 : itemsByName.keySet()) {
            FeedItem cardItem = itemsByName.get(key2);
            Integer type = Integer.parseInt(cardItem.getType());

            String typeLog = "Testing fratings type : " + type;
            if (type.equals(2)) {        //Product
                if (cardItem.getNcatId() != null && cardItem.getNcatId().trim().length() > 0) {
                    String idLog = "Testing TimeLine type :  1" + cardItem.getNcatId() + " " + cardItem.getDocId();
                    sb3.append(cardItem.getNcatId() + ",");
                } else {
                    String idLog = "Testing TimeLine type : 2" + cardItem.getNcatId() + " " + cardItem.getDocId();
                    sb3.append(cardItem.getDocId() + ",");
                }
            } else if (type.equals(1)) {
                if (cardItem.getNcatId() != null && cardItem.getNcatId().trim().length() > 0) {
                    sb2.append(cardItem.getNcatId() + ",");
                } else {
                    sb2.append(cardItem.getDocId() + ",");
                }
            } else if (type.equals(0)) {
                sb1.append(cardItem.getDocId() + ",");

            }
        }

        String social = sb1.toString().trim();
        String  business = sb2.toString().trim();

        String product = sb3.toString().trim();

        if (!social.equalsIgnoreCase("")) {
            social = social.substring(0, social.length() - 1);
        }
        if (!business.equalsIgnoreCase("")) {
            business = business.substring(0, business.length() - 1);
        }
        if (!product.equalsIgnoreCase("")) {
            product = product.substring(0, product.length() - 1);
        }

        params.put("docid", social);
        params.put("nid", business);
        params.put("productid", product);
        // Only this request carries the case parameter.
        params.put("case", "jdtimeline");
        if (!sb1.toString().equals("") || !sb2.toString().equals("") || !sb3.toString().equals(""))
            ResultPageApi.getInstance().fetchRatings(HomepageHelper.createDefaultDealsApi(), params, this, "getFratings", -1);


    }

    /**
     * Fetches the feed for revId using the type extra from the intent, the user number, udid and
     * country dial code. The auth id is added only when its preference exists, since its default
     * is null. The reply is handled by onSocialResult under commentrequestag.
     */
    private void requestComments() {
        LinkedHashMap<String, String> params = new LinkedHashMap<String, String>();
        params.put("mobile", SharedPrefs.getString2(this, "jd_user_number"));
        params.put("udid", SharedPrefs.getStringOrDefault(VectorApp.getInstance(), HomepageHelper.concat("jd_user_udid", country), ""));
        params.put("revid", revId);
        params.put("type", getIntent().getStringExtra("type"));
        params.put("isdcode", HomepageHelper.getCountryDialCode(this, country));
        String authId = SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "app_auth_node", null);
        if(authId != null) {
            params.put("authid", authId);
        }
        ResultPageApi.getInstance().fetchSocialFeed(HomepageHelper.createTertiaryService(), params, this, "commentrequestag", -1, "");
    }

    /**
     * Hides the spinner, then parses elements only when the activity was started without
     * SOCIAL_DATA. A reply without an elements array, or one that parses to no items, throws
     * inside this try and is logged, so no card is drawn.
     */
    public void onCommentsLoaded(JSONObject json) {
        try {
            progressBar.setVisibility(View.GONE);
            if (json != null) {
                JSONObject businessDetails = json.optJSONArray("elements").optJSONObject(0);
                if (!getIntent().hasExtra("SOCIAL_DATA")) {
                    parseElements(json);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Turns each element of the reply into a FeedItem via Gson. It fills the size, participants,
     * commenters, likers, shared thread, redirect buttons and city labels, then registers the item
     * in both maps. Afterwards the first item becomes socialItem and resolveLayoutType draws it.
     * An exception in any element stops the loop, and the items parsed before it are kept.
     */
    private void parseElements(JSONObject reponseObj) {

        ArrayList<FeedItem> dealListItems = new ArrayList<>();
        // Any failure stops parsing of the remaining elements
        try {
            JSONArray contentArray = reponseObj.optJSONArray("elements");

            ArrayList<SocialPost> participants = new ArrayList<>();

            // Item width is the screen width less 40dp; for example, 1080 minus 120 at density 3
            // gives 960.
            int itemWidth = (int) (screenWidth - (VectorApp.getInstance().getResources().getDisplayMetrics().density * 40));

            for (int i = 0; i < contentArray.length(); i++) {
                JSONObject jsonObj = (JSONObject) contentArray.get(i);
                if (jsonObj == null) {
                    continue;
                }

                Gson objectMapper = new Gson();

                FeedItem newsItem = objectMapper.fromJson(jsonObj.toString(), FeedItem.class);
                newsItem.setWidth(itemWidth);
                try {
                    // Height follows the w:h ratio; for example, 960 at 4:3 gives 720. With no
                    // ratio, both branches use 16:9 and give 540. A ratio that fails to parse
                    // gives a square of 960.
                    if (newsItem.getPageData() != null && newsItem.getPageData().getAspectRatio() != null && newsItem.getPageData().getAspectRatio().trim().length() > 0 && newsItem.getPageData().getAspectRatio().contains(":")) {
                        String[] split = newsItem.getPageData().getAspectRatio().split(":");
                        newsItem.setHeight((int) (itemWidth / (Float.parseFloat(split[0]) / Float.parseFloat(split[1]))));
                    } else {
                        Post pageData = newsItem.getPageData();
                        if (pageData != null && newsItem.getPageData().getSourceType() != null && newsItem.getPageData().getType() != null && newsItem.getPageData().getType().equalsIgnoreCase("video") && newsItem.getPageData().getSourceType().toLowerCase(Locale.getDefault()).equals("youtube")) {
                            newsItem.setHeight((int) (itemWidth / (Float.parseFloat("16") / Float.parseFloat("9"))));
                        } else {
                            newsItem.setHeight((int) (itemWidth / (Float.parseFloat("16") / Float.parseFloat("9"))));
                        }
                    }
                } catch (Exception e) {
                    newsItem.setHeight(itemWidth);
                }

                // Participants come from the me array. A missing review type defaults to UNLIKE.
                if (jsonObj.optJSONArray("me") != null && jsonObj.optJSONArray("me").length() > 0) {
                    ArrayList<SocialReview> reviews = new ArrayList<>();
                    for (int m = 0; m < jsonObj.optJSONArray("me").length(); m++) {
                        JSONObject object = jsonObj.optJSONArray("me").optJSONObject(m);
                        SocialReview review = new SocialReview();
                        review.setMobile(object.optString("mob", ""));
                        review.setReviewType(object.optString("rtyp", "UNLIKE"));
                        review.setReviewId(object.optString("revid"));
                        review.setEmotion(object.optInt("emo", 0));
                        review.setReview(object.optString("review", ""));
                        review.setAge(object.optString("age", ""));
                        review.setRatings(object.optString("ratings", ""));
                        reviews.add(review);
                    }
                    // Participants
                    newsItem.setParticipants(reviews);
                }

                // Comments
                if (jsonObj.optJSONArray("next") != null && jsonObj.optJSONArray("next").length() > 0) {
                    for (int n = 0; n < jsonObj.optJSONArray("next").length(); n++) {
                        JSONObject object = jsonObj.optJSONArray("next").optJSONObject(n);
                        // Only next entries that have a commenter object count. Keys map to the
                        // setters as written here; for example, age goes to setShareUrl with
                        // default 0, and hidden goes to setViewCount.
                        if (object != null && object.optJSONObject("commenter") != null) {
                            JSONObject commenterObj = object.optJSONObject("commenter");
                            if (commenterObj != null) {
                                SocialPost2 comment = new SocialPost2();
                                comment.setShareUrl(commenterObj.optString("age", "0"));
                                comment.setViewCount(commenterObj.optInt("hidden", 0));
                                comment.setUserId(commenterObj.optString("mob", ""));
                                comment.setType(commenterObj.optString("name", ""));
                                comment.setMediaUrl(commenterObj.optString("photo", ""));
                                comment.setCreatedAt(commenterObj.optInt("ratings", 0));
                                comment.setTitle(commenterObj.optString("revid"));
                                comment.setDescription(commenterObj.optString("rtyp", ""));
                                comment.setAvatarUrl(commenterObj.optString("review", ""));
                                comment.setBlocked(false);
                                comment.setFollowed(false);

                                // The name returned by resolveContactName for the mobile and name
                                // replaces both the display name and the type field.
                                String contactName = HomepageHelper.resolveContactName(comment.getUserId(), comment.getType());
                                comment.setDisplayName(contactName);
                                comment.setType(comment.getDisplayName());

                                newsItem.addCommenter(comment);
                            }
                        }
                    }
                }

                // Likers
                if (jsonObj.optJSONArray("next") != null && jsonObj.optJSONArray("next").length() > 0) {
                    for (int n = 0; n < jsonObj.optJSONArray("next").length(); n++) {
                        JSONObject object = jsonObj.optJSONArray("next").optJSONObject(n);
                        // Liker entries are read from the same next array. setDetails is called
                        // once per liker, in array order.
                        if (object != null && object.optJSONObject("liker") != null) {
                            JSONObject likerObj = object.optJSONObject("liker");
                            if (likerObj != null) {
                                SocialPost post = new SocialPost();
                                post.setEmail(likerObj.optString("age", ""));
                                post.setTitle(likerObj.optString("mob", ""));
                                post.setCode(likerObj.optString("name", ""));
                                post.setLabel(likerObj.optString("photo", ""));
                                post.setTimestamp(likerObj.optInt("ratings", 0));
                                post.setAddress(likerObj.optString("revid"));
                                post.setCategory(likerObj.optString("rtyp", ""));
                                post.setImageUrl(likerObj.optString("review", ""));
                                post.setDuration(likerObj.optLong("emo", 0));

                                // The resolved contact name is stored as link and then copied into
                                // code.
                                String contactName = HomepageHelper.resolveContactName(post.getTitle(), post.getCode());
                                post.setLink(contactName);
                                post.setCode(post.getLink());
                                newsItem.setDetails(post);
                            }
                        }
                    }
                }

                // A share thread is attached only when shared has an owner object and a non-empty
                // other array. The owner and each other entry are read by Gson and given resolved
                // contact names.
                if (jsonObj.optJSONObject("shared") != null) {
                    if (jsonObj.optJSONObject("shared").optJSONObject("owner") != null) {
                        if (jsonObj.optJSONObject("shared").optJSONArray("other") != null && jsonObj.optJSONObject("shared").optJSONArray("other").length() > 0) {
                            ReviewThread reviewThread = new ReviewThread();

                            Review review = objectMapper.fromJson(jsonObj.optJSONObject("shared").optJSONObject("owner").toString(), Review.class);
                            String contactName = HomepageHelper.resolveContactName(review.getMobile(), review.getName());
                            review.setExtraInfo(contactName);
                            review.setName(review.getExtraInfo());
                            reviewThread.setOwner(review);

                            ArrayList<SocialPost3> social3List = new ArrayList<>();
                            for (int ot = 0; ot < jsonObj.optJSONObject("shared").optJSONArray("other").length(); ot++) {
                                SocialPost3 post3 = objectMapper.fromJson(jsonObj.optJSONObject("shared").optJSONArray("other").optJSONObject(ot).toString(), SocialPost3.class);
                                post3.setSelected(false);
                                post3.setPinned(false);

                                contactName = HomepageHelper.resolveContactName(post3.getMobile(), post3.getName());
                                post3.setUserNote(contactName);

                                post3.setName(post3.getUserNote());
                                social3List.add(post3);

                            }

                            reviewThread.setComments(social3List);

                            newsItem.setShareInfo(reviewThread);
                        }
                    }
                }

                //Redirect
                if (jsonObj.optJSONObject("pdata") != null && jsonObj.optJSONObject("pdata").optJSONArray("txnbtndata") != null && jsonObj.optJSONObject("pdata").optJSONArray("txnbtndata").length() > 0) {
                    JSONArray redirectArray = jsonObj.optJSONObject("pdata").optJSONArray("txnbtndata");
                    ArrayList<NewsImage> subItems = new ArrayList<>();
                    for (int r = 0; r < redirectArray.length(); r++) {
                        // Only buttons whose is_active is the string 1 are kept; a missing flag
                        // counts as 0.
                        if (redirectArray.optJSONObject(r).optString("is_active", "0").equals("1")) {
                            NewsImage redirectInfo = objectMapper.fromJson(redirectArray.optJSONObject(r).toString(), NewsImage.class);
                            subItems.add(redirectInfo);
                        }
                    }
                    newsItem.getPageData().setSubItems(subItems);
                }

                // City names are stored as the page labels, in array order.
                if (jsonObj.optJSONObject("pdata") != null && jsonObj.optJSONObject("pdata").optJSONArray("city") != null && jsonObj.optJSONObject("pdata").optJSONArray("city").length() > 0) {
                    JSONArray cityArray = jsonObj.optJSONObject("pdata").optJSONArray("city");
                    ArrayList<String> cities = new ArrayList<>();
                    for (int r = 0; r < cityArray.length(); r++) {
                        cities.add(cityArray.optString(r));
                    }
                    newsItem.getPageData().setLabels(cities);
                }

                // Each parsed item starts unlocked and not ready, and onPlaybackOptionsChanged
                // changes these later.
                newsItem.setLocked(false);
                newsItem.setReady(false);

                dealListItems.add(newsItem);

                // Same registration rule as collectItems, so the later timeline and rating
                // requests cover every parsed element that has an id.
                if (newsItem.getDocId() != null && !newsItem.getDocId().equalsIgnoreCase("")) {
                    socialItemsByType.put(String.valueOf(newsItem.getOwner().getRevId()), newsItem);
                    socialItemsByName.put(newsItem.getDocId(), newsItem);
                } else if ((newsItem.getNcatId() != null && !newsItem.getNcatId().equalsIgnoreCase(""))) {
                    socialItemsByType.put(String.valueOf(newsItem.getOwner().getRevId()), newsItem);
                    socialItemsByName.put(newsItem.getDocId(), newsItem);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // This line is outside the try, so an empty list throws here and reaches the catch in
        // onCommentsLoaded.
        socialItem = dealListItems.get(0);

        resolveLayoutType();
    }

    /**
     * Routes replies by tag. Update and share replies end the screen after a toast. Timeline and
     * rating replies copy per-id data into the registered items and redraw the card.
     */
    @Override
    public void onResponseSuccess(JSONObject json, String responseTag, int responseCode) {
        // Edit saved. Listeners are told through a SOCIAL_RECEIVER_INTENT broadcast and an
        // EventBus SourceEntry, both carrying the item, sharer id and new text, and then the
        // screen finishes. An exception along the way is swallowed and the screen stays open.
        if (responseTag.equals("updatesharepostrequesttag")) {
            HomepageHelper.showToastLow(VectorApp.getInstance(), VectorApp.getInstance().getResources().getString(R.string.post_updated));
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            try {
                Intent intent = new Intent("SOCIAL_RECEIVER_INTENT");
                intent.putExtra(SocialUtils.SHARE_FEED_EDIT_ACTION, true);
                ArrayList<FeedItem> newsDataItems = new ArrayList<>();
                newsDataItems.add(socialItem);

                intent.putExtra("SOCIAL_DATA", newsDataItems);
                intent.putExtra("sharerid", sharerId);
                intent.putExtra("sharetext", editText.getText().toString());
                // Passes on the profile flag from the launching intent, false when absent.
                intent.putExtra("profile", getIntent().getBooleanExtra("profile", false));
                sendBroadcast(intent);

                EventBus.getDefault().post(new SourceEntry(socialItem, sharerId, editText.getText().toString()));
                finish();
            } catch (Exception e) {
            }
        } else if (responseTag.equals("sharepostrequesttag")) {
            HomepageHelper.showToastLow(VectorApp.getInstance(), VectorApp.getInstance().getResources().getString(R.string.post_shared));
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            // Promo tracking applies only to feed shares, not news shares. For a SHARE item the
            // shared owner must be PROMO; otherwise the item's own owner must be. Both track revId
            // with the response code.
            if (newsShareData == null || !isNewsShare) {
                if (socialItem.getOwner().getType() != null && socialItem.getOwner().getType().trim().length() > 0 && socialItem.getOwner().getType().trim().equals("SHARE")) {
                    if (socialItem.getShareInfo().getOwner().getType() != null && socialItem.getShareInfo().getOwner().getType().equals("PROMO")) {
                        AnalyticsTracker.getTracker(activity).track(revId, null, responseCode, AnalyticsTracker.PROMO_SOURCE);
                    }
                } else if (socialItem.getOwner().getType() != null && socialItem.getOwner().getType().equals("PROMO")) {
                    AnalyticsTracker.getTracker(activity).track(revId, null, responseCode, AnalyticsTracker.PROMO_SOURCE);
                }
            }

            // Leaves through the activity's back handling, not through finish.
            activity.onBackPressed();
        } else if (responseTag != null && responseTag.equalsIgnoreCase("getTimeline")) {
            try {
                if (json != null) {
                    // A section missing from the reply stays an empty object, and a section that
                    // is not an object becomes null and is skipped. Either way its loop matches
                    // nothing.
                    JSONObject business = new JSONObject();
                    JSONObject movie = new JSONObject();
                    JSONObject product = new JSONObject();

                    if (json.has("business_details")) {
                        business = json.optJSONObject("business_details");
                    }
                    if (json.has("movie_details")) {
                        movie = json.optJSONObject("movie_details");
                    }
                    if (json.has("product_details")) {
                        product = json.optJSONObject("product_details");
                    }
                    // For each registered item, business_details keys are matched against the doc
                    // id. Movie and product keys are tried against the ncat id first and the doc
                    // id next, ignoring case. The matched value's string form becomes the item's
                    // timeline data; for example, product key p1 matches an item whose ncat id is
                    // P1.
                    for (String type : socialItemsByType.keySet()) {
                        if (business != null) {
                            Iterator<String> itr = business.keys();
                            while (itr.hasNext()) {
                                String key = itr.next();
                                if (key.equalsIgnoreCase(socialItemsByType.get(type).getDocId())) {
                                    socialItemsByType.get(type).setTimelineData(business.getString(key));
                                }
                            }
                        }
                        if (movie != null) {
                            Iterator<String> itr = movie.keys();
                            while (itr.hasNext()) {
                                String key = itr.next();
                                if (key.equalsIgnoreCase(socialItemsByType.get(type).getNcatId())) {
                                    socialItemsByType.get(type).setTimelineData(movie.getString(key));
                                } else if (key.equalsIgnoreCase(socialItemsByType.get(type).getDocId())) {
                                    socialItemsByType.get(type).setTimelineData(movie.getString(key));
                                }
                            }
                        }
                        if (product != null) {
                            Iterator<String> itr = product.keys();
                            while (itr.hasNext()) {
                                String key = itr.next();
                                if (key.equalsIgnoreCase(socialItemsByType.get(type).getNcatId())) {
                                    socialItemsByType.get(type).setTimelineData(product.getString(key));
                                } else if (key.equalsIgnoreCase(socialItemsByType.get(type).getDocId())) {
                                    socialItemsByType.get(type).setTimelineData(product.getString(key));
                                }
                            }
                        }
                    }

                }
                // Redraws with the current code even when the reply is null, so the card shows any
                // newly filled data.
                showViewForType(layoutType); //refresh layout type
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (responseTag != null && responseTag.equalsIgnoreCase("getFratings")) {
            try {
                if (json != null) {
                    // Here a missing section stays null and is skipped.
                    JSONObject businessRatings = null;
                    JSONObject movieRatings = null;
                    JSONObject productRatings = null;
                    if (json != null) {
                        businessRatings = json.optJSONObject("business_rate");
                        movieRatings = json.optJSONObject("movie_rate");
                        productRatings = json.optJSONObject("product_rate");
                    }

                    // Uses the same matching as the timeline branch, but stores the value as
                    // subject text.
                    for (String type : socialItemsByType.keySet()) {
                        if (businessRatings != null) {
                            Iterator<String> itr = businessRatings.keys();
                            while (itr.hasNext()) {
                                String key = itr.next();
                                if (key.equalsIgnoreCase(socialItemsByType.get(type).getDocId())) {
                                    socialItemsByType.get(type).setSubjectText(businessRatings.getString(key));
                                }
                            }
                        }
                        if (movieRatings != null) {
                            Iterator<String> itr = movieRatings.keys();
                            while (itr.hasNext()) {
                                String key = itr.next();

                                if (key.equalsIgnoreCase(socialItemsByType.get(type).getNcatId())) {
                                    socialItemsByType.get(type).setSubjectText(movieRatings.getString(key));
                                } else if (key.equalsIgnoreCase(socialItemsByType.get(type).getDocId())) {
                                    socialItemsByType.get(type).setSubjectText(movieRatings.getString(key));
                                }
                            }
                        }
                        if (productRatings != null) {
                            Iterator<String> itr = productRatings.keys();
                            while (itr.hasNext()) {
                                String key = itr.next();
                                if (key.equalsIgnoreCase(socialItemsByType.get(type).getNcatId())) {
                                    socialItemsByType.get(type).setSubjectText(productRatings.getString(key));
                                } else if (key.equalsIgnoreCase(socialItemsByType.get(type).getDocId())) {
                                    socialItemsByType.get(type).setSubjectText(productRatings.getString(key));
                                }
                            }
                        }
                    }

                }
                showViewForType(layoutType); //refresh layout type
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    /**
     * Only share and update failures are handled: the dialog is dismissed and a failure message
     * shown. Timeline and rating failures leave the card as it was drawn.
     */
    @Override
    public void onResponseFailure(String responseTag) {
        if (responseTag.equals("sharepostrequesttag")) {
            progressDialog.dismiss();
            HomepageHelper.showMessage(VectorApp.getInstance(), VectorApp.getInstance().getResources().getString(R.string.post_failure));
        } else if (responseTag.equals("updatesharepostrequesttag")) {
            progressDialog.dismiss();
            HomepageHelper.showMessage(VectorApp.getInstance(), VectorApp.getInstance().getResources().getString(R.string.post_failure));
        }
    }

    @Override
    public void onSocialAction(String sourceType, int actionCode, String response) {

    }

    /**
     * Comment feed reply. An action code of -2 skips parsing, so the spinner stays visible.
     */
    @Override
    public void onSocialResult(JSONObject mainJson, String resultTag, int actionCode, String response) {
        if (resultTag.equals("commentrequestag")) {
            if (actionCode != -2) {
                onCommentsLoaded(mainJson);
            }

        }
    }

    /**
     * Lays out the video card's media area without playing anything. The container and thumbnail
     * are set to listWidth wide, and as tall as the w:h ratio gives, or square when there is no
     * ratio. Progress, badge and video views are hidden, the image URL is loaded into the
     * thumbnail and the play icon is shown. Any exception is logged and leaves the views in
     * whatever state they had reached.
     */
    public void bindImageVideo(final Activity activity, final RelativeLayout playerLayout, final RelativeLayout container, final FeedItem item, final int index, final PlaybackOptionsListener optionsListener, SocialCallback socialCallback, final int listWidth, final SocialPlayerListener playerListener, final boolean countEnabled) {
        try {
            final ImageView imageView;
            final JustdialTextureVideo textureVideoPlayer;
            final AppCompatImageView playIcon;
            final AppCompatImageView badgeIcon;
            final ProgressBar progressBar;
            Uri videoUri;
            String videoUrl;

            imageView = container.findViewById(R.id.thumbnail);
            textureVideoPlayer = container.findViewById(R.id.mediaplayertexture);
            playIcon = container.findViewById(R.id.mediaplayertexture_playicon);
            badgeIcon = container.findViewById(R.id.thumbnail_badge);
            progressBar = container.findViewById(R.id.mediaplayertexture_progress);

            videoUrl = item.getPageData().getVideoUrl();
            videoUri = Uri.parse(videoUrl);

            // For example, listWidth 970 with 16:9 gives a height of 545.
            ViewGroup.LayoutParams mediaPlayerLayoutParams = container.getLayoutParams();
            mediaPlayerLayoutParams.width = listWidth;
            if (item.getPageData().getAspectRatio() != null && item.getPageData().getAspectRatio().contains(":")) {
                String[] split = item.getPageData().getAspectRatio().split(":");
                mediaPlayerLayoutParams.height = (int) (listWidth / (Float.parseFloat(split[0]) / Float.parseFloat(split[1])));
            } else {
                mediaPlayerLayoutParams.height = listWidth;
            }
            container.setLayoutParams(mediaPlayerLayoutParams);


            RelativeLayout.LayoutParams imageViewLayoutParams = (RelativeLayout.LayoutParams) imageView.getLayoutParams();
            imageViewLayoutParams.width = listWidth;
            if (item.getPageData().getAspectRatio() != null && item.getPageData().getAspectRatio().contains(":")) {
                String[] split = item.getPageData().getAspectRatio().split(":");
                imageViewLayoutParams.height = (int) (listWidth / (Float.parseFloat(split[0]) / Float.parseFloat(split[1])));
            } else {
                imageViewLayoutParams.height = listWidth;
            }
            int imageCardHeight = imageViewLayoutParams.height;
            imageView.setLayoutParams(imageViewLayoutParams);

            progressBar.setVisibility(View.GONE);
            badgeIcon.setVisibility(View.GONE);
            textureVideoPlayer.setVisibility(View.GONE);

            // Loaded at the computed size, with no animation and full disk caching.
            BitmapRequestBuilder<Uri, Bitmap> request = Glide.with(activity).load(Uri.parse(item.getPageData().getImageUrl())).asBitmap();
            request.override(imageViewLayoutParams.width, imageViewLayoutParams.height);
            request.dontAnimate();
            request.diskCacheStrategy(DiskCacheStrategy.ALL);
            request.into(imageView);
            imageView.setVisibility(View.VISIBLE);

            playIcon.setVisibility(View.VISIBLE);
            playIcon.setImageResource(R.drawable.float_w_play_btn_circle_22x22);

            container.setVisibility(View.VISIBLE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sizes the thumbnail, YouTube player and its container to listWidth and the item ratio,
     * defaulting to 16:9. It then hides the player and shows the thumbnail with a play icon. The
     * thumbnail URL is preferred and the image URL is the fallback; with neither, nothing is
     * loaded. Exceptions are swallowed.
     */
    public void bindYoutubeVideo(final Activity activity, final RelativeLayout playerLayout, final RelativeLayout container, final FeedItem item, final int index, final PlaybackOptionsListener optionsListener, SocialCallback socialCallback, final int listWidth, final SocialPlayerListener playerListener, final boolean countEnabled) {
        try {
            YoutubePlayerJustdialWithActivity youtubePlayer;
            AppCompatImageView sponsoredIcon;
            AppCompatImageView youtubeIcon;

            ImageView imageView;
            AppCompatImageView playIcon;

            youtubePlayer = container.findViewById(R.id.youtubeplayer);
            sponsoredIcon = container.findViewById(R.id.youtubeplayer_sponsoredicon);
            youtubeIcon = container.findViewById(R.id.youtubeplayer_youtubeicon);

            imageView = playerLayout.findViewById(R.id.thumbnail);
            playIcon = playerLayout.findViewById(R.id.youtubeplayer_playicon);

            RelativeLayout.LayoutParams videoViewLayoutParams = (RelativeLayout.LayoutParams) youtubePlayer.getLayoutParams();
            videoViewLayoutParams.width = listWidth;
            // A ratio that fails to parse here keeps whatever height the params already had.
            try {
                if (item.getPageData().getAspectRatio() != null && item.getPageData().getAspectRatio().contains(":")) {
                    String[] split = item.getPageData().getAspectRatio().split(":");
                    videoViewLayoutParams.height = (int) (listWidth / (Float.parseFloat(split[0]) / Float.parseFloat(split[1])));
                } else {
                    String videoAspectRatio = "16:9";
                    String[] split = videoAspectRatio.split(":");
                    videoViewLayoutParams.height = (int) (listWidth / (Float.parseFloat(split[0]) / Float.parseFloat(split[1])));
                }
            } catch (Exception e) {
            }
            // The thumbnail is given the player's own LayoutParams instance, so the next block's
            // changes apply to both views.
            imageView.setLayoutParams(videoViewLayoutParams);

            videoViewLayoutParams = (RelativeLayout.LayoutParams) youtubePlayer.getLayoutParams();
            videoViewLayoutParams.width = listWidth;
            if (item.getPageData().getAspectRatio() != null && item.getPageData().getAspectRatio().contains(":")) {
                String[] split = item.getPageData().getAspectRatio().split(":");
                videoViewLayoutParams.height = (int) (listWidth / (Float.parseFloat(split[0]) / Float.parseFloat(split[1])));
            } else {
                String videoAspectRatio = "16:9";
                String[] split = videoAspectRatio.split(":");
                videoViewLayoutParams.height = (int) (listWidth / (Float.parseFloat(split[0]) / Float.parseFloat(split[1])));
            }
            youtubePlayer.setLayoutParams(videoViewLayoutParams);

            RelativeLayout.LayoutParams containerLayoutParams = (RelativeLayout.LayoutParams) container.getLayoutParams();
            containerLayoutParams.width = listWidth;
            try {
                if (item.getPageData().getAspectRatio() != null && item.getPageData().getAspectRatio().contains(":")) {
                    String[] split = item.getPageData().getAspectRatio().split(":");
                    containerLayoutParams.height = (int) (listWidth / (Float.parseFloat(split[0]) / Float.parseFloat(split[1])));
                } else {
                    String videoAspectRatio = "16:9";
                    String[] split = videoAspectRatio.split(":");
                    containerLayoutParams.height = (int) (listWidth / (Float.parseFloat(split[0]) / Float.parseFloat(split[1])));
                }
            } catch (Exception e) {
            }
            container.setLayoutParams(containerLayoutParams);

            imageView.setVisibility(View.VISIBLE);
            playIcon.setVisibility(View.VISIBLE);
            // The player container is hidden, so the preview shows only the thumbnail and play
            // icon.
            container.setVisibility(View.GONE);

            // Loads at listWidth by the player height.
            if (item.getPageData().getThumbnail() != null && item.getPageData().getThumbnail().trim().length() > 0) {
                BitmapRequestBuilder<String, Bitmap> request = Glide.with(activity).load(item.getPageData().getThumbnail()).asBitmap();
                request.override(listWidth, videoViewLayoutParams.height);
                request.dontAnimate();
                request.into(imageView);

            } else if (item.getPageData().getImageUrl() != null && item.getPageData().getImageUrl().trim().length() > 0) {
                BitmapRequestBuilder<String, Bitmap> request = Glide.with(activity).load(item.getPageData().getImageUrl()).asBitmap();
                request.override(listWidth, videoViewLayoutParams.height);
                request.dontAnimate();
                request.into(imageView);

            }

            imageView.setVisibility(View.VISIBLE);
            playIcon.setVisibility(View.VISIBLE);
            playIcon.setImageResource(R.drawable.float_w_play_btn_circle_22x22);

        } catch (Exception e) {
        }
    }

    /**
     * Wraps the base context with the saved language, default en, before any resources are loaded.
     */
    @Override
    public void attachBaseContext(Context context) {
        String lang = SharedPrefs.getStringOrDefault(context, "user_lang", "en");
        super.attachBaseContext(LocaleHelper.wrapWithSavedLanguage(context, lang));
    }

    /**
     * Stores the mute flag as false for a volume of exactly 0 and true for any other value, then
     * records the volume for the index. getVolumeLevel reads the flag back as 0 or 1.
     */
    public void setVolumeLevel(float vol, int index) {

        if (vol == 0F) {
            SharedPrefs.putBoolean2(VectorApp.getInstance(), "SOCIAL_VIDEO_VOLUME_MUTE", false);
        } else {
            SharedPrefs.putBoolean2(VectorApp.getInstance(), "SOCIAL_VIDEO_VOLUME_MUTE", true);
        }
        volumeByIndex.put(index, vol);

    }

    /**
     * Copies only the ready and locked flags onto the item, then rebuilds the card so the binders
     * read them. Any exception is ignored.
     */
    @Override
    public void onPlaybackOptionsChanged(int index, boolean ready, boolean locked, boolean autoplay, boolean mute, int startPos) {
        try {
            socialItem.setReady(ready);
            socialItem.setLocked(locked);
            showViewForType(layoutType); //refresh layout type
        } catch (Exception e) {
        }
    }


    /**
     * Writes the relative time for the timestamp divided by 1000 into the view. The text is
     * coloured grey_5 over its whole length, with link movement enabled. A null span leaves the
     * text empty but the view visible, and exceptions are ignored.
     */
    private void displayTime(CommentModel item2, TextView timeText) {
        SpannableStringBuilder spanBuilder = new SpannableStringBuilder();

        try {
            Spanned span = HomepageHelper.formatRelativeTimeHtml(item2.getTimestamp() / 1000);
            if (span != null) {
                // Converts the span to plain text and back through Html.fromHtml before colouring.
                CharSequence timeCharSequence = Html.fromHtml(span.toString());
                Spannable spannable = new SpannableString(timeCharSequence);
                spannable.setSpan(new ForegroundColorSpan(ContextCompat.getColor(activity, R.color.grey_5)), 0, spannable.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                spanBuilder.append(spannable);
            }

            timeText.setVisibility(View.VISIBLE);
            timeText.setMovementMethod(LinkMovementMethod.getInstance());

            timeText.setText(spanBuilder, TextView.BufferType.SPANNABLE);

        } catch (Exception e) {
        }
    }

    /**
     * Sends the trimmed text. There is no empty check, so a blank box is sent as an empty text.
     */
    public void onPostClicked() {
        submitPost(editText.getText().toString().trim());
    }

    /**
     * Shows the progress dialog, then sends one of two requests. Edits send a JSON POST to
     * AddStatusActivity.updateUrl with the raw text, sharerId as revid, type share and the common
     * params, tagged updatesharepostrequesttag. New shares send a GET to Sharepost.php with the
     * URI-encoded text and revId, tagged sharepostrequesttag.
     */
    private void submitPost(String post) {
        progressDialog.show();
        LinkedHashMap<String, String> params = new LinkedHashMap<String, String>();
        params.put("mobile", SharedPrefs.getString2(VectorApp.getInstance(), "jd_user_number"));


        // News shares add type news and revId. On the edit path these keys are overwritten below.
        if (isNewsShare) {
            params.put("type", "news");
            params.put("revid", revId);
        }
        if (isEditPost) {
            params.put("text", post);
            params.put("revid", sharerId);
            params.put("type", "share");
            HomepageHelper.addCommonParams(params);
            ResultPageApi.getInstance().sendPostBody(VectorApp.getInstance(), AddStatusActivity.updateUrl, this, "updatesharepostrequesttag", new JSONObject(params).toString(), -1);
        } else {
            // Encoded here because the text goes into the query; for example, hi there becomes
            // hi%20there. The edit path puts the text into a JSON body unencoded.
            params.put("text", Uri.encode(post));
            params.put("revid", revId);
            ResultPageApi.getInstance().sendGetWithParams(HomepageHelper.baseUrl + "Sharepost.php?", params, this, "sharepostrequesttag", -1);
        }
    }

    @Override
    public void onSuccess() {
    }

    @Override
    public void onFailure2() {
    }
}
