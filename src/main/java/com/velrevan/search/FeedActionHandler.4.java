package com.velrevan.search;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.Html;
import android.text.Spanned;
import com.velrevan.search.activity.LoginActivity;
import com.velrevan.search.detailpage.DialogHelper;
import com.velrevan.search.homepage.ResultCallback2;
import com.velrevan.search.homepage.HomepageHelper;
import com.velrevan.search.homepage.AnalyticsTracker;
import com.velrevan.search.movieresultpage.MovieSeatSelection;
import com.velrevan.search.listeners.SecurityCallback;
import com.velrevan.search.resultpage.ResponseCallback;
import com.velrevan.search.resultpage.ResultPageItem;
import com.velrevan.search.movieresultpage.DateRangeBuilder;
import com.velrevan.search.movieresultpage.model.ShowTime;
import com.velrevan.search.webview.SharedPrefs;

import java.net.URLDecoder;
import java.util.Calendar;
import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FeedActionHandler implements ResponseCallback, ResultCallback2, SecurityCallback {

    public static int defaultCount = 10;
    public String currentValue = "";

    /**
     * Opens booking for one show time. A non-blank booking URL is handled in the first block,
     * which always returns, even when it throws. The provider-based routing further down runs only
     * when showTime is null or its URL is null or blank. Every exception on either path is
     * swallowed, so a failure opens nothing and reports nothing to the caller.
     */
    public static void openMovieBooking(Activity activity, ResultPageItem result, ShowTime showTime, String movieName,
            String currentTime, String catId) {

        try {
            if (showTime != null && showTime.getBookingUrl() != null
                    && showTime.getBookingUrl().trim().length() > 0) {

                final String validBookingUrl = showTime.getBookingUrl();
                Uri uri = Uri.parse(validBookingUrl);

                //Twolineview
                if (showTime.getTwoLineData() != null) {
                    // Two-line data takes precedence over all other routing, including in-app
                    // booking and the login check. Only the dialog is shown and no link is opened.
                    DialogHelper.showTwoLineDialog(activity, showTime);
                    return;
                }

                if (result.isInAppBooking()) {

                    // An unset country counts as "in". Only "in" gets the host check and query
                    // rewriting. Every other country goes straight to the login check and opens
                    // the URL unchanged.
                    String MX_Country_From_API = SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "jd_running_country", "in");
                    if (MX_Country_From_API.equals("in")) {
                        if (uri != null) {
                            if (uri.getHost() != null) {
                                if (uri.getHost().contains("inoxmovies") || uri.getHost().contains("cinepolisindia")) {
                                    // Without a stored user number, each in-app branch starts
                                    // LoginActivity for result with request code 108 and
                                    // calledFrom "movie_book". The result therefore arrives in
                                    // this activity's onActivityResult under 108.
                                    if (HomepageHelper.hasUserNumber()) {

                                        try {
                                            // A direct link is passed on unchanged, without the
                                            // user fields. The "https" test is a substring match,
                                            // so "https" anywhere in the URL, including a query
                                            // value, selects opening over sharing.
                                            if (AnalyticsTracker.getPendingImageUpload().isDirectLink(validBookingUrl)) {
                                                if (showTime.getBookingUrl().contains("https")) {
                                                    HomepageHelper.openPaytmOrWebLink(activity, showTime.getBookingUrl());
                                                } else {
                                                    HomepageHelper.shareLink(activity, showTime.getBookingUrl());
                                                }
                                            } else {

                                                // param starts as the original URL. If anything in
                                                // the rebuild below throws, the catch leaves it
                                                // unchanged and the original URL is opened or
                                                // shared.
                                                String param = "";
                                                param = showTime.getBookingUrl();
                                                try {
                                                    Uri url = Uri.parse(param);
                                                    String domain = url.getHost();
                                                    String protocol = url.getScheme();

                                                    url.getLastPathSegment();

                                                    String uriPath = url.getPath();

                                                    String q = url.getEncodedQuery();

                                                    // A LinkedHashMap keeps the original query order. A
                                                    // repeated key keeps its first position but takes
                                                    // the last value. Mb, Nm and Em replace same-named
                                                    // keys in place, otherwise they go at the end.
                                                    Map<String, String> m = new LinkedHashMap<>();

                                                    StringBuilder addedQuery = new StringBuilder();
                                                    addedQuery.append(protocol);
                                                    addedQuery.append("://");
                                                    addedQuery.append(domain);
                                                    addedQuery.append("/");
                                                    addedQuery.append(uriPath);
                                                    // "?" is always followed by at least Mb, Nm and Em,
                                                    // because those three are put into the map
                                                    // unconditionally, even as empty strings.
                                                    addedQuery.append("?");

                                                    //Split to Hashmap
                                                    if (q != null) {
                                                        String[] params = q.split("&");
                                                        for (String param1 : params) {
                                                            // Every pair must contain "=". A pair without one
                                                            // gives indexOf -1, substring throws, and the catch
                                                            // falls back to the original URL.
                                                            int separator = param1.indexOf("=");
                                                            String name = param1.substring(0, separator);
                                                            String decodeName = URLDecoder.decode(name, "UTF-8");
                                                            // The value is trimmed before decoding and the name
                                                            // after decoding, so surrounding spaces never reach
                                                            // the rebuilt URL.
                                                            String value = param1.substring(separator + 1).trim();
                                                            String decodeValue = URLDecoder.decode(value, "UTF-8");
                                                            m.put(decodeName.trim(), decodeValue);
                                                        }
                                                    }

                                                    //Add Mobile, Name, Email
                                                    m.put("Mb", SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "jd_user_number", ""));
                                                    m.put("Nm", SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "jd_user_name", ""));
                                                    m.put("Em", SharedPrefs.getStringOrDefault(VectorApp.getInstance(), SharedPrefs.userMailIdKey, ""));

                                                    //Build params
                                                    int cnt = 0;
                                                    // Only the first entry is written without a leading
                                                    // "&". For example, a map {a=1, Mb=98} gives
                                                    // "a=1&Mb=98".
                                                    for (Map.Entry<String, String> entry : m.entrySet()) {
                                                        if (cnt == 0) {
                                                            addedQuery.append(entry.getKey());
                                                            addedQuery.append("=");
                                                            addedQuery.append(entry.getValue());
                                                        } else {
                                                            addedQuery.append("&");
                                                            addedQuery.append(entry.getKey());
                                                            addedQuery.append("=");
                                                            addedQuery.append(entry.getValue());
                                                        }
                                                        cnt++;
                                                    }
                                                    param = addedQuery.toString();
                                                } catch (Exception e) {
                                                    e.printStackTrace();
                                                }

                                                // Same substring rule as above, applied to the
                                                // rebuilt URL.
                                                if (param.contains("https")) {
                                                    HomepageHelper.openPaytmOrWebLink(activity, param);
                                                } else {
                                                    HomepageHelper.shareLink(activity, param);
                                                }

                                            }
                                        } catch (Exception e) {
                                        }
                                    } else {
                                        Intent verificationIntent = new Intent(activity, LoginActivity.class);
                                        JSONObject verificationObj = new JSONObject();
                                        try {
                                            verificationObj.put("calledFrom", "movie_book");
                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                        }

                                        try {
                                            verificationIntent.putExtra(LoginActivity.verificationObjExtra, verificationObj.toString());
                                            activity.startActivityForResult(verificationIntent, 108);
                                        } catch (Exception e) {
                                        }
                                    }
                                } else {
                                    // Hosts other than the two listed fragments skip the query
                                    // rewriting and are opened as given once a number exists.
                                    if (HomepageHelper.hasUserNumber()) {
                                        HomepageHelper.openPaytmOrWebLink(activity, showTime.getBookingUrl());
                                    } else {
                                        Intent verificationIntent = new Intent(activity, LoginActivity.class);
                                        JSONObject verificationObj = new JSONObject();
                                        try {
                                            verificationObj.put("calledFrom", "movie_book");
                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                        }

                                        try {
                                            verificationIntent.putExtra(LoginActivity.verificationObjExtra, verificationObj.toString());
                                            activity.startActivityForResult(verificationIntent, 108);
                                        } catch (Exception e) {
                                        }
                                    }
                                }
                            } else {
                                if (HomepageHelper.hasUserNumber()) {
                                    HomepageHelper.openPaytmOrWebLink(activity, showTime.getBookingUrl());
                                } else {
                                    Intent verificationIntent = new Intent(activity, LoginActivity.class);
                                    JSONObject verificationObj = new JSONObject();
                                    try {
                                        verificationObj.put("calledFrom", "movie_book");
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }

                                    try {
                                        verificationIntent.putExtra(LoginActivity.verificationObjExtra, verificationObj.toString());
                                        activity.startActivityForResult(verificationIntent, 108);
                                    } catch (Exception e) {
                                    }
                                }
                            }
                        } else {
                            if (HomepageHelper.hasUserNumber()) {
                                HomepageHelper.openPaytmOrWebLink(activity, showTime.getBookingUrl());
                            } else {
                                Intent verificationIntent = new Intent(activity, LoginActivity.class);
                                JSONObject verificationObj = new JSONObject();
                                try {
                                    verificationObj.put("calledFrom", "movie_book");
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }

                                try {
                                    verificationIntent.putExtra(LoginActivity.verificationObjExtra, verificationObj.toString());
                                    activity.startActivityForResult(verificationIntent, 108);
                                } catch (Exception e) {
                                }
                            }
                        }

                    } else {
                        if (HomepageHelper.hasUserNumber()) {
                            HomepageHelper.openPaytmOrWebLink(activity, showTime.getBookingUrl());
                        } else {
                            Intent verificationIntent = new Intent(activity, LoginActivity.class);
                            JSONObject verificationObj = new JSONObject();
                            try {
                                verificationObj.put("calledFrom", "movie_book");
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }

                            try {
                                verificationIntent.putExtra(LoginActivity.verificationObjExtra, verificationObj.toString());
                                activity.startActivityForResult(verificationIntent, 108);
                            } catch (Exception e) {
                            }
                        }
                    }

                } else {
                    // Bookings that are not in-app open the URL directly, with no login check and
                    // no user fields.
                    HomepageHelper.openPaytmOrWebLink(activity, showTime.getBookingUrl());
                }
                return;
            }
        } catch (NullPointerException | IndexOutOfBoundsException e) {
            return;
        } catch (Exception e) {

            return;

        }

        // No usable booking link: route by the booking provider instead
        try {

            // A null booking provider throws here, and the catch below ends the call without
            // opening anything.
            if (result.getBookingProvider().equalsIgnoreCase("pvr")) {
                Intent intent = new Intent(activity, MovieSeatSelection.class);
                intent.putExtra("CITY", result.getCity());
                intent.putExtra("MOVIE_SCHEDULE_ID", showTime.getScheduleId());
                intent.putExtra("moviename", movieName);
                intent.putExtra("THEATER_NAME", result.getTheaterName());
                intent.putExtra("BOOK_SRC", result.getBookSource());
                intent.putExtra("IS_PVR", true);
                activity.startActivity(intent);
            } else if (result.getBookingProvider().equalsIgnoreCase("bms")) {
                HomepageHelper.openPaytmOrWebLink(activity, showTime.getBookingUrl());
            } else if (result.getBookingProvider().equalsIgnoreCase("inox")) {

                String validBookingUrl = showTime.getBookingUrl();
                Uri uri = Uri.parse(validBookingUrl);
                String MX_Country_From_API = SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "jd_running_country", "in");
                if (MX_Country_From_API.equals("in")) {
                    if (uri != null) {
                        if (uri.getHost() != null) {
                            if (uri.getHost().contains("inoxmovies")) {
                                if (HomepageHelper.hasUserNumber()) {
                                    try {
                                        if (AnalyticsTracker.getPendingImageUpload().isDirectLink(validBookingUrl)) {
                                            HomepageHelper.openPaytmOrWebLink(activity, showTime.getBookingUrl());
                                        } else {

                                            // Fields are appended with "&", so this expects the
                                            // booking URL to already carry a query string. The
                                            // values are added as stored.
                                            validBookingUrl = showTime.getBookingUrl() + "&Mb=" + SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "jd_user_number", "");
                                            validBookingUrl = validBookingUrl + "&Nm=" + SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "jd_user_name", "");
                                            validBookingUrl = validBookingUrl + "&Em=" + SharedPrefs.getStringOrDefault(VectorApp.getInstance(), SharedPrefs.userMailIdKey, "");
                                            HomepageHelper.openPaytmOrWebLink(activity, validBookingUrl);
                                        }
                                    } catch (Exception e) {
                                    }
                                } else {
                                    Intent verificationIntent = new Intent(activity, LoginActivity.class);
                                    // Unlike the in-app login launches, this one starts a new task
                                    // and does not wait for a result. It passes the link and an
                                    // inox flag instead of calledFrom.
                                    verificationIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    JSONObject verificationObj = new JSONObject();
                                    try {
                                        verificationObj.put("link", showTime.getBookingUrl());
                                        verificationObj.put("inox", true);
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                    verificationIntent.putExtra(LoginActivity.verificationObjExtra, verificationObj.toString());
                                    activity.startActivity(verificationIntent);
                                }
                            }
                        }
                    }
                }

            } else {
                if (result.getTicketFlag() != null) {
                    if (result.getTicketFlag().trim().length() > 0) {
                        // Only a trimmed flag of exactly "1" falls back to a built ticket URL when
                        // the ticket URL is null or blank. Every other flag opens the ticket URL
                        // only if it is non-blank, else nothing happens.
                        if (result.getTicketFlag().trim().equals("1")) {
                            if (result.getTicketUrl() != null) {
                                if (result.getTicketUrl().trim().length() > 0) {

                                    HomepageHelper.openPaytmOrWebLink(activity, result.getTicketUrl());
                                } else {
                                    // The contract id, catId and currentTime are concatenated as
                                    // given, without encoding.
                                    HomepageHelper.openPaytmOrWebLink(activity, "https://booking.example/usa_api_write_new/26june2015/ticket.php?contractid=" + result.getContractId() + "&catid=" + catId + "&curtime=" + currentTime);
                                }
                            } else {
                                HomepageHelper.openPaytmOrWebLink(activity, "https://booking.example/usa_api_write_new/26june2015/ticket.php?contractid=" + result.getContractId() + "&catid=" + catId + "&curtime=" + currentTime);
                            }
                        } else {
                            if (result.getTicketUrl() != null && result.getTicketUrl().trim().length() > 0) {
                                HomepageHelper.openPaytmOrWebLink(activity, result.getTicketUrl());
                            }

                        }
                    } else {
                        if (result.getTicketUrl() != null && result.getTicketUrl().trim().length() > 0) {
                            HomepageHelper.openPaytmOrWebLink(activity, result.getTicketUrl());
                        }

                    }
                } else {
                    if (result.getTicketUrl() != null && result.getTicketUrl().trim().length() > 0) {
                        HomepageHelper.openPaytmOrWebLink(activity, result.getTicketUrl());
                    }

                }
            }

        } catch (Exception e) {

        }
    }

    /**
     * Keeps a most-recent-first list of hotkeys per city under "HOTKEY_CLICK_COUNT" + city. A null
     * city gives the key suffix "null". Stored text that is not a JSON array throws, and the
     * stored value is left unchanged.
     */
    public static void recordHotkeyClick(String hotkey, String city) {

        int hotkeySize = 0;

        int countLength = SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "HOTKEY_CLICK_COUNT" + city, "").trim().length();

        try {
            if (countLength > 0) {
                JSONArray jsonArray = new JSONArray(SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "HOTKEY_CLICK_COUNT" + city, ""));
                hotkeySize = jsonArray.length();
                if (hotkeySize > 0) {
                    // Most recent hotkey goes first, earlier entries follow without duplicates
                    JSONArray newJsonArray = new JSONArray();
                    // The clicked hotkey is moved to the front and its older copy is dropped. For
                    // example, stored ["b","a","c"] plus a click on "a" gives ["a","b","c"]. The
                    // list is never trimmed.
                    newJsonArray.put(0, hotkey);

                    for (int i = 0; i < hotkeySize; i++) {
                        String alreadyAddedHotkey = jsonArray.optString(i);
                        if (alreadyAddedHotkey == null || !alreadyAddedHotkey.equals(hotkey)) {
                            newJsonArray.put(newJsonArray.length(), alreadyAddedHotkey);
                        }

                        // The write happens on the last iteration, which always runs because
                        // hotkeySize > 0 in this branch.
                        if ((i + 1) == hotkeySize) {
                            SharedPrefs.putString2(VectorApp.getInstance(), "HOTKEY_CLICK_COUNT" + city, newJsonArray.toString());
                        }
                    }
                } else {
                    // A stored "[]" has length 2, so it reaches here and gets the hotkey as its
                    // only entry.
                    JSONArray hotkeyArray = new JSONArray();
                    hotkeyArray.put(hotkey);
                    SharedPrefs.putString2(VectorApp.getInstance(), "HOTKEY_CLICK_COUNT" + city, hotkeyArray.toString());
                }
            } else {
                // A missing or blank value is only seeded with "[]", so the first click for a city
                // is not recorded. The next click lands in the branch above.
                JSONArray hotkeyArray = new JSONArray();
                SharedPrefs.putString2(VectorApp.getInstance(), "HOTKEY_CLICK_COUNT" + city, hotkeyArray.toString());
            }
        } catch (Exception e) {

        }
    }

    /**
     * Appends the shared user and location parameters to the given builder and returns that same
     * builder. areaParam goes first without a leading "&".
     */
    public static StringBuilder appendCommonParams(StringBuilder stringBuilder, boolean scodeNeeded) {
        stringBuilder.append(HomepageHelper.areaParam);
        stringBuilder.append("&city=" + Uri.encode(SharedPrefs.getString2(VectorApp.getInstance(), "jd_running_city")));
        stringBuilder.append("&isdcode=" + HomepageHelper.getCountryDialCode(VectorApp.getInstance(), SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "jd_running_country", "in")));
        String mobile = SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "jd_user_number", "");
        // The mobile number is sent under three names and only when stored. It is not encoded,
        // unlike city, email and name.
        if (!mobile.isEmpty()) {
            stringBuilder.append("&phone=" + mobile);
            stringBuilder.append("&mobile=" + mobile);
            stringBuilder.append("&login_mobile=" + mobile);
        }

        // email is always present, as "&email=" when none is stored.
        stringBuilder.append("&email=" + Uri.encode(SharedPrefs.getStringOrDefault(VectorApp.getInstance(), SharedPrefs.userMailIdKey, "")));

        stringBuilder.append("&sid=" + SharedPrefs.getString2(VectorApp.getInstance(), "sid"));

        if (VectorApp.getInstance().getUserName() != null && !VectorApp.getInstance().getUserName().isEmpty()) {
            stringBuilder.append("&name=" + Uri.encode(VectorApp.getInstance().getUserName()));
        } else {
            // A null or empty user name is sent as "User".
            stringBuilder.append("&name=User");
        }

        // concode is written only when the stored country is "in", so its value is always "in".
        // scodeNeeded matters only outside "in", and the scode and ccode values there default to
        // "".
        if (SharedPrefs.getString2(VectorApp.getInstance(), "jd_running_country").equals("in")) {
            stringBuilder.append("&concode=" + SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "jd_running_country", "in"));
        } else {

            if (scodeNeeded) {
                stringBuilder.append("&scode=" + SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "running_state", ""));
                stringBuilder.append("&ccode=" + SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "jd_running_country", ""));
            }

        }

        return stringBuilder;
    }

    /**
     * inputDate is in epoch seconds. A null input throws on unboxing and the catch returns empty
     * text. Ages of one day or more show the date. The year is added from 366 whole days, because
     * 365 / 365.2422 is below 1. Shorter ages show hours, then minutes, then seconds.
     */
    public static Spanned formatTimeAgo(Long inputDate) {

        String temp = "";
        try {

            Long timeDiff = inputDate * 1000L;
            // A timestamp in the future makes diff negative. Every unit is then zero or below and
            // the result is the "a few seconds" text.
            Long diff = System.currentTimeMillis() - timeDiff;
            // Each unit is the remainder within the next larger unit. For example, a diff of
            // 5,400,000 ms gives 0 days, 1 hour and 30 minutes, so the text is "1" plus short_Hr.
            Long diffSeconds = diff / 1000 % 60;
            Long diffMinutes = diff / (60 * 1000) % 60;
            Long diffHours = diff / (60 * 60 * 1000) % 24;
            Long diffDays = diff / (24 * 60 * 60 * 1000);
            Float diffMonth = diffDays / 30.43685f;
            Float diffYear = diffDays / 365.2422f;
            if (diffYear > 3) {
                diffYear = 3.0f;
            }

            Calendar calendar = Calendar.getInstance();
            calendar.setTimeInMillis(inputDate * 1000L);
            String year = String.valueOf(calendar.get(Calendar.YEAR));
            String day = String.valueOf(calendar.get(Calendar.DAY_OF_MONTH));
            // Calendar.MONTH is zero-based (0 for January), so shortDayNames is read at indexes
            // 0–11.
            String month = new DateRangeBuilder().shortDayNames[calendar.get(Calendar.MONTH)];
            String minutes = String.valueOf(calendar.get(Calendar.MINUTE));
            // Minutes are padded to two digits and hours are not. For example, 9 h 5 min prints
            // "9:05".
            if (calendar.get(Calendar.MINUTE) < 10) {
                minutes = "0" + minutes;
            }
            String time = calendar.get(Calendar.HOUR_OF_DAY) + ":" + minutes + " " + VectorApp.getInstance().getResources().getString(R.string.shortHrs);
            if (diffYear.floatValue() == 1.0f) {

                temp = day+" "+month+" • "+year+" • "+time;
            } else if (diffYear.floatValue() > 1.0f && diffYear.floatValue() < 2.0f) {

                temp = day+" "+month+" • "+year+" • "+time;
            } else if (diffYear.floatValue() >= 2.0f) {

                temp = day+" "+month+" • "+year+" • "+time;
            } else if (diffMonth.floatValue() == 1.0f) {

                temp = day+" "+month+" • "+time;
            } else if (diffMonth.floatValue() > 1.0f && diffMonth.floatValue() < 2.0f) {

                temp = day+" "+month+" • "+time;
            } else if (diffMonth.floatValue() >= 2.0f) {

                temp = day+" "+month+" • "+time;
            } else if (diffDays == 1) {

                temp = day+" "+month+" • "+time;
            } else if (diffDays > 1 && diffDays < 2) {

                temp = day+" "+month+" • "+time;
            } else if (diffDays >= 2) {

                temp = day+" "+month+" • "+time;
            } else if (diffHours == 1) {
                temp = diffHours.intValue() + " " + VectorApp.getInstance().getResources().getString(R.string.short_Hr) + " ";
            } else if (diffHours > 1 && diffHours < 2) {
                temp = diffHours.intValue() + " " + VectorApp.getInstance().getResources().getString(R.string.short_Hr) + " ";
            } else if (diffHours >= 2) {
                temp = diffHours.intValue() + " " + VectorApp.getInstance().getResources().getString(R.string.short_Hrs) + " ";
            } else if (diffMinutes == 1) {
                temp = diffMinutes.intValue() + " " + VectorApp.getInstance().getResources().getString(R.string.short_Min) + " ";
            } else if (diffMinutes > 1 && diffMinutes < 2) {
                temp = diffMinutes.intValue() + " " + VectorApp.getInstance().getResources().getString(R.string.short_Min) + " ";
            } else if (diffMinutes >= 2) {
                temp = diffMinutes.intValue() + " " + VectorApp.getInstance().getResources().getString(R.string.short_Mins) + " ";
            } else if (diffSeconds > 1) {
                // From 2 to 10 seconds the "a few seconds" text is shown. The seconds count
                // appears only above 10.
                if (diffSeconds > 10) {
                    temp = diffSeconds.intValue() + " " + VectorApp.getInstance().getResources().getString(R.string.short_Secs);
                } else {
                    temp = VectorApp.getInstance().getResources().getString(R.string.shortAFewSec);
                }
            } else {
                temp = VectorApp.getInstance().getResources().getString(R.string.shortAFewSec);
            }
        }catch (Exception ex)
        {
            ex.printStackTrace();
            temp = "";
        }

        return Html.fromHtml(temp);
    }



}
