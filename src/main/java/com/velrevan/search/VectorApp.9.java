/*
 * Builds a fixed home-screen configuration from two JSON texts embedded in the code and hands the
 * result to the running application object, with no network or storage access. The first text
 * fills a HomeData with the footer, ribbon, their international variants, the language lists and
 * the layout flags. The second text fills a throwaway HomeData, and only its hotkey grid is copied
 * into the first. Both texts go through the same f_2 instance, and the handoff happens only after
 * both reads and the copy succeed. Any exception along the way ends the method quietly, so nothing
 * is handed over and the caller gets no signal.
 */
package com.velrevan.search;

import android.app.Application;
import android.security.KeyChainAliasCallback;
import androidx.multidex.MultiDexApplication;
import com.velrevan.search.homepage.HomeData;
import e.f.d.f_2;

import org.json.JSONArray;

/**
 * The application class: extending MultiDexApplication makes it Android's Application subclass,
 * and it also declares the activity-lifecycle and key-chain-alias callback interfaces.
 * loadHomeConfig never stores its result on this. It always passes the result to
 * VectorApp.getInstance(), so the data goes to whichever instance that static accessor returns,
 * even if the method is called on a different object.
 */
public class VectorApp extends MultiDexApplication implements Application.ActivityLifecycleCallbacks, KeyChainAliasCallback {
    private String authToken;
    public String accessCode;
    private JSONArray seenReviewIds;

