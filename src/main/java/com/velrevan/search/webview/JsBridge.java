package com.velrevan.search.webview;

import org.json.JSONObject;

public interface JsBridge {

    void showToast(String message);

    void setLocation(JSONObject location);

    void startLogin(JSONObject options);

    void setLoading(String message);

    void hideLoader();

    void shareText(String content);

    void postMessage(JSONObject payload, String source);

    void requestPermission(String permission);

    void logEvent(String name);

    void copyToClipboard(String text);

    void reload();

    void loadPageData(JSONObject request);

    void updateCart(JSONObject item);

    void showAd(JSONObject request);

    void setTitle(String title);

    void openExternalBrowser(String url);

    void saveSearch(JSONObject search);

    void dialPhone(String number);

    void trackEvent(JSONObject params);

    void refreshPage();

    void showDialog(String message);

    void openLink(String url);

    void sendNotification(JSONObject payload);

    void openMap(String query);

    void saveUserData(JSONObject data);

    void sendAnalytics(JSONObject json);

    void setStorageItem(String key, String value);

    void openDeepLink(String uri);

    void setPreferences(JSONObject json);

    void openNativeScreen(String screenName);

    void setHeader(String header);

    void openVideo(String url);

    void submitForm(JSONObject json);

    void goBack();
    void finishActivity();
    void openUrl(String url);

    /** verticalLogin with a complete profile: the page gets the signed-in user's session, as on a login. */
    default void setSessionTokenFromLogin(JSONObject login) {
        startLogin(login);
    }

    /** A link the page wants opened inside this web view. */
    default void openInternalLink(String url) {
        openUrl(url);
    }

    /** The SMS the page asked for was sent: the page's address is loaded again. */
    default void onSmsSent(String url) {
        openUrl(url);
    }

    /**
     * Data a vertical pushes to the host, an Amazon Pay start and a location request ("fn" names
     * the page's callback): hosts that take none of these ignore them.
     */
    default void pushDataFromVertical(String data) {
    }

    default void startAmazonPay(String data) {
    }

    default void detectLocation(JSONObject request) {
    }

}
