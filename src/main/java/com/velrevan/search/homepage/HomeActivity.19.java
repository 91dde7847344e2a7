package com.velrevan.search.homepage;

import android.media.MediaPlayer;
import android.os.AsyncTask;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatMultiAutoCompleteTextView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import com.velrevan.search.BusActionListener;
import com.velrevan.search.CricketTickerOverlay;
import com.velrevan.search.HomeListener;
import com.velrevan.search.R;
import com.velrevan.search.VectorApp;
import com.velrevan.search.activity.SelectionCallback;
import com.velrevan.search.base.BaseDataObjectListener;
import com.velrevan.search.contacts.ContactSyncCallback;
import com.velrevan.search.cricketticker.CricketTicker;
import com.velrevan.search.flights.FlightsCallback;
import com.velrevan.search.model.FeedItem;
import com.velrevan.search.movies.NavigationListener;
import com.velrevan.search.resultpage.ResponseCallback;
import com.velrevan.search.social.AlertDialogListener;
import com.velrevan.search.social.CommentInteractionListener;
import com.velrevan.search.social.PlaybackOptionsListener;
import com.velrevan.search.social.SocialCallback;
import com.velrevan.search.social.SocialCallback2;
import com.velrevan.search.social.SocialPlayerListener;
import com.velrevan.search.social.events.ActionRecord;
import com.velrevan.search.social.events.ClearReactionEvent;
import com.velrevan.search.social.events.GroupRecord;
import com.velrevan.search.social.events.ItemRecord;
import com.velrevan.search.social.events.JsonHolder;
import com.velrevan.search.social.events.JsonPayload;
import com.velrevan.search.social.events.ReactionUpdateEvent;
import com.velrevan.search.social.events.SelectedFlag;
import com.velrevan.search.social.events.SourceRecord;
import com.velrevan.search.social.events.StatusRecord;
import com.velrevan.search.social.events.TickerHolder;
import com.velrevan.search.social.video.YoutubePlayerJustdialWithActivity;
import com.velrevan.search.webview.SharedPrefs;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Main activity for the home screen.
 * Handles search, navigation, and various user interactions.
 */
public class HomeActivity extends BaseActivity implements ContactSyncCallback, ResponseCallback, SelectionCallback, SocialPlayerListener, SocialCallback, PlaybackOptionsListener, CommentInteractionListener, AlertDialogListener, Refreshable, SocialCallback2, BusActionListener, NavigationListener, FlightsCallback, BaseDataObjectListener, HomeListener, HomeItemCallback {

    
    // ==================== UI Components ====================
    private TextView hintText;
    private TextView titleText3;
    private TextView areaText;
    private TextView counterText;
    private ImageView clearButton;
    private View.OnTouchListener touchListener;
    public AppCompatImageView backIcon3;
    private RecyclerView resultsRecycler;
    private RecyclerView bottomList;
    private View overlayView;
    private View divider;
    private FrameLayout bottomContainer;
    private RelativeLayout footerLayout2;
    private LinearLayout bottomBar4;
    public RelativeLayout rootLayout;
    ImageView bannerImage;
    private CricketTickerOverlay carouselHelper;
    // ==================== Constants ====================
    public static String fragmentKey = "frmfragment";
    public static String socialTabName = "SOCIAL";
    // ==================== Data Collections ====================
    private ArrayList bannerItems = new ArrayList();
    private ArrayList<HomeCard> feedItems;
    public ArrayList<String> recentSearches;
    private ArrayList<HomeSection3> allSuggestions;
    private ArrayList<HomeSection3> allTabs;
    ArrayList<HomeSection3> allCategories;

    // ==================== Timers and Tasks ====================
    Timer hintTimer;
    private CategoryLoadTask searchTask;
    // ==================== State Variables ====================
    private String inboxPrefix;
    private int currentPage = 0;
    private int retryCount = 0;
    private int categoryCount;
    private long lastTimerTick = 0;
    private float scrollOffset = 0.0f;
    boolean useDefaultHint;
    private boolean hintPaused;
    private boolean isDrawerOpen = false;
    private boolean isSocialEnabled = false;
    private boolean dataLoaded;
    int activeTabIndex;
    public ArrayList<Integer> selectedIds;
    String[] permissionList;

    public static int defaultTab = 1;
    public static k.j.b.b dataHelper;
    public static String valueKey = "value";

