/*
 * Shows social videos in a vertical list and switches between a default feed and a keyword search.
 * Requests go out through ResultPageApi with this fragment as the callback. Each request carries a
 * tag naming its kind, and search tags also carry the keyword after a "$"; onResponseSuccess reads
 * the tag to drop answers that no longer match the current query. Responses become SocialVideoItem
 * rows appended to one shared list that the adapter renders, and parseVideoDetails fills in each
 * video's size and nested data. Scrolling to the end asks for the next search page, guarded by the
 * isLoadingMore and endReached flags, which a response or a failure clears again.
 */
package com.velrevan.search.social.video;

import android.content.Context;
import com.google.gson.Gson;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.velrevan.search.VectorApp;
import com.velrevan.search.homepage.HomepageHelper;
import com.velrevan.search.resultpage.ResponseCallback;
import com.velrevan.search.resultpage.ResultPageApi;
import com.velrevan.search.model.FeedItem;
import com.velrevan.search.model.Review;
import com.velrevan.search.model.NewsImage;
import com.velrevan.search.model.ReviewThread;
import com.velrevan.search.social.SocialPost;
import com.velrevan.search.social.SocialReview;
import com.velrevan.search.social.SocialPost2;
import com.velrevan.search.social.SocialPost3;
import com.velrevan.search.tabsearch.TabSearchFragment;
import com.velrevan.search.tabsearch.TabSearchListener;
import com.velrevan.search.util.ConnectivityChecker;
import com.velrevan.search.webview.SharedPrefs;
import com.peldelia.R;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Locale;


import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements ResponseCallback, so every request made here reports back to onResponseSuccess or
 * onResponseFailure on this same instance.
 */
public class VideoSearchFragment extends Fragment implements ResponseCallback {

    int scrollState;
    private RecyclerView recyclerView;
    private RelativeLayout emptyView;
    /**
     * Created when the first response is displayed and reused afterwards. It is given the items
     * list itself, so changes to items reach the screen only after a notify call.
     */
    private VideoSearchAdapter adapter;
    /**
     * Device width in pixels, read in onCreateView; parseVideoDetails sizes every video from it.
     */
    private int screenWidth;

    /**
     * Rows in display order. The list is cleared and refilled in place, never replaced, because
     * the adapter holds this same list.
     */
    private ArrayList<SocialVideoItem> items = new ArrayList<>();
    /**
     * Feed response kept so resetSearch can rebuild the default feed without a new request. It is
     * stored only when a feed response arrives while the list is empty.
     */
    private JSONObject cachedResponse = null;
    private int searchState = 0; // 1 while search results are shown, 0 for the default feed
    /**
     * Search text from the fragment arguments; it is null when the argument is missing.
     */
    private String initialQuery = "";
    /**
     * Latest text given to onSearchTextChanged. Search responses whose tag keyword differs from it
     * are ignored.
     */
    private String currentQuery = "";
    /**
     * previousQuery and queryChanged let onSearchTextChanged ignore a first call that only repeats
     * the current text; see that method for a trace.
     */
    private String previousQuery = "";
    private boolean queryChanged = false;
    /**
     * Both flags start true, so no load-more fires before the first results are shown.
     * checkLoadMore sets them true while a page is in flight, and only a non-empty page or a
     * failure clears them.
     */
    private boolean isLoadingMore = true;
    private boolean endReached = true;
    /**
     * beforeAge and removeRevid are sent unchanged with every request; resetSearch sets beforeAge
     * back to "".
     */
    private String beforeAge = "";
    private String removeRevid = "";
    private LinearLayoutManager layoutManager;
    /**
     * Scroll figures refreshed by the scroll listener on every scroll event and passed to
     * checkLoadMore.
     */
    private int firstVisiblePosition;
    private int visibleCount;
    private int totalItemCount;
    /**
     * loadCount moves in step with pageNumber for load-more requests and is rolled back with it on
     * failure.
     */
    private int loadCount = 1;
    /**
     * Page sent by search requests. A new search sets it to 1, and each load-more adds one.
     */
    int pageNumber = 1;
    /**
     * Each header flag becomes 1 once its section label has been placed, so later pages don't
     * repeat the label. A new search resets both flags.
     */
    int recentHeaderShown = 0;
    int relatedHeaderShown = 0;
    /**
     * Kept across view recreation, so onCreateView can return the same view with its list intact.
     */
    private View rootView;
    private TabSearchListener listener;
    /**
     * Set once typed text differs from the current query. It decides whether typing triggers
     * requests and which message onResume sends.
     */
    private boolean searchActive = false;
    private String countryCode;
    private String languageCode = "";
    /**
     * Keyword of the search whose results are shown, taken from the response tag; checkLoadMore
     * only pages while it matches currentQuery.
     */
    private String searchText = "";

