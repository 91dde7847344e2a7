package com.velrevan.search.social.tagtopics;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Point;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.material.appbar.AppBarLayout;
import com.velrevan.search.CricketTickerOverlay;
import com.velrevan.search.JdCustomTextView;
import com.velrevan.search.R;
import com.velrevan.search.VectorApp;
import com.velrevan.search.homepage.FooterData;
import com.velrevan.search.homepage.HomepageHelper;
import com.velrevan.search.model.FeedItem;
import com.velrevan.search.resultpage.ResponseCallback;
import com.velrevan.search.social.Container;
import com.velrevan.search.social.PlayerSelector;
import com.velrevan.search.social.PlayerView;
import com.velrevan.search.social.SocialCallback;
import com.velrevan.search.social.VideoPlayer;
import com.velrevan.search.social.controls.PlaybackInfo;
import com.velrevan.search.social.controls.VolumeState;
import com.velrevan.search.social.news.ItemClickListener;
import com.velrevan.search.social.news.NewsActionListener;
import com.velrevan.search.social.news.NewsCallback2;
import com.velrevan.search.social.news.NewsItem2;
import com.velrevan.search.social.news.NewsReviewDialog;
import com.velrevan.search.social.news.ProgressController;
import com.velrevan.search.social.video.CenterLayoutManager;
import com.velrevan.search.webview.SharedPrefs;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONObject;

public class TopicVideoDetails extends AppCompatActivity implements ResponseCallback, ItemClickListener, SocialCallback, NewsActionListener, ProgressController, NewsCallback2 {

    public static int defaultMode = 2;

    private ArrayList<NewsItem2> videoList = new ArrayList<>();
    private Container videoContainer;
    private TopicAdapter adapter;

    PlayerSelector defaultState = PlayerSelector.DEFAULT;
    private VolumeState dataManager;
    private CricketTickerOverlay dialogHelper;
    private PlaybackInfo adHelper;
    NewsReviewDialog reviewDialog;
    private int visibleItemCount , firstVisibleItem , totalItemCount;
    private boolean isLoading = false, hasMore = false;

    public boolean autoPlay = true;

    private RelativeLayout emptyLayout, scrollTopButton;
    private TextView titleText;
    private ProgressBar progressBar;
    private ShimmerFrameLayout shimmerLayout;
    private CenterLayoutManager layoutManager;
    LinearLayout contentLayout;
    private LinearLayout controlBar;
    private boolean isRegistered = false;
    private AppCompatImageView backButton, commentIcon, likeIcon, moreIcon;
    private FrameLayout frameContainer;
    private AppBarLayout appBar;
    private AppCompatTextView countText;
    private Dialog dialog;
    private String topicName;
    protected Runnable delayedRunnable;
    int autoHideState = 0;
    public int currentIndex;
    private int badgeMode = 1, loadedCount, page = 1;
    public int currentPosition = 0;
    private boolean isFirstLoad = true, canLoadMore = true;

    private boolean isSearchMode = false;
    private String searchText = "", sortText = "";
    private String firstVideoId;
    int currentPage = 1;
    private boolean isPaused = false;
    private JSONObject extraData = null ;
    private long initialPosition = 0;
    private int cardHeight;
    protected final Handler handler = new Handler();
    private HashMap<String, Integer> reactionCounts = new HashMap<>(), commentCounts = new HashMap<>();
    PopupWindow reactionPopup;

    public int failureCode = 0, newViewCount = 1, successCode = 2, oldCommentCount = 0, newCommentCount = 1;
    private String addInterestKey = "addinterestlist", addVideoKey = "addvideolist";
    // reaction name and its id, separated by '$'
    String[] reactionKeys = {"like$1", "love$2", "haha$3", "wow$4", "sad$5", "angry$6"};
    private HashMap<String, Integer> tagCounts = new HashMap<>();

    /**
     * Only a position from 1 to 10 turns the repeat countdown on, and every other value turns it
     * off. The remaining time is the player's duration minus its current position, so 30000 and
     * 25000 give 5000. This parameter shadows the field of the same name. Any exception, including
     * a player that is not a VideoPlayer, is swallowed and leaves the repeat state unchanged.
     */
    private void showPlaybackCountdown(long currentPosition, PlayerView playerView) {
        try {
            if (currentPosition > 0 && currentPosition <= 10) {
                int remainingTime = (int) ((VideoPlayer) playerView.getPlayer()).getDuration() - (int) ((VideoPlayer) playerView.getPlayer()).getCurrentPosition();
                setRepeat(true, remainingTime);
            } else {
                setRepeat(false, 0);
            }
        } catch (Exception ignored) {
        }
    }

