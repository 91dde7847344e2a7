package com.velrevan.search.upi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.google.android.gms.vision.barcode.Barcode;
import com.velrevan.search.activity.LoginActivity;
import com.velrevan.search.jdpayupi.ActionCallback;
import com.velrevan.search.jdpayupi.SendMoneySearchModel;
import com.velrevan.search.webview.PrefUtil;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/** UPI: UPI from the side menu, and what a scanned QR code leads to. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class UpiJobsTest {

    @Test
    public void upiFromTheMenuSendsAGuestToSignInFirst() throws Exception {
        PrefUtil.putString2(RuntimeEnvironment.getApplication(), "islockenable", "0");
        UpiDeepLinking upi = openFromSideMenu();

        Intent next = shadowOf(upi).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        // the sign-in comes back to UPI's side-menu step
        assertEquals(UpiDeepLinking.UPIDEEPLINK_SIDEMENU,
                new JSONObject(next.getStringExtra(LoginActivity.verificationObjExtra)).getString("calledFrom"));
        assertFalse(upi.isFinishing());
    }

    @Test
    public void qrCodesThatAreNotJdPayCodesAreRefused() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        Recorder callback = new Recorder();
        String notValid = "Seems, this is not a valid QR. Please try again with a valid QR";
        String notJdPay = "Seems, this is not a valid Jdpay QR. Please try again with a valid QR";

        scan(host, callback, null);
        assertEquals(notValid, ShadowToast.getTextOfLatestToast());
        scan(host, callback, "hello there");
        assertEquals(notValid, ShadowToast.getTextOfLatestToast());
        // another app's UPI code, and a Bharat QR code
        scan(host, callback, "upi://pay?pa=shop%40bank&pn=Shop&am=150");
        assertEquals(notJdPay, ShadowToast.getTextOfLatestToast());
        ShadowToast.reset();
        scan(host, callback, "000201010211021645");
        assertEquals(notJdPay, ShadowToast.getTextOfLatestToast());
        // a web link is not followed without a warning
        scan(host, callback, "https://phish.example/pay");
        Dialog warning = ShadowDialog.getLatestDialog();
        assertTrue(warning.isShowing());
        TextView message = warning.findViewById(android.R.id.message);
        assertTrue(message.getText().toString().startsWith("This Qr code wants to take you to https://phish.example/pay."));

        assertTrue(callback.calls.isEmpty());
    }

    @Test
    public void jdPayQrCodesGoOnToTheirPayStep() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        Recorder callback = new Recorder();

        scan(host, callback, "upi://pay?pa=shop%40bank&jdpaybiz=1");
        scan(host, callback, "JDPAY12345");
        scan(host, callback, "vmobile=9876543210&vname=Asha");

        assertEquals(List.of(
                "error upi://pay?pa=shop%40bank&jdpaybiz=1",
                "message JDPAY12345&scanqrcode=1",
                "result 9876543210 mobilestatusqrcode"), callback.calls);
        assertNull(ShadowToast.getTextOfLatestToast());
    }

    private static void scan(Activity host, ActionCallback callback, String content) {
        Barcode barcode = null;
        if (content != null) {
            barcode = new Barcode();
            barcode.rawValue = content;
        }
        Upi.getInstance().onBarCodeScan(host, callback, barcode, null);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static UpiDeepLinking openFromSideMenu() {
        // as the side menu's UPI row starts it (DrawerMenuAdapter.openUpiPayment)
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), UpiDeepLinking.class)
                .putExtra("upi_sidemenu", true).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        UpiDeepLinking upi = Robolectric.buildActivity(UpiDeepLinking.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return upi;
    }

    private static final class Recorder implements ActionCallback {
        final List<String> calls = new ArrayList<>();

        @Override
        public void onMessage(String data) {
            calls.add("message " + data);
        }

        @Override
        public void onError(String data) {
            calls.add("error " + data);
        }

        @Override
        public void onResult(String v, String data) {
            calls.add("result " + v + " " + data);
        }

        @Override
        public void onAppSelected(SendMoneySearchModel app) {
            calls.add("app");
        }
    }
}
