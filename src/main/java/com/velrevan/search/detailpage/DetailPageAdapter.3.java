package com.velrevan.search.detailpage;

import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.text.ClipboardManager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import com.velrevan.search.JdCustomTextView;
import com.velrevan.search.R;
import com.velrevan.search.VectorApp;
import com.velrevan.search.adapters.SelectionListener;
import com.velrevan.search.allreview.AllReviewsAdapter;
import com.velrevan.search.allreview.ReviewActionListener;
import com.velrevan.search.allreview.ReviewModel;
import com.velrevan.search.calendar.CalenderActivity;
import com.velrevan.search.callback.SearchCallback;
import com.velrevan.search.homepage.AnalyticsTracker;
import com.velrevan.search.homepage.HomepageHelper;
import com.velrevan.search.listeners.SecurityCallback;
import com.velrevan.search.movieresultpage.MovieDate;
import com.velrevan.search.newvoice.SpeechLogger;
import com.velrevan.search.resultpage.ResponseCallback;
import com.velrevan.search.resultpage.ResultPageItem;
import com.velrevan.search.social.PlaybackOptionsListener;
import com.velrevan.search.social.SocialCallback;
import com.velrevan.search.social.socialreaction.SocialReaction;
import com.velrevan.search.webview.JsBridgeCallbacks;
import com.velrevan.search.webview.PageFinishedListener;
import com.velrevan.search.webview.WebChromeListener;

import java.util.ArrayList;

/**
 * This RecyclerView adapter for the detail page is also the listener for the selection, response,
 * playback, social, web view, review, security and search callbacks it implements.
 */
