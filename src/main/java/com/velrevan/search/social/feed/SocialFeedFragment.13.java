/*
 * Displays a social feed held in feedItems2 and keeps it current by handling app-wide EventBus
 * events, each delivered on the main thread and handed to an update helper that patches the
 * matching feed state. The largest piece of logic, openShareOrEdit, inspects one feed item and
 * opens the right editing screen: the share editor, the status composer, a check-in composer, or a
 * rating fragment opened through the application object. Network changes drive paging: on
 * reconnect the fragment either resumes scroll paging from the current list position or restarts
 * the first page load behind a shimmer placeholder, depending on hasLoaded. The paging flags, page
 * counter, feedMode and feedType are shared between the event handlers and the loading calls.
 * Every event handler swallows its exceptions, so a failed update leaves the feed unchanged and
 * never reaches the event poster.
 */
package com.velrevan.search.social.feed;

import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.RelativeLayout;
import androidx.fragment.app.Fragment;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.velrevan.search.VectorApp;
import com.velrevan.search.detailpage.RateBusinessFragment;
import com.velrevan.search.homepage.HomepageUtils;
import com.velrevan.search.homepage.AnalyticsTracker;
import com.velrevan.search.resultpage.PlayerCallback;
import com.velrevan.search.social.AddStatusActivity;
import com.velrevan.search.social.AlertDialogListener;
import com.velrevan.search.social.Container;
import com.velrevan.search.social.FeedScrollListener;
import com.velrevan.search.social.ImageLoadListener;
import com.velrevan.search.social.MediaPlayerListener;
import com.velrevan.search.social.PostActionListener;
import com.velrevan.search.social.SocialFeedListener;
import com.velrevan.search.social.SocialShareActivity;
import com.velrevan.search.social.checkin.CheckInData;
import com.velrevan.search.social.events.ActivityResultEvent;
import com.velrevan.search.social.events.CheckInResult;
import com.velrevan.search.social.events.FeedItemChangedEvent;
import com.velrevan.search.social.events.FeedTextEvent;
import com.velrevan.search.social.events.FollowEvent;
import com.velrevan.search.social.events.LanguageChangedEvent;
import com.velrevan.search.social.events.NetworkChangeEvent;
import com.velrevan.search.social.events.PauseVideoEvent;
import com.velrevan.search.social.events.PostResultEvent;
import com.velrevan.search.social.events.PostStatusEvent;
import com.velrevan.search.social.events.RatingEvent;
import com.velrevan.search.social.events.ReactionEvent;
import com.velrevan.search.social.events.SocialShare;
import com.velrevan.search.social.video.CenterLayoutManager;
import com.velrevan.search.social.video.VideoPlaybackEvent;
import com.velrevan.search.social.video.YoutubePlayerJustdialWithActivity;
import com.velrevan.search.tabsearch.FeedCallback;
import com.velrevan.search.tabsearch.FilterChangeListener;
import com.velrevan.search.tabsearch.adapter.AdapterCallback;
import com.velrevan.search.tabsearch.adapter.FeedAdapter;
import com.velrevan.search.model2.FeedItem;
import com.velrevan.search.webview.PrefUtil;
import com.velrevan.search.util.NetworkUtils;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.TimerTask;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

/**
 * The fragment passes itself as the callback object to other components, for example as the first
 * argument of sendFollowRequest in followPerson.
 */