    com.google.android.play.core.install.b appUpdateManager2;
    /**
     * Handles status events from the event bus.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEvent(SelectedFlag event) {
        // Sticky subscription, so the last posted flag is also delivered when the activity
        // registers. When selected, the bottom bar is hidden and the container's bottom margin is
        // removed. Otherwise the margin is restored to 50dp before the bar is shown again; density
        // 3.0 gives 150px.
        try {
            if (event.isSelected()) {
                bottomBar.setVisibility(View.GONE);
                RelativeLayout.LayoutParams f= (RelativeLayout.LayoutParams) bottomContainer.getLayoutParams();
                f.bottomMargin=0;
                bottomContainer.setLayoutParams(f);
            } else {
                RelativeLayout.LayoutParams f= (RelativeLayout.LayoutParams) bottomContainer.getLayoutParams();
                f.bottomMargin= (int) (VectorApp.getInstance().getResources().getDisplayMetrics().density*50);
                bottomContainer.setLayoutParams(f);
                bottomBar.setVisibility(View.VISIBLE);
            }
        }catch (Exception e){}
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEvent(JsonPayload event) {
        try {
            // Acts only when the JSON is present, updatecounteronclick is true and key is
            // non-blank.
            if (event.getJson() != null && event.getJson().optBoolean("updatecounteronclick", false)
                    && event.getJson().optString("key", "").trim().length() > 0) {
                if (event.getJson().optInt("updatecounteronadd", 0) == 1) {
                    // The add path refreshes only when the running country is "in". In other
                    // countries nothing is updated.
                    if("in".equalsIgnoreCase(SharedPrefs.getString2(VectorApp.getInstance(), "jd_running_country"))) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if ("leads45".equalsIgnoreCase(event.getJson().optString("key", "")))
                                    refreshLeadCount();
                                refreshTabIcons(event.getJson().optString("key", ""), true);
                            }
                        });
                   }
                } else {
                    final String runningCountry = SharedPrefs.getString2(VectorApp.getInstance(), "jd_running_country");
                    // The stored counter under key plus country is reset to "0" only for "in", but
                    // the tab icons are refreshed for every country.
                    if ("in".equalsIgnoreCase(runningCountry)) {
                        SharedPrefs.putString2(VectorApp.getInstance(), PrefKeys.concat(event.getJson().optString("key", ""), runningCountry), "0");
                    }
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // For "leads45" the counter view is hidden rather than refreshed.
                            if ("leads45".equalsIgnoreCase(event.getJson().optString("key", ""))) {
                                areaText.setVisibility(View.GONE);
                            }
                            refreshTabIcons(event.getJson().optString("key", ""), false);
                        }
                    });
                }
            }
        } catch (Exception e2) {
        }
    }

    /**
     * Handles JSON holder events from the event bus.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEvent(JsonHolder event) {
        try {
            if (event.getJson() != null) {
                // FOREGROUND takes precedence, and updatemsgcounteronclick is checked only when
                // FOREGROUND is false.
                if (event.getJson().optBoolean("FOREGROUND", false)) {
                    unregisterListeners();
                } else if (event.getJson().optBoolean("updatemsgcounteronclick", false)) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            areaText.setVisibility(View.GONE);
                        }
                    });
                }
            }
        } catch (Exception ignored) {
        }
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEvent(ReactionUpdateEvent event) {
        try {
            updateSharedItem(event.getKey(), event.getTitle(), event.getValue());
        } catch (Exception ignored) {
        }
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEvent(StatusRecord event) {

        try {
            // Search results are closed before the footer is rebuilt.
            closeSearchResults(false);
            populateFooter(this,this);
        } catch (Exception ignored) {
        }
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEvent(ClearReactionEvent event) {
        try {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    int selectedPosition = event.getPosition();
                    final String name = event.getName();
                    openFragmentWrapper(name, null, selectedPosition);
                }
            });
        } catch (Exception ignored) {
        }
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEvent(SourceRecord event) {
        final int selectedPosition = event.getPosition();
        try {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Position 1 needs a source and passes it on, position 0 opens with no
                        // item, and any other position does nothing.
                        if (selectedPosition == 1 && event.getSource() != null) {
                            FeedItem feedItem = event.getSource();
                            String name = event.getTag();
                            openFragmentWrapper(name, feedItem, selectedPosition);
                        } else if (selectedPosition == 0) {
                                String name = event.getTag();
                                openFragmentWrapper(name, null, selectedPosition);
                        }
                    }
                });
        } catch (Exception ignored) {
        }
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEvent(TickerHolder event) {
        try {
            if (event.getTicker() != null && event.getTicker().getItems() != null && event.getTicker().getItems().size() > 0) {
                // The ticker is shown only when it has items and errorCount is not 3. The overlay
                // is created on first use and reused afterwards.
                if (VectorApp.getInstance().errorCount != 3) {
                    backIcon3.setVisibility(View.GONE);
                    if(carouselHelper==null){
                        carouselHelper = new CricketTickerOverlay(this);
                    }
                    carouselHelper.showTicker(fragmentContainer, (RelativeLayout)findViewById(R.id.cricetballoon), this, event.getTicker());
                }
            }
        } catch (Exception ignored) {
        }
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEvent(GroupRecord event) {
        try {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // GroupRecord, ActionRecord and ItemRecord act only when errorCount is 3, the
                    // opposite of the condition for showing the ticker.
                    if (VectorApp.getInstance().errorCount == 3) {
                        backIcon3.setVisibility(View.GONE);
                        backIcon3.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                CricketTicker.getInstance().forceRefresh();
                                AnalyticsTracker.getInstance().trackEvent("hmpge","3D icon");
                            }
                        });
                    }
                }
            });
         } catch (Exception e) {
        }
    }
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEvent(ActionRecord event) {
        try {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Hides the overlay only if one was already created.
                    if (carouselHelper != null && VectorApp.getInstance().errorCount == 3) {
                        carouselHelper.hideTicker();
                    }
                }
            });
        } catch (Exception ignored) {
        }
    }
    @Override
    public void updateLocation() {

    }
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEvent(ItemRecord item) {
        try {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (carouselHelper != null && VectorApp.getInstance().errorCount == 3) {
                        carouselHelper.hideTicker();
                    }
                }
            });
        } catch (Exception ignored) {

        }
    }

    private void resetPromoState(int versionCode, boolean isRandomMuggle, boolean isWebPromo) {
    }

    private void clearSearchCache() {
    }

    private void refreshSuggestions() {
    }

    /**
     * Task for filtering the suggestion categories by a search query in the background.
     */
    class CategoryLoadTask extends AsyncTask<String, Integer, ArrayList<HomeSection3>> {
        private String lastQuery = "";
        private int cancelled = 0;