    private void showReactionPopup(final NewsItem2 item, Point point, int position) {
        final int x = point.x;
        final int y = point.y;

        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View popupView = inflater.inflate(R.layout.layout_reaction_popup, null, false);

        LinearLayout reactionBox = (LinearLayout) popupView.findViewById(R.id.socialreview_box);

        HomepageHelper.updateRoundedBackground(reactionBox, 2131100348, in.juspay.godel.R.color.shadow_color, 1);

        // Each child of the reaction box is matched to reactionKeys by its index, so the children
        // must appear in the same order as that array.
        for (int i = 0; i < reactionBox.getChildCount(); i++) {
            final int index = i;
            ((AppCompatImageView) reactionBox.getChildAt(index)).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The popup is dismissed before the reaction is passed on, so the callback
                    // never runs with the popup still on screen.
                    if (reactionPopup != null && reactionPopup.isShowing()) {
                        reactionPopup.dismiss();
                    }
                    // The reaction id is the text after '$', so "wow$4" sends 4.
                    onItemDurationChanged(item, Long.parseLong(reactionKeys[index].split("\\$")[1]), position);
                }
            });
        }

        reactionPopup = new PopupWindow(this);
        reactionPopup.setContentView(popupView);
        // The background drawable, outside-touchable and focusable settings together let a tap
        // outside the popup close it.
        reactionPopup.setBackgroundDrawable(new BitmapDrawable());
        reactionPopup.setOutsideTouchable(true);
        reactionPopup.setFocusable(true);
        // The popup is 50dp tall, converted to pixels with the screen density, so a density of 3.0
        // gives 150px. It is placed 60px left of the touch point and one popup height above it.
        int popupHeight = (int) (getResources().getDisplayMetrics().density * 50.0F);
        reactionPopup.showAtLocation(popupView, Gravity.TOP, x - 60, y - popupHeight);
    }

    /**
     * Hides the badge for a footer tab and resets its stored counter. The key is the counter name
     * joined with the running country, so each country keeps its own count.
     */
    private void setCountBadge(FooterData footerData, JdCustomTextView badgeTextView) {
        switch (footerData.getType()){
            case "social":
                try {
                    String LANG_CODE = SharedPrefs.getString2(VectorApp.getInstance(), "jd_running_country");
                    //visibility
                    badgeTextView.setVisibility(View.GONE);
                    // The social count is stored as an int, while videos and news store the string
                    // "0". updateBadgeCount reads each type the same way, so the two methods must
                    // change together.
                    SharedPrefs.putInt2(VectorApp.getInstance(), HomepageHelper.concat("NEW_POST_COUNT", LANG_CODE), 0);
                } catch (Exception ignored) {
                }break;
            case "videos":
                try {
                    String LANG_CODE = SharedPrefs.getString2(VectorApp.getInstance(), "jd_running_country");
                    //visibility
                    badgeTextView.setVisibility(View.GONE);
                    SharedPrefs.putString2(VectorApp.getInstance(), HomepageHelper.concat("VIDEO_COUNT", LANG_CODE), "0");
                } catch (Exception e) {
                    e.printStackTrace();
                }break;
            case "news":
                try {
                    String LANG_CODE = SharedPrefs.getString2(VectorApp.getInstance(), "jd_running_country");
                    //visibility
                    badgeTextView.setVisibility(View.GONE);
                    SharedPrefs.putString2(VectorApp.getInstance(), HomepageHelper.concat("NEW_NEWS_COUNT", LANG_CODE), "0");
                } catch (Exception e) {
                    e.printStackTrace();
                }break;
            case "more":
                badgeTextView.setVisibility(View.GONE);
                break;
            default:
                // Other tab types are reset only when their badge flag is "1". Their key is type
                // plus type id plus country.
                try {
                    if (footerData.getBadgeFlag() != null && (footerData.getBadgeFlag()).equalsIgnoreCase("1")) {
                        String LANG_CODE = SharedPrefs.getString2(VectorApp.getInstance(), "jd_running_country");
                        //visibility
                        badgeTextView.setVisibility(View.GONE);
                        SharedPrefs.putString2(VectorApp.getInstance(), HomepageHelper.concat(footerData.getType() + footerData.getTypeId(), LANG_CODE), "0");
                    }
                } catch (Exception e){
                    e.printStackTrace();
                }
        }
    }

    /**
     * Shows or hides the badge of a footer tab from its stored counter, using the same per-country
     * keys that setCountBadge resets.
     */
    private void updateBadgeCount(FooterData footerData, JdCustomTextView badgeTextView, ImageView iconImageView) {
        switch (footerData.getType()){
            case "social":
                try {
                    String LANG_CODE = SharedPrefs.getString2(VectorApp.getInstance(), "jd_running_country");
                    // A social count above 9 shows "9+", a count from 1 to 9 shows the number, and
                    // 0 or a missing value hides the badge.
                    if (SharedPrefs.getIntOrDefault(VectorApp.getInstance(), HomepageHelper.concat("NEW_POST_COUNT", LANG_CODE), 0) > 9) {
                        //count number
                        badgeTextView.setText("9+");
                        //visibility
                        badgeTextView.setVisibility(View.VISIBLE);
                    } else if (SharedPrefs.getIntOrDefault(VectorApp.getInstance(), HomepageHelper.concat("NEW_POST_COUNT", LANG_CODE), 0) > 0) {
                        //count number
                        badgeTextView.setText(String.valueOf(SharedPrefs.getIntOrDefault(VectorApp.getInstance(), HomepageHelper.concat("NEW_POST_COUNT", LANG_CODE), 0)));
                        //visibility
                        badgeTextView.setVisibility(View.VISIBLE);
                    } else {
                        //visibility
                        badgeTextView.setVisibility(View.GONE);
                    }
                } catch (Exception ignored) {
                }break;
            case "videos":
                try {
                    String LANG_CODE = SharedPrefs.getString2(VectorApp.getInstance(), "jd_running_country");
                    // Video and news counts are stored as strings. A value that Long.parseLong
                    // rejects throws here, and the badge keeps whatever state it had.
                    if (Long.parseLong(SharedPrefs.getStringOrDefault(VectorApp.getInstance(), HomepageHelper.concat("VIDEO_COUNT", LANG_CODE), "0")) > 0) {
                        //count number
                        if (Long.parseLong(SharedPrefs.getStringOrDefault(VectorApp.getInstance(), HomepageHelper.concat("VIDEO_COUNT", LANG_CODE), "0")) > 10) {
                            badgeTextView.setText("9+");
                        } else {
                            badgeTextView.setText(SharedPrefs.getStringOrDefault(VectorApp.getInstance(), HomepageHelper.concat("VIDEO_COUNT", LANG_CODE), "0"));
                        }
                        //visibility
                        badgeTextView.setVisibility(View.VISIBLE);
                    } else {
                        //visibility
                        badgeTextView.setVisibility(View.GONE);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }break;
            case "news":
                try {
                    String LANG_CODE = SharedPrefs.getString2(VectorApp.getInstance(), "jd_running_country");
                    if (Long.parseLong(SharedPrefs.getStringOrDefault(VectorApp.getInstance(), HomepageHelper.concat("NEW_NEWS_COUNT", LANG_CODE), "0")) > 0) {
                        //count number
                        if (Long.parseLong(SharedPrefs.getStringOrDefault(VectorApp.getInstance(), HomepageHelper.concat("NEW_NEWS_COUNT", LANG_CODE), "0")) > 10) {
                            badgeTextView.setText("9+");
                        } else {
                            badgeTextView.setText(SharedPrefs.getStringOrDefault(VectorApp.getInstance(), HomepageHelper.concat("NEW_NEWS_COUNT", LANG_CODE), "0"));
                        }
                        //visibility
                        badgeTextView.setVisibility(View.VISIBLE);
                    } else {
                        //visibility
                        badgeTextView.setVisibility(View.GONE);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }break;
            case "more":
                badgeTextView.setVisibility(View.GONE);
                break;
            default:
                try {
                    if (footerData.getBadgeFlag() != null && (footerData.getBadgeFlag()).equalsIgnoreCase("1")) {
                        String LANG_CODE = SharedPrefs.getString2(VectorApp.getInstance(), "jd_running_country");
                        String storedCount = SharedPrefs.getString2(VectorApp.getInstance(), HomepageHelper.concat(footerData.getType() + footerData.getTypeId(), LANG_CODE));
                        //count number
                        long countVal = 0;
                        // A missing or non-numeric stored count is treated as 0, which hides the
                        // badge.
                        try {
                            countVal = Long.parseLong(storedCount);
                        } catch (Exception ignored) {
                        }
                        if (countVal > 9) {
                            // Type id 45 always shows the full number, so 37 shows "37" rather
                            // than "9+".
                            if (45 == footerData.getTypeId().intValue()) {
                                badgeTextView.setText("" + countVal);
                                badgeTextView.setVisibility(View.VISIBLE);
                            } else {
                                badgeTextView.setText("9+");
                                badgeTextView.setVisibility(View.VISIBLE);
                            }

                            // Leads tabs animate their icon whenever the count is above 0, in this
                            // branch and the next.
                            if (footerData != null && "leads".equalsIgnoreCase(footerData.getType())) {
                                if (iconImageView != null) {
                                    iconImageView.startAnimation(AnimationUtils.loadAnimation(VectorApp.getInstance(), R.anim.scale_anim));
                                }
                            }
                        } else if (countVal > 0) {
                            badgeTextView.setText("" + countVal);
                            badgeTextView.setVisibility(View.VISIBLE);

                            if (footerData != null && "leads".equalsIgnoreCase(footerData.getType())) {
                                if (iconImageView != null) {
                                    iconImageView.startAnimation(AnimationUtils.loadAnimation(VectorApp.getInstance(), R.anim.scale_anim));
                                }
                            }
                        } else {
                            //visibility
                            badgeTextView.setVisibility(View.GONE);
                        }
                    }
                } catch (Exception ignored) {
                }
                break;
        }
    }

    /**
     * Sets the blocked value on every item whose mob value matches itemId, ignoring case. Items
     * with a null name are skipped. After that, only the rows on screen are rebound.
     */
    private void refreshItemsById(String itemId, String isFollowed) {
        try {
            for (int i = 0; i < videoList.size(); i++) {
                if (videoList.get(i).getName() != null) {
                    NewsItem2 post = videoList.get(i);
                    if (post.getMob() != null && post.getMob().equalsIgnoreCase(itemId)) {
                        post.setBlocked(isFollowed);
                    }
                }
            }
        } catch (Exception ignored) {
        }

        try {
            LinearLayoutManager manager = layoutManager;
            if (manager != null) {
                int j = manager.findLastVisibleItemPosition();
                // The first visible position can be RecyclerView.NO_POSITION (-1), which is why
                // the check below requires i >= 0.
                for (int i = layoutManager.findFirstVisibleItemPosition(); i <= j; i++) {
                    layoutManager.findViewByPosition(i);
                    RecyclerView.ViewHolder vh = videoContainer.findViewHolderForAdapterPosition(i);
                    if (i >= 0 && vh != null && i < videoList.size()) {
                        if (videoList.get(i) != null && vh instanceof SocialPostViewHolder) {
                            ((SocialPostViewHolder) vh).bindFollowButton(videoList.get(i), TopicVideoDetails.this, TopicVideoDetails.this, i, true);
                        }
                    }
                }
            }
        } catch (Exception ignored) {
        }
    }

    /**
     * Copies the mine, liked-count and emotion values onto the first list item with the same
     * record id. Items with a null name are skipped. After that, only the rows on screen are
     * rebound.
     */
    private void syncItemStats(NewsItem2 subItem) {
        try {
            for (int i = 0; i < videoList.size(); i++) {
                if (videoList.get(i).getName() != null) {
                    NewsItem2 subItem2 = videoList.get(i);
                    if (subItem.getRecordId() == subItem2.getRecordId()) {
                        subItem2.setMine(subItem.getMine());
                        subItem2.setLikedCount(subItem.getLikedCount());
                        subItem2.setEmotion(subItem.getEmotion());
                        break;
                    }
                }
            }
        } catch (Exception ignored) {
        }

        try {
            LinearLayoutManager manager = layoutManager;
            if (manager != null) {
                int j = manager.findLastVisibleItemPosition();
                int firstVisible = layoutManager.findFirstVisibleItemPosition();
                for (int i = firstVisible; i <= j; i++) {
                    layoutManager.findViewByPosition(i);

                    RecyclerView.ViewHolder vh = videoContainer.findViewHolderForAdapterPosition(i);
                    if (i >= 0 && vh != null && i < videoList.size()) {
                        if (videoList.get(i) != null && vh instanceof SocialPostViewHolder) {
                            ((SocialPostViewHolder) vh).bind(videoList.get(i), TopicVideoDetails.this, TopicVideoDetails.this, firstVisible, true);
                        }
                    }

                }
            }
        } catch (Exception ignored) {
        }
    }

    private void setupScrollListener() {
        videoContainer.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                 // This holds the latest scroll state from RecyclerView, not a list position.
                 currentIndex = newState;

                try {
                    // Idle and dragging states allow the scroll-to-top button, but settling hides
                    // it at once.
                    if (newState != RecyclerView.SCROLL_STATE_SETTLING) {
                        autoHideState = 1;

                        // The button is offered only once the first visible row is at position 10
                        // or beyond.
                        if (layoutManager.findFirstVisibleItemPosition() >= 10) {
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    // This is checked 500 later, when the runnable runs, so a
                                    // fling that started in the meantime has set autoHideState to
                                    // 0 and the button stays hidden. The tag records the outcome
                                    // as 1 for shown and 0 for hidden.
                                    if ((autoHideState == 1) && (badgeMode == 1)) {
                                        scrollTopButton.setTag(1);
                                        scrollTopButton.setVisibility(View.VISIBLE);
                                    } else {
                                        scrollTopButton.setTag(0);
                                        scrollTopButton.setVisibility(View.GONE);
                                    }
                                }
                            }, 500);
                        }
                    } else {
                        // Resetting this makes any still-pending delayed check hide the button.
                        autoHideState = 0;
                        scrollTopButton.setVisibility(View.GONE);
                    }
                } catch (Exception ignored){}
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                try {
                    visibleItemCount = recyclerView.getChildCount();
                    totalItemCount = layoutManager.getItemCount();
                    firstVisibleItem = layoutManager.findFirstVisibleItemPosition();

                    // mark the visible items as seen
                    int lastVisibleItem = layoutManager.findLastVisibleItemPosition();
                    try {
                        for (int index = layoutManager.findFirstVisibleItemPosition(); index <= lastVisibleItem; index++) {
                            // Position 0 is never marked as seen, and neither is an item whose
                            // record id is 0 or less.
                            if (index > 0 && videoList.get(index) != null && videoList.get(index).getRecordId() > 0) {
                                VectorApp.getInstance().addSeenReview(String.valueOf(videoList.get(index).getRecordId()));
                            }
                        }
                    } catch (Exception ignored) {
                    }

                    // Paging is checked on every scroll event, after the counts above have been
                    // refreshed.
                    onScrollLoadMore(videoContainer, firstVisibleItem, visibleItemCount, totalItemCount);
                } catch (Exception ignored) {
                }
            }
        });
    }

    /**
     * Only mode 0 does anything: it clears the saved flag on every item whose saved id matches.
     * The item argument is not read. The method always returns FALSE.
     */
    private Boolean resetItemCounts(String savedId, FeedItem item, int mode) {
        if (mode == 0) {
            try {
                for (int i = 0; i < videoList.size(); i++) {
                    if (videoList.get(i).getSavedId().equals(savedId)) {
                        videoList.get(i).setSavedId("");
                        videoList.get(i).setSaved("0");
                    }
                }
            } catch (Exception ignored) {
            }
        }
        return Boolean.FALSE;
    }

    /**
     * The fragment receives the same Bundle it is returned with. The language is always "en" and
     * the search term is always empty. The area falls back to "" when it is unset.
     */
    private Fragment withSearchArguments(Fragment fragment, String temp, String temp2) {
        Bundle bundle = new Bundle();
        bundle.putString("searchtext", temp);
        bundle.putString("lang", "en");
        bundle.putString("country", SharedPrefs.getString2(VectorApp.getInstance(), "jd_running_country"));
        bundle.putString("title", temp2);
        bundle.putString("searchterm", "");
        bundle.putString("CITY", SharedPrefs.getString2(VectorApp.getInstance(), "jd_running_city"));
        bundle.putString("AREA", SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "jd_running_area", ""));
        fragment.setArguments(bundle);
        return fragment;
    }
}
