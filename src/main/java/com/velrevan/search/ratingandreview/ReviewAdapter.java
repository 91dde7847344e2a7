/*
 * Fills a RecyclerView from a list of MovieReview objects, framed by a spacer row at position 0
 * and, when the footer flag is on, a load-more row after the last review. getItemCount and
 * getItemViewType set that order, onCreateViewHolder turns each view type into its holder, and
 * onBindViewHolder fills the holder, reading the review at position - 1. A review row shows a
 * circle-cropped avatar or short initials, the date, a phone masked in the middle, the star
 * rating, and review text that ImageLoaderHelper binds. The caller owns the list and sets both
 * flags.
 */
package com.velrevan.search.ratingandreview;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.BitmapRequestBuilder;
import com.bumptech.glide.Glide;
import com.velrevan.search.R;
import com.velrevan.search.VectorApp;
import com.velrevan.search.detailpage.CircleCropTransformation;
import com.velrevan.search.callback.SearchCallback;
import com.velrevan.search.homepage.HomepageHelper;
import com.velrevan.search.social.ImageLoaderHelper;
import com.velrevan.search.social.PlaybackOptionsListener;

import java.util.ArrayList;
import java.util.Locale;

/**
 * Implements SearchCallback so it can hand itself to ImageLoaderHelper.setReviewText; both
 * callbacks below have empty bodies.
 */
public class ReviewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements SearchCallback {
    private Activity activity;
    /**
     * The constructor replaces this with the caller's list object itself, so later changes to that
     * list reach the rows once the adapter is notified.
     */
    private ArrayList<MovieReview> reviews = new ArrayList<MovieReview>();
    /**
     * showFooter adds the trailing load-more row; showLoading picks its progress panel over its
     * retry panel.
     */
    private boolean showFooter = false, showLoading = true;
    private LayoutInflater inflater;
    /**
     * Avatar size in pixels for the Glide request, worked out once in the constructor.
     */
    private int thumbWidth;
    private int thumbHeight;
    /**
     * Pixel height given to the spacer row at position 0.
     */
    private int height;
    /**
     * Passed on to ImageLoaderHelper with each review text.
     */
    private PlaybackOptionsListener listener;

    public ReviewAdapter(Activity act, ArrayList<MovieReview> reviewsList, RecyclerView recyclerView, int listheight, PlaybackOptionsListener listener2) {
        activity = act;
        reviews = reviewsList;
        height = listheight;
        inflater = LayoutInflater.from(VectorApp.getInstance());
        // Converts 48 dp to pixels and the cast truncates: density 2.0 gives 96, density 1.5 gives
        // 72.
        thumbWidth = (int) (48 * act.getResources().getDisplayMetrics().density);
        thumbHeight = (int) (48 * act.getResources().getDisplayMetrics().density);
        listener=listener2;
    }

    /**
     * Only the flag changes; the item count and footer row follow once the caller notifies the
     * adapter.
     */
    public void setShowFooter(boolean show) {
        showFooter = show;
    }

    @Override
    public int getItemCount() {
        // One spacer row, plus one row per review, plus one footer row when enabled: three reviews
        // give 4 rows, or 5 with the footer.
        return showFooter ? reviews.size() + 2 : reviews.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        // Type 0 is the spacer, 2 the footer and 1 a review, and onCreateViewHolder must use the
        // same numbers. With three reviews and the footer on, position 4 is past size 3, so it is
        // the footer.
        if (position == 0)
            return 0;
        else if (showFooter && position > reviews.size())
            return 2;
        else
            return 1;
    }

