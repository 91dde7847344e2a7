/*
 * Holds process-wide state for the app as a single Application object: location, search text,
 * review caches, user config, flags and lazily built network clients that other screens read
 * through getters and setters. Several getters read SharedPreferences through PrefUtil and fall
 * back to an empty string, null or a field value when reading or parsing fails. Network requests
 * go through a shared request queue with a common tag. Clients are built on first use and then
 * reused. The routing helpers pick a target activity from a fragment type or from the caller's
 * activity class, and they finish the login, notification and splash screens after launching.
 */
package com.velrevan.search;
import android.app.Activity;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.media.RingtoneManager;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.security.KeyChainAliasCallback;
import android.text.TextUtils;
import android.view.SurfaceView;
import android.webkit.WebChromeClient;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.multidex.MultiDexApplication;
import com.google.firebase.crashlytics.c.h.h_2;
import com.velrevan.search.activity.LoginActivity;
import com.velrevan.search.allreview.ReviewPhoto;
import com.velrevan.search.customtab.CustomTabCallbackActivity;
import com.velrevan.search.customtab.MovieOnline;
import com.velrevan.search.defaultseach.DefaultSearchTabActivity;
import com.velrevan.search.detailpage.DetailActivity;
import com.velrevan.search.detailpage.RateBusinessFragment;
import com.velrevan.search.flights.FlightsSearchActivity;
import com.velrevan.search.helper.AppHelper;
import com.velrevan.search.homepage.HomeActivity;
import com.velrevan.search.homepage.HomeData;
import com.velrevan.search.homepage.HomepageUtils;
import com.velrevan.search.jdmart.JdMartAutoSuggest;
import com.velrevan.search.jdmart.JdMartResultActivity;
import com.velrevan.search.jdmart.ProductDetails.ProductDetailActivity;
import com.velrevan.search.jdmart.JdMartUtils;
import com.velrevan.search.marketplace.ui.CartDeatislActivity;
import com.velrevan.search.materialbarcode.BarcodeScanStarter;
import com.velrevan.search.myjdflow.OrderSummary;
import com.velrevan.search.ondemandservice.OdsLandingActivity;
import com.velrevan.search.reveiwnew.RatingAndReview;
import com.velrevan.search.social.NotificationDummyActivity;
import com.velrevan.search.util.NetworkUtils;
import com.velrevan.search.webview.PrefUtil;
import e.c.b.n_2;
import e.f.d.f_2;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class VectorApp extends MultiDexApplication implements Application.ActivityLifecycleCallbacks, KeyChainAliasCallback
{
	/**
	 * Static handle that getInstance() and the router call reach; the helpers below use it instead
	 * of a passed-in context.
	 */
	private static VectorApp instance;
	public static e.c.b.r retryPolicy;
	public static e.c.b.r longRetryPolicy;
	public static final String TAG = VectorApp.class.getSimpleName();
	public static String languageCode;
	public static String deviceId;
	public static String searchQuery;
	public static String resultSharePath;
	public static int densityMode;
	public static int deviceFlag;
	private static AppHelper helper;
	/**
	 * Written only through setNetworkState; no reader in this class.
	 */
	public	byte networkState ;
	public Boolean hasConsent;
	private e.c.b.o_2 requestQueue;
	com.google.android.exoplayer2.y mediaPlayer;
	public boolean analyticsReady;
	private String authToken;
	public Typeface fontMedium;
	private String appKey;
	public Typeface boldTypeface;
	/**
	 * Always false unless some other code sets it, so getReviews and putReviews see the same map.
	 */
	private Activity currentActivity;
	private Long sessionStartTime;
	private JSONObject configObject;
	private BroadcastReceiver commandReceiver;
	private String referrer;
	private WebChromeClient.CustomViewCallback customViewCallback;
	public HomeData homeFragment;
	public SurfaceView surfaceView;
	m.z defaultHttpClient;
	public SurfaceView secondVideoSurface;
	m.z cachedHttpClient;
	public RingtoneManager ringtoneManager;
	m.z longTimeoutHttpClient;
	m.z pagedHttpClient;
	public boolean isActive;
	private long crashTime;
	private BarcodeScanStarter barcodeScanner;
	public boolean isEnabled = true;
	/**
	 * Also used by getPreviousOrder, through getInstance(), to turn stored JSON into an
	 * OrderSummary.
	 */
	public f_2 formParams = new f_2();
	public Long lastSyncTime2 = 0L;
	public Integer pageCount = 0;
	public String cityName2 = "";
	public Bitmap placeholderBitmap = null;
	public Double latitude;
	public Double longitude;
	public boolean isLocationEnabled;
	public Double minLatitude;
	public Double minLongitude;
	private String cityName;
	private String currentSearchText;
	private String androidId;
	public boolean contactsSynced;
	public boolean reviewLoaded;
	int androidIdLength;
	/**
	 * Key set read by isNotShown and filled by markShown; only the presence of a key matters, and
	 * the Boolean value is never read here.
	 */
	public HashMap<String, Boolean> featureFlags;
	/**
	 * Ordered list that addRecentSearch appends to and getRecentSearches joins with commas.
	 */
	private ArrayList<String> recentSearches;
	private Bitmap avatarBitmap;
	public  Float zoomLevel;
	public Boolean cachedFlag;
	/**
	 * Review photo lists keyed by source id; putReviews overwrites an existing entry for the same
	 * id.
	 */
	private HashMap<Long, ArrayList<ReviewPhoto>> cachedReviews;
	private HashMap<Long, LinkedHashMap<String, ArrayList<ReviewPhoto>>> groupedReviews;
	public boolean isOffline;
	public m.w defaultInterceptor;
	public m.w longTimeoutInterceptor;
	public m.w pagedInterceptor;
	public String deviceToken;
	private String upiFooter;
	public String accessCode;
	Boolean firstTimeDefault;
	public int activeCount;
	com.google.android.play.core.install.b_2 appUpdateInfo;
	public boolean updatePending;
	/**
	 * Kept in step with referrerList by markReviewSeen: the JSON array is persisted, and the list
	 * is used for fast duplicate checks.
	 */
	private JSONArray seenReviewIds;
	private ArrayList<String> referrerList;

	public class WorkerThread extends Thread {
		@Override
		public void run() {}
	}

	/**
	 * Scales the home row count by 4, so a row count of "5" gives 20. A null, blank, non-positive
	 * or non-numeric value gives the default of 12, and so does any exception.
	 */
	public Integer getPageSize() {
		try {
			HomeData homeFragment = this.homeFragment;
			if (homeFragment != null && homeFragment.getRowCount() != null && this.homeFragment.getRowCount().trim().length() > 0 && Integer.parseInt(this.homeFragment.getRowCount()) > 0) {
				return Integer.parseInt(this.homeFragment.getRowCount()) * 4;
			}
			return 12;
		} catch (Exception e) {
			return 12;
		}
	}

	/**
	 * Calls prepare() on the router before the check. The result is true only when h_2.C(this)
	 * returns true. An exception from that call is swallowed and gives false.
	 */
	public boolean isDeviceRooted() {
		DeepLinkRouter.getRouter().prepare();
		try {
			if (h_2.C(this)) {
				return true;
			}
		} catch (Exception e) {}
		return false;
	}

    public void setBadgeCount(int activeCount)
	{
		this.activeCount = activeCount;
	}

	/**
	 * A miss returns a fresh empty list that is not stored, so adding to it leaves the cache
	 * unchanged.
	 */
	public ArrayList<ReviewPhoto> getReviews(Long sourceid) {
		if (cachedReviews.containsKey(sourceid)) {
			return cachedReviews.get(sourceid);
		}
		return new ArrayList<>();
	}

	// Returns true when the command could be started
	public boolean canExecuteCommand(String command) {
		// The process is only started and then destroyed at once; its exit code and output are
		// never read, so true means only that exec did not throw.
		Process process;
		try {
			process = Runtime.getRuntime().exec(command);
		} catch (Exception e) {
			return false;
		} catch (Throwable e) {
			// Exceptions map to false, but other Throwables such as Errors are rethrown unchanged.
			throw e;
		}
		if (process != null) {
			try {
				process.destroy();
			} catch (Exception e) {}
		}
		return true;
	}

	public void setPremium(Boolean value)
	{
		this.hasConsent = value;
	}

	public Bitmap getBitmap()
	{
		return avatarBitmap;
	}

	public void setBusy(boolean value)
	{
		this.analyticsReady = value;
	}

	public void putReviews(ArrayList<ReviewPhoto> reviews, Long sourceid)
	{
		this.cachedReviews.put(sourceid, reviews);
	}

	public boolean isBusy() {
		return analyticsReady;
	}

	public void setFirstTime(Boolean value, Context context) {
		if (context != null) {
			// commit() writes synchronously, so a following isFirstTime call sees the new value.
			SharedPreferences.Editor editor = context.getSharedPreferences("firsttime", 0).edit();
			editor.putBoolean("isfirsttime", value);
			editor.commit();
		}
	}

	public Boolean isFirstTime(Context context) {
		if (context != null) {
			// firstTimeDefault is the fallback when the key has never been written. A null context
			// returns null rather than a Boolean.
			return context.getSharedPreferences("firsttime", 0).getBoolean("isfirsttime", firstTimeDefault);
		}
		return null;
	}

	public boolean isUpdatePending() {
		return updatePending;
	}

    public void setCurrentSearchText(String searchText)
	{
		this.currentSearchText = searchText;
	}

	public String getUpiFooter() {
		try {
			// The preference value wins; upiFooter is returned only if reading the preference
			// throws.
			return PrefUtil.getString(getInstance(), "jdfooter", "Upi");
		} catch (Exception e) {
			return upiFooter;
		}
	}

	public void setUserInfo(JSONObject jsonObject)
	{
		this.configObject = jsonObject;
	}

	public String getCurrentSearchText()
	{
		return currentSearchText;
	}

	public boolean isNotShown(String key) {
		// Stays true for a key until markShown is called with that key.
		return !featureFlags.containsKey(key);
	}

	public void setLatitude(Double value) {
		latitude = value;
	}

	public String bundleToJson(Bundle bundle, JSONObject extras) {
		// A null bundle returns null even when extras holds entries.
		if (bundle == null) {
			return null;
		}
		JSONObject result = new JSONObject();
		// Extras are copied first as strings via optString, so bundle entries with the same key
		// overwrite them below. For example, extras {"a":1} and a bundle with a="x" give
		// {"a":"x"}.
		if (extras != null) {
			try {
				if (extras.length() > 0) {
					Iterator<String> keys = extras.keys();
					while (keys.hasNext()) {
						String key = keys.next();
						try {
							result.put(key, extras.optString(key));
						} catch (JSONException e) {
							// Rethrowing lands in the surrounding catch, which stops copying the
							// remaining extras without failing the whole call.
							throw new RuntimeException(e);
						}
					}
				}
			} catch (Exception e) {}
		}
		try {
			for (String key : bundle.keySet()) {
				bundle.get(key);
				try {
					// JSONObject.wrap turns bundle values into JSON-compatible values; a failure
					// on one key is logged and the loop moves on to the next key.
					result.put(key, JSONObject.wrap(bundle.get(key)));
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		} catch (Exception e) {}
		return result.toString();
	}

	public boolean hasOwnerInfo() {
		try {
			// True only when the stored owner document id is non-empty; a missing key reads as ""
			// and gives false.
			if (PrefUtil.getString(getInstance(), "ownerInfoDocID", "") != null
					&& PrefUtil.getString(getInstance(), "ownerInfoDocID", "").length() > 0) {
				return true;
			}
		} catch (Exception e) {}
		return false;
	}

	public void notifyActivitiesOfText(String text) {
		try {
			// Calls setText on every non-null chat item; an exception from any item ends the loop
			// silently, and later items are not updated.
			if (getInstance().chatItems != null && getInstance().chatItems.size() > 0) {
				for (int i = 0; i < getInstance().chatItems.size(); i++) {
					if (getInstance().chatItems.get(i) != null) {
						getInstance().chatItems.get(i).setText(text);
					}
				}
			}
		} catch (Exception e) {}
	}

	@Override
	public void alias(@Nullable String alias) {
		// KeyChain passes null when no alias was chosen, and then nothing runs. Otherwise the
		// alias is saved before resources are released and the certificate issuers are printed.
		if (alias != null) {
			saveAliasPref(alias);
			releaseResources();
			printCertificateIssuers();
		}
	}

	@Override
	public void attachBaseContext(Context context) {
		// Applies the stored "user_lang" locale (default "en") to the base context before super
		// attaches it, so the Application's resources use that language from the start.
		super.attachBaseContext(LocaleHelper.setLocale(context, PrefUtil.getString(context, "user_lang", "en")));
	}

	public JSONObject getUserInfo()
	{
		return configObject;
	}

	// Looks for the usual signs of a rooted device
	public boolean isRooted(Context context) {
		boolean rooted = h_2.C(context);
		String tags = Build.TAGS;
		boolean result = true;
		if (!rooted && tags != null && tags.contains("test-keys")) {
			return true;
		}
		if (new File("/system/app/Superuser.apk").exists()) {
			return true;
		}
		File file = new File("/system/xbin/su");
		return rooted || !file.exists() ? false : result;
	}

	/**
	 * Same loop as notifyActivitiesOfText, but calls refresh on each non-null item; the first
	 * exception ends the loop silently.
	 */
	public void notifyActivitiesRefresh() {
		try {
			if (getInstance().chatItems != null && getInstance().chatItems.size() > 0) {
				for (int i = 0; i < getInstance().chatItems.size(); i++) {
					if (getInstance().chatItems.get(i) != null) {
						getInstance().chatItems.get(i).refresh();
					}
				}
			}
		} catch (Exception e) {}
	}

	public Double getLatitude() {
		return latitude;
	}

	public boolean isReviewLoaded() {
		return reviewLoaded;
	}

	public void setLongitude(Double value) {
		longitude = value;
	}

	public Double getLongitude() {
		return longitude;
	}

	public void setUpdatePending(boolean updatePending) {
		this.updatePending = updatePending;
	}

	public String getReferrer() {
		return referrer;
	}

	public void setBarcodeScanner(BarcodeScanStarter barcodeScanner) {
		this.barcodeScanner = barcodeScanner;
	}

	public void registerWithRouter() {
		try {
			// Attaches the static instance, not this, so it must already be set; failures are
			// ignored.
			DeepLinkRouter.getRouter().attach(instance);
		} catch (Exception e) {}
	}

	public BarcodeScanStarter getBarcodeScanner() {
		return barcodeScanner;
	}

    public void setMediaPlayer(com.google.android.exoplayer2.y mp)
    {
        this.mediaPlayer = mp;
    }

	/**
	 * Disables caching and tags the request with TAG, so requests queued here share one tag.
	 */
	public <T> void addToDefaultQueue(n_2<T> request)
    {
        request.setShouldCache(false);
        request.setTag(TAG);
        getRequestQueue().a(request);
    }

    public String generateRandomSuffix() {
        // Keeps the 4 digits before the last one of the current millisecond time. For
        // "1700000012345" that gives substring(8,12) = "1234". The result is stored in cityName2
        // and also returned; a string of 4 or fewer characters is used whole.
        String ts = "" + System.currentTimeMillis();
        try
        {
            cityName2 = ts.length() > 4 ? ts.substring(ts.length() - 5, ts.length() - 1) : ts;
        } catch (Exception e)
        {
        }
        return cityName2;
    }

    public <T> void addToTaggedQueue(n_2<T> request, String tag)
    {
        request.setShouldCache(false);
        // A null or empty tag falls back to TAG, so every request queued here carries some tag.
        request.setTag(TextUtils.isEmpty(tag) ? TAG : tag);
        getRequestQueue().a(request);
    }

	public m.z getCachedHttpClient() {
		// Built once and memoized. It uses defaultInterceptor and three 120000 millisecond
		// settings, the same setup as getDefaultHttpClient but a separate instance.
		m.z client = cachedHttpClient;
		if (client != null) {
			return client;
		}
		m.z.a builder = new m.z.a();
		builder.a(defaultInterceptor);
		TimeUnit unit = TimeUnit.MILLISECONDS;
		builder.f(120000L, unit);
		builder.N(120000L, unit);
		builder.d0(120000L, unit);
		return cachedHttpClient = builder.c();
	}

	public void addRecentSearch(String searchText)
	{
		// Duplicates are skipped only when the list already has entries; an empty list takes the
		// first text without a check.
		ArrayList<String> recentSearches = this.recentSearches;
		if (recentSearches != null && recentSearches.size() > 0)
		{
			if (!this.recentSearches.contains(searchText))
				this.recentSearches.add(searchText);
		}
		else
		{
			this.recentSearches.add(searchText);
		}
	}

    public void publishEvent(Object event)
    {
        e.c.b.o_2 queue = requestQueue;
        // Does nothing until requestQueue has been assigned.
        if (queue != null) {
			queue.c(event);
		}
    }

	public m.z getDefaultHttpClient() {
		// Memoized like getCachedHttpClient, with defaultInterceptor and three 120000 millisecond
		// settings.
		m.z client = this.defaultHttpClient;
		if (client != null) {
			return client;
		}
		m.z.a builder = new m.z.a();
		builder.a(defaultInterceptor);
		TimeUnit unit = TimeUnit.MILLISECONDS;
		builder.f(120000L, unit);
		builder.N(120000L, unit);
		builder.d0(120000L, unit);
		return this.defaultHttpClient = builder.c();
	}

	public	void setNetworkState(byte networkState) {
		this.networkState =networkState;
	}

	public void openCaseFilterTab(Activity activity, String selectedTab, String userText) {
		try {
			// The same user text goes under both HomeActivity.KEY_SEARCH_TEXT and "user_text". A
			// JSONException here is printed, and the call goes on with whatever keys were already
			// set.
			JSONObject params = new JSONObject();
			try {
				params.put(HomeActivity.KEY_SEARCH_TEXT, userText);
				params.put("user_text", userText);
				params.put("selected_tab", selectedTab);
				params.put("filter_type", "case_filter");
			} catch (JSONException e) {
				e.printStackTrace();
			}
			JSONObject header = new JSONObject();
			header.put("header_type", "case_filter_tab");
			HomepageUtils.openFilterResults(params, header, activity);
		} catch (Exception e) {}
	}

	public m.z getPagedHttpClient() {
		// Same memoized setup as the default client but with pagedInterceptor.
		m.z client = this.pagedHttpClient;
		if (client != null) {
			return client;
		}
		m.z.a builder = new m.z.a();
		builder.a(pagedInterceptor);
		TimeUnit unit = TimeUnit.MILLISECONDS;
		builder.f(120000L, unit);
		builder.N(120000L, unit);
		builder.d0(120000L, unit);
		return this.pagedHttpClient = builder.c();
	}

    public void markResumeTime() {
        // Records the current time in crashTime; nothing else in this class reads it.
        this.crashTime = System.currentTimeMillis();
    }

	public m.z getLongTimeoutHttpClient() {
		// Memoized with longTimeoutInterceptor. The same 120000 values are passed here with
		// TimeUnit.SECONDS instead of MILLISECONDS.
		m.z client = this.longTimeoutHttpClient;
		if (client != null) {
			return client;
		}
		m.z.a builder = new m.z.a();
		builder.a(longTimeoutInterceptor);
		TimeUnit unit = TimeUnit.SECONDS;
		builder.f(120000L, unit);
		builder.N(120000L, unit);
		builder.d0(120000L, unit);
		return this.longTimeoutHttpClient = builder.c();
	}

	/**
	 * Routes in this order: by fragmentType matched case-insensitively for product detail, the two
	 * result modes, rate business, cart details and detail page, then by the caller's activity
	 * class. Every later branch opens DefaultSearchTabActivity with the JSON string, the bundle
	 * and the type. A null activity launches from the application context instead.
	 */
	public void launchFragment(Activity activity, Fragment fragment, Bundle bundle, String fragmentType, JSONObject fragmentJson) {
		if (activity != null) {
			JdMartUtils.log("fragment type=>" + fragmentType);
			JdMartUtils.log("activity instance=>" + activity.getLocalClassName());
			if (fragmentType.equalsIgnoreCase(DeepLinkRouter.PRODUCT_DETAIL)) {
				JdMartUtils.log("called");
				Intent intent = new Intent(activity, ProductDetailActivity.class);
				intent.putExtras(bundle);
				activity.startActivity(intent);
				activity.overridePendingTransition(2130772062, 2130772063);
			} else if (fragmentType.equalsIgnoreCase(DeepLinkRouter.JDMART_RESULT)) {
				Intent intent = new Intent(activity, JdMartResultActivity.class);
				// Writes the result mode into the caller's bundle itself, so the caller sees that
				// key afterwards.
				bundle.putInt(JdMartAutoSuggest.KEY_RESULT_MODE, JdMartAutoSuggest.RESULT_MODE_PRIMARY);
				intent.putExtra("bundle", bundle);
				activity.startActivity(intent);
				activity.overridePendingTransition(2130772062, 2130772063);
			} else if (fragmentType.equalsIgnoreCase(DeepLinkRouter.JDMART_RESULT_SECONDARY)) {
				Intent intent = new Intent(activity, JdMartResultActivity.class);
				bundle.putInt(JdMartAutoSuggest.KEY_RESULT_MODE, JdMartAutoSuggest.RESULT_MODE_SECONDARY);
				intent.putExtra("bundle", bundle);
				activity.startActivity(intent);
				activity.overridePendingTransition(2130772062, 2130772063);
			} else if (fragmentType.equalsIgnoreCase("rateBusiness") && fragment != null && fragment instanceof RateBusinessFragment) {
				Intent intent = new Intent(activity, RatingAndReview.class);
				intent.putExtra("bundle", bundle);
				activity.startActivity(intent);
				activity.overridePendingTransition(2130772062, 2130772063);
			} else if (DeepLinkRouter.CART_DETAILS.equalsIgnoreCase(fragmentType)) {
				Intent intent = new Intent(activity, CartDeatislActivity.class);
				intent.putExtras(bundle);
				activity.startActivity(intent);
				activity.overridePendingTransition(2130772062, 2130772063);
			} else if (fragmentType.equalsIgnoreCase(DeepLinkRouter.DETAIL_PAGE)) {
				Intent intent = new Intent(activity, DetailActivity.class);
				// The detail screen gets the bundle as a JSON string built by bundleToJson, with
				// fragmentJson entries merged in, and not as a Bundle extra.
				intent.putExtra("bundle", bundleToJson(bundle, fragmentJson));
				intent.putExtra("fragmenttype", "landingtype");
				activity.startActivity(intent);
				activity.overridePendingTransition(2130772062, 2130772063);
			} else if (activity != null && activity instanceof SplashScreenNewActivity) {
				Intent intent = new Intent(activity, DefaultSearchTabActivity.class);
				intent.putExtra("fragmentjson", fragmentJson.toString());
				intent.putExtra("bundle", bundle);
				intent.putExtra("fragmenttype", fragmentType);
				activity.startActivity(intent);
				activity.overridePendingTransition(2130772062, 2130772063);
			} else if (activity instanceof HomeActivity) {
				Intent intent = new Intent(activity, DefaultSearchTabActivity.class);
				intent.putExtra("fragmentjson", fragmentJson.toString());
				intent.putExtra("bundle", bundle);
				intent.putExtra("fragmenttype", fragmentType);
				activity.startActivity(intent);
				activity.overridePendingTransition(2130772062, 2130772063);
			} else if (activity instanceof DefaultSearchTabActivity) {
				Intent intent = new Intent(activity, DefaultSearchTabActivity.class);
				intent.putExtra("fragmentjson", fragmentJson.toString());
				intent.putExtra("bundle", bundle);
				intent.putExtra("fragmenttype", fragmentType);
				activity.startActivity(intent);
				activity.overridePendingTransition(2130772062, 2130772063);
			} else {
				Intent intent = new Intent(activity, DefaultSearchTabActivity.class);
				intent.putExtra("fragmentjson", fragmentJson.toString());
				intent.putExtra("bundle", bundle);
				intent.putExtra("fragmenttype", fragmentType);
				activity.startActivity(intent);
				activity.overridePendingTransition(2130772062, 2130772063);
			}
			try {
				// The login, notification and splash screens are finished after launching so that
				// Back from the new screen does not return to them; this happens only when an
				// activity was passed in.
				if (activity instanceof LoginActivity || activity instanceof NotificationDummyActivity
						|| activity instanceof SplashScreenNewActivity) {
					activity.finish();
				}
			} catch (Exception e) {}
		} else {
			// With no activity to start from, the start is made from the application context and
			// carries an extra flag.
			Intent intent = new Intent(getInstance(), DefaultSearchTabActivity.class);
			intent.addFlags(268435456);
			intent.putExtra("fragmentjson", fragmentJson.toString());
			intent.putExtra("bundle", bundle);
			intent.putExtra("fragmenttype", fragmentType);
			getInstance().startActivity(intent);
		}
	}

	public String getPdcoids() {
		try {
			if (PrefUtil.getString(getInstance(), "pdcoids", "") != null
					&& PrefUtil.getString(getInstance(), "pdcoids", "").length() > 0) {
				// The preference holds a JSON array that is joined with ", ", so ["11","22"] gives
				// "11, 22". A missing, empty or malformed value gives "".
				JSONArray array = new JSONArray(PrefUtil.getString(getInstance(), "pdcoids", ""));
				StringBuilder builder = new StringBuilder();
				for (int i = 0; i < array.length(); i++) {
					String id = array.getString(i);
					if (i > 0) {
						builder.append(", ");
					}
					builder.append(id);
				}
				return builder.toString();
			}
		} catch (Exception e) {}
		return "";
	}

	public void markShown(String key) {
		featureFlags.put(key, Boolean.TRUE);
	}

	public void markReviewSeen(String revisionID)
	{
		try
		{
			// The id is added and persisted only the first time it is seen; repeats do nothing.
			if(!referrerList.contains(revisionID))
			{
				seenReviewIds.put(revisionID);
				referrerList.add(revisionID);
				// The whole array is saved under "seenrevid" after each new id, so it survives
				// restarts.
				PrefUtil.putString2(getInstance(),"seenrevid",seenReviewIds.toString());
				ArrayList<String> tempIds = new ArrayList<>();
				// Sends all stored ids once at least 10 have built up, the device is connected and
				// the router's count is 0. Setting count to 1 afterwards keeps later calls from
				// sending again while it stays 1. The stored array is not cleared after sending.
				if(seenReviewIds.length()>= 10 && NetworkUtils.getInstance().isConnected(getInstance()) &&  DeepLinkRouter.getRouter().count==0)
				{
					for (int i = 0; i < seenReviewIds.length(); i++)
					{
						tempIds.add(seenReviewIds.getString(i));
					}
					DeepLinkRouter.getRouter().markRevisionsSeen(tempIds);
					DeepLinkRouter.getRouter().count = 1;
				}
			}
		}
		catch (Exception e)
		{
		}
	}

    public com.google.android.exoplayer2.y getMediaPlayer() {
        return  this.mediaPlayer;
    }

    public void refreshActivity(Activity activity)
    {
        try
        {
            // Calls the back or cleanup method that matches the activity's type; other activity
            // types are ignored, and exceptions are swallowed.
            if(activity instanceof HomeActivity)
            {
                ((HomeActivity) activity).handleBackPress();
            }
            else if(activity instanceof DefaultSearchTabActivity)
            {
                ((DefaultSearchTabActivity) activity).handleBackNavigation();
            }
            else if(activity instanceof FlightsSearchActivity)
            {
                ((FlightsSearchActivity)activity).removeNotification();
            }
            else if(activity instanceof SearchTagActivity)
            {
                ((SearchTagActivity) activity).handleBackNavigation();
            }
            else if(activity instanceof OdsLandingActivity)
            {
                ((OdsLandingActivity)activity).goBack();
            }
        }
        catch (Exception e)
        {
        }
    }

    public void setActivityTab(Activity activity, int tabIndex)
    {
        try
        {
            // Passes tabIndex to the method that matches the activity's type. Activity types not
            // listed are ignored.
            if(activity instanceof HomeActivity)
            {
                ((HomeActivity)activity).openPlayerAt(tabIndex);
            }
            else if(activity instanceof DefaultSearchTabActivity)
            {
                ((DefaultSearchTabActivity) activity).selectTab(tabIndex);
            }
            else if(activity instanceof MovieOnline)
            {
                ((MovieOnline) activity).selectTab(tabIndex);
            }
            else if(activity instanceof SearchTagActivity)
            {
                ((SearchTagActivity) activity).openTab(tabIndex);
            }
            else if(activity instanceof CustomTabCallbackActivity)
            {
                ((CustomTabCallbackActivity) activity).applyThemeResource(tabIndex);
            }
        }
        catch (Exception e)
        {
        }
    }

    public String getRecentSearches()
    {
        int i = 0;
        String ppid = "";
        try
        {
            // Joins the entries with "," and no space, so ["a","b"] gives "a,b"; an exception
            // gives "".
            for (; i < recentSearches.size(); i++)
            {
                if (ppid.trim().length() == 0)
                {
                    ppid = ppid + recentSearches.get(i);
                }
                else
                {
                    ppid = ppid + "," + recentSearches.get(i);
                }
            }
            return ppid;
        } catch (Exception e)
        {
            return "";
        }
    }

    public void setPendingNotice(String text)
    {
        this.cityName = text;
    }

	public void removeGroupedReviews(Long sourceid) {
		try {
			// Removing a key that is not present leaves the map unchanged.
			groupedReviews.remove(sourceid);
		} catch (Exception e) {}
	}

	public OrderSummary getPreviousOrder() {
		try {
			// The stored "prevOrder" JSON is converted through formParams into an OrderSummary; a
			// missing preference or any failure gives null.
			String json = PrefUtil.getString(getInstance(), "prevOrder", "");
			return getInstance().formParams.k(json, OrderSummary.class);
		} catch (Exception e) {
			return null;
		}
	}

	public void initAndroidId()
	{
		try
		{
			String androidId = this.androidId;
			// A token is made only while androidId is null or blank, so once set, the value stays
			// for the life of the process. Its length is androidIdLength.
			if(androidId == null || androidId.trim().length() == 0)
			{
				Settings.Secure.getString(getInstance().getContentResolver(), "android_id");
				String idStr = generateRandomToken(androidIdLength);
				this.androidId = new String(idStr);
			}
		}
		catch (Exception e)
		{
		}
	}
}
