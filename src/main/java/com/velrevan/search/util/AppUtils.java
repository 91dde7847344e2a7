/*
 * Static helpers used across screens: fixed query-string suffixes, hiding the soft keyboard,
 * turning a photo's EXIF GPS tags into a Location, resolving a content URI to a file path, reading
 * the status bar height, tidying strings, and starting other screens with the extras they read.
 * The methods keep no shared state. The only internal chain is getExifLocation, which feeds each
 * EXIF coordinate string to dmsToDegrees and treats its 999 result as "no usable value".
 */
package com.velrevan.search.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.location.Location;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.inputmethod.InputMethodManager;

import androidx.loader.content.CursorLoader;

import com.velrevan.search.R;
import com.velrevan.search.VectorApp;
import com.velrevan.search.contacts.ContactsManager;
import com.velrevan.search.detailpage.DetailsPageFragment;
import com.velrevan.search.detailpage.UploadBusinessPhotos;
import com.velrevan.search.homepage.AutoSuggest;
import com.velrevan.search.homepage.HomepageHelper;
import com.velrevan.search.homepage.HomepageUtils;
import com.velrevan.search.shopfront.homeAndResultController.InternationalShopFront;
import com.velrevan.search.shopfront.homeAndResultFragments.ProductHomeFragment;
import com.velrevan.search.webview.SharedPrefs;

import java.io.IOException;

import org.json.JSONObject;

public class AppUtils {

    static public String versionParam = "&version=762";
    static public String nativeParam = "&native=1";
    static public String sourceParam = "&source=1";
    static public String wapParam = "&wap=1";

    /**
     * Built once when the class is initialised, giving "&wap=1&source=1&native=1&version=762";
     * assigning a new versionParam later does not change this string.
     */
    static public String queryParams = wapParam + sourceParam + nativeParam + versionParam;

    /**
     * Can be called from any thread: isActive is checked on the caller's thread, and the actual
     * hide is posted to the main looper. The context must be an Activity with a focused view;
     * otherwise the cast or the null focus throws inside the runnable and is only logged.
     */
    static public void hideKeyboard(final Context context) {
        try {
            InputMethodManager inputManager = (InputMethodManager)
                    context.getSystemService(Context.INPUT_METHOD_SERVICE);
            if(inputManager.isActive()){
                android.os.Handler mainHandler = new Handler(Looper.getMainLooper());

                Runnable myRunnable = new Runnable() {
                    @Override
                    public void run() {
                        try {
                            ((InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE)).
                                    hideSoftInputFromWindow((((Activity) context).getCurrentFocus()).getWindowToken(), 0);
                        } catch (Exception exception) {
                            exception.printStackTrace();
                        }
                    }
                };
                mainHandler.post(myRunnable);

            }
        } catch (Exception e) {
            e.printStackTrace();

        }
    }


