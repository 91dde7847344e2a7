/*
 * Shows one searched image with a grid of related images under it. The SearchEntity arrives under
 * the "model" argument, and onCreateView sets up a two-row list whose second row starts empty.
 * Each time the fragment is reported visible it sends a request with the entity name and image
 * URL. The "result" array of the reply is parsed into FeedItems, each given type 10 so that a tap
 * in CardPreviewAdapter opens its url. The items go to the inner adapter together with the model,
 * and the adapter rebuilds the card grid from them.
 */
package com.velrevan.search.books;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.BitmapRequestBuilder;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.velrevan.search.JdCustomTextView;
import com.velrevan.search.R;
import com.velrevan.search.VectorApp;
import com.velrevan.search.base.BaseFragment;
import com.velrevan.search.entity.SearchEntity;
import com.velrevan.search.grid.GridSpacingItemDecoration;
import com.velrevan.search.homepage.HomepageHelper;
import com.velrevan.search.resultpage.ResponseCallback;
import com.velrevan.search.resultpage.ResultPageApi;
import com.velrevan.search.social.SocialCardBinder;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import com.google.gson.Gson;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class InterestedImagesFragment extends BaseFragment implements ResponseCallback {
    View rootView;
    RecyclerView recyclerView;
    SearchEntity model;
    public List<FeedItem> items;


    @Override
    public void onCreateView(Bundle savedInstanceState) {
    }

    /**
     * Requires model to be set. Only spaces become %20; other characters in the name or URL are
     * sent unchanged.
     */
    public void loadInterestedImages() {
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        params.put("q", model.getEntityName().replace(" ", "%20"));
        params.put("img", model.getUrl().replace(" ", "%20"));
        ResultPageApi.getInstance().sendRequest("https://www.localsearch.example/image-search/searchapi/interest-images.php?", this, "interestedimages", params);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_interested_images, container, false);
        recyclerView = rootView.findViewById(R.id.temp);

        // All three checks must pass before the cast; otherwise model keeps its previous value.
        if (getArguments() != null && getArguments().containsKey("model") && getArguments().getParcelable("model") != null) {
            model = (SearchEntity) getArguments().getParcelable("model");
        }

        recyclerView.setLayoutManager(new LinearLayoutManager(VectorApp.getInstance(), RecyclerView.VERTICAL, false));
        // No items are given yet, so the section row binds its empty state until the response
        // arrives.
        InterestedImagesAdapter adapter = new InterestedImagesAdapter(getActivity(), model);
        recyclerView.setAdapter(adapter);
        return rootView;
    }

    @Override
    public void onResponseFailure(String failure) {

    }

    @Override
    public void setUserVisibleHint(boolean visible) {
        super.setUserVisibleHint(visible);
        // Loading is driven by visibility: each time this turns true, the model is read again from
        // the arguments and the request is sent, and any exception, such as from a null model, is
        // ignored.
        if (visible) {
            try {
                if (getArguments() != null && getArguments().containsKey("model") && getArguments().getParcelable("model") != null) {
                    model = (SearchEntity) getArguments().getParcelable("model");
                }

                loadInterestedImages();
            } catch (Exception e) {

            }
        }

    }

    @Override
    public void onResponseSuccess(JSONObject response, String module, int loadType) throws JSONException {

        // Responses for any other module are ignored.
        if (module.equals("interestedimages")) {

            JSONArray data = response.getJSONArray("result");

            items = new ArrayList<>();

            for (int i = 0; i < data.length(); i++) {
                FeedItem item = new Gson().fromJson(data.get(i).toString(), FeedItem.class);
                // Setting type 10 after parsing overrides any itemType the JSON held, so every
                // card's tap opens its url.
                item.setItemType(10);
                items.add(item);
            }

            if (recyclerView.getAdapter() == null) {
                InterestedImagesAdapter adapter = new InterestedImagesAdapter(getActivity(), model);
                ((InterestedImagesAdapter) recyclerView.getAdapter()).setData(items, model);
                recyclerView.setAdapter(adapter);
            } else {
                ((InterestedImagesAdapter) recyclerView.getAdapter()).setData(items, model);
                recyclerView.getAdapter().notifyDataSetChanged();
            }
        }

    }


    /**
     * Always shows two rows: position 0 is the image banner built from the model, position 1 the
     * section of related cards. It keeps the items, the model and the last bound section holder
     * between binds.
     */
    static class InterestedImagesAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        /**
         * Three columns with no spacing, passed to the grid decoration when a section holder is
         * created.
         */
        int spanCount = 3;
        int spacing = 0;
        boolean includeEdge = true;

        public List<FeedItem> items;

        /**
         * The section holder bound most recently; onShowMoreClick works on it, so it has to be
         * bound before the button can be pressed.
         */
        public SectionHolder activeHolder;
        SearchEntity model;

        private Activity activity;


        public InterestedImagesAdapter(Activity activity, SearchEntity model) {
            this.model = model;
            this.activity = activity;

        }

        /**
         * The subtitle, the banner image and the share button all use the model's getJdUrl value.
         */
        private void onTitleClick(View v) {
            HomepageHelper.openUrl(VectorApp.getInstance().getCurrentActivity(), model.getJdUrl(), " ");

        }

        private void onImageClick(View v) {
            HomepageHelper.openUrl(VectorApp.getInstance().getCurrentActivity(), model.getJdUrl(), " ");

        }

        private void onShareClick(View v) {
            SocialCardBinder.getInstance().shareLink(VectorApp.getInstance().getCurrentActivity(), model.getJdUrl(), "", "", "1", null, false);

        }

        /**
         * Example with 10 items: the card adapter goes from 6 to 10, positions 6 to 9 are
         * announced as inserted, the list scrolls to position 7 and the button is hidden so it
         * can't expand twice.
         */
        private void onShowMoreClick(CardPreviewAdapter adapter, View v) {
            adapter.expandList();
            adapter.notifyItemRangeInserted(6, items.size() - 6);
            activeHolder.cardList.scrollToPosition(7);
            activeHolder.showMoreButton.setVisibility(View.GONE);
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

            if (holder instanceof ImageHolder) {
                ImageHolder imageHolder = (ImageHolder) holder;

                try {
                    // The banner size comes from the model's total and index; if that lookup
                    // fails, the layout params from the XML stay as they are.
                    ViewGroup.LayoutParams layoutParams = imageHolder.banner.getLayoutParams();
                    ArrayList<Integer> imageSize = HomepageHelper.getImageSize(VectorApp.getInstance().getCurrentActivity(), model.getTotal(), model.getIndex());

                    layoutParams.width = imageSize.get(0);
                    layoutParams.height = imageSize.get(1);


                    imageHolder.banner.setLayoutParams(layoutParams);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                BitmapRequestBuilder requestBuilder = Glide.with(VectorApp.getInstance())
                        .load(model.getUrl())
                        .asBitmap();

                requestBuilder.diskCacheStrategy(DiskCacheStrategy.ALL);
                requestBuilder.into(imageHolder.banner);

                // Acts as a back button on whichever activity is current.
                imageHolder.actionButton.setOnClickListener(view -> VectorApp.getInstance().getCurrentActivity().onBackPressed());

                imageHolder.titleView.setText(model.getCaption());
                imageHolder.subtitle.setText(model.getJdUrl());

                imageHolder.subtitle.setOnClickListener(v -> onTitleClick(v));
                imageHolder.banner.setOnClickListener(v -> onImageClick(v));
                imageHolder.shareButton.setOnClickListener(v -> onShareClick(v));

            } else if (holder instanceof SectionHolder) {
                // Kept for onShowMoreClick, which needs this holder's card list and button.
                activeHolder = (SectionHolder) holder;


                if (items != null && items.size() > 0) {

                    activeHolder.heading.setVisibility(View.VISIBLE);

                    // Up to 6 items fit without "show more", so an existing card adapter is
                    // replaced with one holding the current list.
                    if (items.size() <= 6) {
                        activeHolder.showMoreButton.setVisibility(View.GONE);
                        activeHolder.sectionFooter.setVisibility(View.GONE);
                        activeHolder.cardList.setVisibility(View.VISIBLE);

                        if (activeHolder.cardList.getAdapter() == null) {
                            CardPreviewAdapter adapter = new CardPreviewAdapter(items, activity);
                            activeHolder.cardList.setAdapter(adapter);
                            activeHolder.cardList.setVisibility(View.VISIBLE);

                            activeHolder.heading.setVisibility(View.VISIBLE);
                        } else {
                            activeHolder.cardList.setAdapter(new CardPreviewAdapter(items, activity));
                        }
                    } else if (items.size() > 6) {

                        // With more than six items the card adapter shows six, and the button is
                        // wired to that same adapter instance, so expanding it changes the grid on
                        // screen.
                        activeHolder.showMoreLabel.setText(VectorApp.getInstance().getResources().getString(R.string.News_str));
                        activeHolder.showMoreButton.setVisibility(View.VISIBLE);

                        CardPreviewAdapter adapter = new CardPreviewAdapter(items, activity);
                        activeHolder.cardList.setAdapter(adapter);
                        activeHolder.cardList.setVisibility(View.VISIBLE);

                        activeHolder.heading.setVisibility(View.VISIBLE);
                        activeHolder.sectionFooter.setVisibility(View.GONE);

                        activeHolder.showMoreButton.setOnClickListener(v -> onShowMoreClick(adapter, v));
                    }
                } else {
                    // Null or empty items show only the icon: the heading, footer and list are
                    // hidden.
                    activeHolder.heading.setVisibility(View.GONE);
                    activeHolder.icon.setVisibility(View.VISIBLE);
                    activeHolder.sectionFooter.setVisibility(View.GONE);
                    activeHolder.cardList.setVisibility(View.GONE);
                }
            }
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view;

            // Row 0 is the banner; every other view type, here only 1, is a section.
            if (viewType == 0) {
                view = LayoutInflater.from(VectorApp.getInstance()).inflate(R.layout.view_social_image_banner, parent, false);
                return new ImageHolder(view);
            } else {
                view = LayoutInflater.from(VectorApp.getInstance()).inflate(R.layout.view_social_section, parent, false);
                SectionHolder holder = new SectionHolder(view);
                // The decoration is added only together with the layout manager, so a holder never
                // gets it twice.
                if (holder.cardList.getLayoutManager() == null) {
                    GridLayoutManager layoutManager = new GridLayoutManager(VectorApp.getInstance(), 3);
                    holder.cardList.addItemDecoration(new GridSpacingItemDecoration(spanCount, spacing, includeEdge));
                    holder.cardList.setLayoutManager(layoutManager);
                }
                holder.heading.setText(VectorApp.getInstance().getResources().getString(R.string.minkasu2fa_otp_exceeded));
                return holder;
            }
        }

        public void setData(List<FeedItem> items, SearchEntity model) {
            this.items = items;
            this.model = model;
        }

        @Override
        public int getItemCount() {
            // Fixed at two whether or not items have loaded; the section row shows its empty state
            // until they arrive.
            return 2;
        }

        @Override
        public int getItemViewType(int position) {
            if (position == 0) {
                return 0;
            } else {
                return 1;
            }
        }

        private class ImageHolder extends RecyclerView.ViewHolder {
            ImageView banner;
            AppCompatImageView shareButton;
            AppCompatImageView actionButton;
            JdCustomTextView titleView;
            JdCustomTextView subtitle;

            public ImageHolder(View itemView) {
                super(itemView);

                this.banner = (ImageView) itemView.findViewById(R.id.bannerView);
                this.titleView = (JdCustomTextView) itemView.findViewById(com.peldelia.R.id.title);
                this.subtitle = (JdCustomTextView) itemView.findViewById(R.id.businessName);
                this.actionButton = (AppCompatImageView) itemView.findViewById(R.id.backButton);
                this.shareButton = (AppCompatImageView) itemView.findViewById(R.id.shareBtn);
            }
        }

        private class SectionHolder extends RecyclerView.ViewHolder {
            RecyclerView cardList;
            ImageView icon;
            JdCustomTextView heading;
            RelativeLayout sectionFooter;
            public JdCustomTextView showMoreLabel;
            public RelativeLayout showMoreButton;


            public SectionHolder(View itemView) {
                super(itemView);
                this.cardList = (RecyclerView) itemView.findViewById(R.id.card_preview_list);
                this.icon = (ImageView) itemView.findViewById(R.id.sectionIcon);
                this.heading = (JdCustomTextView) itemView.findViewById(R.id.heading);
                this.sectionFooter = (RelativeLayout) itemView.findViewById(R.id.section_footer);
                this.showMoreButton = (RelativeLayout) itemView.findViewById(R.id.show_more_button_layout);
                this.showMoreLabel = (JdCustomTextView) itemView.findViewById(R.id.show_more_button_label);

            }
        }
    }
}
