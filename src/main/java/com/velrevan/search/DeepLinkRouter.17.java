/*
 * Builds argument bundles that open a catalogue screen, either for a marketplace listing or for a
 * result-page item, and also reports banner clicks and seen revisions. Both open methods put
 * location, product and delivery data into a Bundle and pass it with the catalogueFragment tag to
 * VectorApp.openFragmentScreen. trackBannerClick forwards banner fields as an analytics event.
 * markRevisionsSeen joins revision ids into a request URL when the network is up, and it sets the
 * shared count field.
 */
package com.velrevan.search;

import android.app.Activity;
import android.os.Bundle;
import com.google.gson.Gson;
import com.velrevan.search.analytics.AnalyticsEvents;
import com.velrevan.search.b2b.CatalogueFragment2;
import com.velrevan.search.fingerprint.LockStateListener;
import com.velrevan.search.homepage.HomeTabListener;
import com.velrevan.search.homepage.HomepageUtils;
import com.velrevan.search.marketplace.model.MarketPlaceResultPageListModel;
import com.velrevan.search.ondemandservice.SavedAddress;
import com.velrevan.search.resultpage.ResultPageData;
import com.velrevan.search.resultpage.ResponseListener;
import com.velrevan.search.util.AppLogger2;
import com.velrevan.search.util.NetworkUtils;
import java.util.ArrayList;
import org.json.JSONObject;

public class DeepLinkRouter implements ResponseListener, HomeTabListener, LockStateListener {

	/**
	 * Both open methods use this tag when they push the catalogue screen.
	 */
	public static String catalogueFragment = "catalogue_frg";
	
	//All fragments type tag
	public static String PRSL_PAGE_TAG = "b2b_prsltpg";
	public static String AUTOSUGGEST_TAG = "b2b_autosuggest";

	/**
	 * markRevisionsSeen sets this to 1 only when a request is built. Nothing in this class clears
	 * it.
	 */
	public int count = 0;
	int state;
	
	public void openMarketPlaceCatalogue(
			MarketPlaceResultPageListModel currentResultModel,
			Activity currentactivity, String CITY, String AREA, String PINCODE,
			String pid, SavedAddress deliveryAddressObj, String LAT,
			String LONG, String from_page, String querycodes) {


		CatalogueFragment2 fragment = new CatalogueFragment2();
		Bundle b = new Bundle();
		b.putString("CITY", CITY);
		b.putString("AREA", AREA);
		b.putString("docid", currentResultModel.getDocid());
		b.putString("name", "");
		b.putString("area", "");
		b.putString("pid", pid);
		
		// The delivery address is serialized as JSON only when the object and its full address are
		// both present. Otherwise the ADDRESS key is left out of the bundle.
		if(deliveryAddressObj!=null &&deliveryAddressObj.getFullAddress()!=null) {
			AppLogger2.logMessage("Pincode 786768767868 ppppp ");
			b.putString("ADDRESS", new Gson().toJson(deliveryAddressObj));
		}
		
		
		try {
		b.putString("queryjson", querycodes);
		} catch (Exception E) {
		}
		
		b.putString("PINCODE", PINCODE);
		b.putString("LAT", LAT);
		b.putString("LON", LONG);
		b.putString("from_page", from_page);
		// Both open paths always set this flag to true, so the catalogue screen is opened in
		// marketplace mode either way.
		b.putBoolean("marketplace", true);
		VectorApp.getInstance().openFragmentScreen(currentactivity, fragment,
				b, catalogueFragment, new JSONObject());
	}

	@Override
	public void trackBannerClick(String bannerid, String name, String callfrom) {

		AppLogger2.logMessage("banner click");
		Bundle params = new Bundle();

		params.putString("page_type", callfrom);
		params.putString("banner_name", bannerid);
		params.putString("banner_position", name);

		AppLogger2.logMessage("Firebase:: Bundle::$bundle");
		AnalyticsEvents.trackEvent("banner_interaction", params);

	}



	@Override
	public void markRevisionsSeen(ArrayList<String> seenrevids) {

		try {

			// When the network is down the whole method does nothing, and count keeps its previous
			// value.
			if (NetworkUtils.getInstance().isNetworkAvailable(VectorApp.getInstance())) {

				count = 1;

				String url = HomepageUtils.apiBaseUrl + "AddSeenCount.php?revids=";
				String revids = "";
				String urlFinal = null;

				// The ids are joined with commas and no leading separator. For example,
				// ["12","40","7"] gives "12,40,7". An empty list leaves revids empty, so the URL
				// ends in "revids=&type=news".
				for (int i = 0; i < seenrevids.size(); i++) {

					if (i == 0) {
						revids = revids + seenrevids.get(i);
					} else {
						revids = revids + "," + seenrevids.get(i);
					}
				}

				urlFinal = url + revids;
				urlFinal = urlFinal + "&type=news";

				// The full URL, the joined id string and the original list are all passed on
				// together.
				sendUdidRequest(urlFinal, revids, seenrevids);

			}
		} catch (Exception e) {
		}

	}
	
	

	/**
	 * Fills the same bundle keys as openMarketPlaceCatalogue. Here name and area come from the
	 * result item instead of being blank, and docid is taken from its title.
	 */
	public void openCatalogueFromItem(ResultPageData resultDataObj,
			Activity currentActivity, String CITY, String AREA, String PINCODE,
			String pid, SavedAddress deliveryAddressObj,
			String LAT, String LONG, String from_page, String queryjson){


		CatalogueFragment2 fragment = new CatalogueFragment2();
		Bundle b = new Bundle();
		b.putString("CITY", CITY);
		b.putString("AREA", AREA);
		b.putString("docid", resultDataObj.getTitle());
		b.putString("name", resultDataObj.getName());
		b.putString("area", resultDataObj.getArea());
		b.putString("pid", pid);
		if(deliveryAddressObj!=null &&deliveryAddressObj.getFullAddress()!=null) {
			AppLogger2.logMessage("Pincode 786768767868 ppppp ");
			b.putString("ADDRESS", new Gson().toJson(deliveryAddressObj));
		}
		
		b.putString("PINCODE", PINCODE);
		b.putString("LAT", LAT);
		b.putString("LON", LONG);
		b.putString("from_page", from_page);
		try {
		b.putString("queryjson", queryjson);
		} catch (Exception E) {
		}
		
		b.putBoolean("marketplace", true);
		AppLogger2.logMessage("Pincode 786768767868 ppppp launchCatalogue " + b.toString());
		VectorApp.getInstance().openFragmentScreen(currentActivity, fragment, b, catalogueFragment, new JSONObject());
		
	}

	
}
