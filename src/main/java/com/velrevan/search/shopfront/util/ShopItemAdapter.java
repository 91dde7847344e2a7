/*
 * Feeds a RecyclerView grid of shop products, mixing three row kinds: product cards, a full-width
 * ad carousel inserted at adapter position 4, and a trailing loader footer. getItemCount and
 * getItemViewType decide the row kinds, and onCreateViewHolder inflates one of three card layouts
 * chosen by layoutType. onBindViewHolder maps adapter positions back to product indices, skipping
 * the carousel slot. The adapter shares state with the ProductResultFragment controller: it reads
 * its ad visibility and end-of-list flag, and toggles or clears its compare selection. Tapping a
 * card packs that product's fields into a Bundle, which is sent to the TabSearchListener inside a
 * JSON message.
 */
package com.velrevan.search.shopfront.util;

import static android.view.View.GONE;
import static android.view.View.VISIBLE;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.DrawableRequestBuilder;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.velrevan.search.JdCustomTextView;
import com.velrevan.search.R;
import com.velrevan.search.VectorApp;
import com.velrevan.search.homepage.AnalyticsTracker;
import com.velrevan.search.homepage.HomepageHelper;
import com.velrevan.search.justdialcarousel.CarouselItem2;
import com.velrevan.search.resultpage.RatingBar;
import com.velrevan.search.shopfront.homeAndResultController.ProductResultFragment;
import com.velrevan.search.shopfront.model.ProductDetails;
import com.velrevan.search.tabsearch.TabSearchListener;
import com.velrevan.search.util.LoadingDialog;
import com.velrevan.search.webview.SharedPrefs;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.json.JSONObject;
import com.velrevan.search.shopfront.ShopResultModel;

public class ShopItemAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {


