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

import com.velrevan.search.AppStart;
import com.velrevan.search.R;
import com.velrevan.search.address.Address2;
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


/** Choosing one of the saved addresses, for a service order and for a product page, against the stand-in server. */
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
            if (title != null && title.getParent() == v && tag.contentEquals(title.getText())) {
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

        View home = row(screen.getWindow().getDecorView(), "Home");
        assertEquals("12 Main Rd, Pune, 411001", ((TextView) home.findViewById(R.id.txt_subtitle)).getText().toString());
        View office = row(screen.getWindow().getDecorView(), "Office");
        assertEquals("4th Floor, Tech Park, Hinjewadi, Pune, Maharashtra, 411057",
                ((TextView) office.findViewById(R.id.txt_subtitle)).getText().toString());

        select(screen, "Home");
        // the server took the address for the order: the screen goes back
        assertTrue(screen.isFinishing());
    }

    @Test
    public void anAddressTheServerRefusesShowsItsMessageAndStays() throws Exception {
        Activity screen = open(OdsLandingActivity.class, serviceOrder());

        select(screen, "Office");

        assertEquals("Sorry, we don't serve this address yet", ShadowToast.getTextOfLatestToast());
        assertFalse(screen.isFinishing());
    }

    @Test
    public void aProductPageGetsThePickedAddressBack() throws Exception {
        PrefUtil.putString2(RuntimeEnvironment.getApplication(), "jd_running_city", "Pune");
        Bundle b = new Bundle();
        b.putBoolean("fromJdmart", true);
        Activity screen = open(OdsLandingActivity.class, b);

        select(screen, "Office");

        assertTrue(screen.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        Intent result = shadowOf(screen).getResultIntent();
        assertEquals("A2", result.getStringExtra("addressid"));
        assertEquals("411057", ((Address2) result.getSerializableExtra("address")).getPincode());
    }
}
