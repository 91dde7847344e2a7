package com.velrevan.search.marketplace;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.velrevan.search.AppStart;
import com.velrevan.search.DeepLinkRouter;
import com.velrevan.search.R;
import com.velrevan.search.VectorApp;
import com.velrevan.search.activity.LoginActivity;
import com.velrevan.search.defaultseach.DefaultSearchTabActivity;
import com.velrevan.search.marketplace.adapters.CartAdapter;
import com.velrevan.search.marketplace.adapters.MarketPlaceCartFragment;
import com.velrevan.search.marketplace.ui.MarketPlaceOrderSummaryActivity;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** The marketplace's product list and cart, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class MarketplaceJobsTest {
    /** The phone whose cart the stand-in server holds (two shirts from Weave Store). */
    private static final String PHONE_WITH_A_CART = "9774d56d682e549c";

    private Activity home;

    @Before
    public void start() throws Exception {
        AppStart.startServer();
        home = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @Test
    public void aSearchListsTheServersProductsWithTheirPrices() throws Exception {
        Activity results = openResults("shirts");
        View page = results.getWindow().getDecorView();
        assertTrue(AppStart.shows(page, "shirts"));
        assertTrue(AppStart.shows(page, "Blue Cotton Shirt"));
        assertTrue(AppStart.shows(page, "₹ 799"));
        assertTrue(AppStart.shows(page, "Grey Denim Jeans"));
        assertTrue(AppStart.shows(page, "₹ 1,499"));
    }

    @Test
    public void theSortTabPutsTheProductsInOneColumn() throws Exception {
        Activity results = openResults("shirts");
        View page = results.getWindow().getDecorView();
        int[] shirt = new int[2], jeans = new int[2];
        AppStart.findText(page, "Blue Cotton Shirt").getLocationOnScreen(shirt);
        AppStart.findText(page, "Grey Denim Jeans").getLocationOnScreen(jeans);
        assertEquals("side by side in the grid", shirt[1], jeans[1]);

        tap(AppStart.findText(page, results.getString(R.string.jd_sort)));
        AppStart.findText(page, "Blue Cotton Shirt").getLocationOnScreen(shirt);
        AppStart.findText(page, "Grey Denim Jeans").getLocationOnScreen(jeans);
        assertEquals("one below the other", shirt[0], jeans[0]);
        assertTrue(jeans[1] > shirt[1]);
    }

    @Test
    public void anEmptyCartOffersShopNowWhichOpensTheMarketplace() throws Exception {
        phone("a1b2c3d4e5f60718");
        Activity cart = openCart(null);
        View shopNow = AppStart.findText(cart.getWindow().getDecorView(), cart.getString(R.string.shop_now));
        tap(shopNow);

        assertTrue(cart.isFinishing());
        Intent next = shadowOf(cart).getNextStartedActivity();
        assertEquals(DefaultSearchTabActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("marketplace", next.getStringExtra("fragmenttype"));
    }

    @Test
    public void aCartWithItemsShowsThemWithTheTotal() throws Exception {
        phone(PHONE_WITH_A_CART);
        Activity cart = openCart(null);
        View page = cart.getWindow().getDecorView();
        assertTrue(AppStart.shows(page, "Weave Store"));
        assertTrue(AppStart.shows(page, "Blue Cotton Shirt"));
        assertTrue(AppStart.shows(page, "₹ 799"));
        assertTrue(AppStart.shows(page, "2"));

        scrollToEnd(cart);
        assertTrue(AppStart.shows(page, "₹ 1,598"));
    }

    /** Place order: a guest with no address is asked to log in; with the saved address the order summary opens. */
    @Test
    public void placeOrderNeedsAnAddressOrAsksAGuestToLogIn() throws Exception {
        phone(PHONE_WITH_A_CART);
        Activity cart = openCart(null);
        scrollToEnd(cart);
        tap(cart.findViewById(R.id.txt_place_order));
        Intent next = shadowOf(cart).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("mp_cart", new JSONObject(next.getStringExtra("VERIFICATIONOBJ")).getString("calledFrom"));

        cart = openCart("12 Hill Road, Fort, Mumbai 400001");
        scrollToEnd(cart);
        tap(cart.findViewById(R.id.txt_place_order));
        next = shadowOf(cart).getNextStartedActivity();
        assertEquals(MarketPlaceOrderSummaryActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(DeepLinkRouter.cartPageTag, next.getStringExtra("from_page"));
    }

    /** "+" past the stock the server allows (2) is refused with a toast, and the count stays. */
    @Test
    public void moreThanTheStockAllowsIsRefused() throws Exception {
        phone(PHONE_WITH_A_CART);
        Activity cart = openCart(null);
        tap(cart.findViewById(R.id.plus));
        assertEquals(cart.getString(R.string.only) + " 2 " + cart.getString(R.string.availableitem), ShadowToast.getTextOfLatestToast());
        assertTrue(AppStart.shows(cart.getWindow().getDecorView(), "2"));
        assertNull(shadowOf(cart).getNextStartedActivity());
    }

    /** The result page as the marketplace search opens it (DeepLinkRouter.openMarketPlaceResult, product tab). */
    private Activity openResults(String search) throws Exception {
        JSONObject suggestion = new JSONObject().put("search", search).put("pincode", "400001");
        DeepLinkRouter.getInstance().openMarketPlaceResult(home, "Mumbai", "Fort", search,
                MarketPlaceAutoSuggest.Companion.getPRODUCT_TAB_TYPE(), "", suggestion);
        return follow(home);
    }

    /** The cart as the drawer's cart item opens it (DrawerFragment.openCart, the saved place as its arguments). */
    private Activity openCart(String address) throws Exception {
        Bundle args = new Bundle();
        args.putString("CITY", "Mumbai");
        args.putString("AREA", "Fort");
        args.putString("PINCODE", "400001");
        if (address != null) {
            args.putString("ADDRESS", address);
        }
        VectorApp.getInstance().openFragmentScreen(home, new MarketPlaceCartFragment(), args, DeepLinkRouter.cartTag, new JSONObject());
        return follow(home);
    }

    private static Activity follow(Activity from) throws Exception {
        Intent next = shadowOf(from).getNextStartedActivity();
        Activity activity = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next)
                .setup().get();
        AppStart.settle();
        return activity;
    }

    private static void phone(String androidId) {
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, androidId);
    }

    private static void tap(View view) throws Exception {
        while (!view.isClickable()) {
            view = (View) view.getParent();
        }
        view.performClick();
        AppStart.settle();
    }

    /** Scrolls the cart's rows to its end, where the order's total and place order are. */
    private static void scrollToEnd(Activity cart) throws Exception {
        RecyclerView rows = cartRows(cart.getWindow().getDecorView());
        rows.scrollToPosition(rows.getAdapter().getItemCount() - 1);
        AppStart.settle();
    }

    private static RecyclerView cartRows(View v) {
        if (v instanceof RecyclerView && ((RecyclerView) v).getAdapter() instanceof CartAdapter) {
            return (RecyclerView) v;
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            RecyclerView found = cartRows(((ViewGroup) v).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
