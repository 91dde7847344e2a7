/*
 * Displays a paged feed of movie top stories and handles every action a user can take on a story
 * row. Scrolling drives paging: the scroll listener calls checkLoadMore, which calls loadNextPage,
 * which sends loadTopStories. onResponseSuccess routes the reply to handleTopStoriesResponse,
 * which appends Gson-parsed items to stories and clears the two loading flags that gate the next
 * request. Row actions arrive through adapter and options-sheet callbacks, which read stories by
 * index and reach the matching row at index plus one. Actions needing a signed-in user open
 * LoginActivity with a calledFrom JSON that onActivityResult later replays.
 */
package com.velrevan.search.movieresultpage.tabs;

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

import com.velrevan.search.FeedActionHandler;
import com.velrevan.search.VectorApp;
import com.velrevan.search.activity.LoginActivity;
import com.velrevan.search.homepage.AnalyticsTracker;
import com.velrevan.search.homepage.HomepageHelper;
import com.velrevan.search.justdialconatctdatabse.SocialNewsDataBase;
import com.velrevan.search.model.FeedItem;
import com.velrevan.search.resultpage.ResultPageApi;
import com.velrevan.search.resultpage.ResponseCallback;
import com.velrevan.search.social.SocialCommentActivity;
import com.velrevan.search.social.SocialCallback;
import com.velrevan.search.social.SocialCardBinder;
import com.velrevan.search.social.cricket.Match;
import com.velrevan.search.social.CommentModel;
import com.velrevan.search.social.events.NamePair;
import com.velrevan.search.social.news.NewsCallback;
import com.velrevan.search.social.news.NewsCallback2;
import com.velrevan.search.social.news.NewsFollowViewHolder;
import com.velrevan.search.social.news.NewsItemViewHolder;
import com.velrevan.search.social.news.NewsItem2;
import com.velrevan.search.social.news.NewsOptionsSheet;
import com.velrevan.search.social.news.FullCoverageFragment;
import com.velrevan.search.social.news.NewsReviewDialog;
import com.velrevan.search.social.news.ItemClickListener;
import com.velrevan.search.social.socialreaction.SocialReaction;
import com.velrevan.search.tabsearch.GeneralTabModel;
import com.velrevan.search.tabsearch.feed.SocialFeedFragment2;
import com.velrevan.search.util.ConnectivityChecker;
import com.velrevan.search.util.ToastHelper;
import com.velrevan.search.webview.SharedPrefs;

import in.juspay.godel.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;

import com.google.gson.Gson;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The fragment is handed as the listener to the network layer, the adapter, the options sheet, the
 * review dialog and the share binder. All their replies therefore come back to the methods below
 * and share the fields declared here.
 */
public class MovieTopStoriesFragment extends Fragment implements ResponseCallback, ItemClickListener, NewsCallback, NewsCallback2, SocialCallback {


    /**
     * Page numbers start at 1. page is advanced only in loadNextPage, just before a request, and
     * stepped back in onResponseFailure. pageLimit is sent as the limit parameter of every
     * request.
     */
    private int page = 1, pageLimit = 10;
    private String runningCountry;
    private View rootView;
    private RecyclerView recyclerView;
    private LinearLayoutManager layoutManager;
    /**
     * totalResults holds the server's "count" from the latest response. pendingResults is that
     * count minus the stories already held, e.g. 35 minus 20 leaves 15.
     */
    private int totalResults = 0;
    private int pendingResults = 0;
    private RelativeLayout emptyView;
    /**
     * Holds every parsed story in server order across all loaded pages. Callbacks use these
     * indices and add one to reach the matching adapter row.
     */
    private ArrayList<NewsItem2> stories = new ArrayList<>();

    private NewsAdapter adapter;
    /**
     * These are rewritten on each scroll event from the layout manager and passed straight to
     * checkLoadMore.
     */
    private int visibleItemCount;
    private int totalItemCount;

    private int firstVisibleItem;

    /**
     * Interest requests are tagged as this prefix, a "$" and the item id. onResponseSuccess uses
     * that shape to recognize them and pull the id back out.
     */
    private String interestRequestPrefix = "addinterestlist";
    /**
     * Tracks one request state per item id. addInterest stores STATE_PENDING when it sends and
     * onResponseSuccess stores STATE_DONE. A new request goes out only for an unseen id or one in
     * STATE_IDLE.
     */
    private HashMap<String, Integer> pendingInterestRequests = new HashMap<>();

    /**
     * These are plain instance values used as the states in pendingInterestRequests, and they are
     * compared with the Integer stored in the map.
     */
    public int STATE_IDLE = 0;
    public int STATE_PENDING = 1;
    public int STATE_DONE = 2;
    /**
     * The type code that onItemClick compares each item's type code against, ignoring case.
     */
    public static String videoTypeCode = "1";

    /**
     * Both flags start true, so scrolling cannot request a page before the first response arrives.
     * checkLoadMore needs both false and sets both before calling loadNextPage. They are cleared
     * by a parsed response, a failed page request or a lost connection.
     */
    private boolean isLoadingMore = true;
    private boolean isLoadingPage = true;

    /**
     * Set by the first response that contains a results object. Until then, pendingResults is
     * seeded directly from the server count.
     */
    private boolean firstLoadDone = false;

