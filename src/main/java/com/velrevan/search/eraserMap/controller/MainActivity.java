package com.velrevan.search.eraserMap.controller;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.location.Location;
import android.net.Uri;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.velrevan.search.DeepLinkRouter;
import com.velrevan.search.R;
import com.velrevan.search.VectorApp;
import com.velrevan.search.activity.ActionListener;
import com.velrevan.search.activity.AppSessionUtils;
import com.velrevan.search.activity.LoginActivity;
import com.velrevan.search.activity.SuggestionSearchActivity;
import com.velrevan.search.address.AddressFormFragment;
import com.velrevan.search.call.PhoneNumberData;
import com.velrevan.search.detailpage.detailsbean.NewDetailsPojo;
import com.velrevan.search.detailpage.detailsbean.ResultsBean;
import com.velrevan.search.eraserMap.CabListFragment;
import com.velrevan.search.eraserMap.MapNavModel;
import com.velrevan.search.eraserMap.SuggestionCategoryActivity;
import com.velrevan.search.eraserMap.SuggestionModels.CategoryList2;
import com.velrevan.search.eraserMap.adapters.RouteTimeAdapter;
import com.velrevan.search.eraserMap.adapters.SuggestionItem;
import com.velrevan.search.eraserMap.core.AppConfig;
import com.velrevan.search.eraserMap.core.AppLogger;
import com.velrevan.search.eraserMap.core.AppSettings;
import com.velrevan.search.eraserMap.core.IntentParser;
import com.velrevan.search.eraserMap.core.PreferenceHelper;
import com.velrevan.search.eraserMap.model.PlaceResult;
import com.velrevan.search.eraserMap.screen.MainPresenter;
import com.velrevan.search.eraserMap.screen.RouteQuery;
import com.velrevan.search.eraserMap.suggestion.CategorySelection;
import com.velrevan.search.eraserMap.util.ConfigHelper;
import com.velrevan.search.eraserMap.view.MapViewManager;
import com.velrevan.search.homepage.HomepageHelper;
import com.velrevan.search.homepage.HomepageUtils;
import com.velrevan.search.resultpage.ResultPageData;
import com.velrevan.search.resultpage.ResultPageFragment;
import com.velrevan.search.resultpage.ResultPageItem;
import com.velrevan.search.resultpage.ResultPageModel;
import com.velrevan.search.resultpage.ResponseCallback;
import com.velrevan.search.social.ShareManager;
import com.velrevan.search.webview.PrefUtil;
import com.peldelia.android.search.PeldeliaSearch;
import com.peldelia.pelias.SavedSearch;
import com.peldelia.tangram.LngLat;
import com.squareup.otto.Bus;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The map screen. What it shows depends on the extras it is started with:
 * <ul>
 * <li>addDirection: the address form (AddressFormFragment), with the extras as its arguments;</li>
 * <li>searchResTo: the detail page of the listing in jsonobject ({"value": name, "id": docid});</li>
 * <li>search, JSON_OBJECT_LIST or RESULT_PAGE_DATA: the results of a search (ResultPageFragment in
 * result_site), built from jsonobject or from searchname/national_catid/city/area;</li>
 * <li>destLat/destLon: the way from the user (customuserLat/Lon, else userLat/Lon) to destName;</li>
 * <li>anything else (FRM_HOME_PAGE): the map around the user.</li>
 * </ul>
 * The map objects (presenter, map store, overlay ...) are handed in by the app component through
 * VectorApp's screen callbacks (MainActivityInjector).
 */
public class MainActivity extends AppCompatActivity implements ActionListener, ResponseCallback
{
  /**
   * Location request codes: center on the user, pick the start, pick the destination; 1279 to
   * 1281 are the same three once the location settings dialog has been answered.
   */
  public static final int REQUEST_MY_LOCATION = 1236;
  public static final int REQUEST_SEARCH_FROM = 1237;
  public static final int REQUEST_SEARCH_TO = 1238;
  public static final int REQUEST_SEARCH_FROM_SETTINGS = 1280;
  public static final int REQUEST_SEARCH_TO_SETTINGS = 1281;
  /** SuggestionSearchActivity answers 99 with a search under "jsonobject". */
  public static final int RESULT_SEARCH = 99;
  public static final int REQUEST_CATEGORIES = 1282;
  public static final int REQUEST_LOGIN_FAVORITE = 994;
  private static final float DEFAULT_ZOOM = 16f;

  // Filled by MainActivityInjector.
  Bus eventBus;
  SavedSearch savedSearch;
  PeldeliaSearch peldeliaSearch;
  public MainPresenter presenter;
  PreferenceHelper preferenceHelper;
  AppSettings settings;
  IntentParser intentParser;
  RouteQuery routeQuery;
  AppLogger appLogger;
  com.velrevan.search.eraserMap.core.Map map;
  AppConfig appConfig;
  ConfigHelper configHelper;