    /**
     * Loads the built-in default home configuration (footer, ribbon, languages and international
     * hotkeys), merges the default hotkey grid into it and hands it to the application instance.
     * Parsing errors are ignored.
     */
    public void loadHomeConfig() {
        // Holds the first document, with top-level keys footer, ribbon, footerintl, ribbonintl,
        // hotkeydataintl, languages, languagesintl and the scalar flags showribbon 0, showsocial
        // 1, hotkeyrow 3, rowsmalldevice 3 and signaturekey 1. It has no "hotkeydata" key, so the
        // domestic hotkey grid comes only from the second document copied in below. Every entry
        // carries a numeric id, count and vid, but "type" is a quoted string such as "0", "1", "2"
        // or "10", and is empty for the More entries. Fields such as pos and countryurl appear on
        // some entries and not others.
        String strJson = "{\n" +
                "\t\"footer\": [{\n" +
                "\t\t\t\"name\": \"Home\",\n" +
                "\t\t\t\"action_name\": \"home\",\n" +
                "\t\t\t\"img\": \"https://akam.cdn.jdmagicbox.com/images/icons/android/new/homewbg.png\",\n" +
                "\t\t\t\"simg\": \"https://akam.cdn.jdmagicbox.com/images/icons/android/new/homeactivewbg.png\",\n" +
                "\t\t\t\"bimg\": \"https://akam.cdn.jdmagicbox.com/images/icons/android/new/homebbg.png\",\n" +
                "\t\t\t\"bsimg\": \"https://akam.cdn.jdmagicbox.com/images/icons/android/new/homeactivebbg.png\",\n" +
                "\t\t\t\"url\": \"\",\n" +
                "\t\t\t\"type\": \"0\",\n" +
                "\t\t\t\"id\": 0,\n" +
                "\t\t\t\"count\": 0,\n" +
                "\t\t\t\"vid\": 0,\n" +
                "\t\t\t\"case\": \"\",\n" +
                "\t\t\t\"promo\": 0,\n" +
                "\t\t\t\"name_ln\": \"{'hi : होम','ta : ஹோம்','mr : होम','gu : હોમ','bn : হোম'}\"\n" +
                "\t\t},\n" +
                "\t\t{\n" +
                "\t\t\t\"name\": \"Stocks\",\n" +
                "\t\t\t\"action_name\": \"stock quotes\",\n" +
                "\t\t\t\"img\": \"https://akam.cdn.jdmagicbox.com/images/icons/android/new/stockswbg.png\",\n" +
                "\t\t\t\"simg\": \"https://akam.cdn.jdmagicbox.com/images/icons/android/new/stocksactivewbg.png\",\n" +
                "\t\t\t\"bimg\": \"https://akam.cdn.jdmagicbox.com/images/icons/android/stocksbbg.png\",\n" +
                "\t\t\t\"bsimg\": \"https://akam.cdn.jdmagicbox.com/images/icons/android/stocksactivebbg.png\",\n" +
                "\t\t\t\"url\": \"https://www.velrevan.com/verticals/stocks/home?hide_footer=1&shv=6.6&source=1&JDSPI&hide_header=1&rootvc=1\",\n" +
                "\t\t\t\"type\": \"1\",\n" +
                "\t\t\t\"id\": 5,\n" +
                "\t\t\t\"count\": 0,\n" +
                "\t\t\t\"vid\": 408,\n" +
                "\t\t\t\"case\": \"\",\n" +
                "\t\t\t\"promo\": 0,\n" +
                "\t\t\t\"name_ln\": \"{'hi : स्टॉक कोट','ta : ஸ்டாக் ','mr : स्टॉक कोट','gu : સ્ટોક કોટ્સ','bn : স্টক মূল্য','te : స్టాక్ కోట్స్','kn : ಸ್ಟಾಕ್ ಉಲ್ಲೇಖ'}\"\n" +
                "\t\t},\n" +
                "\t\t{\n" +
                "\t\t\t\"name\": \"Pay\",\n" +
                "\t\t\t\"action_name\": \"jdpay\",\n" +
                "\t\t\t\"img\": \"https://akam.cdn.jdmagicbox.com/images/icons/android/new/paywbg.png\",\n" +
                "\t\t\t\"simg\": \"https://akam.cdn.jdmagicbox.com/images/icons/android/new/payactivewbg.png\",\n" +
                "\t\t\t\"bimg\": \"https://akam.cdn.jdmagicbox.com/images/icons/android/new/paybbg.png\",\n" +
                "\t\t\t\"bsimg\": \"https://akam.cdn.jdmagicbox.com/images/icons/android/new/payactivebbg.png\",\n" +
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
                "\t\t\t\"img\": \"https://akam.cdn.jdmagicbox.com/images/icons/android/new/newswbg.png\",\n" +
                "\t\t\t\"simg\": \"https://akam.cdn.jdmagicbox.com/images/icons/android/new/newsactivewbg.png\",\n" +
                "\t\t\t\"bimg\": \"https://akam.cdn.jdmagicbox.com/images/icons/android/new/newsbbg.png\",\n" +
                "\t\t\t\"bsimg\": \"https://akam.cdn.jdmagicbox.com/images/icons/android/new/newsactivebbg.png\",\n" +
                "\t\t\t\"url\": \"https://www.velrevan.com/JdSocial/news-landing\",\n" +
                "\t\t\t\"type\": \"0\",\n" +
                "\t\t\t\"id\": 4,\n" +
                "\t\t\t\"count\": 0,\n" +
                "\t\t\t\"vid\": 0,\n" +
                "\t\t\t\"case\": \"\",\n" +
                "\t\t\t\"promo\": 0,\n" +
                "\t\t\t\"name_ln\": \"{'hi : समाचार','ta : ெய்தி','mr : ातमी','gu : મૂવીઝ','bn : মুভিস','kn : ಮೂವೀಸ್','te : మూవీస్'}\"\n" +
                "\t\t},\n" +
                "\t\t{\n" +
                "\t\t\t\"name\": \"More\",\n" +
                "\t\t\t\"action_name\": \"more\",\n" +
                "\t\t\t\"img\": \"https://akam.cdn.jdmagicbox.com/images/icons/android/new/morewbg.png\",\n" +
                "\t\t\t\"simg\": \"https://akam.cdn.jdmagicbox.com/images/icons/android/new/moreactivewbg.png\",\n" +
                "\t\t\t\"bimg\": \"https://akam.cdn.jdmagicbox.com/images/icons/android/new/morebbg.png\",\n" +
                "\t\t\t\"bsimg\": \"https://akam.cdn.jdmagicbox.com/images/icons/android/new/moreactivebbg.png\",\n" +
                "\t\t\t\"url\": \"\",\n" +
                "\t\t\t\"type\": \"\",\n" +
                "\t\t\t\"id\": 100,\n" +
                "\t\t\t\"count\": 0,\n" +
                "\t\t\t\"vid\": 0,\n" +
                "\t\t\t\"case\": \"\",\n" +
                "\t\t\t\"promo\": 0,\n" +
                "\t\t\t\"name_ln\": \"{'hi : अधिक','ta : அதிகம்','mr : अधिक','gu : વધુ','bn : অধিক'}\"\n" +
                "\t\t}\n" +
                "\t],\n" +
                "\t\"ribbon\": [{\n" +
                "\t\t\t\"name\": \"AR\",\n" +
                "\t\t\t\"action_name\": \"ar\",\n" +
                "\t\t\t\"img\": \"https://akam.cdn.jdmagicbox.com/images/icons/android/arwbg.png\",\n" +
                "\t\t\t\"simg\": \"https://akam.cdn.jdmagicbox.com/images/icons/android/moviesactivewbg.png?ver=1\",\n" +
                "\t\t\t\"bimg\": \"https://akam.cdn.jdmagicbox.com/images/icons/android/aractivewbg.png\",\n" +
                "\t\t\t\"bsimg\": \"https://akam.cdn.jdmagicbox.com/images/icons/android/aractivebbg.png\",\n" +
                "\t\t\t\"url\": \"\",\n" +
                "\t\t\t\"type\": \"10\",\n" +
                "\t\t\t\"id\": 6,\n" +
                "\t\t\t\"count\": 0,\n" +
                "\t\t\t\"vid\": 311,\n" +
                "\t\t\t\"case\": \"\",\n" +
                "\t\t\t\"pos\": -1,\n" +
                "\t\t\t\"promo\": 0,\n" +
                "\t\t\t\"name_ln\": \"{'hi : ए आर','ta : AR','mr : AR','gu : AR','bn : AR'}\"\n" +
                "\t\t},\n" +
                "\t\t{\n" +
                "\t\t\t\"name\": \"Movies\",\n" +
                "\t\t\t\"action_name\": \"movies online\",\n" +
                "\t\t\t\"img\": \"https://akam.cdn.jdmagicbox.com/images/icons/android/movieswbg.png?ver=1\",\n" +
                "\t\t\t\"simg\": \"https://akam.cdn.jdmagicbox.com/images/icons/android/moviesactivewbg.png?ver=1\",\n" +
                "\t\t\t\"bimg\": \"https://akam.cdn.jdmagicbox.com/images/icons/android/moviesbbg.png?ver=1\",\n" +
                "\t\t\t\"bsimg\": \"https://akam.cdn.jdmagicbox.com/images/icons/android/moviesactivebbg.png?ver=1\",\n" +
                "\t\t\t\"url\": \"https://www.velrevan.com/streaming?v=5.9&rootvc=1\",\n" +
                "\t\t\t\"type\": \"1\",\n" +
                "\t\t\t\"id\": 7,\n" +
                "\t\t\t\"count\": 0,\n" +
                "\t\t\t\"vid\": 311,\n" +
                "\t\t\t\"case\": \"\",\n" +
                "\t\t\t\"pos\": -1,\n" +
                "\t\t\t\"promo\": 0,\n" +
                "\t\t\t\"name_ln\": \"{'hi : मूवीज','ta : மூவீஸ்','mr : मूवीस','gu : મૂવીઝ','bn : মুভিস','kn : ಮೂವೀಸ್','te : మూవీస్'}\"\n" +
                "\t\t},\n" +
                "\t\t{\n" +
                "\t\t\t\"name\": \"Maps\",\n" +
                "\t\t\t\"action_name\": \"maps\",\n" +
                "\t\t\t\"img\": \"https://akam.cdn.jdmagicbox.com/images/icons/android/mapswbg.png\",\n" +
                "\t\t\t\"simg\": \"https://akam.cdn.jdmagicbox.com/images/icons/android/mapsactivewbg.png\",\n" +
                "\t\t\t\"bimg\": \"https://akam.cdn.jdmagicbox.com/images/icons/android/mapsbbg.png\",\n" +
                "\t\t\t\"bsimg\": \"https://akam.cdn.jdmagicbox.com/images/icons/android/mapsactivebbg.png\",\n" +
                "\t\t\t\"url\": \"https://www.velrevan.com/Mumbai/Maps\",\n" +
                "\t\t\t\"type\": \"0\",\n" +
                "\t\t\t\"id\": 10,\n" +
                "\t\t\t\"count\": 0,\n" +
                "\t\t\t\"vid\": 0,\n" +
                "\t\t\t\"case\": \"\",\n" +
                "\t\t\t\"pos\": -1,\n" +
                "\t\t\t\"promo\": 0,\n" +
                "\t\t\t\"name_ln\": \"{'hi : मैप्स','ta : மாப்ஸ்','mr : मॅप्स','gu : મેપ','bn : মানচিত্র','kn : ಮ್ಯಾಪ್ಸ್','te : మ్యాప్'}\"\n" +
                "\t\t},\n" +
                "\t\t{\n" +
                "\t\t\t\"name\": \"Cricket\",\n" +
                "\t\t\t\"action_name\": \"cricket\",\n" +
                "\t\t\t\"img\": \"https://akam.cdn.jdmagicbox.com/images/icons/android/cricketwbg.png\",\n" +
                "\t\t\t\"simg\": \"https://akam.cdn.jdmagicbox.com/images/icons/android/cricketactivewbg.png\",\n" +
                "\t\t\t\"bimg\": \"https://akam.cdn.jdmagicbox.com/images/icons/android/cricketbbg.png\",\n" +
                "\t\t\t\"bsimg\": \"https://akam.cdn.jdmagicbox.com/images/icons/android/cricketactivebbg.png\",\n" +
                "\t\t\t\"url\": \"https://wap.velrevan.com/verticals/cricket?hide_header=1&rootvc=1&ver=2.53\",\n" +
                "\t\t\t\"type\": \"1\",\n" +
                "\t\t\t\"id\": 11,\n" +
                "\t\t\t\"count\": 0,\n" +
                "\t\t\t\"vid\": 0,\n" +
                "\t\t\t\"case\": \"\",\n" +
                "\t\t\t\"pos\": -1,\n" +
                "\t\t\t\"promo\": 0,\n" +
                "\t\t\t\"name_ln\": \"{'hi : क्रिकेट','ta : கிரிக்கெட்','mr : क्रिकेट','gu : ક્રિકેટ','bn : ক্রিকেট','te : క్రికెట్','kn : ಕ್ರಿಕೆಟ್'}\"\n" +
                "\t\t},\n" +
                "\t\t{\n" +
                "\t\t\t\"name\": \"Shopping\",\n" +
                "\t\t\t\"action_name\": \"shopping\",\n" +
                "\t\t\t\"img\": \"https://akam.cdn.jdmagicbox.com/images/icons/android/shoppingwbg.png\",\n" +
                "\t\t\t\"simg\": \"https://akam.cdn.jdmagicbox.com/images/icons/android/shoppingactivebbg.png\",\n" +
                "\t\t\t\"bimg\": \"https://akam.cdn.jdmagicbox.com/images/icons/android/shoppingbbg.png\",\n" +
                "\t\t\t\"bsimg\": \"https://akam.cdn.jdmagicbox.com/images/icons/android/shoppingactivebbg.png\",\n" +
                "\t\t\t\"url\": \"https://www.velrevan.com/Shop-Online\",\n" +
                "\t\t\t\"type\": \"0\",\n" +
                "\t\t\t\"id\": 21,\n" +
                "\t\t\t\"count\": 0,\n" +
                "\t\t\t\"vid\": 250,\n" +
                "\t\t\t\"case\": hotkey\"\",\n" +
                "\t\t\t\"pos\": -1,\n" +
                "\t\t\t\"promo\": 0,\n" +
                "\t\t\t\"name_ln\": \"{'hi : शॉपिंग','ta : ஷாப்பிங்','mr : शॉपिंग','gu : શોપિંગ','bn : শপিং','te : షాపింగ్','kn : ಶಾಪಿಂಗ್'}\"\n" +
                "\t\t},\n" +
                "\t\t{\n" +
                "\t\t\t\"name\": \"Covid-19\",\n" +
                "\t\t\t\"action_name\": \"covid-19\",\n" +
                "\t\t\t\"img\": \"https://akam.cdn.jdmagicbox.com/images/icons/android/covid19wbg.png\",\n" +
                "\t\t\t\"simg\": \"https://akam.cdn.jdmagicbox.com/images/icons/android/covid19activewbg.png\",\n" +
                "\t\t\t\"bimg\": \"https://akam.cdn.jdmagicbox.com/images/icons/android/covid19bbg.png\",\n" +
                "\t\t\t\"bsimg\": \"https://akam.cdn.jdmagicbox.com/images/icons/android/covid19activebbg.png\",\n" +
                "\t\t\t\"url\": \"https://www.velrevan.com/COVID-19?hide_header=1&shv=6.2&hide_footer=1&vr=2.1&source=1&jdlite=0\",\n" +
                "\t\t\t\"type\": \"1\",\n" +
                "\t\t\t\"id\": 23,\n" +
                "\t\t\t\"count\": 0,\n" +
                "\t\t\t\"vid\": 0,\n" +
                "\t\t\t\"case\": \"\",\n" +
                "\t\t\t\"pos\": -1,\n" +
                "\t\t\t\"promo\": 0,\n" +
                "\t\t\t\"name_ln\": \"{'hi : कोरोनावायरस','ta : கோவிட் 19','mr : कॉरोनवैरस','gu : કોરોનાવાઇરસ','bn : করোনাভাইরাস','te : కోవిడ్ 19','kn : ಕೋವಿಡ್ 19'}\"\n" +
                "\t\t},\n" +
                "\t\t{\n" +
                "\t\t\t\"name\": \"Quiz\",\n" +
                "\t\t\t\"action_name\": \"Quiz\",\n" +
                "\t\t\t\"img\": \"https://akam.cdn.jdmagicbox.com/images/newwap/contest/quiz/quiz_icn1_270421.png\",\n" +
                "\t\t\t\"simg\": \"https://akam.cdn.jdmagicbox.com/images/newwap/contest/quiz/quiz_icn2_270421.png\",\n" +
                "\t\t\t\"bimg\": \"https://akam.cdn.jdmagicbox.com/images/newwap/contest/quiz/quiz_icn3_270421.png\",\n" +
                "\t\t\t\"bsimg\": \"https://akam.cdn.jdmagicbox.com/images/newwap/contest/quiz/quiz_icn4_270421.png\",\n" +
                "\t\t\t\"url\": \"https://www.velrevan.com/verticals/quiz?hide_header=1&shv=6.2&source=1&jdlite=0\",\n" +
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
                "\t\t\t\"img\": \"https://akam.cdn.jdmagicbox.com/images/icons/android/new/homewbg.png\",\n" +
                "\t\t\t\"simg\": \"https://akam.cdn.jdmagicbox.com/images/icons/android/new/homeactivewbg.png\",\n" +
                "\t\t\t\"bimg\": \"https://akam.cdn.jdmagicbox.com/images/icons/android/new/homebbg\",\n" +
                "\t\t\t\"bsimg\": \"https://akam.cdn.jdmagicbox.com/images/icons/android/new/homeactivebbg.png\",\n" +
                "\t\t\t\"url\": \"\",\n" +
                "\t\t\t\"type\": \"0\",\n" +
                "\t\t\t\"id\": 0,\n" +
                "\t\t\t\"count\": 0,\n" +
                "\t\t\t\"vid\": 0,\n" +
                "\t\t\t\"case\": \"\",\n" +
                "\t\t\t\"promo\": 0,\n" +
                "\t\t\t\"name_ln\": \"{'hi : होम','ta : ஹோம்','mr : होम','gu : હોમ','bn : হোম'}\"\n" +
                "\t\t},\n" +
                "\t\t{\n" +
                "\t\t\t\"name\": \"Shop\",\n" +
                "\t\t\t\"action_name\": \"shopping\",\n" +
                "\t\t\t\"img\": \"https://akam.cdn.jdmagicbox.com/images/icons/android/shoppingwbg.png\",\n" +
                "\t\t\t\"simg\": \"https://akam.cdn.jdmagicbox.com/images/icons/android/shoppingactivebbg.png\",\n" +
                "\t\t\t\"bimg\": \"https://akam.cdn.jdmagicbox.com/images/icons/android/shoppingbbg.png\",\n" +
                "\t\t\t\"bsimg\": \"https://akam.cdn.jdmagicbox.com/images/icons/android/shoppingactivebbg.png\",\n" +
                "\t\t\t\"url\": \"\",\n" +
                "\t\t\t\"type\": \"1\",\n" +
                "\t\t\t\"id\": 21,\n" +
                "\t\t\t\"count\": 0,\n" +
                "\t\t\t\"vid\": 127,\n" +
                "\t\t\t\"case\": \"hotkey\",\n" +
                "\t\t\t\"pos\": -1,\n" +
                "\t\t\t\"promo\": 0,\n" +
                "\t\t\t\"name_ln\": \"{'hi : शॉपिंग','ta : ஷாப்பிங்','mr : शॉपिंग','gu : શોપિંગ','bn : শপিং','te : షాపింగ్','kn : ಶಾಪಿಂಗ್'}\",\n" +
                "\t\t\t\"countryurl\": \"{'us : https://www.amazon.com/?ref=icp_country_us','uae : https://egypt.souq.com/eg-ar'}\"\n" +
                "\t\t},\n" +
                "\t\t{\n" +
                "\t\t\t\"name\": \"Stocks\",\n" +
                "\t\t\t\"action_name\": \"stock quotes\",\n" +
                "\t\t\t\"img\": \"https://akam.cdn.jdmagicbox.com/images/icons/android/stockswbg.png\",\n" +
                "\t\t\t\"simg\": \"https://akam.cdn.jdmagicbox.com/images/icons/android/stocksactivewbg.png\",\n" +
                "\t\t\t\"bimg\": \"https://akam.cdn.jdmagicbox.com/images/icons/android/stocksbbg.png\",\n" +
                "\t\t\t\"bsimg\": \"https://akam.cdn.jdmagicbox.com/images/icons/android/stocksactivebbg.png\",\n" +
                "\t\t\t\"url\": \"https://www.velrevan.com/verticals/stocks/home?hide_footer=1&shv=6.6&source=1&JDSPI&hide_header=1&rootvc=1\",\n" +
                "\t\t\t\"type\": \"1\",\n" +
                "\t\t\t\"id\": 5,\n" +
                "\t\t\t\"count\": 0,\n" +
                "\t\t\t\"vid\": 408,\n" +
                "\t\t\t\"case\": \"\",\n" +
                "\t\t\t\"pos\": -1,\n" +
                "\t\t\t\"promo\": 0,\n" +
                "\t\t\t\"name_ln\": \"{'hi : स्टॉक कोट','ta : ஸ்டாக் கோட்ஸ்','mr : स्टॉक कोट','gu : સ્ટોક કોટ્સ','bn : স্টক মূল্য','te : స్టాక్ కోట్స్','kn : ಸ್ಟಾಕ್ ಉಲ್ಲೇಖ'}\"\n" +
                "\t\t},\n" +
                "\t\t{\n" +
                "\t\t\t\"name\": \"Pay\",\n" +
                "\t\t\t\"action_name\": \"jdpay\",\n" +
                "\t\t\t\"img\": \"https://akam.cdn.jdmagicbox.com/images/icons/android/new/paywbg.png\",\n" +
                "\t\t\t\"simg\": \"https://akam.cdn.jdmagicbox.com/images/icons/android/new/payactivewbg.png\",\n" +
                "\t\t\t\"bimg\": \"https://akam.cdn.jdmagicbox.com/images/icons/android/new/paybbg.png\",\n" +
                "\t\t\t\"bsimg\": \"https://akam.cdn.jdmagicbox.com/images/icons/android/new/payactivebbg.png\",\n" +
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
                "\t\t\t\"img\": \"https://akam.cdn.jdmagicbox.com/images/icons/android/movieswbg.png?ver=1\",\n" +
                "\t\t\t\"simg\": \"https://akam.cdn.jdmagicbox.com/images/icons/android/moviesactivewbg.png?ver=1\",\n" +
                "\t\t\t\"bimg\": \"https://akam.cdn.jdmagicbox.com/images/icons/android/moviesbbg.png?ver=1\",\n" +
                "\t\t\t\"bsimg\": \"https://akam.cdn.jdmagicbox.com/images/icons/android/moviesactivebbg.png?ver=1\",\n" +
                "\t\t\t\"url\": \"\",\n" +
                "\t\t\t\"type\": \"1\",\n" +
                "\t\t\t\"id\": 7,\n" +
                "\t\t\t\"count\": 0,\n" +
                "\t\t\t\"vid\": 311,\n" +
                "\t\t\t\"case\": \"\",\n" +
                "\t\t\t\"pos\": -1,\n" +
                "\t\t\t\"promo\": 0,\n" +
                "\t\t\t\"name_ln\": \"{'hi : मूवीज','ta : மூவீஸ்','mr : मूवीस','gu : મૂવીઝ','bn : মুভিস','kn : ಮೂವೀಸ್','te : మూవీస్'}\",\n" +
                "\t\t\t\"countryurl\": \"{'us : https://www.velrevan.com/streaming?v=5.9&rootvc=1','uae : https://www.velrevan.com/streaming?v=5.9&rootvc=1','ca : https://www.velrevan.com/ca/streaming?v=5.9&rootvc=1'}\"\n" +
                "\t\t},\n" +
                "\t\t{\n" +
                "\t\t\t\"name\": \"More\",\n" +
                "\t\t\t\"action_name\": \"more\",\n" +
                "\t\t\t\"img\": \"https://akam.cdn.jdmagicbox.com/images/icons/android/new/morewbg.png\",\n" +
                "\t\t\t\"simg\": \"https://akam.cdn.jdmagicbox.com/images/icons/android/new/moreactivewbg.png\",\n" +
                "\t\t\t\"bimg\": \"https://akam.cdn.jdmagicbox.com/images/icons/android/new/morebbg.png\",\n" +
                "\t\t\t\"bsimg\": \"https://akam.cdn.jdmagicbox.com/images/icons/android/new/moreactivebbg.png\",\n" +
                "\t\t\t\"url\": \"\",\n" +
                "\t\t\t\"type\": \"\",\n" +
                "\t\t\t\"id\": 100,\n" +
                "\t\t\t\"count\": 0,\n" +
                "\t\t\t\"vid\": 0,\n" +
                "\t\t\t\"case\": \"\",\n" +
                "\t\t\t\"promo\": 0,\n" +
                "\t\t\t\"name_ln\": \"{'hi : अधिक','ta : அதிகம்','mr : अधिक','gu : વધુ','bn : অধিক','kn : ಹೆಚ್ಚು','te : మరింత'}\"\n" +
                "\t\t}\n" +
                "\t],\n" +
                "\t\"ribbonintl\": [{\n" +
                "\t\t\t\"name\": \"Maps\",\n" +
                "\t\t\t\"action_name\": \"maps\",\n" +
                "\t\t\t\"img\": \"https://akam.cdn.jdmagicbox.com/images/icons/android/mapswbg.png\",\n" +
                "\t\t\t\"simg\": \"https://akam.cdn.jdmagicbox.com/images/icons/android/mapsactivewbg.png\",\n" +
                "\t\t\t\"bimg\": \"https://akam.cdn.jdmagicbox.com/images/icons/android/mapsbbg.png\",\n" +
                "\t\t\t\"bsimg\": \"https://akam.cdn.jdmagicbox.com/images/icons/android/mapsactivebbg.png\",\n" +
                "\t\t\t\"url\": \"https://www.velrevan.com/Mumbai/Maps\",\n" +
                "\t\t\t\"type\": \"0\",\n" +
                "\t\t\t\"id\": 10,\n" +
                "\t\t\t\"count\": 0,\n" +
                "\t\t\t\"vid\": 0,\n" +
                "\t\t\t\"case\": \"\",\n" +
                "\t\t\t\"pos\": -1,\n" +
                "\t\t\t\"promo\": 0,\n" +
                "\t\t\t\"name_ln\": \"{'hi : मैप्स','ta : மாப்ஸ்','mr : मॅप्स','gu : મેપ','bn : মানচিত্র','kn : ಮ್ಯಾಪ್ಸ್','te : మ్యాప్'}\"\n" +
                "\t\t},\n" +
                "\t\t{\n" +
                "\t\t\t\"name\": \"Cricket\",\n" +
                "\t\t\t\"action_name\": \"cricket\",\n" +
                "\t\t\t\"img\": \"https://akam.cdn.jdmagicbox.com/images/icons/android/cricketwbg.png\",\n" +
                "\t\t\t\"simg\": \"https://akam.cdn.jdmagicbox.com/images/icons/android/cricketactivewbg.png\",\n" +
                "\t\t\t\"bimg\": \"https://akam.cdn.jdmagicbox.com/images/icons/android/cricketbbg.png\",\n" +
                "\t\t\t\"bsimg\": \"https://akam.cdn.jdmagicbox.com/images/icons/android/cricketactivebbg.png\",\n" +
                "\t\t\t\"url\": \"https://wap.velrevan.com/verticals/cricket?hide_header=1&rootvc=1&ver=2.44&v=20200124\",\n" +
                "\t\t\t\"type\": \"1\",\n" +
                "\t\t\t\"id\": 11,\n" +
                "\t\t\t\"count\": 0,\n" +
                "\t\t\t\"vid\": 0,\n" +
                "\t\t\t\"case\": \"\",\n" +
                "\t\t\t\"pos\": -1,\n" +
                "\t\t\t\"promo\": 0,\n" +
                "\t\t\t\"name_ln\": \"{'hi : क्रिकेट','ta : கிரிக்கெட்','mr : क्रिकेट','gu : ક્રિકેટ','bn : ক্রিকেট'}\"\n" +
                "\t\t}\n" +
                "\t],\n" +
                "\t\"hotkeydataintl\": [\n" +
                "\t\t[{\n" +
                "\t\t\t\t\"name\": \"Shopping\",\n" +
                "\t\t\t\t\"action_name\": \"Shopping\",\n" +
                "\t\t\t\t\"img\": \"https://akam.cdn.jdmagicbox.com/images/icons/android/newhotkey/shopping.png\",\n" +
                "\t\t\t\t\"simg\": \"https://akam.cdn.jdmagicbox.com/images/icons/android/newhotkey/shopping.png\",\n" +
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
                "\t\t\t\t\"name_ln\": \"{'hi : अधिक','ta : அதிகம்'}\",\n" +
                "\t\t\t\t\"countryurl\": \"{uae: {'',0,173},us : {'',0,127},ca :{'',0,127}}\"\n" +
                "\t\t\t},\n" +
                "\t\t\t{\n" +
                "\t\t\t\t\"name\": \"Restaurants\",\n" +
                "\t\t\t\t\"action_name\": \"restaurants\",\n" +
                "\t\t\t\t\"img\": \"https://akam.cdn.jdmagicbox.com/images/icons/android/newhotkey/restaurants.png\",\n" +
                "\t\t\t\t\"simg\": \"https://akam.cdn.jdmagicbox.com/images/icons/android/newhotkey/restaurants.png\",\n" +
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
                "\t\t\t\t\"name_ln\": \"{'hi : अधिक','ta : அதிகம்'}\"\n" +
                "\t\t\t},\n" +
                "\t\t\t{\n" +
                "\t\t\t\t\"name\": \"Movies\",\n" +
                "\t\t\t\t\"action_name\": \"movies\",\n" +
                "\t\t\t\t\"img\": \"https://akam.cdn.jdmagicbox.com/images/icons/android/newhotkey/movies.png\",\n" +
                "\t\t\t\t\"simg\": \"https://akam.cdn.jdmagicbox.com/images/icons/android/newhotkey/movies.png\",\n" +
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
                "\t\t\t\t\"name_ln\": \"{'hi : अधिक','ta : அதிகம்'}\"\n" +
                "\t\t\t},\n" +
                "\t\t\t{\n" +
                "\t\t\t\t\"name\": \"Travel\",\n" +
                "\t\t\t\t\"action_name\": \"travel\",\n" +
                "\t\t\t\t\"img\": \"https://akam.cdn.jdmagicbox.com/images/icons/android/newhotkey/travel.png\",\n" +
                "\t\t\t\t\"simg\": \"https://akam.cdn.jdmagicbox.com/images/icons/android/newhotkey/travel.png\",\n" +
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
                "\t\t\t\t\"name_ln\": \"{'hi : अधिक','ta : அதிகம்'}\"\n" +
                "\t\t\t},\n" +
                "\t\t\t{\n" +
                "\t\t\t\t\"name\": \"Hotels\",\n" +
                "\t\t\t\t\"action_name\": \"hotels\",\n" +
                "\t\t\t\t\"img\": \"https://akam.cdn.jdmagicbox.com/images/icons/android/newhotkey/hotels.png\",\n" +
                "\t\t\t\t\"simg\": \"https://akam.cdn.jdmagicbox.com/images/icons/android/newhotkey/hotels.png\",\n" +
                "\t\t\t\t\"url\": \"http://wap.velrevan.com/verticals/hotel?source=1&native=&version=444&hide_header=1\",\n" +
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
                "\t\t\t\t\"name_ln\": \"{'hi : अधिक','ta : அதிகம்'}\"\n" +
                "\t\t\t},\n" +
                "\t\t\t{\n" +
                "\t\t\t\t\"name\": \"Taxis\",\n" +
                "\t\t\t\t\"action_name\": \"taxis\",\n" +
                "\t\t\t\t\"img\": \"https://akam.cdn.jdmagicbox.com/images/icons/android/newhotkey/taxi.png\",\n" +
                "\t\t\t\t\"simg\": \"https://akam.cdn.jdmagicbox.com/images/icons/android/newhotkey/taxi.png\",\n" +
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
                "\t\t\t\t\"name_ln\": \"{'hi : अधिक','ta : அதிகம்'}\",\n" +
                "\t\t\t\t\"countryurl\": \"{uae: {https://uae.velrevan.com/Taxi-Uber?hide_header=1,1,111},us : {http://us.velrevan.com/mob/travel?source=3&wap=3&native=1&t=cars,1,111},ca :{https://ca.velrevan.com/Taxi-Uber?hide_header=1,1,111}}\"\n" +
                "\t\t\t},\n" +
                "\t\t\t{\n" +
                "\t\t\t\t\"name\": \"Nightlife\",\n" +
                "\t\t\t\t\"action_name\": \"nightlife\",\n" +
                "\t\t\t\t\"img\": \"https://akam.cdn.jdmagicbox.com/images/icons/android/newhotkey/nightlife.png\",\n" +
                "\t\t\t\t\"simg\": \"https://akam.cdn.jdmagicbox.com/images/icons/android/newhotkey/nightlife.png\",\n" +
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
                "\t\t\t\t\"name_ln\": \"{'hi : अधिक','ta : அதிகம்'}\"\n" +
                "\t\t\t},\n" +
                "\t\t\t{\n" +
                "\t\t\t\t\"name\": \"Doctors\",\n" +
                "\t\t\t\t\"action_name\": \"doctors\",\n" +
                "\t\t\t\t\"img\": \"https://akam.cdn.jdmagicbox.com/images/icons/android/newhotkey/doctors.png\",\n" +
                "\t\t\t\t\"simg\": \"https://akam.cdn.jdmagicbox.com/images/icons/android/newhotkey/doctors.png\",\n" +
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
                "\t\t\t\t\"name_ln\": \"{'hi : अधिक','ta : அதிகம்'}\"\n" +
                "\t\t\t},\n" +
                "\t\t\t{\n" +
                "\t\t\t\t\"name\": \"Daily Needs\",\n" +
                "\t\t\t\t\"action_name\": \"daily needs\",\n" +
                "\t\t\t\t\"img\": \"https://akam.cdn.jdmagicbox.com/images/icons/android/newhotkey/dailyneeds.png\",\n" +
                "\t\t\t\t\"simg\": \"https://akam.cdn.jdmagicbox.com/images/icons/android/newhotkey/dailyneeds.png\",\n" +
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
                "\t\t\t\t\"name_ln\": \"{'hi : अधिक','ta : அதிகம்'}\"\n" +
                "\t\t\t},\n" +
                "\t\t\t{\n" +
                "\t\t\t\t\"name\": \"Fitness\",\n" +
                "\t\t\t\t\"action_name\": \"fitness\",\n" +
                "\t\t\t\t\"img\": \"https://akam.cdn.jdmagicbox.com/images/icons/android/newhotkey/fitness.png\",\n" +
                "\t\t\t\t\"simg\": \"https://akam.cdn.jdmagicbox.com/images/icons/android/newhotkey/fitness.png\",\n" +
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
                "\t\t\t\t\"name_ln\": \"{'hi : अधिक','ta : அதிகம்'}\"\n" +
                "\t\t\t},\n" +
                "\t\t\t{\n" +
                "\t\t\t\t\"name\": \"Spa\",\n" +
                "\t\t\t\t\"action_name\": \"spa\",\n" +
                "\t\t\t\t\"img\": \"https://akam.cdn.jdmagicbox.com/images/icons/android/newhotkey/spa.png\",\n" +
                "\t\t\t\t\"simg\": \"https://akam.cdn.jdmagicbox.com/images/icons/android/newhotkey/spa.png\",\n" +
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
                "\t\t\t\t\"name_ln\": \"{'hi : अधिक','ta : அதிகம்'}\"\n" +
                "\t\t\t}\n" +
                "\t\t],\n" +
                "\t\t[{\n" +
                "\t\t\t\t\"name\": \"Home Services\",\n" +
                "\t\t\t\t\"action_name\": \"Home Services\",\n" +
                "\t\t\t\t\"img\": \"https://akam.cdn.jdmagicbox.com/images/icons/android/newhotkey/homeservices.png\",\n" +
                "\t\t\t\t\"simg\": \"https://akam.cdn.jdmagicbox.com/images/icons/android/newhotkey/homeservices.png\",\n" +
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
                "\t\t\t\t\"name_ln\": \"{'hi : अधिक','ta : அதிகம்'}\"\n" +
                "\t\t\t},\n" +
                "\t\t\t{\n" +
                "\t\t\t\t\"name\": \"Moving & Storage\",\n" +
                "\t\t\t\t\"action_name\": \"moving & storage\",\n" +
                "\t\t\t\t\"img\": \"https://akam.cdn.jdmagicbox.com/images/icons/android/newhotkey/movingstorage.png\",\n" +
                "\t\t\t\t\"simg\": \"https://akam.cdn.jdmagicbox.com/images/icons/android/newhotkey/movingstorage.png\",\n" +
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
                "\t\t\t\t\"name_ln\": \"{'hi : अधिक','ta : அதிகம்'}\"\n" +
                "\t\t\t},\n" +
                "\t\t\t{\n" +
                "\t\t\t\t\"name\": \"Cleaning Services\",\n" +
                "\t\t\t\t\"action_name\": \"Cleaning Services\",\n" +
                "\t\t\t\t\"img\": \"https://akam.cdn.jdmagicbox.com/images/icons/android/hotkeynewd/cleaning_service.png\",\n" +
                "\t\t\t\t\"simg\": \"https://akam.cdn.jdmagicbox.com/images/icons/android/hotkeynewd/cleaning_service.png\",\n" +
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
                "\t\t\t\t\"name_ln\": \"{'hi : अधिक','ta : அதிகம்'}\"\n" +
                "\t\t\t},\n" +
                "\t\t\t{\n" +
                "\t\t\t\t\"name\": \"Repairs\",\n" +
                "\t\t\t\t\"action_name\": \"repairs\",\n" +
                "\t\t\t\t\"img\": \"https://akam.cdn.jdmagicbox.com/images/icons/android/newhotkey/repairs.png\",\n" +
                "\t\t\t\t\"simg\": \"https://akam.cdn.jdmagicbox.com/images/icons/android/newhotkey/repairs.png\",\n" +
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
                "\t\t\t\t\"name_ln\": \"{'hi : अधिक','ta : அதிகம்'}\"\n" +
                "\t\t\t},\n" +
                "\t\t\t{\n" +
                "\t\t\t\t\"name\": \"Real Estate\",\n" +
                "\t\t\t\t\"action_name\": \"real estate\",\n" +
                "\t\t\t\t\"img\": \"https://akam.cdn.jdmagicbox.com/images/icons/android/newhotkey/realestate.png\",\n" +
                "\t\t\t\t\"simg\": \"https://akam.cdn.jdmagicbox.com/images/icons/android/newhotkey/realestate.png\",\n" +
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
                "\t\t\t\t\"name_ln\": \"{'hi : अधिक','ta : அதிகம்'}\"\n" +
                "\t\t\t},\n" +
                "\t\t\t{\n" +
                "\t\t\t\t\"name\": \"Finance\",\n" +
                "\t\t\t\t\"action_name\": \"finance\",\n" +
                "\t\t\t\t\"img\": \"https://akam.cdn.jdmagicbox.com/images/icons/android/newhotkey/finance.png\",\n" +
                "\t\t\t\t\"simg\": \"https://akam.cdn.jdmagicbox.com/images/icons/android/newhotkey/finance.png\",\n" +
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
                "\t\t\t\t\"name_ln\": \"{'hi : अधिक','ta : அதிகம்'}\"\n" +
                "\t\t\t},\n" +
                "\t\t\t{\n" +
                "\t\t\t\t\"name\": \"Insurance\",\n" +
                "\t\t\t\t\"action_name\": \"Insurance\",\n" +
                "\t\t\t\t\"img\": \"https://akam.cdn.jdmagicbox.com/images/icons/android/newhotkey/insurance.png\",\n" +
                "\t\t\t\t\"simg\": \"https://akam.cdn.jdmagicbox.com/images/icons/android/newhotkey/insurance.png\",\n" +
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
                "\t\t\t\t\"name_ln\": \"{'hi : अधिक','ta : அதிகம்'}\"\n" +
                "\t\t\t},\n" +
                "\t\t\t{\n" +
                "\t\t\t\t\"name\": \"Education\",\n" +
                "\t\t\t\t\"action_name\": \"Education\",\n" +
                "\t\t\t\t\"img\": \"https://akam.cdn.jdmagicbox.com/images/icons/android/hotkeynewd/Education_&_Training.png\",\n" +
                "\t\t\t\t\"simg\": \"https://akam.cdn.jdmagicbox.com/images/icons/android/hotkeynewd/Education_&_Training.png\",\n" +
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
                "\t\t\t\t\"name_ln\": \"{'hi : अधिक','ta : அதிகம்'}\"\n" +
                "\t\t\t},\n" +
                "\t\t\t{\n" +
                "\t\t\t\t\"name\": \"Books\",\n" +
                "\t\t\t\t\"action_name\": \"Books\",\n" +
                "\t\t\t\t\"img\": \"https://akam.cdn.jdmagicbox.com/images/icons/android/hotkeynewd/books.png\",\n" +
                "\t\t\t\t\"simg\": \"https://akam.cdn.jdmagicbox.com/images/icons/android/hotkeynewd/books.png\",\n" +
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
                "\t\t\t\t\"name_ln\": \"{'hi : अधिक','ta : அதிகம்'}\"\n" +
                "\t\t\t},\n" +
                "\t\t\t{\n" +
                "\t\t\t\t\"name\": \"Party\",\n" +
                "\t\t\t\t\"action_name\": \"Party\",\n" +
                "\t\t\t\t\"img\": \"https://akam.cdn.jdmagicbox.com/images/icons/android/hotkeynewd/Party.png\",\n" +
                "\t\t\t\t\"simg\": \"https://akam.cdn.jdmagicbox.com/images/icons/android/hotkeynewd/Party.png\",\n" +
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
                "\t\t\t\t\"name_ln\": \"{'hi : अधिक','ta : அதிகம்'}\"\n" +
                "\t\t\t},\n" +
                "\t\t\t{\n" +
                "\t\t\t\t\"name\": \"Catering\",\n" +
                "\t\t\t\t\"action_name\": \"Catering\",\n" +
                "\t\t\t\t\"img\": \"https://akam.cdn.jdmagicbox.com/images/icons/android/hotkeynewd/catering.png\",\n" +
                "\t\t\t\t\"simg\": \"https://akam.cdn.jdmagicbox.com/images/icons/android/hotkeynewd/catering.png\",\n" +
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
                "\t\t\t\t\"name_ln\": \"{'hi : अधिक','ta : அதிகம்'}\"\n" +
                "\t\t\t},\n" +
                "\t\t\t{\n" +
                "\t\t\t\t\"name\": \"Wedding\",\n" +
                "\t\t\t\t\"action_name\": \"Wedding\",\n" +
                "\t\t\t\t\"img\": \"https://akam.cdn.jdmagicbox.com/images/icons/android/hotkeynewd/weddings.png\",\n" +
                "\t\t\t\t\"simg\": \"https://akam.cdn.jdmagicbox.com/images/icons/android/hotkeynewd/weddings.png\",\n" +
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
                "\t\t\t\t\"name_ln\": \"{'hi : अधिक','ta : அதிகம்'}\"\n" +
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
                "\t\t\t\"lang_disp\": \"हिंदी\",\n" +
                "\t\t\t\"active\": 1,\n" +
                "\t\t\t\"beta\": 1\n" +
                "\t\t},\n" +
                "\t\t{\n" +
                "\t\t\t\"ln\": \"mr\",\n" +
                "\t\t\t\"lang\": \"Marathi\",\n" +
                "\t\t\t\"lang_disp\": \"मराठी\",\n" +
                "\t\t\t\"active\": 1,\n" +
                "\t\t\t\"beta\": 1\n" +
                "\t\t},\n" +
                "\t\t{\n" +
                "\t\t\t\"ln\": \"gu\",\n" +
                "\t\t\t\"lang\": \"Gujarati\",\n" +
                "\t\t\t\"lang_disp\": \" ગુજરાતી\",\n" +
                "\t\t\t\"active\": 1,\n" +
                "\t\t\t\"beta\": 1\n" +
                "\t\t},\n" +
                "\t\t{\n" +
                "\t\t\t\"ln\": \"bn\",\n" +
                "\t\t\t\"lang\": \"Bengali\",\n" +
                "\t\t\t\"lang_disp\": \" বাংলা\",\n" +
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
                "}";

        // One try block covers both reads, the merge and the handoff, which makes the method
        // all-or-nothing. If the second read throws, the already-filled first HomeData is dropped
        // as well, because setHomeFragment comes after both reads. The catch is empty, so a
        // failure leaves no log and no return value, and the caller cannot tell that nothing was
        // handed over.
        try {
            // One instance serves both reads, so any settings it carries apply the same way to
            // both documents.
            f_2 objectMapper = new f_2();
            // Turns the first document into the HomeData that is finally handed over. Everything
            // except the hotkey grid in the object passed to setHomeFragment comes from this call.
            // Because the text has no "hotkeydata" key, this object's hotkey data at this point is
            // whatever HomeData holds when that key is absent.
            HomeData data = objectMapper.k(strJson, HomeData.class);

            // Reuses strJson for the second document. The first text is no longer needed because
            // data already holds its result. This document has a single key, "hotkeydata": two
            // rows of entries, 12 in the first (B2B through Contractors) and 9 in the second
            // (Loans through Show More). Within the second row, id 280 (Loans) and id 101 (Show
            // More) each appear twice with different fields, so nothing in this data makes id a
            // unique key. Entries here have no "countries" list, unlike hotkeydataintl.
            strJson = "{\n" +
                    "\t\"hotkeydata\": [\n" +
                    "\t\t[{\n" +
                    "\t\t\t\t\"name\": \"B2B\",\n" +
                    "\t\t\t\t\"action_name\": \"b2b\",\n" +
                    "\t\t\t\t\"img\": \"https://akam.cdn.jdmagicbox.com/images/icons/android/newhotkey/B2B.png\",\n" +
                    "\t\t\t\t\"simg\": \"https://akam.cdn.jdmagicbox.com/images/icons/android/newhotkey/B2B.png\",\n" +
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
                    "\t\t\t\t\"img\": \"https://akam.cdn.jdmagicbox.com/images/icons/android/newhotkey/finddoctors.png\",\n" +
                    "\t\t\t\t\"simg\": \"https://akam.cdn.jdmagicbox.com/images/icons/android/newhotkey/finddoctors.png\",\n" +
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
                    "\t\t\t\t\"img\": \"https://akam.cdn.jdmagicbox.com/images/icons/android/newhotkey/travelbookings.png\",\n" +
                    "\t\t\t\t\"simg\": \"https://akam.cdn.jdmagicbox.com/images/icons/android/newhotkey/travelbookings.png\",\n" +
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
                    "\t\t\t\t\"img\": \"https://akam.cdn.jdmagicbox.com/images/icons/android/newhotkey/beauty.png\",\n" +
                    "\t\t\t\t\"simg\": \"https://akam.cdn.jdmagicbox.com/images/icons/android/newhotkey/beauty.png\",\n" +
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
                    "\t\t\t\t\"img\": \"https://akam.cdn.jdmagicbox.com/images/icons/android/newhotkey/education.png\",\n" +
                    "\t\t\t\t\"simg\": \"https://akam.cdn.jdmagicbox.com/images/icons/android/newhotkey/education.png\",\n" +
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
                    "\t\t\t\t\"img\": \"https://akam.cdn.jdmagicbox.com/images/icons/android/newhotkey/consultants.png?v=1\",\n" +
                    "\t\t\t\t\"simg\": \"https://akam.cdn.jdmagicbox.com/images/icons/android/newhotkey/consultants.png?v=1\",\n" +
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
                    "\t\t\t\t\"img\": \"https://akam.cdn.jdmagicbox.com/images/icons/android/newhotkey/renthire.png\",\n" +
                    "\t\t\t\t\"simg\": \"https://akam.cdn.jdmagicbox.com/images/icons/android/newhotkey/renthire.png\",\n" +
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
                    "\t\t\t\t\"img\": \"https://akam.cdn.jdmagicbox.com/images/icons/android/newhotkey/weddingrequisites.png\",\n" +
                    "\t\t\t\t\"simg\": \"https://akam.cdn.jdmagicbox.com/images/icons/android/newhotkey/weddingrequisites.png\",\n" +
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
                    "\t\t\t\t\"img\": \"https://akam.cdn.jdmagicbox.com/images/icons/android/newhotkey/interiordesigners.png\",\n" +
                    "\t\t\t\t\"simg\": \"https://akam.cdn.jdmagicbox.com/images/icons/android/newhotkey/interiordesigners.png\",\n" +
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
                    "\t\t\t\t\"img\": \"https://akam.cdn.jdmagicbox.com/images/icons/android/newhotkey/hk-packers-movers.png\",\n" +
                    "\t\t\t\t\"simg\": \"https://akam.cdn.jdmagicbox.com/images/icons/android/newhotkey/hk-packers-movers.png\",\n" +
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
                    "\t\t\t\t\"img\": \"https://akam.cdn.jdmagicbox.com/images/icons/android/newhotkey/repairsservices.png\",\n" +
                    "\t\t\t\t\"simg\": \"https://akam.cdn.jdmagicbox.com/images/icons/android/newhotkey/repairsservices.png\",\n" +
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
                    "\t\t\t\t\"img\": \"https://akam.cdn.jdmagicbox.com/images/icons/android/newhotkey/civilcontractors.png\",\n" +
                    "\t\t\t\t\"simg\": \"https://akam.cdn.jdmagicbox.com/images/icons/android/newhotkey/civilcontractors.png\",\n" +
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
                    "\t\t\t\t\"img\": \"https://akam.cdn.jdmagicbox.com/images/icons/newwap/newhotkey/loan30px.gif\",\n" +
                    "\t\t\t\t\"simg\": \"https://akam.cdn.jdmagicbox.com/images/icons/newwap/newhotkey/loan30px.gif\",\n" +
                    "\t\t\t\t\"url\": \"https://www.velrevan.com/loans?hide_header=1\",\n" +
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
                    "\t\t\t\t\"img\": \"https://akam.cdn.jdmagicbox.com/images/icons/android/newhotkey/realestate.png\",\n" +
                    "\t\t\t\t\"simg\": \"https://akam.cdn.jdmagicbox.com/images/icons/android/newhotkey/realestate.png\",\n" +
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
                    "\t\t\t\t\"img\": \"https://akam.cdn.jdmagicbox.com/images/icons/android/newhotkey/jobconsultants.png\",\n" +
                    "\t\t\t\t\"simg\": \"https://akam.cdn.jdmagicbox.com/images/icons/android/newhotkey/jobconsultants.png\",\n" +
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
                    "\t\t\t\t\"img\": \"https://akam.cdn.jdmagicbox.com/images/icons/android/newhotkey/showmore.png\",\n" +
                    "\t\t\t\t\"simg\": \"https://akam.cdn.jdmagicbox.com/images/icons/android/newhotkey/showmore.png\",\n" +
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
                    "\t\t\t\t\"img\": \"https://akam.cdn.jdmagicbox.com/images/icons/android/newhotkey/buysellautomobiles.png\",\n" +
                    "\t\t\t\t\"simg\": \"https://akam.cdn.jdmagicbox.com/images/icons/android/newhotkey/buysellautomobiles.png\",\n" +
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
                    "\t\t\t\t\"img\": \"https://akam.cdn.jdmagicbox.com/images/icons/android/newhotkey/loans.png\",\n" +
                    "\t\t\t\t\"simg\": \"https://akam.cdn.jdmagicbox.com/images/icons/android/newhotkey/loans.png\",\n" +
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
                    "\t\t\t\t\"img\": \"https://akam.cdn.jdmagicbox.com/images/icons/android/newhotkey/insurance.png\",\n" +
                    "\t\t\t\t\"simg\": \"https://akam.cdn.jdmagicbox.com/images/icons/android/newhotkey/insurance.png\",\n" +
                    "\t\t\t\t\"url\": \"http://www.velrevan.com/insurance?source=1&native=&version=800&hide_header=1\",\n" +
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
                    "\t\t\t\t\"img\": \"https://akam.cdn.jdmagicbox.com/images/icons/android/newhotkey/lawyers.png\",\n" +
                    "\t\t\t\t\"simg\": \"https://akam.cdn.jdmagicbox.com/images/icons/android/newhotkey/lawyers.png\",\n" +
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
                    "\t\t\t\t\"img\": \"https://akam.cdn.jdmagicbox.com/images/icons/android/newhotkey/showmore.png\",\n" +
                    "\t\t\t\t\"simg\": \"https://akam.cdn.jdmagicbox.com/images/icons/android/newhotkey/showmore.png\",\n" +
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
                    "}";

            // Reads the second document into a new HomeData, keeps only its getHotkeyData()
            // result, and stores it on data. Every other field of that temporary object is
            // discarded, and the document does not set them anyway. This must run after the first
            // read and before setHomeFragment, or the handed-over object would lack the domestic
            // grid. If the second document is malformed, the exception jumps to the catch, and the
            // first result is never delivered.
            data.setHotkeyData(objectMapper.k(strJson, HomeData.class).getHotkeyData());
            // This line is reached only when both reads and the merge have finished without an
            // exception. It passes the combined object to the instance returned by the static
            // accessor, so a maintainer who needs the result elsewhere must take it from there,
            // not from this method, which returns nothing.
            VectorApp.getInstance().setHomeFragment(data);
        } catch (Exception e) {
        }
    }
}
