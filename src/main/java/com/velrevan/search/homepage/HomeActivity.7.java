package com.velrevan.search.homepage;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.StrictMode;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.BitmapRequestBuilder;
import com.bumptech.glide.GifTypeRequest;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.signature.StringSignature;
import com.velrevan.search.BusActionListener;
import com.velrevan.search.HomeListener;
import com.velrevan.search.R;
import com.velrevan.search.VectorApp;
import com.velrevan.search.activity.LoginActivity;
import com.velrevan.search.activity.SelectionCallback;
import com.velrevan.search.base.BaseDataObjectListener;
import com.velrevan.search.contacts.ContactSync;
import com.velrevan.search.contacts.ContactSyncCallback;
import com.velrevan.search.deeplink.DeepLinkHandler;
import com.velrevan.search.detailpage.CircleCropTransformation;
import com.velrevan.search.flights.FlightsCallback;
import com.velrevan.search.model.FeedItem;
import com.velrevan.search.movies.NavigationListener;
import com.velrevan.search.notification.ImageLoadTask;
import com.velrevan.search.resultpage.ResponseCallback;
import com.velrevan.search.resultpage.ResultPageApi;
import com.velrevan.search.shopfront.util.ImageViewRounded;
import com.velrevan.search.social.AlertDialogListener;
import com.velrevan.search.social.CommentInteractionListener;
import com.velrevan.search.social.Container;
import com.velrevan.search.social.PlaybackOptionsListener;
import com.velrevan.search.social.SocialCallback;
import com.velrevan.search.social.SocialCallback2;
import com.velrevan.search.social.SocialPlayerListener;
import com.velrevan.search.social.SocialShareActivity;
import com.velrevan.search.social.video.CenterLayoutManager;
import com.velrevan.search.tabsearch.TabSearchFragment;
import com.velrevan.search.util.ConnectivityChecker;
import com.velrevan.search.webview.SharedPrefs;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONObject;

