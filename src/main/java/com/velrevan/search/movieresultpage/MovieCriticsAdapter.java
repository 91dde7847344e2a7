/*
 * Shows critic reviews in a RecyclerView, with a header row at position 0 and one card per
 * SiteReview after it, so list position p shows review p - 1. Each card loads the critic's photo
 * through Glide with a circle crop and fills in the name, rating, review text and site. Tapping a
 * card opens the review's URL or, if there is none, the callback that the chosen constructor
 * supplied. The share button shares the review's share URL. The SearchCallback and
 * PlaybackOptionsListener methods do nothing here.
 */
package com.velrevan.search.movieresultpage;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.DrawableRequestBuilder;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.velrevan.search.JdCustomTextView;
import com.velrevan.search.R;
import com.velrevan.search.VectorApp;
import com.velrevan.search.callback.SearchCallback;
import com.velrevan.search.detailpage.CircleCropTransformation;
import com.velrevan.search.homepage.HomepageHelper;
import com.velrevan.search.homepage.AnalyticsTracker;
import com.velrevan.search.movieresultpage.model.SiteReview;
import com.velrevan.search.newvoice.SpeechLogger;
import com.velrevan.search.resultpage.RatingBar;
import com.velrevan.search.social.PlaybackOptionsListener;
import com.velrevan.search.social.SocialCardBinder;

import java.util.ArrayList;
import java.util.List;

public class MovieCriticsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements SearchCallback, PlaybackOptionsListener {

    private Activity activity;
    private ArrayList<SiteReview> items = new ArrayList<>();
    /**
     * Only one of listener and resultCallback is set, depending on the constructor, and the card
     * click checks them in that order.
     */
    private MovieInfoProvider listener;
    private MovieResultCallback resultCallback;
    /**
     * getItemViewType returns only these two values, and onCreateViewHolder uses them to pick a
     * layout.
     */
    private int headerViewType = -1;
    private int itemViewType = 1;

    public MovieCriticsAdapter(Activity activity, ArrayList<SiteReview> items, MovieInfoProvider listener) {
        this.activity = activity;
        // Stores the caller's list itself rather than a copy, so changes the caller makes to it
        // appear once the adapter is notified.
        this.items = items;
        this.listener = listener;
    }

    /**
     * The critics of the movie page's reviews tab (MovieReviewAdapter): a review without a URL
     * opens the page's own rating provider.
     */
    public MovieCriticsAdapter(Activity activity, List<? extends SiteReview> items, MovieResultCallback resultCallback) {
        this.activity = activity;
        // Copies into a new ArrayList, so the caller's list is not shared, and a List of any
        // SiteReview subtype is accepted.
        this.items = new ArrayList<>(items);
        this.resultCallback = resultCallback;
    }

    @Override
    public int getItemCount() {
        // The extra row is the header, which shows even when there are no reviews.
        return items.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        if (position == 0) {
            return headerViewType;
        } else return itemViewType;
    }

    @Override
    public void onSuccess() {

    }

    @Override
    public void onFailure2() {

    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        // The header holder is bound to nothing; only review cards get data.
        if (holder instanceof ItemViewHolder) {
            ItemViewHolder itemViewHolder = (ItemViewHolder) holder;
            // position 0 is the header row
            final int dataIndex = position - 1;

            DrawableRequestBuilder<String> req = Glide
                    .with(VectorApp.getInstance())
                    .load(items.get(dataIndex).getPhoto());
            req.transform(new CircleCropTransformation(VectorApp.getInstance()));


            // Both callbacks return false, so Glide itself still puts the loaded image, or handles
            // the failure, on the target.
            req.listener(new RequestListener<String, GlideDrawable>() {
                @Override
                public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
                    return false;
                }

                @Override
                public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                    return false;
                }
            });

            req.into(itemViewHolder.posterImage);