    /**
     * Completes a FeedItem that Gson has already filled. It sets the display size from the screen
     * width, then adds participant reviews, commenters, likers, the shared thread, and the
     * optional buttons and cities from pdata. It changes and returns the same item; the caller
     * ignores the return value.
     */
    private FeedItem parseVideoDetails(JSONObject jsonObject, FeedItem item, Gson mapper) {
        item.setWidth(screenWidth);
        String ar = "16:9";
        float aspectRatio;
        // A ratio such as "4:3" gives height = width / (4/3); on a 1080 px screen that is 810.
        // Only the first two parts are read, and a non-numeric part throws NumberFormatException
        // out of this method.
        if (item.getVideoData() != null && item.getVideoData().getAspectRatio() != null
                && item.getVideoData().getAspectRatio().contains(":")) {
            String[] parts = item.getVideoData().getAspectRatio().split(":");
            float widthAspectRatio = Float.parseFloat(parts[0]);
            float heightAspectRatio = Float.parseFloat(parts[1]);
            aspectRatio = widthAspectRatio / heightAspectRatio;
            item.setHeight((int) (((float) screenWidth / aspectRatio)));

        } else if (item.getVideoData() != null && item.getVideoData().getVideoSource() != null
                && item.getVideoData().getVideoSource().toLowerCase(Locale.getDefault()).equals("youtube")) {
            String[] parts = ar.split(":");
            float widthAspectRatio = Float.parseFloat(parts[0]);
            float heightAspectRatio = Float.parseFloat(parts[1]);
            aspectRatio = widthAspectRatio / heightAspectRatio;
            item.setHeight((int) (((float) screenWidth / aspectRatio)));

        } else if (item.getVideoData() != null && item.getVideoData().getVideoSource() != null
                && item.getVideoData().getVideoSource().toLowerCase(Locale.getDefault()).equals("youtube")) {
            String[] parts = ar.split(":");
            float widthAspectRatio = Float.parseFloat(parts[0]);
            float heightAspectRatio = Float.parseFloat(parts[1]);
            aspectRatio = widthAspectRatio / heightAspectRatio;
            item.setHeight((int) (((float) screenWidth / aspectRatio)));

        } else {
            item.setHeight(screenWidth);
        }
        // Each "me" entry becomes a SocialReview, with defaults filled in for missing keys.
        // Participants are replaced only when the array is non-empty.
        if (jsonObject.optJSONArray("me") != null && jsonObject.optJSONArray("me").length() > 0) {
            ArrayList<SocialReview> myReviews = new ArrayList<>();
            for (int jkl = 0; jkl < jsonObject.optJSONArray("me").length(); jkl++) {
                JSONObject reviewObj = jsonObject.optJSONArray("me").optJSONObject(jkl);
                SocialReview myReview = new SocialReview();
                myReview.setMobile(reviewObj.optString("mob", ""));
                myReview.setReviewType(reviewObj.optString("rtyp", "UNLIKE"));
                myReview.setReviewId(reviewObj.optString("revid"));
                myReview.setEmotion(reviewObj.optInt("emo", 0));
                myReview.setReview(reviewObj.optString("review", ""));
                myReview.setAge(reviewObj.optString("age", ""));
                myReview.setRatings(reviewObj.optString("ratings", ""));
                myReviews.add(myReview);
            }
            item.setParticipants(myReviews);
        }

        // Fetch all comments
        if (jsonObject.optJSONArray("next") != null && jsonObject.optJSONArray("next").length() > 0) {
            for (int jk = 0; jk < jsonObject.optJSONArray("next").length(); jk++) {
                JSONObject commentObj = jsonObject.optJSONArray("next").optJSONObject(jk);
                if (commentObj != null && commentObj.optJSONObject("commenter") != null) {
                    JSONObject commenterObj = commentObj.optJSONObject("commenter");
                    if (commenterObj != null) {
                        SocialPost2 comment = new SocialPost2();
                        comment.setShareUrl(commenterObj.optString("age", ""));
                        comment.setViewCount(commenterObj.optInt("hidden", 0));
                        comment.setUserId(commenterObj.optString("mob", ""));
                        comment.setType(commenterObj.optString("name", ""));
                        comment.setMediaUrl(commenterObj.optString("photo", ""));
                        comment.setCreatedAt(commenterObj.optInt("ratings", 0));
                        comment.setTitle(commenterObj.optString("revid"));
                        comment.setDescription(commenterObj.optString("rtyp", ""));
                        comment.setAvatarUrl(commenterObj.optString("review", ""));

                        // The name is resolved from the mobile number and the raw name, then
                        // copied into the type field too, so either getter returns the resolved
                        // name.
                        String name = HomepageHelper.resolveContactName
                                (comment.getUserId(), comment.getType());
                        comment.setDisplayName(name);
                        comment.setType(comment.getDisplayName());
                        item.addComment(comment);
                    }
                }

            }
        }
        // Fetch all likers
        if (jsonObject.optJSONArray("next") != null && jsonObject.optJSONArray("next").length() > 0) {
            for (int jk = 0; jk < jsonObject.optJSONArray("next").length(); jk++) {
                JSONObject likerObj = jsonObject.optJSONArray("next").optJSONObject(jk);
                if (likerObj != null && likerObj.optJSONObject("liker") != null) {
                    JSONObject likersObj = likerObj.optJSONObject("liker");
                    if (likersObj != null) {
                        SocialPost liker = new SocialPost();
                        liker.setEmail(likersObj.optString("age", ""));
                        liker.setTitle(likersObj.optString("mob", ""));
                        liker.setCode(likersObj.optString("name", ""));
                        liker.setLabel(likersObj.optString("photo", ""));
                        liker.setTimestamp(likersObj.optInt("ratings", 0));
                        liker.setAddress(likersObj.optString("revid"));
                        liker.setCategory(likersObj.optString("rtyp", ""));
                        liker.setImageUrl(likersObj.optString("review", ""));
                        liker.setDuration(likersObj.optLong("emo", 0));
                        String name = HomepageHelper.resolveContactName
                                (liker.getTitle(), liker.getCode());
                        liker.setLink(name);
                        liker.setCode(liker.getLink());
                        item.setDetails(liker);
                    }
                }

            }
        }

        // Fetch Owner and Other Thread ShareInfo (Optional)
        if (jsonObject.optJSONObject("shared") != null
                && jsonObject.optJSONObject("shared").optJSONObject("owner") != null
                && jsonObject.optJSONObject("shared").optJSONArray("other") != null
                && jsonObject.optJSONObject("shared").optJSONArray("other").length() > 0) {
            ReviewThread reviewThread = new ReviewThread();
            Review owner = mapper.fromJson
                    (jsonObject.optJSONObject("shared").optJSONObject("owner").toString(),
                            Review.class);
            String name = HomepageHelper.resolveContactName(owner.getMobile(), owner.getName());
            owner.setExtraInfo(name);
            owner.setName(owner.getExtraInfo());
            reviewThread.setOwner(owner);
            ArrayList<SocialPost3> comments = new ArrayList<>();
            for (int hh = 0; hh < jsonObject.optJSONObject("shared").optJSONArray("other").length(); hh++) {
                JSONObject commentObj = jsonObject.optJSONObject("shared").optJSONArray("other").optJSONObject(hh);
                SocialPost3 model = mapper.fromJson(commentObj.toString(), SocialPost3.class);
                // Each participant starts unpinned and unselected, and its name is replaced by the
                // resolved contact name, the same way as the owner's.
                model.setPinned(false);
                model.setSelected(false);
                name = HomepageHelper.resolveContactName(model.getMobile(), model.getName());
                model.setUserNote(name);
                model.setName(model.getUserNote());
                comments.add(model);
            }
            reviewThread.setComments(comments);
            item.setShareInfo(reviewThread);
        }

        // Fetch Custom Buttons (Optional)
        if (jsonObject.optJSONObject("pdata") != null
                && jsonObject.optJSONObject("pdata").optJSONArray("txnbtndata") != null
                && jsonObject.optJSONObject("pdata").optJSONArray("txnbtndata").length() > 0) {
            JSONArray redirectObjs = jsonObject.optJSONObject("pdata").optJSONArray("txnbtndata");
            ArrayList<NewsImage> redirectInfoList = new ArrayList<>();
            for (int i = 0; i < redirectObjs.length(); i++) {
                String isActive = redirectObjs.optJSONObject(i).optString("is_active", "0");
                if (isActive.equals("1")) {
                    NewsImage info =
                            mapper.fromJson(redirectObjs.optJSONObject(i).toString(), NewsImage.class);
                    redirectInfoList.add(info);
                }
            }
            item.getVideoData().setSubItems(redirectInfoList);
        }

        // Fetch Available city (Optional)
        if (jsonObject.optJSONObject("pdata") != null
                && jsonObject.optJSONObject("pdata").optJSONArray("city") != null
                && jsonObject.optJSONObject("pdata").optJSONArray("city").length() > 0) {
            JSONArray citiesApi = jsonObject.optJSONObject("pdata").optJSONArray("city");
            ArrayList<String> availableCities = new ArrayList<>();
            for (int i = 0; i < citiesApi.length(); i++) {
                availableCities.add(citiesApi.optString(i));
            }
            item.getVideoData().setCities(availableCities);
        }

        // These three flags are reset here whatever the JSON held.
        item.setLocked(false);
        item.setReady(false);
        item.setSponsored(false);
        return item;
    }

