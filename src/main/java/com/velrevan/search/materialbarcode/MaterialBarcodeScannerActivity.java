/*
 * Runs a full-screen camera barcode scanner, plus a fallback that reads barcodes from a picked
 * image, and hands every result to a scan component held by the application object. onStart
 * fetches that component, its host settings and the live detector, then wires a tracker pipeline
 * and the camera preview in an order that depends on the intent flags. The first camera detection
 * sets a latch so later callbacks are ignored. In the "jdmart" and "marketplace" modes the raw
 * value is sent to a network lookup, whose response either becomes the activity result or opens an
 * options sheet; other modes finish shortly after a hit. Picked images are downsampled, run once
 * through a separate detector built in pickImage, and the joined values are passed on as a
 * synthetic barcode.
 */
package com.velrevan.search.materialbarcode;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.hardware.Camera;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.SparseArray;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.res.ResourcesCompat;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.vision.Frame;
import com.google.android.gms.vision.MultiProcessor;
import com.google.android.gms.vision.barcode.Barcode;
import com.google.android.gms.vision.barcode.BarcodeDetector;
import com.velrevan.search.VectorApp;
import com.velrevan.search.detailpage.DialogManager;
import com.velrevan.search.homepage.HomepageUtils;
import com.velrevan.search.LocaleHelper;
import com.velrevan.search.jdmart.JdMartApiManager;
import com.velrevan.search.jdmart.ResponseListener;
import com.velrevan.search.jdmart.filter.BarcodeOptionsSheet;
import com.velrevan.search.shopfront.shopingbarcode.ShopingBarcode;
import com.velrevan.search.social.CommentListener;
import com.velrevan.search.webview.PrefUtil;
import com.peldelia.R;

