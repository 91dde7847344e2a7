/*
 * Shows one product's detail page. Launch arguments seed a banner pager of videos and images. The
 * product-detail reply then fills productDetailModel, vendorModel and the shared adapterModel, and
 * a ProductDetailAdapter is built over that model. parseSections sends one GET per section that
 * carries an action_url, and fetchActionUrl routes each reply by section id to a parser that
 * writes into adapterModel and refreshes the list. bannerList, imageCount, videoCount,
 * selectedIndex, imageIndex and videoIndex are shared by the page listener, the two gallery tabs
 * and the slideshow timer. readArguments must run before setupViewPager.
 */
package com.velrevan.search.jdmart.ProductDetails;

import android.app.Activity;
import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.webkit.URLUtil;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.gson.Gson;
import com.velrevan.search.DeepLinkRouter;
import com.velrevan.search.PdfViewActivity;
import com.velrevan.search.R;
import com.velrevan.search.VectorApp;
import com.velrevan.search.activity.ImageViewerActivity;
import com.velrevan.search.activity.LoginActivity;
import com.velrevan.search.allreview.AllReviewData;
import com.velrevan.search.allreview.Review;
import com.velrevan.search.allreview.ReviewPhoto;
import com.velrevan.search.allreview.ReviewTab;
import com.velrevan.search.analytics.AnalyticsEvents;
import com.velrevan.search.b2b.ProductGalleryFragment;
import com.velrevan.search.b2b.VideoItem;
import com.velrevan.search.base.ApiUtils;
import com.velrevan.search.detailpage.detailsbean.LineFiveObject;
import com.velrevan.search.detailpage.detailsbean.ProductResultPageSpecsList;
import com.velrevan.search.detailpage.detailsbean.VerticalDataBean;
import com.velrevan.search.homepage.AnalyticsTracker;
import com.velrevan.search.homepage.HomepageUtils;
import com.velrevan.search.jdmart.JdMartApiManager;
import com.velrevan.search.jdmart.JdMartBase;
import com.velrevan.search.jdmart.JdMartUtils;
import com.velrevan.search.jdmart.ProductDetails.SwipeUpDownLayout.SwipeRefreshListener;
import com.velrevan.search.jdmart.ProductDetails.SwipeUpDownLayout.SwipeRefreshView;
import com.velrevan.search.jdmart.ProductDetails.model.BannerModel;
import com.velrevan.search.jdmart.ProductDetails.model.FooterInfo;
import com.velrevan.search.jdmart.ProductDetails.model.ProductDetailAdapterModel;
import com.velrevan.search.jdmart.ProductDetails.model.ProductDetailModel;
import com.velrevan.search.jdmart.ProductDetails.model.ProductDetailSimilarProductModel;
import com.velrevan.search.jdmart.ProductDetails.model.RelatedCatModel;
import com.velrevan.search.jdmart.ProductDetails.model.Sections;
import com.velrevan.search.jdmart.ProductDetails.model.SellerRatingModel;
import com.velrevan.search.jdmart.ResponseListener;
import com.velrevan.search.jdmart.adapters.ProductDetailAdapter;
import com.velrevan.search.jdmart.model.PopularCategoriesList;
import com.velrevan.search.justdialcarousel.BusinessListing;
import com.velrevan.search.marketplace.productdetail.model.richcontent.Media;
import com.velrevan.search.marketplace.productdetail.model.richcontent.RichContentModel;
import com.velrevan.search.model.ResultCounts;
import com.velrevan.search.resultpage.ActionInfo;
import com.velrevan.search.resultpage.CatalogueInfo;
import com.velrevan.search.resultpage.CatalogueItem;
import com.velrevan.search.resultpage.PageMeta;
import com.velrevan.search.resultpage.ResultHighlight;
import com.velrevan.search.resultpage.ResultImage;
import com.velrevan.search.resultpage.ResultPageData;
import com.velrevan.search.resultpage.SearchPageModel;
import com.velrevan.search.resultpage.SearchParam;
import com.velrevan.search.resultpage.SellerInfoModel;
import com.velrevan.search.reveiwnew.RatingRefresh;
import com.velrevan.search.reveiwnew.ReviewManager;
import com.velrevan.search.reveiwnew.model.ReviewTags;
import com.velrevan.search.social.Container;
import com.velrevan.search.social.PlayerSelector;
import com.velrevan.search.tracking.LeadsTracker;
import com.velrevan.search.util.AppLogger2;
import com.velrevan.search.util.NetworkUtils;
import com.velrevan.search.webview.AndroidMPermissionSupport;
import com.velrevan.search.webview.PrefUtil;

import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The fragment hands itself to the request managers, the list adapter and the bottom sheet, so
 * network replies and list taps come back through the overridden callbacks below. All of them act
 * on the same adapterModel and banner state.
 */
public class ProductDetailFragment2 extends Fragment implements ResponseListener, QuantityListener, CatalogueClickListener {


    /**
     * Created in onCreateView only when the recycler has no layout manager yet, so one already set
     * on the view is kept.
     */
    LinearLayoutManager layoutManager;
    /**
     * The hosting activity, cast in onCreateView. Many steps read or write its fields (searchId,
     * docId, imageBaseUrl, vendorModel, productDetailModel), so it must be assigned before
     * readArguments runs.
     */
    ProductDetailActivity activity;
    ShimmerFrameLayout shimmerLayout;
    /**
     * Set when the more-from-seller reply has no results. adjustLayoutHeight then leaves the
     * second-to-last list row out of its height sum.
     */
    private boolean moreSellerEnd = false;
    /**
     * Set when the recommended reply has no results, which keeps the last list row out of the same
     * height sum.
     */
    private boolean recommendedEnd = false;
    /**
     * The product detail list. As a Container it can refresh playback after a touch and gets a
     * PlayerSelector once the adapter is attached.
     */
    public Container recyclerContainer;
    private TextView retryButton;
    private CollapsingToolbarLayout collapsingToolbar;
    private NestedScrollView connectionErrorScroll;
    ViewPager viewPager;
    private TextView counterText;
    TextView videoTab;
    TextView imageTab;
    private RelativeLayout indicatorLayout;
    /**
     * Recomputed from the two counters in updateBannerVisibility and read by onItemSelected to
     * decide whether the tab indicator slides back into view.
     */
    int indicatorMode = 0;  // 0 means no media, 1 means both are present, 2 means only images are present on page, 3 means only videos are present on page
    /**
     * Number of image banners in bannerList. It drives the picture tab label and whether a
     * slideshow is started.
     */
    private int imageCount = 0;

    /**
     * Number of video banners in bannerList. Videos are appended before images, so positions 0 to
     * videoCount-1 hold videos, and the tab labels rely on that.
     */
    private int videoCount = 0;
    /**
     * Page that was current before the latest onPageSelected call.
     */
    private int previousIndex;
    /**
     * Last pager position that showed a video, which the video tab jumps back to. It starts at 0
     * because videos lead the list.
     */
    private int videoIndex = 0;
    /**
     * Last pager position that showed an image, or -1 until one is known. onResume restarts the
     * slideshow only while imageIndex equals selectedIndex, so it stays off while a video page is
     * current.
     */
    private int imageIndex = -1;
    private AppBarLayout appBarLayout;
    private RelativeLayout connectionErrorLayout;
    private RelativeLayout retryLayout;
    private TextView titleTextView;
    private Toolbar toolbar;
    private ProductImagePagerAdapter pagerAdapter;
    /**
     * Pager items in display order. The same list object is handed to the pager adapter through
     * setBanners, so items appended later appear after pagerAdapter.notifyDataSetChanged.
     */
    private ArrayList<BannerModel> bannerList = new ArrayList<>();
    private View rootView;
    private ProductDetailAdapter adapter;
    /**
     * Tag of the main product-detail request. onResponseSuccess and onResponseFailure compare it
     * case-insensitively to route replies.
     */
    private String productDataTag = "product_detail_tab_data";
    /**
     * Tag of the reply branch in onResponseSuccess that takes the first parsed seller as
     * vendorModel.
     */
    private String vendorDataTag = "product_detail_vendor_tab_data";
    /**
     * Replaced wholesale by the main reply and then shared with the activity. A rich-content reply
     * keeps the instance that existed when its section request was sent.
     */
    public ProductDetailModel productDetailModel = new ProductDetailModel();
    /**
     * Vendor built from compInfo by parseVendorInfo. Seller rating, tracking calls and the image
     * viewer bundles all read from it.
     */
    private ResultPageData vendorModel=new ResultPageData();
    private ArrayList<ResultPageData> sellerResults=new ArrayList<>();
    private ArrayList<ResultPageData> moreSellerResults=new ArrayList<>();
    private ArrayList<ProductDetailSimilarProductModel> recommendedProducts = new ArrayList<>();
    private ArrayList<ProductDetailSimilarProductModel> moreSellerProducts = new ArrayList<>();
    /**
     * Single model behind ProductDetailAdapter. Every parser writes into it and then calls
     * notifyDataSetChanged, so the adapter always reads from this one object.
     */
    public ProductDetailAdapterModel adapterModel = new ProductDetailAdapterModel();
    public String imageBaseUrl = "";
    /**
     * Current pager position, kept in step by onPageSelected and used for the counter and the tab
     * labels.
     */
    int selectedIndex = 0;
    /**
     * True once the app bar passes the collapse threshold in the offset listener. While it is
     * true, showCurrentMedia leaves the video hidden.
     */
    public boolean headerCollapsed = false;
    /**
     * True only while the app bar offset equals its whole scroll range.
     */
    public boolean fullyCollapsed = false;
    public String docId = "";
    public String companyName = "";
    /**
     * Set from the isResult argument and copied onto the vendor models and viewer bundles.
     */
    public boolean fromResultPage=false;
    public boolean viewCreated=false;
    public String pid="";
    public String shopSearch="";
    public String nationalCatId="";
    public String city="";
    public String area="";
    /**
     * Holds the thumbnail string from the jsondata argument when no video came with it. It seeds
     * the first banner and lets parseProductImages skip the same first image.
     */
    public String cachedCity="";
    public String productName="";
    public String searchId="";
    public String searchReferral="";
    /**
     * Video banner built from the arguments. When present and the pager is still empty, it becomes
     * item 0.
     */
    public  BannerModel videoBanner;
    public String followSearchType="";
    /**
     * Latest ViewPager scroll state reported by the page listener.
     */
    int pageScrollState=0;
    /**
     * Product catalogue groups from parsePdfImages, keyed as node name plus count, e.g.
     * Catalogue(4). LinkedHashMap keeps the allnodes order.
     */
    public LinkedHashMap<String ,ArrayList<ReviewPhoto>> productImageGroups=new LinkedHashMap<>();
    /**
     * The same grouping for the seller catalogue, filled by parseSellerPdf.
     */
    public LinkedHashMap<String ,ArrayList<ReviewPhoto>> sellerImageGroups=new LinkedHashMap<>();
    /**
     * Positional flags from the carry_forward argument: index 0 for price, index 1 for
     * description, index 2 for the spec count.
     */
    ArrayList<String> carryForward=new ArrayList<>();
    /**
     * Reused buffer of absolute image URLs for the image viewers. Each click handler clears it
     * before filling it.
     */
    ArrayList<String> imageUrls=new ArrayList<>();
    CardView similarProductsCard;
    /**
     * Result index from the modeldata argument, sent as idx with the product request when
     * non-blank.
     */
    String searchIndex="";
    /**
     * Set when the main reply's similarprodflg is 1; it gates the similar products card.
     */
    Boolean hasSimilarProducts=false;
    /**
     * The whole main reply, forwarded as vendorJSON to the gallery and the image viewers.
     */
    JSONObject vendorJson=new JSONObject();
    /**
     * Replaced on every start, because a java.util.Timer cannot schedule again once it has been
     * cancelled.
     */
    private Timer slideTimer = new Timer();
    /**
     * Keeps a second slide task from being scheduled while one is active.
     */
    private boolean slideshowRunning = false;
    /**
     * Each loaded flag is set by its own parser, so whichever of the two replies arrives second
     * can see that both are in and run adjustLayoutHeight over the full list.
     */
    boolean recommendedLoaded = false;
    boolean moreSellerLoaded = false;
    /**
     * Latest footer parsed by parseFooterInfo. It stays null until a reply carries footerInfo, and
     * getFooterButtonType then returns 0.
     */
    private FooterInfo footerInfo;
    /**
     * Makes the reviews request go out once, even when the reply has both a rating and a review
     * section.
     */
    boolean reviewsRequested = false;
    /**
     * Handles the relatedCategory reply. Each element of the data array is passed as a string to
     * formParams.fromJson with RelatedCatModel.class, and the list is stored. With a null, missing
     * or empty array nothing changes and no refresh happens. Any exception is only logged, and the
     * categories stored earlier stay in place.
     */
    private void loadRelatedCategories(JSONObject jsonObject) {
        try {
                if(jsonObject!=null&&jsonObject.optJSONArray("data")!=null&&jsonObject.optJSONArray("data").length()>0) {

                    ArrayList<RelatedCatModel> relatedCatModels = new ArrayList<>();
                    for (int i = 0; i < jsonObject.optJSONArray("data").length(); i++) {
                        relatedCatModels.add(VectorApp.getInstance().formParams.fromJson(jsonObject.optJSONArray("data").optJSONObject(i).toString(),RelatedCatModel.class));
                    }
                    adapterModel.setRelatedCategoreis(relatedCatModels);

                JdMartUtils.log("setPopularCategories products called");
                adapter.notifyDataSetChanged();
            }
        }
        catch (Exception e){
            JdMartUtils.log("setPopularCategories products called"+e.getMessage());
        }
    }

