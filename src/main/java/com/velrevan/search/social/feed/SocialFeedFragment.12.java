/*
 * Hosts a social feed list and handles the actions its rows report back. The fragment owns
 * feedItems2, the FeedItem list that FeedAdapter draws. Each item at list index p appears at
 * adapter row p + 1. Pages are loaded through an Rx observable and delivered to postFeedResponse
 * on the main thread. Row actions (reactions, hiding, unhiding with follow, editing) change the
 * FeedItem in place, rebind the affected adapter rows, and then report to AnalyticsTracker with
 * this fragment passed along. Visibility changes choose a PlayerSelector, which is applied to the
 * container 200 ms later.
 */
package com.velrevan.search.social.feed;

import android.content.Context;
import android.content.Intent;
import android.graphics.Point;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.fragment.app.Fragment;
import com.velrevan.search.R;
import com.velrevan.search.VectorApp;
import com.velrevan.search.detailpage.RateBusinessFragment;
import com.velrevan.search.homepage.AnalyticsTracker;
import com.velrevan.search.homepage.HomepageUtils;
import com.velrevan.search.model2.FeedItem;
import com.velrevan.search.resultpage.ResponseListener;
import com.velrevan.search.social.AddStatusActivity;
import com.velrevan.search.social.CommentListener;
import com.velrevan.search.social.Container;
import com.velrevan.search.social.DialogListener;
import com.velrevan.search.social.PlayerSelector;
import com.velrevan.search.social.PostDetail;
import com.velrevan.search.social.ShareListener;
import com.velrevan.search.social.SocialActionListener;
import com.velrevan.search.social.SocialActionListener2;
import com.velrevan.search.social.VideoPlayerControls;
import com.velrevan.search.social.checkin.CheckInData;
import com.velrevan.search.social.video.CenterLayoutManager;
import com.velrevan.search.tabsearch.FilterChangeListener;
import com.velrevan.search.tabsearch.FeedCallback;
import com.velrevan.search.tabsearch.adapter.AdapterCallback;
import com.velrevan.search.tabsearch.adapter.FeedAdapter;
import com.velrevan.search.util.NetworkUtils;
import com.velrevan.search.webview.PrefUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import java.util.ArrayList;
import org.json.JSONObject;

/**
 * Implements the adapter, network and dialog callback interfaces, so one instance receives every
 * row action and response for this feed.
 */
public class SocialFeedFragment extends Fragment implements ResponseListener, FeedCallback, FilterChangeListener, SocialActionListener2, ShareListener, CommentListener, SocialActionListener, DialogListener, VideoPlayerControls, AdapterCallback {

    /**
     * Stored as the hide type on a hidden sub-post in hidePost. Because it is static and not
     * final, changing it changes that stored value for every instance.
     */
    public static long PAGE_FIRST = 1;
    /**
     * Stored as the hide type by hideProfilePost, which marks a hide made from the profile path.
     */
    public static int TAB_PUBLISHER = 2;
    /**
     * Stored as the hide type on a hidden main or shared post in hidePost.
     */
    public static int START_PAGE = 1;
    private Container feedContainer;
    /**
     * Shared with the adapter and read by position in every row callback. A position that is out
     * of range throws, because no callback checks bounds before calling get.
     */
    private ArrayList<FeedItem> feedItems2 = new ArrayList<>();
    private int pageSize = 20;
    private int pageNumber = 1;
    private FeedAdapter feedAdapter2;
    private String feedRequestTag = "SOCIAL_NEWS_TAB_REQUEST_TAG";
    private String cacheLanguageRequestTag = "SOCIAL_NEWS_TAB_CACHE_REQUEST_TAG_LANGUAGE_CHANGE";
    private int feedFilterIndex = 0;
    PlayerSelector playerSelector = PlayerSelector.DEFAULT;
    /**
     * Runs the delayed PlayerSelector update posted from setUserVisibleHint.
     */
    final Handler mainHandler = new Handler();
    private String feedType = "";
    private int currentPage = 1;
    private long lastRefreshTime = 0;
    String lastCursor = "";
    private String feedCursor = "";
    /**
     * retry clears this flag and allowScrollLoad before it re-runs onScroll with fresh layout
     * metrics.
     */
    private boolean isLoading = true;
    private boolean allowScrollLoad = true;
    private int totalItemCount;
    private int childCount;
    private int firstVisiblePosition;
    private String addInterestTag = "addinterestlist";
    private CenterLayoutManager layoutManager;
    /**
     * Holds the reaction popup built in setItemSize, so that a reaction click can dismiss it.
     */
    PopupWindow languagePopup;
    // each entry is a reaction name and its type id, separated by '$'
    String[] reactionNames = {"like" + "$" + 1, "love" + "$" + 2, "haha" + "$" + 3, "wow" + "$" + 4, "sad" + "$" + 5, "angry" + "$" + 6};
    public String hidePostAction = "hidepost";
    public String unhidePostTag = "unhidepost";
    /**
     * Forms the follow tag "followpersonfeedrowfollow$<id>$<name>" that setControlsVisible sends
     * to followPerson.
     */
    public String followTag = "followpersonfeedrowfollow";
    public String reportPostAction = "reportpost";
    int currentPlayingIndex = -1;
    private String sortOrder = "A";

