package com.velrevan.search.homepage;
import android.app.Activity;
import android.content.DialogInterface;
import android.graphics.Rect;
import android.net.Uri;
import android.os.AsyncTask;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.appcompat.widget.AppCompatMultiAutoCompleteTextView;
import androidx.recyclerview.widget.RecyclerView;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.velrevan.search.R;
import com.velrevan.search.VectorApp;
import com.velrevan.search.activity.LoginActivity;
import com.velrevan.search.activity.SelectionCallback;
import com.velrevan.search.base.BaseDataObjectListener;
import com.velrevan.search.contacts.ContactSyncCallback;
import com.velrevan.search.flights.FlightsCallback;
import com.velrevan.search.movies.NavigationListener;
import com.velrevan.search.resultpage.ResultPageApi;
import com.velrevan.search.resultpage.ResponseCallback;
import com.velrevan.search.BusActionListener;
import com.velrevan.search.social.AlertDialogListener;
import com.velrevan.search.social.CommentInteractionListener;
import com.velrevan.search.social.Container;
import com.velrevan.search.social.SocialCallback;
import com.velrevan.search.social.SocialCallback2;
import com.velrevan.search.social.SocialCardBinder;
import com.velrevan.search.social.SocialItemViewHolder;
import com.velrevan.search.social.SocialPlayerListener;
import com.velrevan.search.social.SocialPost3;
import com.velrevan.search.social.socialreaction.SocialReaction;
import com.velrevan.search.social.PlaybackOptionsListener;
import com.velrevan.search.HomeListener;
import com.velrevan.search.model.FeedItem;
import com.velrevan.search.model.ResultCounts;
import com.velrevan.search.util.ConnectivityChecker;
import com.velrevan.search.webview.AndroidMPermissionSupport;
import com.velrevan.search.webview.SharedPrefs;

import java.util.ArrayList;
import java.util.LinkedHashMap;

import k.e.d.f;

/**
 * Home screen activity. It hosts the feed list, footer, location label and search, and receives
 * the callbacks of the feed cards, player, dialogs and network requests it implements.
 */
