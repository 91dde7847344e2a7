/*
 * Callbacks through which the NativeBridge created in JdWebClient passes events from page
 * JavaScript to the hosting screen; JdWebClient hands its instance over with setListener right
 * after registering the bridge. Structured data arrives as JSONObject payloads, and simple values
 * and commands arrive as strings.
 */
package com.velrevan.search.webview;

import org.json.JSONObject;

public interface JsBridgeCallbacks {
    void onBookingPayload(JSONObject jSONObject);

    void onCartPayload(JSONObject jSONObject);

    void onClose();

    void setCityName(String str);

    void onDetailPayload(JSONObject jSONObject);

    void onEventName(String str);

    void onFilterPayload(JSONObject jSONObject);

    void onKeyValue(String str, String str2);

    void onListPayload(JSONObject jSONObject);

    void onLogout();

    void onNavigate(String str);

    void onOrderPayload(JSONObject jSONObject);

    void onPayloadWithTag(JSONObject jSONObject, String str);

    void onPhoneDialed(String str);

    void onProfilePayload(JSONObject jSONObject);

    void onRefresh();

    void onReload();

    void onResultPayload(JSONObject jSONObject);

    void onSearchPayload(JSONObject jSONObject);

    void onSubmit(String str);

    void openNativePage(String str);

    void openUrl(String str);

    void saveValue(String str);

    void shareText(String str);

    void showDialog(String str);

    void showMessage(String str);

    void onCloseWebView();

    void onTokenReceived(String token);

    void onUpdateData(String data);

    void setLocation(String location);

    void setName(String name);

    void setTitleText(String titleText);

    void trackEvent(String name);
}