public class DetailPageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements SelectionListener, ResponseCallback,
        PlaybackOptionsListener, SocialCallback, JsBridgeCallbacks, WebChromeListener, PageFinishedListener, ReviewActionListener, SecurityCallback, SearchCallback {


    /**
     * This field is public and can be changed from outside the adapter.
     */
    public ResultPageItem resultPage;
    private String redirectUrl = "";
    /**
     * This starts as null, and almost every method here dereferences it. It must be set before any
     * view is bound or clicked.
     */
    private DetailsPageFragment detailFragment = null;

    /**
     * This holds the selected date index in the movie date list. The start value of 3 matches the
     * first tile.
     */
    public int maxVisibleItems = 3;
    /**
     * This holds the selected tile number, from 1 to 5. The default of 1 highlights the first
     * tile.
     */
    public int initialCount = 1;

    AllReviewsAdapter reviewCallback;


    /**
     * Each movie tile click sets this to the tile number, from 1 to 5.
     */
    private int detailType;

    /**
     * runCallback is called before the try, so an exception it throws is not caught here and goes
     * to the caller.
     */
    private void bindDateViews(final String checkInD, final String checkOutD, DetailViewHolder detailViewHolder, View view) {

        detailFragment.runCallback(checkInD, checkOutD);

        try {
            // When both display dates are equal, both views show the check-in display text.
            if (detailFragment.checkInDisplay != null && detailFragment.checkOutDisplay != null && detailFragment.checkInDisplay.equals(detailFragment.checkOutDisplay)) {
                detailViewHolder.checkInView.setText(detailFragment.checkInDayName + ", " + detailFragment.checkInDisplay);
                detailViewHolder.checkOutView.setText(detailFragment.checkOutDayName + ", " + detailFragment.checkInDisplay);
            } else {
                detailViewHolder.checkInView.setText(detailFragment.checkInDayName + ", " + detailFragment.checkInDisplay);
                detailViewHolder.checkOutView.setText(detailFragment.checkOutDayName + ", " + detailFragment.checkOutDisplay);
            }

            detailViewHolder.checkInView.setVisibility(View.VISIBLE);
            detailViewHolder.checkOutView.setVisibility(View.VISIBLE);
            detailViewHolder.guestCountView.setVisibility(View.VISIBLE);
            // Concatenating with an empty string passes the adult count as text rather than as an
            // int.
            detailViewHolder.guestCountView.setText("" + detailFragment.adultCount);
            // The hotel price is fetched only after every view above is updated. Any exception
            // while setting them skips this fetch.
            detailFragment.fetchHotelPrice();
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    /**
     * Starts the calendar through the fragment, so the result comes back to that fragment with
     * request code 678. Whatever handles the result must check for that same code. The fragment
     * must be attached, because getActivity() is dereferenced.
     */
    public static void openCalendar(String checkInD, String checkOutD, Fragment context) {
        Intent intent = new Intent(context.getActivity(), CalenderActivity.class);
        intent.putExtra("IntentActivity", "DetailsRecyclerAdapter");
        intent.putExtra("checkin", checkInD);
        intent.putExtra("checkout", checkOutD);
        context.startActivityForResult(intent, 678);
        context.getActivity().overridePendingTransition(2130772050, 2130772051);
    }

    /**
     * aAppURL must have at least two entries; index 1 is opened. The third, fourth and fifth link
     * methods need at least 3, 4 and 5 entries.
     */
    private void openSecondLink(String[] aAppURL, View view) {
        HomepageHelper.openUrl2(detailFragment.getActivity(), aAppURL[1], "");

    }

    private void openPriceAnalysis(String callText, String partnerDesc, View view) {
        try {
            // A tracking failure is caught here, so the URL below still opens.
            AnalyticsTracker.getInstance().trackEvent("dtlpg", "price_analysis");
        } catch (Exception e) {
            e.printStackTrace();
        }
        HomepageHelper.openUrl(detailFragment.getActivity(), callText, partnerDesc);
    }

    private void openThirdLink(String[] aAppURL, View view) {
        HomepageHelper.openUrl2(detailFragment.getActivity(), aAppURL[2], "");
    }

    private void selectFromText(String text, final int position, int type) {
        // Integer.parseInt throws NumberFormatException for empty or non-numeric text, and nothing
        // here catches it. For example, "4" likes the review with rating 4.
        int rating = Integer.parseInt(text);
        likeReview(position, rating, type);
    }

    private void openFourthLink(String[] aAppURL, View view) {
        HomepageHelper.openUrl2(detailFragment.getActivity(), aAppURL[3], "");
    }

    /**
     * The second parameter is the text that gets copied. The third is used only as the ClipData
     * label on API 11 and above.
     */
    public static void copyToClipboard(Context context, String tollfree, String tollFree) {
        // Before Honeycomb only the android.text clipboard exists, and it takes plain text with no
        // label.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
            android.text.ClipboardManager clipboard = (ClipboardManager) context
                    .getSystemService(Context.CLIPBOARD_SERVICE);
            clipboard.setText(tollfree);
        } else {
            android.content.ClipboardManager clipboard = (android.content.ClipboardManager) context
                    .getSystemService(Context.CLIPBOARD_SERVICE);
            ClipData clip = ClipData.newPlainText(
                    tollFree, tollfree);
            clipboard.setPrimaryClip(clip);
        }
        // The toast uses the application instance rather than the context that was passed in.
        Toast.makeText(VectorApp.getInstance(), VectorApp.getInstance().getResources().getString(2131886496), Toast.LENGTH_SHORT).show();
    }

    /**
     * Reopens the calendar with the fragment's current check-in and check-out dates, under the
     * same request code as openCalendar.
     */
    private void openDefaultCalendar(View view) {
        openCalendar(detailFragment.checkInDate, detailFragment.checkOutDate, detailFragment);
    }

    /**
     * Fills five date tiles from dates at indexes 3 to 7, so index 3 goes to tile 1 and index 7 to
     * tile 5. Dates past index 7 are ignored, and with three or fewer dates no tile gets text. Two
     * fields carry the selection: maxVisibleItems holds the selected date index and initialCount
     * holds the selected tile number, so tile n matches index n + 2.
     */
    private void populateMovieLayout(View view, final ArrayList<MovieDate> dates) {
        LinearLayout layout1 = view.findViewById(R.id.layout1);
        final JdCustomTextView layoutTitle1 = view.findViewById(R.id.title1);
        final JdCustomTextView layoutValue1 = view.findViewById(R.id.count1);
        layout1.setTag(1);


        final JdCustomTextView layoutTitle2 = view.findViewById(R.id.title2);
        final JdCustomTextView layoutValue2 = view.findViewById(R.id.count2);
        final LinearLayout layout2 = view.findViewById(R.id.layout2);
        layout2.setTag(2);

        final JdCustomTextView layoutTitle3 = view.findViewById(R.id.title3);
        final JdCustomTextView layoutValue3 = view.findViewById(R.id.count3);
        final LinearLayout layout3 = view.findViewById(R.id.layout3);
        layout3.setTag(3);

        final JdCustomTextView layoutTitle4 = view.findViewById(R.id.title4);
        final JdCustomTextView layoutValue4 = view.findViewById(R.id.count4);
        final LinearLayout layout4 = view.findViewById(R.id.layout4);
        layout4.setTag(4);


        final JdCustomTextView layoutTitle5 = view.findViewById(R.id.title5);
        final JdCustomTextView layoutValue5 = view.findViewById(R.id.count5);
        final LinearLayout layout5 = view.findViewById(R.id.layout5);
        layout5.setTag(5);


        // This highlights the tile named by initialCount before the loop runs. The loop below then
        // restyles each tile it fills from maxVisibleItems, so for those tiles the later styling
        // wins.
        if (initialCount == 2) {
            HomepageHelper.setViewBackground(VectorApp.getInstance(), layout2, 2131231273);
            layoutTitle2.setTextColor(detailFragment.getActivity().getResources().getColor(2131100348));
            layoutValue2.setTextColor(detailFragment.getActivity().getResources().getColor(2131100348));
        } else if (initialCount == 3) {
            HomepageHelper.setViewBackground(VectorApp.getInstance(), layout3, 2131231273);
            layoutTitle3.setTextColor(detailFragment.getActivity().getResources().getColor(2131100348));
            layoutValue3.setTextColor(detailFragment.getActivity().getResources().getColor(2131100348));
        } else if (initialCount == 4) {
            HomepageHelper.setViewBackground(VectorApp.getInstance(), layout4, 2131231273);
            layoutTitle4.setTextColor(detailFragment.getActivity().getResources().getColor(2131100348));
            layoutValue4.setTextColor(detailFragment.getActivity().getResources().getColor(2131100348));
        } else if (initialCount == 5) {
            HomepageHelper.setViewBackground(VectorApp.getInstance(), layout5, 2131231273);
            layoutTitle5.setTextColor(detailFragment.getActivity().getResources().getColor(2131100348));
            layoutValue5.setTextColor(detailFragment.getActivity().getResources().getColor(2131100348));
        } else if (initialCount == 1) {
            HomepageHelper.setViewBackground(VectorApp.getInstance(), layout1, 2131231273);
            layoutTitle1.setTextColor(detailFragment.getActivity().getResources().getColor(2131100348));
            layoutValue1.setTextColor(detailFragment.getActivity().getResources().getColor(2131100348));
        }


        // Dates from index 3 onwards fill the five date tiles
        for (int i = 3; i < dates.size(); i++) {
            // The tile is picked by the list index, not by a counter, so removing entries before
            // index 3 shifts every date onto a different tile.
            final MovieDate date = dates.get(i);
            if (i == 3) {
                // The day name needs at least three characters; a shorter one throws
                // StringIndexOutOfBoundsException outside the try and ends the bind. For example,
                // "MONDAY" becomes "Mon".
                layoutTitle1.setText(date.getDayName().substring(0, 1).toUpperCase() + date.getDayName().substring(1, 3).toLowerCase());
                // If reading the day of month throws, the exception is logged and the tile keeps
                // whatever number it showed before.
                try {
                    if (date.getDayOfMonth() != null && date.getDayOfMonth().length() == 1) {
                        layoutValue1.setText(date.getDayOfMonth());
                    } else {
                        layoutValue1.setText(date.getDayOfMonth());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // maxVisibleItems is compared with the date index here (3 to 7), not with the tile
                // number.
                if (maxVisibleItems == i) {

                    layoutTitle1.setTextColor(ContextCompat.getColor(VectorApp.getInstance(), 2131100016));
                    layoutValue1.setTextColor(ContextCompat.getColor(VectorApp.getInstance(), 2131100016));
                    HomepageHelper.setViewBackground(VectorApp.getInstance(), layout1, 2131231273);
                } else if (date.isSelectable()) {
                    layoutTitle1.setTextColor(ContextCompat.getColor(VectorApp.getInstance(), 2131099776));
                    layoutValue1.setTextColor(ContextCompat.getColor(VectorApp.getInstance(), 2131099776));
                    HomepageHelper.setViewBackground(VectorApp.getInstance(), layout1, 2131231272);
                } else {
                    layoutTitle1.setTextColor(ContextCompat.getColor(VectorApp.getInstance(), 2131099825));
                    layoutValue1.setTextColor(ContextCompat.getColor(VectorApp.getInstance(), 2131099825));
                    HomepageHelper.setViewBackground(VectorApp.getInstance(), layout1, 2131231272);
                }
                // A date that is not selectable is styled but gets no new click listener from this
                // pass.
                if (!date.isSelectable()) {
                    continue;
                }
                final int position = i;
                layout1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        HomepageHelper.setViewBackground(VectorApp.getInstance(), layout1, 2131231273);
                        layoutTitle1.setTextColor(detailFragment.getActivity().getResources().getColor(2131100016));
                        layoutValue1.setTextColor(detailFragment.getActivity().getResources().getColor(2131100016));

                        // Clicking tile 1 sets initialCount to 1, so a later bind highlights this
                        // tile first.
                        initialCount = 1;
                        detailType = 1;
                        // The comparison must happen before maxVisibleItems is updated below.
                        // Tapping the tile that is already selected then skips the timings fetch.
                        if (position != maxVisibleItems) {
                            detailFragment.fetchMovieTimings(date.getIsoDate(), date.isToday(), true);
                        }
                        // The selected index is stored after the fetch check, so the next bind
                        // styles this date as selected.
                        maxVisibleItems = position;
                    }
                });
            } else if (i == 4) {
                layoutTitle2.setText(date.getDayName().substring(0, 1).toUpperCase() + date.getDayName().substring(1, 3).toLowerCase());

                try {
                    if (date.getDayOfMonth() != null && date.getDayOfMonth().length() == 1) {
                        layoutValue2.setText(date.getDayOfMonth());
                    } else {
                        layoutValue2.setText(date.getDayOfMonth());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                if (maxVisibleItems == i) {

                    layoutTitle2.setTextColor(ContextCompat.getColor(VectorApp.getInstance(), 2131100016));
                    layoutValue2.setTextColor(ContextCompat.getColor(VectorApp.getInstance(), 2131100016));
                    HomepageHelper.setViewBackground(VectorApp.getInstance(), layout2, 2131231273);
                } else if (date.isSelectable()) {
                    layoutTitle2.setTextColor(ContextCompat.getColor(VectorApp.getInstance(), 2131099776));
                    layoutValue2.setTextColor(ContextCompat.getColor(VectorApp.getInstance(), 2131099776));
                    HomepageHelper.setViewBackground(VectorApp.getInstance(), layout2, 2131231272);
                } else {
                    layoutTitle2.setTextColor(ContextCompat.getColor(VectorApp.getInstance(), 2131099825));
                    layoutValue2.setTextColor(ContextCompat.getColor(VectorApp.getInstance(), 2131099825));
                    HomepageHelper.setViewBackground(VectorApp.getInstance(), layout2, 2131231272);
                }
                if (!date.isSelectable()) {
                    continue;
                }
                final int position = i;
                layout2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        SpeechLogger.logMessage(DetailsPageFragment.class.getSimpleName(), "##populateMovieLayout onClick2:");
                        HomepageHelper.setViewBackground(VectorApp.getInstance(), layout2, 2131231273);
                        layoutTitle2.setTextColor(detailFragment.getActivity().getResources().getColor(2131100016));
                        layoutValue2.setTextColor(detailFragment.getActivity().getResources().getColor(2131100016));

                        initialCount = 2;
                        detailType = 2;
                        // A fetch only runs when the selection changes. Tapping the same tile
                        // again does nothing beyond restyling it.
                        if (position != maxVisibleItems) {
                            detailFragment.fetchMovieTimings(date.getIsoDate(), date.isToday(), true);
                        }
                        maxVisibleItems = position;
                    }
                });

            } else if (i == 5) {
                layoutTitle3.setText(date.getDayName().substring(0, 1).toUpperCase() + date.getDayName().substring(1, 3).toLowerCase());
                try {
                    if (date.getDayOfMonth() != null && date.getDayOfMonth().length() == 1) {
                        layoutValue3.setText(date.getDayOfMonth());
                    } else {
                        layoutValue3.setText(date.getDayOfMonth());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                if (maxVisibleItems == i) {

                    layoutTitle3.setTextColor(ContextCompat.getColor(VectorApp.getInstance(), 2131100016));
                    layoutValue3.setTextColor(ContextCompat.getColor(VectorApp.getInstance(), 2131100016));
                    HomepageHelper.setViewBackground(VectorApp.getInstance(), layout3, 2131231273);
                } else if (date.isSelectable()) {
                    layoutTitle3.setTextColor(ContextCompat.getColor(VectorApp.getInstance(), 2131099776));
                    layoutValue3.setTextColor(ContextCompat.getColor(VectorApp.getInstance(), 2131099776));
                    HomepageHelper.setViewBackground(VectorApp.getInstance(), layout3, 2131231272);
                } else {
                    layoutTitle3.setTextColor(ContextCompat.getColor(VectorApp.getInstance(), 2131099825));
                    layoutValue3.setTextColor(ContextCompat.getColor(VectorApp.getInstance(), 2131099825));
                    HomepageHelper.setViewBackground(VectorApp.getInstance(), layout3, 2131231272);
                }
                if (!date.isSelectable()) {
                    continue;
                }
                final int position = i;
                layout3.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        HomepageHelper.setViewBackground(VectorApp.getInstance(), layout3, 2131231273);
                        layoutTitle3.setTextColor(detailFragment.getActivity().getResources().getColor(2131100016));
                        layoutValue3.setTextColor(detailFragment.getActivity().getResources().getColor(2131100016));
                        // Clicking tile 3 stores tile number 3 in initialCount and in detailType,
                        // and date index 5 in maxVisibleItems.
                        initialCount = 3;
                        initialCount = 3;
                        detailType = 3;
                        if (position != maxVisibleItems) {
                            detailFragment.fetchMovieTimings(date.getIsoDate(), date.isToday(), true);
                        }
                        maxVisibleItems = position;
                    }
                });
            } else if (i == 6) {
                layoutTitle4.setText(date.getDayName().substring(0, 1).toUpperCase() + date.getDayName().substring(1, 3).toLowerCase());
                try {
                    if (date.getDayOfMonth() != null && date.getDayOfMonth().length() == 1) {
                        layoutValue4.setText(date.getDayOfMonth());
                    } else {
                        layoutValue4.setText(date.getDayOfMonth());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                if (maxVisibleItems == i) {

                    layoutTitle4.setTextColor(ContextCompat.getColor(VectorApp.getInstance(), 2131100016));
                    layoutValue4.setTextColor(ContextCompat.getColor(VectorApp.getInstance(), 2131100016));
                    HomepageHelper.setViewBackground(VectorApp.getInstance(), layout4, 2131231273);
                } else if (date.isSelectable()) {
                    layoutTitle4.setTextColor(ContextCompat.getColor(VectorApp.getInstance(), 2131099776));
                    layoutValue4.setTextColor(ContextCompat.getColor(VectorApp.getInstance(), 2131099776));
                    HomepageHelper.setViewBackground(VectorApp.getInstance(), layout4, 2131231272);
                } else {
                    layoutTitle4.setTextColor(ContextCompat.getColor(VectorApp.getInstance(), 2131099825));
                    layoutValue4.setTextColor(ContextCompat.getColor(VectorApp.getInstance(), 2131099825));
                    HomepageHelper.setViewBackground(VectorApp.getInstance(), layout4, 2131231272);
                }
                if (!date.isSelectable()) {
                    continue;
                }
                final int position = i;
                layout4.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        HomepageHelper.setViewBackground(VectorApp.getInstance(), layout4, 2131231273);
                        layoutTitle4.setTextColor(detailFragment.getActivity().getResources().getColor(2131100016));
                        layoutValue4.setTextColor(detailFragment.getActivity().getResources().getColor(2131100016));

                        // Clicking tile 4 stores tile number 4 in initialCount and in detailType,
                        // and date index 6 in maxVisibleItems.
                        initialCount = 4;
                        detailType = 4;
                        if (position != maxVisibleItems) {
                            detailFragment.fetchMovieTimings(date.getIsoDate(), date.isToday(), true);
                        }
                        maxVisibleItems = position;
                    }
                });
            } else if (i == 7) {
                layoutTitle5.setText(date.getDayName().substring(0, 1).toUpperCase() + date.getDayName().substring(1, 3).toLowerCase());
                try {
                    if (date.getDayOfMonth() != null && date.getDayOfMonth().length() == 1) {
                        layoutValue5.setText(date.getDayOfMonth());
                    } else {
                        layoutValue5.setText(date.getDayOfMonth());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                if (maxVisibleItems == i) {

                    layoutTitle5.setTextColor(ContextCompat.getColor(VectorApp.getInstance(), 2131100016));
                    layoutValue5.setTextColor(ContextCompat.getColor(VectorApp.getInstance(), 2131100016));
                    HomepageHelper.setViewBackground(VectorApp.getInstance(), layout5, 2131231273);
                } else if (date.isSelectable()) {
                    layoutTitle5.setTextColor(ContextCompat.getColor(VectorApp.getInstance(), 2131099776));
                    layoutValue5.setTextColor(ContextCompat.getColor(VectorApp.getInstance(), 2131099776));
                    HomepageHelper.setViewBackground(VectorApp.getInstance(), layout5, 2131231272);
                } else {
                    layoutTitle5.setTextColor(ContextCompat.getColor(VectorApp.getInstance(), 2131099825));
                    layoutValue5.setTextColor(ContextCompat.getColor(VectorApp.getInstance(), 2131099825));
                    HomepageHelper.setViewBackground(VectorApp.getInstance(), layout5, 2131231272);
                }
                if (!date.isSelectable()) {
                    continue;
                }
                final int position = i;
                layout5.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        HomepageHelper.setViewBackground(VectorApp.getInstance(), layout5, 2131231273);
                        layoutTitle5.setTextColor(detailFragment.getActivity().getResources().getColor(2131100016));
                        layoutValue5.setTextColor(detailFragment.getActivity().getResources().getColor(2131100016));

                        // Clicking tile 5 stores tile number 5 in initialCount and in detailType,
                        // and date index 7 in maxVisibleItems.
                        initialCount = 5;
                        detailType = 5;
                        if (position != maxVisibleItems) {
                            detailFragment.fetchMovieTimings(date.getIsoDate(), date.isToday(), true);
                        }
                        maxVisibleItems = position;
                    }
                });
            }
        }
    }

    private void openFifthLink(String[] aAppURL, View view) {
        HomepageHelper.openUrl2(detailFragment.getActivity(), aAppURL[4], "");
    }

    private void openDefaultCalendarCopy(View view) {
        openCalendar(detailFragment.checkInDate, detailFragment.checkOutDate, detailFragment);
    }


    /**
     * Updates the reaction count that belongs to the given reaction code.
     */
    private void updateReactionCount(ReviewModel item, int reactionCode, boolean flag) {
        // A true flag adds one and a false flag takes one away. A code that matches none of the
        // six reaction codes leaves every count unchanged.
        if (reactionCode == SocialReaction.emoCodeOne) {
            if (flag) {
                item.getReactionCounts().setEmoOneCount(item.getReactionCounts().getEmoOneCount() + 1L);
            } else {
                // This subtraction is not clamped, so a count of 0 becomes -1.
                item.getReactionCounts().setEmoOneCount(item.getReactionCounts().getEmoOneCount() - 1L);
            }
        } else if (reactionCode == SocialReaction.emoCodeTwo) {
            if (flag) {
                item.getReactionCounts().setEmoTwoCount(item.getReactionCounts().getEmoTwoCount() + 1L);
            } else {
                item.getReactionCounts().setEmoTwoCount(item.getReactionCounts().getEmoTwoCount() - 1L);
            }
        } else if (reactionCode == SocialReaction.emoCodeThree) {
            if (flag) {
                item.getReactionCounts().setEmoThreeCount(item.getReactionCounts().getEmoThreeCount() + 1L);
            } else {
                item.getReactionCounts().setEmoThreeCount(item.getReactionCounts().getEmoThreeCount() - 1L);

            }
        } else if (reactionCode == SocialReaction.emoCodeFour) {
            if (flag) {
                item.getReactionCounts().setEmoFourCount(item.getReactionCounts().getEmoFourCount() + 1L);
            } else {
                item.getReactionCounts().setEmoFourCount(item.getReactionCounts().getEmoFourCount() - 1L);
            }
        } else if (reactionCode == SocialReaction.emoCodeFive) {
            if (flag) {
                item.getReactionCounts().setEmoFiveCount(item.getReactionCounts().getEmoFiveCount() + 1L);
            } else {
                item.getReactionCounts().setEmoFiveCount(item.getReactionCounts().getEmoFiveCount() - 1L);
            }
        } else if (reactionCode == SocialReaction.emoCodeSix) {
            if (flag) {
                item.getReactionCounts().setEmoSixCount(item.getReactionCounts().getEmoSixCount() + 1L);
            } else {
                item.getReactionCounts().setEmoSixCount(item.getReactionCounts().getEmoSixCount() - 1L);
            }
        }

    }


}