public class HomeActivity extends BaseActivity implements ContactSyncCallback, ResponseCallback, SelectionCallback,
        SocialPlayerListener, SocialCallback, PlaybackOptionsListener,
        CommentInteractionListener, AlertDialogListener, Refreshable, SocialCallback2,
        BusActionListener, NavigationListener, FlightsCallback,
        BaseDataObjectListener, HomeListener, HomeItemCallback {

    public static String KEY_VALUE = "value";
    public static String TAB_SOCIAL = "SOCIAL";

    private Activity hostActivity;
    public RelativeLayout rootLayout;
    private Container feedContainer;
    private RecyclerView feedRecyclerView;
    private RecyclerView.OnScrollListener scrollListener;

    public static int defaultTab = 1;
    private int footerIndex;
    private View overlayView;
    com.velrevan.search.social.PlayerSelector socialHelper;
    private TextView captionLabel;

    private boolean isPaused;

    private boolean isFiltered;
    private RelativeLayout overlayLayout;
    com.google.android.play.core.install.b appUpdateManager2;

    public static String fragmentKey = "frmfragment";

    private View.OnTouchListener touchListener;
    private boolean hintPaused;

    private RelativeLayout footerLayout2;
    private LinearLayout languageLayout;
    private TextView titleText3;
    private TextView languageText;
    private ShimmerFrameLayout shimmerLayout;
    private RelativeLayout errorLayout2;
    private int retryCount;
    boolean footerLoaded;
    private ArrayList<HomepageSection> feedItems;

    private boolean locationResolved = false;
    private boolean isLoggedIn;
    private String countryCode = "";
    private ArrayList<HomeSection3> allSuggestions;

    /**
     * Read by the rect helpers below.
     */
    final Rect visibleRect;
    private CategoryLoadTask searchTask;

    /**
     * Rewrites the display name on every part of a feed item that belongs to the current user: the
     * owner, a shared post's original owner, share participants, the menu and the details. It runs
     * two passes, the first matching on social id and the second on unique id, so a part matched
     * by either id is renamed.
     */
    private void refreshUserNameInPosts() {
        try {
            String social_id = SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "user_social_id", "");
            for (int i = 0; i < feedItems.size(); i++) {
                FeedItem feedDetail = feedItems.get(i).getLocation();
                if (feedDetail.getOwner().getPostType().equals("SHARE") && feedDetail.getShareInfo() != null && feedDetail.getShareInfo().getOriginalOwner() != null &&  feedDetail.getShareInfo().getOriginalOwner().getSocialId()!= null && feedDetail.getShareInfo().getOriginalOwner().getSocialId().equalsIgnoreCase(social_id)) {
                    try {
                        if (feedDetail.getShareInfo().getOriginalOwner() != null && feedDetail.getShareInfo().getOriginalOwner().getSocialId()!= null && feedDetail.getShareInfo().getOriginalOwner().getSocialId().equalsIgnoreCase(social_id)) {
                            // The current name is passed as the default, so a missing stored user
                            // name leaves the post unchanged.
                            feedDetail.getShareInfo().getOriginalOwner().setUserName(SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "jd_user_name", feedDetail.getShareInfo().getOriginalOwner().getUserName()));
                        }
                    } catch (Exception ignored) {

                    }
                }
                if (feedDetail.getOwner().getSocialId()!= null && feedDetail.getOwner().getSocialId().equalsIgnoreCase(social_id)) {
                    try {
                        if (feedDetail.getOwner() != null && feedDetail.getOwner().getSocialId()!= null && feedDetail.getOwner().getSocialId().equalsIgnoreCase(social_id)) {
                            feedDetail.getOwner().setUserName(SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "jd_user_name", feedDetail.getOwner().getUserName()));
                        }
                    } catch (Exception ignored) {
                    }
                }
                if (feedDetail.getShareInfo() != null && feedDetail.getShareInfo().getParticipants() != null && feedDetail.getShareInfo().getParticipants().size() > 0) {
                    for (int k = 0; k < feedDetail.getShareInfo().getParticipants().size(); k++) {
                        SocialPost3 postData = (SocialPost3) feedDetail.getShareInfo().getParticipants().get(k);
                        if (postData.getSocialId() != null && postData.getSocialId().equalsIgnoreCase(social_id)) {
                            try {
                                if (postData.getSocialId() != null && postData.getSocialId() != null && postData.getSocialId().equalsIgnoreCase(social_id)) {
                                    postData.setUserName(SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "jd_user_name", postData.getUserName()));
                                }
                            } catch (Exception ignored) {
                            }
                        }
                    }
                }

                // A failure here skips only this item's menu and details. A failure outside the
                // inner try blocks ends the rest of this pass, but the unique-id pass below still
                // runs.
                try {
                    if (feedDetail.getMenu() != null && feedDetail.getMenu().getSocialId().equalsIgnoreCase(social_id)) {
                        feedDetail.getMenu().setUserName(SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "jd_user_name", feedDetail.getMenu().getUserName()));
                    }
                    if (feedDetail.getDetails() != null && feedDetail.getDetails().getSocialId().equalsIgnoreCase(social_id)) {
                        feedDetail.getDetails().setUserName(SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "jd_user_name", feedDetail.getDetails().getUserName()));
                    }
                } catch (Exception e) {
                }
            }
        } catch (Exception e) {
        }
        // Second pass over the same feed. Its matching rules mirror the social-id pass, using
        // unique ids instead.
        try {
            String social_unique = SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "user_social_unique_id", "");
            for (int i = 0; i < feedItems.size(); i++) {
                FeedItem feedDetail = feedItems.get(i).getLocation();
                if (feedDetail.getOwner().getPostType().equals("SHARE") && feedDetail.getShareInfo() != null && feedDetail.getShareInfo().getOriginalOwner() != null && feedDetail.getShareInfo().getOriginalOwner().getUniqueId()!= null && feedDetail.getShareInfo().getOriginalOwner().getUniqueId().equalsIgnoreCase(social_unique)) {
                    try {
                        if (feedDetail.getShareInfo().getOriginalOwner() != null && feedDetail.getShareInfo().getOriginalOwner().getUniqueId()!= null && feedDetail.getShareInfo().getOriginalOwner().getUniqueId().equalsIgnoreCase(social_unique)) {
                            feedDetail.getShareInfo().getOriginalOwner().setUserName(SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "jd_user_name", feedDetail.getShareInfo().getOriginalOwner().getUserName()));
                        }
                    } catch (Exception ignored) {

                    }
                }
                if (feedDetail.getOwner().getUniqueId() != null && feedDetail.getOwner().getUniqueId().equalsIgnoreCase(social_unique)) {
                    try {
                        if (feedDetail.getOwner() != null && feedDetail.getOwner().getUniqueId()!= null && feedDetail.getOwner().getUniqueId().equalsIgnoreCase(social_unique)) {
                            feedDetail.getOwner().setUserName(SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "jd_user_name", feedDetail.getOwner().getUserName()));
                        }
                    } catch (Exception ignored) {
                    }
                }
                if (feedDetail.getShareInfo() != null && feedDetail.getShareInfo().getParticipants() != null && feedDetail.getShareInfo().getParticipants().size() > 0) {
                    for (int k = 0; k < feedDetail.getShareInfo().getParticipants().size(); k++) {
                        SocialPost3 postData = (SocialPost3) feedDetail.getShareInfo().getParticipants().get(k);
                        if (postData.getUniqueId() != null && postData.getUniqueId().equalsIgnoreCase(social_unique)) {
                            try {
                                if (postData.getUniqueId() != null && postData.getUniqueId() != null && postData.getUniqueId().equalsIgnoreCase(social_unique)) {
                                    postData.setUserName(SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "jd_user_name", postData.getUserName()));
                                }
                            } catch (Exception ignored) {
                            }
                        }
                    }
                }

                try {
                    if (feedDetail.getMenu() != null && feedDetail.getMenu().getUniqueId() != null && feedDetail.getMenu().getUniqueId().equalsIgnoreCase(social_unique)) {
                        feedDetail.getMenu().setUserName(SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "jd_user_name", feedDetail.getMenu().getUserName()));
                    }
                    if (feedDetail.getDetails() != null && feedDetail.getDetails().getUniqueId() != null && feedDetail.getDetails().getUniqueId().equalsIgnoreCase(social_unique)) {
                        feedDetail.getDetails().setUserName(SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "jd_user_name", feedDetail.getDetails().getUserName()));
                    }
                } catch (Exception e) {
                }
            }
        } catch (Exception e) {
        }
    }

    private void updateLocationLabel() {
        // Joins area and city with a comma. When the joined text is longer than 22 characters, it
        // is cut to its first 22 and "..." is added. For example, 30 characters become 22 plus
        // "...", 25 in all. The length check runs before the empty-area check, so the comma form
        // is shown whenever the text is too long.
        String area = SharedPrefs.getStringOrDefault(this, "jd_user_area", SharedPrefs.getStringOrDefault(this, "jd_running_area", "")) + "," + SharedPrefs.getStringOrDefault(this, "jd_user_city", SharedPrefs.getStringOrDefault(this, "jd_running_city", ""));
        if (area.length() > 22) {
            String areaText = area.substring(0, 22);
            actionText.setText(areaText + "...");
        } else if (SharedPrefs.getStringOrDefault(this, "jd_user_area", SharedPrefs.getStringOrDefault(this, "jd_running_area", "")).trim().length() > 0) {
            actionText.setText(area);
        } else {
            actionText.setText(SharedPrefs.getStringOrDefault(this, "jd_user_city", SharedPrefs.getStringOrDefault(this, "jd_running_city", "")));
        }
    }
    private void showLocationTextOnUi() {
        // The text view is set on the UI thread, so this method may be called from any thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Same 22-character rule as updateLocationLabel, but falling back to the detected
                // area and city instead of the running ones.
                String area1 = SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "jd_user_area", SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "jd_detected_area", "")) + "," + SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "jd_user_city", SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "jd_detected_city", ""));
                if (area1.length() > 22) {
                    String areaText = area1.substring(0, 22);
                    actionText.setText(areaText + "...");
                } else if (SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "jd_user_area", SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "jd_detected_area", SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "jd_detected_area", ""))).trim().length() > 0) {
                    actionText.setText(area1);
                } else {
                    actionText.setText(SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "jd_user_city", SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "jd_detected_city", "")));
                }
            }
        });
    }

    private void setupAutoCompleteTouch() {
        AppCompatMultiAutoCompleteTextView autoCompleteTextView3 = findViewById(R.id.search_edittext_social);
        autoCompleteTextView3.setOnTouchListener((view, motionEvent) -> onSearchTouch2(view, motionEvent));

        autoCompleteTextView3.setCursorVisible(false);


    }

    final void runSearchTask(String query) {
        try {
            // The filtered flag is set before the early return, so it is true even when there is
            // nothing to search.
            isFiltered = true;

            // The overlay fades out over 300 ms when a search starts.
            if (overlayLayout.getVisibility() == View.VISIBLE) {
                Animation fadeOutAnim = AnimationUtils.loadAnimation(VectorApp.getInstance(), R.anim.fade_out);
                fadeOutAnim.setDuration(300);
                overlayLayout.setAnimation(fadeOutAnim);
                overlayLayout.setVisibility(View.GONE);
            }

            // With no suggestions loaded there is nothing to filter, so no task is started.
            if (allSuggestions.size() == 0) {
                return;
            }

            // A running search is cancelled instead of starting a second one
            if (searchTask != null && searchTask.getStatus() == AsyncTask.Status.RUNNING) {
                searchTask.onCancelled();
            } else {
                searchTask = new CategoryLoadTask();
                searchTask.execute(query.trim());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * True only when both edges are negative, that is, the rect lies entirely above the top edge.
     */
    private boolean isRectHidden() {
        return visibleRect.bottom < 0 && visibleRect.top < 0;
    }

    private boolean isRectTopPositive() {
        return visibleRect.top > 0;
    }

    /**
     * Bottom edge strictly between 0 and limit, both exclusive.
     */
    private boolean isRectBottomAbove(int limit) {
        return visibleRect.bottom > 0 && visibleRect.bottom < limit;
    }


    /**
     * Both permission dialogs open app settings with the same request code, so the result cannot
     * tell which dialog started it.
     */
    private void onLocationPermissionDialogClick(DialogInterface dialogInterface, int i) {
        AndroidMPermissionSupport.openAppSettings(HomeActivity.this, 3003);
    }

    private void onStoragePermissionDialogClick(DialogInterface dialogInterface, int i) {
        AndroidMPermissionSupport.openAppSettings(HomeActivity.this, 3003);
    }

    private Boolean updateSocialPostCounts(String str, FeedItem livePostData, int serviceAction) {
        int i = -1;
        try {
            // Action 1 copies the save id and save status from the live post onto the first
            // matching item. Action 0 finds the item by save id and clears it to an empty id and
            // status "0". Any other action changes nothing, and the method returns false in every
            // case.
            if (serviceAction == 1 && livePostData != null) {
                for (int i2 = 0; i2 < feedItems.size(); i2++) {
                    if (feedItems.get(i2).getLocation() != null && feedItems.get(i2).getLocation().getOwner() != null) {
                        // A shared post matches on its original owner's feed id, and any post
                        // matches on its own post id. The loop stops at the first match, so a
                        // duplicate later in the feed is not updated.
                        if ((feedItems.get(i2).getLocation().getOwner() != null && feedItems.get(i2).getLocation().getOwner().getPostType() != null && feedItems.get(i2).getLocation().getOwner().getPostType().trim().length() > 0
                                && feedItems.get(i2).getLocation().getOwner().getPostType().trim().equals("SHARE") && String.valueOf(feedItems.get(i2).getLocation().getShareInfo().getOriginalOwner().getFeedId()).equals(str)) || (feedItems.get(i2).getLocation().getOwner() != null && feedItems.get(i2).getLocation().getOwner().getPostId().equals(str))) {
                            i = i2;
                            break;
                        }
                    }
                }
                if (i >= 0) {
                    if (feedItems.get(i).getLocation() != null && feedItems.get(i).getLocation().getOwner() != null) {
                        feedItems.get(i).getLocation().getOwner().setSaveId(livePostData.getOwner().getSaveId());
                        feedItems.get(i).getLocation().getOwner().setSaveStatus(livePostData.getOwner().getSaveStatus());
                    }
                    // The adapter position is the feed index plus one, so feed item 0 is looked up
                    // at adapter position 1. Only a card that is currently bound is rebound;
                    // off-screen cards pick up the new save state when they are next bound.
                    RecyclerView.ViewHolder holder1 = feedContainer.findViewHolderForAdapterPosition(i + 1);
                    if (holder1 instanceof SocialItemViewHolder) {
                        SocialCardBinder.getInstance().bindSaveButton(HomeActivity.this, (SocialItemViewHolder) holder1, feedItems.get(i).getLocation());
                    }
                }
            } else if (serviceAction == 0) {
                for (int i3 = 0; i3 < feedItems.size(); i3++) {
                    if (feedItems.get(i3).getLocation() != null && feedItems.get(i3).getLocation().getOwner() != null) {
                        if (feedItems.get(i3).getLocation().getOwner() != null && feedItems.get(i3).getLocation().getOwner().getSaveId().equals(str)) {
                            i = i3;
                            break;
                        }
                    }
                }
                if (i >= 0) {
                    if (feedItems.get(i).getLocation() != null && feedItems.get(i).getLocation().getOwner() != null) {
                        feedItems.get(i).getLocation().getOwner().setSaveId("");
                        feedItems.get(i).getLocation().getOwner().setSaveStatus("0");
                    }
                    // Same index-to-position offset as above: feed item i sits at adapter position
                    // i + 1.
                    RecyclerView.ViewHolder holder2 = feedContainer.findViewHolderForAdapterPosition(i + 1);
                    if (holder2 instanceof SocialItemViewHolder) {
                        SocialCardBinder.getInstance().bindSaveButton(HomeActivity.this, (SocialItemViewHolder) holder2, feedItems.get(i).getLocation());
                    }
                }
            }
        } catch (Exception ignored) {
        }
        return false;
    }

    /**
     * Each reaction code moves exactly one counter by one, up when adding and down when removing.
     * An unknown code changes nothing.
     */
    private void applyReactionCount(ResultCounts allCounts, long reactionStatus, boolean isAdding) {
        if (reactionStatus == SocialReaction.emoCodeOne) {
            if (isAdding) {
                allCounts.setReviewCount(allCounts.getReviewCount() + 1);
            } else {
                allCounts.setReviewCount(allCounts.getReviewCount() - 1);
            }
        } else if (reactionStatus == SocialReaction.emoCodeTwo) {
            if (isAdding) {
                allCounts.setRatingCount(allCounts.getRatingCount() + 1);
            } else {
                allCounts.setRatingCount(allCounts.getRatingCount() - 1);
            }
        } else if (reactionStatus == SocialReaction.emoCodeThree) {
            if (isAdding) {
                allCounts.setPhotoCount(allCounts.getPhotoCount() + 1);
            } else {
                allCounts.setPhotoCount(allCounts.getPhotoCount() - 1);
            }
        } else if (reactionStatus == SocialReaction.emoCodeFour) {
            if (isAdding) {
                allCounts.setViewCount(allCounts.getViewCount() + 1);
            } else {
                allCounts.setViewCount(allCounts.getViewCount() - 1);
            }
        } else if (reactionStatus == SocialReaction.emoCodeFive) {
            if (isAdding) {
                allCounts.setCallCount(allCounts.getCallCount() + 1);
            } else {
                allCounts.setCallCount(allCounts.getCallCount() - 1);
            }
        } else if (reactionStatus == SocialReaction.emoCodeSix) {
            if (isAdding) {
                allCounts.setShareCount(allCounts.getShareCount() + 1);
            } else {
                allCounts.setShareCount(allCounts.getShareCount() - 1);
            }
        }
    }

    private void loadFooterElements() {
        // The referral check runs only on the first launch after login, and only for a logged-in
        // user.
        if (this.getIntent().getBooleanExtra(LoginActivity.firstTimeExtra, false) && isLoggedIn) {
            checkReferral();
        }
        boolean isLoaded = false;
        String storedCityFooter = SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "footerelement_user_city", "");
        String detectedCityFooter = SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "footerelement_detected_city", "");

        // Cached footer data is usable only when it was stored for the current city
        if ((storedCityFooter != null && storedCityFooter.equalsIgnoreCase(SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "jd_user_city", ""))) && SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "footerelement", "").trim().length() > 0) {
            isLoaded = true;
        } else if ((detectedCityFooter != null && detectedCityFooter.equalsIgnoreCase(SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "jd_user_city", ""))) && SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "footerelementdetected", "").trim().length() > 0) {
            isLoaded = true;
        }

        // With no usable cache, the feed is hidden behind the shimmer until the response arrives.
        // footerLoaded is reset so that an offline failure afterwards shows the error view.
        if (!isLoaded) {
            footerLoaded = false;
            feedRecyclerView.setVisibility(View.GONE);
            shimmerLayout.setVisibility(View.VISIBLE);
            shimmerLayout.o();
        }

        ConnectivityChecker internetChecker = ConnectivityChecker.getInstance();
        if (internetChecker.isConnected(this)) {
            errorLayout2.setVisibility(View.GONE);
            LinkedHashMap<String, String> params = new LinkedHashMap<>();
            // Coordinates are sent only when both are numbers. In that branch, city and area are
            // URL-encoded and fall back to the running values. Otherwise they are sent unencoded,
            // with empty lat and long.
            if (!VectorApp.getInstance().getLatitude().isNaN() && !VectorApp.getInstance().getLongitude().isNaN()) {
                params.put("city", Uri.encode(SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "jd_user_city", SharedPrefs.getString2(VectorApp.getInstance(), "jd_running_city"))));
                params.put("area", Uri.encode(SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "jd_user_area", SharedPrefs.getString2(VectorApp.getInstance(), "jd_running_area"))));
                params.put("lat", VectorApp.getInstance().getLatitude().toString());
                params.put("long", VectorApp.getInstance().getLongitude().toString());


            } else {
                params.put("city", SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "jd_user_city", SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "jd_running_city", "")));
                params.put("area", SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "jd_user_area", SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "jd_running_area", "")));
                params.put("lat", "");
                params.put("long", "");
            }


            ResultPageApi.getInstance().fetchDefaultCallback(HomepageHelper.createResultApi(), params, this, "GETFOOTER_ELEMENT");

        } else {
            try {
                // The offline error view replaces the feed only when nothing has loaded yet. A
                // feed that is already shown stays visible.
                if (!footerLoaded) {
                    feedRecyclerView.setVisibility(View.GONE);
                    shimmerLayout.setVisibility(View.GONE);
                    errorLayout2.setVisibility(View.VISIBLE);

                    // The retry tap checks connectivity again before reloading. A reload that is
                    // still offline installs this listener again.
                    captionLabel.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            ConnectivityChecker checker = ConnectivityChecker.getInstance();
                            if (checker.isConnected(VectorApp.getInstance())) {
                                errorLayout2.setVisibility(View.GONE);
                                loadFooterElements();
                            } else {
                                HomepageHelper.showToastLow(VectorApp.getInstance(), VectorApp.getInstance().getResources().getString(R.string.error_no_internet));
                            }
                        }
                    });

                }
            } catch (Exception ignored) {
            }
        }
    }

    private void setLanguageLabel() {
        try {
            String finalLangName = "";
            HomeData footerData = new f().k(SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "footer_data", ""), HomeData.class);
            // A missing running country counts as "in".
            boolean isIndia = SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "jd_running_country", "in").equals("in");

            // Outside "in", the label is set to "English" whenever the user language appears in
            // the international list, whichever code matched.
            if (!isIndia) {
                String userLang = SharedPrefs.getStringOrDefault(HomeActivity.this, "user_lang", "en");
                for (int i = 0; i < footerData.getLanguagesIntl().size(); i++) {
                    if (userLang.equalsIgnoreCase(((LanguageItem) footerData.getLanguagesIntl().get(i)).getLanguageCode())) {
                        languageText.setText("English");
                    }
                }
            } else {
                if (footerData != null && footerData.getLanguages() != null && footerData.getLanguages().size() > 0) {
                    ArrayList<LanguageItem> filteredLanguages = new ArrayList<>();
                    for (LanguageItem lang : footerData.getLanguages()) {
                        // Only languages with status 1 are offered for matching.
                        if (1L == lang.getStatus().longValue()) {
                            filteredLanguages.add(lang);
                        }
                    }

                    String userLang = SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "user_lang", "en");

                    for (int i = 0; i < filteredLanguages.size(); i++) {
                        if (filteredLanguages.get(i).getLanguageCode().equals(userLang)) {
                            finalLangName = filteredLanguages.get(i).getLanguageName();
                            break;
                        }
                    }

                    // When the user's language is not among the active ones, the stored language
                    // name is shown, defaulting to "English".
                    if (finalLangName != null && finalLangName.trim().length() > 0) {
                        languageText.setText(finalLangName);
                    } else {
                        languageText.setText(SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "user_lang_name", "English"));
                    }
                } else {
                    languageText.setText(SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "user_lang_name", "English"));
                }
            }

            languageLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        // The tap records a language-change event tagged with the running country.
                        AnalyticsTracker.trackLanguageChange(SharedPrefs.getString2(hostActivity, "jd_running_country"), hostActivity, "hmpge", "homepage_changelang");
                    } catch (Exception ignored) {
                    }
                }
            });
        } catch (Exception ignored) {
        }
    }

    /**
     * Runs only when no city has been detected yet. The detected, running and user city are
     * written together so that later reads of any of them agree. A dial code not listed here
     * leaves the cities unchanged.
     */
    private void setDefaultCityForCountry() {
        String city = SharedPrefs.getStringOrDefault(this, "jd_detected_city", "");
        if (city.equalsIgnoreCase("")) {
            if (HomepageHelper.getCountryDialCode(hostActivity, countryCode).equals("0091")) {
                SharedPrefs.putString2(this, "jd_detected_city", "Mumbai");
                SharedPrefs.putString2(this, "jd_running_city", "Mumbai");
                SharedPrefs.putString2(this, "jd_user_city", "Mumbai");
                SharedPrefs.putString2(this, "running_state", "");
            } else if (HomepageHelper.getCountryDialCode(hostActivity, countryCode).equals("001")) {
                SharedPrefs.putString2(this, "jd_detected_city", "New York");
                SharedPrefs.putString2(this, "jd_running_city", "New York");
                SharedPrefs.putString2(this, "jd_user_city", "New York");
                SharedPrefs.putString2(this, "running_state", "NY");

            } else if (HomepageHelper.getCountryDialCode(hostActivity, countryCode).equals("044")) {
                SharedPrefs.putString2(this, "jd_detected_city", "London");
                SharedPrefs.putString2(this, "jd_running_city", "London");
                SharedPrefs.putString2(this, "jd_user_city", "London");
                SharedPrefs.putString2(this, "running_state", "LND");

            } else if (HomepageHelper.getCountryDialCode(hostActivity, countryCode).equals("0001")) {
                SharedPrefs.putString2(this, "jd_detected_city", "Toronto");
                SharedPrefs.putString2(this, "jd_running_city", "Toronto");
                SharedPrefs.putString2(this, "jd_user_city", "Toronto");
                SharedPrefs.putString2(this, "running_state", "ON");

            } else if (HomepageHelper.getCountryDialCode(hostActivity, countryCode).equals("0971")) {
                SharedPrefs.putString2(this, "jd_detected_city", "Dubai");
                SharedPrefs.putString2(this, "jd_running_city", "Dubai");
                SharedPrefs.putString2(this, "jd_user_city", "Dubai");
                SharedPrefs.putString2(this, "running_state", "DU");

            }

            // The detected area is cleared first, and the running and user area are then copied
            // from it, so all three end up empty.
            SharedPrefs.putString2(hostActivity, "jd_detected_area", "");
            SharedPrefs.putString2(this, "jd_running_area", SharedPrefs.getString2(VectorApp.getInstance(), "jd_detected_area"));
            SharedPrefs.putString2(this, "jd_user_area", SharedPrefs.getString2(VectorApp.getInstance(), "jd_detected_area"));
        }
    }

    /**
     * Notifies other parts of the app and the session tracker first, then updates the block status
     * on the owner, on a shared post's original owner and on participants whose social id matches.
     * Items without a location or owner are skipped.
     */
    private void updateSharedValue(String value, String value1) {
        try {
            broadcastBlockStatus(value, value1);
            VectorApp.getSessionHelper().trackSharedValue(this, value, value1);
            for (int i = 0; i < feedItems.size(); i++) {
                if (feedItems.get(i).getLocation() != null && feedItems.get(i).getLocation().getOwner() != null) {
                    FeedItem feedDetail = feedItems.get(i).getLocation();
                    if (feedDetail.getOwner().getPostType().equals("SHARE") && feedDetail.getShareInfo() != null && feedDetail.getShareInfo().getOriginalOwner() != null && feedDetail.getShareInfo().getOriginalOwner().getSocialId() != null && feedDetail.getShareInfo().getOriginalOwner().getSocialId().equalsIgnoreCase(value)) {
                        feedDetail.getShareInfo().getOriginalOwner().setBlockStatus(value1);
                    }
                    if (feedDetail.getOwner().getSocialId() != null && feedDetail.getOwner().getSocialId().equalsIgnoreCase(value)) {
                        feedDetail.getOwner().setBlockStatus(value1);
                    }
                    if (feedDetail.getShareInfo() != null && feedDetail.getShareInfo().getParticipants() != null && feedDetail.getShareInfo().getParticipants().size() > 0) {
                        for (int k = 0; k < feedDetail.getShareInfo().getParticipants().size(); k++) {
                            SocialPost3 postData = (SocialPost3) feedDetail.getShareInfo().getParticipants().get(k);
                            if (postData.getSocialId() != null && postData.getSocialId().equalsIgnoreCase(value)) {
                                postData.setBlockStatus(value1);
                            }
                        }
                    }
                }
            }
        } catch (Exception ignored) {
        }
    }
}
