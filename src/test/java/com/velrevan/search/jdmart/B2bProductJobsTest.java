package com.velrevan.search.jdmart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.velrevan.search.AppStart;
import com.velrevan.search.R;
import com.velrevan.search.jdmart.ProductDetails.AddressPopupSheet;
import com.velrevan.search.jdmart.ProductDetails.ProductDetailActivity;
import com.velrevan.search.jdmart.ProductDetails.ProductDetailFragment2;
import com.velrevan.search.jdmart.ProductDetails.model.ProductDetailAdapterModel;
import com.velrevan.search.resultpage.ResultPageData;
import com.velrevan.search.jdmart.ProductDetails.ProductImageFragment;
import com.velrevan.search.jdmart.ProductDetails.model.BannerModel;
import com.velrevan.search.resultpage.ResultPageFragment;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import standin.StandInServer;

/** A B2B product: its details page, its seller's catalogue on it, and the best-price enquiry sent from it. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class B2bProductJobsTest {
    private static final String GUEST = "tap:skipNext tap:agreeandcontinue tap:lsion ";
    private static final String SIGNED_IN = "tap:skipNext tap:agreeandcontinue type:registrationCustomerName=Asha"
            + " type:registrationCustomerPhone=9876543210 tap:hints_img_btn sms:9876543210 ";
    private final AppStart start = new AppStart();

    /** The details page as a tapped B2B result card opens it (ProductListingViewHolder.openProductDetails's extras). */
    private static String details(JsonObject product) {
        return "activity:.jdmart.ProductDetails.ProductDetailActivity extra:shopCase=spcall extra:shopAsFlag=1 extra:shopEnFlag=1"
                + " extra:from_page=b2b_prsltpg extra:shopEnid=" + product.get("id").getAsString()
                + " extra:shopSearch=\"" + product.get("name").getAsString() + "\" extra:data_city=steel"
                + " extra:CITY=" + product.get("city").getAsString() + " extra:AREA=Andheri extra:isResult=true";
    }

    /** A product of a seller with more than one product (the data set's first). */
    private static JsonObject product() throws Exception {
        for (JsonElement e : StandInServer.records("b2b")) {
            if (!siblings(e.getAsJsonObject()).isEmpty()) {
                return e.getAsJsonObject();
            }
        }
        throw new AssertionError("no seller with two products in the data set");
    }

    /** The data set's other products of the product's seller. */
    private static List<JsonObject> siblings(JsonObject product) throws Exception {
        List<JsonObject> others = new ArrayList<>();
        for (JsonElement e : StandInServer.records("b2b")) {
            JsonObject other = e.getAsJsonObject();
            if (other.get("docid").equals(product.get("docid")) && !other.get("id").equals(product.get("id"))) {
                others.add(other);
            }
        }
        return others;
    }

    @Test
    public void aProductShowsItsDetailsAndItsSellersCatalogue() throws Exception {
        JsonObject product = product();
        start.run(GUEST + details(product));
        assertEquals(ProductDetailActivity.class, start.current.getClass());
        View screen = start.current.getWindow().getDecorView();
        assertTrue(AppStart.shows(screen, product.get("name").getAsString()));
        assertTrue(AppStart.shows(screen, "Rs " + product.get("price").getAsString() + " / " + product.get("unit").getAsString()));
        // the seller: its card, and below it (scrolled to) its other products, each with its price
        assertTrue(AppStart.shows(screen, product.get("seller").getAsString()));
        assertTrue(AppStart.shows(screen, product.get("area").getAsString()));
        RecyclerView list = screen.findViewById(R.id.container_product_detail);
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        AppStart.settle();
        String title = ((TextView) screen.findViewById(R.id.ihc_title_textView)).getText().toString();
        assertTrue(title, title.contains(product.get("seller").getAsString()));
        for (JsonObject other : siblings(product)) {
            assertTrue(AppStart.shows(screen, other.get("name").getAsString()));
            assertTrue(AppStart.shows(screen, "Rs " + other.get("price").getAsString() + " / " + other.get("unit").getAsString()));
        }
    }

    @Test
    public void anEnquiryWithANameAndNumberIsSent() throws Exception {
        JsonObject product = product();
        int before = StandInServer.enquiries().size();
        start.run(SIGNED_IN + details(product) + " type:quantityInput=500 tap:askPriceView");
        List<JsonObject> sent = StandInServer.enquiries();
        assertEquals(before + 1, sent.size());
        JsonObject enquiry = sent.get(sent.size() - 1);
        assertEquals(product.get("id").getAsString(), enquiry.get("pid").getAsString());
        assertEquals(product.get("docid").getAsString(), enquiry.get("docid").getAsString());
        assertEquals("Asha", enquiry.get("name").getAsString());
        assertEquals("9876543210", enquiry.get("mobile").getAsString());
        assertTrue(enquiry.get("user_data").getAsString().contains("500 " + product.get("unit").getAsString()));
    }

    @Test
    public void anEnquiryWithAnEmptyNumberIsRefused() throws Exception {
        int before = StandInServer.enquiries().size();
        start.run(GUEST + details(product()) + " type:quantityInput=500 tap:askPriceView tap:tvLoginWithOtp");
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.enter_phnumber), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(start.current).getNextStartedActivity());
        assertEquals(before, StandInServer.enquiries().size());
    }

    /** The job: home's B2B product tile, then the first shop card, opens that product's details page with its name and price. */
    @Test
    public void aShopCardOpensItsProductsDetails() throws Exception {
        JsonObject product = B2bJobsTest.products("", "Mumbai").get(0);
        String name = product.get("name").getAsString();
        start.run(GUEST + "tap:tv_home_item=B2B tap:tvProductName=\"" + name + "\" tap:rlClickMainContainer");
        View screen = start.current.getWindow().getDecorView();
        assertEquals(name, ((TextView) screen.findViewById(R.id.storeName)).getText().toString());
        // the card carries no price: the page shows the one product.php gives
        String price = ((TextView) screen.findViewById(R.id.product_price)).getText().toString();
        assertEquals("\u20B9 " + product.get("price").getAsString(), price);
    }

    /** The user taps share on a product's image and leaves the page before the share link comes; the link's request then fails: nothing is shared and the app goes on. */
    @Test
    public void aShareLinkThatFailsAfterLeavingTheImageDoesNotCrash() throws Exception {
        AppStart.startServer();
        ActivityController<FragmentActivity> page = Robolectric.buildActivity(FragmentActivity.class).setup();
        BannerModel banner = new BannerModel();
        banner.setImageurl("https://cdn.media-assets.example/images/icons/android/feed/pipes.png");
        Bundle args = new Bundle();
        args.putSerializable("url", banner);
        ProductImageFragment image = new ProductImageFragment();
        image.setArguments(args);
        page.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, image).commitNow();
        AppStart.settleUntil(() -> ((ImageView) image.requireView().findViewById(R.id.product_iv)).getDrawable() != null);
        assertNotNull(((ImageView) image.requireView().findViewById(R.id.product_iv)).getDrawable());

        page.pause().stop().destroy();
        image.onResponseFailure(ResultPageFragment.SHARE_URL_REQUEST_CODE);
    }

    /** The unit picker is open when the details page is recreated (a rotation): the page comes back without a crash. */
    @Test
    public void theUnitPickerOpenDuringARotationDoesNotCrashThePage() throws Exception {
        start.run(GUEST + details(product()) + " tap:answerContainer");
        assertNotNull(((FragmentActivity) start.current).getSupportFragmentManager().findFragmentByTag("activity"));
        start.current.recreate();
        AppStart.settle();
    }

    /** The similar products sheet is open when the details page is recreated (a rotation): the page comes back without a crash. */
    @Test
    public void theSimilarProductsSheetOpenDuringARotationDoesNotCrashThePage() throws Exception {
        start.run(GUEST + details(product()));
        FragmentManager fragments = ((FragmentActivity) start.current).getSupportFragmentManager();
        for (Fragment page : fragments.getFragments()) {
            if (page instanceof ProductDetailFragment2) {
                // the stand-in server has no recommendations: the page gets an empty list of them
                ((ProductDetailFragment2) page).adapterModel.setRecommendedProducts(new ArrayList<>());
            }
        }
        start.current.findViewById(R.id.similar_products_card).performClick();
        AppStart.settle();
        assertNotNull(fragments.findFragmentByTag("similarproductdialog"));
        start.current.recreate();
        AppStart.settle();
    }

    /** The shop's address sheet is open when the details page is recreated (a rotation): the page comes back without a crash. */
    @Test
    public void theAddressSheetOpenDuringARotationDoesNotCrashThePage() throws Exception {
        start.run(GUEST + details(product()));
        ProductDetailAdapterModel shop = new ProductDetailAdapterModel();
        shop.setResultPageListModel(new ResultPageData());
        AddressPopupSheet sheet = new AddressPopupSheet();
        sheet.setup(shop, (ProductDetailActivity) start.current);
        sheet.show(((FragmentActivity) start.current).getSupportFragmentManager(), "address");
        AppStart.settle();
        assertNotNull(sheet.getView());
        start.current.recreate();
        AppStart.settle();
    }
}
