package com.velrevan.search.homepage;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import com.velrevan.search.VectorApp;
import com.velrevan.search.drawer.SideMenuAdapter;
import com.velrevan.search.filters.TaxiLandingPage;
import com.velrevan.search.floatingvideoview.FloatingVideoService;
import com.velrevan.search.justdialconatctdatabse.ContactListModel;
import com.velrevan.search.justdialconatctdatabse.ContactListRepository;
import com.velrevan.search.justdialconatctdatabse.NotificationSettingDataTable;
import com.velrevan.search.justdialconatctdatabse.NotificationSettingRepository;
import com.velrevan.search.justdialconatctdatabse.SocialNewsDataBase;
import com.velrevan.search.model.HomeBannerItem;
import com.velrevan.search.resultpage.ResponseCallback;
import com.velrevan.search.restaurants.RestaurantsFragment;
import com.velrevan.search.util.ConnectivityChecker;
import com.velrevan.search.verticals.VerticalCatalog;
import com.velrevan.search.verticals.VerticalCategories;
import com.velrevan.search.verticals.VerticalCategories2;
import com.velrevan.search.verticals.VerticalConfig;
import com.velrevan.search.webview.InternalWebview;
import com.velrevan.search.webview.SharedPrefs;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Homepage routing for popular categories, pay links and web URLs, plus saving contacts,
 * notification settings and seen news.
 */
public class Analytics implements ResultCallback2, ResponseCallback{

    private ContactListRepository contactDatabase = null;
    private NotificationSettingRepository contactDatabase3 = null;
    public static String VIDEO_TYPE_VID = "VID";
    public static int pageFlag = 1;
    public Map<String, Long> newsSeenMap = new HashMap<String, Long>();
    private Dialog progressDialog;

    Activity activity;


    private static Bitmap iconBitmap;

    /**
     * The repository is created by initDatabases on the first save.
     */
    public void saveContact(ContactListModel scs){
        if(contactDatabase == null)
            initDatabases();
        contactDatabase.save(scs);
    }

