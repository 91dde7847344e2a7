/*
 * Backs a RecyclerView detail page whose rows come from the sectionTabs list, and is also the
 * callback target for the many listener interfaces it implements. Binding helpers fill view
 * holders from Sectiontab data. Action methods start other screens (directions, bill pay, login,
 * maps) through the hosting DetailPageFragment and read its reviewList, ratingValue, documentId
 * and countryCode. Review reactions change the fragment's Review objects before the server call is
 * made, and ratings go out as a Volley request on the app's tagged queue. fragment and details
 * must be set before any action method runs, because several of them dereference both outside any
 * try block.
 */
package com.velrevan.search.detailpage;

import android.Manifest;
import android.content.Intent;
import android.graphics.Rect;
import android.net.Uri;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.toolbox.JsonObjectRequest;
import com.bumptech.glide.BitmapRequestBuilder;
import com.bumptech.glide.Glide;
import com.velrevan.android.speechutils.preferences.PreferenceUtils;
import com.velrevan.search.DeepLinkRouter;
import com.velrevan.search.VectorApp;
import com.velrevan.search.activity.LoginActivity;
import com.velrevan.search.adapter.OnPositionSelectedListener;
import com.velrevan.search.allreview.Review;
import com.velrevan.search.allreview.ReviewFeedAdapter;
import com.velrevan.search.allreview.ReviewTabListener;
import com.velrevan.search.analytics.AnalyticsEvents;
import com.velrevan.search.common.ActionCallback;
import com.velrevan.search.detailpage.detailsbean.NewDetailsPojo;
import com.velrevan.search.detailpage.detailsbean.QuickinfoBean;
import com.velrevan.search.detailpage.detailsbean.ResultsBean;
import com.velrevan.search.detailpage.detailsbean.Sectiontab;
import com.velrevan.search.eraserMap.controller.MainActivity;
import com.velrevan.search.fingerprint.LockStateListener;
import com.velrevan.search.homepage.HomepageUtils;
import com.velrevan.search.jdpayupi.BillPayActivity;
import com.velrevan.search.resultpage.ApiResponseListener;
import com.velrevan.search.resultpage.ResultPageApi;
import com.velrevan.search.social.SocialActionListener;
import com.velrevan.search.social.SocialFeedListener;
import com.velrevan.search.social.rating.RatingListener;
import com.velrevan.search.tracking.LeadsTracker;
import com.velrevan.search.webview.AndroidMPermissionSupport;
import com.velrevan.search.webview.PrefUtil;
import com.velrevan.search.webview.WebViewCallback;
import com.velrevan.search.webview.WebViewEventListener;
import com.velrevan.search.webview.WebViewStateListener;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import org.json.JSONException;
import org.json.JSONObject;

public class DetailPageAdapter2 extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements OnPositionSelectedListener, ApiResponseListener, SocialFeedListener, WebViewCallback, WebViewStateListener, WebViewEventListener, ReviewTabListener, LockStateListener, ActionCallback, SocialActionListener {

    private LinearLayoutManager layoutManager;
    /**
     * URL that shareDetails opens in the browser; while it stays empty, shareDetails does nothing.
     */
    private String currentUrl = "";
    /**
     * Adapter row that onPhotoClick asks to be redrawn after a reaction changes.
     */
    private int lastPosition;
    /**
     * Section list that drives the row count; it must be assigned before the adapter is attached,
     * since getItemCount reads its size with no null check.
     */
    private ArrayList<Sectiontab> sectionTabs;
    public DetailsPageDefaultModel detailsHost;
    ReviewFeedAdapter adapter;

    TabHolder headerHolder;
    DetailPageFragment fragment = null;
    /**
     * Cleared by resetPending so the content can be loaded again.
     */
    private boolean contentLoaded = false;
    public NewDetailsPojo details;
    List<QuickinfoBean> quickInfoList = null;
    /**
     * Read by submitRating when it decides the edit parameter.
     */
    public boolean editable = false;

    /**
     * Reused by visibleWidthPercent so a new Rect is not allocated on every call; visibleRect2
     * does the same for visibleHeightPercent.
     */
    Rect visibleRect = new Rect();
    Rect visibleRect2 = new Rect();
    private JSONObject extraJson;

    /**
     * Row holder that keeps the inflated root view and its inner content layout.
     */
    public class ContainerHolder extends RecyclerView.ViewHolder {

