/*
 * Splash activity that gates launch on device checks, then either shows a tutorial video carousel
 * or moves on. navigateNext reads the launch intent's extras and the login state, parses any deep
 * link through onNewIntentIndexing, and hands it to handleDeepLink, which picks a target screen by
 * host, scheme, path and query. Links whose first path segment is "city" go through routeToCity,
 * which can resolve the user's city from preferences, a network lookup or a location fix via
 * requestLocation and the separate listener classes. The deep link string, location request and
 * settings client are instance state shared across these steps, and global VectorApp and
 * HomepageUtils fields are written along the way.
 */
package com.velrevan.search;

import android.Manifest;
import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.location.Location;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.core.splashscreen.SplashScreen;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.location.SettingsClient;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.appindexing.FirebaseAppIndex;
import com.google.firebase.appindexing.FirebaseUserActions;
import com.google.firebase.appindexing.Indexable;
import com.google.firebase.appindexing.builders.Actions;
import com.velrevan.search.activity.AppSessionUtils;
import com.velrevan.search.activity.LoginActivity;
import com.velrevan.search.b2b.PipPlayerManager;
import com.velrevan.search.customtab.MovieOnline;
import com.velrevan.search.deeplink.DeepLinkHandler;
import com.velrevan.search.fragments.CityApi;
import com.velrevan.search.homepage.AutoSuggest;
import com.velrevan.search.homepage.AnalyticsTracker;
import com.velrevan.search.homepage.HomeActivity;
import com.velrevan.search.homepage.HomepageUtils;
import com.velrevan.search.jdpayupi.JdPayActivity;
import com.velrevan.search.location.LocationHelper;
import com.velrevan.search.network.NetworkReceiver;
import com.velrevan.search.newvoice.DebugLog;
import com.velrevan.search.player.SplashPagerAdapter;
import com.velrevan.search.social.NotificationDummyActivity;
import com.velrevan.search.social.events.LanguageChangedEvent;
import com.velrevan.search.social.video.SocialVideoActivityNew;
import com.velrevan.search.upi.UpiDeepLinking;
import com.velrevan.search.util.AppLogger2;
import com.velrevan.search.webview.AndroidMPermissionSupport;
import com.velrevan.search.webview.InternalWebview;
import com.velrevan.search.webview.PrefUtil;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

public class SplashScreenNewActivity extends AppCompatActivity {

    /**
     * Tutorial pager, bound in setupViewPager. User swiping is disabled there, so pages do not
     * move on touch.
     */
    private ViewPager2 viewPager;
    /**
     * Index of the tutorial page on screen. onPlayerReady and updateProgress compare against it,
     * and setupViewPager sets it to 0 before attaching the adapter.
     */
    public int currentPage;

    /**
     * Link taken from the launch intent's data. It is null until onNewIntentIndexing sets it, may
     * be rewritten by language stripping and by routeToCity, and is the input handleDeepLink
     * reads.
     */
    private String deepLinkUrl = null;
    /**
     * Name used for the app-indexing entry and for the view actions started in onStart and ended
     * in onStop.
     */
    private String appName = "LocalSearch";
    /**
     * Set when the launch intent carries a non-blank EXTRA_REFERRER. It selects the labels written
     * by trackCampaign and is passed to every DeepLinkHandler through setEnabled.
     */
    private boolean fromReferrer = false;
    /**
     * Set only from the deep link inside trackCampaign and only ever to true. Together with
     * codeRedFlag it picks which direct-visit label is written there.
     */
    private Boolean ampFlag = false;
    private Boolean codeRedFlag = false;
    /**
     * Built-in first path segments that send a link straight to the home screen. They are used
     * only when no APPDL_SHORT_CODE list is stored in preferences.
     */
    String[] shortCodes = new String[]{"appfhi", "appfen", "appfbn", "appdl"};

    /**
     * Flipped to true in onPause and back to false in onResume.
     */
    private boolean paused = false;

    /**
     * Progress bars for tutorial pages 0, 1 and 2. They are bound in setupViewPager and stay null
     * until the tutorial is shown.
     */
    ProgressBar progressBarFirst;
    ProgressBar progressBarSecond;
    ProgressBar progressBarThird;
    /**
     * Player of the page currently on screen, set by onPlayerReady. updateProgress does nothing
     * while it is null.
     */
    PlayerView playerView;
    /**
     * Created with the activity, so it posts to the looper of the thread that builds the activity.
     * It carries the 200 ms progress loop.
     */
    protected final Handler progressHandler = new Handler();
    /**
     * The current self-reposting progress loop. It is kept so setProgressUpdates can cancel
     * exactly this instance.
     */
    protected Runnable progressUpdater;
    /**
     * Duration in ms of each tutorial video whose player has been measured, keyed by page index 0
     * to 2. updateProgress reads the earlier pages' entries to show their bars as full.
     */
    private HashMap<Integer, Integer> pageDurations = new HashMap<>();

    /**
     * Set by requestLocation. The location listener classes reset it to null once a fix or a
     * fallback has been reached.
     */
    SettingsClient locationClient;
    /**
     * Built by configureLocationRequest. The same instance is used for the settings check and for
     * live updates, and the listeners reset it to null.
     */
    LocationRequest locationRequest;
    /**
     * Settings request that wraps locationRequest, built by buildLocationSettings.
     */
    private LocationSettingsRequest locationSettingsRequest;

