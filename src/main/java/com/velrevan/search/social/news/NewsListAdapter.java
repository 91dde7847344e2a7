/*
 * Feeds a list of NewsItem2 articles into a RecyclerView, optionally followed by one footer row.
 * getItemCount and getItemViewType decide whether a position is an article (type 1) or the footer
 * (type 2), onCreateViewHolder inflates the matching layout, and onBindViewHolder fills only
 * article rows. Taps go different ways: the share button opens the full coverage screen, the more
 * button reports the item to NewsCallback, the menu area reports the position to
 * NewsDetailListener, and the source line opens a topic screen for that source.
 */
package com.velrevan.search.social.news;

import android.app.Activity;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.BitmapRequestBuilder;
import com.bumptech.glide.Glide;
import com.velrevan.search.R;
import com.velrevan.search.VectorApp;
import com.velrevan.search.homepage.AnalyticsTracker;
import com.velrevan.search.homepage.HomepageHelper;
import com.velrevan.search.justdialconatctdatabse.SocialNewsDataBase;
import com.velrevan.search.social.SocialCallback;
import com.velrevan.search.social.tagtopics.TopicFragment;
import com.velrevan.search.tabsearch.feed.SocialFeedFragment2;

import java.util.ArrayList;

import org.json.JSONObject;