    /**
     * True only while a follow-up page request is in flight. onResponseFailure therefore rolls
     * page back just for that request and never for the initial load.
     */
    private boolean pageRequestPending = false;

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    /**
     * Handles the return from LoginActivity started with request code 997. It acts only when the
     * result code is 7, the device is online and a user number is now stored.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 997 && resultCode == 7) {
            if (ConnectivityChecker.getInstance().isConnected(getActivity()) && HomepageHelper.hasUserNumber()) {
                if (data != null && data.getStringExtra(LoginActivity.verificationObjExtra) != null && data.getStringExtra(LoginActivity.verificationObjExtra).trim().length() > 0) {
                    try {
                        // The extra is the calledFrom JSON written when login was requested. Only
                        // share, save-post and follow-post actions are replayed here; the like and
                        // comment flows that also open login are not. Any parse error is swallowed
                        // and nothing is replayed.
                        JSONObject jcalledFromObj = new JSONObject(data.getStringExtra(LoginActivity.verificationObjExtra));
                        if (jcalledFromObj.optString("calledFrom", "").equals("fromnewsshare")) {

                            String revId = jcalledFromObj.optString("revid", "");
                            String type = jcalledFromObj.optString("type", "");
                            if (revId != null && revId.trim().length() > 0 && type != null && type.trim().length() > 0) {
                                onShareNews(revId, type, null);
                            }
                        } else if (jcalledFromObj.optString("calledFrom", "").equals("fromsavepost")) {

                            String id = jcalledFromObj.optString("id", "");
                            if (id != null && id.trim().length() > 0) {
                                // The replay carries only the story id, so markSavedPost and
                                // toggleFollowPost scan stories for the matching item rather than
                                // using a position.
                                markSavedPost(id);
                            }

                        } else if (jcalledFromObj.optString("calledFrom", "").equals("fromfollowpost")) {

                            String id = jcalledFromObj.optString("id", "");
                            if (id != null && id.trim().length() > 0) {
                                toggleFollowPost(id);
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


        // The inflated view is cached, so a re-created view reuses it. As a result, the first page
        // request and the scroll listener are set up only once per fragment instance.
        if (rootView != null)
            return rootView;

        rootView = inflater.inflate(R.layout.top_stories_feed_fragment, container, false);

        recyclerView = (RecyclerView) rootView.findViewById(R.id.news_top_stories_list);
        layoutManager = new LinearLayoutManager(getActivity());
        emptyView = (RelativeLayout) rootView.findViewById(R.id.empty_view_container);

        recyclerView.setLayoutManager(layoutManager);
        // The running country, defaulting to "in", is read once here. It is later used to pick the
        // udid key and the dial code for reaction requests.
        runningCountry = SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "jd_running_country", "in");
        // loadTopStories reads N_CATID from getArguments, so arguments must be set before the view
        // is created. If none are set, getArguments returns null and the call throws.
        loadTopStories();
        setupScrollListener();

        return rootView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

    }

    private void setupScrollListener() {

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                // The child count approximates how many rows are on screen. Together with the
                // first visible position, it tells checkLoadMore whether the end of the list is in
                // view.
                visibleItemCount = recyclerView.getChildCount();
                totalItemCount = layoutManager.getItemCount();
                firstVisibleItem = layoutManager.findFirstVisibleItemPosition();

                layoutManager.findLastVisibleItemPosition();

                checkLoadMore(recyclerView, firstVisibleItem, visibleItemCount, totalItemCount);
            }
        });
    }

    private void loadTopStories() {

        // A LinkedHashMap keeps the parameters in insertion order: nid, page, limit, type.
        LinkedHashMap<String, String> params = new LinkedHashMap<String, String>();
        params.put("nid", getArguments().getString("N_CATID"));
        params.put("page", String.valueOf(page));
        params.put("limit", String.valueOf(pageLimit));
        params.put("type", "top-stories");

        // onResponseSuccess and onResponseFailure match the "movietopstoriesrequest" tag to tell
        // page replies apart from like and interest replies.
        ResultPageApi.getInstance().sendGetWithParamsS("https://media.example/01march2019/movie_media.php?", params, this, "movietopstoriesrequest", -1);

    }

    /**
     * Called only from checkLoadMore, after both loading flags are set. Example: a count of 35
     * with 20 stories held gives pendingResults 15, so page goes from 2 to 3 and one more request
     * is sent.
     */
    private void loadNextPage() {
        if (ConnectivityChecker.getInstance().isConnected(getActivity())) {

            pendingResults = totalResults - stories.size();

            if (pendingResults > 0) {
                // With a count of 10 or less, the footer is dropped instead of asking for a page.
                // The loading flags stay set on this path, so checkLoadMore asks for no further
                // pages.
                if (totalResults > 10) {
                    page += 1;
                    pageRequestPending = true;
                    loadTopStories();
                } else {

                    if (adapter != null) {
                        adapter.setHasFooter(false);
                        adapter.notifyDataSetChanged();

                    }

                }
            } else {
                // The loading flags stay set on this path because no page request is sent to
                // clear them, so checkLoadMore asks for no more pages.
                if (adapter != null) {
                    adapter.setHasFooter(false);
                    adapter.notifyDataSetChanged();

                }
            }
        } else {
            // When offline, the flags are cleared without changing page, so a later scroll event
            // retries once the connection is back.
            isLoadingMore = false;
            isLoadingPage = false;
        }
    }

    @Override
    public void onResponseSuccess(JSONObject body, String tag, int data) throws JSONException {
        // Tags are compared ignoring case. Any other tag containing the interest prefix is treated
        // as an interest reply, and remaining replies such as likeunlike fall through with no
        // action.
        if (tag.equalsIgnoreCase("movietopstoriesrequest")) {
            pageRequestPending = false;
            handleTopStoriesResponse(body);
        } else

        if (tag.contains(interestRequestPrefix)) {

            // Example: the tag "addinterestlist$42" splits into "addinterestlist" and "42", so
            // item 42 is marked STATE_DONE. A tag with nothing after the "$" yields one part, so
            // the index lookup throws and the reply is ignored.
            String splitrequest[] = tag.split("\\$");
            try {
                String itemId = splitrequest[1];
                pendingInterestRequests.put(itemId, STATE_DONE);
            } catch (Exception e) {

            }

        }
    }

