/*
 * Shows one date's movie show listings in a paged RecyclerView and, as the list scrolls, moves,
 * fades and re-lays out views in the host activity. onCreateView reads the arguments and either
 * parses details a parent MovieResultFragment2 already holds for the date or calls fetchResults,
 * which sends the query through ResultPageApi with this fragment as the callback.
 * onResponseSuccess passes the JSON to parseMovieResults, which appends items and creates or
 * refreshes the adapter. onResponseFailure shows an error view or steps the page back. The scroll
 * listener drives the header effects and calls loadNextPageIfNeeded, which the isLoadingMore and
 * isRequestPending flags gate.
 */
package com.velrevan.search.movieresultpage;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.Gson;

import com.velrevan.search.R;
import com.velrevan.search.VectorApp;
import com.velrevan.search.homepage.HomepageHelper;
import com.velrevan.search.homepage.Refreshable;
import com.velrevan.search.movieresultpage.model.ShowTime;
import com.velrevan.search.movieresultpage.tabs.MovieResultAdapter;
import com.velrevan.search.resultpage.FilterOption;
import com.velrevan.search.resultpage.ResponseCallback;
import com.velrevan.search.resultpage.ResultPageApi;
import com.velrevan.search.resultpage.ResultPageApi2;
import com.velrevan.search.resultpage.ResultPageItem;
import com.velrevan.search.util.ConnectivityChecker;
import com.velrevan.search.webview.SharedPrefs;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public class MovieResultFragment3
  extends Fragment
  implements ResponseCallback, Refreshable
{
  private String catId;
  /**
   * Most negative translationY allowed for the view moved on upward scrolls, set in onCreateView
   * as the header_movie dimension minus movie_result_header_height.
   */
  private int collapseLimit;
  /**
   * The same list object is handed to MovieResultAdapter, so appending here and calling
   * notifyDataSetChanged is enough to show new rows.
   */
  private ArrayList<ResultPageItem> movieResults = new ArrayList();
  private RecyclerView resultRecycler;
  private RelativeLayout loadingLayout;
  private RelativeLayout emptyLayout;
  private RelativeLayout errorLayout;
  private RelativeLayout noResultsLayout;
  private LinearLayoutManager layoutManager;
  private MovieResultAdapter adapter;
  private TextView retryButton;
  private Fragment parentFragment;
  private String city;
  private String area;
  private String specialCall;
  private String searchType;
  private String nationalCatId;
  /**
   * An '&'-separated string from HomepageHelper.buildRandomParams. fetchResults reads entries 1 to
   * 3 as key=value pairs, so it needs at least four entries, each with '='.
   */
  private String requestParams = "";
  private String searchQuery;
  private boolean isCurrentDate = false;
  /**
   * One-based page sent as pg_no. It is raised before a next-page request and lowered again on
   * failure.
   */
  private int currentPage = 1;
  private int totalPages = 1;
  /**
   * Both flags start true, so loadNextPageIfNeeded cannot fire before the first response has been
   * parsed.
   */
  private boolean isLoadingMore = true;
  private boolean isRequestPending = true;
  /**
   * Once true, later responses no longer recompute totalPages, including after refreshResults.
   */
  private boolean hasLoadedOnce = false;
  private float totalResults = 0.0F;
  private String countryCode = "";
  /**
   * Pixels the list is treated as scrolled. It is summed from dy and then replaced by
   * computeScrollOffset on each scroll of the current page.
   */
  int scrollOffset = 0;
  int baseOffset = 0;
  int savedOffset = 0;
  private ScrollCallback scrollCallback;
  int lastScrollOffset;
  /**
   * Y of the moved view after the last scroll event, compared in scrollToHeader.
   */
  private int headerY;
  private Activity hostActivity;
  private ViewGroup.MarginLayoutParams originalLayoutParams;
  /**
   * Display width minus the widths of two toolbar views, measured in onAttach. It is compared with
   * titleWidth to decide the single-line layout.
   */
  private int availableWidth;
  private int titleWidth;
  private View rootView;
  private int visibleItemCount;
  private int firstVisibleItem;
  private int totalItemCount;
  
  /**
   * Adds the one scroll listener that both animates shared activity views and triggers paging. It
   * needs layoutManager and scrollCallback to be set, so it runs at the end of onCreateView.
   */
  private void setupScrollListener()
  {
    resultRecycler.addOnScrollListener(new RecyclerView.OnScrollListener()
    {
      @Override
      public void onScrollStateChanged(RecyclerView recyclerView, int newState)
      {
        super.onScrollStateChanged(recyclerView, newState);
        if (newState == RecyclerView.SCROLL_STATE_IDLE)
        {
          // Reports the "fragmentindex" argument (default 0) so the callback knows which page's
          // list came to rest.
          scrollCallback.onScrollIdle(getArguments().getInt("fragmentindex", 0));
        }
      }
      
      @Override
      public void onScrolled(RecyclerView recyclerView, int dx, int dy)
      {
        super.onScrolled(recyclerView, dx, dy);
        // These three counts are passed to loadNextPageIfNeeded at the end of each scroll event.
        visibleItemCount = recyclerView.getChildCount();
        totalItemCount = layoutManager.getItemCount();
        firstVisibleItem = layoutManager.findFirstVisibleItemPosition();
        MovieResultFragment3.this.scrollOffset += dy;
        if (dy <= 0) {
          savedOffset = baseOffset;
        }
        if (getActivity() != null) {
          // Only the fragment whose index matches the ViewPager's current item moves the activity
          // views, so pages off screen do not change them.
          if (((ViewPager)getActivity().findViewById(2131364932)).getCurrentItem() == getArguments().getInt("fragmentindex", 0))
          {
            if (dy > 0)
            {
              // Upward scrolls move the view up by dy, but no lower than collapseLimit. Example: Y
              // -20 and dy 30 give -50; with a limit of -100, a dy of 100 gives -120, which is
              // clamped to -100.
              int val = (int)getActivity().findViewById(2131364908).getY() - (int)(getResources().getDisplayMetrics().density * 0.0F);
              
              getActivity().findViewById(2131364908).setTranslationY(Math.max(-dy + val, collapseLimit));
            }
            else
            {
              int val = (int)getActivity().findViewById(2131364908).getY() - (int)(getResources().getDisplayMetrics().density * 0.0F);
              // Downward scrolls move the view back by dy, capped at 0. Example: Y -50 and dy -30
              // give -20; a dy of -80 would give 30, so 0 is used.
              getActivity().findViewById(2131364908).setTranslationY(Math.min(-dy + val, 0));
            }
            
            // The running sum of dy is dropped here in favour of a value computed from the first
            // visible child.
            MovieResultFragment3.this.scrollOffset = MovieResultFragment3.this.computeScrollOffset();
            float density = VectorApp.getInstance().getResources().getDisplayMetrics().density;
            
            float titlerViewPosition = (getActivity().findViewById(2131364928).getWidth() + 16.0F * density) / 2.0F;
            
            int mScreenWidth = getActivity().getWindowManager().getDefaultDisplay().getWidth() / 2;
            
            // Visibility is set from the alpha left by the previous scroll event, before that
            // alpha is updated below.
            if (getActivity().findViewById(2131365038).getAlpha() < 0.1D) {
              getActivity().findViewById(2131365038).setVisibility(View.INVISIBLE);
            } else {
              getActivity().findViewById(2131365038).setVisibility(View.VISIBLE);
            }
            // Fades over 200dp of scrolling. At density 2, scrollOffset 200px gives alpha 1 -
            // 200/400 = 0.5, and 400px or more gives 0.
            getActivity().findViewById(2131365038).setAlpha(1.0F - Math.min(1.0F, scrollOffset / (200.0F * density)));
            
            // The same fade, but over 80dp, so this view disappears sooner.
            getActivity().findViewById(2131365039).setAlpha(1.0F - Math.min(1.0F, scrollOffset / (80.0F * density)));
            
            // With h the header height in dp, the travel is min(scrollOffset, (200 - h)dp) scaled
            // by 38/(200 - h), so it never exceeds 38dp. Example: h 100, density 2, scrollOffset
            // 50px gives -50 * 38 / 100 = -19px; scrollOffset 300px is capped at -200px, giving
            // -76px.
            getActivity().findViewById(2131364928).setTranslationY(Math.max(-scrollOffset, -(200 - 
            
              (int)(scrollCallback.getHeaderHeight() / VectorApp.getInstance().getResources().getDisplayMetrics().density)) * density) * 38.0F / (200 - 
              (int)(scrollCallback.getHeaderHeight() / VectorApp.getInstance().getResources().getDisplayMetrics().density)));
            // Collapsed title: single line between the toolbar buttons when it does not fit
            if ((getActivity().findViewById(2131364928).getY() < 50.0F * density + scrollCallback.getHeaderHeight() - getActivity().findViewById(2131364846).getY()) && (titleWidth > availableWidth))
            {
              // Both side margins are set to the width of the view with id 2131364846 plus 3dp,
              // keeping the single-line text clear of the buttons on both ends.
              ViewGroup.MarginLayoutParams titleLayoutParams = (ViewGroup.MarginLayoutParams)getActivity().findViewById(2131364928).getLayoutParams();
              
              titleLayoutParams.setMargins((int)(getActivity().findViewById(2131364846).getWidth() + 3.0F * density), 0, (
                (int)(getActivity().findViewById(2131364846).getWidth() + 3.0F * density)), 0);
              
              ((TextView)getActivity().findViewById(2131364928)).setSingleLine(true);
              
              getActivity().findViewById(2131364928).setLayoutParams(titleLayoutParams);
            }
            else
            {
              ViewGroup.MarginLayoutParams titleLayoutParams = (ViewGroup.MarginLayoutParams)getActivity().findViewById(2131364928).getLayoutParams();
              // Starts from an 8dp left margin; when onAttach captured the original params, those
              // are applied in its place.
              titleLayoutParams.setMargins((int)(8.0F * density), 0, 0, 0);
              getActivity().findViewById(2131364928).setLayoutParams(titleLayoutParams);
              if (originalLayoutParams != null) {
                getActivity().findViewById(2131364928).setLayoutParams(originalLayoutParams);
              }
              ((TextView)getActivity().findViewById(2131364928)).setSingleLine(false);
              // Horizontal shift follows the vertical travel from above, scaled by (half the
              // screen width minus half of the view width plus 16dp) / 38dp. At the full 38dp of
              // travel, that moves the view's centre to mid-screen from its 8dp left margin.
              getActivity().findViewById(2131364928).setTranslationX(-(Math.max(-scrollOffset, 
              
                -(200 - (int)(scrollCallback.getHeaderHeight() / VectorApp.getInstance().getResources().getDisplayMetrics().density)) * density) * 38.0F) / (200 - 
                (int)(scrollCallback.getHeaderHeight() / VectorApp.getInstance().getResources().getDisplayMetrics().density)) * (mScreenWidth - titlerViewPosition) / (38.0F * density));
            }
          }
          // Recorded on every scroll so scrollToHeader can tell whether the view has since moved.
          headerY = ((int)getActivity().findViewById(2131364908).getY());
          lastScrollOffset = scrollOffset;
        }
        // Paging is checked on every scroll event, even when the fragment has no activity.
        loadNextPageIfNeeded(recyclerView, firstVisibleItem, visibleItemCount, totalItemCount);
      }
    });
  }
  
  /**
   * Turns a response into ResultPageItem rows appended to movieResults, fixes totalPages on the
   * first success, clears the loading flags and creates or refreshes the adapter. Any exception is
   * printed and otherwise ignored.
   */
  private void parseMovieResults(JSONObject resultObj)
  {
    try
    {
      // Hidden before any branch, so the early return for an empty response also removes the
      // spinner.
      loadingLayout.setVisibility(View.GONE);
      // A missing, non-array or empty "results" returns after hiding the spinner and clearing
      // isLoadingMore and isRequestPending; with nothing listed yet, the no-results view is shown.
      if ((resultObj == null) || (!resultObj.has("results")) || (!(resultObj.get("results") instanceof JSONArray)) || 
        (resultObj.optJSONArray("results") == null) || (resultObj.optJSONArray("results").length() <= 0))
      {
        if (movieResults.size() == 0) {
          noResultsLayout.setVisibility(View.VISIBLE);
        }
        isLoadingMore = false;
        isRequestPending = false;
        return;
      }
      if ((movieResults.size() == 0) && (resultObj.optString("national_catid", "").trim().length() > 0) && 
        (getActivity() != null)) {
        getActivity().isFinishing(); }
      JSONArray resultsArray =resultObj.optJSONArray("results");
      for (int i = 0; i < resultsArray.length(); i++) {
        JSONObject obj = resultsArray.optJSONObject(i);
        // Entries whose "show" is blank or missing are skipped and do not count toward the list.
        if (obj.optString("show", "").trim().length() > 0)
        {
          ResultPageItem item = new ResultPageItem();
          item.setOrigImage(obj.optString("orig_image", ""));
          item.setName(obj.optString("name"));
          item.setDocId(obj.optString("docId"));
          item.setDistance(obj.optString("distance"));
          item.setNewAddress(obj.optString("NewAddress"));
          item.setCity(obj.optString("city"));
          item.setArea(obj.optString("area", ""));
          try
          {
            // Booking is resolved in order. A non-blank "fandango" string other than "-1" marks a
            // Fandango booking. Otherwise "isbookmovie" as the string "1" or the integer 1 marks
            // it bookable, and anything else is not bookable. Example:
            // {"fandango":"-1","isbookmovie":1} takes the integer branch and gets isBookMovie "1".
            if ((obj.has("fandango")) && ((obj.get("fandango") instanceof String)) && (obj.optString("fandango") != null) && (obj.optString("fandango").length() > 0) && (!obj.optString("fandango").trim().isEmpty()) && (!obj.optString("fandango").equalsIgnoreCase("-1")))
            {
              item.setIsFandango(Boolean.valueOf(true));
              item.setFandango(obj.optString("fandango"));
              item.setIsBookMovie("1");
            }
            else if ((obj.has("isbookmovie")) && 
              ((obj.get("isbookmovie") instanceof String)) && 
              (obj.optString("isbookmovie") != null) && 
              (obj.optString("isbookmovie").length() > 0) && 
              (!obj.optString("isbookmovie").trim().isEmpty()) && 
              (obj.optString("isbookmovie").trim().equalsIgnoreCase("1")))
            {
              item.setIsFandango(Boolean.valueOf(false));
              item.setFandango("");
              item.setIsBookMovie("1");
            }
            else if ((obj.has("isbookmovie")) && 
              ((obj.get("isbookmovie") instanceof Integer)) && 
              (obj.has("isbookmovie")) && 
              (obj.optInt("isbookmovie") == 1))
            {
              item.setIsFandango(Boolean.valueOf(false));
              item.setFandango("");
              item.setIsBookMovie("1");
            }
            else
            {
              item.setIsFandango(Boolean.valueOf(false));
              item.setFandango("");
              item.setIsBookMovie("0");
            }
          }
          catch (Exception e)
          {
            // A JSON type error while reading these keys leaves the item not bookable.
            item.setIsFandango(Boolean.valueOf(false));
            item.setFandango("");
            item.setIsBookMovie("0");
          }
          item.setShow(obj.optString("show", ""));
          try
          {
            // The schedule is kept as raw JSON and also parsed by Gson into ShowTime objects. If
            // parsing fails, the catch replaces the raw string with "".
            if ((obj.has("movieschedule")) && ((obj.get("movieschedule") instanceof JSONArray)) && (obj.optJSONArray("movieschedule") != null) && (obj.optJSONArray("movieschedule").length() > 0)) {
              item.setMovieSchedule(obj.optJSONArray("movieschedule").toString());
              item.setShowList(Arrays.asList(new Gson().fromJson(obj.optJSONArray("movieschedule").toString(), ShowTime[].class)));
            } else {
              item.setMovieSchedule("");
            }
          }
          catch (Exception e)
          {
            item.setMovieSchedule("");
          }
          item.setMovieBookingSrc(obj.optString("moviebookingSrc", ""));
          item.setLandingUrl(obj.optString("landingurl", ""));
          item.setBookSrcId(obj.optString("booksrc_id", ""));
          item.setHasSso(obj.optBoolean("hasSso", false));
          // The optional "an" object is copied into a FilterOption, with "" for each missing t, m
          // or l.
          if (obj.optJSONObject("an") != null)
          {
            FilterOption anObj = new FilterOption();
            JSONObject anTemp = obj.optJSONObject("an");
            anObj.setT(anTemp.optString("t", ""));
            anObj.setM(anTemp.optString("m", ""));
            anObj.setL(anTemp.optString("l", ""));
            item.setFilterOption(anObj);
          }
          movieResults.add(item);
        }
      }
      if (!hasLoadedOnce) {
        // totalPages is fixed from the first successful response only. For example,
        // totalNumberofResults "45" gives ceil(45 / 10) = 5 pages.
        totalPages = ((int)Math.ceil(
        
          (totalResults = Float.parseFloat(resultObj.optString("totalNumberofResults", "0"))) / 10.0F));
      }
      isLoadingMore = false;
      isRequestPending = false;
      // The adapter is built once, on the first successful parse, from the shared list, the
      // "datepickerheight" and "date" arguments, the query, country and national category id.
      if (resultRecycler.getAdapter() == null)
      {
        adapter = new MovieResultAdapter(getActivity(), 
          movieResults, isCurrentDate, 
          getArguments().getInt("datepickerheight"), searchQuery, this, countryCode, 
          nationalCatId, getArguments().getString("date"));
        
        // The footer is shown while pages remain. Example: page 1 of 5 shows it, page 5 of 5 hides
        // it.
        if (currentPage >= totalPages) {
          adapter.setShowFooter(false);
        } else {
          adapter.setShowFooter(true);
        }
        resultRecycler.setAdapter(adapter);
      }
      else
      {
        // On later pages the footer is only ever turned off here.
        if (currentPage >= totalPages) {
          adapter.setShowFooter(false);
        }
        adapter.notifyDataSetChanged();
      }
      resultRecycler.setVisibility(View.VISIBLE);
      // Reached when results came back but every entry had a blank "show", so nothing was added.
      if (movieResults.size() == 0)
      {
        resultRecycler.setVisibility(View.GONE);
        noResultsLayout.setVisibility(View.VISIBLE);
      }
      hasLoadedOnce = true;
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
  }
  
  /**
   * Builds the ordered query for currentPage with 10 results per page and the "date" argument,
   * then sends it. The response returns through onResponseSuccess or onResponseFailure with the
   * tag "RESULT_PAGE_REQUESTTAG".
   */
  private void fetchResults(String nextDocId)
  {
    LinkedHashMap<String, String> params = new LinkedHashMap();
    // Outside "in", a non-blank saved running_state is appended to the city. Example: city
    // "Austin" and state "TX" give "Austin,TX".
    if (!countryCode.equalsIgnoreCase("in"))
    {
      if (SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "running_state", "").trim().length() > 0) {
        params.put("city", 
          city + "," + SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "running_state", ""));
      } else {
        params.put("city", city);
      }
    }
    else {
      params.put("city", city);
    }
    params.put("state", "");
    params.put("case", specialCall);
    params.put("stype", searchType);
    params.put("search", searchQuery);
    params.put("docid", catId);
    params.put("national_catid", nationalCatId);
    params.put("lat", "");
    params.put("long", "");
    params.put("area", area);
    params.put("pg_no", String.valueOf(currentPage));
    params.put("max", "10");
    params.put("ismovie", "1");
    params.put("moviedate", getArguments().getString("date"));
    params.put("mvbksrc", "ft,pvr,cinemax,fc");
    // Entry 0 of requestParams is ignored; the values of entries 1 to 3 are sent as rnd1, rnd2 and
    // rnd3. A string without enough entries throws ArrayIndexOutOfBoundsException to the caller.
    String[] paramArray = requestParams.split("&");
    String[] rand1 = paramArray[1].split("=");
    String[] rand2 = paramArray[2].split("=");
    String[] rand3 = paramArray[3].split("=");
    params.put("rnd1", rand1[1]);
    params.put("rnd2", rand2[1]);
    params.put("rnd3", rand3[1]);
    params.put("wap", "1");
    params.put("login_mobile", "");
    params.put("sid", SharedPrefs.getString(VectorApp.getInstance(), "sid"));
    params.put("sver", "1.0");
    // nextdocid is sent only when a non-blank id is given.
    if ((nextDocId != null) && (nextDocId.trim().length() > 0)) {
      params.put("nextdocid", nextDocId);
    }
    // The API service is chosen per country code. The request tag passed here is the one both
    // response callbacks test for.
    ResultPageApi2 service = HomepageHelper.createDealsApiForCountry(countryCode);
    
    ResultPageApi.getInstance().fetchCallbackV1(service, this, params, "RESULT_PAGE_REQUESTTAG", 0);
  }
  
  /**
   * Called when the page's visibility changes. Shown with no items while the empty view is up, it
   * retries the first page. Shown with items, it turns the loader on and reloads from page 1.
   * Hidden, it turns the loader off.
   */
  public void applyVisibility(boolean isVisible)
  {
    if (isVisible)
    {
      if (movieResults.size() == 0)
      {
        if (emptyLayout.getVisibility() == View.VISIBLE)
        {
          loadingLayout.setVisibility(View.VISIBLE);
          emptyLayout.setVisibility(View.GONE);
          fetchResults("");
        }
      }
      else if (movieResults.size() > 0)
      {
        if (adapter != null)
        {
          adapter.setShowLoader(isVisible);
          adapter.notifyDataSetChanged();
          refreshResults();
        }
      }
    }
    else if ((movieResults.size() > 0) && (movieResults != null))
    {
      adapter.setShowLoader(isVisible);
      adapter.notifyDataSetChanged();
    }
  }
  
  /**
   * Scrolls the list to the moved view's current Y, but only when that Y is non-zero and differs
   * from the headerY recorded at the last scroll.
   */
  public void scrollToHeader()
  {
    if (getActivity() != null)
    {
      int headerViewY = (int)getActivity().findViewById(2131364908).getY();
      if ((headerViewY != 0) && (headerViewY != headerY)) {
        resultRecycler.scrollTo(0, headerViewY);
      }
    }
  }
  
  /**
   * Estimates pixels scrolled by assuming every row above has the first visible child's height,
   * and adds 315dp once the first row is off screen. Example: position 3, child height 200px, top
   * -50, density 2 gives 50 + 600 + 630 = 1280. An empty list gives 0.
   */
  public int computeScrollOffset()
  {
    View child = resultRecycler.getChildAt(0);
    if (child == null) {
      return 0;
    }
    int firstVisPos = layoutManager.findFirstVisibleItemPosition();
    int top = child.getTop();
    
    int headerHeight = 0;
    if (firstVisPos >= 1) {
      headerHeight = (int)(315.0F * VectorApp.getInstance().getResources().getDisplayMetrics().density);
    }
    return -top + firstVisPos * child.getHeight() + headerHeight;
  }
  
  /**
   * Requests the next page when the last item is in view, no request is pending, items exist,
   * currentPage is at most totalPages and the device is connected. Example: first 5 plus visible 5
   * reaches total 10.
   */
  public void loadNextPageIfNeeded(RecyclerView okRecycleResult, int firstVisibleItem, int visibleItemCount, int totalItemCount)
  {
    if ((okRecycleResult.getAdapter() != null) && (firstVisibleItem + visibleItemCount >= totalItemCount) && (!isLoadingMore) &&
      (!isRequestPending) && (
      (movieResults.size() > 0) && (currentPage <= totalPages)) && 
      (com.velrevan.search.util.ConnectivityChecker.getInstance().isConnected(VectorApp.getInstance())))
    {
      // Flags are set and the page raised before sending, so further scroll events do not start a
      // second request.
      isLoadingMore = true;
      isRequestPending = true;
      currentPage += 1;
      fetchResults("");
    }
  }
  
  public void refresh()
  {
    refreshResults();
  }

  /**
   * Does nothing when offline. Otherwise it empties the list, restarts at page 1 and shows the
   * loader. Because hasLoadedOnce stays true, totalPages keeps the value from the first response.
   */
  public void refreshResults()
  {
    if (com.velrevan.search.util.ConnectivityChecker.getInstance().isConnected(getActivity()))
    {
      movieResults.clear();
      currentPage = 1;
      adapter.setShowLoader(true);
      adapter.notifyDataSetChanged();
      
      isRequestPending = true;
      isRequestPending = true;
      
      fetchResults("");
    }
  }
  
  /**
   * Keeps the host as the activity and as ScrollCallback, and measures the title and toolbar
   * widths used in the scroll layout. A failing cast or lookup is swallowed and leaves later
   * fields unset. androidx calls the Activity overload from here, so this setup runs twice.
   */
  @Override
  public void onAttach(Context context)
  {
    super.onAttach(context);
    try
    {
      hostActivity = ((Activity)context);
      scrollCallback = ((ScrollCallback)hostActivity);
      originalLayoutParams = ((ViewGroup.MarginLayoutParams)getActivity().findViewById(2131364928).getLayoutParams());
      availableWidth = (hostActivity.getWindowManager().getDefaultDisplay().getWidth() - 
        getActivity().findViewById(2131364846).getWidth() - 
        getActivity().findViewById(2131364847).getWidth());
      titleWidth = getActivity().findViewById(2131364928).getWidth();
    }
    catch (Exception e) {}
  }
  
  @Override
  @Nullable
  public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState)
  {
    // The layout is inflated without a parent; the fragment manager attaches the returned view.
    rootView = inflater.inflate(R.layout.fragment_tell_us_more, null, false);
    
    resultRecycler = ((RecyclerView)rootView.findViewById(2131365031));
    loadingLayout = ((RelativeLayout)rootView.findViewById(2131365818));
    emptyLayout = ((RelativeLayout)rootView.findViewById(2131362833));
    errorLayout = ((RelativeLayout)rootView.findViewById(2131362834));
    noResultsLayout = ((RelativeLayout)rootView.findViewById(R.id.include_connect_seller));
    retryButton = ((TextView)rootView.findViewById(2131366163));
    
    layoutManager = new LinearLayoutManager(getActivity());
    resultRecycler.setLayoutManager(layoutManager);
    
    city = getArguments().getString("CITY");
    area = getArguments().getString("AREA");
    specialCall = getArguments().getString("SPCALL");
    searchType = getArguments().getString("STYPE");
    nationalCatId = getArguments().getString("N_CATID");
    searchQuery = getArguments().getString("SEARCH");
    catId = getArguments().getString("CATID");
    // Country defaults to "in", which decides the city format in fetchResults and the API service
    // used.
    countryCode = SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "jd_running_country", "in");
    isCurrentDate = getArguments().getBoolean("curdate");
    
    int tabHeight = getResources().getDimensionPixelSize(R.dimen.movie_result_header_height);
    // A MovieResultFragment2 found in that container replaces the activity as scrollCallback and
    // supplies cached details per date.
    if ((((AppCompatActivity)getActivity()).getSupportFragmentManager()
      .findFragmentById(2131363720) instanceof MovieResultFragment2)) {
      parentFragment = ((AppCompatActivity)getActivity()).getSupportFragmentManager()
        .findFragmentById(2131363720);
      // A parent MovieResultFragment2 replaces the activity callback set in onAttach.
      scrollCallback = ((ScrollCallback)parentFragment);
    }
    try
    {
      requestParams = "";
      requestParams = HomepageHelper.buildRandomParams(VectorApp.getInstance());
      // Kept inside the try, so a failure in buildRandomParams also leaves collapseLimit at 0.
      collapseLimit = (-tabHeight + getResources().getDimensionPixelSize(R.dimen.header_movie));
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
    try
    {
      // Details cached by the parent for this date are shown straight away; otherwise they are
      // requested.
      if (((MovieResultFragment2)parentFragment).getDetailsFor(getArguments().getString("date")) != null) {
        parseMovieResults(
          ((MovieResultFragment2)parentFragment).getDetailsFor(getArguments().getString("date")));
      } else {
        fetchResults("");
      }
    }
    catch (Exception e)
    {
      // Also reached when no MovieResultFragment2 was found: parentFragment is null, the call
      // throws, and the page is fetched instead.
      fetchResults("");
    }
    // The listener is added after the first load has started; a network response arrives later
    // through the callback.
    setupScrollListener();
    
    return rootView;
  }
  
  /**
   * A failure before any rows exist shows the empty and error views, with a retry button that
   * reloads only when connected.
   */
  @Override
  public void onResponseFailure(String tag)
  {
    if (tag.equals("RESULT_PAGE_REQUESTTAG")) {
      if (movieResults.size() == 0)
      {
        loadingLayout.setVisibility(View.GONE);
        emptyLayout.setVisibility(View.VISIBLE);
        errorLayout.setVisibility(View.VISIBLE);
        retryButton.setOnClickListener(new View.OnClickListener()
        {
          @Override
          public void onClick(View v)
          {
            if (ConnectivityChecker.getInstance().isConnected(getActivity()))
            {
              loadingLayout.setVisibility(View.VISIBLE);
              emptyLayout.setVisibility(View.GONE);
              fetchResults("");
            }
          }
        });
      }
      else
      {
        // On a failed later page the counter is stepped back and the loading flags cleared, so
        // the next request asks for the same page again.
        currentPage -= 1;
        isLoadingMore = false;
        isRequestPending = false;
      }
    }
  }
  
  /**
   * Responses carrying other tags are ignored.
   */
  @Override
  public void onResponseSuccess(JSONObject object, String tag, int requestType) {
		if (tag.equals("RESULT_PAGE_REQUESTTAG")) {
			parseMovieResults(object);
		}
	}
  
  /**
   * Implemented by the host activity or a parent MovieResultFragment2. getHeaderHeight is in
   * pixels; the scroll math converts it to dp with the display density.
   */
  public interface ScrollCallback
  {
    void onScrollIdle(int paramInt);
    
    int getHeaderHeight();
  }
  
  /**
   * Does the same setup as the Context overload, for hosts that call this form.
   */
  @Override
  public void onAttach(Activity activity)
  {
    super.onAttach(activity);
    try
    {
      hostActivity = activity;
      scrollCallback = ((ScrollCallback)activity);
      originalLayoutParams = ((ViewGroup.MarginLayoutParams)getActivity().findViewById(2131364928).getLayoutParams());
      
      availableWidth = (hostActivity.getWindowManager().getDefaultDisplay().getWidth() - 
        getActivity().findViewById(2131364846).getWidth() - 
        getActivity().findViewById(2131364847).getWidth());
      titleWidth = getActivity().findViewById(2131364928).getWidth();
    }
    catch (Exception e) {}
  }
}
