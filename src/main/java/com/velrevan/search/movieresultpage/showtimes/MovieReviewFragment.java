/*
 * Shows a movie's review page as a RecyclerView built from one shared list of ListItem sections,
 * each tagged with a view type: 1 for the header, 0 for the top items, 2 for critic ratings and 3
 * for user reviews. The host lets onCreateView inflate the list first, then calls setData. setData
 * adds the header and top sections, attaches a MovieReviewAdapter over that list and starts a
 * reviews fetch and a critic-ratings fetch. Each response handler parses its JSON into model
 * objects, writes them back onto the FilterAdapter movie data, adds its section and refreshes the
 * adapter. Rating results return through onActivityResult, which can also open the rating screen
 * after a verification step.
 */
package com.velrevan.search.movieresultpage.showtimes;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.velrevan.search.R;
import com.velrevan.search.VectorApp;
import com.velrevan.search.allreview.Review;
import com.velrevan.search.allreview.ReviewPhoto;
import com.velrevan.search.allreview.ReviewTab;
import com.velrevan.search.detailpage.RateBusinessFragment;
import com.velrevan.search.homepage.AnalyticsTracker;
import com.velrevan.search.homepage.HomepageUtils;
import com.velrevan.search.model.ResultCounts;
import com.velrevan.search.movieresultpage.MovieResultCallback;
import com.velrevan.search.movieresultpage.MovieResultPageFragment;
import com.velrevan.search.movieresultpage.MovieReviewAdapter;
import com.velrevan.search.movieresultpage.review.CriticRating;
import com.velrevan.search.movieresultpage.review.FilterAdapter;
import com.velrevan.search.movieresultpage.review.RatingUpdate;
import com.velrevan.search.movies.ListItem;
import com.velrevan.search.newvoice.DebugLog;
import com.velrevan.search.resultpage.ResponseListener;
import com.velrevan.search.resultpage.ResultPageApi;
import com.velrevan.search.reveiwnew.model.ReviewTags;
import com.velrevan.search.webview.PrefUtil;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.LinkedHashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements both response listener interfaces, so it has two onResponseSuccess overloads that
 * differ by their third parameter: an int in one, a parameter map in the other.
 */
