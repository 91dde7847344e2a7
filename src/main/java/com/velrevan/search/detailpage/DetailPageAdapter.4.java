package com.velrevan.search.detailpage;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.text.Html;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.BitmapRequestBuilder;
import com.bumptech.glide.DrawableRequestBuilder;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.velrevan.search.JdCustomTextView;
import com.velrevan.search.R;
import com.velrevan.search.VectorApp;
import com.velrevan.search.allreview.AllReviewsAdapter;
import com.velrevan.search.allreview.ReviewActionListener;
import com.velrevan.search.detailpage.timeslots.JsonWrapper;
import com.velrevan.search.detailpage.detailsbean.NewDetailsPojo;
import com.velrevan.search.detailpage.detailsbean.QuickinfoBean;
import com.velrevan.search.detailpage.detailsbean.ResultsBean;
import com.velrevan.search.detailpage.detailsbean.Sectiontab;
import com.velrevan.search.callback.SearchCallback;
import com.velrevan.search.adapters.SelectionListener;
import com.velrevan.search.homepage.AnalyticsTracker;
import com.velrevan.search.homepage.HomepageHelper;
import com.velrevan.search.listeners.SecurityCallback;
import com.velrevan.search.resultpage.ResponseCallback;
import com.velrevan.search.resultpage.ResultPageItem;
import com.velrevan.search.social.PlaybackOptionsListener;
import com.velrevan.search.social.SocialCallback;
import com.velrevan.search.webview.PageFinishedListener;
import com.velrevan.search.webview.JsBridgeCallbacks;
import com.velrevan.search.webview.WebChromeListener;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import org.json.JSONObject;

/**
 * This is the adapter for the rows of the detail page. detailFragment starts as null and nearly
 * every bind and click path dereferences it, so it must be set before the first bind.
 */
public class DetailPageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements SelectionListener, ResponseCallback, PlaybackOptionsListener, SocialCallback, JsBridgeCallbacks, WebChromeListener, PageFinishedListener, ReviewActionListener, SecurityCallback, SearchCallback {
    private static final String TAG;
    public ResultPageItem resultPage;
    public NewDetailsPojo detailsPojo;
    AllReviewsAdapter reviewCallback;
    /**
     * Each entry is "name$id". The popup reads the part after the dollar sign as the reaction id
     * passed to selectFromText.
     */
    String[] reactions = {"like$1", "love$2", "haha$3", "wow$4", "sad$5", "angry$6"};
    List<QuickinfoBean> quickInfoList = null;
    int selectedPosition = 0;
    public int initialCount = 1;
    /**
     * initialCount and maxVisibleItems are public so other classes can change them directly.
     */
    public int maxVisibleItems = 3;
    private JSONObject detailJson;
    private int currentPosition;
    private JsonWrapper bottomSheetHelper;
    ImageHolder headerHolder;
    private PopupWindow popupWindow;
    private int detailType;
    private boolean isExpanded;
    private DetailsPageFragment detailFragment = null;
    private float density;
    private String redirectUrl = "";

    public class ServiceViewHolder extends RecyclerView.ViewHolder {
        public View dividerView;
        public LinearLayout container;
        public JdCustomTextView titleText, actionView;
        public RecyclerView itemList;
        public Sectiontab section;

        /**
         * The holder keeps the Sectiontab it was created for, so click handlers can read that
         * section's data later.
         */
        public ServiceViewHolder(View view, Sectiontab section) {
            super(view);
            this.section = section;
            dividerView = view.findViewById(R.id.view_divider);
            container = view.findViewById(R.id.toplayout);
            titleText = view.findViewById(R.id.tv_text);
            itemList = view.findViewById(R.id.itemList);
            actionView = view.findViewById(R.id.tv_action_item);
        }
    }

    public class IconViewHolder extends RecyclerView.ViewHolder {
        public ImageView iconView;
        public JdCustomTextView labelText;
        public Sectiontab section;

