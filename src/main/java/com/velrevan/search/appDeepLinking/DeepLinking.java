/*
 * Turns an incoming deep link into an app screen. handleDeepLink sorts a URI path through an
 * ordered cascade of regular expressions and, for the shape that matches, opens the home screen,
 * the online shop, an in-app web view, a CaseFilterSearch, or a detail lookup through
 * fetchAndOpenDetail. handleUrlParams and openOrderDetails pick a destination from query
 * parameters instead, and openPaymentModes opens a web view. Before a search or lookup the code
 * writes searchCity, mainCity and area into Prefs, because fetchAndOpenDetail builds its request
 * from the stored city. The constructor sets up the progress dialog, the retry policy and the
 * shared Volley queue, which fetchAndOpenDetail reuses, and most routes finish the hosting
 * activity after starting their target.
 */
package com.velrevan.search.appDeepLinking;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.RetryPolicy;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.velrevan.search.CaseFilterSearch;
import com.velrevan.search.homepage.HomeActivity;
import com.velrevan.search.homepage.HomePageData;
import com.velrevan.search.homepage.HotKeysUtil;
import com.velrevan.search.homepage.HotkeyItems;
import com.velrevan.search.Prefs;
import com.velrevan.search.R;
import com.velrevan.search.TestimonialPage;
import com.velrevan.search.appcomponents.AppForeground;
import com.velrevan.search.forms.InAppWebView;
import com.velrevan.search.forms.RegisterPage;
import com.velrevan.search.local.LocalList;
import com.velrevan.search.networkclasses.GPSFinder;
import com.velrevan.search.newdetailpage.DetailPage;
import com.velrevan.search.shopfront.Ordersummary;
import com.velrevan.search.shopfront.ShoppingCommonCall;
import com.velrevan.search.shopfront.landingpage.OnlineShopActivity;
import com.velrevan.search.transaction.JdTransactionSummary;
import com.velrevan.search.utils.CustomProgressDialog;
import com.velrevan.search.utils.SearchTracker;

import java.net.URL;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import com.velrevan.search.VectorApp;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * An instance is tied to one hosting activity, and most routes finish that activity after starting
 * their target, so running a second route on the same instance would act on a finished activity.
 */
public class DeepLinking {
    /**
     * Activity that is finished after navigation and that supplies overridePendingTransition and
     * startActivityForResult.
     */
    public Activity activity;
    /**
     * Context used to start activities, read and write Prefs and build CaseFilterSearch instances;
     * the buy-now branch of handleUrlParams casts it to Activity, so it must be one on that route.
     */
    public Context context;
    /**
     * Loading dialog that fetchAndOpenDetail shows; handleDeepLink and several of its search
     * branches rebuild it, each time replacing the reference held here.
     */
    private Dialog progressDialog;
    /**
     * Retry policy for the detail request: 40000 ms initial timeout, one retry, backoff multiplier
     * 1.0.
     */
    private RetryPolicy retryPolicy;
    /**
     * Queue taken from the VectorApp singleton, so requests made here go into the application-wide
     * queue.
     */
    private RequestQueue requestQueue;

    /**
     * The dialog is built here so that fetchAndOpenDetail can call isShowing even when it is
     * reached from handleUrlParams or openOrderDetails, which never rebuild it.
     */
    public DeepLinking(Context context, Activity activity) {
        this.context = context;
        this.progressDialog = CustomProgressDialog.createProgressDialog(this.context, "Loading please wait..");
        this.retryPolicy = new DefaultRetryPolicy(40000, 1, 1.0f);
        this.requestQueue = VectorApp.getInstance().getRequestQueue();
        this.activity = activity;
    }

