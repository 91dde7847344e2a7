/*
 * Shows a movie's detail screen as a vertical list with a poster header, a title row and artist
 * carousel rows, filled from one network request. onCreateView reads the image data and category
 * id from the arguments, builds the adapter around that image data, and sends the request. The
 * "image_movies" reply goes to parseMovieDetails, which builds a MovieDetails object, writes the
 * share URL and text onto the same SearchEntity instance the adapter holds, and then redraws the
 * list. The fragment and the adapter share that one SearchEntity object, so share fields set
 * after parsing reach the adapter's click handlers without being passed again.
 */
package com.velrevan.search.imagedetail;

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
import com.velrevan.search.R;
import com.velrevan.search.VectorApp;
import com.velrevan.search.base.BaseFragment;
import com.velrevan.search.homepage.HomepageUtils;
import com.velrevan.search.entity.SearchEntity;
import com.velrevan.search.justdialcarousel.CarouselSectionHolder;
import com.velrevan.search.movieresultpage.model.ArtistGroup;
import com.velrevan.search.movieresultpage.model.Artist;
import com.velrevan.search.movieresultpage.model.MovieDetails;
import com.velrevan.search.movieresultpage.tabs.CastAdapter;
import com.velrevan.search.movies.MovieFilterData;
import com.velrevan.search.resultpage.ResultPageApi;
import com.velrevan.search.resultpage.ResponseListener;
import com.velrevan.search.social.ShareManager;
import com.velrevan.search.webview.PrefUtil;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;

