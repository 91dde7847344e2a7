package com.velrevan.search.tabsearch.feed;

import android.os.Handler;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.velrevan.search.VectorApp;
import com.velrevan.search.homepage.PrefKeys;
import com.velrevan.search.justdialcarousel.CarouselItem;
import com.velrevan.search.justdialcarousel.CarouselSection;
import com.velrevan.search.model.FeedItem;
import com.velrevan.search.model.Review;
import com.velrevan.search.model.RedirectInfo;
import com.velrevan.search.model.ReviewThread;
import com.velrevan.search.resultpage.ResponseCallback;
import com.velrevan.search.social.Container;
import com.velrevan.search.social.ImageLoadCallback;
import com.velrevan.search.social.SocialCallback;
import com.velrevan.search.social.CommentInteractionListener;
import com.velrevan.search.social.SocialPost;
import com.velrevan.search.social.SocialPlayerListener;
import com.velrevan.search.social.SocialReview;
import com.velrevan.search.social.SocialPost2;
import com.velrevan.search.social.AlertDialogListener;
import com.velrevan.search.social.SocialPost3;
import com.velrevan.search.social.PlaybackOptionsListener;
import com.velrevan.search.tabsearch.GeneralTabModel;
import com.velrevan.search.webview.SharedPrefs;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Locale;

import k.e.d.f;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Feed fragment that is its own adapter callback target: it is passed as each of the four listener
 * arguments when the adapter is created.
 */
public class SocialFeedFragment extends Fragment implements ResponseCallback, PlaybackOptionsListener, CommentInteractionListener, AlertDialogListener, SocialCallback, ImageLoadCallback, SocialPlayerListener, TabPageCallback {
    public int currentPage = 1;
    ArrayList<CarouselSection> carouselItems = new ArrayList<>();
    private Container recyclerView;
    private RelativeLayout errorLayout;
    private ShimmerFrameLayout shimmerLayout;
    private String countryCode;
    private boolean canAutoScroll = true;

    private FeedAdapter adapter;
    private boolean adapterReady = false;
    private boolean autoRefresh=true;

    private int pendingPosition;

    private GeneralTabModel feedLoader;

    private ArrayList<FeedItem> posts = new ArrayList<>();
    /**
     * Keyed by the owner's review id as a string. The refresh branch does not clear it, so entries
     * from earlier pages stay in it.
     */
    private LinkedHashMap<String, FeedItem> itemsById = new LinkedHashMap<>();

    private int screenWidth;

    final Handler handler = new Handler();
    private String searchQuery = "";
    private boolean initialized = false;
    /**
     * Each entry is a reaction name and a number joined by "$", numbered 1 to 6 in list order.
     */
    String[] reactionNames = {"like$1", "love$2", "haha$3", "wow$4", "sad$5", "angry$6"};
    public ArrayList<String> adIds = new ArrayList<>();
    private ArrayList<Integer> adPositions = new ArrayList<>();
    private int currentPage2;

