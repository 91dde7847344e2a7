/*
 * Backs a product detail screen: it holds the product's identity fields, its parsed JSON and its
 * rating and price state, and nested adapters turn that state into list rows. ProductDetailAdapter
 * reads the related-products JSON into Product2 items and binds the image carousel, featured
 * carousel, rating and price-alert rows. Its price-alert dialog caps typed prices with
 * RangeInputFilter. The rating and price rows either start the rate screen or price alert, or send
 * the user to login with a request code. The gesture listeners send fling and scroll input to
 * flingReviews and scrollReviews. resultsJson, productDetailsJson, maxCompetitorPrice and hasRated
 * must be set before the rows that read them are bound.
 */
package com.velrevan.search.shopfront.productdetail;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.Spanned;
import android.text.TextWatcher;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import com.velrevan.search.R;
import com.velrevan.search.VectorApp;
import com.velrevan.search.activity.LoginActivity;
import com.velrevan.search.allreview.ReviewItem;
import com.velrevan.search.allreview.ReviewTab;
import com.velrevan.search.adapter.OnPositionSelectedListener;
import com.velrevan.search.detailpage.RateBusinessFragment;
import com.velrevan.search.homepage.HomepageUtils;
import com.velrevan.search.homepage.AnalyticsTracker;
import com.velrevan.search.jdmart.ResponseListener;
import com.velrevan.search.justdialcarousel.BusinessListing;
import com.velrevan.search.resultpage.ApiResponseListener;
import com.velrevan.search.resultpage.RatingBar;
import com.velrevan.search.resultpage.ResultPageView;
import com.velrevan.search.shopfront.model.Product2;
import com.velrevan.search.shopfront.ui.holder.FeaturedHolder;
import com.velrevan.search.shopfront.ui.holder.ProductFooterHolder;
import com.velrevan.search.shopfront.ui.holder.ProductFooterInfo;
import com.velrevan.search.shopfront.ui.holder.ProductHolder;
import com.velrevan.search.shopfront.ui.holder.SellerHolder;
import com.velrevan.search.shopfront.ui.holder.SummaryViewHolder;
import com.velrevan.search.shopfront.util.ShopLogger;
import com.velrevan.search.webview.PrefUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements the action-sheet, API-response, review-tab, result-page and response listener
 * contracts, so this one fragment can be registered as the callback target for each of them.
 */