        public View rootView;
        private final RelativeLayout contentLayout;

        public ContainerHolder(View firstItem) {
            super(firstItem);
            rootView = firstItem;
            this.contentLayout = (RelativeLayout) firstItem.findViewById(2131367980);
        }
    }

    /**
     * Holder for a social section: a title, a section logo and five fixed icon slots that
     * bindSocialNodes fills in order.
     */
    public class IconGridHolder extends RecyclerView.ViewHolder {

        public ImageView firstIcon;
        public ImageView secondIcon;
        public ImageView thirdIcon;
        public ImageView fourthIcon;
        public ImageView fifthIcon;
        public Sectiontab section;
        public TextView titleText;
        public ImageView iconView;

        public IconGridHolder(View itemView, Sectiontab sectionTab) {
            super(itemView);
            this.iconView = (ImageView) itemView.findViewById(com.visa.R.id.icon);
            this.titleText = (TextView) itemView.findViewById(2131369404);
            this.firstIcon = (ImageView) itemView.findViewById(2131364947);
            this.secondIcon = (ImageView) itemView.findViewById(2131364948);
            this.thirdIcon = (ImageView) itemView.findViewById(2131364949);
            this.fourthIcon = (ImageView) itemView.findViewById(2131364950);
            this.fifthIcon = (ImageView) itemView.findViewById(2131364951);
            this.section = sectionTab;
        }

    }

    /**
     * Fills a social row: the title uses the localized tab name when it is non-empty and the plain
     * tab name otherwise, and the logo loads from the tab image. The social URLs and icon URLs are
     * two parallel comma-separated strings. For example, "a,b,c" as icons shows slots one to three
     * and leaves slots four and five at their current visibility. Any exception is swallowed, so a
     * failure part way through leaves the row partly bound.
     */
    public void bindSocialNodes(DetailPageAdapter2.IconGridHolder iconHolder, Sectiontab sectionTab) {
        try {
            String logMessage = "##displaySocialNodes json:" + sectionTab;
            iconHolder.titleText.setText(sectionTab.getTabnameln() != null && sectionTab.getTabnameln().length() > 0 ? sectionTab.getTabnameln() : sectionTab.getTabname());
            String hdnLogoPath = sectionTab.getImg();
            BitmapRequestBuilder logoBuilder = Glide.with(VectorApp.getInstance())
                    .load(hdnLogoPath)
                    .asBitmap();
            logoBuilder.S();
            logoBuilder.into(iconHolder.iconView);
            String socialUrl = sectionTab.getSocialUrl();
            String socialImagesUrl = sectionTab.getSociaImg();
            // Split once and captured by every click listener below, so each icon's handler gets
            // the whole URL array and not a single entry.
            final String[] subdata = socialUrl.split(",");
            final String[] imgData = socialImagesUrl.split(",");
            // Only the first five icon URLs have a slot; any entries after index 4 are skipped by
            // the if-chain.
            for (int j = 0; j < imgData.length; j++) {
                if (j == 0) {
                    BitmapRequestBuilder iconBuilder = Glide.with(fragment.getActivity())
                            .load(imgData[j])
                            .asBitmap();
                    iconBuilder.S();
                    iconBuilder.into(iconHolder.firstIcon);
                    iconHolder.firstIcon.setVisibility(View.VISIBLE);

                } else if (j == 1) {
                    BitmapRequestBuilder iconBuilder = Glide.with(fragment.getActivity())
                            .load(imgData[j])
                            .asBitmap();
                    iconBuilder.S();
                    iconBuilder.into(iconHolder.secondIcon);
                    iconHolder.secondIcon.setVisibility(View.VISIBLE);
                } else if (j == 2) {
                    BitmapRequestBuilder iconBuilder = Glide.with(fragment.getActivity())
                            .load(imgData[j])
                            .asBitmap();
                    iconBuilder.S();
                    iconBuilder.into(iconHolder.thirdIcon);
                    iconHolder.thirdIcon.setVisibility(View.VISIBLE);
                } else if (j == 3) {
                    BitmapRequestBuilder iconBuilder = Glide.with(fragment.getActivity())
                            .load(imgData[j])
                            .asBitmap();
                    iconBuilder.S();
                    iconBuilder.into(iconHolder.fourthIcon);
                    iconHolder.fourthIcon.setVisibility(View.VISIBLE);
                } else if (j == 4) {
                    BitmapRequestBuilder iconBuilder = Glide.with(fragment.getActivity())
                            .load(imgData[j])
                            .asBitmap();
                    iconBuilder.S();
                    iconBuilder.into(iconHolder.fifthIcon);
                    iconHolder.fifthIcon.setVisibility(View.VISIBLE);
                }
            }

            // Listeners are attached to all five slots, including slots that stayed hidden because
            // fewer icons were supplied.
            iconHolder.firstIcon.setOnClickListener(v -> onShareOption0(subdata, v));
            iconHolder.secondIcon.setOnClickListener(v -> onShareOption1(subdata, v));
            iconHolder.thirdIcon.setOnClickListener(v -> onShareOption2(subdata, v));
            iconHolder.fourthIcon.setOnClickListener(v -> onShareOption3(subdata, v));
            iconHolder.fifthIcon.setOnClickListener(v -> onShareOption4(subdata, v));

        } catch (Exception exception) {

        }
    }

