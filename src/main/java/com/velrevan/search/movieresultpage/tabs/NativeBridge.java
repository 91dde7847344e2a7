/*
 * Shows a movie's show times as a header with the selected date, a date bar and a format bar that
 * each open a dropdown list, and a pager with one page per date. onCreateView reads the search
 * arguments and hands this fragment to DateRangeBuilder as its DateRangeListener. onDatesBuilt
 * then receives the date window, stores it, titles the header and builds the pager adapter.
 * bindMovieData or bindShowtimes later gives that adapter its data source and flattens the format
 * groups into one list for the popup, so they rely on the adapter that onDatesBuilt creates.
 * selectPage moves the pager and the title together and closes the open popup.
 */
package com.velrevan.search.movieresultpage.tabs;

import android.graphics.Point;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.example.zhouwei.library.CustomPopWindow;
import com.velrevan.search.JdCustomTextView;
import com.velrevan.search.R;
import com.velrevan.search.VectorApp;
import com.velrevan.search.movieresultpage.DateRangeBuilder;
import com.velrevan.search.movieresultpage.DateRangeListener;
import com.velrevan.search.movieresultpage.DateItem;
import com.velrevan.search.movieresultpage.MovieDate;
import com.velrevan.search.movieresultpage.MovieResultDataSource;
import com.velrevan.search.movieresultpage.MovieResultFragment;
import com.velrevan.search.movieresultpage.NonSwipeableViewPager;
import com.velrevan.search.movieresultpage.model.CategoryItem;
import com.velrevan.search.movieresultpage.model.MovieRatings;
import com.velrevan.search.movieresultpage.model.ResultGroup;
import com.velrevan.search.movies.MovieItem;
import com.velrevan.search.social.video.CenterLayoutManager;

import java.util.ArrayList;

import org.json.JSONObject;

public class NativeBridge extends Fragment implements DateRangeListener {
    private View rootView;
    /**
     * Search parameters copied from the fragment arguments in onCreateView and passed to every
     * page through the JSON built in onDatesBuilt; popupTitle stays null unless a movie_pop
     * argument is given.
     */
    private String movieName, nCatId, catId, bookingDates, city, area, spCall, sType, popupTitle;
    private RecyclerView recyclerView;
    private CenterLayoutManager layoutManager;
    private JdCustomTextView titleText, subtitleText;
    /**
     * Layout types for showPopup: MODE_SCHEDULE lists upcomingDates, and any other value lists
     * allShowtimes.
     */
    public static int MODE_SCHEDULE = 1, MODE_LIST = 2;
    private int currentPage;
    /**
     * The most recently shown popup, kept so that selectPage can dismiss it before it switches
     * pages.
     */
    CustomPopWindow popupWindow;
    ArrayList<ResultGroup> dateItems;
    private ArrayList<DateItem> upcomingDates = new ArrayList<>();
    /**
     * Flattened results of every format group, each labelled with its group's name; bindShowtimes
     * fills it and the MODE_LIST popup shows it.
     */
    ArrayList<CategoryItem> allShowtimes = new ArrayList<>();
    private MovieResultFragment venueData;
    private NonSwipeableViewPager pager;
    /**
     * Set in onDatesBuilt: dayPosition takes the reported start and daysAfterToday the reported
     * count, which is also the page count given to MoviePagerAdapter.
     */
    private int daysAfterToday, datePickerHeight, dayPosition;
    private CategoryListAdapter popupAdapter;
    /**
     * Carries the trailer image and both ratings into the showtime list popup.
     */
    private MovieItem filter = new MovieItem();

    private void showRatingsPopup(View view) {
        showPopup(view, MODE_LIST);
    }

    /**
     * Non-blank bookingdates limit the range to those dates. Otherwise, or if building with them
     * throws, a plain week of dates is built from the comingdate argument.
     */
    private void fetchShowtimes() {
        try {
            if (bookingDates != null && bookingDates.trim().length() > 0) {
                new DateRangeBuilder(this).buildDateRange(dayPosition, daysAfterToday, currentPage, bookingDates, getArguments().getString("comingdate"), upcomingDates);
            } else {
                new DateRangeBuilder(this).buildWeekDates(dayPosition, daysAfterToday, currentPage, getArguments().getString("comingdate"), upcomingDates);
            }
        } catch (Exception e) {
            new DateRangeBuilder(this).buildWeekDates(dayPosition, daysAfterToday, currentPage, getArguments().getString("comingdate"), upcomingDates);
        }
    }

    private void showDatePopup(View view) {
        showPopup(view, MODE_SCHEDULE);
    }