    protected final Handler handler = new Handler();

    /**
     * getCachedObservable is subscribed on the io scheduler, and its result is observed on the
     * main thread. Success goes to postFeedResponse and stream errors go to onFeedError. Any
     * exception thrown while building the chain is dropped, and then no callback runs.
     */
    public void loadFeed(String strUrl) {
        try {
            getCachedObservable(strUrl)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(s -> {
                        postFeedResponse(s);
                    }, throwable -> onFeedError(throwable));
        } catch (Exception e) {
        }
    }

    @Override
    public void retry() {
        // Runs only while the activity is alive and the network is reachable. Otherwise it does
        // nothing and shows no message.
        try {
            if (getActivity() != null && !getActivity().isFinishing()) {
                boolean networkStatus = NetworkUtils.getInstance().isNetworkAvailable(getActivity());
                if (networkStatus) {
                    // All three checks are needed because the item count and first visible
                    // position come from the layout manager, and the child count comes from the
                    // container.
                    if (feedContainer != null && layoutManager != null && feedContainer.getLayoutManager() != null) {
                        childCount = feedContainer.getChildCount();
                        totalItemCount = layoutManager.getItemCount();
                        firstVisiblePosition = layoutManager.findFirstVisibleItemPosition();
                        // Both flags are cleared so that the repeated onScroll call is not blocked
                        // by a load still marked as pending.
                        allowScrollLoad = false;
                        isLoading = false;
                        onScroll(feedContainer, firstVisiblePosition, childCount, totalItemCount);
                    }
                }
            }
        } catch (Exception e) {
        }
    }

    /**
     * Unhides a post and follows its author. The method finds the user id and name from the
     * sub-post, the original post of a share, or the post itself. It then clears the hidden flag,
     * calls updatePostField(id, "A"), and sends followPerson with the PROMO flag. When offline, it
     * only shows a toast.
     */
    @Override
    public void setControlsVisible(int mainPosition, boolean isSub, int subPosition) {
        if (NetworkUtils.getInstance().isNetworkAvailable(VectorApp.getInstance())) {
            FeedItem item = feedItems2.get(mainPosition);
            String strId = "";
            String areaCode = "";
            boolean isPromo = false;
            // A sub-position is used only when isSub is true and it is not negative. A negative
            // sub-position falls through to the main-post branch.
            if (isSub && subPosition >= 0) {
                strId = ((PostDetail) item.getSharedPosts().getPosts().get(subPosition)).getUserId();
                areaCode = ((PostDetail) item.getSharedPosts().getPosts().get(subPosition)).getUserName();
            } else {
                // For a SHARE post the author of the original post is followed, not the person who
                // shared it. The type is trimmed before the exact comparison.
                if (item.getPost().getPostType() != null && item.getPost().getPostType().trim().length() > 0 && item.getPost().getPostType().trim().equals("SHARE")) {
                    strId = item.getSharedPosts().getOriginalPost().getUserId();
                    areaCode = item.getSharedPosts().getOriginalPost().getUserName();
                    // The PROMO check is exact and case-sensitive, with no trimming. For example,
                    // "promo" or "PROMO " leaves isPromo false.
                    if (item.getSharedPosts().getOriginalPost().getPostType() != null && item.getSharedPosts().getOriginalPost().getPostType().equals("PROMO")) {
                        isPromo = true;
                    }
                } else {
                    strId = item.getPost().getUserId();
                    areaCode = item.getPost().getUserName();
                    if (item.getPost().getPostType() != null && item.getPost().getPostType().equals("PROMO")) {
                        isPromo = true;
                    }
                }
            }
            // Sub-posts store hidden as a Long, where 0L means shown. Main items use a boolean.
            if (isSub && subPosition >= 0) {
                ((PostDetail) item.getSharedPosts().getPosts().get(subPosition)).setHidden(0L);
            } else {
                item.setHidden(false);
            }
            // The local state is updated before the network call, so the row reflects the change
            // even if the follow request fails.
            updatePostField(strId, "A");
            AnalyticsTracker.getInstance(getActivity()).followPerson(this, strId, followTag + "$" + strId + "$" + areaCode, mainPosition, isPromo);

        } else {
            HomepageUtils.showToast(VectorApp.getInstance(), VectorApp.getInstance().getResources().getString(2131887567));
        }
    }

