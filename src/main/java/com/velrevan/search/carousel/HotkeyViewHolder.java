/*
 * Shows a section made of a styled summary title and two linked ViewPagers, one of background
 * banners and one of detail cards, both fed from a single list fetched over the network. bindData
 * stores the section, styles its title and then calls fetchHotkeyData, which switches the URL to
 * https, appends location parameters and requests it with the tag "hotkeydata". onResponseSuccess
 * parses the "results" array into BannerItems, gives the same list to both adapters, and sets up
 * the card pager's padding and page gap. It also makes selecting a card move the banner pager to
 * the same index. Failures are ignored.
 */
package com.velrevan.search.carousel;

import android.app.Activity;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.Gson;
import com.velrevan.search.FontIndexSpan;
import com.velrevan.search.R;
import com.velrevan.search.VectorApp;
import com.velrevan.search.homepage.HomepageUtils;
import com.velrevan.search.resultpage.ResponseListener;
import com.velrevan.search.resultpage.ResultPageApi;
import com.velrevan.search.util.NetworkUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HotkeyViewHolder extends RecyclerView.ViewHolder implements ResponseListener {

    private ViewPager bannerPager;
    private ViewPager cardPager;
    /**
     * Copied from the section in bindData and then rewritten to https in fetchHotkeyData.
     */
    private  String url="";

    public HotkeyViewHolder(@NonNull View itemView) {
        super(itemView);

        bannerPager = itemView.findViewById(R.id.bannerPager);
        cardPager = itemView.findViewById(R.id.cardPager);

        // summaryView is declared further down, but Java field order does not matter for this
        // assignment.
        summaryView = itemView.findViewById(R.id.summaryView);
    }


    private BannerPagerAdapter bannerAdapter;
    private CardPagerAdapter cardAdapter;
    /**
     * Replaced with a fresh list on each successful response, so it holds only that response's
     * results.
     */
    private ArrayList<BannerItem> banners = new ArrayList<>();
    private ViewPager.OnPageChangeListener pageSyncListener;
    private CategoryItem hotkeySection;
    private TextView summaryView;
    private Activity activity;



    public void bindData(Activity activity, CategoryItem section) {

        url=section.getActionUrl();
        hotkeySection = section;
        this.activity = activity;
        try {
            SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
            // fromHtml parses the title's markup, and the span length below comes from the first
            // space-separated word of the rendered title. Any failure here, such as a null title,
            // is caught so that the fetch below still runs.
            Spannable iconula_sp = new SpannableString(Html.fromHtml(section.getTabDisplay()));
            String[] twoMsg = iconula_sp.toString().split(" ");

            // For example, "Top Flights" splits into "Top", so FontIndexSpan(9) covers characters
            // 0 to 3.
            iconula_sp.setSpan(new FontIndexSpan(9), 0, twoMsg[0].length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableStringBuilder.append(iconula_sp);
            summaryView.setText(spannableStringBuilder, TextView.BufferType.SPANNABLE);

        } catch (Exception ex) {
            ex.printStackTrace();
        }
        // Called on every bind, so each rebind issues a new request.
        fetchHotkeyData();
    }

    private void fetchHotkeyData() {


        // Without a network connection no request is made, and the pagers keep whatever adapters
        // they already have, if any.
        if (NetworkUtils.getInstance().isNetworkAvailable(VectorApp.getInstance())) {
            try {

                url=url.replaceFirst("http://","https://");
                StringBuilder urlBuilder = new StringBuilder();
                urlBuilder.append(url);
                HomepageUtils.appendLocationParams(urlBuilder, false);

                // This holder is the listener, and the "hotkeydata" tag is what onResponseSuccess
                // checks before handling the response.
                ResultPageApi.getInstance().requestCarouselUrl(urlBuilder.toString(), this, "hotkeydata", 0);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }



    @Override
    public void onResponseSuccess(JSONObject resp, String tag, int requestId) throws JSONException {
        if (tag.equalsIgnoreCase("hotkeydata")) {
            if (resp != null) {

                Gson jsonMapper = new Gson();
                JSONArray result = resp.optJSONArray("results");
                if (result != null) {

                    banners = new ArrayList<>();
                    for (int index = 0; index < result.length(); index++) {

                        BannerItem city = jsonMapper.fromJson(result.optJSONObject(index).toString(), BannerItem.class);

                        banners.add(city);
                    }

                    // Both adapters share the banners list, so indexes match across the pagers,
                    // which the page-change listener below relies on.
                    bannerAdapter = new BannerPagerAdapter(banners,activity);
                    bannerPager.setAdapter(bannerAdapter);


                    // The card adapter's search source is the title if it is non-blank, otherwise
                    // the name, otherwise "". For example, a title of "  " and a name of "Hotels"
                    // gives "Hotels".
                    if(hotkeySection.getTabDisplay()!=null && hotkeySection.getTabDisplay().trim().length()>0) {
                        cardAdapter = new CardPagerAdapter(banners, activity,hotkeySection.getTabDisplay());
                    }
                    else if(hotkeySection.getName()!=null && hotkeySection.getName().trim().length()>0)
                    {
                        cardAdapter = new CardPagerAdapter(banners, activity,hotkeySection.getName());

                    }
                    else{
                        cardAdapter = new CardPagerAdapter(banners, activity,"");
                    }






                    // A 16dp left and 20dp right padding, combined with clipToPadding false, lets
                    // neighbouring cards show inside the padding. The top and bottom values of 5
                    // are raw pixels, not dp.
                    cardPager.setPadding((int) HomepageUtils.dpToPx(16, VectorApp.getInstance()),5, (int) HomepageUtils.dpToPx(20, VectorApp.getInstance()), 5);
                    cardPager.setClipToPadding(false);
                    // sets a margin b/w individual pages to ensure that there will be a gap b/w them
                    cardPager.setPageMargin((int) HomepageUtils.dpToPx(8, VectorApp.getInstance()));

                    cardPager.setAdapter(cardAdapter);


                   if (pageSyncListener != null) {
                       cardPager.removeOnPageChangeListener(pageSyncListener);
                   }
                   cardPager.addOnPageChangeListener(pageSyncListener = new ViewPager.OnPageChangeListener() {
                        @Override
                        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                        }

                        @Override
                        public void onPageSelected(int position) {

                            // Syncs only when the banner pager has an adapter, since it would have
                            // nothing to move to otherwise. Both pagers hold the same number of
                            // items.
                            if (bannerPager.getAdapter() != null) {

                                bannerPager.setCurrentItem(position);

                            }

                        }

                        @Override
                        public void onPageScrollStateChanged(int state) {

                        }
                    });



                }
            }
        }
    }

    /**
     * Does nothing on failure, so the pagers stay in whatever state they already had.
     */
    @Override
    public void onResponseFailure(String tag) {

    }
}
