package com.velrevan.search.shopfront.util;

import android.content.Intent;

import androidx.recyclerview.widget.GridLayoutManager;

import com.velrevan.search.justdialcarousel.BusinessListing;
import com.velrevan.search.shopfront.ShopResultModel;
import com.velrevan.search.shopfront.homeAndResultController.ProductResultActivity;
import com.velrevan.search.shopfront.model.Product2;
import com.velrevan.search.shopfront.productDetails.controller.ProductDetailPage;

import java.util.ArrayList;

/**
 * The product list of the shop result screen (ProductResultActivity): the cards of ProductAdapter
 * in the layout the screen's view switchers pick, the compare set kept by the screen, and a tap
 * opening ProductDetailPage with the extras it reads.
 */
public class ShopListAdapter extends ProductAdapter {

    /** The layout of the last bind (1 vertical card, 2 grid, 3 list), as the screen's viewType. */
    public byte viewType;

    private final ProductResultActivity host;
    private final boolean fromProfile;
    private final String searchText;
    private ShopResultModel vendorProfile;

    public ShopListAdapter(ProductResultActivity host, ArrayList<Product2> products, GridLayoutManager gridLayoutManager,
                           ArrayList<BusinessListing> brandList, boolean fromProfile, String searchText, String asFlag) {
        super(host, products, host.viewType, fromProfile, searchText, asFlag, "", gridLayoutManager, brandList, null, null);
        this.host = host;
        this.viewType = host.viewType;
        this.fromProfile = fromProfile;
        this.searchText = searchText;
    }

    /** The vendor whose shop the list shows, passed on to the product page. */
    public void setVendorProfile(ShopResultModel vendorProfile) {
        this.vendorProfile = vendorProfile;
    }

    public void attachAdapter(ShopListAdapter adapter) {
        bindAdapter(adapter);
    }

    @Override
    protected int currentLayout() {
        viewType = host.viewType;
        return viewType;
    }

    /** The tab text of the screen's ad snippet, as the result fragment shows it. */
    @Override
    protected String carouselTitle() {
        return host.adwordSnippet == null ? "" : host.adwordSnippet.optString("tab_display");
    }

    @Override
    protected boolean isCompared(Product2 product) {
        return host.compareMap.containsKey(product.getId());
    }

    @Override
    protected void toggleCompare(Product2 product) {
        host.toggleCompare(product);
    }

    @Override
    protected void openProduct(Product2 product, int position) {
        Intent intent = new Intent(host, ProductDetailPage.class);
        intent.putExtra("pos", position);
        intent.putExtra("productName", product.getName());
        intent.putExtra("productImage", product.getImageUrl());
        intent.putExtra("productStar", product.getRating());
        intent.putExtra("productRatings", product.getReviewCount());
        intent.putExtra("shopSearch", product.getSearchName() != null ? product.getSearchName() : searchText);
        intent.putExtra("shopEnID", product.getId());
        intent.putExtra("national_catid", product.getNationalCatId());
        if (fromProfile && vendorProfile != null) {
            intent.putExtra("fromProfile", true);
            intent.putExtra("vendorprofile", vendorProfile);
        }
        host.startActivity(intent);
    }
}