    /**
     * Shows a reaction picker above the screen point p for the item at position. Each image child
     * of the row layout is bound to the reactionNames entry with the same index. The layout must
     * have no more than six children, or a click on a later child fails when it indexes the array.
     */
    @Override
    public void setItemSize(int position, Point p, int imagePos) {
        LayoutInflater layoutInflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View customView = layoutInflater.inflate(R.layout.row_popup_reaction, null, false);
        LinearLayout linearLayout = customView.findViewById(R.id.linear);
        HomepageUtils.setRoundedBackground(linearLayout, in.juspay.hypersdk.R.color.white, 2131100691, 1);

        for (int i = 0; i < linearLayout.getChildCount(); i++) {
            // A final copy of i is needed because the anonymous listener cannot capture the
            // changing loop variable.
            final int index = i;
            AppCompatImageView iv = (AppCompatImageView) linearLayout.getChildAt(i);
            iv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    if (languagePopup != null) {
                        if (languagePopup.isShowing()) {
                            languagePopup.dismiss();
                        }
                    }

                    // Takes the type id after the '$' separator. For example, child 2 gives
                    // "haha$3", split gives ["haha", "3"], and the id is 3. The item is read from
                    // feedItems2 at click time, not when the popup opens.
                    onReactionSelected((FeedItem) feedItems2.get(position), Integer.parseInt(reactionNames[index].split("\\$")[1]), imagePos, position);

                }
            });
        }


        // A new popup is created on every call and replaces the field, so dismissal from a click
        // applies only to the newest one.
        languagePopup = new PopupWindow(getActivity());
        languagePopup.setContentView(customView);
        // The background drawable, together with outside-touchable and focusable, lets a tap
        // outside the popup or the back key dismiss it.
        languagePopup.setBackgroundDrawable(new BitmapDrawable());
        languagePopup.setOutsideTouchable(true);
        languagePopup.setFocusable(true);
        // Converts 50 dp to pixels. At density 2.0, yMargin is 100. With p = (400, 900), the popup
        // is placed at x = 340 and y = 800, above and slightly left of the touch.
        int yMargin = (int) (getResources().getDisplayMetrics().density * 50.0f);
        languagePopup.showAtLocation(customView, Gravity.TOP, p.x - 60, p.y - yMargin);
    }


    /**
     * Marks a post hidden and reports it with the "hidepost" action. For a sub-post the PostDetail
     * id is used. For a SHARE post the id of the original post is used. Otherwise the post's own
     * id is used. When offline, nothing changes and a toast is shown.
     */
    public void hidePost(int p, boolean isSub, int subPosition) {

        if (NetworkUtils.getInstance().isNetworkAvailable(VectorApp.getInstance())) {

            // The first item is scrolled to the top first so its collapsed row stays in view. Any
            // scroll error is ignored.
            if (p == 0) {
                try {
                    feedContainer.smoothScrollToPosition(0);
                } catch (Exception e) {
                }
            }

            VectorApp.getInstance().toString();
            String testString = "Ravi post hide position " + p;
            String strId = "";
            FeedItem item = feedItems2.get(p);
            if (isSub && subPosition >= 0) {
                strId = String.valueOf(((PostDetail) item.getSharedPosts().getPosts().get(subPosition)).getId());
                ((PostDetail) item.getSharedPosts().getPosts().get(subPosition)).setHidden(1L);
                ((PostDetail) item.getSharedPosts().getPosts().get(subPosition)).setHideType(PAGE_FIRST);
                // The list index p is drawn at adapter row p + 1. Rebinding the range from that
                // row onward also redraws the rows below it.
                feedAdapter2.notifyItemChanged(p + 1);
                feedAdapter2.notifyItemRangeChanged(p + 1, feedAdapter2.getItemCount());
            } else {
                if (item.getPost().getPostType() != null && item.getPost().getPostType().trim().length() > 0 && item.getPost().getPostType().trim().equals("SHARE")) {
                    strId = String.valueOf(item.getSharedPosts().getOriginalPost().getPostId());
                    item.setHidden(true);
                    // START_PAGE is the hide type for main and shared posts, while sub-posts get
                    // PAGE_FIRST.
                    item.setHideType(START_PAGE);
                    feedAdapter2.notifyItemChanged(p + 1);
                    feedAdapter2.notifyItemRangeChanged(p + 1, feedAdapter2.getItemCount());
                } else {
                    strId = String.valueOf(item.getPost().getPostId());
                    item.setHidden(true);
                    item.setHideType(START_PAGE);
                    feedAdapter2.notifyItemChanged(p + 1);
                    feedAdapter2.notifyItemRangeChanged(p + 1, feedAdapter2.getItemCount());
                }
            }
            // Reporting happens after the local change, so the post stays hidden locally whatever
            // the request returns.
            AnalyticsTracker.getInstance(getActivity()).hidePost(this, strId, hidePostAction, p);

        } else {
            HomepageUtils.showToast(VectorApp.getInstance(), VectorApp.getInstance().getResources().getString(2131887567));
        }

    }

    @Override
    public void setUserVisibleHint(boolean isVisible) {
        // The superclass call comes first so the fragment's visibility state is updated before the
        // player logic runs.
        super.setUserVisibleHint(isVisible);
        if (isVisible) {
            playerSelector = PlayerSelector.DEFAULT;
            try {
                // If layoutManager is still null, the exception is caught below. The selector
                // update and screen tracking after the try block still run.
                int first = layoutManager.findFirstVisibleItemPosition();
                int last = layoutManager.findLastVisibleItemPosition();
                int videoIndex = -1;
                int area = -1;
                // pick the visible video card with the largest visible area
                for (int i = first; i <= last; i++) {
                    View v = layoutManager.findViewByPosition(i);
                    // A row is a candidate only if getPreviousItemType returns 3 for it and
                    // isPreviousVideo is true. For example, if rows 4 and 5 show 60% and 80%,
                    // videoIndex ends as 5. On a tie the earlier row is kept because the
                    // comparison is strict.
                    if (v != null && getPreviousItemType(i) == 3 && isPreviousVideo(i)) {
                        if (area == -1) {
                            area = getVisiblePercent(v.findViewById(R.id.cardview));
                            videoIndex = i;
                        } else if (getVisiblePercent(v.findViewById(R.id.cardview)) > area) {
                            area = getVisiblePercent(v.findViewById(R.id.cardview));
                            v = layoutManager.findViewByPosition(i - 1);
                            videoIndex = i;
                        }
                    } else {
                        v = layoutManager.findViewByPosition(i);
                    }
                }
                if (videoIndex != -1) {
                    View view = layoutManager.findViewByPosition(videoIndex);
                    if (view != null) {

                        if (!feedItems2.get(videoIndex).isVideoPaused()) {
                            int areaVideo = getVisiblePercent(view.findViewById(R.id.cardview));
                        }
                    }
                    // Rebinds the chosen row so the adapter can start or refresh its player under
                    // the DEFAULT selector.
                    feedAdapter2.notifyItemChanged(videoIndex);
                }
            } catch (Exception e) {

            }
        } else {
            // NONE is set when the fragment is hidden, so the container stops selecting players
            // once the delayed update runs.
            playerSelector = PlayerSelector.NONE;
        }
        // The selector is applied after 200 ms and not at once. The null check covers a view that
        // was destroyed before the delay ended.
        mainHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                try {
                    if (feedContainer != null) {
                        feedContainer.setPlayerSelector(playerSelector);
                    }
                } catch (Exception e) {

                }
            }
        }, 200);

        if (isVisible) {
            try {
                // The screen name is the class name plus the feed type. For example, feedType
                // "news" gives "SocialFeedFragment_news".
                VectorApp.getInstance().trackScreen(getActivity(), getClass().getSimpleName() + "_" + feedType, getClass().getSimpleName() + "_" + feedType);
            } catch (Exception e) {
            }
        }
    }

    /**
     * Hides a post in the profile path using the item's own post id, without any share or sub-post
     * lookup. Rows from p + 1 onward are rebound after the flag is set and again after the hide
     * type is set to TAB_PUBLISHER. The hide is then reported with the "hidepost" action.
     */
    public void hideProfilePost(int p) {

        if (NetworkUtils.getInstance().isNetworkAvailable(VectorApp.getInstance())) {

            if (p == 0) {
                try {
                    feedContainer.smoothScrollToPosition(0);
                } catch (Exception e) {
                }
            }

            VectorApp.getInstance().toString();
            String testString = "Ravi post hide profile position " + p;
            String strId = "";
            FeedItem item = feedItems2.get(p);
            strId = String.valueOf(item.getPost().getPostId());
            item.setHidden(true);
            feedAdapter2.notifyItemChanged(p + 1);
            feedAdapter2.notifyItemRangeChanged(p + 1, feedAdapter2.getItemCount());
            item.setHidden(true);
            item.setHideType(TAB_PUBLISHER);
            feedAdapter2.notifyItemChanged(p + 1);
            feedAdapter2.notifyItemRangeChanged(p + 1, feedAdapter2.getItemCount());
            AnalyticsTracker.getInstance(getActivity()).hidePost(this, strId, hidePostAction, p);

        } else {
            HomepageUtils.showToast(VectorApp.getInstance(), VectorApp.getInstance().getResources().getString(2131887567));
        }

    }


    /**
     * Opens the right editor for the item at p. UPOST opens AddStatusActivity with the image, link
     * or text type. For entity type 0, a POST opens the check-in editor and any other post type
     * opens the business review form. Entity types 1 and 2 open RateBusinessFragment. A null post
     * type, a non-numeric entity type or a bad coordinate is caught at the end and only printed.
     */
    public void openPostEditor(int p, boolean isSub, int subPosition) {

        try {
            // With no post there is nothing to edit, so the method returns silently.
            if (feedItems2.get(p).getPost() == null) {
                return;
            } else if (feedItems2.get(p).getPost().getPostType().equalsIgnoreCase("UPOST")) {
                Intent intent = new Intent(getActivity(), AddStatusActivity.class);
                ArrayList<FeedItem> feedItemList = new ArrayList<>();
                feedItemList.add(feedItems2.get(p));
                intent.putExtra("SOCIAL_DATA", feedItemList);
                // The image type wins when the post has at least one image. Otherwise a link needs
                // a non-blank url, title and image url. For example, a link whose image url is
                // blank falls back to the text type.
                if (feedItems2.get(p).getContent().getImages() != null
                        && feedItems2.get(p).getContent().getImages().getItems() != null
                        && feedItems2.get(p).getContent().getImages().getItems().size() > 0) {
                    intent.putExtra(AddStatusActivity.EXTRA_POST_TYPE, AddStatusActivity.POST_TYPE_IMAGE);
                } else if (feedItems2.get(p).getContent().getLink() != null
                        && feedItems2.get(p).getContent().getLink().getUrl() != null
                        && feedItems2.get(p).getContent().getLink().getUrl().trim().length() > 0
                        && feedItems2.get(p).getContent().getLink().getTitle() != null
                        && feedItems2.get(p).getContent().getLink().getTitle().trim().length() > 0
                        && feedItems2.get(p).getContent().getLink().getImageUrl() != null
                        && feedItems2.get(p).getContent().getLink().getImageUrl().trim().length() > 0) {
                    intent.putExtra(AddStatusActivity.EXTRA_POST_TYPE, AddStatusActivity.POST_TYPE_LINK);
                } else {
                    intent.putExtra(AddStatusActivity.EXTRA_POST_TYPE, AddStatusActivity.POST_TYPE_TEXT);
                }
                startActivity(intent);
                getActivity().overridePendingTransition(2130772062, 2130772063);
            } else if (Integer.parseInt(feedItems2.get(p).getEntityType()) == 0) {
                if (feedItems2.get(p).getPost().getPostType().equalsIgnoreCase("POST")) {
                    // With a business doc id the check-in uses the business name. Without one, it
                    // uses the location name and an empty doc id.
                    if (feedItems2.get(p).getDocId() != null && feedItems2.get(p).getDocId().trim().length() > 0) {
                        CheckInData checkInData = new CheckInData();
                        checkInData.setDocId(feedItems2.get(p).getDocId());
                        checkInData.setBusinessName(feedItems2.get(p).getBusinessName());
                        checkInData.setTitle(feedItems2.get(p).getBusinessName());
                        checkInData.setAddress(feedItems2.get(p).getContent().getLocation().getName());
                        // The coordinates are strings parsed to doubles, for example "19.07"
                        // becomes 19.07. A null or malformed value throws and ends the method in
                        // the outer catch.
                        checkInData.setLatitude(Double.parseDouble(feedItems2.get(p).getContent().getLocation().getLatitude()));
                        checkInData.setLongitude(Double.parseDouble(feedItems2.get(p).getContent().getLocation().getLongitude()));
                        checkInData.setDisplayName(feedItems2.get(p).getBusinessName());
                        Intent intent = new Intent(getActivity(), AddStatusActivity.class);
                        // Mode 2 and the check-in type are sent together with the item and its
                        // CheckInData, so AddStatusActivity opens prefilled.
                        intent.putExtra(AddStatusActivity.EXTRA_MODE, 2);
                        ArrayList<FeedItem> feedItemList = new ArrayList<>();
                        feedItemList.add(feedItems2.get(p));
                        intent.putExtra("SOCIAL_DATA", feedItemList);
                        intent.putExtra("checkin_data", checkInData);
                        intent.putExtra(AddStatusActivity.EXTRA_POST_TYPE, AddStatusActivity.POST_TYPE_CHECKIN);
                        startActivity(intent);
                        getActivity().overridePendingTransition(2130772062, 2130772063);
                    } else {
                        CheckInData checkInData = new CheckInData();
                        checkInData.setDocId("");
                        checkInData.setBusinessName(feedItems2.get(p).getContent().getLocation().getName());
                        checkInData.setTitle(feedItems2.get(p).getContent().getLocation().getName());
                        checkInData.setAddress(feedItems2.get(p).getContent().getLocation().getName());
                        checkInData.setLatitude(Double.parseDouble(feedItems2.get(p).getContent().getLocation().getLatitude()));
                        checkInData.setLongitude(Double.parseDouble(feedItems2.get(p).getContent().getLocation().getLongitude()));
                        checkInData.setDisplayName(feedItems2.get(p).getContent().getLocation().getName());
                        Intent intent = new Intent(getActivity(), AddStatusActivity.class);
                        intent.putExtra(AddStatusActivity.EXTRA_MODE, 2);
                        ArrayList<FeedItem> feedItemList = new ArrayList<>();
                        feedItemList.add(feedItems2.get(p));
                        intent.putExtra("SOCIAL_DATA", feedItemList);
                        intent.putExtra("checkin_data", checkInData);
                        intent.putExtra(AddStatusActivity.EXTRA_POST_TYPE, AddStatusActivity.POST_TYPE_CHECKIN);
                        startActivity(intent);
                        getActivity().overridePendingTransition(2130772062, 2130772063);
                    }
                } else {
                    Bundle bundle = new Bundle();
                    RateBusinessFragment ratefragment = new RateBusinessFragment();
                    bundle.putString("doc_id", feedItems2.get(p).getDocId());
                    bundle.putString("business_name", feedItems2.get(p).getBusinessName());
                    // extraInfo must be valid JSON. A missing "area" or "paidstatus" key becomes
                    // an empty string, but invalid JSON jumps to the outer catch.
                    JSONObject jsonObject = new JSONObject(feedItems2.get(p).getExtraInfo());
                    bundle.putString("business_area", jsonObject.optString("area", ""));
                    bundle.putString("paid_status", jsonObject.optString("paidstatus", ""));
                    bundle.putString("revid", feedItems2.get(p).getPost().getReviewId());
                    // The rating string is parsed to a float, for example "4" becomes 4.0f. The
                    // review id and edit_option true make the form edit an existing review.
                    bundle.putFloat("over_all_rating", Float.parseFloat(feedItems2.get(p).getPost().getRating()));
                    bundle.putBoolean("edit_option", true);
                    bundle.putBoolean("frmsocial", true);
                    ArrayList<FeedItem> feedItemList = new ArrayList<>();
                    feedItemList.add(feedItems2.get(p));
                    bundle.putParcelableArrayList("SOCIAL_DATA", feedItemList);
                    // The review form is opened as a fragment screen tagged "rateBusiness" with an
                    // empty JSON object. The check-in path starts an activity instead.
                    VectorApp.getInstance().openFragmentScreen(getActivity(), ratefragment, bundle, "rateBusiness", new JSONObject());
                }
            } else if (Integer.parseInt(feedItems2.get(p).getEntityType()) == 1) {
                if (feedItems2.get(p).getExtraInfo() != null) {
                    try {
                        JSONObject jsonObject = new JSONObject(feedItems2.get(p).getExtraInfo());

                        // A category review needs a non-blank catId. Without one the tap does
                        // nothing.
                        if (jsonObject.optString("catId", "").trim().length() > 0) {
                            Bundle bundle = new Bundle();
                            RateBusinessFragment ratefragment = new RateBusinessFragment();
                            // Rating type 1 marks a category review. The catId is sent as doc_id
                            // and the item's doc id as national_cat_id.
                            bundle.putInt(RateBusinessFragment.EXTRA_RATING_TYPE, 1);
                            bundle.putString("doc_id", jsonObject.optString("catId", ""));
                            bundle.putString("national_cat_id", feedItems2.get(p).getDocId());
                            bundle.putString("business_name", feedItems2.get(p).getBusinessName());
                            // There is no area in extraInfo here, so the running area saved in
                            // preferences is used, and paid status is left empty.
                            bundle.putString("business_area", PrefUtil.getString(getActivity(), "jd_running_area"));
                            bundle.putString("paid_status", "");
                            bundle.putString("revid", feedItems2.get(p).getPost().getReviewId());
                            bundle.putFloat("over_all_rating", Float.parseFloat(feedItems2.get(p).getPost().getRating()));
                            bundle.putBoolean("edit_option", true);
                            bundle.putBoolean("frmsocial", true);
                            ArrayList<FeedItem> feedItemList = new ArrayList<>();
                            feedItemList.add(feedItems2.get(p));
                            bundle.putParcelableArrayList("SOCIAL_DATA", feedItemList);
                            VectorApp.getInstance().openFragmentScreen(getActivity(), ratefragment, bundle, "rateBusiness", new JSONObject());
                        }

                    } catch (Exception e) {

                    }
                }
            } else if (Integer.parseInt(feedItems2.get(p).getEntityType()) == 2) {
                if (feedItems2.get(p).getExtraInfo() != null) {
                    try {
                        JSONObject jsonObject = new JSONObject(feedItems2.get(p).getExtraInfo());

                        // Entity type 2 is keyed on "id" in extraInfo and uses rating type 0, but
                        // otherwise builds the same bundle as the category branch.
                        if (jsonObject.optString("id", "").trim().length() > 0) {
                            Bundle bundle = new Bundle();
                            RateBusinessFragment ratefragment = new RateBusinessFragment();
                            bundle.putInt(RateBusinessFragment.EXTRA_RATING_TYPE, 0);
                            bundle.putString("doc_id", jsonObject.optString("id", ""));
                            bundle.putString("national_cat_id", feedItems2.get(p).getDocId());
                            bundle.putString("business_name", feedItems2.get(p).getBusinessName());
                            bundle.putString("business_area", PrefUtil.getString(getActivity(), "jd_running_area"));
                            bundle.putString("paid_status", "");
                            bundle.putString("revid", feedItems2.get(p).getPost().getReviewId());
                            bundle.putFloat("over_all_rating", Float.parseFloat(feedItems2.get(p).getPost().getRating()));
                            bundle.putBoolean("edit_option", true);
                            bundle.putBoolean("frmsocial", true);
                            ArrayList<FeedItem> feedItemList = new ArrayList<>();
                            feedItemList.add(feedItems2.get(p));
                            bundle.putParcelableArrayList("SOCIAL_DATA", feedItemList);
                            VectorApp.getInstance().openFragmentScreen(getActivity(), ratefragment, bundle, "rateBusiness", new JSONObject());
                        }

                    } catch (Exception e) {

                    }
                }
            }


        } catch (Exception e) {
            // Every failure in the routing above ends here. The stack trace is printed and no
            // screen opens.
            e.printStackTrace();
        }
    }


}
