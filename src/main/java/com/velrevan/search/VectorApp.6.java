/*
 * Builds and shows a cancelable FooterSheetFragment over an AppCompatActivity. The sheet gets a
 * Bundle holding the theme flag, a Serializable footer-data object and, on one path only, a
 * location string. The footer data comes from the object returned by getInstance(). When its
 * getHomeFragment() value is present, that value is passed on unchanged. Otherwise a HomeData is
 * put together from two embedded JSON texts through f_2.k, with the second text giving only its
 * hotkey rows, and the result goes to setHomeData before the sheet is shown. Any failure on either
 * path ends in the single catch block at the bottom, which prints the stack trace and returns
 * without showing a sheet.
 */
package com.velrevan.search;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.security.KeyChainAliasCallback;
import androidx.appcompat.app.AppCompatActivity;
import androidx.multidex.MultiDexApplication;
import com.velrevan.search.homepage.FooterSheetFragment;
import com.velrevan.search.homepage.HomeData;
import e.f.d.f_2;

import java.io.File;

// The app's application class. This section shows the footer "more" sheet.
public class VectorApp extends MultiDexApplication implements Application.ActivityLifecycleCallbacks, KeyChainAliasCallback {
    /**
     * Public and non-final, so any code holding this application object can read or overwrite it
     * directly, with no setter to check the value. Like any uninitialised reference field it holds
     * null until something assigns it, so readers must allow for null.
     */
    public String accessCode;
    /**
     * Static, so a single File reference belongs to the VectorApp class rather than to an
     * instance, and every reader in the process sees the same value. Being public and non-final,
     * it can be replaced from any class at any time. It stays null until some code assigns it, so
     * anything that reads it must allow for null.
     */
    public static File cacheDir;
    /**
     * Private, so only code inside VectorApp can read or change it. No value is given at
     * declaration, so it holds null until an assignment inside this class runs.
     */
    private String authToken;
    /**
     * Private like authToken and likewise null until assigned inside this class. Unlike the public
     * accessCode, other classes cannot reach it directly.
     */
    private String appKey;

