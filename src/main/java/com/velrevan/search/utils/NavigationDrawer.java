package com.velrevan.search.utils;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.velrevan.search.DeepLinkRouter;
import com.velrevan.search.R;
import com.velrevan.search.VectorApp;
import com.velrevan.search.contacts.ContactSyncCallback;
import com.velrevan.search.contacts.ContactsCallback;
import com.velrevan.search.drawer.DrawerCallback;
import com.velrevan.search.drawer.DrawerFragment;
import com.velrevan.search.drawer.DrawerMenuAdapter;
import com.velrevan.search.homepage.HomeData;
import com.velrevan.search.homepage.HomeTile;
import com.velrevan.search.homepage.HomepageHelper;
import com.velrevan.search.homepage.HomepageUtils;
import com.velrevan.search.webview.SharedPrefs;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Base of the app's screens: a drawer (DrawerFragment in drawerframe) beside the page, a toolbar,
 * the content frame that each screen inflates its layout into, a loading layout and a progress
 * overlay, and the footer strip of tabs built from the home config (footer_data).
 */
public class NavigationDrawer extends AppCompatActivity implements DrawerCallback {

    /**
     * Profile image of the signed-in user, set by UserProfileAPI from the profile response.
     */
    public static String defaultLabel = "";

    public Activity activity;
    public Context context;
    public DrawerLayout drawerLayout;
    public Toolbar toolbar;
    public Toolbar drawerToolbar;
    /** The frame that a screen inflates its layout into. */
    public FrameLayout contentFrame;
    public View headerView;
    public View mainLeftIcon;
    public View expandButton;
    /** Shown until a screen has inflated its content; screens hide it. */
    public View loadingLayout;
    /** Progress overlay over the page, shown while a request runs. */
    public View moreTabLayout;
    /** The menu popup's dimmed overlay. */
    public View menuOverlay;
    public View bottomBar;
    public View bottomTabsContainer;
    public View bottomBarExtra;
    /** Holder of the bottom sheets and popups that screens show over the footer. */
    public FrameLayout bottomSheetContainer;
    /** Holder of the ticker and the fragments that screens show over the page. */
    public FrameLayout fragmentContainer;
    /** The drawer's menu (the hamburger list), which screens without a menu hide. */
    public View hamburgerListView;
    public View cityLayout;
    public View searchBoxLayout;
    public TextView titleLabel;
    public View menuButton;
    public View logoImage;
    public View backIcon;
    public View backIcon2;
    public TextView actionText;
    public TextView locationText;
    public View actionButton;
    public View pageNo;
    public View footerLogin;
    public View footerSocial;
    public TextView footerHomeTab;
    public TextView homeTab;
    public TextView footerProfileTab;
    public TextView reviewTab;
    public TextView listingsTab;

    private DrawerFragment drawerFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = this;
        context = this;
        setContentView(R.layout.base_main_activity);
        drawerLayout = findViewById(R.id.drawer_layout);
        toolbar = findViewById(R.id.toolbar);
        drawerToolbar = toolbar;
        contentFrame = findViewById(R.id.content_frame);
        headerView = findViewById(R.id.header_view);
        expandButton = findViewById(R.id.expand_button);
        loadingLayout = findViewById(R.id.loading_layout);
        moreTabLayout = findViewById(R.id.progress_overlay);
        menuOverlay = findViewById(R.id.menu_overlay);
        bottomBar = findViewById(R.id.bottom_bar);
        bottomTabsContainer = findViewById(R.id.bottom_tabs_container);
        bottomBarExtra = findViewById(R.id.bottom_bar_extra);
        bottomSheetContainer = findViewById(R.id.bottom_sheet_container);
        fragmentContainer = findViewById(R.id.fragment_container);
        hamburgerListView = findViewById(R.id.drawerframe);
        cityLayout = findViewById(R.id.city_layout);
        // The header's city label (location_text) opens the city picker.
        if (cityLayout != null) {
            cityLayout.setOnClickListener(v -> HomepageUtils.openLocationPicker(this, 7007));
        }
        searchBoxLayout = findViewById(R.id.search_box_layout);
        titleLabel = findViewById(R.id.title_label);
        menuButton = findViewById(R.id.menu_button);
        mainLeftIcon = menuButton;
        logoImage = findViewById(R.id.logo_image);
        backIcon = findViewById(R.id.back_icon);
        backIcon2 = findViewById(R.id.back_icon2);
        actionText = findViewById(R.id.action_text);
        locationText = findViewById(R.id.location_text);
        actionButton = findViewById(R.id.action_button);
        pageNo = findViewById(R.id.page_no);
        footerLogin = findViewById(R.id.footer_login);
        footerSocial = findViewById(R.id.footer_social);
        footerHomeTab = findViewById(R.id.footer_home_tab);
        homeTab = footerHomeTab;
        footerProfileTab = findViewById(R.id.footer_profile_tab);
        reviewTab = findViewById(R.id.footer_message_tab);
        listingsTab = findViewById(R.id.footer_listings_tab);

