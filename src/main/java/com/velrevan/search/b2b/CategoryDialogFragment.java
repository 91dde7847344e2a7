/*
 * Shows categories for a document id in a frameless full-screen dialog. onCreateView builds the
 * views, then schedules loadCategories, which starts the shimmer placeholder and sends the
 * category request with this fragment as the callback. onResponseSuccess replaces the shimmer with
 * a CategoryAdapter over the response's "results" array, and onResponseFailure replaces it with
 * the error layout. Each row loads its image with Glide and shows the category's display name. A
 * tap on a row posts the selected id on the default EventBus.
 */
package com.velrevan.search.b2b;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.DrawableRequestBuilder;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.velrevan.search.R;
import com.velrevan.search.homepage.HomepageHelper;
import com.velrevan.search.resultpage.ResponseCallback;
import com.velrevan.search.resultpage.ResultPageApi;

import java.util.ArrayList;
import java.util.LinkedHashMap;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Full-screen list of categories for the "DOCID" argument. A tap posts a ValueHolder
 * from the category's "nid" and closes the dialog.
 */
public class CategoryDialogFragment extends DialogFragment implements ResponseCallback {

    View rootView = null;
    private RecyclerView recyclerView;
    private ShimmerFrameLayout shimmerLayout;
    private TextView titleView;
    private AppCompatImageView closeButton;
    private RelativeLayout errorLayout;
    private LinearLayoutManager layoutManager;
    public CategoryDialogFragment() {

    }
    /**
     * The null check lets this run before onCreateView has assigned the layout. Stopping the
     * animation as well as hiding it keeps it from running while the view is gone.
     */
    private void hideShimmer() {
        if (shimmerLayout != null) {
            shimmerLayout.stopShimmer();
            shimmerLayout.setVisibility(View.GONE);
        }
    }
    private void showShimmer() {
        if (shimmerLayout != null) {
            shimmerLayout.startShimmer();
            shimmerLayout.setVisibility(View.VISIBLE);
        }
    }
    /**
     * Puts the query parameters in a LinkedHashMap so they keep their insertion order: search
     * type, document id, a limit of 15 results and the home tab. The tag "requesttag" must match
     * the check in onResponseSuccess, or a successful response is ignored.
     */
    public void loadCategories(String docId){
        showShimmer();
        LinkedHashMap<String, String> map = new LinkedHashMap<>();
        map.put("searchType", "vallcats");
        map.put("docid", docId);
        map.put("limit", "15");
        map.put("tab","home");

        ResultPageApi.getInstance().fetchB2bResponse(HomepageHelper.createResultApi(), map, this, "requesttag", -1);
    }

