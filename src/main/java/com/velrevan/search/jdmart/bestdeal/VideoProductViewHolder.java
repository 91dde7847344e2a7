/*
 * Binds one entry of a vertical video-shopping feed: it sizes a video area from the product's
 * aspect ratio, wires call, best-price, follow, share, seller and close actions, and cycles a
 * pager of related products on a timer. bindView lays out and wires the row, bind stores the
 * product and its video URI, and bindPlayback later builds a VideoPlayer whose events arrive in
 * playerEventListener. The tag on playPauseButton (3, -1 or 4) is a small state shared by the
 * event listener, the tap handlers and the delayed hide runnable. The field product is set only by
 * bind, so bind must run before the methods that read it (bindProductList, updateExpandButton, the
 * fullscreen methods, the share reply). The product list is fetched once and then cached on the
 * ResultPageData, and fullscreen is done by rotating the video surface 90 degrees rather than
 * changing screen orientation.
 */
package com.velrevan.search.jdmart.bestdeal;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.util.DisplayMetrics;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.ScaleAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.metadata.Metadata;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.text.Cue;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;
import com.google.android.exoplayer2.util.Assertions;
import com.velrevan.search.R;
import com.velrevan.search.VectorApp;
import com.velrevan.search.VideoPlayerCallback;
import com.velrevan.search.DeepLinkRouter;
import com.velrevan.search.activity.LoginActivity;
import com.velrevan.search.base.ApiUtils;
import com.velrevan.search.detailpage.DialogManager;
import com.velrevan.search.detailpage.detailsbean.VerticalDataBean;
import com.velrevan.search.homepage.AnalyticsTracker;
import com.velrevan.search.homepage.HomeActivity;
import com.velrevan.search.homepage.HomepageUtils;
import com.velrevan.search.jdmart.JdMartApiManager;
import com.velrevan.search.jdmart.JdMartUtils;
import com.velrevan.search.jdmart.ResponseListener;
import com.velrevan.search.jdmart.VideoTabActivity;
import com.velrevan.search.jdmart.adapters.ProductCardPagerAdapter;
import com.velrevan.search.jdmart.filter.ButtonSheetFragment;
import com.velrevan.search.resultpage.ImageLoader;
import com.velrevan.search.resultpage.ResultPageData;
import com.velrevan.search.resultpage.ResultPageFragment;
import com.velrevan.search.resultpage.ResultPageView;
import com.velrevan.search.social.Container;
import com.velrevan.search.social.GestureHandler;
import com.velrevan.search.social.PlaybackInfoModel;
import com.velrevan.search.social.controls.PlaybackInfo;
import com.velrevan.search.social.Playable;
import com.velrevan.search.social.PlayerEventListener;
import com.google.android.exoplayer2.ui.PlayerView;
import com.velrevan.search.social.VideoPlayer;
import com.velrevan.search.social.VideoPlayer2;
import com.velrevan.search.social.ViewUtils;
import com.velrevan.search.social.video.GestureCallback;
import com.velrevan.search.util.AppLogger2;
import com.velrevan.search.util.NetworkUtils;
import com.velrevan.search.webview.PrefUtil;
import com.velrevan.search.b2b.CatalogueFragment2;
import com.velrevan.search.tracking.LeadsTracker;
import com.velrevan.search.call.CallApiClient;
import com.velrevan.search.call.PhoneNumberData;
import com.velrevan.search.model2.CallRequest;
import com.velrevan.search.analytics.AnalyticsEvents;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Response;

/**
 * Implements Playable so a Container can drive playback through bindPlayback, play, pause, release
 * and the visibility check, and ResponseListener so the share-URL and follow requests report back
 * to onResponseSuccess.
 */
public class VideoProductViewHolder extends RecyclerView.ViewHolder implements Playable, ResponseListener{
    private ResultPageData product;
    /**
     * Set to true when the user taps the play overlay and reset to false by bind. While true,
     * bindPlayback and the state-3 handling take the automatic path even when AnalyticsTracker
     * reports autoplay as off.
     */
    public boolean userStopped = false;
    /**
     * Reused by bindView to read the activity's display size; only widthPixels is read from it.
     */
    final DisplayMetrics displayMetrics = new DisplayMetrics();
    /**
     * Screen width minus 70dp, set in bindView. Example: 1080 px at density 3 gives 1080 - 210 =
     * 870. It is the width of the description text and the product pager, and stays 0 until
     * bindView has run.
     */
    private int itemWidth;
    /**
     * Cleared by enterFullscreen and set back to true at the end of every state-3 event; while
     * false, a state-3 event that does not start playback forces setPlayWhenReady(false) and shows
     * the play control.
     */
    public boolean autoplayEnabled = true;
    public boolean isFullscreen = false;
    /**
     * elapsedRealtime of the last enterFullscreen call, used to drop repeat calls that arrive
     * within 1000 ms; exitFullscreen does not touch it.
     */
    private long lastToggleTime = 0;
    /**
     * Created lazily in bindPlayback and set back to null in release, so after a release the next
     * bindPlayback builds a fresh VideoPlayer.
     */
    @Nullable
    private VideoPlayer playbackController;
    /**
     * Adapter position passed to bindView; it only decides the one-time pager entry animation,
     * while videoIndex (set by bind) goes to lead logging and activity callbacks.
     */
    private int position = -1;
    /**
     * Runs the delayed hide of the pause control; the pending runnable is kept in
     * hideControlsRunnable so cancelTouchHide can remove it before a new one is posted.
     */
    protected final Handler touchHandler = new Handler();
    protected Runnable hideControlsRunnable;
    private Activity activity;
    private VideoPlayerCallback playbackCallback;
    /**
     * Background timer that cycles the product pager. It is cancelled and replaced rather than
     * reused, because a cancelled java.util.Timer cannot schedule new tasks.
     */
    private Timer autoScrollTimer;
    /**
     * Holds the product-list subscription made in requestProducts; it is cleared on each
     * loadProductDetails so only the current product's request stays pending.
     */
    private CompositeDisposable disposables = new CompositeDisposable();
    int videoIndex = 0;
    /**
     * Next pager page to show. The timer task reads and writes it only inside runOnUiThread, and
     * bindProductList and startAutoScrollTimer reset it to 0 before each new timer.
     */
    private volatile int pageIndex = 0;
    /**
     * Auto-scroll advances only while this is 0.
     */
    private int scrollLock = 0;
    /**
     * When true, updateProgress sums every timeline window into one duration; when false it counts
     * only the current window.
     */
    private boolean isRepeating =false;
    boolean autoPlayPending;
    /**
     * Self-rescheduling tick: updateProgress posts this same runnable again on progressHandler
     * while playback continues, so one instance is always the one cancelProgressUpdate removes.
     */
    private final Runnable progressRunnable =
            new Runnable() {
                @Override
                public void run() {
                    updateProgress();
                }
            };
    protected final Handler progressHandler = new Handler();
    @Nullable
    private Uri videoUri;
    /**
     * Scratch object handed to timeline.getWindow on each loop pass in updateProgress and then read
     * into windowDuration, so one instance is reused instead of allocating on every tick.
     */
    private final Timeline.Window playerWindow;
    PlayerView playerView;
    private ImageView thumbnailView;
    private RelativeLayout playOverlay;
    private AppCompatImageView playPauseButton;
    private AppCompatImageView fullscreenButton;
    private TextView titleView;
    private ImageView productImage;
    private ProgressBar progressBar;
    private RelativeLayout callButton;
    private RelativeLayout bestPriceButton;
    private LinearLayout actionBar;
    private TextView callText;
    private TextView bestPriceText;
    private ViewPager productPager;
    private TextView followButton;
    private TextView descriptionView;
    private AppCompatImageView closeButton;
    private LinearLayout sellerLayout;
    private AppCompatImageView shareButton;
    private RelativeLayout mediaContainer;
    private AppCompatImageView fullscreenToggle;
    private RelativeLayout infoContainer;
    private RelativeLayout fullscreenContainer;
    private AppCompatImageView shareIcon;
    private TextView allProductsText;

    /**
     * Only looks up views and creates playerWindow; listeners, sizes and data are all set later by
     * bindView and bind.
     */
    public VideoProductViewHolder (@NonNull View itemView) {
        super(itemView);
        playerView = itemView.findViewById(R.id.video_player_surface);
        thumbnailView = itemView.findViewById(R.id.video_thumbnail);
        playOverlay = itemView.findViewById(R.id.play_overlay);
        playPauseButton = itemView.findViewById(R.id.play_pause_button);
        fullscreenButton = itemView.findViewById(R.id.fullscreen_button);
        titleView = itemView.findViewById(R.id.video_title);
        productImage = itemView.findViewById(R.id.product_image);
        progressBar = itemView.findViewById(R.id.video_progress);
        ProgressBar loadingIndicator = itemView.findViewById(R.id.loading_indicator);
        callButton = itemView.findViewById(R.id.call_button_container);
        bestPriceButton = itemView.findViewById(R.id.best_price_button_container);
        actionBar = itemView.findViewById(R.id.action_bar);
        callText = itemView.findViewById(R.id.call_button_text);
        bestPriceText = itemView.findViewById(R.id.best_price_button_text);
        allProductsText = itemView.findViewById(R.id.all_products_button);
        productPager =  itemView.findViewById(R.id.product_pager);
        followButton =  itemView.findViewById(R.id.follow_button);
        descriptionView = itemView.findViewById(R.id.video_description);
        closeButton = itemView.findViewById(R.id.close_button);
        sellerLayout =  itemView.findViewById(R.id.seller_layout);
        shareButton = itemView.findViewById(R.id.share_button);
        mediaContainer = itemView.findViewById(R.id.media_container);
        RelativeLayout bestPriceContainer = itemView.findViewById(R.id.bbb1_btn_container);
        fullscreenToggle = itemView.findViewById(R.id.fullscreen_toggle);
        infoContainer = itemView.findViewById(R.id.info_container);
        fullscreenContainer = itemView.findViewById(R.id.fullscreen_container);
        shareIcon = itemView.findViewById(R.id.share_icon);
        playerWindow = new Timeline.Window();
    }

