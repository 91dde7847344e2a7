/*
 * Shows a paged list of news items for a search term, with a "suggested news" category feed kept
 * as a fallback, and handles reactions, comments, saving, following and sharing for each card.
 * onCreateView sends a search request and an initial category request together. Every response
 * comes back through onResponseSuccess, which routes on the request tag into showNewsPage or
 * appendNewsPage; both parse items into newsList and create or refresh the adapter. The scroll
 * listener marks visible items as seen and calls loadMoreIfNeeded, which pages on with pageNumber
 * and beforeAge only while requestInFlight and refreshPending are both clear. Most lookups treat
 * adapter position i + 1 as newsList index i, and card actions that need an account first open
 * LoginActivity with request code 997.
 */
package com.velrevan.search.social.news;

import com.velrevan.search.resultpage.ResultPageApi2;
import com.google.gson.Gson;
import android.app.Dialog;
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
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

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
import com.velrevan.search.FeedActionHandler;
import com.velrevan.search.activity.LoginActivity;
import com.velrevan.search.homepage.HomepageHelper;
import com.velrevan.search.homepage.AnalyticsTracker;
import com.velrevan.search.justdialconatctdatabse.SocialNewsDataBase;
import com.velrevan.search.resultpage.ResultPageApi;
import com.velrevan.search.resultpage.ResponseCallback;
import com.velrevan.search.social.SocialCommentActivity;
import com.velrevan.search.social.SocialCallback;
import com.velrevan.search.social.CommentModel;
import com.velrevan.search.social.SocialCardBinder;
import com.velrevan.search.social.cricket.Match;
import com.velrevan.search.social.events.JsonHolder;
import com.velrevan.search.social.events.NamePair;
import com.velrevan.search.social.socialreaction.SocialReaction;
import com.velrevan.search.tabsearch.TabSearchFragment;
import com.velrevan.search.tabsearch.TabSearchListener;
import com.velrevan.search.tabsearch.GeneralTabModel;
import com.velrevan.search.tabsearch.feed.SocialFeedFragment2;
import com.velrevan.search.util.LoadingDialog;
import com.velrevan.search.util.ToastHelper;
import com.velrevan.search.util.ConnectivityChecker;
import com.velrevan.search.model.ResultCounts;
import com.velrevan.search.model.FeedItem;
import com.velrevan.search.webview.SharedPrefs;

import in.juspay.godel.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Serves as the network callback, the card listener and the options-sheet listener for this
 * screen; some of the interface methods are left empty or return null.
 */
public class NewsFragment extends Fragment implements ResponseCallback, ItemClickListener, SocialCallback, NewsCallback, NewsCallback2 {

    /**
     * Read from preferences in onCreateView with default "in"; used to build the udid preference
     * key and the dial code sent with requests.
     */
    private String countryCode;
    private RecyclerView recyclerView;
    private SocialNewsAdapter adapter;
    private RelativeLayout emptyView,scrollTopButton;;
    private Dialog progressDialog;
    private LinearLayoutManager layoutManager;
    /**
     * Refreshed from the layout manager on every scroll event and passed straight to
     * loadMoreIfNeeded.
     */
    private int firstVisible, visibleCount, totalCount;
    /**
     * Holds the items the adapter shows, in order; item i appears at adapter position i + 1. It is
     * cleared when a new search, category or suggested page replaces the list, and appended to for
     * each further page.
     */
    private ArrayList<NewsItem2> newsList = new ArrayList<>();
    /**
     * Sent as "ps" with every page request; pageNumber is sent as "np" and goes up by one before
     * each load-more request.
     */
    private int pageSize = 20;
    private int pageNumber = 1;
    /**
     * Tags identify which request a response belongs to. requestSearch appends the search term to
     * its tag, so onResponseSuccess matches search tags with contains and strips the prefix to get
     * the term back.
     */
    private String initialRequestTag = "SOCIAL_NEWS_CATEGORY_INTIAL_REQUEST_TAG";
    private String loadMoreInitialRequestTag = "SOCIAL_NEWS_LOADMORE_CATEGORY_INTIAL_REQUEST_TAG";
    private String searchRequestTag = "SOCIAL_NEWS_CATEGORY_SEARCH_REQUEST_TAG";
    private String loadMoreSearchRequestTag = "SOCIAL_NEWS_LOADMORE_CATEGORY_SEARCH_REQUEST_TAG";
    private String categoryRequestTag = "SOCIAL_NEWS_CATEGORY_REQUEST_TAG";
    private String loadMoreCategoryRequestTag = "SOCIAL_NEWS_LOADMORE_CATEGORY_REQUEST_TAG";
    /**
     * Every page request sets both flags, and only showNewsPage or appendNewsPage clears them, and
     * only after a nonempty page. While either is true loadMoreIfNeeded does nothing, so an empty
     * page stops further paging. They start true, so paging cannot start before the first page is
     * shown.
     */
    private boolean requestInFlight = true;
    private boolean refreshPending = true;
    private View rootView;
    /**
     * The createdAt value of the last item in newsList, sent as "before_age" with load-more
     * requests; empty for the first request.
     */
    private String beforeAge = "";

