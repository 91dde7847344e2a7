package com.velrevan.search.tabsearch.feed;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import androidx.fragment.app.Fragment;
import com.velrevan.search.VectorApp;
import com.velrevan.search.activity.LoginActivity;
import com.velrevan.search.detailpage.DialogHelper;
import com.velrevan.search.detailpage.RatingFragment;
import com.velrevan.search.homepage.HomepageHelper;
import com.velrevan.search.homepage.AnalyticsTracker;
import com.velrevan.search.resultpage.ResultPageApi;
import com.velrevan.search.resultpage.ResponseCallback;
import com.velrevan.search.social.AddStatusActivity;
import com.velrevan.search.social.ImageLoadCallback;
import com.velrevan.search.social.SocialCallback;
import com.velrevan.search.social.CommentInteractionListener;
import com.velrevan.search.social.SocialCardBinder;
import com.velrevan.search.social.SocialPlayerListener;
import com.velrevan.search.social.AlertDialogListener;
import com.velrevan.search.social.SocialReply;
import com.velrevan.search.social.PlaybackOptionsListener;
import com.velrevan.search.social.video.CenterLayoutManager;
import com.velrevan.search.tabsearch.GeneralTabModel;
import com.velrevan.search.model.FeedItem;
import com.velrevan.search.social.cricket.Match;
import com.velrevan.search.social.checkin.CheckInItem;
import com.velrevan.search.webview.SharedPrefs;
import com.velrevan.search.util.ConnectivityChecker;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Feed tab fragment that holds the loaded posts. It applies user actions such as reactions,
 * follows, favourites, ratings and edits to that list, and sends the matching requests.
 */
public class SocialFeedFragment extends Fragment implements ResponseCallback, PlaybackOptionsListener, CommentInteractionListener, AlertDialogListener, SocialCallback, ImageLoadCallback, SocialPlayerListener, TabPageCallback {

    private FeedDataSource dataSource;
    boolean loading = false;
    private GeneralTabModel feedLoader;
    private String countryCode;
    private FeedAdapter adapter;
    private CenterLayoutManager layoutManager;
    private int currentPage;
    private int pendingPosition;
    private ArrayList<FeedItem> posts = new ArrayList<>();
    /**
     * Starts true and is cleared by applyFilters when a filter other than language is active.
     */
    private boolean cacheEnabled = true;
    public int currentMode = 0;
    /**
     * Each entry pairs a reaction name with its numeric code after the "$". Codes run from 1 to 6,
     * matching the reaction codes passed in as position.
     */
    String[] reactionNames = new String[]{"like$1", "love$2", "haha$3", "wow$4", "sad$5", "angry$6"};
    public String followTag = "followpersonfeedrowfollow";
    public static int HIDE_REASON_POST = 1;
    public static String FAVOURITE_TAB = "favourite";
    private Match cricketData;

    /**
     * Maps a position to a count. Positions that are not present read as 0 through getItemCountAt.
     */
    private HashMap<Integer, Integer> indexMap = new HashMap<>();

