/*
 * Handles a tap on a footer tile in three stages. First it works out an analytics screen name from
 * the current activity or its visible fragment; marketplace screens also supply a city, area,
 * pincode, search id and branch. It then logs the tap and sends a lead call. A tile that needs
 * login while the user profile is incomplete is sent to the login screen. Otherwise the tile goes
 * through an ordered chain of checks on its name, type, case type, id and URL, where the first
 * match acts and returns, so the order decides which handler wins when a tile matches several.
 */
package com.velrevan.search;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.transition.Slide;
import com.velrevan.search.activity.LoginActivity;
import com.velrevan.search.arView.ARActivity;
import com.velrevan.search.b2b.B2bResultFragment;
import com.velrevan.search.b2b.B2bHomeFragment;
import com.velrevan.search.b2b.CatalogueFragment2;
import com.velrevan.search.customtab.MovieOnline;
import com.velrevan.search.defaultseach.DefaultSearchTabActivity;
import com.velrevan.search.detailpage.DetailPageFragment;
import com.velrevan.search.discovery.NewsFragment;
import com.velrevan.search.drawer.DrawerMenuAdapter;
import com.velrevan.search.eraserMap.controller.MainActivity;
import com.velrevan.search.fingerprint.LockStateListener;
import com.velrevan.search.fragments.FontSizeDialogFragment;
import com.velrevan.search.home.BusinessFragment;
import com.velrevan.search.homepage.HomeActivity;
import com.velrevan.search.homepage.HomepageUtils;
import com.velrevan.search.homepage.AnalyticsTracker;
import com.velrevan.search.homepage.HomeTabListener;
import com.velrevan.search.homepage.HomeTile;
import com.velrevan.search.imagesearch.ImageSearchFragment;
import com.velrevan.search.imagesearch.all.view.AllImageSearchFragment;
import com.velrevan.search.imagesearch.gallery.ImageSearchFragment1;
import com.velrevan.search.jdmart.JdmartMainActivity;
import com.velrevan.search.leads.MP_MDAL_LeadModel;
import com.velrevan.search.marketplace.MarketPlaceLandingFragment;
import com.velrevan.search.marketplace.MarketPlaceResultPage;
import com.velrevan.search.marketplace.productdetail.MPProductDetailActivity;
import com.velrevan.search.marketplace.ui.MarketPlaceIntermediatePage;
import com.velrevan.search.marketplace.ui.MarketPlaceListFragment;
import com.velrevan.search.resultpage.ResultPageFragment;
import com.velrevan.search.resultpage.ResponseListener;
import com.velrevan.search.social.events.CounterUpdateEvent;
import com.velrevan.search.social.events.DisablePauseEvent;
import com.velrevan.search.social.feed.SocialFeedFragment;
import com.velrevan.search.social.feed.VideosLandingFragment;
import com.velrevan.search.social.livetv.SocialLiveTvActivity;
import com.velrevan.search.tabsearch.TabMoreFragment;
import com.velrevan.search.tabsearch.TabNewsFragment;
import com.velrevan.search.tabsearch.social.TabSocialFeedFragment;
import com.velrevan.search.tabsearch.videos.VideosFragment;
import com.velrevan.search.util.NetworkUtils;
import com.velrevan.search.webview.PrefUtil;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Routes footer tile taps to screens, dialogs, web views and events. The public tag strings below
 * are the screen names reported when the tap comes from the matching marketplace screen.
 */