    /**
     * Requests the next search page for the keyword. The parameters match requestSearchVideos;
     * only the tag prefix differs, and that routes the answer to the load-more branch of
     * onResponseSuccess. Call it after pageNumber has been raised.
     */
    private void loadMoreVideos(String searchKeyword) {
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        String mobile = SharedPrefs.getString2(VectorApp.getInstance(), "jd_user_number");
        params.put("mobile", mobile);
        String udid = SharedPrefs.getStringOrDefault
                (VectorApp.getInstance(),
                        HomepageHelper.concat("jd_user_udid",
                                countryCode), "");
        params.put("udid", udid);
        String code = HomepageHelper.getCountryDialCode(getActivity(), countryCode);
        params.put("isdcode", code);
        params.put("case", "search");
        // The keyword, city and area are URL-encoded before going into the map.
        params.put("srch", Uri.encode(searchKeyword));
        String city = SharedPrefs.getString2(VectorApp.getInstance(),
                "jd_running_city");
        params.put("city", Uri.encode(city));
        String area = SharedPrefs.getString2(VectorApp.getInstance(),
                "jd_running_area");
        params.put("area", Uri.encode(area));
        params.put("latitude", String.valueOf(VectorApp.getInstance().getLatitude()));
        params.put("longitude", String.valueOf(VectorApp.getInstance().getLongitude()));
        params.put("before_age", beforeAge);
        params.put("remove_revid", removeRevid);
        params.put("pgNo", String.valueOf(pageNumber));
        params.put("lang", languageCode);

        String url = HomepageHelper.baseUrl + "GetVideoFeed.php?";
        // The tag is the prefix, then "$", then the keyword, e.g.
        // "socialvideosearchloadmorerequesttag$cats". onResponseSuccess strips the prefix to check
        // that the keyword still matches.
        String socialVideoSearchRequest = "socialvideosearchloadmorerequesttag";
        ResultPageApi.getInstance().fetchSocialVideoSearch
                (url, params, this,
                        socialVideoSearchRequest + "$" + searchKeyword, pageNumber);

    }