    /**
     * Builds a GET query for the rating call. The document id is sent three times, as contractid,
     * docid and id, and the user id comes from the unique id kept in default shared preferences.
     * The business name is URI-encoded so spaces or ampersands cannot break the query. If building
     * the query throws, the stack trace is printed and nothing is sent.
     */
    public void submitRating(Float val, RatingListener listener) {
        StringBuilder builder;
        try {
            builder = new StringBuilder("https://rating.example/01march2023/addratingnew.php?");
            String userId = PreferenceUtils.getOrCreateUniqueId(PreferenceManager.getDefaultSharedPreferences(fragment.getActivity()));
            builder.append("contractid=" + details.getDocId());
            builder.append("&docid=" + details.getDocId());
            builder.append("&case=writereview");
            builder.append("&status=1");
            builder.append("&userId=" + userId);
            builder.append("&rating=" + val);
            builder.append("&id=" + details.getDocId());

            builder.append("&photo_counts=" + 0);
            builder.append("&fb=" + 0);
            builder.append("&upload_date=" + SystemClock.currentThreadTimeMillis());
            builder.append("&catname=" + Uri.encode(details.getResults().getName()));
            builder.append("&edit=" + 0);
            builder.append("&editfid=0");
            if (listener != null) {
                listener.onRatingSubmitted();
            }
        } catch (Exception exception) {
            exception.printStackTrace();
            return;
        }
        // with a listener the rating is not sent; this path ends in an exception
        if (listener != null) {
            throw new NullPointerException();
        }
        try {
            if (fragment.ratingValue != null && !fragment.ratingValue.equals("") && Float.parseFloat(fragment.ratingValue) > 0) {
                builder.append("&edit=" + 1);
                return;
            }
            if (editable) {
                builder.append("&edit=" + 1);
                return;
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        }
        try {
            // Common query parameters are appended last, after all rating-specific fields.
            HomepageUtils.appendCommonParams(builder);

            String url = "url:" + builder.toString();
            // 40 second timeout, one retry, and a backoff multiplier of 1.0, so the retry waits
            // the same 40 seconds.
            DefaultRetryPolicy retryPolicy = new DefaultRetryPolicy(
                    40000,
                    1,
                    1.0f
            );

            // A successful response goes to onRatingResponse; errors are ignored, so a failed
            // submission leaves no trace in the UI.
            Request<JSONObject> stringRequest = new JsonObjectRequest(Request.Method.GET, builder.toString(), null, response -> {
                onRatingResponse(response);
            }, error -> {

            }) {

                @Override
                public Map<String, String> getHeaders() throws AuthFailureError {
                    return HomepageUtils.getHeaderData();
                }
            };

            stringRequest.setRetryPolicy(retryPolicy);
            // Caching is turned off so a repeat submission always reaches the server.
            stringRequest.setShouldCache(false);
            // Queued under the "business_rate_this" tag, which is the tag to use if these requests
            // need to be cancelled as a group.
            VectorApp.getInstance()
                    .addToTaggedQueue(stringRequest, "business_rate_this");
        } catch (Exception exception) {
            exception.printStackTrace();
        }

    }

    /**
     * Returns a percentage of the view's width from its locally visible rect. When hasWidth() is
     * true it gives the hidden share: width 200 with 150 visible gives (200-150)*100/200 = 25.
     * Otherwise, if fitsWidth(w) holds, it gives the visible share, 150*100/200 = 75, and if not,
     * it gives 100. A null view yields 0.
     */
    int visibleWidthPercent(View view) {
        if (view != null) {
            view.getLocalVisibleRect(visibleRect);
            int w = view.getWidth();
            return hasWidth() ? (w - visibleRect.width()) * 100 / w : (fitsWidth(w) ? visibleRect.width() * 100 / w : 100);
        }
        return 0;
    }

    /**
     * Same calculation as visibleWidthPercent, but on height and using its own reusable rect. The
     * branch choice still calls hasWidth() and fitsWidth().
     */
    int visibleHeightPercent(View view) {
        if (view != null) {
            view.getLocalVisibleRect(visibleRect2);
            int h = view.getHeight();
            return hasWidth() ? (h - visibleRect2.height()) * 100 / h : (fitsWidth(h) ? visibleRect2.height() * 100 / h : 100);
        }
        return 0;
    }

    /**
     * Passes its two arguments on, in the same order, as the review index and reaction type of
     * updateSocialLike, with lastPosition as the row to redraw.
     */
    @Override
    public void onPhotoClick(int type, int position) {
        updateSocialLike(type, position, lastPosition);
    }

    /**
     * Opens the in-app route screen for driving. If the stored coordinates fail to parse, the
     * destination extras are left out. The user position goes under the custom keys when location
     * is enabled and under the plain keys otherwise, or when that check throws. The result comes
     * back to the fragment with request code 110.
     */
    public void openDirections() {
        Intent intent = new Intent(fragment.getActivity(), MainActivity.class);
        try {
            intent.putExtra("destLat", Double.parseDouble(details.getResults().getComplat()));
            intent.putExtra("destLon", Double.parseDouble(details.getResults().getComplong()));
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        try {
            if (VectorApp.getInstance().isLocationEnabled) {
                intent.putExtra("customuserLat", VectorApp.getInstance().getLatitude());
                intent.putExtra("customuserLon", VectorApp.getInstance().getLongitude());
            } else {
                intent.putExtra("userLat", VectorApp.getInstance().getLatitude());
                intent.putExtra("userLon", VectorApp.getInstance().getLongitude());
            }
        } catch (Exception e) {
            intent.putExtra("userLat", VectorApp.getInstance().getLatitude());
            intent.putExtra("userLon", VectorApp.getInstance().getLongitude());
        }
        intent.putExtra("destName", details.getResults().getName());
        intent.putExtra("routeType", "routeDrive");
        intent.putExtra("FRM_DETAILS_PAGE", true);
        VectorApp.getInstance().setActive(true);
        fragment.startActivityForResult(intent, 110);
    }

    /**
     * With a complete profile this opens bill pay with the business name and address; otherwise it
     * opens login with a verification object marked "fromjdcash" and request code 994. The jdcash
     * event is logged on both paths. A missing jdcash object, or any other exception, is swallowed
     * silently.
     */
    public void openBillPay() {
        try {
            if (HomepageUtils.isUserProfileComplete()) {
                try {
                    Intent it = new Intent(fragment.getActivity(), BillPayActivity.class);
                    it.putExtra("compname", details.getResults().getName());
                    it.putExtra("compaddress", details.getResults().getAddress());
                    it.putExtra("comparea", details.getResults().getArea());
                    it.putExtra("compcity", details.getResults().getCity());
                    it.putExtra("qrorder", "0");
                    try {
                        // The image extra is set only when every list on the path is non-null and
                        // non-empty. It joins the first dn entry with the first res entry's
                        // getIt() value, so a missing image never blocks the launch.
                        if (details.getCatalogueData() != null && details.getResults().getCatalogue() != null && details.getResults().getCatalogue().getDn() != null && details.getResults().getCatalogue().getDn().size() > 0 && details.getResults().getCatalogue().getRes() != null && details.getResults().getCatalogue().getRes().size() > 0) {
                            it.putExtra("compimage", (String) details.getResults().getCatalogue().getDn().get(0) + ((ResultsBean.CatalogueBean.ResBean) details.getResults().getCatalogue().getRes().get(0)).getIt());
                        }
                    } catch (Exception ex) {

                    }

                    it.putExtra("DOCID", details.getDocId());
                    fragment.getActivity().startActivity(it);
                    // Custom enter and exit animations for the bill pay screen.
                    fragment.getActivity().overridePendingTransition(2130772062, 2130772063);
                    HomepageUtils.toggleKeyboard(fragment.getContext());
                } catch (Exception ex) {
                }

            } else {
                Intent intent = new Intent(fragment.getActivity(), LoginActivity.class);
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("calledFrom", "fromjdcash");
                    jsonObject.put("pagefrom", AnalyticsEvents.getBzdetPage());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                intent.putExtra("VERIFICATIONOBJ", jsonObject.toString());
                fragment.startActivityForResult(intent, 994);
            }
            logSearchEvent(details.getResults().getJdcash().getEventData());
        } catch (Exception exception) {

        }

    }

    /**
     * Nothing happens when currentUrl is null or empty.
     */
    public void shareDetails() {
        if (currentUrl != null && currentUrl.length() > 0) {
            HomepageUtils.openUrlInBrowser(fragment.getActivity(), currentUrl);
        }
    }

    /**
     * i indexes fragment.reviewList, type is the reaction kind, and adapterPosition is the row
     * redrawn afterwards. Users without a complete profile go to login instead, with position and
     * emoType saved so the reaction can be resumed after request code 997.
     */
    public void updateSocialLike(int i, int type, int adapterPosition) {


        if (!HomepageUtils.isUserProfileComplete()) {

            Intent intent = new Intent(fragment.getActivity(), LoginActivity.class);
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("calledFrom", "fromSocialLike");
                jsonObject.put("position", i);
                jsonObject.put("emoType", type);
                jsonObject.put("pagefrom", AnalyticsEvents.getBzdetPage());
            } catch (JSONException e) {
                e.printStackTrace();
            }
            intent.putExtra("VERIFICATIONOBJ", jsonObject.toString());
            fragment.startActivityForResult(intent, 997);

        } else {
            // The reaction is applied to the local Review object first, so the UI shows the change
            // before the server replies.
            Review review = fragment.reviewList.get(i);
            // A type of 0 is treated as reaction 1, so 0 never reaches the server or the review's
            // me field.
            if (type == 0)
                type = 1;

            LinkedHashMap<String, String> map = new LinkedHashMap<String, String>();
            map.put("udid", PrefUtil.getString2(VectorApp.getInstance(), "jd_user_udid"));
            map.put("isdcode", HomepageUtils.getCountryCodePrefix(fragment.getActivity(), fragment.countryCode));
            map.put("revid", String.valueOf(fragment.reviewList.get(i).getRevId()));
            map.put("revid", String.valueOf(fragment.reviewList.get(i).getRevId()));
            map.put("docid", fragment.documentId);
            map.put("notification", "1");
            // The review already has a reaction. Tapping the same type removes it: me 2, tap 2
            // gives unlike=1, me 0, and likes 5 to 4. Tapping a different type switches it: me 2,
            // tap 3 moves one count from reaction 2 to reaction 3 and leaves the total at 5.
            if (fragment.reviewList.get(i).getMe() != 0) {
                if (fragment.reviewList.get(i).getMe() == type) {
                    map.put("unlike", "1");
                    updateReactionCount(review, type, false);
                    review.setMe(0);
                    review.setLikeCount(review.getLikeCount() - 1);

                } else {
                    map.put("emo", String.valueOf(type));
                    updateReactionCount(review, (int) review.getMe(), false);
                    review.setMe(type);
                    review.setLikeCount(review.getLikeCount());
                    updateReactionCount(review, type, true);
                }

            } else {
                map.put("emo", String.valueOf(type));
                review.setMe(type);
                review.setLikeCount(review.getLikeCount() + 1);
                updateReactionCount(review, type, true);
            }
            notifyItemChanged(adapterPosition);
            // The reply comes back to this adapter as an ApiResponseListener under the
            // "likeunlike" tag, with i as the extra value.
            ResultPageApi.getInstance().fetchBannerItems(HomepageUtils.buildHomeApiService(), map, this, "likeunlike", i);
        }

    }

    /**
     * Each section tab is one row.
     */
    @Override
    public int getItemCount() {
        return sectionTabs.size();
    }

    /**
     * Asks the Google Maps app for turn-by-turn navigation to the business's stored latitude and
     * longitude. If starting the activity throws, for example when no app handles the URI, the
     * method goes through a location permission request instead. The request goes through the
     * fragment when ACCESS_FINE_LOCATION is already granted, and through DeepLinkRouter with code
     * 7777 when it is not.
     */
    public void openGoogleMaps(NewDetailsPojo newDetailsBean) {
        try {
            String cord = details.getResults().getComplat() + "," + details.getResults().getComplong();
            Uri gmmIntentUri = Uri.parse("google.navigation:q=" + cord);
            Intent mapIntent = new Intent(Intent.ACTION_VIEW, gmmIntentUri);
            mapIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            mapIntent.setPackage("com.google.android.apps.maps");
            fragment.startActivity(mapIntent);
        } catch (Exception e) {
            if (AndroidMPermissionSupport.isPermissionGranted(fragment.getActivity(), Manifest.permission.ACCESS_FINE_LOCATION)) {
                fragment.requestLocationPermission();
            } else {
                DeepLinkRouter.requestFragmentLocationPermission(fragment, 7777);
            }
        }
    }

    /**
     * When id points to an existing review, val and recommended are stored as its recommended and
     * helpful flags and the review list redraws that item. An id out of range throws and is
     * swallowed by the outer catch, so nothing happens. When id is -1, or the review list or entry
     * is missing, and the business has about-hotel data, a more_info lead is tracked and the hotel
     * info sheet opens.
     */
    @Override
    public void onFilterApplied(int id, boolean val, boolean recommended, boolean mFlipRecommended, boolean mFlipTopReview, int selectedRadioButtonId) {
        String name = val + "";
        try {
            if (fragment != null && fragment.reviewList != null && id != -1 && fragment.reviewList.get(id) != null) {
                fragment.reviewList.get(id).setRecommended(val);
                fragment.reviewList.get(id).setHelpful(recommended);
                if (adapter != null)
                    adapter.notifyItemChanged(id + 1);
                if (val) {
                    if (layoutManager != null) {
                        // The list only scrolls to the review when the first flag is true.
                        layoutManager.scrollToPosition(id);
                    }
                }
            } else {
                if (fragment != null && details.getResults().getAbouthotel() != null && details.getResults().getAbouthotel().size() > 0)
                {
                    try {
                        LeadsTracker leadsTracker = LeadsTracker.getInstance();
                        try {
                            leadsTracker.setPincode(details.getResults().getSpincode());
                            leadsTracker.setDataCity(details.getResults().getData_city());
                        } catch (Exception ex) {
                        }

                        leadsTracker.trackEvent("more_info", "dtlpg", details.getResults().getCity()
                                , details.getResults().getArea(), details.getSearch_id(), details.getResults().getPaidstatus()
                                , details.getDocId(), details.getResults().getName(), details.getResults().getDs(),
                                details.getSearchreferal(), 0);
                    } catch (Exception e) {
                    }

                    // The sheet title comes from headerHolder's section tab, so headerHolder must
                    // already be bound before this branch runs.
                    HotelPriceSheetFragment hotelPriceSheetFragment = HotelPriceSheetFragment.newInstance("about_hotel", "", headerHolder.section.getTabname(), details, fragment);
                    hotelPriceSheetFragment.setListener(fragment);
                    fragment.showCommonFragment(hotelPriceSheetFragment);
                }
            }
        } catch (Exception e) {
        }
    }

    /**
     * Holder for a service section: a title, a subtitle and a nested RecyclerView for its items,
     * tied to the Sectiontab it was created for.
     */
    public class ServiceHolder extends RecyclerView.ViewHolder {

        public TextView titleView;
        public TextView subtitleView;
        public RecyclerView itemList;
        public View container;
        public LinearLayout contentLayout;
        public Sectiontab section;

        public ServiceHolder(View itemView, Sectiontab sectionTab) {
            super(itemView);
            this.section = sectionTab;
            this.container = itemView.findViewById(2131362435);
            this.contentLayout = (LinearLayout) itemView.findViewById(2131368581);
            this.titleView = (TextView) itemView.findViewById(2131369949);
            this.itemList = (RecyclerView) itemView.findViewById(2131368578);
            this.subtitleView = (TextView) itemView.findViewById(2131369948);
        }

    }

    /**
     * Lets the content be loaded again by clearing the loaded flag.
     */
    public void resetPending() {
        this.contentLoaded = false;
    }

}
