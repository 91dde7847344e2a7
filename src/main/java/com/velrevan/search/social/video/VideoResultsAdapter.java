/*
 * Lists video search results as rows with a thumbnail, title, channel, date and header, followed
 * by one footer row with a loading indicator. The item count is always one more than the list
 * size, and getItemViewType marks the last position as the footer (-1) and all others as results
 * (1). onCreateViewHolder inflates the matching layout, and onBindViewHolder fills it. Tapping a
 * result opens SocialVideoActivityNew with that single item and the current search query.
 */
package com.velrevan.search.social.video;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.BitmapRequestBuilder;
import com.bumptech.glide.Glide;
import com.velrevan.search.VectorApp;
import com.velrevan.search.homepage.HomepageHelper;
import com.velrevan.search.model.FeedItem;
import com.peldelia.R;

import java.util.ArrayList;

public class VideoResultsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private int thumbHeight;
    private int thumbWidth;
    /**
     * setFooterVisible only stores this flag, and the footer shows the change the next time it is
     * bound.
     */
    public boolean footerVisible = false;
    private Activity activity;
    private ArrayList<FeedItem> items = new ArrayList();
    private String searchQuery;

    class FooterViewHolder extends RecyclerView.ViewHolder {
        private RelativeLayout loadingLayout;

        public FooterViewHolder(View view) {
            super(view);
            TextView end_message = (TextView) view.findViewById(R.id.end_message);
            RelativeLayout footer_layout = (RelativeLayout) view.findViewById(R.id.footer_layout);
            loadingLayout = (RelativeLayout) view.findViewById(R.id.loading_layout);
        }
    }

    public class ResultViewHolder extends RecyclerView.ViewHolder {
        public TextView viewsText;
        public TextView durationText;
        public TextView channelText;
        public TextView titleText;
        public ImageView thumbnailView;
        public RelativeLayout itemLayout;

        public ResultViewHolder(View view) {
            super(view);
            viewsText = (TextView) view.findViewById(R.id.item_video_result_views);
            durationText = (TextView) view.findViewById(R.id.item_video_result_duration);
            channelText = (TextView) view.findViewById(R.id.item_video_result_channel);
            titleText = (TextView) view.findViewById(R.id.item_video_result_title);
            thumbnailView = (ImageView) view.findViewById(R.id.image);
            itemLayout = (RelativeLayout) view.findViewById(R.id.divid_layout_video);
        }
    }

    public VideoResultsAdapter(Activity activity, ArrayList<FeedItem> arrayList, String query) {
        this.activity = activity;
        // The list is kept by reference, so changes the caller makes to it appear here once the
        // adapter is notified.
        items = arrayList;
        // A 149 x 86 dp size is converted to pixels by screen density and truncated: at density
        // 2.0 the thumbnail request is 298 x 172, and at 1.5 it is 223 x 129.
        thumbWidth = (int) (149.0f * VectorApp.getInstance().getResources().getDisplayMetrics().density);
        thumbHeight = (int) (86.0f * VectorApp.getInstance().getResources().getDisplayMetrics().density);
        searchQuery = query;
    }

    @Override
    public int getItemCount() {
        // The extra row is the footer, so an empty list still gives a count of 1.
        return items.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        // With 3 items, positions 0 to 2 get type 1 and position 3, the footer, gets -1.
        return position >= items.size() ? -1 : 1;
    }

    public void setFooterVisible(boolean visible) {
        footerVisible = visible;
    }

    public void setSearchQuery(String query) {
        searchQuery = query;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int position) {
        if (viewHolder instanceof FooterViewHolder) {
            if (footerVisible) {
                ((FooterViewHolder) viewHolder).loadingLayout.setVisibility(View.VISIBLE);
            } else {
                ((FooterViewHolder) viewHolder).loadingLayout.setVisibility(View.GONE);
            }
        } else if ((viewHolder instanceof ResultViewHolder)) {
            ResultViewHolder resultViewHolder = (ResultViewHolder) viewHolder;
            FeedItem feedItem = items.get(position);
            // A null or blank image URL loads the bundled default drawable; otherwise the URL is
            // fetched as a bitmap, resized to the thumbnail size, with the default as placeholder.
            if (feedItem.getPageData().getImageUrl() == null || feedItem.getPageData().getImageUrl().trim().length() <= 0) {
                Glide.with(VectorApp.getInstance()).load(R.drawable.image36_60_default).into(resultViewHolder.thumbnailView);
            } else {
                BitmapRequestBuilder builder = Glide.with(VectorApp.getInstance()).load(feedItem.getPageData().getImageUrl()).asBitmap();
                builder.override(thumbWidth, thumbHeight);
                builder.placeholder(R.drawable.image36_60_default);
                builder.into(resultViewHolder.thumbnailView);
            }
            try {
                // Zero, negative, null or non-numeric timestamps hide the views text, the last two
                // through the NumberFormatException caught below; a positive one is shown through
                // HomepageHelper.getDateTimeHtml.
                Long valueOf = Long.valueOf(Long.parseLong(feedItem.getOwner().getTimestamp()));
                if (valueOf.longValue() > 0) {
                    Spanned dateTimeHtml = HomepageHelper.getDateTimeHtml(valueOf.longValue());
                    resultViewHolder.viewsText.setVisibility(View.VISIBLE);
                    resultViewHolder.viewsText.setText(dateTimeHtml);
                } else {
                    resultViewHolder.viewsText.setVisibility(View.GONE);
                }
            } catch (Exception e) {
                try {
                    e.printStackTrace();
                    resultViewHolder.viewsText.setVisibility(View.GONE);
                } catch (Exception e2) {
                }
            }
            // The title, channel and header rows each hide when their text is null or blank; every
            // branch sets visibility because holders are recycled.
            if (feedItem.getOwner().getName() == null || feedItem.getOwner().getName().trim().length() <= 0) {
                resultViewHolder.titleText.setVisibility(View.GONE);
            } else {
                resultViewHolder.titleText.setText(items.get(position).getOwner().getName());
                resultViewHolder.titleText.setVisibility(View.VISIBLE);
            }
            if (feedItem.getPageData().getChannelName() == null || feedItem.getPageData().getChannelName().trim().length() <= 0) {
                resultViewHolder.channelText.setVisibility(View.GONE);
            } else {
                resultViewHolder.channelText.setText(items.get(position).getPageData().getChannelName());
                resultViewHolder.channelText.setVisibility(View.VISIBLE);
            }
            if (feedItem.getLocalHeader() == null || feedItem.getLocalHeader().trim().length() <= 0) {
                resultViewHolder.durationText.setVisibility(View.GONE);
            } else {
                resultViewHolder.durationText.setText(feedItem.getLocalHeader());
                resultViewHolder.durationText.setVisibility(View.VISIBLE);
            }
            // The handler uses the position captured at bind time, and it reads searchQuery at
            // click time, so a query set later through setSearchQuery is the one sent.
            resultViewHolder.itemLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        // Extras: SOCIAL_DATA holds a one-item list, fromexoplayer is true, ref is
                        // "vsearch", and search carries the query.
                        Intent intent = new Intent(VideoResultsAdapter.this.activity, SocialVideoActivityNew.class);
                        ArrayList arrayList = new ArrayList();
                        arrayList.add(VideoResultsAdapter.this.items.get(position));
                        intent.putParcelableArrayListExtra("SOCIAL_DATA", arrayList);
                        intent.putExtra("fromexoplayer", true);
                        intent.putExtra("ref", "vsearch");
                        intent.putExtra("search", VideoResultsAdapter.this.searchQuery);
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                            VideoResultsAdapter.this.activity.startActivity(intent);
                            VideoResultsAdapter.this.activity.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                        } else {
                            VideoResultsAdapter.this.activity.startActivity(intent);
                            VideoResultsAdapter.this.activity.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                        }
                    } catch (Exception e) {
                        // A failure to build or start the intent is printed, and the click then
                        // does nothing.
                        e.printStackTrace();
                    }
                }
            });
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // getItemViewType yields only -1 and 1, so the footer layout and the result row layout
        // cover every case.
        if (i == -1) {
            return new FooterViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.footer_activity, viewGroup, false));
        }
        if (i != 1) {
            return null;
        }
        return new ResultViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_new_video_result, viewGroup, false));
    }
}