public class DeepLinkRouter implements ResponseListener,
        HomeTabListener, LockStateListener {

    public static String defaultSource = "";
    /**
     * Set at the start of every handleFooterClick call and read back through this.activity by the
     * business and movies branches, so it always holds the activity from the latest tap.
     */
    private Activity activity;
    /**
     * Public mutable statics, so a change made anywhere alters the screen name reported by every
     * router instance.
     */
    public static String marketplaceIntermediateTag = "marketplaceintermediatepage";
    public static String marketplaceOffersTag = "marketplaceoffers";
    public static String shopHomeTag = "shophome";
    public static String searchResultPageTag = "sfresultpage";
    public static String detailPageTag = "sfdtlpg";
    public static String catalogueTag = "sf_catalogue";

    /**
     * The tile must be non-null for anything to happen. With a null tile, the analytics and
     * dispatch stages throw, their exceptions are caught and printed, and the method ends with no
     * effect. pageNm is the fallback screen name. isVisible is only passed on to the footer-more
     * handler. hide_me skips screen detection entirely.
     */
    public void handleFooterClick(HomeTile tile, Activity activity,
                                  String pageNm, boolean isVisible, boolean hide_me) {
        // Starts as pageNm and keeps that value when no branch below overrides it, for example
        // when hide_me is true or when the host activity is a JdmartMainActivity.
        String screenName = pageNm;
        try {
            this.activity = activity;
            // These default to empty strings so the lead call always receives non-null context,
            // even from screens that supply none.
            String pincode = "";
            String city = "";
            String area = "";
            String searchId = "";
            String branch = "";

            // When hide_me is true, pageNm is reported unchanged with empty location and search
            // context.
            if (!hide_me) {
                // The cast below requires these activities to implement ActivityFragmentHost. If
                // one does not, the ClassCastException is caught by the outer catch, which skips
                // the analytics and lead calls, but the login check and dispatch below still run.
                if (activity != null && (activity instanceof HomeActivity) || (activity instanceof DefaultSearchTabActivity) || (activity instanceof SearchTagActivity)) {

                    if (((ActivityFragmentHost) activity).getVisibleFragment() != null) {

                        Fragment fragment = ((ActivityFragmentHost) activity).getVisibleFragment();
                        // Each known fragment class maps to a fixed analytics screen name. The
                        // social, video and news checks accept both the standalone and the tab
                        // variant of the fragment.
                        if (fragment instanceof SocialFeedFragment || fragment instanceof TabSocialFeedFragment) {
                            screenName = "socialpge";
                        } else if (fragment instanceof VideosLandingFragment || fragment instanceof VideosFragment) {
                            screenName = "Videos_Page";
                        } else if (fragment instanceof NewsFragment || fragment instanceof TabNewsFragment) {
                            screenName = "News_Page";
                        } else if (fragment instanceof ResultPageFragment) {
                            screenName = "rsltpge";
                        } else if (fragment instanceof B2bResultFragment) {
                            screenName = "b2brsltpge";
                        } else if (fragment instanceof DetailPageFragment) {
                            screenName = "dtlpg";
                        } else if (fragment instanceof B2bHomeFragment) {
                            screenName = "b2bhome";
                        } else if (fragment instanceof TabMoreFragment) {
                            // TabMoreFragment hosts another fragment, so the inner fragment is
                            // classified with the same mapping plus the image search screens. When
                            // there is no inner fragment, pageNm is kept.
                            Fragment updatedFragment = ((TabMoreFragment) fragment).getCurrentMoreFragment();
                            if (updatedFragment != null) {
                                if (updatedFragment instanceof SocialFeedFragment || updatedFragment instanceof TabSocialFeedFragment) {
                                    screenName = "socialpge";
                                } else if (updatedFragment instanceof VideosLandingFragment || updatedFragment instanceof VideosFragment) {
                                    screenName = "Videos_Page";
                                } else if (updatedFragment instanceof NewsFragment || updatedFragment instanceof TabNewsFragment) {
                                    screenName = "News_Page";
                                } else if (updatedFragment instanceof ImageSearchFragment ||
                                        updatedFragment instanceof AllImageSearchFragment || updatedFragment instanceof ImageSearchFragment1) {
                                    screenName = "imagesearch";
                                } else if (updatedFragment instanceof ResultPageFragment) {
                                    screenName = "rsltpge";
                                } else if (updatedFragment instanceof B2bResultFragment) {
                                    screenName = "b2brsltpge";
                                } else if (updatedFragment instanceof DetailPageFragment) {
                                    screenName = "dtlpg";
                                } else if (updatedFragment instanceof B2bHomeFragment) {
                                    screenName = "b2bhome";
                                } else {
                                    screenName = "others";
                                }
                            } else {
                                screenName = pageNm;
                            }
                        } else if (fragment instanceof MarketPlaceLandingFragment) {
                            // Marketplace screens report a tag as the screen name and also read
                            // their city, area, pincode, search id and branch for the lead call.
                            com.velrevan.search.util.AppLogger2.logMessage("sam here frg " + fragment);
                            screenName = shopHomeTag;
                            city = ((MarketPlaceLandingFragment) fragment).getCity();
                            area = ((MarketPlaceLandingFragment) fragment).getArea();
                            pincode = ((MarketPlaceLandingFragment) fragment).getPincode();
                            searchId = ((MarketPlaceLandingFragment) fragment).getSearchId();
                            branch = ((MarketPlaceLandingFragment) fragment).getBranch();
                        } else if (fragment instanceof MarketPlaceListFragment) {
                            screenName = marketplaceIntermediateTag;
                            city = ((MarketPlaceListFragment) fragment).getCity();
                            area = ((MarketPlaceListFragment) fragment).getArea();
                            pincode = ((MarketPlaceListFragment) fragment).getPincode();
                            searchId = ((MarketPlaceListFragment) fragment).getSearchId();
                            branch = ((MarketPlaceListFragment) fragment).getBranch();
                        } else if (fragment instanceof CatalogueFragment2) {
                            screenName = catalogueTag;
                            city = ((CatalogueFragment2) fragment).city;
                            area = ((CatalogueFragment2) fragment).area;
                            pincode = ((CatalogueFragment2) fragment).pincode;
                            searchId = ((CatalogueFragment2) fragment).searchId;
                            branch = ((CatalogueFragment2) fragment).branch;
                        } else if (fragment instanceof MarketPlaceIntermediatePage) {
                            // The screen name is built from the tab id, so a page whose tab id is
                            // 7 reports "tid_7".
                            screenName = "tid_" + ((MarketPlaceIntermediatePage) fragment).getTabId();
                            city = ((MarketPlaceIntermediatePage) fragment).getCity();
                            area = ((MarketPlaceIntermediatePage) fragment).getArea();
                            pincode = ((MarketPlaceIntermediatePage) fragment).getPincode();
                            searchId = ((MarketPlaceIntermediatePage) fragment).getSearchId();
                            branch = ((MarketPlaceIntermediatePage) fragment).getBranch();
                        } else {
                            screenName = "others";
                        }

                        // marketplace screens also send the footer lead with their search context
                        if (fragment instanceof MarketPlaceListFragment || fragment instanceof MarketPlaceLandingFragment || fragment instanceof CatalogueFragment2 || fragment instanceof MarketPlaceIntermediatePage) {
                            try {
                                // setPincode is called on the shared instance before the call,
                                // because the pincode is not one of sendNewLeadsCall's arguments.
                                MP_MDAL_LeadModel leadModel = MP_MDAL_LeadModel.getInstance();
                                MP_MDAL_LeadModel.getInstance().setPincode(pincode);
                                // Lead key example: a tile named "maps" sends "footer_maps". The
                                // last argument is always 0 here, and failures are ignored so that
                                // analytics never block navigation.
                                leadModel.sendNewLeadsCall("footer_" + tile.getName(), screenName, city, area, searchId, "", "", branch, 0);
                            } catch (Exception e) {

                            }
                        }
                    } else if (activity instanceof HomeActivity) {
                        // HomeActivity with no visible fragment reports the home page. The other
                        // two host activities keep pageNm in that case.
                        screenName = "hmpge";
                    }
                } else if (activity instanceof MarketPlaceResultPage) {
                    // For this activity the search id slot carries the category name and the
                    // branch slot carries the tab name.
                    screenName = searchResultPageTag;
                    city = ((MarketPlaceResultPage) activity).getCity();
                    area = ((MarketPlaceResultPage) activity).getArea();
                    pincode = ((MarketPlaceResultPage) activity).getPincode();
                    searchId = ((MarketPlaceResultPage) activity).getCategoryName();
                    branch = ((MarketPlaceResultPage) activity).getTabName();

                } else if (activity instanceof MPProductDetailActivity) {
                    // For the product detail screen the branch slot carries the referral code.
                    screenName = detailPageTag;
                    city = ((MPProductDetailActivity) activity).getCity();
                    area = ((MPProductDetailActivity) activity).getArea();
                    pincode = ((MPProductDetailActivity) activity).getPincode();
                    searchId = ((MPProductDetailActivity) activity).getSearchId();
                    branch = ((MPProductDetailActivity) activity).getReferralCode();

                } else if (activity instanceof JdmartMainActivity) {
                    ((JdmartMainActivity) activity).logSearchEvent("footer_" + tile.getName());

                } else {
                    // Any other activity is reported as "others" with empty context.
                    screenName = "others";
                }
            }

            // Every tap with a non-null tile is logged here, including hide_me taps, using the
            // screen name worked out above and "footer_" plus the tile name.
            AnalyticsTracker.getInstance().logEvent(screenName, "footer_" + tile.getName(),
                    ("insert"));

            // Runs for every screen, so non-marketplace taps send the lead with the empty context
            // defaults. Any failure is swallowed.
            try {
                MP_MDAL_LeadModel leadModel = MP_MDAL_LeadModel.getInstance();
                MP_MDAL_LeadModel.getInstance().setPincode(pincode);
                leadModel.sendNewLeadsCall("footer_" + tile.getName(), screenName, city, area, searchId, "", "", branch, 0);
            } catch (Exception e) {

            }

        } catch (Exception ex) {
            // Errors in screen detection or logging are only printed, so dispatch below still
            // runs.
            ex.printStackTrace();
        }
        try {
            // Login gate. A checkLogin value of "1" (compared without case) together with an
            // incomplete profile diverts the tap to LoginActivity, and the tile's own action is
            // skipped.
            if (tile != null && tile.getCheckLogin() != null) {
                if ("1".equalsIgnoreCase(tile.getCheckLogin())) {
                    if (!HomepageUtils.isUserProfileComplete()) {
                        Intent intent = new Intent(activity, LoginActivity.class);
                        JSONObject jsonObject = new JSONObject();
                        try {
                            jsonObject.put("calledFrom", "footerloginneeded");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        // The tapped tile travels as the footerdata extra and the JSON marks the
                        // caller as footerloginneeded.
                        intent.putExtra("footerdata", tile);
                        intent.putExtra("VERIFICATIONOBJ", jsonObject.toString());
                        // Android delivers the login result back to this activity's
                        // onActivityResult tagged with request code 997.
                        activity.startActivityForResult(intent, 997);
                        return;
                    }
                }
            }
        } catch (Exception ex) {

        }

        try {
            // The business tiles, "mybusiness" and "jdbusiness", are matched without regard to
            // case.
            if (tile.getName() != null && tile.getName().trim().length() > 0) {
                if (tile.getName().equalsIgnoreCase("mybusiness") || tile.getName()
                        .equalsIgnoreCase("jdbusiness")) {
                    try {
                        // HomeActivity switches to its own business tab. DefaultSearchTabActivity
                        // opens a new BusinessFragment only when one is not already visible, and
                        // does nothing when no fragment is visible. Any other activity always
                        // opens a new one.
                        if (activity != null && activity instanceof HomeActivity) {
                            ((HomeActivity) activity).showMyBusinessTab();
                        } else if (activity != null && activity instanceof DefaultSearchTabActivity) {

                            // Reads through the field, which was set to this same activity at the
                            // start of the method.
                            if (((ActivityFragmentHost) this.activity).getVisibleFragment() != null) {
                                if (!(((ActivityFragmentHost) this.activity).getVisibleFragment()
                                        instanceof BusinessFragment)) {
                                    BusinessFragment mybusinessfragment = new BusinessFragment();
                                    Bundle args = new Bundle();
                                    VectorApp.getInstance().openFragmentScreen(activity, mybusinessfragment,
                                            args, "mybusinessfragment", new JSONObject());
                                }
                            }
                        } else {
                            BusinessFragment mybusinessfragment = new BusinessFragment();
                            Bundle args = new Bundle();
                            VectorApp.getInstance().openFragmentScreen(activity, mybusinessfragment,
                                    args, "mybusinessfragment", new JSONObject());
                        }
                    } catch (Exception e) {
                        return;
                    }
                    return;
                }
            }

            // The leads tile opens the inbox with the default filter and the tile URL. If opening
            // the inbox throws, the method returns before either event below is posted.
            if (tile.getName() != null && (tile.getName().trim().length() > 0 && tile.getName()
                    .equalsIgnoreCase("leads"))) {
                try {
                    DrawerMenuAdapter.openInboxWithUrl(activity, 0,
                            DrawerMenuAdapter.defaultInboxFilter, tile.getUrl());
                } catch (Exception e) {
                    return;
                }
                try {
                    JSONObject payloadJson = new JSONObject();
                    // A DisablePauseEvent carrying updatemsgcounteronclick is posted before the
                    // counter update.
                    payloadJson.put("updatemsgcounteronclick", true);
                    EventBus.getDefault().post(new DisablePauseEvent(payloadJson));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                try {
                    JSONObject payloadJson = new JSONObject();
                    payloadJson.put("updatecounteronclick", true);
                    // The counter key joins the tile name and id, so a tile named "leads" with id
                    // 5 produces "leads5". updatecounteronadd is always 0 here.
                    payloadJson.put("key", tile.getName() + tile.getId());
                    payloadJson.put("updatecounteronadd", 0);
                    EventBus.getDefault().post(new CounterUpdateEvent(payloadJson));
                } catch (Exception e) {
                    return;
                }
                return;
            }

            if (tile.getName() != null && (tile.getName().trim().length() > 0 &&
                    tile.getName().equalsIgnoreCase("font"))) {
                try {
                    FontSizeDialogFragment dialogFragment = new FontSizeDialogFragment();
                    // Slide transitions are set only on Lollipop and later: the dialog enters from
                    // the left and exits to the right.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        Slide slide = new Slide(Gravity.LEFT);
                        dialogFragment.setEnterTransition(slide);
                        slide = new Slide(Gravity.RIGHT);
                        dialogFragment.setExitTransition(slide);
                    }
                    dialogFragment.setArguments(new Bundle());
                    // The cast requires an AppCompatActivity. Otherwise the exception is caught
                    // and the tap does nothing.
                    dialogFragment.show(((AppCompatActivity) activity).getSupportFragmentManager(), "dialog");
                } catch (Exception e) {
                    return;
                }
                return;
            }

            if (tile.getName() != null && (tile.getName().trim().length() > 0 &&
                    tile.getName().equalsIgnoreCase("images"))) {
                // Image tiles open through the shared link handler, with HomepageUtils.fallbackUrl
                // passed as the fallback.
                AnalyticsTracker.getInstance().openLink(activity, tile.getUrl(), null, HomepageUtils.fallbackUrl);
                return;
            }

            // Country tiles: the tile type must be "2" or the running country preference (default
            // "in") must be something other than "in". The country URL must be non-blank and not
            // the literal text "null". The stored running country must also not be "in". That last
            // check goes through getString2 rather than getStringDefault.
            if (tile.getType() != null && ((tile.getType().equals("2") || !"in".equalsIgnoreCase(PrefUtil.getStringDefault(VectorApp.getInstance(), "jd_running_country", "in"))) &&
                    tile.getCountryUrl() != null && !tile.getCountryUrl().trim().isEmpty() &&
                    !tile.getCountryUrl().equalsIgnoreCase("null") && !PrefUtil.getString2(activity, "jd_running_country").equals("in"))) {
                try {
                    if (HomepageUtils.isNonEmpty(tile.getCountryUrl())) {
                        // country url holds quoted country:url pairs
                        String str = tile.getCountryUrl().replace("','", "%").replace("'", "");
                        if (str.contains(":")) {
                            str = str.replace(":", "*").replace("https*", "https:").replace("http*", "http:");
                            String[] arr = ((str.substring(1, str.length() - 1)).split("%"));
                            Map<String, String> Countrymap = new HashMap<>();
                            for (String mapKeyValue : arr) {
                                if (mapKeyValue.contains("*")) {
                                    String[] keyValue = mapKeyValue.split("\\*");
                                    Countrymap.put(keyValue[0].trim(), keyValue[1].trim());
                                }
                            }
                            for (String key : Countrymap.keySet()) {
                            }
                            String jdRunningCountry = PrefUtil.getStringDefault(activity, "jd_running_country", "");
                            // The lookup uses the running country with an empty default. A
                            // matching URL, with any leftover braces removed, opens in the
                            // internal web view titled with the tile name.
                            if (Countrymap.containsKey(jdRunningCountry)
                                    && Countrymap.get(jdRunningCountry) != null) {
                                String cntrydetails = Countrymap.get(jdRunningCountry);
                                cntrydetails = cntrydetails.replace("{", "").replace("}", "");
                                HomepageUtils.launchInternalWebview(activity, cntrydetails.trim(), tile.getName());
                                return;
                            }
                        }
                    }
                } catch (Exception e) {
                    return;
                }
                // Returns even when no country entry matched, so a tile that meets this condition
                // is never handled by any later branch.
                return;
            }

            if (tile.getCaseType() != null && (tile.getCaseType().trim().length() > 0 &&
                    tile.getCaseType().equalsIgnoreCase("hotkey"))) {
                // Hotkey tiles open a vertical only when they carry a non-blank vid. Otherwise
                // they fall through to the checks below.
                if (tile.getVid() != null && tile.getVid().trim().length() > 0) {
                    openVertical(tile, activity, screenName);
                    return;
                }
            }

            if (tile.getName() != null && (tile.getName().trim().length() > 0 && tile.getName()
                    .equalsIgnoreCase("jdpay"))) {
                // The jdpay tile is handed to openLockedOrPay.
                openLockedOrPay(activity);
                return;
            }

            if (tile.getName() != null && (tile.getName().trim().length() > 0 && tile.getName()
                    .equalsIgnoreCase("settings"))) {
                try {
                    // The settings tile opens the settings screen through DrawerMenuAdapter. A
                    // failure there ends the method silently.
                    DrawerMenuAdapter.openVectorSettings(activity);
                } catch (Exception e) {
                    return;
                }
                return;
            }

            if (tile.getName() != null && (tile.getName().trim().length() > 0 &&
                    (tile.getName().equalsIgnoreCase("maps")))) {
                try {
                    // Map taps are tracked first, and a tracking failure is only printed, so it
                    // never stops the map from opening.
                    AnalyticsTracker.getInstance().trackEvent("ribbon", "Maps");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                try {
                    // Home and default search activities handle the location request themselves.
                    // Any other activity launches the map screen directly.
                    if (activity instanceof HomeActivity) {
                        ((HomeActivity) activity).requestLocationPermission();
                    } else if (activity instanceof DefaultSearchTabActivity) {
                        ((DefaultSearchTabActivity) activity).requestLocationThenOpenMap();
                    } else {
                        Intent intent = new Intent(activity, MainActivity.class);

                        // With location enabled, the custom minimum coordinates are sent under the
                        // customuser keys. Otherwise the stored coordinates go under the plain
                        // user keys, so the two sources arrive under different extra names.
                        if (VectorApp.getInstance().isLocationEnabled) {
                            intent.putExtra("customuserLat", VectorApp.getInstance().minLatitude);
                            intent.putExtra("customuserLon", VectorApp.getInstance().minLongitude);
                        } else {
                            intent.putExtra("userLat", VectorApp.getInstance().getLatitude2());
                            intent.putExtra("userLon", VectorApp.getInstance().getLongitude2());
                        }
                        activity.startActivity(intent);
                        activity.overridePendingTransition(R.anim.slide_in, R.anim.no_anim);
                    }
                } catch (Exception e) {
                    String errorMessage = "Map launch error " + e.toString();
                }
                return;
            }

            if (tile.getName() != null && (tile.getName().trim().length() > 0 && tile.getName()
                    .equalsIgnoreCase("ar"))) {
                Intent intent = new Intent(activity, ARActivity.class);
                // REORDER_TO_FRONT brings an existing ARActivity in the task to the front instead
                // of stacking a second instance.
                intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                activity.startActivity(intent);
                activity.overridePendingTransition(R.anim.slide_in, R.anim.no_anim);
                return;
            }

            if (tile.getName() != null && (tile.getName().trim().length() > 0 && tile.getName()
                    .equalsIgnoreCase("home"))) {
                // The home tile is passed to returnToHome with the current activity.
                returnToHome(activity);
                return;
            }

            if (tile.getName() != null && (tile.getName().trim().length() > 0 && tile.getName()
                    .equalsIgnoreCase("live tv"))) {
                try {
                    // The tap is tracked first. Tracking and launch failures are each only
                    // printed, and the method returns either way.
                    AnalyticsTracker.getInstance().trackEvent("ribbon", "Live TV");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                try {
                    activity.startActivity(new Intent(activity, SocialLiveTvActivity.class));
                    activity.overridePendingTransition(R.anim.slide_in, R.anim.no_anim);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return;
            }

            // A tile with id 100 opens the footer-more view, which receives isVisible and the
            // resolved screen name.
            if (tile.getId() != null && tile.getId() == 100) {
                VectorApp.getInstance().showFooterMore(activity, isVisible, screenName);
                return;
            }

            if (tile.getId() != null && tile.getId() == 100) {
                VectorApp.getInstance().showFooterMore(activity, isVisible, screenName);
                return;
            }

            if (tile.getType() != null && ((tile.getType().equals("2") || !"in".equalsIgnoreCase(PrefUtil.getStringDefault(VectorApp.getInstance(), "jd_running_country", "in"))) &&
                    tile.getCountryUrl() != null && !tile.getCountryUrl().trim().isEmpty() &&
                    !tile.getCountryUrl().equalsIgnoreCase("null") && !PrefUtil.getString2(activity, "jd_running_country").equals("in"))) {
                try {
                    if (HomepageUtils.isNonEmpty(tile.getCountryUrl())) {
                        // country url holds {country:{url,flag,filter}} entries
                        String str = tile.getCountryUrl().replace("},", "}$");
                        if (str.contains(":")) {
                            str = str.replace(":", "*").replace("https*", "https:").replace("http*", "http:");
                            String[] arr = ((str.substring(1, str.length() - 1)).split("\\$"));
                            Map<String, String> Countrymap = new HashMap<>();
                            for (String mapKeyValue : arr) {
                                if (mapKeyValue.contains("*")) {
                                    String[] keyValue = mapKeyValue.split("\\*");
                                    Countrymap.put(keyValue[0].trim(), keyValue[1].trim());
                                }
                            }
                            for (String key : Countrymap.keySet()) {
                            }
                            String jdRunningCountry = PrefUtil.getStringDefault(activity, "jd_running_country", "");
                            if (Countrymap.containsKey(jdRunningCountry)
                                    && Countrymap.get(jdRunningCountry) != null) {
                                String cntrydetails = Countrymap.get(jdRunningCountry);
                                cntrydetails = cntrydetails.replace("{", "").replace("}", "");
                                String[] arr2 = ((cntrydetails).split(","));
                                if (arr2.length >= 3) {
                                    if (arr2[1].equalsIgnoreCase("1") && arr2[0] != null && arr2[0].trim().length() > 0) {
                                        HomepageUtils.launchInternalWebview(activity, arr2[0], tile.getName());
                                        return;
                                    } else if (arr2[2] != null) {
                                        HomepageUtils.showFilterDialog(activity, arr2[2], tile.getName(),
                                                PrefUtil.getString2(VectorApp.getInstance(), "jd_user_city"),
                                                PrefUtil.getString2(VectorApp.getInstance(), "jd_user_area"), false, tile.getImage());
                                        return;
                                    }
                                }
                            }
                        }
                    }
                } catch (Exception e) {
                    return;
                }
                return;
            }

            // Generic URL tiles: type "1" is handled in the app, and any other type, including a
            // missing one, goes through the shared link handler.
            if (tile.getUrl() != null && tile.getUrl().trim().length() > 0) {
                if (tile.getType() != null && tile.getType().trim().length() > 0 &&
                        tile.getType().equalsIgnoreCase("1")) {
                    if (tile.getName().equalsIgnoreCase("movies online")) {
                        // The movies tile does nothing when the current activity is already
                        // MovieOnline.
                        if (!(activity instanceof MovieOnline))
                            HomepageUtils.openMovieOnlineUrl(this.activity, tile.getUrl());
                    } else {
                        String url = tile.getUrl();
                        Uri uri;
                        try {
                            uri = Uri.parse(tile.getUrl());
                        } catch (Exception e) {
                            uri = null;
                        }
                        try {
                            if (uri.getScheme() == null) {
                                if (HomepageUtils.isJustdialUrl(uri, url))
                                    url = "https://" + url;
                                else
                                    url = "http://" + url;
                            } else {
                                String scheme = uri.getScheme();
                                if (HomepageUtils.isJustdialUrl(uri, url)) {
                                    if (scheme.toLowerCase(Locale.getDefault()).equals("http")) {
                                        url = url.replaceFirst(uri.getScheme(), "");
                                        scheme = "https".toLowerCase(Locale.getDefault());
                                        url = scheme + url;
                                    } else {
                                        url = url.replaceFirst(scheme, "");
                                        url = scheme.toLowerCase(Locale.getDefault()) + url;
                                    }
                                } else {
                                    url = url.replaceFirst(scheme, "");
                                    url = scheme.toLowerCase(Locale.getDefault()) + url;
                                }
                            }
                            // The URL is parsed again so that the host and scheme checks below see
                            // the normalised form.
                            uri = Uri.parse(url);
                        } catch (Exception e) {

                        }
                        // Only https URLs whose lowercased host is one of the two listed domains,
                        // or a subdomain of one, open in the app. Everything else goes to the
                        // browser.
                        if (uri != null && uri.getHost() != null && uri.getScheme() != null &&
                                uri.getScheme().contains("https") && (isHostInDomain(uri.getHost().toLowerCase(Locale.getDefault()),
                                "findora.example") || isHostInDomain(uri.getHost().toLowerCase(Locale.getDefault()), "findorasoft.example"))) {
                            // The separator depends on what the URL already has: a URL ending in
                            // "?" gets "hide_header=1", one containing "?" gets "&hide_header=1",
                            // and one with no query gets "?hide_header=1".
                            if (url.endsWith("?")) {
                                url = url + "hide_header=1";
                            } else if (url.contains("?")) {
                                url = url + "&hide_header=1";
                            } else {
                                url = url + "?hide_header=1";
                            }
                            // The internal web view opens only when the device is connected and
                            // HomepageUtils.baseUrl equals "0091". Otherwise the tap ends with no
                            // action. The title is a fixed prefix followed by the tile id.
                            if (NetworkUtils.getInstance().isConnected(activity) && HomepageUtils.baseUrl.equalsIgnoreCase("0091"))
                                HomepageUtils.launchInternalWebview(activity, url, "Findora$" + tile.getId());
                        } else {
                            // The browser receives the tile's original URL, not the normalised
                            // one.
                            HomepageUtils.openUrlInBrowser(activity, tile.getUrl());
                        }
                    }
                } else {

                    AnalyticsTracker.getInstance().openLink(activity, tile.getUrl(), null, HomepageUtils.fallbackUrl);
                }
            }
        } catch (Exception ex) {
            // Any exception during dispatch is only printed, and the tap ends with no feedback to
            // the user.
            ex.printStackTrace();
        }
    }

    /**
     * Matches the domain itself or any subdomain of it. The leading dot keeps "xfindora.example"
     * from matching "findora.example", while "a.findora.example" does match. The comparison is
     * case-sensitive, so callers lowercase the host first.
     */
    private static boolean isHostInDomain(String host, String domain) {
        return host.equals(domain) || host.endsWith("." + domain);
    }
}