    /**
     * Called when the activity is created.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // Window features must be requested before any content view is set, so this comes straight
        // after super.onCreate.
        getWindow().requestFeature(Window.FEATURE_ACTION_BAR);

        try {
            // getSupportActionBar can return null. The resulting exception is caught and ignored.
            getSupportActionBar().hide();
        } catch (Exception ignored) {
        }

        try {
            getSupportActionBar().hide();
        } catch (Exception ex) {
        }

        // Force light mode on the splash screen
        try {
            AppCompatDelegate.setDefaultNightMode(
                AppCompatDelegate.MODE_NIGHT_NO
            );
        } catch (Exception ex) {
        }

        // Resets global fields so values from an earlier launch do not carry over. category,
        // lastLocation and searchKeyword are filled again from utm_campaign, utm_medium and
        // utm_source when a deep link carries them.
        VectorApp.getInstance().cityName2 = "";
        VectorApp.getInstance().category = "";
        VectorApp.getInstance().lastLocation = "";
        VectorApp.getInstance().searchKeyword = "";
        // The first two device checks share this try block, so an exception thrown by the first
        // one also skips the second.
        try {
            // Every failing device check below follows the same sequence: show a toast, call
            // AppSessionUtils.clearAppData, close the foreground activity's task, then finish this
            // activity and return before any routing starts.
            if (!SecurityChecker.isSecure()) {
                // The toast uses the application context, which stays valid after this activity
                // finishes.
                Toast.makeText(VectorApp.getInstance(), "Device is not secure ", Toast.LENGTH_LONG).show();
                AppSessionUtils.clearAppData();
                try {
                    Activity cobj = VectorApp.getInstance().getForegroundActivity();
                    if (cobj != null) {
                        // finishAffinity is used on API 16 to 20 and finishAndRemoveTask from API
                        // 21 on. Below API 16 the foreground activity is left open.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN && Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                            //noinspection AndroidLintObsoleteSdkInt,AndroidLintNewApi
                            cobj.finishAffinity();
                        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                            //noinspection AndroidLintNewApi
                            cobj.finishAndRemoveTask();
                        }
                    }
                } catch (Exception ee) {
                }

                // Returning here stops onCreate, so no splash, tutorial or navigation runs for
                // this launch.
                finish();
                return;
            }

            // root check for all app
            if (VectorApp.getInstance().isRooted(SplashScreenNewActivity.this)) {
                Toast.makeText(VectorApp.getInstance(), "Device is not secure ", Toast.LENGTH_LONG).show();
                AppSessionUtils.clearAppData();

                try {
                    Activity cobj = VectorApp.getInstance().getForegroundActivity();
                    if (cobj != null) {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN && Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                            //noinspection AndroidLintObsoleteSdkInt,AndroidLintNewApi
                            cobj.finishAffinity();
                        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                            //noinspection AndroidLintNewApi
                            cobj.finishAndRemoveTask();
                        }
                    }
                } catch (Exception ee) {
                }

                finish();
                return;
            }


        } catch (Exception ex) {
        }

        try {
            // second check
            if (VectorApp.getInstance().isDeviceRooted()) {
                Toast.makeText(VectorApp.getInstance(), "Device is not secure ", Toast.LENGTH_LONG).show();
                AppSessionUtils.clearAppData();

                try {
                    Activity cobj = VectorApp.getInstance().getForegroundActivity();
                    if (cobj != null) {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN && Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                            //noinspection AndroidLintObsoleteSdkInt,AndroidLintNewApi
                            cobj.finishAffinity();
                        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                            //noinspection AndroidLintNewApi
                            cobj.finishAndRemoveTask();
                        }
                    }
                } catch (Exception ee) {
                }

                finish();
                return;
            }
        } catch (Exception ex) {
        }

        try {
            // Treats the device as rooted when VectorApp reports that the "su" command can be run.
            // The same exit sequence follows.
            if (VectorApp.getInstance().canExecuteCommand("su")) {
                Toast.makeText(VectorApp.getInstance(), "Device is not secure ", Toast.LENGTH_LONG).show();
                AppSessionUtils.clearAppData();
                try {
                    Activity cobj = VectorApp.getInstance().getForegroundActivity();
                    if (cobj != null) {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN && Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                            //noinspection AndroidLintNewApi,AndroidLintObsoleteSdkInt
                            cobj.finishAffinity();
                        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                            //noinspection AndroidLintNewApi
                            cobj.finishAndRemoveTask();
                        }
                    }
                    finish();
                } catch (Exception ee) {
                }

                return;
            }
        } catch (Exception ee) {
        }

        try {
            // RootCheck's file-based test, followed by its build-tag test below, ends the launch
            // in the same way.
            if (RootCheck.isRootedByFile()) {
                Toast.makeText(VectorApp.getInstance(), "Device is not secure ", Toast.LENGTH_LONG).show();
                AppSessionUtils.clearAppData();
                try {
                    Activity cobj = VectorApp.getInstance().getForegroundActivity();
                    if (cobj != null) {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN && Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                            //noinspection AndroidLintNewApi,AndroidLintObsoleteSdkInt
                            cobj.finishAffinity();
                        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                            //noinspection AndroidLintNewApi
                            cobj.finishAndRemoveTask();
                        }
                    }
                    finish();
                } catch (Exception ee) {
                }

                return;
            }
        } catch (Exception ee) {
        }

        try {
            if (RootCheck.isRootedByTags()) {
                Toast.makeText(VectorApp.getInstance(), "Device is not secure ", Toast.LENGTH_LONG).show();
                AppSessionUtils.clearAppData();
                try {
                    Activity cobj = VectorApp.getInstance().getForegroundActivity();
                    if (cobj != null) {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN && Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                            //noinspection AndroidLintNewApi,AndroidLintObsoleteSdkInt
                            cobj.finishAffinity();
                        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                            //noinspection AndroidLintNewApi
                            cobj.finishAndRemoveTask();
                        }
                    }
                    finish();
                } catch (Exception ee) {
                }

                return;
            }
        } catch (Exception ee) {
        }

        try {
            // Reached only after every device check above has passed or thrown.
            VectorApp.getInstance().initAndroidId();
        } catch (Exception ex) {
        }

        try {
            // A stored false for safetyNetVerifyKey blocks the launch. A missing key defaults to
            // true and lets it continue.
            if (!PrefUtil.getBooleanDefault(VectorApp.getInstance(), PrefUtil.safetyNetVerifyKey, true)) {
                HomepageUtils.showToastSafely(this, "Device is not secure ");
                finish();
                return;
            }
        } catch (Exception ex) {
        }

        // Called with this activity on every launch that gets past the device checks, before any
        // tutorial or navigation decision.
        DeepLinkRouter.getInstance().init(this);

        try {
            // splashonce separates the first splash ever shown from later ones. The first launch
            // logs "splashscreen" and sets the flag, and every later launch logs "resplashscreen".
            if (PrefUtil.getBooleanDefault(this, "splashonce", false) == true) {
                AnalyticsTracker.getInstance().trackEvent("display", "resplashscreen");
            } else {
                AnalyticsTracker.getInstance().trackEvent("display", "splashscreen");
                PrefUtil.putBoolean2(this, "splashonce", true);
            }
        } catch (Exception ex) {
        }

        // Attaches the androidx SplashScreen to this activity. No content view has been set yet at
        // this point.
        SplashScreen.installSplashScreen(this);

        // With SKIP unset, the tutorial decision is made at once. With SKIP set, it waits for the
        // first pre-draw pass in waitForFirstDraw, which repeats the same decision.
        if (!PrefUtil.getBooleanDefault(VectorApp.getInstance(), "SKIP", false)) {
            // Once tutorial_video_splash_seen is set, navigation continues. Otherwise, in the
            // consumer app a business user needs both tutorialvideoseenmybusiness and
            // tutorialvideoseenb2b to skip the tutorial, and other consumer users need
            // tutorialvideoseenb2b. Outside the consumer app, tutorialvideoseenb2b alone decides.
            // For example, a non-business consumer user with only tutorialvideoseenb2b set goes
            // straight to navigateNext.
            if (PrefUtil.getBooleanDefault(VectorApp.getInstance(), "tutorial_video_splash_seen", false)) {
                navigateNext();
            } else if (HomepageUtils.isConsumerApp()) {
                if (HomepageUtils.isMyBusinessUser()) {
                    if (!PrefUtil.getBooleanDefault(VectorApp.getInstance(), "tutorialvideoseenmybusiness", false)) {
                        showTutorial();
                    } else if (!PrefUtil.getBooleanDefault(VectorApp.getInstance(), "tutorialvideoseenb2b", false)) {
                        showTutorial();
                    } else {
                        navigateNext();
                    }
                } else if (!PrefUtil.getBooleanDefault(VectorApp.getInstance(), "tutorialvideoseenb2b", false)) {
                    showTutorial();
                } else {
                    navigateNext();
                }
            } else if (!PrefUtil.getBooleanDefault(VectorApp.getInstance(), "tutorialvideoseenb2b", false)) {
                showTutorial();
            } else {
                navigateNext();
            }
        } else {
            waitForFirstDraw();
        }
    }

    @Override
    public void attachBaseContext(Context context) {

        // Wraps the base context with the stored user_lang locale, defaulting to "en". This
        // happens before onCreate, so resources load in that language from the start.
        String lang = PrefUtil.getStringDefault(context, "user_lang", "en");
        Context contextWrap = LocaleHelper.setLocale(context, lang);
        super.attachBaseContext(contextWrap);
    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {

        super.onPointerCaptureChanged(hasCapture);
    }

    @Override
    protected void onDestroy() {
        // Stops the 200 ms progress loop so the handler does not keep posting after the activity
        // is gone.
        setProgressUpdates(false);
        super.onDestroy();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // Only delegates. setIntent is not called, so getIntent keeps returning the intent that
        // started the activity.
        super.onNewIntent(intent);
    }

    /**
     * Parses the launch intent's VIEW link and returns true when one is present, false otherwise.
     * Along the way it applies a two-letter leading path segment as the app language and strips
     * that segment from deepLinkUrl. It also copies tracking query values into global fields,
     * records whether a referrer extra exists, and runs trackCampaign while isCached is false. The
     * action and data are tested on the argument, but the link text is read from getIntent().
     */
    protected boolean onNewIntentIndexing(Intent intent) {
        final String action = intent.getAction();
        final Uri data = intent.getData();

        String langDisp = "lang_disp";

        if (Intent.ACTION_VIEW.equals(action) && data != null) {
            // A VIEW intent with an empty data string is treated like no link. isCached is set so
            // campaign tracking is skipped, and false sends the caller down its non-link path.
            if (getIntent().getDataString() == null || getIntent().getDataString().length() == 0) {
                VectorApp.getInstance().isCached = true;
                return false;
            } else {
                deepLinkUrl = getIntent().getDataString();
            }

            try {
                Uri appLinks = Uri.parse(deepLinkUrl);
                String encodedQuery = appLinks.getEncodedQuery();

                List<String> params = appLinks.getPathSegments();
                Map<String, String> queryMap = new LinkedHashMap<>();

                // A first path segment of exactly two characters is read as a language code; for
                // example, "/hi/city/x" gives "hi". Preferences and the locale change only when
                // the code differs from the stored user_lang.
                if (params != null && params.size() > 0 && params.get(0).length() == 2) {
                    if (!PrefUtil.getString2(VectorApp.getInstance(), "user_lang").equals(params.get(0).trim())) {
                        PrefUtil.putString2(VectorApp.getInstance(), "user_lang", params.get(0).trim());
                        PrefUtil.putString2(VectorApp.getInstance(), "user_lang_ind", params.get(0).trim());
                        // Built-in table of supported languages. It is used only to look up a
                        // display name for the new code.
                        String langJson = "[\n" +
                                "    {\n" +
                                "      \"ln\": \"en\",\n" +
                                "      \"lang\": \"English\",\n" +
                                "      \"lang_disp\": \"English\",\n" +
                                "      \"active\": 1,\n" +
                                "      \"beta\": 0\n" +
                                "    },\n" +
                                "    {\n" +
                                "      \"ln\": \"hi\",\n" +
                                "      \"lang\": \"Hindi\",\n" +
                                "      \"lang_disp\": \"हिंदी\",\n" +
                                "      \"active\": 1,\n" +
                                "      \"beta\": 1\n" +
                                "    },\n" +
                                "    {\n" +
                                "      \"ln\": \"ta\",\n" +
                                "      \"lang\": \"Tamil\",\n" +
                                "      \"lang_disp\": \"தமிழ்\",\n" +
                                "      \"active\": 1,\n" +
                                "      \"beta\": 1\n" +
                                "    },\n" +
                                "    {\n" +
                                "      \"ln\": \"mr\",\n" +
                                "      \"lang\": \"Marathi\",\n" +
                                "      \"lang_disp\": \"मराठी\",\n" +
                                "      \"active\": 1,\n" +
                                "      \"beta\": 1\n" +
                                "    },\n" +
                                "    {\n" +
                                "      \"ln\": \"gu\",\n" +
                                "      \"lang\": \"Gujarati\",\n" +
                                "      \"lang_disp\": \" ગુજરાતી\",\n" +
                                "      \"active\": 1,\n" +
                                "      \"beta\": 1\n" +
                                "    },\n" +
                                "    {\n" +
                                "      \"ln\": \"bn\",\n" +
                                "      \"lang\": \"Bengali\",\n" +
                                "      \"lang_disp\": \" বাংলা\",\n" +
                                "      \"active\": 1,\n" +
                                "      \"beta\": 1\n" +
                                "    },\n" +
                                "    {\n" +
                                "      \"ln\": \"kn\",\n" +
                                "      \"lang\": \"Kannada\",\n" +
                                "      \"lang_disp\": \"ಕನ್ನಡ\",\n" +
                                "      \"active\": 1,\n" +
                                "      \"beta\": 1\n" +
                                "    }\n" +
                                "  ]";
                        JSONArray langJ = new JSONArray(langJson);
                        if (langJ.length() > 0) {
                            // Stops at the first entry whose ln matches the code, ignoring case,
                            // and stores its lang_disp when that is valid text, otherwise its
                            // lang. An unknown code stores no name.
                            for (int i = 0; i < langJ.length(); i++) {
                                JSONObject language = langJ.optJSONObject(i);
                                if (language.optString("ln", "").equalsIgnoreCase(params.get(0).trim())) {
                                    PrefUtil.putString2(VectorApp.getInstance(), "user_lang_name",
                                            language.optString((HomepageUtils.isValidText(language.optString(langDisp, "")) ?
                                                    langDisp : "lang"), ""));
                                    break;
                                }
                            }
                        }

                        PrefUtil.putString2(VectorApp.getInstance(), "SOCIAL_NEW_LANGUGAE_CODE", params.get(0).trim());
                        // Applies the locale three ways: through LocaleHelper on this activity, as
                        // the JVM default, and on the application's resources.
                        LocaleHelper.setLocale((Activity) this, params.get(0).trim());
                        Locale myLocale = new Locale(params.get(0).trim());
                        Locale.setDefault(myLocale);

                        Configuration config = new Configuration();
                        config.locale = myLocale;
                        VectorApp.getInstance().getResources().updateConfiguration(config, VectorApp.getInstance().getResources().getDisplayMetrics());

                        String oldCont = PrefUtil.getStringDefault(VectorApp.getInstance(), "jd_running_country", "");
                        // The running country is set to "in" whenever a language segment changes
                        // the language.
                        String cont = "in";
                        PrefUtil.putString2(VectorApp.getInstance(), "jd_running_country", cont);

                        try {
                            // Notifies listeners subscribed to LanguageChangedEvent. An error
                            // while posting is ignored.
                            EventBus.getDefault().post(new LanguageChangedEvent());
                        } catch (Exception ex) {
                        }
                    }
                    // Removes the language segment so later routing sees the link without it; for
                    // example, "/hi/city/x" becomes "/city/x".
                    deepLinkUrl = deepLinkUrl.replace("/" + params.get(0).trim() + "/", "/");
                }

                // Parsed again because deepLinkUrl may have just lost its language segment.
                appLinks = Uri.parse(deepLinkUrl);
                encodedQuery = appLinks.getEncodedQuery();

                if (encodedQuery != null) {
                    try {
                        // Splits the query on "&" and each pair at its first "=". For a pair with
                        // no "=", indexOf gives -1 and substring throws, so the inner catch drops
                        // only that pair: "a&b=1" keeps just b. Keys are decoded then trimmed, and
                        // values are trimmed then decoded. A repeated key keeps its last value.
                        for (String param : encodedQuery.split("&")) {
                            try {
                                int separatorPos = param.indexOf("=");
                                queryMap.put(
                                        URLDecoder.decode(param.substring(0, separatorPos), "UTF-8").trim(),
                                        URLDecoder.decode(param.substring(separatorPos + 1).trim(), "UTF-8")
                                );
                            } catch (Exception ex) {
                            }
                        }
                    } catch (Exception ex) {
                    }
                }

                // Only non-blank values overwrite the globals cleared in onCreate. jdtracker goes
                // to areaName.
                if (queryMap.get("jdtracker") != null && queryMap.get("jdtracker").trim().length() > 0) {
                    VectorApp.getInstance().areaName = queryMap.get("jdtracker").trim();
                }
                if (queryMap.get("utm_campaign") != null && queryMap.get("utm_campaign").trim().length() > 0) {
                    VectorApp.getInstance().category = queryMap.get("utm_campaign").trim();
                }
                if (queryMap.get("utm_medium") != null && queryMap.get("utm_medium").trim().length() > 0) {
                    VectorApp.getInstance().lastLocation = queryMap.get("utm_medium").trim();
                }
                if (queryMap.get("utm_source") != null && queryMap.get("utm_source").trim().length() > 0) {
                    VectorApp.getInstance().searchKeyword = queryMap.get("utm_source").trim();
                }

            } catch (Exception ex) {
            }


            try {
                // A non-blank EXTRA_REFERRER marks the launch as referred. This changes the labels
                // trackCampaign writes and the flag handed to each DeepLinkHandler.
                if (intent != null && intent.getExtras() != null &&
                        intent.getExtras().get(Intent.EXTRA_REFERRER) != null &&
                        intent.getExtras().get(Intent.EXTRA_REFERRER).toString().trim().length() > 0) {
                    fromReferrer = true;
                }
            } catch (Exception ex) {
            }

            /***
             * common tracking
             */
            try {
                // trackCampaign runs only while isCached is false, and the flag is set right after
                // it. Later calls in this process therefore skip tracking unless something clears
                // the flag.
                if (!VectorApp.getInstance().isCached) {
                    trackCampaign();
                    VectorApp.getInstance().isCached = true;
                }
            } catch (Exception ex) {
            }

            // True tells navigateNext that deepLinkUrl now holds a link to route.
            return true;
        } else {
            // Intents that are not VIEW, or that carry no data, also set isCached, so no campaign
            // tracking happens for them.
            VectorApp.getInstance().isCached = true;
            return false;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();

        try {
            // Only this method and onResume change the paused flag.
            paused = true;
        } catch (Exception ex) {
        }

        String timing = "loading start activity time onPause==" + System.currentTimeMillis();
    }

    @Override
    protected void onResume() {
        super.onResume();

        try {
            if (paused) {
                paused = false;
            }
        } catch (Exception ex) {
        }
    }

    /**
     * Fallback for every failed or empty city lookup. It routes with the last saved jd_user_city
     * and jd_user_area, each defaulting to an empty string. Because forceLocation is false,
     * routeToCity never asks for location again from here.
     */
    private void loadCityFromPrefs() {
        String prevCity = PrefUtil.getStringDefault(VectorApp.getInstance(), "jd_user_city", "");
        String prevArea = PrefUtil.getStringDefault(VectorApp.getInstance(), "jd_user_area", "");
        routeToCity(prevCity, prevArea, false);
    }

    /**
     * Reads the "install" user data of the first account of the app's contacts-sync account type
     * and parses it as JSON. Returns null when there is no account or no data, or when access or
     * parsing fails.
     */
    private JSONObject getInstallReferrer() {
        try {
            AccountManager am = AccountManager.get(this);
            Account[] accounts = am.getAccountsByType("com.velrevan.search.accountsync.contacts");
            if (accounts != null && accounts.length > 0) {
                String data = am.getUserData(accounts[0], "install");
                if (data != null) {
                    return new JSONObject(data);
                }
            }
        } catch (Exception ex) {
        }
        return null;
    }

    /**
     * Labels how the app was entered and writes that label into a set of HomepageUtils fields. The
     * label is "others" without a referrer, and "google-direct" with a referrer but no codered
     * medium. With both, it is "google-amp-direct" or "google-adword-direct". For example, a
     * referred link with utm_medium=codered and amp=1 writes "google-amp-direct" everywhere.
     */
    private void trackCampaign() {
        try {
            Uri appLinks = Uri.parse(deepLinkUrl);
            String host = appLinks.getPath();
            host = appLinks.getHost();
            String scheme = appLinks.getScheme();

            String queryMap = appLinks.getEncodedQuery();

            List<String> params = appLinks.getPathSegments();

            // Logs the parsed host, scheme, query and path segments under the "deeplink" tag.
            DebugLog.logInfo("deeplink", "host=====" + host + "  shema==" + scheme + " queryMap" + queryMap + " params" + params
                    + "   url==" + appLinks);

            Map<String, String> query = new LinkedHashMap<>();

            if (queryMap != null) {
                try {
                    // Unlike the parser in onNewIntentIndexing, a single pair without "=" ends
                    // this whole loop, keeping only the pairs parsed before it.
                    for (String param : queryMap.split("&")) {
                        int separatorPos = param.indexOf("=");
                        query.put(
                                URLDecoder.decode(param.substring(0, separatorPos), "UTF-8").trim(),
                                URLDecoder.decode(param.substring(separatorPos + 1).trim(), "UTF-8")
                        );
                    }
                } catch (Exception ex) {
                }
            }

            /***
             * google adwords direct visit tracking
             */
            if (query.get("utm_source") != null) {
                "adwords".equalsIgnoreCase(query.get("utm_source"));
            }
            // codered is compared against utm_medium ignoring case, as is amp=1 below.
            if (query.get("utm_medium") != null && "codered".equalsIgnoreCase(query.get("utm_medium"))) {
                codeRedFlag = true;
            }
            if (query.get("amp") != null && "1".equalsIgnoreCase(query.get("amp"))) {
                ampFlag = true;
            }
            // A last path segment equal to "amp" also counts; for example, a path ending in "/amp"
            // sets ampFlag without any query.
            if (params != null && params.size() > 0 && params.get(params.size() - 1).equalsIgnoreCase("amp")) {
                ampFlag = true;
            }

            // The referrer decides first, so codeRedFlag and ampFlag matter only for referred
            // launches.
            if (fromReferrer) {
                if (codeRedFlag) {
                    if (ampFlag) {
                        HomepageUtils.fallbackUrl = "google-amp-direct";
                        HomepageUtils.categoryId = "google-amp-direct";
                        HomepageUtils.genKeyS = "google-amp-direct";
                        HomepageUtils.genKeyT = "google-amp-direct";
                        HomepageUtils.pendingUrl = "google-amp-direct";
                        HomepageUtils.genKeyV = "google-amp-direct";
                        HomepageUtils.categoryId = "google-amp-direct";
                        HomepageUtils.cityName = "google-amp-direct";
                        HomepageUtils.areaName = "google-amp-direct";
                        HomepageUtils.apiBaseUrl2 = "google-amp-direct";
                        HomepageUtils.appliedFilter = "google-amp-direct";
                        HomepageUtils.genKeyB = "google-amp-direct";
                        HomepageUtils.genKeyC = "google-amp-direct";
                        HomepageUtils.currentCity = "google-amp-direct";
                        HomepageUtils.currentArea = "google-amp-direct";
                        HomepageUtils.cachedSearchUrl = "google-amp-direct";
                        HomepageUtils.currentCategory = "google-amp-direct";
                        HomepageUtils.genKeyH = "google-amp-direct";
                    } else {
                        HomepageUtils.fallbackUrl = "google-adword-direct";
                        HomepageUtils.categoryId = "google-adword-direct";
                        HomepageUtils.genKeyS = "google-adword-direct";
                        HomepageUtils.genKeyT = "google-adword-direct";
                        HomepageUtils.pendingUrl = "google-adword-direct";
                        HomepageUtils.genKeyV = "google-adword-direct";
                        HomepageUtils.categoryId = "google-adword-direct";
                        HomepageUtils.cityName = "google-adword-direct";
                        HomepageUtils.areaName = "google-adword-direct";
                        HomepageUtils.apiBaseUrl2 = "google-adword-direct";
                        HomepageUtils.appliedFilter = "google-adword-direct";
                        HomepageUtils.genKeyB = "google-adword-direct";
                        HomepageUtils.genKeyC = "google-adword-direct";
                        HomepageUtils.currentCity = "google-adword-direct";
                        HomepageUtils.currentArea = "google-adword-direct";
                        HomepageUtils.cachedSearchUrl = "google-adword-direct";
                        HomepageUtils.currentCategory = "google-adword-direct";
                        HomepageUtils.genKeyH = "google-adword-direct";
                    }
                } else {
                    HomepageUtils.fallbackUrl = "google-direct";
                    HomepageUtils.categoryId = "google-direct";
                    HomepageUtils.genKeyS = "google-direct";
                    HomepageUtils.genKeyT = "google-direct";
                    HomepageUtils.pendingUrl = "google-direct";
                    HomepageUtils.genKeyV = "google-direct";
                    HomepageUtils.categoryId = "google-direct";
                    HomepageUtils.cityName = "google-direct";
                    HomepageUtils.areaName = "google-direct";
                    HomepageUtils.apiBaseUrl2 = "google-direct";
                    HomepageUtils.appliedFilter = "google-direct";
                    HomepageUtils.genKeyB = "google-direct";
                    HomepageUtils.genKeyC = "google-direct";
                    HomepageUtils.currentCity = "google-direct";
                    HomepageUtils.currentArea = "google-direct";
                    HomepageUtils.cachedSearchUrl = "google-direct";
                    HomepageUtils.currentCategory = "google-direct";
                    HomepageUtils.genKeyH = "google-direct";
                }
            } else {
                HomepageUtils.fallbackUrl = "others";
                HomepageUtils.categoryId = "others";
                HomepageUtils.genKeyS = "others";
                HomepageUtils.genKeyT = "others";
                HomepageUtils.pendingUrl = "others";
                HomepageUtils.genKeyV = "others";
                HomepageUtils.categoryId = "others";
                HomepageUtils.cityName = "others";
                HomepageUtils.areaName = "others";
                HomepageUtils.apiBaseUrl2 = "others";
                HomepageUtils.appliedFilter = "others";
                HomepageUtils.genKeyB = "others";
                HomepageUtils.genKeyC = "others";
                HomepageUtils.currentCity = "others";
                HomepageUtils.currentArea = "others";
                HomepageUtils.cachedSearchUrl = "others";
                HomepageUtils.currentCategory = "others";
                HomepageUtils.genKeyH = "others";
            }

        } catch (Exception ex) {
        }
    }


    /**
     * Routes deepLinkUrl to a target screen by testing an ordered chain of conditions, where the
     * first match wins. The order is: short-code paths, partner links, pay and KYC paths, empty or
     * "home" paths, the dl host, custom schemes, path keywords and the .php endpoints, and finally
     * the default in-app web view. A null deepLinkUrl makes the decode throw a
     * NullPointerException, which the outer catch ignores.
     */
    private void handleDeepLink() {
        try {
            String url = deepLinkUrl;
            try {
                // The whole link is decoded once before parsing, so percent-encoded characters in
                // the path are plain when segments are compared. Query pairs are then decoded a
                // second time.
                url = URLDecoder.decode(url, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }

            Uri appLinks = Uri.parse(url);

            List<String> params = appLinks.getPathSegments();

            String queryMap = appLinks.getEncodedQuery();

            Map<String, String> query = new LinkedHashMap<>();

            if (queryMap != null) {
                try {
                    for (String param : queryMap.split("&")) {
                        int separatorPos = param.indexOf("=");
                        query.put(
                                URLDecoder.decode(param.substring(0, separatorPos), "UTF-8").trim(),
                                URLDecoder.decode(param.substring(separatorPos + 1).trim(), "UTF-8")
                        );
                    }
                } catch (Exception ex) {
                }
            }

            // Here appliedFilter only means that the first path segment matched a short code.
            boolean appliedFilter = false;
            try {
                // A stored APPDL_SHORT_CODE JSON array replaces the built-in shortCodes entirely.
                // A stored value that is not a JSON array throws, and the flag stays false.
                if (PrefUtil.getStringDefault(VectorApp.getInstance(), "APPDL_SHORT_CODE", "").trim().length() > 0) {
                    JSONArray jSC = new JSONArray(PrefUtil.getStringDefault(VectorApp.getInstance(), "APPDL_SHORT_CODE", ""));
                    if (params != null && params.size() > 0) {
                        for (int i = 0; i < jSC.length(); i++) {
                            if (params.get(0).equalsIgnoreCase(jSC.optString(i))) {
                                appliedFilter = true;
                                break;
                            }
                        }
                    }
                } else {
                    if (params != null && params.size() > 0) {
                        for (int i = 0; i < shortCodes.length; i++) {
                            if (params.get(0).equalsIgnoreCase(shortCodes[i])) {
                                appliedFilter = true;
                                break;
                            }
                        }
                    }
                }
            } catch (Exception ex) {
            }

            // Short-code links reset the pending notice and search text. They open HomeActivity
            // only when this activity is the task root; otherwise it just finishes, returning to
            // whatever is below it in the task.
            if (appliedFilter) {
                try {
                    VectorApp.getInstance().setPendingNotice("gen");
                    VectorApp.getInstance().setCurrentSearchText("");
                } catch (Exception ex) {
                }

                try {
                    if (!isTaskRoot()) {
                        finish();
                        return;
                    } else {

                        Intent i = new Intent(this, HomeActivity.class);
                        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NO_ANIMATION);
                        i.putExtra("firsttime", true);
                        String timing = "loading start activity time ==" + System.currentTimeMillis();
                        startActivity(i);
                        overridePendingTransition(R.anim.no_animation, R.anim.slide_down_exit_new);
                        finish();

                    }
                } catch (Exception ex) {
                }


            } else if (url != null && appLinks.getHost() != null && appLinks.getHost().equalsIgnoreCase("www.localsearch.example") && params != null && params.size() > 0 && (params.get(0).contains("JDPARTNER-") || params.get(0).equalsIgnoreCase("jdpartner"))) {
                // Partner links on the app's main web host have a first segment containing
                // "JDPARTNER-" or equal to "jdpartner". They go to NotificationDummyActivity with
                // the link and gotologin set.
                try {
                    Intent inn = new Intent(VectorApp.getInstance(), NotificationDummyActivity.class);
                    inn.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    inn.putExtra("url", url);
                    inn.putExtra("gotologin", true);
                    startActivity(inn);
                    finish();
                    return;
                } catch (Exception ex) {
                }
            } else if (params != null && params.size() > 1 && params.get(1).equalsIgnoreCase("jdpay")) {
                // Links with "jdpay" as the second path segment open in InternalWebview. The
                // shared query parameter strings, a fixed jdliteversion, the ISD code and
                // hide_header=1 are appended to the link text as is.
                String jdPayUrl = url + HomepageUtils.baseQueryParams + HomepageUtils.userQueryParams + HomepageUtils.appQueryParams + "jdliteversion=" + 1309 + "&isdcode=" + HomepageUtils.isdCode;
                jdPayUrl = jdPayUrl + "&hide_header=1";

                Intent b = new Intent(this, InternalWebview.class);
                b.putExtra("url", jdPayUrl);
                b.putExtra("header", "JdPay");
                b.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(b);

                overridePendingTransition(R.anim.no_animation, R.anim.slide_down_exit_new);

                finish();
                return;
            } else if (params != null && params.size() > 0 && params.get(0).contains("JDPay-KYC")) {
                try {
                    // KYC links, whose first segment contains "JDPay-KYC", are passed in the "uri"
                    // extra rather than "url".
                    Intent inn = new Intent(VectorApp.getInstance(), NotificationDummyActivity.class);
                    inn.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    inn.putExtra("uri", url);
                    startActivity(inn);
                    finish();
                    return;
                } catch (Exception ex) {
                }

            } else if (url != null && appLinks.getHost() != null && params != null && params.size() == 0) {
                // A link with a host but no path segments opens HomeActivity under the same
                // task-root rule as short codes. A first segment of "home" below is treated the
                // same way.
                if (!isTaskRoot()) {
                    finish();
                    return;
                } else {
                    Intent i = new Intent(this, HomeActivity.class);
                    i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NO_ANIMATION);
                    i.putExtra("firsttime", true);
                    String timing = "loading start activity time ==" + System.currentTimeMillis();
                    startActivity(i);
                    overridePendingTransition(R.anim.no_animation, R.anim.slide_down_exit_new);
                    finish();
                }
            } else if (url != null && appLinks.getHost() != null && params != null && params.size() > 0 && "home".equalsIgnoreCase(params.get(0))) {
                if (!isTaskRoot()) {
                    finish();
                    return;
                } else {
                    Intent i = new Intent(this, HomeActivity.class);
                    i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NO_ANIMATION);
                    i.putExtra("firsttime", true);
                    String timing = "loading start activity time ==" + System.currentTimeMillis();
                    startActivity(i);
                    overridePendingTransition(R.anim.no_animation, R.anim.slide_down_exit_new);
                    finish();
                }
            } else if (url != null && appLinks.getHost() != null && appLinks.getHost().equalsIgnoreCase("dl.localsearch.example")) {
                // links on the dl host are not routed here
            } else if (url != null && appLinks.getScheme() != null && appLinks.getScheme().equalsIgnoreCase("jdbiopayscheme")) {

                // Each custom scheme gets a handler built with this activity, with fromReferrer
                // passed through setEnabled. The scheme picks which open method runs.
                DeepLinkHandler deepLinkHandler = new DeepLinkHandler(this, this);

                deepLinkHandler.setEnabled(fromReferrer);
                deepLinkHandler.openJdPay(url);
            } else if (url != null && appLinks.getScheme() != null && appLinks.getScheme().equalsIgnoreCase("jdleadsscheme")) {
                DeepLinkHandler deepLinkHandler = new DeepLinkHandler(this, this);

                deepLinkHandler.setEnabled(fromReferrer);
                deepLinkHandler.openDrawerOrLogin(url);
            } else if (url != null && appLinks.getScheme() != null && appLinks.getScheme().equalsIgnoreCase("jdwebviewscheme")) {

                DeepLinkHandler deepLinkHandler = new DeepLinkHandler(this, this);

                deepLinkHandler.setEnabled(fromReferrer);

                deepLinkHandler.openWrappedUrl(url);
            } else if (url != null && appLinks.getScheme() != null && appLinks.getScheme().equalsIgnoreCase("jdnativescheme")) {

                String path = appLinks.getPath();

                String host = appLinks.getHost();
                String scheme = appLinks.getScheme();
                queryMap = appLinks.getEncodedQuery();
                params = appLinks.getPathSegments();

                // A native-scheme link without path segments falls back to HomeActivity instead of
                // going to DeepLinkHandler. The cash scheme below does the same.
                if (params == null || params.size() == 0) {
                    if (!isTaskRoot()) {
                        finish();
                        return;
                    } else {
                        Intent i = new Intent(this, HomeActivity.class);
                        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NO_ANIMATION);
                        i.putExtra("firsttime", true);
                        String timing = "loading start activity time ==" + System.currentTimeMillis();
                        startActivity(i);
                        overridePendingTransition(R.anim.no_animation, R.anim.slide_down_exit_new);
                        finish();
                        return;
                    }
                }

                DeepLinkHandler deepLinkHandler = new DeepLinkHandler(this, this);

                deepLinkHandler.setEnabled(fromReferrer);

                deepLinkHandler.openNativeWebview(url);
            } else if (url != null && appLinks.getScheme() != null && appLinks.getScheme().equalsIgnoreCase("jdcashwebviewscheme")) {

                String path = appLinks.getPath();

                String host = appLinks.getHost();
                String scheme = appLinks.getScheme();
                queryMap = appLinks.getEncodedQuery();
                params = appLinks.getPathSegments();

                if (params == null || params.size() == 0) {
                    if (!isTaskRoot()) {
                        finish();
                        return;
                    } else {
                        Intent i = new Intent(this, HomeActivity.class);
                        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NO_ANIMATION);
                        i.putExtra("firsttime", true);
                        String timing = "loading start activity time ==" + System.currentTimeMillis();
                        startActivity(i);
                        overridePendingTransition(R.anim.no_animation, R.anim.slide_down_exit_new);
                        finish();
                        return;
                    }
                }

