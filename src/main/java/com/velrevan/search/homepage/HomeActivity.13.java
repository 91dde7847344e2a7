package com.velrevan.search.homepage;

import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.widget.RelativeLayout;
import androidx.appcompat.widget.AppCompatMultiAutoCompleteTextView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import com.velrevan.search.BusActionListener;
import com.velrevan.search.HomeListener;
import com.velrevan.search.R;
import com.velrevan.search.VectorApp;
import com.velrevan.search.activity.SelectionCallback;
import com.velrevan.search.base.BaseDataObjectListener;
import com.velrevan.search.contacts.ContactSync;
import com.velrevan.search.contacts.ContactSyncCallback;
import com.velrevan.search.detailpage.RatingFragment;
import com.velrevan.search.drawer.DrawerFragment;
import com.velrevan.search.flights.FlightsCallback;
import com.velrevan.search.movies.NavigationListener;
import com.velrevan.search.resultpage.ResponseCallback;
import com.velrevan.search.shopfront.shopingbarcode.ShopingBarcode;
import com.velrevan.search.social.AddStatusActivity;
import com.velrevan.search.social.AlertDialogListener;
import com.velrevan.search.social.CommentInteractionListener;
import com.velrevan.search.social.PlaybackOptionsListener;
import com.velrevan.search.social.PlayerView;
import com.velrevan.search.social.SocialCallback;
import com.velrevan.search.social.SocialCallback2;
import com.velrevan.search.social.SocialCommentActivity;
import com.velrevan.search.social.SocialPlayerListener;
import com.velrevan.search.social.SocialShareActivity;
import com.velrevan.search.social.SocialUtils;
import com.velrevan.search.social.checkin.CheckInItem;
import com.velrevan.search.social.news.FullCoverageFragment;
import com.velrevan.search.social.controls.PlaybackInfo;
import com.velrevan.search.social.controls.VolumeState;
import com.velrevan.search.social.video.CenterLayoutManager;
import com.velrevan.search.util.ConnectivityChecker;
import com.velrevan.search.webview.SharedPrefs;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;

import org.json.JSONObject;

/**
 * Home screen that hosts the feed, search header and bottom section list, and receives callbacks
 * from the many screens and helpers it implements. Feed callbacks pass an adapter position, which
 * is used directly as an index into feedItems.
 */
