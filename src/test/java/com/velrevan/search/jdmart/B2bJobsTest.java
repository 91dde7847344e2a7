package com.velrevan.search.jdmart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.velrevan.search.AppStart;
import com.velrevan.search.DeepLinkRouter;
import com.velrevan.search.R;
import com.velrevan.search.jdmart.ProductDetails.ProductDetailActivity;
import com.velrevan.search.jdmart.adapters.CategoryBottomSheet;
import com.velrevan.search.resultpage.ResultPageModel;
import com.velrevan.search.webview.PrefUtil;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import standin.StandInServer;

/** The B2B marketplace: its home, an industry market, and its search. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class B2bJobsTest {
    private static final String WORD = "steel";

    @Before
    public void setUp() throws Exception {
        AppStart.startServer();
        PrefUtil.putString2(RuntimeEnvironment.getApplication(), "jd_user_city", "Mumbai");
        PrefUtil.putString2(RuntimeEnvironment.getApplication(), "jd_user_area", "Andheri");
    }

    @Test
    public void theB2bHomeShowsTheCitysProducts() throws Exception {
        JdmartMainActivity home = openHome();

        View screen = home.getWindow().getDecorView();
        for (JsonObject product : products("", "Mumbai")) {
            assertTrue(AppStart.shows(screen, product.get("name").getAsString()));
        }
    }

    @Test
    public void anIndustryMarketShowsItsProducts() throws Exception {
        JdmartMainActivity home = openHome();
        // an industry-market link of the B2B home, as its cards route their links
        DeepLinkRouter.getInstance().routeUrl(home, "https://www.market.example/jdmart/Mumbai/Machinery/int10-45", null);
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(IndustryMarket.class.getName(), next.getComponent().getClassName());

        Activity market = Robolectric.buildActivity(IndustryMarket.class, next).setup().get();
        AppStart.settle();
        View screen = market.getWindow().getDecorView();
        assertTrue(AppStart.shows(screen, "Machinery Market"));
        assertTrue(AppStart.shows(screen, "Lathe Machines"));
        assertTrue(AppStart.shows(screen, "Welding Equipment"));
    }

    /** The job: a word typed in the B2B home's search suggests its products; a suggestion opens the B2B results for it, a card for each product with its name, area, price and seller. */
    @Test
    public void theB2bSearchFindsTheTypedWordsProducts() throws Exception {
        List<JsonObject> found = products(WORD, null);
        JsonObject picked = found.get(found.size() - 1);
        Intent next = searchFor(WORD, picked.get("name").getAsString());
        assertEquals(JdMartResultActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(picked.get("name").getAsString(), next.getBundleExtra("bundle").getString("SEARCH"));
        assertEquals("b2b", next.getBundleExtra("bundle").getString("STYPE"));

        // the result screen binds a card for each of the city's products of that word
        Activity results = Robolectric.buildActivity(JdMartResultActivity.class, next).setup().get();
        AppStart.settle();
        View screen = results.getWindow().getDecorView();
        List<JsonObject> shown = products(picked.get("name").getAsString(), "Mumbai");
        assertEquals(shown.size(), cards(screen));
        for (JsonObject product : shown) {
            assertTrue(AppStart.shows(screen, product.get("name").getAsString()));
            assertTrue(AppStart.shows(screen, product.get("area").getAsString()));
            assertTrue(holds(screen, product.get("seller").getAsString()));
            assertTrue(holds(screen, product.get("price").getAsString()));
        }
    }

    /** The job: a word searched with the keyboard's Go comes back as a recent search when the B2B search opens again. */
    @Test
    public void aWordSearchedBeforeIsListedAmongTheRecentSearches() throws Exception {
        Activity search = openSearch();
        EditText box = search.findViewById(R.id.actv);
        box.setText(WORD);
        box.onEditorAction(EditorInfo.IME_ACTION_GO);
        AppStart.settle();

        View recent = openSearch().findViewById(R.id.flow_layout_recent);
        assertTrue(AppStart.shows(recent, WORD));
    }

    /** The job: a tapped result card opens its product's details, asked by the product's pid and its seller's docid. */
    @Test
    public void aResultCardOpensItsProductsDetails() throws Exception {
        JsonObject product = products(WORD, "Mumbai").get(0);
        Activity results = Robolectric.buildActivity(JdMartResultActivity.class,
                searchFor(WORD, product.get("name").getAsString())).setup().get();
        AppStart.settle();
        View card = AppStart.findText(results.getWindow().getDecorView(), product.get("name").getAsString());
        while (card.getId() != R.id.card_layout) {
            card = (View) card.getParent();
        }
        card.performClick();
        AppStart.settle();

        Intent next = shadowOf(results).getNextStartedActivity();
        assertEquals(ProductDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(product.get("id").getAsString(), next.getStringExtra("shopEnid"));
        assertEquals(product.get("docid").getAsString(), ((ResultPageModel) next.getSerializableExtra("modeldata")).getDocId());
        Activity details = Robolectric.buildActivity(ProductDetailActivity.class, next).setup().get();
        AppStart.settle();
        assertTrue(AppStart.shows(details.getWindow().getDecorView(), product.get("name").getAsString()));
    }

    /** The job: from home's B2B hot key, a product tile of the B2B home opens the shop search for its word: a card for each of the city's products of that word, with its price. */
    @Test
    public void aB2bHomeProductTileShowsThatWordsProducts() throws Exception {
        String word = products("", "Mumbai").get(0).get("name").getAsString();
        AppStart start = new AppStart();
        start.run("tap:skipNext tap:agreeandcontinue tap:lsion tap:tv_home_item=B2B tap:tvProductName=\"" + word + "\"");

        View screen = start.current.getWindow().getDecorView();
        List<String> names = new ArrayList<>();
        for (JsonObject product : products(word, "Mumbai")) {
            names.add(product.get("name").getAsString());
            assertTrue(holds(screen, product.get("price").getAsString()));
        }
        assertEquals(names, shownNames(screen, R.id.tvDescription));
    }

    /** The job: from home's B2B hot key, a category tile of the B2B home opens that category's B2B results: a card for each of the city's products of the category, named by its seller. */
    @Test
    public void aB2bHomeCategoryTileShowsThatCategorysProducts() throws Exception {
        String category = products("", "Mumbai").get(0).get("category").getAsString();
        AppStart start = new AppStart();
        start.run("tap:skipNext tap:agreeandcontinue tap:lsion tap:tv_home_item=B2B tap:shop_menu_label=\"" + category + "\"");

        List<String> sellers = new ArrayList<>();
        for (JsonObject product : products("", "Mumbai")) {
            if (category.equals(product.get("category").getAsString())) {
                sellers.add(product.get("seller").getAsString());
            }
        }
        assertEquals(sellers, shownNames(start.current.getWindow().getDecorView(), R.id.item_name_text));
    }

    /** The job: the category button of a category page whose reply named no top categories opens the category sheet, with no rows. */
    @Test
    public void theCategorySheetOpensWhenNoTopCategoriesCame() throws Exception {
        AppCompatActivity page = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        // as IntermedaiteActivity.showCategoryDialog opens it
        CategoryBottomSheet sheet = new CategoryBottomSheet();
        Bundle bundle = new Bundle();
        bundle.putParcelableArrayList("topcatlist", new ArrayList<JdMartOption>());
        sheet.setArguments(bundle);
        sheet.show(page.getSupportFragmentManager().beginTransaction(), "Catdialog");
        AppStart.settle();

        assertTrue(sheet.getDialog().isShowing());
        RecyclerView rows = sheet.requireView().findViewById(R.id.rcv_category_sheet);
        assertEquals(0, rows.getAdapter().getItemCount());
    }

    /** The B2B home's search: the word typed shows its products' suggestions, and the one named is tapped; the screen it starts. */
    private static Intent searchFor(String word, String name) throws Exception {
        JdmartMainActivity home = openHome();
        View box = home.findViewById(R.id.toolbar_search);
        long now = SystemClock.uptimeMillis();
        box.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(JdMartAutoSuggest.class.getName(), next.getComponent().getClassName());

        Activity search = Robolectric.buildActivity(JdMartAutoSuggest.class, next).setup().get();
        AppStart.settle();
        ((EditText) search.findViewById(R.id.actv)).setText(word);
        AppStart.settle();

        View screen = search.getWindow().getDecorView();
        List<JsonObject> found = products(word, null);
        assertFalse(found.isEmpty());
        for (JsonObject product : found) {
            assertTrue(AppStart.shows(screen, product.get("name").getAsString()));
            assertTrue(AppStart.shows(screen, product.get("category").getAsString()));
        }

        View row = AppStart.findText(screen, name);
        while (!row.isClickable()) {
            row = (View) row.getParent();
        }
        row.performClick();
        AppStart.settle();
        return shadowOf(search).getNextStartedActivity();
    }

    /** The B2B home's search, as a touch on the home's search box opens it. */
    private static Activity openSearch() throws Exception {
        JdmartMainActivity home = openHome();
        View box = home.findViewById(R.id.toolbar_search);
        long now = SystemClock.uptimeMillis();
        box.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(JdMartAutoSuggest.class.getName(), next.getComponent().getClassName());

        Activity search = Robolectric.buildActivity(JdMartAutoSuggest.class, next).setup().get();
        AppStart.settle();
        return search;
    }

    /** Whether a shown text under view holds the given text. */
    private static boolean holds(View view, String text) {
        if (view.isShown() && view instanceof TextView && ((TextView) view).getText().toString().contains(text)) {
            return true;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            if (holds(((ViewGroup) view).getChildAt(i), text)) {
                return true;
            }
        }
        return false;
    }

    /** The names that the shown result cards' name views (id) under view hold, in order. */
    private static List<String> shownNames(View view, int id) {
        List<String> names = new ArrayList<>();
        if (view.getId() == id && view.isShown()) {
            names.add(((TextView) view).getText().toString());
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            names.addAll(shownNames(((ViewGroup) view).getChildAt(i), id));
        }
        return names;
    }

    private static int cards(View view) {
        int count = view.getId() == R.id.card_layout && view.isShown() ? 1 : 0;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            count += cards(((ViewGroup) view).getChildAt(i));
        }
        return count;
    }

    /** The stand-in's B2B products whose name holds the word (any for ""), in the city (any for null). */
    static List<JsonObject> products(String word, String city) throws Exception {
        List<JsonObject> found = new ArrayList<>();
        for (JsonElement record : StandInServer.records("b2b")) {
            JsonObject product = record.getAsJsonObject();
            if (product.get("name").getAsString().toLowerCase(Locale.ROOT).contains(word)
                    && (city == null || city.equals(product.get("city").getAsString()))) {
                found.add(product);
            }
        }
        return found;
    }

    /** The B2B home as DeepLinkRouter.openJdMartMain opens it, with its cards loaded. */
    private static JdmartMainActivity openHome() throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        DeepLinkRouter.getInstance().openJdMartMain(host, "Mumbai", "Andheri", "touchpge", Boolean.FALSE);
        Intent intent = shadowOf(host).getNextStartedActivity();
        JdmartMainActivity home = Robolectric.buildActivity(JdmartMainActivity.class, intent).setup().get();
        AppStart.settle();
        return home;
    }
}
