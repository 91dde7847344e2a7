/*
 * Shows a paged list of video search results for one search term. Each page is fetched from a
 * remote feed endpoint, parsed into FeedItem rows, and carousel cards and ad placeholders are
 * spliced in at positions the server gives. onCreateView starts the first fetch and installs the
 * scroll listener. The network layer answers through onResponseSuccess and onResponseFailure,
 * keyed by a request tag string, which lead to renderFeedResponse or showRetryState; near the end
 * of the list loadMoreIfNeeded raises the page counters and fetches again, guarded by the
 * adsLoading and feedLoading flags. Reactions, follow, hide, report and share change FeedItem
 * state locally, rebind through FeedAdapter and send a request whose tag comes back through
 * onResponseSuccess, while sticky EventBus events registered in onCreate and dropped in onDestroy
 * keep block status, saved state and playback in step with other screens.
 */
package com.velrevan.search.social.video;

import com.velrevan.search.resultpage.ResultPageApi2;
import com.google.gson.Gson;
import com.velrevan.search.social.ToroExoPlayer;
import android.app.DialogFragment;
import android.app.FragmentManager;
import android.content.Intent;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.velrevan.search.R;
import com.velrevan.search.VectorApp;
import com.velrevan.search.activity.LoginActivity;
import com.velrevan.search.activity.SessionHelper;
import com.velrevan.search.detailpage.DialogHelper;
import com.velrevan.search.homepage.HomepageHelper;
import com.velrevan.search.homepage.AnalyticsTracker;
import com.velrevan.search.justdialcarousel.CarouselTab;
import com.velrevan.search.justdialcarousel.CarouselSection;
import com.velrevan.search.resultpage.ResultPageApi;
import com.velrevan.search.resultpage.ResponseCallback;
import com.velrevan.search.social.Container;
import com.google.android.exoplayer2.ui.PlayerView;
import com.velrevan.search.social.SocialShareActivity;
import com.velrevan.search.social.SocialCallback;
import com.velrevan.search.social.VideoPlayer;
import com.velrevan.search.social.PlayerSelector;
import com.velrevan.search.social.SocialPost;
import com.velrevan.search.social.SocialReview;
import com.velrevan.search.social.SocialUtils;
import com.velrevan.search.social.PostActionHolder;
import com.velrevan.search.social.SocialPost3;
import com.velrevan.search.social.SocialPost2;
import com.velrevan.search.social.events.CursorRecord;
import com.velrevan.search.social.events.NamePair;
import com.velrevan.search.social.events.JsonHolder;
import com.velrevan.search.social.events.SourceRecord;
import com.velrevan.search.social.events.LabelPair;
import com.velrevan.search.social.events.FlagArgument;
import com.velrevan.search.social.events.ClearReactionEvent;
import com.velrevan.search.social.p4.ReportReason;
import com.velrevan.search.social.socialreaction.SocialReaction;
import com.velrevan.search.tabsearch.TabSearchFragment;
import com.velrevan.search.tabsearch.TabSearchListener;
import com.velrevan.search.tabsearch.video.FeedAdapter;
import com.velrevan.search.model.ResultCounts;
import com.velrevan.search.model.FeedItem;
import com.velrevan.search.model.Review;
import com.velrevan.search.model.ReviewThread;
import com.velrevan.search.model.NewsImage;
import com.velrevan.search.webview.SharedPrefs;
import com.velrevan.search.util.ConnectivityChecker;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class VideoFeedFragment extends Fragment implements ResponseCallback, SocialCallback, DialogActionListener, VideoActionListener, VideoPageHost {

    /**
     * Rank value that hidePost stamps on a row. unhidePost compares the row's rank with it to
     * decide whether to send the row's revId, then resets the rank to 0.
     */
    public static int DEFAULT_TYPE = 1;
    /**
     * Runs the playback progress loop. setProgressPolling posts to it and stopProgressPolling
     * removes from it, so both must use this one instance for the cancel to find the queued
     * runnable.
     */
    protected final Handler handler = new Handler();
    /**
     * Values kept per revId in interestStates: STATE_PENDING is written when an interest report is
     * sent, and STATE_DONE when its response arrives in onResponseSuccess. This class only
     * compares against STATE_NONE and never stores it, so a revId is reported at most once.
     */
    public int STATE_NONE = 0, STATE_PENDING = 1, STATE_DONE = 2;
    /**
     * The same three-step cycle for videoStates, which tracks the video-list report apart from the
     * interest report.
     */
    public int VIDEO_NONE = 0, VIDEO_PENDING = 1, VIDEO_DONE = 2;
    private RelativeLayout loadingLayout, emptyView;
    private RelativeLayout errorLayout;
    private TextView retryButton;
    private ShimmerFrameLayout shimmerLayout;
    private RelativeLayout scrollTopButton;
    private String countryCode;
    private Container videoList;
    private FeedAdapter feedAdapter;
    private LinearLayoutManager layoutManager;
    private View rootView;
    private TabSearchListener pageListener;
    /**
     * Scroll snapshot handed to loadMoreIfNeeded: the children currently laid out, the adapter
     * item count and the first visible adapter position. onScrolled, reloadOnNetwork and the
     * FlagArgument handler refresh it just before each check.
     */
    private int childCount, itemCount, firstVisiblePos;
    /**
     * Display width in pixels, read once in onCreateView. Every parsed row takes it as its width
     * and derives its height from it, so it must be set before the first response is rendered.
     */
    private int screenWidth;
    /**
     * Backing list of the adapter: FeedAdapter is built around this same instance, so every add,
     * insert or clear must be followed by an adapter notify. Its indexes are adapter positions and
     * include video rows, carousel card rows and ad placeholder rows alike.
     */
    private ArrayList<FeedItem> feedItems = new ArrayList<>();
    /**
     * Parsed video rows indexed by the owner's revId as a string. Being a LinkedHashMap, a later
     * row with the same revId replaces the earlier value but keeps the first insertion slot.
     */
    private LinkedHashMap<String, FeedItem> itemsById = new LinkedHashMap<>();
    /**
     * Moves in step with pageNumber: loadMoreIfNeeded raises it by one and showRetryState lowers
     * it by one when a later page fails.
     */
    private int pageIndex = 1;
    /**
     * Both loading flags start true, so no load-more can fire before the first page renders.
     * loadMoreIfNeeded sets them when it requests a page, and renderFeedResponse clears them only
     * after a non-empty page. An empty page therefore leaves them set, and no further page is
     * requested until reloadOnNetwork or a FlagArgument event clears them.
     */
    private boolean adsLoading = true;
    private boolean feedLoading = true;
    /**
     * Becomes true after the first non-empty page. Until then, failures and empty responses use
     * full-screen states (error layout, empty view); after that they only touch the footer and the
     * page counters.
     */
    private boolean hasLoaded = false;
    /**
     * Search term from the searchtext argument. onResponseSuccess drops any search response whose
     * tag does not end in this term, so answers for an earlier term never reach the list.
     */
    private String searchQuery = "";
    /**
     * Sent as before_age and remove_revid with every feed request; this class does not change them
     * after initialization.
     */
    private String beforeAge = "", removeRevid = "";
    /**
     * Latest dialogs opened by showActionDialog and showOtpDialog; each is given this fragment as
     * its listener when created.
     */
    private AlertOptionsDialog actionDialog;
    private ShareOptionsDialog otpDialog;
    /**
     * Per-revId report states for the interest and video-list reports made by updateVideoTracking.
     * They are keyed by the owner's internal revId and are not cleared on a new search, so a video
     * already reported stays reported for the life of the fragment.
     */
    private HashMap<String, Integer> interestStates = new HashMap<>();
    private HashMap<String, Integer> videoStates = new HashMap<>();
    /**
     * Tag prefixes for the two reports. The revId is appended after a dollar sign, and
     * onResponseSuccess matches the prefix with contains and splits on the dollar sign to recover
     * the revId.
     */
    private String addInterestAction = "addinterestlist", addVideoAction = "addvideolist";
    /**
     * Absolute list positions of every carousel card inserted so far, across all pages.
     * offsetByAds counts them to push each new card past the cards already placed.
     */
    private ArrayList<Integer> adPositions = new ArrayList<>();
    /**
     * While it holds any section, every scroll event asks the adapter to reload its carousels.
     */
    ArrayList<CarouselSection> carouselSections = new ArrayList<>();
    /**
     * Records which request kind filled the list last: 1 after a search-tagged response, 0 after a
     * response tagged socialvideorequesttag. A plain response that follows search results clears
     * the list before rendering.
     */
    private int loadMode = 0;
    /**
     * Blocked value meaning the user follows this person: a follow response writes A and an
     * unfollow response writes B. showActionConfirm and unfollowPerson compare against it to
     * choose between unfollow and follow.
     */
    private String ownFlag = "A";
    /**
     * Page sent as pgNo. It is echoed back to onResponseSuccess, where a page-1 search response
     * clears rows from an earlier search before rendering.
     */
    int pageNumber = 1;
    /**
     * True between onPause and onResume; read through isPaused and isPlaybackPaused.
     */
    private boolean isPaused = false;
    /**
     * Request tags for post actions, matched in onResponseSuccess. The follow and unfollow tags
     * carry the mobile and the name after dollar signs. The unfollow tag is tested first, and the
     * trailing follow in the follow tag keeps either tag from matching the other through contains.
     */
    public String hidePostAction = "hidepost", unhidePostAction = "unhidepost",
            unfollowAction = "unfollowpersonfeedrow", followAction = "followpersonfeedrowfollow",
            reportAction = "reportpost";
    /**
     * Private and never reassigned, so it stays 1 and the scroll-to-top decision rests on
     * scrollState alone.
     */
    private int topState = 1;

    public VideoFeedFragment() {
    }

    /**
     * Builds one feed request for the given term and the current pageNumber, and hands it to the
     * shared network layer with this fragment as callback. The tag is a fixed prefix, a dollar
     * sign and the raw term: onResponseSuccess and onResponseFailure recognize search responses by
     * the prefix and compare the part after the dollar sign with searchQuery. The page number
     * travels with the request so the response can tell a first page from a later one.
     */
    private void fetchVideoFeed(String query) {
        LinkedHashMap<String, String> params = new LinkedHashMap<>();

        // The udid key is made country-specific from countryCode, so onCreateView must read
        // countryCode before the first call.
        params.put("mobile", SharedPrefs.getString2(VectorApp.getInstance(), "jd_user_number"));
        params.put("udid", SharedPrefs.getStringOrDefault(VectorApp.getInstance(), HomepageHelper.getCountryKey("jd_user_udid", countryCode), ""));
        params.put("isdcode", HomepageHelper.getCountryDialCode(getActivity(), countryCode));
        params.put("case", "search");
        // The term, city and area are percent-encoded here. The tag keeps the raw term, because it
        // is compared with searchQuery as typed.
        params.put("srch", Uri.encode(query));
        params.put("city", Uri.encode(SharedPrefs.getString2(VectorApp.getInstance(), "jd_running_city")));
        params.put("area", Uri.encode(SharedPrefs.getString2(VectorApp.getInstance(), "jd_running_area")));
        params.put("latitude", String.valueOf(VectorApp.getInstance().getLatitude()));
        params.put("longitude", String.valueOf(VectorApp.getInstance().getLongitude()));
        params.put("before_age", beforeAge);
        params.put("remove_revid", removeRevid);
        // loadMoreIfNeeded raises pageNumber before calling and showRetryState lowers it after a
        // failure, so a failed page is asked for again on the next attempt.
        params.put("pgNo", pageNumber + "");
        params.put("freetext", "1");
        // Preferred feed language, falling back to en when none is stored.
        String languageCode = SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "SOCIAL_NEW_LANGUGAE_CODE", "en");
        params.put("lang", languageCode);
        ResultPageApi.getInstance().fetchSocialVideoSearch(HomepageHelper.baseUrl + "GetVideoFeed.php?", params, this, "socialvideosearchrequesttag$" + query, pageNumber);
    }

    /**
     * Rebinds the follow button of each laid-out row whose owner type is PROMO, reading the
     * blocked status that updateRevidStatus or replaceFeedValue has already written into the
     * items. Only positions from the first to the last visible item are touched. The i >= 0 test
     * covers the -1 the layout manager returns when nothing is laid out, and any exception ends
     * the pass without notice.
     */
    private void refreshPromoViews(String revId, String blockStatus) {

        try {
            if (layoutManager != null) {
                int lastVisibleItem = layoutManager.findLastVisibleItemPosition();
                int firstVisibleItem = layoutManager.findFirstVisibleItemPosition();
                for (int i = firstVisibleItem; i <= lastVisibleItem; i++) {
                    View view = layoutManager.findViewByPosition(i);
                    if (i >= 0 && view != null) {
                        if (feedItems.get(i) != null) {
                            FeedItem itemm = feedItems.get(i);
                            if (itemm.getOwner().getType() != null && itemm.getOwner().getType().equals("PROMO")) {
                                feedAdapter.bindFollowButtonFromView(itemm, view, getActivity());
                            }
                        }
                    }
                }
            }
        } catch (Exception ex) {
        }
    }

    /**
     * Writes a new blocked status to every place a person appears in the list, then refreshes the
     * visible promoted rows as refreshPromoViews does. The revId argument is compared, ignoring
     * case, with mobile numbers: the row owner's, the shared original owner's on SHARE rows, and
     * each comment author's inside the shared thread. It is reached through the NamePair event
     * that broadcastBlockStatus posts, so one follow or unfollow updates nested share data as well
     * as top-level owners.
     */
    private void replaceFeedValue(String revId, String blockStatus) {

        try {
            int p = 0;
            while (p < feedItems.size()) {
                if (feedItems.get(p).getOwner() != null) {
                    FeedItem itemm = feedItems.get(p);
                    // On SHARE rows the person may be the author of the shared original rather
                    // than the row owner.
                    if (itemm.getOwner().getType().equals("SHARE") && itemm.getShareInfo() != null
                            && itemm.getShareInfo().getOwner() != null
                            && itemm.getShareInfo().getOwner().getMobile() != null && itemm.getShareInfo().getOwner().getMobile().equalsIgnoreCase(revId)) {
                        itemm.getShareInfo().getOwner().setBlocked(blockStatus);
                    }
                    if (itemm.getOwner().getMobile() != null && itemm.getOwner().getMobile().equalsIgnoreCase(revId)) {
                        itemm.getOwner().setBlocked(blockStatus);
                    }
                    // Comment authors inside a shared thread carry their own blocked flag, so each
                    // one is updated separately.
                    if (itemm.getShareInfo() != null) {
                        if (itemm.getShareInfo().getComments() != null) {
                            if (itemm.getShareInfo().getComments().size() > 0) {
                                for (int rr = 0; rr < itemm.getShareInfo().getComments().size(); rr++) {
                                    // The cast holds because renderFeedResponse fills shared
                                    // comments only with SocialPost3 objects.
                                    SocialPost3 rev2 = (SocialPost3) itemm.getShareInfo().getComments().get(rr);
                                    if (rev2.getMobile() != null && rev2.getMobile().equalsIgnoreCase(revId)) {
                                        rev2.setBlocked(blockStatus);
                                    }
                                }
                            }
                        }
                    }
                }
                p++;
            }
        } catch (Exception ex) {
        }

        // Second pass: only rows on screen are rebound, and only PROMO rows, because the model
        // update above already covers every row.
        try {
            if (layoutManager != null) {
                int lastVisibleItem = layoutManager.findLastVisibleItemPosition();
                int firstVisibleItem = layoutManager.findFirstVisibleItemPosition();
                for (int i = firstVisibleItem; i <= lastVisibleItem; i++) {
                    View view = layoutManager.findViewByPosition(i);
                    if (i >= 0 && view != null) {
                        if (feedItems.get(i) != null) {
                            FeedItem itemm = feedItems.get(i);
                            if (itemm.getOwner().getType() != null && itemm.getOwner().getType().equals("PROMO")) {
                                feedAdapter.bindFollowButtonFromView(itemm, view, getActivity());
                            }
                        }
                    }
                }
            }
        } catch (Exception ex) {
        }
    }

    /**
     * Turns one response page into rows and shows them. Video elements are parsed and appended
     * first. Carousel cards and ad placeholders are then inserted at positions counted from where
     * this page began. The adapter is created on the first page and told about the inserted range
     * on later ones. An empty or missing elements array instead ends paging on later pages, or
     * shows the empty view on the first.
     */
    private void renderFeedResponse(JSONObject result) {

        String expAviewids = "";
        // Loading and empty states are reset before the branches; only the empty-first-page branch
        // shows the empty view again.
        loadingLayout.setVisibility(View.GONE);
        shimmerLayout.stopShimmer();
        shimmerLayout.setVisibility(View.GONE);
        emptyView.setVisibility(View.GONE);

        // Size of the list before this page; every server position on this page is relative to it.
        // With 20 rows already shown, an ad at server position 5 lands at index 24, and
        // notifyItemRangeInserted starts at 20.
        int lastEndId = feedItems.size();
        videoList.setVisibility(View.VISIBLE);
        if (result != null && result.optJSONArray("elements") != null && result.optJSONArray("elements").length() > 0) {
            JSONArray elementArray = result.optJSONArray("elements");
            String topicId = "";
            try {
                topicId = result.optString("ctopic", "");
            } catch (Exception ex) {
            }

            Gson jsonMapper = new Gson();
            // Counts every row this page adds (videos, cards and ads) and becomes the item count
            // for notifyItemRangeInserted.
            int insertPosition = 0;
            for (int j = 0; j < elementArray.length(); j++) {
                JSONObject elementJson = elementArray.optJSONObject(j);
                if (elementJson != null) {
                    // Gson fills the row from the element JSON; the width and the ready and locked
                    // flags are then set locally.
                    FeedItem itemm = jsonMapper.fromJson(elementJson.toString(), FeedItem.class);
                    itemm.setWidth(screenWidth);
                    itemm.setReady(false);
                    itemm.setLocked(false);
                    // An aspect ratio of the form w:h fixes the height as width divided by w/h. On
                    // a 1080 px screen, 4:5 gives a ratio of 0.8 and a height of 1350, and 16:9
                    // gives 607 after truncation. A part that is not a number throws out of this
                    // method, and for search responses the catch in onResponseSuccess ends the
                    // page there.
                    if (itemm.getPageData() != null && itemm.getPageData().getAspectRatio() != null
                            && itemm.getPageData().getAspectRatio().trim().length() > 0
                            && itemm.getPageData().getAspectRatio().contains(":")) {
                        String aspect = itemm.getPageData().getAspectRatio();
                        String[] ratioF = aspect.split(":");
                        float ratio = Float.parseFloat(ratioF[0]) / Float.parseFloat(ratioF[1]);
                        itemm.setHeight((int) ((float) screenWidth / ratio));
                    } else if (itemm.getPageData() != null && itemm.getPageData().getSource() != null
                            && itemm.getPageData().getSource().toLowerCase(Locale.getDefault()).equals("youtube")) {
                        float ratio = Float.parseFloat("16") / Float.parseFloat("9");
                        itemm.setHeight((int) ((float) screenWidth / ratio));
                    } else if (itemm.getPageData() != null && itemm.getPageData().getSource() != null
                            && itemm.getPageData().getSource().toLowerCase(Locale.getDefault()).equals("youtube")) {
                        float ratio = Float.parseFloat("16") / Float.parseFloat("9");
                        itemm.setHeight((int) ((float) screenWidth / ratio));
                    } else {
                        // Any other row is shown square, with height equal to width.
                        itemm.setHeight(screenWidth);
                    }
                    // The me array holds the current user's own reaction records, and
                    // onItemLongClick treats the first participant as the user's reaction to this
                    // post. A missing rtyp defaults to UNLIKE, which onItemLongClick handles as no
                    // reaction yet because it only tests for LIKED.
                    if (elementJson.optJSONArray("me") != null && elementJson.optJSONArray("me").length() > 0) {

                        ArrayList<SocialReview> participants = new ArrayList<>();
                        for (int ites = 0; ites < elementJson.optJSONArray("me").length(); ites++) {
                            JSONObject peopleRevObj = elementJson.optJSONArray("me").optJSONObject(ites);
                            SocialReview revv = new SocialReview();
                            revv.setMobile(peopleRevObj.optString("mob", ""));
                            revv.setReviewType(peopleRevObj.optString("rtyp", "UNLIKE"));
                            revv.setReviewId(peopleRevObj.optString("revid"));
                            revv.setEmotion(peopleRevObj.optInt("emo", 0));
                            revv.setReview(peopleRevObj.optString("review", ""));
                            revv.setAge(peopleRevObj.optString("age", ""));
                            revv.setRatings(peopleRevObj.optString("ratings", ""));
                            participants.add(revv);
                        }
                        itemm.setParticipants(participants);
                    }
                    // Entries in next that carry a commenter object become SocialPost2 rows added
                    // through addCommenter. The JSON fields go into the setters exactly as written
                    // here, so code reading these objects must follow the same field mapping.
                    if (elementJson.optJSONArray("next") != null && elementJson.optJSONArray("next").length() > 0) {
                        for (int ites = 0; ites < elementJson.optJSONArray("next").length(); ites++) {
                            JSONObject menuObj = elementJson.optJSONArray("next").optJSONObject(ites);
                            if (menuObj != null && menuObj.optJSONObject("commenter") != null) {
                                JSONObject menuObj2 = menuObj.optJSONObject("commenter");
                                if (menuObj2 != null) {
                                    SocialPost2 social = new SocialPost2();
                                    social.setUserName(menuObj2.optString("age", ""));
                                    social.setViewCount(menuObj2.optInt("hidden", 0));
                                    social.setUserId(menuObj2.optString("mob", ""));
                                    social.setType(menuObj2.optString("name", ""));
                                    social.setMediaUrl(menuObj2.optString("photo", ""));
                                    social.setCreatedAt(menuObj2.optInt("ratings", 0));
                                    social.setTitle(menuObj2.optString("revid"));
                                    social.setDescription(menuObj2.optString("rtyp", ""));
                                    social.setAvatarUrl(menuObj2.optString("review", ""));
                                    // The shown name is resolved from the mobile number and the
                                    // server's name, then copied back into the type field that
                                    // held the server name.
                                    String updatedLabel = HomepageHelper.resolveContactName(social.getUserId(), social.getType());
                                    social.setDisplayName(updatedLabel);
                                    social.setType(social.getDisplayName());
                                    itemm.addCommenter(social);
                                }
                            }
                        }
                    }
                    // A second pass over next picks the entries with a liker object. Each one
                    // replaces the details set before it, so the last liker in the array is the
                    // one kept.
                    if (elementJson.optJSONArray("next") != null && elementJson.optJSONArray("next").length() > 0) {
                        for (int ites = 0; ites < elementJson.optJSONArray("next").length(); ites++) {
                            JSONObject menuObj = elementJson.optJSONArray("next").optJSONObject(ites);
                            if (menuObj != null && menuObj.optJSONObject("liker") != null) {
                                JSONObject menuObj2 = menuObj.optJSONObject("liker");
                                if (menuObj2 != null) {
                                    SocialPost social = new SocialPost();
                                    social.setEmail(menuObj2.optString("age", ""));
                                    social.setTitle(menuObj2.optString("mob", ""));
                                    social.setCode(menuObj2.optString("name", ""));
                                    social.setLabel(menuObj2.optString("photo", ""));
                                    social.setTimestamp(menuObj2.optInt("ratings", 0));
                                    social.setAddress(menuObj2.optString("revid"));
                                    social.setCategory(menuObj2.optString("rtyp", ""));
                                    social.setImageUrl(menuObj2.optString("review", ""));
                                    social.setDuration(menuObj2.optLong("emo", 0));
                                    // Same name resolution as for commenters: the resolved name
                                    // goes into link and is copied back into code.
                                    String updatedLabel = HomepageHelper.resolveContactName(social.getTitle(), social.getCode());
                                    social.setLink(updatedLabel);
                                    social.setCode(social.getLink());
                                    itemm.setDetails(social);
                                }
                            }
                        }
                    }

                    // A shared thread is attached only when the shared object has an owner and a
                    // non-empty other array; a shared owner with no other entries leaves the row
                    // without share info. The owner's and each comment author's names are resolved
                    // the same way as above.
                    if (elementJson.optJSONObject("shared") != null) {
                        if (elementJson.optJSONObject("shared").optJSONObject("owner") != null) {
                            if (elementJson.optJSONObject("shared").optJSONArray("other") != null
                                    && elementJson.optJSONObject("shared").optJSONArray("other").length() > 0) {
                                ReviewThread owner2 = new ReviewThread();
                                Review revv = jsonMapper.fromJson(elementJson.optJSONObject("shared").optJSONObject("owner").toString(),
                                        Review.class);
                                String nn = HomepageHelper.resolveContactName(revv.getMobile(), revv.getName());
                                revv.setExtraInfo(nn);
                                revv.setName(revv.getExtraInfo());
                                owner2.setOwner(revv);

                                ArrayList<SocialPost3> comments = new ArrayList<SocialPost3>();
                                for (int k = 0; k < elementJson.optJSONObject("shared").optJSONArray("other").length(); k++) {
                                    SocialPost3 rev2 = jsonMapper.fromJson(elementJson.optJSONObject("shared").optJSONArray("other").optJSONObject(k).toString(),
                                            SocialPost3.class);
                                    // Every shared comment starts unselected and unpinned.
                                    rev2.setSelected(false);
                                    rev2.setPinned(false);
                                    String updatedUser = HomepageHelper.resolveContactName(rev2.getMobile(), rev2.getName());
                                    rev2.setUserNote(updatedUser);
                                    rev2.setName(rev2.getUserNote());
                                    comments.add(rev2);
                                }
                                owner2.setComments(comments);
                                itemm.setShareInfo(owner2);
                            }
                        }
                    }
                    // Transaction buttons: only entries whose is_active is the string 1 are kept,
                    // and a missing is_active counts as 0.
                    if (elementJson.optJSONObject("pdata") != null) {
                        if (elementJson.optJSONObject("pdata").optJSONArray("txnbtndata") != null
                                && elementJson.optJSONObject("pdata").optJSONArray("txnbtndata").length() > 0) {
                            JSONArray txnData = elementJson.optJSONObject("pdata").optJSONArray("txnbtndata");
                            ArrayList<NewsImage> txnArray = new ArrayList<NewsImage>();
                            for (int kkk = 0; kkk < txnData.length(); kkk++) {
                                if (txnData.optJSONObject(kkk).optString("is_active", "0").equals("1")) {
                                    NewsImage vm = jsonMapper.fromJson(txnData.optJSONObject(kkk).toString(), NewsImage.class);
                                    txnArray.add(vm);
                                }
                            }
                            itemm.getPageData().setSubItems(txnArray);
                        }
                    }

                    // City names are copied in order as plain strings.
                    if (elementJson.optJSONObject("pdata") != null) {
                        if (elementJson.optJSONObject("pdata").optJSONArray("city") != null
                                && elementJson.optJSONObject("pdata").optJSONArray("city").length() > 0) {
                            JSONArray cityData = elementJson.optJSONObject("pdata").optJSONArray("city");
                            ArrayList<String> cities = new ArrayList<String>();
                            for (int kkk = 0; kkk < cityData.length(); kkk++) {
                                cities.add(cityData.optString(kkk));
                            }
                            itemm.getPageData().setCities(cities);
                        }
                    }
                    // These flags are reset after parsing, so whatever the JSON held for them is
                    // overwritten. Each new row starts unlocked, not ready and not sponsored (the
                    // flag hidePost sets), and its page data is marked as video.
                    itemm.setLocked(false);
                    itemm.setReady(false);
                    itemm.setSponsored(false);
                    if (itemm.getPageData() != null) {
                        itemm.getPageData().setMediaType("video");
                    }
                    feedItems.add(itemm);
                    insertPosition++;
                    // Keyed by the owner's revId, so a revId seen on an earlier page now maps to
                    // the newer row.
                    itemsById.put("" + itemm.getOwner().getRevId(), itemm);
                }
            }

            // Carousel cards come from cards.adword_snippet when that value is a JSON array. Each
            // card becomes an otherwise empty row carrying a CarouselSection. It is inserted, not
            // appended, at this page's start plus its server position, shifted past earlier cards:
            // on a first page with pos 3 and then pos 5, the cards land at 3 and 6. An exception
            // while building one card, including an index past the end of the list, ends only that
            // card's iteration.
            try {
                JSONObject obj2 = result.optJSONObject("cards");
                if (obj2 != null && obj2.has("adword_snippet") && obj2.get("adword_snippet") instanceof JSONArray
                        && obj2.optJSONArray("adword_snippet") != null) {
                    JSONArray staticCardArr = obj2.optJSONArray("adword_snippet");
                    for (int xx = 0; xx < staticCardArr.length(); xx++) {
                        try {
                            FeedItem elementItem = new FeedItem();
                            JSONObject staticCard = staticCardArr.optJSONObject(xx);
                            CarouselSection carouselConfig = new CarouselSection();
                            carouselConfig.setPosition(lastEndId + offsetByAds(staticCard.optInt("pos", 0)));
                            adPositions.add(carouselConfig.getPosition());
                            carouselConfig.setName(staticCard.optString("name", ""));
                            carouselConfig.setSortOrder(CarouselSection.viewTypeNone);
                            CarouselTab vm = new CarouselTab();
                            // The nested cards object supplies the tab fields. When it is missing,
                            // optJSONObject gives null, the call throws, and the per-card catch
                            // leaves this card's row uninserted.
                            vm.setActionUrl(staticCard.optJSONObject("cards").optString("action_url"));
                            vm.setApiName(staticCard.optJSONObject("cards").optString("apiname"));
                            vm.setName(staticCard.optJSONObject("cards").optString("name"));
                            vm.setTabDisplay(staticCard.optJSONObject("cards").optString("tab_display"));
                            vm.setEntity(staticCard.optJSONObject("cards").optString("entity"));
                            vm.setHash(staticCard.optJSONObject("cards").optString("hash"));
                            carouselConfig.setCards(vm);
                            elementItem.setCarouselConfig(carouselConfig);
                            insertPosition++;
                            feedItems.add(carouselConfig.getPosition(), elementItem);
                        } catch (Exception ex) {
                        }
                    }
                }

                // Ad placeholders are added only when ads is 1 and ads_pos is non-empty. Each is
                // an empty row marked selected, which showReactionListDialog reads to offer the
                // second list of report reasons. Positions are 1-based from this page's start:
                // with 20 rows before the page, ads_pos 5 gives sortOrder 25 and index 24. Because
                // the catch sits outside the loop, one failing ad ends the remaining ads.
                if (result != null && result.optInt("ads", 0) == 1 && result.optJSONArray("ads_pos") != null
                        && result.optJSONArray("ads_pos").length() > 0) {
                    JSONArray adspos = result.optJSONArray("ads_pos");
                    for (int j = 0; j < adspos.length(); j++) {
                        FeedItem itemm = new FeedItem();
                        itemm.setSelected(true);
                        itemm.setSortOrder(lastEndId + adspos.getInt(j));
                        // Collects this page's absolute ad positions as a comma-separated string,
                        // for example 25,31.
                        expAviewids = expAviewids.trim().length() == 0 ? expAviewids + "" + (lastEndId + adspos.getInt(j))
                                : expAviewids + "," + (lastEndId + adspos.getInt(j));
                        insertPosition++;
                        feedItems.add((lastEndId + adspos.getInt(j)) - 1, itemm);
                    }
                }
            } catch (Exception ex) {
            }

            // Only a non-empty page clears the loading flags and marks the first load done; the
            // empty branch below leaves them as they were.
            adsLoading = false;
            feedLoading = false;
            if (!hasLoaded) {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                    }
                }, 300);
            }
            hasLoaded = true;

            // The first rendered page creates the adapter over feedItems, with this fragment in
            // each listener role, and registers it as the list's cache manager. Later pages only
            // announce the range that starts at the old size and spans insertPosition rows, with
            // the item animator removed.
            if (videoList.getAdapter() == null) {
                feedAdapter = new FeedAdapter(getActivity(), feedItems, this, VideoFeedFragment.this, videoList, this);
                feedAdapter.setHasFooter(true);
                videoList.setCacheManager(feedAdapter);
                videoList.setAdapter(feedAdapter);
            } else {
                feedAdapter.setHasFooter(true);
                feedAdapter.notifyItemRangeInserted(lastEndId, insertPosition);
                videoList.setItemAnimator(null);
            }
        } else {
            // An empty later page turns off the footer, which ends visible paging. An empty first
            // page with no rows shows the empty view in place of the list.
            if (hasLoaded) {
                if (feedAdapter != null) {
                    feedAdapter.setHasFooter(false);
                    try {
                        feedAdapter.notifyItemChanged(feedAdapter.getItemCount() - 1);
                        feedAdapter.notifyDataSetChanged();
                    } catch (Exception e) {
                    }
                }
            } else {
                if (feedItems.size() == 0) {
                    videoList.setVisibility(View.GONE);
                    emptyView.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    public void showEmptyState() {

    }

    /**
     * These three tests read visibleRect as getLocalVisibleRect last filled it in
     * computeVisiblePercent, so they only mean something right after that call. Here the bottom
     * edge lies inside the view, so its lower part is clipped.
     */
    private boolean isBottomWithin(int height) {
        return visibleRect.bottom > 0 && visibleRect.bottom < height;
    }

    /**
     * A positive top means the upper part of the view is clipped.
     */
    private boolean isTopOffset() {
        return visibleRect.top > 0;
    }

    /**
     * Both edges negative means no part of the view is visible.
     */
    private boolean isFullyAboveView() {
        return visibleRect.bottom < 0 && visibleRect.top < 0;
    }

    /**
     * Adapter position whose player checkPlaybackProgress polls and resumePlayback and hidePost
     * pause; assigned through setPlayingPosition and 0 until then.
     */
    int playingPosition = 0;
    /**
     * Scratch rectangle shared by computeVisiblePercent and the three edge tests. It is
     * overwritten on every call, so a value read later may belong to another view.
     */
    final Rect visibleRect = new Rect();

    /**
     * Installs the list's scroll listener. When scrolling stops, it looks for the visible row
     * whose video frame shows most and decides whether to show the scroll-to-top button. On every
     * scroll event it marks visible rows as seen, refreshes carousels and checks whether the next
     * page is due.
     */
    private void setupScrollListener() {

        videoList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // On idle, the highlighted row keeps its place only while more than 50 percent of
                // its video frame is visible; otherwise all visible rows are compared.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    try {
                        View view = layoutManager.findViewByPosition(highlightPosition);
                        if (view == null || computeVisiblePercent(view.findViewById(R.id.video_frame)) <= 50) {

                            int lastVisibleItem = layoutManager.findFirstVisibleItemPosition();
                            int endVisibleItem = layoutManager.findLastVisibleItemPosition();
                            int maxp = -1;
                            int pos = -1;
                            // Picks the non-hidden visible row with the largest visible
                            // percentage, and the strict comparison keeps the earlier row on a
                            // tie: with rows at 60, 100 and 100 percent, the second row wins. When
                            // the last visible position falls outside feedItems, no row qualifies
                            // and pos stays -1.
                            for (int i = lastVisibleItem; i <= endVisibleItem; i++) {
                                View itemView = layoutManager.findViewByPosition(i);
                                if (itemView != null
                                        && endVisibleItem < feedItems.size()
                                        && !feedItems.get(i).isSponsored()) {
                                    if (maxp == -1)
                                        maxp = computeVisiblePercent(itemView.findViewById(R.id.video_frame));
                                    else {
                                        if (computeVisiblePercent(itemView.findViewById(R.id.video_frame)) > maxp) {
                                            maxp = computeVisiblePercent(itemView.findViewById(R.id.video_frame));
                                            layoutManager.findViewByPosition(i - 1);
                                        } else {
                                            continue;
                                        }
                                    }
                                    pos = i;
                                } else {
                                    layoutManager.findViewByPosition(i);
                                }
                            }
                            if (pos != -1) {
                                if (pos != highlightPosition) {
                                    View itemView = layoutManager.findViewByPosition(pos);
                                    if (itemView != null && !feedItems.get(pos).isSponsored()) {
                                        computeVisiblePercent(itemView.findViewById(R.id.video_frame));
                                    }
                                }
                            }
                        }
                    } catch (Exception e) {
                    }
                }
                // Any state except settling counts as stopped for the button. Once the first
                // visible row is at position 10 or more, the button is shown 500 ms later, unless
                // a settle has begun by then, in which case it is hidden.
                if (newState != RecyclerView.SCROLL_STATE_SETTLING) {
                    scrollState = 1;
                    if (layoutManager.findFirstVisibleItemPosition() >= 10) {
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if ((scrollState == 1 && topState == 1)) {
                                    scrollTopButton.setTag(1);
                                    scrollTopButton.setVisibility(View.VISIBLE);
                                } else {
                                    scrollTopButton.setTag(0);
                                    scrollTopButton.setVisibility(View.GONE);
                                }
                            }
                        }, 500);
                    }
                } else {
                    // A settling fling hides the button at once.
                    scrollState = 0;
                    scrollTopButton.setVisibility(View.GONE);
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, final int dx, final int dy) {
                super.onScrolled(recyclerView, dx, dy);

                try {
                    // Snapshot for loadMoreIfNeeded, taken on every scroll event.
                    childCount = recyclerView.getChildCount();
                    itemCount = layoutManager.getItemCount();
                    firstVisiblePos = layoutManager.findFirstVisibleItemPosition();
                    int lastInScreen = layoutManager.findLastVisibleItemPosition();
                    int start = layoutManager.findFirstVisibleItemPosition();
                    final int end = lastInScreen;
                    int targetPos = highlightPosition;
                    // Each visible row from position 1 onward that has an internal revId is
                    // reported to the app as seen; the start > 0 test skips position 0. A failure
                    // on one row skips only that row.
                    for (; start <= end; start++) {
                        try {
                            if (start > 0 && feedItems.get(start) != null
                                    && feedItems.get(start).getOwner() != null
                                    && feedItems.get(start).getOwner().getInternalRevId() != null) {
                                VectorApp.getInstance().addSeenReview(feedItems.get(start).getOwner().getInternalRevId());
                            }
                        } catch (Exception e) {
                        }
                    }

                    try {
                        // Carousels are reloaded on every scroll event while any section is held.
                        if (carouselSections.size() > 0) {
                            try {
                                if (feedAdapter != null) {
                                    feedAdapter.reloadCarousels("");
                                }
                            } catch (Exception ex) {
                            }
                        }
                        // Checked on every scroll event. The loading flags inside loadMoreIfNeeded
                        // keep repeated events from requesting the same page twice.
                        loadMoreIfNeeded(videoList, firstVisiblePos, childCount, itemCount);
                    } catch (Exception ex) {
                    }

                } catch (Exception e) {
                }
            }
        });
    }

    /**
     * Runs the saved-state update as soon as it is called and wraps its result. reactionObservable
     * calls it from inside defer, so the update happens at subscription.
     */
    private ObservableSource<Boolean> deferReactionUpdate(String type, FeedItem top, int emoType) throws Exception {
        return Observable.just(isAttachedFragment(type, top, emoType));
    }

    /**
     * Brings a post's saved state in line with a save or unsave made elsewhere. With emoType 1,
     * type is a post id: the first row whose shared original revId (on SHARE rows) or own internal
     * revId matches it takes savedId and the saved flag from top. With emoType 0, type is a saved
     * id: the first row holding it gets an empty saved id and saved set to 0. Any other emoType,
     * or 1 with a null top, changes nothing, and the result is always false.
     */
    private Boolean isAttachedFragment(String type, FeedItem top, int emoType) {

        try {
            if (emoType == 1 && top != null) {
                int match = -1;
                for (int vv = 0; vv < feedItems.size(); vv++) {
                    if (feedItems.get(vv).getOwner() != null &&
                            ((feedItems.get(vv).getOwner() != null &&
                                    feedItems.get(vv).getOwner().getType() != null
                                    && feedItems.get(vv).getOwner().getType().trim().length() > 0
                                    && feedItems.get(vv).getOwner().getType().trim().equals("SHARE") &&
                                    String.valueOf(feedItems.get(vv).getShareInfo().getOwner().getRevId()).equals(type)) ||
                                    (feedItems.get(vv).getOwner() != null && feedItems.get(vv).getOwner().getInternalRevId().equals(type))
                            )
                    ) {
                        match = vv;
                        break;
                    }
                }
                // The save button is rebound only when the row currently has a VideoViewHolder;
                // otherwise only the model changes.
                if (match >= 0) {
                    if (feedItems.get(match).getOwner() != null) {
                        feedItems.get(match).getOwner().setSavedId(top.getOwner().getSavedId());
                        feedItems.get(match).getOwner().setSaved(top.getOwner().getSaved());
                    }
                    RecyclerView.ViewHolder imgholder = videoList.findViewHolderForAdapterPosition(match);
                    if (imgholder instanceof VideoViewHolder) {
                        feedAdapter.bindSaveButton(getActivity(), (VideoViewHolder) imgholder, feedItems.get(match));
                    }
                }
            } else if (emoType == 0) {
                int match = -1;
                for (int vv = 0; vv < feedItems.size(); vv++) {
                    if (feedItems.get(vv).getOwner() != null && (feedItems.get(vv).getOwner() != null && feedItems.get(vv).getOwner().getSavedId().equals(type))
                    ) {
                        match = vv;
                        break;
                    }
                }
                if (match >= 0) {
                    if (feedItems.get(match).getOwner() != null) {
                        feedItems.get(match).getOwner().setSavedId("");
                        feedItems.get(match).getOwner().setSaved("0");
                    }
                    RecyclerView.ViewHolder imgholder = videoList.findViewHolderForAdapterPosition(match);
                    if (imgholder instanceof VideoViewHolder) {
                        feedAdapter.bindSaveButton(getActivity(), (VideoViewHolder) imgholder, feedItems.get(match));
                    }
                }
            }
        } catch (Exception ex) {
        }
        return false;
    }

    // Shifts a card position past the card positions already taken at or before it.
    private int offsetByAds(int adPosition) {
        // Each recorded position at or below the requested one pushes it one further. With
        // recorded positions 3 and 6, a request for 6 counts both and returns 8, while a request
        // for 2 counts none and stays 2.
        int cc = 0;
        for (int p = 0; p < adPositions.size(); p++) {
            if (adPosition >= adPositions.get(p)) {
                cc++;
            }
        }
        return adPosition + cc;
    }

    /**
     * Jumps the list to the top, hides the button, and posts a JsonHolder with scrolltotop set so
     * other subscribers can follow.
     */
    private void onScrollToTopClicked(View v) {

        try {
            if (feedItems.size() >= 0) {
                scrollTopButton.setVisibility(View.GONE);
                videoList.scrollToPosition(0);
                JSONObject jsonhh = new JSONObject();
                jsonhh.put("scrolltotop", true);
                EventBus.getDefault().post(new JsonHolder(jsonhh));
            }
        } catch (Exception e) {
        }
    }

    /**
     * On the first load this shows the error screen with a retry that refetches only when
     * connected. On a later page it steps the page back and disables the footer, and the
     * loading flags stay set until reloadOnNetwork or a FlagArgument event clears them.
     */
    private void showRetryState() {
        try {
            if (!hasLoaded) {
                loadingLayout.setVisibility(View.VISIBLE);
                errorLayout.setVisibility(View.VISIBLE);
                shimmerLayout.setVisibility(View.GONE);
                videoList.setVisibility(View.GONE);
                // The retry button refetches only when connected; offline, a tap leaves the error
                // screen as it is. The retry uses searchQuery, the term this fragment was opened
                // with.
                retryButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (ConnectivityChecker.getInstance().isConnected(getActivity())) {
                            loadingLayout.setVisibility(View.GONE);
                            errorLayout.setVisibility(View.GONE);
                            shimmerLayout.setVisibility(View.VISIBLE);
                            shimmerLayout.startShimmer();
                            fetchVideoFeed(searchQuery);
                        }
                    }
                });
            } else {
                // Stepping both counters back makes the next load-more request the same page
                // again: if page 3 fails, pageNumber returns to 2 and the next attempt raises it
                // to 3.
                pageNumber = pageNumber - 1;
                pageIndex = pageIndex - 1;
                if (feedAdapter != null) {
                    feedAdapter.setLoadMoreEnabled(false);
                    feedAdapter.notifyItemChanged(feedAdapter.getItemCount() - 1);
                }
            }
        } catch (Exception e) {
        }
    }

    /**
     * Announces a person's new follow status on two channels: an app-wide broadcast with the
     * mobile and the status, and a NamePair event that this fragment also receives and handles
     * through replaceFeedValue.
     */
    private void broadcastBlockStatus(String number, String status) {
        try {
            Intent changeIntent = new Intent("SOCIAL_RECEIVER_INTENT");
            changeIntent.putExtra(SocialUtils.SOCIAL_FOLLOW_TYPE_ACTION, true);
            changeIntent.putExtra("mobile", number);
            changeIntent.putExtra("blockStatus", status);
            VectorApp.getInstance().sendBroadcast(changeIntent);
            EventBus.getDefault().post(new NamePair(number, status));
        } catch (Exception e) {
        }
    }

    /**
     * Moves one of six counters in ResultCounts up or down by one, choosing it by matching the
     * reaction code with the six SocialReaction codes. A code that matches none changes nothing,
     * and no lower bound is applied. To change a reaction, callers lower the old code's counter
     * first and then raise the new one.
     */
    private void adjustReactionCount(ResultCounts gc, long cn, boolean isAdd) {

        if (cn == SocialReaction.emoCodeOne) {
            if (isAdd) {
                gc.setReviewCount(gc.getReviewCount() + 1);
            } else {
                gc.setReviewCount(gc.getReviewCount() - 1);
            }
        } else if (cn == SocialReaction.emoCodeTwo) {
            if (isAdd) {
                gc.setRatingCount(gc.getRatingCount() + 1);
            } else {
                gc.setRatingCount(gc.getRatingCount() - 1);
            }
        } else if (cn == SocialReaction.emoCodeThree) {
            if (isAdd) {
                gc.setPhotoCount(gc.getPhotoCount() + 1);
            } else {
                gc.setPhotoCount(gc.getPhotoCount() - 1);
            }
        } else if (cn == SocialReaction.emoCodeFour) {
            if (isAdd) {
                gc.setViewCount(gc.getViewCount() + 1);
            } else {
                gc.setViewCount(gc.getViewCount() - 1);
            }
        } else if (cn == SocialReaction.emoCodeFive) {

            if (isAdd) {
                gc.setCallCount(gc.getCallCount() + 1);
            } else {
                gc.setCallCount(gc.getCallCount() - 1);
            }
        } else if (cn == SocialReaction.emoCodeSix) {
            if (isAdd) {
                gc.setShareCount(gc.getShareCount() + 1);
            } else {
                gc.setShareCount(gc.getShareCount() - 1);
            }
        }
    }

    /**
     * Opens the share screen for one post, passing its type, the revId the caller chose and the
     * row itself as a one-element parcelable list.
     */
    private void openShareScreen(String revId, FeedItem item, View viv) {
        Intent it = new Intent(getActivity(), SocialShareActivity.class);
        it.putExtra("type", item.getType());
        it.putExtra("REVID", revId);
        ArrayList<FeedItem> passList = new ArrayList<>();
        passList.add(item);
        it.putParcelableArrayListExtra("SOCIAL_DATA", passList);
        startActivity(it);
    }

    /**
     * Latest reaction popup, kept so that a reaction tap can dismiss it.
     */
    PopupWindow sharePopup;
    /**
     * Reaction picker entries, each written as name, dollar sign and emotion id. The j-th image in
     * the popup layout uses entry j, so the images must appear in this order. The id after the
     * dollar sign is what goes out as emo.
     */
    String[] reactionTypes = new String[]{"like$1", "love$2", "haha$3", "wow$4", "sad$5", "angry$6"};

    /**
     * Shows the reaction picker near the touch point. A tap on an image dismisses the popup and
     * routes the emotion id. A SHARE row whose shared thread has at least one comment reacts to
     * the shared original through onItemClick; every other row reacts to its own post through
     * onItemLongClick.
     */
    private void showReactionPopup(VideoViewHolder holder, int position, Point point) {

        LayoutInflater layoutInflater = (LayoutInflater) getActivity().getSystemService(getActivity().LAYOUT_INFLATER_SERVICE);
        View vi = layoutInflater.inflate(R.layout.social_reaction, null, false);
        LinearLayout glowTransitionView = (LinearLayout) vi.findViewById(R.id.ll_activity);

        for (int j = 0; j < glowTransitionView.getChildCount(); j++) {
            AppCompatImageView imageView = (AppCompatImageView) glowTransitionView.getChildAt(j);
            final int index = j;
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (sharePopup != null && sharePopup.isShowing()) {
                        sharePopup.dismiss();
                    }
                    if ((!feedItems.get(position).getOwner().getType().equals("SHARE")) || feedItems.get(position).getShareInfo() == null
                            || feedItems.get(position).getShareInfo().getComments() == null
                            || !(feedItems.get(position).getShareInfo().getComments().size() > 0)) {
                        // The third image reads haha$3, so it reacts with id 3.
                        int imType = Integer.parseInt(reactionTypes[index].split("\\$")[1]);
                        onItemLongClick(holder, position, feedItems.get(position), imType);
                    } else {
                        int imType = Integer.parseInt(reactionTypes[index].split("\\$")[1]);
                        onItemClick(holder, feedItems.get(position), imType, position);
                    }
                }
            });
        }
        sharePopup = new PopupWindow(getActivity());
        sharePopup.setContentView(vi);
        // Outside-touchable and focusable let a tap elsewhere close the popup.
        sharePopup.setBackgroundDrawable(new BitmapDrawable());
        sharePopup.setOutsideTouchable(true);
        sharePopup.setFocusable(true);
        // Placed 60 px left of the touch and 50 dp above it; at density 3 that is 150 px up.
        final int offsetOld = (int) (50.f * getResources().getDisplayMetrics().density);
        sharePopup.showAtLocation(vi, Gravity.TOP, point.x - 60, point.y - offsetOld);
    }

    /**
     * Opens the full-screen transparent confirmation dialog with a title and message, packing
     * type, position, sharepos and isshare into its arguments. onAlertDialogCancelWithAction reads
     * a JSON with these same key names, so the names must stay in step. It uses the host
     * activity's platform fragment manager.
     */
    private void showActionDialog(int type, int position, boolean isSharelay, int sharePosition, String title, String desc) {
        Bundle args = new Bundle();
        args.putInt("position", position);
        args.putInt("type", type);
        args.putInt("sharepos", sharePosition);
        args.putBoolean("isshare", isSharelay);
        args.putString("title", title);
        args.putString("desc", desc);

        actionDialog = new AlertOptionsDialog();
        actionDialog.setListener(this);
        actionDialog.setArguments(args);
        actionDialog.setStyle(DialogFragment.STYLE_NORMAL, R.style.FullScreenDialogTransparent);
        actionDialog.setCancelable(true);
        final FragmentManager fragmentManager = getActivity().getFragmentManager();
        actionDialog.show(fragmentManager, "mActionAlertDialog");
    }

    /**
     * Chooses the wording of the confirmation for an action. For follow actions the person is
     * picked as in followTarget: a shared comment author when sharePosition is set, the shared
     * original's owner on SHARE rows, otherwise the row owner. A blocked value equal to ownFlag
     * gives the unfollow text and anything else the follow text, with #### in the message replaced
     * by the person's name.
     */
    private void showActionConfirm(int type, int position, boolean isSharelay, int sharePosition) {
        if (type == PostActionHolder.ACTION_SECONDARY) {
            showActionDialog(PostActionHolder.ACTION_SECONDARY, position, isSharelay, sharePosition, "Hide Post",
                    VectorApp.getInstance().getResources().getString(R.string.hidepostinfomsng));
        } else if (type == PostActionHolder.ACTION_QUATERNARY) {

            if (isSharelay && sharePosition >= 0) {

                // sharePosition indexes the shared thread's comments, so the row must carry share
                // info with that comment.
                if (feedItems.get(position).getShareInfo().getComments().get(sharePosition).getBlocked().equals(ownFlag)) {
                    showActionDialog(PostActionHolder.ACTION_QUATERNARY, position, isSharelay, sharePosition,
                            VectorApp.getInstance().getResources().getString(R.string.unfollowtxt),
                            VectorApp.getInstance().getResources().getString(R.string.unfollowdialogmsng).replace("####", feedItems.get(position).getShareInfo().getComments().get(sharePosition).getName()));
                } else {
                    showActionDialog(PostActionHolder.ACTION_QUATERNARY, position, isSharelay, sharePosition,
                            VectorApp.getInstance().getResources().getString(R.string.follow_tag),
                            VectorApp.getInstance().getResources().getString(R.string.followdialogmsng).replace("####", feedItems.get(position).getShareInfo().getComments().get(sharePosition).getName()));
                }
            } else {
                if (feedItems.get(position).getOwner().getType() != null
                        && feedItems.get(position).getOwner().getType().trim().length() > 0
                        && feedItems.get(position).getOwner().getType().trim().equals("SHARE")) {
                    if (feedItems.get(position).getShareInfo().getOwner().getBlocked().equals(ownFlag)) {
                        showActionDialog(PostActionHolder.ACTION_QUATERNARY, position, isSharelay, sharePosition,
                                VectorApp.getInstance().getResources().getString(R.string.unfollowtxt),
                                VectorApp.getInstance().getResources().getString(R.string.unfollowdialogmsng).replace("####", feedItems.get(position).getShareInfo().getOwner().getName()));
                    } else {
                        showActionDialog(PostActionHolder.ACTION_QUATERNARY, position, isSharelay, sharePosition,
                                VectorApp.getInstance().getResources().getString(R.string.follow_tag),
                                VectorApp.getInstance().getResources().getString(R.string.followdialogmsng).replace("####", feedItems.get(position).getShareInfo().getOwner().getName()));
                    }
                } else if (feedItems.get(position).getOwner().getBlocked().equals(ownFlag)) {
                    showActionDialog(PostActionHolder.ACTION_QUATERNARY, position, isSharelay, sharePosition,
                            VectorApp.getInstance().getResources().getString(R.string.unfollowtxt),
                            VectorApp.getInstance().getResources().getString(R.string.unfollowdialogmsng).replace("####", feedItems.get(position).getOwner().getName()));
                } else {
                    showActionDialog(PostActionHolder.ACTION_QUATERNARY, position, isSharelay, sharePosition,
                            VectorApp.getInstance().getResources().getString(R.string.follow_tag),
                            VectorApp.getInstance().getResources().getString(R.string.followdialogmsng).replace("####", feedItems.get(position).getOwner().getName()));
                }
            }
        } else if (type == PostActionHolder.ACTION_PRIMARY) {
            showActionDialog(PostActionHolder.ACTION_SECONDARY, position, isSharelay, sharePosition,
                    VectorApp.getInstance().getResources().getString(R.string.reporttext),
                    VectorApp.getInstance().getResources().getString(R.string.reportdialogmsng));
        }
    }

    /**
     * Opens the share-options dialog for one row. The row is passed serialized, along with its
     * position, share flag and share position, and freetext is always true from this screen.
     */
    private void showOtpDialog(int position, FeedItem element, String ownerName, boolean isshare, int sharePos) {
        Bundle args = new Bundle();
        args.putInt("pos", position);
        args.putInt("sharePos", sharePos);
        args.putBoolean("sharelay", isshare);
        args.putBoolean("freetext", true);
        args.putSerializable("element", element);

        otpDialog = new ShareOptionsDialog();
        otpDialog.setListener(this);
        otpDialog.setArguments(args);
        otpDialog.setStyle(DialogFragment.STYLE_NORMAL, R.style.FullScreenDialogTransparent);
        otpDialog.setCancelable(true);
        final FragmentManager fragmentManager = getActivity().getFragmentManager();
        otpDialog.show(fragmentManager, "otp_verification_dialog");
    }

    /**
     * Shows the list of report reasons for a post; ad placeholder rows, marked selected in
     * renderFeedResponse, get the second reasons list. The reported id is the shared comment's
     * shared revId when sharePosition is set, the shared original's revId on SHARE rows, otherwise
     * the row's own revId. Nothing is shown when the list is null or empty, and any exception is
     * swallowed.
     */
    private void showReactionListDialog(int type, int position, boolean isSharelay, int sharePosition) {

        try {
            ArrayList<ReportReason> arr = HomepageHelper.getReportReasons();
            try {
                if (feedItems.get(position).isSelected()) {
                    arr = HomepageHelper.getReportReasons2();
                }
            } catch (Exception ex) {
            }
            if (arr != null && arr.size() > 0) {
                String revId = "";

                if (isSharelay && sharePosition >= 0) {
                    revId = String.valueOf(feedItems.get(position).getShareInfo().getComments().get(sharePosition).getSharedRevId());
                } else if (feedItems.get(position).getOwner().getType() != null
                        && feedItems.get(position).getOwner().getType().trim().length() > 0
                        && feedItems.get(position).getOwner().getType().trim().equals("SHARE")) {
                    revId = String.valueOf(feedItems.get(position).getShareInfo().getOwner().getRevId());
                } else
                    revId = String.valueOf(feedItems.get(position).getOwner().getRevId());
                DialogHelper.showTitledListDialog(getActivity(), revId, arr,
                        VectorApp.getInstance().getResources().getString(R.string.report_reason));
            }
        } catch (Exception ex) {
        }

    }

    /**
     * Shown when a report response arrives. It uses the shared confirm layout with the radio group
     * and cancel button hidden, leaving only the done button, labelled OK, which closes the
     * dialog. The listener is attached after show and uses the dialog reference taken from the
     * builder.
     */
    private void showErrorDialog() {

        AlertDialog alertDialog;
        final AlertDialog.Builder alertBuilder = new AlertDialog.Builder(getActivity());
        View dialogView = getLayoutInflater().inflate(R.layout.social_confirm_dialog, null);
        RadioGroup rg = (RadioGroup) dialogView.findViewById(R.id.radioGroup);
        rg.setVisibility(View.GONE);

        TextView title = (TextView) dialogView.findViewById(R.id.mDialogTitle);
        title.setText(VectorApp.getInstance().getResources().getString(R.string.report_message));

        ((TextView) dialogView.findViewById(R.id.tv_ok)).setVisibility(View.VISIBLE);
        ((TextView) dialogView.findViewById(R.id.tv_cancel)).setVisibility(View.GONE);
        TextView submitButton = (TextView) dialogView.findViewById(R.id.tv_done);
        submitButton.setText(getResources().getString(R.string.ok_button));

        alertBuilder.setView(dialogView);
        alertDialog = alertBuilder.create();
        alertDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        alertDialog.show();
        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.cancel();
            }
        });
    }


    /**
     * Without a stored user number, opens login with request code 997 and a JSON recording where
     * the share came from and what was being shared; otherwise opens the share screen at once.
     */
    @Override
    public void onShareClicked(final String revId, String type, View viv) {

        if (!HomepageHelper.hasUserNumber()) {
            Intent intent = new Intent(getActivity(), LoginActivity.class);
            JSONObject reqJSON = new JSONObject();
            try {
                reqJSON.put("calledFrom", "fromSocialShare");
                reqJSON.put("revid", revId);
                reqJSON.put("type", type);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            intent.putExtra(LoginActivity.verificationObjExtra, reqJSON.toString());
            startActivityForResult(intent, 997);
        } else {
            Intent it = new Intent(getActivity(), SocialShareActivity.class);
            it.putExtra("type", type);
            it.putExtra("REVID", revId);
            startActivity(it);
        }
    }

    /**
     * Title-cases the owner's name before opening the share options. Any failure, such as a row
     * without an owner, is swallowed and no dialog opens.
     */
    public void openShareDialog(FeedItem itemm, int pos, boolean isshare, final int sharePos) {

        try {
            showOtpDialog(pos, itemm, HomepageHelper.toTitleCase(itemm.getOwner().getName()), isshare, sharePos);
        } catch (Exception e) {
        }
    }

    public void setPlayingPosition(int position) {
        playingPosition = position;
    }

    /**
     * 1 while the list is not settling and 0 during a settle; the delayed scroll-to-top check
     * reads it 500 ms later.
     */
    int scrollState = 1;
    /**
     * Position the idle scroll check treats as the current video row. At -1 no view is found, so
     * the check compares all visible rows.
     */
    int highlightPosition = -1;

    /**
     * Selector handed to the list 200 ms after each visibility change.
     */
    PlayerSelector playerMode = PlayerSelector.DEFAULT;
    /**
     * The self-rescheduling loop that setProgressPolling creates.
     */
    protected Runnable progressRunnable;

    /**
     * Reacts to the shared original of a SHARE row; counts and binding change before the request
     * is sent. If the user already reacted, the same emotion removes the reaction (total down one,
     * that counter down one, unlike=1), and a different one moves the counter from old to new with
     * the total unchanged. Without a prior reaction, the total and the counter each go up one.
     * With a total of 10 and self emotion 2, tapping 2 leaves 9 and emotion 0, and tapping 4
     * leaves 10 and emotion 4.
     */
    @Override
    public void onItemClick(VideoViewHolder holder, FeedItem newPost, int emotionid, int position) {
        if (!HomepageHelper.hasUserNumber()) {
            Intent intent = new Intent(getActivity(), LoginActivity.class);
            JSONObject videoJSON = new JSONObject();
            try {
                videoJSON.put("calledFrom", "fromSocialLike");
                videoJSON.put("position", position);
                videoJSON.put("emoType", emotionid);
                videoJSON.put("sharelikereactionfromoriginalpost", true);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            intent.putExtra(LoginActivity.verificationObjExtra, videoJSON.toString());
            startActivityForResult(intent, 997);
        } else {

            // An emotion id of 0 is treated as 1, the first picker entry.
            if (emotionid == 0) {
                emotionid = 1;
            }
            LinkedHashMap<String, String> params = new LinkedHashMap<>();
            params.put("mobile", SharedPrefs.getString2(VectorApp.getInstance(), "jd_user_number"));
            params.put("udid", SharedPrefs.getStringOrDefault(VectorApp.getInstance(), HomepageHelper.getCountryKey("jd_user_udid", countryCode), ""));
            params.put("isdcode", HomepageHelper.getCountryDialCode(getActivity(), countryCode));
            params.put("revid", String.valueOf(newPost.getShareInfo().getOwner().getRevId()));
            params.put("rtyp", "LIKED");
            if (newPost.getShareInfo().getOwner().getSelfEmotion() != 0) {
                if (newPost.getShareInfo().getOwner().getSelfEmotion() == emotionid) {
                    newPost.getShareInfo().getOwner().setSelfEmotion(0L);
                    newPost.getGlobalShareCount().setCount(newPost.getGlobalShareCount().getCount() - 1);
                    adjustReactionCount(newPost.getGlobalShareCount().getCounts(), emotionid, false);
                    params.put("unlike", "1");
                } else {
                    adjustReactionCount(newPost.getGlobalShareCount().getCounts(), newPost.getShareInfo().getOwner().getSelfEmotion(), false);
                    newPost.getGlobalShareCount().setCount(newPost.getGlobalShareCount().getCount());
                    adjustReactionCount(newPost.getGlobalShareCount().getCounts(), emotionid, true);
                    newPost.getShareInfo().getOwner().setSelfEmotion((long) emotionid);
                    params.put("emo", String.valueOf(emotionid));
                }
                if (feedAdapter != null) {
                    if (feedAdapter != null) {
                        feedAdapter.bindReactions(holder, newPost, position);
                    }
                }
            } else {
                newPost.getShareInfo().getOwner().setSelfEmotion((long) emotionid);
                newPost.getGlobalShareCount().setCount(newPost.getGlobalShareCount().getCount() + 1);
                adjustReactionCount(newPost.getGlobalShareCount().getCounts(), emotionid, true);
                params.put("emo", String.valueOf(emotionid));
                if (feedAdapter != null) {
                    if (feedAdapter != null) {
                        feedAdapter.bindReactions(holder, newPost, position);
                    }
                }
            }
            // The request goes through the secondary service under the tag
            // shareoriginallikeunlike, which onResponseSuccess has no branch for, so the local
            // change stands as already drawn.
            ResultPageApi2 urlS = HomepageHelper.createSecondaryService();
            ResultPageApi.getInstance().fetchCallbackG(urlS, params, this, "shareoriginallikeunlike", -1);
            // Likes on promoted posts are also reported to the analytics tracker.
            if (newPost.getShareInfo().getOwner().getType() != null && newPost.getShareInfo().getOwner().getType().equals("PROMO")) {
                AnalyticsTracker.getInstance(getActivity()).trackLike(String.valueOf(newPost.getShareInfo().getOwner().getRevId()), VideoFeedFragment.this, position, AnalyticsTracker.LIKE_SOURCE);
            }
        }
    }

    /**
     * Same as setProgressPolling.
     */
    public void setPollingEnabled(boolean enabled) {
        setProgressPolling(enabled);
    }

    /**
     * true starts a loop on handler that calls checkPlaybackProgress every 200 ms, and false
     * removes the current loop. Each true call makes a new runnable and overwrites
     * progressRunnable, so two true calls in a row leave an earlier loop that false can no longer
     * reach; callers should alternate.
     */
    public void setProgressPolling(boolean playerFlag) {
        if (playerFlag) {
            progressRunnable = new Runnable() {
                @Override
                public void run() {
                    checkPlaybackProgress();
                    handler.postDelayed(this, 200L);
                }
            };
            handler.postDelayed(progressRunnable, 200L);
        } else {
            if (handler != null) {
                if (progressRunnable != null) {
                    handler.removeCallbacks(progressRunnable);
                }
            }
        }
    }

    /**
     * Same login gate as onShareClicked, recording only the origin. Once logged in, SHARE rows
     * share the original post's revId and other rows share their own.
     */
    @Override
    public void onShareRequested(final FeedItem model, View viv) {
        if (!HomepageHelper.hasUserNumber()) {
            Intent intent = new Intent(getActivity(), LoginActivity.class);
            JSONObject reqJSON = new JSONObject();
            try {
                reqJSON.put("calledFrom", "fromSocialShare");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            intent.putExtra(LoginActivity.verificationObjExtra, reqJSON.toString());
            startActivityForResult(intent, 997);
        } else {
            String revId = "";
            if (model.getOwner().getType() != null && model.getOwner().getType().trim().length() > 0 && model.getOwner().getType().trim().equals("SHARE")) {
                revId = String.valueOf(model.getShareInfo().getOwner().getRevId());
            } else {
                revId = String.valueOf(model.getOwner().getRevId());
            }
            openShareScreen(revId, model, viv);
        }
    }

    private String searchText = "";

    /**
     * The listener receives the title and the search term each time the fragment resumes.
     */
    public void setPageListener(TabSearchListener esl) {
        pageListener = esl;
    }

    /**
     * Runs the saved-state update on the main thread and ignores both its result and any error.
     */
    public void requestReaction(String type, final FeedItem top, final int emoType) {
        reactionObservable(type, top, emoType).subscribeOn(AndroidSchedulers.mainThread()).
                observeOn(AndroidSchedulers.mainThread()).
                subscribe(new Consumer<Boolean>() {
                              @Override
                              public void accept(Boolean status) {

                              }
                          },
                        new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) {
                            }
                        });
    }

    /**
     * defer postpones isAttachedFragment until subscription. With subscribeOn(mainThread) in
     * requestReaction, it therefore runs on the main thread, after the caller returns.
     */
    public Observable<Boolean> reactionObservable(final String type, final FeedItem top, final int emoType) {
        return Observable.defer(new Callable<ObservableSource<? extends Boolean>>() {
            @Override
            public ObservableSource<? extends Boolean> call() throws Exception {
                return deferReactionUpdate(type, top, emoType);
            }
        });
    }

    public boolean isPlaybackPaused() {
        return isPaused();
    }

    public boolean isPaused() {
        return isPaused;
    }

    /**
     * Builds the parameters to save the current search as a link. An ampersand in the term is
     * replaced by the literal text U+0026 so that it cannot split the link's query string, so a
     * term of a&b becomes aU+0026b. The whole link is then percent-encoded as url, next to the
     * stored user name and number.
     */
    public LinkedHashMap<String, String> buildSaveSearchParams() {
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        try {
            String text = searchQuery;
            if (text != null) {
                if (text.contains("&")) {
                    text = text.replace("&", "U+0026");
                }
            }
            String titleText = "" + "https://www.portal.example/social/videos/search?term=" + text + "&srcterm=" + text + "&feedType=" + "1";
            params.put("case", "insert");
            params.put("name", SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "jd_user_name", ""));
            params.put("mobile", SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "jd_user_number", ""));
            params.put("wap", "1");
            params.put("url", Uri.encode(titleText));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return params;
    }

    /**
     * Main-thread handler for the delayed player selector update in setUserVisibleHint.
     */
    final Handler mainHandler = new Handler();

    /**
     * Returns how much of a view's height is on screen, from 0 to 100, using the rectangle from
     * getLocalVisibleRect. A clipped top gives (height - top) * 100 / height, a clipped bottom
     * gives bottom * 100 / height, both edges negative give 0 and anything else 100. For a 400 px
     * view with top 100 the result is 75; integer division truncates, so a 300 px view with top
     * 100 gives 66. A null view returns 0, and an exception such as division by a zero height also
     * leaves 0.
     */
    public int computeVisiblePercent(View view) {
        int p = 0;
        if (view != null) {
            try {
                view.getLocalVisibleRect(visibleRect);
                int h = view.getHeight();
                if (isTopOffset()) {
                    int visitedVisible = h - visibleRect.top;
                    p = visitedVisible * 100 / h;
                } else if (isBottomWithin(h)) {
                    p = visibleRect.bottom * 100 / h;
                } else if (isFullyAboveView()) {
                    p = 0;
                } else {
                    p = 100;
                }
            } catch (Exception ex) {
            }
        }
        return p;
    }

    /**
     * Reports a video once it has played long enough, at most once per revId for each of the two
     * reports. A revId not yet in a map, or mapped to STATE_NONE or VIDEO_NONE, is marked pending.
     * The report itself goes out only when the row's owner type is PROMO, though the pending mark
     * is written for every row. The response tag carries the revId, and onResponseSuccess turns
     * the mark into done.
     */
    public void updateVideoTracking(String revid, FeedItem top) {
        try {
            if (interestStates.containsKey(revid)) {
                if (interestStates.get(revid) == STATE_NONE) {
                    interestStates.put(revid, STATE_PENDING);
                    if (top.getOwner().getType() != null && top.getOwner().getType().equals("PROMO")) {
                        AnalyticsTracker.getInstance().trackInterest("" + top.getOwner().getRevId(), VideoFeedFragment.this, addInterestAction + "$" + revid, AnalyticsTracker.INTEREST_SOURCE);
                    }
                }
            } else {
                interestStates.put(revid, STATE_PENDING);
                if (top.getOwner().getType() != null && top.getOwner().getType().equals("PROMO")) {
                    AnalyticsTracker.getInstance().trackInterest("" + top.getOwner().getRevId(), VideoFeedFragment.this, addInterestAction + "$" + revid, AnalyticsTracker.INTEREST_SOURCE);
                }
            }

            if (videoStates.containsKey(revid)) {
                if (videoStates.get(revid) == VIDEO_NONE) {
                    videoStates.put(revid, VIDEO_PENDING);
                    if (top.getOwner().getType() != null && top.getOwner().getType().equals("PROMO")) {
                        AnalyticsTracker.getInstance().trackVideoList("" + top.getOwner().getRevId(), VideoFeedFragment.this, addVideoAction + "$" + revid);
                    }
                }
            } else {
                videoStates.put(revid, VIDEO_PENDING);
                if (top.getOwner().getType() != null && top.getOwner().getType().equals("PROMO")) {
                    AnalyticsTracker.getInstance().trackVideoList("" + top.getOwner().getRevId(), VideoFeedFragment.this, addVideoAction + "$" + revid);
                }
            }
        } catch (Exception ex) {
        }
    }

    /**
     * Returns the mobile, name and blocked value as text for the person a follow action concerns:
     * the shared comment author when isShare and sharePos are set, the shared original's owner on
     * SHARE rows, otherwise the row owner. A null blocked value becomes the text null, which never
     * equals ownFlag.
     */
    private String[] followTarget(FeedItem item, boolean isShare, int sharePos) {
        if (isShare && sharePos >= 0) {
            SocialPost3 rev2 = (SocialPost3) item.getShareInfo().getComments().get(sharePos);
            return new String[]{rev2.getMobile(), rev2.getName(), String.valueOf(rev2.getBlocked())};
        }
        if (item.getOwner().getType() != null && item.getOwner().getType().trim().equals("SHARE")) {
            return new String[]{item.getShareInfo().getOwner().getMobile(), item.getShareInfo().getOwner().getName(),
                    String.valueOf(item.getShareInfo().getOwner().getBlocked())};
        }
        return new String[]{item.getOwner().getMobile(), item.getOwner().getName(), String.valueOf(item.getOwner().getBlocked())};
    }

    /**
     * Sends a follow for the person followTarget picks, or only shows a toast when offline. The
     * tag joins the follow prefix, the mobile and the name with dollar signs. onResponseSuccess
     * reads the mobile and name back from parts 1 and 2, so a name that contains a dollar sign
     * reaches the toast cut short.
     */
    public void followPerson(int position, boolean isShare, int sharePos) {
        if (ConnectivityChecker.getInstance().isConnected(VectorApp.getInstance())) {
            FeedItem currentItem = feedItems.get(position);
            String[] target = followTarget(currentItem, isShare, sharePos);
            String mobile = target[0];
            String name = target[1];
            AnalyticsTracker.getInstance(getActivity()).trackFollow(this, mobile, followAction + "$" + mobile + "$" + name, position, true);
        } else {
            HomepageHelper.showToastLow(VectorApp.getInstance(), VectorApp.getInstance().getResources().getString(R.string.no_internet_message));
        }
    }

    /**
     * Acts as a toggle: when the person's blocked value equals ownFlag (followed), it sends an
     * unfollow with the matching tag; otherwise it falls through to followPerson.
     * onAlertDialogCancelWithAction sends both follow and unfollow confirmations here.
     */
    public void unfollowPerson(int position, boolean isShare, int sharePos) {
        if (ConnectivityChecker.getInstance().isConnected(VectorApp.getInstance())) {
            FeedItem currentItem = feedItems.get(position);
            String[] target = followTarget(currentItem, isShare, sharePos);
            String mobile = target[0];
            String name = target[1];
            // target[2] is the blocked value as text.
            if (target[2].equals(ownFlag)) {
                AnalyticsTracker.getInstance(getActivity()).trackUnfollow(this, mobile, unfollowAction + "$" + mobile + "$" + name, position, true);
            } else {
                followPerson(position, isShare, sharePos);
            }
        } else {
            HomepageHelper.showToastLow(VectorApp.getInstance(), VectorApp.getInstance().getResources().getString(R.string.no_internet_message));
        }
    }

    /**
     * A touch on a row opens the reaction picker at the touch point.
     */
    @Override
    public void onItemTouch(VideoViewHolder holder, int pos, Point point) {
        showReactionPopup(holder, pos, point);
    }

    /**
     * Handles the row's action menu. Without a user number, it sends the user to login with the
     * pending action recorded. Otherwise, the tertiary action opens the report reasons and every
     * other action opens a confirmation through showActionConfirm.
     */
    @Override
    public void onPlaybackChanged(int type, int pos, boolean isshare, int position) {
        if (!HomepageHelper.hasUserNumber()) {
            Intent intent = new Intent(getActivity(), LoginActivity.class);
            JSONObject currentObj = new JSONObject();
            try {
                currentObj.put("calledFrom", "fromSocialAction");
                currentObj.put("type", type);
                currentObj.put("position", pos);
                currentObj.put("isshare", isshare);
                currentObj.put("sharepos", position);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            intent.putExtra(LoginActivity.verificationObjExtra, currentObj.toString());
            startActivityForResult(intent, 997);
        } else {
            if (type != PostActionHolder.ACTION_TERTIARY) {
                showActionConfirm(type, pos, isshare, position);
            } else if (type == PostActionHolder.ACTION_TERTIARY) {
                showReactionListDialog(type, pos, isshare, position);
            }
        }
    }

    /**
     * Reacts to the row's own post, treating the first participant as the user's reaction record.
     * The branches follow onItemClick: the same emotion removes the reaction and marks it UNLIKED,
     * a different emotion moves the counter with the total unchanged, and no prior like adds one
     * to the total. Without participants, a new record is built for the user, with the current
     * time as its age. The visible flag is true while a reaction remains and false once it is
     * removed.
     */
    @Override
    public void onItemLongClick(final VideoViewHolder holder, final int position, final FeedItem elements, int emotionid) {
        if (!HomepageHelper.hasUserNumber()) {
            Intent intent = new Intent(getActivity(), LoginActivity.class);
            JSONObject videoJSON = new JSONObject();
            try {
                videoJSON.put("calledFrom", "fromSocialVideoLike");
                videoJSON.put("position", position);
                videoJSON.put("emoType", emotionid);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            intent.putExtra(LoginActivity.verificationObjExtra, videoJSON.toString());
            // Login for a row reaction uses request code 1007, while the share and action paths
            // use 997.
            startActivityForResult(intent, 1007);
        } else {
            if (emotionid == 0) {
                emotionid = 1;
            }
            LinkedHashMap<String, String> params = new LinkedHashMap<>();
            params.put("mobile", SharedPrefs.getString2(VectorApp.getInstance(), "jd_user_number"));
            params.put("udid", SharedPrefs.getString2(VectorApp.getInstance(), "jd_user_udid"));
            params.put("isdcode", HomepageHelper.getCountryDialCode(getActivity(), countryCode));
            params.put("revid", String.valueOf(elements.getOwner().getRevId()));
            params.put("rtyp", "LIKED");

            // This is the record parsed from the me array, or built by an earlier tap.
            if (elements.getParticipants() != null && elements.getParticipants().size() > 0) {
                SocialReview revv = elements.getParticipants().get(0);
                if (revv.getReviewType().equals("LIKED")) {
                    if (revv.getEmotion() == emotionid) {
                        elements.setVisibleFlag(false);
                        elements.getGlobalCount().setCount(elements.getGlobalCount().getCount() - 1);
                        revv.setReviewType("UNLIKED");
                        adjustReactionCount(elements.getGlobalCount().getCounts(), emotionid, false);
                        revv.setEmotion(0);
                        params.put("unlike", "1");
                    } else {
                        adjustReactionCount(elements.getGlobalCount().getCounts(), revv.getEmotion(), false);
                        elements.setVisibleFlag(true);
                        elements.getGlobalCount().setCount(elements.getGlobalCount().getCount());
                        revv.setReviewType("LIKED");
                        adjustReactionCount(elements.getGlobalCount().getCounts(), emotionid, true);
                        revv.setEmotion(emotionid);
                        params.put("emo", String.valueOf(emotionid));
                    }
                } else {
                    elements.setVisibleFlag(true);
                    elements.getGlobalCount().setCount(elements.getGlobalCount().getCount() + 1);
                    revv.setReviewType("LIKED");
                    adjustReactionCount(elements.getGlobalCount().getCounts(), emotionid, true);
                    revv.setEmotion(emotionid);
                    params.put("emo", String.valueOf(emotionid));
                }
                if (feedAdapter != null) {
                    feedAdapter.bindReactions(holder, elements, position);
                }
            } else {
                ArrayList<SocialReview> participants = new ArrayList<>();
                SocialReview revv = new SocialReview();
                revv.setMobile(SharedPrefs.getString2(VectorApp.getInstance(), "jd_user_number"));
                revv.setReviewType("LIKED");
                revv.setReviewId(String.valueOf(elements.getOwner().getRevId()));
                revv.setEmotion(emotionid);
                revv.setReview("");
                revv.setAge(String.valueOf(System.currentTimeMillis()));
                revv.setRatings("");
                participants.add(revv);
                elements.setParticipants(participants);
                elements.setVisibleFlag(true);
                elements.getGlobalCount().setCount(elements.getGlobalCount().getCount() + 1);
                adjustReactionCount(elements.getGlobalCount().getCounts(), emotionid, true);
                params.put("emo", String.valueOf(emotionid));
                if (feedAdapter != null) {
                    feedAdapter.bindReactions(holder, elements, position);
                }
            }
            // Sent under the tag likeunlike, which onResponseSuccess has no branch for; the local
            // change has already been drawn.
            ResultPageApi2 urlS = HomepageHelper.createSecondaryService();
            ResultPageApi.getInstance().fetchCallbackG(urlS, params, this, "likeunlike", -1);
            if (elements.getOwner().getType() != null && elements.getOwner().getType().equals("PROMO")) {
                AnalyticsTracker.getInstance(getActivity()).trackLike(String.valueOf(elements.getOwner().getRevId()), VideoFeedFragment.this, position, AnalyticsTracker.LIKE_SOURCE);
            }
        }
    }

    /**
     * Handles only request code 89 with data. The extras name a video either through an id extra
     * or through the first row of SOCIAL_DATA. If the first row with that internal revId is laid
     * out, its player is started and moved to the returned time in window 0. A time of 0 or less
     * changes nothing, and a row that is off screen throws and is skipped by the catch.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 89 && data != null) {

            if (data.hasExtra("id") && data.getStringExtra("id") != null && data.getStringExtra("id").trim().length() > 0) {
                try {
                    String videoId = data.getStringExtra("id");
                    int index = -1;
                    for (int i = 0; i < feedItems.size(); i++) {
                        if (feedItems.get(i).getOwner().getInternalRevId().equals(videoId)) {
                            index = i;
                            break;
                        }
                    }
                    if (index >= 0) {
                        PlayerView vv = layoutManager.findViewByPosition(index).findViewById(R.id.surface_view);
                        long duration = data.getLongExtra("time", 0);
                        if (data.getLongExtra("time", 0) > 0) {
                            vv.getPlayer().setPlayWhenReady(true);
                            vv.getPlayer().seekTo(0, data.getLongExtra("time", 0));
                        }
                    }
                } catch (Exception ex) {
                }
            } else {
                try {
                    FeedItem videoItem = (FeedItem) data.getParcelableArrayListExtra("SOCIAL_DATA").get(0);
                    int index = -1;
                    for (int i = 0; i < feedItems.size(); i++) {
                        if (feedItems.get(i).getOwner().getInternalRevId().equals(videoItem.getOwner().getInternalRevId())) {
                            index = i;
                            break;
                        }
                    }
                    if (index >= 0) {
                        PlayerView vv = layoutManager.findViewByPosition(index).findViewById(R.id.surface_view);
                        long duration = data.getLongExtra("time", 0);
                        if (data.getLongExtra("time", 0) > 0) {
                            vv.getPlayer().setPlayWhenReady(true);
                            vv.getPlayer().seekTo(0, data.getLongExtra("time", 0));
                        }
                    }
                } catch (Exception ex) {
                }
            }
        }
    }

    /**
     * Called every 200 ms by the polling loop. It reads the player of the row at playingPosition,
     * which must be a ToroExoPlayer. Once playback lies strictly between 0 and the duration and
     * has reached 10 seconds, it asks updateVideoTracking to report the row. At 10400 ms the
     * seconds value is 10 and the report goes out; at 9999 ms it is 9. A missing view or player
     * ends the tick without notice.
     */
    protected void checkPlaybackProgress() {
        try {
            int pos = playingPosition;
            if (pos >= 0) {
                View view = layoutManager.findViewByPosition(pos);
                View playerView = view.findViewById(R.id.surface_view);
                PlayerView vv = (PlayerView) playerView;
                long currentTime = ((ToroExoPlayer) vv.getPlayer()).getCurrentPosition();
                if (currentTime > 0 && currentTime < ((ToroExoPlayer) vv.getPlayer()).getDuration()) {
                    if (((ToroExoPlayer) vv.getPlayer()).getDuration() >= 0) {
                        int playedSeconds = Math.round(currentTime / 1000.0f);
                        long playerTimeInSeconds = TimeUnit.MILLISECONDS.toSeconds(((ToroExoPlayer) vv.getPlayer()).getCurrentPosition());
                        if (playerTimeInSeconds >= 10) {
                            VideoFeedFragment.this.updateVideoTracking(feedItems.get(playingPosition).getOwner().getInternalRevId(), feedItems.get(playingPosition));
                        }
                    }
                }
            }
        } catch (Exception ex) {
        }
    }

    /**
     * Stops the player at playingPosition by clearing play-when-ready; if that row has no player,
     * it asks the adapter to rebind the row instead. It runs when a CursorRecord event arrives.
     */
    public void resumePlayback() {
        try {
            int val = playingPosition;
            View view = layoutManager.findViewByPosition(val);
            View playerView = view.findViewById(R.id.surface_view);
            PlayerView vv = (PlayerView) playerView;
            if (vv != null && vv.getPlayer() != null) {
                vv.getPlayer().setPlayWhenReady(false);
            } else {
                if (feedAdapter != null) {
                    feedAdapter.notifyItemChanged(val);
                }
            }
        } catch (Exception ex) {
        }

    }

    /**
     * Broadcasts the new status first, which also brings a NamePair event into replaceFeedValue,
     * then sets the blocked value on each row whose owner mobile matches, ignoring case.
     */
    public void updateRevidStatus(String revId, String blockStatus) {
        try {
            broadcastBlockStatus(revId, blockStatus);
            for (int p = 0; p < feedItems.size(); p++) {
                FeedItem itemm = feedItems.get(p);
                if (itemm.getOwner().getMobile() != null && itemm.getOwner().getMobile().equalsIgnoreCase(revId)) {
                    itemm.getOwner().setBlocked(blockStatus);
                }
            }
        } catch (Exception ex) {
        }
    }

    /**
     * Hides a row locally and reports it. The row is flagged sponsored, which the player selection
     * in setupScrollListener and setUserVisibleHint skips, and is stamped with DEFAULT_TYPE so
     * that unhidePost can send its revId back. The playing player is paused, or its row rebound if
     * it has no player, before the hidden row is rebound. The hide then goes out under the
     * hidepost tag, which onResponseSuccess ignores. When offline, only a toast appears.
     */
    public void hidePost(int position, boolean isShare, int sharePos) {
        if (ConnectivityChecker.getInstance().isConnected(VectorApp.getInstance())) {
            FeedItem currentItem = feedItems.get(position);
            String revId = String.valueOf(currentItem.getOwner().getRevId());
            currentItem.setSponsored(true);
            currentItem.setRank(DEFAULT_TYPE);
            try {
                int pos = playingPosition;
                View view = layoutManager.findViewByPosition(pos);
                View playerView = view.findViewById(R.id.surface_view);
                PlayerView vv = (PlayerView) playerView;
                if (vv != null && vv.getPlayer() != null) {
                    vv.getPlayer().setPlayWhenReady(false);
                } else {
                    if (feedAdapter != null) {
                        feedAdapter.notifyItemChanged(pos);
                    }
                }
            } catch (Exception ex) {
            }
            feedAdapter.notifyItemChanged(position);
            AnalyticsTracker.getInstance(getActivity()).trackHide(this, revId, hidePostAction, position);
        } else {
            HomepageHelper.showToastLow(VectorApp.getInstance(), VectorApp.getInstance().getResources().getString(R.string.no_internet_message));
        }
    }

    /**
     * When connected, undoes hidePost: the sponsored flag is cleared and the row rebound before
     * the request is sent. When offline, only a toast appears.
     */
    public void unhidePost(int position) {
        if (ConnectivityChecker.getInstance().isConnected(VectorApp.getInstance())) {
            FeedItem currentItem = feedItems.get(position);
            currentItem.setSponsored(false);
            feedAdapter.notifyItemChanged(position);
            // Only a row hidden through hidePost (rank DEFAULT_TYPE) sends a revId, the row's own
            // as hidePost sent it, and otherwise the revId is empty.
            String revId = currentItem.getRank() == DEFAULT_TYPE ? String.valueOf(currentItem.getOwner().getRevId())
                    : "";
            // After this reset, a second unhide of the same row sends an empty revId.
            currentItem.setRank(0);
            AnalyticsTracker.getInstance(getActivity()).trackUnhide(this, revId, unhidePostAction, position);
        } else {
            HomepageHelper.showToastLow(VectorApp.getInstance(), VectorApp.getInstance().getResources().getString(R.string.no_internet_message));
        }
    }

    /**
     * Receives the confirmed dialog action. Missing values default to position 0, isshare false
     * and sharepos -1. Hide confirmations go to hidePost. Follow and unfollow confirmations both
     * go to unfollowPerson, which decides the direction from the current status.
     */
    @Override
    public void onAlertDialogCancelWithAction(JSONObject res) {

        if (res.optInt("type", 0) == PostActionHolder.ACTION_SECONDARY) {
            hidePost(res.optInt("position", 0), res.optBoolean("isshare", false), res.optInt("sharepos", -1));

        } else if (res.optInt("type", 0) == PostActionHolder.ACTION_QUATERNARY) {
            unfollowPerson(res.optInt("position", 0), res.optBoolean("isshare", false), res.optInt("sharepos", -1));
        }
    }

    /**
     * Registers for events before the view exists. The subscribers are sticky, so EventBus
     * delivers the latest event of each type right away, possibly before the list is built; each
     * handler swallows its own exceptions, which covers that case.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            EventBus.getDefault().register(this);
        } catch (Exception e) {
        }
    }

    /**
     * Removes the current polling loop, the same as setProgressPolling(false).
     */
    public void stopProgressPolling() {
        if (handler != null) {
            if (progressRunnable != null) {
                handler.removeCallbacks(progressRunnable);
            }
        }
    }

    /**
     * Builds the view once and reuses it. When the view is requested again, the stored rootView is
     * returned without a new fetch, and the shimmer is stopped if a page has loaded. The first
     * time, views are bound, the layout manager and screen width are set, and the first page is
     * requested before the scroll listener is added.
     */
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (rootView != null) {
            try {
                if (hasLoaded) {
                    shimmerLayout.stopShimmer();
                    shimmerLayout.setVisibility(View.GONE);
                }
            } catch (Exception ex) {
            }
            return rootView;
        } else {
            rootView = inflater.inflate(R.layout.activity_video_list, container, false);
            shimmerLayout = rootView.findViewById(R.id.shimmer_layout);
            loadingLayout = rootView.findViewById(R.id.loading_layout);
            errorLayout = rootView.findViewById(R.id.error_layout);
            retryButton = rootView.findViewById(R.id.text_retry);
            // Defaults to in and feeds the udid key and the dial code of every request.
            countryCode = SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "jd_running_country", "in");
            videoList = rootView.findViewById(R.id.video_list);
            emptyView = rootView.findViewById(R.id.empty_view);

            layoutManager = new LinearLayoutManager(getActivity());
            // Every position lookup in this class goes through this manager.
            videoList.setLayoutManager(layoutManager);

            scrollTopButton = rootView.findViewById(R.id.rl_scroll_top);
            DisplayMetrics displayMetrics = new DisplayMetrics();
            getActivity().getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
            screenWidth = displayMetrics.widthPixels;
            // getArguments() must not be null here. A missing searchtext leaves searchQuery null;
            // the trim in onResponseSuccess then throws into its catch, so no search response is
            // shown.
            searchQuery = getArguments().getString("searchtext");
            searchText = searchQuery;
            fetchVideoFeed(searchQuery);
            setupScrollListener();
            try {
                scrollTopButton.setOnClickListener(v -> VideoFeedFragment.this.onScrollToTopClicked(v));
            } catch (Exception exception) {
            }
            return rootView;
        }
    }

    /**
     * Stops polling and unregisters, pairing with the registration in onCreate.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            stopProgressPolling();
        } catch (Exception e) {
        }
        try {
            EventBus.getDefault().unregister(this);
        } catch (Exception e) {
        }
    }

    /**
     * A CursorRecord event pauses the current video through resumePlayback.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEvent(final CursorRecord jsonHolder) {
        try {
            resumePlayback();
        } catch (Exception ex) {
        }
    }

    /**
     * Marks the fragment paused and reports this page to the app with requestCodeFour; onResume
     * reports requestCodeThree.
     */
    @Override
    public void onPause() {
        super.onPause();
        isPaused = true;
        try {
            VectorApp.getInstance().setActivityPage(getActivity(), TabSearchFragment.requestCodeFour);
        } catch (Exception e) {
        }
    }

    /**
     * Only search-tagged failures are handled. Failures of follow, hide, report, reaction and
     * tracking requests are ignored.
     */
    @Override
    public void onResponseFailure(String type) {
        if (type.contains("socialvideosearchrequesttag")) {
            showRetryState();
        }
    }

    /**
     * Routes each response by its tag. A search page is rendered only when the term after the
     * dollar sign matches searchQuery, and a first page clears earlier rows. A
     * socialvideorequesttag page clears rows left from a search. Follow and unfollow responses
     * update the status and the visible promoted rows, report responses show a confirmation, and
     * responses to the two tracking kinds mark their revId done.
     */
    @Override
    public void onResponseSuccess(JSONObject result, String type, int pageNumber) throws JSONException {
        if (type.contains("socialvideosearchrequesttag")) {
            try {

                if (searchQuery.trim().length() == 0) {
                    showEmptyState();
                } else {
                    // Drops responses for an earlier term: after searching cafe and then tea, the
                    // cafe response no longer matches.
                    if (searchQuery.trim().equals(type.replace("socialvideosearchrequesttag$", "").trim())) {
                        if (feedItems.size() > 0 && feedAdapter != null && pageNumber == 1) {
                            feedItems.clear();
                            feedAdapter.notifyDataSetChanged();
                        }
                        try {
                            // searchText becomes the text between the first and second dollar
                            // sign, and later paging requests use it.
                            searchText = type.split("\\$")[1];
                        } catch (Exception ex) {
                        }
                        loadMode = 1;
                        renderFeedResponse(result);
                    }
                }
            } catch (Exception ex) {
            }
        } else if (type.equals("socialvideorequesttag")) {
            // A page of the other request kind replaces rows left from a search.
            if (feedItems.size() > 0 && feedAdapter != null) {
                if (loadMode == 1) {
                    feedItems.clear();
                    feedAdapter.notifyDataSetChanged();
                }
            }
            loadMode = 0;
            int previousSize = feedItems.size();
            renderFeedResponse(result);
        } else if (type.equals(hidePostAction) || type.equals(unhidePostAction)) {

        } else if (type.equals(reportAction)) {
            showErrorDialog();
        } else if (type.contains(unfollowAction)) {
            // The tag splits into prefix, mobile and name; unfollow writes B and follow writes A.
            String[] params = type.split("\\$");
            String revId = params[1];
            String name = params[2];
            HomepageHelper.showToastLow(VectorApp.getInstance(), VectorApp.getInstance().getResources().getString(R.string.unfollowdonetxt).replace("####", name));
            updateRevidStatus(revId, "B");
            refreshPromoViews(revId, "B");
        } else if (type.contains(followAction)) {
            String[] params = type.split("\\$");
            String revId = params[1];
            String name = params[2];
            HomepageHelper.showToastLow(VectorApp.getInstance(), VectorApp.getInstance().getResources().getString(R.string.followdonetxt).replace("####", name));
            updateRevidStatus(revId, "A");
            refreshPromoViews(revId, "A");
        } else if (type.contains(addInterestAction)) {
            // A tag without a revId part throws inside the try and leaves the state unchanged.
            String[] params = type.split("\\$");
            try {
                String revId = params[1];
                interestStates.put(revId, STATE_DONE);
            } catch (Exception ex) {
            }
        } else if (type.contains(addVideoAction)) {
            String[] params = type.split("\\$");
            try {
                String revId = params[1];
                videoStates.put(revId, VIDEO_DONE);
            } catch (Exception ex) {
            }
        }
    }

    /**
     * Sends the title and current term to the page listener when one is set, clears isPaused and
     * reports this page with requestCodeThree.
     */
    @Override
    public void onResume() {
        super.onResume();
        try {
            if (pageListener != null) {
                JSONObject json = new JSONObject();
                json.put("title", getArguments().getString("title", ""));
                json.put("searchterm", searchQuery);
                pageListener.showSearchResponse(json);
            }
            isPaused = false;
            VectorApp.getInstance().setActivityPage(getActivity(), TabSearchFragment.requestCodeThree);
        } catch (Exception e) {
        }
    }

    /**
     * When the fragment becomes visible, it selects the most visible non-hidden video row by the
     * same rule as the idle scroll check and rebinds it; when hidden, it switches the player
     * selector to none. The chosen selector reaches the list 200 ms later. If this runs before the
     * view exists, the null layout manager sends the selection into the catch, while the delayed
     * step checks videoList itself.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            playerMode = PlayerSelector.DEFAULT;
            try {
                int lastVisibleItem = layoutManager.findFirstVisibleItemPosition();
                int endVisibleItem = layoutManager.findLastVisibleItemPosition();
                int pos = -1;
                int maxp = -1;
                for (int i = lastVisibleItem; i <= endVisibleItem; i++) {
                    View view = layoutManager.findViewByPosition(i);
                    if (view != null
                            && endVisibleItem < feedItems.size()
                            && !feedItems.get(i).isSponsored()) {
                        if (maxp == -1)
                            maxp = computeVisiblePercent(view.findViewById(R.id.video_frame));
                        else {
                            if (computeVisiblePercent(view.findViewById(R.id.video_frame)) > maxp) {
                                maxp = computeVisiblePercent(view.findViewById(R.id.video_frame));
                                layoutManager.findViewByPosition(i - 1);
                            } else {
                                continue;
                            }
                        }
                        pos = i;
                    } else {
                        layoutManager.findViewByPosition(i);
                    }
                }
                if (pos != -1) {
                    View view = layoutManager.findViewByPosition(pos);
                    if (view != null && !feedItems.get(pos).isSponsored()) {
                        computeVisiblePercent(view.findViewById(R.id.video_frame));
                    }
                    feedAdapter.notifyItemChanged(pos);
                }
            } catch (Exception e) {
            }
        } else {
            playerMode = PlayerSelector.NONE;
        }
        mainHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (videoList != null) {
                    videoList.setPlayerSelector(playerMode);
                }
            }
        }, 200L);
    }

    /**
     * Passes its position as the mode and no source row. Position 0 clears the saved state of the
     * row holding that saved id, and position 1 changes nothing without a source.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEvent(final ClearReactionEvent jsonHolder) {
        try {
            int matchedPos = jsonHolder.getPosition();
            handleReaction(jsonHolder.getRevId(), null, matchedPos);
        } catch (Exception ex) {
        }
    }

    /**
     * Position 1 with a source row copies its saved state onto the matching row, position 0 clears
     * the state of the row holding the saved id, and other positions are ignored.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEvent(final SourceRecord jsonHolder) {

        int matchedPos = jsonHolder.getPosition();
        FeedItem top = null;
        try {
            if (matchedPos == 1 && jsonHolder.getSource() != null) {
                top = jsonHolder.getSource();
                handleReaction(jsonHolder.getTag(), top, matchedPos);
            } else if (matchedPos == 0) {
                handleReaction(jsonHolder.getTag(), null, matchedPos);
            }
        } catch (Exception ex) {
        }
    }

    /**
     * Shared path from the event handlers to requestReaction.
     */
    public void handleReaction(String revId, FeedItem top, int matchedPos) {
        requestReaction(revId, top, matchedPos);
    }

    /**
     * Carries a mobile and a blocked status, applied to owners, shared owners and shared comment
     * authors.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEvent(final NamePair jsonHolder) {
        try {
            replaceFeedValue(jsonHolder.getFirst(), jsonHolder.getSecond());
        } catch (Exception ex) {
        }
    }

    /**
     * Applies a status change made elsewhere. It first updates owners, which also broadcasts the
     * change and posts a NamePair, then refreshes the visible promoted rows.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEvent(final LabelPair jsonHolder) {
        try {
            updateRevidStatus(jsonHolder.getFirst(), jsonHolder.getSecond());
            refreshPromoViews(jsonHolder.getFirst(), jsonHolder.getSecond());
        } catch (Exception ex) {
        }
    }

    /**
     * When the network is back and rows exist, re-enables the load-more footer, clears both
     * loading flags and checks at once whether the next page is due. This resumes paging after
     * showRetryState has stepped the page back.
     */
    public void reloadOnNetwork() {
        if (SessionHelper.isNetworkAvailable(getActivity())) {
            if (feedAdapter != null && feedAdapter.getItemCount() > 0) {
                try {
                    feedAdapter.setLoadMoreEnabled(true);
                    feedAdapter.notifyItemChanged(feedAdapter.getItemCount() - 1);
                } catch (Exception ex) {
                }
                if (videoList != null && layoutManager != null && videoList.getLayoutManager() != null) {
                    childCount = videoList.getChildCount();
                    itemCount = layoutManager.getItemCount();
                    firstVisiblePos = layoutManager.findFirstVisibleItemPosition();
                    feedLoading = false;
                    adsLoading = false;
                    loadMoreIfNeeded(videoList, firstVisiblePos, childCount, itemCount);
                }
            }
        }
    }

    /**
     * Reacts to a connectivity change; the footer's load-more state follows connectivity. When
     * connected after a first page with the footer still on, paging resumes as in reloadOnNetwork.
     * When connected before any page has loaded, the error screen gives way to the shimmer and the
     * first page is requested again with searchText.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEvent(final FlagArgument obj) {
        try {
            boolean loadingEnabled = ConnectivityChecker.getInstance().isConnected(VectorApp.getInstance());
            if (feedAdapter != null && feedAdapter.getItemCount() > 0) {
                feedAdapter.setLoadMoreEnabled(loadingEnabled);
                // The footer is the last adapter item.
                feedAdapter.notifyItemChanged(feedAdapter.getItemCount() - 1);
            }
            if (loadingEnabled) {
                if (hasLoaded) {
                    if (feedAdapter.hasFooter) {
                        if (videoList != null && layoutManager != null && videoList.getLayoutManager() != null) {
                            childCount = videoList.getChildCount();
                            itemCount = layoutManager.getItemCount();
                            firstVisiblePos = layoutManager.findFirstVisibleItemPosition();
                            feedLoading = false;
                            adsLoading = false;
                            loadMoreIfNeeded(videoList, firstVisiblePos, childCount, itemCount);
                        }
                    }
                } else {
                    loadingLayout.setVisibility(View.GONE);
                    errorLayout.setVisibility(View.GONE);
                    shimmerLayout.setVisibility(View.VISIBLE);
                    shimmerLayout.startShimmer();
                    fetchVideoFeed(searchText);
                }
            }
        } catch (Exception e) {
        }
    }

    /**
     * Requests the next page once the rows laid out reach the end of the adapter: with first
     * visible 15, 5 children and 20 items, 15 + 5 reaches 20 and a page is due. It fires only when
     * neither loading flag is set, rows exist and the device is connected. It then sets both flags
     * so later scroll events wait for the render. Both counters rise before the fetch, which uses
     * searchText.
     */
    public void loadMoreIfNeeded(RecyclerView recycler, int firstVisiblePos, int childCount, int itemCount) {
        if (recycler.getAdapter() != null) {
            if (firstVisiblePos + childCount >= itemCount) {
                try {
                    if (!adsLoading && !feedLoading && feedItems.size() > 0 && ConnectivityChecker.getInstance().isConnected(VectorApp.getInstance())) {
                        adsLoading = true;
                        feedLoading = true;
                        pageIndex = pageIndex + 1;
                        pageNumber = pageNumber + 1;
                        fetchVideoFeed(searchText);
                    }
                } catch (Exception ex) {
                }
            }
        }
    }
}
