package com.velrevan.utility;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Base64;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.velrevan.activity.AppLoaderActivity;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class Utility {

	private static InternetConnectionStatus connectionStatus;

	/*
	 * This method is used to get the gallery directory, create it if it has
	 * not been created, and return a new timestamped image path inside it.
	 */
	public static String getImageFilePath() {
		File fileParent = Environment
				.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
		File mediaStorageDir = new File(fileParent.getAbsolutePath() + Constants.galleryFolder);
		if (!mediaStorageDir.exists()) {
			mediaStorageDir.mkdirs();
		}
		return mediaStorageDir.getAbsolutePath() + "/"
				+ System.currentTimeMillis() + ".jpg";
	}

	/*
	 * It is used to convert the bitmap to a base 64 string of its JPEG
	 * encoding.
	 * 
	 * @param imagaBitmap - bitmap object which is compressed into a stream
	 * and a String format of it is returned.
	 */
	public static String encodeToBase64(Bitmap imagaBitmap) {
		String encodedImage = null;
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		imagaBitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);

		byte[] b = baos.toByteArray();
		encodedImage = Base64.encodeToString(b, Base64.DEFAULT);
		return encodedImage;
	}

	/*
	 * Maps an orientation in degrees to a rotation of 0, 90, 180 or 270.
	 * 
	 * @param degree -calculated orientation at a point of clicking the image
	 */
	public static int getRotation(int degree) {
		int rotation;
		if (degree <= 315 && degree > 45) {
			if (degree > 45 && degree <= 135) {
				rotation = 90;
			} else if (degree > 135 && degree <= 225) {
				rotation = 180;
			} else if (degree > 225 && degree <= 315) {
				rotation = 270;
			} else {
				throw new RuntimeException(
						"The physics as we know them are no more. Watch out for anomalies.");
			}
		} else {
			rotation = 0;
		}
		return rotation;
	}

	/**
	 * 
	 * This method is to read all keys and values of <code>JSONObject</code>
	 * and put into a <code>Map</code> of string values.
	 * 
	 * @param object
	 *            an instance of JSONobject
	 * @return a map of all values within the JSONobject
	 */
	public static Map<String, String> toMap(JSONObject object)
			throws JSONException {
		Map<String, String> map = new HashMap<String, String>();
		Iterator<String> keysItr = object.keys();
		while (keysItr.hasNext()) {
			String key = keysItr.next();
			String value = object.get(key).toString();
			map.put(key, value);
		}
		return map;
	}

	/**
	 * This method is used to configure the webview specifically. Defining the
	 * DOM storage, application cache, local file system access and setting the
	 * cache mode to default.
	 * 
	 * @param context
	 * @param webView
	 */
	public static void configureWebView(Context context, WebView webView) {
		Activity activity = (Activity) context;
		webView.getSettings().setDomStorageEnabled(true);
		webView.getSettings().setAppCacheMaxSize(8 * 1024 * 1024);
		webView.getSettings().setAppCachePath(
				"/data/data/" + activity.getPackageName() + "/cache");
		webView.getSettings().setAllowFileAccess(true);
		webView.getSettings().setAppCacheEnabled(true);
		webView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
	}

	/**
	 * This method is used to check the connectivity of mobile data or wifi
	 * tethering.
	 * 
	 * @param context
	 *            which is used for creating the message dialogue if network
	 *            connectivity is not found.
	 * @return <code>boolean</code> value of network connectivity
	 **/
	public static boolean checkInternetConnection(Context context) {
		connectionStatus = new InternetConnectionStatus(
				context.getApplicationContext());
		Boolean result = connectionStatus.isConnected();
		if (!result) {
			DialogueBuilder.showMessageDialog(context,
					Constants.networkErrorMessage);
		}
		return result;
	}

	public static boolean isInternetConnected(Context context) {
		connectionStatus = new InternetConnectionStatus(
				context.getApplicationContext());
		return Boolean.valueOf(connectionStatus.isConnected());
	}

	/**
	 * This method is used to add image to media store.
	 * 
	 * @param context
	 * @param imagePath
	 * @param latitude
	 * @param longitude
	 */
	public static void addImageToMediaStore(Context context, String imagePath,
			String latitude, String longitude) {

		try {
			// The image title, description, format, orientation and the
			// applicable latitude and longitude are placed in the
			// ContentValues.
			ContentValues values = new ContentValues();
			values.put(MediaStore.MediaColumns.TITLE, "Img");
			values.put(MediaStore.MediaColumns.DISPLAY_NAME,
					"Geocodeod Image");
			values.put(MediaStore.Images.Media.DESCRIPTION, "Geocode App Img");
			values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
			values.put(MediaStore.Images.ImageColumns.ORIENTATION, 0);
			values.put(MediaStore.Images.ImageColumns.LATITUDE, latitude);
			values.put(MediaStore.Images.ImageColumns.LONGITUDE, longitude);
			// Get a handle to the image's parent directory
			File anImg = new File(imagePath);
			File fileParentDir = anImg.getParentFile();
			String path = fileParentDir.toString().toLowerCase();
			String name = fileParentDir.getName().toLowerCase();
			values.put(MediaStore.Images.ImageColumns.BUCKET_ID, path.hashCode());
			values.put(MediaStore.Images.ImageColumns.BUCKET_DISPLAY_NAME, name);
			values.put("_data", anImg.getAbsolutePath());
			// Store the image in media store so gallery apps can access it.
			ContentResolver cr = ((Activity) context).getContentResolver();
			cr.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);

		} catch (OutOfMemoryError err) {
		}
	}

	/**
	 * Used to handle resource requests intercepted in the WebView's
	 * "shouldInterceptRequest". It serves the requested file from the
	 * "Geocode" folder of the app's assets, with a mime type for font, css
	 * and javascript files.
	 * 
	 * @param url
	 *            which has been passed on from the overridden
	 *            shouldInterceptRequest of WebView.
	 * @return A WebResourceResponse instance, or null if the asset could not
	 *         be opened.
	 */
	public static WebResourceResponse getAssetResponse(String url) {
		WebResourceResponse assetResponse = null;
		try {
			String tempUrl = url.substring(0, url.lastIndexOf("/"));
			String format = null;
			if (url.endsWith(".local")) {
				format = url.substring(tempUrl.lastIndexOf("/") + 1,
						url.lastIndexOf(".local"));
			} else {
				format = url.substring(tempUrl.lastIndexOf("/") + 1);
			}
			String extension = format.substring(format.lastIndexOf(".") + 1,
					format.length());
			InputStream stream = AppLoaderActivity.appContext.getAssets().open(
					"Geocode/" + format);
			String mFormat = null;
			if ("ttf".equals(extension)) {
				mFormat = "application/x-font-ttf";
			} else if ("css".equals(extension)) {
				mFormat = "text/css";
			} else if ("js".equals(extension)) {
				mFormat = "text/javascript";
			}

			assetResponse = new WebResourceResponse(mFormat, "UTF-8", stream);
		} catch (Exception ex) {
		}
		return assetResponse;
	}
	public static void loadErrorPage(WebView view){
		view.loadUrl("file:///android_asset/Geocode/error.html");
	}

	/** Keeps only the app's own pages (under Constants.baseUrl) in a web view; another link opens in the browser. */
	public static boolean openOutsideLinksInBrowser(Activity activity, String url) {
		if (Constants.baseUrl != null && url.startsWith(Constants.baseUrl)) {
			return false;
		}
		try {
			activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
		} catch (Throwable e) {
			Constants.logError(e);
		}
		return true;
	}

}
