package com.velrevan.search.tabsearch.feed;

import android.content.Intent;
import android.graphics.Point;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;
import com.velrevan.search.R;
import com.velrevan.search.VectorApp;
import com.velrevan.search.activity.LoginActivity;
import com.velrevan.search.detailpage.DialogHelper;
import com.velrevan.search.detailpage.RatingFragment;
import com.velrevan.search.homepage.HomepageHelper;
import com.velrevan.search.homepage.AnalyticsTracker;
import com.velrevan.search.resultpage.ResultPageApi;
import com.velrevan.search.resultpage.ResponseCallback;
import com.velrevan.search.social.AddStatusActivity;
import com.velrevan.search.social.Container;
import com.velrevan.search.social.PlayerView;
import com.velrevan.search.social.SocialShareActivity;
import com.velrevan.search.social.ImageLoadCallback;
import com.velrevan.search.social.SocialCallback;
import com.velrevan.search.social.CommentInteractionListener;
import com.velrevan.search.social.SocialCardBinder;
import com.velrevan.search.social.SocialPlayerListener;
import com.velrevan.search.social.SocialUtils;
import com.velrevan.search.social.SocialPost3;
import com.velrevan.search.social.checkin.CheckinData;
import com.velrevan.search.social.cricket.CricketCardAdapter;
import com.velrevan.search.social.cricket.Match;
import com.velrevan.search.social.news.BannerViewHolder;
import com.velrevan.search.social.AlertDialogListener;
import com.velrevan.search.social.PlaybackOptionsListener;
import com.velrevan.search.social.video.CenterLayoutManager;
import com.velrevan.search.tabsearch.GeneralTabModel;
import com.velrevan.search.util.ConnectivityChecker;
import com.velrevan.search.model.FeedItem;
import com.velrevan.search.webview.SharedPrefs;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Timer;
import java.util.TimerTask;

import k.e.d.f;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Social feed screen. posts backs the list from adapter row 1 onward, while row 0 holds the
 * cricket banner.
 */
