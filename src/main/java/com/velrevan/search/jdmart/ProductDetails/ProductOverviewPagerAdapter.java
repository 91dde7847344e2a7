/*
 * Supplies the product tabs from a map of fragments keyed by strings, choosing each page from its
 * position and the map size rather than by map order. Position 0 is the "0" entry, and any later
 * position that is not the gallery falls to the "2" entry. A generated gallery page appears at
 * position 1 only when the map has at least three entries. Map entries whose viewCreated is false
 * receive the stored arguments bundle before being returned.
 */
package com.velrevan.search.jdmart.ProductDetails;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import java.util.HashMap;

import org.json.JSONArray;

public class ProductOverviewPagerAdapter extends FragmentStatePagerAdapter {
    /**
     * Its size is the page count, so the number of entries decides how many tabs exist.
     */
    private HashMap<String, Fragment> fragments = new HashMap<>();
    private Bundle arguments;
    private JSONArray imageArray = new JSONArray();
    private String imagePath = "";

    public ProductOverviewPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    public void setPageArguments(Bundle bundle) {
        this.arguments = bundle;
    }

    public void setFragments(HashMap<String, Fragment> frags, ProductDetailsTabFragment activity) {
        this.fragments = frags;
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        if (position == 0) {
            if (fragments.get("0") != null && (fragments.get("0") instanceof ProductDetailFragment2)) {
                if (!((ProductDetailFragment2) fragments.get("0")).viewCreated) {
                    // The stored bundle itself is given to both the overview page and the
                    // similar-products page.
                    Bundle bundle = arguments;
                    fragments.get("0").setArguments(bundle);
                    return fragments.get("0");
                } else {
                    return fragments.get("0");
                }
            } else {
                return fragments.get("0");
            }
        } else if (position == 1 && position < fragments.size() - 1) {
            ProductGalleryFragment catalogueFragment = new ProductGalleryFragment();
            Bundle bundle = new Bundle();
            bundle.putString("imageJSONArray", imageArray.toString());
            bundle.putString("imagepath", imagePath);
            catalogueFragment.setArguments(bundle);
            return catalogueFragment;
        } else {
            if (fragments.get("2") != null && (fragments.get("2") instanceof SimilarProductsFragment)) {
                if (!((SimilarProductsFragment) fragments.get("2")).viewCreated) {
                    Bundle bundle = arguments;
                    fragments.get("2").setArguments(bundle);
                    return fragments.get("2");
                } else {
                    return fragments.get("2");
                }
            } else {
                return fragments.get("2");
            }
        }

    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Titles follow the same tests as getItem so each label matches its page. For a two-entry
        // map the titles are Overview and Recommended.
        if (position == 0) {
            return "Overview";
        } else if (position == 1 && position < fragments.size() - 1) {
            return "Details";
        } else {
            return "Recommended";
        }
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        // Forces every page to be rebuilt on notifyDataSetChanged.
        return POSITION_NONE;
    }

}
