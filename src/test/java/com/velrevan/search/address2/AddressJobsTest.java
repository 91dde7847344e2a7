package com.velrevan.search.address2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.velrevan.search.AppStart;
import com.velrevan.search.R;
import com.velrevan.search.address.Address2;
import com.velrevan.search.eraserMap.controller.MainActivity;
import com.velrevan.search.marketplace.ui.MarketPlaceOrderSummaryActivity;
import com.velrevan.search.ondemandservice.OdsLandingActivity;
import com.velrevan.search.webview.PrefUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import standin.StandInServer;


/** Choosing one of the saved addresses, for a service order and for a product page, or adding one, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class AddressJobsTest {

    @Before
    public void startServer() throws Exception {
        AppStart.startServer();
    }

    /** Opens the address screen as its callers do: OdsLandingActivity with "addressfragment" and their bundle. */
    private Activity open(Class<? extends Activity> screen, Bundle bundle) throws InterruptedException {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen)
                .putExtra("fragmenttype", "addressfragment")
                .putExtra("bundle", bundle);
        Activity activity = Robolectric.buildActivity(screen, intent).setup().get();
        AppStart.settle();
        return activity;
    }

    /** The row whose title shows that tag. */
    private static View row(View v, String tag) {
        if (v instanceof ViewGroup) {
            TextView title = v.findViewById(R.id.txt_title);
            if (title != null && v.findViewById(R.id.btn_select) != null && tag.contentEquals(title.getText())) {
                return v;
            }
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = row(((ViewGroup) v).getChildAt(i), tag);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static void select(Activity activity, String tag) throws InterruptedException {
        View row = row(activity.getWindow().getDecorView(), tag);
        assertEquals("Select Address", ((TextView) row.findViewById(R.id.btn_select)).getText().toString());
        row.findViewById(R.id.btn_select).performClick();
        AppStart.settle();
    }

    /** The data set's saved addresses: one the services reach, one they refuse. */
    private static JsonObject served() throws Exception {
        for (JsonElement address : StandInServer.records("addresses")) {
            if (text(address, "refusal").isEmpty()) {
                return address.getAsJsonObject();
            }
        }
        return null;
    }

    private static JsonObject refused() throws Exception {
        for (JsonElement address : StandInServer.records("addresses")) {
            if (!text(address, "refusal").isEmpty()) {
                return address.getAsJsonObject();
            }
        }
        return null;
    }

    private static String text(JsonElement record, String field) {
        JsonElement value = record.getAsJsonObject().get(field);
        return value == null ? "" : value.getAsString();
    }

    private static Bundle serviceOrder() {
        Bundle b = new Bundle();
        b.putString("oid", "O123");
        b.putString("ncatid", "10");
        b.putString("CITY", "Pune");
        return b;
    }

    @Test
    public void aServiceOrderListsTheSavedAddressesAndTakesThePickedOne() throws Exception {
        Activity screen = open(OdsLandingActivity.class, serviceOrder());

        // each saved address under its tag, its blank parts left out
        for (JsonElement address : StandInServer.records("addresses")) {
            List<String> parts = new ArrayList<>();
            for (String part : new String[] {"address", "area", "city", "state", "pincode"}) {
                if (!text(address, part).isEmpty()) {
                    parts.add(text(address, part));
                }
            }
            View row = row(screen.getWindow().getDecorView(), text(address, "tag"));
            assertEquals(String.join(", ", parts), ((TextView) row.findViewById(R.id.txt_subtitle)).getText().toString());
        }

        select(screen, text(served(), "tag"));
        // the server took the address for the order: the order goes on to its slots at that address
        Intent slots = shadowOf(screen).getNextStartedActivity();
        assertEquals("reshedulefrg", slots.getStringExtra("fragmenttype"));
        assertEquals("service_shedule", slots.getBundleExtra("bundle").getString("case"));
        assertEquals(text(served(), "addrId"), slots.getBundleExtra("bundle").getString("addrId"));
    }

    @Test
    public void anAddressTheServerRefusesShowsItsMessageAndStays() throws Exception {
        Activity screen = open(OdsLandingActivity.class, serviceOrder());

        select(screen, text(refused(), "tag"));

        assertEquals(text(refused(), "refusal"), ShadowToast.getTextOfLatestToast());
        assertFalse(screen.isFinishing());
    }

    @Test
    public void aProductPageGetsThePickedAddressBack() throws Exception {
        PrefUtil.putString2(RuntimeEnvironment.getApplication(), "jd_running_city", "Pune");
        Bundle b = new Bundle();
        b.putBoolean("fromJdmart", true);
        Activity screen = open(OdsLandingActivity.class, b);

        select(screen, text(refused(), "tag"));

        assertTrue(screen.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        Intent result = shadowOf(screen).getResultIntent();
        assertEquals(text(refused(), "addrId"), result.getStringExtra("addressid"));
        assertEquals(text(refused(), "pincode"), ((Address2) result.getSerializableExtra("address")).getPincode());
    }

    /**
     * The job: a signed-in user's Buy now lists the saved addresses; Add new address opens the form, the place comes
     * from a typed area, and the saved address carries the buy now on to the product's order summary. The
     * next Buy now lists the new address.
     */
    @Test
    public void aNewAddressFromTheListGoesOnToTheOrderSummaryAndIsListedNextTime() throws Exception {
        StandInServer.reset();
        JsonObject product = StandInServer.records("products").get(0).getAsJsonObject();
        String house = "7 Marine Lines";
        AppStart start = new AppStart();
        start.run("tap:skipNext tap:agreeandcontinue type:registrationCustomerName=Asha type:registrationCustomerPhone=9876543210"
                + " tap:hints_img_btn sms:9876543210 activity:.marketplace.productdetail.MPProductDetailActivity extra:pid="
                + text(product, "id") + " extra:PINCODE=400001 extra:CITY=Mumbai extra:AREA=Fort tap:tvAddToCartOrange"
                + " tap:content_frame#1 tap:tv_change_location type:r_7f0a19d0=Fort tap:recyclerview#1");
        assertEquals(MainActivity.class, start.current.getClass());
        // the typed area's place: the data set's locality of the pin that the form shows
        JsonObject locality = StandInServer.record("localities", "pin",
                ((TextView) start.current.findViewById(R.id.edtpincode)).getText().toString());

        start.run("type:edtHouseBuildingName=\"" + house + "\" tap:btn_save_adress");
        assertEquals(MarketPlaceOrderSummaryActivity.class, start.current.getClass());
        assertTrue(AppStart.shows(start.current.getWindow().getDecorView(), text(product, "displayname")));

        start.run("back back back tap:tvAddToCartOrange");
        assertTrue(AppStart.shows(start.current.getWindow().getDecorView(), String.join(", ", house,
                text(locality, "area"), text(locality, "city"), text(locality, "state"), text(locality, "pin"))));
    }

    /** The form opened from a product's address list asks for the street name in the locality field. */
    @Test
    public void theFormFromAProductsAddressListAsksForTheStreetName() throws Exception {
        StandInServer.reset();
        JsonObject product = StandInServer.records("products").get(0).getAsJsonObject();
        AppStart start = new AppStart();
        start.run("tap:skipNext tap:agreeandcontinue type:registrationCustomerName=Asha type:registrationCustomerPhone=9876543210"
                + " tap:hints_img_btn sms:9876543210 activity:.marketplace.productdetail.MPProductDetailActivity extra:pid="
                + text(product, "id") + " extra:PINCODE=400001 extra:CITY=Mumbai extra:AREA=Fort tap:tvAddToCartOrange"
                + " tap:content_frame#1");
        assertEquals(MainActivity.class, start.current.getClass());
        assertEquals(start.current.getString(R.string.streetname),
                ((TextView) start.current.findViewById(R.id.edtlocality)).getHint().toString());
    }
}