public class HomeActivity extends BaseActivity implements
        ContactSyncCallback,
        ResponseCallback,
        SelectionCallback,
        SocialPlayerListener,
        SocialCallback,
        PlaybackOptionsListener,
        CommentInteractionListener,
        AlertDialogListener,
        Refreshable,
        SocialCallback2,
        BusActionListener,
        NavigationListener,
        FlightsCallback,
        BaseDataObjectListener,
        HomeListener,
        HomeItemCallback {

    public static String valueKey                      = "value";
    public static String fragmentKey                   = "frmfragment";
    public static String socialTabName                 = "SOCIAL";
    public static int defaultTab                       = 1;

    private int cachedCount;
    private int firstVisiblePosition, retryCount2, totalItemCount;

    private String cityName2;
    private Random random;
    private boolean initialized, needReload, landingShown = false;
    private boolean isPaused, footerRefreshing;

    private Container feedContainer;
    private HomeFeedAdapter feedAdapter2;
    private CenterLayoutManager layoutManager;
    private View.OnTouchListener touchListener;

    private RelativeLayout backdropLayout;
    public RelativeLayout  rootLayout;
    public RelativeLayout  cameraLayout, bottomLayout;
    public AppCompatImageView backButton;
    private ImageViewRounded profileImage;
    private TextView counterText;
    private LinearLayout footerLayout3, bottomBar4;
    private RelativeLayout footerLayout2;
    private ArrayList<HomepageSection> feedItems;

    private Activity hostActivity;
    private JdBottomSheetBehavior<ConstraintLayout> bottomSheetBehavior;

    com.google.android.play.core.install.b appUpdateManager2;

    private String getRandomSearchHint() {
        try {
            int minIndex = 0;
            JSONArray jsonArray;
            // A blank or whitespace-only stored value falls back to the built-in hints. Stored
            // text that is not a JSON array throws and returns "".
            if (SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "placeholder", "").trim().length() > 0) {
                jsonArray = new JSONArray(SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "placeholder", ""));
            } else {
                jsonArray = new JSONArray("[\n" +
                        "    \"Restaurants near me\",\n" +
                        "    \"Spas & Salons\",\n" +
                        "    \"Packers and Movers\",\n" +
                        "    \"Pest Control Services\"\n" +
                        "  ]");
            }

            // minIndex is 0, so the range is the whole array. With the four defaults, maxIndex is
            // 3 and nextInt(4) yields 0 to 3. A stored "[]" gives nextInt(0), which throws
            // IllegalArgumentException and ends in "".
            int maxIndex = (jsonArray.length() - 1) + minIndex;
            return jsonArray.optString(random.nextInt((maxIndex - minIndex) + 1) + minIndex);
        } catch (Exception ignored) {
            return "";
        }
    }

    private void loadCityFeed(String cityName) {
        // The feed is only requested for country "in" (any case), and only while connected.
        // Offline in India, nothing changes. In any other country the backdrop is hidden instead.
        if (SharedPrefs.getStringOrDefault(VectorApp.getInstance(),
                "jd_running_country", "in").equalsIgnoreCase("in")) {
            if (ConnectivityChecker.getInstance().isConnected(this)) {
                // LinkedHashMap keeps "city" ahead of "area" when the parameters are iterated.
                LinkedHashMap<String, String> paramsV1 = new LinkedHashMap<>();
                paramsV1.put("city", cityName);
                paramsV1.put("area", SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "jd_user_area", ""));
                ResultPageApi.getInstance().fetchCallbackV1b(PrefKeys.createResultApi(), paramsV1, this, cityName2);
            }
        } else {
            backdropLayout.setVisibility(View.GONE);
        }
    }

    public static void applyStatusBarStyle(Activity activity) {
        HomepageHelper.applyStatusBarStyle(activity);
    }

    // Adapter positions are one ahead of the feed list.
    private int getFeedItemType(int position) {
        // Position 0 and anything past the list map to -1, as do rows with no location or rows
        // marked excluded. A non-numeric getType() throws NumberFormatException out of this
        // method, since nothing here catches it.
        if (position > 0 && (position - 1) < feedItems.size() && feedItems.get(position - 1).getLocation() != null) {
            FeedItem feedItem = feedItems.get(position - 1).getLocation();
            if (feedItem.isExcluded()) return -1;

            // Shared posts are typed by the original post's source, not by the share itself. The
            // owner type must equal "SHARE" exactly (case-sensitive) after trimming.
            if (feedItem.getContent().getOwnerType() != null &&
                    feedItem.getContent().getOwnerType().trim().length() > 0 &&
                    feedItem.getContent().getOwnerType().trim().equals("SHARE")) {
                return feedItem.getSharedContent().getSource().getSourceType().equalsIgnoreCase("UPOST")
                        ? 4 : Integer.parseInt(feedItem.getType());
            }

            // Both branches map "UPOST" (any case) to view type 4. Every other item uses its own
            // numeric type.
            return feedItem.getContent().getOwnerType().equalsIgnoreCase("UPOST")
                    ? 4 : Integer.parseInt(feedItem.getType());
        }
        return -1;
    }

    private void setControlsEnabled(float alpha) {
        try {
            // Only an alpha of exactly 0.0 disables the controls. Any other value, even a tiny one
            // during a fade, enables all five.
            if (0.0f == alpha) {
                backButton.setEnabled(false);
                footerLayout3.setEnabled(false);
                profileImage.setEnabled(false);
                counterText.setEnabled(false);
                cameraLayout.setEnabled(false);
            } else {
                backButton.setEnabled(true);
                footerLayout3.setEnabled(true);
                profileImage.setEnabled(true);
                counterText.setEnabled(true);
                cameraLayout.setEnabled(true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void setupTopButtons() {
        // This comparison is case-sensitive, unlike loadCityFeed. Weight sum 4 leaves out the
        // view_flavour slot, and 5 includes it.
        if (!SharedPrefs.getStringOrDefault(VectorApp.getInstance(),
                "jd_running_country", "in").equals("in")) {
            bottomBar4.setWeightSum(4);
            findViewById(R.id.view_flavour).setVisibility(View.GONE);
        } else {
            bottomBar4.setWeightSum(5);
            findViewById(R.id.view_flavour).setVisibility(View.VISIBLE);
        }

        // The weight sum is set first, but the bar is then hidden either way, and ll5orange is
        // shown in its place.
        bottomBar4.setVisibility(View.GONE);
        findViewById(R.id.ll5orange).setVisibility(View.VISIBLE);

        findViewById(R.id.popular_searches)
                .setOnClickListener(v -> openTopNews(v));

        findViewById(R.id.view_flavour).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AnalyticsTracker.getInstance().trackEvent("top", "images");
                // Offline taps show a toast and do not open the image search page.
                if (ConnectivityChecker.getInstance().isConnected(hostActivity)) {
                    String imageUrl = "https://imgbeta.example/img-search3/?" + PrefKeys.areaParam;
                    PrefKeys.openUrl(hostActivity, imageUrl, "Images Search");
                    hostActivity.overridePendingTransition(R.anim.slide_in_right, R.anim.stay);
                } else {
                    PrefKeys.showToastLow(hostActivity,
                            VectorApp.getInstance().getResources().getString(R.string.no_intenet_detected));
                }
            }
        });

        findViewById(R.id.walk_in_store_desc).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AnalyticsTracker.getInstance().trackEvent("top", "videos");
                PrefKeys.openVideos(HomeActivity.this);
            }
        });

        findViewById(R.id.map_coupons).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AnalyticsTracker.getInstance().trackEvent("top", "map");
                checkLocationPermission();
            }
        });
    }

    private boolean isVideoItem(int position) {
        // This uses the same one-ahead offset as getFeedItemType. Only a media type of exactly
        // "video" counts.
        if (position > 0 && (position - 1) < feedItems.size() && feedItems.get(position - 1).getLocation() != null) {
            FeedItem feedItem = feedItems.get(position - 1).getLocation();
            return feedItem.getMedia() != null &&
                    feedItem.getMedia().getMediaType() != null &&
                    feedItem.getMedia().getMediaType().equals("video");
        }
        return false;
    }

    private void setupSocialFooter() {
        findViewById(R.id.social_footer_layout).setVisibility(View.VISIBLE);
        loadCachedItems();
        setupFooterBase();

        // 7007 is the request code handed to the contact picker. The result for this tap arrives
        // under that code.
        footerLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PrefKeys.pickContactIfPermitted(HomeActivity.this, 7007);
            }
        });

        footerSocial.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    AnalyticsTracker.getInstance().trackEvent("hmpge", "footer_social");
                } catch (Exception ignored) {
                    ignored.printStackTrace();
                }

                locationText.setVisibility(View.GONE);
                try {
                    // In default tab mode the landing fragment is refreshed and the method returns
                    // early, so the tag below is not set.
                    if (getCurrentTabType() == TabSearchFragment.MODE_DEFAULT) {
                        refreshLandingFragment();
                        return;
                    }
                    openSocialTab();
                } catch (Exception ignored) {
                    // If either openSocialTab or refreshLandingFragment throws, the standalone
                    // social landing is opened instead.
                    VectorApp.getInstance().openSocialLanding(HomeActivity.this, "Social", "social");
                }

                // Tag 1 is set after openSocialTab or after the fallback.
                footerSocial.setTag(Integer.valueOf(1));
            }
        });
    }

    private void setupSocialFooterV2() {
        findViewById(R.id.social_footer_layout).setVisibility(View.VISIBLE);
        loadCachedItems();
        // This matches setupSocialFooter except that it calls setupFooterAlt instead of
        // setupFooterBase.
        setupFooterAlt();

        footerLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PrefKeys.pickContactIfPermitted(HomeActivity.this, 7007);
            }
        });

        footerSocial.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    AnalyticsTracker.getInstance().trackEvent("hmpge", "footer_social");
                } catch (Exception ignored) {
                    ignored.printStackTrace();
                }

                locationText.setVisibility(View.GONE);
                try {
                    if (getCurrentTabType() == TabSearchFragment.MODE_DEFAULT) {
                        refreshLandingFragment();
                        return;
                    }
                    openSocialTab();
                } catch (Exception ignored) {
                    VectorApp.getInstance().openSocialLanding(HomeActivity.this, "Social", "social");
                }

                footerSocial.setTag(Integer.valueOf(1));
            }
        });
    }

    private void handleInstallReferrer() {
        try {
            // A stored install referrer takes priority over the intent's "url" extra. Only one of
            // them is handled per call.
            if (SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "installatioreferrer", "").trim().length() > 0) {
                JSONObject jsonObject = new JSONObject(SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "installatioreferrer", ""));
                if (jsonObject.optString("url", "").trim().length() > 0) {
                    // login "0" opens the link without sign-in. Any other value opens it only when
                    // a user number is stored. Otherwise the link is dropped.
                    if (jsonObject.optString("login", "").equalsIgnoreCase("0")) {
                        new DeepLinkHandler(this, this).handleDeepLink(
                                Uri.parse(jsonObject.optString("url", "")));
                    } else if (PrefKeys.hasUserNumber()) {
                        new DeepLinkHandler(this, this).handleDeepLink(
                                Uri.parse(jsonObject.optString("url", "")));
                    }
                }
            } else if (getIntent() != null &&
                    getIntent().getBooleanExtra(LoginActivity.firstTimeExtra, false) &&
                    getIntent().getStringExtra("url") != null &&
                    getIntent().getStringExtra("url").trim().length() > 0) {
                new DeepLinkHandler(this, this).handleDeepLink(Uri.parse(getIntent().getStringExtra("url")));
                // The extra is removed so the same link is not handled again if this intent is
                // read later.
                getIntent().removeExtra("url");
            }
        } catch (Exception ignored) { }

        try {
            // The referrer is cleared whether or not its link was opened, parsed, or failed. It is
            // acted on at most once.
            SharedPrefs.remove2(VectorApp.getInstance(), "installatioreferrer");
        } catch (Exception ignored) { }
    }

    private void onConnectivityChanged(boolean isConnected) {
        String msg = "isConnected===" + isConnected;

        if (isConnected) {
            if (offersTabLayout.getVisibility() == View.VISIBLE) {
                showOverlay();
                offersTabLayout.setVisibility(View.GONE);
            }
            String country = SharedPrefs.getStringOrDefault(this, "jd_running_country", "in");
            // A UDID is requested only when none is stored for the current country.
            if (PrefKeys.concat("jd_user_udid", country).trim().length() == 0) {
                ContactSync.getInstance(this).fetchUdid(country, PrefKeys.getCountryDialCode(this, country),
                        "GET_UDID_ONLY_REQUESTTAG", this);
            }
        }

        try {
            if (feedAdapter2 != null && feedAdapter2.getItemCount() > 0) {
                feedAdapter2.setEnabled(isConnected);
                // The last adapter row reflects the connection state, so only that row is redrawn.
                feedAdapter2.notifyItemChanged(feedAdapter2.getItemCount() - 1);
            }

            if (isConnected) {
                RecyclerView container = feedContainer;
                if (container != null &&
                        layoutManager != null &&
                        container.getLayoutManager() != null) {
                    // On reconnect the paging flags are reset and the near-end check is re-run
                    // with the current scroll metrics. This lets the next page load without
                    // waiting for a scroll.
                    retryCount2          = feedContainer.getChildCount();
                    totalItemCount       = layoutManager.getItemCount();
                    firstVisiblePosition = layoutManager.findFirstVisibleItemPosition();
                    footerRefreshing     = false;
                    isPaused             = false;
                    onListScrolledNearEnd(feedContainer, firstVisiblePosition, retryCount2, totalItemCount);
                }
            }
        } catch (Exception ignored) { }
    }

    private void checkInAppRating() {
        try {
            long lastShownSession = SharedPrefs.getLong2(
                    VectorApp.getInstance(), "last_shown_session", 0L);
            int firstSessionThreshold = SharedPrefs.getIntOrDefault(
                    VectorApp.getInstance(), "inappratefirstsession", 3);

            int diffSessionThreshold = SharedPrefs.getIntOrDefault(
                    VectorApp.getInstance(), "inappratediffsession", 7);

            // With the defaults, the first prompt comes at exactly session 3 if one was never
            // shown.
            if (SharedPrefs.getLong2(VectorApp.getInstance(),
                    "number_of_session", Long.valueOf(0L)).longValue() == firstSessionThreshold &&
                    lastShownSession == 0L) {
                VectorApp.getInstance().requestAppReview(
                        this, true, SharedPrefs.getLong2(VectorApp.getInstance(),
                                "number_of_session", 0L));
            } else if ((SharedPrefs.getLong2(VectorApp.getInstance(),
                    "number_of_session", 0L) - lastShownSession) >= diffSessionThreshold) {
                VectorApp.getInstance().requestAppReview(
                        this, true, SharedPrefs.getLong2(VectorApp.getInstance(),
                                "number_of_session", 0L));
            } else if (SharedPrefs.getBooleanOrDefault(VectorApp.getInstance(), "rate_app", Boolean.FALSE)) {
                VectorApp.getInstance().requestAppReview(
                        this, true, SharedPrefs.getLong2(VectorApp.getInstance(),
                                "number_of_session", 0L));
            }
        } catch (Exception ignored) { }
    }

    private void loadProfileImage() {
        try {
            if (SharedPrefs.getStringOrDefault(hostActivity, "profile_image_bitmap", "").trim().length() > 0) {
                // Any URL containing "gif" anywhere loads as an animated GIF, without the circle
                // crop used for bitmaps.
                if (SharedPrefs.getStringOrDefault(hostActivity, "profile_image_bitmap", "").contains("gif")) {
                    GifTypeRequest<String> gifRequest = Glide.with(VectorApp.getInstance())
                            .load(SharedPrefs.getStringOrDefault(hostActivity, "profile_image_bitmap", ""))
                            .asGif();
                    gifRequest.U(R.drawable.user);
                    gifRequest.diskCacheStrategy(DiskCacheStrategy.ALL);
                    // Keying the cache on the version code makes cached profile images reload
                    // after an app update.
                    gifRequest.signature(new StringSignature(String.valueOf(VectorApp.getInstance().getVersionCode())));
                    gifRequest.Q(R.drawable.user);
                    gifRequest.into(profileImage);
                } else {
                    BitmapRequestBuilder<String, Bitmap> request = Glide.with(VectorApp.getInstance())
                            .load(SharedPrefs.getStringOrDefault(hostActivity, "profile_image_bitmap", ""))
                            .asBitmap();
                    request.transform(new CircleCropTransformation(hostActivity));
                    request.Z(R.drawable.user);
                    request.diskCacheStrategy(DiskCacheStrategy.ALL);
                    request.signature(new StringSignature(String.valueOf(VectorApp.getInstance().getVersionCode())));
                    request.U(R.drawable.user);
                    request.listener(new RequestListener<String, Bitmap>() {
                        // The counter belongs to this listener, so it counts failures for this one
                        // load.
                        int failureCount = 0;

                        @Override
                        public boolean onException(Exception e, String model, Target<Bitmap> target, boolean isFirstResource) {
                            try {
                                // Facebook images are retried once through a direct download
                                if (failureCount == 0 &&
                                        Uri.parse(SharedPrefs.getStringOrDefault(hostActivity, "profile_image_bitmap", ""))
                                                .getHost().contains("facebook.com")) {
                                    new ImageLoadTask(profileImage).executeOnExecutor(
                                            AsyncTask.THREAD_POOL_EXECUTOR,
                                            new String[]{SharedPrefs.getStringOrDefault(hostActivity, "profile_image_bitmap", "")});
                                }
                                failureCount++;
                            } catch (Exception ignored) { }
                            // Returning false lets Glide show its own error drawable. The direct
                            // download may replace it later.
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(Bitmap resource, String model, Target<Bitmap> target, boolean isFromMemoryCache, boolean isFirstResource) {
                            return false;
                        }
                    });
                    request.into(profileImage);
                }

                profileImage.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {
                            AnalyticsTracker.getInstance().trackEvent("hmpge", "profile");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // A stored user number means signed in. Anyone else goes to login instead
                        // of the profile.
                        if (SharedPrefs.getStringOrDefault(hostActivity, "jd_user_number", "").length() > 0) {
                            openSocialProfile();
                        } else {
                            JSONObject jsonObject = new JSONObject();
                            try {
                                jsonObject.put("calledFrom", "social_profile");
                            } catch (Exception ignored) {
                                ignored.printStackTrace();
                            }
                            Intent intent = new Intent(hostActivity, LoginActivity.class);
                            intent.putExtra(LoginActivity.verificationObjExtra, jsonObject.toString());
                            // 4277 (profile tap) and 4287 (counter tap) let the result handler
                            // tell the two login entry points apart.
                            startActivityForResult(intent, 4277);
                        }
                    }
                });

                // The profile image and the counter are never visible together. A stored image URL
                // decides which one is shown.
                counterText.setVisibility(View.GONE);
                profileImage.setVisibility(View.VISIBLE);
            } else {
                counterText.setVisibility(View.VISIBLE);
                profileImage.setVisibility(View.GONE);
                counterText.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        JSONObject jsonObject = new JSONObject();
                        try {
                            jsonObject.put("calledFrom", "sign_in_profile");
                        } catch (Exception ignored) {
                            ignored.printStackTrace();
                        }
                        Intent intent = new Intent(hostActivity, LoginActivity.class);
                        intent.putExtra(LoginActivity.verificationObjExtra, jsonObject.toString());
                        startActivityForResult(intent, 4287);
                    }
                });
            }
        } catch (Exception ignored) { }
    }

    private void shareFeedItem(String owner, FeedItem feedItem, View view) {
        Intent intent = new Intent(this, SocialShareActivity.class);
        intent.putExtra("type", feedItem.getType());
        // The owner value is passed under the key "REVID".
        intent.putExtra("REVID", owner);
        // The feed item is wrapped in a single-element list because it is sent as a parcelable
        // array list extra.
        ArrayList<FeedItem> socialList = new ArrayList<>();
        socialList.add(feedItem);
        intent.putParcelableArrayListExtra("SOCIAL_DATA", socialList);
        startActivity(intent);
    }
}
