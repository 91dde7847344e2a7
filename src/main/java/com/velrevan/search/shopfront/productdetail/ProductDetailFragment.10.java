/*
 * Shows a product's detail screen as a fragment whose inner classes all read and write the
 * fragment's own fields. Gesture listeners send taps to the variant selector or a full-screen
 * image viewer, and send flings and scrolls to the review handlers. ShopFrontAdapter binds
 * specification rows parsed from the product JSON, a view-more button that opens ShopResults with
 * the fragment's search state, and a horizontal strip of related products built from a results
 * response. The shared fields (imageUrls, featureList, city, the shop* strings, pageSize and
 * currentPage) must be filled before the matching views bind, and layoutManager3, adapter2,
 * recyclerView and infoAdapter must exist before showResults or bindSpecification runs.
 */
package com.velrevan.search.shopfront.productdetail;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.Spanned;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import com.velrevan.search.R;
import com.velrevan.search.VectorApp;
import com.velrevan.search.allreview.Review;
import com.velrevan.search.allreview.ReviewTab;
import com.velrevan.search.allreview.ReviewTabListener;
import com.velrevan.search.homepage.AnalyticsTracker;
import com.velrevan.search.adapter.OnPositionSelectedListener;
import com.velrevan.search.resultpage.RatingBar;
import com.velrevan.search.resultpage.ResponseListener;
import com.velrevan.search.resultpage.ResultPageView;
import com.velrevan.search.shopfront.data.Product2;
import com.velrevan.search.shopfront.homeAndResultController.ShopResults;
import com.velrevan.search.shopfront.util.ProductDetailsImageDetailsActivity;
import com.velrevan.search.shopfront.util.ProductDetailsPage;
import com.velrevan.search.shopfront.util.ShopLogger;
import com.velrevan.search.shopfront.view.holder.ProductFooterHolder;
import com.velrevan.search.shopfront.view.holder.SellerHolder;
import com.velrevan.search.shopfront.view.holder.SpecHolder;
import com.velrevan.search.shopfront.view.holder.ViewMoreHolder;
import com.velrevan.search.shopfront.productdetail.model.ProductDetail2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Serves as the listener for image touches, review tabs, result-page callbacks and two response
 * interfaces, so the adapters and holders can call back into one object that owns all screen
 * state.
 */
public class ProductDetailFragment extends Fragment implements ImageSliderAdapter.ImageTouchCallback, ResponseListener, ReviewTabListener, ResultPageView, com.velrevan.search.jdmart.ResponseListener {

    String pageTitle;
    private Activity activity;
    public LinearLayoutManager layoutManager3;
    private JSONArray bannerArray;
    private Boolean hasBannerSection;
    private Boolean hasBottomBanner;
    private JSONObject detailJson;
    private JSONObject detailJson2;
    private JSONObject resultsJson;
    private ShopFrontAdapter adapter2;
    private JSONObject extraJson;
    public DetailItemAdapter imageAdapter;
    public RelativeLayout bottomLayout2;
    public JSONObject bdParams;
    int pageIndex;
    private Context context;

    public class StateHolder {
        public StateHolder() {
            new ArrayList<>();
            new HashMap<>();
        }
    }

    private String shopId;
    public String searchQuery = "";
    public String nationalCatId = "";
    public String shopCase = "", shopSType = "", shopDocId = "", shopUdid = "", shopAsFlag = "", shopEnFlag = "", shopEnId = "";
    public String source = "",city;
    public String productName;
    public String nearMeLatitude = "";
    public String nearMeLongitude = "";
    public String shopEnIdSuffix = "";
    public String shopJdPrice = "";
    public String pendingCall = "", productDetailsJson = "";
    public String categoryName = "", area;

    boolean impressionSent = false;
    /**
     * pageSize and currentPage both start at 1, so updateFooter hides the load-more controls until
     * pageSize is raised above currentPage.
     */
    private int pageSize = 1;
    private int currentPage = 1;
    private String sortKey;
    private RecyclerView recyclerView;
    /**
     * Index of the carousel image that the full-screen viewer opens at; it is sent together with
     * imageUrls on a single tap.
     */
    private int imagePosition = 0;
    private ArrayList<String> imageUrls = new ArrayList<>();
    /**
     * Holds specification rows for the whole fragment; bindSpecification only appends to it and
     * then hands the whole list to infoAdapter.
     */
    private ArrayList<ProductDetail2> featureList = new ArrayList<>();
    private int scrollOffset = 0;
    private TextView ratingText, countText;
    private RatingBar ratingBar;
    private ArrayList<Review> reviewItems;
    private ArrayList<ReviewTab> reviewList;
    private Float averageRating;
    private Button actionButton;
    /**
     * hasMore and skipDealers are forwarded to ShopResults as bestdeal_show_multi_cat and
     * mod_skipdealers when view-more is tapped.
     */
    private boolean skipDealers = false, hasMore = false, isFirstLoad = true;

