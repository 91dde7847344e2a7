/*
 * Shows a list of countries fetched from a server and handles the user's choice of one.
 * loadCountries requests the list; when CityPage.cityPageVisible is set, it rebuilds the shared
 * countries list with a built-in record for LocalList.isdCode at index 0, followed by the server
 * entries. The list is handed to CountryPageAdapter, whose row clicks come back through the static
 * click handler registered in onResume. An active country updates CityPage's base URL and short
 * name, reloads the list and is forwarded to the handler given to setCountryHandler. An inactive
 * country opens OtherCountryPg instead.
 */
package com.velrevan.search.cityandcountry;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import androidx.fragment.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonArrayRequest;
import com.velrevan.search.CityPage;
import com.velrevan.search.Prefs;
import com.velrevan.search.R;
import com.velrevan.search.local.LocalList;
import com.velrevan.search.networkclasses.ConnectionDetector;
import com.velrevan.search.progress.OtherCountryPg;
import com.velrevan.search.utils.CustomProgressDialog;

import java.util.ArrayList;

import com.velrevan.search.VectorApp;

import org.json.JSONArray;
import org.json.JSONObject;

public class CountryListFragment extends Fragment {

	/**
	 * Receives the chosen country's bundle; it is static, so it is shared by every instance of
	 * this fragment and outlives any one view.
	 */
	private static Handler countryHandler;
	ListView countryList;
	/**
	 * Backing list handed to each new CountryPageAdapter; it is cleared and refilled only when
	 * CityPage.cityPageVisible is true, otherwise the previous contents are shown again.
	 */
	ArrayList<JSONObject> countries = new ArrayList<JSONObject>();
	private Dialog progressDialog;
	private ProgressBar loadingBar;
	private RelativeLayout retryLayout;
	private TextView retryView;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.countrypopup, container,
				false);
		progressDialog = CustomProgressDialog.createProgressDialog(
				getActivity(), "Loading please wait..");
		loadingBar = (ProgressBar) rootView.findViewById(R.id.progressBar);
		countryList = (ListView) rootView
				.findViewById(R.id.city_search_results);
		retryLayout = (RelativeLayout) rootView.findViewById(R.id.retryLayout);
		retryView = (TextView) rootView.findViewById(R.id.retryView);
		// The retry panel starts hidden and the spinner visible, because loadCountries below runs
		// at once.
		retryLayout.setVisibility(View.GONE);
		loadingBar.setVisibility(View.VISIBLE);
		loadCountries();

		return rootView;
	}

	/**
	 * Reveals the retry panel and sets a click listener that hides it again and restarts the load,
	 * so the user can try repeatedly after an offline check or a failed request.
	 */
	final void showRetry() {
		retryLayout.setVisibility(View.VISIBLE);
		retryView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				retryLayout.setVisibility(View.GONE);
				loadingBar.setVisibility(View.VISIBLE);
				loadCountries();
			}
		});
	}

	@Override
	public void onStart() {
		super.onStart();

	}

	/**
	 * Must be called before a country is chosen, because the selection handler sends to this
	 * handler without a null check.
	 */
	public static void setCountryHandler(Handler handler) {
		countryHandler = handler;
	}

	@Override
	public void onResume() {
		super.onResume();

		// Re-registered on every resume so that the adapter's static handler always points at this
		// live fragment.
		CountryPageAdapter.setClickHandler(new Handler() {

			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				if (msg != null) {
					boolean selectedCountryFlag = msg.getData().getBoolean(
							"selectedCountry");
					try {
						if (selectedCountryFlag) {
							Bundle bundle = new Bundle();
							String responeStoreJson = msg.getData().getString(
									"storeJson");

							LocalList.logMessage("rec json : " + responeStoreJson);
							JSONObject storeJson = new JSONObject(
									responeStoreJson);
							Bundle storeJsonBundle = new Bundle();
							// Only a non-empty record whose "active" is "1" (case-insensitive) is
							// applied; any other record opens the other-country screen.
							if (storeJson.length() > 0 && storeJson.optString("active")!=null && storeJson.optString("active").length()>0
									&& storeJson.optString("active").equalsIgnoreCase("1")) {
								// Any field missing from the record makes getString throw, and the
								// catch below then drops the whole selection without sending
								// anything.
								storeJsonBundle.putString("storeJson",
										storeJson.toString());
								storeJsonBundle.putString("shortname",
										storeJson.getString("shortname"));
								storeJsonBundle.putString("api",
										storeJson.getString("api"));
								storeJsonBundle.putString("apipathr",
										storeJson.getString("apipathr"));
								storeJsonBundle.putString("appusrid",
										storeJson.getString("appusrid"));
								storeJsonBundle.putString("mobicode",
										storeJson.getString("mobicode"));
								storeJsonBundle.putString("isdcode",
										storeJson.getString("isdcode"));

								if (!"0091".toLowerCase()
										.equalsIgnoreCase(
												storeJson.getString(
														"isdcode")
														.toLowerCase())) {
									CityPage.apiBaseUrl = storeJson
											.getString("api")
											+ storeJson
													.getString("apipathr");
								} else {
									CityPage.apiBaseUrl = storeJson
											.getString("api");
								}

								String selectedCOuntryShortName = "";
								try {
									selectedCOuntryShortName = storeJson
											.getString("shortname");
								} catch (final Exception e) {
								}

								LocalList.logMessage("SHORT NAME "
										+ selectedCOuntryShortName);

								CityPage.countryShortName = selectedCOuntryShortName;
								Message countryFinshMessage = new Message();
								countryFinshMessage.setData(storeJsonBundle);
								// Reloads the list with the new CityPage.countryShortName already
								// in the URL, before the selection is passed on.
								loadCountries();

								countryHandler
										.sendMessage(countryFinshMessage);
							}
							else {
								Intent intent = new Intent(getActivity(),OtherCountryPg.class);
								getActivity().startActivity(intent);
							}
							
						}

					} catch (Exception e) {
						e.printStackTrace();
					}

				}

			}
		});

	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
	}

	/**
	 * Does nothing but show the retry panel when offline; otherwise it queues a Volley request
	 * whose callbacks fill the list or fall back to retry.
	 */
	public final void loadCountries() {
		ConnectionDetector.getInstance();
		getContext();
		boolean isConnected = ConnectionDetector.isConnected();
		if (isConnected) {

			// Both the list host and the current country short name come from CityPage's static
			// state, so callers must set them before loading.
			String countryUri = CityPage.listCode + "countryListNew?country=" + CityPage.countryShortName + "&version="
					+ LocalList.apiVersion + "&wap=1&source=2&native=1";

			LocalList.logMessage("otherCountryuri : " + countryUri);

			// A 40-second timeout with one retry and a backoff multiplier of 1.0, so a second
			// attempt also waits up to 40 seconds.
			int socketTimeout = 40000;
			DefaultRetryPolicy policy = new DefaultRetryPolicy(socketTimeout,
					1, 1.0F);
			RequestQueue queue = VectorApp.getInstance().getRequestQueue();

			// Create a new request
			JsonArrayRequest jsonArrayReq = new JsonArrayRequest(
					countryUri,
					new Response.Listener<JSONArray>() {

						@Override
						public void onResponse(JSONArray countryArray) {
							try {
								loadingBar.setVisibility(View.GONE);
								// countryChanged is true only when a non-empty short name differs,
								// ignoring case, from the saved "runningcountry" preference; an
								// empty short name counts as unchanged.
								if (CityPage.countryShortName != null
										&& CityPage.countryShortName.length() > 0) {
									if (CityPage.countryShortName.toLowerCase()
											.equalsIgnoreCase(
													Prefs.getStringOrDefault(
															getActivity(),
															"runningcountry",
															"").toLowerCase())) {

										CityPage.countryChanged = false;
									} else {
										CityPage.countryChanged = true;
									}

								} else {
									CityPage.countryChanged = false;
								}

								LocalList.logMessage("countryArray :  " + countryArray);
								// The flag is cleared here, so only the first response after it is
								// set rebuilds the list; later responses reuse the existing
								// entries.
								if(CityPage.cityPageVisible) {
									CityPage.cityPageVisible = false;
									countries.clear();
									// The built-in record whose isdcode equals LocalList.isdCode
									// goes to index 0, where the adapter marks it with a tick; if
									// no code matches, the list holds only server entries.
									if (LocalList.isdCode
											.equalsIgnoreCase("0091")) {
										try {
											JSONObject mCountryResponse = new JSONObject(
													"{\n    \"id\": \"8\",\n    \"name\": \"India\",\n    \"mobicode\": \"in\",\n    \"shortname\": \"india\",\n    \"isdcode\": \"0091\",\n    \"uniquecode\": \"91,IN\",\n    \"concode\": \"+91\",\n    \"api\": \"http://win.listings.example/26june2015/\",\n    \"apipathw\": \"http://win.listings.example/26june2015/\",\n    \"apipathr\": \"http://win.listings.example/26june2015/\",\n    \"appusrid\": \"http://t.listings.example/php/appUserId/\",\n    \"active\": \"1\",\n    \"type\": \"0\",\n    \"defcity\": \"Mumbai\",\n    \"defstate\": \"\",\n    \"apiversion\": \"2\"\n}");
											countries.add(0, mCountryResponse);
										} catch (Exception e) {
											e.printStackTrace();
										}

									} else if (LocalList.isdCode
											.equalsIgnoreCase("001")) {

										JSONObject mCountryResponse = new JSONObject(
												"{\n    \"id\": \"9\",\n    \"name\": \"United States of America\",\n    \"mobicode\": \"us\",\n    \"shortname\": \"US\",\n    \"isdcode\": \"001\",\n    \"uniquecode\": \"1,US\",\n    \"concode\": \"+1\",\n    \"api\": \"http://ustouch.listings.example\",\n    \"apipathw\": \"/usa_api_write/26june2015/\",\n    \"apipathr\": \"/usa_api_read/26june2015/\",\n    \"appusrid\": \"http://ustouch.listings.example/php/appUserId/\",\n    \"active\": \"1\",\n    \"type\": \"0\",\n    \"defcity\": \"New york\",\n    \"defstate\": \"NY\",\n    \"apiversion\": \"2\"\n}");
										countries.add(0, mCountryResponse);
									} else if (LocalList.isdCode
											.equalsIgnoreCase("0001")) {
										JSONObject mCountryResponse = new JSONObject(
												"{\n    \"id\": \"10\",\n    \"name\": \"Canada\",\n    \"mobicode\": \"ca\",\n    \"shortname\": \"CA\",\n    \"isdcode\": \"0001\",\n    \"uniquecode\": \"1,CA\",\n    \"concode\": \"+1\",\n    \"api\": \"http://touchca.listings.example\",\n    \"apipathw\": \"/ca_api_write/26june2015/\",\n    \"apipathr\": \"/ca_api_read/26june2015/\",\n    \"appusrid\": \"http://touchca.listings.example/php/appUserId/\",\n    \"active\": \"1\",\n    \"type\": \"0\",\n    \"defcity\": \"Toronto\",\n    \"defstate\": \"ON\",\n    \"apiversion\": \"2\"\n}");
										countries.add(0, mCountryResponse);
									} else if (LocalList.isdCode
											.equalsIgnoreCase("0971")) {
										JSONObject mCountryResponse = new JSONObject(
												"{\n    \"id\": \"11\",\n    \"name\": \"United Arab Emirates\",\n    \"mobicode\": \"ae\",\n    \"shortname\": \"UAE\",\n    \"isdcode\": \"0971\",\n    \"uniquecode\": \"971,AE\",\n    \"concode\": \"+971\",\n    \"api\": \"http://uae.listings.example/m\",\n    \"apipathw\": \"/uae_api_write/26june2015/\",\n    \"apipathr\": \"/uae_api_read/26june2015/\",\n    \"appusrid\": \"http://uae.listings.example/m/php/appUserId/\",\n    \"active\": \"1\",\n    \"type\": \"0\",\n    \"defcity\": \"Dubai\",\n    \"defstate\": \"DU\",\n    \"apiversion\": \"2\"\n}");
										countries.add(0, mCountryResponse);
									} else if (LocalList.isdCode
											.equalsIgnoreCase("044")) {

										JSONObject mCountryResponse = new JSONObject(
												"{\n    \"id\": \"12\",\n    \"name\": \"United Kingdom\",\n    \"mobicode\": \"uk\",\n    \"shortname\": \"UK\",\n    \"isdcode\": \"044\",\n    \"uniquecode\": \"44,GB\",\n    \"concode\": \"+44\",\n    \"api\": \"http://uk.listings.example/m\",\n    \"apipathw\": \"/uk_api_write/26june2015/\",\n    \"apipathr\": \"/uk_api_read/26june2015/\",\n    \"appusrid\": \"http://uk.listings.example/m/php/appUserId/\",\n    \"active\": \"1\",\n    \"type\": \"0\",\n    \"defcity\": \"London\",\n    \"defstate\": \"LND\",\n    \"apiversion\": \"2\"\n}");
										countries.add(0, mCountryResponse);
									} else if (LocalList.isdCode
											.equalsIgnoreCase("0852")) {
										JSONObject mCountryResponse = new JSONObject(
												"{\n    \"id\": \"13\",\n    \"name\": \"Hong Kong\",\n    \"mobicode\": \"hk\",\n    \"shortname\": \"HK\",\n    \"isdcode\": \"0852\",\n    \"uniquecode\": \"852,HK\",\n    \"concode\": \"+852\",\n    \"api\": \"http://labs.lookup.example\",\n    \"apipathw\": \"/hk_api_write/26june2015/\",\n    \"apipathr\": \"/hk_api_read/26june2015/\",\n    \"appusrid\": \"\",\n    \"active\": \"0\",\n    \"type\": \"0\",\n    \"defcity\": \"\",\n    \"defstate\": \"\",\n    \"apiversion\": \"2\"\n}");
										countries.add(0, mCountryResponse);
									}

									LocalList.logMessage("mCountryResponse : "
											+ (countries.isEmpty() ? null : countries.get(0)));

									// optJSONObject gives null for any element that is not an
									// object, and that null is still added.
									for (int i = 0; i < countryArray.length(); i++) {
										countries.add(countryArray
												.optJSONObject(i));
									}
								}
								// An empty list, such as from an empty response with no matching
								// built-in record, leads to the retry panel instead of an adapter.
								if (countries != null && countries.size() > 0) {
										CountryPageAdapter adapterCountry = new CountryPageAdapter(
												getActivity(), getActivity(),
												countries);
										countryList.setAdapter(adapterCountry);
										adapterCountry.notifyDataSetChanged();
								} else {
									showRetry();
								}

								dismissProgress();
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
					}, new Response.ErrorListener() {
						@Override
						public void onErrorResponse(VolleyError error) {
							// Any network error or timeout, after the retry policy is used up,
							// ends here and offers a retry.
							LocalList.logMessage("CountryListFragment error1 : ");
							dismissProgress();
							LocalList
									.showToast(
											getActivity(),
											"Your Internet connection is unstable, Please try again later.");
							showRetry();
						}
					});

			jsonArrayReq.setRetryPolicy(policy);
			// add the request object to the queue to be executed
			queue.add(jsonArrayReq);

		} else {
			showRetry();
		}
	}

	/**
	 * Dismisses only if the dialog is showing; any exception is printed and ignored.
	 */
	public final void dismissProgress() {
		try {
			if (progressDialog.isShowing())
				progressDialog.dismiss();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
