/*
 * Shows one movie's details as a vertical list: a poster header, an info row, then one horizontal
 * carousel for each group of artists. onCreateView reads the SearchEntity and category id from the
 * fragment arguments and builds the adapter. It then sends a request tagged "image_movies" whose
 * answer arrives in onResponseSuccess. parseMovieDetails turns that JSON into a MovieDetails and
 * writes the share URL and text onto the same SearchEntity the adapter holds. It then hands the
 * details to the adapter and refreshes the list. The category id must be read before
 * loadImageMovies runs, because the request sends it as "nid".
 */
package com.velrevan.search.books;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.BitmapRequestBuilder;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.velrevan.search.JdCustomTextView;
import com.velrevan.search.R;
import com.velrevan.search.VectorApp;
import com.velrevan.search.base.BaseFragment;
import com.velrevan.search.homepage.HomepageHelper;
import com.velrevan.search.justdialcarousel.CarouselSectionHolder;
import com.velrevan.search.movieresultpage.model.ArtistGroup;
import com.velrevan.search.movieresultpage.model.Artist;
import com.velrevan.search.movieresultpage.model.MovieDetails;
import com.velrevan.search.movieresultpage.tabs.CastAdapter;
import com.velrevan.search.movies.MovieItem;
import com.velrevan.search.resultpage.ResponseCallback;
import com.velrevan.search.resultpage.ResultPageApi;
import com.velrevan.search.social.SocialCardBinder;
import com.velrevan.search.entity.SearchEntity;
import com.velrevan.search.webview.SharedPrefs;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;

import javax.annotation.Nullable;

