package com.velrevan.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.velrevan.search.activity.LoginActivity;
import com.velrevan.search.drawer.LanguageBottomSheet;
import com.velrevan.search.eraserMap.controller.MainActivity;
import com.velrevan.search.homepage.AutoSuggest;
import com.velrevan.search.homepage.FooterElementAdapter5;
import com.velrevan.search.homepage.HomeActivity;
import com.velrevan.search.homepage.HomeDisplayType9ViewHolder;
import com.velrevan.search.homepage.HomeSection;
import com.velrevan.search.homepage.HomeSection2;
import com.velrevan.search.homepage.HomeTile;
import com.velrevan.search.jdpayupi.JdPayActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;

/** What a user does on home, reached from the launcher as StartTest's users do. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class HomeJobsTest {
    private static final String GUEST_HOME = "tap:skipNext tap:agreeandcontinue tap:lsion";
    private final AppStart start = new AppStart();

    @Test
    public void aGuestOpeningNotificationsIsAskedToLogIn() throws Exception {
        start.run(GUEST_HOME + " tap:editcommentlay");
        assertEquals(LoginActivity.class, start.current.getClass());
        JSONObject from = new JSONObject(start.current.getIntent().getStringExtra("VERIFICATIONOBJ"));
        assertEquals("notifications", from.getString("calledFrom"));
    }

    @Test
    public void aSignedInUserReadsTheirNotifications() throws Exception {
        start.run("tap:skipNext tap:agreeandcontinue type:registrationCustomerName=Asha"
                + " type:registrationCustomerPhone=9876543210 tap:hints_img_btn sms:9876543210 tap:editcommentlay");
        assertEquals(HomeActivity.class, start.current.getClass());
        View screen = start.current.getWindow().getDecorView();
        assertTrue(AppStart.shows(screen, "All"));
        assertTrue(AppStart.shows(screen, "Your order has shipped"));
        assertTrue(AppStart.shows(screen, "Pizza Place is on its way"));
    }

    @Test
    public void theMapButtonOpensTheMapFromHome() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        start.run(GUEST_HOME + " tap:map_coupons");
        assertEquals(MainActivity.class, start.current.getClass());
        assertTrue(start.current.getIntent().getBooleanExtra("FRM_HOME_PAGE", false));
    }

    @Test
    public void withoutLocationPermissionTheMapButtonAsksForIt() throws Exception {
        start.run(GUEST_HOME);
        start.current.findViewById(R.id.map_coupons).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Manifest.permission.ACCESS_FINE_LOCATION,
                shadowOf(start.current).getLastRequestedPermission().requestedPermissions[0]);
        assertEquals(7777, shadowOf(start.current).getLastRequestedPermission().requestCode);
    }

    @Test
    public void touchingTheSearchBarOpensTheSearchScreen() throws Exception {
        start.run(GUEST_HOME);
        // the touch lands where the user sees the bar's hint, and the screen hands it on as a phone does
        View bar = start.current.findViewById(R.id.temp_search_et);
        int[] at = new int[2];
        bar.getLocationInWindow(at);
        long now = SystemClock.uptimeMillis();
        start.current.getWindow().getDecorView().dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN,
                at[0] + bar.getWidth() / 2f, at[1] + bar.getHeight() / 2f, 0));
        shadowOf(Looper.getMainLooper()).idle();
        // the search screen is checked as started, not opened: AutoSuggest can't open yet (base layout)
        Intent next = shadowOf(start.current).getNextStartedActivity();
        assertEquals(AutoSuggest.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void theLanguageLabelOpensTheLanguageSheet() throws Exception {
        start.run(GUEST_HOME + " tap:r_7f0a0a11=English");
        DialogFragment sheet = (DialogFragment) ((FragmentActivity) start.current).getSupportFragmentManager().findFragmentByTag("dialog");
        assertTrue(sheet instanceof LanguageBottomSheet);
        assertTrue(sheet.getDialog().isShowing());
    }

    @Test
    public void theCityLabelOpensTheCityPicker() throws Exception {
        start.run(GUEST_HOME + " tap:location_text=Mumbai");
        assertEquals(CityPage.class, start.current.getClass());
    }

    @Test
    public void homeShowsTheFooterTabsOfTheHomeConfig() throws Exception {
        start.run(GUEST_HOME);
        View footer = start.current.findViewById(R.id.full_contents);
        assertTrue(VectorApp.getInstance().getHomeFragment().getFooterItems().size() > 0);
        for (HomeTile tile : VectorApp.getInstance().getHomeFragment().getFooterItems()) {
            assertTrue(tile.getName(), AppStart.shows(footer, tile.getName()));
        }
    }

    @Test
    public void theFooterPayTabOpensThePayHome() throws Exception {
        start.run("tap:skipNext tap:agreeandcontinue type:registrationCustomerName=Asha"
                + " type:registrationCustomerPhone=9876543210 tap:hints_img_btn sms:9876543210");
        // the footer's Pay tile; the first time, the user is asked how to lock pay, and chooses no lock
        start.run("tap:jdcustomtextview_footer=Pay tap:rdbDisableSecurity tap:btnOk");
        assertEquals(JdPayActivity.class, start.current.getClass());
    }

    @Test
    public void onlyTheVoiceButtonAsksForTheMicrophone() throws Exception {
        start.run(GUEST_HOME);
        // a tap on a plain spot of the page asks for nothing
        ((ViewGroup) start.current.findViewById(R.id.temp_search_layout).getParent().getParent().getParent()).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(null, shadowOf(start.current).getLastRequestedPermission());
        start.current.findViewById(R.id.r_7f0a0b75).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Manifest.permission.RECORD_AUDIO, shadowOf(start.current).getLastRequestedPermission().requestedPermissions[0]);
    }

    @Test
    public void aFeedBannerSectionsListStaysInsideItsCardHoweverItsRatioIsWritten() throws Exception {
        start.run(GUEST_HOME);
        View section = feedBannerSection("4:3");
        int list = section.findViewById(R.id.recycler_view).getLayoutParams().height;
        assertTrue(list < section.findViewById(R.id.card_layout).getLayoutParams().height);
        assertEquals(list, feedBannerSection("800:600").findViewById(R.id.recycler_view).getLayoutParams().height);
    }

    @Test
    public void aBannerSectionsListStaysInsideItsCardHoweverItsRatioIsWritten() throws Exception {
        start.run(GUEST_HOME);
        View section = bannerSection("4:3");
        int list = section.findViewById(R.id.recycler_view).getLayoutParams().height;
        assertTrue(list < section.findViewById(R.id.card_layout).getLayoutParams().height);
        assertEquals(list, bannerSection("800:600").findViewById(R.id.recycler_view).getLayoutParams().height);
    }

    @Test
    public void aFeedTileKeepsTheEventDataItIsTrackedWith() throws Exception {
        HomeSection2 section = VectorApp.getInstance().formParams.fromJson(
                "{\"display_type\": \"9\", \"data\": [{\"text\": \"Pizza\", \"event_data\": {\"tid\": \"42\"}}]}", HomeSection2.class);
        assertEquals("42", section.getItems().get(0).getEventData().optString("tid"));
    }

    /** A home feed section of display type 9 (a banner over a list), as the feed's adapter shows it. */
    private View feedBannerSection(String ratio) {
        ArrayList<HomeSection2> sections = new ArrayList<>();
        sections.add(VectorApp.getInstance().formParams.fromJson("{\"display_type\": \"9\", \"heading\": \"Offers\", \"asp_ratio\": \""
                + ratio + "\", \"data\": [{\"text\": \"Pizza\"}]}", HomeSection2.class));
        return new FooterElementAdapter5(start.current, sections, "", "").onCreateViewHolder(new FrameLayout(start.current), 0).itemView;
    }

    private View bannerSection(String ratio) {
        View view = LayoutInflater.from(start.current).inflate(R.layout.full_banner_layout, new FrameLayout(start.current), false);
        new HomeDisplayType9ViewHolder(view).bindFooter(start.current, "", "", VectorApp.getInstance().formParams.fromJson(
                "{\"display_type\": \"9\", \"heading\": \"Offers\", \"asp_ratio\": \"" + ratio + "\", \"data\": [{\"text\": \"Pizza\"}]}", HomeSection.class));
        return view;
    }
}