    @Override
    public void onResponseFailure(String error) {
        // Rollback happens only when the error string equals the page request tag and a follow-up
        // page request is pending. page is stepped back and both flags are cleared, so the next
        // scroll asks for the same page again.
        if (pageRequestPending && "movietopstoriesrequest".equalsIgnoreCase(error)) {
            pageRequestPending = false;
            page -= 1;
            isLoadingMore = false;
            isLoadingPage = false;
        }
    }

    /**
     * Since this class only ever stores STATE_PENDING or STATE_DONE, any id already in the map is
     * skipped. Each item id is therefore sent at most once per fragment instance through this
     * method.
     */
    private void addInterest(String itemId, String action) {
        if (pendingInterestRequests.containsKey(itemId)) {
            if (pendingInterestRequests.get(itemId) == STATE_IDLE) {
                pendingInterestRequests.put(itemId, STATE_PENDING);
                AnalyticsTracker.with(getActivity()).addInterest(String.valueOf(itemId), MovieTopStoriesFragment.this, interestRequestPrefix + "$" + itemId, action);
            }
        } else {
            pendingInterestRequests.put(itemId, STATE_PENDING);
            AnalyticsTracker.with(getActivity()).addInterest(String.valueOf(itemId), MovieTopStoriesFragment.this, interestRequestPrefix + "$" + itemId, action);
        }
    }

