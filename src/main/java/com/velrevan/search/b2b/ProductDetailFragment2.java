/*
 * Shows a product detail page inside a fragment, with a header, a price line, an image pager, a
 * horizontal video list, a RecyclerView of sections and a footer of call, best-price and chat
 * buttons. onCreateView first renders whatever the arguments carry, then readArguments posts the
 * "pdetails" request 400 ms later, and onResponseSuccess routes every reply by its tag string. The
 * detail reply starts two "similar_products_call" requests, and their replies fill further
 * sections. Sections live in sectionData under keys 0 to 4 and are drawn by B2bDetailAdapter in an
 * order loaded from a saved config. Video playback is coordinated through callbacks from the video
 * adapter, a 200 ms tracker that saves positions per video URL, and scroll, lifecycle and
 * event-bus hooks that pause or resume the current player.
 */
package com.velrevan.search.b2b;

import android.Manifest;
import android.app.Activity;
import android.app.FragmentManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.util.DisplayMetrics;
import android.util.SparseIntArray;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.core.app.ActivityCompat;
import androidx.core.content.res.ResourcesCompat;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.DrawableRequestBuilder;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.velrevan.search.FeedActionHandler;
import com.velrevan.search.JdCustomTextView;
import com.velrevan.search.R;
import com.velrevan.search.VectorApp;
import com.velrevan.search.activity.LoginActivity;
import com.velrevan.search.base.BaseClass;
import com.velrevan.search.base.BaseFragment;
import com.velrevan.search.resultpage.ActionInfo;
import com.velrevan.search.model.ResultDetails;
import com.velrevan.search.defaultseach.DefaultSearchTabActivity;
import com.velrevan.search.detailpage.DialogHelper;
import com.velrevan.search.detailpage.detailsbean.LineFiveObject;
import com.velrevan.search.detailpage.detailsbean.ProductResultPageSpecsList;
import com.velrevan.search.detailpage.detailsbean.VerticalDataBean;
import com.velrevan.search.eraserMap.controller.MainActivity;
import com.velrevan.search.floatingvideoview.FloatingVideoService;
import com.velrevan.search.homepage.AnalyticsTracker;
import com.velrevan.search.homepage.HomeActivity;
import com.velrevan.search.homepage.HomepageHelper;
import com.velrevan.search.listeners.DeviceCredentialHelper;
import com.velrevan.search.listeners.SecurityCallback;
import com.velrevan.search.listeners.SecurityDialogFragment;
import com.velrevan.search.newvoice.SpeechLogger;
import com.velrevan.search.phone.ContactNumber;
import com.velrevan.search.phone.PhoneContact;
import com.velrevan.search.phone.PhoneRequester;
import com.velrevan.search.resultpage.ActionButton;
import com.velrevan.search.resultpage.ResultPageData.Phones;
import com.velrevan.search.resultpage.NodeColor;
import com.velrevan.search.resultpage.PharmacyData;
import com.velrevan.search.resultpage.ResponseCallback;
import com.velrevan.search.resultpage.ResultPageApi;
import com.velrevan.search.resultpage.ResultPageFilters;
import com.velrevan.search.resultpage.ResultPageItem;
import com.velrevan.search.resultpage.ResultPageLabels;
import com.velrevan.search.resultpage.ResultPageOption;
import com.velrevan.search.resultpage.ResultPageView;
import com.velrevan.search.resultpage.advancebestdeal.FormConfig;
import com.velrevan.search.utils.viewPagerTransformer.ViewPagerZoomOutSlideTransformer;
import com.velrevan.search.social.Container;
import com.velrevan.search.social.PlayerSelector;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.ui.PlayerView;
import com.velrevan.search.social.ShareManager;
import com.velrevan.search.social.VideoPlayer;
import com.velrevan.search.social.VideoPlayer2;
import com.velrevan.search.social.events.HomeVideoEvent;
import com.velrevan.search.social.events.NetworkChangeEvent;
import com.velrevan.search.social.events.PauseVideoEvent;
import com.velrevan.search.social.events.PlayerEvent;
import com.velrevan.search.social.events.SearchTabVideoEvent;
import com.velrevan.search.social.controls.PlaybackInfo;
import com.velrevan.search.social.controls.VolumeState;
import com.velrevan.search.tabsearch.TabSearchFragment;
import com.velrevan.search.tabsearch.TabSearchListener;
import com.velrevan.search.upi.UpiDeepLinking;
import com.velrevan.search.util.ConnectivityChecker;
import com.velrevan.search.webview.AndroidMPermissionSupport;
import com.velrevan.search.webview.SharedPrefs;

import java.net.URL;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.TimeUnit;

import com.google.gson.Gson;

import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import com.velrevan.search.resultpage.ResultPageModel;
import org.greenrobot.eventbus.EventBus;
import com.velrevan.search.webview.JdWebClient;

public class ProductDetailFragment2 extends BaseFragment implements ResponseCallback, ImagePagerAdapter.PageTouchListener, ResultPageView, PlayerCallback, SecurityCallback {

    AppCompatImageView closeButton;
    AppCompatImageView shareButton;
    /**
     * Set by setupFooter from footerInfo.results.msgpop. Both the chat button and the 994 login
     * result pass it to openWhatsApp, so setupFooter must have run before either path.
     */
    JSONObject msgPopup;
    AppCompatImageView homeButton;
    JdCustomTextView videoTab;
    JdCustomTextView pictureTab;
    CardView footerCard;
    /**
     * Replaced on each ready callback in onPlayerStateChanged. The runnable re-posts itself on
     * playbackHandler every 200 ms until it is removed there or in onDestroy.
     */
    protected Runnable playbackRunnable;
    JdCustomTextView callButtonText;
    JdCustomTextView rfqButtonText;
    NestedScrollView scrollView;
    LinearLayout footerLayout;
    JdCustomTextView countLabel;
    RelativeLayout tabBarLayout;
    /**
     * Created once in setupSectionList around sectionData and sectionOrder. Response handlers
     * change those maps or the adapter's flags and then call notifyDataSetChanged instead of
     * building a new adapter.
     */
    B2bDetailAdapter sectionAdapter;
    private View rootView;
    private ViewPager imagePager;
    private RecyclerView sectionList;
    private Container videoList;
    private JdCustomTextView productNameText;
    private JdCustomTextView priceText;
    /**
     * Parsed with Gson from the "producthomeconfig" preference in onCreateView. It stays null when
     * the preference is missing or is not valid JSON, and the home button is then hidden.
     */
    private HomeConfig homeConfig;
    private JdCustomTextView chatButtonText;
    private CardView rfqCard;
    private CardView callCard;
    private CardView chatCard;
    private TabSearchListener tabListener;
    LinearLayout callLayout;
    AppCompatImageView callIcon;
    private RelativeLayout errorView;
    private JSONObject compData;
    private RelativeLayout errorDetailView;
    /**
     * Last vertical offset seen by the scroll listener. onResume compares it with scrollThreshold
     * to decide whether the scrolled-past flag can be cleared.
     */
    private int scrollY;
    private JdCustomTextView retryButton;
    /**
     * Start position in milliseconds requested by seekToVideo. seekTo consumes it and sets it back
     * to 0, so it applies to a single bind.
     */
    private long pendingSeekMillis;
    private ShimmerFrameLayout shimmerLayout;
    /**
     * Drives the automatic image slide. A cancelled java.util.Timer cannot schedule again, so
     * every restart creates a new instance.
     */
    private Timer slideTimer;
    /**
     * DEFAULT while the fragment is visible to the user and NONE otherwise. setUserVisibleHint and
     * onCreateView hand it to videoList after a 200 ms delay.
     */
    PlayerSelector playerSelector = PlayerSelector.DEFAULT;
    /**
     * Product id from the "shopEnid" argument. It is sent as "pid" in the detail request and as
     * "query" in similar-product requests, and it is placed in the share paths.
     */
    public String shopId = "";
    public String nationalCatId = "";
    public String searchTerm = "";
    /**
     * Image URLs passed to ImagePagerAdapter at creation. Code that adds to this list calls
     * notifyDataSetChanged on the pager adapter afterwards. Its first entry may be the thumbnail
     * from the "jsondata" argument.
     */
    private ArrayList<String> imageUrls = new ArrayList<>();
    /**
     * Holds one JSONObject per video, matched by its "url" key. The first entry may come from the
     * product model's video node and later ones from the "pvideo" array of the reply.
     */
    private ArrayList<JSONObject> videoItems = new ArrayList<>();
    /**
     * Section payloads keyed like the values in loadSectionOrder: 0 "vndr", 1 "desc", 2 "spec", 3
     * "rcmnd", 4 "mrseller". An empty DataWrapper marks a section that has no data yet.
     */
    private HashMap<Integer, DataWrapper> sectionData = new HashMap<>();
    /**
     * Index of the next page the slide task will show. The page listener sets it to the selected
     * page. It can equal imageUrls.size(), and the slide task then wraps it back to 0.
     */
    private volatile int currentPage = 0;
    /**
     * Latest ViewPager scroll state. The slide task advances only while this is SCROLL_STATE_IDLE,
     * so an automatic slide never starts in the middle of a user drag.
     */
    private int scrollState = 0;
    private GestureDetector gestureDetector = null;
    /**
     * Holds 2 after a failed detail request, until a detail response arrives. The
     * NetworkChangeEvent handler refetches only in that state.
     */
    private int loadState = 1;
    /**
     * Value of compInfo.newbddesign from a detail reply or results.newbddesign from a vendor
     * reply, returned through getBestPriceFlag.
     */
    public String bdDesign = "0";
    public String callText = "";
    public String bdText = "";
    String docId = "";
    String companyName = "";
    String productName = "";
    String priceJson = "";
    /**
     * Adapter position of the video last passed to seekTo, and -1 until then. Every player lookup
     * goes through findViewByPosition with this index.
     */
    private int currentVideoIndex = -1;
    /**
     * Set when the page is scrolled to the threshold or the fragment pauses, and cleared on
     * scrolling back above it. isPlaying reports it while the video list is showing.
     */
    private boolean scrolledPastThreshold = false;
    /**
     * 165 dp converted to pixels in onCreateView. For density 2.0 it is 330 px.
     */
    int scrollThreshold = 0;
    /**
     * The whole last detail or vendor reply. Price tap listeners read footerInfo from it, and the
     * image tap needs it to be non-null before opening the viewer.
     */
    JSONObject responseJson = null;
    /**
     * 0 while pictures are shown and 1 while videos are. Each tab click acts only when the mode
     * differs, so a second tap on the active tab does nothing.
     */
    int mediaMode = 0;
    public String askMobile = "0";
    public String smsLink = "";
    final Handler uiHandler = new Handler();
    /**
     * Last known playback position in milliseconds for each video URL. trackPlaybackPosition and
     * seekTo fill it, seekTo reads it, and onVideoUrlChanged clears one URL.
     */
    private HashMap<String, Long> playbackPositions = new HashMap<>();
    /**
     * Prefix taken from the detail reply's "image_path". Each "paimage" entry is appended to it.
     */
    String imageBaseUrl = "";
    /**
     * Set by updateMediaTabs: 1 when both images and videos exist, 2 for images only, 3 for videos
     * only and 0 for neither.
     */
    int mediaType = 0;
    public ResultPageItem productModel = new ResultPageItem();
    String city = "";
    private String dataCity = "";
    /**
     * Maps a display position to a section key. loadSectionOrder fills it from saved config.
     */
    public SparseIntArray sectionOrder = new SparseIntArray();
    String productDesc = "";
    String productSpecs = "";
    public Boolean fromResultPage = false;
    public String bdType = "2";
    private String catalogType = "";
    /**
     * One-shot flag set by seekToVideo. isPositionVisible returns it once for pendingVideoIndex
     * and then clears it.
     */
    private boolean pendingSeek = false;
    private int pendingVideoIndex = -1;
    private String vendorCity = "";
    private String vendorArea = "";
    private String vendorPaidStatus = "";
    public String redirectionUrl = "";
    /**
     * Raised by scrolling past the threshold and by onPause. seekTo clears it when the player is
     * playing again and restores the saved position.
     */
    private boolean playbackPaused = false;
    protected final Handler playbackHandler = new Handler();

    /**
     * Builds a similar-products request. The type "recommendedprod" adds the session "sid" and
     * "vendorProd" adds docid, while any other value gets only the common keys. The tag
     * "similar_products_call:" plus the type lets onResponseSuccess pick the section with
     * contains().
     */
    private void similarProductsRequest(String searchType) {
        try {
            LinkedHashMap<String, String> crqRequest = new LinkedHashMap<>();

            try {
                if (searchType.equalsIgnoreCase("recommendedprod")) {
                    crqRequest.put("sid", SharedPrefs.getString(VectorApp.getInstance(), "sid"));
                } else if (searchType.equalsIgnoreCase("vendorProd")) {
                    crqRequest.put("docid", docId);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            // "user_city" goes in only when city is non-blank, while "data_city" is always sent,
            // possibly empty. docid is put for every type.
            crqRequest.put("query", shopId);
            if (city != null && city.trim().length() > 0) {
                crqRequest.put("user_city", city);
            }
            crqRequest.put("data_city", dataCity);
            crqRequest.put("searchType", searchType);
            crqRequest.put("docid", docId);

            // getArguments() is read here without a null check. A null Bundle throws, and the
            // outer catch drops the whole request without any callback.
            if (getArguments().getString("catlgType") != null && getArguments().getString("catlgType").length() > 0) {
                crqRequest.put("catlgType", getArguments().getString("catlgType"));
            }

            String logText = "Similar products api call " + getClass().getSimpleName() + " " + crqRequest + " getArguments()==" + getArguments();

            // Offline, no request is sent and no callback follows, so the section keeps whatever
            // state the adapter had.
            if (ConnectivityChecker.getInstance().isConnected(VectorApp.getInstance()))
                ResultPageApi.getInstance().fetchB2bResponse(HomepageHelper.createResultApi(), crqRequest, this, "similar_products_call:" + searchType, -1);
        } catch (Exception e) {
        }
    }

    /**
     * Pauses the current video once the page scrolls down to scrollThreshold and resumes it when
     * scrolled back above, but only while videoList is visible. With a threshold of 330, an offset
     * of 340 pauses and sets playbackPaused, and an offset of 200 resumes.
     */
    private void setupScrollListener() {
        try {
            scrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
                @Override
                public void onScrollChange(NestedScrollView nestedScrollView, int scrollX, int scrollViewY, int oldScrollX, int oldScrollY) {
                    try {
                        // Stored on every scroll, even when no video is shown, so that onResume
                        // can use it.
                        scrollY = scrollViewY;
                        if (videoList.getVisibility() == View.VISIBLE) {
                            if (scrollViewY >= scrollThreshold) {
                                scrolledPastThreshold = true;
                                playbackPaused = true;
                                pauseVideo();
                            } else {
                                scrolledPastThreshold = false;
                                // findViewByPosition returns null while the item is not laid out
                                // or while currentVideoIndex is still -1. The resulting exception
                                // is swallowed and nothing resumes.
                                PlayerView velpl = (PlayerView) videoList.getLayoutManager().findViewByPosition(currentVideoIndex).findViewById(R.id.player_view);
                                if (velpl != null && velpl.getPlayer() != null) {
                                    // 3 is the ready playback state
                                    if (velpl.getPlayer().getPlaybackState() == Player.STATE_READY) {
                                        // A ready player that is already playing is left alone. In
                                        // any other state playWhenReady is set, so playback starts
                                        // once the player becomes ready.
                                        if (!velpl.getPlayer().getPlayWhenReady()) {
                                            velpl.getPlayer().setPlayWhenReady(true);
                                        }
                                    } else
                                        velpl.getPlayer().setPlayWhenReady(true);
                                }
                            }
                        } else {
                            scrolledPastThreshold = false;
                        }
                    } catch (Exception e) {

                    }
                }
            });
        } catch (Exception e) {

        }
    }

    /**
     * Shares the text and URL found in results.data of a share reply. An empty reply or one
     * without data does nothing.
     */
    private void handleShareResponse(JSONObject response) {
        if (response != null && response.length() > 0) {
            JSONObject results = response.optJSONObject("results");
            JSONObject data = results != null ? results.optJSONObject("data") : null;
            String logText = "onshare response : " + data;
            if (data != null && data.length() > 0) {
                String shareText = data.optString("share_text");
                String shareUrl = data.optString("share_url");
                try {
                    // Sent with type "3" and no extra object. A failure inside ShareManager is
                    // swallowed.
                    ShareManager.getInstance().shareContent(getActivity(), shareUrl, shareText, "", "3", null, false);
                } catch (Exception e) {
                }
            }
        }
    }

