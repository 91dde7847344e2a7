package com.velrevan.search.social.tagtopics;

import android.app.Activity;
import android.widget.LinearLayout;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatImageView;
import com.velrevan.search.CricketTickerOverlay;
import com.velrevan.search.JdCustomTextView;
import com.velrevan.search.R;
import com.velrevan.search.VectorApp;
import com.velrevan.search.contacts.ContactSyncCallback;
import com.velrevan.search.homepage.FooterData;
import com.velrevan.search.homepage.HomeData;
import com.velrevan.search.resultpage.ResponseCallback;
import com.velrevan.search.social.PlayerSelector;
import com.velrevan.search.social.SocialCallback;
import com.velrevan.search.social.news.ItemClickListener;
import com.velrevan.search.social.news.NewsCallback;
import com.velrevan.search.social.news.NewsCallback2;
import com.velrevan.search.social.news.ProgressController;
import com.velrevan.search.tabsearch.TabSearchFragment;
import com.velrevan.search.webview.SharedPrefs;
import k.e.d.f;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Activity that builds a footer strip of equal-width cells inside R.id.full_contents, one cell per
 * FooterData entry. The entries come from the live home config or from built-in defaults.
 */
public class TopicVideoDetails extends AppCompatActivity implements ResponseCallback, ItemClickListener, SocialCallback, NewsCallback, ProgressController, NewsCallback2 {

    LinearLayout contentLayout;

    private CricketTickerOverlay dialogHelper;

    private AppCompatImageView backButton;

    PlayerSelector defaultState = PlayerSelector.DEFAULT;

