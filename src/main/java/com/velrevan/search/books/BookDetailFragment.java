/*
 * Shows one book as a two-row vertical list: row 0 holds the cover, title, price, description,
 * vendor and action buttons, and row 1 holds a grid of similar books. onCreateView reads the
 * SearchEntity passed under the "model" argument, attaches an adapter that only knows that entity,
 * and calls loadBooks, which requests details keyed by the entity id under the tag "books". When
 * onResponseSuccess receives that tag, bindDetails hands the JSON to the same adapter and
 * refreshes it, so the rows move from the entity-only state to the full one. The fragment and
 * adapter share the model, the response and the hosting activity.
 */
package com.velrevan.search.books;

import com.velrevan.search.resultpage.ResultPageApi2;
import android.app.Activity;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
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

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BookDetailFragment extends BaseFragment implements ResponseCallback {
    RecyclerView recyclerView;
    View rootView;
    /**
     * Last response handed to bindDetails; null until the "books" request succeeds.
     */
    JSONObject details;
    SearchEntity model;
    private Activity activity;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.search_topic_detail_fragment, container, false);
        recyclerView = rootView.findViewById(R.id.card_detail_recycler);
        recyclerView.setLayoutManager(new LinearLayoutManager(VectorApp.getInstance(), LinearLayoutManager.VERTICAL, false));
        // The nested checks leave model null when the arguments or the "model" entry are absent.
        if (getArguments() != null) {
            if (getArguments().containsKey("model")) {
                if (getArguments().getParcelable("model") != null) {
                    model = getArguments().getParcelable("model");
                }
            }
        }
        activity = getActivity();
        // This first adapter has no details yet, so row 0 shows only the image and title and row 1
        // shows its empty layout until the response arrives.
        BookDetailAdapter adapter = new BookDetailAdapter(model, activity);
        recyclerView.setAdapter(adapter);
        // Must run after model is assigned, because the request is keyed by the model's entity id.
        loadBooks();
        return rootView;
    }

    @Override
    public void onCreateView(Bundle savedInstanceState) {
    }

    /**
     * Reuses the attached adapter when there is one so its rows rebind in place;
     * notifyDataSetChanged is needed because updateData only swaps fields. The else branch covers
     * the case where no adapter is attached yet.
     */
    private void bindDetails(JSONObject response) {
        details = response;
        if (recyclerView.getAdapter() != null) {
            ((BookDetailAdapter) recyclerView.getAdapter()).updateData(model, details, activity);
            recyclerView.getAdapter().notifyDataSetChanged();
        } else {
            BookDetailAdapter adapter = new BookDetailAdapter(model, details, activity);
            recyclerView.setAdapter(adapter);
        }
    }

    public void loadBooks() {

        // Request params: "source" is fixed at "1" and "bid" carries the entity id; LinkedHashMap
        // keeps that insertion order.
        ResultPageApi2 api = HomepageHelper.buildImageSearchApi();
        LinkedHashMap<String, String> entityMap = new LinkedHashMap<>();
        entityMap.put("source", "1");
        entityMap.put("bid", model.getEntityId());


        // The "books" tag comes back as type in onResponseSuccess, which is how the reply is
        // routed to bindDetails; -1 is passed through as from.
        ResultPageApi.getInstance().requestData(api, entityMap, this, "books", -1);
    }

    @Override
    public void onResponseFailure(String message) {

    }

    @Override
    public void onResponseSuccess(JSONObject response, String type, int from) throws JSONException {
        // Responses with any other type are ignored.
        if (type.equals("books")) {
            bindDetails(response);
        }
    }

    /**
     * Fixed two-row adapter; spanCount, offset and includeEdge configure the spacing decoration on
     * the similar-books grid.
     */
    static class BookDetailAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        JSONObject details = null;
        SearchEntity model;
        int spanCount = 3;
        int offset = 0;
        boolean includeEdge = true;
        Activity activity = null;

        public BookDetailAdapter(SearchEntity model, JSONObject details, Activity activity) {
            this.model = model;
            this.details = details;
            this.activity = activity;
        }

        public BookDetailAdapter(SearchEntity model, Activity activity) {
            this.model = model;
            this.activity = activity;
        }

        public void updateData(SearchEntity model, JSONObject details, Activity activity) {
            this.activity = activity;
            this.model = model;
            this.details = details;
        }

        @Override
        public int getItemCount() {
            // Always two rows regardless of data, matching the two view types below.
            return 2;
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // viewType 0 comes only from position 0, so the first row is always the book card and
            // the second the similar-books card.
            if (viewType == 0) {
                View thumbView = LayoutInflater.from(VectorApp.getInstance()).inflate(R.layout.search_card_detail_image_layout, parent, false);
                return new BookViewHolder(thumbView);
            } else {
                View thumbView = LayoutInflater.from(VectorApp.getInstance()).inflate(R.layout.search_card_detail_similar_layout, parent, false);
                return new SimilarViewHolder(thumbView);
            }
        }

        @Override
        public int getItemViewType(int position) {
            if (position == 0) {
                return 0;
            } else {
                return 1;
            }
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            // One catch wraps the whole bind, so a missing JSON key (getJSONObject and getString
            // throw JSONException) stops binding at that point and leaves the row partly filled,
            // with the stack trace printed.
            try {
                if (holder instanceof BookViewHolder) {
                    Glide.with(VectorApp.getInstance()).load(model.getUrl()).asBitmap().into(((BookViewHolder) holder).thumbnail);
                    ((BookViewHolder) holder).coverImage.setOnClickListener(view -> {
                        // The back arrow closes the screen through whichever activity is currently
                        // resumed rather than the stored activity.
                        VectorApp.getInstance().getResumedActivity().onBackPressed();
                    });
                    ((BookViewHolder) holder).titleText.setText(model.getEntityName());
                    if (details != null) {
                        // Expected response shape: details.bookdetails.<entity id> holds price,
                        // description, vendor, redirection_url and share_url for this entity.
                        JSONObject bookDetails = details.getJSONObject("details").getJSONObject("bookdetails").getJSONObject(model.getEntityId());
                        // For example a price of "450" becomes the rupee label, a space, then
                        // "450".
                        String price = activity.getString(R.string.search_card_details_info_rupee) + " " + bookDetails.getString("price");
                        ((BookViewHolder) holder).priceText.setText(price);
                        ((BookViewHolder) holder).descriptionText.setText(Html.fromHtml(bookDetails.getString("description")));
                        // The vendor text is only overwritten when non-empty, so an empty vendor
                        // keeps whatever the layout or an earlier bind set.
                        if (bookDetails.getString("vendor") != null && bookDetails.getString("vendor").length() > 0) {
                            ((BookViewHolder) holder).vendorText.setText(bookDetails.getString("vendor"));
                        }
                        // The redirect container is shown only for a non-empty redirection_url and
                        // hidden otherwise, so a rebound row never keeps a stale link.
                        if (bookDetails.getString("redirection_url") != null && bookDetails.getString("redirection_url").length() > 0) {
                            ((BookViewHolder) holder).redirectContainer.setVisibility(View.VISIBLE);
                            ((BookViewHolder) holder).redirectButton.setOnClickListener(view -> {
                                try {
                                    // The URL is read again at click time from the captured
                                    // bookDetails object; "BOOKS" is passed as the source label.
                                    HomepageHelper.openUrl(VectorApp.getInstance().getResumedActivity(), bookDetails.getString("redirection_url"), "BOOKS");
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            });
                        } else {
                            ((BookViewHolder) holder).redirectContainer.setVisibility(View.GONE);
                        }
                        ((BookViewHolder) holder).shareButton.setOnClickListener(view -> {
                            try {
                                // Shares the book's share_url; the remaining arguments are the
                                // same for every share from this screen.
                                SocialCardBinder.getInstance().shareWithAppList(VectorApp.getInstance().getResumedActivity(), bookDetails.getString("share_url"), "", "", "1",null,false);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        });
                    }
                }
                if (holder instanceof SimilarViewHolder) {
                    if (details != null) {
                        // Similar books come from details.similar.bookdet; each entry maps name,
                        // img, redirection_url and bookid onto a FeedItem.
                        JSONArray similarArray = details.getJSONObject("similar").getJSONArray("bookdet");
                        List<FeedItem> fullList = new ArrayList<>();
                        for (int i = 0; i < similarArray.length(); i++) {
                            FeedItem feed = new FeedItem();
                            feed.setTitle(similarArray.getJSONObject(i).getString("name"));
                            feed.setImageUrl(similarArray.getJSONObject(i).getString("img"));
                            feed.setLink(similarArray.getJSONObject(i).getString("redirection_url"));
                            feed.setCategoryId(similarArray.getJSONObject(i).getString("bookid"));
                            // Every similar item is tagged with item type 9 before the list goes
                            // to CardPreviewAdapter.
                            feed.setItemType(9);
                            fullList.add(feed);
                        }
                        // Three states: a non-empty list shows the heading and grid, an empty list
                        // hides the empty layout and shows the placeholder image, and null details
                        // (before the response) show the empty layout.
                        if (fullList.size() > 0) {
                            ((SimilarViewHolder) holder).heading.setText(activity.getString(R.string.search_similar_books));
                            ((SimilarViewHolder) holder).heading.setVisibility(View.VISIBLE);
                            // Three columns, the same value as spanCount used by the decoration,
                            // so spacing lines up with the grid.
                            GridLayoutManager layoutManager = new GridLayoutManager(VectorApp.getInstance(), 3);
                            // Adding the decoration only when none is present keeps repeated binds
                            // from stacking extra spacing.
                            if (((SimilarViewHolder) holder).similarList.getItemDecorationCount() == 0) {
                                ((SimilarViewHolder) holder).similarList.addItemDecoration(new GridSpacingItemDecoration(spanCount, offset, includeEdge));
                            }
                            ((SimilarViewHolder) holder).similarList.setLayoutManager(layoutManager);
                            CardPreviewAdapter adapter = new CardPreviewAdapter(fullList, activity);
                            adapter.expandList();
                            ((SimilarViewHolder) holder).similarList.setAdapter(adapter);
                            ((SimilarViewHolder) holder).similarList.setVisibility(View.VISIBLE);
                            ((SimilarViewHolder) holder).emptyLayout.setVisibility(View.GONE);
                        } else {
                            ((SimilarViewHolder) holder).emptyLayout.setVisibility(View.GONE);
                            ((SimilarViewHolder) holder).placeholderImage.setVisibility(View.VISIBLE);
                        }
                    } else {
                        ((SimilarViewHolder) holder).emptyLayout.setVisibility(View.VISIBLE);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        /**
         * Holds the views of row 0, inflated from search_card_detail_image_layout.
         */
        private class BookViewHolder extends RecyclerView.ViewHolder {

            AppCompatImageView coverImage, shareButton;
            JdCustomTextView titleText, descriptionText, vendorText, priceText, redirectContainer;
            ImageView thumbnail;
            LinearLayout redirectButton;


            public BookViewHolder(View view) {
                super(view);
                coverImage = view.findViewById(R.id.bottom_sheet_header_back);
                thumbnail = view.findViewById(R.id.child_imageView);
                titleText = view.findViewById(com.peldelia.R.id.title);
                descriptionText = view.findViewById(R.id.description);
                vendorText = view.findViewById(R.id.vendor_text);
                priceText = view.findViewById(R.id.price_text);
                redirectContainer = view.findViewById(R.id.info_redirection_container);
                shareButton = view.findViewById(R.id.bottom_sheet_share);
                redirectButton = view.findViewById(R.id.child_button_container);
            }
        }

        /**
         * Holds the views of row 1, inflated from search_card_detail_similar_layout.
         */
        private class SimilarViewHolder extends RecyclerView.ViewHolder {
            RecyclerView similarList;
            RelativeLayout emptyLayout;
            ImageView placeholderImage;
            JdCustomTextView heading;


            public SimilarViewHolder(View view) {
                super(view);
                similarList = view.findViewById(R.id.similar_items_list);
                emptyLayout = view.findViewById(R.id.similar_content_container);
                placeholderImage = view.findViewById(R.id.similar_content_placeholder);
                heading=view.findViewById(R.id.card_detail_info_heading);
            }
        }
    }
}
