package com.velrevan.search.homepage;

import android.app.Activity;
import androidx.recyclerview.widget.RecyclerView;
import com.velrevan.search.VectorApp;
import com.velrevan.search.callback.SearchCallback;
import com.velrevan.search.resultpage.ResponseCallback;
import com.velrevan.search.social.ItemProvider;
import com.velrevan.search.social.SocialPlayerListener;
import com.velrevan.search.webview.SharedPrefs;
import java.util.List;

import k.e.d.f;

/**
 * RecyclerView adapter for the home feed. It also implements ItemProvider, ResponseCallback and
 * SearchCallback. In the code here it fills categoryItems with the ribbon entries of the home
 * settings and sets viewMode from the same settings. If nothing usable is stored, it first builds
 * and stores a built-in default.
 */
public class HomeFeedAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements ItemProvider, ResponseCallback, SearchCallback {

    /**
     * Filled only by loadMenuItems, which empties it first and then appends the chosen ribbon
     * entries in their source order. The elements are the same CategoryItem references the
     * settings object holds, so changing an element here changes the stored settings too. The
     * field must be non-null before loadMenuItems runs, because clear() is called outside any try.
     */
    private List<CategoryItem> categoryItems;
    private Activity activity;
    private SocialPlayerListener actionHelper;

    /**
     * Holds the value of getShowRibbon() from the home config. It is assigned only as the last
     * step of each branch in loadMenuItems, so it keeps its old value when an exception skips that
     * step and escapes the method. It does not depend on the running country: both country
     * branches read the same getter.
     */
    private int viewMode;

