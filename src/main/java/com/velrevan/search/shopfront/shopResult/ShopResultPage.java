/*
 * A single activity that shows shop results in a swipeable ViewPager, one page per product when it
 * is opened with the shopModelAdapter extra and a single page otherwise. onCreate reads the
 * launching intent into parallel per-product lists, and the inner JDAdapter turns the entry at
 * each page index into a bundle for a ShopResultPageFragment. Fragments and ShopJSONModel objects
 * are cached per page index in two maps that the activity shares with its fragments.
 * onActivityResult clears both caches and asks the adapter to rebuild, optionally swapping one
 * page's product for a selection returned by the opened screen. A cart badge is refreshed on each
 * resume, and an "app_finish" broadcast closes the page.
 */
package com.velrevan.search.shopfront.shopResult;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TextView;

import com.velrevan.search.homepage.HomeActivity;
import com.velrevan.search.Prefs;
import com.velrevan.search.R;
import com.velrevan.search.cart.ShopingCartDetails;
import com.velrevan.search.forms.RegisterPage;
import com.velrevan.search.local.LocalList;
import com.velrevan.search.networkclasses.ConnectionDetector;
import com.velrevan.search.newdetailpage.FragmentAdvanceStatePagerAdapter;
import com.velrevan.search.shopfront.ShopResultModel;
import com.velrevan.search.shopfront.shopResult.shopModels.ShopJSONModel;
import com.velrevan.search.shopfront.util.SystemLog;
import com.velrevan.search.shopfront.util.Util;
import com.velrevan.search.utils.NavigationDrawer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ShopResultPage extends NavigationDrawer implements ShopResultPageFragment.ShopResultPageInterface {

    /**
     * Static reference to the most recently created instance, set in onCreate; it is never cleared
     * here, so it can outlive the activity.
     */
    public static Activity currentActivity;
    /**
     * Static value read in onCreate from the stored preference under Prefs.searchCity.
     */
    public static String cartId;
    private static final String TAG = ShopResultPage.class.getSimpleName();
    private ImageButton backButton, cartButton;
    private Context context;
    private ViewPager viewPager;
    private FragmentStatePagerAdapter pagerAdapter;
    private boolean fromShopModelAdapter = false;
    /**
     * sortByText and the near-me coordinates keep these defaults in the shown code and are copied
     * unchanged into every page bundle.
     */
    private String shopDocId = "", sortByText = "top", nearMeLatitude = "", nearMeLongitude = "", localeText = "", localeTextAlt = "";
    private int position = 0;
    private boolean isCategoryExist = false, fromProfile, fromShoppingCommonCall = false;
    /**
     * Parallel lists indexed by page position; createFragment takes entry i for page i only when
     * the list has more than i entries, so shorter lists simply leave that key out of the bundle.
     */
    private ArrayList<String> productNames = new ArrayList<>(), productImages = new ArrayList<>(), productStars = new ArrayList<>(), productRatings = new ArrayList<>(),
            shopSearches = new ArrayList<>(), shopEnids = new ArrayList<>(), nationalCatIds = new ArrayList<>(), vendorPrices = new ArrayList<>();
    private ArrayList<String> productMrps = new ArrayList<>();
    private TextView cartCountView;
    /**
     * Fragment cache keyed by page index; createFragment returns an existing entry instead of
     * building a new one, so it must be cleared before pages are expected to get new arguments.
     */
    private HashMap<Integer,Fragment> fragments=new HashMap<>();
    /**
     * ShopJSONModel cache keyed by page index, filled and read by the fragments through the
     * ShopResultPageInterface methods below.
     */
    private HashMap<Integer,ShopJSONModel> shopModels=new HashMap<>();
    private ShopResultPageFragment shopFragment=null;
    /**
     * Product chosen on the screen that returns request code 1001; it replaces the product of page
     * productPosition during the next rebuild.
     */
    private String selectedProductId="",selectedProductDisplay="",selectedNationalCatId="";
    private String selectedProductImage="";
    private int productPosition=0;
    /**
     * True only while onActivityResult runs notifyDataSetChanged for request code 1001, so only
     * fragments created during that call see the replacement product.
     */
    private boolean reloadNeeded=false;
	/**
	 * Closes this activity when the "app_finish" broadcast arrives; it is registered in onResume
	 * and unregistered in onDestroy.
	 */
	private BroadcastReceiver finishReceiver=new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			ShopResultPage.this.finish();
		}
	};

    @SuppressWarnings("deprecation")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        SystemLog.logDebug(TAG, "onCreate() called", true);
        super.onCreate(savedInstanceState);
        // The page layout is inflated into the drawer's content_main container, and the inherited
        // toolbar and action bar are hidden so the layout's own header, back and cart buttons are
        // used.
        FrameLayout container = (FrameLayout) findViewById(R.id.content_main);
        getLayoutInflater().inflate(R.layout.activity_shop_result_page, container);
        toolbar.setVisibility(View.GONE);
        getSupportActionBar().hide();
        cartCountView = (TextView) findViewById(R.id.shopingcart_link_count);

        context = this;
        currentActivity = this;

        cartId = Prefs.getDecryptedString(context, Prefs.searchCity);

        productNames.clear();
        productImages.clear();
        productStars.clear();
        productRatings.clear();
        shopSearches.clear();
        shopEnids.clear();
        nationalCatIds.clear();

        backButton = (ImageButton) findViewById(R.id.sp_back_img);
        cartButton = (ImageButton) findViewById(R.id.shoping_cart_link);

        cartButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SystemLog.logDebug(TAG, "onCartClick() called", true);
                ConnectionDetector.getInstance();
                if (ConnectionDetector.isConnected()) {
                    // The cart opens only for a user whose "mobiVerified" flag is stored and true;
                    // anyone else is sent to RegisterPage with returnTo set so that screen knows
                    // where to go next.
                    if (Prefs.hasKey(context, "mobiVerified") && Prefs.getBooleanValue(context, "mobiVerified")) {
                        Intent intent=new Intent(context, ShopingCartDetails.class);
                        // CLEAR_TOP brings an existing cart screen forward instead of stacking a
                        // second copy.
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(intent);
                        overridePendingTransition(R.animator.animator_forward_slide_in, R.animator.animator_forward_slide_out);
                    } else {
                        Intent intent = new Intent(context, RegisterPage.class);
                        intent.putExtra("returnTo", "ShopingCartDetails");
                        context.startActivity(intent);
                    }
                } else {
                    LocalList.showToast(context, "Your Internet connection is unstable, Please try again later.");
                }
            }
        });

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        viewPager = (ViewPager) findViewById(R.id.sp_view_pager);

        // This flag decides the page count: with it, one page per product name; without it,
        // exactly one page.
        fromShopModelAdapter = getIntent().getBooleanExtra("shopModelAdapter", false);
        SystemLog.logDebug("ShopResultPage", "fromShopModelPage:" + fromShopModelAdapter, true);
        shopDocId = getIntent().getStringExtra("shopDocId");
        position = getIntent().getIntExtra("pos", 0);
        // Profile mode needs both the fromProfile extra and a non-null vendorprofile parcelable,
        // whose name becomes the header text; the vendor price and MRP lists are read only in this
        // mode.
        if (getIntent().hasExtra("fromProfile") && getIntent().getParcelableExtra("vendorprofile") != null) {
            fromProfile = getIntent().getBooleanExtra("fromProfile", false);
            ((TextView) findViewById(R.id.shop_result_header_txt)).setText(((ShopResultModel)(getIntent().getParcelableExtra("vendorprofile"))).getName());
            if (getIntent().hasExtra("vendorprice") && getIntent().getStringArrayListExtra("vendorprice") != null && getIntent().getStringArrayListExtra("vendorprice").size() > 0) {
                vendorPrices = getIntent().getStringArrayListExtra("vendorprice");
                SystemLog.logDebug("ShopResultPage", "FromProfile shopVendorPrice:" + vendorPrices, true);
            }
            if (getIntent().hasExtra("mrp") && getIntent().getStringArrayListExtra("mrp") != null && getIntent().getStringArrayListExtra("mrp").size() > 0) {
                productMrps = getIntent().getStringArrayListExtra("mrp");
                SystemLog.logDebug("ShopResultPage", "FromProfile shopProductPrice:" + productMrps, true);
            }
        }
        // fromShoppingCommonCall makes each page bundle carry the caller's "productJson" string.
        if (getIntent().hasExtra("fromShoppingCommonCall") && getIntent().getBooleanExtra("fromShoppingCommonCall", false))
            fromShoppingCommonCall = true;

        // Each array extra replaces its list only when present and non-empty, so an empty array
        // leaves the list as it was.
        if (getIntent().hasExtra("productNameArray") && getIntent().getStringArrayListExtra("productNameArray") != null && getIntent().getStringArrayListExtra("productNameArray").size() > 0)
            productNames = getIntent().getStringArrayListExtra("productNameArray");

        if (getIntent().hasExtra("productImageArray") && getIntent().getStringArrayListExtra("productImageArray") != null && getIntent().getStringArrayListExtra("productImageArray").size() > 0)
            productImages = getIntent().getStringArrayListExtra("productImageArray");

        if (getIntent().hasExtra("productStarArray") && getIntent().getStringArrayListExtra("productStarArray") != null && getIntent().getStringArrayListExtra("productStarArray").size() > 0)
            productStars = getIntent().getStringArrayListExtra("productStarArray");

        if (getIntent().hasExtra("productRatingsArray") && getIntent().getStringArrayListExtra("productRatingsArray") != null && getIntent().getStringArrayListExtra("productRatingsArray").size() > 0)
            productRatings = getIntent().getStringArrayListExtra("productRatingsArray");

        if (getIntent().hasExtra("shopSearchArray") && getIntent().getStringArrayListExtra("shopSearchArray") != null && getIntent().getStringArrayListExtra("shopSearchArray").size() > 0)
            shopSearches = getIntent().getStringArrayListExtra("shopSearchArray");

        if (getIntent().hasExtra("shopEnidArray") && getIntent().getStringArrayListExtra("shopEnidArray") != null && getIntent().getStringArrayListExtra("shopEnidArray").size() > 0)
            shopEnids = getIntent().getStringArrayListExtra("shopEnidArray");

        // Unlike the other arrays, the national category list is taken even when empty.
        if (getIntent().hasExtra("shopNationalCatidArray") && getIntent().getStringArrayListExtra("shopNationalCatidArray") != null)
            nationalCatIds = getIntent().getStringArrayListExtra("shopNationalCatidArray");

        // Single-value extras are appended after any array, so productNameArray [A, B] plus
        // productName C gives [A, B, C], and C becomes page 2.
        if (getIntent().hasExtra("productName") && getIntent().getStringExtra("productName") != null && getIntent().getStringExtra("productName").trim().length() > 0)
            productNames.add(getIntent().getStringExtra("productName"));

        if (getIntent().hasExtra("productImage") && getIntent().getStringExtra("productImage") != null && getIntent().getStringExtra("productImage").trim().length() > 0)
            productImages.add(getIntent().getStringExtra("productImage"));

        if (getIntent().hasExtra("productStar") && getIntent().getStringExtra("productStar") != null && getIntent().getStringExtra("productStar").trim().length() > 0)
            productStars.add(getIntent().getStringExtra("productStar"));

        if (getIntent().hasExtra("productRatings") && getIntent().getStringExtra("productRatings") != null && getIntent().getStringExtra("productRatings").trim().length() > 0)
            productRatings.add(getIntent().getStringExtra("productRatings"));

        if (getIntent().hasExtra("shopSearch") && getIntent().getStringExtra("shopSearch") != null && getIntent().getStringExtra("shopSearch").trim().length() > 0)
            shopSearches.add(getIntent().getStringExtra("shopSearch"));

        if (getIntent().hasExtra(LocalList.shopEnIdKey) && getIntent().getStringExtra(LocalList.shopEnIdKey) != null && getIntent().getStringExtra(LocalList.shopEnIdKey).trim().length() > 0)
            shopEnids.add(getIntent().getStringExtra(LocalList.shopEnIdKey));

        if (getIntent().hasExtra("national_catid") && getIntent().getStringExtra("national_catid") != null && getIntent().getStringExtra("national_catid").trim().length() > 0)
            nationalCatIds.add(getIntent().getStringExtra("national_catid"));

        // The adapter is set only after every list is filled, because its count and page bundles
        // read those lists.
        pagerAdapter = new JDAdapter(getSupportFragmentManager());
        viewPager.setAdapter(pagerAdapter);
        // Opens on the page given by the "pos" extra, default 0.
        viewPager.setCurrentItem(position);
    }

    /**
     * Stores the model a page fragment built, keyed by its page index; a later call for the same
     * index overwrites it.
     */
    @Override
    public final void setShopModel(ShopJSONModel model, int pos) {
        shopModels.put(pos,model);
    }

    /**
     * Returns the cached model for a page, or null when none is stored or the stored value is
     * null.
     */
    @Override
    public final ShopJSONModel getShopModel(int pos) {
        try{
            if(shopModels.containsKey(pos)&&shopModels.get(pos)!=null) {
                return shopModels.get(pos);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        return null;
    }

    /**
     * When this screen is the base and only activity in its task, Back goes to HomeActivity
     * instead of leaving the app; otherwise the normal Back handling runs.
     */
    @Override
    public void onBackPressed() {
        String intentName;
        int RunningCount=0;
        try{
            final ActivityManager activityManager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
            // Only the top task is requested; any failure, such as an empty list, sets intentName
            // to null and falls through to the default Back.
            final List<ActivityManager.RunningTaskInfo>  runningTaskInfo = activityManager.getRunningTasks(1);
            final ComponentName componentName = runningTaskInfo.get(0).baseActivity;
            intentName = componentName.getClassName();
            RunningCount = runningTaskInfo.get(0).numRunning;
        }catch (Exception e){
            intentName=null;
        }
        // The base class name is matched with contains, so any class name that includes
        // "ShopResultPage" qualifies.
        if(intentName!=null&&!intentName.trim().isEmpty()&&intentName.contains("ShopResultPage")&&RunningCount==1) {
            Intent intent = new Intent(context, HomeActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            overridePendingTransition(R.animator.animator_backward_slide_in, R.animator.animator_backward_slide_out);
            finish();
        }else {
            super.onBackPressed();
        }
    }

    /**
     * Handles only RESULT_OK with data for request codes 1, 2, 3 and 1001; every other result is
     * ignored after the super call.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        SystemLog.logDebug(this, "onActivityResult() called data:" + data);
        if (resultCode == RESULT_OK && data != null) {
            if (requestCode == 1 || requestCode == 2 || requestCode == 3 || requestCode == 1001) {
                try {
                    // The keyboard is hidden only when a view currently has focus; errors here are
                    // logged and do not stop the rebuild.
                    View view = getCurrentFocus();
                    InputMethodManager inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    if (view != null)
                        inputManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Cached models and fragments are dropped so pages rebuilt after this result do not
                // reuse data from before it.
                shopModels.clear();
                fragments.clear();
                // Code 1001 replaces one page's product; codes 1, 2 and 3 change the shop document
                // for the pages that are rebuilt next.
                if(1001==requestCode){
                    selectedProductId=data.getStringExtra("product_id");
                    selectedProductDisplay=data.getStringExtra("pdisp");
                    selectedNationalCatId=data.getStringExtra("national_catid");
                    selectedProductImage=data.getStringExtra("image");
                    productPosition=data.getIntExtra("productPosition",0);
                    // The flag is raised just around notifyDataSetChanged so the override in
                    // createFragment applies only to fragments made during this rebuild, not to
                    // later swipes.
                    reloadNeeded=true;
                    viewPager.getAdapter().notifyDataSetChanged();
                    reloadNeeded=false;
                }else{
                    // The new document id, category flag and position are stored in fields, so
                    // every fragment created after this reads them from createFragment.
                    shopDocId = data.getStringExtra("shopDocId");
                    isCategoryExist = data.getBooleanExtra("isCategoryExist", false);
                    // A result that reports an existing category turns off the common-call mode,
                    // so later page bundles no longer carry the product JSON.
                    if (data.getBooleanExtra("isCategoryExist", false))
                        fromShoppingCommonCall = false;
                    position = data.getIntExtra("productPosition", 0);
                    LocalList.logMessage("Tester shopDocID : " + shopDocId + " isCategoryExist : " + isCategoryExist + " productPosition: " + position);
                    viewPager.getAdapter().notifyDataSetChanged();
                }
            }
        }
    }

    /**
     * The receiver may not be registered, for example if onResume never ran, so the exception from
     * unregisterReceiver is caught and logged.
     */
    @Override
    protected void onDestroy() {
        try {
            unregisterReceiver(finishReceiver);
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onDestroy();
    }

    /**
     * Each resume updates the cart badge and registers the finish receiver, so both reflect the
     * state when the user returns from other screens.
     */
    @Override
    protected void onResume() {
        super.onResume();
        try {
            Util.getInstance();
            int cartItemCount = Util.getCartCount(context);
            SystemLog.logDebug(this, "onResume() called cartItemCount:" + cartItemCount + " mCartTextView:" + cartCountView);
            // The badge shows the count only when it is above zero; a count of 0 hides the badge.
            if (cartCountView != null && cartItemCount > 0) {
                cartCountView.setVisibility(View.VISIBLE);
                cartCountView.setText(String.valueOf(cartItemCount));
            } else {
                cartCountView.setVisibility(View.INVISIBLE);
            }
        } catch (Exception ex) {
            SystemLog.logDebug(ShopResultPage.TAG, "onResume() Exception:" + ex, true);
        }
        try {
            registerReceiver(finishReceiver, new IntentFilter("app_finish"));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * Pager adapter that builds each page's fragment from the activity's fields and lists and
     * keeps built fragments in the activity's cache.
     */
    class JDAdapter extends FragmentAdvanceStatePagerAdapter {

        public JDAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public final Fragment getItem(int position) {
            SystemLog.logDebug(ShopResultPage.TAG, "getItem() called", true);
            return super.getItem(position);
        }

        @Override
        public final int getCount() {
            return fromShopModelAdapter ? productNames.size() : 1;
        }

        @Override
        public final int getItemPosition(Object object) {
            SystemLog.logDebug(ShopResultPage.TAG, "getItemPosition() called child", true);
            return super.getItemPosition(object);
        }

        /**
         * The position parameter shadows the activity's position field, so in this method it is
         * always the page index, including the "productPosition" value put in the bundle.
         */
        @Override
        public final Fragment createFragment(int position) {
            Bundle bundle = new Bundle();
            bundle.putString("sortByText", sortByText);
            bundle.putString("nearMeLatitude", nearMeLatitude);
            bundle.putString("nearMeLongitude", nearMeLongitude);
            // Case, search type and several other values are copied straight from the launching
            // intent, so every page gets the same values.
            bundle.putString(LocalList.shopCaseKey, getIntent().getStringExtra(LocalList.shopCaseKey));
            bundle.putString(LocalList.shopSTypeKey, getIntent().getStringExtra(LocalList.shopSTypeKey));
            SystemLog.logDebug(ShopResultPage.this," doc id:"+shopDocId);
            bundle.putString("shopDocId", shopDocId);
            bundle.putBoolean("isCategoryExist", isCategoryExist);
            bundle.putString("shopUdid", getIntent().getStringExtra("shopUdid"));
            bundle.putString(LocalList.shopAsFlagKey, getIntent().getStringExtra(LocalList.shopAsFlagKey));
            bundle.putString(LocalList.shopEnFlagKey, getIntent().getStringExtra(LocalList.shopEnFlagKey));
            bundle.putBoolean("bestdeal_show_multi_cat", getIntent().getBooleanExtra("bestdeal_show_multi_cat", false));
            bundle.putBoolean("mod_skipdealers", getIntent().getBooleanExtra("mod_skipdealers", false));
            bundle.putBoolean("vendorForm", getIntent().getBooleanExtra("vendorForm", false));
            bundle.putInt("productPosition", position);
            if (fromProfile) {
                bundle.putBoolean("fromProfile", fromProfile);
                bundle.putString("vendorname", getIntent().getStringExtra("vendorname"));
                bundle.putParcelable("vendorprofile", (getIntent().getExtras().getParcelable("vendorprofile")));
                // Vendor price and MRP for this page are added only in profile mode and only when
                // the list reaches this index.
                if (vendorPrices != null && vendorPrices.size() > position) {
                    SystemLog.logDebug(ShopResultPage.TAG, "FromProfile shopVendorPrice.get(position):" + vendorPrices.get(position), true);
                    bundle.putString("vendorprice", vendorPrices.get(position));
                }
                if (productMrps != null && productMrps.size() > position) {
                    SystemLog.logDebug(ShopResultPage.TAG, "FromProfile shopProductPrice.get(position):" + productMrps.get(position), true);
                    bundle.putString("mrp", productMrps.get(position));
                }
            }
            if (fromShoppingCommonCall) {
                bundle.putBoolean("fromShoppingCommonCall", true);
                bundle.putString("fromShoppingCommonCallProductJson", getIntent().getStringExtra("productJson"));
            }
            if (nationalCatIds != null && nationalCatIds.size() > position)
                bundle.putString("national_catid", nationalCatIds.get(position));

            if (productNames != null && productNames.size() > position)
                bundle.putString("productName", productNames.get(position));

            if (productImages != null && productImages.size() > position)
                bundle.putString("productImage", productImages.get(position));

            if (productStars != null && productStars.size() > position)
                bundle.putString("productStar", productStars.get(position));

            if (productRatings != null && productRatings.size() > position)
                bundle.putString("productRatings", productRatings.get(position));

            if (shopSearches != null && shopSearches.size() > position)
                bundle.putString("shopSearch", shopSearches.get(position));

            if (shopEnids != null && shopEnids.size() > position)
                bundle.putString(LocalList.shopEnIdKey, shopEnids.get(position));
            // proRating is passed only in single-page mode.
            if(!fromShopModelAdapter)
                bundle.putBoolean("proRating",getIntent().getBooleanExtra("proRating",false));
            // During a 1001 rebuild the page whose index equals productPosition gets the selected
            // product's id, category, name and image in place of its list values, plus a
            // localisReloadNeeded flag.
            if(reloadNeeded&&productPosition==position) {
                bundle.putString(LocalList.shopEnIdKey,selectedProductId);
                bundle.putString("national_catid",selectedNationalCatId);
                bundle.putString("productName",selectedProductDisplay);
                bundle.putString("productImage",selectedProductImage);
                bundle.putBoolean("localisReloadNeeded",reloadNeeded);
            }
            // A new fragment is built only when the cache has no entry for this index; otherwise
            // the cached fragment is returned and the bundle built above is discarded, which is
            // why onActivityResult clears the cache first.
            Fragment detailPageFragment;
            /*** to save previous fragment  starts */
            if (fragments != null && !fragments.containsKey(position) && fragments.get(position) == null) {
                detailPageFragment = new ShopResultPageFragment();
                SystemLog.logDebug(ShopResultPage.this, "Testing FragmentAdvanceStatePagerAdapter detailPageFragmentObject:" + detailPageFragment+" position : "+position);
                detailPageFragment.setArguments(bundle);
                fragments.put(position, detailPageFragment);
            } else {
                detailPageFragment = fragments.get(position);
                SystemLog.logDebug(ShopResultPage.this, "Testing FragmentAdvanceStatePagerAdapter Else detailPageFragmentObject:" + detailPageFragment + " rating bar:");
            }
            /*** to save previous fragment  ends */
            return detailPageFragment;
        }
        /* replace saved old fragment with new  starts */
        @Override
        public final void refreshFragment(int pos, Fragment fragment) {
            // Replaces the cached fragment for a page only when the new one is a
            // ShopResultPageFragment; any other fragment type is ignored.
            SystemLog.logDebug(ShopResultPage.this, "updateFragmentItem() called:" + fragment);
            if (fragment instanceof ShopResultPageFragment) {
                fragments.put(pos, fragment);
            }
        }
        /* replace saved old fragment with new  ends */
    }
}
