/*
 * Collects static and instance helpers used from result and listing screens. formatTimeAgo turns
 * an epoch-seconds timestamp into short relative text for recent times, or an absolute date and
 * time for anything a day old or more. sendCallLead reads the comma-separated numbers from a call
 * request's ActionInfo and tags each one with a number type. A single number is dialled at once,
 * logged to analytics, posted to the call API and, when asked, handed to the bdcall flow. Several
 * numbers are shown in a bottom sheet instead. launchMapResultPage builds the JSON for a map-style
 * result page, and requestContactsPermission asks for contact access when it is missing.
 */
package com.velrevan.search;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.Html;
import android.text.Spanned;
import android.util.DisplayMetrics;
import androidx.fragment.app.Fragment;
import com.velrevan.search.call.CallApiClient;
import com.velrevan.search.call.PhoneNumberData;
import com.velrevan.search.detailpage.DialogManager;
import com.velrevan.search.fingerprint.LockStateListener;
import com.velrevan.search.homepage.AnalyticsTracker;
import com.velrevan.search.homepage.AutoSuggest;
import com.velrevan.search.homepage.HomeActivity;
import com.velrevan.search.homepage.HomeTabListener;
import com.velrevan.search.homepage.HomepageUtils;
import com.velrevan.search.model2.CallRequest;
import com.velrevan.search.movieresultpage.MonthNames;
import com.velrevan.search.resultpage.ActionInfo;
import com.velrevan.search.resultpage.ResponseListener;
import com.velrevan.search.tracking.LeadsTracker;
import com.velrevan.search.util.AppLogger2;
import com.velrevan.search.webview.PrefUtil;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import org.json.JSONException;
import org.json.JSONObject;

public class DeepLinkRouter implements ResponseListener,HomeTabListener,LockStateListener {

    /**
     * Public and non-final, so any class can reassign this tag at runtime and change it for every
     * reader.
     */
    public static String marketplaceOffersTag = "marketplaceoffers";
    /**
     * Also public and non-final, with the same shared, reassignable behaviour as
     * marketplaceOffersTag.
     */
    public static String detailPageTag = "sfdtlpg";
    public int count = 0;


