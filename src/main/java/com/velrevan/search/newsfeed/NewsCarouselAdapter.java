/*
 * Shows a list of carousel items as news cards, choosing a layout for each item and handing each
 * bind to whichever holder class was created for it. Items that have no news attached can be
 * filled in by loadMissingDetails, which sends one tagged network request per such item and passes
 * along the item's index. onResponseSuccess uses that index to attach the first parsed article to
 * the same item. The list given to the constructor is stored by reference, so the adapter and its
 * caller share one list. Sort and filter values from setSortFilter are passed into every bind made
 * after they are set.
 */
package com.velrevan.search.newsfeed;

import android.app.Activity;
import com.google.gson.Gson;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.velrevan.search.R;
import com.velrevan.search.VectorApp;
import com.velrevan.search.homepage.PrefKeys;
import com.velrevan.search.justdialcarousel.CarouselClickListener;
import com.velrevan.search.justdialcarousel.CarouselItem2;
import com.velrevan.search.newvoice.SpeechLogger;
import com.velrevan.search.resultpage.ResponseCallback;
import com.velrevan.search.resultpage.ResultPageApi;
import com.velrevan.search.resultpage.ResultPageApi2;
import com.velrevan.search.social.news.NewsItem2;
import com.velrevan.search.util.ConnectivityChecker;
import com.velrevan.search.webview.SharedPrefs;