public class NewsListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Activity activity;
    private NewsDetailListener clickListener;
    private NewsCallback actionListener;
    /**
     * The constructor replaces this with the caller's list, so the adapter shows that same list
     * object and reflects changes made to it once notified.
     */
    private ArrayList<NewsItem2> newsItems = new ArrayList<>();
    int screenWidth = 0;
	/**
	 * When true, one extra row follows the articles; setShowFooter does not notify the adapter, so
	 * the caller has to for the count to be read again.
	 */
	private boolean showFooter = false;

    public NewsListAdapter(Activity activity, ArrayList<NewsItem2> newsItems, NewsDetailListener listener, SocialCallback actionHandler, NewsCallback actionListener) {
        this.activity = activity;
        this.newsItems = newsItems;
        this.clickListener = listener;
        this.actionListener = actionListener;
        float pixelDensity = VectorApp.getInstance().getResources().getDisplayMetrics().density;

        float scale = VectorApp.getInstance().getResources().getDisplayMetrics().density;
        screenWidth = VectorApp.getInstance().getResources().getDisplayMetrics().widthPixels;
        Float.parseFloat("16");
        Float.parseFloat("9");
        VectorApp.getInstance().getResources().getDimension(R.dimen._66sdp);
        float density = VectorApp.getInstance().getResources().getDisplayMetrics().density;
        VectorApp.getInstance().getResources().getDimension(R.dimen._66sdp);
        float density2 = VectorApp.getInstance().getResources().getDisplayMetrics().density;
    }

    private void openFullCoverage(final NewsItem2 item, NewsItemHolder holder, View view) {
        // Nothing happens without a live activity, since the new screen is opened from it.
        if(activity != null && !activity.isFinishing()) {
            VectorApp.getInstance().clearNewStateFlag(true);
            // Marking the item read has its own try, so a failure here still lets the fragment
            // open. Setting seen to "1" keeps the title white on later binds as well as now.
            try {
                SocialNewsDataBase contactDatabase = new SocialNewsDataBase();
                contactDatabase.setNewsrevid("" + item.getRecordId());
                AnalyticsTracker.getInstance().saveNews(activity, contactDatabase);
                item.setSeen("1");
                holder.titleText.setTextColor(ContextCompat.getColor(VectorApp.getInstance(), R.color.white_FFFFFF));
            } catch (Exception e) {

            }
            FullCoverageFragment fragment = new FullCoverageFragment();
            Bundle bundle = new Bundle();
            // The whole item goes in the bundle as a Serializable under NEWS_MODEL_KEY, which the
            // compiler only accepts because NewsItem2 is Serializable.
            bundle.putSerializable(FullCoverageFragment.NEWS_MODEL_KEY, item);
            VectorApp.getInstance().openFragmentActivity(activity, fragment, bundle, "fullcoverage", new JSONObject());

            // Each analytics call has its own try, so one failing does not stop the next; the
            // event label is "addinterestlist$" plus the record id, for example
            // "addinterestlist$42".
            try {
                AnalyticsTracker.getTracker(activity).sendEvent(String.valueOf(item.getRecordId()), null, "addinterestlist"+"$" + item.getRecordId(), AnalyticsTracker.GROUP_ID);
            } catch (Exception ignored) {
            }
            try {
                AnalyticsTracker.getInstance().trackCategory(SocialFeedFragment2.newsScreenName, "Coverage");
            } catch (Exception ignored) {
            }
        }
    }

    private void onMoreClick(NewsItem2 item,int position,View v) {
// actionListener is called directly, so the adapter must be given a non-null NewsCallback for the
// more button to work.
actionListener.onItemChanged(item,position);

    }

    private void notifyItemClicked(int position, NewsItemHolder holder, View view) {
        // A null listener simply ignores the tap; the thumbnail view is passed along with the
        // position.
        if (clickListener != null) {
            clickListener.onItemClick(position, holder.thumbnail);
        }
    }

    private void bindSource(final NewsItem2 article, TextView sourceView) {
        // source line: name, followed by the display category when present
        final SpannableStringBuilder source = new SpannableStringBuilder();

        try {
            // The source line is filled only when a relative time can be formatted from the
            // creation time divided by 1000; otherwise the text stays empty. Example: name "Daily"
            // with category "Sports" gives "Daily • Sports", and a null category gives just
            // "Daily".
            if(HomepageHelper.formatRelativeTimeHtml(article.getCreatedAt()/1000) != null)
            {
                source.append(article.getName());
                if (article.getDispCat() != null)
                    source.append(" \u2022 " + article.getDispCat());
            }
        }
        catch (Exception ignored){

        }

        // The view is made visible even when the text is empty; LinkMovementMethod lets any
        // clickable spans in the text respond to taps.
        sourceView.setVisibility(View.VISIBLE);
        sourceView.setMovementMethod(LinkMovementMethod.getInstance());
        sourceView.setText(source, TextView.BufferType.SPANNABLE);
    }

    @Override
    public int getItemCount() {
		// Example: 10 articles with the footer on gives 11 rows, the footer at position 10.
		if (showFooter) {
            return newsItems.size() + 1;
        } else {
            return newsItems.size();
        }
    }
	
	@Override
    public int getItemViewType(int position) {
        // With the footer on, any position at or past the article count is the footer; with it off
        // every position is an article.
        if (showFooter && position >= newsItems.size()) {
            return 2;
        } else {
            return 1;
        }
    }
	
	class FooterHolder extends RecyclerView.ViewHolder {
        public FooterHolder(View itemView) {
            super(itemView);
            itemView.findViewById(R.id.txtCallTitle);
            RelativeLayout loadingLayout = (RelativeLayout) itemView.findViewById(R.id.loadingLayout);
            RelativeLayout someThingWentLayout = (RelativeLayout) itemView.findViewById(R.id.someThingWentLayout);
        }
    }
	
	 public void setShowFooter(boolean showFooter) {
        this.showFooter = showFooter;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder1, int position) {
        // The footer holder fails this check, so footer rows keep their inflated state.
        if (holder1 instanceof NewsItemHolder) {
            NewsItemHolder holder = (NewsItemHolder) holder1;
            NewsItem2 item = newsItems.get(position);
            // A non-blank thumb wins over imageUrl; either one is drawn center-cropped with the
            // news background as placeholder, and the play icon shows only for type "video" in any
            // case. When neither is set, the thumbnail and play icon are not touched in this bind.
            if (item.getThumb() != null && item.getThumb().trim().length() > 0) {
                BitmapRequestBuilder bitmap = Glide.with(VectorApp.getInstance()).load(item.getThumb()).asBitmap();
                bitmap.centerCrop();
                bitmap.placeholder(R.drawable.news_bgd);
                bitmap.into(holder.thumbnail);
                if (item != null && item != null && item.getType() != null && item.getType().equalsIgnoreCase("video")){
                    holder.playIcon.setVisibility(View.VISIBLE);
                }else
                    holder.playIcon.setVisibility(View.GONE);
            } else if (item.getImageUrl() != null && item.getImageUrl().trim().length() > 0){
                BitmapRequestBuilder bitmap = Glide.with(VectorApp.getInstance()).load(item.getImageUrl()).asBitmap();
                bitmap.centerCrop();
                bitmap.placeholder(R.drawable.news_bgd);
                bitmap.into(holder.thumbnail);
                if (item != null && item != null && item.getType() != null && item.getType().equalsIgnoreCase("video")){
                    holder.playIcon.setVisibility(View.VISIBLE);
                }
                else {
                    holder.playIcon.setVisibility(View.GONE);
                }
            }
            // The lambdas capture item, holder and the position as bound now; NewsItemHolder is an
            // inner class, so its private views are reachable here.
            holder.shareButton.setOnClickListener((view) -> {
                    openFullCoverage(item, holder, view);
            });

            holder.moreButton.setOnClickListener((view) -> {
                onMoreClick(item, position, view);
            });

            holder.titleText.setText(item.getTitle());
            // getIsNew() of "1", in any case, or a seen item gives a white title; other values
            // give the dark title.
            if ("1".equalsIgnoreCase(item.getIsNew()) || "1".equals(item.getSeen())){
                holder.titleText.setTextColor(ContextCompat.getColor(VectorApp.getInstance(), R.color.white_FFFFFF));
            }
            else{
                holder.titleText.setTextColor(ContextCompat.getColor(VectorApp.getInstance(), R.color.black_1C1F2B));
            }

            holder.menuLayout.setOnClickListener((view) -> {
                notifyItemClicked(position, holder, view);
            });
            bindSource(item, holder.sourceText);
            // Opens a topic screen for the item's source: mob under the hash key, name under the
            // value key, type "news", and lang only when the item has a non-blank language. Any
            // failure while building or opening is swallowed.
            holder.sourceText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        TopicFragment fragment = new TopicFragment();
                        Bundle bundle = new Bundle();

                        bundle.putSerializable(TopicFragment.TOPIC_FRAGMENT_HASH_KEY, item.getMob());
                        bundle.putSerializable(TopicFragment.TOPIC_FRAGMENT_VAL_KEY, item.getName());
                        bundle.putString("topictype", "news");
                        try {
                            if (item.getLanguage() != null && item.getLanguage().trim().length() > 0) {
                                bundle.putString("lang", item.getLanguage());
                            }
                        } catch (Exception ignored) {
                        }
                        VectorApp.getInstance().openFragmentActivity(activity, fragment, bundle, "topicfragment", new JSONObject());
                    }catch (Exception ignored){

                    }
                }
            });
            // The divider is hidden under the last article only. Example: with 5 articles,
            // position 4 hides it and positions 0 to 3 show it.
            if (newsItems.size() - 1 == position){
                holder.divider.setVisibility(View.GONE);
            }
            else{
                holder.divider.setVisibility(View.VISIBLE);
            }
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // getItemViewType returns only 1 or 2, so those values never reach the null return.
        if (viewType == 2) {
            View view = LayoutInflater.from(VectorApp.getInstance()).inflate(R.layout.call_lead_list_item, parent, false);
            return new FooterHolder(view);
        } else if (viewType == 1) {
            View view = LayoutInflater.from(VectorApp.getInstance()).inflate(R.layout.news_list_item, parent, false);
            return new NewsItemHolder(view);
        }
        return null;
    }

    /**
     * Views of one article row, looked up once in news_list_item; the share button is the
     * keyButton view and the more button is the followButton view.
     */
    class NewsItemHolder extends RecyclerView.ViewHolder {
        private ImageView thumbnail;
        private TextView titleText;
        private TextView sourceText;
        private RelativeLayout menuLayout;
		private ImageView playIcon;
        private AppCompatImageView badgeIcon;
        private AppCompatImageView shareButton;
        private AppCompatImageView moreButton;
        private View divider;

        public NewsItemHolder(View itemView) {
            super(itemView);
            thumbnail = (ImageView) itemView.findViewById(R.id.gridImageview);
            titleText = (TextView) itemView.findViewById(R.id.offerapplied);
            TextView tv = itemView.findViewById(2131366816);
            TextView ProductTextView = (TextView) itemView.findViewById(R.id.ProductTextView);
            menuLayout = (RelativeLayout) itemView.findViewById(R.id.self_relative_action);
            sourceText = (TextView) itemView.findViewById(2131366817);
            shareButton = (AppCompatImageView) itemView.findViewById(R.id.keyButton);
            moreButton = (AppCompatImageView) itemView.findViewById(R.id.followButton);
            playIcon = (ImageView) itemView.findViewById(2131367579);
            divider = itemView.findViewById(R.id.divider);
        }
        public void setItemTag(String type) {
            badgeIcon.setTag(type);
        }
    }

    public void onUpdateTags(String postId, String updatedTags) {
    }
}
