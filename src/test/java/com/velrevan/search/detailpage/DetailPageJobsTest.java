package com.velrevan.search.detailpage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.Lifecycle;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.velrevan.search.AppStart;
import com.velrevan.search.VectorApp;
import com.velrevan.search.detailpage.detailsbean.Category;
import com.velrevan.search.detailpage.detailsbean.DetailsVendorOfferData;
import com.velrevan.search.detailpage.detailsbean.NewDetailsPojo;
import com.velrevan.search.detailpage.detailsbean.Result;
import com.velrevan.search.detailpage.detailsbean.ResultsBean;
import com.velrevan.search.detailpage.detailsbean.ServiceCategories;
import com.velrevan.search.phone.PhoneContact;
import com.velrevan.search.webview.WebChromeCallbacks;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import standin.StandInServer;

/** A listing's detail page: its rules (opening it from a result row is SearchJobsTest's). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class DetailPageJobsTest {

    /** The overview fetches a section's own data only when its apicall is a web address. */
    @Test
    public void sectionCallsMustBeWebAddresses() {
        NewDetailsRepository repository = new NewDetailsRepository();
        assertTrue(repository.isValidUrl("https://api.directory.example/01march2023/section.php?docid=022PXX1"));
        assertTrue(repository.isValidUrl("http://www.example.org/Mumbai"));
        assertFalse(repository.isValidUrl("api.directory.example/section.php"));
        assertFalse(repository.isValidUrl("ftp://files.example/section.txt"));
        assertFalse(repository.isValidUrl("https://localhost"));
        assertFalse(repository.isValidUrl(""));
        assertFalse(repository.isValidUrl(null));
    }

    /** The report screen as a b2b listing's sections open it (no "ll" extra): a ticked issue is sent and the screen closes. */
    @Test
    public void aReportOpenedWithoutItsSourceIsSent() throws Exception {
        AppStart start = new AppStart();
        JsonObject listing = StandInServer.records("listings").get(0).getAsJsonObject();
        start.run("activity:.detailpage.ReportErrorActivity extra:doc_id=" + listing.get("id").getAsString()
                + " extra:comp_name=\"" + listing.get("name").getAsString() + "\" extra:paid_status=0"
                + " tap:mobilechklayout tap:reportsubmitbutton");
        AppStart.settleUntil(start.current::isFinishing);
        assertTrue(start.current.isFinishing());
    }

    /** An offer whose image list comes as null opens its page all the same, with its heading. */
    @Test
    public void anOfferWithoutImagesOpensItsPage() {
        DetailsVendorOfferData offer = new Gson().fromJson(
                "{\"heading\":\"Flat 20% off on cleaning\",\"date\":\"Valid till 31 Dec\",\"status\":\"Active\",\"img_array\":null}", DetailsVendorOfferData.class);
        // the keys that OfferAdapter puts for every host of the offer list
        Bundle bundle = new Bundle();
        bundle.putSerializable("data", offer);
        bundle.putString("docId", "022PXX1");
        bundle.putString("compname", "Sai Dental Clinic");
        bundle.putString("compcity", "Mumbai");
        bundle.putString("compImage", "");
        bundle.putString("compArea", "Andheri West");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OfferDetailActivity.class).putExtra("bundle", bundle);

        OfferDetailActivity page = Robolectric.buildActivity(OfferDetailActivity.class, intent).setup().get();

        assertTrue(AppStart.shows(page.getWindow().getDecorView(), "Flat 20% off on cleaning"));
    }

    /** A user who rated a listing taps the stars again: the new rating is sent as an edit. */
    @Test
    public void aChangedRatingIsSent() throws Exception {
        AppStart.startServer();
        JsonObject listing = StandInServer.records("listings").get(0).getAsJsonObject();
        List<String> sent = new ArrayList<>();
        VectorApp.getInstance().getRequestQueue().addRequestFinishedListener(request -> sent.add(request.getUrl()));
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        DetailsPageFragment page = (DetailsPageFragment) DetailsPageFragment.newInstance("", listing.get("id").getAsString(), null);
        activity.getSupportFragmentManager().beginTransaction().add(page, "page").setMaxLifecycle(page, Lifecycle.State.CREATED).commitNow();
        NewDetailsPojo details = new NewDetailsPojo();
        details.setDocId(listing.get("id").getAsString());
        details.setResults(new ResultsBean());
        details.getResults().setName(listing.get("name").getAsString());
        DetailPageAdapter2 adapter = new DetailPageAdapter2(new ArrayList<>(), page, details, null, null);

        adapter.submitRating(4f, null);
        AppStart.settleUntil(() -> adapter.editable);
        adapter.submitRating(2f, null);
        AppStart.settleUntil(() -> sent.size() == 2);

        assertEquals(2, sent.size());
        assertTrue(sent.get(1).contains("&rating=2.0&") && sent.get(1).contains("&edit=1"));
        StandInServer.reset();
    }

    /** A pop-up that the edit page opens has no file access, and a link to another site in it opens outside the app. */
    @Test
    public void aPopUpOpensOtherSitesOutsideTheApp() {
        PopUpHost activity = Robolectric.buildActivity(PopUpHost.class).setup().get();
        DetailPageFragment page = new DetailPageFragment();
        Bundle arguments = new Bundle();
        arguments.putString("docid", "022PXX1");
        page.setArguments(arguments);
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
        WebView.WebViewTransport transport = new WebView(activity).new WebViewTransport();
        page.onCreateWindow(Message.obtain(new Handler(Looper.getMainLooper()), 0, transport), 0);
        WebView popUp = transport.getWebView();
        assertFalse(popUp.getSettings().getAllowFileAccess());
        assertTrue(shadowOf(popUp).getWebViewClient().shouldOverrideUrlLoading(popUp, "https://news.othersite.example/story"));
        assertEquals("https://news.othersite.example/story", shadowOf(activity).getNextStartedActivity().getDataString());
    }

    /** The service catalogue's category sheet, as its title opens it, is shown again once the screen turns. */
    @Test
    public void theCategorySheetStaysWhenTheScreenTurns() throws Exception {
        ActivityController<DetailActivity> page = openListing();
        ServiceCategoriesBottomSheet sheet = new ServiceCategoriesBottomSheet(index -> { });
        sheet.setServiceCategories(new ServiceCategories(new Result(
                new ArrayList<>(Collections.singletonList(new Category("Deep cleaning", 4, "11", false, null))), "Home services", "", null)));
        sheet.show(page.get().getSupportFragmentManager(), "menu_popup_fragment");
        AppStart.settle();

        page.recreate();
        AppStart.settle();

        sheet = (ServiceCategoriesBottomSheet) page.get().getSupportFragmentManager().findFragmentByTag("menu_popup_fragment");
        assertTrue(AppStart.shows(sheet.getDialog().getWindow().getDecorView(), "Deep cleaning"));
    }

    /** An offer's details sheet, as a voucher's details tap opens it, shows its terms, and again once the screen turns. */
    @Test
    public void theOfferSheetStaysWhenTheScreenTurns() throws Exception {
        ActivityController<DetailActivity> page = openListing();
        DetailsVendorOfferData offer = new Gson().fromJson(
                "{\"heading\":\"Flat 20% off on cleaning\",\"terms\":[\"Valid on weekdays only\"]}", DetailsVendorOfferData.class);
        new VendorOfferBottomSheet(offer).show(page.get().getSupportFragmentManager(), "DetialsDialog");
        AppStart.settle();

        page.recreate();
        AppStart.settle();

        VendorOfferBottomSheet sheet = (VendorOfferBottomSheet) page.get().getSupportFragmentManager().findFragmentByTag("DetialsDialog");
        assertTrue(AppStart.shows(sheet.getDialog().getWindow().getDecorView(), "Valid on weekdays only"));
    }

    /** A listing's call sheet lists its numbers. */
    @Test
    public void theCallSheetListsTheNumbers() throws Exception {
        AppCompatActivity page = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        SocialReply sheet = callSheet(page, "");

        assertTrue(AppStart.shows(sheet.getDialog().getWindow().getDecorView(), "02226001234"));
    }

    /** A number dialled from a listing's call sheet opened on a b2b catalogue is tracked as that catalogue's call. */
    @Test
    public void aCallFromACatalogueIsTrackedAsTheCatalogues() throws Exception {
        List<String> sent = new ArrayList<>();
        VectorApp.getInstance().getRequestQueue().addRequestEventListener((request, event) -> sent.add(request.getUrl()));
        AppCompatActivity page = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        SocialReply sheet = callSheet(page, "b2bcatalogue");

        ((View) AppStart.findText(sheet.getDialog().getWindow().getDecorView(), "02226001234").getParent()).performClick();

        assertTrue(sent.stream().anyMatch(url -> url.contains("clicktracker.php?ll=b2bcatalogue&li=call")));
    }

    /** The call sheet of the data set's first listing, with one number, opened from a page of that source. */
    private static SocialReply callSheet(AppCompatActivity page, String pageSource) throws Exception {
        AppStart.startServer();
        JsonObject listing = StandInServer.records("listings").get(0).getAsJsonObject();
        PhoneContact contact = new PhoneContact();
        contact.setDocId(listing.get("id").getAsString());
        contact.setName(listing.get("name").getAsString());
        contact.setType(PhoneContact.CONTACT_TYPE);
        contact.setProvider("02226001234");
        SocialReply sheet = SocialReply.newInstance(page, new ArrayList<>(Collections.singletonList(contact)), 0, 0,
                pageSource, "1", "", new JSONObject());
        sheet.show(page.getSupportFragmentManager(), "call");
        AppStart.settle();
        return sheet;
    }

    /** The data set's first listing's detail page, opened as a result row opens it, once its details have come. */
    private static ActivityController<DetailActivity> openListing() throws Exception {
        AppStart.startServer();
        AppStart.phone(AppStart.DEVICE_ID);
        JsonObject listing = StandInServer.records("listings").get(0).getAsJsonObject();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DetailActivity.class)
                .putExtra("docId", listing.get("id").getAsString()).putExtra("compname", listing.get("name").getAsString());
        ActivityController<DetailActivity> page = Robolectric.buildActivity(DetailActivity.class, intent).setup();
        AppStart.settleUntil(() -> page.get().getDetailsPojo() != null);
        return page;
    }

    /** A host that takes the chrome client's calls, as the pop-up's chrome client asks of its activity. */
    public static class PopUpHost extends AppCompatActivity implements WebChromeCallbacks {
        public void showCustomView(View view, WebChromeClient.CustomViewCallback callback) { }
        public void hideCustomView() { }
        public void openFileChooserLegacy(ValueCallback<Uri> uploadMsg, Uri mediaTypeFilter) { }
        public void onCloseWindow(int windowId) { }
        public void createWindow(Message resultMsg, int immidiateEntry) { }
        public void showFileChooser(ValueCallback<Uri[]> filePathCallback, Uri mediaTypeFlter) { }
    }
}