    /**
     * Assigned only in onDatesBuilt, so bindShowtimes must not run before the dates have been
     * built.
     */
    private MoviePagerAdapter pagerAdapter;

    /**
     * Keeps the page as the venue source and passes on its trailer image, ratings and popup
     * groups, with the page itself acting as the per-date data source.
     */
    public void bindMovieData(MovieRatings data, MovieResultFragment fragment) {
        venueData = fragment;
        bindShowtimes(data.getTrailerImage(), data.getJdRating(), data.getUserRating(), fragment, fragment.getPopupItems());
    }

    /**
     * The show-times page's data from any movie page: the movie's trailer image and ratings, the
     * page that caches the show-time replies per date, and the format groups of the showtime bar.
     */
    protected void bindShowtimes(String trailerImage, String criticRating, String userRating,
                                 MovieResultDataSource source, ArrayList<ResultGroup> popupItems) {
        filter.setImageUrl(trailerImage);
        filter.setCriticRating(criticRating);
        filter.setJdUserRating(userRating);
        // Handing the source to the adapter and notifying it lets the date pages that already
        // exist load their show times.
        pagerAdapter.setDataSource(source);
        pagerAdapter.notifyDataSetChanged();
        if (popupItems != null) {
            dateItems = popupItems;
            allShowtimes.clear();
            // Flattens the groups into one list. For example, a 2D group with two results and a 3D
            // group with one give three entries labelled 2D, 2D and 3D. The list is cleared first
            // so that binding again does not duplicate entries.
            for (int i = 0; i < dateItems.size(); i++) {
                for (int j = 0; j < dateItems.get(i).getResults().size(); j++) {
                    CategoryItem categoryItem = dateItems.get(i).getResults().get(j);
                    categoryItem.setLabel(dateItems.get(i).getName());
                    allShowtimes.add(categoryItem);
                }
            }
            subtitleText.setText(popupTitle);
            // The bar appears only when there is a real choice, meaning at least two results
            // across all groups.
            if (allShowtimes.size() > 1)
                showtimeBar.setVisibility(View.VISIBLE);
        }
        // The listener is attached even when popupItems is null; in that case the list popup opens
        // on whatever allShowtimes already holds.
        showtimeBar.setOnClickListener(view -> {
            showRatingsPopup(view);
        });
    }

    public void selectPage(int position) {
        if (popupWindow != null) {
            popupWindow.dissmiss();
        }
        // Page n shows the date at index n + 3 of upcomingDates, so page 0 uses index 3 and the
        // list must hold at least position + 4 entries.
        MovieDate date = upcomingDates.get(position + 3);
        if (date.isToday()) {
            titleText.setText(VectorApp.getInstance().getResources().getString(R.string.today) + " " + date.getMonthName() + " " + date.getDayOfMonth());
        } else
            titleText.setText(date.getDayName() + ", " + date.getMonthName() + " " + date.getDayOfMonth());
        pager.setCurrentItem(position);
    }

    private LinearLayout dateBar, showtimeBar;