import java.util.ArrayList;
import java.util.LinkedHashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NewsCarouselAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements CarouselClickListener, ResponseCallback {

    private Activity activity;
    private ArrayList<CarouselItem2> items = new ArrayList<>();
    private String countryCode;
    private String areaName;
    private String cityName;
    private RecyclerView recyclerView;
    private NewsFeedListener itemListener;
    private String sortOrder;
    private String filterValue;
    /**
     * Tag attached to every detail request; onResponseSuccess compares it case-insensitively to
     * pick out detail responses from any other response delivered to this callback.
     */
    public static String detailsRequestTag="NEWS_CAROUSEL_DETAILS_REQUEST_ON_CLICK_TAG";
    public NewsCarouselAdapter(Activity mContext,ArrayList<CarouselItem2> list, String countryCode, String cityName, String areaName, NewsFeedListener listener, RecyclerView recyclerView)
    {
        SpeechLogger.logWarning("DevUser","Carousel call 1");
        this.activity=mContext;
        this.items=list;
        this.countryCode=countryCode;
        this.cityName=cityName;
        this.areaName=areaName;
        this.itemListener=listener;
        this.recyclerView=recyclerView;
    }

    /**
     * Makes no request when the resumed activity reports no connection. Otherwise it builds
     * ordered parameters from shared preferences and the app's stored location, URI-encodes city
     * and area, and sends the item's position as a second tag.
     */
    private void requestDetails(String language, String mob, int position)
    {
        ResultPageApi2 url = null;
        if (ConnectivityChecker.getInstance().isConnected(VectorApp.getInstance().getResumedActivity()))
        {
            url = PrefKeys.createTertiaryService();
        }
        else
        {
            return;
        }

        LinkedHashMap<String, String> mapParams = new LinkedHashMap<>();
        mapParams.put("isdcode", PrefKeys.getCountryDialCode(VectorApp.getInstance().getApplicationContext(), SharedPrefs.getString2(VectorApp.getInstance(), "jd_running_country")));
        mapParams.put("sid", SharedPrefs.getString2(VectorApp.getInstance(), "sid"));
        mapParams.put("wap", "1");

        mapParams.put("mobile", SharedPrefs.getString2(VectorApp.getInstance(), "jd_user_number"));
        mapParams.put("udid", SharedPrefs.getString2(VectorApp.getInstance(), "jd_user_udid"));
        mapParams.put("lang", language);
        mapParams.put("id", mob);

        String city=Uri.encode(SharedPrefs.getString2(VectorApp.getInstance(), "jd_running_city"));
        mapParams.put("city",city);
        String area=Uri.encode(SharedPrefs.getString2(VectorApp.getInstance(), "jd_running_area"));
        mapParams.put("area",area);
        mapParams.put("latituge", String.valueOf(VectorApp.getInstance().getLatitude()));
        mapParams.put("longitude", String.valueOf(VectorApp.getInstance().getLongitude()));

        // position comes back as mTag2 in onResponseSuccess, which is how the response finds its
        // item.
        ResultPageApi.getInstance().requestWithTag(url, mapParams, this, detailsRequestTag, position);
    }

    @Override
    public int getItemCount() {

        return items.size();
    }


    @Override
    public void onItemClick(CarouselItem2 item, int position) {

    }

    /**
     * With exactly one item, its tag picks 0, 1 or 2, matching the three NewsCardHolder layouts in
     * onCreateViewHolder; a single item tagged "bannerSliderAboveText" gives 2 and the narrow_xml2
     * layout. With any other count, PrefKeys.carouselTypeToId decides.
     */
    @Override
    public int getItemViewType(int position) {

        if (items.size() == 1) {
            if (items.get(position).getTag().equalsIgnoreCase("Bannersliderwithtext"))
                return 1;
            else if (items.get(position).getTag().equalsIgnoreCase("Bannersliderabovetext"))
                return 2;
            else
                return 0;
        }
        return PrefKeys.carouselTypeToId(items.get(position));
    }

    /**
     * Sends one request for each non-null item whose news is null, using the item's index. Any
     * exception, such as a null record id, ends the loop, so the items after it get no request.
     */
    public void loadMissingDetails()
    {
        try {
            if (items.size() > 0) {
                for (int i = 0; i < items.size(); i++) {
                    if (items.get(i) != null && items.get(i).getNews()==null)
                        requestDetails(items.get(i).getLanguage(), items.get(i).getRecordId().toString(), i);
                }
            }
        }
        catch (Exception e)
        {

        }
    }

    /**
     * Stored values reach the holders only through onBindViewHolder.
     */
    public void setSortFilter(String sort, String userId)
    {
        sortOrder = sort;
        filterValue = userId;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        // Dispatches on holder class. A holder matching none of the three checks is left unbound.
        if (holder instanceof NewsCardViewHolder) {
            ((NewsCardViewHolder) holder).bindNews(items.get(position), activity, position, cityName, countryCode, this, areaName,itemListener);
            ((NewsCardViewHolder) holder).styleTexts(items, position,sortOrder,filterValue);
        } else if (holder instanceof NewsCardHolder2) {
            ((NewsCardHolder2) holder).bind(items.get(position), activity, position, cityName, countryCode, this, areaName,itemListener);
            ((NewsCardHolder2) holder).applyTextSizes(items, position,sortOrder,filterValue);
        }
        else if (holder instanceof NewsCardHolder)
        {
            ((NewsCardHolder) holder).bindNews(items.get(position), activity, position, cityName, countryCode, this, areaName,itemListener);
            ((NewsCardHolder) holder).applyTextSizes(items, position,sortOrder,filterValue);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {

        // Types 0 to 2 inflate one of three layouts into NewsCardHolder using the application
        // context. Any other type goes to PrefKeys.createViewHolder, and any exception makes this
        // return null.
        try {
            if (viewType == 0)
            {
                View view = LayoutInflater.from(VectorApp.getInstance()).inflate(R.layout.newscardholder_xml, viewGroup, false);
                return new NewsCardHolder(view,recyclerView);
            }
            else if (viewType == 1)
            {
                View view = LayoutInflater.from(VectorApp.getInstance()).inflate(R.layout.newscardholder_narrow_xml, viewGroup, false);
                return new NewsCardHolder(view,recyclerView);
            }
            else if (viewType == 2)
            {
                View view = LayoutInflater.from(VectorApp.getInstance()).inflate(R.layout.newscardholder_narrow_xml2, viewGroup, false);
                return new NewsCardHolder(view,recyclerView);
            }
            else
                return PrefKeys.createViewHolder(viewType, viewGroup, (byte) 1,recyclerView);
        }
        catch (Exception e)
        {
            return null;
        }


    }


    /**
     * Handles only detail responses. It reads data.article, maps each element to NewsItem2 with
     * Gson and attaches the first one to the item at index mTag2. A null response, missing data or
     * an empty array leaves the item unchanged.
     */
    @Override
    public void onResponseSuccess(JSONObject response, String mTag, int mTag2) throws JSONException
    {
        if (mTag.equalsIgnoreCase(detailsRequestTag))
        {
            ArrayList<NewsItem2> data=new ArrayList<>();
            if(response!=null)
            {
                if(response.optJSONObject("data")!=null)
                {
                    Gson mapper = new Gson();
                    JSONArray newsArray=response.optJSONObject("data").optJSONArray("article");
                    if (newsArray != null)
                    {
                        for(int v=0;v<newsArray.length();v++)
                        {
                            data.add(mapper.fromJson(newsArray.optJSONObject(v).toString(),NewsItem2.class));
                        }
                    }
                    // With three articles in the array, only article 0 is set on the item.
                    if (!data.isEmpty())
                        items.get(mTag2).setNews(data.get(0));
                }
            }
        }
    }

    @Override
    public void onResponseFailure(String failureStatus) {

    }
}
