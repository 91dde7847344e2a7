package com.velrevan.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PixelFormat;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.view.GravityCompat;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.velrevan.search.activity.LoginActivity;
import com.velrevan.search.defaultseach.DefaultSearchTabActivity;
import com.velrevan.search.homepage.HomeActivity;
import com.velrevan.search.utils.PageAdapter;
import com.velrevan.search.webview.InternalWebview;
import com.velrevan.search.webview.PrefUtil;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/** The app's shell around home: the side menu and what it opens, and home's feed tiles. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class ShellJobsTest {
    private static final String GUEST_HOME = "tap:skipNext tap:agreeandcontinue tap:lsion";
    private static final String SIGNED_IN_HOME = "tap:skipNext tap:agreeandcontinue type:registrationCustomerName=Asha"
            + " type:registrationCustomerPhone=9876543210 tap:hints_img_btn sms:9876543210";
    /** Home's menu button (HomeActivity.backButton). */
    private static final String MENU = " tap:r_7f0a132b";
    private final AppStart start = new AppStart();

    @Test
    public void theMenuButtonOpensTheSideMenu() throws Exception {
        start.run(GUEST_HOME + MENU);
        assertTrue(((HomeActivity) start.current).drawerLayout.isDrawerVisible(GravityCompat.START));
        assertTrue(shows("Select country language"));
        assertTrue(shows("Settings"));
        // the menu is drawn over the feed on a solid background, so the feed doesn't show through it
        assertEquals(PixelFormat.OPAQUE, start.current.findViewById(R.id.drawerframe).getBackground().getOpacity());
    }

    @Test
    public void aGuestOpeningSettingsIsAskedToLogIn() throws Exception {
        start.run(GUEST_HOME + MENU + " tap:menu_item_title=Settings");
        assertEquals(LoginActivity.class, start.current.getClass());
        assertEquals("fromVectorSetting", start.current.getIntent().getStringExtra("calledFrom"));
    }

    @Test
    public void aSignedInUserOpensTheirSettings() throws Exception {
        start.run(SIGNED_IN_HOME + MENU + " tap:menu_item_title=Settings");
        assertEquals(VectorSettingsActivity.class, start.current.getClass());
        // the settings list, with the country the app runs in as the location's summary
        assertTrue(shows("India"));
        assertTrue(shows("User notification"));
    }

    /** Their settings, the screen then recreated (as when turned): one settings list, not a second one over it. */
    @Test
    public void recreatedSettingsShowOneList() throws Exception {
        start.run(SIGNED_IN_HOME + MENU + " tap:menu_item_title=Settings");
        ActivityController<VectorSettingsActivity> settings = Robolectric.buildActivity(VectorSettingsActivity.class, start.current.getIntent()).setup();
        settings.recreate();
        AppStart.settle();
        assertEquals(1, ((ViewGroup) settings.get().findViewById(R.id.fragment_container)).getChildCount());
    }

    @Test
    public void theCountryAndLanguageEntryShowsWhereTheAppRuns() throws Exception {
        start.run(GUEST_HOME + MENU);
        tapRow("Select country language");
        DialogFragment sheet = (DialogFragment) ((FragmentActivity) start.current).getSupportFragmentManager().findFragmentByTag("dialog");
        View shown = sheet.getDialog().getWindow().getDecorView();
        assertTrue(AppStart.shows(shown, "India"));
        assertTrue(AppStart.shows(shown, "Mumbai"));
        // confirming the country the app already runs in only closes the sheet
        shown.findViewById(R.id.ok_lang_changed).performClick();
        AppStart.settle();
        assertFalse(sheet.getDialog() != null && sheet.getDialog().isShowing());
        assertNull(shadowOf(start.current).getNextStartedActivity());
    }

    @Test
    public void theCountryChooserListsTheUae() throws Exception {
        start.run(GUEST_HOME + MENU);
        tapRow("Select country language");
        start.run("tap:country_list");
        DialogFragment chooser = (DialogFragment) ((FragmentActivity) start.current).getSupportFragmentManager().findFragmentByTag("dialog");
        assertTrue(AppStart.shows(chooser.getDialog().getWindow().getDecorView(), "UAE text"));
    }

    @Test
    public void aCountryChosenInTheChooserShowsOnTheSheet() throws Exception {
        start.run(GUEST_HOME + MENU);
        tapRow("Select country language");
        start.run("tap:country_list tap:row_name=\"UAE text\"");
        DialogFragment sheet = (DialogFragment) ((FragmentActivity) start.current).getSupportFragmentManager().findFragmentByTag("dialog");
        View shown = sheet.getDialog().getWindow().getDecorView();
        assertTrue(AppStart.shows(shown, "Dubai"));
        assertFalse(AppStart.shows(shown, "India"));
    }

    @Test
    public void aNewsFontSizeChosenFromTheMenuIsShownThere() throws Exception {
        start.run(GUEST_HOME + MENU);
        tapRow("Font size");
        DialogFragment sheet = (DialogFragment) ((FragmentActivity) start.current).getSupportFragmentManager().findFragmentByTag("dialog");
        sheet.getDialog().findViewById(R.id.largeBtn).performClick();
        AppStart.settle();
        drawFrames(); // the menu closes, as the choice closes it
        start.run(MENU);
        assertTrue(shows("Large"));
        assertFalse(shows("Normal"));
    }

    @Test
    public void aSignedInUserOpensTheirProfileFromTheMenu() throws Exception {
        start.run(SIGNED_IN_HOME + MENU + " tap:profile_view");
        assertEquals(DefaultSearchTabActivity.class, start.current.getClass());
        assertEquals("socialprofile", start.current.getIntent().getStringExtra("fragmenttype"));
        assertTrue(shows("Asha"));
    }

    @Test
    public void aGuestTappingTheMenusProfileIsAskedToLogIn() throws Exception {
        start.run(GUEST_HOME + MENU + " tap:profile_view");
        assertEquals(LoginActivity.class, start.current.getClass());
        assertEquals("sign_in_profile", new JSONObject(start.current.getIntent().getStringExtra("VERIFICATIONOBJ")).getString("calledFrom"));
    }

    @Test
    public void thePartnerRowOpensThePartnerPageWithoutItsHeader() throws Exception {
        start.run(GUEST_HOME + MENU);
        tapRow("Jdmart partner");
        Intent next = shadowOf(start.current).getNextStartedActivity();
        assertEquals(InternalWebview.class.getName(), next.getComponent().getClassName());
        assertEquals("https://www.localfinder.example/verticals/jdpartner?hide_header=1", next.getStringExtra("url"));
    }

    @Test
    public void aSignedInUserEditsTheirProfileFromTheMenu() throws Exception {
        start.run(SIGNED_IN_HOME + MENU);
        tapRow("Edit profile");
        Intent next = shadowOf(start.current).getNextStartedActivity();
        assertEquals(InternalWebview.class.getName(), next.getComponent().getClassName());
        assertEquals("Profile", next.getStringExtra("header"));
        assertTrue(next.getStringExtra("url").startsWith("https://profile.localfinder.example/LME/login"));
    }

    @Test
    public void signingOutFromTheMenuLeavesAGuestsMenu() throws Exception {
        start.run(SIGNED_IN_HOME + MENU);
        tapRow("Ssl logout account");
        open(shadowOf(start.current).getNextStartedActivity());
        assertEquals(HomeActivity.class, start.current.getClass());
        start.run(MENU);
        tapRow("Login / Sign up");
        assertEquals(LoginActivity.class.getName(), shadowOf(start.current).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void tappingAFeedTileOpensItsPage() throws Exception {
        start.run(GUEST_HOME);
        tap("Pizza Place");
        Intent next = shadowOf(start.current).getNextStartedActivity();
        assertEquals(InternalWebview.class.getName(), next.getComponent().getClassName());
        assertEquals("https://www.localsearch.example/Mumbai/pizza-place", next.getStringExtra("url"));
        assertEquals("Findora", next.getStringExtra("header"));
    }

    @Test
    public void aTileWithoutAPageDoesNothing() throws Exception {
        start.run(GUEST_HOME);
        tap("Noodle Bar");
        assertNull(shadowOf(start.current).getNextStartedActivity());
    }

    @Test
    public void aBusinessOwnersMenuHoldsTheirBusinessEntriesWithTheNewFeedbackCount() throws Exception {
        // as a business owner's sign-in leaves them: their listings, and the new feedback for the country
        PrefUtil.putString2(RuntimeEnvironment.getApplication(), "ownerInfoDocID", "[\"022PXX22.XX22.100101\"]");
        PrefUtil.putString2(RuntimeEnvironment.getApplication(), "NEW_FEEDBACK_COUNTin", "5");
        start.run(GUEST_HOME + MENU);
        assertTrue(shows("My business"));
        View feedback = AppStart.findText(start.current.getWindow().getDecorView(), "Feedback");
        assertTrue(AppStart.shows((View) feedback.getParent(), "5"));
    }

    /** A listing's photos in the full-screen pager, one of them without a link: the page that the arrows reach keeps its photo's name. */
    @Test
    public void theImagePagersArrowsKeepEachPhotoWithItsName() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Profileviewpager.class)
                .putStringArrayListExtra("imgSet", new ArrayList<>(List.of("https://images.directory.example/1.jpg", "", "https://images.directory.example/3.jpg")))
                .putStringArrayListExtra("imgname", new ArrayList<>(List.of("Front", "Menu", "Inside")))
                .putExtra("curpostion", "0");
        // not drawn: the build's generated layout can't measure the pager with the RelativeLayout params it is given
        Profileviewpager pager = Robolectric.buildActivity(Profileviewpager.class, intent).create().start().resume().get();
        pager.nextButton.performClick();
        pager.nextButton.performClick();
        int shown = pager.viewPager.getCurrentItem();
        assertEquals("https://images.directory.example/3.jpg", ((PageAdapter) pager.viewPager.getAdapter()).getItem(shown).getArguments().getString("imgUrl"));
        assertEquals("Inside", pager.imageNames.get(shown));
    }

    private boolean shows(String text) {
        return AppStart.shows(start.current.getWindow().getDecorView(), text);
    }

    /** Taps the shown text as a user does: the view that takes the tap is the text or a parent of it. */
    private void tap(String text) throws Exception {
        View view = AppStart.findText(start.current.getWindow().getDecorView(), text);
        while (!view.isClickable()) {
            view = (View) view.getParent();
        }
        view.performClick();
        AppStart.settle();
    }

    /** Taps the side menu's row of that title, scrolling the menu down to it first. */
    private void tapRow(String title) throws Exception {
        RecyclerView menu = start.current.findViewById(R.id.drawerframe).findViewById(R.id.r_7f0a10b9);
        for (int i = 0; i < 10 && !shows(title); i++) {
            menu.scrollBy(0, menu.getHeight() / 2);
            AppStart.settle();
        }
        tap(title);
    }

    /** Draws the screen a few times: the side menu slides (opens, closes) only as it is drawn. */
    private void drawFrames() throws Exception {
        View screen = start.current.getWindow().getDecorView();
        Canvas canvas = new Canvas(Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888));
        for (int i = 0; i < 5; i++) {
            screen.draw(canvas);
            AppStart.settle();
        }
    }

    /** Opens the screen that the current one started, as the phone does. */
    private void open(Intent intent) throws Exception {
        start.current = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent)
                .setup().get();
        AppStart.settle();
    }
}
