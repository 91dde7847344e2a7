/*
 * Shows a news publisher page: a horizontal tab strip for choosing language and country, a
 * vertical list of publishers and a publisher search box. onCreateView sets the country and
 * language from the arguments and saved preferences. requestPublishers then fetches the tab data
 * and the popular publishers under the tag "publisher_call". That reply rebuilds both adapters and
 * starts paging the A-Z list through loadAtoZPublishers, and each page is appended to
 * publisherList as the user scrolls. Every network reply comes back through onResponseSuccess or
 * onResponseFailure and is routed by its tag. SearchTextWatcher debounces typed text, and
 * searchPublishers sends it, with hits shown in a separate list.
 */
package com.velrevan.search.social.news;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatMultiAutoCompleteTextView;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.DrawableRequestBuilder;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.velrevan.search.JdCustomTextView;
import com.velrevan.search.VectorApp;
import com.velrevan.search.homepage.AnalyticsTracker;
import com.velrevan.search.homepage.HomepageHelper;
import com.velrevan.search.resultpage.ResponseCallback;
import com.velrevan.search.resultpage.ResultPageApi;
import com.velrevan.search.social.feed.SocialFeedFragment;
import com.velrevan.search.social.tagtopics.TopicFragment;
import com.velrevan.search.tabsearch.TabSearchFragment;
import com.velrevan.search.util.ConnectivityChecker;
import com.velrevan.search.webview.SharedPrefs;
import com.peldelia.android.R;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Timer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NewsFragment3 extends Fragment implements ResponseCallback {

    /**
     * Appended to HomepageHelper.baseUrl by requestPublishers; the reply feeds the tab strip and
     * the Popular section.
     */
    String countryPath = "GetCountry.php?";
    /**
     * Appended to HomepageHelper.baseUrl by searchPublishers for the publisher search request.
     */
    String publisherPath = "GetPublisherByCategory.php?";

    RecyclerView tabRecycler;
    RecyclerView publisherRecycler;

    View rootView;

    LinearLayoutManager tabLayoutManager;
    LinearLayoutManager publisherLayoutManager;

    TextView notificationText;
    RelativeLayout errorLayout;
    RelativeLayout retryLayout;
    JdCustomTextView retryText;
    private RelativeLayout notificationLayout;

    TabAdapter tabAdapter;
    PublisherAdapter publisherAdapter;
    private SelectionMarker callback;
    /**
     * Country whose publishers are listed; onCreateView sets it from the arguments (default ISD
     * code "0091") and onActivityResult replaces it. Its code also decides which language pair
     * getLanguageCode returns.
     */
    CountryItem selectedCountry;
    /**
     * languageCode/languageName are the active language. The default pair mirrors them only for
     * country "0091": loaded there from SharedPrefs and restored by onActivityResult on returning
     * to that country, while any other country falls back to "en".
     */
    String languageCode = "en";
    String languageName = "English";
    String defaultLanguageCode = "en";
    String defaultLanguageName = "English";

    /**
     * Id of the publisher the page was opened for, from the "publisherId" argument; a non-blank
     * value marks matching rows as selected and adds the footer slot to TabAdapter.
     */
    private String publisherId;
    /**
     * Kept across requestPublishers calls, so keys put earlier, including the common params, stay
     * in the map and only "lang" and "isdcode" are overwritten.
     */
    LinkedHashMap<String, String> requestParams = new LinkedHashMap<>();
    /**
     * Search query built by resetSearchParams; searchPublishers only swaps its "text" value.
     */
    LinkedHashMap<String, String> searchParams = new LinkedHashMap<>();

    /**
     * 1-based A-Z page number sent as "np": the scroll listener raises it before each load, a
     * failed load lowers it back, and a language or country change resets it to 1.
     */
    int pageNumber = 1;
    /**
     * Stays true while an A-Z page is in flight. The scroll listener asks for the next page only
     * when it is false, and it is cleared after a non-empty page arrives or a page request fails.
     */
    Boolean isLoading = true;
    ArrayList<PublisherInfo> publisherList = new ArrayList<>();
    /**
     * True when the last "publisher_call" reply held at least one popular publisher.
     */
    Boolean hasPublishers = false;

    /**
     * Holds the pending debounced search; SearchTextWatcher cancels and replaces it on every
     * non-empty text change.
     */
    Timer searchTimer = new Timer();

    AppCompatMultiAutoCompleteTextView searchInput;
    private TextWatcher searchTextWatcher;
    AppCompatImageView clearSearchButton;
    RecyclerView searchResultsRecycler;
    LinearLayoutManager searchLayoutManager;


    /**
     * Starts with no target publisher, so no row is marked selected until onCreateView reads a
     * "publisherId" argument.
     */
    public NewsFragment3() {
        publisherId = "";
    }

    /**
     * Fetches tab data and popular publishers for one language and country; the reply arrives in
     * onResponseSuccess as "publisher_call". atozAdded is cleared first so the next A-Z page
     * labels its first row again.
     */
    private void requestPublishers(String language, String country)
    {
        atozAdded =  false;
        requestParams.put("lang", language);
        HomepageHelper.addCommonParams(requestParams);
        // The key can only come from addCommonParams, since no other line puts "isdcode" into
        // requestParams; without it no country is sent. Removing before putting moves the key to
        // the end of the LinkedHashMap's order.
        if(requestParams.containsKey("isdcode"))
        {
            requestParams.remove("isdcode");
            requestParams.put("isdcode", country);
        }
        sendRequest(HomepageHelper.baseUrl + countryPath, requestParams);
    }

    private void sendRequest(String url, LinkedHashMap<String, String> params)
    {
        // Every call through here carries the tag "publisher_call", which the response callbacks
        // use to pick the handler.
        ResultPageApi.getInstance().sendGetRequest(url, params, this,"publisher_call", -1);
    }

    /**
     * Requests page pageNumber of the A-Z list, 30 publishers per page with sortBy 1, for the
     * current languageCode and country; the reply is handled as "publisherAtoZ". Nothing is sent
     * without a country.
     */
    private void loadAtoZPublishers()
    {
        if(selectedCountry!=null) {
            // Set before sending so the scroll listener cannot start a second request while this
            // page is in flight.
            isLoading = true;

            LinkedHashMap<String,String> headerparams = new LinkedHashMap();
            headerparams.put("key", "YOUR_GRAPH_API_KEY");

            LinkedHashMap<String,String> params = new LinkedHashMap();
            params.put("lang", languageCode);
            params.put("sortBy", String.valueOf(1));
            params.put("isdcode", selectedCountry.getIsdCode());
            params.put("type", "news");
            params.put("np", String.valueOf(pageNumber));
            params.put("ps", "30");

            // Unlike requestPublishers, this goes to the service from createGapiServiceAlt with
            // headers rather than to baseUrl.
            ResultPageApi.getInstance().fetchWithHeaders(HomepageHelper.createGapiServiceAlt(), headerparams, params, this, "publisherAtoZ");
        }
    }

    /**
     * Runs on the UI thread through SearchRunnable. Only "text" changes per query; the other
     * parameters come from resetSearchParams, so they follow the country and language last set.
     */
    final void searchPublishers(String query)
    {
        try {
            if (ConnectivityChecker.getInstance().isConnected(VectorApp.getInstance())) {
                // A whitespace-only query hides the result list instead of sending a request.
                if (query.trim().length() > 0) {
                    // Removing first moves "text" to the end of the ordered query map on each
                    // search.
                    searchParams.remove("text");
                    searchParams.put("text", query);
                    ResultPageApi.getInstance().sendGetRequest(HomepageHelper.baseUrl + publisherPath, searchParams, this, "searchCall", -1);
                }else
                {
                    searchResultsRecycler.setVisibility(View.GONE);
                }
            } else {
                HomepageHelper.showToastLow(VectorApp.getInstance(), VectorApp.getInstance().getResources().getString(R.string.mac_default_empty_view_button_message));
            }
        }catch(Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Retry handler for the error screen: hides the error views and repeats requestPublishers with
     * the current language and country. When offline it keeps the error shown and only toasts.
     */
    private void onChangeLanguageClick(View view)
    {
        if (ConnectivityChecker.getInstance().isConnected(getActivity())) {
            errorLayout.setVisibility(View.GONE);
            retryLayout.setVisibility(View.GONE);
            requestPublishers(languageCode, selectedCountry.getIsdCode());
        }
        else
        {
            HomepageHelper.showToastLow(VectorApp.getInstance(), VectorApp.getInstance().getResources().getString(R.string.mac_default_empty_view_button_message));
        }
    }

    /**
     * Shows the error and retry views after "publisher_call" fails; any exception here is
     * swallowed.
     */
    private void showPublisherError()
    {
        try {
            errorLayout.setVisibility(View.VISIBLE);
            retryLayout.setVisibility(View.VISIBLE);

            // Setting the listener on each failure replaces the earlier one, so one tap sends one
            // retry.
            retryText.setOnClickListener((view) -> {
                onChangeLanguageClick(view);
            });
        }catch(Exception e) {
        }
    }

    /**
     * Country entry passed to CountryPickerSheet as a Serializable list and read back from the
     * result Intent in onActivityResult. The Gson names apply only to Gson; parseCountries fills
     * it by hand from the lowercase "isdcode" key.
     */
    public static class CountryItem implements Serializable
    {
        @Expose
        @SerializedName("name")
        private String name;

        @Expose
        @SerializedName("isdCode")
        private String isdCode;

        public String getName()
        {
            return name;
        }

        public String getIsdCode()
        {
            return isdCode;
        }

        public void setName(String value)
        {
            this.name = value;
        }

        public void setIsdCode(String value)
        {
            this.isdCode = value;
        }
    }

    /**
     * Binds the tab strip from the "publisher_call" JSON: slot 0 is the language tab, 1 the "tab1"
     * label, 2 the country tab, and 3 a footer that exists only while publisherId is set.
     */
    public class TabAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>
    {
        JSONObject data;

        private TabAdapter(Context context, JSONObject data)
        {
            this.data = data;
        }

        @Override
        public int getItemViewType(int position)
        {
            return position;
        }

        @Override
        public int getItemCount()
        {
            // A non-blank publisherId adds the fourth slot; for example, publisherId "" gives
            // three tabs and no footer.
            if(publisherId!=null && publisherId.trim().length() > 0)
            {
                return 4;
            }else
            {
                return 3;
            }
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType)
        {
            if(viewType==3) {
                return new FooterViewHolder( LayoutInflater.from(parent.getContext()).inflate(R.layout.item_id_242_type_4, parent, false));
            }else
            {
                return new TabViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.jdmart_111_type_1_layout, parent, false));
            }
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position)
        {
            // A tap on the footer refreshes the hosting activity through VectorApp.
            if(holder instanceof FooterViewHolder)
            {
                ((FooterViewHolder) holder).footerText.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        VectorApp.getInstance().refreshActivity(getActivity());
                    }
                });
            }else {
                switch (position) {
                    case 0: {
                        try {
                            JSONArray languageJson = data.optJSONArray("lang");
                            // A missing "lang" array makes parseLanguages return an empty list,
                            // which hides the arrow.
                            ArrayList<NewsLanguage> languages = parseLanguages(languageJson);

                            // The arrow shows only when there are at least two languages to choose
                            // from.
                            if(languages!=null && languages.size()>1)
                            {
                                ((TabViewHolder) holder).arrowIcon.setVisibility(View.VISIBLE);
                            }else
                            {
                                ((TabViewHolder) holder).arrowIcon.setVisibility(View.GONE);
                            }
                            ((TabViewHolder) holder).label.setText(languageName);

                            ((TabViewHolder) holder).container.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    try {
                                        AnalyticsTracker.getInstance().trackEvent("Publisher_Page", "Language");
                                    }catch(Exception e)
                                    {
                                        e.printStackTrace();
                                    }

                                    // The listener captures the list parsed at bind time, so the
                                    // sheet offers the languages from the reply that built this
                                    // adapter, with this fragment as its listener.
                                    ItemPickerSheet bottomSheet = new ItemPickerSheet();
                                    Bundle bundle = new Bundle();
                                    bundle.putParcelableArrayList("data", languages);
                                    bottomSheet.setArguments(bundle);
                                    bottomSheet.setListener(NewsFragment3.this);
                                    bottomSheet.show(getChildFragmentManager(), "language");
                                }
                            });

                        } catch (Exception e) {
                        }
                    }
                    break;

                    case 1: {
                        try {
                            // tab1 is read as an array whose first object supplies display_name;
                            // this tab is drawn in the selected style and its tap does nothing.
                            JSONArray tab1data = data.optJSONArray("tab1");
                            ((TabViewHolder) holder).label.setText(tab1data.optJSONObject(0).optString("display_name"));
                            ((TabViewHolder) holder).container.setBackground(getActivity().getResources().getDrawable(2131232848));
                            ((TabViewHolder) holder).label.setTextColor(ContextCompat.getColor(VectorApp.getInstance(), 2131100016));
                            ((TabViewHolder) holder).arrowIcon.setVisibility(View.GONE);

                            ((TabViewHolder) holder).container.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {

                                }
                            });
                        } catch (Exception e) {
                        }
                    }
                    break;
                    case 2: {
                        try {
                            // tab2 is read as a two-element array: element 0 is an object holding
                            // display_name, element 1 the country array. A shorter array throws
                            // JSONException, which the catch absorbs, leaving the tab unbound.
                            JSONArray tabData = data.optJSONArray("tab2");
                            ArrayList<CountryItem> countries = parseCountries((JSONArray) tabData.get(1));
                            ((TabViewHolder) holder).label.setText(((JSONObject) tabData.get(0)).optString("display_name"));

                            ((TabViewHolder) holder).container.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    try {
                                        AnalyticsTracker.getInstance().trackEvent("Publisher_Page", "Countries");
                                    }catch(Exception e)
                                    {
                                        e.printStackTrace();
                                    }
                                    // Countries go to CountryPickerSheet as a Serializable list,
                                    // with this fragment as its listener.
                                    CountryPickerSheet bottomSheet = new CountryPickerSheet();
                                    Bundle bundle = new Bundle();
                                    bundle.putSerializable("data", countries);
                                    bottomSheet.setArguments(bundle);
                                    bottomSheet.setListener(NewsFragment3.this);
                                    bottomSheet.show(getChildFragmentManager(), "countrySelection");
                                }
                            });
                        } catch (Exception e) {
                        }
                    }
                    break;
                }
            }
        }

        /**
         * Builds CountryItems from "name" and "isdcode"; missing keys become "" through optString.
         * Any exception, such as from a null array or entry, ends the loop and returns the items
         * parsed so far.
         */
        private ArrayList<CountryItem> parseCountries(JSONArray countryArray)
        {
            ArrayList<CountryItem> countries = new ArrayList<>();
            try {
                for (int i = 0; i < countryArray.length(); i++) {
                    CountryItem country = new CountryItem();
                    country.setName(countryArray.optJSONObject(i).optString("name"));
                    country.setIsdCode(countryArray.optJSONObject(i).optString("isdcode"));
                    countries.add(country);
                }
            }catch(Exception e)
            {

            }
            return countries;
        }

        /**
         * Maps each object's "lang" to the code and "lang_disp" to the display name stored by
         * setLang; as in parseCountries, an exception returns what was read up to then.
         */
        private ArrayList<NewsLanguage> parseLanguages(JSONArray languageArray)
        {
            ArrayList<NewsLanguage> languages = new ArrayList<>();
            try {
                for (int i = 0; i < languageArray.length(); i++) {
                    JSONObject language = languageArray.optJSONObject(i);
                    NewsLanguage languageItem = new NewsLanguage();
                    languageItem.setCode(language.optString("lang"));
                    languageItem.setLang(language.optString("lang_disp"));
                    languages.add(languageItem);
                }
            }catch(Exception e)
            {

            }
            return languages;
        }
    }

    /**
     * Backs the main list: publisherList (popular rows, then A-Z rows) plus one trailing footer
     * row while showFooter is true. The fragment shares the list, appends to it and calls
     * notifyDataSetChanged.
     */
    public class PublisherAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>
    {
        Context context;
        ArrayList<PublisherInfo> items;
        /**
         * Cleared once an A-Z page comes back empty, which drops the footer row when paging ends.
         */
        private boolean showFooter = true;

        public PublisherAdapter(Context context, ArrayList<PublisherInfo> data)
        {
            this.context = context;
            this.items = data;
        }

        public void setShowFooter(boolean value)
        {
            this.showFooter = value;
        }

        @Override
        public int getItemCount()
        {
            if(showFooter)
                return items.size() + 1;
            else
                return items.size();
        }

        @Override
        public int getItemViewType(int position)
        {
            // Positions from items.size() on are the footer, type 2; earlier ones are publisher
            // rows, type 1. For example, with 5 items and the footer, position 5 is type 2 and
            // positions 0-4 are type 1.
            if(position==0)
            {
                return 1;
            }else if(position >= items.size())
            {
               return 2;
            }else
            {
               return 1;
            }
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType)
        {
            if(viewType == 2)
            {
                return new LayoutViewHolder(LayoutInflater.from(getContext()).inflate(R.layout.featureincaraousel, parent, false));
            }else {
                return new ItemViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.details_carousel_hotel_restaurants, parent, false));
            }
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position)
        {
            if(holder instanceof ItemViewHolder)
            {
                try
                {
                    PublisherInfo publisher = items.get(position);
                    ((ItemViewHolder)holder).header.setText(publisher.getName());

                    // Headers are set only on the first popular row ("Popular") and the first A-Z
                    // row ("A-Z"), so the section title appears above those two rows and is hidden
                    // on the rest.
                    if(publisher.getHeader()!=null && publisher.getHeader().trim().length() > 0)
                    {
                        ((ItemViewHolder)holder).headerText.setText(publisher.getHeader());
                        ((ItemViewHolder)holder).headerLayout.setVisibility(View.VISIBLE);
                    }else
                    {
                        ((ItemViewHolder)holder).headerLayout.setVisibility(View.GONE);
                    }

                    // Selected is 1 when the row's id matched publisherId at parse time.
                    if(publisher.getSelected()==1)
                    {
                        ((ItemViewHolder)holder).selectedIcon.setVisibility(View.VISIBLE);
                    }else
                    {
                        ((ItemViewHolder)holder).selectedIcon.setVisibility(View.GONE);
                    }
                    // Glide caches both source and resized images on disk and skips the fade-in,
                    // so recycled rows show their logo without animation.
                    DrawableRequestBuilder builder = Glide.with(context).load(publisher.getDp());
                    builder.diskCacheStrategy(DiskCacheStrategy.ALL);
                    builder.dontAnimate();
                    builder.into(((ItemViewHolder) holder).image);

                    ((ItemViewHolder)holder).itemLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view)
                        {
                            try {
                                if (publisher.getId() != null) {
                                    AnalyticsTracker.getInstance().trackEvent("Publisher_Page", publisher.getId());
                                }
                            }catch(Exception e)
                            {
                                e.printStackTrace();
                            }

                            publisher.getId().equals(publisherId);
                            try
                            {
                                // Only flow "7" opens a page: TopicFragment gets the "mob" value
                                // as hash key, the name as value, topic type "news" and the
                                // language from getLanguageCode. Other flows log the tap and
                                // nothing more.
                                if ("7".equals(publisher.getFlow()))
                                {
                                    TopicFragment fragment = new TopicFragment();
                                    Bundle bundle = new Bundle();
                                    bundle.putSerializable(TopicFragment.TOPIC_FRAGMENT_HASH_KEY,  publisher.getMobile());
                                    bundle.putSerializable(TopicFragment.TOPIC_FRAGMENT_VAL_KEY, publisher.getName());
                                    bundle.putString("topictype", "news");
                                    try {
                                        // A failure here only leaves "lang" out of the bundle.
                                        bundle.putString("lang", getLanguageCode());
                                    }catch(Exception e)
                                    {

                                    }
                                    VectorApp.getInstance().openFragmentActivity(getActivity(), fragment, bundle, "topicfragment", new JSONObject());
                                    AnalyticsTracker.getInstance().trackEvent(SocialFeedFragment.PUBLISHER_PAGE_TYPE, publisher.getMobile());
                                }
                            }catch(Exception e)
                            {

                            }
                        }
                    });
                }catch(Exception e)
                {

                }
            }else if(holder instanceof EmptyViewHolder)
            {
                if(position == 0 && hasPublishers)
                {
                    ((EmptyViewHolder)holder).headerText.setText("Popular");
                }else
                {
                    ((EmptyViewHolder)holder).headerText.setText("A-Z");
                }
            }else if(holder instanceof LayoutViewHolder)
            {

            }
        }
    }

    /**
     * Views of one publisher row; PublisherAdapter and SearchResultAdapter both inflate the same
     * layout into it.
     */
    class ItemViewHolder extends RecyclerView.ViewHolder
    {
        private ImageView image;
        private TextView header;
        private RelativeLayout rowLayout;
        private AppCompatImageView selectedIcon;
        private LinearLayout headerLayout;
        private RelativeLayout itemLayout;
        private TextView headerText;

        public ItemViewHolder(View view)
        {
            super(view);
            image = (ImageView)view.findViewById(R.id.image);
            header = (TextView)view.findViewById(R.id.header);
            selectedIcon = (AppCompatImageView)view.findViewById(R.id.selected);
            rowLayout = (RelativeLayout)view.findViewById(R.id.row);
            headerLayout = (LinearLayout)view.findViewById(R.id.layout_header);
            itemLayout = (RelativeLayout)view.findViewById(R.id.itemLayout);
            headerText = (TextView)view.findViewById(R.id.headerText);
        }
    }

    /**
     * Views of one tab: the label, the tappable container and the drop-down arrow.
     */
    class TabViewHolder extends RecyclerView.ViewHolder
    {
        private TextView label;
        private LinearLayout container;
        private AppCompatImageView arrowIcon;

        public TabViewHolder(View view)
        {
            super(view);
            label = (TextView)view.findViewById(R.id.countryname);
            container = (LinearLayout)view.findViewById(R.id.layout_country);
            arrowIcon = (AppCompatImageView)view.findViewById(R.id.arrowicon);
        }
    }

    public class EmptyViewHolder extends RecyclerView.ViewHolder
    {
        private TextView headerText;

        protected EmptyViewHolder() {
            super(null);
        }
    }

    public class LayoutViewHolder extends RecyclerView.ViewHolder
    {
        public LayoutViewHolder(View view)
        {
            super(view);
            LinearLayout layout = (LinearLayout)view.findViewById(R.id.layout);
        }
    }

    class FooterViewHolder extends RecyclerView.ViewHolder
    {
        private TextView footerText;

        public FooterViewHolder(View view)
        {
            super(view);
            footerText = (TextView)view.findViewById(R.id.footerText);
        }
    }

    public void setCallback(SelectionMarker callback)
    {
        this.callback = callback;
    }

    /**
     * Turns search hits into PublisherInfo rows, reading the id from "id" as the A-Z list does,
     * and marks the row matching publisherId as selected. The array must be non-null;
     * onResponseSuccess checks it first.
     */
    public ArrayList<PublisherInfo> parseSearchResults(JSONArray searchArray)
    {
        ArrayList<PublisherInfo> items = new ArrayList<>();

        for(int i=0; i<searchArray.length(); i++)
        {
            JSONObject object = searchArray.optJSONObject(i);
            PublisherInfo publisher = new PublisherInfo();
            publisher.setId(object.optString("id"));
            publisher.setDp(object.optString("dp"));
            publisher.setName(object.optString("name"));
            publisher.setMobile(object.optString("mob"));
            publisher.setFlow(object.optString("flow"));

            if(publisherId!=null && publisherId.trim().length() > 0 && publisherId.equals(publisher.getId()))
            {
                publisher.setSelected(1);
            }else
            {
                publisher.setSelected(0);
            }

            items.add(publisher);
        }
        return items;
    }

    /**
     * Applies a new language. For country "0091" the default pair follows it, so a later switch
     * back to that country restores this choice. Search params pick up the new language, and the
     * whole page is reloaded.
     */
    public void onLanguageSelected(NewsLanguage item)
    {
        languageCode = item.getCode();
        languageName = item.getLang();

        if(selectedCountry!=null && selectedCountry.getIsdCode()!=null && selectedCountry.getIsdCode().equals("0091"))
        {
            defaultLanguageCode = item.getCode();
            defaultLanguageName = item.getLang();
        }

        // Page 1 must be set before requestPublishers, because its success handler calls
        // loadAtoZPublishers with the current pageNumber.
        pageNumber = 1;
        resetSearchParams();
        requestPublishers(languageCode, selectedCountry.getIsdCode());
    }

    /**
     * True once the current listing has given one A-Z row the "A-Z" header; requestPublishers
     * clears it so each reload labels its first A-Z row again.
     */
    boolean atozAdded = false;

    /**
     * Appends one A-Z page to publisherList in server order, with ids from "id". Only the first
     * row added since the last requestPublishers gets the "A-Z" header, so pages 2 and later add
     * rows without one.
     */
    public void appendAtoZPublishers(JSONArray array)
    {
        for (int i = 0; i < array.length(); i++)
        {
            JSONObject object = array.optJSONObject(i);
            PublisherInfo publisher = new PublisherInfo();
            publisher.setId(object.optString("id"));
            publisher.setDp(object.optString("dp"));
            publisher.setName(object.optString("name"));
            publisher.setMobile(object.optString("mob"));
            publisher.setFlow(object.optString("flow"));

            if(publisherId!=null && publisherId.trim().length() > 0 && publisherId.equals(publisher.getId()))
            {
                publisher.setSelected(1);
            }else
            {
                publisher.setSelected(0);
            }

            if(!atozAdded) {
                atozAdded = true;
                publisher.setHeader("A-Z");
            }
            publisherList.add(publisher);
        }
    }

    /**
     * Fills the Popular section; unlike the A-Z and search lists, ids come from "_id". The row at
     * i == 0 carries the "Popular" header, and it runs right after publisherList is cleared, so
     * popular rows precede all A-Z rows.
     */
    public void appendPopularPublishers(JSONArray publisherArray)
    {
        for (int i = 0; i < publisherArray.length(); i++)
        {
            JSONObject object = publisherArray.optJSONObject(i);
            PublisherInfo publisher = new PublisherInfo();
            publisher.setId(object.optString("_id"));
            publisher.setDp(object.optString("dp"));
            publisher.setName(object.optString("name"));
            publisher.setMobile(object.optString("mob"));
            publisher.setFlow(object.optString("flow"));

            if(publisherId!=null && publisherId.trim().length() > 0 && publisherId.equals(publisher.getId()))
            {
                publisher.setSelected(1);
            }else
            {
                publisher.setSelected(0);
            }

            if(i == 0) {
                publisher.setHeader("Popular");
            }
            publisherList.add(publisher);
        }
    }

    /**
     * Language passed to topic pages. For "0091" it returns the default pair, which
     * onLanguageSelected keeps equal to languageCode there; any other country gets languageCode.
     */
    public String getLanguageCode()
    {
        if(selectedCountry!=null && selectedCountry.getIsdCode()!=null && selectedCountry.getIsdCode().equals("0091"))
        {
            return defaultLanguageCode;
        }else
        {
            return languageCode;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        // Request code 1 carries the chosen country under the "languageSelectedIntent" extra; its
        // fields are copied into a new CountryItem.
        if(requestCode==1 && data!=null) {
            selectedCountry = null;
            CountryItem country = (CountryItem) data.getSerializableExtra("languageSelectedIntent");
            selectedCountry =  new CountryItem();
            selectedCountry.setIsdCode(country.getIsdCode());
            selectedCountry.setName(country.getName());

            // Switching to "0091" restores the remembered default language; any other code goes
            // back to "en"/"English".
            if(selectedCountry!=null && selectedCountry.getIsdCode()!=null && selectedCountry.getIsdCode().equals("0091"))
            {
                languageCode = defaultLanguageCode;
                languageName = defaultLanguageName;
            }else
            {
                languageCode ="en";
                languageName = "English";
            }
            // Same reset as onLanguageSelected: page 1, fresh search params, full reload.
            pageNumber = 1;
            resetSearchParams();
            requestPublishers(languageCode, selectedCountry.getIsdCode());
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState)
    {
        // The inflated view is cached, so later calls return it without re-running the setup or
        // the initial request below.
        if(rootView!=null) {
            return rootView;
        }
        rootView = LayoutInflater.from(container.getContext()).inflate(R.layout.item_emi_value, container, false);
        publisherRecycler = rootView.findViewById(R.id.publisher_list);
        tabRecycler = rootView.findViewById(R.id.tab_list);
        notificationLayout = (RelativeLayout)rootView.findViewById(R.id.fragment_badge_launcher);
        errorLayout = (RelativeLayout)rootView.findViewById(R.id.layout_error);
        retryLayout = (RelativeLayout)rootView.findViewById(R.id.retryLayout);
        retryText = (JdCustomTextView)rootView.findViewById(R.id.tvRetry);
        notificationText = (TextView)rootView.findViewById(R.id.fragment_text_view_launcher);
        tabLayoutManager = new LinearLayoutManager(getContext());
        publisherLayoutManager = new LinearLayoutManager(getContext());
        searchLayoutManager = new LinearLayoutManager(getContext());
        tabLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        publisherLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        searchLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        tabRecycler.setLayoutManager(tabLayoutManager);
        publisherRecycler.setLayoutManager(publisherLayoutManager);


        try {
            if (getArguments() != null && getArguments().getString("publisherName", "").trim().length() > 0) {
                String publisherName = getArguments().getString("publisherName", "");
            }
            // A blank or missing "publisherId" keeps the empty default.
            if (getArguments() != null && getArguments().getString("publisherId", "").trim().length() > 0) {
                publisherId = getArguments().getString("publisherId", "");
            }
        } catch (Exception e) {
        }
        publisherRecycler.setNestedScrollingEnabled(false);

        rootView.findViewById(R.id.iv_refresh).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VectorApp.getInstance().refreshActivity(getActivity());
            }
        });

        selectedCountry =  new CountryItem();
        // Without "publisherISD" and "publisherCountry" arguments the page opens for "0091" /
        // "India".
        selectedCountry.setIsdCode((getArguments()!=null && getArguments().containsKey("publisherISD"))?getArguments().getString("publisherISD"):"0091");
        selectedCountry.setName((getArguments()!=null && getArguments().containsKey("publisherCountry"))?getArguments().getString("publisherCountry"):"India");

        // For "0091" the language is restored from SharedPrefs, falling back to "en"/"English";
        // other countries start in English. Both pairs start equal.
        if(selectedCountry!=null && selectedCountry.getIsdCode()!=null && selectedCountry.getIsdCode().equals("0091"))
        {
            languageCode = SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "SOCIAL_NEW_LANGUGAE_CODE", "en");
            languageName = SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "SOCIAL_NEW_LANGUGAE_NAME", "English");
            defaultLanguageCode = languageCode;
            defaultLanguageName = languageName;
        }else
        {
            languageCode = "en";
            defaultLanguageCode = "en";
            languageName = "English";
            defaultLanguageName = "English";

        }
        // isLoading is still true from its field default, so scrolling cannot request a page until
        // the first A-Z reply arrives.
        requestPublishers(languageCode, selectedCountry.getIsdCode());

        clearSearchButton = (AppCompatImageView) rootView.findViewById(R.id.clear_search);
        clearSearchButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing the text fires SearchTextWatcher with an empty string, which hides this
                // button and the results.
                searchInput.setText("");
            }
        });

        publisherRecycler.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // The count includes the footer row while showFooter is true.
                Integer totalItemCount = publisherLayoutManager.getItemCount();
                // lastItem is the 1-based position of the last visible row. Example: 30 rows plus
                // the footer give a count of 31; when position 30 (the footer) comes into view,
                // lastItem is 31, equal to the count, so the next page is requested.
                int lastItem = publisherLayoutManager.findLastVisibleItemPosition() + 1;


                if (lastItem == totalItemCount && !isLoading) {
                    try {
                        if (ConnectivityChecker.getInstance().isConnected(VectorApp.getInstance())) {
                            // The page number is raised before sending; onResponseFailure lowers
                            // it again so the next scroll retries the same page.
                            pageNumber++;
                            loadAtoZPublishers();
                        } else {
                            HomepageHelper.showToastLow(VectorApp.getInstance(), VectorApp.getInstance().getResources().getString(R.string.mac_default_empty_view_button_message));
                        }
                    }catch(Exception e)
                    {
                        e.printStackTrace();
                    }
                }
            }
        });

        searchResultsRecycler = (RecyclerView)rootView.findViewById(R.id.tab_list_search);
        searchResultsRecycler.setLayoutManager(searchLayoutManager);

        searchInput = (AppCompatMultiAutoCompleteTextView)rootView.findViewById(R.id.search_input_new);
        searchInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if(hasFocus)
                {
                    // Posting defers the keyboard request to a later pass of the UI thread, after
                    // the focus change has been handled.
                    searchInput.post(new Runnable() {
                        public void run() {
                            try
                            {
                                InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                                imm.showSoftInput(searchInput, InputMethodManager.SHOW_IMPLICIT);
                            }catch(Exception e)
                            {
                                e.printStackTrace();
                            }
                        }
                    });
                }
            }
        });

        // Search params must exist before the watcher can trigger a search, which only swaps their
        // "text" value.
        resetSearchParams();
        searchTextWatcher = new SearchTextWatcher(this);
        searchInput.addTextChangedListener(searchTextWatcher);


        return rootView;
    }

    /**
     * Rebuilds the search query from the current country and language: page 1, page size 10, type
     * "news", empty text, then the common params. With no country it does nothing.
     */
    private void resetSearchParams()
    {
        if(selectedCountry!=null) {
            searchParams.put("isdcode", selectedCountry.getIsdCode());
            searchParams.put("lang", languageCode);
            searchParams.put("np", "1");
            searchParams.put("ps", "10");
            searchParams.put("type", "news");
            searchParams.put("text", "");
            HomepageHelper.addCommonParams(searchParams);
        }
    }

    @Override
    public void onPause()
    {
        super.onPause();
        try
        {
            // Sets the page state to requestCodeFour on pause; onResume switches it back to
            // requestCodeTwo.
            VectorApp.getInstance().setActivityPage(getActivity(), TabSearchFragment.requestCodeFour);
        }catch(Exception e)
        {

        }
    }

    @Override
    public void onResponseFailure(String tag)
    {
        try {
            if(tag.equalsIgnoreCase("publisher_call")) {
                showPublisherError();
            } else if(tag.equalsIgnoreCase("publisherAtoZ")) {
                // Undoes the scroll listener's increment and re-enables paging, so the next scroll
                // to the end asks for the same page again.
                pageNumber--;
                isLoading = false;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onResponseSuccess(JSONObject response, String tag, int totall) throws JSONException
    {
        // Routes each reply by the tag it was sent with: "publisher_call", "publisherAtoZ" or
        // "searchCall"; other tags are ignored.
        if(tag.equalsIgnoreCase("publisher_call"))
        {
            if(response!=null) {
                // Both adapters are detached and rebuilt and publisherList is cleared, so a reload
                // starts empty. The same list object is kept and wrapped by the new
                // PublisherAdapter.
                tabRecycler.setAdapter(null);
                publisherRecycler.setAdapter(null);
                publisherAdapter = null;
                tabAdapter = new TabAdapter(getContext(), response);
                tabRecycler.setAdapter(tabAdapter);
                publisherList.clear();
                appendPopularPublishers(response.optJSONArray("publisher"));
                if(publisherList.size() > 0)
                    hasPublishers = true;
                else
                    hasPublishers = false;
                publisherAdapter = new PublisherAdapter(getContext(), publisherList);
                publisherRecycler.setAdapter(publisherAdapter);
                // The first A-Z page is requested only after the popular rows are in place, so A-Z
                // rows land after them.
                loadAtoZPublishers();

            }
        }else if(tag.equalsIgnoreCase("publisherAtoZ"))
        {
            if(response!=null) {
                JSONArray array = response.optJSONArray("data");
                if(array!=null && array.length()>0)
                {
                    // A non-empty page clears isLoading, which re-enables paging.
                    appendAtoZPublishers(array);
                    if(publisherAdapter!=null) {
                        publisherAdapter.notifyDataSetChanged();
                    }
                    isLoading = false;
                }else
                {
                    try
                    {
                        if(publisherRecycler.getAdapter() != null && publisherRecycler.getAdapter() instanceof PublisherAdapter) {
                            ((PublisherAdapter) publisherRecycler.getAdapter()).setShowFooter(false);
                        }
                        publisherRecycler.getAdapter().notifyDataSetChanged();
                    }catch(Exception e)
                    {

                    }
                    HomepageHelper.showToastLow(getContext(), VectorApp.getInstance().getResources().getString(R.string.malformed_id));
                }
            }
        }else if(tag.equalsIgnoreCase("searchCall"))
        {
            try
            {
                // The reply is used only if the box still has text, since it may arrive after the
                // user has cleared it.
                if(response!=null && searchInput!=null && searchInput.getText().toString().trim().length() > 0) {

                    // Hits sit under result.data; a missing "result" object throws, and the catch
                    // leaves the list as it was.
                    JSONArray array = response.optJSONObject("result").optJSONArray("data");
                    if(array!=null && array.length()>0)
                    {
                        searchResultsRecycler.setVisibility(View.VISIBLE);
                        // A new adapter per reply makes each response replace the previous hits
                        // rather than add to them.
                        searchResultsRecycler.setAdapter(null);
                        ArrayList<PublisherInfo> searchResult = parseSearchResults(array);
                        SearchResultAdapter adapter = new SearchResultAdapter(getContext(), searchResult);
                        searchResultsRecycler.setAdapter(adapter);
                    }else
                    {
                        searchResultsRecycler.setVisibility(View.GONE);
                    }
                }else
                {
                    searchResultsRecycler.setVisibility(View.GONE);
                }
            }catch(Exception e)
            {

            }
        }
    }

    /**
     * Lists search hits with the main list's row layout, without headers or a footer; taps are
     * taken on rowLayout rather than itemLayout.
     */
    public class SearchResultAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>
    {
        Context context;
        ArrayList<PublisherInfo> items;

        public SearchResultAdapter(Context context, ArrayList<PublisherInfo> data)
        {
            this.context = context;
            this.items = data;
        }

        @Override
        public int getItemCount()
        {
            return items.size();
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new ItemViewHolder(LayoutInflater.from(context).inflate(R.layout.details_carousel_hotel_restaurants, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position)
        {
            try
            {
                PublisherInfo publisher = items.get(position);
                ((ItemViewHolder)holder).header.setText(publisher.getName());

                if(publisher.getSelected()==1)
                {
                    ((ItemViewHolder)holder).selectedIcon.setVisibility(View.VISIBLE);
                }else
                {
                    ((ItemViewHolder)holder).selectedIcon.setVisibility(View.GONE);
                }
                DrawableRequestBuilder builder = Glide.with(context).load(publisher.getDp());
                builder.diskCacheStrategy(DiskCacheStrategy.ALL);
                builder.dontAnimate();
                builder.into(((ItemViewHolder) holder).image);

                ((ItemViewHolder)holder).rowLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        publisher.getId().equals(publisherId);
                        try {
                            // Same flow "7" rule as the main list, but no tap event with the
                            // publisher id is logged beforehand.
                            if ("7".equals(publisher.getFlow())) {
                                TopicFragment fragment = new TopicFragment();
                                Bundle bundle = new Bundle();
                                bundle.putSerializable(TopicFragment.TOPIC_FRAGMENT_HASH_KEY, publisher.getMobile());
                                bundle.putSerializable(TopicFragment.TOPIC_FRAGMENT_VAL_KEY, publisher.getName());
                                bundle.putString("topictype", "news");
                                try {
                                    bundle.putString("lang", getLanguageCode());
                                } catch (Exception e) {

                                }
                                VectorApp.getInstance().openFragmentActivity(getActivity(), fragment, bundle, "topicfragment", new JSONObject());
                                AnalyticsTracker.getInstance().trackEvent(SocialFeedFragment.PUBLISHER_PAGE_TYPE, publisher.getMobile());
                            }
                        } catch (Exception e) {
                        }
                    }
                });
            }catch(Exception e)
            {

            }
        }
    }

    @Override
    public void onResume()
    {
        super.onResume();
        try
        {
            // Refreshes the notification badge and sets the page state to requestCodeTwo each time
            // the page returns.
            HomepageHelper.bindNotificationBadge(notificationText, notificationLayout, getActivity());
            VectorApp.getInstance().setActivityPage(getActivity(), TabSearchFragment.requestCodeTwo);
        }catch(Exception e)
        {

        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);
    }
}
