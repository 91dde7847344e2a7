/*
 * Shows product details inside a one-page ViewPager whose page is a ProductDetailFragment built
 * from this fragment's arguments. onCreateView inflates the layout once and keeps the arguments
 * bundle. onViewCreated then wires the menu, drawer and share button, and merges the product lists
 * and single product values from the bundle into parallel lists. Only after that does it install
 * ProductPagerAdapter, so the lists are filled before the adapter reads them. The adapter copies
 * each list's entry at productPosition into a new bundle and caches the created page fragment by
 * position, and selecting a page decides from its product id whether the share button is shown.
 */
package com.velrevan.search.shopfront.productDetails.controller;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.velrevan.search.R;
import com.velrevan.search.contacts.ContactSyncCallback;
import com.velrevan.search.drawer.DrawerMenuAdapter;
import com.velrevan.search.newvoice.SpeechLogger;
import com.velrevan.search.shopfront.holder.FragmentCacheAdapter;
import com.velrevan.search.shopfront.productdetail.ProductDetailFragment;
import com.velrevan.search.shopfront.details.holder.ProductPageHolder;
import com.velrevan.search.shopfront.util.LogUtil;
import com.velrevan.search.social.SocialCardBinder;
import com.velrevan.search.webview.PrefUtil;

import java.util.ArrayList;
import java.util.HashMap;
import com.velrevan.search.shopfront.ShopResultModel;

/**
 * Also registered as a ContactSyncCallback, though all four callback methods here are empty.
 */
public class ProductDetailsFragment extends Fragment implements ContactSyncCallback {
    View rootView;
    /**
     * When true, createFragment leaves out the proRating flag.
     */
    private boolean isShopModelAdapter = false;
    private ViewPager productPager;
    private FragmentStatePagerAdapter pagerAdapter;
    private String sortByText = "top";
    private String nearMeLatitude = "";
    private String nearMeLongitude = "";
    private Context appContext;
    public String shopDocId = "";
    /**
     * Index into each product list below; createFragment reads all of them at this index, not at
     * the position it is given.
     */
    private int productPosition = 0;
    private boolean isCategoryExist = false;
    private boolean isFromProfile;
    private boolean isFromShoppingCommonCall = false;
    /**
     * Parallel lists where one index in each describes the same product; they start empty and may
     * be replaced by lists from the arguments in onViewCreated.
     */
    private ArrayList<String> productNames = new ArrayList<>();
    private ArrayList<String> productImages = new ArrayList<>();
    private ArrayList<String> productStars = new ArrayList<>();
    private ArrayList<String> productRatings = new ArrayList<>();
    private ArrayList<String> shopSearches = new ArrayList<>();
    private ArrayList<String> shopEnIds = new ArrayList<>();
    private ArrayList<String> nationalCatIds = new ArrayList<>();
    /**
     * Vendor prices and MRPs, passed on only when isFromProfile is set; unlike the lists above
     * they are not cleared in onViewCreated.
     */
    private ArrayList<String> vendorPrices = new ArrayList<>();
    private ArrayList<String> mrps = new ArrayList<>();
    /**
     * Page fragments keyed by position, filled by createFragment and updateFragment.
     */
    private HashMap<Integer, Fragment> fragmentCache = new HashMap<>();
    /**
     * Page holders keyed by page number, read through getPageHolder when a page is selected.
     */
    private HashMap<Integer, ProductPageHolder> productPageHolders = new HashMap<>();
    /**
     * These values replace the product values in createFragment when isReloadNeeded is true and
     * reloadPosition equals productPosition.
     */
    private String cachedShopEnId = "";
    private String cachedProductName = "";
    private String cachedNationalCatId = "";
    private String cachedProductImage = "";
    private int reloadPosition = 0;
    private boolean isReloadNeeded = false;
    /**
     * Current listeners of the fragment and of the adapter, stored so each can be detached before
     * it is replaced.
     */
    private ViewPager.OnPageChangeListener pageChangeListener;
    private ViewPager.OnPageChangeListener adapterPageChangeListener;

