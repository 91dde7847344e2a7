package com.velrevan.search.appDeepLinking;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.velrevan.search.AppStart;
import com.velrevan.search.MovieFilterPage;
import com.velrevan.search.Prefs;
import com.velrevan.search.R;
import com.velrevan.search.VectorApp;
import com.velrevan.search.defaultseach.DefaultSearchTabActivity;
import com.velrevan.search.forms.InAppWebView;
import com.velrevan.search.forms.RateBusiness;
import com.velrevan.search.forms.RegisterPage;
import com.velrevan.search.homepage.HomeActivity;
import com.velrevan.search.homepage.HomePageData;
import com.velrevan.search.homepage.HotkeyItems;
import com.velrevan.search.jsinterface.MyJavaScriptInterface;
import com.velrevan.search.local.LocalList;
import com.velrevan.search.movies.MovieJobsTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.List;

import standin.StandInServer;

/**
 * The bundled hot keys (res/raw/hotkeys_0091.json), opened by a web page's hot-key link as the
 * app's JavaScript bridge hands it on (MyJavaScriptInterface.openappPagesFromWebView: the
 * notification screen with the link and an empty heading).
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class HotKeyJobsTest {
    private final AppStart start = new AppStart();

    private void openHotKey(String name) throws Exception {
        start.run("activity:.notification.NotificationDummyActivity extra:uri=\"https://www.localsearch.example/seoRestore.php?hotkey="
                + Uri.encode(name) + "\" extra:heading=\"\"");
    }

    /** The deals hot key opens the deals page; a hot key with its own page asks a guest to sign up first. */
    @Test
    public void aHotKeyLinkOpensItsPage() throws Exception {
        int opened = 0;
        for (HotkeyItems key : HomePageData.getPopularHotkeys(LocalList.isdCode)) {
            if (!key.vid.equals("251") && key.link.isEmpty()) {
                continue;
            }
            openHotKey(key.vn);
            Intent shown = start.current.getIntent();
            if (key.vid.equals("251")) {
                assertEquals(InAppWebView.class, start.current.getClass());
                assertTrue(shown.getStringExtra("JD_URI").startsWith(LocalList.dealsUrl0091));
            } else {
                assertEquals(RegisterPage.class, start.current.getClass());
                assertEquals(key.link, shown.getStringExtra("vertUri"));
                assertEquals(key.vn, shown.getStringExtra("vertTxt"));
            }
            opened++;
        }
        assertTrue(opened > 1);
    }

    /** From the launcher, the shopping vertical's hot-key link opens the marketplace. */
    @Test
    public void theShoppingHotKeyLinkOpensTheMarketplace() throws Exception {
        start.run("tap:skipNext tap:agreeandcontinue tap:lsion view:https://www.localsearch.example/seoRestore.php?hotkey="
                + Uri.encode(VectorApp.getInstance().getString(R.string.vertical_shopping)));
        assertEquals(DefaultSearchTabActivity.class, start.current.getClass());
    }

    /** A name that no bundled hot key has leads home. */
    @Test
    public void anUnknownHotKeyLeadsHome() throws Exception {
        openHotKey("no such key");
        assertEquals(HomeActivity.class, start.current.getClass());
    }

    /** From the launcher, the Movies hot-key link lists the movies showing in the chosen city; on page 1 the app leaves out the first row. */
    @Test
    public void theMoviesHotKeyLinkListsTheCitysMovies() throws Exception {
        start.run("tap:skipNext tap:agreeandcontinue tap:lsion");
        openHotKey("Movies");
        assertEquals(MovieFilterPage.class, start.current.getClass());
        // the link sends the stored search city; with none stored the stand-in takes its first city
        String city = Prefs.getString(start.current, Prefs.KEY_CITY);
        city = city.isEmpty() ? StandInServer.data().getAsJsonArray("cities").get(0).getAsString() : city;
        List<String> names = new ArrayList<>();
        for (JsonElement movie : StandInServer.records("movies")) {
            if (!MovieJobsTest.showsIn(movie.getAsJsonObject(), city).isEmpty()) {
                names.add(movie.getAsJsonObject().get("name").getAsString());
            }
        }
        assertTrue(names.size() > 1);
        for (String name : names.subList(1, names.size())) {
            assertTrue(name, AppStart.shows(start.current.getWindow().getDecorView(), name));
        }
    }

    /** From the Movies hot-key link's list, a movie's rate line opens the rating screen for that movie. */
    @Test
    public void aMoviesRateLineOpensItsRatingScreen() throws Exception {
        start.run("tap:skipNext tap:agreeandcontinue tap:lsion");
        openHotKey("Movies");
        String name = ((TextView) start.current.findViewById(R.id.movie_name)).getText().toString();
        start.run("tap:friends_label");
        assertEquals(RateBusiness.class, start.current.getClass());
        assertEquals(StandInServer.record("movies", "name", name).get("id").getAsString(), start.current.getIntent().getStringExtra("docid"));
        assertTrue(AppStart.shows(start.current.getWindow().getDecorView(), name));
    }

    /** A signed-in user's name goes into a hot key's own page as one encoded query value. */
    @Test
    public void aSignedInUsersNameIsEncodedInTheHotKeyPage() throws Exception {
        Prefs.putString(RuntimeEnvironment.getApplication(), "UserMobile", "9800000001");
        Prefs.putString(RuntimeEnvironment.getApplication(), "JdName", "Ravi Kumar");
        HotkeyItems linked = null;
        for (HotkeyItems key : HomePageData.getPopularHotkeys(LocalList.isdCode)) {
            if (!key.link.isEmpty()) {
                linked = key;
                break;
            }
        }
        openHotKey(linked.vn);
        assertEquals(InAppWebView.class, start.current.getClass());
        String shown = start.current.getIntent().getStringExtra("JD_URI");
        assertTrue(shown, shown.startsWith(linked.link));
        assertFalse(shown, shown.contains(" "));
        assertEquals("Ravi Kumar", Uri.parse(shown).getQueryParameter("name"));
    }

    /** The deals page's bridge is handed a link without a scheme: the page stays, nothing crashes. */
    @Test
    public void theDealsPagesBridgeTakesALinkWithoutAScheme() throws Exception {
        for (HotkeyItems key : HomePageData.getPopularHotkeys(LocalList.isdCode)) {
            if (key.vid.equals("251")) {
                openHotKey(key.vn);
            }
        }
        assertEquals(InAppWebView.class, start.current.getClass());
        WebView page = start.current.findViewById(R.id.WebViewLoad);
        MyJavaScriptInterface bridge = (MyJavaScriptInterface) shadowOf(page).getJavascriptInterface(LocalList.htmlViewerTag);
        assertNotNull(bridge);

        bridge.openExternalWebView("www.localsearch.example/offers", "Offers", "", "0", "0", "0");

        assertFalse(start.current.isFinishing());
    }

    /** The deals page's pop-up page links to another site: the site opens in the browser, and the pop-up keeps its page. */
    @Test
    public void aPopUpPagesLinkToAnotherSiteOpensOutside() throws Exception {
        for (HotkeyItems key : HomePageData.getPopularHotkeys(LocalList.isdCode)) {
            if (key.vid.equals("251")) {
                openHotKey(key.vn);
            }
        }
        WebView page = start.current.findViewById(R.id.WebViewLoad);
        ((MyJavaScriptInterface) shadowOf(page).getJavascriptInterface(LocalList.htmlViewerTag))
                .openExternalWebView("https://www.localsearch.example/offers", "Offers", "", "0", "0", "0");
        AppStart.settle();
        WebView popUp = start.current.getFragmentManager().findFragmentByTag("fragment_edit_name").getView().findViewById(R.id.external_dialog_webView);

        assertTrue(shadowOf(popUp).getWebViewClient().shouldOverrideUrlLoading(popUp, "https://www.mediaportal.example/streaming"));

        assertEquals("https://www.localsearch.example/offers", shadowOf(popUp).getLastLoadedUrl());
        Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals("https://www.mediaportal.example/streaming", opened.getDataString());
    }

    /** The deals page asks to text a number: the message waits in a dialog for the user's Send. */
    @Test
    public void theDealsPagesSmsWaitsForTheUsersSend() throws Exception {
        for (HotkeyItems key : HomePageData.getPopularHotkeys(LocalList.isdCode)) {
            if (key.vid.equals("251")) {
                openHotKey(key.vn);
            }
        }
        WebView page = start.current.findViewById(R.id.WebViewLoad);
        ((MyJavaScriptInterface) shadowOf(page).getJavascriptInterface(LocalList.htmlViewerTag)).sendSMS("1", "9876543210", "", "Your%20deal");
        AppStart.settle();
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(confirm.isShowing());
        assertEquals("Your deal", shadowOf(confirm).getMessage().toString());
    }
}
