/*
 * Shows one product's detail page as a single RecyclerView whose rows are optional sections. The
 * sections are listings, a loader row, a search field, map, top banner, featured carousel, price
 * alert, bottom banner and details footer, each switched on by a boolean flag. The
 * ShopFrontAdapter derives every section's position from those flags, so getItemCount and
 * getItemViewType must add the same rows in the same order. The product JSON is kept as the string
 * productDetailsJson and parsed again on each bind to fill the rating, review and specification
 * rows. Gesture listeners hand fling and scroll events to review scrolling, and RangeInputFilter
 * limits numeric entry to a range.
 */
package com.velrevan.search.shopfront.productdetail;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.Spanned;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;
import com.velrevan.search.R;
import com.velrevan.search.VectorApp;
import com.velrevan.search.allreview.AllReviews;
import com.velrevan.search.allreview.Review;
import com.velrevan.search.allreview.ReviewFeedAdapter;
import com.velrevan.search.allreview.ReviewListFragment;
import com.velrevan.search.allreview.ReviewTab;
import com.velrevan.search.allreview.ReviewTabListener;
import com.velrevan.search.adapter.OnPositionSelectedListener;
import com.velrevan.search.homepage.AnalyticsTracker;
import com.velrevan.search.homepage.HomepageUtils;
import com.velrevan.search.jdmart.ResponseListener;
import com.velrevan.search.justdialcarousel.CarouselAdapter;
import com.velrevan.search.justdialcarousel.CarouselItem;
import com.velrevan.search.movieresultpage.review.FilterAdapter;
import com.velrevan.search.resultpage.ListingViewHolder;
import com.velrevan.search.resultpage.RatingBar;
import com.velrevan.search.resultpage.ResultCallback2;
import com.velrevan.search.resultpage.ResultPageData;
import com.velrevan.search.resultpage.ResultPageView;
import com.velrevan.search.resultpage.ResultViewHolder;
import com.velrevan.search.shopfront.productdetail.holder.DetailsHolder;
import com.velrevan.search.shopfront.productdetail.holder.FeaturedRowHolder;
import com.velrevan.search.shopfront.productdetail.holder.ProductFooterHolder;
import com.velrevan.search.shopfront.productdetail.holder.ProductFooterInfo;
import com.velrevan.search.shopfront.productdetail.holder.ProductHolder;
import com.velrevan.search.shopfront.productdetail.holder.SellerHolder;
import com.velrevan.search.shopfront.productdetail.holder.SpecHolder;
import com.velrevan.search.shopfront.productdetail.holder.SummaryViewHolder;
import com.velrevan.search.shopfront.productdetail.holder.ViewMoreHolder;
import com.velrevan.search.shopfront.productdetail.model.ProductDetail2;
import com.velrevan.search.tabsearch.TabSearchCallback;
import com.velrevan.search.webview.PreferenceUtils;

import java.util.ArrayList;
import java.util.HashMap;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The fragment itself is passed as the listener and callback object to the review feed adapter and
 * to listing holders, which is why it implements these interfaces.
 */
