/*
 * Shows a vertical list of news stories, built either from a JSON array passed in the arguments or
 * from pages fetched from the server for a topic or a view-more address. Page requests and their
 * answers meet in onResponseSuccess and onResponseFailure, which tell requests apart by tag;
 * handleRelatedResponse appends parsed stories and attaches the adapter on the first non-empty
 * page. A scroll listener calls loadMoreIfNeeded, which is gated by the isLoading and reachedEnd
 * flags and pages backward from the age of the last plain story. Taps, long presses and
 * option-sheet actions from the adapter either start the login screen when no user number is
 * stored, or send like and share requests, open comments, save, or follow. The fragment registers
 * with EventBus in onCreate and unregisters in onDestroy, and follow changes it posts come back
 * through its own NamePair handler.
 */
package com.velrevan.search.social.news;

import android.app.Dialog;
import com.google.gson.Gson;
import android.content.Context;
import android.content.Intent;
import android.graphics.Point;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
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

import com.velrevan.search.VectorApp;
import com.velrevan.search.activity.LoginActivity;
import com.velrevan.search.homepage.AnalyticsTracker;
import com.velrevan.search.homepage.HomepageHelper;
import com.velrevan.search.justdialconatctdatabse.SocialNewsDataBase;
import com.velrevan.search.FeedActionHandler;
import com.velrevan.search.menu.NotificationFragment;
import com.velrevan.search.model.FeedItem;
import com.velrevan.search.resultpage.ResponseCallback;
import com.velrevan.search.resultpage.ResultPageApi;
import com.velrevan.search.social.Container;
import com.velrevan.search.social.SocialCallback;
import com.velrevan.search.social.SocialCardBinder;
import com.velrevan.search.social.SocialCommentActivity;
import com.velrevan.search.social.CommentModel;
import com.velrevan.search.social.cricket.Match;
import com.velrevan.search.social.events.IndexHolder;
import com.velrevan.search.social.events.NamePair;
import com.velrevan.search.social.events.ValueHolder;
import com.velrevan.search.social.socialreaction.SocialReaction;
import com.velrevan.search.tabsearch.GeneralTabModel;
import com.velrevan.search.tabsearch.TabSearchFragment;
import com.velrevan.search.util.ConnectivityChecker;
import com.velrevan.search.util.LoadingDialog;
import com.velrevan.search.util.ToastHelper;
import com.velrevan.search.webview.SharedPrefs;

import in.juspay.godel.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;


