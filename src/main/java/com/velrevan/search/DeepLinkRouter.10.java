package com.velrevan.search;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import com.velrevan.search.activity.LoginActivity;
import com.velrevan.search.b2b.CatalogueFragment2;
import com.velrevan.search.eraserMap.controller.MainActivity;
import com.velrevan.search.homepage.AnalyticsTracker;
import com.velrevan.search.homepage.AutoSuggest;
import com.velrevan.search.homepage.HomeTabListener;
import com.velrevan.search.homepage.HomepageUtils;
import com.velrevan.search.jdmart.IndustryMarketTab;
import com.velrevan.search.jdmart.IntermedaiteActivity;
import com.velrevan.search.jdmart.ProductDetails.ProductDetailsTabFragment;
import com.velrevan.search.jdmart.VideoTabActivity;
import com.velrevan.search.jdmart.filter.B2bResultsFragment;
import com.velrevan.search.jdmart.leads.LeadDetailFragment;
import com.velrevan.search.jdmart.orderdetails.OrderDetailsFragment;
import com.velrevan.search.fingerprint.LockStateListener;
import com.velrevan.search.resultpage.ResponseListener;
import com.velrevan.search.util.AppLogger2;
import com.velrevan.search.webview.PrefUtil;

import java.net.URLDecoder;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DeepLinkRouter implements ResponseListener, HomeTabListener, LockStateListener {

    public static String summaryTag = "sf_Summary";
    public static String b2bHomePage= "b2b_hmpge";
    public static String jdmartFilterTag="jdmartlandingfilterfragment";
    public static String manageOrderDetailTag="manageorderdetail";
    public static String successFragmentTag="successfrg";
    public static String marketplaceEmiTag="marketplaceemi";
    public static String marketplaceOffersTag="marketplaceoffers";
    public static String b2bGalleryTag="b2b_pdp_gallery";
    public static String b2bCatalogueProducts="b2b_catalogue_products";
    public static String productDetailTag="productdetail";
    public static String catalogueFragment="catalogue_frg";
    public static String shopHomeTag="shophome";
    public static String shopHomeTag2="shp_home";
    public static String catalogueTag="sf_catalogue";
    public static String b2bCategoryFilterSection="b2b_category_filter_sec";
    public static String intermediateTag="intermediatefragment";

    private Activity activity;

    String[] idPrefixes;

    int count2 = 0;

    public void openUrl(String url, String from, Activity mManagerActivity) {

        if(!url.contains("t.listings.example")&&!url.contains("www.listings.example")&&!url.contains("links.example")){
            url = "https://t.listings.example" + url;
        }

        if (mManagerActivity != null) {
            activity =mManagerActivity;
        }
        if (activity == null) {
            activity =  VectorApp.getInstance().getForegroundActivity();
        }

        routeDeepLink(activity,url,from);
    }


    public void  handleDeepLink(Activity activity, String input, String from_page, String search_referral_type_val){

        try {
            this.activity=activity;

            AppLogger2.logMessage("Sam here on click onHomTabItemListClick 6675765" + input);

            Uri uriinput = Uri.parse(input);
            String uri_pathinput=uriinput.getPath();
            String uri_hostinput = uriinput.getHost();
            String uri_schemeinput= uriinput.getScheme();
            String uri_queryMapinput=uriinput.getEncodedQuery();
            List<String> uri_paramsinput = uriinput.getPathSegments();

            if(uri_paramsinput!=null) {
                try {
                    // Links outside b2b, jdmart and shop-online are handed over as they are
                    if (uri_paramsinput.size() > 0 && (!uri_paramsinput.get(0).equalsIgnoreCase("b2b") && !uri_paramsinput.get(0).equalsIgnoreCase("jdmart") && !uri_paramsinput.get(0).equalsIgnoreCase("shop-online"))) {
                        AnalyticsTracker.getInstance().openLink(activity, input, null, HomepageUtils.linkSource);
                        return;
                    }
                } catch (Exception e) {
                }
            }

            String URL= input.replace("/b2b/","/").replace("/jdmart/","/");
            Uri uri = Uri.parse(URL);
            String uri_path=uri.getPath();
            String uri_host = uri.getHost();
            String uri_scheme= uri.getScheme();
            String uri_queryMap=uri.getEncodedQuery();
            List<String> uri_params = uri.getPathSegments();
            AppLogger2.logMessage("Sam here host====="+uri_host+ "  shema=="+uri_scheme +" queryMap"+ uri_queryMap+ " params"+uri_params + "   url=="+uri);


            Map<String, String> combinedQueryMap = new LinkedHashMap<>();
            combinedQueryMap.put("from_page",  from_page);
            combinedQueryMap.put("SEARCH_REFERRAL_TYPE", search_referral_type_val);
            if(uri_queryMap!=null) {
                try {
                    String queryString = uri_queryMap;

                    // Split the query string by '&' to get key-value pairs
                    String[] queryParams = queryString.split("&");


                    // Iterate through the query parameters and extract key-value pairs
                    for (String param : queryParams) {
                        // Split each query parameter by '=' to separate key and value
                        int equalSignIndex = param.indexOf("=");
                        String key = URLDecoder.decode(param.substring(0, equalSignIndex), "UTF-8").trim();
                        String value = URLDecoder.decode(param.substring(equalSignIndex + 1).trim(),"UTF-8");


                        combinedQueryMap.put(key, value);

                    }
                } catch (Exception e) {

                }
            }

            try {
                // A trailing "amp" segment is dropped and the merged query appended again
                String ampUrl = uri.toString();
                if (uri_params != null && uri_params.size() > 0 && uri_params.get(uri_params.size() - 1).equalsIgnoreCase("amp")) {


                    if (uri_scheme != null && (uri_scheme.equalsIgnoreCase("https") || uri_scheme.equalsIgnoreCase("http"))) {

                        ampUrl = uri_scheme + "://" + uri_host;
                    }

                    for (int i = 0; i < uri_params.size() - 1; i++) {
                        ampUrl = ampUrl + "/" + uri_params.get(i);
                    }
                    if (combinedQueryMap.size() > 0) {

                        Iterator<Map.Entry<String, String>> iterator = combinedQueryMap.entrySet().iterator();
                        int count = 0;

                        while (iterator.hasNext()) {
                            Map.Entry<String, String> entry = iterator.next();

                            if (count == 0) {
                                ampUrl = ampUrl + "?" + entry.getKey() + "=" + entry.getValue();

                            } else

                                ampUrl = ampUrl + "&" + entry.getKey() + "=" + entry.getValue();
                            count++;
                        }

                    }
                }

                uri = Uri.parse(ampUrl);

                uri_path=uri.getPath();
                uri_params = uri.getPathSegments();
            }catch (Exception e){
            }

            // Does the last segment carry a known short-code prefix?
            boolean ishortCodesAll=false;
            try{


                if(uri_params!=null&&uri_params.size()>0){

                    for(int i=0;i<idPrefixes.length;i++){

                        if(uri_params.get(uri_params.size()-1).contains(idPrefixes[i])){
                            ishortCodesAll=true;
                            break;
                        }

                    }

                    if(ishortCodesAll){}
                    else if(PrefUtil.getStringDefault(VectorApp.getInstance(),"shortcodearray","").trim().length()>0){

                        JSONArray jsonArray=new JSONArray(PrefUtil.getStringDefault(VectorApp.getInstance(),"shortcodearray",""));
                        if(uri_params!=null&&uri_params.size()>0) {
                            for (int i = 0; i < jsonArray.length(); i++) {

                                if (uri_params.get(uri_params.size() - 1).contains(jsonArray.optString(i))) {
                                    ishortCodesAll = true;

                                    break;
                                }

                            }
                        }
                    }

                }
            }catch (Exception e){

            }
            if(uri != null && uri.getHost() != null && uri.getHost().equals("www.listings.example")&&uri_params!=null&&uri_params.size()>0 && uri_params.get(0).contains("GL-"))
            {
                HomepageUtils.openWebView(activity,uri.toString(),"");

            }
            else if(combinedQueryMap.containsKey("wkwebview")&&combinedQueryMap.get("wkwebview")!=null&&combinedQueryMap.get("wkwebview").equals("1")){
                String addedfromjdmartandroid= uri.toString();
                if(addedfromjdmartandroid!=null&&addedfromjdmartandroid.contains("?")&&addedfromjdmartandroid.contains("&")){
                    addedfromjdmartandroid=addedfromjdmartandroid+"&"+"fromjdmartandroid=1";
                    addedfromjdmartandroid=addedfromjdmartandroid+"&"+"hide_header=1";
                }else if(addedfromjdmartandroid!=null&&addedfromjdmartandroid.contains("?")){
                    if(combinedQueryMap.size()>0){
                        addedfromjdmartandroid=addedfromjdmartandroid+"&"+"fromjdmartandroid=1";
                        addedfromjdmartandroid=addedfromjdmartandroid+"&"+"hide_header=1";
                    }else{
                        addedfromjdmartandroid=addedfromjdmartandroid+"fromjdmartandroid=1";
                        addedfromjdmartandroid=addedfromjdmartandroid+"&"+"hide_header=1";
                    }
                }else{
                    addedfromjdmartandroid=addedfromjdmartandroid+"?"+"fromjdmartandroid=1";
                    addedfromjdmartandroid=addedfromjdmartandroid+"&"+"hide_header=1";
                }
                HomepageUtils.openWebView(activity,addedfromjdmartandroid,"");

            } else if(uri_params!=null && ishortCodesAll)
            {
                String shortcode=uri_params.get(uri_params.size()-1).split("-")[uri_params.get(uri_params.size()-1).split("-").length-1];
                Map<String, String> params = new LinkedHashMap<>();



                params.put("code", shortcode);
                try{

                    if(uri_params.get(uri_params.size()-1).split("-").length>2){
                        params.put("case", uri_params.get(uri_params.size()-1).split("-")[1]);
                    }else{
                        params.put("case", uri_params.get(uri_params.size()-1).split("-")[0]);
                    }

                }catch (Exception e){

                    params.put("case", uri_params.get(uri_params.size()-1).split("-")[0]);
                }

            }
            else if(uri != null && uri.getHost() != null && uri.getHost().equals("wap.listings.example"))
            {
                HomepageUtils.openWebView(activity,uri.toString(),"");

            }
            else if(uri_params!=null && uri_params.size()>0&&uri_params.get(0).equalsIgnoreCase("verticals"))
            {
                HomepageUtils.openWebView(activity,uri.toString(),"");

            }
            else if (uri_params!=null && uri_params.size()>0&&uri_params.get(0).equalsIgnoreCase("analytics"))
            {
                AppLogger2.logMessage("Sam here Manage-Order "+ HomepageUtils.isUserLoggedIn());
                if(HomepageUtils.isUserLoggedIn()) {
                    HomepageUtils.openWebView(activity,uri.toString(),"");

                }else{


                    Intent intent = new Intent(this.activity, LoginActivity.class);
                    JSONObject jsonObject = new JSONObject();
                    try {
                        jsonObject.put("calledFrom", "webview");
                        jsonObject.put("url", uri.toString());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    intent.putExtra("VERIFICATIONOBJ", jsonObject.toString());
                    this.activity.startActivityForResult(intent, 990);
                }

            }
            else if(uri_params!=null&&uri_params.size()>1&&("maps".equalsIgnoreCase(uri_params.get(1)))){

                if(uri_params.get(2).equalsIgnoreCase("direction")){

                    String query = uri.getEncodedQuery();
                    Map<String, String> customParams = new LinkedHashMap<>();

                    // Split the query string by '&' to get key-value pairs
                    String[] queryParams = query.split("&");


                    // Iterate through the query parameters and extract key-value pairs
                    for (String param : queryParams) {
                        // Split each query parameter by '=' to separate key and value
                        int equalSignIndex = param.indexOf("=");
                        String key = URLDecoder.decode(param.substring(0, equalSignIndex), "UTF-8");
                        String value = URLDecoder.decode(param.substring(equalSignIndex + 1), "UTF-8");

                        customParams.put(key, value);


                    }


                    if(customParams.containsKey("complat")&&customParams.get("complat")!=null&&customParams.get("complat").trim().length()>0 && customParams.containsKey("complong")&&customParams.get("complong")!=null&&customParams.get("complong").trim().length()>0 ) {

                        Intent mainIntent = new Intent(activity, MainActivity.class);

                        mainIntent.putExtra("destLat", Double.valueOf(customParams.get("complat")));
                        mainIntent.putExtra("destLon", Double.valueOf(customParams.get("complong")));
                        if(customParams.get("name")!=null&&customParams.get("name").trim().length()>0) {
                            mainIntent.putExtra("destName", customParams.get("name"));
                        }else{
                            mainIntent.putExtra("destName","["+customParams.get("complat")+","+customParams.get("complong")+ "]");

                        }
                        if(customParams.containsKey("fromName")&&customParams.get("fromName")!=null&&customParams.get("fromName").trim().length()>0&&!customParams.get("fromName").equals("Your Location")&&customParams.containsKey("fromLat")&&customParams.get("fromLat")!=null&&customParams.get("fromLat").trim().length()>0&&customParams.containsKey("fromLng")&&customParams.get("fromLng")!=null&&customParams.get("fromLng").trim().length()>0){
                            mainIntent.putExtra("customuserLat",Double.valueOf(customParams.get("fromLat")));
                            mainIntent.putExtra("customuserLon",Double.valueOf(customParams.get("fromLng")));
                            mainIntent.putExtra("CUSTOM_USER_LOC", customParams.get("fromName"));
                        }

                        activity.startActivity(mainIntent);
                        activity.overridePendingTransition(2130772062, 2130772063);
                    }
                }else if(uri_params.get(uri_params.size()-2).contains("_BZDET")){
                    String docid =uri_params.get(uri_params.size()-2).replace("_BZDET","");
                    String search =uri_params.get(uri_params.size()-3);
                    String AREA="";
                    if (search.contains("+")) {
                        search = search.replaceAll("\\+", " ");
                    }

                    if (search.contains("-in-")) {
                        AREA = search.substring(search.lastIndexOf("-in-"), search.length());
                        search = search.substring(0,search.indexOf(AREA)).replaceAll("-in-","");
                        AREA= AREA.replaceAll("-in-"," ").replaceAll("-", " ").trim();
                    }
                    if(docid.contains("_"))
                        docid=docid.substring(0, docid.indexOf("_"));

                    String showSearch = search.replaceAll("-", " ");
                    showSearch =showSearch.replace("+", " ");
                    docid =docid.replaceAll("-", ".");
                    showSearch = showSearch.replaceAll("-", " ");
                    JSONObject jsondata = new JSONObject();
                    jsondata.put("value", showSearch);
                    jsondata.put("id", docid);
                    if(AREA.length()>0){
                        jsondata.put("AREA",AREA);
                    }
                    Intent mainIntent = new Intent(activity, MainActivity.class);
                    mainIntent.putExtra("jsonobject",jsondata.toString());
                    mainIntent.putExtra("searchResTo",true);
                    activity.startActivity(mainIntent);
                    activity.overridePendingTransition(2130772062, 2130772063);
                }
                else {


                    String city = uri_params.get(0);
                    String jdmurl="";
                    if(uri_params.get(uri_params.size()-2).startsWith("jdm-") && uri_params.get(uri_params.size()-2).contains("ent-")){
                        jdmurl=uri_params.get(uri_params.size()-2);
                    }
                    String area ="";
                    String userarea =PrefUtil.getString2(VectorApp.getInstance(),"jd_user_area");
                    String usecity =PrefUtil.getString2(VectorApp.getInstance(),"jd_user_city");
                    if(city != null && city.equalsIgnoreCase(usecity)&&userarea!=null){
                        area=userarea;
                    }
                    String search =uri_params.get(2);
                    if (search.contains("+")) {
                        search = search.replaceAll("\\+", " ");
                    }

                    if (search.contains("-in-")) {
                        String selArea = search.substring(search.lastIndexOf("-in-"), search.length());
                        search = search.substring(0,search.indexOf(selArea)).replaceAll("-in-","");
                        area = selArea.replaceAll("-in-"," ").replaceAll("-", " ").trim();

                    } else if (search.contains("-<near>-")) {
                        String selArea =search.substring(search.lastIndexOf("-<near>-"), search.length());
                        search = search.substring(0,search.indexOf(selArea)).replaceAll("-<near>-","");
                        area = selArea.replaceAll("-<near>-"," ").replaceAll("-", " ").trim();
                    }

                    String searchShown = search.replaceAll("-", " ");
                    String searchFinal = searchShown.replace("-", " ");
                    searchFinal = searchFinal.replace("U 0026", "&");

                    // The search always runs in the user's saved city and area
                    city =PrefUtil.getString2(VectorApp.getInstance(),"jd_user_city");
                    area =PrefUtil.getStringDefault(VectorApp.getInstance(),"jd_user_area","");



                    Intent mainIntent = new Intent(activity, MainActivity.class);
                    mainIntent.putExtra("search", true);
                    mainIntent.putExtra("jdmart", true);
                    JSONObject jData = new JSONObject();
                    jData.put("CITY", city);
                    jData.put("AREA", area);
                    jData.put("SPCALL", "spcall");
                    jData.put("STYPE", "category_list");
                    jData.put("N_CATID", "");
                    jData.put("SEARCH", searchFinal);

                    mainIntent.putExtra("jsonobject", jData.toString());
                    if(jdmurl!=null&&jdmurl.trim().length()>0){
                        mainIntent.putExtra("resultpagejdmurl",jdmurl);
                    }

                    activity.startActivity(mainIntent);
                    activity.overridePendingTransition(2130772062, 2130772063);


                }
            }
            else if(uri_paramsinput!=null && uri_paramsinput.size()==1 && "jdmart".equalsIgnoreCase(uri_paramsinput.get(0))) {

                getInstance().openJdMartMain(this.activity,PrefUtil.getString2(VectorApp.getInstance(),"jd_running_city"),PrefUtil.getStringDefault(VectorApp.getInstance(),"jd_running_area",""),"touchpge",Boolean.FALSE);

            }
            else if(uri_params!=null&&uri_params.size()>0&&("categories".equalsIgnoreCase(uri_params.get(uri_params.size() - 1))))
            {
                try {
                    Fragment fragment = new B2bResultsFragment();
                    Bundle args = new Bundle();
                    String city = uri_params.get(0);
                    String area = "";
                    String userarea = PrefUtil.getString2(VectorApp.getInstance(), "jd_user_area");
                    String usecity = PrefUtil.getString2(VectorApp.getInstance(), "jd_user_city");
                    if (city != null && city.equalsIgnoreCase(usecity)) {
                        area = userarea;
                    }
                    args.putString("CITY",  city);
                    args.putString("AREA", area);
                    fragment.setArguments(args);
                    VectorApp.getInstance().openFragmentScreen(activity, fragment, args, jdmartFilterTag, new JSONObject());

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            else if(uri_params!=null && uri_params.size()>0&&("reviews".equalsIgnoreCase(uri_params.get(uri_params.size() - 1))))
            {

                String docid =uri_params.get(uri_params.size()-2).replace("_BZDET","").replaceAll("-",".");
                String company_name="";
                String city="";
                if(combinedQueryMap.size()>0){



                    if(combinedQueryMap.get("smode")!=null&&combinedQueryMap.get("smode").length()>0) {
                        docid =  combinedQueryMap.get("smode");
                    }
                    if(combinedQueryMap.get("companyName")!=null&&combinedQueryMap.get("companyName").length()>0) {
                        company_name =  combinedQueryMap.get("companyName");
                    }
                    if(combinedQueryMap.get("area")!=null&&combinedQueryMap.get("area").length()>0) {
                        city =  combinedQueryMap.get("area");
                    }

                }



            }
            else if(uri_params!=null && uri_params.size()>2&&(uri_params.get(uri_params.size()-2).contains("_fil"))){
                try {
                    String params1[]=uri_params.get(uri_params.size()-1).split("_");
                    String input2=uri_params.get(1);
                    String city=uri_params.get(0);
                    String area="";
                    String userarea =PrefUtil.getString2(VectorApp.getInstance(),"jd_user_area");
                    String usecity =PrefUtil.getString2(VectorApp.getInstance(),"jd_user_city");
                    if(city != null && city.equalsIgnoreCase(usecity)){
                        area=userarea;
                    }
                    String filter="";
                    String offset="1";
                    if(params1!=null&&params1.length>0){
                        filter=params1[0];
                        if(params1.length>1)
                            offset=params1[1];
                    }

                    String params2[]=uri_params.get(uri_params.size()-2).split("_");
                    if(params2!=null&&params2.length>0){
                        input2=params2[0];
                    }


                    String searchShown = input2.replaceAll("-", " ");
                    String searchFinal = searchShown.replace("-", " ");
                    searchFinal = searchFinal.replace("U 0026", "&");
                    openJdMartSearch( activity,"311","","" ,searchFinal,city ,area,Integer.parseInt(offset), searchFinal,  true,  filter,"",from_page  );

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            else if(uri_params!=null && uri_params.size()>0&&("Manage-Order".equalsIgnoreCase(uri_params.get(uri_params.size() - 2))))
            {
                AppLogger2.logMessage("Sam here Manage-Order "+ HomepageUtils.isUserLoggedIn());
                if(HomepageUtils.isUserLoggedIn()) {
                    OrderDetailsFragment fragment = new OrderDetailsFragment();
                    Bundle args = new Bundle();
                    args.putString("orderId", (uri_params.get(uri_params.size()-1)));
                    fragment.setArguments(args);
                    VectorApp.getInstance().openFragmentScreen(activity, fragment, args, manageOrderDetailTag, new JSONObject());
                }else{


                    Intent intent = new Intent(this.activity, LoginActivity.class);
                    JSONObject jsonObject = new JSONObject();
                    try {
                        jsonObject.put("calledFrom", "manage_order");
                        jsonObject.put("link", URL);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    intent.putExtra("VERIFICATIONOBJ", jsonObject.toString());
                    this.activity.startActivityForResult(intent, 990);
                }

            }
            else if(uri_params!=null && uri_params.size()>0&&("Enquire-Manage-Quotes".equalsIgnoreCase(uri_params.get(uri_params.size() - 2))))
            {
                AppLogger2.logMessage("Sam here mange quotes "+ HomepageUtils.isUserLoggedIn());
                if(HomepageUtils.isUserLoggedIn()) {

                    LeadDetailFragment fragment = new LeadDetailFragment();
                    Bundle args = new Bundle();
                    args.putString("tid", (uri_params.get(uri_params.size()-1)));
                    fragment.setArguments(args);
                    VectorApp.getInstance().openFragmentScreen(this.activity, fragment, args, HomepageUtils.leadDetailTag, new JSONObject());
                }else{
                    Intent intent = new Intent(this.activity, LoginActivity.class);
                    JSONObject jsonObject = new JSONObject();
                    try {
                        jsonObject.put("calledFrom", "Enquire-Manage-Quotes");
                        jsonObject.put("link", URL);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    intent.putExtra("VERIFICATIONOBJ", jsonObject.toString());
                    this.activity.startActivityForResult(intent, 990);
                }

            }
            else if(uri_params!=null&&uri_params.size()>0&&("suppliers".equalsIgnoreCase(uri_params.get(uri_params.size() - 1))))
            {

                String city = uri_params.get(0);

                String jdmurl="";
                if(uri_params.get(uri_params.size()-2).startsWith("jdm-") && uri_params.get(uri_params.size()-2).contains("ent-")){
                    jdmurl=uri_params.get(uri_params.size()-2);
                }

                String area ="";
                String userarea =PrefUtil.getString2(VectorApp.getInstance(),"jd_user_area");
                String usecity =PrefUtil.getString2(VectorApp.getInstance(),"jd_user_city");
                if(city != null && city.equalsIgnoreCase(usecity)){
                    area=userarea;
                }
                String search =uri_params.get(1);
                if (search.contains("+")) {
                    search = search.replaceAll("\\+", " ");
                }

                if (search.contains("-in-")) {
                    String selArea = search.substring(search.lastIndexOf("-in-"), search.length());
                    search = search.substring(0,search.indexOf(selArea)).replaceAll("-in-","");
                    area = selArea.replaceAll("-in-"," ").replaceAll("-", " ").trim();

                } else if (search.contains("-<near>-")) {
                    String selArea =search.substring(search.lastIndexOf("-<near>-"), search.length());
                    search = search.substring(0,search.indexOf(selArea)).replaceAll("-<near>-","");
                    area = selArea.replaceAll("-<near>-"," ").replaceAll("-", " ").trim();
                }

                String searchShown = search.replaceAll("-", " ");
                String searchFinal = searchShown.replace("-", " ");
                searchFinal = searchFinal.replace("U 0026", "&");
                if(city != null && !city.equalsIgnoreCase(PrefUtil.getStringDefault(VectorApp.getInstance(),"jd_user_area","")))
                    area = "";




                JSONObject jData = new JSONObject();

                if (combinedQueryMap.get("attrVal") != null && combinedQueryMap.get("attrVal").length() > 0) {
                    jData.put("attrVal", combinedQueryMap.get("attrVal"));
                }
                if (combinedQueryMap.get("mvVal") != null && combinedQueryMap.get("mvVal").length() > 0) {
                    jData.put("mvVal", combinedQueryMap.get("mvVal"));
                }
                if(jdmurl!=null&&jdmurl.trim().length()>0){
                    jData.put("resultpagejdmurl",jdmurl);
                }

                if(uri_params.get(uri_params.size()-2).contains("pid-")){
                    uri_params.get(uri_params.size()-2).replace("pid-","");
                }else {

                    openSearchResultPage(activity, city,area, searchFinal, AutoSuggest.MODE_1,false,jData,combinedQueryMap);

                }
            }
            else if(uri_params!=null && uri_params.size()>0 && uri_params.get(uri_params.size()-1).contains("tid-")) {
                String input2=uri_params.get(uri_params.size()-2);
                String showinput = input2.replace("-", " ");
                showinput = showinput.replace("U 0026", "&");
                String tid=uri_params.get(uri_params.size()-1).replace("tid-","");
                String city = uri_params.get(0);
                String area = "";
                String userarea =PrefUtil.getString2(VectorApp.getInstance(),"jd_user_area");
                String usecity =PrefUtil.getString2(VectorApp.getInstance(),"jd_user_city");
                if(city != null && city.equalsIgnoreCase(usecity)){
                    area=userarea;
                }

                Intent jdIntent = new Intent(activity, IndustryMarketTab.class);
                jdIntent.putExtra("CITY", city);
                jdIntent.putExtra("AREA", area);
                jdIntent.putExtra("SEARCH", showinput);
                jdIntent.putExtra("showsearch", showinput);
                jdIntent.putExtra("tid", tid);
                jdIntent.putExtra("from_page", from_page);
                jdIntent.putExtra("SEARCH_REFERRAL_TYPE", search_referral_type_val);


                activity.startActivity(jdIntent);
                activity.overridePendingTransition(2130772062, 2130772063);
            }
            else if(uri_params!=null && uri_params.size()>0 && "viewall".equalsIgnoreCase(uri_params.get(uri_params.size()-1))) {
                String city = uri_params.get(0);
                String area = "";
                String userarea =PrefUtil.getString2(VectorApp.getInstance(),"jd_user_area");
                String usecity =PrefUtil.getString2(VectorApp.getInstance(),"jd_user_city");
                if(city != null && city.equalsIgnoreCase(usecity)){
                    area=userarea;
                }
                String input2=uri_params.get(uri_params.size()-2);
                String showinput = input2.replace("-", " ");
                showinput = showinput.replace("U 0026", "&");
                String pgid = "";
                if(combinedQueryMap.get("pgid")!=null)
                    pgid = combinedQueryMap.get("pgid");
                String tid = "";
                if(combinedQueryMap.get("tid")!=null)
                    tid = combinedQueryMap.get("tid");
                String crslid = "";
                if(combinedQueryMap.get("crslid")!=null)
                    crslid = combinedQueryMap.get("crslid");
                String datacity = "";
                if(combinedQueryMap.get("city")!=null)
                    datacity = combinedQueryMap.get("city");
                String tmpltid = "";
                if(combinedQueryMap.get("tmpltid")!=null)
                    tmpltid = combinedQueryMap.get("tmpltid");

                String catid = "";
                if(combinedQueryMap.get("catid")!=null)
                    catid = combinedQueryMap.get("catid");

                Intent jdIntent = new Intent(activity, IntermedaiteActivity.class);
                jdIntent.putExtra("CITY", city);
                jdIntent.putExtra("AREA", area);
                jdIntent.putExtra("category", showinput);
                jdIntent.putExtra("pgid", pgid);
                jdIntent.putExtra("tid", tid);
                jdIntent.putExtra("crslid", crslid);
                jdIntent.putExtra("catid", catid);
                jdIntent.putExtra("datacity", datacity);
                jdIntent.putExtra("tmpltid", tmpltid);
                try {

                    if(combinedQueryMap.size()>0) {
                        JSONObject jsonObject = new JSONObject(combinedQueryMap);
                        jdIntent.putExtra("queryjson",jsonObject.toString());
                    }
                }catch (Exception e){}


                activity.startActivity(jdIntent);
                activity.overridePendingTransition(2130772062, 2130772063);
            }
            else if(uri_params!=null && (uri_params.size()>1)&&(uri_params.get(uri_params.size()-2).contains("pid-"))) {
                boolean ispidLink=isPidLink(uri_params.get(uri_params.size()-2));
                AppLogger2.logMessage("Product detial page"+ispidLink);
                String pid=uri_params.get(uri_params.size()-2).replace("pid-","");
                if(combinedQueryMap.get("cid")!=null&&combinedQueryMap.get("cid").trim().length()>0){
                    Intent intent=new Intent(activity, VideoTabActivity.class);
                    intent.putExtra("pid",pid);
                    intent.putExtra("cid",combinedQueryMap.get("cid"));
                    activity.startActivity(intent);
                }
                else if(ispidLink) {
                    String city = uri_params.get(0);
                    String searchShown = uri_params.get(1).replace("-", " ").replace("U 0026", "&");

                    ProductDetailsTabFragment fragment1 = new ProductDetailsTabFragment();
                    Bundle b = new Bundle();
                    b.putString("shopCase", "spcall");
                    b.putString("shopAsFlag", "1");
                    b.putString("shopEnFlag", "1");
                    b.putString("shopEnid", pid);
                    b.putString("national_catid", "");
                    b.putString("shopSearch", searchShown);
                    try {
                        JSONObject jsonObject = new JSONObject();
                        jsonObject.put("name", searchShown);
                        b.putString("jsondata", jsonObject.toString());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    if ("1".equalsIgnoreCase(combinedQueryMap.get("specs"))) {
                        b.putBoolean("tospec", true);
                    }
                    if ("1".equalsIgnoreCase(combinedQueryMap.get("desc"))) {
                        b.putBoolean("toDesc", true);
                    }
                    try {
                        if (combinedQueryMap.get("docid") != null && combinedQueryMap.get("docid").trim().length() > 0) {
                            String docid = combinedQueryMap.get("docid");
                            docid = docid.replace("-",".");
                            b.putString("docid", docid);
                        }else{
                            String docId= uri_params.get(uri_params.size() - 1).replace("_BZDET", "").replaceAll("-", ".");;
                            b.putString("docid", docId);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    if (combinedQueryMap.get("from_page") != null && combinedQueryMap.get("from_page").trim().length() > 0) {
                        b.putString("from_page", combinedQueryMap.get("from_page"));
                    }
                    if (combinedQueryMap.get("SEARCH_REFERRAL_TYPE") != null && combinedQueryMap.get("SEARCH_REFERRAL_TYPE").trim().length() > 0) {
                        b.putString("SEARCH_REFERRAL_TYPE", combinedQueryMap.get("SEARCH_REFERRAL_TYPE"));
                    }
                    b.putString("CITY", city);
                    b.putString("AREA", "");
                    VectorApp.getInstance().openFragmentScreen(activity, fragment1, b, productDetailTag, new JSONObject());
                }else if(uri_params!=null&&(uri_params.get(uri_params.size()-1).startsWith("jdm-"))){
                    AppLogger2.logMessage("Sam here on click onHomTabItemListClick result page"+ input);
                    String city = uri_params.get(0);
                    String jdmurl="";
                    if(uri_params.get(uri_params.size()-1).startsWith("jdm-") && uri_params.get(uri_params.size()-1).contains("ent-")){
                        jdmurl=uri_params.get(uri_params.size()-1);
                    }



                    String area ="";
                    String userarea =PrefUtil.getString2(VectorApp.getInstance(),"jd_user_area");
                    String usecity =PrefUtil.getString2(VectorApp.getInstance(),"jd_user_city");
                    if(city != null && city.equalsIgnoreCase(usecity)){
                        area=userarea;
                    }
                    String search =uri_params.get(1);
                    if (search.contains("+")) {
                        search = search.replaceAll("\\+", " ");
                    }

                    if (search.contains("-in-")) {
                        String selArea = search.substring(search.lastIndexOf("-in-"), search.length());
                        search = search.substring(0,search.indexOf(selArea)).replaceAll("-in-","");
                        area = selArea.replaceAll("-in-"," ").replaceAll("-", " ").trim();

                    } else if (search.contains("-<near>-")) {
                        String selArea =search.substring(search.lastIndexOf("-<near>-"), search.length());
                        search = search.substring(0,search.indexOf(selArea)).replaceAll("-<near>-","");
                        area = selArea.replaceAll("-<near>-"," ").replaceAll("-", " ").trim();
                    }

                    String searchShown = search.replaceAll("-", " ");
                    String searchFinal = searchShown.replace("-", " ");
                    searchFinal = searchFinal.replace("U 0026", "&");

                    if(city != null && !city.equalsIgnoreCase(PrefUtil.getStringDefault(VectorApp.getInstance(),"jd_user_area", "")))
                        area = "";



                    JSONObject jData = new JSONObject();

                    if (combinedQueryMap.get("attrVal") != null && combinedQueryMap.get("attrVal").length() > 0) {
                        jData.put("attrVal", combinedQueryMap.get("attrVal"));
                    }
                    if (combinedQueryMap.get("mvVal") != null && combinedQueryMap.get("mvVal").length() > 0) {
                        jData.put("mvVal", combinedQueryMap.get("mvVal"));
                    }
                    if(jdmurl!=null&&jdmurl.trim().length()>0){
                        jData.put("resultpagejdmurl",jdmurl);
                    }
                    for(Map.Entry<String, String> entry : combinedQueryMap.entrySet()){
                        jData.put(entry.getKey(), entry.getValue());
                    }

                    openSearchResultPage(activity, city,area, searchFinal, AutoSuggest.MODE_2,false,jData,combinedQueryMap);
                }
            }
            else if(uri_params!=null && uri_params.size()>0 && uri_params.get(uri_params.size()-1).contains("pid-")) {
                AppLogger2.logMessage("Product detial page1");
                String pid=uri_params.get(uri_params.size()-1).replace("pid-","");
                if(combinedQueryMap.get("cid")!=null&&combinedQueryMap.get("cid").trim().length()>0){
                    Intent intent=new Intent(activity, VideoTabActivity.class);
                    intent.putExtra("pid",pid);
                    intent.putExtra("cid",combinedQueryMap.get("cid"));
                    activity.startActivity(intent);
                }else {
                    String city = uri_params.get(0);
                    String searchShown = uri_params.get(1).replace("-", " ").replace("U 0026", "&");

                    ProductDetailsTabFragment fragment1 = new ProductDetailsTabFragment();
                    Bundle b = new Bundle();
                    b.putString("shopCase", "spcall");
                    b.putString("shopAsFlag", "1");
                    b.putString("shopEnFlag", "1");
                    b.putString("shopEnid", pid);
                    b.putString("national_catid", "");
                    b.putString("shopSearch", searchShown);
                    try {
                        JSONObject jsonObject = new JSONObject();
                        jsonObject.put("name", searchShown);
                        b.putString("jsondata", jsonObject.toString());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    if ("1".equalsIgnoreCase(combinedQueryMap.get("specs"))) {
                        b.putBoolean("tospec", true);
                    }
                    if ("1".equalsIgnoreCase(combinedQueryMap.get("desc"))) {
                        b.putBoolean("toDesc", true);
                    }
                    try {
                        if (combinedQueryMap.get("docid") != null && combinedQueryMap.get("docid").trim().length() > 0) {
                            String docid = combinedQueryMap.get("docid");
                            docid = docid.replace("-",".");
                            b.putString("docid", docid);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    if (combinedQueryMap.get("from_page") != null && combinedQueryMap.get("from_page").trim().length() > 0) {
                        b.putString("from_page", combinedQueryMap.get("from_page"));
                    }
                    if (combinedQueryMap.get("SEARCH_REFERRAL_TYPE") != null && combinedQueryMap.get("SEARCH_REFERRAL_TYPE").trim().length() > 0) {
                        b.putString("SEARCH_REFERRAL_TYPE", combinedQueryMap.get("SEARCH_REFERRAL_TYPE"));
                    }
                    b.putString("CITY", city);
                    b.putString("AREA", "");
                    VectorApp.getInstance().openFragmentScreen(activity, fragment1, b, productDetailTag, new JSONObject());
                }
            }else if(uri_params!=null && uri_params.size()>0 && uri_params.get(uri_params.size()-1).contains("nid-")) {
                AppLogger2.logMessage("Product detial page2");
                String city = uri_params.get(0);

                String searchShown = uri_params.get(1).replace("-", " ").replace("U 0026", "&");

                String nid=uri_params.get(uri_params.size()-1).replace("nid-","");
                String asflg = "1";
                if(combinedQueryMap.get("asflg")!=null)
                    asflg = combinedQueryMap.get("asflg");
                String enflg = "1";
                if(combinedQueryMap.get("enflg")!=null)
                    enflg = combinedQueryMap.get("enflg");
                String enid = nid;
                if(combinedQueryMap.get("enid")!=null)
                    enid = combinedQueryMap.get("enid");
                ProductDetailsTabFragment fragment1 = new ProductDetailsTabFragment();
                Bundle b = new Bundle();
                b.putString("shopCase", "spcall");
                b.putString("shopAsFlag", asflg);
                b.putString("shopEnFlag", enflg);
                b.putString("shopEnid", enid);
                b.putString("national_catid", "");
                b.putString("shopSearch", searchShown);
                try {
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("name", searchShown);
                    b.putString("jsondata", jsonObject.toString());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if("1".equalsIgnoreCase(combinedQueryMap.get("specs"))){
                    b.putBoolean("tospec",true);
                }
                if("1".equalsIgnoreCase(combinedQueryMap.get("desc"))){
                    b.putBoolean("toDesc",true);
                }
                try {
                    if(combinedQueryMap.get("docid")!=null&&combinedQueryMap.get("docid").trim().length()>0) {
                        String docid=combinedQueryMap.get("docid");
                        docid=docid.replace("-",".");
                        b.putString("docid", docid);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if("Shop-Online".equals(city)) {
                    b.putString("CITY", PrefUtil.getString2(VectorApp.getInstance(), "jd_user_city"));
                    b.putString("AREA", PrefUtil.getString2(VectorApp.getInstance(), "jd_user_area"));
                }else{
                    b.putString("CITY",city);
                    b.putString("AREA","");
                }
                if (combinedQueryMap.get("from_page") != null && combinedQueryMap.get("from_page").trim().length() > 0) {
                    b.putString("from_page", combinedQueryMap.get("from_page"));
                }
                if (combinedQueryMap.get("SEARCH_REFERRAL_TYPE") != null && combinedQueryMap.get("SEARCH_REFERRAL_TYPE").trim().length() > 0) {
                    b.putString("SEARCH_REFERRAL_TYPE", combinedQueryMap.get("SEARCH_REFERRAL_TYPE"));
                }
                VectorApp.getInstance().openFragmentScreen(activity, fragment1, b, productDetailTag, new JSONObject());

            }
            else if("1".equalsIgnoreCase(combinedQueryMap.get("hheader")))
            {

            }
            else if(uri_params!=null&&uri_params.size()>1&&(uri_params.get(uri_params.size() - 1).equalsIgnoreCase("catalogue"))){
                try {
                    String city = uri_params.get(0);
                    String area = "";
                    String userarea =PrefUtil.getString2(VectorApp.getInstance(),"jd_user_area");
                    String usecity =PrefUtil.getString2(VectorApp.getInstance(),"jd_user_city");
                    if(city != null && city.equalsIgnoreCase(usecity)){
                        area=userarea;
                    }

                    String name= uri_params.get(1).replace("-", " ").replace("U 0026", "&").replace("+"," ");
                    String docId =uri_params.get(uri_params.size()-2).replace("_BZDET","").replaceAll("-",".");
                    String finalUrl=HomepageUtils.getOwnerFlag(docId);
                    if(finalUrl!=null&&finalUrl.length()>0&&finalUrl.equalsIgnoreCase("1")){
                        String wapurl="";
                        String wapacuurl= HomepageUtils.getOwnerEditUrl(docId);
                        if(wapacuurl!=null&&wapacuurl.length()>0)
                            wapurl =wapacuurl;
                        else
                            wapurl ="https://wap.listings.example/edit_list/index.php?cont="+name +"&docid="+docId+"&owner=1&hide_header=1";

                        String url=HomepageUtils.buildWebUrl(wapurl,activity);
                        HomepageUtils.openWebView(activity,url,"");
                    }else {

                        CatalogueFragment2 catalogueFragment = new CatalogueFragment2();
                        Bundle args = new Bundle();
                        args.putString("CITY", city);
                        args.putString("AREA", area);
                        args.putString("docid", docId);
                        args.putString("name", name);
                        args.putString("area", area);
                        if (combinedQueryMap.get("from_page") != null && combinedQueryMap.get("from_page").trim().length() > 0) {
                            args.putString("from_page", combinedQueryMap.get("from_page"));
                        }else {
                            args.putString("from_page", "b2b");
                        }
                        if (combinedQueryMap.get("SEARCH_REFERRAL_TYPE") != null && combinedQueryMap.get("SEARCH_REFERRAL_TYPE").trim().length() > 0) {
                            args.putString("SEARCH_REFERRAL_TYPE", combinedQueryMap.get("SEARCH_REFERRAL_TYPE"));
                        }
                        VectorApp.getInstance().openFragmentScreen(activity, catalogueFragment, args, DeepLinkRouter.catalogueFragment, new JSONObject());

                        }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if(uri_params!=null&&uri_params.size()>1&&(uri_params.get(uri_params.size()-2).equalsIgnoreCase("catalogue"))) {
                try {
                    String city = uri_params.get(0);
                    String area = "";
                    String userarea =PrefUtil.getString2(VectorApp.getInstance(),"jd_user_area");
                    String usecity =PrefUtil.getString2(VectorApp.getInstance(),"jd_user_city");
                    if(city != null && city.equalsIgnoreCase(usecity)){
                        area=userarea;
                    }
                    String name= uri_params.get(1).replace("-", " ").replace("U 0026", "&").replace("+"," ");
                    String docId =uri_params.get(uri_params.size()-3).replace("_BZDET","").replaceAll("-",".");
                    String finalUrl=HomepageUtils.getOwnerFlag(docId);
                    if(finalUrl!=null&&finalUrl.length()>0&&finalUrl.equalsIgnoreCase("1")){
                        String wapurl="";
                        String wapacuurl= HomepageUtils.getOwnerEditUrl(docId);
                        if(wapacuurl!=null&&wapacuurl.length()>0)
                            wapurl =wapacuurl;
                        else
                            wapurl ="https://wap.listings.example/edit_list/index.php?cont="+name +"&docid="+docId+"&owner=1&hide_header=1";

                        String url=HomepageUtils.buildWebUrl(wapurl,activity);
                        HomepageUtils.openWebView(activity,url,"");
                    }
                    else {

                        CatalogueFragment2 catalogueFragment = new CatalogueFragment2();
                        Bundle args = new Bundle();
                        args.putString("CITY", city);
                        args.putString("AREA", area);
                        args.putString("docid", docId);
                        args.putString("name", name);
                        args.putString("area", area);
                        if (combinedQueryMap.get("from_page") != null && combinedQueryMap.get("from_page").trim().length() > 0) {
                            args.putString("from_page", combinedQueryMap.get("from_page"));
                        }else {
                            args.putString("from_page", "b2b");
                        }
                        if (combinedQueryMap.get("SEARCH_REFERRAL_TYPE") != null && combinedQueryMap.get("SEARCH_REFERRAL_TYPE").trim().length() > 0) {
                            args.putString("SEARCH_REFERRAL_TYPE", combinedQueryMap.get("SEARCH_REFERRAL_TYPE"));
                        }
                        args.putString("CATALOGUE_TAB",uri_params.get(uri_params.size()-1));
                        VectorApp.getInstance().openFragmentScreen(activity, catalogueFragment, args, DeepLinkRouter.catalogueFragment, new JSONObject());
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            else if(uri_params!=null&&(uri_params.get(uri_params.size()-1).startsWith("jdm-"))){
                AppLogger2.logMessage("Sam here on click onHomTabItemListClick result page"+ input);
                String city = uri_params.get(0);
                String jdmurl="";
                if(uri_params.get(uri_params.size()-1).startsWith("jdm-") && uri_params.get(uri_params.size()-1).contains("ent-")){
                    jdmurl=uri_params.get(uri_params.size()-1);
                }

                String area ="";
                String userarea =PrefUtil.getString2(VectorApp.getInstance(),"jd_user_area");
                String usecity =PrefUtil.getString2(VectorApp.getInstance(),"jd_user_city");
                if(city != null && city.equalsIgnoreCase(usecity)){
                    area=userarea;
                }
                String search =uri_params.get(1);
                if (search.contains("+")) {
                    search = search.replaceAll("\\+", " ");
                }

                if (search.contains("-in-")) {
                    String selArea = search.substring(search.lastIndexOf("-in-"), search.length());
                    search = search.substring(0,search.indexOf(selArea)).replaceAll("-in-","");
                    area = selArea.replaceAll("-in-"," ").replaceAll("-", " ").trim();

                } else if (search.contains("-<near>-")) {
                    String selArea =search.substring(search.lastIndexOf("-<near>-"), search.length());
                    search = search.substring(0,search.indexOf(selArea)).replaceAll("-<near>-","");
                    area = selArea.replaceAll("-<near>-"," ").replaceAll("-", " ").trim();
                }

                String searchShown = search.replaceAll("-", " ");
                String searchFinal = searchShown.replace("-", " ");
                searchFinal = searchFinal.replace("U 0026", "&");

                if(city != null && !city.equalsIgnoreCase(PrefUtil.getStringDefault(VectorApp.getInstance(),"jd_user_area", "")))
                    area = "";

                JSONObject jData = new JSONObject();

                if (combinedQueryMap.get("attrVal") != null && combinedQueryMap.get("attrVal").length() > 0) {
                    jData.put("attrVal", combinedQueryMap.get("attrVal"));
                }
                if (combinedQueryMap.get("mvVal") != null && combinedQueryMap.get("mvVal").length() > 0) {
                    jData.put("mvVal", combinedQueryMap.get("mvVal"));
                }
                if(jdmurl!=null&&jdmurl.trim().length()>0){
                    jData.put("resultpagejdmurl",jdmurl);
                }
                for(Map.Entry<String, String> entry : combinedQueryMap.entrySet()){
                    jData.put(entry.getKey(), entry.getValue());
                }

                openSearchResultPage(activity, city,area, searchFinal, AutoSuggest.MODE_2,false,jData,combinedQueryMap);
            }
            else if(uri_params!=null&&(uri_params.size()>1&&uri_params.get(0).equalsIgnoreCase("india")))
            {
                AppLogger2.logMessage(" Sam here on click onHomTabItemListClick result page" +input);
                String city = PrefUtil.getStringDefault(VectorApp.getInstance(),"jd_user_city","Mumbai");
                String area = PrefUtil.getStringDefault(VectorApp.getInstance(),"jd_user_area","");



                String search =uri_params.get(1);
                if (search.contains("+")) {
                    search = search.replaceAll("\\+", " ");
                }

                if (search.contains("-in-")) {
                    String selArea = search.substring(search.lastIndexOf("-in-"), search.length());
                    search = search.substring(0,search.indexOf(selArea)).replaceAll("-in-","");
                    area = selArea.replaceAll("-in-"," ").replaceAll("-", " ").trim();

                } else if (search.contains("-<near>-")) {
                    String selArea =search.substring(search.lastIndexOf("-<near>-"), search.length());
                    search = search.substring(0,search.indexOf(selArea)).replaceAll("-<near>-","");
                    area = selArea.replaceAll("-<near>-"," ").replaceAll("-", " ").trim();
                }

                String searchShown = search.replaceAll("-", " ");
                String searchFinal = searchShown.replace("-", " ");
                searchFinal = searchFinal.replace("U 0026", "&");
                // The search always runs in the user's saved city and area
                city =PrefUtil.getStringDefault(VectorApp.getInstance(),"jd_user_city","Mumbai");
                area =PrefUtil.getStringDefault(VectorApp.getInstance(),"jd_user_area","");

                JSONObject jData = new JSONObject();

                if (combinedQueryMap.get("attrVal") != null && combinedQueryMap.get("attrVal").length() > 0) {
                    jData.put("attrVal", combinedQueryMap.get("attrVal"));
                }
                if (combinedQueryMap.get("mvVal") != null && combinedQueryMap.get("mvVal").length() > 0) {
                    jData.put("mvVal", combinedQueryMap.get("mvVal"));
                }

                openSearchResultFragment(activity, city,area, searchFinal, AutoSuggest.MODE_2,false,jData,combinedQueryMap);
            }
            else if(uri_params!=null&&uri_params.size()==2) {
                String city = uri_params.get(0);
                String area = "";
                AppLogger2.logMessage(" Sam here on click onHomTabItemListClick result page" + input);
                String userarea = PrefUtil.getString2(VectorApp.getInstance(), "jd_user_area");
                String usecity = PrefUtil.getString2(VectorApp.getInstance(), "jd_user_city");
                if (city != null && city.equalsIgnoreCase(usecity)) {
                    area = userarea;
                }

                String search = uri_params.get(1);
                if (search.contains("+")) {
                    search = search.replaceAll("\\+", " ");
                }

                if (search.contains("-in-")) {
                    String selArea = search.substring(search.lastIndexOf("-in-"), search.length());
                    search = search.substring(0, search.indexOf(selArea)).replaceAll("-in-", "");
                    area = selArea.replaceAll("-in-", " ").replaceAll("-", " ").trim();

                } else if (search.contains("-<near>-")) {
                    String selArea = search.substring(search.lastIndexOf("-<near>-"), search.length());
                    search = search.substring(0, search.indexOf(selArea)).replaceAll("-<near>-", "");
                    area = selArea.replaceAll("-<near>-", " ").replaceAll("-", " ").trim();
                }

                String searchShown = search.replaceAll("-", " ");
                String searchFinal = searchShown.replace("-", " ");
                searchFinal = searchFinal.replace("U 0026", "&");
                if (city != null && !city.equalsIgnoreCase(PrefUtil.getStringDefault(VectorApp.getInstance(), "jd_user_area", "")))
                    area = "";

                JSONObject jData = new JSONObject();

                if (combinedQueryMap.get("attrVal") != null && combinedQueryMap.get("attrVal").length() > 0) {
                    jData.put("attrVal", combinedQueryMap.get("attrVal"));
                }
                if (combinedQueryMap.get("mvVal") != null && combinedQueryMap.get("mvVal").length() > 0) {
                    jData.put("mvVal", combinedQueryMap.get("mvVal"));
                }

                openSearchResultPage(activity, city, area, searchFinal, AutoSuggest.MODE_2, false, jData, combinedQueryMap);
            }

        }catch (Exception e){

        }

    }




}
