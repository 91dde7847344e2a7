package com.velrevan.search.homepage;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatMultiAutoCompleteTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import com.velrevan.search.R;
import com.velrevan.search.VectorApp;
import com.velrevan.search.activity.SelectionCallback;
import com.velrevan.search.base.BaseDataObjectListener;
import com.velrevan.search.contacts.ContactSyncCallback;
import com.velrevan.search.flights.FlightsCallback;
import com.velrevan.search.movies.NavigationListener;
import com.velrevan.search.resultpage.ResponseCallback;
import com.velrevan.search.BusActionListener;
import com.velrevan.search.social.Container;
import com.velrevan.search.social.SocialCallback2;
import com.velrevan.search.social.PlaybackOptionsListener;
import com.velrevan.search.HomeListener;
import com.velrevan.search.webview.SharedPrefs;
import java.util.TimerTask;

/**
 * Home screen activity. Its bottom sheet rests half-expanded when the running country is "in", and
 * peeks from collapsed otherwise. Views above the sheet are faded, shifted and re-margined to
 * track the sheet's offset.
 */
public class HomeActivity extends BaseActivity implements
        ContactSyncCallback,
        ResponseCallback, SelectionCallback, com.velrevan.search.social.CommentInteractionListener,
        com.velrevan.search.social.AlertDialogListener, PlaybackOptionsListener, com.velrevan.search.homepage.Refreshable,
        com.velrevan.search.social.SocialFeedListener, HomeItemCallback, SocialCallback2, BusActionListener,
        NavigationListener, FlightsCallback, BaseDataObjectListener,
        HomeListener, OnPlaylistSelected {

    public static String favouriteKey = "favourite";
    public static int defaultTab = 1;
    public static String valueKey = "value";
    public static String SocialTabName = "SOCIAL";
    public static String fragmentkey = "frmfragment";

    private FrameLayout bottomContainer;
    private ConstraintLayout bottomSheet;
    private RelativeLayout headerLayout4;
    private RelativeLayout errorLayout;
    private AppCompatImageView collapseButton;
    private RelativeLayout categoryLayout;
    private Activity hostActivity;
    float collapseThreshold;
    private JdBottomSheetBehavior<ConstraintLayout> bottomSheetBehavior;
    private float scrollOffset;
    private int cachedCount;
    private int currentPage;
    private RelativeLayout overlayLayout;
    public RelativeLayout rootLayout;
    private ConstraintLayout contentLayout3;
    private RelativeLayout backdropLayout;
    private Container feedContainer;
    private View divider;
    private View overlayView;
    private LinearLayout bottomBar4;
    private View.OnTouchListener touchListener;
    private String currentQuery;
    boolean useDefaultHint;
    boolean animating;
    int lastState;
    private int retryCount;
    private boolean hintPaused;
    private boolean setHintTimer;

    // Sheet states: 1 dragging, 2 settling, 3 expanded, 4 collapsed, 6 half-expanded
    private void setupBottomSheet(int errorHeight) {
        try {
            collapseButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        // The collapse button only acts when fully expanded, and then drops the
                        // sheet to half-expanded.
                        if (bottomSheetBehavior != null && bottomSheetBehavior.getState() == 3) {
                            bottomSheetBehavior.setState(6);
                        }
                    } catch (Exception e) {
                    }
                }
            });
            collapseButton.setTag(1);
            retryCount = errorHeight;

            // Top margin of backdropLayout grows with errorHeight
            try {
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) backdropLayout.getLayoutParams();
                // Half-expanded backdrop margin is errorHeight * 94 dp plus 140 dp. Each part is
                // truncated to whole px separately. With errorHeight 1 and density 2 that is 188 +
                // 280 = 468 px.
                params.topMargin = (int) (errorHeight * 94 * VectorApp.getInstance().getResources().getDisplayMetrics().density)
                        + (int) (VectorApp.getInstance().getResources().getDisplayMetrics().density * 140f);
                backdropLayout.setLayoutParams(params);
            } catch (Exception e) {
            }

            // Peek padding in px is (errorHeight * 94 + 85) dp. With errorHeight 0, density 2 and
            // a 1920 px screen, that is 170 px, so cachedCount is 1750 px.
            int peekPaddingPx = (int) ((errorHeight * 94 + 85) * VectorApp.getInstance().getResources().getDisplayMetrics().density);

            // In the "in" branch this is the half-expanded height; in the other branch it is the
            // peek height.
            cachedCount = VectorApp.getInstance().getResources().getDisplayMetrics().heightPixels - peekPaddingPx;
            // 30 dp serves as both the expanded offset and, for "in", the peek height.
            currentPage = (int) (VectorApp.getInstance().getResources().getDisplayMetrics().density * 30f);
            bottomSheetBehavior = JdBottomSheetBehavior.from(bottomSheet);
            // The country defaults to "in" when none is stored, so the half-expanded layout is the
            // default.
            if (SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "jd_running_country", "in").equalsIgnoreCase("in")) {
                bottomSheetBehavior.setFitToContents(false);
                // Fraction of the screen height at the half-expanded position, e.g. 1750 / 1920 ≈
                // 0.911. Every onSlide branch compares slideOffset against this value.
                collapseThreshold = (float) cachedCount / VectorApp.getInstance().getResources().getDisplayMetrics().heightPixels;
                bottomSheetBehavior.setHalfExpandedRatio(collapseThreshold);
                bottomSheetBehavior.setExpandedOffset(currentPage);
                bottomSheetBehavior.setState(6);
                bottomSheetBehavior.setPeekHeight(currentPage);
                bottomSheetBehavior.setSaveFlags(-1);
                lastState = 6;
                // Starts at the threshold, so the state checks treat the sheet as half-expanded
                // until the first onSlide arrives.
                scrollOffset = collapseThreshold;

                bottomSheetBehavior.addBottomSheetCallback(new JdBottomSheetBehavior.BottomSheetCallback() {
                    @Override
                    public void onStateChanged(@NonNull View bottomSheet, int newState) {
                        try {
                            if (newState == 6) {
                                feedContainer.setAlpha(1f);
                                errorLayout.setAlpha(1f);
                                setControlsEnabled(1f);
                                divider.setAlpha(0f);
                                overlayView.setAlpha(1f);
                                HomepageHelper.hideKeyboardDelayed(hostActivity);
                                try {
                                    // While an animation runs, only the alphas are reset and the
                                    // layout offsets are left alone.
                                    if (!animating) {
                                        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) backdropLayout.getLayoutParams();
                                        params.topMargin = (int) (errorHeight * 94 * VectorApp.getInstance().getResources().getDisplayMetrics().density)
                                                + (int) (VectorApp.getInstance().getResources().getDisplayMetrics().density * 140f);
                                        backdropLayout.setLayoutParams(params);

                                        bottomBar.setTranslationY(0f);

                                        feedContainer.setTranslationY(0f);
                                        headerLayout4.setTranslationY(0f);

                                        // Restore category layout margins when half-expanded
                                        try {
                                            RelativeLayout.LayoutParams catParams = (RelativeLayout.LayoutParams) categoryLayout.getLayoutParams();
                                            catParams.leftMargin = (int) (VectorApp.getInstance().getResources().getDisplayMetrics().density * 17f);
                                            catParams.rightMargin = (int) (VectorApp.getInstance().getResources().getDisplayMetrics().density * 17f);
                                            categoryLayout.setLayoutParams(catParams);
                                        } catch (Exception e) {
                                        }

                                        ((AppCompatMultiAutoCompleteTextView) findViewById(R.id.multiAutoCompleteTextView))
                                                .setHint(getRandomSearchHint());
                                    }
                                } catch (Exception e1) {
                                }

                                // Lets the hint timer rotate random hints again and marks that the
                                // sheet was last half-expanded.
                                useDefaultHint = false;
                                lastState = newState;
                                // Logged every time the sheet settles half-expanded, not only on
                                // the first open.
                                HomeAnalytics.getInstance().logEvent("hmpge", "fe_open");
                                overlayLayout.setVisibility(View.GONE);
                                setSearchMode(false);
                            } else if (newState == 1) {
                                // Dragging changes nothing here
                            } else if (newState == 2) {
                                // A negative Y velocity means moving up. An upward settle that
                                // starts from collapsed is redirected to half-expanded instead of
                                // being allowed to reach expanded.
                                if (lastState == 4 && !animating && bottomSheetBehavior.getYVelocity() < 0) {
                                    bottomSheetBehavior.setState(6);
                                    bottomSheetBehavior.setSaveFlags(-1);
                                } else if (scrollOffset < collapseThreshold && scrollOffset >= collapseThreshold / 2 && !useDefaultHint && bottomSheetBehavior.getYVelocity() > 2000) {
                                    // A fast fling from this range changes nothing here
                                }
                                // Logged on every settling state, whatever direction the sheet
                                // moves.
                                HomeAnalytics.getInstance().logEvent("hmpge", "fe_down");
                            } else if (newState == 4) {
                                // useDefaultHint is false after a half-expanded state and true
                                // after a collapse. So this path runs only when the sheet drops to
                                // collapsed from above.
                                if (!useDefaultHint) {
                                    try {
                                        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) backdropLayout.getLayoutParams();
                                        // 58 dp is the collapsed margin, the same value the
                                        // below-threshold interpolation in onSlide reaches at
                                        // normalized = 1.
                                        params.topMargin = (int) (VectorApp.getInstance().getResources().getDisplayMetrics().density * 58f);
                                        backdropLayout.setLayoutParams(params);
                                    } catch (Exception e) {
                                    }
                                    // A release between half the threshold and the threshold
                                    // bounces back to half-expanded. With a threshold of 0.91 that
                                    // is offsets 0.455 to 0.91; lower offsets stay collapsed.
                                    if (scrollOffset < collapseThreshold) {
                                        if (scrollOffset >= collapseThreshold / 2 && !useDefaultHint) {
                                            bottomSheetBehavior.setState(6);
                                            resetSearchUi();
                                            scrollListsToTop();
                                        } else {
                                            onSheetCollapsed();
                                        }
                                    } else {
                                        onSheetCollapsed();
                                    }
                                } else {
                                    prepareCollapse();
                                    onSheetCollapsed();
                                }
                                // After a collapse the hint timer shows the fixed placeholder
                                // instead of random hints.
                                useDefaultHint = true;
                                lastState = newState;
                            } else if (newState == 3) {
                                // Expanded-state cleanup applies only when the last slide ended
                                // above the half-expanded fraction.
                                if (scrollOffset > collapseThreshold) {
                                    overlayView.setAlpha(1f);
                                    divider.setAlpha(0f);
                                    bottomBar.setTranslationY(0f);
                                    HomepageHelper.hideKeyboardDelayed(hostActivity);
                                }
                                lastState = newState;
                                setSearchMode(false);

                                if (scrollOffset < collapseThreshold && scrollOffset >= collapseThreshold / 2 && !useDefaultHint) {
                                    if (lastState != 3 && lastState != 6) {
                                        bottomSheetBehavior.setState(6);
                                        resetSearchUi();
                                        scrollListsToTop();
                                    }
                                }
                            }
                            // Mirrors the last state handled here into the behavior, even when the
                            // state was ignored, since lastState is unchanged in that case.
                            bottomSheetBehavior.savedState = lastState;
                        } catch (Exception e) {
                        }

                    }

                    @Override
                    public void onSlide(@NonNull View bottomSheet, float slideOffset) {
                        // Stored before the animating check so that state callbacks still see the
                        // latest offset while an animation runs.
                        scrollOffset = slideOffset;
                        if (animating) return;
                        // Exact float match with the threshold, which is reached when the sheet
                        // sits at its half-expanded position.
                        if (slideOffset == collapseThreshold) {
                            feedContainer.setAlpha(1f);
                            errorLayout.setAlpha(1f);
                            setControlsEnabled(1f);
                            backdropLayout.setAlpha(0f);
                            headerLayout4.setTranslationY(0f);
                            feedContainer.setTranslationY(0f);
                            divider.setAlpha(0f);
                            overlayView.setAlpha(1f);
                            HomepageHelper.hideKeyboardDelayed(hostActivity);

                            try {
                                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) backdropLayout.getLayoutParams();
                                params.topMargin = (int) (errorHeight * 94 * VectorApp.getInstance().getResources().getDisplayMetrics().density)
                                        + (int) (VectorApp.getInstance().getResources().getDisplayMetrics().density * 140f);
                                backdropLayout.setLayoutParams(params);
                            } catch (Exception e) {
                            }

                            // Ensure category layout margins are restored when half-expanded
                            try {
                                RelativeLayout.LayoutParams catParams = (RelativeLayout.LayoutParams) categoryLayout.getLayoutParams();
                                catParams.leftMargin = (int) (VectorApp.getInstance().getResources().getDisplayMetrics().density * 17f);
                                catParams.rightMargin = (int) (VectorApp.getInstance().getResources().getDisplayMetrics().density * 17f);
                                categoryLayout.setLayoutParams(catParams);
                            } catch (Exception e) {
                            }

                            bottomBar.setVisibility(View.VISIBLE);
                        } else if (slideOffset > collapseThreshold) {
                            if (slideOffset - collapseThreshold > 0) {
                                // Sliding above the half-expanded position
                                bottomBar.setVisibility(View.VISIBLE);
                                // Goes from 0 at half-expanded to 1 at fully expanded. With a
                                // threshold of 0.9 and an offset of 0.95, normalized is 0.5.
                                float normalized = (slideOffset - collapseThreshold) / (1 - collapseThreshold);

                                // Shift margins as sheet expands upward
                                try {
                                    RelativeLayout.LayoutParams catParams = (RelativeLayout.LayoutParams) categoryLayout.getLayoutParams();
                                    // At normalized 0.5 this gives 13.5 dp.
                                    float dpMargin = (1 - normalized) * 7f + 10f; // from 17dp → 10dp
                                    catParams.leftMargin = (int) (VectorApp.getInstance().getResources().getDisplayMetrics().density * dpMargin);
                                    catParams.rightMargin = (int) (dpMargin * VectorApp.getInstance().getResources().getDisplayMetrics().density);
                                    categoryLayout.setLayoutParams(catParams);
                                } catch (Exception e) {
                                }

                                // Header and feed move up by as much as 58 dp as the sheet reaches
                                // full expansion.
                                headerLayout4.setTranslationY(-((int) (VectorApp.getInstance().getResources().getDisplayMetrics().density * 58f) * normalized));
                                feedContainer.setTranslationY(-((int) (VectorApp.getInstance().getResources().getDisplayMetrics().density * 58f) * normalized));
                                errorLayout.setAlpha(1 - normalized);

                                setControlsEnabled(1 - normalized);
                                backdropLayout.setAlpha(normalized);
                                divider.setAlpha(0f);
                                overlayView.setAlpha(1f);
                                // If the behavior already reports half-expanded, the interpolated
                                // values above are overridden with the resting ones.
                                if (bottomSheetBehavior.getState() == 6) {
                                    headerLayout4.setTranslationY(0f);
                                    feedContainer.setTranslationY(0f);
                                    errorLayout.setAlpha(1f);
                                    setControlsEnabled(1f);
                                    backdropLayout.setAlpha(0f);
                                    divider.setAlpha(0f);
                                    overlayView.setAlpha(1f);
                                    HomepageHelper.hideKeyboardDelayed(hostActivity);
                                }

                                try {
                                    RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) backdropLayout.getLayoutParams();
                                    // The subtracted term is multiplied by 0, so this equals the
                                    // half-expanded margin of errorHeight * 94 + 140 dp.
                                    params.topMargin = (int) ((errorHeight * 94 - errorHeight * 94 * 0) * VectorApp.getInstance().getResources().getDisplayMetrics().density)
                                            + (int) (VectorApp.getInstance().getResources().getDisplayMetrics().density * 140f);
                                    backdropLayout.setLayoutParams(params);
                                } catch (Exception e) {
                                }

                            }
                        } else if (slideOffset < collapseThreshold && slideOffset - collapseThreshold < 0) {
                            // Sliding below the half-expanded position
                            float normalized = (collapseThreshold - slideOffset) / collapseThreshold;
                            // Here normalized runs from 0 at half-expanded to 1 at offset 0
                            // (collapsed). With a threshold of 0.9 and an offset of 0.45 it is
                            // 0.5.
                            headerLayout4.setTranslationY(-((int) (VectorApp.getInstance().getResources().getDisplayMetrics().density * 58f) * normalized));
                            feedContainer.setTranslationY(-((int) (VectorApp.getInstance().getResources().getDisplayMetrics().density * 58f) * normalized));

                            // The bottom bar slides down by as much as 50 dp while collapsing.
                            bottomBar.setTranslationY((int) (VectorApp.getInstance().getResources().getDisplayMetrics().density * 50f) * normalized);

                            try {
                                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) backdropLayout.getLayoutParams();
                                // The margin shrinks from errorHeight * 94 + 140 dp at
                                // half-expanded to 58 dp at collapsed. With errorHeight 1,
                                // extraPaddingDp is 176, and at normalized 0.5 the margin is 88 +
                                // 58 = 146 dp.
                                int extraPaddingDp = errorHeight * 94 + 140 - 58;
                                params.topMargin = (int) ((extraPaddingDp - (int) (extraPaddingDp * normalized)) * VectorApp.getInstance().getResources().getDisplayMetrics().density)
                                        + (int) (VectorApp.getInstance().getResources().getDisplayMetrics().density * 58f);
                                backdropLayout.setLayoutParams(params);
                            } catch (Exception e) {
                            }
                            try {
                                RelativeLayout.LayoutParams catParams = (RelativeLayout.LayoutParams) categoryLayout.getLayoutParams();
                                float dpMargin = (1 - normalized) * 7f + 10f; // from 17dp → 10dp
                                catParams.leftMargin = (int) (VectorApp.getInstance().getResources().getDisplayMetrics().density * dpMargin);
                                catParams.rightMargin = (int) (dpMargin * VectorApp.getInstance().getResources().getDisplayMetrics().density);
                                categoryLayout.setLayoutParams(catParams);
                            } catch (Exception e) {
                            }
                            if (normalized <= 0) {
                                bottomBar.setVisibility(View.GONE);
                            } else
                                bottomBar.setVisibility(View.VISIBLE);


                            try {
                                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) bottomContainer.getLayoutParams();
                                // This matches the bottom bar's 50 dp translation, so the
                                // container keeps clear of the bar.
                                params.bottomMargin = (int) ((int) (VectorApp.getInstance().getResources().getDisplayMetrics().density * 50f) * normalized);
                                bottomContainer.setLayoutParams(params);
                            } catch (Exception e) {
                            }
                            feedContainer.setAlpha(1 - normalized);
                            errorLayout.setAlpha(1 - normalized);
                            setControlsEnabled(1f - normalized);
                            backdropLayout.setAlpha(normalized);
                            divider.setAlpha(normalized);
                            overlayView.setAlpha(1 - normalized);
                            // Same reset as the upper branch, but skipped when the sheet was last
                            // collapsed.
                            if (bottomSheetBehavior.getState() == 6 && !useDefaultHint) {
                                feedContainer.setAlpha(1f);
                                errorLayout.setAlpha(1f);
                                setControlsEnabled(1f);
                                divider.setAlpha(0f);
                                overlayView.setAlpha(1f);

                                backdropLayout.setAlpha(0f);
                                headerLayout4.setTranslationY(0f);
                                feedContainer.setTranslationY(0f);
                                try {
                                    RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) backdropLayout.getLayoutParams();
                                    params.topMargin = (int) (errorHeight * 94 * VectorApp.getInstance().getResources().getDisplayMetrics().density)
                                            + (int) (VectorApp.getInstance().getResources().getDisplayMetrics().density * 140f);
                                    backdropLayout.setLayoutParams(params);
                                } catch (Exception e) {
                                }


                            }
                        }
                    }
                });
            } else {
                // Without the "in" country there is no half-expanded ratio. The sheet starts
                // collapsed at a peek height of cachedCount px.
                bottomSheetBehavior.setFitToContents(false);
                bottomSheetBehavior.setExpandedOffset(currentPage);
                bottomSheetBehavior.setPeekHeight(cachedCount);
                bottomSheetBehavior.setSaveFlags(-1);
                lastState = 4;

                // This replaces any earlier callbacks rather than adding to them. State changes
                // are ignored in this mode.
                bottomSheetBehavior.setBottomSheetCallback(new JdBottomSheetBehavior.BottomSheetCallback() {
                    @Override
                    public void onStateChanged(@NonNull View bottomSheet, int newState) {

                    }

                    @Override
                    public void onSlide(@NonNull View bottomSheet, float slideOffset) {

                        // Offsets above 0 run from collapsed (0) to expanded (1). Header and feed
                        // shift up to 58 dp while the controls fade out.
                        if (slideOffset > 0) {

                            headerLayout4.setTranslationY(-((int) (VectorApp.getInstance().getResources().getDisplayMetrics().density * 58f) * slideOffset));
                            feedContainer.setTranslationY(-((int) (VectorApp.getInstance().getResources().getDisplayMetrics().density * 58f) * slideOffset));
                            errorLayout.setAlpha(1 - slideOffset);

                            setControlsEnabled(1 - slideOffset);
                        }
                    }
                });
            }
        } catch (Exception e) {
        }
    }

    /**
     * Timer task that refreshes the search hint: the fixed placeholder after a collapse, otherwise
     * a random hint.
     */
    class HintTimerTask extends TimerTask {

        @Override
        public void run() {
            try {
                if (!hintPaused) {
                    if (useDefaultHint) {
                        ((AppCompatMultiAutoCompleteTextView) findViewById(R.id.multiAutoCompleteTextView)).setHint(VectorApp.getInstance().getResources().getString(R.string.what_are_you_looking_for_placeholder));
                    } else
                        ((AppCompatMultiAutoCompleteTextView) findViewById(R.id.multiAutoCompleteTextView)).setHint(getRandomSearchHint());

                } else {
                    // When hints are paused, the task cancels its own timer and clears the
                    // reference, so hints stop until a new timer is created. java.util.Timer
                    // allows cancel from inside its own task.
                    try {
                        if (hintTimer != null) {
                            lastTimerTick = 0;
                            hintTimer.cancel();
                            hintTimer.purge();
                            hintTimer = null;

                        }
                    } catch (Exception e1) {
                    }
                }
            } catch (Exception e) {
            }
        }
    }
}
