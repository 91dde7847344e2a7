/*
 * Hosts the online shop inside the navigation drawer's content frame. onCreate inflates the shop
 * layout into that frame, hides the drawer toolbar and action bar, seeds a cached cart count and
 * asks the shared APIObserver to load the real one, then adds ShopFrontFragment to the shop
 * container along with the header views it needs. The cart badge is fed from the "cartcount"
 * preference in onResume and from CartAPIListner when the load finishes. Barcode scanning passes
 * through a camera permission check, the permission result callback and, after a denial, an
 * app-settings round trip that returns through onActivityResult. The public methods taking a View
 * forward to the fragment only while a connection is available.
 */
package com.velrevan.search.shopfront.landingpage;

import android.Manifest;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import androidx.core.app.ActivityCompat;
import androidx.appcompat.app.AlertDialog;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.velrevan.search.homepage.HotKeysUtil;
import com.velrevan.search.Prefs;
import com.velrevan.search.R;
import com.velrevan.search.cart.ShopingCartDetails;
import com.velrevan.search.forms.RegisterPage;
import com.velrevan.search.local.LocalList;
import com.velrevan.search.networkclasses.ConnectionDetector;
import com.velrevan.search.shopfront.fragments.OfferFragment;
import com.velrevan.search.shopfront.shopingbarcode.ShopingBarcode;
import com.velrevan.search.shopfront.util.APIObserver;
import com.velrevan.search.shopfront.util.SystemLog;
import com.velrevan.search.shopfront.util.Util;
import com.velrevan.search.utils.AndroidMPermissionSupport;
import com.velrevan.search.utils.NavigationDrawer;

import java.util.HashMap;
import java.util.Map;

/**
 * Online Shop Activity class
 * <br>Activity which loads in NavigationDrawer's framelayout.<br/>
 * {@link ShopFrontFragment} is the Fragment which loads in OnlineShopActivity
 */

public class OnlineShopActivity extends NavigationDrawer{

    /**
     * Created in onCreate; showMoreOnClick, categoryOnClick and offerOnClick call into it, so they
     * depend on onCreate having reached the fragment setup.
     */
    private ShopFrontFragment shopFrontFragment;
    private TextView searchBox;
    private ImageButton searchButton,
            barcodeButton;

    private Context context;
    /**
     * Passed as the enable flag to SystemLog calls; calls that pass true directly log regardless
     * of this field.
     */
    private boolean debugLog=true;

    private LinearLayout searchCard;
    private TextView titleView,
            cartCountView;
    private ImageButton headerIcon;
    /**
     * Shared instance from APIObserver.getInstance(); this activity installs its cart listener on
     * it and clears that listener in onDestroy.
     */
    private APIObserver apiObserver;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The shop layout is inflated into content_frame and attached there, rather than replacing
        // the activity's content view.
        FrameLayout mainContent = (FrameLayout)findViewById(R.id.content_frame);
        getLayoutInflater().inflate(R.layout.activity_online_shop_activity, mainContent);

