/*
 * Shows a movie's top stories as a paged RecyclerView list and handles the reactions, saves,
 * follows, shares, comments and taps on each story. onCreateView builds the list and asks for page
 * 1. Each server reply is appended to the shared newsItems list by handleTopStoriesResponse, which
 * creates the adapter once and afterwards only notifies it. Scroll events go through onScroll,
 * which asks for the next page when the end of the list is reached and the isLoading and
 * isScrollBlocked flags are clear. Actions that need a completed profile start LoginActivity with
 * request code 997 and a VERIFICATIONOBJ JSON payload, and onActivityResult uses that payload to
 * replay a save or follow after login. Interest analytics are sent at most once per article,
 * tracked in interestCounts and advanced by onResponseSuccess.
 */
package com.velrevan.search.movieresultpage.showtimes;

import android.content.Context;
import android.content.Intent;
import android.graphics.Point;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.transition.Slide;

import com.velrevan.search.DeepLinkRouter;
import com.velrevan.search.VectorApp;
import com.velrevan.search.activity.LoginActivity;
import com.velrevan.search.homepage.AnalyticsTracker;
import com.velrevan.search.homepage.HomepageUtils;
import com.velrevan.search.justdialconatctdatabse.SocialNewsDataBase;
import com.velrevan.search.model.FeedItem;
import com.velrevan.search.resultpage.ResponseListener;
import com.velrevan.search.resultpage.ResultPageApi;
import com.velrevan.search.social.SocialActionListener;
import com.velrevan.search.social.SocialCommentActivity;
import com.velrevan.search.social.ShareData2;
import com.velrevan.search.social.ShareManager;
import com.velrevan.search.social.events.NewsTopicChangedEvent;
import com.velrevan.search.social.share.ShareHelper;
import com.velrevan.search.social.news.NewsActionDialog;
import com.velrevan.search.social.news.NewsDetailFragment2;
import com.velrevan.search.social.news.NewsImageViewHolder;
import com.velrevan.search.social.news.NewsItem2;
import com.velrevan.search.social.news.NewsItemListener;
import com.velrevan.search.social.news.BannerListener;
import com.velrevan.search.social.news.NewsListener;
import com.velrevan.search.social.news.OtpDialogFragment;
import com.velrevan.search.social.news.VideoViewHolder;
import com.velrevan.search.social.socialreaction.SocialReaction;
import com.velrevan.search.tabsearch.TabItem;
import com.velrevan.search.tabsearch.feed.SocialFeedFragment;
import com.velrevan.search.util.ClipboardHelper;
import com.velrevan.search.util.NetworkUtils;
import com.velrevan.search.webview.PrefUtil;

import in.juspay.hypersdk.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;

import com.google.gson.Gson;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The fragment is its own listener for network replies, adapter callbacks and the action dialog,
 * so almost every user action comes back to a method here. Row and holder lookups use the
 * newsItems index plus one, while onNewsClicked and onNewsActionChosen index newsItems directly
 * with the position they receive.
 */
public class MovieTopStoriesFragment extends Fragment implements ResponseListener, NewsListener, NewsItemListener, BannerListener, SocialActionListener {

    private View rootView;
    private RecyclerView recyclerView;
    private LinearLayoutManager layoutManager;
    private MovieTopStoriesAdapter newsAdapter;
    /**
     * Refreshed on every scroll event from the layout manager and then handed to onScroll, which
     * decides whether to load more.
     */
    private int firstVisibleItem, visibleItemCount, totalItemCount;
    /**
     * Both flags start true, so scrolling cannot request a page before the first reply arrives.
     * handleTopStoriesResponse clears them, and onScroll sets them again before each page request,
     * which blocks duplicate requests while one is in flight.
     */
    private boolean isLoading = true;
    private boolean isScrollBlocked = true;
    /**
     * One-based page index sent as "page". loadNextPage increments it before each request, so the
     * second request asks for page 2.
     */
    private int pageNumber = 1;
    /**
     * Sent as "limit". loadNextPage also compares the total against a literal 10 rather than
     * against this field.
     */
    private int pageSize = 10;
    /**
     * Taken from results.count in every reply, so it always holds the most recent server total.
     */
    private int totalResults = 0;
    /**
     * Seeded from the total on the first reply and recomputed in loadNextPage as the total minus
     * the number of items already held.
     */
    private int remainingResults = 0;
    private RelativeLayout loadingLayout;
    private String countryCode;
    /**
     * Lets handleTopStoriesResponse seed remainingResults only on the first reply.
     */
    private boolean hasLoadedOnce = false;
    /**
     * This same list object is handed to the adapter. Replies append to it in place, so a
     * notifyDataSetChanged call is enough to show new pages, and clearing or replacing the list
     * would detach it from the adapter.
     */
    private ArrayList<NewsItem2> newsItems = new ArrayList<>();
    OtpDialogFragment otpDialog;
    PopupWindow reactionPopup;

    /**
     * Each entry is "name$code". When the popup child at index i is tapped, the part after the '$'
     * is parsed to a Long and used as the reaction type, so the order must match the order of
     * children in the reactions layout. For example, index 1 gives "love$2", which becomes 2L.
     */
    String[] reactionNames = { "like$1", "love$2", "haha$3", "wow$4", "sad$5", "angry$6"};
    /**
     * onNewsClicked compares each item's article type against this value, ignoring case.
     */
    public static String articleTypeCode = "1";

