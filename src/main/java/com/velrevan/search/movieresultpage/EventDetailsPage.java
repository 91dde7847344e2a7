/*
 * Shows one event's details screen and keeps a row of section tabs in step with a scrolling list
 * of sections. onCreate wires the header, like, share and back controls, then requestEventDetails
 * starts a chain of requests through ResultPageApi, with this activity as the listener.
 * onResponseSuccess sends each reply, by its tag, to a parser. parseEventDetails fills the header,
 * appends section rows to listItems and raises tabCount for optional sections, then calls
 * setupTabs. On the first pass it also requests artists and tickets. Tab clicks and the scroll
 * listener both call selectTab, and scrollFromTab keeps the two from overriding each other.
 */
package com.velrevan.search.movieresultpage;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.content.ContextCompat;
import androidx.core.view.GravityCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.BitmapRequestBuilder;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.velrevan.search.LocaleHelper;
import com.velrevan.search.R;
import com.velrevan.search.VectorApp;
import com.velrevan.search.activity.ActionListener;
import com.velrevan.search.activity.AppSessionUtils;
import com.velrevan.search.activity.ImageViewerActivity;
import com.velrevan.search.activity.LoginActivity;
import com.velrevan.search.allreview.ReviewPhoto;
import com.velrevan.search.drawer.DrawerMenuAdapter;
import com.velrevan.search.homepage.AnalyticsTracker;
import com.velrevan.activity.BaseActivity;
import com.velrevan.search.homepage.HomepageUtils;
import com.velrevan.search.movies.ListItem;
import com.velrevan.search.movieresultpage.model.ArtistInfo;
import com.velrevan.search.movieresultpage.review.EventDetails;
import com.velrevan.search.movieresultpage.model.ShowSchedule;
import com.velrevan.search.resultpage.ResultPageApi;
import com.velrevan.search.resultpage.ResultPageFragment;
import com.velrevan.search.resultpage.ResponseListener;
import com.velrevan.search.social.ShareManager;
import com.velrevan.search.webview.PrefUtil;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.LinkedHashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class EventDetailsPage extends BaseActivity
        implements ResponseListener, ActionListener, PageCallbacks {

    /**
     * Screen width divided by tabCount, set in setupTabs and used by selectTab to place the
     * indicator; for example, 1080 px over 3 tabs gives 360.
     */
    int tabWidth;
    private Dialog progressDialog;
    private View tabIndicator;
    private LinearLayout tabContainer;
    /**
     * Starts at 2, and parseEventDetails adds one for a gallery and one for an artist, so it ends
     * between 2 and 4. setupTabs hides container children from this index on.
     */
    private int tabCount = 2;


    private LinearLayoutManager layoutManager;

    /**
     * Set by a tab click so that the next onScrolled call does not reselect a tab from the list
     * position; onScrolled clears it after every callback.
     */
    private boolean scrollFromTab = false;

    /**
     * These three are refreshed on every onScrolled call and passed on to onScrollPositionChanged.
     */
    private int visibleItemCount;
    private int totalItemCount;
    private int firstVisiblePosition;

    private RecyclerView recyclerView;
    private TextView ticketsLabel;
    private TextView titleText;
    private TextView subtitleText;
    private TextView venueText;
    private TextView dateText;
    private TextView notificationBadge10;
    private TextView likeText;
    private ImageView posterImage;
    private AppCompatImageView shareButton;

    /**
     * 0 or 1. The like click flips it before postLikeRequest sends it as like_flag, so the server
     * receives the new state.
     */
    private int likedFlag = 0;
    /**
     * Section rows in display order. A row's index is the list position that tab clicks scroll to,
     * so the append order in parseEventDetails decides which section each tab reaches.
     */
    private ArrayList<ListItem> listItems = new ArrayList();
    /**
     * Ticket and artist results are appended to these lists and never replaced, and the whole
     * accumulated list is handed to the adapter each time.
     */
    private ArrayList<ShowSchedule> ticketList = new ArrayList();
    private ArrayList<ArtistInfo> artistList = new ArrayList();
    /**
     * Starts as an empty object so getters can be called before the detail reply arrives;
     * parseEventDetails replaces it.
     */
    private EventDetails eventDetails = new EventDetails();
    private RelativeLayout tab3Layout, tab1Layout, tab2Layout, tab0Layout;
    private MovieResultAdapter adapter;

    /**
     * Looks through the "results" array of ids for the event_id extra, ignoring case, and paints
     * the like control as liked on a match. It only ever turns the control on and leaves likedFlag
     * unchanged. A null response or a missing array changes nothing. If the array is not empty,
     * the intent must carry event_id, or equalsIgnoreCase is called on null.
     */
    private void updateLikeState(JSONObject response) {
        JSONArray likedIds = new JSONArray();
        if (response != null) {
            likedIds = response.optJSONArray("results");
        }

        if (likedIds != null) {
            for (int i = 0; i < likedIds.length(); ++i) {
                if (this.getIntent().getStringExtra("event_id").equalsIgnoreCase(likedIds.optString(i))) {
                    this.likeText.setTextColor(ContextCompat.getColor(VectorApp.getInstance(), R.color.red_like));
                    this.likeText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_like, 0, 0, 0);
                }
            }

        }
    }

    /**
     * Does nothing until the detail reply has supplied a share URL.
     */
    private void shareEvent() {
        if (this.eventDetails.getShareUrl() == null) {
            return;
        }
        ShareManager.getInstance().shareContent(this, this.eventDetails.getShareUrl(), "", "", "1", null, false);
    }

    /**
     * Runs after parseEventDetails has settled tabCount. A weight sum equal to tabCount gives each
     * visible tab an equal share, and the indicator is made one tab wide. Calling it again
     * replaces the click listeners.
     */
    private void setupTabs() {
        this.tabContainer.setWeightSum((float) this.tabCount);
        this.tabWidth = VectorApp.getInstance().getResources().getDisplayMetrics().widthPixels / this.tabCount;
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) this.tabIndicator.getLayoutParams();
        params.width = tabWidth;
        this.tabIndicator.setLayoutParams(params);

        tab0Layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                scrollFromTab = true;
                // Tab 0 smooth-scrolls to the top. Tabs 1 to 3 jump directly to list rows 1 to 3,
                // leaving a 20 px offset from the top.
                recyclerView.smoothScrollToPosition(0);
                selectTab(0);
            }
        });

        tab1Layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                scrollFromTab = true;
                layoutManager.scrollToPositionWithOffset(1, 20);
                selectTab(1);
            }
        });

        tab2Layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                scrollFromTab = true;
                layoutManager.scrollToPositionWithOffset(2, 20);
                selectTab(2);
            }
        });

        tab3Layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                scrollFromTab = true;
                layoutManager.scrollToPositionWithOffset(3, 20);
                selectTab(3);
            }
        });

        // For example, tabCount 3 hides only child index 3. Children hidden here are never shown
        // again.
        for (int i = 0; i < this.tabContainer.getChildCount(); ++i) {
            if (i >= this.tabCount) {
                this.tabContainer.getChildAt(i).setVisibility(View.GONE);
            }
        }

    }

    /**
     * Sends the like toggle with the user's number, name and email from preferences and the
     * category id from eventDetails, so details must already be loaded. Its reply tag matches no
     * branch in onResponseSuccess, so only the click handler's immediate repaint changes the UI.
     */
    private void postLikeRequest() {
        LinkedHashMap params = new LinkedHashMap();
        params.put("case", "inseventlike");
        params.put("requestedBy", PrefUtil.getString2(this, "jd_user_number"));
        params.put("umobile", PrefUtil.getString2(this, "jd_user_number"));
        params.put("uname", PrefUtil.getString2(this, "jd_user_name"));
        params.put("uemail", PrefUtil.getString2(this, "jd_user_email"));
        params.put("aid", "");
        params.put("catid", this.eventDetails.getCategoryId());
        params.put("eid", this.getIntent().getStringExtra("event_id"));
        params.put("like_flag", String.valueOf(this.likedFlag));
        ResultPageApi.getInstance().fetchUrlWithParams("https://api.example/21may2018/entertainment.php?", params, this, "EVENT_LIKED_REQUEST", -1);
    }

    /** The header's like button in the list: the same like request as the page's own button. */
    @Override
    public void onLikeChanged(int liked) {
        this.likedFlag = liked;
        postLikeRequest();
    }

    /** A tag: the city's events carrying it, in this event's category. */
    @Override
    public void onTagSelected(String tagCode) {
        EventDetailFragment.openTaggedEvents(this, tagCode, this.eventDetails.getCategoryId());
    }

    @Override
    public void showDirections() {
        cancelAdapterTask();
    }

    /**
     * Empty hook, called from every onScrolled callback.
     */
    public void onScrollPositionChanged(RecyclerView view, int lastVisiblePosition, int visibleCount, int totalCount) {

    }

    /**
     * On each scroll, records the item counts and, unless a tab click started the scroll,
     * highlights the tab whose index equals the first visible row. Because the flag is cleared
     * after every callback, only the first onScrolled after a tab click is skipped. Later frames
     * of tab 0's smooth scroll select tabs from the list position again.
     */
    private void setupScrollListener() {
        this.recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView view, int newState) {
                super.onScrollStateChanged(view, newState);
            }

            @Override
            public void onScrolled(RecyclerView view, int dx, int dy) {
                super.onScrolled(view, dx, dy);
                EventDetailsPage.this.visibleItemCount = view.getChildCount();
                EventDetailsPage.this.totalItemCount = EventDetailsPage.this.layoutManager.getItemCount();
                EventDetailsPage.this.firstVisiblePosition = EventDetailsPage.this.layoutManager.findFirstVisibleItemPosition();
                int lastVisiblePosition = EventDetailsPage.this.layoutManager.findLastVisibleItemPosition();
                EventDetailsPage.this.layoutManager.findViewByPosition(EventDetailsPage.this.firstVisiblePosition);
                // tab clicks scroll the list themselves, so only follow the list when the user scrolled
                if (!EventDetailsPage.this.scrollFromTab) {
                    EventDetailsPage.this.selectTab(EventDetailsPage.this.firstVisiblePosition);
                }

                EventDetailsPage.this.scrollFromTab = false;
                EventDetailsPage.this.onScrollPositionChanged(view, lastVisiblePosition, EventDetailsPage.this.visibleItemCount, EventDetailsPage.this.totalItemCount);
            }
        });
    }

    /**
     * The first request. It can use only the intent's event_id because eventDetails is still
     * empty, and its reply is routed to parseEventDetails.
     */
    public void requestEventDetails() {
        LinkedHashMap params = new LinkedHashMap();
        params.put("case", "eventdet");
        params.put("evdt", "eventdet");
        params.put("eid", this.getIntent().getStringExtra("event_id"));
        params.put("evtimg", "1");
        params.put("external_api", "1");
        ResultPageApi.getInstance().fetchUrlWithParams("https://api.example/21may2018/entertainment.php?", params, this, "EVENT_DETAIL_REQUEST", -1);
    }

    /**
     * Called from parseEventDetails after eventDetails is replaced, so catid carries the parsed
     * category; the reply goes to updateLikeState.
     */
    public void requestLikeCount() {
        LinkedHashMap params = new LinkedHashMap();
        params.put("case", "getlikes");
        params.put("umobile", PrefUtil.getString2(this, "jd_user_number"));
        params.put("aid", "");
        params.put("like_type", "1");
        params.put("catid", this.eventDetails.getCategoryId());
        params.put("eid", this.getIntent().getStringExtra("event_id"));
        ResultPageApi.getInstance().fetchUrlWithParams("https://api.example/21may2018/entertainment.php?", params, this, "EVENT_LIKE_COUNT_REQUEST", -1);
    }

    /**
     * Uses the event id from the parsed details rather than the intent extra.
     */
    public void requestTickets() {
        LinkedHashMap params = new LinkedHashMap();
        params.put("case", "ticketdet");
        params.put("eid", this.eventDetails.getEventId());
        params.put("external_api", "1");
        ResultPageApi.getInstance().fetchUrlWithParams("https://api.example/21may2018/entertainment.php?", params, this, "TICKETS_REQUEST", -1);
    }


    /**
     * Calls openDirections on the adapter when one is set and swallows any exception it throws.
     */
    public void cancelAdapterTask() {
        try {
            if (this.adapter != null) {
                this.adapter.openDirections();
            }
        } catch (Exception e) {
        }
    }

    /**
     * Places the indicator at tabWidth times the position, capped at 3. For example, with tabWidth
     * 360, position 5 gives 1080, the same as position 3. Only the first tabCount tabs are
     * recoloured, so a position at or beyond tabCount moves the indicator but highlights no label.
     * Each container child must be a RelativeLayout whose first child is a TextView.
     */
    public void selectTab(int position) {
        if (position > 3) {
            this.tabIndicator.setTranslationX((float) (this.tabWidth * 3));
        } else {
            this.tabIndicator.setTranslationX((float) (this.tabWidth * position));
        }

        for (int i = 0; i < this.tabCount; ++i) {
            if (i == position) {
                ((TextView) ((RelativeLayout) this.tabContainer.getChildAt(i)).getChildAt(0)).setTextColor(ContextCompat.getColor(VectorApp.getInstance(), 2131100185));
            } else {
                ((TextView) ((RelativeLayout) this.tabContainer.getChildAt(i)).getChildAt(0)).setTextColor(ContextCompat.getColor(VectorApp.getInstance(), R.color.text_primary_blue));
            }
        }

    }

    /**
     * No-op when the dialog is null or already showing; exceptions are printed.
     */
    public void showProgressDialog() {
        try {
            if (this.progressDialog != null && !this.progressDialog.isShowing()) {
                this.progressDialog.show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Reads results.tcktng and passes each element's JSON string to jsonParser.fromJson with
     * ShowSchedule.class. A JSONException from one element skips that element only. If tcktng
     * exists, even an empty array appends a list row. A missing array appends nothing.
     */
    public void parseTickets(JSONObject response) {
        Gson jsonParser = new Gson();
        JSONObject results = new JSONObject();
        if (response != null) {
            results = response.optJSONObject("results");
        }

        JSONArray tickets = new JSONArray();
        if (results != null) {
            tickets = results.optJSONArray("tcktng");
        }

        if (tickets != null) {
            for (int i = 0; i < tickets.length(); ++i) {
                try {
                    ShowSchedule ticket = jsonParser.fromJson(tickets.get(i).toString(), ShowSchedule.class);
                    this.ticketList.add(ticket);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            // The ticket row goes after all rows parseEventDetails added, so its position depends
            // on how many optional sections exist.
            ListItem ticketItem = new ListItem();
            ticketItem.setViewType(MovieResultAdapter.TYPE_LIST);
            adapter.setSubItems(this.ticketList);
            this.listItems.add(ticketItem);
            adapter.notifyDataSetChanged();
        }

    }

    /**
     * Wraps the context in the "user_lang" preference locale, defaulting to "en", before the base
     * attach, so resources for this screen resolve in that language.
     */
    @Override
    public void attachBaseContext(Context context) {
        String language = PrefUtil.getStringDefault(context, "user_lang", "en");
        super.attachBaseContext(LocaleHelper.wrapWithSavedLanguage(context, language));
    }

    /**
     * Handles only the location permission request code, and other codes go no further than super.
     * The value -1 is the result code Activity.RESULT_OK uses, and 0 is the one RESULT_CANCELED
     * uses.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == ResultPageFragment.LOCATION_PERMISSION_REQUEST_CODE) {

            switch (resultCode) {
                case -1:
                    Toast.makeText(this, VectorApp.getInstance().getResources().getString(R.string.location_found_txt), Toast.LENGTH_SHORT).show();

                    try {
                        showProgressDialog();
                        (new Handler()).postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                AppSessionUtils.requestLocationFromActivity(EventDetailsPage.this, ResultPageFragment.LOCATION_PERMISSION_REQUEST_CODE, EventDetailsPage.this);
                            }
                        }, 1000L);
                    } catch (Exception e) {
                    }
                    break;
                case 0:
                    Toast.makeText(this, VectorApp.getInstance().getResources().getString(R.string.loc_error_3), Toast.LENGTH_SHORT).show();
                    // On cancel, the app-wide active flag is cleared after the error toast.
                    VectorApp.getInstance().setActive(false);
            }
        }

    }

    /**
     * An open drawer is only closed. Otherwise the screen finishes, and it first relaunches the
     * home activity if that is not running, so going back never leaves the user without a home
     * screen.
     */
    @Override
    public void onBackPressed() {
        if (this.drawerLayout != null && this.drawerLayout.isDrawerOpen(8388611)) {
            this.drawerLayout.closeDrawer(8388611);
        } else if (!HomepageUtils.isHomeActivityRunning(this)) {
            HomepageUtils.relaunchHomeActivity(this);
            this.finish();
        } else {
            this.finish();
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // frame_layout is looked up right after super.onCreate, so the base activity's content
        // view must already contain it when this layout is inflated into it.
        FrameLayout frameLayout = findViewById(R.id.frame_layout);
        getLayoutInflater().inflate(R.layout.activity_event_details, frameLayout);
        findViewById(R.id.no_internet_container).setVisibility(View.GONE);

        notificationBadge10 = findViewById(R.id.notification_badge_10);
        titleText = findViewById(R.id.title_text);
        subtitleText = findViewById(R.id.subtitle_text);
        venueText = findViewById(R.id.venue_text);
        posterImage = findViewById(R.id.poster_image);
        dateText = findViewById(R.id.date_text);


        final AppCompatImageView backButton20 = findViewById(R.id.backButton20);
        shareButton = findViewById(R.id.shareButton);
        tab3Layout = findViewById(R.id.tab_3);
        tab1Layout = findViewById(R.id.tab_1);
        tab2Layout = findViewById(R.id.tab_2);
        tab0Layout = findViewById(R.id.tab_0);


        tabContainer = findViewById(R.id.tabs_container);
        tabIndicator = findViewById(R.id.indicator);
        // This is tab 1's label; parseEventDetails may rename it to the artists title.
        ticketsLabel = findViewById(R.id.tv_tab_1);
        likeText = findViewById(R.id.fl_top_like_tv);

        recyclerView = findViewById(R.id.recycler_view_related);
        // The same layout manager is read by the scroll listener and driven by tab clicks.
        layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);


        findViewById(R.id.menuIcon).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    AnalyticsTracker.getInstance().trackEvent("header", "menu");
                } catch (Exception e) {
                    e.printStackTrace();
                }

                if (drawerLayout != null && !drawerLayout.isDrawerOpen(GravityCompat.START)) {
                    drawerLayout.openDrawer(GravityCompat.START);
                }
            }
        });

        findViewById(R.id.notification).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Resets the per-country notification count preference, keyed from
                // "NEW_NOTIFICATION_COUNT" and the running country (default "in"), then hides the
                // badge. Failures are ignored, so the notifications screen opens either way.
                try {

                    PrefUtil.putString2(VectorApp.getInstance(),
                            HomepageUtils.concatStrings("NEW_NOTIFICATION_COUNT", PrefUtil.getStringDefault(VectorApp.getInstance(), "jd_running_country", "in")),
                            "0");
                    notificationBadge10.setVisibility(View.GONE);
                } catch (Exception e) {
                }
                DrawerMenuAdapter.openNotifications(EventDetailsPage.this, 0, 1 );
            }
        });


        likeText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With a complete profile, the control is repainted and likedFlag flipped at once,
                // before the request is sent. Otherwise LoginActivity starts for result with
                // request code 100, carrying a verification JSON with liked reset to 0.
                if (HomepageUtils.isUserProfileComplete()) {
                    if (EventDetailsPage.this.likedFlag == 0) {
                        EventDetailsPage.this.likeText.setTextColor(ContextCompat.getColor(VectorApp.getInstance(), R.color.red_like));
                        EventDetailsPage.this.likeText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_like, 0, 0, 0);
                        EventDetailsPage.this.likedFlag = 1;
                        EventDetailsPage.this.postLikeRequest();
                    } else {
                        EventDetailsPage.this.likeText.setTextColor(ContextCompat.getColor(VectorApp.getInstance(), R.color.primary_blue_dark));
                        EventDetailsPage.this.likeText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_like_outline, 0, 0, 0);
                        EventDetailsPage.this.likedFlag = 0;
                        EventDetailsPage.this.postLikeRequest();
                    }
                } else {
                    Intent loginIntent = new Intent(EventDetailsPage.this, LoginActivity.class);
                    JSONObject verification = new JSONObject();

                    try {
                        verification.put("calledFrom", EventDetailsPage.this);
                        EventDetailsPage.this.likedFlag = 0;
                        verification.put("liked", EventDetailsPage.this.likedFlag);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    loginIntent.putExtra("VERIFICATIONOBJ", verification.toString());
                    EventDetailsPage.this.startActivityForResult(loginIntent, 100);
                }

            }
        });

        backButton20.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        // Only the detail request is sent here, because every other request depends on fields that
        // parseEventDetails fills.
        populateMenuBars(this,null);
        requestEventDetails();
        setupScrollListener();


        shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareEvent();
            }
        });

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Compares tags without regard to case. A tag with no branch here, such as the one for like
     * posts, is ignored.
     */
    @Override
    public void onResponseSuccess(JSONObject response, String requestTag, int requestCode) throws JSONException {
        if (requestTag.equalsIgnoreCase("EVENT_DETAIL_REQUEST")) {
            this.parseEventDetails(response);
        } else if (requestTag.equalsIgnoreCase("ARTIST_DETAIL_REQUEST")) {
            this.parseArtists(response);
        } else if (requestTag.equalsIgnoreCase("TICKETS_REQUEST")) {
            this.parseTickets(response);
        } else if (requestTag.equalsIgnoreCase("EVENT_LIKE_COUNT_REQUEST")) {
            updateLikeState(response);

        }

    }

    /**
     * Reads results.data and passes each element's JSON string to jsonParser.fromJson with
     * ArtistInfo.class, skipping any element whose get throws. The full accumulated list becomes
     * the adapter's main items.
     */
    public void parseArtists(JSONObject response) {
        Gson jsonParser = new Gson();
        JSONObject results = new JSONObject();
        if (response != null) {
            results = response.optJSONObject("results");
        }

        JSONArray artists = new JSONArray();
        if (results != null) {
            artists = results.optJSONArray("data");
        }

        if (artists != null) {
            for (int i = 0; i < artists.length(); ++i) {
                try {
                    ArtistInfo artist = jsonParser.fromJson(artists.get(i).toString(), ArtistInfo.class);
                    this.artistList.add(artist);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            adapter.setMainItems(this.artistList);
            adapter.notifyDataSetChanged();
        }

    }

    /**
     * Dismisses only a showing dialog and silently ignores any exception.
     */
    public void hideProgressDialog() {
        try {
            if (this.progressDialog != null && this.progressDialog.isShowing()) {
                this.progressDialog.dismiss();
            }
        } catch (Exception ignored) {
        }

    }

    @Override
    public void onSubmit(String first, String second, String third, String fourth, String fifth) {
    }

    /**
     * If "results" is missing, eventDetails keeps its previous value (at first the empty object),
     * and the rest of the method still runs on it.
     */
    public void parseEventDetails(JSONObject response) {

        JSONObject results = new JSONObject();
        Gson jsonParser = new Gson();
        if (response != null) {
            results = response.optJSONObject("results");
        }

        if (results != null) {
            this.eventDetails = jsonParser.fromJson(results.toString(), EventDetails.class);
        }

        // Sent on every parse, even when the reply had no results.
        this.requestLikeCount();


        // The same title fills both the title and subtitle views; a blank or missing title leaves
        // them untouched.
        if (this.eventDetails.getTitle() != null && this.eventDetails.getTitle().trim().length() > 0) {
            titleText.setText(this.eventDetails.getTitle());
            subtitleText.setText(this.eventDetails.getTitle());
        }

        // Loads the poster as a bitmap with full disk caching. Both listener callbacks return
        // false, so the image is still set into posterImage or the failure handled as usual.
        if (this.eventDetails.getPosterUrl() != null && this.eventDetails.getPosterUrl().trim().length() > 0) {
            BitmapRequestBuilder posterRequest = Glide.with(VectorApp.getInstance()).load(this.eventDetails.getPosterUrl()).asBitmap();
            posterRequest.fitCenter();
            posterRequest.diskCacheStrategy(DiskCacheStrategy.ALL);
            posterRequest.listener(new RequestListener<String, Bitmap>() {
                @Override
                public boolean onException(Exception e, String model, Target<Bitmap> target, boolean isFirstResource) {
                    return false;
                }

                @Override
                public boolean onResourceReady(Bitmap resource, String model, Target<Bitmap> target, boolean isFromMemoryCache, boolean isFirstResource) {
                    try {
                        // the poster opens the event's gallery once it has loaded
                        EventDetailsPage.this.posterImage.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                try {
                                    ArrayList photos = new ArrayList();

                                    // Each media image URL becomes one ReviewPhoto, used as both
                                    // image and thumbnail. If media or its image list is null, the
                                    // exception is swallowed and no viewer opens.
                                    for (int i = 0; i < EventDetailsPage.this.eventDetails.getMedia().getImages().size(); ++i) {
                                        ReviewPhoto photo = new ReviewPhoto();
                                        photo.setImgUrl(EventDetailsPage.this.eventDetails.getMedia().getImages().get(i));
                                        photo.setThumbnail(EventDetailsPage.this.eventDetails.getMedia().getImages().get(i));
                                        photo.setCaption("");
                                        photo.setVideo(false);
                                        photo.setVideoUrl("");
                                        photos.add(photo);
                                    }

                                    Intent viewerIntent = new Intent(EventDetailsPage.this, ImageViewerActivity.class);
                                    viewerIntent.putExtra("imagedata", photos);
                                    viewerIntent.putExtra("name", "");
                                    viewerIntent.putExtra("area", "");
                                    viewerIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    EventDetailsPage.this.startActivity(viewerIntent);
                                    EventDetailsPage.this.overridePendingTransition(R.anim.zoom_in_medium, R.anim.zoom_out_medium);
                                } catch (Exception e) {
                                }
                            }
                        });

                    } catch (Exception ignored) {

                    }
                    return false;
                }
            });
            posterRequest.into(this.posterImage);
        }

        if (this.eventDetails.getVenue() != null && this.eventDetails.getVenue().trim().length() > 0) {
            venueText.setText(this.eventDetails.getVenue());
        }

        if (this.eventDetails.getTimestamp() != 0) {
            Calendar start = Calendar.getInstance();
            // The timestamp is in seconds, so it is multiplied by 1000 for milliseconds. Times use
            // a 12-hour format: 14:05 gives "2:05 P.M", and 9:07 gives "9:07 A.M",
            // with the minute zero-padded below 10.
            start.setTimeInMillis(Long.valueOf(this.eventDetails.getTimestamp()) * 1000);
            String year = String.valueOf(start.get(Calendar.YEAR));
            MonthNames dayNameSource = new MonthNames();
            // DAY_OF_WEEK runs from 1 to 7, so subtracting 1 indexes a 7-entry array. Each name
            // must have at least 3 characters for the abbreviation.
            char[] dayChars = dayNameSource.dayNames[start.get(Calendar.DAY_OF_WEEK) - 1].substring(0, 3).toLowerCase().toCharArray();
            char firstDayChar = dayChars[0];
            // upper-case the first letter of the lower-cased abbreviation
            dayChars[0] = (char) (firstDayChar - 97 + 65);
            String dayName = new String(dayChars);
            String startDay = String.valueOf(start.get(Calendar.DAY_OF_MONTH));
            MonthNames monthNameSource = new MonthNames();
            // MONTH is zero-based, so it indexes the month array directly.
            char[] monthChars = monthNameSource.monthNames[start.get(Calendar.MONTH)].substring(0, 3).toLowerCase().toCharArray();
            char firstMonthChar = monthChars[0];
            monthChars[0] = (char) (firstMonthChar - 97 + 65);
            String startMonth = new String(monthChars);
            String startMinute = String.valueOf(start.get(Calendar.MINUTE));
            String startTime = "";
            if (start.get(Calendar.MINUTE) < 10) {
                startMinute = "0" + startMinute;
            }

            if (start.get(Calendar.HOUR_OF_DAY) >= 12) {
                startTime = (start.get(Calendar.HOUR) == 0 ? 12 : start.get(Calendar.HOUR)) + ":" + startMinute + " P.M";
            } else {
                startTime = (start.get(Calendar.HOUR) == 0 ? 12 : start.get(Calendar.HOUR)) + ":" + startMinute + " A.M";
            }

            String endMonth = "";
            String endDay = "";
            String endTime = "";
            // The end timestamp is a string parsed with Long.valueOf, so non-numeric text throws
            // NumberFormatException. A blank value leaves the end day, month and time empty.
            if (this.eventDetails.getEndTimestamp().trim().length() > 0) {
                Calendar end = Calendar.getInstance();
                end.setTimeInMillis(Long.valueOf(this.eventDetails.getEndTimestamp()) * 1000);
                String endMinute = String.valueOf(end.get(Calendar.MINUTE));
                MonthNames endMonthSource = new MonthNames();
                char[] endMonthChars = endMonthSource.monthNames[end.get(Calendar.MONTH)].substring(0, 3).toLowerCase().toCharArray();
                char firstEndMonthChar = endMonthChars[0];
                endMonthChars[0] = (char) (firstEndMonthChar - 97 + 65);
                endMonth = new String(endMonthChars);
                endDay = String.valueOf(end.get(Calendar.DAY_OF_MONTH));
                if (end.get(Calendar.MINUTE) < 10) {
                    endMinute = "0" + endMinute;
                }

                if (end.get(Calendar.HOUR_OF_DAY) >= 12) {
                    endTime = (end.get(Calendar.HOUR) == 0 ? 12 : end.get(Calendar.HOUR)) + ":" + endMinute + " P.M";
                } else {
                    endTime = (end.get(Calendar.HOUR) == 0 ? 12 : end.get(Calendar.HOUR)) + ":" + endMinute + " A.M";
                }
            }

            // When the month differs, day and month appear on each side of the dash. When only the
            // day differs, the start month appears once, right after the end day. When day and
            // month match, the weekday form is used. With no end timestamp, the empty end month
            // differs from the start one, so the first format is chosen with blank end parts.
            if (startMonth.compareToIgnoreCase(endMonth) != 0) {
                this.dateText.setText(startDay + " " + startMonth + " - " + endDay + " " + endMonth + ", " + year + " | " + startTime + " to " + endTime);
            } else if (startDay.compareToIgnoreCase(endDay) != 0) {
                this.dateText.setText(startDay + " - " + endDay + " " + startMonth + ", " + year + " | " + startTime + " to " + endTime);
            } else {
                this.dateText.setText(dayName + ", " + startDay + " " + startMonth + ", " + year + " | " + startTime + " to " + endTime);
            }
        }

        // Rows are appended in a fixed order: tags, info (only with a description), map, gallery
        // (only when media count is above 0, which adds a tab), nearby (when artist items exist),
        // and carousel (when an artist id exists, which adds a tab).
        ListItem tagsItem = new ListItem();
        tagsItem.setViewType(MovieResultAdapter.TYPE_TAGS);
        this.listItems.add(tagsItem);
        if (this.eventDetails.getDescription() != null && this.eventDetails.getDescription().trim().length() > 0) {
            ListItem infoItem = new ListItem();
            infoItem.setViewType(MovieResultAdapter.TYPE_INFO);
            this.listItems.add(infoItem);
        }

        ListItem mapItem = new ListItem();
        mapItem.setViewType(MovieResultAdapter.TYPE_MAP);
        this.listItems.add(mapItem);
        if (this.eventDetails.getMedia() != null && this.eventDetails.getMedia().getCount() > 0) {
            ++this.tabCount;
            ListItem galleryItem = new ListItem();
            galleryItem.setViewType(MovieResultAdapter.TYPE_GALLERY);
            this.listItems.add(galleryItem);
        }

        // getArtists() must return non-null here, since its items are read without a check.
        if (this.eventDetails.getArtists().getItems() != null && this.eventDetails.getArtists().getItems().size() > 0) {
            ListItem nearbyItem = new ListItem();
            nearbyItem.setViewType(MovieResultAdapter.TYPE_NEARBY);
            this.listItems.add(nearbyItem);
        }

        if (this.eventDetails.getArtistId() != null && this.eventDetails.getArtistId().trim().length() > 0) {
            ListItem carouselItem = new ListItem();
            carouselItem.setViewType(MovieResultAdapter.TYPE_CAROUSEL);
            this.listItems.add(carouselItem);
            ++this.tabCount;
            // Without a gallery, an artist raises tabCount only to 3, and tab 1's label becomes
            // the artists title. With both, tabCount reaches 4 and the label is kept.
            if (this.tabCount < 4) {
                this.ticketsLabel.setText(this.getResources().getString(R.string.title_artists));
            }
        }


        // Runs after every tabCount change, so tab widths and hidden tabs match the sections
        // found.
        this.setupTabs();
        if (this.adapter == null) {
            this.adapter = new MovieResultAdapter(this, this.eventDetails, this.artistList, this.ticketList, this.listItems, this);
        }
        // The adapter is attached only once, so the artist and ticket requests are sent only on
        // the first detail reply, and a repeated reply does not request them again.
        if (this.recyclerView.getAdapter() == null) {
            try {
                this.recyclerView.setAdapter(this.adapter);
                if (this.eventDetails.getArtistId() != null && this.eventDetails.getArtistId().trim().length() > 0) {
                    LinkedHashMap params = new LinkedHashMap();
                    params.put("case", "artist_img_url");
                    params.put("artist_id", this.eventDetails.getArtistId());
                    params.put("external_api", "1");
                    ResultPageApi.getInstance().fetchUrlWithParams("https://api.example/21may2018/entertainment.php?", params, this, "ARTIST_DETAIL_REQUEST", -1);
                }

                this.requestTickets();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    @Override
    public void onCancel() {
    }

    @Override
    public void onResponseFailure(String message) {
    }

    /** The location callback's names: after the location check the dialog closes and the adapter opens directions. */
    public void dismissProgress() {
        hideProgressDialog();
    }

    public void clearAdapter() {
        cancelAdapterTask();
    }
}
