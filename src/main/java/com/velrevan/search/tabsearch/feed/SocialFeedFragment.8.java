package com.velrevan.search.tabsearch.feed;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Point;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import com.velrevan.search.R;
import com.velrevan.search.VectorApp;
import com.velrevan.search.activity.LoginActivity;
import com.velrevan.search.detailpage.DialogHelper;
import com.velrevan.search.homepage.AnalyticsTracker;
import com.velrevan.search.homepage.HomepageHelper;
import com.velrevan.search.justdialcarousel.CarouselSection;
import com.velrevan.search.resultpage.ResultPageApi;
import com.velrevan.search.resultpage.ResponseCallback;
import com.velrevan.search.social.Container;
import com.velrevan.search.social.PlayerView;
import com.velrevan.search.social.ImageLoadCallback;
import com.velrevan.search.social.SocialCallback;
import com.velrevan.search.social.CommentInteractionListener;
import com.velrevan.search.social.SocialCardBinder;
import com.velrevan.search.social.SocialPlayerListener;
import com.velrevan.search.social.SocialReview;
import com.velrevan.search.social.SocialUtils;
import com.velrevan.search.social.AlertDialogListener;
import com.velrevan.search.social.PostActionHolder;
import com.velrevan.search.social.events.JsonEvent;
import com.velrevan.search.social.PlaybackOptionsListener;
import com.velrevan.search.social.items.SocialItem;
import com.velrevan.search.social.video.CenterLayoutManager;
import com.velrevan.search.model.FeedItem;
import com.velrevan.search.util.ConnectivityChecker;
import com.velrevan.search.webview.SharedPrefs;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class SocialFeedFragment extends Fragment implements ResponseCallback,
        PlaybackOptionsListener, CommentInteractionListener, AlertDialogListener, SocialCallback, ImageLoadCallback, SocialPlayerListener, TabPageCallback {

    public static int HIDE_REASON_POST = 1;

    private RelativeLayout emptyLayout;
    final Handler handler = new Handler();
    private CenterLayoutManager layoutManager;
    PopupWindow popupWindow;
    private FeedDataProvider dataSource;
    private int screenWidth;
    private FeedAdapter adapter;
    private int firstVisibleItem,pendingPosition,pendingRequestCount;
    boolean loading = false;
    private ArrayList<FeedItem> posts = new ArrayList<>();
    private boolean canAutoScroll = true;
    private boolean autoRefresh = true;
    private boolean adapterReady = false;
    private Container recyclerView;
    private int sortMode = 1;
    private Dialog loadingDialog;
    private String countryCode;

    int headerVisibleState = 0;

    private ArrayList<SocialItem> matches = new ArrayList<>();
    ArrayList<CarouselSection> carouselItems = new ArrayList<>();

    private HashMap<String,Integer> addInterestCounts = new HashMap<>();
    private HashMap<String,Integer> addVideoCounts = new HashMap<>();
    public int currentMode = 0,currentPage=1,pendingVideoState=0,requestedVideoState=1;
    private String addInterestTag = "addinterestlist";
    private String addVideoTag = "addvideolist";
    /**
     * Each entry has the form "name$code". The code after '$' is the emotion number passed on when
     * a reaction is chosen.
     */
    String[] reactionNames = {"like$1","love$2","haha$3","wow$4","sad$5","angry$6"};
    private ArrayList<FeedItem> pendingItems = new ArrayList<>();
    public String followTag = "followpersonfeedrowfollow";
    /**
     * -1 means that no row is playing.
     */
    int playingPosition = -1;


    private String currentUserId = "A";


    @Override
    public void onCaptionLoaded(String mobile, FeedItem item) {
        // Each mobile is counted at most once per state. A new mobile stores currentPage and fires
        // addInterest. A known mobile fires again only while its stored value equals currentMode.
        // With the defaults (currentMode 0, currentPage 1), the first sighting stores 1, and later
        // sightings of that mobile send nothing.
        if(addInterestCounts.containsKey(mobile)) {
            if (addInterestCounts.get(mobile) == currentMode) {
                addInterestCounts.put(mobile,currentPage);
                // For a SHARE post, the PROMO check and the logged post id come from the original
                // post, not the sharer's. The tag "addinterestlist$<mobile>" carries the mobile
                // back with the response.
                if(item.getOwner().getPostType()!=null && item.getOwner().getPostType().trim().length()>0 && item.getOwner().getPostType().trim().equals("SHARE")) {
                    if (item.getShareInfo().getOriginalPost().getPostType() != null && item.getShareInfo().getOriginalPost().getPostType().equals("PROMO"))
                        AnalyticsTracker.getInstance(getActivity()).addInterest(String.valueOf(item.getShareInfo().getOriginalPost().getPostId()), this, addInterestTag + "$" + mobile, AnalyticsTracker.INTEREST_SOURCE);
                }else if(item.getOwner().getPostType()!=null && item.getOwner().getPostType().equals("PROMO"))
                    AnalyticsTracker.getInstance(getActivity()).addInterest(String.valueOf(item.getOwner().getPostId()), this, addInterestTag + "$" + mobile, AnalyticsTracker.INTEREST_SOURCE);

            }
        }else {
            addInterestCounts.put(mobile,currentPage);
            if(item.getOwner().getPostType()!=null && item.getOwner().getPostType().trim().length()>0 && item.getOwner().getPostType().trim().equals("SHARE")) {
                if (item.getShareInfo().getOriginalPost().getPostType() != null && item.getShareInfo().getOriginalPost().getPostType().equals("PROMO"))
                    AnalyticsTracker.getInstance(getActivity()).addInterest(String.valueOf(item.getShareInfo().getOriginalPost().getPostId()), this, addInterestTag + "$" + mobile, AnalyticsTracker.INTEREST_SOURCE);
            }else if(item.getOwner().getPostType()!=null && item.getOwner().getPostType().equals("PROMO"))
                AnalyticsTracker.getInstance(getActivity()).addInterest(String.valueOf(item.getOwner().getPostId()), this, addInterestTag + "$" + mobile, AnalyticsTracker.INTEREST_SOURCE);
        }


        // This uses the same once-per-state rule as the interest block, with pendingVideoState and
        // requestedVideoState. With the defaults 0 and 1, a mobile reports addVideo only the first
        // time it is seen.
        if(addVideoCounts.containsKey(mobile)) {
            if (addVideoCounts.get(mobile) == pendingVideoState) {
                addVideoCounts.put(mobile, requestedVideoState);
                if(item.getOwner().getPostType()!=null && item.getOwner().getPostType().trim().length()>0 && item.getOwner().getPostType().trim().equals("SHARE")) {
                    if (item.getShareInfo().getOriginalPost().getPostType() != null && item.getShareInfo().getOriginalPost().getPostType().equals("PROMO"))
                        AnalyticsTracker.getInstance(getActivity()).addVideo(String.valueOf(item.getShareInfo().getOriginalPost().getPostId()), this, addVideoTag + "$" + mobile);
                }else if(item.getOwner().getPostType()!=null && item.getOwner().getPostType().equals("PROMO"))
                    AnalyticsTracker.getInstance(getActivity()).addVideo(String.valueOf(item.getOwner().getPostId()), this, addVideoTag + "$" + mobile);
            }
        }else {
            addVideoCounts.put(mobile,requestedVideoState);
            if(item.getOwner().getPostType()!=null && item.getOwner().getPostType().trim().length()>0 && item.getOwner().getPostType().trim().equals("SHARE")) {
                if (item.getShareInfo().getOriginalPost().getPostType() != null && item.getShareInfo().getOriginalPost().getPostType().equals("PROMO"))
                    AnalyticsTracker.getInstance(getActivity()).addVideo(String.valueOf(item.getShareInfo().getOriginalPost().getPostId()), this, addVideoTag + "$" + mobile);
            }else if(item.getOwner().getPostType()!=null && item.getOwner().getPostType().equals("PROMO"))
                AnalyticsTracker.getInstance(getActivity()).addVideo(String.valueOf(item.getOwner().getPostId()), this, addVideoTag + "$" + mobile);
        }
    }

    @Override
    public void onPlaybackOptionsChanged(int type, boolean newPlacement, boolean isNew, boolean isScientific, boolean now, int parseLong) {
        // type is an index into posts. parseLong, when 0 or more, picks a share entry of that
        // post. A negative value applies the flags to the post itself.
        if(isScientific){
            FeedItem item = posts.get(type);
            item.getMenu().setSelected(newPlacement);
            item.getMenu().setPinned(isNew);
        }else if(now){
            if(parseLong>=0){
                FeedItem s = posts.get(type);
                s.getShareInfo().getShareEntries().get(parseLong).setSelected(newPlacement);
                s.getShareInfo().getShareEntries().get(parseLong).setPinned(isNew);
            }else{
                FeedItem item = posts.get(type);
                item.setReady(newPlacement);
                item.setLocked(isNew);
            }

        }else{
            // In the remaining case, the update goes to onTimeChanged with share index -1.
            FeedItem s = posts.get(type);
            onTimeChanged(type,-1,false);

        }
    }

    @Override
    public void refreshVisibleItems() {
        try{
            if(getActivity()!=null && !getActivity().isFinishing()) {
                if (ConnectivityChecker.getInstance().isConnected(getActivity())) {
                    if (recyclerView != null && layoutManager != null) {
                        if (recyclerView.getLayoutManager() != null) {
                            // The counts are taken the same way as during a scroll. Auto refresh
                            // and auto scroll are turned off before the load-more check runs. It
                            // runs only while the activity is live and online.
                            pendingPosition = recyclerView.getChildCount();
                            pendingRequestCount = layoutManager.getItemCount();
                            firstVisibleItem = layoutManager.findFirstVisibleItemPosition();
                            autoRefresh = false;
                            canAutoScroll = false;
                            onScrolledLoadMore(recyclerView, firstVisibleItem, pendingPosition, pendingRequestCount);
                        }
                    }
                }
            }
        }catch(Exception e){

        }
    }

    /**
     * This never returns null: without a provider, a new empty list is returned.
     */
    public ArrayList<SocialItem> getFeedItems(){
        if(dataSource != null){
            return dataSource.getSocialItems();
        }
        return new ArrayList<>();
    }

    public void addScrollListener(){
        try{

            recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                    super.onScrollStateChanged(recyclerView, newState);

                    // While a fling settles, the plus icon is hidden with "show" set to "0". Any
                    // other state shows it again. Both events are posted after 100 ms.
                    if(newState == RecyclerView.SCROLL_STATE_SETTLING){
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    JSONObject jsonObject = new JSONObject();
                                    jsonObject.put("socialplusicon", true);
                                    jsonObject.put("show", "0");
                                    EventBus.getDefault().post(new JsonEvent(jsonObject));
                                }catch(Exception e){

                                }
                            }
                        },100);
                    }else{
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    JSONObject jsonObject1 = new JSONObject();
                                    jsonObject1.put("socialplusicon", true);
                                    jsonObject1.put("show", "1");
                                    EventBus.getDefault().post(new JsonEvent(jsonObject1));
                                }catch (Exception e){

                                }
                            }
                        },100);
                    }

                    // Outside a drag, the header layout is hidden once the list is back within the
                    // first two rows.
                    if(newState != RecyclerView.SCROLL_STATE_DRAGGING){
                        if(layoutManager.findFirstVisibleItemPosition() < 2) {
                            try{
                                new Handler().postDelayed(new Runnable() {
                                    public void run() {
                                        emptyLayout.setVisibility(View.GONE);
                                    }
                                }, 100);
                            }catch(Exception e){

                            }
                        }
                    }else if(newState != RecyclerView.SCROLL_STATE_SETTLING){
                        // During a drag deep in the list (row 10 or beyond), the layout is shown
                        // after 500 ms. The flag and sort mode are read again when the delay ends,
                        // so a change in between cancels the show.
                        headerVisibleState = 1;
                        if(layoutManager.findFirstVisibleItemPosition() >= 10) {
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    if(headerVisibleState == 1 && sortMode == 1) {
                                        // The tag records whether the layout was shown (1) or
                                        // hidden (0) by this listener.
                                        emptyLayout.setTag(1);
                                        emptyLayout.setVisibility(View.VISIBLE);
                                    }else {
                                        emptyLayout.setTag(0);
                                        emptyLayout.setVisibility(View.GONE);
                                    }
                                }
                            },500);
                        }

                    }else{
                        headerVisibleState = 0;
                        emptyLayout.setVisibility(View.GONE);
                    }

                }
                @Override
                public void onScrolled(final RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);
                    pendingPosition = recyclerView.getChildCount();
                    pendingRequestCount = layoutManager.getItemCount();
                    firstVisibleItem = layoutManager.findFirstVisibleItemPosition();

                    try{
                        int first = layoutManager.findFirstVisibleItemPosition();
                        int last = layoutManager.findLastVisibleItemPosition();
                        for(int i= first;i<=last;i++){
                            // Adapter position 0 is not a post, so adapter position i shows
                            // posts.get(i - 1); for example, positions 3 to 5 on screen mark posts
                            // 2 to 4 as seen. Only non-blank tracking ids are recorded.
                            if(i > 0 && posts.get(i - 1) != null && posts.get(i - 1).getOwner() != null && posts.get(i - 1).getOwner().getTrackingId()!=null && posts.get(i - 1).getOwner().getTrackingId().trim().length() > 0){
                                VectorApp.getInstance().addSeenReview(posts.get(i - 1).getOwner().getTrackingId());
                            }
                        }
                    }catch(Exception e){

                    }

                    try{
                        // The reaction popup is placed at fixed screen coordinates, so it is
                        // dismissed on any scroll instead of being left behind the moving rows.
                        if(popupWindow != null && popupWindow.isShowing()){
                            popupWindow.dismiss();
                        }
                    }catch(Exception e){

                    }

                    if(carouselItems.size() > 0){
                        try{
                            if(adapter != null){
                                adapter.loadCarouselSocial();
                            }
                        }catch(Exception e){

                        }
                    }

                    // The load-more check runs on every scroll with the counts taken just above.
                    onScrolledLoadMore(recyclerView,firstVisibleItem,pendingPosition,pendingRequestCount);
                }
            });
        }catch(Exception e){
            e.toString();
        }
    }

    @Override
    public void setControlsVisible(int position, boolean isEnabled, int parseLong) {
        if (ConnectivityChecker.getInstance().isConnected(VectorApp.getInstance())) {
            String userId = "";
            String username = "";
            boolean isPromo = false;
            FeedItem item = posts.get(position);
            // The user to follow is chosen in this order: a share entry when one is given, then
            // the original poster of a SHARE post, then the post owner. isPromo is taken from that
            // same post.
            if(isEnabled && parseLong >= 0){
                userId = item.getShareInfo().getShareEntries().get(parseLong).getMobile();
                username = item.getShareInfo().getShareEntries().get(parseLong).getName();
            }else if(item.getOwner().getPostType()!=null && item.getOwner().getPostType().trim().length()>0 && item.getOwner().getPostType().trim().equals("SHARE")) {
                userId = item.getShareInfo().getOriginalPost().getUserId();
                username = item.getShareInfo().getOriginalPost().getUserName();
                if(item.getShareInfo().getOriginalPost().getPostType()!=null && item.getShareInfo().getOriginalPost().getPostType().equals("PROMO"))
                    isPromo = true;
            }else{
                userId = item.getOwner().getUserId();
                username = item.getOwner().getUserName();
                if(item.getOwner().getPostType()!=null && item.getOwner().getPostType().equals("PROMO"))
                    isPromo = true;
            }

            // The local hidden or sponsored flag is cleared before the request is sent. The tag
            // "followpersonfeedrowfollow$<id>$<name>" routes the response.
            if(isEnabled && parseLong >= 0){
                item.getShareInfo().getShareEntries().get(parseLong).setHidden(0L);
            }else{
                item.setSponsored(false);
            }

            // Every row of this user is rewritten through the feed-wide replace with "A", the same
            // value held in currentUserId.
            replaceUserNameInFeed(userId,"A");
            AnalyticsTracker.getInstance(getActivity()).followUser(this, userId, followTag+"$"+userId+"$"+username,position,isPromo);
        } else {
            HomepageHelper.showToastLow(VectorApp.getInstance(), VectorApp.getInstance().getResources().getString(R.string.no_internet_connection_available));

        }
    }

    public void setFeedSource(FeedDataProvider provider){
        dataSource = provider;
    }

    @Override
    public void updateLayout(final int adapterPos, Point point, final int type) {

        LayoutInflater layoutInflater = (LayoutInflater) getActivity().getSystemService(getActivity().LAYOUT_INFLATER_SERVICE);
        View popupView = layoutInflater.inflate(R.layout.social_reactions_popup, null, false);
        LinearLayout mTopLayer = (LinearLayout) popupView.findViewById(R.id.social_reactions_popup_layer_lay);
        HomepageHelper.updateRoundedBackground(mTopLayer, R.color.white, in.juspay.godel.R.color.shadow_color, 1);

        // Child i of the popup maps to reactionNames[i], and the number after '$' is the code
        // passed on: child 0 gives "like$1", so code 1. The layout must not hold more than six
        // children.
        for (int i = 0; i < mTopLayer.getChildCount(); i++) {

            final int position = i;

            AppCompatImageView posView = (AppCompatImageView) mTopLayer.getChildAt(i);
            posView.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {

                    if (popupWindow != null && popupWindow.isShowing()) {
                        popupWindow.dismiss();
                    }

                    onPlayerPositionChanged(posts.get(adapterPos), Integer.parseInt(reactionNames[position].split("\\$")[1]),type, adapterPos);
                }
            });

        }

        popupWindow = new PopupWindow(getActivity());
        popupWindow.setContentView(popupView);

        // A background drawable is set so that, with outside touch enabled, a tap outside the
        // popup dismisses it. Focusable lets the popup take the back key.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
        // The popup sits 50dp above the touch point and 60 pixels to its left. At density 3 that
        // is 150 pixels up.
        int yxz = (int) (50 * getResources().getDisplayMetrics().density);
        popupWindow.showAtLocation(popupView, Gravity.TOP, point.x - 60, point.y - yxz);


    }

    @Override
    public void onSocialAction(int type, int adapterPos, boolean selected, int index) {

        if (HomepageHelper.hasUserNumber()) {
            if (type == PostActionHolder.ACTION_HIDE) {
                DialogHelper.showAlertDialog(getActivity(), VectorApp.getInstance().getResources().getString(R.string.social_hide_title), VectorApp.getInstance().getResources().getString(R.string.social_hide_msg), adapterPos, PostActionHolder.ACTION_HIDE, this, selected, index);
            } else if (type == PostActionHolder.ACTION_REPORT) {
                DialogHelper.showAlertDialog(getActivity(), VectorApp.getInstance().getResources().getString(R.string.social_report_title), VectorApp.getInstance().getResources().getString(R.string.social_report_msg), adapterPos, PostActionHolder.ACTION_REPORT, this, selected, index);
            } else if (type == PostActionHolder.ACTION_BLOCK) {

                FeedItem item = posts.get(adapterPos);

                // The block dialog text depends on whether the owner's status equals
                // currentUserId. "####" in the message is replaced with the owner's name.
                if (item.getOwner().getStatus().equals(currentUserId)) {
                    DialogHelper.showAlertDialog(getActivity(), VectorApp.getInstance().getResources().getString(R.string.social_block_yourself), VectorApp.getInstance().getResources().getString(R.string.social_block_title2).replace("####", posts.get(adapterPos).getOwner().getUserName()), adapterPos, PostActionHolder.ACTION_BLOCK, this, selected, index);
                } else {
                    DialogHelper.showAlertDialog(getActivity(), VectorApp.getInstance().getResources().getString(R.string.social_block_title), VectorApp.getInstance().getResources().getString(R.string.social_block_msg).replace("####", posts.get(adapterPos).getOwner().getUserName()), adapterPos, PostActionHolder.ACTION_BLOCK, this, selected, index);
                }

            } else if (type == PostActionHolder.ACTION_DELETE) {
                showReactionList(type, adapterPos);
            }else if(type == PostActionHolder.ACTION_TERTIARY){
                if(type == PostActionHolder.ACTION_TERTIARY){
                    showShareList(type,adapterPos,selected,index);
                }

            } else {
                showConfirmDialog(type,adapterPos,selected,index);
            }
        } else {
            // Without a stored number, the login screen gets the action, position and share index
            // as JSON under request code 997, so the action can be replayed after login.
            Intent mIntent = new Intent(getActivity(), LoginActivity.class);
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("calledFrom", "fromSocialAction");
                jsonObject.put("type", type);
                jsonObject.put("position", adapterPos);
                jsonObject.put("isshare",selected);
                jsonObject.put("sharepos",index);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            mIntent.putExtra(LoginActivity.verificationObjExtra, jsonObject.toString());
            startActivityForResult(mIntent, 997);
        }
    }

    @Override
    public void onItemBound(int position,FeedItem item, int positive) {
        if(!HomepageHelper.hasUserNumber()){

            // This login path also uses request code 997 and passes the position and emotion,
            // marked as coming from a like.
            Intent mIntent = new Intent(getActivity(), LoginActivity.class);
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("calledFrom","fromSocialLike");
                jsonObject.put("position",position);
                jsonObject.put("emoType",positive);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            mIntent.putExtra(LoginActivity.verificationObjExtra, jsonObject.toString());
            startActivityForResult(mIntent, 997);
        } else {
            item = posts.get(position);
            // An emotion code of 0 is treated as 1, the first entry in reactionNames.
            if (positive == 0) {
                positive = 1;
            }

            LinkedHashMap<String, String> params = new LinkedHashMap<>();

            params.put("mobile", SharedPrefs.getString(VectorApp.getInstance(), "jd_user_number"));
            params.put("udid", SharedPrefs.getStringOrDefault(VectorApp.getInstance(), HomepageHelper.concat("jd_user_udid", countryCode), ""));
            params.put("isdcode",HomepageHelper.getCountryDialCode(VectorApp.getInstance(),countryCode));
            params.put("revid", String.valueOf(item.getOwner().getPostId()));
            params.put("rtyp", "LIKED");

            // The UI and counts are updated before the request is sent. The first participant is
            // treated as this user's own reaction. The same emotion again means unlike, a
            // different emotion switches the reaction, and otherwise it is a new like.
            if (item.getParticipants() != null && item.getParticipants().size() > 0) {
                SocialReview review = item.getParticipants().get(0);
                if (review.getReviewType().equals("LIKED")) {
                    if (review.getEmotion() == positive) {
                        item.setVisibleFlag(false);
                        // Unlike sets the rating count to the photo count minus 1, clears the
                        // emotion and sends unlike=1 instead of emo.
                        item.getGlobalCount().setRatingCount(item.getGlobalCount().getPhotoCount() - 1);
                        review.setReviewType("UNLIKED");
                        updateReactionCount(item.getGlobalCount().getRatingCount(),positive,false);
                        review.setEmotion(0);
                        params.put("unlike", "1");
                    } else {
                        // When switching reactions, the old emotion's count is decreased first and
                        // then the new one is increased, so the total stays at the photo count.
                        updateReactionCount(item.getGlobalCount().getRatingCount(),review.getEmotion(),false);
                        item.setVisibleFlag(true);
                        item.getGlobalCount().setRatingCount(item.getGlobalCount().getPhotoCount());
                        review.setReviewType("LIKED");
                        updateReactionCount(item.getGlobalCount().getRatingCount(),positive, true);
                        review.setEmotion(positive);
                        params.put("emo", String.valueOf(positive));
                    }
                } else {
                    item.setVisibleFlag(true);
                    item.getGlobalCount().setRatingCount(item.getGlobalCount().getPhotoCount() + 1);
                    review.setReviewType("LIKED");
                    updateReactionCount(item.getGlobalCount().getRatingCount(),positive, true);
                    review.setEmotion(positive);
                    params.put("emo", String.valueOf(positive));
                }


                if(adapter != null){
                    // The view is looked up at position + 1 because the adapter puts one row ahead
                    // of the posts. A post that is off screen gets no view here and is not
                    // rebound.
                    View v = layoutManager.findViewByPosition(position+1);
                    if(v != null){
                        SocialCardBinder.getInstance().bindShareReactions(getActivity(),position,v,item);
                    }
                }
            } else {
                // There is no reaction yet, so a one-entry list is built for this user, stamped
                // with the current time in milliseconds.
                ArrayList<SocialReview> list = new ArrayList<>();
                SocialReview review = new SocialReview();
                review.setMobile(SharedPrefs.getString(VectorApp.getInstance(), "jd_user_number"));
                review.setReviewType("LIKED");
                review.setReviewId(String.valueOf(item.getOwner().getPostId()));
                review.setEmotion(positive);
                review.setReview("");
                review.setAge(String.valueOf(System.currentTimeMillis()));
                review.setRatings("");
                list.add(review);
                item.setParticipants(list);
                item.setVisibleFlag(true);
                item.getGlobalCount().setRatingCount(item.getGlobalCount().getPhotoCount() + 1);
                updateReactionCount(item.getGlobalCount().getRatingCount(),positive, true);
                params.put("emo", String.valueOf(positive));

                if(adapter != null){
                    View v = layoutManager.findViewByPosition(position+1);
                    if(v != null){
                        SocialCardBinder.getInstance().bindShareReactions(getActivity(),position,v,item);
                    }
                }


            }

            Intent intent = new Intent("SOCIAL_RECEIVER_INTENT");
            intent.putExtra(SocialUtils.ELEMENT_UPDATE_ACTION, true);
            intent.putExtra(SocialUtils.ELEMENT_TYPE_ACTION,SocialUtils.STATE_IDLE);
            intent.putExtra("isfrmcomment", true);

            // The shared list is cleared before the item is added, so the broadcast carries only
            // this one item.
            pendingItems.clear();
            pendingItems.add(item);
            intent.putParcelableArrayListExtra("SOCIAL_DATA", pendingItems);
            VectorApp.getInstance().sendBroadcast(intent);

            // The tag "likeunlike" and the position let the response callback find which post the
            // request was for.
            ResultPageApi.getInstance().sendRequest(HomepageHelper.createSecondaryService(), params, this, "likeunlike",position);

            if(item.getOwner().getPostType()!=null && item.getOwner().getPostType().equals("PROMO"))
                AnalyticsTracker.getInstance(getActivity()).registerLike(String.valueOf(item.getOwner().getPostId()),this,position,AnalyticsTracker.LIKE_SOURCE);
        }
    }

    public void submitRatings(LinkedHashMap<String, FeedItem> fbRatingObjects){
        LinkedHashMap<String, String> ratingtaskParams = new LinkedHashMap<>();
        ratingtaskParams.put("city", SharedPrefs.getString(VectorApp.getInstance(), "jd_detected_city"));
        ratingtaskParams.put("login_mobile", SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "jd_user_number", ""));
        ratingtaskParams.put("udid", SharedPrefs.getStringOrDefault(VectorApp.getInstance(), HomepageHelper.concat("jd_user_udid", countryCode), ""));
        StringBuilder docid = new StringBuilder();
        StringBuilder nid = new StringBuilder();
        StringBuilder productinfo = new StringBuilder();

        Set<String> getRatingsObjects = fbRatingObjects.keySet();
        Iterator getRatingObjectsiterator = getRatingsObjects.iterator();

        while (getRatingObjectsiterator.hasNext()) {

            String ratingKey = (String) getRatingObjectsiterator.next();

            FeedItem listObject = fbRatingObjects.get(ratingKey);
            // The type must be numeric, or parseInt throws. Type 2 goes to productid and type 1 to
            // nid, both using the ncat id. Type 0 sends the doc id. Any other type is skipped.
            Integer ty = Integer.parseInt(listObject.getType());
            String logText = "Testing fratings type : "+ty;
            if(ty.equals(2)){
                productinfo.append(listObject.getNcatId()+",");
            }else if(ty.equals(1)){
                nid.append(listObject.getNcatId()+",");
            }else if(ty.equals(0)){
                docid.append(listObject.getDocId()+",");
            }
        }

        String prInfo = productinfo.toString().trim();
        String docIdd = docid.toString().trim();
        String nidd = nid.toString().trim();
        // Each list is built as "id," entries, so the trailing comma is removed: "12,34," becomes
        // "12,34". Empty lists are sent as empty strings.
        if(!docIdd.equalsIgnoreCase(""))
            docIdd = docIdd.substring(0, docIdd.length() - 1);
        if(!nidd.equalsIgnoreCase(""))
            nidd = nidd.substring(0, nidd.length() - 1);
        if(!prInfo.equalsIgnoreCase(""))
            prInfo = prInfo.substring(0, prInfo.length() - 1);

        ratingtaskParams.put("docid", docIdd);
        ratingtaskParams.put("nid", nidd);
        ratingtaskParams.put("productid", prInfo);
        ratingtaskParams.put("case", "jdtimeline");

        // The request goes out only if at least one of the three lists has an id.
        if(docid.toString().equals("") && nid.toString().equals("") && productinfo.toString().equals("")){

        }else{
            ResultPageApi.getInstance().sendUrlRequest("https://win.ratings.example/01march2019/getfrating.php?", ratingtaskParams, this, "getFratings", -1);
        }
    }

    public void subscribeBackground(String mobile, FeedItem item,int position) {
        // The work runs on the io scheduler and the result arrives on the main thread. The empty
        // error consumer swallows failures, so they are not sent on as unhandled errors.
        observeTask(mobile, item,position)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).
                subscribe(result -> result.booleanValue(), error -> {});
    }

    /**
     * The view at playingPosition is stopped, not the one at the argument. If that row has no
     * player, the item is rebound instead. A missing view, including at position -1, is caught and
     * ignored.
     */
    public void stopPlayerAt(int type){
        try {
            View currentView = layoutManager.findViewByPosition(playingPosition);
            View videoView = currentView.findViewById(R.id.spPlayerView);
            PlayerView playerView = (PlayerView) videoView;
            if (playerView != null && playerView.getPlayer() != null) {
                playerView.getPlayer().t(false);
            } else {
                adapter.notifyItemChanged(playingPosition);
            }
        }catch (Exception e){

        }
    }

    public Observable<Boolean> observeTask(String mobile, FeedItem itemws,int position) {
        // defer calls wrapPageObservable again at each subscribe. It runs on the subscribing
        // scheduler, not on the thread that built the Observable.
        return Observable.defer(() -> wrapPageObservable(mobile, itemws,position));
    }

}