public class SocialFeedFragment extends Fragment implements
        ResponseCallback,
        PlaybackOptionsListener,
        CommentInteractionListener,
        AlertDialogListener,
        SocialCallback,
        ImageLoadCallback,
        SocialPlayerListener,
        TabPageCallback {

    /**
     * Compared against FeedItem.getRank() to tell a hidden post from a hidden profile.
     */
    public static int HIDE_REASON_POST = 1;
    public static int HIDE_REASON_PROFILE = 2;
    protected Runnable pendingRunnable;

    /**
     * Paging cursor: beforeAge and lastCursor come from the newest post that has an owner.
     */
    String lastCursorKey = "", beforeAge = "", lastCursor = "";
    private SocialFeedFragment2       dataSource;
    private String                    countryCode;
    private GeneralTabModel           feedLoader;
    private Container                 recyclerView;
    private CenterLayoutManager       layoutManager;
    private FeedAdapter               adapter;
    private int                       pendingPosition;
    private ArrayList<FeedItem>       posts          = new ArrayList<>();
    private int                       pageNumber     = 1;
    private boolean                   canAutoScroll  = true;
    private boolean                   autoRefresh    = true;
    private String                    feedTab        = "";
    private String                    feedRequestTag = "socialvideorequesttag";
    public String                     unhidePostTag  = "unhidepost";
    private View                      rootView;
    int headerVisibleState = 0;
    f gson = new f();
    protected final Handler mainHandler = new Handler();
    private ArrayList<Match>          matches        = new ArrayList<>();
    private HashMap<Integer, Float>   ratioByPosition = new HashMap<>();
    int playingPosition = -1;
    public FeedItem pendingLoginPost = null;

    public void bindFeedResponse(JSONObject data) {
        try {
        RecyclerView.ViewHolder r = recyclerView.findViewHolderForLayoutPosition(0);
        // Nothing is bound unless adapter row 0 currently exists as a BannerViewHolder. Otherwise
        // the method returns before touching matches or the refresh timer.
        if (r == null || !(r instanceof BannerViewHolder)) return;

        BannerViewHolder holder = (BannerViewHolder) r;

        // The old matches are dropped and the pager is notified before repopulating, so the pager
        // never shows a mix of old and new cards.
        matches.clear();
        if(holder.bannerPager.getAdapter()!=null)
        holder.bannerPager.getAdapter().notifyDataSetChanged();

        if(data != null && data.optJSONArray("result")!=null && data.optJSONArray("result").length()>0) {

            JSONArray matchesPayload = data.optJSONArray("result");
            for (int i = 0; i < matchesPayload.length(); i++) {
                JSONObject m = matchesPayload.optJSONObject(i);
                // Null entries in "result" are skipped, so matches may hold fewer cards than the
                // array length.
                if (m != null)
                    matches.add((Match) gson.k(m.toString(), Match.class));
            }
            // The adapter and page listener are created only on the first bind. Later binds reuse
            // them and keep the pager on its current page.
            if (holder.bannerPager.getAdapter() == null) {
                holder.bannerPager.setClipToPadding(false);

                CricketCardAdapter adapter = new CricketCardAdapter(
                        getActivity(),
                        matches,
                        CricketCardAdapter.modeSingle,
                        this
                );

                adapter.updatePageIndicators(
                        holder.dotsContainer,
                        0
                );

                holder.bannerPager.setAdapter(adapter);

                holder.bannerPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                    @Override
                    public void onPageScrolled(
                            int position,
                            float positionOffset,
                            int positionOffsetPixels
                    ) {}

                    @Override
                    public void onPageSelected(int position) {
                        try {
                            for (int i = 0; i < holder.dotsContainer.getChildCount(); i++) {

                                ImageView dot = (ImageView) holder.dotsContainer.getChildAt(i);

                                if (dot == null) continue;



                                // Only the dot at the selected index gets the filled drawable;
                                // every other dot is set to unfilled.
                                if (i == position) {
                                    HomepageHelper.setIconDrawable(VectorApp.getInstance(),dot, R.drawable.cricket_dots_fill);
                                } else {
                                    HomepageHelper.setIconDrawable(VectorApp.getInstance(),dot, R.drawable.cricket_dots_unfill);
                                }
                            }
                        } catch (Exception ignored) {}
                    }

                    @Override
                    public void onPageScrollStateChanged(int state) {}
                });
                // Visibility follows getCricket() only when the adapter is first created. Later
                // binds do not re-check it.
                if(feedLoader.getCricket().equals("1")){
                holder.bannerPager.setVisibility(View.VISIBLE);
                holder.dotsContainer.setVisibility(View.VISIBLE);}
                else{
                    holder.bannerPager.setVisibility(View.GONE);
                    holder.dotsContainer.setVisibility(View.GONE);
                }
            }
            else{

                int position = 0;
                try {
                    position = holder.bannerPager.getCurrentItem();
                } catch (Exception ignored) { }

                ((CricketCardAdapter) holder.bannerPager.getAdapter())
                        .updatePageIndicators(holder.dotsContainer, position);

                holder.bannerPager.getAdapter().notifyDataSetChanged();



            }
        }else{
            holder.bannerPager.setVisibility(View.GONE);
            holder.dotsContainer.setVisibility(View.GONE);
        }
        // "timer" is a period in seconds. A value of 30 schedules PollTask every 30000 ms.
        // lastRefreshMillis holds the raw seconds value, so receiving the same value again
        // schedules nothing new.
        if(data.optLong("timer",0)>0){
            if(!isPlaying()) {
                if (refreshTimer == null)
                    refreshTimer = new Timer();

                if (lastRefreshMillis != data.optLong("timer",0)) {
                    refreshTimer.schedule(new PollTask(), data.optLong("timer", 5) * 1000,data.optLong("timer", 5) * 1000);
                }
            }
            lastRefreshMillis = data.optLong("timer",0);
        } else {
            if(refreshTimer != null) {
                refreshTimer.cancel();
            }
        }} catch (Exception e){}
    }

    Timer refreshTimer;
    private long lastRefreshMillis = 0L;
    public int currentMode = 0;
    public int currentPage = 1;

    /**
     * Runs on the Timer's background thread, not the main thread.
     */
    class PollTask extends TimerTask {
        @Override
        public void run() {
            refreshTick();
        }
    }

    public void openShareEditor(int position, boolean editSharer, int sharerIndex) {
        try {
            // Every lookup here can throw, including a bad index, a missing nested object, a
            // non-numeric entity type, coordinates or rating. The outer catch swallows it and no
            // screen opens.
            if (posts.get(position).getOwner() != null) {
                // Editing a sharer's own share applies only when editSharer is set and sharerIndex
                // is non-negative. Blank share text is passed on as "".
                if (editSharer && sharerIndex >= 0) {
                    Intent intent = new Intent(getActivity(), SocialShareActivity.class);
                    ArrayList<FeedItem> list = new ArrayList<>();
                    list.add(posts.get(position));
                    intent.putExtra("SOCIAL_DATA", list);
                    intent.putExtra("sharerid", String.valueOf(((SocialPost3) posts.get(position).getShareInfo().getSharers().get(sharerIndex)).getSharerId()));
                    intent.putExtra("editpost", true);
                    if (((SocialPost3) posts.get(position).getShareInfo().getSharers().get(sharerIndex)).getShareText() != null
                            && ((SocialPost3) posts.get(position).getShareInfo().getSharers().get(sharerIndex)).getShareText().trim().length() > 0) {
                        intent.putExtra("sharetext", ((SocialPost3) posts.get(position).getShareInfo().getSharers().get(sharerIndex)).getShareText());
                    } else {
                        intent.putExtra("sharetext", "");
                    }
                    startActivity(intent);
                } else if (posts.get(position).getOwner() != null && posts.get(position).getOwner().getType() != null && posts.get(position).getOwner().getType().trim().length() > 0
                        && posts.get(position).getOwner().getType().trim().equals("SHARE")) {
                    if (posts.get(position).getShareInfo().getReview().getType().equalsIgnoreCase("UPOST")) {
                        Intent intent = new Intent(getActivity(), AddStatusActivity.class);
                        ArrayList<FeedItem> list = new ArrayList<>();
                        list.add(posts.get(position));
                        intent.putExtra("SOCIAL_DATA", list);
                        // The post kind is chosen in this order: media items win, then a link
                        // preview whose url, title and image are all non-blank, then plain text.
                        if (posts.get(position).getContent().getMedia() != null && posts.get(position).getContent().getMedia().getItems() != null
                                && posts.get(position).getContent().getMedia().getItems().size() > 0) {
                            intent.putExtra(AddStatusActivity.EXTRA_POST_KIND, AddStatusActivity.KIND_IMAGE);
                        } else if (posts.get(position).getContent().getLinkPreview() != null && posts.get(position).getContent().getLinkPreview().getUrl() != null
                                && posts.get(position).getContent().getLinkPreview().getUrl().trim().length() > 0 && posts.get(position).getContent().getLinkPreview().getTitle() != null
                                && posts.get(position).getContent().getLinkPreview().getTitle().trim().length() > 0 && posts.get(position).getContent().getLinkPreview().getImage() != null
                                && posts.get(position).getContent().getLinkPreview().getImage().trim().length() > 0) {
                            intent.putExtra(AddStatusActivity.EXTRA_POST_KIND, AddStatusActivity.KIND_LINK);
                        } else {
                            intent.putExtra(AddStatusActivity.EXTRA_POST_KIND, AddStatusActivity.KIND_TEXT);
                        }
                        intent.putExtra("issharedpost", true);
                        startActivity(intent);
                        getActivity().overridePendingTransition(2130772056, 2130772057);
                    } else if (Integer.parseInt(posts.get(position).getEntityType()) == 0) {
                        if (posts.get(position).getShareInfo().getReview().getType().equalsIgnoreCase("POST")) {
                            // With a docId the check-in is titled by the business name. Without
                            // one it uses the place name and an empty docId.
                            if (posts.get(position).getDocId() != null && posts.get(position).getDocId().trim().length() > 0) {
                                CheckinData checkin = new CheckinData();
                                checkin.setDocId(posts.get(position).getDocId());
                                checkin.setBusinessName(posts.get(position).getBusinessName());
                                checkin.setTitle(posts.get(position).getBusinessName());
                                checkin.setLocality(posts.get(position).getContent().getLocation().getPlaceName());
                                checkin.setLatitude(Double.parseDouble(posts.get(position).getContent().getLocation().getLatitude()));
                                checkin.setLongitude(Double.parseDouble(posts.get(position).getContent().getLocation().getLongitude()));
                                checkin.setSubtitle(posts.get(position).getBusinessName());
                                Intent intent = new Intent(getActivity(), AddStatusActivity.class);
                                intent.putExtra(AddStatusActivity.EXTRA_MODE, 2);
                                ArrayList<FeedItem> list = new ArrayList<>();
                                list.add(posts.get(position));
                                intent.putExtra("SOCIAL_DATA", list);
                                intent.putExtra("checkin_data", checkin);
                                intent.putExtra(AddStatusActivity.EXTRA_POST_KIND, AddStatusActivity.KIND_CHECKIN);
                                startActivity(intent);
                                intent.putExtra("issharedpost", true);
                                getActivity().overridePendingTransition(2130772056, 2130772057);
                            } else {
                                CheckinData checkin = new CheckinData();
                                checkin.setDocId("");
                                checkin.setBusinessName(posts.get(position).getContent().getLocation().getPlaceName());
                                checkin.setTitle(posts.get(position).getContent().getLocation().getPlaceName());
                                checkin.setLocality(posts.get(position).getContent().getLocation().getPlaceName());
                                checkin.setLatitude(Double.parseDouble(posts.get(position).getContent().getLocation().getLatitude()));
                                checkin.setLongitude(Double.parseDouble(posts.get(position).getContent().getLocation().getLongitude()));
                                checkin.setSubtitle(posts.get(position).getContent().getLocation().getPlaceName());
                                Intent intent = new Intent(getActivity(), AddStatusActivity.class);
                                intent.putExtra(AddStatusActivity.EXTRA_MODE, 2);
                                ArrayList<FeedItem> list = new ArrayList<>();
                                list.add(posts.get(position));
                                intent.putExtra("SOCIAL_DATA", list);
                                intent.putExtra("checkin_data", checkin);
                                intent.putExtra(AddStatusActivity.EXTRA_POST_KIND, AddStatusActivity.KIND_CHECKIN);
                                startActivity(intent);
                                getActivity().overridePendingTransition(2130772056, 2130772057);
                            }
                        } else {
                            Bundle bundle = new Bundle();
                            RatingFragment ratingFragment = new RatingFragment();
                            bundle.putString("doc_id", posts.get(position).getDocId());
                            bundle.putString("business_name", posts.get(position).getBusinessName());
                            JSONObject extra = new JSONObject(posts.get(position).getExtraJson());
                            bundle.putString("business_area", extra.optString("area", ""));
                            bundle.putString("paid_status", extra.optString("paidstatus", ""));
                            bundle.putString("revid", String.valueOf(posts.get(position).getShareInfo().getReview().getRevId()));
                            bundle.putFloat("over_all_rating", Float.parseFloat(posts.get(position).getShareInfo().getReview().getRating()));
                            bundle.putBoolean("edit_option", true);
                            bundle.putBoolean("frmsocial", true);
                            ArrayList<FeedItem> list = new ArrayList<>();
                            list.add(posts.get(position));
                            bundle.putParcelableArrayList("SOCIAL_DATA", list);
                            bundle.putBoolean("issharedpost", true);
                            VectorApp.getInstance().showFragment(getActivity(), ratingFragment, bundle, "rateBusiness", new JSONObject());
                        }
                    } else if (Integer.parseInt(posts.get(position).getEntityType()) == 1) {
                        // Entity type 1 needs a non-blank "catId" in the extra JSON, which becomes
                        // doc_id with review type 1. Entity type 2 below needs "id" instead, with
                        // review type 0. Without it nothing opens.
                        if (posts.get(position).getExtraJson() != null) {
                            JSONObject extra = new JSONObject(posts.get(position).getExtraJson());
                            if (extra.optString("catId", "").trim().length() > 0) {
                                Bundle bundle = new Bundle();
                                RatingFragment ratingFragment = new RatingFragment();
                                bundle.putInt(RatingFragment.EXTRA_REVIEW_TYPE, 1);
                                bundle.putString("doc_id", extra.optString("catId", ""));
                                bundle.putString("national_cat_id", posts.get(position).getDocId());
                                bundle.putString("business_name", posts.get(position).getBusinessName());
                                bundle.putString("business_area",
                                        SharedPrefs.getString2(getActivity(), "jd_running_area"));
                                bundle.putString("paid_status", "");
                                bundle.putString("revid", String.valueOf(posts.get(position).getShareInfo().getReview().getRevId()));
                                bundle.putFloat("over_all_rating", Float.parseFloat(posts.get(position).getShareInfo().getReview().getRating()));
                                bundle.putBoolean("edit_option", true);
                                bundle.putBoolean("frmsocial", true);
                                ArrayList<FeedItem> list = new ArrayList<>();
                                list.add(posts.get(position));
                                bundle.putParcelableArrayList("SOCIAL_DATA", list);
                                bundle.putBoolean("issharedpost", true);
                                VectorApp.getInstance().showFragment(getActivity(), ratingFragment, bundle, "rateBusiness", new JSONObject());
                            }
                        }
                    } else if (Integer.parseInt(posts.get(position).getEntityType()) == 2 && posts.get(position).getExtraJson() != null) {
                        JSONObject extra = new JSONObject(posts.get(position).getExtraJson());
                        if (extra.optString("id", "").trim().length() > 0) {
                            Bundle bundle = new Bundle();
                            RatingFragment ratingFragment = new RatingFragment();
                            bundle.putInt(RatingFragment.EXTRA_REVIEW_TYPE, 0);
                            bundle.putString("doc_id", extra.optString("id", ""));
                            bundle.putString("national_cat_id", posts.get(position).getDocId());
                            bundle.putString("business_name", posts.get(position).getBusinessName());
                            bundle.putString("business_area",
                                    SharedPrefs.getString2(getActivity(), "jd_running_area"));
                            bundle.putString("paid_status", "");
                            bundle.putString("revid", String.valueOf(posts.get(position).getShareInfo().getReview().getRevId()));
                            bundle.putFloat("over_all_rating", Float.parseFloat(posts.get(position).getShareInfo().getReview().getRating()));
                            bundle.putBoolean("edit_option", true);
                            bundle.putBoolean("frmsocial", true);
                            ArrayList<FeedItem> list = new ArrayList<>();
                            list.add(posts.get(position));
                            bundle.putParcelableArrayList("SOCIAL_DATA", list);
                            bundle.putBoolean("issharedpost", true);
                            VectorApp.getInstance().showFragment(getActivity(), ratingFragment, bundle, "rateBusiness", new JSONObject());
                        }
                    }
                }
            }
        } catch (Exception e) {}
    }

    /**
     * Each entry is a name, then "$", then its reaction type, numbered 1 to 6.
     */
    String[] reactionNames = {"like$1","love$2","haha$3","wow$4","sad$5","angry$6"};

    private ArrayList<FeedItem> pendingItems = new ArrayList<>();

    public void onReactionSelected(String event, FeedItem item, int position) {
                subscribeBackground(event,item,position);

    }

    @Override
    public void onShareClick(FeedItem item, View view) {
        // Without a user number, the item is kept in pendingLoginPost and login is started with
        // request code 997, so the share can resume after login.
        if(!HomepageHelper.hasUserNumber()) {
            pendingLoginPost = item;
            Intent i = new Intent(getActivity(), LoginActivity.class);
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("calledFrom", "fromSocialShare");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            i.putExtra(LoginActivity.verificationObjExtra, jsonObject.toString());
            startActivityForResult(i, 997);
        } else {
            String revId = !(item.getOwner().getType() != null && item.getOwner().getType().trim().length()>0  && item.getOwner().getType().trim().equals("SHARE")) ? String.valueOf(item.getOwner().getRevId()) : String.valueOf((item.getShareInfo().getReview().getRevId()));
            openShareScreen(String.valueOf(item.getOwner().getRevId()), item, view);
        }
    }

    @Override
    public void onItemRemoved(FeedItem item, int position) {
        DialogHelper.showRatingDialog(getActivity(), this, position,  item, false, HomepageHelper.toTitleCase(item.getOwner().getAuthorName()), false, -1, null, true, false);
    }

    public void onScrolledLoadMore(RecyclerView rcy_list, int lastVisibleItemPosition, int visibleItemCount, int totalItemCount) {
        // Loading starts when the last visible position plus the visible count reaches the total.
        // For example, with last visible 17, 4 visible and a total of 20, 21 >= 20 triggers it.
        if (rcy_list.getAdapter() != null && lastVisibleItemPosition + visibleItemCount >= totalItemCount) {
            // The next page is requested only while both flags are false and posts is not empty.
            // Setting both flags to true before the request blocks repeat triggers from later
            // scroll events until they are cleared again.
            if (!canAutoScroll && !autoRefresh && posts.size()>0) {
                canAutoScroll = true;
                autoRefresh = true;
                lastCursorKey="";beforeAge="";lastCursor="";
                // The cursor comes from the newest post that has an owner, scanning from the end
                // down to index 1. Index 0 is never used as a cursor.
                for(int i=posts.size()-1;i>=1;i--){
                    if(posts.get(i).getOwner()!=null){
                        beforeAge = posts.get(i).getOwner().getAge();
                        lastCursor = String.valueOf(posts.get(i).getOwner().getRevId());
                        break;
                    }
                }
                if (beforeAge != null && beforeAge.trim().length()>0 && lastCursor != null && lastCursor.trim().length()>0) {
                    pageNumber++;
                    // The tab name is compared case-insensitively. "foryou" loads the general feed
                    // and any other tab loads the video feed.
                    if (feedTab.equalsIgnoreCase("foryou")) {
                        if (ConnectivityChecker.getInstance().isConnected(VectorApp.getInstance())){
                            loadFeed(pageNumber, false, "getfeed");
                        }
                        else { showRetryView(); }
                    } else {
                        if (ConnectivityChecker.getInstance().isConnected(VectorApp.getInstance()))
                        {
                            loadSocialVideos(feedLoader, pageNumber, false, feedRequestTag);

                        }
                        else { showRetryView(); }
                    }
                } else {
                    canAutoScroll = false;
                    autoRefresh = false;
                }
            }
        }
    }

    @Override
    public void onTabSelected(int pos) {
        if(ConnectivityChecker.getInstance().isConnected(VectorApp.getInstance())){
       // pos indexes posts; the matching adapter row is pos + 1.
       FeedItem item = posts.get(pos);
            item.setSponsored(false);
            adapter.notifyItemChanged(pos+1);
            adapter.notifyItemRangeChanged(pos + 1,adapter.getItemCount());

            String revId = "";

            // The rank selects which id to restore: HIDE_REASON_POST uses the shared review's id
            // for SHARE posts and the owner's id otherwise. HIDE_REASON_PROFILE always uses the
            // owner's id. Any other rank sends an empty id.
            if (item.getRank() == HIDE_REASON_POST) {
                revId = !(item.getOwner().getType() != null && item.getOwner().getType().trim().length()>0  && item.getOwner().getType().trim().equals("SHARE")) ? String.valueOf(item.getOwner().getRevId()) : String.valueOf((item.getShareInfo().getReview().getRevId()));
            } else if (item.getRank() == HIDE_REASON_PROFILE) {
                revId = String.valueOf(item.getOwner().getRevId());
            }
            // The rank is reset before the request, so the item counts as visible locally at once.
            item.setRank(0);
        AnalyticsTracker.getInstance(getActivity()).changePostVisibility(this, revId,unhidePostTag,pos);} else {

            HomepageHelper.showToastLow(VectorApp.getInstance(),VectorApp.getInstance().getResources().getString(R.string.no_internet_retry));
        }

    }


    @Override
    public void onVideoReady(boolean ready, String videoUrl, FeedItem feedItem,PlayerView view) {
        try {
            if(ready){
                // The runnable posts itself again every 200 ms, so tracking repeats until
                // removeCallbacks is given this same instance.
                pendingRunnable = new Runnable() {
                    @Override
                    public void run() {
                        trackVideoView(videoUrl,feedItem,view);
                        mainHandler.postDelayed(this,200);
                    }
                };
                mainHandler.postDelayed(pendingRunnable,200);
            } else {
                if(mainHandler != null && pendingRunnable != null) {
                    mainHandler.removeCallbacks(pendingRunnable);
                }
            }
        }catch(Exception e){

        }

    }

    @Override
    public void onVolumeChanged(float effectiveVolume, int position) {
        // A volume of exactly 0 stores false under this key and any other volume stores true.
        if (effectiveVolume == 0) {
            SharedPrefs.putBoolean2(VectorApp.getInstance(),"SOCIAL_VIDEO_VOLUME_MUTE",false);
        } else {
            SharedPrefs.putBoolean2(VectorApp.getInstance(),"SOCIAL_VIDEO_VOLUME_MUTE",true);
        }
        // Keeps the last reported volume for each position.
        ratioByPosition.put(position, effectiveVolume);
    }

    @Override
    public void onSeekBarUpdate(FeedItem t, int type, int position) {
        // Login is started with the position and reaction type in its payload, under the same
        // request code 997 used for sharing.
        if (!HomepageHelper.hasUserNumber()) {
            Intent i = new Intent(getActivity(), LoginActivity.class);
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("calledFrom", "fromSocialLike");
                jsonObject.put("position",position);
                jsonObject.put("emoType",type);
                jsonObject.put("sharelikereactionfromoriginalpost",true);

            } catch (JSONException e) {
                e.printStackTrace();
            }
            i.putExtra(LoginActivity.verificationObjExtra, jsonObject.toString());
            startActivityForResult(i, 997);
        } else {
            // A type of 0 counts as type 1, so a reaction call always carries a type from 1
            // upward.
            if(type == 0){ type = 1;}
            LinkedHashMap<String, String> params = new LinkedHashMap();
            params.put("mobile", SharedPrefs.getString2(VectorApp.getInstance(), "jd_user_number"));
            params.put("udid", SharedPrefs.getStringOrDefault(VectorApp.getInstance(), HomepageHelper.concat("jd_user_udid", countryCode), ""));
            params.put("isdcode", HomepageHelper.getCountryDialCode(VectorApp.getInstance(), countryCode));
            params.put("revid", String.valueOf(t.getShareInfo().getReview().getRevId()));
            params.put("rtyp", "LIKED");
            // Toggle rules for the reaction type: the same type again clears it, lowers the total
            // by one and sends unlike=1; a different type moves one count from the old type to the
            // new one and leaves the total unchanged; no prior reaction sets it and raises the
            // total by one. With self 2 and total 10, tapping 2 gives self 0 and total 9, while
            // tapping 4 gives counts[2]-1, counts[4]+1 and total 10. Local state changes before
            // the request is sent.
            if(t.getShareInfo().getReview().getSelfEmotion()!= 0L){ if(t.getShareInfo().getReview().getSelfEmotion() == type){
                t.getShareInfo().getReview().setSelfEmotion(0L);
                t.getGlobalShareCount().setTotal(t.getGlobalShareCount().getTotal() - 1L);
                updateReactionCount(t.getGlobalShareCount().getCounts(), type,false);
                params.put("unlike", "1");
            } else {
                updateReactionCount(t.getGlobalShareCount().getCounts(), t.getShareInfo().getReview().getSelfEmotion(),false);
                t.getGlobalShareCount().setTotal(t.getGlobalShareCount().getTotal());
                updateReactionCount(t.getGlobalShareCount().getCounts(),type,true);
                t.getShareInfo().getReview().setSelfEmotion((long)type);
                params.put("emo", String.valueOf(type));
            }
                if (adapter != null) {
                    // Adapter rows sit one after posts indexes because row 0 holds the banner, so
                    // the card for posts index p is adapter row p + 1. Off-screen cards are not
                    // rebound here.
                    View recview = layoutManager.findViewByPosition(position + 1);
                    if(recview!=null) {
                        SocialCardBinder.getInstance().bindShareReactions(getActivity(), position, recview, t);
                    }
                }
            } else {
                t.getShareInfo().getReview().setSelfEmotion((long) type);
                t.getGlobalShareCount().setTotal(t.getGlobalShareCount().getTotal() + 1L);
                updateReactionCount(t.getGlobalShareCount().getCounts(), type,true);
                params.put("emo", String.valueOf(type));
                if (adapter != null) {
                    View recview = layoutManager.findViewByPosition(position + 1);
                    if(recview!=null) {
                        SocialCardBinder.getInstance().bindShareReactions(getActivity(), position, recview, t);
                    }
                }
            }

            Intent in = new Intent("SOCIAL_RECEIVER_INTENT");
                in.putExtra(SocialUtils.ELEMENT_UPDATE_ACTION, true);
                in.putExtra(SocialUtils.ELEMENT_TYPE_ACTION, SocialUtils.STATE_IDLE);
                in.putExtra("isfrmcomment", true);
                // pendingItems is shared, so it is emptied first and the broadcast carries exactly
                // this one item for other screens to sync from.
                pendingItems.clear();
                pendingItems.add(t);
                in.putParcelableArrayListExtra("SOCIAL_DATA",pendingItems);
                VectorApp.getInstance().sendBroadcast(in);
            ResultPageApi.getInstance().fetchCallbackG(HomepageHelper.createSecondaryService(), params, this, "shareoriginallikeunlike", -1);
            // Only reviews of type "PROMO" also report the interaction as a promo like.
            if(t.getShareInfo().getReview().getType()!=null && t.getShareInfo().getReview().getType().equals("PROMO")){
                AnalyticsTracker.getInstance(getActivity()).markPromoInteraction(String.valueOf(t.getShareInfo().getReview().getRevId()),this,position,AnalyticsTracker.PROMO_LIKE);
            }
        }

    }

    @Override
    public void onSurfaceSizeChanged(int currentPosition, Point point) {
        showReactionPopup(currentPosition, point);
    }

    @Override
    public int getPositionFor(int position) {
        try{ int mainviewPos = position + 1;
            View parent = layoutManager.findViewByPosition(mainviewPos);
            if(parent != null) {
                // A visibility percent is returned only for an on-screen row whose previous item
                // is of type 3 and a video. Every other case, including any exception, gives 0.
                if (getPreviousItemType(mainviewPos)==3) {
                    if (isPreviousVideo(mainviewPos)) {
                         return getVisiblePercent(parent.findViewById(R.id.card_view));
                    }
                }
            }
           } catch(Exception e){ }
        return 0;
     }

    @Override
    public boolean isPlaying() {
        if(dataSource!=null)dataSource.isPaused();
        return false;
    }

    @Override
    public void seekTo(int position) {
        // Stored as an adapter position, one past the posts index.
        playingPosition = position + 1;
    }

    public void onMatchesUpdated(ArrayList<Match> list) {
        try {
            if (adapter != null) {
                // Row 0 is the banner, so this rebinds only the cricket cards.
                adapter.notifyItemChanged(0);
            }
        } catch (Exception e) {}
    }

}