    /**
     * Patterns are tried top to bottom and the first match wins, so a new pattern must go above
     * any broader one that would also match it. getPath supplies the decoded path used for
     * matching, and getPathSegments supplies the same path split on slashes for reading values.
     * Indexing into pathSegments relies on the matched pattern guaranteeing enough segments. Most
     * branches either go home or start a CaseFilterSearch with finishAfterSearch set, while detail
     * and product shapes go through fetchAndOpenDetail.
     */
    public final void handleDeepLink(Uri uri) {
        // Rebuilt on each call with the current context.
        this.progressDialog = CustomProgressDialog.createProgressDialog(this.context, "Loading please wait..");
        String path = uri.getPath();
        List<String> pathSegments = uri.getPathSegments();
        // Matches any path whose first segment starts with order-flowers in any letter case, with
        // anything after it, for example /Order-Flowers/gifts; such a link only brings up the home
        // screen.
        if (path.matches("((^/((?i)order-flowers)).*$)")) {
            try {
                Intent intent = new Intent(this.context, HomeActivity.class);
                // NEW_TASK allows the start from a context that is not an activity, CLEAR_TOP
                // reuses an existing HomeActivity by removing the activities above it, and
                // finishing the hosting activity keeps the link handler out of the back stack.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                this.context.startActivity(intent);
                this.activity.finish();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (path.matches("((^/((?i)meals-on-train)).*$)")) {
            try {
                Intent intent = new Intent(this.context, HomeActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                this.context.startActivity(intent);
                this.activity.finish();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (path.matches("((^/((?i)shop-online)).*$)")) {
            // The click is tracked in its own try block, so a tracking failure never stops the
            // navigation below.
            try {
                // The tracker receives the home page label, the shopping banner label and the
                // stored searchCity, or an empty string when none is stored.
                new SearchTracker.ClickTracker().execute(new String[]{SearchTracker.homePageLabel, SearchTracker.bannerShoppingLabel, Prefs.getStringOrDefault(this.context, Prefs.searchCity, "")});
            } catch (Exception e) {
                // tracking failures are ignored
            }
            try {
                // The shop screen opens only when LocalList.isdCode equals 0091, compared ignoring
                // case; every other code goes to the home page.
                if (LocalList.isdCode.equalsIgnoreCase("0091")) {
                    this.context.startActivity(new Intent(this.context, OnlineShopActivity.class));
                    // Called right after startActivity so the new screen slides in from the right
                    // while the old one slides out to the left.
                    this.activity.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                    this.activity.finish();
                } else {
                    // redirectToHomePage fills in a default city first when no mainCity is stored.
                    redirectToHomePage();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (path.matches("((^/((?i)editlisting)).*$)")) {
            try {
                if (LocalList.isdCode.equalsIgnoreCase("0091")) {
                    // The appended text starts with an ampersand, so the incoming link is expected
                    // to carry a query already; a link ending in ?id=5 becomes ?id=5&fromandroid=1
                    // followed by LocalList.hideHeaderParam.
                    String editUrl = uri.toString() + "&fromandroid=1" + LocalList.hideHeaderParam;
                    Intent intent = new Intent(this.activity, InAppWebView.class);
                    intent.putExtra("JD_URI", editUrl);
                    // Title shown by the web view for this link.
                    intent.putExtra("JD_URI_TITLE", "Edit Listing");
                    intent.putExtra("finishonback", true);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    this.context.startActivity(intent);
                    this.activity.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                    this.activity.finish();
                } else {
                    redirectToHomePage();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (path.matches("^/((?i)movies*)(/[^/.]*)(/[^/.]*)")) {
            try {
                // A blank middle segment goes home; an index error from get is caught by the outer
                // handler, which also goes home.
                if (pathSegments.get(1) != null && !pathSegments.get(1).trim().isEmpty()) {
                    CaseFilterSearch caseFilterSearch = new CaseFilterSearch(this.context);
                    Boolean.valueOf(true);
                    // Both flags are set on the instance before search is called; the area is
                    // whatever Prefs already holds, because this link carries none.
                    caseFilterSearch.finishAfterSearch = true;
                    caseFilterSearch.movieFlag = true;
                    caseFilterSearch.search("what_where", "what_where", pathSegments.get(1), Prefs.getStringOrDefault(this.context, Prefs.area, ""), "", "ftxt_area", "0", "");
                } else {
                    try {
                        Intent intent = new Intent(this.context, HomeActivity.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        this.context.startActivity(intent);
                        this.activity.finish();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            } catch (Exception e) {
                // Any exception in the movies branch, such as a missing segment, still takes the
                // user home.
                Intent intent = new Intent(this.context, HomeActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                this.context.startActivity(intent);
                this.activity.finish();
            }
        } else if (path.matches("(^/([^/.]*)(/pid-[^/.]*))")) {
            CaseFilterSearch caseFilterSearch = new CaseFilterSearch(this.context);
            String area = "";
            String what = pathSegments.get(0);
            // Dashes become spaces before the near split, so that split can find " near " with its
            // surrounding spaces.
            if (what.contains("-")) {
                what = what.replaceAll("-", " ");
            }
            // Angle brackets are replaced by spaces in the search text.
            if (what.contains("<") || what.contains(">")) {
                what = what.replaceAll("<", " ").replaceAll(">", " ");
            }
            // Splits at the last " near ": for "Plumbers near Andheri", nearPart is " near
            // Andheri", what becomes "Plumbers" and area becomes "Andheri". Text without " near "
            // leaves area empty.
            if (what.contains(" near ")) {
                String nearPart = what.substring(what.lastIndexOf(" near "), what.length());
                what = what.substring(0, what.indexOf(nearPart)).replaceAll(" near ", "");
                area = nearPart.replaceAll(" near ", "");
            }
            // This shape carries no city, so a missing or blank searchCity is set to Mumbai first;
            // saveCityPrefs then receives a non-blank city.
            if (!Prefs.hasKey(this.context, "searchCity") || Prefs.getDecryptedString(this.context, "searchCity") == null || Prefs.getDecryptedString(this.context, "searchCity").trim().length() == 0) {
                Prefs.putString2(this.context, "searchCity", "Mumbai");
            }
            // Stores the city and the parsed area in Prefs before the search runs.
            saveCityPrefs(Prefs.getDecryptedString(this.context, "searchCity"), area);
            Boolean.valueOf(true);
            caseFilterSearch.finishAfterSearch = true;
            caseFilterSearch.search("what_where", "what_where", what, area, "", "ftxt_area", "0", "");
        } else if (path.matches("(^/([^/.]+)/([^/.]+)/([^/.]+)/ct-([^/.]*)/pid-([^/.]*))")) {
            CaseFilterSearch caseFilterSearch = new CaseFilterSearch(this.context);
            String area = "";
            String what = pathSegments.get(1);
            // Segment 0 is stored as searchCity before the query is cleaned.
            Prefs.putString2(this.context, "searchCity", pathSegments.get(0));
            // The plus sign is a regex metacharacter and is escaped; only this branch turns plus
            // signs into spaces.
            if (what.contains("+")) {
                what = what.replaceAll("\\+", " ");
            }
            if (what.contains("-")) {
                what = what.replaceAll("-", " ");
            }
            if (what.contains("<") || what.contains(">")) {
                what = what.replaceAll("<", " ").replaceAll(">", " ");
            }
            if (what.contains(" near ")) {
                String nearPart = what.substring(what.lastIndexOf(" near "), what.length());
                what = what.substring(0, what.indexOf(nearPart)).replaceAll(" near ", "");
                area = nearPart.replaceAll(" near ", "");
            }
            // saveCityPrefs may write searchCity again with the same city and also sets or clears
            // area.
            saveCityPrefs(pathSegments.get(0), area);
            // A fresh dialog replaces the one made at method entry before the search starts.
            this.progressDialog = CustomProgressDialog.createProgressDialog(this.context, "Loading please wait..");
            Boolean.valueOf(true);
            caseFilterSearch.finishAfterSearch = true;
            caseFilterSearch.search("what_where", "what_where", what, area, "", "ftxt_area", "0", "");
        } else if (!path.matches("(^/([^/.]*)/([^/.]*)/([^/.]*_b2c))")
                && !path.matches("(^/([^/.]*)/([^/.]*)/([^/.]*_b2c)/(page-[^/.]*))")
                && !path.matches("(^/([^/.]*)/([^/.]*)/([^/.]*_b2c)).*$")) {
            // The rest of the method nests negated tests: each block runs only when the path
            // matches none of its patterns, and the else paired with it handles the shapes it
            // lists; the outermost test just above sends paths whose third segment ends in _b2c to
            // the final else. Here, listing shapes with ct-, nct- or any fourth segment before
            // pid-, with an optional page- segment, and seven-segment _product paths go to the
            // else that searches on segment 2.
            if (!path.matches("(^/([^/.]*)/([^/.]*)/([^/.]*)/ct-([^/.]*)/pid-([^/.]*))")
                    && !path.matches("(^/([^/.]*)/([^/.]*)/([^/.]*)/nct-([^/.]*)/pid-([^/.]*))")
                    && !path.matches("(^/([^/.]*)/([^/.]*)/([^/.]*)/([^/.]*)/pid-([^/.]*))")
                    && !path.matches("(^/([^/.]*)/([^/.]*)/([^/.]*)/ct-([^/.]*)/pid-([^/.]*)/(page-[^/.]*))")
                    && !path.matches("(^/([^/.]*)/([^/.]*)/([^/.]*)/nct-([^/.]*)/pid-([^/.]*)/(page-[^/.]*))")
                    && !path.matches("(^/([^/.]*)/([^/.]*)/([^/.]*)/([^/.]*)/pid-([^/.]*)/(page-[^/.]*))")
                    && !path.matches("(^/([^/.]*)/([^/.]*)/([^/.]*)/([^/.]*)/([^/.]*)/([^/.]*_product)/([^/.]*))")
                    && !path.matches("(^/([^/.]*)/([^/.]*)/([^/.]*)/ct-([^/.]*)/pid-([^/.]*)).*$")
                    && !path.matches("(^/([^/.]*)/([^/.]*)/([^/.]*)/nct-([^/.]*)/pid-([^/.]*)).*$")
                    && !path.matches("((^/([^/.]*)/([^/.]*)/([^/.]*)/([^/.]*)/pid-([^/.]*))).*$")) {
                // Three-segment shapes whose third segment starts with ct-, nct- or cid-, with an
                // optional page- segment or anything after, go to the else that searches on
                // segment 1 in the city from segment 0.
                if (!path.matches("(^/([^/.]*)(/[^/.]*)(/ct-[^/.]*))")
                        && !path.matches("(^/([^/.]*)(/[^/.]*)(/nct-[^/.]*))")
                        && !path.matches("(^/([^/.]*)(/[^/.]*)(/cid-[^/.]*))")
                        && !path.matches("(^/([^/.]*)(/[^/.]*)(/ct-[^/.]*)(/page-[^/.]*))")
                        && !path.matches("(^/([^/.]*)(/[^/.]*)(/nct-[^/.]*)(/page-[^/.]*))")
                        && !path.matches("(^/([^/.]*)(/[^/.]*)(/cid-[^/.]*)(/page-[^/.]*))")
                        && !path.matches("((^/([^/.]*)(/[^/.]*)(/ct-[^/.]*)).*$)")
                        && !path.matches("((^/([^/.]*)(/[^/.]*)(/nct-[^/.]*)).*$)")
                        && !path.matches("((^/([^/.]*)(/[^/.]*)(/cid-[^/.]*)).*$)")) {
                    String lastSegment = pathSegments.get(pathSegments.size() - 1);
                    // && binds tighter than ||, so this is true when the last segment contains
                    // none of ct, nct or cid, or when the detected country, lowercased, equals in;
                    // since nct contains ct, the ct test alone already decides that part. The else
                    // handles a last segment mentioning one of them in any other country.
                    if (!lastSegment.contains("ct") && !lastSegment.contains("nct") && !lastSegment.contains("cid") || Prefs.getDecryptedString(this.context, Prefs.detectedCountry).toLowerCase().equals("in")) {
                        // Three-, four- and five-segment shapes, including _BZDET and _product
                        // endings, go to the detail branch further down; everything else is tested
                        // further inside.
                        if (!path.matches("(^/([^/.]*)(/[^/.]*)(/[^/.]*_BZDET)(/[^/.]*)(/[^/.]*_product)(/[^/.]*))")
                                && !path.matches("(^/([^/.]*)(/[^/.]*)(/[^/.]*_BZDET))")
                                && !path.matches("(^/([^/.]*)(/[^/.]*)(/[^/.]*))")
                                && !path.matches("(^/([^/.]*)(/[^/.]*)(/[^/.]*)(/[^/.]*))")
                                && !path.matches("^/([^/.]*)(/[^/.]*)(/[^/.]*)(/[^/.]*)(/[^/.]*)")
                                && !path.matches("(^/([^/.]*)/([^/.]*)/([^/.]*)/([^/.]*)/([^/.]*_product))")
                                && !path.matches("(^/([^/.]*)/([^/.]*)/([^/.]*)/([^/.]*_product))")) {
                            // Six segments ending in _product; segment 3 holds the listing id and
                            // segment 1 the query. When the detected country is not in, this
                            // branch starts nothing.
                            if (path.matches("(^/([^/.]*)(/[^/.]*)(/[^/.]*)(/[^/.]*)(/[^/.]*)(/[^/.]*_product))")) {
                                if (Prefs.getDecryptedString(this.context, Prefs.detectedCountry).toLowerCase().equals("in")) {
                                    String area = "";
                                    String docIdSegment = pathSegments.get(3);
                                    String what = pathSegments.get(1);
                                    // A first segment containing National-search maps the city to
                                    // Mumbai; any other first segment is stored as the city
                                    // unchanged.
                                    if (pathSegments.get(0).contains("National-search")) {
                                        Prefs.putString2(this.context, "searchCity", "Mumbai");
                                    } else {
                                        Prefs.putString2(this.context, "searchCity", pathSegments.get(0));
                                    }
                                    if (what.contains("-")) {
                                        what = what.replaceAll("-", " ");
                                    }
                                    if (what.contains("<") || what.contains(">")) {
                                        what = what.replaceAll("<", " ").replaceAll(">", " ");
                                    }
                                    if (what.contains(" near ")) {
                                        String nearPart = what.substring(what.lastIndexOf(" near "), what.length());
                                        what = what.substring(0, what.indexOf(nearPart)).replaceAll(" near ", "");
                                        area = nearPart.replaceAll(" near ", "");
                                    }
                                    // The id is the text before the first underscore with dashes
                                    // turned into dots, so ab-12_x gives ab.12. searchCity was
                                    // stored above because fetchAndOpenDetail reads it from Prefs
                                    // to build its request.
                                    fetchAndOpenDetail((docIdSegment.contains("_") ? docIdSegment.substring(0, docIdSegment.indexOf("_")) : docIdSegment).replaceAll("-", "."), what, area, false, false, false, "");
                                }
                            } else if (!path.matches("(^/([^/.]*)(/[^/.]*))")
                                    && !path.matches("( ^/([^/.]*)(/[^/.]*)(/page-[^/.]*))")
                                    && !path.matches("^/([^/.]*)(/[^/.]*)(/group)")
                                    && !path.matches("(^/([^/.]*)(/[^/.]*)(/group)(/page-[^/.]*))")
                                    && !path.matches("(^/([^/.]*)(/[^/.]*)(/as))")
                                    && !path.matches("^/([^/.]*)(/[^/.]*)(/as)(/page-[^/.]*)")) {
                                // Reached by any path that is not a bare city and query pair or
                                // one of its page-, group or as variants, which instead take the
                                // search in the else below. With no stored mainCity, a default
                                // city is chosen from the isd code, as in redirectToHomePage; a
                                // code outside the five listed leaves Prefs unchanged before the
                                // home page opens.
                                if (Prefs.getDecryptedString(this.context, Prefs.mainCity).equalsIgnoreCase("")) {
                                    if (LocalList.isdCode.equalsIgnoreCase("0091")) {
                                        Prefs.putString2(this.context, Prefs.mainCity, "Mumbai");
                                        Prefs.putString2(this.context, Prefs.searchCity, "Mumbai");
                                    } else if (LocalList.isdCode.equalsIgnoreCase("001")) {
                                        Prefs.putString2(this.context, Prefs.mainCity, "NewYork,NY");
                                        Prefs.putString2(this.context, Prefs.searchCity, "NewYork,NY");
                                    } else if (LocalList.isdCode.equalsIgnoreCase("044")) {
                                        Prefs.putString2(this.context, Prefs.mainCity, "London,LND");
                                        Prefs.putString2(this.context, Prefs.searchCity, "London,LND");
                                    } else if (LocalList.isdCode.equalsIgnoreCase("0001")) {
                                        Prefs.putString2(this.context, Prefs.mainCity, "Toronto,ON");
                                        Prefs.putString2(this.context, Prefs.searchCity, "Toronto,ON");
                                    } else if (LocalList.isdCode.equalsIgnoreCase("0971")) {
                                        Prefs.putString2(this.context, Prefs.mainCity, "Abu Dhabi,DU");
                                        Prefs.putString2(this.context, Prefs.searchCity, "Abu Dhabi,DU");
                                    }
                                }
                                try {
                                    Intent intent = new Intent(this.context, HomeActivity.class);
                                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                    this.context.startActivity(intent);
                                    this.activity.finish();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            } else {
                                // Two-segment search: segment 0 is the city and segment 1 the
                                // query, cleaned the same way as in the other branches.
                                CaseFilterSearch caseFilterSearch = new CaseFilterSearch(this.context);
                                String area = "";
                                String what = pathSegments.get(1);
                                if (pathSegments.get(0).contains("National-search")) {
                                    Prefs.putString2(this.context, "searchCity", "Mumbai");
                                } else {
                                    Prefs.putString2(this.context, "searchCity", pathSegments.get(0));
                                }
                                if (what.contains("-")) {
                                    what = what.replaceAll("-", " ");
                                }
                                if (what.contains("<") || what.contains(">")) {
                                    what = what.replaceAll("<", " ").replaceAll(">", " ");
                                }
                                if (what.contains(" near ")) {
                                    String nearPart = what.substring(what.lastIndexOf(" near "), what.length());
                                    what = what.substring(0, what.indexOf(nearPart)).replaceAll(" near ", "");
                                    area = nearPart.replaceAll(" near ", "");
                                }
                                saveCityPrefs(pathSegments.get(0), area);
                                Boolean.valueOf(true);
                                caseFilterSearch.finishAfterSearch = true;
                                caseFilterSearch.search("what_where", "what_where", what, area, "", "ftxt_area", "0", "");
                            }
                        } else if (Prefs.getDecryptedString(this.context, Prefs.detectedCountry).toLowerCase().equals("in")) {
                            String area = "";
                            String docIdSegment = pathSegments.get(2);
                            String what = pathSegments.get(1);
                            if (pathSegments.get(0).contains("National-search")) {
                                Prefs.putString2(this.context, "searchCity", "Mumbai");
                            } else {
                                Prefs.putString2(this.context, "searchCity", pathSegments.get(0));
                            }
                            if (what.contains("-")) {
                                what = what.replaceAll("-", " ");
                            }
                            if (what.contains("<") || what.contains(">")) {
                                what = what.replaceAll("<", " ").replaceAll(">", " ");
                            }
                            if (what.contains(" near ")) {
                                String nearPart = what.substring(what.lastIndexOf(" near "), what.length());
                                what = what.substring(0, what.indexOf(nearPart)).replaceAll(" near ", "");
                                area = nearPart.replaceAll(" near ", "");
                            }
                            // Same id derivation as the product branch: the text before the first
                            // underscore, with dashes turned into dots.
                            fetchAndOpenDetail((docIdSegment.contains("_") ? docIdSegment.substring(0, docIdSegment.indexOf("_")) : docIdSegment).replaceAll("-", "."), what, area, false, false, false, "");
                        } else {
                            if (Prefs.getDecryptedString(this.context, Prefs.mainCity).equalsIgnoreCase("")) {
                                if (LocalList.isdCode.equalsIgnoreCase("0091")) {
                                    Prefs.putString2(this.context, Prefs.mainCity, "Mumbai");
                                    Prefs.putString2(this.context, Prefs.searchCity, "Mumbai");
                                } else if (LocalList.isdCode.equalsIgnoreCase("001")) {
                                    Prefs.putString2(this.context, Prefs.mainCity, "NewYork,NY");
                                    Prefs.putString2(this.context, Prefs.searchCity, "NewYork,NY");
                                } else if (LocalList.isdCode.equalsIgnoreCase("044")) {
                                    Prefs.putString2(this.context, Prefs.mainCity, "London,LND");
                                    Prefs.putString2(this.context, Prefs.searchCity, "London,LND");
                                } else if (LocalList.isdCode.equalsIgnoreCase("0001")) {
                                    Prefs.putString2(this.context, Prefs.mainCity, "Toronto,ON");
                                    Prefs.putString2(this.context, Prefs.searchCity, "Toronto,ON");
                                } else if (LocalList.isdCode.equalsIgnoreCase("0971")) {
                                    Prefs.putString2(this.context, Prefs.mainCity, "Abu Dhabi,DU");
                                    Prefs.putString2(this.context, Prefs.searchCity, "Abu Dhabi,DU");
                                }
                            }
                            try {
                                Intent intent = new Intent(this.context, HomeActivity.class);
                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                this.context.startActivity(intent);
                                this.activity.finish();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    } else {
                        // Reached for countries other than in when the last segment mentions ct,
                        // nct or cid. The query is the second-to-last segment, and the city is
                        // segment size-3, a comma, then segment size-4: for
                        // /ON/Toronto/Plumbers/ct-5 the query is "Plumbers" and the city
                        // "Toronto,ON". The path needs at least four segments for these indexes.
                        CaseFilterSearch caseFilterSearch = new CaseFilterSearch(this.context);
                        String area = "";
                        String what = pathSegments.get(pathSegments.size() - 2);
                        Prefs.putString2(this.context, "searchCity", pathSegments.get(pathSegments.size() - 3) + "," + pathSegments.get(pathSegments.size() - 4));
                        if (what.contains("-")) {
                            what = what.replaceAll("-", " ");
                        }
                        if (what.contains("<") || what.contains(">")) {
                            what = what.replaceAll("<", " ").replaceAll(">", " ");
                        }
                        if (what.contains(" near ")) {
                            String nearPart = what.substring(what.lastIndexOf(" near "), what.length());
                            what = what.substring(0, what.indexOf(nearPart)).replaceAll(" near ", "");
                            area = nearPart.replaceAll(" near ", "");
                        }
                        saveCityPrefs(pathSegments.get(pathSegments.size() - 3) + "," + pathSegments.get(pathSegments.size() - 4), area);
                        this.progressDialog = CustomProgressDialog.createProgressDialog(this.context, "Loading please wait..");
                        Boolean.valueOf(true);
                        caseFilterSearch.finishAfterSearch = true;
                        caseFilterSearch.search("what_where", "what_where", what, area, "", "ftxt_area", "0", "");
                    }
                } else {
                    CaseFilterSearch caseFilterSearch = new CaseFilterSearch(this.context);
                    String area = "";
                    // Segment 1 is the query and segment 0 the city, so /Pune/Bakeries/ct-4
                    // searches "Bakeries" in Pune.
                    String what = pathSegments.get(1);
                    Prefs.putString2(this.context, "searchCity", pathSegments.get(0));
                    if (what.contains("-")) {
                        what = what.replaceAll("-", " ");
                    }
                    if (what.contains("<") || what.contains(">")) {
                        what = what.replaceAll("<", " ").replaceAll(">", " ");
                    }
                    if (what.contains(" near ")) {
                        String nearPart = what.substring(what.lastIndexOf(" near "), what.length());
                        what = what.substring(0, what.indexOf(nearPart)).replaceAll(" near ", "");
                        area = nearPart.replaceAll(" near ", "");
                    }
                    saveCityPrefs(pathSegments.get(0), area);
                    this.progressDialog = CustomProgressDialog.createProgressDialog(this.context, "Loading please wait..");
                    Boolean.valueOf(true);
                    caseFilterSearch.finishAfterSearch = true;
                    caseFilterSearch.search("what_where", "what_where", what, area, "", "ftxt_area", "0", "");
                }
            } else {
                CaseFilterSearch caseFilterSearch = new CaseFilterSearch(this.context);
                String area = "";
                // Segment 2 is the query and segment 0 the city, and segment 1 is not read, so
                // /Pune/Kothrud/Tailors/nct-2/pid-8 searches "Tailors" in Pune.
                String what = pathSegments.get(2);
                Prefs.putString2(this.context, "searchCity", pathSegments.get(0));
                if (what.contains("-")) {
                    what = what.replaceAll("-", " ");
                }
                if (what.contains("<") || what.contains(">")) {
                    what = what.replaceAll("<", " ").replaceAll(">", " ");
                }
                if (what.contains(" near ")) {
                    String nearPart = what.substring(what.lastIndexOf(" near "), what.length());
                    what = what.substring(0, what.indexOf(nearPart)).replaceAll(" near ", "");
                    area = nearPart.replaceAll(" near ", "");
                }
                saveCityPrefs(pathSegments.get(0), area);
                this.progressDialog = CustomProgressDialog.createProgressDialog(this.context, "Loading please wait..");
                Boolean.valueOf(true);
                caseFilterSearch.finishAfterSearch = true;
                caseFilterSearch.search("what_where", "what_where", what, area, "", "ftxt_area", "0", "");
            }
        } else {
            // The _b2c branch: segment 0 is the city and segment 2 the query.
            CaseFilterSearch caseFilterSearch = new CaseFilterSearch(this.context);
            String area = "";
            String what = pathSegments.get(2);
            Prefs.putString2(this.context, "searchCity", pathSegments.get(0));
            // Only the text before _b2c is kept, so /Pune/x/Caterers_b2c searches "Caterers".
            if (what.contains("_b2c")) {
                what = what.substring(0, what.indexOf("_b2c"));
            }
            if (what.contains("-")) {
                what = what.replaceAll("-", " ");
            }
            if (what.contains("<") || what.contains(">")) {
                what = what.replaceAll("<", " ").replaceAll(">", " ");
            }
            if (what.contains(" near ")) {
                String nearPart = what.substring(what.lastIndexOf(" near "), what.length());
                what = what.substring(0, what.indexOf(nearPart)).replaceAll(" near ", "");
                area = nearPart.replaceAll(" near ", "");
            }
            saveCityPrefs(pathSegments.get(0), area);
            this.progressDialog = CustomProgressDialog.createProgressDialog(this.context, "Loading please wait..");
            Boolean.valueOf(true);
            caseFilterSearch.finishAfterSearch = true;
            caseFilterSearch.search("what_where", "what_where", what, area, "", "ftxt_area", "0", "");
        }
    }

    /**
     * Reads the link's query string into local values and routes by whatType. A whatType
     * containing 2 leads to the shopping and detail actions at the end. One containing 1 and no 2
     * leads to a search. Any other value runs a priority chain of prorating search, enid search,
     * guarantee cart, terms, privacy, hotkey, free listing and testimonial, ending at the home
     * page. Each route returns as soon as it starts something.
     */
    public final void handleUrlParams(String url) {
        String city = "";
        String what = "";
        String whatId = "";
        String whatType = "";
        String where = "";
        String enid = "";
        String hotkey = "";
        String movieDetail = "";
        String buyNow = "";
        String writeReview = "";
        String showMap = "";
        String showTerms = "";
        String showPrivacy = "";
        String showFreeListing = "";
        String showTestimonial = "";
        String catId = "";
        String proRating = "";
        String guaranteeCart = "";
        String shopCart = "";
        LocalList.logMessage("Alex seorestore" + url);
        String sfOrderId;
        try {
            Map map = new LinkedHashMap();
            // getQuery is null for a URL without a query, and a parameter with no equals sign
            // makes substring(0, -1) throw; either exception jumps to the catch below before any
            // value is picked, so every value stays empty and the routing ends at the home page.
            // Keys and values are URL-decoded, and a repeated key keeps its last value.
            for (String param : new URL(url).getQuery().split("&")) {
                int indexOf = param.indexOf("=");
                map.put(URLDecoder.decode(param.substring(0, indexOf), "UTF-8"), URLDecoder.decode(param.substring(indexOf + 1), "UTF-8"));
            }
            // A key is used only when it is present and non-blank; otherwise the empty default
            // stays.
            if (map.containsKey("what") && map.get("what") != null && ((String) map.get("what")).trim().length() > 0) {
                what = (String) map.get("what");
                // Decoded a second time, so a value sent as %2520 is %20 after the loop and a
                // space after this line.
                what = URLDecoder.decode(what, "UTF-8");
            }
            if (map.containsKey("whatId") && map.get("whatId") != null && ((String) map.get("whatId")).trim().length() > 0) {
                whatId = (String) map.get("whatId");
                // The id is stored as docid in Prefs as soon as it is read, whatever route is
                // taken later.
                Prefs.putString2(this.context, "docid", whatId);
            }
            if (map.containsKey("city") && map.get("city") != null && ((String) map.get("city")).trim().length() > 0) {
                city = (String) map.get("city");
            }
            if (map.containsKey("whatType") && map.get("whatType") != null && ((String) map.get("whatType")).trim().length() > 0) {
                whatType = (String) map.get("whatType");
            }
            if (map.containsKey("where") && map.get("where") != null && ((String) map.get("where")).trim().length() > 0) {
                where = (String) map.get("where");
            }
            if (map.containsKey("asflg") && map.get("asflg") != null && ((String) map.get("asflg")).trim().length() > 0) {
                map.get("asflg");
            }
            if (map.containsKey("enflg") && map.get("enflg") != null && ((String) map.get("enflg")).trim().length() > 0) {
                map.get("enflg");
            }
            if (map.containsKey("enid") && map.get("enid") != null && ((String) map.get("enid")).trim().length() > 0) {
                enid = (String) map.get("enid");
            }
            if (map.containsKey("hotkey") && map.get("hotkey") != null && ((String) map.get("hotkey")).trim().length() > 0) {
                hotkey = (String) map.get("hotkey");
            }
            if (map.containsKey("shpcatid") && map.get("shpcatid") != null && ((String) map.get("shpcatid")).trim().length() > 0) {
                map.get("shpcatid");
            }
            if (map.containsKey("movdet") && map.get("movdet") != null && ((String) map.get("movdet")).trim().length() > 0) {
                movieDetail = (String) map.get("movdet");
            }
            if (map.containsKey("buynow") && map.get("buynow") != null && ((String) map.get("buynow")).trim().length() > 0) {
                buyNow = (String) map.get("buynow");
            }
            if (map.containsKey("writereview") && map.get("writereview") != null && ((String) map.get("writereview")).trim().length() > 0) {
                writeReview = (String) map.get("writereview");
            }
            if (map.containsKey("showmap") && map.get("showmap") != null && ((String) map.get("showmap")).trim().length() > 0) {
                showMap = (String) map.get("showmap");
            }
            if (map.containsKey("showterms") && map.get("showterms") != null && ((String) map.get("showterms")).trim().length() > 0) {
                showTerms = (String) map.get("showterms");
            }
            if (map.containsKey("showprivacy") && map.get("showprivacy") != null && ((String) map.get("showprivacy")).trim().length() > 0) {
                showPrivacy = (String) map.get("showprivacy");
            }
            if (map.containsKey("showfreelisting") && map.get("showfreelisting") != null && ((String) map.get("showfreelisting")).trim().length() > 0) {
                showFreeListing = (String) map.get("showfreelisting");
            }
            if (map.containsKey("showtestimonial") && map.get("showtestimonial") != null && ((String) map.get("showtestimonial")).trim().length() > 0) {
                showTestimonial = (String) map.get("showtestimonial");
            }
            if (map.containsKey("catid") && map.get("catid") != null && ((String) map.get("catid")).trim().length() > 0) {
                catId = (String) map.get("catid");
            }
            if (map.containsKey("prorating") && map.get("prorating") != null && ((String) map.get("prorating")).trim().length() > 0) {
                proRating = (String) map.get("prorating");
            }
            if (map.containsKey("guaranteecart") && map.get("guaranteecart") != null && ((String) map.get("guaranteecart")).trim().length() > 0) {
                guaranteeCart = (String) map.get("guaranteecart");
            }
            if (map.containsKey("shopcart") && map.get("shopcart") != null && ((String) map.get("shopcart")).trim().length() > 0) {
                shopCart = (String) map.get("shopcart");
            }
            // Assigned in both the try and the catch, so it is set for the routing below.
            sfOrderId = map.containsKey("sfOrderId") && map.get("sfOrderId") != null && ((String) map.get("sfOrderId")).trim().length() > 0 ? (String) map.get("sfOrderId") : "";
        } catch (Exception e) {
            sfOrderId = "";
        }
        try {
            LocalList.logMessage("Alex hotkey" + hotkey + " " + guaranteeCart + " " + sfOrderId);
            // whatType is tested by substring, so for example 12 counts as containing 2 and takes
            // the shopping and detail route at the end of this method.
            if (!whatType.contains("2") && whatType != "2") {
                // A whatType containing neither 2 nor 1, including an empty one, runs the priority
                // chain; one containing 1 skips to the search after this block.
                if (!whatType.contains("1") && whatType != "1") {
                    // enid, catid and prorating must all be non-blank for the prorating search;
                    // enid alone leads to the plain search below.
                    if (enid.trim().length() > 0 && catId.trim().length() > 0 && proRating.trim().length() > 0) {
                        if (city != null && city.trim().length() > 0) {
                            // A city given in the link replaces searchCity before the search.
                            Prefs.putString2(this.context, "searchCity", city);
                        }
                        CaseFilterSearch caseFilterSearch = new CaseFilterSearch(this.context);
                        Boolean.valueOf(true);
                        caseFilterSearch.finishAfterSearch = true;
                        caseFilterSearch.proRatingSearch = true;
                        // The where parameter from the link is the search area here, not the
                        // stored area.
                        caseFilterSearch.search("what_where", "what_where", what, where, "", "ftxt_area", "0", "");
                        return;
                    }
                    if (enid.trim().length() > 0) {
                        if (city != null && city.trim().length() > 0) {
                            Prefs.putString2(this.context, "searchCity", city);
                        }
                        CaseFilterSearch caseFilterSearch = new CaseFilterSearch(this.context);
                        Boolean.valueOf(true);
                        caseFilterSearch.finishAfterSearch = true;
                        caseFilterSearch.search("what_where", "what_where", what, where, "", "ftxt_area", "0", "");
                        return;
                    }
                    // Needs guaranteecart equal to 1 and a non-blank sfOrderId; the order summary
                    // opens with that order id and a fixed doc id string.
                    if (guaranteeCart.trim().length() > 0 && guaranteeCart.equalsIgnoreCase("1") && sfOrderId.trim().length() > 0) {
                        LocalList.logMessage("Alex here dbehjhjhej");
                        Intent intent = new Intent(this.activity, Ordersummary.class);
                        intent.putExtra("curOid", sfOrderId);
                        intent.putExtra("curDocId", "jdguarantee");
                        intent.putExtra("jdbuyvalue", true);
                        this.context.startActivity(intent);
                        this.activity.finish();
                        return;
                    }
                    // The terms page loads LocalList.termsUrl in the web view; any failure while
                    // launching falls back to home.
                    if (showTerms.trim().length() > 0 && showTerms.equalsIgnoreCase("1")) {
                        try {
                            String termsUrl = LocalList.termsUrl;
                            Intent intent = new Intent(this.activity, InAppWebView.class);
                            intent.putExtra("JD_URI", termsUrl);
                            intent.putExtra("JD_URI_TITLE", "Term & Services");
                            // NEW_TASK is set because the context may not be an activity.
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            this.context.startActivity(intent);
                            this.activity.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                            this.activity.finish();
                            return;
                        } catch (Exception e) {
                            redirectToHomePage();
                            return;
                        }
                    }
                    if (showPrivacy.trim().length() > 0 && showPrivacy.equalsIgnoreCase("1")) {
                        try {
                            String privacyUrl = LocalList.privacyPolicyUrl;
                            Intent intent = new Intent(this.activity, InAppWebView.class);
                            intent.putExtra("JD_URI", privacyUrl);
                            intent.putExtra("JD_URI_TITLE", "Policies");
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            this.context.startActivity(intent);
                            this.activity.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                            this.activity.finish();
                            return;
                        } catch (Exception e) {
                            redirectToHomePage();
                            return;
                        }
                    }
                    // A non-blank hotkey is resolved against the popular hotkeys; a name with no
                    // match goes home.
                    if (hotkey.trim().length() > 0) {
                        try {
                            // A third decode of the hotkey; if it fails the value stays as it was.
                            hotkey = URLDecoder.decode(hotkey, "UTF-8");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // entertainment-type hotkeys all open the movies hotkey
                        String[] movieAliases = {"entertainment", "plays", "play", "event", "events", "sport", "sports", "movie"};
                        // The bound 8 is the alias array length; the first alias equal to the
                        // hotkey, ignoring case, turns it into movies, so "Sports" becomes movies.
                        for (int i = 0; i < 8; i++) {
                            if (hotkey.equalsIgnoreCase(movieAliases[i])) {
                                hotkey = "movies";
                                break;
                            }
                        }
                        LocalList.logMessage("alex names" + hotkey);
                        if (city != null && city.trim().length() > 0) {
                            Prefs.putString2(this.context, "searchCity", city);
                        }
                        String hotkeyKey = hotkey.trim().toLowerCase();
                        // Popular hotkeys for the current isd code are indexed by their trimmed
                        // lowercase vn; when two items share a vn, the later one replaces the
                        // earlier.
                        HashMap<String, HotkeyItems> hotkeyMap = new HashMap<>();
                        // Each item's vid and vn are logged while the map is built.
                        List<HotkeyItems> hotkeyList = HomePageData.getPopularHotkeys(LocalList.isdCode);
                        for (int i = 0; i < hotkeyList.size(); i++) {
                            HotkeyItems hotkeyItems = hotkeyList.get(i);
                            LocalList.logMessage("hotkeyItems.getVid() " + hotkeyItems.vid.toLowerCase() + " " + hotkeyItems.vn);
                            hotkeyMap.put(hotkeyItems.vn.trim().toLowerCase(), hotkeyItems);
                        }
                        HotkeyItems hotkeyItem = null;
                        // The lookup uses the trimmed lowercase hotkey, so "Movies " finds an item
                        // whose vn is movies.
                        if (hotkeyMap.containsKey(hotkeyKey.toLowerCase())) {
                            hotkeyItem = hotkeyMap.get(hotkeyKey.trim().toLowerCase());
                        }
                        if (hotkeyItem != null) {
                            HotKeysUtil.onHotKeyItemClick(hotkeyItem, this.activity, true, null, null);
                            return;
                        }
                        redirectToHomePage();
                        return;
                    }
                    if (showFreeListing.trim().length() > 0 && showFreeListing.equalsIgnoreCase("1")) {
                        String latitude = "";
                        String longitude = "";
                        GPSFinder gpsFinder = new GPSFinder(this.context, this.activity);
                        // Coordinates are sent only when location permission is held, a location
                        // can be read, and both latitude and longitude are greater than zero;
                        // otherwise lat and long go out empty.
                        if (gpsFinder.hasLocationPermission()) {
                            try {
                                // Reading the location may throw; the exception is printed and the
                                // coordinates stay empty.
                                if (gpsFinder.canGetLocation() && gpsFinder.getLatitude() > 0.0 && gpsFinder.getLongitude() > 0.0) {
                                    latitude = String.valueOf(gpsFinder.getLatitude());
                                    longitude = String.valueOf(gpsFinder.getLongitude());
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        try {
                            // The free-listing address combines the free_listing resource string,
                            // the stored mainCity, the foreground area name, the common query
                            // parameters, the header-hiding parameter and the isd code; city and
                            // area are URI-encoded.
                            String freeListingUrl = "http://wap.listings.example/" + VectorApp.getInstance().getResources().getString(R.string.free_listing) + "?city=" + Uri.encode(Prefs.getDecryptedString(VectorApp.getInstance(), "mainCity")) + "&lat=" + latitude + "&long=" + longitude + "&nr_stop=1&area=" + Uri.encode(AppForeground.getAreaName()) + LocalList.commonQueryParams + LocalList.hideHeaderParam + "&isdcode=" + LocalList.isdCode;
                            Intent intent = new Intent(this.activity, InAppWebView.class);
                            intent.putExtra("JD_URI", freeListingUrl);
                            intent.putExtra("JD_URI_TITLE", "Free Listing");
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            this.context.startActivity(intent);
                            this.activity.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                            this.activity.finish();
                            return;
                        } catch (Exception e) {
                            redirectToHomePage();
                            return;
                        }
                    }
                    // Testimonial links open TestimonialPage with the same task flags as the home
                    // screen; a launch failure goes home.
                    if (showTestimonial.trim().length() > 0 && showTestimonial.equalsIgnoreCase("1")) {
                        try {
                            Intent intent = new Intent(this.activity, TestimonialPage.class);
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            this.context.startActivity(intent);
                            this.activity.finish();
                            return;
                        } catch (Exception e) {
                            redirectToHomePage();
                            return;
                        }
                    }
                    // No recognised parameter was found, so the home page opens.
                    LocalList.logMessage("Alex here redirectToHomePage");
                    redirectToHomePage();
                    return;
                }
                // Reached when whatType contains 1 and no 2. Each value is decoded twice more with
                // Uri.decode, on top of the decoding done while parsing.
                String decodedWhat = Uri.decode(Uri.decode(what).toString());
                String decodedCity = Uri.decode(Uri.decode(city).toString());
                String decodedWhere = Uri.decode(Uri.decode(where).toString());
                CaseFilterSearch caseFilterSearch = new CaseFilterSearch(this.context);
                // A blank decoded city writes the stored searchCity back to itself, so
                // saveCityPrefs below always receives the stored city.
                if (decodedCity != null && decodedCity.trim().length() > 0) {
                    Prefs.putString2(this.context, "searchCity", decodedCity);
                } else {
                    Prefs.putString2(this.context, "searchCity", Prefs.getDecryptedString(this.context, "searchCity"));
                }
                saveCityPrefs(Prefs.getDecryptedString(this.context, "searchCity"), decodedWhere);
                // movdet equal to 1 runs the same search with movieFlag set.
                if (movieDetail.trim().length() > 0 && movieDetail.equalsIgnoreCase("1")) {
                    Boolean.valueOf(true);
                    caseFilterSearch.finishAfterSearch = true;
                    caseFilterSearch.movieFlag = true;
                    caseFilterSearch.search("what_where", "what_where", decodedWhat, decodedWhere, "", "ftxt_area", "0", "");
                    return;
                }
                Boolean.valueOf(true);
                caseFilterSearch.finishAfterSearch = true;
                caseFilterSearch.search("what_where", "what_where", decodedWhat, decodedWhere, "", "ftxt_area", "0", "");
                return;
            }
            // whatType contains 2: a city given in the link becomes searchCity before any shopping
            // or detail action.
            if (city != null && city.trim().length() > 0) {
                Prefs.putString2(this.context, "searchCity", city);
            }
            // buynow equal to guarantee with an enid: a verified mobile number leads straight to
            // the delivery address step, otherwise RegisterPage opens with the product id and a
            // return target.
            if (enid.trim().length() > 0 && buyNow.trim().length() > 0 && buyNow.equalsIgnoreCase("guarantee")) {
                // mobiVerified must both exist and be true.
                if (Prefs.hasKey(this.context, "mobiVerified") && Prefs.getBooleanValue(this.context, "mobiVerified")) {
                    ShoppingCommonCall shoppingCommonCall = new ShoppingCommonCall(this.context);
                    shoppingCommonCall.finishOnLaunch = true;
                    // The fixed doc id string and the true flag set this apart from the buy-now
                    // call below, which passes whatId and false.
                    shoppingCommonCall.openDeliveryAddress(this.activity, null, enid, "jdguarantee", true, false);
                    return;
                }
                Intent intent = new Intent(this.context, RegisterPage.class);
                intent.putExtra("returnTo", "shopResultBuy");
                intent.putExtra("curDocId", "jdguarantee");
                intent.putExtra("curPid", enid);
                intent.putExtra("jdbuyvalue", true);
                // Started for a result with request code 1, then the hosting activity is finished.
                this.activity.startActivityForResult(intent, 1);
                this.activity.finish();
                return;
            }
            // buynow equal to 1 with an enid follows the same split using whatId from the link as
            // doc id. The unverified route casts the context to Activity, so a context that is not
            // one throws ClassCastException, which the outer catch prints.
            if (enid.trim().length() > 0 && buyNow.trim().length() > 0 && buyNow.equalsIgnoreCase("1")) {
                if (Prefs.hasKey(this.context, "mobiVerified") && Prefs.getBooleanValue(this.context, "mobiVerified")) {
                    ShoppingCommonCall shoppingCommonCall = new ShoppingCommonCall(this.context);
                    shoppingCommonCall.finishOnLaunch = true;
                    shoppingCommonCall.openDeliveryAddress(this.activity, null, enid, whatId, false, false);
                    return;
                }
                Intent intent = new Intent(this.context, RegisterPage.class);
                intent.putExtra("returnTo", "shopResultBuy");
                // com_docid is stored only on the unverified route here.
                Prefs.putString2(this.context, "com_docid", whatId);
                intent.putExtra("curDocId", whatId);
                intent.putExtra("curPid", enid);
                intent.putExtra("position", 0);
                ((Activity) this.context).startActivityForResult(intent, 1);
                return;
            }
            // shopcart equal to 1 with an sfOrderId fetches the listing, then opens the order
            // summary for that order.
            if (shopCart.trim().length() > 0 && shopCart.equalsIgnoreCase("1") && sfOrderId.trim().length() > 0) {
                fetchAndOpenDetail(whatId, what, where, false, false, true, sfOrderId);
                return;
            }
            // writereview and showmap need a non-blank whatId and open the detail page with the
            // matching flag set.
            if (writeReview.trim().length() > 0 && whatId.trim().length() > 0 && writeReview.equalsIgnoreCase("1")) {
                fetchAndOpenDetail(whatId, what, where, true, false, false, "");
                return;
            }
            if (showMap.trim().length() > 0 && whatId.trim().length() > 0 && showMap.equalsIgnoreCase("1")) {
                fetchAndOpenDetail(whatId, what, where, false, true, false, "");
                return;
            }
            // The default for a whatType containing 2: the plain detail page for whatId, fetched
            // even when whatId is empty.
            fetchAndOpenDetail(whatId, what, where, false, false, false, "");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Parses the same query parameters as handleUrlParams but keeps only what, whatId, city,
     * whatType, where and enid. When whatType contains 2, the link city is stored and the detail
     * page for whatId is fetched.
     */
    public final void openOrderDetails(String url) {
        String city = "";
        String what = "";
        String whatId = "";
        String whatType = "";
        String where = "";
        String enid = "";
        try {
            Map map = new LinkedHashMap();
            // Same parsing as handleUrlParams; a failure is swallowed by the empty catch and
            // leaves every value empty.
            for (String param : new URL(url).getQuery().split("&")) {
                int indexOf = param.indexOf("=");
                map.put(URLDecoder.decode(param.substring(0, indexOf), "UTF-8"), URLDecoder.decode(param.substring(indexOf + 1), "UTF-8"));
            }
            if (map.containsKey("what") && map.get("what") != null && ((String) map.get("what")).trim().length() > 0) {
                what = (String) map.get("what");
                what = URLDecoder.decode(what, "UTF-8");
            }
            if (map.containsKey("whatId") && map.get("whatId") != null && ((String) map.get("whatId")).trim().length() > 0) {
                whatId = (String) map.get("whatId");
                Prefs.putString2(this.context, "docid", whatId);
            }
            if (map.containsKey("city") && map.get("city") != null && ((String) map.get("city")).trim().length() > 0) {
                city = (String) map.get("city");
            }
            if (map.containsKey("whatType") && map.get("whatType") != null && ((String) map.get("whatType")).trim().length() > 0) {
                whatType = (String) map.get("whatType");
            }
            if (map.containsKey("where") && map.get("where") != null && ((String) map.get("where")).trim().length() > 0) {
                where = (String) map.get("where");
            }
            if (map.containsKey("asflg") && map.get("asflg") != null && ((String) map.get("asflg")).trim().length() > 0) {
                map.get("asflg");
            }
            if (map.containsKey("enflg") && map.get("enflg") != null && ((String) map.get("enflg")).trim().length() > 0) {
                map.get("enflg");
            }
            if (map.containsKey("enid") && map.get("enid") != null && ((String) map.get("enid")).trim().length() > 0) {
                enid = (String) map.get("enid");
            }
            if (map.containsKey("hotkey") && map.get("hotkey") != null && ((String) map.get("hotkey")).trim().length() > 0) {
                map.get("hotkey");
            }
            if (map.containsKey("shpcatid") && map.get("shpcatid") != null && ((String) map.get("shpcatid")).trim().length() > 0) {
                map.get("shpcatid");
            }
            if (map.containsKey("movdet") && map.get("movdet") != null && ((String) map.get("movdet")).trim().length() > 0) {
                map.get("movdet");
            }
            if (map.containsKey("buynow") && map.get("buynow") != null && ((String) map.get("buynow")).trim().length() > 0) {
                map.get("buynow");
            }
            if (map.containsKey("writereview") && map.get("writereview") != null && ((String) map.get("writereview")).trim().length() > 0) {
                map.get("writereview");
            }
            if (map.containsKey("showmap") && map.get("showmap") != null && ((String) map.get("showmap")).trim().length() > 0) {
                map.get("showmap");
            }
            if (map.containsKey("showterms") && map.get("showterms") != null && ((String) map.get("showterms")).trim().length() > 0) {
                map.get("showterms");
            }
            if (map.containsKey("showprivacy") && map.get("showprivacy") != null && ((String) map.get("showprivacy")).trim().length() > 0) {
                map.get("showprivacy");
            }
            if (map.containsKey("showfreelisting") && map.get("showfreelisting") != null && ((String) map.get("showfreelisting")).trim().length() > 0) {
                map.get("showfreelisting");
            }
            if (map.containsKey("showtestimonial") && map.get("showtestimonial") != null && ((String) map.get("showtestimonial")).trim().length() > 0) {
                map.get("showtestimonial");
            }
            if (map.containsKey("catid") && map.get("catid") != null && ((String) map.get("catid")).trim().length() > 0) {
                map.get("catid");
            }
            if (map.containsKey("prorating") && map.get("prorating") != null && ((String) map.get("prorating")).trim().length() > 0) {
                map.get("prorating");
            }
            if (map.containsKey("guaranteecart") && map.get("guaranteecart") != null && ((String) map.get("guaranteecart")).trim().length() > 0) {
                map.get("guaranteecart");
            }
            if (map.containsKey("shopcart") && map.get("shopcart") != null && ((String) map.get("shopcart")).trim().length() > 0) {
                map.get("shopcart");
            }
            if (map.containsKey("sfOrderId") && map.get("sfOrderId") != null && ((String) map.get("sfOrderId")).trim().length() > 0) {
                map.get("sfOrderId");
            }
        } catch (Exception e) {
        }
        // A parse failure leaves whatType empty, which takes this first branch.
        if (!whatType.contains("2") && whatType != "2") {
            if ("".trim().length() > 0 && "".equalsIgnoreCase("1") && "".trim().length() > 0 && enid.trim().length() > 0) {
                try {
                    Intent intent = new Intent(this.activity, JdTransactionSummary.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    intent.putExtra("orderid", "");
                    intent.putExtra("pid", enid);
                    intent.putExtra("frmdeeplinking", true);
                    this.context.startActivity(intent);
                    this.activity.finish();
                } catch (Exception e) {
                    String orderUrl = url + "&wap=1&source=1&native=1&version=" + LocalList.apiVersion + "&isdcode=" + LocalList.isdCode;
                    Intent intent = new Intent(this.activity, InAppWebView.class);
                    intent.putExtra("JD_URI", orderUrl);
                    intent.putExtra("JD_URI_TITLE", "Order Details");
                    intent.putExtra("finishonback", true);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    this.context.startActivity(intent);
                    this.activity.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                    this.activity.finish();
                }
            } else if ("".trim().length() > 0 && "".equalsIgnoreCase("1") && "".trim().length() > 0) {
                try {
                    Intent intent = new Intent(this.activity, JdTransactionSummary.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    intent.putExtra("orderid", "");
                    intent.putExtra("frmdeeplinking", true);
                    this.context.startActivity(intent);
                    this.activity.finish();
                } catch (Exception e) {
                    String orderUrl = url + "&wap=1&source=1&native=1&version=" + LocalList.apiVersion + "&isdcode=" + LocalList.isdCode;
                    Intent intent = new Intent(this.activity, InAppWebView.class);
                    intent.putExtra("JD_URI", orderUrl);
                    intent.putExtra("JD_URI_TITLE", "Order Details");
                    intent.putExtra("finishonback", true);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    this.context.startActivity(intent);
                    this.activity.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                    this.activity.finish();
                }
            } else {
                // Falls back to the home page.
                redirectToHomePage();
            }
        } else {
            // The city from the link replaces searchCity, which fetchAndOpenDetail reads to build
            // its request.
            if (city != null && city.trim().length() > 0) {
                Prefs.putString2(this.context, "searchCity", city);
            }
            // Same plain detail lookup as the default route of handleUrlParams.
            fetchAndOpenDetail(whatId, what, where, false, false, false, "");
        }
    }

    /**
     * Opens the link in InAppWebView with fromandroid=1 appended, then finishes the hosting
     * activity; the leading ampersand expects the link to carry a query already.
     */
    public final void openPaymentModes(String url) {
        String paymentUrl = url + "&fromandroid=1";
        Intent intent = new Intent(this.activity, InAppWebView.class);
        intent.putExtra("JD_URI", paymentUrl);
        intent.putExtra("JD_URI_TITLE", "Mode of Payments");
        intent.putExtra("finishonback", true);
        // NEW_TASK is set because the context may not be an activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        this.context.startActivity(intent);
        this.activity.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
        this.activity.finish();
    }

    /**
     * Fetches the listing for docid and, when a non-empty results object arrives, opens either the
     * order summary (gotoOrderSummary) or DetailPage with the whole response attached; an empty
     * result, a JSON error or a network error sends the user home. The city in the request comes
     * from the searchCity preference, so callers store it first, and area is used only for
     * tracking.
     */
    private void fetchAndOpenDetail(final String docid, final String what, String area, final boolean openWriteReview, final boolean openMapView, final boolean gotoOrderSummary, final String orderId) {
        // Shows the shared dialog unless it is already visible; the constructor guarantees it
        // exists.
        if (!this.progressDialog.isShowing()) {
            this.progressDialog.show();
        }
        // The id is saved as com_docid before the request is sent.
        Prefs.putString2(this.context, "com_docid", docid);
        try {
            // Tracking failures are printed and ignored, so they never block the lookup.
            new SearchTracker(this.context).trackSearch(docid, area, SearchTracker.detailLabel, "2", "0");
        } catch (Exception e) {
            e.printStackTrace();
        }
        // what and the city are URI-encoded, docid is inserted as given, and mvbksrc carries a
        // fixed comma-separated list encoded once.
        String profileUri = LocalList.apiPathRead + this.context.getResources().getString(R.string.searchz) + "?search=" + Uri.encode(what)
                + "&docid=" + docid + "&case=detail&city=" + Uri.encode(Prefs.getDecryptedString(this.context, "searchCity")) + "&login_mobile="
                + Prefs.getStringOrDefault(this.context, "UserMobile", "") + "&source=2&wap=1&udid=" + Prefs.getStringOrDefault(this.context, "Udid", "")
                + "&version=" + LocalList.apiVersion + "&mvbksrc=" + Uri.encode("ft,pvr,cinemax,fc");
        LocalList.logMessage("profileUri : " + profileUri);
        // A JsonObjectRequest built from only a URL and two listeners is sent with GET and no
        // body.
        Request request = new JsonObjectRequest(profileUri, new Response.Listener() {
            @Override
            public final void onResponse(Object response) {
                // Volley's JsonObjectRequest passes a JSONObject, so the cast holds.
                JSONObject jsonObject = (JSONObject) response;
                try {
                    // results must be a JSONObject with at least one key; a missing key, an array
                    // or an empty object goes to the home page instead.
                    if (jsonObject.has("results") && jsonObject.get("results") instanceof JSONObject
                            && jsonObject.getJSONObject("results") != null && jsonObject.getJSONObject("results").length() > 0) {
                        if (DeepLinking.this.progressDialog.isShowing()) {
                            DeepLinking.this.progressDialog.dismiss();
                        }
                        if (gotoOrderSummary) {
                            // The listing name from results and the doc id are stored for the
                            // order summary screen, which receives the order id and doc id as
                            // extras.
                            Prefs.putString2(DeepLinking.this.context, "com_head_name", LocalList.optValidString(jsonObject.optJSONObject("results"), "name"));
                            Prefs.putString2(DeepLinking.this.context, "com_docid", docid);
                            Intent intent = new Intent(DeepLinking.this.activity, Ordersummary.class);
                            intent.putExtra("curOid", orderId);
                            intent.putExtra("curDocId", docid);
                            DeepLinking.this.context.startActivity(intent);
                            DeepLinking.this.activity.finish();
                        } else {
                            Intent intent = new Intent(DeepLinking.this.context, DetailPage.class);
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            intent.putExtra("docid", docid);
                            // jsonavailable and detailjson hand the fetched response to DetailPage
                            // as a string, together with the writereview and showmap flags from
                            // the caller.
                            intent.putExtra("jsonavailable", true);
                            intent.putExtra("detailjson", jsonObject.toString());
                            intent.putExtra("search", what);
                            intent.putExtra("pos", "0");
                            intent.putExtra("writereview", openWriteReview);
                            intent.putExtra("showmap", openMapView);
                            DeepLinking.this.context.startActivity(intent);
                            DeepLinking.this.activity.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                            DeepLinking.this.activity.finish();
                        }
                    } else {
                        try {
                            Intent intent = new Intent(DeepLinking.this.context, HomeActivity.class);
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            DeepLinking.this.context.startActivity(intent);
                            DeepLinking.this.activity.finish();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                } catch (JSONException e) {
                    // A JSONException while reading results also sends the user home.
                    e.printStackTrace();
                    try {
                        Intent intent = new Intent(DeepLinking.this.context, HomeActivity.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        DeepLinking.this.context.startActivity(intent);
                        DeepLinking.this.activity.finish();
                    } catch (Exception e2) {
                        e.printStackTrace();
                    }
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public final void onErrorResponse(VolleyError error) {
                // Any Volley error, including a timeout after the single retry, sends the user
                // home.
                try {
                    Intent intent = new Intent(DeepLinking.this.context, HomeActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    DeepLinking.this.context.startActivity(intent);
                    DeepLinking.this.activity.finish();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        request.setRetryPolicy(this.retryPolicy);
        // add returns at once; Volley later calls onResponse or onErrorResponse on the main
        // thread.
        this.requestQueue.add(request);
        if (this.progressDialog.isShowing()) {
            this.progressDialog.dismiss();
        }
    }

    /**
     * When city differs from the stored mainCity, ignoring case, mainCity and searchCity take the
     * new city and area is set to the given area or cleared. For the same city, the keys are
     * rewritten only when a non-blank area is given, so a blank area keeps the stored one. With
     * Mumbai stored, ("mumbai", "") changes nothing, ("Pune", "") stores Pune and clears area, and
     * ("Mumbai", "Andheri") stores Andheri.
     */
    private void saveCityPrefs(String city, String area) {
        if (!Prefs.getStringOrDefault(this.context, Prefs.mainCity, "").equalsIgnoreCase(city)) {
            Prefs.putString2(this.context, "mainCity", city);
            Prefs.putString2(this.context, "searchCity", city);
            if (area != null && area.trim().length() > 0) {
                Prefs.putString2(this.context, "area", area);
            } else {
                Prefs.putString2(this.context, "area", "");
            }
        } else if (area != null && area.trim().length() > 0) {
            // Same city with a new area: all three keys are rewritten, mainCity and searchCity
            // with the city exactly as passed in.
            Prefs.putString2(this.context, "mainCity", city);
            Prefs.putString2(this.context, "searchCity", city);
            Prefs.putString2(this.context, "area", area);
        }
    }

    /**
     * Gives mainCity and searchCity a default chosen by LocalList.isdCode when mainCity is empty,
     * then opens HomeActivity and finishes the hosting activity. Codes other than the five listed
     * leave Prefs as they are.
     */
    private void redirectToHomePage() {
        if (Prefs.getDecryptedString(this.context, Prefs.mainCity).equalsIgnoreCase("")) {
            // The isd code is compared ignoring case, and each of the five codes maps to one fixed
            // default city.
            if (LocalList.isdCode.equalsIgnoreCase("0091")) {
                Prefs.putString2(this.context, Prefs.mainCity, "Mumbai");
                Prefs.putString2(this.context, Prefs.searchCity, "Mumbai");
            } else if (LocalList.isdCode.equalsIgnoreCase("001")) {
                Prefs.putString2(this.context, Prefs.mainCity, "NewYork,NY");
                Prefs.putString2(this.context, Prefs.searchCity, "NewYork,NY");
            } else if (LocalList.isdCode.equalsIgnoreCase("044")) {
                Prefs.putString2(this.context, Prefs.mainCity, "London,LND");
                Prefs.putString2(this.context, Prefs.searchCity, "London,LND");
            } else if (LocalList.isdCode.equalsIgnoreCase("0001")) {
                Prefs.putString2(this.context, Prefs.mainCity, "Toronto,ON");
                Prefs.putString2(this.context, Prefs.searchCity, "Toronto,ON");
            } else if (LocalList.isdCode.equalsIgnoreCase("0971")) {
                Prefs.putString2(this.context, Prefs.mainCity, "Abu Dhabi,DU");
                Prefs.putString2(this.context, Prefs.searchCity, "Abu Dhabi,DU");
            }
        }
        // NEW_TASK allows the start from a context that is not an activity, and CLEAR_TOP removes
        // any activities above an existing HomeActivity.
        Intent intent = new Intent(this.context, HomeActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        this.context.startActivity(intent);
        this.activity.finish();
    }
}
