/*
 * Builds a hotkey section of two ViewPagers fed from one list of NewsImage entries: a top banner
 * through ImagePagerAdapter and a padded, peeking carousel through CarouselPagerAdapter2. bind
 * styles the HTML title and sends a request tagged "hotkeydata" to the URL held in the item's
 * action type; onResponseSuccess maps each element of "results" with Gson, replaces both adapters
 * and links the pagers so that selecting a carousel page moves the banner to the same index. The
 * link runs one way only: swiping the banner does not move the carousel.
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
import com.velrevan.search.FontSpan;
import com.velrevan.search.JdCustomTextView;
import com.velrevan.search.R;
import com.velrevan.search.VectorApp;
import com.velrevan.search.homepage.HomepageHelper;
import com.velrevan.search.justdialcarousel.CarouselItem2;
import com.velrevan.search.resultpage.ResultPageApi;
import com.velrevan.search.resultpage.ResponseCallback;
import com.velrevan.search.util.ConnectivityChecker;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HotkeyCarouselViewHolder extends RecyclerView.ViewHolder implements ResponseCallback {

    private ViewPager topPager, carouselPager;
    private JdCustomTextView titleView;
    private String url="";
    private CarouselItem2 data;
    /**
     * Replaced by a new list on each response rather than cleared, so the list handed to an
     * earlier carousel adapter is left as it was.
     */
    private ArrayList<NewsImage> items = new ArrayList<>();
    private Activity activity;
    private ImagePagerAdapter topBannerAdapter;
    private CarouselPagerAdapter2 carouselAdapter;
    /**
     * Kept so the next response can remove it before adding a new one; it is null until the first
     * response.
     */
    private ViewPager.OnPageChangeListener pageSyncListener;

    public HotkeyCarouselViewHolder(@NonNull View itemView) {

        super(itemView);
        topPager = itemView.findViewById(R.id.top_banner);
        carouselPager = itemView.findViewById(R.id.carousel_banner);
        titleView = itemView.findViewById(R.id.hotkey_title);

    }

    public void bind(Activity _activity, CarouselItem2 _data) {

        url = _data.getActionType();

        data = _data;

        activity = _activity;

        // Any failure while building the title is printed and leaves the title unchanged; the
        // request below is still sent.
        try {

            SpannableStringBuilder deliveryMessage = new SpannableStringBuilder();

            // The title is rendered from HTML, then FontSpan(9) covers the first space-separated
            // word. For example, "Top Hotels" gives a span from 0 to 3. The length comes from the
            // rendered text.
            Spannable text = new SpannableString(Html.fromHtml(_data.getAddressLine()));

            String[] parts = text.toString().split(" ");
            text.setSpan(new FontSpan(9), 0, parts[0].length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            deliveryMessage.append(text);
            titleView.setText(deliveryMessage, TextView.BufferType.SPANNABLE);

        } catch (Exception ex) {
            ex.printStackTrace();
        }

        this.loadHotkeys();

    }

    private void loadHotkeys() {

        // Offline, nothing is requested and the pagers keep their previous adapters.
        if (ConnectivityChecker.getInstance().isConnected(VectorApp.getInstance()))
            try {

                url = url.replaceFirst("http://", "https://");

                final StringBuilder requestUrlBuilder = new StringBuilder();

                requestUrlBuilder.append(url);

                HomepageHelper.appendUserParams(requestUrlBuilder, false);

                ResultPageApi.getInstance().sendGetCarouselB(requestUrlBuilder.toString(), this, "hotkeydata", 0);

            } catch (Exception e) {
                e.printStackTrace();
            }

    }

    @Override
    public void onResponseSuccess(JSONObject object, String from, int actionId) throws JSONException {

        if (from.equalsIgnoreCase("hotkeydata") && object != null) {

                    Gson jsonMapper = new Gson();

                    // A missing or non-array "results" leaves both pagers as they were.
                    JSONArray resultsArray = object.optJSONArray("results");

                    if (resultsArray != null) {
                        // Each successful response replaces the entries already held.
                        this.items = new ArrayList<>();
                        for(int i=0;i<resultsArray.length();i++){

                            // Gson maps each object's keys onto NewsImage fields by their
                            // @SerializedName names, so "detail_url" fills detailUrl.
                            NewsImage tempImg  = jsonMapper.fromJson(resultsArray.optJSONObject(i).toString(), NewsImage.class);

                            this.items.add(tempImg);

                        }

                        topBannerAdapter = new ImagePagerAdapter(items, activity);

                        topPager.setAdapter(topBannerAdapter);

                        // The analytics source is the address line, else the action URL, else an
                        // empty string.
                        if(data.getAddressLine() !=null && data.getAddressLine().trim().length() > 0){

                            carouselAdapter = new CarouselPagerAdapter2(items, activity, data.getAddressLine());

                        }else if(data.getActionUrl() !=null && data.getActionUrl().trim().length() > 0){

                            carouselAdapter = new CarouselPagerAdapter2(items, activity, data.getActionUrl());

                        }else{

                            carouselAdapter = new CarouselPagerAdapter2(items, activity, "");

                        }
                        // Left and right padding of 16 dp and 20 dp with 5 px top and bottom; with
                        // clipToPadding off, neighbouring pages show inside that padding,
                        // separated by an 8 dp margin.
                        carouselPager.setPadding((int) HomepageHelper.dpToPx(16, VectorApp.getInstance()), 5,
                                (int) HomepageHelper.dpToPx(20, VectorApp.getInstance()), 5);
                        carouselPager.setClipToPadding(false);
                        carouselPager.setPageMargin((int) HomepageHelper.dpToPx(8, VectorApp.getInstance()));
                        carouselPager.setAdapter(carouselAdapter);
                        // Keeps the top banner on the same index as the carousel. The previous
                        // listener is replaced on every response.
                        carouselPager.removeOnPageChangeListener(pageSyncListener);
                        pageSyncListener = new ViewPager.OnPageChangeListener() {

                            @Override
                            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                            }

                            @Override
                            public void onPageSelected(int i) {

                                if (topPager.getAdapter() != null) {

                                    topPager.setCurrentItem(i);

                                }
                            }

                            @Override
                            public void onPageScrollStateChanged(int i) {

                            }
                        };
                        carouselPager.addOnPageChangeListener(pageSyncListener);

                    }

        }

    }

    @Override
    public void onResponseFailure(String from) {

    }

}