    /**
     * Used to build the request tag "addinterestlist$<id>". onResponseSuccess matches the prefix
     * and splits on '$' to get the article id back.
     */
    private String addInterestPrefix = "addinterestlist";
    /**
     * Maps an article id to one of the three states below. Once an id is pending or done,
     * recordInterest sends nothing more for it.
     */
    private HashMap<String, Integer> interestCounts = new HashMap<>();

    /**
     * State values stored in interestCounts. recordInterest sends a request only for an unseen or
     * idle id and marks it pending, and a successful reply marks it done.
     */
    public int interestIdle = 0;
    public int interestPending = 1;
    public int interestDone = 2;

    /**
     * Runs only when the network is available. For example, with a total of 25 and 20 items held,
     * 5 remain and 25 > 10, so the page goes from 2 to 3 and a request is sent. With 10 or fewer
     * in total, or nothing remaining, the footer is hidden and no request is made.
     */
    private void loadNextPage() {
        if(NetworkUtils.getInstance().isNetworkAvailable(getActivity())) {
            remainingResults = totalResults - newsItems.size();
            if (remainingResults > 0 && totalResults > 10) {
                pageNumber = pageNumber + 1;
                requestTopStories();
            } else {
                if(newsAdapter != null) {
                    newsAdapter.enableFooter(false);
                    newsAdapter.notifyDataSetChanged();
                }
            }
        }
    }

    /**
     * The fragment must be created with an arguments Bundle, because N_CATID is read from it on
     * every request. The tag "movietopstoriesrequest" is what routes the reply to
     * handleTopStoriesResponse through onResponseSuccess.
     */
    private void requestTopStories() {
        LinkedHashMap<String,String> params = new LinkedHashMap<>();
        params.put("nid", getArguments().getString("N_CATID"));
        params.put("page", String.valueOf(pageNumber));
        params.put("limit", String.valueOf(pageSize));
        params.put("type", "top-stories");
        ResultPageApi.getInstance().fetchUrlWithParams("https://api.example/01march2019/movie_media.php?", params, MovieTopStoriesFragment.this, "movietopstoriesrequest", -1);
    }

    /**
     * Sends at most one addInterest call per id. The reply tag carries the id after a '$', for
     * example "addinterestlist$42", so that onResponseSuccess can mark "42" as done.
     */
    private void recordInterest(String id, String source) {
        if(interestCounts.containsKey(id)) {
            if(interestCounts.get(id) == interestIdle) {
                interestCounts.put(id, interestPending);
                AnalyticsTracker.getInstance(getActivity()).addInterest(String.valueOf(id), this, addInterestPrefix + "$" + id, source);
            }
        } else {
            interestCounts.put(id, interestPending);
            AnalyticsTracker.getInstance(getActivity()).addInterest(String.valueOf(id), this, addInterestPrefix + "$" + id, source);
        }
    }

    /**
     * Adds or subtracts one on the per-emotion counter that matches emoType. A type that matches
     * none of the six reactions leaves every counter unchanged. The caller adjusts the overall
     * reaction count separately.
     */
    private void adjustReactionCount(NewsItem2 newsItem, long emoType, boolean isIncrement) {
        if(emoType == SocialReaction.LIKE) {
            if(isIncrement) {
                newsItem.getReactionCounts().setLikeCount(newsItem.getReactionCounts().getLikeCount() + 1);
            } else {
                newsItem.getReactionCounts().setLikeCount(newsItem.getReactionCounts().getLikeCount() - 1);
            }
        } else if(emoType == SocialReaction.LOVE) {
            if(isIncrement) {
                newsItem.getReactionCounts().setLoveCount(newsItem.getReactionCounts().getLoveCount() + 1);
            } else {
                newsItem.getReactionCounts().setLoveCount(newsItem.getReactionCounts().getLoveCount() - 1);
            }
        } else if(emoType == SocialReaction.HAHA) {
            if(isIncrement) {
                newsItem.getReactionCounts().setHahaCount(newsItem.getReactionCounts().getHahaCount() + 1);
            } else {
                newsItem.getReactionCounts().setHahaCount(newsItem.getReactionCounts().getHahaCount() - 1);
            }
        } else if(emoType == SocialReaction.WOW) {
            if(isIncrement) {
                newsItem.getReactionCounts().setWowCount(newsItem.getReactionCounts().getWowCount() + 1);
            } else {
                newsItem.getReactionCounts().setWowCount(newsItem.getReactionCounts().getWowCount() - 1);
            }
        } else if(emoType == SocialReaction.SAD) {
            if(isIncrement) {
                newsItem.getReactionCounts().setSadCount(newsItem.getReactionCounts().getSadCount() + 1);
            } else {
                newsItem.getReactionCounts().setSadCount(newsItem.getReactionCounts().getSadCount() - 1);
            }
        } else if(emoType == SocialReaction.ANGRY) {
            if(isIncrement) {
                newsItem.getReactionCounts().setAngryCount(newsItem.getReactionCounts().getAngryCount() + 1);
            } else {
                newsItem.getReactionCounts().setAngryCount(newsItem.getReactionCounts().getAngryCount() - 1);
            }
        }
    }