    public boolean openPopularCategory(Activity activity, String vid){
        try {
            JSONObject jsonObj =null;
            // Picks the category JSON by the stored running country, compared ignoring case. Any
            // value not listed falls back to VerticalConfig, the same as "in".
            if(SharedPrefs.getString2(VectorApp.getInstance(), "jd_running_country").equalsIgnoreCase("in"))
                jsonObj = new JSONObject(VerticalConfig.verticalsJson);
            else if(SharedPrefs.getString2(VectorApp.getInstance(), "jd_running_country").equalsIgnoreCase("uae"))
                 jsonObj = new JSONObject(VerticalCategories.categoriesJson);
            else if(SharedPrefs.getString2(VectorApp.getInstance(), "jd_running_country").equalsIgnoreCase("uk"))
                jsonObj = new JSONObject("{\n" +
                        "    \"results\": {\n" +
                        "        \"columns\": [\"vid\", \"vn\", \"vdn\", \"img\", \"pos\", \"atype\", \"link\", \"title\", \"tag\", \"textColor\", \"gradient\", \"skipVerif\"],\n" +
                        "        \"data\": {\n" +
                        "            \"pop\": [\n" +
                        "             [\"105\", \"Restaurants\", \"Restaurants\", \"in_restaurant_new\", \"99\", \"1\", \"\", \"1\", \"cusines, bars, desserts, take away, must eats\", \"0\", \"1\"],\n" +
                        "             [\"113\", \"Hotels\", \"Hotels\", \"in_hotels\", \"99\", \"0\", \"https://win.localfinder.example/21may2018/verticalroute.php?case=htl&source=1&wap=1&native=1&version=7.1&hide_header=1\", \"1\", \"luxury, comfort, budget\", \"0\", \"1\"],\n" +
                        "             [\"139\", \"Travel\", \"Travel\", \"in_travel_new\", \"99\", \"0\", \"\", \"1\", \"flights, hotels, cruises, car hire\", \"0\", \"1\"],\n" +
                        "                    \n" +
                        "                    \n" +
                        "             [\"175\", \"Deals\", \"Deals\", \"in_deals_new\", \"99\", \"3\", \"https://deals.localfinder.example/uk?source=1&wap=1&native=1&version=7.1\", \"0\", \"shopping, restaurants, beauty, healthcare\", \"0\", \"0\"],\n" +
                        "             [\"123\", \"Automobile\", \"Automobile\", \"in_automobiles_new\", \"99\", \"1\", \"\", \"1\", \"new, Pre-owned, repairs\", \"0\", \"1\"],\n" +
                        "             [\"111\", \"Taxis\", \"Taxis\", \"in_taxi_new\", \"99\", \"0\", \"https://uk.localfinder.example/Taxi-Uber?hide_header=1\", \"1\", \"\", \"0\", \"1\"],\n" +
                        "                    \n" +
                        "                    \n" +
                        "             [\"114\", \"Doctors\", \"Doctors\", \"in_doctors_new\", \"99\", \"0\", \"\", \"1\", \"ENT, dentists, chiropractors, general practitioner\", \"0\", \"1\"],\n" +
                        "             [\"110\", \"Hospitals\", \"Hospitals\", \"icon_medical.png\", \"99\", \"1\", \"\", \"0\", \"\", \"1\", \"0\"],\n" +
                        "             [\"163\", \"Daily Needs\", \"Daily Needs\", \"in_daily_needs_new\", \"99\", \"0\", \"\", \"1\", \"grocery, chemists, delis, cake shops\", \"0\", \"1\"],\n" +
                        "                    \n" +
                        "                    \n" +
                        "             [\"170\", \"Fitness\", \"Fitness\", \"in_fitness\", \"99\", \"0\", \"\", \"1\", \"gyms , fitness centers, health clubs, aerobics\", \"0\", \"1\"],\n" +
                        "             [\"122\", \"Beauty & Spa\", \"Beauty & Spa\", \"in_beauty\", \"99\", \"3\", \"\", \"1\", \"salons, day spas, barbers\", \"0\", \"1\"],\n" +
                        "             [\"152\", \"Repairs\", \"Repairs_new\", \"in_repairs\", \"99\", \"3\", \"\", \"1\", \"laptop, computers, washing machines, refrigerators\", \"0\", \"1\"],\n" +
                        "                    \n" +
                        "             \n" +
                        "             [\"143\", \"Home Improvement\", \"Home Improvement\", \"in_home_improvement\", \"99\", \"1\", \"\", \"1\", \"contractors, interior Designers, landscaping\", \"0\", \"1\"],\n" +
                        "             [\"182\", \"Day nurseries\", \"Day Nurseries\", \"icon_daynurseries\", \"99\", \"0\", \"\", \"0\", \"child care, day care \", \"0\", \"1\"],\n" +
                        "             [\"181\", \"Car Service\", \"Car Service\", \"in_car_rentals_new\", \"99\", \"0\", \"\", \"1\", \"service, tyre, car wash\", \"0\", \"1\"],\n" +
                        "                    \n" +
                        "                    \n" +
                        "                    \n" +
                        "              [\"120\", \"Real Estate\", \"real estate_new\", \"in_realstate\", \"99\", \"0\", \"\", \"1\", \"buy, sell, rent\", \"0\", \"1\"],\n" +
                        "              [\"134\", \"Finance\", \"Finance\", \"in_finance_new\", \"99\", \"0\", \"\", \"1\", \"insurance, loans, credit cards\", \"0\", \"1\"],\n" +
                        "              [\"158\", \"Insurance\", \"Insurance\", \"in_insurance_new\", \"99\", \"0\", \"\", \"1\", \"auto, dental, farm, travel\", \"0\", \"1\"],\n" +
                        "                    \n" +
                        "                    \n" +
                        "                    \n" +
                        "               [\"157\", \"Education\", \"Education\", \"in_education_new\", \"99\", \"0\", \"\", \"0\", \"pre-schools, colleges, high schools, universities\", \"1\", \"0\"],\n" +
                        "               [\"136\", \"Professional Services\", \"Professional Services\", \"in_professional_services\", \"99\", \"0\", \"\", \"1\", \"lawyers, accountants, architects, web designers\", \"0\", \"1\"],\n" +
                        "                [\"160\", \"Books\", \"Books\", \"in_books_new\", \"99\", \"0\", \"https://uk.localfinder.example/mob/order-books-online?source=1&wap=1&native=1&version=7.1\", \"1\", \"best sellers, fiction, literature\", \"0\", \"1\"],\n" +
                        "                    \n" +
                        "                    \n" +
                        "                [\"150\", \"Party\", \"Party\", \"in_party_in\", \"99\", \"0\", \"\", \"1\", \"planners, rentals, supplies, photographers\", \"0\", \"1\"],\n" +
                        "                [\"174\", \"Catering Services\", \"Caterers\", \"in_caterers\", \"99\", \"0\", \"\", \"0\", \"weddings, parties, events\", \"0\", \"1\"],\n" +
                        "                [\"140\", \"Wedding\", \"Wedding\", \"in_wedding_new\", \"99\", \"0\", \"\", \"1\", \"bridal wear, jewelry stores, planners, photographers, banquet halls\", \"0\", \"1\"]\n" +
                        "            ]\n" +
                        "        }\n" +
                        "    },\n" +
                        "    \"errorcode\": \"0\",\n" +
                        "    \"msg\": \"\"\n" +
                        "\n" +
                        "}");
            else if(SharedPrefs.getString2(VectorApp.getInstance(), "jd_running_country").equalsIgnoreCase("us"))
                jsonObj = new JSONObject(VerticalCategories2.categoriesJson);
            else if(SharedPrefs.getString2(VectorApp.getInstance(), "jd_running_country").equalsIgnoreCase("ca"))
                jsonObj = new JSONObject(VerticalCatalog.verticalsJson);
            else
                jsonObj = new JSONObject(VerticalConfig.verticalsJson);

            // Expects results.data.pop and results.columns. If either is absent, the resulting
            // NullPointerException lands in the catch and the method returns false.
            JSONArray popArray = jsonObj.optJSONObject("results").optJSONObject("data").optJSONArray("pop");


            JSONArray array = jsonObj.optJSONObject("results").optJSONArray("columns");
            List<String> cols = new ArrayList<>();
            List<CategoryItem> popularList = new ArrayList<>();
            Map<String, CategoryItem> searchMap = new HashMap<String, CategoryItem>();
            // Row values are read by column name through cols, so each JSON may order its columns
            // differently. A missing column name gives index -1, and optString then returns "".
            for(int i=0; i<array.length(); i++)
                cols.add(array.optString(i));

            for(int i=0; i<popArray.length();i++) {
                JSONArray jsonArr = popArray.optJSONArray(i);

                CategoryItem popularCategory = new CategoryItem();
                popularCategory.setVid(jsonArr.optString(cols.indexOf("vid")));
                popularCategory.setDisplayName(jsonArr.optString(cols.indexOf("vdn")));
                popularCategory.setImage(jsonArr.optString(cols.indexOf("img")));
                popularCategory.setLink(jsonArr.optString(cols.indexOf("link")));


                popularList.add(popularCategory);
                // Keys are trimmed and lowercased so the vid lookup ignores case. A later row with
                // the same vid replaces the earlier one.
                searchMap.put(popularCategory.getVid().trim().toLowerCase(), popularCategory);
            }

            CategoryItem item = null;

            if (searchMap.containsKey(vid.toLowerCase())) {
                item = searchMap.get(vid.trim().toLowerCase());
            }
            if (item != null) {
                String vic_id = item.getVid();
                // A non-blank link that is not the literal text "null" takes precedence over the
                // vid-specific handling below.
                if (item.getLink() != null && !item.getLink().trim().isEmpty() && !item.getLink().equalsIgnoreCase("null")) {
                    HomepageHelper.openUrl(activity, item.getLink(), item.getDisplayName());
                } else if(vic_id != null &&(vic_id.equals("97")|| vic_id.equals("106")
                        || vic_id.equals("89") || vic_id.equals("105")|| vic_id.equals("251") || vic_id.equals("250")|| vic_id.equals("261")
                        || vic_id.equals("524"))){

                    if(vic_id.equals("97")){
                        HomepageHelper.launchSearchWithFilters(activity,vic_id,item.getDisplayName(),"1","",SharedPrefs.getStringOrDefault(this.activity, "jd_detected_city", "Mumbai"),SharedPrefs.getStringOrDefault(this.activity, "jd_detected_area", ""),true,"","");
                    }
                    else if(vic_id.equals("250")){
                        com.velrevan.search.util.AppUtils.openShopFront(activity, vic_id, false);
                    }
                    else if(vic_id.equals("89")){

                        // Without a connection only a toast is shown, but the method still returns
                        // true.
                        if (ConnectivityChecker.getInstance().isConnected(VectorApp.getInstance())) {
                            Intent doctor = new Intent(this.activity, RestaurantsFragment.class);
                            doctor.putExtra("frmhotkey", true);
                            doctor.putExtra("vid", vic_id);
                            doctor.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            activity.startActivity(doctor);
                        } else {

                            HomepageHelper.showToastLow(VectorApp.getInstance(), VectorApp.getInstance().getResources().getString(2131886935));
                        }
                    }else if(vic_id.equals("261")|| vic_id.equals("524")){
                        Intent doctor = new Intent(activity, TaxiLandingPage.class);
                        doctor.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        activity.startActivity(doctor);

                    }
                }else{
                    // Vids without a link or a dedicated case get the filter dialog with the
                    // detected city, defaulting to "Mumbai".
                    HomepageHelper.showFilterDialog(activity,vic_id,item.getDisplayName(),SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "jd_detected_city", "Mumbai"),SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "jd_detected_area", ""), false);
                }
                // True means a category matched. An unknown vid or any exception returns false.
                return true;
            }
        } catch (Exception e) {
        }
        return false;
    }

    /**
     * Uses the same lazy initialisation as saveContact, keyed on contactDatabase3 being null.
     */
    public void saveNotificationSetting(NotificationSettingDataTable scs){
        if(contactDatabase3 == null)
            initDatabases();
        contactDatabase3.save(scs);
    }

    // Autoplay follows the user's setting, needs a Wi-Fi/3G/4G connection, no playing floating video,
    // a battery level above 20 and isPremium() false.
    public boolean shouldAutoplayVideo(){
        String netType = VectorApp.getInstance().getConnectionInfo().getNetworkType();
        String autoPlaySetting = SharedPrefs.contains2(VectorApp.getInstance(), VectorApp.getInstance().getResources().getString(2131886280))?
                SharedPrefs.getString2(VectorApp.getInstance(), VectorApp.getInstance().getResources().getString(2131886280)) : "";

        boolean canAutoplay = false;
        // A missing stored setting counts as permission, as does any unrecognised value at the
        // final else.
        if(autoPlaySetting.equalsIgnoreCase("")){
            canAutoplay = true;
        } else if(autoPlaySetting.equalsIgnoreCase("On Mobile Data and Wi-Fi Connections")){
            // "notconnected" and any type other than wifi, 3G or 4G leave canAutoplay false.
            if(netType.equalsIgnoreCase("notconnected"))
                canAutoplay = false;
            else if(netType.equalsIgnoreCase("wifi")||netType.equalsIgnoreCase("3G")||netType.equalsIgnoreCase("4G"))
                canAutoplay = true;
        } else if (autoPlaySetting.equalsIgnoreCase("On Wi-Fi Connections only")){
            if(netType.equalsIgnoreCase("wifi"))
                canAutoplay = true;
            else
                canAutoplay = false;
        } else if (autoPlaySetting.equalsIgnoreCase("Never Autoplay Videos")){
            canAutoplay = false;
        } else {
            canAutoplay = true;
        }

        // Whatever the setting says, only wifi, 3G or 4G allow autoplay, so any other network type
        // ends as false here.
        if(!(netType.equalsIgnoreCase("wifi")||netType.equalsIgnoreCase("3G")||netType.equalsIgnoreCase("4G")))
            canAutoplay = false;


        if(FloatingVideoService.getPlaybackState() == FloatingVideoService.STATE_PLAYING)
            canAutoplay=false;

        // A level of exactly 20 already blocks autoplay.
        if(VectorApp.getInstance().getBatteryLevel() <=20)
            canAutoplay = false;

        if(VectorApp.getInstance().isPremium())
            canAutoplay = false;

        return canAutoplay;
    }


    public void saveNewsSeenAsync(Activity activity,final SocialNewsDataBase newsitem)
    {
        // Work runs on the io scheduler and is delivered to the main thread. Both the result and
        // any error are ignored.
        observeSocialNews(newsitem)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> { }, error -> { });


    }


    /**
     * Hides only the banner at position 0 whose autoplay is "0", and only when act is a
     * HomeActivity. Every other case, including an exception, shows it.
     */
    public boolean canShowHomeBanner(HomeBannerItem m, Activity act, int position){
        boolean canShow = true;
        try {
            if(m.getAutoplay()!=null&&act!=null&&act instanceof HomeActivity){
                if(m.getAutoplay().equals("0")&&position==0)
                    canShow=false;

                else
                    canShow=true;


            }else
                canShow=true;

        }catch (Exception ex){

        }

        return canShow;
    }

    /**
     * Stores the newsrevid with the current time in milliseconds, as a JSON object under
     * NEWS_SEEN_PREF. Always returns true.
     */
    public boolean recordNewsSeen(SocialNewsDataBase sNews1){

        if(SharedPrefs.contains2(VectorApp.getInstance(),"NEWS_SEEN_PREF")){
            if(newsSeenMap!= null && newsSeenMap.size()>0)
            {
                if(newsSeenMap.size()>=300)
                {
                    Iterator<Map.Entry<String, Long>> it = newsSeenMap.entrySet().iterator();
                    while (it.hasNext()) {
                        Map.Entry<String, Long> pairs = it.next();
                        String key = pairs.getKey();
                        break;

                    }
                }

                // Putting an already seen revid replaces its timestamp. The whole in-memory map is
                // then written back over the preference.
                newsSeenMap.put(sNews1.getNewsrevid(),System.currentTimeMillis());
                JSONObject object = new JSONObject(newsSeenMap);
                String json = object.toString();

                SharedPrefs.putString2(VectorApp.getInstance(),"NEWS_SEEN_PREF",json);

            }else if((getNewsSeen()!= null && newsSeenMap!= null && newsSeenMap.size()>0)) {

                if(newsSeenMap.size()>=300)
                {
                    Iterator<Map.Entry<String, Long>> it = newsSeenMap.entrySet().iterator();
                    while (it.hasNext()) {
                        Map.Entry<String, Long> pairs = it.next();
                        String key = pairs.getKey();
                        break;

                    }
                }

                newsSeenMap.put(sNews1.getNewsrevid(),System.currentTimeMillis());
                JSONObject object = new JSONObject(newsSeenMap);
                String json = object.toString();

                SharedPrefs.putString2(VectorApp.getInstance(),"NEWS_SEEN_PREF",json);
            }else{

                // With no entries in memory, the preference is overwritten with this single entry,
                // and newsSeenMap itself is left unchanged.
                Map<String, Long> map = new HashMap<String, Long>();
                map.put(sNews1.getNewsrevid(), System.currentTimeMillis());
                JSONObject object = new JSONObject(map);
                String json = object.toString();

                SharedPrefs.putString2(VectorApp.getInstance(),"NEWS_SEEN_PREF",json);
            }
        }else{
            // When the preference has never been set, it is started with this single entry only.
            Map<String, Long> map = new HashMap<String, Long>();
            map.put(sNews1.getNewsrevid(), System.currentTimeMillis());
            JSONObject object = new JSONObject(map);
            String json = object.toString();
            SharedPrefs.putString2(VectorApp.getInstance(),"NEWS_SEEN_PREF",json);
        }
        return true;
    }

    public void openDrawer(Activity activity, String url){
        try{
                // Any exception from opening the inbox is swallowed.
                SideMenuAdapter.openInbox(activity, 0, 1);

        }catch(Exception ex){
        }
    }
    public void openJdPay(Activity activity, String url){
        String trid1 = url.split("\\//")[1];
        String split_array[] = trid1.split("\\/");
        String trid2 = split_array[1];
        String trid13[] = trid2.split("\\-");
        // Only the piece after the first hyphen is used, so "ord-12-3" yields oid "12".
        if(trid13.length>1)
        {
               String oid=trid13[1];
            HomepageHelper.openUrl(activity, "https://wap.localfinder.example/pay2/#/sms_redirect?oid=" +oid+HomepageHelper.sourceParam+ HomepageHelper.userParam + HomepageHelper.platformParam +  HomepageHelper.versionParam + HomepageHelper.referrerParam, "Localfinder Pay");
        }
        else{
            // Without a hyphen the oid is left empty, and the shared query parameters follow
            // "oid=" directly.
            String oid="";
            oid="https://wap.localfinder.example/pay2/#/sms_redirect?oid="+HomepageHelper.sourceParam+ HomepageHelper.userParam + HomepageHelper.platformParam +  HomepageHelper.versionParam + HomepageHelper.referrerParam ;
            HomepageHelper.openUrl(this.activity, oid, "Localfinder Pay");
        }
    }

    @Override
    public void onCategoryClicked(String tag_string_req, int pos, String cName, String cPos) {
        // Only the share-post request tag is handled. The dismiss is wrapped so that a failure
        // there still lets the message show.
        if(tag_string_req.equals("sharepostrequesttag")) {
            try {
                if(progressDialog != null && progressDialog.isShowing())
                    progressDialog.dismiss();
            } catch (Exception e) {
            }
            HomepageHelper.showMessage(VectorApp.getInstance(), VectorApp.getInstance().getResources().getString(2131887784));
        }
    }


    /**
     * Opens url in InternalWebview after appending fromandroid=1 and hide_header=1 with a
     * separator chosen from the existing query.
     */
    public void openWebUrl(Activity activity, String url) {
        Map<String, String> hashMap = new LinkedHashMap<String, String>();
        try {
            Uri uri = Uri.parse(url);

            String urlParams = uri.getEncodedQuery();
            if (urlParams != null) {
                // A parameter with no "=" makes indexOf return -1 and substring throw. The catch
                // ends parsing but keeps the pairs already read.
                for (String param : urlParams.split("&")) {
                    int idx = param.indexOf("=");
                    String key = URLDecoder.decode(param.substring(0, idx), "UTF-8").trim();
                    String value = URLDecoder.decode(param.substring(idx + 1).trim(), "UTF-8");
                    hashMap.put(key, value);
                }
            }
        } catch (Exception e) {

        }
        if (url!=null&&url.contains("?")&&url.contains("&")) {
            url += "&fromandroid=1";
        } else if (url!=null&&url.contains("?")) {
            if(hashMap!=null&&hashMap.size()>0)
                url += "&fromandroid=1"; 
            else
                url += "fromandroid=1";
        }else{
            url += "?fromandroid=1";
        }

        if (url!=null&&url.contains("?")&&url.contains("&")) {
            url += "&hide_header=1";
        } else if (url!=null&&url.contains("?")) {
            url += "hide_header=1";
        }else{
            url += "?hide_header=1";
        }


        String allrouteUrl = "";
        allrouteUrl = HomepageHelper.decorateUrl(url , activity);
        Intent intent = new Intent(activity, InternalWebview.class);
        intent.putExtra("originalUrl", url.replace("&hide_header=1","").replace("?&hide_header=1","").replace("?","").replace("&",""));
        intent.putExtra("url", allrouteUrl);
        intent.putExtra("header","Localfinder");
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        activity.startActivity(intent);
        activity.overridePendingTransition(2130772056, 2130772057);
    }

    /**
     * Same flow as openWebUrl, plus an optional showlivetv extra.
     */
    public void openWebUrlWithLiveTv(Activity activity, String url, JSONObject jsonMainArrr4) {
        Map<String, String> hashMap = new LinkedHashMap<String, String>();
        try {
            Uri uri = Uri.parse(url);

            String urlParams = uri.getEncodedQuery();
            if (urlParams != null) {
                for (String param : urlParams.split("&")) {
                    int idx = param.indexOf("=");
                    String key = URLDecoder.decode(param.substring(0, idx), "UTF-8").trim();
                    String value = URLDecoder.decode(param.substring(idx + 1).trim(), "UTF-8");
                    hashMap.put(key, value);
                }
            }
        } catch (Exception e) {

        }
        if (url!=null&&url.contains("?")&&url.contains("&")) {
            url += "&fromandroid=1";
        } else if (url!=null&&url.contains("?")) {
            if(hashMap!=null&&hashMap.size()>0)
                url += "&fromandroid=1";
            else
                url += "fromandroid=1";
        }else{
            url += "?fromandroid=1";
        }

        if (url!=null&&url.contains("?")&&url.contains("&")) {
            url += "&hide_header=1";
        } else if (url!=null&&url.contains("?")) {
            url += "hide_header=1";
        }else{
            url += "?hide_header=1";
        }


        String allrouteUrl = "";
        allrouteUrl = HomepageHelper.decorateUrl(url , activity);
        Intent intent = new Intent(activity, InternalWebview.class);
        intent.putExtra("originalUrl", url.replace("&hide_header=1","").replace("?&hide_header=1","").replace("?","").replace("&",""));
        intent.putExtra("url", allrouteUrl);
        intent.putExtra("header","Localfinder");
        // The live TV extra is set only when the JSON is present and its showlivetv value reads as
        // "1". An absent key or any other value leaves the extra unset.
        if(jsonMainArrr4 != null && jsonMainArrr4.optString("showlivetv", "").equals("1")){
            intent.putExtra("showlivetv", true);
        }
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        activity.startActivity(intent);
        activity.overridePendingTransition(2130772056, 2130772057);
    }}
