package com.velrevan.search.jdpayupi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.DialogFragment;
import android.content.Intent;
import android.os.Bundle;
import android.os.ResultReceiver;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.velrevan.search.AppStart;
import com.velrevan.search.R;
import com.velrevan.search.activity.LoginActivity;
import com.velrevan.search.listeners.SecurityCallback;
import com.velrevan.search.listeners.SecurityDialogFragment;
import com.velrevan.search.materialbarcode.MaterialBarcodeScannerActivity;
import com.velrevan.search.upi.GlobalClass;
import com.velrevan.search.upi.UpiDeepLinking;
import com.velrevan.search.webview.InternalWebview;
import com.velrevan.search.webview.PrefUtil;

import com.google.gson.JsonObject;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.npci.upi.security.services.CLRemoteResultReceiver;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import standin.StandInServer;

import java.util.ArrayList;
import java.util.List;

/** JD Pay: the pay home, scan to pay, paying a business's bill, and the lock choice before UPI. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class JdPayJobsTest {
    private final AppStart start = new AppStart();

    @Test
    public void thePayHomeShowsTheServersTilesAndATileOpensItsPage() throws Exception {
        // as the side menu's JD Pay row opens it (DrawerMenuAdapter case 53): no extras
        start.run("activity:.jdpayupi.JdPayActivity");
        View home = start.current.getWindow().getDecorView();
        assertTrue(AppStart.shows(home, "Scan & Pay"));
        assertTrue(AppStart.shows(home, "Send Money"));

        start.run("tap:text=Electricity");
        assertEquals(InternalWebview.class, start.current.getClass());
        assertEquals("https://wap.example/jdpay2/?page=billpay&type=electricity", start.current.getIntent().getStringExtra("url"));
        assertEquals("Electricity", start.current.getIntent().getStringExtra("header"));
    }

    @Test
    public void scanToPayOpensTheScannerOnceTheCameraIsGranted() throws Exception {
        AppStart.startServer();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        // as the splash hands on the launcher's scan-to-pay shortcut
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), JdPayActivity.class)
                .putExtra("action", "android.intent.action.VIEW.SCANUPIQR");
        Activity pay = Robolectric.buildActivity(JdPayActivity.class, intent).setup().get();
        AppStart.settle();

        assertTrue(started(pay).contains(MaterialBarcodeScannerActivity.class.getName()));
    }

    /** The bill's amount goes with its order to the UPI screen; paying it reaches NPCI's PIN step, whose refusal is shown. */
    @Test
    public void aBillsAmountIsCarriedToUpiAndThePinStepsRefusalIsShown() throws Exception {
        AppStart.startServer();
        JsonObject business = StandInServer.records("listings").get(0).getAsJsonObject();
        JsonObject account = StandInServer.record("accounts", "defaultFlag", "1");
        // as a listing's JD Cash card opens it (JdCashAdapter.openBillPay)
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BillPayActivity.class)
                .putExtra("compname", business.get("name").getAsString()).putExtra("compaddress", "12 Market Road")
                .putExtra("comparea", "Andheri").putExtra("compcity", "Mumbai")
                .putExtra("qrorder", "0").putExtra("DOCID", business.get("id").getAsString());
        BillPayActivity pay = Robolectric.buildActivity(BillPayActivity.class, intent).setup().get();
        View screen = pay.getWindow().getDecorView();
        assertTrue(AppStart.shows(screen, business.get("name").getAsString()));
        assertTrue(AppStart.shows(screen, "12 Market Road, Andheri, Mumbai"));
        View submit = pay.findViewById(R.id.submit);
        assertFalse(submit.isEnabled());

        ((EditText) pay.findViewById(R.id.amount_edit_text)).setText("1500");
        AppStart.settle();
        AppStart.settle();
        assertTrue(submit.isEnabled());
        submit.performClick();
        AppStart.settle();

        Intent next = shadowOf(pay).getNextStartedActivity();
        assertEquals(UpiSendMoneyActivity.class.getName(), next.getComponent().getClassName());
        UpiSendMoneyActivity upi = Robolectric.buildActivity(UpiSendMoneyActivity.class, next).setup().get();
        AppStart.settle();
        View send = upi.getWindow().getDecorView();
        assertTrue(AppStart.shows(send, business.get("name").getAsString()));
        assertEquals("1500", ((EditText) upi.findViewById(R.id.amount)).getText().toString());
        assertTrue(AppStart.shows(send, account.get("bankName").getAsString() + " " + account.get("accNo").getAsString()));

        upi.findViewById(R.id.pay).performClick();
        AppStart.settle();
        AppStart.settle();
        // what the NPCI library the app connected to answers for a PIN
        Bundle refusal = new Bundle();
        GlobalClass.clServices.getCredential("NPCI", "", "", "", "", "", "", "en_US", new CLRemoteResultReceiver(
                new ResultReceiver(null) {
                    @Override
                    protected void onReceiveResult(int resultCode, Bundle resultData) {
                        refusal.putAll(resultData);
                    }
                }));
        JSONObject error = new JSONObject(refusal.getString("error"));
        assertEquals(error.getString("errorCode") + ":" + error.getString("errorText"), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void choosingNoLockGoesOnToUpi() throws Exception {
        AppStart.startServer();
        // as the side menu's UPI row starts it (DrawerMenuAdapter.openUpiPayment)
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), UpiDeepLinking.class)
                .putExtra("upi_sidemenu", true).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        UpiDeepLinking upi = Robolectric.buildActivity(UpiDeepLinking.class, intent).setup().get();
        AppStart.settle();
        DialogFragment lock = (DialogFragment) upi.getFragmentManager().findFragmentByTag("DialogFragment");
        View dialog = lock.getView();
        // no lock chosen yet: the option to go on without one has its first-time label, and nothing is opened before the choice
        assertEquals(upi.getString(R.string.disablelockjdpay2), ((TextView) dialog.findViewById(R.id.rdbDisableSecurity)).getText().toString());
        assertNull(shadowOf(upi).getNextStartedActivity());

        dialog.findViewById(R.id.rdbDisableSecurity).performClick();
        dialog.findViewById(R.id.btnOk).performClick();
        AppStart.settle();

        assertEquals("Security for JDPay is disabled.", ShadowToast.getTextOfLatestToast());
        assertEquals("0", PrefUtil.getStringDefault(upi, "islockenable", ""));
        assertFalse(lock.isAdded());
        // a guest goes on to sign in, and comes back to UPI's side-menu step
        Intent next = shadowOf(upi).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(UpiDeepLinking.UPIDEEPLINK_SIDEMENU,
                new JSONObject(next.getStringExtra(LoginActivity.verificationObjExtra)).getString("calledFrom"));
    }

    @Test
    public void payLinksOpenTheStepTheirPathNames() throws Exception {
        AppStart.startServer();
        // a pay link handed on after sign-in (IntentRouter, calledFrom jdpayactivity)
        Intent next = startedBy(payLink("https://www.localsearch.example/jdpay/sendmoney:ORD77"));
        assertEquals(JdPaySendMoneyConfirmationActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("ORD77", next.getStringExtra("oid"));

        next = startedBy(payLink("https://www.localsearch.example/jdpay/kyc:OID9"));
        assertEquals(InternalWebview.class.getName(), next.getComponent().getClassName());
        assertTrue(next.getStringExtra("url"), next.getStringExtra("url").startsWith("https://wap.example/jdpay2/?hide_header=1&oid=OID9&page=KYC&name="));
    }

    private static Activity payLink(String url) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), JdPayActivity.class)
                .putExtra(JdPayActivity.Companion.getDeepLinkUrlKey(), url).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Activity pay = Robolectric.buildActivity(JdPayActivity.class, intent).setup().get();
        AppStart.settle();
        return pay;
    }

    /** The first screen (not a permission prompt) that the activity started. */
    private static Intent startedBy(Activity activity) {
        for (Intent next; (next = shadowOf(activity).getNextStartedActivity()) != null; ) {
            if (next.getComponent() != null) {
                return next;
            }
        }
        return null;
    }

    /** The classes of the activities the screen started, in order. */
    private static List<String> started(Activity activity) {
        List<String> names = new ArrayList<>();
        for (Intent next; (next = shadowOf(activity).getNextStartedActivity()) != null; ) {
            names.add(next.getComponent() != null ? next.getComponent().getClassName() : next.getAction());
        }
        return names;
    }

    /** A user who turned the lock off turns it back on from a pay link's lock dialog: the link goes on to the credential check and the dialog closes. */
    @Test
    public void turningTheLockBackOnHandsThePayLinkOnAndCloses() throws Exception {
        Activity screen = Robolectric.buildActivity(Activity.class).setup().get();
        PrefUtil.putString2(screen, "islockenable", "0");
        final List<String> got = new ArrayList<>();
        SecurityDialogFragment lock = SecurityDialogFragment.newInstance(new SecurityCallback() {
            @Override
            public void onLockEnable(Boolean someOtherAction) {
                got.add("plain:" + someOtherAction);
            }

            @Override
            public void onLockEnable(Boolean isUpi, String url) {
                got.add(isUpi + ":" + url);
            }

            @Override
            public void isCancelSecurity() {
                got.add("cancel");
            }
        });
        Bundle args = new Bundle();
        args.putString("url", "https://www.localsearch.example/Mumbai/jdpay");
        lock.setArguments(args);
        lock.show(screen.getFragmentManager(), "DialogFragment");
        AppStart.settle();

        lock.getView().findViewById(R.id.btn_enable).performClick();
        lock.getView().findViewById(R.id.btn_done).performClick();
        AppStart.settle();

        assertEquals("1", PrefUtil.getStringDefault(screen, "islockenable", ""));
        // true: the caller still asks for the device credential before opening the link
        assertEquals("[true:https://www.localsearch.example/Mumbai/jdpay]", got.toString());
        assertFalse(lock.isAdded());
    }
}