    /**
     * Converts an EXIF coordinate of three rationals "d/n,m/n,s/n" to decimal degrees as degrees +
     * minutes/60 + seconds/3600; for "40/1,26/1,4650/100" that is 40 + 0.4333 + 0.0129 = 40.4463.
     * A null or unparsable degrees part leaves the 999 sentinel, while a failure in a later part
     * returns the sum built so far.
     */
    static public double dmsToDegrees(String dms) {
        double dist = 999;
        try {

            String[] dmsd = dms.split(",", 3);


            String[] degres = dmsd[0].split("/", 2);
            double dege = new Double(degres[0]) / new Double(degres[1]);
            dist = dege;
            String[] minutes = dmsd[1].split("/", 2);

            double minitesd = new Double(minutes[0]) / new Double(minutes[1]);
            dist += minitesd / 60;

            String[] seconds = dmsd[2].split("/", 2);

            double sec = new Double(seconds[0]) / new Double(seconds[1]);

            dist += sec / 3600;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return dist;


    }

    // Looking for a Location with EXIF GPS info
    static public Location getExifLocation(String path) {
        ExifInterface exif = null;
        String latitude = null;
        String longitude = null;
        String latitudeRef = null;
        String longitudeRef = null;
        double lat = 0.0;
        double log = 0.0;
        try {
            exif = new ExifInterface(path);
            latitude = exif.getAttribute(ExifInterface.TAG_GPS_LATITUDE);
            longitude = exif.getAttribute(ExifInterface.TAG_GPS_LONGITUDE);
            latitudeRef = exif.getAttribute(ExifInterface.TAG_GPS_LATITUDE_REF);
            longitudeRef = exif.getAttribute(ExifInterface.TAG_GPS_LONGITUDE_REF);

        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
        // A missing tag reaches dmsToDegrees as null, which gives 999, so a photo without GPS data
        // returns null here.
        lat = dmsToDegrees(latitude);
        if (lat > 180.0) return null;
        log = dmsToDegrees(longitude);
        if (log > 180.0) return null;
        // Southern latitudes and western longitudes become negative; a missing ref tag keeps the
        // value positive.
        if (latitudeRef != null && latitudeRef.contains("S")) {
            lat = -lat;
        }

        if (longitudeRef != null && longitudeRef.contains("W")) {
            log = -log;
        }


        Location exifLoc = new Location("exif");
        exifLoc.setLatitude(lat);
        exifLoc.setLongitude(log);
        String msg = "Testing loc=" + exifLoc;

        return exifLoc;
    }

    /**
     * If min exceeds max, max wins: clamp(4, 5, 3) gives 3.
     */
    public static float clamp(float value, float min, float max) {
        return Math.min(max, Math.max(min, value));
    }

    /**
     * Reads the DATA column of the first row. The URI's own path is returned when the query gives
     * no cursor, no rows or no such column, and the cursor is closed before returning.
     */
    static public String getRealPathFromUri(Context context, Uri contentUri) {
        Cursor cursor = context.getContentResolver().query(contentUri, null, null, null, null);
        if (cursor == null) {
            return contentUri.getPath();
        } else {
            int idx = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA);
            String path = contentUri.getPath();
            if (cursor.moveToFirst() && idx >= 0) {
                path = cursor.getString(idx);
            }
            cursor.close();
            return path;
        }


    }

    /**
     * CursorLoader.loadInBackground runs the query on the calling thread. Unlike
     * getRealPathFromUri there is no fallback: null comes back only when there is no cursor, and a
     * missing DATA column or an empty result throws.
     */
    static public String getPathWithCursorLoader(Context context, Uri contentUri) {
        String[] filePathColumn = {MediaStore.Images.Media.DATA};
        CursorLoader cursorLoader = new CursorLoader(context,
                contentUri, filePathColumn, null, null, null);
        Cursor cursor = cursorLoader.loadInBackground();
        String path = null;
        if (cursor != null) {
            int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
            cursor.moveToFirst();
            path = cursor.getString(column_index);
            cursor.close();
        }

        return path;
    }

    /**
     * Looks up the platform's status_bar_height dimension by name; getIdentifier yields 0 when it
     * is absent, and the method then returns 0.
     */
    static public int getStatusBarHeight(Activity activity) {
        int result = 0;
        int resourceId = activity.getResources().getIdentifier("status_bar_height", "dimen",
                "android");
        if (resourceId > 0) {
            result = activity.getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }

    /**
     * isShopOnline always travels as the "shop_online" extra; "VOICE_WIDGET" is added only when
     * voice search is requested.
     */
    static public void openAutoSuggest(Activity activity, boolean openVoiceSearch, int isShopOnline) {
        Intent intent = new Intent(activity, AutoSuggest.class);
        intent.putExtra("shop_online", isShopOnline);
        if(openVoiceSearch){
            intent.putExtra("VOICE_WIDGET", true);
        }
        activity.startActivity(intent);
    }

    /**
     * Upper-cases the first letter of each space-separated word and leaves the rest as is. Empty
     * pieces from repeated spaces are dropped, so "hello  a world" becomes "Hello A World". A null
     * name throws inside the try and is returned unchanged.
     */
    static public String capitalizeWords(String name) {
        String tv = name;
        try {
            String arrs[] = name.split(" ");
            StringBuffer sb = new StringBuffer();
            for (int i = 0; i < arrs.length; i++) {

                if (arrs[i].length() >= 2) {
                    sb.append(Character.toUpperCase(arrs[i].charAt(0)));
                    sb.append(arrs[i].substring(1));
                    sb.append(" ");
                } else if (arrs[i].length() == 1) {
                    sb.append(Character.toUpperCase(arrs[i].charAt(0)));
                    sb.append(" ");
                }
            }
            tv = sb.toString();
            tv = tv.trim();
        } catch (Exception e) {

        }


        return tv;

    }

    /**
     * The running country comes from shared preferences with "in" as default. For "in" the product
     * home fragment is opened through VectorApp with an empty bundle and JSON object, and any
     * exception is swallowed. isClearHistory applies only to the other branch, which starts the
     * international shop front with a fade and then finishes the caller.
     */
    public static void openShopFront(Activity mActivity, String url, boolean isClearHistory) {
        String jd_running_country = "JD_RUNNING_COUNTRY :" + SharedPrefs.getString(mActivity, "jd_running_country");
        String countryCode = SharedPrefs.getStringOrDefault(mActivity, "jd_running_country", "in");
        if (countryCode.equalsIgnoreCase("in")) {
            try {
                ProductHomeFragment fragment = new ProductHomeFragment();
                Bundle bundle = new Bundle();
                JSONObject jsonObject = new JSONObject();
                VectorApp.getInstance().openFragmentActivity(mActivity, fragment, bundle, "producthome", jsonObject);
            }catch (Exception e){

            }
        } else {
            Intent intent = new Intent(mActivity, InternationalShopFront.class);
            mActivity.startActivity(intent);
            mActivity.overridePendingTransition(R.anim.fadein, R.anim.fadeout);
            if(isClearHistory)
                mActivity.finish();
        }
    }

    public static String normalizeSpaces(String str) {
        // Null or blank input gives ""; otherwise every run of whitespace becomes one space and
        // the ends are trimmed, so " a \t b " becomes "a b".
        return str != null && !str.trim().isEmpty() ? str.replaceAll("\\s+", " ").trim():"";
    }

    /** True for text that isn't null, blank or "null". */
    public static boolean hasText(String text) {
        return HomepageUtils.isNonEmpty(text);
    }

    /** The name the user saved for the reviewer's number, else the reviewer's own name. */
    public static String getReviewerName(String mobile, String name) {
        return HomepageHelper.resolveContactName(mobile, name);
    }

    /**
     * The call card's call button: opens the phone's dialer with the number (empty when the card
     * has none, so the user types it); the flag is passed by the social feed and not read.
     */
    public static void showCallPopup(Activity activity, String number, boolean flag) {
        activity.startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + number)));
    }

    /** Once the contacts permission is granted: runs the contact sync. */
    public static void openContactSync(Activity activity) {
        ContactsManager.getInstance().startSync();
    }

    /**
     * Opens the photo upload of a listing from its detail page; source and subSource are the
     * page and link the upload screen tracks ("ll" and "li").
     */
    public static void openPhotoUpload(String docId, String companyName, DetailsPageFragment fragment, String source, String subSource) {
        // The fragment must be attached, since its activity supplies both the intent's context and
        // the transition; isOwner goes out as "mIsVendorLoggedIn".
        Intent intent = new Intent(fragment.getActivity(), UploadBusinessPhotos.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("docid", docId);
        intent.putExtra("compName", companyName);
        intent.putExtra("ll", source);
        intent.putExtra("li", subSource);
        intent.putExtra("mIsVendorLoggedIn", fragment.isOwner);
        fragment.startActivity(intent);
        fragment.getActivity().overridePendingTransition(R.anim.slide_in_up, R.anim.stay_in_place);
    }

    /** The base URL of the movie API (the host HomepageHelper.getMovieApiUrl builds its service on). */
    public static String getMovieApiUrl(String country) {
        // Returns the same string whatever country is passed.
        return "https://api.example/01march2023/";
    }
}