import com.google.gson.Gson;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MovieDetailFragment extends BaseFragment implements ResponseCallback {

    private RecyclerView recyclerView;
    private MovieDetailAdapter adapter;
    private SearchEntity imageData;
    private View rootView;
    /**
     * Sent as the "nid" request parameter; it stays empty unless the arguments carry "SEARCH", in
     * which case it takes the "N_CATID" value.
     */
    private String categoryId="";
    /**
     * Sends a single request; the "image_movies" tag passed here is what onResponseSuccess matches
     * to route the reply to parseMovieDetails.
     */
    public void loadImageMovies( ) {
        LinkedHashMap<String, String> linkedHashMap = new LinkedHashMap<>();
        linkedHashMap.put("nid", categoryId);
        ResultPageApi.getInstance().fetchWithCallbackCode(HomepageHelper.buildImageSearchApi(), linkedHashMap,this,"image_movies",-1);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_in_image_details, container, false);
        recyclerView = rootView.findViewById(R.id.nested_recycler);

        LinearLayoutManager layoutManager = new LinearLayoutManager(VectorApp.getInstance(), RecyclerView.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);

        // The entity must be read before the adapter is built, since the adapter keeps this exact
        // reference.
        if (getArguments() != null && getArguments().containsKey("image_data")) {
            imageData=getArguments().getParcelable("image_data");
        }
        // The fragment and adapter share one SearchEntity instance, so the label and note set
        // later in parseMovieDetails are what the share button reads.
        adapter = new MovieDetailAdapter(imageData,getActivity());
        recyclerView.setAdapter(adapter);

        if (getArguments() != null && getArguments().getString("SEARCH") != null) {
            String searchData =  getArguments().getString("SEARCH");
            categoryId = getArguments().getString("N_CATID");
        }

        // Called after categoryId is assigned, so the request carries the id taken from the
        // arguments.
        loadImageMovies();
        return rootView;
    }

    /**
     * Satisfies BaseFragment's Bundle-only variant; the layout is built in the inflater overload
     * above.
     */
    @Override
    public void onCreateView(Bundle savedInstanceState) {

    }

    /**
     * Does nothing when "moviedetails" is absent, so the adapter keeps its empty MovieDetails and
     * shows only the header and info rows; missing text fields become empty strings.
     */
    public void parseMovieDetails( JSONObject searchResult) {

        Gson mapper =new Gson();
        JSONObject obj = searchResult.optJSONObject("moviedetails");
        if(obj!=null) {
            MovieDetails details = new MovieDetails();

            details.setName(obj.optString("Name",""));
            details.setLocalName(obj.optString("Name_ln",""));
            details.setSynopsis(obj.optString("Synopsis",""));
            details.setCertificate(obj.optString("Certificate",""));
            details.setLanguage(obj.optString("Language",""));
            details.setDirector(obj.optString("Director",""));
            details.setGenre(obj.optString("Genre",""));
            details.setCastAndCrew(obj.optString("Cast & Crew",""));
            details.setWriter(obj.optString("Writer",""));
            details.setRunTime(obj.optString("Run Time",""));
            details.setReleaseDate(obj.optString("Release Date",""));
            details.setScreenplay(obj.optString("Screenplay",""));

            // Each key whose value is a non-empty array becomes one ArtistGroup titled by the key,
            // with every element mapped to an Artist by Gson; keys holding non-array values or
            // empty arrays are skipped. Example: {"Crew":[a],"Cast":[b,c]} yields [Cast(b,c),
            // Crew(a)].
            if (obj.optJSONObject("artist_info") != null) {
                ArrayList<ArtistGroup> list = new ArrayList<>();
                JSONObject object = obj.optJSONObject("artist_info");
                Iterator<String> iterator = object.keys();
                while (iterator.hasNext()){
                    String key = iterator.next();
                    try {
                        // object.get is declared to throw JSONException; the catch below logs it
                        // and continues with the next key, so one bad entry does not drop the
                        // other groups.
                        if (object.get(key) instanceof JSONArray) {

                            JSONArray array = object.optJSONArray(key);
                            if (array != null && array.length()>0) {
                                ArtistGroup group = new ArtistGroup();
                                group.setTitle(key);

                                List<Artist> artists = new ArrayList<>();
                                for (int i=0;i<array.length();i++){
                                    Artist artist = mapper.fromJson(array.optJSONObject(i).toString(),Artist.class);
                                    artists.add(artist);
                                }

                                group.setArtists(artists);
                                // the cast group is always shown first
                                if(key.equals("Cast")){
                                    // Inserting at index 0 shifts groups added earlier one place
                                    // right; the match is exact and case-sensitive, so "cast"
                                    // stays in iteration order.
                                    list.add(0,group);
                                }else{
                                    list.add(group);
                                }

                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                details.setArtistInfo(list);

            }
            // Until this runs the entity's label may have no share URL, and shareImage does
            // nothing while the label is empty.
            imageData.setLabel(searchResult.optString("sharedt_url", ""));
            imageData.setNote(searchResult.optString("share_text", ""));
            // A full refresh is needed because getItemCount depends on how many artist groups were
            // parsed.
            adapter.setDetail(details);
            adapter.notifyDataSetChanged();
        }

    }

    @Override
    public void onResponseSuccess(JSONObject jobj, String tag, int to_write) throws JSONException {

        // The tag is compared ignoring case; replies with any other tag are ignored.
        if (tag.equalsIgnoreCase("image_movies"))
            parseMovieDetails(jobj);
    }

    /**
     * A failed request leaves the list as it is: header plus an info row bound to the empty
     * details.
     */
    @Override
    public void onResponseFailure(String error) {

    }

    /**
     * Position 0 is the poster header, position 1 the info row, and each position from 2 on is one
     * artist group carousel.
     */
    static class MovieDetailAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        /**
         * Starts as an empty MovieDetails so counting and binding work before the response
         * arrives; setDetail replaces it.
         */
        private MovieDetails detail = new MovieDetails();
        private SearchEntity imageData;
        /**
         * View type used for every position from 2 onward; onCreateViewHolder matches against the
         * same field.
         */
        private int carouselType = 2;
        private Activity activity;

        public MovieDetailAdapter(SearchEntity imageData, FragmentActivity activity) {
            this.imageData=imageData;
            this.activity = activity;
        }

        /**
         * Holds the header views: poster, title, back and share buttons, and the category link.
         */
        private class ImageViewHolder extends RecyclerView.ViewHolder{

            private ImageView posterView;
            private JdCustomTextView titleView,categoryView;
            private AppCompatImageView backButton,shareButton;

            public ImageViewHolder(View itemView) {
                super(itemView);

                posterView = itemView.findViewById(R.id.image);
                titleView = itemView.findViewById(R.id.title);
                backButton=itemView.findViewById(R.id.back);
                shareButton=itemView.findViewById(R.id.share);
                categoryView=itemView.findViewById(R.id.category);
            }
        }

        /**
         * Holds the info row: a one-line summary and the synopsis.
         */
        static class InfoViewHolder extends RecyclerView.ViewHolder{
            TextView titleView,detailView;
            public InfoViewHolder(View itemView) {
                super(itemView);

                titleView = itemView.findViewById(R.id.details_TV);
                detailView = itemView.findViewById(R.id.description_TV);

            }
        }

        /**
         * Shares only when the label is non-empty; the label is used as the shared link and the
         * note as the text.
         */
        private void shareImage(View view) {
            if(imageData.getLabel()!=null && imageData.getLabel().length()>0)
                SocialCardBinder.getInstance().shareWithAppList(activity, imageData.getLabel(),
                    imageData.getNote(), "", "1", null, false);
        }

        /**
         * Opens the movie result list for this entity, using its entity id as both vid and doc id
         * and the movie name as the search term. The city and area come from the "jd_running_city"
         * and "jd_running_area" preferences. The name is empty until details have loaded.
         */
        private void openCategory(View view) {
            MovieItem song =new MovieItem();
            song.setVid(imageData.getEntityId());
            song.setSearch(detail.getName());
            song.setDocId(imageData.getEntityId());
            String mCity = SharedPrefs.getString(activity, "jd_running_city");
            String mArea = SharedPrefs.getString(activity, "jd_running_area");
            HomepageHelper.openMovieResult(activity, "spcall", "category_list", mCity, mArea, "", song);
        }

        /**
         * Example: position 0 gives 0, position 1 gives 1, and position 5 gives carouselType (2).
         */
        @Override
        public int getItemViewType(int position) {
            int viewType=0;
            if(position==0)
                viewType=0;
            else if(position==1)
                viewType = 1;
            else viewType =carouselType;

            return viewType;
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

            if(holder instanceof ImageViewHolder){
                ImageViewHolder viewHolder = (ImageViewHolder) holder;

                // Loads the entity's URL as a bitmap without animation, showing the default image
                // while it loads. Both listener methods return false, so Glide applies its normal
                // handling of success and failure.
                BitmapRequestBuilder<String, Bitmap> requestBuilder = Glide.with(VectorApp.getInstance()).load(imageData.getUrl()).asBitmap();
                requestBuilder.dontAnimate();
                requestBuilder.placeholder(R.mipmap.default_image);
                requestBuilder.listener(new RequestListener<String, Bitmap>() {
                    @Override
                    public boolean onException(Exception e, String model, Target<Bitmap> target, boolean isFirstResource) {
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Bitmap resource, String model, Target<Bitmap> target, boolean isFromMemoryCache, boolean isFirstResource) {
                        return false;
                    }
                });
                requestBuilder.into(viewHolder.posterView);

                // Goes back through whichever activity the app reports as resumed, not through the
                // adapter's activity field.
                viewHolder.backButton.setOnClickListener(v -> {
                    VectorApp.getInstance().getResumedActivity().onBackPressed();
                });

                viewHolder.shareButton.setOnClickListener(v -> {
                    shareImage(v);
                });
                // The title is set and made visible only for a non-blank name; otherwise it keeps
                // the layout's visibility.
                if (imageData.getEntityName() != null && imageData.getEntityName().trim().length() > 0) {
                    viewHolder.titleView.setText(imageData.getEntityName());
                    viewHolder.titleView.setVisibility(View.VISIBLE);
                }
                viewHolder.categoryView.setOnClickListener(v -> {
                    openCategory(v);
                });
            }else if(holder instanceof  InfoViewHolder){
                InfoViewHolder viewHolder = (InfoViewHolder) holder;
                // Joins the non-blank run time, genre and release date with " | ", skipping blanks
                // so no stray separators appear. Example: "2h 10m", "Drama", "" gives "2h 10m |
                // Drama".
                String details = detail.getRunTime()!=null && detail.getRunTime().trim().length()>0 ? detail.getRunTime() : "";
                if(detail.getGenre()!=null && detail.getGenre().trim().length()>0)
                    details = details.isEmpty() ? detail.getGenre() : details + " | "+detail.getGenre();
                if(detail.getReleaseDate()!=null && detail.getReleaseDate().trim().length()>0)
                    details = details.isEmpty() ? detail.getReleaseDate() : details + " | "+detail.getReleaseDate();
                viewHolder.titleView.setText(details);
                viewHolder.detailView.setText(detail.getSynopsis());
            }else if(holder instanceof CarouselSectionHolder){

                // Maps the adapter position to an artist group index: position 2 is group 0.
                int pos = position - 2;
                CarouselSectionHolder viewHolder = (CarouselSectionHolder) holder;
                // Clears the recycled row first; because the layout manager is set to null here,
                // the check below always passes and a fresh CastAdapter is built on every bind.
                viewHolder.innerRecyclerView.removeAllViews();
                viewHolder.innerRecyclerView.setLayoutManager(null);
                viewHolder.innerRecyclerView.setAdapter(null);
                viewHolder.distanceText.setVisibility(View.GONE);

                try {
                    // Any exception here, including an index beyond the group list, is logged and
                    // the row is left without a carousel.
                    if (detail.getArtistInfo() != null && detail.getArtistInfo().get(pos) != null) {
                        String userLang =   SharedPrefs.getString(VectorApp.getInstance(), "user_lang");
                        // English shows the raw group key. Other languages set a localized title
                        // only for "crew" or "cast", matched ignoring case.
                        if (userLang.equalsIgnoreCase("en"))
                            viewHolder.titleText.setText(detail.getArtistInfo().get(pos).getTitle());
                        else
                            {
                                if (detail.getArtistInfo().get(pos).getTitle().equalsIgnoreCase("crew"))
                                viewHolder.titleText.setText(VectorApp.getInstance().getResources().getString(R.string.crew));
                                else if (detail.getArtistInfo().get(pos).getTitle().equalsIgnoreCase("cast"))
                                    viewHolder.titleText.setText(VectorApp.getInstance().getResources().getString(R.string.cast));
                            }
                        if (viewHolder.innerRecyclerView.getLayoutManager() == null) {
                            LinearLayoutManager layoutManager = new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false);
                            viewHolder.innerRecyclerView.setLayoutManager(layoutManager);
                            CastAdapter adapter = new CastAdapter(activity, detail.getArtistInfo().get(pos).getArtists());
                            viewHolder.innerRecyclerView.setAdapter(adapter);

                        }
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }

            }

        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

            // getItemViewType yields only 0, 1 or carouselType, so each call takes one of the
            // three branches below.
            if(viewType==0){
                View view = LayoutInflater.from(VectorApp.getInstance()).inflate(R.layout.item_movie_detail_image, parent, false);
                return new ImageViewHolder(view);
            }else if(viewType==1){
                View view = LayoutInflater.from(VectorApp.getInstance()).inflate(R.layout.item_book_info, parent, false);
                return new InfoViewHolder(view);
            }else if(viewType==carouselType){
                View view = LayoutInflater.from(VectorApp.getInstance()).inflate(R.layout.layout_justdial_carousel_social, parent, false);
                return new CarouselSectionHolder(view);
            }

            return null;
        }

        /**
         * Does not refresh the list itself; parseMovieDetails calls notifyDataSetChanged right
         * after.
         */
        public void setDetail(MovieDetails detail) {
            this.detail = detail;
        }

        /**
         * Example: with Cast and Crew groups the count is 4; with no artist info it is 2.
         */
        @Override
        public int getItemCount() {
            // One row per artist group after the header and info rows. When present, "Cast" is
            // the first of them.
            return 2 + (detail.getArtistInfo() != null ? detail.getArtistInfo().size() : 0);
        }
    }


}
