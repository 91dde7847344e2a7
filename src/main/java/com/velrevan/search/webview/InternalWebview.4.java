/*
 * Hosts a WebView screen that answers page scripts, plays full-screen video and asks whether
 * contacts may be synced. A contact search ranks matches against the typed input and sends them as
 * JSON to the page's JavaScript callback. Stale results are dropped unless the last entry in
 * pendingUrls still equals currentQuery. Full-screen video moves the chrome client's view into
 * fullscreenContainer and locks the window to landscape. Page loads go through WebLoader on the UI
 * thread, into whichever WebView is topmost in the container.
 */
package com.velrevan.search.webview;

import android.app.AlertDialog;
import android.content.pm.ActivityInfo;
import android.media.MediaPlayer;
import android.net.Uri;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.VideoView;
import com.velrevan.search.R;
import com.velrevan.search.VectorApp;
import com.velrevan.search.activity.ActionListener;
import com.velrevan.search.WebLoader;
import com.velrevan.search.homepage.BaseActivity;
import com.velrevan.search.homepage.HomepageUtils;
import com.velrevan.search.homepage.AnalyticsTracker;
import com.velrevan.search.justdialconatctdatabse.ContactListModel;
import com.velrevan.search.fingerprint.LockResultCallback;
import com.velrevan.search.resultpage.ResponseListener;
import com.velrevan.search.social.CommentListener;
import com.velrevan.search.tracking.LeadsTracker;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import org.json.JSONArray;
import org.json.JSONObject;

public class InternalWebview extends BaseActivity implements WebChromeCallbacks, JsBridge, UiCallback, ActionListener, MediaPlayer.OnPreparedListener, MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener, ResponseListener, CommentListener, LockResultCallback {
    public WebView webView;
    private FrameLayout webViewContainer;

    public FrameLayout fullscreenContainer;
    private String jsInterfaceName = "JdLiteInterface";
    /**
     * Name of the page function that receives contact results. Every reply is sent as
     * callbackFunction('json') through evaluateJs, and when this is null no reply is sent.
     */
    private String callbackFunction = "";
    private Uri cameraImageUri;


    /**
     * Deduplication index keyed by display name joined with raw number, so the same name on the
     * same number is emitted once per search.
     */
    private HashMap<String, ContactListModel> contactMap = new HashMap<>();
    /**
     * Holds the unmatched contacts, and after ranking it becomes the full ordered result that is
     * serialised to JSON.
     */
    private ArrayList<ContactListModel> contactList = new ArrayList<>();
    /**
     * Bucket for contacts whose whole trimmed name equals the input, ignoring case; ranked first.
     */
    private ArrayList<ContactListModel> allContacts = new ArrayList<>();
    /**
     * Bucket for names that start with the input but match no earlier rule; ranked fourth.
     */
    private ArrayList<ContactListModel> phoneContacts = new ArrayList<>();
    /**
     * Bucket for names that end with the input; ranked fifth, just before unmatched contacts.
     */
    private ArrayList<ContactListModel> contactList2 = new ArrayList<>();
    /**
     * Bucket for names whose first word equals the input; ranked second.
     */
    private ArrayList<ContactListModel> selectedContacts = new ArrayList<>();
    /**
     * Bucket for names whose last word equals the input; ranked third.
     */
    private ArrayList<ContactListModel> contactList3 = new ArrayList<>();


