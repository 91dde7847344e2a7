/*
 * Binds one RecyclerView row that shows either a tab video item or a product card, and drives
 * inline video playback for that row through the Playable methods. bindTabItem stores a video URI
 * and shows only a thumbnail, name and duration, while bindProduct clears the video state and
 * fills the price, specs, address and call or enquiry buttons. bindPlayer reads the videoUri and
 * videoUnlocked fields that the bind methods have just reset, so for each item a bind call must
 * come before it. When a video ends, the player listener advances the shared static
 * VoiceSettings.requestCount through tabList and reports the next page to the PageController. Taps
 * on the content open either the video screen or the product details screen.
 */
package com.velrevan.search.jdmart.bestdeal;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Priority;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.metadata.Metadata;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.text.Cue;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;
import com.velrevan.search.DeepLinkRouter;
import com.velrevan.search.R;
import com.velrevan.search.VectorApp;
import com.velrevan.search.analytics.AnalyticsEvents;
import com.velrevan.search.b2b.VideoItem;
import com.velrevan.search.call.CallApiClient;
import com.velrevan.search.call.PhoneNumberData;
import com.velrevan.search.homepage.AnalyticsTracker;
import com.velrevan.search.homepage.HomepageUtils;
import com.velrevan.search.jdmart.FontSpan;
import com.velrevan.search.jdmart.JdMartUtils;
import com.velrevan.search.jdmart.JdmartMainActivity;
import com.velrevan.search.jdmart.PageController;
import com.velrevan.search.jdmart.ProductDetails.ProductDetailsTabFragment;
import com.velrevan.search.jdmart.VideoTabActivity;
import com.velrevan.search.jdmart.model.HomeTabModel;
import com.velrevan.search.jdmart.model.JdmartTabListData;
import com.velrevan.search.jdmart.model.TxtButtonData;
import com.velrevan.search.model2.CallRequest;
import com.velrevan.search.newvoice.VoiceSettings;
import com.velrevan.search.resultpage.ImageLoader;
import com.velrevan.search.resultpage.ResultPageData;
import com.velrevan.search.social.Container;
import com.velrevan.search.social.PlaybackInfoModel;
import com.velrevan.search.social.controls.PlaybackInfo;
import com.velrevan.search.social.Playable;
import com.velrevan.search.social.PlayerEventListener;
import com.google.android.exoplayer2.ui.PlayerView;
import com.velrevan.search.social.VideoPlayer;
import com.velrevan.search.social.VideoPlayer2;
import com.velrevan.search.social.ViewUtils;
import com.velrevan.search.tracking.LeadsTracker;
import com.velrevan.search.util.AppLogger2;
import com.velrevan.search.webview.PrefUtil;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;

/**
 * Implements Playable so that a Container can ask whether the row is mostly visible, bind a player
 * to it, and play, pause or release it. All child view references are looked up once in the
 * constructor and reused on every rebind.
 */
public class JdmartItemViewHolder2 extends RecyclerView.ViewHolder implements Playable {
    /**
     * City and area are read from preferences once, in the constructor. They feed tracking calls
     * and the product-details bundle, so a later preference change only reaches holders created
     * after it.
     */
    private String userArea;
    private String userCity;
    private ImageView thumbnailImage;
    private TextView subtitleText;
    private Activity activity;
    private TextView titleText;
    private AppCompatImageView badgeImage;
    private TextView headerText;
    private TextView callLabel;
    private TextView enquiryLabel;
    private VideoItem videoInfo;
    private TextView descriptionText;
    private TextView infoText;
    public RelativeLayout contentLayout;
    private TextView specText1;
    private TextView specText2;
    public RelativeLayout callButton;
    public RelativeLayout enquiryButton;
    public RelativeLayout imageContainer;
    public LinearLayout priceLayout;
    private TextView priceLabel;
    private TextView detailText;
    private String pageSuffix = "";
    /**
     * When true, both bind methods load getImageUrl() as the thumbnail even if the video has its
     * own thumbnail.
     */
    private boolean forceDefaultImage = false;
    /**
     * Gates the branch that opens VideoTabActivity in both content click handlers. It is set only
     * through enableVideo and never cleared in this class, so a recycled holder keeps the value it
     * had.
     */
    private boolean videoEnabled = false;
    private AppCompatImageView logoImage;
    private ImageView secondaryImage;
    private View divider;
    public LinearLayout footerLayout;
    private View headerDivider;
    private TextView sectionHeader;
    private ImageView viewAllArrow;
    private ConstraintLayout viewAllLayout;
    private ImageView bgImage;
    /**
     * Adapter position passed to the last bind. It is the wrap-around target when a video ends
     * past the last tab, and it is reported to the PageController on overlay taps.
     */
    int tabPosition = 0;
    /**
     * PageController from the last bind. When it is null, the ready state takes the branch that
     * shows the overlay and thumbnail.
     */
    private PageController tabListener;
    /**
     * Tab list from bindTabItem. Only its size is used, to wrap VoiceSettings.requestCount when a
     * video ends. bindProduct does not set it.
     */
    ArrayList<JdmartTabListData> tabList;
    private TextView timerText;
    private TextView contactText;
    public LinearLayout detailsLayout;
    private PlayerView playerView;
    public RelativeLayout playOverlay;
    /**
     * Created lazily in bindPlayer with the current videoUri and this holder's playerListener, and
     * dropped in release. While it exists, play, pause, isPlaying and getPlaybackState delegate to
     * it.
     */
    @Nullable
    private VideoPlayer playbackHelper;
    /**
     * Parsed from the video URL in bindTabItem and set to null in bindProduct. bindPlayer hides
     * both the player and the overlay whenever it is null.
     */
    @Nullable
    private Uri videoUri;
    /**
     * Becomes true when the user taps the play overlay. Together with the autoplay setting, it
     * decides whether the player may be shown. Every bind resets it to false, so a recycled row
     * starts locked again.
     */
    boolean videoUnlocked = false;
    public LinearLayout buttonRow;

    /**
     * Sent as national_catid, and as ncatid in the multi-number case, inside the SMS link JSON
     * that startCall builds.
     */
    String nationalCatId;

    /**
     * Resolves every child view once, using the layout's numeric view ids. City and area are read
     * from preferences here rather than on each bind.
     */
    public JdmartItemViewHolder2(@NonNull View view) {
        super(view);
        thumbnailImage = (ImageView) view.findViewById(R.id.comp_image);
        subtitleText = (TextView) view.findViewById(2131363200);
        badgeImage = (AppCompatImageView) view.findViewById(R.id.comp_image_verified);
        titleText = (TextView) view.findViewById(R.id.productname);
        headerText = (TextView) view.findViewById(2131367450);
        descriptionText = (TextView) view.findViewById(R.id.result_price);
        infoText = (TextView) view.findViewById(R.id.linefive);
        priceLayout = (LinearLayout) view.findViewById(R.id.node3lay);
        logoImage = (AppCompatImageView) view.findViewById(R.id.veifiedlay);
        secondaryImage = (ImageView) view.findViewById(R.id.jdtrustedlay);
        priceLayout = (LinearLayout) view.findViewById(R.id.node3lay);
        priceLabel = (TextView) view.findViewById(R.id.node31);
        detailText = (TextView) view.findViewById(R.id.node34);
        contentLayout = (RelativeLayout) view.findViewById(R.id.super_lay);
        LinearLayout layout = (LinearLayout) view.findViewById(2131365887);
        specText1 = (TextView) view.findViewById(2131369086);
        specText2 = (TextView) view.findViewById(2131369087);
        float density = VectorApp.getInstance().getResources().getDisplayMetrics().density;
        float density1 = VectorApp.getInstance().getResources().getDisplayMetrics().density;
        userCity = PrefUtil.getString2(VectorApp.getInstance(), "jd_user_city");
        userArea = PrefUtil.getString2(VectorApp.getInstance(), "jd_user_area");
        playOverlay = (RelativeLayout) view.findViewById(2131370535);
        CardView firstCard = (CardView) view.findViewById(2131362807);
        buttonRow = (LinearLayout) view.findViewById(R.id.callnewlinear);
        callButton = (RelativeLayout) view.findViewById(R.id.calllaychild1);
        enquiryButton = (RelativeLayout) view.findViewById(R.id.calllaychild2);
        callLabel = (TextView) view.findViewById(R.id.calltextnew);
        enquiryLabel = (TextView) view.findViewById(R.id.getprice);
        AppCompatImageView callIcon = (AppCompatImageView) view.findViewById(R.id.callnew);
        AppCompatImageView extraIcon = (AppCompatImageView) view.findViewById(R.id.price);
        TextView extraText = (TextView) view.findViewById(2131369655);
        ImageView extraImage = (ImageView) view.findViewById(2131362398);
        AppCompatImageView listIcon = (AppCompatImageView) view.findViewById(2131364911);
        RecyclerView listView = (RecyclerView) view.findViewById(2131364907);
        CardView secondCard = (CardView) view.findViewById(2131362808);
        contactText = (TextView) view.findViewById(2131363055);
        detailsLayout = (LinearLayout) view.findViewById(2131364908);
        footerLayout = (LinearLayout) view.findViewById(2131362464);
        divider = view.findViewById(2131370599);
        timerText = (TextView) view.findViewById(2131370597);
        playerView = (PlayerView) view.findViewById(2131367161);
        imageContainer = (RelativeLayout) view.findViewById(2131363208);
        headerDivider = view.findViewById(2131365226);
        sectionHeader = (TextView) view.findViewById(2131370192);
        viewAllArrow = (ImageView) view.findViewById(2131370649);
        viewAllLayout = (ConstraintLayout) view.findViewById(2131363313);
        bgImage = (ImageView) view.findViewById(2131362258);
    }