public class MovieReviewFragment extends Fragment implements ResponseListener,
		com.velrevan.search.jdmart.ResponseListener 
{

	/**
	 * Holds the "data" object of the most recent reviews response.
	 */
	private JSONObject dataObject;
	private View rootView;
	private RecyclerView recyclerView;
	/**
	 * Package-private and created at most once, in setData, when the RecyclerView has no adapter
	 * yet.
	 */
	MovieReviewAdapter adapter;
	private LinearLayoutManager layoutManager;
	/**
	 * First read from the "moviedata" argument in onCreateView, then replaced by setData and
	 * updateData. Parsed tabs, reviews, critic ratings and rating updates are all written back
	 * onto it.
	 */
	private FilterAdapter movieData;
	/**
	 * Filled by loadCriticRatings from the movie info; it stays "" when the movie info is null.
	 */
	private String movieName = "";
	private MovieResultCallback listener;
	/**
	 * Read in onCreateView with the default "in". It picks the API service and decides how the
	 * city parameter is formatted.
	 */
	private String country = "";
	private String city;
	/**
	 * Kept as fields, so a null response leaves the arrays from the previous response in place.
	 */
	private JSONArray ratingArray, criticArray;
	private JSONObject criticsObject;
	/**
	 * These lists are never cleared in this class, so each handled response appends to what
	 * earlier responses added.
	 */
	private ArrayList<Review> reviews = new ArrayList<>();
	private ArrayList<CriticRating> criticRatings = new ArrayList<>();
	private ArrayList<ReviewTab> filteredReviews = new ArrayList<>();
	/**
	 * The adapter receives this same list object, both in its constructor and in updateItems. The
	 * position of each entry decides where the critic section is inserted.
	 */
	public ArrayList<ListItem> sections = new ArrayList<>();
	private JSONArray filterArray;
	/**
	 * Set by setData and read only by the critics branch to choose the insert index.
	 */
	private boolean hasTopSection = false, hasHeaderSection = false;
	/**
	 * Set by the map-based onResponseSuccess from the reviews response; it stays "" until then.
	 */
	public String userFid = "";	

	@Override
	public void onActivityCreated(@Nullable Bundle savedInstanceState) {
		super.onActivityCreated( savedInstanceState);
	}
	/**
	 * Handles results from the rating flow. Only request code 990 is acted on, and within it only
	 * result codes 8 and 7.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode,
			Intent data) 
	{
		super.onActivityResult(requestCode, resultCode, data);

		// 990 is the request code this fragment passes to setResultTarget below, so the rating
		// screen it opens reports back here.
		if(requestCode == 990){
			if(resultCode == 8){
				if(data != null){
					try {

						JSONObject verificationObj = new JSONObject(
								data.getStringExtra("updated_rating"));
						String rating = verificationObj
								.optString("review_rate");

						float newRatingFloat = 0f;

						if (rating != null && rating.trim().length() > 0) {
							newRatingFloat = Float.parseFloat(rating);
						}
						// Only the raw review_rate string is passed on. The movie data keeps the
						// update and the adapter refresh shows it.
						RatingUpdate ratingUpdate = new RatingUpdate();
						ratingUpdate.setStar(rating);

						movieData.setMyRating(ratingUpdate);

						if (adapter != null) {
							adapter.notifyDataSetChanged();
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			}else if(resultCode == 7){
				// Result 7 carries a verification object as a JSON string under "VERIFICATIONOBJ".
				if(data != null){
					try {

						JSONObject verificationObj = new JSONObject(
								data.getStringExtra("VERIFICATIONOBJ"));
						// The rating screen is opened only when the verification came from
						// "ratings". Any other calledFrom value does nothing.
						if (verificationObj.optString("calledFrom", "")
								.equals("ratings")) {

							Bundle catArgs = new Bundle();
							RateBusinessFragment f = new RateBusinessFragment();

							catArgs.putInt(RateBusinessFragment.RATING_TYPE_KEY, 1);

							catArgs.putString("doc_id",
									movieData.getNationalCatId());

							catArgs.putString("national_cat_id",
									movieData.getNationalCatId());

							catArgs.putString("business_name",
									movieData.getMovieDetails() != null ? movieData.getMovieDetails().getName() : "");
							catArgs.putString("business_area", PrefUtil.getString2(getContext(), "jd_running_area"));

							catArgs.putString("paid_status", "");

							// The default is "0". If parsing throws, the empty catch leaves
							// over_all_rating out of the arguments and the screen still opens.
							String rating = verificationObj.optString(
									"over_all_rating", "0");
							try {
								catArgs.putFloat("over_all_rating",
										Float.parseFloat(rating));
							} catch (Exception e) {

							}

							// Passing this fragment and 990 makes the rating screen's result
							// arrive in this same method, in the 990 branch above.
							f.setResultTarget(this, 990);
							VectorApp.getInstance().openFragmentScreen(
									getActivity(), f, catArgs,
									"rateBusiness", new JSONObject());
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
		}
	}

	private static int parseCount(String value) {
		try {
			return Integer.parseInt(value);
		} catch (NumberFormatException e) {
			return 0;
		}
	}


	/**
	 * The cached rootView makes the layout, the RecyclerView and the argument reads happen only on
	 * the first call. Later calls return the same view.
	 */
	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {

		if(rootView != null){
			return rootView;
		}

		country = PrefUtil.getStringDefault(VectorApp.getInstance(), "jd_running_country", "in");
		// Requires arguments carrying "CITY" and a parcelable "moviedata". Without arguments,
		// getArguments() returns null and this line throws.
		city = getArguments().getString("CITY");
        rootView = inflater.inflate(R.layout.movie_review_fragment,container,false);
        recyclerView = rootView.findViewById(R.id.movieReviewRCV);
        layoutManager = new LinearLayoutManager(getActivity());
		movieData = getArguments().getParcelable("moviedata");
		recyclerView.setLayoutManager(layoutManager);

		return rootView;

	}

	/**
	 * A method tag of "reviews_rating_section" parses user reviews. Any other tag, such as
	 * "CRITICS" from loadCriticRatings, goes to the critic branch.
	 */
	@Override
	public void onResponseSuccess(JSONObject response, String movieName, int from) {
		if(movieName.equals("reviews_rating_section")) {
			// The mapper's k is given a JSON string and a class, and its result is used as an
			// instance of that class.
			Gson mapper = new Gson();
			if (response != null) {
				dataObject = response.optJSONObject("data");
				filterArray = response.optJSONArray("filter");

				ratingArray = dataObject != null ? dataObject.optJSONArray("rating") : null;
				DebugLog.logVerbose("review json data " + ratingArray);
			}
			ListItem listItem = new ListItem();

			// Tabs and the reviews section are added only when the rating array has at least one
			// entry. An empty or missing array changes nothing.
			if (ratingArray != null && ratingArray.length() > 0) {
				if (filterArray != null) {
					for (int i = 0; i < filterArray.length(); i++) {
						JSONObject filtersObj = filterArray
								.optJSONObject(i);
						ReviewTab reviewTabObj = mapper.fromJson(
								filtersObj.toString(), ReviewTab.class);

						// The "fr" tab is kept only when the friend review count is set and not
						// zero, and its label gets the count. For example, dp "X" with count "4"
						// becomes "X (4)". The "cr" tab is kept only when the movie has critic
						// reviews, and every other tab is always kept.
						if (reviewTabObj.getAp().equals("fr")) {
							if (movieData.getFriendReviewCount() != null && parseCount(movieData.getFriendReviewCount()) != 0){
								reviewTabObj.setDp(reviewTabObj.getDp() + " (" +  movieData.getFriendReviewCount() + ")");
								filteredReviews.add(reviewTabObj);
							}
						} else if (reviewTabObj.getAp().equals("cr")) {
							if (movieData.hasCriticRatings()) {
								filteredReviews.add(reviewTabObj);
							}
						} else {
							filteredReviews.add(reviewTabObj);
						}
					}

					// The same list object is set on both the section and the movie data.
					listItem.setTabs(filteredReviews);
					movieData.setReviewTabs(filteredReviews);
				}
				// Process reviews
				if (ratingArray != null) {

					for (int i = 0; i < ratingArray.length(); i++) {

						JSONObject obj = ratingArray.optJSONObject(i);

						if(obj != null){
							try {

								try {
									// Entries whose rating is missing or not above zero are
									// skipped before any Review is built.
									if (!(obj.optDouble("rating", 0) > 0))
										continue;
								} catch (Exception e) {
									continue;
								}

								Review review = new Review();
								review.setAge(obj.optLong("age", 0));

								// A missing name yields "User", because the "Guest" fallback
								// passes the check and then the "User" fallback is read. A blank
								// name also yields "User".
								if (obj.optString("name", "Guest").trim()
										.length() > 0)
									review.setName(obj.optString("name", "User"));
								else
									review.setName("User");

								review.setMobile(obj.optString("mobile"));
								try {
									if (review.getMobile() == null
											|| review.getMobile().trim().length()<= 0) {
									} else {
										// When a mobile is present, the name is replaced by the
										// result of getContactDisplayName. If that throws, the
										// name rules above are applied again.
										review.setName(HomepageUtils.getContactDisplayName(
												review.getMobile(), review.getName()));
									}
								} catch (Exception e) {
									if (obj.optString("name", "Guest")
											.trim().length() > 0)
										review.setName(obj.optString("name", "User"));
									else
										review.setName("User");
								}

								// The uid is the last dash-separated part of the mobile, so
								// "a-b-c" gives "c". A blank or dashless mobile is used as it is.
								try {
									if (review.getMobile() == null
											|| review.getMobile().trim().length() <= 0) {
										review.setMobileUid(review.getMobile());
									} else if (review.getMobile().contains("-")) {
										String array[] = review.getMobile().split("-");
										if (array != null && array.length > 0){
											review.setMobileUid(array[array.length - 1]);
										}
									} else {
										review.setMobileUid(review.getMobile());
									}
								} catch (Exception e) {
									review.setMobileUid(review.getMobile());
								}
								review.setDp(obj.optString("dp"));
								review.setDocId(obj.optString("docid"));
								review.setCompName(obj.optString("compname"));
								// This parses the rating string again as a float. A failure throws
								// into the outer catch, and the whole review is dropped.
								review.setRating(Float.parseFloat(obj.optString("rating", "0")));
								review.setLikeCount(obj.optLong("like_count", 0));
								review.setCommentCount(obj.optLong("comment_count", 0));
								review.setShareCount(obj.optLong("share_count", 0));
								review.setRev(obj.optString("rev", ""));
								review.setRevId(obj.optLong("revid"));
								review.setShareUrl(obj.optString("share_url"));
								review.setAge(obj.optLong("age", 0));
								review.setMe(obj.optLong("me", 0));
								review.setReviewSource(obj.optString("source",""));
								review.setRedirectionUrl(obj.optString("redirection_url",""));
								review.setImage(obj.optString("img", ""));
								review.setRatingIn(obj.optString("ratingin",""));
								review.setBgColour(obj.optString("bgcolour",""));
								review.setFontColour(obj.optString("fontcolour",""));
								review.setReviewCount(obj.optLong("review_count", 0));
								review.setRatingsCount(obj.optLong("ratings_count", 0));
								review.setFollowCount(obj.optLong("follow_count", 0));
								// Photos are read only when "photos" is a non-empty JSONArray.
								// Each entry copies caption, img_url and thumbnail, each
								// defaulting to "".
								try {
									if (obj.has("photos")
											&& obj.get("photos")instanceof JSONArray) {
										if (obj.optJSONArray("photos") != null
												&& obj.optJSONArray("photos").length() > 0) {

											JSONArray photos = obj.optJSONArray("photos");
											ArrayList<ReviewPhoto> photoList = new ArrayList<>();

											for (int j = 0; j < photos.length(); j++) {
												ReviewPhoto photoItem = new ReviewPhoto();
												JSONObject photoObj = photos
														.optJSONObject(j);

												photoItem.setCaption(photoObj
														.optString("caption", ""));

												photoItem.setImgUrl(photoObj
														.optString("img_url", ""));
												photoItem.setThumbnail(photoObj
														.optString("thumbnail", ""));
												photoList.add(photoItem);
											}
											review.setPhotoList(photoList);
										}
									}
								} catch (JSONException e) {
									e.printStackTrace();
								}
								// When "emo_count" is absent, the review is kept with zero counts.
								review.setEmoCount(obj.optJSONObject("emo_count") != null ? mapper.fromJson(obj.optJSONObject("emo_count").toString(), ResultCounts.class) : new ResultCounts());
								// Every parsed review starts as not recommended and not helpful.
								review.setRecommended(false);
								review.setHelpful(false);
								reviews.add(review);
							} catch (Exception e) {
								// a malformed review is skipped
							}
						}
					}

					// The section holds the whole accumulated reviews list, not just this
					// response's entries.
					listItem.setItems(reviews);

					// The reviews section is appended, so it lands after the header, top and any
					// critic section already present.
					listItem.setViewType(3);
					sections.add(listItem);
					movieData.setReviews(reviews);

					// With no adapter attached, only sections is updated. An adapter built later
					// from this list will include it.
					if (recyclerView.getAdapter() != null && adapter != null) {
						adapter.updateItems(sections);
						adapter.notifyDataSetChanged();
					}
				}
			}
		}else{
			// Critic branch: the ratings are read from criticRatings.data, and each entry goes
			// through the mapper as a CriticRating.
			DebugLog.logVerbose("Critics data "+ response);

			Gson mapper = new Gson();
			if (response != null) {
				criticsObject= response.optJSONObject("criticRatings");
			}

			if(criticsObject !=null){
				criticArray = criticsObject.optJSONArray("data");
				DebugLog.logVerbose("Critics data " + criticArray);
			}

			// A missing or empty critic array adds no section.
			if(criticArray != null && criticArray.length() > 0){
				for (int i = 0; i < criticArray.length(); i++) {

					JSONObject obj = criticArray.optJSONObject(i);

					CriticRating criticItem = mapper.fromJson(obj.toString(), CriticRating.class);

					DebugLog.logVerbose("Critics data "+ obj);
					criticRatings.add(criticItem);
				}

				ListItem headerItem = new ListItem();
				headerItem.setViewType(2);

				headerItem.setItems(criticRatings);

				// critics go right after the header and top sections, when present
				if(hasTopSection && hasHeaderSection){
					// For example, setData puts the header at 0 and the top section at 1, so
					// critics go to index 2. With only one of them the index is 1, and with
					// neither it is 0, which puts critics ahead of an already appended reviews
					// section.
					sections.add(2, headerItem);
				}else if(hasTopSection){
					sections.add(1,headerItem);
				}else if(hasHeaderSection){
					sections.add(1,headerItem);
				}else{
					sections.add(0,headerItem);
				}

				// The critic list is stored on the movie data alongside the reviews and tabs.
				movieData.setCriticRatings(criticRatings);

				if (recyclerView.getAdapter() != null && adapter != null) {
					adapter.updateItems(sections);
					adapter.notifyDataSetChanged();
				}
			}
		}
	}

	@Override
	public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
	}

	/**
	 * Must run after onCreateView. Otherwise recyclerView is null and no adapter is created,
	 * although both fetches still start. The header is inserted at 0 and the top section appended,
	 * so the header comes before the top section.
	 */
	public void setData(FilterAdapter mData, MovieResultPageFragment frag){

		listener = frag;
		movieData = mData;

		try
		{
			ListItem headerItem = new ListItem();
			// The header section is added only when the header flag is exactly "1".
			if(movieData.getHeaderFlag() != null && movieData.getHeaderFlag().trim().length()>0 && movieData.getHeaderFlag().equals("1")){
				headerItem.setViewType(1);
				sections.add(0, headerItem);

				hasHeaderSection = true;
			}


			// The top section is added whenever top items are non-null, even for an empty list.
			if(movieData.getTopRatings() != null) {

				ListItem topItem = new ListItem();
				topItem.setViewType(0);
				topItem.setItems(movieData.getTopRatings());
				sections.add(topItem);
				hasTopSection = true;
			}

		} catch (Exception e)
		{

			e.printStackTrace();
		}
		// Only the first call builds the adapter. A later call reuses it but still adds header and
		// top sections again and restarts both fetches.
		if (recyclerView != null && 	recyclerView.getAdapter() == null)
		{

			adapter = new MovieReviewAdapter(getActivity(),	sections, movieData, listener, this);
			recyclerView.setAdapter(adapter);
			recyclerView.setVisibility(View.VISIBLE);

		}

		// The reviews fetch reports back to this fragment, keyed by the "N_CATID" argument.
		AnalyticsTracker.getInstance().fetchReviews(getArguments().getString("N_CATID"),
				"re", "", "MOVIE", getActivity(), this);

		loadCriticRatings();

	}

	/**
	 * Swaps the movie data and hands it to the adapter. The sections list is left as it is.
	 */
	public void updateData(FilterAdapter mData){
		this.movieData = mData;
		if(adapter != null) {
			adapter.setMovieDetail(this.movieData);
			adapter.notifyDataSetChanged();
		}
	}

	/**
	 * Builds the critic-ratings request parameters and sends them. It does nothing when movieData
	 * is null.
	 */
	private void loadCriticRatings(){
		if(movieData != null) {

			if(movieData.getMovieDetails() != null){
				movieName = movieData.getMovieDetails().getName();
			}

			// A LinkedHashMap keeps the parameters in the order they are put.
			LinkedHashMap<String, String> map = new LinkedHashMap<>();

			map.put("case", "critic-ratings");
			// The movie name is URI-encoded, so "A B" is sent as "A%20B".
			map.put("mn", Uri.encode(movieName));
			map.put("nid", getArguments().getString("N_CATID"));
			map.put("catid", getArguments().getString("N_CATID"));

			// Outside "in", a non-blank running state is appended to the city, so city "C" with
			// state "S" becomes "C,S". In "in", or with a blank state, the city is sent alone.
			if(!country.equalsIgnoreCase("in")){

				if(PrefUtil.getStringDefault(VectorApp.getInstance(), "running_state", "").trim().length() > 0){
					map.put("city", city + "," + PrefUtil.getStringDefault(VectorApp.getInstance(), "running_state", ""));
				}else{
					map.put("city", city);
				}
			}else{
				map.put("city", city);
			}

			// The "CRITICS" tag routes the response to the critic branch of the int-based
			// onResponseSuccess.
			ResultPageApi.getInstance().fetchMovieDetails2(HomepageUtils.buildApiService(country), map, this, "CRITICS", 0);
		}
	}


	/**
	 * Parses reviews as the other overload does, and also reads userFid, fId, fname, positive and
	 * negative tags, and owner fields. Any method other than "reviews_rating_section" is ignored.
	 * The outer catch drops everything left after any uncaught exception.
	 */
	@Override
	public void onResponseSuccess(JSONObject response, String method, LinkedHashMap<String, String> params) {
		try {
			if(method.equals("reviews_rating_section")) {
				Gson mapper = new Gson();
				if (response != null) {
					dataObject = response.optJSONObject("data");
					filterArray =  response.optJSONArray("filter");

					ratingArray = dataObject.optJSONArray("rating");
					DebugLog.logVerbose("review json data " + ratingArray);
				}

				// userFid comes from the first "me" entry's fId when that array is non-empty,
				// otherwise from "defaultFid". When neither is present, the previous value stays.
				if(response.optJSONObject("data").optJSONArray("me") != null && response.optJSONObject("data").optJSONArray("me").length()>0){
					userFid= response.optJSONObject("data").optJSONArray("me").getJSONObject(0).optString("fId","");
				}else if(response.has("defaultFid")){
					userFid= response.optString("defaultFid");
				}
				ListItem listItem = new ListItem();

				if (ratingArray != null && ratingArray.length() > 0) {
					if (filterArray != null) {
						for (int i = 0; i < filterArray.length(); i++) {
							JSONObject filtersObj = filterArray.optJSONObject(i);

							ReviewTab reviewTabObj = mapper.fromJson(filtersObj.toString(), ReviewTab.class);

							if (reviewTabObj.getAp().equals("fr")) {
								if (movieData.getFriendReviewCount() != null && parseCount(movieData.getFriendReviewCount()) != 0){
									reviewTabObj.setDp(reviewTabObj.getDp() + " (" +  movieData.getFriendReviewCount() + ")");
									filteredReviews.add(reviewTabObj);
								}
							} else if (reviewTabObj.getAp().equals("cr")) {
								if (movieData.hasCriticRatings()) {
									filteredReviews.add(reviewTabObj);
								}
							} else {
								filteredReviews.add(reviewTabObj);
							}
						}

						listItem.setTabs(filteredReviews);
						movieData.setReviewTabs(filteredReviews);
					}
					// Process reviews
					if (ratingArray != null) {

						for (int i = 0; i < ratingArray.length(); i++) {

							JSONObject obj = ratingArray.optJSONObject(i);

							if(obj != null){
								try {

									try {
										if (!(obj.optDouble("rating", 0) > 0))
											continue;
									} catch (Exception e) {
										continue;
									}

									Review review = new Review();
									review.setAge(obj.optLong("age", 0));

									if (obj.optString("name", "Guest").trim().length() > 0)
										review.setName(obj.optString("name", "User"));
									else
										review.setName("User");

									review.setMobile(obj.optString("mobile"));
									try {
										// The name and uid rules are the same as in the other
										// overload, so "a-b-c" still gives uid "c".
										if (review.getMobile() != null && review.getMobile().trim().length() > 0) {
											review.setName(HomepageUtils.getContactDisplayName(review.getMobile(), review.getName()));
										}
									} catch (Exception e) {
										if (obj.optString("name", "Guest").trim().length() > 0)
											review.setName(obj.optString("name", "User"));
										else
											review.setName("User");
									}

									try {
										if (review.getMobile() == null || review.getMobile().trim().length() <= 0) {
											review.setMobileUid(review.getMobile());
										} else if (review.getMobile().contains("-")) {
											String array[] = review.getMobile().split("-");
											if (array != null && array.length > 0)
												review.setMobileUid(array[array.length - 1]);
										} else {
											review.setMobileUid(review.getMobile());
										}
									} catch (Exception e) {
										review.setMobileUid(review.getMobile());
									}

									review.setDp(obj.optString("dp"));
									review.setDocId(obj.optString("docid"));
									review.setCompName(obj.optString("compname"));
									review.setRating(Float.parseFloat(obj.optString("rating", "0")));
									review.setLikeCount(obj.optLong("like_count", 0));
									review.setCommentCount(obj.optLong("comment_count", 0));
									review.setShareCount(obj.optLong("share_count", 0));
									review.setRev(obj.optString("rev", ""));
									review.setRevId(obj.optLong("revid"));
									review.setShareUrl(obj.optString("share_url"));
									review.setAge(obj.optLong("age", 0));
									review.setMe(obj.optLong("me", 0));
									review.setReviewSource(obj.optString("source",""));
									review.setRedirectionUrl(obj.optString("redirection_url",""));
									review.setImage(obj.optString("img", ""));
									review.setRatingIn(obj.optString("ratingin",""));
									review.setBgColour(obj.optString("bgcolour",""));
									review.setFontColour(obj.optString("fontcolour",""));
									review.setReviewCount(obj.optLong("review_count", 0));
									review.setRatingsCount(obj.optLong("ratings_count", 0));
									review.setFollowCount(obj.optLong("follow_count", 0));
									// These two fields are read only by this overload.
									review.setFId(obj.optString("fId",""));
									review.setFname(obj.optString("fname",""));

									try {
										if (obj.has("photos") && obj.get("photos")instanceof JSONArray) {
											if (obj.optJSONArray("photos") != null && obj.optJSONArray("photos").length() > 0) {

												JSONArray photos = obj.optJSONArray("photos");
												ArrayList<ReviewPhoto> photoList = new ArrayList<>();

												for (int j = 0; j < photos.length(); j++) {
													ReviewPhoto photoItem = new ReviewPhoto();
													JSONObject photoObj = photos.optJSONObject(j);

													photoItem.setCaption(photoObj.optString("caption", ""));
													photoItem.setImgUrl(photoObj.optString("img_url", ""));
													photoItem.setThumbnail(photoObj.optString("thumbnail", ""));
													photoList.add(photoItem);
												}
												review.setPhotoList(photoList);
											}
										}
									} catch (JSONException e) {
										e.printStackTrace();
									}

									// Positive tags are marked selected and negative tags
									// unselected. Each tag takes its _id, default 0, and its name,
									// default "".
									try {
										if (obj.has("pTags") && obj.get("pTags")instanceof JSONArray) {
											if (obj.optJSONArray("pTags") != null && obj.optJSONArray("pTags").length() > 0) {

												JSONArray pTags = obj.optJSONArray("pTags");
												ArrayList<ReviewTags> pTagList = new ArrayList<>();

												for (int j = 0; j < pTags.length(); j++) {
													ReviewTags pTagItem = new ReviewTags();
													JSONObject pTagObj = pTags.optJSONObject(j);

													pTagItem.setId(pTagObj.optLong("_id",0));
													pTagItem.setName(pTagObj.optString("name", ""));
													pTagItem.setSelected(true);
													pTagList.add(pTagItem);
												}
												review.setTags(pTagList);
											}
										}
									} catch (JSONException e) {
										e.printStackTrace();
									}

									try {
										if (obj.has("nTags") && obj.get("nTags")instanceof JSONArray) {
											if (obj.optJSONArray("nTags") != null && obj.optJSONArray("nTags").length() > 0) {

												JSONArray nTags = obj.optJSONArray("nTags");
												ArrayList<ReviewTags> nTagList = new ArrayList<>();

												for (int j = 0; j < nTags.length(); j++) {
													ReviewTags nTagItem = new ReviewTags();
													JSONObject nTagObj = nTags.optJSONObject(j);

													nTagItem.setId(nTagObj.optLong("_id",0));
													nTagItem.setName(nTagObj.optString("name", ""));
													nTagItem.setSelected(false);
													nTagList.add(nTagItem);
												}
												review.setHighlightTags(nTagList);
											}
										}
									} catch (JSONException e) {
										e.printStackTrace();
									}

									// Owner fields are set only when present and non-empty or
									// non-zero. A wrong-typed value throws here and skips the
									// remaining owner fields, but the review is still kept.
									try {
										if (obj.has("ownerComment") && !obj.getString("ownerComment").equals("")) {
											review.setOwnerComment(obj.getString("ownerComment"));
										}

										if (obj.has("ownerCreatedAt") && obj.getLong("ownerCreatedAt") != 0) {
											review.setOwnerCreatedAt(obj.getLong("ownerCreatedAt"));
										}

										if (obj.has("ownerDp") && !obj.getString("ownerDp").equals("")) {
											review.setOwnerDp(obj.getString("ownerDp"));
										}
										if (obj.has("vendorText") && !obj.getString("vendorText").equals("")) {
											review.setVendorText((obj.getString("vendorText")));
										}
									} catch (Exception e) {
										e.printStackTrace();
									}

									// As in the other overload, a review without an "emo_count"
									// object is kept with zero counts.
									review.setEmoCount(obj.optJSONObject("emo_count") != null ? mapper.fromJson(obj.optJSONObject("emo_count").toString(), ResultCounts.class) : new ResultCounts());
									review.setRecommended(false);
									review.setHelpful(false);
									reviews.add(review);
								} catch (Exception e) {
									// a malformed review is skipped
								}
							}
						}

						listItem.setItems(reviews);

						listItem.setViewType(3);
						// Appended after the existing sections, as in the other overload.
						sections.add(listItem);
						movieData.setReviews(reviews);

						if (recyclerView.getAdapter() != null && adapter != null) {
							adapter.updateItems(sections);
							adapter.notifyDataSetChanged();
						}
					}
				}
			}
		}catch (Exception e){
		}
	}

	/**
	 * A failed fetch leaves the sections and the adapter as they are.
	 */
	@Override
	public void onResponseFailure(String movieName) {

	}

}
