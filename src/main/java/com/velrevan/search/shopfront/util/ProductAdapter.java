package com.velrevan.search.shopfront.util;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.velrevan.search.R;
import com.velrevan.search.VectorApp;
import com.velrevan.search.homepage.HomepageUtils;
import com.velrevan.search.justdialcarousel.BusinessListing;
import com.velrevan.search.justdialcarousel.CarouselAdapter;
import com.velrevan.search.shopfront.homeAndResultController.ProductResultFragment;
import com.velrevan.search.shopfront.model.Product2;
import com.velrevan.search.tabsearch.TabSearchCallback;

import org.json.JSONObject;

import java.util.ArrayList;

/**
 * The product list of the shop result page. layoutType picks the card (1 vertical card, 2 grid,
 * 3 list). In compare mode every card shows its select chip, and a tap on it adds or removes the
 * product through the fragment's compare set; otherwise a tap opens the product's detail page
 * through the tab search callback, with the arguments that page reads.
 */
public class ProductAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /** The brand carousel takes this row once the page has more than three products. */
    private static final int CAROUSEL_POSITION = 4;
    private static final int TYPE_CAROUSEL = 9;

    /** Switched by the result page's compare button. */
    public Boolean compareMode = Boolean.FALSE;

    private final Context context;
    private final ArrayList<Product2> products;
    public final byte layoutType;
    private final boolean fromProfile;
    private final String searchType;
    private final String asFlag;
    private final String imageDomain;
    private final GridLayoutManager gridLayoutManager;
    private final ArrayList<BusinessListing> brandList;
    private final ProductResultFragment controller;
    private final TabSearchCallback tabSearchCallback;

    public ProductAdapter(Context context, ArrayList<Product2> products, byte layoutType, boolean fromProfile,
                          String searchType, String asFlag, String imageDomain, GridLayoutManager gridLayoutManager,
                          ArrayList<BusinessListing> brandList, ProductResultFragment controller,
                          TabSearchCallback tabSearchCallback) {
        this.context = context;
        this.products = products;
        this.layoutType = layoutType;
        this.fromProfile = fromProfile;
        this.searchType = searchType;
        this.asFlag = asFlag;
        this.imageDomain = imageDomain;
        this.gridLayoutManager = gridLayoutManager;
        this.brandList = brandList;
        this.controller = controller;
        this.tabSearchCallback = tabSearchCallback;
    }

    /**
     * Called once the adapter is set on the list: the grid gives the brand carousel row every
     * column and each product card one.
     */
    public void bindAdapter(final ProductAdapter adapter) {
        if (gridLayoutManager != null) {
            gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    return adapter.getItemViewType(position) == TYPE_CAROUSEL ? gridLayoutManager.getSpanCount() : 1;
                }
            });
        }
    }

    /** The brands the page's carousel request brought (brandList fills after the first page). */
    private boolean showsCarousel() {
        return brandList != null && !brandList.isEmpty() && products != null && products.size() > 3;
    }

    @Override
    public int getItemCount() {
        if (products == null) {
            return 0;
        }
        return showsCarousel() ? products.size() + 1 : products.size();
    }

    @Override
    public int getItemViewType(int position) {
        if (position == CAROUSEL_POSITION && showsCarousel()) {
            return TYPE_CAROUSEL;
        }
        return currentLayout();
    }

    /** The card layout the rows take now. */
    protected int currentLayout() {
        return layoutType;
    }

    /** Whether the product is in the page's compare set. */
    protected boolean isCompared(Product2 product) {
        return controller.isCompared(product);
    }

    /** Adds the product to the page's compare set, or takes it out. */
    protected void toggleCompare(Product2 product) {
        controller.toggleCompare(product, false);
    }

    /** The carousel's heading: the tab text of the page's ad snippet. */
    protected String carouselTitle() {
        return controller.adwordTabDisplay;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == TYPE_CAROUSEL) {
            return new CarouselViewHolder(LayoutInflater.from(context).inflate(R.layout.feature2n, parent, false));
        }
        int layout;
        if (viewType == 2) {
            layout = R.layout.listview_product_subtab_type2_n;
        } else if (viewType == 3) {
            layout = R.layout.listview_product_subtab_type3_n;
        } else {
            layout = R.layout.listview_product_subtab_vertical_new_card1;
        }
        return new ItemViewHolder(LayoutInflater.from(context).inflate(layout, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof CarouselViewHolder) {
            bindCarousel((CarouselViewHolder) holder);
            return;
        }
        final ItemViewHolder itemHolder = (ItemViewHolder) holder;
        // Below the carousel row every card is one position further than its product.
        final int index = showsCarousel() && position > CAROUSEL_POSITION ? position - 1 : position;
        final Product2 product = products.get(index);

        itemHolder.nameView.setText(product.getName());
        loadImage(itemHolder.productImage, product.getImageUrl());

        if (HomepageUtils.isNotEmpty(product.getPrice()) && !product.getPrice().equals("0")) {
            itemHolder.priceView.setVisibility(View.VISIBLE);
            itemHolder.priceView.setText("\u20B9 " + HomepageUtils.formatIndianNumber(product.getPrice().split("\\.")[0]));
        } else {
            itemHolder.priceView.setVisibility(View.GONE);
        }
        if (HomepageUtils.isNotEmpty(product.getOriginalPrice()) && !product.getOriginalPrice().equals(product.getPrice())) {
            itemHolder.mrpView.setVisibility(View.VISIBLE);
            itemHolder.mrpView.setText("\u20B9 " + HomepageUtils.formatIndianNumber(product.getOriginalPrice().split("\\.")[0]));
        } else {
            itemHolder.mrpView.setVisibility(View.GONE);
        }
        try {
            float rating = Float.parseFloat(product.getRating());
            itemHolder.ratingText.setVisibility(View.VISIBLE);
            itemHolder.ratingBar.setVisibility(View.VISIBLE);
            itemHolder.ratingText.setText(product.getRating());
            itemHolder.ratingBar.setRating(rating);
            itemHolder.ratingCountView.setText(HomepageUtils.isNotEmpty(product.getReviewCount()) ? "(" + product.getReviewCount() + ")" : "");
        } catch (Exception e) {
            itemHolder.ratingText.setVisibility(View.GONE);
            itemHolder.ratingBar.setVisibility(View.GONE);
            itemHolder.ratingCountView.setText("");
        }

        if (compareMode) {
            itemHolder.cartButtonContainer.setVisibility(View.VISIBLE);
            boolean selected = isCompared(product);
            itemHolder.actionText.setText(VectorApp.getInstance().getResources().getString(selected ? R.string.selected : R.string.select));
            itemHolder.actionText.setTextColor(Color.parseColor(selected ? "#007aff" : "#363d43"));
            itemHolder.cartButtonContainer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    toggleCompare(product);
                }
            });
            itemHolder.clickContainer.setOnClickListener(null);
        } else {
            itemHolder.cartButtonContainer.setVisibility(View.GONE);
            itemHolder.clickContainer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openProduct(product, index);
                }
            });
        }
    }

    private void bindCarousel(CarouselViewHolder holder) {
        holder.title.setText(carouselTitle());
        holder.carouselRecycler.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        holder.carouselRecycler.setAdapter(new CarouselAdapter(VectorApp.getInstance().getResumedActivity(), brandList, "", "Shopping_dtpg", layoutType, "shp_dtl"));
    }

    private void loadImage(ImageView view, String url) {
        if (HomepageUtils.isNotEmpty(url) && !url.equalsIgnoreCase("null")) {
            Glide.with(VectorApp.getInstance())
                    .load(HomepageUtils.buildImageUrl(VectorApp.getInstance(), url, imageDomain))
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(view);
        } else {
            view.setImageDrawable(null);
        }
    }

    /**
     * Opens the product detail page: the tab search gets a "shop_details" object carrying the
     * arguments ProductDetailFragment.loadArguments reads.
     */
    protected void openProduct(Product2 product, int position) {
        try {
            Bundle args = new Bundle();
            args.putString("shopSearch", product.getSearchName() != null ? product.getSearchName() : searchType);
            args.putString("shopEnID", product.getId());
            args.putString("national_catid", product.getNationalCatId());
            args.putString("productName", product.getName());
            args.putString("productImage", product.getImageUrl());
            args.putString("productStar", product.getRating());
            args.putString("productRatings", product.getReviewCount());
            args.putString("shopAsFlag", asFlag);
            args.putString("shopEnFlag", "1");
            args.putInt("productPosition", position);
            args.putBoolean("vendorForm", fromProfile);
            args.putBoolean("proRating", false);
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("type", "shop_details");
            jsonObject.put("bundleData", args);
            jsonObject.put("from_page", "sfrsltpg");
            tabSearchCallback.showAdResponse(jsonObject);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public class CarouselViewHolder extends RecyclerView.ViewHolder {
        RecyclerView carouselRecycler;
        TextView title;

        public CarouselViewHolder(View view) {
            super(view);
            carouselRecycler = view.findViewById(R.id.irecyclerCarousel);
            title = view.findViewById(R.id.globaltxtCMSTitle);
        }
    }

    public class ItemViewHolder extends RecyclerView.ViewHolder {
        TextView nameView, priceView, mrpView, ratingText, ratingCountView, actionText;
        ImageView productImage;
        RatingBar ratingBar;
        RelativeLayout clickContainer, cartButtonContainer;

        public ItemViewHolder(View view) {
            super(view);
            nameView = view.findViewById(R.id.tvDescription);
            priceView = view.findViewById(R.id.tvProduct_price);
            mrpView = view.findViewById(R.id.tvProduct_mrp_price);
            ratingText = view.findViewById(R.id.tvPro_rating);
            ratingCountView = view.findViewById(R.id.tvProduct_rating_count);
            actionText = view.findViewById(R.id.product_action_text);
            productImage = view.findViewById(R.id.ivProduct_img);
            ratingBar = view.findViewById(R.id.ratingProduct);
            clickContainer = view.findViewById(R.id.rlClickMainContainer);
            cartButtonContainer = view.findViewById(R.id.cart_button_container);
        }
    }
}