import javax.annotation.Nullable;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MovieDetailFragment extends BaseFragment implements ResponseListener {

    private View rootView;
    private RecyclerView recyclerView;
    private MovieDetailAdapter adapter;
    /**
     * Comes from the "image_data" Parcelable argument. The adapter receives this same instance, so
     * later writes here are visible to the adapter.
     */
    private SearchEntity shareData;
    /**
     * Stays "" unless a "SEARCH" argument is present. It is sent to the server as the "nid"
     * parameter.
     */
    private String categoryId = "";

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_movie_detail, container, false);
        recyclerView = rootView.findViewById(R.id.info_recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(VectorApp.getInstance(), RecyclerView.VERTICAL, false));
        if (getArguments() != null && getArguments().containsKey("image_data")) {
            shareData = getArguments().getParcelable("image_data");
        }
        // The adapter is created before any response arrives, so its rows bind first against the
        // adapter's default empty MovieDetails.
        adapter = new MovieDetailAdapter(shareData, getActivity());
        recyclerView.setAdapter(adapter);
        // N_CATID is read only when SEARCH is present. Otherwise the request goes out with an
        // empty nid.
        if (getArguments() != null && getArguments().getString("SEARCH") != null) {
            getArguments().getString("SEARCH");
            categoryId = getArguments().getString("N_CATID");
        }
        // Runs each time the view is created, so recreating the view requests the details again.
        loadMovieDetails();
        return rootView;
    }

    /**
     * This Bundle-only overload comes from the superclass side and is empty here. All setup
     * happens in the inflater version above.
     */
    @Override
    public void onCreateView(Bundle savedInstanceState) {

    }

    @Override
    public void onResponseSuccess(JSONObject response, String TAG, int POST_PAGE) throws JSONException {
        // The match is case-insensitive against the tag passed in loadMovieDetails. Replies with
        // any other tag are ignored.
        if (TAG.equalsIgnoreCase("image_movies")) {
            parseMovieDetails(response);
        }
    }

    /**
     * Failures are dropped, so the list keeps the details it already shows.
     */
    @Override
    public void onResponseFailure(String res) {

    }

    public void loadMovieDetails() {
        // The only parameter is "nid", taken from the categoryId read in onCreateView.
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        params.put("nid", categoryId);
        ResultPageApi.getInstance().fetchStatus(HomepageUtils.buildSearchApi(), params, this, "image_movies", -1);
    }

    /**
     * When "moviedetails" is missing, nothing changes, not even the share data. Each text field
     * falls back to "" when its key is absent.
     */
    public void parseMovieDetails(JSONObject response) {
        Gson jsonMapper = new Gson();
        JSONObject jsonObject = response.optJSONObject("moviedetails");
        if (jsonObject != null) {
            MovieDetails movieDetails = new MovieDetails();
            movieDetails.setName(jsonObject.optString("Name", ""));
            movieDetails.setLocalName(jsonObject.optString("Name_ln", ""));
            movieDetails.setSynopsis(jsonObject.optString("Synopsis", ""));
            movieDetails.setCertificate(jsonObject.optString("Certificate", ""));
            movieDetails.setLanguage(jsonObject.optString("Language", ""));
            movieDetails.setDirector(jsonObject.optString("Director", ""));
            movieDetails.setGenre(jsonObject.optString("Genre", ""));
            movieDetails.setCastAndCrew(jsonObject.optString("Cast & Crew", ""));
            movieDetails.setWriter(jsonObject.optString("Writer", ""));
            movieDetails.setRunTime(jsonObject.optString("Run Time", ""));
            movieDetails.setReleaseDate(jsonObject.optString("Release Date", ""));
            movieDetails.setScreenplay(jsonObject.optString("Screenplay", ""));

            // Every key whose value is a non-empty array becomes a group titled with that key.
            // Non-array values and empty arrays are skipped. For example, keys "Crew" then "Cast"
            // give the groups [Cast, Crew]. The match on "Cast" is case-sensitive.
            if (jsonObject.optJSONObject("artist_info") != null) {
                ArrayList<ArtistGroup> artistGroups = new ArrayList<>();
                JSONObject artistObjectList = jsonObject.optJSONObject("artist_info");
                Iterator<String> iterator = artistObjectList.keys();
                while (iterator.hasNext()) {
                    String currentKey = iterator.next();
                    try {
                        // A JSONException skips only this key, and the loop goes on with the rest.
                        if (artistObjectList.get(currentKey) instanceof JSONArray) {
                            JSONArray artistArray = artistObjectList.optJSONArray(currentKey);
                            if (artistArray != null && artistArray.length() > 0) {
                                ArtistGroup artistGroup = new ArtistGroup();
                                artistGroup.setTitle(currentKey);
                                List<Artist> artistInfo = new ArrayList<>();
                                for (int i = 0; i < artistArray.length(); i++) {
                                    JSONObject tJsonObject = artistArray.optJSONObject(i);
                                    // Each element is turned back into JSON text and passed with
                                    // Artist.class to the mapper. The returned value is
                                    // appended in array order.
                                    artistInfo.add(jsonMapper.fromJson(tJsonObject.toString(), Artist.class));
                                }
                                artistGroup.setArtists(artistInfo);
                                // the cast group is always shown first
                                if (currentKey.equals("Cast")) {
                                    artistGroups.add(0, artistGroup);
                                } else {
                                    artistGroups.add(artistGroup);
                                }
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                // When artist_info is absent, this setter is not called.
                movieDetails.setArtistInfo(artistGroups);
            }

            // The share URL and share text are read from the top-level response, not from
            // moviedetails.
            shareData.setLabel(response.optString("sharedt_url", ""));
            shareData.setNote(response.optString("share_text", ""));
            // Replaces the adapter's details as a whole and redraws every row, because setDetails
            // itself does not notify the adapter.
            adapter.setDetails(movieDetails);
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Rows sit at fixed positions: 0 is the poster header, 1 is the info row, and from 2 onward
     * each row is a carousel whose index into the artist groups is position minus 2.
     */
    static class MovieDetailAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        private SearchEntity shareData;
        private Activity context;
        /**
         * Starts as a non-null empty object, so rows can bind before the response arrives.
         */
        private MovieDetails details = new MovieDetails();
        private int carouselViewType = 2;


        public MovieDetailAdapter(SearchEntity shareData, FragmentActivity activity) {
            this.shareData = shareData;
            this.context = activity;
        }

        /**
         * Shares only when a share URL is set. That is normally after parseMovieDetails has
         * written it onto the shared SearchEntity.
         */
        private void onShareClick(View view) {
            if (shareData.getLabel() != null && shareData.getLabel().length() > 0) {
                ShareManager.getInstance().shareContent(context, shareData.getLabel(), shareData.getNote(), "", "1", null, false);
            }
        }


        /**
         * Builds a result filter from the image data's search term, used as both the search text
         * and the heading, and from the director of the loaded details. It then opens the movie
         * results for the running city and area saved in preferences.
         */
        private void onCategoryClick(View view) {
            MovieFilterData movieFilterData = new MovieFilterData();
            movieFilterData.setSearchText(shareData.getEntityName());
            movieFilterData.setDirector(details.getDirector());
            movieFilterData.setHeading(shareData.getEntityName());
            String city = PrefUtil.getStringPref(context, "jd_running_city");
            String area = PrefUtil.getStringPref(context, "jd_running_area");
            HomepageUtils.openMovieResult(context, "spcall", "category_list", city, area, "", movieFilterData);
        }


        @Override
        public int getItemViewType(int position) {
            // Example: position 0 gives 0, position 1 gives 1, and positions 2 and 3 both give
            // carouselViewType, which is 2.
            if (position == 0) return 0;
            if (position == 1) return 1;
            return carouselViewType;
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            // Rows are dispatched by holder class, which matches the view type each holder was
            // created for in onCreateViewHolder.
            if (holder instanceof ImageViewHolder) {
                ImageViewHolder imageHolder = (ImageViewHolder) holder;
                // The poster URL comes from the image data, and the image is loaded as a bitmap
                // through the application context.
                BitmapRequestBuilder requestBuilder = Glide
                        .with(VectorApp.getInstance())
                        .load(shareData.getUrl())
                        .asBitmap();
                requestBuilder.fitCenter();
                requestBuilder.placeholder(R.drawable.bg_grey_thin_border);
                // Both callbacks return false, so Glide carries on with its default handling of
                // the loaded image or the failure.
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
                requestBuilder.into(imageHolder.posterView);
                // Back goes through whichever activity is in the foreground, not through the
                // adapter's own context.
                imageHolder.backButton.setOnClickListener(view -> VectorApp.getInstance().getForegroundActivity().onBackPressed());
                imageHolder.shareButton.setOnClickListener(view -> onShareClick(view));


                // The name is shown only when it is non-blank. Otherwise nameView keeps the
                // visibility set by its layout.
                if (shareData.getEntityName() != null && shareData.getEntityName().trim().length() > 0) {
                    imageHolder.nameView.setText(shareData.getEntityName());
                    imageHolder.nameView.setVisibility(View.VISIBLE);
                }

                // The share label opens the category result search, not the share sheet.
                imageHolder.shareLabel.setOnClickListener(view -> {
                    onCategoryClick(view);
                });
            } else if (holder instanceof InfoViewHolder) {
                InfoViewHolder infoHolder = (InfoViewHolder) holder;
                // Blank parts are skipped. For example, name "X", certificate "UA" and language
                // "Hindi" give "X | UA | Hindi"; with an empty certificate the result is "X |
                // Hindi".
                String title = details.getName();

                if (details.getCertificate() != null && details.getCertificate().trim().length() > 0) {
                    title += " | " + details.getCertificate();
                }

                if (details.getLanguage() != null && details.getLanguage().trim().length() > 0) {
                    title += " | " + details.getLanguage();
                }
                infoHolder.titleView.setText(title);

                infoHolder.subtitleView.setText(details.getLocalName());
            } else if (holder instanceof CarouselSectionHolder) {
                // rows after the header and info rows show the artist groups
                int pos = position - 2;
                CarouselSectionHolder carouselSectionHolder = (CarouselSectionHolder) holder;
                // The inner list is cleared and its layout manager set to null, so the null check
                // below always passes. Every bind therefore builds a fresh horizontal manager and
                // CastAdapter.
                carouselSectionHolder.innerRecyclerView.removeAllViews();
                carouselSectionHolder.innerRecyclerView.setLayoutManager(null);
                carouselSectionHolder.innerRecyclerView.setAdapter(null);
                carouselSectionHolder.distanceText.setVisibility(View.GONE);
                try {
                    if (details.getArtistInfo() != null && details.getArtistInfo().get(pos) != null) {
                        // With user_lang "en", the raw group key is shown as the title. In other
                        // languages, "crew" and "cast" are mapped to the localized string
                        // resources, and any other title leaves the text unchanged.
                        if (PrefUtil.getStringPref(VectorApp.getInstance(), "user_lang").equalsIgnoreCase("en")) {
                            carouselSectionHolder.titleText.setText(details.getArtistInfo().get(pos).getTitle());
                        } else if (details.getArtistInfo().get(pos).getTitle().equalsIgnoreCase("crew")) {
                            carouselSectionHolder.titleText.setText(VectorApp.getInstance().getResources().getString(R.string.crew));
                        } else if (details.getArtistInfo().get(pos).getTitle().equalsIgnoreCase("cast")) {
                            carouselSectionHolder.titleText.setText(VectorApp.getInstance().getResources().getString(R.string.cast));
                        }
                        if (carouselSectionHolder.innerRecyclerView.getLayoutManager() == null) {
                            carouselSectionHolder.innerRecyclerView.setLayoutManager(new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false));
                            CastAdapter castAdapter = new CastAdapter(context, details.getArtistInfo().get(pos).getArtists());
                            carouselSectionHolder.innerRecyclerView.setAdapter(castAdapter);
                        }
                    }
                }catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // Each view type inflates its own layout through the application context.
            if (viewType == 0) {
                View view = LayoutInflater.from(VectorApp.getInstance()).inflate(R.layout.list_item_movie_detail, parent, false);
                return new ImageViewHolder(view);
            }

            if (viewType == 1) {
                View view = LayoutInflater.from(VectorApp.getInstance()).inflate(R.layout.info_layout_image_detail, parent, false);
                return new InfoViewHolder(view);
            }

            if (viewType == carouselViewType) {
                View view = LayoutInflater.from(VectorApp.getInstance()).inflate(R.layout.carousel_section_layout, parent, false);
                return new CarouselSectionHolder(view);
            }
            return null;
        }

        /**
         * Only swaps the reference and does not notify the adapter. The caller must trigger the
         * redraw, as parseMovieDetails does.
         */
        public void setDetails(MovieDetails movieDetails) {
            details = movieDetails;
        }

        // header, info and one row per artist group
        @Override
        public int getItemCount() {
            return 2 + (details.getArtistInfo() != null ? details.getArtistInfo().size() : 0);
        }

        /**
         * Holds the two text views of the info row: the combined title line and the localized
         * name.
         */
        static class InfoViewHolder extends RecyclerView.ViewHolder {

            TextView titleView, subtitleView;

            public InfoViewHolder(View view) {
                super(view);
                titleView = view.findViewById(R.id.detail_title);
                subtitleView = view.findViewById(R.id.detail_subtitle);
            }
        }

        /**
         * Holds the header row's poster, name, back and share buttons, and the label that opens
         * the category search.
         */
        private class ImageViewHolder extends RecyclerView.ViewHolder {

            private ImageView posterView;
            private TextView nameView;
            private AppCompatImageView backButton, shareButton;
            private TextView shareLabel;

            public ImageViewHolder(View view) {
                super(view);
                // The poster and title ids come from com.visa.R; the button and label ids come
                // from the app's own R.
                posterView = view.findViewById(com.visa.R.id.image);
                nameView = view.findViewById(com.visa.R.id.title);
                backButton = view.findViewById(R.id.backButton);
                shareButton = view.findViewById(R.id.shareButton);
                shareLabel = view.findViewById(R.id.share_label);
            }
        }
    }
}