    public class SwipeGestureListener extends GestureDetector.SimpleOnGestureListener {
        @Override
        public boolean onDown(MotionEvent e) {
            return true;
        }

        @Override
        public boolean onFling(MotionEvent start, MotionEvent end, float velocityX, float velocityY) {
            // Horizontal velocity is cut to int before forwarding; returning false leaves the
            // fling unconsumed for other handlers.
            flingReviews((int) velocityX, velocityY);
            return false;
        }

        @Override
        public boolean onScroll(MotionEvent start, MotionEvent end, float distanceX, float distanceY) {
            scrollReviews(start, end);
            return false;
        }

        @Override
        public boolean onSingleTapConfirmed(MotionEvent event) {
            return true;
        }
    }

    public class TapGestureListener extends GestureDetector.SimpleOnGestureListener {
        @Override
        public boolean onDown(MotionEvent e) {
            return true;
        }

        /**
         * Only a confirmed single tap opens the selector, so the first half of a double tap does
         * nothing, and taps before detailJson has loaded are ignored.
         */
        @Override
        public boolean onSingleTapConfirmed(MotionEvent event) {
            if (detailJson != null)
                showVariantSelector();
            return false;
        }

        @Override
        public boolean onFling(MotionEvent start, MotionEvent end, float velocityX, float velocityY) {
            flingReviews((int) velocityX, velocityY);
            return false;
        }

        @Override
        public boolean onScroll(MotionEvent start, MotionEvent end, float distanceX, float distanceY) {
            scrollReviews(start, end);
            return false;
        }
    }

    /**
     * Accepts an edit only if the resulting digits parse to an int inside the range; returning
     * null keeps the typed text and returning an empty string drops it.
     */
    public class RangeInputFilter implements InputFilter {
        private int minValue;
        private int maxValue;
        /**
         * Both bounds are parsed once here, so a non-numeric bound throws at construction rather
         * than while typing.
         */
        public RangeInputFilter(String start, String end) {
            this.minValue = Integer.parseInt(start);
            this.maxValue = Integer.parseInt(end);
        }
        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend)
        {
            try {
                // The new text is appended after the whole current text: with range "1" to "100"
                // and "9" already present, typing "5" gives 95 and is accepted, while "10"
                // followed by "00" gives 1000 and is rejected.
                int input = Integer.parseInt(dest.toString() + source.toString());
                if (isInRange(minValue, maxValue, input))
                    return null;
            } catch (NumberFormatException nfe) { }
            return "";
        }

