/*
 * Binds the rows of a business detail page into a RecyclerView, with one view holder type per kind
 * of row. The bind methods read the shared `details` response and the host `fragment`, then fill
 * views the holders looked up by resource id. The open-status row shows a coloured status line and
 * can expand a list of hours; a tap also sends analytics and lead events. The ratings row animates
 * up to four rating bars, shows the review summary and the latest reviewer feed line, and lists
 * feedback counts. Nearly every step sits in its own try/catch, so one bad field leaves part of a
 * row unbound instead of stopping the bind.
 */
package com.velrevan.search.detailpage;

import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import com.bumptech.glide.DrawableRequestBuilder;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.velrevan.search.VectorApp;
import com.velrevan.search.adapter.OnPositionSelectedListener;
import com.velrevan.search.allreview.ReviewFeedAdapter;
import com.velrevan.search.allreview.ReviewTabListener;
import com.velrevan.search.detailpage.detailsbean.NewDetailsPojo;
import com.velrevan.search.detailpage.detailsbean.OpstringBean;
import com.velrevan.search.detailpage.detailsbean.Overallscore;
import com.velrevan.search.detailpage.detailsbean.RatingnewBean;
import com.velrevan.search.detailpage.detailsbean.Scoreslider;
import com.velrevan.search.detailpage.detailsbean.Sectiontab;
import com.velrevan.search.fingerprint.LockStateListener;
import com.velrevan.search.listener.ClickListener;
import com.velrevan.search.homepage.HomepageUtils;
import com.velrevan.search.homepage.AnalyticsTracker;
import com.velrevan.search.resultpage.ResponseListener;
import com.velrevan.search.social.SocialActionListener;
import com.velrevan.search.social.SocialActionListener2;
import com.velrevan.search.tracking.LeadsTracker;
import com.velrevan.search.util.AppHelper;
import com.velrevan.search.webview.JsBridge;
import com.velrevan.search.webview.PageLoadListener;
import com.velrevan.search.webview.WebChromeCallbacks;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * The adapter implements many listener interfaces, but the shown logic is in the private bind
 * helpers below. `details` and `fragment` must both be set before any helper runs. The helpers
 * dereference them directly, and `bindRatings` reads `details` before its first try block.
 */
public class DetailPageAdapter2 extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements OnPositionSelectedListener, ResponseListener, SocialActionListener, JsBridge, WebChromeCallbacks, PageLoadListener, ReviewTabListener, LockStateListener, ClickListener, SocialActionListener2 {
    ReviewFeedAdapter adapter;
    private String currentUrl = "";
    /**
     * Host fragment. It supplies the activity for resources and Glide, the reviewer feed fields,
     * the feedback counts and the search referrer sent with lead clicks.
     */
    DetailPageFragment fragment = null;
    /**
     * Adapter-wide arrow angle shared by every hours-row click listener. Each tap flips it between
     * 0 and 180.
     */
    int arrowRotation2 = 0;
    private LinearLayoutManager layoutManager;
    public DetailsPageDefaultModel detailsHost;
    /**
     * Parsed detail response; all bind helpers read their data from `getResults()` on it.
     */
    public NewDetailsPojo details;
    private ArrayList<Sectiontab> sectionTabs;
    int clickCount = 0;
    public int maxItems = 3;


    /**
     * Holder for the open-status row. `hoursView` starts holding the hours text, and `arrowView`
     * rotates when the hours expand or collapse.
     */
    public class ImageHolder extends RecyclerView.ViewHolder {
        public AppCompatImageView arrowView;
        public ImageView iconView;
        public View rootView;
        public Sectiontab section;
        public TextView statusView;
        public TextView hoursView;


        /**
         * Looks up the status, hours, icon and arrow views once. The clickable row container is
         * looked up again from `rootView` on every bind.
         */
        public ImageHolder(View view, Sectiontab sectiontab) {
            super(view);
            this.rootView = view;
            this.section = sectiontab;
            this.statusView = view.findViewById(2131370751);
            this.hoursView = view.findViewById(2131370752);
            this.iconView = view.findViewById(2131364934);
            this.arrowView = view.findViewById(2131363914);
        }
    }

