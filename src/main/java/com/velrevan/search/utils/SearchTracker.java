/*
 * Sends analytics hits for searches and clicks as fire-and-forget HTTP GET requests. Every public
 * method ends up starting one AsyncTask. Its doInBackground turns the parameters into a String
 * array, builds a query URL from base URLs and parameter suffixes held in LocalList plus values
 * read through Prefs, and passes it to JSONParser.requestUrl. The result is dropped, and any
 * exception inside the builder's try is printed. The inner non-static tasks read the outer
 * context, so they run only from a SearchTracker built with one.
 */
package com.velrevan.search.utils;

import android.content.Context;
import android.net.Uri;
import android.os.AsyncTask;

import java.util.Arrays;

import com.velrevan.search.Prefs;
import com.velrevan.search.R;
import com.velrevan.search.local.LocalList;
import com.velrevan.search.networkclasses.JSONParser;

import com.velrevan.search.VectorApp;

public class SearchTracker {
  /**
   * Plain mutable statics holding label values. Some share a string: mapLabel and mapButtonLabel
   * are both "map", favLabel and favoriteButtonLabel are both "fav", and verticalLabel and
   * verticalListLabel are both "vertical", so a receiver sees no difference between them.
   */
  public static String searchLabel = "search";
  public static String detailLabel = "detail";
  public static String whatVoiceLabel = "what_voice";
  public static String whereVoiceLabel = "where_voice";
  public static String voiceSearchFlag = "voiceSearchFlag";
  public static String searchBarLabel = "searchbar";
  public static String homePageLabel = "hmepg";
  public static String featuredPageLabel = "ftrpg";
  public static String restaurantPageLabel = "rstpg";
  public static String detailPageLabel = "dtlpg";
  public static String bottomListingLabel = "bottomListing";
  public static String shopPageLabel = "shppg";
  public static String productPageLabel = "prdpg";
  public static String freeRatingPageLabel = "frrpg";
  public static String restPageLabel = "restpg";
  public static String menuPageLabel = "menupg";
  public static String registerPageLabel = "regpg";
  public static String mobileRegisterPageLabel = "mregpg";
  public static String jdgPageLabel = "jdgpg";
  public static String morePageLabel = "morepg";
  public static String profilePageLabel = "profilepg";
  public static String favPageLabel = "favpg";
  public static String profileMenuLabel = "profilemenu";
  public static String listMenuLabel = "listmenu";
  public static String gridMenuLabel = "gridmenu";
  public static String videoMenuLabel = "videomenu";
  public static String menuHomeLabel = "menu_home";
  public static String menuFavoriteLabel = "menu_favorite";
  public static String menuNotificationLabel = "menu_notification";
  public static String menuProfileLabel = "menu_profile";
  public static String menuFreeListingLabel = "menu_freelisting";
  public static String registerSkipLabel = "registerskip";
  public static String registerSubmitLabel = "registersubmit";
  public static String menuCartLabel = "menu_cart";
  public static String menuFreeRatingLabel = "menu_frrating";
  public static String menuShareEarnLabel = "menu_share_earn";
  public static String menuMoreLabel = "menu_more";
  public static String internalShopFilterLabel = "intshopfilter";
  public static String internalRestFilterLabel = "intrestfilter";
  public static String favLabel = "fav";
  public static String transLabel = "trans";
  public static String myRatingLabel = "myrating";
  public static String wishLabel = "wish";
  public static String searchStoryLabel = "searchstory";
  public static String freeRatingLabel = "frrating";
  public static String freeRecRatingLabel = "frrecrating";
  public static String myProfileLabel = "myprofile";
  public static String moreFreeListingLabel = "more_freelisting";
  public static String nearMeLabel = "nearme";
  public static String sortByLabel = "sortby";
  public static String filterLabel = "filter";
  public static String priceLabel = "price";
  public static String mapLabel = "map";
  public static String verticalLabel = "vertical";
  public static String listLabel = "list";
  public static String imageLabel = "image";
  public static String skipToDealersLabel = "skiptodealers";
  public static String callLabel = "call";
  public static String mapButtonLabel = "map";
  public static String shareLabel = "share";
  public static String rateThisLabel = "ratethis";
  public static String favoriteButtonLabel = "fav";
  public static String verticalListLabel = "vertical";
  public static String viewAllRatingLabel = "viewallrating";
  public static String reviewLabel = "review";
  public static String photosLabel = "photos";
  public static String mapDirLabel = "mapdir";
  public static String offersLabel = "offers";
  public static String rangeLabel = "range";
  public static String hoursOpenLabel = "hoursop";
  public static String viewMapLabel = "viewmap";
  public static String smsEmailSubLabel = "smsemailsub";
  public static String editListLabel = "editlist";
  public static String sendEnquirySubLabel = "sendenqsub";
  /**
   * The banner labels hold spaces and an ampersand; the click tasks pass ll and li through
   * Uri.encode, so "Bills & Recharge" reaches the server as one value instead of splitting the
   * query at the &.
   */
  public static String bannerShoppingLabel = "banner_home Shopping";
  public static String bannerOrderFoodLabel = "banner_home Order Food";
  public static String bannerBillsRechargeLabel = "banner_home Bills & Recharge";
  public static String bannerEntertainmentLabel = "banner_home Entertainment";
  public static String bannerFlightsLabel = "banner_home Flights";
  public static String bannerBusLabel = "banner_home Bus";
  public static String bannerDoctorsLabel = "banner_home Doctors";
  public static String bannerBookTableLabel = "banner_home Book A Table";
  public static String bannerGroceryLabel = "banner_home Grocery";
  public static String bannerFlowersLabel = "banner_home Flowers";