    /**
     * Ranks contacts against input and posts them to the page. An empty list sends an empty data
     * array at once, and every exception is swallowed, so a failure sends nothing.
     */
    private void pushSortedContacts(String input, List<ContactListModel> contacts) throws Exception {
        try {
            if (contacts.size() <= 0) {
                JSONObject resultJson = new JSONObject();
                JSONArray jsonArray = new JSONArray();
                resultJson.put("data", jsonArray);
                resultJson.put("contactsyndone", "1");
                if (callbackFunction != null) {
                    // Single quotes in the JSON are backslash-escaped because the payload is
                    // wrapped in a single-quoted JavaScript string literal.
                    evaluateJs("javascript:" + callbackFunction + "('" + resultJson.toString().replace("'", "\\'").replace("'", "\\'") + "')");
                }
                return;
            }
            // All buckets are shared fields, so they are cleared before every search to stop
            // results leaking from the previous query.
            contactMap.clear();
            contactList.clear();
            allContacts.clear();
            phoneContacts.clear();
            contactList2.clear();
            contactList3.clear();
            selectedContacts.clear();

            JSONArray jsonArray = new JSONArray();
            JSONObject object;
            for (int i = 0; i < contacts.size(); i++) {
                // skip contacts that were already collected
                if (contactMap == null || contactMap.containsKey(contacts.get(i).getName() + contacts.get(i).getRawnumber()))
                    continue;

                // Contacts carrying both a name list and a contract id list may also stand for
                // alias names and are expanded below; the rest are bucketed as they are.
                if (contacts.get(i).getNamelist() != null && contacts.get(i).getNamelist().trim().length() > 0 && contacts.get(i).getContractidlist() != null && contacts.get(i).getContractidlist().trim().length() > 0) {

                    String rawid = String.valueOf(contacts.get(i).getRawId());
                    String namelist = contacts.get(i).getNamelist();

                    // Name entries are separated by the raw number wrapped in -#- markers, and
                    // contract ids are separated by #.
                    String[] namelistarray = namelist.split("-#-" + contacts.get(i).getRawnumber() + "-#-");
                    String contractidlist[] = contacts.get(i).getContractidlist().split("#");

                    // The contact is bucketed under its own name only when its raw id does not
                    // occur in its contract id list; otherwise only its alias entries can appear.
                    if (!contacts.get(i).getContractidlist().contains(rawid)) {
                        String contName = contacts.get(i).getName();
                        String tname[] = contName.toLowerCase().split(" ");
                        // Bucket rules are tried in order and the first hit wins. For input "ram":
                        // "Ram" goes to allContacts, "Ram Kumar" to selectedContacts, "Ramesh" to
                        // phoneContacts, "Sita Ram" to contactList3, "Vikram" to contactList2, and
                        // "Sunil" to contactList.
                        if (input.trim().equalsIgnoreCase(contacts.get(i).getName().trim())) {
                            allContacts.add(contacts.get(i));
                        } else if (input != null && tname != null && tname.length > 0 && input.equalsIgnoreCase(tname[0])) {
                            selectedContacts.add(contacts.get(i));
                        } else if (contacts.get(i).getName().toLowerCase().startsWith(input.toLowerCase().trim())) {
                            phoneContacts.add(contacts.get(i));
                        } else if (input != null && tname != null && tname.length > 0 && input.equalsIgnoreCase(tname[tname.length - 1])) {
                            contactList3.add(contacts.get(i));
                        } else if (contacts.get(i).getName().toLowerCase().endsWith(input.toLowerCase().trim())) {
                            contactList2.add(contacts.get(i));
                        } else {
                            contactList.add(contacts.get(i));
                        }
                        contactMap.put(contacts.get(i).getName() + contacts.get(i).getRawnumber(), contacts.get(i));
                    }

                    if (namelistarray != null && contractidlist != null) {
                        for (int j = 0; j < namelistarray.length; j++) {
                            String tempNamelistarray = namelistarray[j];
                            for (int k = 0; k < contractidlist.length; k++) {
                                if (tempNamelistarray.contains(contractidlist[k])) {
                                    try {
                                        // Strips the marker, contract id and raw number from the
                                        // entry to leave the alias name, which is then trimmed.
                                        String name = tempNamelistarray.replace("-#-" + contractidlist[k] + "" + "-" + contacts.get(i).getRawnumber(), "");
                                        // An alias is kept only if its name plus number is not yet
                                        // indexed and either the name or the raw number matches
                                        // the input.
                                        if (name != null && contactMap != null && !contactMap.containsKey(name + contacts.get(i).getRawnumber()) && (input.equalsIgnoreCase(name) || name.toLowerCase().contains(input.toLowerCase()) || input.equalsIgnoreCase(contacts.get(i).getRawnumber()) || contacts.get(i).getRawnumber().contains(input.toLowerCase()))) {
                                            // The alias copies every field of the source contact
                                            // except the name fields, which take the alias.
                                            ContactListModel con = new ContactListModel();
                                            name = name.trim();
                                            con.setPhoneName(name);
                                            con.setName(name);
                                            con.setRawId(contacts.get(i).getRawId());
                                            con.setRawnumber(contacts.get(i).getRawnumber());
                                            con.setNumber(contacts.get(i).getNumber());
                                            con.setUser(contacts.get(i).getUser());
                                            con.setAllCountryRating(contacts.get(i).getAllCountryRating());
                                            con.setBlocked(contacts.get(i).getBlocked());
                                            con.setFollower(contacts.get(i).getFollower());
                                            con.setIsFollow(contacts.get(i).getIsFollow());
                                            con.setJdpay(contacts.get(i).getJdpay());
                                            con.setIsJdUser(contacts.get(i).getIsJdUser());
                                            con.setCountryCode(contacts.get(i).getCountryCode());
                                            con.setDisplayPicture(contacts.get(i).getDisplayPicture());
                                            con.setNumRatings(contacts.get(i).getNumRatings());
                                            con.setCurrentcountryrating(contacts.get(i).getCurrentcountryrating());
                                            try {
                                                // Removes the characters - + . ^ : , and ' from the
                                                // alias, so "O'Neil-Roy" becomes "ONeilRoy"; if this
                                                // fails the source contact's escaped name is used.
                                                con.setEscapename(name.replaceAll("[-+.^:,']", ""));
                                            } catch (Exception e) {
                                                con.setEscapename(contacts.get(i).getEscapename());
                                            }
                                            con.setRating(contacts.get(i).getRating());

                                            con.setProfilepic(contacts.get(i).getProfilepic());
                                            con.setJDid(contacts.get(i).getJDid());
                                            String contName = name;
                                            String tname[] = contName.toLowerCase().split(" ");
                                            // Same ranking rules as for a plain contact, applied
                                            // to the alias name.
                                            if (input.trim().equalsIgnoreCase(con.getName().trim())) {
                                                allContacts.add(con);
                                            } else if (input != null && tname != null && tname.length > 0 && input.equalsIgnoreCase(tname[0])) {
                                                selectedContacts.add(con);
                                            } else if (con.getName().toLowerCase().startsWith(input.toLowerCase().trim())) {
                                                phoneContacts.add(con);
                                            } else if (input != null && tname != null && tname.length > 0 && input.equalsIgnoreCase(tname[tname.length - 1])) {
                                                contactList3.add(con);
                                            } else if (con.getName().toLowerCase().endsWith(input.toLowerCase().trim())) {
                                                contactList2.add(con);
                                            } else {
                                                contactList.add(con);
                                            }
                                            contactMap.put(name + contacts.get(i).getRawnumber(), con);
                                        }
                                    } catch (Exception e) {
                                    }
                                    // only the first contract id found in a name entry is used
                                    break;
                                }
                            }
                        }
                    } else {
                        String contName = contacts.get(i).getName();
                        String tname[] = contName.toLowerCase().split(" ");
                        if (input.trim().equalsIgnoreCase(contacts.get(i).getName().trim())) {
                            allContacts.add(contacts.get(i));
                        } else if (input != null && tname != null && tname.length > 0 && input.equalsIgnoreCase(tname[0])) {
                            selectedContacts.add(contacts.get(i));
                        } else if (contacts.get(i).getName().toLowerCase().startsWith(input.toLowerCase().trim())) {
                            phoneContacts.add(contacts.get(i));
                        } else if (input != null && tname != null && tname.length > 0 && input.equalsIgnoreCase(tname[tname.length - 1])) {
                            contactList3.add(contacts.get(i));
                        } else if (contacts.get(i).getName().toLowerCase().endsWith(input.toLowerCase().trim())) {
                            contactList2.add(contacts.get(i));
                        } else {
                            contactList.add(contacts.get(i));
                        }
                        contactMap.put(contacts.get(i).getName() + contacts.get(i).getRawnumber(), contacts.get(i));
                    }
                } else {
                    String contName = contacts.get(i).getName();
                    String tname[] = contName.toLowerCase().split(" ");
                    if (input.trim().equalsIgnoreCase(contacts.get(i).getName().trim())) {
                        allContacts.add(contacts.get(i));
                    } else if (input != null && tname != null && tname.length > 0 && input.equalsIgnoreCase(tname[0])) {
                        selectedContacts.add(contacts.get(i));
                    } else if (contacts.get(i).getName().toLowerCase().startsWith(input.toLowerCase().trim())) {
                        phoneContacts.add(contacts.get(i));
                    } else if (input != null && tname != null && tname.length > 0 && input.equalsIgnoreCase(tname[tname.length - 1])) {
                        contactList3.add(contacts.get(i));
                    } else if (contacts.get(i).getName().toLowerCase().endsWith(input.toLowerCase().trim())) {
                        contactList2.add(contacts.get(i));
                    } else {
                        contactList.add(contacts.get(i));
                    }
                    contactMap.put(contacts.get(i).getName() + contacts.get(i).getRawnumber(), contacts.get(i));
                }
            }
            // Buckets are prepended to contactList in reverse order of rank, and each bucket is
            // walked from its end, so the result keeps each bucket's order. The final sequence is
            // allContacts, selectedContacts, contactList3, phoneContacts, contactList2, then the
            // rest.
            int jt = contactList2.size() - 1;
            while (jt >= 0) {
                contactList.add(0, contactList2.get(jt));
                jt--;
            }

            jt = phoneContacts.size() - 1;
            while (jt >= 0) {
                contactList.add(0, phoneContacts.get(jt));
                jt--;
            }

            jt = contactList3.size() - 1;
            while (jt >= 0) {
                contactList.add(0, contactList3.get(jt));
                jt--;
            }

            jt = selectedContacts.size() - 1;
            while (jt >= 0) {
                contactList.add(0, selectedContacts.get(jt));
                jt--;
            }

            jt = allContacts.size() - 1;
            while (jt >= 0) {
                contactList.add(0, allContacts.get(jt));
                jt--;
            }

            for (int i = 0; i < contactList.size(); i++) {
                try {
                    // Each row carries escaped names URL-encoded as UTF-8, so "Ram Kumar" is sent
                    // as "Ram+Kumar"; number, rawnumber, rating, follower and jdpay are sent as
                    // stored.
                    object = new JSONObject();
                    object.put("JDid", contactList.get(i).getJDid());
                    object.put("name", URLEncoder.encode(contactList.get(i).getEscapename(), "UTF-8"));
                    object.put("phonename", URLEncoder.encode(contactList.get(i).getEscapename(), "UTF-8"));
                    object.put("number", contactList.get(i).getNumber());
                    object.put("rawnumber", contactList.get(i).getRawnumber());
                    object.put("rating", contactList.get(i).getRating());
                    object.put("follower", contactList.get(i).getFollower());

                    try {
                        // the encoded user is not sent
                        URLEncoder.encode(contactList.get(i).getUser(), "UTF-8");
                    } catch (Exception e) {
                    }

                    try {
                        // If encoding the profile picture throws, the row is still sent without a
                        // profilepic field.
                        object.put("profilepic", URLEncoder.encode(contactList.get(i).getProfilepic(), "UTF-8"));
                    } catch (Exception e) {
                    }

                    object.put("jdpay", contactList.get(i).getJdpay());

                    jsonArray.put(object);
                } catch (Exception e) {
                    // Any other failure on one row abandons the whole search, and nothing is sent
                    // to the page.
                    return;
                }
            }

            // Results are delivered only if the newest pending request still equals currentQuery,
            // so answers to superseded queries are dropped. An empty pendingUrls throws here, the
            // outer catch absorbs it, and nothing is sent.
            if (pendingUrls.get(pendingUrls.size() - 1).equals(currentQuery)) {
                JSONObject resultJson2 = new JSONObject();
                resultJson2.put("data", jsonArray);
                resultJson2.put("contactsyndone", "1");

                if (callbackFunction != null) {

                    evaluateJs("javascript:" + callbackFunction + "('" + resultJson2.toString().replace("'", "\\'").replace("'", "\\'") + "')");
                }
            }
        } catch (Exception e) {
        }
    }

