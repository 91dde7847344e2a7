package com.velrevan.search.homepage;

import android.app.Activity;
import android.content.Intent;
import android.content.IntentSender;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.ResolvableApiException;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.location.LocationSettingsStatusCodes;
import com.google.android.gms.location.SettingsClient;
import com.google.android.gms.tasks.OnFailureListener;
import com.velrevan.search.AppSettings;
import com.velrevan.search.R;
import com.velrevan.search.VectorApp;
import com.velrevan.search.activity.SelectionCallback;
import com.velrevan.search.adapters.SelectionListener;
import com.velrevan.search.callbacks2.ResultCallback;
import com.velrevan.search.resultpage.ResponseCallback;
import com.velrevan.search.resultpage.ResultPageApi;
import com.velrevan.search.social.CursorRecord;
import com.velrevan.search.social.news.NewsItem2;
import com.velrevan.search.social.socialprofile.SocialProfileFragment;
import com.velrevan.search.webview.SharedPrefs;
import java.util.HashMap;
import java.util.LinkedHashMap;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Class to Analytics Utilities
 */

public class Analytics implements ResponseListener, ResponseCallback {

    public static  String LL_KEY = "ll";
    public static  String LI_KEY = "li";
    public static  String VIDEO_TYPE_VID = "VID";
    private static Analytics instance;
	SettingsClient locationClient;
	private LocationSettingsRequest locationClient2;
	private String prList = "";

	private Analytics() {
	}