    /**
     * Which feed is on screen: modeSearch (3) for search results, modeSuggested (2) after falling
     * back. It is 0 until onCreateView sets it, and loadMoreIfNeeded pages only in one of those
     * two modes.
     */
    private int requestMode = 0;
    private int modeSuggested = 2;
    private int modeSearch = 3;
    /**
     * Sent as "category" by requestCategory; nothing in this class changes it from empty.
     */
    private String category = "";
    /**
     * searchText is the term given in the arguments; currentSearch is the term of the search
     * response last shown. Search paging runs only when the two match after trimming.
     */
    private String searchText = "";
    private String currentSearch = "";
    private boolean loading;
    private TabSearchListener tabCallback;
    private String language = "";
    /**
     * buttonEnabled at 1 allows the scroll-to-top button to appear; scrollIdle is 0 while the list
     * settles after a fling and 1 otherwise, and the delayed check reads it.
     */
    private int buttonEnabled = 1;
    private int scrollIdle=1;
    /**
     * Attaches the listener that drives the scroll-to-top button, seen tracking and paging.
     * onCreateView calls it once, after layoutManager and scrollTopButton are set.
     */
    private void setupScrollListener() {
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView rv, int newState) {
                super.onScrollStateChanged(rv, newState);
                // Idle and dragging both count as at rest here. The button check runs only when
                // the first visible position is 10 or more, that is after scrolling past about ten
                // rows.
                if (newState != RecyclerView.SCROLL_STATE_SETTLING) {
                    scrollIdle=1;
                    if (layoutManager.findFirstVisibleItemPosition() >= 10) {
                        // Waits 500 ms and then reads scrollIdle again, so if a fling started in
                        // the meantime the button is hidden instead of shown. The view's tag
                        // mirrors the outcome: 1 when shown, 0 when hidden.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {if(scrollIdle==1 && buttonEnabled==1) {
                                scrollTopButton.setTag(1);
                                scrollTopButton.setVisibility(View.VISIBLE);
                            }
                            else {
                                scrollTopButton.setTag(0);
                                scrollTopButton.setVisibility(View.GONE);
                            }
                            }
                        }, 500);
                    }

                } else {
                    // Clearing scrollIdle here makes any delayed check still pending hide the
                    // button rather than show it.
                    scrollIdle=0;
                    scrollTopButton.setVisibility(View.GONE);
                }

            }


            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Example: 14 as the first visible position, 6 attached children and 20 items give
                // 14 + 6 >= 20, so loadMoreIfNeeded considers a new page.
                visibleCount = recyclerView.getChildCount();
                totalCount = layoutManager.getItemCount();
                firstVisible = layoutManager.findFirstVisibleItemPosition();


                    int lastVisibleItem = layoutManager.findLastVisibleItemPosition();
                    int first = layoutManager.findFirstVisibleItemPosition();

                    try {
                        // Adapter position i shows newsList item i - 1, so position 0 is skipped.
                        // Each visible item with a positive record id is reported through
                        // addSeenReview. A footer position one past the end of the list makes get
                        // throw; the catch swallows this after the items before it have been
                        // reported.
                        for (int i = first; i <= lastVisibleItem; i++) {

                            if (i > 0 && newsList.get(i - 1) != null && newsList.get(i - 1).getRecordId()>0) {
                                VectorApp.getInstance().addSeenReview(String.valueOf(newsList.get(i - 1).getRecordId()));
                            }
                        }
                    }
                    catch (Exception e){

                    }


                loadMoreIfNeeded(recyclerView,firstVisible, visibleCount, totalCount);
            }


        });
    }
    /**
     * Each entry is a name and an emotion code joined by $. Icon i in the reaction popup uses
     * entry i, and the part after $ is parsed as the code: the third icon gives "haha$3", so code
     * 3. The popup's child order must match this array.
     */
    String[] emoticons = {"like$1", "love$2", "haha$3", "wow$4", "sad$5", "angry$6"};
    /**
     * State of the add-interest call per record id string: stateNone (0), statePending (1) or
     * stateDone (2). It becomes pending when sent, done on success, and goes back to none on
     * failure.
     */
    private HashMap<String,Integer> interestStatus=new HashMap<>();
    public  int stateNone=0;
    public  int statePending=1;
    public  int stateDone=2;
    /**
     * Bound to the scroll-to-top button. Hides the button, jumps without animation to position 0
     * and posts a JsonHolder with "scrolltotop" true on the default EventBus for subscribers
     * elsewhere. Any exception is swallowed.
     */
    private void scrollToTop(View view)
    {
        try {
            if (newsList.size() >= 0) {
                scrollTopButton.setVisibility(View.GONE);
                recyclerView.scrollToPosition(0);



                try {

                    JSONObject object = new JSONObject();
                    object.put("scrolltotop",true);
                    EventBus.getDefault().post(new JsonHolder(object));
                }
                catch(Exception ex)
                {

                }

            }
        }
        catch (Exception e){

        }
    }

    /**
     * Sends an interest event for a record only when no call for it is pending or done. A new id,
     * or one at stateNone, is marked pending and sent with tag addinterestlist$<id>; other ids are
     * ignored. Example: opening and then liking record 42 quickly sends only the first event. If
     * that call fails, onResponseFailure resets the id to none, so the next action sends again.
     */
    private void requestAddInterest(String id,String type)
    {

        if(interestStatus.containsKey(id)) {

            if (interestStatus.get(id)==stateNone)
            {
                interestStatus.put(id,statePending);

                AnalyticsTracker.getInstance(getActivity()).addInterest(id,this, addInterestPrefix + "$" + id, type);
            }

        }
        else
        {
            interestStatus.put(id,statePending);
            AnalyticsTracker.getInstance(getActivity()).addInterest(id,this, addInterestPrefix + "$" + id, type);
        }
    }


    /**
     * Moves one of six counters in the item's ResultCounts by one. Emotion codes one to six map in
     * order to the review, rating, photo, view, call and share counts; isSure adds one and false
     * removes one. A missing ResultCounts is created first, and any other code leaves every count
     * unchanged.
     */
    private void updateReactionCount(NewsItem2 item,long emoType,boolean isSure){
        if(item.getEmotion()==null)
            item.setEmotion(new ResultCounts());

        if(emoType== SocialReaction.emoCodeOne){
            if(isSure) item.getEmotion().setReviewCount(item.getEmotion().getReviewCount()+1);
            else  item.getEmotion().setReviewCount(item.getEmotion().getReviewCount()-1);
        }else if(emoType==SocialReaction.emoCodeTwo){
            if(isSure) item.getEmotion().setRatingCount(item.getEmotion().getRatingCount()+1);
            else  item.getEmotion().setRatingCount(item.getEmotion().getRatingCount()-1);
        }else if(emoType==SocialReaction.emoCodeThree){
            if(isSure) item.getEmotion().setPhotoCount(item.getEmotion().getPhotoCount()+1);
            else  item.getEmotion().setPhotoCount(item.getEmotion().getPhotoCount()-1);
        }else if(emoType==SocialReaction.emoCodeFour){
            if(isSure) item.getEmotion().setViewCount(item.getEmotion().getViewCount()+1);
            else  item.getEmotion().setViewCount(item.getEmotion().getViewCount()-1);
        }else if(emoType==SocialReaction.emoCodeFive){
            if(isSure) item.getEmotion().setCallCount(item.getEmotion().getCallCount()+1);
            else  item.getEmotion().setCallCount(item.getEmotion().getCallCount()-1);
        }else if(emoType==SocialReaction.emoCodeSix){
            if(isSure) item.getEmotion().setShareCount(item.getEmotion().getShareCount()+1);
            else  item.getEmotion().setShareCount(item.getEmotion().getShareCount()-1);
        }

    }


    /**
     * The reaction popup currently shown, kept so that tapping an icon can dismiss it before the
     * reaction is applied.
     */
    PopupWindow popupWindow;
    /**
     * Inflates the reaction bar and wires each icon to onItemDurationChanged with the code taken
     * from emoticons at the same index. The popup sits 60 px left of the touch x and 50 dp above
     * the touch y; at density 3 that is 150 px above. finalItemPosition is passed through
     * unchanged.
     */
    private void showReactionPopup(final NewsItem2 item, Point point, final int finalItemPosition) {
        LayoutInflater layoutInflater
                = (LayoutInflater) getActivity()
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View popupView = layoutInflater.inflate(R.layout.layout_reaction_popup, null, false);
        LinearLayout linerReaction=(LinearLayout)popupView.findViewById(R.id.linerReaction);
        HomepageHelper.updateRoundedBackground(linerReaction, R.color.white, R.color.shadow_color, 1);

        for (int i = 0; i <linerReaction.getChildCount(); i++) {
            final int finalIndex=i;
            AppCompatImageView imageView = (AppCompatImageView) linerReaction.getChildAt(i);
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    if(popupWindow!=null&&popupWindow.isShowing())
                        popupWindow.dismiss();

                    onItemDurationChanged(item, Long.parseLong(emoticons[finalIndex].split("\\$")[1]), finalIndex);

                }
            });

        }
        popupWindow=new PopupWindow(getActivity());
        popupWindow.setContentView(popupView);
        // A background drawable set together with outside-touchable and focusable lets a tap
        // outside the popup dismiss it.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
        float scale = this.getResources().getDisplayMetrics().density;
        int pixels = (int) (scale * 50);
        popupWindow.showAtLocation(popupView, Gravity.TOP, point.x - 60, point.y - pixels);
    }


    /**
     * Adds a page of category results to newsList. Unlike showNewsPage it always uses GRID_VIEW
     * and never touches the empty view. Each element of "data" is mapped with Gson and marked seen
     * "1" when its record id is among AnalyticsTracker's savedIds, "0" otherwise. With no data and
     * items already listed, only the footer is removed, and the request flags stay set so paging
     * stops.
     */
    private void appendNewsPage(JSONObject resp) {
        if (resp != null && resp.optJSONArray("data") != null && resp.optJSONArray("data").length() > 0) {
            NewsItem2 item;
            Gson jsonMapper = new Gson();
            JSONArray jsonArray = resp.optJSONArray("data");
            for (int i = 0; i < jsonArray.length(); i++) {
                item = jsonMapper.fromJson(jsonArray.optJSONObject(i).toString(), NewsItem2.class);
                if (AnalyticsTracker.getInstance().savedIds != null && AnalyticsTracker.getInstance().savedIds.containsKey(String.valueOf(item.getRecordId()))) {
                    item.setSeen("1");
                } else {
                    item.setSeen("0");
                }
                newsList.add(item);
            }


            // The adapter is created on the first nonempty page, with this fragment as its
            // listener; later pages are added to newsList and announced with notifyDataSetChanged.
            if (recyclerView.getAdapter() == null) {

                adapter = new SocialNewsAdapter(getActivity(), newsList, this, true, false,this,this);
                adapter.setLayoutMode(SocialNewsAdapter.GRID_VIEW);
                adapter.setHasFooter(true);
                adapter.hideActions();
                recyclerView.setAdapter(adapter);

            } else {
                adapter.notifyDataSetChanged();

            }
            requestInFlight = false;
            refreshPending = false;

        } else if (newsList.size() != 0) {

            if (adapter != null) {
                adapter.setHasFooter(false);
                adapter.notifyDataSetChanged();
            }

        }
    }



    /**
     * Shows a page of search or suggested results. It is like appendNewsPage, but it hides the
     * empty view when data arrives and uses the saved "viewtype" preference, with GRID_VIEW as the
     * default.
     */
    private void showNewsPage(JSONObject resp) {
        if (resp != null && resp.optJSONArray("data") != null && resp.optJSONArray("data").length() > 0) {

            emptyView.setVisibility(View.GONE);

            NewsItem2 item;
            Gson jsonMapper = new Gson();
            JSONArray jsonArray = resp.optJSONArray("data");
            for (int i = 0; i < jsonArray.length(); i++) {
                item = jsonMapper.fromJson(jsonArray.optJSONObject(i).toString(), NewsItem2.class);
                if (AnalyticsTracker.getInstance().savedIds != null && AnalyticsTracker.getInstance().savedIds.containsKey(String.valueOf(item.getRecordId()))) {
                    item.setSeen("1");
                } else {
                    item.setSeen("0");
                }
                newsList.add(item);
            }


            if (recyclerView.getAdapter() == null) {

                adapter = new SocialNewsAdapter(getActivity(), newsList, this, true, false,this,this);
                adapter.setLayoutMode(SharedPrefs.getIntOrDefault(VectorApp.getInstance(), "viewtype", SocialNewsAdapter.GRID_VIEW));
                adapter.setHasFooter(true);
                adapter.hideActions();

                recyclerView.setAdapter(adapter);

            } else {
                adapter.notifyDataSetChanged();

            }
            requestInFlight = false;
            refreshPending = false;

        } else {
            // With no data and nothing yet listed, the empty view appears unless the response
            // carries a non-blank "texttoshow". Suggested responses get that key, so an empty
            // suggested page only drops the footer. Example: an empty first search page shows the
            // empty view, while the same page with "Suggested News" hides the footer instead.
            if (newsList.size() == 0 && resp.optString("texttoshow", "").trim().length() == 0) {
                emptyView.setVisibility(View.VISIBLE);
            } else {
                try {
                    if (adapter != null) {
                        adapter.setHasFooter(false);
                        adapter.notifyDataSetChanged();
                    }
                } catch (Exception er) {
                }
            }
        }
    }


    /**
     * Prefix of the tags used for interest requests. The record id follows a $, and the response
     * handlers split on $ to get it back.
     */
    private String addInterestPrefix = "addinterestlist";


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
       // Returns the view built the first time, so creating the view again keeps the list and the
       // scroll listener and sends no new requests.
       if (rootView!=null) return rootView;

        rootView = inflater.inflate(R.layout.fragment_media, container, false);
        countryCode = SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "jd_running_country", "in");

        recyclerView = rootView.findViewById(R.id.recyclerView);

        layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);
        emptyView = rootView.findViewById(R.id.emptyView);
        scrollTopButton = rootView.findViewById(R.id.scrolltotop);

        searchText = getArguments().getString("searchtext");

        // A non-blank "lang" argument wins; otherwise the saved preference is used, with "en" as
        // the default. The result is sent as "lang" with every page request.
        if(getArguments()!=null && getArguments().getString("lang","").trim().length()>0)
        {
            language=getArguments().getString("lang");
        }
        else
        {
            language=SharedPrefs.getStringOrDefault(VectorApp.getInstance(),"SOCIAL_NEW_LANGUGAE_CODE","en");
        }

        currentSearch = searchText;
        setupScrollListener();


        // Both requests go out together. The search response drives the screen in modeSearch,
        // while the initial category response is kept as suggestedResponse for the fallback. Both
        // requests set the paging flags, so paging waits until a page is shown.
        requestMode = modeSearch;
        requestSearch(searchText, searchRequestTag);
        requestCategory(initialRequestTag);

        try {
            // The method reference fits OnClickListener because scrollToTop takes the clicked
            // View.
            scrollTopButton.setOnClickListener(this::scrollToTop);
        }
        catch(Exception ex)
        {

        }
        return rootView;
    }

    @Override
    public void onPause() {
        super.onPause();

        try {
            VectorApp.getInstance().setActivityPage(getActivity(), TabSearchFragment.requestCodeFour);
        }
        catch(Exception ex)
        {

        }




        try {

            HomepageHelper.stopSpeech(VectorApp.getInstance());
        }
        catch (Exception er)
        {

        }


    }

    /**
     * The listener gets the tab title and search term in onResume; while it is null that report is
     * skipped.
     */
    public void setTabCallback(TabSearchListener listener) {

        tabCallback = listener;
    }

    /**
     * Called first in both response callbacks, so a dialog opened by showProgress closes whether
     * the request succeeds or fails.
     */
    public void dismissProgress() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }


    @Override
    public void onResponseFailure(String tag) {

        dismissProgress();

        if (tag.contains(addInterestPrefix)) {
            try {
                String id = tag.split("\\$")[1];
                interestStatus.put(id, stateNone);

            }
            catch (Exception er)
            {

            }
        }

    }

    @Override
    public void onResponseSuccess(JSONObject resp, String tag, int code) throws JSONException {

        dismissProgress();

        if (tag.equals("sharepostrequesttag")) {
            HomepageHelper.showToastLow(VectorApp.getInstance(), VectorApp.getInstance().getResources().getString(R.string.thanksforsharing));
        } else {

            if (tag.contains(loadMoreSearchRequestTag)) {
                // The term is recovered by removing the prefix and is trimmed, so it compares
                // equal to searchText in loadMoreIfNeeded.
                currentSearch = tag.replace(loadMoreSearchRequestTag, "").trim();
                showNewsPage(resp);
            } else {
                if (tag.contains(searchRequestTag)) {

                        try {
                            // A blank search text switches to the suggested feed instead of
                            // showing results.
                            if (searchText.length() == 0) {
                                loadSuggested();

                                this.loadCachedSearch();

                                return;
                            }

                            // Drops a response for a term other than the current searchText, for
                            // example a late response for "cric" after searchText became
                            // "cricket".
                            if (!searchText.trim().equals(tag.replace(searchRequestTag, "").trim())) {
                                return;
                            }




                            // A new search replaces the list: it is cleared and the adapter told
                            // before the new page is added, then the list jumps to the top if
                            // items arrived.
                            newsList.clear();


                            try {
                            if (adapter != null) {
                                adapter.notifyDataSetChanged();
                            }


                        } catch (Exception e) {

                        }


                            currentSearch = tag.replace(searchRequestTag, "");
                            showNewsPage(resp);
                            try{
                                if (recyclerView != null && newsList.size() > 0) {
                                    recyclerView.scrollToPosition(0);
                                }
                            }
                            catch (Exception e){}
                        }
                        catch(Exception ex)
                        {


                           // Any exception while handling a search response also falls back to the
                           // suggested feed.
                           loadSuggested();

                            this.loadCachedSearch();



                        }

                } else {
                    if (tag.contains(loadMoreCategoryRequestTag)) {






                        // Load-more category pages are appended without clearing the list.
                        appendNewsPage(resp);






                    } else {
                        if (tag.contains(categoryRequestTag)) {
                            // A category response replaces the list, then jumps to the top if
                            // items arrived.
                            newsList.clear();


                            try {
                                if (adapter != null) {
                                    adapter.notifyDataSetChanged();
                                }
                            } catch (Exception e) {

                            }

                            appendNewsPage(resp);
                            try{
                                if (recyclerView != null && newsList.size() > 0) {
                                    recyclerView.scrollToPosition(0);
                                }
                            }
                            catch (Exception e){}
                        }


                        else if (tag.equalsIgnoreCase(loadMoreInitialRequestTag)) {

                            try {
                                if (resp != null) {
                                    // Suggested pages carry "texttoshow", so an empty page hides
                                    // the footer instead of showing the empty view.
                                    resp.put("texttoshow", "Suggested News");
                                }

                                showNewsPage(resp);



                            }
                            catch(Exception ex)
                            {


                            }
                        }
                        else if (tag.equalsIgnoreCase(initialRequestTag)) {
                            try {


                                // The initial category response is always kept for loadSuggested,
                                // but it is shown only when the suggested feed is already active;
                                // in search mode it is just stored.
                                suggestedResponse = resp;
                                if (requestMode == modeSuggested) {
                                    if (resp != null) {
                                        resp.put("texttoshow", "Suggested News");
                                    }


                                    newsList.clear();

                                    try {
                                        if (adapter != null) {
                                            adapter.notifyDataSetChanged();
                                        }
                                    } catch (Exception e) {

                                    }

                                    showNewsPage(resp);

                                    if (recyclerView != null && newsList.size() > 0) {
                                        recyclerView.scrollToPosition(0);
                                    }
                                }

                            }
                            catch (Exception er)
                            {

                            }

                        }
                        else if (tag.contains(addInterestPrefix)) {
                            try {
                                String id = tag.split("\\$")[1];
                                // The interest call is confirmed, so the id is marked done and
                                // requestAddInterest will not send it again.
                                interestStatus.put(id, stateDone);

                            }
                            catch (Exception er)
                            {

                            }
                        }

                    }
                }
            }
        }
    }


    @Override
    public void onResume() {
        // Reports the tab title and search term to tabCallback and records page code
        // requestCodeTwo; any failure is swallowed.
        super.onResume();



        try {
            if(tabCallback!=null) {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("title", getArguments().getString("title", ""));
                jsonObject.put("searchterm", searchText);
                tabCallback.showSearchResponse(jsonObject);
            }
            VectorApp.getInstance().setActivityPage(getActivity(), TabSearchFragment.requestCodeTwo);
        }
        catch(Exception ex)
        {

        }
    }

    @Override
    public void onViewBound(FeedItem feedItem, View view) {

    }


    @Override
    public void onItemClick(int position, View view) {

        HomepageHelper.saveNewsSearch(newsList.get(position));
        SocialNewsDataBase db = new SocialNewsDataBase();
        db.setNewsrevid(String.valueOf(newsList.get(position).getRecordId()));
        AnalyticsTracker.getInstance().saveNews(getActivity(), db);
        try {
            newsList.get(position).setSeen("1");
            adapter.notifyItemChanged(position + 1);
            adapter.notifyItemChanged(position + 1, adapter.getItemCount());
            View views = layoutManager.findViewByPosition(position + 1);
            TextView tv11 = (TextView) views.findViewById(R.id.newstitle);
            TextView tv22 = (TextView) views.findViewById(R.id.newsdescription);
            tv11.setTextColor(ContextCompat.getColor(VectorApp.getInstance(), R.color.newssnippetcolor));
            tv22.setTextColor(ContextCompat.getColor(VectorApp.getInstance(), R.color.newssnippetcolor));

        } catch (Exception ex) {

        }
        if (newsList.get(position).getType() != null && newsList.get(position).getType().equalsIgnoreCase("video")) {
            FullCoverageFragment fragment = new FullCoverageFragment();
            Bundle bundle = new Bundle();
            bundle.putSerializable(FullCoverageFragment.NEWS_MODEL_KEY, newsList.get(position));

            VectorApp.getInstance().openFragmentActivity(getActivity(), fragment, bundle, "fullcoverage", new JSONObject());
        } else if (newsList.get(position).getInApp().equalsIgnoreCase(NewsFeedFragment.REDIRECT_FLAG)) {
            if (newsList.get(position).getShareUrl() != null && newsList.get(position).getShareUrl().trim().length() > 0)
                HomepageHelper.openWebUrl(getActivity(), newsList.get(position).getUrl(), newsList.get(position), newsList.get(position).getShareUrl());
            else
                HomepageHelper.openUrl(getActivity(), newsList.get(position).getUrl());
        } else {

            if (newsList.get(position).getShareUrl() != null && newsList.get(position).getShareUrl().trim().length() > 0)
                HomepageHelper.openWebUrl(getActivity(), newsList.get(position).getUrl(), newsList.get(position), newsList.get(position).getShareUrl());
            else
                HomepageHelper.openUrl(getActivity(), newsList.get(position).getUrl());
        }

        try {
            requestAddInterest(String.valueOf(newsList.get(position).getRecordId()), AnalyticsTracker.OPEN_EVENT);
        }
        catch(Exception ex)
        {

        }


    }

    /**
     * The comment dialog last opened by onItemToggled.
     */
    NewsReviewDialog otpDialog;

    @Override
    public void onItemDurationChanged(NewsItem2 item, Long emoType, final int finalItemPosition) {
        if (!HomepageHelper.hasUserNumber()) {

            Intent otpVerificationIntent = new Intent(getActivity(), LoginActivity.class);
            JSONObject verificationObject = new JSONObject();
            try {
                verificationObject.put("calledFrom", "fromSocialLike");
                verificationObject.put("emoType", emoType);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            otpVerificationIntent.putExtra(LoginActivity.verificationObjExtra, verificationObject.toString());
            startActivityForResult(otpVerificationIntent, 997);

        } else {
            // Code 0 is treated as code 1.
            if (emoType == 0) emoType = 1l;
            LinkedHashMap<String, String> params = new LinkedHashMap<String, String>();
            params.put("mobile", SharedPrefs.getString2(VectorApp.getInstance(), "jd_user_number"));
            params.put("udid", SharedPrefs.getStringOrDefault(VectorApp.getInstance(), HomepageHelper.concat("jd_user_udid", countryCode), ""));
            params.put("isdcode", HomepageHelper.getCountryDialCode(getActivity(), countryCode));

            params.put("revid", String.valueOf(item.getRecordId()));
            params.put("rtyp", "LIKED");

            params.put("type", "news");
            // Same code as the current reaction unlikes: with mine 2 and a tap on 2 it sends
            // unlike=1, lowers the code 2 counter, sets mine to 0 and lowers the liked count. A
            // different code switches: with mine 2 and a tap on 3 it sends emo=3 and moves one
            // from the code 2 counter to code 3, leaving the liked count as it was. With mine 0
            // and a tap on 1 it sends emo=1 and raises the liked count.
            if (item.getMine() != 0l) {
                if (item.getMine() == emoType) {
                    params.put("unlike", "1");
                    updateReactionCount(item, emoType, false);
                    item.setMine(0l);
                    item.setLikedCount(item.getLikedCount() - 1);
                } else {
                    params.put("emo", String.valueOf(emoType));
                    updateReactionCount(item, item.getMine(), false);
                    item.setMine(emoType);
                    item.setLikedCount(item.getLikedCount());
                    updateReactionCount(item, emoType, true);
                }

            } else {
                params.put("emo", String.valueOf(emoType));

                item.setMine(emoType);
                item.setLikedCount(item.getLikedCount() + 1);
                updateReactionCount(item, emoType, true);
            }
            // The whole list is refreshed, since the item's position is not looked up here.
            if (adapter != null) adapter.notifyDataSetChanged();
            // onResponseSuccess has no branch for this tag, so the local change above is what
            // stays on screen; the response only closes any progress dialog.
            ResultPageApi.getInstance().sendCallbackRequest(HomepageHelper.createSecondaryService(), params, this, "likeunlike", 0);

            try {
                requestAddInterest(String.valueOf(item.getRecordId()), AnalyticsTracker.LIKE_EVENT);
            }
            catch(Exception ex)
            {

            }
        }

    }

    @Override
    public void onItemSelected(NewsItem2 item) {
        Intent otpVerificationIntent = new Intent(getActivity(), LoginActivity.class);
        JSONObject verificationObject = new JSONObject();
        try {
            verificationObject.put("calledFrom", "fromsavepost");
            verificationObject.put("id", String.valueOf(item.getRecordId()));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        otpVerificationIntent.putExtra(LoginActivity.verificationObjExtra, verificationObject.toString());
        startActivityForResult(otpVerificationIntent, 997);

        try {
            requestAddInterest(String.valueOf(item.getRecordId()), AnalyticsTracker.SAVE_EVENT);
        }
        catch(Exception ex)
        {

        }
    }

    @Override
    public void onItemOpen(NewsItem2 item) {
        Intent otpVerificationIntent = new Intent(getActivity(), LoginActivity.class);
        JSONObject verificationObject = new JSONObject();
        try {
            verificationObject.put("calledFrom", "fromfollowpost");
            verificationObject.put("id", String.valueOf(item.getRecordId()));


        } catch (JSONException e) {
            e.printStackTrace();
        }
        otpVerificationIntent.putExtra(LoginActivity.verificationObjExtra, verificationObject.toString());
        startActivityForResult(otpVerificationIntent, 997);

        try {
            requestAddInterest(String.valueOf(item.getRecordId()), AnalyticsTracker.FOLLOW_EVENT);
        }
        catch(Exception ex)
        {

        }
    }

    @Override
    public void onItemToggled(NewsItem2 item, int position, boolean isExpanding) {
        if (item.getCommentedCount() == 0l) {

            if (!HomepageHelper.hasUserNumber()) {

                Intent otpVerificationIntent = new Intent(getActivity(), LoginActivity.class);
                JSONObject verificationObject = new JSONObject();
                try {
                    verificationObject.put("calledFrom", "fromSocialComment");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                otpVerificationIntent.putExtra(LoginActivity.verificationObjExtra, verificationObject.toString());
                startActivityForResult(otpVerificationIntent, 997);

            } else {

                Bundle bundle = new Bundle();
                bundle.putString("id", String.valueOf(item.getRecordId()));

                otpDialog = new NewsReviewDialog();
                otpDialog.setCallbacks(this, item);
                otpDialog.setArguments(bundle);
                int style = DialogFragment.STYLE_NORMAL;
                int theme = R.style.AppTheme_DialogAccent;
                otpDialog.setStyle(style, theme);
                otpDialog.setCancelable(true);
                // The dialog goes to the app's resumed activity rather than getActivity(), and
                // that activity must be an AppCompatActivity or the cast throws.
                otpDialog.show(((AppCompatActivity) VectorApp.getInstance().getResumedActivity()).getSupportFragmentManager(), "otp_verification_dialog");
            }
            try {
                requestAddInterest(String.valueOf(item.getRecordId()), AnalyticsTracker.COMMENT_EVENT);
            }
            catch(Exception ex)
            {

            }

        } else {

            openComments(item, isExpanding);
        }
    }

    @Override
    public void onItemChanged(NewsItem2 item, int position) {
        NewsOptionsSheet addPhotoBottomDialogFragment =
                new NewsOptionsSheet();

        // Slide transitions are set only from API 21, as the version check requires.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            addPhotoBottomDialogFragment.setEnterTransition(new Slide(Gravity.LEFT));
            addPhotoBottomDialogFragment.setExitTransition(new Slide(Gravity.RIGHT));

        }
        Bundle args = new Bundle();
        args.putInt(NewsOptionsSheet.POSITION_KEY, position);


        args.putSerializable("newsdata", item);
        addPhotoBottomDialogFragment.setArguments(args);
        addPhotoBottomDialogFragment.setListener(NewsFragment.this);

        addPhotoBottomDialogFragment.show(((AppCompatActivity) getActivity()).getSupportFragmentManager(),
                "NewsActiondialog");
    }

    @Override
    public void onItemRemoved(NewsItem2 item, int position) {


        CommentModel commentModel = new CommentModel();
        commentModel.setAuthorName(String.valueOf(item.getRecordId()));
        commentModel.setText(item.getName());
        commentModel.setTitle(item.getDescription());
        commentModel.setLocation(item.getType());
        commentModel.setDate(item.getTitle());
        commentModel.setAuthorImage(item.getImageUrl());
        commentModel.setStatus(item.getDp());


        SocialCardBinder.getInstance().shareWithDefaultAppOrder(getActivity(), item.getShareUrl(),item.getShareText(),String.valueOf(item.getRecordId()), "news", this, item.getSharedByMe().intValue(), commentModel);

    }


    /**
     * Reads the "NEWS_SEARCH" preference only when it is present and non-blank and parses it as a
     * JSON array of NewsItem2; any parse error is swallowed.
     */
    public void loadCachedSearch() {
        try {
            if (SharedPrefs.contains2(VectorApp.getInstance(), "NEWS_SEARCH") && SharedPrefs.getString2(VectorApp.getInstance(), "NEWS_SEARCH") != null && SharedPrefs.getString2(VectorApp.getInstance(), "NEWS_SEARCH").trim().length() > 0) {
                JSONArray jsonArray = new JSONArray(SharedPrefs.getString2(VectorApp.getInstance(), "NEWS_SEARCH"));
                if (jsonArray.length() > 0) {
                    NewsItem2 item;
                    Gson jsonMapper = new Gson();

                    for (int i = 0; i < jsonArray.length(); i++) {
                        item = jsonMapper.fromJson(jsonArray.optJSONObject(i).toString(), NewsItem2.class);
                    }
                }
            }
        } catch (Exception er) {

        }
    }


    /**
     * Builds "insert" parameters: the user's name and mobile from preferences, "wap" 1, and the
     * URI-encoded search url for searchText. An exception is printed, and whatever was added
     * before it is returned.
     */
    public LinkedHashMap<String, String> buildInsertParams() {

        LinkedHashMap params = new LinkedHashMap();

        try {

            String query = searchText;

            // Replacing "&" keeps a term such as "a&b" from being read as an extra query parameter
            // in the composed url.
            if (query != null && query.contains("&")) {
                query = query.replace("&", "U+0026");
            }

            String url = "https://www.newsportal.example/Social/news/search?term=" + query + "&srcterm=" + query + "&feedType=1";
            params.put("case", "insert");
            params.put("name", SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "jd_user_name", ""));
            params.put("mobile", SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "jd_user_number", ""));
            params.put("wap", "1");
            params.put("url", Uri.encode(url));

        } catch (Exception er) {
            er.printStackTrace();
        }
        return params;
    }


    /**
     * Asks for the next page once the last row is on screen: firstVisible + visibleCount >=
     * totalCount, no request pending, a nonempty list and a network connection. For example, 14 +
     * 6 >= 20 passes. Search mode pages only while currentSearch matches searchText, suggested
     * mode pages the category feed with loadMoreInitialRequestTag, and any other mode does
     * nothing.
     */
    public void loadMoreIfNeeded(RecyclerView recyclerView,int firstVisible, int visibleCount, int totalCount) {
        if(recyclerView.getAdapter()!=null)
        if (firstVisible + visibleCount >= totalCount && !requestInFlight && !refreshPending) {
            if (newsList.size() > 0) {
                if (ConnectivityChecker.getInstance().isConnected(VectorApp.getInstance())) {
                    if ((requestMode == modeSearch) && currentSearch.trim().length()>0 && currentSearch.trim().equals(searchText))
                    {



                        // The flags are set before the request goes out, so scroll events during
                        // the request cannot send the same page again; requestSearch sets them
                        // once more.
                        requestInFlight = true;
                        refreshPending = true;


                        pageNumber = pageNumber + 1;



                        // The last loaded item's createdAt is sent as "before_age" along with the
                        // new page number.
                        beforeAge = newsList.get(newsList.size() - 1).getCreatedAt() + "";

                        requestSearch(currentSearch, loadMoreSearchRequestTag);


                    }
                    else {



                        if (requestMode == modeSuggested)
                        {
                            {
                                requestInFlight = true;
                                refreshPending = true;




                                pageNumber = pageNumber + 1;


                                beforeAge = newsList.get(newsList.size() - 1).getCreatedAt() + "";


                                requestCategory(loadMoreInitialRequestTag);


                            }
                        }







                    }
                }
            }
        }
    }


    /**
     * Switches the screen to the suggested feed. The clear and the empty-view hide run through
     * runOnUiThread, which runs at once when already on the main thread. A stored
     * suggestedResponse is shown right away, marked with "texttoshow"; without one the initial
     * category request is sent again. Because requestMode is set first, onResponseSuccess will
     * show that response.
     */
    public void loadSuggested()
    {
        try {

            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    newsList.clear();
                    loading = false;
                    if (adapter != null) {
                        adapter.notifyDataSetChanged();
                    }
                    emptyView.setVisibility(View.GONE);

                }
            });


            if (suggestedResponse != null) {


                requestMode = modeSuggested;
                suggestedResponse.put("texttoshow", "Suggested News");

                showNewsPage(suggestedResponse);
                if (recyclerView != null && newsList.size() > 0) {
                    recyclerView.scrollToPosition(0);
                }


            }
            else {


                requestMode = modeSuggested;
                requestCategory(initialRequestTag);



            }
        }
        catch(Exception ex)
        {

        }
    }
    /**
     * Sends a search page request with user, location, language and paging parameters. The tag
     * sent is the given tag followed by the term, so the response can be matched to its term; the
     * paging flags are set first.
     */
    public void requestSearch(String term, String tag) {

        requestInFlight = true;
        refreshPending = true;


        LinkedHashMap params = new LinkedHashMap();

        params.put("mobile", SharedPrefs.getString2(VectorApp.getInstance(), "jd_user_number"));
        params.put("udid", SharedPrefs.getString2(VectorApp.getInstance(), "jd_user_udid" + countryCode));
        params.put("isdcode", HomepageHelper.getCountryDialCode(VectorApp.getInstance(), countryCode));


        params.put("ps", String.valueOf(pageSize));
        params.put("np", String.valueOf(pageNumber));
        params.put("case", "search");


        params.put("srch", term);
        params.put("city", SharedPrefs.getString2(VectorApp.getInstance(), "jd_running_city"));
        params.put("area", SharedPrefs.getString2(VectorApp.getInstance(), "jd_running_area"));

        params.put("latitude", String.valueOf(VectorApp.getInstance().getLatitude()));
        params.put("longitude", String.valueOf(VectorApp.getInstance().getLongitude()));
        params.put("lang", language);

        params.put("before_age", beforeAge);
        params.put("freetext", "1");


        ResultPageApi2 url = HomepageHelper.createTertiaryService();

        ResultPageApi.getInstance().fetchCallback(url, params, this, tag + term, -1);

    }

    /**
     * Sends a category page request with the same user, location and paging parameters as
     * requestSearch, an empty "srch" and "case", and the given tag unchanged.
     */
    public void requestCategory(String tag) {

        requestInFlight = true;
        refreshPending = true;


        LinkedHashMap params = new LinkedHashMap();

        params.put("mobile", SharedPrefs.getString2(VectorApp.getInstance(), "jd_user_number"));
        params.put("udid", SharedPrefs.getString2(VectorApp.getInstance(), "jd_user_udid" + countryCode));
        params.put("isdcode", HomepageHelper.getCountryDialCode(VectorApp.getInstance(), countryCode));


        params.put("ps", String.valueOf(pageSize));
        params.put("np", String.valueOf(pageNumber));
        params.put("category", category);

        params.put("srch", "");
        params.put("case", "");
        params.put("city", SharedPrefs.getString2(VectorApp.getInstance(), "jd_running_city"));
        params.put("area", SharedPrefs.getString2(VectorApp.getInstance(), "jd_running_area"));

        params.put("latitude", String.valueOf(VectorApp.getInstance().getLatitude()));
        params.put("longitude", String.valueOf(VectorApp.getInstance().getLongitude()));
        params.put("lang", language);

        params.put("before_age", beforeAge);
        params.put("freetext", "1");


        ResultPageApi2 url = HomepageHelper.createTertiaryService();

        ResultPageApi.getInstance().fetchCallback(url, params, this, tag, -1);

    }

    @Override
    public void onShare(String socialId, String type, View view) {
        if (HomepageHelper.hasUserNumber()) {

            if (ConnectivityChecker.getInstance().isConnected(VectorApp.getInstance())) {

                showProgress("Sharing Your Post");

                LinkedHashMap params = new LinkedHashMap();
                params.put("mobile", SharedPrefs.getString2(VectorApp.getInstance(), "jd_user_number"));
                params.put("text", "");
                params.put("revid", socialId);
                params.put("type", type);
                String url = HomepageHelper.baseUrl + "Sharepost.php?";
                ResultPageApi.getInstance().sendGetWithParams(url, params, this, "sharepostrequesttag", -1);
            } else {
                HomepageHelper.showToastLow(VectorApp.getInstance(), VectorApp.getInstance().getResources().getString(R.string.no_network));
            }
        } else {
            Intent otpVerificationIntent = new Intent(getActivity(), LoginActivity.class);
            JSONObject verificationObject = new JSONObject();
            try {
                verificationObject.put("calledFrom", "fromnewsshare");
                verificationObject.put("revid", socialId);
                verificationObject.put("type", type);


            } catch (JSONException e) {
                e.printStackTrace();
            }
            otpVerificationIntent.putExtra(LoginActivity.verificationObjExtra, verificationObject.toString());
            startActivityForResult(otpVerificationIntent, 997);
        }
    }

    @Override
    public void onItemShare(NewsItem2 item) {

        try {



            int position = -1;


            for (int i = 0; i < newsList.size(); i++) {

                // && binds tighter than ||, so the carousel test passes when the list is null, or
                // is non-null and empty.
                if (newsList.get(i).getRecordId() > 0 && (newsList.get(i).getCarouselItems() == null || newsList.get(i).getCarouselItems() != null && newsList.get(i).getCarouselItems().size() == 0)) {

                    if (newsList.get(i).getRecordId() == item.getRecordId()) {
                        position = i;
                        break;
                    }
                }

            }
            if (position >= 0) {
                newsList.get(position).setCommentedCount(newsList.get(position).getCommentedCount()+1);

                if (adapter != null)
                 adapter.notifyItemChanged(position + 1);

                openComments(newsList.get(position), false);
            }
        }
        catch(Exception ex)
        {

        }
    }

    /**
     * The dialog cannot be cancelled by the user and gets " ..." appended to the message; only
     * dismissProgress closes it, and both response callbacks call that first.
     */
    public void showProgress(String msg) {


        progressDialog = LoadingDialog.createLoadingDialog(getActivity(), msg + " ...");
        progressDialog.setCancelable(false);
        progressDialog.show();
    }

    @Override
    public void onItemLongPress(NewsItem2 item, Point point, int finalItemPosition) {
        showReactionPopup(item,point,finalItemPosition);
    }
    /**
     * Opens SocialCommentActivity with type "3", the record id as both review ids and showKeyboard
     * from isExpanding. It then plays a slide transition and sends a COMMENT_EVENT interest, which
     * requestAddInterest sends at most once per record.
     */
    public void openComments(NewsItem2 item,boolean isExpanding){
        Intent intent = new Intent(getActivity(), SocialCommentActivity.class);
        intent.putExtra("type", String.valueOf(3));
        intent.putExtra("review_id", String.valueOf(item.getRecordId()));
        intent.putExtra("internal_review_id", String.valueOf(item.getRecordId()));
        intent.putExtra("no_element_present", true);
        intent.putExtra("showKeyboard", isExpanding);
        startActivity(intent);
        getActivity().overridePendingTransition(R.anim.lef_in, R.anim.right_out);

        try {
            requestAddInterest(String.valueOf(item.getRecordId()), AnalyticsTracker.COMMENT_EVENT);
        }
        catch(Exception ex)
        {

        }


    }
    /**
     * This screen supplies no matches and returns null.
     */
    @Override
    public ArrayList<Match> getItems() {
        return null;
    }

    /**
     * This screen has no tab controller and returns null.
     */
    @Override
    public GeneralTabModel getTabController() {
        return null;
    }


    /**
     * The latest initial category response, replaced each time one arrives and reused by
     * loadSuggested; null until the first one comes back.
     */
    private JSONObject suggestedResponse = null;

    @Override
    public void onArticleSelected(NewsItem2 item, int type, int position) {

    }

    @Override
    public void onArticleAction(JSONObject jsonObject, int i, NewsItem2 newsItem2) {


    }

    @Override
    public void onPageLoaded(JSONObject mediaScrollModel, int type, int position) {

    }

    @Override
    public void onDataReceived(JSONObject object, int rootPosition) {

        if (object != null) {
            if (object.optInt(NewsOptionsSheet.ACTION_TYPE_KEY, 0) == NewsOptionsSheet.ACTION_SAVE) {
                if (!HomepageHelper.hasUserNumber()) {
                    onItemSelected(newsList.get(rootPosition));
                }  else {
                    // A non-blank savedId means the item is already saved, so it is unsaved;
                    // otherwise it is saved. Both run only when a view holder at rootPosition + 1
                    // is laid out, and the save icon is passed only when that holder is a
                    // NewsItemViewHolder.
                    if (newsList.get(rootPosition).getSavedId() != null && newsList.get(rootPosition).getSavedId().trim().length() > 0) {


                        RecyclerView.ViewHolder viewHolder = recyclerView.findViewHolderForLayoutPosition(rootPosition + 1);
                        if (viewHolder != null) {
                            if (viewHolder instanceof NewsItemViewHolder) {
                                NewsItemViewHolder newsItemViewHolder = (NewsItemViewHolder) viewHolder;
                                FeedActionHandler.getInstance().unsaveNewsPost(getActivity(), newsList.get(rootPosition),newsItemViewHolder.saveIcon);
                            } else {

                                FeedActionHandler.getInstance().unsaveNewsPost(getActivity(), newsList.get(rootPosition),null);
                            }
                        }





                    } else {

                        RecyclerView.ViewHolder viewHolder = recyclerView.findViewHolderForLayoutPosition(rootPosition + 1);
                        if (viewHolder != null) {
                            if (viewHolder instanceof NewsItemViewHolder) {
                                NewsItemViewHolder newsItemViewHolder = (NewsItemViewHolder) viewHolder;
                                FeedActionHandler.getInstance().savePost(getActivity(), newsList.get(rootPosition),newsItemViewHolder.saveIcon);
                            } else {

                                FeedActionHandler.getInstance().savePost(getActivity(), newsList.get(rootPosition),null);
                            }
                        }

                    }
                }
            } else {
                if (object.optInt(NewsOptionsSheet.ACTION_TYPE_KEY, 0) == NewsOptionsSheet.ACTION_FULL_COVERAGE) {


                    try {
                        // Records the item as opened, marks it seen and recolours its row. If that
                        // fails, for example because the row is off screen and findViewByPosition
                        // returns null, the error is caught and full coverage still opens.
                        SocialNewsDataBase db = new SocialNewsDataBase();
                        db.setNewsrevid(String.valueOf(newsList.get(rootPosition).getRecordId()));
                        AnalyticsTracker.getInstance().saveNews(getActivity(), db);

                        newsList.get(rootPosition).setSeen("1");
                        adapter.notifyItemChanged(rootPosition);
                        adapter.notifyItemChanged(rootPosition, adapter.getItemCount());
                        View view = layoutManager.findViewByPosition(rootPosition + 1);
                        TextView tv11 = (TextView) view.findViewById(R.id.newstitle);
                        TextView tv22 = (TextView) view.findViewById(R.id.newsdescription);
                        tv11.setTextColor(ContextCompat.getColor(VectorApp.getInstance(), R.color.newssnippetcolor));
                        tv22.setTextColor(ContextCompat.getColor(VectorApp.getInstance(), R.color.newssnippetcolor));
                    } catch (Exception ex) {

                    }
                    FullCoverageFragment fragment = new FullCoverageFragment();
                    Bundle bundle = new Bundle();
                    bundle.putSerializable(FullCoverageFragment.NEWS_MODEL_KEY, newsList.get(rootPosition));
                    VectorApp.getInstance().openFragmentActivity(getActivity(), fragment, bundle, "fullcoverage", new JSONObject());

                } else if (object.optInt(NewsOptionsSheet.ACTION_TYPE_KEY, 0) == NewsOptionsSheet.ACTION_LIKE) {
                    // The like action always uses code 1, so on an item already reacted with code
                    // 1 it becomes an unlike.
                    onItemDurationChanged(newsList.get(rootPosition), 1l, rootPosition);

                } else if (object.optInt(NewsOptionsSheet.ACTION_TYPE_KEY, 0) == NewsOptionsSheet.ACTION_COMMENT) {
                    // Same as tapping the comment action on the card, without showing the
                    // keyboard.
                    onItemToggled(newsList.get(rootPosition), rootPosition, false);

                } else if (object.optInt(NewsOptionsSheet.ACTION_TYPE_KEY, 0) == NewsOptionsSheet.ACTION_COPY_LINK) {
                    // Shows the share text and share url together in a toast.
                    ToastHelper.showToast(VectorApp.getInstance(), newsList.get(rootPosition).getShareText() + " " + newsList.get(rootPosition).getShareUrl());

                } else if (object.optInt(NewsOptionsSheet.ACTION_TYPE_KEY, 0) == NewsOptionsSheet.ACTION_FOLLOW) {
                    if (!HomepageHelper.hasUserNumber()) {

                        onItemOpen(newsList.get(rootPosition));

                    }

                    else {

                        // Toggles the item's blocked flag: "B" becomes "A" and trackFollow is
                        // called, any other value becomes "B" and trackUnfollow is called. A
                        // visible NewsFollowViewHolder is rebound, and a NamePair of mob and the
                        // new value is posted on EventBus so other subscribers can update.
                        if (newsList.get(rootPosition).getBlocked() != null && newsList.get(rootPosition).getBlocked().equals("B")) {
                            String key = newsList.get(rootPosition).getMob();
                            String cname = newsList.get(rootPosition).getName();
                            String value = newsList.get(rootPosition).getBlocked();
                            value = "A";
                            newsList.get(rootPosition).setBlocked(value);

                            RecyclerView.ViewHolder viewHolder = recyclerView.findViewHolderForLayoutPosition(rootPosition + 1);
                            if (viewHolder instanceof NewsFollowViewHolder) {
                                NewsFollowViewHolder newsFollowViewHolder = (NewsFollowViewHolder) viewHolder;
                                newsFollowViewHolder.bindFollow(newsList.get(rootPosition), getActivity(), this);
                            }
                            try {
                                EventBus.getDefault().post(new NamePair(key, value));
                            }
                            catch(Exception ex)
                            {

                            }
                            // The tag joins "newtypevideofollow", the mob and the name with $.
                            AnalyticsTracker.getInstance().trackFollow(null, newsList.get(rootPosition).getMob(), "newtypevideofollow" + "$" + key + "$" + cname, -1
                                    , newsList.get(rootPosition).getMob(), newsList.get(rootPosition).getName());

                        }
                        else {

                            String key = newsList.get(rootPosition).getMob();
                            String cname = newsList.get(rootPosition).getName();
                            String value = newsList.get(rootPosition).getBlocked();
                            value = "B";
                            newsList.get(rootPosition).setBlocked(value);
                            RecyclerView.ViewHolder viewHolder = recyclerView.findViewHolderForLayoutPosition(rootPosition + 1);
                            if (viewHolder instanceof NewsFollowViewHolder) {
                                NewsFollowViewHolder newsFollowViewHolder = (NewsFollowViewHolder) viewHolder;
                                newsFollowViewHolder.bindFollow(newsList.get(rootPosition), getActivity(), this);
                            }

                            try {
                                EventBus.getDefault().post(new NamePair(key, value));
                            }
                            catch(Exception ex)
                            {

                            }
                            AnalyticsTracker.getInstance().trackUnfollow(null, newsList.get(rootPosition).getMob(), "newtypevideofollow" + "$" + key + "$" + cname, -1
                                    , newsList.get(rootPosition).getMob(), newsList.get(rootPosition).getName());

                        }
                    }
                } else if (object.optInt(NewsOptionsSheet.ACTION_TYPE_KEY, 0) == NewsOptionsSheet.ACTION_SHARE) {


                    try {

                            // Builds the same CommentModel field mapping as onItemRemoved for the
                            // item at rootPosition.
                            CommentModel commentModel = new CommentModel();
                            commentModel.setAuthorName(String.valueOf(newsList.get(rootPosition).getRecordId()));
                            commentModel.setText(newsList.get(rootPosition).getName());
                            commentModel.setTitle(newsList.get(rootPosition).getDescription());
                            commentModel.setLocation(newsList.get(rootPosition).getType());
                            commentModel.setDate(newsList.get(rootPosition).getTitle());
                            commentModel.setAuthorImage(newsList.get(rootPosition).getImageUrl());
                            commentModel.setStatus(newsList.get(rootPosition).getDp());


                            SocialCardBinder.getInstance().shareWithDefaultAppOrder(getActivity(), newsList.get(rootPosition).getShareUrl(),newsList.get(rootPosition).getShareText(),String.valueOf(newsList.get(rootPosition).getRecordId()), "news", this, newsList.get(rootPosition).getSharedByMe().intValue(), commentModel);

                    }

                    catch (Exception ex)
                    {

                    }

                }
                 else if (object.optInt(NewsOptionsSheet.ACTION_TYPE_KEY, 0) == NewsOptionsSheet.ACTION_PLAY_AUDIO) {

                    // Handled like full coverage, but the fragment gets "listen" set to true. The
                    // interest event is sent directly with a null callback, so interestStatus is
                    // neither checked nor updated; then the screen is logged as "Speech".
                    try {
                        SocialNewsDataBase db = new SocialNewsDataBase();
                        db.setNewsrevid(String.valueOf(newsList.get(rootPosition).getRecordId()));
                        AnalyticsTracker.getInstance().saveNews(getActivity(), db);

                        newsList.get(rootPosition).setSeen("1");
                        adapter.notifyItemChanged(rootPosition);
                        adapter.notifyItemChanged(rootPosition, adapter.getItemCount());
                        View view = layoutManager.findViewByPosition(rootPosition + 1);
                        TextView tv11 = (TextView) view.findViewById(R.id.newstitle);
                        TextView tv22 = (TextView) view.findViewById(R.id.newsdescription);
                        tv11.setTextColor(ContextCompat.getColor(VectorApp.getInstance(), R.color.newssnippetcolor));
                        tv22.setTextColor(ContextCompat.getColor(VectorApp.getInstance(), R.color.newssnippetcolor));
                    } catch (Exception ex) {

                    }

                    try {
                        FullCoverageFragment fragment = new FullCoverageFragment();
                        Bundle bundle = new Bundle();
                        bundle.putSerializable(FullCoverageFragment.NEWS_MODEL_KEY, newsList.get(rootPosition));
                        bundle.putBoolean("listen",true);
                        VectorApp.getInstance().openFragmentActivity(getActivity(), fragment, bundle, "fullcoverage", new JSONObject());

                        try {


                            AnalyticsTracker.getInstance(getActivity()).addInterest(String.valueOf(newsList.get(rootPosition).getRecordId()),null, addInterestPrefix + "$" + newsList.get(rootPosition).getRecordId(), AnalyticsTracker.OPEN_EVENT);
                        } catch (Exception e) {

                        }
                        AnalyticsTracker.getInstance().logScreen(SocialFeedFragment2.newsScreenName,"Speech");
                    }

                    catch (Exception ex)
                    {

                    }

                }


            }
        }

    }
}
