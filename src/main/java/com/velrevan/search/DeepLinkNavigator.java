/*
 * Turns a deep-link URL into in-app navigation. Links whose first path segment is jdmart or b2b go
 * to routeJdmartUrl, and links that are not shop-online go to the analytics tracker. The rest have
 * the prefix stripped, their query decoded into an ordered map, and their path tested against a
 * fixed series of patterns. The first match opens a fragment through VectorApp.openFragmentScreen,
 * starts an activity, or calls openResultPage, and anything unmatched opens in the internal
 * webview. Location comes from the caller's JdmartTabListData or, when that is null, from the
 * jd_user_pincode preference.
 */
package com.velrevan.search;

import com.google.gson.Gson;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import com.velrevan.search.activity.ImageViewerActivity;
import com.velrevan.search.activity.LoginActivity;
import com.velrevan.search.b2b.CatalogueFragment2;
import com.velrevan.search.fingerprint.LockStateListener;
import com.velrevan.search.fragments.TransactionDataFragment;
import com.velrevan.search.homepage.AnalyticsTracker;
import com.velrevan.search.homepage.HomeTabListener;
import com.velrevan.search.homepage.HomepageUtils;
import com.velrevan.search.jdmart.model.JdMartTabListItemData;
import com.velrevan.search.jdmart.model.JdmartTabListData;
import com.velrevan.search.marketplace.MarketPlaceAutoSuggest;
import com.velrevan.search.marketplace.MarketPlaceLandingFragment;
import com.velrevan.search.marketplace.OrderDetailsFragment;
import com.velrevan.search.marketplace.adapters.MarketPlaceCartFragment;
import com.velrevan.search.marketplace.productdetail.MPProductDetailActivity;
import com.velrevan.search.marketplace.ui.MarketPlaceIntermediatePage;
import com.velrevan.search.marketplace.ui.MarketPlaceListFragment;
import com.velrevan.search.ondemandservice.SavedAddress;
import com.velrevan.search.resultpage.ResponseListener;
import com.velrevan.search.reveiwnew.RatingAndReview;
import com.velrevan.search.util.AppLogger2;
import com.velrevan.search.webview.PrefUtil;

import java.net.URLDecoder;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import org.json.JSONException;
import org.json.JSONObject;

public class DeepLinkNavigator implements ResponseListener, HomeTabListener, LockStateListener {

    /**
     * These tag strings are public static and not final. routeUrl reads cartTag,
     * marketplaceIntermediateTag, viewAllTag and catalogueFragment at call time as the tags passed
     * to openFragmentScreen, so reassigning one changes the tag of every later screen of that
     * kind.
     */
    public static String b2bTabTag = "b2btab";

    /**
     * Tag for MarketPlaceIntermediatePage, shared by the route for a numeric last segment and the
     * route for a tid- last segment.
     */
    public static String marketplaceIntermediateTag = "marketplaceintermediatepage";

    /**
     * Tag for MarketPlaceListFragment, used by the category listing route whose last segment
     * contains int.
     */
    public static String viewAllTag = "viewallfragment";

    /**
     * Tag for MarketPlaceCartFragment, used both by the cart route and by ordersummary links that
     * carry fcart=1.
     */
    public static String cartTag = "cartpage";

    /**
     * Tag for CatalogueFragment2, used by both the catalogue tab route and the catalogue overview
     * route.
     */
    public static String catalogueFragment = "catalogue_frg";

    public static String b2bIndustryMarket = "b2b_industry_market";

    /**
     * Used as the Context for the tracker call and the order details screen. The other routes use
     * the activity parameter of routeUrl instead.
     */
    private Activity activity;

    int count2;