    /**
     * Answers a failed contact search with the same shape as an empty result, an empty data array
     * with contactsyndone "1". The throwable is not inspected.
     */
    private void sendContactSyncError(Throwable throwable) throws Exception {
        JSONObject resultJsonerror = new JSONObject();
        JSONArray jsonArrayerror = new JSONArray();
        resultJsonerror.put("data", jsonArrayerror);
        resultJsonerror.put("contactsyndone", "1");
        if (callbackFunction != null) {

            evaluateJs("javascript:" + callbackFunction + "('" + resultJsonerror.toString().replace("'", "\\'").replace("'", "\\'") + "')");
        }
    }


    /**
     * Steps back in the main WebView's history and returns true, or returns false when there is
     * nothing to go back to so the caller can handle back itself.
     */
    private boolean goBackIfPossible() {
        if (webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return false;
    }

    /**
     * Queries waiting for contact results, in the order they were made; only the last one is
     * compared with currentQuery before results are delivered.
     */
    ArrayList<String> pendingUrls = new ArrayList<>();
    String currentQuery = "";


    /**
     * searchContacts runs at once on the calling thread, and Observable.just only wraps its
     * finished result, so subscribers get a single value with no deferred work.
     */
    private ObservableSource queryContacts(String input) throws Exception {
        return Observable.just(AnalyticsTracker.getInstance(this)
                .searchContacts(input, 20L, 0L));
    }


    /**
     * Positive answer to the contact-saving dialog. It stores the allow flag, clears app
     * preferences if contact write permission is already granted and otherwise requests it, sets
     * the sync count to 2, and logs an "allow" click with the stored city and area.
     */
    private void onContactSyncAllowed(AlertDialog dialog, View buttonView) {
        dialog.dismiss();

        PrefUtil.putBoolean2(this, "customer_care_sync_count_allow", true);

        if (AndroidMPermissionSupport.isPermissionGranted(this, "android.permission.WRITE_CONTACTS")) {
            VectorApp.getInstance().clearPreferences();
        } else {
            AndroidMPermissionSupport.requestContactsPermissions(this);
        }

        PrefUtil.putInt2(this, "customer_care_sync_count", 2);

        LeadsTracker.getInstance().sendClickTrack(PrefUtil.getStringDefault(this, "jd_user_city", "Mumbai"), PrefUtil.getStringDefault(this, "jd_user_area", ""), "", HomepageUtils.categoryId, "allow", "contact_saving");
    }


    /**
     * "Maybe later" answer: it only dismisses the dialog and logs the click, leaving every sync
     * preference unchanged.
     */
    private void onContactSyncDeferred(AlertDialog dialog, View buttonView) {
        dialog.dismiss();

        LeadsTracker.getInstance().sendClickTrack(PrefUtil.getStringDefault(this, "jd_user_city", "Mumbai"), PrefUtil.getStringDefault(this, "jd_user_area", ""), "", HomepageUtils.categoryId, "maybelater", "contact_saving");
    }


    /**
     * Handles the goBack bridge call by starting a barcode scan; history navigation is done by
     * goBackIfPossible.
     */
    @Override
    public void goBack() {
        startBarcodeScan();
    }


    /**
     * Enters full-screen video for the chrome client. Only FrameLayout views are handled; any
     * other view is ignored, as is any exception.
     */
    @Override
    public void showCustomView(View view, WebChromeClient.CustomViewCallback callback) {

        try {
            if (view instanceof android.widget.FrameLayout) {
                lockDrawer(false);
                android.widget.FrameLayout layout = (android.widget.FrameLayout) view;
                View view2 = layout.getFocusedChild();


                // The callback is kept on the application object so the full-screen view can later
                // be dismissed through it.
                VectorApp.getInstance().setCustomViewCallback(callback);

                // Clearing the container first means only one custom view is shown at a time.
                fullscreenContainer.removeAllViews();
                fullscreenContainer.setVisibility(View.VISIBLE);
                fullscreenContainer.addView(layout);
                fullscreenContainer.setVisibility(View.VISIBLE);
                // Full screen, landscape and keep-screen-on are set together, so leaving full
                // screen has to undo all three.
                getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                        WindowManager.LayoutParams.FLAG_FULLSCREEN);
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);


                getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

                // When the focused child is a native VideoView, this activity becomes its
                // prepared, completion and error listener.
                if (view2 instanceof VideoView) {
                    android.widget.VideoView videoView = (android.widget.VideoView) view2;
                    videoView.setOnPreparedListener(this);
                    videoView.setOnCompletionListener(this);
                    videoView.setOnErrorListener(this);
                } else {
                    if (webView != null && webView.getSettings().getJavaScriptEnabled()) {
                        String js = "javascript:";

                        js += "_ytrp_html5_video = document.getElementById('video')[0];";

                        js += "if (_ytrp_html5_video !== undefined) {";
                        js += "function _ytrp_html5_video_ended() {";
                        js += "_ytrp_html5_video.removeEventListener('ended', _ytrp_html5_video_ended);";
                        js += "JdLiteInterface.notifyVideoEnd();";
                        js += "}";
                        js += "_ytrp_html5_video.addEventListener('ended', _ytrp_html5_video_ended);";
                        js += "}";

                    }
                }
            }
        } catch (Exception e) {
        }
    }

    /**
     * Loads url into the topmost WebView on the UI thread and does nothing once the activity is
     * finishing. clearHistory only clears the main webView, even when the page goes to a stacked
     * one.
     */
    public void loadPage(final String url, boolean clearHistory) {
        if (clearHistory) {
            webView.clearHistory();
        }
        FrameLayout webViewContainer = this.webViewContainer;

        // With more than one child in the container, the newest child is treated as an overlay
        // page, and its nlp_webview receives the load instead of the main webView.
        if (webViewContainer != null && webViewContainer.getChildCount() > 1) {
            WebView tempWebView = (WebView) this.webViewContainer.getChildAt(this.webViewContainer.getChildCount() - 1).findViewById(R.id.nlp_webview);

            if (tempWebView != null && !isFinishing()) {
                // A final copy is needed so the anonymous Runnable can capture the WebView it
                // found.
                final WebView finalTempWebView = tempWebView;
                runOnUiThread(new Runnable() {
                    public void run() {
                        WebLoader.loadUrlOnUiThread(url, finalTempWebView, InternalWebview.this);
                    }
                });
            }
        } else if (!isFinishing()) {
            runOnUiThread(new Runnable() {
                public void run() {
                    WebLoader.loadUrlOnUiThread(url, webView, InternalWebview.this);
                }
            });
        }
    }
}