    /**
     * Starts a call to the vendor in one of two ways. With a non-blank call allocation on
     * productModel, FeedActionHandler handles it and countryPrefix is not read. Otherwise every
     * comma-separated number in countryPrefix is collected: one number opens the dialer directly,
     * more open a chooser dialog, and none does nothing.
     */
    private void callVendor(Phones countryPrefix, Activity mContext, String paidstatus, String docId, String name) {
        try {
            // Posted before either path, carrying disablepause true to PlayerEvent subscribers.
            JSONObject eventBusPause = new JSONObject();
            eventBusPause.put("disablepause", true);
            EventBus.getDefault().post(new PlayerEvent(eventBusPause));
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (productModel.getCallAllocation() != null && productModel.getCallAllocation().trim().length() > 0) {
            try {
                AnalyticsTracker.getInstance().trackEvent("b2bsfdtlpg", "Call");
            } catch (Exception e) {
                e.printStackTrace();
            }

            // The allocation path takes city, docid, paid status, type, area, ask-mobile and the
            // virtual number from productModel, not from this method's arguments.
            ResultDetails callInfoObj = new ResultDetails();
            callInfoObj.setCity(productModel.getCity());
            callInfoObj.setDocId(productModel.getDocId());
            callInfoObj.setPaidStatus(productModel.getPaidStatus());
            callInfoObj.setCallType(productModel.getType());
            callInfoObj.setArea(productModel.getArea());
            try {
                callInfoObj.setNationalCatId(nationalCatId);
                callInfoObj.setCompanyName(companyName);
            } catch (Exception e) {

            }
            // bdType is the "bd" argument, or its default "2".
            callInfoObj.setBd(bdType);

            callInfoObj.setAskMobile(productModel.getAskMobile());

            ActionInfo actionInfo = new ActionInfo();
            actionInfo.setVNumber(productModel.getVNumber());
            callInfoObj.setActionInfo(actionInfo);
            callInfoObj.setSource("pdetail");

            FeedActionHandler.getInstance().callAllocate(productModel.getCallAllocation(), callInfoObj, mContext);

        } else if (countryPrefix != null) {
            // Numbers are gathered in a fixed order (mobile, ISD, landline, then virtual), each
            // tagged with its ContactNumber type.
            ArrayList<ContactNumber> data = new ArrayList<>();

            if (countryPrefix.getMobile() != null && countryPrefix.getMobile().trim().length() > 0) {
                // Blank pieces are skipped, but kept pieces are stored untrimmed. Example: "111,
                // ,222" gives "111" and "222", while "111, 222" gives "111" and " 222" with its
                // leading space.
                String[] mobArray = countryPrefix.getMobile().split(",");
                if (mobArray != null && mobArray.length > 0) {
                    for (String mob : mobArray) {
                        if (mob.trim().length() > 0) {
                            ContactNumber info = new ContactNumber();
                            info.setNumber(mob);
                            info.setType(ContactNumber.TYPE_MOBILE);
                            info.setContractId(docId);
                            info.setCompanyName(name);
                            data.add(info);
                        }
                    }
                }
            }

            if (countryPrefix.getIsd() != null && countryPrefix.getIsd().trim().length() > 0) {
                String[] mobArray = countryPrefix.getIsd().split(",");
                if (mobArray != null && mobArray.length > 0) {
                    for (String mob : mobArray) {
                        if (mob.trim().length() > 0) {
                            ContactNumber info = new ContactNumber();
                            info.setNumber(mob);
                            info.setType(ContactNumber.TYPE_ISD);
                            info.setContractId(docId);
                            info.setCompanyName(name);
                            data.add(info);
                        }
                    }
                }
            }

            if (countryPrefix.getLandline() != null && countryPrefix.getLandline().trim().length() > 0) {
                String[] mobArray = countryPrefix.getLandline().split(",");
                if (mobArray != null && mobArray.length > 0) {
                    for (String mob : mobArray) {
                        if (mob.trim().length() > 0) {
                            ContactNumber info = new ContactNumber();
                            info.setNumber(mob);
                            info.setType(ContactNumber.TYPE_LANDLINE);
                            info.setContractId(docId);
                            info.setCompanyName(name);
                            data.add(info);
                        }
                    }
                }
            }

            if (countryPrefix.getVirtualNumbers() != null && countryPrefix.getVirtualNumbers().trim().length() > 0) {
                String[] mobArray = countryPrefix.getVirtualNumbers().split(",");
                if (mobArray != null && mobArray.length > 0) {
                    for (String mob : mobArray) {
                        if (mob.trim().length() > 0) {
                            ContactNumber info = new ContactNumber();
                            info.setNumber(mob);
                            info.setType(ContactNumber.TYPE_VIRTUAL);
                            info.setContractId(docId);
                            info.setCompanyName(name);
                            data.add(info);
                        }
                    }
                }
            }

            // Exactly one number, for example mobile "111" with every other field blank, dials
            // straight away without a dialog.
            if (data != null && data.size() == 1) {
                try {
                    AnalyticsTracker.getInstance().trackEvent("b2bsfdtlpg", "Call");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // ACTION_DIAL only opens the dialer with the number filled in, so no call
                // permission is needed.
                Intent i = new Intent(Intent.ACTION_DIAL);
                i.setData(Uri.parse("tel:" + data.get(0).getNumber()));
                i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                mContext.startActivity(i);

                try {
                    // The call is logged through PhoneRequester after the dialer starts. Login,
                    // name and device ids come from saved preferences, with empty defaults and
                    // "+91" as the default country code.
                    LinkedHashMap<String, String> params = new LinkedHashMap<>();

                    params.put("ll", "b2bsfdtlpg");
                    params.put("frmpg", "pdetail");
                    params.put("pstatus", paidstatus);
                    params.put("contractid", data.get(0).getContractId());
                    params.put("companyName", data.get(0).getCompanyName());
                    params.put("phoneNo", data.get(0).getNumber());
                    params.put("city", city);
                    // "1" only when the single number came from the virtual-number list.
                    params.put("vnumber", data.get(0).getType().equals(ContactNumber.TYPE_VIRTUAL) ? "1" : "0");
                    params.put("wap", "1");
                    params.put("isdcode", "isdcode");
                    params.put("mobtyp", "2");
                    params.put("source", "2");
                    params.put("bd", bdType);

                    params.put("native", "1");
                    params.put("version", "762");

                    params.put("loginid", SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "jd_user_number", ""));
                    params.put("concode", SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "jd_running_country", "+91"));
                    params.put("name", SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "jd_user_name", ""));
                    params.put("mobile", SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "jd_user_number", ""));
                    params.put("login_mobile", SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "jd_user_number", ""));
                    params.put("jduid", SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "sid", ""));
                    params.put("udid", SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "sid", ""));

                    PhoneRequester.getInstance().requestPhone(PhoneRequester.createService(), params, PhoneRequester.getInstance(), PhoneRequester.CALL_REQUEST_CODE, -1);
                } catch (Exception e) {

                }
                // buildSmsParams returns null unless askMobile is "1", so the SMS/email link is
                // sent only then. A new object is built on each call.
                if (buildSmsParams() != null && buildSmsParams().length() > 0) {
                    HomepageHelper.sendSmsEmailLink(buildSmsParams());
                }
            } else if (data != null && data.size() > 0) {
                DisplayMetrics wm = new DisplayMetrics();
                mContext.getWindowManager().getDefaultDisplay().getMetrics(wm);
                int Width = wm.widthPixels;
                int Height = wm.heightPixels;
                if (buildSmsParams() != null && buildSmsParams().length() > 0) {
                    DialogHelper.getInstance().showSortDialogWithJson(mContext, new ArrayList<PhoneContact>(data), Height, Width, docId, "b2bsfdtlpg", paidstatus, buildSmsParams());
                } else {
                    DialogHelper.getInstance().showSortDialogWithTexts(mContext, new ArrayList<PhoneContact>(data), Height, Width, docId, "b2bsfdtlpg", paidstatus);
                }
            }
        }
    }

    /**
     * Copies ids, search text and cities from the arguments into fields and then schedules the
     * detail request. "CITY" falls back to the saved running city when it is missing or blank.
     * Other fields keep their previous values when their key is blank.
     */
    private void readArguments() {
        try {
            if (getArguments().getString("shopCase") != null && getArguments().getString("shopCase").trim().length() > 0) {
                getArguments().getString("shopCase");
            }
            if (getArguments().getString("shopAsFlag") != null && getArguments().getString("shopAsFlag").trim().length() > 0) {
                getArguments().getString("shopAsFlag");
            }
            if (getArguments().getString("shopEnFlag") != null && getArguments().getString("shopEnFlag").trim().length() > 0) {
                getArguments().getString("shopEnFlag");
            }
            if (getArguments().getString("shopEnid") != null && getArguments().getString("shopEnid").trim().length() > 0) {
                shopId = getArguments().getString("shopEnid");
            }

            if (getArguments().getString("national_catid") != null && getArguments().getString("national_catid").trim().length() > 0) {
                nationalCatId = getArguments().getString("national_catid");
            }

            if (getArguments().getString("shopSearch") != null && getArguments().getString("shopSearch").trim().length() > 0) {
                searchTerm = getArguments().getString("shopSearch");
            }
            if (getArguments().getString("docid") != null && getArguments().getString("docid").trim().length() > 0) {
                docId = getArguments().getString("docid");
            }

            if (getArguments().getString("CITY") != null && getArguments().getString("CITY").trim().length() > 0) {
                city = getArguments().getString("CITY");
            } else {
                city = SharedPrefs.getString(VectorApp.getInstance(), "jd_running_city");
            }

            if (getArguments().getString("AREA") != null && getArguments().getString("AREA").trim().length() > 0) {
                getArguments().getString("AREA");
            } else {
                SharedPrefs.getString(VectorApp.getInstance(), "jd_running_area");
            }

            if (getArguments().getString("data_city") != null && getArguments().getString("data_city").trim().length() > 0) {
                dataCity = getArguments().getString("data_city");
            }

            // Posts the detail request 400 ms later on a Handler bound to the calling thread.
            // onCreateView calls this after setupSectionList, so the adapter exists before the
            // request is sent.
            new Handler().postDelayed(() -> fetchDetailsAgain(), 400L);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Renders what the arguments already hold before the network reply. The product model comes
     * from "comp_data" JSON or the serialized "modeldata". The price comes from the first present
     * of "pricenode", "pricejson" and "pricetext". Video, name, thumbnail, description and specs
     * follow.
     */
    private void loadProductArguments() {
        // Arguments are a precondition here: this read has no null check and sits outside any try,
        // unlike the later reads.
        if (getArguments().getString("comp_data") != null && getArguments().getString("comp_data").length() > 0) {
            try {
                compData = new JSONObject(getArguments().getString("comp_data"));
                if (compData != null) {
                    // comp_data is parsed only when its "name" is non-blank. parseCompanyInfo
                    // still returns an empty model when docid is blank, and docId is then left
                    // unchanged.
                    if (compData.optString("name", "").trim().length() > 0) {
                        productModel = parseCompanyInfo(compData);
                        try {
                            if (productModel.getDocId() != null)
                                docId = productModel.getDocId();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            if (getArguments() != null && getArguments().getSerializable("modeldata") != null) {
                productModel = (ResultPageItem) getArguments().getSerializable("modeldata");
                try {
                    if (productModel.getDocId() != null)
                        docId = productModel.getDocId();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        // pricenode is a ResultPageLabels. node1 is drawn at 18 dip bold in the darker color and
        // node2 at 15 dip bold in the lighter one, joined without a separator.
        if (getArguments() != null && getArguments().getSerializable("pricenode") != null) {
            try {
                ResultPageLabels nodeCheck = (ResultPageLabels) getArguments().getSerializable("pricenode");
                try {
                    if (nodeCheck != null) {
                        String node1text = nodeCheck.getNode1();
                        String node2text = nodeCheck.getNode2();
                        // SpannableString throws on null text, so a label without node1 or node2
                        // lands in the inner catch and the price is hidden.
                        SpannableString text1 = new SpannableString(node1text);
                        SpannableString text2 = new SpannableString(node2text);

                        text1.setSpan(new AbsoluteSizeSpan(18, true), 0, node1text.length(), 0);
                        text1.setSpan(new StyleSpan(Typeface.BOLD), 0, node1text.length(), 0);
                        text1.setSpan(new ForegroundColorSpan(Color.parseColor("#414e5a")), 0, node1text.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                        text2.setSpan(new AbsoluteSizeSpan(15, true), 0, node2text.length(), 0);
                        text2.setSpan(new StyleSpan(Typeface.BOLD), 0, node2text.length(), 0);
                        text2.setSpan(new ForegroundColorSpan(Color.parseColor("#788798")), 0, node2text.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                        priceText.setText(TextUtils.concat(text1, text2));
                        if (priceText.getText().toString().length() > 0)
                            priceText.setVisibility(View.VISIBLE);

                        try {
                            // The tap listener is added only if responseJson already holds
                            // productDetail.noprice "1". A tap then passes rfqInfo.btnval and
                            // btntxt to openB2bLink. A missing productDetail throws into the
                            // catch, and no listener is set.
                            if (responseJson != null && responseJson.toString().trim().length() > 0 && responseJson.optJSONObject("productDetail").toString().trim().length() > 0 && responseJson.optJSONObject("productDetail").optString("noprice", "").trim().length() > 0 && responseJson.optJSONObject("productDetail").optString("noprice", "").equalsIgnoreCase("1")) {
                                priceText.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        try {
                                            if (responseJson.optJSONObject("footerInfo") != null && responseJson.optJSONObject("footerInfo").optJSONObject("results") != null && responseJson.optJSONObject("footerInfo").optJSONObject("results").optJSONObject("rfqInfo") != null && responseJson.optJSONObject("footerInfo").optJSONObject("results").optJSONObject("rfqInfo").optString("btnval", "").trim().length() > 0) {
                                                HomepageHelper.openB2bLink(getActivity(), "", responseJson.optJSONObject("footerInfo").optJSONObject("results").optJSONObject("rfqInfo").optString("btnval", ""), responseJson.optJSONObject("footerInfo").optJSONObject("results").optJSONObject("rfqInfo").optString("btntxt", ""));
                                            }
                                        } catch (Exception e) {
                                            try {
                                                e.printStackTrace();
                                            } catch (Exception e1) {
                                                e1.printStackTrace();
                                            }
                                        }
                                    }
                                });
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    } else {
                        priceText.setVisibility(View.GONE);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    priceText.setVisibility(View.GONE);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (getArguments() != null && getArguments().getString("pricejson", "").trim().length() > 0) {
            try {
                JSONObject priceNodeJson = new JSONObject(getArguments().getString("pricejson", ""));
                if (priceNodeJson.optString("node1", "").trim().length() > 0) {
                    String node1text = priceNodeJson.optString("node1", "");
                    String node2text = priceNodeJson.optString("node2", "");
                    SpannableString text1 = new SpannableString(node1text);
                    SpannableString text2 = new SpannableString(node2text);

                    text1.setSpan(new AbsoluteSizeSpan(18, true), 0, node1text.length(), 0);
                    text1.setSpan(new StyleSpan(Typeface.BOLD), 0, node1text.length(), 0);
                    text1.setSpan(new ForegroundColorSpan(Color.parseColor("#414e5a")), 0, node1text.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                    text2.setSpan(new AbsoluteSizeSpan(15, true), 0, node2text.length(), 0);
                    text2.setSpan(new StyleSpan(Typeface.BOLD), 0, node2text.length(), 0);
                    text2.setSpan(new ForegroundColorSpan(Color.parseColor("#788798")), 0, node2text.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                    priceText.setText(TextUtils.concat(text1, text2));
                    if (priceText.getText().toString().length() > 0)
                        priceText.setVisibility(View.VISIBLE);
                    try {
                        if (responseJson != null && responseJson.toString().trim().length() > 0 && responseJson.optJSONObject("productDetail").toString().trim().length() > 0 && responseJson.optJSONObject("productDetail").optString("noprice", "").trim().length() > 0 && responseJson.optJSONObject("productDetail").optString("noprice", "").equalsIgnoreCase("1")) {
                            priceText.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    try {
                                        if (responseJson.optJSONObject("footerInfo") != null && responseJson.optJSONObject("footerInfo").optJSONObject("results") != null && responseJson.optJSONObject("footerInfo").optJSONObject("results").optJSONObject("rfqInfo") != null && responseJson.optJSONObject("footerInfo").optJSONObject("results").optJSONObject("rfqInfo").optString("btnval", "").trim().length() > 0) {
                                            HomepageHelper.openB2bLink(getActivity(), "", responseJson.optJSONObject("footerInfo").optJSONObject("results").optJSONObject("rfqInfo").optString("btnval", ""), responseJson.optJSONObject("footerInfo").optJSONObject("results").optJSONObject("rfqInfo").optString("btntxt", ""));
                                        }
                                    } catch (Exception e) {
                                        try {
                                            e.printStackTrace();
                                        } catch (Exception e1) {
                                            e1.printStackTrace();
                                        }
                                    }
                                }
                            });
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                } else {
                    priceText.setVisibility(View.GONE);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        } else if (getArguments() != null && getArguments().getString("pricetext", "").trim().length() > 0) {
            if (getArguments().getString("pricetext", "").trim().length() > 0) {
                try {
                    String dataString = getArguments().getString("pricetext", "");
                    String node1text = dataString.split("/")[0];
                    String node2text = " / " + dataString.split("/")[1];
                    String node1textDisplay = "\u20B9 " + node1text;
                    SpannableString text1 = new SpannableString(node1textDisplay);
                    SpannableString text2 = new SpannableString(node2text);

                    text1.setSpan(new AbsoluteSizeSpan(18, true), 0, node1textDisplay.length(), 0);
                    text1.setSpan(new StyleSpan(Typeface.BOLD), 0, node1textDisplay.length(), 0);
                    text1.setSpan(new ForegroundColorSpan(Color.parseColor("#414e5a")), 0, node1textDisplay.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                    text2.setSpan(new AbsoluteSizeSpan(15, true), 0, node2text.length(), 0);
                    text2.setSpan(new StyleSpan(Typeface.BOLD), 0, node2text.length(), 0);
                    text2.setSpan(new ForegroundColorSpan(Color.parseColor("#788798")), 0, node2text.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                    priceText.setText(TextUtils.concat(text1, text2));
                    if (priceText.getText().toString().length() > 0)
                        priceText.setVisibility(View.VISIBLE);
                    try {
                        if (responseJson != null && responseJson.toString().trim().length() > 0 && responseJson.optJSONObject("productDetail").toString().trim().length() > 0 && responseJson.optJSONObject("productDetail").optString("noprice", "").trim().length() > 0 && responseJson.optJSONObject("productDetail").optString("noprice", "").equalsIgnoreCase("1")) {
                            priceText.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    try {
                                        if (responseJson.optJSONObject("footerInfo") != null && responseJson.optJSONObject("footerInfo").optJSONObject("results") != null && responseJson.optJSONObject("footerInfo").optJSONObject("results").optJSONObject("rfqInfo") != null && responseJson.optJSONObject("footerInfo").optJSONObject("results").optJSONObject("rfqInfo").optString("btnval", "").trim().length() > 0) {
                                            HomepageHelper.openB2bLink(getActivity(), "", responseJson.optJSONObject("footerInfo").optJSONObject("results").optJSONObject("rfqInfo").optString("btnval", ""), responseJson.optJSONObject("footerInfo").optJSONObject("results").optJSONObject("rfqInfo").optString("btntxt", ""));
                                        }
                                    } catch (Exception e) {
                                        try {
                                            e.printStackTrace();
                                        } catch (Exception e1) {
                                            e1.printStackTrace();
                                        }
                                    }
                                }
                            });
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } catch (Exception e) {
                    priceText.setVisibility(View.GONE);
                    e.printStackTrace();
                }
            } else {
                priceText.setVisibility(View.GONE);
            }
        }

        // A product model whose video node has a non-blank URL and media type "video" seeds
        // videoItems with its thumbnail, url, aspect ratio and id. addProductVideos later skips a
        // duplicate of this URL.
        if (productModel != null && productModel.getVideoNode() != null && productModel.getVideoNode().getUrl() != null && productModel.getVideoNode().getUrl().trim().length() > 0 && "video".equalsIgnoreCase(productModel.getVideoNode().getMediaType())) {
            try {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("thumbnail", productModel.getVideoNode().getThumbnail());
                jsonObject.put("url", productModel.getVideoNode().getUrl());
                jsonObject.put("asp", productModel.getVideoNode().getAspectRatio());
                jsonObject.put("vid", productModel.getVideoNode().getVideoId());
                videoItems.add(jsonObject);
                imagePager.setVisibility(View.GONE);
                setupVideoList();
                videoList.setVisibility(View.VISIBLE);
            } catch (Exception e) {
            }
        }

        // jsondata supplies the name and thumbnail shown before the reply arrives. The thumbnail
        // becomes imageUrls[0], which addProductImages later compares with the first "paimage"
        // entry.
        if (getArguments() != null && getArguments().getString("jsondata", "").trim().length() > 0) {
            try {
                JSONObject requestJson = new JSONObject(getArguments().getString("jsondata"));
                if (requestJson.optString("name", "").trim().length() > 0) productNameText.setText(requestJson.optString("name", ""));
                if (requestJson.optString("thumbnail", "").trim().length() > 0) {
                    imageUrls.add(requestJson.optString("thumbnail", ""));
                    if (imagePager.getAdapter() != null) {
                        imagePager.getAdapter().notifyDataSetChanged();
                        // When the product model already shows a video, the pager stays hidden.
                        if (productModel != null && productModel.getVideoNode() != null && productModel.getVideoNode().getUrl() != null && productModel.getVideoNode().getUrl().trim().length() > 0 && "video".equalsIgnoreCase(productModel.getVideoNode().getMediaType())) {

                        } else {
                            imagePager.setVisibility(View.VISIBLE);
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // An empty DataWrapper under key 1 reserves the description section. The text itself goes
        // to the adapter in setupSectionList.
        if (getArguments() != null && getArguments().getString("pdesc", "").trim().length() > 0) {
            try {
                sectionData.put(1, new DataWrapper());
                productDesc = getArguments().getString("pdesc", "");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // specs must parse as a non-empty JSON array. "[]" or text that is not JSON leaves section
        // 2 unset.
        if (getArguments() != null && getArguments().getString("specs", "").trim().length() > 0) {
            try {
                if (new JSONArray(getArguments().getString("specs", "")).length() > 0) {
                    sectionData.put(2, new DataWrapper());
                    productSpecs = getArguments().getString("specs", "");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // Forwarded to the full-screen image viewer by the tap handler.
        if (getArguments() != null && getArguments().getBoolean("fromResultPage", false)) {
            try {
                fromResultPage = true;
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            try {
                fromResultPage = false;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Images and videos are added first because updateMediaTabs counts both lists, and
     * showDefaultMedia then picks a tab.
     */
    private void applyProductDetails(JSONObject response) {
        try {
            addProductImages(response);
            addProductVideos(response);
            updateMediaTabs();
            showDefaultMedia(response);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sets mediaType from the two list sizes and shows or hides the pager, video list, tab bar and
     * counter. A lone image or a lone video reaches the final branch and hides all four.
     * showDefaultMedia, which runs next in applyProductDetails, may show one of them again.
     */
    private void updateMediaTabs() {
        try {
            if (imageUrls != null && imageUrls.size() > 0 && videoItems != null && videoItems.size() > 0) {
                mediaType = 1;
            } else if ((imageUrls != null && imageUrls.size() > 0) ||
                    (videoItems != null && videoItems.size() > 0)) {
                if (imageUrls != null && imageUrls.size() > 0) {
                    mediaType = 2;
                } else if (videoItems != null && videoItems.size() > 0) {
                    mediaType = 3;
                }
            } else {
                mediaType = 0;
            }
            // Both kinds present: the tab bar is visible for switching, and the separate counter
            // is hidden because updateCounterText also writes the count into the picture tab.
            if (mediaType == 1) {
                imagePager.setVisibility(View.VISIBLE);
                videoList.setVisibility(View.VISIBLE);
                countLabel.setVisibility(View.GONE);
                tabBarLayout.setVisibility(View.VISIBLE);

            } else if (mediaType == 3 && videoItems.size() > 1) {
                // More than one video and no images: the list shows with no tabs.
                imagePager.setVisibility(View.GONE);
                videoList.setVisibility(View.VISIBLE);
                tabBarLayout.setVisibility(View.GONE);
                countLabel.setVisibility(View.GONE);
            } else if (mediaType == 2 && imageUrls.size() > 1) {
                // More than one image and no videos: the pager shows with the "n/total" counter.
                imagePager.setVisibility(View.VISIBLE);
                videoList.setVisibility(View.GONE);
                tabBarLayout.setVisibility(View.GONE);
                countLabel.setVisibility(View.VISIBLE);
            } else {
                imagePager.setVisibility(View.GONE);
                videoList.setVisibility(View.GONE);
                tabBarLayout.setVisibility(View.GONE);
                countLabel.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void showImagePage(int index) {
        imagePager.setCurrentItem(index, true);
    }

    /**
     * Uses productDetail.def_disp. "video" with at least one video opens the video tab. Anything
     * else, including "video" with no videos, opens pictures, and the slideshow's first step
     * happens immediately.
     */
    private void showDefaultMedia(JSONObject response) {
        try {
            if (response != null && response.optJSONObject("productDetail") != null && response.optJSONObject("productDetail").optString("def_disp", "").length() > 0) {
                if (response.optJSONObject("productDetail").optString("def_disp").equalsIgnoreCase("video")) {
                    if (videoItems != null && videoItems.size() > 0) {
                        showVideos();
                    } else {
                        showPictures(true);
                    }
                } else {
                    showPictures(true);
                }
            } else {
                showPictures(true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads a JSON array of section names from the "productdetailsconfig" preference and maps each
     * array index to a section key. Example: ["desc","vndr","spec"] gives 0→1, 1→0, 2→2. An
     * unknown name leaves its index unmapped, so ["x","desc"] gives only 1→1.
     */
    private void loadSectionOrder() {
        try {
            if (SharedPrefs.getString(VectorApp.getInstance(), "productdetailsconfig") != null
                    && SharedPrefs.getString(VectorApp.getInstance(), "productdetailsconfig").trim().length() > 0) {
                JSONArray array = new JSONArray(SharedPrefs.getString(VectorApp.getInstance(), "productdetailsconfig"));
                if (array.length() > 0) {
                    for (int i = 0; i < array.length(); ++i) {
                        if (array.get(i) != null) {
                            String sectionKey = array.get(i).toString();
                            switch (sectionKey) {
                                case "mrseller":
                                    this.sectionOrder.put(i, 4);
                                    break;
                                case "desc":
                                    this.sectionOrder.put(i, 1);
                                    break;
                                case "spec":
                                    this.sectionOrder.put(i, 2);
                                    break;
                                case "vndr":
                                    this.sectionOrder.put(i, 0);
                                    break;
                                case "rcmnd":
                                    this.sectionOrder.put(i, 3);
                                    break;
                                default:
                                    break;
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            // A malformed array clears whatever was mapped before the failure, so a partial order
            // is never kept.
            try {
                e.printStackTrace();
                sectionOrder.clear();
            } catch (Exception e1) {
                e1.printStackTrace();
            }
        }
    }

    /**
     * Builds the footer from footerInfo.results: first the chat card when "msgpop" is present,
     * then the call and best-price cards chosen by countFooterButtons. TxnButtons entries style
     * buttons by index: 0 the first visible button, 1 the best-price button when both show, 2 the
     * chat button.
     */
    private void setupFooter(final JSONObject response) {
        try {
            if (response.optJSONObject("footerInfo") == null) return;
            if (response.optJSONObject("footerInfo").optJSONObject("results") == null) return;
            final JSONObject results = response.optJSONObject("footerInfo").optJSONObject("results");
            msgPopup = response.optJSONObject("footerInfo").optJSONObject("results").optJSONObject("msgpop");
            try {
                if (msgPopup != null && msgPopup.length() > 0) {
                    chatCard.setVisibility(View.VISIBLE);
                    try {
                        // Index 2 is read only when the array has at least three entries. A bad
                        // color string makes parseColor throw, and the remaining styling is
                        // skipped.
                        if (response.optJSONObject("footerInfo").optJSONObject("results").optJSONArray("TxnButtons") != null && response.optJSONObject("footerInfo").optJSONObject("results").optJSONArray("TxnButtons").length() > 2) {
                            GradientDrawable drawable1 = (GradientDrawable) chatButtonText.getBackground();
                            if (((JSONObject) response.optJSONObject("footerInfo").optJSONObject("results").optJSONArray("TxnButtons").get(2)).optString("bgclr") != null && ((JSONObject) response.optJSONObject("footerInfo").optJSONObject("results").optJSONArray("TxnButtons").get(2)).optString("bgclr").trim().length() > 0)
                                drawable1.setColor(Color.parseColor(((JSONObject) response.optJSONObject("footerInfo").optJSONObject("results").optJSONArray("TxnButtons").get(2)).optString("bgclr")));

                            if (((JSONObject) response.optJSONObject("footerInfo").optJSONObject("results").optJSONArray("TxnButtons").get(2)).optString("txtclr") != null && ((JSONObject) response.optJSONObject("footerInfo").optJSONObject("results").optJSONArray("TxnButtons").get(2)).optString("txtclr").trim().length() > 0)
                                chatButtonText.setTextColor(Color.parseColor(((JSONObject) response.optJSONObject("footerInfo").optJSONObject("results").optJSONArray("TxnButtons").get(2)).optString("txtclr")));
                        }
                    } catch (Exception e) {
                        String logText = "Exception footer===" + e.getMessage();
                    }

                    // Button text comes from msgpop.btntxt, and is empty if missing.
                    chatButtonText.setText(msgPopup.optString("btntxt", ""));

                    chatCard.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            try {
                                AnalyticsTracker.getInstance().trackEvent("b2bsfdtlpg", "bdchat");
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                            // Users with a saved number get the stats call and WhatsApp at once.
                            // Others are sent to LoginActivity with calledFrom "whats_app" under
                            // request code 994, and onActivityResult repeats the same two steps
                            // after login.
                            if (HomepageHelper.hasUserNumber()) {
                                JSONObject statsRequest = new JSONObject();
                                try {
                                    statsRequest.put("frmpg", "pdetail");
                                    statsRequest.put("magicname", "bdchat");
                                    statsRequest.put("bd", bdType);
                                    statsRequest.put("b2b", "1");
                                    try {
                                        statsRequest.put("bcity", vendorCity);
                                        statsRequest.put("barea", vendorArea);
                                        statsRequest.put("city", SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "jd_user_city", ""));
                                        statsRequest.put("area", SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "jd_user_area", ""));
                                    } catch (Exception e) {

                                    }
                                    try {
                                        statsRequest.put("sms_email_link", smsLink);
                                    } catch (Exception e) {

                                    }
                                    if (HomepageHelper.hasUserNumber())
                                        statsRequest.put("is_verified", "1");
                                    HomepageHelper.sendSmsEmailLink(statsRequest);
                                } catch (Exception e) {
                                }

                                openWhatsApp(msgPopup);
                            } else {
                                try {
                                    Intent verIntent = new Intent(getActivity(), LoginActivity.class);
                                    JSONObject obj = new JSONObject();
                                    obj.put("calledFrom", "whats_app");
                                    verIntent.putExtra(LoginActivity.verificationObjExtra, obj.toString());
                                    getActivity().startActivityFromFragment(ProductDetailFragment2.this, verIntent, 994);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    });
                } else {
                    chatCard.setVisibility(View.GONE);
                }
                String logText = "footer info 1234===" + countFooterButtons(results);
                // Zero buttons hide the footer card. Otherwise the scroll view gets fresh
                // MATCH_PARENT parameters with a 65 dp bottom margin while the footer card shows.
                if (countFooterButtons(results) == 0) {
                    footerCard.setVisibility(View.GONE);
                } else {
                    footerCard.setVisibility(View.VISIBLE);
                    RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
                    params.setMargins(0, 0, 0, (int) HomepageHelper.dpToPx(65, VectorApp.getInstance()));
                    scrollView.setLayoutParams(params);
                }
                // Call and best price together. Each card's weight comes from its "weight" string,
                // default "1", parsed as a float. Weights "2" and "1" set 2.0 and 1.0, while a
                // value like "abc" throws and leaves the old weight.
                if (countFooterButtons(results) == 1) {
                    footerLayout.setVisibility(View.VISIBLE);
                    callCard.setVisibility(View.VISIBLE);
                    try {
                        if (results.optJSONObject("callInfo").optString("weight", "1") != null && results.optJSONObject("callInfo").optString("weight", "1").length() > 0) {
                            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) callCard.getLayoutParams();
                            params.weight = Float.parseFloat(results.optJSONObject("callInfo").optString("weight", "1"));
                        }
                    } catch (Exception e) {

                    }
                    try {
                        if (results.optJSONObject("rfqInfo").optString("weight", "1") != null && results.optJSONObject("rfqInfo").optString("weight", "1").length() > 0) {
                            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) rfqCard.getLayoutParams();
                            params.weight = Float.parseFloat(results.optJSONObject("rfqInfo").optString("weight", "1"));
                        }
                    } catch (Exception e) {

                    }

                    try {
                        // Needs at least two TxnButtons. Entry 0 colors the call background and
                        // text and loads its icon. Entry 1 colors the best-price text and
                        // background.
                        if (response.optJSONObject("footerInfo").optJSONObject("results").optJSONArray("TxnButtons") != null && response.optJSONObject("footerInfo").optJSONObject("results").optJSONArray("TxnButtons").length() > 1) {
                            GradientDrawable drawable = (GradientDrawable) callLayout.getBackground();
                            if (((JSONObject) response.optJSONObject("footerInfo").optJSONObject("results").optJSONArray("TxnButtons").get(0)).optString("bgclr") != null && ((JSONObject) response.optJSONObject("footerInfo").optJSONObject("results").optJSONArray("TxnButtons").get(0)).optString("bgclr").trim().length() > 0)
                                drawable.setColor(Color.parseColor(((JSONObject) response.optJSONObject("footerInfo").optJSONObject("results").optJSONArray("TxnButtons").get(0)).optString("bgclr")));

                            if (((JSONObject) response.optJSONObject("footerInfo").optJSONObject("results").optJSONArray("TxnButtons").get(0)).optString("icon") != null && ((JSONObject) response.optJSONObject("footerInfo").optJSONObject("results").optJSONArray("TxnButtons").get(0)).optString("icon").trim().length() > 0) {
                                // The icon loads through Glide with center crop, full disk
                                // caching, a cross-fade and a placeholder. A blank icon hides the
                                // ImageView instead.
                                DrawableRequestBuilder imageRequest = Glide
                                        .with(VectorApp.getInstance())
                                        .load(((JSONObject) response.optJSONObject("footerInfo").optJSONObject("results").optJSONArray("TxnButtons").get(0)).optString("icon"));
                                imageRequest.centerCrop();

                                imageRequest.diskCacheStrategy(DiskCacheStrategy.ALL);
                                imageRequest.crossFade();
                                imageRequest.placeholder(R.drawable.ic_placeholder);
                                imageRequest.into(callIcon);
                            } else {
                                callIcon.setVisibility(View.GONE);
                            }

                            if (((JSONObject) response.optJSONObject("footerInfo").optJSONObject("results").optJSONArray("TxnButtons").get(0)).optString("txtclr") != null && ((JSONObject) response.optJSONObject("footerInfo").optJSONObject("results").optJSONArray("TxnButtons").get(0)).optString("txtclr").trim().length() > 0)
                                callButtonText.setTextColor(Color.parseColor(((JSONObject) response.optJSONObject("footerInfo").optJSONObject("results").optJSONArray("TxnButtons").get(0)).optString("txtclr")));

                            if (((JSONObject) response.optJSONObject("footerInfo").optJSONObject("results").optJSONArray("TxnButtons").get(1)).optString("txtclr") != null && ((JSONObject) response.optJSONObject("footerInfo").optJSONObject("results").optJSONArray("TxnButtons").get(1)).optString("txtclr").trim().length() > 0)
                                rfqButtonText.setTextColor(Color.parseColor(((JSONObject) response.optJSONObject("footerInfo").optJSONObject("results").optJSONArray("TxnButtons").get(1)).optString("txtclr")));

                            GradientDrawable drawable1 = (GradientDrawable) rfqButtonText.getBackground();
                            if (((JSONObject) response.optJSONObject("footerInfo").optJSONObject("results").optJSONArray("TxnButtons").get(1)).optString("bgclr") != null && ((JSONObject) response.optJSONObject("footerInfo").optJSONObject("results").optJSONArray("TxnButtons").get(1)).optString("bgclr").trim().length() > 0)
                                drawable1.setColor(Color.parseColor(((JSONObject) response.optJSONObject("footerInfo").optJSONObject("results").optJSONArray("TxnButtons").get(1)).optString("bgclr")));
                        }
                    } catch (Exception e) {
                        String errorText = "Exception footer===2" + e.getMessage();
                    }

                    // Texts are set after the styling, outside its try, so a styling failure still
                    // leaves both buttons labelled.
                    rfqCard.setVisibility(View.VISIBLE);
                    callButtonText.setText(results.optJSONObject("callInfo").optString("btntxt"));
                    rfqButtonText.setText(results.optJSONObject("rfqInfo").optString("btntxt"));
                    // This handler builds a Phones from the first btnval entry at tap time, using
                    // the reply that setupFooter was given.
                    callCard.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            try {
                                // Only the first entry of callInfo.btnval is used. Its l, m, t and
                                // v keys fill the Phones, and its paid value is passed on as
                                // the paid status.
                                JSONObject callRequest = (JSONObject) results.optJSONObject("callInfo").optJSONArray("btnval").get(0);
                                Phones js = new Phones();
                                js.setLandline(callRequest.optString("l"));
                                js.setMobile(callRequest.optString("m"));
                                js.setTollFree(callRequest.optString("t"));
                                js.setVirtual(callRequest.optString("v"));
                                callVendor(js, getActivity(), callRequest.optString("paid"), docId, companyName);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });

                    rfqCard.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            try {
                                AnalyticsTracker.getInstance().trackEvent("b2bsfdtlpg", results.optJSONObject("rfqInfo").optString("btntxt"));
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            try {
                                HomepageHelper.openB2bLink(getActivity(), "", results.optJSONObject("rfqInfo").optString("btnval", ""), results.optJSONObject("rfqInfo").optString("btntxt", ""));
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });
                } else if (countFooterButtons(results) == 2) {
                    // Call only: one TxnButtons entry is enough to style it. The best-price card
                    // is hidden and its click handler removed.
                    footerLayout.setVisibility(View.VISIBLE);
                    callCard.setVisibility(View.VISIBLE);
                    try {
                        if (results.optJSONObject("callInfo").optString("weight", "1") != null && results.optJSONObject("callInfo").optString("weight", "1").length() > 0) {
                            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) callCard.getLayoutParams();
                            params.weight = Float.parseFloat(results.optJSONObject("callInfo").optString("weight", "1"));
                        }
                    } catch (Exception e) {

                    }

                    try {
                        if (response.optJSONObject("footerInfo").optJSONObject("results").optJSONArray("TxnButtons") != null && response.optJSONObject("footerInfo").optJSONObject("results").optJSONArray("TxnButtons").length() >= 1) {
                            GradientDrawable drawable = (GradientDrawable) callLayout.getBackground();
                            if (((JSONObject) response.optJSONObject("footerInfo").optJSONObject("results").optJSONArray("TxnButtons").get(0)).optString("bgclr") != null && ((JSONObject) response.optJSONObject("footerInfo").optJSONObject("results").optJSONArray("TxnButtons").get(0)).optString("bgclr").trim().length() > 0)
                                drawable.setColor(Color.parseColor(((JSONObject) response.optJSONObject("footerInfo").optJSONObject("results").optJSONArray("TxnButtons").get(0)).optString("bgclr")));

                            if (((JSONObject) response.optJSONObject("footerInfo").optJSONObject("results").optJSONArray("TxnButtons").get(0)).optString("txtclr") != null && ((JSONObject) response.optJSONObject("footerInfo").optJSONObject("results").optJSONArray("TxnButtons").get(0)).optString("txtclr").trim().length() > 0)
                                callButtonText.setTextColor(Color.parseColor(((JSONObject) response.optJSONObject("footerInfo").optJSONObject("results").optJSONArray("TxnButtons").get(0)).optString("txtclr")));
                            if (((JSONObject) response.optJSONObject("footerInfo").optJSONObject("results").optJSONArray("TxnButtons").get(0)).optString("icon") != null && ((JSONObject) response.optJSONObject("footerInfo").optJSONObject("results").optJSONArray("TxnButtons").get(0)).optString("icon").trim().length() > 0) {
                                DrawableRequestBuilder imageRequest = Glide
                                        .with(VectorApp.getInstance())
                                        .load(((JSONObject) response.optJSONObject("footerInfo").optJSONObject("results").optJSONArray("TxnButtons").get(0)).optString("icon"));
                                imageRequest.centerCrop();

                                imageRequest.diskCacheStrategy(DiskCacheStrategy.ALL);
                                imageRequest.crossFade();
                                imageRequest.placeholder(R.drawable.ic_placeholder);
                                imageRequest.into(callIcon);
                            } else {
                                callIcon.setVisibility(View.GONE);
                            }
                        }
                    } catch (Exception e) {
                        String errorText = "Exception footer===3" + e.getMessage();
                    }

                    callButtonText.setText(results.optJSONObject("callInfo").optString("btntxt"));
                    rfqCard.setVisibility(View.GONE);
                    callCard.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            try {
                                JSONObject callRequest = (JSONObject) results.optJSONObject("callInfo").optJSONArray("btnval").get(0);
                                Phones js = new Phones();
                                js.setLandline(callRequest.optString("l"));
                                js.setMobile(callRequest.optString("m"));
                                js.setTollFree(callRequest.optString("t"));
                                js.setVirtual(callRequest.optString("v"));
                                callVendor(js, getActivity(), callRequest.optString("paid"), docId, companyName);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });
                    rfqCard.setOnClickListener(null);
                } else if (countFooterButtons(results) == 3) {
                    // Best price only: the call card is hidden, and TxnButtons entry 0 styles the
                    // best-price background and text.
                    footerLayout.setVisibility(View.VISIBLE);
                    callCard.setVisibility(View.GONE);
                    rfqCard.setVisibility(View.VISIBLE);

                    try {
                        if (results.optJSONObject("rfqInfo").optString("weight", "1") != null && results.optJSONObject("rfqInfo").optString("weight", "1").length() > 0) {
                            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) rfqCard.getLayoutParams();
                            params.weight = Float.parseFloat(results.optJSONObject("rfqInfo").optString("weight", "1"));
                        }
                    } catch (Exception e) {

                    }

                    try {
                        if (response.optJSONObject("footerInfo").optJSONObject("results").optJSONArray("TxnButtons") != null && response.optJSONObject("footerInfo").optJSONObject("results").optJSONArray("TxnButtons").length() >= 1) {
                            GradientDrawable drawable = (GradientDrawable) rfqButtonText.getBackground();
                            if (((JSONObject) response.optJSONObject("footerInfo").optJSONObject("results").optJSONArray("TxnButtons").get(0)).optString("bgclr") != null && ((JSONObject) response.optJSONObject("footerInfo").optJSONObject("results").optJSONArray("TxnButtons").get(0)).optString("bgclr").trim().length() > 0)
                                drawable.setColor(Color.parseColor(((JSONObject) response.optJSONObject("footerInfo").optJSONObject("results").optJSONArray("TxnButtons").get(0)).optString("bgclr")));

                            if (((JSONObject) response.optJSONObject("footerInfo").optJSONObject("results").optJSONArray("TxnButtons").get(0)).optString("txtclr") != null && ((JSONObject) response.optJSONObject("footerInfo").optJSONObject("results").optJSONArray("TxnButtons").get(0)).optString("txtclr").trim().length() > 0)
                                rfqButtonText.setTextColor(Color.parseColor(((JSONObject) response.optJSONObject("footerInfo").optJSONObject("results").optJSONArray("TxnButtons").get(0)).optString("txtclr")));
                        }
                    } catch (Exception e) {

                    }

                    rfqButtonText.setText(results.optJSONObject("rfqInfo").optString("btntxt"));
                    callCard.setOnClickListener(null);
                    rfqCard.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            try {
                                AnalyticsTracker.getInstance().trackEvent("b2bsfdtlpg", results.optJSONObject("rfqInfo").optString("btntxt"));
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            try {
                                HomepageHelper.openB2bLink(getActivity(), "", results.optJSONObject("rfqInfo").optString("btnval", ""), results.optJSONObject("rfqInfo").optString("btntxt", ""));
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } catch (Exception e) {

        }
    }

    /**
     * Appends each non-empty "paimage" path to imageBaseUrl and adds the result to imageUrls. The
     * first path is skipped when imageUrls holds exactly one URL that contains it. Example: a
     * thumbnail ending in "a.jpg" and paths ["a.jpg","b.jpg"] add only base+"b.jpg".
     */
    private void addProductImages(JSONObject response) {
        try {
            JSONArray paImages = response.optJSONObject("productDetail").optJSONArray("paimage");
            if (paImages != null && paImages.length() > 0) {
                int size = paImages.length();

                for (int i = 0; i < size; i++) {
                    if (!paImages.optString(i, "").isEmpty()) {
                        if (i == 0) {
                            // skip the first image when it is already shown from the arguments
                            if (imageUrls.size() == 1 && imageUrls.get(0).contains(paImages.optString(i, ""))) {
                            } else {
                                imageUrls.add(imageBaseUrl + paImages.optString(i, ""));
                            }
                        } else {
                            imageUrls.add(imageBaseUrl + paImages.optString(i, ""));
                        }
                    }
                }
            }
            // Runs even when nothing was added, which resets the counter to page 1.
            refreshImagePager();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Redraws the pager and restarts the counter at "1/n". An empty list leaves both as they are.
     */
    private void refreshImagePager() {
        if (imageUrls.size() < 1)
            return;

        imagePager.getAdapter().notifyDataSetChanged();
        updatePageCounter();
    }

    /**
     * Keeps sections 1 and 2 if the arguments already created them, but always replaces 3 and 4
     * with empty wrappers. Each detail reply therefore clears the recommended and more-from-seller
     * sections until their own replies arrive. Key 0 is added in onCreateView.
     */
    private void addDefaultSections() {
        if (sectionData.get(1) == null) {
            sectionData.put(1, new DataWrapper());
        }
        if (sectionData.get(2) == null) {
            sectionData.put(2, new DataWrapper());
        }
        sectionData.put(3, new DataWrapper());
        sectionData.put(4, new DataWrapper());
    }

    private void addPageListener() {
        // Cleared first so that repeated slideshow starts never stack listeners.
        imagePager.clearOnPageChangeListeners();
        imagePager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int scrollState) {
                ProductDetailFragment2.this.scrollState = scrollState;
            }

            @Override
            public void onPageSelected(int position) {
                // The counter text is 1-based, so page 0 shows "1/n".
                currentPage = position;
                updateCounterText(currentPage + 1);
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPx) {
            }
        });
    }

    private void readFlags(JSONObject response) {
        try {
            response.optJSONObject("productDetail").optInt("reco_flg");
            response.optJSONObject("productDetail").optInt("more_flg");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads a table-shaped reply: results.columns names the fields, and each row in results.data
     * is an array read by column index. Returns the first row with a non-blank docid, or an empty
     * ResultPageItem when no row qualifies or parsing throws. Example: columns ["docid","name"]
     * with row ["D1","Shop"] give docid "D1" and name "Shop".
     */
    private ResultPageItem parseVendorResults(JSONObject response) {
        String final_ENIDs = "";

        try {
            if (response != null && response.has("results") && response.get("results") instanceof JSONObject && response.optJSONObject("results") != null) {

                ArrayList<String> columns = new ArrayList<>();
                JSONArray column = response.optJSONObject("results").optJSONArray("columns");
                JSONArray data = response.optJSONObject("results").optJSONArray("data");

                for (int j = 0; j < column.length(); j++) {
                    columns.add(column.optString(j));
                }

                for (int i = 0; i < data.length(); i++) {
                    JSONArray value = data.optJSONArray(i);
                    ResultPageItem vendorItem = new ResultPageItem();

                    // A column missing from the header gives index -1, and optString on -1 returns
                    // the default, so missing fields become "".
                    if (value.optString(columns.indexOf("docid"), "").trim().length() > 0) {
                        if (i != data.length() - 1) {
                            final_ENIDs += value.optString(columns.indexOf("docid")) + ",";
                        } else {
                            final_ENIDs += value.optString(columns.indexOf("docid"));
                        }
                        vendorItem.setOrigImage(value.optString(columns.indexOf("orig_image"), ""));
                        vendorItem.setDocId(value.optString(columns.indexOf("docid")));
                        // Parsing this row also overwrites docId, companyName, vendorPaidStatus,
                        // vendorArea, vendorCity and smsLink, and askMobile when the row's value
                        // is non-blank.
                        docId = value.optString(columns.indexOf("docid"));
                        vendorItem.setNationalCatId(value.optString(columns.indexOf("ncatid")));
                        vendorItem.setName(value.optString(columns.indexOf("name")));
                        companyName = value.optString(columns.indexOf("name"));
                        vendorItem.setNameLn(value.optString(columns.indexOf("nameln")));
                        vendorItem.setDistance(value.optString(columns.indexOf("distance")));
                        vendorItem.setAddress(value.optString(columns.indexOf("NewAddress")));
                        vendorItem.setNewAddress(value.optString(columns.indexOf("NewAddress")));
                        vendorItem.setNewAddressLn(value.optString(columns.indexOf("NewAddressln")));
                        vendorItem.setLatitude(value.optString(columns.indexOf("lat")));
                        vendorItem.setLongitude(value.optString(columns.indexOf("lon")));
                        vendorItem.setPaidStatus(value.optString(columns.indexOf("paidStatus")));
                        vendorPaidStatus = (value.optString(columns.indexOf("paidStatus")));
                        vendorItem.setCompRating(value.optString(columns.indexOf("compRating")));
                        vendorItem.setVerified(value.optString(columns.indexOf("verified")));
                        vendorItem.setRateThis(value.optString(columns.indexOf("rateThis")));
                        vendorItem.setPdg(value.optString(columns.indexOf("pdg")));
                        vendorItem.setMapPointer(value.optString(columns.indexOf("mappointer")));
                        vendorItem.setJdPay(value.optString(columns.indexOf("jdpay")));

                        if (value.opt(columns.indexOf("opstring")) != null && value.opt(columns.indexOf("opstring")) instanceof JSONObject && value.optJSONObject(columns.indexOf("opstring")) != null) {
                            vendorItem.setOpString(value.optJSONObject(columns.indexOf("opstring")).toString());
                        }

                        vendorItem.setArea(value.optString(columns.indexOf("area")));
                        vendorArea = (value.optString(columns.indexOf("area")));
                        vendorItem.setOpenNow(value.optInt(columns.indexOf("opennow")));
                        vendorItem.setType(value.optString(columns.indexOf("type")));
                        vendorItem.setVNumber(value.optString(columns.indexOf("VNumber")));
                        vendorItem.setTotalReviews(value.optString(columns.indexOf("totalReviews")));
                        vendorItem.setVideo(value.optString(columns.indexOf("video")));
                        vendorItem.setCity(value.optString(columns.indexOf("city")));
                        vendorCity = (value.optString(columns.indexOf("city")));
                        vendorItem.setThumbnail(value.optString(columns.indexOf("thumbnail")));
                        vendorItem.setCanCall(value.optString(columns.indexOf("cancall")));
                        vendorItem.setLineFiveText(value.optString(columns.indexOf("linefive")));
                        vendorItem.setLineFiveColor(value.optString(columns.indexOf("linefivecolor")));
                        vendorItem.setNewAdd(value.optString(columns.indexOf("newadd")));
                        vendorItem.setPhotoCount(value.optString(columns.indexOf("photocnt")));
                        vendorItem.setNewAddColor(value.optString(columns.indexOf("newaddcolor")));
                        vendorItem.setPSeparator(value.optString(columns.indexOf("p_separator")));
                        vendorItem.setRfqLink(value.optString(columns.indexOf("rfqlink")));
                        vendorItem.setCompName(value.optString(columns.indexOf("compName")));

                        try {
                            vendorItem.setSmsEmailLink(value.optString(columns.indexOf("smsemaillink")));
                            smsLink = value.optString(columns.indexOf("smsemaillink"));
                        } catch (Exception e) {

                        }

                        if (value.optString(columns.indexOf("ask_mobile"), "").trim().length() > 0) {
                            askMobile = value.optString(columns.indexOf("ask_mobile"), "");
                            vendorItem.setAskMobile(value.optString(columns.indexOf("ask_mobile")));
                        }

                        vendorItem.setCallAllocation(value.optString(columns.indexOf("callalocation")));
                        vendorItem.setDisBold(value.optString(columns.indexOf("disbold")));
                        vendorItem.setVerticalName(value.optString(columns.indexOf("vertical_name")));
                        vendorItem.setPeOffer(value.optString(columns.indexOf("pe_offer")));
                        // pharmacy_data is read from the top level of the reply, not from the row.
                        if (response != null) {
                            try {
                                if (response.optJSONObject("pharmacy_data") != null)
                                    vendorItem.setPharmacyData(new Gson().fromJson(response.optJSONObject("pharmacy_data").toString(), PharmacyData.class));
                            } catch (Exception e) {

                            }
                        }

                        // The "vertical" object is keyed by the row's vertical_name. Its
                        // "actionurl" array becomes action buttons with optional "val" lists. If
                        // "actionurl" is missing the loop throws, the outer catch runs and an
                        // empty item is returned.
                        if (value.opt(columns.indexOf("vertical")) != null && value.opt(columns.indexOf("vertical")) instanceof JSONObject && value.optJSONObject(columns.indexOf("vertical")) != null && value.optJSONObject(columns.indexOf("vertical")).optJSONObject(vendorItem.getVerticalName()) != null) {
                            JSONArray arrayList = value.optJSONObject(columns.indexOf("vertical")).optJSONObject(vendorItem.getVerticalName()).optJSONArray("actionurl");
                            ArrayList<ActionButton> actionButtons = new ArrayList<>();
                            for (int j = 0; j < arrayList.length(); j++) {
                                JSONObject tempObj = arrayList.optJSONObject(j);
                                ActionButton actionButton = new ActionButton();

                                actionButton.setButtonText(tempObj.optString("button_text", ""));
                                actionButton.setButtonUrl(tempObj.optString("button_url", ""));
                                if (tempObj.optJSONArray("val") != null && tempObj.optJSONArray("val").length() > 0) {
                                    ArrayList<String> values = new ArrayList<>();
                                    for (int k = 0; k < tempObj.optJSONArray("val").length(); k++) {
                                        values.add(tempObj.optJSONArray("val").optString(k));
                                    }
                                    actionButton.setValues(values);
                                }
                                actionButtons.add(actionButton);
                            }
                            vendorItem.setActionButtons(actionButtons);
                        }

                        if (value.optJSONArray(columns.indexOf("viewchange")) != null) {
                            ArrayList<Integer> viewChangeArray = new ArrayList<>();
                            for (int j = 0; j < value.optJSONArray(columns.indexOf("viewchange")).length(); j++) {
                                viewChangeArray.add(value.optJSONArray(columns.indexOf("viewchange")).optInt(j));
                            }
                            vendorItem.setViewChange(viewChangeArray);
                        }

                        if (value.optJSONArray(columns.indexOf("dimages")) != null) {
                            ArrayList<String> dimagesArray = new ArrayList<>();
                            for (int j = 0; j < value.optJSONArray(columns.indexOf("dimages")).length(); j++) {
                                dimagesArray.add(value.optJSONArray(columns.indexOf("dimages")).optString(j));
                            }
                            vendorItem.setDImages(dimagesArray);
                        }

                        // Each vertical_data object is converted with Gson. A non-object entry
                        // throws inside this try, and the whole list is dropped, but the row
                        // continues.
                        if (value.optJSONArray(columns.indexOf("vertical_data")) != null) {
                            try {
                                Gson jsonMapper = new Gson();
                                JSONArray beautyJasArray = value.optJSONArray(columns.indexOf("vertical_data"));
                                if (beautyJasArray != null && !beautyJasArray.toString().isEmpty() && beautyJasArray.length() > 0) {
                                    JSONObject beautyjson;
                                    ArrayList<VerticalDataBean> verticalDataBeanArrayList = new ArrayList<>();
                                    for (int k = 0; k < beautyJasArray.length(); k++) {
                                        beautyjson = beautyJasArray.optJSONObject(k);
                                        VerticalDataBean verticalDataBean = jsonMapper.fromJson(beautyjson.toString(), VerticalDataBean.class);
                                        if (verticalDataBean != null)
                                            verticalDataBeanArrayList.add(verticalDataBean);
                                    }
                                    vendorItem.setVerticalDataList(verticalDataBeanArrayList);
                                    vendorItem.setVerticalDataJson(beautyJasArray);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                        vendorItem.setTotJdReviews(value.optString(columns.indexOf("totJdReviews")));
                        // catalogue fills labels from "dn", images from "thumbnails", options from
                        // "res" and the count from "tot" (default 0). Each array is used only when
                        // it is non-empty.
                        if (value.opt(columns.indexOf("catalogue")) != null && value.opt(columns.indexOf("catalogue")) instanceof JSONObject && value.optJSONObject(columns.indexOf("catalogue")) != null) {

                            JSONObject values = value.optJSONObject(columns.indexOf("catalogue"));

                            ResultPageFilters catalog = new ResultPageFilters();
                            if (values.has("dn") && values.get("dn") instanceof JSONArray && values.optJSONArray("dn") != null && values.optJSONArray("dn").length() > 0) {
                                ArrayList<String> dn = new ArrayList<>();
                                for (int k = 0; k < values.optJSONArray("dn").length(); k++) {
                                    dn.add(values.optJSONArray("dn").optString(k));
                                }
                                catalog.setLabels(dn);
                            }

                            if (values.has("thumbnails") && values.get("thumbnails") instanceof JSONArray && values.optJSONArray("thumbnails") != null && values.optJSONArray("thumbnails").length() > 0) {
                                ArrayList<String> images = new ArrayList<>();
                                for (int k = 0; k < values.optJSONArray("thumbnails").length(); k++) {
                                    images.add(values.optJSONArray("thumbnails").optString(k));
                                }
                                catalog.setValues(images);
                            }

                            if (values.has("res") && values.get("res") instanceof JSONArray && values.optJSONArray("res") != null && values.optJSONArray("res").length() > 0) {
                                ArrayList<ResultPageOption> resOptions = new ArrayList<>();
                                for (int k = 0; k < values.optJSONArray("res").length(); k++) {
                                    ResultPageOption tempOpt = new ResultPageOption();
                                    tempOpt.setValue(values.optJSONArray("res").optString(k));
                                    resOptions.add(tempOpt);
                                }
                                catalog.setItems(resOptions);
                            }
                            catalog.setCount(values.optInt("tot", 0));
                            vendorItem.setCatalogue(catalog);
                        }

                        if (value.opt(columns.indexOf("attr_data")) != null && value.opt(columns.indexOf("attr_data")) instanceof JSONObject && value.optJSONObject(columns.indexOf("attr_data")) != null) {
                            JSONObject values = value.optJSONObject(columns.indexOf("attr_data"));
                            ResultPageLabels labels = new ResultPageLabels();
                            labels.setNode1(values.optString("node1", ""));
                            labels.setNode2(values.optString("node2", ""));
                            if (values.optJSONObject("node1color") != null) {
                                NodeColor color = new NodeColor();
                                color.setColour(values.optJSONObject("node1color").optString("colour", ""));
                                color.setImage(values.optJSONObject("node1color").optString("img", "0"));
                                labels.setNode1Color(color);
                            }
                            try {
                                // Only the first four node3 entries are kept, and later ones are
                                // ignored.
                                JSONArray array = values.optJSONArray("node3");
                                if (array != null && array.length() > 0) {
                                    for (int k = 0; k < array.length(); k++) {
                                        if (k == 0) labels.setNode3First(array.optString(k));
                                        else if (k == 1) labels.setNode3Second(array.optString(k));
                                        else if (k == 2) labels.setNode3Third(array.optString(k));
                                        else if (k == 3) labels.setNode3Fourth(array.optString(k));
                                    }
                                }
                            } catch (Exception e) {
                            }
                            vendorItem.setAttrData(labels);
                        }
                        vendorItem.setFavFlag(value.optInt(columns.indexOf("favflag")));

                        vendorItem.setPriceRange(value.optString(columns.indexOf("pricerange")));
                        vendorItem.setDiscountOffer(value.optString(columns.indexOf("discount_Offer")));
                        vendorItem.setJadooPic(value.optString(columns.indexOf("Jadoopic")));

                        // "an" carries the toll-free, mobile and landline values under t, m and l.
                        if (value.opt(columns.indexOf("an")) != null && value.opt(columns.indexOf("an")) instanceof JSONObject && value.optJSONObject(columns.indexOf("an")) != null) {
                            Phones js = new Phones();
                            JSONObject vals = value.optJSONObject(columns.indexOf("an"));
                            js.setTollFree(vals.optString("t", ""));
                            js.setMobile(vals.optString("m", ""));
                            js.setLandline(vals.optString("l", ""));
                            vendorItem.setAnNumbers(js);
                        }

                        vendorItem.setShareUrl(value.optString(columns.indexOf("sharedt_url")));

                        // Returns at the first qualifying row, so later rows are never read.
                        return vendorItem;
                    }
                }
            }
        } catch (Exception e) {
        }

        return new ResultPageItem();
    }

    /**
     * Adds every non-empty entry of productDetail.pvideo to videoItems and then rebuilds the video
     * list. When exactly one video is already present, entries with the same URL (compared
     * case-insensitively) are skipped, so the video seeded from the model is not shown twice.
     */
    private void addProductVideos(JSONObject response) {
        try {
            JSONArray pVideos = response.optJSONObject("productDetail").optJSONArray("pvideo");
            if (pVideos != null) {
                if (pVideos.length() > 0) {
                    int size = pVideos.length();
                    for (int i = 0; i < size; i++) {
                        // For an object entry optString returns its JSON text, so only absent or
                        // empty entries are skipped here. A plain string entry fails the cast
                        // below, which ends the loop and skips setupVideoList.
                        if (!pVideos.optString(i, "").isEmpty()) {
                            // De-duplication applies only while exactly one video is present. With
                            // zero, two or more videos already in the list, every entry is added,
                            // repeats included.
                            if (videoItems.size() == 1) {
                                if (!videoItems.get(0).optString("url", "").equalsIgnoreCase(((JSONObject) pVideos.get(i)).optString("url", "")))
                                    videoItems.add((JSONObject) pVideos.get(i));
                            } else {
                                videoItems.add((JSONObject) pVideos.get(i));
                            }
                        }
                    }
                }
            }
            setupVideoList();
        } catch (Exception e) {
            try {
                e.printStackTrace();
            } catch (Exception e1) {
                e1.printStackTrace();
            }
        }
    }

    /**
     * Labels the counter and the video tab with the video count, for example "Video (1) " or
     * "Videos (3) ". The "pip" argument selects the branch. true shows the list at once and moves
     * the requested video to the front. false hides the list and leaves visibility to
     * updateMediaTabs and the tab handlers.
     */
    private void setupVideoList() {
        String txtToDisplay;
        // With no videos, the labels and adapter are left untouched.
        if (videoItems.size() < 1)
            return;
        try {
            if (videoItems.size() == 1)
                txtToDisplay = "Video" + " (" + videoItems.size() + ") ";
            else
                txtToDisplay = "Videos" + " (" + videoItems.size() + ") ";

            countLabel.setText(txtToDisplay);
            videoTab.setText(txtToDisplay);

            // getArguments() is read without a null check. A null Bundle throws, and the outer
            // catch skips the rest, so no adapter is created.
            if (getArguments().getBoolean("pip", false) == true) {

                try {
                    imagePager.setVisibility(View.GONE);
                    videoList.setVisibility(View.VISIBLE);

                    try {
                        if (videoList.getAdapter() != null) {
                            videoList.getAdapter().notifyDataSetChanged();
                        }
                    } catch (Exception e) {

                    }

                    videoTab.setBackgroundDrawable(getResources().getDrawable(R.drawable.video_tab_selected));
                    pictureTab.setBackgroundDrawable(getResources().getDrawable(R.drawable.photo_tab_unselected));
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // move the video requested in the arguments to the front
                int selectedIndex = -1;
                for (int i = 0; i < videoItems.size(); i++) {
                    // The "videourl" argument is matched case-insensitively. Videos [A,B,C] with
                    // videourl B become [B,A,C].
                    if (getArguments().getString("videourl", "").equalsIgnoreCase(videoItems.get(i).optString("url"))) {
                        selectedIndex = i;
                        break;
                    }
                }

                if (selectedIndex >= 0) {
                    JSONObject temp = videoItems.get(selectedIndex);
                    videoItems.remove(selectedIndex);
                    videoItems.add(0, temp);
                }
                // The adapter is created only once. Later calls keep it, and the
                // notifyDataSetChanged above picks up the reordered list.
                if (videoList.getAdapter() == null) {
                    final VideoFeedAdapter adapter = new VideoFeedAdapter(getActivity(), videoItems, this, this);
                    videoList.setCacheManager(adapter);
                    try {
                        // A PlaybackInfo passed in the arguments is applied to position 0, which
                        // after the reorder is the requested video, with sound unmuted at full
                        // volume.
                        if (getArguments().getParcelable("jd:more_videos:playback_info") != null) {
                            PlaybackInfo playbackInfo = (PlaybackInfo) getArguments().getParcelable("jd:more_videos:playback_info");
                            if (playbackInfo.getVolumeInfo() != null)
                                playbackInfo.getVolumeInfo().setMuteAndVolume(false, 1f);
                            SharedPrefs.putBoolean(VectorApp.getInstance(), "SOCIAL_VIDEO_VOLUME_MUTE", Boolean.TRUE);
                            videoList.setPlaybackInfo(0, playbackInfo);
                        }
                    } catch (Exception e) {

                    }

                    videoList.setAdapter(adapter);
                }

            } else {
                // Hidden here. updateMediaTabs or showVideos decides later whether the list shows.
                videoList.setVisibility(View.GONE);
                if (videoList.getAdapter() == null) {
                    VideoFeedAdapter adapter = new VideoFeedAdapter(getActivity(), videoItems, this, this);
                    videoList.setCacheManager(adapter);
                    videoList.setAdapter(adapter);
                }
            }

        } catch (Exception e) {

        }
    }

    /**
     * Applies the header name, SMS link, ask-mobile flag and price from the detail reply. The name
     * replaces any text set from the arguments. Price rendering uses productDetail.price with
     * node1, node2 and the optional node1font and node2font.
     */
    private void applyProductHeaderAndPrice(JSONObject response) {
        try {
            if (response.optJSONObject("productDetail") != null && response.optJSONObject("productDetail").optString("displayname", "").trim().length() > 0) {
                String text = response.optJSONObject("productDetail").optString("displayname");
                // Cleared first and then appended.
                productNameText.setText("");
                productName = text;
                productNameText.append(text);
            }

            try {
                if (response.optJSONObject("footerInfo") != null && response.optJSONObject("footerInfo").optJSONObject("results") != null) {
                    // smsLink and askMobile feed buildSmsParams and the chat stats.
                    smsLink = response.optJSONObject("footerInfo").optJSONObject("results").optString("smsemaillink", "");
                }
            } catch (Exception e) {

            }

            try {
                // askMobile falls back to "0" when compInfo lacks the key, which turns SMS
                // parameters off.
                if (response.optJSONObject("compInfo") != null && response.optJSONObject("compInfo").optString("ask_mobile", "0") != null) {
                    askMobile = response.optJSONObject("compInfo").optString("ask_mobile", "0");
                }
            } catch (Exception e) {

            }
            // optString on an object returns its JSON text, so this test only checks that "price"
            // is present and non-empty.
            if (response.optJSONObject("productDetail") != null && response.optJSONObject("productDetail").optString("price", "").trim().length() > 0) {
                try {
                    // The price is hidden when "price" is not an object or when both node1 and
                    // node2 are blank.
                    if (response.optJSONObject("productDetail").optJSONObject("price") == null || (response.optJSONObject("productDetail").optJSONObject("price").optString("node1", "").trim().length() <= 0 && response.optJSONObject("productDetail").optJSONObject("price").optString("node2", "").trim().length() <= 0)) {
                        priceText.setVisibility(View.GONE);
                    } else {
                        JSONObject price = response.optJSONObject("productDetail").optJSONObject("price");
                        try {
                            // Kept as JSON text for the image viewer bundle.
                            priceJson = price.toString();
                        } catch (Exception e) {

                        }

                        int node1text = 0;
                        int node2text = 0;

                        // Font sizes apply only when both are given. "20" and "14" set 20 and 14
                        // dip, and "20" with "" sets neither. "20" with "x" sets node1 to 20 and
                        // leaves node2 at the default, because node2's parse throws after node1 is
                        // set.
                        if (price.optString("node1font", "").trim().length() > 0 && price.optString("node2font", "").trim().length() > 0) {
                            try {
                                node1text = Integer.valueOf(price.optString("node1font", "0"));
                                node2text = Integer.valueOf(price.optString("node2font", "0"));
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                        try {
                            String node1textToDisplay = price.optString("node1", "");
                            String node2textToDisplay = price.optString("node2", "");

                            SpannableString text1 = new SpannableString(node1textToDisplay);
                            SpannableString text2 = new SpannableString(node2textToDisplay);
                            // Empty parts get no spans but are still joined, so a lone node2 shows
                            // by itself.
                            if (node1textToDisplay.length() > 0) {
                                if (node1text != 0)
                                    text1.setSpan(new AbsoluteSizeSpan(node1text, true), 0, node1textToDisplay.length(), 0);
                                text1.setSpan(new StyleSpan(Typeface.BOLD), 0, node1textToDisplay.length(), 0);
                                text1.setSpan(new ForegroundColorSpan(Color.parseColor("#414e5a")), 0, node1textToDisplay.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                            }
                            if (node2textToDisplay.length() > 0) {
                                if (node2text != 0)
                                    text2.setSpan(new AbsoluteSizeSpan(node2text, true), 0, node2textToDisplay.length(), 0);
                                text2.setSpan(new StyleSpan(Typeface.BOLD), 0, node2textToDisplay.length(), 0);
                                text2.setSpan(new ForegroundColorSpan(Color.parseColor("#788798")), 0, node2textToDisplay.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                            }
                            priceText.setText(TextUtils.concat(text1, text2));
                            if (priceText.getText().toString().length() > 0)
                                priceText.setVisibility(View.VISIBLE);
                            try {
                                if (responseJson != null && responseJson.toString().trim().length() > 0 && responseJson.optJSONObject("productDetail").toString().trim().length() > 0 && responseJson.optJSONObject("productDetail").optString("noprice", "").trim().length() > 0 && responseJson.optJSONObject("productDetail").optString("noprice", "").equalsIgnoreCase("1")) {
                                    priceText.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            try {
                                                if (responseJson.optJSONObject("footerInfo") != null && responseJson.optJSONObject("footerInfo").optJSONObject("results") != null && responseJson.optJSONObject("footerInfo").optJSONObject("results").optJSONObject("rfqInfo") != null && responseJson.optJSONObject("footerInfo").optJSONObject("results").optJSONObject("rfqInfo").optString("btnval", "").trim().length() > 0) {
                                                    HomepageHelper.openB2bLink(getActivity(), "", responseJson.optJSONObject("footerInfo").optJSONObject("results").optJSONObject("rfqInfo").optString("btnval", ""), responseJson.optJSONObject("footerInfo").optJSONObject("results").optJSONObject("rfqInfo").optString("btntxt", ""));
                                                }
                                            } catch (Exception e) {
                                                try {
                                                    e.printStackTrace();
                                                } catch (Exception e1) {
                                                    e1.printStackTrace();
                                                }
                                            }
                                        }
                                    });
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            priceText.setVisibility(View.GONE);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    priceText.setVisibility(View.GONE);
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * With 0 or 1 image the counter reads "0/0" or "1/1". Two or more images start at "1/n".
     */
    private void updatePageCounter() {
        if (imageUrls.size() < 2) {
            try {
                if (imageUrls.size() == 1 || imageUrls.size() == 0) {
                    pictureTab.setText(imageUrls.size() + "/" + imageUrls.size());
                    countLabel.setText(imageUrls.size() + "/" + imageUrls.size());
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return;
        }

        updateCounterText(1);
    }

    /**
     * Switches to picture mode: swaps the tab backgrounds, pauses the bound video, then shows the
     * pager if any image exists. fromStart true makes the first slide step immediate. Tab clicks
     * pass false, which gives a 3 s first delay.
     */
    private void showPictures(boolean fromStart) {
        try {
            mediaMode = 0;
            videoTab.setBackgroundDrawable(getResources().getDrawable(R.drawable.photo_tab_unselected));
            pictureTab.setBackgroundDrawable(getResources().getDrawable(R.drawable.video_tab_selected));

            // currentVideoIndex stays -1 until a video item has been bound through seekTo, so
            // before that there is nothing to pause.
            if (currentVideoIndex >= 0) {
                pauseVideo();
                videoList.setVisibility(View.GONE);
            }

            if (imageUrls != null && imageUrls.size() > 0) {
                if (imageUrls != null && imageUrls.size() > 1) {
                    // A single image gets no slideshow.
                    startImageSlideshow(fromStart);
                }
                // Shows, 1-based, the page the slide task will move to next.
                updateCounterText(currentPage + 1);
                imagePager.setVisibility(View.VISIBLE);
            } else {
                imagePager.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The layout manager is cleared and set again before the adapter is created. B2bDetailAdapter
     * receives sectionData, sectionOrder, both cities and the catalog type. The description and
     * spec texts come from the arguments when present.
     */
    private void setupSectionList() {
        sectionList.setLayoutManager(null);
        LinearLayoutManager friendsLayoutManager = new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false);
        sectionList.setLayoutManager(friendsLayoutManager);
        sectionAdapter = new B2bDetailAdapter(this.sectionData, getActivity(), this.tabListener, this, this, this.city, this.dataCity, this.sectionOrder, this.catalogType);
        if (this.productDesc != null && this.productDesc.trim().length() > 0) {
            sectionAdapter.setDescriptionText(this.productDesc);
        }

        if (this.productSpecs != null && this.productSpecs.trim().length() > 0) {
            sectionAdapter.setSpecText(this.productSpecs);
        }

        sectionList.setAdapter(sectionAdapter);
    }

    /**
     * Switches to video mode, hides the pager and resumes the bound player, or creates the video
     * adapter when none exists yet. Leaving pictures stops the slideshow and detaches the page
     * listener, and showPictures starts both again.
     */
    private void showVideos() {
        try {
            mediaMode = 1;
            imagePager.setVisibility(View.GONE);
            videoList.setVisibility(View.VISIBLE);
            try {
                if (videoList.getAdapter() != null) {
                    // Uses the same resume rule as the scroll listener. A missing view throws, and
                    // the exception is ignored.
                    PlayerView playerView = (PlayerView) videoList.getLayoutManager().findViewByPosition(currentVideoIndex).findViewById(R.id.player_view);
                    if (playerView != null && playerView.getPlayer() != null) {
                        // 3 is the ready playback state
                        if (playerView.getPlayer().getPlaybackState() == Player.STATE_READY) {
                            if (!playerView.getPlayer().getPlayWhenReady()) {
                                playerView.getPlayer().setPlayWhenReady(true);
                            }
                        } else {
                            playerView.getPlayer().setPlayWhenReady(true);
                        }
                    }
                } else {
                    final VideoFeedAdapter adapter = new VideoFeedAdapter(getActivity(), videoItems, this, this);
                    videoList.setCacheManager(adapter);
                    videoList.setAdapter(adapter);
                }

            } catch (Exception e) {

            }

            videoTab.setBackgroundDrawable(getResources().getDrawable(R.drawable.video_tab_selected));
            pictureTab.setBackgroundDrawable(getResources().getDrawable(R.drawable.photo_tab_unselected));

            // While videos are in front the picture tab shows a plain label, plural for two or
            // more images.
            if (imageUrls != null && imageUrls.size() > 1)
                pictureTab.setText("Pictures");
            else
                pictureTab.setText("Picture");

            // The page listener is removed so the hidden pager no longer updates the counter.
            imagePager.clearOnPageChangeListeners();
            if (slideTimer != null)
                slideTimer.cancel();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Each call cancels the earlier Timer, if any, and starts a new one in slideTimer. The
     * period is 3000 ms, and startNow only changes the first delay, 0 instead of 3000 ms.
     */
    private void startImageSlideshow(boolean startNow) {
        addPageListener();
        if (slideTimer != null)
            slideTimer.cancel();
        slideTimer = new Timer();
        if (startNow)
            slideTimer.schedule(createSlideTask(), 0, 3000);
        else
            slideTimer.schedule(createSlideTask(), 3000, 3000);
    }

    /**
     * Each tick hops from the Timer thread to the UI thread, where ViewPager must be changed.
     * Example with 3 images and currentPage 0: ticks show pages 0, 1 and 2, then currentPage
     * reaches 3 and the next tick wraps to page 0.
     */
    @NonNull
    private TimerTask createSlideTask() {
        return new TimerTask() {
            @Override
            public void run() {
                // getActivity() is null once the fragment is detached, and a running Timer then
                // skips its tick.
                Activity activity = getActivity();
                if (activity != null)
                    activity.runOnUiThread(
                            new Runnable() {
                                @Override
                                public void run() {
                                    // Skipped while the user drags, and the step is tried again at
                                    // the next tick.
                                    if (scrollState == ViewPager.SCROLL_STATE_IDLE) {
                                        if (currentPage == imageUrls.size()) {
                                            currentPage = 0;
                                        }
                                        showImagePage(currentPage);
                                        currentPage = currentPage + 1;
                                    }
                                }
                            }
                    );
            }
        };
    }

    /**
     * Writes "counter/total" to both the picture tab and the counter label. An empty image list
     * leaves both unchanged.
     */
    private void updateCounterText(int counter) {
        try {
            if (pictureTab != null && imageUrls != null && imageUrls.size() > 0) {
                String txtToDisplay = counter + "/" + imageUrls.size();
                pictureTab.setText(txtToDisplay);
                countLabel.setText(txtToDisplay);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The "tospec" argument opens the specifications page directly, passing shopId as "enid",
     * searchTerm as "name", the city and docId.
     */
    private void openSpecsIfRequested() {
        try {
            if (getArguments() != null && getArguments().getBoolean("tospec", false) == true) {
                SpecificationsFragment sFragment = new SpecificationsFragment();
                Bundle sArgs = new Bundle();
                sArgs.putString("enid", this.shopId);
                sArgs.putString("name", this.searchTerm);
                sArgs.putString("city", city);
                sArgs.putBoolean("isB2B", true);
                sArgs.putString("docid", docId);
                VectorApp.getInstance().openFragmentActivity(getActivity(), sFragment, sArgs, "b2bspecification", new JSONObject());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns 0 for no footer buttons, 1 for call and best price, 2 for call only, 3 for best price only.
     */
    private int countFooterButtons(JSONObject result) {
        if (result != null && result.length() > 0) {
            String callVendor = "";
            // A missing callInfo or rfqInfo throws inside these tries and leaves the text empty.
            // Whitespace is not trimmed, so a btntxt of " " still counts as a button.
            try {
                callVendor = result.optJSONObject("callInfo").optString("btntxt", "");
            } catch (Exception e) {

            }

            String rfq = "";
            try {
                rfq = result.optJSONObject("rfqInfo").optString("btntxt", "");
            } catch (Exception e) {

            }

            try {
                String logText = "footer info 1234 calltext====" + callVendor + "bestPricetext===" + rfq;
                if (callVendor.length() > 0 && rfq.length() > 0) {
                    return 1;
                }
                if (callVendor.equalsIgnoreCase("") || rfq.equalsIgnoreCase("")) {
                    if (callVendor.equalsIgnoreCase("") && rfq.equalsIgnoreCase("")) {
                        return 0;
                    }
                    if (!callVendor.equalsIgnoreCase("")) {
                        return 2;
                    }
                    if (!rfq.equalsIgnoreCase("")) {
                        return 3;
                    }
                }
            } catch (Exception e) {
            }
        }
        return 0;
    }

    /**
     * Skipped while the activity is missing or finishing. The tag "product_details_page_call"
     * sends the reply to onResponseSuccess and a failure to onResponseFailure.
     */
    private void fetchProductDetails() {
        try {
            if (getActivity() != null && !getActivity().isFinishing()) {
                LinkedHashMap<String, String> pageRequest = new LinkedHashMap<>();
                pageRequest.put("searchType", "pdetails");
                pageRequest.put("pid", shopId);
                pageRequest.put("docid", docId);
                // catlgType is forwarded only when it is present and non-empty.
                if (getArguments() != null && getArguments().containsKey("catlgType") && HomepageHelper.isNotEmptyString(getArguments().getString("catlgType"))) {
                    pageRequest.put("catlgType", getArguments().getString("catlgType"));
                }

                ResultPageApi.getInstance().fetchNoCallback(HomepageHelper.createPrimaryService(), pageRequest, this, "product_details_page_call", -1);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Offline, only a toast is shown, and the error views stay visible.
     */
    private void onRetryClick(View v) {
        if (ConnectivityChecker.getInstance().isConnected(getActivity())) {
            errorView.setVisibility(View.GONE);
            errorDetailView.setVisibility(View.GONE);
            showShimmer();
            fetchProductDetails();
        } else {
            HomepageHelper.showToastLow(VectorApp.getInstance(), VectorApp.getInstance().getResources().getString(R.string.error_connecting));
        }
    }

    /**
     * Logs the tap and returns to the home screen through FeedActionHandler.
     */
    private void onHomeButtonClick(View v) {
        try {
            AnalyticsTracker.getInstance().trackEvent("b2bsfdtlpg", "productHome");
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            FeedActionHandler hitGoHome = FeedActionHandler.getInstance();
            hitGoHome.goHome(getActivity());
        } catch (Exception e) {

        }
    }

    /**
     * Same steps as onHomeButtonClick. Config mode "2" binds this one.
     */
    private void onHomeButtonClickAlt(View v) {
        try {
            AnalyticsTracker.getInstance().trackEvent("b2bsfdtlpg", "productHome");
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            FeedActionHandler hitGoHome = FeedActionHandler.getInstance();
            hitGoHome.goHome(getActivity());
        } catch (Exception e) {

        }
    }

    private void fetchDetailsAgain() {
        fetchProductDetails();
    }

    /**
     * Replaces the shimmer with the error views and wires the retry button.
     */
    private void showErrorState() {
        try {
            errorView.setVisibility(View.VISIBLE);
            errorDetailView.setVisibility(View.VISIBLE);
            showShimmerEnd();
            retryButton.setOnClickListener(view -> onRetryClick(view));
        } catch (Exception e) {
        }
    }

    /**
     * Opens redirectionUrl after an analytics event. Nothing opens when openUpiRedirect never set
     * it.
     */
    public void openPaymentRedirect() {
        try {
            AnalyticsTracker.getInstance().trackEvent("b2bdtlpg", "jdpay");
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (redirectionUrl != null && redirectionUrl.length() > 0) {
            HomepageHelper.openUrl(getActivity(), redirectionUrl);
        }
    }

    /**
     * Opens the map when fine location is already granted. Otherwise it asks for the permission
     * with request code 4004, and the answer arrives in onRequestPermissionsResult.
     */
    public void checkLocationPermission() {
        try {
            if (AndroidMPermissionSupport.isPermissionGranted(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION)) {
                openMap();
            } else {
                AndroidMPermissionSupport.requestLocationPermission(getActivity(), 4004);
            }
        } catch (Exception e) {

        }
    }

    /**
     * neverAsk false puts the location text into the message's "####" slot, and true replaces the
     * slot with nothing. The positive button opens the app settings with request code 777.
     */
    public void showLocationRationale(boolean neverAsk) {
        String title = VectorApp.getInstance().getResources().getString(R.string.location_alert_message_5);
        String extra = "";

        if (!neverAsk) {
            extra = VectorApp.getInstance().getResources().getString(R.string.location);
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), R.style.AlertDialog);
        builder.setTitle("Findora");
        builder.setMessage(title.replace("####", extra));
        builder.setPositiveButton(VectorApp.getInstance().getResources().getString(R.string.ok), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                AndroidMPermissionSupport.openAppSettings(getActivity(), 777);
                dialog.dismiss();
            }
        });
        builder.setNegativeButton(VectorApp.getInstance().getResources().getString(com.peldelia.R.string.cancel), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.show();
    }

    /**
     * Parses a flat company object into a ResultPageItem. A non-blank "docid" is required;
     * otherwise an empty item is returned. Like parseVendorResults it overwrites askMobile and
     * smsLink when those values are non-blank, but it reads coordinates from complat and complong
     * and also takes pid, description, specs and the video node.
     */
    public ResultPageItem parseCompanyInfo(JSONObject response) {
        try {
            ResultPageItem vendorItem = new ResultPageItem();

            if (response.optString("docid", "").trim().length() > 0) {

                vendorItem.setOrigImage(response.optString("orig_image", ""));
                vendorItem.setDocId(response.optString("docid"));
                vendorItem.setNationalCatId(response.optString("ncatid"));
                vendorItem.setName(response.optString("name"));
                vendorItem.setNameLn(response.optString("nameln"));
                vendorItem.setDistance(response.optString("distance"));
                vendorItem.setAddress(response.optString("NewAddress"));
                vendorItem.setNewAddress(response.optString("NewAddress"));
                vendorItem.setNewAddressLn(response.optString("NewAddressln"));
                vendorItem.setLatitude(response.optString("complat"));
                vendorItem.setLongitude(response.optString("complong"));
                vendorItem.setPaidStatus(response.optString("paidStatus"));
                vendorItem.setCompRating(response.optString("compRating"));
                vendorItem.setVerified(response.optString("verified"));
                vendorItem.setRateThis(response.optString("rateThis"));
                vendorItem.setPdg(response.optString("pdg"));
                vendorItem.setMapPointer(response.optString("mappointer"));
                // callalocation decides which call path callVendor takes.
                vendorItem.setCallAllocation(response.optString("callalocation", ""));
                if (response.opt("opstring") != null && response.opt("opstring") instanceof JSONObject && response.optJSONObject("opstring") != null) {
                    vendorItem.setOpString(response.optJSONObject("opstring").toString());
                }

                vendorItem.setArea(response.optString("area"));
                vendorItem.setOpenNow(response.optInt("opennow"));
                vendorItem.setType(response.optString("type"));
                vendorItem.setVNumber(response.optString("VNumber"));
                vendorItem.setTotalReviews(response.optString("totalReviews"));
                vendorItem.setVideo(response.optString("video"));
                vendorItem.setCity(response.optString("city"));
                vendorItem.setThumbnail(response.optString("thumbnail"));
                vendorItem.setCanCall(response.optString("cancall"));
                try {
                    // "linefive" may be an object, converted with the app's shared Gson instance,
                    // or plain text.
                    if (response.opt("linefive") != null && response.opt("linefive") instanceof JSONObject) {
                        JSONObject linefiveObj = response.optJSONObject("linefive");
                        vendorItem.setLineFiveObject(VectorApp.getInstance().formParams.fromJson(linefiveObj.toString(), LineFiveObject.class));
                    } else {
                        vendorItem.setLineFiveText(response.optString("linefive"));
                    }
                } catch (Exception e) {

                }

                vendorItem.setLineFiveColor(response.optString("linefivecolor"));
                vendorItem.setNewAdd(response.optString("newadd"));
                vendorItem.setPhotoCount(response.optString("photocnt"));
                vendorItem.setNewAddColor(response.optString("newaddcolor"));
                vendorItem.setPSeparator(response.optString("p_separator"));
                vendorItem.setRfqLink(response.optString("rfqlink"));
                vendorItem.setCompName(response.optString("compName"));
                vendorItem.setPid(response.optString("pid"));
                // compName is stored as both the comp name and the company name.
                vendorItem.setCompanyName(response.optString("compName"));
                vendorItem.setAskMobile(response.optString("ask_mobile"));

                if (response != null && response.optString("ask_mobile").trim().length() > 0) {
                    askMobile = response.optString("ask_mobile");
                }

                vendorItem.setPDesc(response.optString("pdesc"));
                vendorItem.setPDescText(response.optString("pdesc_text"));
                vendorItem.setSpecsText(response.optString("specs"));
                vendorItem.setSmsEmailLink(response.optString("smsemaillink"));
                if (response != null && response.optString("smsemaillink").trim().length() > 0) {
                    smsLink = response.optString("smsemaillink");
                }
                try {
                    vendorItem.setNoPrice(response.optString("noprice"));
                } catch (Exception e) {

                }

                vendorItem.setDisBold(response.optString("disbold"));
                vendorItem.setVerticalName(response.optString("vertical_name"));
                vendorItem.setPeOffer(response.optString("pe_offer"));
                vendorItem.setJdPay(response.optString("jdpay"));

                // Same action-button structure as in parseVendorResults. A missing actionurl array
                // throws into the outer catch, and the whole result becomes an empty item.
                if (response.opt("vertical") != null && response.opt("vertical") instanceof JSONObject && response.optJSONObject("vertical") != null && response.optJSONObject("vertical").optJSONObject(vendorItem.getVerticalName()) != null) {
                    JSONArray arrayList = response.optJSONObject("vertical").optJSONObject(vendorItem.getVerticalName()).optJSONArray("actionurl");
                    ArrayList<ActionButton> actionButtons = new ArrayList<>();
                    for (int j = 0; j < arrayList.length(); j++) {
                        JSONObject tempObj = arrayList.optJSONObject(j);
                        ActionButton actionButton = new ActionButton();
                        actionButton.setButtonText(tempObj.optString("button_text", ""));
                        actionButton.setButtonUrl(tempObj.optString("button_url", ""));
                        if (tempObj.optJSONArray("val") != null && tempObj.optJSONArray("val").length() > 0) {
                            ArrayList<String> arrayList1 = new ArrayList<>();
                            for (int k = 0; k < tempObj.optJSONArray("val").length(); k++) {
                                arrayList1.add(tempObj.optJSONArray("val").optString(k));
                            }
                            actionButton.setValues(arrayList1);
                        }
                        actionButtons.add(actionButton);
                    }
                    vendorItem.setActionButtons(actionButtons);
                }

                if (response.optJSONArray("viewchange") != null) {
                    ArrayList<Integer> viewChangeArray = new ArrayList<>();
                    for (int j = 0; j < response.optJSONArray("viewchange").length(); j++) {
                        viewChangeArray.add(response.optJSONArray("viewchange").optInt(j));
                    }
                    vendorItem.setViewChange(viewChangeArray);
                }

                if (response.optJSONArray("dimages") != null) {
                    ArrayList<String> dimagesArray = new ArrayList<>();
                    for (int j = 0; j < response.optJSONArray("dimages").length(); j++) {
                        dimagesArray.add(response.optJSONArray("dimages").optString(j));
                    }
                    vendorItem.setDImages(dimagesArray);
                }

                if (response.optJSONArray("vertical_data") != null) {
                    try {
                        Gson jsonMapper = new Gson();
                        JSONArray beautyJasArray = response.optJSONArray("vertical_data");
                        if (beautyJasArray != null && !beautyJasArray.toString().isEmpty() && beautyJasArray.length() > 0) {
                            JSONObject beautyjson;
                            ArrayList<VerticalDataBean> verticalDataBeanArrayList = new ArrayList<>();
                            for (int k = 0; k < beautyJasArray.length(); k++) {
                                beautyjson = beautyJasArray.optJSONObject(k);
                                VerticalDataBean verticalDataBean = jsonMapper.fromJson(beautyjson.toString(), VerticalDataBean.class);
                                if (verticalDataBean != null)
                                    verticalDataBeanArrayList.add(verticalDataBean);
                            }
                            vendorItem.setVerticalDataList(verticalDataBeanArrayList);
                            vendorItem.setVerticalDataJson(beautyJasArray);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                vendorItem.setTotJdReviews(response.optString("totJdReviews"));

                if (response.opt("catalogue") != null && response.opt("catalogue") instanceof JSONObject && response.optJSONObject("catalogue") != null) {

                    JSONObject values = response.optJSONObject("catalogue");

                    ResultPageFilters catalog = new ResultPageFilters();
                    if (values.has("dn") && values.get("dn") instanceof JSONArray && values.optJSONArray("dn") != null && values.optJSONArray("dn").length() > 0) {
                        ArrayList<String> dn = new ArrayList<>();
                        for (int k = 0; k < values.optJSONArray("dn").length(); k++) {
                            dn.add(values.optJSONArray("dn").optString(k));
                        }
                        catalog.setLabels(dn);
                    }

                    if (values.has("thumbnails") && values.get("thumbnails") instanceof JSONArray && values.optJSONArray("thumbnails") != null && values.optJSONArray("thumbnails").length() > 0) {
                        ArrayList<String> images = new ArrayList<>();
                        for (int k = 0; k < values.optJSONArray("thumbnails").length(); k++) {
                            images.add(values.optJSONArray("thumbnails").optString(k));
                        }
                        catalog.setValues(images);
                    }

                    if (values.has("res") && values.get("res") instanceof JSONArray && values.optJSONArray("res") != null && values.optJSONArray("res").length() > 0) {
                        ArrayList<ResultPageOption> resOptions = new ArrayList<>();
                        for (int k = 0; k < values.optJSONArray("res").length(); k++) {
                            ResultPageOption tempOpt = new ResultPageOption();
                            tempOpt.setValue(values.optJSONArray("res").optString(k));
                            resOptions.add(tempOpt);
                        }
                        catalog.setItems(resOptions);
                    }
                    catalog.setCount(values.optInt("tot", 0));
                    vendorItem.setCatalogue(catalog);
                }

                if (response.opt("attr_data") != null && response.opt("attr_data") instanceof JSONObject && response.optJSONObject("attr_data") != null) {
                    JSONObject values = response.optJSONObject("attr_data");
                    ResultPageLabels labels = new ResultPageLabels();
                    labels.setNode1(values.optString("node1", ""));
                    labels.setNode2(values.optString("node2", ""));
                    labels.setNode1Font(values.optString("node1font", ""));
                    labels.setNode2Font(values.optString("node2font", ""));
                    if (values.optJSONObject("node1color") != null) {
                        NodeColor color = new NodeColor();
                        color.setColour(values.optJSONObject("node1color").optString("colour", ""));
                        color.setImage(values.optJSONObject("node1color").optString("img", "0"));
                        labels.setNode1Color(color);
                    }
                    try {
                        JSONArray array = values.optJSONArray("node3");
                        if (array != null && array.length() > 0) {
                            for (int k = 0; k < array.length(); k++) {
                                if (k == 0) labels.setNode3First(array.optString(k));
                                else if (k == 1) labels.setNode3Second(array.optString(k));
                                else if (k == 2) labels.setNode3Third(array.optString(k));
                                else if (k == 3) labels.setNode3Fourth(array.optString(k));
                            }
                        }
                    } catch (Exception e) {
                    }
                    vendorItem.setAttrData(labels);
                }

                try {
                    // vid_node may be an object or an array. Only the first array element is used,
                    // and a value of any other type leaves the video node unset.
                    if (response.optJSONObject("vid_node") != null) {
                        JSONObject videoItem = response.optJSONObject("vid_node");
                        if (videoItem != null)
                            vendorItem.setVideoNode(VectorApp.getInstance().formParams.fromJson(videoItem.toString(), VideoItem.class));
                    }
                } catch (Exception e) {

                }

                try {
                    if (response.optJSONArray("vid_node") != null) {
                        JSONArray videoItem = response.optJSONArray("vid_node");
                        JSONObject tempItem;
                        if (videoItem != null && videoItem.length() > 0) {
                            tempItem = videoItem.optJSONObject(0);
                            if (tempItem != null)
                                vendorItem.setVideoNode(VectorApp.getInstance().formParams.fromJson(tempItem.toString(), VideoItem.class));
                        }
                    }
                } catch (Exception e) {

                }

                vendorItem.setFavFlag(response.optInt("favflag"));
                vendorItem.setPriceRange(response.optString("pricerange"));
                vendorItem.setDiscountOffer(response.optString("discount_Offer"));
                vendorItem.setJadooPic(response.optString("Jadoopic"));

                if (response.opt("an") != null && response.opt("an") instanceof JSONObject && response.optJSONObject("an") != null) {
                    Phones js = new Phones();
                    JSONObject vals = response.optJSONObject("an");
                    js.setTollFree(vals.optString("t", ""));
                    js.setMobile(vals.optString("m", ""));
                    js.setLandline(vals.optString("l", ""));
                    vendorItem.setAnNumbers(js);
                }

                try {
                    // Each object in "specs" becomes a ProductResultPageSpecsList. Non-object
                    // entries are skipped, and the list is set only when it has items.
                    if (response.optJSONArray("specs") != null && response.optJSONArray("specs").length() > 0) {
                        JSONObject obj;
                        JSONArray array = response.optJSONArray("specs");
                        List<ProductResultPageSpecsList> specsLists = new ArrayList<>();
                        for (int k = 0; k < array.length(); k++) {
                            obj = array.optJSONObject(k);
                            if (obj != null) {
                                specsLists.add(VectorApp.getInstance().formParams.fromJson(obj.toString(), ProductResultPageSpecsList.class));
                            }
                        }

                        if (specsLists.size() > 0) {
                            vendorItem.setSpecsList(specsLists);
                        }
                    }
                } catch (Exception e) {

                }
                vendorItem.setShareUrl(response.optString("sharedt_url"));
            }

            return vendorItem;

        } catch (Exception e) {
            e.printStackTrace();
            // Any other exception discards the partly filled item.
            return new ResultPageItem();
        }
    }

    /**
     * Text of rfqInfo.btntxt from a detail reply, or "bdtextdata" from a vendor reply.
     */
    @Override
    public String getBestPriceButtonText() {
        return bdText;
    }

    /**
     * Builds the share link from CITY, shopSearch, shopId and docId. It falls back to the bare
     * host when getArguments() throws before the path is added. The full-screen player gets it
     * as the video's link.
     */
    @Override
    public String getPlayerId() {
        String url = null;

        try {
            url = "https://www.findora.example/";

            if (getArguments().getString("CITY") != null && getArguments().getString("CITY").trim().length() > 0 && getArguments().getString("CITY") != null) {
                url = "https://www.findora.example/" + getArguments().getString("CITY") + "/";
            }

            url = url + "b2b/";
            try {
                String urll = getArguments().getString("shopSearch");
                // Every "&" in the search text becomes the literal text "U+0026", so "nuts &
                // bolts" becomes "nuts U+0026 bolts".
                if (urll != null && urll.contains("&"))
                    urll = urll.replace("&", "U+0026");

                url = url + urll;
            } catch (Exception e) {
            }
            url = url + "/pid-" + shopId;
            url = url + "?docid=" + docId;

        } catch (Exception e) {
            e.printStackTrace();
        }

        return url;
    }

    /**
     * Shows the lock dialog on the activity's platform FragmentManager under the tag
     * "DialogFragment", which dismissLockDialog looks up.
     */
    public void showLockDialog() {
        FragmentManager fm = getActivity().getFragmentManager();
        SecurityDialogFragment securityDialogFragment = SecurityDialogFragment.newInstance(this);
        securityDialogFragment.show(fm, "DialogFragment");
    }

    /**
     * Text of callInfo.btntxt from a detail reply, or "calltext" from a vendor reply.
     */
    @Override
    public String getCallButtonText() {
        return callText;
    }

    /**
     * Touches reach the GestureDetector only when images exist, so a tap on an empty pager never
     * opens the viewer.
     */
    @Override
    public boolean onPageTouch(MotionEvent event, int position) {
        if (imageUrls.size() > 0) {
            return gestureDetector.onTouchEvent(event);
        }
        return false;
    }

    /**
     * Answers the player callback: true whenever the video list is GONE, otherwise the value of
     * scrolledPastThreshold.
     */
    @Override
    public boolean isPlaying() {
        if (videoList.getVisibility() == View.GONE) return true;
        return scrolledPastThreshold;
    }

    /**
     * Returns bdDesign, which is "0" until a reply sets it.
     */
    @Override
    public String getBestPriceFlag() {
        return bdDesign;
    }

    public void showShimmer() {
        if (shimmerLayout != null) {
            shimmerLayout.startShimmer();
            shimmerLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Called with the adapter position of a bound video. A pending seek from seekToVideo jumps
     * there and records the position. Otherwise, if the player is playing again after a pause, the
     * saved position for its URL is restored once. Example: seekToVideo(url, 15000) followed by
     * seekTo(i) seeks to 15 s and stores 15000 under url.
     */
    @Override
    public void seekTo(int position) {
        currentVideoIndex = position;
        try {
            if (pendingSeekMillis > 0) {
                PlayerView playerView = (PlayerView) videoList.getLayoutManager().findViewByPosition(currentVideoIndex).findViewById(R.id.player_view);
                if (playerView != null && playerView.getPlayer() != null && pendingSeekMillis > 0) {
                    playbackPositions.put(videoItems.get(position).getString("url"), pendingSeekMillis);
                    playerView.getPlayer().seekTo(pendingSeekMillis);
                }
            } else {
                // The restore needs playWhenReady true and playbackPaused true. Clearing the flag
                // limits the restore to one per pause.
                PlayerView playerView = (PlayerView) videoList.getLayoutManager().findViewByPosition(currentVideoIndex).findViewById(R.id.player_view);
                if (playerView != null && playerView.getPlayer() != null && playerView.getPlayer().getPlayWhenReady() && playbackPaused) {
                    playbackPaused = false;
                    if (playbackPositions.containsKey(videoItems.get(position).getString("url")))
                        playerView.getPlayer().seekTo(playbackPositions.get(videoItems.get(position).getString("url")).longValue());
                }
            }
            // Reached only when nothing above throws. If the view lookup fails, pendingSeekMillis
            // survives until the next call.
            pendingSeekMillis = 0;
        } catch (Exception e) {

        }
    }

    public void setTabListener(TabSearchListener listener) {
        tabListener = listener;
    }

    /**
     * Starts the map screen with the product's coordinates under request code 110. Coordinates
     * that do not parse as doubles throw, and nothing opens.
     */
    public void openMap() {
        try {
            String location = productModel.getLatitude() + " " + productModel.getLongitude();
            Intent intent = new Intent(getActivity(), MainActivity.class);
            intent.putExtra("destLat", Double.parseDouble(productModel.getLatitude()));
            intent.putExtra("destLon", Double.parseDouble(productModel.getLongitude()));
            intent.putExtra("destName", productModel.getDisplayName() != null && productModel.getDisplayName().length() > 0 ? productModel.getDisplayName() : "");
            intent.putExtra("routeType", "routeDrive");
            intent.putExtra("FRM_DETAILS_PAGE", true);
            // Records on the app object that the map was opened from a details page.
            VectorApp.getInstance().setOpenedFromDetails(true);
            getActivity().startActivityForResult(intent, 110);
            getActivity().overridePendingTransition(R.anim.slide_left_to_right_in, R.anim.slide_left_to_right_out);
        } catch (Exception e) {
            e.getMessage();
        }
    }

    public void openWhatsApp(JSONObject jsonObject) {
        String urlStr = jsonObject.optString("wpurl", "");
        if (urlStr != null) {
            try {
                if (urlStr.trim().length() > 0) {
                    Map<String, String> parameters = new LinkedHashMap<>();

                    // A URL with no query, or a parameter without "=", throws before urlStr is
                    // replaced. The catch then leaves urlStr as the original wpurl, which is
                    // parsed below.
                    String[] params = new URL(urlStr).getQuery().split("&");
                    for (String param : params) {
                        int indexOf = param.indexOf("=");
                        parameters.put(
                                URLDecoder.decode(param.substring(0, indexOf), "UTF-8"),
                                URLDecoder.decode(param.substring(indexOf + 1), "UTF-8"));
                    }
                    urlStr = "whatsapp://send?";
                    int count = 0;
                    for (Map.Entry<String, String> entry : parameters.entrySet()) {
                        if (count == 0) {
                            urlStr += Uri.encode(entry.getKey()) + "=" + Uri.encode(entry.getValue());
                        } else {
                            urlStr += "&" + Uri.encode(entry.getKey()) + "=" + Uri.encode(entry.getValue());
                        }
                        count++;
                    }
                }
            } catch (Exception e) {
            }
        }

        // The string is parsed with the android-app URI rules and wrapped by
        // JdWebClient.toBrowsableIntent. A parse failure or no matching activity leaves nothing
        // started.
        try {
            Intent intent2 = JdWebClient.toBrowsableIntent(Intent.parseUri(urlStr, Intent.URI_ANDROID_APP_SCHEME));
            if (intent2.resolveActivity(getActivity().getPackageManager()) != null) {
                getActivity().startActivity(intent2);
            }
        } catch (Exception e) {
        }
    }

    /**
     * Returns the SMS tracking fields only when askMobile is exactly "1". Otherwise it returns
     * null, which callers test before sending.
     */
    public JSONObject buildSmsParams() {
        try {
            if ("1".equals(askMobile)) {
                JSONObject smsTrackObject = new JSONObject();

                if (HomepageHelper.hasUserNumber()) smsTrackObject.put("is_verified", "1");

                String logText = "mSmsLink======" + smsLink;
                smsTrackObject.put("sms_email_link", smsLink);
                smsTrackObject.put("bd", bdType);
                smsTrackObject.put("ask_mobile", "1");
                return smsTrackObject;
            }
        } catch (Exception e) {

        }

        return null;
    }

    /**
     * Stops the bound player without releasing it. When the item view exists but has no player,
     * the item is rebound instead. When the view is missing, the exception is ignored.
     */
    public void pauseVideo() {
        try {
            PlayerView playerView = (PlayerView) videoList.getLayoutManager().findViewByPosition(currentVideoIndex).findViewById(R.id.player_view);
            if (playerView != null && playerView.getPlayer() != null) {
                playerView.getPlayer().setPlayWhenReady(false);
            } else {
                videoList.getAdapter().notifyItemChanged(currentVideoIndex);
            }
        } catch (Exception e) {

        }
    }

    /**
     * Stores redirection_url for openPaymentRedirect and the lock flow, logs the event, and opens
     * UpiDeepLinking with it. A reply without the key does nothing.
     */
    public void openUpiRedirect(JSONObject response) {
        if (response.optString("redirection_url") != null && response.optString("redirection_url").length() > 0) {
            redirectionUrl = response.optString("redirection_url");
            try {
                HashMap<String, String> map = new HashMap<>();
                map.put(AnalyticsTracker.PAGE_KEY, "b2bsfdtlpg");
                map.put(AnalyticsTracker.ACTION_KEY, "jdpay");
                AnalyticsTracker.getInstance().trackEventMap(map);
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (redirectionUrl != null && redirectionUrl.length() > 0) {
                Intent intent = new Intent(getActivity(), UpiDeepLinking.class);
                intent.putExtra("url", redirectionUrl);
                intent.putExtra("frmlaunchinternal", true);
                getActivity().startActivity(intent);
            }
        }
    }

    /**
     * Called by playbackRunnable every 200 ms while a video is ready.
     */
    protected void trackPlaybackPosition(String videoUrl, PlayerView playerView) {
        try {
            if (playerView != null && playerView.getPlayer() != null && playerView != null) {
                long currentPosition = ((VideoPlayer2) playerView.getPlayer()).getCurrentPosition();

                // only track while the video is between its start and its end
                if (currentPosition > 0 && currentPosition < ((VideoPlayer2) playerView.getPlayer()).getDuration() && ((VideoPlayer2) playerView.getPlayer()).getDuration() >= 0) {
                    Math.round(currentPosition / 1000f);

                    // While playbackPaused is set, the stored value is kept as it was at the pause
                    // so that seekTo can restore it.
                    if (!playbackPaused) {
                        playbackPositions.put(videoUrl, ((VideoPlayer2) playerView.getPlayer()).getCurrentPosition());
                    }

                    TimeUnit.MILLISECONDS.toSeconds(((VideoPlayer2) playerView.getPlayer()).getCurrentPosition());
                }
            }
        } catch (Exception e) {

        }
    }

    /**
     * Finds the dialog shown by showLockDialog through its tag and dismisses it.
     */
    public void dismissLockDialog() {
        SecurityDialogFragment securityDialogFragment = (SecurityDialogFragment) getActivity().getFragmentManager().findFragmentByTag("DialogFragment");
        securityDialogFragment.dismiss();
    }

    /**
     * True once for pendingVideoIndex after seekToVideo, then false. If seekToVideo picked index
     * 2, the first isPositionVisible(2) returns true and a second call returns false. Any other
     * index gives false.
     */
    @Override
    public boolean isPositionVisible(int position) {
        if (pendingVideoIndex == position) {
            boolean pendingFlag = pendingSeek;
            pendingSeek = false;
            return pendingFlag;
        }
        return false;
    }

    /**
     * Only logs an analytics event.
     */
    @Override
    public void removeResultItem(ResultPageModel item) {
        try {
            AnalyticsTracker.getInstance().trackEvent("srchdtlpg", "jdpay");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * With the saved position dropped, seekTo finds nothing to restore for that URL.
     */
    @Override
    public void onVideoUrlChanged(String videoUrl) {
        try {
            playbackPositions.remove(videoUrl);
        } catch (Exception e) {
        }
    }

    public String getShopId() {
        return this.shopId;
    }

    /**
     * Uses the same path as getPlayerId, but "spid-" replaces "pid-" when catalogType is set, and
     * the whole URL is passed through Uri.encode.
     */
    public LinkedHashMap<String, String> buildShareParams() {
        LinkedHashMap<String, String> map = new LinkedHashMap<>();
        try {
            String url = (getArguments().getString("CITY") != null
                    && getArguments().getString("CITY").trim().length() > 0 && getArguments().getString("CITY") != null
                    ? "https://www.findora.example/" + getArguments().getString("CITY") + "/" : "https://www.findora.example/")
                    + "b2b/";
            try {
                String search = getArguments().getString("shopSearch");
                url = url + (search != null && search.contains("&") ? search.replace("&", "U+0026") : search);
            } catch (Exception e) {
            }
            // Example: CITY "Pune", shopSearch "bolts", shopId "P9", docId "D1" and no catalog
            // type give "Pune/b2b/bolts/pid-P9?docid=D1" after the host.
            String shareUrl = (catalogType != null && catalogType.length() > 0 ? url + "/spid-" + shopId : url + "/pid-" + shopId) + "?docid=" + docId;
            map.put("case", "insert");
            map.put("name", SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "jd_user_name", ""));
            map.put("mobile", SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "jd_user_number", ""));
            map.put("wap", "1");
            map.put("url", Uri.encode(shareUrl));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return map;
    }

    /**
     * Handles results for request codes 222 and 234 (device credential), 994 (login before chat or
     * pay) and 4444 (re-attaching the shared player to the current item). For 222, RESULT_OK runs
     * the payment redirect and any other result shows a failure toast.
     */
    @Override
    public void onActivityResult(final int requestCode, int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 222) {
            if (resultCode == Activity.RESULT_OK) {
                openPaymentRedirect();
            } else {
                Toast.makeText(getActivity(), VectorApp.getInstance().getResources().getString(R.string.Device_lock_falied), Toast.LENGTH_SHORT).show();
            }
        } else if (requestCode == 234) {
            // For 234 on a secure device, a toast asks for another method and the credential
            // prompt starts again. Otherwise a toast says the flow cannot proceed.
            if (DeviceCredentialHelper.getInstance().isDeviceSecure(getActivity())) {
                Toast.makeText(getActivity(), VectorApp.getInstance().getResources().getString(R.string.Set_an_alternate_to_continue), Toast.LENGTH_SHORT).show();
                DeviceCredentialHelper.getInstance().startCredentialPromptFor(getActivity(), this);
            } else {
                Toast.makeText(getActivity(), VectorApp.getInstance().getResources().getString(R.string.Unable_to_proceed), Toast.LENGTH_SHORT).show();
            }
        }

        // Acts only when the user now has a saved number and the login screen returned the
        // verification object. calledFrom then selects the chat or pay continuation.
        if (requestCode == 994) {
            if (HomepageHelper.hasUserNumber() && data != null && data.getStringExtra(LoginActivity.verificationObjExtra) != null && data.getStringExtra(LoginActivity.verificationObjExtra).trim().length() > 0) {
                try {
                    final JSONObject passedObject = new JSONObject(data.getStringExtra(LoginActivity.verificationObjExtra));

                    if (passedObject.optString("calledFrom", "").equals("whats_app")) {
                        JSONObject statsRequest = new JSONObject();
                        try {
                            statsRequest.put("frmpg", "pdetail");
                            statsRequest.put("magicname", "bdchat");
                            try {
                                statsRequest.put("bcity", vendorCity);
                                statsRequest.put("barea", vendorArea);
                                statsRequest.put("city", SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "jd_user_city", ""));
                                statsRequest.put("area", SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "jd_user_area", ""));
                            } catch (Exception e) {

                            }
                            statsRequest.put("bd", bdType);
                            try {
                                statsRequest.put("sms_email_link", smsLink);
                            } catch (Exception e) {

                            }
                            if (HomepageHelper.hasUserNumber())
                                statsRequest.put("is_verified", "1");
                            HomepageHelper.sendSmsEmailLink(statsRequest);
                        } catch (Exception e) {
                        }

                        openWhatsApp(msgPopup);

                    } else if (passedObject.optString("calledFrom", "").equals("jd_pay")) {

                        // For pay, the "islockenable" preference decides. Absent shows the lock
                        // dialog. "0" opens the passed URL if a redirect URL is stored. Any other
                        // value starts the credential prompt.
                        if (SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "islockenable", null) != null) {
                            if (SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "islockenable", null) != null && SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "islockenable", null).length() > 0 && SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "islockenable", null).equalsIgnoreCase("0")) {
                                if (redirectionUrl != null && redirectionUrl.length() > 0) {
                                    HomepageHelper.openUrl2(getActivity(), passedObject.optString("url", ""), "");
                                }
                            } else {
                                DeviceCredentialHelper.getInstance().startCredentialPromptFor(getActivity(), this);
                            }
                        } else {
                            showLockDialog();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else if (requestCode == 4444) {
            try {
                // Views are touched on the UI thread.
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (videoList != null) {
                            try {
                                View view = videoList.getLayoutManager().findViewByPosition(currentVideoIndex);
                                PlayerView playerView1 = (PlayerView) view.findViewById(R.id.player_view);
                                AppCompatImageView mute = (AppCompatImageView) view.findViewById(R.id.mute);
                                AppCompatImageView imageView1 = (AppCompatImageView) view.findViewById(R.id.play_icon);
                                JSONObject jsonObject = new JSONObject(data.getStringExtra("obj"));

                                ((VideoPlayer2) VectorApp.getInstance().getPlayer()).setVideoTextureView((TextureView) playerView1.getVideoSurfaceView());

                                // The shared player from VectorApp is attached to the current
                                // item's PlayerView, and its position is stored under that item's
                                // URL. setPlayWhenReady(false) is called when FloatingVideoService
                                // is in STATE_PLAYING or obj has startRemoteService. Otherwise
                                // getPlayWhenReady() on the shared player chooses between two
                                // paths: hide the play icon and start position tracking, or show
                                // the icon and stop tracking. The volume key of obj then sets the
                                // mute view: tag 1 with the selected icon for 1, tag 0 otherwise.
                                playbackPositions.put(videoItems.get(currentVideoIndex).optString("url"), VectorApp.getInstance().getPlayer().getCurrentPosition());
                                playerView1.setPlayer(VectorApp.getInstance().getPlayer());
                                if (FloatingVideoService.playbackState == FloatingVideoService.STATE_PLAYING) {
                                    VectorApp.getInstance().getPlayer().setPlayWhenReady(false);
                                } else if (jsonObject.optBoolean("startRemoteService", false)) {
                                    playerView1.getPlayer().setPlayWhenReady(false);
                                } else if (VectorApp.getInstance().getPlayer().getPlayWhenReady()) {
                                    playerView1.getPlayer().setPlayWhenReady(true);
                                    imageView1.setVisibility(View.GONE);
                                    onPlayerStateChanged(true, videoItems.get(currentVideoIndex).optString("url"), playerView1);
                                } else {
                                    imageView1.setImageResource(R.drawable.ic_play);
                                    imageView1.setVisibility(View.VISIBLE);
                                    imageView1.setTag(-1);
                                    playerView1.getPlayer().setPlayWhenReady(false);
                                    try {
                                        onPlayerStateChanged(false, videoItems.get(currentVideoIndex).optString("url"), playerView1);
                                    } catch (Exception e) {

                                    }
                                }

                                if (jsonObject.optInt("volume", 0) == 1) {
                                    mute.setTag(1);
                                    mute.setImageResource(R.drawable.ic_selected_volume1);
                                    ((VideoPlayer2) playerView1.getPlayer()).setVolumeInfo(new VolumeState(false, 1f));
                                } else {
                                    mute.setTag(0);
                                    mute.setImageResource(R.drawable.ic_unselected_volume1);
                                    ((VideoPlayer2) playerView1.getPlayer()).setVolumeInfo(new VolumeState(true, 1f));
                                }

                            } catch (Exception e) {

                            }
                        }
                    }
                });
            } catch (Exception e) {

            }
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try {
            ResourcesCompat.getDrawable(getActivity().getResources(), R.drawable.ic_share, null);
            ResourcesCompat.getDrawable(getActivity().getResources(), R.drawable.ic_close, null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Registering here lets the sticky NetworkChangeEvent and PauseVideoEvent reach this fragment,
     * including a sticky event posted earlier. onDestroy unregisters.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            EventBus.getDefault().register(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            VectorApp.getInstance().trackScreen(getActivity(), getClass().getSimpleName(), getClass().getSimpleName());
        } catch (Exception e) {
        }
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, ViewGroup group, Bundle savedInstanceState) {
        // The view is built once per fragment instance. Later calls return it and repost
        // HomeVideoEvent or SearchTabVideoEvent with true, as onResume does.
        if (rootView != null) {
            try {
                if (getActivity() != null && !getActivity().isFinishing() && getActivity() instanceof HomeActivity) {
                    EventBus.getDefault().post(new HomeVideoEvent(true));
                } else if (getActivity() != null && !getActivity().isFinishing() && getActivity() instanceof DefaultSearchTabActivity) {
                    EventBus.getDefault().post(new SearchTabVideoEvent(true));
                }
            } catch (Exception e) {
            }
            return rootView;
        }
        rootView = inflater.inflate(R.layout.international_shopfront_layout, group, false);
        imagePager = (ViewPager) rootView.findViewById(R.id.no_ratestar);
        LinearLayout headerLayout = (LinearLayout) rootView.findViewById(2131361989);
        AppCompatImageView headerIcon = (AppCompatImageView) rootView.findViewById(2131364613);
        chatButtonText = (JdCustomTextView) rootView.findViewById(2131362570);
        videoList = (Container) rootView.findViewById(2131366657);
        callLayout = (LinearLayout) rootView.findViewById(2131362379);
        tabBarLayout = (RelativeLayout) rootView.findViewById(2131367549);
        callIcon = (AppCompatImageView) rootView.findViewById(2131363690);
        // imageUrls is handed to the pager adapter here, and this fragment is the page touch
        // listener.
        ImagePagerAdapter pagerAdapter = new ImagePagerAdapter(VectorApp.getInstance(), imageUrls, this, this);
        imagePager.setAdapter(pagerAdapter);
        imagePager.setPageTransformer(true, new ViewPagerZoomOutSlideTransformer());
        videoList.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.HORIZONTAL, false));
        try {
            // "bd" replaces the default "2" that is sent in calls, stats, SMS parameters and the
            // image viewer bundle.
            if (getArguments().getString("bd") != null && getArguments().getString("bd").length() > 0) {
                bdType = getArguments().getString("bd");
            }
        } catch (Exception e) {
        }
        try {
            if (getArguments().getString("comp_data") != null && getArguments().getString("comp_data").length() > 0) {
                compData = new JSONObject(getArguments().getString("comp_data"));
            }
        } catch (Exception e) {
        }
        try {
            catalogType = getArguments().getString("catlgType");
            String logText = "mServicetype====" + catalogType;
        } catch (Exception e) {
        }
        try {
            // Applied after 200 ms, as in setUserVisibleHint.
            uiHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (videoList != null) {
                        videoList.setPlayerSelector(playerSelector);
                    }
                }
            }, 200L);
        } catch (Exception e) {
        }
        LinearLayout contentLayout = (LinearLayout) rootView.findViewById(2131367613);
        sectionList = (RecyclerView) rootView.findViewById(2131362872);
        footerLayout = (LinearLayout) rootView.findViewById(2131362385);
        // Nested scrolling is off, so the section list moves with the outer NestedScrollView.
        sectionList.setNestedScrollingEnabled(false);
        ImageView backgroundImage = (ImageView) rootView.findViewById(2131363286);
        productNameText = (JdCustomTextView) rootView.findViewById(R.id.lin_product);
        countLabel = (JdCustomTextView) rootView.findViewById(R.id.iv_preivew);
        scrollView = (NestedScrollView) rootView.findViewById(2131363107);
        shareButton = (AppCompatImageView) rootView.findViewById(2131366448);
        homeButton = (AppCompatImageView) rootView.findViewById(R.id.listMode);
        videoTab = (JdCustomTextView) rootView.findViewById(2131367540);
        pictureTab = (JdCustomTextView) rootView.findViewById(com.peldelia.R.id.image);
        videoTab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    AnalyticsTracker.getInstance().trackEvent("b2bsfdtlpg", "tab_video");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                try {
                    // A tab tap switches only when the other mode is active.
                    if (mediaMode == 0) {
                        showVideos();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        pictureTab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    AnalyticsTracker.getInstance().trackEvent("b2bsfdtlpg", "tab_picture");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                try {
                    if (mediaMode == 1) {
                        showPictures(false);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        // Alpha 200 out of 255 leaves both tab backgrounds about 78% opaque.
        videoTab.getBackground().setAlpha(200);
        pictureTab.getBackground().setAlpha(200);
        rfqButtonText = (JdCustomTextView) rootView.findViewById(R.id.div5);
        callButtonText = (JdCustomTextView) rootView.findViewById(2131362383);
        callCard = (CardView) rootView.findViewById(2131362384);
        rfqCard = (CardView) rootView.findViewById(R.id.div6);
        chatCard = (CardView) rootView.findViewById(2131362573);
        footerCard = (CardView) rootView.findViewById(2131363681);
        closeButton = (AppCompatImageView) rootView.findViewById(R.id.dropdown_menu);
        shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    AnalyticsTracker.getInstance().trackEvent("b2bsfdtlpg", "topshare");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                try {
                    // The share API reply comes back under SHARE_TAG and reaches
                    // handleShareResponse.
                    AnalyticsTracker.getInstance().fetchShareData(HomepageHelper.createShareApi(), buildShareParams(), TabSearchFragment.SHARE_TAG, ProductDetailFragment2.this);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    VectorApp.getInstance().goBack(getActivity());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        shimmerLayout = (ShimmerFrameLayout) rootView.findViewById(2131366572);
        errorView = (RelativeLayout) rootView.findViewById(2131362836);
        errorDetailView = (RelativeLayout) rootView.findViewById(2131362834);
        retryButton = (JdCustomTextView) rootView.findViewById(2131366163);
        priceText = (JdCustomTextView) rootView.findViewById(R.id.lin_qty);
        // Gesture callbacks go to ImageGestureListener, and onPageTouch forwards pager touches to
        // this detector.
        gestureDetector = new GestureDetector(getActivity(), new ImageGestureListener());
        HomepageHelper.setRunningCountry(getActivity(), SharedPrefs.getString(getActivity(), "jd_running_country"));
        // Order matters here. Arguments fill the media and sections 1 and 2, then the saved order
        // is read, section 0 is added, and only then is the adapter built with all of them.
        // readArguments follows, so the delayed request starts after the adapter exists.
        loadProductArguments();
        loadSectionOrder();
        sectionData.put(0, new DataWrapper());
        setupSectionList();
        if (getArguments() != null) {
            readArguments();
        }
        setupScrollListener();
        // For density 3.0 this gives 495 px.
        scrollThreshold = (int) (VectorApp.getInstance().getResources().getDisplayMetrics().density * 165.0F);
        try {
            // App-wide count of open product pages, decremented in onDestroy. Mode "1" compares it
            // with the minimum below.
            VectorApp.getInstance().openProductPageCount += 1L;
            try {
                if (SharedPrefs.getString(VectorApp.getInstance(), "producthomeconfig") != null
                        && SharedPrefs.getString(VectorApp.getInstance(), "producthomeconfig").trim().length() > 0) {
                    JSONObject config = new JSONObject(SharedPrefs.getString(VectorApp.getInstance(), "producthomeconfig"));
                    homeConfig = new Gson().fromJson(config.toString(), HomeConfig.class);
                }
            } catch (Exception e) {
            }
            // mode "1" shows the home button after a minimum number of open product pages, mode "2" always
            if (homeConfig != null && homeConfig.getHome().equals("1")) {
                // The default minimum is 3. A "pageNo" of "5" shows the button from the fifth open
                // product page on, and a non-numeric value keeps 3.
                int minCount = 3;
                try {
                    if (homeConfig.getPageNo() != null && homeConfig.getPageNo().trim().length() > 0) {
                        minCount = Integer.parseInt(homeConfig.getPageNo());
                    }
                } catch (Exception e) {
                }
                if (VectorApp.getInstance().openProductPageCount >= minCount) {
                    homeButton.setVisibility(View.VISIBLE);
                    homeButton.setOnClickListener(view -> onHomeButtonClick(view));
                } else {
                    homeButton.setVisibility(View.GONE);
                }
            } else if (homeConfig != null && homeConfig.getHome().equals("2")) {
                homeButton.setVisibility(View.VISIBLE);
                homeButton.setOnClickListener(view -> onHomeButtonClickAlt(view));
            } else {
                homeButton.setVisibility(View.GONE);
            }
        } catch (Exception e) {
        }
        // Runs last, after the delayed detail request has been scheduled.
        openSpecsIfRequested();
        return rootView;
    }

    /**
     * Unregisters from EventBus, stops position tracking, and lowers the open-page count raised in
     * onCreateView.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            EventBus.getDefault().unregister(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            if (playbackHandler != null && playbackRunnable != null) {
                playbackHandler.removeCallbacks(playbackRunnable);
            }
        } catch (Exception e) {
        }
        try {
            VectorApp.getInstance().openProductPageCount -= 1L;
        } catch (Exception e) {
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * The event is sticky, so the last network event is also delivered at registration. With
     * loadState 1 it then does nothing.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEvent(NetworkChangeEvent event) {
        try {
            if (ConnectivityChecker.getInstance().isConnected(VectorApp.getInstance()) && loadState == 2) {
                errorView.setVisibility(View.GONE);
                errorDetailView.setVisibility(View.GONE);
                showShimmer();
                fetchProductDetails();
            }
        } catch (Exception e) {
        }
    }

    /**
     * Runs after the lock dialog. passed starts the device credential prompt; otherwise the stored
     * redirect URL opens directly. The dialog is dismissed either way.
     */
    @Override
    public void onLockEnable(Boolean passed) {
        if (passed) {
            DeviceCredentialHelper.getInstance().startCredentialPromptFor(getActivity(), this);
        } else {
            if (redirectionUrl != null && redirectionUrl.length() > 0) {
                HomepageHelper.openUrl(getActivity(), redirectionUrl);
            }
        }
        dismissLockDialog();
    }

    /**
     * Marks video as paused for the scroll and seek logic and pauses the bound player, if any. It
     * then posts HomeVideoEvent or SearchTabVideoEvent with false, the counterpart of the true
     * posted from onResume.
     */
    @Override
    public void onPause() {
        super.onPause();
        scrolledPastThreshold = true;
        playbackPaused = true;
        if (currentVideoIndex >= 0) {
            pauseVideo();
        }
        try {
            if (getActivity() != null && getActivity() instanceof HomeActivity) {
                EventBus.getDefault().post(new HomeVideoEvent(false));
            } else if (getActivity() != null && getActivity() instanceof DefaultSearchTabActivity) {
                EventBus.getDefault().post(new SearchTabVideoEvent(false));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // 4004 is the code used by checkLocationPermission.
        if (requestCode == 4004) {
            try {
                SpeechLogger.logMessage("Alex", " onRequestPermissionsResult product result vendor : " + permissions.toString() + " " + grantResults.toString());
                // An empty grantResults, as after a
                // cancelled request, throws and is caught. Otherwise the rationale includes the
                // location text while the system would still show the prompt, and leaves it out
                // when it would not.
                if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    openMap();
                } else if (ActivityCompat.shouldShowRequestPermissionRationale(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION)) {
                    showLocationRationale(false);
                } else {
                    showLocationRationale(true);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * loadState becomes 2 and the error view appears only for the detail request.
     */
    @Override
    public void onResponseFailure(String tag) {
        try {
            if (tag.equalsIgnoreCase("product_details_page_call")) {
                loadState = 2;
                showErrorState();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Routes every reply by tag: the detail call, the two similar-product calls, the vendor call
     * and the share call. Replies under other tags are ignored, and a null reply returns at once.
     */
    @Override
    public void onResponseSuccess(JSONObject response, String tag, int requestCode) throws JSONException {
        if (response == null) {
            return;
        }
        if (tag.equalsIgnoreCase("product_details_page_call")) {
            // Success leaves the failed state, so a later network change no longer triggers a
            // refetch.
            loadState = 1;
            // image_path must be stored before applyProductDetails builds image URLs from it.
            if (response.optString("image_path").length() > 0) {
                imageBaseUrl = response.optString("image_path");
            }
            applyProductHeaderAndPrice(response);
            readFlags(response);
            // Reserves sections 1 to 4. The real payloads below then overwrite 1 and 2.
            addDefaultSections();
            applyProductDetails(response);
            try {
                // Section 2 gets the whole reply and section 1 only productDetail. Both replace
                // any placeholders from the arguments.
                DataWrapper wrapper = new DataWrapper();
                wrapper.setType(2);
                wrapper.setData(response);
                sectionData.put(2, wrapper);
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                DataWrapper wrapper = new DataWrapper();
                wrapper.setType(1);
                wrapper.setData(response.optJSONObject("productDetail"));
                sectionData.put(1, wrapper);
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (response != null && response.optJSONObject("compInfo") != null) {
                try {
                    // docId and companyName now come from compInfo, with "" when absent. The
                    // vendor request runs only with a non-blank docid.
                    docId = response.optJSONObject("compInfo").optString("docid", "");
                    companyName = response.optJSONObject("compInfo").optString("name", "");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                try {
                    if (docId != null && docId.trim().length() > 0) {
                        similarProductsRequest("vendorProd");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // callText and bdText change only for non-blank button texts. bdDesign reads compInfo
            // inside the same try, so a missing compInfo throws after the texts are stored.
            if (response != null && response.optJSONObject("footerInfo") != null
                    && response.optJSONObject("footerInfo").optJSONObject("results") != null) {
                try {
                    if (response.optJSONObject("footerInfo").optJSONObject("results").optJSONObject("callInfo") != null
                            && response.optJSONObject("footerInfo").optJSONObject("results").optJSONObject("callInfo").optString("btntxt") != null
                            && response.optJSONObject("footerInfo").optJSONObject("results").optJSONObject("callInfo").optString("btntxt").trim().length() > 0) {
                        callText = response.optJSONObject("footerInfo").optJSONObject("results").optJSONObject("callInfo").optString("btntxt");
                    }
                    if (response.optJSONObject("footerInfo").optJSONObject("results").optJSONObject("rfqInfo") != null
                            && response.optJSONObject("footerInfo").optJSONObject("results").optJSONObject("rfqInfo").optString("btntxt") != null
                            && response.optJSONObject("footerInfo").optJSONObject("results").optJSONObject("rfqInfo").optString("btntxt").trim().length() > 0) {
                        bdText = response.optJSONObject("footerInfo").optJSONObject("results").optJSONObject("rfqInfo").optString("btntxt");
                    }
                    bdDesign = response.optJSONObject("compInfo").optString("newbddesign");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            if (response != null && response.optJSONObject("compInfo") != null) {
                // productModel is replaced only when compInfo exists. Otherwise the model from the
                // arguments stays.
                productModel = parseCompanyInfo(response.optJSONObject("compInfo"));
            }
            // Turns the adapter's shimmer off now that a model is present.
            if (sectionList.getAdapter() != null && productModel != null) {
                sectionAdapter.setShowShimmer(false);
                sectionAdapter.notifyDataSetChanged();
            }
            if (response != null) {
                // responseJson is set before setupFooter, and price tap listeners added later read
                // it.
                responseJson = response;
                setupFooter(response);
            } else {
                responseJson = new JSONObject();
            }
            // The recommendation request is sent on every detail success, even when the vendor
            // request was not.
            similarProductsRequest("recommendedprod");
            if (sectionList.getAdapter() != null) {
                sectionAdapter.notifyDataSetChanged();
            }
        } else if (tag.contains("similar_products_call")) {
            // Marks the section as loaded first. An empty or missing results.results hides it and
            // leaves key 3 as the empty wrapper from addDefaultSections.
            if (tag.contains("recommendedprod")) {
                try {
                    if (sectionAdapter != null) {
                        sectionAdapter.setRecommendedLoaded(true);
                    }
                    if (response != null && response.optJSONObject("results") != null
                            && response.optJSONObject("results").optJSONArray("results") != null
                            && response.optJSONObject("results").optJSONArray("results").length() > 0) {
                        if (sectionAdapter != null) {
                            sectionAdapter.setHideRecommended(false);
                        }
                        DataWrapper wrapper = new DataWrapper();
                        wrapper.setType(3);
                        wrapper.setData(response.optJSONObject("results"));
                        sectionData.put(3, wrapper);
                    } else {
                        if (sectionAdapter != null) {
                            sectionAdapter.setHideRecommended(true);
                        }
                    }
                    if (sectionList.getAdapter() != null) {
                        sectionList.getAdapter().notifyDataSetChanged();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (tag.contains("vendorProd")) {
                try {
                    if (sectionAdapter != null) {
                        sectionAdapter.setMoreFromSellerLoaded(true);
                    }
                    if (response != null && response.optJSONObject("results") != null
                            && response.optJSONObject("results").optJSONArray("results") != null
                            && response.optJSONObject("results").optJSONArray("results").length() > 0) {
                        if (response.optJSONObject("results").optJSONArray("results").length() > 0) {
                            if (sectionAdapter != null) {
                                sectionAdapter.setHideMoreFromSeller(false);
                            }
                            DataWrapper wrapper = new DataWrapper();
                            wrapper.setType(4);
                            wrapper.setData(response.optJSONObject("results"));
                            sectionData.put(4, wrapper);
                        }
                    } else {
                        if (sectionAdapter != null) {
                            sectionAdapter.setHideMoreFromSeller(true);
                        }
                    }
                    if (sectionList.getAdapter() != null) {
                        sectionList.getAdapter().notifyDataSetChanged();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else if (tag.equalsIgnoreCase("product_details_vendor_call")) {
            if (response != null && response.optJSONObject("results") != null) {
                try {
                    bdDesign = response.optJSONObject("results").optString("newbddesign");
                    callText = response.optJSONObject("results").optString("calltext");
                    bdText = response.optJSONObject("results").optString("bdtextdata");
                    docId = (String) ((JSONArray) response.optJSONObject("results").optJSONArray("data").get(0)).get(0);
                    companyName = (String) ((JSONArray) response.optJSONObject("results").optJSONArray("data").get(0)).get(1);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                try {
                    if (docId != null && docId.trim().length() > 0) {
                        similarProductsRequest("vendorProd");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // Runs even when results is missing, which gives an empty model.
            productModel = parseVendorResults(response);
            if (sectionList.getAdapter() != null && productModel != null) {
                sectionAdapter.setShowShimmer(false);
                sectionAdapter.notifyDataSetChanged();
            }
            if (response != null) {
                responseJson = response;
                setupFooter(response);
            } else {
                responseJson = new JSONObject();
            }
        } else if (tag.equalsIgnoreCase(TabSearchFragment.SHARE_TAG)) {
            handleShareResponse(response);
        }
    }

    /**
     * Reposts the visible event and clears scrolledPastThreshold when the page is at or above the
     * threshold, for example scrollY 100 against 330. It pauses the player when the video list is
     * hidden.
     */
    @Override
    public void onResume() {
        super.onResume();
        try {
            if (getActivity() != null && !getActivity().isFinishing() && getActivity() instanceof HomeActivity) {
                EventBus.getDefault().post(new HomeVideoEvent(true));
            } else if (getActivity() != null && !getActivity().isFinishing() && getActivity() instanceof DefaultSearchTabActivity) {
                EventBus.getDefault().post(new SearchTabVideoEvent(true));
            }
        } catch (Exception e) {

        }
        if (scrollY <= scrollThreshold) {
            scrolledPastThreshold = false;
        }
        try {
            if (videoList.getVisibility() == View.GONE) pauseVideo();
        } catch (Exception e) {

        }
    }

    @Override
    public void onStart() {
        super.onStart();
        try {
            if (mediaMode == 0) {
                // Restarts the slideshow only in picture mode, with two or more images, and only
                // if a timer existed, which means the slideshow ran before onStop cancelled it.
                // The first step waits 3 s.
                if (imageUrls != null && imageUrls.size() > 1 && slideTimer != null) {
                    // A new Timer is needed because the cancelled one cannot schedule again.
                    slideTimer = new Timer();
                    slideTimer.schedule(createSlideTask(), 3000, 3000);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Cancels the timer but keeps the reference, which onStart uses as its sign to restart.
     */
    @Override
    public void onStop() {
        super.onStop();
        if (slideTimer != null) {
            slideTimer.cancel();
        }
    }

    public void showShimmerEnd() {
        if (shimmerLayout != null) {
            shimmerLayout.stopShimmer();
            shimmerLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Jumps to the video with the given URL (case-insensitive) at positionMillis, and returns
     * false when no such video exists. Otherwise it sets video mode, records the pending seek,
     * scrolls the list to it, scrolls the page to the top, stops the slideshow and returns true.
     * Example: videos [A,B] and seekToVideo(B, 42000) set pendingVideoIndex 1, and the next
     * seekTo(1) starts B at 42 s.
     */
    public boolean seekToVideo(String videoUrl, long positionMillis) {
        if (videoItems != null && videoItems.size() > 0) {
            int selectedIndex = -1;
            for (int i = 0; i < videoItems.size(); i++) {
                if (videoUrl.equalsIgnoreCase(videoItems.get(i).optString("url"))) {
                    selectedIndex = i;
                    break;
                }
            }
            if (selectedIndex >= 0) {
                try {
                    mediaMode = 1;
                    imagePager.setVisibility(View.GONE);
                    videoList.setVisibility(View.VISIBLE);
                } catch (Exception e) {
                    // True is returned even when switching the views fails.
                    return true;
                }
                try {
                    // With an adapter, the list is refreshed so the target item rebinds. Without
                    // one, a new adapter is attached, and its first bind sees the pending values.
                    if (videoList.getAdapter() != null) {
                        SharedPrefs.putBoolean(VectorApp.getInstance(), "SOCIAL_VIDEO_VOLUME_MUTE", Boolean.TRUE);
                        pendingSeekMillis = positionMillis;
                        pendingSeek = true;
                        pendingVideoIndex = selectedIndex;
                        videoList.scrollToPosition(selectedIndex);
                        videoList.getAdapter().notifyDataSetChanged();
                    } else {
                        SharedPrefs.putBoolean(VectorApp.getInstance(), "SOCIAL_VIDEO_VOLUME_MUTE", Boolean.TRUE);
                        pendingSeekMillis = positionMillis;
                        pendingSeek = true;
                        pendingVideoIndex = selectedIndex;
                        final VideoFeedAdapter adapter = new VideoFeedAdapter(getActivity(), videoItems, this, this);
                        videoList.setCacheManager(adapter);
                        videoList.setAdapter(adapter);
                        videoList.scrollToPosition(selectedIndex);
                    }
                } catch (Exception e) {

                }

                try {
                    // The page scrolls to the top so the video list is on screen again.
                    scrollView.scrollTo(0, 0);

                    videoTab.setBackgroundDrawable(getResources().getDrawable(R.drawable.video_tab_selected));
                    pictureTab.setBackgroundDrawable(getResources().getDrawable(R.drawable.photo_tab_unselected));

                    if (imageUrls != null && imageUrls.size() > 1)
                        pictureTab.setText("Pictures");
                    else
                        pictureTab.setText("Picture");

                    imagePager.clearOnPageChangeListeners();
                    if (slideTimer != null)
                        slideTimer.cancel();
                } catch (Exception e) {
                }
                return true;
            }
            return false;
        } else
            return false;
    }

    /**
     * Chooses DEFAULT or NONE and applies it 200 ms later on uiHandler. A null videoList is
     * skipped.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            playerSelector = PlayerSelector.DEFAULT;
            try {
                ((LinearLayoutManager) videoList.getLayoutManager()).findFirstVisibleItemPosition();
                ((LinearLayoutManager) videoList.getLayoutManager()).findLastVisibleItemPosition();
                if (videoList.getVisibility() == View.VISIBLE) {
                    videoList.getAdapter();
                }
            } catch (Exception e) {
            }
        } else {
            playerSelector = PlayerSelector.NONE;
        }
        uiHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                try {
                    if (videoList != null) {
                        videoList.setPlayerSelector(playerSelector);
                    }
                } catch (Exception e) {
                }
            }
        }, 200L);
    }

    /**
     * A ready player starts a runnable that records its position every 200 ms through
     * trackPlaybackPosition. A not-ready call removes the current runnable.
     */
    @Override
    public void onPlayerStateChanged(boolean isStateReady, String item, PlayerView playerView) {
        try {
            if (isStateReady) {
                playbackRunnable = new Runnable() {
                    @Override
                    public void run() {
                        trackPlaybackPosition(item, playerView);
                        playbackHandler.postDelayed(this, 200);
                    }
                };
                playbackHandler.postDelayed(playbackRunnable, 200);
            } else {
                if (playbackHandler != null && playbackRunnable != null) {
                    playbackHandler.removeCallbacks(playbackRunnable);
                }
            }
        } catch (Exception e) {
        }
    }

    /**
     * Also sticky, so a pause event posted before registration still pauses once.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEvent(PauseVideoEvent event) {
        try {
            pauseVideo();
        } catch (Exception e) {
        }
    }

    private void handleFling(int velocityX, float velocityY) {
    }

    private void handleScroll(MotionEvent downEvent, MotionEvent moveEvent) {
    }

    @Override
    public List<String> getHighlightedDocIds() {
        return null;
    }

    @Override
    public String getSortOrder() {
        return null;
    }

    @Override
    public String getCheckIn() {
        return null;
    }

    @Override
    public String getCategoryName() {
        return null;
    }

    @Override
    public String getAreaName() {
        return null;
    }

    @Override
    public void startActivityWithExtras(Intent data, Bundle extras) {
    }

    @Override
    public String getSearchText() {
        return null;
    }

    public String getSearchSource() {
        return null;
    }

    @Override
    public void resetResults() {
    }

    @Override
    public void refreshList() {
    }

    public String getDataType() {
        return null;
    }

    @Override
    public String getSource() {
        return null;
    }

    public String getFilterQuery() {
        return null;
    }

    @Override
    public void isCancelSecurity() {
    }

    @Override
    public JSONObject getRequestParams() {
        return null;
    }

    public String getListingType() {
        return null;
    }

    public void onLoadMore() {
    }

    @Override
    public int getPageNumber() {
        return 0;
    }

    @Override
    public String getLocality() {
        return null;
    }

    @Override
    public void onCreateView(Bundle savedInstance) {
    }

    @Override
    public void onLockEnable(Boolean passed, String callObj) {
    }

    public String getResultCity() {
        return null;
    }

    @Override
    public void bindItem(ResultPageModel item) {
    }

    public void onSortChanged() {
    }

    @Override
    public String getSearchKeyword() {
        return null;
    }

    public String getSearchWhere() {
        return null;
    }

    public FormConfig getFormConfig() {
        return null;
    }

    public String getPinCode() {
        return null;
    }

    public String getCaseValue() {
        return null;
    }

    @Override
    public BaseClass getBaseActivity() {
        return null;
    }

    /**
     * Handles gestures on pager pages. Only the single-tap handler acts here.
     */
    public class ImageGestureListener extends GestureDetector.SimpleOnGestureListener {
        @Override
        public boolean onFling(MotionEvent event, MotionEvent event1, float velocityX, float velocityY) {
            handleFling((int) velocityX, velocityY);
            return false;
        }

        @Override
        public boolean onScroll(MotionEvent event, MotionEvent event1, float distanceX, float distanceY) {
            handleScroll(event, event1);
            return false;
        }

        /**
         * Opens the full-screen image viewer with the name, price JSON, every image URL, the last
         * reply and the vendor fields. It needs responseJson, so taps before the first reply do
         * nothing, though the tap still counts as consumed.
         */
        @Override
        public boolean onSingleTapConfirmed(MotionEvent event) {
            try {
                AnalyticsTracker.getInstance().trackEvent("b2bsfdtlpg", "main_image");
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (responseJson != null && docId != null && companyName != null) {
                ProductDetailFragment viewerFragment = new ProductDetailFragment();
                Bundle bundle = new Bundle();
                bundle.putString("productname", productName);
                bundle.putString("productprice", priceJson);
                // The whole imageUrls list is passed as the image set.
                bundle.putStringArrayList("imgSet", imageUrls);
                bundle.putString("vendorJSON", responseJson.toString());
                bundle.putString("docid", docId);
                bundle.putString("name", companyName);
                bundle.putString("smslink", smsLink);
                bundle.putString("askmobile", askMobile);
                bundle.putString("vendorCity", vendorCity);
                bundle.putString("vendorArea", vendorArea);
                bundle.putString("vendorPaidStatus", vendorPaidStatus);
                bundle.putString("national_catid", nationalCatId);
                bundle.putBoolean("fromResultPage", fromResultPage);
                bundle.putString("bd", bdType);
                VectorApp.getInstance().openFragmentActivity(getActivity(), viewerFragment, bundle, "b2bdetailimageviewer", new JSONObject());
            }
            return true;
        }

        /**
         * Returning true from onDown keeps the detector tracking the gesture, so
         * onSingleTapConfirmed can fire.
         */
        @Override
        public boolean onDown(MotionEvent event) {
            return true;
        }
    }

    @Override
    public void retry() {
    }

    /**
     * National category id from the "national_catid" argument.
     */
    @Override
    public String getNationalCatId() {
        return nationalCatId;
    }

    @Override
    public void showProgress() {
    }

    @Override
    public void hideProgress() {
    }
}