    /**
     * Handles the reviews_rating_section reply. It builds the seller rating summary from
     * data.fcount, data.count and vendorModel's ratings, keeps Review objects from the first three
     * rating entries, and then builds the filter tabs with the same fcount. vendorModel must
     * already be parsed. That holds because the request is only sent after the main reply assigns
     * vendorModel, or on a RatingRefresh matching its docid. Without a data object nothing
     * changes.
     */
    private void parseReviewsRating(JSONObject jsonObject) {
        try {
            if(jsonObject.optJSONObject("data")==null)
            {
                return;
            }
            ArrayList<Review> reviews = new ArrayList<>();
            SellerRatingModel sellerRatingModel=new SellerRatingModel();
            sellerRatingModel.setFcount(jsonObject.optJSONObject("data").optInt("fcount",0));
            sellerRatingModel.setRatingFeedCount(jsonObject.optJSONObject("data").optInt("count",0) );
            sellerRatingModel.setCompRating(vendorModel.getCompRating());
            sellerRatingModel.setTotalRating(vendorModel.getTotalRating());
            if(vendorModel.getRatingDesc()!=null&&vendorModel.getRatingDesc().length()>0)
            {
                sellerRatingModel.setRatingDesc(vendorModel.getRatingDesc());
            }
            else
            {
                // Without a vendor rating description, a string resource is formatted with the
                // total rating instead.
                sellerRatingModel.setRatingDesc(
                        getString(R.string.pdp_overall_seller_rating,vendorModel.getTotalRating()));
            }
            adapterModel.setSellerRatingModel(sellerRatingModel);
            // The whole reply also goes to AllReviewData. A failure there is ignored, so the
            // summary and the review list below still get built.
            try {
                AllReviewData allReviewData= VectorApp.getInstance().formParams.fromJson(jsonObject.toString(), AllReviewData.class);
                adapterModel.setAllReviewDataClass(allReviewData);
            }
            catch (Exception ex)
            {

            }
            // A missing rating array throws on length. The outer catch then drops the review list
            // and the filter tabs, but the rating summary set above stays.
            JSONArray ratingArray = jsonObject.optJSONObject("data").optJSONArray("rating");
            int length = ratingArray.length();
            int i = 0;
            // At most three entries are looked at, matching the page size of 3 sent by
            // fetchReviewsRating. For example, five entries give three and two entries give two.
            int iterateCount = 3;
            if (length <= iterateCount) {
                iterateCount = length;
            }

            while (i < iterateCount) {
                JSONObject productObject = ratingArray.optJSONObject(i);
                if (productObject != null) {
                    // a review that fails at any step is left out of the list
                    try {
                        // Entries rated 0 or without a rating are skipped, yet they still use up
                        // one of the three slots.
                        if (productObject.optDouble("rating", 0) > 0.0) {

                            Review review = new Review();

                            review.setAge(productObject.optLong("age", 0));

                            // A missing name yields the default Guest, passes this check, and is
                            // then replaced by User through the second default. A blank name also
                            // ends up as User.
                            if (productObject.optString("name", "Guest").trim().length() > 0) {
                                review.setName(productObject.optString("name", "User"));
                            } else {
                                review.setName("User");
                            }

                            review.setMobile(productObject.optString("mobile"));

                            // With a mobile value, the name is swapped for the display name from
                            // HomepageUtils.getContactDisplayName. If that lookup throws, the name
                            // is rebuilt by the rule above.
                            try {
                                if (review.getMobile() != null && review.getMobile().trim().length() > 0) {
                                    review.setName(HomepageUtils.getContactDisplayName(review.getMobile(), review.getName()));
                                }

                            } catch (Exception e) {

                                if (productObject.optString("name", "Guest").trim().length() > 0) {
                                    review.setName(productObject.optString("name", "User"));
                                } else {
                                    review.setName("User");
                                }

                            }

                            try {

                                // The UID is the text after the last hyphen, e.g. a-b-c gives c.
                                // Without a hyphen, the whole mobile value is used.
                                if (review.getMobile() != null && review.getMobile().trim().length() > 0 && review.getMobile().contains("-")) {

                                    String[] mobileArr = review.getMobile().split("-");

                                    if (mobileArr != null && mobileArr.length > 0) {

                                        review.setMobileUid(mobileArr[mobileArr.length - 1]);

                                    }

                                } else {

                                    review.setMobileUid(review.getMobile());

                                }

                            } catch (Exception e) {

                                review.setMobileUid(review.getMobile());

                            }

                            review.setDp(productObject.optString("dp"));
                            review.setDocId(productObject.optString("docid"));
                            review.setCompName(productObject.optString("compname"));
                            // A rating string that does not parse as a float throws here, and the
                            // catch around this entry drops the review.
                            review.setRating(Float.parseFloat(productObject.optString("rating", "0")));
                            review.setLikeCount(productObject.optLong("like_count", 0));
                            review.setCommentCount(productObject.optLong("comment_count", 0));
                            review.setShareCount(productObject.optLong("share_count", 0));
                            review.setRev(productObject.optString("rev", ""));
                            review.setRevId(productObject.optLong("revid"));
                            review.setShareUrl(productObject.optString("share_url"));
                            review.setAge(productObject.optLong("age", 0));
                            review.setMe(productObject.optLong("me", 0));
                            review.setReviewSource(productObject.optString("source", ""));
                            review.setRedirectionUrl(productObject.optString("redirection_url", ""));
                            review.setImage(productObject.optString("img", ""));

                            review.setRatingIn(productObject.optString("ratingin", ""));
                            review.setBgColour(productObject.optString("bgcolour", ""));
                            review.setFontColour(productObject.optString("fontcolour", ""));
                            review.setRatingsCount(productObject.optLong("ratings_count", 0));
                            review.setFollowCount(productObject.optLong("follow_count", 0));
                            review.setReviewCount(productObject.optLong("view_count", 0));
                            review.setFId(productObject.optString("fId", ""));
                            review.setFname(productObject.optString("fname", ""));
                            // Photos are read only when the value is a JSON array. Each element
                            // keeps its caption, img_url and thumbnail.
                            try {
                                if (productObject.has("photos") && productObject.get("photos") instanceof
                                        org.json.JSONArray) {
                                    if (productObject.optJSONArray("photos") != null && productObject.optJSONArray("photos").length() > 0) {
                                        JSONArray phArray = productObject.optJSONArray("photos");
                                        ArrayList<ReviewPhoto> photoList = new ArrayList<>();
                                        for (int j = 0; j < phArray.length(); j++) {
                                            ReviewPhoto photo = new ReviewPhoto();
                                            JSONObject phObject = phArray.optJSONObject(j);
                                            photo.setCaption(phObject.optString("caption", ""));
                                            photo.setImgUrl(phObject.optString("img_url", ""));
                                            photo.setThumbnail(phObject.optString("thumbnail", ""));
                                            photoList.add(photo);
                                        }
                                        review.setPhotoList(photoList);
                                    }
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            // pTags become highlight tags marked selected. The nTags block below
                            // turns its items into plain tags marked unselected.
                            try {
                                if (productObject.has("pTags") && productObject.get("pTags") instanceof JSONArray) {
                                    if (productObject.optJSONArray("pTags") != null && productObject.optJSONArray("pTags").length() > 0) {
                                        JSONArray phArray = productObject.optJSONArray("pTags");
                                        ArrayList<ReviewTags> tagList = new ArrayList<>();
                                        for (int j = 0; j < phArray.length(); j++) {
                                            ReviewTags tag = new ReviewTags();
                                            JSONObject pObject = phArray.optJSONObject(j);
                                            tag.setId(pObject.optLong("_id", 0));
                                            tag.setName(pObject.optString("name", ""));
                                            tag.setSelected(true);
                                            tagList.add(tag);
                                        }
                                        review.setHighlightTags(tagList);
                                    }
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }

                            try {
                                if (productObject.has("nTags") && productObject.get("nTags") instanceof JSONArray) {
                                    if (productObject.optJSONArray("nTags") != null && productObject.optJSONArray("nTags").length() > 0) {
                                        JSONArray phArray = productObject.optJSONArray("nTags");
                                        ArrayList<ReviewTags> tagList = new ArrayList<>();
                                        for (int j = 0; j < phArray.length(); j++) {
                                            ReviewTags tag = new ReviewTags();
                                            JSONObject pObject = phArray.optJSONObject(j);
                                            tag.setId(pObject.optLong("_id", 0));
                                            tag.setName(pObject.optString("name", ""));
                                            tag.setSelected(false);
                                            tagList.add(tag);
                                        }
                                        review.setTags(tagList);
                                    }
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            // Owner reply fields are set only when present and non-empty or
                            // non-zero. A wrong type here is caught without dropping the review.
                            try {
                                if (productObject.has("ownerComment")) {

                                    if (!productObject.getString("ownerComment").equals("")) {
                                        review.setOwnerComment(productObject.getString("ownerComment"));
                                    }
                                }
                                if (productObject.has("ownerCreatedAt")) {

                                    if (productObject.getLong("ownerCreatedAt") != 0) {
                                        review.setOwnerCreatedAt(productObject.getLong("ownerCreatedAt"));
                                    }
                                }
                                if (productObject.has("ownerDp")) {

                                    if (!productObject.getString("ownerDp").equals("")) {
                                        review.setOwnerDp(productObject.getString("ownerDp"));
                                    }
                                }

                                if(productObject.has("vendorText"))
                                {
                                    if (!productObject.getString("vendorText").equals(""))
                                        review.setVendorText(productObject.getString("vendorText"));
                                }

                            } catch (Exception ex) {
                                ex.printStackTrace();
                            }
                            ResultCounts emoCount= VectorApp.getInstance().formParams.fromJson(productObject.optJSONObject("emo_count").toString(), ResultCounts.class);
                            review.setEmoCount(emoCount);

                            // Both flags start false for every parsed review.
                            review.setRecommended(false);
                            review.setHelpful(false);
                            reviews.add(review);
                        }
                    } catch (Exception e) {

                    }

                }
                i++;
            }
            // The list replaces the previous one, even when it is empty.
            adapterModel.setAllReviewList(reviews);
            // The filter tabs use the fcount just stored in the rating summary.
            parseRatingFilters(jsonObject,adapterModel.getSellerRatingModel().getFcount());
        }
        catch (Exception ex)
        {

        }
    }

    /**
     * Handles the aplus_content_obj reply. The whole reply goes through formParams.fromJson into a
     * RichContentModel. The raw JSON is then walked along
     * results.data[0].sectionData.widget.data.contentCards, because each card's first content
     * holds a media value that may be an object or an array. An object is stored with
     * setMediaData; an array is stored element by element with setMediaList, on the same card
     * index in the model. For example, card 2 with a three-element media array gets a three-item
     * list. Any exception is logged, and nothing is stored.
     */
    private void parseRichContent(JSONObject jsonObject, ProductDetailModel productDetailModel) {
        try {

            RichContentModel richContentModel = VectorApp.getInstance().formParams.fromJson(jsonObject.toString(), RichContentModel.class);
            // productDetailModel is the instance captured when the section request was sent. It
            // may differ from the field if a later main reply has replaced it.
            if(jsonObject.has("results")&&jsonObject.optJSONObject("results")!=null){

                JSONObject resultsObject = jsonObject.optJSONObject("results");
                if(resultsObject!=null&&resultsObject.has("data")&&resultsObject.optJSONArray("data")!=null&&resultsObject.optJSONArray("data").length()>0)
                {
                    JSONObject dataObject = resultsObject.optJSONArray("data").optJSONObject(0);
                    if(dataObject!=null&&dataObject.has("sectionData")&&dataObject.optJSONObject("sectionData")!=null) {
                        JSONObject sectionDataObject = dataObject.optJSONObject("sectionData");
                        if(sectionDataObject!=null&&sectionDataObject.has("widget")&&sectionDataObject.optJSONObject("widget")!=null) {
                            JSONObject widgetObject = sectionDataObject.optJSONObject("widget");
                            if(widgetObject!=null&&widgetObject.has("data")&&widgetObject.optJSONObject("data")!=null) {
                                JSONObject widgetDataObject = widgetObject.optJSONObject("data");

                                if(widgetDataObject!=null&&widgetDataObject.has("contentCards")&&widgetDataObject.optJSONArray("contentCards")!=null&&widgetDataObject.optJSONArray("contentCards").length()>0) {
                                    JSONArray contentArray = widgetDataObject.optJSONArray("contentCards");

                                    JdMartUtils.log("content cards object=>" + contentArray);
                                    if (contentArray != null) {
                                        for (int i = 0; i < contentArray.length(); i++) {
                                            // Cards without a value object are skipped, and their
                                            // contents are left as formParams.fromJson produced
                                            // them.
                                            if (contentArray.optJSONObject(i).has("value") && contentArray.optJSONObject(i).optJSONObject("value") != null) {
                                                JSONObject value$Object = contentArray.optJSONObject(i).optJSONObject("value");
                                                JdMartUtils.log("value object=>" + value$Object);
                                                if (value$Object.has("contents") && value$Object.optJSONArray("contents") != null && value$Object.optJSONArray("contents").length() > 0) {
                                                    JSONObject contentObject = value$Object.optJSONArray("contents").optJSONObject(0);
                                                    JdMartUtils.log("content object=>" + contentObject);
                                                    if (contentObject.has("media")) {
                                                        Object media = contentObject.get("media");
                                                        JdMartUtils.log("media content=>" + new Gson().toJson(media));
                                                        if (media instanceof JSONObject) {
                                                            JdMartUtils.log("media json object called");
                                                            Media mediaObject = VectorApp.getInstance().formParams.fromJson(media.toString(), Media.class);
                                                            richContentModel.getResults().getData().get(0).getSectionData().getWidget().getData().getContentCards().get(i).getValue().getContents().get(0).setMediaData(mediaObject);
                                                        } else if (media instanceof JSONArray) {
                                                            JdMartUtils.log("media json array called" + media);
                                                            ArrayList<Media> mediaArray = new ArrayList<>();
                                                            for (int j = 0; j < ((JSONArray) media).length(); j++) {
                                                                JSONObject object = ((JSONArray) media).optJSONObject(j);
                                                                JdMartUtils.log("media json array called" + object);
                                                                Media mediaObject = VectorApp.getInstance().formParams.fromJson(object.toString(), Media.class);
                                                                mediaArray.add(mediaObject);

                                                                JdMartUtils.log("media json array called" + new Gson().toJson(mediaArray));
                                                            }

                                                            richContentModel.getResults().getData().get(0).getSectionData().getWidget().getData().getContentCards().get(i).getValue().getContents().get(0).setMediaList(mediaArray);
                                                        }
                                                    }
                                                }
                                            }

                                        }
                                    }

                                }
                            }
                        }
                    }

                    JdMartUtils.log("rich content data=>" + richContentModel);
                    // The model is stored and the list refreshed only when results.data is
                    // non-empty.
                    productDetailModel.setRichContentModels(richContentModel);

                    adapter.notifyDataSetChanged();
                }
            }



        } catch (Exception ex) {
            JdMartUtils.log("ProductDetail::Exception:" + ex);
        }
    }

    /**
     * Handles the seller_pdf reply. data.allnodes names the nodes under data.images in order. Each
     * node's res items become ReviewPhoto entries, grouped under name(count) in sellerImageGroups.
     * Items of the node named Catalogue also form the seller PDF list. The catalog_download path
     * is made absolute with the same prefix the images used.
     */
    private void parseSellerPdf(JSONObject jsonObject) {

        try {
            // Cleared first, so a repeated reply replaces the groups instead of adding to them.
            sellerImageGroups.clear();
            JSONObject catalogObject = jsonObject.optJSONObject("data").optJSONObject("images");
            if(catalogObject==null)
            {
                return;
            }
            ArrayList<ReviewPhoto> imageDetailsList = new ArrayList<>();
            // allnodes is a comma-separated list of node names. getString throws when it is
            // absent; the outer catch then leaves the groups empty and the PDF list unchanged.
            String key = jsonObject.optJSONObject("data").getString("allnodes");
            String[] keys = key.split(",");
            String sellerPdfParent = "";
            for (String s : keys) {
                JSONObject headerObject = catalogObject.optJSONObject(s);
                ArrayList<ReviewPhoto> imageDetailsList2 = new ArrayList<>();
                if (headerObject != null) {
                    // a node that fails to parse is skipped
                    try {
                        // A node without res throws on length, and the catch below skips just that
                        // node.
                        JSONArray dnArray = headerObject.optJSONArray("dn");
                        JSONArray resArray = headerObject.optJSONArray("res");
                        for (int i = 0; i < resArray.length(); i++) {

                            JSONObject object = resArray.getJSONObject(i);
                            ReviewPhoto imageDetails = new ReviewPhoto();

                            // Video items keep their paths unchanged and set only the thumbnail,
                            // video URL, pid and video flag.
                            if (object.optString("il") != null && object.optString("il").equalsIgnoreCase("video")) {
                                imageDetails.setThumbnail(object.optString("it"));
                                imageDetails.setVideoUrl(object.optString("io"));
                                imageDetails.setPid(object.optString("pid"));
                                imageDetails.setVideo(true);
                            } else {
                                if (dnArray.optString(0) != null && dnArray.optString(0).trim().length() > 0 && !object.getString("io").startsWith("https://")) {
                                    imageDetails.setImgUrl(dnArray.optString(0).concat(object.getString("io")));
                                    imageDetails.setThumbnail(dnArray.optString(0).concat(object.getString("it")));
                                    imageDetails.setCaption(object.getString("in"));
                                    imageDetails.setComment(object.optString("id", ""));
                                    imageDetails.setUploadBy(object.optString("upload_by"));
                                    imageDetails.setCreateDate(object.optString("create_date"));
                                    imageDetails.setPid(object.optString("pid"));
                                    // Remembers the last prefix applied, so catalog_download can
                                    // be completed the same way below.
                                    sellerPdfParent = dnArray.optString(0);
                                } else {
                                    imageDetails.setImgUrl(object.getString("io"));
                                    imageDetails.setThumbnail(object.getString("it"));
                                    imageDetails.setCaption(object.getString("in"));
                                    imageDetails.setComment(object.optString("id", ""));
                                    imageDetails.setUploadBy(object.optString("upload_by"));
                                    imageDetails.setCreateDate(object.optString("create_date"));
                                    imageDetails.setPid(object.optString("pid"));
                                }
                            }
                            // Only the node named exactly Catalogue feeds the seller PDF list,
                            // while every node, Catalogue included, becomes a group.
                            if (s.equals("Catalogue")) {
                                imageDetailsList.add(imageDetails);
                            }
                            imageDetailsList2.add(imageDetails);
                        }

                        // The key carries the item count, e.g. a Photos node with two items
                        // becomes Photos(2).
                        sellerImageGroups.put(s + "(" + imageDetailsList2.size() + ")", imageDetailsList2);
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }

            }
            try {
                // A relative catalog_download path is prefixed with the remembered dn entry. An
                // empty value leaves the previous download link in place.
                String catalogue_str = jsonObject.optJSONObject("data").optString("catalog_download", "");
                if(!catalogue_str.equals(""))
                {
                    if (sellerPdfParent.trim().length() > 0 && !catalogue_str.startsWith("https://")) {
                        adapterModel.setSellerCatalogueDownload(sellerPdfParent.concat(catalogue_str));
                    }else{
                        adapterModel.setSellerCatalogueDownload(catalogue_str);
                    }
                }
            }
            catch (Exception ex)
            {

            }
            // The list is refreshed only when the Catalogue node produced items.
            if (imageDetailsList.size() > 0) {
                String s = "imageDetailsList====" + imageDetailsList;
                adapterModel.setSellerPdfList(imageDetailsList);
                adapter.notifyDataSetChanged();
            }

        } catch (Exception ex) {

        }

    }

    /**
     * Handles the seller_video reply. Only the first entry of images.videos.res is used: it
     * becomes an autoplaying banner, with it as the image, io as the video and asp as the aspect
     * ratio. Any missing level throws, is logged, and leaves the seller video unchanged.
     */
    private void parseSellerVideo(JSONObject jsonObject) {
        try {
            JSONObject  videosArray = jsonObject.optJSONObject("images").optJSONObject("videos").optJSONArray("res").getJSONObject(0);
            BannerModel videoBanner = new BannerModel();
            videoBanner.setIsAutoPlay(true);
            videoBanner.setImageurl(videosArray.optString("it"));
            videoBanner.setVideourl(videosArray.optString("io"));
            videoBanner.setAspratio(videosArray.optString("asp"));
            adapterModel.setSellerVideoModel(videoBanner);
            adapter.notifyDataSetChanged();
        }
        catch (Exception ex)
        {
                ex.printStackTrace();
        }
    }

    /**
     * Handles the similar_businesses reply by letting HomepageUtils.parseResultRows fill the list
     * with the details_horizontal row type. The carousel is stored only when at least one row came
     * back, and errors are ignored.
     */
    private void parseSimilarBusinesses(JSONObject jsonObject) {
        try {
            ArrayList<BusinessListing> carouselModels= new ArrayList<>();
            HomepageUtils.parseResultRows(jsonObject, carouselModels, "details_horizontal");
                if( carouselModels.size()>0)
                {
                    adapterModel.setCarouselModelArrayList(carouselModels);
                    adapter.notifyDataSetChanged();
                }
        }
        catch (Exception ex)
        {

        }
    }

    /**
     * Builds the ordered section list that drives the page layout and starts loading the content
     * of each section. A section with an action_url gets its own request. Other sections are
     * served from data already in the main reply. The result is stored on the model that was
     * passed in.
     */
    private void parseSections(JSONObject jsonObject, ProductDetailModel productDetailModel) {
        try {
            JSONObject object = jsonObject.optJSONObject("productDetail");
            JSONArray sectionData;
            ArrayList<Sections> sectionsList = new ArrayList<>();
            JdMartUtils.log("product detail=>"+object);
            // A synthetic sectionheader entry always comes first, so the list is never empty and
            // the header keeps position 0 even when the reply has no sections.
            Sections section1 = new Sections();
            section1.setId("sectionheader");
            section1.setName("");
            section1.setActionUrl("");
            sectionsList.add(section1);
            if (object != null && object.optJSONArray("sections") != null) {

                sectionData = object.optJSONArray("sections");
                String json="json==== sectionData "+sectionData;
                if (sectionData != null && sectionData.length() > 0) {


                    for (int i = 0; i < sectionData.length(); i++) {

                        Sections section = new Sections();

                        JSONObject sectinObject = sectionData.getJSONObject(i);

                        if (sectinObject.length() > 0) {

                            String id = sectinObject.optString("id");
                            section.setId(id);
                            JdMartUtils.log("section data id=>" + id);
                            section.setName(sectinObject.optString("name"));

                            String actionUrl = sectinObject.optString("action_url");
                            JdMartUtils.log("action url outside=>" + actionUrl);
                            section.setActionUrl(actionUrl);
                            // Sections with an action_url get their own request, answered later
                            // through fetchActionUrl by section id. Sections without one are
                            // handled from the reply itself.
                            if (!actionUrl.isEmpty()) {
                                JdMartUtils.log("action url inside=>"+ id + "=>" + actionUrl);
                                fetchActionUrl(actionUrl, id, productDetailModel);
                            }
                            else {
                                // A rating or review section without an action_url triggers the
                                // reviews request, once per fragment. It uses vendorModel's docid,
                                // so vendorModel must be assigned before this method runs, as
                                // onResponseSuccess does.
                                if (!reviewsRequested && (id.equalsIgnoreCase("rating") || id.equalsIgnoreCase("review"))) {
                                    reviewsRequested = true;
                                    fetchReviewsRating(vendorModel.getDocId());
                                }

                                // pavideo content comes from the productDetail object itself, not
                                // from a separate request.
                                if (id.equals("pavideo")) {
                                    parseProductVideo(object);
                                }
                            }
                        }
                        // Every entry is added, so a blank section object still produces an empty
                        // Sections item in its place.
                        sectionsList.add(section);

                    }
                }

            }

            JdMartUtils.log("section data size=>"+sectionsList.size());
            JdMartUtils.log("section data size=>"+new Gson().toJson(sectionsList));
            // On an exception this line is not reached, and the model keeps its previous sections.
            productDetailModel.setSections(sectionsList);

        } catch (Exception ex) {
            JdMartUtils.log("section data exception=>"+ex.getMessage());

        }
    }

    /**
     * Copies the launch arguments into fields and into adapterModel before any request is made.
     * Keys are read with empty-string defaults, so an absent key and an empty value are treated
     * alike. The method also seeds the banner state for setupViewPager: a video from modeldata
     * first, otherwise a video or a thumbnail from jsondata. Finally it picks the product name,
     * the result-page flags, the price data and the carry_forward flags.
     */
    private void readArguments() {

        try {
            if (getArguments() != null) {
                if (getArguments().getString("shopCase", "").length() > 0) {
                    String shopCase = getArguments().getString("shopCase", "");
                }
                if (getArguments().getString("shopAsFlag", "").length() > 0) {
                    String shopAsFlag = getArguments().getString("shopAsFlag", "");
                }
                if (getArguments().getString("shopEnFlag", "").length() > 0) {
                    String shopEnFlag = getArguments().getString("shopEnFlag", "");
                }
                if (getArguments().getString("shopEnid", "").length() > 0) {
                    // shopEnid becomes the product id, sent as pid with the product request.
                    pid = getArguments().getString("shopEnid", "");
                    adapterModel.setPid(pid);
                }
                if (getArguments().getString("shopSearch", "").length() > 0) {
                    shopSearch = getArguments().getString("shopSearch", "");
                }
                if (getArguments().getString("data_city", "").length() > 0) {
                    String dataCity = getArguments().getString("data_city", "");
                }
                if (getArguments().getString("national_catid", "").length() > 0) {
                    nationalCatId = getArguments().getString("national_catid", "");
                }
                // Lower-case city wins over CITY, and area over AREA in the same way.
                if (getArguments().getString("city", "").length() > 0) {
                    city = getArguments().getString("city", "");
                }
                else if(getArguments().getString("CITY", "").length()>0)
                {
                    city=getArguments().getString("CITY", "");
                }
                if (getArguments().getString("area", "").length() > 0) {
                    area = getArguments().getString("area", "");
                }else if(getArguments().getString("AREA", "").length()>0)
                {
                    area=getArguments().getString("AREA", "");
                }


                    // A modeldata ResultPageData with a non-blank video URL takes priority, and
                    // the jsondata thumbnail is then not used as a banner.
                    if (getArguments() != null && getArguments().getSerializable("modeldata") != null && getArguments().getSerializable("modeldata") instanceof ResultPageData && ((ResultPageData) getArguments().getSerializable("modeldata")).getVideoNode() != null && ((ResultPageData) getArguments().getSerializable("modeldata")).getVideoNode().getVideoUrl() != null && ((ResultPageData) getArguments().getSerializable("modeldata")).getVideoNode().getVideoUrl().trim().length() > 0) {
                        JdMartUtils.log(" Alex here video data dur=>" + ((ResultPageData)
                                getArguments().getSerializable("modeldata")).getVideoNode().getDuration());
                        try {
                            videoBanner=new BannerModel();
                            videoBanner.setImageurl(((ResultPageData)
                                    getArguments().getSerializable("modeldata")).getVideoNode().getThumbnail());
                            videoBanner.setAspratio(((ResultPageData) getArguments().getSerializable("modeldata")).getVideoNode().getAspectRatio());
                            videoBanner.setVideourl(((ResultPageData)
                                    getArguments().getSerializable("modeldata")).getVideoNode().getVideoUrl());
                        }
                        catch (Exception ex)
                        {

                        }
                        // Search id and referral are copied from the activity only in this branch,
                        // so activity must already be set.
                        searchId=activity.searchId;
                        searchReferral=activity.searchReferral;

                    }
                else if(getArguments().getString("jsondata", "").length() > 0)
                {
                    try {
                        JSONObject jsonObject = new JSONObject(getArguments().getString("jsondata", ""));
                        // jsondata counts only when it has a non-empty thumbnail. With a videourl
                        // argument the thumbnail becomes the video's poster; otherwise it becomes
                        // cachedCity, the first image banner.
                        if(jsonObject.length()>0 && jsonObject.optString("thumbnail","").length()>0) {
                                if(getArguments().getString("videourl") != null && getArguments().getString("videourl").trim().length() > 0) {

                                    try {
                                        videoBanner=new BannerModel();
                                        videoBanner.setImageurl(jsonObject.optString("thumbnail", ""));
                                        // A blank aspratio argument is stored as an empty string.
                                        if(getArguments().getString("aspratio") != null && getArguments().getString("aspratio").trim().length() > 0)
                                            videoBanner.setAspratio(getArguments().getString("aspratio", ""));
                                        else
                                            videoBanner.setAspratio("");
                                        videoBanner.setVideourl(getArguments().getString("videourl"));
                                    } catch (Exception ex) {

                                        // If building the video banner throws, the thumbnail is
                                        // used as an image instead.
                                        cachedCity = jsonObject.optString("thumbnail", "");
                                    }

                                }


                            else {
                                cachedCity = jsonObject.optString("thumbnail", "");
                            }
                        }
                    }
                    catch (Exception ex)
                    {

                        ex.printStackTrace();
                    }
                }



                // jsondata is parsed again here, independently of the video branch, to take the
                // product name.
                if (getArguments().getString("jsondata", "").length() > 0) {
                    try {
                        JSONObject jsonObject = new JSONObject(getArguments().getString("jsondata", ""));
                        if (jsonObject.length() > 0 && jsonObject.optString("name", "").length() > 0) {
                            productName = jsonObject.optString("name", "");
                            adapterModel.setProductName(productName);
                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
                // The result index and result flags come from modeldata whenever it is a
                // ResultPageData, whether or not it carries a video.
                if (getArguments() != null && getArguments().getSerializable("modeldata") != null && getArguments().getSerializable("modeldata")instanceof ResultPageData) {
                    try {
                        ResultPageData resultPageData=(ResultPageData) getArguments().getSerializable("modeldata");
                        if(resultPageData!=null)
                        {
                            try {
                                if (resultPageData.getIndex() != null) {
                                    searchIndex = resultPageData.getIndex();
                                }
                            } catch (Exception ex) {
                                ex.printStackTrace();
                            }
                        }
                        if(resultPageData!=null) {
                            // The isResult argument marks both result flags on the model handed to
                            // the adapter; without it, both are set false.
                            if (getArguments() != null && getArguments().getBoolean("isResult", false)) {
                                fromResultPage=true;
                            }
                            resultPageData.setFromResultList(fromResultPage);
                            resultPageData.setFromResultPage(fromResultPage);
                            adapterModel.setResultPageListModel(resultPageData);
                        }

                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
                if (getArguments() != null && getArguments().getSerializable("pricenode") != null && getArguments().getSerializable("pricenode")instanceof SearchPageModel) {
                    adapterModel.setPriceModel((SearchPageModel) getArguments().getSerializable("pricenode"));

                }
                // docid wins. pricejson is used only when no docid is passed, and pricetext only
                // when neither is.
                if (getArguments() != null && getArguments().getString("docid") != null && getArguments().getString("docid").trim().length() > 0) {
                    docId = getArguments().getString("docid");
                    // The docid is mirrored to the activity right away.
                    activity.docId=docId;
                }
                else if(getArguments()!=null&&getArguments().getString("pricejson","").trim().length()>0){
                    adapterModel.setPriceJSON(getArguments().getString("pricejson",""));

                }
                else if(getArguments()!=null&&getArguments().getString("pricetext","").trim().length()>0){
                    adapterModel.setPriceText(getArguments().getString("pricetext",""));
                }
                try
                {
                    // carry_forward is positional: index 0 equal to price_moq flags a price, index
                    // 1 equal to desc flags a description, and index 2 is parsed as the spec
                    // count. For example, price_moq, empty, 5 gives price true, description unset
                    // and 5 specs. A list shorter than three, or a non-numeric third entry, throws
                    // and keeps the flags already set.
                    if(getArguments()!=null&&getArguments().getStringArrayList("carry_forward")!=null&&getArguments().getStringArrayList("carry_forward").size()>0)
                    {
                        carryForward=getArguments().getStringArrayList("carry_forward");
                        if(carryForward.get(0)!=null&&carryForward.get(0).trim().length()>0&&carryForward.get(0).equalsIgnoreCase("price_moq"))
                        {
                            adapterModel.setPricePresent(true);
                        }
                        if(carryForward.get(1)!=null&&carryForward.get(1).trim().length()>0&&carryForward.get(1).equalsIgnoreCase("desc"))
                        {
                            adapterModel.setDescPresent(true);
                        }
                        if(carryForward.get(2)!=null&&carryForward.get(2).trim().length()>0)
                        {
                            adapterModel.setIsSpecsCount(Integer.parseInt(carryForward.get(2)));
                        }
                    }

                }
                catch (Exception ex)
                {
                    ex.printStackTrace();
                }
            }

        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Derives indicatorMode from the two counters, then shows the video/picture tabs, the n/m
     * counter, or neither. For example, 3 images and no video give mode 2, with the counter shown
     * and the slideshow started. 1 image and 1 video give mode 1, with the tabs shown and the
     * counter hidden. A single video or a single image shows neither.
     */
    private void updateBannerVisibility() {
        try {
            if (imageCount > 0 && videoCount > 0) {
                indicatorMode = 1;
            } else if (imageCount > 0 || videoCount > 0) {
                if (imageCount > 0) {
                    indicatorMode = 2;
                } else if (videoCount > 0) {
                    indicatorMode = 3;
                }
            } else {
                indicatorMode = 0;
            }


            if (indicatorMode==1){
                counterText.setVisibility(View.GONE);
                indicatorLayout.setVisibility(View.VISIBLE);
            } else if (indicatorMode==3) {
               if (videoCount > 1) {
                    indicatorLayout.setVisibility(View.GONE);
                    counterText.setVisibility(View.VISIBLE);
                } else {
                    indicatorLayout.setVisibility(View.GONE);
                    counterText.setVisibility(View.GONE);
                }
            } else if (indicatorMode==2) {
                if (imageCount > 1) {
                    indicatorLayout.setVisibility(View.GONE);
                    counterText.setVisibility(View.VISIBLE);
                    // Only image-only pages start the slideshow here. Mixed pages start it from
                    // onPageSelected when an image page becomes current.
                    startSlideshow();
                }
                else {
                    indicatorLayout.setVisibility(View.GONE);
                    counterText.setVisibility(View.GONE);
                }
            } else {
                indicatorLayout.setVisibility(View.GONE);
                counterText.setVisibility(View.GONE);
            }

        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Stores the result of Gson's fromJson call on the footer object as footerInfo. With a null
     * object or an exception, the earlier footerInfo stays.
     */
    private void parseFooterInfo(JSONObject jsonObject) {

        if(jsonObject!=null)
        {
            try
            {
                FooterInfo footerInfo=new Gson().fromJson(jsonObject.toString(), FooterInfo.class);
                this.footerInfo=footerInfo;
            }
            catch (Exception ex)
            {

            }
        }
    }

    /**
     * Appends productDetail.paimage entries to bannerList, each path joined to imageBaseUrl, and
     * counts them in imageCount. Only the first entry gets duplicate checks, since it is the one
     * the argument thumbnail may already show. For example, with cachedCity containing a.jpg, no
     * video, and paimage a.jpg and b.jpg, a.jpg is skipped and only b.jpg is appended. imageIndex
     * 0 then points at the seeded banner. Blank entries are skipped, and an exception stops the
     * rest of the array.
     */
    private void parseProductImages(JSONObject jsonObject) {
        try {
            JSONArray images = jsonObject.optJSONObject("productDetail").optJSONArray("paimage");

            if (images != null && images.length() > 0) {
                for (int i = 0; i < images.length(); i++) {
                    if(!images.optString(i, "").isEmpty()) {

                        if (i == 0) {
                            // The first image counts as already shown only when no video has been
                            // counted and no argument video exists. Otherwise the seed has been
                            // replaced by videos, and the image must be added.
                            if (cachedCity != null && cachedCity.trim().length() > 0 && cachedCity.contains(images.optString(i, "")) && videoCount == 0) {
                                if (videoBanner == null || videoBanner.getVideourl() == null || videoBanner.getVideourl().trim().length() == 0) {
                                    imageIndex = 0;
                                    continue;
                                }
                            }

                            // Otherwise it is appended, unless bannerList already starts with an
                            // image whose URL contains this path; a list headed by a video always
                            // takes it. The appended position becomes imageIndex, so the picture
                            // tab can jump to it.
                            if (bannerList == null || bannerList.size() <= 0 || bannerList.get(0) == null || bannerList.get(0).getImageurl().trim().length() <= 0 || !bannerList.get(0).getImageurl().contains(images.optString(i, "")) || bannerList.get(0).getVideourl() != null && bannerList.get(0).getVideourl().trim().length() != 0) {
                                imageCount++;
                                BannerModel model = new BannerModel();
                                model.setImageurl(imageBaseUrl + images.optString(i, ""));
                                bannerList.add(model);
                                imageIndex = bannerList.size() - 1;
                            }
                        } else {
                            imageCount++;
                            BannerModel model = new BannerModel();
                            model.setImageurl(imageBaseUrl + images.optString(i, ""));
                            bannerList.add(model);
                        }
                    }
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * 400 ms after each finger lift, the list refreshes its playback, so the refresh sees the
     * position the scroll has reached since the lift.
     */
    private void setupTouchListener() {
        contentScrollView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            recyclerContainer.refreshPlayback();
                        }
                    }, 400);

                }
                // returning false allow the event to be handled otherwise
                // we have to manually handle scroll.
                return false;
            }
        });
    }
    /**
     * Outer scroll view. adjustLayoutHeight switches its nested scrolling on or off.
     */
    private NestedScrollView contentScrollView;
    /**
     * Binds the banner pager. On the first call it creates the adapter; if bannerList is still
     * empty, it seeds it with the argument video, else with the cachedCity image, else shows a
     * placeholder background. The shared list and adapterModel are then handed to the adapter, and
     * later calls only refresh it. Each call adds a page-change listener that keeps selectedIndex,
     * the tab styling and labels, the counter and the slideshow in step with the visible page.
     */
    private void setupViewPager() {
        try {

            // The title gets the product name read from the arguments, before any reply arrives.
            activity.titleText.setText(productName);
            if(viewPager.getAdapter()==null) {
                pagerAdapter = new ProductImagePagerAdapter(getChildFragmentManager());
                if(videoBanner!=null&&videoBanner.getVideourl()!=null&&videoBanner.getVideourl().trim().length()>0&&bannerList.size()==0)
                {
                    JdMartUtils.log("Alex here videpargument");
                    // The argument video becomes position 0, so videoIndex keeps its initial 0 and
                    // the video tab starts selected.
                    videoCount++;
                    bannerList.add(videoBanner);
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            videoTab.setBackgroundDrawable(getActivity().getResources().getDrawable(R.drawable.selected_tab));
                            imageTab.setBackgroundDrawable(getActivity().getResources().getDrawable(R.drawable.normal_tab));
                        }
                    });

                }
                else if(cachedCity.length()>0&&bannerList.size()==0){
                    // The argument thumbnail becomes position 0, with the picture tab selected.
                    imageCount++;
                    BannerModel model = new BannerModel();
                    model.setImageurl(cachedCity);
                    bannerList.add(model);
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            videoTab.setBackgroundDrawable(getActivity().getResources().getDrawable(R.drawable.normal_tab));
                            imageTab.setBackgroundDrawable(getActivity().getResources().getDrawable(R.drawable.selected_tab));
                        }
                    });
                }
                else {
                    try {
                        if(bannerList.size() ==0)
                            viewPager.setBackground(getActivity().getResources().getDrawable(R.drawable.b2b_placeholder));
                    }catch (Exception ex)
                    {
                        ex.printStackTrace();
                    }
                }
                pagerAdapter.setBanners(bannerList);
                pagerAdapter.setModelData(adapterModel);
                viewPager.setAdapter(pagerAdapter);
            }
            else
            {
                pagerAdapter.notifyDataSetChanged();
            }
            viewPager.getCurrentItem();
            selectedIndex = viewPager.getCurrentItem();

            viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                }

                @Override
                public void onPageScrollStateChanged(int state) {
                    pageScrollState = state;
                }


                
                @Override
                public void onPageSelected(int position) {
                    // previousIndex must be taken before selectedIndex is overwritten.
                    previousIndex = selectedIndex;
                    selectedIndex = position;
                    try
                    {
                        LeadsTracker tracker = LeadsTracker.getInstance();
                        // Swipe tracking goes out first. Its failures are ignored, so the page
                        // update below always runs.
                        tracker.trackVendorEvent("image_swipe_"+selectedIndex,DeepLinkRouter.b2bPdpSource,vendorModel.getCity(),vendorModel.getArea(),vendorModel.getSearchId(),vendorModel.getPaidStatus(),vendorModel.getDocId(),vendorModel.getNationalCatid(),vendorModel.getDs(),vendorModel.getSearchReferral(),0);
                        tracker.sendNewLeadsCallWithTrd("main_image_"+position,DeepLinkRouter.b2bPdpSource,activity.city,activity.area,activity.searchId,"","",activity.searchReferral,0,productDetailModel.getCommonEventData());
                    }
                    catch (Exception ex)
                    {

                    }
                    try {

                        // The counter shows the one-based position over the total, e.g. position 1
                        // of 5 banners gives 2/5.
                        counterText.setText((selectedIndex + 1) + "/" + bannerList.size());
                        if(bannerList!=null&&bannerList.get(position)!=null&&bannerList.get(position).getVideourl()!=null&&bannerList.get(position).getVideourl().trim().length()>0)
                        {
                            try {
                                // When the header is expanded and the current video page has its
                                // controls showing, onQuantityChanged(0) is reused to hide the tab
                                // indicator.
                                if(!headerCollapsed)
                                {
                                    int currentpage = viewPager.getCurrentItem();
                                    Fragment fragment = (Fragment) viewPager.getAdapter().instantiateItem(viewPager, currentpage);

                                    if (fragment != null&&fragment instanceof BannerVideoFragment&&((BannerVideoFragment)fragment).controlsLayout.getVisibility()==View.VISIBLE) {

                                        onQuantityChanged(0);
                                    }
                                }
                            }
                            catch (Exception ex)
                            {
                                ex.printStackTrace();
                            }

                            // This video page is remembered for the video tab.
                            videoIndex=selectedIndex;
                            getActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    videoTab.setBackgroundDrawable(getActivity().getResources().getDrawable(R.drawable.selected_tab));
                                    imageTab.setBackgroundDrawable(getActivity().getResources().getDrawable(R.drawable.normal_tab));
                                }
                            });
                            // Videos occupy the first positions, so the one-based position is also
                            // the video number, e.g. position 1 with 3 videos gives 2/3.
                            if(videoCount>1)
                            {
                                String tabLabel= (selectedIndex +1)+ "/" + videoCount;
                                getActivity().runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        videoTab.setText(tabLabel);
                                    }
                                });
                            }
                            else
                            {
                                getActivity().runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        videoTab.setText("Video");
                                    }
                                });
                            }

                            if(imageCount>1){
                                getActivity().runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        imageTab.setText("Pictures");
                                    }
                                });
                            }
                            else
                            {
                                getActivity().runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        imageTab.setText("Picture");
                                    }
                                });
                            }
                            // The image slideshow stops while a video page is current.
                            stopSlideshow();
                        }
                        else
                        {
                            // onItemSelected(0) brings back the similar products card and, in mode
                            // 1, the tab indicator.
                            onItemSelected(0);

                            imageIndex=selectedIndex;
                            getActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    videoTab.setBackgroundDrawable(activity.getResources().getDrawable(R.drawable.normal_tab));
                                    imageTab.setBackgroundDrawable(activity.getResources().getDrawable(R.drawable.selected_tab));
                                }
                            });

                            if(videoCount>1){
                                getActivity().runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        videoTab.setText("Videos");
                                    }
                                });
                            }
                            else
                            {
                                getActivity().runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        videoTab.setText("Video");
                                    }
                                });
                            }

                            if(imageCount>1){
                                // The image number subtracts the videos in front of it. For
                                // example, 2 videos, 4 images and position 3 give (3+1-2)/4, that
                                // is 2/4.
                                String tabLabel= (selectedIndex +1- videoCount)+ "/" + imageCount;
                                getActivity().runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        imageTab.setText(tabLabel);
                                    }
                                });
                            }
                            else
                            {
                                getActivity().runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        imageTab.setText("Picture");
                                    }
                                });
                            }

                            // startSlideshow ignores the call while a slideshow is already
                            // running, so swiping between images does not reschedule it.
                            startSlideshow();
                        }
                    }
                    catch (Exception ex)
                    {
                        ex.printStackTrace();
                    }

                }

            });
        }
        catch (Exception ex)
        {
            JdMartUtils.log("Alex here setupViewPager onCreateView "+ex.getMessage());

            ex.printStackTrace();
        }
    }

    private void showShimmer() {
        shimmerLayout.startShimmer();
        shimmerLayout.setVisibility(View.VISIBLE);
    }
    /**
     * Turns the reply's filter array into review tabs. Each entry needs a non-blank dp as the
     * display name and ap as the action parameter. The fr tab depends on fcount, the count passed
     * from the rating summary.
     */
    private void parseRatingFilters(JSONObject jsonObject,int fcount) {
        ArrayList<ReviewTab> actionUrl = new ArrayList<>();
        if (jsonObject != null) {

            if (jsonObject.optJSONArray("filter") != null && jsonObject.optJSONArray("filter").length() > 0) {
                JSONArray filterArray = jsonObject.optJSONArray("filter");
                for (int i = 0; i < filterArray.length(); i++) {
                    JSONObject filterObject = filterArray.optJSONObject(i);
                    if (filterObject != null) {

                        if (filterObject.optString("dp", "").trim().length() > 0&&filterObject.optString("ap", "").trim().length() > 0) {
                            // The fr tab appears only when fcount is non-zero, and then carries
                            // the count: dp Photos with fcount 7 becomes Photos (7). With fcount 0
                            // it is omitted, and a negative fcount keeps the tab without a count.
                            if(filterObject.optString("ap","").equals("fr")&&fcount!=0)
                            {
                                ReviewTab reviewTab =new ReviewTab();
                                reviewTab.setDisplayName(filterObject.optString("dp",""));
                                reviewTab.setActionParam(filterObject.optString("ap",""));
                                if(reviewTab.getActionParam().equals("fr")&&fcount>0)
                                {
                                    reviewTab.setDisplayName(filterObject.optString("dp","")+" ("+fcount+")");
                                }

                                actionUrl.add(reviewTab);
                            }
                            else if(!filterObject.optString("ap","").equals("fr"))
                            {
                                ReviewTab reviewTab =new ReviewTab();
                                reviewTab.setDisplayName(filterObject.optString("dp",""));
                                reviewTab.setActionParam(filterObject.optString("ap",""));
                                actionUrl.add(reviewTab);
                            }
                        }
                    }
                }
            }

        }
        // The tab list is replaced even when it is empty or the reply was null.
        adapterModel.setRatingSectionList(actionUrl);

    }

    /**
     * Sends a GET for one section's action_url and hands the reply to the parser matching the
     * section id. Each request uses the shared headers and the long retry policy. It is queued
     * under its own URL as tag, so replies for different sections never mix.
     */
    private void fetchActionUrl(String actionUrl, final String id, ProductDetailModel productDetailModel) {
        JdMartUtils.log("action url=>"+id+"=>"+actionUrl);
        Request<JSONObject> request = new JsonObjectRequest(Request.Method.GET, actionUrl, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                try {
                    JdMartUtils.log("action url response=>"+id+"=>");
                    // Ids match case-insensitively, and the reply for an id not listed here is
                    // ignored.
                    if (id.equalsIgnoreCase("product_pdf")) {
                        parsePdfImages(response);
                    } else if (id.equalsIgnoreCase("seller_pdf")) {
                        parseSellerPdf(response);
                    } else if (id.equalsIgnoreCase("aplus_content_obj")) {
                        parseRichContent(response, productDetailModel);
                    } else if (id.equalsIgnoreCase("morefromseller")) {
                        JdMartUtils.log("more seller called");
                        parseMoreFromSeller(response);
                    } else if (id.equalsIgnoreCase("recommendedproduct")) {
                        JdMartUtils.log("recommended products called");
                        parseRecommended(response);
                    } else if (id.equalsIgnoreCase("popularCategories")) {
                        parsePopularCategories(response);
                    } else if (id.equalsIgnoreCase("relatedCategory")) {
                        loadRelatedCategories(response);
                    } else if (id.equalsIgnoreCase("similar_businesses")) {
                        parseSimilarBusinesses(response);
                    } else if (id.equalsIgnoreCase("seller_video")) {
                        parseSellerVideo(response);
                    }
                } catch (Throwable ex) {
                    ex.printStackTrace();
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Failures are only logged, and the section keeps whatever data it already had.
                JdMartUtils.log("action url error=>"+id+"=>"+error);
            }
        }) {

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                return HomepageUtils.getHeaderData();
            }

        };
        request.setRetryPolicy(VectorApp.longRetryPolicy);

        try {
            VectorApp.getInstance().publishEvent(actionUrl);
            // The queue's whole response cache is cleared before queueing. This also discards the
            // cached replies of any other request on this queue.
            VectorApp.getInstance().getRequestQueue().getCache().clear();
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        VectorApp.getInstance().addToTaggedQueue(request, actionUrl);


    }

    /**
     * Opens the description screen once when the toDesc argument is set. It runs after the main
     * reply, so the model already has a description, id and display name. The activity's
     * descriptionShown flag is set first, so a later reply does not open it again. It is skipped
     * when the activity is finishing, is not a ProductDetailActivity, or the display name is
     * blank.
     */
    private void openDescriptionIfNeeded() {
        try {
            if(getArguments()!=null) {
                if (getArguments().getBoolean("toDesc", false)) {
                    if (getActivity() != null && !getActivity().isFinishing() && getActivity() instanceof ProductDetailActivity && !((ProductDetailActivity) getActivity()).toDescription) {
                        if(productDetailModel!=null&&productDetailModel.getDisplayname()!=null&&productDetailModel.getDisplayname().trim().length()>0)
                        {
                            ((ProductDetailActivity) getActivity()).toDescription = true;
                            ProductDetailsFragment fragment = new ProductDetailsFragment();
                            Bundle bundle = new Bundle();
                            bundle.putString("description", productDetailModel.getPdesc());
                            bundle.putString("pid", productDetailModel.getId());
                            bundle.putString("productName", productDetailModel.getDisplayname());
                            bundle.putString("city", city);
                            bundle.putString("docid", docId);
                            VectorApp.getInstance().openFragmentScreen(getActivity(), fragment, bundle, DeepLinkRouter.productDetailDescPage, new JSONObject());
                        }

                    }

                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Opens the specification screen once when the tospec argument is set. It runs from
     * onCreateView before any reply, so it passes pid and shopSearch from the arguments rather
     * than model data. The activity's specificationShown flag keeps it from opening twice.
     */
    private void openSpecIfNeeded() {
        try {
            if(getArguments()!=null) {
                if (getArguments().getBoolean("tospec", false)) {
                    if (getActivity() != null && !getActivity().isFinishing() && getActivity() instanceof ProductDetailActivity && !((ProductDetailActivity) getActivity()).toSpecification) {
                        ((ProductDetailActivity) getActivity()).toSpecification = true;
                        ProductDetailFragment3 fragment = new ProductDetailFragment3();
                        Bundle bundle = new Bundle();
                        bundle.putString("pid", pid);
                        bundle.putString("productName", shopSearch);
                        bundle.putString("city", city);
                        bundle.putString("docid", docId);
                        VectorApp.getInstance().openFragmentScreen(getActivity(), fragment, bundle, DeepLinkRouter.productDetailSpecificationTag, new JSONObject());
                    }
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Maps the footer's button texts to a layout code. Call text comes from callInfo,
     * request-for-quote text from rfqInfo, and the buy-online slot from buyOnline. Any exception
     * while reading a slot leaves that slot empty, and a null footer gives 0.
     */
    private int getFooterButtonType(FooterInfo footerInfo) {

        if(footerInfo!=null)
        {

            String callButtonText;
            try
            {
                if(footerInfo.getResults().getCallInfo().getBtntxt()!=null&& footerInfo.getResults().getCallInfo().getBtntxt().length()>0)
                {
                    callButtonText=footerInfo.getResults().getCallInfo().getBtntxt();
                }else{
                    callButtonText="";
                }
            }
            catch (Exception ex)
            {
                callButtonText="";
            }
            String generateLeadText;
            try
            {
                if(footerInfo.getResults().getRfqInfo().getBtntxt()!=null&&footerInfo.getResults().getRfqInfo().getBtntxt().length()>0)
                {
                    generateLeadText=footerInfo.getResults().getRfqInfo().getBtntxt();
                }else{
                    generateLeadText="";
                }
            }
            catch (Exception ex)
            {
                generateLeadText="";
            }
            String buyOnlineText;
            try
            {
                // Buy online counts only when both btntxt and btnval are non-empty and btnval is
                // not 0; otherwise this slot stays empty.
                if(footerInfo.getResults().getBuyOnline().getBtntxt()!=null&&footerInfo.getResults().getBuyOnline().getBtntxt().length()>0&&footerInfo.getResults().getBuyOnline().getBtnval()!=null&&footerInfo.getResults().getBuyOnline().getBtnval().length()>0&& !footerInfo.getResults().getBuyOnline().getBtnval().equalsIgnoreCase("0"))
                {
                    if(footerInfo.getResults().getBuyOnline().getBtntxt()!=null&&footerInfo.getResults().getBuyOnline().getBtntxt().length()>0)
                    {
                        buyOnlineText=footerInfo.getResults().getRfqInfo().getBtntxt();
                    }else{
                        buyOnlineText="";
                    }
                }else {
                    buyOnlineText="";
                }
            }
            catch (Exception ex)
            {
                buyOnlineText="";
            }

            try
            {
                String s = "footer info 1234 calltext====" + callButtonText + "bestPricetext===" + generateLeadText;
                // Checks run in this order: rfq plus buy online gives 4, call plus rfq gives 1,
                // call alone 2, rfq alone 3, and neither 0. For example, call and rfq texts with
                // btnval 0 give 1, and call plus buy online without rfq gives 2.
                // adjustLayoutHeight and onResponseSuccess react to 4.
                if (generateLeadText.length()>0 && buyOnlineText.length()>0) {

                    return 4;
                }
                if (callButtonText.length()>0 && generateLeadText.length()>0) {
                    return 1;
                }
                if (callButtonText.equalsIgnoreCase("") || generateLeadText.equalsIgnoreCase("")) {
                    if (callButtonText.equalsIgnoreCase("") && generateLeadText.equalsIgnoreCase("")) {
                        return 0;
                    }
                    if (!callButtonText.equalsIgnoreCase("")) {
                        return 2;
                    }
                    if (!generateLeadText.equalsIgnoreCase("")) {
                        return 3;
                    }
                }
            }
            catch (Exception e)
            {
            }

        }
        return 0;

    }

    /**
     * Sends the main product request with the shimmer showing. The body holds searchType pdetails,
     * the pid, a docid, any cmp_params pairs, a city and the optional idx. The reply comes back
     * through onResponseSuccess or onResponseFailure under productDataTag. Nothing is sent while
     * the activity is missing or finishing.
     */
    private void fetchProductDetails() {
        try {

            JdMartUtils.log("get home tab called");
            if (getActivity() != null && !getActivity().isFinishing()) {
                showShimmer();
                LinkedHashMap<String, String> body = new LinkedHashMap<>();
                body.put("searchType", "pdetails");
                body.put("pid", pid);
                // The modeldata result's docid is preferred over the docid argument.
                if(adapterModel!=null&&adapterModel.getResultPageListModel()!=null&&adapterModel.getResultPageListModel().getDocId()!=null&&adapterModel.getResultPageListModel().getDocId().trim().length()>0)
                    {
                body.put("docid", adapterModel.getResultPageListModel().getDocId());
                }
                else
                {
                    body.put("docid", docId);
                }
                // cmp_params is a query string. Each k=v pair is URL-decoded and added, replacing
                // any earlier key of the same name: a=1&b=x%20y adds a:1 and b:x y. A pair without
                // = throws on substring; the catch keeps the pairs already added and skips the
                // rest.
                if ((getArguments().getString("cmp_params", "")).length() > 0) {
                    try {
                        JdMartUtils.log("sam here cmp_params " +
                                getArguments().getString("cmp_params", ""));
                        String s = getArguments().getString("cmp_params", "");
                        if (s != null) {
                            String[] split = s.split("&");
                            for (String keyValue : split) {
                                int separatorIndex = keyValue.indexOf("=");
                                String key = URLDecoder.decode(keyValue.substring(0, separatorIndex), "UTF-8").trim();
                                String value = URLDecoder.decode(keyValue.substring(separatorIndex + 1).trim(), "UTF-8");
                                body.put(key, value);
                            }
                        }
                    } catch (Exception ignored) {
                    }
                }
                AppLogger2.logMessage(
                        "sam here data " +
                                getArguments().getString("cmp_params", ""));
                try {
                    // City comes from the modeldata result when non-empty, else from the saved
                    // jd_user_city preference. Without a modeldata result the call throws, and
                    // city is left out of the body.
                    body.put("city", (adapterModel.getResultPageListModel().getCity() != null &&
                            adapterModel.getResultPageListModel().getCity().length() > 0)
                            ? adapterModel.getResultPageListModel().getCity() :
                            PrefUtil.getStringDefault(VectorApp.getInstance(), "jd_user_city", ""));
                }
                catch (Exception ex)
                {

                }
                try {
                    if (searchIndex != null && searchIndex.trim().length() > 0) {
                        body.put("idx", searchIndex);
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }

                JdMartApiManager.getInstance().fetchAutosuggest(HomepageUtils.createResultPageService(), body, this, productDataTag);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }

    /**
     * Asks ReviewManager for the first page of three reviews for the given docid in smode po,
     * adding the product id when it is known. The reply comes back tagged reviews_rating_section.
     * The method is called from parseSections and again on each matching RatingRefresh.
     */
    private void fetchReviewsRating(String reviewId) {
        LinkedHashMap<String,Object> reviewParams = new LinkedHashMap<>();
        reviewParams.put("docid", reviewId);
        reviewParams.put("ps", 3);
        reviewParams.put("np", 1);
        reviewParams.put("smode", "po");
        if (productDetailModel.getId() != null && productDetailModel.getId().trim().length() > 0) {
            reviewParams.put("pid", productDetailModel.getId());
        }


        ReviewManager.getInstance().fetchReviews(new JSONObject(reviewParams), this, "reviews_rating_section");

    }

    private void hideShimmer() {
        shimmerLayout.hideShimmer();
        shimmerLayout.setVisibility(View.GONE);
    }

    /**
     * Request code 407 is the same one that onRequestPermissionsResult and onEventLogged use.
     */
    private void onPermissionDialogPositive(DialogInterface dialog, int which) {
        AndroidMPermissionSupport.requestStoragePermissionsForFragmentWithCode(this, 407);
        dialog.dismiss();
    }

    /**
     * Shows the connection error views with the product name in the title, and wires the retry
     * button to hide them and resend the main request.
     */
    private void onConnectionError() {
        try {

            titleTextView.setText(productName);
            connectionErrorScroll.setVisibility(View.VISIBLE);
            connectionErrorLayout.setVisibility(View.VISIBLE);
            retryLayout.setVisibility(View.VISIBLE);
            retryButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        // Retry does nothing while offline, leaving the error views up. Each
                        // failure sets a new listener in place of the old one.
                        if (NetworkUtils.getInstance().isConnected(getActivity())) {
                            connectionErrorScroll.setVisibility(View.GONE);
                            connectionErrorLayout.setVisibility(View.GONE);
                            retryLayout.setVisibility(View.GONE);
                            fetchProductDetails();

                        }

                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
            });

        } catch (Exception ex) {
        }
    }

    /**
     * Grows the collapsing toolbar when the list content is shorter than the screen, so the page
     * still fills the display. It runs only after both the recommended and the more-from-seller
     * replies have arrived, as posted by their parsers.
     */
    private void adjustLayoutHeight(int forto) {

        try {
            if(recyclerContainer!=null) {
                if(recyclerContainer.getLayoutManager()!=null&&recyclerContainer.getLayoutManager().getItemCount()>0) {
                    DisplayMetrics displaymetrics = new DisplayMetrics();
                    getActivity().getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
                    int height = displaymetrics.heightPixels;
                    int width = displaymetrics.widthPixels;
                    int layoutHeight = 0;

                    // Each child is measured at full screen width with unbounded height, and the
                    // heights are summed. The second-to-last and last rows are left out once their
                    // replies came back empty. A position without an attached child throws and is
                    // skipped by the catch.
                    for (int i = 0; i < recyclerContainer.getLayoutManager().getItemCount(); i++) {
                        try {
                            if (i == recyclerContainer.getLayoutManager().getItemCount() - 2) {

                                if(!moreSellerEnd){

                                    View view = recyclerContainer.getLayoutManager().getChildAt(i);
                                    view.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                                            View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
                                    layoutHeight = layoutHeight + view.getMeasuredHeight();

                                }

                            } else if (i == recyclerContainer.getLayoutManager().getItemCount() - 1) {


                                if(!recommendedEnd){

                                    View view = recyclerContainer.getLayoutManager().getChildAt(i);
                                    view.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                                            View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
                                    layoutHeight = layoutHeight + view.getMeasuredHeight();

                                }
                            } else {
                                View view = recyclerContainer.getLayoutManager().getChildAt(i);
                                view.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                                        View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
                                layoutHeight = layoutHeight + view.getMeasuredHeight();
                            }
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    }

                    if (getFooterButtonType(footerInfo)== 4) {

                        // Footer type 4 adds 50 dp, matching setBottomPadding; a further 40 dp is
                        // always added.
                        layoutHeight = layoutHeight + ((int) HomepageUtils.dpToPx(50, getActivity()));
                    }

                    layoutHeight = layoutHeight + (int) HomepageUtils.dpToPx(40, getActivity());

                    // Spare height goes to the toolbar. More than 330 dp of slack caps the toolbar
                    // at 330 dp and turns off app bar dragging and nested scrolling; otherwise the
                    // toolbar takes exactly the slack, with nested scrolling on. For example, a
                    // 2000 px screen at density 3 with 1320 px of content leaves 680 px, below 990
                    // px, so the toolbar becomes 680 px. Content taller than the screen changes
                    // nothing.
                    if (layoutHeight < height) {

                        int height_diff = height - layoutHeight;


                        if (height_diff > HomepageUtils.dpToPx(330, getActivity())) {

                            CollapsingToolbarLayout.LayoutParams lp = (CollapsingToolbarLayout.LayoutParams) toolbar.getLayoutParams();
                            lp.height = (int) HomepageUtils.dpToPx(330, getActivity());
                            toolbar.setLayoutParams(lp);
                            try {
                                CoordinatorLayout.LayoutParams params = (CoordinatorLayout.LayoutParams) appBarLayout.getLayoutParams();
                                AppBarLayout.Behavior behaviour = (AppBarLayout.Behavior) params.getBehavior();
                                behaviour.setDragCallback(new AppBarLayout.Behavior.DragCallback() {
                                    @Override
                                    public boolean canDrag(@NonNull AppBarLayout appBarLayout) {
                                        return false;
                                    }
                                });
                                contentScrollView.setNestedScrollingEnabled(false);
                            } catch (Exception ex) {
                                ex.printStackTrace();
                            }
                        } else {
                            contentScrollView.setNestedScrollingEnabled(true);

                            CollapsingToolbarLayout.LayoutParams lp = (CollapsingToolbarLayout.LayoutParams) toolbar.getLayoutParams();
                            lp.height = height_diff;
                            toolbar.setLayoutParams(lp);
                        }
                    }

                }

            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Explains the storage permission after a refusal. #### in the message is replaced with the
     * downloads label, and the positive button asks again through onPermissionDialogPositive.
     */
    private void showPermissionDialog() {
        String message = VectorApp.getInstance().getResources().getString(R.string.download_catalog_permission);
        message = message.replace("####", VectorApp.getInstance().getResources().getString(R.string.downloads));

        AlertDialog.Builder builder = new AlertDialog.Builder(getContext(), R.style.MySimpleDialog);
        builder.setTitle("Acme").setMessage(message)
                .setPositiveButton(VectorApp.getInstance().getResources().getString(R.string.permission), (dialog, which) -> onPermissionDialogPositive(dialog, which))
                .setNegativeButton(VectorApp.getInstance().getResources().getString(com.peldelia.R.string.cancel), (dialog, which) -> dialog.dismiss())
                .show();

    }

    /**
     * Handles the product_pdf reply the same way parseSellerPdf handles the seller one. The
     * difference is that images, allnodes and catalog_download sit at the top level instead of
     * under data. Results go to productImageGroups, the product PDF list and the product catalogue
     * link.
     */
    private void parsePdfImages(JSONObject jsonObject) {


        try {
            // Cleared first, so a reply without an images object leaves no groups behind.
            productImageGroups.clear();
            JSONObject catalogObject = jsonObject.optJSONObject("images");
            if(catalogObject==null)
            {
                return;
            }
            ArrayList<ReviewPhoto> imageDetailsList = new ArrayList<>();
            String key = jsonObject.getString("allnodes");
            String[] keys = key.split(",");
            String pdfImagesParent = "";
            for (String s : keys) {
                JSONObject headerObject = catalogObject.optJSONObject(s);
                ArrayList<ReviewPhoto> imageDetailsList2 = new ArrayList<>();
                if (headerObject != null) {
                    // a node that fails to parse is skipped
                    try {
                        JSONArray dnArray = headerObject.optJSONArray("dn");
                        JSONArray resArray = headerObject.optJSONArray("res");
                        for (int i = 0; i < resArray.length(); i++) {

                            JSONObject object = resArray.getJSONObject(i);
                            ReviewPhoto imageDetails = new ReviewPhoto();

                            if (object.optString("il") != null && object.optString("il").equalsIgnoreCase("video")) {
                                imageDetails.setThumbnail(object.optString("it"));
                                imageDetails.setVideoUrl(object.optString("io"));
                                imageDetails.setPid(object.optString("pid"));
                                imageDetails.setVideo(true);
                            } else {
                                if (dnArray.optString(0) != null && dnArray.optString(0).trim().length() > 0 && !object.getString("io").startsWith("https://")) {
                                    imageDetails.setImgUrl(dnArray.optString(0).concat(object.getString("io")));
                                    imageDetails.setThumbnail(dnArray.optString(0).concat(object.getString("it")));
                                    imageDetails.setCaption(object.getString("in"));
                                    imageDetails.setComment(object.optString("id", ""));
                                    imageDetails.setUploadBy(object.optString("upload_by"));
                                    imageDetails.setCreateDate(object.optString("create_date"));
                                    imageDetails.setPid(object.optString("pid"));
                                    pdfImagesParent = dnArray.optString(0);
                                } else {
                                    imageDetails.setImgUrl(object.getString("io"));
                                    imageDetails.setThumbnail(object.getString("it"));
                                    imageDetails.setCaption(object.getString("in"));
                                    imageDetails.setComment(object.optString("id", ""));
                                    imageDetails.setUploadBy(object.optString("upload_by"));
                                    imageDetails.setCreateDate(object.optString("create_date"));
                                    imageDetails.setPid(object.optString("pid"));
                                }
                            }
                            // Only the Catalogue node feeds the product PDF list, while every node
                            // becomes a group keyed name(count).
                            if (s.equals("Catalogue")) {
                                imageDetailsList.add(imageDetails);
                            }
                            imageDetailsList2.add(imageDetails);
                        }

                        productImageGroups.put(s + "(" + imageDetailsList2.size() + ")", imageDetailsList2);
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }

            }
            try {
                String catalogue_str = jsonObject.optString("catalog_download", "");
                if(!catalogue_str.equals(""))
                {
                    if (pdfImagesParent.trim().length() > 0 && !catalogue_str.startsWith("https://")) {
                        adapterModel.setProductCatalogueDownload(pdfImagesParent.concat(catalogue_str));
                    }else{
                        adapterModel.setProductCatalogueDownload(catalogue_str);
                    }
                }
            }
            catch (Exception ex)
            {

            }
            if (imageDetailsList.size() > 0) {
                String s = "imageDetailsList====" + imageDetailsList;
                adapterModel.setProductPdfList(imageDetailsList);
                adapter.notifyDataSetChanged();
            }

        } catch (Exception ex) {

        }

    }

    /**
     * Wraps one slide step in an AutoSlideTask that gets this fragment, the activity and the
     * banner count as it stood at scheduling time.
     */
    @NonNull
    private TimerTask createSlideTask(Activity context, ViewPager viewPager, int bannerSize) {
        return new AutoSlideTask(this, context, bannerSize);
    }

    /**
     * Handles the more-from-seller reply. A non-empty results.results array replaces
     * moreSellerProducts and is stored and shown. An empty or missing array marks the list as
     * ended instead.
     */
    private void parseMoreFromSeller(JSONObject response) {
        moreSellerLoaded=true;
        if (response != null && response.optJSONObject("results") != null && response.optJSONObject("results").optJSONArray("results") != null && response.optJSONObject("results").optJSONArray("results").length() > 0) {
            moreSellerProducts.clear();
            JSONArray productArray = response.optJSONObject("results").optJSONArray("results");
            for (int i = 0; i < productArray.length(); i++) {
                try {
                    ProductDetailSimilarProductModel model = VectorApp.getInstance().formParams.fromJson(((JSONObject) productArray.get(i)).toString(), ProductDetailSimilarProductModel.class);
                    // Each product carries the vendor's search id, the activity's referral, click
                    // and impression status 0, and its event_data as a string when present.
                    model.setSearchid(vendorModel.getSearchId());
                    model.setSearchrefereal(activity.searchReferral);
                    model.setClickjdtracstatus("0");
                    model.setImpressionjdtracstatus("0");
                    JSONObject productObject = productArray.optJSONObject(i);
                    if(productObject.optJSONObject("event_data")!=null)
                    {
                        model.setEventData(productObject.optJSONObject("event_data").toString());
                    }
                    if (model != null) {
                        moreSellerProducts.add(model);
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
            if (moreSellerProducts != null && moreSellerProducts.size() > 0) {
                adapterModel.setMoreFromThisSellerProducts(moreSellerProducts);
                JdMartUtils.log("more seller response=>" + moreSellerProducts);
                adapter.notifyDataSetChanged();

            }
        }
        else
        {
            // An empty reply marks the seller list as ended, so adjustLayoutHeight leaves its row
            // out.
            moreSellerEnd=true;
            adapter.setListEnd(true);
            adapter.notifyDataSetChanged();
        }
        // Posting defers the measurement to a later message on this thread's looper instead of
        // running it inside the reply. It measures only if the recommended reply has also arrived,
        // so whichever reply comes second triggers it.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if(recommendedLoaded)
                {
                    adjustLayoutHeight(2);
                }
            }
        }, 0);

    }


    /**
     * Handles the popularCategories reply. Each element of results.primary is passed through
     * formParams.fromJson as PopularCategoriesList. The list is stored only when the array is
     * non-empty, and errors are just logged.
     */
    private void parsePopularCategories(JSONObject response) {
        try {
            if (response != null && response.optJSONObject("results") != null&&response.optJSONObject("results").optJSONArray("primary")!=null && response.optJSONObject("results").optJSONArray("primary").length()>0) {
                ArrayList<PopularCategoriesList> popularCategories = new ArrayList<>();

                for (int i = 0; i < response.optJSONObject("results").optJSONArray("primary").length(); i++) {
                    popularCategories.add(VectorApp.getInstance().formParams.fromJson(response.optJSONObject("results").optJSONArray("primary").optJSONObject(i).toString(), PopularCategoriesList.class));
                }
                adapterModel.setPopularCategories(popularCategories);
                JdMartUtils.log("setPopularCategories products called");
                adapter.notifyDataSetChanged();
            }
        }
        catch (Exception ex){
            JdMartUtils.log("setPopularCategories products called"+ex.getMessage());
        }
    }

    /**
     * Handles the pavideo section: the first entry's thumbnail, url and asp become the product
     * video, without autoplay, unlike the seller video. A missing array throws, is logged, and
     * leaves the product video unchanged.
     */
    private void parseProductVideo(JSONObject jsonObject) {
        try {

            JSONObject videosArray = jsonObject.optJSONArray("pavideo").getJSONObject(0);

            BannerModel videoBanner = new BannerModel();
            videoBanner.setIsAutoPlay(false);
            videoBanner.setImageurl(videosArray.optString("thumbnail"));
            videoBanner.setVideourl(videosArray.optString("url"));
            videoBanner.setAspratio(videosArray.optString("asp"));
            adapterModel.setProductVideoModel(videoBanner);
            adapter.notifyDataSetChanged();

        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Handles the recommended reply. A non-empty results.results array replaces
     * recommendedProducts, decides whether the similar products card shows, and stores the
     * view-all params. An empty or missing array hides the card and marks the list as ended.
     */
    private void parseRecommended(JSONObject response) {
        recommendedLoaded=true;
        if (response != null && response.optJSONObject("results") != null && response.optJSONObject("results").optJSONArray("results") != null && response.optJSONObject("results").optJSONArray("results").length() > 0) {
            recommendedProducts.clear();
            JSONArray productArray = response.optJSONObject("results").optJSONArray("results");
            if (productArray != null && productArray.length() > 0) {
                for (int i = 0; i < productArray.length(); i++) {
                    try {
                        ProductDetailSimilarProductModel model = VectorApp.getInstance().formParams.fromJson(((JSONObject) productArray.get(i)).toString(), ProductDetailSimilarProductModel.class);
                        model.setSearchid(vendorModel.getSearchId());
                        model.setSearchrefereal(activity.searchReferral);
                        // Unlike the more-from-seller items, only the click status is set to 0
                        // here.
                        model.setClickjdtracstatus("0");
                        JSONObject productObject = productArray.optJSONObject(i);
                        if(productObject.optJSONObject("event_data")!=null)
                        {
                            model.setEventData(productObject.optJSONObject("event_data").toString());
                        }
                        if (model != null) {
                            recommendedProducts.add(model);
                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
            }
            if (recommendedProducts != null && recommendedProducts.size() > 0) {
                // The card shows only when the main reply's similarprodflg was 1 and there are
                // recommendations.
                if(hasSimilarProducts) {
                        similarProductsCard.setVisibility(View.VISIBLE);
                }else {
                    similarProductsCard.setVisibility(View.GONE);
                }
                adapterModel.setRecommendedProducts(recommendedProducts);
                adapter.notifyDataSetChanged();
            }
            else
            {
               // Clearing the flag stops onItemSelected from revealing the card later.
               hasSimilarProducts=false;
            }
            if(response!=null&&response.optJSONObject("results")!=null&&response.optJSONObject("results").optJSONObject("extras")!=null&&response.optJSONObject("results").optJSONObject("extras").optJSONObject("params")!=null)
            {
                // extras.params is stored as a string for the view-all link.
                adapterModel.setRecoViewAllLink(response.optJSONObject("results").optJSONObject("extras").optJSONObject("params").toString());
            }

        }
        else
        {
            hasSimilarProducts=false;
            similarProductsCard.setVisibility(View.GONE);
            recommendedEnd=true;
            adapter.setListEnd(true);
            adapter.notifyDataSetChanged();
        }
        // Mirrors the post in parseMoreFromSeller, so the measurement happens once both replies
        // have arrived.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if(moreSellerLoaded)
                {
                    adjustLayoutHeight(1);
                }
            }
        }, 0);
    }

    /**
     * Opens the full gallery for a catalogue section. It picks the product or seller groups by
     * section id; any other id gives an empty map. Relative URLs are made absolute, and the
     * activity starts with a slide-up animation before the click is tracked.
     */
    @Override
    public void onShowMore(String id, ArrayList<ReviewPhoto> imageDetailsList, Sections section) {
        LinkedHashMap<String ,ArrayList<ReviewPhoto>> urlMap=new LinkedHashMap<>();
        if(section.getId().equals("product_pdf")) {
            urlMap.putAll(productImageGroups);

        }else if(section.getId().equals("seller_pdf")){
            urlMap.putAll(sellerImageGroups);

        }
        for (Map.Entry<String, ArrayList<ReviewPhoto>> entry : urlMap.entrySet()) {
            String p = "onViewAllClick: " +
                    entry.getKey();
            for (int i = 0; i < entry.getValue().size(); i++) {
                if (!entry.getValue().get(i).getImgUrl().startsWith("https://")) {
                    entry.getValue().get(i).setImgUrl(imageBaseUrl + entry.getValue().get(i).getImgUrl());
                }
                if (!entry.getValue().get(i).getThumbnail().startsWith("https://")) {
                    entry.getValue().get(i).setThumbnail(imageBaseUrl + entry.getValue().get(i).getThumbnail());
                }
            }

        }

        Intent intent = new Intent(getActivity(), ImageViewerActivity.class);
        intent.putExtra("pid", productDetailModel.getId());
        intent.putExtra("productname", productName);
        intent.putExtra("name", companyName);
        intent.putExtra("area", area);
        intent.putExtra("doc_id", docId);
        intent.putExtra("city", city);
        intent.putExtra("new_catelog", 1);
        intent.putExtra("isFromPdf", true);
        intent.putExtra("vendorJSON",
                vendorJson.toString());
        // The whole group map goes to the viewer as the imageMap string from formParams.toJson.
        intent.putExtra("imageMap", VectorApp.getInstance().formParams.toJson(urlMap));
        getActivity().startActivity(intent);
        getActivity().overridePendingTransition(
                R.anim.bottom_up_slow_anim, R.anim.no_anim);

        try
        {
            LeadsTracker.getInstance().sendNewLeadsCallWithTrd(id,DeepLinkRouter.b2bPdpSource,city,area,activity.searchId,"","",activity.searchReferral,0,productDetailModel.getCommonEventData());
            AnalyticsTracker.getInstance().trackEvent("b2b_pdp","gallery_view");
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Opens the image viewer at the tapped position over the tapped section's photo list. Each URL
     * is made absolute: with base B, a/1.jpg becomes Ba/1.jpg, while an https URL is kept as it
     * is.
     */
    @Override
    public void onImageClicked(int position, ArrayList<ReviewPhoto> imageDetailsList, Sections section) {
        imageUrls.clear();
        for (int j = 0; j < imageDetailsList.size(); j++) {
            String imgUrl = "";
            if (imageDetailsList.get(j).getImgUrl().startsWith("https://")) {
                imgUrl = imageDetailsList.get(j).getImgUrl();
            } else {
                imgUrl = imageBaseUrl + imageDetailsList.get(j).getImgUrl();
            }
            imageUrls.add(imgUrl);
        }
        ProductGalleryFragment fragment = new ProductGalleryFragment();
        Bundle bundle = new Bundle();
        bundle.putString("pid", productDetailModel.getId());
        bundle.putString("productname",
                productDetailModel.getName());
        try {
            // getPrice is stored as a Serializable, and any failure there just leaves the price
            // out.
            bundle.putSerializable("productprice", productDetailModel.getPrice());
        } catch (Exception ignored) {
        }
        bundle.putStringArrayList("imgSet",
                imageUrls);
        bundle.putString("docid", docId);
        bundle.putString("CITY", city);
        bundle.putString("shopSearch", shopSearch);
        bundle.putString("name", companyName);
        bundle.putString("smslink", productDetailModel.getSmsemaillink());
        bundle.putString("askmobile", activity.askMobile);
        bundle.putString("vendorCity", vendorModel.getCity());
        bundle.putString("vendorArea", vendorModel.getArea());
        bundle.putString("vendorPaidStatus", vendorModel.getPaidStatus());
        bundle.putString("national_catid", nationalCatId);
        bundle.putBoolean("fromResultPage", fromResultPage);
        bundle.putString("bd", "2");
        bundle.putString("searchRef", searchReferral);
        bundle.putBoolean("isFromPdf", true);
        // position selects the starting image in imgSet.
        bundle.putInt("position", position);

        try {
            bundle.putString("vendorJSON",
                    vendorJson.toString());
            bundle.putString("searchId", searchId);
        } catch (Exception ignored) {
        }

        VectorApp.getInstance().openFragmentScreen(getActivity(), fragment, bundle, "b2bdetailimageviewer", new JSONObject());


        try {
            AnalyticsTracker.getInstance().trackEvent("b2b_pdp","main_catalogue_"+position);
        }
        catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Copies the compInfo object into a ResultPageData field by field, adding tab_details from the
     * productDetail object. Missing keys mostly become empty strings through optString.
     */
    public ResultPageData parseVendorInfo(
            JSONObject jsonObject, JSONObject productDetailObject) {

        ResultPageData model;
        try {
            model = new ResultPageData();
            // Without a non-blank docid, an empty model is returned right away. A null object
            // throws here, and the catch below returns an empty model as well.
            if (jsonObject.optString("docid", "").trim().length() <= 0) {
                return model;
            }

            model.setOrigImage(jsonObject.optString("orig_image", ""));
            model.setDocId(jsonObject.optString("docid"));
            model.setNationalCatid(jsonObject.optString("national_catid"));

            String companyName = jsonObject.optString("name");
            model.setName(companyName);

            String companyNameJD = jsonObject.optString("nameln");
            model.setNameLn(companyNameJD);

            String distance = jsonObject.optString("distance");
            model.setDistance(distance);

            if (jsonObject.optString("address", "").trim().length() > 0) {

                String address = jsonObject.optString("address");
                model.setAddress(address);
            }
            String address_ln = jsonObject.optString("NewAddress");
            model.setNewAddress(address_ln);

            String address_JD = jsonObject.optString("NewAddressln");
            model.setNewAddressLn(address_JD);

            // complat and complong feed both the marker coordinates and the company coordinates.
            String markerlat = jsonObject.optString("complat");
            model.setMarkerLat(markerlat);

            String markerlong = jsonObject.optString("complong");
            model.setMarkerLong(markerlong);

            String complat = jsonObject.optString("complat");
            model.setCompLat(complat);

            String complong = jsonObject.optString("complong");
            model.setCompLong(complong);

            String paidStatus = jsonObject.optString("paidStatus");
            model.setPaidStatus(paidStatus);

            String compRating = jsonObject.optString("compRating");
            model.setCompRating(compRating);

            String reviewTextData = jsonObject.optString("reviewtextdata");
            model.setReviewTextData(reviewTextData);

            String verified = jsonObject.optString("verified");
            model.setVerified(verified);

            String rateThis = jsonObject.optString("rateThis");
            model.setRateThis(rateThis);

            String pdg = jsonObject.optString("pdg");
            model.setPdg(pdg);

            String markerType = jsonObject.optString("mappointer");
            model.setMapPointer(markerType);

            String phone = jsonObject.optString("callalocation", "");
            model.setCallALocation(phone);

            // opstring is kept as a JSON string only when it is an object.
            if (jsonObject.opt("opstring") != null && jsonObject.opt("opstring") instanceof JSONObject && jsonObject.optJSONObject("opstring") != null) {
                String string = jsonObject.optJSONObject("opstring").toString();
                model.setOpString(string);
            }

            String area = jsonObject.optString("area");
            model.setArea(area);

            model.setOpenNow(jsonObject.optInt("opennow"));

            String type = jsonObject.optString("type");
            model.setType(type);

            String vendorNumber = jsonObject.optString("VNumber");
            model.setVNumber(vendorNumber);

            String totalReviews = jsonObject.optString("totalReviews");
            model.setTotalReviews(totalReviews);

            String video = jsonObject.optString("video");
            model.setVideo(video);

            String cities = jsonObject.optString("city");
            model.setCity(cities);

            String thumbnail = jsonObject.optString("thumbnail");
            model.setThumbnail(thumbnail);

            String v_thum = jsonObject.optString("v_thum");
            model.setVThumb(v_thum);

            String followStatus = jsonObject.optString("isFollowing");
            model.setIsFollowing(followStatus);

            String canCall = jsonObject.optString("cancall");
            model.setCanCall(canCall);
            String moreSellersTxt = jsonObject.optString("moreSellersTxt");
            model.setMoreSellersTxt(moreSellersTxt);

            String pincode = jsonObject.optString("pincode");
            model.setPincode(pincode);

            String searchId = jsonObject.optString("search_id", "");
            model.setSearchId(searchId);

            String ds = jsonObject.optString("ds", "");
            model.setDs(ds);

            try {
                // linefive is either an object, stored as a LineFiveObject, or a plain string.
                if (jsonObject.opt("linefive") != null && jsonObject.opt("linefive") instanceof JSONObject) {
                    JSONObject lineFiveOb = jsonObject.optJSONObject("linefive");
                    LineFiveObject object = VectorApp.getInstance().formParams.fromJson(lineFiveOb.toString(), LineFiveObject.class);
                    model.setLineFiveObject(object);
                } else {

                    String linefive = jsonObject.optString("linefive");
                    model.setLineFive(linefive);
                }
            } catch (Exception ex) {
            }

            String linefivecolor = jsonObject.optString("linefivecolor");
            model.setLineFiveColor(linefivecolor);

            String newadd = jsonObject.optString("newadd");
            model.setNewAdd(newadd);

            String photocnt = jsonObject.optString("photocnt");
            model.setPhotoCount(photocnt);

            String newaddcolor = jsonObject.optString("newaddcolor");
            model.setNewAddColor(newaddcolor);

            String separator = jsonObject.optString("p_separator");
            model.setPSeparator(separator);

            String rfqlink = jsonObject.optString("rfqlink");
            model.setRfqLink(rfqlink);

            String compName = jsonObject.optString("compName");
            model.setCompanyName(compName);

            String pid = jsonObject.optString("pid");
            model.setPid(pid);

            compName = jsonObject.optString("compName");
            model.setCompName(compName);

            String mobile = jsonObject.optString("ask_mobile");
            model.setAskMobile(mobile);

            String p_desc = jsonObject.optString("pdesc");
            model.setPdesc(p_desc);

            String pdesctext = jsonObject.optString("pdesc_text");
            model.setPdescText(pdesctext);

            String specs = jsonObject.optString("specs");
            model.setSpecs(specs);

            String smsemaillink = jsonObject.optString("smsemaillink");
            model.setSmsEmailLink(smsemaillink);

            String cid = jsonObject.optString("cid");
            model.setCid(cid);

            String isFollowing = jsonObject.optString("isFollowing");
            model.setIsFollowing(isFollowing);
            try {
                if(fromResultPage)
                {
                    model.setFromResultPage(true);
                } else {
                    model.setFromResultPage(false);
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            try {
                String nopricemsg = jsonObject.optString("noprice");
                model.setNoPrice(nopricemsg);
            } catch (Exception ex) {
            }
            String disbold = jsonObject.optString("disbold");
            model.setDisBold(disbold);
            String verticalName = jsonObject.optString("vertical_name");
            model.setVerticalName(verticalName);
            String pe_offer = jsonObject.optString("pe_offer");
            model.setPeOffer(pe_offer);
            // Action buttons come from vertical[verticalName].actionurl; for verticalName x, this
            // reads vertical.x.actionurl. Each button keeps its text, its URL and its optional val
            // list.
            if (jsonObject.opt("vertical") != null && jsonObject.opt("vertical") instanceof JSONObject && jsonObject.optJSONObject("vertical") != null && jsonObject.optJSONObject("vertical").optJSONObject(model.getVerticalName()) != null) {
                JSONArray actionUrlArray
                        = jsonObject.optJSONObject("vertical").optJSONObject(model.getVerticalName())
                        .optJSONArray("actionurl");
                ArrayList<SearchParam> actionUrl = new ArrayList<>();
                for (int i = 0; i < actionUrlArray.length(); i++) {
                    JSONObject object = actionUrlArray.optJSONObject(i);
                    SearchParam searchParam = new SearchParam();
                    searchParam.setButtonText(object.optString("button_text", ""));
                    searchParam.setButtonUrl(object.optString("button_url", ""));
                    if (object.optJSONArray("val") != null && object.optJSONArray("val").length() > 0) {
                        ArrayList<String> value = new ArrayList<>();
                        for (int j = 0; j < object.optJSONArray("val").length(); j++) {
                            value.add(object.optJSONArray("val").optString(j));
                        }
                        searchParam.setValues(value);
                    }
                    actionUrl.add(searchParam);
                }
                model.setActionUrls(actionUrl);
            }
            if (jsonObject.optJSONArray("viewchange") != null) {
                ArrayList<Integer> viewChange = new ArrayList<>();
                for (int i = 0; i < jsonObject.optJSONArray("viewchange").length(); i++) {
                    viewChange.add(jsonObject.optJSONArray("viewchange").optInt(i));
                }
                model.setViewChange(viewChange);
            }
            if (jsonObject.optJSONArray("dimages") != null) {
                ArrayList<String> dimages = new ArrayList<>();
                for (int i = 0; i < jsonObject.optJSONArray("dimages").length(); i++) {
                    dimages.add(jsonObject.optJSONArray("dimages").optString(i));
                }
                model.setDImages(dimages);
            }

            if(jsonObject.optJSONArray("vertical_data")!=null) {
                try {
                    Gson gson = new Gson();
                    JSONArray verticalData = jsonObject.optJSONArray("vertical_data");
                    if(verticalData!=null&&!verticalData.toString().isEmpty()&&verticalData.length()>0) {
                        ArrayList<VerticalDataBean> verticalDataBeans = new ArrayList<>();
                        for (int i = 0; i < verticalData.length(); i++) {
                            VerticalDataBean verticalDataBean = gson.fromJson(verticalData.optJSONObject(i).toString(), VerticalDataBean.class);
                            if(verticalDataBean!=null)
                                verticalDataBeans.add(verticalDataBean);
                        }
                        model.setVerticalDataBeans(verticalDataBeans);
                        model.setVerticalDataArray(verticalData);
                    }
                }catch (Exception ex)
                {
                    ex.printStackTrace();
                }
            }
            String totJdReviews = jsonObject.optString("totJdReviews");
            model.setTotJdReviews(totJdReviews);

            if (jsonObject.opt("catalogue") != null && jsonObject.opt("catalogue") instanceof JSONObject && jsonObject.optJSONObject("catalogue") != null) {
                JSONObject catalogueObject = jsonObject.optJSONObject("catalogue");
                CatalogueInfo info = new CatalogueInfo();
                // Catalogue domains, thumbnails and resources are read only when each value is a
                // non-empty array, and tot defaults to 0.
                if (catalogueObject.has("dn") && catalogueObject.get("dn") instanceof JSONArray) {
                    if (catalogueObject.optJSONArray("dn") != null && catalogueObject.optJSONArray("dn").length() > 0) {
                        ArrayList<String> dn = new ArrayList<>();
                        for (int i = 0; i < catalogueObject.optJSONArray("dn").length(); i++) {
                            dn.add(catalogueObject.optJSONArray("dn").optString(i));
                        }
                        info.setDomainList(dn);
                    }
                }
                if (catalogueObject.has("thumbnails") && catalogueObject.get("thumbnails") instanceof JSONArray) {
                    if (catalogueObject.optJSONArray("thumbnails") != null && catalogueObject.optJSONArray("thumbnails").length() > 0) {
                        ArrayList<String> thumbnails = new ArrayList<>();
                        for (int i = 0; i < catalogueObject.optJSONArray("thumbnails").length(); i++) {
                            thumbnails.add(catalogueObject.optJSONArray("thumbnails").optString(i));
                        }
                        info.setThumbnails(thumbnails);
                    }
                }
                if (catalogueObject.has("res") && catalogueObject.get("res") instanceof JSONArray) {
                    if (catalogueObject.optJSONArray("res") != null && catalogueObject.optJSONArray("res").length() > 0) {
                        ArrayList<CatalogueItem> res = new ArrayList<>();
                        for (int i = 0; i < catalogueObject.optJSONArray("res").length(); i++) {
                            CatalogueItem item = new CatalogueItem();
                            item.setResource(catalogueObject.optJSONArray("res").optString(i));
                            res.add(item);
                        }
                        info.setRes(res);
                    }
                }
                info.setTotal(catalogueObject.optInt("tot", 0));
                model.setCatalogue(info);
            }

            if (jsonObject.opt("attr_data") != null && jsonObject.opt("attr_data") instanceof JSONObject && jsonObject.optJSONObject("attr_data") != null) {
                JSONObject attrData = jsonObject.optJSONObject("attr_data");
                SearchPageModel model1 = new SearchPageModel();
                model1.setNode1(attrData.optString("node1", ""));
                model1.setNode2(attrData.optString("node2", ""));

                model1.setNode1Font(attrData.optString("node1font", ""));
                model1.setNode2Font(attrData.optString("node2font", ""));
                if (attrData.optJSONObject("node1color") != null) {
                    PageMeta pageMeta = new PageMeta();
                    pageMeta.setColour(attrData.optJSONObject("node1color").optString("colour", ""));
                    pageMeta.setImg(attrData.optJSONObject("node1color").optString("img", "0"));
                    model1.setNode1Color(pageMeta);
                }
                try {
                    // Only the first four node3 entries are kept, one per setter; any further
                    // entries are ignored.
                    if (attrData.optJSONArray("node3") != null && attrData.optJSONArray("node3").length() > 0) {
                        JSONArray node3List = attrData.optJSONArray("node3");
                        for (int i = 0; i < node3List.length(); i++) {
                            if (i == 0) {
                                model1.setNode3Item1(node3List.optString(i));
                            } else if (i == 1) {
                                model1.setNode3Item2(node3List.optString(i));
                            } else if (i == 2) {
                                model1.setNode3Item3(node3List.optString(i));
                            } else if (i == 3) {
                                model1.setNode3Item4(node3List.optString(i));
                            }
                        }
                    }
                } catch (Exception ignored) {
                }
                model.setAttrData(model1);
            }
            try {
                // vid_node may be an object or an array, and in the array form its first element
                // is used. Both checks run, so whichever form is present sets the video node.
                if (jsonObject.optJSONObject("vid_node") != null) {
                    JSONObject videoObject = jsonObject.optJSONObject("vid_node");
                    if (videoObject != null) {
                        VideoItem item = VectorApp.getInstance().formParams.fromJson(videoObject.toString(), VideoItem.class);
                        model.setVideoNode(item);
                    }
                }
            } catch (Exception ignored) {
            }
            try {
                if (jsonObject.optJSONArray("vid_node") != null) {
                    JSONObject videoObject = jsonObject.optJSONArray("vid_node").optJSONObject(0);
                    if (videoObject != null) {
                        VideoItem item = VectorApp.getInstance().formParams.fromJson(videoObject.toString(), VideoItem.class);
                        model.setVideoNode(item);
                    }
                }
            } catch (Exception ignored) {
            }
            try {
                // jdpay fields are set only when non-blank, and the image only when jdpay has at
                // least one key.
                if (jsonObject.optJSONObject("jdpay") != null && jsonObject.optJSONObject("jdpay").length() > 0) {
                    ResultImage image = new ResultImage();
                    if (jsonObject.optJSONObject("jdpay").optString("img", "").trim().length() > 0) {
                        image.setImg(jsonObject.optJSONObject("jdpay").optString("img"));
                    }
                    if (jsonObject.optJSONObject("jdpay").optString("redirection_url", "").trim().length() > 0) {
                        image.setRedirectionUrl(jsonObject.optJSONObject("jdpay").optString("redirection_url"));
                    }
                    if (jsonObject.optJSONObject("jdpay").optString("width", "").trim().length() > 0) {
                        image.setWidth(jsonObject.optJSONObject("jdpay").optString("width"));
                    }
                    model.setJdPay(image);
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            model.setFavFlag(jsonObject.optInt("favflag"));

            model.setPriceRange(jsonObject.optString("pricerange"));
            String discount_Offer = jsonObject.optString("discount_Offer");
            model.setDiscountOffer(discount_Offer);
            String jadoopic = jsonObject.optString("Jadoopic");
            model.setJadooPic(jadoopic);
            if (jsonObject.opt("an") != null && jsonObject.opt("an") instanceof JSONObject && jsonObject.optJSONObject("an") != null) {
                ActionInfo actionInfo = new ActionInfo();
                JSONObject anObject = jsonObject.optJSONObject("an");
                actionInfo.setT(anObject.optString("t", ""));
                actionInfo.setM(anObject.optString("m", ""));
                actionInfo.setL(anObject.optString("l", ""));
                actionInfo.setV(anObject.optString("v", ""));
                model.setAnInfo(actionInfo);
            }
            try {
                if (jsonObject.optJSONArray("specs") != null && jsonObject.optJSONArray("specs").length() > 0) {
                    JSONArray arrayViewList = jsonObject.optJSONArray("specs");
                    List<ProductResultPageSpecsList> specsLists = new ArrayList<>();
                    for (int i = 0; i < arrayViewList.length(); i++) {
                        JSONObject object = arrayViewList.optJSONObject(i);
                        if (object != null) {
                            ProductResultPageSpecsList viewBaseModel = VectorApp.getInstance().formParams.fromJson(object.toString(), ProductResultPageSpecsList.class);
                            specsLists.add(viewBaseModel);
                        }
                    }
                    if (specsLists.size() > 0) {
                        model.setSpecsList(specsLists);
                    }
                }
            } catch (Exception ex) {
            }
            try {
                if (jsonObject.optJSONArray("tab_details") != null && jsonObject.optJSONArray("tab_details").length() > 0) {
                    JSONArray tabDetailsArray = jsonObject.optJSONArray("tab_details");
                    ArrayList<String> tabDetails = new ArrayList<>();

                    for (int i = 0; i < tabDetailsArray.length(); i++) {
                        String object = tabDetailsArray.getString(i);
                        if (object != null && object.trim().length()>0) {

                            tabDetails.add(object);

                        }
                    }
                    if (tabDetails.size() > 0) {
                        model.setTabDetails(tabDetails);
                    }
                }
            }
            catch (Exception ex)
            {
                ex.printStackTrace();
            }
            try
            {
                // tab_details from productDetail replace those from compInfo when non-empty. A
                // null productDetail throws here, and the compInfo tabs are kept.
                if (productDetailObject.optJSONArray("tab_details") != null && productDetailObject.optJSONArray("tab_details").length() > 0) {
                    JSONArray tabDetailsArray = productDetailObject.optJSONArray("tab_details");
                    ArrayList<String> tabDetails = new ArrayList<>();

                    for (int i = 0; i < tabDetailsArray.length(); i++) {
                        String object = tabDetailsArray.getString(i);
                        if (object != null && object.trim().length()>0) {

                            tabDetails.add(object);

                        }
                    }
                    if (tabDetails.size() > 0) {
                        model.setTabDetails(tabDetails);
                    }
                }
            }
            catch (Exception ex)
            {
                ex.printStackTrace();
            }
            model.setShareDetailUrl(jsonObject.optString("sharedt_url"));

        }
        catch (Exception ex)
        {
            ex.printStackTrace();
            // Any failure above returns a new empty model, dropping every field set so far.
            return new ResultPageData();
        }
        // quick_data and infoarr have their own try, so a failure there keeps the rest of the
        // model.
        try{

            if (jsonObject.optJSONArray("quick_data") != null && jsonObject.optJSONArray("quick_data").length() > 0) {
                JSONArray arrayViewList = jsonObject.optJSONArray("quick_data");
                ArrayList<SellerInfoModel> sellerInfoModels = new ArrayList<>();
                for (int i = 0; i < arrayViewList.length(); i++) {
                    JSONObject object = arrayViewList.optJSONObject(i);
                    if (object != null) {
                        SellerInfoModel viewBaseModel = VectorApp.getInstance().formParams.fromJson(object.toString(), SellerInfoModel.class);
                        sellerInfoModels.add(viewBaseModel);
                    }
                }
                if (sellerInfoModels.size() > 0) {
                    model.setQuickData(sellerInfoModels);
                }
            }
            if (jsonObject.optJSONArray("infoarr") != null && jsonObject.optJSONArray("infoarr").length() > 0) {
                JSONArray arrayViewList = jsonObject.optJSONArray("infoarr");
                ArrayList<ResultHighlight> resultHighlights = new ArrayList<>();
                for (int i = 0; i < arrayViewList.length(); i++) {
                    JSONObject object = arrayViewList.optJSONObject(i);
                    if (object != null) {
                        ResultHighlight viewBaseModel = VectorApp.getInstance().formParams.fromJson(object.toString(), ResultHighlight.class);
                        resultHighlights.add(viewBaseModel);
                    }
                }
                model.setInfoArr(resultHighlights);
            }
        }
        catch (Exception ignored){}

        return model;
    }



    /**
     * Extends the pager with the main reply's media and refreshes the counter, tab labels, tab
     * highlight and indicator. It also rebinds the two tabs so that each jumps to its last
     * remembered page. It runs after the adapter model is set up in onResponseSuccess, and it
     * relies on setupViewPager having created pagerAdapter.
     */
    public void updateGalleryTabs(JSONObject jsonObject)
    {
        try
        {
            // Videos and then images from the reply are appended only while the pager holds fewer
            // than two banners, that is, at most the argument seed. A second reply on a fuller
            // pager adds nothing.
            if(bannerList.size()<2)
            {
                parseProductVideos(jsonObject);
                parseProductImages(jsonObject);
            }
            if(bannerList!=null&&bannerList.size()>1) {

                counterText.setText((selectedIndex + 1) + "/" + bannerList.size());
            }
            if(bannerList!=null&&bannerList.size()>1) {

                counterText.setText((selectedIndex + 1) + "/" + bannerList.size());
                // Tab text and highlight are set here only when a video exists, and the video tab
                // is then selected because videos lead the list.
                if (videoCount > 0) {
                    if(videoCount>1)
                    {
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                videoTab.setText((selectedIndex+1) + "/" + videoCount);
                            }
                        });
                    }
                    else
                    {
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                videoTab.setText("Video");
                            }
                        });
                    }

                    if(imageCount>1)
                    {
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                imageTab.setText("Pictures");
                            }
                        });
                    }
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            videoTab.setBackgroundDrawable(getActivity().getResources().getDrawable(R.drawable.selected_tab));
                            imageTab.setBackgroundDrawable(getActivity().getResources().getDrawable(R.drawable.normal_tab));
                        }
                    });
                }

            }
            // The pager adapter gets the base URL and the list change before
            // updateBannerVisibility recomputes the indicator.
            pagerAdapter.setImagePath(imageBaseUrl);
            pagerAdapter.notifyDataSetChanged();
            updateBannerVisibility();
            // Listeners are set again on each call and replace the previous ones.
            videoTab.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        AnalyticsTracker.getInstance().trackEvent("b2bsfdtlpg","video_tab");
                    }
                    catch (Exception ex)
                    {
                        ex.printStackTrace();
                    }
                    try
                    {
                        LeadsTracker.getInstance().trackVendorEvent("video_tab",DeepLinkRouter.b2bPdpSource,vendorModel.getCity(),vendorModel.getArea(),vendorModel.getSearchId(),vendorModel.getPaidStatus(),vendorModel.getDocId(),vendorModel.getNationalCatid(),vendorModel.getDs(),vendorModel.getSearchReferral(),0);
                    }
                    catch (Exception ex)
                    {

                    }
                    try {
                        EventBus.getDefault().post(new StringPair("b2bsfdtlpg","video"));
                    }
                    catch (Exception ex)
                    {

                    }
                    try
                    {
                        // The video tab jumps to the last video page, and the picture tab below to
                        // the last image page, only when that page is not already current.
                        if(videoCount>0&&videoIndex!=selectedIndex)viewPager.setCurrentItem(videoIndex);
                    }
                    catch (Exception ex)
                    {
                        ex.printStackTrace();
                    }

                }
            });
            imageTab.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        AnalyticsTracker.getInstance().trackEvent("b2bsfdtlpg","image_tab");
                    }
                    catch (Exception ex)
                    {
                        ex.printStackTrace();
                    }
                    try
                    {
                        LeadsTracker.getInstance().trackVendorEvent("main_image_"+selectedIndex,DeepLinkRouter.b2bPdpSource,vendorModel.getCity(),vendorModel.getArea(),vendorModel.getSearchId(),vendorModel.getPaidStatus(),vendorModel.getDocId(),vendorModel.getNationalCatid(),vendorModel.getDs(),vendorModel.getSearchReferral(),0);
                    }
                    catch (Exception ex)
                    {

                    }
                    try {
                        EventBus.getDefault().post(new StringPair("b2bsfdtlpg","pictures"));
                    }
                    catch (Exception ex)
                    {

                    }
                    try
                    {
                        if(imageCount>0&&imageIndex!=selectedIndex)viewPager.setCurrentItem(imageIndex);
                    }
                    catch (Exception ex)
                    {
                        ex.printStackTrace();
                    }

                }
            });
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
        }
    }



    /**
     * Adds 50 dp of bottom padding for footer type 4, the same amount adjustLayoutHeight adds for
     * it.
     */
    public void setBottomPadding()
    {
        try
        {
            recyclerContainer.setPadding(0,0,0,(int)HomepageUtils.dpToPx(50,getActivity()));
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
        }
    }

    /**
     * Sends the follow request with the caller's searchType, the page docid and the saved
     * jd_user_number as sid. The tag passed is empty, and an empty tag matches none of the
     * branches in onResponseSuccess.
     */
    public void followVendor(final String followSearchType) {
        LinkedHashMap<String, String> body = new LinkedHashMap<>();
        body.put("searchType", followSearchType);
        body.put("docid", docId);
        body.put("sid", PrefUtil.getStringDefault(VectorApp.getInstance(), "jd_user_number", ""));
        JdMartApiManager.getInstance().fetchFilterPageRetrofit(ApiUtils.getAPIJSONService(),body, this, "",-1);
    }
    /**
     * Appends productDetail.pvideo entries as video banners, each with its thumbnail, url and asp,
     * counting them in videoCount. Entries that are null or empty are skipped. A missing
     * productDetail throws, is logged, and leaves the list unchanged.
     */
    public void parseProductVideos(JSONObject jsonObject) {


        try {
            JSONArray videos = jsonObject.optJSONObject("productDetail").optJSONArray("pvideo");

            if (videos != null && videos.length() > 0) {
                int videosCount = videos.length();
                for (int i = 0; i < videosCount; i++) {
                    JSONObject videoObject = videos.optJSONObject(i);
                    if (videoObject != null && videoObject.length() > 0) {

                        // The first video is skipped when the argument video's URL already
                        // contains its url, since that video already sits at position 0.
                        if(i==0&&videoBanner!=null&&videoBanner.getVideourl()!=null&&videoBanner.getVideourl().contains(videoObject.optString("url",""))) continue;
                        // If the pager holds only the cachedCity thumbnail, the first video
                        // replaces it, and the counts restart at one video and no images.
                        // parseProductImages, which runs next, can then add that image behind the
                        // videos. A seeded thumbnail a.jpg, one video v and paimage a.jpg end as v
                        // then a.jpg, with imageIndex 1 and mode 1.
                        if(i==0&&cachedCity!=null&& cachedCity.trim().length()>0&&bannerList.size()==1) {

                            bannerList.clear();
                            imageCount=0;
                            videoCount = 0;
                            videoCount++;
                            BannerModel model = new BannerModel();
                            model.setImageurl(videoObject.optString("thumbnail"));
                            model.setVideourl(videoObject.optString("url"));
                            model.setAspratio(videoObject.optString("asp"));

                            bannerList.add(model);
                        }

                        else {
                            videoCount++;
                            BannerModel model = new BannerModel();
                            model.setImageurl(videoObject.optString("thumbnail"));
                            model.setVideourl(videoObject.optString("url"));
                            model.setAspratio(videoObject.optString("asp"));

                            bannerList.add(model);
                        }

                    }

                }
            }
        } catch (Exception ex) {
            try {
                ex.printStackTrace();
            } catch (Exception exx) {
                exx.printStackTrace();
            }

        }

    }

    /**
     * Opens the image viewer for a catalogue tap. It builds absolute URLs like onImageClicked, but
     * from plain strings, keeps http URLs as well as https ones, and adds fromPimage to the bundle.
     */
    @Override
    public void onImageListChanged(int position, List<String> catalogueImgSet) {

        imageUrls.clear();
        for (int j = 0; j < catalogueImgSet.size(); j++) {
            String imgUrl = "";
            if (catalogueImgSet.get(j).startsWith("https://") || catalogueImgSet.get(j).startsWith("http://")) {
                imgUrl = catalogueImgSet.get(j);
            } else {
                imgUrl = imageBaseUrl + catalogueImgSet.get(j);
            }
            imageUrls.add(imgUrl);
        }

        String s="catalogueImgSet==="+imageUrls;
        ProductGalleryFragment fragment = new ProductGalleryFragment();
        Bundle bundle = new Bundle();
        bundle.putString("pid", productDetailModel.getId());
        bundle.putString("productname",
                productDetailModel.getName());
        try {
            bundle.putSerializable("productprice", productDetailModel.getPrice());
        } catch (Exception ignored) {}
        bundle.putStringArrayList("imgSet",
                imageUrls);
        bundle.putString("docid", docId);
        bundle.putString("CITY", city);
        bundle.putString("shopSearch", shopSearch);
        bundle.putString("name", companyName);
        bundle.putString("smslink", productDetailModel.getSmsemaillink());
        bundle.putString("askmobile", activity.askMobile);
        bundle.putString("vendorCity", vendorModel.getCity());
        bundle.putString("vendorArea", vendorModel.getArea());
        bundle.putString("vendorPaidStatus", vendorModel.getPaidStatus());
        bundle.putString("national_catid", nationalCatId);
        bundle.putBoolean("fromResultPage", fromResultPage);
        bundle.putString("bd", "2");
        bundle.putString("searchRef", searchReferral);
        bundle.putBoolean("isFromPdf", true);
        bundle.putInt("position",position);
        bundle.putBoolean("fromPimage",true);
        try {
            bundle.putString("vendorJSON",
                    vendorJson.toString());
            bundle.putString("searchId", searchId);
        } catch (Exception ignored) {
        }

        VectorApp.getInstance().openFragmentScreen(getActivity(), fragment, bundle, "b2bdetailimageviewer", new JSONObject());



    }


    /**
     * Starts the automatic slide after a 5 s delay, repeating every 5 s. It does so only when
     * there are at least two banners and no slideshow is running; a cancelled timer is discarded
     * for a fresh one first.
     */
    public void startSlideshow() {
        try {

            if (bannerList.size() > 1 && !slideshowRunning) {
                slideshowRunning = true;
                slideTimer.cancel();
                slideTimer.purge();
                slideTimer = new Timer();
                slideTimer.schedule(createSlideTask(getActivity(), viewPager, bannerList.size()), 5000, 5000);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }


    }

    /**
     * newQty is ignored. When the current banner is a video, the tab indicator is hidden; an index
     * outside the list is caught.
     */
    @Override
    public void onQuantityChanged(int newQty) {
        try
        {
            if(bannerList!=null&&bannerList.get(selectedIndex)!=null&&bannerList.get(selectedIndex).getVideourl()!=null&&bannerList.get(selectedIndex).getVideourl().trim().length()>0)
            {
                indicatorLayout.setVisibility(View.GONE);
            }
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
        }
    }

    /**
     * Like startSlideshow, but the first slide step runs immediately and the rest follow every 5
     * s.
     */
    public void startSlideshowNow() {
        try {

            if (bannerList.size() > 1 && !slideshowRunning) {
                slideshowRunning = true;
                slideTimer.cancel();
                slideTimer.purge();
                slideTimer = new Timer();
                slideTimer.schedule(createSlideTask(getActivity(), viewPager, bannerList.size()), 0, 5000);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Cancels the timer only when a slideshow is marked running. The next start creates a new
     * Timer, so this one is never reused.
     */
    public void stopSlideshow() {
        try {

            if (slideshowRunning) {
                slideshowRunning = false;
                slideTimer.cancel();
                slideTimer.purge();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Kept so that onActivityResult can relabel the button after the login flow returns.
     */
    TextView followTextView;
    /**
     * Follows right away for a complete user profile. Otherwise it opens the login screen with a
     * VERIFICATIONOBJ marked PRODUCT_DETAIL_FOLLOW under request code 100, and onActivityResult
     * completes the follow on return.
     */
    public void onFollowClick(TextView text)
    {
        try {
            followTextView = text;

            if(HomepageUtils.isUserProfileComplete())
            {
                followVendor(followSearchType);
            }
            else
            {
                Intent verification = new Intent(getActivity(), LoginActivity.class);
                JSONObject verificationObj = new JSONObject();
                try {
                    verificationObj.put("calledFrom", "PRODUCT_DETAIL_FOLLOW");

                    verificationObj.put("pagefrom", AnalyticsEvents.getB2bPdp());

                } catch (JSONException e) {
                    e.printStackTrace();
                }


                verification.putExtra("VERIFICATIONOBJ", verificationObj.toString());
                getActivity().startActivityFromFragment(this,verification, 100);


            }
        }catch (Exception ex)
        {
            ex.printStackTrace();
        }
    }
    /**
     * Current pager position, read directly from the ViewPager rather than from selectedIndex.
     */
    public int getCurrentImageIndex()
    {
        return viewPager.getCurrentItem();

    }




    /**
     * Starts a catalogue download for the given URL when storage permission is already granted. A
     * PDF is saved under the public Downloads folder with a file name guessed from the URL, and a
     * completion notification is shown. Its id and URL are kept for downloadReceiver. The
     * analytics event is logged whether or not the download started.
     */
    @Override
    public void onEventLogged(String url) {
        if(AndroidMPermissionSupport.requestStoragePermissionsForFragmentWithCode(ProductDetailFragment2.this, 407)) {
            try{
                DownloadManager.Request downloadRequest = new DownloadManager.Request(Uri.parse(url));
                String fileName = URLUtil.guessFileName(url, null, null);
                downloadRequest.setMimeType("application/pdf");
                downloadRequest.setDescription("Downloading file...");
                downloadRequest.setTitle(fileName);
                downloadRequest.allowScanningByMediaScanner();
                downloadRequest.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
                downloadRequest.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, fileName);

                // get download service and enqueue request
                DownloadManager manager = (DownloadManager) getActivity().getSystemService(Context.DOWNLOAD_SERVICE);
                downloadId = manager.enqueue(downloadRequest);
                downloadUrl = url;

                HomepageUtils.showToast(VectorApp.getInstance(), "Downloading file please check notification...",
                        (int) (50 + HomepageUtils.dpToPx(65,getContext())));
            }catch (Exception ex)
            {
                ex.printStackTrace();
            }

        }
        try {
            AnalyticsTracker.getInstance().trackEvent("b2b_pdp","download_catalogue");
        }
        catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Reports the collapse state kept by the app bar offset listener.
     */
    public boolean isCollapsed(){
        return headerCollapsed;
    }
    /**
     * Finishes actions that waited for login. It acts only when the profile is now complete and a
     * VERIFICATIONOBJ came back. PRODUCT_DETAIL_FOLLOW sends the follow and relabels the saved
     * button. b2blink opens its redirectlink. The request code itself is not checked.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        String s="onActivityResultdata==="+this.getClass().getSimpleName()+" "+data;
        if (HomepageUtils.isUserProfileComplete() && data != null && data.getStringExtra("VERIFICATIONOBJ") != null && data.getStringExtra("VERIFICATIONOBJ").length() > 0) {
            try {
                JSONObject object = new JSONObject(data.getStringExtra("VERIFICATIONOBJ"));
                if(object.optString("calledFrom").equalsIgnoreCase("PRODUCT_DETAIL_FOLLOW"))
                {
                    followVendor(followSearchType);
                    if(followTextView!=null) {
                        followTextView.setText("Following");
                    }
                }
                else if(object.optString("calledFrom").equalsIgnoreCase("b2blink"))
                {
                    HomepageUtils.openDeepLink(getActivity(), object.getString("redirectlink"), "");
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

            EventBus.getDefault().post(new JdMartBase());

        }
    }
    /**
     * Only the most recent enqueue is tracked, and a completion broadcast for any download queries
     * this id.
     */
    long downloadId=0;
    String downloadUrl="";
    /**
     * On DownloadManager's completion broadcast, it looks up the tracked download. If the download
     * succeeded and the local file's extension contains pdf, it opens PdfViewActivity with both
     * the original URL and the local URI. For example, a local URI ending in catalog.pdf gives the
     * extension .pdf.
     */
    BroadcastReceiver downloadReceiver=new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {

            String action = intent.getAction();
            if (DownloadManager.ACTION_DOWNLOAD_COMPLETE.equals(action)) {

                DownloadManager.Query query = new DownloadManager.Query();
                query.setFilterById(downloadId);
                Cursor c = ((DownloadManager)getActivity().getSystemService(Context.DOWNLOAD_SERVICE)).query(query);
                if (c.moveToFirst()) {
                    int columnIndex = c.getColumnIndex(DownloadManager.COLUMN_STATUS);
                    if (DownloadManager.STATUS_SUCCESSFUL == c.getInt(columnIndex)) {

                        try{

                            String uriString = c.getString(c.getColumnIndexOrThrow(DownloadManager.COLUMN_LOCAL_URI));
                            // A local URI without a dot makes substring throw, and the surrounding
                            // catch then skips opening the file.
                            String str = uriString.substring(uriString.lastIndexOf("."));
                            if(str.contains("pdf")){
                                getActivity().runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {

                                        try {
                                            Intent openIntent = new Intent(getActivity(), PdfViewActivity.class);
                                            openIntent.putExtra("url", downloadUrl);
                                            openIntent.putExtra("pdf", true);
                                            openIntent.putExtra("filetosendpath", uriString);
                                            startActivity(openIntent);

                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }
                                });
                            }
                        }catch (Exception e){}


                    }
                }
                c.close();



            }
        }
    };

    /**
     * Inflates the page and binds its views. The order matters: readArguments needs activity,
     * setupViewPager needs the banner state from readArguments, and then the product request goes
     * out. After that it wires the swipe footer, the app bar offset listener, the download
     * receiver and the event bus registration, and the touch listener.
     */
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        JdMartUtils.log("Alex here setupViewPager onCreateView ");
        rootView = inflater.inflate(R.layout.activity_product_detail_tab2, container, false);
        activity = (ProductDetailActivity) getActivity();
        viewCreated=true;
        connectionErrorLayout = rootView.findViewById(R.id.layout_connection_error);
        retryLayout = rootView.findViewById(R.id.layout_retry);
        retryButton = rootView.findViewById(R.id.text_view_click_here);
        similarProductsCard = rootView.findViewById(R.id.similar_products_card);
        shimmerLayout = rootView.findViewById(R.id.layout_shimmer_similar);
        // The similar products card starts hidden; parseRecommended and onItemSelected reveal it.
        similarProductsCard.setVisibility(View.GONE);
        similarProductsCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                try {
                    EventBus.getDefault().post(new StringPair("b2bsfdtlpg","sim_pd"));
                }
                catch (Exception ignored){}
                try {
                    // The bottom sheet gets this fragment so it can reach its data, and it is
                    // shown through the support fragment manager.
                    ProductDetailBottomSheet sheet=new ProductDetailBottomSheet();
                    sheet.setSheetData(ProductDetailFragment2.this);
                    Bundle bundle=new Bundle();
                    if (getActivity() instanceof AppCompatActivity) {
                        sheet.show(((AppCompatActivity) getActivity()).getSupportFragmentManager(), "similarproductdialog");
                    } else if (getActivity() instanceof FragmentActivity) {
                        sheet.show(getActivity().getSupportFragmentManager(), "similarproductdialog");
                    }

                }catch (Exception ignored){}
            }
        });
        titleTextView = rootView.findViewById(R.id.toolbar_header_title);
        connectionErrorScroll = rootView.findViewById(R.id.scroll_view_connection_error);
        viewPager = rootView.findViewById(R.id.pager_banner);
        counterText = rootView.findViewById(R.id.txt_counter);
        videoTab = rootView.findViewById(R.id.txt_video);
        imageTab = rootView.findViewById(R.id.txt_image);
        indicatorLayout = rootView.findViewById(R.id.rl_indicator);
        toolbar = rootView.findViewById(R.id.toolbar);
        contentScrollView =rootView.findViewById(R.id.nestedScrollView);
        swipeRefreshView = rootView.findViewById(R.id.swipeRefreshView);
        indicatorLayout = rootView.findViewById(R.id.rl_indicator);

        appBarLayout = rootView.findViewById(R.id.product_detail_app_bar);
        appBarLayout.setExpanded(true);

        HomepageUtils.setupStatusBar(getActivity());
        collapsingToolbar = rootView.findViewById(R.id.product_detail_collapsing_toolbar);
        recyclerContainer = rootView.findViewById(R.id.container_product_detail);
        // The list does not scroll by itself, so the outer NestedScrollView handles scrolling.
        recyclerContainer.setNestedScrollingEnabled(false);
        if (recyclerContainer.getLayoutManager() == null) {
            layoutManager = new LinearLayoutManager(getActivity(),
                    RecyclerView.VERTICAL, false);
            recyclerContainer.setLayoutManager(layoutManager);
        }



        readArguments();
        setupViewPager();
        // The request is sent when there is no model, no display name, or a non-blank display
        // name; only a model whose display name is blank skips it.
        if(productDetailModel==null||productDetailModel.getDisplayname()==null||productDetailModel.getDisplayname().trim().length()>0) {


            fetchProductDetails();
        }
       openSpecIfNeeded();


        swipeRefreshView.setParentFragment(this);
        swipeRefreshView.setBaseHeaderAdapter(new PullHeaderView(getActivity(), true));
        // With an extra tab on the activity, pulling past the footer finishes the refresh after
        // 500 ms and moves to the next tab.
        if(activity!=null&&(activity.hasRecommendedTab||activity.hasDetailsTab)) {
            swipeRefreshView.setBaseFooterAdapter(new ProductFooterAdapter(getActivity(),false));

            swipeRefreshView.setOnFooterRefreshListener(new SwipeRefreshListener() {
                @Override
                public void onRefresh(SwipeRefreshView view) {

                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            swipeRefreshView.finishFooterRefresh();
                            activity.goToNextTab();
                        }
                    }, 500);
                }
            });
        }

        // Tracks app bar collapse to hide or show banner media, toggle the activity's bottom bar,
        // and share offset data with the activity.
        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {

            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout1, int offset) {
                try {
                    // The header counts as collapsed when the offset reaches the scroll range
                    // minus the widget height minus 25 px. Widget height is 126 dp, or 78 dp for
                    // header type 1. At density 3 with a 1500 px range: 126 dp is 378 px, so the
                    // threshold is 1500-378-25 = 1097, and an offset of -1100 is collapsed.
                    int widgetHeight = 126;
                    if (activity.getHeaderType() == 1) {
                        widgetHeight = 78;

                    }

                    if (Math.abs(-appBarLayout1.getTotalScrollRange() + HomepageUtils.dpToPx(widgetHeight, getActivity()) + 25) <= Math.abs(offset)) {
                        //  Collapsed
                        headerCollapsed = true;

                        // Media is hidden or shown only when the offset actually changed.
                        if(lastScrollOffset!=offset)
                            hideCurrentMedia();
                    } else {
                        //Expanded
                        headerCollapsed = false;
                        if(lastScrollOffset!=offset)
                            showCurrentMedia();
                    }
                    if (Math.abs(-appBarLayout1.getTotalScrollRange()) == Math.abs(offset)) {
                        fullyCollapsed=true;
                    }
                    else
                    {
                        fullyCollapsed=false;
                    }

                } catch (Exception ex) {


                    try {
                        ex.printStackTrace();

                    } catch (Exception ee) {

                    }

                }
                try {

                try {
                    // A more negative offset means the bar is collapsing and the bottom bar hides.
                    // From -100 to -150 the difference is 50, so it hides; any other move shows
                    // it.
                    if (lastScrollOffset - offset > 0) {

                        activity.setBottomBarVisible(false);
                    } else {
                        activity.setBottomBarVisible(true);
                    }

                } catch (Exception ex) {
                    ex.printStackTrace();

                }
                // The activity receives the offset, the toolbar height and a collapse offset based
                // on a fixed 126 dp before its own update runs.
                lastScrollOffset = offset;
                activity.appBarOffset = offset;
                activity.collapsingToolbarHeight = collapsingToolbar.getHeight();
                activity.collapseOffset = -appBarLayout1.getTotalScrollRange() + (int) HomepageUtils.dpToPx(126, getActivity());
                activity.onAppBarOffsetChanged();
                } catch (Exception ex) {
                }
            }

        });


        try
        {
            // The receiver is registered here and unregistered in onDestroyView, so each view
            // lifetime has exactly one registration.
            IntentFilter filter = new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE);
            getActivity().registerReceiver(downloadReceiver, filter);
            EventBus.getDefault().register(this);
        }
        catch (Exception e)
        {

        }
        setupTouchListener();

        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        slideTimer.cancel();

    }

    /**
     * Releases the adapter and undoes the receiver and event bus registration made in
     * onCreateView. A failure there is ignored.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if(adapter!=null )
        {
            adapter.pauseVideos();
        }

        try
        {
            getActivity().unregisterReceiver(downloadReceiver);
            EventBus.getDefault().unregister(this);

        }
        catch (Exception e){

        }
    }

    int lastScrollOffset=0;
    SwipeRefreshView swipeRefreshView;


    /**
     * Handles a sticky RatingRefresh. When its review id equals the vendor docid, the rating
     * section is marked refreshed and the reviews are fetched again.
     */
    @org.greenrobot.eventbus.Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEvent(final RatingRefresh reviewRefresh) {
        try {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if(reviewRefresh.getId().equals(vendorModel.getDocId()))
                    {
                        adapterModel.setRatingRefreshed(true);
                        fetchReviewsRating(vendorModel.getDocId());
                    }

                }
            });
            EventBus.getDefault().removeStickyEvent(reviewRefresh);

        } catch (Exception e) {
        }
    }

    /**
     * Hides the current video and stops the slideshow; onResume brings both back.
     */
    @Override
    public void onPause() {
        super.onPause();
        JdMartUtils.log("Alex here footerhide 5550100123 5550199 pager adapter onPause");
        onFragmentPaused();
    }

    /** The page went out of view (paused, or its tab left): hides the video and stops the slideshow. */
    public void onFragmentPaused() {
        hideCurrentMedia();
        stopSlideshow();
    }

    /**
     * When storage permission for code 407 is still missing and the system allows an explanation,
     * the dialog explains why and offers to ask again.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 407
                && !AndroidMPermissionSupport.hasStoragePermissionsForFragment(this)
                && AndroidMPermissionSupport.shouldShowPermissionDialog(this)) {
            showPermissionDialog();
        }
    }

    /**
     * Only a failed main request shows the error screen. Failures of section, review and other
     * requests leave the page as it is.
     */
    @Override
    public void onResponseFailure(String requestTag) {
        if (requestTag.equalsIgnoreCase(productDataTag)) {
            hideShimmer();
            onConnectionError();
        }
    }

    /**
     * Routes every reply by tag. The main reply fills the models, creates and attaches a new
     * adapter, sets up gallery, tabs, footer and tags, and through parseSections starts the
     * section requests. The other tags update the vendor, the similar or more-from-seller
     * products, the more-sellers list or the reviews.
     */
    @Override
    public void onResponseSuccess(JSONObject response, String requestTag, LinkedHashMap<String, String> body) {
        if(response==null)
        {
            return;
        }
        if (productDataTag.equalsIgnoreCase(requestTag)) {
            hideShimmer();
            String json = "json==== PRODUCT_DETAIL_DATA_REQUEST_TAG " + response;
            vendorJson=response;

            if (response.optJSONObject("productDetail") != null && response.optJSONObject("productDetail").length() > 0) {
                try
                {
                    // A blank image_path keeps the earlier base URL.
                    if(response.optString("image_path","").trim().length()>0)
                    {
                        imageBaseUrl = response.optString("image_path","");
                        activity.imagePath=imageBaseUrl;
                    }

                    try
                    {
                        try
                        {
                            // Everything from here to openDescriptionIfNeeded shares one catch. A
                            // missing event_data or common_event_data therefore skips the later
                            // steps in this block, including the impression and the description
                            // screen.
                            productDetailModel = VectorApp.getInstance().formParams.fromJson(response.optJSONObject("productDetail").toString(), ProductDetailModel.class);
                            vendorModel = parseVendorInfo(response.optJSONObject("compInfo"), response.optJSONObject("productDetail"));
                            // parseSections queues the section requests here. Their parsers call
                            // adapter.notifyDataSetChanged, so they rely on replies arriving after
                            // the adapter below has been attached.
                            parseSections(response, productDetailModel);
                            JdMartUtils.log("section data size=>"+productDetailModel.getSections());
                            productDetailModel.setEventData(response.optJSONObject("productDetail").optJSONObject("event_data").toString());
                            JdMartUtils.log("Common Event Data=>"+response.optJSONObject("common_event_data"));
                            activity.setCommonEventData(String.valueOf(response.optJSONObject("common_event_data")));

                            productDetailModel.setCommonEventData(response.optJSONObject("common_event_data").toString());
                            ((ProductDetailActivity)getActivity()).productDetail=productDetailModel;
                            ((ProductDetailActivity)getActivity()).searchId=vendorModel.getSearchId();
                            productDetailModel.setSearchId(activity.searchId);
                            productDetailModel.setSearchReferel(activity.searchReferral);
                            JdMartUtils.log("search id=>"+productDetailModel.getSearchId()+" "+productDetailModel.getSearchReferel());

                            try
                            {
                                LeadsTracker tracker = LeadsTracker.getInstance();
                                tracker.setProductId(vendorModel.getProductId());
                                tracker.sendDocLeadClick("pdp_impression",DeepLinkRouter.b2bPdpSource,city,area, productDetailModel.getSearchId(),vendorModel.getPaidStatus(),vendorModel.getDocId(),vendorModel.getNationalCatid(),vendorModel.getDs(),activity.searchReferral,0,productDetailModel.getEventData());
                            }
                            catch (Exception ignored){}

                            openDescriptionIfNeeded();
                        }
                        catch (Exception ex)
                        {
                            ex.printStackTrace();
                        }
                        try
                        {
                            // similarprodflg equal to 1 enables the similar products card once
                            // recommendations arrive.
                            if(response.optJSONObject("productDetail").optString("similarprodflg","").equalsIgnoreCase("1"))
                                hasSimilarProducts=true;
                        }

                        catch (Exception ex)
                        {
                            ex.printStackTrace();
                        }
                        try
                        {
                            // Shipping date and preference are mirrored to the activity and the
                            // adapter model. A missing preference array is caught, and the earlier
                            // value is used.
                            activity.shippingDate = response.optString("shipping_date","");
                            try
                            {
                                activity.shippingPreference = response.optJSONArray("shipping_preference").toString();
                            }
                            catch (Exception ex)
                            {
                                ex.printStackTrace();
                            }
                            adapterModel.setShipping_date(activity.shippingDate);
                            adapterModel.setShipping_preference(activity.shippingPreference.toString());

                        }
                        catch (Exception ex)
                        {

                            ex.printStackTrace();
                        }
                        activity.productDetail=productDetailModel;
                        adapterModel.setProductName(productDetailModel.getDisplayname());
                        adapterModel.setPid(productDetailModel.getId());
                        adapterModel.setProductDetailModel(productDetailModel);
                    }
                    catch (Exception ex)
                    {
                        ex.printStackTrace();
                    }

                    try
                    {
                        // vendorModel is rebuilt here, independently of the block above, so it is
                        // set even when that block failed early.
                        vendorModel = parseVendorInfo(response.optJSONObject("compInfo"), response.optJSONObject("productDetail"));
                        try {
                            activity.searchId = vendorModel.getSearchId();
                            activity.vendorDs = vendorModel.getDs();
                        }
                        catch (Exception ex)
                        {

                        }

                        activity.vendor = vendorModel;
                        vendorModel.setFromResultList(false);
                        // pass_params, when non-empty, is kept on the vendor as its cmp params.
                        if(response.optJSONObject("productDetail").optString("pass_params")!=null&&response.optJSONObject("productDetail").optString("pass_params").length()>0)
                        {
                            String params="cmp params "+response.optJSONObject("productDetail").optString("pass_params");
                            vendorModel.setCmpParams(response.optJSONObject("productDetail").optString("pass_params"));
                        }
                        adapterModel.setResultPageListModel(vendorModel);

                    }
                    catch (Exception ex)
                    {
                        ex.printStackTrace();
                    }
                    // Each main reply creates a new adapter over the same adapterModel and
                    // attaches it to the list.
                    adapter = new ProductDetailAdapter(activity, adapterModel,activity,ProductDetailFragment2.this,this);
                    recyclerContainer.setAdapter(adapter);
                    adapter.setCityArea(city, area);
                    JdMartUtils.log("city=>"+city+area);
                    // The player selector is set 200 ms after the adapter is attached.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            recyclerContainer.setPlayerSelector(PlayerSelector.DEFAULT);
                        }
                    }, 200);
                }
                catch (Exception ex)
                {
                    ex.printStackTrace();
                }

            }
            String paidstatus="";
            String city1="";
            String area1="";
            String ask_mobile="0";
            String callalocation="";
            // The docid is overwritten only by a non-blank compInfo docid, while the activity
            // always receives the current one. The other values feed activity.renderFooter below.
            if(response.optJSONObject("compInfo")!=null&&response.optJSONObject("compInfo").length()>0)
            {
                if(response.optJSONObject("compInfo").optString("docid","").trim().length()>0)
                {
                    docId=response.optJSONObject("compInfo").optString("docid","");
                }
                activity.docId=docId;
                companyName=response.optJSONObject("compInfo").optString("name", "");
                paidstatus=response.optJSONObject("compInfo").optString("paidStatus", "");
                city1=response.optJSONObject("compInfo").optString("city", "");
                area1=response.optJSONObject("compInfo").optString("area", "");
                ask_mobile=response.optJSONObject("compInfo").optString("ask_mobile", "0");
                callalocation=response.optJSONObject("compInfo").optString("callalocation", "0");
            }
            // Runs even without productDetail; the media parsers then catch the missing object and
            // only the tabs and indicator are refreshed.
            updateGalleryTabs(response);
            try {

                // A second tab_details entry equal to recommended adds the recommended tab.
                // Otherwise an existing recommended tab is removed, unless the arguments carried
                // more than one tab_details entry.
                if (response.optJSONObject("productDetail")!=null&&response.optJSONObject("productDetail").optJSONArray("tab_details")!=null&&response.optJSONObject("productDetail").optJSONArray("tab_details").length()>1&&response.optJSONObject("productDetail").optJSONArray("tab_details").get(1)!=null&&response.optJSONObject("productDetail").optJSONArray("tab_details").get(1).equals("recommended"))
                    {
                    activity.hasRecommendedTab=true;
                    activity.addFragment(new SimilarProductsFragment(),"2");
                }
                else if(getArguments()==null||getArguments().getStringArrayList("tab_details")==null||getArguments().getStringArrayList("tab_details").size()<=1)
                {
                    if(activity.hasRecommendedTab)activity.hideRecommendedTab();
                }
            }
            catch (Exception ex)
            {
                ex.printStackTrace();
            }

            if (response.optJSONObject("productDetail") != null && response.optJSONObject("productDetail").optJSONArray("catalogue_images") != null && response.optJSONObject("productDetail").optJSONArray("catalogue_images").length() > 0) {
                JdMartUtils.log("catalogue_images=>" + response.optJSONObject("productDetail").optJSONArray("catalogue_images"));
                // Catalogue images get their own gallery tab, together with the base URL.
                activity.addCatalogueFragment(new ProductGalleryFragment(), "1", response.optJSONObject("productDetail").optJSONArray("catalogue_images"), imageBaseUrl);
            }

            if (response.optJSONObject("footerInfo") !=  null) {

                parseFooterInfo(response.optJSONObject("footerInfo"));
                String s = "footerinfo ===" + response.optJSONObject("footerInfo");
                JdMartUtils.log("footer data=>" + response.optJSONObject("footerInfo"));
                adapterModel.setFooterInfo(footerInfo);
                activity.renderFooter(footerInfo,docId,companyName,paidstatus,city1,area1,ask_mobile,callalocation);
                try
                {
                    // Footer type 4 also gets bottom padding on the list.
                    if(getFooterButtonType(footerInfo)==4)
                    {
                        setBottomPadding();
                    }
                }
                catch (Exception ex)
                {
                    ex.printStackTrace();
                }


            }
            if (response.optJSONObject("productDetail") != null && response.optJSONObject("productDetail").optJSONArray("tag") != null) {
                JSONArray tagArray=response.optJSONObject("productDetail").optJSONArray("tag");
                JdMartUtils.log("tag data=>"+tagArray);
                // Each tag overwrites the same adapter fields, so with two tags the second one's
                // name, colours and image win.
                for (int i = 0; i < tagArray.length(); i++) {
                    JSONObject tagObject=tagArray.optJSONObject(i);
                    adapterModel.setTagName(tagObject.optString("tag_name"));
                    adapterModel.setBg_colour(tagObject.optString("bg_colour"));
                    adapterModel.setTxt_colour(tagObject.optString("txt_colour"));
                    adapterModel.setTag_image(tagObject.optString("tag_image"));
                    JdMartUtils.log("tag_image=>"+adapterModel.getTag_image());

                }

            }
        }
        else if (vendorDataTag.equalsIgnoreCase(requestTag)) {
            // The first parsed seller becomes vendorModel.
            DeepLinkRouter.getInstance().parseResults(response, sellerResults, new LinkedHashMap<>(), "", searchReferral);
            vendorModel=sellerResults.get(0);
            vendorModel.setFromResultList(false);
            adapterModel.setResultPageListModel(vendorModel);
            adapter.notifyDataSetChanged();
        } else if (requestTag.contains("similar_products_call")) {

            // Similar product replies are split by tag content: recommendedprod goes to
            // parseRecommended and vendorProd to parseMoreFromSeller.
            if (requestTag.contains("recommendedprod")) {
                parseRecommended(response);
            } else if (requestTag.contains("vendorProd")) {
                JdMartUtils.log("more seller response=>" + response);
                parseMoreFromSeller(response);
            }

        }
        else if (requestTag.contains("more_seller_call")) {
            try {
                moreSellerResults.clear();
                DeepLinkRouter.getInstance().parseResults(response,moreSellerResults,new LinkedHashMap<>(),"",searchReferral);
                if (moreSellerResults != null && moreSellerResults.size() > 0)
                {
                    // One list object is shared by the activity and the adapter model.
                    ArrayList<ResultPageData> modelArray=activity.moreSellerModels=moreSellerResults;
                    adapterModel.setMoreSellerModelArray(modelArray);
                    adapter.notifyDataSetChanged();
                }

            }catch (Exception ex)
            {
                ex.printStackTrace();
            }

        }

        else if (requestTag.contains("reviews_rating_section")) {

            // Reviews are parsed only when data.rating is present; otherwise the current reviews
            // stay.
            if (response.optJSONObject("data") != null && response.optJSONObject("data").optJSONArray("rating") != null) {

                parseReviewsRating(response);
                adapter.notifyDataSetChanged();

            }


        }


    }

    /**
     * Shows the current video, and restarts the slideshow only when there are two or more banners
     * and an image page is current. It also resumes the adapter.
     */
    @Override
    public void onResume() {
        super.onResume();
        JdMartUtils.log("Alex here footerhide 5550100123 5550199 pager adapter onResume "+imageIndex+" "+selectedIndex);
        onFragmentResumed();
    }

    /** The page came back into view: what onPause stopped starts again. */
    public void onFragmentResumed() {
        showCurrentMedia();
        if(bannerList.size()>1&&imageIndex==selectedIndex)
        startSlideshow();
        if(adapter!=null)
        {
            adapter.resumeVideos();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();

    }
    /**
     * Pauses the video on the current pager page, if that page is a BannerVideoFragment.
     */
    public void pauseCurrentMedia()
    {
        try
        {
            int currentpage = viewPager.getCurrentItem();
            Fragment fragment = (Fragment) viewPager.getAdapter().instantiateItem(viewPager, currentpage);

            if (fragment != null&&fragment instanceof BannerVideoFragment) {
                ((BannerVideoFragment) fragment).pausePlayback();
            }
        }
        catch (Exception ex){}

    }
    /**
     * Hides the video on the current pager page; called when the header collapses, on pause, and
     * when the fragment becomes invisible.
     */
    public void hideCurrentMedia()
    {
        try
        {
            int currentpage = viewPager.getCurrentItem();
            Fragment fragment = (Fragment) viewPager.getAdapter().instantiateItem(viewPager, currentpage);

            if (fragment != null&&fragment instanceof BannerVideoFragment) {
                ((BannerVideoFragment) fragment).pauseForHidden();
            }
        }
        catch (Exception ex){}

    }

    /**
     * Hides or shows the current video as the fragment's visibility hint changes.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        JdMartUtils.log("Alex here pager details "+isVisibleToUser);
        if(isVisibleToUser){
            showCurrentMedia();
        }
        else
        {
            hideCurrentMedia();
        }

    }

    /**
     * Shows the current page's video only while the header is expanded, so a collapsed header
     * keeps it hidden.
     */
    public void showCurrentMedia()
    {
        try
        {
            if(!headerCollapsed) {
                int currentpage = viewPager.getCurrentItem();
                Fragment fragment = (Fragment) viewPager.getAdapter().instantiateItem(viewPager, currentpage);

                if (fragment != null && fragment instanceof BannerVideoFragment) {
                    ((BannerVideoFragment) fragment).resumeForVisible();
                }
            }
        }
        catch (Exception ex){}

    }
    /**
     * position is ignored. Reveals the similar products card with a slide-up when it is flagged
     * and hidden. In mode 1 it slides the tab indicator back in; every other mode hides the
     * indicator.
     */
    @Override
    public void onItemSelected(int position) {
        try
        {
            if(hasSimilarProducts&&similarProductsCard!=null&&similarProductsCard.getVisibility()==View.GONE) {
                Animation animation = AnimationUtils.loadAnimation(getActivity(), R.anim.slide_up);
                similarProductsCard.startAnimation(animation);
                similarProductsCard.setVisibility(View.VISIBLE);
            }
            if(indicatorMode==1)
            {
                if(indicatorLayout!=null&&indicatorLayout.getVisibility()==View.GONE)
                {
                    Animation animation = AnimationUtils.loadAnimation(getActivity(), R.anim.slide_up);
                    indicatorLayout.startAnimation(animation);
                    indicatorLayout.setVisibility(View.VISIBLE);
                }
            }
            else if(indicatorMode==3&&videoCount>1)
            {
                indicatorLayout.setVisibility(View.GONE);
            }
            else if(indicatorMode == 2&&imageCount>1) {
                indicatorLayout.setVisibility(View.GONE);
            }
            else {
                indicatorLayout.setVisibility(View.GONE);
            }



        }
        catch (Exception ex)
        {
            ex.printStackTrace();
        }

    }

}