    /**
     * Starts a search at the current pageNumber, which callers set to 1 beforehand. The keyword
     * travels in the tag, so a late answer for an older keyword can be told apart.
     */
    private void requestSearchVideos(String searchKeyword) {
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        String mobile = SharedPrefs.getString2(VectorApp.getInstance(), "jd_user_number");
        params.put("mobile", mobile);
        String udid = SharedPrefs.getStringOrDefault
                (VectorApp.getInstance(), HomepageHelper.concat
                        ("jd_user_udid", countryCode), "");
        params.put("udid", udid);
        String code = HomepageHelper.getCountryDialCode(getActivity(), countryCode);
        params.put("isdcode", code);
        params.put("case", "search");
        params.put("srch", Uri.encode(searchKeyword));
        String city = SharedPrefs.getString2(VectorApp.getInstance(), "jd_running_city");
        params.put("city", Uri.encode(city));
        String area = SharedPrefs.getString2(VectorApp.getInstance(), "jd_running_area");
        params.put("area", Uri.encode(area));
        params.put("latitude", String.valueOf(VectorApp.getInstance().getLatitude()));
        params.put("longitude", String.valueOf(VectorApp.getInstance().getLongitude()));
        params.put("before_age", beforeAge);
        params.put("remove_revid", removeRevid);
        params.put("pgNo", String.valueOf(pageNumber));
        params.put("lang", languageCode);

        String url = HomepageHelper.baseUrl + "GetVideoFeed.php?";
        String socialVideoSearchRequest = "socialvideosearchrequesttag";
        String searchCallTag = socialVideoSearchRequest + "$" + searchKeyword;
        ResultPageApi.getInstance().fetchSocialVideoSearch
                (url, params, this,
                        searchCallTag, pageNumber);

    }