        drawerToolbar.setVisibility(View.GONE);
        getSupportActionBar().hide();
        try{
            context = OnlineShopActivity.this;

            try {

                // Writes 0 only when the key is missing, so a count kept from an earlier run stays
                // in place until the server result arrives.
                if(! Prefs.hasKey(context,"cartcount")){
                    SystemLog.logDebug("OnlineShopActivity","Cartcount Preference is not available",true);
                    Prefs.putInt2(context, "cartcount",0);
                }

                apiObserver=APIObserver.getInstance();
                // The listener has to be installed before loadCartCount so that the result reaches
                // onCartCountLoaded.
                apiObserver.cartListener= new CartAPIListner();

                String mobile_no= Prefs.getDecryptedString(context,"UserMobile");
                SystemLog.logDebug("OnlineShopActivity","mobile_no:"+Prefs.getDecryptedString(context,"UserMobile"),debugLog);
                // A missing or non-numeric mobile number makes parseLong throw. The catch below
                // logs it and skips the load, the cached count stays as it is, and the rest of
                // onCreate still runs.
                long userMobile=Long.parseLong(mobile_no);
                apiObserver.loadCartCount(userMobile);
            }catch (Exception e){
                SystemLog.logError("OnlineShopActivity","onCreate() Exception to get cart count:"+e,true);
            }
            try {
                String cityName= Prefs.getDecryptedString(this,Prefs.searchCity);
                // The city name is stored on the shared Util singleton's title field; a failure
                // here is only logged.
                Util.getInstance().title =cityName;
            }catch (Exception e){
                SystemLog.logError("OnlineShopActivity","onCreate() Exception to get city:"+e,true);
            }
            searchCard = (LinearLayout) findViewById(R.id.searchcard);
            titleView = (TextView)findViewById(R.id.textView);
            headerIcon = (ImageButton) findViewById(R.id.menu_button);
            searchCard.setVisibility(View.VISIBLE);

            cartCountView = (TextView) findViewById(R.id.cart_count_tv);
            cartCountView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    SystemLog.logDebug("OnlineShopActivity","onCartcountClick() called",true);
                    Intent __intent = new Intent(context, ShopingCartDetails.class);
                    // CLEAR_TOP means that if a ShopingCartDetails instance is already in the
                    // task, the activities above it are finished instead of stacking another copy.
                    __intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(__intent);
                    overridePendingTransition(R.anim.slide_up, R.anim.no_animation);
                }
            });

            // The fragment takes no arguments; it receives the header views and context through
            // field assignment before the transaction, because its onCreateView and onResume use
            // them at once.
            shopFrontFragment = new ShopFrontFragment();
            shopFrontFragment.searchCard = searchCard;
            shopFrontFragment.titleView = titleView;
            shopFrontFragment.headerIcon = headerIcon;
            shopFrontFragment.cartCountView = cartCountView;
            shopFrontFragment.context = context;
            FragmentManager fm = getFragmentManager();
            FragmentTransaction ft = fm.beginTransaction();
            ft.add(R.id.shop_content,shopFrontFragment ,shopFrontFragment.getClass().getSimpleName());
            // Putting this first fragment on the back stack makes the entry count at least 1 while
            // it is shown. onBackPressed pops only when the count is above 1, so back never pops
            // the shop front and finishes the activity instead.
            ft.addToBackStack(null);
            ft.commit();


            try {

                barcodeButton = (ImageButton) findViewById(R.id.shop_qrcode_search_button);
                barcodeButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // When the check returns false, the scanner is not opened here;
                        // onRequestPermissionsResult opens it for request code 2002 once the
                        // camera is granted.
                        if (AndroidMPermissionSupport.checkAndRequestCameraPermission(OnlineShopActivity.this)) {
                            openBarcodeScanner();
                        }
                    }
                });
                searchButton = (ImageButton) findViewById(R.id.shop_search_button);
                searchButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The button and the search box both open the online search and differ
                        // only in the boolean passed: true here, false for the box.
                        HotKeysUtil.openShopOnlineSearch(OnlineShopActivity.this, true);
                    }
                });

                searchBox = (TextView) findViewById(R.id.shop_search_box);
                searchBox.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View view, MotionEvent motionEvent) {
                        if(motionEvent.getAction() == MotionEvent.ACTION_DOWN){
                            HotKeysUtil.openShopOnlineSearch(OnlineShopActivity.this, false);
                        }
                        // Returning false leaves the touch unconsumed, so the view's normal
                        // handling still runs. Only ACTION_DOWN opens the search, so one tap opens
                        // it once.
                        return false;
                    }
                });

            }catch (Exception e){
                SystemLog.logError("OnlineShopActivity","onCreate() Exception:"+e,debugLog);
            }



        }catch (Exception e){
            SystemLog.logError("OnlineShopActivity", "onCreate() Exception:"+e, debugLog);
        }
    }



    @Override
    protected void onResume() {
        super.onResume();
        try{
            if(cartCountView!=null){
                // Only a positive count is written to the badge. A count of 0 leaves the existing
                // text, and visibility is not changed here.
                int itemCount=Prefs.getInt2(context, "cartcount");
                SystemLog.logDebug("OnlineShopActivity","onResume() called itemCount:"+itemCount,debugLog);
                if(itemCount > 0) {
                    cartCountView.setText(String.valueOf(itemCount));
                }


            }
        }catch (Exception e){
            SystemLog.logDebug("OnlineShopActivity", "onResume() Exception:"+e, debugLog);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Code 3003 is the request code openAppSettingsForResult receives from the denial dialog,
        // so returning from settings rechecks the camera permission and opens the scanner if it is
        // now granted.
        switch (requestCode) {

            // returning from the application settings screen
            case 3003:
                if (AndroidMPermissionSupport.checkAndRequestCameraPermission(this)) {
                    openBarcodeScanner();
                }
                break;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Seeding CAMERA keeps perms.get from returning null, which would throw when unboxed in
        // the comparison below.
        Map<String, Integer> perms = new HashMap<>();

        // Initial
        perms.put(Manifest.permission.CAMERA,0);
        // Fill with results

        if(grantResults.length>0) {

            // Pairs each permission with its result by index, so grantResults needs an entry for
            // every index of permissions.
            for (int i = 0; i < permissions.length; i++) {
                perms.put(permissions[i], grantResults[i]);
            }

            // Any request code other than 2002 returns with no dialog. An empty grantResults, as
            // with a cancelled request, skips this switch and goes straight to the dialog.
            switch (requestCode) {

                // camera permission request
                case 2002:

                    // If granted, the scanner opens and no dialog follows. If denied while the
                    // system still allows asking again, it only logs and returns. If denied with
                    // no rationale, a toast is shown and control falls through to the dialog.
                    if (perms.get(Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
                        openBarcodeScanner();
                        return;
                    } else {
                        // Permission Denied
                        if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.CAMERA)) {

                            Log.e(getClass().getSimpleName(),"Testing Map Deny " +" write storage & location services permission granted");
                            return;

                        } else {
                            Toast.makeText(this, "Go to settings and enable permissions", Toast.LENGTH_LONG) .show();
                        }
                    }
                    break;
                default:
                    return;
            }
        }

        // The positive button opens app settings with request code 3003, which onActivityResult
        // handles. The negative button only closes the dialog.
        new AlertDialog.Builder(OnlineShopActivity.this)
                .setTitle("Permission Denied")
                .setMessage( "Please enable camera permission for using this feature, Go setting ---> Permission ---> Camera")
                        .setPositiveButton("setting", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                AndroidMPermissionSupport.openAppSettingsForResult(OnlineShopActivity.this, 3003);
                            }
                        })
                        .setNegativeButton("cancel", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.cancel();
                            }
                        })
                        .show();
    }

    /**
     * Camera permission is checked by every caller shown here before this runs; any exception from
     * startActivity is printed and swallowed.
     */
    public void openBarcodeScanner() {

        try {

            startActivity(new Intent(context, ShopingBarcode.class));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    @Override
    public void onBackPressed() {
        try{
            // The header is reset on every back press, before deciding what back does. The shared
            // progress dialog is dismissed and the title is set back to "Online Shopping".
            Util.getInstance().dismissDialog();
            searchCard.setVisibility(View.VISIBLE);
            headerIcon.setVisibility(View.VISIBLE);
            titleView.setText("Online Shopping");

            Util.getInstance();
            int cartItemCount = Util.getCartCount(context);
            SystemLog.logDebug("OnlineShopActivity","onBackPressed():cartItemCount"+cartItemCount+" mCartTextView:"+cartCountView,debugLog);
            // The badge shows only a positive count and is hidden otherwise. If cartCountView is
            // null, the else branch throws NullPointerException, which the catch absorbs so back
            // navigation still proceeds.
            if (cartCountView != null && cartItemCount > 0) {
                cartCountView.setVisibility(View.VISIBLE);
                cartCountView.setText(String.valueOf(cartItemCount));
            } else {
                cartCountView.setVisibility(View.INVISIBLE);
            }
        }catch (NullPointerException e){
            e.printStackTrace();
        }

        // Order of precedence: an open menu overlay is closed first. Otherwise, a fragment above
        // the shop front (count above 1) is popped. Otherwise, the activity finishes with a slide
        // animation.
        if(menuOverlay != null && menuOverlay.getVisibility() == View.VISIBLE) {

            hideMenuOverlay();
        }else {
            if(getFragmentManager().getBackStackEntryCount() > 1){
                getFragmentManager().popBackStack();
            }
            else {
                finish();
                overridePendingTransition(R.anim.act_slideup, R.anim.act_slideup_out);
            }
        }
    }

    /**
     * Only logs; it starts no navigation.
     */
    public void onClickSearchBox(View v){
        SystemLog.logDebug("OnlineShopActivity", "onClickSearchBox() called", debugLog);
    }

    /**
     * Needs a connection; offline shows a toast. Any exception, including a null
     * shopFrontFragment, is printed and swallowed.
     */
    public void showMoreOnClick(View v){
            SystemLog.logDebug("OnlineShopActivity","showMoreButtonClick() called",debugLog);
        try {
            if (ConnectionDetector.getInstance().isConnected()) {
                shopFrontFragment.showMoreOnClick();
            } else {
                LocalList.showToast(context, "Your Internet connection is unstable, Please try again later.");
            }
        }catch (Exception e){

            e.printStackTrace();
        }
    }
    /**
     * Same connectivity gate as showMoreOnClick. A failure is logged with a fixed message that
     * does not include the exception.
     */
    public void categoryOnClick(View v){
        SystemLog.logDebug("OnlineShopActivity","categoryButtonClick() called",debugLog);
        try {
            if (ConnectionDetector.getInstance().isConnected()) {
                shopFrontFragment.categoryOnClick();
            } else {
                LocalList.showToast(context, "Your Internet connection is unstable, Please try again later.");
            }
        }catch (Exception e){

            SystemLog.logError("OnlineShopActivity","categoryOnClick() called",debugLog);
        }
    }
    /**
     * Offers open only when online and when the fragment's menuAdapter exists and reports
     * offerAvailable. menuAdapter is null before the fragment's onViewCreated and after its
     * onDestroyView, and then a toast is shown instead.
     */
    public void offerOnClick(View v){
        SystemLog.logDebug("OnlineShopActivity","offerOnClick() called",debugLog);
        try {
            if (ConnectionDetector.getInstance().isConnected()) {
                try {
                    if (shopFrontFragment.menuAdapter != null && shopFrontFragment.menuAdapter.offerAvailable) {
                        OfferFragment offerFragment = new OfferFragment();
                        SystemLog.logDebug("OfferFragment", "onCreateView() called Card View:" + shopFrontFragment.searchCard, true);
                        // OfferFragment takes the shop front's header views under its own field
                        // names: the search card as filterLayout and the header icon as
                        // cartButton.
                        offerFragment.filterLayout = shopFrontFragment.searchCard;
                        offerFragment.titleView = shopFrontFragment.titleView;
                        offerFragment.cartButton = shopFrontFragment.headerIcon;
                        offerFragment.cartCountView = shopFrontFragment.cartCountView;
                        // The transaction goes through the fragment's manager and onto the back
                        // stack, so the entry count goes above 1 and back pops the offers instead
                        // of finishing.
                        FragmentTransaction ft = shopFrontFragment.getFragmentManager().beginTransaction();
                        ft.add(R.id.shop_content, offerFragment, offerFragment.getClass().getSimpleName());
                        ft.addToBackStack(null);
                        ft.commit();
                    } else {
                        LocalList.showToast(shopFrontFragment.context, "Offers are coming soon");
                    }
                } catch (Exception e) {
                    SystemLog.logError("ShopFrontFragment", "clickOffer() called Exception:" + e, shopFrontFragment.debugLog);
                }
            } else {
                LocalList.showToast(context, "Your Internet connection is unstable, Please try again later.");
            }

        }catch (Exception e){

            e.printStackTrace();
        }
    }

    /**
     * Routes a view click to onBackPressed; an exception is logged with a fixed message.
     */
    public void onBackClick(View v){
        try{
            onBackPressed();
            }catch (Exception e){
            SystemLog.logDebug("OnlineShopActivity","onBackClick() called",true);
            }
    }

    /**
     * Opens the cart only when online and when "mobiVerified" both exists and is true. Otherwise
     * RegisterPage opens with returnTo set to "ShopingCartDetails".
     */
    public void onCartClick(View v){
        SystemLog.logDebug("OnlineShopActivity","onCartClick() called",true);
        if(ConnectionDetector.getInstance().isConnected()) {
            if (Prefs.hasKey(context,"mobiVerified") && Prefs.getBooleanValue(context,"mobiVerified")) {
                Intent intent = new Intent(context, ShopingCartDetails.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                overridePendingTransition(R.anim.slide_up, R.anim.no_animation);
            } else {
                Intent __intent = new Intent(context, RegisterPage.class);
                __intent.putExtra("returnTo", "ShopingCartDetails");
                context.startActivity(__intent);
            }
        }else{
        LocalList.showToast(context, "Your Internet connection is unstable, Please try again later.");
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Releases click listeners and the observer's reference to CartAPIListner, which, as an
        // inner class, holds this activity.
        if(searchBox!=null){
            searchBox.setOnClickListener(null);
        }
        if(searchButton!=null){
            searchButton.setOnClickListener(null);
        }
        if(barcodeButton !=null){
            barcodeButton.setOnClickListener(null);
        }

        if(apiObserver!=null){
            // With the listener cleared, a cart load finishing later cannot reach this destroyed
            // activity's views.
            apiObserver.cartListener=null;
        }
        apiObserver = null;

    }

    @Override
    protected void onPause() {
        super.onPause();
    }


    @Override
    protected void onStop() {
        super.onStop();
    }


    /**
     * Inner class that writes into the activity's context-backed preferences and cartCountView, so
     * it is only valid while the activity lives.
     */
    class CartAPIListner implements APIObserver.ICartAPIListner{


        @Override
        public void onCartCountLoaded(int cartItemCount) {
            SystemLog.logDebug("OnlineShopActivity","onLoadFinish() called: total_cart_count:"+cartItemCount,debugLog);
            try {

                // Every result is stored, including 0, so onResume later reads the latest server
                // count.
                Prefs.putInt2(context, "cartcount", cartItemCount);


                // The badge is shown and updated only for a positive count. On 0 its visibility
                // and text are left unchanged.
                if(cartItemCount > 0){
                    cartCountView.setVisibility(View.VISIBLE);
                    cartCountView.setText(String.valueOf(cartItemCount));
                }

            } catch (Exception e) {
                SystemLog.logError("OnlineShopActivity","onLoadFinish()->total_cart_count exception:"+e,debugLog);
            }
        }
    }
}