    /**
     * position is a stories index, as handed to the options sheet by onItemChanged. The action
     * type in data selects one branch, and an unknown type does nothing.
     */
    @Override
    public void onDataReceived(JSONObject data, int position) {
        if (data != null) {
            if (data.optInt(NewsOptionsSheet.ACTION_TYPE_KEY, 0) == NewsOptionsSheet.ACTION_SAVE) {
                // Without a user number, onItemSelected opens login tagged fromsavepost. After
                // sign-in, onActivityResult can then replay the save through markSavedPost.
                if (!HomepageHelper.hasUserNumber()) {
                    onItemSelected(stories.get(position));
                } else {

                    // A non-blank saved id means the item is already saved, so the tap unsaves it;
                    // otherwise it saves. Nothing happens unless the row's view holder is
                    // currently laid out, and only a NewsItemViewHolder supplies an icon to
                    // update.
                    if (stories.get(position).getSavedId() != null && stories.get(position).getSavedId().trim().length() > 0) {
                        RecyclerView.ViewHolder holder = recyclerView.findViewHolderForLayoutPosition(position + 1);

                        if (holder != null) {
                            if (holder instanceof NewsItemViewHolder) {
                                NewsItemViewHolder itemViewHolder = (NewsItemViewHolder) holder;
                                FeedActionHandler.getInstance().unsaveNewsPost(getActivity(), stories.get(position), itemViewHolder.saveIcon);
                            } else {
                                FeedActionHandler.getInstance().unsaveNewsPost(getActivity(), stories.get(position), null);
                            }
                        }
                    } else {
                        RecyclerView.ViewHolder holder = recyclerView.findViewHolderForLayoutPosition(position + 1);

                        if (holder != null) {
                            if (holder instanceof NewsItemViewHolder) {
                                NewsItemViewHolder itemViewHolder = (NewsItemViewHolder) holder;
                                FeedActionHandler.getInstance().savePost(getActivity(), stories.get(position), itemViewHolder.saveIcon);
                            } else {
                                FeedActionHandler.getInstance().savePost(getActivity(), stories.get(position), null);
                            }
                        }
                    }
                }
            } else if (data.optInt(NewsOptionsSheet.ACTION_TYPE_KEY, 0) == NewsOptionsSheet.ACTION_FULL_COVERAGE) {
                FullCoverageFragment fullCoverage = new FullCoverageFragment();
                Bundle args = new Bundle();
                args.putSerializable(FullCoverageFragment.NEWS_MODEL_KEY, stories.get(position));
                VectorApp.getInstance().openFragmentActivity(getActivity(), fullCoverage, args, "fullcoverage", new JSONObject());


            } else if (data.optInt(NewsOptionsSheet.ACTION_TYPE_KEY, 0) == NewsOptionsSheet.ACTION_LIKE) {

                // Reaction id 1 is the first entry of reactionKeys, so this acts as a like through
                // the same path the reaction popup uses.
                onItemDurationChanged(stories.get(position), (long) 1, position);


            } else if (data.optInt(NewsOptionsSheet.ACTION_TYPE_KEY, 0) == NewsOptionsSheet.ACTION_COMMENT) {

                // Passing false opens the comment flow without raising the keyboard.
                onItemToggled(stories.get(position), position, false);


            } else if (data.optInt(NewsOptionsSheet.ACTION_TYPE_KEY, 0) == NewsOptionsSheet.ACTION_COPY_LINK) {

                // Copies the title and share URL, joined by a single space.
                ToastHelper.copyText(VectorApp.getInstance(), stories.get(position).getTitle() + " " + stories.get(position).getShareUrl());

            } else if (data.optInt(NewsOptionsSheet.ACTION_TYPE_KEY, 0) == NewsOptionsSheet.ACTION_FOLLOW) {

                if (!HomepageHelper.hasUserNumber()) {
                    // onItemOpen opens login tagged fromfollowpost, so toggleFollowPost runs after
                    // sign-in.
                    onItemOpen(stories.get(position));
                } else {


                    // Status "B" is treated as following: it flips to "A" and an unfollow is sent.
                    // Any other value, including null, flips to "B" and a follow is sent. The row
                    // is rebound before the network call, and a NamePair with the new status is
                    // posted on the default EventBus.
                    if (stories.get(position).getFollowStatus() != null && stories.get(position).getFollowStatus().equals("B")) {

                        String inputnameString = stories.get(position).getAuthorName();
                        String authorpageid = stories.get(position).getAuthorPageId();

                        stories.get(position).getFollowStatus();
                        stories.get(position).setFollowStatus("A");


                        RecyclerView.ViewHolder holder = recyclerView.findViewHolderForLayoutPosition(position + 1);

                        if (holder instanceof NewsFollowViewHolder) {
                            NewsFollowViewHolder viewHolder = (NewsFollowViewHolder) holder;
                            viewHolder.bindFollow(stories.get(position), getActivity(), this);
                        }

                        try {
                            EventBus.getDefault().post(new NamePair(inputnameString, "A"));
                        } catch (Exception e) {

                        }

                        // The tag joins a fixed prefix, the author name and the author page id
                        // with "$".
                        AnalyticsTracker.getInstance().unfollowAuthor(null, stories.get(position).getAuthorName(), "newtypevideofollow" + "$" + inputnameString + "$" + authorpageid, -1, stories.get(position).getAuthorName(), stories.get(position).getAuthorPageId());


                    } else {

                        String inputnameString = stories.get(position).getAuthorName();
                        String authorpageid = stories.get(position).getAuthorPageId();

                        stories.get(position).getFollowStatus();
                        stories.get(position).setFollowStatus("B");

                        RecyclerView.ViewHolder holder = recyclerView.findViewHolderForLayoutPosition(position + 1);

                        if (holder instanceof NewsFollowViewHolder) {
                            NewsFollowViewHolder viewHolder = (NewsFollowViewHolder) holder;
                            viewHolder.bindFollow(stories.get(position), getActivity(), this);
                        }

                        try {
                            EventBus.getDefault().post(new NamePair(inputnameString, "B"));
                        } catch (Exception e) {

                        }


                        AnalyticsTracker.getInstance().followAuthor(null, stories.get(position).getAuthorName(), "newtypevideofollow" + "$" + inputnameString + "$" + authorpageid, -1, stories.get(position).getAuthorName(), stories.get(position).getAuthorPageId());


                    }
                }
            } else if (data.optInt(NewsOptionsSheet.ACTION_TYPE_KEY, 0) == NewsOptionsSheet.ACTION_SHARE) {

                // Copies the story's share fields into a CommentModel for the share binder. Any
                // exception, such as one from a null share type, is swallowed and nothing is
                // shared.
                try {
                    CommentModel socialShareModel = new CommentModel();
                    socialShareModel.setId(String.valueOf(stories.get(position).getId()));
                    socialShareModel.setAuthorPageId(stories.get(position).getAuthorPageId());
                    socialShareModel.setSourceName(stories.get(position).getSourceName());
                    socialShareModel.setContentType(stories.get(position).getContentType());
                    socialShareModel.setThumbnailUrl(stories.get(position).getThumbnailUrl());
                    socialShareModel.setImageUrl(stories.get(position).getImageUrl());
                    socialShareModel.setDescription(stories.get(position).getDescription());
                    SocialCardBinder.getInstance().shareWithDefaultAppOrder(getActivity(), stories.get(position).getShareUrl(), stories.get(position).getTitle(), String.valueOf(stories.get(position).getId()), "news", this, stories.get(position).getShareType().intValue(), socialShareModel);

                } catch (Exception e) {

                }


            } else if (data.optInt(NewsOptionsSheet.ACTION_TYPE_KEY, 0) == NewsOptionsSheet.ACTION_PLAY_AUDIO) {
                try {

                    FullCoverageFragment fullCoverage = new FullCoverageFragment();
                    Bundle args = new Bundle();
                    args.putSerializable(FullCoverageFragment.NEWS_MODEL_KEY, stories.get(position));
                    // Opens the same full coverage screen as above, with an extra "listen" flag
                    // set to true.
                    args.putBoolean("listen", true);
                    VectorApp.getInstance().openFragmentActivity(getActivity(), fullCoverage, args, "fullcoverage", new JSONObject());
                    try {
                        // This interest call goes straight to AnalyticsTracker with no callback
                        // and no entry in pendingInterestRequests, so it is sent on every tap.
                        AnalyticsTracker.with(getActivity()).addInterest(String.valueOf(stories.get(position).getId()), null, interestRequestPrefix + "$" + stories.get(position).getId(), AnalyticsTracker.INTEREST_LISTEN);
                    } catch (Exception e) {

                    }
                    AnalyticsTracker.getInstance().trackEvent(SocialFeedFragment2.newsScreenName, "Speech");
                } catch (Exception e) {

                }
            }
        }
    }

    @Override
    public void onArticleSelected(NewsItem2 data, int page, int fetched) {

    }

    @Override
    public void onPageLoaded(JSONObject data, int page, int fetched) {

    }

    @Override
    public void onArticleAction(JSONObject action, int position, NewsItem2 data) {

    }

    @Override
    public void onShareNews(String revId, String revType, View v) {

    }

    @Override
    public ArrayList<Match> getItems() {
        return null;
    }

    @Override
    public GeneralTabModel getTabController() {
        return null;
    }

    public void onPostAction(FeedItem data, View tag) {

    }

    /**
     * Saves or unsaves the story with the given id, as replayed after login. The id is compared as
     * a string against each story's id. If none match, nothing changes; if the row's view is not
     * laid out, the resulting exception is swallowed and nothing changes either.
     */
    public void markSavedPost(String revId) {
        try {
            int position = -1;
            for (int i = 0; i < stories.size(); i++) {
                if (String.valueOf(stories.get(i).getId()).equals(revId)) {
                    position = i;
                    break;
                }
            }
            if (position >= 0) {
                // list position is offset by one for the header row
                AppCompatImageView saveIcon = (AppCompatImageView) layoutManager.findViewByPosition(position + 1).findViewById(R.id.news_item_save_post);

                if (saveIcon != null) {
                    if (stories.get(position).getSavedId() != null && stories.get(position).getSavedId().trim().length() > 0) {
                        FeedActionHandler.getInstance().unsaveNewsPost(getActivity(), stories.get(position), saveIcon);
                    } else {
                        FeedActionHandler.getInstance().savePost(getActivity(), stories.get(position), saveIcon);
                    }
                }
            }
        } catch (Exception e) {

        }
    }