    /**
     * Binds a tab video item. It stores the list, controller and position, parses the video URL,
     * shows only the name, thumbnail and duration, and installs the view-all and content click
     * handlers. resultPageData must carry a non-null video, because getVideo() is dereferenced
     * before any check.
     */
    public void bindTabItem(Activity activity, ResultPageData resultPageData, int position, PageController pageController, ArrayList<JdmartTabListData> tabListData, JdmartTabListData jdtablistener, HomeTabModel playerListener) {
        tabList = tabListData;
        this.activity = activity;
        tabListener = pageController;
        tabPosition = position;
        contentLayout.setVisibility(View.VISIBLE);
        detailsLayout.setVisibility(View.GONE);
        videoInfo = resultPageData.getVideo();
        videoUri = Uri.parse(videoInfo.getUrl());
        // Reset so that bindPlayer waits for an overlay tap again unless autoplay is enabled.
        videoUnlocked = false;
        playerView.setVisibility(View.VISIBLE);
        playerView.setResizeMode(3);
        // Every bindTabItem call overwrites this shared static. It therefore holds the position of
        // the most recently bound row until a video ends or an overlay is tapped.
        VoiceSettings.requestCount = position;
        // Only items flagged to show the header get the section title, arrow and background. Other
        // rows only hide the divider.
        if (resultPageData.isShowHeader()) {
            headerDivider.setVisibility(View.VISIBLE);
            showBindHeader(jdtablistener);
        } else {
            headerDivider.setVisibility(View.GONE);
        }
        // Logging and navigation sit in separate try blocks, so a tracking failure still lets the
        // view-all link open. A missing link or router failure is swallowed silently.
        viewAllLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    logViewAllClick(jdtablistener.getHeader(), jdtablistener.getFrompageGa());

                    LeadsTracker leadsTracker = LeadsTracker.getInstance();
                    leadsTracker.setPincode(jdtablistener.getPincode());
                    // Label example: the header "Top Deals" becomes
                    // "ctid_104_1_Top-Deals_viewall". City and area are read fresh from
                    // preferences here, not from the cached fields.
                    leadsTracker.sendClickLead("ctid_104_1_" + jdtablistener.getHeader().replace(" ", "-") + "_viewall", jdtablistener.getLL(), PrefUtil.getString2(VectorApp.getInstance(), "jd_user_city"), PrefUtil.getString2(VectorApp.getInstance(), "jd_user_area"), "", "", "", "gen", 0);

                    // When a HomeTabModel is passed, its label is appended to the analytics
                    // category. Otherwise the category is the bare "hmpge_" prefix.
                    if(playerListener != null){
                        AnalyticsTracker.getInstance().trackEvent("hmpge_"+playerListener.getLabel(), "ctid_104_viewall_" + jdtablistener.getHeader());
                    } else {
                        AnalyticsTracker.getInstance().trackEvent("hmpge_", "ctid_104_viewall_" + jdtablistener.getHeader());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                try {
                    DeepLinkRouter.getInstance().openLink(activity, jdtablistener.getViewall().getLink(), null);
                } catch (Exception unused) {
                }
            }
        });
        // Fixes the container and the thumbnail at 88dp each. For example, at density 2.0 both
        // become 176 px, and the int cast drops any fractional pixel. This relies on the activity
        // field assigned at the top of the method.
        imageContainer.getLayoutParams().height = (int) (88.0f * this.activity.getResources().getDisplayMetrics().density);
        thumbnailImage.getLayoutParams().height = (int) (88.0f * this.activity.getResources().getDisplayMetrics().density);
        // Prefers the video's own thumbnail. It falls back to the product image when the video is
        // missing, its thumbnail is blank, or forceDefaultImage is set. Both loads are rounded and
        // show product_def as the default.
        if (resultPageData.getVideo() == null || resultPageData.getVideo().getThumbnail() == null || resultPageData.getVideo().getThumbnail().trim().length() <= 0 || this.forceDefaultImage) {
            ImageLoader.getInstance().loadImageWithDefaultListener(thumbnailImage, resultPageData.getImageUrl(), 0, 0, ImageLoader.SCALE_ROUNDED, R.drawable.product_def, Priority.NORMAL);
        } else {
            ImageLoader.getInstance().loadImageWithDefaultListener(thumbnailImage, resultPageData.getVideo().getThumbnail(), 0, 0, ImageLoader.SCALE_ROUNDED, R.drawable.product_def, Priority.NORMAL);
        }
        // Tab items show the name in headerText and hide every product-only view below, because
        // the same holder may have been bound by bindProduct before, and that method shows them.
        headerText.setText(resultPageData.getName());
        headerText.setVisibility(View.VISIBLE);
        titleText.setVisibility(View.GONE);
        subtitleText.setVisibility(View.GONE);
        badgeImage.setVisibility(View.GONE);
        descriptionText.setVisibility(View.GONE);
        priceLayout.setVisibility(View.GONE);
        this.logoImage.setVisibility(View.GONE);
        this.secondaryImage.setVisibility(View.GONE);
        specText1.setVisibility(View.GONE);
        specText2.setVisibility(View.GONE);
        buttonRow.setVisibility(View.GONE);
        infoText.setVisibility(View.GONE);
        contactText.setVisibility(View.GONE);
        footerLayout.setVisibility(View.GONE);
        divider.setVisibility(View.GONE);
        // A missing or blank duration hides the timer. Any other value must be numeric text that
        // Float.parseFloat accepts.
        if (resultPageData.getVideo().getDuration() == null || resultPageData.getVideo().getDuration().trim().length() <= 0) {
            timerText.setVisibility(View.GONE);
        } else {
            // duration is given in seconds, shown as [hh:]mm:ss
            Long valueOf = Long.valueOf((((long) Float.parseFloat(resultPageData.getVideo().getDuration())) * 1000));
            String format = String.format("%02d", Long.valueOf(TimeUnit.MILLISECONDS.toHours(valueOf.longValue())));
            String format2 = String.format("%02d", Long.valueOf(TimeUnit.MILLISECONDS.toMinutes(valueOf.longValue()) - TimeUnit.HOURS.toMinutes(TimeUnit.MILLISECONDS.toHours(valueOf.longValue()))));
            String format3 = String.format("%02d", Long.valueOf(TimeUnit.MILLISECONDS.toSeconds(valueOf.longValue()) - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(valueOf.longValue()))));
            String format4 = "";
            // Hours are included only when above zero. For "95", hours are 00, so the text starts
            // at minutes and ends as 01:35.
            if (Float.parseFloat(format) > 0.0f) {
                format4 = "" + format;
            }
            // The minutes string is never negative for a non-negative duration, so minutes are
            // always shown. A colon goes before them only if hours were written first.
            if (Float.parseFloat(format2) >= 0.0f) {
                if (format4 == null || format4.trim().length() <= 0) {
                    format4 = format4 + format2;
                } else {
                    format4 = format4 + ":" + format2;
                }
            }
            // Seconds always end the text. The colon is skipped only when nothing has been written
            // yet.
            if (format4 == null || format4.trim().length() <= 0) {
                format4 = format4 + format3;
            } else {
                format4 += ":" + format3;
            }
            timerText.setText(format4);
            timerText.setVisibility(View.VISIBLE);
        }
        // Tries the video screen first. If the video is present and videoEnabled is set, it tracks
        // the click, opens VideoTabActivity with the item and returns. Otherwise it falls through
        // to tracking a product open and showing the product details fragment.
        contentLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                try {
                    JdMartUtils.log("Arun here product video click ");
                    // The play_time sent here is the timer's displayed text, such as "01:35", not
                    // a measured playback position.
                    logVideoInteraction(resultPageData.getName(), timerText.getText().toString(), jdtablistener.getFrompageGa());
                    try {
                        JdMartUtils.log("li 104=>" + "ctid_104_1");
                        if (resultPageData.getVideo() != null && videoEnabled) {
                            try {
                                // Clears the item's video flag before the item is handed to
                                // VideoTabActivity as the "data" extra.
                                resultPageData.setVideoFlag("0");
                                LeadsTracker leadsTracker = LeadsTracker.getInstance();
                                leadsTracker.setPincode(resultPageData.getPincode());
                                leadsTracker.trackItemClick(resultPageData, resultPageData.getNationalCatId(), resultPageData.getCategoryId(), "ctid_104_1", jdtablistener.getLL(), userCity, userArea, new JSONObject(resultPageData.getTrackingJson()), resultPageData.getReferrer(), resultPageData.getRefId());
                            } catch (Exception ignored) {
                            }
                            Intent tab = new Intent(activity, VideoTabActivity.class);
                            tab.putExtra("data", resultPageData);
                            activity.startActivity(tab);
                            // Returning here keeps the product details screen from also opening
                            // for the same tap.
                            return;
                        }
                    } catch (Exception e2) {
                        JdMartUtils.log("Arun here product video click 123 " + e2.getMessage());
                        return;
                    }
                } catch (Exception e) {
                    JdMartUtils.log("Arun here product video click 123 7879879 " + e.getMessage());
                    return;
                }

                try {
                    LeadsTracker e3 = LeadsTracker.getInstance();
                    e3.setPincode(resultPageData.getPincode());
                    // Records the product open with the position and the "ctid_104_1" source
                    // before the details bundle is built.
                    e3.trackProductOpen(resultPageData, "", position, "ctid_104_1", "hmpge_pd_" + pageSuffix);
                } catch (Exception ignored) {
                }
                try {
                    // Builds the ProductDetailsTabFragment arguments: fixed shop flags, the item's
                    // ids and name, a small JSON with name and thumbnail, the serialized item, the
                    // price node when allowed, the cached city and area, and isResult set to true.
                    ProductDetailsTabFragment fragment = new ProductDetailsTabFragment();
                    Bundle args = new Bundle();
                    args.putString("shopCase", "spcall");
                    args.putString("shopAsFlag", "1");
                    args.putString("shopEnFlag", "1");
                    args.putString("shopEnid", resultPageData.getShopEnid());
                    args.putString("national_catid", resultPageData.getNationalCatId());
                    args.putString("shopSearch", resultPageData.getName());
                    try {
                        JSONObject productJson = new JSONObject();
                        productJson.put("name", resultPageData.getName());
                        try {
                            // With a non-empty catalogue, the thumbnail is the first base path
                            // plus the first item's path, for example "img/" and "a.jpg" give
                            // "img/a.jpg". With no base paths, it is the bare item path. Any
                            // exception here, such as an empty item list, falls back to the
                            // product image.
                            if (resultPageData.getCatalogue() == null || resultPageData.getCatalogue().getCount().intValue() <= 0) {
                                // catalogue is empty
                                productJson.put("thumbnail", resultPageData.getImageUrl());
                            } else {
                                if (resultPageData.getCatalogue().getBasePaths() != null && resultPageData.getCatalogue().getBasePaths().size() > 0) {
                                    productJson.put("thumbnail", resultPageData.getCatalogue().getBasePaths().get(0) + resultPageData.getCatalogue().getItems().get(0).getPath());
                                } else {
                                    productJson.put("thumbnail", resultPageData.getCatalogue().getItems().get(0).getPath());
                                }
                            }
                        } catch (Exception unused) {
                            productJson.put("thumbnail", resultPageData.getImageUrl());
                        }
                        args.putString("jsondata", productJson.toString());
                    } catch (Exception e6) {
                        e6.printStackTrace();
                    }
                    args.putSerializable("modeldata", resultPageData);
                    // The condition reduces to: add the price node unless getHidePrice() equals
                    // "1" ignoring case, compared untrimmed. So null, blank or "0" include it,
                    // while "1" leaves it out.
                    if (!(resultPageData == null || (resultPageData.getHidePrice() != null && resultPageData.getHidePrice().trim().length() != 0 && !(resultPageData.getHidePrice().trim().length() > 0 && !resultPageData.getHidePrice().equalsIgnoreCase("1"))))) {
                        args.putSerializable("pricenode", resultPageData.getPriceNode());
                    }
                    args.putString("CITY", userCity);
                    args.putString("AREA", userArea);
                    args.putBoolean("isResult", true);
                    // Opens the details fragment through the application object, using the
                    // product-detail tag and an empty JSON object.
                    VectorApp.getInstance().openFragmentScreen(activity, fragment, args, DeepLinkRouter.productDetailTag, new JSONObject());
                } catch (Exception ignored) {
                }
            }
        });
    }

    /**
     * Sends a menu_click analytics event with menu_position fixed to "categorycard". bindProduct
     * calls it with the section header, the product name and the page suffix as the page type.
     */
    public void logMenuClick(String menuHeader, String menuName, String pageType) {
        Bundle bundle = new Bundle();
        bundle.putString("page_type", pageType);
        bundle.putString("menu_position", "categorycard");
        bundle.putString("menu_header", menuHeader);
        bundle.putString("menu_name", menuName);
        AppLogger2.logMessage("Firebase:: Bundle::" + bundle);
        AnalyticsEvents.trackEvent("menu_click", bundle);
    }

    /**
     * Decides the call and enquiry button row from the contact numbers and the best-price URL. The
     * TxtButtonData list only supplies the enquiry label, at index 1. Every visibility is reset to
     * GONE first, so an exception anywhere below leaves the whole row hidden.
     */
    private void bindSubProducts(ArrayList<TxtButtonData> sectionData, ResultPageData data, Activity activity, String pageView) {
        try {
            JdMartUtils.log("104 section data 2=>" + sectionData);
            buttonRow.setVisibility(View.GONE);
            callButton.setVisibility(View.GONE);
            enquiryButton.setVisibility(View.GONE);
            try {
                // No contact numbers object at all: only the enquiry button can show, and only
                // when there is a best-price URL.
                if (data.getContactNumbers() == null) {
                    if (data.getBestPriceUrl() == null || data.getBestPriceUrl().length() <= 0) {
                        buttonRow.setVisibility(View.GONE);
                    } else {
                        try {
                            if (sectionData != null && sectionData.size() > 1) {
                                // The second text button supplies the enquiry label. With fewer
                                // than two entries, the label keeps whatever text it had before.
                                enquiryLabel.setText(sectionData.get(1).getTxt());
                                if (sectionData.get(1).getTxtclr() != null) {
                                    sectionData.get(1).getTxtclr().trim().length();
                                }
                            }
                        } catch (Exception unused) {
                        }
                        buttonRow.setVisibility(View.VISIBLE);
                        // Weight sum 1 with a single visible button.
                        buttonRow.setWeightSum(1.0f);
                        callButton.setVisibility(View.GONE);
                        enquiryButton.setVisibility(View.VISIBLE);
                        enquiryButton.setOnClickListener(new View.OnClickListener() {
                            public void onClick(View view) {
                                try {
                                    logCtaClick(data.getName(), enquiryLabel.getText().toString(), pageView);
                                    requestBestPrice(data, activity);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        });
                    }
                } else if ((data.getContactNumbers().getTollFreeNumbers() != null && data.getContactNumbers().getTollFreeNumbers().trim().length() > 0) || (data.getContactNumbers().getMobileNumbers() != null && data.getContactNumbers().getMobileNumbers().trim().length() > 0) || (data.getContactNumbers().getLandlineNumbers() != null && data.getContactNumbers().getLandlineNumbers().trim().length() > 0) || (data.getContactNumbers().getVirtualNumbers() != null && data.getContactNumbers().getVirtualNumbers().trim().length() > 0)) {
                    try {
                        if (sectionData != null && sectionData.size() > 0 && sectionData.get(0).getTxtclr() != null) {
                            sectionData.get(0).getTxtclr().trim().length();
                        }
                    } catch (Exception unused2) {
                    }
                    // Call button only, with weight sum 1.
                    if (data.getBestPriceUrl() == null || data.getBestPriceUrl().length() <= 0) {
                        buttonRow.setVisibility(View.VISIBLE);
                        buttonRow.setWeightSum(1.0f);
                        callButton.setVisibility(View.VISIBLE);
                        enquiryButton.setVisibility(View.GONE);
                    } else {
                        try {
                            if (sectionData != null && sectionData.size() > 1) {
                                enquiryLabel.setText(sectionData.get(1).getTxt());
                                if (sectionData.get(1).getTxtclr() != null) {
                                    sectionData.get(1).getTxtclr().trim().length();
                                }
                            }
                        } catch (Exception unused3) {
                        }
                        buttonRow.setVisibility(View.VISIBLE);
                        // Both buttons share the row, with weight sum 2.
                        buttonRow.setWeightSum(2.0f);
                        callButton.setVisibility(View.VISIBLE);
                        enquiryButton.setVisibility(View.VISIBLE);
                        enquiryButton.setOnClickListener(new View.OnClickListener() {
                            public void onClick(View view) {
                                try {
                                    logCtaClick(data.getName(), enquiryLabel.getText().toString(), pageView);
                                    requestBestPrice(data, activity);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        });
                    }
                    // The call handler is installed on both paths of this branch. It logs the CTA
                    // with the call label's current text, then runs startCall.
                    callButton.setOnClickListener(new View.OnClickListener() {
                        public void onClick(View view) {
                            logCtaClick(data.getName(), callLabel.getText().toString(), pageView);
                            startCall(data, activity);
                        }
                    });
                } else {
                    // Contact numbers exist but all are blank. This behaves like the no-numbers
                    // case, except that the weight sum is 2.
                    if (data.getBestPriceUrl() == null || data.getBestPriceUrl().length() <= 0) {
                        buttonRow.setVisibility(View.GONE);
                    } else {
                        try {
                            if (sectionData != null && sectionData.size() > 1) {
                                enquiryLabel.setText(sectionData.get(1).getTxt());
                                if (sectionData.get(1).getTxtclr() != null) {
                                    sectionData.get(1).getTxtclr().trim().length();
                                }
                            }
                        } catch (Exception unused4) {
                        }
                        buttonRow.setVisibility(View.VISIBLE);
                        buttonRow.setWeightSum(2.0f);
                        callButton.setVisibility(View.GONE);
                        enquiryButton.setVisibility(View.VISIBLE);
                        enquiryButton.setOnClickListener(new View.OnClickListener() {
                            public void onClick(View view) {
                                try {
                                    logCtaClick(data.getName(), enquiryLabel.getText().toString(), pageView);
                                    requestBestPrice(data, activity);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        });
                    }
                }
            } catch (Exception e) {
                JdMartUtils.log("Arun here home page sub product " + e.getMessage());
            }
        } catch (Exception e2) {
            JdMartUtils.log("Arun here home page sub product 12345" + e2.getMessage());
        }
    }

    /**
     * Fills the section header. header_color 0 selects white text with arrow_right, and any other
     * value selects black text with icon_arrowright. The view-all arrow is shown only with a
     * non-empty link, and then the background is applied. It uses the activity field, so
     * bindTabItem assigns that field before calling this.
     */
    private void showBindHeader(JdmartTabListData data) {
        sectionHeader.setText(data.getHeader());
        if(data.getHeader_color().intValue() == 0) {
            sectionHeader.setTextColor(Color.parseColor("#FFFFFF"));
            viewAllArrow.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.arrow_right));
        } else {
            sectionHeader.setTextColor(Color.parseColor("#000000"));
            viewAllArrow.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.icon_arrowright));
        }
        JdMartUtils.log("104 header=> " + data.getHeader());
        if(data.getViewall() != null && data.getViewall().getLink() != null && !data.getViewall().getLink().isEmpty()) {
            viewAllLayout.setVisibility(View.VISIBLE);
            viewAllArrow.setVisibility(View.VISIBLE);
        } else {
            viewAllArrow.setVisibility(View.GONE);
        }
        bindBackground(data);
    }

    /**
     * Tracks a "get_best_price" action, then opens the item's best-price URL in the in-app
     * webview. Each step has its own try, so a tracking failure still opens the page.
     */
    public void requestBestPrice(ResultPageData resultPageData, Activity activity2) {
        try {
            LeadsTracker e2 = LeadsTracker.getInstance();
            e2.setPincode(resultPageData.getPincode());
            e2.trackAction("get_best_price", resultPageData.getSearchId(), this.userCity, this.userArea, resultPageData.getRefId(), resultPageData.getPaidStatus(), resultPageData.getDocId(), resultPageData.getName(), resultPageData.getCategory(), resultPageData.getReferrer(), 0, resultPageData.getTrackingJson());
        } catch (Exception ignored) {
        }
        try {
            HomepageUtils.launchInternalWebview(activity2, resultPageData.getBestPriceUrl(), "");
        } catch (Exception unused) {
        }
    }

    /**
     * Sends a "video_interaction" event that carries only the page type and the section header.
     */
    public void logViewAllClick(String header, String pageType) {
        Bundle bundle = new Bundle();
        bundle.putString("page_type", pageType);
        bundle.putString("menu_header", header);
        AppLogger2.logMessage("Firebase:: Bundle::" + bundle);
        AnalyticsEvents.trackEvent("video_interaction", bundle);
    }
    /**
     * Turns on the video branch of both content click handlers. It must be called before the tap
     * for VideoTabActivity to open.
     */
    public void enableVideo() {
        this.videoEnabled = true;
    }

    /**
     * Sends a "cta_click" event with the button's current label text, so the label set in
     * bindSubProducts is what gets reported.
     */
    public void logCtaClick(String ctaHeader, String ctaText,String pageType) {
        Bundle bundle = new Bundle();
        bundle.putString("page_type", pageType);
        bundle.putString("cta_header", ctaHeader);
        bundle.putString("cta_name", ctaText);
        AppLogger2.logMessage("Firebase:: Bundle::" + bundle);
        AnalyticsEvents.trackEvent("cta_click", bundle);
    }

    /**
     * The ctaHeader and ctaText parameters are reported as video_name and play_time in a
     * "video_interaction" event.
     */
    public void logVideoInteraction(String ctaHeader, String ctaText,String pageType) {
        Bundle bundle = new Bundle();
        bundle.putString("page_type", pageType);
        bundle.putString("video_name", ctaHeader);
        bundle.putString("play_time", ctaText);
        AppLogger2.logMessage("Firebase:: Bundle::" + bundle);
        AnalyticsEvents.trackEvent("video_interaction", bundle);
    }

    /**
     * Makes the thumbnail visible again after fadeInPlayer hid it. It is called whenever the
     * overlay comes back.
     */
    private void showThumbnail() {
        try {
            thumbnailImage.setVisibility(View.VISIBLE);
        } catch (Exception unused) {
        }
    }

    /**
     * Fades the player to full alpha over 600 ms while the thumbnail runs fade_out_thumbnail. The
     * thumbnail is set GONE only when that animation ends, so it stays in place during the fade.
     */
    private void fadeInPlayer() {
        try {
            playerView.animate().alpha(1.0f).setDuration(600).setListener(null);
            Animation a = AnimationUtils.loadAnimation(VectorApp.getInstance(), R.anim.fade_out_thumbnail);
            a.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    thumbnailImage.setVisibility(View.GONE);
                }
            });
            thumbnailImage.startAnimation(a);
        } catch (Exception unused) {
        }
    }

    /**
     * One listener shared by this holder's VideoPlayer. release removes it before dropping the
     * helper. Only onPlayerStateChanged has behaviour: its int is the playback state named in the
     * comments below, and its boolean is checked before the player is revealed.
     */
    private final PlayerEventListener playerListener = new PlayerEventListener() {
        @Override
        public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {

            // 3: ready
            if (playbackState == Player.STATE_READY) {
                try {
                    // On ready, a tap on the overlay stores this row's position in the shared
                    // static index and passes it to the controller's setTabPosition. The player's
                    // volume is also set to 0 here, so inline playback is muted.
                    playOverlay.setOnClickListener(new View.OnClickListener() {
                        public void onClick(View view) {
                            VoiceSettings.requestCount = tabPosition;
                            if (tabListener != null) {
                                tabListener.setTabPosition(tabPosition);
                            }
                        }
                    });
                    ((VideoPlayer2) playerView.getPlayer()).setVolume(0.0f);
                } catch (Exception unused) {
                }
                playerView.setVisibility(View.VISIBLE);
                // Three outcomes on ready. With no controller or a paused one, or with autoplay
                // off and the overlay never tapped, the overlay and thumbnail are shown. Otherwise
                // the player is revealed only when the boolean flag is true, after the controller
                // is asked to select this page.
                if (tabListener == null || tabListener.canScroll()) {
                    playerView.getPlayer().setPlayWhenReady(false);
                    playOverlay.setVisibility(View.VISIBLE);
                    showThumbnail();
                } else if (AnalyticsTracker.getInstance().isAutoPlayEnabled() || videoUnlocked) {
                    if (playWhenReady) {
                        try {
                            if (activity != null) {
                                boolean isJdmartMain = activity instanceof JdmartMainActivity;
                            }
                        } catch (Exception unused2) {
                        }
                        if (tabListener != null) {
                            try {
                                // A page-selection failure is ignored, so the overlay still hides
                                // and the fade-in still runs.
                                tabListener.selectPage(tabPosition);
                            } catch (Exception unused3) {
                            }
                        }
                        playOverlay.setVisibility(View.GONE);
                        fadeInPlayer();
                    } else {
                        playerView.getPlayer().setPlayWhenReady(false);
                        playOverlay.setVisibility(View.VISIBLE);
                        showThumbnail();
                    }
                } else {
                    playerView.getPlayer().setPlayWhenReady(false);
                    playOverlay.setVisibility(View.VISIBLE);
                    showThumbnail();
                }
            } else if (playbackState == Player.STATE_ENDED) {
                // 4: ended, move on to the next video or back to this one
                try {
                    JdMartUtils.log("video before currentPlayingPosition" + VoiceSettings.requestCount);
                    // Advances the shared index and, once it passes the last index of tabList,
                    // returns it to this row's position. Example: with 5 tabs, index 4 becomes 5,
                    // which is above 4, so it resets to tabPosition (say 2) and onPageChanged(2)
                    // is called.
                    VoiceSettings.requestCount++;
                    JdMartUtils.log("video after currentPlayingPosition" + VoiceSettings.requestCount);
                    JdMartUtils.log("video size" + tabList.size());
                    if(VoiceSettings.requestCount> tabList.size()-1){
                        JdMartUtils.log("currentPlayingPosition size"+VoiceSettings.requestCount);
                        VoiceSettings.requestCount=tabPosition;
                        tabListener.onPageChanged(VoiceSettings.requestCount);
                    }else{
                        JdMartUtils.log("currentPlayingPosition else"+VoiceSettings.requestCount);
                        tabListener.onPageChanged(VoiceSettings.requestCount);
                    }

                    // After a video ends, the overlay and thumbnail come back whichever page was
                    // chosen. A null tabList or controller throws before this point and skips it.
                    playOverlay.setVisibility(View.VISIBLE);
                    showThumbnail();
                } catch (Exception unused5) {
                }
            } else if (playbackState == Player.STATE_BUFFERING) {
                // 2: buffering
                try {
                    ((VideoPlayer2) playerView.getPlayer()).setVolume(0.0f);
                } catch (Exception unused8) {
                }
            } else if (playbackState == Player.STATE_ENDED) {
                playOverlay.setVisibility(View.VISIBLE);
                showThumbnail();
            }
        }

        @Override
        public void onPlayerError(ExoPlaybackException error) {
        }

        @Override
        public void onSeekProcessed() {
        }

        @Override
        public void onTimelineChanged(Timeline timeline, Object manifest, int reason) {
        }

        @Override
        public void onPlaybackParametersChanged(PlaybackParameters parameters) {
        }

        @Override
        public void onVideoSizeChanged(int width, int height, int rotation, float ratio) {
        }

        @Override
        public void onLoadingChanged(boolean enabled) {
        }

        @Override
        public void onRenderedFirstFrame() {
        }

        @Override
        public void onShuffleModeEnabledChanged(boolean enabled) {
        }

        @Override
        public void onMetadata(Metadata metadata) {
        }

        @Override
        public void onCues(List<Cue> list) {
        }

        @Override
        public void onRepeatModeChanged(int value) {
        }

        @Override
        public void onTracksChanged(TrackGroupArray trackGroups, TrackSelectionArray selections) {
        }

        @Override
        public void onPositionDiscontinuity(int value) {
        }
    };
    @Override
    @NonNull
    public PlaybackInfo getPlaybackState() {
        VideoPlayer videoPlayer = this.playbackHelper;
        return videoPlayer != null ? videoPlayer.getPlaybackInfo() : new PlaybackInfoModel.PlaybackInfo();
    }

    /**
     * Returns false when no helper exists.
     */
    @Override
    public boolean isPlaying() {
        VideoPlayer videoPlayer = this.playbackHelper;
        return videoPlayer != null && videoPlayer.isPlaying();
    }

    /**
     * Both pause and play do nothing when no helper exists, for example before bindPlayer created
     * one or after release.
     */
    @Override
    public void pause() {
        VideoPlayer videoPlayer = this.playbackHelper;
        if (videoPlayer != null) {
            videoPlayer.pause();
        }
    }

    @Override
    public void play() {
        VideoPlayer videoPlayer = this.playbackHelper;
        if (videoPlayer != null) {
            videoPlayer.play();
        }
    }

    /**
     * Detaches the listener before releasing and then clears the field, so the next bindPlayer
     * with a URI builds a new helper instead of reusing a released one.
     */
    @Override
    public void release() {
        VideoPlayer videoPlayer = this.playbackHelper;
        if (videoPlayer != null) {
            videoPlayer.removeListener(this.playerListener);
            this.playbackHelper.release();
            this.playbackHelper = null;
        }
    }
    /**
     * Applies the section background. bg_color goes through Color.parseColor and is expected in a
     * form such as "#FFAA00", and an empty or missing value gives a transparent background. A
     * bg_image starting with "https" is loaded as given, and any other value is appended to
     * imgBasePath.
     */
    private void bindBackground(JdmartTabListData sectionData) {
        JdMartUtils.log("bgcolor => ${sectionData.bg_color}");
        // bgImage is made visible first and hidden again at the end when the section has no image.
        bgImage.setVisibility(View.VISIBLE);
        if(sectionData.getBg_color() != null && !sectionData.getBg_color().isEmpty()) {
            itemView.setBackgroundColor(Color.parseColor(sectionData.getBg_color()));
        } else {
            itemView.setBackgroundColor(ContextCompat.getColor(activity, com.peldelia.R.color.transparent));
        }
        if(sectionData.getBg_image() != null && !sectionData.getBg_image().isEmpty()) {
            if(sectionData.getBg_image().startsWith("https")) {
                ImageLoader.loadImage(sectionData.getBg_image(),bgImage,0, ImageLoader.SCALE_ROUNDED,R.drawable.banner_placeholder);
            } else {
                ImageLoader.loadImage(sectionData.getImgBasePath() + sectionData.getBg_image(),bgImage,0, ImageLoader.SCALE_ROUNDED,R.drawable.banner_placeholder);
            }
        } else {
            bgImage.setVisibility(View.GONE);
        }
    }

    /**
     * Builds infoText from the item's info nodes, both parsed as HTML. node1 plus a space is shown
     * at 13dp in desc_color, then node2, if non-blank, at 11dp in secondary_desc_color. Sizes are
     * pixels derived from dp, e.g. 13 × 3.0 density gives 39 px. Text that trims to nothing hides
     * the view, and so does any exception.
     */
    private void bindInfo(final ResultPageData data, Activity activity) {
        try {
            SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
            if (data.getInfo() != null) {
                Spannable spannableStringInfo = new SpannableString(Html.fromHtml(data.getInfo().getNode1() + " "));
                spannableStringInfo.setSpan(new AbsoluteSizeSpan((int) (13.0f * VectorApp.getInstance().getResources().getDisplayMetrics().density)), 0, spannableStringInfo.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                spannableStringInfo.setSpan(new FontSpan(11), 0, spannableStringInfo.length(), 0);
                spannableStringInfo.setSpan(new ForegroundColorSpan(ContextCompat.getColor(activity, R.color.desc_color)), 0, spannableStringInfo.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                spannableStringBuilder.append(spannableStringInfo);
                if (data.getInfo().getNode2() != null && data.getInfo().getNode2().trim().length() > 0) {
                    Spannable spannableStringAdditional = new SpannableString(Html.fromHtml("" + data.getInfo().getNode2()));
                    spannableStringAdditional.setSpan(new AbsoluteSizeSpan((int) (11.0f * VectorApp.getInstance().getResources().getDisplayMetrics().density)), 0, spannableStringAdditional.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    spannableStringAdditional.setSpan(new FontSpan(12), 0, spannableStringAdditional.length(), 0);
                    spannableStringAdditional.setSpan(new ForegroundColorSpan(ContextCompat.getColor(activity, R.color.secondary_desc_color)), 0, spannableStringAdditional.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    spannableStringBuilder.append(spannableStringAdditional);
                }
                // LinkMovementMethod makes links from the parsed HTML clickable.
                infoText.setMovementMethod(LinkMovementMethod.getInstance());
                if (spannableStringBuilder.toString().trim().length() > 0) {
                    infoText.setText(spannableStringBuilder, TextView.BufferType.SPANNABLE);
                    infoText.setVisibility(View.VISIBLE);
                } else {
                    infoText.setVisibility(View.GONE);
                }
            } else {
                infoText.setVisibility(View.GONE);
            }
        } catch (Exception unused) {
            infoText.setVisibility(View.GONE);
        }
    }

    /**
     * Builds descriptionText from the price node's title and optional subtitle, both parsed as
     * HTML. Sizes come from titleSize and subtitleSize as whole dp numbers, defaulting to 16 and
     * 14 when blank or not an integer. For example, titleSize "18" at density 2.75 gives (int)49.5
     * = 49 px. If anything else fails, the previous text stays.
     */
    private void bindDescription(final ResultPageData data, Activity activity) {
        try {
            SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
            Spannable spannableStringSubtitle = new SpannableString(Html.fromHtml(data.getPriceNode().getTitle() + " "));
            try {
                if (data.getPriceNode().getTitleSize() == null || data.getPriceNode().getTitleSize().trim().length() <= 0) {
                    spannableStringSubtitle.setSpan(new AbsoluteSizeSpan((int) (16.0f * VectorApp.getInstance().getResources().getDisplayMetrics().density)), 0, spannableStringSubtitle.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                } else {
                    spannableStringSubtitle.setSpan(new AbsoluteSizeSpan((int) (VectorApp.getInstance().getResources().getDisplayMetrics().density * ((float) Integer.parseInt(data.getPriceNode().getTitleSize())))), 0, spannableStringSubtitle.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            } catch (Exception unused) {
                spannableStringSubtitle.setSpan(new AbsoluteSizeSpan((int) (16.0f * VectorApp.getInstance().getResources().getDisplayMetrics().density)), 0, spannableStringSubtitle.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            spannableStringSubtitle.setSpan(new FontSpan(11), 0, spannableStringSubtitle.length(), 0);
            spannableStringSubtitle.setSpan(new ForegroundColorSpan(ContextCompat.getColor(activity, R.color.type_color)), 0, spannableStringSubtitle.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableStringBuilder.append(spannableStringSubtitle);
            if (data.getPriceNode().getSubtitle() != null && data.getPriceNode().getSubtitle().trim().length() > 0) {
                Spannable spannableStringAdditional = new SpannableString(Html.fromHtml("" + data.getPriceNode().getSubtitle()));
                try {
                    if (data.getPriceNode().getSubtitleSize() == null || data.getPriceNode().getSubtitleSize().trim().length() <= 0) {
                        spannableStringAdditional.setSpan(new AbsoluteSizeSpan((int) (14.0f * VectorApp.getInstance().getResources().getDisplayMetrics().density)), 0, spannableStringAdditional.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    } else {
                        spannableStringAdditional.setSpan(new AbsoluteSizeSpan((int) (VectorApp.getInstance().getResources().getDisplayMetrics().density * ((float) Integer.parseInt(data.getPriceNode().getSubtitleSize())))), 0, spannableStringAdditional.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }
                } catch (Exception unused2) {
                    spannableStringAdditional.setSpan(new AbsoluteSizeSpan((int) (14.0f * VectorApp.getInstance().getResources().getDisplayMetrics().density)), 0, spannableStringAdditional.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
                spannableStringAdditional.setSpan(new FontSpan(12), 0, spannableStringAdditional.length(), 0);
                spannableStringAdditional.setSpan(new ForegroundColorSpan(ContextCompat.getColor(activity, R.color.secondary_type_color)), 0, spannableStringAdditional.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                spannableStringBuilder.append(spannableStringAdditional);
            }

            descriptionText.setMovementMethod(LinkMovementMethod.getInstance());
            descriptionText.setText(spannableStringBuilder, TextView.BufferType.SPANNABLE);
        } catch (Exception unused) {
        }
    }

    /**
     * Shows at most the first two specs as "Name:  value" lines and hides both lines when there
     * are none. A spec with a blank value shows only its name and colon. It then fills contactText
     * from the first non-blank of display address, address and city, and hides it when all three
     * are blank.
     */
    private void bindSpecs(final ResultPageData data, Activity activity) {
        try {
            if (data.getSpecs() == null || data.getSpecs().size() <= 0) {
                specText1.setVisibility(View.GONE);
                specText2.setVisibility(View.GONE);
            } else {
                // Specs beyond the second are never shown.
                if (data.getSpecs().size() == 1) {
                    specText1.setVisibility(View.VISIBLE);
                    specText2.setVisibility(View.GONE);
                    SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
                    Spannable spannableStringProductName = new SpannableString(Html.fromHtml(data.getSpecs().get(0).getDisplayName() + ":  "));
                    spannableStringProductName.setSpan(new FontSpan(3), 0, spannableStringProductName.length(), 0);
                    spannableStringProductName.setSpan(new ForegroundColorSpan(ContextCompat.getColor(activity, R.color.desc_color)), 0, spannableStringProductName.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    spannableStringBuilder.append(spannableStringProductName);
                    if (data.getSpecs().get(0).getDisplayValue() != null && data.getSpecs().get(0).getDisplayValue().trim().length() > 0) {
                        Spannable spannableStringProductValue = new SpannableString(Html.fromHtml(data.getSpecs().get(0).getDisplayValue() + " "));
                        spannableStringProductValue.setSpan(new FontSpan(1), 0, spannableStringProductValue.length(), 0);
                        spannableStringProductValue.setSpan(new ForegroundColorSpan(ContextCompat.getColor(activity, R.color.desc_color)), 0, spannableStringProductValue.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        spannableStringBuilder.append(spannableStringProductValue);
                    }
                    specText1.setMovementMethod(LinkMovementMethod.getInstance());
                    specText1.setText(spannableStringBuilder, TextView.BufferType.SPANNABLE);
                } else {
                    specText1.setVisibility(View.VISIBLE);
                    specText2.setVisibility(View.VISIBLE);
                    SpannableStringBuilder spannableStringBuilder2 = new SpannableStringBuilder();
                    Spannable spannableStringSpecName = new SpannableString(Html.fromHtml(data.getSpecs().get(0).getDisplayName() + ":  "));
                    spannableStringSpecName.setSpan(new FontSpan(11), 0, spannableStringSpecName.length(), 0);
                    spannableStringSpecName.setSpan(new ForegroundColorSpan(ContextCompat.getColor(activity, R.color.desc_color)), 0, spannableStringSpecName.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    spannableStringBuilder2.append(spannableStringSpecName);
                    if (data.getSpecs().get(0).getDisplayValue() != null && data.getSpecs().get(0).getDisplayValue().trim().length() > 0) {
                        Spannable spannableStringSpecValue = new SpannableString(Html.fromHtml(data.getSpecs().get(0).getDisplayValue() + " "));
                        spannableStringSpecValue.setSpan(new FontSpan(12), 0, spannableStringSpecValue.length(), 0);
                        spannableStringSpecValue.setSpan(new ForegroundColorSpan(ContextCompat.getColor(activity, R.color.desc_color)), 0, spannableStringSpecValue.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        spannableStringBuilder2.append(spannableStringSpecValue);
                    }
                    specText1.setMovementMethod(LinkMovementMethod.getInstance());
                    specText1.setText(spannableStringBuilder2, TextView.BufferType.SPANNABLE);
                    SpannableStringBuilder spannableStringBuilder3 = new SpannableStringBuilder();
                    Spannable spannableStringSpec2Name = new SpannableString(Html.fromHtml(data.getSpecs().get(1).getDisplayName() + ":  "));
                    spannableStringSpec2Name.setSpan(new FontSpan(11), 0, spannableStringSpec2Name.length(), 0);
                    spannableStringSpec2Name.setSpan(new ForegroundColorSpan(ContextCompat.getColor(activity, R.color.desc_color)), 0, spannableStringSpec2Name.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    spannableStringBuilder3.append(spannableStringSpec2Name);
                    if (data.getSpecs().get(1).getDisplayValue() != null && data.getSpecs().get(1).getDisplayValue().trim().length() > 0) {
                        Spannable spannableStringSpec2Value = new SpannableString(Html.fromHtml(data.getSpecs().get(1).getDisplayValue() + " "));
                        spannableStringSpec2Value.setSpan(new FontSpan(12), 0, spannableStringSpec2Value.length(), 0);
                        spannableStringSpec2Value.setSpan(new ForegroundColorSpan(ContextCompat.getColor(activity, R.color.desc_color)), 0, spannableStringSpec2Value.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        spannableStringBuilder3.append(spannableStringSpec2Value);
                    }
                    specText2.setMovementMethod(LinkMovementMethod.getInstance());
                    specText2.setText(spannableStringBuilder3, TextView.BufferType.SPANNABLE);
                }
            }
        } catch (Exception unused) {
            // A failure while building either spec line hides both lines. The address step below
            // still runs.
            specText1.setVisibility(View.GONE);
            specText2.setVisibility(View.GONE);
        }
        try {
            // Address priority: display address first, then the plain address, then the city.
            if (data.getDisplayAddress() != null && data.getDisplayAddress().trim().length() > 0) {
                contactText.setText(data.getDisplayAddress());
                contactText.setVisibility(View.VISIBLE);
            } else if (data.getAddress() == null || data.getAddress().trim().length() <= 0) {
                if (data.getCity() != null && data.getCity().trim().length() > 0) {
                    contactText.setText(data.getCity());
                    contactText.setVisibility(View.VISIBLE);
                } else {
                    contactText.setVisibility(View.GONE);
                }
            } else {
                contactText.setText(data.getAddress());
                contactText.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * With a call URL, it tracks the action and hands a CallRequest to the router's allocateCall.
     * Without one, it flattens the contact lists into PhoneNumberData entries: the number text
     * goes in extra, the docid in name, the display name in number, plus a region tag per list. A
     * single entry is dialled directly, several open a number list, and none, or a null contact
     * object, does nothing.
     */
    private void startCall(final ResultPageData data, Activity activity) {
        if (data.getCallUrl() == null || data.getCallUrl().trim().length() <= 0) {
            if (data.getContactNumbers() != null) {
                ArrayList<PhoneNumberData> numbersList = new ArrayList<>();
                if (data.getContactNumbers().getTollFreeNumbers() != null && data.getContactNumbers().getTollFreeNumbers().trim().length() > 0) {
                    // Lists are comma-separated. Blank pieces are skipped, but kept pieces are
                    // stored untrimmed, so "111, 222" yields "111" and " 222". Entries are added
                    // in the order toll-free, landline, mobile, virtual.
                    String[] tollfree = data.getContactNumbers().getTollFreeNumbers().split(",");
                    if (tollfree != null && tollfree.length > 0) {
                        for (String str : tollfree) {
                            if (str.trim().length() > 0) {
                                PhoneNumberData numberData = new PhoneNumberData();
                                numberData.setExtra(str);
                                numberData.setRegion(PhoneNumberData.tollFreeType);
                                numberData.setName(data.getDocId());
                                numberData.setNumber(data.getName());
                                numbersList.add(numberData);
                            }
                        }
                    }
                }
                if (data.getContactNumbers().getLandlineNumbers() != null && data.getContactNumbers().getLandlineNumbers().trim().length() > 0) {
                    String[] landlineNumbers = data.getContactNumbers().getLandlineNumbers().split(",");
                    if (landlineNumbers != null && landlineNumbers.length > 0) {
                        for (String str : landlineNumbers) {
                            if (str.trim().length() > 0) {
                                PhoneNumberData numberData = new PhoneNumberData();
                                numberData.setExtra(str);
                                numberData.setRegion(PhoneNumberData.contactType);
                                numberData.setName(data.getDocId());
                                numberData.setNumber(data.getName());
                                numbersList.add(numberData);
                            }
                        }
                    }
                }
                if (data.getContactNumbers().getMobileNumbers() != null && data.getContactNumbers().getMobileNumbers().trim().length() > 0) {
                    String[] mobileNumbers = data.getContactNumbers().getMobileNumbers().split(",");
                    if (mobileNumbers != null && mobileNumbers.length > 0) {
                        for (String str : mobileNumbers) {
                            if (str.trim().length() > 0) {
                                PhoneNumberData numberData = new PhoneNumberData();
                                numberData.setExtra(str);
                                numberData.setRegion(PhoneNumberData.mobileType);
                                numberData.setName(data.getDocId());
                                numberData.setNumber(data.getName());
                                numbersList.add(numberData);
                            }
                        }
                    }
                }
                if (data.getContactNumbers().getVirtualNumbers() != null && data.getContactNumbers().getVirtualNumbers().trim().length() > 0) {
                    String[] virtualNumbers = data.getContactNumbers().getVirtualNumbers().split(",");
                    if (virtualNumbers != null && virtualNumbers.length > 0) {
                        for (String str : virtualNumbers) {
                            if (str.trim().length() > 0) {
                                PhoneNumberData numberData = new PhoneNumberData();
                                numberData.setExtra(str);
                                numberData.setRegion(PhoneNumberData.vNumberType);
                                numberData.setName(data.getDocId());
                                numberData.setNumber(data.getName());
                                numbersList.add(numberData);
                            }
                        }
                    }
                }
                // Exactly one number: track the call, log the analytics event, dial, post to the
                // call API, then optionally log the SMS link.
                if (numbersList.size() == 1) {
                    try {
                        LeadsTracker leadsTracker = LeadsTracker.getInstance();
                        leadsTracker.setPincode(data.getPincode());
                        leadsTracker.trackCallAction("call", data.getSearchId(), data.getCity(), data.getArea(), data.getRefId(), data.getPaidStatus(), data.getDocId(), data.getName(), data.getCategory(), data.getReferrer(), tabPosition);
                    } catch (Exception unused) {
                    }
                    try {
                        LinkedHashMap<String, String> params = new LinkedHashMap<>();
                        // Event name example: a virtual number with current search text "shoes"
                        // gives "VN_Calls_shoes". A landline with no search text gives
                        // "Non_VN_Calls".
                        String sb = numbersList.get(0).getRegion().equals(PhoneNumberData.vNumberType) ? "VN_Calls" : "Non_VN_Calls";
                        if (!(VectorApp.getInstance().getCurrentSearchText() == null || VectorApp.getInstance().getCurrentSearchText().trim().length() <= 0)) {
                            sb = sb + "_" + VectorApp.getInstance().getCurrentSearchText();
                        }
                        params.put("event", sb);
                        if(data.getReferrer() != null && data.getReferrer().trim().length() > 0) {
                            params.put("referrer", data.getReferrer());
                        }
                        params.put("ll", "hmpge_pd_");
                        if (numbersList.get(0).getRegion().equals(PhoneNumberData.vNumberType)) {
                            params.put("calltype", "VN");
                        } else {
                            params.put("calltype", "Actual");
                        }
                        HomepageUtils.addCommonParams(params);
                        VectorApp.getInstance().logAnalyticsEvent(activity, params, sb);
                    } catch (Exception unused2) {
                    }
                    // Dialling sits outside any try, so it runs even if the analytics block
                    // failed, and always before the call API post.
                    LeadsTracker.getInstance().dialNumber(activity, numbersList.get(0).getExtra());
                    try {
                        AnalyticsTracker.getInstance().trackEvent("b2brsltpge", "call");
                        LinkedHashMap<String, String> params = new LinkedHashMap<>();
                        // contractid and companyName read back the docid and the display name that
                        // were stored in the name and number fields above.
                        params.put("contractid", numbersList.get(0).getName());
                        params.put("companyName", numbersList.get(0).getNumber());
                        params.put("phoneNo", numbersList.get(0).getExtra());
                        params.put("b2b", "1");
                        params.put("vid", "311");
                        params.put("vnumber", numbersList.get(0).getRegion().equals(PhoneNumberData.vNumberType) ? "1" : "0");
                        params.putAll(buildAnalyticsParams(data));
                        CallApiClient.getInstance().postCallApi(CallApiClient.createService(), params, CallApiClient.getInstance(), CallApiClient.CALL_REQUEST_CODE, -1);
                    } catch (Exception unused3) {
                    }
                    // The SMS link is logged only when getSmsEnabled() is exactly "1" and a
                    // non-empty link is present. is_verified is added only when the user profile
                    // is complete.
                    if ("1".equals(data.getSmsEnabled()) && data.getSmsEmailLink() != null && data.getSmsEmailLink().length() > 0) {
                        try {
                            JSONObject jSONObject = new JSONObject();
                            jSONObject.put("catid", data.getDocId());
                            jSONObject.put("national_catid", nationalCatId);
                            jSONObject.put("paidstatus", data.getPaidStatus());
                            jSONObject.put("docid", data.getDocId());
                            jSONObject.put("did", data.getDocId());
                            jSONObject.put("bd", "1");
                            jSONObject.put("b2b", "1");
                            jSONObject.put("ask_mobile", "1");
                            if (HomepageUtils.isUserProfileComplete()) {
                                jSONObject.put("is_verified", "1");
                            }
                            jSONObject.put("sms_email_link", data.getSmsEmailLink());
                            HomepageUtils.logSmsLink(jSONObject);
                        } catch (Exception unused4) {
                        }
                    }
                } else if (numbersList.size() > 0) {
                    try {
                        LeadsTracker e3 = LeadsTracker.getInstance();
                        e3.setPincode(data.getPincode());
                        e3.trackCallAction("number_list", data.getSearchId(), data.getCity(), data.getArea(), data.getRefId(), data.getPaidStatus(), data.getDocId(), data.getName(), data.getCategory(), data.getReferrer(), tabPosition);
                    } catch (Exception unused5) {
                    }
                    DisplayMetrics displayMetrics = new DisplayMetrics();
                    activity.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
                    JSONObject jsonParams = new JSONObject();
                    if ("1".equals(data.getSmsEnabled()) && data.getSmsEmailLink() != null && data.getSmsEmailLink().length() > 0) {
                        try {
                            jsonParams.put("catid", data.getDocId());
                            jsonParams.put("ncatid", nationalCatId);
                            jsonParams.put("national_catid", nationalCatId);
                            jsonParams.put("paidstatus", data.getPaidStatus());
                            jsonParams.put("docid", data.getDocId());
                            jsonParams.put("did", data.getDocId());
                            jsonParams.put("bd", "1");
                            jsonParams.put("b2b", "1");
                            jsonParams.put("ask_mobile", "1");
                            if (HomepageUtils.isUserProfileComplete()) {
                                jsonParams.put("is_verified", "1");
                            }
                            jsonParams.put("sms_email_link", data.getSmsEmailLink());
                        } catch (Exception unused6) {
                        }
                    }
                    LeadsTracker e6 = LeadsTracker.getInstance();
                    e6.setPincode(data.getPincode());
                    // The "call" action JSON is only built here, not tracked, and it is handed to
                    // showNumberList together with the fixed analytics map.
                    JSONObject callJson = e6.buildContractsParams("call", data.getSearchId(), data.getCity(), data.getArea(), data.getRefId(), data.getPaidStatus(), data.getDocId(), data.getName(), data.getCategory(), data.getReferrer(), tabPosition);
                    DeepLinkRouter.getInstance().showNumberList(numbersList, activity, "", "", jsonParams, buildAnalyticsParams(data), callJson);
                }
            }
        } else {
            // Call URL path: the number lists are not parsed. The whole contact object goes into
            // the CallRequest with ll "hmpge_pd_" and call type "2".
            try {
                LeadsTracker e6 = LeadsTracker.getInstance();
                e6.setPincode(data.getPincode());
                e6.trackAction("call", data.getSearchId(), this.userCity, this.userArea, data.getRefId(), data.getPaidStatus(), data.getDocId(), data.getName(), data.getCategory(), data.getReferrer(), 0, data.getTrackingJson());
            } catch (Exception unused7) {
            }
            CallRequest callRequest = new CallRequest();
            callRequest.setContactInfo(data.getContactNumbers());
            callRequest.setDocId(data.getDocId());
            callRequest.setName(data.getName());
            callRequest.setPaidStatus(data.getPaidStatus());
            callRequest.setLl("hmpge_pd_");
            callRequest.setCallType("2");
            callRequest.setSmsEnabled(data.getSmsEnabled());
            callRequest.setSmsEmailLink(data.getSmsEmailLink());
            DeepLinkRouter.getInstance().allocateCall(data.getCallUrl(), callRequest, activity);
        }
    }

    /**
     * Binds a product card. It clears the video state, shows the title, description, badge, price
     * block, logos, specs and buttons, and installs the content click handler. The body sits in
     * one try, so an exception in an unguarded step stops the remaining steps for that row.
     */
    public void bindProduct(final Activity activity, final ResultPageData ResultPageData, final int position, PageController pageController, String originalHeader, String pagesuffix , String ll) {
        try {
            this.activity = activity;
            this.tabListener = pageController;
            this.tabPosition = position;
            // Nulling videoUri is what makes bindPlayer hide the player and the overlay for
            // product rows.
            this.videoInfo = null;
            this.videoUri = null;
            this.videoUnlocked = false;
            this.playerView.setVisibility(View.GONE);
            contentLayout.setVisibility(View.VISIBLE);
            this.detailsLayout.setVisibility(View.GONE);
            // The footer and divider are shown here and hidden again by bindTabItem.
            this.footerLayout.setVisibility(View.VISIBLE);
            this.divider.setVisibility(View.VISIBLE);
            this.timerText.setVisibility(View.GONE);

            // Same thumbnail choice as bindTabItem, but center-cropped instead of rounded.
            if (ResultPageData.getVideo() == null || ResultPageData.getVideo().getThumbnail() == null || ResultPageData.getVideo().getThumbnail().trim().length() <= 0 || this.forceDefaultImage) {
                ImageLoader.getInstance().loadImageWithDefaultListener(thumbnailImage, ResultPageData.getImageUrl(), 0, 0, ImageLoader.SCALE_CENTER_CROP, R.drawable.product_def, Priority.NORMAL);
            } else {
                ImageLoader.getInstance().loadImageWithDefaultListener(thumbnailImage, ResultPageData.getVideo().getThumbnail(), 0, 0, ImageLoader.SCALE_CENTER_CROP, R.drawable.product_def, Priority.NORMAL);
            }
            titleText.setText(ResultPageData.getName());

            try {
                headerText.setVisibility(View.GONE);
                titleText.setVisibility(View.VISIBLE);
            } catch (Exception ignored) {
            }
            try{
                if (ResultPageData.getDescription() == null || ResultPageData.getDescription().trim().length() <= 0) {
                    this.subtitleText.setVisibility(View.GONE);
                } else {
                    this.subtitleText.setText(ResultPageData.getDescription());
                    this.subtitleText.setVisibility(View.VISIBLE);
                }
                // The badge shows only when the badge flag is exactly "1".
                if (ResultPageData.getBadgeFlag() == null || !ResultPageData.getBadgeFlag().equals("1")) {
                    this.badgeImage.setVisibility(View.GONE);
                } else {
                    this.badgeImage.setVisibility(View.VISIBLE);
                }
            }catch (Exception IgnU){

            }
            // descriptionText shows only with a non-blank price title, which bindDescription also
            // relies on.
            if (ResultPageData.getPriceNode() == null || ResultPageData.getPriceNode().getTitle() == null || ResultPageData.getPriceNode().getTitle().trim().length() <= 0) {
                descriptionText.setVisibility(View.GONE);
            } else {
                bindDescription(ResultPageData, activity);
                descriptionText.setVisibility(View.VISIBLE);
            }
            try {
                bindInfo(ResultPageData, activity);
            } catch (Exception unused2) {
            }

            try {
                // pagesuffix is passed through as the page type for the CTA analytics events.
                bindSubProducts(ResultPageData.getTextButtons(), ResultPageData, activity, pagesuffix);
            } catch (Exception unused4) {
            }
            try {
                // priceLayout starts hidden. Each of label, detail, logo and secondary image
                // switches it on when present, so it shows if any one of them does. A null price
                // node throws here and skips the label and detail steps.
                priceLayout.setVisibility(View.GONE);
                if (ResultPageData.getPriceNode().getLabel() == null || ResultPageData.getPriceNode().getLabel().trim().length() <= 0) {
                    priceLabel.setVisibility(View.GONE);
                } else {
                    priceLabel.setText(ResultPageData.getPriceNode().getLabel());
                    priceLabel.setVisibility(View.VISIBLE);
                    priceLayout.setVisibility(View.VISIBLE);
                }
                if (ResultPageData.getPriceNode().getDetail() == null || ResultPageData.getPriceNode().getDetail().trim().length() <= 0) {
                    detailText.setVisibility(View.GONE);
                } else {
                    try {
                        // A detail containing a bullet is split on it. "Rs 500 • MOQ 10" gives "Rs
                        // 500 " in the style colour, then " • " followed by " MOQ 10" in
                        // secondary_desc_color. Pieces after the second are dropped. A detail
                        // without a bullet is shown whole in one colour.
                        String[] split = ResultPageData.getPriceNode().getDetail().split("\u2022");
                        if (split == null || split.length <= 1) {
                            detailText.setText(ResultPageData.getPriceNode().getDetail());
                            try {
                                if (ResultPageData.getPriceNode().getDetailStyle() == null || ResultPageData.getPriceNode().getDetailStyle().getColor() == null || ResultPageData.getPriceNode().getDetailStyle().getColor().trim().length() <= 0) {
                                    detailText.setTextColor(ContextCompat.getColor(VectorApp.getInstance(), R.color.secondary_desc_color));
                                } else {
                                    // Color.parseColor throws on colour text it cannot parse, and
                                    // the catch falls back to secondary_desc_color.
                                    detailText.setTextColor(Color.parseColor(ResultPageData.getPriceNode().getDetailStyle().getColor()));
                                }
                            } catch (Exception unused5) {
                                detailText.setTextColor(ContextCompat.getColor(VectorApp.getInstance(), R.color.secondary_desc_color));
                            }
                        } else {
                            SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
                            Spannable spannableStringPrice = new SpannableString(Html.fromHtml("" + split[0]));
                            if (ResultPageData.getPriceNode().getDetailStyle() == null || ResultPageData.getPriceNode().getDetailStyle().getColor() == null || ResultPageData.getPriceNode().getDetailStyle().getColor().trim().length() <= 0) {
                                spannableStringPrice.setSpan(new ForegroundColorSpan(ContextCompat.getColor(activity, R.color.secondary_desc_color)), 0, spannableStringPrice.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                            } else {
                                try {
                                    spannableStringPrice.setSpan(new ForegroundColorSpan(Color.parseColor(ResultPageData.getPriceNode().getDetailStyle().getColor())), 0, spannableStringPrice.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                                } catch (Exception unused6) {
                                    spannableStringPrice.setSpan(new ForegroundColorSpan(ContextCompat.getColor(activity, R.color.secondary_desc_color)), 0, spannableStringPrice.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                                }
                            }
                            Spannable spannableStringSeparator = new SpannableString(Html.fromHtml(" \u2022 " + split[1]));
                            spannableStringSeparator.setSpan(new ForegroundColorSpan(ContextCompat.getColor(activity, R.color.secondary_desc_color)), 0, spannableStringSeparator.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                            spannableStringBuilder.append(spannableStringPrice);
                            spannableStringBuilder.append(spannableStringSeparator);
                            detailText.setMovementMethod(LinkMovementMethod.getInstance());
                            detailText.setText(spannableStringBuilder, TextView.BufferType.SPANNABLE);
                        }
                    } catch (Exception unused7) {
                        detailText.setText(ResultPageData.getPriceNode().getDetail());
                        try {
                            if (ResultPageData.getPriceNode().getDetailStyle() == null || ResultPageData.getPriceNode().getDetailStyle().getColor() == null || ResultPageData.getPriceNode().getDetailStyle().getColor().trim().length() <= 0) {
                                detailText.setTextColor(ContextCompat.getColor(VectorApp.getInstance(), R.color.secondary_desc_color));
                            } else {
                                detailText.setTextColor(Color.parseColor(ResultPageData.getPriceNode().getDetailStyle().getColor()));
                            }
                        } catch (Exception unused8) {
                            detailText.setTextColor(ContextCompat.getColor(VectorApp.getInstance(), R.color.secondary_desc_color));
                        }
                    }
                    detailText.setVisibility(View.VISIBLE);
                    priceLayout.setVisibility(View.VISIBLE);
                }
            } catch (Exception unused10) {
            }

            try {
                // The logo and the secondary image load unscaled, at high priority, with no
                // placeholder, and each one also reveals priceLayout.
                if (ResultPageData.getPriceNode().getLogoUrl() == null || ResultPageData.getPriceNode().getLogoUrl().trim().length() <= 0) {
                    logoImage.setVisibility(View.GONE);
                } else {
                    try {
                        logoImage.setVisibility(View.VISIBLE);
                        ImageLoader.getInstance().loadImageWithDefaultListener(logoImage, ResultPageData.getPriceNode().getLogoUrl(), 0, 0, ImageLoader.SCALE_NONE, 0, Priority.HIGH);
                        priceLayout.setVisibility(View.VISIBLE);
                    } catch (Exception unused11) {
                    }
                }

                if (ResultPageData.getPriceNode().getSecondaryImageUrl() == null || ResultPageData.getPriceNode().getSecondaryImageUrl().trim().length() <= 0) {
                    this.secondaryImage.setVisibility(View.GONE);
                } else {
                    this.secondaryImage.setVisibility(View.VISIBLE);
                    ImageLoader.getInstance().loadImageWithDefaultListener(this.secondaryImage, ResultPageData.getPriceNode().getSecondaryImageUrl(), 0, 0, ImageLoader.SCALE_NONE, 0, Priority.HIGH);
                    priceLayout.setVisibility(View.VISIBLE);
                }
            } catch (Exception unused12) {
            }
            // bindSpecs also fills the address line and catches its own failures, so it runs even
            // when earlier steps were skipped by their catches.
            bindSpecs(ResultPageData, activity);
            // The content click always logs a menu click and an item click with "ctid_29_1" first.
            // It then opens VideoTabActivity when a video exists and videoEnabled is set, and
            // otherwise the product details fragment. Each branch returns after launching.
            this.contentLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        JdMartUtils.log("Arun here product video click ");
                        try {
                            logMenuClick(originalHeader, ResultPageData.getName(), pagesuffix);
                            JdMartUtils.log("li 29,1=> " + "ctid_29_1");
                            LeadsTracker e3 = LeadsTracker.getInstance();
                            e3.setPincode(ResultPageData.getPincode());
                            // The caller's ll value goes to the item-click tracker. A tracking
                            // JSON that does not parse makes the JSONObject constructor throw,
                            // which only skips the rest of this logging block.
                            e3.trackItemClick(ResultPageData, ResultPageData.getNationalCatId(), ResultPageData.getCategoryId(), "ctid_29_1",ll, userCity, userArea, new JSONObject(ResultPageData.getTrackingJson()), ResultPageData.getReferrer(), ResultPageData.getRefId());
                            AnalyticsTracker.getInstance().trackEvent("hmpge_", "ctid_29_"+ResultPageData.getName());
                        } catch (Exception e2) {
                            e2.printStackTrace();
                        }
                        try {
                            if (ResultPageData.getVideo() != null && videoEnabled) {
                                try {
                                    LeadsTracker e6 = LeadsTracker.getInstance();
                                    e6.setPincode(ResultPageData.getPincode());
                                    // Tracked with the source "video", while the details path
                                    // below uses "listing".
                                    e6.trackProductOpen(ResultPageData, "", position, "video", "hmpge_pd_" + pageSuffix);
                                } catch (Exception ignored) {
                                }
                                Intent tab = new Intent(activity, VideoTabActivity.class);
                                tab.putExtra("data", ResultPageData);
                                activity.startActivity(tab);
                                return;
                            }
                        } catch (Exception e5) {
                            JdMartUtils.log("Arun here product video click 123 " + e5.getMessage());
                            return;
                        }
                        try {
                            LeadsTracker e6 = LeadsTracker.getInstance();
                            e6.setPincode(ResultPageData.getPincode());
                            e6.trackProductOpen(ResultPageData, "", position, "listing", "hmpge_pd_" + pageSuffix);
                        } catch (Exception ignored) {
                        }
                        try {
                            ProductDetailsTabFragment fragment = new ProductDetailsTabFragment();
                            Bundle args = new Bundle();
                            args.putString("shopCase", "spcall");
                            args.putString("shopAsFlag", "1");
                            args.putString("shopEnFlag", "1");
                            args.putString("shopEnid", ResultPageData.getShopEnid());
                            args.putString("national_catid", ResultPageData.getNationalCatId());
                            args.putString("shopSearch", ResultPageData.getName());
                            try {
                                JSONObject productJson = new JSONObject();
                                productJson.put("name", ResultPageData.getName());
                                try {
                                    if (ResultPageData.getCatalogue() == null || ResultPageData.getCatalogue().getCount().intValue() <= 0) {
                                        // catalogue is empty
                                        productJson.put("thumbnail", ResultPageData.getImageUrl());
                                    } else {
                                        if (ResultPageData.getCatalogue().getBasePaths() != null && ResultPageData.getCatalogue().getBasePaths().size() > 0) {
                                            productJson.put("thumbnail", ResultPageData.getCatalogue().getBasePaths().get(0) + ResultPageData.getCatalogue().getItems().get(0).getPath());
                                        } else {
                                            productJson.put("thumbnail", ResultPageData.getCatalogue().getItems().get(0).getPath());
                                        }
                                    }
                                } catch (Exception unused) {
                                    productJson.put("thumbnail", ResultPageData.getImageUrl());
                                }
                                args.putString("jsondata", productJson.toString());
                            } catch (Exception e6) {
                                e6.printStackTrace();
                            }
                            args.putSerializable("modeldata", ResultPageData);
                            // Same rule as in bindTabItem: the price node is added unless
                            // getHidePrice() equals "1" ignoring case.
                            if (!(ResultPageData == null || (ResultPageData
                                    .getHidePrice() != null && ResultPageData
                                    .getHidePrice().trim().length() != 0 && !(ResultPageData
                                    .getHidePrice().trim().length() > 0 && !ResultPageData
                                    .getHidePrice().equalsIgnoreCase("1"))))) {
                                args.putSerializable("pricenode", ResultPageData
                                        .getPriceNode());
                            }
                            args.putString("CITY", userCity);

                            args.putString("AREA", userArea);
                            args.putBoolean("isResult", true);
                            VectorApp.getInstance().openFragmentScreen(activity, fragment, args, DeepLinkRouter.productDetailTag, new JSONObject());
                            return;
                        } catch (Exception e6) {
                            return;
                        }
                    } catch (Exception e8) {
                        JdMartUtils.log("Arun here product video click 123 7879879 " + e8.getMessage());
                    }
                }
            });
        } catch (Exception ignored) {
        }
    }

    @Override
    @NonNull
    public View getPlayerView() {
        return this.playerView;
    }

    /**
     * The row counts as mostly visible when ViewUtils.getVisibleRatioWithOffset returns 0.95 or
     * more, so 0.94 is not enough.
     */
    @Override
    public boolean isMostlyVisible() {
        return ViewUtils.getVisibleRatioWithOffset(this, this.itemView.getParent(), this.itemView) >= 0.95d;
    }

    /**
     * Picks one of three states from videoUri and the unlock rule. With no URI, the player and
     * overlay are hidden. With autoplay off and the row not unlocked, the player is hidden and the
     * overlay waits for a tap. Otherwise the player is shown, and a VideoPlayer is created once
     * per holder and bound to the container with the given playback info.
     */
    @Override
    public void bindPlayer(@NonNull final Container container, @NonNull PlaybackInfoModel.PlaybackInfo playbackInfo) {
        if (this.videoUri == null) {
            this.playerView.setVisibility(View.GONE);
            this.playOverlay.setVisibility(View.GONE);
        } else if (this.videoUri == null || !(AnalyticsTracker.getInstance().isAutoPlayEnabled() || this.videoUnlocked)) {
            // autoplay is off: wait for a tap on the overlay
            this.playerView.setVisibility(View.GONE);
            this.playOverlay.setVisibility(View.VISIBLE);
            try {
                this.playOverlay.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View view) {
                        try {
                            // If the player is not yet visible with a player attached, the tap
                            // asks the container to start playback. Otherwise it calls the
                            // attached player directly. Both paths unlock the row and pass its
                            // position to the controller.
                            if (playerView == null || playerView.getVisibility() != View.VISIBLE || playerView.getPlayer() == null) {
                                playOverlay.setVisibility(View.GONE);
                                videoUnlocked = true;
                                container.startPlayback();
                                tabListener.setTabPosition(tabPosition);
                            } else {
                                playOverlay.setVisibility(View.GONE);
                                videoUnlocked = true;
                                playerView.getPlayer().setPlayWhenReady(true);
                                tabListener.setTabPosition(tabPosition);
                            }
                        } catch (Exception e) {
                        }
                        try {
                            if (activity != null) {
                                boolean isJdmartMain = activity instanceof JdmartMainActivity;
                            }
                        } catch (Exception e2) {
                        }
                    }
                });
            } catch (Exception e) {
            }
        } else {
            this.playerView.setVisibility(View.VISIBLE);
            // The helper is created with the videoUri current at that moment. Later rebinds reuse
            // it until release clears it.
            if (this.playbackHelper == null) {
                this.playbackHelper = new VideoPlayer(this, this.videoUri);
                this.playbackHelper.addListener(this.playerListener);
            }
            this.playbackHelper.attach(container, playbackInfo);
        }
    }

    /**
     * Returns the adapter position, which is RecyclerView.NO_POSITION (-1) while the row has no
     * current adapter position.
     */
    @Override
    public int getListPosition() {
        return this.getAdapterPosition();
    }
    /**
     * Builds the fixed parameter map added to call API posts and passed to the number list. It
     * holds "b2brsltpge" as ll, the item's paid status, the stored city (empty if unset), fixed
     * flags, and the stored country code defaulting to "+91". LinkedHashMap keeps the insertion
     * order.
     */
    public LinkedHashMap<String,String> buildAnalyticsParams(final ResultPageData data) {
        LinkedHashMap<String,String> params = new LinkedHashMap<>();
        params.put("ll", "b2brsltpge");
        params.put("pstatus", data.getPaidStatus());
        params.put("city", PrefUtil.getStringDefault(VectorApp.getInstance(), "jd_user_city", ""));
        params.put("wap", "1");
        params.put("isdcode","isdcode");
        params.put("mobtyp", "2");
        params.put("source", "2");
        params.put("native", "1");
        params.put("version","1309");
        params.put("concode", PrefUtil.getStringDefault(VectorApp.getInstance(), "jd_running_country", "+91"));
        return params;
    }
}
