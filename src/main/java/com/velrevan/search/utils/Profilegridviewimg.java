/*
 * Shows a company's gallery as a grid of thumbnails built from a JSON payload passed in the
 * intent, optionally led by a video tile. onCreate reads the extras and calls loadGallery, which
 * fills four parallel lists (image URL, thumbnail URL, name, description) that must stay the same
 * length, since the adapter counts imageUrls but reads thumbUrls at the same position. When opened
 * from the result page with more than four images, a Volley request appends more entries later.
 * Tapping a tile plays the video or opens Profileviewpager with the lists; an app_finish broadcast
 * closes the screen.
 */
package com.velrevan.search.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.velrevan.search.HeaderFooter;
import com.velrevan.search.Profileviewpager;
import com.velrevan.search.R;
import com.velrevan.search.local.LocalList;

import java.util.ArrayList;

import com.velrevan.search.VectorApp;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Profilegridviewimg extends NavigationDrawer {
    GridViewAdapter gridAdapter;
	private Context context ;
	private GridView gridView;
	private String area;
	/**
	 * Index into displayNames of the prefix joined to every relative image path.
	 */
	private int randomIndex  = 0 ;

	ArrayList<String> imageUrls = new ArrayList<String>();
	ArrayList<String> thumbUrls = new ArrayList<String>();
	ArrayList<String> imageNames = new ArrayList<String>();
	ArrayList<String> imageDescs = new ArrayList<String>();

	private ArrayList<String> displayNames = new ArrayList<String>();
	private JSONObject json = null;
	private String companyDocId = "" ;
	private String companyName = "" ;
	/**
	 * Time of the last accepted tile click in elapsedRealtime milliseconds, shared by all tiles.
	 */
	private long lastClickTime = 0;
	private boolean hasVideo = false ;
	private boolean fromResultPage = false;



	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.grid_view_main);
		context = this;

		((HeaderFooter) findViewById(R.id.profilegridviewimg))
				.setHeader(context);
		((TextView) HeaderFooter.headerView.findViewById(R.id.ResultpagetittleTxt)).setText("Gallery");

		gridView = (GridView) findViewById(R.id.grid_view);

		imageUrls.clear();
		thumbUrls.clear();
		imageNames.clear();
		imageDescs.clear();
		displayNames.clear();

		try {
			// Each string extra is taken only when present and not blank; otherwise companyDocId
			// and companyName stay empty and area stays null.
			if(getIntent().hasExtra("companyDocID")&&getIntent().getStringExtra("companyDocID")!=null&&!getIntent().getStringExtra("companyDocID").trim().isEmpty()){
				companyDocId = getIntent().getStringExtra("companyDocID");
			}
			
			if(getIntent().hasExtra("fromResultPageGallery")&& getIntent().getBooleanExtra("fromResultPageGallery", false)){
				fromResultPage = true ;
			}
			
			if(getIntent().hasExtra("video")&&getIntent().getStringExtra("video")!=null&&!getIntent().getStringExtra("video").trim().isEmpty()){
				hasVideo=true;
			}

			// A malformed json string throws here, leaving json null and skipping the compName and
			// area extras read after it.
			if(getIntent().hasExtra("json")&&getIntent().getStringExtra("json")!=null&&getIntent().getStringExtra("json").length()>0)
			json = new JSONObject(getIntent().getStringExtra("json"));

			if(getIntent().hasExtra("compName")&&getIntent().getStringExtra("compName")!=null&&!getIntent().getStringExtra("compName").trim().isEmpty()){
				companyName = getIntent().getStringExtra("compName");
			}
			if(getIntent().hasExtra("area")&&getIntent().getStringExtra("area")!=null&&!getIntent().getStringExtra("area").trim().isEmpty()){
				area = getIntent().getStringExtra("area");
			}

		} catch (JSONException e) {

			e.printStackTrace();
		}

		// With json null, loadGallery's first use of it throws inside its try, so the grid shows
		// only the video tile, if there is one.
		loadGallery(json);

	}
	/**
	 * Registered in onResume and unregistered in onDestroy.
	 */
	private BroadcastReceiver finishReceiver= new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {finish();

		}
	};




	@Override
	protected void onDestroy() {
		try {
			// Unregistering a receiver that is not registered throws, which the catch absorbs.
			unregisterReceiver(finishReceiver);
		}catch (Exception e){
			e.printStackTrace();
		}
		super.onDestroy();
	}




	@Override
	protected void onResume() {
		super.onResume();
		try {
			IntentFilter intentFilter = new IntentFilter("app_finish");
			registerReceiver(finishReceiver,intentFilter);
		}catch (Exception e){
			e.printStackTrace();
		}
	}

	private void loadGallery(JSONObject json) {
		try
		{

			// The video poster goes first so it becomes position 0, which getView and the click
			// listener treat as the video tile.
			if (hasVideo) {
				// replace matches the text literally, so only ".flv" itself is swapped.
				// "clip.flv" becomes "clip.jpg".
				imageUrls.add(getIntent().getStringExtra("video").replace(".flv", ".jpg"));
				thumbUrls.add(getIntent().getStringExtra("video").replace(".flv", ".jpg"));
				imageNames.add("video");
				imageDescs.add("");
			}

			// Only non-empty entries of the dn array are kept, as URL prefixes.
			if (json.has("dn")) {
				if (json.get("dn") instanceof JSONArray) {
					if (json.optJSONArray("dn").length() > 0) {
						int i = json.optJSONArray("dn").length();
						for (int j = 0; j < i; j++) {
							if (json.optJSONArray("dn").optString(j) != null && !json.optJSONArray("dn").optString(j).isEmpty()) {
								displayNames.add(json.optJSONArray("dn").optString(j));
							}

						}

					}
				}

			}

			// A single prefix uses index 0; if dn gave none, displayNames.get below throws and the
			// outer catch stops filling the lists.
			if(displayNames.size() > 1) {
				randomIndex = LocalList.randomUpTo(displayNames.size()-1);
			}else{
				randomIndex = 0 ;
			}

			// Both branches build the same lists from res; the result-page branch may also fetch
			// more.
			if(fromResultPage) {

				if (json.has("res")) {
					if (json.get("res") instanceof JSONArray) {
						if (json.optJSONArray("res").length() > 0) {
							for (int z = 0; z < json.optJSONArray("res").length(); z++) {

								// Each res object adds one entry to all four lists: prefix + io
								// for the image, prefix + it for the thumbnail, in as name and id
								// as description, so prefix "p/" and io "a.jpg" give "p/a.jpg". A
								// non-object entry makes getJSONObject throw before any add for
								// that index, keeping the lists aligned.
								imageUrls.add(displayNames.get(randomIndex)+ json.optJSONArray("res").getJSONObject(z).optString("io"));
								thumbUrls.add(displayNames.get(randomIndex)+ json.optJSONArray("res").getJSONObject(z).optString("it"));
								imageNames.add(json.optJSONArray("res").getJSONObject(z).optString("in"));
								imageDescs.add(json.optJSONArray("res").getJSONObject(z).optString("id"));

							}
						}

					}

				}

				// A missing imageCount reads as 0, so no extra fetch happens.
				if(getIntent().hasExtra("imageCount")&& getIntent().getIntExtra("imageCount",0) > 4){
					// Captured so the response uses the same prefix as the first batch, keeping
					// its URLs comparable for the duplicate check.
					final String firstDisplayName = displayNames.get(randomIndex);
					try {
						String Url = LocalList.apiPathRead + "get_catelog.php?docid=" + companyDocId + LocalList.commonQueryParams;
						LocalList.logMessage("updateGalleryImage : " + Url);

						// Allows one retry after a 40 s initial timeout.
						DefaultRetryPolicy retryPolicy = new DefaultRetryPolicy(40000, 1, 1.0F);
						JsonObjectRequest rquest = new JsonObjectRequest(Url,
								new Response.Listener<JSONObject>() {

									@Override
									public void onResponse(JSONObject json) {
										try {
											if (json.has("res")) {
												if (json.get("res") instanceof JSONArray) {
													if (json.optJSONArray("res").length() > 0) {
														for (int z = 0; z < json.optJSONArray("res").length(); z++) {
															// Entries whose full image URL is already listed are
															// skipped, dropping images the intent's JSON already
															// supplied; contains scans the list, so each check
															// is linear.
															if (!imageUrls.contains(firstDisplayName + json.optJSONArray("res").getJSONObject(z).optString("io"))) {
																imageUrls.add(firstDisplayName + json.optJSONArray("res").getJSONObject(z).optString("io"));
																thumbUrls.add(firstDisplayName + json.optJSONArray("res").getJSONObject(z).optString("it"));
																imageNames.add(json.optJSONArray("res").getJSONObject(z).optString("in"));
																imageDescs.add(json.optJSONArray("res").getJSONObject(z).optString("id"));
															}

														}
														// Refreshes the grid only when res had entries; it
														// relies on gridAdapter, which is assigned at the
														// end of loadGallery.
														gridAdapter.notifyDataSetChanged();

													}
												}

											}
										} catch (Exception e) {
											e.printStackTrace();
										}
									}

								}



								, new Response.ErrorListener() {
							// Failures are ignored, leaving the grid with the images from the
							// intent.
							@Override
							public void onErrorResponse(VolleyError err) {

							}

						});
						rquest.setRetryPolicy(retryPolicy);
						// Responses are not cached, so each opening fetches the catalogue again.
						rquest.setShouldCache(false);
						VectorApp.getInstance().addToRequestQueue(rquest, "profileGridView");
					}catch (Exception e){
						e.printStackTrace();
					}

				}

			}else{
				if (json.has("res")) {
					if (json.get("res") instanceof JSONArray) {
						if (json.optJSONArray("res").length() > 0) {
							for (int z = 0; z < json.optJSONArray("res").length(); z++) {

								imageUrls.add(displayNames.get(randomIndex)+ json.optJSONArray("res").getJSONObject(z).optString("io"));
								thumbUrls.add(displayNames.get(randomIndex)+ json.optJSONArray("res").getJSONObject(z).optString("it"));
								imageNames.add(json.optJSONArray("res").getJSONObject(z).optString("in"));
								imageDescs.add(json.optJSONArray("res").getJSONObject(z).optString("id"));

							}
						}

					}

				}

			}

		}catch (Exception e) {
			e.printStackTrace();
		}

		// Created after the try so the grid gets an adapter even when parsing stopped midway.
		gridAdapter = new GridViewAdapter();
		gridView.setAdapter(gridAdapter);

	}


	/**
	 * Holds a tile's views so recycled cells skip findViewById.
	 */
	public static class ViewHolder{
		private SquareImageView imageView;
		private ImageView playIcon;

	}
	public class GridViewAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			// Counts imageUrls; thumbUrls must be at least as long, since getView reads it at the
			// same position.
			return imageUrls.size();
		}

		@Override
		public Object getItem(int position) {
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			View rowView = convertView;

			LayoutInflater inflater = getLayoutInflater();
			// Inflates only when no recycled view is offered; otherwise reuses the holder stored
			// in the tag.
			if(rowView == null) {
				rowView = inflater.inflate(R.layout.list_item_gallery, parent, false);
				holder = new ViewHolder();
				holder.imageView = (SquareImageView) rowView.findViewById(R.id.image_view);
				holder.playIcon = (ImageView) rowView.findViewById(R.id.play_icon);
				rowView.setTag(holder);
			}
			else{
				holder = (ViewHolder) rowView.getTag();
			}

			try {
				// Visibility is set on both paths because a recycled cell may still show the icon
				// from position 0.
				if(hasVideo && position == 0){

					holder.playIcon.setVisibility(View.VISIBLE);
				}else{
					holder.playIcon.setVisibility(View.GONE);
				}

			}catch (Exception e){
				holder.playIcon.setVisibility(View.GONE);
			}


			// Thumbnails are not stored on disk, so a reload fetches them again; the placeholder
			// shows until loading finishes.
			Glide.with(context)
					.load(thumbUrls.get(position))
					.placeholder(R.drawable.default_banner_background)
					.diskCacheStrategy(DiskCacheStrategy.NONE)
					.crossFade()
					.fitCenter()
					.into(holder.imageView);

			// One shared listener for all tiles; it works out the position at click time, so
			// recycled cells need no per-position state.
			holder.imageView.setOnClickListener(itemClickListener);
			return rowView;
		}

		private View.OnClickListener itemClickListener = new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				long now = SystemClock.elapsedRealtime();

				// Ignore clicks that follow the previous one within a second
				if (now - lastClickTime < 1000L) {
					return;
				}
				// Only accepted clicks move the window: clicks at 5000 and 5600 ms leave
				// lastClickTime at 5000, so a click at 6100 is accepted.
				lastClickTime = SystemClock.elapsedRealtime();

				// The position comes from the image view's parent in the grid and matches the list
				// index, because the video tile also occupies index 0 of the lists.
				int pos = gridView.getPositionForView((View) view.getParent());

				try{
					if(hasVideo && pos == 0){

						try {
							String video_url = getIntent().getStringExtra("video").replace(".flv", ".mp4");
							Intent intt = new Intent(Intent.ACTION_VIEW);
							intt.setDataAndType(Uri.parse(video_url), "video/*");
							intt.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
							startActivity(intt);
							overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
						}catch (Exception e){
							e.printStackTrace();
						}
					}else{
						try {
							// The viewer gets the full lists, including the video poster at index
							// 0 when present, so curpostion points at the tapped entry.
							Intent intt = new Intent(context, Profileviewpager.class);

							Bundle b = new Bundle();
							b.putString("name",companyName);
							b.putString("area",area);
							b.putStringArrayList("imgSet", imageUrls);
							// Each putExtras merges its bundle into the intent's extras, so all
							// three lists arrive together.
							intt.putExtras(b);
							Bundle b1 = new Bundle();
							b1.putStringArrayList("imgname", imageNames);
							intt.putExtras(b1);
							Bundle b2 = new Bundle();
							b2.putStringArrayList("imagedesc", imageDescs);
							intt.putExtras(b2);
							intt.putExtra("profilepic", true);
							// The position is sent as a String under the key curpostion.
							intt.putExtra("curpostion", String.valueOf(pos));
							startActivity(intt);
							overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
						}catch (Exception e){
							e.printStackTrace();
						}
					}

				}catch (Exception e){
					e.printStackTrace();
				}

			}


		};
	}
}
