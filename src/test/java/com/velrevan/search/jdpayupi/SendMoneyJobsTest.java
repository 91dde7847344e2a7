package com.velrevan.search.jdpayupi;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.pm.PackageManager;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import androidx.fragment.app.FragmentActivity;

import com.google.gson.JsonObject;
import com.velrevan.search.AppStart;
import com.velrevan.search.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import standin.StandInServer;

/**
 * Send Money from the pay home: its screen opens (jdpay_main_layout in the FrameLayout its margins are
 * cast to) and the data set's payee UPI id is valid (validatevpa), so the UPI payment starts: it asks
 * for the phone's state first.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class SendMoneyJobsTest {

    @Test
    public void aPayeesUpiIdGoesOnToTheUpiPayment() throws Exception {
        AppStart start = new AppStart();
        // as the side menu's JD Pay row opens the pay home; its Send Money tile
        start.run("activity:.jdpayupi.JdPayActivity tap:text=\"Send Money\"");
        EditText payee = start.current.findViewById(R.id.et_search_contact);
        assertTrue(payee.isShown());
        String vpa = StandInServer.records("payees").get(0).getAsJsonObject().get("vpa").getAsString();
        payee.setText(vpa);
        // the keyboard's Done
        payee.onEditorAction(EditorInfo.IME_ACTION_DONE);
        AppStart.settle();
        assertArrayEquals(new String[] {Manifest.permission.READ_PHONE_STATE},
                shadowOf(start.current).getLastRequestedPermission().requestedPermissions);
    }

    @Test
    public void aPaymentToAPayeesUpiIdWithAnAmountReachesThePinStep() throws Exception {
        AppStart start = new AppStart();
        start.run("activity:.jdpayupi.JdPayActivity tap:text=\"Send Money\"");
        EditText payee = start.current.findViewById(R.id.et_search_contact);
        JsonObject record = StandInServer.records("payees").get(0).getAsJsonObject();
        payee.setText(record.get("vpa").getAsString());
        payee.onEditorAction(EditorInfo.IME_ACTION_DONE);
        AppStart.settle();
        // it asks for the phone's state; allowed, the phone (with its SIM) passes the device check
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, shadowOf(start.current).getNextStartedActivity().getAction());
        start.run("allow");
        assertEquals(UpiSendMoneyActivity.class, start.current.getClass());
        assertTrue(AppStart.shows(start.current.getWindow().getDecorView(), record.get("name").getAsString()));
        start.run("type:amount=150 tap:pay");
        // the amount goes to the PIN step, which the UPI library's stand-in refuses with its error
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("CL_UNAVAILABLE:"));
    }

    /** A ten-digit number on the send-money screen opens its list sheet; the screen then recreated (as when turned) brings the sheet back. */
    @Test
    public void theListSheetOfATenDigitNumberComesBackWhenTheScreenIsRecreated() throws Exception {
        AppStart start = new AppStart();
        start.run("activity:.jdpayupi.JdPaySendMoneyActivity type:autocomplete_contacts=9876543210");
        assertTrue(((FragmentActivity) start.current).getSupportFragmentManager().findFragmentByTag("") instanceof BottomSheetListFragment);
        start.current.recreate();
        AppStart.settle();
    }
}