        /**
         * The icon view id comes from com.peldelia.R, not the app's own R, so the layout must use
         * that library's id.
         */
        public IconViewHolder(View view, Sectiontab section) {
            super(view);
            iconView = view.findViewById(com.peldelia.R.id.icon);
            labelText = view.findViewById(R.id.tv_label);
            this.section = section;
        }
    }

    /**
     * Holds the container and horizontal recycler used by bindCatalogueRow. The title and view-all
     * views are looked up but not stored.
     */
    public class CarouselHolder extends RecyclerView.ViewHolder {
        RelativeLayout container;
        public RecyclerView recyclerView;

        public CarouselHolder(View view, Sectiontab section) {
            super(view);

            recyclerView = view.findViewById(R.id.carousel_recycler);
            container = view.findViewById(R.id.container);

            JdCustomTextView titleText = view.findViewById(R.id.tv_title);
            JdCustomTextView actionButton = view.findViewById(R.id.tv_view_all);


        }
    }

    private void onAddressClick(View v) {

        try {

            HashMap<String, String> trackingMap = new HashMap<>();
            trackingMap.put(AnalyticsTracker.PARAM_PAGE, "dtlpg");
            trackingMap.put(AnalyticsTracker.PARAM_SECTION, "address_map");
            // The vertical parameter is added only when isHotel is exactly "1". A null or any
            // other value omits it.
            if (detailsPojo.getResults().isHotel() != null && detailsPojo.getResults().isHotel().equals("1")) {
                trackingMap.put(AnalyticsTracker.PARAM_VERTICAL, "71");
            }
            AnalyticsTracker.getInstance().logEvent(trackingMap);
        } catch (Exception e) {
            e.printStackTrace();
        }

        requestLocationAccess(detailsPojo);
    }

    private void showNumberPicker(View v) {
        // Show the number picker bottom sheet
        QuantityPickerSheet bottomSheet = QuantityPickerSheet.newInstance(detailFragment, detailFragment.maxAdults);

        // The fragment must be attached, and its activity must be an AppCompatActivity, or the
        // cast fails.
        bottomSheet.show(((AppCompatActivity) detailFragment.getActivity()).getSupportFragmentManager(), "NumberPickerBottomSheet");
    }

