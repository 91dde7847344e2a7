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

}