                DeepLinkHandler deepLinkHandler = new DeepLinkHandler(this, this);

                deepLinkHandler.setEnabled(fromReferrer);

                deepLinkHandler.openCashWebview(url);
            } else if (url != null && appLinks.getScheme() != null && appLinks.getScheme().equalsIgnoreCase("upi")) {
                String indexing = "indexingUrl====" + url;
                String schemeLog = "getScheme====" + appLinks.getScheme();

                // upi links go to handleSearchLink, the same method used for payTouch.php links
                // further down.
                DeepLinkHandler deepLinkHandler = new DeepLinkHandler(this, this);

                deepLinkHandler.setEnabled(fromReferrer);

                deepLinkHandler.handleSearchLink(url);
            } else if (url != null && url.trim().length() > 0 && url.toLowerCase().contains("wap.localsearch.example/verticals")) {

                // This test and the promo one below are substring checks on the lowercased link,
                // so they match anywhere in it, including inside the query.
                DeepLinkHandler deepLinkHandler = new DeepLinkHandler(this, this);

                deepLinkHandler.setEnabled(fromReferrer);

                deepLinkHandler.openUrlWithQuery(url);
            } else if (url != null && url.trim().length() > 0 && url.toLowerCase().contains("www.localsearch.example/promo")) {

                DeepLinkHandler deepLinkHandler = new DeepLinkHandler(this, this);

                deepLinkHandler.setEnabled(fromReferrer);

                deepLinkHandler.openWithHiddenHeader(url);
            } else if (url != null && !url.contains(".php?") && appLinks.getPathSegments().size() > 0) {

                // Reached for any link that has path segments and no ".php?". The social checks
                // below run in order, so "/jdsocial/news-" is matched before the broader
                // "jdsocial/news" test, and any link without "jdsocial" goes to handleUrl.
                List<String> pathSections = appLinks.getPathSegments();

                if (url != null && url.toLowerCase(java.util.Locale.getDefault()).contains("/jdsocial/livetv")) {
                    DeepLinkHandler deepLinkHandler = new DeepLinkHandler(this, this);
                    deepLinkHandler.setEnabled(fromReferrer);
                    deepLinkHandler.openLink(url, "");
                } else if (url != null && url.toLowerCase(java.util.Locale.getDefault()).contains("/jdsocial/news-")) {
                    DeepLinkHandler deepLinkHandler = new DeepLinkHandler(this, this);
                    deepLinkHandler.setEnabled(fromReferrer);
                    deepLinkHandler.openLink(url, "");
                } else if (url != null && url.toLowerCase(java.util.Locale.getDefault()).contains("/jdsocial/news") && url.contains("?")) {
                    DeepLinkHandler deepLinkHandler = new DeepLinkHandler(this, this);
                    deepLinkHandler.setEnabled(fromReferrer);
                    deepLinkHandler.openLink(url, "");
                } else if (url != null && url.toLowerCase(java.util.Locale.getDefault()).contains("/jdsocial/videos-")) {
                    DeepLinkHandler deepLinkHandler = new DeepLinkHandler(this, this);
                    deepLinkHandler.setEnabled(fromReferrer);
                    deepLinkHandler.openLink(url, "");
                } else if (url != null && url.toLowerCase(java.util.Locale.getDefault()).contains("/jdsocial/videos")) {
                    try {
                        // A numeric last segment is treated as a video id; for example,
                        // "/jdsocial/videos/123" opens SocialVideoActivityNew with revid "123".
                        // Otherwise, or if anything throws, the videos page opens.
                        if(pathSections != null && pathSections.get(pathSections.size() - 1).matches("[0-9]+")) {
                            Intent i = new Intent(this, SocialVideoActivityNew.class);
                            i.putExtra("revid", pathSections.get(pathSections.size() - 1));
                            i.putExtra("frmsharelink", true);
                            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            startActivity(i);

                            overridePendingTransition(R.anim.no_animation, R.anim.slide_down_exit_new);
                        } else {
                            HomepageUtils.openVideosPage(this);
                        }
                    } catch (Exception ex) {
                        HomepageUtils.openVideosPage(this);
                    }
                } else if (url != null && url.toLowerCase(Locale.getDefault()).contains("jdsocial/news")) {
                    DeepLinkHandler deepLinkHandler = new DeepLinkHandler(this, this);
                    deepLinkHandler.setEnabled(fromReferrer);
                    deepLinkHandler.openLink(url, "");
                } else if (url != null && url.toLowerCase(java.util.Locale.getDefault()).contains("/jdsocial?")) {
                    // This branch and the profile branch build the handler with the application
                    // instance as the first argument instead of this activity.
                    DeepLinkHandler deepLinkHandler = new DeepLinkHandler(VectorApp.getInstance(), this);
                    deepLinkHandler.setEnabled(fromReferrer);
                    deepLinkHandler.openSocialPost(this, url);
                } else if (url != null && url.toLowerCase(java.util.Locale.getDefault()).contains("jdsocial/profile")) {
                    DeepLinkHandler deepLinkHandler = new DeepLinkHandler(VectorApp.getInstance(), this);

                    deepLinkHandler.setEnabled(fromReferrer);

                    deepLinkHandler.openLink(url, "");
                } else if (url != null && !url.toLowerCase(java.util.Locale.getDefault()).contains("jdsocial")) {

                    DeepLinkHandler deepLinkHandler = new DeepLinkHandler(this, this);

                    deepLinkHandler.setEnabled(fromReferrer);

                    deepLinkHandler.handleUrl(url);
                } else if (url != null && url.toLowerCase(java.util.Locale.getDefault()).contains("jdsocial")) {

                    // Splitting a path such as "/jdsocial/x" on "/" gives an empty first part, so
                    // index 1 holds "jdsocial" and index 2 the next segment. A next segment
                    // containing "videos-" or "news-" opens that landing page; anything else goes
                    // to openLink. This branch then finishes the activity.
                    String path2 = appLinks.getPath();
                    String queryMap2 = appLinks.getEncodedQuery();

                    boolean isSocialNew = false;
                    if (path2.split("\\/") != null && path2.split("\\/").length > 2 && path2.split("\\/")[1].trim().equalsIgnoreCase("jdsocial")) {
                        if (path2.split("\\/")[2].trim().contains("videos-")) {
                            VectorApp.getInstance().openLandingPage(this, "VIDEOS", "videos", "");
                            isSocialNew = true;
                        } else if(path2.split("\\/")[2].trim().contains("news-")) {
                            HomepageUtils.openNewsPage(this);
                            isSocialNew = true;
                        }
                    }

                    if (!isSocialNew) {
                        DeepLinkHandler deepLinkHandler = new DeepLinkHandler(VectorApp.getInstance(), this);

                        deepLinkHandler.setEnabled(fromReferrer);

                        deepLinkHandler.openLink(url, "");
                    }

                    finish();
                }
            } else if (url != null && url.contains("seoRestore.php?")) {

                // seoRestore.php links go to handleUrl, like the non-social path links above.
                DeepLinkHandler deepLinkHandler = new DeepLinkHandler(this, this);

                deepLinkHandler.setEnabled(fromReferrer);

                deepLinkHandler.handleUrl(url);
            } else if (url != null && url.contains("payMovies_fast.php?")) {
                // Movie payment links open InternalWebview with the same appended parameters as
                // the jdpay path, but without hide_header.
                String moviesUrl = url + HomepageUtils.baseQueryParams + HomepageUtils.userQueryParams + HomepageUtils.appQueryParams + "jdliteversion=" + 1309 + "&isdcode=" + HomepageUtils.isdCode;

                Intent b = new Intent(this, InternalWebview.class);
                b.putExtra("url", moviesUrl);
                b.putExtra("header", "Order Confirmation");
                b.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(b);

                overridePendingTransition(R.anim.no_animation, R.anim.slide_down_exit_new);

                finish();
                return;
            } else if (url != null && url.contains("payTouch.php?")) {

                DeepLinkHandler deepLinkHandler = new DeepLinkHandler(this, this);

                deepLinkHandler.setEnabled(fromReferrer);

                deepLinkHandler.handleSearchLink(url);
            } else if (url != null && url.contains("apidomain.php?")) {

                DeepLinkHandler deepLinkHandler = new DeepLinkHandler(this, this);

                deepLinkHandler.setEnabled(fromReferrer);
                deepLinkHandler.openWebPage(url);
            } else {

                // Default route: the link, with the shared parameters appended and then passed
                // through appendAppParams, opens in InternalWebview with a fixed header title.
                String webUrl = url + HomepageUtils.baseQueryParams + HomepageUtils.userQueryParams + HomepageUtils.appQueryParams + "jdliteversion=" + 1309 + "&isdcode=" + HomepageUtils.isdCode;

                webUrl = HomepageUtils.appendAppParams(webUrl, this);

                Intent b = new Intent(this, InternalWebview.class);
                b.putExtra("url", webUrl);
                b.putExtra("header", "LocalSearch");
                b.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(b);

                overridePendingTransition(R.anim.no_animation, R.anim.slide_down_exit_new);

                finish();
            }
        } catch (Exception ex) {
        }
    }

    @Override
    protected void onStart() {

        super.onStart();

        // When a link is present, it is added to Firebase App Indexing under appName, and a view
        // user action is started for it.
        if (deepLinkUrl != null) {

            Uri appUri = Uri.parse("https://www.localsearch.example/");
            String urlData = deepLinkUrl;

            Indexable.Builder builder = new Indexable.Builder();
            builder.setName(appName);
            builder.setUrl(urlData);

            Indexable appIndexApi = builder.build();
            Task<Void> task = FirebaseAppIndex.getInstance()
                    .update(appIndexApi);

            // Passing this activity scopes each listener to its lifecycle, so the listeners are
            // removed when the activity stops.
            task.addOnSuccessListener(this,
                    new OnSuccessListener<Void>() {
                        @Override
                        public void onSuccess(Void aVoid) {
                            String message = "App Indexing API: Successfully added " + appName + " to index";
                        }
                    });

            task.addOnFailureListener(this,
                    new OnFailureListener() {
                        @Override
                        public void onFailure(@NonNull Exception exception) {
                            String message = "App Indexing API: Failed to add " + appName + " to index. "
                                    + exception.getMessage();
                        }
                    });

            Task<Void> taskAction = FirebaseUserActions.getInstance()
                    .start(Actions.newView(appName, urlData));
            taskAction.addOnSuccessListener(this,
                    new OnSuccessListener<Void>() {
                        @Override
                        public void onSuccess(Void aVoid) {
                            String message = "App Indexing API: Successfully started view action on " + appName;
                        }
                    });

            taskAction.addOnFailureListener(this,
                    new OnFailureListener() {
                        @Override
                        public void onFailure(@NonNull Exception exception) {
                            String message = "App Indexing API: Failed to start view action on " + appName
                                    + ". " + exception.getMessage();
                        }
                    });

        }

    }

    @Override
    protected void onStop() {
        super.onStop();

        // Ends the view action that onStart began, using the same name and the current
        // deepLinkUrl.
        if (deepLinkUrl != null) {

            Task<Void> taskAction = FirebaseUserActions.getInstance()
                    .end(Actions.newView(appName, deepLinkUrl));

            taskAction.addOnSuccessListener(this,
                    new OnSuccessListener<Void>() {
                        @Override
                        public void onSuccess(Void aVoid) {
                            String message = "App Indexing API: Successfully ended view action on " + appName;
                        }
                    });

            taskAction.addOnFailureListener(this,
                    new OnFailureListener() {
                        @Override
                        public void onFailure(@NonNull Exception exception) {
                            String message = "App Indexing API: Failed to end view action on " + appName
                                    + ". " + exception.getMessage();
                        }
                    });

        }
        String timing = "loading start activity time on stop==" + System.currentTimeMillis();
    }

    /**
     * Defers the tutorial-or-navigate decision from onCreate until just before the content view is
     * first drawn. It is used when SKIP is set.
     */
    public void waitForFirstDraw() {
        final View rootView = findViewById(android.R.id.content);
        rootView.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                try {
                    if (PrefUtil.getBooleanDefault(VectorApp.getInstance(), "tutorial_video_splash_seen", false)) {
                        navigateNext();
                    } else if (HomepageUtils.isConsumerApp()) {
                        if (HomepageUtils.isMyBusinessUser()) {
                            if (!PrefUtil.getBooleanDefault(VectorApp.getInstance(), "tutorialvideoseenmybusiness", false)) {
                                showTutorial();
                            } else if (!PrefUtil.getBooleanDefault(VectorApp.getInstance(), "tutorialvideoseenb2b", false)) {
                                showTutorial();
                            } else {
                                navigateNext();
                            }
                        } else if (!PrefUtil.getBooleanDefault(VectorApp.getInstance(), "tutorialvideoseenb2b", false)) {
                            showTutorial();
                        } else {
                            navigateNext();
                        }
                    } else if (!PrefUtil.getBooleanDefault(VectorApp.getInstance(), "tutorialvideoseenb2b", false)) {
                        showTutorial();
                    } else {
                        navigateNext();
                    }
                } catch (Exception ex) {
                    // Any exception while deciding falls back to navigateNext.
                    navigateNext();
                }
                // The listener removes itself so the decision runs only once. Returning true lets
                // that first frame draw.
                rootView.getViewTreeObserver().removeOnPreDrawListener(this);
                return true;
            }
        });
    }

    /**
     * Shows the plain white splash layout with a light status bar while a deep link is being
     * routed. Failures are ignored.
     */
    public void showSplashLayout() {
        try {
            HomepageUtils.setLightStatusBar(this);
            setContentView(R.layout.splashscreen_white);
        } catch (Exception ex) {
        }
    }

    /**
     * Asks the city service for the user's city, passing empty coordinates. A non-blank "city" in
     * the reply routes with that city and area. Having no network, a null body, a blank city or a
     * failed call all fall back to loadCityFromPrefs.
     */
    public void fetchCityFromNetwork(Activity activity) {
        if (AppSessionUtils.isNetworkAvailable(activity)) {
            // A new Retrofit client, with the JSON-object converter and LocationHelper's HTTP
            // client, is built for each call.
            Retrofit cl = new Retrofit.Builder().baseUrl("https://t.localsearch.example/")
                    .addConverterFactory(new JsonObjectConverterFactory())
                    .client(LocationHelper.createHttpClient()).build();
            CityApi ws = cl.create(CityApi.class);

            ws.fetchCityByJadoo("", "", 1).enqueue(new Callback<JSONObject>() {
                @Override
                public void onResponse(@NonNull Call<JSONObject> call, @NonNull Response<JSONObject> response) {
                    JSONObject resp = response.body();
                    if (resp != null) {
                        String currentCity = resp.optString("city");
                        // Area defaults to an empty string, which routeToCity treats as "no area"
                        // when it rebuilds a city link.
                        String currentArea = resp.optString("area", "");
                        String currentCountry = resp.optString("coun");
                        String currentState = resp.optString("state");
                        String latit = resp.optString("xlat");
                        String longi = resp.optString("xlon");
                        String pincode = resp.optString("pincode");
                        String dataCity = resp.optString("data_city");

                        if (currentCity != null && currentCity.trim().length() > 0) {
                            routeToCity(currentCity, currentArea, false);
                        } else {
                            loadCityFromPrefs();
                        }
                    } else {
                        loadCityFromPrefs();
                    }
                }

                @Override
                public void onFailure(@NonNull Call<JSONObject> call, @NonNull Throwable t) {
                    loadCityFromPrefs();
                }
            });
        } else {
            loadCityFromPrefs();
        }
    }

    /**
     * Same lookup and same fallbacks as fetchCityFromNetwork, but it sends coordinates. The fix is
     * first stored in VectorApp, and the values sent are read back from it.
     */
    public void fetchCityByLocation(Activity activity, Location loc) {
        if (AppSessionUtils.isNetworkAvailable(activity)) {
            VectorApp.getInstance().setLatitude2(loc.getLatitude());
            VectorApp.getInstance().setMinLatitude(loc.getLongitude());
            String latit = String.valueOf(VectorApp.getInstance().getLatitude2());
            String longi = String.valueOf(VectorApp.getInstance().getLongitude2());

            Retrofit cl = new Retrofit.Builder().baseUrl("https://t.localsearch.example/")
                    .addConverterFactory(new JsonObjectConverterFactory())
                    .client(LocationHelper.createHttpClient()).build();
            CityApi ws = cl.create(CityApi.class);

            ws.fetchCityByJadoo(latit, longi, 1).enqueue(new Callback<JSONObject>() {
                @Override
                public void onResponse(@NonNull Call<JSONObject> call, @NonNull Response<JSONObject> response) {
                    JSONObject resp = response.body();
                    if (resp != null) {
                        String currentCity = resp.optString("city");
                        String currentArea = resp.optString("area", "");
                        String currentCountry = resp.optString("coun");
                        String currentState = resp.optString("state");
                        String latitStr = resp.optString("xlat");
                        String longiStr = resp.optString("xlon");
                        String pincode = resp.optString("pincode");
                        String dataCity = resp.optString("data_city");

                        if (currentCity != null && currentCity.trim().length() > 0) {
                            routeToCity(currentCity, currentArea, false);
                        } else {
                            loadCityFromPrefs();
                        }
                    } else {
                        loadCityFromPrefs();
                    }
                }

                @Override
                public void onFailure(@NonNull Call<JSONObject> call, @NonNull Throwable t) {
                    loadCityFromPrefs();
                }
            });
        } else {
            loadCityFromPrefs();
        }
    }

    /**
     * Rewrites a link whose first segment is "city" for the given city and area, then calls
     * handleDeepLink. Other links go to handleDeepLink unchanged. With utm_location=nearme,
     * forceLocation true and fine location granted, it starts a location request instead. That
     * result comes back here through fetchCityByLocation or the prefs fallback with forceLocation
     * false, which ends the loop. With no path segments, params.get(0) throws and the method ends
     * in its catch without routing.
     */
    public void routeToCity(String city, String area, boolean forceLocation) {
        try {
            HomepageUtils.setLightStatusBar(this);
            setContentView(R.layout.splashscreen_white);

            Uri appLinks = Uri.parse(deepLinkUrl);

            String host = appLinks.getPath();
            host = appLinks.getHost();
            String scheme = appLinks.getScheme();

            String queryMap = appLinks.getEncodedQuery();

            List<String> params = appLinks.getPathSegments();

            Map<String, String> query = new LinkedHashMap<>();


            if (queryMap != null) {
                try {
                    for (String param : queryMap.split("&")) {
                        int separatorPos = param.indexOf("=");
                        query.put(
                                URLDecoder.decode(param.substring(0, separatorPos), "UTF-8").trim(),
                                URLDecoder.decode(param.substring(separatorPos + 1).trim(), "UTF-8")
                        );
                    }
                } catch (Exception ex) {
                }
            }

            if (query.containsKey("utm_location") && "nearme".equalsIgnoreCase(query.get("utm_location"))) {
                // Location is requested only when permission is granted and forceLocation is true.
                // If either is missing, the code falls through to rewriting with the given city.
                if ((!AndroidMPermissionSupport.isPermissionGranted(this, Manifest.permission.ACCESS_FINE_LOCATION)) || !forceLocation) {
                    if (!"city".equalsIgnoreCase(params.get(0))) {
                        handleDeepLink();
                    } else {
                        String city2 = "";

                        // The city segment text comes from the "term" query value when present,
                        // else from the second path segment. "+" signs become spaces.
                        if (query.get("term") != null) {
                            city2 = query.get("term");
                        } else {
                            city2 = params.get(1);
                        }

                        if (city2.contains("+")) {
                            city2 = city2.replaceAll("\\+", " ");
                        }

                        // Worked example with city "Pune", area "Kothrud" and segment
                        // "cafes-in-mumbai". The last "-in-" starts "-in-mumbai", so category is
                        // "cafes", and the link becomes the site base plus
                        // "Pune/cafes-in-Kothrud". Segments after the second are appended again,
                        // and the parsed, already decoded query is added back in its original
                        // order, e.g. "?a=1&b=2".
                        if (city2.contains("-in-")) {

                            String practiceAreaCity = city2.substring(city2.lastIndexOf("-in-"));

                            String category = city2.substring(0, city2.indexOf(practiceAreaCity)).replaceAll("-in-", "");

                            String area2 = practiceAreaCity.replaceAll("-in-", " ");

                            if (area.trim().length() > 0) {
                                deepLinkUrl = "https://www.localsearch.example/" + city + "/" + category + "-in-" + area.trim();
                            } else {
                                deepLinkUrl = "https://www.localsearch.example/" + city + "/" + category;
                            }
                            for (int i = 0; i < params.size(); i++) {
                                if (i > 1) {
                                    deepLinkUrl = deepLinkUrl + "/" + params.get(i);
                                }
                            }

                            if (query.size() > 0) {
                                int cnt = 0;
                                for (Map.Entry<String, String> entry : query.entrySet()) {
                                    if (cnt == 0) {
                                        deepLinkUrl = deepLinkUrl + "?" + entry.getKey() + "=" + entry.getValue();
                                    } else {
                                        deepLinkUrl = deepLinkUrl + "&" + entry.getKey() + "=" + entry.getValue();
                                    }
                                    cnt++;
                                }
                            }
                            handleDeepLink();
                        } else {
                            // Without "-in-", only the literal "/city/" is replaced; for example,
                            // "/city/cafes" with city "Pune" becomes "/Pune/cafes". An empty city
                            // gives "//cafes".
                            deepLinkUrl = deepLinkUrl.replace("/city/", "/" + city + "/");
                            handleDeepLink();
                        }
                    }

                } else {
                    // requestLocation answers asynchronously, and routing resumes from the
                    // location listener classes.
                    requestLocation(this);
                }
            } else if (!"city".equalsIgnoreCase(params.get(0))) {
                handleDeepLink();
            } else {
                // Same rewrite as in the nearme branch above, for links without
                // utm_location=nearme.
                String city2 = "";

                if (query.get("term") != null) {
                    city2 = query.get("term");
                } else {
                    city2 = params.get(1);
                }

                if (city2.contains("+")) {
                    city2 = city2.replaceAll("\\+", " ");
                }

                if (city2.contains("-in-")) {

                    String practiceAreaCity = city2.substring(city2.lastIndexOf("-in-"));

                    String category = city2.substring(0, city2.indexOf(practiceAreaCity)).replaceAll("-in-", "");

                    String area2 = practiceAreaCity.replaceAll("-in-", " ");

                    if (area.trim().length() > 0) {
                        deepLinkUrl = "https://www.localsearch.example/" + city + "/" + category + "-in-" + area.trim();
                    } else {
                        deepLinkUrl = "https://www.localsearch.example/" + city + "/" + category;
                    }
                    for (int i = 0; i < params.size(); i++) {
                        if (i > 1) {
                            deepLinkUrl = deepLinkUrl + "/" + params.get(i);
                        }
                    }

                    if (query.size() > 0) {
                        int cnt = 0;
                        for (Map.Entry<String, String> entry : query.entrySet()) {
                            if (cnt == 0) {
                                deepLinkUrl = deepLinkUrl + "?" + entry.getKey() + "=" + entry.getValue();
                            } else {
                                deepLinkUrl = deepLinkUrl + "&" + entry.getKey() + "=" + entry.getValue();
                            }
                            cnt++;
                        }
                    }
                    handleDeepLink();
                } else {
                    deepLinkUrl = deepLinkUrl.replace("/city/", "/" + city + "/");
                    handleDeepLink();
                }
            }
        } catch (Exception ex) {
        }
    }

    /**
     * Any completed video, whatever its index, ends the tutorial through navigateNext.
     */
    public void onVideoCompleted(int index, PlayerView player) {
        navigateNext();
    }

    /**
     * Keeps only the player of the page on screen, so updateProgress follows that video. Players
     * reported for other indexes are ignored.
     */
    public void onPlayerReady(PlayerView player, int index) {
        if (index == currentPage) {
            playerView = player;
        }
    }

    /**
     * For pages 0 to 2, sets the bar's maximum to the video duration in ms and records it in
     * pageDurations; other indexes are ignored. For example, a 65,000 ms video sets the maximum to
     * 65000. A negative duration, which the player reports when the length is unknown, is skipped.
     */
    public void initPlayerProgress(PlayerView player, int index) {

        try {
            //Initiate duration fields on progress bar
            if (player.getPlayer().getDuration() >= 0) {

                long totalDuration = player.getPlayer().getDuration();
                long seconds = totalDuration / 1000 % 60;
                long minutes = totalDuration / (1000 * 60) % 60;
                long hours = totalDuration / (1000 * 60 * 60) % 24;
                if (index == 0) {
                    progressBarFirst.setMax((int) player.getPlayer().getDuration());
                    pageDurations.put(index, (int) player.getPlayer().getDuration());
                } else if (index == 1) {
                    progressBarSecond.setMax((int) player.getPlayer().getDuration());
                    pageDurations.put(index, (int) player.getPlayer().getDuration());
                } else if (index == 2) {
                    progressBarThird.setMax((int) player.getPlayer().getDuration());
                    pageDurations.put(index, (int) player.getPlayer().getDuration());
                }

            }
        } catch (Exception ex) {
        }
    }

    /**
     * Passing true (re)starts a loop that calls updateProgress every 200 ms on progressHandler.
     * Any earlier loop is removed first, so only the newest one stays posted. Passing false stops
     * it.
     */
    public void setProgressUpdates(boolean sProgress) {

        try {

            if (sProgress) {
                if (progressHandler != null && progressUpdater != null) {
                    progressHandler.removeCallbacks(progressUpdater);
                }
                progressUpdater = new Runnable() {
                    @Override
                    public void run() {
                        updateProgress();
                        // The runnable reposts itself after each update, so it keeps running until
                        // removeCallbacks is called with this same instance.
                        progressHandler.postDelayed(this, 200);
                    }
                };

                progressHandler.postDelayed(progressUpdater, 200);
            } else {
                if (progressHandler != null && progressUpdater != null) {
                    progressHandler.removeCallbacks(progressUpdater);
                }
            }
        } catch (Exception ex) {
        }
    }

    /***
     * updating progress bar
     */
    protected void updateProgress() {

        // Fills the bars up to the current page: earlier pages' bars are set to their full
        // recorded duration, and the current one to the playback position. For example, on page 1
        // at 4,000 ms, with page 0 lasting 10,000 ms, bar one shows 10000 and bar two 4000. A
        // position of 0, or one at or past the end, leaves the bars unchanged.
        if (playerView != null) {
            long playbackPosition = playerView.getPlayer().getCurrentPosition();
            if (playbackPosition > 0 && playbackPosition < playerView.getPlayer().getDuration()) {
                if (playerView.getPlayer().getDuration() >= 0) {

                    if (currentPage == 0) {
                        progressBarFirst.setProgress((int) playbackPosition);
                    } else if (currentPage == 1) {
                        progressBarFirst.setProgress(pageDurations.get(0));
                        progressBarSecond.setProgress((int) playbackPosition);
                    } else if (currentPage == 2) {
                        progressBarFirst.setProgress(pageDurations.get(0));
                        progressBarSecond.setProgress(pageDurations.get(1));
                        progressBarThird.setProgress((int) playbackPosition);
                    }
                }
            }
        }
    }

    /** True for a link of the app's own site (localsearch.example or one of its subdomains). */
    private static boolean isOwnSiteUrl(String url) {
        // Compares the host ignoring case, and returns false when Uri.parse finds no host. The
        // suffix includes the leading dot, so a host that only ends with the same letters, without
        // the dot, does not match.
        String host = Uri.parse(url).getHost();
        return host != null && (host.equalsIgnoreCase("localsearch.example") || host.toLowerCase(Locale.ROOT).endsWith(".localsearch.example"));
    }

    /**
     * The single exit from the splash. It records that the tutorial was seen, then handles, in
     * order, the launch intent's "click" extra, the picture-in-picture and video extras, and the
     * cricketurl or finalurl extras. If none applies, it routes by login state and deep link. Any
     * exception in this first stage returns without routing.
     */
    private void navigateNext() {
        try {

            // The consumer app marks tutorial_video_splash_seen, plus tutorialvideoseenmybusiness
            // for business users. Other builds mark only tutorialvideoseenb2b. These are the keys
            // the tutorial decision reads.
            if (HomepageUtils.isConsumerApp()) {
                if (HomepageUtils.isMyBusinessUser()) {
                    PrefUtil.putBoolean2(VectorApp.getInstance(), "tutorialvideoseenmybusiness", true);
                    PrefUtil.putBoolean2(VectorApp.getInstance(), "tutorial_video_splash_seen", true);
                } else {
                    PrefUtil.putBoolean2(VectorApp.getInstance(), "tutorial_video_splash_seen", true);
                }
            } else {
                PrefUtil.putBoolean2(VectorApp.getInstance(), "tutorialvideoseenb2b", true);
            }

            // Each "click" value maps to one destination and finishes the activity. The comparison
            // is exact and case-sensitive, so "Video" matches none of them.
            if (getIntent().getStringExtra("click") != null && getIntent().getStringExtra("click").equals("video")) {
                VectorApp.getInstance().openLandingSection(this, "VIDEOS", "videos");
                finish();
                return;
            }

            if (getIntent().getStringExtra("click") != null && getIntent().getStringExtra("click").equals("autosuggest")) {
                Intent intent = new Intent(this, AutoSuggest.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
                finish();
                return;
            }

            if (getIntent().getStringExtra("click") != null && getIntent().getStringExtra("click").equals("social")) {
                VectorApp.getInstance().openLandingSection(this, "Social", "social");
                finish();
                return;
            }

            if (getIntent().getStringExtra("click") != null && getIntent().getStringExtra("click").equals("news")) {
                VectorApp.getInstance().openLandingSection(this, "News", "news");
                finish();
                return;
            }

            if (getIntent().getStringExtra("click") != null && getIntent().getStringExtra("click").equals("jdpay")) {
                Intent b = new Intent(VectorApp.getInstance(), UpiDeepLinking.class);
                String pendingUrl = "https://wap.localsearch.example/jdpay2/?" + HomepageUtils.jdPayQueryParams + HomepageUtils.sessionQueryParams;
                b.putExtra("url", pendingUrl);
                b.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                startActivity(b);

                finish();
                return;
            }

            // The voice entry starts AutoSuggest without NEW_TASK, so it opens in this activity's
            // task.
            if (getIntent().getStringExtra("click") != null && getIntent().getStringExtra("click").equals("voice")) {
                Intent voiceIntent = new Intent(this, AutoSuggest.class);
                voiceIntent.putExtra("VOICE_WIDGET", false);
                voiceIntent.putExtra("widget", "1");
                startActivity(voiceIntent);
                finish();
                return;
            }

            // Only the first of generalpip, detailpip, or verticalpip with videodata is tried. If
            // handling it throws, control falls through to the login and link routing below.
            if (getIntent() != null && getIntent().getBooleanExtra("generalpip", false)) {
                try {
                    JSONObject reqObj = new JSONObject();
                    reqObj.put("pip", true);
                    reqObj.put("videourl", getIntent().getStringExtra("videourl"));
                    reqObj.put("seektime", getIntent().getStringExtra("seektime"));
                    String url = getIntent().getStringExtra("redirectionurl");
                    // startPip receives the redirect URL, a JSON object with the pip flag, video
                    // URL and seek time, and the playback info parcelable from the intent.
                    PipPlayerManager.getInstance().startPip(Uri.parse(url), this, reqObj, getIntent().getParcelableExtra(
                            "jd:more_videos:playback_info"
                    ));
                    finish();
                    return;
                } catch (Exception ex) {
                }
            } else if (getIntent() != null && getIntent().getBooleanExtra("detailpip", false)) {
                try {
                    JSONObject reqObj = new JSONObject();
                    reqObj.put(HomeActivity.KEY_SEARCH, getIntent().getStringExtra("search"));
                    reqObj.put("id", getIntent().getStringExtra("id"));
                    try {
                        reqObj.put("seektime", getIntent().getLongExtra("seektime", 0));
                    } catch (Exception ex) {
                    }

                    JSONObject tabJson = new JSONObject();
                    tabJson.put("header_type", "detail");

                    HomepageUtils.openDetailPage(reqObj, tabJson, this);
                    // The detail branch returns without finishing this activity.
                    return;
                } catch (Exception ex) {
                }
            } else if (getIntent() != null && getIntent().getBooleanExtra("verticalpip", false) && getIntent().getStringExtra("videodata") != null) {
                try {

                    JSONObject videoObj = new JSONObject(getIntent().getStringExtra("videodata"));

                    // A movieonline value of exactly "1" opens MovieOnline. Any other value opens
                    // the redirect URL in InternalWebview when it is on the app's own site,
                    // otherwise through an external ACTION_VIEW intent.
                    boolean movieOnline = videoObj.optString("movieonline", "").equals("1");
                    if (movieOnline) {
                        Intent b = new Intent(VectorApp.getInstance(), MovieOnline.class);
                        b.putExtra("url", videoObj.optString("redirecturl"));
                        b.putExtra("movieonline", true);
                        b.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(b);
                        finish();
                        return;
                    } else {
                        Intent b = isOwnSiteUrl(videoObj.optString("redirecturl")) ? new Intent(VectorApp.getInstance(), InternalWebview.class)
                                : new Intent(Intent.ACTION_VIEW, Uri.parse(videoObj.optString("redirecturl")));
                        b.putExtra("originalUrl", videoObj.optString("redirecturl"));
                        b.putExtra("url", videoObj.optString("redirecturl"));
                        b.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                        startActivity(b);

                        overridePendingTransition(R.anim.no_animation, R.anim.slide_down_exit_new);

                        finish();

                        return;
                    }
                } catch (Exception ex) {
                }
            } else {

                // cricketurl is checked before finalurl. Each opens in InternalWebview for the
                // app's own site, and otherwise through an ACTION_VIEW intent.
                if (getIntent() != null && getIntent().getStringExtra("cricketurl") != null) {
                    Intent b = isOwnSiteUrl(getIntent().getStringExtra("cricketurl")) ? new Intent(VectorApp.getInstance(), InternalWebview.class)
                            : new Intent(Intent.ACTION_VIEW, Uri.parse(getIntent().getStringExtra("cricketurl")));
                    b.putExtra("originalUrl", getIntent().getStringExtra("cricketurl"));
                    b.putExtra("url", getIntent().getStringExtra("cricketurl"));
                    b.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                    startActivity(b);

                    overridePendingTransition(R.anim.no_animation, R.anim.slide_down_exit_new);

                    finish();

                    return;
                }

                if (getIntent() != null && getIntent().getStringExtra("finalurl") != null) {
                    String urlF = getIntent().getStringExtra("finalurl");
                    Intent b = isOwnSiteUrl(urlF) ? new Intent(VectorApp.getInstance(), InternalWebview.class) : new Intent(Intent.ACTION_VIEW, Uri.parse(urlF));
                    // The replacements run in order: "&hide_header=1" is stripped, then every "?"
                    // and "&". For example, "a?x=1&hide_header=1" becomes "ax=1".
                    b.putExtra("originalUrl", urlF.replace("&hide_header=1", "").replace("?&hide_header=1", "").replace("?", "").replace("&", ""));
                    b.putExtra("url", getIntent().getStringExtra("finalurl"));
                    b.putExtra("header", "LocalSearch");
                    b.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(b);

                    overridePendingTransition(R.anim.no_animation, R.anim.slide_down_exit_new);

                    finish();
                    return;
                }
            }
        } catch (Exception ex) {
            // A failure in the first stage ends navigation here, so the routing below does not
            // run.
            return;
        }

        try {
            AppLogger2.logMessage("SplashScreenNew:: is logged in::" + HomepageUtils.isLoggedIn());

            // A user who is neither logged in nor a guest, with SKIP unset, is sent to
            // LoginActivity unless the link calls for something else. Everyone else goes through
            // deep-link routing or to the home screen.
            if (!PrefUtil.getBooleanDefault(VectorApp.getInstance(), "SKIP", false) &&
                    !HomepageUtils.isLoggedIn() && !HomepageUtils.isGuestLoggedIn()) {
                // onNewIntentIndexing must run before deepLinkUrl is read below, because it is
                // what sets that field.
                if (!onNewIntentIndexing(getIntent())) {
                    Intent intent = new Intent(this, LoginActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    intent.putExtra("firsttime", true);
                    startActivity(intent);
                    finish();
                } else {


                    String url = deepLinkUrl;
                    try {
                        url = URLDecoder.decode(url, "UTF-8");
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }

                    Uri appLinks = Uri.parse(url);

                    List<String> params = appLinks.getPathSegments();

                    String queryMap = appLinks.getEncodedQuery();

                    Map<String, String> query = new LinkedHashMap<>();


                    if (queryMap != null) {
                        try {
                            for (String param : queryMap.split("&")) {
                                int separatorPos = param.indexOf("=");
                                query.put(
                                        URLDecoder.decode(param.substring(0, separatorPos), "UTF-8").trim(),
                                        URLDecoder.decode(param.substring(separatorPos + 1).trim(), "UTF-8")
                                );
                            }
                        } catch (Exception ex) {
                        }
                    }


                    // For a partner link, a stored install referrer sends the link on to
                    // LoginActivity as "url". Without one, the link is saved in
                    // installatioreferrer with login "0" before LoginActivity opens. Any error
                    // still opens LoginActivity.
                    if (url != null && appLinks.getHost() != null && appLinks.getHost().equalsIgnoreCase("www.localsearch.example") && params != null && params.size() > 0 && (params.get(0).contains("JDPARTNER-") || params.get(0).equalsIgnoreCase("jdpartner"))) {
                        try {
                            JSONObject inslRef = getInstallReferrer();
                            if (inslRef != null) {
                                Intent i = new Intent(this, LoginActivity.class);
                                i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                i.putExtra("firsttime", true);
                                i.putExtra("url", deepLinkUrl);
                                startActivity(i);
                                finish();
                                return;
                            }

                            JSONObject referrerInfo = new JSONObject();
                            referrerInfo.put("url", url);
                            referrerInfo.put("login", "0");
                            PrefUtil.putString2(VectorApp.getInstance(), "installatioreferrer", referrerInfo.toString());

                            Intent i = new Intent(this, LoginActivity.class);
                            i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            i.putExtra("firsttime", true);
                            startActivity(i);
                            finish();
                            return;

                        } catch (Exception ex) {
                            Intent i = new Intent(this, LoginActivity.class);
                            i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            i.putExtra("firsttime", true);
                            startActivity(i);
                            finish();
                            return;
                        }

                    } else {
                        if (deepLinkUrl != null && deepLinkUrl.trim().length() > 0) {
                            Uri appLinks2 = Uri.parse(deepLinkUrl);
                            String host2 = appLinks2.getPath();
                            host2 = appLinks2.getHost();
                            String scheme2 = appLinks2.getScheme();
                            List<String> params2 = appLinks2.getPathSegments();

                            // A logged-out user bypasses login only for links whose last path
                            // segment contains "RSL-WAL". All other links open LoginActivity.
                            if (params2 != null && params2.size() > 0 && params2.get(params2.size() - 1).contains("RSL-WAL")) {


                                showSplashLayout();
                                handleDeepLink();
                            } else {
                                Intent intent = new Intent(this, LoginActivity.class);
                                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                intent.putExtra("firsttime", true);
                                startActivity(intent);
                                finish();
                            }
                        } else {
                            Intent intent = new Intent(this, LoginActivity.class);
                            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            intent.putExtra("firsttime", true);
                            startActivity(intent);
                            finish();
                        }
                    }
                }
            } else {
                // For logged-in, guest or SKIP users, a link whose first segment is "city" is
                // rewritten with the saved city. Because forceLocation is true, it may request
                // location.
                if (onNewIntentIndexing(getIntent())) {
                    Uri appLinks2 = Uri.parse(deepLinkUrl);
                    String host2 = appLinks2.getPath();
                    host2 = appLinks2.getHost();
                    String scheme2 = appLinks2.getScheme();
                    List<String> params2 = appLinks2.getPathSegments();

                    if (params2 != null && params2.size() > 0 && params2.get(0).equalsIgnoreCase("city")) {
                        String prevUserCity = PrefUtil.getStringDefault(VectorApp.getInstance(), "jd_user_city", "");
                        String prevCurrentArea = PrefUtil.getStringDefault(VectorApp.getInstance(), "jd_user_area", "");
                        routeToCity(prevUserCity, prevCurrentArea, true);
                    } else if (params2 != null && params2.size() > 0 && params2.get(params2.size() - 1).contains("RSL-WAL")) {
                        // An "RSL-WAL" link opens the home screen only for logged-in or guest
                        // users. With SKIP set and neither login, it is routed as a link instead.
                        if (HomepageUtils.isLoggedIn() || HomepageUtils.isGuestLoggedIn()) {
                            try {
                                VectorApp.getInstance().setPendingNotice("gen");
                                VectorApp.getInstance().setCurrentSearchText("");
                            } catch (Exception ee) {
                            }
                            /**
                             * sending to home page
                             */
                            if (!isTaskRoot()) {
                                finish();
                                return;
                            } else {

                                Intent i = new Intent(this, HomeActivity.class);
                                i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NO_ANIMATION);
                                i.putExtra("firsttime", true);
                                String timing = "loading start activity time ==" + System.currentTimeMillis();
                                startActivity(i);
                                overridePendingTransition(R.anim.no_animation, R.anim.slide_down_exit_new);
                                finish();
                            }

                        } else {
                            showSplashLayout();
                            handleDeepLink();
                        }

                    } else {

                        showSplashLayout();
                        handleDeepLink();
                    }
                } else {

                    // Without a link, two custom intent actions are recognised. The search action
                    // opens HomeActivity with autosuggest, and the QR-scan action is forwarded to
                    // JdPayActivity.
                    if ("android.intent.action.VIEW.SEARCH".equals(getIntent().getAction())) {
                        Intent b = new Intent(SplashScreenNewActivity.this, HomeActivity.class);
                        b.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NO_ANIMATION);
                        b.putExtra("widget", true);
                        b.putExtra("click", "autosuggest");
                        startActivity(b);
                        overridePendingTransition(R.anim.no_animation, R.anim.slide_down_exit_new);
                        finish();
                    } else if ("android.intent.action.VIEW.SCANUPIQR".equals(getIntent().getAction())) {
                        Intent b = new Intent(SplashScreenNewActivity.this, JdPayActivity.class);
                        b.putExtra("action", getIntent().getAction());
                        startActivity(b);
                        finish();
                    } else {

                        // The default path resets the pending notice and search text, then opens
                        // HomeActivity only if this activity is the task root.
                        try {
                            VectorApp.getInstance().setPendingNotice("gen");
                            VectorApp.getInstance().setCurrentSearchText("");
                        } catch (Exception ee) {
                        }
                        /**
                         * sending to home page
                         */
                        if (!isTaskRoot()) {
                            finish();
                            return;
                        } else {
                            Intent i = new Intent(this, HomeActivity.class);
                            i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NO_ANIMATION);
                            i.putExtra("firsttime", true);
                            String timing = "loading start activity time ==" + System.currentTimeMillis();
                            startActivity(i);
                            overridePendingTransition(R.anim.no_animation, R.anim.slide_down_exit_new);
                            finish();
                        }
                    }
                }
            }
        } catch (Exception ex) {
        }
    }

    /**
     * Builds the request used for both the settings check and live updates: balanced power
     * accuracy, an interval of 500 ms and a fastest interval of 1000 ms.
     */
    private void configureLocationRequest() {
        locationRequest = new LocationRequest();
        locationRequest.setInterval(500);
        try {
            if (NetworkReceiver.networkType != null && NetworkReceiver.networkType.equalsIgnoreCase("wifi")) {
                locationRequest.setPriority(LocationRequest.PRIORITY_BALANCED_POWER_ACCURACY);
            } else {
                locationRequest.setPriority(LocationRequest.PRIORITY_BALANCED_POWER_ACCURACY);
            }
        } catch (Exception ex) {
            locationRequest.setPriority(LocationRequest.PRIORITY_BALANCED_POWER_ACCURACY);
        }
        locationRequest.setFastestInterval(1000);
    }

    /**
     * Must run after configureLocationRequest, because the settings request wraps whatever
     * locationRequest currently holds.
     */
    private void buildLocationSettings() {
        LocationSettingsRequest.Builder builder = new LocationSettingsRequest.Builder();
        builder.addLocationRequest(locationRequest);
        locationSettingsRequest = builder.build();
    }

    /**
     * Order matters here. The settings client and request are stored in fields that the listener
     * classes read and clear, and the settings check runs last, on the fully built request.
     */
    private void requestLocation(Activity activity) {
        LocationServices.getFusedLocationProviderClient(activity);
        locationClient = LocationServices.getSettingsClient(activity);
        configureLocationRequest();
        buildLocationSettings();
        checkLocationSettings(activity);
    }

    private void checkLocationSettings(Activity activity) {
        // A passing settings check goes on to the last-known-location lookup in
        // LocationFetchListener. A failing one, for example with location turned off, falls back
        // to the network city lookup. Both listeners are scoped to the activity.
        locationClient.checkLocationSettings(locationSettingsRequest)
                .addOnSuccessListener(activity, new LocationFetchListener(this, activity))
                .addOnFailureListener(activity, new OnFailureListener() {
                    @Override
                    public void onFailure(@NonNull Exception e) {
                        fetchCityFromNetwork(activity);
                    }
                });
    }

    public void showTutorial() {
        showTutorialPages();
    }

    public void showTutorialPages() {
        setupViewPager();
    }

    /**
     * Replaces the content with the tutorial layout and disables user swiping. It then binds the
     * three progress bars and the skip button. The adapter is attached only when the pager has
     * none, with currentPage reset to 0 first.
     */
    public void setupViewPager() {
        setContentView(R.layout.activity_tutorial);
        viewPager = findViewById(R.id.viewPager);
        viewPager.setUserInputEnabled(false);

        progressBarFirst = findViewById(R.id.progress_bar1);
        progressBarSecond = findViewById(R.id.progress_bar2);
        progressBarThird = findViewById(R.id.progress_bar3);

        TextView skipNext = findViewById(R.id.skipNext);
        // Skip runs navigateNext, the same exit a finished video takes.
        skipNext.setOnClickListener(new SkipClickListener());

        try {
            viewPager.setPageTransformer(new CarouselPageTransformer());
        } catch (Exception ex) {
        }

        if (viewPager.getAdapter() == null) {
            currentPage = 0; // Ensure currentPage is set for fresh start
            viewPager.setAdapter(new SplashPagerAdapter(this));
        }
    }

    class SkipClickListener implements View.OnClickListener {

        @Override
        public void onClick(View view) {
            try {
                navigateNext();
            } catch (Exception ex) {
            }
        }
    }

    /**
     * Shrinks and fades pages as they move off centre. Pages more than one width away are hidden.
     * Within that range, scale falls no lower than 0.85, and alpha follows scale linearly from 0.5
     * to 1.
     */
    static class CarouselPageTransformer implements ViewPager2.PageTransformer {
        @Override
        public void transformPage(@NonNull View page, float pos) {
            final float MIN_SCALE = 0.85f;
            final float MIN_ALPHA = 0.5f;

            int pageWidth = page.getWidth();
            int pageHeight = page.getHeight();

            if (pos < -1) {
                page.setAlpha(0f);
            } else if (pos <= 1) {
                // Example: at pos 0.1 the scale is 0.9, so a 1000x2000 page gets horzMargin 50 and
                // vertMargin 100. That gives translationX -50 + 100/2 = 0 and alpha 0.5 +
                // 0.05/0.15 * 0.5 ≈ 0.667.
                float scale = Math.max(MIN_SCALE, 1 - Math.abs(pos));
                float vertMargin = pageHeight * (1 - scale) / 2;
                float horzMargin = pageWidth * (1 - scale) / 2;

                if (pos < 0) {
                    page.setTranslationX(horzMargin - vertMargin / 2);
                } else {
                    page.setTranslationX(-horzMargin + vertMargin / 2);
                }

                page.setScaleX(scale);
                page.setScaleY(scale);

                // Opacity fade based on scale (85% → 0.5 alpha, 100% → 1.0 alpha)
                float alpha = MIN_ALPHA + (scale - MIN_SCALE) / (1 - MIN_SCALE) * (1 - MIN_ALPHA);
                page.setAlpha(alpha);
            } else {
                page.setAlpha(0f);
            }
        }
    }
}
