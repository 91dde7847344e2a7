/*
 * Shows a grid of preview cards, each an image with an optional title, and turns a tap on a card
 * into navigation chosen by the item's type. The list and host activity come in through the
 * constructor and are kept as given. The count shown is capped at six until expandList is called,
 * and the caller must then announce the inserted range itself. Each bind loads the card image
 * through Glide and attaches a listener that passes the bound position to handleItemClick, which
 * reads the item again and opens a URL, a fragment or an activity.
 */
package com.velrevan.search.books;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.BitmapRequestBuilder;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.velrevan.search.JdCustomTextView;
import com.velrevan.search.R;
import com.velrevan.search.VectorApp;
import com.velrevan.search.activity.ImageViewerActivity;
import com.velrevan.search.entity.SearchEntity;
import com.velrevan.search.homepage.HomepageHelper;
import com.velrevan.search.shopfront.homeAndResultFragments.ProductHomeFragment;
import com.velrevan.search.social.news.FullCoverageFragment;
import com.velrevan.search.tabsearch.feed.PopularPostFragment;
import com.velrevan.search.webview.SharedPrefs;

import java.util.List;

import org.json.JSONObject;

public class CardPreviewAdapter extends RecyclerView.Adapter {

    /**
     * Host used to open fragments for types 6, 7 and 9 and to start the image viewer for type 5;
     * types 10 and 3 go through the app's current activity instead.
     */
    private Activity activity;

    /**
     * Held by reference, so changes the caller makes to this list show up on the next count or
     * bind.
     */
    private List<FeedItem> items;

    /**
     * While false, getItemCount caps the cards at six; expandList sets it and nothing here resets
     * it.
     */
    private boolean expanded = false;

    public CardPreviewAdapter(List<FeedItem> items, Activity activity) {
        this.items = items;
        this.activity = activity;
    }