    /**
     * Rebuilds the footer from scratch. It must run on the UI thread after the content view
     * holding R.id.full_contents is set; a missing view throws from removeAllViews, outside any
     * catch. topicVideoDetails is passed to the topic check, to image loading and to click
     * handling.
     */
    public void populateFooter(final Activity topicVideoDetails, ContactSyncCallback callback1) {
        // -1 means no footer item is marked active.
        int i = -1;

        // A failing topic check is swallowed and leaves i at -1, so "more" then shows its plain
        // icon.
        try {
            if (containsMatchingTopic(VectorApp.getInstance().sessionCount, topicVideoDetails)) {
                i = TabSearchFragment.MORE_ACTIVE;
            }
        } catch (Exception e) {
        }

        // The container is looked up again on every call, so the field always points at the
        // current layout.
        contentLayout = findViewById(R.id.full_contents);
        // Clearing first keeps repeated calls from stacking a second set of cells.
        contentLayout.removeAllViews();

        f jsonMapper = new f();
        // If a branch below does not replace it, this empty list means no cells.
        List<FooterData> mFooterGalleryArrayList = new ArrayList<FooterData>();

        try {
            // A null home config or an empty footer list selects the built-in defaults. A config
            // whose getFooter() returns null throws here, and the catch below builds the same
            // defaults. Only the domestic footer list is checked. On the international path a
            // present but empty or null footerIntl list still gets used, giving an empty strip.
            if (VectorApp.getInstance().getHomeConfig() == null || VectorApp.getInstance().getHomeConfig().getFooter().size() <= 0) {
                // Built-in home settings used when no usable config exists. Each footer entry
                // carries name, action_name, the plain (img) and selected (simg) icons, name_ln
                // for localized labels, and ids. The "More" entry's action_name "more" and the
                // "Videos" entry's "videos" select the image rules used when cells are built.
                // Every name_ln must keep the "{'lang : name','lang : name'}" shape that the label
                // code splits apart.
                String defaultJson = "{\n" +
                        "\t\"footer\": [{\n" +
                        "\t\t\t\"name\": \"Home\",\n" +
                        "\t\t\t\"action_name\": \"home\",\n" +
                        "\t\t\t\"img\": \"https://assets.iconstore.example/images/icons/android/homewbg.png\",\n" +
                        "\t\t\t\"simg\": \"https://assets.iconstore.example/images/icons/android/homeactivewbg.png\",\n" +
                        "\t\t\t\"bimg\": \"https://assets.iconstore.example/images/icons/android/homebbg\",\n" +
                        "\t\t\t\"bsimg\": \"https://assets.iconstore.example/images/icons/android/homeactivebbg.png\",\n" +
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
                        "\t\t\t\"img\": \"https://assets.iconstore.example/images/icons/android/socialwbg.png\",\n" +
                        "\t\t\t\"simg\": \"https://assets.iconstore.example/images/icons/android/socialactivewbg.png\",\n" +
                        "\t\t\t\"bimg\": \"https://assets.iconstore.example/images/icons/android/socialbbg.png\",\n" +
                        "\t\t\t\"bsimg\": \"https://assets.iconstore.example/images/icons/android/socialactivebbg.png\",\n" +
                        "\t\t\t\"url\": \"https://site.localfinder.example/Social-landing\",\n" +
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
                        "\t\t\t\"img\": \"https://assets.iconstore.example/images/icons/android/movieswbg.png?ver=1\",\n" +
                        "\t\t\t\"simg\": \"https://assets.iconstore.example/images/icons/android/moviesactivewbg.png?ver=1\",\n" +
                        "\t\t\t\"bimg\": \"https://assets.iconstore.example/images/icons/android/moviesbbg.png?ver=1\",\n" +
                        "\t\t\t\"bsimg\": \"https://assets.iconstore.example/images/icons/android/moviesactivebbg.png?ver=1\",\n" +
                        "\t\t\t\"url\": \"https://site.localfinder.example/streaming?v=3.3&rootvc=1\",\n" +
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
                        "\t\t\t\"img\": \"https://assets.iconstore.example/images/icons/android/paywbg.png\",\n" +
                        "\t\t\t\"simg\": \"https://assets.iconstore.example/images/icons/android/payactivewbg.png\",\n" +
                        "\t\t\t\"bimg\": \"https://assets.iconstore.example/images/icons/android/paybbg.png\",\n" +
                        "\t\t\t\"bsimg\": \"https://assets.iconstore.example/images/icons/android/payactivebbg.png\",\n" +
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
                        "\t\t\t\"img\": \"https://assets.iconstore.example/images/icons/android/newswbg.png\",\n" +
                        "\t\t\t\"simg\": \"https://assets.iconstore.example/images/icons/android/newsactivewbg.png\",\n" +
                        "\t\t\t\"bimg\": \"https://assets.iconstore.example/images/icons/android/newsbbg.png\",\n" +
                        "\t\t\t\"bsimg\": \"https://assets.iconstore.example/images/icons/android/newsactivebbg.png\",\n" +
                        "\t\t\t\"url\": \"https://site.localfinder.example/Social/news-landing\",\n" +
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
                        "\t\t\t\"img\": \"https://assets.iconstore.example/images/icons/android/more1wbg.png\",\n" +
                        "\t\t\t\"simg\": \"https://assets.iconstore.example/images/icons/android/more1activewbg.png\",\n" +
                        "\t\t\t\"bimg\": \"https://assets.iconstore.example/images/icons/android/more1bbg.png\",\n" +
                        "\t\t\t\"bsimg\": \"https://assets.iconstore.example/images/icons/android/more1activebbg.png\",\n" +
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
                        "\t\t\t\"img\": \"https://assets.iconstore.example/images/icons/android/videoswbg.png\",\n" +
                        "\t\t\t\"simg\": \"https://assets.iconstore.example/images/icons/android/videosactivewbg.png\",\n" +
                        "\t\t\t\"bimg\": \"https://assets.iconstore.example/images/icons/android/videosbbg.png\",\n" +
                        "\t\t\t\"bsimg\": \"https://assets.iconstore.example/images/icons/android/videosactivewbg.png\",\n" +
                        "\t\t\t\"url\": \"https://site.localfinder.example/Social/videos-landing\",\n" +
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
                        "\t\t\t\"img\": \"https://assets.iconstore.example/images/icons/android/stockswbg.png\",\n" +
                        "\t\t\t\"simg\": \"https://assets.iconstore.example/images/icons/android/stocksactivewbg.png\",\n" +
                        "\t\t\t\"bimg\": \"https://assets.iconstore.example/images/icons/android/stocksbbg.png\",\n" +
                        "\t\t\t\"bsimg\": \"https://assets.iconstore.example/images/icons/android/stocksactivebbg.png\",\n" +
                        "\t\t\t\"url\": \"https://mobile.localfinder.example/verticals/stocks/home?hide_header=1&vr=1.8&source=1&lite=0&rootvc=1\",\n" +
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
                        "\t\t\t\"img\": \"https://assets.iconstore.example/images/icons/android/arwbg.png\",\n" +
                        "\t\t\t\"simg\": \"https://assets.iconstore.example/images/icons/android/aractivewbg.png\",\n" +
                        "\t\t\t\"bimg\": \"https://assets.iconstore.example/images/icons/android/arbbg.png\",\n" +
                        "\t\t\t\"bsimg\": \"https://assets.iconstore.example/images/icons/android/aractivebbg.png\",\n" +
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
                        "\t\t\t\"img\": \"https://assets.iconstore.example/images/icons/android/livetvwbg.png\",\n" +
                        "\t\t\t\"simg\": \"https://assets.iconstore.example/images/icons/android/livetvactivewbg.png\",\n" +
                        "\t\t\t\"bimg\": \"https://assets.iconstore.example/images/icons/android/livetvbbg.png\",\n" +
                        "\t\t\t\"bsimg\": \"https://assets.iconstore.example/images/icons/android/livetvactivebbg.png\",\n" +
                        "\t\t\t\"url\": \"https://site.localfinder.example/Social/LiveTv\",\n" +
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
                        "\t\t\t\"img\": \"https://assets.iconstore.example/images/icons/android/musicwbg.png\",\n" +
                        "\t\t\t\"simg\": \"https://assets.iconstore.example/images/icons/android/musicactivewbg.png\",\n" +
                        "\t\t\t\"bimg\": \"https://assets.iconstore.example/images/icons/android/musicbbg.png\",\n" +
                        "\t\t\t\"bsimg\": \"https://assets.iconstore.example/images/icons/android/musicactivebbg.png\",\n" +
                        "\t\t\t\"url\": \"https://mobile.localfinder.example/verticals/music/home?hide_header=1&shv=3.7&v=1.6&rootvc=1\",\n" +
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
                        "\t\t\t\"img\": \"https://assets.iconstore.example/images/icons/android/mapswbg.png\",\n" +
                        "\t\t\t\"simg\": \"https://assets.iconstore.example/images/icons/android/mapsactivewbg.png\",\n" +
                        "\t\t\t\"bimg\": \"https://assets.iconstore.example/images/icons/android/mapsbbg.png\",\n" +
                        "\t\t\t\"bsimg\": \"https://assets.iconstore.example/images/icons/android/mapsactivebbg.png\",\n" +
                        "\t\t\t\"url\": \"https://site.localfinder.example/Bangalore/Maps\",\n" +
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
                        "\t\t\t\"img\": \"https://assets.iconstore.example/images/icons/android/radiowbg.png\",\n" +
                        "\t\t\t\"simg\": \"https://assets.iconstore.example/images/icons/android/radioactivewbg.png\",\n" +
                        "\t\t\t\"bimg\": \"https://assets.iconstore.example/images/icons/android/radiobbg.png\",\n" +
                        "\t\t\t\"bsimg\": \"https://assets.iconstore.example/images/icons/android/radioactivebbg.png\",\n" +
                        "\t\t\t\"url\": \"http://mobile.localfinder.example/radio?rootvc=1\",\n" +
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
                        "\t\t\t\"img\": \"https://assets.iconstore.example/images/icons/android/cricketwbg.png\",\n" +
                        "\t\t\t\"simg\": \"https://assets.iconstore.example/images/icons/android/cricketactivewbg.png\",\n" +
                        "\t\t\t\"bimg\": \"https://assets.iconstore.example/images/icons/android/cricketbbg.png\",\n" +
                        "\t\t\t\"bsimg\": \"https://assets.iconstore.example/images/icons/android/cricketactivebbg.png\",\n" +
                        "\t\t\t\"url\": \"https://mobile.localfinder.example/verticals/cricket?hide_header=1&rootvc=1&ver=2.44&v=20200124\",\n" +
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
                        "\t\t\t\"img\": \"https://assets.iconstore.example/images/icons/android/hotelswbg.png\",\n" +
                        "\t\t\t\"simg\": \"https://assets.iconstore.example/images/icons/android/hotelsactivewbg.png\",\n" +
                        "\t\t\t\"bimg\": \"https://assets.iconstore.example/images/icons/android/hotelsbbg.png\",\n" +
                        "\t\t\t\"bsimg\": \"https://assets.iconstore.example/images/icons/android/hotelsactivebbg.png\",\n" +
                        "\t\t\t\"url\": \"https://mobile.localfinder.example/verticals/hotel-booking?hide_header=1&ver=3.0&source=1&native=&version=444&rootvc=1\",\n" +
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
                        "\t\t\t\"img\": \"https://assets.iconstore.example/images/icons/android/shoppingwbg.png\",\n" +
                        "\t\t\t\"simg\": \"https://assets.iconstore.example/images/icons/android/shoppingactivebbg.png\",\n" +
                        "\t\t\t\"bimg\": \"https://assets.iconstore.example/images/icons/android/shoppingbbg.png\",\n" +
                        "\t\t\t\"bsimg\": \"https://assets.iconstore.example/images/icons/android/shoppingactivebbg.png\",\n" +
                        "\t\t\t\"url\": \"https://site.localfinder.example/Shop-Online\",\n" +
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
                        "\t\t\t\"img\": \"https://assets.iconstore.example/images/icons/android/imageswbg.png\",\n" +
                        "\t\t\t\"simg\": \"https://assets.iconstore.example/images/icons/android/imagesactivewbg.png\",\n" +
                        "\t\t\t\"bimg\": \"https://assets.iconstore.example/images/icons/android/imagesbbg.png\",\n" +
                        "\t\t\t\"bsimg\": \"https://assets.iconstore.example/images/icons/android/imagesactivebbg.png\",\n" +
                        "\t\t\t\"url\": \"https://site.localfinder.example/image-search\",\n" +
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
                        "\t\t\t\"img\": \"https://assets.iconstore.example/images/icons/android/homewbg.png\",\n" +
                        "\t\t\t\"simg\": \"https://assets.iconstore.example/images/icons/android/homeactivewbg.png\",\n" +
                        "\t\t\t\"bimg\": \"https://assets.iconstore.example/images/icons/android/homebbg\",\n" +
                        "\t\t\t\"bsimg\": \"https://assets.iconstore.example/images/icons/android/homeactivebbg.png\",\n" +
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
                        "\t\t\t\"img\": \"https://assets.iconstore.example/images/icons/android/socialwbg.png\",\n" +
                        "\t\t\t\"simg\": \"https://assets.iconstore.example/images/icons/android/socialactivewbg.png\",\n" +
                        "\t\t\t\"bimg\": \"https://assets.iconstore.example/images/icons/android/socialbbg.png\",\n" +
                        "\t\t\t\"bsimg\": \"https://assets.iconstore.example/images/icons/android/socialactivebbg.png\",\n" +
                        "\t\t\t\"url\": \"https://site.localfinder.example/Social-landing\",\n" +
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
                        "\t\t\t\"img\": \"https://assets.iconstore.example/images/icons/android/streaming@2x.png\",\n" +
                        "\t\t\t\"simg\": \"https://assets.iconstore.example/images/icons/android/streaming-active@2x.png\",\n" +
                        "\t\t\t\"bimg\": \"https://assets.iconstore.example/images/icons/android/movies2.png\",\n" +
                        "\t\t\t\"bsimg\": \"https://assets.iconstore.example/images/icons/android/movies2active.png\",\n" +
                        "\t\t\t\"url\": \"https://site.localfinder.example/streaming?v=3.3&rootvc=1\",\n" +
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
                        "\t\t\t\"img\": \"https://assets.iconstore.example/images/icons/android/videoswbg.png\",\n" +
                        "\t\t\t\"simg\": \"https://assets.iconstore.example/images/icons/android/videosactivewbg.png\",\n" +
                        "\t\t\t\"bimg\": \"https://assets.iconstore.example/images/icons/android/videosbbg.png\",\n" +
                        "\t\t\t\"bsimg\": \"https://assets.iconstore.example/images/icons/android/videosactivewbg.png\",\n" +
                        "\t\t\t\"url\": \"https://site.localfinder.example/Social/videos-landing\",\n" +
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
                        "\t\t\t\"img\": \"https://assets.iconstore.example/images/icons/android/newswbg.png\",\n" +
                        "\t\t\t\"simg\": \"https://assets.iconstore.example/images/icons/android/newsactivewbg.png\",\n" +
                        "\t\t\t\"bimg\": \"https://assets.iconstore.example/images/icons/android/newsbbg.png\",\n" +
                        "\t\t\t\"bsimg\": \"https://assets.iconstore.example/images/icons/android/newsactivebbg.png\",\n" +
                        "\t\t\t\"url\": \"https://site.localfinder.example/Social/news-landing\",\n" +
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
                        "\t\t\t\"img\": \"https://assets.iconstore.example/images/icons/android/morewbg.png\",\n" +
                        "\t\t\t\"simg\": \"https://assets.iconstore.example/images/icons/android/moreactivewbg.png\",\n" +
                        "\t\t\t\"bimg\": \"https://assets.iconstore.example/images/icons/android/morebbg.png\",\n" +
                        "\t\t\t\"bsimg\": \"https://assets.iconstore.example/images/icons/android/moreactivebbg.png\",\n" +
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
                        "\t\t\t\"img\": \"https://assets.iconstore.example/images/icons/android/livetvwbg.png\",\n" +
                        "\t\t\t\"simg\": \"https://assets.iconstore.example/images/icons/android/livetvactivewbg.png\",\n" +
                        "\t\t\t\"bimg\": \"https://assets.iconstore.example/images/icons/android/livetvbbg.png\",\n" +
                        "\t\t\t\"bsimg\": \"https://assets.iconstore.example/images/icons/android/livetvactivebbg.png\",\n" +
                        "\t\t\t\"url\": \"https://site.localfinder.example/Social/LiveTv\",\n" +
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
                        "\t\t\t\"img\": \"https://assets.iconstore.example/images/icons/android/mapswbg.png\",\n" +
                        "\t\t\t\"simg\": \"https://assets.iconstore.example/images/icons/android/mapsactivewbg.png\",\n" +
                        "\t\t\t\"bimg\": \"https://assets.iconstore.example/images/icons/android/mapsbbg.png\",\n" +
                        "\t\t\t\"bsimg\": \"https://assets.iconstore.example/images/icons/android/mapsactivebbg.png\",\n" +
                        "\t\t\t\"url\": \"https://site.localfinder.example/Bangalore/Maps\",\n" +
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
                        "\t\t\t\"img\": \"https://assets.iconstore.example/images/icons/android/stockswbg.png\",\n" +
                        "\t\t\t\"simg\": \"https://assets.iconstore.example/images/icons/android/stocksactivewbg.png\",\n" +
                        "\t\t\t\"bimg\": \"https://assets.iconstore.example/images/icons/android/stocksbbg.png\",\n" +
                        "\t\t\t\"bsimg\": \"https://assets.iconstore.example/images/icons/android/stocksactivebbg.png\",\n" +
                        "\t\t\t\"url\": \"https://mobile.localfinder.example/verticals/stocks/home?hide_header=1&vr=1.8&source=1&lite=0&rootvc=1\",\n" +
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
                        "\t\t\t\t\"img\": \"https://assets.iconstore.example/images/icons/android/newhotkey/shopping.png\",\n" +
                        "\t\t\t\t\"simg\": \"https://assets.iconstore.example/images/icons/android/newhotkey/shopping.png\",\n" +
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
                        "\t\t\t\t\"img\": \"https://assets.iconstore.example/images/icons/android/newhotkey/restaurants.png\",\n" +
                        "\t\t\t\t\"simg\": \"https://assets.iconstore.example/images/icons/android/newhotkey/restaurants.png\",\n" +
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
                        "\t\t\t\t\"img\": \"https://assets.iconstore.example/images/icons/android/newhotkey/movies.png\",\n" +
                        "\t\t\t\t\"simg\": \"https://assets.iconstore.example/images/icons/android/newhotkey/movies.png\",\n" +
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
                        "\t\t\t\t\"img\": \"https://assets.iconstore.example/images/icons/android/newhotkey/travel.png\",\n" +
                        "\t\t\t\t\"simg\": \"https://assets.iconstore.example/images/icons/android/newhotkey/travel.png\",\n" +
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
                        "\t\t\t\t\"img\": \"https://assets.iconstore.example/images/icons/android/newhotkey/hotels.png\",\n" +
                        "\t\t\t\t\"simg\": \"https://assets.iconstore.example/images/icons/android/newhotkey/hotels.png\",\n" +
                        "\t\t\t\t\"url\": \"http://mobile.localfinder.example/verticals/hotel?source=1&native=&version=444&hide_header=1\",\n" +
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
                        "\t\t\t\t\"img\": \"https://assets.iconstore.example/images/icons/android/newhotkey/taxi.png\",\n" +
                        "\t\t\t\t\"simg\": \"https://assets.iconstore.example/images/icons/android/newhotkey/taxi.png\",\n" +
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
                        "\t\t\t\t\"countryurl\": \"{uae: {https://east.localfinder.example/Taxi-Uber?hide_header=1,1,111},us : {http://west.localfinder.example/mob/travel?source=3&wap=3&native=1&t=cars,1,111},ca :{https://north.localfinder.example/Taxi-Uber?hide_header=1,1,111}}\"\n" +
                        "\t\t\t},\n" +
                        "\t\t\t{\n" +
                        "\t\t\t\t\"name\": \"Nightlife\",\n" +
                        "\t\t\t\t\"action_name\": \"nightlife\",\n" +
                        "\t\t\t\t\"img\": \"https://assets.iconstore.example/images/icons/android/newhotkey/nightlife.png\",\n" +
                        "\t\t\t\t\"simg\": \"https://assets.iconstore.example/images/icons/android/newhotkey/nightlife.png\",\n" +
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
                        "\t\t\t\t\"img\": \"https://assets.iconstore.example/images/icons/android/newhotkey/doctors.png\",\n" +
                        "\t\t\t\t\"simg\": \"https://assets.iconstore.example/images/icons/android/newhotkey/doctors.png\",\n" +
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
                        "\t\t\t\t\"img\": \"https://assets.iconstore.example/images/icons/android/newhotkey/dailyneeds.png\",\n" +
                        "\t\t\t\t\"simg\": \"https://assets.iconstore.example/images/icons/android/newhotkey/dailyneeds.png\",\n" +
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
                        "\t\t\t\t\"img\": \"https://assets.iconstore.example/images/icons/android/newhotkey/fitness.png\",\n" +
                        "\t\t\t\t\"simg\": \"https://assets.iconstore.example/images/icons/android/newhotkey/fitness.png\",\n" +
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
                        "\t\t\t\t\"img\": \"https://assets.iconstore.example/images/icons/android/newhotkey/spa.png\",\n" +
                        "\t\t\t\t\"simg\": \"https://assets.iconstore.example/images/icons/android/newhotkey/spa.png\",\n" +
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
                        "\t\t\t\t\"img\": \"https://assets.iconstore.example/images/icons/android/newhotkey/homeservices.png\",\n" +
                        "\t\t\t\t\"simg\": \"https://assets.iconstore.example/images/icons/android/newhotkey/homeservices.png\",\n" +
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
                        "\t\t\t\t\"img\": \"https://assets.iconstore.example/images/icons/android/newhotkey/movingstorage.png\",\n" +
                        "\t\t\t\t\"simg\": \"https://assets.iconstore.example/images/icons/android/newhotkey/movingstorage.png\",\n" +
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
                        "\t\t\t\t\"img\": \"https://assets.iconstore.example/images/icons/android/hotkeynewd/cleaning_service.png\",\n" +
                        "\t\t\t\t\"simg\": \"https://assets.iconstore.example/images/icons/android/hotkeynewd/cleaning_service.png\",\n" +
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
                        "\t\t\t\t\"img\": \"https://assets.iconstore.example/images/icons/android/newhotkey/repairs.png\",\n" +
                        "\t\t\t\t\"simg\": \"https://assets.iconstore.example/images/icons/android/newhotkey/repairs.png\",\n" +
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
                        "\t\t\t\t\"img\": \"https://assets.iconstore.example/images/icons/android/newhotkey/realestate.png\",\n" +
                        "\t\t\t\t\"simg\": \"https://assets.iconstore.example/images/icons/android/newhotkey/realestate.png\",\n" +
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
                        "\t\t\t\t\"img\": \"https://assets.iconstore.example/images/icons/android/newhotkey/finance.png\",\n" +
                        "\t\t\t\t\"simg\": \"https://assets.iconstore.example/images/icons/android/newhotkey/finance.png\",\n" +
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
                        "\t\t\t\t\"img\": \"https://assets.iconstore.example/images/icons/android/newhotkey/insurance.png\",\n" +
                        "\t\t\t\t\"simg\": \"https://assets.iconstore.example/images/icons/android/newhotkey/insurance.png\",\n" +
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
                        "\t\t\t\t\"img\": \"https://assets.iconstore.example/images/icons/android/hotkeynewd/Education_&_Training.png\",\n" +
                        "\t\t\t\t\"simg\": \"https://assets.iconstore.example/images/icons/android/hotkeynewd/Education_&_Training.png\",\n" +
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
                        "\t\t\t\t\"img\": \"https://assets.iconstore.example/images/icons/android/hotkeynewd/books.png\",\n" +
                        "\t\t\t\t\"simg\": \"https://assets.iconstore.example/images/icons/android/hotkeynewd/books.png\",\n" +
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
                        "\t\t\t\t\"img\": \"https://assets.iconstore.example/images/icons/android/hotkeynewd/Party.png\",\n" +
                        "\t\t\t\t\"simg\": \"https://assets.iconstore.example/images/icons/android/hotkeynewd/Party.png\",\n" +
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
                        "\t\t\t\t\"img\": \"https://assets.iconstore.example/images/icons/android/hotkeynewd/catering.png\",\n" +
                        "\t\t\t\t\"simg\": \"https://assets.iconstore.example/images/icons/android/hotkeynewd/catering.png\",\n" +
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
                        "\t\t\t\t\"img\": \"https://assets.iconstore.example/images/icons/android/hotkeynewd/weddings.png\",\n" +
                        "\t\t\t\t\"simg\": \"https://assets.iconstore.example/images/icons/android/hotkeynewd/weddings.png\",\n" +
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
                // The default text is handed to k with HomeData.class; the result is the base for
                // the default settings.
                HomeData mHomeData = jsonMapper.k(defaultJson, HomeData.class);

                // Hot-key rows are kept in their own text with only a hotkeydata key, and only
                // those rows are merged into the defaults.
                String hotKeyDefault = "{\n" +
                        "\t\"hotkeydata\": [\n" +
                        "\t\t[{\n" +
                        "\t\t\t\t\"name\": \"B2B\",\n" +
                        "\t\t\t\t\"action_name\": \"b2b\",\n" +
                        "\t\t\t\t\"img\": \"https://assets.iconstore.example/images/icons/android/newhotkey/B2B.png\",\n" +
                        "\t\t\t\t\"simg\": \"https://assets.iconstore.example/images/icons/android/newhotkey/B2B.png\",\n" +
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
                        "\t\t\t\t\"img\": \"https://assets.iconstore.example/images/icons/android/newhotkey/finddoctors.png\",\n" +
                        "\t\t\t\t\"simg\": \"https://assets.iconstore.example/images/icons/android/newhotkey/finddoctors.png\",\n" +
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
                        "\t\t\t\t\"img\": \"https://assets.iconstore.example/images/icons/android/newhotkey/travelbookings.png\",\n" +
                        "\t\t\t\t\"simg\": \"https://assets.iconstore.example/images/icons/android/newhotkey/travelbookings.png\",\n" +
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
                        "\t\t\t\t\"img\": \"https://assets.iconstore.example/images/icons/android/newhotkey/beauty.png\",\n" +
                        "\t\t\t\t\"simg\": \"https://assets.iconstore.example/images/icons/android/newhotkey/beauty.png\",\n" +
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
                        "\t\t\t\t\"img\": \"https://assets.iconstore.example/images/icons/android/newhotkey/education.png\",\n" +
                        "\t\t\t\t\"simg\": \"https://assets.iconstore.example/images/icons/android/newhotkey/education.png\",\n" +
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
                        "\t\t\t\t\"img\": \"https://assets.iconstore.example/images/icons/android/newhotkey/consultants.png?v=1\",\n" +
                        "\t\t\t\t\"simg\": \"https://assets.iconstore.example/images/icons/android/newhotkey/consultants.png?v=1\",\n" +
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
                        "\t\t\t\t\"img\": \"https://assets.iconstore.example/images/icons/android/newhotkey/renthire.png\",\n" +
                        "\t\t\t\t\"simg\": \"https://assets.iconstore.example/images/icons/android/newhotkey/renthire.png\",\n" +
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
                        "\t\t\t\t\"img\": \"https://assets.iconstore.example/images/icons/android/newhotkey/weddingrequisites.png\",\n" +
                        "\t\t\t\t\"simg\": \"https://assets.iconstore.example/images/icons/android/newhotkey/weddingrequisites.png\",\n" +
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
                        "\t\t\t\t\"img\": \"https://assets.iconstore.example/images/icons/android/newhotkey/interiordesigners.png\",\n" +
                        "\t\t\t\t\"simg\": \"https://assets.iconstore.example/images/icons/android/newhotkey/interiordesigners.png\",\n" +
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
                        "\t\t\t\t\"img\": \"https://assets.iconstore.example/images/icons/android/newhotkey/homeservices.png\",\n" +
                        "\t\t\t\t\"simg\": \"https://assets.iconstore.example/images/icons/android/newhotkey/homeservices.png\",\n" +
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
                        "\t\t\t\t\"img\": \"https://assets.iconstore.example/images/icons/android/newhotkey/repairsservices.png\",\n" +
                        "\t\t\t\t\"simg\": \"https://assets.iconstore.example/images/icons/android/newhotkey/repairsservices.png\",\n" +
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
                        "\t\t\t\t\"img\": \"https://assets.iconstore.example/images/icons/android/newhotkey/civilcontractors.png\",\n" +
                        "\t\t\t\t\"simg\": \"https://assets.iconstore.example/images/icons/android/newhotkey/civilcontractors.png\",\n" +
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
                        "\t\t\t\t\"img\": \"https://assets.iconstore.example/images/icons/android/newhotkey/realestate.png\",\n" +
                        "\t\t\t\t\"simg\": \"https://assets.iconstore.example/images/icons/android/newhotkey/realestate.png\",\n" +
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
                        "\t\t\t\t\"img\": \"https://assets.iconstore.example/images/icons/android/newhotkey/loans.png\",\n" +
                        "\t\t\t\t\"simg\": \"https://assets.iconstore.example/images/icons/android/newhotkey/loans.png\",\n" +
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
                        "\t\t\t\t\"img\": \"https://assets.iconstore.example/images/icons/android/newhotkey/jobconsultants.png\",\n" +
                        "\t\t\t\t\"simg\": \"https://assets.iconstore.example/images/icons/android/newhotkey/jobconsultants.png\",\n" +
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
                        "\t\t\t\t\"img\": \"https://assets.iconstore.example/images/icons/android/newhotkey/showmore.png\",\n" +
                        "\t\t\t\t\"simg\": \"https://assets.iconstore.example/images/icons/android/newhotkey/showmore.png\",\n" +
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
                        "\t\t\t\t\"img\": \"https://assets.iconstore.example/images/icons/android/newhotkey/buysellautomobiles.png\",\n" +
                        "\t\t\t\t\"simg\": \"https://assets.iconstore.example/images/icons/android/newhotkey/buysellautomobiles.png\",\n" +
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
                        "\t\t\t\t\"img\": \"https://assets.iconstore.example/images/icons/android/newhotkey/loans.png\",\n" +
                        "\t\t\t\t\"simg\": \"https://assets.iconstore.example/images/icons/android/newhotkey/loans.png\",\n" +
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
                        "\t\t\t\t\"img\": \"https://assets.iconstore.example/images/icons/android/newhotkey/insurance.png\",\n" +
                        "\t\t\t\t\"simg\": \"https://assets.iconstore.example/images/icons/android/newhotkey/insurance.png\",\n" +
                        "\t\t\t\t\"url\": \"http://site.localfinder.example/insurance?source=1&native=&version=800&hide_header=1\",\n" +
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
                        "\t\t\t\t\"img\": \"https://assets.iconstore.example/images/icons/android/newhotkey/lawyers.png\",\n" +
                        "\t\t\t\t\"simg\": \"https://assets.iconstore.example/images/icons/android/newhotkey/lawyers.png\",\n" +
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
                        "\t\t\t\t\"img\": \"https://assets.iconstore.example/images/icons/android/newhotkey/showmore.png\",\n" +
                        "\t\t\t\t\"simg\": \"https://assets.iconstore.example/images/icons/android/newhotkey/showmore.png\",\n" +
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
                // Only getHotKeyData() is taken from the second result; everything else in it is
                // dropped.
                mHomeData.setHotKeyData(jsonMapper.k(hotKeyDefault, HomeData.class).getHotKeyData());

                // The assembled defaults are also handed to the app instance, not just used for
                // this footer.
                VectorApp.getInstance().setHomeSettings(mHomeData);
                // Only the exact, case-sensitive value "in" selects the domestic footer list. An
                // unset preference counts as "in", and any other value, including "IN", selects
                // footerIntl.
                if (SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "jd_running_country", "in").equals("in")) {
                    mFooterGalleryArrayList = mHomeData.getFooter();
                } else {
                    mFooterGalleryArrayList = mHomeData.getFooterIntl();
                }

            } else {
                // If this call throws, control goes to the catch below, and the built-in defaults
                // replace the live config for this call and in the app-wide home settings.
                HomeData mHomeData =
                        jsonMapper.k(SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "footer_data", ""), HomeData.class);

                // This uses the same country rule as the default branch. The lists come from the
                // live home config, not from the value built from footer_data just above.
                if (SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "jd_running_country", "in").equals("in")) {
                    // This is the list whose size was just checked to be above zero, so on this
                    // path the footer is never empty.
                    mFooterGalleryArrayList = VectorApp.getInstance().getHomeConfig().getFooter();
                } else {
                    // footerIntl is not part of the emptiness check above, so it may be empty or
                    // null here.
                    mFooterGalleryArrayList = VectorApp.getInstance().getHomeConfig().getFooterIntl();
                }
            }
        } catch (Exception e) {
            // Any exception in the try block ends up here, including a null footer list or a throw
            // while reading footer_data. This string matches the one in the try block; the two
            // paths give the same defaults only while both copies stay identical. Nothing in this
            // block is guarded, so an exception here leaves populateFooter.
            String defaultJson = "{\n" +
                    "\t\"footer\": [{\n" +
                    "\t\t\t\"name\": \"Home\",\n" +
                    "\t\t\t\"action_name\": \"home\",\n" +
                    "\t\t\t\"img\": \"https://assets.iconstore.example/images/icons/android/homewbg.png\",\n" +
                    "\t\t\t\"simg\": \"https://assets.iconstore.example/images/icons/android/homeactivewbg.png\",\n" +
                    "\t\t\t\"bimg\": \"https://assets.iconstore.example/images/icons/android/homebbg\",\n" +
                    "\t\t\t\"bsimg\": \"https://assets.iconstore.example/images/icons/android/homeactivebbg.png\",\n" +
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
                    "\t\t\t\"img\": \"https://assets.iconstore.example/images/icons/android/socialwbg.png\",\n" +
                    "\t\t\t\"simg\": \"https://assets.iconstore.example/images/icons/android/socialactivewbg.png\",\n" +
                    "\t\t\t\"bimg\": \"https://assets.iconstore.example/images/icons/android/socialbbg.png\",\n" +
                    "\t\t\t\"bsimg\": \"https://assets.iconstore.example/images/icons/android/socialactivebbg.png\",\n" +
                    "\t\t\t\"url\": \"https://site.localfinder.example/Social-landing\",\n" +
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
                    "\t\t\t\"img\": \"https://assets.iconstore.example/images/icons/android/movieswbg.png?ver=1\",\n" +
                    "\t\t\t\"simg\": \"https://assets.iconstore.example/images/icons/android/moviesactivewbg.png?ver=1\",\n" +
                    "\t\t\t\"bimg\": \"https://assets.iconstore.example/images/icons/android/moviesbbg.png?ver=1\",\n" +
                    "\t\t\t\"bsimg\": \"https://assets.iconstore.example/images/icons/android/moviesactivebbg.png?ver=1\",\n" +
                    "\t\t\t\"url\": \"https://site.localfinder.example/streaming?v=3.3&rootvc=1\",\n" +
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
                    "\t\t\t\"img\": \"https://assets.iconstore.example/images/icons/android/paywbg.png\",\n" +
                    "\t\t\t\"simg\": \"https://assets.iconstore.example/images/icons/android/payactivewbg.png\",\n" +
                    "\t\t\t\"bimg\": \"https://assets.iconstore.example/images/icons/android/paybbg.png\",\n" +
                    "\t\t\t\"bsimg\": \"https://assets.iconstore.example/images/icons/android/payactivebbg.png\",\n" +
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
                    "\t\t\t\"img\": \"https://assets.iconstore.example/images/icons/android/newswbg.png\",\n" +
                    "\t\t\t\"simg\": \"https://assets.iconstore.example/images/icons/android/newsactivewbg.png\",\n" +
                    "\t\t\t\"bimg\": \"https://assets.iconstore.example/images/icons/android/newsbbg.png\",\n" +
                    "\t\t\t\"bsimg\": \"https://assets.iconstore.example/images/icons/android/newsactivebbg.png\",\n" +
                    "\t\t\t\"url\": \"https://site.localfinder.example/Social/news-landing\",\n" +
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
                    "\t\t\t\"img\": \"https://assets.iconstore.example/images/icons/android/more1wbg.png\",\n" +
                    "\t\t\t\"simg\": \"https://assets.iconstore.example/images/icons/android/more1activewbg.png\",\n" +
                    "\t\t\t\"bimg\": \"https://assets.iconstore.example/images/icons/android/more1bbg.png\",\n" +
                    "\t\t\t\"bsimg\": \"https://assets.iconstore.example/images/icons/android/more1activebbg.png\",\n" +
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
                    "\t\t\t\"img\": \"https://assets.iconstore.example/images/icons/android/videoswbg.png\",\n" +
                    "\t\t\t\"simg\": \"https://assets.iconstore.example/images/icons/android/videosactivewbg.png\",\n" +
                    "\t\t\t\"bimg\": \"https://assets.iconstore.example/images/icons/android/videosbbg.png\",\n" +
                    "\t\t\t\"bsimg\": \"https://assets.iconstore.example/images/icons/android/videosactivewbg.png\",\n" +
                    "\t\t\t\"url\": \"https://site.localfinder.example/Social/videos-landing\",\n" +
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
                    "\t\t\t\"img\": \"https://assets.iconstore.example/images/icons/android/stockswbg.png\",\n" +
                    "\t\t\t\"simg\": \"https://assets.iconstore.example/images/icons/android/stocksactivewbg.png\",\n" +
                    "\t\t\t\"bimg\": \"https://assets.iconstore.example/images/icons/android/stocksbbg.png\",\n" +
                    "\t\t\t\"bsimg\": \"https://assets.iconstore.example/images/icons/android/stocksactivebbg.png\",\n" +
                    "\t\t\t\"url\": \"https://mobile.localfinder.example/verticals/stocks/home?hide_header=1&vr=1.8&source=1&lite=0&rootvc=1\",\n" +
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
                    "\t\t\t\"img\": \"https://assets.iconstore.example/images/icons/android/arwbg.png\",\n" +
                    "\t\t\t\"simg\": \"https://assets.iconstore.example/images/icons/android/aractivewbg.png\",\n" +
                    "\t\t\t\"bimg\": \"https://assets.iconstore.example/images/icons/android/arbbg.png\",\n" +
                    "\t\t\t\"bsimg\": \"https://assets.iconstore.example/images/icons/android/aractivebbg.png\",\n" +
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
                    "\t\t\t\"img\": \"https://assets.iconstore.example/images/icons/android/livetvwbg.png\",\n" +
                    "\t\t\t\"simg\": \"https://assets.iconstore.example/images/icons/android/livetvactivewbg.png\",\n" +
                    "\t\t\t\"bimg\": \"https://assets.iconstore.example/images/icons/android/livetvbbg.png\",\n" +
                    "\t\t\t\"bsimg\": \"https://assets.iconstore.example/images/icons/android/livetvactivebbg.png\",\n" +
                    "\t\t\t\"url\": \"https://site.localfinder.example/Social/LiveTv\",\n" +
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
                    "\t\t\t\"img\": \"https://assets.iconstore.example/images/icons/android/musicwbg.png\",\n" +
                    "\t\t\t\"simg\": \"https://assets.iconstore.example/images/icons/android/musicactivewbg.png\",\n" +
                    "\t\t\t\"bimg\": \"https://assets.iconstore.example/images/icons/android/musicbbg.png\",\n" +
                    "\t\t\t\"bsimg\": \"https://assets.iconstore.example/images/icons/android/musicactivebbg.png\",\n" +
                    "\t\t\t\"url\": \"https://mobile.localfinder.example/verticals/music/home?hide_header=1&shv=3.7&v=1.6&rootvc=1\",\n" +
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
                    "\t\t\t\"img\": \"https://assets.iconstore.example/images/icons/android/mapswbg.png\",\n" +
                    "\t\t\t\"simg\": \"https://assets.iconstore.example/images/icons/android/mapsactivewbg.png\",\n" +
                    "\t\t\t\"bimg\": \"https://assets.iconstore.example/images/icons/android/mapsbbg.png\",\n" +
                    "\t\t\t\"bsimg\": \"https://assets.iconstore.example/images/icons/android/mapsactivebbg.png\",\n" +
                    "\t\t\t\"url\": \"https://site.localfinder.example/Bangalore/Maps\",\n" +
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
                    "\t\t\t\"img\": \"https://assets.iconstore.example/images/icons/android/radiowbg.png\",\n" +
                    "\t\t\t\"simg\": \"https://assets.iconstore.example/images/icons/android/radioactivewbg.png\",\n" +
                    "\t\t\t\"bimg\": \"https://assets.iconstore.example/images/icons/android/radiobbg.png\",\n" +
                    "\t\t\t\"bsimg\": \"https://assets.iconstore.example/images/icons/android/radioactivebbg.png\",\n" +
                    "\t\t\t\"url\": \"http://mobile.localfinder.example/radio?rootvc=1\",\n" +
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
                    "\t\t\t\"img\": \"https://assets.iconstore.example/images/icons/android/cricketwbg.png\",\n" +
                    "\t\t\t\"simg\": \"https://assets.iconstore.example/images/icons/android/cricketactivewbg.png\",\n" +
                    "\t\t\t\"bimg\": \"https://assets.iconstore.example/images/icons/android/cricketbbg.png\",\n" +
                    "\t\t\t\"bsimg\": \"https://assets.iconstore.example/images/icons/android/cricketactivebbg.png\",\n" +
                    "\t\t\t\"url\": \"https://mobile.localfinder.example/verticals/cricket?hide_header=1&rootvc=1&ver=2.44&v=20200124\",\n" +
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
                    "\t\t\t\"img\": \"https://assets.iconstore.example/images/icons/android/hotelswbg.png\",\n" +
                    "\t\t\t\"simg\": \"https://assets.iconstore.example/images/icons/android/hotelsactivewbg.png\",\n" +
                    "\t\t\t\"bimg\": \"https://assets.iconstore.example/images/icons/android/hotelsbbg.png\",\n" +
                    "\t\t\t\"bsimg\": \"https://assets.iconstore.example/images/icons/android/hotelsactivebbg.png\",\n" +
                    "\t\t\t\"url\": \"https://mobile.localfinder.example/verticals/hotel-booking?hide_header=1&ver=3.0&source=1&native=&version=444&rootvc=1\",\n" +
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
                    "\t\t\t\"img\": \"https://assets.iconstore.example/images/icons/android/shoppingwbg.png\",\n" +
                    "\t\t\t\"simg\": \"https://assets.iconstore.example/images/icons/android/shoppingactivebbg.png\",\n" +
                    "\t\t\t\"bimg\": \"https://assets.iconstore.example/images/icons/android/shoppingbbg.png\",\n" +
                    "\t\t\t\"bsimg\": \"https://assets.iconstore.example/images/icons/android/shoppingactivebbg.png\",\n" +
                    "\t\t\t\"url\": \"https://site.localfinder.example/Shop-Online\",\n" +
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
                    "\t\t\t\"img\": \"https://assets.iconstore.example/images/icons/android/imageswbg.png\",\n" +
                    "\t\t\t\"simg\": \"https://assets.iconstore.example/images/icons/android/imagesactivewbg.png\",\n" +
                    "\t\t\t\"bimg\": \"https://assets.iconstore.example/images/icons/android/imagesbbg.png\",\n" +
                    "\t\t\t\"bsimg\": \"https://assets.iconstore.example/images/icons/android/imagesactivebbg.png\",\n" +
                    "\t\t\t\"url\": \"https://site.localfinder.example/image-search\",\n" +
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
                    "\t\t\t\"img\": \"https://assets.iconstore.example/images/icons/android/homewbg.png\",\n" +
                    "\t\t\t\"simg\": \"https://assets.iconstore.example/images/icons/android/homeactivewbg.png\",\n" +
                    "\t\t\t\"bimg\": \"https://assets.iconstore.example/images/icons/android/homebbg\",\n" +
                    "\t\t\t\"bsimg\": \"https://assets.iconstore.example/images/icons/android/homeactivebbg.png\",\n" +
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
                    "\t\t\t\"img\": \"https://assets.iconstore.example/images/icons/android/socialwbg.png\",\n" +
                    "\t\t\t\"simg\": \"https://assets.iconstore.example/images/icons/android/socialactivewbg.png\",\n" +
                    "\t\t\t\"bimg\": \"https://assets.iconstore.example/images/icons/android/socialbbg.png\",\n" +
                    "\t\t\t\"bsimg\": \"https://assets.iconstore.example/images/icons/android/socialactivebbg.png\",\n" +
                    "\t\t\t\"url\": \"https://site.localfinder.example/Social-landing\",\n" +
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
                    "\t\t\t\"img\": \"https://assets.iconstore.example/images/icons/android/streaming@2x.png\",\n" +
                    "\t\t\t\"simg\": \"https://assets.iconstore.example/images/icons/android/streaming-active@2x.png\",\n" +
                    "\t\t\t\"bimg\": \"https://assets.iconstore.example/images/icons/android/movies2.png\",\n" +
                    "\t\t\t\"bsimg\": \"https://assets.iconstore.example/images/icons/android/movies2active.png\",\n" +
                    "\t\t\t\"url\": \"https://site.localfinder.example/streaming?v=3.3&rootvc=1\",\n" +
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
                    "\t\t\t\"img\": \"https://assets.iconstore.example/images/icons/android/videoswbg.png\",\n" +
                    "\t\t\t\"simg\": \"https://assets.iconstore.example/images/icons/android/videosactivewbg.png\",\n" +
                    "\t\t\t\"bimg\": \"https://assets.iconstore.example/images/icons/android/videosbbg.png\",\n" +
                    "\t\t\t\"bsimg\": \"https://assets.iconstore.example/images/icons/android/videosactivewbg.png\",\n" +
                    "\t\t\t\"url\": \"https://site.localfinder.example/Social/videos-landing\",\n" +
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
                    "\t\t\t\"img\": \"https://assets.iconstore.example/images/icons/android/newswbg.png\",\n" +
                    "\t\t\t\"simg\": \"https://assets.iconstore.example/images/icons/android/newsactivewbg.png\",\n" +
                    "\t\t\t\"bimg\": \"https://assets.iconstore.example/images/icons/android/newsbbg.png\",\n" +
                    "\t\t\t\"bsimg\": \"https://assets.iconstore.example/images/icons/android/newsactivebbg.png\",\n" +
                    "\t\t\t\"url\": \"https://site.localfinder.example/Social/news-landing\",\n" +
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
                    "\t\t\t\"img\": \"https://assets.iconstore.example/images/icons/android/morewbg.png\",\n" +
                    "\t\t\t\"simg\": \"https://assets.iconstore.example/images/icons/android/moreactivewbg.png\",\n" +
                    "\t\t\t\"bimg\": \"https://assets.iconstore.example/images/icons/android/morebbg.png\",\n" +
                    "\t\t\t\"bsimg\": \"https://assets.iconstore.example/images/icons/android/moreactivebbg.png\",\n" +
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
                    "\t\t\t\"img\": \"https://assets.iconstore.example/images/icons/android/livetvwbg.png\",\n" +
                    "\t\t\t\"simg\": \"https://assets.iconstore.example/images/icons/android/livetvactivewbg.png\",\n" +
                    "\t\t\t\"bimg\": \"https://assets.iconstore.example/images/icons/android/livetvbbg.png\",\n" +
                    "\t\t\t\"bsimg\": \"https://assets.iconstore.example/images/icons/android/livetvactivebbg.png\",\n" +
                    "\t\t\t\"url\": \"https://site.localfinder.example/Social/LiveTv\",\n" +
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
                    "\t\t\t\"img\": \"https://assets.iconstore.example/images/icons/android/mapswbg.png\",\n" +
                    "\t\t\t\"simg\": \"https://assets.iconstore.example/images/icons/android/mapsactivewbg.png\",\n" +
                    "\t\t\t\"bimg\": \"https://assets.iconstore.example/images/icons/android/mapsbbg.png\",\n" +
                    "\t\t\t\"bsimg\": \"https://assets.iconstore.example/images/icons/android/mapsactivebbg.png\",\n" +
                    "\t\t\t\"url\": \"https://site.localfinder.example/Bangalore/Maps\",\n" +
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
                    "\t\t\t\"img\": \"https://assets.iconstore.example/images/icons/android/stockswbg.png\",\n" +
                    "\t\t\t\"simg\": \"https://assets.iconstore.example/images/icons/android/stocksactivewbg.png\",\n" +
                    "\t\t\t\"bimg\": \"https://assets.iconstore.example/images/icons/android/stocksbbg.png\",\n" +
                    "\t\t\t\"bsimg\": \"https://assets.iconstore.example/images/icons/android/stocksactivebbg.png\",\n" +
                    "\t\t\t\"url\": \"https://mobile.localfinder.example/verticals/stocks/home?hide_header=1&vr=1.8&source=1&lite=0&rootvc=1\",\n" +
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
                    "\t\t\t\t\"img\": \"https://assets.iconstore.example/images/icons/android/newhotkey/shopping.png\",\n" +
                    "\t\t\t\t\"simg\": \"https://assets.iconstore.example/images/icons/android/newhotkey/shopping.png\",\n" +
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
                    "\t\t\t\t\"img\": \"https://assets.iconstore.example/images/icons/android/newhotkey/restaurants.png\",\n" +
                    "\t\t\t\t\"simg\": \"https://assets.iconstore.example/images/icons/android/newhotkey/restaurants.png\",\n" +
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
                    "\t\t\t\t\"img\": \"https://assets.iconstore.example/images/icons/android/newhotkey/movies.png\",\n" +
                    "\t\t\t\t\"simg\": \"https://assets.iconstore.example/images/icons/android/newhotkey/movies.png\",\n" +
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
                    "\t\t\t\t\"img\": \"https://assets.iconstore.example/images/icons/android/newhotkey/travel.png\",\n" +
                    "\t\t\t\t\"simg\": \"https://assets.iconstore.example/images/icons/android/newhotkey/travel.png\",\n" +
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
                    "\t\t\t\t\"img\": \"https://assets.iconstore.example/images/icons/android/newhotkey/hotels.png\",\n" +
                    "\t\t\t\t\"simg\": \"https://assets.iconstore.example/images/icons/android/newhotkey/hotels.png\",\n" +
                    "\t\t\t\t\"url\": \"http://mobile.localfinder.example/verticals/hotel?source=1&native=&version=444&hide_header=1\",\n" +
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
                    "\t\t\t\t\"img\": \"https://assets.iconstore.example/images/icons/android/newhotkey/taxi.png\",\n" +
                    "\t\t\t\t\"simg\": \"https://assets.iconstore.example/images/icons/android/newhotkey/taxi.png\",\n" +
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
                    "\t\t\t\t\"countryurl\": \"{uae: {https://east.localfinder.example/Taxi-Uber?hide_header=1,1,111},us : {http://west.localfinder.example/mob/travel?source=3&wap=3&native=1&t=cars,1,111},ca :{https://north.localfinder.example/Taxi-Uber?hide_header=1,1,111}}\"\n" +
                    "\t\t\t},\n" +
                    "\t\t\t{\n" +
                    "\t\t\t\t\"name\": \"Nightlife\",\n" +
                    "\t\t\t\t\"action_name\": \"nightlife\",\n" +
                    "\t\t\t\t\"img\": \"https://assets.iconstore.example/images/icons/android/newhotkey/nightlife.png\",\n" +
                    "\t\t\t\t\"simg\": \"https://assets.iconstore.example/images/icons/android/newhotkey/nightlife.png\",\n" +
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
                    "\t\t\t\t\"img\": \"https://assets.iconstore.example/images/icons/android/newhotkey/doctors.png\",\n" +
                    "\t\t\t\t\"simg\": \"https://assets.iconstore.example/images/icons/android/newhotkey/doctors.png\",\n" +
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
                    "\t\t\t\t\"img\": \"https://assets.iconstore.example/images/icons/android/newhotkey/dailyneeds.png\",\n" +
                    "\t\t\t\t\"simg\": \"https://assets.iconstore.example/images/icons/android/newhotkey/dailyneeds.png\",\n" +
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
                    "\t\t\t\t\"img\": \"https://assets.iconstore.example/images/icons/android/newhotkey/fitness.png\",\n" +
                    "\t\t\t\t\"simg\": \"https://assets.iconstore.example/images/icons/android/newhotkey/fitness.png\",\n" +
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
                    "\t\t\t\t\"img\": \"https://assets.iconstore.example/images/icons/android/newhotkey/spa.png\",\n" +
                    "\t\t\t\t\"simg\": \"https://assets.iconstore.example/images/icons/android/newhotkey/spa.png\",\n" +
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
                    "\t\t\t\t\"img\": \"https://assets.iconstore.example/images/icons/android/newhotkey/homeservices.png\",\n" +
                    "\t\t\t\t\"simg\": \"https://assets.iconstore.example/images/icons/android/newhotkey/homeservices.png\",\n" +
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
                    "\t\t\t\t\"img\": \"https://assets.iconstore.example/images/icons/android/newhotkey/movingstorage.png\",\n" +
                    "\t\t\t\t\"simg\": \"https://assets.iconstore.example/images/icons/android/newhotkey/movingstorage.png\",\n" +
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
                    "\t\t\t\t\"img\": \"https://assets.iconstore.example/images/icons/android/hotkeynewd/cleaning_service.png\",\n" +
                    "\t\t\t\t\"simg\": \"https://assets.iconstore.example/images/icons/android/hotkeynewd/cleaning_service.png\",\n" +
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
                    "\t\t\t\t\"img\": \"https://assets.iconstore.example/images/icons/android/newhotkey/repairs.png\",\n" +
                    "\t\t\t\t\"simg\": \"https://assets.iconstore.example/images/icons/android/newhotkey/repairs.png\",\n" +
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
                    "\t\t\t\t\"img\": \"https://assets.iconstore.example/images/icons/android/newhotkey/realestate.png\",\n" +
                    "\t\t\t\t\"simg\": \"https://assets.iconstore.example/images/icons/android/newhotkey/realestate.png\",\n" +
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
                    "\t\t\t\t\"img\": \"https://assets.iconstore.example/images/icons/android/newhotkey/finance.png\",\n" +
                    "\t\t\t\t\"simg\": \"https://assets.iconstore.example/images/icons/android/newhotkey/finance.png\",\n" +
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
                    "\t\t\t\t\"img\": \"https://assets.iconstore.example/images/icons/android/newhotkey/insurance.png\",\n" +
                    "\t\t\t\t\"simg\": \"https://assets.iconstore.example/images/icons/android/newhotkey/insurance.png\",\n" +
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
                    "\t\t\t\t\"img\": \"https://assets.iconstore.example/images/icons/android/hotkeynewd/Education_&_Training.png\",\n" +
                    "\t\t\t\t\"simg\": \"https://assets.iconstore.example/images/icons/android/hotkeynewd/Education_&_Training.png\",\n" +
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
                    "\t\t\t\t\"img\": \"https://assets.iconstore.example/images/icons/android/hotkeynewd/books.png\",\n" +
                    "\t\t\t\t\"simg\": \"https://assets.iconstore.example/images/icons/android/hotkeynewd/books.png\",\n" +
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
                    "\t\t\t\t\"img\": \"https://assets.iconstore.example/images/icons/android/hotkeynewd/Party.png\",\n" +
                    "\t\t\t\t\"simg\": \"https://assets.iconstore.example/images/icons/android/hotkeynewd/Party.png\",\n" +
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
                    "\t\t\t\t\"img\": \"https://assets.iconstore.example/images/icons/android/hotkeynewd/catering.png\",\n" +
                    "\t\t\t\t\"simg\": \"https://assets.iconstore.example/images/icons/android/hotkeynewd/catering.png\",\n" +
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
                    "\t\t\t\t\"img\": \"https://assets.iconstore.example/images/icons/android/hotkeynewd/weddings.png\",\n" +
                    "\t\t\t\t\"simg\": \"https://assets.iconstore.example/images/icons/android/hotkeynewd/weddings.png\",\n" +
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
            // Same step as in the try block: the default text is handed to k with HomeData.class
            // and the result is used as the base HomeData.
            HomeData mHomeData = jsonMapper.k(defaultJson, HomeData.class);

            // Same separate hot-key string as in the try block; only its hotkeydata rows are kept.
            String hotKeyDefault = "{\n" +
                    "\t\"hotkeydata\": [\n" +
                    "\t\t[{\n" +
                    "\t\t\t\t\"name\": \"B2B\",\n" +
                    "\t\t\t\t\"action_name\": \"b2b\",\n" +
                    "\t\t\t\t\"img\": \"https://assets.iconstore.example/images/icons/android/newhotkey/B2B.png\",\n" +
                    "\t\t\t\t\"simg\": \"https://assets.iconstore.example/images/icons/android/newhotkey/B2B.png\",\n" +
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
                    "\t\t\t\t\"img\": \"https://assets.iconstore.example/images/icons/android/newhotkey/finddoctors.png\",\n" +
                    "\t\t\t\t\"simg\": \"https://assets.iconstore.example/images/icons/android/newhotkey/finddoctors.png\",\n" +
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
                    "\t\t\t\t\"img\": \"https://assets.iconstore.example/images/icons/android/newhotkey/travelbookings.png\",\n" +
                    "\t\t\t\t\"simg\": \"https://assets.iconstore.example/images/icons/android/newhotkey/travelbookings.png\",\n" +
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
                    "\t\t\t\t\"img\": \"https://assets.iconstore.example/images/icons/android/newhotkey/beauty.png\",\n" +
                    "\t\t\t\t\"simg\": \"https://assets.iconstore.example/images/icons/android/newhotkey/beauty.png\",\n" +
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
                    "\t\t\t\t\"img\": \"https://assets.iconstore.example/images/icons/android/newhotkey/education.png\",\n" +
                    "\t\t\t\t\"simg\": \"https://assets.iconstore.example/images/icons/android/newhotkey/education.png\",\n" +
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
                    "\t\t\t\t\"img\": \"https://assets.iconstore.example/images/icons/android/newhotkey/consultants.png?v=1\",\n" +
                    "\t\t\t\t\"simg\": \"https://assets.iconstore.example/images/icons/android/newhotkey/consultants.png?v=1\",\n" +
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
                    "\t\t\t\t\"img\": \"https://assets.iconstore.example/images/icons/android/newhotkey/renthire.png\",\n" +
                    "\t\t\t\t\"simg\": \"https://assets.iconstore.example/images/icons/android/newhotkey/renthire.png\",\n" +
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
                    "\t\t\t\t\"img\": \"https://assets.iconstore.example/images/icons/android/newhotkey/weddingrequisites.png\",\n" +
                    "\t\t\t\t\"simg\": \"https://assets.iconstore.example/images/icons/android/newhotkey/weddingrequisites.png\",\n" +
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
                    "\t\t\t\t\"img\": \"https://assets.iconstore.example/images/icons/android/newhotkey/interiordesigners.png\",\n" +
                    "\t\t\t\t\"simg\": \"https://assets.iconstore.example/images/icons/android/newhotkey/interiordesigners.png\",\n" +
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
                    "\t\t\t\t\"img\": \"https://assets.iconstore.example/images/icons/android/newhotkey/homeservices.png\",\n" +
                    "\t\t\t\t\"simg\": \"https://assets.iconstore.example/images/icons/android/newhotkey/homeservices.png\",\n" +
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
                    "\t\t\t\t\"img\": \"https://assets.iconstore.example/images/icons/android/newhotkey/repairsservices.png\",\n" +
                    "\t\t\t\t\"simg\": \"https://assets.iconstore.example/images/icons/android/newhotkey/repairsservices.png\",\n" +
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
                    "\t\t\t\t\"img\": \"https://assets.iconstore.example/images/icons/android/newhotkey/civilcontractors.png\",\n" +
                    "\t\t\t\t\"simg\": \"https://assets.iconstore.example/images/icons/android/newhotkey/civilcontractors.png\",\n" +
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
                    "\t\t\t\t\"img\": \"https://assets.iconstore.example/images/icons/android/newhotkey/realestate.png\",\n" +
                    "\t\t\t\t\"simg\": \"https://assets.iconstore.example/images/icons/android/newhotkey/realestate.png\",\n" +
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
                    "\t\t\t\t\"img\": \"https://assets.iconstore.example/images/icons/android/newhotkey/loans.png\",\n" +
                    "\t\t\t\t\"simg\": \"https://assets.iconstore.example/images/icons/android/newhotkey/loans.png\",\n" +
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
                    "\t\t\t\t\"img\": \"https://assets.iconstore.example/images/icons/android/newhotkey/jobconsultants.png\",\n" +
                    "\t\t\t\t\"simg\": \"https://assets.iconstore.example/images/icons/android/newhotkey/jobconsultants.png\",\n" +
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
                    "\t\t\t\t\"img\": \"https://assets.iconstore.example/images/icons/android/newhotkey/showmore.png\",\n" +
                    "\t\t\t\t\"simg\": \"https://assets.iconstore.example/images/icons/android/newhotkey/showmore.png\",\n" +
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
                    "\t\t\t\t\"img\": \"https://assets.iconstore.example/images/icons/android/newhotkey/buysellautomobiles.png\",\n" +
                    "\t\t\t\t\"simg\": \"https://assets.iconstore.example/images/icons/android/newhotkey/buysellautomobiles.png\",\n" +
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
                    "\t\t\t\t\"img\": \"https://assets.iconstore.example/images/icons/android/newhotkey/loans.png\",\n" +
                    "\t\t\t\t\"simg\": \"https://assets.iconstore.example/images/icons/android/newhotkey/loans.png\",\n" +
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
                    "\t\t\t\t\"img\": \"https://assets.iconstore.example/images/icons/android/newhotkey/insurance.png\",\n" +
                    "\t\t\t\t\"simg\": \"https://assets.iconstore.example/images/icons/android/newhotkey/insurance.png\",\n" +
                    "\t\t\t\t\"url\": \"http://site.localfinder.example/insurance?source=1&native=&version=800&hide_header=1\",\n" +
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
                    "\t\t\t\t\"img\": \"https://assets.iconstore.example/images/icons/android/newhotkey/lawyers.png\",\n" +
                    "\t\t\t\t\"simg\": \"https://assets.iconstore.example/images/icons/android/newhotkey/lawyers.png\",\n" +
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
                    "\t\t\t\t\"img\": \"https://assets.iconstore.example/images/icons/android/newhotkey/showmore.png\",\n" +
                    "\t\t\t\t\"simg\": \"https://assets.iconstore.example/images/icons/android/newhotkey/showmore.png\",\n" +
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
            // Only the hot-key rows are taken from this second result; the rest of it is
            // discarded.
            mHomeData.setHotKeyData(jsonMapper.k(hotKeyDefault, HomeData.class).getHotKeyData());

            // The defaults also become the app-wide home settings on this path, matching the try
            // block.
            VectorApp.getInstance().setHomeSettings(mHomeData);
            // Same case-sensitive country rule: only "in" picks the domestic list.
            if (SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "jd_running_country", "in").equals("in")) {
                mFooterGalleryArrayList = mHomeData.getFooter();
            } else {
                mFooterGalleryArrayList = mHomeData.getFooterIntl();
            }
        }

        // An exception in this block stops the loop, but cells added before the failure stay. The
        // weight sum was already set for the full list, so with six items and a failure on the
        // fourth, the three added cells fill only half the width.
        try {
            // Each cell gets weight 1 and the weight sum equals the item count, so the cells share
            // the width evenly. With six items each cell takes one sixth of the width. An empty
            // list gives a weight sum of 0 and no cells. A null list throws here and leaves the
            // strip empty.
            contentLayout.setWeightSum(mFooterGalleryArrayList.size());
            // The loop follows the list index, so cells keep the list order.
            for (int i1 = 0; i1 < mFooterGalleryArrayList.size(); i1++) {
                FooterData mItem = mFooterGalleryArrayList.get(i1);

                // The inflate uses no parent, so the layout params of the item's root are not
                // applied; the next statement sets them by hand. The view added later must have no
                // parent, because addView rejects a child that is still attached. So
                // linearlayout_maincontainer must be the root of item_footer.
                LinearLayout mView =
                        getLayoutInflater().inflate(R.layout.item_footer, null).findViewById(R.id.linearlayout_maincontainer);
                // A width of 0 with weight 1 lets the weight sum set the width, rather than the
                // content size.
                mView.setLayoutParams(new
                        LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1f));

                AppCompatImageView appCompatImageView =
                        mView.findViewById(R.id.appcompatimageview_footer);
                JdCustomTextView jdCustomTextView =
                        mView.findViewById(R.id.jdcustomtextview_footer);
                JdCustomTextView jdCustomTextView3 =
                        mView.findViewById(R.id.jdcustomtextview_footercount);
                // A null name sets no text, so the cell keeps whatever the layout gives it. Only
                // an exactly empty name reaches the "more" label below. A name of only spaces has
                // a length above zero, so it takes this branch and is shown as it is.
                if (mItem.getName() != null && mItem.getName().length() > 0) {
                    try {
                        // When user_lang is "en", or is unset and defaults to "en", name_ln is
                        // never parsed and the plain name is shown.
                        if (!SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "user_lang", "en").equals("en")) {

                            // A null or blank name_ln skips parsing and shows the plain name.
                            if (mItem.getNameLn() != null && mItem.getNameLn().trim().length() > 0) {
                                // Localized names come as "{'lang : name','lang : name'}"; build a lang -> name map
                                Map<String, String> map = new HashMap<>();

                                // Turns the name_ln text into "lang = name" pairs split by "%".
                                // For example, "{'hi : A','ta : B'}" becomes "{'hi : A%ta : B'}"
                                // after the first replace, then "{hi : A%ta : B}" once the quotes
                                // are removed, then "{hi = A%ta = B}" after ":" becomes "=". A
                                // name that itself contains "%" or ":" is cut up by these same
                                // replacements.
                                String str_data = mItem.getNameLn().replace("','", "%").replace("'", "").replace(":", "=");

                                // Drops the first and last character, which are expected to be the
                                // braces, so "{hi = A%ta = B}" becomes "hi = A%ta = B". If name_ln
                                // is shorter than two characters once replaced, substring throws
                                // and the outer catch shows the plain name.
                                str_data = str_data.substring(1, str_data.length() - 1);

                                // Each piece is one "lang = name" pair, for example "hi = A" and
                                // "ta = B".
                                String[] keyValuePairs = str_data.split("%");
                                for (String pair : keyValuePairs) {
                                    try {
                                        // Only entry[0] and entry[1] are used. A value that
                                        // contained ":" (now "=") keeps just the part before its
                                        // first "=".
                                        String[] entry = pair.split("=");
                                        // Trimming removes the blanks around the separator, so "hi
                                        // = A" gives the key "hi" and the value "A".
                                        String key = entry[0].trim();
                                        // A pair with no "=" throws here and is skipped. So does a
                                        // pair with an empty value like "hi = ", because split
                                        // drops the trailing empty string. The remaining pairs are
                                        // still used.
                                        String value = entry[1].trim();
                                        // If a language appears twice, the later pair overwrites
                                        // the earlier one, so the last one wins.
                                        map.put(key, value);
                                    } catch (Exception e) {

                                    }
                                }

                                // The key must equal the user_lang preference exactly, for example
                                // "hi". A language missing from name_ln falls back to the plain
                                // English name.
                                if (map.get(SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "user_lang", "en")) != null) {
                                    jdCustomTextView.setText(map.get(SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "user_lang", "en")));
                                } else {
                                    jdCustomTextView.setText(mItem.getName());
                                }

                            } else {
                                jdCustomTextView.setText(mItem.getName());
                            }
                        } else {
                            jdCustomTextView.setText(mItem.getName());
                        }
                    } catch (Exception e) {
                        // Fall back to the plain name when the localized names cannot be used
                        jdCustomTextView.setText(mItem.getName());
                    }

                } else if (mItem.getName() != null && mItem.getName().trim().length() == 0) {
                    // Reached only for a name of length zero, which is shown as the localized
                    // "more" string resource.
                    jdCustomTextView.setText(VectorApp.getInstance().getString(R.string.label_more));
                }

                updateBadgeCount(mItem, jdCustomTextView3, null);

                // "videos" always shows its selected image. "more" shows the selected image only
                // when the check at the top of this method set the active marker. Every other item
                // shows its plain image. Action names are matched without regard to case.
                if (mItem.getActionName() != null && mItem.getActionName().equalsIgnoreCase("videos")) {
                    loadImage(mItem.getSelectedImage(), mItem, appCompatImageView, topicVideoDetails, false);
                } else if (mItem.getActionName().equalsIgnoreCase("more")) {
                    // i stays -1 unless the topic check succeeded, so "more" is highlighted only
                    // on that path.
                    if (i == TabSearchFragment.MORE_ACTIVE) {
                        loadImage(mItem.getSelectedImage(), mItem, appCompatImageView, topicVideoDetails, false);
                    } else {
                        loadImage(mItem.getImage(), mItem, appCompatImageView, topicVideoDetails, false);
                    }

                } else {
                    loadImage(mItem.getImage(), mItem, appCompatImageView, topicVideoDetails, false);
                }

                // mItem is a new local for each pass of the loop, so every cell reports its own
                // FooterData and its own badge view when clicked.
                mView.setOnClickListener(v -> {
                    handleItemClick(mItem, jdCustomTextView3, topicVideoDetails, v);
                });
                // The cell carries its FooterData as its tag, so code holding only the view can
                // get the item back.
                mView.setTag(mItem);
                // Cells are added in list order, so the footer order is the order of the config or
                // default list.
                contentLayout.addView(mView);
            }
        } catch (Exception e1) {

        }
    }
}
