package com.velrevan.search.marketplace;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.velrevan.search.AppStart;
import com.velrevan.search.R;
import com.velrevan.search.homepage.HomeActivity;
import com.velrevan.search.marketplace.adapters.CartAdapter;
import com.velrevan.search.marketplace.ui.MarketPlaceOrderSummaryActivity;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import standin.StandInServer;

/** The marketplace from home's search, by use: the word's products, the cart and its + and −. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class MarketplaceCartJobsTest {
    /** The word typed in home's search: the stand-in's products whose name holds it. */
    private static final String WORD = "shirt";
    private static final String SEARCH = "tap:skipNext tap:agreeandcontinue tap:lsion tap:search_edittext_social type:etPlace4=" + WORD;

    @Before
    public void start() throws Exception {
        AppStart.startServer();
        StandInServer.reset();
    }

    /** The job: home's search suggests the word's products; a pick lists them in the marketplace with their prices. */
    @Test
    public void homesSearchSuggestsTheWordsProductsAndAPickListsThem() throws Exception {
        AppStart start = new AppStart();
        start.run(SEARCH);
        List<JsonObject> products = products(WORD);
        for (JsonObject product : products) {
            assertTrue(shows(start.current, product.get("displayname").getAsString()));
        }
        start.run("tap:suggestList=\"" + products.get(products.size() - 1).get("displayname").getAsString() + "\"");
        assertEquals(MarketPlaceResultPage.class, start.current.getClass());
        for (JsonObject product : products) {
            assertTrue(shows(start.current, product.get("displayname").getAsString()));
            assertTrue(shows(start.current, rupees(product.get("price").getAsInt())));
        }
    }

    /**
     * The job: a card's Add to cart offers "go to cart", which opens the cart; its + raises the quantity and the total,
     * + past the product's stock is refused with the app's message, and − lowers the quantity.
     */
    @Test
    public void theCartsPlusAndMinusChangeTheQuantityAndTheTotal() throws Exception {
        JsonObject product = products(WORD).get(0);
        String name = product.get("displayname").getAsString();
        int stock = product.get("stock").getAsInt(), price = product.get("price").getAsInt(), delivery = product.get("delivery").getAsInt();
        AppStart start = new AppStart();
        start.run(SEARCH + " tap:suggestList=\"" + name + "\"");
        tap(addToCart(start.current, name));
        start.run("tap:snackbar_action");
        Activity cart = start.current;
        assertTrue(shows(cart, name));

        for (int quantity = 2; quantity <= stock; quantity++) {
            start.run("tap:plus");
            assertEquals(String.valueOf(quantity), ((TextView) cart.findViewById(R.id.itemcount)).getText().toString());
        }
        assertTrue(scrollTo(cart, rupees(stock * price + delivery)));
        start.run("tap:plus");
        assertEquals(cart.getString(R.string.only) + " " + stock + " " + cart.getString(R.string.availableitem), ShadowToast.getTextOfLatestToast());
        assertEquals(String.valueOf(stock), ((TextView) cart.findViewById(R.id.itemcount)).getText().toString());

        start.run("tap:minus");
        assertEquals(String.valueOf(stock - 1), ((TextView) cart.findViewById(R.id.itemcount)).getText().toString());
        assertTrue(scrollTo(cart, rupees((stock - 1) * price + delivery)));
    }

    /**
     * The job, signed in from the launcher: home's search, a product's page and its Add to cart, a second product's
     * Add to cart on the results, the cart with both and their total, + and −, Place order and the order's summary;
     * then the side menu's Transactions lists the order, whose Pay now is refused with its total.
     */
    @Test
    public void theWholeMarketplacePathFromHomesSearchToTheRefusedPayment() throws Exception {
        List<JsonObject> products = products(WORD);
        AppStart start = new AppStart();
        start.run("tap:skipNext tap:agreeandcontinue type:registrationCustomerName=Asha type:registrationCustomerPhone=9876543210"
                + " tap:hints_img_btn sms:9876543210 tap:search_edittext_social type:etPlace4=" + WORD
                + " tap:suggestList=\"" + products.get(0).get("displayname").getAsString() + "\" tap:mlayselect1 tap:tvAddToCartBtn back");
        tap(addToCart(start.current, products.get(1).get("displayname").getAsString()));
        start.run("tap:snackbar_action");
        Activity cart = start.current;
        int total = 0, delivery = 0;
        for (JsonObject product : products) {
            assertTrue(scrollTo(cart, product.get("displayname").getAsString()));
            total += product.get("price").getAsInt();
            delivery = Math.max(delivery, product.get("delivery").getAsInt());
        }
        assertTrue(scrollTo(cart, rupees(total + delivery)));
        start.run("tap:plus tap:minus");
        assertTrue(scrollTo(cart, rupees(total + delivery)));
        RecyclerView rows = cartRows(cart.getWindow().getDecorView());
        rows.scrollToPosition(rows.getAdapter().getItemCount() - 1);
        AppStart.settle();
        start.run("tap:txt_place_order tap:btn_select tap:txt_place_order");
        assertEquals(MarketPlaceOrderSummaryActivity.class, start.current.getClass());
        List<String> names = new ArrayList<>();
        for (JsonObject product : products) {
            names.add(product.get("displayname").getAsString());
            assertTrue(shows(start.current, product.get("displayname").getAsString()));
        }

        for (int i = 0; i < 6 && !(start.current instanceof HomeActivity); i++) {
            start.run("back");
        }
        start.run("tap:r_7f0a132b tap:menu_item_title=Transactions tap:pd_name_text_view=\"" + String.join(", ", names) + "\"");
        assertTrue(shows(start.current, String.join(", ", names)));
        start.run("tap:r_7f0a0097");
        assertTrue(ShadowToast.getTextOfLatestToast().contains(rupees(total + delivery)));
    }

    /** The stand-in's products whose name or display name holds the word. */
    static List<JsonObject> products(String word) throws Exception {
        List<JsonObject> found = new ArrayList<>();
        for (JsonElement record : StandInServer.records("products")) {
            JsonObject product = record.getAsJsonObject();
            if ((product.get("name").getAsString() + " " + product.get("displayname").getAsString()).toLowerCase(Locale.ROOT).contains(word)) {
                found.add(product);
            }
        }
        return found;
    }

    static String rupees(int amount) {
        return "\u20b9 " + NumberFormat.getIntegerInstance(new Locale("en", "IN")).format(amount);
    }

    static boolean shows(Activity activity, String text) {
        return AppStart.shows(activity.getWindow().getDecorView(), text);
    }

    /** The Add to cart button of the result card that shows the product's name. */
    static View addToCart(Activity results, String name) {
        View card = AppStart.findText(results.getWindow().getDecorView(), name);
        while (card.findViewById(R.id.txt_addtocart) == null) {
            card = (View) card.getParent();
        }
        return card.findViewById(R.id.txt_addtocart);
    }

    static void tap(View view) throws Exception {
        view.performClick();
        AppStart.settle();
    }

    /** Scrolls the cart's rows one by one until one shows the text; false when none does. */
    static boolean scrollTo(Activity cart, String text) throws Exception {
        RecyclerView rows = cartRows(cart.getWindow().getDecorView());
        for (int i = 0; i < rows.getAdapter().getItemCount(); i++) {
            rows.scrollToPosition(i);
            AppStart.settle();
            if (AppStart.shows(rows, text)) {
                rows.scrollToPosition(0);
                AppStart.settle();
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
