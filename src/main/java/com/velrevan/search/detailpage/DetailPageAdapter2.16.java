/*
 * Builds the rows of a business detail page as RecyclerView view holders, one holder class per
 * kind of section, and also acts as the listener for web-bridge, chrome, page-load, review, lock
 * and social callbacks. Shared state lives in fields: the loaded details, the hosting fragment,
 * the current URL used by the lock and payment flows, and a timer for auto-scrolling. The fragment
 * starts out null and is used without checks for every activity launch, resource lookup and toast,
 * so it must be assigned before any click or callback arrives. Favorites are toggled through a
 * network request whose response flips the local favactive flag and the icon.
 */
package com.velrevan.search.detailpage;

import android.content.Intent;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.velrevan.search.DeepLinkRouter;
import com.velrevan.search.SendEnquiryByMail;
import com.velrevan.search.VectorApp;
import com.velrevan.search.activity.LoginActivity;
import com.velrevan.search.adapter.OnPositionSelectedListener;
import com.velrevan.search.allreview.ReviewFeedAdapter;
import com.velrevan.search.allreview.ReviewTabListener;
import com.velrevan.search.analytics.AnalyticsEvents;
import com.velrevan.search.detailpage.detailsbean.NewDetailsPojo;
import com.velrevan.search.detailpage.detailsbean.QuickinfoBean;
import com.velrevan.search.detailpage.detailsbean.Sectiontab;
import com.velrevan.search.eraserMap.controller.MainActivity;
import com.velrevan.search.model2.FeedItem;
import com.velrevan.search.fingerprint.KeyguardHelper;
import com.velrevan.search.fingerprint.LockStateListener;
import com.velrevan.search.homepage.AnalyticsTracker;
import com.velrevan.search.homepage.HomepageUtils;
import com.velrevan.search.listeners.ClickListener;
import com.velrevan.search.newvoice.DebugLog;
import com.velrevan.search.resultpage.ResponseListener;
import com.velrevan.search.resultpage.ResultPageData;
import com.velrevan.search.reveiwnew.model.ReviewTags;
import com.velrevan.search.social.SocialActionListener;
import com.velrevan.search.social.SocialActionListener2;
import com.velrevan.search.upi.UpiDeepLinking;
import com.velrevan.search.webview.PageLoadListener;
import com.velrevan.search.webview.JsBridge;
import com.velrevan.search.webview.WebChromeCallbacks;
import com.velrevan.search.webview.PrefUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements many callback interfaces, so one instance can be handed to web views, review lists,
 * lock prompts and social actions as their listener. The rows it produces come from the nested
 * holder classes below.
 */
public class DetailPageAdapter2 extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements OnPositionSelectedListener, ResponseListener, SocialActionListener, JsBridge, WebChromeCallbacks, PageLoadListener, ReviewTabListener, LockStateListener, ClickListener, SocialActionListener2 {
    private static final String TAG = DetailPageAdapter2.class.getSimpleName();
    /**
     * Number of items the auto-scroll cycles through. startAutoScroll does nothing unless this is
     * above 1.
     */
    int resultCount = 0;
    /**
     * Assigned only through setPageListener.
     */
    public DetailsPageDefaultModel detailsHost;
    public ResultPageData pageController;
    public boolean isExpanded = false;
    int clickCount = 0;
    TabHolder headerHolder;
    ReviewFeedAdapter adapter;
    /**
     * Parsed detail response. The favorite, mail, payment and voucher flows all read its results.
     * toggleFavorite returns early while it is null, but the other flows dereference it directly.
     */
    public NewDetailsPojo details;
    List<QuickinfoBean> quickInfoList = null;
    boolean editable = false;
    int arrowRotation2 = 0;
    public VideoPagerAdapter contentHelper;
    /**
     * Hosting fragment, null until assigned. Activity launches, login requests and toasts all go
     * through it.
     */
    DetailPageFragment fragment = null;
    Rect visibleRect2 = new Rect();
    /**
     * Becomes true once auto-scroll has been scheduled. While it is true, startAutoScroll returns
     * without touching the timer, so repeated binds cannot stack timers.
     */
    boolean isExpanded2 = false;
    private int lastIndex = 0;
    /**
     * URL read by onLockEnable and openJdPay. It starts empty, so the browser branch and the
     * payment flow do nothing until it is set.
     */
    private String currentUrl = "";
    private int lastPosition;
    private float overallRating;
    /**
     * Timer driving auto-scroll. It is replaced rather than reused, because a cancelled
     * java.util.Timer cannot accept new tasks.
     */
    private Timer refreshTimer;

