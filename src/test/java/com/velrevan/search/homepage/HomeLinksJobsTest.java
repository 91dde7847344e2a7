package com.velrevan.search.homepage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.os.Looper;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.messaging.RemoteMessage;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.velrevan.search.AppStart;
import com.velrevan.search.R;
import com.velrevan.search.gcm.MatrixGcmListenerService;
import com.velrevan.search.home.BusinessSection;
import com.velrevan.search.home.BusinessSectionDialogFragment;
import com.velrevan.search.home.ButtonModel;
import com.velrevan.search.home.HomeDataItem;
import com.velrevan.search.home.HomeItemData;
import com.velrevan.search.home.HomeSectionAdapter;
import com.velrevan.search.home.ProfileSectionDialog;
import com.velrevan.search.home.SearchActionListener;
import com.velrevan.search.movies.MovieJobsTest;
import com.velrevan.search.newdetailpage.DetailPage;
import com.velrevan.search.notification.NotificationPopupFragment;
import com.velrevan.search.webview.PrefUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowApplication;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import standin.StandInServer;

import static org.robolectric.Shadows.shadowOf;

/** Home's shell jobs: the launcher's search shortcut, the Movies hot-key link, the bell's notification list and a popup push over home. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class HomeLinksJobsTest {
    private static final String GUEST_HOME = "tap:skipNext tap:agreeandcontinue tap:lsion";
    private final AppStart start = new AppStart();

    /** The launcher's search shortcut, as a returning user opens it, lands on the search screen. */
    @Test
    public void theSearchShortcutOpensTheSearchScreen() throws Exception {
        start.run(GUEST_HOME + " action:android.intent.action.VIEW.SEARCH");
        assertEquals(AutoSuggest.class, start.current.getClass());
    }

    /** From the launcher, the Movies hot-key link lists the movies showing in the running city. */
    @Test
    public void theMoviesHotKeyLinkListsTheCitysMovies() throws Exception {
        start.run(GUEST_HOME + " view:https://www.localsearch.example/seoRestore.php?hotkey=Movies");
        String city = PrefUtil.getStringDefault(start.current, "jd_running_city", "");
        int listed = 0;
        for (JsonElement movie : StandInServer.records("movies")) {
            if (!MovieJobsTest.showsIn(movie.getAsJsonObject(), city).isEmpty()) {
                assertTrue(AppStart.shows(start.current.getWindow().getDecorView(), movie.getAsJsonObject().get("name").getAsString()));
                listed++;
            }
        }
        assertTrue(listed > 0);
    }

    /** From the launcher, a search link for a category lists that category's listings in the running city. */
    @Test
    public void aSearchLinkListsTheCategorysListings() throws Exception {
        String category = "Pizza Outlets";
        start.run(GUEST_HOME + " view:https://www.localsearch.example/seoRestore.php?what=" + category.replace(" ", "%20") + "&whatType=1");
        String city = PrefUtil.getStringDefault(start.current, "jd_running_city", "");
        int listed = 0;
        for (JsonElement element : StandInServer.records("listings")) {
            JsonObject listing = element.getAsJsonObject();
            if (category.equals(listing.get("category").getAsString()) && city.equalsIgnoreCase(listing.get("city").getAsString())) {
                assertTrue(AppStart.shows(start.current.getWindow().getDecorView(), listing.get("name").getAsString()));
                listed++;
            }
        }
        assertTrue(listed > 0);
    }

    /** The bell lists the notifications with how long ago each came (the data set's age in seconds). */
    @Test
    public void theBellListsNotificationsWithTheirAges() throws Exception {
        start.run("tap:skipNext tap:agreeandcontinue type:registrationCustomerName=Asha type:registrationCustomerPhone=9876543210"
                + " tap:hints_img_btn sms:9876543210 tap:editcommentlay");
        JsonObject first = StandInServer.records("notifications").get(0).getAsJsonObject();
        long hours = first.get("age").getAsLong() / 3600;
        assertTrue(AppStart.shows(start.current.getWindow().getDecorView(), first.get("heading").getAsString()));
        assertTrue(AppStart.shows(start.current.getWindow().getDecorView(), hours + (hours == 1 ? " hour ago" : " hours ago")));
    }

    /** Tapping a notification that links a listing opens that listing's details. */
    @Test
    public void tappingANotificationOpensItsListing() throws Exception {
        JsonObject first = StandInServer.records("notifications").get(0).getAsJsonObject();
        start.run("tap:skipNext tap:agreeandcontinue type:registrationCustomerName=Asha type:registrationCustomerPhone=9876543210"
                + " tap:hints_img_btn sms:9876543210 tap:editcommentlay tap:notificationCard=\"" + first.get("heading").getAsString() + "\"");
        String docid = android.net.Uri.parse(first.get("url").getAsString()).getQueryParameter("whatId");
        JsonObject listing = StandInServer.record("listings", "id", docid);
        assertEquals(DetailPage.class, start.current.getClass());
        assertEquals(docid, start.current.getIntent().getStringExtra("docid"));
        assertTrue(AppStart.shows(start.current.getWindow().getDecorView(), listing.get("area").getAsString()));
    }

    /** Home takes its location and login broadcasts from the app only: their receiver isn't exported to other apps. */
    @Test
    public void homeTakesItsLocationBroadcastsFromTheAppOnly() throws Exception {
        start.run(GUEST_HOME);
        int found = 0;
        for (ShadowApplication.Wrapper receiver : shadowOf(RuntimeEnvironment.getApplication()).getRegisteredReceivers()) {
            if (receiver.getIntentFilter().hasAction("CONNECTIVITY_RECEIVER_INTENT")) {
                assertEquals(Context.RECEIVER_NOT_EXPORTED, receiver.flags & Context.RECEIVER_NOT_EXPORTED);
                found++;
            }
        }
        assertEquals(1, found);
    }

    /** A push with popup=1 that arrives while home is open shows its popup over home. */
    @Test
    public void aPopupPushShowsOverTheOpenScreen() throws Exception {
        start.run(GUEST_HOME);
        Map<String, String> data = new HashMap<>();
        data.put("popup", "1");
        data.put("heading", "Weekend offers");
        data.put("desc", "20% off at restaurants near you");
        Robolectric.buildService(MatrixGcmListenerService.class).create().get().onMessageReceived(new RemoteMessage(data));
        shadowOf(Looper.getMainLooper()).idle();
        AppStart.settle();
        assertNotNull(((AppCompatActivity) start.current).getSupportFragmentManager().findFragmentByTag("popupnotifdialog"));
        assertTrue(((AppCompatActivity) start.current).getSupportFragmentManager().findFragmentByTag("popupnotifdialog") instanceof NotificationPopupFragment);
    }

    /** The business home's leads graph allows no insecure content, and a link to another site in it opens outside the app. */
    @Test
    public void theLeadsGraphOpensOtherSitesOutsideTheApp() {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        BusinessSection section = new Gson().fromJson("{\"id\":\"LeadsTrend\"}", BusinessSection.class);
        section.setData7List(new ArrayList<>(List.of(new Gson().fromJson(
                "{\"title\":\"Leads\",\"value\":\"12\",\"graph_url\":\"https://www.localsearch.example/graph.php?docid=022PXX1\"}", ButtonModel.class))));
        SearchActionListener listener = (SearchActionListener) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[]{SearchActionListener.class}, (proxy, method, args) -> null);
        HomeSectionAdapter adapter = new HomeSectionAdapter(activity, new ArrayList<>(List.of(section)), listener);
        RecyclerView.ViewHolder holder = adapter.onCreateViewHolder(new FrameLayout(activity), 0);
        adapter.onBindViewHolder(holder, 0);
        WebView graph = holder.itemView.findViewById(R.id.leadwebview);
        assertEquals(WebSettings.MIXED_CONTENT_NEVER_ALLOW, graph.getSettings().getMixedContentMode());
        assertTrue(shadowOf(graph).getWebViewClient().shouldOverrideUrlLoading(graph, "https://news.othersite.example/story"));
        assertEquals("https://news.othersite.example/story", shadowOf(activity).getNextStartedActivity().getDataString());
    }

    /** A business section's list, opened from the business home, closes when the screen turns instead of crashing the app. */
    @Test
    public void aBusinessSectionListClosesWhenTheScreenTurns() throws Exception {
        ActivityController<AppCompatActivity> page = Robolectric.buildActivity(AppCompatActivity.class).setup();
        SearchActionListener listener = (SearchActionListener) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[]{SearchActionListener.class}, (proxy, method, args) -> null);
        BusinessSectionDialogFragment list = new BusinessSectionDialogFragment();
        list.setData(new ArrayList<>(List.of(new Gson().fromJson("{\"title\":\"Calls\",\"value\":\"4\"}", HomeDataItem.class))), "Leads", listener);
        list.show(page.get().getSupportFragmentManager(), "businessection");
        ProfileSectionDialog profile = new ProfileSectionDialog();
        profile.initSection(new BusinessSection(), new ArrayList<>(List.of(new HomeItemData())), true, listener);
        profile.show(page.get().getSupportFragmentManager(), "profilesection");
        AppStart.settle();

        page.recreate();
        AppStart.settle();

        assertNull(page.get().getSupportFragmentManager().findFragmentByTag("businessection"));
        assertNull(page.get().getSupportFragmentManager().findFragmentByTag("profilesection"));
    }

    /** Every tile of a carousel section is as wide as the others, the first one too. */
    @Test
    public void aCarouselsTilesAreAllEquallyWide() {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        HomeSection2 section = new Gson().fromJson("{\"display_type\":\"6\",\"data\":[{\"text\":\"Doctors\"},{\"text\":\"Plumbers\"},{\"text\":\"Tutors\"}]}", HomeSection2.class);
        HomeDisplayType6Adapter adapter = new HomeDisplayType6Adapter(activity, "", "", section);
        List<Integer> widths = new ArrayList<>();
        for (int i = 0; i < 3; i++) {
            RecyclerView.ViewHolder holder = adapter.onCreateViewHolder(new FrameLayout(activity), 0);
            adapter.onBindViewHolder(holder, i);
            widths.add(holder.itemView.findViewById(R.id.item_container).getLayoutParams().width);
        }
        assertEquals(List.of(widths.get(2), widths.get(2), widths.get(2)), widths);
    }
}
