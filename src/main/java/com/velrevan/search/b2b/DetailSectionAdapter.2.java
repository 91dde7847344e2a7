package com.velrevan.search.b2b;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.BitmapRequestBuilder;
import com.bumptech.glide.Glide;
import com.hedgehog.ratingbar.RatingBar;
import com.velrevan.search.JdCustomTextView;
import com.velrevan.search.R;
import com.velrevan.search.VectorApp;
import com.velrevan.search.adapters.SelectionListener;
import com.velrevan.search.allreview.AllReviewFragment;
import com.velrevan.search.allreview.AllReviewsAdapter;
import com.velrevan.search.allreview.ReviewActionListener;
import com.velrevan.search.callback.SearchCallback;
import com.velrevan.search.detailpage.AlsoListedInFragment;
import com.velrevan.search.detailpage.DetailPageData;
import com.velrevan.search.detailpage.DialogHelper;
import com.velrevan.search.detailpage.RatingFragment;
import com.velrevan.search.resultpage.ResultPageItem;
import com.velrevan.search.detailpage.detailsbean.AlsoListedInBean;
import com.velrevan.search.detailpage.detailsbean.NewDetailsPojo;
import com.velrevan.search.detailpage.detailsbean.QuickinfoBean;
import com.velrevan.search.detailpage.detailsbean.Sectiontab;
import com.velrevan.search.detailpage.detailsbean.VerticalDataBean;
import com.velrevan.search.detailpage.timeslots.JsonWrapper;
import com.velrevan.search.filters.TaxiLandingPage;
import com.velrevan.search.homepage.AnalyticsTracker;
import com.velrevan.search.homepage.HomeActivity;
import com.velrevan.search.homepage.HomepageHelper;
import com.velrevan.search.listeners.SecurityCallback;
import com.velrevan.search.detailpage.DetailsDefaultModel;
import com.velrevan.search.resultpage.ResponseCallback;
import com.velrevan.search.social.PlaybackOptionsListener;
import com.velrevan.search.social.SocialCallback;
import com.velrevan.search.webview.JsBridgeCallbacks;
import com.velrevan.search.webview.PageFinishedListener;
import com.velrevan.search.webview.SharedPrefs;
import com.velrevan.search.webview.WebChromeListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Adapter for the sections of a business detail page. The bind and click methods all dereference
 * fragment and detailsPojo, so both must be set before any row is bound or clicked.
 */