    /**
     * Turns one feed response into list rows. On pull-to-refresh the list is rebuilt from empty;
     * otherwise the page is appended. Returns early on an empty page, which skips the saved-state
     * updates at the end.
     */
    private void parseFeed(JSONObject response, boolean isPullToRefresh) {
        int  position = 0;
        try {

            // The loading placeholder and the error view are hidden on every response, including
            // an empty one.
            if(shimmerLayout!=null) {
                shimmerLayout.p();
                shimmerLayout.setVisibility(View.GONE);
            }
            errorLayout.setVisibility(View.GONE);
            JSONArray data = response.optJSONArray("elements");
            // Runs before the data check, so a refresh with an empty response still triggers it,
            // but the old list is kept because clearing happens only when data is present.
            if (isPullToRefresh) {
                onRefreshSocialFeed();
            }
            // Starts the refresh cycle only once per fragment instance, on the first response,
            // even if that response is empty.
            if (!initialized) {
                initialized = true;
                startRefresh();
            }
            final float parcodd=VectorApp.getInstance().getResources().getDisplayMetrics().density;
            // Card width is the screen width minus 20 dp on each side. For example, 1080 px at
            // density 3 gives 1080 - 120 = 960.
            int screenWidth2 = (int) (screenWidth - (20 * 2) * parcodd);
            if (data != null && data.length() > 0) {
                if (isPullToRefresh) {
                    carouselItems.clear();
                    adPositions.clear();
                    adIds.clear();
                    posts.clear();
                    if (adapter != null) {
                        // The adapter is told about the cleared list before new rows are added, so
                        // it never holds stale positions.
                        adapter.notifyDataSetChanged();
                    }
                }


                // Offset of this page in the list. It is 0 after a refresh and otherwise the
                // existing row count. Server ad positions are relative to it.
                position = posts.size();
                int count = 0;

                ArrayList<FeedItem> removePost = new ArrayList<>();

                LinkedHashMap<String, FeedItem> tItems = new LinkedHashMap<>();
                String arrAdsPos = "";

                // An element that is not a JSON object throws, and the outer catch then ends the
                // whole parse.
                for (int i = 0; i < data.length(); i++) {
                    JSONObject item = (JSONObject) data.get(i);
                    if (item == null)
                        continue;
                    f jsonMapper = new f();
                    FeedItem p = jsonMapper.k(item.toString(), FeedItem.class);
                     p.setWidth(screenWidth2);

                    try {
                        // Height follows the "w:h" ratio. For example, "4:3" at width 960 gives
                        // 960 / 1.333 = 720, and every other case uses 16:9, which gives 540.
                        if (p.getPageData()!=null && p.getPageData().getAspectRatio()!=null && p.getPageData().getAspectRatio().trim().length()>0 && p.getPageData().getAspectRatio().contains(":")){
                            String[] parts = p.getPageData().getAspectRatio().split(":");
                            p.setHeight((int) (screenWidth2/(Float.parseFloat(parts[0])/Float.parseFloat(parts[1]))));
                        }else if(p.getPageData()!=null && p.getPageData().getProvider()!=null && p.getPageData().getMediaType()!=null  && p.getPageData().getMediaType().equalsIgnoreCase("video") && p.getPageData().getProvider().toLowerCase(Locale.getDefault()).equals("youtube"))
                            p.setHeight((int) (screenWidth2/(Float.parseFloat("16")/Float.parseFloat("9"))));
                        else if((p.getPageData()==null || p.getPageData().getAspectRatio()==null))
                            p.setHeight((int) (screenWidth2/(Float.parseFloat("16")/Float.parseFloat("9"))));
                        else{
                            p.setHeight((int) (screenWidth2/(Float.parseFloat("16")/Float.parseFloat("9"))));
                        }
                    }catch (Exception e){
                        // Any parse failure, such as "4:" or a non-numeric side, falls back to a
                        // square card.
                        p.setHeight((int) screenWidth2);
                    }

                    if (item.optJSONArray("me") != null && item.optJSONArray("me").length() > 0) {
                        ArrayList<SocialReview> reviews = new ArrayList<>();
                        for (int ii = 0; ii < item.optJSONArray("me").length(); ii++) {
                            JSONObject putVal = (JSONObject) item.optJSONArray("me").optJSONObject(ii);
                            SocialReview socialReview = new SocialReview();
                            socialReview.setMobile(putVal.optString("mob", ""));
                            socialReview.setReviewType(putVal.optString("rtyp", "UNLIKE"));
                            socialReview.setReviewId(putVal.optString("revid"));
                            socialReview.setEmotion(putVal.optInt("emo", 0));
                            socialReview.setReview(putVal.optString("review", ""));
                            socialReview.setAge(putVal.optString("age", ""));
                            socialReview.setRatings(putVal.optString("ratings", ""));
                            try {
                                // The uid is the last dash-separated segment, so "x-y-12" gives
                                // "12". A value without a dash is used whole.
                                if (socialReview.getMobile() != null && socialReview.getMobile().contains("-")) {
                                    String[] parts = socialReview.getMobile().split("-");
                                    socialReview.setMobileUid(parts[parts.length - 1]);
                                } else {
                                    socialReview.setMobileUid(socialReview.getMobile());
                                }
                            } catch (Exception e) {
                                socialReview.setMobileUid(socialReview.getMobile());
                            }
                            reviews.add(socialReview);
                        }
                        p.setParticipants(reviews);
                    }

                    // The "next" array is walked twice: this pass keeps entries with "commenter",
                    // the next pass keeps entries with "liker". An entry holding both feeds both
                    // lists.
                    if (item.optJSONArray("next") != null && item.optJSONArray("next").length() > 0) {
                        for (int ii = 0; ii < item.optJSONArray("next").length(); ii++) {
                            JSONObject putVal = (JSONObject) item.optJSONArray("next").optJSONObject(ii);
                            if (putVal == null)
                                continue;
                            if (putVal.optJSONObject("commenter") == null)
                                continue;
                            JSONObject comment = putVal.optJSONObject("commenter");
                            if (comment == null)
                                continue;
                            SocialPost2 socialReview = new SocialPost2();
                            // pull-to-refresh responses default the age to "" and leave the flags unset
                            socialReview.setShareUrl(comment.optString("age", isPullToRefresh ? "" : "0"));//age
                            socialReview.setViewCount(comment.optInt("hidden", 0));//hidden
                            socialReview.setUserId(comment.optString("mob", ""));//mob
                            socialReview.setType(comment.optString("name", ""));
                            socialReview.setMediaUrl(comment.optString("photo", ""));//photo
                            socialReview.setCreatedAt(comment.optInt("ratings", 0));//ratings
                            socialReview.setTitle(comment.optString("revid"));
                            socialReview.setDescription(comment.optString("rtyp", ""));//rtyp
                            socialReview.setAvatarUrl(comment.optString("review", ""));//review
                            if (!isPullToRefresh) {
                                socialReview.setBlocked(false);
                                socialReview.setFollowed(false);
                            }
                            // The resolved display name is stored and then copied back over the
                            // type, so the type ends up holding the resolved name.
                            socialReview.setStatus(PrefKeys.resolveDisplayName(socialReview.getUserId(), socialReview.getType()));
                            socialReview.setType(socialReview.getStatus());
                            try {
                                if (socialReview.getUserId() != null && socialReview.getUserId().contains("-")) {
                                    String[] parts = socialReview.getUserId().split("-");
                                    socialReview.setUserName(parts[parts.length - 1]);
                                } else {
                                    socialReview.setUserName(socialReview.getUserId());
                                }
                            } catch (Exception e) {
                                socialReview.setUserName(socialReview.getUserId());
                            }
                            p.addComment(socialReview);
                        }
                    }

                    if (item.optJSONArray("next") != null && item.optJSONArray("next").length() > 0) {
                        for (int ii = 0; ii < item.optJSONArray("next").length(); ii++) {
                            JSONObject putVal = (JSONObject) item.optJSONArray("next").optJSONObject(ii);
                            if (putVal == null)
                                continue;
                            if (putVal.optJSONObject("liker") == null)
                                continue;
                            JSONObject comment = putVal.optJSONObject("liker");
                            if (comment == null)
                                continue;
                            SocialPost socialReview = new SocialPost();
                            socialReview.setEmail(comment.optString("age", ""));//age
                            socialReview.setDuration(comment.optString("mob", ""));//mob
                            socialReview.setCode(comment.optString("name", ""));
                            socialReview.setLabel(comment.optString("photo", ""));//photo
                            socialReview.setRatings(comment.optInt("ratings", 0));//ratings
                            socialReview.setAddress(comment.optString("revid"));
                            socialReview.setCategory(comment.optString("rtyp", ""));//rtyp
                            socialReview.setLink(comment.optString("review", ""));//review
                            socialReview.setEmotion(comment.optLong("emo", 0));//emotion
                            socialReview.setDisplayName(PrefKeys.resolveDisplayName(socialReview.getTitle(), socialReview.getCode()));
                            socialReview.setCode(socialReview.getDisplayName());
                            try {
                                if (socialReview.getTitle() != null && socialReview.getTitle().contains("-")) {
                                    String[] parts = socialReview.getTitle().split("-");
                                    socialReview.setSubtitle(parts[parts.length - 1]);
                                } else {
                                    socialReview.setSubtitle(socialReview.getTitle());
                                }
                            } catch (Exception e) {
                                socialReview.setSubtitle(socialReview.getTitle());
                            }
                            p.addLiker(socialReview);
                        }
                    }

                    // A shared thread is built only when there is an owner and a non-empty "other"
                    // list.
                    if (item.optJSONObject("shared") != null && item.optJSONObject("shared").optJSONObject("owner") != null && (item.optJSONObject("shared").optJSONArray("other") != null && item.optJSONObject("shared").optJSONArray("other").length() > 0)) {
                        ReviewThread reviewThread = new ReviewThread();
                        Review owner = jsonMapper.k(item.optJSONObject("shared").optJSONObject("owner").toString(), Review.class);
                        owner.setExtraInfo(PrefKeys.resolveDisplayName(owner.getMobile(), owner.getName()));
                        owner.setName(owner.getExtraInfo());
                        reviewThread.setOwner(owner);
                        ArrayList<SocialPost3> comments = new ArrayList<>();
                        for (int ii = 0; ii < item.optJSONObject("shared").optJSONArray("other").length(); ii++) {
                            SocialPost3 socialPost3 = jsonMapper.k(item.optJSONObject("shared").optJSONArray("other").optJSONObject(ii).toString(), SocialPost3.class);
                            socialPost3.setPinned(false);
                            socialPost3.setSelected(false);
                            socialPost3.setUserNote(PrefKeys.resolveDisplayName(socialPost3.getMobile(), socialPost3.getName()));
                            socialPost3.setName(socialPost3.getUserNote());
                            try {
                                if (socialPost3 != null && socialPost3.getMobile() != null && socialPost3.getMobile().contains("-")) {
                                    String[] parts = socialPost3.getMobile().split("-");
                                    socialPost3.setMobileUid(parts[parts.length - 1]);
                                } else {
                                    socialPost3.setMobileUid(socialPost3.getMobile());
                                }
                            } catch (Exception e) {
                                socialPost3.setMobileUid(socialPost3.getMobile());
                            }
                            comments.add(socialPost3);
                        }
                        reviewThread.setComments(comments);
                        p.setShareInfo(reviewThread);
                    }

                    if (item.optJSONObject("pdata") != null && (item.optJSONObject("pdata").optJSONArray("txnbtndata") != null && item.optJSONObject("pdata").optJSONArray("txnbtndata").length() > 0)) {
                        JSONArray txnNtnData = item.optJSONObject("pdata").optJSONArray("txnbtndata");
                        ArrayList<RedirectInfo> redirectInfo = new ArrayList<>();
                        for (int kk = 0; kk < txnNtnData.length(); kk++) {
                            // Only buttons whose "is_active" is "1" are kept. A missing flag
                            // defaults to "0" and is dropped.
                            if (txnNtnData.optJSONObject(kk).optString("is_active", "0").equals("1")) {
                                redirectInfo.add(jsonMapper.k(txnNtnData.optJSONObject(kk).toString(), RedirectInfo.class));
                            }
                        }
                        p.getPageData().setTxnButtons(redirectInfo);
                    }

                    if (item.optJSONObject("pdata") != null && (item.optJSONObject("pdata").optJSONArray("city") != null && item.optJSONObject("pdata").optJSONArray("city").length() > 0)) {
                        JSONArray mCityData = item.optJSONObject("pdata").optJSONArray("city");
                        ArrayList<String> cities = new ArrayList<>();
                        for (int kk = 0; kk < mCityData.length(); kk++) {
                            cities.add(mCityData.optString(kk));
                        }
                        p.getPageData().setCities(cities);
                    }

                    try {
                        if (p != null && p.getOwner() != null && p.getOwner().getMobile() != null && p.getOwner().getMobile().contains("-")) {
                            String[] parts = p.getOwner().getMobile().split("-");
                            p.getOwner().setMobileUid(parts[parts.length - 1]);
                        } else {
                            p.getOwner().setMobileUid(p.getOwner().getMobile());
                        }
                    } catch (Exception e) {
                        p.getOwner().setMobileUid(p.getOwner().getMobile());
                    }


                    try {
                        if (p != null && p.getShareInfo() != null && p.getShareInfo().getOwner().getMobile() != null && p.getShareInfo().getOwner().getMobile().contains("-")) {
                            String[] parts = p.getShareInfo().getOwner().getMobile().split("-");
                            p.getShareInfo().getOwner().setMobileUid(parts[parts.length - 1]);
                        }
                    } catch (Exception e) {
                    }

                    // These flags are reset for every parsed post, whatever the server sent.
                    p.setLocked(false);
                    p.setReady(false);
                    p.setSponsored(false);

                    removePost.add(p);
                    // Every element needs an owner. Without one, this throws into the outer catch
                    // and the rest of the page is dropped.
                    p.getOwner().setExtraInfo(PrefKeys.resolveDisplayName(p.getOwner().getMobile(), p.getOwner().getName()));
                    p.getOwner().setName(p.getOwner().getExtraInfo());
                    // Counts every row added in this call, including carousel and ad rows, and is
                    // used as the range length when notifying the adapter.
                    count++;
                    posts.add(p);
                    // Posts with a doc id are keyed by it, otherwise by ncat id, otherwise they
                    // are left out. Only this map is handed to timeline and rating loading. A
                    // repeated key replaces the value but keeps its first position.
                    if (p.getDocId() != null && !p.getDocId().equalsIgnoreCase("")) {
                        itemsById.put(String.valueOf(p.getOwner().getRevId()), p);
                        tItems.put(p.getDocId(), p);
                    } else if (p.getNcatId() != null && !p.getNcatId().equalsIgnoreCase("")) {
                        itemsById.put(String.valueOf(p.getOwner().getRevId()), p);
                        tItems.put(p.getNcatId(), p);
                    } else {
                        itemsById.put(String.valueOf(p.getOwner().getRevId()), p);
                    }

                }
                JSONObject cards = response.optJSONObject("cards");
                if (cards != null && cards.has("adword_snippet") && cards.get("adword_snippet") instanceof JSONArray && cards.optJSONArray("adword_snippet") != null) {
                    JSONArray adSnippets = cards.optJSONArray("adword_snippet");
                    for (int i = 0; i < adSnippets.length(); i++) {
                        try {
                            FeedItem p = new FeedItem();
                            JSONObject adSnippet = adSnippets.optJSONObject(i);
                            CarouselSection section = new CarouselSection();
                            // The snippet row is inserted at the page offset plus the converted
                            // server position, which shifts later rows down. An index past the end
                            // throws, and only this snippet is skipped.
                            section.setPosition(position + toDataPosition(adSnippet.optInt("pos", 0)));
                            adPositions.add(section.getPosition());
                            section.setName(adSnippet.optString("name", ""));
                            section.setSortOrder(CarouselSection.viewTypeNone);
                            CarouselItem cards2 = new CarouselItem();
                            // A snippet without a "cards" object throws here and is skipped.
                            cards2.setActionUrl(adSnippet.optJSONObject("cards").optString("action_url"));
                            cards2.setApiName(adSnippet.optJSONObject("cards").optString("apiname"));
                            cards2.setName(adSnippet.optJSONObject("cards").optString("name"));
                            cards2.setTabDisplay(adSnippet.optJSONObject("cards").optString("tab_display"));
                            cards2.setEntity(adSnippet.optJSONObject("cards").optString("entity"));
                            cards2.setHash(adSnippet.optJSONObject("cards").optString("hash"));
                            section.setCards(cards2);
                            count++;
                            p.setCarouselConfig(section);
                            posts.add(section.getPosition(), p);
                        } catch (Exception e) {

                        }
                    }
                }

                // Ad slots are used only when "ads" is 1 and "ads_pos" is non-empty. Each one adds
                // an empty placeholder row.
                if (response != null && response.optInt("ads", 0) == 1 && (response.optJSONArray("ads_pos") != null && response.optJSONArray("ads_pos").length() > 0)) {
                    JSONArray ads = response.optJSONArray("ads_pos");
                    for (int i = 0; i < ads.length(); i++) {
                        FeedItem p = new FeedItem();
                        p.setSelected(true);
                        // Server positions are 1-based. With offset 20 and pos 3, the row goes to
                        // index 22 while 23 is recorded. Inserts run in array order, so each one
                        // shifts the rows after it.
                        p.setSortOrder(position + ads.getInt(i));
                        if (arrAdsPos.trim().length() == 0) {
                            // Builds a comma-joined list such as "23,28" for the ad request.
                            arrAdsPos += (position + ads.getInt(i));
                        } else
                            arrAdsPos += "," + (position + ads.getInt(i));
                        count++;
                        posts.add(position + ads.getInt(i) - 1, p);
                    }

                }

                adapterReady = true;

                // The adapter is created on the first non-empty page only. Later pages reuse it.
                if (recyclerView.getAdapter() == null) {
                    // The fragment arguments must be set. If they are missing, this throws into
                    // the outer catch and no adapter is attached.
                    adapter = new FeedAdapter(getActivity(), posts, getArguments().getString("CITY"), getArguments().getString("AREA"), this, this, this, this);
                    adapter.setSearchSource(feedLoader, recyclerView);
                    adapter.setHasFooter(true);
                    recyclerView.setCacheManager(adapter);
                    adapter.setFragment(this);
                    recyclerView.setAdapter(adapter);
                } else {
                    adapter.notifyItemRangeChanged(adapter.getItemCount(), count);
                    if (isPullToRefresh) {
                        try {
                            recyclerView.smoothScrollToPosition(0);
                        } catch (Exception e) {
                        }
                    }
                }
                recyclerView.setVisibility(View.VISIBLE);
                // Once data has been shown, auto-scroll and auto-refresh stay off.
                canAutoScroll = false;
                autoRefresh=false;

                // Ads are requested only when at least one slot position was recorded.
                if (response != null && response.optInt("ads", 0) == 1 && (response.optJSONArray("ads_pos") != null && response.optJSONArray("ads_pos").length() > 0) && arrAdsPos != null && arrAdsPos.trim().length() > 0) {
                    loadSocialAds(response.optString("ads_url"), arrAdsPos);
                }


                fetchTimelines(tItems);

                submitRatings(tItems);

            } else {
                // An empty non-refresh page after data has loaded marks the end of the feed by
                // removing the footer.
                if (!isPullToRefresh && adapterReady) {
                    adapter.setHasFooter(false);
                    adapter.notifyDataSetChanged();
                }
                return;
            }

            // Remember the newest post's age and id so that new posts can be counted later.
            try {
                // With a non-empty search query the first row is skipped and the scan starts at
                // index 1. The first row that has an owner supplies the saved age and review id.
                if(searchQuery!=null && searchQuery.trim().length()>0 && posts.size() > 1){
                    int ii=1;
                    for(;ii<posts.size(); ii++){
                        if(posts.get(ii)!=null && posts.get(ii).getOwner()!=null) {
                            SharedPrefs.putString2(VectorApp.getInstance(), PrefKeys.concat("NEW_COUNT_AFTER_AGE", countryCode), posts.get(ii).getOwner().getAge());
                            break;
                        }
                    }
                    // The scan can run off the end without finding an owner, so the id is saved
                    // only when one was found.
                    if (ii < posts.size()) {
                        try {
                            SharedPrefs.putString2(VectorApp.getInstance(), PrefKeys.concat("NEW_COUNT_REMOVIE_IDS", countryCode), posts.get(ii).getOwner().getRevId()+"");
                        }catch (Exception e){}
                    }
                }else {
                    int ii=0;
                    for(; ii<posts.size(); ii++){
                        if(posts.get(ii)!=null && posts.get(ii).getOwner()!=null) {
                            SharedPrefs.putString2(VectorApp.getInstance(), PrefKeys.concat("NEW_COUNT_AFTER_AGE", countryCode), posts.get(ii).getOwner().getAge());
                            break;
                        }
                    }
                    if (ii < posts.size()) {
                        try{
                            SharedPrefs.putString2(VectorApp.getInstance(), PrefKeys.concat("NEW_COUNT_REMOVIE_IDS", countryCode), posts.get(ii).getOwner().getRevId()+"");
                        }catch (Exception e){}
                    }
                }
                // The new-post counter restarts at 0 after every successful page. An exception in
                // this block returns early and skips the timestamp below.
                SharedPrefs.putInt2(VectorApp.getInstance(), PrefKeys.concat("NEW_POST_COUNT", countryCode), 0);
            } catch (Exception e) {
                return;
            }
            try{
                // Saved in whole seconds. For example, 1700000000123 ms is stored as "1700000000".
                SharedPrefs.putString2(VectorApp.getInstance(), PrefKeys.concat("NEW_COUNT_AFTER_AGE_USER", countryCode),String.valueOf(System.currentTimeMillis()/1000));
            }catch (Exception e){}
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