public class ProductDetailFragment extends Fragment implements ProductActionSheet.ProductDetailListener, ApiResponseListener,
        com.velrevan.search.allreview.ReviewTabListener, ResultPageView, ResponseListener {

    static final String TAG = ProductDetailFragment.class.getSimpleName();

    public String pageUrl;
    String productId;
    public String categoryId;
    private String cityName;
    /**
     * productDetailsJson starts empty, and the rating row re-parses it on every rating change.
     * Until it holds JSON with a "productDetail" object, opening the rate screen fails inside its
     * catch, and the login payload is sent without the doc id, share URL and name.
     */
    public String nationalCatId = "", categoryName = "", productDetailsJson = "";
    public String productName = "";
    public String brandName = "";
    public String sellerName = "";
    public String productPrice = "";
    public String imageUrl = "";
    public String docId = "";
    public RelativeLayout bottomLayout2;

    View rootView;


    private com.hedgehog.ratingbar.RatingBar ratingBar2;

    private RelativeLayout contentLayout, emptyStateLayout, errorLayout, bannerLayout;
    private RecyclerView recyclerView;
    private int spanCount = 1;

    private LinearLayout bottomLayout;
    private LinearLayout footerLayout;


    private boolean isFirstLoad = true;

    private RatingBar ratingBar;
    private TextView ratingText, countText;

    /**
     * The login path writes this map into the payload through String.valueOf, so a null map is
     * sent as the text "null".
     */
    private HashMap<Integer, JSONObject> ratingMap;

    /**
     * The featured row is filled only when this list is non-null and has at least one entry;
     * otherwise its views stay hidden.
     */
    final ArrayList<BusinessListing> carouselItems;

    private ArrayList<ReviewItem> reviewItems;
    private ArrayList<ReviewTab> reviewTabs;


    /**
     * Holds the raw value from the rating bar, recorded before the half-star adjustment in
     * bindRatingRow.
     */
    private Float averageRating;

    /**
     * Boxed flag that bindPriceAlertRow unboxes. It must be set before that row binds, or the
     * unboxing throws and the catch leaves the row's visibility as it was.
     */
    private Boolean hasRated;
    private JSONObject detailJson;
    private JSONObject resultsJson;
    private Activity activity;
    /**
     * Prefills the price-alert dialog and becomes the price query parameter. When the user has to
     * log in first, it is reset to lastPrice.
     */
    String priceInput;
    public String lastPrice;
    /**
     * Upper bound for the price-alert input. It must be non-null, and when non-blank it must be an
     * integer string, because RangeInputFilter parses it with Integer.parseInt.
     */
    public String maxCompetitorPrice;
    public String fid;

    /**
     * The image carousel row is shown only when this array is non-null and non-empty.
     */
    JSONArray productImages;

    String contactNumber, pageTitle;

    private Button actionButton;


    public class StateHolder {

        public StateHolder() {
            new ArrayList<>();
            new HashMap<>();
        }
    }


    /**
     * Sends fling and scroll gestures to the review helpers. A confirmed single tap opens the
     * variant selector only once detailJson3 is set.
     */
    public class TapGestureListener extends GestureDetector.SimpleOnGestureListener {

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            // The cast drops the fraction of the horizontal velocity (1234.7 becomes 1234), while
            // the vertical velocity is passed as a float. Returning false leaves the event
            // unconsumed.
            flingReviews((int) velocityX, velocityY);

            return false;
        }

        @Override
        public boolean onScroll(
                MotionEvent e1, MotionEvent e2, float distX, float distY) {
            // Only the start and current events are passed on; the distance arguments are ignored.
            scrollReviews(e1, e2);
            return false;
        }

        @Override
        public boolean onSingleTapConfirmed(MotionEvent e) {

            if (detailJson3 != null) {
                showVariantSelector();
            }

            return false;
        }

        @Override
        public boolean onDown(MotionEvent e) {

            // Returning true claims the down event, so the detector keeps getting the stream and
            // the later fling, scroll and tap callbacks can fire.
            return true;
        }

    }

    /**
     * Binds product rows from a list of Product2. Its row count is fixed when it is built, not
     * taken from the list.
     */
    public class DetailItemAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private Integer itemCount;
        private Context context;
        private List<Product2> items;

        public DetailItemAdapter(Context context, int itemCount, List<Product2> items) {

            this.context = context;
            this.itemCount = itemCount;
            this.items = items;
        }

        @Override
        public int getItemCount() {
            // Returns the count given to the constructor, not items.size(). The two are kept
            // apart, so the caller must keep them consistent.
            return itemCount;
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            // This cast holds because onCreateViewHolder builds a ProductViewHolder for every view
            // type.
            ProductViewHolder productViewHolder=(ProductViewHolder)holder;
            // Holders are recycled across positions, so the detail views are reset before the
            // product at this position is bound.
            hideDetailViews(productViewHolder);
            bindProductView(productViewHolder,position,items);

        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

            // Inflating with attachToRoot false takes layout params from the parent but leaves
            // attaching the view to RecyclerView.
            View v = LayoutInflater.from(context).inflate(R.layout.product_details, parent, false);
            return new ProductViewHolder(v);

        }

    }


    public class ProductDetailAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements OnPositionSelectedListener {

        private boolean hasPending;
        private SellerHolder sellerHolder;
        private ProductFooterHolder product2Holder;

        private boolean hasMore = false;
        private boolean isEnabled = false;


        /**
         * Caches the store name, price and product name views of a competitor row, plus the layout
         * that takes clicks.
         */
        private class CompetitorViewHolder extends RecyclerView.ViewHolder {
            TextView tv_name, tv_price, tv_productName;
            LinearLayout clickLayout;

            public CompetitorViewHolder(View view) {
                super(view);

                tv_name      = view.findViewById(R.id.price_item_storename_tv);
                tv_price     = view.findViewById(R.id.price_item_pricerange_tv);
                tv_productName  = view.findViewById(R.id.price_item_productname);
                clickLayout = view.findViewById(R.id.row_item_competitor_layout);
            }

        }


        /**
         * Walks resultsJson.results.results, builds one Product2 per entry and appends it to
         * items. A text field is copied only when it is present, non-empty and not the literal
         * "null"; otherwise it is stored as "". Items parsed before a JSONException stay in the
         * list, and the details row is hidden.
         */
        private void parseProducts(List<Product2> items, ProductFooterHolder detailHolder) {


            try {
                // The path is resolved again on each pass. resultsJson must be non-null before
                // this runs, because only JSONException is caught here. Items are appended, never
                // cleared, so parsing twice into the same list duplicates every entry.
                for (int i = 0; i < resultsJson.getJSONObject("results").getJSONArray("results").length(); i++) {
                    detailHolder.detailsItem.setVisibility(View.VISIBLE);

                    Product2 item = new Product2();
                    JSONObject json = resultsJson.getJSONObject("results").getJSONArray("results").getJSONObject(i);
                    // An explicit JSON null comes back from optString as the text "null", which is
                    // why that literal is rejected next to the empty check.
                    if (json.has("cname") && json.optString("cname") != null && !json.optString("cname").isEmpty() && !json.optString("cname").equalsIgnoreCase("null") && json.optString("cname").length() > 0) {
                        item.setCategoryName(json.optString("cname"));
                    } else {
                        item.setCategoryName("");
                    }
                    if (json.has("bname") && json.optString("bname") != null && !json.optString("bname").isEmpty() && !json.optString("bname").equalsIgnoreCase("null") && json.optString("bname").length() > 0) {
                        item.setBrandName(json.optString("bname"));
                    } else {
                        item.setBrandName("");
                    }
                    if (json.has("instock") && json.optString("instock") != null && !json.optString("instock").isEmpty() && !json.optString("instock").equalsIgnoreCase("null") && json.optString("instock").length() > 0) {
                        item.setInStock(json.optString("instock"));
                    } else {
                        item.setInStock("");
                    }
                    if (json.has("pname") && json.optString("pname") != null && !json.optString("pname").isEmpty() && !json.optString("pname").equalsIgnoreCase("null") && json.optString("pname").length() > 0) {
                        item.setProductName(json.optString("pname"));
                    } else {
                        item.setProductName("");
                    }
                    if (json.has("pdisp") && json.optString("pdisp") != null && !json.optString("pdisp").isEmpty() && !json.optString("pdisp").equalsIgnoreCase("null") && json.optString("pdisp").length() > 0) {
                        item.setProductDisplay(json.optString("pdisp"));
                    } else {
                        item.setProductDisplay("");
                    }
                    try {

                        // The full-size image is preferred, with "paimage" as the fallback. The
                        // instanceof checks skip arrays or objects under these keys. The inner
                        // catch keeps an image problem from dropping the whole product.
                        if (json.has("paimage_fs") && json.get("paimage_fs") instanceof String && json.optString("paimage_fs") != null && !json.optString("paimage_fs").isEmpty() && !json.optString("paimage_fs").equalsIgnoreCase("null") && json.optString("paimage_fs").length() > 0) {
                            item.setImageUrl(json.optString("paimage_fs"));
                        } else if (json.has("paimage") && json.get("paimage") instanceof String && json.optString("paimage") != null && !json.optString("paimage").isEmpty() && !json.optString("paimage").equalsIgnoreCase("null") && json.optString("paimage").length() > 0) {
                            item.setImageUrl(json.optString("paimage"));
                        } else {
                            item.setImageUrl("");
                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }

                    // A price of exactly "0" counts as missing and is stored as "".
                    if (json.has("price") && json.optString("price").length() > 0 && !json.optString("price").equalsIgnoreCase("0")) {
                        item.setPrice(json.optString("price"));
                    } else {
                        item.setPrice("");
                    }

                    // Unlike the name fields, this flag keeps the literal "null" when the server
                    // sends it.
                    if (json.has("exclusive_flag") && json.optString("exclusive_flag") != null && json.optString("exclusive_flag").length() > 0)
                        item.setExclusiveFlag(json.optString("exclusive_flag"));
                    else item.setExclusiveFlag("");

                    // optInt turns non-numeric text into 0, so "3" becomes "3" and "abc" becomes
                    // "0".
                    if (json.has("wishlist"))
                        item.setWishlist(Integer.toString(json.optInt("wishlist")));
                    else
                        item.setWishlist("0");

                    // Math.round(float) returns an int, and widening it back through
                    // Float.toString gives text such as "2.6" becoming 3 and then "3.0". Any
                    // "minq" other than empty or "0" must be numeric, because a
                    // NumberFormatException is not caught here.
                    if (json.has("minq") && json.optString("minq").length() > 0 && !json.optString("minq").equalsIgnoreCase("0")) {
                        item.setMinQuantity(Float.toString(Math.round(Float.parseFloat(json.optString("minq")))));
                    } else {
                        item.setMinQuantity("");

                    }

                    // optDouble gives NaN when the key is missing or can't be parsed, and NaN > 0
                    // is false, so those cases store "". For example 4.4 rounds to 4 and is stored
                    // as "4.0".
                    if (json.has("docid_pqt") && json.optDouble("docid_pqt") > 0) {
                        item.setQuantity(Float.toString(Math.round(json.optDouble("docid_pqt"))));
                    } else {
                        item.setQuantity("");
                    }

                    // These fields are only checked for blank text after trimming, so a literal
                    // "null" is kept as is.
                    if (json.has("pmrp") && json.optString("pmrp") != null && !json.optString("pmrp").trim().isEmpty()) {
                        item.setMrp(json.optString("pmrp"));
                    } else {
                        item.setMrp("");
                    }

                    if (json.has("rating") && json.optString("rating") != null && !json.optString("rating").trim().isEmpty()) {
                        item.setRating(json.optString("rating"));
                    } else {
                        item.setRating("");
                    }

                    if (json.has("numofrating") && json.optString("numofrating") != null && !json.optString("numofrating").trim().isEmpty()) {
                        item.setRatingCount(json.optString("numofrating"));
                    } else {
                        item.setRatingCount("");
                    }

                    if (json.has("tot_quotes") && json.optString("tot_quotes") != null && !json.optString("tot_quotes").trim().isEmpty()) {
                        item.setTotalQuotes(json.optString("tot_quotes"));
                    } else {
                        item.setTotalQuotes("");
                    }

                    if (json.has("pid") && json.optString("pid") != null && !json.optString("pid").trim().isEmpty()) {
                        item.setProductId(json.optString("pid"));
                    } else {
                        item.setProductId("");
                    }

                    // If reading the value fails, the catch leaves the item's national category id
                    // unset instead of "".
                    if (json.has("national_catid") && json.optString("national_catid") != null && !json.optString("national_catid").trim().isEmpty()) {
                        try {
                            item.setNationalCatId(json.getString("national_catid"));
                        } catch (JSONException ex) {
                            ex.printStackTrace();
                        }
                    } else {
                        item.setNationalCatId("");
                    }
                    items.add(item);

                }

            } catch (JSONException ex) {
                detailHolder.detailsItem.setVisibility(View.GONE);
                ex.printStackTrace();
            }
        }

        /**
         * Builds the price-alert dialog, focuses its field and limits typed values to the range 1
         * to maxCompetitorPrice. The set button gets a listener only when priceInput already has
         * text. Any failure here is absorbed by the outer catch, and then no dialog appears.
         */
        private void showPriceAlertDialog(EditText inputBox) {

            try {
                AlertDialog.Builder builder = new AlertDialog.Builder(ProductDetailFragment.this.getActivity());


                LayoutInflater inflater = ProductDetailFragment.this.getActivity().getLayoutInflater();
                View alertDialog = inflater.inflate(R.layout.layout_price_alert, null);
                EditText priceInputBox = (EditText) alertDialog.findViewById(R.id.price_alert_dialog_price);
                TextView priceSetBtn = (TextView) alertDialog.findViewById(R.id.price_alert_dialog_button);


                priceInputBox.requestFocus();
                try {
                    // The keyboard request is posted so that it runs after the current pass, once
                    // the field has taken focus.
                    priceInputBox.post(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                InputMethodManager imgr = (InputMethodManager) ProductDetailFragment.this.getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                                imgr.showSoftInput(priceInputBox, InputMethodManager.SHOW_IMPLICIT);

                            } catch (Exception exception) {
                                exception.printStackTrace();
                            }
                        }
                    });

                } catch (Exception exception) {
                    exception.printStackTrace();
                }
                // A non-integer maxCompetitorPrice throws while the filter is built, so the dialog
                // is never shown.
                if (maxCompetitorPrice.trim().length() > 0) {
                    priceInputBox.setFilters(new InputFilter[]{new RangeInputFilter("1", maxCompetitorPrice)});
                }

                priceInputBox.setInputType(InputType.TYPE_CLASS_NUMBER);
                builder.setView(alertDialog);
                final AlertDialog dialog1 = builder.create();
                // The transparent window background lets the custom layout's own shape show
                // instead of the default dialog frame.
                dialog1.getWindow().setBackgroundDrawableResource(android.R.color.transparent);

                dialog1.show();

                // beforeTextChanged sees the text from before the edit. The button colour and
                // isEnabled therefore follow the previous content: the first digit typed into an
                // empty box still leaves it grey.
                priceInputBox.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                        if (charSequence.toString().trim().length() > 0) {
                            priceSetBtn.setBackgroundResource(R.drawable.button_selector_red);
                            isEnabled = true;
                        } else {
                            priceSetBtn.setBackgroundResource(R.drawable.button_selector_grey);
                            isEnabled = false;
                        }
                    }

                    @Override
                    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                    }

                    @Override
                    public void afterTextChanged(Editable editable) {

                    }
                });

                try {
                    // Without a saved priceInput, no click listener is attached and the set button
                    // does nothing.
                    if (priceInput != null && priceInput.trim().length() > 0) {
                        priceInputBox.setText(priceInput);
                        priceInputBox.setSelection(priceInput.length());
                        priceSetBtn.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {

                                AnalyticsTracker.getInstance().trackEvent("sfdtpg", "SF_PriceAlert");


                                // categoryId is the prefix for the query. The price comes from the
                                // priceInput field, not from the dialog's text box, and the stored
                                // user name is URL-encoded.
                                String finalUrl = categoryId + "pid=" + productId + "&price=" + priceInput + "&name=" + Uri.encode(PrefUtil.getStringDefault(VectorApp.getInstance(), "jd_user_name", "")) + "&wap=1&source=1&native=1&version=7.1";

                                if (HomepageUtils.isUserProfileComplete()) {

                                    HomepageUtils.hideKeyboardDelayed(getActivity());
                                    loadNotifyAlert(ProductDetailFragment.this, finalUrl);
                                } else {
                                    // Restores the last confirmed price in both the field and the
                                    // row's input box before login, so the unconfirmed value isn't
                                    // kept.
                                    priceInput = lastPrice;
                                    inputBox.setText(priceInput);
                                    Intent loginActivity = new Intent(ProductDetailFragment.this.getActivity(), LoginActivity.class);
                                    JSONObject loginObject = new JSONObject();
                                    try {
                                        loginObject.put("calledFrom", "ratings");

                                    } catch (JSONException ex) {
                                        ex.printStackTrace();
                                    }
                                    loginActivity.putExtra("VERIFICATIONOBJ", loginObject.toString());
                                    // Started through the fragment, so request 8088 returns to
                                    // this fragment's onActivityResult.
                                    ProductDetailFragment.this.startActivityForResult(loginActivity, 8088);
                                }
                                try {
                                    // The dialog is cancelled on both the alert path and the login
                                    // path.
                                    dialog1.cancel();
                                } catch (Exception ex) {

                                }


                            }
                        });
                    }

                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            } catch (Exception exception) {

            }
        }


        /**
         * Builds a fresh horizontal layout manager and CarouselAdapter over productImages on every
         * bind; otherwise it hides the carousel and its divider.
         */
        private void bindImagesRow(SummaryViewHolder viewHolder) {


            try {
                if (productImages != null && productImages.length() > 0) {
                    viewHolder.rootView.findViewById(R.id.layout_h_image_carousel).setVisibility(View.VISIBLE);
                    viewHolder.rootView.findViewById(R.id.divider_image).setVisibility(View.VISIBLE);
                    RecyclerView recyclerView = (RecyclerView) viewHolder.rootView.findViewById(R.id.rv_h_image_carousel);
                    LinearLayoutManager manager = new LinearLayoutManager(VectorApp.getInstance(), LinearLayoutManager.HORIZONTAL, false);
                    recyclerView.setLayoutManager(manager);
                    CarouselAdapter adapter = new CarouselAdapter(VectorApp.getInstance(), productImages);

                    recyclerView.setAdapter(adapter);


                } else {
                    viewHolder.rootView.findViewById(R.id.layout_h_image_carousel).setVisibility(View.GONE);
                    viewHolder.rootView.findViewById(R.id.divider_image).setVisibility(View.GONE);
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        /**
         * Hides the carousel, its header layout and the load-more layout first, so a recycled
         * holder shows nothing unless there are featured items. When there are, it binds them and
         * asks the whole adapter to refresh; activity must be non-null for that.
         */
        private void bindFeaturedRow(FeaturedHolder detailHolder, int position) {
            try {

                detailHolder.featuredRcv.setVisibility(View.GONE);
                detailHolder.featuredLayout.setVisibility(View.GONE);
                detailHolder.loadMoreLayout.setVisibility(View.GONE);
                if (carouselItems != null && carouselItems.size() > 0) {

                    bindCarousel(detailHolder, carouselItems);

                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                                notifyDataSetChanged();
                        }
                    });

                }

            } catch (Exception exception) {
            }
        }

        private void bindRatingRow(ProductHolder detailHolder, int position) {
            try {
                // Keeps the holder's bar in a fragment field, so the listener below and later code
                // act on the bar that was bound most recently.
                ProductDetailFragment.this.ratingBar2 = detailHolder.ratingBar;

                ProductDetailFragment.this.ratingBar2.setOnRatingChangeListener(new com.hedgehog.ratingbar.RatingBar.OnRatingChangeListener() {
                    @Override
                    public void onRatingChange(float rating) {
                        averageRating = rating;

                        if (HomepageUtils.isUserProfileComplete()) {

                            try {

                                AnalyticsTracker.getInstance().trackEvent("sfdetailspage", "ratethis");
                            } catch (Exception e) {
                            }

                            // A whole-star value is shown half a star lower
                            if (!String.valueOf(rating).contains(".5")) {
                                // A whole star steps down half a star, and half-star values are
                                // kept: 4.0 becomes 3.5, and 3.5 stays 3.5.
                                rating = (float) (rating - 0.5);

                            }
                            ratingBar2.setStar(rating);
                            // A non-zero value opens the rate screen with request code 7777 and
                            // this fragment as its result target. Zero instead restores the user's
                            // saved rating.
                            if (rating != 0) {

                                try {
                                    RateBusinessFragment rateBusinessFragment = new RateBusinessFragment();
                                    Bundle bundle = new Bundle();
                                    bundle.putInt(RateBusinessFragment.RATING_TYPE_KEY, 0);
                                    // If "productDetail" is missing, optJSONObject returns null
                                    // and the call that follows throws. The catch below then skips
                                    // opening the rate screen.
                                    bundle.putString("doc_id", new JSONObject(productDetailsJson).optJSONObject("productDetail").optString("id", ""));
                                    bundle.putString("national_cat_id", nationalCatId);
                                    bundle.putString("shareurl", "https://share.example/sh-" + new JSONObject(productDetailsJson).optJSONObject("productDetail").optString("id"));
                                    bundle.putString("business_name", new JSONObject(productDetailsJson).optJSONObject("productDetail").optString("displayname"));
                                    bundle.putBoolean("prodRateBool", true);
                                    bundle.putFloat("over_all_rating", rating);
                                    bundle.putInt("shopresultpage", 0);
                                    bundle.putString("paid_status", "");
                                    bundle.putString("fid", fid);
                                    bundle.putSerializable("requesCode", 7777);
                                    rateBusinessFragment.setResultTarget(ProductDetailFragment.this, 7777
                                    );
                                    VectorApp.getInstance()
                                            .openFragmentScreen(getActivity(), rateBusinessFragment, bundle,
                                                    "rateBusiness", new JSONObject());
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }

                            } else {
                                // myRating must be float text when it is non-empty, or parseFloat
                                // throws out of the listener.
                                if (!myRating.isEmpty()) {

                                    float myRatingFloat = Float.parseFloat(myRating);
                                    ShopLogger.log(ProductDetailFragment.this, "rating float myRating:" + myRatingFloat, true);
                                    ratingBar2.setStar(myRatingFloat);
                                }
                            }

                        } else {

                            // Users without a complete profile are sent to login with a payload
                            // describing the rating context.
                            Intent intent = new Intent(getActivity(), LoginActivity.class);
                            JSONObject obj = new JSONObject();
                            try {


                                obj.put("calledFrom", "ratings");
                                obj.put("doc_id", new JSONObject(productDetailsJson).optJSONObject("productDetail").optString("id"));
                                // The national category id goes on the intent as an extra, not
                                // into the VERIFICATIONOBJ payload.
                                intent.putExtra("national_cat_id", nationalCatId);
                                obj.put("shareurl", "https://share.example/sh-" + new JSONObject(productDetailsJson).optJSONObject("productDetail").optString("id"));
                                obj.put("business_name", new JSONObject(productDetailsJson).optJSONObject("productDetail").optString("displayname"));
                                obj.put("prodRateBool", true);
                                obj.put("over_all_rating", String.valueOf(ratingMap));
                                obj.put("shopresultpage", 0);
                                obj.put("paid_status", "");


                            } catch (JSONException ex) {
                                ex.printStackTrace();
                            }
                            intent.putExtra("VERIFICATIONOBJ", obj.toString());
                            // Started through the activity, so request 7754 returns to the
                            // activity's onActivityResult, not this fragment's.
                            ProductDetailFragment.this.getActivity().startActivityForResult(intent, 7754);

                        }
                    }
                });

            } catch (Exception exception) {
                exception.printStackTrace();
            }
        }

        /**
         * Shows the load-more layout and binds the search field only after the user has rated;
         * otherwise the layout is hidden.
         */
        private void bindPriceAlertRow(ProductFooterInfo detailHolder, int position) {
            try {

                if (hasRated) {
                    detailHolder.loadMoreLayout.setVisibility(View.VISIBLE);
                    bindSearchField(detailHolder);

                } else {
                    detailHolder.loadMoreLayout.setVisibility(View.GONE);
                }


            } catch (Exception exception) {

            }
        }

    }

    /**
     * Accepts an edit only when the resulting integer falls between the two bounds, in either
     * order. Both bounds are parsed once here and must be integer strings.
     */
    public class RangeInputFilter implements InputFilter {
        private int minValue, maxValue;

        public RangeInputFilter(String minValue, String maxValue) {
            this.minValue = Integer.parseInt(minValue);
            this.maxValue = Integer.parseInt(maxValue);
        }

        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            try {
                // The candidate is the whole current text with the new input appended, whatever
                // dstart and dend are: with "12" present and "3" typed, it checks 123. Returning
                // null keeps the edit. Non-numeric input falls through to "", which rejects it.
                int input = Integer.parseInt(dest.toString() + source.toString());
                if (isInRange(minValue, maxValue, input))
                    return null;
            } catch (NumberFormatException nfe) {
            }
            return "";
        }

        private boolean isInRange(int minValue, int maxValue, int value) {
            // Works in either bound order: for bounds 1 and 500, 250 passes and 600 fails. If the
            // bounds are swapped, the second branch checks the same range.
            return maxValue > minValue ? value >= minValue && value <= maxValue : value >= maxValue && value <= minValue;
        }
    }


    private int scrollOffset = 0;

    /**
     * Same fling and scroll routing as TapGestureListener, but it claims single taps without
     * acting on them.
     */
    public class SwipeGestureListener extends GestureDetector.SimpleOnGestureListener {

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            flingReviews((int) velocityX, velocityY);

            return false;
        }

        @Override
        public boolean onScroll(
                MotionEvent e1, MotionEvent e2, float distX, float distY) {
            scrollReviews(e1, e2);
            return false;
        }

        @Override
        public boolean onDown(MotionEvent e) {
            return true;
        }

        @Override
        public boolean onSingleTapConfirmed(MotionEvent e) {
            // Returning true marks the tap as handled, so no variant selector opens from this
            // listener.
            return true;
        }
    }

    private boolean skipDealers = false;

    private boolean hasMore = false;
    /**
     * Empty means there is no saved rating, and resetting to zero stars then leaves the bar as it
     * is. Any other value must parse as a float.
     */
    private String myRating = "";


}
