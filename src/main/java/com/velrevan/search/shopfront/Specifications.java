/*
 * Shows a shop's specifications as a list. onCreate wires the list to an adapter over the shared
 * models list, then asks the shop_home endpoint for the shop named by the "enid" and "city" intent
 * extras. On success the body is read into a string, parsed as JSON and passed to
 * populateSpecifications, which adds a banner header and one model per specification group and
 * then has the adapter redraw. On failure the loader is hidden and a short toast is shown.
 */
package com.velrevan.search.shopfront;

import android.os.Bundle;
import androidx.appcompat.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.velrevan.search.R;
import com.velrevan.search.local.LocalList;
import com.velrevan.search.shopfront.util.ShopFrontConstants;
import com.squareup.picasso.Picasso;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit.Callback;
import retrofit.RestAdapter;
import retrofit.RetrofitError;
import retrofit.client.Response;
import retrofit.http.GET;
import retrofit.http.QueryMap;

public class Specifications extends AppCompatActivity {
	final static String TAG = Specifications.class.getSimpleName();
	private ListView listView;
	private SpecificationsAdapter adapter;
	/**
	 * The adapter holds this same list by reference, so models added here appear after
	 * notifyDataSetChanged without handing the adapter a new list.
	 */
	private ArrayList<SpecificationsModel> models = new ArrayList<SpecificationsModel>();
	private RelativeLayout loadingLayout;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setTheme(R.style.AppTheme);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.view_write_review);

		listView = (ListView) findViewById(R.id.specificationsListView);
		loadingLayout = (RelativeLayout) findViewById(R.id.bottomLoader);

		adapter = new SpecificationsAdapter(Specifications.this, models);

		listView.setAdapter(adapter);

		// Tapping the title acts like the back button.
		findViewById(R.id.tvTitle).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});

		RestAdapter restAdapter = new RestAdapter.Builder().setEndpoint(LocalList.baseUrl).build();

		final API api = restAdapter.create(API.class);

		final String enid = getIntent().getStringExtra("enid");
		final String city = getIntent().getStringExtra("city");

		// The call is asynchronous: onCreate returns at once, and the list stays empty until one
		// of the callbacks below runs.
		api.getParamaters(ShopFrontConstants.buildShopDetailParams("1", enid, "ds", city, false, false), new Callback<Response>() {

			@Override
			public void failure(RetrofitError arg0) {
				loadingLayout.setVisibility(View.GONE);
				Toast.makeText(Specifications.this, "Unable to load specifications", Toast.LENGTH_SHORT).show();
			}

			@Override
			public void success(Response response, Response arg1) {
				// Declared outside the try so the finally block can close the stream whether
				// reading or parsing fails.
				InputStream in = null;
				try {

					Log.e(TAG, "url=" + response.getUrl());

					in = response.getBody().in();
					BufferedReader reader = new BufferedReader(new InputStreamReader(in));
					StringBuilder sb = new StringBuilder();
					String line = reader.readLine();

					// Lines are joined without separators, which the JSON parser does not need.
					while (line != null) {
						sb.append(line);
						line = reader.readLine();
					}
					JSONObject result = new JSONObject(sb.toString());
					populateSpecifications(result);
				} catch (Exception e) {
					e.printStackTrace();
				} finally {
					if (in != null) {
						try {
							in.close();
						} catch (Exception ignored) {
						}
					}
				}
			}
		});
	}

	/**
	 * Values in the query map are appended to the URL without encoding, because encodeValues is
	 * false.
	 */
	private interface API {
		@GET("/shop_home.php")
		void getParamaters(@QueryMap(encodeValues = false) Map<String, String> option, Callback<Response> responseCallback);
	}

	public final void populateSpecifications(JSONObject response) {
		// Hidden before the try, so the loader goes away even when the response lacks the expected
		// fields.
		loadingLayout.setVisibility(View.GONE);
		try{ 
			// The data sits two levels deep, under results.results. If either level is missing,
			// the null result throws inside the try and no header or rows are added.
			JSONObject jsonObject = response.optJSONObject("results").optJSONObject("results");

			String companyName = jsonObject.optString("name");

			ViewGroup bannerLayout = (ViewGroup) getLayoutInflater().inflate(R.layout.header_item, listView, false);

			TextView tvCompanyName = (TextView) bannerLayout.findViewById(R.id.tvCompanyName);
			tvCompanyName.setText(companyName);

			ImageView ivBanner = (ImageView) bannerLayout.findViewById(R.id.ivBanner);

			// The banner is loaded only when the caller passed an imgURL extra, which is appended
			// to a fixed host. The default banner drawable is shown while it loads and if it
			// fails.
			if (getIntent().hasExtra("imgURL")) {
				String imageUrl = "http://images.catalog.example/" + getIntent().getStringExtra("imgURL");
				Picasso.with(Specifications.this).load(imageUrl).placeholder(R.drawable.default_banner_background).error(R.drawable.default_banner_background).into(ivBanner, null);
			}

			// The header is added as not selectable, and it is added even when no groups follow.
			listView.addHeaderView(bannerLayout, null, false);
			// The group list must be a non-empty array. A missing key, an object or an empty array
			// skips the loop and leaves only the header.
			if (jsonObject.has("group_spec") && jsonObject.get("group_spec") instanceof JSONArray && jsonObject.optJSONArray("group_spec").length() > 0) {
				JSONArray groupSpecArray = jsonObject.optJSONArray("group_spec");
				for (int i = 0; i < groupSpecArray.length(); i++) {
					SpecificationsModel model = new SpecificationsModel();
					JSONObject specObject = groupSpecArray.getJSONObject(i);
					Iterator<String> keyItr = specObject.keys();
					while (keyItr.hasNext()) {
						String key = keyItr.next();
						model.title = key;
						model.specArray = specObject.optJSONArray(key);

						LinkedHashMap<String, String> valueMap = new LinkedHashMap<String, String>();
						// Every object in the group's array is merged into one ordered map. When
						// two entries give the same formatted label, the later value replaces the
						// earlier one but the label keeps its first position. An empty value is
						// stored as "-", so {"Color":"Red"} followed by {"Color":""} leaves Color
						// mapped to "-".
						for (int j = 0; j < specObject.optJSONArray(key).length(); j++) {
							JSONObject valueObject = specObject.optJSONArray(key).getJSONObject(j);
							Iterator<String> valueKeyItr = valueObject.keys();
							while (valueKeyItr.hasNext()) {
								String valueKey = valueKeyItr.next();
								if (!valueObject.optString(valueKey).equalsIgnoreCase("")) {
									valueMap.put(LocalList.formatLabel(valueKey),valueObject.optString(valueKey));
								} else {
									valueMap.put(LocalList.formatLabel(valueKey),"-");
								}
							}
						}
						model.values = valueMap;
					}
					models.add(model);
				}
				// Called once after all groups are added, so the list redraws a single time.
				adapter.notifyDataSetChanged();
			}


		}catch (Exception e) {
			e.printStackTrace();
		}
	}
}