    /**
     * Read when the footer is bound, so a change shows the next time that row binds.
     */
    public void setShowLoading(boolean show1) {
        showLoading = show1;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        // The spacer takes its height from the constructor value, overriding the height set in the
        // layout.
        if (holder instanceof SpacerViewHolder) {
            SpacerViewHolder spacerViewHolder = (SpacerViewHolder) holder;
            ViewGroup.LayoutParams params = spacerViewHolder.spacerLayout.getLayoutParams();
            params.height = height;
            spacerViewHolder.spacerLayout.setLayoutParams(params);
        }

        else if (holder instanceof LoadMoreViewHolder) {
            // While loading, the progress panel shows and the label loses its click listener;
            // otherwise the retry panel shows and the label gets one.
            if (showLoading) {
                ((LoadMoreViewHolder) holder).progressLayout.setVisibility(View.VISIBLE);
                ((LoadMoreViewHolder) holder).retryLayout.setVisibility(View.GONE);
                ((LoadMoreViewHolder) holder).label.setOnClickListener(null);
            } else {
                ((LoadMoreViewHolder) holder).progressLayout.setVisibility(View.GONE);
                ((LoadMoreViewHolder) holder).retryLayout.setVisibility(View.VISIBLE);
                ((LoadMoreViewHolder) holder).label.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                    }
                });
            }
        }

        else if (holder instanceof ReviewViewHolder) {
            // The initials background cycles through four fixed drawables by adapter position, not
            // review index: positions 1, 5 and 9 share one, and positions 4 and 8 share another.
            int mod = position%4;

            if(mod==0){
                ((ReviewViewHolder) holder).initialsText.setBackgroundDrawable(ContextCompat.getDrawable(VectorApp.getInstance(),2131232949));
            }else if(mod==1){
                ((ReviewViewHolder) holder).initialsText.setBackgroundDrawable(ContextCompat.getDrawable(VectorApp.getInstance(),2131232950));
            }else if(mod==2){
                ((ReviewViewHolder) holder).initialsText.setBackgroundDrawable(ContextCompat.getDrawable(VectorApp.getInstance(),2131232951));
            }else if(mod==3) {
                ((ReviewViewHolder) holder).initialsText.setBackgroundDrawable(ContextCompat.getDrawable(VectorApp.getInstance(),2131232952));
            }
            /*If Image URL present*/
            if ((reviews.get(position-1).getLoginImage() != null) && (reviews.get(position-1).getLoginImage().trim().length() > 0) && (!reviews.get(position-1).getLoginImage().equalsIgnoreCase("null"))) {
                ((ReviewViewHolder) holder).initialsText.setVisibility(View.GONE);
                ((ReviewViewHolder) holder).avatarImage.setVisibility(View.VISIBLE);
                // Reached only when the login image is non-null, not blank and not the text "null"
                // in any case. The bitmap loads at thumbnail size and is cropped to a circle
                // before it fills avatarImage.
                BitmapRequestBuilder glideRequest = Glide.with(VectorApp.getInstance()).load(reviews.get(position-1).getLoginImage()).asBitmap();
                glideRequest.override(thumbWidth, thumbHeight);
                glideRequest.transform(new CircleCropTransformation(activity));
                glideRequest.into(((ReviewViewHolder) holder).avatarImage);
            }
            /*If Image URL not present*/
            else {
                ((ReviewViewHolder) holder).initialsText.setVisibility(View.VISIBLE);
                ((ReviewViewHolder) holder).avatarImage.setVisibility(View.GONE);

                /*Generating initials for users who did not give imageurl*/
                String[] words = HomepageHelper.splitWords(reviews.get(position - 1).getReviewerName());
                // With two or more words, the initials are the first letter of each of the first
                // two; with one word, up to its first two letters. Words {"Alpha","Beta"} give
                // "AB", {"Zed"} gives "Ze", {"Q"} gives "Q".
                String initials = null;
                if (words.length > 1) {
                    initials = words[0].substring(0, 1) + words[1].substring(0, 1);
                } else {
                    initials = words[0].substring(0, Math.min(2, words[0].length()));
                }
                ((ReviewViewHolder) holder).initialsText.setText(initials);
            }

            // A missing or blank date hides the date view rather than showing empty text.
            if ((reviews.get(position-1).getDate() != null) && (reviews.get(position-1).getDate().trim().length() > 0)) {
                ((ReviewViewHolder) holder).dateText.setText(reviews.get(position-1).getDate());
                ((ReviewViewHolder) holder).dateText.setVisibility(View.VISIBLE);
            } else {
                ((ReviewViewHolder) holder).dateText.setVisibility(View.GONE);
            }
            // The review text and the list index (position - 1) go to the helper, which fills
            // locationText. This adapter is passed as the SearchCallback. A MovieReview carries no
            // media, so none is passed.
            if ((reviews.get(position-1).getFinalOpinion() != null) && (reviews.get(position-1).getFinalOpinion().trim().length() > 0)) {
                ((ReviewViewHolder) holder).locationText.setVisibility(View.VISIBLE);
            /* The helper binds the review text into the view */
                String imgReview = reviews.get(position-1).getFinalOpinion();
                ImageLoaderHelper.setReviewText(activity,imgReview,
                        ((ReviewViewHolder) holder).locationText,null,
                        null,listener,position-1,false, false,
                        -1,this);
            } else {
                ((ReviewViewHolder) holder).locationText.setVisibility(View.GONE);
            }
            // With an email, the contact line is the phone, a bar and the lowercased email;
            // without one, it is the phone alone. Each line is first set unmasked and then
            // replaced by its masked form.
            if ((reviews.get(position-1).getEmail() != null) && (reviews.get(position-1).getEmail().trim().length() > 0)) {
                ((ReviewViewHolder) holder).contactText.setText(reviews.get(position-1).getPhone() + " | " + reviews.get(position-1).getEmail().toLowerCase(Locale.getDefault()));
                // The mask keeps characters 0-1 and 7-9 of the phone, so "ABCDEFGHIJ" becomes
                // "AB*****HIJ", and the masked line uses the email as given, not lowercased. A
                // phone shorter than 10 characters makes substring throw and a null phone makes
                // contains throw; both are caught, so the text set just before stays.
                try {
                    // A phone that already contains "**" is treated as masked and left as set.
                    if (!reviews.get(position - 1).getPhone().contains("**")) {
                        ((ReviewViewHolder) holder).contactText.setText(reviews.get(position - 1).getPhone().substring(0, 2) + "*****" + reviews.get(position - 1).getPhone().substring(7, 10) + " | " + reviews.get(position - 1).getEmail());
                    }
                }catch (Exception ex) {
                    ex.printStackTrace();
                }
            } else {
                ((ReviewViewHolder) holder).contactText.setText(reviews.get(position-1).getPhone());
                // Applies the same mask and the same fallback as the email branch, without the
                // email part.
                try {
                    if (!reviews.get(position - 1).getPhone().contains("**")) {
                        ((ReviewViewHolder) holder).contactText.setText(reviews.get(position - 1).getPhone().substring(0, 2) + "*****" + reviews.get(position - 1).getPhone().substring(7, 10));
                    }
                }catch (Exception ex) {
                    ex.printStackTrace();
                }
            }

            // The star value must parse as a float, since nothing here catches a failed parse.
            // Only a value above zero shows the text and the bar; blank, or "null" in any case,
            // hides both.
            if ((reviews.get(position-1).getStar() != null) && (reviews.get(position-1).getStar().trim().length() > 0) && (!reviews.get(position-1).getStar().trim().equalsIgnoreCase("null")) && (Float.parseFloat(reviews.get(position-1).getStar()) > 0)) {
                // A whole value gets ".0" appended for display, so "4" shows "4.0" and "3.5"
                // stays; the bar gets the parsed number either way.
                if (reviews.get(position-1).getStar().contains(".")) {
                    ((ReviewViewHolder) holder).ratingText.setText(reviews.get(position-1).getStar());
                } else {
                    ((ReviewViewHolder) holder).ratingText.setText(reviews.get(position-1).getStar() + ".0");
                }
                ((ReviewViewHolder) holder).ratingText.setVisibility(View.VISIBLE);
                ((ReviewViewHolder) holder).ratingBar.setRating(Float.parseFloat(reviews.get(position-1).getStar()));
                ((ReviewViewHolder) holder).ratingBar.setVisibility(View.VISIBLE);
            } else {
                ((ReviewViewHolder) holder).ratingBar.setVisibility(View.GONE);
                ((ReviewViewHolder) holder).ratingText.setVisibility(View.GONE);
            }
            ((ReviewViewHolder) holder).nameText.setText(reviews.get(position-1).getReviewerName());
        }
    }

    /**
     * Maps type 1 to a review row, 2 to the footer and 0 to the spacer, each inflated without
     * attaching to parent. It returns null when the inflater is null, when the type is none of
     * these, or when inflation throws.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {

        try {
            if (viewType == 1) {
                if (inflater != null) {
                    View view = inflater.inflate(R.layout.fragment_name_sorted_contact_list, parent, false);
                    ReviewViewHolder holder = new ReviewViewHolder(view);
                    return holder;
                } else {
                    return null;
                }
            } else if (viewType == 2) {
                if (inflater != null) {
                    View view = inflater.inflate(R.layout.floatingtextview, parent, false);
                    LoadMoreViewHolder holder = new LoadMoreViewHolder(view);
                    return holder;
                } else {
                    return null;
                }
            } else if (viewType == 0) {
                if (inflater != null) {
                    View view = inflater.inflate(R.layout.jdbusinesselect, parent, false);
                    SpacerViewHolder holder = new SpacerViewHolder(view);
                    return holder;
                }
            }
        } catch (Exception ex) {
        }
        return null;
    }

    /**
     * Looks up the row's views once, so binding only sets text, images and visibility.
     */
    class ReviewViewHolder extends RecyclerView.ViewHolder {

        private TextView dateText, locationText, nameText, ratingText, contactText;
        private RatingBar ratingBar;
        private ImageView avatarImage;
        private TextView initialsText;

        public ReviewViewHolder(View itemView) {
            super(itemView);
            nameText = (TextView) itemView.findViewById(R.id.name);
            avatarImage = (ImageView) itemView.findViewById(R.id.rating_our_avatarImage);
            initialsText = (TextView) itemView.findViewById(R.id.rating_our_initialTextView);
            dateText = (TextView) itemView.findViewById(R.id.date);
            locationText = (TextView) itemView.findViewById(R.id.location);
            ratingText = (TextView) itemView.findViewById(R.id.rating);
            contactText = (TextView) itemView.findViewById(R.id.contact_list_phone);
            ratingBar = (RatingBar) itemView.findViewById(R.id.ratingBar_show);
        }
    }

    /**
     * Holds the footer's label and its two panels, which onBindViewHolder switches on showLoading.
     */
    class LoadMoreViewHolder extends RecyclerView.ViewHolder {
        private TextView label;
        private RelativeLayout retryLayout;
        private RelativeLayout progressLayout;

        public LoadMoreViewHolder(View itemView) {
            super(itemView);
            label = (TextView) itemView.findViewById(R.id.textView1);
            retryLayout = (RelativeLayout) itemView.findViewById(R.id.retryLayout);
            progressLayout = (RelativeLayout) itemView.findViewById(R.id.relativeLayout1);
        }
    }

    @Override
    public void onSuccess() {

    }

    @Override
    public void onFailure2() {

    }

    /**
     * Holds the layout whose height onBindViewHolder sets.
     */
    class SpacerViewHolder extends RecyclerView.ViewHolder {
        LinearLayout spacerLayout;

        public SpacerViewHolder(View itemView) {
            super(itemView);
            spacerLayout = (LinearLayout) itemView.findViewById(R.id.spacerLayout);
        }
    }
}