    ArrayList<String> selection=new ArrayList<>();
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setStyle has to run before the dialog is created, so it sits in onCreate. STYLE_NO_FRAME
        // with the Holo light theme removes the default dialog frame.
        setStyle(DialogFragment.STYLE_NO_FRAME, android.R.style.Theme_Holo_Light);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the DialogFragment adds the returned view to its dialog
        // itself.
        rootView = inflater.inflate(R.layout.category_dialog_layout, container, false);
        recyclerView = rootView.findViewById(R.id.recycler_view);
        shimmerLayout = rootView.findViewById(R.id.shimmer_layout2);
        layoutManager=new LinearLayoutManager(getActivity(),RecyclerView.VERTICAL,false);
        recyclerView.setLayoutManager(layoutManager);
        titleView = rootView.findViewById(R.id.title_view);
        // The title is set in code, so the layout's own title text is always overwritten.
        titleView.setText("Categories");
        closeButton = rootView.findViewById(R.id.close_button);
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try{
                    // dismiss can throw if the fragment state has already been saved. The catch
                    // only logs the exception and leaves the dialog open.
                    dismiss();
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        });
        RelativeLayout actionLayout = rootView.findViewById(R.id.action_layout);
        errorLayout = rootView.findViewById(R.id.errorlayout);
        TextView errorText = rootView.findViewById(R.id.no_allllocations_text);
        // The error layout starts hidden; only onResponseFailure makes it visible.
        errorLayout.setVisibility(View.GONE);
        // Load the categories shortly after the dialog is shown
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // The fragment must be created with an arguments bundle holding "DOCID". If
                // getArguments() returned null here, the call would throw inside the delayed
                // runnable.
                loadCategories(getArguments().getString("DOCID"));
            }
        },300);
        return rootView;
    }

    /**
     * Binds each element of the results JSONArray to one row, so the row count is the array
     * length. The adapter keeps the array it was given rather than a copy.
     */
    private class CategoryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{
        Context context;
        JSONArray categories;
        String imageBaseUrl="https://images.example/";
        public CategoryAdapter(Context context, JSONArray categories) {
            this.context=context;
            this.categories=categories;
        }

        @Override
        public int getItemCount() {
            return categories.length();
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            try{
                final JSONObject category=(JSONObject) categories.get(position);
                if(category!=null){
                    // The URL is the fixed base plus the item's "image_path". optString returns ""
                    // for a missing key, so such a request targets the base URL alone.
                    String url=imageBaseUrl+category.optString("image_path");
                    DrawableRequestBuilder<String> requestBuilder = Glide.with(context).load(url);
                    requestBuilder.dontAnimate();
                    requestBuilder.crossFade();
                    // DiskCacheStrategy.ALL caches both the source and the transformed image. Rows
                    // that scroll back into view can then reuse them without downloading again.
                    requestBuilder.diskCacheStrategy(DiskCacheStrategy.ALL);
                    // The cast holds because onCreateViewHolder only ever creates CategoryHolder
                    // instances.
                    requestBuilder.into(((CategoryDialogFragment.CategoryAdapter.CategoryHolder) holder).imageView);
                    ((CategoryHolder)holder).nameView.setText(category.optString("categoryDisplay"));
                    ((CategoryHolder)holder).clickArea.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            try{
                                String categoryName = "products_" + category.optString("categoryDisplay");;
                            }catch (Exception e){

                            }
                            try{
                                // A category without "nid" posts an empty string, because
                                // optString falls back to "". Subscribers get the id before the
                                // dialog closes.
                                EventBus.getDefault().post(new ValueHolder(category.optString("nid")));
                                dismiss();
                            }catch (Exception e){
                                e.printStackTrace();
                            }
                        }
                    });
                }

            }catch (Exception e){
                // If an element is not a JSONObject, the cast above throws. The row is then left
                // with whatever it showed when it was last bound.
                e.printStackTrace();
            }
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View v = LayoutInflater.from(context).inflate(R.layout.category_item_layout, parent, false);
            CategoryHolder holder = new CategoryHolder(v);
            try{
                // getResources() needs the fragment to be attached. The catch keeps row creation
                // from failing when it is not, and the image then has no background.
                holder.imageView.setBackground(getResources().getDrawable(R.drawable.category_wrapper));
            }catch (Exception e){
                e.printStackTrace();
            }
            return holder;
        }

        class CategoryHolder extends RecyclerView.ViewHolder{
            public ImageView imageView;
            public TextView nameView;
            public RelativeLayout clickArea;
            private View divider;
            public CategoryHolder(View view) {
                super(view);
                nameView=view.findViewById(R.id.category_name);
                TextView offerTextView=view.findViewById(R.id.offer_tag);
                imageView=view.findViewById(R.id.category_image_view);
                RelativeLayout iconWrapper=view.findViewById(R.id.remove_circle_view);
                TextView categoryPrice=view.findViewById(R.id.category_price);
                TextView categoryRating=view.findViewById(R.id.category_rating);
                clickArea=view.findViewById(R.id.click_area);
                divider=view.findViewById(R.id.divider);
                // The divider is hidden on every row.
                divider.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onResponseSuccess(JSONObject jsonObject, String requestTag, int requestType) throws JSONException {
        // On a null response, or one with no results, the shimmer keeps running and the error
        // layout stays hidden. onResponseFailure, by contrast, shows the error layout.
        if(jsonObject==null){
            return;
        }
        // Only responses carrying the tag from loadCategories are handled here.
        if (requestTag.equalsIgnoreCase("requesttag")) {
            // The list is built only for a non-empty array, so an empty result leaves the shimmer
            // on screen.
            if (jsonObject.optJSONArray("results") != null && jsonObject.optJSONArray("results").length() > 0) {
                hideShimmer();
                recyclerView.setAdapter(new CategoryAdapter(getActivity(), jsonObject.optJSONArray("results")));
            }
        }
    }

    @Override
    public void onResponseFailure(String errorMessage) {
        // The shimmer is stopped before the error shows, so the two never appear together.
        hideShimmer();
        errorLayout.setVisibility(View.VISIBLE);
    }
}
