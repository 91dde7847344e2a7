package com.velrevan.search.marketplace;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.velrevan.search.AppStart;
import com.velrevan.search.DeepLinkRouter;
import com.velrevan.search.R;
import com.velrevan.search.VectorApp;
import com.velrevan.search.activity.LoginActivity;
import com.velrevan.search.defaultseach.DefaultSearchTabActivity;
import com.velrevan.search.fragments.TransactionDataFragment;
import com.velrevan.search.marketplace.adapters.CartAdapter;
import com.velrevan.search.marketplace.adapters.MarketPlaceCartFragment;
import com.velrevan.search.marketplace.ui.MarketPlaceOrderSummaryActivity;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import standin.StandInServer;

/** The marketplace's product list and cart, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class MarketplaceJobsTest {
    /** The word searched: the stand-in's products whose name holds it (two of them) go to the cart. */
    private static final String WORD = "shirt";

    private Activity home;

    @Before
    public void start() throws Exception {
        AppStart.startServer();
        StandInServer.reset();
        phone("9774d56d682e549c");
        home = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @Test
    public void aSearchListsTheWordsProductsWithTheirPrices() throws Exception {
        Activity results = openResults(WORD);
        View page = results.getWindow().getDecorView();
        assertTrue(AppStart.shows(page, WORD));
        for (JsonObject product : products(WORD)) {
            assertTrue(AppStart.shows(page, product.get("displayname").getAsString()));
            assertTrue(AppStart.shows(page, rupees(product.get("price").getAsInt())));
        }
    }

    @Test
    public void theSortTabPutsTheProductsInOneColumn() throws Exception {
        Activity results = openResults(WORD);
        View page = results.getWindow().getDecorView();
        String first = products(WORD).get(0).get("displayname").getAsString();
        String second = products(WORD).get(1).get("displayname").getAsString();
        int[] one = new int[2], two = new int[2];
        AppStart.findText(page, first).getLocationOnScreen(one);
        AppStart.findText(page, second).getLocationOnScreen(two);
        assertEquals("side by side in the grid", one[1], two[1]);

        tap(AppStart.findText(page, results.getString(R.string.jd_sort)));
        AppStart.findText(page, first).getLocationOnScreen(one);
        AppStart.findText(page, second).getLocationOnScreen(two);
        assertEquals("one below the other", one[0], two[0]);
        assertTrue(two[1] > one[1]);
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

    /** The job: each product's "Add to cart" on the result cards, then the cart shows both with their total. */
    @Test
    public void twoProductsAddedFromTheResultsShowInTheCartWithTheirTotal() throws Exception {
        fillCart();
        Activity cart = openCart(null);
        int total = 0, delivery = 0;
        for (JsonObject product : products(WORD)) {
            assertTrue(scrollTo(cart, product.get("displayname").getAsString()));
            total += product.get("price").getAsInt();
            delivery = Math.max(delivery, product.get("delivery").getAsInt());
        }
        assertTrue(scrollTo(cart, rupees(total + delivery)));
    }

    /** Place order: a guest with no address is asked to log in; with the saved address the order's summary opens. */
    @Test
    public void placeOrderNeedsAnAddressOrAsksAGuestToLogIn() throws Exception {
        fillCart();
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
        // the summary lists the order's products
        Activity summary = Robolectric.buildActivity(MarketPlaceOrderSummaryActivity.class, next).setup().get();
        AppStart.settle();
        for (JsonObject product : products(WORD)) {
            assertTrue(AppStart.shows(summary.getWindow().getDecorView(), product.get("displayname").getAsString()));
        }
    }

    /**
     * The job: the order placed from the cart is in the orders list (as the side menu's Transactions opens it); its
     * details' Pay now reaches the payment stand-in, whose refusal of the order's total is shown.
     */
    @Test
    public void thePlacedOrderIsListedAndItsPaymentIsRefused() throws Exception {
        AppStart start = new AppStart();
        start.run("tap:skipNext tap:agreeandcontinue tap:lsion");
        home = start.current;
        fillCart();
        Activity cart = openCart("12 Hill Road, Fort, Mumbai 400001");
        scrollToEnd(cart);
        tap(cart.findViewById(R.id.txt_place_order));
        follow(cart);
        VectorApp.getInstance().openFragmentScreen(home, new TransactionDataFragment(), new Bundle(), "transcationdata", new JSONObject());
        Activity orders = follow(home);
        int total = 0, delivery = 0;
        List<String> names = new ArrayList<>();
        for (JsonObject product : products(WORD)) {
            names.add(product.get("displayname").getAsString());
            total += product.get("price").getAsInt();
            delivery = Math.max(delivery, product.get("delivery").getAsInt());
        }
        String order = String.join(", ", names);
        tap(AppStart.findText(orders.getWindow().getDecorView(), order));
        Activity details = follow(orders);
        assertTrue(AppStart.shows(details.getWindow().getDecorView(), order));
        tap(details.findViewById(R.id.r_7f0a0097));
        assertTrue(ShadowToast.getTextOfLatestToast().contains(rupees(total + delivery)));
    }

    /** The shopping orders list, shown again when a page opened over it is closed, shows its rows without a spinner. */
    @Test
    public void theShoppingOrdersComeBackWithoutASpinner() throws Exception {
        AppStart start = new AppStart();
        start.run("tap:skipNext tap:agreeandcontinue tap:lsion");
        home = start.current;
        Bundle args = new Bundle();
        args.putBoolean("shopping", true);
        VectorApp.getInstance().openFragmentScreen(home, new TransactionDataFragment(), args, "transcationdata", new JSONObject());
        AppCompatActivity orders = (AppCompatActivity) follow(home);
        // a page opened over the list in the same screen, as DefaultSearchTabActivity.showFragmentSlide does, and back
        FragmentManager pages = orders.getSupportFragmentManager();
        pages.beginTransaction().replace(R.id.middle_drawable_container, new Fragment()).addToBackStack(null).commit();
        pages.executePendingTransactions();
        pages.popBackStackImmediate();
        AppStart.settle();
        assertEquals(View.GONE, orders.findViewById(R.id.progress_bar).getVisibility());
    }

    /** "+" past the product's stock is refused with a toast, and the count stays. */
    @Test
    public void moreThanTheStockAllowsIsRefused() throws Exception {
        JsonObject product = products(WORD).get(0);
        Activity results = openResults(product.get("displayname").getAsString());
        int stock = product.get("stock").getAsInt();
        for (int i = 0; i < stock; i++) {
            tap(AppStart.findText(results.getWindow().getDecorView(), results.getString(R.string.add_to_cart)));
        }
        Activity cart = openCart(null);
        tap(cart.findViewById(R.id.plus));
        assertEquals(cart.getString(R.string.only) + " " + stock + " " + cart.getString(R.string.availableitem), ShadowToast.getTextOfLatestToast());
        assertTrue(AppStart.shows(cart.getWindow().getDecorView(), String.valueOf(stock)));
        assertNull(shadowOf(cart).getNextStartedActivity());
    }

    /**
     * The job: a guest's Buy now on a product page (opened with a cart row's extras) asks to log in; signed in, the
     * buy now goes on and the order summary of that product opens. The page's Add to cart shows the server's message.
     */
    @Test
    public void buyNowOnAProductPageOpensItsOrderSummary() throws Exception {
        JsonObject product = products(WORD).get(0);
        AppStart start = new AppStart();
        start.run("tap:skipNext tap:agreeandcontinue tap:lsion activity:.marketplace.productdetail.MPProductDetailActivity extra:pid="
                + product.get("id").getAsString() + " extra:PINCODE=400001 extra:CITY=Mumbai extra:AREA=Fort extra:from_page="
                + DeepLinkRouter.cartPageTag + " tap:tvAddToCartBtn");
        assertTrue(ShadowToast.getTextOfLatestToast().contains(product.get("displayname").getAsString()));
        start.run("tap:tvAddToCartOrange tap:agreeandcontinue type:registrationCustomerName=Asha"
                + " type:registrationCustomerPhone=9876543210 tap:hints_img_btn sms:9876543210");
        assertEquals(MarketPlaceOrderSummaryActivity.class, start.current.getClass());
        assertFalse(start.current.getIntent().getStringExtra("mp_order_id").isEmpty());
        assertTrue(AppStart.shows(start.current.getWindow().getDecorView(), product.get("displayname").getAsString()));
    }

    /**
     * The job: a signed-in user's Buy now on a product page opens the saved addresses; the picked address carries the
     * buy now on to that product's order summary.
     */
    @Test
    public void aSignedInBuyNowGoesOnWithThePickedAddress() throws Exception {
        JsonObject product = products(WORD).get(0);
        AppStart start = new AppStart();
        start.run("tap:skipNext tap:agreeandcontinue type:registrationCustomerName=Asha type:registrationCustomerPhone=9876543210"
                + " tap:hints_img_btn sms:9876543210 activity:.marketplace.productdetail.MPProductDetailActivity extra:pid="
                + product.get("id").getAsString() + " extra:PINCODE=400001 extra:CITY=Mumbai extra:AREA=Fort tap:tvAddToCartOrange");
        assertEquals(DefaultSearchTabActivity.class, start.current.getClass());
        start.run("tap:btn_select");
        assertEquals(MarketPlaceOrderSummaryActivity.class, start.current.getClass());
        assertFalse(start.current.getIntent().getStringExtra("mp_order_id").isEmpty());
        assertTrue(AppStart.shows(start.current.getWindow().getDecorView(), product.get("displayname").getAsString()));
    }

    /** The result page as the marketplace search opens it (DeepLinkRouter.openMarketPlaceResult, product tab). */
    private Activity openResults(String search) throws Exception {
        JSONObject suggestion = new JSONObject().put("search", search).put("pincode", "400001");
        DeepLinkRouter.getInstance().openMarketPlaceResult(home, "Mumbai", "Fort", search,
                MarketPlaceAutoSuggest.Companion.getPRODUCT_TAB_TYPE(), "", suggestion);
        return follow(home);
    }

    /** Taps "Add to cart" on each card of the word's results. */
    private void fillCart() throws Exception {
        Activity results = openResults(WORD);
        for (JsonObject product : products(WORD)) {
            View card = AppStart.findText(results.getWindow().getDecorView(), product.get("displayname").getAsString());
            while (card.findViewById(R.id.txt_addtocart) == null) {
                card = (View) card.getParent();
            }
            tap(card.findViewById(R.id.txt_addtocart));
        }
    }

    /** The stand-in's products whose name or display name holds the word. */
    private static List<JsonObject> products(String word) throws Exception {
        List<JsonObject> found = new ArrayList<>();
        for (JsonElement record : StandInServer.records("products")) {
            JsonObject product = record.getAsJsonObject();
            if ((product.get("name").getAsString() + " " + product.get("displayname").getAsString()).toLowerCase(Locale.ROOT).contains(word.toLowerCase(Locale.ROOT))) {
                found.add(product);
            }
        }
        return found;
    }

    private static String rupees(int amount) {
        return "\u20b9 " + NumberFormat.getIntegerInstance(new Locale("en", "IN")).format(amount);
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

    private static void phone(String androidId) throws Exception {
        AppStart.phone(androidId);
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

    /** Scrolls the cart's rows one by one until one shows the text; false when none does. */
    private static boolean scrollTo(Activity cart, String text) throws Exception {
        RecyclerView rows = cartRows(cart.getWindow().getDecorView());
        for (int i = 0; i < rows.getAdapter().getItemCount(); i++) {
            rows.scrollToPosition(i);
            AppStart.settle();
            if (AppStart.shows(rows, text)) {
                return true;
            }
        }
        return false;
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