    @Override
    public void setProgress(int progress) {

    }

    @Override
    public void onResponseFailure(String message) {

    }

    @Override
    public void copyToClipboard(String text) {

    }

    /**
     * When enable is true, the credential prompt is launched for the fragment's activity, with the
     * fragment receiving the result. Otherwise the current URL, if it is non-empty, opens in an
     * external browser. In both cases the dialog fragment is dismissed afterwards.
     */
    @Override
    public void onLockEnable(Boolean enable) {
        if (enable) {
            KeyguardHelper.getInstance().
                    launchCredentialPromptFor(fragment.getActivity(), fragment);
        } else {
            if (currentUrl != null && currentUrl.length() > 0) {
                HomepageUtils.openUrlInBrowser(fragment.getActivity(), currentUrl);
            }
        }
        dismissDialogFragment();
    }

    @Override
    public void onLockEnable(Boolean enable, String value) {

    }

    /**
     * Stores the argument in detailsHost. Despite the parameter's name, the pageController field
     * is left unchanged.
     */
    public void setPageListener(DetailsPageDefaultModel pageController) {
        this.detailsHost = pageController;
    }

    /**
     * Makes the WebView visible once its page has finished loading.
     */
    @Override
    public void onPageLoaded(WebView view, String url) {
        view.setVisibility(View.VISIBLE);
    }

    @Override
    public void dismissView() {

    }

    @Override
    public void sendAnalytics(JSONObject data) {

    }

    @Override
    public void trackEvent(JSONObject data) {

    }

    @Override
    public void setPreferences(JSONObject data) {

    }

    @Override
    public void onFeedItemClick(FeedItem items, View rootView) {

    }

    @Override
    public void onTagSelected(ReviewTags data) {

    }

    /**
     * Builds a bundle with the page type, the CTA name and the business name, then sends it as a
     * detail-page interaction event. It dereferences details and its results, so it throws if they
     * are not loaded, which is why toggleFavorite wraps the call.
     */
    public void logFavoriteEvent(String trackingName) {
        Bundle bundleFav = new Bundle();
        bundleFav.putString(AnalyticsEvents.getPageType(), AnalyticsEvents.getDetailPage());
        bundleFav.putString(AnalyticsEvents.getCtaName(), trackingName);
        bundleFav.putString(AnalyticsEvents.getBusinessName(), details.getResults().getName());
        AnalyticsEvents.trackEvent(AnalyticsEvents.getBzdetPageInteraction(), bundleFav);
    }