    /**
     * itemData only feeds the jdmart/b2b hand-off. jdmartTabListData supplies the banner tracking
     * fields and, for the local routes, city, area, pincode, coordinates, address and source page.
     * When it is null, a replacement is built from preferences.
     */
    public void routeUrl(Activity activity, String UrlToCall3, JdMartTabListItemData itemData, JdmartTabListData jdmartTabListData) {
        List<String> segments1;
        try {
            // These are the segments of the original URL. They decide between the hand-off, the
            // tracker and the local routes. For a path such as /shop-online/steel-pipes/42 they
            // are shop-online, steel-pipes, 42.
            segments1 = Uri.parse(UrlToCall3).getPathSegments();

            // A first segment of jdmart or b2b, in any letter case, is routed by routeJdmartUrl
            // and never reaches the prefix stripping or dispatch below.
            if (segments1 != null && segments1.size() > 0 && segments1.get(0) != null && (segments1.get(0).equalsIgnoreCase("jdmart") || segments1.get(0).equalsIgnoreCase("b2b"))) {
                String bannerHeader = "";
                String jdmartnavigation = "";

                //region banner analytics
                if (jdmartTabListData != null && jdmartTabListData.getHeader() != null && !jdmartTabListData.getHeader().isEmpty()) {
                    bannerHeader = jdmartTabListData.getHeader();
                }

                if (itemData != null && itemData.getLbl() != null && !itemData.getLbl().isEmpty()) {
                    jdmartnavigation = itemData.getLbl();
                }
                // endregion

                if (jdmartTabListData != null && jdmartTabListData.getCtid() == 10 && jdmartTabListData.getFrompageGa() != null) {
                    AppLogger2.logMessage("banner click 11 " + jdmartTabListData.getFrompageGa());
                    trackBannerClick("", "0", jdmartTabListData.getFrompageGa());
                }
                // Returning right after the hand-off keeps jdmart and b2b links out of everything
                // below, including the finish step.
                DeepLinkRouter.getInstance().routeUrl(activity, UrlToCall3, itemData);
                return;
            } else {
                // For every other link, ctid 10 and ctid 2 banners are tracked with the banner's
                // own position and its ll value. This happens before the URL is routed, whichever
                // way it goes next.
                if (jdmartTabListData != null && jdmartTabListData.getCtid() == 10 && jdmartTabListData.getll() != null) {
                    AppLogger2.logMessage("banner click 112 " + jdmartTabListData.getll());
                    trackBannerClick("", jdmartTabListData.getPosition(), jdmartTabListData.getll());
                } else if (jdmartTabListData != null && jdmartTabListData.getCtid() == 2 && jdmartTabListData.getll() != null) {
                    AppLogger2.logMessage("banner click 113 " + jdmartTabListData.getll());
                    trackBannerClick("", jdmartTabListData.getPosition(), jdmartTabListData.getll());
                }
            }
        } catch (Exception ex) {
            // A parse or tracking failure ends the call with nothing opened and without
            // finishIfSplashOrLogin.
            AppLogger2.logMessage("Arun here launchMarketPlaceResultPage " + ex.getMessage());
            return;
        }
        try {
            if (segments1 != null) {
                // Only two kinds of path reach the local routes: those whose first segment is
                // shop-online in any case, and those with no segments. Every other first segment
                // goes to AnalyticsTracker with HomepageUtils.fallbackUrl, and the call ends. For
                // example, /offers/x goes to the tracker while /Shop-Online/x continues. A failure
                // inside this check is swallowed and routing continues.
                if (segments1.size() > 0 && !segments1.get(0).equalsIgnoreCase("b2b") &&
                        (!segments1.get(0).equalsIgnoreCase("jdmart") && !segments1.get(0).equalsIgnoreCase("shop-online"))) {
                    AnalyticsTracker.getTracker().track(this.activity, UrlToCall3, null, HomepageUtils.fallbackUrl);
                    return;
                }
            }
        } catch (Exception ex) {
        }

        List<String> segments;
        String bpath;
        Map<String, String> requestParams;
        try {
            // The prefix is removed wherever it appears with a slash on both sides, so
            // /shop-online/steel-pipes/42 becomes /steel-pipes/42. Only the lowercase and
            // Shop-Online spellings are removed. A bare /shop-online with no slash after it is
            // kept, which the landing route below relies on.
            String strippedUrl = UrlToCall3.replace("/b2b/", "/");

            strippedUrl = strippedUrl.replace("/jdmart/", "/");

            strippedUrl = strippedUrl.replace("/shop-online/", "/");
            strippedUrl = strippedUrl.replace("/Shop-Online/", "/");

            // Both forms are kept. segments, from the original URL, serves only the landing check.
            // segments1, from the stripped URL, serves every other route.
            Uri originalUri = Uri.parse(UrlToCall3);
            Uri uri = Uri.parse(strippedUrl);
            uri.getPath();
            uri.getHost();
            uri.getScheme();
            // The query is taken still encoded, so an encoded & or = inside a value does not split
            // it. Each piece is decoded only after splitting.
            bpath = uri.getEncodedQuery();
            // from here on segments1 holds the path without its jdmart/b2b/shop-online prefix
            segments1 = uri.getPathSegments();
            segments = originalUri.getPathSegments();

            // LinkedHashMap keeps parameters in URL order, which is the order later written into
            // queryjson. A repeated key keeps its first position but takes its last value.
            requestParams = new LinkedHashMap<String, String>();
        } catch (Exception ex) {
            AppLogger2.logMessage("Arun here launchMarketPlaceResultPage " + ex.getMessage());
            return;
        }

        try {
            if (bpath != null) {
                // Example: a=1&b=x%3Dy gives a mapped to 1 and b mapped to x=y, because the
                // encoded = is decoded only after the split.
                String[] params = bpath.split("&");

                for (String param : params) {
                    // split on the first '=' only, so values may contain '='
                    int equalIndex = param.indexOf("=");
                    if (equalIndex < 0) {
                        continue;
                    }
                    String key = URLDecoder.decode(param.substring(0, equalIndex), "UTF-8");
                    // The value is trimmed before decoding and the key after, so a value such as
                    // %20x still decodes to a leading space.
                    String value = URLDecoder.decode(param.substring(equalIndex + 1).trim(), "UTF-8");
                    requestParams.put(key.trim(), value);
                }
            }

            // A non-blank jdtracker parameter overwrites the app-wide areaName on the VectorApp
            // instance, trimmed, before any route is chosen.
            if (requestParams.get("jdtracker") != null && requestParams.get("jdtracker").trim().length() > 0) {
                VectorApp.getInstance().areaName = requestParams.get("jdtracker").trim();
            }
        } catch (Exception ex) {
        }


        // Without a caller-supplied object, one is built so every route below can read location
        // fields from it. A caller-supplied object is used as is, and its source page is never
        // taken from the frompage parameter.
        if (jdmartTabListData == null) {
            jdmartTabListData = new JdmartTabListData();
            try {
                // The jd_user_pincode preference holds a JSON object. A blank value takes the else
                // branch, which fills empty strings.
                if (PrefUtil.getStringDefault(VectorApp.getInstance(), "jd_user_pincode", "").trim().length() > 0) {

                    try {
                        // A malformed JSON string throws here, before any setter runs, so the
                        // object keeps its defaults and gets no source page. The failure is
                        // swallowed. Otherwise optString yields an empty string for any of
                        // pincode, city, area, xlat or xlon that is absent.
                        JSONObject jsonObject = new JSONObject(PrefUtil.getStringDefault(VectorApp.getInstance(), "jd_user_pincode", ""));

                        String pincode = jsonObject.optString("pincode");
                        String city = jsonObject.optString("city");
                        String area = jsonObject.optString("area");
                        String lat = jsonObject.optString("xlat");
                        String lon = jsonObject.optString("xlon");
                        String address = jsonObject.optString("address", "");

                        jdmartTabListData.setCity(city);
                        jdmartTabListData.setArea(area);
                        jdmartTabListData.setPincode(pincode);
                        jdmartTabListData.setLat(lat);
                        jdmartTabListData.setLon(lon);

                        // The source page comes from the frompage query parameter, and falls back
                        // to others when that is absent or blank.
                        if (requestParams.get("frompage") != null && requestParams.get("frompage").trim().length() > 0) {
                            jdmartTabListData.setLL(requestParams.get("frompage"));
                        } else {
                            jdmartTabListData.setLL("others");
                        }

                        // A non-blank saved address string is passed to formParams.fromJson
                        // together with SavedAddress.class. The returned object is stored as
                        // address data, and its address id is read at once and stored as well.
                        if (address != null && address.trim().length() > 0) {
                            SavedAddress cachedAddresses
                                    = VectorApp.getInstance().formParams.fromJson(
                                    address.toString(), SavedAddress.class);
                            jdmartTabListData.setAddressdata(cachedAddresses);
                            jdmartTabListData.setAddressid(cachedAddresses.getAddressId());
                        }


                    } catch (Exception ex) {

                    }

                } else {
                    // With no saved location, every location field is set to an empty string
                    // rather than left unset, so the bundles below carry empty values.
                    jdmartTabListData.setCity("");
                    jdmartTabListData.setArea("");
                    jdmartTabListData.setPincode("");
                    jdmartTabListData.setLat("");
                    jdmartTabListData.setLon("");
                    if (requestParams.get("frompage") != null && requestParams.get("frompage").trim().length() > 0) {
                        jdmartTabListData.setLL(requestParams.get("frompage"));
                    } else {
                        jdmartTabListData.setLL("others");
                    }
                }
            } catch (Exception ex) {
                // A failure reading preferences ends the call before any route is tried.
                AppLogger2.logMessage("Arun here launchMarketPlaceResultPage " + ex.getMessage());
                return;
            }

        }

        // every handled route leaves this block and ends in finishIfSplashOrLogin below
        dispatch:
        {
            //jdmart
            if (segments != null) {
                // Rules are tried in a fixed order and the first match wins, so a path that fits
                // two patterns goes to the earlier one, and moving a block changes routing. A
                // failure in a rule's outer try logs and returns, skipping finishIfSplashOrLogin.
                // A failure inside a matched rule's inner try is mostly swallowed and still ends
                // at the finish step.
                try {
                    // This matches only when the original path is exactly one shop-online segment,
                    // such as /shop-online or /Shop-Online?x=1. It works because the stripping
                    // above needs a slash after the word, so the lone segment survives.
                    if (segments.size() == 1 && "shop-online".equalsIgnoreCase(segments.get(segments.size() - 1))) {


                        try {
                            MarketPlaceLandingFragment marketLanding = new MarketPlaceLandingFragment();

                            Bundle marketBundle = new Bundle();
                            // The landing screen receives the location fields, the source page and
                            // the address id from jdmartTabListData.
                            marketBundle.putString("CITY", jdmartTabListData.getCity());
                            marketBundle.putString("AREA", jdmartTabListData.getArea());
                            marketBundle.putString("PINCODE", jdmartTabListData.getPincode());
                            marketBundle.putString("LAT", jdmartTabListData.getLat());
                            marketBundle.putString("LON", jdmartTabListData.getLon());
                            marketBundle.putString("from_page", jdmartTabListData.getLL());
                            marketBundle.putString("ADDRESSID", jdmartTabListData.getAddressid());
                            try {
                                if (jdmartTabListData.getAddressdata() != null) {
                                    // ADDRESS is added only when address data exists, holding what
                                    // Gson().toJson returns for it. A failure there leaves ADDRESS out
                                    // but still opens the screen.
                                    marketBundle.putString("ADDRESS", new Gson().toJson(jdmartTabListData.getAddressdata()));
                                }
                            } catch (Exception exx) {

                            }

                            // Any failure while building or opening the landing screen is
                            // swallowed, and dispatch still exits to the finish step.
                            VectorApp.getInstance().openFragmentScreen(activity, marketLanding, marketBundle, "marketplace", new JSONObject());

                        } catch (Exception exx) {
                        }
                        break dispatch;
                    }
                } catch (Exception ex) {
                    AppLogger2.logMessage("Arun here launchMarketPlaceResultPage " + ex.getMessage());
                    return;
                }
            }

            //intermediate page tid
            if (segments1 != null) {
                try {
                    // Example: /shop-online/steel-pipes/42 strips to steel-pipes, 42. Because 42
                    // passes HomepageUtils.isNumeric, the intermediate page opens with productname
                    // steel pipes and tid 42. At least two segments are needed, so a lone numeric
                    // segment falls through to later rules.
                    if (segments1.size() >= 2 && HomepageUtils.isNumeric(segments1.get(segments1.size() - 1))) {
                        try {
                            // This local holds the city field, and it is the value put under CITY.
                            String pincode = jdmartTabListData.getCity();
                            String productname = segments1.get(0);
                            String tid = segments1.get(segments1.size() - 1);
                            String searchCity = jdmartTabListData.getArea();
                            MarketPlaceIntermediatePage marketLanding = new MarketPlaceIntermediatePage();
                            Bundle marketBundle = new Bundle();
                            marketBundle.putString("CITY", pincode);
                            // Only hyphens become spaces. Other characters of the first segment
                            // pass through as Uri decoded them.
                            marketBundle.putString("productname", productname.replace("-", " "));
                            marketBundle.putString("tid", tid);
                            marketBundle.putString("AREA", jdmartTabListData.getArea());
                            marketBundle.putString("PINCODE", jdmartTabListData.getPincode());
                            marketBundle.putString("LAT", jdmartTabListData.getLat());
                            marketBundle.putString("LON", jdmartTabListData.getLon());
                            marketBundle.putString("from_page", jdmartTabListData.getLL());
                            marketBundle.putString("ADDRESSID", jdmartTabListData.getAddressid());
                            // searchid can only be non-empty when the caller supplied the object,
                            // because the object built above never sets it.
                            marketBundle.putString("searchid", jdmartTabListData.getSearchid());
                            try {
                                if (jdmartTabListData.getAddressdata() != null) {
                                    marketBundle.putString("ADDRESS", new Gson().toJson(jdmartTabListData.getAddressdata()));
                                }
                            } catch (Exception exx) {

                            }
                            VectorApp.getInstance().openFragmentScreen(activity, marketLanding, marketBundle, marketplaceIntermediateTag, new JSONObject());
                        } catch (Exception ex) {
                            // Unlike most matched rules, a failure here logs and returns, skipping
                            // the finish step.
                            AppLogger2.logMessage("Arun here launchMarketPlaceResultPage " + ex.getMessage());
                            return;
                        }
                        break dispatch;
                    }
                } catch (Exception ex) {
                    AppLogger2.logMessage("Arun here launchMarketPlaceResultPage " + ex.getMessage());
                    return;
                }
            }

            //order summary
            if (segments1 != null) {
                try {
                    // Only the last stripped segment is checked. On an empty path, such as a URL
                    // with a query and no path, get(size - 1) throws. The catch logs and returns,
                    // so nothing opens and the finish step is skipped.
                    if ((segments1.get(segments1.size() - 1).equalsIgnoreCase("ordersummary")
                    )) {
                        try {
                            // fcart=1 goes straight to the cart without any login check. Only
                            // CITY, AREA and PINCODE are filled, and they come from the saved
                            // preference rather than jdmartTabListData.
                            if (requestParams.get("fcart") != null && "1".equalsIgnoreCase(requestParams.get("fcart"))) {
                                MarketPlaceCartFragment cartFragment2 = new MarketPlaceCartFragment();

                                Bundle marketBundle = new Bundle();

                                // A blank preference leaves the bundle empty. A malformed one is
                                // swallowed, and the cart still opens.
                                if (PrefUtil.getStringDefault(VectorApp.getInstance(), "jd_user_pincode", "").trim().length() > 0) {

                                    try {
                                        JSONObject jsonObject = new JSONObject(PrefUtil.getStringDefault(VectorApp.getInstance(), "jd_user_pincode", ""));
                                        marketBundle.putString("CITY", jsonObject.optString("city"));
                                        marketBundle.putString("AREA", jsonObject.optString("area", ""));
                                        marketBundle.putString("PINCODE", jsonObject.optString("pincode", ""));

                                    } catch (Exception ex) {

                                    }

                                }
                                VectorApp.getInstance().openFragmentScreen(activity, cartFragment2, marketBundle, cartTag, new JSONObject());

                                break dispatch;
                            }
                            // Without a complete profile the user is sent to LoginActivity.
                            // VERIFICATIONOBJ carries calledFrom set to marketplaceordersummary
                            // and link set to the full original URL, prefix included.
                            if (!HomepageUtils.isUserProfileComplete()) {
                                Intent intent = new Intent(activity, LoginActivity.class);

                                JSONObject loginData = new JSONObject();
                                try {
                                    loginData.put("calledFrom", "marketplaceordersummary");
                                    loginData.put("link", UrlToCall3);
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                                intent.putExtra("VERIFICATIONOBJ", loginData.toString());
                                activity.startActivity(intent);
                                break dispatch;

                            } else {
                                // A non-blank mpoid opens OrderDetailsFragment for that order,
                                // with parent_orderid left empty. Otherwise the transaction data
                                // screen opens with an empty bundle.
                                if (requestParams.get("mpoid") != null && requestParams.get("mpoid").trim().length() > 0) {
                                    OrderDetailsFragment orderSummaryFragment = new OrderDetailsFragment();

                                    Bundle bundle2 = new Bundle();
                                    bundle2.putString("parent_orderid", "");
                                    bundle2.putString("orderid", requestParams.get("mpoid"));

                                    VectorApp.getInstance().openFragmentScreen(this.activity, orderSummaryFragment, bundle2, OrderDetailsFragment.Companion.getTag(), new JSONObject());
                                    break dispatch;

                                } else {
                                    TransactionDataFragment transactionDataFragment = new TransactionDataFragment();

                                    Bundle bundle2 = new Bundle();

                                    VectorApp.getInstance().openFragmentScreen(activity, transactionDataFragment, bundle2, "transcationdata", new JSONObject());
                                    break dispatch;
                                }

                            }
                        } catch (Exception ex) {

                        }
                        // Reached only when an exception interrupts the branches above. The
                        // failure is swallowed and the finish step still runs.
                        break dispatch;
                    }
                } catch (Exception ex) {
                    AppLogger2.logMessage("Arun here launchMarketPlaceResultPage " + ex.getMessage());
                    return;
                }
            }

            //cart
            if (segments1 != null) {
                try {
                    // An empty path fails here the same way as in the ordersummary rule. A last
                    // segment of cart, in any case, opens the cart.
                    if ((segments1.get(segments1.size() - 1).equalsIgnoreCase("cart")
                    )) {
                        try {
                            MarketPlaceCartFragment cartFragment2 = new MarketPlaceCartFragment();
                            Bundle marketBundle = new Bundle();

                            // Location comes from jdmartTabListData only when its city, area and
                            // pincode are all non-blank. Otherwise it comes from the
                            // jd_user_pincode preference. With neither, the cart opens with an
                            // empty bundle.
                            if (jdmartTabListData != null && (jdmartTabListData.getCity() != null && jdmartTabListData.getCity().trim().length() > 0) && (jdmartTabListData.getArea() != null && jdmartTabListData.getArea().trim().length() > 0) &&
                                    (jdmartTabListData.getPincode() != null && jdmartTabListData.getPincode().trim().length() > 0)) {
                                marketBundle.putString("CITY", jdmartTabListData.getCity());
                                marketBundle.putString("AREA", jdmartTabListData.getArea());
                                marketBundle.putString("PINCODE", jdmartTabListData.getPincode());
                                marketBundle.putString("LAT", jdmartTabListData.getLat());
                                marketBundle.putString("LON", jdmartTabListData.getLon());
                                marketBundle.putString("from_page", jdmartTabListData.getLL());
                                marketBundle.putString("ADDRESSID", jdmartTabListData.getAddressid());
                                try {
                                    if (jdmartTabListData.getAddressdata() != null) {
                                        marketBundle.putString("ADDRESS", new Gson().toJson(jdmartTabListData.getAddressdata()));
                                    }
                                } catch (Exception exx) {

                                }

                            } else if (PrefUtil.getStringDefault(VectorApp.getInstance(), "jd_user_pincode", "").trim().length() > 0) {

                                try {
                                    // This fallback puts the preference's own address string under
                                    // ADDRESS and sets no ADDRESSID. The source page still comes
                                    // from jdmartTabListData.
                                    JSONObject jsonObject = new JSONObject(PrefUtil.getStringDefault(VectorApp.getInstance(), "jd_user_pincode", ""));
                                    marketBundle.putString("CITY", jsonObject.optString("city"));
                                    marketBundle.putString("AREA", jsonObject.optString("area", ""));
                                    marketBundle.putString("PINCODE", jsonObject.optString("pincode", ""));
                                    marketBundle.putString("LAT", jsonObject.optString("xlat", ""));
                                    marketBundle.putString("LON", jsonObject.optString("xlon", ""));
                                    marketBundle.putString("ADDRESS", jsonObject.optString("address", ""));
                                    marketBundle.putString("from_page", jdmartTabListData.getLL());

                                } catch (Exception ex) {

                                }

                            }

                            VectorApp.getInstance().openFragmentScreen(activity, cartFragment2, marketBundle, cartTag, new JSONObject());
                        } catch (Exception ex) {
                        }
                        break dispatch;
                    }
                } catch (Exception ex) {
                    AppLogger2.logMessage("Arun here launchMarketPlaceResultPage " + ex.getMessage());
                    return;
                }
            }


            // marketplace tid listing
            if (segments1 != null) {
                try {
                    // This is a contains test, not startsWith, so a last segment such as red-tid-7
                    // also matches, and replaceAll then removes every tid- to give red-7. Example:
                    // steel-pipes, tid-42 gives tid 42 and productname steel pipes. Purely numeric
                    // ids were already taken by the earlier intermediate rule.
                    if (segments1.size() >= 1 && segments1.get(segments1.size() - 1).contains("tid-")) {
                        try {
                            String pincode = jdmartTabListData.getCity();
                            String productname = segments1.get(0);
                            String tid = segments1.get(segments1.size() - 1).replaceAll("tid-", "");
                            String searchCity = jdmartTabListData.getArea();
                            MarketPlaceIntermediatePage marketLanding = new MarketPlaceIntermediatePage();
                            Bundle marketBundle = new Bundle();
                            marketBundle.putString("CITY", pincode);
                            marketBundle.putString("productname", productname.replace("-", " "));
                            marketBundle.putString("tid", tid);
                            marketBundle.putString("AREA", jdmartTabListData.getArea());
                            marketBundle.putString("PINCODE", jdmartTabListData.getPincode());
                            marketBundle.putString("LAT", jdmartTabListData.getLat());
                            marketBundle.putString("LON", jdmartTabListData.getLon());
                            marketBundle.putString("from_page", jdmartTabListData.getLL());
                            marketBundle.putString("ADDRESSID", jdmartTabListData.getAddressid());
                            try {
                                if (jdmartTabListData.getAddressdata() != null) {
                                    marketBundle.putString("ADDRESS", new Gson().toJson(jdmartTabListData.getAddressdata()));
                                }
                            } catch (Exception exx) {

                            }
                            VectorApp.getInstance().openFragmentScreen(activity, marketLanding, marketBundle, marketplaceIntermediateTag, new JSONObject());
                        } catch (Exception ex) {
                        }
                        break dispatch;
                    }
                } catch (Exception ex) {
                    AppLogger2.logMessage("Arun here launchMarketPlaceResultPage " + ex.getMessage());
                    return;
                }
            }

            //Category listing page
            if (segments1 != null) {
                try {
                    // The int test comes first, so any last segment holding int anywhere matches,
                    // for example paint in wall, paint. At least two segments are needed.
                    if (segments1.size() >= 2 && (segments1.get(segments1.size() - 1).contains("int") ||
                            segments1.get(segments1.size() - 1).contains("int2-") || segments1.get(segments1.size() - 1).contains("int3-") || segments1.get(segments1.size() - 1).contains("Int"))) {

                        try {
                            String pincode = jdmartTabListData.getCity();
                            // catName is the second-last segment and keyword the last, both passed
                            // raw, without the hyphen-to-space step other routes apply. Example:
                            // steel-pipes, int2-99 gives catName steel-pipes and keyword int2-99.
                            String catName = segments1.get(segments1.size() - 2);
                            String keyword = segments1.get(segments1.size() - 1);
                            MarketPlaceListFragment marketLanding = new MarketPlaceListFragment();
                            Bundle marketBundle = new Bundle();
                            // This screen takes lowercase city and area keys, unlike the uppercase
                            // CITY and AREA of the other routes. area is added only when
                            // non-blank.
                            marketBundle.putString("city", pincode);
                            marketBundle.putString("catName", catName);
                            marketBundle.putString("keyword", keyword);
                            if (jdmartTabListData.getArea() != null && jdmartTabListData.getArea().trim().length() > 0) {
                                marketBundle.putString("area", jdmartTabListData.getArea());
                            }
                            marketBundle.putString("PINCODE", jdmartTabListData.getPincode());
                            marketBundle.putString("LAT", jdmartTabListData.getLat());
                            marketBundle.putString("LON", jdmartTabListData.getLon());
                            marketBundle.putString("from_page", jdmartTabListData.getLL());
                            marketBundle.putString("ADDRESSID", jdmartTabListData.getAddressid());
                            try {
                                if (jdmartTabListData.getAddressdata() != null) {
                                    marketBundle.putString("ADDRESS", new Gson().toJson(jdmartTabListData.getAddressdata()));
                                }
                            } catch (Exception exx) {

                            }
                            VectorApp.getInstance().openFragmentScreen(activity, marketLanding, marketBundle, viewAllTag, new JSONObject());
                        } catch (Exception ex) {
                            AppLogger2.logMessage("Arun here launchMarketPlaceResultPage " + ex.getMessage());
                            return;
                        }
                        break dispatch;
                    }
                } catch (Exception ex) {
                    AppLogger2.logMessage("Arun here launchMarketPlaceResultPage " + ex.getMessage());
                    return;
                }
            }

            //write review
            if (segments1 != null) {
                try {
                    // At least two segments are needed. The doc id is read from the
                    // third-from-last segment, so a two-segment path throws inside. That failure
                    // is swallowed, and dispatch still ends.
                    if (segments1.size() > 1 && segments1.get(segments1.size() - 1).equalsIgnoreCase("writereview")
                    ) {

                        try {
                            String docId = segments1.get(segments1.size() - 3);
                            // The business name is always the second segment, with + turned into
                            // spaces.
                            String businessName = segments1.get(1);
                            if (businessName.contains("+")) {
                                businessName = businessName.replaceAll("\\+", " ");
                            }
                            String businessArea = "";
                            // The split is made at the last -in-. Example: Foo-Bar-in-East-Side
                            // gives area East Side and, after the hyphen step below, name Foo Bar.
                            // -<near>- is tried only when there is no -in-.
                            if (businessName.contains("-in-")) {
                                businessArea = businessName.substring(businessName.lastIndexOf("-in-"), businessName.length());
                                String businessName2 = businessName.substring(0, businessName.indexOf(businessArea));
                                businessName2 = businessName2.replaceAll("-in-", "");
                                businessArea = businessArea.replaceAll("-in-", " ");
                                businessArea = businessArea.replaceAll("-", " ");
                                businessArea = businessArea.trim();
                                businessName = businessName2;

                            } else if (businessName.contains("-<near>-")) {
                                businessArea = businessName.substring(businessName.lastIndexOf("-<near>-"), businessName.length());
                                String businessName2 = businessName.substring(0, businessName.indexOf(businessArea));
                                businessName2 = businessName2.replaceAll("-<near>-", "");
                                businessArea = businessArea.replaceAll("-<near>-", " ");
                                businessArea = businessArea.replaceAll("-", " ");
                                businessArea = businessArea.trim();
                                businessName = businessName2;
                            }
                            businessName = businessName.replaceAll("-", " ");
                            // Everything from the first underscore is cut off, then hyphens become
                            // dots. Example: a-b_BZDET gives a.b.
                            if (docId.contains("_")) {
                                docId = docId.substring(0, docId.indexOf("_"));
                            }

                            docId = docId.replace("_BZDET", "").replaceAll("-", ".");

                            // activity callings

                            final Bundle extras = new Bundle();
                            extras.putString("doc_id", docId);
                            extras.putString("business_name", businessName);
                            extras.putString("business_area", businessArea);
                            // The review screen opens with an overall rating of 0 and editing
                            // allowed.
                            extras.putFloat("over_all_rating", 0.0f);
                            extras.putBoolean("edit_option", true);

                            final Intent intent = new Intent(activity, RatingAndReview.class);
                            intent.putExtra("bundle", extras);
                            activity.startActivity(intent);
                            // The slide-in transition is applied right after the start call, as on
                            // every activity route in this method.
                            activity.overridePendingTransition(R.anim.anim_enter_from_right_fast,
                                    R.anim.anim_exit_from_left_fast);
                        } catch (Exception ex) {

                        }
                        break dispatch;
                    }
                } catch (Exception ex) {
                    AppLogger2.logMessage("Arun here launchMarketPlaceResultPage " + ex.getMessage());
                    return;
                }
            }


            //photo detail page
            if (segments1 != null) {
                try {
                    // A path ending in a catalogue segment followed by photos opens the image
                    // viewer. This must be tested before the catalogue tab rule, which would
                    // otherwise take photos as a tab name. Example: pune, foo-bar, a-b_BZDET,
                    // catalogue, photos gives city pune and doc id a.b.
                    if (segments1.size() >= 2 && segments1.get(segments1.size() - 2).contains("catalogue") && "photos".equalsIgnoreCase(segments1.get(segments1.size() - 1))) {
                        String city;
                        String name;
                        String area = "";
                        String dId;
                        try {
                            // The city is the first path segment, not jdmartTabListData. area
                            // starts as the saved jd_user_area only when that city equals the
                            // saved jd_user_city, ignoring case.
                            city = segments1.get(0);
                            name = segments1.get(1);
                            // Hyphens are kept until after the split step below, so
                            // Foo-Bar-in-East-Side gives name Foo Bar and area East Side. Without
                            // -in- or -<near>-, area keeps its value from the saved location.
                            name = name.replace("U 0026", "&");
                            name = name.replace("+", " ");
                            dId = segments1.get(segments1.size() - 3);
                            dId = dId.replace("_BZDET", "").replaceAll("-", ".");
                            if (city != null && city.equalsIgnoreCase(PrefUtil.getString2(VectorApp.getInstance(), "jd_user_city"))) {
                                area = PrefUtil.getString2(VectorApp.getInstance(), "jd_user_area");

                            }
                            if (name.contains("+")) {
                                name = name.replaceAll("\\+", " ");
                            }
                        } catch (Exception ex) {
                            // Missing segments end dispatch with nothing opened, and the finish
                            // step still runs.
                            break dispatch;
                        }
                        try {
                            if (name.contains("-in-")) {
                                area = name.substring(name.lastIndexOf("-in-"), name.length());
                                String name2 = name.substring(0, name.indexOf(area));
                                name = name2.replaceAll("-in-", "");
                                area = area.replaceAll("-in-", " ");
                                area = area.replaceAll("-", " ");
                                area = area.trim();
                            } else if (name.contains("-<near>-")) {
                                area = name.substring(name.lastIndexOf("-<near>-"), name.length());
                                String name2 = name.substring(0, name.indexOf(area));
                                name = name2.replaceAll("-<near>-", "");
                                area = area.replaceAll("-<near>-", " ");
                                area = area.replaceAll("-", " ");
                                area = area.trim();
                            }
                        } catch (Exception ex) {

                        }

                        name = name.replace("-", " ").replace("U 0026", "&");
                        try {
                            Intent intent = new Intent(activity, ImageViewerActivity.class);
                            intent.putExtra("doc_id", dId);
                            intent.putExtra("city", city);
                            intent.putExtra("name", name);
                            intent.putExtra("area", area);
                            // new_catelog is always 1 on this route.
                            intent.putExtra("new_catelog", 1);
                            activity.startActivity(intent);
                            activity.overridePendingTransition(R.anim.anim_enter_from_right_fast,
                                    R.anim.anim_exit_from_left_fast);
                        } catch (Exception ex) {

                        }

                        break dispatch;
                    }
                } catch (Exception ex) {
                    AppLogger2.logMessage("Arun here launchMarketPlaceResultPage " + ex.getMessage());
                    return;
                }

            }

            //b2b catalogue tab
            if (segments1 != null) {
                String catalogueTab = "";
                String productName = "";
                String city = "";
                String area = "";
                String dId = "";
                try {
                    // A second-last segment containing catalogue opens CatalogueFragment2 on the
                    // tab named by the last segment. Example: pune, foo-bar, a-b_BZDET, catalogue,
                    // products gives tab products and docid a.b.
                    if (segments1.size() >= 2 && segments1.get(segments1.size() - 2).contains("catalogue")) {
                        try {
                            catalogueTab = segments1.get(segments1.size() - 1);
                            city = jdmartTabListData.getCity();
                            area = jdmartTabListData.getArea();
                            productName = segments1.get(1);
                            productName = productName.replace("-", " ");
                            productName = productName.replace("U 0026", "&");
                            productName = productName.replace("+", " ");
                            dId = segments1.get(segments1.size() - 3);
                            dId = dId.replace("_BZDET", "").replaceAll("-", ".");
                            CatalogueFragment2 catalogueFragment2 = new CatalogueFragment2();

                            Bundle catalogBundle = new Bundle();
                            catalogBundle.putString("CITY", city);
                            catalogBundle.putString("AREA", area);
                            catalogBundle.putString("docid", dId);
                            // The name key is sent as an empty string.
                            catalogBundle.putString("name", "");
                            catalogBundle.putString("area", area);
                            catalogBundle.putString("CATALOGUE_TAB", catalogueTab);
                            catalogBundle.putString("PINCODE", jdmartTabListData.getPincode());
                            catalogBundle.putString("LAT", jdmartTabListData.getLat());
                            catalogBundle.putString("LON", jdmartTabListData.getLon());
                            catalogBundle.putString("from_page", jdmartTabListData.getLL());
                            catalogBundle.putString("ADDRESSID", jdmartTabListData.getAddressid());
                            try {
                                if (jdmartTabListData.getAddressdata() != null) {
                                    catalogBundle.putString("ADDRESS", new Gson().toJson(jdmartTabListData.getAddressdata()));
                                }
                            } catch (Exception exx) {

                            }
                            // A non-blank pid is put on its own key as well as appearing inside
                            // queryjson.
                            if (requestParams.get("pid") != null && requestParams.get("pid").trim().length() > 0) {
                                catalogBundle.putString("pid", requestParams.get("pid"));
                            }
                            try {
                                if (requestParams.size() > 0) {
                                    // When there was at least one parameter, queryjson carries
                                    // every parsed query parameter as one JSON object, in URL
                                    // order.
                                    catalogBundle.putString("queryjson", new JSONObject(requestParams).toString());
                                }
                            } catch (Exception ex) {

                            }

                            // Both catalogue routes set marketplace to true.
                            catalogBundle.putBoolean("marketplace", true);

                            VectorApp.getInstance().openFragmentScreen(activity, catalogueFragment2, catalogBundle, catalogueFragment, new JSONObject());
                        } catch (Exception ex) {

                        }
                        break dispatch;
                    }
                } catch (Exception ex) {
                    AppLogger2.logMessage("Arun here launchMarketPlaceResultPage " + ex.getMessage());
                    return;
                }
            }

            //b2b catalogue overview
            if (segments1 != null) {
                try {
                    // A last segment containing catalogue opens the overview, with the doc id
                    // taken from the segment just before it. Example: pune, foo-bar, a-b_BZDET,
                    // catalogue gives docid a.b. Unlike the tab route, no CATALOGUE_TAB and no
                    // separate pid are put.
                    if (segments1.size() >= 1 && (segments1.get(segments1.size() - 1).contains("catalogue"))) {

                        try {
                            String city = jdmartTabListData.getCity();
                            String area = jdmartTabListData.getArea();
                            String productName = segments1.get(1);
                            productName = productName.replace("-", " ");
                            productName = productName.replace("U 0026", "&");
                            productName = productName.replace("+", " ");
                            String dId = segments1.get(segments1.size() - 2);
                            dId = dId.replace("_BZDET", "").replaceAll("-", ".");
                            CatalogueFragment2 catalogueFragment2 = new CatalogueFragment2();

                            Bundle catalogBundle = new Bundle();
                            catalogBundle.putString("CITY", city);
                            catalogBundle.putString("AREA", area);
                            catalogBundle.putString("docid", dId);
                            catalogBundle.putString("name", "");
                            catalogBundle.putString("area", area);
                            catalogBundle.putString("PINCODE", jdmartTabListData.getPincode());
                            catalogBundle.putString("LAT", jdmartTabListData.getLat());
                            catalogBundle.putString("LON", jdmartTabListData.getLon());
                            catalogBundle.putString("from_page", jdmartTabListData.getLL());
                            catalogBundle.putString("ADDRESSID", jdmartTabListData.getAddressid());
                            try {
                                if (jdmartTabListData.getAddressdata() != null) {
                                    catalogBundle.putString("ADDRESS", new Gson().toJson(jdmartTabListData.getAddressdata()));
                                }
                            } catch (Exception exx) {

                            }

                            try {
                                if (requestParams.size() > 0) {
                                    catalogBundle.putString("queryjson", new JSONObject(requestParams).toString());
                                }
                            } catch (Exception ex) {

                            }

                            catalogBundle.putBoolean("marketplace", true);

                            VectorApp.getInstance().openFragmentScreen(activity, catalogueFragment2, catalogBundle, catalogueFragment, new JSONObject());
                        } catch (Exception ex) {

                        }
                        break dispatch;
                    }

                } catch (Exception ex) {
                    AppLogger2.logMessage("Arun here launchMarketPlaceResultPage " + ex.getMessage());
                    return;
                }
            }

            //Suppliers
            if (segments1 != null) {
                try {
                    // The last segment must be suppliers or sellers, in any case. Reading the
                    // second-last segment throws for a one-segment path, and the outer catch then
                    // logs and returns.
                    if (segments1.size() > 0 && (segments1.get(segments1.size() - 1).equalsIgnoreCase("suppliers") || segments1.get(segments1.size() - 1).equalsIgnoreCase("sellers"))) {
                        String city = jdmartTabListData.getCity();
                        String area = jdmartTabListData.getArea();
                        String jdmCallHierarchy = "";
                        // The second-last segment is passed on as resultpagejdmurl only when it
                        // starts with jdm- and contains ent-.
                        if (segments1.get(segments1.size() - 2).startsWith("jdm-") && segments1.get(segments1.size() - 2).contains("ent-")) {
                            jdmCallHierarchy = segments1.get(segments1.size() - 2);
                        }
                        // The product name comes from the second segment here, while the jdv-,
                        // jdm-, nid- and single-segment routes use the first.
                        String productName = segments1.get(1);
                        if (productName.contains("+")) {
                            productName = productName.replaceAll("\\+", " ");
                        }
                        try {
                            // Everything from the first -in-, or failing that the first -<near>-,
                            // is dropped. Example: steel-pipes-in-pune gives steel-pipes, which
                            // becomes steel pipes after the hyphen step.
                            if (productName.contains("-in-")) {
                                String productName2 = productName.substring(0, productName.indexOf("-in-"));
                                productName = productName2.replaceAll("-in-", "");
                            } else if (productName.contains("-<near>-")) {
                                String productName2 = productName.substring(0, productName.indexOf("-<near>-"));
                                productName = productName2.replaceAll("-<near>-", "");
                            }
                        } catch (Exception ex) {

                        }

                        productName = productName.replaceAll("-", " ");
                        // After the hyphen step, the text U 0026 is replaced with &.
                        productName = productName.replace("-", " ").replace("U 0026", "&");
                        // filterObjData collects attrVal and mvVal when non-empty, untrimmed, plus
                        // the jdm hierarchy value. The full parameter map is passed to
                        // openResultPage separately.
                        JSONObject filterObjData = new JSONObject();
                        if (requestParams.get("attrVal") != null && requestParams.get("attrVal").length() > 0) {

                            filterObjData.put("attrVal", requestParams.get("attrVal"));
                        }
                        if (requestParams.get("mvVal") != null && requestParams.get("mvVal").length() > 0) {
                            filterObjData.put("mvVal", requestParams.get("mvVal"));
                        }
                        if (jdmCallHierarchy != null && jdmCallHierarchy.trim().length() > 0) {
                            filterObjData.put("resultpagejdmurl", jdmCallHierarchy);
                        }
                        AppLogger2.logMessage("Arun here launchMarketPlaceResultPage 0" + jdmartTabListData.getPincode());
                        // The suppliers route passes the primary source. The jdv-, jdm-, nid- and
                        // single-segment routes pass the secondary source.
                        openResultPage(activity, city, area, jdmartTabListData.getPincode(), jdmartTabListData.getAddressid(),
                                jdmartTabListData.getLL(), jdmartTabListData.getLat(), jdmartTabListData.getLon(), jdmartTabListData.getAddressdata(),
                                productName, MarketPlaceAutoSuggest.CONSTANTS.getPrimarySource(), false, filterObjData, requestParams);
                        break dispatch;

                    }

                } catch (Exception ex) {
                    AppLogger2.logMessage("Arun here launchMarketPlaceResultPage " + ex.getMessage());
                    return;
                }
            }

            //View product
            if (segments1 != null) {
                try {
                    // A last segment containing jdv- opens the result page. The hierarchy value is
                    // set only when the segment starts with jdv-, with no ent- requirement.
                    // Example: steel-pipes-in-pune, jdv-5 gives product steel pipes and
                    // resultpagejdmurl jdv-5.
                    if (segments1.size() >= 1 && (segments1.get(segments1.size() - 1).contains("jdv-"))) {
                        String city = jdmartTabListData.getCity();
                        String area = jdmartTabListData.getArea();
                        String jdmCallHierarchy = "";
                        if (segments1.get(segments1.size() - 1).startsWith("jdv-")) {
                            jdmCallHierarchy = segments1.get(segments1.size() - 1);
                        }
                        String productName = segments1.get(0);
                        if (productName.contains("+")) {
                            productName = productName.replaceAll("\\+", " ");
                        }
                        try {
                            if (productName.contains("-in-")) {
                                String productName2 = productName.substring(0, productName.indexOf("-in-"));
                                productName = productName2.replaceAll("-in-", "");
                            } else if (productName.contains("-<near>-")) {
                                String productName2 = productName.substring(0, productName.indexOf("-<near>-"));
                                productName = productName2.replaceAll("-<near>-", "");
                            }
                        } catch (Exception ex) {

                        }

                        productName = productName.replaceAll("-", " ");
                        productName = productName.replace("-", " ").replace("U 0026", "&");
                        JSONObject filterObjData = new JSONObject();
                        if (requestParams.get("attrVal") != null && requestParams.get("attrVal").length() > 0) {

                            filterObjData.put("attrVal", requestParams.get("attrVal"));
                        }
                        if (requestParams.get("mvVal") != null && requestParams.get("mvVal").length() > 0) {
                            filterObjData.put("mvVal", requestParams.get("mvVal"));
                        }
                        if (jdmCallHierarchy != null && jdmCallHierarchy.trim().length() > 0) {
                            filterObjData.put("resultpagejdmurl", jdmCallHierarchy);
                        }
                        AppLogger2.logMessage("Arun here launchMarketPlaceResultPage 1" + jdmartTabListData.getPincode());
                        openResultPage(activity, city, area, jdmartTabListData.getPincode(), jdmartTabListData.getAddressid(),
                                jdmartTabListData.getLL(), jdmartTabListData.getLat(), jdmartTabListData.getLon(), jdmartTabListData.getAddressdata(),
                                productName, MarketPlaceAutoSuggest.CONSTANTS.getSecondarySource(), false, filterObjData, requestParams);
                        break dispatch;

                    }

                } catch (Exception ex) {
                    AppLogger2.logMessage("Arun here launchMarketPlaceResultPage " + ex.getMessage());
                    return;
                }
            }


            // main product listing
            if (segments1 != null) {
                try {
                    // This is checked after jdv-, so a segment containing both goes to the jdv-
                    // route. The hierarchy value is kept only when the segment starts with jdm-
                    // and contains ent-, as in jdm-ent-3. A plain jdm-3 still opens the page, just
                    // without it.
                    if (segments1.size() >= 1 && (segments1.get(segments1.size() - 1).contains("jdm-"))) {
                        String city = jdmartTabListData.getCity();
                        String area = jdmartTabListData.getArea();
                        String jdmCallHierarchy = "";
                        if (segments1.get(segments1.size() - 1).startsWith("jdm-") && segments1.get(segments1.size() - 1).contains("ent-")) {
                            jdmCallHierarchy = segments1.get(segments1.size() - 1);
                        }
                        String productName = segments1.get(0);
                        if (productName.contains("+")) {
                            productName = productName.replaceAll("\\+", " ");
                        }
                        try {
                            if (productName.contains("-in-")) {
                                String productName2 = productName.substring(0, productName.indexOf("-in-"));
                                productName = productName2.replaceAll("-in-", "");
                            } else if (productName.contains("-<near>-")) {
                                String productName2 = productName.substring(0, productName.indexOf("-<near>-"));
                                productName = productName2.replaceAll("-<near>-", "");
                            }
                        } catch (Exception ex) {

                        }

                        productName = productName.replaceAll("-", " ");
                        productName = productName.replace("-", " ").replace("U 0026", "&");
                        JSONObject filterObjData = new JSONObject();
                        if (requestParams.get("attrVal") != null && requestParams.get("attrVal").length() > 0) {

                            filterObjData.put("attrVal", requestParams.get("attrVal"));
                        }
                        if (requestParams.get("mvVal") != null && requestParams.get("mvVal").length() > 0) {
                            filterObjData.put("mvVal", requestParams.get("mvVal"));
                        }
                        if (jdmCallHierarchy != null && jdmCallHierarchy.trim().length() > 0) {
                            filterObjData.put("resultpagejdmurl", jdmCallHierarchy);
                        }
                        AppLogger2.logMessage("Arun here launchMarketPlaceResultPage 3 " + jdmartTabListData.getPincode());
                        openResultPage(activity, city, area, jdmartTabListData.getPincode(), jdmartTabListData.getAddressid(),
                                jdmartTabListData.getLL(), jdmartTabListData.getLat(), jdmartTabListData.getLon(), jdmartTabListData.getAddressdata(),
                                productName, MarketPlaceAutoSuggest.CONSTANTS.getSecondarySource(), false, filterObjData, requestParams);
                        break dispatch;

                    }

                } catch (Exception ex) {
                    AppLogger2.logMessage("Arun here launchMarketPlaceResultPage " + ex.getMessage());
                    return;
                }
            }


            //quickview sidemenu - call
            if (segments1 != null) {
                String productName = "";
                String city = "";
                String area = "";
                try {
                    // A second-last segment containing pid- opens product detail. pid is that
                    // segment with every pid- removed, and the last segment is read as the product
                    // name. Example: pipes, pid-77, blue-pipe gives pid 77.
                    if (segments1.size() >= 2 && (segments1.get(segments1.size() - 2).contains("pid-"))) {
                        city = jdmartTabListData.getCity();
                        area = jdmartTabListData.getArea();
                        productName = segments1.get(segments1.size() - 1);
                        String pid = segments1.get(segments1.size() - 2);

                        pid = pid.replaceAll("pid-", "");
                        // A two-segment path has no category name, which is then left null. +
                        // and hyphens become spaces only when the category name contains a +.
                        String catName = segments1.size() >= 3 ? segments1.get(segments1.size() - 3) : null;
                        if (catName != null && catName.contains("+")) {
                            catName = catName.replaceAll("\\+", " ").replaceAll("-", " ");
                        }

                        // activity callings

                        try {
                            Intent intent = new Intent(activity, MPProductDetailActivity.class);
                            // A last segment of writereview adds the redirection extra to the
                            // intent.
                            if ("writereview".equalsIgnoreCase(productName)) {
                                intent.putExtra("redirection", "writereview");
                            }

                            intent.putExtra("CITY", city);
                            intent.putExtra("AREA", area);
                            intent.putExtra("PINCODE", jdmartTabListData.getPincode());
                            intent.putExtra("LAT", jdmartTabListData.getLat());
                            intent.putExtra("LON", jdmartTabListData.getLon());
                            intent.putExtra("ADDRESSID", jdmartTabListData.getAddressid());
                            try {
                                if (jdmartTabListData.getAddressdata() != null) {
                                    intent.putExtra("ADDRESS", new Gson().toJson(jdmartTabListData.getAddressdata()));
                                }
                            } catch (Exception exx) {

                            }
                            try {
                                // from_page is put only when non-blank. A failure in this block
                                // logs and returns without the finish step.
                                if (jdmartTabListData.getLL() != null && jdmartTabListData.getLL().trim().length() > 0) {
                                    intent.putExtra("from_page", jdmartTabListData.getLL());

                                }
                                intent.putExtra("pid", pid);

                            } catch (Exception ex) {
                                AppLogger2.logMessage("Arun here launchMarketPlaceResultPage " + ex.getMessage());
                                return;
                            }
                            try {
                                if (requestParams.size() > 0) {
                                    // queryjson holds all parsed query parameters in URL order,
                                    // added only when there is at least one.
                                    intent.putExtra("queryjson", new JSONObject(requestParams).toString());
                                }
                            } catch (Exception ex) {

                            }
                            activity.startActivity(intent);
                            activity.overridePendingTransition(R.anim.anim_enter_from_right_fast,
                                    R.anim.anim_exit_from_left_fast);
                        } catch (Exception ex2) {
                            AppLogger2.logMessage("Arun here launchMarketPlaceResultPage " + ex2.getMessage());
                            return;
                        }

                        break dispatch;
                    }
                } catch (Exception ex) {
                    AppLogger2.logMessage("Arun here launchMarketPlaceResultPage " + ex.getMessage());
                    return;
                }
            }


            //quickview sidemenu
            if (segments1 != null) {
                String city = "";
                String area = "";
                try {
                    // A last segment containing pid- opens product detail with the same extras as
                    // the route above, except redirection. Example: blue-pipe, pid-77 gives pid
                    // 77, while x, pid-77, y was already taken by the route above.
                    if (segments1.size() > 0 && (segments1.get(segments1.size() - 1).contains("pid-"))) {
                        city = jdmartTabListData.getCity();
                        area = jdmartTabListData.getArea();
                        String pid = segments1.get(segments1.size() - 1);

                        pid = pid.replaceAll("pid-", "");

                        // activity callings

                        try {
                            Intent intent = new Intent(activity, MPProductDetailActivity.class);
                            intent.putExtra("CITY", city);
                            intent.putExtra("AREA", area);
                            intent.putExtra("PINCODE", jdmartTabListData.getPincode());
                            intent.putExtra("LAT", jdmartTabListData.getLat());
                            intent.putExtra("LON", jdmartTabListData.getLon());
                            intent.putExtra("ADDRESSID", jdmartTabListData.getAddressid());
                            try {
                                if (jdmartTabListData.getAddressdata() != null) {
                                    intent.putExtra("ADDRESS", new Gson().toJson(jdmartTabListData.getAddressdata()));
                                }
                            } catch (Exception exx) {

                            }
                            try {
                                if (jdmartTabListData.getLL() != null && jdmartTabListData.getLL().trim().length() > 0) {
                                    intent.putExtra("from_page", jdmartTabListData.getLL());

                                }
                                intent.putExtra("pid", pid);

                            } catch (Exception ex) {
                                AppLogger2.logMessage("Arun here launchMarketPlaceResultPage " + ex.getMessage());
                                return;
                            }
                            try {
                                if (requestParams.size() > 0) {
                                    intent.putExtra("queryjson", new JSONObject(requestParams).toString());
                                }
                            } catch (Exception ex) {

                            }
                            activity.startActivity(intent);
                            activity.overridePendingTransition(R.anim.anim_enter_from_right_fast,
                                    R.anim.anim_exit_from_left_fast);
                        } catch (Exception ex2) {
                            AppLogger2.logMessage("Arun here launchMarketPlaceResultPage " + ex2.getMessage());
                            return;
                        }

                        break dispatch;
                    }
                } catch (Exception ex) {
                    AppLogger2.logMessage("Arun here launchMarketPlaceResultPage " + ex.getMessage());
                    return;
                }
            }


            //Negotiate
            if (segments1 != null) {
                String city = jdmartTabListData.getCity();
                String area = jdmartTabListData.getArea();
                String productName = "";
                try {

                    // A last segment containing nid- opens the result page, using the product name
                    // cleaned from the first segment. It gets attrVal and mvVal filters but never
                    // a resultpagejdmurl.
                    if (segments1.size() > 0 && segments1.get(segments1.size() - 1).contains("nid-")) {
                        productName = segments1.get(0);
                        if (productName.contains("+")) {
                            productName = productName.replaceAll("\\+", " ");
                        }
                        try {
                            if (productName.contains("-in-")) {
                                String productName2 = productName.substring(0, productName.indexOf("-in-"));
                                productName = productName2.replaceAll("-in-", "");
                            } else if (productName.contains("-<near>-")) {
                                String productName2 = productName.substring(0, productName.indexOf("-<near>-"));
                                productName = productName2.replaceAll("-<near>-", "");
                            }
                        } catch (Exception exs) {

                        }

                        productName = productName.replaceAll("-", " ");
                        productName = productName.replace("-", " ").replace("U 0026", "&");
                        JSONObject filterObjData = new JSONObject();
                        if (requestParams.get("attrVal") != null && requestParams.get("attrVal").length() > 0) {

                            filterObjData.put("attrVal", requestParams.get("attrVal"));
                        }
                        if (requestParams.get("mvVal") != null && requestParams.get("mvVal").length() > 0) {
                            filterObjData.put("mvVal", requestParams.get("mvVal"));
                        }
                        openResultPage(activity, city, area, jdmartTabListData.getPincode(), jdmartTabListData.getAddressid(),
                                jdmartTabListData.getLL(), jdmartTabListData.getLat(), jdmartTabListData.getLon(), jdmartTabListData.getAddressdata(),
                                productName, MarketPlaceAutoSuggest.CONSTANTS.getSecondarySource(), false, filterObjData, requestParams);
                        break dispatch;


                    }
                } catch (Exception ex) {
                    AppLogger2.logMessage("Arun here launchMarketPlaceResultPage " + ex.getMessage());
                    return;
                }
            }


            //Category Listing
            if (segments1 != null) {
                String city = jdmartTabListData.getCity();
                String area = jdmartTabListData.getArea();
                String productName = "";
                try {

                    // A single remaining segment is treated as a product or category name. For
                    // example, steel-pipes-in-pune searches for steel pipes. This is reached only
                    // when no earlier pattern claimed the segment.
                    if (segments1.size() == 1) {
                        productName = segments1.get(0);
                        // When the city equals the saved jd_user_city, ignoring case, area is
                        // replaced by the saved jd_user_area.
                        if (city != null && city.equalsIgnoreCase(PrefUtil.getString2(VectorApp.getInstance(), "jd_user_city"))) {
                            area = PrefUtil.getString2(VectorApp.getInstance(), "jd_user_area");
                        }
                        if (productName.contains("+")) {
                            productName = productName.replaceAll("\\+", " ");
                        }
                        try {

                            if (productName.contains("-in-")) {
                                String productName2 = productName.substring(0, productName.indexOf("-in-"));
                                productName = productName2.replaceAll("-in-", "");
                            } else if (productName.contains("-<near>-")) {
                                String productName2 = productName.substring(0, productName.indexOf("-<near>-"));
                                productName = productName2.replaceAll("-<near>-", "");
                            }
                        } catch (Exception ex) {

                        }

                        productName = productName.replaceAll("-", " ");
                        productName = productName.replace("-", " ").replace("U 0026", "&");
                        JSONObject filterObjData = new JSONObject();
                        if (requestParams.get("attrVal") != null && requestParams.get("attrVal").length() > 0) {

                            filterObjData.put("attrVal", requestParams.get("attrVal"));
                        }
                        if (requestParams.get("mvVal") != null && requestParams.get("mvVal").length() > 0) {
                            filterObjData.put("mvVal", requestParams.get("mvVal"));
                        }
                        openResultPage(activity, city, area, jdmartTabListData.getPincode(), jdmartTabListData.getAddressid(),
                                jdmartTabListData.getLL(), jdmartTabListData.getLat(), jdmartTabListData.getLon(), jdmartTabListData.getAddressdata(),
                                productName, MarketPlaceAutoSuggest.CONSTANTS.getSecondarySource(), false, filterObjData, requestParams);
                        break dispatch;


                    }
                } catch (Exception ex) {
                    AppLogger2.logMessage("Arun here launchMarketPlaceResultPage " + ex.getMessage());
                    return;
                }
            }


            // catch all
            try {
                // A last segment containing bg- opens the full original URL, prefix included, in
                // the internal webview after appendAppParams adds app parameters.
                if (segments1 != null && segments1.get(segments1.size() - 1).contains("bg-")) {
                    HomepageUtils.launchInternalWebview(activity, HomepageUtils.appendAppParams(UrlToCall3, activity), "");
                    break dispatch;
                }
            } catch (Exception ex) {
                AppLogger2.logMessage("Arun here launchMarketPlaceResultPage " + ex.getMessage());
                return;
            }
            // Anything no rule claimed also opens in the internal webview. A failure here logs and
            // returns without the finish step.
            try {
                HomepageUtils.launchInternalWebview(activity, HomepageUtils.appendAppParams(UrlToCall3, activity), "");
            } catch (Exception ex) {
                AppLogger2.logMessage("Arun here launchMarketPlaceResultPage " + ex.getMessage());
                return;
            }
        }

        // This runs once for every route that left dispatch normally, whether or not its screen
        // actually opened. A failure here is only logged.
        try {
            HomepageUtils.finishIfSplashOrLogin(activity);
        } catch (Exception ex) {
            AppLogger2.logMessage("Arun here launchMarketPlaceResultPage " + ex.getMessage());
        }
    }

}