  /* The names the detail page, profile header and menu use for the labels above. */
  public static String DETAIL_PAGE = detailPageLabel;
  /**
   * Each alias copies the referenced field's value once, during class initialization in textual
   * order, so reassigning callLabel later leaves CALL unchanged.
   */
  public static String CALL = callLabel;
  public static String MAP = mapButtonLabel;
  public static String SHARE = shareLabel;
  public static String REVIEWS = viewAllRatingLabel;
  public static String FAVORITE = favoriteButtonLabel;
  public static String WORKING_HOURS = hoursOpenLabel;
  public static String CATEGORY_PROFILE = profilePageLabel;
  public static String CATEGORY_MENU = menuPageLabel;
  public static String ACTION_FAVOURITES = favLabel;
  public static String ACTION_MY_RATINGS = myRatingLabel;
  public static String ACTION_MY_PROFILE = myProfileLabel;
  public static String ACTION_WISHLIST = wishLabel;
  public static String ACTION_TRANSACTION_HISTORY = transLabel;
  public static String ACTION_PREVIOUS_SEARCH = searchStoryLabel;
  public static String ACTION_CART_HISTORY = menuCartLabel;
  public static String ACTION_FREE_LISTING = menuFreeListingLabel;
  public static String ACTION_OPEN_PROFILE = menuProfileLabel;

  /* Result page view switches, shop links and the profile's tag-friend action, as click-tracker values. */
  public static String resultPage = "rspg";
  public static String listView = listLabel;
  public static String mapView = mapLabel;
  public static String gridView = "grid";
  public static String ACTION_TAG_FRIEND = "tagfriend";
  public static String sourceClickLabel = "source";
  public static String source = sourceClickLabel;
  public static String buyNowLabel = "buynow";
  public static String guaranteePageLabel = jdgPageLabel;

  /**
   * Read by sendSearchEvents and by the inner searchTracker and JdGTracker tasks for preferences
   * and resources; ClickTracker and HotKeyTracker use the application instance instead.
   */
  Context context;

  public SearchTracker(Context context) {
    this.context = context;
  }

