/*
 * Runs a one-page search result screen. onCreate copies the search parameters from the launch
 * intent into fields, using the stored search city when no city extra is given. It hands these
 * fields to a NavigationAdapter, whose only page is a ResultPageFragment built with them as
 * arguments, and it wires the header, the sort and filter panels, the share button and the deal
 * button. Button handlers and the fragment's listener callbacks close the panels, fetch the
 * current fragment through adapter.getCachedFragment(viewPager.getCurrentItem()) and call its sort
 * or view methods, setting adapter.scrollY to match. Receivers are registered in onResume and
 * removed in onPause and onDestroy.
 */
package com.velrevan.search.resultpagepackage;

import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velrevan.activity.BaseActivity;
import com.velrevan.search.HeaderFooter;
import com.velrevan.search.homepage.HomeActivity;
import com.velrevan.search.Prefs;
import com.velrevan.search.R;
import com.velrevan.search.forms.Bestdeal;
import com.velrevan.search.forms.SmsEmail;
import com.velrevan.search.local.LocalList;
import com.velrevan.search.model.ResultPageModel;
import com.velrevan.search.movieresultpage.NonSwipeableViewPager;
import com.velrevan.search.newfilterdesign.UberOlaPageFragment;
import com.velrevan.search.swipeutils.CacheFragmentStatePagerAdapter;
import com.velrevan.search.utils.SearchTracker;

public class ResultPageActivity extends BaseActivity implements ResultPageFragment.NationalCategoryIDListener, ResultPageFragment.resultpafeinterface {

    /**
     * Static, so it outlives this instance: it takes the "search" extra when one is present and
     * otherwise keeps whatever an earlier instance left. The header title is built from it.
     */
    public static String searchQuery = "";

    /**
     * Static flag read by the deal button to choose between the filter page and the Bestdeal
     * screen; nothing in this file changes it.
     */
    public static boolean bestDealMode = false;
    /** The keyword of the last result page, shown as the title. */
    public static String keywordTitle = "";
    /** Set by the fragment when a filtered search leaves a single row. */
    boolean m_bScrollingPaused = false;
    /**
     * Filled only by onNationalCategoryChanged, so it is null until the fragment reports a
     * category.
     */
    public String nationalCategoryId;
    /**
     * Unlike the string fields below it starts as null, and it stays null when the
     * "area_flow_type" extra is missing; that null is passed on into the fragment's arguments.
     */
    public String areaFlowType;
    public ImageButton shareButton;
    private RelativeLayout sortButtonLayout, dealButtonLayout, filterButtonLayout;
    private Context context;
    /**
     * Shown behind an open sort or filter panel; tapping it closes both panels.
     */
    private View overlayView;
    /**
     * The adapter reports a single page, so the current item is always 0 and the setCurrentItem(0)
     * calls below leave it there.
     */
    NonSwipeableViewPager viewPager;
    NavigationAdapter adapter;

    /**
     * Read from dimension resources in onCreate and combined as largePadding - 2 * smallPadding +
     * pagerOffset for the list-mode scroll offset; with 56, 48 and 8 px this gives 56 - 48 - 48 +
     * 8 = -32.
     */
    int largePadding, smallPadding, pagerOffset;
    private LinearLayout sortLayout, filterLayout;
    private LinearLayout loadingLayout;

    private TextView sortText, filterText, clearText;

    /**
     * Stays -1 unless the intent carries a view type of 0 or 1.
     */
    private int viewType = -1;

    /**
     * Set to true by each action that closes the panels and then changes the view or the sort
     * order.
     */
    boolean isDialogDismissed = false;
    /**
     * These default to the empty string, so a missing extra still gives the adapter and the
     * fragment's bundle a non-null value.
     */
    public String docId = "";
    public String searchText = "";
    public String caseType = "";
    public String serviceType = "";
    public String city = "";
    public String token = "";
    public String vtl = "";
    public String banner = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // The screen's layout is inflated into the content_frame container of the base layout
        // instead of replacing the content view, so the inherited toolbar and drawerLayout stay in
        // place.
        FrameLayout contentFrameLayout = (FrameLayout) findViewById(R.id.content_frame);
        getLayoutInflater().inflate(R.layout.activity_result_page, contentFrameLayout);

