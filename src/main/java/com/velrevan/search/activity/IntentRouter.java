/*
 * Decides which screen the app opens next from the extras of one incoming Intent, either after a
 * deep-link launch or when a login or verification flow resumes. The constructor may show a
 * loading indicator, and start() then runs route() synchronously. In its first stage, route()
 * either hands a "frmindexing" link to DeepLinkHandler or builds a HomeActivity Intent for the
 * "jdhome" case and for unmatched links. When that Intent exists, a JSON "VERIFICATIONOBJ" extra
 * or a plain "calledFrom" extra can resume a pending action, return a result code to the caller or
 * open another screen. Paths that do not return reach a tail that merges the incoming extras and
 * starts the chosen Intent. closeScreen() dismisses the dialog and finishes only LoginActivity or
 * NotificationDummyActivity hosts.
 */
package com.velrevan.search.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.velrevan.search.DeepLinkRouter;
import com.velrevan.search.R;
import com.velrevan.search.VectorApp;
import com.velrevan.search.VectorSettingsActivity;
import com.velrevan.search.cart.CartHistory;
import com.velrevan.search.deeplink.DeepLinkHandler;
import com.velrevan.search.drawer.DrawerMenuAdapter;
import com.velrevan.search.homepage.AnalyticsTracker;
import com.velrevan.search.homepage.HomeTile;
import com.velrevan.search.homepage.HomepageUtils;
import com.velrevan.search.jdpayupi.JdPayActivity;
import com.velrevan.search.menu.NotificationFragment;
import com.velrevan.search.resultpage.ResponseListener;
import com.velrevan.search.reveiwnew.RatingAndReview;
import com.velrevan.search.social.AddStatusActivity;
import com.velrevan.search.social.NotificationDummyActivity;
import com.velrevan.search.social.SocialConstants;
import com.velrevan.search.social.SocialShareActivity;
import com.velrevan.search.social.events.BlockStatusEvent;
import com.velrevan.search.social.events.FollowEvent;
import com.velrevan.search.util.DialogUtils;
import com.velrevan.search.webview.InternalWebview;
import com.velrevan.search.webview.PrefUtil;

import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

/**
 * Each instance wraps one host activity and the Intent it received. All routing reads extras from
 * that Intent and acts on that host through startActivity, setResult, overridePendingTransition
 * and finish.
 */
public class IntentRouter implements ResponseListener {

    /**
     * Host whose results, transitions and lifetime the router controls; closeScreen finishes it
     * only when it is a LoginActivity or NotificationDummyActivity.
     */
    private Activity activity;
    /**
     * Launch Intent whose extras drive every routing decision. Several branches declare a local
     * named intent, so code inside those branches reaches this field through this.intent.
     */
    private Intent intent;
    /**
     * Loading dialog, created in the constructor only for a NotificationDummyActivity host;
     * otherwise it stays null, which closeScreen checks before dismissing.
     */
    private Dialog dialog = null;
    /**
     * Read from the "tojadoo" extra; in this class it only decides whether a loading indicator is
     * shown.
     */
    private boolean toJadoo = false;
    long startTiming = System.currentTimeMillis();

    /**
     * Shows a loading indicator only when all three conditions hold: the host is a LoginActivity
     * or NotificationDummyActivity, shifterScreenRequired is true, and the Intent carries
     * tojadoo=true. Routing does not begin here; the caller must call start() afterwards.
     */
    public IntentRouter(Activity activity, Intent intent, boolean shifterScreenRequired, String fromActivity) {
        this.activity = activity;
        this.intent = intent;
        toJadoo = intent.getBooleanExtra("tojadoo", false);


        if (activity instanceof LoginActivity || activity instanceof NotificationDummyActivity) {
            if (shifterScreenRequired && toJadoo) {
                // LoginActivity shows its own loading view. The other allowed host,
                // NotificationDummyActivity, gets a dialog instead, and fromActivity is passed on
                // to the dialog factory.
                if (this.activity instanceof LoginActivity) {
                    ((LoginActivity) activity).showLoading();
                }
               else
               {
                   dialog = DialogUtils.createLoadingDialog(activity, fromActivity);
                   dialog.show();
               }
            }
        }
    }

    /**
     * Ends the routing host once a destination is chosen. The dialog is dismissed only while it is
     * showing, so a second call leaves it alone. Host types other than the two named ones are not
     * finished here.
     */
    private void closeScreen() {
        if (dialog != null && dialog.isShowing())
            dialog.dismiss();
        if (activity instanceof LoginActivity || activity instanceof NotificationDummyActivity)
            activity.finish();
    }

    /**
     * Public entry point; all routing work runs synchronously inside route().
     */
    public void start() {
        route();
    }

