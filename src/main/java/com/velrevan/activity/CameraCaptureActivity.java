/*
 * Hosts a camera screen whose controls live in a web page: the page calls methods on the
 * WebAppInterface bridge to take a photo, pick one from the gallery, switch the torch and read the
 * current coordinates. Two location listeners keep the latest network and GPS fixes in static
 * fields. For a camera shot, getLocationCandidates picks the newest recent fix and
 * applyLocationToPhoto writes it into the JPEG's EXIF; for a gallery image, the coordinates are
 * read back from EXIF instead. When either path succeeds, the image is Base64-encoded and
 * proceedToIndex passes the path, coordinates, source and image data to IndexActivity through
 * static Constants fields.
 */
package com.velrevan.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.hardware.Camera;
import android.hardware.Camera.Parameters;
import android.hardware.SensorManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.provider.Settings;
import android.view.MotionEvent;
import android.view.OrientationEventListener;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;

import com.velrevan.search.R;
import com.velrevan.utility.CameraPreview;
import com.velrevan.utility.Constants;
import com.velrevan.utility.Constants.PhotoSource;
import com.velrevan.utility.DialogueBuilder;
import com.velrevan.utility.GeoDegree;
import com.velrevan.utility.ProgressLoader;
import com.velrevan.utility.Utility;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Map.Entry;

/* 
 * 	CameraCaptureActivity is used for capturing images from camera and apply corresponding GPS source .
 */

public class CameraCaptureActivity extends Activity {

	/**
	 * Static, so it outlives a single instance: onCreate opens it only when null, onResume reopens
	 * it when either this or CameraPreview.camera is null, and onPause releases and clears it.
	 */
	public static Camera camera;

	private CameraPreview cameraPreview;

	OrientationEventListener orientationListener;
	/**
	 * previewRotation follows the orientation sensor continuously, and captureRotation copies it
	 * at the moment capturePhoto runs, so turning the device afterwards leaves the value for that
	 * shot unchanged.
	 */
	int previewRotation,captureRotation;
	private Context context;

	/**
	 * Static, so the bridge's reloadPage and onDestroy can reach the page view.
	 */
	public static WebView webView;

	// Instantiate and initialize LocationManager with NETWORK as provider.
	public static LocationManager networkLocationManager;

	// Instantiate and initialize LocationManager with GPS as provider.
	public static LocationManager gpsLocationManager;

	/**
	 * Kept across camera reopenings: onResume turns the torch back on when this is set, and
	 * leaving through proceedToIndex, goToHomePage or back resets it.
	 */
	public static boolean flashOn;

	/**
	 * Absolute path of the last captured or picked image, null until one exists, and returned to
	 * the page by getImageUri.
	 */
	public static String imagePath = null;

	/**
	 * Request code for the gallery pick; onActivityResult ignores results that carry any other
	 * code.
	 */
	private static int galleryRequestCode = 1;

	/**
	 * Coordinates and source label as strings, shared by the bridge getters and proceedToIndex.
	 * The network listener overwrites the coordinates on every fix, and applyLocationToPhoto
	 * overwrites all three for the photo being handled.
	 */
	private static String longitude = null;
	private static String latitude = null;
	private static String gpsSource = null;
	/**
	 * Label of the fix last chosen by getLocationCandidates, GPS or AGPS.
	 */
	static String gpsSourceInfo = null;
	/**
	 * Stays 0 until the first onResume completes and is then set to 1; getGPSSourceInfo recomputes
	 * only once it is 1.
	 */
	private static int activityResumed = 0;
	private static String pendingAction;
	private static String imageData;

	ProgressLoader loader;

	private static FrameLayout previewContainer;

	/**
	 * Latest fixes pushed by the GPS and network listeners, null until each one delivers a fix.
	 */
	private static Location gpsLocation;
	private static Location networkLocation;

	private static String baseUrl;

	Location selectedLocation = null;

	public Location currentLocation = new Location("network");


