/*
 * Shows at most the first five NewsItem2 entries of a caller-owned list as preview rows, all built
 * from one layout. Each row colours its title by read status and builds a subtitle from the item's
 * name followed by a relative time. Tapping the container shares the item through SocialCardBinder
 * with the SocialCallback. Tapping the action layout records the item as read, marks it seen,
 * refreshes the row and opens its URL.
 */
package com.velrevan.search.social.news;

import android.app.Activity;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.velrevan.search.R;
import com.velrevan.search.VectorApp;
import com.velrevan.search.homepage.HomepageHelper;
import com.velrevan.search.homepage.AnalyticsTracker;
import com.velrevan.search.justdialconatctdatabse.SocialNewsDataBase;
import com.velrevan.search.social.SocialCallback;
import com.velrevan.search.social.CommentModel;
import com.velrevan.search.social.SocialCardBinder;

import java.util.ArrayList;

public class NewsPreviewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Activity activity;
    /**
     * The empty list is replaced by the constructor argument, which is held by reference rather
     * than copied.
     */
    private ArrayList<NewsItem2> items = new ArrayList<>();
    private SocialCallback callback;

    public NewsPreviewAdapter(Activity activity, ArrayList<NewsItem2> items, SocialCallback callback) {
        this.activity = activity;
        this.items = items;
        this.callback = callback;
    }

    /**
     * Saves only the record id as a read entry, then sets the in-memory seen flag to "1" and asks
     * the list to rebind the row before opening the URL.
     */
    private void openNews(int position) {
        SocialNewsDataBase base = new SocialNewsDataBase();
        base.setNewsrevid(String.valueOf(items.get(position).getRecordId()));
        AnalyticsTracker.getInstance().saveReadNews(activity, base);
        items.get(position).setSeen("1");
        notifyItemChanged(position);
        notifyItemChanged(position, getItemCount());
        if (items.get(position).getInApp().equalsIgnoreCase(NewsFeedFragment.REDIRECT_FLAG)) {
            HomepageHelper.openUrl(activity, items.get(position).getUrl());
        } else {
            HomepageHelper.openUrl(activity, items.get(position).getUrl());
        }
    }

    /**
     * Builds a two-part subtitle: the name plus a space, parsed as HTML and drawn in one colour,
     * then the relative time in a second colour.
     */
    private void bindSubtitle(NewsItem2 item, TextView subTitle) {
        // Any failure is swallowed, leaving the subtitle with whatever text and visibility it
        // already had.
        try {
            SpannableStringBuilder builder = new SpannableStringBuilder();
            Spannable redSpannable = new SpannableString(Html.fromHtml(item.getName() + " "));
            redSpannable.setSpan(new ForegroundColorSpan(ContextCompat.getColor(activity, 2131099776)), 0, redSpannable.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            builder.append(redSpannable);
            try {
                // createdAt is divided by 1000 before formatting, so 90000 becomes 90.
                Spanned spanned = HomepageHelper.formatRelativeTimeText(item.getCreatedAt() / 1000L);
                // A null or failing time result leaves the subtitle as the name alone.
                if (spanned != null) {
                    // The spanned time text is flattened to a plain string and parsed again, so
                    // its own styling is dropped before the colour is applied.
                    Spannable greenSpannable = new SpannableString(Html.fromHtml(spanned.toString()));
                    greenSpannable.setSpan(new ForegroundColorSpan(ContextCompat.getColor(activity, 2131099996)), 0, greenSpannable.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    builder.append(greenSpannable);
                }
            } catch (Exception e) {

            }
            subTitle.setVisibility(View.VISIBLE);
            // Lets any links produced by the HTML parsing be tapped.
            subTitle.setMovementMethod(LinkMovementMethod.getInstance());
            subTitle.setText(builder, TextView.BufferType.SPANNABLE);
        } catch (Exception e) {

        }

    }

    // The preview shows at most five items.
    @Override
    public int getItemCount() {
        // With eight items the count is 5; with three it is 3, so items past the fifth are never
        // bound.
        if (items.size() > 5) {
            return 5;
        }
        return items.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof PreviewViewHolder) {
            PreviewViewHolder viewHolder = (PreviewViewHolder) holder;
            NewsItem2 item = items.get(position);
            viewHolder.title.setText(item.getTitle());
            // Read status "1" picks the read colour; any other value picks the unread one.
            if (item.getReadStatus().equals("1")) {
                viewHolder.title.setTextColor(ContextCompat.getColor(VectorApp.getInstance(), 2131099996));
            } else {
                viewHolder.title.setTextColor(ContextCompat.getColor(VectorApp.getInstance(), 2131099748));
            }
            try {
                bindSubtitle(item, viewHolder.subtitle);
                HomepageHelper.formatRelativeTimeText(item.getCreatedAt() / 1000L);
            } catch (Exception e) {
                // Fallback when anything in the try above throws: the plain name, with no colour
                // and no time.
                viewHolder.subtitle.setText(item.getName());
            }

            viewHolder.container.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Packs the item's fields into CommentModel slots for the share helper: record
                    // id as author name, name as text, description as title, type as location,
                    // title as date, image URL as author image, and dp as status.
                    CommentModel commentModel = new CommentModel();
                    commentModel.setAuthorName(String.valueOf(item.getRecordId()));
                    commentModel.setText(item.getName());
                    commentModel.setTitle(item.getDescription());
                    commentModel.setLocation(item.getType());
                    commentModel.setDate(item.getTitle());
                    commentModel.setAuthorImage(item.getImageUrl());
                    commentModel.setStatus(item.getDp());
                    // The share call also gets the share URL and text, the record id, the content
                    // type "news" and the shared-by-me count as an int.
                    SocialCardBinder.getInstance().shareWithDefaultAppOrder(activity, item.getShareUrl(), item.getShareText(), String.valueOf(item.getRecordId()),
                            "news", callback, item.getSharedByMe().intValue(), commentModel);
                }
            });
            viewHolder.actionLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Uses the position captured at bind time.
                    openNews(position);
                }
            });
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder = null;
        // getItemViewType always returns 1, so the single case is always taken.
        switch (viewType) {
            case 1:
                View view = LayoutInflater.from(VectorApp.getInstance()).inflate(R.layout.home_display_type_7, parent, false);
                viewHolder = new PreviewViewHolder(view);
                break;
        }
        return viewHolder;
    }

    @Override
    public int getItemViewType(int position) {
        return 1;
    }

    class PreviewViewHolder extends RecyclerView.ViewHolder {

        private TextView title;
        private TextView subtitle;
        private LinearLayout container;
        private RelativeLayout actionLayout;

        /**
         * Caches the four views that binding writes to or attaches clicks to.
         */
        public PreviewViewHolder(@NonNull View itemView) {
            super(itemView);
            title = itemView.findViewById(2131365164);
            subtitle = itemView.findViewById(2131362563);
            container = itemView.findViewById(2131366520);
            actionLayout = itemView.findViewById(2131364598);
        }
    }

}