    /**
     * Adds or removes the business from favorites based on the favactive flag. A value of "1"
     * means it is already a favorite, so the removal endpoint is called with caseud=deact. Any
     * other value, including null, calls the add endpoint. Users whose profile is incomplete are
     * sent to the login screen instead, with request code 994.
     */
    public void toggleFavorite(ImageView img) {
        // Nothing can be toggled before the details have loaded.
        if (details == null) return;
        // An analytics failure must not stop the toggle itself.
        try {
            logFavoriteEvent("favorites For Map");
        } catch (Exception e) {
        }
        if (HomepageUtils.isUserProfileComplete()) {
            // Volley policy with a 40-second initial timeout, one retry, and a backoff multiplier
            // of 1, so the retry also waits 40 seconds.
            DefaultRetryPolicy retryPolicy = new DefaultRetryPolicy(40000,
                    1, 1);
            // Country prefix derived from the stored running country, defaulting to 0091. It
            // decides which query variant is built below.
            String countryCode = HomepageUtils.getCountryCodePrefix(fragment.getActivity(), PrefUtil.getStringDefault(fragment.getActivity(), "jd_running_country", "0091"));
            StringBuilder urlBuilder = new StringBuilder();
            // The two branches differ only in the isdcode parameter. With prefix 0091 it is
            // omitted. With, say, 0044 and favactive "0", the add endpoint is called with what,
            // docid, the area suffix, isdcode=0044 and then the common query parameters.
            if (countryCode.equalsIgnoreCase("0091")) {
                urlBuilder.append((details != null && details.getResults().getFavactive() != null && details.getResults().getFavactive().equals("1"))
                        ? "https://api.example/01march2023/".concat("favoriteud.php?")
                        : "https://api.example/01march2023/".concat("add_favorite.php?"));
                urlBuilder.append("what=" + details.getResults().getName());
                urlBuilder.append("&docid=");
                urlBuilder.append(details.getDocId());
                urlBuilder.append(HomepageUtils.areaSuffix);
                // Only removal requests carry the deactivate flag. The same favactive test
                // selected the endpoint above.
                if (details != null && details.getResults().getFavactive() != null && details.getResults().getFavactive().equals("1"))
                    urlBuilder.append("&caseud=deact");
                HomepageUtils.appendQueryParams(urlBuilder);
            } else {
                urlBuilder.append((details != null && details.getResults().getFavactive() != null && details.getResults().getFavactive().equals("1"))
                        ? "https://api.example/01march2023/".concat("favoriteud.php?")
                        : "https://api.example/01march2023/".concat("add_favorite.php?"));
                urlBuilder.append("what=" + details.getResults().getName());
                urlBuilder.append("&docid=");
                urlBuilder.append(details.getDocId());
                urlBuilder.append(HomepageUtils.areaSuffix);
                urlBuilder.append("&isdcode=" + countryCode);
                if (details != null && details.getResults().getFavactive() != null && details.getResults().getFavactive().equals("1"))
                    urlBuilder.append("&caseud=deact");
                HomepageUtils.appendQueryParams(urlBuilder);
            }
            DebugLog.logInfo(DetailPageFragment.class.getSimpleName(), "favDeleteAPI:" + urlBuilder);
            // GET request that returns JSON. The body is null, and the response listener runs on
            // the main thread, so it can update the ImageView directly.
            Request<JSONObject> stringRequest = new JsonObjectRequest(Request.Method.GET,
                    urlBuilder.toString(),
                    null,
                    new Response.Listener<JSONObject>() {
                        @Override
                        public void onResponse(JSONObject response) {
                            try {
                                // A JSON object under results counts as success. Any other shape
                                // shows the failure toast and leaves both the flag and the icon
                                // unchanged.
                                if (response.get("results") instanceof JSONObject) {
                                    // Flips the local flag and swaps the icon. The next tap then
                                    // reads the new value and calls the opposite endpoint, for
                                    // example "1" becomes "0" and the following tap adds again.
                                    if (details != null && details.getResults().getFavactive() != null && details.getResults().getFavactive().equals("1")) {
                                        details.getResults().setFavactive("0");
                                        img.setImageDrawable(fragment.getActivity().getResources().getDrawable(
                                                2131232225));
                                    } else if (details != null) {
                                        details.getResults().setFavactive("1");
                                        img.setImageDrawable(fragment.getActivity().getResources().getDrawable(
                                                2131232224));
                                    }
                                } else {
                                    HomepageUtils.showBottomToast(fragment.getActivity(), VectorApp.getInstance().getResources().getString(2131888306));
                                }
                            } catch (Exception e) {
                                // A parse failure returns before the map screen is notified, so
                                // that screen is never told about a state that was not updated.
                                e.printStackTrace();
                                return;
                            }

                            try {
                                // If the foreground activity is the map screen, the doc id and the
                                // new flag are pushed to it so it shows the same favorite state as
                                // this page. Errors are ignored because the toggle itself has
                                // already succeeded.
                                if (VectorApp.getInstance().getCurrentActivity() != null && VectorApp.getInstance().getCurrentActivity() instanceof MainActivity) {
                                    if (details != null)
                                        ((MainActivity) VectorApp.getInstance().getCurrentActivity()).updateFavorite(details.getDocId(), details.getResults().getFavactive());
                                }
                            } catch (Exception e) {
                            }
                        }
                    },
                    new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            // Network or server errors show the same failure toast, and the local
                            // flag is not touched.
                            HomepageUtils.showBottomToast(fragment.getActivity(), VectorApp.getInstance().getResources().getString(2131888306));
                        }
                    }) {
                // Every attempt, including the retry, sends the shared header set.
                @Override
                public Map<String, String> getHeaders() throws AuthFailureError {
                    return HomepageUtils.getHeaderData();
                }
            };
            stringRequest.setRetryPolicy(retryPolicy);
            try {
                // Caching is disabled so that a repeated toggle always reaches the server instead
                // of replaying a stored response.
                stringRequest.setShouldCache(false);
                VectorApp.getInstance().publishEvent("fav_api");
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Queued under the fav_api tag, the same name passed to publishEvent just above.
            VectorApp.getInstance().addToTaggedQueue(stringRequest, "fav_api");
        } else {
            // calledFrom and pagefrom travel to the login screen as one JSON string in
            // VERIFICATIONOBJ. The result comes back to the fragment under request code 994.
            Intent i = new Intent(fragment.getActivity(), LoginActivity.class);
            JSONObject obj = new JSONObject();
            try {
                obj.put("calledFrom", "compfav");
                obj.put("pagefrom", AnalyticsEvents.getBzdetPage());
            } catch (JSONException e) {
                e.printStackTrace();
            }
            i.putExtra("VERIFICATIONOBJ", obj.toString());
            fragment.startActivityForResult(i, 994);
        }
    }

    /**
     * Schedules a repeating task from newRefreshTask, built with the holder and resultCount, which
     * first fires after 5 seconds and then every 5 seconds. It requires more than one result and
     * is skipped while isExpanded2 is true. For example, resultCount 1 never scrolls, while
     * resultCount 4 schedules exactly one task.
     */
    public void startAutoScroll(MultiSectionHolder holder) {
        if (resultCount > 1 && !isExpanded2) {
            if (refreshTimer == null)
                refreshTimer = new Timer();
            else {
                // The old timer is purged and cancelled before a new one is created, so two timers
                // never drive the same holder.
                refreshTimer.purge();
                refreshTimer.cancel();
                refreshTimer = null;
                refreshTimer = new Timer();
            }

            isExpanded2 = true;
            refreshTimer.schedule(this.newRefreshTask(holder, resultCount), 5000, 5000);
        }
    }

    /**
     * Runs only when the current URL contains jdpay. It logs a dtlpg/jdpay analytics event, adding
     * vertical "71" when isHotel is "1", then opens the UPI deep-linking screen with the URL, an
     * optional business picture and launch flags.
     */
    public void openJdPay() {
        if (currentUrl != null && currentUrl.contains("jdpay")) {

            // Analytics problems are swallowed so that the payment screen still opens.
            try {
                HashMap<String, String> map = new HashMap<>();
                map.put(AnalyticsTracker.KEY_PAGE, "dtlpg");
                map.put(AnalyticsTracker.KEY_SECTION, "jdpay");
                if (details.getResults().isHotel() != null && details.getResults().isHotel().equals("1")) {
                    map.put(AnalyticsTracker.KEY_VERTICAL, "71");
                }

                AnalyticsTracker.getInstance().logParams(map);
            } catch (Exception exp) {
                exp.printStackTrace();
            }

            Intent i = new Intent(fragment.getActivity(), UpiDeepLinking.class);
            i.putExtra("url", currentUrl);
            try {
                // The picture is the first dn entry concatenated with the first res item's it
                // value. It is added only when both lists are non-empty, and any exception simply
                // leaves it out.
                if (details.getCatalogueData() != null && details.getResults().getCatalogue() != null && details.getResults().getCatalogue().getDn() != null && details.getResults().getCatalogue().getDn().size() > 0
                        && details.getResults().getCatalogue().getRes() != null && details.getResults().getCatalogue().getRes().size() > 0) {
                    i.putExtra("comppic", details.getResults().getCatalogue().getDn().get(0) + details.getResults().getCatalogue().getRes().get(0).getIt());
                }
            } catch (Exception e) {
            }
            i.putExtra("frmlaunchinternal", true);
            // fromjdpay needs the /jdpay path, which is stricter than the jdpay test above. A URL
            // containing jdpay only in its query opens the screen without this flag.
            if (currentUrl.contains("/jdpay") || currentUrl.contains("/jdpay2"))
                i.putExtra("fromjdpay", true);
            fragment.startActivity(i);
        }
    }

    /**
     * Opens the mail enquiry screen. The name extra prefers the nameln value when it is non-empty
     * and otherwise falls back to the plain name. Area, doc id and city come from the same
     * results, so details must already be loaded.
     */
    public void sendEnquiryMail() {
        Intent emailIntent = new Intent(fragment.getActivity(), SendEnquiryByMail.class);
        emailIntent.putExtra("ContractName", HomepageUtils.isNonEmpty(details.getResults().getNameln()) ? details.getResults().getNameln() : details.getResults().getName());
        emailIntent.putExtra("ContractAddress", details.getResults().getArea());
        emailIntent.putExtra("DocID", details.getDocId());
        emailIntent.putExtra("City", details.getResults().getCity());
        fragment.getActivity().startActivity(emailIntent);
    }

    /**
     * Returns the position itself as the view type, so every row has its own type and a holder is
     * only ever recycled into the same position. For example, row 5 reports type 5, so the mapping
     * from type to holder must be keyed by position.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }

    @Override
    public void onPositionSelected(int position) {

    }

    @Override
    public void saveUserData(JSONObject data) {

    }

    @Override
    public void dialPhone(String contact) {

    }

    @Override
    public void shareText(String url) {
    }

    @Override
    public void saveSearch(JSONObject request) {

    }

    @Override
    public void openExternalBrowser(String url) {

    }

    @Override
    public void openLink(String url) {

    }

    @Override
    public void openMap(String addr) {

    }

    @Override
    public void openVideo(String videoId) {

    }

    @Override
    public void showToast(String message) {

    }

    @Override
    public void setHeader(String value) {

    }

    @Override
    public void finishActivity() {

    }

    @Override
    public void hideLoader() {

    }

    @Override
    public void setLocation(JSONObject currentLoc) {

    }

    @Override
    public void setLoading(String flag) {

    }

    @Override
    public void openNativeScreen(String screenName) {

    }

    @Override
    public void openDeepLink(String deepLink) {

    }

    @Override
    public void startLogin(JSONObject loginData) {

    }

    @Override
    public void showAd(JSONObject adData) {

    }

    @Override
    public void setStorageItem(String key, String data) {

    }

    @Override
    public void showDialog(String message) {

    }

    @Override
    public void showCustomView(View view, WebChromeClient.CustomViewCallback callback) {

    }

    @Override
    public void hideCustomView() {

    }

    @Override
    public void createWindow(Message message, int value) {

    }

    @Override
    public void refreshPage() {

    }

    @Override
    public void postMessage(JSONObject jsonObj, String messageString) {

    }

    @Override
    public void loadPageData(JSONObject origin) {
    }

    @Override
    public void sendNotification(JSONObject jsonObj) {

    }

    @Override
    public void requestPermission(String json) {

    }

    @Override
    public void setTitle(String value) {

    }

    @Override
    public void isCancelSecurity() {

    }

    @Override
    public void onResponseSuccess(JSONObject response, String requestType, int currentPageValue) {

    }

    @Override
    public void openFileChooserLegacy(ValueCallback<Uri> uri, Uri acceptType) {

    }

    @Override
    public void onRetry() {

    }

    @Override
    public void showFileChooser(ValueCallback<Uri[]> uri, Uri acceptType) {

    }

    @Override
    public void logEvent(String response) {

    }

    @Override
    public void submitForm(JSONObject response) {

    }

    @Override
    public void goBack() {

    }

    @Override
    public void updateCart(JSONObject updateCart) {

    }

    @Override
    public void reload() {

    }

    @Override
    public void handleMessage(String message) {

    }

    /**
     * Wraps a row view without looking up any of its children.
     */
    private class EmptyHolder extends RecyclerView.ViewHolder {

        public EmptyHolder(@NonNull View itemView) {
            super(itemView);
        }
    }

    /**
     * Looks up the icon, label and divider once when the holder is created and keeps the section
     * tab that supplies its content, so binding does not repeat findViewById calls.
     */
    public class IconHolder extends RecyclerView.ViewHolder {
        public ImageView iconView;
        public TextView labelView;
        public Sectiontab sectionTab;
        private View rootView;
        private View divider;

        public IconHolder(View rootView, Sectiontab data) {
            super(rootView);
            iconView = rootView.findViewById(com.visa.R.id.icon);
            labelView = rootView.findViewById(2131369404);
            this.rootView = rootView;
            divider = rootView.findViewById(2131368951);
            sectionTab = data;
        }
    }

    /**
     * Same idea as IconHolder without a divider: an icon, a text and the section tab that drives
     * them.
     */
    public class IconTextHolder extends RecyclerView.ViewHolder {
        public ImageView iconView;
        public TextView textView;
        public Sectiontab itemData;
        private View rootView;

        public IconTextHolder(View v, Sectiontab tab) {
            super(v);
            iconView = v.findViewById(com.visa.R.id.icon);
            textView = v.findViewById(2131369404);
            rootView = v;

            itemData = tab;

        }
    }

    /**
     * Keeps the nested item list and the badge layout for binding. The title and view-all views
     * are looked up here as locals only.
     */
    public class CarouselHolder extends RecyclerView.ViewHolder {
        public RecyclerView itemList;
        RelativeLayout badgeLayout;

        public CarouselHolder(View v, Sectiontab sectionData) {
            super(v);
            itemList = v.findViewById(2131363696);
            badgeLayout = v.findViewById(2131370416);
            TextView titleView = v.findViewById(2131365891);
            TextView viewAllView = v.findViewById(2131370058);
        }
    }

    /**
     * Keeps the nested list for buffet items. The title is looked up only as a local.
     */
    public class BuffetHolder extends RecyclerView.ViewHolder {
        public RecyclerView itemList;

        public BuffetHolder(View v) {
            super(v);
            TextView titleView = v.findViewById(2131369788);
            itemList = v.findViewById(2131366569);
        }
    }

    /**
     * The title click opens jdUrl, and the side icon is hidden when jdUrl is empty. jdUrl must be
     * non-null because equals is called on it in the constructor.
     */
    public class CarouselHolder2 extends RecyclerView.ViewHolder {
        RecyclerView carousel;
        TextView titleView;
        ImageView iconView;


        public CarouselHolder2(View v, String jdUrl) {
            super(v);
            titleView = v.findViewById(2131370070);
            iconView = v.findViewById(2131365453);
            carousel = v.findViewById(2131368282);
            if (jdUrl.equals("")) {
                iconView.setVisibility(View.GONE);
            }
            titleView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openCarouselItem(jdUrl, v);
                }
            });
        }

        /**
         * Opens the link through the analytics tracker, which falls back to
         * HomepageUtils.fallbackUrl, then records a dtpge/prop_carousel click. Any exception is
         * ignored, so a failed tap simply does nothing.
         */
        private void openCarouselItem(String jdUrl, View v) {
            try {

                AnalyticsTracker.getInstance().openUrl(fragment.getActivity(), jdUrl,
                        null, HomepageUtils.fallbackUrl);
                AnalyticsTracker.getInstance().trackClick("dtpge", "prop_carousel");

            } catch (Exception e) {
            }
        }
    }

    public class GalleryHolder extends RecyclerView.ViewHolder {
        private View rootView;
        private RecyclerView movieList;
        private TextView moreButton;

        public GalleryHolder(View v) {
            super(v);
            movieList = v.findViewById(2131366496);
            moreButton = v.findViewById(2131370686);
            rootView = v;
        }
    }

    /**
     * Both the view-all text and its icon lead to the same routing, using the action URL captured
     * when the holder is built.
     */
    public class PhotoHolder extends RecyclerView.ViewHolder {
        RecyclerView photoList;
        TextView viewAll;
        ImageView viewAllIcon;
        private String viewAllUrl = "";

        public PhotoHolder(View v, String jdActionUrl) {
            super(v);
            viewAll = v.findViewById(2131370070);
            viewAllIcon = v.findViewById(2131365453);
            photoList = v.findViewById(2131368282);
            this.viewAllUrl = jdActionUrl;
            viewAll.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openProductViewAll(v);
                }
            });

            viewAllIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openProductViewAllByIcon(v);
                }
            });
        }

        /**
         * A blank URL ignores the tap. Without fragment.locationJson the click is still tracked,
         * but nothing is saved or opened.
         */
        private void openProductViewAll(View v) {
            if (viewAllUrl != null && viewAllUrl.trim().length() > 0) {

                AnalyticsTracker.getInstance().trackClick("dtlpg", "prod_carousal_viewall");
                if (fragment.locationJson != null) {
                    // Maps location fields to the keys stored below: pcode becomes pincode, lat
                    // and long become xlat and xlon, and area fills both area and oval. For
                    // example, city A, area B and pcode 123456 store pincode 123456 and oval B.
                    // Missing keys become empty strings through optString.
                    JSONObject object = new JSONObject();
                    try {
                        object.put("city", fragment.locationJson.optString("city"));
                        object.put("area", fragment.locationJson.optString("area"));
                        object.put("dcity", fragment.locationJson.optString("dcity"));
                        object.put("pincode", fragment.locationJson.optString("pcode"));
                        object.put("oval", fragment.locationJson.optString("area"));
                        object.put("xlat", fragment.locationJson.optString("lat"));
                        object.put("xlon", fragment.locationJson.optString("long"));

                        // Both preference keys are written before routing, so anything the routed
                        // screen reads from them already holds this location.
                        PrefUtil.putString2(VectorApp.getInstance(),
                                "jd_user_pincode", object.toString());
                        PrefUtil.putString2(VectorApp.getInstance(),
                                "jd_user_selected_previous_pincode", object.toString());

                        DeepLinkRouter.getInstance().routeUrl(fragment.getActivity(), viewAllUrl, null, null);

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

            }
        }

        /**
         * Same flow as openProductViewAll, triggered by the icon. A change to one of the two
         * should be mirrored in the other.
         */
        private void openProductViewAllByIcon(View v) {
            if (viewAllUrl != null && viewAllUrl.trim().length() > 0) {

                AnalyticsTracker.getInstance().trackClick("dtlpg", "prod_carousal_viewall");
                if (fragment.locationJson != null) {
                    JSONObject object = new JSONObject();
                    try {
                        object.put("city", fragment.locationJson.optString("city"));
                        object.put("area", fragment.locationJson.optString("area"));
                        object.put("dcity", fragment.locationJson.optString("dcity"));
                        object.put("pincode", fragment.locationJson.optString("pcode"));
                        object.put("oval", fragment.locationJson.optString("area"));
                        object.put("xlat", fragment.locationJson.optString("lat"));
                        object.put("xlon", fragment.locationJson.optString("long"));

                        PrefUtil.putString2(VectorApp.getInstance(),
                                "jd_user_pincode", object.toString());
                        PrefUtil.putString2(VectorApp.getInstance(),
                                "jd_user_selected_previous_pincode", object.toString());

                        DeepLinkRouter.getInstance().routeUrl(fragment.getActivity(), viewAllUrl, null, null);

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    /**
     * Keeps the tab's content container, which section-specific views are added to, together with
     * the section tab itself.
     */
    public class TabHolder extends RecyclerView.ViewHolder {
        public Sectiontab section;
        public LinearLayout contentLayout;

        public TabHolder(View v, Sectiontab tab) {
            super(v);
            contentLayout = v.findViewById(2131367605);
            TextView titleView = v.findViewById(2131367599);
            section = tab;
        }
    }

    /**
     * Holds a voucher list and a view-all link that opens the voucher screen for this section.
     */
    private class RatingHolder extends RecyclerView.ViewHolder {
        Sectiontab section;
        TextView titleView;
        TextView viewAllView;
        RecyclerView voucherList;

        public RatingHolder(@NonNull View v, Sectiontab sectionTab) {
            super(v);
            this.section = sectionTab;
            titleView = v.findViewById(2131370122);
            viewAllView = v.findViewById(2131370069);
            voucherList = v.findViewById(2131368302);
            viewAllView.setOnClickListener(view -> openVoucher(view));
        }

        /**
         * Passes the business identity, the search referral, the hot category id and the section's
         * tab name (used as the screen header). It then applies custom transition animations and
         * logs a dtlpg/gc_viewmore click. details must already be loaded.
         */
        private void openVoucher(View v) {
            Intent vIntent = new Intent(fragment.getActivity(), VoucherActivity.class);
            vIntent.putExtra("docId", details.getDocId());
            vIntent.putExtra("compname", details.getResults().getName());
            vIntent.putExtra("compcity", details.getResults().getCity());
            vIntent.putExtra("comparea", details.getResults().getArea());
            vIntent.putExtra("searchReferrer", details.getSearchreferal());
            vIntent.putExtra("hotcatid", details.getResults().getHot_cnid());
            vIntent.putExtra("voucherHeader", section.getTabname());
            fragment.startActivity(vIntent);
            fragment.getActivity().overridePendingTransition(2130772062, 2130772063);
            AnalyticsTracker.getInstance().trackClick("dtlpg", "gc_viewmore");
        }
    }

    /**
     * Keeps the title, subtitle, icon, container and three text views used when a row is bound.
     * The right image and lower-left text are looked up only as locals.
     */
    private class InfoRowHolder extends RecyclerView.ViewHolder {
        TextView titleView;
        TextView subtitleView;
        ImageView iconView;
        ConstraintLayout container;
        TextView buttonView;
        TextView bText;
        TextView extraView;

        public InfoRowHolder(@NonNull View v, Sectiontab sectionTab) {
            super(v);
            titleView = v.findViewById(2131370134);
            subtitleView = v.findViewById(2131370127);
            iconView = v.findViewById(2131362398);
            ImageView rightView = v.findViewById(2131365381);
            container = v.findViewById(2131365493);
            TextView lowerLeftView = v.findViewById(2131369774);
            buttonView = v.findViewById(2131369916);
            bText = v.findViewById(2131369909);
            extraView = v.findViewById(2131369910);

        }
    }

    /**
     * Keeps the views for a category block (title, subtitle, value, price and extra info), a
     * nested list and the section tab that supplies their content.
     */
    private class CategoryHolder extends RecyclerView.ViewHolder {
        public RecyclerView itemList;
        public Sectiontab section;
        public TextView titleView;
        public TextView subtitleView;
        public TextView valueView;
        public TextView priceView;
        public TextView extraInfoView;

        public CategoryHolder(@NonNull View v, Sectiontab sectionTab) {
            super(v);
            titleView = v.findViewById(2131368355);
            subtitleView = v.findViewById(2131368357);
            valueView = v.findViewById(2131368356);
            priceView = v.findViewById(2131368361);
            extraInfoView = v.findViewById(2131368362);
            itemList = v.findViewById(2131368359);
            section = sectionTab;
        }
    }


    /**
     * Keeps a nested horizontal list, its title and the section tab it is bound from.
     */
    private class HorizontalListHolder extends RecyclerView.ViewHolder {
        RecyclerView itemList;
        TextView titleView;
        Sectiontab section;

        public HorizontalListHolder(@NonNull View v, Sectiontab sectionTab) {
            super(v);
            section = sectionTab;
            titleView = v.findViewById(2131366850);
            itemList = v.findViewById(2131366810);
        }
    }

}
