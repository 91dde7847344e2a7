/*
 * Shows one product's details in a ViewPager placed inside the base activity's frame, and builds
 * the page's ProductDetailFragment from intent extras. onCreate fills parallel string lists
 * (names, images, stars, ratings, searches, ids, category ids) from list extras and appends
 * single-value extras to them. ProductPagerAdapter then reads the entry at productPosition from
 * every list into the fragment's argument bundle. Selecting a page looks up cached page data to
 * show or hide the share button. An accepted activity result clears that cache and rebuilds the
 * pager, and onResume refreshes the notification, cart and feedback badges.
 */
package com.velrevan.search.shopfront.productDetails.controller;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.velrevan.search.R;
import com.velrevan.search.VectorApp;
import com.velrevan.search.LocaleHelper;
import com.velrevan.search.contacts.ContactSyncCallback;
import com.velrevan.search.drawer.DrawerListener;
import com.velrevan.search.drawer.SideMenuAdapter;
import com.velrevan.activity.BaseActivity;
import com.velrevan.search.homepage.HomepageHelper;
import com.velrevan.search.newvoice.SpeechLogger;
import com.velrevan.search.shopfront.holder.FragmentCacheAdapter;
import com.velrevan.search.shopfront.model2.ShopDataHolder;
import com.velrevan.search.shopfront.productdetail.ProductDetailFragment;
import com.velrevan.search.shopfront.util.LogUtil;
import com.velrevan.search.shopfront.util.ShopFrontState;
import com.velrevan.search.social.SocialCardBinder;
import com.velrevan.search.webview.SharedPrefs;

import java.util.ArrayList;
import java.util.HashMap;
import com.velrevan.search.shopfront.ShopResultModel;

/**
 * Of the drawer and contact-sync callbacks, only onDrawerClosed2 does anything. The rating, udid
 * and upload callbacks have empty bodies.
 */
public class ProductDetailPage extends BaseActivity implements ContactSyncCallback, DrawerListener {

    private static final String TAG = ProductDetailPage.class.getSimpleName();
    /**
     * Public so outside code can reach the drawer. Back handling and onDrawerClosed2 null-check it
     * before use.
     */
    public DrawerLayout drawerLayout4;
    public RelativeLayout menuLayout, drawerButton;
    public AppCompatImageView shareButton;
    /**
     * Static, so it outlives this activity and is shared by every instance. It is written on each
     * page selection that finds a non-blank product id and is never cleared here.
     */
    public static String lastProductId;

    /**
     * Clears currentProductId and swaps in a no-op listener, so a click on the hidden button can
     * never share the id of an earlier page.
     */
    public void hideShareButton() {
        currentProductId = "";
        shareButton.setVisibility(View.GONE);
        shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
    }