    /**
     * The broadcast and the filter tab update are sent before the local list is walked. Any
     * exception leaves the posts checked before it already rewritten, and the rest unchanged.
     */
    private void replaceUserValue(String oldValue, String newValue) {
        try {
            broadcastBlockStatus(oldValue,newValue);
            VectorApp.getSessionHelper().sendFilterTab(getActivity(), oldValue, newValue);
            for (int i = 0; i < posts.size(); i++) {
                FeedItem post = posts.get(i);
                if (post != null && post.getOwner() != null) {


                    // Ids are compared without regard to case. The shared post, the owner and each
                    // reply are matched independently, so one post can be updated in several
                    // places.
                    if (post.getOwner().getPostType().equals("SHARE") && post.getShareInfo() != null
                            && post.getShareInfo().getSharedPost() != null && post.getShareInfo().getSharedPost().getUserSocialId() != null &&
                            post.getShareInfo().getSharedPost().getUserSocialId().equalsIgnoreCase(oldValue)) {

                        post.getShareInfo().getSharedPost().setUserSocialId(newValue);

                    }

                    if (post.getOwner().getUserSocialId() != null &&
                            post.getOwner().getUserSocialId().equalsIgnoreCase(oldValue)) {

                        post.getOwner().setUserSocialId(newValue);

                    }

                    if (post.getShareInfo() != null && post.getShareInfo().getReplies() != null && post.getShareInfo().getReplies().size() > 0) {
                        for (int j = 0; j < post.getShareInfo().getReplies().size(); j++) {
                            SocialReply replyData = (SocialReply) post.getShareInfo().getReplies().get(j);
                            // Replies are matched on their mobile value, not a social id, and the
                            // new value is passed to setBlocked.
                            if (replyData.getMobile() != null) {
                                if (replyData.getMobile().equalsIgnoreCase(oldValue)) {
                                    replyData.setBlocked(newValue);
                                }
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {

        }
    }

    private void updateUserNames() {
        try {
            // A null owner throws at the post type check. That is caught by the outer try and ends
            // this whole pass, so later posts keep their old names.
            String current_user_id = SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "user_social_id", "");
            for (int i = 0; i < posts.size(); i++) {
                FeedItem post = posts.get(i);
                if (post.getOwner().getPostType().equals("SHARE") && post.getShareInfo() != null
                        && post.getShareInfo().getSharedPost() != null && post.getShareInfo().getSharedPost().getUserSocialId() != null &&
                        post.getShareInfo().getSharedPost().getUserSocialId().equalsIgnoreCase(current_user_id)) {

                    try {
                        if (post.getShareInfo().getSharedPost() != null && post.getShareInfo().getSharedPost().getUserSocialId() != null &&
                                post.getShareInfo().getSharedPost().getUserSocialId().equalsIgnoreCase(current_user_id)) {
                            // The stored name falls back to the item's current name. When no name
                            // is saved, the setter writes back the same value.
                            String name = SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "jd_user_name", post.getShareInfo().getSharedPost().getName());
                            post.getShareInfo().getSharedPost().setName(name);
                        }
                    } catch (Exception e) {

                    }
                }

                if (post.getOwner().getUserSocialId() != null &&
                        post.getOwner().getUserSocialId().equalsIgnoreCase(current_user_id)) {
                    try {
                        if (post.getOwner() != null && post.getOwner().getUserSocialId() != null &&
                                post.getOwner().getUserSocialId().equalsIgnoreCase(current_user_id)) {
                            String name = SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "jd_user_name", post.getOwner().getName());
                            post.getOwner().setName(name);
                        }
                    } catch (Exception e) {

                    }
                }

                if (post.getShareInfo() != null && post.getShareInfo().getReplies() != null && post.getShareInfo().getReplies().size() > 0) {
                    for (int j = 0; j < post.getShareInfo().getReplies().size(); j++) {
                        SocialReply replyData = (SocialReply) post.getShareInfo().getReplies().get(j);
                        if (replyData.getMobile() != null) {
                            if (replyData.getMobile().equalsIgnoreCase(current_user_id)) {
                                try {
                                    if (replyData.getMobile() != null && replyData.getMobile() != null &&
                                            replyData.getMobile().equalsIgnoreCase(current_user_id)) {
                                        String name = SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "jd_user_name", replyData.getName());
                                        replyData.setName(name);
                                    }
                                } catch (Exception e) {

                                }
                            }
                        }
                    }
                }

                // Menu and details share one try, so an exception from the menu check skips the
                // details check for this post only.
                try {
                    if (post.getMenu() != null) {
                        if (post.getMenu().getMenuUserId().equalsIgnoreCase(current_user_id)) {
                            String name = SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "jd_user_name", post.getMenu().getMenuName());
                            post.getMenu().setMenuName(name);
                        }
                    }

                    if (post.getDetails() != null) {
                        if (post.getDetails().getDetailsUserId().equalsIgnoreCase(current_user_id)) {
                            String name = SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "jd_user_name", post.getDetails().getDetailsName());
                            post.getDetails().setDetailsName(name);
                        }
                    }
                } catch (Exception e) {

                }

            }
        } catch (Exception e) {

        }

        // The second pass repeats the rename using the unique id instead of the social id. It has
        // its own try, so it still runs when the first pass stops early.
        try {
            String current_user_id = SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "user_social_unique_id", "");
            for (int i = 0; i < posts.size(); i++) {
                FeedItem post = posts.get(i);
                if (post.getOwner().getPostType().equals("SHARE") && post.getShareInfo() != null
                        && post.getShareInfo().getSharedPost() != null && post.getShareInfo().getSharedPost().getUserUniqueId() != null &&
                        post.getShareInfo().getSharedPost().getUserUniqueId().equalsIgnoreCase(current_user_id)) {
                    try {
                        if (post.getShareInfo().getSharedPost() != null && post.getShareInfo().getSharedPost().getUserUniqueId() != null &&
                                post.getShareInfo().getSharedPost().getUserUniqueId().equalsIgnoreCase(current_user_id)) {
                            String name = SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "jd_user_name", post.getShareInfo().getSharedPost().getName());
                            post.getShareInfo().getSharedPost().setName(name);
                        }
                    } catch (Exception e) {

                    }
                }

                if (post.getOwner().getUserUniqueId() != null &&
                        post.getOwner().getUserUniqueId().equalsIgnoreCase(current_user_id)) {

                    try {
                        if (post.getOwner() != null && post.getOwner().getUserUniqueId() != null &&
                                post.getOwner().getUserUniqueId().equalsIgnoreCase(current_user_id)) {
                            String name = SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "jd_user_name", post.getOwner().getName());
                            post.getOwner().setName(name);

                        }
                    } catch (Exception e) {

                    }
                }