import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NewsFragment2 extends Fragment implements ResponseCallback, ItemClickListener, SocialCallback, NewsCallback, NewsSelectionListener, NewsCallback2 {

    /**
     * Argument key for a JSON array string of stories; when it is present the list is built
     * directly from it, and no scroll listener or page request is set up.
     */
    public static String NEWS_MODEL_KEY = "NEWS_MODEL";
    static public String HEADER_TEXT_KEY = "headertext";
    /**
     * Argument key for a topic; its value is URL-encoded and sent as the "topic" parameter of
     * every page request.
     */
    static public String CHASH_KEY = "chash";
    /** A carousel's view-more address: the stories are requested from it instead of the related-article address. */
    public static String VIEW_MORE_DATA_KEY = "viewmoredata";
    /**
     * Kept after the first inflation, so a later onCreateView call returns the same view with its
     * list and adapter instead of inflating again.
     */
    private View rootView;
    private String countryCode;
    private Container recyclerView;
    private LinearLayoutManager layoutManager;
    private TextView statusText, titleText, headerText;
    private NewsListAdapter newsAdapter;
    private String topic = "";
    private String viewMoreUrl = "";
    private ArrayList<NewsItem2> newsList = new ArrayList<>();
    ImageView headerImage;
    private RelativeLayout bannerLayout;

    /**
     * Sent as "ps" on every page request.
     */
    private int pageSize = 20;
    /**
     * Sent as "np"; loadMoreIfNeeded raises it before each further page, and a failed page request
     * lowers it again.
     */
    private int pageNumber = 1;
    /**
     * Sent as "before_age"; it is empty for the first request, and later holds the createdAt of
     * the last plain story in the list.
     */
    private String beforeAge = "";
    /**
     * Sent as "after_age"; loadMoreIfNeeded clears it before each further page.
     */
    private String afterAge = "";
    /**
     * Taken from "ctopic" of each non-empty response and sent back as "ctopic" on the next
     * request.
     */
    private String contentTopic = "";
    /**
     * One tag for every page request, so both success and failure callbacks can be routed into the
     * paging logic.
     */
    private String relatedRequestTag = "SOCIAL_NEWS_VIEW_MORE_CATEGORY_REQUEST_TAG";
    private Dialog progressDialog;

    /**
     * Refreshed on every onScrolled call and passed straight to loadMoreIfNeeded.
     */
    private int visibleItemCount, totalItemCount, firstVisibleItem;
    /**
     * isLoading and reachedEnd both start true, so loadMoreIfNeeded does nothing until the first
     * non-empty page sets both to false. Both are set true while a page request is in flight, and
     * a non-empty page or a failure clears them. An empty page leaves them true, which stops
     * further paging.
     */
    private boolean isLoading = true;
    private boolean reachedEnd = true;

    /**
     * -1 means no row is playing; the IndexHolder handler resets the row at this position and then
     * sets it back to -1.
     */
    private int playingPosition = -1;
    PopupWindow popupWindow;

    /**
     * Maps a record id to stateIdle or stateActive. trackAction only ever stores stateActive, so a
     * story is reported on its first tracked action and not again for any later action type.
     */
    private HashMap<String, Integer> clickCounts = new HashMap<>();
    public int stateIdle = 0;
    public int stateActive = 1;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // Returning the retained view keeps the list, the adapter and the loaded pages when the
        // view is recreated.
        if (rootView != null){return rootView;}
        rootView = inflater.inflate(R.layout.news_main_page2, container, false);
        recyclerView = rootView.findViewById(R.id.news_list);
        headerText = rootView.findViewById(R.id.searchBoxInput);
        headerImage = rootView.findViewById(R.id.close_img);
        bannerLayout = rootView.findViewById(R.id.status_dot_wrapper);
        titleText = rootView.findViewById(R.id.pwa_bottom_sheet_title);
        statusText = rootView.findViewById(R.id.status_dot);
        // Starts hidden; onResume passes it with statusText to
        // HomepageHelper.bindNotificationBadge.
        bannerLayout.setVisibility(View.GONE);
        layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);
        // Falls back to "in"; the code picks the stored udid key and the dial code sent with every
        // request.
        countryCode = SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "jd_running_country", "in");
        rootView.findViewById(R.id.diy_view).setVisibility(View.GONE);

        // The three sources are tried in order (story array, then topic, then view-more address)
        // and the first match wins. getArguments() is dereferenced without a null check, so
        // arguments must always be set.
        if (getArguments().get(NEWS_MODEL_KEY) != null){
            try {
                // A parse failure on any element ends the loop silently; the stories parsed so far
                // are kept and still shown.
                JSONArray array = new JSONArray(getArguments().getString(NEWS_MODEL_KEY));
                for (int i = 0; i < array.length(); i++) {
                    NewsItem2 newsItem = VectorApp.getInstance().formParams.fromJson(array.optJSONObject(i).toString(), NewsItem2.class);
                    newsList.add(newsItem);
                }
            } catch (Exception e){}
            // No footer, because this source has no further pages.
            setupAdapter(false);
        } else if(getArguments().getString(CHASH_KEY, "").trim().length() > 0){
            topic = getArguments().getString(CHASH_KEY, "");
            fetchRelatedArticles();
            setupScrollListener();
        } else if (getArguments().getString(VIEW_MORE_DATA_KEY, "").trim().length() > 0) {
            // The view-more address replaces the related-article endpoint in fetchRelatedArticles,
            // and topic stays empty.
            viewMoreUrl = getArguments().getString(VIEW_MORE_DATA_KEY, "");
            fetchRelatedArticles();
            setupScrollListener();
        }

        // Both header views stay hidden even when headerText is filled below.
        headerText.setVisibility(View.GONE);
        headerImage.setVisibility(View.GONE);
        // "headertext" is the same key as HEADER_TEXT_KEY, so one argument fills both headerText
        // and titleText.
        if (getArguments().getString("headertext","").trim().length() > 0){
            headerText.setText(getArguments().getString("headertext"));
        }
        if (getArguments() != null && getArguments().containsKey(HEADER_TEXT_KEY)
                && getArguments().getString(HEADER_TEXT_KEY) != null
                && !getArguments().getString(HEADER_TEXT_KEY).trim().isEmpty()) {
            titleText.setText(getArguments().getString(HEADER_TEXT_KEY));
        }
        rootView.findViewById(R.id.single_search_google).setOnClickListener(this::onTitleClick);
        rootView.findViewById(R.id.status_dot_wrapper).setOnClickListener(this::openNotifications);
        return rootView;
    }

    private void setupScrollListener() {
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (newState != RecyclerView.SCROLL_STATE_SETTLING) {
                    scrollState = 1;
                    if (layoutManager.findFirstVisibleItemPosition() >= 7) {
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                            }
                        }, 500);
                    }
                } else {
                    scrollState = 0;
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (scrollState == 1) {
                            } else {
                            }
                        }
                    }, 100);
                }
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Metrics are recomputed on every scroll step, so the load-more check always uses
                // the current layout.
                visibleItemCount = recyclerView.getChildCount();
                totalItemCount = layoutManager.getItemCount();
                firstVisibleItem = layoutManager.findFirstVisibleItemPosition();
                layoutManager.findLastVisibleItemPosition();
                loadMoreIfNeeded(recyclerView, firstVisibleItem, visibleItemCount, totalItemCount);
            }
        });
    }

    /**
     * Does nothing once the fragment is detached from its activity.
     */
    private void onTitleClick(View view) {
        if (getActivity() != null) {
            VectorApp.getInstance().openSearch(getActivity());
        }
    }

    /**
     * Opens the notification screen with an empty bundle and empty parameters.
     */
    private void openNotifications(View view) {
        if (getActivity() != null) {
            NotificationFragment notificationFragment = new NotificationFragment();
            Bundle bundle = new Bundle();
            JSONObject generalParams = new JSONObject();
            VectorApp.getInstance().openFragmentActivity(getActivity(), notificationFragment, bundle, "notification", generalParams);
        }
    }

    /**
     * Reports a story only on its first tracked action. For example, a first share of record "42"
     * stores stateActive and sends "addinterestlist$42"; a later comment on "42" finds stateActive
     * and sends nothing.
     */
    private void trackAction(String recordId, String actionType) {
        if (clickCounts.containsKey(recordId)) {
            int currentState = clickCounts.get(recordId);
            if (currentState == stateIdle) {
                clickCounts.put(recordId, stateActive);
                AnalyticsTracker.getTracker(getActivity()).trackEvent(String.valueOf(recordId), this, "addinterestlist$" + recordId, actionType);
            }
        } else {
            clickCounts.put(recordId, stateActive);
            AnalyticsTracker.getTracker(getActivity()).trackEvent(String.valueOf(recordId), this, "addinterestlist$" + recordId, actionType);
        }
    }

    /**
     * Picks the counter that matches the emotion code and moves it up or down by one. A code that
     * matches none of the six SocialReaction codes leaves every count unchanged.
     */
    private void updateReactionCount(NewsItem2 newsItem, long reactionType, boolean add) {
        if (reactionType == SocialReaction.emoCodeOne) {
            if (add){
                newsItem.getEmotion().setLikeCount(newsItem.getEmotion().getLikeCount() + 1);
            } else {
                newsItem.getEmotion().setLikeCount(newsItem.getEmotion().getLikeCount() - 1);
            }
        } else if (reactionType == SocialReaction.emoCodeTwo) {
            if (add){
                newsItem.getEmotion().setLoveCount(newsItem.getEmotion().getLoveCount() + 1);
            } else {
                newsItem.getEmotion().setLoveCount(newsItem.getEmotion().getLoveCount() - 1);
            }
        } else if (reactionType == SocialReaction.emoCodeThree) {
            if (add){
                newsItem.getEmotion().setHahaCount(newsItem.getEmotion().getHahaCount() + 1);
            } else {
                newsItem.getEmotion().setHahaCount(newsItem.getEmotion().getHahaCount() - 1);
            }
        } else if (reactionType == SocialReaction.emoCodeFour) {
            if (add){
                newsItem.getEmotion().setWowCount(newsItem.getEmotion().getWowCount() + 1);
            } else {
                newsItem.getEmotion().setWowCount(newsItem.getEmotion().getWowCount() - 1);
            }
        } else if (reactionType == SocialReaction.emoCodeFive) {
            if (add){
                newsItem.getEmotion().setSadCount(newsItem.getEmotion().getSadCount() + 1);
            } else {
                newsItem.getEmotion().setSadCount(newsItem.getEmotion().getSadCount() - 1);
            }
        } else if (reactionType == SocialReaction.emoCodeSix) {
            if (add){
                newsItem.getEmotion().setAngryCount(newsItem.getEmotion().getAngryCount() + 1);
            } else {
                newsItem.getEmotion().setAngryCount(newsItem.getEmotion().getAngryCount() - 1);
            }
        }
    }


    // each entry is "<reaction>$<emotion code>"
    String[] reactionLabels = {"like$1", "love$2", "haha$3", "wow$4", "sad$5", "angry$6"};

    /**
     * Each child of the reaction container is paired by index with reactionLabels. For example,
     * the third child (index 2) reads "haha$3", splitting on "$" gives 3, and
     * onItemDurationChanged receives emotion 3. The children must be AppCompatImageView, and there
     * can be at most six, one per label.
     */
    private void showReactionPopup(NewsItem2 newsItem, Point point, int longPressedPosition) {
        LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View popupView = inflater.inflate(R.layout.social_reaction_pop, null, false);

        LinearLayout reactionContainer = popupView.findViewById(R.id.social_reactions_lin_layout);
        HomepageHelper.updateRoundedBackground(reactionContainer, R.color.white, R.color.shadow_color, 1);

        for (int i = 0; i < reactionContainer.getChildCount(); i++) {
            final int index = i;
            AppCompatImageView reactionView = (AppCompatImageView) reactionContainer.getChildAt(index);
            reactionView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (popupWindow != null && popupWindow.isShowing()) {
                        popupWindow.dismiss();
                    }
                    // The last argument is the reaction index, not a list position;
                    // onItemDurationChanged does not read it.
                    onItemDurationChanged(newsItem, Long.parseLong(reactionLabels[index].split("\\$")[1]), index);
                }
            });
        }

        // Kept in a field so a reaction click can dismiss it; each long press replaces it with a
        // new popup.
        popupWindow = new PopupWindow(getActivity());
        popupWindow.setContentView(popupView);
        // A background drawable together with setOutsideTouchable lets a touch outside the popup
        // close it.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);

        // Converts 50 dp to pixels. At density 2 this is 100 px, so a press at (300, 800) shows
        // the popup at x 240, y 700 from the top.
        int verticalOffset = (int) (50 * getResources().getDisplayMetrics().density);
        int xPosition = point.x - 60;
        popupWindow.showAtLocation(popupView, Gravity.TOP, xPosition, point.y - verticalOffset);
    }

    /**
     * Applies a new blocked value to every story whose getMob matches, ignoring case, and skips
     * stories with a null name. Any error stops the loop silently.
     */
    private void updateNewsStatus(String storedStatus, String updatedStatus) {
        try {
            for (int i = 0; i < newsList.size(); i++) {
                if (newsList.get(i).getName() != null) {
                    NewsItem2 item = newsList.get(i);
                    if (item.getMob() != null && item.getMob().equalsIgnoreCase(storedStatus)) {
                        item.setBlocked(updatedStatus);
                    }
                }
            }
        } catch (Exception e) {
        }
    }

    /**
     * Always starts the login screen with "fromsavepost" and the record id, under request code
     * 997, whatever the login state; onDataReceived calls it when no user number is stored.
     */
    @Override
    public void onItemSelected(NewsItem2 newsItem) {
        Intent verificationIntent = new Intent(getActivity(), LoginActivity.class);
        JSONObject verificationData = new JSONObject();
        try {
            verificationData.put("calledFrom", "fromsavepost");
            verificationData.put("id", String.valueOf(newsItem.getRecordId()));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        verificationIntent.putExtra(LoginActivity.verificationObjExtra, verificationData.toString());
        startActivityForResult(verificationIntent, 997);
        try {
            trackAction(String.valueOf(newsItem.getRecordId()), AnalyticsTracker.ACTION_SAVE);
        } catch (Exception e){}
    }

    /**
     * The comment dialog opened by the last onItemToggled call.
     */
    NewsReviewDialog otpDialog;

    /**
     * Opens the option sheet for one story with its list position. This fragment is the sheet's
     * listener, and onDataReceived below handles NewsOptionsSheet action codes against that
     * position.
     */
    @Override
    public void onItemChanged(NewsItem2 item, int position) {
        NewsOptionsSheet actionsSheet = new NewsOptionsSheet();
        // Slide transitions are set only on Lollipop and later.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Slide slideIn = new Slide(Gravity.LEFT);
            actionsSheet.setEnterTransition(slideIn);
            Slide slideOut = new Slide(Gravity.RIGHT);
            actionsSheet.setExitTransition(slideOut);
        }
        Bundle arguments = new Bundle();
        arguments.putInt(NewsOptionsSheet.POSITION_KEY, position);
        arguments.putSerializable("newsdata", item);
        arguments.putBoolean("fromfullcoverage", true);
        actionsSheet.setArguments(arguments);
        actionsSheet.setListener(this);
        // The cast requires the host activity to be an AppCompatActivity.
        actionsSheet.show(((AppCompatActivity) getActivity()).getSupportFragmentManager(), "NewsActiondialog");
    }

    /**
     * Does nothing when no user number is stored. Otherwise it shows a progress dialog that cannot
     * be cancelled and that is closed only by the success or failure callback under
     * "sharepostrequesttag".
     */
    @Override
    public void sharePost(String postId, String type, View anchorView) {
        if (HomepageHelper.hasUserNumber()) {
            if (ConnectivityChecker.getInstance().isConnected(VectorApp.getInstance())){
                showProgress("Sharing Your Post");
                LinkedHashMap<String, String> params = new LinkedHashMap<>();
                params.put("mobile", SharedPrefs.getString2(VectorApp.getInstance(), "jd_user_number"));
                params.put("text", "");
                params.put("revid", postId);
                params.put("type", type);
                ResultPageApi.getInstance().sendGetWithParamsC2(HomepageHelper.baseUrl + "Sharepost.php?",
                        params, NewsFragment2.this, "sharepostrequesttag", -1);
                try {
                    trackAction(postId, AnalyticsTracker.ACTION_SHARE);
                } catch (Exception e){}
            } else {
                HomepageHelper.showToastLow(VectorApp.getInstance(), VectorApp.getInstance().getResources().getString(R.string.check_internet));
            }
        }
    }

    /**
     * Parses the "data" array into stories, marks each one seen or unseen, and appends them to
     * newsList. The first non-empty page creates the adapter with a footer, and later pages notify
     * only the inserted range; for example, 20 stories already present and 20 arriving give an
     * insert of 20 at 20. A missing or empty array hides the footer and leaves isLoading and
     * reachedEnd true, so paging stops. If the very first page is empty, newsAdapter is still
     * null, and the outer catch ends the method with no adapter attached.
     */
    public void handleRelatedResponse(JSONObject response) {
        try {
            // Uses a new Gson here, while the argument path in onCreateView uses the application's
            // formParams.
            Gson mapper = new Gson();
            JSONArray dataArray = response.optJSONArray("data");
            if (dataArray != null && dataArray.length() > 0) {
                try {
                    // Replaced on every non-empty page, and becomes empty when the response has no
                    // "ctopic".
                    contentTopic = response.optString("ctopic", "");
                } catch (Exception e){}
                int prevSize = newsList.size();
                int addedItems = 0;
                for (int i = 0; i < dataArray.length(); i++) {
                    NewsItem2 newsItem = mapper.fromJson(dataArray.optJSONObject(i).toString(), NewsItem2.class);
                    // A story counts as seen when AnalyticsTracker's seenIds holds its record id
                    // as a string.
                    if (AnalyticsTracker.getInstance().seenIds != null &&
                            AnalyticsTracker.getInstance().seenIds.containsKey(String.valueOf(newsItem.getRecordId()))) {
                        newsItem.setSeen("1");
                    } else {
                        newsItem.setSeen("0");
                    }
                    addedItems++;
                    newsList.add(newsItem);
                }
                if (recyclerView.getAdapter() == null) {
                    newsAdapter = new NewsListAdapter(getActivity(), newsList, this, this, this);
                    newsAdapter.onUpdateTags("N", SharedPrefs.getStringOrDefault(getActivity(), "user_font_size", "N"));
                    newsAdapter.setShowFooter(true);
                    recyclerView.setAdapter(newsAdapter);
                } else {
                    newsAdapter.notifyItemRangeInserted(prevSize, addedItems);
                }
                // Clearing both flags allows the next scroll near the bottom to request another
                // page.
                isLoading = false;
                reachedEnd = false;
            } else {
                newsAdapter.setShowFooter(false);
                newsAdapter.notifyItemChanged(newsAdapter.getItemCount() - 1);
                newsAdapter.notifyDataSetChanged();
            }
        } catch (Exception e){}
    }

    /**
     * Copies the story's fields into a CommentModel and passes it, with the share url and text, to
     * SocialCardBinder's default-app share. getSharedByMe is unboxed with intValue, so it must be
     * non-null.
     */
    @Override
    public void onItemRemoved(NewsItem2 newsItem, int position) {
        CommentModel detached = new CommentModel();
        detached.setAuthorName(String.valueOf(newsItem.getRecordId()));
        detached.setText(newsItem.getName());
        detached.setTitle(newsItem.getDescription());
        detached.setLocation(newsItem.getType());
        detached.setDate(newsItem.getTitle());
        detached.setAuthorImage(newsItem.getImageUrl());
        detached.setStatus(newsItem.getDp());

        SocialCardBinder.getInstance().shareWithDefaultAppOrder(getActivity(),newsItem.getShareUrl(),newsItem.getShareText(), String.valueOf(newsItem.getRecordId()), "news", this, newsItem.getSharedByMe().intValue(), detached);
        try {
            trackAction(String.valueOf(newsItem.getRecordId()), AnalyticsTracker.ACTION_SHARE);
        } catch (Exception e){}
    }

    /**
     * Returns early unless an adapter exists, the last visible row has reached the end, no request
     * is in flight, paging is still open, the list is non-empty and the device is online. For
     * example, first visible 15 plus 5 visible is not below a total of 20, so the check passes.
     */
    public void loadMoreIfNeeded(RecyclerView recyclerView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        RecyclerView.Adapter adapter = recyclerView.getAdapter();
        if (adapter == null || (firstVisibleItem + visibleItemCount < totalItemCount) || isLoading || reachedEnd ||
                newsList.size() <= 0 || !ConnectivityChecker.getInstance().isConnected(VectorApp.getInstance())) {
            return;
        }
        // Both flags are set before the request, so scroll events that arrive during the request
        // cannot send it twice.
        isLoading = true;
        reachedEnd = true;
        afterAge = "";
        beforeAge = "";
        // page from the age of the last plain news item
        for (int i = newsList.size() - 1; i >= 1; i--) {
            if (newsList.get(i).getCardType() == null) {
                beforeAge = String.valueOf(newsList.get(i).getCreatedAt());
                break;
            }
        }
        // When no plain story is found, the flags are reopened and no request is sent.
        if (beforeAge != null && beforeAge.trim().length() > 0) {
            // The page number is raised before the request; onResponseFailure lowers it again so
            // the same page is retried.
            pageNumber++;
            fetchRelatedArticles();
        } else {
            isLoading = false;
            reachedEnd = false;
        }
    }

    @Override
    public void onItemView(FeedItem social, View view) {

    }

    /**
     * Opens the comment screen for the story, and any failure is swallowed.
     */
    @Override
    public void onItemShare(NewsItem2 item) {
        try {
            openComments(item);
        } catch (Exception e){}
    }

    /**
     * Both review ids are the story's record id; the activity is dereferenced for the slide-up
     * transition, so the fragment must be attached.
     */
    public void openComments(NewsItem2 selectedItem) {
        Intent commentIntent = new Intent(getActivity(), SocialCommentActivity.class);
        commentIntent.putExtra("type", "3");
        commentIntent.putExtra("showKeyboard", false);
        commentIntent.putExtra("review_id", String.valueOf(selectedItem.getRecordId()));
        commentIntent.putExtra("internal_review_id", String.valueOf(selectedItem.getRecordId()));
        commentIntent.putExtra("no_element_present", true);
        startActivity(commentIntent);
        getActivity().overridePendingTransition(R.anim.slide_up, R.anim.silent);
        try {
            trackAction(String.valueOf(selectedItem.getRecordId()), AnalyticsTracker.ACTION_COMMENT);
        } catch (Exception e){}
    }

    /**
     * Creates and attaches the adapter only once; moreData decides whether the footer is shown.
     */
    public void setupAdapter(boolean moreData) {
        if (recyclerView.getAdapter() == null) {
            newsAdapter = new NewsListAdapter(getActivity(), newsList, this, this, this);
            newsAdapter.onUpdateTags("N", SharedPrefs.getStringOrDefault(getActivity(), "user_font_size", "N"));
            newsAdapter.setShowFooter(moreData);
            recyclerView.setAdapter(newsAdapter);
        }
    }

    /**
     * Builds the page request: city, area and topic are URL-encoded, and lang falls back to "en".
     * Every page uses relatedRequestTag, so its answer reaches handleRelatedResponse or the page
     * branch of onResponseFailure.
     */
    public void fetchRelatedArticles() {
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        params.put("mobile", SharedPrefs.getString2(VectorApp.getInstance(), "jd_user_number"));
        params.put("udid", SharedPrefs.getStringOrDefault(VectorApp.getInstance(), HomepageHelper.concat("jd_user_udid", countryCode), ""));
        params.put("isdcode", HomepageHelper.getCountryDialCode(VectorApp.getInstance(), countryCode));
        params.put("ps", String.valueOf(pageSize));
        params.put("np", String.valueOf(pageNumber));
        params.put("city", Uri.encode(SharedPrefs.getString2(VectorApp.getInstance(), "jd_running_city")));
        params.put("area", Uri.encode(SharedPrefs.getString2(VectorApp.getInstance(), "jd_running_area")));
        params.put("latitude", String.valueOf(VectorApp.getInstance().getLatitude()));
        params.put("longitude", String.valueOf(VectorApp.getInstance().getLongitude()));
        params.put("lang", String.valueOf(SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "SOCIAL_NEW_LANGUGAE_CODE", "en")));
        params.put("before_age", beforeAge);
        params.put("after_age", afterAge);
        params.put("ctopic", contentTopic);
        params.put("topic", Uri.encode(topic));
        params.put("other", "1");
        // A view-more address is used as given; otherwise the related-article endpoint is used.
        String url = viewMoreUrl.trim().length() > 0 ? viewMoreUrl : HomepageHelper.baseUrl + "GetRelatedArticle.php?";
        ResultPageApi.getInstance().sendGetWithBody(url, params, NewsFragment2.this, relatedRequestTag, -1);
    }

    /**
     * Appends " ..." to the message. Each call creates a new dialog and overwrites the field, and
     * the dialog cannot be cancelled by the user.
     */
    public void showProgress(String message) {
        progressDialog = LoadingDialog.createLoadingDialog(getActivity(), message + " ...");
        progressDialog.setCancelable(false);
        progressDialog.show();
    }

    /**
     * A failed page rolls pageNumber back and reopens paging so the next scroll retries it; for
     * example, np 3 fails, goes back to 2, and the next scroll raises it to 3 again. A failed
     * first request leaves pageNumber at 0 with an empty list, and loadMoreIfNeeded then returns
     * early.
     */
    @Override
    public void onResponseFailure(String tag) {
        if (relatedRequestTag.equals(tag)) {
            pageNumber--;
            isLoading = false;
            reachedEnd = false;
        } else if (tag.equals("sharepostrequesttag") && progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    /**
     * Written by the scroll listener: 0 while settling, 1 for the other states.
     */
    int scrollState = 0;

    /**
     * Acts only when the story's commented count is 0. Without a user number it starts the login
     * screen with "fromSocialComment"; otherwise it opens NewsReviewDialog for the record id.
     */
    @Override
    public void onItemToggled(NewsItem2 item, int position, boolean isCommentIcon) {
        if (item.getCommentedCount() == 0) {
            if (!HomepageHelper.hasUserNumber()) {
                Intent verificationIntent = new Intent(getActivity(), LoginActivity.class);
                JSONObject verificationData = new JSONObject();
                try {
                    verificationData.put("calledFrom", "fromSocialComment");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                verificationIntent.putExtra(LoginActivity.verificationObjExtra, verificationData.toString());
                startActivityForResult(verificationIntent, 997);
            } else {
                Bundle bundleArgs = new Bundle();
                bundleArgs.putString("id", String.valueOf(item.getRecordId()));
                otpDialog = new NewsReviewDialog();
                otpDialog.setCallbacks(this, item);
                otpDialog.setArguments(bundleArgs);
                otpDialog.setStyle(DialogFragment.STYLE_NORMAL, R.style.TransDialog);
                otpDialog.setCancelable(true);
                otpDialog.show(getActivity().getSupportFragmentManager(), "otp_verification_dialog");
                try {
                    trackAction(String.valueOf(item.getRecordId()), AnalyticsTracker.ACTION_COMMENT);
                } catch (Exception e){}
            }
        }
    }

    /**
     * Marks the story read in AnalyticsTracker and in the list, then recolors the visible row
     * directly. findViewByPosition returns null for off-screen rows, and the try block absorbs
     * that case.
     */
    @Override
    public void onItemClick(int position, View view) {
        SocialNewsDataBase newsDataBase = new SocialNewsDataBase();
        newsDataBase.setNewsrevid(String.valueOf(newsList.get(position).getRecordId()));
        AnalyticsTracker.getInstance().markNewsRead(getActivity(), newsDataBase);
        newsList.get(position).setSeen("1");
        try {
            View layout = layoutManager.findViewByPosition(position);
            TextView tvTitle = layout.findViewById(R.id.title);
            TextView tvTag = layout.findViewById(R.id.rev_name);
            tvTitle.setTextColor(ContextCompat.getColor(VectorApp.getInstance(), R.color.blue_sec_seen_txt));
            tvTag.setTextColor(ContextCompat.getColor(VectorApp.getInstance(), R.color.blue_sec_seen_txt));
        } catch (Exception e){}
        // Row 0 is only recolored directly and is not rebound; other rows are notified once
        // plainly and once with the item count as payload.
        if (position > 0) {
            newsAdapter.notifyItemChanged(position);
            newsAdapter.notifyItemChanged(position, Integer.valueOf(newsAdapter.getItemCount()));
        }
        // Video stories open FullCoverageFragment. Every other story opens its url, through
        // openWebUrl when a share url exists and through openUrl otherwise, with the same
        // analytics event in both inApp branches.
        if (newsList.get(position).getType() != null && newsList.get(position).getType().equalsIgnoreCase("video")) {
            FullCoverageFragment fragment = new FullCoverageFragment();
            Bundle arguments = new Bundle();
            arguments.putSerializable(FullCoverageFragment.NEWS_MODEL_KEY, newsList.get(position));
            JSONObject params = new JSONObject();
            VectorApp.getInstance().openFragmentActivity(getActivity(), fragment, arguments, "fullcoverage", params);
        } else if (newsList.get(position).getInApp().equalsIgnoreCase(NewsConstants.REDIRECT_FLAG)) {
            if (newsList.get(position).getShareUrl() != null && newsList.get(position).getShareUrl().trim().length() > 0) {
                HomepageHelper.openWebUrl(getActivity(), newsList.get(position).getUrl(), newsList.get(position), newsList.get(position).getShareUrl());
            } else {
                HomepageHelper.openUrl(getActivity(), newsList.get(position).getUrl());
            }
            try {
                LinkedHashMap<String, String> data = new LinkedHashMap<>();
                data.put("pages", "News_Redirection");
                VectorApp.getInstance().logAnalyticsEvent(getActivity(), data, "News_Redirection");
            } catch (Exception e) {
            }
        } else {
            if (newsList.get(position).getShareUrl() != null && newsList.get(position).getShareUrl().trim().length() > 0) {
                HomepageHelper.openWebUrl(getActivity(), newsList.get(position).getUrl(), newsList.get(position), newsList.get(position).getShareUrl());
            } else {
                HomepageHelper.openUrl(getActivity(), newsList.get(position).getUrl());
            }
            try {
                LinkedHashMap<String, String> data = new LinkedHashMap<>();
                data.put("pages", "News_Redirection");
                VectorApp.getInstance().logAnalyticsEvent(getActivity(), data, "News_Redirection");
            } catch (Exception e){}
        }
        try {
            trackAction(String.valueOf(newsList.get(position).getRecordId()), AnalyticsTracker.ACTION_OPEN);
        } catch (Exception e){}
    }

    /**
     * Without a user number it starts the login screen, carrying the emotion as "emoType".
     * Otherwise it changes the local counts before sending the request. For example: with mine 2,
     * tapping 2 sends unlike=1, lowers love and liked by one, and sets mine to 0. With mine 2,
     * tapping 4 sends emo=4, moves one count from love to wow, and leaves liked unchanged. With
     * mine 0, tapping 1 sends emo=1 and raises like and liked by one.
     */
    @Override
    public void onItemDurationChanged(NewsItem2 item, Long emotion, int position) {
        if (!HomepageHelper.hasUserNumber()) {
            Intent verificationIntent = new Intent(getActivity(), LoginActivity.class);
            JSONObject verificationData = new JSONObject();
            try {
                verificationData.put("calledFrom", "fromSocialLike");
                verificationData.put("emoType", emotion);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            verificationIntent.putExtra(LoginActivity.verificationObjExtra, verificationData.toString());
            startActivityForResult(verificationIntent, 997);
        } else {
            // Emotion 0 is treated as a plain like, code 1.
            if (emotion == 0) {
                emotion = 1L;
            }
            LinkedHashMap<String, String> params = new LinkedHashMap<>();
            params.put("mobile", SharedPrefs.getString2(VectorApp.getInstance(), "jd_user_number"));
            params.put("udid", SharedPrefs.getStringOrDefault(VectorApp.getInstance(), HomepageHelper.concat("jd_user_udid", countryCode), ""));
            params.put("isdcode", HomepageHelper.getCountryDialCode(getActivity(), countryCode));
            params.put("revid", String.valueOf(item.getRecordId()));
            params.put("rtyp", "LIKED");
            params.put("type", "news");

            if (item.getMine() != 0) {
                if (item.getMine() == emotion) {
                    params.put("unlike", "1");
                    updateReactionCount(item, emotion, false);
                    item.setMine(0L);
                    item.setLikedCount(item.getLikedCount() - 1);
                } else {
                    params.put("emo", String.valueOf(emotion));
                    updateReactionCount(item, item.getMine(), false);
                    item.setMine(emotion);
                    item.setLikedCount(item.getLikedCount());
                    updateReactionCount(item, emotion, true);
                }
            } else {
                params.put("emo", String.valueOf(emotion));
                item.setMine(emotion);
                item.setLikedCount(item.getLikedCount() + 1);
                updateReactionCount(item, emotion, true);
            }
            // The "likeunlike" answer falls through onResponseSuccess unhandled, so the local
            // counts above stand as they are.
            ResultPageApi.getInstance().fetchCallbackG(HomepageHelper.createSecondaryService(), params, this, "likeunlike", 0);
            try {
                trackAction(String.valueOf(item.getRecordId()), AnalyticsTracker.ACTION_LIKE);
            } catch (Exception e){}
        }
    }

    /**
     * Always starts the login screen with "fromfollowpost" and the record id, under request code
     * 997; onDataReceived calls it when no user number is stored.
     */
    @Override
    public void onItemOpen(NewsItem2 item) {
        Intent verificationIntent = new Intent(getActivity(), LoginActivity.class);
        JSONObject verificationData = new JSONObject();
        try {
            verificationData.put("calledFrom", "fromfollowpost");
            verificationData.put("id", String.valueOf(item.getRecordId()));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        verificationIntent.putExtra(LoginActivity.verificationObjExtra, verificationData.toString());
        startActivityForResult(verificationIntent, 997);
        try {
            trackAction(String.valueOf(item.getRecordId()), AnalyticsTracker.ACTION_FOLLOW);
        } catch (Exception e){}
    }

    @Override
    public void onResponseSuccess(JSONObject result, String flag, int flag2) throws JSONException {
        // Related-article pages are handled, and a share response closes the progress dialog.
        // Responses under every other tag are ignored.
        if (flag.equals(relatedRequestTag)) {
            handleRelatedResponse(result);
        } else if (flag.equals("sharepostrequesttag") && progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    /**
     * Dispatches on the NewsOptionsSheet action code in data, using position as an index into
     * newsList; null data is ignored. A like here always passes emotion 1, so an existing like of
     * code 1 is removed.
     */
    @Override
    public void onDataReceived(JSONObject data, int position) {
        if (data != null) {
            if (data.optInt(NewsOptionsSheet.ACTION_TYPE_KEY, 0) == NewsOptionsSheet.ACTION_SAVE) {
                // Without a user number the login screen opens; with one, a non-empty savedId
                // means unsave, and anything else means save.
                if (!HomepageHelper.hasUserNumber()) {
                    onItemSelected(newsList.get(position));
                } else if (newsList.get(position).getSavedId() != null && newsList.get(position).getSavedId().trim().length() > 0) {
                    FeedActionHandler.getInstance().unsaveNewsPost(getActivity(), newsList.get(position), null);
                } else {
                    FeedActionHandler.getInstance().savePost(getActivity(), newsList.get(position), null);
                }
            } else if (data.optInt(NewsOptionsSheet.ACTION_TYPE_KEY, 0) == NewsOptionsSheet.ACTION_FULL_COVERAGE) {
                FullCoverageFragment fragment = new FullCoverageFragment();
                Bundle arguments = new Bundle();
                arguments.putSerializable(FullCoverageFragment.NEWS_MODEL_KEY, newsList.get(position));
                JSONObject params = new JSONObject();
                VectorApp.getInstance().openFragmentActivity(getActivity(), fragment, arguments, "fullcoverage", params);
                try {
                    SocialNewsDataBase newsDataBase = new SocialNewsDataBase();
                    newsDataBase.setNewsrevid(String.valueOf(newsList.get(position).getRecordId()));
                    AnalyticsTracker.getInstance().markNewsRead(getActivity(), newsDataBase);
                    newsList.get(position).setSeen("1");
                    View layout = layoutManager.findViewByPosition(position);
                    TextView tvTitle = layout.findViewById(R.id.title);
                    TextView tvTag = layout.findViewById(R.id.rev_name);
                    tvTitle.setTextColor(ContextCompat.getColor(VectorApp.getInstance(), R.color.blue_sec_seen_txt));
                    tvTag.setTextColor(ContextCompat.getColor(VectorApp.getInstance(), R.color.blue_sec_seen_txt));
                } catch (Exception e){}

            } else if (data.optInt(NewsOptionsSheet.ACTION_TYPE_KEY, 0) == NewsOptionsSheet.ACTION_LIKE) {
                onItemDurationChanged(newsList.get(position), 1L, position);
            } else if (data.optInt(NewsOptionsSheet.ACTION_TYPE_KEY, 0) == NewsOptionsSheet.ACTION_COMMENT) {
                onItemToggled(newsList.get(position), position, false);
            } else if (data.optInt(NewsOptionsSheet.ACTION_TYPE_KEY, 0) == NewsOptionsSheet.ACTION_COPY_LINK) {
                // Copies the share text and the share url, joined by one space.
                ToastHelper.copyToClipboard(VectorApp.getInstance(), newsList.get(position).getShareText() + " " + newsList.get(position).getShareUrl());
            } else if (data.optInt(NewsOptionsSheet.ACTION_TYPE_KEY, 0) == NewsOptionsSheet.ACTION_FOLLOW) {
                if (!HomepageHelper.hasUserNumber()) {
                    onItemOpen(newsList.get(position));
                } else {
                    // Flips a blocked value of "B" to "A" and any other value, null included, to
                    // "B". The NamePair post also reaches this fragment's own handler, which
                    // applies the new value to every story with the same getMob.
                    if (newsList.get(position).getBlocked() != null && newsList.get(position).getBlocked().equals("B")) {
                        String storedStatus = newsList.get(position).getMob();
                        String userName = newsList.get(position).getName();
                        newsList.get(position).getBlocked();
                        newsList.get(position).setBlocked("A");
                        try {
                            EventBus.getDefault().post(new NamePair(storedStatus, "A"));
                        } catch (Exception e){}
                        AnalyticsTracker.getInstance().trackFollowA(null, newsList.get(position).getMob(), "newtypevideofollow$" + storedStatus + "$" + userName, -1, newsList.get(position).getMob(), newsList.get(position).getName());
                    } else {
                        String storedStatus = newsList.get(position).getMob();
                        String userName = newsList.get(position).getName();
                        newsList.get(position).getBlocked();
                        newsList.get(position).setBlocked("B");
                        try {
                            EventBus.getDefault().post(new NamePair(storedStatus, "B"));
                        } catch (Exception e){}
                        AnalyticsTracker.getInstance().trackFollowB(null, newsList.get(position).getMob(), "newtypevideofollow$" + storedStatus + "$" + userName, -1, newsList.get(position).getMob(), newsList.get(position).getName());
                    }
                }
            }
        }
    }

    /**
     * Index 3 resets the playing row's tag to "PLAY", rebinds it and clears playingPosition;
     * onPause calls this handler directly with IndexHolder(3).
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEvent(IndexHolder indexHolder) {
        try {
            if (indexHolder != null) {
                if (indexHolder.getIndex() == 3) {
                    if (-1 != playingPosition) {
                        RecyclerView.ViewHolder holder = recyclerView.findViewHolderForAdapterPosition(playingPosition);
                        if (holder instanceof NewsListAdapter.NewsItemHolder) {
                            NewsListAdapter.NewsItemHolder imageDisplay = (NewsListAdapter.NewsItemHolder) holder;
                            imageDisplay.setItemTag("PLAY");
                            newsAdapter.notifyItemChanged(playingPosition);
                        }
                        playingPosition = -1;

                    }
                }
            }
        } catch (Exception e) {
        }
    }

    /**
     * Forwards a follow change to updateNewsStatus; errors are swallowed.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEvent(NamePair p) {
        try {
            updateNewsStatus(p.getFirst(), p.getSecond());
        } catch (Exception e){}
    }

    /**
     * Any non-null event reapplies the stored font size and rebinds every row. It is ignored
     * before the adapter exists.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEvent(ValueHolder holder) {
        if (holder != null) {
            try {
                if (newsAdapter != null) {
                    newsAdapter.onUpdateTags("N", SharedPrefs.getStringOrDefault(getActivity(), "user_font_size", "N"));
                    newsAdapter.notifyDataSetChanged();
                }
            }catch (Exception e){}
        }
    }

    /**
     * Sets page code two here and in onResume; onDestroyView sets page code four.
     */
    @Override
    public void onViewStateRestored(@Nullable Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
        try {
            VectorApp.getInstance().setActivityPage(getActivity(), TabSearchFragment.requestCodeTwo);
        } catch (Exception e){}
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            // Registered here and unregistered in onDestroy, so events keep arriving while the
            // view is gone but the fragment is alive. Sticky subscribers also receive the last
            // sticky event at registration.
            EventBus.getDefault().register(NewsFragment2.this);
        } catch (Exception e){}
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            EventBus.getDefault().unregister(NewsFragment2.this);
        } catch (Exception e){}
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        try {
            VectorApp.getInstance().setActivityPage(getActivity(), TabSearchFragment.requestCodeFour);
        } catch (Exception e){}
    }

    @Override
    public void onResume() {
        super.onResume();
        try {
            // Refreshes the notification badge each time the fragment comes to the front.
            HomepageHelper.bindNotificationBadge(statusText, bannerLayout, getActivity());
            VectorApp.getInstance().setActivityPage(getActivity(), TabSearchFragment.requestCodeTwo);
        } catch (Exception e){}
    }

    @Override
    public void onPause() {
        super.onPause();
        try {
            // Stops speech and resets any playing row through the same path as an index-3 event.
            HomepageHelper.stopSpeech(VectorApp.getInstance());
            onEvent(new IndexHolder(3));
        } catch (Exception e){}
    }

    @Override
    public void onPageLoaded(JSONObject param, int index, int viewSize) {

    }

    /**
     * Callers always receive null.
     */
    @Override
    public ArrayList<Match> getItems() {
        return null;
    }

    @Override
    public void onArticleSelected(NewsItem2 item, int index, int realPosition) {

    }

    @Override
    public void onArticleAction(JSONObject jsonObject, int action, NewsItem2 item) {

    }

    @Override
    public void onItemSelected(int i) {

    }

    /**
     * Callers always receive null.
     */
    @Override
    public GeneralTabModel getTabController() {
        return null;
    }

    @Override
    public void onItemLongPress(NewsItem2 newsItem, Point point, int longPressedPosition) {
        // Opens the reaction popup at the press point for the pressed story.
        showReactionPopup(newsItem, point, longPressedPosition);
    }


}
