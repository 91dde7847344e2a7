/*
 * Runs a camera-based augmented view that draws nearby business listings over the live preview.
 * Startup runs permissions, then the camera view and location updates, then a category request
 * tagged ar_category, then a city and area lookup when needed, and finally a listing request
 * tagged ar_list whose parsed rows feed the overlay view. Both network replies return through
 * onResponseSuccess or onResponseFailure and are routed by their tag. Rotation-vector events and
 * location fixes keep the overlay's orientation and position current, and moving 20 m past the
 * reference point repeats the search. The fields location, referenceLocation, locationState, city
 * and area decide which step runs next.
 */
package com.velrevan.search.arView;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.hardware.Camera;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.opengl.Matrix;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.velrevan.search.JsonObjectConverterFactory;
import com.velrevan.search.LocaleHelper;
import com.velrevan.search.R;
import com.velrevan.search.VectorApp;
import com.velrevan.search.activity.AppSessionUtils;
import com.velrevan.search.arView.model.ArPoint;
import com.velrevan.search.arView.arModel.CategoryItem;
import com.velrevan.search.fragments.CityApi;
import com.velrevan.search.homepage.HomepageUtils;
import com.velrevan.search.newvoice.DebugLog;
import com.velrevan.search.resultpage.ActionInfo;
import com.velrevan.search.resultpage.CatalogueInfo;
import com.velrevan.search.resultpage.CatalogueItem;
import com.velrevan.search.resultpage.PageMeta;
import com.velrevan.search.resultpage.ResponseListener;
import com.velrevan.search.resultpage.ResultPageApi;
import com.velrevan.search.resultpage.ResultPageApi2;
import com.velrevan.search.resultpage.ResultPageModel;
import com.velrevan.search.resultpage.SearchPageModel;
import com.velrevan.search.resultpage.SearchParam;
import com.velrevan.search.webview.AndroidMPermissionSupport;
import com.velrevan.search.webview.PrefUtil;
import com.peldelia.android.graphics.MapView;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements the sensor, location and network-response listener interfaces itself, so every
 * callback below arrives on this one object and works on the same fields.
 */
@RequiresApi(api = Build.VERSION_CODES.CUPCAKE)
public class ARActivity extends AppCompatActivity implements SensorEventListener, LocationListener, ResponseListener {

    /**
     * Opened by initCamera and set back to null by releaseCamera, so a null value means no preview
     * is running.
     */
    public Camera camera;
    /**
     * Created once in initCameraView and reused afterwards; onSensorChanged combines its
     * projection matrix with every rotation reading.
     */
    public CameraPreview cameraView;
    /**
     * Latest fix, either from a provider callback or from the last-known cache; searchList falls
     * back to referenceLocation while this is null.
     */
    public Location location;
    public CategoryAdapter categoryAdapter;
    public Button retryButton;
    VerticalSeekBar radiusSeekBar;
    /**
     * A single inflated view reused to render every seek-bar thumb label.
     */
    View distanceMarker;
    /**
     * Rebuilt by setupCategories and indexed by selectedIndex.
     */
    ArrayList<CategoryItem> categories;
    /**
     * Filled by requestLocationLookup; while either of city and area is null, searchList resolves
     * them before it asks for listings.
     */
    String area;
    String city;
    /**
     * Sent as r_distance and shown on the thumb with an m suffix; starts at 2500 and the seek bar
     * lowers it in steps of 20.
     */
    int searchRadius = 2500;
    private SurfaceView surfaceView;
    private FrameLayout cameraContainer;
    /**
     * A placeholder is built in onCreate, and parseListings later gives it the listing data.
     */
    private AROverlayView overlayView;
    private TextView locationText;

    private SensorManager sensorManager;
    private LocationManager locationManager;


    /**
     * Replaced with a new list on every parse, so it only ever holds markers for the latest
     * response.
     */
    private List<ArPoint> markers = new ArrayList<>();

    /**
     * Provider states read in startLocationUpdates; loadCategories only goes ahead when both this
     * and networkEnabled are true.
     */
    boolean gpsEnabled;
    boolean networkEnabled;
    private RecyclerView categoryList;
    /**
     * Point the current listings were fetched around; each new fix is compared with it to decide
     * whether the search runs again.
     */
    private Location referenceLocation;
    private boolean isConnected;

    private RelativeLayout loadingLayout;
    private Button backButton;
    /**
     * 0 before any attempt, stateReady once a search has started, stateUnavailable while a
     * location or provider is missing; initCameraView and startLocationUpdates only call
     * loadCategories while it is not stateReady.
     */
    private int locationState = 0;
    /**
     * Limits the enable-location dialog to a single showing per activity instance.
     */
    private int gpsDialogCount = 0;
    private int stateReady = 1;
    private int stateUnavailable = -1;

    /**
     * Subscribes this activity to rotation-vector events; without that sensor it shows an error
     * and finishes. onResume calls it, while onPause and onBackPressed unregister.
     */
    private void registerSensors() {
        try {
            if (sensorManager.getDefaultSensor(Sensor.TYPE_ROTATION_VECTOR) == null) {
                Toast.makeText(this, R.string.error_no_sensor, Toast.LENGTH_SHORT).show();
                finish();
            }
            // SENSOR_DELAY_GAME delivers events often, so the overlay follows device movement
            // closely.
            sensorManager.registerListener(this, sensorManager.getDefaultSensor(Sensor.TYPE_ROTATION_VECTOR), SensorManager.SENSOR_DELAY_GAME);

        } catch (Exception e) {
            String message = "registerSensors " + e.toString();
        }
    }

    /**
     * Stops and frees the camera in onPause so other apps can open it; onResume or onStart reopens
     * it through initCameraView.
     */
    private void releaseCamera() {
        try {
            if (camera != null) {
                // The preview callback is cleared first so no frame is delivered once the preview
                // stops.
                camera.setPreviewCallback(null);
                camera.stopPreview();
                // cameraView drops its reference before release so it never touches a released
                // camera.
                cameraView.setCamera(null);
                camera.release();
                // Clearing the field lets the next initCamera call open a fresh instance.
                camera = null;
            }
        } catch (Exception e) {
            String message = "releaseCamera " + e.toString();
        }
    }

