/*
 * Fills a RecyclerView from a list of Review objects in the same row order as ReviewAdapter: a
 * spacer at position 0, reviews at 1 through size read at position - 1, and an optional load-more
 * footer last. A review row shows an avatar loaded from the mobile field or initials from the user
 * name, the comment rendered from HTML, the rating text, the name, a contact line built around a
 * masked email, and a rating bar and value parsed from the date field. The caller owns the list
 * and both flags.
 */
package com.velrevan.search.ratingandreview;

import android.app.Activity;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.BitmapRequestBuilder;
import com.bumptech.glide.Glide;
import com.velrevan.search.R;
import com.velrevan.search.VectorApp;
import com.velrevan.search.detailpage.CircleCropTransformation;
import com.velrevan.search.homepage.HomepageHelper;

import java.util.ArrayList;

public class SimpleReviewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Activity activity;
    /**
     * The constructor replaces this with the caller's list object itself, so changes there reach
     * the rows after a notify.
     */
    private ArrayList<Review> reviews = new ArrayList<Review>();
    private boolean showFooter = false, showLoading = true;
    private LayoutInflater inflater;
    /**
     * 48 dp converted to pixels in the constructor; density 3.0 gives 144.
     */
    private int thumbWidth;
    private int thumbHeight;
    /**
     * Pixel height set on the spacer row.
     */
    private int height;

    public SimpleReviewAdapter(Activity act, ArrayList<Review> reviewsList, RecyclerView recyclerView, int listheight) {
        activity = act;
        reviews = reviewsList;
        height = listheight;
        inflater = LayoutInflater.from(VectorApp.getInstance());
        thumbWidth = (int) (48 * act.getResources().getDisplayMetrics().density);
        thumbHeight = (int) (48 * act.getResources().getDisplayMetrics().density);
    }

    public void setShowFooter(boolean show) {
        showFooter = show;
    }

    @Override
    public int getItemCount() {
        // One spacer row, plus the reviews, plus one footer when enabled: an empty list gives 1
        // row, or 2 with the footer.
        return showFooter ? reviews.size() + 2 : reviews.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        // A position past the last review is the footer only when the footer is enabled; types 0,
        // 1 and 2 must match onCreateViewHolder.
        if (position == 0)
            return 0;
        else if (showFooter && position > reviews.size())
            return 2;
        else
            return 1;
    }

    /**
     * Takes effect the next time the footer row is bound.
     */
    public void setShowLoading(boolean show1) {
        showLoading = show1;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        if (holder instanceof SpacerViewHolder) {
            SpacerViewHolder spacerViewHolder = (SpacerViewHolder) holder;
            ViewGroup.LayoutParams params = spacerViewHolder.spacerLayout.getLayoutParams();
            params.height = height;
            spacerViewHolder.spacerLayout.setLayoutParams(params);
        }

        else if (holder instanceof LoadMoreFooterViewHolder) {
            // While loading, the progress panel shows with no label listener; otherwise the retry
            // panel shows and the label gets a listener.
            if (showLoading) {
                ((LoadMoreFooterViewHolder) holder).progressLayout.setVisibility(View.VISIBLE);
                ((LoadMoreFooterViewHolder) holder).retryLayout.setVisibility(View.GONE);
                ((LoadMoreFooterViewHolder) holder).label.setOnClickListener(null);
            } else {
                ((LoadMoreFooterViewHolder) holder).progressLayout.setVisibility(View.GONE);
                ((LoadMoreFooterViewHolder) holder).retryLayout.setVisibility(View.VISIBLE);
                ((LoadMoreFooterViewHolder) holder).label.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                    }
                });
            }
        }

        else if (holder instanceof CompactReviewViewHolder) {
            // Four fixed backgrounds cycle by adapter position, so positions 1 and 5 look alike.
            int mod = position%4;

            if(mod==0){
                ((CompactReviewViewHolder) holder).initialsText.setBackgroundDrawable(VectorApp.getInstance().getResources().getDrawable(2131232949));
            }else if(mod==1){
                ((CompactReviewViewHolder) holder).initialsText.setBackgroundDrawable(VectorApp.getInstance().getResources().getDrawable(2131232950));
            }else if(mod==2){
                ((CompactReviewViewHolder) holder).initialsText.setBackgroundDrawable(VectorApp.getInstance().getResources().getDrawable(2131232951));
            }else if(mod==3) {
                ((CompactReviewViewHolder) holder).initialsText.setBackgroundDrawable(VectorApp.getInstance().getResources().getDrawable(2131232952));
            }

            // A non-blank mobile value other than the text "null" is used as the avatar URL,
            // loaded at thumbnail size and cropped to a circle; otherwise the initials show.
            if ((reviews.get(position-1).getMobile() != null) && (reviews.get(position-1).getMobile().trim().length() > 0) && (!reviews.get(position-1).getMobile().equalsIgnoreCase("null"))) {
                ((CompactReviewViewHolder) holder).initialsText.setVisibility(View.GONE);
                ((CompactReviewViewHolder) holder).avatarImage.setVisibility(View.VISIBLE);
                BitmapRequestBuilder glideRequest = Glide.with(VectorApp.getInstance()).load(reviews.get(position-1).getMobile()).asBitmap();
                glideRequest.override(thumbWidth, thumbHeight);
                glideRequest.transform(new CircleCropTransformation(activity));
                glideRequest.into(((CompactReviewViewHolder) holder).avatarImage);
            } else {
                ((CompactReviewViewHolder) holder).initialsText.setVisibility(View.VISIBLE);
                ((CompactReviewViewHolder) holder).avatarImage.setVisibility(View.GONE);

                /*Generating initials for users who did not give imageurl*/
                String[] words = HomepageHelper.splitWords(reviews.get(position - 1).getUserName());
                // Initials are the first letters of the first two words, or up to two letters of a
                // single word: words {"Alpha","Beta"} give "AB", {"Zed"} gives "Ze".
                String initials = null;
                if (words.length > 1) {
                    initials = words[0].substring(0, 1) + words[1].substring(0, 1);
                } else {
                    initials = words[0].substring(0, Math.min(2, words[0].length()));
                }
                ((CompactReviewViewHolder) holder).initialsText.setText(initials);
            }

            // The comment is parsed as HTML, so its tags format the text instead of showing; blank
            // or "null" hides the view.
            if ((reviews.get(position-1).getComment() != null) && (reviews.get(position-1).getComment().trim().length() > 0) && (!reviews.get(position-1).getComment().equalsIgnoreCase("null"))) {
                ((CompactReviewViewHolder) holder).commentText.setText(Html.fromHtml(reviews.get(position-1).getComment()));
                ((CompactReviewViewHolder) holder).commentText.setVisibility(View.VISIBLE);
            } else {
                ((CompactReviewViewHolder) holder).commentText.setVisibility(View.GONE);
            }

            // The rating string is shown as it is, with no number check; blank or "null" hides it.
            if ((reviews.get(position-1).getRating() != null) && (reviews.get(position-1).getRating().trim().length() > 0) && (!reviews.get(position-1).getRating().equalsIgnoreCase("null"))) {
                ((CompactReviewViewHolder) holder).ratingText.setText(reviews.get(position-1).getRating());
                ((CompactReviewViewHolder) holder).ratingText.setVisibility(View.VISIBLE);
            } else {
                ((CompactReviewViewHolder) holder).ratingText.setVisibility(View.GONE);
            }
            ((CompactReviewViewHolder) holder).nameText.setText(reviews.get(position-1).getUserName());

            // The contact line is the masked email, followed by a bar and the image URL field when
            // that field is not blank.
            if ((reviews.get(position-1).getImageUrl() != null) && (reviews.get(position-1).getImageUrl().trim().length() > 0)) {
                ((CompactReviewViewHolder) holder).contactText.setText(maskEmail(reviews.get(position-1).getEmail())
                        + " | " + reviews.get(position-1).getImageUrl());
            } else {
                ((CompactReviewViewHolder) holder).contactText.setText(maskEmail(reviews.get(position-1).getEmail()));
            }

            // The date field is parsed as the bar's rating: "4" gives 4 and the text "4.0", while
            // "3.5" stays. A null or non-numeric value throws, which resets the bar to 0 and the
            // text to empty.
            try {
                ((CompactReviewViewHolder) holder).ratingBar.setRating(Float.parseFloat(reviews.get(position - 1).getDate()));
                if (reviews.get(position-1).getDate().contains(".")) {
                    ((CompactReviewViewHolder) holder).ratingValueText.setText(reviews.get(position-1).getDate());
                } else {
                    ((CompactReviewViewHolder) holder).ratingValueText.setText(reviews.get(position-1).getDate() + ".0");
                }
            }catch(Exception ex)
            {
                ((CompactReviewViewHolder) holder).ratingBar.setRating(0);
                ((CompactReviewViewHolder) holder).ratingValueText.setText("");
            }
        }
    }

    /**
     * Keeps the first two and last three characters around five asterisks: "abcdefg" gives
     * "ab*****efg". Short input overlaps, so "abc" gives "ab*****abc".
     */
    private String maskEmail(String email) {
        // Null, or fewer than three characters, gives an empty string, since the tail substring
        // needs three characters.
        if (email == null || email.length() < 3) {
            return "";
        }
        return email.substring(0, 2) + "*****" + email.substring(email.length() - 3, email.length());
    }

    /**
     * Type 1 inflates the compact review row, 2 the footer and 0 the spacer. A null inflater, any
     * other type or a thrown exception yields null.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
        try {
            if (viewType == 1) {
                if (inflater != null) {
                    View view = inflater.inflate(R.layout.jdmartbestdealrow, parent, false);
                    CompactReviewViewHolder holder = new CompactReviewViewHolder(view);
                    return holder;
                } else {
                    return null;
                }
            } else if (viewType == 2) {
                if (inflater != null) {
                    View view = inflater.inflate(R.layout.floatingtextview, parent, false);
                    LoadMoreFooterViewHolder holder = new LoadMoreFooterViewHolder(view);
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
     * ratingText is bound to the view with id date and ratingValueText to the view with id rating;
     * onBindViewHolder fills them from the rating and date fields.
     */
    class CompactReviewViewHolder extends RecyclerView.ViewHolder {

        private TextView ratingText, nameText, commentText, contactText, ratingValueText;
        private RatingBar ratingBar;
        private ImageView avatarImage;
        private TextView initialsText;

        public CompactReviewViewHolder(View itemView) {
            super(itemView);
            nameText = (TextView) itemView.findViewById(R.id.name);
            initialsText = (TextView) itemView.findViewById(R.id.rating_our_initialTextView);
            ratingText = (TextView) itemView.findViewById(R.id.date);
            commentText = (TextView) itemView.findViewById(R.id.location);
            contactText = (TextView) itemView.findViewById(R.id.contact_list_phone);
            ratingValueText = (TextView) itemView.findViewById(R.id.rating);
            ratingBar = (RatingBar) itemView.findViewById(R.id.ratingBar_show);
            avatarImage = (ImageView) itemView.findViewById(R.id.rating_our_avatarImage);
        }
    }

    /**
     * Holds the footer's label and its two panels, which onBindViewHolder switches on showLoading.
     */
    class LoadMoreFooterViewHolder extends RecyclerView.ViewHolder {
        private TextView label;
        private RelativeLayout retryLayout;
        private RelativeLayout progressLayout;

        public LoadMoreFooterViewHolder(View itemView) {
            super(itemView);
            label = (TextView) itemView.findViewById(R.id.textView1);
            retryLayout = (RelativeLayout) itemView.findViewById(R.id.retryLayout);
            progressLayout = (RelativeLayout) itemView.findViewById(R.id.relativeLayout1);
        }
    }


    /**
     * Holds the layout whose height comes from the constructor value.
     */
    class SpacerViewHolder extends RecyclerView.ViewHolder {
        LinearLayout spacerLayout;

        public SpacerViewHolder(View itemView) {
            super(itemView);
            spacerLayout = (LinearLayout) itemView.findViewById(R.id.spacerLayout);
        }
    }
}