  /** The map view manager (the injected one); its map view is moved by the location callbacks. */
  public MapViewManager mapPlaceStore;

  private TextView titleView;
  private TextView subtitleView;
  private TextView actionButton;
  private View resultSite;
  private View resultsHandle;
  private View cabsFrame;
  private RecyclerView actionsList;
  private RecyclerView routeModes;

  private double userLat;
  private double userLon;
  private double destLat;
  private double destLon;
  private boolean hasDestination;
  private String destName = "";
  private String originName = "";
  private String routeType = "routeDrive";

  private String city = "";
  private String area = "";
  private String pincode = "";
  private String address = "";
  private String categoryName = "";
  private String nationalCatId = "";
  private String searchText = "";
  private String checkIn = "";
  private String checkOut = "";
  private String filterSource = "map";
  private JSONObject searchRequest = new JSONObject();
  private JSONObject trackingCache = new JSONObject();
  private ArrayList<ResultPageData> results = new ArrayList<>();
  private int selectedPosition = -1;
  private boolean dragEnabled = true;
  private float dragStartY;

  @Override
  protected void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    VectorApp.getInstance().getScreenCallbacks().visitMainActivity(this);
    setContentView(R.layout.activity_erasermap);
    if (getSupportActionBar() != null) {
      getSupportActionBar().hide();
    }
    titleView = findViewById(R.id.map_title);
    subtitleView = findViewById(R.id.map_subtitle);
    actionButton = findViewById(R.id.map_action_button);
    resultSite = findViewById(R.id.result_site);
    resultsHandle = findViewById(R.id.map_results_handle);
    cabsFrame = findViewById(R.id.map_cabs_frame);
    actionsList = findViewById(R.id.map_actions_list);
    actionsList.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
    routeModes = findViewById(R.id.map_route_modes);
    routeModes.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));

    TextView searchView = findViewById(R.id.map_search_text);
    searchView.setHint(R.string.map_search_hint);
    searchView.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        openSuggestionSearch(REQUEST_SEARCH_TO);
      }
    });
    // The start of a route is picked from around the user's fresh position.
    subtitleView.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        if (hasDestination) {
          AppSessionUtils.requestLocationFromActivity(MainActivity.this, REQUEST_SEARCH_FROM, MainActivity.this);
        }
      }
    });
    TextView myLocationButton = findViewById(R.id.map_my_location);
    myLocationButton.setText(R.string.map_my_location);
    myLocationButton.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        AppSessionUtils.requestLocationFromActivity(MainActivity.this, REQUEST_MY_LOCATION, MainActivity.this);
      }
    });
    actionButton.setText(R.string.map_start_navigation);
    actionButton.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        startNavigation();
      }
    });
    resultsHandle.setOnTouchListener(new View.OnTouchListener() {
      @SuppressLint("ClickableViewAccessibility")
      @Override
      public boolean onTouch(View view, MotionEvent event) {
        return dragResults(event);
      }
    });

    if (savedInstanceState == null) {
      handleIntent(getIntent());
    } else {
      restoreState(savedInstanceState);
    }
  }

  @Override
  protected void onSaveInstanceState(Bundle outState)
  {
    super.onSaveInstanceState(outState);
    outState.putDouble("state_userLat", userLat);
    outState.putDouble("state_userLon", userLon);
    outState.putDouble("state_destLat", destLat);
    outState.putDouble("state_destLon", destLon);
    outState.putBoolean("state_hasDestination", hasDestination);
    outState.putString("state_destName", destName);
    outState.putString("state_originName", originName);
    outState.putString("state_routeType", routeType);
    outState.putString("state_city", city);
    outState.putString("state_area", area);
    outState.putString("state_pincode", pincode);
    outState.putString("state_address", address);
    outState.putString("state_filterSource", filterSource);
    outState.putString("state_searchRequest", searchRequest.toString());
  }

  /** Brings back the route or the search shown before the screen was recreated. */
  private void restoreState(Bundle state)
  {
    userLat = state.getDouble("state_userLat");
    userLon = state.getDouble("state_userLon");
    destLat = state.getDouble("state_destLat");
    destLon = state.getDouble("state_destLon");
    boolean route = state.getBoolean("state_hasDestination", false);
    destName = firstNonEmpty(state.getString("state_destName"));
    originName = firstNonEmpty(state.getString("state_originName"), getString(R.string.map_your_location));
    routeType = firstNonEmpty(state.getString("state_routeType"), routeType);
    city = firstNonEmpty(state.getString("state_city"));
    area = firstNonEmpty(state.getString("state_area"));
    pincode = firstNonEmpty(state.getString("state_pincode"));
    address = firstNonEmpty(state.getString("state_address"));
    filterSource = firstNonEmpty(state.getString("state_filterSource"), filterSource);
    JSONObject request = parseJson(state.getString("state_searchRequest"));
    if (request != null && request.length() > 0) {
      showSearchPage(request);
    }
    if (route) {
      hasDestination = true;
      showRoute();
    } else if (request == null || request.length() == 0) {
      showUserLocation();
    }
  }

  @Override
  protected void onNewIntent(Intent intent)
  {
    super.onNewIntent(intent);
    // The navigation notification brings the screen back with a bare launcher intent: the screen
    // stays as it is.
    if (intent.getExtras() == null) {
      return;
    }
    setIntent(intent);
    handleIntent(intent);
  }

  /**
   * Reads the extras its callers send and shows the matching part of the screen.
   */
  private void handleIntent(Intent intent)
  {
    Bundle extras = intent.getExtras() != null ? intent.getExtras() : new Bundle();
    hasDestination = false;
    city = firstNonEmpty(extras.getString("CITY"), decode(extras.getString("city")), PrefUtil.getString2(this, "jd_user_city"));
    area = firstNonEmpty(extras.getString("AREA"), decode(extras.getString("area")), PrefUtil.getStringDefault(this, "jd_user_area", ""));
    pincode = firstNonEmpty(extras.getString("PINCODE"), pincode);
    address = firstNonEmpty(extras.getString("ADDRESS"), address);
    filterSource = firstNonEmpty(extras.getString("from_page"), extras.getString("searchreferal"), filterSource);
    readLocations(extras);

    if (extras.getBoolean("addDirection", false)) {
      showAddressForm(extras);
      return;
    }
    JSONObject request = parseJson(extras.getString("jsonobject"));
    if (extras.getBoolean("searchResTo", false) && request != null) {
      showUserLocation();
      openDetail(request);
      return;
    }
    Object searchExtra = extras.get("search");
    boolean search = Boolean.TRUE.equals(searchExtra) || extras.containsKey("JSON_OBJECT_LIST");
    if (request == null && (search || searchExtra instanceof String || extras.getBoolean("RESULT_PAGE_DATA", false))) {
      request = new JSONObject();
      putIfPresent(request, "SEARCH", firstNonEmpty(extras.getString("searchname"), extras.getString("RESULT_PAGE_SEARCH_KEY"),
          extras.getString("productname"), searchExtra instanceof String ? (String) searchExtra : null));
      putIfPresent(request, "N_CATID", firstNonEmpty(extras.getString("national_catid"), extras.getString("N_CATID"),
          extras.getString("RESULT_PAGE_SEARCH_NATIONAL_CATID")));
      putIfPresent(request, "CITY", firstNonEmpty(extras.getString("RESULT_PAGE_SEARCH_CITY"), city));
      putIfPresent(request, "AREA", firstNonEmpty(extras.getString("RESULT_PAGE_SEARCH_AREA"), area));
    }
    if (request != null) {
      putIfPresent(request, "STYPE", extras.getString("STYPE"));
      putIfPresent(request, "OPT_TYPE", extras.getString("OPT_TYPE"));
      putIfPresent(request, "SPCALL", extras.getString("SPCALL"));
      showSearchPage(request);
      return;
    }
    if (hasDestination) {
      showRoute();
    } else {
      showUserLocation();
    }
  }

  /**
   * Start and destination. A custom start (customuserLat/Lon, named CUSTOM_USER_LOC) comes before
   * the user's own position (userLat/Lon, else the app's last fix).
   */
  private void readLocations(Bundle extras)
  {
    if (extras.containsKey("customuserLat") && extras.containsKey("customuserLon")) {
      userLat = extras.getDouble("customuserLat");
      userLon = extras.getDouble("customuserLon");
      originName = firstNonEmpty(extras.getString("CUSTOM_USER_LOC"), getString(R.string.map_your_location));
    } else if (extras.containsKey("userLat") && extras.containsKey("userLon")) {
      userLat = extras.getDouble("userLat");
      userLon = extras.getDouble("userLon");
      originName = getString(R.string.map_your_location);
    } else {
      readCurrentLocation();
    }
    if (extras.get("destLat") instanceof Double && extras.get("destLon") instanceof Double) {
      destLat = extras.getDouble("destLat");
      destLon = extras.getDouble("destLon");
      hasDestination = true;
    }
    destName = firstNonEmpty(extras.getString("destName"), destName);
    routeType = firstNonEmpty(extras.getString("routeType"), routeType);
  }

  private void readCurrentLocation()
  {
    if (VectorApp.getInstance().getLatitude() != null && VectorApp.getInstance().getLongitude() != null) {
      userLat = VectorApp.getInstance().getLatitude();
      userLon = VectorApp.getInstance().getLongitude();
    }
    originName = getString(R.string.map_your_location);
  }

  private void showAddressForm(Bundle extras)
  {
    resultSite.setVisibility(View.VISIBLE);
    actionButton.setVisibility(View.GONE);
    titleView.setText(firstNonEmpty(address, area, city));
    AddressFormFragment fragment = new AddressFormFragment();
    fragment.setArguments(extras);
    showFragment(fragment, "addressform");
  }

  private void showFragment(Fragment fragment, String tag)
  {
    getSupportFragmentManager().beginTransaction().replace(R.id.result_site, fragment, tag).commitAllowingStateLoss();
  }

  /**
   * Shows the way to the destination: its name, the start, the distance and the travel modes
   * (their times show once the adapter gets a route).
   */
  private void showRoute()
  {
    resultSite.setVisibility(View.GONE);
    actionButton.setVisibility(View.VISIBLE);
    routeModes.setVisibility(View.VISIBLE);
    if (routeModes.getAdapter() == null) {
      routeModes.setAdapter(new RouteTimeAdapter(this, null));
    }
    titleView.setText(destName);
    float[] distance = new float[1];
    Location.distanceBetween(userLat, userLon, destLat, destLon, distance);
    subtitleView.setText(getString(R.string.map_route_summary, originName, distance[0] / 1000f));
    moveMap(destLat, destLon);
  }

  private void showUserLocation()
  {
    actionButton.setVisibility(View.GONE);
    routeModes.setVisibility(View.GONE);
    titleView.setText(originName);
    subtitleView.setText(firstNonEmpty(area, city));
    moveMap(userLat, userLon);
  }

  private void moveMap(double lat, double lon)
  {
    if (mapPlaceStore == null) {
      return;
    }
    LngLat position = new LngLat();
    position.latitude = lat;
    position.longitude = lon;
    mapPlaceStore.getMapView().animateTo(position, DEFAULT_ZOOM);
  }

  /** Hands the way to the destination to the navigation app; the summary stays on screen. */
  private void startNavigation()
  {
    if (!hasDestination) {
      return;
    }
    String mode = "routeWalk".equals(routeType) ? "w" : "routeBike".equals(routeType) ? "b" : "d";
    Intent navigation = new Intent(Intent.ACTION_VIEW, Uri.parse("google.navigation:q=" + destLat + "," + destLon + "&mode=" + mode));
    try {
      startActivity(navigation);
    } catch (Exception e) {
      HomepageUtils.showBottomToast(this, getString(R.string.some_error));
    }
  }

  /** Drags the results panel over the map while dragging is enabled. */
  private boolean dragResults(MotionEvent event)
  {
    if (!dragEnabled) {
      return false;
    }
    if (event.getAction() == MotionEvent.ACTION_DOWN) {
      dragStartY = event.getRawY() - resultSite.getTranslationY();
    } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
      float translation = Math.max(0, event.getRawY() - dragStartY);
      resultSite.setTranslationY(translation);
      resultsHandle.setTranslationY(translation);
    }
    return true;
  }

  // ---- searches ----

  /**
   * Shows the results of a search on the map. The request holds the arguments of the result page
   * (CITY, AREA, SEARCH, N_CATID, STYPE ...); missing city and area are the screen's own.
   */
  public void showSearchPage(JSONObject request)
  {
    try {
      if (request.optString("CITY").trim().isEmpty()) {
        request.put("CITY", city);
      }
      if (!request.has("AREA")) {
        request.put("AREA", area);
      }
      if (!request.has("STYPE")) {
        request.put("STYPE", "category_list");
      }
      if (!request.has("SPCALL")) {
        request.put("SPCALL", "spcall");
      }
      if (!request.has("SEARCH") && request.has("value")) {
        request.put("SEARCH", request.optString("value"));
      }
      request.put("MAP_TYPE", true);
    } catch (JSONException e) {
      e.printStackTrace();
    }
    searchRequest = request;
    city = request.optString("CITY", city);
    area = request.optString("AREA", area);
    searchText = request.optString("SEARCH");
    nationalCatId = firstNonEmpty(request.optString("N_CATID"), request.optString("national_catid"));
    categoryName = firstNonEmpty(request.optString("category_name"), request.optString("displayname"), searchText);
    checkIn = request.optString("checkin", "");
    checkOut = request.optString("checkout", "");
    hasDestination = false;
    selectedPosition = -1;
    actionsList.setAdapter(null);
    cabsFrame.setVisibility(View.GONE);
    actionButton.setVisibility(View.GONE);
    routeModes.setVisibility(View.GONE);
    titleView.setText(categoryName);
    subtitleView.setText(firstNonEmpty(area, city));
    resultSite.setVisibility(View.VISIBLE);

    Bundle arguments = new Bundle();
    Iterator<String> keys = request.keys();
    while (keys.hasNext()) {
      String key = keys.next();
      Object value = request.opt(key);
      if (value instanceof Boolean) {
        arguments.putBoolean(key, (Boolean) value);
      } else if (value != null) {
        arguments.putString(key, value.toString());
      }
    }
    if (!arguments.containsKey("searchterm")) {
      arguments.putString("searchterm", searchText);
    }
    ResultPageFragment fragment = new ResultPageFragment();
    fragment.setArguments(arguments);
    showFragment(fragment, "mapresults");
  }

  public void handleSearchIntent(JSONObject request)
  {
    showSearchPage(request);
  }

  /** A search for a category: search text, national category id and the name shown. */
  private void searchCategory(String search, String catId, String displayName)
  {
    JSONObject request = new JSONObject();
    putIfPresent(request, "SEARCH", search);
    putIfPresent(request, "N_CATID", catId);
    putIfPresent(request, "category_name", firstNonEmpty(displayName, search));
    showSearchPage(request);
  }

  /** A place of the suggestion list: its key is the search and its subtitle the name shown. */
  public void searchCategory(String key, String subtitle)
  {
    searchCategory(key, "", subtitle);
  }

  public void showCategory(SuggestionItem item)
  {
    searchCategory(item.getKey(), item.getAltName(), item.getTitle());
  }

  public void showCategoryResults(CategoryList2 category)
  {
    searchCategory(category.getSearchTerm(), category.getCategoryId(), firstNonEmpty(category.getDisplayName(), category.getHeaderText()));
  }

  public void showCategoryResults(CategorySelection category)
  {
    searchCategory(category.getSearchText(), category.getId(), firstNonEmpty(category.getDisplayName(), category.getName()));
  }

  /** Lets the user pick one of the item's categories; the pick comes back as a SuggestionItem. */
  public void openSuggestionCategories(SuggestionItem item)
  {
    Intent intent = new Intent(this, SuggestionCategoryActivity.class);
    intent.putExtra(SuggestionCategoryActivity.EXTRA_ITEM, item);
    startActivityForResult(intent, REQUEST_CATEGORIES);
  }

  /**
   * Opens SuggestionSearchActivity for the start (FROM_PELDELIA_FROM) or the destination
   * (FROM_PELDELIA_TO) around the current start.
   */
  private void openSuggestionSearch(int requestCode)
  {
    Intent intent = new Intent(this, SuggestionSearchActivity.class);
    intent.putExtra(requestCode == REQUEST_SEARCH_FROM ? "FROM_PELDELIA_FROM" : "FROM_PELDELIA_TO", true);
    intent.putExtra("userLat", userLat);
    intent.putExtra("userLon", userLon);
    startActivityForResult(intent, requestCode);
  }

  /** The rows of the result page come here while it is hosted by this screen. */
  public void showSearchResults(ArrayList<ResultPageData> items)
  {
    results = items != null ? items : new ArrayList<ResultPageData>();
    trackingCache = new JSONObject();
    for (ResultPageData item : results) {
      try {
        trackingCache.put(item.getTitle(), new JSONObject(item.getTrackingJson()));
      } catch (Exception e) {
      }
    }
    if (selectedPosition >= results.size()) {
      setResultCount(-1);
    }
  }

  /** Brings the result at that position to the front: its name and its actions. */
  public void scrollToPosition2(int position)
  {
    if (position < 0 || position >= results.size()) {
      return;
    }
    setResultCount(position);
    ResultPageData item = results.get(position);
    titleView.setText(item.getTitle());
    actionsList.setAdapter(new MapActionsAdapter(this, item, city, area, position));
  }

  /** The row of actions of a supplier card of the result page, for the result at pos. */
  public void setupMapRecycler(RecyclerView recyclerView, ResultPageModel model, int pos)
  {
    recyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
    recyclerView.setAdapter(new MapActionsAdapter(this, results.get(pos), city, area, pos));
  }

  /** The result the actions act on, shown as "n of m"; -1 for none. */
  public void setResultCount(int position)
  {
    selectedPosition = position;
    if (position >= 0) {
      subtitleView.setText(getString(R.string.map_result_count, position + 1, results.size()));
    } else {
      subtitleView.setText(firstNonEmpty(area, city));
    }
  }

  public void setDragEnabled(boolean enabled)
  {
    dragEnabled = enabled;
  }

  // ---- details ----

  /** Opens the detail page of a listing given as {"value": name, "id": docid}. */
  public void openDetail(JSONObject listing)
  {
    JSONObject header = new JSONObject();
    try {
      header.put("header_type", "detail");
    } catch (JSONException e) {
      e.printStackTrace();
    }
    HomepageHelper.openMapDetail(listing, header, this);
  }

  public void openListingDetail(JSONObject listing)
  {
    openDetail(listing);
  }

  public void onMapMarkerClick(JSONObject listing)
  {
    openDetail(listing);
  }

  public void loadFromJson(JSONObject listing)
  {
    openDetail(listing);
  }

  // ---- routes ----

  /** Shows the way from the current start to the given place. */
  private void routeTo(double lat, double lon, String name)
  {
    destLat = lat;
    destLon = lon;
    destName = name != null ? name : "";
    hasDestination = true;
    showRoute();
  }

  private void routeTo(String lat, String lon, String name)
  {
    try {
      routeTo(Double.parseDouble(lat), Double.parseDouble(lon), name);
    } catch (Exception e) {
      HomepageUtils.showBottomToast(this, getString(R.string.some_error));
    }
  }

  public void navigateToItem(ResultPageData item)
  {
    routeTo(item.getLatitude(), item.getLongitude(), item.getTitle());
  }

  public void startRouteToItem(ResultPageItem item)
  {
    routeTo(item.getLatitude(), item.getLongitude(), item.getName());
  }

  public void openDirectionsFor(ResultsBean result)
  {
    routeTo(result.getComplat(), result.getComplong(), result.getName());
  }

  public void openDirections(ResultsBean result)
  {
    openDirectionsFor(result);
  }

  public void startRouteToPlace(PlaceResult place)
  {
    routeTo(place.getLatitude(), place.getLongitude(), place.getMerchantName());
  }

  public void navigateToMapItem(MapNavModel location)
  {
    routeTo(location.getLatitude(), location.getLongitude(), destName);
  }

  /**
   * The travel mode picked in the route times: 0 auto, 1 cab, 2 bicycle, 3 walk. Auto and cab
   * show the ride offers (CabListFragment) for the way.
   */
  public void applyCabsFrameMode(int mode)
  {
    routeType = mode == 2 ? "routeBike" : mode == 3 ? "routeWalk" : "routeDrive";
    if (mode == 0 || mode == 1) {
      Bundle arguments = new Bundle();
      arguments.putDouble("customuserLat", userLat);
      arguments.putDouble("customuserLon", userLon);
      arguments.putDouble("destLat", destLat);
      arguments.putDouble("destLon", destLon);
      arguments.putString("destName", destName);
      CabListFragment fragment = new CabListFragment();
      fragment.setArguments(arguments);
      // CabListFragment is a platform fragment.
      getFragmentManager().beginTransaction().replace(R.id.map_cabs_frame, fragment, "cabs").commitAllowingStateLoss();
    } else {
      CabListFragment cabs = (CabListFragment) getFragmentManager().findFragmentByTag("cabs");
      if (cabs != null) {
        getFragmentManager().beginTransaction().remove(cabs).commitAllowingStateLoss();
      }
      cabsFrame.setVisibility(View.GONE);
    }
  }

  /** The ride list switched between cabs and others: the ride frame is shown. */
  public void listIndex()
  {
    cabsFrame.setVisibility(View.VISIBLE);
  }

  // ---- calls and favourites ----

  public void openCallOptions(List<PhoneNumberData> numbers, String docId)
  {
    DeepLinkRouter.getInstance().showCallListDialog(new ArrayList<>(numbers), this, docId, "map_dtlpge", new JSONObject(), new LinkedHashMap<String, String>());
  }

  public void showContactNumbers(List<PhoneNumberData> numbers, String docId)
  {
    openCallOptions(numbers, docId);
  }

  /** A listing flag of exactly 0 is not a favourite; any other, null too, is one. */
  public void toggleCompanyFavorite(ImageView icon, RelativeLayout container, final ResultPageData item)
  {
    final boolean active = !(item.getFavoriteFlag() != null && item.getFavoriteFlag() == 0);
    sendFavorite(item.getTitle(), item.getDocId(), active, icon, container, () -> item.setFavoriteFlag(active ? 0 : 1));
  }

  public void toggleFavorite(ImageView icon, RelativeLayout container, final ResultPageItem item)
  {
    final boolean active = !(item.getFavActive() != null && item.getFavActive() == 0);
    sendFavorite(item.getName(), item.getDocId(), active, icon, container, () -> item.setFavActive(active ? 0 : 1));
  }

  public void toggleDetailFavorite(RelativeLayout container, ImageView icon, final NewDetailsPojo details)
  {
    final boolean active = "1".equals(details.getResults().getFavactive());
    sendFavorite(details.getResults().getName(), details.getDocId(), active, icon, container,
        () -> details.getResults().setFavactive(active ? "0" : "1"));
  }

  public void toggleDetailsFavorite(RelativeLayout container, ImageView icon, NewDetailsPojo details)
  {
    toggleDetailFavorite(container, icon, details);
  }

  /**
   * Adds the listing to the user's favourites, or removes it when it is one, and redraws the
   * button; onChanged then flips the listing's own flag. A user without a complete profile logs
   * in first.
   */
  private void sendFavorite(String name, final String docId, final boolean active, final ImageView icon, final RelativeLayout container,
      final Runnable onChanged)
  {
    if (!HomepageUtils.isUserProfileComplete()) {
      Intent login = new Intent(this, LoginActivity.class);
      JSONObject verification = new JSONObject();
      try {
        verification.put("calledFrom", "compfav");
        verification.put("pagefrom", "map_rsltpge");
      } catch (JSONException e) {
        e.printStackTrace();
      }
      login.putExtra("VERIFICATIONOBJ", verification.toString());
      startActivityForResult(login, REQUEST_LOGIN_FAVORITE);
      return;
    }
    StringBuilder url = new StringBuilder("https://api.example/01march2023/")
        .append(active ? "favoriteud.php?" : "add_favorite.php?")
        .append("what=").append(Uri.encode(name))
        .append("&docid=").append(docId)
        .append(HomepageUtils.areaSuffix);
    if (active) {
      url.append("&caseud=deact");
    }
    HomepageUtils.appendQueryParams(url);
    JsonObjectRequest request = new JsonObjectRequest(Request.Method.GET, url.toString(), null,
        new Response.Listener<JSONObject>() {
          @Override
          public void onResponse(JSONObject response) {
            if (response.opt("results") instanceof JSONObject) {
              onChanged.run();
              showFavorite(!active, icon, container);
              updateFavorite(docId, active ? "0" : "1");
            } else {
              HomepageUtils.showBottomToast(MainActivity.this, getString(R.string.some_error));
            }
          }
        },
        new Response.ErrorListener() {
          @Override
          public void onErrorResponse(VolleyError error) {
            HomepageUtils.showBottomToast(MainActivity.this, getString(R.string.some_error));
          }
        }) {
      @Override
      public Map<String, String> getHeaders() throws AuthFailureError {
        return HomepageUtils.getHeaderData();
      }
    };
    request.setRetryPolicy(new DefaultRetryPolicy(40000, 1, 1));
    request.setShouldCache(false);
    VectorApp.getInstance().addToTaggedQueue(request, "fav_api");
  }

  private void showFavorite(boolean favorite, ImageView icon, RelativeLayout container)
  {
    container.setBackground(getDrawable(favorite ? R.drawable.gradient_brownish_red_rec : R.drawable.bg_round_white_8dp));
    icon.setImageDrawable(getDrawable(favorite ? R.drawable.ic_favorite_white : R.drawable.ic_favorite_border_black));
  }

  /** A favourite changed elsewhere (detail pages): the listing's actions on the map follow. */
  public void updateFavorite(String docId, String active)
  {
    RecyclerView.Adapter<?> actions = actionsList.getAdapter();
    if (actions instanceof MapActionsAdapter) {
      ((MapActionsAdapter) actions).updateFavoriteIcon(docId, active);
    } else if (actions instanceof ActionListAdapter) {
      ((ActionListAdapter) actions).updateFavoriteState(docId, active);
    }
  }

  public void updateFavouriteStatus(String docId, String active)
  {
    updateFavorite(docId, active);
  }

  public void updateFavoriteState(String docId, String active)
  {
    updateFavorite(docId, active);
  }

  // ---- location ----

  /**
   * A location fix for one of the map's request codes has arrived (the app's position is stored
   * and the map moved by then): the start becomes the user's position, then the screen goes on
   * with what the code asked for.
   */
  public void handleActivityResult(int requestCode)
  {
    readCurrentLocation();
    if (requestCode == REQUEST_SEARCH_FROM || requestCode == REQUEST_SEARCH_FROM_SETTINGS) {
      openSuggestionSearch(REQUEST_SEARCH_FROM);
    } else if (requestCode == REQUEST_SEARCH_TO || requestCode == REQUEST_SEARCH_TO_SETTINGS) {
      openSuggestionSearch(REQUEST_SEARCH_TO);
    } else if (hasDestination) {
      showRoute();
      moveMap(userLat, userLon);
    } else {
      showUserLocation();
    }
  }

  public void handleActivityResultCode(int requestCode)
  {
    handleActivityResult(requestCode);
  }

  @Override
  public void onSubmit(String action, String dpid, String listId, String location, String keyWord)
  {
    if (location != null && location.trim().length() > 0) {
      area = location;
    }
  }

  @Override
  public void onCancel()
  {
    HomepageUtils.showBottomToast(this, getString(R.string.map_location_unavailable));
  }

  /**
   * The answer to the share post of the action rows (MapActionsAdapter, ActionListAdapter): the
   * text and link in results.data are shared.
   */
  @Override
  public void onResponseSuccess(JSONObject response, String tag, int status) throws JSONException
  {
    if (!"share_url_requestcode_cat".equals(tag) || response == null || response.optJSONObject("results") == null) {
      return;
    }
    JSONObject data = response.optJSONObject("results").optJSONObject("data");
    if (data != null && data.length() > 0) {
      ShareManager.getInstance().shareContent(this, data.optString("share_url"), data.optString("share_text"), "", "3", null, false);
    }
  }

  /** A failed share post is dropped without a message, as the action rows do with their errors. */
  @Override
  public void onResponseFailure(String error)
  {
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data)
  {
    super.onActivityResult(requestCode, resultCode, data);
    if (data == null) {
      return;
    }
    if (resultCode == RESULT_SEARCH) {
      JSONObject request = parseJson(data.getStringExtra("jsonobject"));
      if (request != null) {
        showSearchPage(request);
      }
    } else if (resultCode == RESULT_OK && requestCode == REQUEST_CATEGORIES) {
      showCategory((SuggestionItem) data.getSerializableExtra(SuggestionCategoryActivity.EXTRA_ITEM));
    } else if (resultCode == RESULT_OK && data.getExtras() != null
        && (requestCode == REQUEST_SEARCH_FROM || requestCode == REQUEST_SEARCH_TO)) {
      Bundle extras = data.getExtras();
      if (requestCode == REQUEST_SEARCH_FROM) {
        // The picked start comes under userLat/userLon (and its name under destName), or the
        // user's own position with ZOOM_TO_MYLOC.
        userLat = extras.getDouble("userLat", userLat);
        userLon = extras.getDouble("userLon", userLon);
        originName = extras.getBoolean("ZOOM_TO_MYLOC", false) ? getString(R.string.map_your_location)
            : firstNonEmpty(extras.getString("destName"), originName);
      } else {
        readLocations(extras);
      }
      if (hasDestination) {
        showRoute();
      } else {
        showUserLocation();
      }
    }
  }

  // ---- values the result rows and the marketplace cards read ----

  public View getActionButton()
  {
    return actionButton;
  }

  public String getFilterSource()
  {
    return filterSource;
  }

  public JSONObject getRequestParams()
  {
    return searchRequest;
  }

  public JSONObject getMapDetailsJson()
  {
    return searchRequest;
  }

  /** Tracking data of the shown results, by title. */
  public JSONObject getJsonCache()
  {
    return trackingCache;
  }

  public String getNationalCatId()
  {
    return nationalCatId;
  }

  public String getNcatId()
  {
    return getNationalCatId();
  }

  public String getCategoryId()
  {
    return getNationalCatId();
  }

  /** Read where callers send the national category id ("nationalCatId"). */
  public String getKeyword()
  {
    return getNationalCatId();
  }

  /** The search text, sent as "abdsearch". */
  public String getAbdSearch()
  {
    return searchText;
  }

  public String getAbdSearchText()
  {
    return getAbdSearch();
  }

  public String getENQUIRY_REQUEST_CODE()
  {
    return getAbdSearch();
  }

  public String getCategoryName()
  {
    return categoryName;
  }

  public String getSortOrder()
  {
    return getCategoryName();
  }

  public String getCurrentCategory()
  {
    return getCategoryName();
  }

  /** Read where callers send the category name ("category_name"). */
  public String getSessionId()
  {
    return getCategoryName();
  }

  public String getCity2()
  {
    return city;
  }

  public String getPlaceArea()
  {
    return area;
  }

  public String getPincode()
  {
    return pincode;
  }

  public String getLastAddress()
  {
    return address;
  }

  public String getAddressCache()
  {
    return getLastAddress();
  }

  public String getCheckInDate()
  {
    return checkIn;
  }

  public String getCheckOutDate()
  {
    return checkOut;
  }

  // ---- marketplace cards ----

  /** Opens the item's page, where it is put in the cart. */
  public void addToCart(ResultPageData item)
  {
    openItemOrder(item, results.indexOf(item));
  }

  /**
   * Opens the page of the result at that position (ordering happens there), with the map's city,
   * area, pincode, address, stay dates and search.
   */
  public void openItemOrder(ResultPageData item, int position)
  {
    setResultCount(position);
    DeepLinkRouter.getInstance().openDetailsPage(item, this, city, area, pincode, "", address, checkIn, checkOut,
        DeepLinkRouter.searchResultPageTag, searchRequest.toString());
  }

  // ---- helpers ----

  private static String firstNonEmpty(String... values)
  {
    for (String value : values) {
      if (value != null && value.trim().length() > 0) {
        return value;
      }
    }
    return "";
  }

  private static String decode(String value)
  {
    return value != null ? Uri.decode(value) : null;
  }

  private static JSONObject parseJson(String text)
  {
    if (text == null || text.trim().isEmpty()) {
      return null;
    }
    try {
      return new JSONObject(text);
    } catch (JSONException e) {
      return null;
    }
  }

  private static void putIfPresent(JSONObject json, String key, String value)
  {
    if (value != null && value.trim().length() > 0) {
      try {
        json.put(key, value);
      } catch (JSONException e) {
        e.printStackTrace();
      }
    }
  }
}