    /**
     * Requests the default feed: empty search text, always page 1, type "video", and the fixed tag
     * "socialvideorequesttag" with page -1. Unlike the search requests, city and area are sent
     * without URL encoding.
     */
    private void requestVideoFeed() {
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        String mobile = SharedPrefs.getString2(VectorApp.getInstance(), "jd_user_number");
        params.put("mobile", mobile);
        String udid = SharedPrefs.getStringOrDefault
                (VectorApp.getInstance(), HomepageHelper.concat
                        ("jd_user_udid", countryCode), "");
        params.put("udid", udid);
        String code = HomepageHelper.getCountryDialCode(getActivity(), countryCode);
        params.put("isdcode", code);
        params.put("case", "search");
        params.put("srch", "");
        params.put("city", SharedPrefs.getString2(VectorApp.getInstance(), "jd_running_city"));
        params.put("area", SharedPrefs.getString2(VectorApp.getInstance(), "jd_running_area"));
        params.put("latitude", String.valueOf(VectorApp.getInstance().getLatitude()));
        params.put("longitude", String.valueOf(VectorApp.getInstance().getLongitude()));
        params.put("before_age", beforeAge);
        params.put("remove_revid", removeRevid);
        params.put("pgNo", "1");
        params.put("type", "video");
        params.put("lang", languageCode);

        ResultPageApi.getInstance().fetchSocialFeed
                (HomepageHelper.getSocialFeedUrl(), params, this,
                        "socialvideorequesttag", -1);
    }

