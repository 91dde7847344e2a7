/*
 * Each constructor does all its work at once, launching a booking screen or link for one chosen
 * showtime from the given activity, and the object keeps no state. The first reads a showtimes
 * JSON array from a result item, while the other two read a showtime list whose label serves as
 * the landing URL. The outcome is one of four: a web link opened through
 * HomepageHelper.openPaytmOrWebLink, the MovieSeatSelection screen started with schedule extras, a
 * landing URL rebuilt with the user's saved number, name and e-mail, or LoginActivity when no
 * number is saved. hasMobileParam decides whether a URL already carries a non-empty Mb value, so
 * the details are not added twice. Exceptions are caught and printed inside each constructor, so a
 * failed launch never reaches the caller.
 */
package com.velrevan.search.movieresultpage;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.velrevan.search.VectorApp;
import com.velrevan.search.activity.LoginActivity;
import com.velrevan.search.detailpage.CinemaShowtimes;
import com.velrevan.search.homepage.HomepageHelper;
import com.velrevan.search.resultpage.ResultPageItem;
import com.velrevan.search.webview.SharedPrefs;

import java.net.URL;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Has no fields, so callers construct it only for the launch it performs; nothing on the instance
 * is read afterwards.
 */
public class MovieBookingLauncher {
    /**
     * Checks run in order and the first match wins: a usable landingurl on the selected showtime
     * entry, then the item's booking vendor, then its ticket flag, then its ticket URL.
     * movieRating and supTractId are used only in the ticket-flag fallback URL.
     */
    public MovieBookingLauncher(Activity activity, ResultPageItem movieInfo, int theaterPos, int showtimesPos, String movieName, String movieImage, String movieRating, String supTractId) {
        try {
            JSONArray theaterInfo;
            try {
                // A parse failure leaves theaterInfo null, which skips the landing-URL branch and
                // falls through to the vendor checks.
                theaterInfo = new JSONArray(movieInfo.getShowtimesJson());
            } catch (JSONException e) {
                theaterInfo = null;
                e.printStackTrace();
            }
            // showtimesPos must index a JSON object in the array, because optJSONObject gives null
            // past the end and the chained call then throws into the outer catch. optString
            // returns "" for a missing key, so the trimmed-length test is what rejects an absent
            // landingurl.
            if (theaterInfo != null && theaterInfo.optJSONObject(showtimesPos).optString("landingurl") != null && theaterInfo.optJSONObject(showtimesPos).optString("landingurl").trim().length() > 0) {
                String land = theaterInfo.optJSONObject(showtimesPos).optString("landingurl");
                Uri uri = Uri.parse(land);
                // The URL is opened unchanged unless all of these hold: the running-country
                // preference, which defaults to "in", equals "in"; the URL parses with a host; and
                // that host contains the vendor's domain fragment. Only URLs passing this test go
                // through the number check below.
                if (!(SharedPrefs.getStringOrDefault(VectorApp.getInstance() , "jd_running_country" , "in").equals("in")) || !(uri != null) || !(uri.getHost() != null) || !(uri.getHost().contains("inoxmovies"))) {
                    HomepageHelper.openPaytmOrWebLink(activity, theaterInfo.optJSONObject(showtimesPos).optString("landingurl"));
                } else if (HomepageHelper.hasUserNumber()) {
                    if (hasMobileParam(land)) {
                        HomepageHelper.openPaytmOrWebLink(activity, theaterInfo.optJSONObject(showtimesPos).optString("landingurl"));
                    } else {
                        String mLandingUrl = theaterInfo.optJSONObject(showtimesPos).optString("landingurl");
                        // Rebuild the landing URL with the user's number, name and e-mail added to its query
                        try {
                            Uri uri1 = Uri.parse(mLandingUrl);
                            String authrity = uri1.getHost();
                            String schemeUrl = uri1.getScheme();
                            uri1.getLastPathSegment();
                            String path = uri1.getPath();
                            String query = uri1.getEncodedQuery();
                            Map<String, String> params = new LinkedHashMap<>();
                            StringBuilder builder = new StringBuilder();
                            builder.append(schemeUrl);
                            builder.append("://");
                            builder.append(authrity);
                            // Adds a separator when the path does not begin with "/", so the host
                            // and path do not run together.
                            if (path == null || !path.startsWith("/")) builder.append("/");
                            builder.append(path);
                            builder.append("?");
                            if (query != null) {
                                // getEncodedQuery is null when the URL has no query, and then only
                                // the three user parameters are written. Each pair is split at its
                                // first "=". A pair with no "=" makes substring throw, and the
                                // catch below then keeps the original URL.
                                for (String param : query.split("&")) {
                                    int split = param.indexOf("=");
                                    // The LinkedHashMap keeps the URL's parameter order. When a
                                    // key repeats, only its last value survives, and it stays at
                                    // the position where the key first appeared.
                                    params.put(URLDecoder.decode(param.substring(0, split), "UTF-8").trim(), URLDecoder.decode(param.substring(split + 1).trim(), "UTF-8"));
                                }
                            }
                            // These puts run after parsing, so an existing Mb, Nm or Em is
                            // overwritten in its original place, and a missing one is appended at
                            // the end.
                            params.put("Mb", SharedPrefs.getStringOrDefault(VectorApp.getInstance() , "jd_user_number" , ""));
                            params.put("Nm", SharedPrefs.getStringOrDefault(VectorApp.getInstance() , "jd_user_name" , ""));
                            params.put("Em", SharedPrefs.getStringOrDefault(VectorApp.getInstance() , SharedPrefs.userMailIdKey , ""));
                            // The flag turns true after the first pair is written, so "&" comes
                            // before every later pair but never directly after the "?".
                            boolean isFirstParam = false;
                            for (Map.Entry<String, String> entry : params.entrySet()) {
                                if (!isFirstParam) {
                                    builder.append(URLEncoder.encode(entry.getKey(), "UTF-8"));
                                    builder.append("=");
                                    builder.append(URLEncoder.encode(entry.getValue(), "UTF-8"));
                                    isFirstParam = true;
                                } else {
                                    builder.append("&");
                                    builder.append(URLEncoder.encode(entry.getKey(), "UTF-8"));
                                    builder.append("=");
                                    builder.append(URLEncoder.encode(entry.getValue(), "UTF-8"));
                                }
                            }
                            mLandingUrl = builder.toString();
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                        HomepageHelper.openPaytmOrWebLink(activity, mLandingUrl);
                    }
                } else {
                    // With no saved number, the login screen starts in a new task and gets a JSON
                    // string extra holding the landing link and a true boolean marker.
                    Intent intent = new Intent(activity, LoginActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    JSONObject mVerificationJson = new JSONObject();
                    try {
                        mVerificationJson.put("link", theaterInfo.optJSONObject(showtimesPos).optString("landingurl"));
                        mVerificationJson.put("inox", true);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    intent.putExtra(LoginActivity.verificationObjExtra, mVerificationJson.toString());
                    activity.startActivity(intent);
                }
            } else if (movieInfo.getBookingVendor().equalsIgnoreCase("pvr")) {
                // Seat selection receives the city, the entry's scheduleid, the movie name, the
                // theater name and the booking source. This path depends on theaterInfo having
                // parsed.
                Intent intent = new Intent(activity, MovieSeatSelection.class);
                intent.putExtra("CITY", movieInfo.getCity());
                intent.putExtra("MOVIE_SCHEDULE_ID", theaterInfo.optJSONObject(showtimesPos).optString("scheduleid"));
                intent.putExtra("moviename", movieName);
                intent.putExtra("THEATER_NAME", movieInfo.getTheaterName());
                intent.putExtra("BOOK_SRC", movieInfo.getBookSource());
                intent.putExtra("IS_PVR", true);
                activity.startActivity(intent);
            } else if (movieInfo.getBookingVendor().equalsIgnoreCase("bms")) {
                HomepageHelper.openPaytmOrWebLink(activity, theaterInfo.optJSONObject(showtimesPos).optString("landingurl"));
            } else if (movieInfo.getBookingVendor().equalsIgnoreCase("inox")) {
                // Follows the landing-URL branch above, with one difference: a URL that fails the
                // country or host test opens nothing.
                String land = theaterInfo.optJSONObject(showtimesPos).optString("landingurl");
                Uri uri = Uri.parse(land);
                if (!(SharedPrefs.getStringOrDefault(VectorApp.getInstance() , "jd_running_country" , "in").equals("in")) || !(uri != null) || !(uri.getHost() != null) || !(uri.getHost().contains("inoxmovies"))) {
                    // Returning ends the constructor early, and the caller still gets an instance.
                    return;
                }
                // Same split as before: a saved number leads to opening or rebuilding the URL, and
                // no number leads to the login screen.
                if (HomepageHelper.hasUserNumber()) {
                    if (hasMobileParam(land)) {
                        HomepageHelper.openPaytmOrWebLink(activity, theaterInfo.optJSONObject(showtimesPos).optString("landingurl"));
                    } else {
                        String mLandingUrl = theaterInfo.optJSONObject(showtimesPos).optString("landingurl");
                        try {
                            Uri uri1 = Uri.parse(mLandingUrl);
                            String authrity = uri1.getHost();
                            String schemeUrl = uri1.getScheme();
                            uri1.getLastPathSegment();
                            String path = uri1.getPath();
                            String query = uri1.getEncodedQuery();
                            Map<String, String> params = new LinkedHashMap<>();
                            StringBuilder builder = new StringBuilder();
                            builder.append(schemeUrl);
                            builder.append("://");
                            builder.append(authrity);
                            if (path == null || !path.startsWith("/")) builder.append("/");
                            builder.append(path);
                            builder.append("?");
                            if (query != null) {
                                for (String param : query.split("&")) {
                                    int split = param.indexOf("=");
                                    params.put(URLDecoder.decode(param.substring(0, split), "UTF-8").trim(), URLDecoder.decode(param.substring(split + 1).trim(), "UTF-8"));
                                }
                            }
                            params.put("Mb", SharedPrefs.getStringOrDefault(VectorApp.getInstance() , "jd_user_number" , ""));
                            params.put("Nm", SharedPrefs.getStringOrDefault(VectorApp.getInstance() , "jd_user_name" , ""));
                            params.put("Em", SharedPrefs.getStringOrDefault(VectorApp.getInstance() , SharedPrefs.userMailIdKey , ""));
                            boolean isFirstParam = false;
                            for (Map.Entry<String, String> entry : params.entrySet()) {
                                if (!isFirstParam) {
                                    builder.append(URLEncoder.encode(entry.getKey(), "UTF-8"));
                                    builder.append("=");
                                    builder.append(URLEncoder.encode(entry.getValue(), "UTF-8"));
                                    isFirstParam = true;
                                } else {
                                    builder.append("&");
                                    builder.append(URLEncoder.encode(entry.getKey(), "UTF-8"));
                                    builder.append("=");
                                    builder.append(URLEncoder.encode(entry.getValue(), "UTF-8"));
                                }
                            }
                            mLandingUrl = builder.toString();
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                        HomepageHelper.openPaytmOrWebLink(activity, mLandingUrl);
                    }
                }
                else {
                    Intent intent = new Intent(activity, LoginActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    JSONObject mVerificationJson = new JSONObject();
                    try {
                        mVerificationJson.put("link", theaterInfo.optJSONObject(showtimesPos).optString("landingurl"));
                        mVerificationJson.put("inox", true);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    intent.putExtra(LoginActivity.verificationObjExtra, mVerificationJson.toString());
                    activity.startActivity(intent);
                }


            } else if (!(movieInfo.getTicketFlag() == null || movieInfo.getTicketFlag().trim().length() <= 0 || !(movieInfo.getTicketFlag().trim().equals("1")))) {
                if (movieInfo.getTicketUrl() == null || !(movieInfo.getTicketUrl().trim().length() > 0)) {
                    HomepageHelper.openPaytmOrWebLink(activity,"https://api.tickets.example/usa_api_write_new/26june2015/ticket.php?contractid=" + movieInfo.getContractId() + "&catid=" + supTractId + "&curtime=" + movieRating);
                } else {
                    HomepageHelper.openPaytmOrWebLink(activity, movieInfo.getTicketUrl());
                }
            } else if (movieInfo.getTicketUrl() != null && movieInfo.getTicketUrl().trim().length() > 0) {
                HomepageHelper.openPaytmOrWebLink(activity, movieInfo.getTicketUrl());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Returns true only when java.net.URL accepts the string, the URL has a query, and that query
     * has an Mb parameter whose decoded value is not blank. A malformed URL, a missing query, a
     * pair with no "=" or a bad percent escape all throw and are silently swallowed, giving false.
     * For example, "?Mb=98" gives true, while "?Mb=%20" decodes to a space that trims to empty,
     * giving false.
     */
    public boolean hasMobileParam(String url){
        boolean flag = false;
        try{
            Map<String, String> params = new LinkedHashMap<>();
            URL urlObj= new URL(url);
            for (String param : urlObj.getQuery().split("&")) {
                int split = param.indexOf("=");
                params.put(URLDecoder.decode(param.substring(0, split), "UTF-8"), URLDecoder.decode(param.substring(split + 1), "UTF-8"));
            }
            if (params.containsKey("Mb") && params.get("Mb")!=null && params.get("Mb").trim().length()>0){
                flag = true;
            }

        }
        catch (Exception e){

        }
        return flag;
    }
    /**
     * Routes on a vendor code passed in movieRating, compared without regard to case. For seat
     * selection, movieImage is sent as the theater name and supTractId as the booking source. Each
     * branch reads the selected showtime's label as its link.
     */
    public MovieBookingLauncher(Activity activity, CinemaShowtimes showtimesObj, int theaterPos, int showtimesPos, String movieName, String movieImage, String movieRating, String supTractId, String city) {
        try {
            if(movieRating.equalsIgnoreCase("pvr")){

                Intent intent = new Intent(activity, MovieSeatSelection.class);
                intent.putExtra("CITY", city);
                // A null showtime list or an out-of-range showtimesPos throws here, and the outer
                // catch swallows it.
                intent.putExtra("MOVIE_SCHEDULE_ID", showtimesObj.getShowtimes().get(showtimesPos).getId());
                intent.putExtra("moviename", movieName);
                intent.putExtra("THEATER_NAME", movieImage);
                intent.putExtra("BOOK_SRC", supTractId);
                intent.putExtra("IS_PVR", true);
                activity.startActivity(intent);
            }else if(movieRating.equalsIgnoreCase("bms")){
                HomepageHelper.openPaytmOrWebLink(activity, showtimesObj.getShowtimes().get(showtimesPos).getLabel());
            }else if(movieRating.equalsIgnoreCase("inox")){
                String land = showtimesObj.getShowtimes().get(showtimesPos).getLabel();
                Uri uri = Uri.parse(land);
                // Uses the same country and host test as the first constructor; a URL that fails
                // it launches nothing.
                if (!(SharedPrefs.getStringOrDefault(VectorApp.getInstance() , "jd_running_country" , "in").equals("in")) || !(uri != null) || !(uri.getHost() != null) || !(uri.getHost().contains("inoxmovies"))) {
                    return;
                }
                if (HomepageHelper.hasUserNumber()) {
                    if (hasMobileParam(land)) {
                        HomepageHelper.openPaytmOrWebLink(activity, showtimesObj.getShowtimes().get(showtimesPos).getLabel());
                    } else {
                        // Rebuilt exactly as in the first constructor: query order is kept, Mb, Nm
                        // and Em are overwritten or appended, and the unmodified label is opened
                        // if parsing throws.
                        String mLandingUrl = showtimesObj.getShowtimes().get(showtimesPos).getLabel();
                        try {
                            Uri uri1 = Uri.parse(mLandingUrl);
                            String authrity = uri1.getHost();
                            String schemeUrl = uri1.getScheme();
                            uri1.getLastPathSegment();
                            String path = uri1.getPath();
                            String query = uri1.getEncodedQuery();
                            Map<String, String> params = new LinkedHashMap<>();
                            StringBuilder builder = new StringBuilder();
                            builder.append(schemeUrl);
                            builder.append("://");
                            builder.append(authrity);
                            if (path == null || !path.startsWith("/")) builder.append("/");
                            builder.append(path);
                            builder.append("?");
                            if (query != null) {
                                for (String param : query.split("&")) {
                                    int split = param.indexOf("=");
                                    params.put(URLDecoder.decode(param.substring(0, split), "UTF-8").trim(), URLDecoder.decode(param.substring(split + 1).trim(), "UTF-8"));
                                }
                            }
                            params.put("Mb", SharedPrefs.getStringOrDefault(VectorApp.getInstance() , "jd_user_number" , ""));
                            params.put("Nm", SharedPrefs.getStringOrDefault(VectorApp.getInstance() , "jd_user_name" , ""));
                            params.put("Em", SharedPrefs.getStringOrDefault(VectorApp.getInstance() , SharedPrefs.userMailIdKey , ""));
                            boolean isFirstParam = false;
                            for (Map.Entry<String, String> entry : params.entrySet()) {
                                if (!isFirstParam) {
                                    builder.append(URLEncoder.encode(entry.getKey(), "UTF-8"));
                                    builder.append("=");
                                    builder.append(URLEncoder.encode(entry.getValue(), "UTF-8"));
                                    isFirstParam = true;
                                } else {
                                    builder.append("&");
                                    builder.append(URLEncoder.encode(entry.getKey(), "UTF-8"));
                                    builder.append("=");
                                    builder.append(URLEncoder.encode(entry.getValue(), "UTF-8"));
                                }
                            }
                            mLandingUrl = builder.toString();
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                        HomepageHelper.openPaytmOrWebLink(activity, mLandingUrl);
                    }
                } else {
                    // Unlike the first constructor, the login screen here receives an empty JSON
                    // object, with neither link nor marker.
                    Intent intent = new Intent(activity, LoginActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    JSONObject mVerificationJson = new JSONObject();
                    intent.putExtra(LoginActivity.verificationObjExtra, mVerificationJson.toString());
                    activity.startActivity(intent);
                }
            }else {
                // For any other vendor code, the label is opened only when the list is non-empty
                // and the label is not blank. showtimesPos must still fall inside the list.
                if (showtimesObj.getShowtimes() != null && showtimesObj.getShowtimes().size() > 0 && showtimesObj.getShowtimes().get(showtimesPos).getLabel() != null && showtimesObj.getShowtimes().get(showtimesPos).getLabel().trim().length() > 0) {
                    HomepageHelper.openPaytmOrWebLink(activity, showtimesObj.getShowtimes().get(showtimesPos).getLabel());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Routes the showtime exactly as the nine-argument constructor does, taking the vendor code
     * from movieRating and the link from the showtime's label.
     */
    public MovieBookingLauncher(Activity activity, CinemaShowtimes showtimesObj, int theaterPos, int showtimesPos, String movieName, String movieImage, String movieRating, String supTractId, String city,boolean isnew) {
        try {
            if(movieRating.equalsIgnoreCase("pvr")){

                Intent intent = new Intent(activity, MovieSeatSelection.class);
                intent.putExtra("CITY", city);
                intent.putExtra("MOVIE_SCHEDULE_ID", showtimesObj.getShowtimes().get(showtimesPos).getId());
                intent.putExtra("moviename", movieName);
                intent.putExtra("THEATER_NAME", movieImage);
                intent.putExtra("BOOK_SRC", supTractId);
                intent.putExtra("IS_PVR", true);
                activity.startActivity(intent);
            }else if(movieRating.equalsIgnoreCase("bms")){
                HomepageHelper.openPaytmOrWebLink(activity, showtimesObj.getShowtimes().get(showtimesPos).getLabel());
            }else if(movieRating.equalsIgnoreCase("inox")){
                String land = showtimesObj.getShowtimes().get(showtimesPos).getLabel();
                Uri uri = Uri.parse(land);
                // Uses the same country and host gate; a failing URL ends the constructor without
                // launching anything.
                if (!(SharedPrefs.getStringOrDefault(VectorApp.getInstance() , "jd_running_country" , "in").equals("in")) || !(uri != null) || !(uri.getHost() != null) || !(uri.getHost().contains("inoxmovies"))) {
                    return;
                }
                if (HomepageHelper.hasUserNumber()) {
                    if (hasMobileParam(land)) {
                        HomepageHelper.openPaytmOrWebLink(activity, showtimesObj.getShowtimes().get(showtimesPos).getLabel());
                    } else {
                        String mLandingUrl = showtimesObj.getShowtimes().get(showtimesPos).getLabel();
                        try {
                            Uri uri1 = Uri.parse(mLandingUrl);
                            String authrity = uri1.getHost();
                            String schemeUrl = uri1.getScheme();
                            uri1.getLastPathSegment();
                            String path = uri1.getPath();
                            String query = uri1.getEncodedQuery();
                            Map<String, String> params = new LinkedHashMap<>();
                            StringBuilder builder = new StringBuilder();
                            builder.append(schemeUrl);
                            builder.append("://");
                            builder.append(authrity);
                            if (path == null || !path.startsWith("/")) builder.append("/");
                            builder.append(path);
                            builder.append("?");
                            if (query != null) {
                                for (String param : query.split("&")) {
                                    int split = param.indexOf("=");
                                    params.put(URLDecoder.decode(param.substring(0, split), "UTF-8").trim(), URLDecoder.decode(param.substring(split + 1).trim(), "UTF-8"));
                                }
                            }
                            params.put("Mb", SharedPrefs.getStringOrDefault(VectorApp.getInstance() , "jd_user_number" , ""));
                            params.put("Nm", SharedPrefs.getStringOrDefault(VectorApp.getInstance() , "jd_user_name" , ""));
                            params.put("Em", SharedPrefs.getStringOrDefault(VectorApp.getInstance() , SharedPrefs.userMailIdKey , ""));
                            boolean isFirstParam = false;
                            for (Map.Entry<String, String> entry : params.entrySet()) {
                                if (!isFirstParam) {
                                    builder.append(URLEncoder.encode(entry.getKey(), "UTF-8"));
                                    builder.append("=");
                                    builder.append(URLEncoder.encode(entry.getValue(), "UTF-8"));
                                    isFirstParam = true;
                                } else {
                                    builder.append("&");
                                    builder.append(URLEncoder.encode(entry.getKey(), "UTF-8"));
                                    builder.append("=");
                                    builder.append(URLEncoder.encode(entry.getValue(), "UTF-8"));
                                }
                            }
                            mLandingUrl = builder.toString();
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                        HomepageHelper.openPaytmOrWebLink(activity, mLandingUrl);
                    }
                } else {
                    // Here too the login screen receives only an empty JSON object.
                    Intent intent = new Intent(activity, LoginActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    JSONObject mVerificationJson = new JSONObject();
                    intent.putExtra(LoginActivity.verificationObjExtra, mVerificationJson.toString());
                    activity.startActivity(intent);
                }
            }else {
                if (showtimesObj.getShowtimes() != null && showtimesObj.getShowtimes().size() > 0 && showtimesObj.getShowtimes().get(showtimesPos).getLabel() != null && showtimesObj.getShowtimes().get(showtimesPos).getLabel().trim().length() > 0) {
                    HomepageHelper.openPaytmOrWebLink(activity, showtimesObj.getShowtimes().get(showtimesPos).getLabel());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