        private boolean isInRange(int a, int b, int c) {
            // Orders the bounds before comparing, so RangeInputFilter("100", "1") accepts the same
            // values as ("1", "100"); both ends are inclusive.
            return b > a ? c >= a && c <= b : c >= b && c <= a;
        }
    }

    public class CarouselGestureListener extends GestureDetector.SimpleOnGestureListener {
        @Override
        public boolean onDown(MotionEvent e) {
            return true;
        }

        /**
         * A single tap on the carousel opens the image viewer at the current image; the result
         * comes back to this fragment's onActivityResult under request code 7766.
         */
        @Override
        public boolean onSingleTapConfirmed(MotionEvent event) {
            AnalyticsTracker.getInstance().trackEvent("sfdtpg", "SF_ImageClick");
            try {
                Intent intent = new Intent(getActivity(), ProductDetailsImageDetailsActivity.class);
                Bundle bundle = new Bundle();
                // The viewer reads the image list and start position from the nested bundle stored
                // under the "imagedata" extra, not from top-level extras.
                bundle.putStringArrayList("imgSet", imageUrls);
                bundle.putInt("imgPos", imagePosition);
                intent.putExtra("imagedata", bundle);
                startActivityForResult(intent, 7766);
                getActivity().overridePendingTransition(R.anim.anim_slide_in_left,
                        R.anim.anim_slide_out_left);
            } catch (Exception ex) {
            }
            return true;
        }
        @Override
        public boolean onFling(MotionEvent start, MotionEvent end, float velocityX, float velocityY) {
            flingReviews((int) velocityX, velocityY);
            return false;
        }

        @Override
        public boolean onScroll(MotionEvent start, MotionEvent end, float distanceX, float distanceY) {
            scrollReviews(start, end);
            return false;
        }
    }

    /**
     * Feeds the horizontal related-products strip; every row uses the productdetail_banner_item
     * layout and one ProductViewHolder type.
     */
    public class DetailItemAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        private Context context;
        private Integer itemCount;
        private List<Product2> items;

        public DetailItemAdapter(Context context, int itemCount, List<Product2> items) {
            this.context = context;
            // The row count is fixed when the adapter is built and is not read from items
            // afterwards, so showResults passes itemsList.size() to keep the two in step.
            this.itemCount = itemCount;
            this.items = items;
        }

        @Override
        public int getItemCount() {
            return itemCount;
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            // The cast holds because onCreateViewHolder only ever returns ProductViewHolder.
            ProductViewHolder detailHolder = (ProductViewHolder) holder;
            // Views are hidden before binding because holders are recycled, and a view shown for
            // an earlier product must not stay visible when bindProductView skips it for this one.
            hideDetailViews(detailHolder);
            bindProductView(detailHolder, position, items);
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            LayoutInflater inflater = LayoutInflater.from(context);
            View listItem = inflater.inflate(R.layout.productdetail_banner_item, parent, false);
            return new ProductViewHolder(listItem);
        }
    }

    /**
     * Binds the sections of the detail list: specifications, the view-more seller button, the
     * related-products footer and the seller footer whose controls updateFooter toggles.
     */
    public class ShopFrontAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements OnPositionSelectedListener {

        private class CompetitorViewHolder extends RecyclerView.ViewHolder {
            TextView productNameText, priceText, storeCountText;
            LinearLayout productLayout;

            public CompetitorViewHolder(View view) {
                super(view);
                productNameText = view.findViewById(R.id.product_name_text);
                priceText = view.findViewById(R.id.price_text);
                storeCountText = view.findViewById(R.id.store_count_text);
                productLayout = view.findViewById(R.id.product_layout);
            }
        }

        private Boolean isChecked = Boolean.FALSE;
        private ProductFooterHolder detailsItem;
        private boolean isSelected = false, isEnabled = false;
        private boolean isLoaded = false;
        /**
         * Set by the seller footer binding; until then updateFooter does nothing.
         */
        private SellerHolder detailsData;
        int itemPosition = 0;
        private DetailsAdapter infoAdapter;
        private boolean hasPending;

        public ShopFrontAdapter(Boolean checked) {
            if (getArguments() != null) {
                getArguments().getBoolean("fromProfile");
            }
            isChecked = checked;
        }

        /**
         * The nearby layout is always hidden; the progress bar and view-more text are hidden only
         * once currentPage reaches pageSize, which with both at 1 is true from the start.
         */
        private void updateFooter() {
            if (detailsData != null) {
                detailsData.nearbyLayout.setVisibility(View.GONE);
                if (currentPage >= pageSize) {
                    detailsData.loadMoreProgress.setVisibility(View.GONE);
                    detailsData.viewMoreText.setVisibility(View.GONE);
                }
            }
        }

        /**
         * Reads productDetail.preview_value, turns each entry into a "Name: " and value row in
         * featureList, then shows the list or hides it when it is empty.
         */
        private void bindSpecification(SpecHolder specHolder, JSONObject productDetail) throws JSONException {
            try {
                String startMessage = "Inside bindspecification function and data : " + productDetail.getJSONObject("productDetail").optString("preview_value");
                // getJSONObject throws when productDetail is absent; the outer catch then skips
                // the whole binding, leaving the list's visibility unchanged.
                if (productDetail.getJSONObject("productDetail").has("preview_value")) {
                    String previewString = productDetail.getJSONObject("productDetail").optString("preview_value");
                    if (previewString != null && !previewString.isEmpty()) {
                        // entries are separated by "~", each one holding "|@|name:value|@|"
                        previewString = previewString.replace("|@||@|", ":");
                        ShopLogger.log(ProductDetailFragment.this, "previewString:" + previewString, true);
                        ShopLogger.log(ProductDetailFragment.this, "previewString:" + previewString, true);
                        String[] previewArray = previewString.split("~");
                        ShopLogger.log(ProductDetailFragment.this, "length:" + previewArray.length, true);
                        for (int i = 0; i < previewArray.length; i++) {
                            try {
                                ShopLogger.log(ProductDetailFragment.this, "previewArray:" + previewArray[i], true);
                                // For "|@|Color:Red|@|" the colon is at 8, the first marker at 0
                                // and the last at 12, which gives name substring(3, 8) = "Color"
                                // and value substring(9, 12) = "Red".
                                byte seperatorposition = (byte) previewArray[i].indexOf(":");
                                byte startindex = (byte) previewArray[i].indexOf("|@|");
                                byte lastindex = (byte) previewArray[i].lastIndexOf("|@|");
                                ShopLogger.log(ProductDetailFragment.this, "index:" + seperatorposition + " startindex:" + startindex + " lastindex:" + lastindex, true);
                                // Because the first colon splits the entry, a value containing its
                                // own colon keeps that colon, while a name containing one is cut
                                // short.
                                String name = previewArray[i].substring(startindex + 3, seperatorposition);
                                String value = previewArray[i].substring(seperatorposition + 1, lastindex);
                                featureList.add(new ProductDetail2(toTitleCase(name).trim() + ": ", value.trim()));
                            } catch (Exception ex) {
                                ex.printStackTrace();
                                String errorMessage = "Exception specification : " + ex.toString();
                            }
                        }
                    }
                }
                String listMessage = "Spec Array List : " + String.valueOf(featureList);
                String sizeMessage = "Spec Array List size : " + featureList.size();
                // infoAdapter must already exist here; if it is null the outer catch also skips
                // the visibility update below.
                infoAdapter.updateItems(activity, featureList);
                if (featureList != null && featureList.size() == 0) {
                    specHolder.detailsList.setVisibility(View.GONE);
                } else {
                    specHolder.detailsList.setVisibility(View.VISIBLE);
                    specHolder.detailsList.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            try{
                                AnalyticsTracker.getInstance().trackEvent("sfdetailspage", "alldetails");
                            ProductDetailsPage detailsPage = new ProductDetailsPage();
                            Bundle bundle = new Bundle();
                            if (productDetailsJson != null) {
                                bundle.putString("productJson", productDetailsJson);
                            }
                            // The first image is passed only when it is a non-empty URL, so the
                            // details page gets no imgURL key rather than an empty one.
                            if (imageUrls != null && imageUrls.size() > 0 && !imageUrls.get(0).equalsIgnoreCase("")) {
                                bundle.putString("imgURL", imageUrls.get(0));
                            }
                            // productDetail is read again on each click, from the object captured
                            // at bind time.
                            bundle.putString("enid",productDetail.getJSONObject("productDetail").optString("id"));
                            bundle.putString("city",city);
                            VectorApp.getInstance().openFragmentScreen(getActivity(), detailsPage, bundle, "specification", new JSONObject());
                        }
                        catch(Exception ex){
                                ex.printStackTrace();
                            }
                }
                    });
                }

                // Runs even when nothing was parsed, so an adapter already holding rows redraws
                // against the current list.
                infoAdapter.notifyDataSetChanged();
            } catch (Exception ex) {
                String errorMessage = "Exception bind specification : " + ex.toString();
            }
        }

        /**
         * The listener captures the adapter position at bind time and passes it as
         * productPosition, so it reflects the position when the row was last bound.
         */
        private void bindViewMore(ViewMoreHolder viewMoreHolder, int position) {
            try {
                viewMoreHolder.viewMoreButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        try {
                            AnalyticsTracker.getInstance().trackEvent("sfdetailspage", "viewmoreseller");
                        } catch (Exception ex) {
                        }
                        Bundle bundle = new Bundle();
                        bundle.putString("city", city);
                        // getArguments() is dereferenced directly inside onClick, so this click
                        // needs the fragment to have been created with arguments.
                        bundle.putString("sortByText", getArguments().getString("sortByText"));
                        bundle.putString("nearMeLatitude", nearMeLatitude);
                        bundle.putString("nearMeLongitude", nearMeLongitude);
                        bundle.putString("shopCase", shopCase);
                        bundle.putString("shopSType", shopSType);
                        bundle.putString("shopDocId", shopDocId);
                        bundle.putString("docid", shopDocId);
                        bundle.putBoolean("isCategoryExist", getArguments().getBoolean("isCategoryExist"));
                        bundle.putString("shopUdid", shopUdid);
                        bundle.putString("shopAsFlag", shopAsFlag);
                        bundle.putString("shopEnFlag", shopEnFlag);
                        bundle.putBoolean("bestdeal_show_multi_cat", hasMore);
                        bundle.putBoolean("mod_skipdealers", skipDealers);
                        // The area and search query are URI-encoded before handoff, so ShopResults
                        // receives them in escaped form.
                        String search = Uri.encode(area);
                        bundle.putString("area", search);

                        bundle.putBoolean("vendorForm", getArguments().getBoolean("vendorForm", false));
                        bundle.putInt("productPosition", position);
                        bundle.putBoolean("fromShoppingCommonCall", true);
                        bundle.putString("fromShoppingCommonCallProductJson", getArguments().getString("fromShoppingCommonCallProductJson"));

                        bundle.putString("shopSearch", Uri.encode(searchQuery));
                        // The entity id is sent as shopEnId with shopEnIdSuffix appended; an empty
                        // suffix leaves the id unchanged.
                        bundle.putString("shopEnID", shopEnId + shopEnIdSuffix);
                        bundle.putString("source", "2");
                        bundle.putString("shopJdPrice", shopJdPrice);
                        bundle.putInt("noofPages", pageSize);
                        bundle.putString("national_catid", nationalCatId);

                        // The vendor and product JSON strings are added only when non-empty, so
                        // ShopResults can tell an absent payload by a missing key.
                        if (pendingCall != null && !pendingCall.isEmpty())
                            bundle.putString("vendorJson", pendingCall);
                        if (productDetailsJson != null && !productDetailsJson.isEmpty())
                            bundle.putString("productDetailsJson", productDetailsJson);
                        ShopResults responseFragment = new ShopResults();
                        VectorApp.getInstance().openFragmentScreen(activity, responseFragment, bundle, "productresultvendor", new JSONObject());

                    }
                });
            } catch (Exception ex) {
            }
        }

        /**
         * setUpdating(false) runs before the full rebind so rows are redrawn with the updating
         * state already cleared.
         */
        private void refreshList() {
            setUpdating(false);
            notifyDataSetChanged();
        }
        /**
         * Stores the response in resultsJson, then either shows the related-products strip with a
         * fresh DetailItemAdapter or hides the category section when results.results is missing or
         * empty.
         */
        private void showResults(JSONObject json, ProductFooterHolder detailsItem) {
            resultsJson = json;
            // Each optJSONObject or optJSONArray returns null instead of throwing, so a response
            // without the nested results array falls to the else branch.
            if (resultsJson.has("results") && resultsJson.optJSONObject("results") != null && resultsJson.optJSONObject("results").optJSONArray("results") != null && resultsJson.optJSONObject("results").optJSONArray("results").length() > 0) {
                detailsItem.categoryLayout.setVisibility(View.VISIBLE);
                // The footer banner is hidden only when the main list already has an adapter and
                // the screen has a bottom banner.
                if(recyclerView.getAdapter()!= null && hasBottomBanner){
                    detailsItem.bannerWrapper.setVisibility(View.GONE);
                }

                List<Product2> itemsList = new ArrayList<>();
                itemsList.clear();
                // parseProducts receives the empty list and the footer holder; the strip's row
                // count below is whatever the list holds after that call.
                parseProducts(itemsList, detailsItem);
                detailsItem.productRecycler.removeAllViews();
                layoutManager3.setOrientation(LinearLayoutManager.HORIZONTAL);
                // layoutManager3 is reused on every call; a LayoutManager that is already attached
                // to a different RecyclerView throws when set here.
                detailsItem.productRecycler.setLayoutManager(layoutManager3);
                // A new adapter is built each time instead of updating the old one, because
                // DetailItemAdapter's row count cannot change after construction.
                imageAdapter = new DetailItemAdapter(VectorApp.getInstance(), itemsList.size(), itemsList);
                detailsItem.productRecycler.setAdapter(imageAdapter);
                // Refreshes the outer list so the footer row is redrawn with the category layout
                // and banner visibility set above.
                adapter2.notifyDataSetChanged();

            } else {
                detailsItem.categoryLayout.setVisibility(View.GONE);
            }


        }


    }
}