public class HomeActivity extends BaseActivity implements ContactSyncCallback, ResponseCallback, SelectionCallback, SocialPlayerListener, SocialCallback, PlaybackOptionsListener, CommentInteractionListener,
        AlertDialogListener, Refreshable, SocialCallback2, BusActionListener, NavigationListener, FlightsCallback, BaseDataObjectListener, HomeListener, HomeItemCallback {
    public static int defaultTab = 1;
    public static String socialTabName = "SOCIAL";
    public static String fragmentKey = "frmfragment";
    private CardView bottomCard;
    private RelativeLayout errorLayout;
    private RecyclerView resultsRecycler;
    private RecyclerView bottomList;
    Timer hintTimer;
    private float scrollOffset;
    public RelativeLayout rootLayout;
    private ConstraintLayout contentLayout3;
    private CenterLayoutManager layoutManager;
    private RelativeLayout footerLayout2;
    private View.OnTouchListener touchListener;
    private boolean locationResolved = false;
    private boolean landingShown = false;
    private boolean headerCollapsed = false;
    private ArrayList<HomepageSection> feedItems;
    ArrayList<HomeSection3> allCategories;
    private String cityName2;
    boolean isAutoScrolling;
    private int retryCount;
    private long lastTimerTick;
    private int selectedTabIndex;
    com.google.android.play.core.install.b installStateListener;
    private boolean updateChecked;
    private boolean feedRequested;
    int lastPlayingIndex;
    int currentPlayingIndex;
    /**
     * The last element is the newest entry; its value is appended to "LandingFragment" to form the
     * tag of the fragment on top.
     */
    private ArrayList<Integer> backStackIds;
    RecyclerView.SmoothScroller smoothScroller;

    /**
     * Routes an action on a feed item to the matching share, status or rating screen. Any failure
     * along the way, such as a bad index, a null in the chain or an unparsable number, is
     * swallowed by the outer catch, so the tap silently does nothing.
     */
    public void onSocialItemAction(int position, boolean isEdit, int mSharePos) {
        try {
            if (feedItems.get(position).getLocation() != null) {

                // Editing a particular review in the share list takes priority over every
                // owner-action branch below; a negative mSharePos always falls through to them.
                if (isEdit && mSharePos >= 0) {

                    Intent intent = new Intent(this,
                            SocialShareActivity.class);
                    ArrayList mData = new ArrayList<>();
                    mData.add(feedItems.get(position).getLocation());
                    intent.putExtra("SOCIAL_DATA", mData);
                    // Concatenating with "" turns the numeric internal review id into the string
                    // the extra is read as.
                    intent.putExtra("sharerid", ("" + feedItems.get(position).getLocation().getShareInfo().getReviews().get(mSharePos).getInternalRevId()));
                    intent.putExtra("editpost", true);
                    // A null or whitespace-only shared text is sent as "", so the "sharetext"
                    // extra is always present for an edit.
                    if (feedItems.get(position).getLocation().getShareInfo().getReviews().get(mSharePos).getSharedText() != null &&
                            feedItems.get(position).getLocation().getShareInfo().getReviews().get(mSharePos).getSharedText().trim().length() > 0) {
                        intent.putExtra("sharetext", feedItems.get(position).getLocation().getShareInfo().getReviews().get(mSharePos).getSharedText());
                    } else {
                        intent.putExtra("sharetext", "");
                    }
                    startActivity(intent);

                } else {

                    // Everything below only runs when the owner action, trimmed, is exactly
                    // "SHARE"; any other action leaves the tap with no effect.
                    if (feedItems.get(position).getLocation().getOwner() != null &&
                            feedItems.get(position).getLocation().getOwner().getAction() != null &&
                            feedItems.get(position).getLocation().getOwner().getAction().trim().length() > 0 &&
                            feedItems.get(position).getLocation().getOwner().getAction().trim().equals("SHARE")) {

                        // The UPOST post type is tested, ignoring case, before the numeric type is
                        // parsed, so a user post never depends on getType() holding a number.
                        if (feedItems.get(position).getLocation().getShareInfo().getSharerInfo().getPostType().equalsIgnoreCase("UPOST")) {
                            /**
                             * UPOST Share
                             */
                            Intent intent = new Intent(HomeActivity.this,
                                    AddStatusActivity.class);

                            ArrayList mData = new ArrayList<>();
                            mData.add(feedItems.get(position).getLocation());

                            intent.putExtra("SOCIAL_DATA", mData);

                            // The editor mode is picked in priority order: gallery when live items
                            // exist, else link when map info has a non-blank latitude, longitude
                            // and name, else default.
                            if (feedItems.get(position).getLocation().getPageData().getLive() != null
                                    && feedItems.get(position).getLocation().getPageData().getLive().getItems() != null
                                    && feedItems.get(position).getLocation().getPageData().getLive().getItems().size() > 0) {

                                intent.putExtra(AddStatusActivity.editStatusTypeKey, AddStatusActivity.MODE_GALLERY);

                            } else if (feedItems.get(position).getLocation().getPageData().getMapInfo() != null
                                    && feedItems.get(position).getLocation().getPageData().getMapInfo().getLatitude() != null
                                    && feedItems.get(position).getLocation().getPageData().getMapInfo().getLatitude().trim().length() > 0
                                    && feedItems.get(position).getLocation().getPageData().getMapInfo().getLongitude() != null
                                    && feedItems.get(position).getLocation().getPageData().getMapInfo().getLongitude().trim().length() > 0
                                    && feedItems.get(position).getLocation().getPageData().getMapInfo().getName() != null
                                    && feedItems.get(position).getLocation().getPageData().getMapInfo().getName().trim().length() > 0) {

                                intent.putExtra(AddStatusActivity.editStatusTypeKey, AddStatusActivity.MODE_LINK);

                            } else {
                                intent.putExtra(AddStatusActivity.editStatusTypeKey, AddStatusActivity.MODE_DEFAULT);
                            }

                            intent.putExtra("issharedpost", true);
                            startActivity(intent);
                            // This has to come right after startActivity so the animations apply
                            // to that launch.
                            overridePendingTransition(2130772056,
                                    2130772057);

                        } else if (Integer.parseInt(feedItems.get(position).getLocation().getType()) == 0) {
                            /**
                             * Business Timeline feed data
                             */

                            if (feedItems.get(position).getLocation().getShareInfo().getSharerInfo().getPostType().equalsIgnoreCase("POST")) {

                                // With a doc id the check-in names the business; without one the
                                // id is "" and every name field falls back to the page details
                                // name.
                                if (feedItems.get(position).getLocation().getDocId() != null
                                        && feedItems.get(position).getLocation().getDocId().trim().length() > 0) {

                                    CheckInItem mCheckInItem = new CheckInItem();
                                    mCheckInItem.setId(feedItems.get(position).getLocation().getDocId());
                                    mCheckInItem.setValue(feedItems.get(position).getLocation().getBusinessName());
                                    mCheckInItem.setOval(feedItems.get(position).getLocation().getBusinessName());
                                    mCheckInItem.setAreaName(feedItems.get(position).getLocation().getPageData().getDetails().getName());
                                    // Double.parseDouble throws on a null or non-numeric latitude
                                    // or longitude, so a POST without usable coordinates opens
                                    // nothing.
                                    mCheckInItem.setDlat(Double.parseDouble(feedItems.get(position).getLocation().getPageData().getDetails().getLatitude()));
                                    mCheckInItem.setDlon(Double.parseDouble(feedItems.get(position).getLocation().getPageData().getDetails().getLongitude()));

                                    mCheckInItem.setMname(feedItems.get(position).getLocation().getBusinessName());

                                    Intent mShareIntent = new Intent(this, AddStatusActivity.class);
                                    mShareIntent.putExtra(AddStatusActivity.SOURCE_EXTRA_KEY, 2);

                                    ArrayList mData = new ArrayList<>();
                                    mData.add(feedItems.get(position).getLocation());

                                    mShareIntent.putExtra("SOCIAL_DATA", mData);
                                    mShareIntent.putExtra("checkin_data", mCheckInItem);
                                    mShareIntent.putExtra(AddStatusActivity.editStatusTypeKey, AddStatusActivity.MODE_SHARE);
                                    startActivity(mShareIntent);
                                    mShareIntent.putExtra("issharedpost", true);
                                    overridePendingTransition(2130772056,
                                            2130772057);

                                } else {

                                    CheckInItem mCheckInItem = new CheckInItem();
                                    mCheckInItem.setId("");
                                    mCheckInItem.setValue(feedItems.get(position).getLocation().getPageData().getDetails().getName());
                                    mCheckInItem.setOval(feedItems.get(position).getLocation().getPageData().getDetails().getName());
                                    mCheckInItem.setAreaName(feedItems.get(position).getLocation().getPageData().getDetails().getName());
                                    mCheckInItem.setDlat(Double.parseDouble(feedItems.get(position).getLocation().getPageData().getDetails().getLatitude()));
                                    mCheckInItem.setDlon(Double.parseDouble(feedItems.get(position).getLocation().getPageData().getDetails().getLongitude()));

                                    mCheckInItem.setMname(feedItems.get(position).getLocation().getPageData().getDetails().getName());

                                    Intent mShareIntent = new Intent(this, AddStatusActivity.class);
                                    mShareIntent.putExtra(AddStatusActivity.SOURCE_EXTRA_KEY, 2);

                                    ArrayList mData = new ArrayList<>();
                                    mData.add(feedItems.get(position).getLocation());

                                    mShareIntent.putExtra("SOCIAL_DATA", mData);
                                    mShareIntent.putExtra("checkin_data", mCheckInItem);
                                    mShareIntent.putExtra(AddStatusActivity.editStatusTypeKey, AddStatusActivity.MODE_SHARE);
                                    startActivity(mShareIntent);
                                    overridePendingTransition(2130772056,
                                            2130772057);

                                }


                            } else {


                                // Every type 0 post other than POST opens the rating screen in
                                // edit mode for the sharer's review.
                                Bundle bundles = new Bundle();
                                bundles.putString("doc_id", feedItems.get(position).getLocation().getDocId());
                                bundles.putString("business_name", feedItems.get(position).getLocation().getBusinessName());

                                // The JSONObject constructor throws on null or malformed timeline
                                // data, which cancels the rating screen; missing area or
                                // paidstatus keys only become "".
                                JSONObject mJSonObject = new JSONObject(feedItems.get(position).getLocation().getTimelineData());

                                bundles.putString("business_area", mJSonObject.optString("area", ""));
                                bundles.putString("paid_status", mJSonObject.optString("paidstatus", ""));
                                bundles.putString("revid", String.valueOf(feedItems.get(position).getLocation().getShareInfo().getSharerInfo().getRevId()));
                                // Float.parseFloat throws on a null or non-numeric rating,
                                // aborting the action before the fragment opens.
                                bundles.putFloat("over_all_rating", Float.parseFloat(feedItems.get(position).getLocation().getShareInfo().getSharerInfo().getOverallRating()));
                                bundles.putBoolean("edit_option", true);
                                bundles.putBoolean("frmsocial", true);

                                ArrayList mSocialItem = new ArrayList<>();
                                mSocialItem.add(feedItems.get(position).getLocation());

                                bundles.putParcelableArrayList("SOCIAL_DATA", mSocialItem);

                                bundles.putBoolean("issharedpost", true);

                                RatingFragment frag = new RatingFragment();
                                // Only this type 0 rating registers this activity as the result
                                // listener, with code 995; the type 1 and type 2 rating screens
                                // open without one.
                                frag.setResultListener(this, 995);
                                VectorApp.getInstance().openFragmentActivity(
                                        this, frag, bundles, "rateBusiness",
                                        new JSONObject());

                            }

                        } else if (Integer.parseInt(feedItems.get(position).getLocation().getType()) == 1) {

                            if (feedItems.get(position).getLocation() != null
                                    && feedItems.get(position).getLocation().getTimelineData() != null) {

                                JSONObject mJSonObject = new JSONObject(feedItems.get(position).getLocation().getTimelineData());

                                // Type 1 opens a rating only when the timeline carries a non-blank
                                // catId, which becomes the doc_id; the item's own doc id is sent
                                // as national_cat_id.
                                if (mJSonObject.optString("catId", "").trim().length() > 0) {

                                    Bundle bundles = new Bundle();
                                    // Type 1 uses rating type 1 and type 2 uses rating type 0; the
                                    // two branches are otherwise the same apart from the JSON key
                                    // read.
                                    bundles.putInt(RatingFragment.RATING_TYPE_KEY, 1);
                                    bundles.putString("doc_id", mJSonObject.optString("catId", ""));
                                    bundles.putString("national_cat_id", feedItems.get(position).getLocation().getDocId());
                                    bundles.putString("business_name", feedItems.get(position).getLocation().getBusinessName());
                                    // The area here comes from the stored running area preference
                                    // rather than from the timeline JSON, and the paid status is
                                    // always empty.
                                    bundles.putString("business_area", SharedPrefs.getString2(this, "jd_running_area"));
                                    bundles.putString("paid_status", "");
                                    bundles.putString("revid", String.valueOf(feedItems.get(position).getLocation().getShareInfo().getSharerInfo().getRevId()));
                                    bundles.putFloat("over_all_rating", Float.parseFloat(feedItems.get(position).getLocation().getShareInfo().getSharerInfo().getOverallRating()));
                                    bundles.putBoolean("edit_option", true);
                                    bundles.putBoolean("frmsocial", true);

                                    ArrayList mSocialItem = new ArrayList<>();
                                    mSocialItem.add(feedItems.get(position).getLocation());

                                    bundles.putParcelableArrayList("SOCIAL_DATA", mSocialItem);

                                    bundles.putBoolean("issharedpost", true);

                                    RatingFragment frag = new RatingFragment();
                                    VectorApp.getInstance().openFragmentActivity(
                                            this, frag, bundles, "rateBusiness",
                                            new JSONObject());
                                }
                            }


                        } else if (Integer.parseInt(feedItems.get(position).getLocation().getType()) == 2) {

                            if (feedItems.get(position).getLocation() != null
                                    && feedItems.get(position).getLocation().getTimelineData() != null) {

                                JSONObject mJSonObject = new JSONObject(feedItems.get(position).getLocation().getTimelineData());

                                // Type 2 opens a rating only when the timeline carries a non-blank
                                // "id".
                                if (mJSonObject.optString("id", "").trim().length() > 0) {

                                    Bundle bundles = new Bundle();
                                    bundles.putInt(RatingFragment.RATING_TYPE_KEY, 0);
                                    bundles.putString("doc_id", mJSonObject.optString("id", ""));
                                    bundles.putString("national_cat_id", feedItems.get(position).getLocation().getDocId());
                                    bundles.putString("business_name", feedItems.get(position).getLocation().getBusinessName());
                                    bundles.putString("business_area", SharedPrefs.getString2(this, "jd_running_area"));
                                    bundles.putString("paid_status", "");
                                    bundles.putString("revid", String.valueOf(feedItems.get(position).getLocation().getShareInfo().getSharerInfo().getRevId()));
                                    bundles.putFloat("over_all_rating", Float.parseFloat(feedItems.get(position).getLocation().getShareInfo().getSharerInfo().getOverallRating()));
                                    bundles.putBoolean("edit_option", true);
                                    bundles.putBoolean("frmsocial", true);

                                    ArrayList mSocialItem = new ArrayList<>();
                                    mSocialItem.add(feedItems.get(position).getLocation());

                                    bundles.putParcelableArrayList("SOCIAL_DATA", mSocialItem);

                                    bundles.putBoolean("issharedpost", true);

                                    RatingFragment frag = new RatingFragment();
                                    VectorApp.getInstance().openFragmentActivity(
                                            this, frag, bundles, "rateBusiness",
                                            new JSONObject());
                                }

                            }
                        }

                    }

                }

            }
        } catch (Exception e) {

        }
    }

    public void hideShareBar(boolean b) {
        try {
            if (b && getSupportFragmentManager().getBackStackEntryCount() == 0) {
                bottomCard.setVisibility(View.GONE);
            } else {
                bottomCard.setVisibility(View.GONE);
            }
        } catch (Exception e) {
        }
    }

    public void openVideosScreen() {

        try {
            VectorApp.getInstance().openLanding(HomeActivity.this, "VIDEOS", "videos", "");
        } catch (Exception e) {
            VectorApp.getInstance().openLanding(HomeActivity.this, "VIDEOS", "videos", "");
        }
    }

    /**
     * Shown only while the location is unresolved. The country code is read once, when the prompt
     * is set up, and falls back to "in" when no running country is stored.
     */
    public void showLocationPrompt() {

        if (!locationResolved) {

            String countryCode = SharedPrefs.getStringOrDefault(HomeActivity.this, "jd_running_country", "in");
            hideOverlay();
            offersTabLayout.setVisibility(View.VISIBLE);
            cartTabLayout.setVisibility(View.VISIBLE);

            badgeText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A tap while offline does nothing, and the overlay stays hidden.
                    if (ConnectivityChecker.getInstance().isConnected(HomeActivity.this)) {
                        showOverlay();
                        offersTabLayout.setVisibility(View.GONE);
                        // The result comes back to this activity through its ContactSyncCallback
                        // methods, under the given request tag.
                        ContactSync.getInstance(HomeActivity.this).fetchUdid(countryCode, PrefKeys.getCountryDialCode(HomeActivity.this, countryCode),
                                "GET_UDID_ONLY_REQUESTTAG", HomeActivity.this);
                    }
                }
            });
        }

    }

    @Override
    public Fragment getVisibleFragment() {
        try {
            FragmentManager fragmentManager = getSupportFragmentManager();
            List<Fragment> fragments = fragmentManager.getFragments();
            if (fragments != null) {
                for (Fragment fragment : fragments) {
                    if (fragment != null && fragment.isVisible() && !(fragment instanceof DrawerFragment)) {
                        return fragment;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * True only when the newest back stack entry's landing fragment is a FullCoverageFragment; an
     * empty id list always gives false.
     */
    public boolean isLandingFragmentShowing() {
        if (backStackIds.size() > 0) {
            try {
                if (getSupportFragmentManager().findFragmentByTag
                        ("LandingFragment" + backStackIds.get(backStackIds.size() - 1)) instanceof FullCoverageFragment) {
                    return true;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return false;
    }

    public void showSearchMode() {
        errorLayout.setAlpha(0);
        setControlsEnabled(0f);
        setSearchMode(true);
        ((AppCompatMultiAutoCompleteTextView) findViewById(R.id.editSearch)).setCursorVisible(true);
        ((AppCompatMultiAutoCompleteTextView) findViewById(R.id.editSearch)).setHint(VectorApp.getInstance().getResources().getString(2131887901));
        ((AppCompatMultiAutoCompleteTextView) findViewById(R.id.editSearch)).setInputType(InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);
        ((AppCompatMultiAutoCompleteTextView) findViewById(R.id.editSearch)).setTextColor(ContextCompat.getColor(VectorApp.getInstance(), 2131099781));
        contentLayout3.setVisibility(View.VISIBLE);
        contentLayout3.setOnTouchListener(touchListener);
        try {
            // Stopping the hint timer: cancel ends its scheduling, purge drops the cancelled
            // tasks, and the field is nulled so a later call skips this block. The tick count
            // restarts at 0.
            Timer timer = hintTimer;
            if (timer != null) {
                lastTimerTick = 0L;
                timer.cancel();
                hintTimer.purge();
                hintTimer = null;
            }
        } catch (Exception e) {

        }
    }

    @Override
    public void onSectionChanged(int i) {
        try {
            PrefKeys.hideKeyboard(this);
            ((AppCompatMultiAutoCompleteTextView) findViewById(R.id.editSearch)).getText().clear();
            // The highlight is skipped when the categories are empty, but the scrolls below still
            // run.
            if (allCategories.size() > 0) {
                ((HeaderListAdapter) resultsRecycler.getAdapter())
                        .selectItem(allCategories.get(i).getName());
            }

            resultsRecycler.smoothScrollToPosition(i);
            // Set just after the scroll starts, so the results scroll can be told apart from a
            // user drag.
            isAutoScrolling = true;

            // Index 0 uses the plain smooth scroll; other indices reuse the shared smoothScroller,
            // whose target has to be set before startSmoothScroll.
            if (i == 0) {
                bottomList.smoothScrollToPosition(i);
            } else {
                smoothScroller.setTargetPosition(i);
                // The cast throws if bottomList uses another layout manager; the catch below only
                // prints it.
                RecyclerView.LayoutManager manager = bottomList.getLayoutManager();
                ((LinearLayoutManager) manager).startSmoothScroll(smoothScroller);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public boolean isSearchActive() {
        return landingShown;
    }

    public void hideSearchMode() {
        errorLayout.setAlpha(0);
        setControlsEnabled(0f);
        setSearchMode(true);
        ((AppCompatMultiAutoCompleteTextView) findViewById(R.id.editSearch)).setCursorVisible(true);
        ((AppCompatMultiAutoCompleteTextView) findViewById(R.id.editSearch)).setHint(VectorApp.getInstance().getResources().getString(2131887901));
        ((AppCompatMultiAutoCompleteTextView) findViewById(R.id.editSearch)).setInputType(InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);
        ((AppCompatMultiAutoCompleteTextView) findViewById(R.id.editSearch)).setTextColor(ContextCompat.getColor(VectorApp.getInstance(), 2131099781));
        contentLayout3.setVisibility(View.GONE);

    }

    public void openBarcodeScanner() {
        try {
            // The event is logged before the launch, so it counts even when starting the scanner
            // fails.
            Analytics.getInstance().trackEvent("hmpg", "SF_Barcode");
            Intent mIntent = new Intent(HomeActivity.this, ShopingBarcode.class);
            startActivity(mIntent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onTimeChanged(int position, int mSharePos, boolean isComment) {
        if (feedItems.get(position).getLocation() != null) {
            try {
                // The same internal review id is sent as both internal_review_id and review_id.
                if (mSharePos >= 0) {

                    Intent intent = new Intent(this,
                            SocialCommentActivity.class);
                    intent.putExtra("type", feedItems.get(position).getLocation().getType());
                    intent.putExtra("showKeyboard", isComment);
                    intent.putExtra("docId", feedItems.get(position).getLocation().getDocId());
                    intent.putExtra("internal_review_id", "" + feedItems.get(position).getLocation().getShareInfo().getReviews().get(mSharePos).getInternalRevId());
                    intent.putExtra("review_id", "" + feedItems.get(position).getLocation().getShareInfo().getReviews().get(mSharePos).getInternalRevId());
                    intent.putExtra("mBName", feedItems.get(position).getLocation().getBusinessName());
                    // Bad timeline JSON only drops the mAddress extra; the comment screen still
                    // opens.
                    try {
                        JSONObject mjsonObject = new JSONObject(feedItems.get(position).getLocation().getTimelineData());
                        intent.putExtra("mAddress", mjsonObject.optString("NewAddress") == null ? null : mjsonObject.optString("NewAddress").trim());
                    } catch (Exception e) {

                    }
                    // The chosen review is stored on the feed item itself, so it stays selected in
                    // feedItems after the comment screen closes.
                    feedItems.get(position).getLocation().setSelectedReview(
                            feedItems.get(position).getLocation().getShareInfo().getReviews().get(mSharePos));
                    ArrayList mData = new ArrayList<>();
                    mData.add(feedItems.get(position).getLocation());
                    intent.putParcelableArrayListExtra("SOCIAL_DATA", mData);
                    intent.putExtra("mAge", feedItems.get(position).getLocation().getShareInfo().getSharerInfo().getAge());
                    intent.putExtra("mCatId", feedItems.get(position).getLocation().getNcatId());
                    intent.putExtra("fromshare", true);
                    intent.putExtra("sharePos", mSharePos);

                    try {

                        // The row checked is the one after the tapped item; only when it is a type
                        // 3 video row is the screen started for a result.
                        int nextPosition = position + 1;

                        if (getFeedItemType(nextPosition) == 3
                                && isVideoItem(nextPosition)) {

                            // Hand the playing video's position over so the comment screen can return it
                            try {
                                // findViewByPosition returns null for a row that is off screen;
                                // the resulting exception is caught, and the screen still starts
                                // for result without playback info.
                                PlayerView playerView = layoutManager.findViewByPosition(nextPosition).findViewById(R.id.simpleExoPlayerView);
                                // Playback info is attached only when this row's player is the one
                                // currently playing, so another row's position is never handed
                                // over.
                                if (playerView != null && playerView.getPlayer() != null && currentPlayingIndex == nextPosition) {

                                    PlaybackInfo playbackInfo1 = new PlaybackInfo();
                                    // The handed-over state always uses window 0 and unmuted
                                    // volume 1.0, keeping only the current position.
                                    playbackInfo1.setWindow(0);
                                    playbackInfo1.setPosition(playerView.getPlayer().getCurrentPosition());
                                    playbackInfo1.setVolume(new VolumeState(false, 1.0f));

                                    intent.putExtra("jd:more_videos:playback_info", playbackInfo1);
                                    intent.putExtra("setresult", true);

                                }

                            } catch (Exception e) {
                            }

                            // Request code 89 marks a comment launch made next to a video row.
                            startActivityForResult(intent, 89);
                            overridePendingTransition(2130772056,
                                    2130772057);

                        } else {
                            startActivity(intent);
                            overridePendingTransition(2130772056,
                                    2130772057);
                        }

                    } catch (Exception e) {
                        // If the video check fails, the screen still opens, without a transition
                        // or a result.
                        startActivity(intent);
                    }

                } else {
                    String mKey = null;

                    // When launched with "profile", the owner's source id is always the key;
                    // otherwise a share uses the sharer's review id and anything else uses the
                    // owner's source id.
                    if (getIntent().hasExtra("profile")) {
                        mKey = feedItems.get(position).getLocation().getOwner().getSourceId();
                    } else {
                        if (feedItems.get(position).getLocation().getOwner().getAction() != null &&
                                feedItems.get(position).getLocation().getOwner().getAction().trim().length() > 0 &&
                                feedItems.get(position).getLocation().getOwner().getAction().trim().equals("SHARE")) {

                            mKey = "" + feedItems.get(position).getLocation().getShareInfo().getSharerInfo().getRevId();
                        } else {
                            mKey = feedItems.get(position).getLocation().getOwner().getSourceId();
                        }
                    }

                    Intent intent = new Intent(this,
                            SocialCommentActivity.class);
                    intent.putExtra("type", feedItems.get(position).getLocation().getType());
                    intent.putExtra("showKeyboard", isComment);
                    intent.putExtra("docId", feedItems.get(position).getLocation().getDocId());
                    intent.putExtra("internal_review_id", mKey);
                    intent.putExtra("review_id", mKey);
                    intent.putExtra("mBName", feedItems.get(position).getLocation().getBusinessName());
                    try {
                        JSONObject mjsonObject = new JSONObject(feedItems.get(position).getLocation().getTimelineData());
                        intent.putExtra("mAddress", mjsonObject.optString("NewAddress") == null ? null : mjsonObject.optString("NewAddress").trim());
                    } catch (Exception e) {

                    }
                    ArrayList mData = new ArrayList<>();
                    mData.add(feedItems.get(position).getLocation());
                    intent.putParcelableArrayListExtra("SOCIAL_DATA", mData);

                    // The item is stored in SocialUtils.cacheMap under the same key that is passed
                    // as review_id, before the screen starts.
                    SocialUtils.cacheMap.put(mKey,
                            feedItems.get(position).getLocation());

                    // For a share the sharer's age is sent as mAge; otherwise the owner's rank is
                    // sent under that same key.
                    if (feedItems.get(position).getLocation().getOwner().getAction() != null &&
                            feedItems.get(position).getLocation().getOwner().getAction().trim().length() > 0 &&
                            feedItems.get(position).getLocation().getOwner().getAction().trim().equals("SHARE")) {

                        intent.putExtra("mAge", feedItems.get(position).getLocation().getShareInfo().getSharerInfo().getAge());

                    } else {
                        intent.putExtra("mAge", feedItems.get(position).getLocation().getOwner().getRank());
                    }

                    intent.putExtra("mCatId", feedItems.get(position).getLocation().getNcatId());

                    // isfrmprofile is added only when this activity itself was launched with the
                    // "profile" extra.
                    if (getIntent().hasExtra("profile")) {
                        intent.putExtra("isfrmprofile", true);
                    }

                    try {

                        int nextPosition = position + 1;

                        // Same next-row video handling as the review branch above, including
                        // request code 89 and the fallback launch.
                        if (getFeedItemType(nextPosition) == 3
                                && isVideoItem(nextPosition)) {

                            // Hand the playing video's position over so the comment screen can return it
                            try {
                                PlayerView playerView = layoutManager.findViewByPosition(nextPosition).findViewById(R.id.simpleExoPlayerView);
                                if (playerView != null && playerView.getPlayer() != null && currentPlayingIndex == nextPosition) {

                                    PlaybackInfo playbackInfo1 = new PlaybackInfo();
                                    playbackInfo1.setWindow(0);
                                    playbackInfo1.setPosition(playerView.getPlayer().getCurrentPosition());
                                    playbackInfo1.setVolume(new VolumeState(false, 1.0f));

                                    intent.putExtra("jd:more_videos:playback_info", playbackInfo1);
                                    intent.putExtra("setresult", true);

                                }

                            } catch (Exception e) {
                            }

                            startActivityForResult(intent, 89);
                            overridePendingTransition(2130772056,
                                    2130772057);

                        } else {
                            startActivity(intent);
                            overridePendingTransition(2130772056,
                                    2130772057);
                        }

                    } catch (Exception e) {
                        startActivity(intent);
                    }
                }
            } catch (Exception e) {

            }
        }
    }

    public boolean isHeaderCollapsed() {
        return headerCollapsed;
    }
}