    /**
     * Subtracts the timestamp from the current time, splits the gap into seconds, minutes, hours
     * and days, then tests the largest units first. Example: 90 minutes ago gives diff 5,400,000
     * ms, so seconds 0, minutes 30, hours 1 and days 0; years and months are near 0, so the hours
     * == 1 branch returns "1" plus an hour string resource. A null argument throws on unboxing
     * inside the try and the method returns empty text.
     */
    public static Spanned formatTimeAgo(Long dateTime) {
        String timeStr = "";

        try {
            // The timestamp is given in seconds
            Long dateTimeMs = dateTime * 1000L;
            Long currentTime = System.currentTimeMillis();

            // Milliseconds elapsed. A timestamp in the future makes this negative, so every unit
            // test below fails and the final fallback string is returned.
            Long diff = currentTime - dateTimeMs;

            // Seconds and minutes are taken modulo 60 and hours modulo 24, so each holds only its
            // own component; days is the whole number of days. The largest divisor, 86,400,000,
            // still fits in an int.
            Long seconds = diff / 1000 % 60;
            Long minutes = diff / (60 * 1000) % 60;
            Long hours = diff / (60 * 60 * 1000) % 24;
            Long days = diff / (24 * 60 * 60 * 1000);
            // Fractional months and years use average month and year lengths, so a gap of 400 days
            // gives about 13.1 months and about 1.095 years.
            Float months = days / 30.43685F;
            Float year = days / 365.2422F;

            // Every year value of 2 or more takes the same branch, so the cap at 3 bounds the
            // number without changing the output.
            if (year > 3f) {
                year = 3f;
            }

            // The absolute parts are read from a Calendar in the device's default time zone, not
            // from the elapsed difference.
            Calendar cal = Calendar.getInstance();
            cal.setTimeInMillis(dateTime * 1000L);
            String staticyear = String.valueOf(cal.get(Calendar.YEAR));
            String date = String.valueOf(cal.get(Calendar.DAY_OF_MONTH));
            MonthNames mn = new MonthNames();
            // Calendar.MONTH is zero-based, so it indexes names directly, with January at 0.
            String monthstr = mn.names[cal.get(Calendar.MONTH)];
            String minut = String.valueOf(cal.get(Calendar.MINUTE));
            String statictime;
            // Pads the minute to two digits so 9 h 5 min shows as 9:05; the hour is not padded.
            if(cal.get(Calendar.MINUTE)<10){
                minut = "0"+String.valueOf(cal.get(Calendar.MINUTE));
            }
            // 24-hour clock text followed by a string resource, reused by every branch that shows
            // a date.
            statictime = cal.get(Calendar.HOUR_OF_DAY) + ":" + minut + " " + VectorApp.getInstance().getResources().getString(2131887041);
            // Any year value of 1 or more adds the calendar year to the date. Values between 0 and
            // 1 fall through to the month checks.
            if (year == 1) {
                timeStr = timeStr + date + " " + monthstr + " • " + staticyear + " • " + statictime;
            } else if (year > 1 && year < 2) {
                timeStr = timeStr + date + " " + monthstr + " • " + staticyear + " • " + statictime;
            }else if (year >= 2) {
                timeStr = timeStr + date + " " + monthstr + " • " + staticyear + " • " + statictime;
            }else if (months == 1) {
                timeStr = timeStr + date + " " + monthstr + " • " + statictime;
            }else if (months > 1 && months < 2) {
                timeStr = timeStr + date + " " + monthstr + " • " + statictime;
            }else if (months >= 2) {
                timeStr = timeStr + date + " " + monthstr + " • " + statictime;
            } else if (days == 1) {
                timeStr = timeStr + date + " " + monthstr + " • "+statictime;
            } else if (days > 1 && days < 2) {
                timeStr = timeStr + date + " " + monthstr + " • "+statictime;
            } else if (days >= 2) {
                timeStr = timeStr + date + " " + monthstr + " •"+" "+statictime;
            } else if (hours == 1) {
                timeStr = timeStr + hours + " "+VectorApp.getInstance().getResources().getString(2131887031) +" ";
            } else if (hours > 1 && hours < 2) {
                timeStr = timeStr + hours + " "+VectorApp.getInstance().getResources().getString(2131887031)+" ";
            } else if (hours >= 2) {
                timeStr = timeStr + hours + " "+VectorApp.getInstance().getResources().getString(2131887032)+" ";
            } else if (minutes == 1) {
                timeStr = timeStr + minutes + " "+VectorApp.getInstance().getResources().getString(2131887440)+" ";
            } else if (minutes > 1 && minutes < 2) {
                timeStr = timeStr + minutes + " "+VectorApp.getInstance().getResources().getString(2131887440)+" ";
            } else if (minutes >= 2) {
                timeStr = timeStr + minutes + " "+VectorApp.getInstance().getResources().getString(2131887441)+" ";
            } else if (seconds > 1) {
                if(seconds >10)
                    timeStr = timeStr + seconds + " "+VectorApp.getInstance().getResources().getString(2131888094);
                else
                    timeStr =timeStr+ VectorApp.getInstance().getResources().getString(2131887121);
            } else {
                timeStr = timeStr + VectorApp.getInstance().getResources().getString(2131887121);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The text is parsed as HTML into a Spanned, so an empty string from a caught exception
        // yields empty text.
        return Html.fromHtml(timeStr);
    }

    /**
     * Builds the candidate list from four comma-separated ActionInfo fields: value, title, label
     * and message. Each is tagged with its own number type, and every entry carries the doc id as
     * name and the request phone as number. Duplicates are dropped by exact string match, and the
     * first field wins. Example: value "111,222" and title "222,333" give 111 and 222 as the value
     * type and 333 as toll-free. Any exception, such as a null ActionInfo, is swallowed and
     * nothing happens.
     */
    private void sendCallLead(CallRequest bean, Activity mContext) {
        try {

            ArrayList<PhoneNumberData> arrayList = new ArrayList<>();
            ArrayList<String> items = new ArrayList<>();
            ActionInfo actionInfo = bean.getActionInfo();

            // Value entries are always added, even when the same piece repeats within this field.
            // The later fields check items before adding.
            if (actionInfo.getValue() != null) {
                if (actionInfo.getValue().trim().length() > 0) {
                    String[] values = actionInfo.getValue().split(",");
                    if (values != null && values.length > 0) {
                        for (int i = 0; i < values.length; i++) {
                            if (values[i].trim().length() > 0) {
                                PhoneNumberData phoneNumberData = new PhoneNumberData();
                                // The piece is stored untrimmed; trimming is used only for the
                                // emptiness test. Because of this, " 222" and "222" count as
                                // different numbers in the duplicate check.
                                phoneNumberData.setExtra(values[i]);
                                phoneNumberData.setRegion(PhoneNumberData.vNumberType);
                                phoneNumberData.setName(bean.getDocId());
                                phoneNumberData.setNumber(bean.getPhone());
                                arrayList.add(phoneNumberData);
                                items.add(values[i]);
                            }
                        }
                    }
                }
            }

            if (actionInfo.getTitle() != null && actionInfo.getTitle().trim().length() > 0) {
                String[] values = actionInfo.getTitle().split(",");
                if (values != null && values.length > 0) {
                    for (int i = 0; i < values.length; i++) {
                        if (values[i].trim().length() > 0) {
                            PhoneNumberData phoneNumberData = new PhoneNumberData();
                            phoneNumberData.setExtra(values[i]);
                            phoneNumberData.setRegion(PhoneNumberData.tollFreeType);
                            phoneNumberData.setName(bean.getDocId());
                            phoneNumberData.setNumber(bean.getPhone());
                            if (!items.contains(values[i])) {
                                arrayList.add(phoneNumberData);
                                items.add(values[i]);
                            }
                        }
                    }
                }
            }

            if (actionInfo.getLabel() != null && actionInfo.getLabel().trim().length() > 0) {
                String[] values = actionInfo.getLabel().split(",");
                if (values != null && values.length > 0) {
                    for (int i = 0; i < values.length; i++) {
                        if (values[i].trim().length() > 0) {
                            PhoneNumberData phoneNumberData = new PhoneNumberData();
                            phoneNumberData.setExtra(values[i]);
                            phoneNumberData.setRegion(PhoneNumberData.contactType);
                            phoneNumberData.setName(bean.getDocId());
                            phoneNumberData.setNumber(bean.getPhone());
                            if (!items.contains(values[i])) {
                                arrayList.add(phoneNumberData);
                                items.add(values[i]);
                            }
                        }
                    }
                }
            }

            if (actionInfo.getMessage() != null && actionInfo.getMessage().trim().length() > 0) {
                String[] values = actionInfo.getMessage().split(",");
                if (values != null && values.length > 0) {
                    for (int i = 0; i < values.length; i++) {
                        if (values[i].trim().length() > 0) {
                            PhoneNumberData phoneNumberData = new PhoneNumberData();
                            phoneNumberData.setExtra(values[i]);
                            phoneNumberData.setRegion(PhoneNumberData.mobileType);
                            phoneNumberData.setName(bean.getDocId());
                            phoneNumberData.setNumber(bean.getPhone());
                            if (!items.contains(values[i])) {
                                arrayList.add(phoneNumberData);
                                items.add(values[i]);
                            }
                        }
                    }
                }
            }


            // With exactly one number, the call starts at once and the lead is recorded. Each
            // reporting step sits in its own try so that one failure does not stop the others.
            if (arrayList.size() == 1) {
                LeadsTracker.getInstance().callNumber(mContext, arrayList.get(0).getExtra());

                try {
                    LinkedHashMap<String, String> params = new LinkedHashMap<String, String>();
                    String event;

                    // The event name depends on the number type and gets the current search text
                    // as a suffix when there is any, for example "VN_Calls_pizza".
                    if (arrayList.get(0).getRegion().equals(PhoneNumberData.vNumberType))
                        event = "VN_Calls";
                    else
                        event = "Non_VN_Calls";

                    if (VectorApp.getInstance().getCurrentSearchText() != null && VectorApp.getInstance().getCurrentSearchText().trim().length() > 0) {
                        event += "_" + VectorApp.getInstance().getCurrentSearchText();
                    }

                    params.put("event", event);

                    if (bean != null && bean.getReferrer() != null)
                        params.put("referrer", bean.getReferrer());

                    params.put("ll", bean.getLocation());

                    // Shared parameters are added last, after the event, referrer and location
                    // keys.
                    HomepageUtils.addCommonParams(params);
                    VectorApp.getInstance().logAnalyticsEvent(mContext, params, event);

                } catch (Exception e) {
                }

                // Track the call event
                try {
                    HashMap<String, String> params = new HashMap<>();
                    params.put(AnalyticsTracker.KEY_CATEGORY, "rstpg");
                    params.put(AnalyticsTracker.KEY_ACTION, "call");

                    // A flag of "1" adds a fixed label to the result-page call event; other flags
                    // send category and action only.
                    if (bean.getFlag() != null && bean.getFlag().length() > 0 && bean.getFlag().equalsIgnoreCase("1")) {
                        params.put(AnalyticsTracker.KEY_LABEL, "71");
                    }

                    AnalyticsTracker.getInstance().trackEvent(params);


                } catch (Exception e) {
                }

                try {
                    // LinkedHashMap keeps insertion order for the request body. A later put on an
                    // existing key replaces the value but keeps the key's first position.
                    LinkedHashMap<String, String> postBody = new LinkedHashMap<String, String>();
                    postBody.put("pstatus", bean.getPaidStatus());
                    // contractid comes from the entry name (the doc id), companyName from the
                    // entry number (the request phone), and phoneNo from the dialled piece itself.
                    postBody.put("contractid", arrayList.get(0).getName());
                    postBody.put("companyName", arrayList.get(0).getNumber());
                    postBody.put("phoneNo", arrayList.get(0).getExtra());
                    // City, login number, country code and name come from stored preferences, with
                    // empty defaults except the country code.
                    postBody.put("city", PrefUtil.getStringDefault(VectorApp.getInstance(), "jd_running_city", ""));
                    postBody.put("vnumber", arrayList.get(0).getRegion().equals(PhoneNumberData.vNumberType) ? "1" : "0");
                    try {
                        if (bean.getNationalCatId() != null)
                            postBody.put("ncatid", bean.getNationalCatId());

                        if (bean != null && bean.getSearchId() != null)
                            postBody.put("search_id", bean.getSearchId());
                    } catch (Exception e) {
                    }
                    postBody.put("wap", "1");
                    postBody.put("isdcode", "isdcode");
                    postBody.put("mobtyp", "2");
                    postBody.put("source", "2");
                    try {
                        if (bean.getBdFlag() != null)
                            postBody.put("bd", bean.getBdFlag());
                    } catch (Exception e) {
                    }
                    postBody.put("native", "1");
                    postBody.put("version", "1309");
                    postBody.put("loginid", PrefUtil.getStringDefault(VectorApp.getInstance(), "jd_user_number", ""));
                    postBody.put("concode", PrefUtil.getStringDefault(VectorApp.getInstance(), "jd_running_country", "+91"));
                    postBody.put("name", PrefUtil.getStringDefault(VectorApp.getInstance(), "jd_user_name", ""));
                    if (bean.getAskMobile() != null) {
                        postBody.put("ask_mobile", bean.getAskMobile());
                    }
                    if (bean.getIsDn() != null && bean.getIsDn().trim().length() > 0)
                        postBody.put("isDn", bean.getIsDn());
                    try {
                        if (bean.getExtraParams() != null) {
                            // Every extra parameter is copied as a string except frmpg. Copied
                            // keys can overwrite values set above, such as pstatus or city.
                            Iterator<String> iterator = bean.getExtraParams().keys();
                            while (iterator.hasNext()) {
                                String key = null;
                                Object value = null;
                                key = iterator.next();
                                try {
                                    value = bean.getExtraParams().get(key);
                                    value.toString();
                                    if (!key.equalsIgnoreCase("frmpg"))
                                        postBody.put(key, value.toString());

                                } catch (JSONException e) {
                                    e.getMessage();
                                }
                            }
                        }
                    } catch (Exception e) {
                    }
                    try {
                        // Runs after the extras copy, so ll and frmpg always end up as the request
                        // location, whatever the extras held.
                        postBody.put("ll", bean.getLocation());
                        postBody.put("frmpg", bean.getLocation());
                    } catch (Exception e) {
                    }

                    try {
                        postBody.put("pagename", bean.getPageName());
                        postBody.put("leadtype", bean.getLeadType());
                        postBody.put("position", bean.getPosition());
                        if (arrayList.get(0).getRegion().equals(PhoneNumberData.vNumberType)) {
                            postBody.put("calltype", "vn");
                        } else {
                            postBody.put("calltype", "an");
                        }
                    } catch (Exception e) {
                    }

                    try {
                        // Posts the body through the client's service, with the client itself as
                        // the response listener and its call request code.
                        CallApiClient.getInstance().postCallApi(CallApiClient.createService(), postBody, CallApiClient.getInstance(), CallApiClient.CALL_REQUEST_CODE, -1);
                    } catch (Exception e) {
                    }

                } catch (Exception e) {

                }

                // Only an askMobile value of exactly "1" starts the bdcall flow after the direct
                // call. is_verified is set only when the user profile is complete.
                if (bean.getAskMobile() != null && "1".equals(bean.getAskMobile())) {
                    try {
                        JSONObject object = new JSONObject();
                        object.put("frmpg", bean.getLocation());
                        object.put("magicname", "bdcall");

                        if (HomepageUtils.isUserProfileComplete()) {
                            object.put("is_verified", "1");
                        }
                        object.put("catid", bean.getDocId());
                        object.put("ncatid", bean.getNationalCatId());
                        object.put("national_catid", bean.getNationalCatId());
                        object.put("paidstatus", bean.getPaidStatus());
                        object.put("search", bean.getSearchTerm());
                        object.put("docid", bean.getDocId());
                        object.put("did", bean.getDocId());
                        object.put("bd", "1");
                        object.put("ask_mobile", "1");

                        if (bean.getSmsEmailLink() != null) {
                            object.put("sms_email_link", bean.getSmsEmailLink());
                        }

                        try {
                            object.put("pagename", bean.getPageName());
                            object.put("leadtype", bean.getLeadType());
                            object.put("position", bean.getPosition());
                            if (arrayList.get(0).getRegion().equals(PhoneNumberData.vNumberType)) {
                                object.put("calltype", "vn");
                            } else {
                                object.put("calltype", "an");
                            }
                        } catch (Exception e) {
                        }

                        // Three merge cases. When both the API string and extras exist, the API
                        // string is parsed directly as JSON and the extras are merged after it.
                        // When only the API string exists, it is treated as a query string. When
                        // only extras exist, they alone are merged.
                        if (bean.getApiObjectString() != null && bean.getApiObjectString().trim().length() > 0 && bean.getExtraParams() != null) {
                            HomepageUtils.mergeJsonParams(object, new JSONObject(bean.getApiObjectString()));
                            HomepageUtils.mergeJsonParams(object, bean.getExtraParams());
                        } else if (bean.getApiObjectString() != null && bean.getApiObjectString().trim().length() > 0) {
                            // Strip the leading separator and a trailing '&' before parsing the query
                            String apiJson = bean.getApiObjectString().endsWith("&")
                                    ? queryToJsonString(bean.getApiObjectString().substring(1, bean.getApiObjectString().length() - 1))
                                    : queryToJsonString(bean.getApiObjectString().substring(1, bean.getApiObjectString().length()));
                            JSONObject apiObject = new JSONObject(apiJson);
                            AppLogger2.log("alex here sms email 0011 " + bean.getApiObjectString());
                            HomepageUtils.mergeJsonParams(object, apiObject);
                        } else if (bean.getExtraParams() != null && bean.getExtraParams().toString().trim().length() > 0) {
                            HomepageUtils.mergeJsonParams(object, bean.getExtraParams());
                        }
                        // Runs only if every put and parse above succeeded; any failure is logged
                        // and bdcall is skipped.
                        HomepageUtils.launchBdCall(object);
                    } catch (Exception e) {
                        AppLogger2.log("alex here sms email 0011e " + e.toString());
                    }
                }

                // Returns so that the single-number path never reaches the bottom-sheet branch.
                return;
            } else if (arrayList.size() > 0) {
                DisplayMetrics dm = new DisplayMetrics();
                // Needs an Activity with a window manager, which is why the context parameter is
                // an Activity.
                mContext.getWindowManager().getDefaultDisplay().getMetrics(dm);
                int width = dm.widthPixels;
                int height = dm.heightPixels;

                // Track the number list event
                try {
                    HashMap<String, String> params = new HashMap<>();
                    params.put(AnalyticsTracker.KEY_CATEGORY, "rstpg");
                    params.put(AnalyticsTracker.KEY_ACTION, "numberlist");

                    if (bean.getFlag() != null && bean.getFlag().length() > 0 && bean.getFlag().equalsIgnoreCase("1")) {
                        params.put(AnalyticsTracker.KEY_LABEL, "71");
                    }

                    AnalyticsTracker.getInstance().trackEvent(params);


                } catch (Exception e) {
                }

                // The askMobile variant differs from the single-number JSON: is_verified comes
                // from the request, catid is the national category id, and search_id is added when
                // present.
                if (bean.getAskMobile() != null && "1".equals(bean.getAskMobile())) {
                    try {
                        JSONObject object = new JSONObject();
                        object.put("frmpg", bean.getLocation());
                        object.put("magicname", "bdcall");
                        object.put("is_verified", bean.getIsVerified());
                        object.put("catid", bean.getNationalCatId());
                        object.put("ncatid", bean.getNationalCatId());
                        object.put("national_catid", bean.getNationalCatId());
                        object.put("paidstatus", bean.getPaidStatus());
                        object.put("search", bean.getSearchTerm());
                        object.put("docid", bean.getDocId());
                        object.put("did", bean.getDocId());
                        object.put("bd", "1");

                        object.put("ask_mobile", "1");
                        if (bean != null && bean.getSearchId() != null)
                            object.put("search_id", bean.getSearchId());

                        object.put("sms_email_link", bean.getSmsEmailLink());

                        try {
                            object.put("pagename", bean.getPageName());
                            object.put("leadtype", bean.getLeadType());
                            object.put("position", bean.getPosition());
                            // Drops the first character of the API string, then converts it. A
                            // null or malformed string throws here, and the catch leaves apiobject
                            // out while keeping the keys added before it.
                            object.put("apiobject", new JSONObject(queryToJsonString(bean.getApiObjectString().substring(1, bean.getApiObjectString().length()))));

                        } catch (Exception e) {
                        }
                        if (bean.getExtraParams() != null && bean.getExtraParams().toString().trim().length() > 0) {
                            HomepageUtils.mergeJsonParams(object, bean.getExtraParams());
                        }
                        // Any failure while building the full object falls to the catch below,
                        // which retries with only the page keys and apiobject.
                        DialogManager.getInstance().showBottomSheetWithJson(mContext, arrayList, height, width, bean.getDocId(), bean.getLocation(), bean.getPaidStatus(), object);
                    } catch(Exception e){
                        // Fall back to the plain number list
                        try {
                            JSONObject fallbackObject = new JSONObject();
                            fallbackObject.put("pagename", bean.getPageName());
                            fallbackObject.put("leadtype", bean.getLeadType());
                            fallbackObject.put("position", bean.getPosition());
                            fallbackObject.put("apiobject", new JSONObject(queryToJsonString(bean.getApiObjectString().substring(1, bean.getApiObjectString().length()))));
                            DialogManager.getInstance().showBottomSheetWithJson(mContext, arrayList, height, width, bean.getDocId(), bean.getLocation(), bean.getPaidStatus(), fallbackObject);
                        } catch (Exception ignored) {
                        }
                    }
                } else {
                    // Without askMobile, the sheet always opens. If building apiobject fails, the
                    // object holds only the keys put before the failure.
                    JSONObject object = new JSONObject();
                    try {
                        object.put("pagename", bean.getPageName());
                        object.put("leadtype", bean.getLeadType());
                        object.put("position", bean.getPosition());
                        // Unlike the single-number path, this always strips only the first
                        // character, even when the string ends with '&'.
                        object.put("apiobject", new JSONObject(queryToJsonString(bean.getApiObjectString().substring(1, bean.getApiObjectString().length()))));
                    } catch (Exception e) {
                    }

                    DialogManager.getInstance().showBottomSheetWithJson(mContext, arrayList, height, width, bean.getDocId(), bean.getLocation(), bean.getPaidStatus(), object);
                }
            }
        } catch (Exception e) {
        }

    }

    /**
     * Packs the search term, city, area, flow types and opt into a result-page JSON with map_type
     * set to true. An AutoSuggest context gets it through returnTabData with a tab_json and
     * user_text. Any other non-null context is cast to Activity and opened as a landing tab; a
     * non-Activity context throws and is silently ignored. A null context does nothing.
     */
    public static void launchMapResultPage(Context context, String text, String srcTab, String title, String deviceLatLong, String ncatid, String areatype, String searchtype, String txtcity, String txtarea, String opt) {
        try {
            String st = "launchResultPageForMap 1 is called\nSearchTerm:" + title + " " + srcTab + " " + opt;
            JSONObject jsonObject = new JSONObject();
            jsonObject.put(HomeActivity.valueKey, title);
            jsonObject.put("title", title);
            jsonObject.put("searchterm", title);
            jsonObject.put("city", txtcity);
            jsonObject.put("area", txtarea);
            jsonObject.put("case", text);
            jsonObject.put("stype", srcTab);
            // catid and vlt are always sent empty; only ncatid carries a category for this page.
            jsonObject.put("catid", "");
            jsonObject.put("ncatid", ncatid);
            jsonObject.put("areaflowtype", areatype);
            jsonObject.put("searchflowtype", searchtype);
            jsonObject.put("opt", opt);
            jsonObject.put("vlt", "");
            jsonObject.put("map_type", true);
            if (context != null && context instanceof AutoSuggest) {
                JSONObject optJSONObject = new JSONObject();
                optJSONObject.put("header_type", "result");
                jsonObject.put("tab_json", optJSONObject);
                jsonObject.put("user_text", title);
                ((AutoSuggest) context).returnTabData(jsonObject, optJSONObject);
            } else if (context != null) {
                JSONObject optJSONObject = new JSONObject();
                optJSONObject.put("header_type", "result");
                HomepageUtils.openLandingTab(jsonObject, optJSONObject, (Activity) context);
            }

        } catch (Exception e) {
        }
    }

    /**
     * Returns true when contact access is already granted or the platform is below Android M,
     * where install-time grants apply. Otherwise it asks through the fragment and returns false,
     * so the answer arrives later in the fragment's permission callback with requestCode. The
     * fragment must be attached, since getActivity() is dereferenced without a check.
     */
    public static Boolean requestContactsPermission(Fragment fragment,int requestCode) {
        List<String> permissionsNeeded = new ArrayList<>();

        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {

            int contacts = fragment.getActivity().checkSelfPermission(Manifest.permission.READ_CONTACTS);
            if (contacts != PackageManager.PERMISSION_GRANTED)
                permissionsNeeded.add(Manifest.permission.READ_CONTACTS);

            if (!permissionsNeeded.isEmpty()) {
                // Requesting through the fragment, not the activity, sends the result to this
                // fragment's callback.
                fragment.requestPermissions(permissionsNeeded.toArray(new String[0]), requestCode);
                return false;
            }

            return true;
        }

        return true;
    }

}