	@SuppressLint({ "SetJavaScriptEnabled", "NewApi" })
	public void onCreate(Bundle savedInstanceState) {

		try {

		super.onCreate(savedInstanceState);

		overridePendingTransition(R.anim.fadein, R.anim.fadeout);

		// Started before the page loads and kept up until the page calls dismissLoader through the
		// bridge.
		loader = new ProgressLoader(this);
		loader.execute();

		baseUrl = Constants.userId;

		setContentView(R.layout.activity_camera_capture);

		context = this;
		webView = (WebView) findViewById(R.id.webView);
		webView.getSettings().setJavaScriptEnabled(true);
		webView.getSettings().setDomStorageEnabled(true);
		// Exposes the bridge methods to page scripts as the global object Android, which is why
		// JavaScript and DOM storage are enabled above.
		webView.addJavascriptInterface(new WebAppInterface(this), "Android");
		webView.setWebChromeClient(new WebChromeClient());
		webView.setVerticalScrollBarEnabled(false);
		webView.setHorizontalScrollBarEnabled(false);
		// Consuming every ACTION_MOVE keeps drag gestures away from the WebView, so the page
		// cannot scroll; taps still pass through because other actions return false.
		webView.setOnTouchListener(new View.OnTouchListener() {
		    @Override
		    public boolean onTouch(View v, MotionEvent event) {
		    	
		        if (event.getAction() == MotionEvent.ACTION_MOVE) {
		        	return true;
		        }
		        return false;
		    }
		});

		Utility.configureWebView(this, webView);

		webView.setWebViewClient(new WebViewClient() {

			@Override
			public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) { 
				Utility.loadErrorPage(webView);
			}

			// Keep only the app's own pages inside this view; open other links in the browser
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				return Utility.openOutsideLinksInBrowser(CameraCaptureActivity.this, url);
			}

			
			
			@Override
			public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
				WebResourceResponse response = null;
				
				// This is a plain substring test, so a URL with .local or .ttf anywhere in it,
				// even in a query, is served from app assets instead of being fetched.
				if (url.contains(".local") || url.contains(".ttf")) {
					
					// only for local assets, i.e. .local assets and fonts
					response = Utility.getAssetResponse(url);
					
				} else {
					response = super.shouldInterceptRequest(view, url);
				}
				
				return response;
			}
			
		});

		webView.loadUrl(Constants.baseUrl + "/web/www/"
				+ Constants.capturePhotoPage);

		// Reuses a camera still held in the static field; openCamera returns null on failure, and
		// that null is passed to CameraPreview as is.
		if (camera == null) {
			camera = openCamera();
		}
		cameraPreview = new CameraPreview(this, camera);
		previewContainer = (FrameLayout) findViewById(R.id.camera_preview);

		previewContainer.addView(cameraPreview);

		// Start listening for location updates from the network and GPS providers.
		networkLocationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
		// Updates come at most once every 300000 ms (5 minutes) and only after 100 m of movement.
		// Both managers are the same location service kept under two names.
		networkLocationManager.requestLocationUpdates(
				LocationManager.NETWORK_PROVIDER, 300000, 100,
				networkLocationListener);
		gpsLocationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
		gpsLocationManager.requestLocationUpdates(
				LocationManager.GPS_PROVIDER, 300000, 100,
				gpsLocationListener);

		orientationListener = new OrientationEventListener(this,
				SensorManager.SENSOR_DELAY_NORMAL) {
			@Override
			public void onOrientationChanged(int orientation) {

				// The last known rotation is kept when the sensor cannot tell the orientation.
				if (orientation == ORIENTATION_UNKNOWN) {
					return;
				}

				previewRotation = Utility.getRotation(orientation);
			}
		};

		// Without an orientation sensor the screen closes at once.
		if (orientationListener.canDetectOrientation()) {
			orientationListener.enable();
		} else {
			finish();
		}
		
		//dialogue box for device compatibility issue
		new WebAppInterface(this).phnIssueDialogue();
		
		}
		catch(Throwable throwable){
			// A failure is only logged, so the steps done before it stay in effect and a
			// half-built screen can remain open.
			Constants.logError(throwable);
		}

	}
	
	
	// Device name used to match against known problematic devices
	public static String getDeviceName() {
        String manufacturer = Build.MANUFACTURER;
        String model = Build.MODEL;
        // Avoids repeating the maker when the model already starts with it: maker ABC with model
        // ABC Z9 gives abc z9, and model Z9 also gives abc z9. The test is case-sensitive.
        if (model.startsWith(manufacturer)) {
            return model.toLowerCase();
        } else {
            return (manufacturer + " " + model).toLowerCase();
        }
    }

	// Define the listener that responds to location updates
	private final LocationListener networkLocationListener = new LocationListener() {
		public void onLocationChanged(Location location) {

			try {

			// Stores the fix for getLocationCandidates and publishes its coordinates as strings at
			// once, so the page can read them before any photo is taken.
			networkLocation = location;

			latitude = String.valueOf(location.getLatitude());

			
			longitude = String.valueOf(location.getLongitude());

			}
			catch(Throwable throwable){
				Constants.logError(throwable);
			}

		}

		public void onStatusChanged(String provider, int status, Bundle extras) {
		}

		public void onProviderEnabled(String provider) {
		}

		public void onProviderDisabled(String provider) {
		}
	};

	// Define the listener that responds to location updates
	private final LocationListener gpsLocationListener = new LocationListener() {
		public void onLocationChanged(Location location) {

			// Unlike the network listener, this stores only the fix; GPS coordinates reach the
			// string fields only through applyLocationToPhoto.
			gpsLocation = location;

		}

		public void onStatusChanged(String provider, int status, Bundle extras) {
		}

		public void onProviderEnabled(String provider) {
		}

		public void onProviderDisabled(String provider) {
		}
	};

	/**
	 * Receives the JPEG bytes after camera.takePicture. If writing the file fails, it returns with
	 * no message and no navigation.
	 */
	private Camera.PictureCallback pictureCallback = new Camera.PictureCallback() {
		public void onPictureTaken(byte[] data, Camera camera) {
			try {

			File pictureFile = new File(Utility.getImageFilePath());

			try {

				FileOutputStream fos = new FileOutputStream(pictureFile);
				fos.write(data);
				fos.close();

			} catch (FileNotFoundException e) {

				return;

			} catch (IOException e) {

				return;

			}

			// The path must be set before applyLocationToPhoto, which opens this file to rewrite
			// its EXIF.
			imagePath = pictureFile.getAbsolutePath();

			boolean status = applyLocationToPhoto(imagePath,
					PhotoSource.CAMERA);

			// On false, applyLocationToPhoto has already shown its own dialog, so nothing more
			// happens here.
			if (status) {

				try {

					Constants.longitudeText = imagePath;

					Utility.addImageToMediaStore(CameraCaptureActivity.this, imagePath, latitude, longitude);

					if (imagePath == null) {

						return;

					}

					// The image is decoded at full size, which is why OutOfMemoryError is caught
					// around this block; in that case the capture error dialog is shown and the
					// screen stays.
					Bitmap bm = BitmapFactory.decodeFile(new File(imagePath).getAbsolutePath());

					imageData = Utility.encodeToBase64(bm);

				} catch (OutOfMemoryError ex) {

					DialogueBuilder.showMessageDialog(CameraCaptureActivity.this,
							Constants.captureErrorMessage);

					return;

				}

				proceedToIndex();
			}

			}
			catch(Throwable throwable){
				Constants.logError(throwable);
			}
		}
	};

	@SuppressLint("JavascriptInterface")
	public class WebAppInterface {

		Context context;

		WebAppInterface(Context c) {

			context = c;

		}

		@JavascriptInterface
		public void capturePhoto() {

			try {

			// Both providers must be enabled; otherwise isGPSTurnedOn shows the settings dialog
			// and no picture is taken.
			if (!isGPSTurnedOn())
				return;

			pendingAction = Action.CAMERA_CAPTURE.toString();

			captureRotation = previewRotation;

			// The result arrives later in pictureCallback.
			camera.takePicture(null, null, pictureCallback);

			}
			catch(Throwable throwable){
				Constants.logError(throwable);
			}

		}

		@JavascriptInterface
		public void openImageGallery() {

			try {

			pendingAction = Action.GALLERY_SELECT.toString();

			Intent intent = new Intent(
					Intent.ACTION_PICK,
					android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
			// The chosen image comes back in onActivityResult under galleryRequestCode.
			startActivityForResult(intent, galleryRequestCode);

			}
			catch(Throwable throwable){
				Constants.logError(throwable);
			}

		}

		@JavascriptInterface
		public String getImageUri() {

			return imagePath;

		}

		@JavascriptInterface
		public boolean setFlashOnOff(int flag) {

			try {

			if (camera != null) {
				Camera.Parameters params = null;
				params = camera.getParameters();

				// Only 0 and 1 change the mode. Any other flag keeps the current mode but still
				// reapplies the parameters and restarts the preview. True is returned in every
				// case, even after a logged failure.
				if (flag == 0) {
					flashOn = false;
					params.setFlashMode(Parameters.FLASH_MODE_OFF);
				} else if (flag == 1) {
					flashOn = true;
					params.setFlashMode(Parameters.FLASH_MODE_TORCH);

				}
				camera.setParameters(params);
				camera.startPreview();
			}

			}
			catch(Throwable throwable){
				Constants.logError(throwable);
			}

			return true;

		}

		/* Get camera flash present or not */
		@JavascriptInterface
		public int hasFlash() {

			// Returns 1 or 0 instead of a boolean, and gives 0 when the feature check fails.
			if (hasCameraFlash())
				return 1;
			else
				return 0;

		}

		@JavascriptInterface
		public String getLatitude() {

			return latitude;

		}

		@JavascriptInterface
		public String getLongitude() {

			return longitude;

		}

		@JavascriptInterface
		public String getGpsSource() {

			return gpsSource;

		}

		@JavascriptInterface
		public String getGPSSourceInfo() {
			// Before the first onResume completes, the cached value is returned, which starts as
			// null. After that, each call clears it and reruns the selection, so it reads null
			// when no fix is recent enough instead of keeping an old label.
			if (activityResumed != 0) {

				gpsSourceInfo = null;
				getLocationCandidates();
			}
			return gpsSourceInfo;
		}

		@JavascriptInterface
		public void isGPSSet() {

			// The result is discarded; the call is made for the settings dialog it shows when a
			// provider is off.
			isGPSTurnedOn();

		}

		@JavascriptInterface
		public void onGPSOff() {

			try {

			Intent intent = new Intent(
					Settings.ACTION_LOCATION_SOURCE_SETTINGS);
			startActivity(intent);

			}
			catch(Throwable throwable){
				Constants.logError(throwable);
			}

		}

		@JavascriptInterface
		public void exitApplication() {

			finish();

		}

		@JavascriptInterface
		public void dismissLoader() {

			loader.dialog.dismiss();

		}

		@JavascriptInterface
		public void reloadPage() {

			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					webView.reload();
				}
			});

		}

		@JavascriptInterface
		public void goToHomePage() {

			// Without an internet connection the call does nothing and the screen stays.
			if (Utility.checkInternetConnection(context)) {
				try {

					flashOn = false;
					Intent intent = new Intent(CameraCaptureActivity.this,
							AppLoaderActivity.class);
					startActivity(intent);

					finish();
				} catch (Throwable e) {
					Constants.logError(e);
				}

			}

		}
		
		@JavascriptInterface
		public void showDialogueAlert(String message){
			
			DialogueBuilder.showMessageDialog(context, message);
			
		}

		@JavascriptInterface
		public void phnIssueDialogue() {
			// getDeviceName is lower-cased, so only lower-case entries in the list can match. The
			// loop stops at the first match, so at most one dialog is shown.
			for (int i = 0; i < Constants.problematicDevices.length; i++) {
				if (getDeviceName().contains(Constants.problematicDevices[i])) {
					DialogueBuilder.showMessageDialog(context,"Camera is ready to use. Click ok to continue");
					break;
				}
			}

		}

	}

	/**
	 * Gathers up to four fixes, the two listener fields and each provider's last known location,
	 * each labeled GPS or AGPS. It returns a map with exactly one entry: the chosen fix and its
	 * label.
	 */
	final HashMap<Location, LocationSource> getLocationCandidates() {

		selectedLocation = null;
		// Both last known locations are read through networkLocationManager, the same service as
		// gpsLocationManager. aGPSLocation holds the network fix and GPSLocation the GPS one.
		Location aGPSLocation = networkLocationManager
				.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);

		Location GPSLocation = networkLocationManager
				.getLastKnownLocation(LocationManager.GPS_PROVIDER);

		Map<Location, LocationSource> locations = new HashMap<>();

		if (gpsLocation != null) {

			locations.put(gpsLocation, LocationSource.GPS);

		}

		if (networkLocation != null) {

			locations.put(networkLocation, LocationSource.AGPS);

		}

		if (GPSLocation != null) {

			locations.put(GPSLocation, LocationSource.GPS);

		}

		if (aGPSLocation != null) {

			locations.put(aGPSLocation, LocationSource.AGPS);

		}

		LocationSource source = null;

		// Age limit in milliseconds, taken as maxRetryCount minutes: a count of 5 gives 5 × 60 ×
		// 1000 = 300000 ms.
		long locTimeLimit = Constants.maxRetryCount * 60 * 1000;
		long currentTime = (new Date()).getTime();

		// Pick the most recent location within the time limit
		for (Iterator<Entry<Location, LocationSource>> it = locations
				.entrySet().iterator(); it.hasNext();) {

			Entry<Location, LocationSource> pairs = it.next();

			// Each accepted fix lowers the limit to its own age, so the loop ends on the youngest
			// fix within the first limit, whatever the map's order. With a 300000 ms limit and
			// fixes aged 200000 and 40000 ms, the limit drops to 200000 and then to 40000. In the
			// other order, the 200000 ms fix is rejected.
			if ((currentTime - pairs.getKey().getTime()) <= locTimeLimit) {

				locTimeLimit = currentTime
						- pairs.getKey().getTime();

				selectedLocation = pairs.getKey();

				source = pairs
						.getValue();

				gpsSourceInfo = pairs
						.getValue().toString();

			}

		}

		HashMap<Location, LocationSource> map = new HashMap<Location, LocationSource>();

		// When nothing qualified, a null key with a null value is stored, so the map always has
		// one entry.
		map.put(selectedLocation, source);

		return map;

	}

	private HashMap<Location, LocationSource> refreshLocations() {

		// While the candidate map is empty, up to three attempts each remove and re-register both
		// listeners and reread the candidates; no attempt waits for a new fix.
		HashMap<Location, LocationSource> list = getLocationCandidates();

		try {

			if (list.isEmpty()) {

				for (int i = 0; i < 3; i++) {

					if (list.isEmpty()) {

						networkLocationManager
								.removeUpdates(networkLocationListener);
						gpsLocationManager.removeUpdates(gpsLocationListener);

						// request for update for new co-ordinates
						networkLocationManager.requestLocationUpdates(
								LocationManager.NETWORK_PROVIDER, 300000, 100,
								networkLocationListener);
						gpsLocationManager.requestLocationUpdates(
								LocationManager.GPS_PROVIDER, 300000, 100,
								gpsLocationListener);

						list = getLocationCandidates();

					}

				}

			}

		} catch (Throwable e) {
			Constants.logError(e);
		}
		return list;
	}

	/**
	 * Label for a fix: GPS for the GPS provider and AGPS for the network provider. Its name is
	 * written to the EXIF UserComment and read back from there for gallery images.
	 */
	public enum LocationSource {

		GPS, AGPS

	}

	/**
	 * Stored as strings in pendingAction when a capture or gallery pick starts.
	 */
	public enum Action {

		GALLERY_SELECT, CAMERA_CAPTURE

	}

	// Reads the location from EXIF for gallery images, writes the current location to EXIF for camera captures
	private boolean applyLocationToPhoto(String photoPath,
			Enum<Constants.PhotoSource> photoSource) {

		try {

		// An unreadable file throws here and, through the catch at the end, still returns true.
		ExifInterface exifData = new ExifInterface(photoPath);

		boolean result = true;
		String toLatitude = null;
		String toLongitude = null;
		HashMap<Location, LocationSource> list = null;
		if (photoSource == PhotoSource.CAMERA) {

			list = refreshLocations();

		}

		if (photoSource == PhotoSource.GALLERY) {

			// Cleared first, so a gallery image without usable EXIF never reports the coordinates
			// of an earlier photo.
			CameraCaptureActivity.latitude = null;
			CameraCaptureActivity.longitude = null;
			gpsSource = null;

			if (exifData.getAttribute("GPSLongitude") != null
					&& exifData.getAttribute("GPSLatitude") != null) {

				// A UserComment of GPS or AGPS, in any case, keeps that label, and the coordinates
				// are read with the jdgeocode mode. Any other tagged image is read with the camera
				// mode and labeled AGPS.
				if ("AGPS".equalsIgnoreCase(exifData
						.getAttribute("UserComment"))
						|| "GPS".equalsIgnoreCase(exifData
								.getAttribute("UserComment"))) {

					gpsSource = exifData.getAttribute("UserComment");
					GeoDegree geoDegree = new GeoDegree(exifData, "jdgeocode");
					toLatitude = String.valueOf(geoDegree.latitude);
					CameraCaptureActivity.latitude = toLatitude;
					toLongitude = String.valueOf(geoDegree.longitude);
					CameraCaptureActivity.longitude = toLongitude;

				} else {

					gpsSource = "AGPS";
					GeoDegree geoDegree = new GeoDegree(exifData, "camera");
					toLatitude = String.valueOf(geoDegree.latitude);
					CameraCaptureActivity.latitude = toLatitude;
					toLongitude = String.valueOf(geoDegree.longitude);
					CameraCaptureActivity.longitude = toLongitude;

				}

			}

		}

		// A gallery image without both coordinates is rejected with the no-geocode message.
		if (photoSource == PhotoSource.GALLERY && (toLatitude == null
				|| toLongitude == null)) {

			DialogueBuilder.showMessageDialog(CameraCaptureActivity.this,
					Constants.noGeocodeErrorMessage);

			return false;

		}

		if (photoSource == PhotoSource.CAMERA) {

			double latitude = 0;
			double longitude = 0;
			String locSource = null;

			HashMap<Location, LocationSource> map = new HashMap<Location, LocationSource>();

			// When the list is null or has no entry, nothing is written and result, which is true,
			// is returned.
			if (null != list) {

				Iterator<Entry<Location, LocationSource>> iterator = list
						.entrySet().iterator();

				if (iterator.hasNext()) {

					Entry<Location, LocationSource> tmpEntry = iterator.next();

					if (tmpEntry != null) {

						// Uses the non-short-circuit &, but both sides are plain null checks, so
						// the outcome matches &&.
						boolean isEntryValid = tmpEntry.getKey() != null
								& tmpEntry.getValue() != null;

						if (isEntryValid) {

							latitude = tmpEntry.getKey().getLatitude();
							longitude = tmpEntry.getKey().getLongitude();
							locSource = tmpEntry.getValue().toString();

						}

					}

					// A zero in either coordinate counts as no fix, so a point exactly on the
					// equator or prime meridian also gets the error dialog below.
					if (tmpEntry != null && latitude != 0
							&& longitude != 0) {

						// Location.convert with FORMAT_DEGREES gives decimal degrees as text, so
						// -33.86 becomes -33.86. These strings are written to EXIF and passed on.
						CameraCaptureActivity.latitude = String
								.valueOf(Location.convert(
										latitude,
										Location.FORMAT_DEGREES));
						CameraCaptureActivity.longitude = String
								.valueOf(Location.convert(
										longitude,
										Location.FORMAT_DEGREES));

						gpsSource = locSource;

						exifData.setAttribute(ExifInterface.TAG_GPS_LATITUDE,
								CameraCaptureActivity.latitude);
						exifData.setAttribute(ExifInterface.TAG_GPS_LONGITUDE,
								CameraCaptureActivity.longitude);
						exifData.setAttribute(ExifInterface.TAG_USER_COMMENT, gpsSource);

						// The reference tags follow the sign: a latitude of -33.86 gets S, and a
						// longitude of 151.2 gets E.
						if (Float.parseFloat(CameraCaptureActivity.latitude) > 0) {
							exifData.setAttribute(ExifInterface.TAG_GPS_LATITUDE_REF, "N");
						} else {
							exifData.setAttribute(ExifInterface.TAG_GPS_LATITUDE_REF, "S");
						}
						if (Float.parseFloat(CameraCaptureActivity.longitude) > 0) {
							exifData.setAttribute(ExifInterface.TAG_GPS_LONGITUDE_REF, "E");
						} else {
							exifData.setAttribute(ExifInterface.TAG_GPS_LONGITUDE_REF, "W");
						}

						// Nothing reaches the file until this call rewrites it with the changed
						// tags.
						exifData.saveAttributes();

						return true;

					}

					// Reached when the entry had no usable fix; the location error is shown
					// through showMessageAndRestartPreview.
					DialogueBuilder
							.showMessageAndRestartPreview(
									CameraCaptureActivity.this,
									Constants.locationFetchErrorMessage);

					return false;

				}

			}

		}

		return result;

		}
		catch(Throwable throwable){
			// Any failure while reading or writing EXIF is logged, and the photo is still accepted
			// by the true returned below.
			Constants.logError(throwable);
		}

		return true;

	}

	/**
	 * Returns null instead of throwing when Camera.open fails, for example when the device is in
	 * use.
	 */
	private static Camera openCamera() {
		Camera cam = null;
		try {
			cam = Camera.open();
		} catch (Throwable th) {
			Constants.logError(th);
		}
		return cam;
	}

	/**
	 * Only clears the static reference. A later onPause then skips its first block and goes
	 * through the CameraPreview.camera block.
	 */
	private static void releaseCamera() {
		if (camera != null) {
			camera = null;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		try {

		super.onActivityResult(requestCode, resultCode, data);

		// Only successful gallery picks that return data are handled; cancelling leaves the screen
		// unchanged.
		if (requestCode == galleryRequestCode) {
			if (resultCode == RESULT_OK) {
				if (data != null) {
					Uri itemData = data.getData();
					String[] filename = { MediaStore.Images.Media.DATA };
					// Turns the picked content URI into a file path through the media store DATA
					// column.
					Cursor imagecursor = getContentResolver().query(itemData,
							filename, null, null, null);
					imagecursor.moveToFirst();

					int indexofcol = imagecursor
							.getColumnIndex(filename[0]);
					imagePath = imagecursor.getString(indexofcol);
					boolean status = applyLocationToPhoto(imagePath,
							PhotoSource.GALLERY);
					if (status) {

						Constants.longitudeText = imagePath;
						if (imagePath != null) {

							Bitmap bm = BitmapFactory.decodeFile(new File(
									imagePath).getAbsolutePath());
							imageData = Utility.encodeToBase64(bm);

							imagecursor.close();
							proceedToIndex();
						}
					}

				}
			}
		}

		}
		catch(Throwable throwable){
			Constants.logError(throwable);
		}

	}

	public final void proceedToIndex() {

		try {

		releaseCamera();

		Intent intent = new Intent(CameraCaptureActivity.this,
				IndexActivity.class);

		// Hands the results to IndexActivity through static Constants fields: longitude, latitude,
		// source label, Base64 image, and the string CameraActivity in emptyText.
		Constants.phoneNumber = longitude;
		Constants.userName = latitude;
		Constants.searchQuery = gpsSource;
		Constants.cityName = imageData;
		Constants.emptyText = "CameraActivity";

		// Stops both listeners so no more fixes arrive after the handoff.
		networkLocationManager.removeUpdates(networkLocationListener);
		gpsLocationManager.removeUpdates(gpsLocationListener);

		flashOn = false;

		startActivity(intent);
		finish();

		}
		catch(Throwable throwable){
			Constants.logError(throwable);
		}

	}

	public final boolean hasCameraFlash() {
		boolean retval = false;
		try {
			retval = getApplicationContext().getPackageManager().hasSystemFeature(
					PackageManager.FEATURE_CAMERA_FLASH);
		} catch (Throwable th) {
			Constants.logError(th);
		}
		return retval;
	}

	@Override
	protected void onResume() {

		try {

		super.onResume();

		try {
			// Registers again on every resume; a failure here is only printed.
			context.registerReceiver(finishReceiver, new IntentFilter(
					"app_finish"));
		} catch (Exception e) {
			e.printStackTrace();
		}

		// Reopens the camera after onPause cleared it. Focus falls back to auto when
		// continuous-picture focus is not supported, and the torch is restored when flashOn is
		// set.
		if (camera == null || CameraPreview.camera == null) {
			camera = openCamera();
			if (camera != null) {
				Camera.Parameters params = camera.getParameters();

				if (params.getSupportedFocusModes().contains(
						Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)) {

					params.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);

				} else {

					params.setFocusMode(Camera.Parameters.FOCUS_MODE_AUTO);

				}

				if (flashOn) {

					params.setFlashMode(Parameters.FLASH_MODE_TORCH);

				}
				camera.setParameters(params);
				// A new preview is added because onPause removed the old views and cleared
				// previewContainer.
				cameraPreview = new CameraPreview(this, camera);
				previewContainer = (FrameLayout) findViewById(R.id.camera_preview);

				previewContainer.addView(cameraPreview);
			}

		}
		
		isGPSTurnedOn();
		

		// From here on, getGPSSourceInfo recomputes on each call.
		activityResumed = 1;

		}
		catch(Throwable throwable){
			
			Constants.logError(throwable);
			// On failure the user sees the generic error, and the screen closes.
			DialogueBuilder.showMessageAndFinish(CameraCaptureActivity.this,Constants.genericErrorMessage);
			
			super.onResume();
			
		}

	}

	@Override
	protected void onPause() {

		try {

		super.onPause();

		try {

			// Stops and frees the camera held in the static field, then clears it so onResume
			// opens a new one.
			if (camera != null) {
				cameraPreview.getHolder().removeCallback(cameraPreview);
				camera.stopPreview();
				camera.release();
				camera = null;

			}
		} catch (Throwable e) {
			Constants.logError(e);
		}

		// Second release path, for the camera held by CameraPreview; it also removes the preview
		// views and drops previewContainer, which onResume looks up again.
		if (CameraPreview.camera != null) {
			cameraPreview.getHolder().removeCallback(cameraPreview);
			previewContainer.removeAllViews();
			previewContainer = null;
			cameraPreview = null;
			CameraPreview.camera.release();
			CameraPreview.camera = null;
		}

		}
		catch(Throwable throwable){
			Constants.logError(throwable);
		}

	}

	@JavascriptInterface
	private boolean isGPSTurnedOn() {

		boolean returnVal = false;

		if (!gpsLocationManager
				.isProviderEnabled(LocationManager.GPS_PROVIDER)
				|| !gpsLocationManager
						.isProviderEnabled(LocationManager.NETWORK_PROVIDER)) {

			// If GPS or network location is disabled, ask user to enable
			// location settings.
			DialogueBuilder.showLocationSettingsDialog(CameraCaptureActivity.this,
					Constants.gpsDisabledMessage,
					Constants.gpsSettingsMessage);
			
		} else {
			
			returnVal = true;
			
		}

		return returnVal;

	}

	@Override
	protected void onDestroy() {

		try {
			// Unregistering a receiver that was never registered throws, so failures here are only
			// printed.
			context.unregisterReceiver(finishReceiver);
		} catch (Exception e) {
			e.printStackTrace();
		}
		try {
			networkLocationManager.removeUpdates(networkLocationListener);
			gpsLocationManager.removeUpdates(gpsLocationListener);
		} catch (Exception e) {
			e.printStackTrace();
		}

		super.onDestroy();

		Constants.pendingMessage = null;

		orientationListener.disable();
		// Calls the page's clearGpsInterval function so its timer stops when the screen goes away.
		webView.loadUrl("javascript:clearGpsInterval();");
		finish();

	}

	/**
	 * Closes this screen when an app_finish broadcast arrives, as registered in onResume.
	 */
	private BroadcastReceiver finishReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			finish();
		}
	};

	@Override
	public void onBackPressed() {

		try {

		releaseCamera();

		flashOn = false;

		networkLocationManager.removeUpdates(networkLocationListener);
		gpsLocationManager.removeUpdates(gpsLocationListener);

		Intent i = new Intent(CameraCaptureActivity.this, AppLoaderActivity.class);
		startActivity(i);

		finish();

		}
		catch(Throwable throwable){
			Constants.logError(throwable);
		}

	}

}