    /**
     * Fills the open-status row in three cases. A missing opstring bean changes the container's
     * visibility. A non-empty status is shown with its prefix coloured. A non-blank hours string
     * makes the row a toggle that expands the hours. Any exception is printed and leaves the row
     * as bound so far.
     */
    private void bindOpenStatus(final ImageHolder holder) {
        try {
            OpstringBean opstringBean = this.details.getResults().getOpstringBean();
            String hoursOfOperation = this.details.getResults().getHoursOfOperation();
            if (opstringBean != null) {
                if (!opstringBean.getStatus().isEmpty()) {
                    String timing = opstringBean.getTiming();
                    final String status = opstringBean.getStatus();
                    // Only an `opennow` value of exactly "1" picks the first colour; null or any
                    // other value falls through to the second colour.
                    if (this.details.getResults().getOpennow() != null && this.details.getResults().getOpennow().equals("1")) {
                        Spannable spannable = new SpannableString(status + " " + timing);
                        // The span covers only the status characters. For status "Open" and timing
                        // "till 9 pm" the text is "Open till 9 pm", and only indices 0 to 3 take
                        // the colour.
                        spannable.setSpan(new ForegroundColorSpan(this.fragment.getActivity().getResources().getColor(2131099704)), 0, status.length(), 33);
                        holder.statusView.setText(spannable);
                        // Clearing the hours text here means a recycled holder keeps no old hours
                        // if the hours string turns out blank below.
                        holder.hoursView.setText("");
                    } else {
                        Spannable spannable2 = new SpannableString(status + " " + timing);
                        spannable2.setSpan(new ForegroundColorSpan(this.fragment.getActivity().getResources().getColor(2131100121)), 0, status.length(), 33);
                        holder.statusView.setText(spannable2);
                        holder.hoursView.setText("");
                        
                    }
                } else {
                    // An empty status changes the container's visibility, but the hours handling
                    // below still runs.
                    holder.rootView.findViewById(2131366885).setVisibility(8);
                }
                if (hoursOfOperation.trim().length() > 0) {
                    // Each comma becomes a line break, so "Mon 9-6,Tue 9-6" is shown on two lines.
                    String replace = hoursOfOperation.replace(",", "\n");
                    holder.hoursView.setText(replace);
                    // A new listener is attached on every bind, so its `expanded` flag always
                    // starts false for the freshly bound data.
                    holder.rootView.findViewById(2131366885).setOnClickListener(new View.OnClickListener() {
                        // Per-listener expand state. The arrow angle, by contrast, lives in the
                        // shared `arrowRotation2`.
                        public boolean expanded;

                        @Override
                        public void onClick(View view) {
                            try {
                                HashMap<String, String> hash = new HashMap<>();
                                hash.put(AnalyticsTracker.KEY_PAGE, "dtlpg");
                                hash.put(AnalyticsTracker.KEY_ACTION, "time");
                                // Hotel listings, where `isHotel()` is exactly "1", add a vertical
                                // key to the analytics event.
                                if (DetailPageAdapter2.this.details.getResults().isHotel() != null && DetailPageAdapter2.this.details.getResults().isHotel().equals("1")) {
                                    hash.put(AnalyticsTracker.KEY_VERTICAL, "71");
                                }
                                AnalyticsTracker.getInstance().trackEvent(hash);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            try {
                                LeadsTracker tracking = LeadsTracker.getInstance();
                                try {
                                    // Pin code and data city are set before the click is recorded.
                                    // If reading them fails, the click is still tracked without
                                    // them.
                                    tracking.setSpincode(DetailPageAdapter2.this.details.getResults().getSpincode());
                                    tracking.setDataCity(DetailPageAdapter2.this.details.getResults().getData_city());
                                } catch (Exception e2) {
                                }
                                tracking.trackClick("time", "dtlpg", DetailPageAdapter2.this.details.getResults().getCity(), DetailPageAdapter2.this.details.getResults().getArea(), DetailPageAdapter2.this.details.getSearch_id(), DetailPageAdapter2.this.details.getResults().getPaidstatus(), DetailPageAdapter2.this.details.getDocId(), DetailPageAdapter2.this.details.getResults().getName(), DetailPageAdapter2.this.details.getResults().getDs(), DetailPageAdapter2.this.fragment.searchReferrer, 0);
                            } catch (Exception e3) {
                            }
                            try {
                                DetailPageAdapter2.this.logFavoriteEvent("open_now");
                            } catch (Exception e4) {
                            }
                            // Flip the arrow between 0 and 180 degrees on each tap
                            int rotation = 180 - DetailPageAdapter2.this.arrowRotation2;
                            DetailPageAdapter2.this.arrowRotation2 = rotation;
                            // On expand the flag is always set. The hours are shown and the arrow
                            // rotated only when `hoursView` has text. With empty text, only the
                            // shared angle has changed.
                            if (!this.expanded) {
                                this.expanded = true;
                                if (!holder.hoursView.getText().toString().isEmpty()) {
                                    holder.hoursView.setVisibility(View.VISIBLE);
                                    holder.arrowView.setRotation(DetailPageAdapter2.this.arrowRotation2);
                                    return;
                                }
                                return;
                            }
                            // Collapse path: the arrow takes the flipped angle and the hours view
                            // is hidden again.
                            this.expanded = false;
                            holder.arrowView.setRotation(rotation);
                            holder.hoursView.setVisibility(View.GONE);
                        }
                    });
                    return;
                }
                // With no hours text, the click listener is removed so a recycled row does not
                // toggle, and any compound drawables on the status text are cleared.
                holder.rootView.findViewById(2131366885).setOnClickListener(null);
                holder.statusView.setCompoundDrawables(null, null, null, null);
                return;
            }
            // Reached only when the opstring bean is null; the container's visibility is changed
            // and no listener is touched.
            holder.rootView.findViewById(2131366885).setVisibility(8);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Runs only while the fragment is resumed. The tooltip's y offset is the container's on-screen
     * top minus `HomepageUtils.dpToPx(48)`. For a top of 600 and a returned value of 96, the
     * offset is 504.
     */
    private void showJdCashTooltip(InfoRowHolder holder) {
        if (this.fragment.isResumed()) {
            int[] tooltipLocation = new int[2];
            holder.container.getLocationOnScreen(tooltipLocation);
            int yPosition = (int) (tooltipLocation[1] - HomepageUtils.dpToPx(48.0f, this.fragment.getActivity()));
            HomepageUtils.showNudgeOncePerDay(this.fragment.getActivity(), 2131560009, holder.container, this.fragment.getString(2131887618), "JdCash", 0, yPosition, true, 26, false);
        }
    }

    /**
     * Binds the ratings row in three independent phases. First, up to four rating bars. Second,
     * the review title, composite rating and review-count summary. Third, the latest reviewer feed
     * line with photo, plus the feedback-count list. A failure in one phase does not skip the
     * later ones.
     */
    private void bindRatings(final ActionHolder actionHolder) {
        List<RatingnewBean> ratingList = this.details.getResults().getRatingnewBeans();
        String debugText = "#updateRatingHorizontalBar ratingList:" + ratingList;
        int x = 0;
        if (ratingList != null) {
            try {
                if (ratingList.size() > 0) {
                    actionHolder.rootView.findViewById(2131367542).setVisibility(View.VISIBLE);
                    // Walks the list by index. Entries past index 3 match no case and are passed
                    // over, though still counted.
                    while (true) {
                        if (x >= ratingList.size()) {
                            break;
                        }

                        RatingnewBean ratingBean = ratingList.get(x);
                        // Only the first four ratings have a row in the layout
                        switch (x) {
                            case 0:
                                TextView overallText = actionHolder.rootView.findViewById(2131362913);
                                TextView overallCount = actionHolder.rootView.findViewById(2131367700);
                                ProgressBar overallProgressbar = actionHolder.rootView.findViewById(2131367507);
                                float averageRating = 0.0f;
                                // In case 0, a null or empty average becomes 0. With a zero
                                // average, the count text is left unchanged and the bar animates
                                // to 0.
                                if (ratingBean.getAvgrat() != null && !ratingBean.getAvgrat().isEmpty()) {
                                    averageRating = Float.parseFloat(ratingBean.getAvgrat());
                                }
                                if (averageRating != 0.0f) {
                                    // The display is truncated, not rounded. 4.25 becomes "4.2"
                                    // and 4.29 also becomes "4.2", while "4.0" is exactly three
                                    // characters and is shown as is.
                                    if (String.valueOf(averageRating).trim().length() > 3) {
                                        overallCount.setText(String.valueOf(averageRating).substring(0, 3));
                                    } else {
                                        overallCount.setText(String.valueOf(averageRating));
                                    }
                                }
                                // The bar's target is the average as a whole-number percentage of
                                // 5. An average of 4.0 gives 80 and 2.5 gives 50, animated from 0
                                // over one second.
                                Animation an = new ProgressBarAnimation(overallProgressbar, 0.0f, (int) ((averageRating / 5.0f) * 100.0f));
                                an.setDuration(1000L);
                                overallProgressbar.startAnimation(an);
                                // The label is only replaced when the rate type is non-blank;
                                // otherwise the layout's existing text stays.
                                if (ratingBean.getRateType() != null && ratingBean.getRateType().trim().length() > 0) {
                                    overallText.setText(AppHelper.capitalizeWords(ratingBean.getRateType().toLowerCase()));
                                    break;
                                }
                                break;
                            // Cases 1 to 3 repeat the case 0 steps for the second, third and
                            // fourth rating rows, each with its own text, count and progress bar
                            // views.
                            case 1:
                                TextView foodText = actionHolder.rootView.findViewById(2131362914);
                                TextView foodCount = actionHolder.rootView.findViewById(2131367701);
                                ProgressBar foodProgressbar = actionHolder.rootView.findViewById(2131367508);
                                float averageRating2 = ratingBean.getAvgrat().isEmpty() ? 0.0f : Float.parseFloat(ratingBean.getAvgrat());
                                if (averageRating2 != 0.0f) {
                                    if (String.valueOf(averageRating2).trim().length() > 3) {
                                        foodCount.setText(String.valueOf(averageRating2).substring(0, 3));
                                    } else {
                                        foodCount.setText(String.valueOf(averageRating2));
                                    }
                                }
                                Animation an2 = new ProgressBarAnimation(foodProgressbar, 0.0f, (int) ((averageRating2 / 5.0f) * 100.0f));
                                an2.setDuration(1000L);
                                foodProgressbar.startAnimation(an2);
                                // The rate type is lowercased before `capitalizeWords`, so a label
                                // such as "FOOD QUALITY" is passed on as "food quality".
                                foodText.setText(AppHelper.capitalizeWords(ratingBean.getRateType().toLowerCase()));
                                break;
                            case 2:
                                TextView valueText = actionHolder.rootView.findViewById(2131362915);
                                TextView valueRating = actionHolder.rootView.findViewById(2131367702);
                                ProgressBar valuePrgressbar = actionHolder.rootView.findViewById(2131367509);
                                float averageRating3 = ratingBean.getAvgrat().isEmpty() ? 0.0f : Float.parseFloat(ratingBean.getAvgrat());
                                if (averageRating3 != 0.0f) {
                                    if (String.valueOf(averageRating3).trim().length() > 3) {
                                        valueRating.setText(String.valueOf(averageRating3).substring(0, 3));
                                    } else {
                                        valueRating.setText(String.valueOf(averageRating3));
                                    }
                                }
                                Animation an3 = new ProgressBarAnimation(valuePrgressbar, 0.0f, (int) ((averageRating3 / 5.0f) * 100.0f));
                                an3.setDuration(1000L);
                                valuePrgressbar.startAnimation(an3);
                                valueText.setText(AppHelper.capitalizeWords(ratingBean.getRateType().toLowerCase()));
                                break;
                            case 3:
                                TextView serviceText = actionHolder.rootView.findViewById(2131362916);
                                TextView serviceRating = actionHolder.rootView.findViewById(2131367703);
                                ProgressBar serviceProgressbar = actionHolder.rootView.findViewById(2131367510);
                                float averageRating4 = ratingBean.getAvgrat().isEmpty() ? 0.0f : Float.parseFloat(ratingBean.getAvgrat());
                                if (averageRating4 != 0.0f) {
                                    if (String.valueOf(averageRating4).trim().length() > 3) {
                                        serviceRating.setText(String.valueOf(averageRating4).substring(0, 3));
                                    } else {
                                        serviceRating.setText(String.valueOf(averageRating4));
                                    }
                                }
                                Animation an4 = new ProgressBarAnimation(serviceProgressbar, 0.0f, (int) ((averageRating4 / 5.0f) * 100.0f));
                                an4.setDuration(1000L);
                                serviceProgressbar.startAnimation(an4);
                                serviceText.setText(AppHelper.capitalizeWords(ratingBean.getRateType().toLowerCase()));
                                break;
                        }
                        x++;
                    }
                } else {
                    actionHolder.rootView.findViewById(2131367542).setVisibility(View.GONE);
                }
            } catch (Exception e2) {
                e2.printStackTrace();
            }
        } else {
            actionHolder.rootView.findViewById(2131367542).setVisibility(View.GONE);
        }
        try {
            actionHolder.titleView.setText(this.details.getResults().getRev_text());
            try {
                // A positive composite rating is shown through `String.valueOf`, so "4" appears as
                // "4.0". Zero or below hides the subtitle. An unparseable value is caught and
                // leaves the subtitle untouched.
                Float rating = Float.parseFloat(this.details.getResults().getComprating());
                if (rating > 0.0f) {
                    actionHolder.subtitleText.setText(String.valueOf(rating));
                } else {
                    actionHolder.subtitleText.setVisibility(View.GONE);
                }
            }
            catch (Exception e3) {
                e3.printStackTrace();
            }
            try {
                // The summary text and count are set only when the total is non-blank and not "0";
                // otherwise both keep their previous content.
                if (this.details.getResults().getTotalReviews() != null && this.details.getResults().getTotalReviews().trim().length() > 0 &&
                        !this.details.getResults().getTotalReviews().equals("0")) {
                    ClickableSpan reviewClick = new ClickableSpan() {
                        @Override
                        public void updateDrawState(TextPaint paint) {
                            paint.setColor(VectorApp.getInstance().getResources().getColor(2131099974));
                            paint.setUnderlineText(false);
                        }

                        @Override
                        public void onClick(View view) {
                        }
                    };
                    new LinkedHashMap<>();
                    // Review text data is rendered as HTML when present; a null or empty value
                    // hides the price text view instead.
                    if (this.details.getResults().getReviewtextdata() == null || this.details.getResults().getReviewtextdata()
                            .length() <= 0) {
                        actionHolder.priceText.setVisibility(View.GONE);
                    } else {
                        actionHolder.priceText.setText(Html.fromHtml(this.details.getResults().getReviewtextdata()));
                    }
                    // The count is shown as the total, a space, then a string resource. In the
                    // else branch, only the resource text is shown.
                    if (HomepageUtils.isNonEmpty(this.details.getResults().getTotalReviews()) &&
                            !"0".equalsIgnoreCase(this.details.getResults().getTotalReviews())) {
                        actionHolder.distanceText.setText(
                                this.details.getResults().getTotalReviews() + " "
                                        + VectorApp.getInstance().getResources().getString(2131887810));
                    } else {
                        actionHolder.distanceText.setText(VectorApp.getInstance().getResources().getString(2131887810));
                    }
                }
            }
            catch (Exception e4) {
                e4.printStackTrace();
            }
        }
        catch (Exception e) {
        }
        try {
            // An empty feed text hides the whole feed line, including the reviewer photo and name
            // text.
            if (this.fragment.feedText.equals("")) {
                actionHolder.subtitleView.setVisibility(View.GONE);
            } else {
                try {
                    // The photo is requested only for a non-blank URL, with the transformation
                    // passed through `F` before the listener and target are set.
                    if (!this.fragment.reviewerPhoto.equals("") && this.fragment.reviewerPhoto.trim().length() > 0) {
                        DrawableRequestBuilder<String> requestBuilder =
                                Glide.with(this.fragment.getActivity()).load(this.fragment.reviewerPhoto);
                        requestBuilder.F(new CircleTransformation(VectorApp.getInstance()));
                        requestBuilder.listener(new RequestListener<String, GlideDrawable>() {
                            @Override
                            public boolean onException(Exception exception, String str, Target<GlideDrawable> taget,
                                                       boolean isFirstResource) {
                                // On a load failure a fixed drawable is set. Returning false still
                                // lets Glide run its own failure handling on the target.
                                actionHolder.iconView.setImageDrawable(
                                        ContextCompat.getDrawable(VectorApp.getInstance(), 2131234255));
                                return false;
                            }

                            @Override
                            public boolean onResourceReady(GlideDrawable resource, String model,
                                                           Target<GlideDrawable> target, boolean isFirstResource,
                                                           boolean isFromMemoryCache) {
                                // Returning false lets Glide place the loaded drawable into
                                // `iconView` itself.
                                return false;
                            }
                        });
                        requestBuilder.into(actionHolder.iconView);
                    }
                }
                catch (Exception e5) {
                    e5.printStackTrace();
                }
                try {
                    // Replace the part before "rated" with the resolved contact name
                    String[] splitFeedText = this.fragment.feedText.split("rated", 2);
                    // With limit 2, only the first "rated" splits. "9876 rated this 4 stars" gives
                    // "9876 " and " this 4 stars", and the resolved name for the first part is
                    // joined back with " rated". Feed text without "rated" has no second element,
                    // and the catch then shows the raw text.
                    String feedTextReviewID = HomepageUtils.resolveContactName2(this.fragment.reviewerMobile, splitFeedText[0]);
                    String feedContactName = feedTextReviewID + " rated" + splitFeedText[1];
                    actionHolder.bText.setText(feedContactName);
                }
                catch (Exception e6) {
                    e6.printStackTrace();
                    actionHolder.bText.setText(this.fragment.feedText);
                }
                actionHolder.subtitleView.setVisibility(View.VISIBLE);
            }
            // The instanceof test fails only when `fragment` is null. A non-empty count list shows
            // the action layout with a fresh `DoubleListAdapter`.
            if ((this.fragment instanceof DetailPageFragment) && this.fragment.ratingFeedbackCounts != null && this.fragment
                    .ratingFeedbackCounts.size() > 0) {
                actionHolder.actionLayout.setVisibility(View.VISIBLE);
                DoubleListAdapter doubleListAdapter = new DoubleListAdapter(this.fragment.ratingFeedbackCounts);
                actionHolder.itemList.setAdapter(doubleListAdapter);
                // Returning here skips the line that hides the action layout; every other path
                // reaching it hides that layout.
                return;
            }
            actionHolder.actionLayout.setVisibility(View.GONE);
        }
        catch (Exception e7) {
            e7.printStackTrace();
        }
    }

    /**
     * Binds the score section. The title prefers `tabnameln` over `tabname` and stays unchanged
     * when both are empty. Each overall-score field is hidden when null or empty and otherwise set
     * as text, with all but `rat` parsed as HTML. This method only hides views and never sets them
     * back to visible.
     */
    private void bindScoreSlider(final CategoryHolder holder, Sectiontab section) {
        if (section.getTabnameln() != null && section.getTabnameln().length() > 0) {
            holder.titleView.setText(section.getTabnameln());
        } else if (section.getTabname() != null && section.getTabname().length() > 0) {
            holder.titleView.setText(section.getTabname());
        }
        if (this.details.getResults().getScoreslider() != null) {
            Scoreslider scoreslider = this.details.getResults().getScoreslider();
            if (scoreslider.getOverallscore() != null) {
                Overallscore overallscore = scoreslider.getOverallscore();
                if (overallscore.getRat() == null || overallscore.getRat().length() <= 0) {
                    holder.subtitleView.setVisibility(View.GONE);
                } else {
                    holder.subtitleView.setText(overallscore.getRat());
                }
                if (overallscore.getRattype() == null || overallscore.getRattype().length() <= 0) {
                    holder.valueView.setVisibility(View.GONE);
                } else {
                    holder.valueView.setText(Html.fromHtml(overallscore.getRattype()));
                }
                if (overallscore.getTnctext() == null || overallscore.getTnctext().length() <= 0) {
                    holder.priceView.setVisibility(View.GONE);
                } else {
                    holder.priceView.setText(Html.fromHtml(overallscore.getTnctext()));
                }
                if (overallscore.getExtrainfo() == null || overallscore.getExtrainfo().length() <= 0) {
                    holder.extraInfoView.setVisibility(View.GONE);
                } else {
                    holder.extraInfoView.setText(Html.fromHtml(overallscore.getExtrainfo()));
                }
            }
            if (scoreslider.getSlider() != null && scoreslider.getSlider().size() > 0) {
                // A new layout manager is built on every bind and shadows the `layoutManager`
                // field, which is left untouched. The slider list is given a new `SliderAdapter`
                // only when it has entries.
                LinearLayoutManager layoutManager = new LinearLayoutManager(this.fragment.getActivity(), 0, false);
                holder.itemList.setLayoutManager(layoutManager);
                SliderAdapter sliderAdapter = new SliderAdapter(scoreslider.getSlider());
                holder.itemList.setAdapter(sliderAdapter);
            }
        }
    }

    /**
     * Header taps go to `shareDetails` with the host fragment; the tapped view is not used.
     */
    private void onHeaderClick(View v) {
        shareDetails(this.fragment);
    }

    /**
     * Holder for an info row. Its `container` is the anchor that `showJdCashTooltip` measures on
     * screen and passes to the nudge.
     */
    private class InfoRowHolder extends RecyclerView.ViewHolder {
        TextView bText;
        ImageView iconView;
        TextView titleView;
        TextView subtitleView;
        ConstraintLayout container;

        TextView extraView;
        TextView buttonView;

        public InfoRowHolder(@NonNull View itemView, Sectiontab tab) {
            super(itemView);
            this.titleView = itemView.findViewById(2131370134);
            this.subtitleView = itemView.findViewById(2131370127);
            this.iconView = itemView.findViewById(2131362398);
            ImageView img_expand = itemView.findViewById(2131365381);
            this.container = itemView.findViewById(2131365493);
            TextView moreInfoText = itemView.findViewById(2131369774);
            this.buttonView = itemView.findViewById(2131369916);
            this.bText = itemView.findViewById(2131369909);
            this.extraView = itemView.findViewById(2131369910);

        }

    }

    /**
     * Holder for the score section filled by `bindScoreSlider`. `itemList` hosts the slider cards,
     * and the four text views carry the overall score fields.
     */
    private class CategoryHolder extends RecyclerView.ViewHolder {
        public RecyclerView itemList;
        public TextView priceView;
        public TextView extraInfoView;
        public Sectiontab section;
        public TextView valueView;
        public TextView titleView;
        public TextView subtitleView;

        public CategoryHolder(@NonNull View itemView, Sectiontab section) {
            super(itemView);
            this.titleView = itemView.findViewById(2131368355);
            this.subtitleView = itemView.findViewById(2131368357);
            this.valueView = itemView.findViewById(2131368356);
            this.priceView = itemView.findViewById(2131368361);
            this.extraInfoView = itemView.findViewById(2131368362);
            this.itemList = itemView.findViewById(2131368359);
            this.section = section;
        }
    }

    /**
     * Holder for an icon-and-label row. The icon id comes from the `com.visa.R` class, while the
     * label and divider use this app's numeric ids.
     */
    public class IconHolder extends RecyclerView.ViewHolder {
        public ImageView iconView;

        private View divider;

        public TextView labelView;

        public Sectiontab sectionTab;

        private View rootView;

        public IconHolder(View view, Sectiontab section) {
            super(view);
            this.iconView = view.findViewById(com.visa.R.id.icon);
            this.labelView = view.findViewById(2131369404);
            this.rootView = view;
            this.divider = view.findViewById(2131368951);
            this.sectionTab = section;
        }
    }

}