    /**
     * Flips the follow status of the story with the given id, with the same effects as the follow
     * action in onDataReceived. An unknown id does nothing.
     */
    public void toggleFollowPost(String revId) {
        try {
            int position = -1;
            for (int i = 0; i < stories.size(); i++) {
                if (String.valueOf(stories.get(i).getId()).equals(revId)) {
                    position = i;
                    break;
                }
            }
            if (position >= 0) {

                if (stories.get(position).getFollowStatus() != null && stories.get(position).getFollowStatus().equals("B")) {

                    String inputnameString = stories.get(position).getAuthorName();
                    String authorpageid = stories.get(position).getAuthorPageId();

                    stories.get(position).getFollowStatus();
                    stories.get(position).setFollowStatus("A");


                    RecyclerView.ViewHolder holder = recyclerView.findViewHolderForLayoutPosition(position + 1);

                    if (holder instanceof NewsFollowViewHolder) {
                        NewsFollowViewHolder viewHolder = (NewsFollowViewHolder) holder;
                        viewHolder.bindFollow(stories.get(position), getActivity(), this);
                    }

                    try {
                        EventBus.getDefault().post(new NamePair(inputnameString, "A"));
                    } catch (Exception e) {

                    }

                    AnalyticsTracker.getInstance().unfollowAuthor(null, stories.get(position).getAuthorName(), "newtypevideofollow" + "$" + inputnameString + "$" + authorpageid, -1, stories.get(position).getAuthorName(), stories.get(position).getAuthorPageId());


                } else {

                    String inputnameString = stories.get(position).getAuthorName();
                    String authorpageid = stories.get(position).getAuthorPageId();

                    stories.get(position).getFollowStatus();
                    stories.get(position).setFollowStatus("B");

                    RecyclerView.ViewHolder holder = recyclerView.findViewHolderForLayoutPosition(position + 1);

                    if (holder instanceof NewsFollowViewHolder) {
                        NewsFollowViewHolder viewHolder = (NewsFollowViewHolder) holder;
                        viewHolder.bindFollow(stories.get(position), getActivity(), this);
                    }

                    try {
                        EventBus.getDefault().post(new NamePair(inputnameString, "B"));
                    } catch (Exception e) {

                    }

                    AnalyticsTracker.getInstance().followAuthor(null, stories.get(position).getAuthorName(), "newtypevideofollow" + "$" + inputnameString + "$" + authorpageid, -1, stories.get(position).getAuthorName(), stories.get(position).getAuthorPageId());

                }
            }
        } catch (Exception e) {

        }
    }