    /**
     * Chooses what a tap opens by item type. Types 10, 3, 6, 7, 5 and 9 are handled and every
     * other type does nothing. Any exception, for example from a missing social post or details
     * model, is caught and logged, and the tap does nothing.
     */
    private void handleItemClick(int position, View v) {
        try {

            // InterestedImagesFragment gives every parsed item type 10, so those cards open the
            // link read from the "url" key.
            if (items.get(position).getItemType() == 10) {
                HomepageHelper.openUrl(VectorApp.getInstance().getCurrentActivity(), items.get(position).getLink(), " ");
            } else if (items.get(position).getItemType() == 3) {
                // Opens the product home with an empty bundle; nothing from the item is passed on.
                ProductHomeFragment fragment= new ProductHomeFragment();
                Bundle bundle=new Bundle();
                VectorApp.getInstance().openFragment(VectorApp.getInstance().getCurrentActivity(),fragment,bundle,"producthome",new JSONObject());
            } else if (items.get(position).getItemType() == 6) {
                PopularPostFragment fragment = new PopularPostFragment();
                Bundle args = new Bundle();
                // The review id, the business name and the whole post go into the arguments, along
                // with city and area read from shared preferences, which fall back to empty
                // strings.
                args.putString("revid", items.get(position).getSocialPost().getOwner().getReviewId().toString());
                args.putString("searchtext", items.get(position).getSocialPost().getBusinessName());
                args.putSerializable("SOCIAL_DATA", items.get(position).getSocialPost());
                String strCity = SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "jd_running_city", "");
                String strArea = SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "jd_running_area", "");
                args.putString("CITY", strCity);
                args.putString("AREA", strArea);
                VectorApp.getInstance().openFragment(activity, fragment, args, "socialpopularpost", new JSONObject());
            } else if (items.get(position).getItemType() == 7) {
                FullCoverageFragment fullCoverageFragment = new FullCoverageFragment();
                Bundle args = new Bundle();
                args.putString(FullCoverageFragment.CATEGORY_DATA_ID_KEY, items.get(position).getCategoryId());
                args.putSerializable("NEWS_MODEL", items.get(position).getNews());
                VectorApp.getInstance().openFragment(activity, fullCoverageFragment, args, "fullcoverage", new JSONObject());
            }else if(items.get(position).getItemType() == 5){
                Intent imageViewerIntent = new Intent(activity, ImageViewerActivity.class);
                // Name, area and doc id come from the details model; if it is absent, the outer
                // catch ends the tap before the viewer starts.
                imageViewerIntent.putExtra("name", items.get(position).getDetails().getResults().getName());
                imageViewerIntent.putExtra("area", items.get(position).getDetails().getResults().getArea());
                imageViewerIntent.putExtra("doc_id", items.get(position).getDetails().getDocId());
                // Catalogue data is optional: a failure here is logged and the viewer still
                // starts, only without the imagedata extra.
                try{
                    if(items.get(position).getDetails() != null && items.get(position).getDetails().getCatalogueData() != null){
                        imageViewerIntent.putExtra("imagedata",items.get(position).getDetails().getCatalogueData());
                    }
                }catch(Exception e){
                    e.printStackTrace();
                }

                activity.startActivity(imageViewerIntent);
                // Called after startActivity so the transition applies to the activity just
                // started.
                activity.overridePendingTransition(R.anim.slide_up_anim, R.anim.slide_left_out);

            } else {
                Fragment fragment = null;
                SearchEntity model;
                // Only type 9 gets a fragment; for any other type the model below is built but
                // nothing opens.
                if (items.get(position).getItemType() == 9) {
                    fragment = new BookDetailFragment();

                }

                // The item's title, image URL and category id become the entity name, URL and id
                // passed under "model".
                model = new SearchEntity();
                model.setEntityName(items.get(position).getTitle());
                model.setUrl(items.get(position).getImageUrl());
                model.setEntityId(items.get(position).getCategoryId());

                Bundle bundle = new Bundle();
                bundle.putParcelable("model", model);
                if(fragment!= null)
                {
                    // The same bundle is both set as the fragment's arguments and passed to
                    // openFragment.
                    fragment.setArguments(bundle);
                    VectorApp.getInstance().openFragment(activity, fragment, bundle, "bookfragment", new JSONObject());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        // Example: with 10 items this returns 6 until expandList, then 10; with 4 items it returns
        // 4 either way.
        if(expanded) {
            return items.size();
        }

        if(items.size() > 6) {
            return 6;
        }

        return items.size();
    }

    /**
     * Changes only the count; the caller must notify the new range, as onShowMoreClick does with
     * notifyItemRangeInserted.
     */
    public void expandList() {
        this.expanded = true;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        if (holder instanceof CardViewHolder) {
            CardViewHolder viewHolder = (CardViewHolder) holder;

            // DiskCacheStrategy.ALL keeps both the source and the resized bitmap on disk; the
            // placeholder shows until the load ends.
            BitmapRequestBuilder requestBuilder = Glide.with(VectorApp.getInstance())
                    .load(items.get(position).getImageUrl())
                    .asBitmap();

            requestBuilder.diskCacheStrategy(DiskCacheStrategy.ALL);
            requestBuilder.placeholder(R.drawable.ic_imageplaceholder_119x119);
            requestBuilder.into(viewHolder.image);

            // A title of only spaces counts as empty and hides the view, so no blank gap is left
            // under the image.
            if (items.get(position).getTitle().trim().length() > 0) {
                viewHolder.title.setText(items.get(position).getTitle());
                viewHolder.title.setVisibility(View.VISIBLE);
            } else {
                viewHolder.title.setVisibility(View.GONE);
            }

            // The lambda keeps the position from this bind, and handleItemClick looks the item up
            // at that index when tapped.
            viewHolder.root.setOnClickListener(v -> handleItemClick(position,v));


        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        // viewType is ignored; every position uses the same card layout.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_card_preview, parent, false);

        return new CardViewHolder(view);
    }

    @Override
    public int getItemViewType(int position) {
        // Each position is its own view type, so RecyclerView reuses a holder only for the
        // position it was made for.
        return position;
    }

    /**
     * Looks up the image and title views once; root is the whole card and receives the click.
     */
    public static class CardViewHolder extends RecyclerView.ViewHolder {

        public View root;

        public ImageView image;

        public JdCustomTextView title;

        public CardViewHolder(View itemView) {
            super(itemView);

            this.root = itemView;
            this.image = (ImageView) itemView.findViewById(R.id.previewImage);
            this.title = (JdCustomTextView) itemView.findViewById(R.id.titleView);
        }
    }
}