public class ProductDetailFragment extends Fragment implements
        ImageSliderAdapter.ImageTouchCallback,
        ResultCallback2, ReviewTabListener, ResultPageView , ResponseListener {

    static final String TAG = ProductDetailFragment.class.getSimpleName();
    private TextView ratingText;
    private RatingBar ratingBar;
    private RecyclerView recyclerView;
    private RelativeLayout emptyStateLayout, errorLayout;
    /**
     * Written by getItemCount with the number of rows it has counted when it reaches the featured
     * carousel; it is not recomputed anywhere else in this class.
     */
    public int featuredPosition;
    private LinearLayout bottomLayout,actionLayout;
    private LinearLayout ratingLayout;
    private RelativeLayout bannerLayout;
    View rootView;
    private View emptyView;
    /**
     * footerJson is what bindFooterSection hands to bindProductFooter, and only when
     * hasDetailsSection is true.
     */
    private JSONObject resultsJson, footerJson;
    private ViewPager imagePager;
    private Context context;
    private int currentPosition;
    private LinearLayoutManager layoutManager;
    /**
     * Listing rows; the adapter shows them only when reviews are enabled, the list is non-empty
     * and categoryId equals "0" ignoring case.
     */
    ArrayList<ResultPageData> itemList;
    private ReviewFeedAdapter reviewAdapter;
    public String city, area, pageUrl;
    private TabSearchCallback reviewImageLoader;
    public RelativeLayout bottomLayout2;
    private String categoryId;
    public NestedScrollView scrollView;
    private Activity activity;
    public String nationalCatId = "";
    public String shopCase = "";
    public String shopSType = "";
    public String shopUdid = "";
    public String shopAsFlag = "";
    public String shopEnFlag = "";
    public String shopEnId = "";
    public String nearMeLatitude = "";
    public String nearMeLongitude = "";
    public String shopJdPrice = "";
    /**
     * Parsed afresh on every bind; the code reads its "productDetail" object for "id",
     * "displayname" and the nested "rating" object with "star" and "totratings".
     */
    public String productDetailsJson = "";
    public String shopAdsType = "";
    public String shopVectorAds = "";
    private int startPage = 1;
    private int pageSize = 1;
    private int currentPage = 0;
    private int imagePosition = 0;
    private int scrollOffset = 0;
    private boolean hasMore = false;
    private boolean isRefreshing = false;
    private boolean isFirstLoad = true;
    private boolean skipDealers = false;
    private ArrayList<ProductDetail2> featureList = new ArrayList<>();
    /**
     * Passed to bindRatings when the rating bar is filled in bindRating.
     */
    private HashMap<Integer, JSONObject> ratingMap;
    private FilterAdapter friendReviewsView;
    private ArrayList<Review> reviewItems;
    private ArrayList<ReviewTab> reviewList;
    /**
     * A non-zero value makes bindReviewSection show the embedded review list. If it is null,
     * unboxing throws and the surrounding catch leaves the rows' visibility as it was.
     */
    private Integer reviewCount;
    /**
     * Boxed flags that the adapter unboxes in every count and position method, so each one must be
     * assigned before the adapter is first queried or a NullPointerException follows.
     */
    private Boolean featuredInLoaded, hasAdSection, hasBannerSection, hasMapSection, hasBottomBanner, hasDetailsSection;
    /**
     * Like featuredPosition, written by getItemCount with the running row count at the point where
     * it adds the ad section.
     */
    public int priceAlertPosition;
    String addressLine, bdText, bestDeal, bdMsgType, bdCaptionType;
    long familyCount;
    /**
     * Recorded by getItemViewType when it resolves the map row's position.
     */
    private int mapPosition;
    int previousScrollPosition;

    /**
     * Returning true from onDown lets the detector go on to report scroll, fling and confirmed
     * taps for the same gesture.
     */
    public class TapGestureListener extends GestureDetector.SimpleOnGestureListener {


        @Override
        public boolean onDown(MotionEvent e) {
            return true;
        }
        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            flingReviews((int) velocityX, velocityY);
            return false;
        }
        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            scrollReviews(e1, e2);
            return false;
        }



        /**
         * A confirmed single tap opens the variant selector only when detailJson is set. Returning
         * false leaves the tap unconsumed.
         */
        @Override
        public boolean onSingleTapConfirmed(MotionEvent e) {
            if (detailJson != null) {
                showVariantSelector();
            }
            return false;
        }

    }

    /**
     * Behaves like TapGestureListener for flings and scrolls, but it consumes confirmed single
     * taps without taking any action.
     */
    public class SwipeGestureListener extends GestureDetector.SimpleOnGestureListener {
        @Override
        public boolean onDown(MotionEvent e) {
            return true;
        }
        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            flingReviews((int) velocityX, velocityY);
            return false;
        }
        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            scrollReviews(e1, e2);
            return false;
        }
        @Override
        public boolean onSingleTapConfirmed(MotionEvent e) {
            return true;
        }

    }

    /**
     * Keeps an input field to integers between the two bounds, which may be given in either order.
     */
    public class RangeInputFilter implements InputFilter {
        private int minValue;
        private int maxValue;

        /**
         * Both bounds are parsed at construction, so a non-numeric bound throws
         * NumberFormatException here and not while typing.
         */
        public RangeInputFilter(String min, String max) {
            this.minValue = Integer.parseInt(min);
            this.maxValue = Integer.parseInt(max);
        }



        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {

            // Returning null keeps the typed text and returning "" drops it. With bounds "1" and
            // "100", text "9" plus a typed "5" gives 95 and is kept. Typing one more "5" gives
            // 955, which is dropped. A "-" or a value beyond int range fails to parse and is also
            // dropped.
            try {
                // The typed text is appended to the current text before the range check
                int input = Integer.parseInt(dest.toString() + source.toString());
                if (isInRange(minValue, maxValue, input))
                    return null;
            } catch (NumberFormatException nfe) { }
            return "";
        }

        /**
         * Accepts the bounds in either order. For a=10, b=1, c=5, b is not greater than a, so the
         * code checks 5>=1 and 5<=10 and returns true.
         */
        private boolean isInRange(int a, int b, int c) {
            return b > a ? c >= a && c <= b : c >= b && c <= a;
        }
    }


    /**
     * Builds the row list from the flags and counters below. Each view type maps to one holder
     * class, and onBindViewHolder uses instanceof on that class to choose the binder for a row.
     */
    public class ShopFrontAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>
        implements OnPositionSelectedListener {

        private DetailsAdapter infoAdapter;
        /**
         * This field shadows the fragment's hasMore. Through setUpdating and isUpdating, a true
         * value makes getItemCount leave out the listing and loader rows.
         */
        private boolean hasMore = false;
        /**
         * isSelected enables the listing rows (setReviewsEnabled), isEnabled shows the loader row
         * (setLoaderVisible), and isChecked shows the search field row.
         */
        private boolean isSelected = false;
        private boolean isEnabled = false;
        private Boolean isChecked = Boolean.FALSE;

        private boolean hasPending;
        /**
         * Goes up by one on each listing bind. The bind that brings it to exactly 10 hides that
         * holder's bottom divider.
         */
        int itemPosition = 0;
        private SellerHolder detailsData;
        /**
         * Holds the last footer holder passed to onBindViewHolder.
         */
        private ProductFooterHolder detailsItem;


        /**
         * Binds the rating summary first, then the embedded review list. The adapter is cleared
         * before the null check, so a new ReviewFeedAdapter built from the parsed product id and
         * name is always installed. The "View all" row appears only with at least three review
         * items.
         */
        private void bindReviewSection(SummaryViewHolder holder, int position) {
            try {
                if (productDetailsJson != null) {
                    bindRating(holder, new JSONObject(productDetailsJson));
                }
            } catch (Exception e) {
                String message = "Exception bind rating and review 0 : " + e.toString();
            }
            try {
                // A zero count hides the review list, its divider and the view-all row together.
                if (reviewCount.intValue() != 0) {
                    holder.reviewRecyclerView.setAdapter(null);
                    String tag = TAG;
                    String message = "Arjun rating product detail " + friendReviewsView.getItems().size();
                    layoutManager = new LinearLayoutManager(getActivity());
                    holder.reviewRecyclerView.setLayoutManager(layoutManager);
                    if (holder.reviewRecyclerView.getAdapter() == null) {
                        String adapterMessage = "all review adapter set 1 : "
                                + new JSONObject(productDetailsJson).optJSONObject("productDetail").optString("id");
                        reviewAdapter = new ReviewFeedAdapter(activity, reviewItems, 0, friendReviewsView.getFilterValue(),
                                ProductDetailFragment.this, "2",
                                new JSONObject(productDetailsJson).optJSONObject("productDetail").optString("id"),
                                new JSONObject(productDetailsJson).optJSONObject("productDetail").optString("displayname"),
                                city, "", null, familyCount, null, null, false, null);
                        reviewAdapter.setDocId(new JSONObject(productDetailsJson).optJSONObject("productDetail").optString("id"));
                        reviewAdapter.setReviewTabListener(ProductDetailFragment.this);
                        reviewAdapter.setEmbedded(true);
                        holder.reviewRecyclerView.setAdapter(reviewAdapter);
                    } else {
                        holder.reviewRecyclerView.getAdapter().notifyDataSetChanged();
                    }
                    // With two review items the view-all row is hidden; with three or more,
                    // tapping it opens the full review list.
                    if (reviewItems.size() >= 3) {
                        holder.viewAllLayout.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // Arguments for the full review list are the product id as DOCID,
                                // mode "re", position 1, the family count, the display name, the
                                // stored running area and review type "2". The screen opens only
                                // while the activity reference is set.
                                Bundle bundle = new Bundle();
                                try {
                                    bundle.putString("DOCID",
                                            new JSONObject(productDetailsJson).optJSONObject("productDetail").optString("id"));
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                                bundle.putString("smode", "re");
                                bundle.putInt("pos", 1);
                                try {
                                    bundle.putLong("fcount", familyCount);
                                } catch (Exception e) {}
                                bundle.putString("gdocids", "");
                                try {
                                    bundle.putString("name",
                                            new JSONObject(productDetailsJson).optJSONObject("productDetail")
                                            .optString("displayname"));
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                                bundle.putString("area", PreferenceUtils.getString(activity, "jd_running_area"));
                                bundle.putString(AllReviews.KEY_REVIEW_TYPE, "2");
                                if (activity != null) {
                                    ReviewListFragment fragment = new ReviewListFragment();
                                    VectorApp.getInstance().openFragmentScreen(activity, fragment, bundle, "allreview", new JSONObject());
                                }
                            }
                        });
                        holder.viewAllLayout.setVisibility(View.VISIBLE);
                        holder.viewAllText.setText(VectorApp.getInstance().getResources().getString(2131888701));
                    } else {
                        holder.viewAllLayout.setVisibility(View.GONE);
                    }
                    holder.reviewRecyclerView.setVisibility(View.VISIBLE);
                    holder.reviewDivider.setVisibility(View.VISIBLE);
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ShopFrontAdapter.this.notifyDataSetChanged();
                        }
                    });
                } else {
                    holder.reviewRecyclerView.setVisibility(View.GONE);
                    holder.reviewDivider.setVisibility(View.GONE);
                    holder.viewAllLayout.setVisibility(View.GONE);
                }
            } catch (Exception e) {
                String message = "Exception bind rating and review 2 : " + e.toString();
            }
        }

        /**
         * Fills the details footer from footerJson only when the details section is on. Any
         * exception leaves the row as inflated.
         */
        private void bindFooterSection(ProductFooterHolder holder, int position) {
            try {
                if (hasDetailsSection) {
                    bindProductFooter(footerJson, holder);
                }
            } catch (Exception e) {}
        }

        /**
         * A full refresh is needed because the search field row sits before the map, banners,
         * carousel and footer, so switching it shifts every later position by one.
         */
        public void setSearchFieldVisible(Boolean checked) {
            isChecked = checked;
            notifyDataSetChanged();
        }

        /**
         * Each of these count methods returns 0 or 1 and serves as a position offset in
         * getItemViewType.
         */
        public int getSearchFieldCount() {
            return isChecked ? 1  : 0;
        }


        public int getRatingCount() {
            return featuredInLoaded ? 1 : 0;
        }
        public int getAdCount() {
            return hasAdSection ? 1 : 0;
        }

        public int getMapCount() {
            return hasMapSection ? 1 : 0;
        }

        public int getTopBannerCount() {
            return hasBannerSection ? 1 : 0;
        }

        public int getBottomBannerCount() {
            return hasBottomBanner ? 1 : 0;
        }

        /**
         * While this is true, getItemCount counts only the flag-driven sections.
         */
        public void setUpdating(boolean loading) {
            this.hasMore = loading;
        }

        public boolean isUpdating() {
            return hasMore;
        }

        // Each section sits after the listings, the loader and the sections that come before it
        @Override
        public int getItemViewType(int position) {
            // Worked example with 5 listings, loader on, search field on, map on and featured on.
            // The loader takes position 3 and listings fill 0-2 and 4-5. Type 1 applies at 3 when
            // there are at least three listings, otherwise right after the last one (position 0
            // with none). Position 5+1=6 is the search field (3), 7 is the map (7) and 5+1+1+0+1=8
            // is the featured row (4). Positions that match no section fall through to listing
            // type 2.
            if ((getReviewCount() >= 3 && position == 3 || getReviewCount() < 3 && position == getReviewCount()) && isEnabled) {
                return 1;
            }
            if (position == getReviewCount() + getLoaderCount() && isChecked) {
                return 3;
            }
            if (position == getReviewCount() + getLoaderCount()+ getSearchFieldCount()&&hasMapSection) {
                mapPosition=position;
                return 7;
            }
            if (position == getReviewCount() + getLoaderCount() + getSearchFieldCount()+getMapCount()&&hasBannerSection) {
                return 6;
            }
            if (position == getReviewCount() + getLoaderCount()+ getSearchFieldCount()+getTopBannerCount()+getMapCount()&&featuredInLoaded) {
                return 4;
            }
            if (position == getReviewCount() + getLoaderCount()+ getSearchFieldCount()+getRatingCount()+getMapCount()+getTopBannerCount()&&hasAdSection) {
                return 5;
            }
            if (position == getReviewCount() + getLoaderCount()+ getSearchFieldCount()+getRatingCount()+getAdCount()+getTopBannerCount()+getMapCount()&&hasBottomBanner) {
                return 8;
            }
            if (position == getReviewCount() + getLoaderCount()+ getSearchFieldCount()+getRatingCount()+getAdCount()+getTopBannerCount()+getMapCount()+getBottomBannerCount()&&hasDetailsSection) {
                return 9;
            }
            return 2;
        }

        @Override
        public int getItemCount() {
            // Adds one row for each enabled section to the listing and loader rows. With 5
            // listings, loader, search field and featured on, the count is 6, then 7, then
            // featuredPosition=7 and the total is 8. When updating, the listing and loader rows
            // are left out.
            int count;
            if (!isUpdating()) {
                count = getLoaderCount()+getReviewCount();
            } else {
                count = 0;
            }
            if(isChecked)
                count++;
            if(hasBannerSection)
                count++;
            if(featuredInLoaded) {
                featuredPosition=count;
                count++;
            }
            if(hasAdSection) {
                priceAlertPosition=count;
                count++;
            }
            if(hasMapSection) {
                count++;
            }

            if(hasBottomBanner){
                count++;
            }

            return hasDetailsSection ? count + 1 : count;
        }


        public int getLoaderCount() {
            return isEnabled ? 1 : 0;
        }

        /**
         * Returns the listing count, but only when reviews are enabled, the list is non-empty and
         * categoryId equals "0" ignoring case; otherwise it returns 0. categoryId must be non-null
         * here because the comparison is only reached once the list has items.
         */
        public int getReviewCount() {
            return isSelected && itemList != null && itemList.size() > 0&&categoryId.equalsIgnoreCase("0") ? itemList.size() : 0;
        }

        public void setFooterVisible(boolean visible) {

        }

        public void setBannerVisible(boolean visible) {

        }

        /**
         * Only stores the flag; callers must refresh the adapter themselves for the rows to
         * change.
         */
        public void setReviewsEnabled(boolean visible) {
            this.isSelected = visible;
        }

        public void setLoaderVisible(boolean visible) {
            this.isEnabled = visible;
        }



        @Override
        public void onPositionSelected(int position) {

        }

        /**
         * Finds the title, price, used/new count and click area once, when the row is inflated.
         */
        private class CompetitorViewHolder extends RecyclerView.ViewHolder {
            TextView priceView;
            TextView titleView;
            TextView countView;
            LinearLayout clickLayout;

            public CompetitorViewHolder(View itemView) {
                super(itemView);
                titleView = itemView.findViewById(R.id.titleView);
                priceView = itemView.findViewById(R.id.priceView);
                countView = itemView.findViewById(R.id.usedNew);
                clickLayout = itemView.findViewById(R.id.clickLayout);
            }
        }

        /**
         * Exceptions from any binder are printed and not thrown, so a failure in one row does not
         * stop RecyclerView from binding the rest.
         */
        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            if (holder == null) {
                return;
            }
            try {
                if (holder instanceof RatingViewHolder) {
                    ((RatingViewHolder) holder).bind();
                } else if (holder instanceof ListingViewHolder) {
                    itemPosition++;
                    if (itemList != null && itemList.size() > 0) {
                        int index;
                        // Above position 3 the loader row may sit before the listing, so the
                        // loader count is subtracted. With the loader on, position 4 reads item 3.
                        if (position > 3) {
                            index = position - getLoaderCount();
                        } else {
                            index = position;
                        }
                        // Only the first listing shows a top divider; every other listing hides it
                        // explicitly because holders are reused.
                        if (index == 0) {
                            ((ListingViewHolder) holder).topDivider.setVisibility(View.VISIBLE);
                        } else {
                            ((ListingViewHolder) holder).topDivider.setVisibility(View.GONE);
                        }
                        ResultPageData data = itemList.get(index);
                        ResultViewHolder resultHolder = (ResultViewHolder) holder;
                        // The bottom divider is hidden on the tenth listing bind or on the last
                        // listing position, which is the listing rows plus the loader row minus
                        // one.
                        if (itemPosition == 10 || position == getLoaderCount() + getReviewCount() - 1) {
                            ((ListingViewHolder) holder).bottomDivider.setVisibility(View.GONE);
                        }
                        resultHolder.bind(data, activity, index, this, addressLine, bdText, bestDeal, bdMsgType,
                                bdCaptionType, ProductDetailFragment.this, reviewImageLoader, "sfdtlpg");
                    }
                } else if (holder instanceof ViewMoreHolder) {
                    String message = "onBindViewHolder viewmore call : " + isChecked;
                    bindViewMore((ViewMoreHolder) holder, position);
                } else if (holder instanceof FeaturedRowHolder) {
                    bindFeaturedSection((FeaturedRowHolder) holder, position);
                } else if (holder instanceof ProductFooterInfo) {
                    bindPriceAlertSection((ProductFooterInfo) holder, position);
                } else if (holder instanceof SpecHolder) {
                    bindInfoList((SpecHolder) holder, position);
                } else if (holder instanceof ProductHolder) {
                    bindProductRow((ProductHolder) holder, position);
                } else if (holder instanceof SummaryViewHolder) {
                    bindReviewSection((SummaryViewHolder) holder, position);
                } else if (holder instanceof ProductFooterHolder) {
                    bindFooterSection(detailsItem = (ProductFooterHolder) holder, position);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        /**
         * View types from getItemViewType map to holders. 1 is the rating/filter row, 2 a listing,
         * 3 the search field (ViewMoreHolder), 4 the featured carousel, 5 the ad/price alert
         * (ProductFooterInfo) and 6 the top banner (SpecHolder). 7 is the map (ProductHolder), 8
         * the bottom banner (SummaryViewHolder) and 9 the details footer (ProductFooterHolder);
         * any other value gets a DetailsHolder.
         */
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            RecyclerView.ViewHolder viewHolder;
            switch (viewType) {
                case 1:
                    viewHolder = new RatingViewHolder(LayoutInflater.from(parent.getContext()).
                            inflate(R.layout.pdt_dtls_rating_and_filter, parent,false));
                    break;
                case 2:
                    viewHolder = new ListingViewHolder(LayoutInflater.from(VectorApp.getInstance()).
                            inflate(R.layout.viewholder_layout, parent, false));
                    break;
                case 3:
                    viewHolder = new ViewMoreHolder(LayoutInflater.from(parent.getContext()).
                            inflate(R.layout.search_filter, parent, false));
                    break;
                case 4:
                    viewHolder = new FeaturedRowHolder(LayoutInflater.from(parent.getContext()).
                            inflate(R.layout.row_feature_filter, parent,false));
                    break;
                case 5:
                    viewHolder = new ProductFooterInfo(LayoutInflater.from(parent.getContext()).
                            inflate(R.layout.images_pdt_dtl, parent,false));
                    break;
                case 6:
                    viewHolder = new SpecHolder(LayoutInflater.from(parent.getContext()).
                            inflate(R.layout.voting_pdt_dtl, parent,false));
                    break;
                case 7:
                    viewHolder = new ProductHolder(LayoutInflater.from(parent.getContext()).
                            inflate(R.layout.row_review_title, parent,false));
                    break;
                case 8:
                    viewHolder = new SummaryViewHolder(LayoutInflater.from(parent.getContext()).
                            inflate(R.layout.review_rating_pdt_dtl, parent,false));
                    break;
                case 9:
                    viewHolder = new ProductFooterHolder(LayoutInflater.from(parent.getContext()).
                            inflate(R.layout.product_detail_info, parent,false));
                    break;
                default :
                    viewHolder = new DetailsHolder(LayoutInflater.from(parent.getContext()).
                            inflate(R.layout.productdetail_info, parent,false));
                    break;
            }
            return viewHolder;
        }



        /**
         * On every bind, while the product JSON has "productDetail", this installs a fresh empty
         * feature list and DetailsAdapter and then lets bindSpecification fill them from the
         * parsed JSON. Exceptions leave the row unchanged.
         */
        private void bindInfoList(SpecHolder sellerHolder, int position) {
            try {
                if ((productDetailsJson != null) && new JSONObject(productDetailsJson).has("productDetail")) {
                    featureList = new ArrayList<>();
                    infoAdapter = new DetailsAdapter(activity, featureList);
                    sellerHolder.spec_list.setLayoutManager(new LinearLayoutManager(VectorApp.getInstance(), LinearLayoutManager.VERTICAL, false));
                    sellerHolder.spec_list.setAdapter(infoAdapter);
                    bindSpecification(sellerHolder, new JSONObject(productDetailsJson));
                }
            } catch (Exception e) {

            }
        }



        /**
         * Shows the rating bar only when productDetail.rating.star is not blank, and hides it
         * otherwise. Each "####" placeholder in the rating and review strings is replaced by
         * totratings. For example, star "4.2" with totratings "120" shows 4.2 and puts 120 into
         * both texts.
         */
        public void bindRating(SummaryViewHolder viewHolder, JSONObject details) {
            try {
                viewHolder.ratingBarLayout.setVisibility(View.VISIBLE);
                TextView ratingStarTxt = (TextView) viewHolder.ratingBarLayout.findViewById(R.id.ratingStarTxt);
                TextView totalRatingTxt = (TextView) viewHolder.ratingBarLayout.findViewById(R.id.totalRatingTxt);
                // optString returns an empty string, not null, for a missing key, so the
                // trim().isEmpty() test decides this branch.
                if (details.optJSONObject("productDetail").optJSONObject("rating").optString("star")!= null && !details.optJSONObject("productDetail").optJSONObject("rating").optString("star").trim().isEmpty()) {
                    ratingStarTxt.setText(details.optJSONObject("productDetail").optJSONObject("rating").optString("star"));
                    viewHolder.ratingStarText.setText(VectorApp.getInstance().getResources().getString(R.string.average_text) + " " + VectorApp.getInstance().getResources().getString(R.string.rating_text).replace("####", details.optJSONObject("productDetail").optJSONObject("rating").optString("totratings")));
                    totalRatingTxt.setText(VectorApp.getInstance().getResources().getString(R.string.review_text).replace("####", details.optJSONObject("productDetail").optJSONObject("rating").optString("totratings")));
                    bindRatings(viewHolder, ratingMap);
                    bindImagesRow(viewHolder);
                } else {
                    viewHolder.ratingBarLayout.setVisibility(View.GONE);
                }
            }
            catch(Exception e)
            {
                String message = "Exception load review and rating : " + e.toString();
            }

        }


        /**
         * Shows a horizontal carousel of the given items under the featured title. With a null
         * list or a null activity it changes nothing; with an empty list it only resets the title
         * and clears the old carousel.
         */
        public void bindFeaturedRow(FeaturedRowHolder holder, ArrayList<CarouselItem> list) {

            try {
                String featuredRow = VectorApp.getInstance().getResources().getString(R.string.featured_text);
                if(activity != null  && list != null){
                    holder.textFeatured.setVisibility(View.GONE);
                    // The old layout manager and adapter are removed first, so the null check
                    // below passes on every bind and a new CarouselAdapter is built for the
                    // current list.
                    holder.recyclerViewFeatures.removeAllViews();
                    holder.recyclerViewFeatures.setLayoutManager(null);
                    holder.recyclerViewFeatures.setAdapter(null);
                    holder.titleText.setText(featuredRow);
                    if (holder.recyclerViewFeatures.getLayoutManager() == null && list != null && list.size() > 0) {
                        ViewGroup.LayoutParams params = holder.relativeLayoutFeatures.getLayoutParams();
                        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                        holder.relativeLayoutFeatures.setLayoutParams(params);
                        holder.relativeLayoutFeatures.setVisibility(View.VISIBLE);
                        if (categoryId.equalsIgnoreCase("0")) {
                            holder.viewLine.setVisibility(View.GONE);
                            holder.relativeLayoutLine.setVisibility(View.GONE);
                        } else {
                            holder.viewLine.setVisibility(View.GONE);
                            holder.relativeLayoutLine.setVisibility(View.GONE);
                        }
                        holder.relativeLayoutFeatures.findViewById(2131370457).setVisibility(View.GONE);
                        holder.recyclerViewFeatures.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false));
                        CarouselAdapter adapterShop = new CarouselAdapter(activity, list, "", "Shopping_dtpg", HomepageUtils.categoryId);
                        holder.recyclerViewFeatures.setAdapter(adapterShop);
                    }
                }
            } catch (Exception e) {
                String tag = TAG;
                String message = "Arjun error feature " + e.toString();
            }
        }
        /**
         * Wires the price alert number field so that focus raises the soft keyboard and a touch
         * records an analytics event and opens the price alert dialog.
         */
        public void bindPriceAlertRow(ProductFooterInfo holder) {

            holder.editTextNo.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    // Posting defers the keyboard request to the view's message queue, so it runs
                    // after the focus change has been handled.
                    holder.editTextNo.post(new Runnable() {
                        @Override
                        public void run() {
                            ((InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE))
                                    .showSoftInput(holder.editTextNo, InputMethodManager.SHOW_IMPLICIT);
                        }
                    });

                }
            });

            holder.editTextNo.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    // A finger-down touch is consumed even when tracking or the dialog throws, so
                    // the field's own touch handling never runs for it.
                    if (event.getAction() == MotionEvent.ACTION_DOWN){
                        try {
                            AnalyticsTracker.getInstance().trackEvent("sfdetailspage", "price_alert");

                            ShopFrontAdapter.this.showPriceAlertDialog(holder.editTextNo);
                        }catch (Exception e){}
                        // Every other touch action returns false and is left to the field's
                        // default handling.
                        return true;
                    }
                    return false;
                }
            });

        }

    }
    public class StateHolder {

        public StateHolder()
        {
            new ArrayList<>();
            new HashMap<>();
        }
    }
}
