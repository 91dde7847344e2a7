/*
 * Drives a shop front product detail screen: it reads the incoming fragment arguments into search
 * and shop fields, shows a price banner for the "p_jdg" value, builds image indicator dots,
 * records review reactions and binds rows of similar products. loadArguments fills each field from
 * its own argument first, then from the "productDetail" object inside the "json" argument, then
 * from top-level keys of that same JSON. Review reactions change the local Review item and refresh
 * its row before the request is sent. Tapping a similar product packs that product's fields into a
 * bundle under the same keys loadArguments reads, and hands it to the tab search callback. Several
 * methods depend on fields set beforehand: productDetailsJson, bottomLayout, gestureDetector,
 * reviewItems and ratingMap.
 */
package com.velrevan.search.shopfront.productdetail;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Html;
import android.text.InputFilter;
import android.text.Spanned;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import com.velrevan.search.R;
import com.velrevan.search.VectorApp;
import com.velrevan.search.activity.LoginActivity;
import com.velrevan.search.allreview.AllReviews;
import com.velrevan.search.allreview.Review;
import com.velrevan.search.allreview.ReviewFeedAdapter;
import com.velrevan.search.allreview.ReviewListFragment;
import com.velrevan.search.allreview.ReviewTabListener;
import com.velrevan.search.detailpage.RateBusinessFragment;
import com.velrevan.search.homepage.HomepageUtils;
import com.velrevan.search.homepage.AnalyticsTracker;
import com.velrevan.search.newvoice.DebugLog;
import com.velrevan.search.resultpage.ResultPageView;
import com.velrevan.search.resultpage.ResultPageApi;
import com.velrevan.search.resultpage.ResponseListener;
import com.velrevan.search.shopfront.homeAndResultFragments.VendorFragment;
import com.velrevan.search.shopfront.model.Product2;
import com.velrevan.search.shopfront.model.VendorInfo;
import com.velrevan.search.tabsearch.TabSearchCallback;
import com.velrevan.search.util.AppHelper;
import com.velrevan.search.webview.PrefUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