    public void showPopup(View view, int layoutType) {
        // Nests the recycler layout inside the container layout, which sits inside the top popup
        // layout; the inflated map and item views are never attached.
        View popupView = this.getLayoutInflater().inflate(R.layout.listpopup_layout_top, null);
        LinearLayout toplay = popupView.findViewById(R.id.toplayd);
        ImageView image_top = (AppCompatImageView) popupView.findViewById(R.id.triangle);
        View mainContainer = this.getLayoutInflater().inflate(R.layout.popup_container, null);
        LinearLayout dyLayout = mainContainer.findViewById(R.id.linearLayout1);
        View list = this.getLayoutInflater().inflate(R.layout.popup_list_recyclerview, null);
        View map = this.getLayoutInflater().inflate(R.layout.map_filter_list_layout, null);
        View item = this.getLayoutInflater().inflate(R.layout.dummy_map_item, null);
        dyLayout.addView(list);
        RecyclerView recyclerView = list.findViewById(R.id.cl_recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        toplay.addView(mainContainer);
        // Line the popup's arrow up with the anchor view
        int[] location = new int[2];
        Point point = new Point();
        view.getLocationOnScreen(location);
        point.x = location[0];
        point.y = location[1];
        // Shifting the triangle by the anchor's on-screen x places it under the anchor's left
        // edge; for example, an anchor at x = 240 moves the arrow 240 pixels right.
        image_top.setTranslationX(point.x);
        CustomPopWindow.PopupWindowBuilder cust = new CustomPopWindow.PopupWindowBuilder(getActivity());
        cust.setView(popupView);
        cust.setFocusable(true);
        cust.size(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        cust.setOutsideTouchable(true);
        cust.setBgDarkAlpha(0.7f);
        cust.setAnimationStyle(R.style.PopupAnimaFade);
        cust.enableBackgroundDark(true);
        CustomPopWindow popupWindow = cust.create();
        // Drops the popup 10 pixels below the anchor, and the next line keeps it for later
        // dismissal.
        popupWindow.showAsDropDown(view, 0, 10);

        this.popupWindow = popupWindow;

        // The date list receives the page window (daysAfterToday and currentPage). The showtime
        // list instead receives city, area, the filter and the popup window itself.
        if (layoutType == MODE_SCHEDULE) {
            if (recyclerView.getAdapter() == null) {
                recyclerView.setAdapter(popupAdapter = new CategoryListAdapter(getActivity(), upcomingDates, this, daysAfterToday, currentPage));
            }
        } else {
            if (recyclerView.getAdapter() == null) {
                recyclerView.setAdapter(popupAdapter = new CategoryListAdapter(getActivity(), allShowtimes, this, city, area, filter, popupWindow));
            }
        }
    }

    @Override
    public void onDatesBuilt(int start, int count, int index, ArrayList<DateItem> upcomingDates) {
        this.dayPosition = start;
        daysAfterToday = count;
        currentPage = index;
        this.upcomingDates = upcomingDates;
        // Uses the same n + 3 offset as selectPage, so the header names the date of the current
        // page.
        MovieDate thisDate = upcomingDates.get(currentPage + 3);
        if (thisDate.isToday()) {
            titleText.setText(VectorApp.getInstance().getResources().getString(R.string.today) + ", " + thisDate.getMonthName() + " " + thisDate.getDayOfMonth());
        } else
            titleText.setText(thisDate.getDayName() + ", " + thisDate.getMonthName() + " " + thisDate.getDayOfMonth());
        try {
            FragmentManager fragmentManager = getChildFragmentManager();
            pagerAdapter = new MoviePagerAdapter(fragmentManager, daysAfterToday);
            // Request parameters shared by every page; the pager adapter reads them together with
            // the date list. An exception anywhere in this block leaves the pager without a new
            // adapter.
            JSONObject json = new JSONObject();
            json.put("CITY", city);
            json.put("AREA", area);
            json.put("SPCALL", spCall);
            json.put("STYPE", sType);
            json.put("CITY", city);
            json.put("N_CATID", nCatId);
            json.put("CATID", catId);
            json.put("moviename", movieName);
            json.put("datepickerheight", datePickerHeight);
            pagerAdapter.loadDetails(json, upcomingDates);
            pager.setAdapter(pagerAdapter);
            pager.setCurrentItem(currentPage);
            // Keeps one page on each side of the current page alive.
            pager.setOffscreenPageLimit(1);
            pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                }

                @Override
                public void onPageSelected(int position) {

                }

                @Override
                public void onPageScrollStateChanged(int state) {

                }
            });
        } catch (Exception e) {

        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Returning the cached view stops the pager, listeners and date range from being rebuilt
        // when the view is created again.
        if (rootView != null) {
            return rootView;
        }
        rootView = inflater.inflate(R.layout.fragment_showtimes, container, false);
        recyclerView = rootView.findViewById(R.id.dates_recyclerview);
        layoutManager = new CenterLayoutManager(getActivity(), CenterLayoutManager.HORIZONTAL, false);
        recyclerView.setLayoutManager(layoutManager);
        dateBar = rootView.findViewById(R.id.date_container);
        showtimeBar = rootView.findViewById(R.id.showtime_container);
        pager = rootView.findViewById(R.id.schedule_view_pager);
        titleText = rootView.findViewById(R.id.date_text);
        subtitleText = rootView.findViewById(R.id.showing_text);
        // getArguments() must be non-null here, because every search parameter is read from it.
        city = getArguments().getString("CITY");
        area = getArguments().getString("AREA");
        spCall = getArguments().getString("SPCALL");
        sType = getArguments().getString("STYPE");
        nCatId = getArguments().getString("N_CATID");
        movieName = getArguments().getString("SEARCH");
        catId = getArguments().getString("CATID");
        bookingDates = getArguments().getString("bookingdates");
        if (getArguments().getString("movie_pop") != null) {
            popupTitle = getArguments().getString("movie_pop");
        }
        // The date bar opens the date list and the show-time bar gets its listener in
        // bindShowtimes. fetchShowtimes comes last because the date callback writes to titleText
        // and pager, which are found above.
        dateBar.setOnClickListener(view -> showDatePopup(view));
        fetchShowtimes();
        return rootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }
}