        // setStatusBarColor exists only from API 21. The bar only takes the colour when
        // FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS is set and the translucent-status flag is cleared.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.setStatusBarColor(ContextCompat.getColor(ResultPageActivity.this, R.color.colorPrimaryDark));
        }

        // The inherited toolbar and action bar are hidden; the HeaderFooter title bar set up below
        // takes their place.
        toolbar.setVisibility(View.GONE);
        getSupportActionBar().hide();

        context = ResultPageActivity.this;

        HeaderFooter headerFooter = (HeaderFooter) this.findViewById(R.id.header);
        loadingLayout = (LinearLayout) findViewById(R.id.loadingsection);
        // The loading section is made visible here and nothing in this file hides it again.
        loadingLayout.setVisibility(View.VISIBLE);

        // Each extra is copied only when it is present and non-null; otherwise the field keeps its
        // default.
        if (getIntent().hasExtra("token") && getIntent().getStringExtra("token") != null) {
            token = getIntent().getStringExtra("token");
        }

        if (getIntent().hasExtra("vtl") && getIntent().getStringExtra("vtl") != null) {
            vtl = getIntent().getStringExtra("vtl");
        }

        if (getIntent().hasExtra("docId") && getIntent().getStringExtra("docId") != null) {
            docId = getIntent().getStringExtra("docId");
        }

        if (getIntent().hasExtra("search") && getIntent().getStringExtra("search") != null) {
            searchText = getIntent().getStringExtra("search");
            // The search text is also stored in the static searchQuery, which becomes the header
            // title further down.
            searchQuery = searchText;
        }

        if (getIntent().hasExtra("case") && getIntent().getStringExtra("case") != null) {
            caseType = getIntent().getStringExtra("case");
        }

        if (getIntent().hasExtra("stype") && getIntent().getStringExtra("stype") != null) {
            serviceType = getIntent().getStringExtra("stype");
        }

        if (getIntent().hasExtra("area_flow_type") && getIntent().getStringExtra("area_flow_type") != null) {
            areaFlowType = getIntent().getStringExtra("area_flow_type");
        }

        if (getIntent().hasExtra("city") && getIntent().getStringExtra("city") != null) {
            city = getIntent().getStringExtra("city");
        } else {
            // With no city extra, the last city saved in Prefs.searchCity is used.
            city = Prefs.getString(context, Prefs.searchCity);
        }

        // getIntExtra returns -1 when the extra is absent, so only a view type of exactly 0 or 1
        // is copied; any other value leaves viewType at -1.
        if(getIntent().hasExtra("viewtype") && getIntent().getIntExtra("viewtype", -1) == 0 || getIntent().getIntExtra("viewtype", -1) == 1){
            viewType = getIntent().getIntExtra("viewtype", -1);
        }

        if (getIntent().hasExtra("banner") && getIntent().getStringExtra("banner") != null) {
            banner = getIntent().getStringExtra("banner");
        }


        // getDimensionPixelSize rounds and keeps any non-zero size at least 1 px, while
        // getDimensionPixelOffset just truncates the scaled value.
        largePadding = getResources().getDimensionPixelSize(R.dimen.small_bar_height);
        smallPadding = getResources().getDimensionPixelSize(R.dimen.footer_height);
        pagerOffset = getResources().getDimensionPixelOffset(R.dimen.result_list_padding);


        sortLayout = (LinearLayout) findViewById(R.id.sortsection_res);
        overlayView = findViewById(R.id.overlay_view);
        sortButtonLayout = (RelativeLayout) findViewById(R.id.sort_layout);
        dealButtonLayout = (RelativeLayout) findViewById(R.id.best_deal_layout);
        filterButtonLayout = (RelativeLayout) findViewById(R.id.filter_layout_res);
        filterLayout = (LinearLayout) findViewById(R.id.filter_layout_sort);

        sortText = (TextView) findViewById(R.id.btn_later);
        filterText = (TextView) findViewById(R.id.btn_filter);
        clearText = (TextView) findViewById(R.id.btn_mapview);
        shareButton = (ImageButton)findViewById(R.id.sharebutton);

        // The share action is wired only when LocalList.isdCode equals "0091", ignoring case. In
        // every other case the button shows a grey icon and has no click listener, so tapping it
        // does nothing.
        if (LocalList.isdCode.equalsIgnoreCase("0091")) {
            shareButton.setImageDrawable(LocalList.getDrawableCompat(R.drawable.share_result, getResources()));

            shareButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The cast assumes the cached page is a ResultPageFragment; its mResultPageData,
                    // catId and keyword supply the shared data.
                    ResultPageFragment fragment = ((ResultPageFragment) adapter.getCachedFragment(viewPager.getCurrentItem()));

                    // The count is capped so that at most seven document ids are shared.
                    int len = fragment.mResultPageData.size();

                    // share at most the first seven results
                    if (len > 7) {
                        len = 7;
                    }

                    // Builds a comma-separated id list: results with ids a, b and c give "a,b,c".
                    // When there are no results the loop never runs and the empty string is sent.
                    String docids = "";

                    String category_id = fragment.catId;
                    String categoryName = fragment.keyword;

                    for (int i = 0; i < len; i++) {
                        ResultPageModel model = fragment.mResultPageData.get(i);
                        if (i == 0) {
                            docids = model.docId;
                        } else {
                            docids = docids + "," + model.docId;
                        }
                    }

                    // getActivity() returns null once the fragment is detached; in that case
                    // nothing is launched.
                    if (fragment.getActivity() != null) {
                        Intent intent = new Intent(fragment.getActivity(), SmsEmail.class);
                        // SmsEmail receives the category id under "result_page_data", the keyword
                        // under "search" and the id list under "sms_docids".
                        intent.putExtra("new_result_share", true);
                        intent.putExtra("result_page_data", category_id);
                        intent.putExtra("search", categoryName);
                        intent.putExtra("sms_docids", docids);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        fragment.startActivity(intent);

                        // Called right after startActivity so that the sheet slides up over this
                        // page, which stays where it is, instead of playing the default
                        // transition.
                        fragment.getActivity().overridePendingTransition(R.anim.bottom_up, R.anim.stay_where_you_are);

                    }

                }
            });
        }else{
            shareButton.setImageDrawable(LocalList.getDrawableCompat(R.drawable.share_grey,getResources()));
        }

        // The title comes from the static searchQuery, so a launch without a "search" extra shows
        // the previous instance's query.
        headerFooter.setTitleBar(ResultPageActivity.this, searchQuery);

        // HeaderFooter.searchBarView is a static view; it is read only after setTitleBar has run
        // on this header.
        View searchbarResultActivity = HeaderFooter.searchBarView.findViewById(R.id.search_result_bar);
        searchbarResultActivity.setBackgroundColor(LocalList.getColorCompat(R.color.city_city_color, getResources()));

        // The adapter gets the values parsed above, so every extra has to be read before this
        // line. Changing these fields later does not reach the adapter.
        adapter = new NavigationAdapter(getSupportFragmentManager(), docId, searchText, caseType, serviceType, city, areaFlowType, token, vtl, viewType, banner);

        viewPager = (NonSwipeableViewPager) findViewById(R.id.viewpager);
        viewPager.setAdapter(adapter);
        // createFragment copies scrollY into the ARG_SCROLL_Y argument at the moment it runs, so a
        // new value only affects fragments created after it is set. The list-mode offset is the
        // default.
        adapter.scrollY = largePadding - smallPadding - smallPadding + pagerOffset;

        // Closes both panels and switches the current fragment to its list view, restoring the
        // list-mode scroll offset. The overlay is left as it was.
        filterText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Animation fadeOut = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.fadeout);
                filterLayout.setVisibility(View.GONE);
                sortLayout.setVisibility(View.GONE);
                sortLayout.setAnimation(fadeOut);
                isDialogDismissed = true;
                ((ResultPageFragment) adapter.getCachedFragment(viewPager.getCurrentItem())).switchToListView();
                adapter.scrollY = largePadding - smallPadding - smallPadding + pagerOffset;
            }
        });

        // Closes both panels and opens the fragment's map view; the map layout uses a scroll
        // offset of 0.
        sortText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Animation fadeOut = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.fadeout);
                filterLayout.setVisibility(View.GONE);
                sortLayout.setVisibility(View.GONE);
                sortLayout.setAnimation(fadeOut);
                isDialogDismissed = true;
                ((ResultPageFragment) adapter.getCachedFragment(viewPager.getCurrentItem())).openMapView();
                adapter.scrollY = 0;
            }
        });

        // Closes both panels, records a map click for tracking, then switches to the map view.
        // Unlike the two handlers above, it leaves scrollY and isDialogDismissed unchanged.
        clearText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Animation fadeOut = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.fadeout);
                filterLayout.setVisibility(View.GONE);
                sortLayout.setVisibility(View.GONE);
                sortLayout.setAnimation(fadeOut);

                // The tracker call is wrapped in a try block so that a tracking failure cannot
                // stop the view switch that follows.
                try {
                    new SearchTracker.ClickTracker().execute(SearchTracker.restaurantPageLabel, SearchTracker.mapLabel, Prefs.getStringOrDefault(context, Prefs.searchCity, ""));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                ((ResultPageFragment) adapter.getCachedFragment(viewPager.getCurrentItem())).switchToMapView();
            }
        });


        // Toggles the filter panel. The sort panel is always hidden first, so only one panel is
        // visible at a time. Opening the panel also moves the pager to page 0 and shows the
        // overlay; closing it hides the overlay.
        filterButtonLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                sortLayout.setVisibility(View.GONE);
                if (filterLayout.getVisibility() == View.GONE) {
                    viewPager.setCurrentItem(0);
                    overlayView.setVisibility(View.VISIBLE);
                    Animation fadeIn = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.fadein);
                    filterLayout.setVisibility(View.VISIBLE);
                    filterLayout.setAnimation(fadeIn);

                } else {
                    overlayView.setVisibility(View.GONE);
                    Animation fadeOut = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.fadeout);
                    filterLayout.setVisibility(View.GONE);
                    filterLayout.setAnimation(fadeOut);

                }
            }
        });


        // Records a sort click, then toggles the sort panel in the same way the filter button
        // toggles its panel, hiding the filter panel first.
        sortButtonLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    new SearchTracker.ClickTracker().execute(SearchTracker.restaurantPageLabel, SearchTracker.sortByLabel, Prefs.getStringOrDefault(context, Prefs.searchCity, ""));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                filterLayout.setVisibility(View.GONE);
                if (sortLayout.getVisibility() == View.GONE) {
                    viewPager.setCurrentItem(0);
                    overlayView.setVisibility(View.VISIBLE);
                    Animation fadeIn = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.fadein);
                    sortLayout.setVisibility(View.VISIBLE);
                    sortLayout.setAnimation(fadeIn);


                } else {
                    overlayView.setVisibility(View.GONE);
                    Animation fadeOut = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.fadeout);
                    sortLayout.setVisibility(View.GONE);
                    sortLayout.setAnimation(fadeOut);

                }
            }
        });

        // Tapping outside the panels closes both of them and hides the overlay itself.
        overlayView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Animation fadeOut = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.fadeout);
                sortLayout.setVisibility(View.GONE);
                filterLayout.setVisibility(View.GONE);
                sortLayout.setAnimation(fadeOut);
                overlayView.setVisibility(View.GONE);
            }
        });


        // When bestDealMode is false, this opens ResultFilterPage, but only if the fragment's
        // filterFlag is "1". The launch goes through the fragment with request code 1, so the
        // fragment gets the result. When bestDealMode is true, it opens Bestdeal with the
        // fragment's deal text, category id and keyword.
        dealButtonLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                overlayView.setVisibility(View.GONE);

                try {
                    new SearchTracker.ClickTracker().execute(SearchTracker.restaurantPageLabel, SearchTracker.filterLabel, Prefs.getStringOrDefault(context, Prefs.searchCity, ""));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                viewPager.setCurrentItem(0);
                sortLayout.setVisibility(View.GONE);
                filterLayout.setVisibility(View.GONE);
                ResultPageFragment fragment = ((ResultPageFragment) adapter.getCachedFragment(viewPager.getCurrentItem()));
                if (!bestDealMode) {
                    // Null, empty and any value other than "1" all leave the filter page unopened.
                    if (fragment.filterFlag != null && !fragment.filterFlag.equals("") && fragment.filterFlag.length() > 0) {
                        if (fragment.filterFlag.equals("1")) {
                            Intent intent = new Intent(fragment.activity, ResultFilterPage.class);
                            intent.putExtra("national_cat_id", fragment.resultNationalCatId);
                            intent.putExtra("trending_nid", fragment.trendingNID);
                            intent.putExtra("trending_flag", fragment.trendingFlag);
                            Log.d(ResultPageFragment.TAG, "mNationalId==== " + fragment.resultNationalCatId + " mTrendingNationalID== " + fragment.trendingNID + " mTrendingFlag== " + fragment.trendingFlag);
                            fragment.startActivityForResult(intent, 1);
                        }
                    }
                } else {
                    if (fragment.getActivity() != null) {
                        Intent intent = new Intent(fragment.getActivity(), Bestdeal.class);
                        intent.putExtra("showList", false);
                        intent.putExtra("bestDealname", fragment.bestDealText);
                        intent.putExtra("result_page_data", fragment.catId);
                        intent.putExtra("CategoryName", fragment.keyword);
                        // LocalList.lspgKey is set just before Bestdeal starts, so it is in place
                        // when that screen reads it.
                        LocalList.lspgKey = "lspg";
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        fragment.startActivity(intent);

                        fragment.getActivity().overridePendingTransition(R.anim.bottom_up, R.anim.stay_where_you_are);
                    }
                }
            }
        });

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Only request code 2 is handled. The detected city replaces this screen's city and is
        // saved as both the search city and the main city, and onResume writes it back to
        // Prefs.searchCity on every resume.
        if (requestCode == 2) {
            if (intent != null && intent.hasExtra("detectedcity")) {
                city = intent.getStringExtra("detectedcity");
                System.out.println("detectedcity  map " + city);
                Prefs.setString(context, Prefs.searchCity, city);
                Prefs.setString(context, Prefs.mainCity, city);

            }
        }
    }

    @Override
    protected void onResume() {
        // The soft-input mode is set before super.onResume(), so the keyboard stays hidden when
        // the screen returns.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        super.onResume();
        // Saves this screen's city as the search city each time it resumes, replacing any city
        // chosen on another screen in the meantime.
        Prefs.setString(context, Prefs.searchCity, city);
        try {
            // The "ResultPageActivity" broadcast is registered here and removed in onPause, so
            // reload messages only arrive while the screen is in the foreground.
            IntentFilter searchFilter = new IntentFilter("ResultPageActivity");
            context.registerReceiver(searchReceiver, searchFilter);
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            // An "app_finish" broadcast closes this screen; this receiver is removed only in
            // onDestroy.
            registerReceiver(finishReceiver, new IntentFilter("app_finish"));
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Rebinds the rows on every resume, so the list reflects changes made while this screen
        // was hidden.
        reloadResults();
    }

    /**
     * Rebinds the current page's rows, so that changes made on other screens (favourites,
     * ratings) show.
     */
    private void reloadResults() {
        // instanceof is false for null, so a page that has not been created yet is skipped, as is
        // a fragment whose list adapter is still null.
        Fragment fragment = adapter.getCachedFragment(viewPager.getCurrentItem());
        if (fragment instanceof ResultPageFragment && ((ResultPageFragment) fragment).adapter != null) {
            ((ResultPageFragment) fragment).adapter.notifyDataSetChanged();
        }
    }

    private BroadcastReceiver finishReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            finish();
        }
    };

    /**
     * unregisterReceiver throws IllegalArgumentException for a receiver that is not registered;
     * the try block keeps that from interrupting destruction.
     */
    @Override
    protected void onDestroy() {
        try{
            unregisterReceiver(finishReceiver);
        }catch (Exception e){
            e.printStackTrace();
        }
        super.onDestroy();
    }

    /**
     * Callback from the fragment; it only stores the id for later reads.
     */
    @Override
    public final void onNationalCategoryChanged(String nationalCategoryId) {
        this.nationalCategoryId = nationalCategoryId;
    }

    /**
     * Like the other sort callbacks, it hides both panels, returns to page 0 and sorts according
     * to the static list or map mode flags of ResultPageAdapter. List mode restores the padded
     * scroll offset and map mode uses 0. If neither flag is set, nothing is sorted and scrollY is
     * left as it was.
     */
    @Override
    public final void onRatingClick() {
        Animation fadeOut = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.fadeout);
        filterLayout.setVisibility(View.GONE);
        sortLayout.setVisibility(View.GONE);
        sortLayout.setAnimation(fadeOut);
        viewPager.setCurrentItem(0);


        if (ResultPageAdapter.isListMode) {
            isDialogDismissed = true;

            ResultPageFragment fragment = ((ResultPageFragment) adapter.getCachedFragment(viewPager.getCurrentItem()));
            fragment.sortByRating();
            adapter.scrollY = largePadding - smallPadding - smallPadding + pagerOffset;

        } else if (ResultPageAdapter.isMapMode) {
            isDialogDismissed = true;

            ResultPageFragment fragment = ((ResultPageFragment) adapter.getCachedFragment(viewPager.getCurrentItem()));
            fragment.sortByRating();
            adapter.scrollY = 0;
        }

    }

    /**
     * Relevance sort: closes the panels and sorts, choosing the scroll offset in the same list or
     * map way as onRatingClick.
     */
    @Override
    public final void onRelevanceClick() {
        Animation fadeOut = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.fadeout);
        filterLayout.setVisibility(View.GONE);
        sortLayout.setVisibility(View.GONE);
        sortLayout.setAnimation(fadeOut);
        viewPager.setCurrentItem(0);

        if (ResultPageAdapter.isListMode) {

            isDialogDismissed = true;
            ResultPageFragment fragment = ((ResultPageFragment) adapter.getCachedFragment(viewPager.getCurrentItem()));
            fragment.sortByRelevance();
            adapter.scrollY = largePadding - smallPadding - smallPadding + pagerOffset;
        } else if (ResultPageAdapter.isMapMode) {
            isDialogDismissed = true;

            ResultPageFragment fragment = ((ResultPageFragment) adapter.getCachedFragment(viewPager.getCurrentItem()));
            fragment.sortByRelevance();
            adapter.scrollY = 0;
        }
    }

    /**
     * Near-me sort, chosen by mode as in onRatingClick, followed by a near-me tracking event that
     * is sent whichever mode was active.
     */
    @Override
    public final void onNearMeClick() {
        Animation fadeOut = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.fadeout);
        filterLayout.setVisibility(View.GONE);
        sortLayout.setVisibility(View.GONE);
        sortLayout.setAnimation(fadeOut);
        viewPager.setCurrentItem(0);

        if (ResultPageAdapter.isListMode) {
            isDialogDismissed = true;

            ResultPageFragment fragment = ((ResultPageFragment) adapter.getCachedFragment(viewPager.getCurrentItem()));
            fragment.sortByNearMe();
            adapter.scrollY = largePadding - smallPadding - smallPadding + pagerOffset;
        } else if (ResultPageAdapter.isMapMode) {
            isDialogDismissed = true;

            ResultPageFragment fragment = ((ResultPageFragment) adapter.getCachedFragment(viewPager.getCurrentItem()));
            fragment.sortByNearMe();
            adapter.scrollY = 0;
        }

        try {
            new SearchTracker.ClickTracker().execute(SearchTracker.restaurantPageLabel, SearchTracker.nearMeLabel, Prefs.getStringOrDefault(context, Prefs.searchCity, ""));
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Popular sort, following the same list or map pattern, then a tracking event with the near-me
     * label.
     */
    @Override
    public final void onPopularClick() {
        Animation fadeOut = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.fadeout);
        filterLayout.setVisibility(View.GONE);
        sortLayout.setVisibility(View.GONE);
        sortLayout.setAnimation(fadeOut);
        viewPager.setCurrentItem(0);

        if (ResultPageAdapter.isListMode) {
            isDialogDismissed = true;

            ResultPageFragment fragment = ((ResultPageFragment) adapter.getCachedFragment(viewPager.getCurrentItem()));
            fragment.sortByPopular();
            adapter.scrollY = largePadding - smallPadding - smallPadding + pagerOffset;
        } else if (ResultPageAdapter.isMapMode) {
            isDialogDismissed = true;

            ResultPageFragment fragment = ((ResultPageFragment) adapter.getCachedFragment(viewPager.getCurrentItem()));
            fragment.sortByPopular();
            adapter.scrollY = 0;
        }

        try {
            new SearchTracker.ClickTracker().execute(SearchTracker.restaurantPageLabel, SearchTracker.nearMeLabel, Prefs.getStringOrDefault(context, Prefs.searchCity, ""));
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * In either mode this flips a static state through ResultPageFragment.toggleFlipped rather
     * than calling a method on the fragment instance, then sends a filter tracking event.
     */
    @Override
    public final void onFilterClick() {
        Animation fadeOut = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.fadeout);
        filterLayout.setVisibility(View.GONE);
        sortLayout.setVisibility(View.GONE);
        sortLayout.setAnimation(fadeOut);
        viewPager.setCurrentItem(0);

        if (ResultPageAdapter.isListMode) {
            isDialogDismissed = true;

            adapter.getCachedFragment(viewPager.getCurrentItem());
            ResultPageFragment.toggleFlipped();
            adapter.scrollY = largePadding - smallPadding - smallPadding + pagerOffset;
        } else if (ResultPageAdapter.isMapMode) {
            isDialogDismissed = true;
            adapter.getCachedFragment(viewPager.getCurrentItem());
            ResultPageFragment.toggleFlipped();
            adapter.scrollY = 0;
        }

        try {
            new SearchTracker.ClickTracker().execute(SearchTracker.restaurantPageLabel, SearchTracker.filterLabel, Prefs.getStringOrDefault(context, Prefs.searchCity, ""));
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * A missing "message" extra makes equalsIgnoreCase throw, and the catch block swallows it.
     * Only LocalList.reloadMessage, compared without regard to case, triggers a reload.
     */
    private BroadcastReceiver searchReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            try {
                String message = intent.getStringExtra("message");

                if (message.equalsIgnoreCase(LocalList.reloadMessage)) {
                    reloadResults();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    /**
     * Reads the base activity and the activity count of the top running task. If that lookup
     * fails, it falls back to a null class name and a count of 1, which leads to the default back
     * behaviour.
     */
    @Override
    public void onBackPressed() {

        String className = null;
        int numberOfActivityRunning = 1;
        try {
            ActivityManager activityManager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
            className = activityManager.getRunningTasks(1).get(0).baseActivity.getClassName();
            numberOfActivityRunning = activityManager.getRunningTasks(1).get(0).numRunning;
        } catch (Exception e) {
            e.printStackTrace();
            className = null;
            numberOfActivityRunning = 1;
        }

        Log.e("devlog", "testBS: className" + className);
        Log.e("devlog", "testBS: numberOfActivityRunning" + numberOfActivityRunning);
        // Gravity value 3 is Gravity.LEFT, so an open left drawer is closed first and the screen
        // stays.
        if (drawerLayout.isDrawerOpen(3)) {
            drawerLayout.closeDrawers();
        } else if (className != null && !className.trim().isEmpty() && (className.contains("ResultPageActivity") && numberOfActivityRunning == 1)) {
            // this page is the only one in the task, so go back to the home page instead of leaving the app
            Intent intent = new Intent(context, HomeActivity.class);
            // NEW_TASK together with CLEAR_TASK clears the current task and makes the home page
            // its root. finish() then removes this screen.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
            overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
            finish();
        } else {
            // Normal back navigation, using the same slide animation as the home-page path.
            super.onBackPressed();
            overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
        }

    }

    /**
     * Mirrors the registration in onResume; the try block covers the case where registration had
     * failed.
     */
    @Override
    protected void onPause() {
        super.onPause();
        try {
            context.unregisterReceiver(searchReceiver);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A request can finish with an empty grantResults array, so the length is checked first.
     * Results are forwarded only when the first permission was granted and the request code is not
     * 120, and then only for the two location request codes.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if(grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED && (requestCode != 120)) {
            if(requestCode == UberOlaPageFragment.permissionRequestCode) {
                ((ResultPageFragment) adapter.getCachedFragment(viewPager.getCurrentItem())).onLocationPermissionResult(UberOlaPageFragment.permissionRequestCode);
            }else if(requestCode == UberOlaPageFragment.settingsRequestCode) {
                ((ResultPageFragment) adapter.getCachedFragment(viewPager.getCurrentItem())).onLocationPermissionResult(UberOlaPageFragment.settingsRequestCode);
            }
        }
    }

    /**
     * A pager adapter with a single page. It keeps the screen's search parameters and turns them
     * into the fragment's arguments whenever a fragment is created.
     */
    static class NavigationAdapter extends CacheFragmentStatePagerAdapter {
        /**
         * Written directly by the activity; it is read only when createFragment builds a fragment.
         */
        int scrollY;

        private String docId;
        private String searchText;
        private String caseType;
        private String serviceType;
        private String city;
        private String areaFlowType;
        private String token, vtl;
        /**
         * The default here is always replaced by the constructor argument.
         */
        private String banner = "";
        private int viewType;

        public NavigationAdapter(FragmentManager fragmentManager, String docId, String searchText, String caseType, String serviceType, String city, String areaFlowType, String token, String vtl, int viewType, String banner) {
            super(fragmentManager);
            this.docId = docId;
            this.searchText = searchText;
            this.caseType = caseType;
            this.serviceType = serviceType;
            this.city = city;
            this.areaFlowType = areaFlowType;
            this.token = token;
            this.vtl = vtl;
            this.viewType = viewType;
            this.banner = banner;
        }

        /**
         * The argument keys mostly match the intent extras the activity read, but the document id
         * is stored under the lowercase key "docid".
         */
        @Override
        protected final Fragment createFragment() {
            Fragment fragment = new ResultPageFragment();
            Bundle args = new Bundle();
            args.putString("docid",docId);
            args.putString("search",searchText);
            args.putString("case",caseType);
            args.putString("stype",serviceType);
            args.putString("city",city);
            args.putString("area_flow_type", areaFlowType);
            args.putInt("ARG_SCROLL_Y", scrollY);
            args.putString("token", token);
            args.putString("vtl",vtl);
            args.putInt("viewtype", viewType);
            args.putString("banner",banner);

            fragment.setArguments(args);

            return fragment;
        }

        /**
         * Brings the list of the page at position back to its first row (the fragment calls it when
         * a filter leaves a single result).
         */
        void updateSelection(int position) {
            // Both the cached fragment and its view are null-checked, since the view is absent
            // before the fragment has created it and after it has been destroyed. scrollToPosition
            // jumps to the first row without animating.
            Fragment fragment = getCachedFragment(position);
            if (fragment != null && fragment.getView() != null) {
                RecyclerView list = (RecyclerView) fragment.getView().findViewById(R.id.scroll);
                if (list != null) {
                    list.scrollToPosition(0);
                }
            }
        }

        /**
         * With a count of 1, getCurrentItem() is always 0, so every getCachedFragment call in the
         * activity refers to the same fragment.
         */
        @Override
        public final int getCount() {
            return 1;
        }

    }
}