// Shop front product detail screen: argument loading, the JD price banner, image indicators,
// review reactions and the similar products list.
public class ProductDetailFragment extends Fragment implements ImageSliderAdapter.ImageTouchCallback,
        ResponseListener, ReviewTabListener, ResultPageView, com.velrevan.search.jdmart.ResponseListener {
    /**
     * Puts the currency escape and a space in front of whatever HomepageUtils.formatIndianNumber2
     * returns, so callers should pass the plain digits; bindProductView passes only the part
     * before the decimal point.
     */
    public String formatPrice(String price) {
        return "\u20B9 " + HomepageUtils.formatIndianNumber2(price);
    }

    /**
     * Builds the argument bundle for a RateBusinessFragment with rating type 0. Each product field
     * is taken from the "productDetail" object in productDetailsJson, and that string is parsed
     * again for every field.
     */
    public void openRatingDialog() {

        RateBusinessFragment rateFragment = new RateBusinessFragment();
        Bundle args = new Bundle();
        args.putInt(RateBusinessFragment.RATING_TYPE_KEY, 0);

        // A parse failure, or a missing "productDetail" object, throws part way through these
        // puts. The catch keeps whatever keys were already added, and the request code below is
        // still set.
        try {

            // Only null is excluded here, and the field starts as an empty string. An empty value
            // reaches the JSONObject constructor, throws, and ends up in the catch.
            if (productDetailsJson != null) {
                args.putString("compName", new JSONObject(productDetailsJson).optJSONObject("productDetail").optString("displayname"));
                args.putString("national_cat_id", nationalCatId);
                args.putString("docid", new JSONObject(productDetailsJson).optJSONObject("productDetail").optString("id"));
                // The share link is a fixed prefix with the product id appended, so a blank id
                // gives just the prefix.
                args.putString("shareurl", "https://jsdl.in/sh-" + new JSONObject(productDetailsJson).optJSONObject("productDetail").optString("id"));
                args.putBoolean("prodRateBool", true);
                args.putString("paid_status", "");
                args.putString("fid", ProductDetailFragment.this.fid);
            }

        } catch (final Exception exception) {
            exception.printStackTrace();
        }

        // The same request code, 7777, is passed to setRequestTarget below; keep the two values in
        // step.
        args.putSerializable("requesCode", 7777);
        rateFragment.setRequestTarget(this, 7777);


    }


    public LinearLayoutManager layoutManager3;
    public String shopUdid = "";
    public String shopAsFlag = "";
    public String shopEnFlag = "";
    public String shopEnId = "";
    public String nearMeLatitude = "";
    public String nearMeLongitude = "";
    public String latitude = "";
    public String longitude = "";
    public String shopEnIdSuffix = "";
    public String shopJdPrice = "";
    public String pageUrl;
    /**
     * Raw JSON text that is expected to hold a "productDetail" object; openRatingDialog and
     * onTabClick read its "id" and "displayname" from it.
     */
    public String productDetailsJson = "";
    /**
     * Filled by indexJsonArray with array elements keyed by their position in the array.
     */
    private HashMap<Integer, JSONObject> ratingMap;
    public String nationalCatId2 = "";
    public String nationalCatId = "";
    private String cityName;
    /**
     * Set back to 1 each time loadArguments falls back to the "top" page.
     */
    private int pageNumber = 1;

    /**
     * Taken from the "productPosition" argument only when that argument is non-zero.
     */
    private int scrollOffset = 0;
    public String searchQuery = "";

    public String shopCase = "";

    public String shopSType = "";
    public String shopDocId = "";
    public String area;
    public String city;
    private boolean skipDealers = false;
    private boolean hasMore = false;
    private boolean isRefreshing = false;
    /**
     * Slider position of the most recent touch passed to onImageTouch.
     */
    private int imagePosition = 0;

    private RecyclerView recyclerView;
    private ArrayList<String> imageUrls2 = new ArrayList<>();
    /**
     * onImageTouch forwards touches to mainGestureDetector only while this list is non-empty.
     */
    private ArrayList<String> imageUrls = new ArrayList<>();
    private LinearLayout actionLayout;
    /**
     * Replaced by a new list on every showCircles call and holds the indicator views in the order
     * they were added.
     */
    private List<ImageView> circleViews;
    private Context context;
    private Activity activity;
    private LayoutInflater inflater;
    public RelativeLayout bottomLayout2;
    private RelativeLayout emptyStateLayout;
    private Float averageRating;
    /**
     * The drawable given to every indicator circle. It starts as null, which gives empty image
     * views.
     */
    private Drawable errorDrawable = null;
    private ReviewFeedAdapter reviewAdapter;
    private GestureDetector gestureDetector;
    /**
     * Starts as null, so it must be assigned before onImageTouch runs with a non-empty imageUrls.
     */
    private GestureDetector mainGestureDetector = null;
    /**
     * onPhotoClick indexes this list by the adapter position it receives.
     */
    private ArrayList<Review> reviewItems;
    public String lastLocation;
    private TabSearchCallback tabSearchListener;
    private String sortKey;
    private LinearLayout bottomLayout;
    String pageTitle;
    int pageIndex;
    /**
     * Passed on as "fcount" when a review tab opens.
     */
    long familyCount;
    public String fid;
    public String categoryId;

    public class StateHolder {
        public StateHolder() {
            new ArrayList<>();
            new HashMap<>();
        }
    }

    /**
     * Accepts an edit only when the resulting number falls inside the two bounds, inclusive. The
     * bounds may be given in either order.
     */
    public class RangeInputFilter implements InputFilter {

        private int minValue;
        private int maxValue;

        /**
         * Bounds that are not numeric throw NumberFormatException here, when the filter is built,
         * not while the user types.
         */
        public RangeInputFilter(String minValue, String maxValue) {
            this.minValue = Integer.parseInt(minValue);
            this.maxValue = Integer.parseInt(maxValue);
        }

        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            // Returning null keeps the source as typed; returning "" drops it. With bounds "1" and
            // "100", dest "9" plus source "5" gives 95 and is kept, while dest "12" plus "5" gives
            // 125 and is dropped. Non-numeric text, or a number too large for an int, fails to
            // parse and is dropped.
            try {
                // The typed text is appended to the current text before the range check
                int input = Integer.parseInt(dest.toString() + source.toString());
                if (isInRange(minValue, maxValue, input))
                    return null;
            } catch (NumberFormatException nfe) {
            }
            return "";
        }

        /**
         * Orders the bounds before comparing. For example, isInRange(100, 1, 50): b > a is false,
         * so it tests 50 >= 1 and 50 <= 100, which is true.
         */
        private boolean isInRange(int a, int b, int c) {
            return b > a ? c >= a && c <= b : c >= b && c <= a;
        }
    }

    /**
     * Normalizes spaces with AppHelper, then upper-cases only the first character of each
     * space-separated word and leaves the rest as it is. "shoe rack" becomes "Shoe Rack", and the
     * trailing space added after the last word is trimmed.
     */
    public String toTitleCase(String input) {
        input = AppHelper.normalizeSpaces(input);
        String[] words = input.split(" ");
        String titleCase = "";
        for (String word : words) {
            titleCase += Character.toUpperCase(word.charAt(0)) + word.substring(1) + " ";
        }
        return titleCase.trim();
    }

    /**
     * Each string field is overwritten only when its argument is non-blank, so a value set earlier
     * stays otherwise. The whole body sits in one try, so null arguments or bad JSON leave the
     * fields as they were at that point.
     */
    public void loadArguments() {

        try {
            String argumentLog = "Argument data : " + getArguments();
            // A non-blank "sortByText" becomes pageUrl. Without it, the page goes back to "top":
            // the list is hidden, the secondary image list is cleared and paging restarts at 1.
            if (getArguments().getString("sortByText") != null && getArguments().getString("sortByText").trim().length() > 0) {
                pageUrl = getArguments().getString("sortByText");
            } else {
                pageUrl = "top";
                if (recyclerView != null) {
                    recyclerView.setVisibility(View.GONE);
                }
                imageUrls2.clear();
                pageNumber = 1;
            }
            // Zero counts as "not given", so scrollOffset keeps its earlier value.
            if (getArguments().getInt("productPosition") != 0) {
                scrollOffset = getArguments().getInt("productPosition");
            }
            // The "nearMeLatitude" and "nearMeLongitude" arguments go into latitude and longitude,
            // not into the nearMe fields.
            if (!getArguments().getString("nearMeLatitude", "").trim().isEmpty()) {
                latitude = getArguments().getString("nearMeLatitude");
            }
            if (!getArguments().getString("nearMeLongitude", "").trim().isEmpty()) {
                longitude = getArguments().getString("nearMeLongitude");
            }
            if (!getArguments().getString("shopSearch", "").trim().isEmpty()) {
                searchQuery = getArguments().getString("shopSearch");
            }
            if (!getArguments().getString("shopCase", "").trim().isEmpty()) {
                shopCase = getArguments().getString("shopCase");
            }
            if (!getArguments().getString("shopSType", "").trim().isEmpty()) {
                shopSType = getArguments().getString("shopSType");
            }
            if (!getArguments().getString("shopDocId", "").trim().isEmpty()) {
                shopDocId = getArguments().getString("shopDocId");
            }
            if (!getArguments().getString("shopUdid", "").trim().isEmpty()) {
                shopUdid = getArguments().getString("shopUdid");
            }
            if (!getArguments().getString("shopAsFlag", "").trim().isEmpty()) {
                shopAsFlag = getArguments().getString("shopAsFlag");
            }
            if (!getArguments().getString("shopEnFlag", "").trim().isEmpty()) {
                shopEnFlag = getArguments().getString("shopEnFlag");
            }
            if (!getArguments().getString("shopEnID", "").trim().isEmpty()) {
                shopEnId = getArguments().getString("shopEnID");
            }
            if (!getArguments().getString("national_catid", "").trim().isEmpty()) {
                nationalCatId2 = getArguments().getString("national_catid");
            }
            // Area order: the argument first, then the saved running area if that preference
            // exists, otherwise an empty string. City has no empty fallback and always takes the
            // saved running city.
            if (getArguments().getString("AREA", "").length() > 0) {
                area = getArguments().getString("AREA", "");
            } else if (PrefUtil.getStringDefault(VectorApp.getInstance(), "jd_running_area", null) != null) {
                area = PrefUtil.getString2(VectorApp.getInstance(), "jd_running_area");
            } else {
                area = "";
            }
            if (getArguments().getString("CITY", "").length() > 0) {
                city = getArguments().getString("CITY", "");
            } else {
                city = PrefUtil.getString2(VectorApp.getInstance(), "jd_running_city");
            }
            // These flags can only be switched on here; a false or missing argument never resets
            // them.
            if (getArguments().getBoolean("mod_skipdealers", false)) {
                skipDealers = true;
            }
            if (getArguments().getBoolean("bestdeal_show_multi_cat", false)) {
                hasMore = true;
            }
            boolean isReloadNeeded2 = getArguments().getBoolean("localisReloadNeeded", false);
            // Second pass, run only when "json" parses and holds a non-null "productDetail"
            // object. It fills fields that are still blank with defaults: the product name as the
            // search, "spcall", "category_list", the saved udid, flags "1", and the product's "id"
            // or "pid".
            if (getArguments() != null && getArguments().getString("json") != null && getArguments().getString("json").trim().length() > 0 && new JSONObject(getArguments().getString("json")).has("productDetail") && new JSONObject(getArguments().getString("json")).optJSONObject("productDetail") != null) {
                String jsonLog = "Argument data : " + getArguments().getString("json");
                JSONObject newObj = new JSONObject(getArguments().getString("json")).optJSONObject("productDetail");
                if (pageUrl == null && pageUrl.trim().length() == 0) {
                    pageUrl = "top";
                    if (recyclerView != null) {
                        recyclerView.setVisibility(View.GONE);
                    }
                    imageUrls2.clear();
                    pageNumber = 1;
                }
                // The country defaults to "in" and is joined onto the udid preference key, so a
                // different running country reads a different saved udid.
                String country = PrefUtil.getStringDefault(VectorApp.getInstance(), "jd_running_country", "in");
                if (searchQuery.trim().length() == 0) {
                    searchQuery = newObj.optString("name");
                }
                if (shopCase.trim().length() == 0) {
                    shopCase = "spcall";
                }
                if (shopSType.trim().length() == 0) {
                    shopSType = "category_list";
                }

                if (shopUdid.trim().length() == 0) {
                    shopUdid = PrefUtil.getStringDefault(VectorApp.getInstance(), HomepageUtils.concatStrings("jd_user_udid", country), "");
                }
                if (shopAsFlag.trim().length() == 0) {
                    shopAsFlag = "1";
                }
                if (shopEnFlag.trim().length() == 0) {
                    shopEnFlag = "1";
                }
                // "id" wins over "pid". If both are blank, shopEnId stays empty and the next pass
                // can still fill it.
                if (shopEnId.trim().length() == 0) {
                    if (newObj.optString("id", "").trim().length() > 0) {
                        shopEnId = newObj.optString("id");
                    } else if (newObj.optString("pid", "").trim().length() > 0) {
                        shopEnId = newObj.optString("pid");
                    }
                }

                if (nationalCatId2.trim().length() == 0) {
                    nationalCatId2 = newObj.optString("national_catid");
                }
            }
            // Third pass over the top-level "pid", "searchterm" and "n_catid" keys, for fields
            // still blank after the arguments and the "productDetail" pass; those earlier sources
            // keep priority.
            if (getArguments() != null && getArguments().getString("json") != null && getArguments().getString("json").trim().length() > 0) {
                try {
                    JSONObject jsonObject = new JSONObject(getArguments().getString("json"));
                    if (shopEnId.trim().length() == 0 && jsonObject.optString("pid", "").trim().length() > 0) {
                        shopEnId = jsonObject.optString("pid", "");
                    }
                    if (searchQuery.trim().length() == 0 && jsonObject.optString("searchterm", "").trim().length() > 0) {
                        searchQuery = jsonObject.optString("searchterm", "");
                    }
                    if (nationalCatId2.trim().length() == 0 && jsonObject.optString("n_catid", "").trim().length() > 0) {
                        nationalCatId2 = jsonObject.optString("n_catid", "");
                    }
                } catch (final Exception exception) {
                    exception.printStackTrace();
                }
            }

        } catch (final Exception exception) {
            exception.printStackTrace();
        }

    }

	/**
	 * Opens the review list for the chosen tab. The "DOCID" is the product id from
	 * productDetailsJson, falling back to shopDocId when that text fails to parse as JSON, and
	 * review type "2" is always sent.
	 */
	@Override
    public void onTabClick(int tabPos, String tabName) {
        Bundle args = new Bundle();
        try {
            args.putString("DOCID", new JSONObject(productDetailsJson).optJSONObject("productDetail").optString("id"));
        } catch (JSONException e) {
            args.putString("DOCID", shopDocId);
            e.printStackTrace();
        }
        args.putString("smode", tabName);
        args.putInt("pos", tabPos);
        args.putLong("fcount", familyCount);
        args.putString("name", sortKey);
        args.putString("area", area);
        args.putString(AllReviews.REVIEW_TYPE_KEY, "2");

        ReviewListFragment reviews = new ReviewListFragment();
        VectorApp.getInstance().openFragmentScreen(activity, reviews, args, "allreview", new JSONObject());
    }

    /**
     * Rebuilds the indicator row from scratch with one circle per image, capped at 15, so 20
     * images give 15 circles. Margins are given in pixels.
     */
    public void showCircles(int size) {
        if (actionLayout != null) {
            actionLayout.removeAllViews();
        }
        actionLayout.setVisibility(View.VISIBLE);
        circleViews = new ArrayList<>();
        String circleLog = "Circle count : " + size;
        if (size > 15) {
            size = 15;
        }
        for (int i = 0; i < size; i++) {
            // If the fragment loses its context part way through, the loop stops early and clears
            // isRefreshing, leaving only the circles added so far.
            if (getContext() == null) {
                isRefreshing = false;
                return;
            }

            ImageView circleView = new ImageView(getContext());

            circleView.setImageDrawable(errorDrawable);

            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT
            );

            params.setMargins(8, 4, 8, 4);

            actionLayout.addView(circleView, params);
            circleViews.add(circleView);
        }
    }

    /**
     * Shows the bottom price banner when "p_jdg" holds a usable price and hides it otherwise. When
     * the screen was opened from a profile, it only binds the vendor details into emptyStateLayout
     * and returns without touching the banner.
     */
    public void showCompetitorBanner(JSONObject p_jordata) {

        try {
            DebugLog.logInfo(VendorFragment.class.getSimpleName(), "##addJDCompetitor showCompetitor:" + p_jordata.optString("preorder", ""));

            // This profile path returns even when no vendor info is present, so the banner keeps
            // its current visibility.
            if (getArguments().getBoolean("fromProfile") && emptyStateLayout != null) {
                VendorInfo vendorInfo = getArguments().getParcelable("vendorprofile");
                if (vendorInfo != null) {
                    bindVendorInfo(emptyStateLayout, vendorInfo);
                }
                return;
            }

            // The price must be non-blank, must not start with "0" and must be longer than one
            // character. So "0", "05" and "7" hide the banner, while "499.6" shows it.
            if (p_jordata.optString("p_jdg") != null && !p_jordata.optString("p_jdg").isEmpty() && !p_jordata.optString("p_jdg").startsWith("0") && !p_jordata.optString("p_jdg").equalsIgnoreCase("0") && p_jordata.optString("p_jdg").length() > 1) {

                try {
                    //Rounded off price:
                    float rounedPrice = Math.round(Float.parseFloat(p_jordata.optString("p_jdg")));
                    // Float.toString adds a fractional part, so the text is cut at the dot. For
                    // example, "499.6" rounds to 500, becomes "500.0" and ends as "500".
                    shopJdPrice = Float.toString(rounedPrice);
                    if (shopJdPrice.contains(".")) {
                        shopJdPrice = shopJdPrice.split("\\.")[0];
                    }

                    bottomLayout.setVisibility(View.VISIBLE);
                    ImageView productIcon = bottomLayout.findViewById(R.id.productIcon);
                    TextView mrpPrice = bottomLayout.findViewById(R.id.mrpPrice);
                    ProgressBar jdHeaderProgress = bottomLayout.findViewById(R.id.jdHeaderProgress);
                    TextView priceText = bottomLayout.findViewById(R.id.priceText);
                    TextView jdHeaderDescription = bottomLayout.findViewById(R.id.jdHeaderDescription);
                    TextView priceOrder = bottomLayout.findViewById(R.id.costum_tv_invisible);
                    // Only the exact value "1" sets the preorder label; any other value leaves the
                    // view's current text.
                    if (p_jordata.optString("preorder", "").equals("1")) {
                        priceOrder.setText(VectorApp.getInstance().getResources().getString(R.string.preorder));
                    }
                    LinearLayout jdRatingLayout = bottomLayout.findViewById(R.id.jdRatingLayout);
                    productIcon.setImageResource(R.drawable.ic_jdmart_logo);

                    jdHeaderProgress.setVisibility(View.GONE);
                    mrpPrice.setVisibility(View.VISIBLE);
                    priceText.setText(HomepageUtils.formatIndianNumber2(shopJdPrice));


                    // getString needs the fragment to be attached, so the description text is set
                    // only while an activity is present.
                    if (getActivity() != null) {
                        jdHeaderDescription.setText(Html.fromHtml(getString(R.string.browse_product_by_these_sellers)));
                    }

                    jdHeaderDescription.setVisibility(View.VISIBLE);

                    // Banner touches go to gestureDetector, which must already be assigned when a
                    // touch arrives.
                    bottomLayout.setOnTouchListener(new View.OnTouchListener() {
                        @Override
                        public boolean onTouch(View v, MotionEvent event) {
                            return gestureDetector.onTouchEvent(event);
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                }

            } else {
                bottomLayout.setVisibility(View.GONE);
            }
        } catch (final Exception exception) {
            try {
                exception.printStackTrace();
            } catch (final Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * A user whose profile is incomplete is sent to login with the pending position and reaction
     * type under request code 997, and no local change is made. Otherwise the Review item is
     * updated before the request, and the reply comes back to this listener tagged "likeunlike"
     * with the same position.
     */
    @Override
    public void onPhotoClick(int pos, int emoType) {
        if (!HomepageUtils.isUserProfileComplete()) {
            Intent in = new Intent(activity, LoginActivity.class);
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("calledFrom", "fromSocialLike");
                jsonObject.put("position", pos);
                jsonObject.put("emoType", emoType);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            in.putExtra("VERIFICATIONOBJ", jsonObject.toString());
            activity.startActivityForResult(in, 997);
            return;
        }

        final Review adapterItem = reviewItems.get(pos);
        // A reaction type of 0 is treated as type 1.
        if (emoType == 0) {
            emoType = 1;
        }
        LinkedHashMap<String, String> headers = new LinkedHashMap<> ();

        headers.put("udid", PrefUtil.getString2(VectorApp.getInstance(), "jd_user_udid"));
        // The dialing code prefix comes from the saved running city, with "in" used when none is
        // saved.
        headers.put("isdcode", HomepageUtils.getCountryCodePrefix(activity, PrefUtil.getStringDefault(VectorApp.getInstance(), "jd_running_city", "in")));

        headers.put("revid", String.valueOf(reviewItems.get(pos).getRevId()));

        headers.put("revid", String.valueOf(reviewItems.get(pos).getRevId()));
        headers.put("docid", shopDocId);

        headers.put("notification", "1");
        // There are three cases. Repeating the current reaction (me 2, tap 2) sends "unlike",
        // clears me and lowers the count, for example from 5 to 4. Switching reactions moves one
        // count from the old type to the new one and keeps the total. A first reaction sets me and
        // adds one to the total.
        if (reviewItems.get(pos).getMe() != 0) {
            if (reviewItems.get(pos).getMe() == emoType) {
                headers.put("unlike", "1");
                updateReactionCount(adapterItem, emoType, false);
                adapterItem.setMe(0);
                adapterItem.setLikeCount(adapterItem.getLikeCount() - 1);
            } else {
                headers.put("emo", String.valueOf(emoType));
                updateReactionCount(adapterItem, (int) adapterItem.getMe(), false);
                adapterItem.setMe(emoType);
                adapterItem.setLikeCount(adapterItem.getLikeCount());
                updateReactionCount(adapterItem, emoType, true);
            }
        } else {

            headers.put("emo", String.valueOf(emoType));
            adapterItem.setMe(emoType);
            adapterItem.setLikeCount(adapterItem.getLikeCount() + 1);
            updateReactionCount(adapterItem, emoType, true);
        }

        if (reviewAdapter != null) {
            // Adapter rows sit one ahead of reviewItems, so the item at pos is refreshed at pos +
            // 1.
            reviewAdapter.notifyItemChanged(pos + 1);
        }

        ResultPageApi.getInstance().fetchBannerItems(HomepageUtils.getLikeUnlikeUrl(), headers, this, "likeunlike", pos);
    }

    /**
     * Must be set before a similar product is tapped. Otherwise the showAdResponse call in the
     * click handler throws, and its catch only logs the error.
     */
    public void setTabSearchListener(TabSearchCallback listener) {
        this.tabSearchListener = listener;
    }

    /**
     * Saves the touched slider position and returns the detector's result. When there are no image
     * URLs it returns false and does not consume the touch.
     */
    @Override
    public boolean onImageTouch(MotionEvent p_event, int position) {

        if (imageUrls.size() > 0) {
            imagePosition = position;
            return mainGestureDetector.onTouchEvent(p_event);
        } else {
            return false;
        }
    }

    /**
     * Binds one similar-product row. The price shows only its integer part, so "1299.50" is
     * displayed from "1299". A price of "0" or a blank price leaves the price views as they are.
     */
    public void bindProductView(ProductViewHolder holder, int position, List<Product2> products) {
        Product2 currentItem = products.get(position);
        loadShopImage(holder.photoImage, currentItem);
        holder.nameText.setText(currentItem.getName());
        if (currentItem.getPrice() != null && currentItem.getPrice().trim().length() > 0) {
            String productPrice = currentItem.getPrice().split("\\.")[0];
            String priceLog = "Product display price : " + productPrice;
            if (!productPrice.equalsIgnoreCase("0")) {
                holder.bottomLayout.setVisibility(View.VISIBLE);
                holder.likeCountText.setVisibility(View.VISIBLE);

                holder.likeCountText.setText(formatPrice(productPrice));
            }
        }
        // The rating must parse as a float for setRating. The star bar and date are hidden while
        // the footer shows the rating text.
        if (currentItem.getRating() != null && currentItem.getRating().trim().length() > 0) {
            holder.dateText.setVisibility(View.GONE);
            holder.footerLayout.setVisibility(View.VISIBLE);
            holder.ratingStars.setVisibility(View.GONE);
            holder.ratingText.setText(currentItem.getRating());
            holder.dateText.setText(currentItem.getRating());
            holder.ratingStars.setRating(Float.valueOf(currentItem.getRating()));
        }
        // A count of exactly "1" takes the singular review string and any other count the plural
        // one. A blank count hides the text.
        if (currentItem.getReviewCount() != null && currentItem.getReviewCount().trim().length() > 0) {
            holder.commentText.setVisibility(View.VISIBLE);
            if ("1".equals(currentItem.getReviewCount())) {
                holder.commentText.setText(currentItem.getReviewCount() + " " + VectorApp.getInstance().getResources().getString(R.string.doc_search_review_text));
            } else {
                holder.commentText.setText(currentItem.getReviewCount() + " " + VectorApp.getInstance().getResources().getString(R.string.doc_search_reviews_text));
            }
        } else {
            holder.commentText.setVisibility(View.GONE);
        }

        // On tap, every product's fields are copied into parallel lists and the entries at this
        // row's position are packed under the keys loadArguments reads, so the next detail screen
        // loads that product.
        holder.topLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                try {
                    AnalyticsTracker.getInstance().trackEvent("sfdetailspage", "similar_product");
                    ArrayList itemNames = new ArrayList<String>();
                    ArrayList imageUrl = new ArrayList<String>();
                    ArrayList productRating = new ArrayList<String>();
                    ArrayList productReview = new ArrayList<String>();
                    ArrayList searchNames = new ArrayList<String>();
                    ArrayList productIds = new ArrayList<String>();
                    ArrayList pNationalCatId = new ArrayList<String>();
                    itemNames.clear();
                    imageUrl.clear();
                    productRating.clear();
                    productReview.clear();
                    searchNames.clear();
                    productIds.clear();
                    pNationalCatId.clear();

                    for (int k = 0; k < products.size(); k++) {
                        itemNames.add(products.get(k).getName());
                        imageUrl.add(products.get(k).getImageUrl());
                        productRating.add(products.get(k).getRating());
                        productReview.add(products.get(k).getReviewCount());
                        searchNames.add(products.get(k).getSearchName());
                        productIds.add(products.get(k).getProductId());
                        pNationalCatId.add(products.get(k).getNationalCatId());
                    }
                    Bundle args = new Bundle();
                    try {

                        args.putString("sortByText", "top");
                        args.putString("nearMeLatitude", "");
                        args.putString("nearMeLongitude", "");
                        args.putString("shopCase", "spcall");
                        args.putString("shopSType", "category_list");
                        // Doc id and udid come from saved preferences rather than from this
                        // screen's fields, while shopAsFlag is carried over from this fragment.
                        args.putString("shopDocId", PrefUtil.getString2(context, "docid"));
                        args.putString("shopUdid", PrefUtil.getStringDefault(ProductDetailFragment.this.context, "Udid", ""));
                        args.putString("shopAsFlag", ProductDetailFragment.this.shopAsFlag);
                        args.putString("shopEnFlag", "1");
                        args.putBoolean("bestdeal_show_multi_cat", false);
                        args.putBoolean("mod_skipdealers", false);
                        args.putBoolean("vendorForm", false);

                        args.putInt("productPosition", position);

                        // Each size check skips a key rather than reading past the end when
                        // position is outside the list.
                        if (pNationalCatId.size() > position)
                            args.putString("national_catid", (String) pNationalCatId.get(position));

                        if (itemNames.size() > position)
                            args.putString("productName", (String) itemNames.get(position));

                        if (imageUrl.size() > position)
                            args.putString("productImage", (String) imageUrl.get(position));

                        if (productRating.size() > position)
                            args.putString("productStar", (String) productRating.get(position));

                        if (productReview.size() > position)
                            args.putString("productRatings", (String) productReview.get(position));

                        if (searchNames.size() > position)
                            args.putString("shopSearch", (String) searchNames.get(position));

                        if (productIds.size() > position)
                            args.putString("shopEnID", (String) productIds.get(position));

                        args.putBoolean("proRating", false);
                    } catch (Exception e) {
                    }
                    // The bundle travels inside a JSON object of type "shop_details" from page
                    // "sfdtlpg", which is what the tab search callback receives.
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("type", "shop_details");
                    jsonObject.put("bundleData", args);
                    jsonObject.put("from_page", "sfdtlpg");
                    tabSearchListener.showAdResponse(jsonObject);

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Stores each element of the array in ratingMap keyed by its index, replacing any entry
     * already at that index, so [a, b] gives {0: a, 1: b}. An element that is not an object ends
     * the loop silently, and the entries stored before it remain.
     */
    public void indexJsonArray(JSONArray jsonArrayType) {
        try {
            for (int i = 0; i < jsonArrayType.length(); i++) {
                Integer key = i;
                JSONObject obj = jsonArrayType.getJSONObject(i);

                ratingMap.put(key, obj);
            }
        } catch (final Exception exception) {
        }
    }

}