	/**
	 * Builds the click-tracker URL from hinfo plus stored user details. Any exception, including a
	 * null hinfo, is swallowed and nothing is sent.
	 */
	public void sendClickTracker(HashMap<String, String> hinfo) {

		try{
			StringBuilder builder = new StringBuilder();
			builder.append("https://win.example/01march2019/");
			builder.append("clicktracker.php?");
			builder.append(LL_KEY)
					.append("=")
					.append(Uri.encode(hinfo.get(LL_KEY)))
					.append("&")
					.append(LI_KEY)
					.append("=")
					.append(Uri.encode(hinfo.get(LI_KEY)));
			// The vid parameter is added only for a non-empty value, so the URL has no empty vid
			// field.
			if(hinfo.get(VIDEO_TYPE_VID)!=null&&hinfo.get(VIDEO_TYPE_VID).length()>0){
				builder.append("&")
						.append("vid")
						.append("=")
						.append(hinfo.get(VIDEO_TYPE_VID));
			}
			// Only name and city are URL-encoded here; email, mobile, udid and sid are appended
			// exactly as stored.
			builder.append("&").append("source").append("=").append("1")
					.append("&").append("wap").append("=").append("1")
					.append("&").append("name").append("=").append(Uri.encode(SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "jd_user_name", "")))
					.append("&").append("email").append("=").append(SharedPrefs.getStringOrDefault(VectorApp.getInstance(), SharedPrefs.userMailIdKey, ""))
					.append("&").append("mobile").append("=").append(SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "jd_user_number", ""))
					.append("&").append("city").append("=").append(Uri.encode(SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "jd_detected_city", "")))
					.append("&").append("udid").append("=").append(SharedPrefs.getStringOrDefault(VectorApp.getInstance(), HomepageHelper.keyForCountry("jd_user_udid", SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "jd_running_country", "in")), ""))
					.append("&").append("sid").append("=").append(SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "sid", ""))
					.append("&").append("version").append("=").append(String.valueOf(762));

			// The raw li value is passed along with the URL for logging.
			String logVals = hinfo.get(LI_KEY);
			sendClickTracker(builder.toString(), logVals);
		}catch(Exception e){

		}
	}


	public void handleIntent(Intent intent, boolean optin, boolean b) {}
	public void shareNewsItem(final NewsItem2 newsItem,final Activity activity,final boolean descriptionChk,final ImageView imgView,final String uuid,final ResultCallback callback){

		try{
			String text = "";

			try{
				// The description is appended only when descriptionChk is set and the description
				// is non-blank. If reading it throws, the title alone is used.
				if(newsItem.getDescription()!=null&&newsItem.getDescription().trim().length()>0){
					text = newsItem.getTitle()+(descriptionChk? (" "+newsItem.getDescription()): "");
				}else{
					text = newsItem.getTitle();
				}
			}catch(Exception e){
				text = newsItem.getTitle();
			}

			// Speech starts only for non-blank text, but CursorRecord is posted either way.
			if(text!=null&&text.trim().length()>0){
				HomepageHelper.stopSpeech(activity);
				VectorApp.getInstance().setEnabled(true);
				HomepageHelper.speakWithTts(VectorApp.getInstance(), text, imgView, uuid, callback);
			}
			EventBus.getDefault().post(new CursorRecord());
		}catch(Exception e){

		}
	}


	/**
	 * Sends the same user fields as the map-based overload plus case, but never vid. Here li comes
	 * before source and wap.
	 */
	public void trackClick(String ll, String li, String caseNo) {
		String llParam = "ll="+ Uri.encode(ll);
		String sourceParam = "&source="+1;
		String wapParam = "&wap="+1;
		String liParam = "&li="+ Uri.encode(li);
		String nameParam = "&name=" + Uri.encode(SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "jd_user_name", ""));
		String emailParam = "&email=" + SharedPrefs.getStringOrDefault(VectorApp.getInstance(), SharedPrefs.userMailIdKey, "");
		String mobileParam = "&mobile=" + SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "jd_user_number", "");
		String cityParam = "&city=" + Uri.encode(SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "jd_detected_city", ""));
		String udidParam = "&udid=" + SharedPrefs.getStringOrDefault(VectorApp.getInstance(), HomepageHelper.keyForCountry("jd_user_udid", SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "jd_running_country","in")), "");
		String sidParam = "&sid=" + SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "sid", "");
		String caseNoParam = "&case="+caseNo;

		String versionParam = "&version=762";

		String clickTrackerUrl = "https://win.example/01march2019/clicktracker.php?" +llParam+liParam+sourceParam+wapParam+nameParam+emailParam+mobileParam+cityParam+udidParam+sidParam+caseNoParam+versionParam;
		sendClickTracker(clickTrackerUrl, li);
	}

	public void fetchNewsCount(final ResponseCallback callback) {
		String countryCode = SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "jd_running_country", "in");
		LinkedHashMap<String, String> postparams = new LinkedHashMap<String, String>();
		try{
			Analytics.getInstance() ;
			// The count is random rather than fetched. The tag sent with it, for example
			// "newnewscount$in", carries the country code.
			int noOfPosts= Analytics.randomInRange(AppSettings.pageNo, AppSettings.pageSize);
			JSONObject jsonObject = new JSONObject();
			jsonObject.put("count",noOfPosts);
			callback.onResponseSuccess(jsonObject, "newnewscount$"+countryCode,-1);
		}catch(Exception e){

			HomepageHelper.onSpeechMessage(" Alex here new newscount exception 1"+e.getMessage());
		}


	}
	/**
	 * Reports its stored position to the listener on click and does nothing when the listener is
	 * null. The text is drawn without an underline.
	 */
	class ActionSpan extends ClickableSpan {
		SelectionListener listener;
		int pos;

		public ActionSpan(Activity mActivity,SelectionListener listener,int pos) {
			this.listener = listener;
			this.pos = pos;
		}

		@Override
		public void onClick(View widget) {
			if (listener!= null) {
				listener.onSelected(pos);
			}
		}


		@Override
		public void updateDrawState(TextPaint ds) {
			ds.setUnderlineText(false);
		}

	}


	class LinkSpan extends ClickableSpan {

		Activity activity;
		String socialName="";
		String phoneNumber="";
		boolean clickable=true;

		public LinkSpan(Activity activity,String socialName,String phoneNumber) {
			this.activity = activity;
			this.socialName=socialName;
			this.phoneNumber=phoneNumber;
			clickable=true;
		}
		/**
		 * With clickable false the text keeps its link styling, but clicks do not open the
		 * profile.
		 */
		public LinkSpan(Activity activity,String socialName,String phoneNumber, boolean clickable) {
			this.activity = activity;
			this.socialName=socialName;
			this.phoneNumber=phoneNumber;
			this.clickable=clickable;
		}

		@Override
		public void onClick(View widget) {

			if(clickable) {

				SocialProfileFragment mSocialProfileFragment = new SocialProfileFragment();
				Bundle mBundle = new Bundle();
				mBundle.putBoolean("profile", true);
				mBundle.putString("numRatings", "");
				mBundle.putString("numFriends", "");
				mBundle.putString("socialprofilename", socialName);
				mBundle.putString("socialprofileimage", "");
				mBundle.putInt("socialprofileimagepos", 0);
				mBundle.putString("phoneNumber", phoneNumber);
				VectorApp.getInstance().openFragmentActivity(activity, mSocialProfileFragment, mBundle, "socialprofile", new JSONObject());
			}
		}

		@Override
		public void updateDrawState(TextPaint ds) {
			// The colour is read from resources on every draw, so activity must still be valid
			// while the span is displayed.
			int mBlue=activity.getResources().getColor(R.color.blue_color);


			ds.setColor(mBlue);
			ds.setUnderlineText(false);
		}

	}

	public void fetchRatings(final String docid,final String smode,final String  gdocids, final String loadtype,final Activity activity,final ResponseCallback callback) {

		LinkedHashMap<String, String> postparams = new LinkedHashMap<String, String>();
		postparams.put("docid",docid);

		postparams.put("ps","3");
		postparams.put("np","1");
		postparams.put("smode",smode);
		// gdocids is sent only when it is non-blank.
		if(gdocids!=null&&gdocids.trim().length()>0){
			postparams.put("gdocids",gdocids);
		}
		postparams.put("type",loadtype);
		String url= "https://gapi.example/getRatingsFeed?key=YOUR_API_KEY";

		ResultPageApi.getInstance().postJsonWithListener(activity,url ,callback,"reviews_rating_section",postparams,-1);




	}

	public void fetchNewsPostCount(final ResponseCallback callback) {
		String countryCode = SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "jd_running_country", "in");
		try{
			Analytics.getInstance();
			int noOfPosts = Analytics.randomInRange(AppSettings.pageNo, AppSettings.pageSize);
			JSONObject jsonObject  = new JSONObject();
			JSONArray mArray = new JSONArray();
			JSONObject arrayObject= new JSONObject();
			// The callback receives {"elements":[{"npcount":n}],"interest":0}, with the tag
			// "newpostcount$" plus the country code.
			arrayObject.put("npcount",noOfPosts);
			mArray.put(arrayObject);
			jsonObject.put("elements", mArray);
			jsonObject.put("interest",0);
			callback.onResponseSuccess(jsonObject, "newpostcount$"+countryCode,-1);
		}catch(Exception e){

		}
	}

	public void checkLocationSettings(final Activity activity,final Fragment fragment,final int RC,final SelectionCallback callback){
		// Requires locationClient and locationClient2 to be assigned first, since the private
		// constructor leaves both null.
		locationClient
				.checkLocationSettings(locationClient2)
				.addOnSuccessListener(activity, new LocationSettingsSuccessListener(this, activity,RC,fragment,callback))
				.addOnFailureListener(activity,new OnFailureListener() {
					@Override public void onFailure(@NonNull Exception e) {
						// Assumes every failure from the settings check is an ApiException; any
						// other exception type would throw ClassCastException inside this
						// listener.
						int statusCode = ((ApiException) e).getStatusCode();
						switch (statusCode) {
							case LocationSettingsStatusCodes.RESOLUTION_REQUIRED:
								try {
									ResolvableApiException rae =
											(ResolvableApiException) e;
									// Started from the fragment, so the user's answer comes back
									// to that fragment's onActivityResult with request code RC.
									fragment.startIntentSenderForResult(rae.getResolution().getIntentSender(),RC, null, 0, 0, 0, null);
								} catch (IntentSender.SendIntentException sie) {
									String tag = VectorApp.TAG;
								}
								break;
							// No dialog can resolve this state, so the user only gets a toast;
							// status codes other than these two are ignored.
							case LocationSettingsStatusCodes.SETTINGS_CHANGE_UNAVAILABLE:
								String tag = VectorApp.TAG;
								String errorMessage = "Location settings are inadequate, and cannot be "
										+ "fixed here. Fix in Settings.";
								Toast.makeText(activity, errorMessage, Toast.LENGTH_LONG).show();
						}
					}
				});
	}

	@Override
	public void onResponseFailure(String failureReason) {
	}
}