    /**
     * Keeps the latest scroll state. After every scroll movement it recomputes the visible range
     * and the total, and lets checkLoadMore decide whether to fetch another page. Any exception
     * thrown along the way is caught and dropped.
     */
    private void setupScrollListener() {
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                scrollState = newState;
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                try {
                    visibleCount = recyclerView.getChildCount();
                    totalItemCount = layoutManager.getItemCount();
                    firstVisiblePosition = layoutManager.findFirstVisibleItemPosition();
                    layoutManager.findLastVisibleItemPosition();
                    layoutManager.findFirstVisibleItemPosition();
                    checkLoadMore(recyclerView, firstVisiblePosition, visibleCount, totalItemCount);
                } catch (Exception e) {
                }

            }
        });
    }

    /**
     * Appends one page of search results to items: topic rows from "topics" first, then one row
     * per video in "elements". It never clears the list, so callers clear it before showing page
     * 1. The page argument is not read, and a response without elements adds nothing, not even its
     * topics.
     */
    private void displayVideoFeed(JSONObject response, int page) {
        if (response != null &&
                response.optJSONArray("elements") != null
                && response.optJSONArray("elements").length() > 0) {
            JSONArray data = response.optJSONArray("elements");
            JSONArray searchTopicData = response.optJSONArray("topics");
            Gson mapper1 = new Gson();
            if (searchTopicData != null && searchTopicData.length() > 0) {
                for (int i = 0; i < searchTopicData.length(); i++) {
                    JSONObject searchTopicObj = searchTopicData.optJSONObject(i);
                    if (searchTopicObj != null) {
                        SocialVideoItem socialVideoItem = new SocialVideoItem();
                        SearchTopicModel topicModel = mapper1.fromJson
                                (searchTopicObj.toString(), SearchTopicModel.class);
                        socialVideoItem.setMedia(topicModel);
                        // Only the first topic gets the header label, and only while
                        // recentHeaderShown is 0; the flag stays 1 until resetSearch or a new
                        // search clears it.
                        if (i == 0) {
                            if (recentHeaderShown == 0) {
                                recentHeaderShown++;
                                socialVideoItem.setVideoId(VectorApp.getInstance().getResources()
                                        .getString(R.string.minkasu2fa_pay_pin_verification_exceeded));
                            }
                        }
                        items.add(socialVideoItem);
                    }
                }
            }
            for (int i = 0; i < data.length(); i++) {
                JSONObject videoObj = data.optJSONObject(i);
                if (videoObj != null) {
                    SocialVideoItem socialVideoItem = new SocialVideoItem();

                    // Fetch Feed Item
                    FeedItem feedItem = mapper1.fromJson(videoObj.toString(), FeedItem.class);
                    parseVideoDetails(videoObj, feedItem, mapper1);
                    socialVideoItem.setOwner(feedItem);

                    if (i == 0) {
                        if (relatedHeaderShown == 0) {
                            relatedHeaderShown++;
                            socialVideoItem.setVideoId("Related Videos");
                        }
                    }
                    items.add(socialVideoItem);
                }
            }

            // The adapter is created on the first page and reused after that. Later pages also
            // pass it the trimmed current query.
            if (recyclerView.getAdapter() == null) {
                adapter = new VideoSearchAdapter(getActivity(), items, initialQuery);
                adapter.setFallbackListener(VideoSearchFragment.this);
                // Fewer than 10 elements means no further page is expected, so the loading footer
                // is hidden. For example, 7 elements hides it and 10 show it.
                if (data.length() < 10
                ) {
                    adapter.setFooterVisible(false);
                } else {
                    adapter.setFooterVisible(true);
                }
                recyclerView.setAdapter(adapter);
            } else {
                adapter.setSearchQuery(currentQuery.trim());
                if (data.length() < 10
                ) {
                    adapter.setFooterVisible(false);
                    adapter.notifyDataSetChanged();
                } else {
                    adapter.setFooterVisible(true);
                    adapter.notifyDataSetChanged();
                }
            }
            // Clearing both flags reopens load-more. An empty page skips this step, so when a
            // load-more comes back empty both flags stay true and paging stops.
            isLoadingMore = false;
            endReached = false;
            recyclerView.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.GONE);
        } else {
            // With nothing in the list the empty view is shown; otherwise only the footer is
            // hidden, since no further page came.
            if (items.size() == 0) {
                emptyView.setVisibility(View.VISIBLE);
            } else {
                if (adapter != null) {
                    adapter.setFooterVisible(false);
                    try {
                        adapter.notifyDataSetChanged();
                    } catch (Exception e) {
                    }

                }
            }
        }
    }

    /**
     * Rebuilds the default feed rather than search results. It clears items, adds the saved recent
     * searches from the NEW_VIDEO_SEARCH preference, then adds one topic row per "data" entry. The
     * footer is always hidden here, and since checkLoadMore pages only while searchState is 1,
     * this list is never extended.
     */
    private void showSearchResults(JSONObject response) {
        try {
            items.clear();
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
        } catch (Exception e) {
        }
        try {
            // The saved value must be a non-blank JSON array. On a parse error the stack trace is
            // printed and the recent rows are skipped, while the feed rows below still load.
            if (SharedPrefs.contains2
                    (VectorApp.getInstance(),
                            "NEW_VIDEO_SEARCH") && SharedPrefs.getString2
                    (VectorApp.getInstance(),
                            "NEW_VIDEO_SEARCH") != null
                    && SharedPrefs.getString2
                    (VectorApp.getInstance(),
                            "NEW_VIDEO_SEARCH").trim().length()
                    > 0) {
                JSONArray data = new JSONArray
                        (SharedPrefs.getString2(VectorApp.getInstance(), "NEW_VIDEO_SEARCH"));
                if (data.length() > 0) {
                    Gson mapper = new Gson();
                    for (int i = 0; i < data.length(); i++) {
                        SocialVideoItem socialVideoItem =
                                mapper.fromJson(data.optJSONObject(i).toString(), SocialVideoItem.class);
                        // The first saved row carries the recent-searches header, and every saved
                        // row is flagged.
                        if (i == 0) {
                            socialVideoItem.setVideoId(VectorApp.getInstance().getResources()
                                    .getString(R.string.recent_searches));
                        }
                        socialVideoItem.setFlagged(true);
                        items.add(socialVideoItem);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (response != null &&
                response.optJSONArray("data") != null
                && response.optJSONArray("data").length() > 0) {
            JSONArray data = response.optJSONArray("data");
            // Each entry maps hash, orival, main_img and thumb_img onto a topic; only the first
            // entry gets the related-videos header.
            for (int i = 0; i < data.length(); i++) {
                SocialVideoItem socialVideoItem = new SocialVideoItem();
                JSONObject videoObj = data.optJSONObject(i);
                SearchTopicModel topicModel = new SearchTopicModel();
                topicModel.setHash(videoObj.optString("hash"));
                topicModel.setTopic(videoObj.optString("orival"));
                topicModel.setMainImg(videoObj.optString("main_img", ""));
                topicModel.setThumbImg(videoObj.optString("thumb_img", ""));

                if (i == 0) {
                    socialVideoItem.setVideoId(VectorApp.getInstance().getResources()
                            .getString(R.string.related_videos));
                }
                socialVideoItem.setMedia(topicModel);
                items.add(socialVideoItem);
            }

            if (recyclerView.getAdapter() == null) {
                adapter = new VideoSearchAdapter(getActivity(), items, initialQuery);
                adapter.setFallbackListener(VideoSearchFragment.this);
                adapter.setFooterVisible(false);
                recyclerView.setAdapter(adapter);
            } else {
                adapter.setFooterVisible(false);
                adapter.notifyDataSetChanged();
            }

            isLoadingMore = false;
            endReached = false;

        }
    }

    public void setListener(TabSearchListener listener) {
        this.listener = listener;
    }

    /**
     * Starts the next search page once the last visible row reaches the end of the list: 7 first +
     * 3 visible >= 10 total triggers it, while 6 + 3 does not. It also needs an adapter, both
     * flags false, a non-empty list, a connection, search mode, and currentQuery equal to the
     * trimmed searchText, ignoring case.
     */
    public void checkLoadMore(RecyclerView recyclerView, int firstVisibleItem, int visibleItemCount, int totalItemCount){
        if (recyclerView.getAdapter() == null ||
                !(firstVisibleItem + visibleItemCount >= totalItemCount)) {
            return;
        }
        try {
            if (!isLoadingMore && !endReached && this.items.size() > 0) {
                if (ConnectivityChecker.getInstance().isConnected(VectorApp.getInstance())) {
                    if (searchState == 1) {
                        if (currentQuery != null && currentQuery.equalsIgnoreCase(searchText.trim())) {
                            try {
                                if (!adapter.footerVisible) {
                                    adapter.setFooterVisible(true);
                                    adapter.notifyDataSetChanged();
                                }
                            } catch (Exception e) {
                            }
                            // Both flags go true before the request, so repeated scroll events
                            // send only one request until its response or failure clears them.
                            isLoadingMore = true;
                            endReached = true;
                            loadCount++;
                            pageNumber++;
                            loadMoreVideos(searchText);
                        } else {
                            // When the results on screen belong to an older keyword, no page is
                            // requested and any loading footer is removed.
                            if (adapter.footerVisible) {
                                adapter.setFooterVisible(false);
                                adapter.notifyDataSetChanged();
                            }
                        }

                    }
                }
            }
        } catch (Exception e) {
        }
    }

    /**
     * Handles each change of the search text. The first call only records the text. If the initial
     * query is "cat", a first call with "cat" sets queryChanged back to false and leaves
     * searchActive false, so nothing is requested; a first call with "cats" sets searchActive.
     * Once searchActive is true, and nothing here sets it back, blank text returns to the feed and
     * any other text starts a search from page 1.
     */
    public void onSearchTextChanged(String query) {
        try {
            if (!this.queryChanged) {
                this.queryChanged = true;
                this.previousQuery = query;
            }
            if (this.queryChanged && !this.previousQuery.equals(this.currentQuery)) {
                this.searchActive = true;
            } else {
                this.queryChanged = false;
            }
            this.currentQuery = query;
            if (this.searchActive) {
                if (query.trim().length() > 0) {
                    this.searchState = 1;
                    pageNumber = 1;
                    requestSearchVideos(query);
                } else {
                    resetSearch();
                }
            }

        } catch (Exception e) {
        }
    }

    /**
     * Returns to the default feed. It resets the page and header state and clears the list, then
     * rebuilds from cachedResponse if one exists or requests the feed again. searchState goes to 0
     * before that request; otherwise onResponseSuccess would drop the feed answer as arriving
     * during a search.
     */
    public void resetSearch() {
        try {
            pageNumber = 1;
            this.beforeAge = "";
            this.recentHeaderShown = 0;
            if ((this.items.size() > 0) && adapter != null) {
                if (searchState == 1) {
                    recyclerView.scrollToPosition(0);
                    adapter.notifyDataSetChanged();
                    // searchText is cleared only when leaving search results that were on screen.
                    searchText = "";
                }
            }
            this.items.clear();
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
            this.searchState = 0;
            if (this.cachedResponse != null) {
                showSearchResults(this.cachedResponse);
                try {
                    if (recyclerView != null && this.items.size() > 0) {
                        recyclerView.scrollToPosition(0);
                    }
                } catch (Exception e) {
                }
            } else {
                this.searchState = 0;
                requestVideoFeed();
            }
            emptyView.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
        } catch (Exception e) {
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {

        // Inflate the fragment layout
        if (rootView != null) {
            return rootView;
        }
        rootView = inflater.inflate(R.layout.fragment_video_search, container, false);
        // The country code defaults to "in". It selects which stored udid is sent and which dial
        // code goes with the request.
        countryCode = SharedPrefs.getStringOrDefault(VectorApp.getInstance(),
                "jd_running_country", "in");
        recyclerView = rootView.findViewById(R.id.video_recycler_view);
        emptyView = rootView.findViewById(R.id.empty_view);
        layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);
        emptyView = rootView.findViewById(R.id.empty_view);

        DisplayMetrics displayMetrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        screenWidth = displayMetrics.widthPixels;
        // Requires fragment arguments. A non-blank "lang" argument takes priority over the stored
        // language, which defaults to "en".
        initialQuery = getArguments().getString("searchtext");
        searchText = initialQuery;
        currentQuery = initialQuery;
        try {
            if (getArguments() != null
                    && getArguments().getString("lang") != null
                    && getArguments().getString("lang").trim().length() > 0) {
                languageCode = getArguments().getString("lang");
            } else {
                languageCode = SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "SOCIAL_NEW_LANGUGAE_CODE", "en");
            }
        } catch (Exception e) {
        }

        // A non-blank initial query opens straight in search mode; otherwise the default feed is
        // requested.
        if (initialQuery != null && initialQuery.trim().length() > 0) {
            searchState = 1;
            requestSearchVideos(initialQuery);
        } else {
            searchState = 0;
            requestVideoFeed();
        }
        // The listener is registered after the first request, but load-more stays blocked anyway
        // until a response clears the flags.
        setupScrollListener();
        InputMethodManager inputMethodManager =
                (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        // Opens the soft keyboard when the view is first built.
        inputMethodManager.toggleSoftInput(InputMethodManager.SHOW_FORCED, 1);
        return rootView;
    }

    @Override
    public void onPause() {
        super.onPause();
        try {
            // Hides the keyboard 500 ms later, and only if the activity still exists and isn't
            // finishing when the delay ends. After that the current page is recorded as
            // requestCodeFour.
            Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                public void run() {
                    if (getActivity() != null && !getActivity().isFinishing()) {
                        try {
                            InputMethodManager inputManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                            inputManager.hideSoftInputFromWindow((null == getActivity().findViewById(android.R.id.content).getWindowToken()) ? getActivity().findViewById(android.R.id.content).getWindowToken() : getActivity().findViewById(android.R.id.content).getWindowToken(), 0);
                        } catch (Exception e) {
                        }
                    }
                }
            }, 500);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            VectorApp.getInstance().setActivityPage(getActivity(), TabSearchFragment.requestCodeFour);
        } catch (Exception e) {
        }
    }

    @Override
    public void onResponseSuccess(JSONObject response, String tag, int pageNumber) throws JSONException {
        // The load-more tag prefix is tested before the contains() check for search tags. The
        // load-more tag does not contain the search prefix, so neither branch takes the other's
        // response. A load-more page is shown only while its keyword matches the current query.
        if (tag.startsWith("socialvideosearchloadmorerequesttag")) {
            if (currentQuery != null && currentQuery.trim().equalsIgnoreCase
                    (tag.replace("socialvideosearchloadmorerequesttag$", "").trim())) {
                displayVideoFeed(response, pageNumber);
            }

        } else if (tag.contains("socialvideosearchrequesttag")) {
            try {
                if (currentQuery.trim().length() == 0) {
                    resetSearch();
                } else if (currentQuery.trim().equals
                        (tag.replace("socialvideosearchrequesttag$", "").trim())) {
                    // Unlike the load-more check, this keyword match is case-sensitive. A first
                    // page replaces the list, while later pages are appended to it.
                    if ((items.size() > 0) && adapter != null) {
                        if (pageNumber == 1) {
                            items.clear();
                            adapter.notifyDataSetChanged();
                        }

                    }
                    try {
                        // searchText takes the text after the first "$". A keyword that itself
                        // contains "$" keeps only its first segment, so "a$b" gives "a".
                        String[] parts = tag.split("\\$");
                        String extractedValue = parts[1];
                        searchText = extractedValue;
                    } catch (Exception e) {
                    }
                    // The header flags are reset so the new result set gets its section labels
                    // again.
                    recentHeaderShown = 0;
                    relatedHeaderShown = 0;
                    searchState = 1;
                    displayVideoFeed(response, pageNumber);
                }
            } catch (Exception e) {
            }
        } else if (tag.equals("socialvideorequesttag")) {
            // Handle video feed response. One that arrives after search results are shown is
            // dropped, so it doesn't replace them.
            if (searchState == 1) {
                return;
            }
            searchState = 0;
            // The response is cached only when the list is empty at arrival; showSearchResults
            // then rebuilds the list from it either way.
            if (items.size() == 0) {
                cachedResponse = response;
            }
            showSearchResults(response);
        }
    }

    /**
     * Handles only a failed load-more for the still-current keyword. The page and count go back
     * one, so the next scroll asks for the same page again; the flags reopen load-more and the
     * footer is hidden. Other failures leave the state unchanged.
     */
    @Override
    public void onResponseFailure(String tag) {
        if (tag != null && tag.startsWith("socialvideosearchloadmorerequesttag")
                && currentQuery != null && currentQuery.trim().equalsIgnoreCase
                (tag.replace("socialvideosearchloadmorerequesttag$", "").trim())) {
            isLoadingMore = false;
            endReached = false;
            pageNumber--;
            loadCount--;
            if (adapter != null) {
                adapter.setFooterVisible(false);
                adapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Tells the listener whether a search is running, sending frminstasearchresume when
     * searchActive is true and frminstasearchshowtab otherwise. It then records requestCodeThree
     * as the current page.
     */
    @Override
    public void onResume() {
        super.onResume();
        try {
            if (listener != null && searchActive) {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("frminstasearchresume", true);
                listener.showSearchResponse(jsonObject);
            } else if (listener != null && !searchActive) {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("frminstasearchshowtab", true);
                listener.showSearchResponse(jsonObject);
            }
            VectorApp.getInstance().setActivityPage(getActivity(), TabSearchFragment.requestCodeThree);
        } catch (Exception e) {
        }
    }
}
