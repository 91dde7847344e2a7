/*
 * Supplies the product page tabs for ProductDetailActivity from a fragment map keyed "0", "1" and
 * "2", and uses the activity's tab flags to decide what position 1 shows. Map entries are reused
 * as pages; entries not yet loaded get their arguments set just before being returned.
 * setFragments must run before any page after the first is requested, because the position-1 test
 * reads flags from the stored activity. setImageArray must run before the gallery page is first
 * built.
 */
package com.velrevan.search.jdmart.ProductDetails;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.velrevan.search.jdmart.JdMartUtils;

import java.util.HashMap;

import org.json.JSONArray;

public class ProductDetailPagerAdapter extends FragmentStatePagerAdapter {
    private HashMap<String, Fragment> fragments = new HashMap<>();
    private Bundle arguments;
    private JSONArray imageArray;
    private String imagePath="";
    ProductDetailActivity activity;
    public ProductDetailPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    /**
     * Keys are page keys, not indexes. setFragments stores the caller's map itself, so adding or
     * removing here changes that map too. Follow with notifyDataSetChanged, which rebuilds every
     * page because of POSITION_NONE.
     */
    public void addFragment(Fragment fragment, String tag) {
        fragments.put(tag, fragment);
    }

    public void removeFragment(String tag) {
        fragments.remove(tag);
    }

    public void setPageArguments(Bundle bundle) {
        this.arguments = bundle;
    }

    public void setImageArray(JSONArray array){
        this.imageArray = array;
    }

    public void setFragments(HashMap<String, Fragment> frags, ProductDetailActivity activity) {
        this.fragments = frags;
        this.activity = activity;
    }


    public void setImagePath(String imagepath){
        this.imagePath = imagepath;
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        if(position==0){
            if (fragments.get("0")!= null && (fragments.get("0") instanceof ProductDetailFragment2 ) ) {
                if(!((ProductDetailFragment2) fragments.get("0")).viewCreated){
                    Bundle bundle = arguments;
                    fragments.get("0").setArguments(bundle);
                    return fragments.get("0");
                }else{
                    return  fragments.get("0");
                }
            }else{
                return  fragments.get("0");
            }
        }else if(position == 1 && ((position==fragments.size()-1 && activity.hasDetailsTab && activity.catalogueLoaded) || (position< fragments.size()-1 && activity.hasRecommendedTab))){
            if (fragments.get("1")!=null && (fragments.get("1") instanceof ProductGalleryFragment )) {
                if(!((ProductGalleryFragment) fragments.get("1")).viewCreated){
                    // The gallery gets a new bundle holding the image array as JSON text and the
                    // image path, not the shared page arguments.
                    Bundle bundle = new Bundle();
                    bundle.putString("imageJSONArray",imageArray.toString());
                    JdMartUtils.log("catalogue_images=>" +2+imageArray.toString());
                    bundle.putString("imagepath",imagePath);
                    fragments.get("1").setArguments(bundle);
                    return  fragments.get("1");
                }else{
                    return  fragments.get("1");
                }
            }else{
                return  fragments.get("1");
            }

        }else{
            if (fragments.get("2")!= null && (fragments.get("2") instanceof SimilarProductsFragment ) ) {
                if(!((SimilarProductsFragment) fragments.get("2")).viewCreated){
                    Bundle bundle = arguments;
                    fragments.get("2").setArguments(bundle);
                    return fragments.get("2");
                }else{
                    return  fragments.get("2");
                }
            }else{
                return  fragments.get("2");
            }
        }

    }

    @Override
    public CharSequence getPageTitle(int position) {
        if(position==0){
            return "Overview";
        }else if(position == 1 && ((position==fragments.size()-1 && activity.hasDetailsTab && activity.catalogueLoaded) || (position< fragments.size()-1 && activity.hasRecommendedTab))){
            return "Details";
        }else{
            return "Recommended";
        }
    }

    @Override
    public Parcelable saveState() {
        // Returning null means the pager saves no page state, so after a restore pages come from
        // getItem again rather than from saved fragment state.
        return null;
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        return POSITION_NONE;
    }

}
