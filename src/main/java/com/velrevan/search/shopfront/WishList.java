/*
 * Loads and shows the user's wishlist. onCreate sets up the header and views, then sends one
 * asynchronous request to the wishlist endpoint with the stored mobile number and city. A reply
 * with a non-empty results array becomes WishListModel items, the progress bar gives way to the
 * list and a count label, and an adapter is attached. An error object with code 0, a failed
 * request or a parsing exception shows a toast and closes the screen. A receiver, registered in
 * onResume and unregistered in onDestroy, also closes the screen on an "app_finish" broadcast.
 */
package com.velrevan.search.shopfront;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.velrevan.search.HeaderFooter;
import com.velrevan.search.Prefs;
import com.velrevan.search.R;
import com.velrevan.search.ReuseActivity;
import com.velrevan.search.local.LocalList;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.LinkedHashMap;

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit.Callback;
import retrofit.RestAdapter;
import retrofit.RetrofitError;
import retrofit.client.Response;
import retrofit.http.GET;
import retrofit.http.QueryMap;

public class WishList extends ReuseActivity {
	ListView listView;
	ProgressBar progressBar;
	TextView countText;
	WishListAdapter adapter;
	Context context;
	ArrayList<WishListModel> items;
	private BroadcastReceiver finishReceiver30 = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context,Intent intent) {
			WishList.this.finish();
		}
	};
	/**
	 * The number of items in the reply, passed to the adapter together with the count label.
	 */
	int count;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_wishlist);
		context = this;
		HeaderFooter headerFooter = (HeaderFooter) findViewById(R.id.hfWishlist);
		headerFooter.setHeader(context);

		TextView tvTitle = (TextView)HeaderFooter.headerView.findViewById(R.id.tvMyOrders);
		tvTitle.setText("Wishlist");

		listView = (ListView)findViewById(R.id.listWishlist);
		countText=(TextView)findViewById(R.id.tvCount);
		progressBar=(ProgressBar)findViewById(R.id.progressBar);
		items = new ArrayList<WishListModel>();

		RestAdapter restAdapterRead = new RestAdapter.Builder().setEndpoint(LocalList.apiPathRead).build();
		APIWishList apiRead = restAdapterRead.create(APIWishList.class);
		// A LinkedHashMap keeps insertion order, so the query parameters go out in the order they
		// are put.
		LinkedHashMap<String, String> data = new LinkedHashMap<String, String>();
		data.put("type", "2");
		data.put("mobile", Prefs.getDecryptedString(context, Prefs.userMobile));
		// The city is encoded by hand because the query map sends values unencoded. A city of "New
		// Delhi" goes out as New%20Delhi.
		data.put("city", Uri.encode(Prefs.getDecryptedString(context, Prefs.searchCity)));
		data.put("wap", "1");
		data.put("source", "2");
		data.put("version", LocalList.apiVersion);
		data.put("native","1");

		apiRead.getParamaters(data, new Callback<Response>() {
			@Override
			public void success(Response arg0, Response response) {
				try {
					LocalList.logMessage("WishList API : " + response.getUrl());
					InputStream in = response.getBody().in();
					BufferedReader reader = new BufferedReader(new InputStreamReader(in));
					StringBuilder sb = new StringBuilder();
					String line = reader.readLine();
					while (line != null) {
						sb.append(line);
						line = reader.readLine();
					}
					// Failures while reading the body or parsing the top-level JSON reach the
					// outer catch, which shows an error and closes the screen.
					JSONObject result = new JSONObject(sb.toString());
					try {
						// The reply counts as data only when results is a non-empty JSON array.
						// When neither this check nor the error check below matches, nothing
						// changes: the progress bar keeps showing and the list stays hidden.
						if (result.has("results") && result.get("results") instanceof JSONArray && result.getJSONArray("results") != null && result.getJSONArray("results").length() > 0 ) {
							for (int i = 0; i < result.getJSONArray("results").length(); i++) {
								WishListModel model = new WishListModel();
								// optJSONObject gives null for an element that is not an object.
								// The next line then throws into the inner catch, which closes the
								// screen.
								JSONObject jObj = result.getJSONArray("results").optJSONObject(i);
								// Fields are filled from the reply's key names, which differ from
								// the model's: name comes from displayname, and description comes
								// from name.
								model.encodedId = jObj.optString("id");
								model.description = jObj.optString("name");
								model.name = jObj.optString("displayname");
								model.mrp = jObj.optString("price");
								model.rating = jObj.optString("national_catid");
								model.imageUrl = jObj.optString("paimage");
								model.offerPrice = jObj.optString("jdg_price");
								items.add(model);
							}
							progressBar.setVisibility(View.GONE);
							listView.setVisibility(View.VISIBLE);
							countText.setVisibility(View.VISIBLE);
							count= result.getJSONArray("results").length();
							countText.setText("Wishlist (" + result.getJSONArray("results").length() + ")");
							try {
								// Only the first reply finds the list without an adapter. The else
								// branch would just redraw the adapter already attached.
								if (listView.getAdapter() == null) {
									adapter = new WishListAdapter(context, WishList.this, items,countText,count);
									listView.setAdapter(adapter);
									adapter.adapterRef = adapter;
									adapter.notifyDataSetChanged();
								} else {
									adapter.notifyDataSetChanged();
								}
							} catch (Exception e) {
								e.printStackTrace();
							}
						} else if (result.has("error") && result.get("error") instanceof JSONObject && result.getJSONObject("error") != null && result.getJSONObject("error").length() > 0 && 
								result.getJSONObject("error").has("errCode") && result.getJSONObject("error").get("errCode") instanceof Integer 
								&& result.getJSONObject("error").getInt("errCode") == 0) {
							// Reached only when errCode was parsed as an Integer equal to 0.
							// {"errCode":0} shows errMsg and closes the screen, while
							// {"errCode":"0"} is a string and fails the check.
							LocalList.showToast(context, result.getJSONObject("error").optString("errMsg"));
							finish();
						}
					} catch (Exception e) {
						LocalList.showToast(context, "some error occured please try again later");
						finish();
						e.printStackTrace();
					}
				} catch (Exception e) {
					LocalList.showToast(context, "some error occured please try again later");
					finish();
					e.printStackTrace();
				}
			}
			@Override
			public void failure(RetrofitError arg0) {
				// A network or HTTP failure closes the screen after the toast rather than leaving
				// the progress bar up.
				LocalList.showToast(context, "some error occured please try again later");
				finish();
			}});
	}

	private interface APIWishList {
		@GET("/wishlist.php")
		void getParamaters(@QueryMap(encodeValues = false) LinkedHashMap<String, String> option, Callback<Response> responseCallback);
	}	

	@Override
	public void onDestroy() {
		try {
			// unregisterReceiver throws IllegalArgumentException for a receiver that is not
			// registered. The catch logs it so onDestroy still reaches super.onDestroy.
			context.unregisterReceiver(finishReceiver30);
		} catch (Exception e) {
			e.printStackTrace();
		}
		super.onDestroy();
	}

	@Override
	public void onResume() {
		super.onResume();
		try {
			// Registered on every resume against the app_finish action, so a broadcast with that
			// action finishes this screen while it is registered.
			context.registerReceiver(finishReceiver30, new IntentFilter("app_finish"));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
