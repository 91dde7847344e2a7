/*
 * Shows a vertical list of news items that either come preloaded as a JSON array in the arguments
 * or are fetched page by page from the related-article endpoint for a topic argument. Fetched
 * pages arrive in onResponseSuccess and are parsed with Gson into newsItems, the one list shared
 * with NewsFeedAdapter. onScroll asks for further pages, using the age of the last item without a
 * page cursor. Adapter and action-dialog callbacks handle reactions, follows, comments, saves and
 * shares, and send users without a complete profile to the login screen with request code 997.
 * EventBus subscriptions, active from onCreate to onDestroy, keep follow state, font size and
 * pending playback in sync.
 */
package com.velrevan.search.social.news;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Point;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.transition.Slide;

import com.google.gson.Gson;
import com.velrevan.search.DeepLinkRouter;
import com.velrevan.search.VectorApp;
import com.velrevan.search.activity.LoginActivity;
import com.velrevan.search.homepage.AnalyticsTracker;
import com.velrevan.search.homepage.HomepageUtils;
import com.velrevan.search.justdialconatctdatabse.SocialNewsDataBase;
import com.velrevan.search.menu.NotificationFragment;
import com.velrevan.search.model.FeedItem;
import com.velrevan.search.resultpage.ResponseListener;
import com.velrevan.search.resultpage.ResultPageApi;
import com.velrevan.search.social.Container;
import com.velrevan.search.social.ShareData2;
import com.velrevan.search.social.ShareManager;
import com.velrevan.search.social.SocialActionListener;
import com.velrevan.search.social.SocialCommentActivity;
import com.velrevan.search.social.share.ShareHelper;
import com.velrevan.search.social.events.FontSizeChangedEvent;
import com.velrevan.search.social.events.NewsTopicChangedEvent;
import com.velrevan.search.social.events.SocialRefreshEvent2;
import com.velrevan.search.social.socialreaction.SocialReaction;
import com.velrevan.search.tabsearch.GeneralTabModel;
import com.velrevan.search.tabsearch.TabSearchFragment;
import com.velrevan.search.util.ClipboardHelper;
import com.velrevan.search.util.DialogUtils;
import com.velrevan.search.util.NetworkUtils;
import com.velrevan.search.webview.PrefUtil;