    /**
     * Builds the pager auto-scroll task. The Timer calls run on its own thread, so the work is
     * posted to the activity's UI thread before it touches pageIndex or the ViewPager; with a null
     * activity a tick does nothing.
     */
    @NonNull
    private TimerTask createScrollTask() {
        return new TimerTask() {
            @Override
            public void run() {
                if (activity != null) {
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Each tick shows pageIndex and then advances it, wrapping to 0 first
                            // when it has reached the product count. Example with 3 products:
                            // ticks show pages 0, 1, 2; then pageIndex is 3, is reset to 0, and
                            // page 0 is shown again. The first tick shows page 0, which
                            // bindProductList has already selected.
                            if (scrollLock == 0) {
                                if (pageIndex == product.getProducts().size()) {
                                    pageIndex = 0;
                                }
                                VideoProductViewHolder.this.setPage(pageIndex);
                                pageIndex++;
                            }
                        }
                    });
                }
            }
        };
    }

    /**
     * Uses the cached product list when the ResultPageData already holds one; otherwise starts a
     * request whose reply, through handleProductResponse, stores the list with setProducts so
     * later binds of the same data skip the network.
     */
    private void loadProductDetails(ResultPageData p, ResultPageView n) {
        try {
            disposables.clear();
            if(p.getProducts()==null) {
                // Request parameters: docid comes from getTitle, pid from getCityDisplayName, and
                // city and area are the saved user values, URI-encoded.
                LinkedHashMap<String, String> discoverMap = new LinkedHashMap<>();
                discoverMap.put("searchType", "vprods");
                String docId = p.getTitle();
                discoverMap.put("docid", docId);
                discoverMap.put("catid", p.getCatId());
                String vertical = p.getCityDisplayName();
                discoverMap.put("pid", vertical);
                discoverMap.put("city", Uri.encode(PrefUtil.getString2(VectorApp.getInstance(), "jd_user_city")));
                discoverMap.put("area", Uri.encode(PrefUtil.getString2(VectorApp.getInstance(), "jd_user_area")));
                requestProducts(discoverMap,this,"productdetails",p,n);
                // The pager and the All Products label stay hidden until a non-empty product list
                // arrives; if the request fails or returns no data they stay hidden for this bind.
                allProductsText.setVisibility(View.INVISIBLE);
                productPager.setVisibility(View.GONE);
            }
            else{
                bindProductList(p,n);
            }
        } catch (Exception e) {
            JdMartUtils.logMessage("Arjun here exception "+e.getMessage());
        }
    }

    /**
     * Reveals the player over the poster: outside fullscreen the player fades to full alpha over
     * 600 ms while the thumbnail plays slide_down_out and is set GONE only when that animation
     * ends; in fullscreen both happen at once. loadAnimation needs activity, so this must run
     * after bindView.
     */
    private void fadeInVideo() {
        try{
            if (!isFullscreen) {
                playerView.animate().alpha(1f).setDuration(600).setListener(null);
                Animation thumbOut = AnimationUtils.loadAnimation(activity, R.anim.slide_down_out);
                thumbOut.setAnimationListener(new Animation.AnimationListener() {
                    public void onAnimationStart(Animation a) { }
                    public void onAnimationRepeat(Animation a) { }
                    public void onAnimationEnd(Animation a) {
                        thumbnailView.setVisibility(View.GONE);
                    }
                });
                thumbnailView.startAnimation(thumbOut);
            } else {
                playerView.setAlpha(1f);
                thumbnailView.setVisibility(View.GONE);
            }
        }catch (Exception ex){ }
    }

    /**
     * Runs on the main thread because requestProducts observes there. Only the productdetails type
     * is handled, and only a reply whose results field is a JSONObject holding a non-empty data
     * array is parsed; any other shape leaves the product list null and the pager hidden.
     */
    private void handleProductResponse(String searchType, ResultPageData p,ResultPageView n, Response<JSONObject> t1)throws Exception{
        try {
            JdMartUtils.logMessage("Arjun here allproduct " + t1.raw().request().url());
            JSONObject response = t1.body();
            if ("productdetails".equalsIgnoreCase(searchType)) {
                if (response != null) {
                    try {
                        if (response!=null) {
                            if (response.has("results")){
                                if (response.get("results") instanceof JSONObject){
                                    if (response.optJSONObject("results") != null){
                                        if (response.optJSONObject("results").optJSONArray("data") != null){
                                            if (response.optJSONObject("results").optJSONArray("data").length()>0){
                                                ArrayList<ResultPageData> resultList = new ArrayList<>();
                                                LinkedHashMap<String, ResultPageData> vparms = new LinkedHashMap<>();
                                                // parseResults fills resultList from the whole
                                                // reply; the list is stored on the ResultPageData
                                                // before binding, so the cache check in
                                                // loadProductDetails finds it next time.
                                                DeepLinkRouter.getInstance().parseResults(response,resultList,vparms,"","");
                                                p.setProducts(resultList);
                                                bindProductList(p,n);
                                            }

                                        }
                                    }
                                }
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        } catch (Exception e) { }
    }

    /**
     * Opens the button of the first vertical-data entry. Every read goes through
     * getVerticalData().get(0), so a null or empty vertical list, or an entry without button URLs,
     * ends in the outer catch and the tap does nothing.
     */
    private void openButtonUrl(ResultPageData p, Activity context) {
        try {
            String buttonurl = p.getVerticalData().get(0).getButton_url().get(0).getUrl();
            String inapp = p.getVerticalData().get(0).getInapp();
            String tp = p.getVerticalData().get(0).getTp();
            String aggregatorCall = p.getVerticalData().get(0).getAggregatorCall();
            List<JSONObject> completeList = new ArrayList<>();
            try {
                List<VerticalDataBean.ButtonUrlBean> buttonUrlBeanList = p.getVerticalData().get(0).getButton_url();
                // The option list is built only when there are at least two button URLs; with a
                // single URL completeList stays empty.
                if (buttonUrlBeanList.size() > 1) {
                    for (int j = 0; j < buttonUrlBeanList.size(); j++) {
                        JSONObject object = new JSONObject();
                        object.put("text", buttonUrlBeanList.get(j).getText());
                        object.put("dsc", buttonUrlBeanList.get(j).getDsc());
                        object.put("url", buttonUrlBeanList.get(j).getUrl());
                        object.put("img", buttonUrlBeanList.get(j).getImg());
                        completeList.add(object);
                    }
                }
            } catch (Exception e) {
            }
            // Routing: aggregatorCall "1" with more than one option shows the aggregator dialog;
            // "1" with a single option goes through openButtonLink with its inapp and tp values;
            // any other value, including null, opens the first URL through HomepageUtils.openUrl.
            if (aggregatorCall != null && aggregatorCall.equals("1")) {
                if (completeList.size() > 1) {
                    DialogManager.showResultsDialog(context, completeList, new ArrayList<>(), inapp, tp, aggregatorCall, p.getTitle());
                } else {
                    DeepLinkRouter.getInstance().openButtonLink(context, buttonurl, p.getVerticalData().get(0).getButton_text(), inapp,tp,completeList);
                }
            } else {
                HomepageUtils.openUrl(context, p.getVerticalData().get(0).getButton_url().get(0).getUrl(), "");
            }
        } catch (Exception e){ }
    }

    /**
     * Places a call for the product. The lead is logged first in its own catch, so a tracking
     * failure never blocks the call. A non-blank secondary phone is dialled through placeCall;
     * otherwise the comma-separated numbers in the phone data are gathered, one number is called
     * directly and two or more open a chooser. With no phone data, or only blank entries, nothing
     * happens after the lead log.
     */
    private void callSeller(ResultPageData p, Activity a1) {
        try {
            LeadsTracker tracker = LeadsTracker.getInstance();
            tracker.setAreaName(p.getAreaName());
            tracker.logLead("call", "b2b_videopge", p.getSlug(),
                    p.getAddress(), p.getCategory(), p.getStatus(), p.getTitle(), p.getCompanyName(), p.getSearchSource(),p.getReferrerKey(),this.videoIndex);
        } catch (Exception e) {}

        // A non-blank secondary phone takes priority over all phone data; the CallRequest carries
        // fixed page, action, trigger, section and version values together with the product's
        // referrer and tracking data.
        if (p.getSecondaryPhone() != null && p.getSecondaryPhone().trim().length() > 0) {
            CallRequest callRequest = new CallRequest();
            callRequest.setContactInfo(p.getPhoneData());
            callRequest.setDocId( p.getTitle());
            callRequest.setCompany(p.getCompanyName());
            callRequest.setPstatus(p.getStatus());
            callRequest.setPageSource("b2b_videopage");
            callRequest.setAction("call");
            callRequest.setTrigger("footer_call");
            callRequest.setSection("videopge");
            callRequest.setVersion("2");
            callRequest.setReferrer(p.getReferrerInfo());
            callRequest.setTrackingData(p.getTrackingFlag());
            DeepLinkRouter.getInstance().placeCall(p.getSecondaryPhone(),
                    callRequest, a1);
        }
        else {
            if (p.getPhoneData() != null) {
                // Numbers are collected in a fixed order: toll-free, contact, mobile, virtual.
                // Each entry keeps the digits in extra, getTitle in name and getCompanyName in
                // number, with region marking its kind. Example: a toll-free value of "1800111, "
                // splits into "1800111" and " ", and the blank piece is skipped.
                ArrayList<PhoneNumberData> phoneNumberDataArrayList = new ArrayList<>();
                if (p.getPhoneData().getTollFreeNumbers() != null && p.getPhoneData().getTollFreeNumbers().trim().length() > 0) {
                    String[] tollFree = p.getPhoneData().getTollFreeNumbers().split(",");
                    if (tollFree != null && tollFree.length > 0) {
                        for (String text : tollFree) {
                            if (text.trim().length() > 0) {
                                PhoneNumberData phoneNumberData = new PhoneNumberData();
                                phoneNumberData.setExtra(text);
                                phoneNumberData.setRegion(PhoneNumberData.tollFreeType);
                                phoneNumberData.setName(p.getTitle());
                                phoneNumberData.setNumber(p.getCompanyName());
                                phoneNumberDataArrayList.add(phoneNumberData);
                            }
                        }
                    }
                }
                if (p.getPhoneData().getContactNumbers() != null && p.getPhoneData().getContactNumbers().trim().length() > 0) {
                    String[] contact = p.getPhoneData().getContactNumbers().split(",");
                    if (contact != null && contact.length > 0) {
                        for (String text : contact) {
                            if (text.trim().length() > 0) {
                                PhoneNumberData phoneNumberData = new PhoneNumberData();
                                phoneNumberData.setExtra(text);
                                phoneNumberData.setRegion(PhoneNumberData.contactType);
                                phoneNumberData.setName(p.getTitle());
                                phoneNumberData.setNumber(p.getCompanyName());
                                phoneNumberDataArrayList.add(phoneNumberData);
                            }
                        }
                    }
                }
                if (p.getPhoneData().getMobileNumbers() != null && p.getPhoneData().getMobileNumbers().trim().length() > 0) {
                    String[] mobile = p.getPhoneData().getMobileNumbers().split(",");
                    if (mobile != null && mobile.length > 0) {
                        for (String text : mobile) {
                            if (text.trim().length() > 0) {
                                PhoneNumberData phoneNumberData = new PhoneNumberData();
                                phoneNumberData.setExtra(text);
                                phoneNumberData.setRegion(PhoneNumberData.mobileType);
                                phoneNumberData.setName(p.getTitle());
                                phoneNumberData.setNumber(p.getCompanyName());
                                phoneNumberDataArrayList.add(phoneNumberData);
                            }
                        }
                    }
                }
                if (p.getPhoneData().getVirtualNumbers() != null && p.getPhoneData().getVirtualNumbers().trim().length() > 0) {
                    String[] virtual = p.getPhoneData().getVirtualNumbers().split(",");
                    if (virtual != null && virtual.length > 0) {
                        for (String text : virtual) {
                            if (text.trim().length() > 0) {
                                PhoneNumberData phoneNumberData = new PhoneNumberData();
                                phoneNumberData.setExtra(text);
                                phoneNumberData.setRegion(PhoneNumberData.vNumberType);
                                phoneNumberData.setName(p.getTitle());
                                phoneNumberData.setNumber(p.getCompanyName());
                                phoneNumberDataArrayList.add(phoneNumberData);
                            }
                        }
                    }
                }
                // A single number is dialled at once. The analytics event name is VN_Calls for a
                // virtual number and Non_VN_Calls otherwise, with the current search text appended
                // when present, e.g. Non_VN_Calls_steel pipes; calltype is VN or Actual to match.
                if (phoneNumberDataArrayList.size() == 1) {
                    try {
                        LinkedHashMap<String, String> params = new LinkedHashMap<>();
                        String firebase = phoneNumberDataArrayList.get(0).getRegion().equals(PhoneNumberData.vNumberType) ? "VN_Calls" : "Non_VN_Calls";
                        if (VectorApp.getInstance().getCurrentSearchText() != null && VectorApp.getInstance().getCurrentSearchText().trim().length() > 0) {
                            firebase = firebase + "_" + VectorApp.getInstance().getCurrentSearchText();
                        }
                        params.put("event", firebase);
                        if (p.getReferrerKey() != null && p.getReferrerKey().trim().length() > 0) {
                            params.put("referrer", p.getReferrerKey());
                        }
                        params.put("ll", "videopge");
                        if (phoneNumberDataArrayList.get(0).getRegion().equals(PhoneNumberData.vNumberType)) {
                            params.put("calltype", "VN");
                        } else {
                            params.put("calltype", "Actual");
                        }
                        HomepageUtils.addCommonParams(params);
                        VectorApp.getInstance().logAnalyticsEvent(a1, params, firebase);
                    } catch (Exception e) {
                    }

                    // The dial sits between the two analytics blocks, and each block has its own
                    // catch, so a failure in either one does not stop the call.
                    LeadsTracker.getInstance().callNumber(a1, phoneNumberDataArrayList.get(0).getExtra());

                    try {
                        AnalyticsTracker.getInstance().trackEvent("b2brsltpge", "call");
                        LinkedHashMap<String, String> params = new LinkedHashMap<>();
                        params.put("contractid", phoneNumberDataArrayList.get(0).getName());
                        params.put("companyName", phoneNumberDataArrayList.get(0).getNumber());
                        params.put("phoneNo", phoneNumberDataArrayList.get(0).getExtra());
                        params.put("b2b", "1");
                        params.put("vid", "311");
                        params.put("vnumber", phoneNumberDataArrayList.get(0).getRegion().equals(PhoneNumberData.vNumberType) ? "1" : "0");
                        params.put("calltype", phoneNumberDataArrayList.get(0).getRegion().equals(PhoneNumberData.vNumberType) ? "vn" : "an");
                        // buildCommonParams is merged into the per-number fields; none of its keys
                        // match the keys already put here, so nothing is overwritten.
                        params.putAll(buildCommonParams(p));
                        CallApiClient.getInstance().postCallApi(CallApiClient.createService(), params, CallApiClient.getInstance(), CallApiClient.CALL_REQUEST_CODE, -1);
                    } catch (Exception e) {
                    }
                }
                else if (phoneNumberDataArrayList.size() > 0) {
                    // With two or more numbers a chooser is shown, carrying the common params and
                    // a contract lead JSON built from the same fields as the lead log at the top.
                    DisplayMetrics metrics = new DisplayMetrics();
                    a1.getWindowManager().getDefaultDisplay().getMetrics(metrics);

                    LeadsTracker tracker = LeadsTracker.getInstance();
                    tracker.setAreaName(p.getAreaName());
                    JSONObject contractLead = tracker.buildContractsParams("call", "videopge", p.getSlug(),
                            p.getAddress(), p.getCategory(), p.getStatus(), p.getTitle(), p.getCompanyName(), p.getSearchSource(),p.getReferrerKey(),this.videoIndex);

                    DeepLinkRouter.getInstance().showCallOptions(phoneNumberDataArrayList, a1, "", "", null, buildCommonParams(p), contractLead);
                }
            }
        }

    }
    /**
     * Decides which footer buttons appear. Everything is hidden first, so any exception leaves the
     * bar hidden. With call numbers, Call is shown, and Best Price joins it (weight sum 2) when a
     * web URL exists; without numbers, or without phone data, only Best Price can show (weight sum
     * 1); with no web URL in those cases the bar stays hidden.
     */
    private void bindActionButtons(ResultPageData p, final Activity a, final ResultPageView n) {
        try {
            actionBar.setVisibility(View.GONE);
            callButton.setVisibility(View.GONE);
            bestPriceButton.setVisibility(View.GONE);
            boolean tollFreeFlag = false;
            if (p.getFlag()!=null)
            tollFreeFlag = p.getFlag().equals("1");
            // A null number string counts as blank.
            if (p.getPhoneData() != null) {
                if ((p.getPhoneData().getTollFreeNumbers() != null && p.getPhoneData().getTollFreeNumbers().trim().length() > 0) || (p.getPhoneData().getMobileNumbers() != null && p.getPhoneData().getMobileNumbers().trim().length() > 0)
                        || (p.getPhoneData().getContactNumbers() != null && p.getPhoneData().getContactNumbers().trim().length() > 0)
                        || (p.getPhoneData().getVirtualNumbers() != null && p.getPhoneData().getVirtualNumbers().trim().length() > 0)) {
                    // Numbers available: show Call, and Best Price if a web url exists
                    callButton.setVisibility(View.VISIBLE);
                    try {
                        // Call label: the first page-view button's text, otherwise the page view's
                        // area name; with neither, the layout's own text remains.
                        if (n != null && n.getButtons() != null
                                && n.getButtons().size() > 0) {
                            callText.setText(n.getButtons().get(0).getTxt());
                            if (n
                                    .getButtons()
                                    .get(0)
                                    .getTxtclr() != null) {
                                String txtClr = n
                                        .getButtons()
                                        .get(0)
                                        .getTxtclr();
                                if (txtClr
                                        .trim()
                                        .length() > 0) {

                                }
                            }
                        } else if (n != null) {
                            if (n
                                    .getAreaName() != null
                                    && n
                                    .getAreaName()
                                    .trim()
                                    .length() > 0) {
                                callText.setText(n
                                        .getAreaName());
                            }
                        }
                    } catch (Exception _e) {
                    }

                    // The Best Price label follows the same pattern with the second button's text,
                    // falling back to the page view's source.
                    if (p.getWebUrl() != null && p.getWebUrl().length() > 0) {
                        try {
                            if (n != null
                                    && n.getButtons() != null
                                    && n.getButtons().size() > 1) {
                                bestPriceText.setText(n.getButtons().get(1)
                                        .getTxt());
                                if (n.getButtons().get(1)
                                        .getTxtclr() != null) {
                                    String txtClr = n.getButtons().get(1)
                                            .getTxtclr();
                                    if (txtClr
                                            .trim()
                                            .length() > 0) {

                                    }
                                }
                            } else {
                                if (n != null
                                        && n.getSource() != null
                                        && n.getSource().trim()
                                        .length() > 0) {
                                    bestPriceText.setText(n
                                            .getSource());
                                }
                            }
                        } catch (Exception _e) {
                        }

                        actionBar.setVisibility(View.VISIBLE);
                        actionBar.setWeightSum(2f);
                        callButton.setVisibility(View.VISIBLE);
                        bestPriceButton.setVisibility(View.VISIBLE);
                        // Here Best Price logs a get_best_price menu click and opens the web URL
                        // through openBestPrice.
                        bestPriceButton.setOnClickListener(v -> {
                            try {
                                trackMenuClick("get_best_price");
                                openBestPrice(p, a);

                            } catch (Exception e2) {

                            }
                        });
                    } else {
                        actionBar.setVisibility(View.VISIBLE);
                        actionBar.setWeightSum(1f);
                        callButton.setVisibility(View.VISIBLE);
                        bestPriceButton
                                .setVisibility(View.GONE);
                        // The listener is cleared as well, so a recycled holder that earlier
                        // showed Best Price cannot fire it for this product.
                        bestPriceButton
                                .setOnClickListener(null);
                    }

                    // Call logs a menu click and then runs callSeller with the product and
                    // activity captured when this row was bound.
                    callButton.setOnClickListener(v -> {
                        trackMenuClick("call");
                        callSeller(p, a);
                        return;
                    });

                }
                else {
                    // No call numbers - check for Best Price button
                    if (p.getWebUrl() != null && p.getWebUrl().length() > 0) {
                        // Show best price button
                        try {
                            if (n != null
                                    && n.getButtons() != null
                                    && n.getButtons().size() > 1) {
                                bestPriceText.setText(n.getButtons().get(1)
                                        .getTxt());
                                if (n.getButtons().get(1)
                                        .getTxtclr() != null) {
                                    String txtClr = n.getButtons().get(1)
                                            .getTxtclr();
                                    if ( txtClr
                                            .trim().length() > 0) {

                                    }
                                }
                            } else {
                                if (n != null
                                        && n.getSource() != null
                                        && n.getSource().trim()
                                        .length() > 0) {
                                    bestPriceText.setText(n
                                            .getSource());
                                }
                            }
                        } catch (Exception _e) {
                        }

                        actionBar.setVisibility(View.VISIBLE);
                        actionBar.setWeightSum(1f);
                        callButton.setVisibility(View.GONE);
                        bestPriceButton.setVisibility(View.VISIBLE);
                        bestPriceButton.setOnClickListener(v -> {
                            try {
                                trackMenuClick("get_best_price");
                                openBestPrice(p, a);

                            } catch (Exception e2) {

                            }
                        });
                    } else {
                        // No buttons available
                        actionBar.setVisibility(View.GONE);
                    }
                }
            }
            else {
                // No phone data - check for Best Price button
                if (p.getWebUrl() != null && p.getWebUrl().length() > 0) {
                    // Show best price button
                    try {
                        if (n != null
                                && n
                                .getButtons() != null
                                && n
                                .getButtons().size() > 1) {
                            bestPriceText.setText(n
                                    .getButtons().get(1)
                                    .getTxt());
                            if (n.getButtons().get(1)
                                    .getTxtclr() != null) {
                                String txtClr = n.getButtons()
                                        .get(1).getTxtclr();
                                if (txtClr.trim()
                                        .length() > 0) {

                                }
                            }
                        } else {
                            if (n != null
                                    && n.getSource() != null
                                    && n.getSource().trim().length() > 0) {
                                bestPriceText.setText(n
                                        .getSource());
                            }
                        }
                    } catch (Exception _e) {
                    }

                    actionBar.setVisibility(View.VISIBLE);
                    actionBar.setWeightSum(1f);
                    callButton.setVisibility(View.GONE);
                    bestPriceButton.setVisibility(View.VISIBLE);
                    // Without phone data, Best Price goes through openButtonUrl instead of
                    // openBestPrice, and no menu click is tracked.
                    bestPriceButton.setOnClickListener(v -> {
                        try {
                            openButtonUrl(p,a);

                        } catch (Exception e2) {
                        }
                    });
                } else {
                    // No buttons available
                    actionBar.setVisibility(View.GONE);
                }
            }
        } catch (Exception e){ }
    }
    /**
     * Smooth-scrolls the pager to the given page; exceptions are swallowed so a timer tick cannot
     * crash the UI thread.
     */
    private void setPage(int index) {
        try {
            productPager.setCurrentItem(index, true);
        } catch (Exception ex) {
        }
    }

    /**
     * Shows Following only when the user profile is complete and the follow status is "1"; an
     * incomplete profile resets the status to "0". A tap flips the status and label before the
     * request is sent, and the reply is not used to correct them.
     */
    private void bindFollow(ResultPageData p) {
        try {
            if (HomepageUtils.isUserProfileComplete()) {
                if ("1".equals(p.getFollowStatus()))
                    followButton.setText("Following");
                else
                    followButton.setText("Follow");
            } else {
                p.setFollowStatus("0");
                followButton.setText("Follow");
            }

            followButton.setOnClickListener(v -> {
                try {
                    if (NetworkUtils.getInstance().isNetworkAvailable(VectorApp.getInstance())) {
                        if (HomepageUtils.isUserProfileComplete()) {
                            String str;
                            if ("1".equals(p.getFollowStatus())) {
                                str = "unfollow_vendor";
                                p.setFollowStatus("0");
                                followButton.setText("Follow");
                            } else {
                                p.setFollowStatus("1");
                                followButton.setText("Following");
                                str = "follow_vendor";
                            }
                            followVendor(str,p);
                        } else {
                            // Without a complete profile the tap opens LoginActivity with
                            // calledFrom 990 inside the VERIFICATIONOBJ extra; the result returns
                            // to the activity with request code 100.
                            Intent rl2 = new Intent(activity, LoginActivity.class);
                            JSONObject object = new JSONObject();
                            try {
                                object.put("calledFrom", 990);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            rl2.putExtra("VERIFICATIONOBJ", object.toString());
                            activity.startActivityForResult(rl2, 100);
                        }
                    } else {
                        HomepageUtils.showToast(activity, VectorApp.getInstance().getResources().getString(R.string.check_connectivity));
                    }

                } catch (Exception e2) {
                    e2.printStackTrace();
                }
            });
            // The button is hidden after being labelled and wired; enterFullscreen and
            // exitFullscreen also keep it GONE.
            followButton.setVisibility(View.GONE);
        } catch (Exception e) { }
    }
    /**
     * Called on every bindView, so the touch listener and the play/pause click listener are
     * replaced each time rather than stacked.
     */
    private void setupGestures() {
        try {
            GestureDetector gestureDetector = new GestureDetector(this.activity,
                    new GestureHandler(0, new GestureCallback() {
                        @Override
                        public void onPrepared(RecyclerView.ViewHolder holder, int position, MediaPlayer player) {

                        }

                        @Override
                        public void onDoubleTap(RecyclerView.ViewHolder holder, int position) {

                        }

                        @Override
                        public void onSwipeUp(int position) {

                        }

                        @Override
                        public void onLongPress(RecyclerView.ViewHolder holder, int position) {

                        }

                        @Override
                        public void onSwipeDown(int position) {

                        }

                        @Override
                        public void onSwipeLeft(RecyclerView.ViewHolder holder, int position) {

                        }

                        @Override
                        public void onSwipeRight(RecyclerView.ViewHolder holder, int position) {

                        }

                        // A single tap while the tag is 3 shows the pause icon; the touch listener
                        // below hides it again 3 seconds after the last finger lift.
                        @Override
                        public void onSingleTap(int position) {
                            try {
                                if (playPauseButton.getTag() != null) {
                                    if ((int) playPauseButton.getTag() == 3) {
                                        playPauseButton
                                                .setVisibility(View.GONE);
                                        JdMartUtils.logMessage("Arjun here videoviewholder detected up mVideoPlayPause.getTag() 123 7777887 89787989 56576576");
                                        playPauseButton
                                                .setImageResource(R.drawable.ic_pause);
                                        playPauseButton
                                                .setVisibility(View.VISIBLE);
                                    }
                                }
                            } catch (Exception e) {

                            }
                        }

                        @Override
                        public void onPinch(int totalPinch) {

                        }
                    }));

            playerView.setOnTouchListener((View.OnTouchListener) (new View.OnTouchListener() {
                public boolean onTouch(View v, MotionEvent event) {
                    // On each finger lift the pending hide is cancelled and a new one is posted
                    // 3000 ms later, so the control stays up for 3 seconds after the last touch.
                    // The hide acts only if the tag is still 3 when it runs. Every event still
                    // goes to the gesture detector, whose result decides whether the touch is
                    // consumed.
                    boolean up = event.getAction() == MotionEvent.ACTION_UP;
                    if (up) {
                        try {
                            VideoProductViewHolder.this.cancelTouchHide();
                            Runnable hideRunnable = VideoProductViewHolder.this.hideControlsRunnable = (Runnable) (new Runnable() {
                                public final void run() {
                                    if (playPauseButton.
                                            getTag() != null) {
                                        if ((int) playPauseButton.
                                                getTag() == 3) {
                                            JdMartUtils.logMessage("Arjun here videoviewholder playerView detected up 123");
                                            try {
                                                playPauseButton.setVisibility(View.GONE);
                                            } catch (Exception e) {

                                            }
                                        }
                                    }
                                }
                            });
                            VideoProductViewHolder.this.touchHandler.postDelayed(hideRunnable, 3000L);

                        } catch (Exception e) {

                        }
                    }
                    return gestureDetector.onTouchEvent(event);
                }
            }));

            // Tag state machine: 3 means the player last reported state 3, -1 means
            // setPlayWhenReady(false) was last applied. Tag 3 calls setPlayWhenReady(false), shows
            // ic_play_arrow and moves to -1; tag -1 calls setPlayWhenReady(true), hides the control
            // and moves to 3. Tag 4 hides the control unless getPlaybackState() returns STATE_IDLE, calling
            // seekTo(0) first when getPlaybackState() returns STATE_ENDED. Any other or missing tag is
            // ignored.
            playPauseButton.setOnClickListener(v -> {
                try {
                    if (playPauseButton.getTag() != null) {
                        if ((int) playPauseButton.getTag() == 4) {
                            // Only restart if video is fully ended
                            if (playerView != null && playerView.getPlayer() != null) {
                                if (playerView.getPlayer().getPlaybackState() != Player.STATE_IDLE) {
                                    if (playerView.getPlayer().getPlaybackState() == Player.STATE_ENDED) {
                                        playerView.getPlayer().seekTo(0);
                                    }
                                    playPauseButton.setVisibility(View.GONE);
                                }
                            }
                        } else if ((int) playPauseButton.getTag() == 3) {
                            JdMartUtils.logMessage("Arjun here videoviewholder detected up mVideoPlayPause.getTag() 123 7777887");
                            playerView.getPlayer().setPlayWhenReady(false);
                            playPauseButton.setImageResource(R.drawable.ic_play_arrow);
                            playPauseButton.setVisibility(View.VISIBLE);
                            playPauseButton.setTag(-1);
                        } else if ((int) playPauseButton.getTag() == -1) {
                            playerView.getPlayer().setPlayWhenReady(true);
                            playPauseButton.setVisibility(View.GONE);
                            playPauseButton.setTag(3);
                        }
                    }
                } catch (Exception e) {

                }
            });

        } catch (Exception e) { }
    }
    /**
     * Fills the description, pager and All Products label from the product list. The description
     * prefers the text of the holder's own product set by bind, then the HTML text of the first
     * listed product. p must hold a non-null product list, which both callers ensure.
     */
    private void bindProductList(ResultPageData p,ResultPageView n) {
        try {
            if(this.product!=null&&this.product.getDescText()!=null
                    &&this.product.getDescText()!=null&&!this.product.getDescText().trim().isEmpty()){
                descriptionView.setText(this.product.getDescText());
                descriptionView.setWidth(itemWidth);
                descriptionView.setVisibility(View.VISIBLE);
            }else {
                if(p!=null&&p.getProducts().size()>0){
                    HomepageUtils.setHtmlTextPlain(p.getProducts().get(0).getDescText(),descriptionView);
                    descriptionView.setWidth(itemWidth);
                    descriptionView.setVisibility(View.VISIBLE);
                }else
                    descriptionView.setVisibility(View.GONE);

            }

        } catch (Exception e) { }
        try {
            if (p.getProducts().size()>0) {
                JdMartUtils.logMessage("Arjun here data size instantiateItem  sfjjfhjfs");
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) productPager.getLayoutParams();
                params.width = this.itemWidth;
                productPager.setLayoutParams(params);
                // A new adapter is set on every bind, so the pager always shows this product's
                // list.
                productPager.setAdapter(new ProductCardPagerAdapter(this.activity, p.getProducts()));
                try {

                    // The scale-in entry runs only for positions 0 and 1, and only the first time
                    // each is bound in this VideoTabActivity, because the position is then
                    // recorded in adwordPositions. It grows from zero to full size about the left
                    // edge and bottom, over 500 ms after a 50 ms offset. The cast needs a
                    // VideoTabActivity; any failure goes to the catch, which still shows the
                    // pager.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        if (position == 0 || position == 1) {
                            if (!((VideoTabActivity)activity).adwordPositions.contains(position)) {
                                try {
                                    ScaleAnimation rotate;
                                    rotate = new ScaleAnimation(0f,1f, 0f, 1f, Animation.ABSOLUTE, 0.0f, Animation.RELATIVE_TO_SELF, 1.0f);
                                    rotate.scaleCurrentDuration(6 * 1000);
                                    rotate.setDuration(500);
                                    rotate.setStartOffset(50);
                                    rotate.setAnimationListener(new Animation.AnimationListener() {
                                        @Override
                                        public void onAnimationStart(Animation animation) {

                                        }

                                        @Override
                                        public void onAnimationEnd(Animation animation) {

                                        }

                                        @Override
                                        public void onAnimationRepeat(Animation animation) {
                                        }
                                    });
                                    productPager.startAnimation(rotate);
                                    ((VideoTabActivity)activity).adwordPositions.add(position);
                                }catch (Exception e){}
                                productPager.setVisibility(View.VISIBLE);
                            }
                            else{
                                productPager.setVisibility(View.VISIBLE);
                            }

                        } else {
                            productPager.setVisibility(View.VISIBLE);
                        }


                    } else {
                        productPager.setVisibility(View.VISIBLE);
                    }
                } catch (Exception e) {

                    productPager.setVisibility(View.VISIBLE);
                }

                // Every bind restarts auto-scroll from page 0: the old timer is cancelled and the
                // new one fires first after 3000 ms and then every 3000 ms.
                pageIndex = 0;
                productPager.setCurrentItem(pageIndex);
                JdMartUtils.logMessage("Arjun here autoscroll start timer setProductDetails " + product.getName());
                cancelAutoScroll();
                autoScrollTimer = new Timer();
                TimerTask scrollTask = createScrollTask();
                autoScrollTimer.schedule(scrollTask, 3000, 3000);

                shareButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        trackMenuClick("share");
                        share(p);
                    }
                });
            }
            else
                productPager.setVisibility(View.GONE);
        } catch (Exception e) {

        }
        try {
            if (p.getProducts().size()>0) {
                // Label example: five products give "All Product (5)".
                allProductsText.setText("All Product " + "(" + p.getProducts().size() + ")");
                allProductsText.setVisibility(View.VISIBLE);
                allProductsText.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        try {
                            trackMenuClick("allproduct");
                            LeadsTracker tracker = LeadsTracker.getInstance();
                            tracker.setAreaName(p.getAreaName());
                            tracker.logLead("all prodcuts", "b2b_videopage", p.getSlug(),
                                    p.getAddress(), p.getCategory(), p.getStatus(), p.getTitle(), p.getCompanyName(), p.getSearchSource(), p.getReferrerKey(),0);
                        } catch (Exception e) {
                        }

                        // The sheet gets the product list plus the same call and best-price labels
                        // (area name, source, buttons) that bindActionButtons uses, so its buttons
                        // match the footer. AppCompatActivity is a FragmentActivity, so the second
                        // branch covers other fragment hosts; any other activity shows nothing.
                        try {
                            ButtonSheetFragment buttonSheetFragment = new ButtonSheetFragment();
                            Bundle bundle = new Bundle();
                            bundle.putSerializable("data", p.getProducts());
                            if (n != null) {
                                JdMartUtils.logMessage("Arjun here callback " + n.getAreaName() + " " + n.getSource());
                                bundle.putString("calltext", n.getAreaName());
                                bundle.putString("bdtext", n.getSource());
                                if (n.getButtons() != null && n.getButtons().size() > 0)
                                    bundle.putSerializable("txnbtndata", n.getButtons());
                            }
                            buttonSheetFragment.setArguments(bundle);

                            if (activity instanceof AppCompatActivity){
                                buttonSheetFragment.show(((AppCompatActivity) activity).getSupportFragmentManager(), "allproductdialog");
                            }else if (activity instanceof FragmentActivity){
                                buttonSheetFragment.show(((FragmentActivity) activity).getSupportFragmentManager(), "allproductdialog");
                            }

                        } catch (Exception ignored) {
                        }

                    }
                });

            }else{
                allProductsText.setVisibility(View.INVISIBLE);
            }
        } catch (Exception e) { }
    }
    /**
     * Copies duration, position and buffered position into progressBar and then decides whether to
     * tick again. The long values are cast to int for the ProgressBar, and without a player all
     * three are 0.
     */
    private void updateProgress() {
        try{
            Player player = playerView.getPlayer();
            long duration = 0;
            long position;
            long bufferedPosition;
            if (player != null) {
                Timeline timeline =  playerView.getPlayer().getCurrentTimeline();

                JdMartUtils.logMessage("Arjun here timeline timeline"+timeline);
                long windowStart;
                // When timeline.isEmpty() is false, the durations of windows
                // firstWindowIndex..lastWindowIndex are summed, and windowStart records the sum
                // reached before the window from getCurrentWindowIndex(). With isRepeating false the range is only
                // that one window, so windowStart stays 0 and duration is that window's value
                // alone.
                if (!timeline.isEmpty()) {
                    JdMartUtils.logMessage("Arjun here timeline timeline 123"+timeline);
                    int windowIndex = playerView.getPlayer().getCurrentWindowIndex();
                    int firstWindowIndex = isRepeating ? 0 : windowIndex;
                    int lastWindowIndex = isRepeating ? timeline.getWindowCount() - 1 : windowIndex;
                    JdMartUtils.logMessage("Arjun here timeline timeline 1234"+windowIndex+" "+firstWindowIndex+lastWindowIndex);
                    windowStart = 0;
                    for (int i = firstWindowIndex; i <= lastWindowIndex; i++) {
                        if (i == windowIndex) {
                            windowStart = duration;
                        }
                        timeline.getWindow(i, playerWindow);
                        long windowDuration = playerWindow.durationUs;
                        // duration unknown (time unset)
                        if (windowDuration == -9223372036854775807L) {
                            Assertions.checkState(!isRepeating);
                            // Stopping here keeps only the durations summed before this window.
                            break;
                        }
                        duration += windowDuration;
                    }
                } else {
                    windowStart = 0;
                }

                duration = C.usToMs(duration);
                long windowStartMs = C.usToMs(windowStart);
                position = playerView.getPlayer().getCurrentPosition() + windowStartMs;
                bufferedPosition = windowStartMs + playerView.getPlayer().getBufferedPosition();
            } else {
                bufferedPosition = 0;
                position = 0;
            }

            JdMartUtils.logMessage("Arjun here timeline "+duration+" "+bufferedPosition+" "+position);
            progressBar.setMax((int) duration);
            progressBar.setSecondaryProgress((int) bufferedPosition);
            progressBar.setProgress((int) position);
            // Any pending tick is removed before a new one may be posted, so calls from player
            // events and from the runnable itself never leave two loops running.
            cancelProgressUpdate();
            // A null player counts as state 1; states 1 and 4 post no further tick.
            int playbackState = (playerView.getPlayer() == null)
                    ? Player.STATE_IDLE
                    : playerView.getPlayer().getPlaybackState();
            if (playbackState != Player.STATE_IDLE && playbackState != Player.STATE_ENDED) {
                // Default 200 ms. When getPlayWhenReady() is true, the state is STATE_READY and playbackSpeed lies in (0.1,
                // 5], the delay aims at the next whole update period: period = 1000 / max(1,
                // round(1 / speed)), delay = period - position % period, plus one period if that
                // is under a fifth of it. Example at speed 1, position 12345: period 1000, delay
                // 655. At position 12900 the delay of 100 is under 200, so it becomes 1100. Other
                // speeds divide the delay by the speed.
                long delayMs = 200;
                if (playerView.getPlayer().getPlayWhenReady() && playbackState == Player.STATE_READY) {
                    float playbackSpeed = playerView.getPlayer().getPlaybackParameters().speed;
                    if (playbackSpeed > 0.1f && playbackSpeed <= 5.0f) {
                        long mediaTimeUpdatePeriodMs = 1000 / Math.max(1, Math.round(1 / playbackSpeed));
                        long mediaTimeDelayMs = mediaTimeUpdatePeriodMs - (position % mediaTimeUpdatePeriodMs);
                        if (mediaTimeDelayMs < (mediaTimeUpdatePeriodMs / 5)) {
                            mediaTimeDelayMs += mediaTimeUpdatePeriodMs;
                        }
                        delayMs = (playbackSpeed == 1) ? mediaTimeDelayMs : (long) (mediaTimeDelayMs / playbackSpeed);
                    }

                }
                // The next tick is posted only while getPlayWhenReady() is true.
                if (playerView.getPlayer().getPlayWhenReady()) {
                    progressHandler.postDelayed(progressRunnable, delayMs);
                } else {
                    cancelProgressUpdate();
                }
            }
        }catch (Exception ex){
            JdMartUtils.logMessage("Arjun here time exception "+ex.getMessage());
        }
    }
    /**
     * Shows the thumbnail over the player only outside fullscreen; fadeInVideo is what hides it
     * again.
     */
    private void showPoster() {
        try {
            if (!isFullscreen) {
                thumbnailView.setVisibility(View.VISIBLE);

            }
        } catch (Exception e){ }
    }
    /**
     * Shows the bouncing fullscreen button only when the computed video height is below the screen
     * width and the row is not already fullscreen. Height is width / (w / h) from the w:h aspect
     * ratio, otherwise 350dp. At 1080 px wide, 16:9 gives 607, so the button shows; 9:16 gives
     * 1920, so it is hidden. A null ratio ends in the catch with the button unchanged.
     */
    private void updateExpandButton() {
        try {
            int widthPixels = VectorApp.getInstance().getResources().getDisplayMetrics().widthPixels;
            int heightOrig = (int) (VectorApp.getInstance().getResources().getDisplayMetrics().density * 350);
            if(product.getVideoInfo().getAspectRatio().trim().length()>0) {
                String[] wh = product.getVideoInfo().getAspectRatio().split(":");
                heightOrig = (int) (widthPixels / (Float.parseFloat(wh[0]) / Float.parseFloat(wh[1])));
            }
            JdMartUtils.logMessage("Arjun here heightOrig widthOrig "+widthPixels+" "+heightOrig);
            JdMartUtils.logMessage("Arjun here heightOrig widthOrig 123 "+product.getVideoInfo().getAspectRatio());

            if (widthPixels > heightOrig&&!isFullscreen) {
                Animation bounce = AnimationUtils.loadAnimation(activity, R.anim.bounce);
                fullscreenButton.startAnimation(bounce);
                fullscreenButton.setVisibility(View.VISIBLE);
            } else {
                fullscreenButton.setVisibility(View.GONE);
            }
        } catch (Exception ex){ }
    }

    /**
     * Logs a lead named after the Best Price label currently shown, then opens the web URL with
     * page name, lead type and position appended. The suffix begins with &, so the web URL is
     * expected to carry a query string already.
     */
    public void openBestPrice(ResultPageData p,Activity a1){
        try {
            LeadsTracker tracker = LeadsTracker.getInstance();
            tracker.setAreaName(p.getAreaName());
            tracker.logLead(bestPriceText.getText().toString(), "b2b_videopge", p.getSlug(),
                    p.getAddress(), p.getCategory(), p.getStatus(), p.getTitle(), p.getCompanyName(), p.getSearchSource(), p.getReferrerKey(), videoIndex);
        } catch (Exception e) { }


        try {

            String rtnWeb = p.getWebUrl();
            HomepageUtils.openUrl(a1, rtnWeb + "&pagename=b2b_videopage&leadtype=get_best_price&position=footer_get_best_price", "");
        } catch (Exception e) { }

    }

    /**
     * Stores the product, callback and index, and parses the video URI that bindPlayback later
     * plays; nothing starts here. Resetting userStopped keeps a manual play choice from carrying
     * over to a recycled holder. product.getVideoInfo() must be non-null, since this method has no
     * catch.
     */
    public void bind(int position, ResultPageData product,VideoPlayerCallback playbackCallback) {
        this.userStopped = false;
        this.product = product;
        this.playbackCallback = playbackCallback;
        this.videoIndex = position;
        // Load the video URI but don't start playing
        String videoPath = product.getVideoInfo().getVideoUrl();
        videoUri = Uri.parse(this.product.getVideoInfo().getVideoUrl());
        playerView.setVisibility(View.VISIBLE);
        playerView.setRepeatToggleModes(2);

    }

    /**
     * Builds a share link and posts it to the server; the reply arrives in onResponseSuccess under
     * SHARE_URL_REQUEST_CODE, which hands it to shareContent. Link shape: base + slug + "/" + cleaned
     * company name + "/pid-" + getCityDisplayName() + "?docid=" + getTitle(). If the base cannot
     * be read, nothing is sent.
     */
    public void recordShare(ResultPageData p) {
        LinkedHashMap<String, String> map = new LinkedHashMap<>();
        String share_url;
        try {
            share_url = HomepageUtils.bluetoothAddress;
            if (p.getSlug() != null && p.getSlug().trim().length() > 0) {
                share_url += p.getSlug() + "/";
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            return;
        }
        try {
            String companyName = p.getCompanyName();
            // Company name cleanup: & becomes U+0026 first, then commas and both kinds of slash
            // are removed. Example: "A&B, Co/Ltd" becomes "AU+0026B CoLtd".
            if (companyName != null && companyName.contains("&")) {
                companyName = companyName.replace("&", "U+0026");
            }
            try {
                companyName = companyName.replace("&", "");
                companyName = companyName.replace(",", "");
                companyName = companyName.replace("/", "");
                companyName = companyName.replace("\\", "");
            } catch (Exception ex) {
            }
            share_url += companyName;
        } catch (Exception e) {

        }
        try {
            share_url += "/pid-" + p.getCityDisplayName();

            share_url += "?docid=" + p.getTitle();
            map.put("case", "insert");
            map.put("name", PrefUtil.getStringDefault(VectorApp.getInstance(), "jd_user_name", ""));
            map.put("wap", "1");
            // Only the assembled link is URI-encoded; it is sent with case insert, wap 1 and the
            // saved user name.
            map.put("url", Uri.encode(share_url));
            JdMartApiManager.getInstance().fetchDecodedUrl(ApiUtils.getAPIJSONService(), map, ResultPageFragment.SHARE_URL_REQUEST_CODE, this);

        } catch (Exception jex) {
            jex.printStackTrace();
        }
    }

    /**
     * Cancels and purges the current timer but leaves the reference set; startAutoScrollTimer
     * relies on that non-null reference to know a timer was created before.
     */
    public void cancelAutoScroll(){
        try {
            JdMartUtils.logMessage("Arjun here autoscroll cancel timer "+product.getName());
            if(autoScrollTimer!=null){
                autoScrollTimer.cancel();
                autoScrollTimer.purge();
            }
        } catch (Exception e) {

        }
    }

    /**
     * Restores the bound layout: it recomputes the height used by bindView, resizes media
     * container, player and thumbnail to it, turns the surface rotation back to 0 and sets resize
     * mode 1. The view changes and the sizing sit in separate try blocks, so a failure in the
     * first still lets isFullscreen be cleared.
     */
    public void exitFullscreen() {
        try {
            Animation bounce = AnimationUtils.loadAnimation(activity, R.anim.bounce);
            fullscreenButton.startAnimation(bounce);
            fullscreenButton.setVisibility(View.VISIBLE);
            fullscreenContainer.setVisibility(View.GONE);
            infoContainer.setVisibility(View.VISIBLE);
            sellerLayout.setVisibility(View.VISIBLE);
            followButton.setVisibility(View.GONE);
            playPauseButton.setRotation(0);
        } catch (Exception e){}
        try{
            isFullscreen = false;
            int widthPixels = VectorApp.getInstance().getResources().getDisplayMetrics().widthPixels;
            int heightOrig = (int) (VectorApp.getInstance().getResources().getDisplayMetrics().density * 350);
            try {
                if (product.getVideoInfo().getAspectRatio().trim().length() > 0) {
                    String[] wh = product.getVideoInfo().getAspectRatio().split(":");
                    heightOrig = (int) (widthPixels / (Float.parseFloat(wh[0]) / Float.parseFloat(wh[1])));
                }
            } catch (Exception e) {}
            RelativeLayout.LayoutParams mediaParams = (RelativeLayout.LayoutParams) mediaContainer.getLayoutParams();
            mediaParams.width = widthPixels;
            mediaParams.height = heightOrig;
            mediaContainer.setLayoutParams(mediaParams);
            RelativeLayout.LayoutParams playerParams = (RelativeLayout.LayoutParams) playerView.getLayoutParams();
            playerParams.width = widthPixels;
            playerParams.height = heightOrig;
            playerView.setLayoutParams(playerParams);
            playerView.requestLayout();
            RelativeLayout.LayoutParams thumbParams = (RelativeLayout.LayoutParams) thumbnailView.getLayoutParams();
            thumbParams.width = widthPixels;
            thumbParams.height = heightOrig;
            thumbnailView.setLayoutParams(thumbParams);
            ((TextureView) playerView.getVideoSurfaceView()).setRotation(0);
            try {
                ViewGroup.LayoutParams surfaceParams = ((TextureView) playerView.getVideoSurfaceView()).getLayoutParams();
                ((FrameLayout.LayoutParams)surfaceParams).width = widthPixels;
                ((FrameLayout.LayoutParams)surfaceParams).height = heightOrig;
                ((FrameLayout.LayoutParams)surfaceParams).gravity=Gravity.CENTER;
                ((TextureView) playerView.getVideoSurfaceView()).setLayoutParams(surfaceParams);
            } catch (Exception e) { }
            playerView.setResizeMode(1);

        }catch (Exception e){}
    }

    /**
     * Adds the common params, subscribes on the io scheduler and observes on the main thread, so
     * handleProductResponse can touch views. Errors are dropped silently, and the subscription is
     * kept in disposables.
     */
    public void requestProducts(LinkedHashMap<String, String> parms, ResponseListener rl,String searchType,ResultPageData p,ResultPageView n) {
        HomepageUtils.addCommonParams(parms);
        disposables.add(ApiUtils.getAPIJSONService().getMarketplaceDetails(parms)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(t1 -> handleProductResponse(searchType,p,n, t1), e -> {
                }));
    }

    /**
     * Parameters shared by the call-log request and the call chooser; pstatus, city, country code
     * (default +91) and user name vary per call, every other value is fixed.
     */
    public LinkedHashMap<String, String> buildCommonParams(ResultPageData p) {
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        params.put("ll", "b2brsltpge");
        params.put("pstatus", p.getStatus());
        params.put("city", PrefUtil.getStringDefault(VectorApp.getInstance(), "jd_user_city", ""));
        params.put("wap", "1");
        params.put("isdcode", HomepageUtils.getCountryCodePrefix(VectorApp.getInstance(), PrefUtil.getStringDefault(VectorApp.getInstance(), "jd_running_country", "in")));
        params.put("mobtyp", "2");
        params.put("source", "2");
        params.put("native", "1");
        params.put("version", "1309");
        params.put("pagename", "b2b_pagename");
        params.put("leadtype", "call");
        params.put("position", "footer_call");
        params.put("concode", PrefUtil.getStringDefault(VectorApp.getInstance(), "jd_running_country", "+91"));
        params.put("name", PrefUtil.getStringDefault(VectorApp.getInstance(), "jd_user_name", ""));
        return params;
    }

    /**
     * Lays out and wires one row. activity and itemWidth are set first because bindActionButtons,
     * loadProductDetails and bindFollow use them, and setupGestures needs activity for its
     * GestureDetector. A failure anywhere ends the rest of the setup silently, so later listeners
     * keep whatever the previous bind attached.
     */
    public void bindView(Activity context, ResultPageData product, int position, ResultPageView n) {

        try {
            this.activity = context;
            this.position = position;
            titleView.setText(product.getName());

            productImage.setVisibility(View.VISIBLE);
            activity.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
            int width = displayMetrics.widthPixels
                    - (int) (VectorApp.getInstance()
                    .getResources().getDisplayMetrics().density * 70f);
            itemWidth = width;


            // Load product image if available
            if (product.getImageUrl() != null && !product.getImageUrl().trim().isEmpty()) {

                ImageLoader.getInstance().loadImage(productImage, product.getImageUrl(),0, 8,ImageLoader.DEFAULT_STYLE, R.drawable.shopping_bag, Priority.NORMAL);
            }else{
                Glide.with(VectorApp.getInstance()).load(R.drawable.shopping_bag).into(productImage);
            }

            // The poster is loaded only when a thumbnail URL exists; otherwise thumbnailView keeps
            // whatever image it held before.
            if (product.getVideoInfo() != null && product.getVideoInfo().getThumbnailUrl() != null && !product.getVideoInfo().getThumbnailUrl().trim().isEmpty()) {

                ImageLoader.getInstance().loadImage(thumbnailView, product.getVideoInfo().getThumbnailUrl(),0, 0,ImageLoader.DEFAULT_STYLE, 0, Priority.NORMAL);
            }

            // Set up description
            JdMartUtils.logMessage("Arjun here getPdesc_text "+product.getDesc()+" "+product.getDescText());
            // Sets the description from this product first; bindProductList may later replace it
            // with the holder's product text or the first listed product's text.
            if (product.getDescText() != null && product.getDescText() != null&&!product.getDescText().trim().isEmpty()) {
                descriptionView.setText(product.getDescText());
                descriptionView.setWidth(itemWidth);
                descriptionView.setVisibility(View.VISIBLE);
            }else {
                descriptionView.setVisibility(View.GONE);

            }

            // Video area height: 350dp by default, or width divided by the w:h ratio. Example:
            // 1080 px wide at 4:3 gives 1080 / 1.333 = 810. A missing or malformed ratio keeps the
            // default because its own catch swallows the error.
            int widthPixels = VectorApp.getInstance().getResources().getDisplayMetrics().widthPixels;
            int heightOrig = (int) (VectorApp.getInstance().getResources().getDisplayMetrics().density * 350);
            try {
                if(product.getVideoInfo().getAspectRatio().trim().length()>0) {
                    String[] wh = product.getVideoInfo().getAspectRatio().split(":");
                     heightOrig = (int) (widthPixels / (Float.parseFloat(wh[0]) / Float.parseFloat(wh[1])));
                }
            }catch (Exception e){}
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mediaContainer.getLayoutParams();
            params.width = widthPixels;
            params.height = heightOrig;
            mediaContainer.setLayoutParams(params);

            RelativeLayout.LayoutParams params2 = (RelativeLayout.LayoutParams) playerView.getLayoutParams();
            params2.width = widthPixels;
            params2.height = heightOrig;
            playerView.setLayoutParams(params2);

            RelativeLayout.LayoutParams params3 = (RelativeLayout.LayoutParams) thumbnailView.getLayoutParams();
            params3.width = widthPixels;
            params3.height = heightOrig;
            thumbnailView.setLayoutParams(params3);

            bindActionButtons(product,context,n);

            loadProductDetails(product,n);

            bindFollow(product);

            setupGestures();

            closeButton.setOnClickListener(v -> {
                try {
                    trackMenuClick("cross");
                    LeadsTracker tracker = LeadsTracker.getInstance();
                    tracker.setAreaName(product.getAreaName());
                    tracker.logLead("back", "b2b_videopge", product.getSlug(),
                            product.getAddress(), product.getCategory(), product.getStatus(), product.getTitle(), product.getCompanyName(), product.getSearchSource(), product.getReferrerKey(),0);
                } catch (Exception e) {}
                // Close acts as back: it leaves fullscreen if active, otherwise finishes the
                // activity unless it is already finishing.
                if (isFullscreen) {
                    isFullscreen = false;
                    exitFullscreen();
                }else{
                    if(activity != null && !activity.isFinishing()){
                        activity.finish();
                    }
                }
            });

            fullscreenButton.setOnClickListener(view->{
                enterFullscreen();
            });

            fullscreenToggle.setOnClickListener(view->{
                exitFullscreen();
            });

            // The share icon sets the page_type bundle on LeadsTracker before share logs its lead
            // and share events.
            shareIcon.setOnClickListener(view->{
                trackMenuClick("share");
                LeadsTracker tracker = LeadsTracker.getInstance();
                Bundle bundle = new Bundle();
                bundle.putString("page_type", "b2b_videopage");
                tracker.setBundle(bundle);
                share(product);
            });

            sellerLayout.setOnClickListener(view -> {
                try{
                    trackMenuClick("seller_click");
                    LeadsTracker tracker = LeadsTracker.getInstance();
                    tracker.setAreaName(product.getAreaName());
                    tracker.logLead("b2b_plisting", "b2b_videopge", product.getSlug(),
                            product.getAddress(), product.getCategory(), product.getStatus(), product.getTitle(), product.getCompanyName(), product.getSearchSource(), product.getReferrerKey(),this.videoIndex);
                } catch (Exception e) {}

                // Opens the seller catalogue with the product's listing details; getTitle is
                // passed as docid, and mcatflg defaults to "0" when the product has none. The
                // optional fields each have their own catch, so a bad value only drops that field.
                try {
                    CatalogueFragment2 catalogueFragment = new CatalogueFragment2();
                    Bundle bundle = new Bundle();
                    bundle.putString("CITY", PrefUtil.getString2(VectorApp.getInstance(), "jd_user_city"));
                    bundle.putString("AREA", PrefUtil.getString2(VectorApp.getInstance(), "jd_user_area"));

                    bundle.putString("docid", product.getTitle());
                    bundle.putString("name", product.getName());
                    bundle.putString("area", product.getArea());
                    bundle.putString("image", product.getImageUrl());
                    bundle.putBoolean("fromResultPage", product.isFromResultPage());
                    bundle.putString("rating", product.getRating());
                    bundle.putString("totalRating", product.getTotalRating());
                    bundle.putString("verified", product.getVerifiedFlag());
                    bundle.putSerializable("number", product.getPhoneData());
                    bundle.putString("from_page", DeepLinkRouter.b2bHomeTag);
                    bundle.putString("SEARCH_REFERRAL_TYPE", product.getReferrerKey());
                    try {
                        bundle.putString(HomeActivity.valueKey, product.getCompanyName());
                        bundle.putString("IMAGE", product.getImageUrl2());
                        bundle.putString("RATING", product.getRating());
                        bundle.putString("RATECOUNT", product.getTotalRating());
                        bundle.putString("VERIFIED", product.getVerifiedFlag());
                    } catch (Exception e) {
                    }

                    try {
                        bundle.putString("attrdata", VectorApp.getInstance().formParams.toJson(product.getAttributes()));
                    } catch (Exception e) {
                    }

                    try {
                        if (product.getMcatFlag() != null && product.getMcatFlag().length() > 0) {
                            bundle.putString("mcatflg", product.getMcatFlag());
                        } else {
                            bundle.putString("mcatflg", "0");
                        }
                    } catch (Exception e) {
                    }

                    try {
                        VectorApp.getInstance().openFragmentScreen(context, catalogueFragment, bundle, DeepLinkRouter.catalogueFragment, new JSONObject());
                    } catch (Exception e) {
                    }
                } catch(Exception e){}
            });
        } catch (Exception e) { }
    }
    /**
     * Logs a lead and a share event, then shares at once from the product's extra JSON when it
     * parses; empty or unparseable JSON falls back to recordShare, which first asks the server for
     * a link.
     */
    public void share(ResultPageData p) {
        try {
            LeadsTracker tracker = LeadsTracker.getInstance();
            tracker.setAreaName(p.getAreaName());
            tracker.logLead("share", "b2b_videopge", p.getSlug(),
                    p.getAddress(), p.getCategory(), p.getStatus(), p.getTitle(), p.getCompanyName(), p.getSearchSource(), p.getReferrerKey(), 0);
            tracker.sendSignupContractB2b("share", "b2b_videopge", p.getSlug(),
                    p.getAddress(), p.getCategory(), p.getStatus(), p.getTitle(), p.getCompanyName(), p.getSearchSource(), p.getReferrerKey(), 0);
        } catch (Exception e) {
        }
        try {
            if (p.getExtraJson() != null && p.getExtraJson().trim().length() > 0) {
                try {
                    JSONObject jsonObject = new JSONObject(p.getExtraJson());
                    DeepLinkRouter.getInstance().shareContent(jsonObject, activity);
                } catch (Exception e) {
                    recordShare(p);
                }
            } else {
                recordShare(p);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Calls within 1000 ms of the previous one are ignored, and the timestamp is updated even when
     * the activity is finishing. Sizes change only when an aspect ratio is present; the height
     * uses the inverted ratio, width / (h / w), so 16:9 at 1080 px gives 1920. The surface is
     * rotated 90 degrees with width and height swapped (1920 by 1080), which turns the video
     * sideways without changing screen orientation.
     */
    public void enterFullscreen() {
        if (SystemClock.elapsedRealtime() - lastToggleTime < 1000) {
            return;
        }

        if (activity != null && !activity.isFinishing()) {
            isFullscreen  = true;
            // Cleared so that the next state-3 event that does not start playback puts up the play
            // control.
            autoplayEnabled  = false;
            try {
                final Animation animation = AnimationUtils.loadAnimation(activity, R.anim.bounce);
                fullscreenContainer.startAnimation(animation);
                fullscreenContainer.setVisibility(View.VISIBLE);
                fullscreenButton.setVisibility(View.GONE);
                infoContainer.setVisibility(View.GONE);
                sellerLayout.setVisibility(View.GONE);
                followButton.setVisibility(View.GONE);
            } catch (Exception e){}

            int widthPixels = VectorApp.getInstance().getResources().getDisplayMetrics().widthPixels;
            int heightPixels = VectorApp.getInstance().getResources().getDisplayMetrics().heightPixels;

            try {
                if(product.getVideoInfo().getAspectRatio().trim().length()>0) {

                    fadeInVideo();
                    String[] wh = product.getVideoInfo().getAspectRatio().split(":");
                    int widthOrig = widthPixels;
                    int heightOrig = (int) (widthOrig / (Float.parseFloat(wh[1]) / Float.parseFloat(wh[0])));

                    JdMartUtils.logMessage("Arjun here widthOrig "+widthOrig+" "+heightOrig);
                    RelativeLayout.LayoutParams mediaParams = (RelativeLayout.LayoutParams) mediaContainer.getLayoutParams();
                    mediaParams.width = VectorApp.getInstance().getResources().getDisplayMetrics().widthPixels;
                    mediaParams.height = heightOrig;
                    mediaContainer.setLayoutParams(mediaParams);

                    RelativeLayout.LayoutParams playerParams = (RelativeLayout.LayoutParams) playerView.getLayoutParams();
                    playerParams.width = VectorApp.getInstance().getResources().getDisplayMetrics().widthPixels;
                    playerParams.height = heightOrig;
                    playerView.setLayoutParams(playerParams);
                    playerView.requestLayout();

                    RelativeLayout.LayoutParams thumbParams = (RelativeLayout.LayoutParams) thumbnailView.getLayoutParams();
                    thumbParams.width = VectorApp.getInstance().getResources().getDisplayMetrics().widthPixels;
                    thumbParams.height = heightOrig;
                    thumbnailView.setLayoutParams(thumbParams);

                    playPauseButton.setVisibility(View.GONE);
                    // setPlayWhenReady(true) is called with the control hidden, and the control's
                    // tag is left as it was.
                    playerView.getPlayer().setPlayWhenReady(true);
                    playPauseButton.setRotation(90);
                    ((TextureView) playerView.getVideoSurfaceView()).setRotation(90);
                    try {
                        ViewGroup.LayoutParams surfaceParams = ((TextureView) playerView.getVideoSurfaceView()).getLayoutParams();
                        ((FrameLayout.LayoutParams) surfaceParams).width = heightOrig;
                        ((FrameLayout.LayoutParams) surfaceParams).height = VectorApp.getInstance().getResources().getDisplayMetrics().widthPixels;
                        ((FrameLayout.LayoutParams) surfaceParams).gravity = Gravity.CENTER;
                        ((TextureView) playerView.getVideoSurfaceView()).setLayoutParams(surfaceParams);
                    } catch (Exception e) { }
                    playerView.setResizeMode(2);
                }
            }catch (Exception e) {}
        }

        lastToggleTime = SystemClock.elapsedRealtime();
    }
    /**
     * Removes only the pending progress tick; does nothing when none is queued.
     */
    public void cancelProgressUpdate() {
        if (progressHandler != null && progressRunnable != null) {
            progressHandler.removeCallbacks(progressRunnable);
        }
    }
    /**
     * Removes the hide runnable most recently posted by the touch listener.
     */
    public void cancelTouchHide() {
        if (touchHandler != null && hideControlsRunnable != null) {
            touchHandler.removeCallbacks(hideControlsRunnable);
        }
    }

    /**
     * Every menu event carries page_type b2b_videopage and menu_position "video menu"; the name is
     * the only part that varies.
     */
    public void trackMenuClick(String name){
        Bundle bundle = new Bundle();
        bundle.putString("page_type", "b2b_videopage");
        bundle.putString("menu_name", name);
        bundle.putString("menu_position", "video menu");
        AppLogger2.logMessage("Firebase:: Bundle::"+bundle);
        AnalyticsEvents.trackEvent("menu_click",bundle);
    }

    /**
     * searchType is follow_vendor or unfollow_vendor; the reply comes back as follow_unfollow,
     * which onResponseSuccess does not act on.
     */
    public void followVendor(String searchType,ResultPageData p) {
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        params.put("searchType", searchType);
        String docId = p.getTitle();
        params.put("docid", docId);
        params.put("sid", PrefUtil.getStringDefault(VectorApp.getInstance(), "jd_user_number", ""));

        JdMartApiManager.getInstance().fetchFilterPageRetrofit(ApiUtils.getAPIJSONService(), params,
                this, "follow_unfollow", -1);
    }

    /**
     * Only the share-URL reply is used: its raw JSON is saved on the holder's product and then
     * passed to shareContent with the activity. Other types, such as follow_unfollow, are ignored.
     */
    @Override
    public void onResponseSuccess(JSONObject response, String type, LinkedHashMap<String, String> map) {
        try{
            if(ResultPageFragment.SHARE_URL_REQUEST_CODE.equalsIgnoreCase(type)) {
                try {
                    this.product.setRawResponse(response.toString());
                } catch (Exception ex) {}
                DeepLinkRouter.getInstance().shareContent(response, activity);
            }

        }catch (Exception ex){}
    }


    @Override
    public void onResponseFailure(String type) {

    }

    @NonNull
    @Override
    public View getVideoView() {
        return playerView;
    }
    /**
     * Counts as visible when at least half of the item shows within its parent.
     */
    @Override
    public boolean isVisibleEnough() {
        return ViewUtils.getVisibleRatio(this, itemView.getParent()) >= 0.5;
    }
    /**
     * Player callbacks, added to playbackController in bindPlayback and removed in release. State
     * 4 calls seekTo(0) and tells the VideoTabActivity that the video at videoIndex ended; state 3
     * decides whether to keep playing; state 2 hides the control and sets the volume to 0.
     */
    private final PlayerEventListener playerEventListener = new PlayerEventListener() {
        @Override
        public void onSeekProcessed() {
            JdMartUtils.logMessage("Arjun here onSeekProcessed ");
        }

        // playbackState is checked in a fixed order: 4 first, then 3, then every other value.
        @Override
        public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
            if (playbackState == Player.STATE_ENDED) {
                try {
                    if (playerView != null) {
                        playerView.getPlayer();
                    }
                    playerView.getPlayer().seekTo(0);
                    ((VideoTabActivity)activity).scrollToPosition(videoIndex);
                } catch (Exception e) {}
            } else if (playbackState == Player.STATE_READY) {
                // Tag 3 is what the tap handlers treat as playing; the volume goes back to 1 after
                // being set to 0 during state 2.
                playPauseButton.setTag(3);
                try {
                    (((VideoPlayer2) playerView.getPlayer()))
                            .setVolume(1f);
                } catch (Exception e) {

                }
                playerView.setVisibility(View.VISIBLE);
                // The autoplay handling runs only when a callback exists and its isCurrentPage()
                // returns false; otherwise the final branch calls setPlayWhenReady(false), shows
                // ic_play_arrow with tag -1 and brings the poster back.
                if (playbackCallback != null&&!playbackCallback.isCurrentPage()) {
                    if (AnalyticsTracker.getInstance().isAutoPlayEnabled()||userStopped) {
                        playOverlay.setVisibility(View.GONE);
                        playPauseButton.setVisibility(View.GONE);
                        // With playWhenReady, the expand button, the progress loop, the selection
                        // callback and the poster fade all start; without it,
                        // setPlayWhenReady(false) is forced only if autoplayEnabled was cleared,
                        // and the poster shows.
                        if (playWhenReady) {
                            updateExpandButton();
                            updateProgress();
                            if (playbackCallback != null) {
                                try {
                                    playbackCallback.onVideoSelected(videoIndex);
                                } catch (Exception e) { }
                            }
                            fadeInVideo();

                        } else {
                            if(!autoplayEnabled) {
                                JdMartUtils.logMessage("Arjun here videoviewholder detected up mVideoPlayPause.getTag() 123 7777887 7886987897");
                                playerView.getPlayer().setPlayWhenReady(false);
                                playPauseButton.setImageResource(R.drawable.ic_play_arrow);
                                playPauseButton.setVisibility(View.VISIBLE);
                                playPauseButton.setTag(-1);
                            }
                            showPoster();
                        }

                    } else {
                        JdMartUtils.logMessage("Arjun here videoviewholder detected up mVideoPlayPause.getTag() 123 7777887 89787989");
                        if(!autoplayEnabled) {
                            playerView.getPlayer().setPlayWhenReady(false);
                            playPauseButton.setImageResource(R.drawable.ic_play_arrow);
                            playPauseButton.setVisibility(View.VISIBLE);
                            playPauseButton.setTag(-1);
                        }
                        showPoster();
                    }
                }else {
                    playerView.getPlayer().setPlayWhenReady(false);
                    playPauseButton.setImageResource(R.drawable.ic_play_arrow);
                    playPauseButton.setVisibility(View.VISIBLE);
                    playPauseButton.setTag(-1);
                    showPoster();
                }
                // Reset after every state-3 event, so enterFullscreen's clearing of
                // autoplayEnabled lasts for one such event.
                autoplayEnabled = true;
                autoPlayPending = false;

            } else {
                try {
                    if (playbackState == Player.STATE_BUFFERING) {
                        playPauseButton.setVisibility(View.GONE);
                        ((VideoPlayer2) playerView.getPlayer())
                                .setVolume(0f);
                    }else if(playbackState == Player.STATE_ENDED){
                        showPoster();
                    }
                } catch (Exception e) {

                }
            }
        }

        // A new timeline restarts the progress loop so the bar picks up the new duration.
        @Override
        public void onTimelineChanged(Timeline timeline, Object manifest, int reason) {
            JdMartUtils.logMessage("Arjun here time "+timeline);
            updateProgress();
        }
        @Override
        public void onPlaybackParametersChanged(PlaybackParameters playbackParameters) {

        }

        @Override
        public void onTracksChanged(TrackGroupArray trackGroups,TrackSelectionArray trackSelections) {

        }
        @Override
        public void onShuffleModeEnabledChanged(boolean shuffleModeEnabled) {

        }

        @Override
        public void onRepeatModeChanged(int repeatMode) {
            JdMartUtils.logMessage("Arjun here onRepeatModeChanged "+repeatMode);
        }

        @Override
        public void onPlayerError(ExoPlaybackException error) {}
        @Override
        public void onVideoSizeChanged(int width, int height, int unappliedRotationDegrees, float pixelWidthHeightRatio) {}

        @Override
        public void onLoadingChanged(boolean isLoading) {}

        @Override
        public void onRenderedFirstFrame() {

        }

        @Override
        public void onMetadata(Metadata metadata) {}

        @Override
        public void onCues(List<Cue> cues) {}

        @Override
        public void onPositionDiscontinuity(int reason) {
            JdMartUtils.logMessage("Arjun here onPositionDiscontinuity "+reason);
        }

    };
    /**
     * Plays automatically only with a video URI and either app-wide autoplay or an earlier user
     * tap; the VideoPlayer is built once and rebound on later calls. Otherwise the player is
     * hidden behind the play overlay.
     */
    @Override
    public void bindPlayback(@NonNull Container container, @NonNull PlaybackInfoModel.PlaybackInfo playbackInfo) {
        if (videoUri != null &&
                (AnalyticsTracker.getInstance().isAutoPlayEnabled()||userStopped)) {

            playOverlay.setVisibility(View.GONE);
            playerView.setVisibility(View.VISIBLE);

            // Initialize player once
            if (playbackController == null) {
                playbackController = new VideoPlayer(this, videoUri);
                playbackController.addListener(playerEventListener);
            }
            playbackController.attach(container, playbackInfo);
        } else {
            // Show manual play
            playerView.setVisibility(View.GONE);
            playOverlay.setVisibility(View.VISIBLE);

            // Tapping the overlay sets userStopped, so the next bindPlayback takes the automatic
            // path. With a player already attached it calls setPlayWhenReady(true); without one it
            // asks the container to start playback.
            playOverlay.setOnClickListener(v -> {
                try{
                    playOverlay.setVisibility(View.GONE);
                    // Use a transparent background instead of black
                    playerView.setShutterBackgroundColor(
                            ContextCompat.getColor(VectorApp.getInstance(), com.peldelia.R.color.transparent)
                    );
                    playerView.setVisibility(View.VISIBLE);
                    if(playerView!=null&&playerView.getVisibility()==View.VISIBLE) {
                        if (playerView.getPlayer() != null) {
                            userStopped = true;
                            playerView.getPlayer().setPlayWhenReady(true);
                        } else {
                            userStopped = true;
                            container.startPlayback();
                        }
                    } else {
                        userStopped = true;
                        container.startPlayback();
                    }
                }catch (Exception e){ }
            });
        }
    }
    /**
     * Orders playables by adapter position, which is RecyclerView.NO_POSITION (-1) for a holder
     * not bound to an adapter.
     */
    @Override
    public int getPlayerOrder() {
        return getAdapterPosition();
    }
    /**
     * Restarts auto-scroll from page 0 only if a timer was created before and the pager has an
     * adapter, which happens once bindProductList has found products; otherwise nothing happens.
     */
    public void startAutoScrollTimer(){
        try{
            JdMartUtils.logMessage("Arjun here startAutoScrollTimer start timer " + product.getName()+" "+autoScrollTimer+" "+productPager.getAdapter());
            if (autoScrollTimer!=null&&productPager.getAdapter()!=null) {
                cancelAutoScroll();
                pageIndex = 0;
                productPager.setCurrentItem(pageIndex);
                autoScrollTimer = new Timer();
                TimerTask scrollTask = createScrollTask();
                autoScrollTimer.schedule(scrollTask, 3000, 3000);
            }
        }catch (Exception ex){
            JdMartUtils.logMessage("Arjun here startAutoScrollTimer start timer exception " + ex.getMessage());
        }
    }
    /**
     * Without a controller an empty PlaybackInfo is returned, so callers always get a non-null
     * value.
     */
    @NonNull
    @Override
    public PlaybackInfo getPlaybackInfo() {
        return (playbackController != null) ? playbackController.getPlaybackInfo() : new PlaybackInfoModel.PlaybackInfo();
    }
    /**
     * Passes shouldPlay straight to setPlayWhenReady on the attached player; with no player the
     * exception is swallowed.
     */
    public void setPlaying(boolean shouldPlay) {
        try{
            JdMartUtils.logMessage("Arjun here initialize playbackinfo swutchTarget jgggjhgj"+shouldPlay);
            playerView.getPlayer().setPlayWhenReady(shouldPlay);
        }catch (Exception e){}
    }

    /**
     * false before bindPlayback has created a controller and after release.
     */
    @Override
    public boolean isPlaying() {
        return playbackController != null ? playbackController.isPlaying() : false;
    }
    /**
     * The listener is removed before destroy so no late event touches this holder's views;
     * clearing the field lets bindPlayback build a fresh player.
     */
    @Override
    public void release() {
        if (playbackController != null) {
            playbackController.removeListener(playerEventListener);
            playbackController.release();
            playbackController = null;
        }
    }
    /**
     * Does nothing until bindPlayback has created a controller.
     */
    @Override
    public void play() {
        if (playbackController != null) {
            playbackController.play();
        }
    }

    /**
     * Does nothing until bindPlayback has created a controller.
     */
    @Override
    public void pause() {
        if (playbackController != null) {
            playbackController.pause();
        }
    }
    /**
     * Takes the player back from the activity's fullscreen view: it plays on this row's view again,
     * keeps its play state, and the control gets the state tag (3 playing, -1 paused, 4 ended).
     */
    public void restorePlayer(Player player, PlayerView fullscreenView, boolean isPlaying, Integer stateTag) {
        fullscreenView.setPlayer(null);
        playerView.setPlayer(player);
        player.setPlayWhenReady(isPlaying);
        if (stateTag != null) {
            playPauseButton.setTag(stateTag);
        }
    }

    /** After the activity's fullscreen closes, the control shows what the player does. */
    public void onFullscreenClosed(boolean isPlaying) {
        if (isPlaying) {
            playPauseButton.setVisibility(View.GONE);
            playPauseButton.setTag(3);
        } else {
            playPauseButton.setImageResource(R.drawable.ic_play_arrow);
            playPauseButton.setVisibility(View.VISIBLE);
            playPauseButton.setTag(-1);
        }
    }

    public void onPlayerPrepared(Player player, PlayerView playerView, boolean isCurrentItem, int videoIndex) {

    }
}