    /**
     * Rebuilds categoryItems from the home settings. If the stored config is null or has an empty
     * footer, a built-in default is built and stored first. If anything in that first block
     * throws, the same default is built and stored again in the catch. The domestic ribbon is used
     * only when the stored country preference is exactly "in"; any other value uses the
     * international ribbon. Copy failures at the end are swallowed, so categoryItems may end up
     * empty or partly filled without any error reaching the caller.
     */
    private void loadMenuItems() {
        // Cleared before anything else, so repeated calls never accumulate duplicates. The list
        // stays empty if every later step fails, for example when the chosen ribbon list is null.
        categoryItems.clear();
        // A fresh instance per call. It is used only for the two k calls on the built-in literals,
        // in whichever branch builds the default.
        f jsonMapper = new f();
        // Points at the source ribbon list. Every path through the try or the catch either assigns
        // it or throws out of the method, which is what lets the copy loop read it. It holds the
        // settings' own list, not a copy.
        List<CategoryItem> categoryItems1;
        // Covers the default check, the default build and the ribbon selection together. An
        // exception anywhere in here, including inside the default build itself, sends control to
        // the catch, which builds the default again.
        try {
            // The default is used when there is no config or its footer has no entries; only the
            // footer is checked, so a config with a footer but no ribbon skips the default.
            // Because || short-circuits, the right side runs only for a non-null config. If
            // getFooter() returns null there, size() throws and the catch supplies the default
            // instead. getInstance() and getHomeConfig() are called again on every use, so each
            // call reads the current stored value.
            if (VectorApp.getInstance().getHomeConfig() == null || (VectorApp.getInstance().getHomeConfig() != null && VectorApp.getInstance().getHomeConfig().getFooter().size() <= 0)) {
                // No usable home config yet: build the built-in default and store it
                String homeSettingsJson = "{\n" +
                        "\t\"footer\": [{\n" +
                        "\t\t\t\"name\": \"Home\",\n" +
                        "\t\t\t\"action_name\": \"home\",\n" +
                        "\t\t\t\"img\": \"https://cdn.media-assets.example/images/icons/android/homewbg.png\",\n" +
                        "\t\t\t\"simg\": \"https://cdn.media-assets.example/images/icons/android/homeactivewbg.png\",\n" +
                        "\t\t\t\"bimg\": \"https://cdn.media-assets.example/images/icons/android/homebbg\",\n" +
                        "\t\t\t\"bsimg\": \"https://cdn.media-assets.example/images/icons/android/homeactivebbg.png\",\n" +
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
                        "\t\t\t\"name\": \"Social\",\n" +
                        "\t\t\t\"action_name\": \"social\",\n" +
                        "\t\t\t\"img\": \"https://cdn.media-assets.example/images/icons/android/socialwbg.png\",\n" +
                        "\t\t\t\"simg\": \"https://cdn.media-assets.example/images/icons/android/socialactivewbg.png\",\n" +
                        "\t\t\t\"bimg\": \"https://cdn.media-assets.example/images/icons/android/socialbbg.png\",\n" +
                        "\t\t\t\"bsimg\": \"https://cdn.media-assets.example/images/icons/android/socialactivebbg.png\",\n" +
                        "\t\t\t\"url\": \"https://www.search-portal.example/JdSocial-landing\",\n" +
                        "\t\t\t\"type\": \"0\",\n" +
                        "\t\t\t\"id\": 1,\n" +
                        "\t\t\t\"count\": 0,\n" +
                        "\t\t\t\"vid\": 0,\n" +
                        "\t\t\t\"case\": \"\",\n" +
                        "\t\t\t\"promo\": 0,\n" +
                        "\t\t\t\"name_ln\": \"{'hi : \u0938\u094b\u0936\u0932','ta : \u0b9a\u0bcb\u0b9a\u0bbf\u0baf\u0bb2\u0bcd','mr : \u0938\u094b\u0938\u093f\u0905\u0932','gu : \u0ab8\u0acb\u0ab6\u0acd\u0aaf\u0abf\u0ab2','bn : \u09b8\u09cb\u09b6\u09cd\u09af\u09be\u09b2 '}\"\n" +
                        "\t\t},\n" +
                        "\t\t{\n" +
                        "\t\t\t\"name\": \"Movies\",\n" +
                        "\t\t\t\"action_name\": \"movies online\",\n" +
                        "\t\t\t\"img\": \"https://cdn.media-assets.example/images/icons/android/movieswbg.png?ver=1\",\n" +
                        "\t\t\t\"simg\": \"https://cdn.media-assets.example/images/icons/android/moviesactivewbg.png?ver=1\",\n" +
                        "\t\t\t\"bimg\": \"https://cdn.media-assets.example/images/icons/android/moviesbbg.png?ver=1\",\n" +
                        "\t\t\t\"bsimg\": \"https://cdn.media-assets.example/images/icons/android/moviesactivebbg.png?ver=1\",\n" +
                        "\t\t\t\"url\": \"https://www.search-portal.example/streaming?v=3.3&rootvc=1\",\n" +
                        "\t\t\t\"type\": \"1\",\n" +
                        "\t\t\t\"id\": 7,\n" +
                        "\t\t\t\"count\": 0,\n" +
                        "\t\t\t\"vid\": 311,\n" +
                        "\t\t\t\"case\": \"\",\n" +
                        "\t\t\t\"pos\": -1,\n" +
                        "\t\t\t\"promo\": 0,\n" +
                        "\t\t\t\"name_ln\": \"{'hi : \u092e\u0942\u0935\u0940\u091c','ta : \u0bae\u0bc2\u0bb5\u0bc0\u0bb8\u0bcd','mr : \u092e\u0942\u0935\u0940\u0938','gu : \u0aae\u0ac2\u0ab5\u0ac0\u0a9d','bn : \u09ae\u09c1\u09ad\u09bf\u09b8'}\"\n" +
                        "\t\t},\n" +
                        "\t\t{\n" +
                        "\t\t\t\"name\": \"Pay\",\n" +
                        "\t\t\t\"action_name\": \"jdpay\",\n" +
                        "\t\t\t\"img\": \"https://cdn.media-assets.example/images/icons/android/paywbg.png\",\n" +
                        "\t\t\t\"simg\": \"https://cdn.media-assets.example/images/icons/android/payactivewbg.png\",\n" +
                        "\t\t\t\"bimg\": \"https://cdn.media-assets.example/images/icons/android/paybbg.png\",\n" +
                        "\t\t\t\"bsimg\": \"https://cdn.media-assets.example/images/icons/android/payactivebbg.png\",\n" +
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
                        "\t\t\t\"img\": \"https://cdn.media-assets.example/images/icons/android/newswbg.png\",\n" +
                        "\t\t\t\"simg\": \"https://cdn.media-assets.example/images/icons/android/newsactivewbg.png\",\n" +
                        "\t\t\t\"bimg\": \"https://cdn.media-assets.example/images/icons/android/newsbbg.png\",\n" +
                        "\t\t\t\"bsimg\": \"https://cdn.media-assets.example/images/icons/android/newsactivebbg.png\",\n" +
                        "\t\t\t\"url\": \"https://www.search-portal.example/JdSocial/news-landing\",\n" +
                        "\t\t\t\"type\": \"0\",\n" +
                        "\t\t\t\"id\": 4,\n" +
                        "\t\t\t\"count\": 0,\n" +
                        "\t\t\t\"vid\": 0,\n" +
                        "\t\t\t\"case\": \"\",\n" +
                        "\t\t\t\"promo\": 0,\n" +
                        "\t\t\t\"name_ln\": \"{'hi : \u0938\u092e\u093e\u091a\u093e\u0930','ta : \u0b9a\u0bc6\u0baf\u0bcd\u0ba4\u0bbf','mr : \u092c\u093e\u0924\u092e\u0940','gu : \u0ab8\u0aae\u0abe\u0a9a\u0abe\u0ab0','bn : \u0996\u09ac\u09b0'}\"\n" +
                        "\t\t},\n" +
                        "\t\t{\n" +
                        "\t\t\t\"name\": \"More\",\n" +
                        "\t\t\t\"action_name\": \"more\",\n" +
                        "\t\t\t\"img\": \"https://cdn.media-assets.example/images/icons/android/more1wbg.png\",\n" +
                        "\t\t\t\"simg\": \"https://cdn.media-assets.example/images/icons/android/more1activewbg.png\",\n" +
                        "\t\t\t\"bimg\": \"https://cdn.media-assets.example/images/icons/android/more1bbg.png\",\n" +
                        "\t\t\t\"bsimg\": \"https://cdn.media-assets.example/images/icons/android/more1activebbg.png\",\n" +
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
                        "\t\t\t\"name\": \"Videos\",\n" +
                        "\t\t\t\"action_name\": \"videos\",\n" +
                        "\t\t\t\"img\": \"https://cdn.media-assets.example/images/icons/android/videoswbg.png\",\n" +
                        "\t\t\t\"simg\": \"https://cdn.media-assets.example/images/icons/android/videosactivewbg.png\",\n" +
                        "\t\t\t\"bimg\": \"https://cdn.media-assets.example/images/icons/android/videosbbg.png\",\n" +
                        "\t\t\t\"bsimg\": \"https://cdn.media-assets.example/images/icons/android/videosactivewbg.png\",\n" +
                        "\t\t\t\"url\": \"https://www.search-portal.example/JdSocial/videos-landing\",\n" +
                        "\t\t\t\"type\": \"0\",\n" +
                        "\t\t\t\"id\": 2,\n" +
                        "\t\t\t\"count\": 0,\n" +
                        "\t\t\t\"vid\": 0,\n" +
                        "\t\t\t\"case\": \"\",\n" +
                        "\t\t\t\"pos\": -1,\n" +
                        "\t\t\t\"promo\": 0,\n" +
                        "\t\t\t\"name_ln\": \"{'hi : \u0935\u0940\u0921\u093f\u092f\u094b','ta : \u0bb5\u0bc0\u0b9f\u0bbf\u0baf\u0bc7\u0bbe','mr : \u0935\u093f\u0921\u093f\u0913','gu : \u0ab5\u0abf\u0aa1\u0abf\u0a93\u0a9d','bn : \u09ad\u09bf\u09a1\u09bf\u0993'}\"\n" +
                        "\t\t},\n" +
                        "\t\t{\n" +
                        "\t\t\t\"name\": \"Stocks\",\n" +
                        "\t\t\t\"action_name\": \"stock quotes\",\n" +
                        "\t\t\t\"img\": \"https://cdn.media-assets.example/images/icons/android/stockswbg.png\",\n" +
                        "\t\t\t\"simg\": \"https://cdn.media-assets.example/images/icons/android/stocksactivewbg.png\",\n" +
                        "\t\t\t\"bimg\": \"https://cdn.media-assets.example/images/icons/android/stocksbbg.png\",\n" +
                        "\t\t\t\"bsimg\": \"https://cdn.media-assets.example/images/icons/android/stocksactivebbg.png\",\n" +
                        "\t\t\t\"url\": \"https://wap.search-portal.example/verticals/stocks/home?hide_header=1&vr=1.8&source=1&jdlite=0&rootvc=1\",\n" +
                        "\t\t\t\"type\": \"1\",\n" +
                        "\t\t\t\"id\": 5,\n" +
                        "\t\t\t\"count\": 0,\n" +
                        "\t\t\t\"vid\": 408,\n" +
                        "\t\t\t\"case\": \"\",\n" +
                        "\t\t\t\"pos\": -1,\n" +
                        "\t\t\t\"promo\": 0,\n" +
                        "\t\t\t\"name_ln\": \"{'hi : \u0938\u094d\u091f\u0949\u0915 \u0915\u094b\u091f','ta : \u0bb8\u0bcd\u0b9f\u0bbe\u0b95\u0bcd \u0b95\u0bcb\u0b9f\u0bcd\u0bb8\u0bcd','mr : \u0938\u094d\u091f\u0949\u0915 \u0915\u094b\u091f','gu : \u0ab8\u0acd\u0a9f\u0acb\u0a95 \u0a95\u0acb\u0a9f\u0acd\u0ab8','bn : \u09b8\u09cd\u099f\u0995 \u09ae\u09c2\u09b2\u09cd\u09af'}\"\n" +
                        "\t\t},\n" +
                        "\t\t{\n" +
                        "\t\t\t\"name\": \"AR\",\n" +
                        "\t\t\t\"action_name\": \"ar\",\n" +
                        "\t\t\t\"img\": \"https://cdn.media-assets.example/images/icons/android/arwbg.png\",\n" +
                        "\t\t\t\"simg\": \"https://cdn.media-assets.example/images/icons/android/aractivewbg.png\",\n" +
                        "\t\t\t\"bimg\": \"https://cdn.media-assets.example/images/icons/android/arbbg.png\",\n" +
                        "\t\t\t\"bsimg\": \"https://cdn.media-assets.example/images/icons/android/aractivebbg.png\",\n" +
                        "\t\t\t\"url\": \"\",\n" +
                        "\t\t\t\"type\": \"10\",\n" +
                        "\t\t\t\"id\": 6,\n" +
                        "\t\t\t\"count\": 0,\n" +
                        "\t\t\t\"vid\": 0,\n" +
                        "\t\t\t\"case\": \"\",\n" +
                        "\t\t\t\"pos\": -1,\n" +
                        "\t\t\t\"promo\": 0,\n" +
                        "\t\t\t\"name_ln\": \"{'hi : \u090f \u0906\u0930','ta : AR','mr : AR','gu : AR','bn : AR'}\"\n" +
                        "\t\t},\n" +
                        "\t\t{\n" +
                        "\t\t\t\"name\": \"Live Tv\",\n" +
                        "\t\t\t\"action_name\": \"live tv\",\n" +
                        "\t\t\t\"img\": \"https://cdn.media-assets.example/images/icons/android/livetvwbg.png\",\n" +
                        "\t\t\t\"simg\": \"https://cdn.media-assets.example/images/icons/android/livetvactivewbg.png\",\n" +
                        "\t\t\t\"bimg\": \"https://cdn.media-assets.example/images/icons/android/livetvbbg.png\",\n" +
                        "\t\t\t\"bsimg\": \"https://cdn.media-assets.example/images/icons/android/livetvactivebbg.png\",\n" +
                        "\t\t\t\"url\": \"https://www.search-portal.example/JdSocial/LiveTv\",\n" +
                        "\t\t\t\"type\": \"0\",\n" +
                        "\t\t\t\"id\": 8,\n" +
                        "\t\t\t\"count\": 0,\n" +
                        "\t\t\t\"vid\": 0,\n" +
                        "\t\t\t\"case\": \"\",\n" +
                        "\t\t\t\"pos\": -1,\n" +
                        "\t\t\t\"promo\": 0,\n" +
                        "\t\t\t\"name_ln\": \"{'hi : \u0932\u093e\u0907\u0935 \u091f\u0940\u0935\u0940','ta : \u0bb2\u0bc8\u0bb5\u0bcd \u0b9f\u0bbf\u0bb5\u0bbf','mr : \u0932\u093e\u0907\u0935 \u091f\u0940\u0935\u0940','gu : \u0ab2\u0abe\u0a88\u0ab5 \u0a9f\u0ac0\u0ab5\u0ac0','bn : \u09b2\u09be\u0987\u09ad \u099f\u09bf\u09ad\u09bf'}\"\n" +
                        "\t\t},\n" +
                        "\t\t{\n" +
                        "\t\t\t\"name\": \"Music\",\n" +
                        "\t\t\t\"action_name\": \"music\",\n" +
                        "\t\t\t\"img\": \"https://cdn.media-assets.example/images/icons/android/musicwbg.png\",\n" +
                        "\t\t\t\"simg\": \"https://cdn.media-assets.example/images/icons/android/musicactivewbg.png\",\n" +
                        "\t\t\t\"bimg\": \"https://cdn.media-assets.example/images/icons/android/musicbbg.png\",\n" +
                        "\t\t\t\"bsimg\": \"https://cdn.media-assets.example/images/icons/android/musicactivebbg.png\",\n" +
                        "\t\t\t\"url\": \"https://wap.search-portal.example/verticals/music/home?hide_header=1&shv=3.7&v=1.6&rootvc=1\",\n" +
                        "\t\t\t\"type\": \"1\",\n" +
                        "\t\t\t\"id\": 9,\n" +
                        "\t\t\t\"count\": 0,\n" +
                        "\t\t\t\"vid\": 0,\n" +
                        "\t\t\t\"case\": \"\",\n" +
                        "\t\t\t\"pos\": -1,\n" +
                        "\t\t\t\"promo\": 0,\n" +
                        "\t\t\t\"name_ln\": \"{'hi : \u0938\u0902\u0917\u0940\u0924','ta : \u0b87\u0b9a\u0bc8','mr : \u0938\u0902\u0917\u0940\u0924','gu : \u0ab8\u0a82\u0a97\u0ac0\u0aa4','bn : \u09b8\u0999\u09cd\u0997\u09c0\u09a4'}\"\n" +
                        "\t\t},\n" +
                        "\t\t{\n" +
                        "\t\t\t\"name\": \"Maps\",\n" +
                        "\t\t\t\"action_name\": \"maps\",\n" +
                        "\t\t\t\"img\": \"https://cdn.media-assets.example/images/icons/android/mapswbg.png\",\n" +
                        "\t\t\t\"simg\": \"https://cdn.media-assets.example/images/icons/android/mapsactivewbg.png\",\n" +
                        "\t\t\t\"bimg\": \"https://cdn.media-assets.example/images/icons/android/mapsbbg.png\",\n" +
                        "\t\t\t\"bsimg\": \"https://cdn.media-assets.example/images/icons/android/mapsactivebbg.png\",\n" +
                        "\t\t\t\"url\": \"https://www.search-portal.example/Bangalore/Maps\",\n" +
                        "\t\t\t\"type\": \"0\",\n" +
                        "\t\t\t\"id\": 10,\n" +
                        "\t\t\t\"count\": 0,\n" +
                        "\t\t\t\"vid\": 0,\n" +
                        "\t\t\t\"case\": \"\",\n" +
                        "\t\t\t\"pos\": -1,\n" +
                        "\t\t\t\"promo\": 0,\n" +
                        "\t\t\t\"name_ln\": \"{'hi : \u092e\u0948\u092a\u094d\u0938','ta : \u0bae\u0bbe\u0baa\u0bcd\u0bb8\u0bcd','mr : \u092e\u0945\u092a\u094d\u0938','gu : \u0aae\u0abe\u0aaf\u0aaa','bn : \u09ae\u09be\u09a8\u099a\u09bf\u09a4\u09cd\u09b0'}\"\n" +
                        "\t\t},\n" +
                        "\t\t{\n" +
                        "\t\t\t\"name\": \"Radio\",\n" +
                        "\t\t\t\"action_name\": \"radio\",\n" +
                        "\t\t\t\"img\": \"https://cdn.media-assets.example/images/icons/android/radiowbg.png\",\n" +
                        "\t\t\t\"simg\": \"https://cdn.media-assets.example/images/icons/android/radioactivewbg.png\",\n" +
                        "\t\t\t\"bimg\": \"https://cdn.media-assets.example/images/icons/android/radiobbg.png\",\n" +
                        "\t\t\t\"bsimg\": \"https://cdn.media-assets.example/images/icons/android/radioactivebbg.png\",\n" +
                        "\t\t\t\"url\": \"http://wap.search-portal.example/radio?rootvc=1\",\n" +
                        "\t\t\t\"type\": \"1\",\n" +
                        "\t\t\t\"count\": 0,\n" +
                        "\t\t\t\"vid\": 0,\n" +
                        "\t\t\t\"case\": \"\",\n" +
                        "\t\t\t\"pos\": -1,\n" +
                        "\t\t\t\"promo\": 0,\n" +
                        "\t\t\t\"name_ln\": \"{'hi : \u0930\u0947\u0921\u093f\u092f\u094b','ta : \u0bb0\u0bc7\u0b9f\u0bbf\u0baf\u0bcb','mr : \u0930\u0947\u0921\u093f\u0913','gu : \u0ab0\u0ac7\u0aa1\u0abf\u0aaf\u0acb','bn : \u09b0\u09c7\u09a1\u09bf\u0993'}\"\n" +
                        "\t\t},\n" +
                        "\t\t{\n" +
                        "\t\t\t\"name\": \"Cricket\",\n" +
                        "\t\t\t\"action_name\": \"cricket\",\n" +
                        "\t\t\t\"img\": \"https://cdn.media-assets.example/images/icons/android/cricketwbg.png\",\n" +
                        "\t\t\t\"simg\": \"https://cdn.media-assets.example/images/icons/android/cricketactivewbg.png\",\n" +
                        "\t\t\t\"bimg\": \"https://cdn.media-assets.example/images/icons/android/cricketbbg.png\",\n" +
                        "\t\t\t\"bsimg\": \"https://cdn.media-assets.example/images/icons/android/cricketactivebbg.png\",\n" +
                        "\t\t\t\"url\": \"https://wap.search-portal.example/verticals/cricket?hide_header=1&rootvc=1&ver=2.44&v=20200124\",\n" +
                        "\t\t\t\"type\": \"1\",\n" +
                        "\t\t\t\"id\": 11,\n" +
                        "\t\t\t\"count\": 0,\n" +
                        "\t\t\t\"vid\": 0,\n" +
                        "\t\t\t\"case\": \"\",\n" +
                        "\t\t\t\"pos\": -1,\n" +
                        "\t\t\t\"promo\": 0,\n" +
                        "\t\t\t\"name_ln\": \"{'hi : \u0915\u094d\u0930\u093f\u0915\u0947\u091f','ta : \u0b95\u0bbf\u0bb0\u0bbf\u0b95\u0bcd\u0b95\u0bc6\u0b9f\u0bcd','mr : \u0915\u094d\u0930\u093f\u0915\u0947\u091f','gu : \u0a95\u0acd\u0ab0\u0abf\u0a95\u0ac7\u0a9f','bn : \u0995\u09cd\u09b0\u09bf\u0995\u09c7\u099f'}\"\n" +
                        "\t\t},\n" +
                        "\t\t{\n" +
                        "\t\t\t\"name\": \"Hotels\",\n" +
                        "\t\t\t\"action_name\": \"hotels\",\n" +
                        "\t\t\t\"img\": \"https://cdn.media-assets.example/images/icons/android/hotelswbg.png\",\n" +
                        "\t\t\t\"simg\": \"https://cdn.media-assets.example/images/icons/android/hotelsactivewbg.png\",\n" +
                        "\t\t\t\"bimg\": \"https://cdn.media-assets.example/images/icons/android/hotelsbbg.png\",\n" +
                        "\t\t\t\"bsimg\": \"https://cdn.media-assets.example/images/icons/android/hotelsactivebbg.png\",\n" +
                        "\t\t\t\"url\": \"https://wap.search-portal.example/verticals/hotel-booking?hide_header=1&ver=3.0&source=1&native=&version=444&rootvc=1\",\n" +
                        "\t\t\t\"type\": \"1\",\n" +
                        "\t\t\t\"id\": 16,\n" +
                        "\t\t\t\"count\": 0,\n" +
                        "\t\t\t\"vid\": 0,\n" +
                        "\t\t\t\"case\": \"\",\n" +
                        "\t\t\t\"pos\": -1,\n" +
                        "\t\t\t\"promo\": 0,\n" +
                        "\t\t\t\"name_ln\": \"{'hi : \u0939\u094b\u091f\u0932','ta : \u0bb9\u0bcb\u0b9f\u0bcd\u0b9f\u0bb2\u0bcd','mr : \u0939\u0949\u091f\u0947\u0932\u094d\u0938','gu : \u0ab9\u0acb\u0a9f\u0ac7\u0ab2', ,'bn : \u09b9\u09cb\u099f\u09c7\u09b2}\"\n" +
                        "\t\t},\n" +
                        "\t\t{\n" +
                        "\t\t\t\"name\": \"Shopping\",\n" +
                        "\t\t\t\"action_name\": \"shopping\",\n" +
                        "\t\t\t\"img\": \"https://cdn.media-assets.example/images/icons/android/shoppingwbg.png\",\n" +
                        "\t\t\t\"simg\": \"https://cdn.media-assets.example/images/icons/android/shoppingactivebbg.png\",\n" +
                        "\t\t\t\"bimg\": \"https://cdn.media-assets.example/images/icons/android/shoppingbbg.png\",\n" +
                        "\t\t\t\"bsimg\": \"https://cdn.media-assets.example/images/icons/android/shoppingactivebbg.png\",\n" +
                        "\t\t\t\"url\": \"https://www.search-portal.example/Shop-Online\",\n" +
                        "\t\t\t\"type\": \"0\",\n" +
                        "\t\t\t\"id\": 21,\n" +
                        "\t\t\t\"count\": 0,\n" +
                        "\t\t\t\"vid\": 250,\n" +
                        "\t\t\t\"case\": \"hotkey\",\n" +
                        "\t\t\t\"pos\": -1,\n" +
                        "\t\t\t\"promo\": 0,\n" +
                        "\t\t\t\"name_ln\": \"{'hi : \u0936\u0949\u092a\u093f\u0902\u0917','ta : \u0bb7\u0bbe\u0baa\u0bcd\u0baa\u0bbf\u0b99\u0bcd','mr : \u0936\u0949\u092a\u093f\u0902\u0917','gu : \u0ab6\u0acb\u0aaa\u0abf\u0a82\u0a97','bn : \u09b6\u09aa\u09bf\u0982'}\"\n" +
                        "\t\t},\n" +
                        "\t\t{\n" +
                        "\t\t\t\"name\": \"Images\",\n" +
                        "\t\t\t\"action_name\": \"images\",\n" +
                        "\t\t\t\"img\": \"https://cdn.media-assets.example/images/icons/android/imageswbg.png\",\n" +
                        "\t\t\t\"simg\": \"https://cdn.media-assets.example/images/icons/android/imagesactivewbg.png\",\n" +
                        "\t\t\t\"bimg\": \"https://cdn.media-assets.example/images/icons/android/imagesbbg.png\",\n" +
                        "\t\t\t\"bsimg\": \"https://cdn.media-assets.example/images/icons/android/imagesactivebbg.png\",\n" +
                        "\t\t\t\"url\": \"https://www.search-portal.example/image-search\",\n" +
                        "\t\t\t\"type\": \"0\",\n" +
                        "\t\t\t\"id\": 22,\n" +
                        "\t\t\t\"count\": 0,\n" +
                        "\t\t\t\"vid\": 0,\n" +
                        "\t\t\t\"case\": \"\",\n" +
                        "\t\t\t\"pos\": -1,\n" +
                        "\t\t\t\"promo\": 0,\n" +
                        "\t\t\t\"name_ln\": \"{'hi : \u0907\u092e\u0947\u091c','ta : \u0b87\u0bae\u0bc7\u0b9c\u0bcd','mr : \u0907\u092e\u0947\u091c','gu : \u0a87\u0aae\u0ac7\u0a9c','bn : \u0987\u09ae\u09c7\u099c'}\"\n" +
                        "\t\t}\n" +
                        "\t],\n" +
                        "\t\"footerintl\": [{\n" +
                        "\t\t\t\"name\": \"Home\",\n" +
                        "\t\t\t\"action_name\": \"home\",\n" +
                        "\t\t\t\"img\": \"https://cdn.media-assets.example/images/icons/android/homewbg.png\",\n" +
                        "\t\t\t\"simg\": \"https://cdn.media-assets.example/images/icons/android/homeactivewbg.png\",\n" +
                        "\t\t\t\"bimg\": \"https://cdn.media-assets.example/images/icons/android/homebbg\",\n" +
                        "\t\t\t\"bsimg\": \"https://cdn.media-assets.example/images/icons/android/homeactivebbg.png\",\n" +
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
                        "\t\t\t\"name\": \"Social\",\n" +
                        "\t\t\t\"action_name\": \"social\",\n" +
                        "\t\t\t\"img\": \"https://cdn.media-assets.example/images/icons/android/socialwbg.png\",\n" +
                        "\t\t\t\"simg\": \"https://cdn.media-assets.example/images/icons/android/socialactivewbg.png\",\n" +
                        "\t\t\t\"bimg\": \"https://cdn.media-assets.example/images/icons/android/socialbbg.png\",\n" +
                        "\t\t\t\"bsimg\": \"https://cdn.media-assets.example/images/icons/android/socialactivebbg.png\",\n" +
                        "\t\t\t\"url\": \"https://www.search-portal.example/JdSocial-landing\",\n" +
                        "\t\t\t\"type\": \"0\",\n" +
                        "\t\t\t\"id\": 1,\n" +
                        "\t\t\t\"count\": 0,\n" +
                        "\t\t\t\"vid\": 0,\n" +
                        "\t\t\t\"case\": \"\",\n" +
                        "\t\t\t\"promo\": 0,\n" +
                        "\t\t\t\"name_ln\": \"{'hi : \u0938\u094b\u0936\u0932','ta : \u0b9a\u0bcb\u0b9a\u0bbf\u0baf\u0bb2\u0bcd','mr : \u0938\u094b\u0938\u093f\u0905\u0932','gu : \u0ab8\u0acb\u0ab6\u0acd\u0aaf\u0abf\u0ab2','bn : \u09b8\u09cb\u09b6\u09cd\u09af\u09be\u09b2 '}\"\n" +
                        "\t\t},\n" +
                        "\t\t{\n" +
                        "\t\t\t\"name\": \"Movies\",\n" +
                        "\t\t\t\"action_name\": \"movies online\",\n" +
                        "\t\t\t\"img\": \"https://cdn.media-assets.example/images/icons/android/streaming@2x.png\",\n" +
                        "\t\t\t\"simg\": \"https://cdn.media-assets.example/images/icons/android/streaming-active@2x.png\",\n" +
                        "\t\t\t\"bimg\": \"https://cdn.media-assets.example/images/icons/android/movies2.png\",\n" +
                        "\t\t\t\"bsimg\": \"https://cdn.media-assets.example/images/icons/android/movies2active.png\",\n" +
                        "\t\t\t\"url\": \"https://www.search-portal.example/streaming?v=3.3&rootvc=1\",\n" +
                        "\t\t\t\"type\": \"1\",\n" +
                        "\t\t\t\"id\": 7,\n" +
                        "\t\t\t\"count\": 0,\n" +
                        "\t\t\t\"vid\": 311,\n" +
                        "\t\t\t\"case\": \"\",\n" +
                        "\t\t\t\"pos\": -1,\n" +
                        "\t\t\t\"promo\": 0,\n" +
                        "\t\t\t\"name_ln\": \"{'hi : \u092e\u0942\u0935\u0940\u091c','ta : \u0bae\u0bc2\u0bb5\u0bc0\u0bb8\u0bcd','mr : \u092e\u0942\u0935\u0940\u0938','gu : \u0aae\u0ac2\u0ab5\u0ac0\u0a9d','bn : \u09ae\u09c1\u09ad\u09bf\u09b8'}\"\n" +
                        "\t\t},\n" +
                        "\t\t{\n" +
                        "\t\t\t\"name\": \"Videos\",\n" +
                        "\t\t\t\"action_name\": \"videos\",\n" +
                        "\t\t\t\"img\": \"https://cdn.media-assets.example/images/icons/android/videoswbg.png\",\n" +
                        "\t\t\t\"simg\": \"https://cdn.media-assets.example/images/icons/android/videosactivewbg.png\",\n" +
                        "\t\t\t\"bimg\": \"https://cdn.media-assets.example/images/icons/android/videosbbg.png\",\n" +
                        "\t\t\t\"bsimg\": \"https://cdn.media-assets.example/images/icons/android/videosactivewbg.png\",\n" +
                        "\t\t\t\"url\": \"https://www.search-portal.example/JdSocial/videos-landing\",\n" +
                        "\t\t\t\"type\": \"0\",\n" +
                        "\t\t\t\"id\": 2,\n" +
                        "\t\t\t\"count\": 0,\n" +
                        "\t\t\t\"vid\": 0,\n" +
                        "\t\t\t\"case\": \"\",\n" +
                        "\t\t\t\"pos\": -1,\n" +
                        "\t\t\t\"promo\": 0,\n" +
                        "\t\t\t\"name_ln\": \"{'hi : \u0935\u0940\u0921\u093f\u092f\u094b','ta : \u0bb5\u0bc0\u0b9f\u0bbf\u0baf\u0bc7\u0bbe','mr : \u0935\u093f\u0921\u093f\u0913','gu : \u0ab5\u0abf\u0aa1\u0abf\u0a93\u0a9d','bn : \u09ad\u09bf\u09a1\u09bf\u0993'}\"\n" +
                        "\t\t},\n" +
                        "\t\t{\n" +
                        "\t\t\t\"name\": \"News\",\n" +
                        "\t\t\t\"action_name\": \"news\",\n" +
                        "\t\t\t\"img\": \"https://cdn.media-assets.example/images/icons/android/newswbg.png\",\n" +
                        "\t\t\t\"simg\": \"https://cdn.media-assets.example/images/icons/android/newsactivewbg.png\",\n" +
                        "\t\t\t\"bimg\": \"https://cdn.media-assets.example/images/icons/android/newsbbg.png\",\n" +
                        "\t\t\t\"bsimg\": \"https://cdn.media-assets.example/images/icons/android/newsactivebbg.png\",\n" +
                        "\t\t\t\"url\": \"https://www.search-portal.example/JdSocial/news-landing\",\n" +
                        "\t\t\t\"type\": \"0\",\n" +
                        "\t\t\t\"id\": 4,\n" +
                        "\t\t\t\"count\": 0,\n" +
                        "\t\t\t\"vid\": 0,\n" +
                        "\t\t\t\"case\": \"\",\n" +
                        "\t\t\t\"promo\": 0,\n" +
                        "\t\t\t\"name_ln\": \"{'hi : \u0938\u092e\u093e\u091a\u093e\u0930','ta : \u0b9a\u0bc6\u0baf\u0bcd\u0ba4\u0bbf','mr : \u092c\u093e\u0924\u092e\u0940','gu : \u0ab8\u0aae\u0abe\u0a9a\u0abe\u0ab0','bn : \u0996\u09ac\u09b0'}\"\n" +
                        "\t\t},\n" +
                        "\t\t{\n" +
                        "\t\t\t\"name\": \"More\",\n" +
                        "\t\t\t\"action_name\": \"more\",\n" +
                        "\t\t\t\"img\": \"https://cdn.media-assets.example/images/icons/android/morewbg.png\",\n" +
                        "\t\t\t\"simg\": \"https://cdn.media-assets.example/images/icons/android/moreactivewbg.png\",\n" +
                        "\t\t\t\"bimg\": \"https://cdn.media-assets.example/images/icons/android/morebbg.png\",\n" +
                        "\t\t\t\"bsimg\": \"https://cdn.media-assets.example/images/icons/android/moreactivebbg.png\",\n" +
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
                        "\t\"ribbonintl\": [{\n" +
                        "\t\t\t\"name\": \"Live Tv\",\n" +
                        "\t\t\t\"action_name\": \"live tv\",\n" +
                        "\t\t\t\"img\": \"https://cdn.media-assets.example/images/icons/android/livetvwbg.png\",\n" +
                        "\t\t\t\"simg\": \"https://cdn.media-assets.example/images/icons/android/livetvactivewbg.png\",\n" +
                        "\t\t\t\"bimg\": \"https://cdn.media-assets.example/images/icons/android/livetvbbg.png\",\n" +
                        "\t\t\t\"bsimg\": \"https://cdn.media-assets.example/images/icons/android/livetvactivebbg.png\",\n" +
                        "\t\t\t\"url\": \"https://www.search-portal.example/JdSocial/LiveTv\",\n" +
                        "\t\t\t\"type\": \"0\",\n" +
                        "\t\t\t\"id\": 8,\n" +
                        "\t\t\t\"count\": 0,\n" +
                        "\t\t\t\"vid\": 0,\n" +
                        "\t\t\t\"case\": \"\",\n" +
                        "\t\t\t\"pos\": -1,\n" +
                        "\t\t\t\"promo\": 0,\n" +
                        "\t\t\t\"name_ln\": \"{'hi : \u0932\u093e\u0907\u0935 \u091f\u0940\u0935\u0940','ta : \u0bb2\u0bc8\u0bb5\u0bcd \u0b9f\u0bbf\u0bb5\u0bbf','mr : \u0932\u093e\u0907\u0935 \u091f\u0940\u0935\u0940','gu : \u0ab2\u0abe\u0a88\u0ab5 \u0a9f\u0ac0\u0ab5\u0ac0','bn : \u09b2\u09be\u0987\u09ad \u099f\u09bf\u09ad\u09bf'}\"\n" +
                        "\t\t},\n" +
                        "\t\t{\n" +
                        "\t\t\t\"name\": \"Maps\",\n" +
                        "\t\t\t\"action_name\": \"maps\",\n" +
                        "\t\t\t\"img\": \"https://cdn.media-assets.example/images/icons/android/mapswbg.png\",\n" +
                        "\t\t\t\"simg\": \"https://cdn.media-assets.example/images/icons/android/mapsactivewbg.png\",\n" +
                        "\t\t\t\"bimg\": \"https://cdn.media-assets.example/images/icons/android/mapsbbg.png\",\n" +
                        "\t\t\t\"bsimg\": \"https://cdn.media-assets.example/images/icons/android/mapsactivebbg.png\",\n" +
                        "\t\t\t\"url\": \"https://www.search-portal.example/Bangalore/Maps\",\n" +
                        "\t\t\t\"type\": \"0\",\n" +
                        "\t\t\t\"id\": 10,\n" +
                        "\t\t\t\"count\": 0,\n" +
                        "\t\t\t\"vid\": 0,\n" +
                        "\t\t\t\"case\": \"\",\n" +
                        "\t\t\t\"pos\": -1,\n" +
                        "\t\t\t\"promo\": 0,\n" +
                        "\t\t\t\"name_ln\": \"{'hi : \u092e\u0948\u092a\u094d\u0938','ta : \u0bae\u0bbe\u0baa\u0bcd\u0bb8\u0bcd','mr : \u092e\u0945\u092a\u094d\u0938','gu : \u0aae\u0abe\u0aaf\u0aaa','bn : \u09ae\u09be\u09a8\u099a\u09bf\u09a4\u09cd\u09b0'}\"\n" +
                        "\t\t},\n" +
                        "\t\t{\n" +
                        "\t\t\t\"name\": \"Stocks\",\n" +
                        "\t\t\t\"action_name\": \"stock quotes\",\n" +
                        "\t\t\t\"img\": \"https://cdn.media-assets.example/images/icons/android/stockswbg.png\",\n" +
                        "\t\t\t\"simg\": \"https://cdn.media-assets.example/images/icons/android/stocksactivewbg.png\",\n" +
                        "\t\t\t\"bimg\": \"https://cdn.media-assets.example/images/icons/android/stocksbbg.png\",\n" +
                        "\t\t\t\"bsimg\": \"https://cdn.media-assets.example/images/icons/android/stocksactivebbg.png\",\n" +
                        "\t\t\t\"url\": \"https://wap.search-portal.example/verticals/stocks/home?hide_header=1&vr=1.8&source=1&jdlite=0&rootvc=1\",\n" +
                        "\t\t\t\"type\": \"1\",\n" +
                        "\t\t\t\"id\": 5,\n" +
                        "\t\t\t\"count\": 0,\n" +
                        "\t\t\t\"vid\": 408,\n" +
                        "\t\t\t\"case\": \"\",\n" +
                        "\t\t\t\"pos\": -1,\n" +
                        "\t\t\t\"promo\": 0,\n" +
                        "\t\t\t\"name_ln\": \"{'hi : \u0938\u094d\u091f\u0949\u0915 \u0915\u094b\u091f','ta : \u0bb8\u0bcd\u0b9f\u0bbe\u0b95\u0bcd \u0b95\u0bcb\u0b9f\u0bcd\u0bb8\u0bcd','mr : \u0938\u094d\u091f\u0949\u0915 \u0915\u094b\u091f','gu : \u0ab8\u0acd\u0a9f\u0acb\u0a95 \u0a95\u0acb\u0a9f\u0acd\u0ab8','bn : \u09b8\u09cd\u099f\u0995 \u09ae\u09c2\u09b2\u09cd\u09af'}\"\n" +
                        "\t\t}\n" +
                        "\t],\n" +
                        "\t\"hotkeydataintl\": [\n" +
                        "\t\t[{\n" +
                        "\t\t\t\t\"name\": \"Shopping\",\n" +
                        "\t\t\t\t\"action_name\": \"Shopping\",\n" +
                        "\t\t\t\t\"img\": \"https://cdn.media-assets.example/images/icons/android/newhotkey/shopping.png\",\n" +
                        "\t\t\t\t\"simg\": \"https://cdn.media-assets.example/images/icons/android/newhotkey/shopping.png\",\n" +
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
                        "\t\t\t\t\"img\": \"https://cdn.media-assets.example/images/icons/android/newhotkey/restaurants.png\",\n" +
                        "\t\t\t\t\"simg\": \"https://cdn.media-assets.example/images/icons/android/newhotkey/restaurants.png\",\n" +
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
                        "\t\t\t\t\"img\": \"https://cdn.media-assets.example/images/icons/android/newhotkey/movies.png\",\n" +
                        "\t\t\t\t\"simg\": \"https://cdn.media-assets.example/images/icons/android/newhotkey/movies.png\",\n" +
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
                        "\t\t\t\t\"img\": \"https://cdn.media-assets.example/images/icons/android/newhotkey/travel.png\",\n" +
                        "\t\t\t\t\"simg\": \"https://cdn.media-assets.example/images/icons/android/newhotkey/travel.png\",\n" +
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
                        "\t\t\t\t\"img\": \"https://cdn.media-assets.example/images/icons/android/newhotkey/hotels.png\",\n" +
                        "\t\t\t\t\"simg\": \"https://cdn.media-assets.example/images/icons/android/newhotkey/hotels.png\",\n" +
                        "\t\t\t\t\"url\": \"http://wap.search-portal.example/verticals/hotel?source=1&native=&version=444&hide_header=1\",\n" +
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
                        "\t\t\t\t\"img\": \"https://cdn.media-assets.example/images/icons/android/newhotkey/taxi.png\",\n" +
                        "\t\t\t\t\"simg\": \"https://cdn.media-assets.example/images/icons/android/newhotkey/taxi.png\",\n" +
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
                        "\t\t\t\t\"countryurl\": \"{uae: {https://uae.search-portal.example/Taxi-Uber?hide_header=1,1,111},us : {http://us.search-portal.example/mob/travel?source=3&wap=3&native=1&t=cars,1,111},ca :{https://ca.search-portal.example/Taxi-Uber?hide_header=1,1,111}}\"\n" +
                        "\t\t\t},\n" +
                        "\t\t\t{\n" +
                        "\t\t\t\t\"name\": \"Nightlife\",\n" +
                        "\t\t\t\t\"action_name\": \"nightlife\",\n" +
                        "\t\t\t\t\"img\": \"https://cdn.media-assets.example/images/icons/android/newhotkey/nightlife.png\",\n" +
                        "\t\t\t\t\"simg\": \"https://cdn.media-assets.example/images/icons/android/newhotkey/nightlife.png\",\n" +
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
                        "\t\t\t\t\"img\": \"https://cdn.media-assets.example/images/icons/android/newhotkey/doctors.png\",\n" +
                        "\t\t\t\t\"simg\": \"https://cdn.media-assets.example/images/icons/android/newhotkey/doctors.png\",\n" +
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
                        "\t\t\t\t\"img\": \"https://cdn.media-assets.example/images/icons/android/newhotkey/dailyneeds.png\",\n" +
                        "\t\t\t\t\"simg\": \"https://cdn.media-assets.example/images/icons/android/newhotkey/dailyneeds.png\",\n" +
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
                        "\t\t\t\t\"img\": \"https://cdn.media-assets.example/images/icons/android/newhotkey/fitness.png\",\n" +
                        "\t\t\t\t\"simg\": \"https://cdn.media-assets.example/images/icons/android/newhotkey/fitness.png\",\n" +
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
                        "\t\t\t\t\"img\": \"https://cdn.media-assets.example/images/icons/android/newhotkey/spa.png\",\n" +
                        "\t\t\t\t\"simg\": \"https://cdn.media-assets.example/images/icons/android/newhotkey/spa.png\",\n" +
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
                        "\t\t\t\t\"img\": \"https://cdn.media-assets.example/images/icons/android/newhotkey/homeservices.png\",\n" +
                        "\t\t\t\t\"simg\": \"https://cdn.media-assets.example/images/icons/android/newhotkey/homeservices.png\",\n" +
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
                        "\t\t\t\t\"img\": \"https://cdn.media-assets.example/images/icons/android/newhotkey/movingstorage.png\",\n" +
                        "\t\t\t\t\"simg\": \"https://cdn.media-assets.example/images/icons/android/newhotkey/movingstorage.png\",\n" +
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
                        "\t\t\t\t\"img\": \"https://cdn.media-assets.example/images/icons/android/hotkeynewd/cleaning_service.png\",\n" +
                        "\t\t\t\t\"simg\": \"https://cdn.media-assets.example/images/icons/android/hotkeynewd/cleaning_service.png\",\n" +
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
                        "\t\t\t\t\"img\": \"https://cdn.media-assets.example/images/icons/android/newhotkey/repairs.png\",\n" +
                        "\t\t\t\t\"simg\": \"https://cdn.media-assets.example/images/icons/android/newhotkey/repairs.png\",\n" +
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
                        "\t\t\t\t\"img\": \"https://cdn.media-assets.example/images/icons/android/newhotkey/realestate.png\",\n" +
                        "\t\t\t\t\"simg\": \"https://cdn.media-assets.example/images/icons/android/newhotkey/realestate.png\",\n" +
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
                        "\t\t\t\t\"img\": \"https://cdn.media-assets.example/images/icons/android/newhotkey/finance.png\",\n" +
                        "\t\t\t\t\"simg\": \"https://cdn.media-assets.example/images/icons/android/newhotkey/finance.png\",\n" +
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
                        "\t\t\t\t\"img\": \"https://cdn.media-assets.example/images/icons/android/newhotkey/insurance.png\",\n" +
                        "\t\t\t\t\"simg\": \"https://cdn.media-assets.example/images/icons/android/newhotkey/insurance.png\",\n" +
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
                        "\t\t\t\t\"img\": \"https://cdn.media-assets.example/images/icons/android/hotkeynewd/Education_&_Training.png\",\n" +
                        "\t\t\t\t\"simg\": \"https://cdn.media-assets.example/images/icons/android/hotkeynewd/Education_&_Training.png\",\n" +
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
                        "\t\t\t\t\"img\": \"https://cdn.media-assets.example/images/icons/android/hotkeynewd/books.png\",\n" +
                        "\t\t\t\t\"simg\": \"https://cdn.media-assets.example/images/icons/android/hotkeynewd/books.png\",\n" +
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
                        "\t\t\t\t\"img\": \"https://cdn.media-assets.example/images/icons/android/hotkeynewd/Party.png\",\n" +
                        "\t\t\t\t\"simg\": \"https://cdn.media-assets.example/images/icons/android/hotkeynewd/Party.png\",\n" +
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
                        "\t\t\t\t\"img\": \"https://cdn.media-assets.example/images/icons/android/hotkeynewd/catering.png\",\n" +
                        "\t\t\t\t\"simg\": \"https://cdn.media-assets.example/images/icons/android/hotkeynewd/catering.png\",\n" +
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
                        "\t\t\t\t\"img\": \"https://cdn.media-assets.example/images/icons/android/hotkeynewd/weddings.png\",\n" +
                        "\t\t\t\t\"simg\": \"https://cdn.media-assets.example/images/icons/android/hotkeynewd/weddings.png\",\n" +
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
                        "\t\"hotkeyrow\": 4,\n" +
                        "\t\"rowsmalldevice\": 4,\n" +
                        "\t\"signaturekey\":1\n" +
                        "}";
                // Built-in settings. The footer has 6 entries, the ribbon 11, the international
                // footer 6 and the international ribbon 3. The international hotkey data has two
                // rows of 11 and 12 entries, and the language lists have 5 and 1 entries. It sets
                // showribbon 0 and hotkeyrow 4. This literal has no "hotkeydata" key; that list
                // comes from the second literal below. The catch block repeats this literal, so
                // any edit must be made in both copies, or the two default paths store different
                // settings.
                HomeData homeData = jsonMapper.k(homeSettingsJson, HomeData.class);
                // Second literal with only a "hotkeydata" key: two rows of 12 and 9 entries. It is
                // kept apart from the main literal and combined below, so only its hotkey list is
                // used. The catch block repeats this literal too, and both copies must be kept in
                // step.
                String hotJson = "{\n" +
                        "\t\"hotkeydata\": [\n" +
                        "\t\t[{\n" +
                        "\t\t\t\t\"name\": \"B2B\",\n" +
                        "\t\t\t\t\"action_name\": \"b2b\",\n" +
                        "\t\t\t\t\"img\": \"https://cdn.media-assets.example/images/icons/android/newhotkey/B2B.png\",\n" +
                        "\t\t\t\t\"simg\": \"https://cdn.media-assets.example/images/icons/android/newhotkey/B2B.png\",\n" +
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
                        "\t\t\t\t\"img\": \"https://cdn.media-assets.example/images/icons/android/newhotkey/finddoctors.png\",\n" +
                        "\t\t\t\t\"simg\": \"https://cdn.media-assets.example/images/icons/android/newhotkey/finddoctors.png\",\n" +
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
                        "\t\t\t\t\"img\": \"https://cdn.media-assets.example/images/icons/android/newhotkey/travelbookings.png\",\n" +
                        "\t\t\t\t\"simg\": \"https://cdn.media-assets.example/images/icons/android/newhotkey/travelbookings.png\",\n" +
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
                        "\t\t\t\t\"img\": \"https://cdn.media-assets.example/images/icons/android/newhotkey/beauty.png\",\n" +
                        "\t\t\t\t\"simg\": \"https://cdn.media-assets.example/images/icons/android/newhotkey/beauty.png\",\n" +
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
                        "\t\t\t\t\"img\": \"https://cdn.media-assets.example/images/icons/android/newhotkey/education.png\",\n" +
                        "\t\t\t\t\"simg\": \"https://cdn.media-assets.example/images/icons/android/newhotkey/education.png\",\n" +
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
                        "\t\t\t\t\"img\": \"https://cdn.media-assets.example/images/icons/android/newhotkey/consultants.png?v=1\",\n" +
                        "\t\t\t\t\"simg\": \"https://cdn.media-assets.example/images/icons/android/newhotkey/consultants.png?v=1\",\n" +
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
                        "\t\t\t\t\"img\": \"https://cdn.media-assets.example/images/icons/android/newhotkey/renthire.png\",\n" +
                        "\t\t\t\t\"simg\": \"https://cdn.media-assets.example/images/icons/android/newhotkey/renthire.png\",\n" +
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
                        "\t\t\t\t\"img\": \"https://cdn.media-assets.example/images/icons/android/newhotkey/weddingrequisites.png\",\n" +
                        "\t\t\t\t\"simg\": \"https://cdn.media-assets.example/images/icons/android/newhotkey/weddingrequisites.png\",\n" +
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
                        "\t\t\t\t\"img\": \"https://cdn.media-assets.example/images/icons/android/newhotkey/interiordesigners.png\",\n" +
                        "\t\t\t\t\"simg\": \"https://cdn.media-assets.example/images/icons/android/newhotkey/interiordesigners.png\",\n" +
                        "\t\t\t\t\"url\": \"\",\n" +
                        "\t\t\t\t\"type\": \"0\",\n" +
                        "\t\t\t\t\"id\": 284,\n" +
                        "\t\t\t\t\"count\": 0,\n" +
                        "\t\t\t\t\"vid\": 284,\n" +
                        "\t\t\t\t\"case\": \"hotkey\",\n" +
                        "\t\t\t\t\"name_ln\": \"{'hi : \u0907\u0902\u091f\u0940\u0930\u093f\u092f\u0930 \u0921\u093f\u091c\u093c\u093e\u0907\u0928\u0930\u094d\u0938','ta : \u0b87\u0ba3\u0bcd\u0b9f\u0bc0\u0bb0\u0bbf\u0baf\u0bb0\u0bcd \u0b9f\u0bbf\u0b9a\u0bc8\u0ba9\u0bb0\u0bcd\u0bb8\u0bcd','mr : \u0907\u0902\u091f\u0940\u0930\u093f\u092f\u0930 \u0921\u093f\u091c\u093c\u093e\u0907\u0928\u0930\u094d\u0938','gu : \u0a88\u0a82\u0a9f\u0ac7\u0ab0\u0ac0\u0a85\u0ab0 \u0aa1\u0ac7\u0ab8\u0abf\u0aa8\u0ac7\u0ab0','bn : \u0987\u09a8\u09cd\u099f\u09c7\u09b0\u09bf\u09df\u09b0 \u09a1\u09bf\u09a8\u09c7\u09b0\u09b8','te : \u0c07\u0c02\u0c1f\u0c40\u0c30\u0c3f\u0c2f\u0c30\u0c4d \u0c21\u0c3f\u0c1c\u0c48\u0c28\u0c30\u0c4d\u0c32\u0c41','kn : \u0c87\u0c82\u0c9f\u0cc0\u0cb0\u0cbf\u0caf\u0cb0\u0ccd \u0ca1\u0cbf\u0cb8\u0cc8\u0ca8\u0cb0\u0ccd\u0cb8\u0ccd'}\"\n" +
                        "\t\t\t},\n" +
                        "\t\t\t{\n" +
                        "\t\t\t\t\"name\": \"Home Services\",\n" +
                        "\t\t\t\t\"action_name\": \"home services\",\n" +
                        "\t\t\t\t\"img\": \"https://cdn.media-assets.example/images/icons/android/newhotkey/homeservices.png\",\n" +
                        "\t\t\t\t\"simg\": \"https://cdn.media-assets.example/images/icons/android/newhotkey/homeservices.png\",\n" +
                        "\t\t\t\t\"url\": \"\",\n" +
                        "\t\t\t\t\"type\": \"0\",\n" +
                        "\t\t\t\t\"id\": 308,\n" +
                        "\t\t\t\t\"count\": 0,\n" +
                        "\t\t\t\t\"vid\": 308,\n" +
                        "\t\t\t\t\"case\": \"hotkey\",\n" +
                        "\t\t\t\t\"name_ln\": \"{'hi : \u0939\u094b\u092e \u0938\u0930\u094d\u0935\u093f\u0938','ta : \u0bb9\u0bcb\u0bae\u0bcd \u0b9a\u0bc7\u0bb0\u0bcd\u0bb5\u0bbf\u0bb8\u0bcd','mr : \u0939\u094b\u092e \u0938\u0930\u094d\u0935\u093f\u0938','gu : \u0ab9\u0acb\u0aae \u0ab8\u0ab0\u0acd\u0ab5\u0abf\u0ab8','bn : \u09b9\u09cb\u09ae \u09b8\u09be\u09b0\u09cd\u09ad\u09bf\u09b8','te : \u0c17\u0c43\u0c39 \u0c38\u0c47\u0c35\u0c32\u0c41','kn : \u0cae\u0ca8\u0cc6 \u0cb8\u0cc7\u0cb5\u0cc6\u0c97\u0cb3\u0cc1'}\"\n" +
                        "\t\t\t},\n" +
                        "\t\t\t{\n" +
                        "\t\t\t\t\"name\": \"Repairs & Services\",\n" +
                        "\t\t\t\t\"action_name\": \"repairs\",\n" +
                        "\t\t\t\t\"img\": \"https://cdn.media-assets.example/images/icons/android/newhotkey/repairsservices.png\",\n" +
                        "\t\t\t\t\"simg\": \"https://cdn.media-assets.example/images/icons/android/newhotkey/repairsservices.png\",\n" +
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
                        "\t\t\t\t\"img\": \"https://cdn.media-assets.example/images/icons/android/newhotkey/civilcontractors.png\",\n" +
                        "\t\t\t\t\"simg\": \"https://cdn.media-assets.example/images/icons/android/newhotkey/civilcontractors.png\",\n" +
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
                        "\t\t\t\t\"name\": \"Real Estate\",\n" +
                        "\t\t\t\t\"action_name\": \"real estate\",\n" +
                        "\t\t\t\t\"img\": \"https://cdn.media-assets.example/images/icons/android/newhotkey/realestate.png\",\n" +
                        "\t\t\t\t\"simg\": \"https://cdn.media-assets.example/images/icons/android/newhotkey/realestate.png\",\n" +
                        "\t\t\t\t\"url\": \"\",\n" +
                        "\t\t\t\t\"type\": \"0\",\n" +
                        "\t\t\t\t\"id\": 88,\n" +
                        "\t\t\t\t\"count\": 0,\n" +
                        "\t\t\t\t\"vid\": 88,\n" +
                        "\t\t\t\t\"case\": \"hotkey\",\n" +
                        "\t\t\t\t\"name_ln\": \"{'hi : \u0930\u093f\u092f\u0932 \u090f\u0938\u094d\u091f\u0947\u091f','ta : \u0bb0\u0bbf\u0baf\u0bb2\u0bcd \u0b8e\u0bb8\u0bcd\u0b9f\u0bc7\u0b9f\u0bcd','mr : \u0930\u093f\u0905\u0932 \u0907\u0938\u094d\u091f\u0947\u091f','gu : \u0ab0\u0ac0\u0aaf\u0ab2 \u0a8f\u0ab8\u0acd\u0a9f\u0ac7\u0a9f','bn : \u09b0\u09bf\u09df\u09c7\u09b2 \u098f\u09b8\u09cd\u099f\u09c7\u099f','te : \u0c30\u0c3f\u0c2f\u0c32\u0c4d \u0c0e\u0c38\u0c4d\u0c1f\u0c47\u0c1f\u0c4d','kn : \u0cb0\u0cbf\u0caf\u0cb2\u0ccd \u0c8e\u0cb8\u0ccd\u0c9f\u0cc6\u0cd5\u0c9f\u0ccd'}\"\n" +
                        "\t\t\t},\n" +
                        "\t\t\t{\n" +
                        "\t\t\t\t\"name\": \"Loans\",\n" +
                        "\t\t\t\t\"action_name\": \"loans\",\n" +
                        "\t\t\t\t\"img\": \"https://cdn.media-assets.example/images/icons/android/newhotkey/loans.png\",\n" +
                        "\t\t\t\t\"simg\": \"https://cdn.media-assets.example/images/icons/android/newhotkey/loans.png\",\n" +
                        "\t\t\t\t\"url\": \"\",\n" +
                        "\t\t\t\t\"type\": \"0\",\n" +
                        "\t\t\t\t\"id\": 280,\n" +
                        "\t\t\t\t\"count\": 0,\n" +
                        "\t\t\t\t\"vid\": 280,\n" +
                        "\t\t\t\t\"case\": \"\",\n" +
                        "\t\t\t\t\"name_ln\": \"{'hi : \u0932\u094b\u0928\u094d\u0938','ta : \u0bb2\u0bcb\u0ba9\u0bcd\u0bb8\u0bcd','mr : \u0932\u094b\u0928\u094d\u0938','gu : \u0ab2\u0acb\u0aa3\u0ab8','bn : \u09b2\u09cb\u09a8','te : \u0c30\u0c41\u0c23\u0c3e\u0c32\u0c41','kn : \u0cb8\u0cbe\u0cb2'}\"\n" +
                        "\t\t\t},\n" +
                        "\t\t\t{\n" +
                        "\t\t\t\t\"name\": \"Jobs\",\n" +
                        "\t\t\t\t\"action_name\": \"jobs\",\n" +
                        "\t\t\t\t\"img\": \"https://cdn.media-assets.example/images/icons/android/newhotkey/jobconsultants.png\",\n" +
                        "\t\t\t\t\"simg\": \"https://cdn.media-assets.example/images/icons/android/newhotkey/jobconsultants.png\",\n" +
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
                        "\t\t\t\t\"img\": \"https://cdn.media-assets.example/images/icons/android/newhotkey/showmore.png\",\n" +
                        "\t\t\t\t\"simg\": \"https://cdn.media-assets.example/images/icons/android/newhotkey/showmore.png\",\n" +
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
                        "\t\t\t\t\"img\": \"https://cdn.media-assets.example/images/icons/android/newhotkey/buysellautomobiles.png\",\n" +
                        "\t\t\t\t\"simg\": \"https://cdn.media-assets.example/images/icons/android/newhotkey/buysellautomobiles.png\",\n" +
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
                        "\t\t\t\t\"img\": \"https://cdn.media-assets.example/images/icons/android/newhotkey/loans.png\",\n" +
                        "\t\t\t\t\"simg\": \"https://cdn.media-assets.example/images/icons/android/newhotkey/loans.png\",\n" +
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
                        "\t\t\t\t\"img\": \"https://cdn.media-assets.example/images/icons/android/newhotkey/insurance.png\",\n" +
                        "\t\t\t\t\"simg\": \"https://cdn.media-assets.example/images/icons/android/newhotkey/insurance.png\",\n" +
                        "\t\t\t\t\"url\": \"http://www.search-portal.example/insurance?source=1&native=&version=800&hide_header=1\",\n" +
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
                        "\t\t\t\t\"img\": \"https://cdn.media-assets.example/images/icons/android/newhotkey/lawyers.png\",\n" +
                        "\t\t\t\t\"simg\": \"https://cdn.media-assets.example/images/icons/android/newhotkey/lawyers.png\",\n" +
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
                        "\t\t\t\t\"img\": \"https://cdn.media-assets.example/images/icons/android/newhotkey/showmore.png\",\n" +
                        "\t\t\t\t\"simg\": \"https://cdn.media-assets.example/images/icons/android/newhotkey/showmore.png\",\n" +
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
                // Read into a separate HomeData only so its hotkey list can be taken. Every other
                // field of this object is ignored. If k throws here, homeData is never stored and
                // the catch runs the whole default build again.
                HomeData hotkeyData = jsonMapper.k(hotJson, HomeData.class);
                // Moves the "hotkeydata" rows into homeData, which gets none from the first
                // literal. This must run before setHomeSettings so the stored object already
                // carries the hotkey rows.
                homeData.setHotKeyData(hotkeyData.getHotKeyData());
                // Stores the combined default as the app-wide settings. After this the check above
                // no longer sees a null config, so a later call takes the stored-config branch
                // unless the footer is empty. Everything after this line reads the stored object
                // through getHomeConfig().
                VectorApp.getInstance().setHomeSettings(homeData);

                // The country comes from the preference "jd_running_country", with "in" when it is
                // unset. The test is a case-sensitive equals against "in", so "IN", an empty
                // string or any other code selects the international ribbon. The preference is
                // read again in each branch, not cached, so each call sees the current value.
                if (SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "jd_running_country", "in").equals("in")) {
                    // Domestic ribbon of the default just built: 11 entries, copied below in this
                    // order.
                    categoryItems1 = homeData.getRibbon();
                    // Read through getHomeConfig(), not from homeData. It therefore depends on the
                    // store above having happened first; moving setHomeSettings below this line
                    // would change which object is read. The built-in literal sets showribbon to
                    // 0.
                    viewMode = VectorApp.getInstance().getHomeConfig().getShowRibbon();
                } else {
                    // International ribbon of the default: 3 entries, copied below in this order.
                    categoryItems1 = homeData.getRibbonIntl();
                    // Same getter as the domestic branch, so viewMode does not depend on the
                    // country. It also relies on the store above having run first.
                    viewMode = VectorApp.getInstance().getHomeConfig().getShowRibbon();
                }
            } else {
                // Stored-config path: the config exists and its footer has at least one entry. The
                // same exact-match rule on "in" picks the domestic or international ribbon.
                if (SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "jd_running_country", "in").equals("in")) {
                    // Takes the ribbon list held by the stored config. If getRibbon() returns
                    // null, nothing fails here; the copy loop below throws on size() and swallows
                    // it, leaving categoryItems empty. The catch that rebuilds the default does
                    // not run for that case.
                    categoryItems1 = VectorApp.getInstance().getHomeConfig().getRibbon();
                    // Assigned after the list is chosen. If getRibbon() throws, viewMode keeps its
                    // old value and the catch sets it again from the rebuilt default.
                    viewMode = VectorApp.getInstance().getHomeConfig().getShowRibbon();
                } else {
                    // International ribbon of the stored config. A null result behaves as
                    // described for the domestic branch: an empty categoryItems, with no default
                    // rebuild.
                    categoryItems1 = VectorApp.getInstance().getHomeConfig().getRibbonIntl();
                    // Same getter as the domestic branch; only the ribbon list differs by country.
                    viewMode = VectorApp.getInstance().getHomeConfig().getShowRibbon();
                }

            }
        } catch (Exception ex) {
            // Reading the stored config failed: rebuild the built-in default and store it
            String homeSettingsJson = "{\n" +
                    "\t\"footer\": [{\n" +
                    "\t\t\t\"name\": \"Home\",\n" +
                    "\t\t\t\"action_name\": \"home\",\n" +
                    "\t\t\t\"img\": \"https://cdn.media-assets.example/images/icons/android/homewbg.png\",\n" +
                    "\t\t\t\"simg\": \"https://cdn.media-assets.example/images/icons/android/homeactivewbg.png\",\n" +
                    "\t\t\t\"bimg\": \"https://cdn.media-assets.example/images/icons/android/homebbg\",\n" +
                    "\t\t\t\"bsimg\": \"https://cdn.media-assets.example/images/icons/android/homeactivebbg.png\",\n" +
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
                    "\t\t\t\"name\": \"Social\",\n" +
                    "\t\t\t\"action_name\": \"social\",\n" +
                    "\t\t\t\"img\": \"https://cdn.media-assets.example/images/icons/android/socialwbg.png\",\n" +
                    "\t\t\t\"simg\": \"https://cdn.media-assets.example/images/icons/android/socialactivewbg.png\",\n" +
                    "\t\t\t\"bimg\": \"https://cdn.media-assets.example/images/icons/android/socialbbg.png\",\n" +
                    "\t\t\t\"bsimg\": \"https://cdn.media-assets.example/images/icons/android/socialactivebbg.png\",\n" +
                    "\t\t\t\"url\": \"https://www.search-portal.example/JdSocial-landing\",\n" +
                    "\t\t\t\"type\": \"0\",\n" +
                    "\t\t\t\"id\": 1,\n" +
                    "\t\t\t\"count\": 0,\n" +
                    "\t\t\t\"vid\": 0,\n" +
                    "\t\t\t\"case\": \"\",\n" +
                    "\t\t\t\"promo\": 0,\n" +
                    "\t\t\t\"name_ln\": \"{'hi : \u0938\u094b\u0936\u0932','ta : \u0b9a\u0bcb\u0b9a\u0bbf\u0baf\u0bb2\u0bcd','mr : \u0938\u094b\u0938\u093f\u0905\u0932','gu : \u0ab8\u0acb\u0ab6\u0acd\u0aaf\u0abf\u0ab2','bn : \u09b8\u09cb\u09b6\u09cd\u09af\u09be\u09b2 '}\"\n" +
                    "\t\t},\n" +
                    "\t\t{\n" +
                    "\t\t\t\"name\": \"Movies\",\n" +
                    "\t\t\t\"action_name\": \"movies online\",\n" +
                    "\t\t\t\"img\": \"https://cdn.media-assets.example/images/icons/android/movieswbg.png?ver=1\",\n" +
                    "\t\t\t\"simg\": \"https://cdn.media-assets.example/images/icons/android/moviesactivewbg.png?ver=1\",\n" +
                    "\t\t\t\"bimg\": \"https://cdn.media-assets.example/images/icons/android/moviesbbg.png?ver=1\",\n" +
                    "\t\t\t\"bsimg\": \"https://cdn.media-assets.example/images/icons/android/moviesactivebbg.png?ver=1\",\n" +
                    "\t\t\t\"url\": \"https://www.search-portal.example/streaming?v=3.3&rootvc=1\",\n" +
                    "\t\t\t\"type\": \"1\",\n" +
                    "\t\t\t\"id\": 7,\n" +
                    "\t\t\t\"count\": 0,\n" +
                    "\t\t\t\"vid\": 311,\n" +
                    "\t\t\t\"case\": \"\",\n" +
                    "\t\t\t\"pos\": -1,\n" +
                    "\t\t\t\"promo\": 0,\n" +
                    "\t\t\t\"name_ln\": \"{'hi : \u092e\u0942\u0935\u0940\u091c','ta : \u0bae\u0bc2\u0bb5\u0bc0\u0bb8\u0bcd','mr : \u092e\u0942\u0935\u0940\u0938','gu : \u0aae\u0ac2\u0ab5\u0ac0\u0a9d','bn : \u09ae\u09c1\u09ad\u09bf\u09b8'}\"\n" +
                    "\t\t},\n" +
                    "\t\t{\n" +
                    "\t\t\t\"name\": \"Pay\",\n" +
                    "\t\t\t\"action_name\": \"jdpay\",\n" +
                    "\t\t\t\"img\": \"https://cdn.media-assets.example/images/icons/android/paywbg.png\",\n" +
                    "\t\t\t\"simg\": \"https://cdn.media-assets.example/images/icons/android/payactivewbg.png\",\n" +
                    "\t\t\t\"bimg\": \"https://cdn.media-assets.example/images/icons/android/paybbg.png\",\n" +
                    "\t\t\t\"bsimg\": \"https://cdn.media-assets.example/images/icons/android/payactivebbg.png\",\n" +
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
                    "\t\t\t\"img\": \"https://cdn.media-assets.example/images/icons/android/newswbg.png\",\n" +
                    "\t\t\t\"simg\": \"https://cdn.media-assets.example/images/icons/android/newsactivewbg.png\",\n" +
                    "\t\t\t\"bimg\": \"https://cdn.media-assets.example/images/icons/android/newsbbg.png\",\n" +
                    "\t\t\t\"bsimg\": \"https://cdn.media-assets.example/images/icons/android/newsactivebbg.png\",\n" +
                    "\t\t\t\"url\": \"https://www.search-portal.example/JdSocial/news-landing\",\n" +
                    "\t\t\t\"type\": \"0\",\n" +
                    "\t\t\t\"id\": 4,\n" +
                    "\t\t\t\"count\": 0,\n" +
                    "\t\t\t\"vid\": 0,\n" +
                    "\t\t\t\"case\": \"\",\n" +
                    "\t\t\t\"promo\": 0,\n" +
                    "\t\t\t\"name_ln\": \"{'hi : \u0938\u092e\u093e\u091a\u093e\u0930','ta : \u0b9a\u0bc6\u0baf\u0bcd\u0ba4\u0bbf','mr : \u092c\u093e\u0924\u092e\u0940','gu : \u0ab8\u0aae\u0abe\u0a9a\u0abe\u0ab0','bn : \u0996\u09ac\u09b0'}\"\n" +
                    "\t\t},\n" +
                    "\t\t{\n" +
                    "\t\t\t\"name\": \"More\",\n" +
                    "\t\t\t\"action_name\": \"more\",\n" +
                    "\t\t\t\"img\": \"https://cdn.media-assets.example/images/icons/android/more1wbg.png\",\n" +
                    "\t\t\t\"simg\": \"https://cdn.media-assets.example/images/icons/android/more1activewbg.png\",\n" +
                    "\t\t\t\"bimg\": \"https://cdn.media-assets.example/images/icons/android/more1bbg.png\",\n" +
                    "\t\t\t\"bsimg\": \"https://cdn.media-assets.example/images/icons/android/more1activebbg.png\",\n" +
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
                    "\t\t\t\"name\": \"Videos\",\n" +
                    "\t\t\t\"action_name\": \"videos\",\n" +
                    "\t\t\t\"img\": \"https://cdn.media-assets.example/images/icons/android/videoswbg.png\",\n" +
                    "\t\t\t\"simg\": \"https://cdn.media-assets.example/images/icons/android/videosactivewbg.png\",\n" +
                    "\t\t\t\"bimg\": \"https://cdn.media-assets.example/images/icons/android/videosbbg.png\",\n" +
                    "\t\t\t\"bsimg\": \"https://cdn.media-assets.example/images/icons/android/videosactivewbg.png\",\n" +
                    "\t\t\t\"url\": \"https://www.search-portal.example/JdSocial/videos-landing\",\n" +
                    "\t\t\t\"type\": \"0\",\n" +
                    "\t\t\t\"id\": 2,\n" +
                    "\t\t\t\"count\": 0,\n" +
                    "\t\t\t\"vid\": 0,\n" +
                    "\t\t\t\"case\": \"\",\n" +
                    "\t\t\t\"pos\": -1,\n" +
                    "\t\t\t\"promo\": 0,\n" +
                    "\t\t\t\"name_ln\": \"{'hi : \u0935\u0940\u0921\u093f\u092f\u094b','ta : \u0bb5\u0bc0\u0b9f\u0bbf\u0baf\u0bc7\u0bbe','mr : \u0935\u093f\u0921\u093f\u0913','gu : \u0ab5\u0abf\u0aa1\u0abf\u0a93\u0a9d','bn : \u09ad\u09bf\u09a1\u09bf\u0993'}\"\n" +
                    "\t\t},\n" +
                    "\t\t{\n" +
                    "\t\t\t\"name\": \"Stocks\",\n" +
                    "\t\t\t\"action_name\": \"stock quotes\",\n" +
                    "\t\t\t\"img\": \"https://cdn.media-assets.example/images/icons/android/stockswbg.png\",\n" +
                    "\t\t\t\"simg\": \"https://cdn.media-assets.example/images/icons/android/stocksactivewbg.png\",\n" +
                    "\t\t\t\"bimg\": \"https://cdn.media-assets.example/images/icons/android/stocksbbg.png\",\n" +
                    "\t\t\t\"bsimg\": \"https://cdn.media-assets.example/images/icons/android/stocksactivebbg.png\",\n" +
                    "\t\t\t\"url\": \"https://wap.search-portal.example/verticals/stocks/home?hide_header=1&vr=1.8&source=1&jdlite=0&rootvc=1\",\n" +
                    "\t\t\t\"type\": \"1\",\n" +
                    "\t\t\t\"id\": 5,\n" +
                    "\t\t\t\"count\": 0,\n" +
                    "\t\t\t\"vid\": 408,\n" +
                    "\t\t\t\"case\": \"\",\n" +
                    "\t\t\t\"pos\": -1,\n" +
                    "\t\t\t\"promo\": 0,\n" +
                    "\t\t\t\"name_ln\": \"{'hi : \u0938\u094d\u091f\u0949\u0915 \u0915\u094b\u091f','ta : \u0bb8\u0bcd\u0b9f\u0bbe\u0b95\u0bcd \u0b95\u0bcb\u0b9f\u0bcd\u0bb8\u0bcd','mr : \u0938\u094d\u091f\u0949\u0915 \u0915\u094b\u091f','gu : \u0ab8\u0acd\u0a9f\u0acb\u0a95 \u0a95\u0acb\u0a9f\u0acd\u0ab8','bn : \u09b8\u09cd\u099f\u0995 \u09ae\u09c2\u09b2\u09cd\u09af'}\"\n" +
                    "\t\t},\n" +
                    "\t\t{\n" +
                    "\t\t\t\"name\": \"AR\",\n" +
                    "\t\t\t\"action_name\": \"ar\",\n" +
                    "\t\t\t\"img\": \"https://cdn.media-assets.example/images/icons/android/arwbg.png\",\n" +
                    "\t\t\t\"simg\": \"https://cdn.media-assets.example/images/icons/android/aractivewbg.png\",\n" +
                    "\t\t\t\"bimg\": \"https://cdn.media-assets.example/images/icons/android/arbbg.png\",\n" +
                    "\t\t\t\"bsimg\": \"https://cdn.media-assets.example/images/icons/android/aractivebbg.png\",\n" +
                    "\t\t\t\"url\": \"\",\n" +
                    "\t\t\t\"type\": \"10\",\n" +
                    "\t\t\t\"id\": 6,\n" +
                    "\t\t\t\"count\": 0,\n" +
                    "\t\t\t\"vid\": 0,\n" +
                    "\t\t\t\"case\": \"\",\n" +
                    "\t\t\t\"pos\": -1,\n" +
                    "\t\t\t\"promo\": 0,\n" +
                    "\t\t\t\"name_ln\": \"{'hi : \u090f \u0906\u0930','ta : AR','mr : AR','gu : AR','bn : AR'}\"\n" +
                    "\t\t},\n" +
                    "\t\t{\n" +
                    "\t\t\t\"name\": \"Live Tv\",\n" +
                    "\t\t\t\"action_name\": \"live tv\",\n" +
                    "\t\t\t\"img\": \"https://cdn.media-assets.example/images/icons/android/livetvwbg.png\",\n" +
                    "\t\t\t\"simg\": \"https://cdn.media-assets.example/images/icons/android/livetvactivewbg.png\",\n" +
                    "\t\t\t\"bimg\": \"https://cdn.media-assets.example/images/icons/android/livetvbbg.png\",\n" +
                    "\t\t\t\"bsimg\": \"https://cdn.media-assets.example/images/icons/android/livetvactivebbg.png\",\n" +
                    "\t\t\t\"url\": \"https://www.search-portal.example/JdSocial/LiveTv\",\n" +
                    "\t\t\t\"type\": \"0\",\n" +
                    "\t\t\t\"id\": 8,\n" +
                    "\t\t\t\"count\": 0,\n" +
                    "\t\t\t\"vid\": 0,\n" +
                    "\t\t\t\"case\": \"\",\n" +
                    "\t\t\t\"pos\": -1,\n" +
                    "\t\t\t\"promo\": 0,\n" +
                    "\t\t\t\"name_ln\": \"{'hi : \u0932\u093e\u0907\u0935 \u091f\u0940\u0935\u0940','ta : \u0bb2\u0bc8\u0bb5\u0bcd \u0b9f\u0bbf\u0bb5\u0bbf','mr : \u0932\u093e\u0907\u0935 \u091f\u0940\u0935\u0940','gu : \u0ab2\u0abe\u0a88\u0ab5 \u0a9f\u0ac0\u0ab5\u0ac0','bn : \u09b2\u09be\u0987\u09ad \u099f\u09bf\u09ad\u09bf'}\"\n" +
                    "\t\t},\n" +
                    "\t\t{\n" +
                    "\t\t\t\"name\": \"Music\",\n" +
                    "\t\t\t\"action_name\": \"music\",\n" +
                    "\t\t\t\"img\": \"https://cdn.media-assets.example/images/icons/android/musicwbg.png\",\n" +
                    "\t\t\t\"simg\": \"https://cdn.media-assets.example/images/icons/android/musicactivewbg.png\",\n" +
                    "\t\t\t\"bimg\": \"https://cdn.media-assets.example/images/icons/android/musicbbg.png\",\n" +
                    "\t\t\t\"bsimg\": \"https://cdn.media-assets.example/images/icons/android/musicactivebbg.png\",\n" +
                    "\t\t\t\"url\": \"https://wap.search-portal.example/verticals/music/home?hide_header=1&shv=3.7&v=1.6&rootvc=1\",\n" +
                    "\t\t\t\"type\": \"1\",\n" +
                    "\t\t\t\"id\": 9,\n" +
                    "\t\t\t\"count\": 0,\n" +
                    "\t\t\t\"vid\": 0,\n" +
                    "\t\t\t\"case\": \"\",\n" +
                    "\t\t\t\"pos\": -1,\n" +
                    "\t\t\t\"promo\": 0,\n" +
                    "\t\t\t\"name_ln\": \"{'hi : \u0938\u0902\u0917\u0940\u0924','ta : \u0b87\u0b9a\u0bc8','mr : \u0938\u0902\u0917\u0940\u0924','gu : \u0ab8\u0a82\u0a97\u0ac0\u0aa4','bn : \u09b8\u0999\u09cd\u0997\u09c0\u09a4'}\"\n" +
                    "\t\t},\n" +
                    "\t\t{\n" +
                    "\t\t\t\"name\": \"Maps\",\n" +
                    "\t\t\t\"action_name\": \"maps\",\n" +
                    "\t\t\t\"img\": \"https://cdn.media-assets.example/images/icons/android/mapswbg.png\",\n" +
                    "\t\t\t\"simg\": \"https://cdn.media-assets.example/images/icons/android/mapsactivewbg.png\",\n" +
                    "\t\t\t\"bimg\": \"https://cdn.media-assets.example/images/icons/android/mapsbbg.png\",\n" +
                    "\t\t\t\"bsimg\": \"https://cdn.media-assets.example/images/icons/android/mapsactivebbg.png\",\n" +
                    "\t\t\t\"url\": \"https://www.search-portal.example/Bangalore/Maps\",\n" +
                    "\t\t\t\"type\": \"0\",\n" +
                    "\t\t\t\"id\": 10,\n" +
                    "\t\t\t\"count\": 0,\n" +
                    "\t\t\t\"vid\": 0,\n" +
                    "\t\t\t\"case\": \"\",\n" +
                    "\t\t\t\"pos\": -1,\n" +
                    "\t\t\t\"promo\": 0,\n" +
                    "\t\t\t\"name_ln\": \"{'hi : \u092e\u0948\u092a\u094d\u0938','ta : \u0bae\u0bbe\u0baa\u0bcd\u0bb8\u0bcd','mr : \u092e\u0945\u092a\u094d\u0938','gu : \u0aae\u0abe\u0aaf\u0aaa','bn : \u09ae\u09be\u09a8\u099a\u09bf\u09a4\u09cd\u09b0'}\"\n" +
                    "\t\t},\n" +
                    "\t\t{\n" +
                    "\t\t\t\"name\": \"Radio\",\n" +
                    "\t\t\t\"action_name\": \"radio\",\n" +
                    "\t\t\t\"img\": \"https://cdn.media-assets.example/images/icons/android/radiowbg.png\",\n" +
                    "\t\t\t\"simg\": \"https://cdn.media-assets.example/images/icons/android/radioactivewbg.png\",\n" +
                    "\t\t\t\"bimg\": \"https://cdn.media-assets.example/images/icons/android/radiobbg.png\",\n" +
                    "\t\t\t\"bsimg\": \"https://cdn.media-assets.example/images/icons/android/radioactivebbg.png\",\n" +
                    "\t\t\t\"url\": \"http://wap.search-portal.example/radio?rootvc=1\",\n" +
                    "\t\t\t\"type\": \"1\",\n" +
                    "\t\t\t\"count\": 0,\n" +
                    "\t\t\t\"vid\": 0,\n" +
                    "\t\t\t\"case\": \"\",\n" +
                    "\t\t\t\"pos\": -1,\n" +
                    "\t\t\t\"promo\": 0,\n" +
                    "\t\t\t\"name_ln\": \"{'hi : \u0930\u0947\u0921\u093f\u092f\u094b','ta : \u0bb0\u0bc7\u0b9f\u0bbf\u0baf\u0bcb','mr : \u0930\u0947\u0921\u093f\u0913','gu : \u0ab0\u0ac7\u0aa1\u0abf\u0aaf\u0acb','bn : \u09b0\u09c7\u09a1\u09bf\u0993'}\"\n" +
                    "\t\t},\n" +
                    "\t\t{\n" +
                    "\t\t\t\"name\": \"Cricket\",\n" +
                    "\t\t\t\"action_name\": \"cricket\",\n" +
                    "\t\t\t\"img\": \"https://cdn.media-assets.example/images/icons/android/cricketwbg.png\",\n" +
                    "\t\t\t\"simg\": \"https://cdn.media-assets.example/images/icons/android/cricketactivewbg.png\",\n" +
                    "\t\t\t\"bimg\": \"https://cdn.media-assets.example/images/icons/android/cricketbbg.png\",\n" +
                    "\t\t\t\"bsimg\": \"https://cdn.media-assets.example/images/icons/android/cricketactivebbg.png\",\n" +
                    "\t\t\t\"url\": \"https://wap.search-portal.example/verticals/cricket?hide_header=1&rootvc=1&ver=2.44&v=20200124\",\n" +
                    "\t\t\t\"type\": \"1\",\n" +
                    "\t\t\t\"id\": 11,\n" +
                    "\t\t\t\"count\": 0,\n" +
                    "\t\t\t\"vid\": 0,\n" +
                    "\t\t\t\"case\": \"\",\n" +
                    "\t\t\t\"pos\": -1,\n" +
                    "\t\t\t\"promo\": 0,\n" +
                    "\t\t\t\"name_ln\": \"{'hi : \u0915\u094d\u0930\u093f\u0915\u0947\u091f','ta : \u0b95\u0bbf\u0bb0\u0bbf\u0b95\u0bcd\u0b95\u0bc6\u0b9f\u0bcd','mr : \u0915\u094d\u0930\u093f\u0915\u0947\u091f','gu : \u0a95\u0acd\u0ab0\u0abf\u0a95\u0ac7\u0a9f','bn : \u0995\u09cd\u09b0\u09bf\u0995\u09c7\u099f'}\"\n" +
                    "\t\t},\n" +
                    "\t\t{\n" +
                    "\t\t\t\"name\": \"Hotels\",\n" +
                    "\t\t\t\"action_name\": \"hotels\",\n" +
                    "\t\t\t\"img\": \"https://cdn.media-assets.example/images/icons/android/hotelswbg.png\",\n" +
                    "\t\t\t\"simg\": \"https://cdn.media-assets.example/images/icons/android/hotelsactivewbg.png\",\n" +
                    "\t\t\t\"bimg\": \"https://cdn.media-assets.example/images/icons/android/hotelsbbg.png\",\n" +
                    "\t\t\t\"bsimg\": \"https://cdn.media-assets.example/images/icons/android/hotelsactivebbg.png\",\n" +
                    "\t\t\t\"url\": \"https://wap.search-portal.example/verticals/hotel-booking?hide_header=1&ver=3.0&source=1&native=&version=444&rootvc=1\",\n" +
                    "\t\t\t\"type\": \"1\",\n" +
                    "\t\t\t\"id\": 16,\n" +
                    "\t\t\t\"count\": 0,\n" +
                    "\t\t\t\"vid\": 0,\n" +
                    "\t\t\t\"case\": \"\",\n" +
                    "\t\t\t\"pos\": -1,\n" +
                    "\t\t\t\"promo\": 0,\n" +
                    "\t\t\t\"name_ln\": \"{'hi : \u0939\u094b\u091f\u0932','ta : \u0bb9\u0bcb\u0b9f\u0bcd\u0b9f\u0bb2\u0bcd','mr : \u0939\u0949\u091f\u0947\u0932\u094d\u0938','gu : \u0ab9\u0acb\u0a9f\u0ac7\u0ab2', ,'bn : \u09b9\u09cb\u099f\u09c7\u09b2}\"\n" +
                    "\t\t},\n" +
                    "\t\t{\n" +
                    "\t\t\t\"name\": \"Shopping\",\n" +
                    "\t\t\t\"action_name\": \"shopping\",\n" +
                    "\t\t\t\"img\": \"https://cdn.media-assets.example/images/icons/android/shoppingwbg.png\",\n" +
                    "\t\t\t\"simg\": \"https://cdn.media-assets.example/images/icons/android/shoppingactivebbg.png\",\n" +
                    "\t\t\t\"bimg\": \"https://cdn.media-assets.example/images/icons/android/shoppingbbg.png\",\n" +
                    "\t\t\t\"bsimg\": \"https://cdn.media-assets.example/images/icons/android/shoppingactivebbg.png\",\n" +
                    "\t\t\t\"url\": \"https://www.search-portal.example/Shop-Online\",\n" +
                    "\t\t\t\"type\": \"0\",\n" +
                    "\t\t\t\"id\": 21,\n" +
                    "\t\t\t\"count\": 0,\n" +
                    "\t\t\t\"vid\": 250,\n" +
                    "\t\t\t\"case\": \"hotkey\",\n" +
                    "\t\t\t\"pos\": -1,\n" +
                    "\t\t\t\"promo\": 0,\n" +
                    "\t\t\t\"name_ln\": \"{'hi : \u0936\u0949\u092a\u093f\u0902\u0917','ta : \u0bb7\u0bbe\u0baa\u0bcd\u0baa\u0bbf\u0b99\u0bcd','mr : \u0936\u0949\u092a\u093f\u0902\u0917','gu : \u0ab6\u0acb\u0aaa\u0abf\u0a82\u0a97','bn : \u09b6\u09aa\u09bf\u0982'}\"\n" +
                    "\t\t},\n" +
                    "\t\t{\n" +
                    "\t\t\t\"name\": \"Images\",\n" +
                    "\t\t\t\"action_name\": \"images\",\n" +
                    "\t\t\t\"img\": \"https://cdn.media-assets.example/images/icons/android/imageswbg.png\",\n" +
                    "\t\t\t\"simg\": \"https://cdn.media-assets.example/images/icons/android/imagesactivewbg.png\",\n" +
                    "\t\t\t\"bimg\": \"https://cdn.media-assets.example/images/icons/android/imagesbbg.png\",\n" +
                    "\t\t\t\"bsimg\": \"https://cdn.media-assets.example/images/icons/android/imagesactivebbg.png\",\n" +
                    "\t\t\t\"url\": \"https://www.search-portal.example/image-search\",\n" +
                    "\t\t\t\"type\": \"0\",\n" +
                    "\t\t\t\"id\": 22,\n" +
                    "\t\t\t\"count\": 0,\n" +
                    "\t\t\t\"vid\": 0,\n" +
                    "\t\t\t\"case\": \"\",\n" +
                    "\t\t\t\"pos\": -1,\n" +
                    "\t\t\t\"promo\": 0,\n" +
                    "\t\t\t\"name_ln\": \"{'hi : \u0907\u092e\u0947\u091c','ta : \u0b87\u0bae\u0bc7\u0b9c\u0bcd','mr : \u0907\u092e\u0947\u091c','gu : \u0a87\u0aae\u0ac7\u0a9c','bn : \u0987\u09ae\u09c7\u099c'}\"\n" +
                    "\t\t}\n" +
                    "\t],\n" +
                    "\t\"footerintl\": [{\n" +
                    "\t\t\t\"name\": \"Home\",\n" +
                    "\t\t\t\"action_name\": \"home\",\n" +
                    "\t\t\t\"img\": \"https://cdn.media-assets.example/images/icons/android/homewbg.png\",\n" +
                    "\t\t\t\"simg\": \"https://cdn.media-assets.example/images/icons/android/homeactivewbg.png\",\n" +
                    "\t\t\t\"bimg\": \"https://cdn.media-assets.example/images/icons/android/homebbg\",\n" +
                    "\t\t\t\"bsimg\": \"https://cdn.media-assets.example/images/icons/android/homeactivebbg.png\",\n" +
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
                    "\t\t\t\"name\": \"Social\",\n" +
                    "\t\t\t\"action_name\": \"social\",\n" +
                    "\t\t\t\"img\": \"https://cdn.media-assets.example/images/icons/android/socialwbg.png\",\n" +
                    "\t\t\t\"simg\": \"https://cdn.media-assets.example/images/icons/android/socialactivewbg.png\",\n" +
                    "\t\t\t\"bimg\": \"https://cdn.media-assets.example/images/icons/android/socialbbg.png\",\n" +
                    "\t\t\t\"bsimg\": \"https://cdn.media-assets.example/images/icons/android/socialactivebbg.png\",\n" +
                    "\t\t\t\"url\": \"https://www.search-portal.example/JdSocial-landing\",\n" +
                    "\t\t\t\"type\": \"0\",\n" +
                    "\t\t\t\"id\": 1,\n" +
                    "\t\t\t\"count\": 0,\n" +
                    "\t\t\t\"vid\": 0,\n" +
                    "\t\t\t\"case\": \"\",\n" +
                    "\t\t\t\"promo\": 0,\n" +
                    "\t\t\t\"name_ln\": \"{'hi : \u0938\u094b\u0936\u0932','ta : \u0b9a\u0bcb\u0b9a\u0bbf\u0baf\u0bb2\u0bcd','mr : \u0938\u094b\u0938\u093f\u0905\u0932','gu : \u0ab8\u0acb\u0ab6\u0acd\u0aaf\u0abf\u0ab2','bn : \u09b8\u09cb\u09b6\u09cd\u09af\u09be\u09b2 '}\"\n" +
                    "\t\t},\n" +
                    "\t\t{\n" +
                    "\t\t\t\"name\": \"Movies\",\n" +
                    "\t\t\t\"action_name\": \"movies online\",\n" +
                    "\t\t\t\"img\": \"https://cdn.media-assets.example/images/icons/android/streaming@2x.png\",\n" +
                    "\t\t\t\"simg\": \"https://cdn.media-assets.example/images/icons/android/streaming-active@2x.png\",\n" +
                    "\t\t\t\"bimg\": \"https://cdn.media-assets.example/images/icons/android/movies2.png\",\n" +
                    "\t\t\t\"bsimg\": \"https://cdn.media-assets.example/images/icons/android/movies2active.png\",\n" +
                    "\t\t\t\"url\": \"https://www.search-portal.example/streaming?v=3.3&rootvc=1\",\n" +
                    "\t\t\t\"type\": \"1\",\n" +
                    "\t\t\t\"id\": 7,\n" +
                    "\t\t\t\"count\": 0,\n" +
                    "\t\t\t\"vid\": 311,\n" +
                    "\t\t\t\"case\": \"\",\n" +
                    "\t\t\t\"pos\": -1,\n" +
                    "\t\t\t\"promo\": 0,\n" +
                    "\t\t\t\"name_ln\": \"{'hi : \u092e\u0942\u0935\u0940\u091c','ta : \u0bae\u0bc2\u0bb5\u0bc0\u0bb8\u0bcd','mr : \u092e\u0942\u0935\u0940\u0938','gu : \u0aae\u0ac2\u0ab5\u0ac0\u0a9d','bn : \u09ae\u09c1\u09ad\u09bf\u09b8'}\"\n" +
                    "\t\t},\n" +
                    "\t\t{\n" +
                    "\t\t\t\"name\": \"Videos\",\n" +
                    "\t\t\t\"action_name\": \"videos\",\n" +
                    "\t\t\t\"img\": \"https://cdn.media-assets.example/images/icons/android/videoswbg.png\",\n" +
                    "\t\t\t\"simg\": \"https://cdn.media-assets.example/images/icons/android/videosactivewbg.png\",\n" +
                    "\t\t\t\"bimg\": \"https://cdn.media-assets.example/images/icons/android/videosbbg.png\",\n" +
                    "\t\t\t\"bsimg\": \"https://cdn.media-assets.example/images/icons/android/videosactivewbg.png\",\n" +
                    "\t\t\t\"url\": \"https://www.search-portal.example/JdSocial/videos-landing\",\n" +
                    "\t\t\t\"type\": \"0\",\n" +
                    "\t\t\t\"id\": 2,\n" +
                    "\t\t\t\"count\": 0,\n" +
                    "\t\t\t\"vid\": 0,\n" +
                    "\t\t\t\"case\": \"\",\n" +
                    "\t\t\t\"pos\": -1,\n" +
                    "\t\t\t\"promo\": 0,\n" +
                    "\t\t\t\"name_ln\": \"{'hi : \u0935\u0940\u0921\u093f\u092f\u094b','ta : \u0bb5\u0bc0\u0b9f\u0bbf\u0baf\u0bc7\u0bbe','mr : \u0935\u093f\u0921\u093f\u0913','gu : \u0ab5\u0abf\u0aa1\u0abf\u0a93\u0a9d','bn : \u09ad\u09bf\u09a1\u09bf\u0993'}\"\n" +
                    "\t\t},\n" +
                    "\t\t{\n" +
                    "\t\t\t\"name\": \"News\",\n" +
                    "\t\t\t\"action_name\": \"news\",\n" +
                    "\t\t\t\"img\": \"https://cdn.media-assets.example/images/icons/android/newswbg.png\",\n" +
                    "\t\t\t\"simg\": \"https://cdn.media-assets.example/images/icons/android/newsactivewbg.png\",\n" +
                    "\t\t\t\"bimg\": \"https://cdn.media-assets.example/images/icons/android/newsbbg.png\",\n" +
                    "\t\t\t\"bsimg\": \"https://cdn.media-assets.example/images/icons/android/newsactivebbg.png\",\n" +
                    "\t\t\t\"url\": \"https://www.search-portal.example/JdSocial/news-landing\",\n" +
                    "\t\t\t\"type\": \"0\",\n" +
                    "\t\t\t\"id\": 4,\n" +
                    "\t\t\t\"count\": 0,\n" +
                    "\t\t\t\"vid\": 0,\n" +
                    "\t\t\t\"case\": \"\",\n" +
                    "\t\t\t\"promo\": 0,\n" +
                    "\t\t\t\"name_ln\": \"{'hi : \u0938\u092e\u093e\u091a\u093e\u0930','ta : \u0b9a\u0bc6\u0baf\u0bcd\u0ba4\u0bbf','mr : \u092c\u093e\u0924\u092e\u0940','gu : \u0ab8\u0aae\u0abe\u0a9a\u0abe\u0ab0','bn : \u0996\u09ac\u09b0'}\"\n" +
                    "\t\t},\n" +
                    "\t\t{\n" +
                    "\t\t\t\"name\": \"More\",\n" +
                    "\t\t\t\"action_name\": \"more\",\n" +
                    "\t\t\t\"img\": \"https://cdn.media-assets.example/images/icons/android/morewbg.png\",\n" +
                    "\t\t\t\"simg\": \"https://cdn.media-assets.example/images/icons/android/moreactivewbg.png\",\n" +
                    "\t\t\t\"bimg\": \"https://cdn.media-assets.example/images/icons/android/morebbg.png\",\n" +
                    "\t\t\t\"bsimg\": \"https://cdn.media-assets.example/images/icons/android/moreactivebbg.png\",\n" +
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
                    "\t\"ribbonintl\": [{\n" +
                    "\t\t\t\"name\": \"Live Tv\",\n" +
                    "\t\t\t\"action_name\": \"live tv\",\n" +
                    "\t\t\t\"img\": \"https://cdn.media-assets.example/images/icons/android/livetvwbg.png\",\n" +
                    "\t\t\t\"simg\": \"https://cdn.media-assets.example/images/icons/android/livetvactivewbg.png\",\n" +
                    "\t\t\t\"bimg\": \"https://cdn.media-assets.example/images/icons/android/livetvbbg.png\",\n" +
                    "\t\t\t\"bsimg\": \"https://cdn.media-assets.example/images/icons/android/livetvactivebbg.png\",\n" +
                    "\t\t\t\"url\": \"https://www.search-portal.example/JdSocial/LiveTv\",\n" +
                    "\t\t\t\"type\": \"0\",\n" +
                    "\t\t\t\"id\": 8,\n" +
                    "\t\t\t\"count\": 0,\n" +
                    "\t\t\t\"vid\": 0,\n" +
                    "\t\t\t\"case\": \"\",\n" +
                    "\t\t\t\"pos\": -1,\n" +
                    "\t\t\t\"promo\": 0,\n" +
                    "\t\t\t\"name_ln\": \"{'hi : \u0932\u093e\u0907\u0935 \u091f\u0940\u0935\u0940','ta : \u0bb2\u0bc8\u0bb5\u0bcd \u0b9f\u0bbf\u0bb5\u0bbf','mr : \u0932\u093e\u0907\u0935 \u091f\u0940\u0935\u0940','gu : \u0ab2\u0abe\u0a88\u0ab5 \u0a9f\u0ac0\u0ab5\u0ac0','bn : \u09b2\u09be\u0987\u09ad \u099f\u09bf\u09ad\u09bf'}\"\n" +
                    "\t\t},\n" +
                    "\t\t{\n" +
                    "\t\t\t\"name\": \"Maps\",\n" +
                    "\t\t\t\"action_name\": \"maps\",\n" +
                    "\t\t\t\"img\": \"https://cdn.media-assets.example/images/icons/android/mapswbg.png\",\n" +
                    "\t\t\t\"simg\": \"https://cdn.media-assets.example/images/icons/android/mapsactivewbg.png\",\n" +
                    "\t\t\t\"bimg\": \"https://cdn.media-assets.example/images/icons/android/mapsbbg.png\",\n" +
                    "\t\t\t\"bsimg\": \"https://cdn.media-assets.example/images/icons/android/mapsactivebbg.png\",\n" +
                    "\t\t\t\"url\": \"https://www.search-portal.example/Bangalore/Maps\",\n" +
                    "\t\t\t\"type\": \"0\",\n" +
                    "\t\t\t\"id\": 10,\n" +
                    "\t\t\t\"count\": 0,\n" +
                    "\t\t\t\"vid\": 0,\n" +
                    "\t\t\t\"case\": \"\",\n" +
                    "\t\t\t\"pos\": -1,\n" +
                    "\t\t\t\"promo\": 0,\n" +
                    "\t\t\t\"name_ln\": \"{'hi : \u092e\u0948\u092a\u094d\u0938','ta : \u0bae\u0bbe\u0baa\u0bcd\u0bb8\u0bcd','mr : \u092e\u0945\u092a\u094d\u0938','gu : \u0aae\u0abe\u0aaf\u0aaa','bn : \u09ae\u09be\u09a8\u099a\u09bf\u09a4\u09cd\u09b0'}\"\n" +
                    "\t\t},\n" +
                    "\t\t{\n" +
                    "\t\t\t\"name\": \"Stocks\",\n" +
                    "\t\t\t\"action_name\": \"stock quotes\",\n" +
                    "\t\t\t\"img\": \"https://cdn.media-assets.example/images/icons/android/stockswbg.png\",\n" +
                    "\t\t\t\"simg\": \"https://cdn.media-assets.example/images/icons/android/stocksactivewbg.png\",\n" +
                    "\t\t\t\"bimg\": \"https://cdn.media-assets.example/images/icons/android/stocksbbg.png\",\n" +
                    "\t\t\t\"bsimg\": \"https://cdn.media-assets.example/images/icons/android/stocksactivebbg.png\",\n" +
                    "\t\t\t\"url\": \"https://wap.search-portal.example/verticals/stocks/home?hide_header=1&vr=1.8&source=1&jdlite=0&rootvc=1\",\n" +
                    "\t\t\t\"type\": \"1\",\n" +
                    "\t\t\t\"id\": 5,\n" +
                    "\t\t\t\"count\": 0,\n" +
                    "\t\t\t\"vid\": 408,\n" +
                    "\t\t\t\"case\": \"\",\n" +
                    "\t\t\t\"pos\": -1,\n" +
                    "\t\t\t\"promo\": 0,\n" +
                    "\t\t\t\"name_ln\": \"{'hi : \u0938\u094d\u091f\u0949\u0915 \u0915\u094b\u091f','ta : \u0bb8\u0bcd\u0b9f\u0bbe\u0b95\u0bcd \u0b95\u0bcb\u0b9f\u0bcd\u0bb8\u0bcd','mr : \u0938\u094d\u091f\u0949\u0915 \u0915\u094b\u091f','gu : \u0ab8\u0acd\u0a9f\u0acb\u0a95 \u0a95\u0acb\u0a9f\u0acd\u0ab8','bn : \u09b8\u09cd\u099f\u0995 \u09ae\u09c2\u09b2\u09cd\u09af'}\"\n" +
                    "\t\t}\n" +
                    "\t],\n" +
                    "\t\"hotkeydataintl\": [\n" +
                    "\t\t[{\n" +
                    "\t\t\t\t\"name\": \"Shopping\",\n" +
                    "\t\t\t\t\"action_name\": \"Shopping\",\n" +
                    "\t\t\t\t\"img\": \"https://cdn.media-assets.example/images/icons/android/newhotkey/shopping.png\",\n" +
                    "\t\t\t\t\"simg\": \"https://cdn.media-assets.example/images/icons/android/newhotkey/shopping.png\",\n" +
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
                    "\t\t\t\t\"img\": \"https://cdn.media-assets.example/images/icons/android/newhotkey/restaurants.png\",\n" +
                    "\t\t\t\t\"simg\": \"https://cdn.media-assets.example/images/icons/android/newhotkey/restaurants.png\",\n" +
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
                    "\t\t\t\t\"img\": \"https://cdn.media-assets.example/images/icons/android/newhotkey/movies.png\",\n" +
                    "\t\t\t\t\"simg\": \"https://cdn.media-assets.example/images/icons/android/newhotkey/movies.png\",\n" +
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
                    "\t\t\t\t\"img\": \"https://cdn.media-assets.example/images/icons/android/newhotkey/travel.png\",\n" +
                    "\t\t\t\t\"simg\": \"https://cdn.media-assets.example/images/icons/android/newhotkey/travel.png\",\n" +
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
                    "\t\t\t\t\"img\": \"https://cdn.media-assets.example/images/icons/android/newhotkey/hotels.png\",\n" +
                    "\t\t\t\t\"simg\": \"https://cdn.media-assets.example/images/icons/android/newhotkey/hotels.png\",\n" +
                    "\t\t\t\t\"url\": \"http://wap.search-portal.example/verticals/hotel?source=1&native=&version=444&hide_header=1\",\n" +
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
                    "\t\t\t\t\"img\": \"https://cdn.media-assets.example/images/icons/android/newhotkey/taxi.png\",\n" +
                    "\t\t\t\t\"simg\": \"https://cdn.media-assets.example/images/icons/android/newhotkey/taxi.png\",\n" +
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
                    "\t\t\t\t\"countryurl\": \"{uae: {https://uae.search-portal.example/Taxi-Uber?hide_header=1,1,111},us : {http://us.search-portal.example/mob/travel?source=3&wap=3&native=1&t=cars,1,111},ca :{https://ca.search-portal.example/Taxi-Uber?hide_header=1,1,111}}\"\n" +
                    "\t\t\t},\n" +
                    "\t\t\t{\n" +
                    "\t\t\t\t\"name\": \"Nightlife\",\n" +
                    "\t\t\t\t\"action_name\": \"nightlife\",\n" +
                    "\t\t\t\t\"img\": \"https://cdn.media-assets.example/images/icons/android/newhotkey/nightlife.png\",\n" +
                    "\t\t\t\t\"simg\": \"https://cdn.media-assets.example/images/icons/android/newhotkey/nightlife.png\",\n" +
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
                    "\t\t\t\t\"img\": \"https://cdn.media-assets.example/images/icons/android/newhotkey/doctors.png\",\n" +
                    "\t\t\t\t\"simg\": \"https://cdn.media-assets.example/images/icons/android/newhotkey/doctors.png\",\n" +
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
                    "\t\t\t\t\"img\": \"https://cdn.media-assets.example/images/icons/android/newhotkey/dailyneeds.png\",\n" +
                    "\t\t\t\t\"simg\": \"https://cdn.media-assets.example/images/icons/android/newhotkey/dailyneeds.png\",\n" +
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
                    "\t\t\t\t\"img\": \"https://cdn.media-assets.example/images/icons/android/newhotkey/fitness.png\",\n" +
                    "\t\t\t\t\"simg\": \"https://cdn.media-assets.example/images/icons/android/newhotkey/fitness.png\",\n" +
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
                    "\t\t\t\t\"img\": \"https://cdn.media-assets.example/images/icons/android/newhotkey/spa.png\",\n" +
                    "\t\t\t\t\"simg\": \"https://cdn.media-assets.example/images/icons/android/newhotkey/spa.png\",\n" +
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
                    "\t\t\t\t\"img\": \"https://cdn.media-assets.example/images/icons/android/newhotkey/homeservices.png\",\n" +
                    "\t\t\t\t\"simg\": \"https://cdn.media-assets.example/images/icons/android/newhotkey/homeservices.png\",\n" +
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
                    "\t\t\t\t\"img\": \"https://cdn.media-assets.example/images/icons/android/newhotkey/movingstorage.png\",\n" +
                    "\t\t\t\t\"simg\": \"https://cdn.media-assets.example/images/icons/android/newhotkey/movingstorage.png\",\n" +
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
                    "\t\t\t\t\"img\": \"https://cdn.media-assets.example/images/icons/android/hotkeynewd/cleaning_service.png\",\n" +
                    "\t\t\t\t\"simg\": \"https://cdn.media-assets.example/images/icons/android/hotkeynewd/cleaning_service.png\",\n" +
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
                    "\t\t\t\t\"img\": \"https://cdn.media-assets.example/images/icons/android/newhotkey/repairs.png\",\n" +
                    "\t\t\t\t\"simg\": \"https://cdn.media-assets.example/images/icons/android/newhotkey/repairs.png\",\n" +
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
                    "\t\t\t\t\"img\": \"https://cdn.media-assets.example/images/icons/android/newhotkey/realestate.png\",\n" +
                    "\t\t\t\t\"simg\": \"https://cdn.media-assets.example/images/icons/android/newhotkey/realestate.png\",\n" +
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
                    "\t\t\t\t\"img\": \"https://cdn.media-assets.example/images/icons/android/newhotkey/finance.png\",\n" +
                    "\t\t\t\t\"simg\": \"https://cdn.media-assets.example/images/icons/android/newhotkey/finance.png\",\n" +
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
                    "\t\t\t\t\"img\": \"https://cdn.media-assets.example/images/icons/android/newhotkey/insurance.png\",\n" +
                    "\t\t\t\t\"simg\": \"https://cdn.media-assets.example/images/icons/android/newhotkey/insurance.png\",\n" +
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
                    "\t\t\t\t\"img\": \"https://cdn.media-assets.example/images/icons/android/hotkeynewd/Education_&_Training.png\",\n" +
                    "\t\t\t\t\"simg\": \"https://cdn.media-assets.example/images/icons/android/hotkeynewd/Education_&_Training.png\",\n" +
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
                    "\t\t\t\t\"img\": \"https://cdn.media-assets.example/images/icons/android/hotkeynewd/books.png\",\n" +
                    "\t\t\t\t\"simg\": \"https://cdn.media-assets.example/images/icons/android/hotkeynewd/books.png\",\n" +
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
                    "\t\t\t\t\"img\": \"https://cdn.media-assets.example/images/icons/android/hotkeynewd/Party.png\",\n" +
                    "\t\t\t\t\"simg\": \"https://cdn.media-assets.example/images/icons/android/hotkeynewd/Party.png\",\n" +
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
                    "\t\t\t\t\"img\": \"https://cdn.media-assets.example/images/icons/android/hotkeynewd/catering.png\",\n" +
                    "\t\t\t\t\"simg\": \"https://cdn.media-assets.example/images/icons/android/hotkeynewd/catering.png\",\n" +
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
                    "\t\t\t\t\"img\": \"https://cdn.media-assets.example/images/icons/android/hotkeynewd/weddings.png\",\n" +
                    "\t\t\t\t\"simg\": \"https://cdn.media-assets.example/images/icons/android/hotkeynewd/weddings.png\",\n" +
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
                    "\t\"hotkeyrow\": 4,\n" +
                    "\t\"rowsmalldevice\": 4,\n" +
                    "\t\"signaturekey\":1\n" +
                    "}";

            // Rebuild inside the catch. Nothing here is guarded, so if k or any later step throws,
            // the exception leaves loadMenuItems. In that case categoryItems stays cleared and
            // viewMode keeps its previous value. This runs for any exception from the try,
            // including one thrown after a default was already stored there, so the settings can
            // be replaced twice in one call.
            HomeData homeData = jsonMapper.k(homeSettingsJson, HomeData.class);
            // Same hotkey-only literal as in the try branch. It must stay identical to that copy
            // so both default paths store the same hotkey rows.
            String hotJson = "{\n" +
                    "\t\"hotkeydata\": [\n" +
                    "\t\t[{\n" +
                    "\t\t\t\t\"name\": \"B2B\",\n" +
                    "\t\t\t\t\"action_name\": \"b2b\",\n" +
                    "\t\t\t\t\"img\": \"https://cdn.media-assets.example/images/icons/android/newhotkey/B2B.png\",\n" +
                    "\t\t\t\t\"simg\": \"https://cdn.media-assets.example/images/icons/android/newhotkey/B2B.png\",\n" +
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
                    "\t\t\t\t\"img\": \"https://cdn.media-assets.example/images/icons/android/newhotkey/finddoctors.png\",\n" +
                    "\t\t\t\t\"simg\": \"https://cdn.media-assets.example/images/icons/android/newhotkey/finddoctors.png\",\n" +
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
                    "\t\t\t\t\"img\": \"https://cdn.media-assets.example/images/icons/android/newhotkey/travelbookings.png\",\n" +
                    "\t\t\t\t\"simg\": \"https://cdn.media-assets.example/images/icons/android/newhotkey/travelbookings.png\",\n" +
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
                    "\t\t\t\t\"img\": \"https://cdn.media-assets.example/images/icons/android/newhotkey/beauty.png\",\n" +
                    "\t\t\t\t\"simg\": \"https://cdn.media-assets.example/images/icons/android/newhotkey/beauty.png\",\n" +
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
                    "\t\t\t\t\"img\": \"https://cdn.media-assets.example/images/icons/android/newhotkey/education.png\",\n" +
                    "\t\t\t\t\"simg\": \"https://cdn.media-assets.example/images/icons/android/newhotkey/education.png\",\n" +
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
                    "\t\t\t\t\"img\": \"https://cdn.media-assets.example/images/icons/android/newhotkey/consultants.png?v=1\",\n" +
                    "\t\t\t\t\"simg\": \"https://cdn.media-assets.example/images/icons/android/newhotkey/consultants.png?v=1\",\n" +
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
                    "\t\t\t\t\"img\": \"https://cdn.media-assets.example/images/icons/android/newhotkey/renthire.png\",\n" +
                    "\t\t\t\t\"simg\": \"https://cdn.media-assets.example/images/icons/android/newhotkey/renthire.png\",\n" +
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
                    "\t\t\t\t\"img\": \"https://cdn.media-assets.example/images/icons/android/newhotkey/weddingrequisites.png\",\n" +
                    "\t\t\t\t\"simg\": \"https://cdn.media-assets.example/images/icons/android/newhotkey/weddingrequisites.png\",\n" +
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
                    "\t\t\t\t\"img\": \"https://cdn.media-assets.example/images/icons/android/newhotkey/interiordesigners.png\",\n" +
                    "\t\t\t\t\"simg\": \"https://cdn.media-assets.example/images/icons/android/newhotkey/interiordesigners.png\",\n" +
                    "\t\t\t\t\"url\": \"\",\n" +
                    "\t\t\t\t\"type\": \"0\",\n" +
                    "\t\t\t\t\"id\": 284,\n" +
                    "\t\t\t\t\"count\": 0,\n" +
                    "\t\t\t\t\"vid\": 284,\n" +
                    "\t\t\t\t\"case\": \"hotkey\",\n" +
                    "\t\t\t\t\"name_ln\": \"{'hi : \u0907\u0902\u091f\u0940\u0930\u093f\u092f\u0930 \u0921\u093f\u091c\u093c\u093e\u0907\u0928\u0930\u094d\u0938','ta : \u0b87\u0ba3\u0bcd\u0b9f\u0bc0\u0bb0\u0bbf\u0baf\u0bb0\u0bcd \u0b9f\u0bbf\u0b9a\u0bc8\u0ba9\u0bb0\u0bcd\u0bb8\u0bcd','mr : \u0907\u0902\u091f\u0940\u0930\u093f\u092f\u0930 \u0921\u093f\u091c\u093c\u093e\u0907\u0928\u0930\u094d\u0938','gu : \u0a88\u0a82\u0a9f\u0ac7\u0ab0\u0ac0\u0a85\u0ab0 \u0aa1\u0ac7\u0ab8\u0abf\u0aa8\u0ac7\u0ab0','bn : \u0987\u09a8\u09cd\u099f\u09c7\u09b0\u09bf\u09df\u09b0 \u09a1\u09bf\u09a8\u09c7\u09b0\u09b8','te : \u0c07\u0c02\u0c1f\u0c40\u0c30\u0c3f\u0c2f\u0c30\u0c4d \u0c21\u0c3f\u0c1c\u0c48\u0c28\u0c30\u0c4d\u0c32\u0c41','kn : \u0c87\u0c82\u0c9f\u0cc0\u0cb0\u0cbf\u0caf\u0cb0\u0ccd \u0ca1\u0cbf\u0cb8\u0cc8\u0ca8\u0cb0\u0ccd\u0cb8\u0ccd'}\"\n" +
                    "\t\t\t},\n" +
                    "\t\t\t{\n" +
                    "\t\t\t\t\"name\": \"Home Services\",\n" +
                    "\t\t\t\t\"action_name\": \"home services\",\n" +
                    "\t\t\t\t\"img\": \"https://cdn.media-assets.example/images/icons/android/newhotkey/homeservices.png\",\n" +
                    "\t\t\t\t\"simg\": \"https://cdn.media-assets.example/images/icons/android/newhotkey/homeservices.png\",\n" +
                    "\t\t\t\t\"url\": \"\",\n" +
                    "\t\t\t\t\"type\": \"0\",\n" +
                    "\t\t\t\t\"id\": 308,\n" +
                    "\t\t\t\t\"count\": 0,\n" +
                    "\t\t\t\t\"vid\": 308,\n" +
                    "\t\t\t\t\"case\": \"hotkey\",\n" +
                    "\t\t\t\t\"name_ln\": \"{'hi : \u0939\u094b\u092e \u0938\u0930\u094d\u0935\u093f\u0938','ta : \u0bb9\u0bcb\u0bae\u0bcd \u0b9a\u0bc7\u0bb0\u0bcd\u0bb5\u0bbf\u0bb8\u0bcd','mr : \u0939\u094b\u092e \u0938\u0930\u094d\u0935\u093f\u0938','gu : \u0ab9\u0acb\u0aae \u0ab8\u0ab0\u0acd\u0ab5\u0abf\u0ab8','bn : \u09b9\u09cb\u09ae \u09b8\u09be\u09b0\u09cd\u09ad\u09bf\u09b8','te : \u0c17\u0c43\u0c39 \u0c38\u0c47\u0c35\u0c32\u0c41','kn : \u0cae\u0ca8\u0cc6 \u0cb8\u0cc7\u0cb5\u0cc6\u0c97\u0cb3\u0cc1'}\"\n" +
                    "\t\t\t},\n" +
                    "\t\t\t{\n" +
                    "\t\t\t\t\"name\": \"Repairs & Services\",\n" +
                    "\t\t\t\t\"action_name\": \"repairs\",\n" +
                    "\t\t\t\t\"img\": \"https://cdn.media-assets.example/images/icons/android/newhotkey/repairsservices.png\",\n" +
                    "\t\t\t\t\"simg\": \"https://cdn.media-assets.example/images/icons/android/newhotkey/repairsservices.png\",\n" +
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
                    "\t\t\t\t\"img\": \"https://cdn.media-assets.example/images/icons/android/newhotkey/civilcontractors.png\",\n" +
                    "\t\t\t\t\"simg\": \"https://cdn.media-assets.example/images/icons/android/newhotkey/civilcontractors.png\",\n" +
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
                    "\t\t\t\t\"name\": \"Real Estate\",\n" +
                    "\t\t\t\t\"action_name\": \"real estate\",\n" +
                    "\t\t\t\t\"img\": \"https://cdn.media-assets.example/images/icons/android/newhotkey/realestate.png\",\n" +
                    "\t\t\t\t\"simg\": \"https://cdn.media-assets.example/images/icons/android/newhotkey/realestate.png\",\n" +
                    "\t\t\t\t\"url\": \"\",\n" +
                    "\t\t\t\t\"type\": \"0\",\n" +
                    "\t\t\t\t\"id\": 88,\n" +
                    "\t\t\t\t\"count\": 0,\n" +
                    "\t\t\t\t\"vid\": 88,\n" +
                    "\t\t\t\t\"case\": \"hotkey\",\n" +
                    "\t\t\t\t\"name_ln\": \"{'hi : \u0930\u093f\u092f\u0932 \u090f\u0938\u094d\u091f\u0947\u091f','ta : \u0bb0\u0bbf\u0baf\u0bb2\u0bcd \u0b8e\u0bb8\u0bcd\u0b9f\u0bc7\u0b9f\u0bcd','mr : \u0930\u093f\u0905\u0932 \u0907\u0938\u094d\u091f\u0947\u091f','gu : \u0ab0\u0ac0\u0aaf\u0ab2 \u0a8f\u0ab8\u0acd\u0a9f\u0ac7\u0a9f','bn : \u09b0\u09bf\u09df\u09c7\u09b2 \u098f\u09b8\u09cd\u099f\u09c7\u099f','te : \u0c30\u0c3f\u0c2f\u0c32\u0c4d \u0c0e\u0c38\u0c4d\u0c1f\u0c47\u0c1f\u0c4d','kn : \u0cb0\u0cbf\u0caf\u0cb2\u0ccd \u0c8e\u0cb8\u0ccd\u0c9f\u0cc6\u0cd5\u0c9f\u0ccd'}\"\n" +
                    "\t\t\t},\n" +
                    "\t\t\t{\n" +
                    "\t\t\t\t\"name\": \"Loans\",\n" +
                    "\t\t\t\t\"action_name\": \"loans\",\n" +
                    "\t\t\t\t\"img\": \"https://cdn.media-assets.example/images/icons/android/newhotkey/loans.png\",\n" +
                    "\t\t\t\t\"simg\": \"https://cdn.media-assets.example/images/icons/android/newhotkey/loans.png\",\n" +
                    "\t\t\t\t\"url\": \"\",\n" +
                    "\t\t\t\t\"type\": \"0\",\n" +
                    "\t\t\t\t\"id\": 280,\n" +
                    "\t\t\t\t\"count\": 0,\n" +
                    "\t\t\t\t\"vid\": 280,\n" +
                    "\t\t\t\t\"case\": \"\",\n" +
                    "\t\t\t\t\"name_ln\": \"{'hi : \u0932\u094b\u0928\u094d\u0938','ta : \u0bb2\u0bcb\u0ba9\u0bcd\u0bb8\u0bcd','mr : \u0932\u094b\u0928\u094d\u0938','gu : \u0ab2\u0acb\u0aa3\u0ab8','bn : \u09b2\u09cb\u09a8','te : \u0c30\u0c41\u0c23\u0c3e\u0c32\u0c41','kn : \u0cb8\u0cbe\u0cb2'}\"\n" +
                    "\t\t\t},\n" +
                    "\t\t\t{\n" +
                    "\t\t\t\t\"name\": \"Jobs\",\n" +
                    "\t\t\t\t\"action_name\": \"jobs\",\n" +
                    "\t\t\t\t\"img\": \"https://cdn.media-assets.example/images/icons/android/newhotkey/jobconsultants.png\",\n" +
                    "\t\t\t\t\"simg\": \"https://cdn.media-assets.example/images/icons/android/newhotkey/jobconsultants.png\",\n" +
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
                    "\t\t\t\t\"img\": \"https://cdn.media-assets.example/images/icons/android/newhotkey/showmore.png\",\n" +
                    "\t\t\t\t\"simg\": \"https://cdn.media-assets.example/images/icons/android/newhotkey/showmore.png\",\n" +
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
                    "\t\t\t\t\"img\": \"https://cdn.media-assets.example/images/icons/android/newhotkey/buysellautomobiles.png\",\n" +
                    "\t\t\t\t\"simg\": \"https://cdn.media-assets.example/images/icons/android/newhotkey/buysellautomobiles.png\",\n" +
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
                    "\t\t\t\t\"img\": \"https://cdn.media-assets.example/images/icons/android/newhotkey/loans.png\",\n" +
                    "\t\t\t\t\"simg\": \"https://cdn.media-assets.example/images/icons/android/newhotkey/loans.png\",\n" +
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
                    "\t\t\t\t\"img\": \"https://cdn.media-assets.example/images/icons/android/newhotkey/insurance.png\",\n" +
                    "\t\t\t\t\"simg\": \"https://cdn.media-assets.example/images/icons/android/newhotkey/insurance.png\",\n" +
                    "\t\t\t\t\"url\": \"http://www.search-portal.example/insurance?source=1&native=&version=800&hide_header=1\",\n" +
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
                    "\t\t\t\t\"img\": \"https://cdn.media-assets.example/images/icons/android/newhotkey/lawyers.png\",\n" +
                    "\t\t\t\t\"simg\": \"https://cdn.media-assets.example/images/icons/android/newhotkey/lawyers.png\",\n" +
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
                    "\t\t\t\t\"img\": \"https://cdn.media-assets.example/images/icons/android/newhotkey/showmore.png\",\n" +
                    "\t\t\t\t\"simg\": \"https://cdn.media-assets.example/images/icons/android/newhotkey/showmore.png\",\n" +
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
            // As in the try branch, only the hotkey list of this object is used.
            HomeData hotkeyData = jsonMapper.k(hotJson, HomeData.class);
            // Must run before the store below, so the stored settings already carry the hotkey
            // rows.
            homeData.setHotKeyData(hotkeyData.getHotKeyData());
            // Replaces whatever settings were stored, including a non-null config whose read
            // failed in the try. After this, the next call sees this default unless something
            // replaces it first.
            VectorApp.getInstance().setHomeSettings(homeData);
            // Same country rule as in the try: only an exact "in" selects the domestic ribbon; any
            // other value, including the default on a missing preference, is treated as not "in"
            // only if it differs from "in".
            if (SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "jd_running_country", "in").equals("in")) {
                // Domestic ribbon of the rebuilt default: 11 entries.
                categoryItems1 = homeData.getRibbon();
                // Read back through getHomeConfig(), so it relies on the store above; with this
                // default it reads showribbon 0 from the literal's settings.
                viewMode = VectorApp.getInstance().getHomeConfig().getShowRibbon();
            } else {
                // International ribbon of the rebuilt default: 3 entries.
                categoryItems1 = homeData.getRibbonIntl();
                // Same value as in the domestic branch; the country does not affect viewMode.
                viewMode = VectorApp.getInstance().getHomeConfig().getShowRibbon();
            }
        }
        // Kept separate from the try above so that a failure while copying does not rebuild and
        // overwrite the stored settings. A null source list or any error from size() or get() is
        // swallowed here. categoryItems then holds whatever was appended before the failure,
        // possibly nothing.
        try {
            // Walks the list by index in source order. size() is read again on every pass, so the
            // loop follows the list's current length. With the built-in default this runs 11 times
            // for "in" and 3 times otherwise.
            for (int i = 0; i < categoryItems1.size(); i++) {
                // Elements are taken as they are, null entries included; nothing here filters or
                // checks them.
                CategoryItem ic = categoryItems1.get(i);
                // Appends the same reference the settings list holds, so categoryItems and the
                // stored config share these CategoryItem objects.
                categoryItems.add(ic);
            }
        } catch (Exception exp) {

        }
    }
}