            itemViewHolder.titleText.setText(items.get(dataIndex).getName());
            try {

                // The rating is compared as text, so only exactly "0.0" hides the container. A
                // null or non-numeric rating throws here, is swallowed, and clears the bar.
                if (!items.get(dataIndex).getRating().equalsIgnoreCase("0.0")) {

                    itemViewHolder.ratingContainer.setVisibility(View.VISIBLE);
                    itemViewHolder.ratingBar.setStar(Float.valueOf(items.get(dataIndex).getRating()));
                } else {
                    itemViewHolder.ratingContainer.setVisibility(View.GONE);
                }
            } catch (Exception e) {
                itemViewHolder.ratingBar.setStar(0f);
            }
            // The rating text is set from the raw string whether or not the container was hidden.
            itemViewHolder.ratingText.setText(items.get(dataIndex).getRating());
            itemViewHolder.subtitleText.setText(items.get(dataIndex).getText());
            itemViewHolder.dateText.setText(items.get(dataIndex).getSite());
            // dataIndex is captured when the row is bound, so a click acts on the review bound to
            // that row at that time.
            itemViewHolder.cardView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // A non-blank review URL is opened and logged with the critic's name.
                    // Otherwise the listener's promo, or the page's own rating provider, is shown.
                    if (items.get(dataIndex).getUrl() != null && items.get(dataIndex).getUrl().trim().length() > 0) {

                        HomepageHelper.openUrl(activity, items.get(dataIndex).getUrl(), "");
                        AnalyticsTracker.getInstance().logEvent("movie_critics", items.get(dataIndex).getName());
                    } else {
                        SpeechLogger.logDebug(" Sam Critics show");
                        if (listener != null) {
                            listener.openJustdialPromo(activity);
                        } else if (resultCallback != null) {
                            resultCallback.openOwnProvider(activity);
                        }
                    }

                }
            });
            itemViewHolder.shareButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        // A failed analytics call is logged and does not stop the share.
                        AnalyticsTracker.getInstance().logEvent("Movies_Review", "share");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // Nothing is shared when the share URL is null or blank.
                    if (items.get(dataIndex).getShareUrl() != null && items.get(dataIndex).getShareUrl().trim().length() > 0) {
                        SocialCardBinder.getInstance().shareWithAppList(activity, items.get(dataIndex).getShareUrl(), "", "", "1", null, false);
                    }
                }
            });

        }

    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == headerViewType) {
            // The header layout is inflated with the application instance, while review cards use
            // the parent's context.
            View v = LayoutInflater.from(VectorApp.getInstance())
                    .inflate(R.layout.movie_critics_layout, parent, false);
            return new HeaderViewHolder(v);
        } else if (viewType == itemViewType) {
            View v = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.movie_critics_item, parent, false);
            return new ItemViewHolder(v);
        }
        return null;
    }

    @Override
    public void onPlaybackOptionsChanged(int index, boolean isAutoPlayEnabled, boolean isAutoAudibleEnabled, boolean isSavedDataEnabled, boolean isPictureInPictureEnabled, int mute) {

    }

    /**
     * Looks up each view once per holder, so binding only sets values; the casts require the
     * layout's views to be of these types.
     */
    public class ItemViewHolder extends RecyclerView.ViewHolder {
        public ImageView posterImage;
        public RatingBar ratingBar;
        public JdCustomTextView titleText, ratingText, dateText,
                subtitleText;
        private CardView cardView;
        private RelativeLayout ratingContainer;
        private AppCompatImageView shareButton;

        public ItemViewHolder(View view) {
            super(view);
            posterImage = (ImageView) view.findViewById(R.id.movie_image);
            ratingBar = (RatingBar) view.findViewById(R.id.rating_bar);
            titleText = (JdCustomTextView) view.findViewById(R.id.title);
            dateText = (JdCustomTextView) view.findViewById(R.id.date);
            ratingContainer = (RelativeLayout) view.findViewById(R.id.rating_cont);
            ratingText = (JdCustomTextView) view.findViewById(R.id.rating_text);
            subtitleText = (JdCustomTextView) view.findViewById(R.id.subtitle);
            cardView = view.findViewById(R.id.card_view);
            shareButton = view.findViewById(R.id.share_btn);


        }

    }

    /**
     * Holds the header layout, which the adapter never fills.
     */
    public class HeaderViewHolder extends RecyclerView.ViewHolder {


        public HeaderViewHolder(View itemView) {
            super(itemView);
        }
    }
}