    /**
     * Requests the provider updates that onPause removed again, once startLocationUpdates has set
     * them up with both providers on.
     */
    private void resumeLocationUpdates() {
        try {
            if (locationManager != null && gpsEnabled && networkEnabled) {
                locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 0, 0, this);
                locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 0, 0, this);
            }
        } catch (Exception e) {
            String message = "resumeLocationUpdates " + e.toString();
        }
    }

    /**
     * Models parsed from the last listing response; the overlay is given this list.
     */
    ArrayList<ResultPageModel> results = new ArrayList<>();

    /**
     * Builds the listing query from the cached city and area, the current coordinates and the
     * chosen category, and posts it under the tag ar_list so the reply reaches onResponseSuccess.
     * location must be non-null here; searchList makes sure of that before calling.
     */
    private void requestListings(String category, String catId, String radius) {
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        params.put("city", city);
        params.put("area", area);
        params.put("lat", String.valueOf(location.getLatitude()));
        params.put("long", String.valueOf(location.getLongitude()));
        params.put("darea_flg", "1");
        params.put("case", "spcall");
        params.put("stype", "category_list");
        params.put("search", category);
        params.put("ar", "1");
        params.put("nearme", "1");
        params.put("national_catid", catId);

        // Only page 1 with at most 20 rows is requested.
        params.put("max", "20");
        params.put("pg_no", "1");
        // Sent exactly as written, already percent-encoded.
        params.put("attribute_values", "5B%7B%22e%22:%226%22,%22v%22:%5B%221%22%5D%7D%5D");
        params.put("search_option", "1");
        params.put("sort_order", "1");

        // radius is searchRadius as text, for example 1500 after the seek bar has moved 50 steps.
        params.put("r_distance", String.valueOf(radius));
        ResultPageApi.getInstance()
                .fetchPostData(HomepageUtils.buildApiClientMarch2023(),
                        params,
                        this,
                        "ar_list",
                        0);
    }

    /**
     * Picks a preview size whose aspect ratio is within 0.2 of the screen's and whose height is
     * nearest the screen height; if none is close in ratio it takes the nearest height alone. An
     * empty supported list returns null.
     */
    private Camera.Size chooseOptimalPreviewSize(Camera.Parameters parameters, int width, int height) {
        try {
            double targetRatio = 0;
            Camera.Size optimalSize = null;
            double minDiff = Double.MAX_VALUE;

            // Orientation 1 is portrait and 2 landscape; in both cases the ratio is the longer
            // screen side over the shorter one. Any other value leaves targetRatio at 0, so no
            // size matches the ratio and the fallback loop decides.
            if (getResources().getConfiguration().orientation == 1) {
                targetRatio = (double) height / width;
            } else if (getResources().getConfiguration().orientation == 2) {
                targetRatio = (double) width / height;
            }

            double diff;
            double hdiff = Double.MAX_VALUE;

            //Try to find an size match aspect ratio and size (allow 0.2 tolerance)
            for (Camera.Size size : parameters.getSupportedPreviewSizes()) {
                diff = (double) size.width / size.height;
                // Worked case: portrait 1080x1920 gives a target of 1.778. Size 1920x1080 has
                // ratio 1.778 and height gap 840, so it is kept; size 1280x720 has the same ratio
                // but a gap of 1200, which is not smaller, so it is skipped.
                if (Math.abs(diff - targetRatio) <= 0.2 && Math.abs(height - size.height) < hdiff) {

                    optimalSize = size;
                    hdiff = Math.abs(height - size.height);
                }
            }

            //Cannot find the one match the aspect ratio, ignore the requirement
            if (optimalSize == null) {
                // Runs only when no size passed the ratio test; it keeps whichever size has the
                // smallest height gap.
                for (Camera.Size size : parameters.getSupportedPreviewSizes()) {
                    if (Math.abs(height - size.height) < minDiff) {
                        optimalSize = size;
                        // min difference
                        minDiff = Math.abs(height - size.height);
                    }
                }
            }

            return optimalSize;

        } catch (Exception e) {
            String message = "getOptimalSize " + e.toString();
            // Any failure is rethrown as IllegalArgumentException, which the RuntimeException
            // catch in initCamera absorbs.
            throw new IllegalArgumentException();
        }
    }

    /**
     * Shows the permission dialog. Retry opens the app's system settings with request code 9,
     * whose return is handled in onActivityResult; cancel and the back key both finish the
     * activity.
     */
    private void showErrorDialog(String errormsg, boolean isPermission, boolean isCameraPermission) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.AlertDialogTheme);
        builder.setTitle("LocalSearch");
        builder.setMessage(errormsg);
        builder.setPositiveButton(VectorApp.getInstance().getResources().getString(R.string.retry), (dialog, which) -> {

            onPermissionRetry(dialog, which);
        });
        builder.setNegativeButton(VectorApp.getInstance().getResources().getString(com.peldelia.R.string.cancel), (dialog, which) -> onDialogCancel(dialog, which));

        builder.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // Matching only ACTION_DOWN makes one press finish the activity once, not again on
                // key release.
                if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_BACK) {
                    finish();
                    return true;
                }

                return false;
            }
        });
        builder.show();
    }

    /**
     * Pushes the current fix into the overlay and adopts the first fix as referenceLocation.
     * Altitude is forced to 0, the same altitude createMarker gives every marker.
     */
    private void updateLatestLocation() {
        try {
            if (overlayView != null && this.location != null) {
                this.location.setAltitude(0);
                if (this.referenceLocation == null) {
                    // Assigned by reference, so it is the same object as location until a later
                    // fix replaces the field.
                    this.referenceLocation = this.location;
                }
                overlayView.setCurrentLocation(this.location);
                locationText.setVisibility(View.GONE);
                // The text keeps updating even though the view was just hidden.
                locationText.setText(String.format("lat: %s \nlon: %s \naltitude: %s \n",
                        this.location.getLatitude(),
                        this.location.getLongitude(),
                        this.location.getAltitude()));
            }
        } catch (Exception e) {
            String message = "updateLatestLocation " + e.toString();

        }
    }

    /**
     * Opens the default camera, sets a preview size matched to the screen, starts the preview and
     * hands the camera to cameraView. Called from initCameraView, so it runs on create, on
     * permission grant, on every onStart and on onResume while no camera is open.
     */
    private void initCamera() {
        try {
            if (Camera.getNumberOfCameras() > 0) {
                try {
                    camera = Camera.open();
                    if (camera != null) {
                        DisplayMetrics metrics = getResources().getDisplayMetrics();
                        Camera.Parameters parameters = camera.getParameters();
                        if (parameters != null) {
                            // Display metrics follow the current orientation, so in portrait width
                            // is the short side.
                            Camera.Size size = chooseOptimalPreviewSize(parameters, metrics.widthPixels, metrics.heightPixels);
                            parameters.setPreviewSize(size.width, size.height);
                            camera.setParameters(parameters);
                        }
                    }

                    camera.startPreview();
                    cameraView.setCamera(camera);
                } catch (RuntimeException ex) {
                }
            }
        } catch (Exception e) {
            String message = "initCamera " + e.toString();
        }
    }

    /**
     * Starts location updates once permissions are granted and both providers are on, seeds
     * location from the last-known fixes, then loads categories or shows a retry button when
     * offline. It returns early, without a message, for any missing permission or a disabled
     * network provider.
     */
    private void startLocationUpdates() {

        try {
            // Camera permission is checked here too, so location only starts when both runtime
            // permissions are granted.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M &&
                    ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) !=
                            PackageManager.PERMISSION_GRANTED) {
                return;
            }

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M &&
                    ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION)
                            != PackageManager.PERMISSION_GRANTED) {
                return;
            }

            locationManager = (LocationManager) getSystemService(LOCATION_SERVICE);
            // getting GPS status
            gpsEnabled = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);

            // getting network status
            networkEnabled = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
            isConnected = isNetworkAvailable();

            // With GPS off the state becomes unavailable and nothing further runs; the dialog
            // appears once, and later calls return silently.
            if (!gpsEnabled) {
                locationState = stateUnavailable;
                if (gpsDialogCount == 0) {
                    // Ask the user to enable the location services; the positive button
                    // opens the location settings
                    final android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(this);
                    builder.setMessage(VectorApp.getInstance().getResources().getString(R.string.location_set_message))
                            .setCancelable(false)
                            .setPositiveButton(VectorApp.getInstance().getResources().getString(R.string.enable_button), (dialog, id) -> openLocationSettings(dialog, id))
                            .setNegativeButton(VectorApp.getInstance().getResources().getString(R.string.cancel_button), (dialog, id) -> {
                                dialog.cancel();
                                // Cancel closes the activity that VectorApp reports as being in
                                // the foreground.
                                VectorApp.getInstance().getForegroundActivity().finish();
                            });
                    builder.create().show();
                    gpsDialogCount++;
                    return;
                } else {
                    return;
                }
            }

            // A disabled network provider also stops here; both providers must be on.
            if (!networkEnabled) {
                return;
            }

            if (networkEnabled) {
                // Minimum time and distance are 0, so every provider update reaches
                // onLocationChanged.
                locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 0, 0, this);
                if (locationManager != null) {
                    location = locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
                    if (location != null) {
                        this.location.setAltitude(0);
                        updateLatestLocation();
                    }
                }
            }

            if (gpsEnabled) {
                if (locationManager != null) {
                    // The GPS last-known fix is read second, so when both exist it overwrites the
                    // network fix.
                    locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 0, 0, this);
                }
                if (locationManager != null) {
                    location = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
                    if (location != null) {
                        this.location.setAltitude(0);
                        updateLatestLocation();
                    }
                }

            }

            // When offline, the retry button runs this whole method again; when online, categories
            // load unless a search is already running.
            if (!isConnected) {
                retryButton.setVisibility(View.VISIBLE);
                retryButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        retryButton.setVisibility(View.GONE);
                        startLocationUpdates();
                    }
                });
                Toast.makeText(this, VectorApp.getInstance().getResources().getString(R.string.no_network), Toast.LENGTH_SHORT).show();
            } else {
                // Both providers are on by this point, so loadCategories sets stateReady and
                // cannot call back into startLocationUpdates.
                if (locationState != stateReady)
                    loadCategories();
            }
        } catch (Exception e) {

        }
    }

    /**
     * True when an active network exists and is connected or connecting; no active network counts
     * as offline.
     */
    private boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnectedOrConnecting();
    }

    /**
     * Opens the system location settings with request code 1; onActivityResult takes no action for
     * that code.
     */
    private void openLocationSettings(final DialogInterface dialog, final int id) {
        startActivityForResult(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS), 1);
    }

    private void onBackClicked(View v) {
        onBackPressed();
    }

    /**
     * Sends the user to the app's system settings with request code 9; on return onActivityResult
     * checks both permissions again and finishes if they are still missing.
     */
    private void onPermissionRetry(final DialogInterface dialog, final int which) {
        AndroidMPermissionSupport.openAppSettings(this, 9);
        dialog.dismiss();
    }

    private void onDialogCancel(final DialogInterface dialog, final int which) {
        dialog.dismiss();
        finish();
    }

    /**
     * Asks CityApi for the city and area around the given coordinates, stores them in the fields,
     * then requests listings for the category at the current radius.
     */
    private void requestLocationLookup(Location location, String category, String catId) {
        String latitude = String.valueOf(location.getLatitude());
        String longitude = String.valueOf(location.getLongitude());

        Retrofit.Builder builder = new Retrofit.Builder();
        builder.baseUrl("https://t.localsearch.example/");
        builder.addConverterFactory(new JsonObjectConverterFactory());
        builder.client(com.velrevan.search.activity.AppSessionUtils.buildHttpClient());

        CityApi api = builder.build().create(CityApi.class);
        Call<JSONObject> call = api.fetchCityByJadoo(latitude, longitude, 1);
        call.enqueue(new Callback<JSONObject>() {
            @Override
            public void onResponse(Call<JSONObject> call, Response<JSONObject> response) {

                JSONObject jsonObject = response.body();


                // A null body leaves city and area null, so the next search runs the lookup again;
                // a missing city or area key throws JSONException and no listing request is sent.
                if (jsonObject != null) {
                    try {
                        city = jsonObject.getString("city");
                        area = jsonObject.getString("area");
                        requestListings(category, catId, String.valueOf(searchRadius));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }

            // A network failure hides the loading layout and shows the retry button, which runs
            // the search again.
            @Override
            public void onFailure(Call<JSONObject> call, Throwable t) {
                loadingLayout.setVisibility(View.GONE);
                retryButton.setVisibility(View.VISIBLE);
                retryButton.setOnClickListener(v -> {
                    retryButton.setVisibility(View.GONE);
                    searchList(category, catId);
                });
                Toast.makeText(ARActivity.this, VectorApp.getInstance().getResources().getString(R.string.no_network), Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Great-circle distance in km by the haversine formula. Note the argument order: both
     * latitudes come first, then both longitudes. Worked case: two points 0.0002 degrees of
     * latitude apart give about 6371 × 0.00000349, roughly 0.0222 km.
     */
    public static double calculateDistanceKm(double lat1, double lat2, double lon1, double lon2) {
        double R = 6371; // Radius of the earth in km
        double distance = 0.00;
        try {

            double lat1Rad = Math.toRadians(lat1);
            double lat2Rad = Math.toRadians(lat2);
            double lon1Rad = Math.toRadians(lon1);
            double lon2Rad = Math.toRadians(lon2);

            double a = Math.pow(Math.sin((lat2Rad - lat1Rad) / 2), 2) +
                    Math.cos(lat1Rad) *
                            Math.cos(lat2Rad) *
                            Math.pow(Math.sin((lon2Rad - lon1Rad) / 2), 2);
            // c is the central angle in radians; multiplying it by the 6371 km earth radius gives
            // kilometres.
            double c = 2 * Math.asin(Math.sqrt(a));
            distance = R * c;
        } catch (Exception e) {
            String message = "distance " + e.toString();
            throw new IllegalArgumentException();
        }

        return distance;
    }

    /**
     * Turns the column-and-row listing response into ResultPageModel objects and markers, then
     * hands the models to the overlay and hides the loading layout. Any exception abandons the
     * rest of the parse, and the loading layout stays visible.
     */
    private void parseListings(JSONObject responsObj) {
        try {
            results = new ArrayList<>();
            markers = new ArrayList<>();
            // Unless results.data and results.columns are both arrays, parsing is skipped and the
            // overlay receives empty lists.
            if (responsObj != null &&
                    responsObj.has("results")
                    && responsObj.get("results") instanceof JSONObject
                    && responsObj.optJSONObject("results") != null &&
                    responsObj.optJSONObject("results").has("data") &&
                    responsObj.optJSONObject("results").get("data") instanceof JSONArray &&
                    responsObj.optJSONObject("results").has("columns") &&
                    responsObj.optJSONObject("results").get("columns") instanceof JSONArray) {
                JSONArray columnsJsonArray = responsObj.optJSONObject("results").optJSONArray("columns");
                JSONArray dataJsonArray = responsObj.optJSONObject("results").optJSONArray("data");
                // Each row is a plain array lined up with this list of column names; for example,
                // with columns [docid, name], row[1] holds the name.
                ArrayList<String> cloumnArraylist = new ArrayList<>();

                for (int i = 0; i < columnsJsonArray.length(); i++) {
                    cloumnArraylist.add(columnsJsonArray.optString(i));
                }
                for (int i = 0; i < dataJsonArray.length(); i++) {
                    JSONArray dataArray = dataJsonArray.optJSONArray(i);
                    ResultPageModel m = new ResultPageModel();
                    // indexOf returns -1 for a column the server left out, and opt calls at index
                    // -1 return their fallback, so missing columns give empty text or 0 rather
                    // than throwing. A row without a docid is still added to results, just with no
                    // fields set.
                    if (dataArray.optString(cloumnArraylist.indexOf("docid"), "").trim().length() > 0) {
                        m.setOrigImage(dataArray.optString(cloumnArraylist.indexOf("orig_image"), ""));
                        m.setDocId(dataArray.optString(cloumnArraylist.indexOf("docid")));
                        m.setName(dataArray.optString(cloumnArraylist.indexOf("name")));
                        m.setDistance(dataArray.optString(cloumnArraylist.indexOf("distance")));
                        m.setAddress(dataArray.optString(cloumnArraylist.indexOf("NewAddress")));
                        m.setNewAddress(dataArray.optString(cloumnArraylist.indexOf("NewAddress")));
                        m.setLat(dataArray.optString(cloumnArraylist.indexOf("lat")));
                        m.setLon(dataArray.optString(cloumnArraylist.indexOf("lon")));
                        m.setPaidStatus(dataArray.optString(cloumnArraylist.indexOf("paidStatus")));
                        m.setCompRating(dataArray.optString(cloumnArraylist.indexOf("compRating")));
                        m.setVerified(dataArray.optString(cloumnArraylist.indexOf("verified")));
                        m.setRateThis(dataArray.optString(cloumnArraylist.indexOf("rateThis")));
                        m.setPositionFlag(dataArray.optString(cloumnArraylist.indexOf("position_flag")));
                        m.setMapPointer(dataArray.optString(cloumnArraylist.indexOf("mappointer")));
                        // Object-valued columns are checked with instanceof, so a string or null
                        // in that slot is skipped.
                        if (dataArray.opt(cloumnArraylist.indexOf("opstring")) != null &&
                                dataArray.opt(cloumnArraylist.indexOf("opstring")) instanceof JSONObject &&
                                dataArray.optJSONObject(cloumnArraylist.indexOf("opstring")) != null) {
                            m.setOpString(dataArray.optJSONObject(cloumnArraylist.indexOf("opstring")).toString());
                        }

                        m.setArea(dataArray.optString(cloumnArraylist.indexOf("area")));
                        m.setOpenNow(dataArray.optInt(cloumnArraylist.indexOf("opennow")));
                        m.setType(dataArray.optString(cloumnArraylist.indexOf("type")));
                        m.setVNumber(dataArray.optString(cloumnArraylist.indexOf("VNumber")));
                        m.setTotalReviews(dataArray.optString(cloumnArraylist.indexOf("totalReviews")));
                        m.setVideo(dataArray.optString(cloumnArraylist.indexOf("video")));
                        m.setCity(dataArray.optString(cloumnArraylist.indexOf("city")));
                        m.setThumbnail(dataArray.optString(cloumnArraylist.indexOf("thumbnail")));
                        m.setCanCall(dataArray.optString(cloumnArraylist.indexOf("cancall")));
                        m.setLineFive(dataArray.optString(cloumnArraylist.indexOf("linefive")));
                        m.setLineFiveColor(dataArray.optString(cloumnArraylist.indexOf("linefivecolor")));
                        m.setNewAdd(dataArray.optString(cloumnArraylist.indexOf("newadd")));
                        m.setNewAddColor(dataArray.optString(cloumnArraylist.indexOf("newaddcolor")));
                        m.setDisBold(dataArray.optString(cloumnArraylist.indexOf("disbold")));
                        m.setVerticalName(dataArray.optString(cloumnArraylist.indexOf("vertical_name")));
                        if (dataArray.opt(cloumnArraylist.indexOf("vertical")) != null &&
                                dataArray.opt(cloumnArraylist.indexOf("vertical")) instanceof JSONObject &&
                                dataArray.optJSONObject(cloumnArraylist.indexOf("vertical")) != null &&
                                dataArray.optJSONObject(cloumnArraylist.indexOf("vertical")).optJSONObject(m.getVerticalName()) != null
                        ) {
                            JSONArray actionArray = dataArray.optJSONObject(cloumnArraylist.indexOf("vertical")).optJSONObject(m.getVerticalName()).optJSONArray("actionurl");
                            ArrayList<SearchParam> param = new ArrayList<>();
                            for (int p = 0; actionArray != null && p < actionArray.length(); p++) {
                                JSONObject jsonObject = actionArray.optJSONObject(p);
                                SearchParam searchParam = new SearchParam();
                                searchParam.setKey(jsonObject.optString("button_text", ""));
                                searchParam.setValue(jsonObject.optString("button_url", ""));
                                // Options are set only when val has at least one entry.
                                if (jsonObject.optJSONArray("val") != null && jsonObject.optJSONArray("val").length() > 0) {
                                    ArrayList<String> list = new ArrayList<>();
                                    for (int q = 0; q < jsonObject.optJSONArray("val").length(); q++) {
                                        list.add(jsonObject.optJSONArray("val").optString(q));
                                    }
                                    searchParam.setOptions(list);
                                }

                                param.add(searchParam);
                            }
                            m.setActionUrls(param);
                        }
                        m.setTotJdReviews(dataArray.optString(cloumnArraylist.indexOf("totJdReviews")));
                        if (dataArray.opt(cloumnArraylist.indexOf("catalogue")) != null && dataArray.opt(cloumnArraylist.indexOf("catalogue")) instanceof JSONObject && dataArray.optJSONObject(cloumnArraylist.indexOf("catalogue")) != null) {
                            JSONObject catalogueObj = dataArray.optJSONObject(cloumnArraylist.indexOf("catalogue"));
                            CatalogueInfo catalogueInfo = new CatalogueInfo();
                            if (catalogueObj.has("dn") && catalogueObj.get("dn") instanceof JSONArray && catalogueObj.optJSONArray("dn") != null && catalogueObj.optJSONArray("dn").length() > 0) {
                                ArrayList<String> fea = new ArrayList<>();
                                for (int e = 0; e < catalogueObj.optJSONArray("dn").length(); e++) {
                                    fea.add(catalogueObj.optJSONArray("dn").optString(e));
                                }
                                catalogueInfo.setDn(fea);
                            }

                            if (catalogueObj.has("thumbnails") && catalogueObj.get("thumbnails") instanceof JSONArray && catalogueObj.optJSONArray("thumbnails") != null && catalogueObj.optJSONArray("thumbnails").length() > 0) {
                                ArrayList<String> thum = new ArrayList<>();
                                for (int f = 0; f < catalogueObj.optJSONArray("thumbnails").length(); f++) {
                                    thum.add(catalogueObj.optJSONArray("thumbnails").optString(f));
                                }
                                catalogueInfo.setThumbnails(thum);
                            }
                            // Catalogue items
                            if (catalogueObj.has("res") && catalogueObj.get("res") instanceof JSONArray && catalogueObj.optJSONArray("res") != null && catalogueObj.optJSONArray("res").length() > 0) {
                                ArrayList<CatalogueItem> items = new ArrayList<>();
                                for (int g = 0; g < catalogueObj.optJSONArray("res").length(); g++) {
                                    CatalogueItem item = new CatalogueItem();
                                    item.setRes(catalogueObj.optJSONArray("res").optString(g));
                                    items.add(item);
                                }
                                catalogueInfo.setItems(items);
                            }
                            // tot defaults to 0 when absent.
                            catalogueInfo.setTotal(catalogueObj.optInt("tot", 0));
                            m.setCatalogue(catalogueInfo);
                        }

                        // parsing attr_data

                        if (dataArray.opt(cloumnArraylist.indexOf("attr_data")) != null && dataArray.opt(cloumnArraylist.indexOf("attr_data")) instanceof JSONObject && dataArray.optJSONObject(cloumnArraylist.indexOf("attr_data")) != null) {
                            JSONObject attrObj = dataArray.optJSONObject(cloumnArraylist.indexOf("attr_data"));
                            SearchPageModel model = new SearchPageModel();
                            model.setNode1(attrObj.optString("node1", ""));
                            model.setNode2(attrObj.optString("node2", ""));
                            if (attrObj.optJSONObject("node1color") != null) {
                                PageMeta pageMeta = new PageMeta();
                                pageMeta.setColour(attrObj.optJSONObject("node1color").optString("colour", ""));
                                // img falls back to the string 0, while colour falls back to empty
                                // text.
                                pageMeta.setImg(attrObj.optJSONObject("node1color").optString("img", "0"));
                                model.setNode1Color(pageMeta);
                            }
                            m.setAttrData(model);
                        }

                        m.setFavFlag(dataArray.optInt(cloumnArraylist.indexOf("favflag")));
                        m.setPriceRange(dataArray.optString(cloumnArraylist.indexOf("pricerange")));
                        m.setDiscountOffer(dataArray.optString(cloumnArraylist.indexOf("discount_Offer")));
                        m.setJadooPic(dataArray.optString(cloumnArraylist.indexOf("Jadoopic")));
                        if (dataArray.opt(cloumnArraylist.indexOf("an")) != null && dataArray.opt(cloumnArraylist.indexOf("an")) instanceof JSONObject && dataArray.optJSONObject(cloumnArraylist.indexOf("an")) != null) {
                            ActionInfo actionInfo = new ActionInfo();
                            JSONObject attrObj = dataArray.optJSONObject(cloumnArraylist.indexOf("an"));
                            actionInfo.setTitle(attrObj.optString("t", ""));
                            actionInfo.setMessage(attrObj.optString("m", ""));
                            actionInfo.setLabel(attrObj.optString("l", ""));

                            m.setActionInfo(actionInfo);
                        }

                        m.setShareUrl(dataArray.optString(cloumnArraylist.indexOf("sharedt_url")));
                    }

                    results.add(m);
                    // A listing that gets no marker still stays in results.
                    ArPoint marker = createMarker(m);
                    if (marker != null)
                        markers.add(marker);
                }
            }

            // onCreate already builds a placeholder overlay, so normally setData replaces its
            // data; the constructor path only runs when the field is null.
            if (overlayView == null) {
                overlayView = new AROverlayView(this, this, results);
            } else overlayView.setData(results);

            // Re-adding the overlay keeps it the top child of the container, drawn above the
            // camera views.
            initOverlayView();
            loadingLayout.setVisibility(View.GONE);

        } catch (Exception e) {
            String message = "genarateListForArView " + e.getMessage();
        }
    }

    /**
     * Fills the #### slot of the permission message, then shows the retry dialog. With both flags
     * true it lists location then camera; with only the second flag true it names the camera; in
     * every other case it names location.
     */
    private void showPermissionMessage(boolean isPermission, boolean isCameraPermission) {
        if (isCameraPermission & isPermission)
            showErrorDialog(
                    VectorApp.getInstance().getResources().getString(R.string.permission_access_message)
                            .replace("####", VectorApp.getInstance().getResources().getString(R.string.permission_access_location) + ", " + VectorApp.getInstance().getResources().getString(R.string.permission_access_camera)
                            ), isPermission, isCameraPermission);
        else if (isCameraPermission)
            showErrorDialog(
                    VectorApp.getInstance().getResources().getString(R.string.permission_access_message)
                            .replace("####", VectorApp.getInstance().getResources().getString(R.string.permission_access_camera)), isPermission, isCameraPermission);
        else
            showErrorDialog(
                    VectorApp.getInstance().getResources().getString(R.string.permission_access_message)
                            .replace("####", VectorApp.getInstance().getResources().getString(R.string.permission_access_location)), isPermission, isCameraPermission);

    }

    /**
     * Repeats the search for selectedIndex; it is skipped until categories exist and a reference
     * point has been set. Runs on resume and after a move of 20 m.
     */
    private void refreshList() {
        try {
            if (categoryAdapter != null && referenceLocation != null)
                searchList(categoryAdapter.categories.get(selectedIndex).name, categoryAdapter.categories.get(selectedIndex).nationalCatId);

        } catch (Exception e) {
            String message = "reGenerateList " + e.toString();
        }
    }

    /**
     * A view that still has a parent cannot be added elsewhere, since addView throws
     * IllegalStateException, so it is detached first and then put back into the container.
     */
    public void reloadSurfaceView() {
        try {

            if (surfaceView.getParent() != null) {
                ((ViewGroup) surfaceView.getParent()).removeView(surfaceView);
            }

            cameraContainer.addView(surfaceView);

        } catch (Exception e) {
            String message = "reloadSurfaceView " + e.toString();
        }
    }

    /**
     * When the helper returns true, the camera view and location updates start at once; otherwise
     * onRequestPermissionsResult handles request code 9 the same way.
     */
    public void requestCameraPermission() {

        try {

            if (AndroidMPermissionSupport.requestCameraAndLocationPermissions(this, 9)) {
                initCameraView();
                startLocationUpdates();
            }
        } catch (Exception e) {
            String message = "requestCameraPermission " + e.toString();
        }

    }

    /**
     * Builds an ArPoint for a listing that has coordinates and an address, fills the marker
     * layout with name, address, rating and verified badge, and loads its image in the background.
     * Returns null when fields are missing or any step throws.
     */
    public ArPoint createMarker(ResultPageModel m) {
        try {

            // A literal "null" string counts as missing, just like a Java null.
            if (m.getLat() != null && m.getLon() != null && !m.getLat().equals("null") && !m.getLon().equals("null") &&
                    m.getAddress() != null && !m.getAddress().equals("null")) {
                final View markerView = LayoutInflater.from(this).inflate(R.layout.armarkerloader, null, false);
                final Bitmap[] readyImage = new Bitmap[1];
                // Coordinates that are not numeric throw NumberFormatException, which the catch
                // below turns into a null marker.
                Double lat = Double.valueOf(m.getLat());
                Double lon = Double.valueOf(m.getLon());
                final ArPoint marker = new ArPoint(m.getName(), lat, lon, 0d);
                marker.setDetail(m.getDetail());

                ImageView markerImage = markerView.findViewById(R.id.markerImage);
                ImageView starImg = markerView.findViewById(R.id.starImg);
                TextView markerText = markerView.findViewById(R.id.markerText);
                TextView addText = markerView.findViewById(R.id.addText);
                TextView rating = markerView.findViewById(R.id.rating);

                if (m.getVerified() != null && m.getVerified().equals("1")) {
                    markerView.findViewById(R.id.vnBadge).setVisibility(View.VISIBLE);
                }

                markerText.setText(m.getName());
                addText.setText(m.getAddress());

                // Ratings of "0" or "0.0" show the no-rating icon and "-"; whole values 1 to 5 get
                // the star suffix, so "4" shows as 4 plus that suffix; any other value, such as
                // "4.2", is shown as is. A null rating throws, and the listing gets no marker.
                if (!m.getRating().equals("0") && !m.getRating().equals("0.0")) {
                    if (m.getRating().equals("1") || m.getRating().equals("2") || m.getRating().equals("3") || m.getRating().equals("4") || m.getRating().equals("5")){
                        rating.setText(m.getRating() + getString(R.string.text_star));
                    }else {
                        rating.setText(m.getRating());
                    }

                } else {
                    starImg.setImageDrawable(getResources().getDrawable(R.drawable.rating_no_rating_icon));
                    rating.setText("-");
                }

                // The image loads asynchronously, so the marker is returned before the callback
                // runs; its bitmap and view stay unset until the load finishes, and remain unset
                // if it fails.
                Glide.with(VectorApp.getInstance())
                        .load(m.getImageUrl())
                        .asBitmap()
                        .into(new SimpleTarget<Bitmap>() {
                            @Override
                            public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                                markerImage.setImageBitmap(resource);
                                // Renders the whole inflated layout, image and texts together,
                                // into one bitmap.
                                readyImage[0] = viewToBitmap(markerView);
                                marker.setIcon(readyImage[0]);
                                marker.setView(markerView);
                            }
                        });

                return marker;
            }
        } catch (Exception ex) {

        }
        return null;
    }

    /**
     * Index into categories; kept apart from the adapter's selectedIndex, which the seek bar
     * and the failure retry read.
     */
    int selectedIndex = 0;

    /**
     * Stores the tapped index so refreshList and loadCategories search the same category later.
     */
    public void onCategorySelected(int index) {
        selectedIndex = index;
        searchList(categories.get(index).getName(), categories.get(selectedIndex).getNationalCatId());
    }


    /**
     * Shows the loading layout and searches for a category around location, or around
     * referenceLocation when no live fix exists. With neither available it marks the state
     * unavailable and waits for the next fix, starting location updates if they were never set up.
     */
    public void searchList(String category, String catId) {
        try {
            // show the loading layout
            if (loadingLayout.getVisibility() != View.VISIBLE) {
                loadingLayout.setVisibility(View.VISIBLE);
            }

            // Set to ready before the null check, so once a location exists, other callers stop
            // triggering loadCategories.
            locationState = stateReady;
            if (this.location == null) {
                this.location = this.referenceLocation;
            }

            if (this.location == null) {
                locationState = stateUnavailable;
                if (locationManager == null)
                    startLocationUpdates();
                return;
            }
            // The lookup runs while either field is null; after one success they stay cached
            // for every later search.
            if (city == null || area == null) {
                requestLocationLookup(this.location, category, catId);
            } else {
                requestListings(category, catId, String.valueOf(searchRadius));
            }
        } catch (Exception e) {
            String message = "getSearchList " + e.toString();
        }
    }

    /**
     * Renders the distance label for the seek-bar thumb, for example 2500 becomes "2500m", by
     * drawing the shared distanceMarker view into a new bitmap.
     */
    public Drawable createThumbDrawable(int i) {

        TextView textView = distanceMarker.findViewById(R.id.distanceText);
        textView.setText(i + "m");
        // UNSPECIFIED lets the label take its natural size, so the bitmap widens with the text,
        // for example "500m" is narrower than "2500m".
        distanceMarker.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        Bitmap mutableBitmap = Bitmap.createBitmap(distanceMarker.getMeasuredWidth(),
                distanceMarker.getMeasuredHeight(),
                Bitmap.Config.ARGB_8888);

        Canvas canvas = new Canvas(mutableBitmap);
        distanceMarker.layout(0, 0,
                distanceMarker.getMeasuredWidth(),
                distanceMarker.getMeasuredHeight());
        distanceMarker.draw(canvas);

        return new BitmapDrawable(getResources(), mutableBitmap);
    }

    /**
     * Puts the surface view and then the camera view into the container, opens the camera, and
     * starts the category load if no search is running yet. The detach-then-add steps make
     * repeated calls safe for the view tree.
     */
    public void initCameraView() {
        try {

            reloadSurfaceView();

            if (cameraView == null)
                cameraView = new CameraPreview(this, surfaceView);

            if (cameraView.getParent() != null) {
                ((ViewGroup) cameraView.getParent()).removeView(cameraView);
            }

            cameraContainer.addView(cameraView);
            cameraView.setKeepScreenOn(true);
            initCamera();
            if (locationState != stateReady) {
                loadCategories();
            }
        } catch (Exception e) {
            String message = "initARCameraView " + e.toString();
        }

    }

    /**
     * Detaches the overlay from any parent and re-adds it last, so it is drawn on top of the
     * camera views.
     */
    public void initOverlayView() {
        try {

            if (overlayView.getParent() != null) {
                ((ViewGroup) overlayView.getParent()).removeView(overlayView);
            }

            cameraContainer.addView(overlayView);
        } catch (Exception e) {
            String message = "initAROverlayView " + e.toString();
        }
    }

    @Override
    public void attachBaseContext(Context newBase) {
        String lang = PrefUtil.getStringDefault(newBase, "user_lang", "en");
        super.attachBaseContext(LocaleHelper.wrapWithSavedLanguage(newBase, lang));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        String message = "onActivityResult : " + requestCode + " " + resultCode + " ";
        // Only code 9, returning from app settings, is handled: both permissions granted restarts
        // the camera view and location, anything less finishes.
        if (requestCode == 9) {
            if (AndroidMPermissionSupport.hasCameraAndLocationPermissions(this)) {
                initCameraView();
                startLocationUpdates();
            } else {
                finish();
            }
        }
    }

    /**
     * Stops sensor and location listeners before finishing, so no callback reaches the activity
     * while it closes.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        if (sensorManager != null) {
            sensorManager.unregisterListener(this);
        }

        if (locationManager != null) {
            locationManager.removeUpdates(this);
        }
        finish();
        try {
            // Sets the exit animation; any failure here is ignored.
            overridePendingTransition(R.anim.hold_ar, R.anim.exit_to_bottom_ar);
        } catch (Exception e) {
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        try{
            super.onConfigurationChanged(newConfig);
            if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE)
                cameraView.surfaceCreated(surfaceView.getHolder());
            else
                cameraView.surfaceCreated(surfaceView.getHolder());
        }catch(Exception  e){

            String message = "onConfigurationChanged " + e.toString();
        }

    }

    /**
     * Sets up a full-screen layout, finds the views, builds the placeholder overlay and wires the
     * radius seek bar, then starts the permission and camera chain. Failures anywhere after
     * setContentView are swallowed.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        if (getSupportActionBar() != null) {
            getSupportActionBar().hide();
        }
        getWindow()
                .getDecorView()
                .setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        setContentView(R.layout.activity_ar);
        try {
            VectorApp.getInstance().getForegroundActivity();
            sensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);

            // Inflated without a parent because it is only ever drawn into bitmaps.
            distanceMarker = LayoutInflater.from(this).inflate(R.layout.seek_bar_thumb, null, false);
            cameraContainer = findViewById(R.id.camera_container);
            surfaceView = findViewById(R.id.surface_view);
            locationText = findViewById(R.id.location_text);
            categoryList = findViewById(R.id.categoryList);
            categoryList.setAlpha(0.8f);
            radiusSeekBar = findViewById(R.id.radiusSeekBar);
            overlayView = new AROverlayView(this);
            retryButton = findViewById(R.id.button_retry);
            loadingLayout = findViewById(R.id.loadingLayout);
            loadingLayout.setVisibility(View.VISIBLE);

            backButton = findViewById(R.id.backButton);
            backButton.setOnClickListener(this::onBackClicked);

            RelativeLayout radarLay = findViewById(R.id.radarLay);
            TextView rangeView = findViewById(R.id.rangeView);
            MapView mapView = findViewById(R.id.mapView);
            LinearLayout mapBottomLayout = findViewById(R.id.mapBottomLayout);

            // The first thumb shows 2500, matching the initial searchRadius.
            radiusSeekBar.setThumb(createThumbDrawable(2500));
            radiusSeekBar.setOnSeekBarChangeListener(
                    new SeekBar.OnSeekBarChangeListener() {
                        @Override
                        public void onProgressChanged(SeekBar seekBar, int progress, boolean b) {
                            // Each step removes 20 m, for example progress 50 gives 2500 minus
                            // 1000, which is 1500 m.
                            searchRadius = 2500 - (progress * 20);
                            seekBar.setThumb(createThumbDrawable(2500 - (progress * 20)));
                        }

                        @Override
                        public void onStartTrackingTouch(SeekBar seekBar) {

                        }

                        @Override
                        public void onStopTrackingTouch(SeekBar seekBar) {
                            try {
                                if (categoryAdapter != null) {
                                    searchList(categoryAdapter.categories.get(categoryAdapter.selectedIndex).name,
                                            categoryAdapter.categories.get(categoryAdapter.selectedIndex).nationalCatId);
                                }
                            } catch (Exception e) {

                            }
                        }
                    }
            );
            requestCameraPermission();
        } catch (Exception e) {
            String message = "onCreate " + e.toString();

        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        try {
            if (sensorManager != null) {
                sensorManager.unregisterListener(this);
            }
        }catch (Exception ex){

        }

        try {
            if (locationManager != null) {
                locationManager.removeUpdates(this);
            }
        }catch (Exception ex){

        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {

    }

    @Override
    public void onLocationChanged(final Location location) {
        try {
            this.location = location;
            updateLatestLocation();

            // calculation distance between current lat long and new location lat long
            double distance = calculateDistanceKm(location.getLatitude(), referenceLocation.getLatitude(),
                    location.getLongitude(), referenceLocation.getLongitude());
            // 0.02 km is 20 m; a move of 0.0002 degrees of latitude, about 22 m, passes this test.
            if (distance >= 0.02 || locationState == stateUnavailable) {
                this.referenceLocation = location;
                refreshList();
            }
        } catch (Exception e) {
            String message = "onLocationChanged " + e.toString();
        }
    }

    @Override
    public void onPause() {
        releaseCamera();
        if (locationManager != null) {
            locationManager.removeUpdates(this);
        }
        if (sensorManager != null) {
            sensorManager.unregisterListener(this);
        }
        super.onPause();
    }

    @Override
    public void onProviderDisabled(String provider) {

    }

    @Override
    public void onProviderEnabled(String provider) {

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        try {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
            ArrayList<String> reqhdns = new ArrayList<>();
            if (requestCode == 9) {

                String message = "inside onRequestPermissionsResult camera : " + requestCode;
                if (AndroidMPermissionSupport.hasCameraAndLocationPermissions(this)) {
                    initCameraView();
                    startLocationUpdates();
                } else if (AndroidMPermissionSupport.hasCameraPermission(this)) {
                    showPermissionMessage(false, true);
                } else if (AndroidMPermissionSupport.hasLocationPermission(this)) {
                    showPermissionMessage(true, false);
                } else {
                    showPermissionMessage(true, true);
                }

            }
        }catch (Exception e){
            String message = "onRequestPermissionsResult " + e.toString();
        }

    }

    @Override
    public void onResponseFailure(String apiTypeTag) {
        try {
            if (apiTypeTag.equalsIgnoreCase("ar_category")) {
                loadCategories();
            }

            if (apiTypeTag.equalsIgnoreCase("ar_list")) {
                if (categoryAdapter != null && categoryAdapter.categories != null) {
                    searchList(categoryAdapter.categories.get(categoryAdapter.selectedIndex).name, categoryAdapter.categories.get(categoryAdapter.selectedIndex).nationalCatId);
                }
            }
        } catch (Exception e) {
            String message = "onResponseFailure " + e.getMessage();
        }
    }

    @Override
    public void onResponseSuccess(JSONObject responseObj, String apiTypeTag, int count) throws JSONException {
        if (apiTypeTag.equalsIgnoreCase("ar_category")) {
            setupCategories(responseObj);
        }

        if (apiTypeTag.equalsIgnoreCase("ar_list")) {
            parseListings(responseObj);
        }
    }

    @Override
    public void onResume() {

        super.onResume();
        registerSensors();
        if (camera == null)
            initCameraView();
        resumeLocationUpdates();
        initOverlayView();
        refreshList();
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        try {
            float[] rotation = new float[16];
            synchronized (this) {
                if (event.sensor.getType() == Sensor.TYPE_ROTATION_VECTOR) {
                    float[] temp = new float[16];
                    // used in place of the projection matrix while no camera view exists
                    float[] emptyMatrix = new float[16];
                    SensorManager.getRotationMatrixFromVector(rotation, event.values);
                    float[] orientation = new float[3];
                    SensorManager.getOrientation(rotation, orientation);
                    Matrix.multiplyMM(temp, 0, cameraView!=null?cameraView.getProjectionMatrix():emptyMatrix, 0, rotation, 0);
                    overlayView.setRotatedProjectionMatrix(temp);
                }
            }
        } catch (Exception e) {
            String message = "onSensorChanged " + e.toString();

        }

    }

    @Override
    public void onStatusChanged(final String provider, final int status, final Bundle extras) {

    }

    @Override
    protected void onStart() {
        super.onStart();
        initCameraView();
    }

    /**
     * Builds CategoryItem entries from the category response, chooses the default selection,
     * attaches a horizontal adapter and searches the chosen category. A missing results array
     * throws and is swallowed before any adapter is created.
     */
    public void setupCategories(JSONObject responseObj) {
        JSONArray resultsArray = new JSONArray();
        selectedIndex = 0;

        categories = new ArrayList<>();
        try {
            if (responseObj != null && responseObj.getJSONArray("results") != null) {
                resultsArray = responseObj.getJSONArray("results");
                int catCount = resultsArray.length();
                if (catCount != 0) {

                    for (int i = 0; i < catCount; i++) {
                        JSONObject obj = resultsArray.getJSONObject(i);
                        CategoryItem item = new CategoryItem();
                        item.setNationalCatId(obj.getString("national_catid"));
                        item.setName(obj.getString("name"));
                        item.setImage(obj.getString("image"));
                        categories.add(item);
                        // The category named restaurants, in any letter case, becomes the default;
                        // if several match, the last one wins, and with none the index stays 0.
                        if (obj.getString("name").equalsIgnoreCase("restaurants")) {
                            selectedIndex = i;
                        }
                    }
                }
            }
            categoryAdapter = new CategoryAdapter(this, categories, selectedIndex);

            LinearLayoutManager layoutManager = new LinearLayoutManager(this);
            layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            categoryList.setLayoutManager(layoutManager);
            categoryList.setAdapter(categoryAdapter);
            categoryList.setVisibility(View.VISIBLE);
            // With an empty category list this get throws, and the catch swallows it after the
            // empty list is shown.
            searchList(categories.get(selectedIndex).name, categories.get(selectedIndex).nationalCatId);

        } catch (Exception e) {
            String message = "launchSlidingPanelLayout " + e.getMessage();
        }
    }


    /**
     * Draws a view into a new ARGB_8888 bitmap at its measured size; failures are logged and
     * rethrown as IllegalArgumentException.
     */
    public Bitmap viewToBitmap(View customMarkerView) {

        try {
            // A view already measured keeps its size; only an unmeasured one is measured here.
            if (customMarkerView.getMeasuredHeight() <= 0) {
                customMarkerView.measure(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            }
            Bitmap mutableBitmap = Bitmap.createBitmap(customMarkerView.getMeasuredWidth(), customMarkerView.getMeasuredHeight(), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(mutableBitmap);
            customMarkerView.layout(0, 0, customMarkerView.getMeasuredWidth(), customMarkerView.getMeasuredHeight());
            customMarkerView.draw(canvas);
            return mutableBitmap;
        } catch (Exception e) {
            DebugLog.logPair("Exception", "loadBitmapFromView " + e.toString());
            throw new IllegalArgumentException();
        }
    }

    /**
     * With both providers on, it marks the state ready and either fetches categories, on the first
     * call, or repeats the search for the current selection. Otherwise it marks the state
     * unavailable and goes back to startLocationUpdates.
     */
    public void loadCategories() {
        try {
            if (gpsEnabled && networkEnabled) {
                locationState = stateReady;
                if (categoryAdapter == null) {
                    LinkedHashMap<String, String> params = new LinkedHashMap<>();
                    params.put("ar", "1");
                    ResultPageApi2 resultPageApi2 = HomepageUtils.buildApiClientMarch2023();
                    ResultPageApi.getInstance()
                            .fetchPhotos(resultPageApi2,
                                    params,
                                    this,
                                    "ar_category",
                                    0);
                } else {
                    searchList(categories.get(selectedIndex).name, categories.get(selectedIndex).nationalCatId);
                }
            } else {
                locationState = stateUnavailable;
                startLocationUpdates();
            }
        } catch (Exception e) {
            String message = "getCategoryList " + e.toString();
        }


    }


}