    /**
     * Used for inflation, Glide requests and shared-preference reads; the carousel adapter gets
     * activity instead.
     */
    private Context context;
    private Activity activity;
    /**
     * Backing list, held by reference rather than copied. Product index i appears at adapter
     * position i, or at i + 1 once it falls past the carousel slot.
     */
    private List<ProductDetails> products;
    /**
     * Loading dialog built in the constructor; the card click handler closes it through
     * dismissDialog before sending the details request.
     */
    private Dialog progressDialog;
    /**
     * Switches the price source. True reads the selling price from getWebsite and hides offer and
     * seller views. False reads it from getTiming. True also adds vendor prices, MRPs and the
     * vendor profile to the click arguments.
     */
    private boolean fromProfile;
    /**
     * Passed into the click payload; if it is blank, the payload bundle sends "1" instead.
     */
    private String asFlag = "";
    private String sourceId;
    /**
     * Picks the card layout in onCreateViewHolder (1, 2 or 3) and is also handed to the carousel
     * adapter. It is fixed at construction.
     */
    public final byte layoutType;
    /**
     * Read on every bind. True shows the select/selected compare chip on each card and makes the
     * card body unclickable. False hides the chip and clears the controller's compare selection.
     * Visible rows only change after the adapter is notified, because the flag is read only in
     * onBindViewHolder.
     */
    public Boolean loading = false;
    /**
     * Set through setVendorProfile. It is added to the click arguments only when fromProfile is
     * true.
     */
    private ShopResultModel vendorProfile;
    /**
     * Items shown in the ad carousel row; an empty or null list means no carousel slot is
     * reserved.
     */
    private ArrayList<CarouselItem2> carouselItems = new ArrayList<>();
    /**
     * Product count at construction time; it is used only to decide hasLoader.
     */
    private Integer productCount;
    /**
     * When true, one footer row follows the products. The constructor clears it if fewer than 10
     * products arrived. For example, a first page of 8 products gets no footer row.
     */
    private Boolean hasLoader=true;
    /**
     * Receives the shop_details JSON message when a card is tapped.
     */
    private TabSearchListener actionListener;
    private GridLayoutManager gridLayoutManager;
    /**
     * Result fragment holding adwordVisible, adwordTabDisplay, the compare selection and
     * endReached. Counting, typing, span sizing and binding all read it, so it must be set before
     * the RecyclerView lays out.
     */
    private ProductResultFragment controller;
    /**
     * Delegates to spanSizeFor, so the grid asks this adapter for the width of each position.
     * applySpanLookup installs it on the grid.
     */
    private GridLayoutManager.SpanSizeLookup spanSizeLookup = new GridLayoutManager.SpanSizeLookup() {
        @Override
        public int getSpanSize(int position) {
            return ShopItemAdapter.this.spanSizeFor(position);
        }
    };
    /**
     * Dismisses only a dialog that is currently showing, so calling it repeatedly is harmless.
     */
    private void dismissDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }

    }

    /**
     * True when the controller shows ads and at least one carousel item exists. Three things rely
     * on it and must agree: the extra row in getItemCount, the one-row index shift in
     * onBindViewHolder, and the full-width span at position 4.
     */
    private boolean hasCarouselSlot() {
        return controller.adwordVisible && carouselItems != null && carouselItems.size() > 0;
    }

    /**
     * Inflates without a parent view. The View argument is not used; each type 1, 2 and 3 helper
     * returns a fresh card view.
     */
    private View inflateLayoutType2(View view) {
        return LayoutInflater.from(context).inflate(R.layout.listview_product_subtab_type2_n, null);
    }

    private View inflateLayoutType3(View view) {
        return LayoutInflater.from(context).inflate(R.layout.listview_product_subtab_type3_n, null);
    }

    private View inflateLayoutType1(View view) {
        return LayoutInflater.from(context).inflate(R.layout.listview_product_subtab_vertical_new_card1, null);
    }
    /**
     * Shows a rounded "N% off" label in strikeView and reveals both labels when the discount is at
     * least 1%; otherwise it hides them. Returns whether a discount was shown. Both strings are
     * expected to be whole-number prices, as cut by the callers.
     */
    private boolean applyDiscount(String mrpStr, String sellingStr, TextView strikeView, TextView discountView) {
        boolean discountFound = false;
        try {
            float mrp = Float.parseFloat(mrpStr);
            if (mrp > 0) {
                /*to calculate discount*/
                float sellingPrice = Float.parseFloat(sellingStr);
                DecimalFormat df = new DecimalFormat("0.00", new DecimalFormatSymbols(Locale.US));
                // Percentage below MRP. For example, an MRP of 1000 and a selling price of 750
                // give 100 - 75000/1000 = 25, shown as "25% off".
                float diff = (100 - ((sellingPrice * 100f) / mrp));
                String productDiscount = df.format(diff);
                // Rounding decides visibility. An MRP of 100 and a selling price of 99.6 give 0.4,
                // which rounds to 0 and hides the label. A selling price above the MRP gives a
                // negative value, which is also hidden.
                if (Math.round(diff) >= 1) {
                    discountFound = true;
                    strikeView.setText(String.valueOf(Math.round(diff)) + "% off");
                    discountView.setVisibility(View.VISIBLE);
                    strikeView.setVisibility(View.VISIBLE);
                } else {
                    discountView.setVisibility(View.GONE);
                    strikeView.setVisibility(View.GONE);
                }
            } else {
                discountView.setVisibility(View.GONE);
                strikeView.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return discountFound;
    }

    /**
     * Holds one product card. Every view is looked up once here, so binding does not search the
     * view tree on each bind.
     */
    public class ItemViewHolder extends RecyclerView.ViewHolder {

        public TextView actionText;
        public TextView badgeView;
        RelativeLayout cartButtonContainer;
        private TextView priceView, mrpView, discountView, sellingPriceView, offerView, sellerCountView, ratingCountView, mrpLabel, strikeView;
        private ImageView productImage, badgeImage;
        private RatingBar ratingBar;
        private RelativeLayout priceContainer;
        private RelativeLayout clickContainer,rowContainer;
        private TextView ratingText;
        JdCustomTextView descriptionView;
        AppCompatImageView cartIcon;

        public ItemViewHolder(View view) {
            super(view);
            actionText=(TextView)view.findViewById(R.id.product_action_text);
            badgeView = (TextView) view.findViewById(R.id.tvProduct_keyword);
            priceView = (TextView) view.findViewById(R.id.tvProduct_price);
            mrpView = (TextView) view.findViewById(R.id.tvProduct_mrp_price);
            discountView = (TextView) view.findViewById(R.id.tvProduct_product_discount);
            sellingPriceView = (TextView) view.findViewById(R.id.tvProduct_selling_offer);
            offerView = (TextView) view.findViewById(R.id.tvOffer_msg);
            sellerCountView = (TextView) view.findViewById(R.id.tvProduct_sellers);
            ratingCountView = (TextView) view.findViewById(R.id.tvProduct_rating_count);
            mrpLabel = (TextView) view.findViewById(R.id.tvMrp);
            strikeView = (TextView) view.findViewById(R.id.tvCut_offer_selling);
            productImage = (ImageView) view.findViewById(R.id.ivProduct_img);
            badgeImage = (ImageView) view.findViewById(R.id.ivRecommened);
            ratingText = (TextView) view.findViewById(R.id.tvPro_rating);
            ratingBar = (RatingBar) view.findViewById(R.id.ratingProduct);
            priceContainer = (RelativeLayout) view.findViewById(R.id.rl_all_price);
            clickContainer = (RelativeLayout) view.findViewById(R.id.rlClickMainContainer);
            TextView locationView = (TextView) view.findViewById(R.id.tv_location);
            descriptionView = view.findViewById(R.id.tvDescription);
            rowContainer = (RelativeLayout) view.findViewById(R.id.two_text_view_relative);
            cartButtonContainer = (RelativeLayout)view.findViewById(R.id.cart_button_container);

            cartIcon = (AppCompatImageView)view.findViewById(R.id.product_cart_icon);
        }
    }


    @Override
    public int getItemCount() {
        // With a carousel slot and more than 3 products, one row is added for the carousel. For
        // example, 12 products with a loader give 12 + 2 = 14 rows, and 5 products without a
        // loader give 6.
        if (hasCarouselSlot() && products.size() > 3) {   // one extra slot for the ad carousel
            return hasLoader ? products.size() + 2 : products.size() + 1;
        }
        return hasLoader ? products.size() + 1 : products.size();
    }


    public void onAdapterUpdate(ShopItemAdapter modelAdapterTypeN) {

    }

    @Override
    public int getItemViewType(int position) {

        // The loader type is checked first, so when the last row is also position 4, it becomes
        // the loader. Position 0 is never the loader, so a list with only the footer row still
        // types it as a card.
        if (position != 0 && position == getItemCount() - 1 && hasLoader) {
            return 2;
        }

        // Position 4 becomes the carousel when ads are visible and items exist, using the same
        // test as hasCarouselSlot.
        if (controller.adwordVisible && position == 4 &&
                carouselItems != null && carouselItems.size() > 0) {
            return 3;
        }
        return 1;


    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        // Only card rows carry product data; the carousel and loader rows are handled in the
        // branches below.
        if (holder instanceof ItemViewHolder) {

            int realPosition;
            String lowestProdPrice = "";

            // True only for rows after the carousel slot, which sit one position ahead of their
            // product.
            boolean adAtFive =
                    hasCarouselSlot() && position > 4;

            // Once the carousel slot is shown, every adapter position after 4 is one ahead of its
            // product index, so position 6 binds products.get(5). Positions 0 to 4 map straight
            // through.
            realPosition = adAtFive ? position - 1 : position;

            // Falls back to an empty ProductDetails when the index is past the list or the entry
            // is null, so the field reads below do not start from null.
            ProductDetails product = new ProductDetails();

            if (products.size() > realPosition &&
                    products.get(realPosition) != null) {

                product = products.get(realPosition);
            }

            ItemViewHolder itemViewHolder = ((ItemViewHolder) holder);

            if (product != null) {

                ItemViewHolder itemViewHolder1 = itemViewHolder;
                int pos = realPosition;

                try {

                    // Compare mode: the chip's look follows whether the controller already holds
                    // this product in its selection.
                    if (loading) {

                        itemViewHolder.cartButtonContainer.setVisibility(VISIBLE);
                        itemViewHolder.clickContainer.setClickable(false);

                        try {
                            if (controller.isCompareSelected(product)) {
                                itemViewHolder.cartButtonContainer.setBackground(ContextCompat.getDrawable(VectorApp.getInstance(), R.drawable.text_containder_background_chip_product_list));

                                itemViewHolder.actionText.setTextColor(Color.parseColor("#007aff"));
                                itemViewHolder.actionText.setText(VectorApp.getInstance().getResources().getString(R.string.selected));
                                itemViewHolder.cartIcon.setVisibility(VISIBLE);
                            } else {
                                itemViewHolder.cartButtonContainer.setBackground(ContextCompat.getDrawable(VectorApp.getInstance(),R.drawable.rounded_bg_gray_sp));

                                itemViewHolder.actionText.setTextColor(Color.parseColor("#363d43"));
                                itemViewHolder.actionText.setText(VectorApp.getInstance().getResources().getString(R.string.select));
                                itemViewHolder.cartIcon.setVisibility(GONE);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        final ProductDetails clickedproduct = product;
                        // A tap toggles this product in the controller's selection and refreshes
                        // the compare list. The chip's look updates only when the row is bound
                        // again.
                        itemViewHolder.cartButtonContainer.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                try {
                                    controller.toggleCompareItem(clickedproduct, false);
                                    controller.refreshCompareList();
                                } catch (Exception e) {e.printStackTrace();}
                            }
                        });
                    } else {
                        itemViewHolder.cartButtonContainer.setVisibility(GONE);
                        // Runs on every bind while compare mode is off, so any leftover selection
                        // is emptied as soon as any card is drawn.
                        controller.selectedProducts.clear();
                        controller.refreshCompareList();
                        itemViewHolder.clickContainer.setClickable(true);
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }


                try    {

                    // The badge shows for keyword "0" and hides for "1" or a blank keyword. Any
                    // other value leaves the badge as the recycled row had it.
                    if (product.getKeyword() != null && !product.getKeyword().isEmpty() && product.getKeyword().trim().length() > 0) {
                        if (product.getKeyword().equalsIgnoreCase("0")) {
                            itemViewHolder.badgeView.setVisibility(VISIBLE);
                        } else if (product.getKeyword().equalsIgnoreCase("1")) {
                            itemViewHolder.badgeView.setVisibility(View.GONE);
                        }
                    } else {
                        itemViewHolder.badgeView.setVisibility(View.GONE);
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }

                try {

                    // Profile listings never show the seller count; the price block below hides it
                    // again in each branch.
                    if (fromProfile) {
                        itemViewHolder.sellerCountView.setVisibility(View.GONE);
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }

                try {
                    // The card's main text comes from getSubtitle; the same value is sent as
                    // productName when the card is tapped.
                    itemViewHolder.priceView.setText(product.getSubtitle());
                }catch (Exception e){
                    e.printStackTrace();
                }



                try {

                    // getSponsor holds the star value. Empty, "0" or a value parsing to 0 hides
                    // the rating views. For example, "4.5" shows "4.5" and sets 4.5 stars. A
                    // non-numeric value throws and is caught, leaving the views unchanged.
                    if (product.getSponsor().length() > 0 && !product.getSponsor().equalsIgnoreCase("0") && Float.parseFloat(product.getSponsor()) != 0) {
                        Float rating = Float.parseFloat(product.getSponsor());
                        itemViewHolder.ratingText.setText(rating.toString());
                        itemViewHolder.ratingText.setVisibility(View.VISIBLE);
                        itemViewHolder.ratingCountView.setVisibility(View.VISIBLE);
                        itemViewHolder.ratingBar.setVisibility(View.VISIBLE);
                        itemViewHolder.ratingBar.setStar(rating);
                        // getAddress holds the rating count. 1 uses the singular string and more
                        // than 1 the plural, each with a leading space. A count of 0 or less
                        // leaves the old text in place.
                        if (Integer.parseInt(product.getAddress()) == 1) {
                            itemViewHolder.ratingCountView.setText(" " + product.getAddress() + " " + VectorApp.getInstance().getResources().getString(R.string.rating));
                        } else if (Integer.parseInt(product.getAddress()) > 1) {
                            itemViewHolder.ratingCountView.setText(" " + product.getAddress() + " " + VectorApp.getInstance().getResources().getString(R.string.rating_plural));
                        }
                    } else {
                        itemViewHolder.ratingBar.setStar(0.0F);
                        itemViewHolder.ratingBar.setVisibility(View.GONE);
                        itemViewHolder.ratingText.setVisibility(View.GONE);
                        itemViewHolder.ratingCountView.setVisibility(View.GONE);
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }

                try {

                    // getPrice is the image path; it is built into a full URL with sourceId. Null,
                    // empty, the text "null" or "0" load the generic placeholder instead.
                    if (product.getPrice() != null && product.getPrice().length() > 0 && !product.getPrice().equalsIgnoreCase("null") && !product.getPrice().equalsIgnoreCase("0")) {
                        // Resets the image view's bounds before the new request, so a recycled
                        // view does not keep the old image's frame.
                        itemViewHolder.productImage.layout(0, 0, 0, 0);
                        DrawableRequestBuilder builder = Glide.with(this.context).load(HomepageHelper.buildImageUrl(context, product.getPrice(), sourceId));
                        builder.placeholder(R.drawable.compare_product_placeholder);
                        builder.crossFade();
                        builder.centerCrop();
                        builder.diskCacheStrategy(DiskCacheStrategy.ALL);
                        // Both callbacks return false, so Glide's own handling runs: the image is
                        // set on success, and on failure the request follows its default error
                        // path.
                        builder.listener((new RequestListener<String, GlideDrawable>() {

                            @Override
                            public boolean onException(Exception exception, String s, Target<GlideDrawable> target, boolean b) {
                                return false;
                            }

                            @Override
                            public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                                return false;
                            }

                        }));
                        builder.into(itemViewHolder.productImage);
                    } else {

                        Glide.with(this.context).load(R.drawable.carousel_placeholder_new).into(itemViewHolder.productImage);
                    }
                }
                catch (Exception e){
                    e.printStackTrace();
                    // On any failure while building the request, the path is logged and the
                    // placeholder is loaded so the card is not left empty.
                    LogUtil.logVerboseFor(this, "Image Path:" + product.getPrice(), true);
                    Glide.with(this.context).load(R.drawable.carousel_placeholder_new).into(itemViewHolder.productImage);
                }


                try {

                    VectorApp.getInstance().toString();
                    // Profile pricing: getWebsite is the selling price and getCategory is the MRP.
                    // An MRP starting with "0" counts as missing, so "0", "0.00" and "05" are all
                    // treated as absent.
                    if (fromProfile) {

                        itemViewHolder.offerView.setVisibility(View.GONE);
                        itemViewHolder.sellerCountView.setVisibility(View.GONE);
                        // Both prices are present, so applyDiscount decides between the
                        // strike-through layout and the plain selling price.
                        if (product.getWebsite().length() > 0 && !product.getWebsite().equalsIgnoreCase("0") && product.getCategory().length() > 0 && !product.getCategory().startsWith("0")) {

                            itemViewHolder.sellerCountView.setVisibility(View.GONE);
                            // Only the part before the first dot is used. For example, "1499.00"
                            // becomes "1499", which is then formatted by
                            // HomepageHelper.formatIndianNumber. The same whole-number strings
                            // feed the discount calculation.
                            if (applyDiscount(product.getCategory().split("\\.")[0], product.getWebsite().split("\\.")[0], itemViewHolder.strikeView, itemViewHolder.discountView)) {
                                itemViewHolder.sellingPriceView.setVisibility(VISIBLE);
                                itemViewHolder.strikeView.setVisibility(VISIBLE);
                                itemViewHolder.priceContainer.setVisibility(VISIBLE);
                                itemViewHolder.rowContainer.setVisibility(VISIBLE);
                                itemViewHolder.mrpView.setVisibility(VISIBLE);
                                itemViewHolder.mrpLabel.setVisibility(VISIBLE);
                                itemViewHolder.mrpView.setText(HomepageHelper.formatIndianNumber(product.getCategory().split("\\.")[0]));
                                itemViewHolder.sellingPriceView.setText(HomepageHelper.formatIndianNumber(product.getWebsite().split("\\.")[0]));
                                lowestProdPrice = HomepageHelper.formatIndianNumber(product.getWebsite().split("\\.")[0]);
                            } else {
                                itemViewHolder.sellingPriceView.setVisibility(VISIBLE);
                                itemViewHolder.strikeView.setVisibility(View.GONE);
                                itemViewHolder.priceContainer.setVisibility(View.GONE);
                                itemViewHolder.rowContainer.setVisibility(View.VISIBLE);
                                itemViewHolder.mrpView.setVisibility(View.GONE);
                                itemViewHolder.mrpLabel.setVisibility(View.GONE);
                                itemViewHolder.mrpView.setText(HomepageHelper.formatIndianNumber(product.getCategory().split("\\.")[0]));
                                itemViewHolder.sellingPriceView.setText(HomepageHelper.formatIndianNumber(product.getWebsite().split("\\.")[0]));
                                lowestProdPrice = HomepageHelper.formatIndianNumber(product.getWebsite().split("\\.")[0]);
                            }
                        } else if (product.getWebsite().length() > 0 && !product.getWebsite().equalsIgnoreCase("0")) {

                            itemViewHolder.strikeView.setVisibility(View.GONE);
                            itemViewHolder.mrpView.setVisibility(View.GONE);
                            itemViewHolder.mrpLabel.setVisibility(View.GONE);
                            itemViewHolder.priceContainer.setVisibility(View.GONE);
                            itemViewHolder.rowContainer.setVisibility(View.GONE);
                            itemViewHolder.sellerCountView.setVisibility(View.GONE);
                            itemViewHolder.sellingPriceView.setVisibility(VISIBLE);
                            String amount = product.getWebsite().split("\\.")[0];
                            itemViewHolder.sellingPriceView.setText(HomepageHelper.formatIndianNumber(amount));
                            lowestProdPrice = HomepageHelper.formatIndianNumber(amount);
                        } else if (product.getCategory().length() > 0 && !product.getCategory().startsWith("0")) {

                            itemViewHolder.sellingPriceView.setVisibility(View.GONE);
                            itemViewHolder.discountView.setVisibility(View.GONE);
                            itemViewHolder.strikeView.setVisibility(View.GONE);
                            itemViewHolder.mrpView.setVisibility(View.GONE);
                            itemViewHolder.mrpLabel.setVisibility(View.GONE);
                            itemViewHolder.sellerCountView.setVisibility(View.GONE);
                            itemViewHolder.priceContainer.setVisibility(View.GONE);
                            itemViewHolder.rowContainer.setVisibility(View.VISIBLE);
                            String amount = product.getCategory().split("\\.")[0];
                            itemViewHolder.mrpView.setText(HomepageHelper.formatIndianNumber(amount));
                        } else {
                            itemViewHolder.sellingPriceView.setVisibility(View.GONE);
                            itemViewHolder.sellerCountView.setVisibility(View.GONE);
                            itemViewHolder.priceContainer.setVisibility(View.GONE);
                            itemViewHolder.rowContainer.setVisibility(View.GONE);
                            itemViewHolder.strikeView.setVisibility(View.GONE);
                            itemViewHolder.mrpView.setVisibility(View.GONE);
                            itemViewHolder.mrpLabel.setVisibility(View.GONE);
                        }
                    } else {
                        // Listing pricing: the same four cases as the profile block, but getTiming
                        // supplies the selling price.
                        if (product.getTiming().length() > 0 && !product.getTiming().equalsIgnoreCase("0") && product.getCategory().length() > 0 && !product.getCategory().startsWith("0")) {

                            itemViewHolder.sellerCountView.setVisibility(View.GONE);

                            if (applyDiscount(product.getCategory().split("\\.")[0], product.getTiming().split("\\.")[0], itemViewHolder.strikeView, itemViewHolder.discountView)) {
                                itemViewHolder.sellingPriceView.setVisibility(VISIBLE);
                                itemViewHolder.mrpView.setVisibility(VISIBLE);
                                itemViewHolder.strikeView.setVisibility(VISIBLE);
                                itemViewHolder.rowContainer.setVisibility(VISIBLE);
                                itemViewHolder.priceContainer.setVisibility(VISIBLE);
                                itemViewHolder.mrpLabel.setVisibility(VISIBLE);
                                itemViewHolder.mrpView.setText(HomepageHelper.formatIndianNumber(product.getCategory().split("\\.")[0]));
                                itemViewHolder.sellingPriceView.setText(HomepageHelper.formatIndianNumber(product.getTiming().split("\\.")[0]));
                                lowestProdPrice = HomepageHelper.formatIndianNumber(product.getTiming().split("\\.")[0]);
                            } else {
                                itemViewHolder.sellingPriceView.setVisibility(VISIBLE);
                                itemViewHolder.strikeView.setVisibility(View.GONE);
                                itemViewHolder.priceContainer.setVisibility(View.GONE);
                                itemViewHolder.rowContainer.setVisibility(View.VISIBLE);
                                itemViewHolder.mrpView.setVisibility(View.GONE);
                                itemViewHolder.mrpLabel.setVisibility(View.GONE);
                                itemViewHolder.mrpView.setText(HomepageHelper.formatIndianNumber(product.getCategory().split("\\.")[0]));
                                itemViewHolder.sellingPriceView.setText(HomepageHelper.formatIndianNumber(product.getTiming().split("\\.")[0]));
                                lowestProdPrice = HomepageHelper.formatIndianNumber(product.getTiming().split("\\.")[0]);
                            }
                        } else if (product.getTiming().length() > 0 && !product.getTiming().equalsIgnoreCase("0")) {

                            itemViewHolder.strikeView.setVisibility(View.GONE);
                            itemViewHolder.mrpView.setVisibility(View.GONE);
                            itemViewHolder.mrpLabel.setVisibility(View.GONE);
                            itemViewHolder.priceContainer.setVisibility(View.GONE);
                            itemViewHolder.rowContainer.setVisibility(View.VISIBLE);
                            itemViewHolder.sellerCountView.setVisibility(View.GONE);
                            itemViewHolder.sellingPriceView.setVisibility(VISIBLE);
                            String amount = product.getTiming().split("\\.")[0];
                            itemViewHolder.sellingPriceView.setText(HomepageHelper.formatIndianNumber(amount));
                            lowestProdPrice = HomepageHelper.formatIndianNumber(amount);
                        } else if (product.getCategory().length() > 0 && !product.getCategory().startsWith("0")) {

                            itemViewHolder.sellingPriceView.setVisibility(View.GONE);
                            itemViewHolder.discountView.setVisibility(View.GONE);
                            itemViewHolder.strikeView.setVisibility(View.GONE);
                            itemViewHolder.mrpView.setVisibility(View.GONE);
                            itemViewHolder.mrpLabel.setVisibility(View.GONE);
                            itemViewHolder.sellerCountView.setVisibility(View.GONE);
                            itemViewHolder.priceContainer.setVisibility(View.GONE);
                            itemViewHolder.rowContainer.setVisibility(View.VISIBLE);
                            String amount = product.getCategory().split("\\.")[0];
                            itemViewHolder.mrpView.setText(HomepageHelper.formatIndianNumber(amount));
                        } else {
                            itemViewHolder.sellingPriceView.setVisibility(View.GONE);
                            itemViewHolder.priceContainer.setVisibility(View.GONE);
                            itemViewHolder.rowContainer.setVisibility(View.GONE);
                            itemViewHolder.strikeView.setVisibility(View.GONE);
                            itemViewHolder.mrpView.setVisibility(View.GONE);
                            itemViewHolder.mrpLabel.setVisibility(View.GONE);


                            // Only in the case with no price is a seller count shown. This needs
                            // getEmail to be "0" and getCity to hold a count not starting with
                            // "0".
                            if (product.getEmail().length() > 0 && product.getEmail().trim().equalsIgnoreCase("0")) {

                                if (product.getCity().length() > 0 && !product.getCity().startsWith("0")) {

                                    // getCity is parsed as an integer for the wording. "1" gives
                                    // "1 seller available" and "3" gives "3 sellers available". A
                                    // non-numeric value throws and is caught, leaving the view
                                    // unchanged.
                                    if ((Integer.parseInt(product.getCity())) == 1) {
                                        itemViewHolder.sellerCountView.setText(product.getCity() + " seller available");
                                    } else {
                                        itemViewHolder.sellerCountView.setText(product.getCity() + " sellers available");
                                    }
                                    itemViewHolder.sellerCountView.setVisibility(VISIBLE);
                                } else {   itemViewHolder.sellerCountView.setVisibility(View.GONE);

                                }
                            } else {   itemViewHolder.sellerCountView.setVisibility(View.GONE);

                            }
                        }
                    }
                }
                catch (Exception e){
                    e.printStackTrace();
                }
                try
                {

                    // getPhone equal to "1" picks the blue merchant badge; any other value,
                    // including empty, picks the default badge.
                    if (product.getPhone().length() > 0 && product.getPhone().equalsIgnoreCase("1")) {
                        itemViewHolder.badgeImage.setImageResource(R.drawable.ic_merchant_badge_blue_product_shop_page_l);
                    }
                    else {
                        itemViewHolder.badgeImage.setImageResource(R.drawable.ic_merchant_badge_product_shop_page_l);
                    }
                } catch (Exception e){
                    e.printStackTrace();
                }
                try
                {

                    // Description (tagline)
                    if (product.getTagline() != null
                            && product.getTagline().trim().length() > 0) {
                        product.getTagline();
                        itemViewHolder.descriptionView.setText(product.getTagline());
                        itemViewHolder.descriptionView.setVisibility(View.VISIBLE);
                    } else {
                        itemViewHolder.descriptionView.setVisibility(View.GONE);
                    }
                }
                catch (Exception e){
                    e.printStackTrace();
                }

                // Copies into effectively final locals for the click listener. finalPos is the
                // product index, not the adapter position, so it lines up with the lists built on
                // tap.
                int finalPos = pos;
                String finalLowestProdPrice = lowestProdPrice;

                // Builds the payload at tap time, from the product list as it stands then. Any
                // failure is caught and the tap does nothing further.
                itemViewHolder1.clickContainer.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        try {
                            AnalyticsTracker.getInstance().trackEvent("sfresultpage", "productdetails");
                            ArrayList<String> nameList = new ArrayList<>();
                            ArrayList<String> imgList = new ArrayList<>();
                            ArrayList<String> rateList = new ArrayList<>();
                            ArrayList<String> ratesList = new ArrayList<>();
                            ArrayList<String> searchList = new ArrayList<>();
                            ArrayList<String> enIDList = new ArrayList<>();
                            ArrayList<String> catIDList = new ArrayList<>();
                            ArrayList<String> vendorpriceList = null;
                            ArrayList<String> mrpList = null;

                            nameList.clear();
                            imgList.clear();
                            rateList.clear();
                            ratesList.clear();
                            searchList.clear();
                            enIDList.clear();
                            catIDList.clear();

                            if (fromProfile) {
                                vendorpriceList = new ArrayList<>();
                                mrpList = new ArrayList<>();
                            }
                            // Fills parallel lists with one entry per product in list order, so
                            // index finalPos in each list refers to the tapped product. Vendor
                            // price and MRP lists are filled only for profile listings.
                            for (int i = 0; i < products.size(); i++) {
                                nameList.add(products.get(i).getSubtitle());
                                imgList.add(products.get(i).getPrice());
                                rateList.add(products.get(i).getSponsor());
                                ratesList.add(products.get(i).getAddress());
                                searchList.add(products.get(i).getTitle());
                                enIDList.add(products.get(i).getArea());
                                catIDList.add(products.get(i).getRating());
                                if (fromProfile) {
                                    LogUtil.logInfo("ShopModelAdapter", "FromProfile:" + products.get(i).getTiming(), true);
                                    vendorpriceList.add(products.get(i).getWebsite());
                                    mrpList.add(products.get(i).getCategory());

                                }
                            }
                            dismissDialog();

                            Bundle arguments1 = new Bundle();

                            arguments1.putInt("pos", finalPos);
                            arguments1.putStringArrayList("productNameArray", nameList);
                            arguments1.putStringArrayList("productImageArray", imgList);
                            arguments1.putStringArrayList("productStarArray", rateList);
                            arguments1.putStringArrayList("productRatingsArray", ratesList);
                            arguments1.putStringArrayList("shopSearchArray", searchList);
                            arguments1.putStringArrayList("shopEnidArray", enIDList);
                            arguments1.putStringArrayList("shopNationalCatidArray", catIDList);

                            if (fromProfile) {
                                arguments1.putBoolean("fromProfile", true);
                                arguments1.putStringArrayList("vendorprice", vendorpriceList);
                                arguments1.putStringArrayList("mrp", mrpList);
                                Bundle bundle = new Bundle();
                                bundle.putParcelable("vendorprofile", vendorProfile);
                                arguments1.putBundle("vendorBundle", bundle);
                            }
                            arguments1.putBoolean("shopModelAdapter", true);
                            arguments1.putString("shopCase", "spcall");
                            arguments1.putString("shopSType", "category_list");
                            arguments1.putString("shopDocId", SharedPrefs.getString2(context, "docid"));
                            arguments1.putString("shopUdid", SharedPrefs.getStringOrDefault(context, "Udid", ""));
                            arguments1.putString("shopAsFlag", asFlag);
                            arguments1.putString("shopEnFlag", "1");
                            arguments1.putBoolean("bestdeal_show_multi_cat", false);
                            arguments1.putBoolean("mod_skipdealers", false);

                            // Payload for the details screen. It takes the tapped product's
                            // entries from the parallel lists at finalPos, along with
                            // shared-preference ids and the lowest price worked out during
                            // binding.
                            Bundle bundle = new Bundle();
                            try {
                                bundle.putString("sortByText", "top");
                                bundle.putString("nearMeLatitude", "");
                                bundle.putString("nearMeLongitude", "");
                                bundle.putString("shopCase", "spcall");
                                bundle.putString("shopSType", "category_list");
                                bundle.putString("shopDocId", SharedPrefs.getString2(context, "docid"));
                                bundle.putString("shopUdid", SharedPrefs.getStringOrDefault(context, "Udid", ""));
                                // A blank asFlag is sent as "1"; otherwise it is passed through
                                // unchanged.
                                bundle.putString("shopAsFlag", asFlag.trim().length() > 0 ? asFlag : "1");
                                bundle.putString("shopEnFlag", "1");
                                bundle.putBoolean("bestdeal_show_multi_cat", false);
                                bundle.putBoolean("mod_skipdealers", false);
                                bundle.putBoolean("vendorForm", false);
                                bundle.putInt("productPosition", finalPos);
                                bundle.putString("lowest_prod_price", finalLowestProdPrice);
                                // Each lookup is bounds-checked, so if finalPos falls outside a
                                // list after it has shrunk, that key is left out and nothing is
                                // thrown.
                                if (catIDList.size() > finalPos) {
                                    bundle.putString("national_catid", catIDList.get(finalPos));
                                }
                                if (nameList.size() > finalPos) {
                                    bundle.putString("productName", nameList.get(finalPos));
                                }
                                if (imgList.size() > finalPos) {
                                    bundle.putString("productImage", imgList.get(finalPos));
                                }
                                if (rateList.size() > finalPos) {
                                    bundle.putString("productStar", rateList.get(finalPos));
                                }
                                if (ratesList.size() > finalPos) {
                                    bundle.putString("productRatings", ratesList.get(finalPos));
                                }
                                if (searchList.size() > finalPos) {
                                    bundle.putString("shopSearch", searchList.get(finalPos));
                                }
                                if (enIDList.size() > finalPos) {
                                    bundle.putString("shopEnID", enIDList.get(finalPos));
                                }
                                bundle.putBoolean("proRating",
                                        false);

                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                            // The listener receives a message typed "shop_details" whose
                            // bundleData entry holds the Bundle.
                            JSONObject response = new JSONObject();
                            response.put("type", "shop_details");
                            response.put("bundleData", bundle);
                            actionListener.showAdResponse(response);


                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
            }
        } else if (holder instanceof CarouselViewHolder) {
            CarouselViewHolder feat = ((CarouselViewHolder) holder);
            try {

                // Binding errors are swallowed, so a broken carousel leaves its row blank rather
                // than failing the whole list.
                bindCarousel(feat, carouselItems);
            } catch (Exception e) {
                // carousel binding failures are ignored
            }
        } else if (holder instanceof LoaderViewHolder) {
            LoaderViewHolder loaderHolder = (LoaderViewHolder) holder;
            // Once the controller reports the end of the results, the footer's loader is hidden
            // but the row itself stays in the count.
            if (controller.endReached) {
                loaderHolder.loaderContainer.setVisibility(GONE);
            }
        }

    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {

        // Type 1 is a product card, 2 the loader footer and 3 the carousel, matching
        // getItemViewType.
        if (viewType == 1) {
            View layoutView = new View(context);

            if (layoutType == 1) {
                layoutView = inflateLayoutType1(layoutView);
                return new ItemViewHolder(layoutView);
            } else if (layoutType == 2) {
                layoutView = inflateLayoutType2(layoutView);
                return new ItemViewHolder(layoutView);
            } else if (layoutType == 3) {
                layoutView = inflateLayoutType3(layoutView);
                return new ItemViewHolder(layoutView);
            }
            // A layoutType outside 1 to 3 yields a bare View with no card children, so every view
            // lookup in the holder comes back empty.
            return new ItemViewHolder(layoutView);
        } else if (viewType == 2) {
            View v = LayoutInflater.from(context).inflate(R.layout.listview_product_subtab_footer, null);
            return new LoaderViewHolder(v);
        } else if (viewType == 3) {
            View feature = LayoutInflater.from(context)
                    .inflate(R.layout.feature2n, null);
            return new CarouselViewHolder(feature);
        } else {
            // getItemViewType only returns 1, 2 or 3, so this is reached only if the two methods
            // stop agreeing.
            throw new IllegalArgumentException("Invalid ViewType: " + viewType);
        }
    }


    /**
     * Stores the listing data and installs the span lookup on the shared grid manager. This
     * overload takes no controller, so the controller field stays unset.
     */
    public ShopItemAdapter(Context context, List<ProductDetails> products, byte layoutType, boolean fromProfile,
                           String searchType, String asFlag, String sourceId, GridLayoutManager gridLayoutManager, ArrayList<CarouselItem2> mCarouselModel, TabSearchListener tabSearchListener) {
        this.context = context;
        // Takes whichever activity is resumed at construction; it is later handed to the carousel
        // adapter.
        activity = VectorApp.getInstance().getResumedActivity();
        this.products = products;
        progressDialog = LoadingDialog.createLoadingDialog(this.context, VectorApp.getInstance().getResources().getString(R.string.loading));
        this.layoutType = layoutType;
        this.fromProfile = fromProfile;
        this.asFlag = asFlag;
        this.sourceId = sourceId;
        this.carouselItems = mCarouselModel;
        this.productCount = products.size();

        this.actionListener=tabSearchListener;

        // The footer decision is made once, from the initial list size.
        if (productCount < 10) {
            this.hasLoader = false;
        }
        this.gridLayoutManager = gridLayoutManager;

        // Must run after gridLayoutManager is assigned, because it installs the lookup on that
        // manager.
        applySpanLookup();
    }

    /**
     * Gives the carousel row the full grid width. For example, with a span count of 2, position 4
     * takes 2 spans and every other row, including the loader, takes 1.
     */
    public int spanSizeFor(int position) {
        if (hasCarouselSlot() && position == 4) {
            return gridLayoutManager.getSpanCount();
        }
        return 1;
    }

    /**
     * Resets and rebuilds the horizontal carousel for a holder that may be recycled. The title
     * comes from controller.adwordTabDisplay, and any failure is swallowed.
     */
    public void bindCarousel(CarouselViewHolder holder, ArrayList<CarouselItem2> carouselList) {
        try {
            String tabTitle = controller.adwordTabDisplay;
            if (controller != null && carouselList != null) {

                holder.divider.setVisibility(GONE);

                // Clear any existing carousel before binding
                holder.carouselRecycler.removeAllViews();
                holder.carouselRecycler.setLayoutManager(null);
                holder.carouselRecycler.setAdapter(null);


                holder.title.setText(tabTitle);

                // set adapter
                if (holder.carouselRecycler.getLayoutManager() == null && carouselList != null && carouselList.size()>0) {

                    holder.carouselContainer.setVisibility(View.VISIBLE);
                    holder.carouselContainer.findViewById(R.id.whiteSection).setVisibility(GONE);

                    holder.carouselRecycler.setLayoutManager(
                            new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));

                    // A new CarouselAdapter is built on each bind, with the resumed activity, the
                    // item list and this adapter's layoutType.
                    com.velrevan.search.justdialcarousel.CarouselAdapter adapter = new com.velrevan.search.justdialcarousel.CarouselAdapter (
                            activity,
                            carouselList,"",
                            "Shopping_dtpg",
                            layoutType,
                            "shp_dtl");
                    holder.carouselRecycler.setAdapter(adapter);
                }
            }
        } catch (Exception e) {
            // carousel binding failures are ignored
        }
    }

    /**
     * Footer row; its loaderContainer is hidden once the controller reports endReached.
     */
    public class LoaderViewHolder extends RecyclerView.ViewHolder {

        private LinearLayout loaderContainer;

        public LoaderViewHolder(View view) {
            super(view);
            loaderContainer = view.findViewById(R.id.currentPosition);
        }
    }


    /**
     * Replaces any span lookup the grid manager had with this adapter's lookup.
     */
    public void applySpanLookup() {
        gridLayoutManager.setSpanSizeLookup(spanSizeLookup);
    }
    /**
     * Holds the carousel row: a nested horizontal RecyclerView with its title, container and
     * divider.
     */
    public class CarouselViewHolder extends RecyclerView.ViewHolder {

        private RecyclerView carouselRecycler;
        private LinearLayout carouselContainer;
        private TextView title;
        private View divider;

        public CarouselViewHolder(View view) {
            super(view);

            carouselRecycler = view.findViewById(R.id.irecyclerCarousel);
            title = view.findViewById(R.id.globaltxtCMSTitle);
            divider = view.findViewById(R.id.viewDivider);

            carouselContainer = view.findViewById(R.id.carousel_recycler);

            view.findViewById(R.id.ad_loader);

            view.findViewById(R.id.whiteSection);
            view.findViewById(R.id.tabTxt);

            LinearLayout footerContainer = view.findViewById(R.id.footer_container);
            TextView footerTitle = view.findViewById(R.id.tabSeeAllFooter);
        }
    }
    /**
     * The click handler reads this field at tap time, so it must be set before cards are tapped
     * for profile listings to carry the vendor profile.
     */
    public void setVendorProfile(ShopResultModel vendorProfile) {
        this.vendorProfile = vendorProfile;
    }

    /**
     * Same setup as the other constructor, but it also stores the controller that the counting,
     * typing, span and binding methods read.
     */
    public ShopItemAdapter(Context context, List<ProductDetails> products, byte layoutType, boolean fromProfile,
                           String searchType, String asFlag, String sourceId, GridLayoutManager gridLayoutManager, ArrayList<CarouselItem2> mCarouselModel, ProductResultFragment controller, TabSearchListener tabSearchListener) {
        this.context = context;
        activity = VectorApp.getInstance().getResumedActivity();
        this.products = products;
        progressDialog = LoadingDialog.createLoadingDialog(this.context, VectorApp.getInstance().getResources().getString(R.string.loading));
        this.layoutType = layoutType;
        this.fromProfile = fromProfile;
        this.asFlag = asFlag;
        this.sourceId = sourceId;
        this.carouselItems = mCarouselModel;
        this.productCount = products.size();

        this.actionListener=tabSearchListener;

        this.controller=controller;
        if (productCount < 10) {
            this.hasLoader = false;
        }
        this.gridLayoutManager = gridLayoutManager;

        applySpanLookup();
    }

}
