/*
 * Turns a list of banners into pager pages. A banner with a non-blank video URL becomes a
 * BannerVideoFragment, and any other banner becomes a ProductImageFragment. Each page gets its own
 * banner, the full list and the shared model data; video pages also get their index, and image
 * pages get the image path. The setters only store values, so callers set them before the pager
 * asks for pages and call notifyDataSetChanged after changing them.
 */
package com.velrevan.search.jdmart.ProductDetails;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.velrevan.search.jdmart.ProductDetails.model.BannerModel;
import com.velrevan.search.jdmart.ProductDetails.model.ProductDetailAdapterModel;

import java.util.ArrayList;

public class ProductImagePagerAdapter extends FragmentStatePagerAdapter {

    private ArrayList<BannerModel> banners = new ArrayList<>();
    String imagePath = "";
    private ProductDetailAdapterModel modelData;

    public ProductImagePagerAdapter(FragmentManager fm) {
        super(fm);
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

    public void setModelData(ProductDetailAdapterModel modelData) {
        this.modelData = modelData;
    }

    public void setBanners(ArrayList<BannerModel> arrayList) {
        // Keeps the caller's list itself; getCount and getItem read it directly.
        this.banners = arrayList;
    }

    @Override
    public int getCount() {
        return banners.size();
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        Fragment fragment;
        if (banners.get(position).getVideourl() != null && banners.get(position).getVideourl().trim().length() > 0) {
            fragment = new BannerVideoFragment();
            Bundle bundle = new Bundle();
            bundle.putSerializable("url", banners.get(position));
            bundle.putParcelableArrayList("urlList", banners);
            bundle.putSerializable("modelData", modelData);
            bundle.putInt("position", position);
            fragment.setArguments(bundle);
        } else {
            fragment = new ProductImageFragment();
            Bundle bundle = new Bundle();
            bundle.putSerializable("url", banners.get(position));
            bundle.putParcelableArrayList("urlList", banners);
            bundle.putSerializable("modelData", modelData);
            bundle.putString("imagePath", imagePath);
            fragment.setArguments(bundle);
        }

        return fragment;
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        // POSITION_NONE makes the pager drop and recreate every page on notifyDataSetChanged, so
        // new banners replace the old pages.
        return POSITION_NONE;
    }

}