    // Shows the footer "more" sheet; when no footer data is loaded yet, the built-in defaults are parsed and stored first.
    public void showFooterMore(Activity activity, boolean blackThemeEnabled, String locationLatLong) {
        // Everything below runs inside one try, so the catch at the end handles all of these: an
        // exception from getInstance(), from converting either built-in text, from the activity
        // cast, or from showing the sheet. The caller never sees the exception and gets no return
        // value or flag saying the sheet failed to appear. A caller that needs to know whether the
        // sheet was shown cannot learn it from this method.
        try {
            // Chooses the path. A non-null getHomeFragment() result sends the method down the
            // short branch, which hands that value to the sheet as it is. A null result sends
            // control to the built-in defaults in the else branch. getInstance() is called again
            // when the value is put into the bundle, so the null check and the value passed on
            // come from two separate calls. If getInstance() returned null, dereferencing it here
            // would throw a NullPointerException, and the outer catch would absorb it.
            if (getInstance().getHomeFragment() != null) {
                // A new sheet instance is created on each call. Its no-argument constructor takes
                // nothing, so every input reaches it only through the argument bundle built on the
                // next lines.
                FooterSheetFragment loginPromptSheet = new FooterSheetFragment();
                // All inputs travel to the sheet through this Bundle, which setArguments attaches
                // below. This path fills three keys: blackTheme, footerData and ll. Anything
                // reading these arguments has to use the same key strings.
                Bundle bundle = new Bundle();
                // The caller's theme flag is copied as given. Because a boolean is always stored,
                // false arrives as an explicit entry rather than as a missing key.
                bundle.putBoolean("blackTheme", blackThemeEnabled);
                // putSerializable stores the value under footerData. The compiler therefore
                // requires getHomeFragment() to return a Serializable type. The fallback path uses
                // the same key for its built-in HomeData, so the sheet finds its data under one
                // key whichever branch ran.
                bundle.putSerializable("footerData", getInstance().getHomeFragment());
                // The caller's locationLatLong string is passed under ll exactly as received, null
                // included, with no parsing or checking here. Only this branch adds it. The bundle
                // built on the fallback path has no ll entry, so the location string given to this
                // method goes unused there.
                bundle.putString("ll", locationLatLong);
                // Arguments are attached before show, so the sheet already holds them when the
                // fragment manager adds it.
                loginPromptSheet.setArguments(bundle);
                // Marks the sheet cancelable. Both branches set the same value, so dismissal works
                // alike whichever data source supplied the sheet.
                loginPromptSheet.setCancelable(true);
                // The cast requires the activity to be an AppCompatActivity, because
                // getSupportFragmentManager is reached through that type. Any other Activity
                // raises a ClassCastException, which the outer catch prints, and no sheet appears.
                // The tag footermoreclick names this sheet in the fragment manager. The fallback
                // branch uses the same tag, so a lookup by that tag finds the sheet from either
                // path.
                loginPromptSheet.show(((AppCompatActivity) activity).getSupportFragmentManager(), "footermoreclick");
            } else {
                // One f_2 is created per fallback call and used for both k calls below, so both
                // embedded texts go through the same instance. The reference is local, and nothing
                // here keeps it once the method returns.
                f_2 mapper = new f_2();
                // k receives the first embedded text together with HomeData.class, and its result
                // is typed as HomeData. The text is a single JSON object. Its top-level keys are
                // footer, ribbon, footerintl, ribbonintl, hotkeydataintl, languages and
                // languagesintl, plus five scalar keys. As written, footer holds 5 entries, ribbon
                // 7, footerintl 6, ribbonintl 2, languages 5 and languagesintl 1. hotkeydataintl
                // holds two inner arrays of 11 and 12 entries. There is no hotkeydata key, and the
                // next statement supplies those rows separately. If k throws, the rest of this
                // branch is skipped.
                HomeData objJson = mapper
                        .k("{\n" +
                                "\t\"footer\": " +
                                "[{\n" +
                                "\t\t\t\"name\": \"Home\",\n" +
                                "\t\t\t\"action_name\": \"home\",\n" +
                                "\t\t\t\"img\": \"https://cdn.example/images/icons/android/new/homewbg.png\",\n" +
                                "\t\t\t\"simg\": \"https://cdn.example/images/icons/android/new/homeactivewbg.png\",\n" +
                                "\t\t\t\"bimg\": \"https://cdn.example/images/icons/android/new/homebbg.png\",\n" +
                                "\t\t\t\"bsimg\": \"https://cdn.example/images/icons/android/new/homeactivebbg.png\",\n" +
                                "\t\t\t\"url\": \"\",\n" +
                                "\t\t\t\"type\": \"0\",\n" +
                                "\t\t\t\"id\": 0,\n" +
                                "\t\t\t\"count\": 0,\n" +
                                "\t\t\t\"vid\": 0,\n" +
                                "\t\t\t\"case\": \"\",\n" +
                                "\t\t\t\"promo\": 0,\n" +
                                "\t\t\t\"name_ln\": \"{'hi : \u0939\u094b\u092e','ta : \u0bb9\u0bcb\u0bae\u0bcd','mr : \u0939\u094b\u092e','gu : \u0ab9\u0acb\u0aae','bn : \u09b9\u09cb\u09ae'}\"\n" +
                                "\t\t},\n" +
                                "\t\t{\n" +
                                "\t\t\t\"name\": \"Stocks\",\n" +
                                "\t\t\t\"action_name\": \"stock quotes\",\n" +
                                "\t\t\t\"img\": \"https://cdn.example/images/icons/android/new/stockswbg.png\",\n" +
                                "\t\t\t\"simg\": \"https://cdn.example/images/icons/android/new/stocksactivewbg.png\",\n" +
                                "\t\t\t\"bimg\": \"https://cdn.example/images/icons/android/stocksbbg.png\",\n" +
                                "\t\t\t\"bsimg\": \"https://cdn.example/images/icons/android/stocksactivebbg.png\",\n" +
                                "\t\t\t\"url\": \"https://www.search.example/verticals/stocks/home?hide_footer=1&shv=6.6&source=1&SPI&hide_header=1&rootvc=1\",\n" +
                                "\t\t\t\"type\": \"1\",\n" +
                                "\t\t\t\"id\": 5,\n" +
                                "\t\t\t\"count\": 0,\n" +
                                "\t\t\t\"vid\": 408,\n" +
                                "\t\t\t\"case\": \"\",\n" +
                                "\t\t\t\"promo\": 0,\n" +
                                "\t\t\t\"name_ln\": \"{'hi : \u0938\u094d\u091f\u0949\u0915 \u0915\u094b\u091f','ta : \u0bb8\u0bcd\u0b9f\u0bbe\u0b95\u0bcd ','mr : \u0938\u094d\u091f\u0949\u0915 \u0915\u094b\u091f','gu : \u0ab8\u0acd\u0a9f\u0acb\u0a95 \u0a95\u0acb\u0a9f\u0acd\u0ab8','bn : \u09b8\u09cd\u099f\u0995 \u09ae\u09c2\u09b2\u09cd\u09af','te : \u0c38\u0c4d\u0c1f\u0c3e\u0c15\u0c4d \u0c15\u0c4b\u0c1f\u0c4d\u0c38\u0c4d','kn : \u0cb8\u0ccd\u0c9f\u0cbe\u0c95\u0ccd \u0c89\u0cb2\u0ccd\u0cb2\u0cc7\u0c96'}\"\n" +
                                "\t\t},\n" +
                                "\t\t{\n" +
                                "\t\t\t\"name\": \"Pay\",\n" +
                                "\t\t\t\"action_name\": \"jdpay\",\n" +
                                "\t\t\t\"img\": \"https://cdn.example/images/icons/android/new/paywbg.png\",\n" +
                                "\t\t\t\"simg\": \"https://cdn.example/images/icons/android/new/payactivewbg.png\",\n" +
                                "\t\t\t\"bimg\": \"https://cdn.example/images/icons/android/new/paybbg.png\",\n" +
                                "\t\t\t\"bsimg\": \"https://cdn.example/images/icons/android/new/payactivebbg.png\",\n" +
                                "\t\t\t\"url\": \"\",\n" +
                                "\t\t\t\"type\": \"0\",\n" +
                                "\t\t\t\"id\": 3,\n" +
                                "\t\t\t\"count\": 0,\n" +
                                "\t\t\t\"vid\": 0,\n" +
                                "\t\t\t\"case\": \"\",\n" +
                                "\t\t\t\"promo\": 0,\n" +
                                "\t\t\t\"name_ln\": \"{'hi : Pay','ta : Pay','mr : Pay','gu : Pay','bn : Pay'}\"\n" +
                                "\t\t},\n" +
                                "\t\t{\n" +
                                "\t\t\t\"name\": \"News\",\n" +
                                "\t\t\t\"action_name\": \"news\",\n" +
                                "\t\t\t\"img\": \"https://cdn.example/images/icons/android/new/newswbg.png\",\n" +
                                "\t\t\t\"simg\": \"https://cdn.example/images/icons/android/new/newsactivewbg.png\",\n" +
                                "\t\t\t\"bimg\": \"https://cdn.example/images/icons/android/new/newsbbg.png\",\n" +
                                "\t\t\t\"bsimg\": \"https://cdn.example/images/icons/android/new/newsactivebbg.png\",\n" +
                                "\t\t\t\"url\": \"https://www.search.example/Social/news-landing\",\n" +
                                "\t\t\t\"type\": \"0\",\n" +
                                "\t\t\t\"id\": 4,\n" +
                                "\t\t\t\"count\": 0,\n" +
                                "\t\t\t\"vid\": 0,\n" +
                                "\t\t\t\"case\": \"\",\n" +
                                "\t\t\t\"promo\": 0,\n" +
                                "\t\t\t\"name_ln\": \"{'hi : \u0938\u092e\u093e\u091a\u093e\u0930','ta : \u0bc6\u0baf\u0bcd\u0ba4\u0bbf','mr : \u093e\u0924\u092e\u0940','gu : \u0aae\u0ac2\u0ab5\u0ac0\u0a9d','bn : \u09ae\u09c1\u09ad\u09bf\u09b8','kn : \u0cae\u0cc2\u0cb5\u0cc0\u0cb8\u0ccd','te : \u0c2e\u0c42\u0c35\u0c40\u0c38\u0c4d'}\"\n" +
                                "\t\t},\n" +
                                "\t\t{\n" +
                                "\t\t\t\"name\": \"More\",\n" +
                                "\t\t\t\"action_name\": \"more\",\n" +
                                "\t\t\t\"img\": \"https://cdn.example/images/icons/android/new/morewbg.png\",\n" +
                                "\t\t\t\"simg\": \"https://cdn.example/images/icons/android/new/moreactivewbg.png\",\n" +
                                "\t\t\t\"bimg\": \"https://cdn.example/images/icons/android/new/morebbg.png\",\n" +
                                "\t\t\t\"bsimg\": \"https://cdn.example/images/icons/android/new/moreactivebbg.png\",\n" +
                                "\t\t\t\"url\": \"\",\n" +
                                "\t\t\t\"type\": \"\",\n" +
                                "\t\t\t\"id\": 100,\n" +
                                "\t\t\t\"count\": 0,\n" +
                                "\t\t\t\"vid\": 0,\n" +
                                "\t\t\t\"case\": \"\",\n" +
                                "\t\t\t\"promo\": 0,\n" +
                                "\t\t\t\"name_ln\": \"{'hi : \u0905\u0927\u093f\u0915','ta : \u0b85\u0ba4\u0bbf\u0b95\u0bae\u0bcd','mr : \u0905\u0927\u093f\u0915','gu : \u0ab5\u0aa7\u0ac1','bn : \u0985\u09a7\u09bf\u0995'}\"\n" +
                                "\t\t}\n" +
                                "\t],\n" +
                                "\t\"ribbon\": [{\n" +
                                "\t\t\t\"name\": \"AR\",\n" +
                                "\t\t\t\"action_name\": \"ar\",\n" +
                                "\t\t\t\"img\": \"https://cdn.example/images/icons/android/arwbg.png\",\n" +
                                "\t\t\t\"simg\": \"https://cdn.example/images/icons/android/moviesactivewbg.png?ver=1\",\n" +
                                "\t\t\t\"bimg\": \"https://cdn.example/images/icons/android/aractivewbg.png\",\n" +
                                "\t\t\t\"bsimg\": \"https://cdn.example/images/icons/android/aractivebbg.png\",\n" +
                                "\t\t\t\"url\": \"\",\n" +
                                "\t\t\t\"type\": \"10\",\n" +
                                "\t\t\t\"id\": 6,\n" +
                                "\t\t\t\"count\": 0,\n" +
                                "\t\t\t\"vid\": 311,\n" +
                                "\t\t\t\"case\": \"\",\n" +
                                "\t\t\t\"pos\": -1,\n" +
                                "\t\t\t\"promo\": 0,\n" +
                                "\t\t\t\"name_ln\": \"{'hi : \u090f \u0906\u0930','ta : AR','mr : AR','gu : AR','bn : AR'}\"\n" +
                                "\t\t},\n" +
                                "\t\t{\n" +
                                "\t\t\t\"name\": \"Movies\",\n" +
                                "\t\t\t\"action_name\": \"movies online\",\n" +
                                "\t\t\t\"img\": \"https://cdn.example/images/icons/android/movieswbg.png?ver=1\",\n" +
                                "\t\t\t\"simg\": \"https://cdn.example/images/icons/android/moviesactivewbg.png?ver=1\",\n" +
                                "\t\t\t\"bimg\": \"https://cdn.example/images/icons/android/moviesbbg.png?ver=1\",\n" +
                                "\t\t\t\"bsimg\": \"https://cdn.example/images/icons/android/moviesactivebbg.png?ver=1\",\n" +
                                "\t\t\t\"url\": \"https://www.search.example/streaming?v=5.9&rootvc=1\",\n" +
                                "\t\t\t\"type\": \"1\",\n" +
                                "\t\t\t\"id\": 7,\n" +
                                "\t\t\t\"count\": 0,\n" +
                                "\t\t\t\"vid\": 311,\n" +
                                "\t\t\t\"case\": \"\",\n" +
                                "\t\t\t\"pos\": -1,\n" +
                                "\t\t\t\"promo\": 0,\n" +
                                "\t\t\t\"name_ln\": \"{'hi : \u092e\u0942\u0935\u0940\u091c','ta : \u0bae\u0bc2\u0bb5\u0bc0\u0bb8\u0bcd','mr : \u092e\u0942\u0935\u0940\u0938','gu : \u0aae\u0ac2\u0ab5\u0ac0\u0a9d','bn : \u09ae\u09c1\u09ad\u09bf\u09b8','kn : \u0cae\u0cc2\u0cb5\u0cc0\u0cb8\u0ccd','te : \u0c2e\u0c42\u0c35\u0c40\u0c38\u0c4d'}\"\n" +
                                "\t\t},\n" +
                                "\t\t{\n" +
                                "\t\t\t\"name\": \"Maps\",\n" +
                                "\t\t\t\"action_name\": \"maps\",\n" +
                                "\t\t\t\"img\": \"https://cdn.example/images/icons/android/mapswbg.png\",\n" +
                                "\t\t\t\"simg\": \"https://cdn.example/images/icons/android/mapsactivewbg.png\",\n" +
                                "\t\t\t\"bimg\": \"https://cdn.example/images/icons/android/mapsbbg.png\",\n" +
                                "\t\t\t\"bsimg\": \"https://cdn.example/images/icons/android/mapsactivebbg.png\",\n" +
                                "\t\t\t\"url\": \"https://www.search.example/Mumbai/Maps\",\n" +
                                "\t\t\t\"type\": \"0\",\n" +
                                "\t\t\t\"id\": 10,\n" +
                                "\t\t\t\"count\": 0,\n" +
                                "\t\t\t\"vid\": 0,\n" +
                                "\t\t\t\"case\": \"\",\n" +
                                "\t\t\t\"pos\": -1,\n" +
                                "\t\t\t\"promo\": 0,\n" +
                                "\t\t\t\"name_ln\": \"{'hi : \u092e\u0948\u092a\u094d\u0938','ta : \u0bae\u0bbe\u0baa\u0bcd\u0bb8\u0bcd','mr : \u092e\u0945\u092a\u094d\u0938','gu : \u0aae\u0ac7\u0aaa','bn : \u09ae\u09be\u09a8\u099a\u09bf\u09a4\u09cd\u09b0','kn : \u0cae\u0ccd\u0caf\u0cbe\u0caa\u0ccd\u0cb8\u0ccd','te : \u0c2e\u0c4d\u0c2f\u0c3e\u0c2a\u0c4d'}\"\n" +
                                "\t\t},\n" +
                                "\t\t{\n" +
                                "\t\t\t\"name\": \"Cricket\",\n" +
                                "\t\t\t\"action_name\": \"cricket\",\n" +
                                "\t\t\t\"img\": \"https://cdn.example/images/icons/android/cricketwbg.png\",\n" +
                                "\t\t\t\"simg\": \"https://cdn.example/images/icons/android/cricketactivewbg.png\",\n" +
                                "\t\t\t\"bimg\": \"https://cdn.example/images/icons/android/cricketbbg.png\",\n" +
                                "\t\t\t\"bsimg\": \"https://cdn.example/images/icons/android/cricketactivebbg.png\",\n" +
                                "\t\t\t\"url\": \"https://wap.search.example/verticals/cricket?hide_header=1&rootvc=1&ver=2.53\",\n" +
                                "\t\t\t\"type\": \"1\",\n" +
                                "\t\t\t\"id\": 11,\n" +
                                "\t\t\t\"count\": 0,\n" +
                                "\t\t\t\"vid\": 0,\n" +
                                "\t\t\t\"case\": \"\",\n" +
                                "\t\t\t\"pos\": -1,\n" +
                                "\t\t\t\"promo\": 0,\n" +
                                "\t\t\t\"name_ln\": \"{'hi : \u0915\u094d\u0930\u093f\u0915\u0947\u091f','ta : \u0b95\u0bbf\u0bb0\u0bbf\u0b95\u0bcd\u0b95\u0bc6\u0b9f\u0bcd','mr : \u0915\u094d\u0930\u093f\u0915\u0947\u091f','gu : \u0a95\u0acd\u0ab0\u0abf\u0a95\u0ac7\u0a9f','bn : \u0995\u09cd\u09b0\u09bf\u0995\u09c7\u099f','te : \u0c15\u0c4d\u0c30\u0c3f\u0c15\u0c46\u0c1f\u0c4d','kn : \u0c95\u0ccd\u0cb0\u0cbf\u0c95\u0cc6\u0c9f\u0ccd'}\"\n" +
                                "\t\t},\n" +
                                "\t\t{\n" +
                                "\t\t\t\"name\": \"Shopping\",\n" +
                                "\t\t\t\"action_name\": \"shopping\",\n" +
                                "\t\t\t\"img\": \"https://cdn.example/images/icons/android/shoppingwbg.png\",\n" +
                                "\t\t\t\"simg\": \"https://cdn.example/images/icons/android/shoppingactivebbg.png\",\n" +
                                "\t\t\t\"bimg\": \"https://cdn.example/images/icons/android/shoppingbbg.png\",\n" +
                                "\t\t\t\"bsimg\": \"https://cdn.example/images/icons/android/shoppingactivebbg.png\",\n" +
                                "\t\t\t\"url\": \"https://www.search.example/Shop-Online\",\n" +
                                "\t\t\t\"type\": \"0\",\n" +
                                "\t\t\t\"id\": 21,\n" +
                                "\t\t\t\"count\": 0,\n" +
                                "\t\t\t\"vid\": 250,\n" +
                                "\t\t\t\"case\": hotkey\"\",\n" +
                                "\t\t\t\"pos\": -1,\n" +
                                "\t\t\t\"promo\": 0,\n" +
                                "\t\t\t\"name_ln\": \"{'hi : \u0936\u0949\u092a\u093f\u0902\u0917','ta : \u0bb7\u0bbe\u0baa\u0bcd\u0baa\u0bbf\u0b99\u0bcd','mr : \u0936\u0949\u092a\u093f\u0902\u0917','gu : \u0ab6\u0acb\u0aaa\u0abf\u0a82\u0a97','bn : \u09b6\u09aa\u09bf\u0982','te : \u0c37\u0c3e\u0c2a\u0c3f\u0c02\u0c17\u0c4d','kn : \u0cb6\u0cbe\u0caa\u0cbf\u0c82\u0c97\u0ccd'}\"\n" +
                                "\t\t},\n" +
                                "\t\t{\n" +
                                "\t\t\t\"name\": \"Covid-19\",\n" +
                                "\t\t\t\"action_name\": \"covid-19\",\n" +
                                "\t\t\t\"img\": \"https://cdn.example/images/icons/android/covid19wbg.png\",\n" +
                                "\t\t\t\"simg\": \"https://cdn.example/images/icons/android/covid19activewbg.png\",\n" +
                                "\t\t\t\"bimg\": \"https://cdn.example/images/icons/android/covid19bbg.png\",\n" +
                                "\t\t\t\"bsimg\": \"https://cdn.example/images/icons/android/covid19activebbg.png\",\n" +
                                "\t\t\t\"url\": \"https://www.search.example/COVID-19?hide_header=1&shv=6.2&hide_footer=1&vr=2.1&source=1&lite=0\",\n" +
                                "\t\t\t\"type\": \"1\",\n" +
                                "\t\t\t\"id\": 23,\n" +
                                "\t\t\t\"count\": 0,\n" +
                                "\t\t\t\"vid\": 0,\n" +
                                "\t\t\t\"case\": \"\",\n" +
                                "\t\t\t\"pos\": -1,\n" +
                                "\t\t\t\"promo\": 0,\n" +
                                "\t\t\t\"name_ln\": \"{'hi : \u0915\u094b\u0930\u094b\u0928\u093e\u0935\u093e\u092f\u0930\u0938','ta : \u0b95\u0bcb\u0bb5\u0bbf\u0b9f\u0bcd 19','mr : \u0915\u0949\u0930\u094b\u0928\u0935\u0948\u0930\u0938','gu : \u0a95\u0acb\u0ab0\u0acb\u0aa8\u0abe\u0ab5\u0abe\u0a87\u0ab0\u0ab8','bn : \u0995\u09b0\u09cb\u09a8\u09be\u09ad\u09be\u0987\u09b0\u09be\u09b8','te : \u0c15\u0c4b\u0c35\u0c3f\u0c21\u0c4d 19','kn : \u0c95\u0ccb\u0cb5\u0cbf\u0ca1\u0ccd 19'}\"\n" +
                                "\t\t},\n" +
                                "\t\t{\n" +
                                "\t\t\t\"name\": \"Quiz\",\n" +
                                "\t\t\t\"action_name\": \"Quiz\",\n" +
                                "\t\t\t\"img\": \"https://cdn.example/images/newwap/contest/quiz/quiz_icn1_270421.png\",\n" +
                                "\t\t\t\"simg\": \"https://cdn.example/images/newwap/contest/quiz/quiz_icn2_270421.png\",\n" +
                                "\t\t\t\"bimg\": \"https://cdn.example/images/newwap/contest/quiz/quiz_icn3_270421.png\",\n" +
                                "\t\t\t\"bsimg\": \"https://cdn.example/images/newwap/contest/quiz/quiz_icn4_270421.png\",\n" +
                                "\t\t\t\"url\": \"https://www.search.example/verticals/quiz?hide_header=1&shv=6.2&source=1&lite=0\",\n" +
                                "\t\t\t\"type\": \"1\",\n" +
                                "\t\t\t\"id\": 0,\n" +
                                "\t\t\t\"count\": 0,\n" +
                                "\t\t\t\"vid\": 0,\n" +
                                "\t\t\t\"case\": \"\",\n" +
                                "\t\t\t\"pos\": -1,\n" +
                                "\t\t\t\"promo\": 0,\n" +
                                "\t\t\t\"name_ln\": \"{'hi : Quiz','ta :  Quiz','mr : Quiz','gu : Quiz','bn : Quiz','te : Quiz','kn : Quiz'}\"\n" +
                                "\t\t}\n" +
                                "\t],\n" +
                                "\t\"footerintl\": [{\n" +
                                "\t\t\t\"name\": \"Home\",\n" +
                                "\t\t\t\"action_name\": \"home\",\n" +
                                "\t\t\t\"img\": \"https://cdn.example/images/icons/android/new/homewbg.png\",\n" +
                                "\t\t\t\"simg\": \"https://cdn.example/images/icons/android/new/homeactivewbg.png\",\n" +
                                "\t\t\t\"bimg\": \"https://cdn.example/images/icons/android/new/homebbg\",\n" +
                                "\t\t\t\"bsimg\": \"https://cdn.example/images/icons/android/new/homeactivebbg.png\",\n" +
                                "\t\t\t\"url\": \"\",\n" +
                                "\t\t\t\"type\": \"0\",\n" +
                                "\t\t\t\"id\": 0,\n" +
                                "\t\t\t\"count\": 0,\n" +
                                "\t\t\t\"vid\": 0,\n" +
                                "\t\t\t\"case\": \"\",\n" +
                                "\t\t\t\"promo\": 0,\n" +
                                "\t\t\t\"name_ln\": \"{'hi : \u0939\u094b\u092e','ta : \u0bb9\u0bcb\u0bae\u0bcd','mr : \u0939\u094b\u092e','gu : \u0ab9\u0acb\u0aae','bn : \u09b9\u09cb\u09ae'}\"\n" +
                                "\t\t},\n" +
                                "\t\t{\n" +
                                "\t\t\t\"name\": \"Shop\",\n" +
                                "\t\t\t\"action_name\": \"shopping\",\n" +
                                "\t\t\t\"img\": \"https://cdn.example/images/icons/android/shoppingwbg.png\",\n" +
                                "\t\t\t\"simg\": \"https://cdn.example/images/icons/android/shoppingactivebbg.png\",\n" +
                                "\t\t\t\"bimg\": \"https://cdn.example/images/icons/android/shoppingbbg.png\",\n" +
                                "\t\t\t\"bsimg\": \"https://cdn.example/images/icons/android/shoppingactivebbg.png\",\n" +
                                "\t\t\t\"url\": \"\",\n" +
                                "\t\t\t\"type\": \"1\",\n" +
                                "\t\t\t\"id\": 21,\n" +
                                "\t\t\t\"count\": 0,\n" +
                                "\t\t\t\"vid\": 127,\n" +
                                "\t\t\t\"case\": \"hotkey\",\n" +
                                "\t\t\t\"pos\": -1,\n" +
                                "\t\t\t\"promo\": 0,\n" +
                                "\t\t\t\"name_ln\": \"{'hi : \u0936\u0949\u092a\u093f\u0902\u0917','ta : \u0bb7\u0bbe\u0baa\u0bcd\u0baa\u0bbf\u0b99\u0bcd','mr : \u0936\u0949\u092a\u093f\u0902\u0917','gu : \u0ab6\u0acb\u0aaa\u0abf\u0a82\u0a97','bn : \u09b6\u09aa\u09bf\u0982','te : \u0c37\u0c3e\u0c2a\u0c3f\u0c02\u0c17\u0c4d','kn : \u0cb6\u0cbe\u0caa\u0cbf\u0c82\u0c97\u0ccd'}\",\n" +
                                "\t\t\t\"countryurl\": \"{'us : https://www.amazon.com/?ref=icp_country_us','uae : https://egypt.souq.com/eg-ar'}\"\n" +
                                "\t\t},\n" +
                                "\t\t{\n" +
                                "\t\t\t\"name\": \"Stocks\",\n" +
                                "\t\t\t\"action_name\": \"stock quotes\",\n" +
                                "\t\t\t\"img\": \"https://cdn.example/images/icons/android/stockswbg.png\",\n" +
                                "\t\t\t\"simg\": \"https://cdn.example/images/icons/android/stocksactivewbg.png\",\n" +
                                "\t\t\t\"bimg\": \"https://cdn.example/images/icons/android/stocksbbg.png\",\n" +
                                "\t\t\t\"bsimg\": \"https://cdn.example/images/icons/android/stocksactivebbg.png\",\n" +
                                "\t\t\t\"url\": \"https://www.search.example/verticals/stocks/home?hide_footer=1&shv=6.6&source=1&SPI&hide_header=1&rootvc=1\",\n" +
                                "\t\t\t\"type\": \"1\",\n" +
                                "\t\t\t\"id\": 5,\n" +
                                "\t\t\t\"count\": 0,\n" +
                                "\t\t\t\"vid\": 408,\n" +
                                "\t\t\t\"case\": \"\",\n" +
                                "\t\t\t\"pos\": -1,\n" +
                                "\t\t\t\"promo\": 0,\n" +
                                "\t\t\t\"name_ln\": \"{'hi : \u0938\u094d\u091f\u0949\u0915 \u0915\u094b\u091f','ta : \u0bb8\u0bcd\u0b9f\u0bbe\u0b95\u0bcd \u0b95\u0bcb\u0b9f\u0bcd\u0bb8\u0bcd','mr : \u0938\u094d\u091f\u0949\u0915 \u0915\u094b\u091f','gu : \u0ab8\u0acd\u0a9f\u0acb\u0a95 \u0a95\u0acb\u0a9f\u0acd\u0ab8','bn : \u09b8\u09cd\u099f\u0995 \u09ae\u09c2\u09b2\u09cd\u09af','te : \u0c38\u0c4d\u0c1f\u0c3e\u0c15\u0c4d \u0c15\u0c4b\u0c1f\u0c4d\u0c38\u0c4d','kn : \u0cb8\u0ccd\u0c9f\u0cbe\u0c95\u0ccd \u0c89\u0cb2\u0ccd\u0cb2\u0cc7\u0c96'}\"\n" +
                                "\t\t},\n" +
                                "\t\t{\n" +
                                "\t\t\t\"name\": \"Pay\",\n" +
                                "\t\t\t\"action_name\": \"jdpay\",\n" +
                                "\t\t\t\"img\": \"https://cdn.example/images/icons/android/new/paywbg.png\",\n" +
                                "\t\t\t\"simg\": \"https://cdn.example/images/icons/android/new/payactivewbg.png\",\n" +
                                "\t\t\t\"bimg\": \"https://cdn.example/images/icons/android/new/paybbg.png\",\n" +
                                "\t\t\t\"bsimg\": \"https://cdn.example/images/icons/android/new/payactivebbg.png\",\n" +
                                "\t\t\t\"url\": \"\",\n" +
                                "\t\t\t\"type\": \"0\",\n" +
                                "\t\t\t\"id\": 3,\n" +
                                "\t\t\t\"count\": 0,\n" +
                                "\t\t\t\"vid\": 0,\n" +
                                "\t\t\t\"case\": \"\",\n" +
                                "\t\t\t\"promo\": 0,\n" +
                                "\t\t\t\"name_ln\": \"{'hi : Pay','ta : Pay','mr : Pay','gu : Pay','bn : Pay','kn : Pay','te : Pay'}\"\n" +
                                "\t\t},\n" +
                                "\t\t{\n" +
                                "\t\t\t\"name\": \"Movies\",\n" +
                                "\t\t\t\"action_name\": \"movies online\",\n" +
                                "\t\t\t\"img\": \"https://cdn.example/images/icons/android/movieswbg.png?ver=1\",\n" +
                                "\t\t\t\"simg\": \"https://cdn.example/images/icons/android/moviesactivewbg.png?ver=1\",\n" +
                                "\t\t\t\"bimg\": \"https://cdn.example/images/icons/android/moviesbbg.png?ver=1\",\n" +
                                "\t\t\t\"bsimg\": \"https://cdn.example/images/icons/android/moviesactivebbg.png?ver=1\",\n" +
                                "\t\t\t\"url\": \"\",\n" +
                                "\t\t\t\"type\": \"1\",\n" +
                                "\t\t\t\"id\": 7,\n" +
                                "\t\t\t\"count\": 0,\n" +
                                "\t\t\t\"vid\": 311,\n" +
                                "\t\t\t\"case\": \"\",\n" +
                                "\t\t\t\"pos\": -1,\n" +
                                "\t\t\t\"promo\": 0,\n" +
                                "\t\t\t\"name_ln\": \"{'hi : \u092e\u0942\u0935\u0940\u091c','ta : \u0bae\u0bc2\u0bb5\u0bc0\u0bb8\u0bcd','mr : \u092e\u0942\u0935\u0940\u0938','gu : \u0aae\u0ac2\u0ab5\u0ac0\u0a9d','bn : \u09ae\u09c1\u09ad\u09bf\u09b8','kn : \u0cae\u0cc2\u0cb5\u0cc0\u0cb8\u0ccd','te : \u0c2e\u0c42\u0c35\u0c40\u0c38\u0c4d'}\",\n" +
                                "\t\t\t\"countryurl\": \"{'us : https://www.search.example/streaming?v=5.9&rootvc=1','uae : https://www.search.example/streaming?v=5.9&rootvc=1','ca : https://www.search.example/ca/streaming?v=5.9&rootvc=1'}\"\n" +
                                "\t\t},\n" +
                                "\t\t{\n" +
                                "\t\t\t\"name\": \"More\",\n" +
                                "\t\t\t\"action_name\": \"more\",\n" +
                                "\t\t\t\"img\": \"https://cdn.example/images/icons/android/new/morewbg.png\",\n" +
                                "\t\t\t\"simg\": \"https://cdn.example/images/icons/android/new/moreactivewbg.png\",\n" +
                                "\t\t\t\"bimg\": \"https://cdn.example/images/icons/android/new/morebbg.png\",\n" +
                                "\t\t\t\"bsimg\": \"https://cdn.example/images/icons/android/new/moreactivebbg.png\",\n" +
                                "\t\t\t\"url\": \"\",\n" +
                                "\t\t\t\"type\": \"\",\n" +
                                "\t\t\t\"id\": 100,\n" +
                                "\t\t\t\"count\": 0,\n" +
                                "\t\t\t\"vid\": 0,\n" +
                                "\t\t\t\"case\": \"\",\n" +
                                "\t\t\t\"promo\": 0,\n" +
                                "\t\t\t\"name_ln\": \"{'hi : \u0905\u0927\u093f\u0915','ta : \u0b85\u0ba4\u0bbf\u0b95\u0bae\u0bcd','mr : \u0905\u0927\u093f\u0915','gu : \u0ab5\u0aa7\u0ac1','bn : \u0985\u09a7\u09bf\u0995','kn : \u0cb9\u0cc6\u0c9a\u0ccd\u0c9a\u0cc1','te : \u0c2e\u0c30\u0c3f\u0c02\u0c24'}\"\n" +
                                "\t\t}\n" +
                                "\t],\n" +
                                "\t\"ribbonintl\": [{\n" +
                                "\t\t\t\"name\": \"Maps\",\n" +
                                "\t\t\t\"action_name\": \"maps\",\n" +
                                "\t\t\t\"img\": \"https://cdn.example/images/icons/android/mapswbg.png\",\n" +
                                "\t\t\t\"simg\": \"https://cdn.example/images/icons/android/mapsactivewbg.png\",\n" +
                                "\t\t\t\"bimg\": \"https://cdn.example/images/icons/android/mapsbbg.png\",\n" +
                                "\t\t\t\"bsimg\": \"https://cdn.example/images/icons/android/mapsactivebbg.png\",\n" +
                                "\t\t\t\"url\": \"https://www.search.example/Mumbai/Maps\",\n" +
                                "\t\t\t\"type\": \"0\",\n" +
                                "\t\t\t\"id\": 10,\n" +
                                "\t\t\t\"count\": 0,\n" +
                                "\t\t\t\"vid\": 0,\n" +
                                "\t\t\t\"case\": \"\",\n" +
                                "\t\t\t\"pos\": -1,\n" +
                                "\t\t\t\"promo\": 0,\n" +
                                "\t\t\t\"name_ln\": \"{'hi : \u092e\u0948\u092a\u094d\u0938','ta : \u0bae\u0bbe\u0baa\u0bcd\u0bb8\u0bcd','mr : \u092e\u0945\u092a\u094d\u0938','gu : \u0aae\u0ac7\u0aaa','bn : \u09ae\u09be\u09a8\u099a\u09bf\u09a4\u09cd\u09b0','kn : \u0cae\u0ccd\u0caf\u0cbe\u0caa\u0ccd\u0cb8\u0ccd','te : \u0c2e\u0c4d\u0c2f\u0c3e\u0c2a\u0c4d'}\"\n" +
                                "\t\t},\n" +
                                "\t\t{\n" +
                                "\t\t\t\"name\": \"Cricket\",\n" +
                                "\t\t\t\"action_name\": \"cricket\",\n" +
                                "\t\t\t\"img\": \"https://cdn.example/images/icons/android/cricketwbg.png\",\n" +
                                "\t\t\t\"simg\": \"https://cdn.example/images/icons/android/cricketactivewbg.png\",\n" +
                                "\t\t\t\"bimg\": \"https://cdn.example/images/icons/android/cricketbbg.png\",\n" +
                                "\t\t\t\"bsimg\": \"https://cdn.example/images/icons/android/cricketactivebbg.png\",\n" +
                                "\t\t\t\"url\": \"https://wap.search.example/verticals/cricket?hide_header=1&rootvc=1&ver=2.44&v=20200124\",\n" +
                                "\t\t\t\"type\": \"1\",\n" +
                                "\t\t\t\"id\": 11,\n" +
                                "\t\t\t\"count\": 0,\n" +
                                "\t\t\t\"vid\": 0,\n" +
                                "\t\t\t\"case\": \"\",\n" +
                                "\t\t\t\"pos\": -1,\n" +
                                "\t\t\t\"promo\": 0,\n" +
                                "\t\t\t\"name_ln\": \"{'hi : \u0915\u094d\u0930\u093f\u0915\u0947\u091f','ta : \u0b95\u0bbf\u0bb0\u0bbf\u0b95\u0bcd\u0b95\u0bc6\u0b9f\u0bcd','mr : \u0915\u094d\u0930\u093f\u0915\u0947\u091f','gu : \u0a95\u0acd\u0ab0\u0abf\u0a95\u0ac7\u0a9f','bn : \u0995\u09cd\u09b0\u09bf\u0995\u09c7\u099f'}\"\n" +
                                "\t\t}\n" +
                                "\t],\n" +
                                "\t\"hotkeydataintl\": [\n" +
                                "\t\t[{\n" +
                                "\t\t\t\t\"name\": \"Shopping\",\n" +
                                "\t\t\t\t\"action_name\": \"Shopping\",\n" +
                                "\t\t\t\t\"img\": \"https://cdn.example/images/icons/android/newhotkey/shopping.png\",\n" +
                                "\t\t\t\t\"simg\": \"https://cdn.example/images/icons/android/newhotkey/shopping.png\",\n" +
                                "\t\t\t\t\"url\": \"\",\n" +
                                "\t\t\t\t\"type\": \"2\",\n" +
                                "\t\t\t\t\"id\": 250,\n" +
                                "\t\t\t\t\"count\": 0,\n" +
                                "\t\t\t\t\"vid\": 250,\n" +
                                "\t\t\t\t\"case\": \"hotkey\",\n" +
                                "\t\t\t\t\"countries\": [\n" +
                                "\t\t\t\t\t\"us\",\n" +
                                "\t\t\t\t\t\"ca\",\n" +
                                "\t\t\t\t\t\"uae\"\n" +
                                "\t\t\t\t],\n" +
                                "\t\t\t\t\"name_ln\": \"{'hi : \u0905\u0927\u093f\u0915','ta : \u0b85\u0ba4\u0bbf\u0b95\u0bae\u0bcd'}\",\n" +
                                "\t\t\t\t\"countryurl\": \"{uae: {'',0,173},us : {'',0,127},ca :{'',0,127}}\"\n" +
                                "\t\t\t},\n" +
                                "\t\t\t{\n" +
                                "\t\t\t\t\"name\": \"Restaurants\",\n" +
                                "\t\t\t\t\"action_name\": \"restaurants\",\n" +
                                "\t\t\t\t\"img\": \"https://cdn.example/images/icons/android/newhotkey/restaurants.png\",\n" +
                                "\t\t\t\t\"simg\": \"https://cdn.example/images/icons/android/newhotkey/restaurants.png\",\n" +
                                "\t\t\t\t\"url\": \"\",\n" +
                                "\t\t\t\t\"type\": \"0\",\n" +
                                "\t\t\t\t\"id\": 105,\n" +
                                "\t\t\t\t\"count\": 0,\n" +
                                "\t\t\t\t\"vid\": 105,\n" +
                                "\t\t\t\t\"case\": \"hotkey\",\n" +
                                "\t\t\t\t\"countries\": [\n" +
                                "\t\t\t\t\t\"us\",\n" +
                                "\t\t\t\t\t\"ca\",\n" +
                                "\t\t\t\t\t\"uae\"\n" +
                                "\t\t\t\t],\n" +
                                "\t\t\t\t\"name_ln\": \"{'hi : \u0905\u0927\u093f\u0915','ta : \u0b85\u0ba4\u0bbf\u0b95\u0bae\u0bcd'}\"\n" +
                                "\t\t\t},\n" +
                                "\t\t\t{\n" +
                                "\t\t\t\t\"name\": \"Movies\",\n" +
                                "\t\t\t\t\"action_name\": \"movies\",\n" +
                                "\t\t\t\t\"img\": \"https://cdn.example/images/icons/android/newhotkey/movies.png\",\n" +
                                "\t\t\t\t\"simg\": \"https://cdn.example/images/icons/android/newhotkey/movies.png\",\n" +
                                "\t\t\t\t\"url\": \"\",\n" +
                                "\t\t\t\t\"type\": \"0\",\n" +
                                "\t\t\t\t\"id\": 106,\n" +
                                "\t\t\t\t\"count\": 0,\n" +
                                "\t\t\t\t\"vid\": 106,\n" +
                                "\t\t\t\t\"case\": \"hotkey\",\n" +
                                "\t\t\t\t\"countries\": [\n" +
                                "\t\t\t\t\t\"us\",\n" +
                                "\t\t\t\t\t\"uae\"\n" +
                                "\t\t\t\t],\n" +
                                "\t\t\t\t\"name_ln\": \"{'hi : \u0905\u0927\u093f\u0915','ta : \u0b85\u0ba4\u0bbf\u0b95\u0bae\u0bcd'}\"\n" +
                                "\t\t\t},\n" +
                                "\t\t\t{\n" +
                                "\t\t\t\t\"name\": \"Travel\",\n" +
                                "\t\t\t\t\"action_name\": \"travel\",\n" +
                                "\t\t\t\t\"img\": \"https://cdn.example/images/icons/android/newhotkey/travel.png\",\n" +
                                "\t\t\t\t\"simg\": \"https://cdn.example/images/icons/android/newhotkey/travel.png\",\n" +
                                "\t\t\t\t\"url\": \"\",\n" +
                                "\t\t\t\t\"type\": \"0\",\n" +
                                "\t\t\t\t\"id\": 139,\n" +
                                "\t\t\t\t\"count\": 0,\n" +
                                "\t\t\t\t\"vid\": 139,\n" +
                                "\t\t\t\t\"case\": \"hotkey\",\n" +
                                "\t\t\t\t\"countries\": [\n" +
                                "\t\t\t\t\t\"us\",\n" +
                                "\t\t\t\t\t\"ca\",\n" +
                                "\t\t\t\t\t\"uae\"\n" +
                                "\t\t\t\t],\n" +
                                "\t\t\t\t\"name_ln\": \"{'hi : \u0905\u0927\u093f\u0915','ta : \u0b85\u0ba4\u0bbf\u0b95\u0bae\u0bcd'}\"\n" +
                                "\t\t\t},\n" +
                                "\t\t\t{\n" +
                                "\t\t\t\t\"name\": \"Hotels\",\n" +
                                "\t\t\t\t\"action_name\": \"hotels\",\n" +
                                "\t\t\t\t\"img\": \"https://cdn.example/images/icons/android/newhotkey/hotels.png\",\n" +
                                "\t\t\t\t\"simg\": \"https://cdn.example/images/icons/android/newhotkey/hotels.png\",\n" +
                                "\t\t\t\t\"url\": \"http://wap.search.example/verticals/hotel?source=1&native=&version=444&hide_header=1\",\n" +
                                "\t\t\t\t\"type\": \"1\",\n" +
                                "\t\t\t\t\"id\": 113,\n" +
                                "\t\t\t\t\"count\": 0,\n" +
                                "\t\t\t\t\"vid\": 113,\n" +
                                "\t\t\t\t\"case\": \"hotkey\",\n" +
                                "\t\t\t\t\"countries\": [\n" +
                                "\t\t\t\t\t\"us\",\n" +
                                "\t\t\t\t\t\"ca\",\n" +
                                "\t\t\t\t\t\"uae\"\n" +
                                "\t\t\t\t],\n" +
                                "\t\t\t\t\"name_ln\": \"{'hi : \u0905\u0927\u093f\u0915','ta : \u0b85\u0ba4\u0bbf\u0b95\u0bae\u0bcd'}\"\n" +
                                "\t\t\t},\n" +
                                "\t\t\t{\n" +
                                "\t\t\t\t\"name\": \"Taxis\",\n" +
                                "\t\t\t\t\"action_name\": \"taxis\",\n" +
                                "\t\t\t\t\"img\": \"https://cdn.example/images/icons/android/newhotkey/taxi.png\",\n" +
                                "\t\t\t\t\"simg\": \"https://cdn.example/images/icons/android/newhotkey/taxi.png\",\n" +
                                "\t\t\t\t\"url\": \"\",\n" +
                                "\t\t\t\t\"type\": \"2\",\n" +
                                "\t\t\t\t\"id\": 111,\n" +
                                "\t\t\t\t\"count\": 0,\n" +
                                "\t\t\t\t\"vid\": 111,\n" +
                                "\t\t\t\t\"case\": \"hotkey\",\n" +
                                "\t\t\t\t\"countries\": [\n" +
                                "\t\t\t\t\t\"us\",\n" +
                                "\t\t\t\t\t\"ca\",\n" +
                                "\t\t\t\t\t\"uae\"\n" +
                                "\t\t\t\t],\n" +
                                "\t\t\t\t\"name_ln\": \"{'hi : \u0905\u0927\u093f\u0915','ta : \u0b85\u0ba4\u0bbf\u0b95\u0bae\u0bcd'}\",\n" +
                                "\t\t\t\t\"countryurl\": \"{uae: {https://uae.search.example/Taxi-Uber?hide_header=1,1,111},us : {http://us.search.example/mob/travel?source=3&wap=3&native=1&t=cars,1,111},ca :{https://ca.search.example/Taxi-Uber?hide_header=1,1,111}}\"\n" +
                                "\t\t\t},\n" +
                                "\t\t\t{\n" +
                                "\t\t\t\t\"name\": \"Nightlife\",\n" +
                                "\t\t\t\t\"action_name\": \"nightlife\",\n" +
                                "\t\t\t\t\"img\": \"https://cdn.example/images/icons/android/newhotkey/nightlife.png\",\n" +
                                "\t\t\t\t\"simg\": \"https://cdn.example/images/icons/android/newhotkey/nightlife.png\",\n" +
                                "\t\t\t\t\"url\": \"\",\n" +
                                "\t\t\t\t\"type\": \"0\",\n" +
                                "\t\t\t\t\"id\": 117,\n" +
                                "\t\t\t\t\"count\": 0,\n" +
                                "\t\t\t\t\"vid\": 117,\n" +
                                "\t\t\t\t\"case\": \"hotkey\",\n" +
                                "\t\t\t\t\"countries\": [\n" +
                                "\t\t\t\t\t\"us\",\n" +
                                "\t\t\t\t\t\"ca\",\n" +
                                "\t\t\t\t\t\"uae\"\n" +
                                "\t\t\t\t],\n" +
                                "\t\t\t\t\"name_ln\": \"{'hi : \u0905\u0927\u093f\u0915','ta : \u0b85\u0ba4\u0bbf\u0b95\u0bae\u0bcd'}\"\n" +
                                "\t\t\t},\n" +
                                "\t\t\t{\n" +
                                "\t\t\t\t\"name\": \"Doctors\",\n" +
                                "\t\t\t\t\"action_name\": \"doctors\",\n" +
                                "\t\t\t\t\"img\": \"https://cdn.example/images/icons/android/newhotkey/doctors.png\",\n" +
                                "\t\t\t\t\"simg\": \"https://cdn.example/images/icons/android/newhotkey/doctors.png\",\n" +
                                "\t\t\t\t\"url\": \"\",\n" +
                                "\t\t\t\t\"type\": \"0\",\n" +
                                "\t\t\t\t\"id\": 114,\n" +
                                "\t\t\t\t\"count\": 0,\n" +
                                "\t\t\t\t\"vid\": 114,\n" +
                                "\t\t\t\t\"case\": \"hotkey\",\n" +
                                "\t\t\t\t\"countries\": [\n" +
                                "\t\t\t\t\t\"us\",\n" +
                                "\t\t\t\t\t\"ca\",\n" +
                                "\t\t\t\t\t\"uae\"\n" +
                                "\t\t\t\t],\n" +
                                "\t\t\t\t\"name_ln\": \"{'hi : \u0905\u0927\u093f\u0915','ta : \u0b85\u0ba4\u0bbf\u0b95\u0bae\u0bcd'}\"\n" +
                                "\t\t\t},\n" +
                                "\t\t\t{\n" +
                                "\t\t\t\t\"name\": \"Daily Needs\",\n" +
                                "\t\t\t\t\"action_name\": \"daily needs\",\n" +
                                "\t\t\t\t\"img\": \"https://cdn.example/images/icons/android/newhotkey/dailyneeds.png\",\n" +
                                "\t\t\t\t\"simg\": \"https://cdn.example/images/icons/android/newhotkey/dailyneeds.png\",\n" +
                                "\t\t\t\t\"url\": \"\",\n" +
                                "\t\t\t\t\"type\": \"0\",\n" +
                                "\t\t\t\t\"id\": 278,\n" +
                                "\t\t\t\t\"count\": 0,\n" +
                                "\t\t\t\t\"vid\": 278,\n" +
                                "\t\t\t\t\"case\": \"hotkey\",\n" +
                                "\t\t\t\t\"countries\": [\n" +
                                "\t\t\t\t\t\"us\",\n" +
                                "\t\t\t\t\t\"ca\",\n" +
                                "\t\t\t\t\t\"uae\"\n" +
                                "\t\t\t\t],\n" +
                                "\t\t\t\t\"name_ln\": \"{'hi : \u0905\u0927\u093f\u0915','ta : \u0b85\u0ba4\u0bbf\u0b95\u0bae\u0bcd'}\"\n" +
                                "\t\t\t},\n" +
                                "\t\t\t{\n" +
                                "\t\t\t\t\"name\": \"Fitness\",\n" +
                                "\t\t\t\t\"action_name\": \"fitness\",\n" +
                                "\t\t\t\t\"img\": \"https://cdn.example/images/icons/android/newhotkey/fitness.png\",\n" +
                                "\t\t\t\t\"simg\": \"https://cdn.example/images/icons/android/newhotkey/fitness.png\",\n" +
                                "\t\t\t\t\"url\": \"\",\n" +
                                "\t\t\t\t\"type\": \"0\",\n" +
                                "\t\t\t\t\"id\": 170,\n" +
                                "\t\t\t\t\"count\": 0,\n" +
                                "\t\t\t\t\"vid\": 170,\n" +
                                "\t\t\t\t\"case\": \"hotkey\",\n" +
                                "\t\t\t\t\"countries\": [\n" +
                                "\t\t\t\t\t\"us\",\n" +
                                "\t\t\t\t\t\"ca\",\n" +
                                "\t\t\t\t\t\"uae\"\n" +
                                "\t\t\t\t],\n" +
                                "\t\t\t\t\"name_ln\": \"{'hi : \u0905\u0927\u093f\u0915','ta : \u0b85\u0ba4\u0bbf\u0b95\u0bae\u0bcd'}\"\n" +
                                "\t\t\t},\n" +
                                "\t\t\t{\n" +
                                "\t\t\t\t\"name\": \"Spa\",\n" +
                                "\t\t\t\t\"action_name\": \"spa\",\n" +
                                "\t\t\t\t\"img\": \"https://cdn.example/images/icons/android/newhotkey/spa.png\",\n" +
                                "\t\t\t\t\"simg\": \"https://cdn.example/images/icons/android/newhotkey/spa.png\",\n" +
                                "\t\t\t\t\"url\": \"\",\n" +
                                "\t\t\t\t\"type\": \"0\",\n" +
                                "\t\t\t\t\"id\": 122,\n" +
                                "\t\t\t\t\"count\": 0,\n" +
                                "\t\t\t\t\"vid\": 122,\n" +
                                "\t\t\t\t\"case\": \"hotkey\",\n" +
                                "\t\t\t\t\"countries\": [\n" +
                                "\t\t\t\t\t\"us\",\n" +
                                "\t\t\t\t\t\"ca\",\n" +
                                "\t\t\t\t\t\"uae\"\n" +
                                "\t\t\t\t],\n" +
                                "\t\t\t\t\"name_ln\": \"{'hi : \u0905\u0927\u093f\u0915','ta : \u0b85\u0ba4\u0bbf\u0b95\u0bae\u0bcd'}\"\n" +
                                "\t\t\t}\n" +
                                "\t\t],\n" +
                                "\t\t[{\n" +
                                "\t\t\t\t\"name\": \"Home Services\",\n" +
                                "\t\t\t\t\"action_name\": \"Home Services\",\n" +
                                "\t\t\t\t\"img\": \"https://cdn.example/images/icons/android/newhotkey/homeservices.png\",\n" +
                                "\t\t\t\t\"simg\": \"https://cdn.example/images/icons/android/newhotkey/homeservices.png\",\n" +
                                "\t\t\t\t\"url\": \"\",\n" +
                                "\t\t\t\t\"type\": \"0\",\n" +
                                "\t\t\t\t\"id\": 154,\n" +
                                "\t\t\t\t\"count\": 0,\n" +
                                "\t\t\t\t\"vid\": 154,\n" +
                                "\t\t\t\t\"case\": \"hotkey\",\n" +
                                "\t\t\t\t\"countries\": [\n" +
                                "\t\t\t\t\t\"us\",\n" +
                                "\t\t\t\t\t\"ca\",\n" +
                                "\t\t\t\t\t\"uae\"\n" +
                                "\t\t\t\t],\n" +
                                "\t\t\t\t\"name_ln\": \"{'hi : \u0905\u0927\u093f\u0915','ta : \u0b85\u0ba4\u0bbf\u0b95\u0bae\u0bcd'}\"\n" +
                                "\t\t\t},\n" +
                                "\t\t\t{\n" +
                                "\t\t\t\t\"name\": \"Moving & Storage\",\n" +
                                "\t\t\t\t\"action_name\": \"moving & storage\",\n" +
                                "\t\t\t\t\"img\": \"https://cdn.example/images/icons/android/newhotkey/movingstorage.png\",\n" +
                                "\t\t\t\t\"simg\": \"https://cdn.example/images/icons/android/newhotkey/movingstorage.png\",\n" +
                                "\t\t\t\t\"url\": \"\",\n" +
                                "\t\t\t\t\"type\": \"0\",\n" +
                                "\t\t\t\t\"id\": 168,\n" +
                                "\t\t\t\t\"count\": 0,\n" +
                                "\t\t\t\t\"vid\": 168,\n" +
                                "\t\t\t\t\"case\": \"hotkey\",\n" +
                                "\t\t\t\t\"countries\": [\n" +
                                "\t\t\t\t\t\"us\",\n" +
                                "\t\t\t\t\t\"ca\",\n" +
                                "\t\t\t\t\t\"uae\"\n" +
                                "\t\t\t\t],\n" +
                                "\t\t\t\t\"name_ln\": \"{'hi : \u0905\u0927\u093f\u0915','ta : \u0b85\u0ba4\u0bbf\u0b95\u0bae\u0bcd'}\"\n" +
                                "\t\t\t},\n" +
                                "\t\t\t{\n" +
                                "\t\t\t\t\"name\": \"Cleaning Services\",\n" +
                                "\t\t\t\t\"action_name\": \"Cleaning Services\",\n" +
                                "\t\t\t\t\"img\": \"https://cdn.example/images/icons/android/hotkeynewd/cleaning_service.png\",\n" +
                                "\t\t\t\t\"simg\": \"https://cdn.example/images/icons/android/hotkeynewd/cleaning_service.png\",\n" +
                                "\t\t\t\t\"url\": \"\",\n" +
                                "\t\t\t\t\"type\": \"0\",\n" +
                                "\t\t\t\t\"id\": 430,\n" +
                                "\t\t\t\t\"count\": 0,\n" +
                                "\t\t\t\t\"vid\": 430,\n" +
                                "\t\t\t\t\"case\": \"hotkey\",\n" +
                                "\t\t\t\t\"countries\": [\n" +
                                "\t\t\t\t\t\"us\",\n" +
                                "\t\t\t\t\t\"ca\",\n" +
                                "\t\t\t\t\t\"uae\"\n" +
                                "\t\t\t\t],\n" +
                                "\t\t\t\t\"name_ln\": \"{'hi : \u0905\u0927\u093f\u0915','ta : \u0b85\u0ba4\u0bbf\u0b95\u0bae\u0bcd'}\"\n" +
                                "\t\t\t},\n" +
                                "\t\t\t{\n" +
                                "\t\t\t\t\"name\": \"Repairs\",\n" +
                                "\t\t\t\t\"action_name\": \"repairs\",\n" +
                                "\t\t\t\t\"img\": \"https://cdn.example/images/icons/android/newhotkey/repairs.png\",\n" +
                                "\t\t\t\t\"simg\": \"https://cdn.example/images/icons/android/newhotkey/repairs.png\",\n" +
                                "\t\t\t\t\"url\": \"\",\n" +
                                "\t\t\t\t\"type\": \"0\",\n" +
                                "\t\t\t\t\"id\": 152,\n" +
                                "\t\t\t\t\"count\": 0,\n" +
                                "\t\t\t\t\"vid\": 152,\n" +
                                "\t\t\t\t\"case\": \"hotkey\",\n" +
                                "\t\t\t\t\"countries\": [\n" +
                                "\t\t\t\t\t\"us\",\n" +
                                "\t\t\t\t\t\"ca\",\n" +
                                "\t\t\t\t\t\"uae\"\n" +
                                "\t\t\t\t],\n" +
                                "\t\t\t\t\"name_ln\": \"{'hi : \u0905\u0927\u093f\u0915','ta : \u0b85\u0ba4\u0bbf\u0b95\u0bae\u0bcd'}\"\n" +
                                "\t\t\t},\n" +
                                "\t\t\t{\n" +
                                "\t\t\t\t\"name\": \"Real Estate\",\n" +
                                "\t\t\t\t\"action_name\": \"real estate\",\n" +
                                "\t\t\t\t\"img\": \"https://cdn.example/images/icons/android/newhotkey/realestate.png\",\n" +
                                "\t\t\t\t\"simg\": \"https://cdn.example/images/icons/android/newhotkey/realestate.png\",\n" +
                                "\t\t\t\t\"url\": \"\",\n" +
                                "\t\t\t\t\"type\": \"0\",\n" +
                                "\t\t\t\t\"id\": 120,\n" +
                                "\t\t\t\t\"count\": 0,\n" +
                                "\t\t\t\t\"vid\": 120,\n" +
                                "\t\t\t\t\"case\": \"hotkey\",\n" +
                                "\t\t\t\t\"countries\": [\n" +
                                "\t\t\t\t\t\"us\",\n" +
                                "\t\t\t\t\t\"ca\",\n" +
                                "\t\t\t\t\t\"uae\"\n" +
                                "\t\t\t\t],\n" +
                                "\t\t\t\t\"name_ln\": \"{'hi : \u0905\u0927\u093f\u0915','ta : \u0b85\u0ba4\u0bbf\u0b95\u0bae\u0bcd'}\"\n" +
                                "\t\t\t},\n" +
                                "\t\t\t{\n" +
                                "\t\t\t\t\"name\": \"Finance\",\n" +
                                "\t\t\t\t\"action_name\": \"finance\",\n" +
                                "\t\t\t\t\"img\": \"https://cdn.example/images/icons/android/newhotkey/finance.png\",\n" +
                                "\t\t\t\t\"simg\": \"https://cdn.example/images/icons/android/newhotkey/finance.png\",\n" +
                                "\t\t\t\t\"url\": \"\",\n" +
                                "\t\t\t\t\"type\": \"0\",\n" +
                                "\t\t\t\t\"id\": 134,\n" +
                                "\t\t\t\t\"count\": 0,\n" +
                                "\t\t\t\t\"vid\": 134,\n" +
                                "\t\t\t\t\"case\": \"hotkey\",\n" +
                                "\t\t\t\t\"countries\": [\n" +
                                "\t\t\t\t\t\"us\",\n" +
                                "\t\t\t\t\t\"ca\",\n" +
                                "\t\t\t\t\t\"uae\"\n" +
                                "\t\t\t\t],\n" +
                                "\t\t\t\t\"name_ln\": \"{'hi : \u0905\u0927\u093f\u0915','ta : \u0b85\u0ba4\u0bbf\u0b95\u0bae\u0bcd'}\"\n" +
                                "\t\t\t},\n" +
                                "\t\t\t{\n" +
                                "\t\t\t\t\"name\": \"Insurance\",\n" +
                                "\t\t\t\t\"action_name\": \"Insurance\",\n" +
                                "\t\t\t\t\"img\": \"https://cdn.example/images/icons/android/newhotkey/insurance.png\",\n" +
                                "\t\t\t\t\"simg\": \"https://cdn.example/images/icons/android/newhotkey/insurance.png\",\n" +
                                "\t\t\t\t\"url\": \"\",\n" +
                                "\t\t\t\t\"type\": \"0\",\n" +
                                "\t\t\t\t\"id\": 285,\n" +
                                "\t\t\t\t\"count\": 0,\n" +
                                "\t\t\t\t\"vid\": 285,\n" +
                                "\t\t\t\t\"case\": \"hotkey\",\n" +
                                "\t\t\t\t\"countries\": [\n" +
                                "\t\t\t\t\t\"us\",\n" +
                                "\t\t\t\t\t\"ca\",\n" +
                                "\t\t\t\t\t\"uae\"\n" +
                                "\t\t\t\t],\n" +
                                "\t\t\t\t\"name_ln\": \"{'hi : \u0905\u0927\u093f\u0915','ta : \u0b85\u0ba4\u0bbf\u0b95\u0bae\u0bcd'}\"\n" +
                                "\t\t\t},\n" +
                                "\t\t\t{\n" +
                                "\t\t\t\t\"name\": \"Education\",\n" +
                                "\t\t\t\t\"action_name\": \"Education\",\n" +
                                "\t\t\t\t\"img\": \"https://cdn.example/images/icons/android/hotkeynewd/Education_&_Training.png\",\n" +
                                "\t\t\t\t\"simg\": \"https://cdn.example/images/icons/android/hotkeynewd/Education_&_Training.png\",\n" +
                                "\t\t\t\t\"url\": \"\",\n" +
                                "\t\t\t\t\"type\": \"0\",\n" +
                                "\t\t\t\t\"id\": 157,\n" +
                                "\t\t\t\t\"count\": 0,\n" +
                                "\t\t\t\t\"vid\": 157,\n" +
                                "\t\t\t\t\"case\": \"hotkey\",\n" +
                                "\t\t\t\t\"countries\": [\n" +
                                "\t\t\t\t\t\"us\",\n" +
                                "\t\t\t\t\t\"ca\",\n" +
                                "\t\t\t\t\t\"uae\"\n" +
                                "\t\t\t\t],\n" +
                                "\t\t\t\t\"name_ln\": \"{'hi : \u0905\u0927\u093f\u0915','ta : \u0b85\u0ba4\u0bbf\u0b95\u0bae\u0bcd'}\"\n" +
                                "\t\t\t},\n" +
                                "\t\t\t{\n" +
                                "\t\t\t\t\"name\": \"Books\",\n" +
                                "\t\t\t\t\"action_name\": \"Books\",\n" +
                                "\t\t\t\t\"img\": \"https://cdn.example/images/icons/android/hotkeynewd/books.png\",\n" +
                                "\t\t\t\t\"simg\": \"https://cdn.example/images/icons/android/hotkeynewd/books.png\",\n" +
                                "\t\t\t\t\"url\": \"\",\n" +
                                "\t\t\t\t\"type\": \"1\",\n" +
                                "\t\t\t\t\"id\": 160,\n" +
                                "\t\t\t\t\"count\": 0,\n" +
                                "\t\t\t\t\"vid\": 160,\n" +
                                "\t\t\t\t\"case\": \"hotkey\",\n" +
                                "\t\t\t\t\"countries\": [\n" +
                                "\t\t\t\t\t\"us\",\n" +
                                "\t\t\t\t\t\"ca\",\n" +
                                "\t\t\t\t\t\"uae\"\n" +
                                "\t\t\t\t],\n" +
                                "\t\t\t\t\"name_ln\": \"{'hi : \u0905\u0927\u093f\u0915','ta : \u0b85\u0ba4\u0bbf\u0b95\u0bae\u0bcd'}\"\n" +
                                "\t\t\t},\n" +
                                "\t\t\t{\n" +
                                "\t\t\t\t\"name\": \"Party\",\n" +
                                "\t\t\t\t\"action_name\": \"Party\",\n" +
                                "\t\t\t\t\"img\": \"https://cdn.example/images/icons/android/hotkeynewd/Party.png\",\n" +
                                "\t\t\t\t\"simg\": \"https://cdn.example/images/icons/android/hotkeynewd/Party.png\",\n" +
                                "\t\t\t\t\"url\": \"\",\n" +
                                "\t\t\t\t\"type\": \"0\",\n" +
                                "\t\t\t\t\"id\": 150,\n" +
                                "\t\t\t\t\"count\": 0,\n" +
                                "\t\t\t\t\"vid\": 150,\n" +
                                "\t\t\t\t\"case\": \"hotkey\",\n" +
                                "\t\t\t\t\"countries\": [\n" +
                                "\t\t\t\t\t\"us\",\n" +
                                "\t\t\t\t\t\"ca\",\n" +
                                "\t\t\t\t\t\"uae\"\n" +
                                "\t\t\t\t],\n" +
                                "\t\t\t\t\"name_ln\": \"{'hi : \u0905\u0927\u093f\u0915','ta : \u0b85\u0ba4\u0bbf\u0b95\u0bae\u0bcd'}\"\n" +
                                "\t\t\t},\n" +
                                "\t\t\t{\n" +
                                "\t\t\t\t\"name\": \"Catering\",\n" +
                                "\t\t\t\t\"action_name\": \"Catering\",\n" +
                                "\t\t\t\t\"img\": \"https://cdn.example/images/icons/android/hotkeynewd/catering.png\",\n" +
                                "\t\t\t\t\"simg\": \"https://cdn.example/images/icons/android/hotkeynewd/catering.png\",\n" +
                                "\t\t\t\t\"url\": \"\",\n" +
                                "\t\t\t\t\"type\": \"0\",\n" +
                                "\t\t\t\t\"id\": 174,\n" +
                                "\t\t\t\t\"count\": 0,\n" +
                                "\t\t\t\t\"vid\": 174,\n" +
                                "\t\t\t\t\"case\": \"hotkey\",\n" +
                                "\t\t\t\t\"countries\": [\n" +
                                "\t\t\t\t\t\"us\",\n" +
                                "\t\t\t\t\t\"ca\",\n" +
                                "\t\t\t\t\t\"uae\"\n" +
                                "\t\t\t\t],\n" +
                                "\t\t\t\t\"name_ln\": \"{'hi : \u0905\u0927\u093f\u0915','ta : \u0b85\u0ba4\u0bbf\u0b95\u0bae\u0bcd'}\"\n" +
                                "\t\t\t},\n" +
                                "\t\t\t{\n" +
                                "\t\t\t\t\"name\": \"Wedding\",\n" +
                                "\t\t\t\t\"action_name\": \"Wedding\",\n" +
                                "\t\t\t\t\"img\": \"https://cdn.example/images/icons/android/hotkeynewd/weddings.png\",\n" +
                                "\t\t\t\t\"simg\": \"https://cdn.example/images/icons/android/hotkeynewd/weddings.png\",\n" +
                                "\t\t\t\t\"url\": \"\",\n" +
                                "\t\t\t\t\"type\": \"0\",\n" +
                                "\t\t\t\t\"id\": 140,\n" +
                                "\t\t\t\t\"count\": 0,\n" +
                                "\t\t\t\t\"vid\": 140,\n" +
                                "\t\t\t\t\"case\": \"hotkey\",\n" +
                                "\t\t\t\t\"countries\": [\n" +
                                "\t\t\t\t\t\"us\",\n" +
                                "\t\t\t\t\t\"ca\",\n" +
                                "\t\t\t\t\t\"uae\"\n" +
                                "\t\t\t\t],\n" +
                                "\t\t\t\t\"name_ln\": \"{'hi : \u0905\u0927\u093f\u0915','ta : \u0b85\u0ba4\u0bbf\u0b95\u0bae\u0bcd'}\"\n" +
                                "\t\t\t}\n" +
                                "\t\t]\n" +
                                "\t],\n" +
                                "\t\"languages\": [{\n" +
                                "\t\t\t\"ln\": \"en\",\n" +
                                "\t\t\t\"lang\": \"English\",\n" +
                                "\t\t\t\"lang_disp\": \"English\",\n" +
                                "\t\t\t\"active\": 1,\n" +
                                "\t\t\t\"beta\": 0\n" +
                                "\t\t},\n" +
                                "\t\t{\n" +
                                "\t\t\t\"ln\": \"hi\",\n" +
                                "\t\t\t\"lang\": \"Hindi\",\n" +
                                "\t\t\t\"lang_disp\": \"\u0939\u093f\u0902\u0926\u0940\",\n" +
                                "\t\t\t\"active\": 1,\n" +
                                "\t\t\t\"beta\": 1\n" +
                                "\t\t},\n" +
                                "\t\t{\n" +
                                "\t\t\t\"ln\": \"mr\",\n" +
                                "\t\t\t\"lang\": \"Marathi\",\n" +
                                "\t\t\t\"lang_disp\": \"\u092e\u0930\u093e\u0920\u0940\",\n" +
                                "\t\t\t\"active\": 1,\n" +
                                "\t\t\t\"beta\": 1\n" +
                                "\t\t},\n" +
                                "\t\t{\n" +
                                "\t\t\t\"ln\": \"gu\",\n" +
                                "\t\t\t\"lang\": \"Gujarati\",\n" +
                                "\t\t\t\"lang_disp\": \" \u0a97\u0ac1\u0a9c\u0ab0\u0abe\u0aa4\u0ac0\",\n" +
                                "\t\t\t\"active\": 1,\n" +
                                "\t\t\t\"beta\": 1\n" +
                                "\t\t},\n" +
                                "\t\t{\n" +
                                "\t\t\t\"ln\": \"bn\",\n" +
                                "\t\t\t\"lang\": \"Bengali\",\n" +
                                "\t\t\t\"lang_disp\": \" \u09ac\u09be\u0982\u09b2\u09be\",\n" +
                                "\t\t\t\"active\": 1,\n" +
                                "\t\t\t\"beta\": 1\n" +
                                "\t\t}\n" +
                                "\t],\n" +
                                "\t\"languagesintl\": [{\n" +
                                "\t\t\"ln\": \"en\",\n" +
                                "\t\t\"lang\": \"English\",\n" +
                                "\t\t\"lang_disp\": \"English\",\n" +
                                "\t\t\"active\": 1,\n" +
                                "\t\t\"beta\": 0\n" +
                                "\t}],\n" +
                                "\t\"showribbon\": 0,\n" +
                                "\t\"showsocial\": 1,\n" +
                                "\t\"hotkeyrow\": 3,\n" +
                                "\t\"rowsmalldevice\": 3,\n" +
                                "\t\"signaturekey\":1\n" +
                                "}", HomeData.class);

                // A second embedded text is converted with the same f_2 into a separate, temporary
                // HomeData. Only its getHotkeyData() value is copied onto objJson, and the rest of
                // that object is discarded. The text's single top-level key is hotkeydata: an
                // array of two inner arrays, with 12 entries in the first and 9 in the second as
                // written. This call has to run after objJson exists and before setHomeData and
                // the bundle below. Otherwise the stored and shown object would lack whatever
                // getHotkeyData() yields here.
                objJson.setHotkeyData(mapper.k("{\n" +
                        "\t\"hotkeydata\": [\n" +
                        "\t\t[{\n" +
                        "\t\t\t\t\"name\": \"B2B\",\n" +
                        "\t\t\t\t\"action_name\": \"b2b\",\n" +
                        "\t\t\t\t\"img\": \"https://cdn.example/images/icons/android/newhotkey/B2B.png\",\n" +
                        "\t\t\t\t\"simg\": \"https://cdn.example/images/icons/android/newhotkey/B2B.png\",\n" +
                        "\t\t\t\t\"url\": \"\",\n" +
                        "\t\t\t\t\"type\": \"0\",\n" +
                        "\t\t\t\t\"id\": 311,\n" +
                        "\t\t\t\t\"count\": 0,\n" +
                        "\t\t\t\t\"vid\": 311,\n" +
                        "\t\t\t\t\"case\": \"hotkey\",\n" +
                        "\t\t\t\t\"name_ln\": \"{'hi : B2B','ta : B2B','mr : B2B','bn : B2B','gu : B2B','kn : B2B','te : B2B'}\"\n" +
                        "\t\t\t},\n" +
                        "\t\t\t{\n" +
                        "\t\t\t\t\"name\": \"Doctors\",\n" +
                        "\t\t\t\t\"action_name\": \"doctors\",\n" +
                        "\t\t\t\t\"img\": \"https://cdn.example/images/icons/android/newhotkey/finddoctors.png\",\n" +
                        "\t\t\t\t\"simg\": \"https://cdn.example/images/icons/android/newhotkey/finddoctors.png\",\n" +
                        "\t\t\t\t\"url\": \"\",\n" +
                        "\t\t\t\t\"type\": \"0\",\n" +
                        "\t\t\t\t\"id\": 57,\n" +
                        "\t\t\t\t\"count\": 0,\n" +
                        "\t\t\t\t\"vid\": 57,\n" +
                        "\t\t\t\t\"case\": \"hotkey\",\n" +
                        "\t\t\t\t\"name_ln\": \"{'hi : \u0921\u0949\u0915\u094d\u091f\u0930','ta : \u0b9f\u0bbe\u0b95\u0bcd\u0b9f\u0bb0\u0bcd','mr : \u0921\u0949\u0915\u094d\u091f\u0930\u094d\u0938','gu : \u0aa1\u0ac9\u0a95\u0acd\u0a9f\u0ab0','bn : \u09a1\u09be\u0995\u09cd\u09a4\u09be\u09b0','te : \u0c35\u0c46\u0c56\u0c26\u0c4d\u0c2f\u0c41\u0c32\u0c41','kn : \u0cb5\u0cc8\u0ca6\u0ccd\u0caf\u0cb0\u0cc1'}\"\n" +
                        "\t\t\t},\n" +
                        "\t\t\t{\n" +
                        "\t\t\t\t\"name\": \"Travel\",\n" +
                        "\t\t\t\t\"action_name\": \"travel\",\n" +
                        "\t\t\t\t\"img\": \"https://cdn.example/images/icons/android/newhotkey/travelbookings.png\",\n" +
                        "\t\t\t\t\"simg\": \"https://cdn.example/images/icons/android/newhotkey/travelbookings.png\",\n" +
                        "\t\t\t\t\"url\": \"\",\n" +
                        "\t\t\t\t\"type\": \"0\",\n" +
                        "\t\t\t\t\"id\": 95,\n" +
                        "\t\t\t\t\"count\": 0,\n" +
                        "\t\t\t\t\"vid\": 95,\n" +
                        "\t\t\t\t\"case\": \"hotkey\",\n" +
                        "\t\t\t\t\"name_ln\": \"{'hi : \u091f\u094d\u0930\u0947\u0935\u0932\u0938','ta : \u0b9f\u0bbf\u0bb0\u0bbe\u0bb5\u0bb2\u0bcd','mr : \u091f\u094d\u0930\u0945\u0935\u094d\u0939\u0932','gu : \u0a9f\u0acd\u0ab0\u0abe\u0ab5\u0ac7\u0ab2','bn : \u099f\u09cd\u09b0\u09be\u09ad\u09c7\u09b2','te : \u0c30\u0c1f\u0c4d\u0c30\u0c3e\u0c35\u0c46\u0c32\u0c4d','kn : \u0caa\u0ccd\u0cb0\u0caf\u0cbe\u0ca3'}\"\n" +
                        "\t\t\t},\n" +
                        "\t\t\t{\n" +
                        "\t\t\t\t\"name\": \"Beauty\",\n" +
                        "\t\t\t\t\"action_name\": \"beauty\",\n" +
                        "\t\t\t\t\"img\": \"https://cdn.example/images/icons/android/newhotkey/beauty.png\",\n" +
                        "\t\t\t\t\"simg\": \"https://cdn.example/images/icons/android/newhotkey/beauty.png\",\n" +
                        "\t\t\t\t\"url\": \"\",\n" +
                        "\t\t\t\t\"type\": \"0\",\n" +
                        "\t\t\t\t\"id\": 264,\n" +
                        "\t\t\t\t\"count\": 0,\n" +
                        "\t\t\t\t\"vid\": 264,\n" +
                        "\t\t\t\t\"case\": \"hotkey\",\n" +
                        "\t\t\t\t\"name_ln\": \"{'hi : \u092c\u094d\u092f\u0942\u091f\u0940','ta : \u0b85\u0bb4\u0b95\u0bc1','mr : \u092c\u094d\u092f\u0941\u091f\u0940','gu : \u0aac\u0acd\u0aaf\u0ac2\u0a9f\u0ac0','bn : \u09cc\u09a8\u09cd\u09a6\u09b0\u09cd\u09af','te : \u0c42\u0c1f\u0c40 ','kn : \u0c82\u0ca6\u0cb0\u0ccd\u0caf'}\"\n" +
                        "\t\t\t},\n" +
                        "\t\t\t{\n" +
                        "\t\t\t\t\"name\": \"Education\",\n" +
                        "\t\t\t\t\"action_name\": \"education & training\",\n" +
                        "\t\t\t\t\"img\": \"https://cdn.example/images/icons/android/newhotkey/education.png\",\n" +
                        "\t\t\t\t\"simg\": \"https://cdn.example/images/icons/android/newhotkey/education.png\",\n" +
                        "\t\t\t\t\"url\": \"\",\n" +
                        "\t\t\t\t\"type\": \"0\",\n" +
                        "\t\t\t\t\"id\": 58,\n" +
                        "\t\t\t\t\"count\": 0,\n" +
                        "\t\t\t\t\"vid\": 58,\n" +
                        "\t\t\t\t\"case\": \"hotkey\",\n" +
                        "\t\t\t\t\"name_ln\": \"{'hi : \u090f\u091c\u0941\u0915\u0947\u0936\u0928','ta : \u0b95\u0bb2\u0bcd\u0bb5\u0bbf','mr : \u090f\u0921\u0941\u0915\u0947\u0936\u0928','gu : \u0ab6\u0abf\u0a95\u0acd\u0ab7\u0aa3','bn : \u09b6\u09bf\u0995\u09cd\u09b7\u09be','te : \u0c1a\u0c26\u0c41\u0c35\u0c41','kn : \u0cb6\u0cbf\u0c95\u0ccd\u0cb7\u0ca3'}\"\n" +
                        "\t\t\t},\n" +
                        "\t\t\t{\n" +
                        "\t\t\t\t\"name\": \"Consultants\",\n" +
                        "\t\t\t\t\"action_name\": \"consultants\",\n" +
                        "\t\t\t\t\"img\": \"https://cdn.example/images/icons/android/newhotkey/consultants.png?v=1\",\n" +
                        "\t\t\t\t\"simg\": \"https://cdn.example/images/icons/android/newhotkey/consultants.png?v=1\",\n" +
                        "\t\t\t\t\"url\": \"\",\n" +
                        "\t\t\t\t\"type\": \"0\",\n" +
                        "\t\t\t\t\"id\": 550,\n" +
                        "\t\t\t\t\"count\": 0,\n" +
                        "\t\t\t\t\"vid\": 550,\n" +
                        "\t\t\t\t\"case\": \"hotkey\",\n" +
                        "\t\t\t\t\"name_ln\": \"{'hi : \u0915\u0902\u0938\u0932\u091f\u0947\u0902\u091f','ta : \u0b95\u0ba9\u0bcd\u0b9a\u0bb2\u0bcd\u0b9f\u0ba3\u0bcd\u0b9f\u0bcd','mr : \u0915\u0928\u094d\u0938\u0932\u091f\u0902\u091f','gu : \u0a95\u0aa8\u0acd\u0ab8\u0ab2\u0a9f\u0aa8\u0acd\u0a9f','bn : \u0995\u09a8\u09b8\u09be\u09b2\u099f\u09c7\u09a8\u09cd\u099f','te : \u0c15\u0c3e\u0c28\u0c4d\u0c38\u0c32\u0c4d\u0c1f\u0c4d\u0c30\u0c28\u0c4d\u0c1f\u0c4d','kn :  \u0cb8\u0cb2\u0cb9\u0cc6\u0c97\u0cbe\u0cb0\u0cb0\u0cc1'}\"\n" +
                        "\t\t\t},\n" +
                        "\t\t\t{\n" +
                        "\t\t\t\t\"name\": \"Rent & Hire\",\n" +
                        "\t\t\t\t\"action_name\": \"rent & hire\",\n" +
                        "\t\t\t\t\"img\": \"https://cdn.example/images/icons/android/newhotkey/renthire.png\",\n" +
                        "\t\t\t\t\"simg\": \"https://cdn.example/images/icons/android/newhotkey/renthire.png\",\n" +
                        "\t\t\t\t\"url\": \"\",\n" +
                        "\t\t\t\t\"type\": \"0\",\n" +
                        "\t\t\t\t\"id\": 279,\n" +
                        "\t\t\t\t\"count\": 0,\n" +
                        "\t\t\t\t\"vid\": 279,\n" +
                        "\t\t\t\t\"case\": \"hotkey\",\n" +
                        "\t\t\t\t\"name_ln\": \"{'hi : \u0930\u0947\u0902\u091f \u0914\u0930 \u0939\u093e\u092f\u0930','ta : \u0bb0\u0bc6\u0ba3\u0bcd\u0b9f\u0bcd & \u0bb5\u0bbe\u0b9f\u0b95\u0bc8\u0b95\u0bcd\u0b95\u0bc1','mr : \u0930\u0947\u0902\u091f \u0914\u0930 \u0939\u093e\u092f\u0930','gu : \u0ab0\u0ac7\u0aa8\u0acd\u0a9f \u0a93\u0ab0 \u0ab9\u0abe\u0aaf\u0ab0','bn : \u09b0\u09c7\u09a8\u09cd\u099f \u0993\u09b0 \u09b9\u09be\u09df\u09be\u09b0','te : \u0c30\u0c46\u0c02\u0c1f\u0c4d & \u0c39\u0c48\u0c30\u0c4d','kn : \u0cac\u0cbe\u0ca1\u0cbf\u0c97\u0cc6 \u0cae\u0ca4\u0ccd\u0ca4\u0cc1 \u0cac\u0cbe\u0ca1\u0cbf\u0c97\u0cc6\u0c97\u0cc6'}\"\n" +
                        "\t\t\t},\n" +
                        "\t\t\t{\n" +
                        "\t\t\t\t\"name\": \"Wedding Requisites\",\n" +
                        "\t\t\t\t\"action_name\": \"wedding\",\n" +
                        "\t\t\t\t\"img\": \"https://cdn.example/images/icons/android/newhotkey/weddingrequisites.png\",\n" +
                        "\t\t\t\t\"simg\": \"https://cdn.example/images/icons/android/newhotkey/weddingrequisites.png\",\n" +
                        "\t\t\t\t\"url\": \"\",\n" +
                        "\t\t\t\t\"type\": \"0\",\n" +
                        "\t\t\t\t\"id\": 307,\n" +
                        "\t\t\t\t\"count\": 0,\n" +
                        "\t\t\t\t\"vid\": 307,\n" +
                        "\t\t\t\t\"case\": \"hotkey\",\n" +
                        "\t\t\t\t\"name_ln\": \"{'hi : \u0936\u093e\u0926\u0940 \u0915\u0940 \u0906\u0935\u0936\u094d\u092f\u0915\u0924\u093e','ta : \u0bb7\u0bbe\u0baa\u0bcd\u0baa\u0bbf\u0b99\u0bcd','mr : \u0936\u0949\u092a\u093f\u0902\u0917','gu : \u0ab2\u0a97\u0acd\u0aa8 \u0a9c\u0ab0\u0ac2\u0ab0\u0abf\u0aaf\u0abe\u0aa4','bn : \u09ac\u09bf\u09ac\u09be\u09b9\u09c7\u09b0 \u09aa\u09cd\u09b0\u09af\u09bc\u09cb\u099c\u09a8','te : \u0cb5\u0cbf\u0cb5\u0cbe\u0cb9\u0ca6 \u0c85\u0cb5\u0cb6\u0ccd\u0caf\u0c95\u0ca4\u0cc6\u0c97\u0cb3\u0cc1','kn : \u0cb5\u0cbf\u0cb5\u0cbe\u0cb9\u0ca6 \u0c85\u0cb5\u0cb6\u0ccd\u0caf\u0c95\u0ca4\u0cc6\u0c97\u0cb3\u0cc1'}\"\n" +
                        "\t\t\t},\n" +
                        "\t\t\t{\n" +
                        "\t\t\t\t\"name\": \"Interiors Designers\",\n" +
                        "\t\t\t\t\"action_name\": \"interior designers\",\n" +
                        "\t\t\t\t\"img\": \"https://cdn.example/images/icons/android/newhotkey/interiordesigners.png\",\n" +
                        "\t\t\t\t\"simg\": \"https://cdn.example/images/icons/android/newhotkey/interiordesigners.png\",\n" +
                        "\t\t\t\t\"url\": \"\",\n" +
                        "\t\t\t\t\"type\": \"0\",\n" +
                        "\t\t\t\t\"id\": 284,\n" +
                        "\t\t\t\t\"count\": 0,\n" +
                        "\t\t\t\t\"vid\": 284,\n" +
                        "\t\t\t\t\"case\": \"hotkey\",\n" +
                        "\t\t\t\t\"name_ln\": \"{'hi : \u0907\u0902\u091f\u0940\u0930\u093f\u092f\u0930 \u0921\u093f\u091c\u093c\u093e\u0907\u0928\u0930\u094d\u0938','ta : \u0b87\u0ba3\u0bcd\u0b9f\u0bc0\u0bb0\u0bbf\u0baf\u0bb0\u0bcd \u0b9f\u0bbf\u0b9a\u0bc8\u0ba9\u0bb0\u0bcd\u0bb8\u0bcd','mr : \u0907\u0902\u091f\u0940\u0930\u093f\u092f\u0930 \u0921\u093f\u091c\u093c\u093e\u0907\u0928\u0930\u094d\u0938','gu : \u0a88\u0a82\u0a9f\u0ac7\u0ab0\u0ac0\u0a85\u0ab0 \u0aa1\u0ac7\u0ab8\u0abf\u0aa8\u0ac7\u0ab0','bn : \u0987\u09a8\u09cd\u099f\u09c7\u09b0\u09bf\u09df\u09b0 \u09a1\u09bf\u09a8\u09c7\u09b0\u09b8','te : \u0c07\u0c02\u0c1f\u0c40\u0c30\u0c3f\u0c2f\u0c30\u0c4d \u0c21\u0c3f\u0c1c\u0c48\u0c28\u0c30\u0c4d\u0c32\u0c41','kn : \u0c87\u0c82\u0c9f\u0cc0\u0cb0\u0cbf\u0caf\u0cb0\u0ccd \u0ca1\u0cbf\u0cb8\u0cc8\u0ca8\u0cb0\u0ccd\u0cb8\u0ccd'}\"\n" +
                        "\t\t\t},\n" +
                        "\t\t\t{\n" +
                        "\t\t\t\t\"name\": \"Packers & Movers\",\n" +
                        "\t\t\t\t\"action_name\": \"packers & movers\",\n" +
                        "\t\t\t\t\"img\": \"https://cdn.example/images/icons/android/newhotkey/hk-packers-movers.png\",\n" +
                        "\t\t\t\t\"simg\": \"https://cdn.example/images/icons/android/newhotkey/hk-packers-movers.png\",\n" +
                        "\t\t\t\t\"url\": \"\",\n" +
                        "\t\t\t\t\"type\": \"0\",\n" +
                        "\t\t\t\t\"id\": 237,\n" +
                        "\t\t\t\t\"count\": 0,\n" +
                        "\t\t\t\t\"vid\": 237,\n" +
                        "\t\t\t\t\"case\": \"hotkey\",\n" +
                        "\t\t\t\t\"name_ln\": \"{'hi : \u092a\u0948\u0915\u0930 \u0910\u0928\u094d\u0921 \u092e\u0942\u0935\u0930','ta : \u0baa\u0bc8\u0b95\u0bb0 \u0b85\u0ba8\u0bcd\u0b9f \u0bae\u0bc2\u0bb5\u0bb0','mr : \u092a\u0945\u0915\u0930\u094d\u0938 \u0910\u0928\u094d\u0921 \u092e\u0942\u0935\u0930','gu : \u0aaa\u0ac8\u0a95\u0ab0 \u0a90\u0aa8\u0acd\u0aa1 \u0aae\u0ac2\u0ab5\u0ab0','bn : \u09aa\u09c8\u0995\u09b0 \u0985\u09a8\u09cd\u09a1 \u09ae\u09c2\u09ac\u09b0','te : \u0c2a\u0c4d\u0c2f\u0c3e\u0c15\u0c30\u0c4d \u0c10\u0c28\u0c4d\u0c21 \u0c2e\u0c42\u0c35\u0c30\u0c4d\u0c38\u0c4d','kn : \u0caa\u0ccd\u0caf\u0cbe\u0c95\u0cb0\u0ccd\u0cb8\u0ccd \u0cae\u0ca4\u0ccd\u0ca4\u0cc1 \u0cae\u0cc2\u0cb5\u0cb0\u0ccd\u0cb8\u0ccd'}\"\n" +
                        "\t\t\t},\n" +
                        "\t\t\t{\n" +
                        "\t\t\t\t\"name\": \"Repairs & Services\",\n" +
                        "\t\t\t\t\"action_name\": \"repairs\",\n" +
                        "\t\t\t\t\"img\": \"https://cdn.example/images/icons/android/newhotkey/repairsservices.png\",\n" +
                        "\t\t\t\t\"simg\": \"https://cdn.example/images/icons/android/newhotkey/repairsservices.png\",\n" +
                        "\t\t\t\t\"url\": \"\",\n" +
                        "\t\t\t\t\"type\": \"0\",\n" +
                        "\t\t\t\t\"id\": 59,\n" +
                        "\t\t\t\t\"count\": 0,\n" +
                        "\t\t\t\t\"vid\": 59,\n" +
                        "\t\t\t\t\"case\": \"hotkey\",\n" +
                        "\t\t\t\t\"name_ln\": \"{'hi : \u0930\u093f\u092a\u0947\u092f\u0930\u094d\u0938 & \u0938\u0930\u094d\u0935\u093f\u0938\u0947\u091c','ta : \u0bb0\u0bbf\u0baa\u0bcd\u0baa\u0bc7\u0bb0\u0bcd\u0bb8\u0bcd & \u0b9a\u0bb0\u0bcd\u0bb5\u0bbf\u0b9a\u0bb8\u0bcd','mr : \u0930\u093f\u092a\u0947\u0905\u0930\u094d\u0938 & \u0938\u0930\u094d\u0935\u093f\u0938\u0947\u0938','gu : \u0ab0\u0abf\u0aaa\u0ac7\u0ab0 &\u0ab8\u0ab0\u0acd\u0ab5\u0abf\u0ab8','bn : \u09b0\u09c7\u09aa\u09be\u0987\u09b0\u09b8 & \u09b8\u09be\u09b0\u09cd\u09ad\u09bf\u09b8','te : \u0c30\u0c3f\u0c2a\u0c48\u0c30\u0c4d\u0c38\u0c4d','kn : \u0cb0\u0cbf\u0caa\u0cc8\u0cb0\u0ccd\u0cb8\u0ccd & \u0cb8\u0cb0\u0ccd\u0cb5\u0cbf\u0cb8\u0ccd'}\"\n" +
                        "\t\t\t},\n" +
                        "\t\t\t{\n" +
                        "\t\t\t\t\"name\": \"Contractors\",\n" +
                        "\t\t\t\t\"action_name\": \"contractors\",\n" +
                        "\t\t\t\t\"img\": \"https://cdn.example/images/icons/android/newhotkey/civilcontractors.png\",\n" +
                        "\t\t\t\t\"simg\": \"https://cdn.example/images/icons/android/newhotkey/civilcontractors.png\",\n" +
                        "\t\t\t\t\"url\": \"\",\n" +
                        "\t\t\t\t\"type\": \"0\",\n" +
                        "\t\t\t\t\"id\": 467,\n" +
                        "\t\t\t\t\"count\": 0,\n" +
                        "\t\t\t\t\"vid\": 467,\n" +
                        "\t\t\t\t\"case\": \"hotkey\",\n" +
                        "\t\t\t\t\"name_ln\": \"{'hi : \u0915\u0949\u0928\u094d\u091f\u094d\u0930\u0948\u0915\u094d\u091f\u0930\u094d\u0938','ta : \u0b95\u0bbe\u0ba3\u0bcd\u0b9f\u0bcd\u0bb0\u0bbe\u0b95\u0bcd\u0b9f\u0bb0\u0bcd','mr : \u0915\u093e\u0901\u091f\u094d\u0930\u0945\u0915\u094d\u091f\u0930\u094d\u0938','gu : \u0a95\u0acb\u0aa8\u0acd\u0a9f\u0acd\u0ab0\u0abe\u0a95\u0acd\u0a9f\u0ab0\u0acd\u0ab8','bn : \u0995\u09a8\u09cd\u099f\u09cd\u09b0\u09be\u0995\u09cd\u099f\u09b0\u09b8','te : \u0c15\u0c3e\u0c02\u0c1f\u0c4d\u0c30\u0c3e\u0c15\u0c4d\u0c1f\u0c30\u0c4d\u0c38\u0c4d','kn : \u0c97\u0cc1\u0ca4\u0ccd\u0ca4\u0cbf\u0c97\u0cc6\u0ca6\u0cbe\u0cb0\u0cb0\u0cc1'}\"\n" +
                        "\t\t\t}\n" +
                        "\t\t],\n" +
                        "\t\t[{\n" +
                        "\t\t\t\t\"name\": \"Loans\",\n" +
                        "\t\t\t\t\"action_name\": \"loans\",\n" +
                        "\t\t\t\t\"img\": \"https://cdn.example/images/icons/newwap/newhotkey/loan30px.gif\",\n" +
                        "\t\t\t\t\"simg\": \"https://cdn.example/images/icons/newwap/newhotkey/loan30px.gif\",\n" +
                        "\t\t\t\t\"url\": \"https://www.search.example/loans?hide_header=1\",\n" +
                        "\t\t\t\t\"type\": \"1\",\n" +
                        "\t\t\t\t\"id\": 280,\n" +
                        "\t\t\t\t\"count\": 0,\n" +
                        "\t\t\t\t\"vid\": 280,\n" +
                        "\t\t\t\t\"case\": \"\",\n" +
                        "\t\t\t\t\"name_ln\": \"{'hi : \u0932\u094b\u0928\u094d\u0938','ta : \u0bb2\u0bcb\u0ba9\u0bcd\u0bb8\u0bcd','mr : \u0932\u094b\u0928\u094d\u0938','gu : \u0ab2\u0acb\u0aa3\u0ab8','bn : \u09b2\u09cb\u09a8','te : \u0c30\u0c41\u0c23\u0c3e\u0c32\u0c41','kn : \u0cb8\u0cbe\u0cb2'}\"\n" +
                        "\t\t\t},\n" +
                        "\t\t\t{\n" +
                        "\t\t\t\t\"name\": \"Real Estate\",\n" +
                        "\t\t\t\t\"action_name\": \"real estate\",\n" +
                        "\t\t\t\t\"img\": \"https://cdn.example/images/icons/android/newhotkey/realestate.png\",\n" +
                        "\t\t\t\t\"simg\": \"https://cdn.example/images/icons/android/newhotkey/realestate.png\",\n" +
                        "\t\t\t\t\"url\": \"\",\n" +
                        "\t\t\t\t\"type\": \"0\",\n" +
                        "\t\t\t\t\"id\": 88,\n" +
                        "\t\t\t\t\"count\": 0,\n" +
                        "\t\t\t\t\"vid\": 88,\n" +
                        "\t\t\t\t\"case\": \"hotkey\",\n" +
                        "\t\t\t\t\"name_ln\": \"{'hi : \u0930\u093f\u092f\u0932 \u090f\u0938\u094d\u091f\u0947\u091f','ta : \u0bb0\u0bbf\u0baf\u0bb2\u0bcd \u0b8e\u0bb8\u0bcd\u0b9f\u0bc7\u0b9f\u0bcd','mr : \u0930\u093f\u0905\u0932 \u0907\u0938\u094d\u091f\u0947\u091f','gu : \u0ab0\u0ac0\u0aaf\u0ab2 \u0a8f\u0ab8\u0acd\u0a9f\u0ac7\u0a9f','bn : \u09b0\u09bf\u09df\u09c7\u09b2 \u098f\u09b8\u09cd\u099f\u09c7\u099f','te : \u0c30\u0c3f\u0c2f\u0c32\u0c4d \u0c0e\u0c38\u0c4d\u0c1f\u0c47\u0c1f\u0c4d','kn : \u0cb0\u0cbf\u0caf\u0cb2\u0ccd \u0c8e\u0cb8\u0ccd\u0c9f\u0cc6\u0cd5\u0c9f\u0ccd'}\"\n" +
                        "\t\t\t},\n" +
                        "\t\t\t{\n" +
                        "\t\t\t\t\"name\": \"Jobs\",\n" +
                        "\t\t\t\t\"action_name\": \"jobs\",\n" +
                        "\t\t\t\t\"img\": \"https://cdn.example/images/icons/android/newhotkey/jobconsultants.png\",\n" +
                        "\t\t\t\t\"simg\": \"https://cdn.example/images/icons/android/newhotkey/jobconsultants.png\",\n" +
                        "\t\t\t\t\"url\": \"\",\n" +
                        "\t\t\t\t\"type\": \"0\",\n" +
                        "\t\t\t\t\"id\": 330,\n" +
                        "\t\t\t\t\"count\": 0,\n" +
                        "\t\t\t\t\"vid\": 330,\n" +
                        "\t\t\t\t\"case\": \"\",\n" +
                        "\t\t\t\t\"name_ln\": \"{'hi : \u091c\u0949\u092c\u094d\u0938','ta : \u0b9c\u0bbe\u0baa\u0bcd\u0bb8\u0bcd','mr : \u091c\u0949\u092c\u094d\u0938','gu : \u0a9c\u0acb\u0aac\u0acd\u0ab8','bn : \u099c\u09ac\u09b8','te : \u0c1c\u0c3e\u0c2c\u0c4d\u0c38\u0c4d','kn : \u0c89\u0ca6\u0ccd\u0caf\u0ccb\u0c97'}\"\n" +
                        "\t\t\t},\n" +
                        "\t\t\t{\n" +
                        "\t\t\t\t\"name\": \"Show More\",\n" +
                        "\t\t\t\t\"action_name\": \"more\",\n" +
                        "\t\t\t\t\"img\": \"https://cdn.example/images/icons/android/newhotkey/showmore.png\",\n" +
                        "\t\t\t\t\"simg\": \"https://cdn.example/images/icons/android/newhotkey/showmore.png\",\n" +
                        "\t\t\t\t\"url\": \"\",\n" +
                        "\t\t\t\t\"type\": \"1\",\n" +
                        "\t\t\t\t\"id\": 101,\n" +
                        "\t\t\t\t\"count\": 0,\n" +
                        "\t\t\t\t\"vid\": 101,\n" +
                        "\t\t\t\t\"case\": \"hotkey\",\n" +
                        "\t\t\t\t\"name_ln\": \"{'hi : \u0905\u0927\u093f\u0915','ta : \u0b85\u0ba4\u0bbf\u0b95\u0bae\u0bcd','mr : \u0905\u0927\u093f\u0915','gu : \u0ab5\u0aa7\u0ac1','bn : \u0985\u09a7\u09bf\u0995','te : \u0c2e\u0c30\u0c3f\u0c02\u0c24','kn : \u0cb9\u0cc6\u0c9a\u0ccd\u0c9a\u0cc1'}\"\n" +
                        "\t\t\t},\n" +
                        "\t\t\t{\n" +
                        "\t\t\t\t\"name\": \"Buy & Sell Automobile\",\n" +
                        "\t\t\t\t\"action_name\": \"Automobile\",\n" +
                        "\t\t\t\t\"img\": \"https://cdn.example/images/icons/android/newhotkey/buysellautomobiles.png\",\n" +
                        "\t\t\t\t\"simg\": \"https://cdn.example/images/icons/android/newhotkey/buysellautomobiles.png\",\n" +
                        "\t\t\t\t\"url\": \"\",\n" +
                        "\t\t\t\t\"type\": \"0\",\n" +
                        "\t\t\t\t\"id\": 43,\n" +
                        "\t\t\t\t\"count\": 0,\n" +
                        "\t\t\t\t\"vid\": 43,\n" +
                        "\t\t\t\t\"case\": \"hotkey\",\n" +
                        "\t\t\t\t\"name_ln\": \"{'hi : \u0911\u091f\u094b\u092e\u094b\u092c\u093e\u0907\u0932','ta : \u0b86\u0b9f\u0bcd\u0b9f\u0bc7\u0bbe\u0bae\u0bc6\u0bbe\u0baa\u0bc8\u0bb2\u0bcd','mr : \u0911\u091f\u094b\u092e\u094b\u092c\u093e\u0908\u0932','gu : \u0a93\u0a9f\u0acb\u0aae\u0acb\u0aac\u0abe\u0a88\u0ab2','bn : \u09ae\u09cb\u099f\u09b0\u0997\u09be\u09a1\u09bc\u09bf','te : \u0c06\u0c1f\u0c4b\u0c2e\u0c4a\u0c2c\u0c46\u0c56\u0c32\u0c4d','kn : \u0c86\u0c9f\u0ccb\u0cae\u0cca\u0cac\u0cc8\u0cb2\u0ccd'}\"\n" +
                        "\t\t\t},\n" +
                        "\t\t\t{\n" +
                        "\t\t\t\t\"name\": \"Loans\",\n" +
                        "\t\t\t\t\"action_name\": \"loans\",\n" +
                        "\t\t\t\t\"img\": \"https://cdn.example/images/icons/android/newhotkey/loans.png\",\n" +
                        "\t\t\t\t\"simg\": \"https://cdn.example/images/icons/android/newhotkey/loans.png\",\n" +
                        "\t\t\t\t\"url\": \"\",\n" +
                        "\t\t\t\t\"type\": \"0\",\n" +
                        "\t\t\t\t\"id\": 280,\n" +
                        "\t\t\t\t\"count\": 0,\n" +
                        "\t\t\t\t\"vid\": 280,\n" +
                        "\t\t\t\t\"case\": \"\",\n" +
                        "\t\t\t\t\"name_ln\": \"{'hi : \u0932\u094b\u0928\u094d\u0938','ta : \u0bb2\u0bcb\u0ba9\u0bcd\u0bb8\u0bcd','mr : \u0932\u094b\u0928\u094d\u0938','gu : \u0ab2\u0acb\u0aa3\u0ab8','bn : \u09b2\u09cb\u09a8','te : \u0c30\u0c41\u0c23\u0c3e\u0c32\u0c41','kn : \u0cb8\u0cbe\u0cb2'}\"\n" +
                        "\t\t\t},\n" +
                        "\t\t\t{\n" +
                        "\t\t\t\t\"name\": \"Insurance\",\n" +
                        "\t\t\t\t\"action_name\": \"insurance\",\n" +
                        "\t\t\t\t\"img\": \"https://cdn.example/images/icons/android/newhotkey/insurance.png\",\n" +
                        "\t\t\t\t\"simg\": \"https://cdn.example/images/icons/android/newhotkey/insurance.png\",\n" +
                        "\t\t\t\t\"url\": \"http://www.search.example/insurance?source=1&native=&version=800&hide_header=1\",\n" +
                        "\t\t\t\t\"type\": \"1\",\n" +
                        "\t\t\t\t\"id\": 285,\n" +
                        "\t\t\t\t\"count\": 0,\n" +
                        "\t\t\t\t\"vid\": 285,\n" +
                        "\t\t\t\t\"case\": \"hotkey\",\n" +
                        "\t\t\t\t\"name_ln\": \"{'hi : \u0907\u0928\u0936\u094d\u092f\u094b\u0930\u0947\u0902\u0938','ta : \u0b87\u0ba9\u0bcd\u0b9a\u0bc2\u0bb0\u0ba9\u0bcd\u0bb8\u0bcd','mr : \u0907\u0928\u094d\u0936\u0941\u0930\u0928\u094d\u0938','gu : \u0a88\u0aa8\u0acd\u0ab8\u0ac1\u0ab0\u0aa8\u0acd\u0ab8','bn : \u09ac\u09c0\u09ae\u09be','te : \u0c2d\u0c40\u0c2e\u0c3e','kn : \u0cb5\u0cbf\u0cae\u0cc6'}\"\n" +
                        "\t\t\t},\n" +
                        "\t\t\t{\n" +
                        "\t\t\t\t\"name\": \"Lawyers\",\n" +
                        "\t\t\t\t\"action_name\": \"lawyers\",\n" +
                        "\t\t\t\t\"img\": \"https://cdn.example/images/icons/android/newhotkey/lawyers.png\",\n" +
                        "\t\t\t\t\"simg\": \"https://cdn.example/images/icons/android/newhotkey/lawyers.png\",\n" +
                        "\t\t\t\t\"url\": \"\",\n" +
                        "\t\t\t\t\"type\": \"1\",\n" +
                        "\t\t\t\t\"id\": 319,\n" +
                        "\t\t\t\t\"count\": 0,\n" +
                        "\t\t\t\t\"vid\": 319,\n" +
                        "\t\t\t\t\"case\": \"hotkey\",\n" +
                        "\t\t\t\t\"name_ln\": \"{'hi : \u0935\u0915\u0940\u0932','ta : \u0bb2\u0bbe\u0baf\u0bcd\u0bb0\u0bc7','mr : \u0935\u0915\u0940\u0932','gu : \u0ab2\u0ac9\u0aaf\u0ab0\u0acd\u0ab8','bn : \u0986\u0987\u09a8\u099c\u09c0\u09ac\u09c0','te : \u0c28\u0c4d\u0c2f\u0c3e\u0c2f\u0c35\u0c3e\u0c26\u0c41\u0c32\u0c41','kn : \u0cb5\u0c95\u0cbf\u0cd5\u0cb2'}\"\n" +
                        "\t\t\t},\n" +
                        "\t\t\t{\n" +
                        "\t\t\t\t\"name\": \"Show More\",\n" +
                        "\t\t\t\t\"action_name\": \"lawyers\",\n" +
                        "\t\t\t\t\"img\": \"https://cdn.example/images/icons/android/newhotkey/showmore.png\",\n" +
                        "\t\t\t\t\"simg\": \"https://cdn.example/images/icons/android/newhotkey/showmore.png\",\n" +
                        "\t\t\t\t\"url\": \"\",\n" +
                        "\t\t\t\t\"type\": \"1\",\n" +
                        "\t\t\t\t\"id\": 101,\n" +
                        "\t\t\t\t\"count\": 0,\n" +
                        "\t\t\t\t\"vid\": 101,\n" +
                        "\t\t\t\t\"case\": \"hotkey\",\n" +
                        "\t\t\t\t\"name_ln\": \"{'hi : \u0935\u0915\u0940\u0932','ta : \u0bb2\u0bbe\u0baf\u0bcd\u0bb0\u0bc7','mr : \u0935\u0915\u0940\u0932','gu : \u0ab2\u0ac9\u0aaf\u0ab0\u0acd\u0ab8','bn : \u0986\u0987\u09a8\u099c\u09c0\u09ac\u09c0','te : \u0c28\u0c4d\u0c2f\u0c3e\u0c2f\u0c35\u0c3e\u0c26\u0c41\u0c32\u0c41','kn : \u0cb5\u0c95\u0cbf\u0cd5\u0cb2'}\"\n" +
                        "\t\t\t}\n" +
                        "\t\t]\n" +
                        "\t]\n" +
                        "}", HomeData.class).getHotkeyData());
                // The completed object is handed to setHomeData before any sheet is built. It
                // therefore stays stored even if the cast or show further down throws. The first
                // branch makes no such call, so only the fallback path writes data back through
                // getInstance().
                getInstance().setHomeData(objJson);
                // Built only once objJson is complete and stored. The sheet on this path is never
                // given a partly filled object.
                FooterSheetFragment footerSheetFragment = new FooterSheetFragment();
                // This bundle gets two entries, not three. Unlike the first branch, no ll key is
                // written, so the sheet shown from this path receives no location even though
                // locationLatLong was passed into the method.
                Bundle arg = new Bundle();
                // The caller's flag goes under the same blackTheme key the first branch uses, so
                // the sheet reads the theme the same way on both paths.
                arg.putBoolean("blackTheme", blackThemeEnabled);
                // objJson goes in under footerData, the same key the first branch uses for the
                // getHomeFragment() value. putSerializable accepts it only because HomeData is a
                // Serializable type, which the compiler checks. The reference stored here is the
                // same one just passed to setHomeData; this method makes no copy of its own.
                arg.putSerializable("footerData", objJson);
                // Arguments go on before show, the same order the first branch follows.
                footerSheetFragment.setArguments(arg);
                // Same cancelable setting as the first branch, so the two paths differ only in
                // their data source and the missing ll entry.
                footerSheetFragment.setCancelable(true);
                // Same cast and tag as the first branch. If the activity is not an
                // AppCompatActivity, the cast throws after setHomeData has already run. The
                // defaults then stay stored while no sheet is shown, and the exception ends in the
                // catch below.
                footerSheetFragment.show(((AppCompatActivity) activity).getSupportFragmentManager(), "footermoreclick");

            }
        } catch (Exception e) {
            // This catch serves both branches. Printing e is wrapped in its own try, so an
            // exception raised while printing is caught here instead of leaving the method from
            // inside the handler.
            try {
                // Printing the stack trace is the only handling. No message reaches the user, and
                // no earlier step is undone: on the fallback path, any setHomeData call that
                // completed stays in effect.
                e.printStackTrace();
            } catch (Exception e1) {
                // Reached only if printing e itself threw. e1 is printed the same way, and there
                // is no further try around this call.
                e1.printStackTrace();
            }
        }
    }
}