    private void showReactionPopup(final int row_position, Point p, final int position) {

        LayoutInflater layoutInflater = (LayoutInflater) detailFragment.getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View popupView = layoutInflater.inflate(R.layout.reactionlist, null, false);
        LinearLayout ll = popupView.findViewById(R.id.ll_imgLayout);
        int cnt = ll.getChildCount();
        for (int i = 0; i < cnt; i++) {
            final int final_i = i;
            AppCompatImageView imgView = (AppCompatImageView) ll.getChildAt(final_i);
            imgView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (popupWindow != null && popupWindow.isShowing()) {
                        popupWindow.dismiss();
                    }
                    // Each reaction entry carries its id after the '$'
                    String sText = reactions[final_i].split("\\$")[1];
                    selectFromText(sText, row_position, position);
                }
            });
        }

        // A new popup replaces the field each time. The click handlers dismiss whatever
        // popupWindow holds when they run.
        popupWindow = new PopupWindow(detailFragment.getActivity());
        popupWindow.setContentView(popupView);

        // Closes the popup window when touch outside of it - when looses focus
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);

        // Set background drawable
        popupWindow.setBackgroundDrawable(new BitmapDrawable());

        // Show just above the touched point
        float scale = detailFragment.getActivity().getResources().getDisplayMetrics().density;
        // The vertical offset is 50dp converted to pixels: on a density of 2.0 that is 100px. The
        // horizontal shift of 60 is raw pixels, so its visual size varies with density.
        int pixels = (int) (50 * scale);

        popupWindow.showAtLocation(popupView, Gravity.TOP, (int) p.x - 60, (int) p.y - pixels);
    }

    private void openLink(String link, String referrer, View view) {

        Uri uri = Uri.parse(link);
        String host = uri.getHost();
        host = host.toLowerCase(Locale.getDefault());

        // The host match is a case-insensitive substring test. Any host containing that word opens
        // in the in-app web view, and the referrer is dropped.
        if (host.contains("examplelistings")) {
            HomepageHelper.openInWebView(detailFragment.getActivity(), link, "ExampleListings");
        } else if (!referrer.isEmpty()) {
            // The referrer is appended with no separator, so it must carry its own "?" or "&". It
            // must also be non-null, since isEmpty is called on it.
            HomepageHelper.openUrl(detailFragment.getActivity(), link + referrer);
        } else {
            HomepageHelper.openUrl(detailFragment.getActivity(), link);
        }
    }

    private void onOffersClick(Sectiontab sectionTab, View v) {
        try {

            HashMap<String, String> trackingMap = new HashMap<>();
            trackingMap.put(AnalyticsTracker.PARAM_PAGE, "dtlpg");
            trackingMap.put(AnalyticsTracker.PARAM_SECTION, "offers");
            if (detailsPojo.getResults().isHotel() != null && detailsPojo.getResults().isHotel().equals("1")) {
                trackingMap.put(AnalyticsTracker.PARAM_VERTICAL, "71");
            }
            AnalyticsTracker.getInstance().logEvent(trackingMap);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The offers sheet is built from the section's API call and tab name plus the fragment's
        // docId.
        OffersBottomSheet bottomSheet = OffersBottomSheet.newInstance(sectionTab.getApicall(), sectionTab.getTabname(), detailFragment.docId);
        detailFragment.showOffersFragment(bottomSheet);
    }

    private void bindCatalogueRow(CarouselHolder carouselHolder, int type) {
        try {

            // The add-photo container shows only when rateThis is non-empty and not "0". It is
            // hidden otherwise, even if thumbnails are present.
            if (detailsPojo.getResults().getRateThis() != null && !detailsPojo.getResults().getRateThis().isEmpty() && !detailsPojo.getResults().getRateThis().equals("0")) {
                carouselHolder.container.setVisibility(View.VISIBLE);
                carouselHolder.container.setOnClickListener(view -> {
                    onAddPhotoClick(view);
                });
            } else
                carouselHolder.container.setVisibility(View.GONE);

            try {
                if (type == 0) {
                    // A null list leaves the recycler's visibility as it was. Only an empty list
                    // hides it. A type other than 0 or 1 binds nothing here.
                    if (detailsPojo.getCatalogueData() != null) {
                        if (detailsPojo.getCatalogueData().size() > 0) {
                            int count = detailsPojo.getCatalogueData().size();
                            // The catalogue strip is capped at 8 thumbnails, so 12 catalogue
                            // entries yield 8.
                            count = count > 8 ? 8 : count;
                            if (count > 0) {
                                ImageThumbAdapter imageThumbAdapter = new ImageThumbAdapter(detailFragment.getActivity(), detailsPojo, count, type);
                                LinearLayoutManager layoutManager = new LinearLayoutManager(detailFragment.getActivity(), LinearLayoutManager.HORIZONTAL, false);
                                carouselHolder.recyclerView.setLayoutManager(layoutManager);
                                carouselHolder.recyclerView.setAdapter(imageThumbAdapter);
                            } else {
                                carouselHolder.recyclerView.setVisibility(View.GONE);
                            }
                        } else {
                            carouselHolder.recyclerView.setVisibility(View.GONE);
                        }
                    }
                } else {
                    if (type == 1) {
                        if (detailsPojo.getResults().getNewCateLogs() != null) {
                            if (detailsPojo.getResults().getNewCateLogs().size() > 0) {
                                int count = detailsPojo.getResults().getNewCateLogs().size();
                                // The new-catalogue strip is capped at 7 instead, so 12 entries
                                // yield 7.
                                count = count > 7 ? 7 : count;
                                if (count > 0) {
                                    ImageThumbAdapter imageThumbAdapter = new ImageThumbAdapter(detailFragment.getActivity(), detailsPojo, count, type);
                                    LinearLayoutManager layoutManager = new LinearLayoutManager(detailFragment.getActivity(), LinearLayoutManager.HORIZONTAL, false);
                                    carouselHolder.recyclerView.setLayoutManager(layoutManager);
                                    carouselHolder.recyclerView.setAdapter(imageThumbAdapter);
                                } else {
                                    carouselHolder.recyclerView.setVisibility(View.GONE);
                                }
                            } else {
                                carouselHolder.recyclerView.setVisibility(View.GONE);
                            }
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                carouselHolder.recyclerView.setVisibility(View.GONE);
            }
        } catch (Exception e) {

        }
    }

    private void onContactClick(View v) {
        // This uses the same handler as the enquiry click: both open the calendar with the
        // fragment's current check-in and check-out dates.
        openCalendar(detailFragment.checkInDate, detailFragment.checkOutDate, detailFragment);
    }

    private void openSectionPage(String tabType, Sectiontab sectionTab, String appCall, View v) {

        // The section's usenode must name a JSON object inside resultsObject, and the sheet
        // receives that object as a string. A missing node makes optJSONObject return null, and
        // the following toString then throws.
        HotelDetailsSheet bottomSheet = HotelDetailsSheet.newDetailsInstance(tabType, detailFragment.resultsObject.optJSONObject(sectionTab.getUsenode()).toString(), appCall, detailsPojo, detailFragment);
        // The fragment is both the sheet's hotel callback and the host that shows it.
        bottomSheet.setHotelCallback(detailFragment);
        detailFragment.showCommonFragment(bottomSheet);
    }

    private void bindDetailsView(final DetailsHolder detailsHolder, final Sectiontab sectionTab) {

        try {
            // The location text set here is provisional. Whenever getResults() is non-null, the
            // area/address/city chain further down overwrites it.
            if (detailJson != null && detailJson.optString("addressln") != null && detailJson.optString("addressln").length() > 0) {
                detailsHolder.locationText.setVisibility(View.VISIBLE);
                detailsHolder.locationText.setText(detailJson.optString("addressln"));
            } else {
                if (detailJson != null && detailJson.optString("address") != null && detailJson.optString("address").length() > 0) {
                    detailsHolder.locationText.setText(detailJson.optString("address"));
                } else {
                    detailsHolder.locationText.setVisibility(View.GONE);
                }
            }

        } catch (Exception e) {

        }

        try {
            JdCustomTextView tvMimorit = detailsHolder.contentLayout.findViewById(R.id.tv_mimorit);
            if (detailsPojo.getResults().getAttrData() != null) {
                if (detailsPojo.getResults().getAttrData().getNode1() != null) {
                    detailsHolder.attrPrimaryText.setVisibility(View.VISIBLE);
                    if (detailsPojo.getResults().getAttrData().getNode1color() != null && detailsPojo.getResults().getAttrData().getNode1color().getColour() != null && detailsPojo.getResults().getAttrData().getNode1color().getColour().length() > 0) {
                        // A colour string that Color.parseColor cannot read throws
                        // IllegalArgumentException. The outer catch then abandons the rest of this
                        // binding.
                        detailsHolder.attrPrimaryText.setTextColor(Color.parseColor(detailsPojo.getResults().getAttrData().getNode1color().getColour()));
                    }
                    detailsHolder.attrPrimaryText.setText(Html.fromHtml(detailsPojo.getResults().getAttrData().getNode1()));
                } else {
                    detailsHolder.attrPrimaryText.setVisibility(View.GONE);
                }

                if (detailsPojo.getResults().getAttrData().getNode2() != null && detailsPojo.getResults().getAttrData().getNode2().length() > 0) {
                    detailsHolder.attrSecondaryText.setVisibility(View.VISIBLE);
                    detailsHolder.attrSecondaryText.setText(Html.fromHtml(detailsPojo.getResults().getAttrData().getNode2()));
                } else {
                    detailsHolder.attrSecondaryText.setVisibility(View.GONE);
                }

                // The divider separates node1 and node2, so it is shown only when both are
                // non-empty.
                if (detailsPojo.getResults().getAttrData().getNode1() != null && detailsPojo.getResults().getAttrData().getNode1().length() > 0 && detailsPojo.getResults().getAttrData().getNode2() != null && detailsPojo.getResults().getAttrData().getNode2().length() > 0) {
                    detailsHolder.attrDivider.setVisibility(View.VISIBLE);
                } else {
                    detailsHolder.attrDivider.setVisibility(View.GONE);
                }
            } else {
                // Without attribute data the whole attribute layout is hidden, and its individual
                // child views are left untouched.
                detailsHolder.attrLayout.setVisibility(View.GONE);
            }


            if (detailsPojo.getResults().getQualification() != null && !detailsPojo.getResults().getQualification().isEmpty()) {
                tvMimorit.setText(detailsPojo.getResults().getQualification());
                tvMimorit.setVisibility(View.VISIBLE);
            } else
                tvMimorit.setVisibility(View.GONE);

            if (detailsPojo.getResults() != null) {
                ResultsBean re = detailsPojo.getResults();
                // org.json's optString returns "" for a missing key, not null. The length check is
                // what actually picks "name" over "nameln".
                detailsHolder.nameText.setText(detailJson.optString("nameln") != null && detailJson.optString("nameln").length() > 0 ? detailJson.optString("nameln") : detailJson.optString("name"));

                if (re.getArea() != null && !re.getArea().equals("")) {
                    if (re.getDistance().equals("")) {
                        detailsHolder.locationText.setVisibility(View.VISIBLE);
                        detailsHolder.locationText.setText(detailJson.optString("arealn") != null && detailJson.optString("arealn").length() > 0 ? detailJson.optString("arealn") : detailJson.optString("area"));
                    } else {
                        detailsHolder.locationText.setVisibility(View.VISIBLE);
                        // Because of operator precedence, the distance is appended only on the
                        // fallback "area" branch. With a non-empty "arealn" the localized area
                        // shows alone, for example "Andheri" rather than "Andheri - 2 km".
                        detailsHolder.locationText.setText(detailJson.optString("arealn") != null && detailJson.optString("arealn").length() > 0 ? detailJson.optString("arealn") : detailJson.optString("area") + " - " + re.getDistance());
                    }
                } else if (re.getAddress() != null && !re.getAddress().isEmpty()) {

                    detailsHolder.locationText.setVisibility(View.VISIBLE);
                    if (re.getDistance().equals("")) {
                        detailsHolder.locationText.setText(detailJson.optString("addressln") != null && detailJson.optString("addressln").length() > 0 ? detailJson.optString("addressln") : detailJson.optString("address"));
                    } else {
                        // Same precedence as the area branch: " - " plus the distance is appended
                        // only when "addressln" is empty and "address" is used.
                        detailsHolder.locationText.setText(detailJson.optString("addressln") != null && detailJson.optString("addressln").length() > 0 ? detailJson.optString("addressln") : detailJson.optString("address") + " - " + re.getDistance());
                    }
                } else if (re.getCity() != null && !re.getCity().isEmpty()) {
                    detailsHolder.locationText.setText(re.getCity());
                    detailsHolder.locationText.setVisibility(View.VISIBLE);
                } else {
                    detailsHolder.locationText.setVisibility(View.GONE);
                }

                // Only an explicit "0" gets the black icon. A null or any other value shows the
                // red one.
                if (re.getFavactive() != null && re.getFavactive().equals("0"))
                    detailsHolder.favoriteIcon.setImageDrawable(detailFragment.getActivity().getResources().getDrawable(R.drawable.ic_like_black));
                else
                    detailsHolder.favoriteIcon.setImageDrawable(detailFragment.getActivity().getResources().getDrawable(R.drawable.ic_like_red));

                if (!detailsPojo.getResults().getComprating().equals("0") && !detailsPojo.getResults().getComprating().isEmpty()) {
                    // Parsing and reprinting normalises the number, so "4" shows as "4.0" and
                    // "4.50" as "4.5". A non-numeric value throws, and the outer catch then skips
                    // every later step of this method, including the payment views.
                    detailsHolder.ratingText.setText(String.valueOf(Float.parseFloat(detailsPojo.getResults().getComprating())));

                } else {
                    detailsHolder.ratingText.setVisibility(View.GONE);
                }

                bindRatings(detailsHolder);
            }
            try {
                if (detailsPojo.getResults().getJdpay() != null && detailsPojo.getResults().getJdpay().getRedirectUrl() != null && detailsPojo.getResults().getJdpay().getRedirectUrl().length() > 0) {
                    // redirectUrl is a field, not a local. When neither the jdpay node nor the
                    // fragment supplies a URL, it keeps whatever an earlier bind stored.
                    redirectUrl = detailsPojo.getResults().getJdpay().getRedirectUrl();
                } else {
                    if (detailFragment != null && detailFragment.paymentRedirectUrl != null && detailFragment.paymentRedirectUrl.length() > 0) {
                        redirectUrl = detailFragment.paymentRedirectUrl;
                    }
                }
            } catch (Exception e) {
                redirectUrl = detailFragment.paymentRedirectUrl;
            }
            String logMessage = "mJdpayRedirectUrl=====" + redirectUrl;

            //attributes nodes
            try {
                // The highlight row appears if there are node3 entries or a payment redirect
                // exists. node3 is read by position: index 0 is text, index 1 is an image URL, and
                // index 2 is an icon URL.
                if ((detailsPojo.getResults().getAttrData().getNode3() != null && detailsPojo.getResults().getAttrData().getNode3().size() > 0) || (redirectUrl != null && redirectUrl.length() > 0)) {
                    detailsHolder.highlightLayout.setVisibility(View.VISIBLE);
                    // This has its own catch, so a failure while setting up the payment icon does
                    // not stop the highlight text and images below from binding.
                    try {
                        if (redirectUrl != null && redirectUrl.length() > 0) {
                            // JdPayDisplay "1" shows the small payment icon inside the highlight
                            // row. "0" shows the full-width banner further down instead. Any other
                            // value shows neither.
                            if (detailsPojo != null && detailsPojo.getResults() != null && detailsPojo.getResults().getJdPayDisplay() != null && detailsPojo.getResults().getJdPayDisplay().equalsIgnoreCase("1")) {
                                if (detailsPojo.getResults().getJdpay() != null && detailsPojo.getResults().getJdpay().getImageUrl() != null && detailsPojo.getResults().getJdpay().getImageUrl().length() > 0) {
                                    // Loading through the application instance ties this request
                                    // to the application lifecycle rather than the activity's. It
                                    // is therefore not cancelled when the activity stops.
                                    DrawableRequestBuilder<String> thumbnailRequest = Glide.with(VectorApp.getInstance())
                                            .load(detailsPojo.getResults().getJdpay().getImageUrl());
                                    thumbnailRequest.diskCacheStrategy(DiskCacheStrategy.ALL);
                                    thumbnailRequest.into(detailsHolder.paymentIcon);
                                } else {
                                    detailsHolder.paymentIcon.setImageResource(R.drawable.jdpay);
                                }
                                detailsHolder.paymentIcon.setVisibility(View.VISIBLE);
                                detailsHolder.paymentIcon.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        AnalyticsTracker.getInstance().logClick("dtlpge", "jdpay");
                                        startPayment();
                                    }
                                });
                            } else {
                                detailsHolder.paymentIcon.setVisibility(View.GONE);
                            }
                        } else {
                            detailsHolder.paymentIcon.setVisibility(View.GONE);
                        }

                    } catch (Exception e) {

                    }
                    // If node3 is null while a redirect exists, this read throws. The catch below
                    // then leaves the highlight views as already set.
                    if (detailsPojo.getResults().getAttrData().getNode3().get(0) != null && detailsPojo.getResults().getAttrData().getNode3().get(0).length() > 0) {
                        detailsHolder.highlightText.setVisibility(View.VISIBLE);
                        detailsHolder.highlightText.setText(detailsPojo.getResults().getAttrData().getNode3().get(0));
                    } else {
                        detailsHolder.highlightText.setVisibility(View.GONE);
                    }
                    if (detailsPojo.getResults().getAttrData().getNode3().get(1) != null && detailsPojo.getResults().getAttrData().getNode3().get(1).length() > 0) {

                        BitmapRequestBuilder<String, Bitmap> loadBitmap = Glide.with(detailFragment.getActivity())
                                .load(detailsPojo.getResults().getAttrData().getNode3().get(1)).asBitmap();
                        loadBitmap.diskCacheStrategy(DiskCacheStrategy.ALL);
                        loadBitmap.J();
                        loadBitmap.into(detailsHolder.highlightImage);
                        detailsHolder.highlightImage.setVisibility(View.VISIBLE);
                    } else {
                        detailsHolder.highlightImage.setVisibility(View.GONE);
                    }
                    if (detailsPojo.getResults().getAttrData().getNode3().get(2) != null && detailsPojo.getResults().getAttrData().getNode3().get(2).length() > 0) {
                        BitmapRequestBuilder<String, Bitmap> loadBitmap = Glide.with(detailFragment.getActivity())
                                .load(detailsPojo.getResults().getAttrData().getNode3().get(2)).asBitmap();

                        loadBitmap.diskCacheStrategy(DiskCacheStrategy.ALL);
                        loadBitmap.J();
                        loadBitmap.into(detailsHolder.highlightIcon);
                        detailsHolder.highlightIcon.setVisibility(View.VISIBLE);
                    } else {
                        detailsHolder.highlightIcon.setVisibility(View.GONE);
                    }

                } else {
                    detailsHolder.highlightLayout.setVisibility(View.GONE);
                }
            } catch (Exception e) {
            }

            if (redirectUrl != null && redirectUrl.length() > 0) {
                // This is the counterpart to the icon case: only JdPayDisplay "0" with a non-empty
                // redirect shows the banner.
                if (detailsPojo != null && detailsPojo.getResults() != null && detailsPojo.getResults().getJdPayDisplay() != null && detailsPojo.getResults().getJdPayDisplay().equalsIgnoreCase("0")) {

                    detailsHolder.paymentBanner.setVisibility(View.VISIBLE);
                    if (detailsPojo.getResults().getJdpay() != null && detailsPojo.getResults().getJdpay().getImageUrl() != null && detailsPojo.getResults().getJdpay().getImageUrl().length() > 0) {
                        BitmapRequestBuilder<String, Bitmap> loadBitmap = Glide.with(VectorApp.getInstance())
                                .load(detailsPojo.getResults().getJdpay().getImageUrl()).asBitmap();

                        loadBitmap.diskCacheStrategy(DiskCacheStrategy.ALL);
                        loadBitmap.J();
                        loadBitmap.into(detailsHolder.paymentBanner);
                    } else {
                        detailsHolder.paymentBanner.setImageResource(R.drawable.jdpay);
                    }
                    detailsHolder.paymentBanner.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            AnalyticsTracker.getInstance().logClick("dtlpge", "jdpay");
                            startPayment();
                        }
                    });
                } else {
                    detailsHolder.paymentBanner.setVisibility(View.GONE);
                }
            } else {
                detailsHolder.paymentBanner.setVisibility(View.GONE);
            }
        } catch (Exception e) {

        }
    }

    private void onEnquiryClick(View v) {
        openCalendar(detailFragment.checkInDate, detailFragment.checkOutDate, detailFragment);
    }

}