import java.io.IOException;
import java.io.InputStream;
import java.util.LinkedHashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class MaterialBarcodeScannerActivity extends AppCompatActivity implements CommentListener, ResponseListener, ScanTypeListener {
    /**
     * Compared against settings.getScannerMode() and the type passed to onScanTypeChanged.
     * MODE_SCAN restarts camera scanning; any other type passed to onScanTypeChanged ends the
     * activity with that type as its result.
     */
    public static int MODE_SCAN = 1;
    public static int MODE_PICK = 2;
    public static int MODE_ALT = 3;
    /**
     * Set from the application object in every onStart. It receives each result through
     * handleResult, tagged source type 1 for camera hits and 2 for picked images.
     */
    public BarcodeScanStarter scanComponent;
    /**
     * Host object from scanComponent.getHost(). It supplies the camera source, detector,
     * introduction text, scanner mode, icons and the sound and flash preferences.
     */
    private BarcodeScanBuilder settings;
    private CameraSourcePreview cameraPreview;
    private GraphicOverlay<BarcodeGraphic> overlay;
    private BeepPlayer beeper;
    /**
     * Latch set by the first camera detection so that further tracker callbacks do nothing. Only
     * resumeScanning and the rescan button clear it.
     */
    private boolean barcodeDetected = false;
    /**
     * Rebuilt on each pickImage call and used later in onActivityResult. It stays null until an
     * image pick has been started.
     */
    BarcodeDetector imageDetector = null;
    private Uri imageUri;
    private ImageView helpIcon;
    private TextView statusText;
    private TextView titleView;
    private ImageView backButton;
    private ImageView galleryIcon;
    private LinearLayout hintLayout;
    private RelativeLayout rescanLayout;
    private View infoPanel;
    private View footerView;
    private boolean torchOn = false;

    /**
     * Set when a processor is attached to the detector. resumeScanning and the rescan button
     * attach one only while this is false, which prevents a second pipeline; onScanTypeChanged
     * clears it to force a re-attach.
     */
    private boolean cameraRunning = false;
    /**
     * Live detector taken from the host. Each call to startScanner or setupScanner replaces its
     * processor with a new MultiProcessor.
     */
    private BarcodeDetector detector;
    private ProgressBar progressBar;

    /**
     * Shows s1 in a simple dialog with a localized OK button; every caller passes an empty string
     * as the first argument.
     */
    private void showMessageDialog(String s, String s1) {
        DialogManager.getInstance().showSimpleMessage(MaterialBarcodeScannerActivity.this, s1, VectorApp.getInstance().getResources().getString(R.string.ok));
    }

    /**
     * Starts only the camera preview, drawing into overlay, and leaves the detector's processor as
     * it is. The jdmart and marketplace paths call it after initViews, whose resumeScanning has
     * already attached the processor.
     */
    private void startCameraPreview() {
        try {
            ScannerCameraSource cameraSource = settings.getCameraSource();

            if (cameraSource != null) {
                try {
                    cameraPreview = findViewById(R.id.camera_preview);
                    cameraPreview.start(cameraSource, overlay);
                } catch (IOException e) {
                    cameraSource.release();
                }
            }
        } catch (Exception e) {
        }
    }

    /**
     * Same pipeline setup as startScanner, but it also starts the camera preview; used on the
     * default path of onStart. Because cameraRunning is set first, the later resumeScanning call
     * from initViews does nothing.
     */
    private void setupScanner() throws SecurityException {
        try {
            cameraRunning = true;
            if (beeper != null) {
                beeper.release();
            }
            beeper = new BeepPlayer(this);
            int code = GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(getApplicationContext());
            // When Play services is missing or outdated, the platform error dialog is shown, but
            // setup still continues.
            if (code != ConnectionResult.SUCCESS) {
                Dialog dialog = GoogleApiAvailability.getInstance().getErrorDialog(this, code, 9001);
                dialog.show();
            }
            overlay = findViewById(R.id.overlay);
            // Runs once per barcode the tracker reports, possibly off the main thread, so the
            // search and result handling are posted with runOnUiThread.
            BarcodeGraphicTracker.DetectionListener listener = new BarcodeGraphicTracker.DetectionListener() {
                @Override
                public void onBarcodeDetected(Barcode barcode) {
                    if (!barcodeDetected) {
                        barcodeDetected = true;
                        String debugString = ("Barcode detected! - " + barcode.displayValue);
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // In the two lookup modes the status text is cleared and a network
                                // search starts. handleResult is still called for every mode.
                                if (getIntent().getBooleanExtra("jdmart", false)) {
                                    statusText.setText("");
                                    searchBarcode(barcode.rawValue);

                                } else if (getIntent().getBooleanExtra("marketplace", false)) {
                                    statusText.setText("");
                                    searchMarketplaceBarcode(barcode.rawValue);

                                }
                                BarcodeResult result = new BarcodeResult();
                                // Source type 1 marks a result that came from the live camera.
                                result.setSourceType(1);
                                scanComponent.handleResult(barcode, result);
                            }
                        });
                        showTypeIcon();
                        if (settings.isSoundEnabled()) beeper.playSound(R.raw.beep);
                        // Finishes 50 ms later except in the lookup modes, where the network
                        // response decides whether to close.
                        overlay.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (!getIntent().getBooleanExtra("jdmart", false) && !getIntent().getBooleanExtra("marketplace", false)) {
                                    finish();
                                }
                            }
                        }, 50);
                    }

                }
            };

            // The factory makes a tracker for each detected barcode that draws on overlay with the
            // host's style. Wrapping it in a MultiProcessor lets several barcodes in one frame be
            // tracked at once.
            BarcodeTrackerFactory barcodeFactory = new BarcodeTrackerFactory(overlay, listener, settings.getTrackerStyle());
            MultiProcessor.Builder<Barcode> detectorBuilder = new MultiProcessor.Builder<>(barcodeFactory);
            detector.setProcessor(detectorBuilder.build());
            ScannerCameraSource cameraSource = settings.getCameraSource();
            if (cameraSource != null) {
                try {
                    cameraPreview = findViewById(R.id.camera_preview);
                    cameraPreview.start(cameraSource, overlay);
                } catch (IOException e) {
                    cameraSource.release();
                }
            }
        } catch (Exception e) {
            // Any failure during setup is swallowed, so the screen stays open without a working
            // scanner.
            String debugString = ("Barcode detected! exception - " + e.toString());
        }
    }

    /**
     * Attaches the detection pipeline without starting the camera. It is used by resumeScanning
     * and the rescan button, where the preview is started elsewhere or is already running.
     */
    private void startScanner() throws SecurityException {
        try {
            cameraRunning = true;
            if (beeper != null) {
                beeper.release();
            }
            beeper = new BeepPlayer(this);
            int code = GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(getApplicationContext());
            if (code != ConnectionResult.SUCCESS) {
                Dialog dialog = GoogleApiAvailability.getInstance().getErrorDialog(this, code, 9001);
                dialog.show();
            }

            overlay = findViewById(R.id.overlay);
            BarcodeGraphicTracker.DetectionListener listener = new BarcodeGraphicTracker.DetectionListener() {
                @Override
                public void onBarcodeDetected(Barcode barcode) {
                    if (!barcodeDetected) {
                        barcodeDetected = true;
                        String debugString = ("Barcode detected! - " + barcode.displayValue);
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (getIntent().getBooleanExtra("jdmart", false)) {
                                    statusText.setText("");
                                    searchBarcode(barcode.rawValue);

                                } else if (getIntent().getBooleanExtra("marketplace", false)) {
                                    statusText.setText("");
                                    searchMarketplaceBarcode(barcode.rawValue);

                                }
                                BarcodeResult result = new BarcodeResult();
                                result.setSourceType(1);
                                scanComponent.handleResult(barcode, result);
                            }
                        });

                        showTypeIcon();

                        if (settings.isSoundEnabled()) beeper.playSound(R.raw.beep);
                        overlay.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (!getIntent().getBooleanExtra("jdmart", false) && !getIntent().getBooleanExtra("marketplace", false)) {
                                    finish();
                                }
                            }
                        }, 50);
                    }

                }
            };

            BarcodeTrackerFactory barcodeFactory = new BarcodeTrackerFactory(overlay, listener, settings.getTrackerStyle());
            MultiProcessor.Builder<Barcode> detectorBuilder = new MultiProcessor.Builder<>(barcodeFactory);
            detector.setProcessor(detectorBuilder.build());

        } catch (Exception ex) {
            String debugString = ("Barcode detected! exception - " + ex.toString());
        }
    }

    /**
     * Re-arms scanning only when no pipeline is running: it restores the introduction text, clears
     * the detection latch and attaches a fresh processor.
     */
    private void resumeScanning() {
        if (!cameraRunning) {

            String introductionText = settings.getIntroductionText();
            // An empty introduction text leaves whatever the status view currently shows.
            if (!settings.getIntroductionText().equals(""))
                statusText.setText(introductionText);
            barcodeDetected = false;
            startScanner();
        }
    }

    /**
     * In MODE_PICK it swaps the type icon to the detected-state icon. The swap is posted to the UI
     * thread because this is called from the detection callback.
     */
    private void showTypeIcon() {
        if (settings.getScannerMode() == MODE_PICK) {
            final ImageView icon = findViewById(R.id.type_icon);
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    icon.setImageResource(settings.getDetectedIconRes());
                }
            });
        }
    }

    /**
     * Nulls each field after releasing it, so a repeated call does nothing.
     */
    private void releaseCamera() {
        if (cameraPreview != null) {
            cameraPreview.release();
            cameraPreview = null;
        }
        if (beeper != null) {
            beeper.release();
            beeper = null;
        }

    }

    /**
     * Decodes in two passes. The first pass, with inJustDecodeBounds, reads only the dimensions;
     * the second decodes using an integer sample size. Example: a 3000x2000 image gives min(5, 3)
     * = 3. An image under 600 px on either side gives 0, which BitmapFactory treats as 1, so it
     * decodes at full size. Any exception returns null.
     */
    private Bitmap decodeSampledBitmap(Context context, Uri selectedImage) {
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;

            try (InputStream boundsStream = context.getContentResolver().openInputStream(selectedImage)) {
                BitmapFactory.decodeStream(boundsStream, null, options);
            }

            final int REQUIRED_SIZE = 600;

            int width_tmp = options.outWidth, height_tmp = options.outHeight;

            // Integer division against 600 on each side; the smaller ratio is taken so that
            // neither side shrinks far below 600.
            int scale = Math.min((width_tmp / REQUIRED_SIZE), (height_tmp / REQUIRED_SIZE));

            options.inJustDecodeBounds = false;
            options.inSampleSize = scale;
            try (InputStream bitmapStream = context.getContentResolver().openInputStream(selectedImage)) {
                return BitmapFactory.decodeStream(bitmapStream, null, options);
            }
        } catch (Exception ex) {
        }
        return null;
    }

    private void turnTorchOff() throws SecurityException {
        // The flash mode is applied by restarting the camera source, so the preview briefly
        // restarts on every toggle.
        settings.getCameraSource().setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
        try {
            settings.getCameraSource().restart();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private void turnTorchOn() throws SecurityException {
        settings.getCameraSource().setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
        try {
            settings.getCameraSource().restart();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds an ordered parameter map with the raw barcode, plus city and area read from
     * preferences and URL-encoded. The "getbarcodedata" tag is what onResponseSuccess matches to
     * route the reply.
     */
    private void searchBarcode(String barcode) {

        try {
            // The progress bar stays visible until onResponseSuccess hides it.
            progressBar.setVisibility(View.VISIBLE);

            LinkedHashMap<String, String> mapdata = new LinkedHashMap<>();
            mapdata.put("searchType", "get_bar_code");
            mapdata.put("bcode", barcode);
            mapdata.put("city", Uri.encode(PrefUtil.getString2(VectorApp.getInstance(), "jd_user_city")));
            mapdata.put("area", Uri.encode(PrefUtil.getString2(VectorApp.getInstance(), "jd_user_area")));
            JdMartApiManager.getInstance().fetchPopularSearches(mapdata, this, "getbarcodedata");
        } catch (Exception ex) {

        }

    }

    /**
     * Marketplace variant of the lookup: it sends a product-details query keyed by barcode through
     * fetchFreetextLaunch and tags it "getmarketplacebarcodedata" for onResponseSuccess.
     */
    private void searchMarketplaceBarcode(String barcode) {

        try {
            progressBar.setVisibility(View.VISIBLE);

            LinkedHashMap<String, String> mapdata = new LinkedHashMap<>();
            mapdata.put("searchType", "pdetails");
            mapdata.put("ptype", "barcode");
            mapdata.put("barcode", barcode);
            mapdata.put("city", Uri.encode(PrefUtil.getString2(VectorApp.getInstance(), "jd_user_city")));
            mapdata.put("area", Uri.encode(PrefUtil.getString2(VectorApp.getInstance(), "jd_user_area")));
            JdMartApiManager.getInstance().fetchFreetextLaunch(mapdata, this, "getmarketplacebarcodedata");
        } catch (Exception ex) {

        }

    }

    /**
     * Broadcasts the picked image URI to the media scanner before the image is decoded.
     */
    private void notifyMediaScanner() {
        Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        mediaScanIntent.setData(imageUri);
        sendBroadcast(mediaScanIntent);
    }

    /**
     * Wraps the base context with the locale from the "user_lang" preference, defaulting to "en",
     * so resources in this screen resolve in the user's language.
     */
    @Override
    public void attachBaseContext(Context context) {
        //getting language code From PrefUtil
        String lang = PrefUtil.getStringDefault(context, "user_lang", "en");
        Context localeToSwitchTo = LocaleHelper.setLocale(context, lang);
        super.attachBaseContext(localeToSwitchTo);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 9998 && resultCode == RESULT_OK) {
            try {
                imageUri = data.getData();
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (imageUri == null) return;
            notifyMediaScanner();
            try {
                Bitmap bMap = decodeSampledBitmap(this, imageUri);

                // The detector must be operational and the bitmap must have decoded; otherwise the
                // "can't process" message is shown instead.
                if (imageDetector.isOperational() && bMap != null) {
                    Frame.Builder fbuilder = new Frame.Builder();
                    fbuilder.setBitmap(bMap);
                    Frame frame = fbuilder.build();
                    SparseArray<Barcode> barcodes = imageDetector.detect(frame);
                    String resultText = "";
                    for (int index = 0; index < barcodes.size(); index++) {
                        Barcode code = barcodes.valueAt(index);
                        resultText = resultText + code.displayValue;
                        //Required only if you need to extract the type of barcode
                        int type = barcodes.valueAt(index).valueFormat;
                        String value;
                        switch (type) {

                            case Barcode.CONTACT_INFO:
                                value = code.contactInfo.title;
                                break;

                            case Barcode.EMAIL:
                                value = code.displayValue;
                                break;

                            case Barcode.ISBN:
                                value = code.rawValue;
                                break;

                            case Barcode.PHONE:
                                value = code.phone.number;
                                break;

                            case Barcode.PRODUCT:
                                value = code.rawValue;
                                break;

                            case Barcode.SMS:
                                value = code.sms.message;
                                break;

                            case Barcode.TEXT:
                                value = code.displayValue;
                                break;

                            case Barcode.URL:
                                value = ("url: " + code.displayValue);
                                break;

                            case Barcode.WIFI:
                                value = code.wifi.ssid;
                                break;

                            case Barcode.GEO:
                                value = code.geoPoint.lat + ":" + code.geoPoint.lng;
                                break;

                            case Barcode.CALENDAR_EVENT:
                                value = code.calendarEvent.description;
                                break;

                            case Barcode.DRIVER_LICENSE:
                                value = code.driverLicense.licenseNumber;
                                break;

                            default:
                                value = code.rawValue;
                                break;
                        }
                    }

                    // With no barcodes found, a dialog is shown and the activity stays open so the
                    // user can try again.
                    if (barcodes.size() == 0) {
                        showMessageDialog("", VectorApp.getInstance().getResources().getString(R.string.no_barcode_found));
                    }

                    // The joined text is sent as a fresh Barcode with only rawValue set and source
                    // type 2. The activity finishes 50 ms later, but only when the text is
                    // non-blank and a scan component exists.
                    if (resultText != null && resultText.trim().length() > 0 && scanComponent != null) {
                        Barcode barcodeDetected = new Barcode();
                        barcodeDetected.rawValue = resultText;
                        BarcodeResult result = new BarcodeResult();
                        result.setSourceType(2);
                        scanComponent.handleResult(barcodeDetected, result);
                        overlay.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                finish();
                            }
                        }, 50);
                    }

                } else {
                    String text = VectorApp.getInstance().getResources().getString(R.string.CantProcessBarcode);
                    showMessageDialog("", text);
                }
            } catch (Exception ex) {

                // Any failure while decoding or detecting ends in a generic toast rather than a
                // crash.
                HomepageUtils.showToastLowOffset(VectorApp.getInstance(), VectorApp.getInstance().getResources().getString(R.string.something_went_wrong_just_dial));
                ex.toString();
            }
        } else if (requestCode == 9999 && resultCode == RESULT_OK) {
            try {
                // The URI is only read on API levels above 16; on older levels imageUri keeps its
                // previous value.
                if (Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN) {
                    try {
                        imageUri = data.getData();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                // Returns early when no image URI is available, skipping the media-scanner
                // broadcast and detection.
                if (imageUri == null) return;
                notifyMediaScanner();
                try {
                    Bitmap bMap = decodeSampledBitmap(this, imageUri);
                    if (imageDetector.isOperational() && bMap != null) {
                        Frame.Builder fbuilder = new Frame.Builder();
                        fbuilder.setBitmap(bMap);
                        Frame frame = fbuilder.build();
                        SparseArray<Barcode> barcodes = imageDetector.detect(frame);
                        int count = 0;
                        String resultText = "";
                        for (int index = 0; index < barcodes.size(); index++) {
                            Barcode code = barcodes.valueAt(index);
                            if (count == 0) {
                                resultText = resultText + code.displayValue;
                            } else {
                                resultText = resultText + " " + code.displayValue;
                            }
                            count++;
                            //Required only if you need to extract the type of barcode
                            int type = barcodes.valueAt(index).valueFormat;
                            String value;
                            switch (type) {

                                case Barcode.CONTACT_INFO:
                                    value = code.contactInfo.title;
                                    break;

                                case Barcode.EMAIL:
                                    value = code.displayValue;
                                    break;

                                case Barcode.ISBN:
                                    value = code.rawValue;
                                    break;

                                case Barcode.PHONE:
                                    value = code.phone.number;
                                    break;

                                case Barcode.PRODUCT:
                                    value = code.rawValue;
                                    break;

                                case Barcode.SMS:
                                    value = code.sms.message;
                                    break;

                                case Barcode.TEXT:
                                    value = code.displayValue;
                                    break;

                                case Barcode.URL:
                                    value = ("url: " + code.displayValue);
                                    break;

                                case Barcode.WIFI:
                                    value = code.wifi.ssid;
                                    break;

                                case Barcode.GEO:
                                    value = code.geoPoint.lat + ":" + code.geoPoint.lng;
                                    break;

                                case Barcode.CALENDAR_EVENT:
                                    value = code.calendarEvent.description;
                                    break;

                                case Barcode.DRIVER_LICENSE:
                                    value = code.driverLicense.licenseNumber;
                                    break;

                                default:
                                    value = code.rawValue;
                                    break;
                            }
                        }
                        // Same empty-result dialog and hand-off as the 9998 branch; only the
                        // separator used when joining the values differs.
                        if (barcodes.size() == 0) {
                            showMessageDialog("", VectorApp.getInstance().getResources().getString(R.string.no_barcode_found));
                        }
                        if (resultText != null && resultText.trim().length() > 0 && scanComponent != null) {
                            Barcode barcodeDetected = new Barcode();
                            barcodeDetected.rawValue = resultText;
                            BarcodeResult result = new BarcodeResult();
                            result.setSourceType(2);
                            scanComponent.handleResult(barcodeDetected, result);
                            overlay.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    finish();
                                }
                            }, 50);
                        }

                    } else {
                        String text = VectorApp.getInstance().getResources().getString(R.string.CantProcessBarcode);
                        showMessageDialog("", text);
                    }
                } catch (Exception ex) {

                    HomepageUtils.showToastLowOffset(VectorApp.getInstance(), VectorApp.getInstance().getResources().getString(R.string.something_went_wrong_just_dial));
                    ex.toString();
                }
            } catch (Exception ignored) {

            }
        }
    }

    /**
     * In shopping mode, also reports the close to ShopingBarcode.scanCloseCallback with TRUE when
     * that callback is set.
     */
    @Override
    public void onBackPressed() {
        if (getIntent().getBooleanExtra("isshop", false))
            if (ShopingBarcode.scanCloseCallback != null) {
                ShopingBarcode.scanCloseCallback.onResult(Boolean.TRUE);
            }
        super.onBackPressed();
    }

    /**
     * Applies the theme before super.onCreate so it takes effect, makes the window full screen and
     * binds the header views. The intent flags are checked in the order isshop, jdpay, jdmart,
     * marketplace, and the first one set decides the title and which hint and rescan views show.
     * The help icon, gallery icon, footer and info panel are hidden in every mode.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        setTheme(R.style.LightTheme);

        super.onCreate(savedInstanceState);

        if (getWindow() != null) {
            getWindow().setFlags(
                    WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN
            );
        }
        setContentView(R.layout.activity_barcode_scanner);

        backButton = findViewById(R.id.back_icon);
        hintLayout = findViewById(R.id.text_hint_layout);
        footerView = findViewById(R.id.panel_footer);
        galleryIcon = findViewById(R.id.image_scan);
        infoPanel = findViewById(R.id.panel_information);
        titleView = findViewById(R.id.panel_title);
        helpIcon = findViewById(R.id.icon_help);
        rescanLayout = findViewById(R.id.rescan_layout);


        infoPanel.setVisibility(View.GONE);

        if (getIntent().getBooleanExtra("isshop", false)) {
            titleView.setText(getResources().getString(R.string.shopping_barcode));

            hintLayout.setVisibility(View.GONE);
        }
        else if (getIntent().getBooleanExtra("jdpay", false)) {
            titleView.setText(getResources().getString(R.string.qr_code_scanner_hint));
            titleView.setTextSize(16);
            titleView.setTypeface(ResourcesCompat.getFont(MaterialBarcodeScannerActivity.this, R.font.roboto_medium));
            hintLayout.setVisibility(View.VISIBLE);
        } else if (getIntent().getBooleanExtra("jdmart", false)) {
            // The jdmart and marketplace modes hide the scan-type header and rescan row and show
            // the type icon instead.
            findViewById(R.id.scan_type_header).setVisibility(View.GONE);
            findViewById(R.id.type_icon).setVisibility(View.VISIBLE);
            hintLayout.setVisibility(View.GONE);
            rescanLayout.setVisibility(View.GONE);
        } else if (getIntent().getBooleanExtra("marketplace", false)) {
            findViewById(R.id.scan_type_header).setVisibility(View.GONE);
            findViewById(R.id.type_icon).setVisibility(View.VISIBLE);
            hintLayout.setVisibility(View.GONE);
            rescanLayout.setVisibility(View.GONE);
        } else {
            titleView.setText(getResources().getString(R.string.qr_code_scanner_hint));
            hintLayout.setVisibility(View.VISIBLE);
        }
        helpIcon.setVisibility(View.GONE);
        galleryIcon.setVisibility(View.GONE);
        footerView.setVisibility(View.GONE);


    }

    /**
     * Releases the camera and beeper only when the activity is really finishing, not when it is
     * destroyed to be recreated.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();

        try {
            if (isFinishing()) {
                releaseCamera();
            }
        } catch (Exception e) {

        }

    }

    /**
     * Stops the preview without releasing it; onStart starts it again when the screen returns.
     */
    @Override
    protected void onPause() {
        super.onPause();
        if (cameraPreview != null) {
            cameraPreview.stop();
        }
    }

    /**
     * Both lookup tags hide the progress bar and share handleScanResult; replies with any other
     * tag are ignored.
     */
    @Override
    public void onResponseSuccess(JSONObject response, String viewTag, LinkedHashMap<String, String> mPostParams) {
        if ("getbarcodedata".equalsIgnoreCase(viewTag)) {
            if (progressBar != null)
                progressBar.setVisibility(View.GONE);
            handleScanResult(response);
        } else if ("getmarketplacebarcodedata".equalsIgnoreCase(viewTag)) {
            if (progressBar != null)
                progressBar.setVisibility(View.GONE);
            handleScanResult(response);
        }
    }

    @Override
    public void onResponseFailure(String viewTag) {
    }

    @Override
    public void onAlertDialogCancel() {
    }

    @Override
    public void onAlertDialogCancelWithAction(JSONObject action) {
    }

    /**
     * Succeeds only when "results" holds a non-empty "data" array. In that case the first element
     * is returned as a JSON string in the "data" extra with RESULT_OK, and the activity finishes.
     * Otherwise a BarcodeOptionsSheet is shown with a tag that includes the current time, so that
     * each display gets its own tag and the activity stays open.
     */
    private void handleScanResult(JSONObject response) {

        try {
            if (response != null && response.optJSONObject("results") != null && response.optJSONObject("results").optJSONArray("data") != null &&
                    response.optJSONObject("results").optJSONArray("data").length() > 0) {
                Intent intent = new Intent();
                intent.putExtra("data", response.optJSONObject("results").optJSONArray("data").optJSONObject(0).toString());
                setResult(Activity.RESULT_OK, intent);
                finish();
            } else {
                BarcodeOptionsSheet barcodeOptionsSheet = new BarcodeOptionsSheet();
                // The sheet is attached to this activity by hand before show, so it can call back
                // through the ScanTypeListener this class implements.
                barcodeOptionsSheet.onAttach(MaterialBarcodeScannerActivity.this);
                barcodeOptionsSheet.show(getSupportFragmentManager(), "ScanNoProductFound" + System.currentTimeMillis());
            }
        } catch (Exception ignored) {
        }
    }

    /**
     * Builds a new image detector whose format mask depends on type. If the detector is not
     * operational, type 1 returns silently and the other types show the "can't process" message.
     * The picker is then launched: KitKat and later use ACTION_GET_CONTENT with request code 9999,
     * and older versions use ACTION_PICK with 9998, matching the branches in onActivityResult.
     */
    private void pickImage(int type) {
        if (type == 1) {
            BarcodeDetector.Builder googleBarcodeDetectorbuilder = new BarcodeDetector.Builder(this);
            googleBarcodeDetectorbuilder.setBarcodeFormats(272);
            imageDetector = googleBarcodeDetectorbuilder.build();
            if (!imageDetector.isOperational()) {
                return;
            }
        } else if (type == 2) {
            BarcodeDetector.Builder googleBarcodeDetectorbuilder = new BarcodeDetector.Builder(this);
            googleBarcodeDetectorbuilder.setBarcodeFormats(16);
            imageDetector = googleBarcodeDetectorbuilder.build();
            if (!imageDetector.isOperational()) {
                String text = VectorApp.getInstance().getResources().getString(R.string.CantProcessBarcode);
                showMessageDialog("", text);
                return;
            }
        } else {
            BarcodeDetector.Builder googleBarcodeDetectorbuilder = new BarcodeDetector.Builder(this);
            googleBarcodeDetectorbuilder.setBarcodeFormats(16);
            imageDetector = googleBarcodeDetectorbuilder.build();
            if (!imageDetector.isOperational()) {
                String text = VectorApp.getInstance().getResources().getString(R.string.CantProcessBarcode);
                showMessageDialog("", text);
                return;
            }
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            Intent intent = new Intent();
            intent.setType("image/*");
            intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, false);
            intent.setAction(Intent.ACTION_GET_CONTENT);
            startActivityForResult(Intent.createChooser(intent, "Select Picture"), 9999);
        } else {
            Intent intent = new Intent(Intent.ACTION_PICK);
            intent.setType("image/*");
            startActivityForResult(Intent.createChooser(intent, VectorApp.getInstance().getResources().getString(R.string.select_picture)), 9998);
        }
    }

    /**
     * Wires the back button to onBackPressed and shows the image-pick row only when the intent's
     * "type" extra is 1 or 2. Tapping that row calls pickImage with the same type. The flash
     * holder calls the turn-on or turn-off method that matches the current torchOn, then flips it.
     */
    private void setupClickListeners() {
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        final LinearLayout flashHolder = findViewById(R.id.flash_holder);
        final ImageView flashlight = findViewById(R.id.icon_flashlight);

        RelativeLayout typeLayout = findViewById(R.id.type_layout);
        typeLayout.setVisibility(View.GONE);

        // A missing "type" extra reads as 0, which leaves the pick row hidden.
        if (getIntent() != null && getIntent().getIntExtra("type", 0) == 1) {
            typeLayout.setVisibility(View.VISIBLE);
        } else if (getIntent() != null && getIntent().getIntExtra("type", 0) == 2) {
            typeLayout.setVisibility(View.VISIBLE);
        }

        typeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                pickImage(getIntent().getIntExtra("type", 0));
            }
        });

        flashHolder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (torchOn) {
                    flashlight.setBackgroundResource(R.drawable.selector_flash_icon_off);
                    turnTorchOff();
                } else {
                    flashlight.setBackgroundResource(R.drawable.selector_flash_icon_off);
                    turnTorchOn();
                }
                torchOn = (!torchOn);
            }
        });

        if (settings.isFlashEnabled()) {
            flashlight.setBackgroundResource(R.drawable.selector_flash_icon_off);
        }
    }

    /**
     * In MODE_PICK it shows the base icon from settings and hides the overlay, so tracker graphics
     * are not drawn over the camera view.
     */
    private void setupTypeIcon() {
        if (settings.getScannerMode() == MODE_PICK) {
            final ImageView icon = findViewById(R.id.type_icon);
            icon.setImageResource(settings.getIconRes());
            overlay.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Must run after onStart has set settings. It binds the progress, status and overlay views,
     * restores the introduction text and wires the rescan row. It ends with resumeScanning, which
     * attaches the detection pipeline unless setupScanner already did.
     */
    private void initViews() {

        progressBar = (ProgressBar) findViewById(R.id.progress_bar);
        statusText = findViewById(R.id.status);
        overlay = findViewById(R.id.overlay);

        String introductionText = settings.getIntroductionText();
        if (!settings.getIntroductionText().equals(""))
            statusText.setText(introductionText);

        rescanLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Rescan only restarts when no pipeline is running. This guard keeps repeated taps
                // from stacking processors on the detector.
                if (!cameraRunning) {
                    String introductionText = settings.getIntroductionText();
                    if (!settings.getIntroductionText().equals(""))
                        statusText.setText(introductionText);
                    barcodeDetected = false;
                    startScanner();
                }
            }
        });

        setupClickListeners();
        setupTypeIcon();
        resumeScanning();
    }

    /**
     * Refetches the scan component, settings and detector on every start. The lookup modes build
     * views first, which attaches the pipeline, and then start the camera. The default path uses
     * setupScanner, which attaches the pipeline and starts the camera, and then builds the views.
     */
    @Override
    public void onStart() {
        super.onStart();

        scanComponent = VectorApp.getInstance().getBarcodeScanner();
        settings = scanComponent.getHost();
        detector = scanComponent.getHost().getBarcodeDetector();
        setRequestedOrientation(settings.isOrientationLocked()
                ? ActivityInfo.SCREEN_ORIENTATION_LOCKED : ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);

        if (getIntent().getBooleanExtra("jdmart", false)) {
            initViews();
            startCameraPreview();
        } else if (getIntent().getBooleanExtra("marketplace", false)) {
            initViews();
            startCameraPreview();
        } else {
            setupScanner();
            initViews();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    /**
     * For MODE_SCAN it clears cameraRunning so that resumeScanning attaches a fresh processor. Any
     * other type ends the screen with RESULT_OK and a "data" extra such as {"type":2} for type 2.
     */
    @Override
    public void onScanTypeChanged(int type) {
        if (type == MODE_SCAN) {
            cameraRunning = false;
            setupTypeIcon();
            resumeScanning();
        } else {
            try {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("type", type);
                Intent intent = new Intent();
                intent.putExtra("data", jsonObject.toString());
                setResult(Activity.RESULT_OK, intent);
                finish();
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
}
