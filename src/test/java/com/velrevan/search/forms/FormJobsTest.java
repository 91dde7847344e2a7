package com.velrevan.search.forms;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.google.gson.JsonObject;
import com.velrevan.search.AppStart;
import com.velrevan.search.Prefs;
import com.velrevan.search.R;
import com.velrevan.search.networkclasses.ConnectionDetector;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import standin.StandInServer;

/** The verification form (name and mobile number) that a buy link opens before the purchase. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class FormJobsTest {

    /** As DeepLinking opens it for a "buy now" link of a product. */
    private static RegisterPage open() {
        Intent intent = new Intent().putExtra("returnTo", "shopResultBuy").putExtra("curDocId", "022PXX22.XX22.180101")
                .putExtra("curPid", "5501").putExtra("position", 0);
        RegisterPage page = Robolectric.buildActivity(RegisterPage.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return page;
    }

    private static void fill(RegisterPage page, String name, String mobile) {
        ((EditText) page.findViewById(R.id.nameVerificationField)).setText(name);
        ((EditText) page.findViewById(R.id.mobileVerificationField)).setText(mobile);
        page.findViewById(R.id.submitButton).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void aFilledFormIsConfirmedAndGoesOnToTheCode() {
        // the phone is online: the connectivity broadcast reaches the app's receiver (nothing in
        // this build delivers it; the form would say the connection is unstable)
        ConnectionDetector.getInstance().new NetworkReceiver()
                .onReceive(RuntimeEnvironment.getApplication(), new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        RegisterPage page = open();
        assertEquals("To buy this product please enter your name and number for verification",
                ((TextView) page.findViewById(R.id.hintMessage)).getText().toString());
        fill(page, "Asha Rao", "9876543210");

        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(confirm.isShowing());
        assertFalse(page.findViewById(R.id.submitButton).isEnabled());
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        Intent code = shadowOf(page).getNextStartedActivity();
        assertEquals(OtpVerificationPage.class.getName(), code.getComponent().getClassName());
        assertEquals("9876543210", code.getStringExtra("mobile_number"));
        assertEquals("Asha Rao", code.getStringExtra("user_name"));
    }

    @Test
    public void theFormRefusesAMissingNameOrAWrongNumber() {
        RegisterPage page = open();
        EditText name = page.findViewById(R.id.nameVerificationField);
        EditText mobile = page.findViewById(R.id.mobileVerificationField);

        fill(page, " ", "9876543210");
        assertEquals("Please enter your  Name", String.valueOf(name.getError()));

        fill(page, "Asha2", "9876543210");
        assertEquals("Please enter valid name ", String.valueOf(name.getError()));

        // an Indian mobile number has ten digits and starts with 7, 8 or 9
        fill(page, "Asha", "5876543210");
        assertNull(name.getError());
        assertEquals("Please enter your valid mobile number", String.valueOf(mobile.getError()));
        fill(page, "Asha", "987654321");
        assertEquals("Please enter your valid mobile number", String.valueOf(mobile.getError()));

        assertNull(ShadowDialog.getLatestDialog());
        assertNull(shadowOf(page).getNextStartedActivity());
    }

    /** As MobileVerifier opens it for a deep-linked buy-now link: no extras at all. */
    @Test
    public void aFormOpenedWithoutAReturnTargetIsStillConfirmed() {
        ConnectionDetector.getInstance().new NetworkReceiver()
                .onReceive(RuntimeEnvironment.getApplication(), new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        RegisterPage page = Robolectric.buildActivity(RegisterPage.class, new Intent()).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        fill(page, "Asha Rao", "9876543210");

        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(confirm.isShowing());
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(OtpVerificationPage.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
    }

    /** As the detail page's best-deal button opens it for a listing of four categories. */
    private static Bestdeal openBestDeal() {
        Intent intent = new Intent().putExtra("catarray", "[{\"catid\":\"10\",\"catname\":\"Plumbers\"},"
                        + "{\"catid\":\"20\",\"catname\":\"Electricians\"},{\"catid\":\"30\",\"catname\":\"Carpenters\"},"
                        + "{\"catid\":\"40\",\"catname\":\"Painters\"}]")
                .putExtra("compName", "Rao Home Services").putExtra("compAddress", "Andheri")
                .putExtra("paidstatus", "1").putExtra("docid", "022PXX22.XX22.180101")
                .putExtra("showList", false).putExtra("bestDealname", "Best Deal");
        Bestdeal form = Robolectric.buildActivity(Bestdeal.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return form;
    }

    private static CheckBox category(Bestdeal form, int i) {
        return (CheckBox) ((ViewGroup) form.findViewById(R.id.category_container)).getChildAt(i);
    }

    @Test
    public void aBestDealEnquiryGoesOnToTheCodeWithTheListing() {
        ConnectionDetector.getInstance().new NetworkReceiver()
                .onReceive(RuntimeEnvironment.getApplication(), new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        Bestdeal form = openBestDeal();
        assertEquals("Rao Home Services", ((TextView) form.findViewById(R.id.company_name)).getText().toString());
        assertEquals("Plumbers", category(form, 0).getText().toString());
        assertTrue(category(form, 0).isChecked());

        ((EditText) form.findViewById(R.id.bestdealyourname)).setText("Asha Rao");
        ((EditText) form.findViewById(R.id.bestdealmobileno)).setText("9876543210");
        form.findViewById(R.id.b_userDetails).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        Intent code = shadowOf(form).getNextStartedActivity();
        assertEquals(OtpVerificationPage.class.getName(), code.getComponent().getClassName());
        assertEquals("9876543210", code.getStringExtra("mobile_number"));
        assertEquals("Bestdeal", code.getStringExtra("returnTo"));
        assertEquals("022PXX22.XX22.180101", code.getStringExtra("docid"));
    }

    @Test
    public void aBestDealAsksForOneToThreeCategories() {
        Bestdeal form = openBestDeal();
        category(form, 0).setChecked(false);
        form.findViewById(R.id.b_userDetails).performClick();
        assertEquals("Please select the Category you are looking for.", ShadowToast.getTextOfLatestToast());

        for (int i = 0; i < 4; i++) {
            category(form, i).setChecked(true);
        }
        form.findViewById(R.id.b_userDetails).performClick();
        assertEquals("You can select max three categories", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(form).getNextStartedActivity());
    }

    /** As the detail page's edit button opens it for a listing. */
    private static EditListing openEditListing() {
        Intent intent = new Intent().putExtra("docid", "022PXX22.XX22.180101").putExtra("compName", "Rao Home Services")
                .putExtra("editCity", "Mumbai").putExtra("PhoneNumber", "02212345678").putExtra("MobileNumber", "9876543210")
                .putExtra("Email", "rao@example.com").putExtra("Fax", "").putExtra("Website", "")
                .putExtra("Street", "Link Road").putExtra("Pincode", "400053");
        EditListing form = Robolectric.buildActivity(EditListing.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return form;
    }

    @Test
    public void editedContactDetailsGoOnToTheAddressStep() {
        EditListing form = openEditListing();
        ((EditText) form.findViewById(R.id.extendedEditTextPopMob)).setText("9123456780");
        ((EditText) form.findViewById(R.id.extendedEditTextPopEmail)).setText("asha@example.com");
        ((EditText) form.findViewById(R.id.extendedEditTextPopWeb)).setText("www.raohome.example");
        form.findViewById(R.id.edit_listing_next).performClick();

        Intent next = shadowOf(form).getNextStartedActivity();
        assertEquals(EditListing2.class.getName(), next.getComponent().getClassName());
        assertEquals("9123456780", next.getStringExtra("MobileNumber"));
        assertEquals("asha@example.com", next.getStringExtra("Email"));
        assertEquals("www.raohome.example", next.getStringExtra("Website"));
    }

    @Test
    public void theListingsPincodeGoesOnToTheAddressStep() {
        EditListing form = openEditListing();
        form.findViewById(R.id.edit_listing_next).performClick();
        assertEquals("400053", shadowOf(form).getNextStartedActivity().getStringExtra("Pincode"));
    }

    /** As the edit form's upload button opens it; the camera and storage are allowed. */
    @Test
    public void theCameraIsGivenAContentUriForThePhoto() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Intent intent = new Intent().putExtra("docid", "022PXX22.XX22.180101").putExtra("compName", "Rao Home Services");
        UploadImages<?> page = Robolectric.buildActivity(UploadImages.class, intent).setup().get();
        page.findViewById(R.id.cameraButton).performClick();

        Intent camera = shadowOf(page).getNextStartedActivity();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        assertEquals("content", ((Uri) camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getScheme());
    }

    /** As home's pay button opens it for a number not yet verified: the typed code leads on to the payment page. */
    @Test
    public void aVerifiedNumberGoesOnToThePaymentPageOverHttps() throws Exception {
        AppStart start = new AppStart();
        start.run("tap:skipNext tap:agreeandcontinue tap:lsion activity:.forms.RegisterPage extra:returnTo=homePageJDPay"
                + " type:nameVerificationField=Asha type:mobileVerificationField=9876543210 tap:submitButton tap:buttonPanel=OK allow");
        String code = StandInServer.lastCode("9876543210");
        start.run("type:sixDigitEditText=" + code.substring(0, 3) + " type:SixDigitEditText2=" + code.substring(3) + " tap:register_btn");
        assertEquals(InAppWebView.class, start.current.getClass());
        assertTrue(start.current.getIntent().getStringExtra("JD_URI").startsWith("https://wap.findly.example/jdpay/payment?mobile="));
    }

    /** A verified user's rating of a movie with a photo from the gallery: the photo goes to the upload over https. */
    @Test
    public void aRatingsPhotoIsPostedOverHttps() throws Exception {
        ConnectionDetector.getInstance().new NetworkReceiver()
                .onReceive(RuntimeEnvironment.getApplication(), new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        Prefs.putBoolean(RuntimeEnvironment.getApplication(), "mobiVerified", true);
        Prefs.putString(RuntimeEnvironment.getApplication(), "JdName", "Asha");
        Prefs.putString(RuntimeEnvironment.getApplication(), "UserMobile", "9876543210");
        JsonObject movie = StandInServer.records("movies").get(0).getAsJsonObject();
        Intent intent = new Intent().putExtra("compName", movie.get("name").getAsString())
                .putExtra("docid", movie.get("id").getAsString()).putExtra("movieRateBool", true);
        RateBusiness rate = Robolectric.buildActivity(RateBusiness.class, intent).setup().get();
        ((RatingBar) rate.findViewById(R.id.ratingBar)).setRating(4);
        rate.onActivityResult(9001, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(File.createTempFile("photo", ".jpg"))));
        rate.findViewById(R.id.btn_submit).performClick();
        AppStart.settleUntil(() -> uploadUrl() != null);
        assertEquals("https://imageupload.example/rating/rating.php", uploadUrl());
    }

    private static String uploadUrl() {
        for (ShadowLog.LogItem line : ShadowLog.getLogsForTag("Kiran")) {
            if (line.msg.contains("uploadFile URL : ")) {
                return line.msg.substring(line.msg.indexOf("URL : ") + 6);
            }
        }
        return null;
    }
}