    /**
     * Expects a body shaped as results.count and results.data. Only a body that has a results
     * object updates the totals and clears the loading flags.
     */
    private void handleTopStoriesResponse(JSONObject featuredObject) {
        if (null != featuredObject) {
            JSONObject results = featuredObject.optJSONObject("results");
            if (null != results) {
                totalResults = results.optInt("count", 0);

                Gson objectMapper = new Gson();
                JSONArray dataArray = results.optJSONArray("data");
                if (dataArray != null && dataArray.length() > 0) {
                    // Each element is turned back into text and parsed by Gson into NewsItem2. An
                    // element that fails to parse is skipped, so stories may grow by fewer items
                    // than the array holds.
                    for (int i = 0; i < dataArray.length(); i++) {
                        try {
                            JSONObject contentObject = dataArray.optJSONObject(i);
                            String jsonString = contentObject.toString();
                            NewsItem2 newsStory = objectMapper.fromJson(jsonString, NewsItem2.class);
                            stories.add(newsStory);
                        } catch (Exception e) {

                        }
                    }
                } else {
                    emptyView.setVisibility(View.VISIBLE);
                }
                // pendingResults is seeded only once here; later pages recompute it in
                // loadNextPage.
                if (!firstLoadDone) {
                    pendingResults = totalResults;
                }
                firstLoadDone = true;
                isLoadingMore = false;
                isLoadingPage = false;
                // The adapter is built on the first non-empty response, and later responses only
                // refresh it. An empty first response leaves the adapter unset, so checkLoadMore
                // never pages and the empty view stays.
                if (recyclerView.getAdapter() == null) {

                    if (stories.size() > 0) {
                        adapter = new NewsAdapter(stories, getActivity(), this, this, this);
                        adapter.setHasFooter(true);
                        recyclerView.setAdapter(adapter);
                        recyclerView.setVisibility(View.VISIBLE);
                        emptyView.setVisibility(View.GONE);
                    } else {
                        emptyView.setVisibility(View.VISIBLE);
                    }
                } else {

                    // The footer is turned back on for each new page, and loadNextPage removes it
                    // once nothing is left to fetch.
                    adapter.setHasFooter(true);
                    adapter.notifyDataSetChanged();
                }
            } else {
                emptyView.setVisibility(View.VISIBLE);
            }
        } else {
            emptyView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Here position indexes stories directly. The method reports the story as read via
     * AnalyticsTracker.markNewsRead, sets seen to "1" locally and refreshes the row before
     * navigating.
     */
    @Override
    public void onItemClick(int position, View tag) {
        SocialNewsDataBase socialNewsDataBase = new SocialNewsDataBase();
        socialNewsDataBase.setNewsrevid(String.valueOf(stories.get(position).getId()));
        AnalyticsTracker.getInstance().markNewsRead(getActivity(), socialNewsDataBase);
        stories.get(position).setSeen("1");
        adapter.notifyItemChanged(position);
        adapter.notifyItemChanged(position, adapter.getItemCount());

        // Video content opens inside FullCoverageFragment. Anything else opens its URL: openWebUrl
        // gets the item and share URL when a non-blank share URL exists, and openUrl is the
        // fallback.
        if(stories.get(position).getContentType()!=null && stories.get(position).getContentType().equalsIgnoreCase("video")){
            FullCoverageFragment fullCoverage = new FullCoverageFragment();
            Bundle args = new Bundle();
            args.putSerializable(FullCoverageFragment.NEWS_MODEL_KEY, stories.get(position));
            VectorApp.getInstance().openFragmentActivity(getActivity(), fullCoverage, args, "fullcoverage", new JSONObject());
        }else if (stories.get(position).getTypeCode().equalsIgnoreCase(videoTypeCode)) {
            if (stories.get(position).getShareUrl() != null && stories.get(position).getShareUrl().trim().length() > 0) {
                HomepageHelper.openWebUrl(getActivity(), stories.get(position).getUrl(), stories.get(position), stories.get(position).getShareUrl());
            } else {
                HomepageHelper.openUrl(getActivity(), stories.get(position).getUrl());
            }
        } else {
            if (stories.get(position).getShareUrl() != null && stories.get(position).getShareUrl().trim().length() > 0) {
                HomepageHelper.openWebUrl(getActivity(), stories.get(position).getUrl(), stories.get(position), stories.get(position).getShareUrl());
            } else {
                HomepageHelper.openUrl(getActivity(), stories.get(position).getUrl());
            }
        }
    }

    /**
     * duration carries a reaction id, 1 to 6 per reactionKeys. Logged-out users go to login with
     * fromSocialLike and that id, which onActivityResult does not replay.
     */
    @Override
    public void onItemDurationChanged(NewsItem2 data, Long duration, int clickposition) {


        if (!HomepageHelper.hasUserNumber()) {
            Intent i = new Intent(getActivity(), LoginActivity.class);
            JSONObject jcalledFromObj = new JSONObject();
            try {
                jcalledFromObj.put("calledFrom", "fromSocialLike");
                jcalledFromObj.put("emoType", duration);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            i.putExtra(LoginActivity.verificationObjExtra, jcalledFromObj.toString());
            startActivityForResult(i, 997);
        } else {
            // A zero id is treated as a like.
            if (duration == 0)
                duration = 1L;

            LinkedHashMap<String, String> likeParams = new LinkedHashMap<String, String>();
            likeParams.put("mobile", SharedPrefs.getString(VectorApp.getInstance(), "jd_user_number"));
            likeParams.put("udid", SharedPrefs.getStringOrDefault(VectorApp.getInstance(), HomepageHelper.getCountryKey("jd_user_udid", runningCountry), ""));
            likeParams.put("isdcode", HomepageHelper.getCountryDialCode(getActivity(), runningCountry));
            likeParams.put("revid", String.valueOf(data.getId()));
            likeParams.put("rtyp", "LIKED");
            likeParams.put("type", "news");


            // Counts are updated locally before the request is sent. Example: with love (2)
            // selected, tapping love sends unlike=1, lowers the love count and the total by one,
            // and clears the selection. Tapping haha (3) instead sends emo=3, moves one count from
            // love to haha and leaves the total unchanged. With nothing selected, emo is sent and
            // both the chosen count and the total rise by one.
            if (data.getSelectedEmotion() != 0L) {

                if (data.getSelectedEmotion() == duration) {
                    likeParams.put("unlike", "1");
                    updateReactionCount(data, duration, false);
                    data.setSelectedEmotion(0L);
                    data.setReactionCount(data.getReactionCount() - 1);
                } else {

                    likeParams.put("emo", String.valueOf(duration));
                    updateReactionCount(data, data.getSelectedEmotion(), false);

                    data.setSelectedEmotion(duration);
                    data.setReactionCount(data.getReactionCount());
                    updateReactionCount(data, duration, true);
                }


            } else {
                likeParams.put("emo", String.valueOf(duration));

                data.setSelectedEmotion(duration);
                data.setReactionCount(data.getReactionCount() + 1);
                updateReactionCount(data, duration, true);

            }

            // Redraws every row so the changed counts show before the server replies.
            if (adapter != null)
                adapter.notifyDataSetChanged();

            // The reply comes back tagged likeunlike, which onResponseSuccess does not act on.
            ResultPageApi.getInstance().sendWithParams(HomepageHelper.getLikeUnlikeUrl(),
                    likeParams, MovieTopStoriesFragment.this, "likeunlike", 0);


            try {
                addInterest(String.valueOf(data.getId()), AnalyticsTracker.INTEREST_LIKE);
            } catch (Exception e) {

            }

        }
    }


    /**
     * Fires when the last visible row reaches the end. Example: first visible 8, 3 children and 11
     * items gives 11 >= 11. Setting both flags before loadNextPage stops further scroll events
     * from sending a second request.
     */
    public void checkLoadMore(RecyclerView recyclerView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (recyclerView.getAdapter() != null && (firstVisibleItem + visibleItemCount) >= totalItemCount) {
            if (!isLoadingMore && !isLoadingPage) {
                if (stories.size() > 0) {
                    isLoadingMore = true;
                    isLoadingPage = true;
                    loadNextPage();
                }
            }
        }
    }

    /**
     * Adjusts the counter matching the reaction id in duration, adding one when b is true and
     * subtracting one otherwise. An id matching none of the six SocialReaction constants changes
     * nothing. The item's emotion object must be non-null.
     */
    private void updateReactionCount(NewsItem2 data, long duration, boolean b) {
        if (duration == SocialReaction.LIKE) {
            if (b)
                data.getEmotion().setLikeCount(data.getEmotion().getLikeCount() + 1);
            else
                data.getEmotion().setLikeCount(data.getEmotion().getLikeCount() - 1);

        } else
            if (duration == SocialReaction.LOVE) {
            if (b)
                data.getEmotion().setLoveCount(data.getEmotion().getLoveCount() + 1);
            else
                data.getEmotion().setLoveCount(data.getEmotion().getLoveCount() - 1);
        } else
                if (duration == SocialReaction.HAHA) {
            if (b)
                data.getEmotion().setHahaCount(data.getEmotion().getHahaCount() + 1);
            else
                data.getEmotion().setHahaCount(data.getEmotion().getHahaCount() - 1);
        } else if (duration == SocialReaction.WOW) {
            if (b)
                data.getEmotion().setWowCount(data.getEmotion().getWowCount() + 1);
            else
                data.getEmotion().setWowCount(data.getEmotion().getWowCount() - 1);
        } else if (duration == SocialReaction.SAD) {
            if (b)
                data.getEmotion().setSadCount(data.getEmotion().getSadCount() + 1);
            else
                data.getEmotion().setSadCount(data.getEmotion().getSadCount() - 1);
        } else if (duration == SocialReaction.ANGRY) {
            if (b)
                data.getEmotion().setAngryCount(data.getEmotion().getAngryCount() + 1);
            else
                data.getEmotion().setAngryCount(data.getEmotion().getAngryCount() - 1);
        }
    }

    /**
     * Opens login tagged fromfollowpost with the story id, so toggleFollowPost replays the follow
     * after sign-in. The follow interest is logged right away.
     */
    @Override
    public void onItemOpen(NewsItem2 data) {

        Intent i = new Intent(getActivity(), LoginActivity.class);
        JSONObject jcalledFromObj = new JSONObject();
        try {
            jcalledFromObj.put("calledFrom", "fromfollowpost");
            jcalledFromObj.put("id", String.valueOf(data.getId()));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        i.putExtra(LoginActivity.verificationObjExtra, jcalledFromObj.toString());
        startActivityForResult(i, 997);


        try {
            addInterest(String.valueOf(data.getId()), AnalyticsTracker.INTEREST_FOLLOW);
        } catch (Exception e) {

        }

    }

    /**
     * Only the most recent popup is kept, so a reaction tap dismisses that one.
     */
    PopupWindow reactionPopup;
    // each entry is "name$reactionId"
    String[] reactionKeys = new String[]{"like$1", "love$2", "haha$3", "wow$4", "sad$5", "angry$6"};

    /**
     * Builds a fresh popup on each long press, wiring child i of the container to reactionKeys[i].
     */
    private void showReactionPopup(NewsItem2 data, Point point, int position) {

        LayoutInflater layoutInflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View popupView = layoutInflater.inflate(R.layout.popup_emoji, null, false);
        LinearLayout parentContainer = popupView.findViewById(R.id.parent_container);
        HomepageHelper.updateRoundedBackground(parentContainer, R.color.white, R.color.shadow_color, 1);
        // Example: the third child has i = 2, reactionKeys[2] is "haha$3", and splitting on "$"
        // yields reaction id 3. The child index is also passed as the position argument, which
        // onItemDurationChanged does not read.
        for (int i = 0; i < parentContainer.getChildCount(); i++) {
            final int b = i;
            ((AppCompatImageView) parentContainer.getChildAt(i)).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    if (reactionPopup != null && reactionPopup.isShowing()) {
                        reactionPopup.dismiss();
                    }

                    onItemDurationChanged(data, Long.parseLong(reactionKeys[b].split("\\$")[1]), b);
                }
            });
        }
        reactionPopup = new PopupWindow(getActivity());
        reactionPopup.setContentView(popupView);
        // A background drawable is set together with outside-touchable, so a tap outside the popup
        // dismisses it.
        reactionPopup.setBackgroundDrawable(new BitmapDrawable());
        reactionPopup.setOutsideTouchable(true);
        reactionPopup.setFocusable(true);
        // The offset converts 50 dp to pixels. At density 2.0, pixels is 100, so a press at (300,
        // 800) shows the popup at (240, 700).
        final float scale = getResources().getDisplayMetrics().density;
        int pixels = (int) (50 * scale);

        reactionPopup.showAtLocation(popupView, Gravity.TOP, point.x - 60, point.y - pixels);

    }

    @Override
    public void onItemLongPress(NewsItem2 data, Point point, int position) {
        showReactionPopup(data, point, position);
    }

    /**
     * Despite its name, this shares the story. It builds the same CommentModel as the share action
     * in onDataReceived, then logs a share interest.
     */
    @Override
    public void onItemRemoved(NewsItem2 data, int position) {
        CommentModel socialShareModel = new CommentModel();
        socialShareModel.setId(String.valueOf(data.getId()));
        socialShareModel.setAuthorPageId(data.getAuthorPageId());
        socialShareModel.setSourceName(data.getSourceName());
        socialShareModel.setContentType(data.getContentType());
        socialShareModel.setThumbnailUrl(data.getThumbnailUrl());
        socialShareModel.setImageUrl(data.getImageUrl());
        socialShareModel.setDescription(data.getDescription());
        SocialCardBinder.getInstance().shareWithDefaultAppOrder(getActivity(), data.getShareUrl(), data.getTitle(), String.valueOf(data.getId()), "news", this, data.getShareType().intValue(), socialShareModel);

        try {
            addInterest(String.valueOf(data.getId()), AnalyticsTracker.INTEREST_SHARE);
        } catch (Exception e) {

        }


    }

    @Override
    public void onItemToggled(NewsItem2 data, int position, boolean isKeyboardOpen) {


        // With no comments yet, a signed-in user gets the NewsReviewDialog to write the first one.
        // A signed-out user is sent to login with fromSocialComment, which is not replayed. Items
        // that already have comments open the comment screen.
        if (data.getCommentCount() == (long) (0)) {

            if(!HomepageHelper.hasUserNumber()){

                Intent i = new Intent(getActivity(), LoginActivity.class);
                JSONObject jcalledFromObj = new JSONObject();
                try {
                    jcalledFromObj.put("calledFrom", "fromSocialComment");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                i.putExtra(LoginActivity.verificationObjExtra, jcalledFromObj.toString());
                startActivityForResult(i, 997);

            }else{
                Bundle args1 = new Bundle();
                args1.putString("id", String.valueOf(data.getId()));

                // The dialog is kept in a field. It receives this fragment plus the story as
                // callbacks, and the story id as its "id" argument.
                otpDialog = new NewsReviewDialog();
                otpDialog.setCallbacks(this, data);
                otpDialog.setArguments(args1);
                otpDialog.setStyle(DialogFragment.STYLE_NORMAL, 2131951875);
                otpDialog.setCancelable(true);
                otpDialog.show(getActivity().getSupportFragmentManager(), "otp_verification_dialog");
                try {
                    addInterest(String.valueOf(data.getId()), AnalyticsTracker.INTEREST_COMMENT);
                } catch (Exception e) {

                }
            }



        } else {
            openComments(data, isKeyboardOpen);
        }
    }

    NewsReviewDialog otpDialog;


    /**
     * Shows the adapter's loading state and sets isLoadingPage, so checkLoadMore does not page in
     * the meantime. Nothing happens when offline, and the adapter must already exist.
     */
    public void refreshList() {
        if (ConnectivityChecker.getInstance().isConnected(getActivity())) {

            adapter.setLoading(true);
            adapter.notifyDataSetChanged();

            isLoadingPage = true;
            isLoadingPage = true;

        }
    }

    /**
     * Despite its name, this finds the matching story (positive id, no nested items) and adds one
     * to its comment count. It then refreshes that row and opens the comment screen; no match does
     * nothing.
     */
    @Override
    public void onItemShare(NewsItem2 data) {

        try {
            int position = -1;
            for (int i = 0; i < stories.size(); i++) {
                if ((stories.get(i).getId() > 0
                        && (stories.get(i).getNestedItems() == null || stories.get(i).getNestedItems().size() == 0)
                        && stories.get(i).getId() == data.getId())) {
                    position = i;
                    break;
                }
            }


            if (position >= 0) {

                stories.get(position).setCommentCount(stories.get(position).getCommentCount() + 1);

                if (adapter != null)
                    adapter.notifyItemChanged(position + 1);


                openComments(stories.get(position), false);
            }
        } catch (Exception e) {

        }
    }

    /**
     * Opens SocialCommentActivity with type "3" and both review id extras set to the story id,
     * using a slide animation. It then logs a comment interest.
     */
    public void openComments(NewsItem2 data, boolean isKeyboardOpen) {

        Intent intent = new Intent(getActivity(), SocialCommentActivity.class);
        intent.putExtra("type", "3");
        intent.putExtra("review_id", String.valueOf(data.getId()));
        intent.putExtra("internal_review_id", String.valueOf(data.getId()));
        intent.putExtra("no_element_present", true);
        intent.putExtra("showKeyboard", isKeyboardOpen);

        startActivity(intent);
        getActivity().overridePendingTransition(R.anim.slide_up_fast, R.anim.slide_down_fast);



        try {
            addInterest(String.valueOf(data.getId()), AnalyticsTracker.INTEREST_COMMENT);
        } catch (Exception e) {

        }
    }

    /**
     * Opens the options sheet for a row. The sheet's listener is this fragment, so the chosen
     * action returns to onDataReceived with the same position. Slide transitions apply only on
     * Lollipop and newer.
     */
    @Override
    public void onItemChanged(NewsItem2 data, int position) {

        NewsOptionsSheet sheet = new NewsOptionsSheet();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            sheet.setEnterTransition(new Slide(Gravity.LEFT));
            sheet.setExitTransition(new Slide(Gravity.RIGHT));
        }

        Bundle args = new Bundle();
        args.putInt(NewsOptionsSheet.POSITION_KEY, position);
        args.putSerializable("newsdata", data);
        sheet.setArguments(args);
        sheet.setListener(this);
        sheet.show(((AppCompatActivity) getActivity()).getSupportFragmentManager(), "NewsActiondialog");

    }

    /**
     * Opens login tagged fromsavepost with the story id, so markSavedPost replays the save after
     * sign-in. The save interest is logged now.
     */
    @Override
    public void onItemSelected(NewsItem2 data) {
        Intent i = new Intent(getActivity(), LoginActivity.class);
        JSONObject jcalledFromObj = new JSONObject();
        try {
            jcalledFromObj.put("calledFrom", "fromsavepost");
            jcalledFromObj.put("id", String.valueOf(data.getId()));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        i.putExtra(LoginActivity.verificationObjExtra, jcalledFromObj.toString());
        startActivityForResult(i, 997);

        try {
            addInterest(String.valueOf(data.getId()), AnalyticsTracker.INTEREST_SAVE);
        } catch (Exception e) {

        }

    }

    /**
     * Stops speech playback when the fragment pauses; any error is ignored.
     */
    @Override
    public void onPause() {
        super.onPause();
        try {
            HomepageHelper.stopSpeech(VectorApp.getInstance());
        } catch (Exception e) {

        }
    }

}