    /**
     * The popup is built anew on each call and stored in reactionPopup, so that a tap on any
     * reaction can dismiss it before toggleLike runs.
     */
    private void showReactionPopup(final NewsItem2 item, Point position, final int itemPosition) {
        LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View popupView = inflater.inflate(R.layout.view_reactions, null, false);
        LinearLayout reactionLayout = popupView.findViewById(R.id.reaction_layout);
        HomepageUtils.styleBackground(reactionLayout, R.color.white, R.color.white_cut, 1);

        for(int i=0; i < reactionLayout.getChildCount(); i++) {
            final int position1 = i;
            View child =  reactionLayout.getChildAt(i);
            // Every child of reaction_layout is cast to AppCompatImageView, so the layout must
            // contain only image views, in the same order as reactionNames.
            AppCompatImageView imageView = (AppCompatImageView) child;
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(reactionPopup != null && reactionPopup.isShowing()) {
                        reactionPopup.dismiss();
                    }
                    toggleLike(item, Long.parseLong((reactionNames[position1]).split("\\$")[1]), position1);
                }
            });
        }

        reactionPopup = new PopupWindow(getActivity());

        reactionPopup.setContentView(popupView);
        // A background together with outside-touchable and focusable lets a tap outside the popup,
        // or Back, dismiss it.
        reactionPopup.setBackgroundDrawable(new BitmapDrawable());
        reactionPopup.setOutsideTouchable(true);
        reactionPopup.setFocusable(true);

        // Places the popup 50dp above the touch point and 60 raw pixels to its left. On a density
        // of 3.0 that is 150px up, so a touch at (300, 900) puts the popup at (240, 750).
        float scale = getResources().getDisplayMetrics().density;
        int y = (int) (50 * scale);
        reactionPopup.showAtLocation(popupView, Gravity.TOP, position.x - 60, position.y - y);
    }

    /**
     * Parses results.count and results.data. Each data element is mapped to a NewsItem2, and an
     * element that fails to map is skipped without notice. A null response or missing results only
     * hides the spinner.
     */
    private void handleTopStoriesResponse(JSONObject response) {
        if(response != null) {
            JSONObject results = response.optJSONObject("results");

            if(results != null) {
                totalResults = results.optInt("count", 0);
                Gson mapper = new Gson();
                JSONArray data = results.optJSONArray("data");

                boolean isEmpty = false;

                if(data != null && data.length() > 0) {
                    for(int i=0; i < data.length(); i++) {
                        try {
                            NewsItem2 item = mapper.fromJson(data.optJSONObject(i).toString(), NewsItem2.class);
                            newsItems.add(item);
                        } catch (Exception e) {
                        }
                    }
                } else {
                    // With no data, a blank NewsItem2 is appended so the list has one entry, and
                    // isEmpty tells the adapter so and keeps the footer off.
                    isEmpty = true;
                    newsItems.add(new NewsItem2());
                }

                if(hasLoadedOnce == false) {
                    remainingResults = totalResults;
                }
                hasLoadedOnce = true;


                // Clearing both flags re-enables paging from scroll events. In the two branches
                // below that only hide the spinner, the flags stay true, so scrolling sends no
                // further requests.
                isLoading = false;
                isScrollBlocked = false;


                // The first reply creates the adapter around the shared newsItems list, with this
                // fragment as all three listeners. Later replies have already appended to that
                // list, so they only turn the footer on and notify.
                if(recyclerView.getAdapter() == null) {
                    if(newsItems.size() > 0) {
                        newsAdapter = new MovieTopStoriesAdapter(newsItems, getActivity(), this, this, this, isEmpty);
                        if(isEmpty) {
                            newsAdapter.enableFooter(false);
                        } else {
                            newsAdapter.enableFooter(true);
                        }
                        recyclerView.setAdapter(newsAdapter);
                        recyclerView.setVisibility(View.VISIBLE);
                        loadingLayout.setVisibility(View.GONE);
                    } else {
                        loadingLayout.setVisibility(View.GONE);
                    }
                } else {
                    newsAdapter.enableFooter(true);
                    newsAdapter.notifyDataSetChanged();
                }
            } else {
                loadingLayout.setVisibility(View.GONE);
            }
        } else {
            loadingLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Each scroll event reads counts from the layout manager and passes them to onScroll. The
     * layout manager must be assigned before this listener is added.
     */
    private void addScrollListener() {
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                visibleItemCount = recyclerView.getChildCount();
                totalItemCount = layoutManager.getItemCount();
                firstVisibleItem = layoutManager.findFirstVisibleItemPosition();
                layoutManager.findLastVisibleItemPosition();
                onScroll(recyclerView, firstVisibleItem, visibleItemCount, totalItemCount);
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }
        });
    }

    /**
     * Without a completed profile, this starts login with the reaction type in the payload under
     * calledFrom fromSocialLike. Otherwise it updates the counts locally, refreshes the list, then
     * sends the like request tagged "likeunlike" and records interest.
     */
    @Override
    public void toggleLike(NewsItem2 item, Long emotype, int position) {
        if (!HomepageUtils.isUserProfileComplete()) {
            Intent loginIntent = new Intent(getActivity(), LoginActivity.class);
            JSONObject data = new JSONObject();
            try {
                data.put("calledFrom", "fromSocialLike");
                data.put("emoType", emotype);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            loginIntent.putExtra("VERIFICATIONOBJ", data.toString());
            startActivityForResult(loginIntent, 997);
        } else {

            // A reaction type of 0 is treated as 1, the code of the like$1 entry in reactionNames.
            if(emotype == 0) {
                emotype = 1L;
            }
            LinkedHashMap<String, String> params = new LinkedHashMap<>();
            params.put("udid", PrefUtil.getStringDefault(VectorApp.getInstance(), HomepageUtils.concatStrings("jd_user_udid", countryCode), ""));
            params.put("isdcode", HomepageUtils.getCountryCodePrefix(getActivity(), countryCode));
            params.put("revid", String.valueOf(item.getRevId()));
            params.put("rtyp", "LIKED");
            params.put("type", "news");
            params.put("notification", "1");
            // There are three cases. The same reaction again sends unlike=1, subtracts it and
            // lowers the total by one. A different reaction moves the count: if the user had 2 and
            // taps 3, loveCount drops by one, hahaCount rises by one, emo=3 is sent and the total
            // is unchanged. With no earlier reaction, the new one is added and the total rises by
            // one.
            if(item.getUserReaction() != 0) {
                if(item.getUserReaction() == emotype) {
                    params.put("unlike", "1");
                    adjustReactionCount(item, emotype, false);
                    item.setUserReaction(0L);
                    item.setReactionCount(item.getReactionCount() - 1);
                } else {
                    params.put("emo", String.valueOf(emotype));
                    adjustReactionCount(item, item.getUserReaction(), false);
                    item.setUserReaction(emotype);
                    item.setReactionCount(item.getReactionCount());
                    adjustReactionCount(item, emotype, true);
                }
            } else {
                params.put("emo", String.valueOf(emotype));
                item.setUserReaction(emotype);
                item.setReactionCount(item.getReactionCount() + 1);
                adjustReactionCount(item, emotype, true);
            }

            if (newsAdapter != null) {
                newsAdapter.notifyDataSetChanged();
            }

            ResultPageApi.getInstance().requestUrlWithParams(HomepageUtils.buildHomeApiService(), params, this, "likeunlike", 0);
            try {
                recordInterest(String.valueOf(item.getRevId()), AnalyticsTracker.SOURCE_LIKE);
            }catch (Exception e) {
            }
        }
    }

    /**
     * Finds the first item whose revId as a string equals revid, then toggles its saved state: a
     * non-blank savedId means unsave, otherwise save. The row view is looked up at index + 1, and
     * any exception, such as one from a row that is not laid out, ends the call silently.
     */
    public void refreshSavedState(String revid) {
        try {
            int foundIndex = -1;
            for (int i = 0; i < newsItems.size(); i++) {
                if (String.valueOf(newsItems.get(i).getRevId()).equals(revid)) {
                    foundIndex = i;
                    break;
                }
            }

            if (foundIndex >= 0) {
                View view = layoutManager.findViewByPosition(foundIndex + 1);
                AppCompatImageView moreOptionsImg = view.findViewById(R.id.more_options_img);
                if (moreOptionsImg != null) {
                    if(newsItems.get(foundIndex).getSavedId() != null && newsItems.get(foundIndex).getSavedId().trim().length() > 0) {
                        DeepLinkRouter.getInstance().unsavePost(getActivity(), newsItems.get(foundIndex), moreOptionsImg);
                    } else {
                        DeepLinkRouter.getInstance().saveNewsPost(getActivity(), newsItems.get(foundIndex), moreOptionsImg);
                    }

                }
            }
        } catch (Exception e) {
        }
    }

    /**
     * Looks up the item by revid the same way, then flips its follow status: "B" becomes "A" with
     * a followTopic call, and anything else, including null, becomes "B" with an unfollowTopic
     * call. A visible VideoViewHolder is rebound so it shows the new status.
     */
    public void toggleFollow(String revid) {
        try {
            int foundIndex = -1;
            for (int i = 0; i < newsItems.size(); i++) {
                if (String.valueOf(newsItems.get(i).getRevId()).equals(revid)) {
                    foundIndex = i;
                    break;
                }
            }

            if (foundIndex >= 0) {
                if(newsItems.get(foundIndex).getFollowStatus() != null && newsItems.get(foundIndex).getFollowStatus().equals("B")) {
                    String nid = newsItems.get(foundIndex).getTopicId();
                    String nname = newsItems.get(foundIndex).getTopicName();
                    String status = newsItems.get(foundIndex).getFollowStatus();

                    newsItems.get(foundIndex).setFollowStatus("A");

                    final RecyclerView.ViewHolder holder = recyclerView.findViewHolderForLayoutPosition(foundIndex + 1);
                    if(holder instanceof VideoViewHolder) {
                        ((VideoViewHolder) holder).bind(newsItems.get(foundIndex), getActivity(), this);
                    }

                    try {
                        // A NewsTopicChangedEvent carrying the new status is passed on inside its
                        // own try, so a failure here does not stop the analytics call below.
                        EventBus.getDefault().post(new NewsTopicChangedEvent(nid, "A"));
                    } catch (Exception e) {
                    }

                    // The analytics tag has the form "newtypevideofollow$<topicId>$<topicName>".
                    AnalyticsTracker.getInstance().followTopic(null, newsItems.get(foundIndex).getTopicId(), "newtypevideofollow$" +  nid + "$" + nname, -1, newsItems.get(foundIndex).getTopicId(), newsItems.get(foundIndex).getTopicName());
                } else {
                    String nid = newsItems.get(foundIndex).getTopicId();
                    String nname = newsItems.get(foundIndex).getTopicName();
                    String status = newsItems.get(foundIndex).getFollowStatus();

                    newsItems.get(foundIndex).setFollowStatus("B");

                    final RecyclerView.ViewHolder holder = recyclerView.findViewHolderForLayoutPosition(foundIndex + 1);
                    if(holder instanceof VideoViewHolder) {
                        ((VideoViewHolder) holder).bind(newsItems.get(foundIndex), getActivity(), this);
                    }

                    try {
                        EventBus.getDefault().post(new NewsTopicChangedEvent(nid, "B"));
                    } catch (Exception e) {
                    }

                    AnalyticsTracker.getInstance().unfollowTopic(null, newsItems.get(foundIndex).getTopicId(), "newtypevideofollow$" + nid + "$" + nname, -1, newsItems.get(foundIndex).getTopicId(), newsItems.get(foundIndex).getTopicName());
                }
            }
        } catch (Exception e) {
        }
    }

    @Override
    public void shareNewsItem(String revid, String ncatid, View view) {
    }

    @Override
    public void onNewsPositionUpdate(NewsItem2 item, int oldPosition, int newPosition) {
    }

    /**
     * Marks the story as read through AnalyticsTracker and sets its read status to "1" locally. It
     * then opens video content in NewsDetailFragment2. Any other story opens through openLink when
     * it has a non-blank share URL, and otherwise in the browser.
     */
    @Override
    public void onNewsClicked(int position, View view) {

        SocialNewsDataBase socialNewsDataBase = new SocialNewsDataBase();
        socialNewsDataBase.setNewsrevid(String.valueOf(newsItems.get(position).getRevId()));
        AnalyticsTracker.getInstance().markNewsRead(getActivity(), socialNewsDataBase);

        newsItems.get(position).setReadStatus("1");
        newsAdapter.notifyItemChanged(position + 1);
        // Makes a second notifyItemChanged call at the same position, this time with the item
        // count as the payload.
        newsAdapter.notifyItemChanged(position + 1, newsAdapter.getItemCount());

        if (newsItems.get(position).getContentType() != null && newsItems.get(position).getContentType().equalsIgnoreCase("video")) {
            NewsDetailFragment2 newsDetailFragment2 = new NewsDetailFragment2();
            Bundle newsBundle = new Bundle();
            newsBundle.putSerializable(NewsDetailFragment2.NEWS_MODEL_KEY, newsItems.get(position));
            VectorApp.getInstance().openFragmentScreen(getActivity(), newsDetailFragment2, newsBundle, "fullcoverage", new JSONObject());
        } else if (newsItems.get(position).getArticleType().
                equalsIgnoreCase(articleTypeCode)) {
            if (newsItems.get(position).getShareUrl() != null && newsItems.get(position).getShareUrl().trim().length() > 0) {
                HomepageUtils.openLink(getActivity(), newsItems.get(position).getUrl(), newsItems.get(position), newsItems.get(position).getShareUrl());
            } else {
                HomepageUtils.openUrlInBrowser(getActivity(), newsItems.get(position).getUrl());
            }
        } else if (newsItems.get(position).getShareUrl() != null && newsItems.get(position).getShareUrl().trim().length() > 0) {
            HomepageUtils.openLink(getActivity(), newsItems.get(position).getUrl(), newsItems.get(position), newsItems.get(position).getShareUrl());
        } else {
            HomepageUtils.openUrlInBrowser(getActivity(), newsItems.get(position).getUrl());
        }
    }

    @Override
    public void onFeedAction(JSONObject items, int position, NewsItem2 newsItem) {
    }

    /**
     * Dispatches on KEY_ACTION, which reads as 0 when absent, and uses position as an index into
     * newsItems. Save and follow need a completed profile and otherwise start login. Like always
     * sends reaction type 1L.
     */
    @Override
    public void onNewsActionChosen(JSONObject args, int position) {
        if (args != null) {

            if (args.optInt(NewsActionDialog.KEY_ACTION, 0) == NewsActionDialog.ACTION_SAVE) {
                if(!HomepageUtils.isUserProfileComplete()) {
                    requireLoginToSave(newsItems.get(position));
                } else {
                    // A non-blank savedId means the story is already saved, so this branch unsaves
                    // it. The holder is looked up at position + 1, and only a NewsImageViewHolder
                    // supplies its moreOptionsImg. If no holder is bound for that row, nothing is
                    // saved or unsaved.
                    if(newsItems.get(position).getSavedId() != null && newsItems.get(position).getSavedId().trim().length() > 0) {
                        final RecyclerView.ViewHolder holder = recyclerView.findViewHolderForLayoutPosition(position + 1);
                        if(holder != null) {
                            if(holder instanceof NewsImageViewHolder) {
                                DeepLinkRouter.getInstance().unsavePost(getActivity(), newsItems.get(position), ((NewsImageViewHolder) holder).moreOptionsImg);
                            } else {
                                DeepLinkRouter.getInstance().unsavePost(getActivity(), newsItems.get(position), null);
                            }
                        }
                    } else {
                        final RecyclerView.ViewHolder holder = recyclerView.findViewHolderForLayoutPosition(position + 1);
                        if(holder != null) {
                            if(holder instanceof NewsImageViewHolder) {
                                DeepLinkRouter.getInstance().saveNewsPost(getActivity(), newsItems.get(position), ((NewsImageViewHolder) holder).moreOptionsImg);
                            } else {
                                DeepLinkRouter.getInstance().saveNewsPost(getActivity(), newsItems.get(position), null);
                            }
                        }
                    }
                }
            } else if (args.optInt(NewsActionDialog.KEY_ACTION, 0) == NewsActionDialog.ACTION_FULL_COVERAGE) {

                NewsDetailFragment2 newsDetailFragment2 = new NewsDetailFragment2();
                Bundle newsBundle = new Bundle();
                newsBundle.putSerializable(NewsDetailFragment2.NEWS_MODEL_KEY, newsItems.get(position));
                VectorApp.getInstance().openFragmentScreen(getActivity(), newsDetailFragment2, newsBundle, "fullcoverage", new JSONObject());

            } else if (args.optInt(NewsActionDialog.KEY_ACTION, 0) == NewsActionDialog.ACTION_LIKE) {

                toggleLike(newsItems.get(position), 1L, position);
            } else if (args.optInt(NewsActionDialog.KEY_ACTION, 0) == NewsActionDialog.ACTION_COMMENT) {

                onCommentRequested(newsItems.get(position), position, false);
            } else if (args.optInt(NewsActionDialog.KEY_ACTION, 0) == NewsActionDialog.ACTION_COPY) {

                // Copies the title and the share URL joined by a single space.
                ClipboardHelper.copyText(VectorApp.getInstance(), newsItems.get(position).getTitle() + " " + newsItems.get(position).getShareUrl());
            } else if (args.optInt(NewsActionDialog.KEY_ACTION, 0) == NewsActionDialog.ACTION_FOLLOW) {
                if(!HomepageUtils.isUserProfileComplete()) {
                    requireLoginToFollow(newsItems.get(position));
                } else {
                    // Uses the same status flip as toggleFollow: "B" becomes "A" and is reported
                    // as a follow, and anything else becomes "B" and is reported as an unfollow.
                    if(newsItems.get(position).getFollowStatus() != null && newsItems.get(position).getFollowStatus().equals("B")) {
                        String nid = newsItems.get(position).getTopicId();
                        String nname = newsItems.get(position).getTopicName();
                        String status = newsItems.get(position).getFollowStatus();

                        newsItems.get(position).setFollowStatus("A");



                        final RecyclerView.ViewHolder holder = recyclerView.findViewHolderForLayoutPosition(position + 1);
                        if(holder instanceof VideoViewHolder) {
                            ((VideoViewHolder) holder).bind(newsItems.get(position), getActivity(), this);
                        }

                        try {
                            EventBus.getDefault().post(new NewsTopicChangedEvent(nid, "A"));
                        } catch (Exception e) {
                        }

                        AnalyticsTracker.getInstance().followTopic(null, newsItems.get(position).getTopicId(), "newtypevideofollow$" +  nid + "$" + nname, -1, newsItems.get(position).getTopicId(), newsItems.get(position).getTopicName());
                    } else {
                        String nid = newsItems.get(position).getTopicId();
                        String nname = newsItems.get(position).getTopicName();
                        String status = newsItems.get(position).getFollowStatus();

                        newsItems.get(position).setFollowStatus("B");

                        final RecyclerView.ViewHolder holder = recyclerView.findViewHolderForLayoutPosition(position + 1);
                        if(holder instanceof VideoViewHolder) {
                            ((VideoViewHolder) holder).bind(newsItems.get(position), getActivity(), this);
                        }

                        try {
                            EventBus.getDefault().post(new NewsTopicChangedEvent(nid, "B"));
                        } catch (Exception e) {
                        }

                        AnalyticsTracker.getInstance().unfollowTopic(null, newsItems.get(position).getTopicId(), "newtypevideofollow$" + nid + "$" + nname, -1, newsItems.get(position).getTopicId(), newsItems.get(position).getTopicName());
                    }
                }
            } else if (args.optInt(NewsActionDialog.KEY_ACTION, 0) == NewsActionDialog.ACTION_SHARE) {
                try {
                    ShareData2 shareData2 = new ShareData2();
                    shareData2.setRevId(String.valueOf(newsItems.get(position).getRevId()));
                    shareData2.setTopicName(newsItems.get(position).getTopicName());
                    shareData2.setImageUrl(newsItems.get(position).getImageUrl());
                    shareData2.setContentType(newsItems.get(position).getContentType());
                    shareData2.setDescription(newsItems.get(position).getDescription());
                    shareData2.setSource(newsItems.get(position).getSource());
                    shareData2.setPublishedDate(newsItems.get(position).getPublishedDate());
                    ShareManager.getInstance().shareNews(getActivity(), newsItems.get(position).getShareUrl(), newsItems.get(position).getTitle(), String.valueOf(newsItems.get(position).getRevId()), "news", this, newsItems.get(position).getShareCount(), shareData2);
                } catch(Exception e) {
                }
            } else if (args.optInt(NewsActionDialog.KEY_ACTION, 0) == NewsActionDialog.ACTION_LISTEN) {
                try {
                    NewsDetailFragment2 newsDetailFragment2 = new NewsDetailFragment2();
                    Bundle newsBundle = new Bundle();
                    newsBundle.putSerializable(NewsDetailFragment2.NEWS_MODEL_KEY, newsItems.get(position));
                    // Opens the detail screen with the "listen" flag set. Interest is sent here
                    // directly with a null listener, so interestCounts is neither consulted nor
                    // updated for this source.
                    newsBundle.putBoolean("listen", true);
                    VectorApp.getInstance().openFragmentScreen(getActivity(), newsDetailFragment2, newsBundle, "fullcoverage", new JSONObject());
                    try {
                        AnalyticsTracker.getInstance(getActivity()).addInterest(String.valueOf(newsItems.get(position).getRevId()), null, addInterestPrefix + "$" + newsItems.get(position).getRevId(), AnalyticsTracker.SOURCE_LISTEN);
                    }catch (Exception e) {
                    }
                    AnalyticsTracker.getInstance().trackEvent(SocialFeedFragment.EVENT_CATEGORY, "Speech");
                } catch (Exception e) {
                }
            }
        }
    }

    @Override
    public void requireLoginToSave(NewsItem2 newsItem) {
        Intent loginIntent = new Intent(getActivity(), LoginActivity.class);
        JSONObject data = new JSONObject();
        try {
            data.put("calledFrom","fromsavepost");
            data.put("id", String.valueOf(newsItem.getRevId()));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        loginIntent.putExtra("VERIFICATIONOBJ", data.toString());
        startActivityForResult(loginIntent, 997);

        try {
            recordInterest(String.valueOf(newsItem.getRevId()), AnalyticsTracker.SOURCE_SAVE);
        }catch (Exception e) {
        }
    }

    @Override
    public void requireLoginToFollow(NewsItem2 newsItem) {
        Intent loginIntent = new Intent(getActivity(), LoginActivity.class);
        JSONObject data = new JSONObject();
        try {
            data.put("calledFrom","fromfollowpost");
            data.put("id", String.valueOf(newsItem.getRevId()));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        loginIntent.putExtra("VERIFICATIONOBJ", data.toString());
        startActivityForResult(loginIntent, 997);

        try {
            recordInterest(String.valueOf(newsItem.getRevId()), AnalyticsTracker.SOURCE_FOLLOW);
        }catch (Exception e) {
        }
    }

    @Override
    public void showNewsActionDialog(NewsItem2 newsItem, int position) {
        NewsActionDialog bottomSheetDialogFragment = new NewsActionDialog();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            bottomSheetDialogFragment.setEnterTransition(new Slide(Gravity.LEFT));
            bottomSheetDialogFragment.setExitTransition(new Slide(Gravity.RIGHT));
        }
        Bundle args = new Bundle();
        args.putInt(NewsActionDialog.KEY_POSITION, position);
        args.putSerializable("newsdata", newsItem);
        bottomSheetDialogFragment.setArguments(args);
        bottomSheetDialogFragment.setListener(this);
        bottomSheetDialogFragment.show(((AppCompatActivity) getActivity()).getSupportFragmentManager(), "NewsActiondialog");
    }

    @Override
    public void openShareSheet(NewsItem2 item, int position) {

        ShareData2 shareData2 = new ShareData2();
        shareData2.setRevId(String.valueOf(item.getRevId()));
        shareData2.setTopicName(item.getTopicName());
        shareData2.setImageUrl(item.getImageUrl());
        shareData2.setContentType(item.getContentType());
        shareData2.setDescription(item.getDescription());
        shareData2.setSource(item.getSource());
        shareData2.setPublishedDate(item.getPublishedDate());
        ShareManager.getInstance().shareNews(getActivity(), item.getShareUrl(), item.getTitle(), String.valueOf(item.getRevId()), "news", this, item.getShareCount(), shareData2);

        try {
            recordInterest(String.valueOf(item.getRevId()), AnalyticsTracker.SOURCE_SHARE);
        }catch (Exception e) {
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(requestCode == 997 && resultCode == 7) {
            if (NetworkUtils.getInstance().isNetworkAvailable(getActivity()) && HomepageUtils.isUserProfileComplete()) {
                if (data != null && data.getStringExtra("VERIFICATIONOBJ") != null && data.getStringExtra("VERIFICATIONOBJ").trim().length() > 0) {
                    try {
                        JSONObject verificationData = new JSONObject(data.getStringExtra("VERIFICATIONOBJ"));

                        if(verificationData.optString("calledFrom", "").equals("fromnewsshare")) {
                            String revid = verificationData.optString("revid", "");
                            String type = verificationData.optString("type", "");

                            if(revid != null && revid.trim().length() > 0 && type != null && type.trim().length() > 0) {
                                shareNewsItem(revid, type, null);
                            }
                        } else if(verificationData.optString("calledFrom", "").equals("fromsavepost")) {
                            String revid = verificationData.optString("id", "");
                            if(revid != null && revid.trim().length() > 0) {
                                refreshSavedState(revid);
                            }
                        } else if(verificationData.optString("calledFrom", "").equals("fromfollowpost")) {
                            String revid = verificationData.optString("id", "");
                            if(revid != null && revid.trim().length() > 0) {
                                toggleFollow(revid);
                            }
                        }
                    } catch (Exception e) {
                    }
                }
            }
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if(rootView != null) {
            return rootView;
        }
        rootView = inflater.inflate(R.layout.movie_topstories_fragment, container, false);
        recyclerView = (RecyclerView)rootView.findViewById(R.id.social_news_recyclerview);
        layoutManager = new LinearLayoutManager(getActivity());
        loadingLayout = rootView.findViewById(R.id.loading_layout);
        recyclerView.setLayoutManager(layoutManager);
        countryCode = PrefUtil.getStringDefault(VectorApp.getInstance(), "jd_running_country", "in");
        requestTopStories();
        addScrollListener();
        return rootView;
    }

    @Override
    public void onPause() {
        super.onPause();
        try {
            HomepageUtils.stopTextToSpeech(VectorApp.getInstance());
        } catch (Exception e) {
        }
    }

    @Override
    public void onResponseSuccess(JSONObject response, String from, int wisWorkFlowMapKey) throws JSONException {
        if (from.equalsIgnoreCase("movietopstoriesrequest")) {
            handleTopStoriesResponse(response);
        } else if(from.contains(addInterestPrefix)) {
            String action[] = from.split("\\$");
            try {
                String articleId = action[1];
                interestCounts.put(articleId, interestDone);
            } catch (Exception e) {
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
    public void onResponseFailure(String from) {
    }

    /**
     * Triggers once the last visible row reaches the end of the list. For example, with first 15,
     * visible 5 and total 20, 15 + 5 >= 20, so a load starts. Both flags are set before
     * loadNextPage so that the rapid scroll events that follow cannot start a second request.
     */
    public void onScroll(RecyclerView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (view.getAdapter() != null) {
            if (firstVisibleItem + visibleItemCount >= totalItemCount && !isLoading && !isScrollBlocked && newsItems.size() > 0) {
                isLoading = true;
                isScrollBlocked = true;
                loadNextPage();
            }
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onShowReactions(NewsItem2 item, Point position, int itemPosition) {
        showReactionPopup(item, position, itemPosition);
    }

    @Override
    public void onOptionChosen(FeedItem feedItem, View view) {
    }

    @Override
    public ArrayList<ShareHelper> getCommentItems() {
        return null;
    }

    public void retry() {
        // Requires newsAdapter to exist already. When the network is back it marks the adapter
        // connected and redraws the list.
        if(NetworkUtils.getInstance().isNetworkAvailable(getActivity())) {
            newsAdapter.isConnected(true);
            newsAdapter.notifyDataSetChanged();
            isLoading = false;
            isScrollBlocked = false;
        }
    }

    @Override
    public void onCommentRequested(NewsItem2 item, int position, boolean openKeyboard) {
        if(item.getCommentCount() == 0) {
            if (!HomepageUtils.isUserProfileComplete()) {
                Intent loginIntent = new Intent(getActivity(), LoginActivity.class);
                JSONObject data = new JSONObject();
                try {
                    data.put("calledFrom", "fromSocialComment");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                loginIntent.putExtra("VERIFICATIONOBJ", data.toString());
                startActivityForResult(loginIntent, 997);
            } else {
                Bundle otpBundle = new Bundle();
                otpBundle.putString("id", String.valueOf(item.getRevId()));
                otpDialog = new OtpDialogFragment();
                otpDialog.setNewsData(this, item);
                otpDialog.setArguments(otpBundle);
                otpDialog.setStyle(DialogFragment.STYLE_NORMAL, R.style.IntroDialogTheme);
                otpDialog.setCancelable(true);
                otpDialog.show(getActivity().getSupportFragmentManager(), "otp_verification_dialog");
                try {
                    recordInterest(String.valueOf(item.getRevId()), AnalyticsTracker.SOURCE_COMMENT);
                }catch (Exception e) {
                }
            }
        } else {
            openComments(item, openKeyboard);
        }
    }

    @Override
    public void onCommentPressed(NewsItem2 item) {
        // Matches only items with a positive revId, no sub-items and the same revId as item. It
        // raises the match's comment count by one, redraws row index + 1 and opens its comments.
        // Any exception ends the call silently.
        try {
            int foundIndex = -1;
            for (int i = 0; i < newsItems.size(); i++) {
                if (newsItems.get(i).getRevId() > 0 && (newsItems.get(i).getSubItems() == null ||
                        newsItems.get(i).getSubItems().size() == 0) && newsItems.get(i).getRevId() == item.getRevId()) {
                    foundIndex = i;
                    break;
                }

            }

            if (foundIndex >= 0) {

                newsItems.get(foundIndex).setCommentCount(newsItems.get(foundIndex).getCommentCount() + 1);

                if (newsAdapter != null) {
                    newsAdapter.notifyItemChanged(foundIndex + 1);
                }
                openComments(newsItems.get(foundIndex), false);
            }
        } catch (Exception e) {
        }
    }

    @Override
    public void onRecordResult(JSONObject response, int itemPosition, int errorCode) {
    }

    public void openComments(NewsItem2 item, boolean openKeyboard) {
        // The comment screen gets type "3" and the revId as both review_id and internal_review_id.
        // The slide-up transition is applied to the host after startActivity, and comment interest
        // is recorded through recordInterest.
        Intent commentIntent = new Intent(getActivity(), SocialCommentActivity.class);

        commentIntent.putExtra("type", "3");
        commentIntent.putExtra("review_id", String.valueOf(item.getRevId()));
        commentIntent.putExtra("internal_review_id", String.valueOf(item.getRevId()));
        commentIntent.putExtra("no_element_present", true);
        commentIntent.putExtra("showKeyboard", openKeyboard);
        startActivity(commentIntent);
        getActivity().overridePendingTransition(R.anim.slide_in_up, R.anim.slideinvert);

        try {
            recordInterest(String.valueOf(item.getRevId()), AnalyticsTracker.SOURCE_COMMENT);
        }catch (Exception e) {
        }
    }

    @Override
    public TabItem getSearchTabState () {
        return null;
    }
}