import in.juspay.hypersdk.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SocialNewsFeedFragment extends Fragment implements ResponseListener, NewsListener, SocialActionListener, NewsItemListener, NewsActionListener, BannerListener {

    /**
     * Argument keys read in onCreateView: NEWS_MODEL_EXTRA holds a JSON array of preloaded items,
     * CHASH_EXTRA holds a topic that turns on network paging, and HEADER_TEXT_EXTRA holds the
     * title text.
     */
    public static String NEWS_MODEL_EXTRA = "NEWS_MODEL", HEADER_TEXT_EXTRA = "headertext", CHASH_EXTRA = "chash";
    /**
     * Kept so that a later onCreateView call returns the same inflated tree, with its list,
     * adapter and scroll listener, instead of building a new one.
     */
    private View rootView;
    private RelativeLayout loadingLayout;
    private Container recyclerView;
    private LinearLayoutManager layoutManager;
    private NewsFeedAdapter adapter;
    /**
     * loading and endReached together gate paging in onScroll, which only requests a page when
     * both are false.
     */
    private boolean loading;
    private boolean endReached;
    private TextView titleView, headerView, subtitleView;
    ImageView loadingImage;
    /**
     * Written by the scroll listener on every scroll event and handed straight to onScroll.
     */
    private int totalItemCount, firstVisibleItem, visibleItemCount;
    private String country, topic = "";
    NewsReviewDialog otpDialog;
    private Dialog progressDialog;
    /**
     * The backing list, passed by reference to NewsFeedAdapter. Every append here must be followed by
     * an adapter notification.
     */
    private ArrayList<NewsItem2> newsItems;
    /**
     * pageSize is sent as "ps" and pageNumber as "np". pageNumber goes up by one before each
     * request after the first.
     */
    private int pageSize = 20, pageNumber = 1;
    /**
     * Paging cursor sent as "before_age". onScroll sets it from an item's age; afterAge is cleared
     * there and nothing in this class sets it to anything else.
     */
    private String beforeAge = "";
    private String afterAge = "";
    /**
     * The "ctopic" value from the latest non-empty response, sent back unchanged in the next
     * request.
     */
    private String currentTopic = "";
    /**
     * Used both as the request tag for the related-article call and as the key onResponseSuccess
     * matches, so only that response is parsed.
     */
    private String viewMoreRequestTag = "SOCIAL_NEWS_VIEW_MORE_CATEGORY_REQUEST_TAG";
    /**
     * Adapter position whose player is switched to "PLAY" on the next type 3 refresh event; -1
     * means there is none.
     */
    private int pendingPlayPosition = -1;
    int scrollState = 0;
    // Reaction name and its emotion type id, in the order of the popup's icons
    String reactionKeys[] = {"like$1", "love$2", "haha$3", "wow$4", "sad$5", "angry$6"};
    /**
     * Maps revid to STATE_IDLE or STATE_PENDING so addInterest sends at most one interest log per
     * item while it is pending.
     */
    private HashMap<String, Integer> interestStates;

    /**
     * The two values stored in interestStates by addInterest.
     */
    public int STATE_IDLE = 0;
    public int STATE_PENDING = 1;

    /**
     * Both paging flags start true, so no page can be requested until parseNewsResponse has
     * received a non-empty page and cleared them.
     */
    public SocialNewsFeedFragment() {
        loading = true;
        endReached = true;
        newsItems = new ArrayList<>();
        interestStates = new HashMap<>();
    }

    /**
     * Attached only on the topic path in onCreateView, so a preloaded list never pages. onScrolled
     * records the visible range and forwards it to onScroll, which decides whether to load more.
     */
    private void attachScrollListener() {
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

                if (newState != RecyclerView.SCROLL_STATE_SETTLING) {
                    // scrollState is 1 for idle or dragging and 0 for settling. The delayed check
                    // reads it back after 100 ms.
                    scrollState = 1;
                    int firstVisibleItem = layoutManager.findFirstVisibleItemPosition();
                    if (firstVisibleItem >= 7) {
                        Handler handler = new Handler();
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {

                            }
                        }, 500);
                    }
                } else {
                    scrollState = 0;
                    Handler handler = new Handler();

                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (scrollState == 0) {

                            } else {

                            }
                        }
                    }, 100);
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // The number of attached child rows serves as the visible count. Together with the
                // first visible position, it tells onScroll whether the end of the list is on
                // screen.
                visibleItemCount = recyclerView.getChildCount();
                totalItemCount = layoutManager.getItemCount();
                firstVisibleItem = layoutManager.findFirstVisibleItemPosition();
                int lastVisible = layoutManager.findLastVisibleItemPosition();
                onScroll(recyclerView, firstVisibleItem, visibleItemCount, totalItemCount);
            }
        });
    }

    /**
     * Asks the app object to refresh the host activity. The clicked view is not used.
     */
    private void openSearch(View view) {
        if (getActivity() != null) {
            VectorApp.getInstance().refreshActivity(getActivity());
        }
    }

    /**
     * Opens the notification screen through the app's fragment navigator, with an empty bundle,
     * the tag "notification" and an empty JSON object.
     */
    private void openNotifications(View view) {
        if (getActivity() != null) {
            NotificationFragment fragment = new NotificationFragment();
            Bundle bundle = new Bundle();
            VectorApp.getInstance().openFragmentScreen(getActivity(), fragment, bundle, "notification", new JSONObject());
        }
    }

    /**
     * An unknown revid, or one in STATE_IDLE, is set to STATE_PENDING and logged with the tag
     * "addinterestlist$" plus the revid. A revid that is already pending is skipped. This class
     * never sets an entry back to idle, so each revid is logged at most once per fragment
     * instance.
     */
    private void addInterest(String revId, String action) {
        if (interestStates.containsKey(revId)) {
            if (interestStates.get(revId) == STATE_IDLE) {
                interestStates.put(revId, STATE_PENDING);
                AnalyticsTracker.getTracker(getActivity()).logRequest(String.valueOf(revId), this, "addinterestlist$" + revId, action);
            }
        } else {
            interestStates.put(revId, STATE_PENDING);
            AnalyticsTracker.getTracker(getActivity()).logRequest(String.valueOf(revId), this, "addinterestlist$" + revId, action);
        }
    }

    /**
     * Moves exactly one counter on the item's reactions object by one, picked by comparing emo
     * with the SocialReaction constants. An emo that matches none of them leaves every count
     * unchanged. Example: emo equal to SocialReaction.LOVE with isAdd false turns a love count of
     * 5 into 4.
     */
    private void updateReactionCount(NewsItem2 item, long emo, boolean isAdd) {
        if (emo == SocialReaction.LIKE) {
            if (isAdd) {
                item.getReactions().setLikeCount(item.getReactions().getLikeCount() + 1);
            } else {
                item.getReactions().setLikeCount(item.getReactions().getLikeCount() - 1);
            }
        } else if (emo == SocialReaction.LOVE) {
            if (isAdd) {
                item.getReactions().setLoveCount(item.getReactions().getLoveCount() + 1);
            } else {
                item.getReactions().setLoveCount(item.getReactions().getLoveCount() - 1);
            }
        } else if (emo == SocialReaction.HAHA) {
            if (isAdd) {
                item.getReactions().setHahaCount(item.getReactions().getHahaCount() + 1);
            } else {
                item.getReactions().setHahaCount(item.getReactions().getHahaCount() - 1);
            }
        } else if (emo == SocialReaction.WOW) {
            if (isAdd) {
                item.getReactions().setWowCount(item.getReactions().getWowCount() + 1);
            } else {
                item.getReactions().setWowCount(item.getReactions().getWowCount() - 1);
            }
        } else if (emo == SocialReaction.SAD) {
            if (isAdd) {
                item.getReactions().setSadCount(item.getReactions().getSadCount() + 1);
            } else {
                item.getReactions().setSadCount(item.getReactions().getSadCount() - 1);
            }
        } else if (emo == SocialReaction.ANGRY) {
            if (isAdd) {
                item.getReactions().setAngryCount(item.getReactions().getAngryCount() + 1);
            } else {
                item.getReactions().setAngryCount(item.getReactions().getAngryCount() - 1);
            }
        }
    }

    /**
     * The reaction popup currently on screen, kept so that an icon click can dismiss it before the
     * reaction is sent.
     */
    PopupWindow popupWindow;

    /**
     * Inflates the reaction strip and binds each child icon to reactionKeys by its index. The
     * holder's children must be in the same order as that array and no more numerous than it. The
     * position argument is not used.
     */
    private void showReactionPopup(final NewsItem2 item, Point point, int position) {
        LayoutInflater layoutInflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View popupView = layoutInflater.inflate(R.layout.reaction_layout_news, null, false);

        LinearLayout holder = (LinearLayout) popupView.findViewById(R.id.holder);
        HomepageUtils.styleBackground(holder, R.color.white, R.dimen.dimen_3_5dp, 1);

        for (int index = 0; index < holder.getChildCount(); index++) {
            final int buttonIndex = index;
            AppCompatImageView imageView = (AppCompatImageView) holder.getChildAt(index);
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (popupWindow != null) {
                        if (popupWindow.isShowing()) {
                            popupWindow.dismiss();
                        }
                    }
                    // The emotion id is the part of the key after "$", so the third icon, key
                    // "haha$3", sends 3. buttonIndex is passed as the type argument, which
                    // onSocialLikeClicked does not read.
                    onSocialLikeClicked(item, Long.parseLong(reactionKeys[buttonIndex].split("\\$")[1]), buttonIndex);
                }
            });
        }

        popupWindow = new PopupWindow(getActivity());
        popupWindow.setContentView(popupView);
        // A non-null background drawable, together with outside touch and focus, lets a tap
        // outside the popup or the back key dismiss it.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);

        DisplayMetrics metrics = getResources().getDisplayMetrics();
        // Places the popup 50dp above the touch point and 60 px to its left. At density 3, yOffset
        // is 150 px, so a touch at (400, 900) shows the popup at (340, 750) from the top.
        int yOffset = (int) (50 * metrics.density);

        popupWindow.showAtLocation(popupView, Gravity.TOP, point.x - 60, point.y - yOffset);
    }

    /**
     * Sets followState on every item whose channel id equals articleId, ignoring case. Items with
     * a null chash or null channel id are skipped, and any exception silently ends the loop.
     * Reached through the NewsTopicChangedEvent subscriber, so a follow made on any screen that
     * posts that event also shows here.
     */
    private void applyFollowUpdate(String articleId, String followState) {
        try {
            for (int index = 0; index < newsItems.size(); index++) {
                if (newsItems.get(index).getChash() != null) {
                    NewsItem2 mNewsModel = newsItems.get(index);
                    if (mNewsModel.getChannelId() != null) {
                        if (mNewsModel.getChannelId().equalsIgnoreCase(articleId)) {
                            mNewsModel.setFollowState(followState);

                        }
                    }
                }
            }
        } catch (Exception e) {

        }
    }

    @Override
    public void onSocialLikeClicked(NewsItem2 newsModel, Long emotype, int type) {
        if (!(HomepageUtils.isUserProfileComplete())) {
            Intent intent = new Intent(getActivity(), LoginActivity.class);
            JSONObject obj = new JSONObject();
            try {
                obj.put("calledFrom", "fromSocialLike");
                obj.put("emoType", emotype);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            intent.putExtra("VERIFICATIONOBJ", obj.toString());
            startActivityForResult(intent, 997);
        } else {
            // An emotion of 0 is treated as like, id 1.
            if (emotype == 0l) {
                emotype = 1L;
            }
            LinkedHashMap<String, String> params = new LinkedHashMap<>();

            // The udid is read from a country-specific preference key built from "jd_user_udid"
            // and the current country.
            params.put("udid", PrefUtil.getStringDefault(VectorApp.getInstance(), HomepageUtils.concatStrings("jd_user_udid", country), ""));
            params.put("isdcode", HomepageUtils.getCountryCodePrefix(getActivity(), country));
            params.put("revid", String.valueOf(newsModel.getRevId()));
            params.put("rtyp", "LIKED");
            params.put("type", "news");


            // There are three cases. Tapping the current reaction again removes it: unlike=1 is
            // sent, its count drops, userReaction becomes 0 and the total drops by one. Tapping a
            // different reaction moves one count from the old one to the new one and leaves the
            // total unchanged. A first reaction adds one to both its count and the total. Example:
            // a user on love (2) taps wow (4): love goes from 3 to 2, wow from 0 to 1, and the
            // total stays 3.
            if (newsModel.getUserReaction() != 0) {
                if (newsModel.getUserReaction() == emotype) {
                    params.put("unlike", "1");
                    updateReactionCount(newsModel, emotype, false);
                    newsModel.setUserReaction(0L);
                    newsModel.setTotalCount(newsModel.getTotalCount() - 1);
                } else {
                    params.put("emo", String.valueOf(emotype));
                    updateReactionCount(newsModel, newsModel.getUserReaction(), false);
                    newsModel.setUserReaction(emotype);
                    newsModel.setTotalCount(newsModel.getTotalCount());
                    updateReactionCount(newsModel, emotype, true);
                }
            } else {
                params.put("emo", String.valueOf(emotype));
                newsModel.setUserReaction(emotype);
                newsModel.setTotalCount(newsModel.getTotalCount() + 1);
                updateReactionCount(newsModel, emotype, true);
            }

            // onResponseSuccess ignores every tag except viewMoreRequestTag, so the server's reply
            // never corrects the counts changed above.
            ResultPageApi.getInstance().fetchBannerItems(HomepageUtils.buildHomeApiService(), params, this, "likeunlike", 0);

            try {
                addInterest(String.valueOf(newsModel.getRevId()), AnalyticsTracker.LIKE_TAG);
            } catch (Exception e) {
            }
        }
    }

    @Override
    public void onNewsClicked(int position, View view) {
        SocialNewsDataBase mDb = new SocialNewsDataBase();
        mDb.setNewsrevid(String.valueOf(newsItems.get(position).getRevId()));
        AnalyticsTracker.getInstance().saveNewsData(getActivity(), mDb);
        try {
            AnalyticsTracker.getInstance().logEvent("newsdetails", "Fullcoveragearticle" + newsItems.get(position).getRevId() + "_click");
        } catch (Exception e) {
        }
        newsItems.get(position).setSeen("1");
        try {
            // findViewByPosition returns null for a row that is off screen. The exception that
            // follows is swallowed, so only the recolouring is skipped; the item's seen flag is
            // already set.
            View view1 = layoutManager.findViewByPosition(position);
            TextView textView = view1.findViewById(R.id.newsitem_title_tv);
            TextView subtext = view1.findViewById(R.id.status_tv);
            textView.setTextColor(ContextCompat.getColor(VectorApp.getInstance(), R.color.grey));
            subtext.setTextColor(ContextCompat.getColor(VectorApp.getInstance(), R.color.grey));
        } catch (Exception e) {
        }
        if (position > 0) {
            adapter.notifyItemChanged(position);
            adapter.notifyItemChanged(position, adapter.getItemCount());
        }
        if (newsItems.get(position).getType() != null && newsItems.get(position).getType().equalsIgnoreCase("video")) {
            NewsDetailFragment2 fragment = new NewsDetailFragment2();
            Bundle bundle = new Bundle();
            bundle.putSerializable(NewsDetailFragment2.NEWS_MODEL_KEY, newsItems.get(position));
            VectorApp.getInstance().openFragmentScreen(getActivity(), fragment, bundle, "fullcoverage", new JSONObject());
        } else {
            if (newsItems.get(position).getNewsType().equalsIgnoreCase(NewsConstants.REDIRECT_FLAG)) {
                // A non-blank redirect url is passed with the item and its url to
                // HomepageUtils.openLink; a blank or missing one falls back to opening the url in
                // a browser.
                if (newsItems.get(position).getRedirectUrl() != null && newsItems.get(position).getRedirectUrl().trim().length() > 0) {
                    HomepageUtils.openLink(getActivity(), newsItems.get(position).getUrl(), newsItems.get(position), newsItems.get(position).getRedirectUrl());
                } else {
                    HomepageUtils.openUrlInBrowser(getActivity(), newsItems.get(position).getUrl());
                }
                try {
                    LinkedHashMap<String, String> map = new LinkedHashMap<>();
                    map.put("pages", "News_Redirection");
                    VectorApp.getInstance().logAnalyticsEvent(getActivity(), map, "News_Redirection");
                } catch (Exception exception) {

                }
            } else {
                if (newsItems.get(position).getRedirectUrl() != null && newsItems.get(position).getRedirectUrl().trim().length() > 0) {
                    HomepageUtils.openLink(getActivity(), newsItems.get(position).getUrl(), newsItems.get(position), newsItems.get(position).getRedirectUrl());
                } else {
                    HomepageUtils.openUrlInBrowser(getActivity(), newsItems.get(position).getUrl());
                }
                try {
                    LinkedHashMap<String, String> map = new LinkedHashMap<>();
                    map.put("pages", "News_Redirection");
                    VectorApp.getInstance().logAnalyticsEvent(getActivity(), map, "News_Redirection");
                } catch (Exception exception) {

                }
            }
        }
        try {
            addInterest(String.valueOf(newsItems.get(position).getRevId()), AnalyticsTracker.VIEW_TAG);
        } catch (Exception e) {
        }
    }

    @Override
    public void onNewsActionSelected(JSONObject jsonObject, int position) {
        if (jsonObject != null) {
            if (jsonObject.optInt(NewsActionDialog.ACTION_KEY, 0) == NewsActionDialog.ACTION_OPEN) {
                // For open: a guest is routed to login through onSavePostClicked. A signed-in user
                // unsaves the item when it has a non-blank post url and saves it otherwise.
                if (!(HomepageUtils.isUserProfileComplete())) {
                    onSavePostClicked(newsItems.get(position));
                } else {
                    if (newsItems.get(position).getPostUrl() != null && newsItems.get(position).getPostUrl().trim().length() > 0) {
                        DeepLinkRouter.getInstance().unsavePost(getActivity(), newsItems.get(position), null);
                    } else {
                        DeepLinkRouter.getInstance().saveNewsPost(getActivity(), newsItems.get(position), null);
                    }
                }
            } else if (jsonObject.optInt(NewsActionDialog.ACTION_KEY, 0) == NewsActionDialog.ACTION_FULL_COVERAGE) {
                NewsDetailFragment2 fragment = new NewsDetailFragment2();
                Bundle bundle = new Bundle();
                bundle.putSerializable(NewsDetailFragment2.NEWS_MODEL_KEY, newsItems.get(position));
                VectorApp.getInstance().openFragmentScreen(getActivity(), fragment, bundle, "fullcoverage", new JSONObject());
                // The same seen marking as in onNewsClicked, done after navigating. If the row
                // is off screen, the null view stops only the recolouring, and any later step in
                // this block is skipped along with it.
                try {
                    SocialNewsDataBase mDb = new SocialNewsDataBase();
                    mDb.setNewsrevid(String.valueOf(newsItems.get(position).getRevId()));
                    AnalyticsTracker.getInstance().saveNewsData(getActivity(), mDb);
                    newsItems.get(position).setSeen("1");
                    View view = layoutManager.findViewByPosition(position);
                    TextView textView = view.findViewById(R.id.news_item_title);
                    TextView subtext = view.findViewById(R.id.news_item_subtitle);
                    textView.setTextColor(ContextCompat.getColor(VectorApp.getInstance(), R.color.grey));
                    subtext.setTextColor(ContextCompat.getColor(VectorApp.getInstance(), R.color.grey));
                } catch (Exception e) {

                }
            } else if (jsonObject.optInt(NewsActionDialog.ACTION_KEY, 0) == NewsActionDialog.ACTION_LIKE) {
                // A like from the dialog always sends emotion 1, so repeating it on an item
                // already liked removes the like.
                onSocialLikeClicked(newsItems.get(position), 1L, position);
            } else if (jsonObject.optInt(NewsActionDialog.ACTION_KEY, 0) == NewsActionDialog.ACTION_COMMENT) {
                onCommentClicked(newsItems.get(position), position, false);
            } else if (jsonObject.optInt(NewsActionDialog.ACTION_KEY, 0) == NewsActionDialog.ACTION_SHARE) {
                // Share from this dialog copies "shareText redirectUrl" to the clipboard. By
                // string concatenation, a null part shows up as the text "null".
                String shareText = newsItems.get(position).getShareText() + " " + newsItems.get(position).getRedirectUrl();
                ClipboardHelper.copyToClipboard(VectorApp.getInstance(), shareText);
            } else if (jsonObject.optInt(NewsActionDialog.ACTION_KEY, 0) == NewsActionDialog.ACTION_FOLLOW) {
                if (!(HomepageUtils.isUserProfileComplete())) {
                    onFollowPostClicked(newsItems.get(position));
                } else {
                    // A follow state of "B" becomes "A" and a follow event is sent. Any other
                    // state, null included, becomes "B" and an unfollow event is sent. The
                    // NewsTopicChangedEvent posted first also reaches this fragment's own
                    // subscriber, which applies the same state to every item of that channel that
                    // has a chash.
                    if (newsItems.get(position).getFollowState() != null && newsItems.get(position).getFollowState().equals("B")) {
                        String channel_id = newsItems.get(position).getChannelId();
                        String chash = newsItems.get(position).getChash();
                        String state = newsItems.get(position).getFollowState();
                        newsItems.get(position).setFollowState("A");
                        try {
                            NewsTopicChangedEvent event = new NewsTopicChangedEvent(channel_id, "A");
                            EventBus.getDefault().post(event);
                        } catch (Exception e) {
                        }
                        // The event tag joins "newtypevideofollow", the channel id and the chash
                        // with "$".
                        AnalyticsTracker.getInstance().sendFollowEvent(null, newsItems.get(position).getChannelId(), "newtypevideofollow$" + channel_id + "$" + chash, -1, newsItems.get(position).getChannelId(), newsItems.get(position).getChash());
                    } else {
                        String channel_id = newsItems.get(position).getChannelId();
                        String chash = newsItems.get(position).getChash();
                        String state = newsItems.get(position).getFollowState();
                        newsItems.get(position).setFollowState("B");
                        try {
                            NewsTopicChangedEvent event = new NewsTopicChangedEvent(channel_id, "B");
                            EventBus.getDefault().post(event);
                        } catch (Exception e) {
                        }
                        AnalyticsTracker.getInstance().sendUnfollowEvent(null, newsItems.get(position).getChannelId(), "newtypevideofollow$" + channel_id + "$" + chash, -1, newsItems.get(position).getChannelId(), newsItems.get(position).getChash());
                    }
                }
            }
        }
    }

    /**
     * Appends one page from the "data" array. Each object is parsed with Gson and marked seen "1"
     * when the tracker's seenIds contains its revid, otherwise "0". A non-empty page clears
     * loading and endReached so that onScroll may ask for the next page. An empty page hides the
     * footer and leaves both flags as they were, which stops paging. Any exception is swallowed
     * and also leaves the flags unchanged.
     */
    public void parseNewsResponse(JSONObject jsonObject) {
        try {
            NewsItem2 newsModel;
            Gson parser = new Gson();
            JSONArray array = jsonObject.optJSONArray("data");
            if (array != null && array.length() > 0) {
                try {
                    // Stored for the "ctopic" parameter of the next request.
                    currentTopic = jsonObject.optString("ctopic", "");
                } catch (Exception e) {

                }
                int previousCount = newsItems.size();
                int count = 0;
                for (int index = 0; index < array.length(); index++) {
                    newsModel = parser.fromJson(array.optJSONObject(index).toString(), NewsItem2.class);
                    if (AnalyticsTracker.getInstance().seenIds != null) {
                        if (AnalyticsTracker.getInstance().seenIds.containsKey(String.valueOf(newsModel.getRevId()))) {
                            newsModel.setSeen("1");
                        } else {
                            newsModel.setSeen("0");
                        }
                    } else {
                        newsModel.setSeen("0");
                    }
                    count++;
                    newsItems.add(newsModel);
                }
                // The first page creates the adapter with a footer over newsItems. Later pages
                // only notify it about the items just appended.
                if (recyclerView.getAdapter() == null) {
                    adapter = new NewsFeedAdapter(getActivity(), newsItems, this, this, SocialNewsFeedFragment.this);
                    adapter.setFontSize("N", PrefUtil.getStringDefault(getActivity(), "user_font_size", "N"));
                    adapter.enableFooter(true);
                    recyclerView.setAdapter(adapter);
                } else {
                    // previousCount is the size before this page and count is the number added.
                    // With 20 items already present and 20 new ones, positions 20 to 39 are
                    // notified.
                    adapter.notifyItemRangeInserted(previousCount, count);
                }
                loading = false;
                endReached = false;
            } else {
                adapter.enableFooter(false);
                adapter.notifyItemChanged(adapter.getItemCount() - 1);
                adapter.notifyDataSetChanged();
            }
        } catch (Exception e) {

        }
    }

    @Override
    public void onSavePostClicked(NewsItem2 newsModel) {
        Intent intent = new Intent(getActivity(), LoginActivity.class);
        JSONObject obj = new JSONObject();
        try {
            obj.put("calledFrom", "fromsavepost");
            obj.put("id", String.valueOf(newsModel.getRevId()));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        intent.putExtra("VERIFICATIONOBJ", obj.toString());
        startActivityForResult(intent, 997);
        try {
            addInterest(String.valueOf(newsModel.getRevId()), AnalyticsTracker.SAVE_TAG);
        } catch (Exception e) {
        }
    }

    /**
     * Opens the comment activity for the item's revid as type "3", with the keyboard hidden and a
     * slide-up animation, then logs a comment interest. getActivity must be non-null here;
     * onCommentRequested catches the failure when it is not.
     */
    public void openCommentScreen(NewsItem2 newsModel) {
        Intent intent = new Intent(getActivity(), SocialCommentActivity.class);
        intent.putExtra("type", "3");
        intent.putExtra("showKeyboard", false);
        intent.putExtra("review_id", String.valueOf(newsModel.getRevId()));
        intent.putExtra("internal_review_id", String.valueOf(newsModel.getRevId()));
        intent.putExtra("no_element_present", true);
        startActivity(intent);
        getActivity().overridePendingTransition(R.anim.slide_up, R.anim.stay);
        try {
            addInterest(String.valueOf(newsModel.getRevId()), AnalyticsTracker.COMMENT_TAG);
        } catch (Exception e) {
        }
    }

    /**
     * Creates the adapter only once, over the shared newsItems list; later calls do nothing.
     * onCreateView uses it for preloaded items with the footer off, because those lists never
     * page.
     */
    public void setupAdapter(boolean enableFooter) {
        if (recyclerView.getAdapter() == null) {
            adapter = new NewsFeedAdapter(getActivity(), newsItems, this, this, SocialNewsFeedFragment.this);
            adapter.setFontSize("N", PrefUtil.getStringDefault(getActivity(), "user_font_size", "N"));
            adapter.enableFooter(enableFooter);
            recyclerView.setAdapter(adapter);
        }
    }

    @Override
    public void onShareClicked(String revId, String review, View v) {
        if (HomepageUtils.isUserProfileComplete()) {
            if (NetworkUtils.getInstance().isConnected(VectorApp.getInstance())) {
                showProgressDialog("Sharing Your Post");
                LinkedHashMap<String, String> params = new LinkedHashMap<>();
                params.put("text", "");
                params.put("revid", revId);
                params.put("type", review);
                ResultPageApi.getInstance().requestVolleyGetSafe(HomepageUtils.apiBaseUrl + "Sharepost.php?", params, this, "sharepostrequesttag", -1);
                try {
                    addInterest(revId, AnalyticsTracker.SHARE_TAG);
                } catch (Exception e) {
                }
            } else {
                HomepageUtils.showToastLowOffset(VectorApp.getInstance(), VectorApp.getInstance().getResources().getString(R.string.no_internet_connect));
            }
        }
    }

    /**
     * Builds the related-article query from the saved location, language, paging cursor, page
     * number and topic. city, area and topic are URL-encoded; the other values are sent as they
     * are. The reply comes back to onResponseSuccess under viewMoreRequestTag.
     */
    public void fetchRelatedArticles() {
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        params.put("udid", PrefUtil.getStringDefault(VectorApp.getInstance(), HomepageUtils.concatStrings("jd_user_udid", country), ""));
        params.put("isdcode", HomepageUtils.getCountryCodePrefix(VectorApp.getInstance(), country));
        params.put("ps", String.valueOf(pageSize));
        params.put("np", String.valueOf(pageNumber));
        params.put("city", Uri.encode(PrefUtil.getString2(VectorApp.getInstance(), "jd_running_city")));
        params.put("area", Uri.encode(PrefUtil.getString2(VectorApp.getInstance(), "jd_running_area")));
        params.put("latitude", String.valueOf(VectorApp.getInstance().getLatitude2()));
        params.put("longitude", String.valueOf(VectorApp.getInstance().getLongitude2()));
        params.put("lang", String.valueOf(PrefUtil.getStringDefault(VectorApp.getInstance(), "SOCIAL_NEW_LANGUGAE_CODE", "en")));
        params.put("before_age", beforeAge);
        params.put("after_age", afterAge);
        params.put("ctopic", currentTopic);
        params.put("topic", Uri.encode(topic));
        params.put("other", "1");
        ResultPageApi.getInstance().sendGetRequest(HomepageUtils.apiBaseUrl + "GetRelatedArticle.php?", params, this, viewMoreRequestTag, -1);
    }

    /**
     * Replaces the progressDialog field on each call and appends " ..." to the title. The dialog
     * cannot be cancelled by the user.
     */
    public void showProgressDialog(String title) {
        progressDialog = DialogUtils.createProgressDialog(getActivity(), title + " ...");
        progressDialog.setCancelable(false);
        progressDialog.show();
    }

    @Override
    public void onFollowPostClicked(NewsItem2 newsModel) {
        Intent intent = new Intent(getActivity(), LoginActivity.class);
        JSONObject obj = new JSONObject();
        try {
            obj.put("calledFrom", "fromfollowpost");
            obj.put("id", String.valueOf(newsModel.getRevId()));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        intent.putExtra("VERIFICATIONOBJ", obj.toString());
        startActivityForResult(intent, 997);
        try {
            addInterest(String.valueOf(newsModel.getRevId()), AnalyticsTracker.FOLLOW_TAG);
        } catch (Exception e) {
        }
    }

    @Override
    public void showNewsActions(NewsItem2 newsModel, int position) {
        NewsActionDialog dialog = new NewsActionDialog();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            dialog.setEnterTransition(new Slide(Gravity.LEFT));
            dialog.setExitTransition(new Slide(Gravity.RIGHT));
        }
        Bundle bundle = new Bundle();
        bundle.putInt(NewsActionDialog.POSITION_KEY, position);
        bundle.putSerializable("newsdata", newsModel);
        bundle.putBoolean("fromfullcoverage", true);
        dialog.setArguments(bundle);
        dialog.setActionListener(this);
        dialog.show(((AppCompatActivity) getActivity()).getSupportFragmentManager(), "NewsActiondialog");
    }

    @Override
    public void onSharePostClicked(NewsItem2 newsItem, int position) {
        ShareData2 data = new ShareData2();
        data.setRevId(String.valueOf(newsItem.getRevId()));
        data.setChash(newsItem.getChash());
        data.setLink(newsItem.getLink());
        data.setType(newsItem.getType());
        data.setTitle(newsItem.getTitle());
        data.setDescription(newsItem.getDescription());
        data.setImage(newsItem.getImageUrl());
        ShareManager.getInstance().shareContent(getActivity(), newsItem.getRedirectUrl(),
                newsItem.getShareText(), String.valueOf(newsItem.getRevId()), "news", this, newsItem.getPosition(), data);
        try {
            addInterest(String.valueOf(newsItem.getRevId()), AnalyticsTracker.SHARE_TAG);
        } catch (Exception e) {
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            EventBus.getDefault().register(this);
        } catch (Exception e) {
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Returning the cached root keeps the existing list, adapter and scroll listener, and
        // skips fetching and binding again.
        if (rootView != null) {
            return rootView;
        }
        rootView = inflater.inflate(R.layout.fragment_social_newsfeed, container, false);
        recyclerView = (Container) rootView.findViewById(R.id.recycler_view);
        headerView = (TextView) rootView.findViewById(R.id.header_text);
        loadingImage = (ImageView) rootView.findViewById(R.id.loading_image);
        loadingLayout = (RelativeLayout) rootView.findViewById(R.id.noti_frame);
        subtitleView = (TextView) rootView.findViewById(R.id.social_location_text);
        titleView = (TextView) rootView.findViewById(R.id.notificationCountTextView);
        loadingLayout.setVisibility(View.GONE);
        layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);
        // Defaults to "in". The value picks the per-country udid preference and ISD code prefix
        // used in requests.
        country = PrefUtil.getStringDefault(VectorApp.getInstance(), "jd_running_country", "in");
        rootView.findViewById(R.id.full_coverage_container).setVisibility(View.GONE);
        // Arguments are required here. A preloaded array takes priority over the topic path. A
        // malformed array keeps the items parsed before the error, and the adapter is still set
        // up.
        if (getArguments().get(NEWS_MODEL_EXTRA) != null) {
            try {
                JSONArray array = new JSONArray(getArguments().getString(NEWS_MODEL_EXTRA));
                for (int index = 0; index < array.length(); index++) {
                    NewsItem2 mNewsModel = VectorApp.getInstance().formParams.fromJson(array.optJSONObject(index).toString(), NewsItem2.class);
                    newsItems.add(mNewsModel);
                }
            } catch (Exception jsonexp) {

            }
            setupAdapter(false);
        } else if (getArguments().getString(CHASH_EXTRA, "").trim().length() > 0) {
            topic = getArguments().getString(CHASH_EXTRA, "");
            fetchRelatedArticles();
            attachScrollListener();
        }
        headerView.setVisibility(View.GONE);
        loadingImage.setVisibility(View.GONE);
        if (getArguments().getString(HEADER_TEXT_EXTRA, "").trim().length() > 0) {
            headerView.setText(getArguments().getString(HEADER_TEXT_EXTRA));
        }
        // The header text is also shown in subtitleView. headerView receives it above but has
        // already been hidden.
        if (getArguments() != null) {
            if (getArguments().containsKey(HEADER_TEXT_EXTRA)) {
                if (getArguments().getString(HEADER_TEXT_EXTRA) != null) {
                    if ((!getArguments().getString(HEADER_TEXT_EXTRA).trim().isEmpty())) {
                        subtitleView.setText(getArguments().getString(HEADER_TEXT_EXTRA));
                    }
                }
            }
        }

        // Search refreshes the host activity; the notification frame opens the notification
        // screen.
        rootView.findViewById(R.id.social_search_icon).setOnClickListener(v -> openSearch(v));
        rootView.findViewById(R.id.noti_frame).setOnClickListener(v -> openNotifications(v));
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            EventBus.getDefault().unregister(this);
        } catch (Exception exception) {

        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        try {
            VectorApp.getInstance().setActivityTab(getActivity(), TabSearchFragment.maxVisibleTabs);
        } catch (Exception exception) {
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN,
            sticky = true)
    public void onEvent(NewsTopicChangedEvent newsTopicChangedEvent) {
        try {
            applyFollowUpdate(newsTopicChangedEvent.getItemId(), newsTopicChangedEvent.getFollowState());
        } catch (Exception exception) {
        }
    }


    @Override
    public void onPause() {
        super.onPause();
        try {
            HomepageUtils.stopTextToSpeech(VectorApp.getInstance());
            SocialRefreshEvent2 refreshEvent = new SocialRefreshEvent2(3);
            onEvent(refreshEvent);
        } catch (Exception ex) {
        }
    }

    @Override
    public void onResponseSuccess(JSONObject jsonObject, String tag, int position) throws JSONException {
        if (tag.equals(viewMoreRequestTag)) {
            parseNewsResponse(jsonObject);
        } else if (tag.equals("sharepostrequesttag")) {
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
        }
    }

    /** A social call failed: handled as the other request failures. */
    @Override
    public void onSocialAction(String action, int position, String docId) {
        onResponseFailure(action);
    }

    /** A social call answered: handled as the other request answers. */
    @Override
    public void onSocialResult(JSONObject response, String action, int position, String docId) {
        try {
            onResponseSuccess(response, action, position);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onResponseFailure(String msg) {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        try {
            HomepageUtils.setupNotificationBadge(titleView, loadingLayout, getActivity());
            VectorApp.getInstance().setActivityTab(getActivity(), TabSearchFragment.locationRequestCode);
        } catch (Exception exception) {

        }
    }

    // Loads the next page when the list is scrolled to its end, using the age of the last paged item as cursor
    public void onScroll(RecyclerView recyclerView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (recyclerView.getAdapter() != null) {
            // Fires once the last visible row reaches the end of the list; for example, first
            // visible 15 plus 6 visible is 21, which is at least 21 items. Both flags must be
            // false and the list must not be empty.
            if ((firstVisibleItem + visibleItemCount >= totalItemCount) && !loading && !endReached && newsItems.size() > 0) {
                if (NetworkUtils.getInstance().isConnected(VectorApp.getInstance())) {
                    // Setting both flags before sending blocks further triggers until
                    // parseNewsResponse clears them.
                    loading = true;
                    endReached = true;
                    afterAge = "";
                    beforeAge = "";
                    // Walks back from the last item down to index 1, never index 0, and takes the
                    // age of the first item with no page cursor as before_age. Example: with 40
                    // items where item 39 has a cursor and item 38 has none, the age of item 38 is
                    // sent.
                    for (int index = newsItems.size() - 1; index >= 1; index--) {
                        if (newsItems.get(index).getRelatedItems() == null) {
                            beforeAge = String.valueOf(newsItems.get(index).getAge());
                            break;
                        }
                    }
                    // When no cursor age was found, no request is sent and the flags are cleared
                    // again, so a later scroll can retry. When offline, nothing changes and a
                    // later scroll retries as well.
                    if (beforeAge != null) {
                        if (beforeAge.trim().length() > 0) {
                            pageNumber = pageNumber + 1;

                            fetchRelatedArticles();
                            return;
                        }
                    }
                    loading = false;
                    endReached = false;
                }
            }
        }
    }

    @Override
    public void onViewStateRestored(@Nullable Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
        try {
            VectorApp.getInstance().setActivityTab(getActivity(), TabSearchFragment.locationRequestCode);
        } catch (Exception exception) {
        }
    }

    @Override
    public void onReactionPopupRequested(NewsItem2 model, Point location, int position) {
        showReactionPopup(model, location, position);
    }

    @Override
    public void onCommentClicked(NewsItem2 newsModel, int position, boolean removeLastTag) {
        if (newsModel.getCommentCount() == 0) {
            if (!(HomepageUtils.isUserProfileComplete())) {
                Intent intent = new Intent(getActivity(), LoginActivity.class);
                JSONObject obj = new JSONObject();
                try {
                    obj.put("calledFrom", "fromSocialComment");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                intent.putExtra("VERIFICATIONOBJ", obj.toString());
                startActivityForResult(intent, 997);
            } else {
                Bundle mBundle = new Bundle();
                mBundle.putString("id", String.valueOf(newsModel.getRevId()));
                otpDialog = new NewsReviewDialog();
                otpDialog.setCallbacks(this, newsModel);
                otpDialog.setArguments(mBundle);
                otpDialog.setStyle(DialogFragment.STYLE_NORMAL, R.style.full_screen_dialog);
                otpDialog.setCancelable(true);
                otpDialog.show(getActivity().getSupportFragmentManager(), "otp_verification_dialog");
                try {
                    addInterest(String.valueOf(newsModel.getRevId()), AnalyticsTracker.COMMENT_TAG);
                } catch (Exception e) {
                }
            }
        }
    }

    @Override
    public void onCommentRequested(NewsItem2 newsModel) {
        try {
            openCommentScreen(newsModel);
        } catch (Exception e) {
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN,
            sticky = true)
    public void onEvent(SocialRefreshEvent2 socialRefreshEvent) {
        try {
            if (socialRefreshEvent != null) {
                if (socialRefreshEvent.getEventType() == 3) {
                    if (-1 != pendingPlayPosition) {
                        RecyclerView.ViewHolder holder = recyclerView.findViewHolderForAdapterPosition(pendingPlayPosition);
                        if (holder instanceof NewsFeedAdapter.PlayerItemHolder) {
                            ((NewsFeedAdapter.PlayerItemHolder) holder).setPlayState("PLAY");
                            adapter.notifyItemChanged(pendingPlayPosition);
                        }
                        pendingPlayPosition = -1;
                    }
                }
            }
        } catch (Exception e) {
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN,
            sticky = true)
    public void onEvent(FontSizeChangedEvent fontSizeChangedEvent) {
        if (fontSizeChangedEvent != null) {
            try {
                if (adapter != null) {
                    adapter.setFontSize("N", PrefUtil.getStringDefault(getActivity(), "user_font_size", "N"));
                    adapter.notifyDataSetChanged();
                }
            } catch (Exception e) {
            }
        }
    }

    @Override
    public GeneralTabModel getTabDelegate() {
        return null;
    }

    @Override
    public void onItemMoved(NewsItem2 model, int oldPos, int newPos) {

    }

    @Override
    public void onItemViewBound(FeedItem model, View view) {

    }

    @Override
    public void onItemChildAction(JSONObject messageObj, int position, int adapterPosition) {

    }

    @Override
    public void onItemFooterAction(JSONObject messageObj, int position, NewsItem2 model) {

    }

    @Override
    public void onItemSwiped(int position) {

    }

    @Override
    public ArrayList<ShareHelper> getEmptyItems() {
        return null;
    }

}