    /**
     * The listener reads currentProductId when clicked, not when it is set, so it shares whatever
     * id the latest page selection stored. A null or blank id does nothing, and any exception from
     * sharing is swallowed.
     */
    public void showShareButton() {
        shareButton.setVisibility(View.VISIBLE);
        shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    if ((currentProductId != null ) && (currentProductId.trim().length() > 0)) {
                        // The share text is a fixed prefix with the raw product id appended. The
                        // id is not encoded.
                        String string = "https://short-link.example/sh-" + currentProductId;
                        SocialCardBinder.getInstance().shareWithAppList(ProductDetailPage.this, string, "", "", "3", null, false);
                    }
                } catch (Exception e) {

                }
            }
        });
    }

    /**
     * Empty means there is nothing to share. It is set by page selection and cleared by
     * hideShareButton.
     */
    public String currentProductId = "";

    /**
     * Returns the cached holder for a pager position, or null when the position is absent or
     * mapped to null. Exceptions are printed and also give null, so every caller must null-check
     * the result.
     */
    public ShopDataHolder getPageData(int posn) {
        ShopDataHolder shopDataHolder = null;
        try {

            // Both checks are needed because a HashMap may hold a key whose value is null.
            if (pageDataCache.containsKey(posn) && (pageDataCache.get(posn) != null)) {
                shopDataHolder = pageDataCache.get(posn);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return shopDataHolder;
    }

    private FragmentStatePagerAdapter adapter;
    /**
     * True only when the intent carries both a fromProfile extra and a non-null vendorprofile
     * parcelable. When true, createFragment adds the vendor fields.
     */
    private boolean fromProfile;
    private ViewPager viewPager;
    private TextView cartCountText, notificationCountText, feedbackBadge3;
    private Context context;
    /**
     * Read from the shopModelAdapter extra. When false, the fragment also receives the proRating
     * flag.
     */
    private boolean isShopModel = false;

    /**
     * These three values go unchanged into every fragment bundle, since nothing in this class
     * reassigns them.
     */
    private String sortByText = "top";
    private String nearMeLatitude = "";
    private String nearMeLongitude = "";
    public String shopDocId = "";
    /**
     * A single index into every parallel list and the key into fragmentCache. It starts from the
     * pos extra (default 0) and is replaced by productPosition from a non-1001 result.
     */
    private int productPosition = 0;
    private boolean isCategoryExist = false, fromShoppingCommonCall = false;
    /**
     * Parallel lists: entry i of each list describes the same product. createFragment reads only
     * index productPosition and skips a list that is too short to have it.
     */
    private ArrayList<String> productNames = new ArrayList<>();
    private ArrayList<String> productImages = new ArrayList<>();
    private ArrayList<String> productStars = new ArrayList<>();
    private ArrayList<String> productRatings = new ArrayList<>();
    private ArrayList<String> shopSearches = new ArrayList<>();
    private ArrayList<String> shopEnIds = new ArrayList<>();
    private ArrayList<String> nationalCatIds = new ArrayList<>();
    /**
     * Read only when fromProfile is true, and only at productPosition.
     */
    private ArrayList<String> vendorPrices = new ArrayList<>();
    private ArrayList<String> mrps = new ArrayList<>();

    /**
     * Keyed by productPosition, not by the pager's own position argument.
     */
    private HashMap<Integer, Fragment> fragmentCache = new HashMap<>();
    /**
     * Emptied on every accepted result from codes 1, 2, 3 and 1001. Until it is filled again, page
     * selection finds no data and leaves the share button as it is.
     */
    private HashMap<Integer, ShopDataHolder> pageDataCache = new HashMap<>();


    /**
     * Wraps the base context with the saved user_lang value (default "en"). Resources then resolve
     * in that language before any view is inflated.
     */
    @Override
    public void attachBaseContext(Context newBase) {
        super.attachBaseContext(LocaleHelper.wrapWithSavedLanguage(newBase, SharedPrefs.getStringOrDefault(newBase, "user_lang", "en")));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        LogUtil.logInfoFor(this, "onActivityResult() called data:" + data, true);
        // Only RESULT_OK with a non-null Intent is handled. Any other result, or any request code
        // not listed below, changes nothing.
        if (resultCode == RESULT_OK && data != null) {
            switch (requestCode) {
                case 1:
                case 2:
                case 3:
                case 1001:
                    try {
                        // The keyboard is hidden through the focused view's window token. With no
                        // focused view, nothing is hidden. A failure is printed and does not stop
                        // the reload.
                        View view = getCurrentFocus();
                        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                        if (view != null)
                            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    pageDataCache.clear();

                    // 1001: reload the product chosen from similar products
                    if (1001 == requestCode) {
                        // These fields are consumed by createFragment when it runs while
                        // reloadNeeded is true.
                        updatedProductId = data.getStringExtra("product_id");
                        updatedProductName = data.getStringExtra("pdisp");
                        updatedCatId = data.getStringExtra("national_catid");
                        updatedImage = data.getStringExtra("image");
                        updatedPosition = data.getIntExtra("productPosition",0);
                        // reloadNeeded is true only for the span of the notifyDataSetChanged call.
                        // Only createFragment calls made during that call, for a matching
                        // position, apply the updated values.
                        reloadNeeded = true;
                        viewPager.getAdapter().notifyDataSetChanged();
                        reloadNeeded = false;
                    } else {
                        // Becomes null when the result lacks shopDocId. The null is then passed
                        // into the next fragment bundle.
                        shopDocId = data.getStringExtra("shopDocId");
                        isCategoryExist = data.getBooleanExtra("isCategoryExist", false);
                        // Reads the same extra as the line above. When it is true, later bundles
                        // stop carrying fromShoppingCommonCall and the product JSON.
                        if (data.getBooleanExtra("isCategoryExist", false)) {
                            fromShoppingCommonCall = false;
                        }
                        // Defaults to 0, so a result without productPosition moves every list
                        // lookup back to the first entry.
                        productPosition = data.getIntExtra("productPosition", 0);
                        viewPager.getAdapter().notifyDataSetChanged();
                    }

                    break;
            }
        }
    }

    @Override
    public void onBackPressed() {
        // An open drawer is closed first. Otherwise, when the home activity is not running, it is
        // opened before finishing so the user does not leave the app. If home is already running,
        // the activity just finishes.
        if (drawerLayout4 != null && drawerLayout4.isDrawerOpen(GravityCompat.START)) {
            drawerLayout4.closeDrawer(GravityCompat.START);
        } else if (!HomepageHelper.isHomeActivityRunning(this)) {
            HomepageHelper.openHomeActivity(this);
            finish();
        } else {
            finish();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The page layout is inflated into the base activity's progress_bar frame, and the
        // inherited loadingLayout is hidden straight away.
        FrameLayout frameLayout = findViewById(R.id.progress_bar);
        getLayoutInflater().inflate(R.layout.activity_product_detail_page2, frameLayout);
        loadingLayout.setVisibility(View.GONE);
        if (getSupportActionBar() != null)
            getSupportActionBar().hide();
        if (getSupportActionBar() != null)
            getSupportActionBar().hide();
        cartCountText = findViewById(R.id.countTextView);
        notificationCountText = findViewById(R.id.notificationCount2);
        drawerButton = findViewById(R.id.drawerButton);
        shareButton = findViewById(R.id.shareButton);
        // The share button stays hidden until a page selection finds a non-blank product id.
        shareButton.setVisibility(View.GONE);
        drawerButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SideMenuAdapter.openNotifications(ProductDetailPage.this, 0, 1);
            }
        });
        findViewById(R.id.backImage).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        feedbackBadge3 = findViewById(R.id.feedbackBadge3);
        context = this;
        SharedPrefs.getString(this, "jd_running_city");
        // Lists are emptied before the intent is read, so only this intent's data ends up in them.
        productNames.clear();
        productImages.clear();
        productStars.clear();
        productRatings.clear();
        shopSearches.clear();
        shopEnIds.clear();
        nationalCatIds.clear();
        ImageButton imageButton = findViewById(R.id.cart);
        populateFooter(this, this);
        viewPager = findViewById(R.id.pager);
        // ViewPager raises any limit below 1 to its default of 1, so neighbouring pages are still
        // kept.
        viewPager.setOffscreenPageLimit(0);

        isShopModel = getIntent().getBooleanExtra("shopModelAdapter", false);
        shopDocId = getIntent().getStringExtra("shopDocId");
        productPosition = getIntent().getIntExtra("pos", 0);
        drawerLayout4 = findViewById(R.id.drawer);
        menuLayout = findViewById(R.id.menuLayout);
        menuLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (drawerLayout4 != null && !drawerLayout4.isDrawerOpen(GravityCompat.START)) {
                    drawerLayout4.openDrawer(GravityCompat.START);
                }
            }
        });
        // Registered before the adapter is set. The share button depends only on page data at the
        // selected position.
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                try {
                    // A null holder leaves the button and currentProductId unchanged from the
                    // earlier page.
                    if (getPageData(position) != null) {
                        // A missing productDetail object makes optJSONObject return null. The next
                        // call then throws, and the catch block hides the button. A missing id
                        // gives an empty string, which leads to the else branch.
                        String idStr = getPageData(position).getJson().optJSONObject("productDetail").optString("id");

                        if ((idStr != null) && (idStr.trim().length() > 0)) {
                            SpeechLogger.logWarning("Tester", "Activity Enabling share icon id passed, id : " + idStr);
                            currentProductId = idStr;
                            lastProductId = idStr;
                            showShareButton();
                        } else {
                            hideShareButton();
                        }
                    }
                } catch (Exception e) {
                    hideShareButton();
                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
        // Profile mode needs both extras. With fromProfile but no vendorprofile, the title and
        // vendor lists are left alone.
        if (getIntent().hasExtra("fromProfile")) {
            if (getIntent().getParcelableExtra("vendorprofile") != null) {
                fromProfile = getIntent().getBooleanExtra("fromProfile", false);
                ((TextView) findViewById(R.id.title)).setText(((ShopResultModel) getIntent().getParcelableExtra("vendorprofile")).getName());
                // A vendor list extra replaces the default empty list only when it is present and
                // non-empty.
                if (getIntent().hasExtra("vendorprice") && getIntent().getStringArrayListExtra("vendorprice") != null && getIntent().getStringArrayListExtra("vendorprice").size() > 0) {
                    vendorPrices = getIntent().getStringArrayListExtra("vendorprice");
                }
                if (getIntent().hasExtra("mrp") && getIntent().getStringArrayListExtra("mrp") != null && getIntent().getStringArrayListExtra("mrp").size() > 0) {
                    mrps = getIntent().getStringArrayListExtra("mrp");
                }
            }
        }

        if (getIntent().hasExtra("fromShoppingCommonCall") && getIntent().getBooleanExtra("fromShoppingCommonCall", false)) {
            fromShoppingCommonCall = true;
        }
        // Each list extra replaces its list only when it is non-empty. The category-id list at the
        // shopNationalCatidArray check is accepted even when empty.
        if (getIntent().hasExtra("productNameArray") && getIntent().getStringArrayListExtra("productNameArray") != null && getIntent().getStringArrayListExtra("productNameArray").size() > 0) {
            productNames = getIntent().getStringArrayListExtra("productNameArray");
        }
        if (getIntent().hasExtra("productImageArray") && getIntent().getStringArrayListExtra("productImageArray") != null && getIntent().getStringArrayListExtra("productImageArray").size() > 0) {
            productImages = getIntent().getStringArrayListExtra("productImageArray");
        }
        if (getIntent().hasExtra("productStarArray") && getIntent().getStringArrayListExtra("productStarArray") != null && getIntent().getStringArrayListExtra("productStarArray").size() > 0) {
            productStars = getIntent().getStringArrayListExtra("productStarArray");
        }
        if (getIntent().hasExtra("productRatingsArray") && getIntent().getStringArrayListExtra("productRatingsArray") != null && getIntent().getStringArrayListExtra("productRatingsArray").size() > 0) {
            productRatings = getIntent().getStringArrayListExtra("productRatingsArray");
        }
        if (getIntent().hasExtra("shopSearchArray") && getIntent().getStringArrayListExtra("shopSearchArray") != null && getIntent().getStringArrayListExtra("shopSearchArray").size() > 0) {
            shopSearches = getIntent().getStringArrayListExtra("shopSearchArray");
        }
        if (getIntent().hasExtra("shopEnidArray") && getIntent().getStringArrayListExtra("shopEnidArray") != null && getIntent().getStringArrayListExtra("shopEnidArray").size() > 0) {
            shopEnIds = getIntent().getStringArrayListExtra("shopEnidArray");
        }
        if (getIntent().hasExtra("shopNationalCatidArray") && getIntent().getStringArrayListExtra("shopNationalCatidArray") != null) {
            nationalCatIds = getIntent().getStringArrayListExtra("shopNationalCatidArray");
        }
        // Single values are appended after any list. With a three-name list plus productName, the
        // single name sits at index 3. With no list, it sits at index 0, which matches the default
        // pos of 0.
        if (getIntent().hasExtra("productName") && getIntent().getStringExtra("productName") != null && getIntent().getStringExtra("productName").trim().length() > 0) {
            productNames.add(getIntent().getStringExtra("productName"));
        }
        if (getIntent().hasExtra("productImage") && getIntent().getStringExtra("productImage") != null && getIntent().getStringExtra("productImage").trim().length() > 0) {
            productImages.add(getIntent().getStringExtra("productImage"));
        }
        if (getIntent().hasExtra("productStar") && getIntent().getStringExtra("productStar") != null && getIntent().getStringExtra("productStar").trim().length() > 0) {
            productStars.add(getIntent().getStringExtra("productStar"));
        }
        if (getIntent().hasExtra("productRatings") && getIntent().getStringExtra("productRatings") != null && getIntent().getStringExtra("productRatings").trim().length() > 0) {
            productRatings.add(getIntent().getStringExtra("productRatings"));
        }
        if (getIntent().hasExtra("shopSearch") && getIntent().getStringExtra("shopSearch") != null && getIntent().getStringExtra("shopSearch").trim().length() > 0) {
            shopSearches.add(getIntent().getStringExtra("shopSearch"));
        }
        if (getIntent().hasExtra("shopEnID") && getIntent().getStringExtra("shopEnID") != null && getIntent().getStringExtra("shopEnID").trim().length() > 0) {
            shopEnIds.add(getIntent().getStringExtra("shopEnID"));
        }
        if (getIntent().hasExtra("national_catid") && getIntent().getStringExtra("national_catid") != null && getIntent().getStringExtra("national_catid").trim().length() > 0) {
            nationalCatIds.add(getIntent().getStringExtra("national_catid"));
        }
        // The adapter is created only after every list is filled, because createFragment reads
        // them. With getCount fixed at 1, ViewPager clamps setCurrentItem to page 0. For pos 5,
        // page 0 is shown while productPosition stays 5 and picks each list's sixth entry.
        adapter = new ProductPagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(adapter);
        viewPager.setCurrentItem(productPosition);
        HomepageHelper.applyStatusBarStyle(this);

    }

    /**
     * Filled from a 1001 result. They replace the list values in the bundle only while
     * reloadNeeded is true.
     */
    private String updatedProductId = "";
    private String updatedProductName = "";
    private String updatedCatId = "";
    private String updatedImage = "";
    private int updatedPosition = 0;
    private boolean reloadNeeded = false;
    /**
     * Holds the most recent listener added by createFragment, so it can be removed before the next
     * one is added.
     */
    private ViewPager.OnPageChangeListener adapterPageChangeListener;

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Reads the outer activity's fields and intent directly, so any change to productPosition or
     * the lists affects the next fragment it builds.
     */
    public class ProductPagerAdapter extends FragmentCacheAdapter {

        public ProductPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        /**
         * The position argument is ignored. Every lookup and the cache key use the outer
         * productPosition.
         */
        @Override
        public Fragment createFragment(int position) {
            Bundle bundle = new Bundle();
            bundle.putString("sortByText", sortByText);
            bundle.putString("nearMeLatitude", nearMeLatitude);
            bundle.putString("nearMeLongitude", nearMeLongitude);
            // These extras are copied through as-is and are null when the launching intent did not
            // set them.
            bundle.putString("shopCase", getIntent().getStringExtra("shopCase"));
            bundle.putString("shopSType", getIntent().getStringExtra("shopSType"));
            bundle.putString("shopDocId", shopDocId);
            bundle.putBoolean("isCategoryExist", isCategoryExist);
            bundle.putString("shopUdid", getIntent().getStringExtra("shopUdid"));
            bundle.putString("shopAsFlag", getIntent().getStringExtra("shopAsFlag"));
            bundle.putString("shopEnFlag", getIntent().getStringExtra("shopEnFlag"));
            bundle.putBoolean("bestdeal_show_multi_cat", getIntent().getBooleanExtra("bestdeal_show_multi_cat", false));
            bundle.putBoolean("mod_skipdealers", getIntent().getBooleanExtra("mod_skipdealers", false));
            bundle.putBoolean("vendorForm", getIntent().getBooleanExtra("vendorForm", false));
            bundle.putInt("productPosition", productPosition);
            // Vendor price and MRP are added only when their lists reach productPosition.
            if (fromProfile) {
                bundle.putBoolean("fromProfile", fromProfile);
                bundle.putString("vendorname", getIntent().getStringExtra("vendorname"));
                bundle.putParcelable("vendorprofile", getIntent().getExtras().getParcelable("vendorprofile"));
                if (vendorPrices != null && vendorPrices.size() > productPosition) {
                    bundle.putString("vendorprice", vendorPrices.get(productPosition));
                }
                if (mrps != null && mrps.size() > productPosition) {
                    bundle.putString("mrp", mrps.get(productPosition));
                }
            }
            // The raw productJson extra is passed through. It is dropped once a result reports
            // that a category exists.
            if (fromShoppingCommonCall) {
                bundle.putBoolean("fromShoppingCommonCall", true);
                bundle.putString("fromShoppingCommonCallProductJson", getIntent().getStringExtra("productJson"));
            }
            // When a list is too short, its key is simply absent from the bundle, and the fragment
            // sees no value rather than an error.
            if (nationalCatIds != null && nationalCatIds.size() > productPosition) {
                bundle.putString("national_catid", nationalCatIds.get(productPosition));
            }
            if (productNames != null && productNames.size() > productPosition) {
                bundle.putString("productName", productNames.get(productPosition));
            }
            if (productImages != null && productImages.size() > productPosition) {
                bundle.putString("productImage", productImages.get(productPosition));
            }
            if (productStars != null && productStars.size() > productPosition) {
                bundle.putString("productStar", productStars.get(productPosition));
            }
            if (productRatings != null && productRatings.size() > productPosition) {
                bundle.putString("productRatings", productRatings.get(productPosition));
            }
            if (shopSearches != null && shopSearches.size() > productPosition) {
                bundle.putString("shopSearch", shopSearches.get(productPosition));
            }
            if (shopEnIds != null && shopEnIds.size() > productPosition) {
                bundle.putString("shopEnID", shopEnIds.get(productPosition));
            }
            if (!isShopModel) {
                bundle.putBoolean("proRating", getIntent().getBooleanExtra("proRating", false));
            }

            // On a similar-product reload for the same position, these values overwrite the list
            // entries. Note that shopEnID receives the new product id.
            if (reloadNeeded && (updatedPosition == productPosition)) {
                bundle.putString("shopEnID", updatedProductId);
                bundle.putString("national_catid", updatedCatId);
                bundle.putString("productName", updatedProductName);
                bundle.putString("productImage", updatedImage);
                bundle.putBoolean("localisReloadNeeded",reloadNeeded);
            }

            Fragment fragment = null;

            // A new fragment is built only when productPosition has no cache entry. loadArguments
            // runs right after setArguments so the fragment can read the bundle. A cached
            // ProductDetailFragment is returned as it is, without this bundle.
            if (fragmentCache != null && !(fragmentCache.containsKey(productPosition)) && (fragmentCache.get(productPosition) == null)) {
                ProductDetailFragment productDetailFragment = new ProductDetailFragment();
                productDetailFragment.setArguments(bundle);
                productDetailFragment.loadArguments();
                fragment = productDetailFragment;
                fragmentCache.put(productPosition, productDetailFragment);
            } else if (getCachedFragment(productPosition) != null && getCachedFragment(productPosition) instanceof ProductDetailFragment) {
                fragment = getCachedFragment(productPosition);
            }

            // The previous listener is removed before a new one is added, so at most one
            // adapter-owned listener stays attached.
            if (adapterPageChangeListener != null) {
                viewPager.removeOnPageChangeListener(adapterPageChangeListener);
            }
            viewPager.addOnPageChangeListener(adapterPageChangeListener = new ViewPager.OnPageChangeListener() {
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
         * Only ProductDetailFragment instances are cached under pos. Other fragment types are
         * ignored.
         */
        @Override
        public void updateFragment(int pos, Fragment fragment) {
            if (fragment instanceof ProductDetailFragment) {
                fragmentCache.put(pos, fragment);
            }
        }

        public Fragment getCachedFragment(int pos) {
            return fragmentCache.get(pos);
        }


        /**
         * Logs each call and keeps the superclass's answer.
         */
        @Override
        public int getItemPosition(@NonNull Object object) {
            LogUtil.logInfo(TAG, "getItemPosition() called child", true);
            return super.getItemPosition(object);
        }

        /**
         * The count is 1 whatever isShopModel holds, so the pager never pages between products.
         */
        @Override
        public int getCount() {
            if (isShopModel) {
            }
            // a single product page is shown
            return 1;
        }

        /**
         * Delegates to FragmentCacheAdapter.
         */
        @NonNull
        @Override
        public Fragment getItem(int position) {
            return super.getItem(position);
        }
    }

    /**
     * Passes results to the superclass, where any per-permission handling lives.
     */
    @Override
    public void onRequestPermissionsResult(final int requestCode, @NonNull final String[] permissions, @NonNull final int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The running country selects which per-country notification and feedback keys are read
        // below.
        String counttt = SharedPrefs.getString(VectorApp.getInstance(), "jd_running_country");
        try {
            // The stored count defaults to "0". A non-numeric value throws NumberFormatException,
            // which is printed. Above 99 the text is "99+", and from 1 to 99 it is the stored
            // string.
            int count = Integer.parseInt(SharedPrefs.getStringOrDefault(VectorApp.getInstance(), HomepageHelper.getCountryKey("NEW_NOTIFICATION_COUNT", counttt), "0"));
            if (count > 99) {
                notificationCountText.setText("99+");
                notificationCountText.setVisibility(View.GONE);
            } else if (count > 0) {
                notificationCountText.setText(SharedPrefs.getStringOrDefault(VectorApp.getInstance(), HomepageHelper.getCountryKey("NEW_NOTIFICATION_COUNT", counttt), "0"));
                notificationCountText.setVisibility(View.GONE);
            } else {
                notificationCountText.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            // The cart badge shows the count only when the view exists and the count is above 0.
            // Otherwise the badge is made invisible but keeps its space.
            int mCartItemCount = ShopFrontState.getInstance().getCartCount(context);
            LogUtil.logInfoFor(this, "onResume() called cartItemCount:" + mCartItemCount + " mCartTextView:" + cartCountText, true);
            if (cartCountText != null && mCartItemCount > 0) {
                cartCountText.setVisibility(View.VISIBLE);
                cartCountText.setText(String.valueOf(mCartItemCount));
            } else {
                cartCountText.setVisibility(View.INVISIBLE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }


        try {

            // A missing or non-numeric value throws NumberFormatException, which is ignored, so
            // the badge keeps its previous visibility.
            if (Integer.valueOf(SharedPrefs.getStringOrDefault(VectorApp.getInstance(), HomepageHelper.getCountryKey("NEW_FEEDBACK_COUNT", counttt), "")) > 0) {
                feedbackBadge3.setVisibility(View.VISIBLE);
            } else {
                feedbackBadge3.setVisibility(View.GONE);
            }
        } catch (Exception e) {
        }
    }


    @Override
    public void onRatingFailure(String jsonResponse, String issue) {

    }

    /**
     * Closes the start drawer only when it is open. A drawer that is already closed is left alone.
     */
    @Override
    public void onDrawerClosed2() {
        if (drawerLayout4 != null && drawerLayout4.isDrawerOpen(GravityCompat.START)) {
            drawerLayout4.closeDrawer(GravityCompat.START);
        }
    }

    @Override
    public void onUdidSuccess(String vendorUdid, String customerUdid, String status) {

    }

    @Override
    public void onUdidFailure(String jsonResponse, String issue) {

    }

    @Override
    public void onUploadFailure(String jsonResponse, String issue) {

    }

}