    /**
     * Chooses a destination in two stages. Stage one reads either the "frmindexing" deep link or
     * the "jdhome" flag. Handlers that open a screen themselves leave lastIntent null, which ends
     * routing, while fallbacks fill lastIntent with a HomeActivity Intent. Stage two runs only
     * with a non-null lastIntent: it checks VERIFICATIONOBJ first, then calledFrom, and any path
     * that does not return ends in the tail, which starts lastIntent or a referral screen. If
     * neither flag is set, nothing happens.
     */
    private void route() {

        if (isBlocked()) return;

        // Left null when stage one opens the destination itself; a null value at the end of stage
        // one skips stage two entirely.
        Intent lastIntent = null;
        Uri uri = null;
        // Deep-link branch, where the first matching test wins. The order is custom schemes, then
        // two host/path substrings, then links without ".php?" that have a path, then specific php
        // endpoints, and finally a HomeActivity fallback.
        if (intent.getBooleanExtra("frmindexing", false)) {
            // May be null. In that case uri also stays null, and because every test below checks
            // dlink != null before touching uri, only the final fallback can match.
            String dlink = intent.getStringExtra("indexingurl");
            if (dlink != null)
                uri = Uri.parse(dlink);
            // Scheme comparison ignores case. getScheme() returns null for a string without a
            // scheme, hence the extra null check before equalsIgnoreCase.
            if (dlink != null && uri.getScheme() != null && uri.getScheme().equalsIgnoreCase("jdbiopayscheme")) {
                // jdbiopayscheme and jdleadsscheme links are passed whole to the payment and the
                // drawer-or-login handlers.
                new DeepLinkHandler(VectorApp.getInstance(), activity).openJdPay(dlink);
            } else if (dlink != null && uri.getScheme() != null && uri.getScheme().equalsIgnoreCase("jdleadsscheme")) {
                new DeepLinkHandler(VectorApp.getInstance(), activity).openDrawerOrLogin(dlink);
            } else if (dlink != null && uri.getScheme() != null && uri.getScheme().equalsIgnoreCase("jdwebviewscheme")) {
                // Unlike its neighbours, this handler is built with the activity in both positions
                // rather than with the application instance.
                new DeepLinkHandler(activity, activity).openWrappedUrl(dlink);
            } else if (dlink != null && dlink.trim().length() > 0 && dlink.toLowerCase().contains("wap.directory.example/verticals")) {
                new DeepLinkHandler(VectorApp.getInstance(), activity).openUrlWithQuery(dlink);
            } else if (dlink != null && dlink.trim().length() > 0 && dlink.toLowerCase().contains("www.directory.example/promo")) {
                new DeepLinkHandler(VectorApp.getInstance(), activity).openWithHiddenHeader(dlink);
            } else if (dlink != null && !dlink.contains(".php?") && uri.getPathSegments().size() > 0) {
                // Social sub-paths are tested from most to least specific, because the plain
                // "jdsocial" test further down would match all of them. A link containing
                // "/jdsocial/news" and a "?" goes to openLink, the same path without "?" goes to
                // openNewsLink, and "/jdsocial/feed" matches none of the first five tests and
                // lands on the Social landing section.
                if (dlink != null && dlink.toLowerCase(Locale.getDefault()).contains("/jdsocial/livetv")) {
                    new DeepLinkHandler(VectorApp.getInstance(), activity).openLink(dlink, "");
                } else if (dlink != null && dlink.toLowerCase(Locale.getDefault()).contains("/jdsocial/news") && dlink.contains("?")) {
                    new DeepLinkHandler(VectorApp.getInstance(), activity).openLink(dlink, "");

                } else if (dlink != null && dlink.toLowerCase(Locale.getDefault()).contains("/jdsocial/news")) {
                    new DeepLinkHandler(VectorApp.getInstance(), activity).openNewsLink(activity, dlink, "");
                }
                else if (dlink != null && dlink.toLowerCase(Locale.getDefault()).contains("/jdsocial?")) {
                    new DeepLinkHandler(VectorApp.getInstance(), activity).openSocialPost(activity, dlink);
                }
                else if (dlink != null && dlink.toLowerCase(Locale.getDefault()).contains("jdsocial/profile")) {
                    new DeepLinkHandler(VectorApp.getInstance(), activity).openLink(dlink, "");
                }
                else if (dlink != null && dlink.toLowerCase(Locale.getDefault()).contains("jdsocial")) {

                    // Unlike the DeepLinkHandler branches, this one opens the screen through
                    // VectorApp and then closes the host right here.
                    VectorApp.getInstance().openLandingSection(activity, "Social", "social");
                    closeScreen();
                }

                else {
                    // Any other link that has a path but no social marker goes to the generic URL
                    // handler.
                    new DeepLinkHandler(VectorApp.getInstance(), activity).handleUrl(dlink);
                }

            } else if (dlink != null && dlink.contains("seoRestore.php?")) {
                new DeepLinkHandler(VectorApp.getInstance(), activity).handleUrl(dlink);
            } else if (dlink != null && dlink.contains("payMovies_fast.php?")) {
                try {
                    // Builds the webview URL by appending the HomepageUtils source, device and
                    // common parameter strings plus fixed query pairs directly after dlink; no
                    // separator is inserted here.
                    String urlToLoad = dlink + HomepageUtils.sourceParamAlt + HomepageUtils.deviceId + HomepageUtils.commonParams + "jdliteversion=1309&isdcode=" + HomepageUtils.baseUrl;
                    // This local shadows the intent field until the try block ends; the catch
                    // below therefore reads the field again.
                    Intent intent = new Intent(activity, InternalWebview.class);
                    intent.putExtra("url", urlToLoad);
                    intent.putExtra("header", "Order Confirmation");
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    activity.startActivity(intent);
                    activity.overridePendingTransition(R.anim.gen_slideright, R.anim.sl_down);
                    closeScreen();
                } catch (Exception e) {
                    // If launching the webview throws, routing falls back to the home screen, and
                    // the tail later starts this Intent.
                    lastIntent = new Intent(activity, com.velrevan.search.homepage.HomeActivity.class);
                    try {
                        if (intent.getBooleanExtra("widget", false)) {
                            lastIntent.putExtra("click", lastIntent.getStringExtra("click"));
                            lastIntent.putExtra("widget", true);
                            lastIntent.putExtra("url", lastIntent.getStringExtra("url"));
                        }
                    } catch (Exception ex) {
                    }
                    lastIntent.addFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
                }


            } else if (dlink != null && dlink.contains("payTouch.php?")) {
                new DeepLinkHandler(VectorApp.getInstance(), activity).handleSearchLink(dlink);
            } else if (dlink != null && dlink.contains("apidomain.php?")) {
                new DeepLinkHandler(VectorApp.getInstance(), activity).openWebPage(dlink);
            } else {
                // Fallback for every unmatched link, including a null or empty one. Unlike the
                // jdhome branch, it uses BROUGHT_TO_FRONT instead of CLEAR_TOP and sets no
                // "frmsplash".
                lastIntent = new Intent(activity, com.velrevan.search.homepage.HomeActivity.class);
                try {
                    if (intent.getBooleanExtra("widget", false)) {
                        lastIntent.putExtra("click", lastIntent.getStringExtra("click"));
                        lastIntent.putExtra("widget", true);
                        lastIntent.putExtra("url", lastIntent.getStringExtra("url"));
                    }
                } catch (Exception ex) {
                }
                lastIntent.addFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
                // "firsttime" is set on both home fallbacks and set again just before launch in
                // the tail.
                lastIntent.putExtra("firsttime", true);
                // Forwarding needs the thirdPartyKey flag plus a non-blank type. Only then is the
                // type copied, and the search term and the id are each copied only if non-blank.
                // For example, type "x" with a blank search term forwards just the flag and the
                // type.
                if (intent.getBooleanExtra(HomepageUtils.thirdPartyKey, false) && intent.hasExtra(HomepageUtils.typeKey) && intent.getStringExtra(HomepageUtils.typeKey) != null && intent.getStringExtra(HomepageUtils.typeKey).trim().length() > 0) {
                    lastIntent.putExtra(HomepageUtils.thirdPartyKey, true);
                    lastIntent.putExtra(HomepageUtils.typeKey, intent.getStringExtra(HomepageUtils.typeKey));
                    if (intent.hasExtra(HomepageUtils.searchTermKey) && intent.getStringExtra(HomepageUtils.searchTermKey) != null && intent.getStringExtra(HomepageUtils.searchTermKey).trim().length() > 0) {
                        lastIntent.putExtra(HomepageUtils.searchTermKey, intent.getStringExtra(HomepageUtils.searchTermKey));
                    }
                    if (intent.hasExtra(HomepageUtils.idKey) && intent.getStringExtra(HomepageUtils.idKey) != null && intent.getStringExtra(HomepageUtils.idKey).trim().length() > 0) {
                        lastIntent.putExtra(HomepageUtils.idKey, intent.getStringExtra(HomepageUtils.idKey));
                    }
                }


            }


        } else if (intent.getBooleanExtra("jdhome", false)) {
            // Home request. The Intent is built on the application instance rather than the host
            // activity, and it is always non-null, so stage two runs.
            lastIntent = new Intent(VectorApp.getInstance(), com.velrevan.search.homepage.HomeActivity.class);
            try {
                if (intent.getBooleanExtra("widget", false)) {
                    lastIntent.putExtra("click", lastIntent.getStringExtra("click"));
                    lastIntent.putExtra("widget", true);
                    lastIntent.putExtra("url", lastIntent.getStringExtra("url"));
                }
            } catch (Exception ex) {
            }
            // CLEAR_TOP removes any screens above an existing HomeActivity in the task when this
            // Intent is launched.
            lastIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            lastIntent.putExtra("firsttime", true);
            lastIntent.putExtra("frmsplash", true);
            if (intent.getBooleanExtra(HomepageUtils.thirdPartyKey, false) && intent.hasExtra(HomepageUtils.typeKey) && intent.getStringExtra(HomepageUtils.typeKey) != null && intent.getStringExtra(HomepageUtils.typeKey).trim().length() > 0) {
                lastIntent.putExtra(HomepageUtils.thirdPartyKey, true);
                lastIntent.putExtra(HomepageUtils.typeKey, intent.getStringExtra(HomepageUtils.typeKey));
                if (intent.hasExtra(HomepageUtils.searchTermKey) && intent.getStringExtra(HomepageUtils.searchTermKey) != null && intent.getStringExtra(HomepageUtils.searchTermKey).trim().length() > 0) {
                    lastIntent.putExtra(HomepageUtils.searchTermKey, intent.getStringExtra(HomepageUtils.searchTermKey));
                }
                if (intent.hasExtra(HomepageUtils.idKey) && intent.getStringExtra(HomepageUtils.idKey) != null && intent.getStringExtra(HomepageUtils.idKey).trim().length() > 0) {
                    lastIntent.putExtra(HomepageUtils.idKey, intent.getStringExtra(HomepageUtils.idKey));
                }
            }
        }
        // Stage two. lastIntent is non-null only for the home fallbacks above, so links already
        // handed to DeepLinkHandler skip everything below, including closeScreen.
        if (lastIntent !=null) {
            if (intent != null) {

                // Resume the flow that required the user to verify
                if (intent.hasExtra("VERIFICATIONOBJ") && intent.getStringExtra("VERIFICATIONOBJ") != null && intent.getStringExtra("VERIFICATIONOBJ").trim().length() > 0) {

                    // Before resuming, VectorApp receives a login response containing
                    // show_intro=true. Any failure there is ignored, so resumption still goes
                    // ahead.
                    try {
                        JSONObject jobj = new JSONObject();
                        jobj.put("show_intro", true);
                        VectorApp.getInstance().onLoginResponse(jobj);
                    } catch (Exception ex) {

                    }


                    JSONObject verObj = null;
                    try {
                        // If the VERIFICATIONOBJ string fails to parse, control jumps to the outer
                        // catch, which only logs the error. Control then falls through to the
                        // tail, and the home Intent is started.
                        verObj = new JSONObject(intent.getStringExtra("VERIFICATIONOBJ"));
                        // optString returns the "" fallback for missing keys, so these locals are
                        // never null; blank values simply fail the equality tests below.
                        String redirect_Url = verObj.optString("link", "");
                        String calledFrom = verObj.optString("calledFrom", "");
                        // Read here but used only by the postonmetadat branch further down.
                        String historyPostMetaData = verObj.optString("shareurlonsocial", "");


                    try {
                        String redirectLink;
                        String leadId;
                        String revId;
                        String historyHeader;
                        String feedType;
                        String postOnMetaData = verObj.optString("postonmetadat", "");
                        leadId = verObj.optString("leadid", "");
                        revId = verObj.optString("revid", "");
                        feedType = verObj.optString("type", "");
                        redirectLink = verObj.optString("redirectlink", "");
                        historyHeader = verObj.optString("header", "");

                        // Passed to the review screen under the key "searchreferal".
                        String searchReferer = verObj.optString("searchreferral", "");
                        // Dispatch on calledFrom, where branches run top to bottom and the first
                        // true condition wins. Order matters where conditions overlap: the
                        // postonmetadat test and the non-empty link test sit above later
                        // calledFrom values. Branches that return end routing; the others fall
                        // through to the tail, which still starts lastIntent.
                        if (calledFrom != null && calledFrom.equals("verticallink")) {

                            // A local Intent shadows the field here, so the original JSON must be
                            // read through this.intent. The host returns result code 7 with the
                            // same VERIFICATIONOBJ to whoever started it.
                            Intent intent = new Intent();
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            intent.putExtra("VERIFICATIONOBJ", this.intent.getStringExtra("VERIFICATIONOBJ"));
                            activity.setResult(7, intent);
                            closeScreen();
                            return;

                        } else if (calledFrom != null && calledFrom.equals("marketplaceordersummary")) {
                            // Order-summary opening is delegated. This branch returns without
                            // calling closeScreen, so the host stays open.
                            AnalyticsTracker.getInstance().openSingleOrderSummary(activity, redirect_Url, null, null);
                            return;
                        } else if(calledFrom != null && calledFrom.equals("marketplaceordersummaryjdsingle")) {
                            // Same call as above, except HomepageUtils.categoryId is passed as the
                            // last argument.
                            AnalyticsTracker.getInstance().openSingleOrderSummary(activity,redirect_Url, null, HomepageUtils.categoryId);
                            return;
                        }  else if (calledFrom != null && calledFrom.equals("writereview")) {
                            try {
                                // The link path is read from its end: second-to-last segment is
                                // the doc id, third-to-last the business name, fourth-to-last the
                                // city. With segments [mumbai, abc-traders, 12-34_xy, write],
                                // docId becomes "12.34", businessName "abc traders" and city
                                // "mumbai". With fewer than four segments the get call throws, the
                                // catch swallows it, and the return below ends routing without
                                // opening anything.
                                Uri reviewUri = Uri.parse(redirect_Url);
                                reviewUri.getPath();
                                reviewUri.getHost();
                                reviewUri.getScheme();
                                reviewUri.getEncodedQuery();
                                List<String> pathSegments = reviewUri.getPathSegments();
                                String docSegment = pathSegments.get(pathSegments.size() - 2);
                                String nameSegment = pathSegments.get(pathSegments.size() - 3);
                                String city = pathSegments.get(pathSegments.size() - 4);
                                // The doc id is the part before "_", with "-" standing for "."
                                String docId = (docSegment.contains("_") ? docSegment.substring(0, docSegment.indexOf("_")) : docSegment).replace("-", ".");
                                String businessName = nameSegment.replace("-", " ");
                                Bundle bundle = new Bundle();
                                bundle.putString("doc_id", docId);
                                bundle.putString("business_name", businessName);
                                bundle.putString("business_area", "");
                                bundle.putString("searchreferal", searchReferer);
                                bundle.putString("search_id", "");
                                bundle.putFloat("over_all_rating", 0.0F);
                                bundle.putBoolean("fromseo", true);
                                bundle.putString("CITY", city);
                                try {
                                    // The image link is added only for a non-blank city, built
                                    // from the lowercased city and the doc id; any failure just
                                    // leaves it out.
                                    if (city.trim().length() > 0) {
                                        bundle.putString("compimage", new StringBuilder("https://content.media.example/checkin/" + city.toLowerCase() + "/").append(docId).append(".jpg").toString());
                                    }
                                } catch (Exception ex) {
                                }
                                // The whole bundle travels as a single extra named "bundle".
                                Intent in=new Intent(activity, RatingAndReview.class);
                                in.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                in.putExtra("bundle",bundle);
                                activity.startActivity(in);
                                activity.overridePendingTransition(R.anim.gen_slideright,R.anim.sl_down);
                                // Finishes the host directly rather than through closeScreen, so
                                // the host is finished whatever its type.
                                activity.finish();
                            } catch (Exception ex) {
                            }
                            return;
                        } else if (calledFrom != null && calledFrom.equals("jdpaypassbook")) {
                            // Both jdpay values open JdPayActivity with the "link" value under the
                            // key JdPayActivity exposes for deep links, then finish the host
                            // unconditionally.
                            Intent intentPassbook = new Intent(activity, JdPayActivity.class);
                            intentPassbook.putExtra(JdPayActivity.Companion.getDeepLinkUrlKey(), redirect_Url);
                            intentPassbook.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            activity.startActivity(intentPassbook);
                            activity.finish();
                            return;
                        } else if (calledFrom != null && calledFrom.equals("jdpayactivity")) {
                            Intent intentJdPay = new Intent(activity, JdPayActivity.class);
                            intentJdPay.putExtra(JdPayActivity.Companion.getDeepLinkUrlKey(), redirect_Url);
                            intentJdPay.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            activity.startActivity(intentJdPay);
                            activity.finish();
                            return;
                        } else if (calledFrom != null && calledFrom.equals("b2blink")) {
                            // Opens "redirectlink", not "link", in the internal webview titled
                            // with "header", after appendAppParams adds the app parameters. The
                            // caller then receives result 7 with the original JSON.
                            HomepageUtils.launchInternalWebview(activity, HomepageUtils.appendAppParams(redirectLink, VectorApp.getInstance()), historyHeader);

                            lastIntent = new Intent();
                            lastIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            lastIntent.putExtra("VERIFICATIONOBJ", this.intent.getStringExtra("VERIFICATIONOBJ"));
                            activity.setResult(7, lastIntent);
                            closeScreen();
                            return;

                        } else if (calledFrom != null && calledFrom.equals("marketplaceordersummaryjdsingle")) {
                            AnalyticsTracker.getInstance().openSingleOrderSummary(activity,redirect_Url, null, HomepageUtils.categoryId);
                            return;
                        }
                        else if (calledFrom != null && calledFrom.equals("footerloginneeded")) {
                            try {
                                // Here intent is the field again. The HomeTile from the
                                // "footerdata" Serializable extra goes back with result 7; if
                                // anything throws, the catch swallows it and control reaches the
                                // tail.
                                HomeTile socialModel = (HomeTile) intent.getSerializableExtra("footerdata");
                                lastIntent = new Intent();
                                lastIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                lastIntent.putExtra("VERIFICATIONOBJ", this.intent.getStringExtra("VERIFICATIONOBJ"));
                                lastIntent.putExtra("footerdata", socialModel);
                                activity.setResult(7, lastIntent);
                                closeScreen();
                                return;
                            } catch (Exception ex) {
                            }
                        } else if (calledFrom != null && calledFrom.equals("getbestpriceresult")) {
                            try {
                                // Same pattern as the footer case, passing back the "pricebundle"
                                // Bundle with result 7.
                                Bundle bundle = this.intent.getBundleExtra("pricebundle");
                                lastIntent = new Intent();
                                lastIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                lastIntent.putExtra("VERIFICATIONOBJ", this.intent.getStringExtra("VERIFICATIONOBJ"));
                                lastIntent.putExtra("pricebundle", bundle);
                                activity.setResult(7, lastIntent);
                                closeScreen();
                                return;
                            } catch (Exception ex) {
                            }

                        } else if (calledFrom != null && calledFrom.equals("notifications")) {
                            try {
                                // The unread-notification counter is stored per country. Its key
                                // is "NEW_NOTIFICATION_COUNT" joined with the "jd_running_country"
                                // preference (default "in"), and it is reset to "0" before the
                                // screen opens; failures are ignored.
                                PrefUtil.putString2(VectorApp.getInstance(), HomepageUtils.concatStrings("NEW_NOTIFICATION_COUNT", PrefUtil.getString(VectorApp.getInstance(), "jd_running_country", "in")), "0");
                            } catch (Exception ex) {
                            }
                            try {
                                // Opens the notification list as a fragment screen with an empty
                                // Bundle and JSON. There is no return, so control then reaches the
                                // tail and lastIntent is started too.
                                NotificationFragment notificationFragment = new NotificationFragment();
                                Bundle bundleWebView = new Bundle();
                                VectorApp.getInstance().openFragmentScreen(activity, notificationFragment, bundleWebView, "notification", new JSONObject());
                            } catch (Exception ex) {
                            }
                        } else if (calledFrom != null && calledFrom.equals("notificationsfromlogin")) {
                            try {
                                PrefUtil.putString2(VectorApp.getInstance(), HomepageUtils.concatStrings("NEW_NOTIFICATION_COUNT", PrefUtil.getString(VectorApp.getInstance(), "jd_running_country", "in")), "0");
                            } catch (Exception ex) {
                            }
                            try {
                                // Same counter reset and fragment as the "notifications" case. The
                                // separate calledFrom-extra path further down opens notifications
                                // through DrawerMenuAdapter instead.
                                NotificationFragment notificationFragment = new NotificationFragment();
                                Bundle bundleWebView = new Bundle();
                                VectorApp.getInstance().openFragmentScreen(activity, notificationFragment, bundleWebView, "notification", new JSONObject());
                            } catch (Exception ex) {
                            }

                        } else if (calledFrom != null && calledFrom.equals("fewerstories")) {
                            try {
                                // Reported only for a non-blank revid, together with the stored
                                // user number, and failures are ignored. closeScreen runs either
                                // way, and the tail still runs because there is no return.
                                String revId1 = verObj.optString("revid", "");

                                if (revId1 != null && revId1.trim().length() > 0) {
                                    AnalyticsTracker.getInstance().markFewerStories(null, PrefUtil.getString(VectorApp.getInstance(), "jd_user_number", ""), "fewerlike", revId1);
                                }
                            } catch (Exception ex) {

                            }
                            closeScreen();
                        } else if (calledFrom != null && calledFrom.equals("morestories")) {
                            try {
                                // Mirror of fewerstories using markMoreStories; the same
                                // "fewerlike" label is passed.
                                String revId1 = verObj.optString("revid", "");

                                if (revId1 != null && revId1.trim().length() > 0) {
                                    AnalyticsTracker.getInstance().markMoreStories(null, PrefUtil.getString(VectorApp.getInstance(), "jd_user_number", ""), "fewerlike", revId1);
                                }
                            } catch (Exception ex) {

                            }
                            closeScreen();
                        } else if (calledFrom != null && calledFrom.equals("ratetoprompt")) {

                            try {
                                // The value comes from the "ratetoprompt" key of the JSON and is
                                // submitted only when non-blank. closeScreen runs both on success
                                // and on failure.
                                String ratetopuct = verObj.optString("ratetoprompt", "");

                                if (ratetopuct != null && ratetopuct.trim().length() > 0) {

                                    DeepLinkRouter.getInstance().submitRating(ratetopuct);
                                }
                                closeScreen();
                            } catch (Exception ex) {
                                closeScreen();
                            }

                        } else if (calledFrom != null && calledFrom.equals("leadfeedback") && leadId != null && leadId.trim().length() > 0) {
                            Intent intentInbox = new Intent(activity, com.velrevan.search.menu.InboxActivity.class);
                            intentInbox.putExtra("visible_fragment", 1);
                            intentInbox.putExtra("inbox_validity", 1);
                            intentInbox.putExtra("leadid", leadId);
                            intentInbox.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            activity.startActivity(intentInbox);
                            closeScreen();
                            return;

                        } else if (calledFrom != null && calledFrom.equals("leadfeedback")) {
                            // Same inbox screen, without a lead id, for a missing or blank leadid.
                            Intent intentInbox = new Intent(activity, com.velrevan.search.menu.InboxActivity.class);
                            intentInbox.putExtra("visible_fragment", 1);
                            intentInbox.putExtra("inbox_validity", 1);
                            intentInbox.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            activity.startActivity(intentInbox);
                            closeScreen();
                            return;

                        }

                        else if (postOnMetaData != null && postOnMetaData.length() > 0 && postOnMetaData.equals("1") && historyPostMetaData.trim().length() > 0) {

                            Intent intentAddSocial = new Intent(activity, AddStatusActivity.class);
                            intentAddSocial.putExtra("link", historyPostMetaData);
                            activity.startActivity(intentAddSocial);

                            closeScreen();
                            activity.overridePendingTransition(R.anim.gen_slideright, R.anim.sl_down);
                            return;
                        } else if (calledFrom != null && calledFrom.equals("sharenew")) {

                            // Opens the share screen for the post identified by the "type" and
                            // "revid" values.
                            Intent intentShare = new Intent(activity, SocialShareActivity.class);
                            intentShare.putExtra("type", feedType);
                            intentShare.putExtra("REVID", revId);
                            intentShare.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            activity.startActivity(intentShare);
                            closeScreen();
                            return;

                        } else if(calledFrom != null && calledFrom.equalsIgnoreCase("homejdpay")){
                            // Payment authentication runs for verified or registered users; for
                            // anyone else, only the host is closed.
                            if(HomepageUtils.isUserVerified()) {
                                DeepLinkRouter.getInstance().authenticateAndPay();
                            }else if(HomepageUtils.isUserRegistered()){
                                DeepLinkRouter.getInstance().authenticateAndPay();
                            }
                            closeScreen();
                            return;
                        } else if (!redirect_Url.isEmpty()) {
                            String redirectUrlHtml = redirect_Url;

                            if(verObj.optBoolean("inox",false)){
                                    // Rebuild the link with the user's mobile number, name and e-mail appended as query parameters
                                    try {
                                        Uri uri1 = Uri.parse(redirect_Url);
                                        String host = uri1.getHost();
                                        String scheme = uri1.getScheme();
                                        uri1.getLastPathSegment();
                                        String path = uri1.getPath();
                                        String query = uri1.getEncodedQuery();
                                        // LinkedHashMap keeps the original parameter order, and
                                        // putting an existing key again replaces its value in
                                        // place. For example, the query "a=1&b&a=2" yields the
                                        // entries a=2 and then b with an empty value.
                                        java.util.Map< String, String> paramMap = new LinkedHashMap<>();
                                        // The rebuilt link keeps only scheme, host and path;
                                        // getHost() leaves out any port, and the fragment is
                                        // dropped as well.
                                        StringBuilder url1 = new StringBuilder(scheme + "://" +host + path +"?");

                                        if(query != null){
                                            String iex[] = query.split("&");
                                            int i = 0;
                                            while(i < iex.length){
                                                // A pair without "=" becomes a key with an empty
                                                // value. Keys are trimmed after decoding, values
                                                // before.
                                                int idex = iex[i].indexOf("=");
                                                String key = idex < 0 ? iex[i] : iex[i].substring(0,idex);
                                                String value = idex < 0 ? "" : iex[i].substring(idex+1).trim();
                                                // Decoding uses UTF-8. A malformed percent escape
                                                // throws, and the catch below then leaves the link
                                                // unchanged.
                                                paramMap.put(URLDecoder.decode(key,"UTF-8").trim(), URLDecoder.decode(value,"UTF-8"));
                                                i = i+1;
                                            }
                                        }

                                        // Mb, Nm and Em come from stored preferences with "" as
                                        // the default. Each overwrites a same-named incoming
                                        // parameter at its original position, or is appended at
                                        // the end. Because the map therefore always has at least
                                        // these three entries, the "?" written above is always
                                        // followed by a pair.
                                        paramMap.put("Mb", PrefUtil.getString(VectorApp.getInstance(), "jd_user_number", ""));
                                        paramMap.put("Nm",PrefUtil.getString(VectorApp.getInstance(), "jd_user_name", ""));
                                        paramMap.put("Em",PrefUtil.getString(VectorApp.getInstance(), PrefUtil.userMailIdKey, ""));
                                        Iterator iterator = paramMap.entrySet().iterator();

                                        int count = 0;
                                        while(iterator.hasNext()){
                                            java.util.Map.Entry entry = (java.util.Map.Entry)iterator.next();
                                            // The first pair follows the "?" directly and later
                                            // pairs get "&". URLEncoder applies form encoding, so
                                            // a query "x=1" with the name "A B" becomes
                                            // x=1&Mb=…&Nm=A+B&Em=….
                                            if(count == 0){
                                                url1.append(URLEncoder.encode((String)entry.getKey(), "UTF-8") + "=" + URLEncoder.encode((String)entry.getValue(), "UTF-8"));

                                            }else{
                                                url1.append("&" + URLEncoder.encode((String)entry.getKey(), "UTF-8") + "=" + URLEncoder.encode((String)entry.getValue(), "UTF-8"));
                                            }

                                            count = count + 1;

                                        }

                                        // If any exception occurs while rebuilding,
                                        // redirectUrlHtml keeps the original link.
                                        redirectUrlHtml = url1.toString();
                                    }catch(Exception e){
                                        e.printStackTrace();
                                    }
                             }
                            if (calledFrom != null && calledFrom.equalsIgnoreCase("homejdpay")){
                                DeepLinkRouter.getInstance().authenticateAndPay();
                            } else {
                                // appendAppParams adds the app parameters, and the link then opens
                                // with an empty header.
                                HomepageUtils.launchInternalWebview(activity, HomepageUtils.appendAppParams(redirectUrlHtml, VectorApp.getInstance()), "");
                            }
                            closeScreen();
                            return;

                        } else if (calledFrom != null && calledFrom.equals("fromnewssharedialog")) {
                            // Shares a news item only when both revid and type are non-blank;
                            // "text" is sent empty.
                            String revId1 = verObj.optString("revid", "");
                            String type = verObj.optString("type", "");
                            if (revId1 != null && revId1.trim().length() > 0 && type != null && type.trim().length() > 0) {
                                LinkedHashMap<String, String> map = new LinkedHashMap<>();
                                map.put("text", "");
                                map.put("revid", revId1);
                                map.put("type", type);
                                AnalyticsTracker.getInstance().shareNews(map);
                            }
                            closeScreen();
                            return;

                        } else if (calledFrom != null && calledFrom.equals("fromFollowUnFollowFeed")) {

                            // The "blockstatus" value sets the direction: "A" tracks a follow, "B"
                            // an unfollow, and any other value only sends the notifications.
                            String mobile = verObj.optString("mobile", "");
                            String name = verObj.optString("name", "");
                            boolean promo = verObj.optBoolean("promo", false);
                            String fromPage = verObj.optString("blockstatus", "");

                            try {
                                // Listeners are told in two ways: an app broadcast with action
                                // SOCIAL_RECEIVER_INTENT and an EventBus FollowEvent. Failures in
                                // either are swallowed, so tracking still runs.
                                Intent in = new Intent("SOCIAL_RECEIVER_INTENT");
                                in.putExtra(SocialConstants.FOLLOW_STATUS_CHANGED, true);
                                in.putExtra("mobile", mobile);
                                in.putExtra("blockStatus", fromPage);
                                VectorApp.getInstance().sendBroadcast(in);
                                EventBus.getDefault().post(new FollowEvent(mobile, fromPage));

                            } catch (Exception ex) {

                            }

                            if (fromPage != null && fromPage.equals("A")) {
                                // The tracking label joins "newtypefollow", mobile and name with
                                // "$"; mobile "m1" and name "N" give "newtypefollow$m1$N".
                                AnalyticsTracker.getInstance().followUser(null,
                                        mobile,
                                        new StringBuilder().append("newtypefollow").append("$").append(mobile).append("$").append(name).toString(), -1, promo);
                            } else if (fromPage != null && fromPage.equals("B")) {
                                AnalyticsTracker.getInstance().unfollowUser(null, mobile, new StringBuilder().append("newtypeunfollow").append("$").append(mobile).append("$").append(name).toString(), -1, promo);
                            }
                            closeScreen();
                            return;

                        } else if (calledFrom != null && calledFrom.equals("fromfollowheader")) {

                            // Same as the feed case above, plus a BlockStatusEvent posted after
                            // the FollowEvent.
                            String mobile = verObj.optString("mobile", "");
                            String name = verObj.optString("name", "");
                            boolean promo = verObj.optBoolean("promo", false);
                            String fromPage = verObj.optString("blockstatus", "");


                            try {
                                Intent in = new Intent("SOCIAL_RECEIVER_INTENT");
                                in.putExtra(SocialConstants.FOLLOW_STATUS_CHANGED, true);
                                in.putExtra("mobile", mobile);
                                in.putExtra("blockStatus", fromPage);
                                VectorApp.getInstance().sendBroadcast(in);
                                EventBus.getDefault().post(new FollowEvent(mobile, fromPage));
                                EventBus.getDefault().post(new BlockStatusEvent(mobile, fromPage));

                            } catch (Exception ex) {

                            }

                            if (fromPage != null && fromPage.equals("A")) {
                                AnalyticsTracker.getInstance().followUser(null,
                                        mobile,
                                        new StringBuilder().append("newtypefollow").append("$").append(mobile).append("$").append(name).toString(), -1, promo);
                            } else if (fromPage != null && fromPage.equals("B")) {
                                AnalyticsTracker.getInstance().unfollowUser(null, mobile, new StringBuilder().append("newtypeunfollow").append("$").append(mobile).append("$").append(name).toString(), -1, promo);

                            }

                            closeScreen();
                            return;

                        } else {
                            // Any other calledFrom, when "link" is empty, returns result 7 with
                            // the original JSON to the caller.
                            lastIntent = new Intent();
                            lastIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            lastIntent.putExtra("VERIFICATIONOBJ", this.intent.getStringExtra("VERIFICATIONOBJ"));
                            activity.setResult(7, lastIntent);
                            closeScreen();
                            return;

                        }

                    } catch (Exception e) {
                        // Errors inside the dispatch are only logged; control then reaches the
                        // tail, which starts lastIntent.
                        e.printStackTrace();
                    }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }

                }
                else if (intent.hasExtra("calledFrom") && intent.getStringExtra("calledFrom") != null) {


                    // Resets the same per-country counter and opens the notifications screen.
                    // There is no return, so the tail then runs and starts lastIntent as well.
                    if (intent.getStringExtra("calledFrom").equals("notificationsfromlogin")) {
                        try {
                            PrefUtil.putString2(VectorApp.getInstance(), HomepageUtils.concatStrings("NEW_NOTIFICATION_COUNT", PrefUtil.getString(VectorApp.getInstance(), "jd_running_country", "in")), "0");
                        } catch (Exception ex) {
                        }
                        try {
                            DrawerMenuAdapter.openNotifications(activity, 1, 1);
                            closeScreen();
                        } catch (Exception ex) {
                        }
                        closeScreen();

                    }
                    else if (intent.getStringExtra("calledFrom").equals("notifications")) {
                        try {
                            PrefUtil.putString2(VectorApp.getInstance(), HomepageUtils.concatStrings("NEW_NOTIFICATION_COUNT", PrefUtil.getString(VectorApp.getInstance(), "jd_running_country", "in")), "0");
                        } catch (Exception ex) {
                        }
                        // Unlike the notificationsfromlogin case, a failure while opening here is
                        // not caught.
                        DrawerMenuAdapter.openNotifications(activity, 1, 1);
                        closeScreen();

                    } else if (intent.getStringExtra("calledFrom").equals("fromVectorUtils")) {

                        // Returns result 2 with a copy of every extra the launch Intent carried.
                        Bundle bundle = null;
                        if (this.intent != null) bundle = this.intent.getExtras();
                        lastIntent = new Intent();
                        if (bundle != null) lastIntent.putExtras(bundle);
                        activity.setResult(2, lastIntent);
                        closeScreen();
                        return;

                    } else if (intent.getStringExtra("calledFrom").equals("fromVectorSetting")) {

                        // Opens settings. If starting it throws, lastIntent now points at
                        // settings, and the tail tries to start it again with the copied extras.
                        lastIntent = new Intent(activity, VectorSettingsActivity.class);
                        try {
                            activity.startActivity(lastIntent);
                            closeScreen();
                            return;
                        } catch (Exception ex) {
                        }
                    } else if (intent.getStringExtra("calledFrom").equals("fromSocialLike")) {
                        // Result 2 echoes the position and reaction fields back, with missing ints
                        // returned as -1 and booleans as false; the fromSocialLike=true extra
                        // separates it from the fromVectorUtils result, which also uses 2.
                        lastIntent = new Intent();
                        lastIntent.putExtra("fromSocialLike", true);
                        lastIntent.putExtra("position", this.intent.getIntExtra("position", -1));
                        lastIntent.putExtra("emoType", this.intent.getIntExtra("emoType", -1));
                        lastIntent.putExtra("sharepos", this.intent.getIntExtra("sharepos", -1));
                        lastIntent.putExtra("sharelikereactionfromsharepost", this.intent.getBooleanExtra("sharelikereactionfromsharepost", false));
                        lastIntent.putExtra("sharelikereactionfromoriginalpost", this.intent.getBooleanExtra("sharelikereactionfromoriginalpost", false));
                        activity.setResult(2, lastIntent);
                        closeScreen();
                        return;
                    } else if (intent.getStringExtra("calledFrom").equals("fromSocialComment")) {
                        // Result 3 echoes the comment context back; here position defaults to 0,
                        // unlike -1 in the like case.
                        lastIntent = new Intent();
                        lastIntent.putExtra("position", this.intent.getIntExtra("position", 0));
                        lastIntent.putExtra("type", this.intent.getStringExtra("type"));
                        lastIntent.putExtra("revId", this.intent.getStringExtra("revId"));
                        lastIntent.putExtra("docId", this.intent.getStringExtra("docId"));
                        lastIntent.putExtra("jsonObject", this.intent.getStringExtra("jsonObject"));
                        activity.setResult(3, lastIntent);
                        closeScreen();
                        return;
                    } else if (intent.getStringExtra("calledFrom").equals("favorites")) {
                        lastIntent = new Intent(activity, com.velrevan.search.favourites.FavoriteActivity.class);
                        activity.startActivity(lastIntent);
                        activity.overridePendingTransition(R.anim.in_left_medium, R.anim.out_left_medium);
                        closeScreen();
                        return;

                    } else if (intent.getStringExtra("calledFrom").equals("social_profile")) {
                        // These two cases return only their result code and an empty Intent.
                        lastIntent = new Intent();
                        activity.setResult(4277, lastIntent);
                        closeScreen();
                        return;

                    } else if (intent.getStringExtra("calledFrom").equals("sign_in_profile")) {
                        lastIntent = new Intent();
                        activity.setResult(4287, lastIntent);
                        closeScreen();
                        return;

                    } else if(intent.getStringExtra("calledFrom").equals("cart")) {
                        // Cart history receives the stored "jd_running_city" value, or "" if it is
                        // unset.
                        lastIntent = new Intent(activity, CartHistory.class);
                        lastIntent.putExtra("citymap", PrefUtil.getString(activity, "jd_running_city", ""));
                        activity.startActivity(lastIntent);
                        activity.overridePendingTransition(R.anim.in_left_medium, R.anim.out_left_medium);
                        closeScreen();
                        return;
                    }
                }
            }


                    // Tail. Every extra from the launch Intent is merged into lastIntent,
                    // overwriting same-named keys already put on it above.
                    Bundle extra = intent.getExtras();
                    if (extra != null) {
                        lastIntent.putExtras(extra);
                    }
                    // The three contact extras are copied only as a set, so all three must be
                    // present.
                    if (intent.hasExtra("EXTRA_FRIEND_MATRIX_ID_FROM_CONTACT") && intent.hasExtra("EXTRA_USER_MATRIX_ID_FROM_CONTACT") && intent.hasExtra("EXTRA_TYPE_FROM_CONTACT")) {
                        lastIntent.putExtra("EXTRA_FRIEND_MATRIX_ID_FROM_CONTACT", intent.getStringExtra("EXTRA_FRIEND_MATRIX_ID_FROM_CONTACT"));
                        lastIntent.putExtra("EXTRA_USER_MATRIX_ID_FROM_CONTACT", intent.getStringExtra("EXTRA_USER_MATRIX_ID_FROM_CONTACT"));
                        lastIntent.putExtra("EXTRA_TYPE_FROM_CONTACT", intent.getStringExtra("EXTRA_TYPE_FROM_CONTACT"));
                    }
                    if(intent.hasExtra("fromLoginActivityURL")){
                        lastIntent.putExtra("fromLoginActivityURL",intent.getStringExtra("fromLoginActivityURL"));
                    }
                    if(intent.hasExtra("fromLoginActivityHEADER")){
                        lastIntent.putExtra("fromLoginActivityHEADER",intent.getStringExtra("fromLoginActivityHEADER"));
                    }

                    // For a flow already verified, listeners are told through a
                    // CONNECTIVITY_RECEIVER_INTENT broadcast. The requested page opens only when
                    // both the URL and header extras were passed, and lastIntent is not started in
                    // this branch.
                    if (intent.hasExtra("verifiedUSER") && intent.getBooleanExtra("verifiedUSER", false)) {
                        try {
                            Intent in = new Intent("CONNECTIVITY_RECEIVER_INTENT");
                            in.putExtra("IS_FLOW_VERIFIED", intent.getBooleanExtra("verifiedUSER", false));
                            activity.sendBroadcast(in);
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }

                        if(intent.hasExtra("fromLoginActivityURL")&&intent.hasExtra("fromLoginActivityHEADER")){
                            HomepageUtils.launchInternalWebview(activity,intent.getStringExtra("fromLoginActivityURL"),intent.getStringExtra("fromLoginActivityHEADER"));
                        }
                        closeScreen();

                    } else {

                        // A stored referral id for an unverified user routes to
                        // NotificationDummyActivity, flagged "fromreferallogin", in place of
                        // lastIntent. CLEAR_TOP plus NEW_TASK clear the task above any existing
                        // instance.
                        if (PrefUtil.getString(VectorApp.getInstance(), PrefUtil.referralIdKey, "").trim().length() > 0 && !HomepageUtils.isUserVerified()) {
                            Intent lastIntent1 = new Intent(VectorApp.getInstance(), NotificationDummyActivity.class);
                            lastIntent1.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                            lastIntent1.putExtra("firsttime", true);
                            lastIntent1.putExtra("fromreferallogin", true);
                            activity.startActivity(lastIntent1);
                            closeScreen();
                        } else {
                            // Normal ending: start the chosen Intent, then close the routing host.
                            lastIntent.putExtra("firsttime", true);
                            lastIntent.putExtra("url", lastIntent.getStringExtra("url"));
                            activity.startActivity(lastIntent);
                            closeScreen();
                        }
                    }
        }

    }

    private boolean isBlocked() {
        return false;
    }

    @Override
    public void onResponseSuccess(org.json.JSONObject jsonObject, String urlResponse, int type) {

    }

    @Override
    public void onResponseFailure(String message) {

    }
}
