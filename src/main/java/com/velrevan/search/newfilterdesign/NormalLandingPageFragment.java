/*
 * Builds the landing-page screen: a ListView with a banner header, filled from landing-page data
 * parsed from a cached response and shown through NormalLandingPageAdapter. The banner comes from
 * a drawable id or an image URL in the activity's intent. A scroll listener fades the shared
 * action bar in as the list scrolls and switches its background between transparent and dark gray.
 */
package com.velrevan.search.newfilterdesign;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import androidx.core.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.velrevan.search.HeaderFooter;
import com.velrevan.search.homepage.HotKeysUtil;
import com.velrevan.search.Prefs;
import com.velrevan.search.R;
import com.velrevan.search.local.LocalList;
import com.nineoldandroids.view.ViewHelper;
import com.squareup.picasso.Picasso;

import org.json.JSONArray;

public class NormalLandingPageFragment extends Fragment {

    ListView listView;
    View headerView;
    private float density;
    private View actionBar;
    private ImageView bannerView;
    private RelativeLayout loadingLayout;
    private Context context;
    private Activity activity;
    private NormalLandingPageAdapter adapter = null;
    String vid = "";
    private String userToken = "";
    private JSONArray hotKeyData = null;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.activity_normal_landing_page, container, false);
        context=getActivity();
        activity=getActivity();

        // HeaderFooter.searchBarView must already be set, since the action bar faded below is
        // found through it.
        actionBar =HeaderFooter.searchBarView.findViewById(R.id.actionBar);
        density = context.getResources().getDisplayMetrics().density; // density of the device

        listView = (ListView) rootView.findViewById(R.id.lv_filterItems);

        headerView = getActivity().getLayoutInflater().inflate(R.layout.normal_landing_page_header_view, listView, false);
        bannerView = (ImageView) headerView.findViewById(R.id.mainBannerImage);
        // Adding the banner as a header shifts list positions by one, which the adapter's click
        // handler undoes with position-1.
        listView.addHeaderView(headerView);

        loadingLayout = (RelativeLayout) rootView.findViewById(R.id.loadingLayout);

        userToken = Prefs.getString(context, Prefs.USER_TOKEN);

        vid = getActivity().getIntent().getStringExtra("vid");

        int bannerImageId = getActivity().getIntent().getIntExtra("image_name", 0);
        String bannerImageName = getActivity().getIntent().getStringExtra("image_name_from_api");
        LocalList.log("Morgan Landing Banner Path : " + bannerImageName);

        try {
            // A drawable id from the intent takes precedence; otherwise a non-empty
            // image_name_from_api is loaded, and with neither, the banner is left as inflated.
            if (bannerImageId != 0) {
                Drawable backgroundImage = context.getResources().getDrawable(bannerImageId);
                bannerView.setImageDrawable(backgroundImage);
            } else {
                if ((bannerImageName != null) && (!bannerImageName.isEmpty())) {

                    if (Uri.parse(bannerImageName).getScheme() == null) {
                        Picasso.with(context).load("http://" + bannerImageName).error(R.drawable.default_banner_background).placeholder(R.drawable.default_banner_background).into(bannerView, null);
                    } else {
                        Picasso.with(context).load(bannerImageName).error(R.drawable.default_banner_background).placeholder(R.drawable.default_banner_background).into(bannerView, null);
                    }
                }
            }

        } catch (Exception e) {
            // Any failure here, such as an unknown drawable id, falls back to the default banner.
            Drawable backgroundImage = context.getResources().getDrawable(R.drawable.default_banner_background);
            bannerView.setImageDrawable(backgroundImage);
        }

        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // scroll offset of the list, counting the banner header once it has scrolled out
                int scrollY = 0;
                // Rows are scaled by the first visible child's height; e.g. with a 300px header,
                // 100px rows, first visible position 3 and a top of -40, scrollY is 300 + 40 + 300
                // = 640.
                View firstChild = listView.getChildAt(0);
                if (firstChild != null) {
                    int firstVisiblePosition = listView.getFirstVisiblePosition();
                    int top = firstChild.getTop();
                    if (firstVisiblePosition > 0) {
                        scrollY = headerView.getHeight();
                    }
                    scrollY += -top + firstChild.getHeight() * firstVisiblePosition;
                }
                // The ratio is scrollY over 250dp minus the 50dp bar and the status bar, passed
                // through LocalList.clamp; e.g. at density 2 with a 48px status bar the span is
                // 500 - (100 + 48) = 352px, so scrollY 176 gives 0.5.
                ViewHelper.setAlpha(actionBar, LocalList.clamp((float) scrollY / ((int) (250 * density) - ((int) (50 * density) + LocalList.getStatusBarHeight(getActivity())))));

                // Only an alpha of exactly zero gets a transparent background; any other alpha
                // gets dark gray.
                if (actionBar.getAlpha() == 0.0f) {
                    actionBar.setBackgroundColor(ContextCompat.getColor(context, R.color.transparent));
                } else {
                    actionBar.setBackgroundColor(ContextCompat.getColor(context, R.color.dark_gray_new));
                }
            }
        });

        getArguments().getString("cabValue");

        // The vid argument becomes the adapter's search id.
        String h = getArguments().getString("vid");
        String hotkeyName = getArguments().getString("hotKeyName");

        // LandingFilterPageActivity.cachedResponse must be set before this runs.
        hotKeyData = HotKeysUtil.parseLandingPage(activity, hotkeyName, LandingFilterPageActivity.cachedResponse.toString());

        JSONArray subCategoryArray = null;
        subCategoryArray = hotKeyData;

        loadingLayout.setVisibility(View.GONE);
        listView.setVisibility(View.VISIBLE);
        String imageLoc = getArguments().getString("icon_path");

        try {

            // Every new view gets a new adapter, since the adapter sets its click listener on the
            // list it is given. hotKeyData index 0 holds the row array and index 2 the header
            // object.
            this.adapter = new NormalLandingPageAdapter(context, getActivity(), subCategoryArray.getJSONArray(0), h, listView, imageLoc, hotKeyData.optJSONObject(2));
            listView.setAdapter(adapter);
        } catch (Exception e) {
            // Errors such as a null hotKeyData or a non-array entry at index 0 are only logged,
            // and the list is left without an adapter.
            e.printStackTrace();
        }

        return rootView;
    }
}