    public DrawerLayout drawerLayout;
    public RelativeLayout drawerToggleLayout;
    public AppCompatImageView shareButton;
    public RelativeLayout menuLayout;
    /**
     * Product id used to build the share link; a blank value means a click shares nothing.
     */
    public String shareId = "";
    /**
     * Static, so it holds the last id selected in any instance of this fragment.
     */
    public static String currentProductId = "";
    /**
     * Starts as an empty bundle and is replaced by the fragment arguments in onCreateView.
     */
    Bundle arguments = new Bundle();

    /**
     * Clears shareId and swaps in a click listener that does nothing, so the hidden button cannot
     * share a stale id.
     */
    public void hideShareButton()
    {
        shareId="";
        shareButton.setVisibility(View.GONE);
        shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });
    }


    /**
     * Shares only when shareId is non-blank at click time, building a short link from it and
     * handing it to SocialCardBinder; any exception from sharing is swallowed.
     */
    public void showShareButton()
    {
        shareButton.setVisibility(View.VISIBLE);
        shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    if(shareId!=null && shareId.trim().length()>0)
                    {
                        SocialCardBinder.getInstance().shareWithAppList(getActivity(), "https://shortlink.example/sh-" + shareId, "", "", "3", null, false);
                    }
                }
                catch (Exception e)
                {

                }
            }
        });
    }
    /**
     * Returns null when the map has no entry or a null entry for pageNo; a thrown exception is
     * printed and also gives null.
     */
    public ProductPageHolder getPageHolder(int pageNo) {
        ProductPageHolder viewHolder = null;
        try {
            if (productPageHolders != null && productPageHolders.containsKey(pageNo)) {

                if (productPageHolders.get(pageNo) != null) {
                    viewHolder = productPageHolders.get(pageNo);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return viewHolder;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The view is inflated once and reused when the fragment is shown again
        if (rootView != null) {
            return rootView;
        }
        rootView = inflater.inflate(R.layout.product_details_activity, container, false);
        // Replaces the empty bundle the field starts with; onViewCreated and createFragment later
        // read from this same object.
        arguments = this.getArguments();
        return rootView;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {

        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * The ContactSyncCallback methods are left empty, so these events change nothing in this
     * fragment.
     */
    @Override
    public void onUdidSuccess(String htmlText, String r_classific, String anchorText) {

    }

    @Override
    public void onUploadFailure(String phoneNum, String udid) {

    }

    @Override
    public void onUdidFailure(String phoneNum, String dType) {

    }

    @Override
    public void onRatingFailure(String monoNo, String udid) {

    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {

        TextView textView = view.findViewById(R.id.txt_nearAddr);
        TextView textViewRunnningCity = view.findViewById(R.id.text_running_city);
        menuLayout=view.findViewById(R.id.menu_layout);
        shareButton=view.findViewById(R.id.share_icon);
        shareButton.setVisibility(View.GONE);

        menuLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DrawerMenuAdapter.openInbox(getActivity(),0,1);
            }
        });
        view.findViewById(R.id.rel_addr).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });

        TextView titleText = view.findViewById(2131366691);

        PrefUtil.getString2(appContext = getActivity(), "jd_running_city");

        // Emptied first because the single values below are appended; without this, running
        // onViewCreated again would add the same product twice when no list comes from the
        // arguments.
        productNames.clear();
        productImages.clear();
        productStars.clear();
        productRatings.clear();
        shopSearches.clear();
        shopEnIds.clear();
        nationalCatIds.clear();

        ImageButton backBtn = view.findViewById(R.id.btn_back);

        productPager = view.findViewById(R.id.pager);
        // ViewPager raises a limit below 1 to 1, so a neighbouring page on each side is still
        // kept.
        productPager.setOffscreenPageLimit(0);
        // Read here, before the adapter is created at the end, since createFragment uses shopDocId
        // and productPosition.
        isShopModelAdapter = arguments.getBoolean("shopModelAdapter", false);
        shopDocId = arguments.getString("shopDocId");
        productPosition = arguments.getInt("pos", 0);

        drawerLayout=view.findViewById(R.id.drawer_layout);
        drawerToggleLayout = view.findViewById(R.id.drawer_toggle_layout);

        drawerToggleLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // Opens the start drawer only when it is not already open; without a drawer layout
                // the click does nothing.
                if (ProductDetailsFragment.this.drawerLayout!=null) {
                    if (!drawerLayout.isDrawerOpen(GravityCompat.START))
                    {
                        drawerLayout.openDrawer(GravityCompat.START);
                    }
                }
            }
        });

        // Removing the previous listener first keeps only one of these on the pager, since the
        // cached root view brings back the same pager when the view is created again.
        if (pageChangeListener != null) {
            productPager.removeOnPageChangeListener(pageChangeListener);
        }
        productPager.addOnPageChangeListener(pageChangeListener = new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int i) {

                try {
                    // Reads productDetail.id from the page's product JSON; if the page has no
                    // holder, the share button is left as it was.
                    if(getPageHolder(i)!=null) {

                        String id = getPageHolder(i).getProductJson().getJSONObject("productDetail").getString("id");



                        // A non-blank id becomes both shareId and currentProductId, so an id of
                        // 123 shows the button and a click shares a link built from 123; a blank
                        // id hides the button.
                        if (id != null && id.trim().length()>0) {
                            SpeechLogger.logWarning("Dev","Activity Enabling share icon id passed, id : " + id);

                            shareId = id;
                            currentProductId = id;
                            showShareButton();

                        } else {
                            hideShareButton();

                        }
                    }
                }
                catch (Exception e)
                {
                    // Any exception while reading the id also hides the button.
                    hideShareButton();
                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });


        // Vendor data is read only when a vendor profile is passed; the profile is cast to
        // ShopResultModel and its display text shown in a text view.
        if (arguments.get("vendorprofile") != null) {
            isFromProfile = arguments.getBoolean("fromProfile", false);
            ((TextView) view.findViewById(2131366644)).setText((((ShopResultModel) arguments.get("vendorprofile")).getDisplayText()));
            // The price and MRP lists replace the current ones only when present and non-empty.
            if (arguments.get("vendorprice") != null) {
                if (arguments.getStringArrayList("vendorprice").size() > 0) {
                    vendorPrices = arguments.getStringArrayList("vendorprice");
                }
            }
            if (arguments.get("mrp") != null) {
                if (arguments.getStringArrayList("mrp").size() > 0) {
                    mrps = arguments.getStringArrayList("mrp");
                }
            }
        }

        if (arguments.getBoolean("fromShoppingCommonCall", false)) {

            isFromShoppingCommonCall = true;
        }

        // Each list from the arguments replaces the current one only when it is non-null and
        // non-empty.
        if (arguments.getStringArrayList("productNameArray")!=null && arguments.getStringArrayList("productNameArray").size() > 0) {
            productNames = arguments.getStringArrayList("productNameArray");
        }
        if (arguments.getStringArrayList("productImageArray")!=null && arguments.getStringArrayList("productImageArray").size() > 0) {
            productImages = arguments.getStringArrayList("productImageArray");
        }
        if (arguments.getStringArrayList("productStarArray")!=null && arguments.getStringArrayList("productStarArray").size() > 0) {
            productStars = arguments.getStringArrayList("productStarArray");
        }
        if (arguments.getStringArrayList("productRatingsArray")!=null && arguments.getStringArrayList("productRatingsArray").size() > 0) {
            productRatings = arguments.getStringArrayList("productRatingsArray");
        }
        if (arguments.getStringArrayList("shopSearchArray")!=null && arguments.getStringArrayList("shopSearchArray").size() > 0) {
            shopSearches = arguments.getStringArrayList("shopSearchArray");
        }
        if (arguments.getStringArrayList("shopEnidArray")!=null && arguments.getStringArrayList("shopEnidArray").size() > 0) {
            shopEnIds = arguments.getStringArrayList("shopEnidArray");
        }
        // The national category list is taken even when empty, unlike the lists above.
        if (arguments.getStringArrayList("shopNationalCatidArray") != null) {
            nationalCatIds = arguments.getStringArrayList("shopNationalCatidArray");
        }

        // Single product values are appended after any list, so productNameArray [A, B] plus
        // productName C gives [A, B, C], and with productPosition 1 the page then gets B; blank or
        // missing values are skipped.
        if (arguments.getString("productName") != null && arguments.getString("productName").trim().length() > 0) {
            productNames.add(arguments.getString("productName"));
        }
        if (arguments.getString("productImage") != null && arguments.getString("productImage").trim().length() > 0) {
            productImages.add(arguments.getString("productImage"));
        }
        if (arguments.getString("productStar") != null && arguments.getString("productStar").trim().length() > 0) {
            productStars.add(arguments.getString("productStar"));
        }
        if (arguments.getString("productRatings") != null && arguments.getString("productRatings").trim().length() > 0) {
            productRatings.add(arguments.getString("productRatings"));
        }
        if (arguments.getString("shopSearch") != null && arguments.getString("shopSearch").trim().length() > 0) {
            shopSearches.add(arguments.getString("shopSearch"));
        }
        if (arguments.getString("shopEnID") != null && arguments.getString("shopEnID").trim().length() > 0) {
            shopEnIds.add(arguments.getString("shopEnID"));
        }
        if (arguments.getString("national_catid") != null && arguments.getString("national_catid").trim().length() > 0) {
            nationalCatIds.add(arguments.getString("national_catid"));
        }


        // The adapter is created only after all lists are filled, because createFragment reads
        // them.
        pagerAdapter = new ProductPagerAdapter(getChildFragmentManager());
        productPager.setAdapter(pagerAdapter);
        productPager.setCurrentItem(productPosition);
        super.onViewCreated(view, savedInstanceState);
    }

    /**
     * Builds the pager's page fragment from the fields of the enclosing fragment and keeps it in
     * fragmentCache.
     */
    public class ProductPagerAdapter extends FragmentCacheAdapter {

        public ProductPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        /**
         * Ignores pos: every list entry and the cache key come from productPosition. An entry is
         * put only when its list has more than productPosition items, so a short list leaves that
         * key unset.
         */
        @Override
        public Fragment createFragment(int pos) {
            Bundle params = new Bundle();
            params.putString("sortByText", sortByText);
            params.putString("nearMeLatitude", nearMeLatitude);
            params.putString("nearMeLongitude", nearMeLongitude);
            params.putString("shopCase", arguments.getString("shopCase"));
            params.putString("shopSType", arguments.getString("shopSType"));
            params.putString("shopDocId", shopDocId);
            params.putBoolean("isCategoryExist", isCategoryExist);
            params.putString("shopUdid", arguments.getString("shopUdid"));
            params.putString("shopAsFlag", arguments.getString("shopAsFlag"));
            params.putString("shopEnFlag", arguments.getString("shopEnFlag"));
            params.putBoolean("bestdeal_show_multi_cat", arguments.getBoolean("bestdeal_show_multi_cat", false));
            params.putBoolean("mod_skipdealers", arguments.getBoolean("mod_skipdealers", false));
            params.putBoolean("vendorForm", arguments.getBoolean("vendorForm",false));
            params.putInt("productPosition", productPosition);
            // Profile values are passed only for profile pages; price and MRP follow the same
            // index check as the product lists.
            if (isFromProfile) {
                params.putBoolean("fromProfile", isFromProfile);
                params.putString("vendorname", arguments.getString("vendorname"));
                params.putParcelable("vendorprofile", arguments.getParcelable("vendorprofile"));
                if (vendorPrices != null && vendorPrices.size() > productPosition) {
                    params.putString("vendorprice", vendorPrices.get(productPosition));
                }
                if (mrps != null && mrps.size() > productPosition) {
                    params.putString("mrp", mrps.get(productPosition));
                }
            }

            // The raw product JSON string from the arguments is passed on under a different key.
            if (isFromShoppingCommonCall) {
                params.putBoolean("fromShoppingCommonCall", true);
                params.putString("fromShoppingCommonCallProductJson", arguments.getString("productJson"));
            }

            if (nationalCatIds != null && nationalCatIds.size() > productPosition) {
                params.putString("national_catid", nationalCatIds.get(productPosition));
            }

            if (productNames != null && productNames.size() > productPosition) {
                params.putString("productName", productNames.get(productPosition));
            }

            if (productImages != null && productImages.size() > productPosition) {
                params.putString("productImage", productImages.get(productPosition));
            }

            if (productStars != null && productStars.size() > productPosition) {
                params.putString("productStar", productStars.get(productPosition));
            }

            if (productRatings != null && productRatings.size() > productPosition) {
                params.putString("productRatings", productRatings.get(productPosition));
            }

            if (shopSearches != null && shopSearches.size() > productPosition) {
                params.putString("shopSearch", shopSearches.get(productPosition));
            }

            if (shopEnIds != null && shopEnIds.size() > productPosition) {
                params.putString("shopEnID", shopEnIds.get(productPosition));
            }

            if (!isShopModelAdapter) {
                params.putBoolean("proRating", arguments.getBoolean("proRating", false));
            }
            // A pending reload for this position overrides the product values above
            if (isReloadNeeded && reloadPosition == productPosition) {
                params.putString("shopEnID", cachedShopEnId);
                params.putString("national_catid", cachedNationalCatId);
                params.putString("productName", cachedProductName);
                params.putString("productImage", cachedProductImage);
                // This flag is put only in the reload case, so otherwise the page finds no such
                // key.
                params.putBoolean("localisReloadNeeded", isReloadNeeded);
            }
            Fragment fragment = null;
            // A new page is made only when productPosition has no cache entry, and loadArguments
            // runs after setArguments so the bundle is already attached; a cached entry that is
            // not a ProductDetailFragment leaves fragment null.
            if (fragmentCache != null && !fragmentCache.containsKey(productPosition) && fragmentCache.get(productPosition) == null) {
                fragment = new ProductDetailFragment();
                fragment.setArguments(params);
                ((ProductDetailFragment) fragment).loadArguments();
                fragmentCache.put(productPosition, fragment);
            } else if (getCachedFragment(productPosition) != null && getCachedFragment(productPosition) instanceof ProductDetailFragment) {
                fragment = getCachedFragment(productPosition);
            }

            // The adapter's own listener is replaced on every createFragment call so only the
            // latest one stays on the pager; all its callbacks are empty.
            if (adapterPageChangeListener != null) {
                productPager.removeOnPageChangeListener(adapterPageChangeListener);
            }
            productPager.addOnPageChangeListener(adapterPageChangeListener = new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                }

                @Override
                public void onPageSelected(int i) {

                }

                @Override
                public void onPageScrollStateChanged(int i) {

                }
            });

            return fragment;
        }

        /**
         * Caches only ProductDetailFragment instances, under the position given.
         */
        @Override
        public void updateFragment(int i, Fragment fragment) {
            if (fragment instanceof ProductDetailFragment) {
                fragmentCache.put(i, fragment);
            }
        }

        /**
         * Returns null when nothing is cached at pos.
         */
        public Fragment getCachedFragment(int pos) {
            return fragmentCache.get(pos);
        }

        /**
         * Always one page whatever isShopModelAdapter is, since the if block is empty.
         */
        @Override
        public int getCount() {
            if (isShopModelAdapter) {
            }
            return 1;
        }

        @Override
        public Fragment getItem(int position) {
            return super.getItem(position);
        }

        /**
         * Logs each call and keeps the parent's answer.
         */
        @Override
        public int getItemPosition(Object object) {
            LogUtil.logInfo("Dev", "getItemPosition() called child", true);
            return super.getItemPosition(object);
        }
    }
}
