/*
 * Shows news sources as rows, each with a circular thumbnail, a name, and a check mark on the row
 * whose id matches selectedId. One loading row can follow the rows. While showLoadingFooter is on,
 * the position past the end of contacts gets the loading layout and is never bound to data.
 * Tapping a row passes its item to a toggle method on the hosting activity when that activity is
 * one of two known screen types. setSelectedId redraws every row so the mark moves.
 */
package com.velrevan.search.social.news;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.DrawableRequestBuilder;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.velrevan.search.R;
import com.velrevan.search.VectorApp;
import com.velrevan.search.resultpage.CircleTransform;
import com.velrevan.search.shopfront.util.ImageViewRounded;

import java.util.ArrayList;

public class SocialNewsAdapter2 extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Activity activity;
    private ArrayList<NewsItem2> contacts = new ArrayList<>();
    private int imageWidth, imageHeight, imageMargin;

    /**
     * These are view-type codes: -1 marks the loading row and -2 marks every news row.
     * onCreateViewHolder picks the layout by them.
     */
    private int headerViewType = -1;
    private int itemViewType = -2;
    private boolean showLoadingFooter = false;
    private String selectedId = "";

    public SocialNewsAdapter2(Activity activity, ArrayList<NewsItem2> contacts, String selectedId) {
        this.activity = activity;
        this.contacts = contacts;
        this.selectedId = selectedId;

        // Converts dp to pixels. At density 2.0, 72 dp becomes 144 px and 5 dp becomes 10 px. The
        // int cast truncates, so 5 dp at density 1.5 gives 7 px.
        imageWidth = (int) (72 * VectorApp.getInstance().getResources().getDisplayMetrics().density);
        imageHeight = (int) (72 * VectorApp.getInstance().getResources().getDisplayMetrics().density);
        imageMargin = (int) (5 * VectorApp.getInstance().getResources().getDisplayMetrics().density);
    }

    @Override
    public int getItemCount() {
        // With the footer on, 3 contacts give 4 rows and position 3 is the loading row. With it
        // off, every position is a news row.
        return showLoadingFooter ? contacts.size() + 1 : contacts.size();
    }

    @Override
    public int getItemViewType(int position) {
        return (showLoadingFooter && (position >= contacts.size())) ? headerViewType : itemViewType;
    }

    public void setShowLoadingFooter(boolean showLoadingFooter) {
        // Only the flag changes here and no notify call is made, so RecyclerView sees the new row
        // count once the adapter is next notified.
        this.showLoadingFooter = showLoadingFooter;
    }

    public void setSelectedId(String selectedId) {
        this.selectedId = selectedId;
        // A full refresh is used because both the previously checked row and the newly checked row
        // must be rebound.
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int i) {
        // The loading row is skipped, which also keeps contacts.get from being called with an
        // index one past the end.
        if (holder instanceof NewsViewHolder) {
            ((NewsViewHolder) holder).bindData(contacts.get(i));
        }
    }

    @Override
    @NonNull
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        if (i == headerViewType) {
            return new HeaderViewHolder(LayoutInflater.from(VectorApp.getInstance()).inflate(R.layout.layout_loading_footer, viewGroup, false));
        } else if (i == itemViewType) {
            return new NewsViewHolder(LayoutInflater.from(VectorApp.getInstance()).inflate(R.layout.social_news_contact_item_2, viewGroup, false));
        }

        return null;
    }

    static class HeaderViewHolder extends RecyclerView.ViewHolder {
        private TextView loadingTextView;
        private RelativeLayout loadingView1, loadingView2;

        public HeaderViewHolder(View v) {
            super(v);
            loadingTextView = v.findViewById(R.id.loading_text);
            loadingView1 = v.findViewById(R.id.loading_view1);
            loadingView2 = v.findViewById(R.id.loading_view2);
        }
    }

    class NewsViewHolder extends RecyclerView.ViewHolder {
        private ImageViewRounded thumbnail;
        private LinearLayout container;
        private TextView titleView;
        private AppCompatImageView checkIcon;

        NewsViewHolder(final View itemView) {
            super(itemView);

            thumbnail = (ImageViewRounded) itemView.findViewById(R.id.thumbnail);
            titleView = (TextView) itemView.findViewById(R.id.title);
            checkIcon = itemView.findViewById(R.id.checkIcon);
            container = itemView.findViewById(R.id.container);
        }

        public void bindData(NewsItem2 contact) {
            DrawableRequestBuilder<String> thumbnailRequest;
            thumbnailRequest = Glide.with(VectorApp.getInstance()).load(contact.getImageUrl());
            // The circle transform and the 72 dp override let Glide decode an already shaped
            // bitmap of the final size. DiskCacheStrategy.ALL caches both the source and the
            // transformed result on disk.
            thumbnailRequest.transform(new CircleTransform(SocialNewsAdapter2.this.activity, imageMargin, 0));
            thumbnailRequest.diskCacheStrategy(DiskCacheStrategy.ALL);
            thumbnailRequest.override(imageWidth, imageHeight);
            thumbnailRequest.listener(new RequestListener<String, GlideDrawable>() {

                @Override
                public boolean onException(Exception e, String s, Target<GlideDrawable> target, boolean b) {
                    // Returning false from both callbacks lets Glide go on to set the image or the
                    // error on the target itself.
                    return false;
                }

                @Override
                public boolean onResourceReady(GlideDrawable glideDrawable, String s, Target<GlideDrawable> target, boolean b, boolean b1) {
                    return false;
                }
            });
            thumbnailRequest.into(thumbnail);

            titleView.setText(contact.getName());

            try {
                // The id is turned into a string and matched against selectedId ignoring case.
                // Both branches set visibility because recycled rows keep the state of the item
                // they showed before.
                if (String.valueOf(contact.getId()).equalsIgnoreCase(selectedId)) {
                    checkIcon.setVisibility(View.VISIBLE);
                }
                else {
                    checkIcon.setVisibility(View.GONE);
                }
            }
            catch (Exception e) {
            }

            // The listener captures this row's item. An activity of any other type gets no
            // callback, and any exception from the toggle call is caught and dropped.
            container.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        if (activity != null && activity instanceof SocialNewsFilterSearch) {
                            ((SocialNewsFilterSearch) activity).toggleSelection(contact);
                        }
                        else if (activity != null && activity instanceof SocialNewsFilter) {
                            ((SocialNewsFilter) activity).toggleFilter(contact);
                        }
                    }
                    catch (Exception e) {
                    }
                }
            });
        }
    }
}