public class DetailSectionAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>
        implements SelectionListener, ResponseCallback,
        PlaybackOptionsListener, SocialCallback,
        JsBridgeCallbacks, WebChromeListener, PageFinishedListener, ReviewActionListener, SecurityCallback,
        SearchCallback {


    AllReviewsAdapter reviewsAdapter;
    public ResultPageItem resultPage;
    public NewDetailsPojo detailsPojo;
    public DetailsDefaultModel actionHandler;

    private BusinessDetailsFragment fragment = null;

    private String selectedTab = "";

    /**
     * Each entry is a key, then '$', then its 1-based position; the numbers run from 1 to 6 in
     * list order.
     */
    String[] reactionKeys = {"like$1", "love$2", "haha$3", "wow$4", "sad$5", "angry$6"};

    private float overallRating;
    private int currentPosition;
    private int lastPosition;
    private int reactionIndex = 0;
    private int arrowRotation = 0;

    List<QuickinfoBean> quickInfoList = null;

    public int maxItems = 3;


    private JsonWrapper dataProvider;


    /**
     * Keeps the Sectiontab it was created with, so a recycled holder still refers to the tab it
     * was built for.
     */
    private class NestedListViewHolder extends RecyclerView.ViewHolder {
        RecyclerView recyclerView;
        JdCustomTextView titleText;
        Sectiontab tab;

        public NestedListViewHolder(@NonNull View itemView, Sectiontab sectiontab) {
            super(itemView);
            tab = sectiontab;
            this.recyclerView = itemView.findViewById(R.id.more_info_nested_recycler_view);
            this.titleText = itemView.findViewById(R.id.list_header);

        }
    }




    public class RatingHolder extends RecyclerView.ViewHolder {
        public final RecyclerView ratingList;
        public LinearLayout container;
        public RelativeLayout headerLayout;
        public JdCustomTextView titleText;

        public RatingHolder(View itemView) {
            super(itemView);
            ratingList = itemView.findViewById(R.id.ratinglst);
            titleText = itemView.findViewById(R.id.rtlone);
            headerLayout = itemView.findViewById(R.id.layoutHeader);
            container = itemView.findViewById(R.id.rating_container);
        }
    }


    /**
     * Views are looked up once here, so binding does not repeat findViewById; the section tab is
     * fixed when the holder is constructed.
     */
    public class IconTitleHolder extends RecyclerView.ViewHolder {
        public ImageView icon;
        public JdCustomTextView titleText;
        private View rootView;
        private View secondaryView;
        public Sectiontab sectionTab;

        public IconTitleHolder(View itemView, Sectiontab sectiontab) {
            super(itemView);
            this.icon = itemView.findViewById(com.peldelia.R.id.icon);
            this.titleText = itemView.findViewById(2131367096);
            this.rootView = itemView;
            this.secondaryView = itemView.findViewById(2131366749);
            this.sectionTab = sectiontab;
        }
    }




    /**
     * Binds the ratings and reviews section. Holders are recycled, so every path must set both
     * visibility and height: the hidden branches collapse the container to height 0, and the
     * visible branch restores WRAP_CONTENT.
     */
    private void bindRatingHolder(final RatingHolder holder, int position) {
        String headerListText = "mHeaderSectionRatingList:" + fragment.headerRatingList;
        String reviewListText = "mAllReviewList:" + fragment.allReviewList;
        Exception e;
        try {

            // headerRatingList must be non-null here; only allReviewList is null-checked. An empty
            // header list, or a null or empty review list, hides the whole section.
            if (fragment.headerRatingList.size() <= 0 || fragment.allReviewList == null || fragment.allReviewList.size() <= 0) {
                holder.container.setVisibility(View.GONE);
                ViewGroup.LayoutParams lp = holder.container.getLayoutParams();
                lp.height = 0;
                holder.container.setLayoutParams(lp);
                return;


            } else if (this.detailsPojo.getResults().getCloseddown_flag().equals("1")) {
                // A closed-down business (flag "1") hides its ratings even when reviews exist.
                holder.container.setVisibility(View.GONE);
                ViewGroup.LayoutParams lp = holder.container.getLayoutParams();
                lp.height = 0;
                holder.container.setLayoutParams(lp);
                return;

            } else {
                // An earlier bind may have collapsed this recycled container, so visibility and
                // height are restored together.
                holder.container.setVisibility(View.VISIBLE);
                ViewGroup.LayoutParams layoutParams = holder.container.getLayoutParams();
                layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                holder.container.setLayoutParams(layoutParams);

            }

            // Only the first bind creates the reviews adapter; later binds just notify it. The doc
            // id, name, area and feed count passed to the constructor are therefore the values
            // from that first bind.
            if (holder.ratingList.getAdapter() != null) {
                holder.ratingList.getAdapter().notifyDataSetChanged();
            } else {
                AllReviewsAdapter adapter = new AllReviewsAdapter(
                        VectorApp.getInstance(),
                        fragment.getActivity(),
                        fragment.allReviewList,
                        0,
                        this,
                        fragment.headerRatingList,
                        this,
                        "0",
                        detailsPojo.getDocId(),
                        detailsPojo.getResults().getName(),
                        detailsPojo.getResults().getArea(),
                        detailsPojo.getResults().getGdocids(),
                        detailsPojo.getResults().getPaidstatus(), fragment.feedCount, null
                );
                // The field holds the adapter most recently created, replaced whenever a holder
                // without an adapter is bound.
                reviewsAdapter = adapter;
                holder.ratingList.setAdapter(adapter);
            }
            if (
                    detailsPojo != null && detailsPojo.getRatingFeedCount() != 0
            ) {
                holder.titleText.setText(VectorApp.getInstance().getResources().getString(R.string.see_all_rating));
            } else
                holder.titleText.setText(VectorApp.getInstance().getResources().getString(R.string.see_all_rating));
            // A null review list already returned above, so this header appears exactly when the
            // rating feed count is non-zero.
            if (fragment.allReviewList == null || detailsPojo.getRatingFeedCount() != 0) {
                holder.headerLayout.setVisibility(View.VISIBLE);
                holder.headerLayout.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        // An analytics failure is caught so that opening the reviews screen still
                        // happens.
                        try {
                            HashMap<String, String> map = new HashMap<>();
                            map.put(AnalyticsTracker.PAGE_KEY, "dtlpg");

                            map.put(AnalyticsTracker.ACTION_KEY, "viewallrating");
                            if (detailsPojo.getResults().isHotel() != null && detailsPojo.getResults().isHotel().equals("1")) {
                                map.put(AnalyticsTracker.VERTICAL_KEY, "71");
                            }
                            AnalyticsTracker.getInstance().logEvent(map);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        Bundle mBundle = new Bundle();
                        mBundle.putString("DOCID", fragment.docId);
                        mBundle.putString("smode", fragment.searchMode);
                        mBundle.putInt("pos", reactionIndex);
                        mBundle.putLong("fcount", fragment.feedCount);
                        mBundle.putString("gdocids", detailsPojo.getResults().getGdocids());
                        mBundle.putString("name", detailsPojo.getResults().getName());
                        mBundle.putString("area", detailsPojo.getResults().getArea());
                        // getActivity() is null once the fragment is detached; the click then does
                        // nothing.
                        if (fragment.getActivity() != null) {
                            AllReviewFragment allReviewFragment = new AllReviewFragment();

                            VectorApp.getInstance().openFragmentActivity(fragment.getActivity(), allReviewFragment, mBundle, "allreview", new JSONObject());
                        }
                    }
                });
            } else {
                holder.headerLayout.setVisibility(View.GONE);
            }

            return;
        } catch (Exception e3) {
            e = e3;

        }
    }

    private void onFragmentActionClick(View view) {
        handleFragmentAction(fragment);
    }


    public class RatingHolder2 extends RecyclerView.ViewHolder {
        public ImageView icon;
        public JdCustomTextView titleText;
        public RatingBar ratingBar;
        public Sectiontab sectionTab;
        public View itemView;

        public RatingHolder2(View itemView, Sectiontab sectiontab) {
            super(itemView);
            this.itemView = itemView;
            this.sectionTab = sectiontab;
            this.icon = itemView.findViewById(com.peldelia.R.id.icon);
            this.titleText = itemView.findViewById(R.id.title_text);
            this.ratingBar = (RatingBar) itemView.findViewById(R.id.ratingBar);

        }
    }

    /**
     * Sets the star value and title of the rate-this-business row. The dataProvider value is
     * applied first, and the friends rating, applied second, overrides it when both exist.
     * ratingSubmit becomes 1 if either source set a star.
     */
    private void bindRatingTab(final RatingHolder2 ratingHolder, final Sectiontab sectiontab) {
        int ratingSubmit = 0;
        String url = sectiontab.getImg();
        BitmapRequestBuilder requestBuilder =
                Glide.with(this.fragment.getActivity())
                        .load(url)
                        .asBitmap();

        // skipMemoryCache(true) makes Glide bypass its in-memory cache, so the icon is fetched
        // again on each bind.
        requestBuilder
                .W()
                .skipMemoryCache(true)
                .into(ratingHolder.icon);

        if (this.dataProvider != null && this.dataProvider.getData() != null) {
            String ratingSubmitText = " ratingSubmit====222" + this.dataProvider.getData();
            // optBoolean treats a missing or non-boolean "ratingsubmit" as false, leaving the star
            // untouched.
            if (this.dataProvider.getData().optBoolean("ratingsubmit")) {
                ratingHolder.ratingBar.setStar((float) this.dataProvider.getData().optDouble("ratingCount"));
                ratingSubmit = 1;
            }
        }
        try {
            DetailPageData friendsRatings = this.fragment.friendsRatings;
            DetailPageData.Rating rating;
            String ratingValue;
            // Null or empty rating values are skipped. A value Float.parseFloat rejects throws, is
            // caught below, and leaves the earlier star in place.
            if (friendsRatings != null && (rating = friendsRatings.getRating()) != null
                    && (ratingValue = rating.getRatingValue()) != null && !ratingValue.isEmpty()) {
                ratingHolder.ratingBar.setStar(Float.parseFloat(ratingValue));
                ratingSubmit = 1;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        ratingHolder.titleText.setVisibility(View.VISIBLE);
        // The title shows "ratings feedback" when either source set a star; otherwise it asks the
        // user to rate.
        if (ratingSubmit != 0) {
            ratingHolder.titleText.setText(VectorApp.getInstance().getResources().getString(R.string.ratings_feedback));
        } else {
            ratingHolder.titleText.setText(VectorApp.getInstance().getResources().getString(R.string.rate_this_business));
        }
        // Set on every bind, replacing the listener from any previous bind of this holder.
        ratingHolder.ratingBar.setOnRatingChangeListener(new RatingBar.OnRatingChangeListener() {
            public void onRatingChange(float f) {


                try {
                    HashMap<String, String> map = new HashMap<>();
                    map.put(AnalyticsTracker.PAGE_KEY, "dtlpg");

                    map.put(AnalyticsTracker.ACTION_KEY, "rate");
                    if (DetailSectionAdapter.this.detailsPojo.getResults().isHotel() != null && DetailSectionAdapter.this.detailsPojo.getResults().isHotel().equals("1")) {
                        map.put(AnalyticsTracker.VERTICAL_KEY, "71");
                    }
                    AnalyticsTracker.getInstance().logEvent(map);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                DetailSectionAdapter.this.overallRating = f;
                // Users with a stored number go straight to the rating screen, which reports back
                // to the fragment. Everyone else goes through loginForRatings with the chosen
                // rating.
                if (HomepageHelper.hasUserNumber()) {
                    RatingFragment ratingFragment = new RatingFragment();
                    Bundle bundle = new Bundle();
                    bundle.putString("doc_id", DetailSectionAdapter.this.fragment.docId);
                    bundle.putString("business_name", DetailSectionAdapter.this.detailsPojo.getResults().getName());
                    bundle.putString("business_area", DetailSectionAdapter.this.detailsPojo.getResults().getArea());
                    bundle.putFloat("over_all_rating", DetailSectionAdapter.this.overallRating);
                    bundle.putString("paid_status", DetailSectionAdapter.this.detailsPojo.getResults().getPaidstatus());
                    ratingFragment.setResultTarget(DetailSectionAdapter.this.fragment, 995);
                    VectorApp.getInstance().openFragmentActivity(DetailSectionAdapter.this.fragment.getActivity(), ratingFragment, bundle, "rateBusiness", new JSONObject());
                    return;
                }
                DetailSectionAdapter.this.fragment.loginForRatings(DetailSectionAdapter.this.overallRating);
            }
        });
    }

    /**
     * Before opening the category list, stores the business city, and its area if non-blank, as
     * the running city. Whitespace-only values count as blank. The area is written only when a
     * city is.
     */
    private void onAlsoListedInClick(AlsoListedInBean alsoListedInBean, View view) {
        try {
            String city = this.detailsPojo.getResults().getCity();
            String str = "";
            String str2;
            if (city != null && this.detailsPojo.getResults().getCity().trim().length() > 0) {
                str2 = this.detailsPojo.getResults().getCity();
            } else {
                str2 = "";
            }
            if (this.detailsPojo.getResults().getArea() != null && this.detailsPojo.getResults().getArea().trim().length() > 0) {
                str = this.detailsPojo.getResults().getArea();
            }
            if (str2 != null && !str2.isEmpty()) {
                SharedPrefs.putString2(fragment.getActivity(), "jd_running_city", str2);
                SharedPrefs.putInt2(VectorApp.getInstance(), "JD_CITY_AREA_DETECED_SELECTED", 1);
                if (str != null && !str.isEmpty()) {
                    SharedPrefs.putString2(fragment.getActivity(), "jd_running_area", str);
                }
                // Called only after a city was actually written.
                sendCityUpdate();
            }
        } catch (Exception e) {
        }
        JSONObject tab = new JSONObject();
        try {
            tab.put(HomeActivity.currentTabKey, HomeActivity.searchTabName);
        } catch (JSONException e2) {
            e2.printStackTrace();
        }
        // Passes the raw city and area, even when they were blank and not saved above.
        HomepageHelper.handleDeepLink(fragment.getActivity(), "spcall", "category_list", alsoListedInBean.getCategory(), alsoListedInBean.getCatid(), alsoListedInBean.getNid(), "", "", this.detailsPojo.getResults().getCity(), this.detailsPojo.getResults().getArea(), "-1", "als", tab);
    }

    /**
     * Handles the first vertical button. The list must be non-empty, and its first button_url list
     * must be non-empty. An aggregatorCall of "1" shows the phone dialog. A button text equal to
     * "book a cab", ignoring case, opens the taxi page for this business. Any other text opens the
     * first button URL.
     */
    private void onFirstVerticalClick(List list, View buttonBean) {
        String url;
        VerticalDataBean.ButtonUrlBean buttonUrlBean = ((VerticalDataBean) list.get(0)).getButton_url().get(0);
        if (((VerticalDataBean) list.get(0)) == null || ((VerticalDataBean) list.get(0)).getAggregatorCall() == null || !((VerticalDataBean) list.get(0)).getAggregatorCall().equals("1")) {
            url = buttonUrlBean.getUrl();
        } else {
            List<JSONObject> aggregatorButtonUrl = new ArrayList<>();
            try {
                // The aggregator dialog is built from the raw "vertical_data" JSON at index 0, not
                // from the bean.
                JSONArray jsonArray = new JSONArray(fragment.detailsJson.optString("vertical_data"));
                JSONObject aggregatorJsonObj = jsonArray.optJSONObject(0);
                JSONArray jsonAggregatorRedirectionUrl = aggregatorJsonObj.optJSONArray("button_url");
                // Each flag defaults to "0" when its key is absent.
                String aggregatorInApp = aggregatorJsonObj.optString("inapp", "0");
                String aggregatorApiHitInd = aggregatorJsonObj.optString("tp", "0");
                String aggregatorCallInd = aggregatorJsonObj.optString("aggregatorCall", "0");
                for (int i = 0; i < jsonAggregatorRedirectionUrl.length(); i++) {
                    aggregatorButtonUrl.add(jsonAggregatorRedirectionUrl.optJSONObject(i));
                }
                DialogHelper.showPhoneDialogForB2(fragment, aggregatorButtonUrl, detailsPojo.getResults().getContactList(), aggregatorInApp, aggregatorApiHitInd, aggregatorCallInd);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            try {
                AnalyticsTracker.getInstance().logButtonClick("dtpg", buttonUrlBean.getText(), this.detailsPojo.getDocId());
            } catch (Exception e) {
            }
            return;
        }
        if (((VerticalDataBean) list.get(0)).getButton_text() == null || ((VerticalDataBean) list.get(0)).getButton_text().trim().length() <= 0 || !((VerticalDataBean) list.get(0)).getButton_text().equalsIgnoreCase("book a cab")) {
            try {
                // With non-blank button text and a non-empty URL, the button text is the page
                // title. With only a URL, the vertical's button text is used. With no URL, nothing
                // opens.
                if (!(buttonUrlBean.getText() == null || buttonUrlBean.getText().trim().length() <= 0 || buttonUrlBean.getUrl() == null || buttonUrlBean.getUrl().length() <= 0)) {
                    String urlTitle = buttonUrlBean.getText();
                    url = buttonUrlBean.getUrl();
                    Uri uri = Uri.parse(url);
                    // streaming and entertainment pages are titled with the business name
                    if (!(url == null || uri.getScheme() == null || (!url.toLowerCase(Locale.getDefault()).contains("www.listings.example/streaming") && !url.toLowerCase(Locale.getDefault()).contains("www.listings.example/entertainment")))) {
                        urlTitle = this.detailsPojo.getResults().getName();
                    }
                    HomepageHelper.openUrl(fragment.getActivity(), buttonUrlBean.getUrl(), urlTitle);
                } else if (!(buttonUrlBean.getUrl() == null || buttonUrlBean.getUrl().length() <= 0)) {
                    String urlTitle = ((VerticalDataBean) list.get(0)).getButton_text();
                    url = buttonUrlBean.getUrl();
                    Uri uri = Uri.parse(url);
                    // Same rule as the branch above: only a URL with a scheme, lowercased in the
                    // default locale, is matched against the two paths.
                    if (!(url == null || uri.getScheme() == null || (!url.toLowerCase(Locale.getDefault()).contains("www.listings.example/streaming") && !url.toLowerCase(Locale.getDefault()).contains("www.listings.example/entertainment")))) {
                        urlTitle = this.detailsPojo.getResults().getName();
                    }
                    HomepageHelper.openUrl(fragment.getActivity(), buttonUrlBean.getUrl(), urlTitle);
                }
            } catch (Exception e2) {
                // If opening fails, it is retried once, titled with the button text, or with the
                // vertical's button text when that is blank.
                if (buttonUrlBean.getText() == null || buttonUrlBean.getText().trim().length() <= 0) {
                    HomepageHelper.openUrl(fragment.getActivity(), buttonUrlBean.getUrl(), ((VerticalDataBean) list.get(0)).getButton_text());
                } else {
                    HomepageHelper.openUrl(fragment.getActivity(), buttonUrlBean.getUrl(), buttonUrlBean.getText());
                }
            }
            try {
                // Logging errors are swallowed so they cannot undo the navigation already done.
                AnalyticsTracker.getInstance().logButtonClick("dtpg", buttonUrlBean.getText(), this.detailsPojo.getDocId());
            } catch (Exception e) {
            }
            return;
        }
        Intent intent = new Intent(fragment.getActivity(), TaxiLandingPage.class);
        intent.putExtra("tolatitude", this.detailsPojo.getResults().getComplat());
        intent.putExtra("tolongitude", this.detailsPojo.getResults().getComplong());
        intent.putExtra("tolocation", this.detailsPojo.getResults().getName());
        intent.addFlags(268435456);
        fragment.getActivity().startActivity(intent);
        try {
            AnalyticsTracker.getInstance().logButtonClick("dtpg", buttonUrlBean.getText(), this.detailsPojo.getDocId());
        } catch (Exception e) {
        }
    }

    private void onShowAlsoListedIn(View view) {
        AlsoListedInFragment alsoListedInFragment = new AlsoListedInFragment();
        Bundle bundle = new Bundle();
        bundle.putString("doc_id", this.detailsPojo.getDocId());
        bundle.putString("city", this.detailsPojo.getResults().getCity());
        bundle.putString("area", this.detailsPojo.getResults().getArea());
        VectorApp.getInstance().openFragmentActivity(fragment.getActivity(), alsoListedInFragment, bundle, "showalsolistedin", new JSONObject());
    }

    /**
     * Same as the first vertical, but for index 1, so the list must hold at least two entries.
     * Unlike the first, the taxi path here returns without logging the click.
     */
    private void onSecondVerticalClick(List list, View button) {
        Exception e;
        String url;
        List<VerticalDataBean.ButtonUrlBean> buttonUrls = ((VerticalDataBean) list.get(1)).getButton_url();
        VerticalDataBean.ButtonUrlBean buttonUrlBean = buttonUrls.get(0);
        if (((VerticalDataBean) list.get(1)) == null || ((VerticalDataBean) list.get(1)).getAggregatorCall() == null || !((VerticalDataBean) list.get(1)).getAggregatorCall().equals("1")) {
            if (((VerticalDataBean) list.get(1)).getButton_text() == null || ((VerticalDataBean) list.get(1)).getButton_text().trim().length() <= 0 || !((VerticalDataBean) list.get(1)).getButton_text().equalsIgnoreCase("book a cab")) {
                try {
                    if (!(buttonUrlBean.getText() == null || buttonUrlBean.getText().trim().length() <= 0 || buttonUrlBean.getUrl() == null || buttonUrlBean.getUrl().length() <= 0)) {
                        String urlTitle = buttonUrlBean.getText();
                        url = buttonUrlBean.getUrl();
                        Uri uri = Uri.parse(url);
                        if (!(url == null || uri.getScheme() == null || (!url.toLowerCase(Locale.getDefault()).contains("www.listings.example/streaming") && !url.toLowerCase(Locale.getDefault()).contains("www.listings.example/entertainment")))) {
                            urlTitle = this.detailsPojo.getResults().getName();
                        }
                        HomepageHelper.openUrl(fragment.getActivity(), buttonUrlBean.getUrl(), urlTitle);
                    } else if (!(buttonUrlBean.getUrl() == null || buttonUrlBean.getUrl().length() <= 0)) {
                        String urlTitle = ((VerticalDataBean) list.get(1)).getButton_text();
                        url = buttonUrlBean.getUrl();
                        Uri uri = Uri.parse(url);
                        if (!(url == null || uri.getScheme() == null || (!url.toLowerCase(Locale.getDefault()).contains("www.listings.example/streaming") && !url.toLowerCase(Locale.getDefault()).contains("www.listings.example/entertainment")))) {
                            urlTitle = this.detailsPojo.getResults().getName();
                        }
                        HomepageHelper.openUrl(fragment.getActivity(), buttonUrlBean.getUrl(), urlTitle);
                    }
                } catch (Exception e2) {
                    if (buttonUrlBean.getText() == null || buttonUrlBean.getText().trim().length() <= 0) {
                        HomepageHelper.openUrl(fragment.getActivity(), buttonUrlBean.getUrl(), ((VerticalDataBean) list.get(1)).getButton_text());
                    } else {
                        HomepageHelper.openUrl(fragment.getActivity(), buttonUrlBean.getUrl(), buttonUrlBean.getText());
                    }
                }
                try {
                    AnalyticsTracker.getInstance().logButtonClick("dtpg", buttonUrlBean.getText(), this.detailsPojo.getDocId());
                    return;
                } catch (Exception e3) {
                    return;
                }
            }
            Intent intent = new Intent(fragment.getActivity(), TaxiLandingPage.class);
            intent.putExtra("tolatitude", this.detailsPojo.getResults().getComplat());
            intent.putExtra("tolongitude", this.detailsPojo.getResults().getComplong());
            intent.putExtra("tolocation", this.detailsPojo.getResults().getName());
            intent.addFlags(268435456);
            fragment.getActivity().startActivity(intent);
            return;
        }
        List<JSONObject> aggregatorButtonUrl = new ArrayList<>();
        try {
            JSONArray jsonArray = new JSONArray(fragment.detailsJson.optString("vertical_data"));
            // The dialog data comes from the raw "vertical_data" JSON at index 1, matching the
            // bean index.
            JSONObject aggregatorJsonObj = jsonArray.optJSONObject(1);
            JSONArray jsonAggregatorRedirectionUrl = aggregatorJsonObj.optJSONArray("button_url");
            String aggregatorInApp = aggregatorJsonObj.optString("inapp", "0");
            String aggregatorApiHitInd = aggregatorJsonObj.optString("tp", "0");
            String aggregatorCallInd = aggregatorJsonObj.optString("aggregatorCall", "0");
            for (int i = 0; i < jsonAggregatorRedirectionUrl.length(); i++) {
                aggregatorButtonUrl.add(jsonAggregatorRedirectionUrl.optJSONObject(i));
            }
            DialogHelper.showPhoneDialogForB2(fragment, aggregatorButtonUrl, this.detailsPojo.getResults().getContactList(), aggregatorInApp, aggregatorApiHitInd, aggregatorCallInd);
        } catch (JSONException e32) {
            e32.printStackTrace();
            try {
                if (buttonUrlBean.getText() == null || buttonUrlBean.getText().trim().length() <= 0) {
                    HomepageHelper.openUrl(fragment.getActivity(), buttonUrlBean.getUrl(), ((VerticalDataBean) list.get(1)).getButton_text());
                } else {
                    HomepageHelper.openUrl(fragment.getActivity(), buttonUrlBean.getUrl(), buttonUrlBean.getText());
                }
            } catch (Exception e22) {
            }
        }
        try {
            AnalyticsTracker.getInstance().logButtonClick("dtpg", buttonUrlBean.getText(), this.detailsPojo.getDocId());
        } catch (Exception e32) {
        }
    }

    /**
     * Requires the fragment to be attached; it finishes the hosting activity.
     */
    private void onCloseClick(View view) {
        this.fragment.getActivity().finish();
    }

    /**
     * Third vertical, index 2, so the list must hold at least three entries. There is no
     * aggregator branch and no streaming or entertainment retitling. A blank button text or a
     * missing URL falls back to the vertical's button text as the title. The click is logged on
     * both paths.
     */
    private void onThirdVerticalClick(List list, View view) {
        VerticalDataBean.ButtonUrlBean buttonUrlBean = ((VerticalDataBean) list.get(2)).getButton_url().get(0);
        if (((VerticalDataBean) list.get(2)).getButton_text() == null || ((VerticalDataBean) list.get(2)).getButton_text().trim().length() <= 0 || !((VerticalDataBean) list.get(2)).getButton_text().equalsIgnoreCase("book a cab")) {
            if (buttonUrlBean.getText() == null || buttonUrlBean.getText().trim().length() <= 0 || buttonUrlBean.getUrl() == null || buttonUrlBean.getUrl().length() <= 0) {
                HomepageHelper.openUrl(fragment.getActivity(), buttonUrlBean.getUrl(), ((VerticalDataBean) list.get(2)).getButton_text());
            } else {
                HomepageHelper.openUrl(fragment.getActivity(), buttonUrlBean.getUrl(), buttonUrlBean.getText());
            }
        } else {
            Intent intent = new Intent(fragment.getActivity(), TaxiLandingPage.class);
            intent.putExtra("tolatitude", this.detailsPojo.getResults().getComplat());
            intent.putExtra("tolongitude", this.detailsPojo.getResults().getComplong());
            intent.putExtra("tolocation", this.detailsPojo.getResults().getName());
            intent.addFlags(268435456);
            fragment.getActivity().startActivity(intent);
        }
        try {
            AnalyticsTracker.getInstance().logButtonClick("dtpg", buttonUrlBean.getText(), this.detailsPojo.getDocId());
        } catch (Exception e) {
        }
    }

    private void onRefreshClick(View view) {
        shareDetails(fragment);
    }


}