        // The drawer fragment keeps its instance across configuration changes, so it is found by
        // its tag before a new one is added.
        Fragment fragment = getSupportFragmentManager().findFragmentByTag("drawer");
        if (fragment instanceof DrawerFragment) {
            drawerFragment = (DrawerFragment) fragment;
        } else if (findViewById(R.id.drawerframe) != null) {
            drawerFragment = new DrawerFragment();
            getSupportFragmentManager().beginTransaction().replace(R.id.drawerframe, drawerFragment, "drawer").commit();
        }
        if (drawerFragment != null) {
            drawerFragment.setCallback(this);
        }
    }

    @Override
    public void onBackPressed() {
        if (drawerLayout != null && drawerLayout.isDrawerOpen(GravityCompat.START)) {
            drawerLayout.closeDrawer(GravityCompat.START);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void closeDrawer() {
        if (drawerLayout != null) {
            drawerLayout.closeDrawer(GravityCompat.START);
        }
    }

    /**
     * The header (menu button, notifications, location) and the footer tabs of the page.
     */
    public void populateMenuBars(Activity host, ContactsCallback callback) {
        initDrawerMenu(host, callback);
        setLocationText();
        populateFooter(host, null);
        updatePostCountBadge();
        updateCartBadgesTop();
    }

    public void refreshMenuBars() {
        populateMenuBars(this, null);
    }

    public void setUpNavigation(Activity host, ContactsCallback callback) {
        populateMenuBars(host, callback);
    }

    public void initCallbacks(Activity host, ContactsCallback callback) {
        populateMenuBars(host, callback);
    }

    /**
     * The menu button opens the drawer and the notification button opens the notifications; the
     * drawer's menu is rebuilt for the current user.
     */
    public void initDrawerMenu(final Activity host, ContactsCallback callback) {
        if (menuButton != null) {
            menuButton.setOnClickListener(v -> {
                if (drawerLayout != null) {
                    drawerLayout.openDrawer(GravityCompat.START);
                }
            });
        }
        View notificationButton = findViewById(R.id.notification_button);
        if (notificationButton != null) {
            notificationButton.setOnClickListener(v -> DrawerMenuAdapter.openNotifications(host, 0, 1));
        }
        if (drawerFragment != null) {
            drawerFragment.rebuildMenuItems();
        }
    }

    /**
     * Builds the footer strip in full_contents: one equal-width cell per footer tile of the home
     * config (the "in" list or the international one), each opening its tile on a tap.
     */
    public void populateFooter(final Activity host, ContactSyncCallback callback) {
        LinearLayout footer = findViewById(R.id.full_contents);
        if (footer == null) {
            return;
        }
        footer.removeAllViews();
        List<HomeTile> tiles = getFooterTiles();
        if (tiles == null) {
            return;
        }
        footer.setWeightSum(tiles.size());
        for (HomeTile tile : tiles) {
            View cell = getLayoutInflater().inflate(R.layout.item_footer, footer, false);
            cell.setLayoutParams(new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1f));
            TextView name = cell.findViewById(R.id.jdcustomtextview_footer);
            ImageView icon = cell.findViewById(R.id.appcompatimageview_footer);
            name.setText(getTileName(tile));
            if (tile.getImage() != null && tile.getImage().trim().length() > 0) {
                Glide.with(host).load(tile.getImage()).into(icon);
            }
            cell.setTag(tile);
            footer.addView(cell);
        }
        bindFooterClicks(host, callback);
        updatePostCountBadge();
    }

    /**
     * A tap on a footer cell opens its tile through DeepLinkRouter.
     */
    public void bindFooterClicks(final Activity host, ContactSyncCallback callback) {
        LinearLayout footer = findViewById(R.id.full_contents);
        if (footer == null) {
            return;
        }
        for (int i = 0; i < footer.getChildCount(); i++) {
            final View cell = footer.getChildAt(i);
            if (cell.getTag() instanceof HomeTile) {
                final HomeTile tile = (HomeTile) cell.getTag();
                cell.setOnClickListener(v -> DeepLinkRouter.getInstance().handleFooterClick(tile, host, "footer_" + tile.getName(), false, false));
            }
        }
    }

    /**
     * Shows the selected icon on the footer cell at position and the plain icon on the others.
     */
    public void highlightTabs(Activity host, int position) {
        LinearLayout footer = findViewById(R.id.full_contents);
        if (footer == null) {
            return;
        }
        for (int i = 0; i < footer.getChildCount(); i++) {
            View cell = footer.getChildAt(i);
            if (cell.getTag() instanceof HomeTile) {
                HomeTile tile = (HomeTile) cell.getTag();
                String url = i == position && tile.getSimage() != null && tile.getSimage().trim().length() > 0
                        ? tile.getSimage() : tile.getImage();
                ImageView icon = cell.findViewById(R.id.appcompatimageview_footer);
                if (url != null && url.trim().length() > 0) {
                    Glide.with(host).load(url).into(icon);
                }
            }
        }
    }

    public void highlightTabsSafely(Activity host, int position) {
        try {
            highlightTabs(host, position);
        } catch (Exception e) {
        }
    }

    public void updateTabSelection(Activity host, int position) {
        highlightTabs(host, position);
    }

    public void selectTab(Activity host, int position) {
        highlightTabs(host, position);
    }

    /**
     * Shows the count stored under key + running country on the footer tab whose action is key,
     * or hides that tab's badge.
     */
    public void updateTabBadge(String key, boolean show) {
        TextView badge = findFooterBadge(key);
        if (badge == null) {
            return;
        }
        String country = SharedPrefs.getString2(VectorApp.getInstance(), "jd_running_country");
        String count = SharedPrefs.getStringOrDefault(VectorApp.getInstance(), HomepageHelper.concat(key, country), "0");
        if (show && count != null && count.trim().length() > 0 && !"0".equals(count.trim())) {
            badge.setText(count);
            badge.setVisibility(View.VISIBLE);
        } else {
            badge.setVisibility(View.GONE);
        }
    }

    public void refreshTabIcons(String key, boolean show) {
        updateTabBadge(key, show);
    }

    public void refreshTabLabels(String key, boolean show) {
        updateTabBadge(key, show);
    }

    /**
     * The social tab's badge: the count of new posts for the running country, "9+" above nine.
     */
    public void updatePostCountBadge() {
        TextView badge = findFooterBadge("social");
        if (badge == null) {
            return;
        }
        String country = SharedPrefs.getString2(VectorApp.getInstance(), "jd_running_country");
        int count = SharedPrefs.getIntOrDefault(VectorApp.getInstance(), HomepageHelper.concat("NEW_POST_COUNT", country), 0);
        if (count > 9) {
            badge.setText("9+");
            badge.setVisibility(View.VISIBLE);
        } else if (count > 0) {
            badge.setText(String.valueOf(count));
            badge.setVisibility(View.VISIBLE);
        } else {
            badge.setVisibility(View.GONE);
        }
    }

    /**
     * Stores the new-post count of a "newpostcount$" + country response
     * ({"elements":[{"npcount":n}]}) and shows it on the social tab.
     */
    public void handleNewPostCount(JSONObject result, String tag) {
        try {
            JSONArray elements = result.optJSONArray("elements");
            if (elements != null && elements.length() > 0) {
                int count = elements.optJSONObject(0).optInt("npcount", 0);
                String country = tag.substring(tag.indexOf('$') + 1);
                SharedPrefs.putInt(VectorApp.getInstance(), HomepageHelper.concat("NEW_POST_COUNT", country), count);
            }
            updatePostCountBadge();
        } catch (Exception e) {
        }
    }

    public void handleNewPostCountResponse(JSONObject result, String tag) {
        handleNewPostCount(result, tag);
    }

    public void updateNewPostCount(JSONObject result, String tag) {
        handleNewPostCount(result, tag);
    }

    /**
     * Stores the count of a count response ({"count":n}) under key + the country that ends the
     * tag ("newnewscount$in" -> NEW_NEWS_COUNT + "in"), where the screens that show that badge
     * read it.
     */
    private void storeCount(String key, JSONObject result, String tag) {
        if (result == null) {
            return;
        }
        String country = tag.substring(tag.indexOf('$') + 1);
        SharedPrefs.putString2(VectorApp.getInstance(), HomepageHelper.concat(key, country), String.valueOf(result.optInt("count", 0)));
    }

    public void updateNewsCount(JSONObject result, String tag) {
        storeCount("NEW_NEWS_COUNT", result, tag);
    }

    public void updateVideoNotificationCount(JSONObject result, String tag) {
        storeCount("VIDEO_COUNT", result, tag);
    }

    public void updateNotificationCount(JSONObject result, String tag) {
        storeCount("NEW_NOTIFICATION_COUNT", result, tag);
    }

    public void updateInboxCount(JSONObject result, String tag) {
        storeCount("NEW_INBOX_COUNT", result, tag);
    }

    /**
     * The cart badge in the header: the count that the cart screens store under "cartcount".
     */
    public void updateCartBadgesTop() {
        TextView badge = findViewById(R.id.cart_count_badge);
        if (badge == null) {
            return;
        }
        int count = SharedPrefs.getInt2(VectorApp.getInstance(), "cartcount");
        if (count > 0) {
            badge.setText(String.valueOf(count));
            badge.setVisibility(View.VISIBLE);
        } else {
            badge.setVisibility(View.GONE);
        }
    }

    /**
     * true clears the fragment container's bottom margin; false keeps 70 dp free for the bottom
     * bar, as the screens that override this do with their own containers.
     */
    public void setBottomMarginEnabled(boolean enabled) {
        try {
            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) fragmentContainer.getLayoutParams();
            if (enabled) {
                params.setMargins(0, 0, 0, 0);
            } else {
                params.setMargins(0, 0, 0, (int) (70 * getResources().getDisplayMetrics().density));
            }
            fragmentContainer.setLayoutParams(params);
        } catch (Exception e) {
        }
    }

    public void refreshCart() {
        updateCartBadgesTop();
    }

    /**
     * The header's location: the user's area, else the user's city, else the running city.
     */
    public void setLocationText() {
        if (locationText == null) {
            return;
        }
        String area = SharedPrefs.getString2(VectorApp.getInstance(), "jd_user_area");
        String city = SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "jd_user_city",
                SharedPrefs.getString2(VectorApp.getInstance(), "jd_running_city"));
        locationText.setText(area != null && area.trim().length() > 0 ? area : city);
    }

    public void updateLocationText() {
        setLocationText();
    }

    public void changeAreaTitle() {
        setLocationText();
    }

    public void updateLocationHeader() {
        setLocationText();
    }

    public void setupStatusBar() {
        HomepageHelper.applyStatusBarStyle(this);
    }

    public void showOverlay() {
        if (moreTabLayout != null) {
            moreTabLayout.setVisibility(View.VISIBLE);
        }
    }

    public void hideOverlay() {
        if (moreTabLayout != null) {
            moreTabLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Hides the holder of the banner popups that screens show over the footer.
     */
    public void hideBannerLayout() {
        if (bottomSheetContainer != null) {
            bottomSheetContainer.setVisibility(View.GONE);
        }
    }

    public void removeOverlay() {
        hideOverlay();
    }

    public void showProgress() {
        showOverlay();
    }

    public void hideProgress() {
        hideOverlay();
    }

    public void showProgress4() {
        showOverlay();
    }

    public void hideProgress3() {
        hideOverlay();
    }

    public void hideLoader() {
        hideOverlay();
    }

    public void hideMenuOverlay() {
        if (menuOverlay != null) {
            menuOverlay.setVisibility(View.GONE);
        }
    }

    public void toggleMenuOverlay() {
        if (menuOverlay != null) {
            menuOverlay.setVisibility(menuOverlay.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
        }
    }

    /**
     * Rebuilds the drawer's menu, whose header shows the user's profile.
     */
    public void reloadProfileFragment() {
        if (drawerFragment != null) {
            drawerFragment.rebuildMenuItems();
        }
    }

    public void refreshProfile() {
        reloadProfileFragment();
    }

    public void refreshUserSession() {
        reloadProfileFragment();
    }

    public void refreshProfileImage() {
        reloadProfileFragment();
    }

    public void toggleKeyboard() {
        HomepageUtils.toggleKeyboard(this);
    }

    public void showKeyboard() {
        HomepageHelper.showKeyboard(this);
    }

    private List<HomeTile> getFooterTiles() {
        HomeData data = null;
        try {
            data = new Gson().fromJson(SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "footer_data", ""), HomeData.class);
        } catch (Exception e) {
        }
        if (data == null) {
            // No home config has come from the server yet: the built-in one, as the home feed
            // builds it when it has none.
            if (VectorApp.getInstance().getHomeFragment() == null) {
                VectorApp.getInstance().loadHomeConfig();
            }
            data = VectorApp.getInstance().getHomeFragment();
        }
        if (data == null) {
            return null;
        }
        return "in".equals(SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "jd_running_country", "in"))
                ? data.getFooterItems() : data.getFooterItemsIntl();
    }

    /**
     * The tile's name in the user's language: name_ln holds "{'hi : name','ta : name'}".
     */
    private String getTileName(HomeTile tile) {
        String lang = SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "user_lang", "en");
        if (!"en".equals(lang) && tile.getNameLn() != null && tile.getNameLn().trim().length() > 2) {
            try {
                String names = tile.getNameLn().replace("','", "%").replace("'", "").replace(":", "=");
                names = names.substring(1, names.length() - 1);
                Map<String, String> byLang = new HashMap<>();
                for (String pair : names.split("%")) {
                    String[] entry = pair.split("=");
                    if (entry.length > 1) {
                        byLang.put(entry[0].trim(), entry[1].trim());
                    }
                }
                if (byLang.get(lang) != null) {
                    return byLang.get(lang);
                }
            } catch (Exception e) {
            }
        }
        return tile.getName();
    }

    private TextView findFooterBadge(String actionName) {
        LinearLayout footer = findViewById(R.id.full_contents);
        if (footer == null) {
            return null;
        }
        for (int i = 0; i < footer.getChildCount(); i++) {
            View cell = footer.getChildAt(i);
            if (cell.getTag() instanceof HomeTile && actionName.equalsIgnoreCase(((HomeTile) cell.getTag()).getActionName())) {
                return cell.findViewById(R.id.jdcustomtextview_footercount);
            }
        }
        return null;
    }
}