        /**
         * Builds the filtered list in three tiers. First come categories whose name equals the
         * query, then categories whose name contains it, then per-category copies that hold only
         * the matching items. Case and spaces are ignored in the name tests. If anything throws,
         * whatever was collected so far is returned.
         */
        @Override
        protected ArrayList<HomeSection3> doInBackground(String... params) {
            ArrayList<HomeSection3> categories = new ArrayList<>();
            try {
                // Requires at least one parameter. The trimmed query is kept so onPostExecute can
                // compare it with the text field's current content.
                lastQuery = params[0].trim();
                ArrayList<HomeSection3> partialMatches = new ArrayList<>();
                ArrayList<HomeSection3> exactMatches = new ArrayList<>();
                for (int i = 0; i < allSuggestions.size(); i++) {
                    HomeSection3 category = new HomeSection3();
                    ArrayList<HomeItem> items = new ArrayList<>();
                    ArrayList<HomeItem> exactNameItems = new ArrayList<>();
                    ArrayList<HomeItem> startMatches = new ArrayList<>();
                    ArrayList<HomeItem> endMatches = new ArrayList<>();
                    ArrayList<HomeItem> firstWordMatches = new ArrayList<>();
                    ArrayList<HomeItem> lastWordMatches = new ArrayList<>();
                    ArrayList<HomeItem> containsMatches = new ArrayList<>();
                    HomeSection3 feedCategory = allSuggestions.get(i);
                    if (feedCategory != null) {
                        // A category with null items is skipped entirely, even if its name would
                        // match.
                        if (allSuggestions.get(i).getItems() != null) {
                            // With an empty query every name contains "", so every category that
                            // has items lands in partialMatches (or exactMatches if its name is
                            // empty) and no item is scanned.
                            if (lastQuery.replace(" ", "").equalsIgnoreCase(allSuggestions.get(i).getName().trim().toLowerCase().replace(" ", ""))) {
                                exactMatches.add(allSuggestions.get(i));
                            } else if (allSuggestions.get(i).getName().trim().toLowerCase().replace(" ", "").contains(lastQuery.toLowerCase().replace(" ", ""))) {
                                partialMatches.add(allSuggestions.get(i));
                            } else
                                for (int j = 0; j < allSuggestions.get(i).getItems().size(); j++) {
                                    String[] words = allSuggestions.get(i).getItems().get(j).getName().toLowerCase().split(" ");
                                    if (lastQuery.replace(" ", "").equalsIgnoreCase(allSuggestions.get(i).getItems().get(j).getName().trim().toLowerCase().replace(" ", ""))) {
                                        exactNameItems.add(allSuggestions.get(i).getItems().get(j));
                                    } else if (lastQuery != null && words != null && words.length > 0 && lastQuery.equalsIgnoreCase(words[0])) {
                                        firstWordMatches.add(allSuggestions.get(i).getItems().get(j));
                                    } else if (allSuggestions.get(i).getItems().get(j).getName().toLowerCase().replace(" ", "").startsWith(lastQuery.toLowerCase().trim().replace(" ", ""))) {
                                        startMatches.add(allSuggestions.get(i).getItems().get(j));
                                    } else if (lastQuery != null && words != null && words.length > 0 && lastQuery.equalsIgnoreCase(words[words.length - 1])) {
                                        lastWordMatches.add(allSuggestions.get(i).getItems().get(j));
                                    } else if (allSuggestions.get(i).getItems().get(j).getName().toLowerCase().replace(" ", "").endsWith(lastQuery.toLowerCase().trim().replace(" ", ""))) {
                                        endMatches.add(allSuggestions.get(i).getItems().get(j));
                                    } else if (allSuggestions.get(i).getItems().get(j).getName().toLowerCase().replace(" ", "").contains(lastQuery.toLowerCase().replace(" ", ""))) {
                                        containsMatches.add(allSuggestions.get(i).getItems().get(j));
                                    }
                                }
                        }

                        // Each bucket is walked backwards and prepended, so items keep their
                        // source order within a bucket while each later block is pushed in front
                        // of the earlier ones. The resulting order is exact name, first word, last
                        // word, start, end, contains. Last word ends up ahead of start even though
                        // start is tested first. For query "car" this gives "Car Wash" (first
                        // word), "Used Car" (last word), "Cardiologist" (start), "Scar" (end),
                        // "Oscars" (contains).
                        if (containsMatches.size() > 0) {
                            for (int j = containsMatches.size() - 1; j >= 0; j--) {
                                items.add(0, containsMatches.get(j));
                            }
                        }
                        if (endMatches.size() > 0) {
                            for (int j = endMatches.size() - 1; j >= 0; j--) {
                                items.add(0, endMatches.get(j));
                            }
                        }
                        if (startMatches.size() > 0) {
                            for (int j = startMatches.size() - 1; j >= 0; j--) {
                                items.add(0, startMatches.get(j));
                            }
                        }
                        if (lastWordMatches.size() > 0) {
                            for (int j = lastWordMatches.size() - 1; j >= 0; j--) {
                                items.add(0, lastWordMatches.get(j));
                            }
                        }
                        if (firstWordMatches.size() > 0) {
                            for (int j = firstWordMatches.size() - 1; j >= 0; j--) {
                                items.add(0, firstWordMatches.get(j));
                            }
                        }
                        if (exactNameItems.size() > 0) {
                            for (int j = exactNameItems.size() - 1; j >= 0; j--) {
                                items.add(0, exactNameItems.get(j));
                            }
                        }
                        // The copy takes the source category's name. Categories with no matching
                        // item are left out.
                        if (items.size() > 0) {
                            category.setName(feedCategory.getName());
                            category.setItems(items);
                            categories.add(category);
                        }
                    }
                }
                // Partial matches are prepended before exact ones, so the final list is exact
                // category matches, then partial ones, then the filtered copies in source order.
                if (partialMatches.size() > 0) {
                    categories.addAll(0, partialMatches);
                }
                if (exactMatches.size() > 0) {
                    categories.addAll(0, exactMatches);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return categories;
        }

        @Override
        protected void onCancelled(ArrayList<HomeSection3> result) {
            super.onCancelled(result);
            // Both cancel callbacks set the flag, and onPreExecute clears it when the task starts.
            cancelled = 1;
        }

        @Override
        protected void onPostExecute(ArrayList<HomeSection3> result) {
            super.onPostExecute(result);
            try {
                if (cancelled == 0) {
                    if(findViewById(R.id.search_src_text)!=null) {
                        // Results are applied only if the field still shows the query this task
                        // searched. This stops an older, slower task from overwriting the list
                        // built for newer text.
                        if (lastQuery.equalsIgnoreCase(((AppCompatMultiAutoCompleteTextView) findViewById(R.id.search_src_text)).getText().toString().trim())) {
                            // allTabs is replaced by the result, never merged with it.
                            allTabs.clear();
                            int viewCounter;
                            if (result != null && result.size() > 0) {
                                for (viewCounter = 0; viewCounter < result.size(); viewCounter++) {
                                    allTabs.add(result.get(viewCounter));
                                }
                            }
                            // With no results the tab selection is cleared by selecting an empty
                            // name.
                            if (allTabs.size() > 0) {
                                ((CategoryTabAdapter) resultsRecycler.getAdapter()).selectItem(allTabs.get(0).getName());
                                for (int m = 0; m < allCategories.size(); m++) {
                                    if (allTabs.get(0).getName().equals(allCategories.get(m).getName())) {
                                        // If the first result sits at index categoryCount or
                                        // beyond, "_more" is selected instead of the named tab,
                                        // and the list still scrolls to that index. For example,
                                        // with categoryCount 5 a match at index 6 selects "_more".
                                        if (m > categoryCount - 1) {
                                            ((CategoryTabAdapter) resultsRecycler.getAdapter()).selectItem("_more");
                                        }
                                        resultsRecycler.smoothScrollToPosition(m);
                                        break;
                                    }
                                }
                                // Resetting the lower list to the top is best-effort. A failure
                                // here is logged and does not prevent updateRecyclerViews from
                                // running.
                                try {
                                    if (((LinearLayoutManager) bottomList.getLayoutManager()).findFirstCompletelyVisibleItemPosition() != 0) {
                                        bottomList.scrollToPosition(0);
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            } else {
                                ((CategoryTabAdapter) resultsRecycler.getAdapter()).selectItem("");
                            }
                            updateRecyclerViews(false);
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            cancelled = 0;
        }

        @Override
        protected void onCancelled() {
            super.onCancelled();
            cancelled = 1;
        }
    }

    @Override
    public void onNavigateBack() {

    }

    @Override
    public void onItemClicked(String id, String name, View view) {

    }

    /**
     * TimerTask that sets the search hint; once hints are paused it stops the timer.
     */
    class HintTimerTask extends TimerTask {
        @Override
        public void run() {
            // Runs on the Timer's thread. While hints are not paused, each tick sets the hint and
            // returns, so the timer keeps running. An exception while setting the hint also
            // returns without cancelling.
            try {
                if (!hintPaused) {
                    if (useDefaultHint) {
                        ((AppCompatMultiAutoCompleteTextView) findViewById(R.id.search_src_text)).setHint(VectorApp.getInstance().getResources().getString(R.string.search_for_text));
                    } else {
                        ((AppCompatMultiAutoCompleteTextView) findViewById(R.id.search_src_text)).setHint(getRandomSearchHint());
                    }
                    return;
                }
            } catch (Exception e) {
                return;
            }

            // Reached only once hintPaused is true. The timer stops itself and drops queued tasks,
            // and both lastTimerTick and hintTimer are reset, so hintTimer reads null afterwards.
            try {
                if (hintTimer != null) {
                    lastTimerTick = 0L;
                    hintTimer.cancel();
                    hintTimer.purge();
                    hintTimer = null;
                }
            } catch (Exception e) {
            }
        }
    }

    @Override
    public void onAlertDialogCancel() {

    }

    // Method stubs for interface implementation
    @Override
    public void onReset() {
    }

    @Override
    public void release() {
    }

    @Override
    public void onTabDataFail() {

    }

    public void showNoResults() {

    }

    public void refreshHomeFeed() {

    }

    @Override
    public void onPrepared(MediaPlayer mediaPlayer) {

    }

    @Override
    public void onSeekBarUpdate(FeedItem data, int progress, int duration) {

    }

    @Override
    public void attachPlayerViews(RelativeLayout container, RelativeLayout controlContainer, YoutubePlayerJustdialWithActivity youtubePlayer, int width, int height, int orientation) {
    }

    @Override
    public void onItemBound(int position, FeedItem item, int type) {

    }

    @Override
    public void onRatingFailure(String errorCode, String errorMessage) {

    }

    @Override
    public void onRequestRefresh() {

    }

    @Override
    public int getDuration2() {
        return 8;
    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {

    }

    @Override
    public void onUploadFailure(String errorCode, String errorMessage) {

    }

    private void dismissPromo() {
    }

    private void hideKeyboard() {
    }

}