  /**
   * data[0] to data[4] become the what, where, case, previouspage and voice parameters, so
   * argument order matters. A new task is built for each call because an AsyncTask runs only once;
   * a failure to start is printed, not thrown.
   */
  public final void trackSearch(String what, String where, String caseValue, String previousPage, String voice) {
    try {
      new SearchTracker.searchTracker().execute(new String[]{what, where, caseValue, previousPage, voice});
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * Runs JdGTracker, whose query matches ClickTracker's except that the fixed text 32 follows
   * vid=.
   */
  public final void trackJdGClick(String ll, String li, String city) {
    try {
      new SearchTracker.JdGTracker().execute(new String[]{ll, li, city});
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /** A click on a guarantee (buy now / get quotes) button: the same tracker as trackJdGClick. */
  public final void trackGuaranteeClick(String ll, String li, String city) {
    trackJdGClick(ll, li, city);
  }

  /** A click on page ll, action li, sent by ClickTracker. */
  public final void trackEvent(String ll, String li, String city) {
    try {
      new ClickTracker().execute(new String[]{ll, li, city});
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * A shop-front event (category, action, label, position) as a click: ll is the category, li the
   * action with the label and a non-zero position appended.
   */
  public final void sendSearchEvents(String category, String action, String label, int value) {
    // With action "open", label "menu" and value 3 the item is "open_menu_3"; an empty label and a
    // value of 0 leave just "open". A null label throws here, before any task starts.
    String item = label.length() > 0 ? action + "_" + label : action;
    if (value != 0) {
      item = item + "_" + value;
    }
    // The city comes from the stored searchCity preference; String.valueOf turns a missing one
    // into the text null rather than throwing.
    trackEvent(category, item, String.valueOf(Prefs.getValue(context, "searchCity")));
  }

  /**
   * Runs standalone with the application instance and expects key id, user city and previous page
   * in data[0] to data[2]. Its two static fields are shared by all instances and overwritten by
   * each run.
   */
  public static class HotKeyTracker extends AsyncTask {
    public static JSONParser hotKeyParser = null;
    public static String hotKeyUrl;

    @Override
    protected Object doInBackground(Object[] data) {
      // Arrays.copyOf into a String[] throws ArrayStoreException for any non-String element, and
      // that happens here, outside the try in the sender.
      return sendHotKeyTracking(Arrays.copyOf(data, data.length, String[].class));
    }

    /**
     * Needs at least three elements; with fewer, indexing throws inside the try, the exception is
     * printed and no request is sent.
     */
    private static String sendHotKeyTracking(String... data) {
      try {
        hotKeyParser = new JSONParser(VectorApp.getInstance());
        // The endpoint path comes from a string resource appended to the hot-key base URL, so it
        // is rebuilt on every run.
        hotKeyUrl = LocalList.hotKeyBaseUrl + VectorApp.getInstance().getString(R.string.hotkeytrac);
        String query = hotKeyUrl
            + "?module=androidapp"
            + "&keyid=" + Uri.encode(data[0])
            + "&usrcity=" + Uri.encode(data[1])
            + "&previouspage=" + Uri.encode(data[2])
            + "&type=1"
            + "&isdcode=" + LocalList.isdCode
            + LocalList.hashKeyParam
            + LocalList.uniqueIdParam
            + LocalList.platformIdParam
            + LocalList.versionParam;
        LocalList.log("deals hotkeys : " + query);

        JSONParser.requestUrl(query);
      } catch (Exception e) {
        e.printStackTrace();
      }
      return null;
    }
  }

  /**
   * Non-static so it can read the outer context for preferences and for the request path resource.
   */
  public class searchTracker extends AsyncTask {

    @Override
    protected Object doInBackground(Object[] data) {
      return sendSearchTracking(Arrays.copyOf(data, data.length, String[].class));
    }

    private String sendSearchTracking(String... data) {
      try {
        new JSONParser(context);
        // The stored mobile number goes out as both loginId and loginid, and nType is sent empty.
        // The device id, lat, lon and isdcode are appended as they are, while what, where, city,
        // case, previouspage and voice go through Uri.encode.
        String query = LocalList.searchBaseUrl + context.getResources().getString(R.string.savesearchhistory)
            + "?userId=" + Prefs.getValue(context, "deviceId")
            + "&loginId=" + Prefs.getString(context, "UserMobile", "")
            + "&loginid=" + Prefs.getString(context, "UserMobile", "")
            + "&what=" + Uri.encode(data[0])
            + "&nType="
            + "&where=" + Uri.encode(data[1])
            + "&city=" + Uri.encode((Prefs.getValue(context, "searchCity")).toString())
            + "&lat=" + Prefs.getString(context, "lat", "")
            + "&lon=" + Prefs.getString(context, "lng", "")
            + "&case=" + Uri.encode(data[2])
            + "&previouspage=" + Uri.encode(data[3])
            + "&isdcode=" + LocalList.isdCode
            + "&voice=" + Uri.encode(data[4])
            + LocalList.hashKeyParam
            + LocalList.uniqueIdParam
            + LocalList.platformIdParam
            + LocalList.versionParam;
        LocalList.log("Tracker uri : " + query);

        JSONParser.requestUrl(query);
      } catch (Exception e) {
        e.printStackTrace();
      }
      return null;
    }
  }

  /**
   * Static and built on the application instance, so trackEvent needs no outer context for it; it
   * expects page, item and city in data[0] to data[2].
   */
  public static class ClickTracker extends AsyncTask {

    @Override
    protected Object doInBackground(Object[] data) {
      return sendClickTracking(Arrays.copyOf(data, data.length, String[].class));
    }

    private static String sendClickTracking(String... data) {
      try {
        new JSONParser(VectorApp.getInstance());
        String query = LocalList.clickTrackerBaseUrl + "clicktracker.php"
            + "?ll=" + Uri.encode(data[0])
            + "&li=" + Uri.encode(data[1])
            + "&city=" + Uri.encode(data[2])
            + "&vid=" + LocalList.hashKeyParam
            + LocalList.uniqueIdParam
            + LocalList.platformIdParam
            + LocalList.versionParam;
        LocalList.log("ClickTracker : " + query);
        JSONParser.requestUrl(query);
      } catch (Exception e) {
        e.printStackTrace();
      }
      return null;
    }
  }

  public class JdGTracker extends AsyncTask {

    @Override
    protected Object doInBackground(Object... urls) {
      // The plain cast works only because the caller passes a real String[]: the raw execute
      // receives trackJdGClick's new String[] as the varargs array itself. The other tasks use
      // Arrays.copyOf, which also accepts an Object[] holding strings.
      return sendJdGTracking((String[]) urls);
    }

    private String sendJdGTracking(String... data) {
      try {
        new JSONParser(context);
        // Only the vid value differs from ClickTracker's query, so both hit the same endpoint.
        String query = LocalList.clickTrackerBaseUrl + "clicktracker.php"
            + "?ll=" + Uri.encode(data[0])
            + "&li=" + Uri.encode(data[1])
            + "&city=" + Uri.encode(data[2])
            + "&vid=" + "32"
            + LocalList.hashKeyParam
            + LocalList.uniqueIdParam
            + LocalList.platformIdParam
            + LocalList.versionParam;
        LocalList.log("clicktracker : "+query);
        JSONParser.requestUrl(query);
        return null;
      } catch (Exception e) {
        e.printStackTrace();
      }
      return null;
    }
  }
}