                if (post.getShareInfo() != null && post.getShareInfo().getReplies() != null && post.getShareInfo().getReplies().size() > 0) {
                    for (int j = 0; j < post.getShareInfo().getReplies().size(); j++) {
                        SocialReply replyData = (SocialReply) post.getShareInfo().getReplies().get(j);
                        if (replyData.getUserUniqueId() != null) {
                            if (replyData.getUserUniqueId().equalsIgnoreCase(current_user_id)) {
                                try {
                                    if (replyData.getUserUniqueId() != null && replyData.getUserUniqueId() != null &&
                                            replyData.getUserUniqueId().equalsIgnoreCase(current_user_id)) {
                                        String name = SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "jd_user_name", replyData.getName());
                                        replyData.setName(name);
                                    }
                                } catch (Exception e) {

                                }
                            }
                        }
                    }
                }

                try {

                    if (post.getMenu() != null && post.getMenu().getMenuUniqueId() != null) {
                        if (post.getMenu().getMenuUniqueId().equalsIgnoreCase(current_user_id)) {
                            String name = SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "jd_user_name", post.getMenu().getMenuName());
                            post.getMenu().setMenuName(name);
                        }
                    }

                    if (post.getDetails() != null && post.getDetails().getDetailsUniqueId() != null) {
                        if (post.getDetails().getDetailsUniqueId().equalsIgnoreCase(current_user_id)) {
                            String name = SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "jd_user_name", post.getDetails().getDetailsName());
                            post.getDetails().setDetailsName(name);
                        }
                    }
                } catch (Exception e) {

                }

            }
        } catch (Exception e) {

        }
    }

    /**
     * Only a filter key other than "lang" (in any case) turns the cache off. A map holding just
     * "lang", an empty map, or no map leaves cacheEnabled as it was.
     */
    private void applyFilters() {
        Iterator<Map.Entry<String, String>> filter_itr = null;
        if (dataSource != null && dataSource.getFilter() != null && dataSource.getFilter().entrySet() != null) {
            filter_itr = dataSource.getFilter().entrySet().iterator();
        }
        while (filter_itr != null && filter_itr.hasNext()) {
            String euniquKey = filter_itr.next().getKey();
            // Nothing shown here sets cacheEnabled back to true once a filter has cleared it.
            if (!"lang".equalsIgnoreCase(euniquKey)) {
                // any filter other than language disables the cache
                cacheEnabled = false;
            }
        }

        // The feed loads whether or not any filter was present. feedLoader must already be set at
        // this point.
        loadFeed(feedLoader.getChash());
    }

    @Override
    public void onPlayerPositionChanged(FeedItem post, int position, int sharePosition, int replyStatus) {

        if (!HomepageHelper.hasUserNumber()) {
            Intent intent = new Intent(getActivity(), LoginActivity.class);
            JSONObject obj = new JSONObject();
            try {
                obj.put("calledFrom", "fromSocialLike");
                obj.put("position", replyStatus);
                obj.put("sharepos", sharePosition);
                obj.put("emoType", position);
                obj.put("sharelikereactionfromsharepost", true);
            } catch (JSONException e1) {
                e1.printStackTrace();
            }
            intent.putExtra(LoginActivity.EXTRA_LOGIN_PAYLOAD, obj.toString());
            startActivityForResult(intent, 997);
        } else {
            // The parameters are used as they stand: position carries the reaction code,
            // replyStatus indexes posts, and sharePosition indexes that post's replies. The login
            // payload below records the same three values.
            int myemo = position;
            // A code of 0 is treated as a plain like, so a tap with no reaction chosen still
            // counts as code 1.
            if (myemo == 0) {
                myemo = 1; // default to a plain like
            }
            FeedItem item = posts.get(replyStatus);
            LinkedHashMap<String, String> hmap = new LinkedHashMap<>();
            hmap.put("mobile", SharedPrefs.getString(VectorApp.getInstance(), "jd_user_number"));
            hmap.put("udid", SharedPrefs.getStringOrDefault(VectorApp.getInstance(), HomepageHelper.concat("jd_user_udid", countryCode), ""));
            hmap.put("isdcode", HomepageHelper.getCountryDialCode(getActivity(), countryCode));
            hmap.put("revid", String.valueOf(((SocialReply) item.getShareInfo().getReplies().get(sharePosition)).getInternalRevId()));
            hmap.put("rtyp", "LIKED");
            // A self reaction of 0 means the user has not reacted to this reply. Tapping the same
            // code again removes it; tapping a different code switches it. For example, a stored 2
            // and a tap on 4 call updateReactionCount with false for 2 and true for 4, and the
            // like count stays the same.
            if (((SocialReply) item.getShareInfo().getReplies().get(sharePosition)).getSelfEmo() != 0) {
                if (((SocialReply) item.getShareInfo().getReplies().get(sharePosition)).getSelfEmo() == myemo) {
                    // same reaction clicked again: unlike
                    ((SocialReply) item.getShareInfo().getReplies().get(sharePosition)).setSelfEmo(0);
                    ((SocialReply) item.getShareInfo().getReplies().get(sharePosition)).setLikeCount(((SocialReply) item.getShareInfo().getReplies().get(sharePosition)).getLikeCount() - 1);
                    updateReactionCount(((SocialReply) item.getShareInfo().getReplies().get(sharePosition)).getEmo(), myemo, false);
                    hmap.put("unlike", "1");
                } else {
                    // switch from the previous reaction to the new one
                    updateReactionCount(((SocialReply) item.getShareInfo().getReplies().get(sharePosition)).getEmo(), ((SocialReply) item.getShareInfo().getReplies().get(sharePosition)).getSelfEmo(), false);
                    ((SocialReply) item.getShareInfo().getReplies().get(sharePosition)).setLikeCount(((SocialReply) item.getShareInfo().getReplies().get(sharePosition)).getLikeCount());
                    updateReactionCount(((SocialReply) item.getShareInfo().getReplies().get(sharePosition)).getEmo(), myemo, true);
                    ((SocialReply) item.getShareInfo().getReplies().get(sharePosition)).setSelfEmo(myemo);
                    hmap.put("emo", String.valueOf(myemo));
                }
                if (adapter != null) {
                    // Adapter positions here are one ahead of the posts index. If that row is not
                    // laid out, only the model above is changed.
                    View viewAtPosition = layoutManager.findViewByPosition(replyStatus + 1);
                    if (viewAtPosition != null) {
                        SocialCardBinder.getInstance().bindCommentReactions(getActivity(), replyStatus, viewAtPosition, item, this);
                    }
                }
            } else {
                // no reaction yet
                SocialReply reply = (SocialReply) item.getShareInfo().getReplies().get(sharePosition);
                reply.setSelfEmo(myemo);
                ((SocialReply) item.getShareInfo().getReplies().get(sharePosition)).setLikeCount(((SocialReply) item.getShareInfo().getReplies().get(sharePosition)).getLikeCount() + 1);
                updateReactionCount(((SocialReply) item.getShareInfo().getReplies().get(sharePosition)).getEmo(), myemo, true);
                hmap.put("emo", String.valueOf(myemo));

                if (adapter != null) {
                    View viewAtPosition = layoutManager.findViewByPosition(replyStatus + 1);
                    if (viewAtPosition != null) {
                        SocialCardBinder.getInstance().bindCommentReactions(getActivity(), replyStatus, viewAtPosition, item, this);
                    }
                }
            }

            // The model is changed before this request is sent, and nothing shown here rolls it
            // back if the request fails.
            ResultPageApi.getInstance().sendGetWithParams(HomepageHelper.createSecondaryService(), hmap, this, "sharelikeunlike", -1);
            // The promo click is tracked only for shared posts whose type is exactly "PROMO",
            // after the request has been sent.
            if (item.getShareInfo().getSharedPost().getPostType() != null && item.getShareInfo().getSharedPost().getPostType().equals("PROMO")) {
                AnalyticsTracker.getTracker(getActivity()).trackPromoClick(String.valueOf(item.getShareInfo().getSharedPost().getPostId()), this, replyStatus, AnalyticsTracker.PROMO_CATEGORY);
            }
        }

    }

    public void followPersonAt(final int position) {
        // When offline, only a toast is shown and the post is not changed.
        if (ConnectivityChecker.getInstance().isConnected(VectorApp.getInstance())) {

            FeedItem post_ = posts.get(position);
            String user_id = post_.getOwner().getUserSocialId();
            String userName = post_.getOwner().getName();
            // The post stops being shown as sponsored before the follow is tracked.
            post_.setSponsored(false);
            replaceUserNameInFeed(user_id, "A");
            // The tag is built as followTag, "$", the id, "$", the name. For example, id 42 and
            // name Ravi give "followpersonfeedrowfollow$42$Ravi".
            AnalyticsTracker.getTracker(getActivity()).trackFollow(this, user_id, followTag + "$" + user_id + "$" + userName, position, false);
        } else {
            HomepageHelper.showToastLow(VectorApp.getInstance(), VectorApp.getInstance().getResources().getString(2131887211));
        }

    }

    @Override
    public void onItemSelected(FeedItem feedItem, int position) {
        FeedItem feedItem1 = feedItem;
        int position1 = position;
        JSONObject jsonObject = null;
        // If the timeline data does not parse, jsonObject stays null and is passed to
        // trackFavourite as null.
        try {
            jsonObject = new JSONObject(feedItem1.getTimelineData());
            String tag = VectorApp.TAG;
            String message = "onClickOfFavButton jsonObject=" + jsonObject;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        final String mdoc_id_ = feedItem1.getDocId();

        // Users without a saved number are sent to login with request code 997. The payload
        // records where the action came from, so it can be replayed there.
        if (!HomepageHelper.hasUserNumber()) {
            Intent intent = new Intent(getActivity(), LoginActivity.class);
            JSONObject obj = new JSONObject();
            try {
                obj.put("calledFrom", "fromSocialfavourite");
                obj.put("position", position1);
                obj.put("docId", mdoc_id_);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            intent.putExtra(LoginActivity.EXTRA_LOGIN_PAYLOAD, obj.toString());
            startActivityForResult(intent, 997);
        } else {
            AnalyticsTracker.getFavouriteHelper().trackFavourite(getActivity(), jsonObject, feedItem, feedItem.getOwner().getPostId().toString(), position1, FAVOURITE_TAB, this);

        }

    }

    /**
     * Positions with no entry in indexMap report a count of 0.
     */
    @Override
    public int getItemCountAt(int position) {
        if (indexMap.containsKey(position)) {
            return indexMap.get(position);
        }
        return 0;
    }

    @Override
    public void onItemChanged(FeedItem feedItem, int position, boolean is_reply, int subPosition) {
        try {
            // The dialog title is the reply author when a reply index is given. For a SHARE post
            // it is the shared post's author, and otherwise the owner. Any exception means no
            // dialog is shown.
            if ((is_reply && subPosition >= 0)) {
                com.velrevan.search.detailpage.DialogHelper.showRatingDialog(getActivity(), this, position, feedItem, false, HomepageHelper.toTitleCase(((SocialReply) feedItem.getShareInfo().getReplies().get(subPosition)).getName()), is_reply, subPosition, null, false, false);
            } else {

                if (feedItem.getOwner().getPostType() != null && feedItem.getOwner().getPostType().trim().length() > 0 && feedItem.getOwner().getPostType().trim().equals("SHARE")) {
                    com.velrevan.search.detailpage.DialogHelper.showRatingDialog(getActivity(), this, position, feedItem, false, HomepageHelper.toTitleCase(feedItem.getShareInfo().getSharedPost().getName()), is_reply, subPosition, null, false, false);
                } else {
                    com.velrevan.search.detailpage.DialogHelper.showRatingDialog(getActivity(), this, position, feedItem, false, HomepageHelper.toTitleCase(feedItem.getOwner().getName()), is_reply, subPosition, null, false, false);

                }

            }

        } catch (Exception e) {

        }
    }

    @Override
    public boolean canLoadMore() {
        return loading;
    }


    public void openPostAction(int position, boolean is_from_edit, int Code) {
        try {
            // Posts without an owner are ignored. Any parse failure below, such as a non-numeric
            // type, latitude, longitude or rating, is caught at the end and opens nothing.
            if (posts.get(position).getOwner() == null) {
                return;
            }

            // UPOST posts open the editor. Media mode wins over location, and location mode needs
            // city, area and pincode all non-blank. Anything else opens as a plain status.
            if (posts.get(position).getOwner().getPostType().equalsIgnoreCase("UPOST")) {
                Intent i;
                // Each editor and rating screen receives the post as a one-item list under
                // "SOCIAL_DATA".
                i = new Intent(getActivity(), AddStatusActivity.class);
                ArrayList<FeedItem> data = new ArrayList<>();
                data.add(posts.get(position));
                i.putExtra("SOCIAL_DATA", data);
                if (posts.get(position).getPageData().getCarouselInfo() != null && posts.get(position).getPageData().getCarouselInfo().getEntries() != null
                        && posts.get(position).getPageData().getCarouselInfo().getEntries().size() > 0) {
                    i.putExtra(AddStatusActivity.EXTRA_POST_MODE, AddStatusActivity.MODE_MEDIA);
                } else if (posts.get(position).getPageData().getLocation() != null && posts.get(position).getPageData().getLocation().getCity() != null
                        && posts.get(position).getPageData().getLocation().getCity().trim().length() > 0
                        && posts.get(position).getPageData().getLocation().getArea() != null
                        && posts.get(position).getPageData().getLocation().getArea().trim().length() > 0
                        && posts.get(position).getPageData().getLocation().getPincode() != null
                        && posts.get(position).getPageData().getLocation().getPincode().trim().length() > 0) {
                    i.putExtra(AddStatusActivity.EXTRA_POST_MODE, AddStatusActivity.MODE_LOCATION);

                } else {
                    i.putExtra(AddStatusActivity.EXTRA_POST_MODE, AddStatusActivity.MODE_STATUS);
                }

                startActivity(i);
                getActivity().overridePendingTransition(2130772056, 2130772057);
                return;
            }

            // The type is parsed separately in each branch. Codes 0, 1 and 2 open an editor or
            // rating screen, and any other number does nothing.
            if (Integer.parseInt(posts.get(position).getType()) == 0) {

                if (posts.get(position).getOwner().getPostType().equalsIgnoreCase("POST")) {

                    // A non-blank doc id means a check-in at a business, which is labelled with
                    // the business name. Without one, the geo name labels the place and the id is
                    // set to empty.
                    if (posts.get(position).getDocId() != null && posts.get(position).getDocId().trim().length() > 0) {
                        // check-in at a business

                        CheckInItem itemList = new CheckInItem();
                        itemList.setId(posts.get(position).getDocId());
                        itemList.setValue(posts.get(position).getBusinessName());
                        itemList.setOval(posts.get(position).getBusinessName());
                        itemList.setAreaName(posts.get(position).getPageData().getGeo().getGeoName());
                        itemList.setDlat(Double.parseDouble(posts.get(position).getPageData().getGeo().getLatitude()));
                        itemList.setDlon(Double.parseDouble(posts.get(position).getPageData().getGeo().getLongitude()));
                        itemList.setMname(posts.get(position).getBusinessName());

                        Intent i = new Intent(getActivity(), AddStatusActivity.class);
                        i.putExtra(AddStatusActivity.EXTRA_OPEN_FROM, 2);
                        ArrayList<FeedItem> data = new ArrayList<>();
                        data.add(posts.get(position));
                        i.putExtra("SOCIAL_DATA", data);
                        i.putExtra("checkin_data", itemList);
                        i.putExtra(AddStatusActivity.EXTRA_POST_MODE, AddStatusActivity.MODE_CHECKIN);
                        startActivity(i);
                        getActivity().overridePendingTransition(2130772056, 2130772057);

                    } else {
                        // check-in at a place without a doc id

                        CheckInItem itemList = new CheckInItem();
                        itemList.setId("");
                        itemList.setValue(posts.get(position).getPageData().getGeo().getGeoName());
                        itemList.setOval(posts.get(position).getPageData().getGeo().getGeoName());
                        itemList.setAreaName(posts.get(position).getPageData().getGeo().getGeoName());
                        itemList.setDlat(Double.parseDouble(posts.get(position).getPageData().getGeo().getLatitude()));
                        itemList.setDlon(Double.parseDouble(posts.get(position).getPageData().getGeo().getLongitude()));
                        itemList.setMname(posts.get(position).getPageData().getGeo().getGeoName());

                        Intent i = new Intent(getActivity(), AddStatusActivity.class);
                        i.putExtra(AddStatusActivity.EXTRA_OPEN_FROM, 2);
                        ArrayList<FeedItem> data = new ArrayList<>();
                        data.add(posts.get(position));
                        i.putExtra("SOCIAL_DATA", data);
                        i.putExtra("checkin_data", itemList);
                        i.putExtra(AddStatusActivity.EXTRA_POST_MODE, AddStatusActivity.MODE_CHECKIN);
                        startActivity(i);
                        getActivity().overridePendingTransition(2130772056, 2130772057);

                    }

                } else {

                    // Type 0 posts other than POST open the rating screen, with area and paid
                    // status read from the timeline JSON. Missing keys become empty strings.
                    Bundle args = new Bundle();
                    RatingFragment newFragment = new RatingFragment();
                    args.putString("doc_id", posts.get(position).getDocId());
                    args.putString("business_name", posts.get(position).getBusinessName());
                    JSONObject jsonObject = new JSONObject(posts.get(position).getTimelineData());
                    args.putString("business_area", jsonObject.optString("area", ""));
                    args.putString("paid_status", jsonObject.optString("paidstatus", ""));
                    args.putString("revid", posts.get(position).getOwner().getRevId());
                    args.putFloat("over_all_rating", Float.parseFloat(posts.get(position).getOwner().getOverallRating()));
                    args.putBoolean("edit_option", true);
                    args.putBoolean("frmsocial", true);

                    ArrayList<FeedItem> data = new ArrayList<>();
                    data.add(posts.get(position));
                    args.putParcelableArrayList("SOCIAL_DATA", data);
                    VectorApp.getInstance().openFragmentActivity(getActivity(), newFragment, args, "rateBusiness", new JSONObject());
                }
            } else if (Integer.parseInt(posts.get(position).getType()) == 1) {
                // Failures in the type 1 and type 2 branches are swallowed here, so they are never
                // printed by the outer catch.
                try {
                    if (posts.get(position).getTimelineData() != null) {
                        JSONObject jsonObject = new JSONObject(posts.get(position).getTimelineData());
                        // Type 1 rates by catId with rating type 1, and type 2 rates by id with
                        // rating type 0. In both cases the post's doc id is passed as
                        // national_cat_id. A blank key opens nothing.
                        if (jsonObject.optString("catId", "").trim().length() > 0) {

                            Bundle args = new Bundle();
                            RatingFragment newFragment = new RatingFragment();
                            args.putInt(RatingFragment.RATING_TYPE_KEY, 1);
                            args.putString("doc_id", jsonObject.optString("catId", ""));
                            args.putString("national_cat_id", posts.get(position).getDocId());
                            args.putString("business_name", posts.get(position).getBusinessName());
                            args.putString("business_area", SharedPrefs.getString(getActivity(), "jd_running_area"));
                            args.putString("paid_status", "");
                            args.putString("revid", posts.get(position).getOwner().getRevId());
                            args.putFloat("over_all_rating", Float.parseFloat(posts.get(position).getOwner().getOverallRating()));
                            args.putBoolean("edit_option", true);
                            args.putBoolean("frmsocial", true);

                            ArrayList<FeedItem> data = new ArrayList<>();
                            data.add(posts.get(position));
                            args.putParcelableArrayList("SOCIAL_DATA", data);
                            VectorApp.getInstance().openFragmentActivity(getActivity(), newFragment, args, "rateBusiness", new JSONObject());

                        }
                    }
                } catch (Exception e) {
                }
            } else if (Integer.parseInt(posts.get(position).getType()) == 2) {
                try {
                    if (posts.get(position).getTimelineData() != null) {
                        JSONObject jsonObject = new JSONObject(posts.get(position).getTimelineData());
                        if (jsonObject.optString("id", "").trim().length() > 0) {

                            Bundle args = new Bundle();
                            RatingFragment newFragment = new RatingFragment();
                            args.putInt(RatingFragment.RATING_TYPE_KEY, 0);
                            args.putString("doc_id", jsonObject.optString("id", ""));
                            args.putString("national_cat_id", posts.get(position).getDocId());
                            args.putString("business_name", posts.get(position).getBusinessName());
                            args.putString("business_area", SharedPrefs.getString(getActivity(), "jd_running_area"));
                            args.putString("paid_status", "");
                            args.putString("revid", posts.get(position).getOwner().getRevId());
                            args.putFloat("over_all_rating", Float.parseFloat(posts.get(position).getOwner().getOverallRating()));
                            args.putBoolean("edit_option", true);
                            args.putBoolean("frmsocial", true);

                            ArrayList<FeedItem> data = new ArrayList<>();
                            data.add(posts.get(position));
                            args.putParcelableArrayList("SOCIAL_DATA", data);

                            VectorApp.getInstance().openFragmentActivity(getActivity(), newFragment, args, "rateBusiness", new JSONObject());

                        }
                    }
                } catch (Exception e) {
                }

            }


        } catch (Exception e) {
            e.printStackTrace();
        }
    }




}