public class SocialFeedFragment extends Fragment implements PlayerCallback, FeedCallback, FilterChangeListener,
        SocialFeedListener, PostActionListener, MediaPlayerListener, ImageLoadListener, FeedScrollListener,
        AlertDialogListener, AdapterCallback {

    /**
     * The scrolling list; the network handler reads its child count and layout manager and passes
     * it to onScroll when paging resumes.
     */
    private Container feedContainer;
    /**
     * Supplies the total item count and the first visible position used to resume paging after a
     * reconnect.
     */
    private CenterLayoutManager layoutManager;
    /**
     * Its item count and footer flag decide whether a reconnect redraws the last row and continues
     * paging.
     */
    private FeedAdapter feedAdapter;

    /**
     * Page number passed to loadFeed or loadVideoFeed when the first load is restarted after a
     * reconnect; starts at 1.
     */
    private int currentFeedPage = 1;
    public static int START_PAGE = 1;

    /**
     * isLoading and allowScrollLoad are both set to false right before the network handler calls
     * onScroll with the current list position.
     */
    private boolean isLoading = true;
    private boolean allowScrollLoad = true;
    /**
     * Chooses the reconnect path: true resumes paging from the scroll position, false restarts the
     * initial load behind the shimmer.
     */
    private boolean hasLoaded = false;

    /**
     * Language passed to reloadOnLanguageChange by refreshFeed2; defaults to "English".
     */
    private String selectedLanguageName = "English";
    private String feedRequestTag = "SOCIAL_NEWS_TAB_REQUEST_TAG";
    private String cacheRequestTag = "SOCIAL_NEWS_TAB_CACHE_REQUEST_TAG";

    // Shimmer layout
    private ShimmerFrameLayout shimmerLayout;

    /**
     * Both layouts are hidden whenever a reconnect starts a new load.
     */
    private RelativeLayout errorLayout2, emptyLayout;
    private boolean hasPendingCache = false;

    String feedCursor = "";
    private String nextPageKey = "";

    private String activeTag = "";
    private String feedType = "";

    /**
     * When this equals 3, network events only call loadFeed2(activeTag) and skip the paging and
     * adapter updates.
     */
    private int feedMode = 1;

    /**
     * Items are looked up by position in openShareOrEdit and followPerson; an out-of-range index
     * throws IndexOutOfBoundsException, which openShareOrEdit swallows and followPerson does not
     * catch.
     */
    private ArrayList<FeedItem> feedItems2 = new ArrayList<>();
    private LinkedHashMap<String, FeedItem> feedItemMap = new LinkedHashMap<>();

    /**
     * Request tag handed to loadVideoFeed when a reconnect restarts a non-"foryou" feed.
     */
    private String videoRequestTag = "socialvideorequesttag";
    public int pageNumber = 1;


    @Override
    public void logPlaybackEvent(String event, String id) {

    }

    @Override
    public void onBitmapReady(Bitmap bitmap, int position) {

    }

    @Override
    public void setupPlayerViews(RelativeLayout layout, RelativeLayout container, YoutubePlayerJustdialWithActivity youtubePlayer, int newState, int videoWidth, int videoHeight) {

    }

    @Override
    public void onFeedPaused() {

    }

    @Override
    public void releasePlayer() {

    }



    @Override
    public void onPostActionSelected(String postId, String action, View view) {

    }

    @Override
    public void attachMediaPlayer(MediaPlayer mediaPlayer) {

    }

    @Override
    public int getPlayerState() {
        return 8;
    }

    @Override
    public void onFeedLoadFinished() {

    }

    @Override
    public void pausePlayback() {

    }

    @Override
    public void onItemSelected(int position) {

    }

    @Override
    public void resumePlayback() {

    }

    /**
     * Routes one item to an editor. With isEdit true and sharePosition 0, it opens
     * SocialShareActivity for sharer 0. With isEdit true but sharePosition -1, the edit branch is
     * skipped and the item is handled like a non-edit request. A non-edit item opens something
     * only when its action type is exactly "SHARE" after trimming. The screen then depends on the
     * original post type and the numeric entity type. Any exception, including a failed number
     * parse or a missing nested object, ends the method silently with no screen opened.
     */
    public void openShareOrEdit(final int itemIndex, final boolean isEdit, final int sharePosition) {
        try {
            // An item with no feed info opens nothing.
            if (feedItems2.get(itemIndex).getFeedInfo() != null) {
                if (isEdit && sharePosition >= 0) {
                    Intent intent = new Intent(getActivity(), SocialShareActivity.class);
                    ArrayList<FeedItem> post = new ArrayList<>();
                    post.add(feedItems2.get(itemIndex));
                    intent.putExtra("SOCIAL_DATA", post);

                    // The sharer id is converted with String.valueOf, so the "sharerid" extra is a
                    // string whatever type getSharerId returns.
                    intent.putExtra("sharerid", String.valueOf(feedItems2.get(itemIndex).getShareInfo().getSharers().get(sharePosition).getSharerId()));
                    intent.putExtra("editpost", true);
                    // Null or whitespace-only share text is replaced by an empty string, so the
                    // receiver gets a non-null "sharetext" extra.
                    if (feedItems2.get(itemIndex).getShareInfo().getSharers().get(sharePosition).getShareText() != null && feedItems2.get(itemIndex).getShareInfo().getSharers().get(sharePosition).getShareText().trim().length() > 0) {
                        intent.putExtra("sharetext", feedItems2.get(itemIndex).getShareInfo().getSharers().get(sharePosition).getShareText());
                    } else {
                        intent.putExtra("sharetext", "");
                    }
                    startActivity(intent);
                } else if (feedItems2.get(itemIndex).getFeedInfo() != null && feedItems2.get(itemIndex).getFeedInfo().getActionType() != null &&
                        feedItems2.get(itemIndex).getFeedInfo().getActionType().trim().length() > 0 && feedItems2.get(itemIndex).getFeedInfo().getActionType().trim().equals("SHARE")) {
                    // Compared case-insensitively, so "upost" also matches; a null post type
                    // throws and is swallowed by the outer catch.
                    if (feedItems2.get(itemIndex).getShareInfo().getOriginalPost().getPostType().equalsIgnoreCase("UPOST")) {
                        Intent intent = new Intent(getActivity(), AddStatusActivity.class);
                        ArrayList<FeedItem> post = new ArrayList<>();
                        post.add(feedItems2.get(itemIndex));
                        intent.putExtra("SOCIAL_DATA", post);
                        // Post type is chosen in priority order: images win, then a link preview
                        // whose URL, title and image are all non-blank, otherwise text. For
                        // example, an item with one image and a full link preview is sent as
                        // POST_TYPE_IMAGES.
                        if ((feedItems2.get(itemIndex).getContent().getImages() != null && feedItems2.get(itemIndex).getContent().getImages().getList() != null && feedItems2.get(itemIndex).getContent().getImages().getList().size() > 0)) {
                            intent.putExtra(AddStatusActivity.EXTRA_POST_TYPE, AddStatusActivity.POST_TYPE_IMAGES);
                        } else if (feedItems2.get(itemIndex).getContent().getLinkPreview() != null && feedItems2.get(itemIndex).getContent().getLinkPreview().getUrl() != null &&
                                feedItems2.get(itemIndex).getContent().getLinkPreview().getUrl().trim().length() > 0 && feedItems2.get(itemIndex).getContent().getLinkPreview().getTitle() != null &&
                                feedItems2.get(itemIndex).getContent().getLinkPreview().getTitle().trim().length() > 0 && feedItems2.get(itemIndex).getContent().getLinkPreview().getImage() != null &&
                                feedItems2.get(itemIndex).getContent().getLinkPreview().getImage().trim().length() > 0) {
                            intent.putExtra(AddStatusActivity.EXTRA_POST_TYPE, AddStatusActivity.POST_TYPE_LINK);
                        } else {
                            intent.putExtra(AddStatusActivity.EXTRA_POST_TYPE, AddStatusActivity.POST_TYPE_TEXT);
                        }
                        intent.putExtra("issharedpost", true);
                        startActivity(intent);
                        // overridePendingTransition takes the enter and exit animation resource
                        // ids for the activity just started.
                        getActivity().overridePendingTransition(2130772062, 2130772063);
                    } else {
                        // Entity type is stored as a string and parsed here; a non-numeric value
                        // throws NumberFormatException, which the outer catch swallows. Values
                        // other than 0, 1 and 2 open nothing.
                        if (Integer.parseInt(feedItems2.get(itemIndex).getEntityType()) == 0) {
                            // An original of type "POST" reopens as a check-in; any other original
                            // type for entity 0 opens the business rating editor.
                            if (feedItems2.get(itemIndex).getShareInfo().getOriginalPost().getPostType().equalsIgnoreCase("POST")) {
                                // With a doc id, the check-in is tied to the business and the
                                // business name fills title and subtitle. Without one, the
                                // location name fills every text field and the doc id is set to
                                // "".
                                if (feedItems2.get(itemIndex).getDocId() != null && feedItems2.get(itemIndex).getDocId().trim().length() > 0) {
                                    CheckInData checkInData = new CheckInData();
                                    checkInData.setDocId(feedItems2.get(itemIndex).getDocId());
                                    checkInData.setBusinessName(feedItems2.get(itemIndex).getBusinessName());
                                    checkInData.setTitle(feedItems2.get(itemIndex).getBusinessName());
                                    checkInData.setAddress(feedItems2.get(itemIndex).getContent().getLocation().getName());
                                    // Latitude and longitude arrive as strings; a malformed value
                                    // aborts the whole method through the outer catch.
                                    checkInData.setLatitude(Double.parseDouble(feedItems2.get(itemIndex).getContent().getLocation().getLatitude()));
                                    checkInData.setLongitude(Double.parseDouble(feedItems2.get(itemIndex).getContent().getLocation().getLongitude()));
                                    checkInData.setSubtitle(feedItems2.get(itemIndex).getBusinessName());
                                    Intent intentshare = new Intent(getActivity(), AddStatusActivity.class);
                                    intentshare.putExtra(AddStatusActivity.EXTRA_LAUNCH_MODE, 2);
                                    ArrayList<FeedItem> post = new ArrayList<>();
                                    post.add(feedItems2.get(itemIndex));
                                    intentshare.putExtra("SOCIAL_DATA", post);
                                    intentshare.putExtra("checkin_data", checkInData);
                                    intentshare.putExtra(AddStatusActivity.EXTRA_POST_TYPE, AddStatusActivity.POST_TYPE_CHECKIN);
                                    startActivity(intentshare);
                                    intentshare.putExtra("issharedpost", true);
                                    getActivity().overridePendingTransition(2130772062, 2130772063);
                                } else {
                                    CheckInData checkInData = new CheckInData();
                                    checkInData.setDocId("");
                                    checkInData.setBusinessName(feedItems2.get(itemIndex).getContent().getLocation().getName());
                                    checkInData.setTitle(feedItems2.get(itemIndex).getContent().getLocation().getName());
                                    checkInData.setAddress(feedItems2.get(itemIndex).getContent().getLocation().getName());
                                    checkInData.setLatitude(Double.parseDouble(feedItems2.get(itemIndex).getContent().getLocation().getLatitude()));
                                    checkInData.setLongitude(Double.parseDouble(feedItems2.get(itemIndex).getContent().getLocation().getLongitude()));
                                    checkInData.setSubtitle(feedItems2.get(itemIndex).getContent().getLocation().getName());
                                    Intent intent = new Intent(getActivity(), AddStatusActivity.class);
                                    intent.putExtra(AddStatusActivity.EXTRA_LAUNCH_MODE, 2);
                                    ArrayList<FeedItem> post = new ArrayList<>();
                                    post.add(feedItems2.get(itemIndex));
                                    intent.putExtra("SOCIAL_DATA", post);
                                    intent.putExtra("checkin_data", checkInData);
                                    intent.putExtra(AddStatusActivity.EXTRA_POST_TYPE, AddStatusActivity.POST_TYPE_CHECKIN);
                                    startActivity(intent);
                                    getActivity().overridePendingTransition(2130772062, 2130772063);
                                }
                            } else {
                                // Business rating edit: the area and paid status come from the
                                // item's extra JSON, with "" when a key is absent.
                                Bundle detailBundle = new Bundle();
                                RateBusinessFragment rateBusinessFragment = new RateBusinessFragment();
                                detailBundle.putString("doc_id", feedItems2.get(itemIndex).getDocId());
                                detailBundle.putString("business_name", feedItems2.get(itemIndex).getBusinessName());
                                // The extra JSON is parsed as an object; invalid JSON throws
                                // JSONException, which the outer catch swallows, so nothing opens.
                                JSONObject jsonObject = new JSONObject(feedItems2.get(itemIndex).getExtraJson());
                                String area_fragment = jsonObject.optString("area", "");
                                detailBundle.putString("business_area", area_fragment);
                                String paid_status = jsonObject.optString("paidstatus", "");
                                detailBundle.putString("paid_status", paid_status);
                                // The review id and rating come from the original post, so the
                                // editor starts from the review being shared.
                                detailBundle.putString("revid", String.valueOf(feedItems2.get(itemIndex).getShareInfo().getOriginalPost().getReviewId()));
                                // The rating string is parsed to a float, e.g. "4.5" becomes 4.5f;
                                // a non-numeric rating aborts through the catch.
                                detailBundle.putFloat("over_all_rating", Float.parseFloat(feedItems2.get(itemIndex).getShareInfo().getOriginalPost().getRating()));
                                detailBundle.putBoolean("edit_option", true);
                                detailBundle.putBoolean("frmsocial", true);
                                ArrayList<FeedItem> post = new ArrayList<>();
                                post.add(feedItems2.get(itemIndex));
                                detailBundle.putParcelableArrayList("SOCIAL_DATA", post);
                                detailBundle.putBoolean("issharedpost", true);
                                // The rating screen is opened through the application object with
                                // the "rateBusiness" tag and an empty JSON object.
                                VectorApp.getInstance().openFragmentScreen(getActivity(), rateBusinessFragment, detailBundle, "rateBusiness", new JSONObject());
                            }
                        } else if (Integer.parseInt(feedItems2.get(itemIndex).getEntityType()) == 1) {
                            // Category rating edit: it needs non-null extra JSON with a non-blank
                            // "catId", otherwise nothing opens.
                            if (feedItems2.get(itemIndex).getExtraJson() != null) {
                                JSONObject jsonObject = new JSONObject(feedItems2.get(itemIndex).getExtraJson());
                                if (jsonObject.optString("catId", "").trim().length() > 0) {
                                    Bundle catBundle = new Bundle();
                                    RateBusinessFragment rateBusinessFragment = new RateBusinessFragment();
                                    catBundle.putInt(RateBusinessFragment.RATE_TYPE_KEY, 1);
                                    // Here doc_id takes the catId from the JSON and
                                    // national_cat_id takes the item's doc id, the reverse of the
                                    // business branch, where doc_id is the item's own doc id.
                                    catBundle.putString("doc_id", jsonObject.optString("catId", ""));
                                    catBundle.putString("national_cat_id", feedItems2.get(itemIndex).getDocId());
                                    catBundle.putString("business_name", feedItems2.get(itemIndex).getBusinessName());
                                    // The area comes from the stored "jd_running_area" preference,
                                    // not from the post, and the paid status is always empty.
                                    String area_fragment = PrefUtil.getString(getActivity(), "jd_running_area");
                                    catBundle.putString("business_area", area_fragment);
                                    String paid_status = "";
                                    catBundle.putString("paid_status", paid_status);
                                    catBundle.putString("revid", String.valueOf(feedItems2.get(itemIndex).getShareInfo().getOriginalPost().getReviewId()));
                                    catBundle.putFloat("over_all_rating", Float.parseFloat(feedItems2.get(itemIndex).getShareInfo().getOriginalPost().getRating()));
                                    catBundle.putBoolean("edit_option", true);
                                    catBundle.putBoolean("frmsocial", true);
                                    ArrayList<FeedItem> post = new ArrayList<>();
                                    post.add(feedItems2.get(itemIndex));
                                    catBundle.putParcelableArrayList("SOCIAL_DATA", post);
                                    catBundle.putBoolean("issharedpost", true);
                                    VectorApp.getInstance().openFragmentScreen(getActivity(), rateBusinessFragment, catBundle, "rateBusiness", new JSONObject());
                                }
                            }
                        } else if (Integer.parseInt(feedItems2.get(itemIndex).getEntityType()) == 2) {
                            // Keyword rating edit: it mirrors the category branch but reads "id"
                            // from the JSON and sets RATE_TYPE_KEY to 0 instead of 1.
                            if (feedItems2.get(itemIndex).getExtraJson() != null) {
                                JSONObject jsonObject = new JSONObject(feedItems2.get(itemIndex).getExtraJson());
                                if (jsonObject.optString("id", "").trim().length() > 0) {
                                    Bundle keywordBundle = new Bundle();
                                    RateBusinessFragment rateBusinessFragment = new RateBusinessFragment();
                                    keywordBundle.putInt(RateBusinessFragment.RATE_TYPE_KEY, 0);
                                    keywordBundle.putString("doc_id", jsonObject.optString("id", ""));
                                    keywordBundle.putString("national_cat_id", feedItems2.get(itemIndex).getDocId());
                                    keywordBundle.putString("business_name", feedItems2.get(itemIndex).getBusinessName());
                                    String area_fragment = PrefUtil.getString(getActivity(), "jd_running_area");
                                    keywordBundle.putString("business_area", area_fragment);
                                    String paid_status = "";
                                    keywordBundle.putString("paid_status", paid_status);
                                    keywordBundle.putString("revid", String.valueOf(feedItems2.get(itemIndex).getShareInfo().getOriginalPost().getReviewId()));
                                    keywordBundle.putFloat("over_all_rating", Float.parseFloat(feedItems2.get(itemIndex).getShareInfo().getOriginalPost().getRating()));
                                    keywordBundle.putBoolean("edit_option", true);
                                    keywordBundle.putBoolean("frmsocial", true);
                                    ArrayList<FeedItem> post = new ArrayList<>();
                                    post.add(feedItems2.get(itemIndex));
                                    keywordBundle.putParcelableArrayList("SOCIAL_DATA", post);
                                    keywordBundle.putBoolean("issharedpost", true);
                                    VectorApp.getInstance().openFragmentScreen(getActivity(), rateBusinessFragment, keywordBundle, "rateBusiness", new JSONObject());
                                }
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {

        }
    }

    private String addInterestTag = "addinterestlist";

    /**
     * Each entry joins a reaction name and a number with '$', e.g. "love$2".
     */
    String[] reactionNames = new String[]{"like$1", "love$2", "haha$3", "wow$4", "sad$5", "angry$6"};

    /**
     * Works only when online; offline it shows a toast and leaves the item untouched. The item is
     * changed locally (setFollowed(false) and updatePostField with "A") before the request is
     * sent, so the list changes without waiting for a response.
     */
    public void followPerson(int pos) {
        if (NetworkUtils.getInstance().isConnected(VectorApp.getInstance())) {
            FeedItem data = feedItems2.get(pos);
            String feedid = data.getFeedInfo().getFeedId();
            String feedtype = data.getFeedInfo().getFeedType();
            data.setFollowed(false);
            updatePostField(feedid, "A");

            // The request tag packs the follow tag, feed id and feed type into one '$'-separated
            // string, e.g. feed id "123" and type "post" give
            // "followpersonfeedrowfollow$123$post".
            AnalyticsTracker.getInstance(getActivity()).sendFollowRequest(this, feedid, followTag + "$" + feedid + "$" + feedtype, pos, false);
        } else {
            HomepageUtils.showToast(VectorApp.getInstance(), VectorApp.getInstance().getResources().getString(2131887567));
        }
    }

    public String hidePostAction = "hidepost";
    public String unhidePostTag = "unhidepost";
    public String followTag = "followpersonfeedrowfollow";

    /**
     * List position snapshot, filled only by the network handler just before it calls onScroll.
     */
    private int visibleItemCount, totalItemCount, firstVisiblePosition;
    /**
     * Starts at -1 and is passed unchanged to pauseVideo when a PauseVideoEvent arrives.
     */
    int currentPlayingIndex = -1;

    /**
     * Reloads the feed in the current language when online; offline it only shows a toast.
     */
    public void refreshFeed2() {
        if (NetworkUtils.getInstance().isConnected(VectorApp.getInstance())) {
            reloadOnLanguageChange(selectedLanguageName);
        } else {
            HomepageUtils.showToast(VectorApp.getInstance(), VectorApp.getInstance().getResources().getString(2131887567));
        }
    }

    /**
     * Every subscription here is sticky, so on registration the handler also receives the last
     * matching event posted earlier, and ThreadMode.MAIN runs it on the main thread.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEvent(PostResultEvent event) {
        int requestCode = event.getRequestCode();
        try {
            // Request code 1 needs a feed item and forwards it; code 0 forwards a null item; any
            // other code, or code 1 without an item, is ignored.
            if (requestCode == 1 && event.getFeedItem() != null) {
                FeedItem feedItem = event.getFeedItem();
                forwardPostRequest(event.getPostId(), feedItem, requestCode);
            } else if (requestCode == 0) {
                forwardPostRequest(event.getPostId(), null, requestCode);
            }
        } catch (Exception e) {
        }
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEvent(FeedTextEvent event) {
        try {
            // The key and value from the event are applied to the event's feed item by
            // updateItemText.
            updateItemText(event.getFeedItem(), event.getKey(), event.getValue());
        } catch (Exception e) {
        }
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEvent(ReactionEvent event) {
        try {
            // If getData throws, the stack trace is printed and the handler returns; only that
            // path returns normally.
            event.getData();
        } catch (Exception e) {
            try {
                e.printStackTrace();
            } catch (Exception e2) {
            }
            return;
        }
        // Reaching this point always ends in a NullPointerException.
        throw null;
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEvent(RatingEvent event) {
        try {
            // Rating, review id and opinion are passed straight to updateItemField.
            updateItemField(event.getRating(), event.getReviewId(), event.getOpinion());
        } catch (Exception e) {
        }
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEvent(LanguageChangedEvent event) {
        try {
            // Unlike refreshFeed2, this refresh runs without a connectivity check.
            refreshFeedSilently();
        } catch (Exception e) {
        }
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEvent(PauseVideoEvent event) {
        try {
            // Pauses whatever index is stored, including -1.
            pauseVideo(currentPlayingIndex);
        } catch (Exception e) {
        }
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEvent(SocialShare event) {
        try {
            // The share result's item, request code and intent are forwarded to onItemResult.
            onItemResult(event.getFeedItem(), event.getRequestCode(), event.getIntent());
        } catch (Exception e) {
        }
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEvent(PostStatusEvent event) {
        try {
            // The post id and new status are passed to updatePostField.
            updatePostField(event.getPostId(), event.getStatus());
        } catch (Exception e) {
        }
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEvent(FollowEvent event) {
        try {
            // The item status is updated before the visible promo rows; if the first call throws,
            // the promo update is skipped.
            updateItemStatus(event.getPostId(), event.getStatus());
            notifyVisiblePromoItems(event.getPostId(), event.getStatus());
        } catch (Exception e) {
        }
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEvent(CheckInResult event) {
        try {
            // The event payload is not read; a check-in result only triggers updateUserNames.
            updateUserNames();
        } catch (Exception e) {
        }
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEvent(FeedItemChangedEvent event) {
        try {
            // The metadata flag is passed along with the item so updateItemReaction can tell which
            // kind of update it is.
            updateItemReaction(event.getFeedItem(), event.isMetadata());
        } catch (Exception e) {
        }
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEvent(ActivityResultEvent event) {
        try {
            // A null intent throws on the next line and the event is dropped by the outer catch.
            Intent data = event.getIntent();

            // An "imagelist" extra takes precedence; "SOCIAL_DATA" is checked only when it is
            // absent. A media update failure is printed, not rethrown.
            if (data.hasExtra("imagelist")) {
                try {
                    updateItemMedia(data.getParcelableArrayListExtra("imagelist"), data.getStringExtra("text"), data.getStringExtra("revid"));
                } catch (Exception e) {
                    try {
                        e.printStackTrace();
                    } catch (Exception e2) {
                    }
                }
            } else if (data.hasExtra("SOCIAL_DATA")) {
                // A rating result also carries SOCIAL_DATA, so this flag is checked first; it
                // applies the rating fields and returns before any reaction update.
                if (data.getBooleanExtra("frmrating", false)) {
                    updateItemField(data.getStringExtra("rating"), data.getStringExtra("revid"), data.getStringExtra("opinion"));
                    return;
                }

                // Only the first parcelled item is used; an empty list throws and the event is
                // dropped.
                FeedItem feedItem = (FeedItem) data.getParcelableArrayListExtra("SOCIAL_DATA").get(0);

                // The "metadata" extra, default false, is forwarded as the flag argument of
                // updateItemReaction.
                boolean isVideo = data.getBooleanExtra("metadata", false);
                updateItemReaction(feedItem, isVideo);
            }

        } catch (Exception e) {
        }
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEvent(NetworkChangeEvent event) {
        try {
            boolean isConnected = NetworkUtils.getInstance().isConnected(VectorApp.getInstance());
            // In mode 3 the only reaction is a reload through loadFeed2 when online; disconnecting
            // in this mode does nothing.
            if (feedMode == 3) {
                if (NetworkUtils.getInstance().isConnected(VectorApp.getInstance()) && feedMode == 3) {
                    errorLayout2.setVisibility(View.GONE);
                    emptyLayout.setVisibility(View.GONE);
                    loadFeed2(activeTag);
                }
                return;
            }
            // The adapter is told the new connection state and its last row is redrawn; an empty
            // or null adapter skips this.
            if (feedAdapter != null && feedAdapter.getItemCount() > 0) {
                feedAdapter.isConnected(isConnected);
                feedAdapter.notifyItemChanged(feedAdapter.getItemCount() - 1);
            }
            if (isConnected) {
                if (hasLoaded) {
                    // Continue paging from the current scroll position.
                    if (feedAdapter.isFooterEnabled()) {
                        // Paging resumes only when the adapter footer is enabled and the list, its
                        // layout manager and the stored layout manager all exist.
                        if (feedContainer != null && layoutManager != null && feedContainer.getLayoutManager() != null) {
                            visibleItemCount = feedContainer.getChildCount();
                            totalItemCount = layoutManager.getItemCount();
                            firstVisiblePosition = layoutManager.findFirstVisibleItemPosition();
                            allowScrollLoad = false;
                            isLoading = false;
                            // onScroll is called with the current position and counts, as if the
                            // user had scrolled.
                            onScroll(feedContainer, firstVisiblePosition, visibleItemCount, totalItemCount);
                        }
                    }
                } else {
                    // With nothing loaded yet, the error and empty layouts are hidden and the
                    // shimmer placeholder runs while the first page reloads.
                    errorLayout2.setVisibility(View.GONE);
                    emptyLayout.setVisibility(View.GONE);
                    shimmerLayout.setVisibility(View.VISIBLE);
                    shimmerLayout.startShimmer();
                    // Compared case-insensitively; any other feedType, including the default "",
                    // loads the video feed instead.
                    if (feedType.equalsIgnoreCase("foryou")) {
                        loadFeed(currentFeedPage, false, "getfeed");
                    } else {
                        loadVideoFeed(currentFeedPage, false, videoRequestTag);
                    }
                }
            }
        } catch (Exception e) {
        }
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEvent(VideoPlaybackEvent playbackEvent) {
    }

    /**
     * The no-argument Handler binds to the Looper of the thread that constructs the fragment.
     */
    protected final Handler handler = new Handler();

    /**
     * When scheduled on a java.util.Timer, run executes on the timer's background thread, so
     * fetchTicker is called off the main thread.
     */
    class RefreshTask extends TimerTask {
        @Override
        public void run() {
            fetchTicker();
        }
    }


    @Override
    public void onAlertDialogCancel() {

    }

    @Override
    public void onFeedTagChanged(String feedTag) {

    }

    @Override
    public void onFeedEmpty() {

    }

    @Override
    public void onImageLoaded(final String url, final Bitmap bitmap, final int itemIndex) {



    }
}
