/*
 * Collects the settings of one barcode scan (activity, camera, sound, prompt, tracker look, formats
 * and result listener) and builds the BarcodeScanStarter that opens MaterialBarcodeScannerActivity.
 * The scanner screen reads these settings back through BarcodeScanStarter.getHost(), together with
 * the detector and camera source that build() makes.
 */
package com.velrevan.search.materialbarcode;

import android.app.Activity;
import android.graphics.Color;
import android.hardware.Camera;

import com.google.android.gms.vision.barcode.Barcode;
import com.google.android.gms.vision.barcode.BarcodeDetector;
import com.velrevan.search.R;

public class BarcodeScanBuilder {

    /** Barcode.ALL_FORMATS: the detector looks for every format. */
    public static final int ALL_FORMATS = 0;
    /** Barcode.QR_CODE. */
    public static final int QR_CODE = 256;

    private Activity activity;
    private boolean autoFocusEnabled = false;
    private boolean soundEnabled = false;
    private boolean flashEnabled = false;
    private boolean orientationLocked = false;
    private int cameraFacing = ScannerCameraSource.CAMERA_FACING_BACK;
    private int scannerMode = MaterialBarcodeScannerActivity.MODE_SCAN;
    private int iconRes = R.drawable.barcode_border;
    private int detectedIconRes = R.drawable.barcode_scan_line;
    private int trackerColor = Color.parseColor("#F44336");
    private String introductionText = "";
    private int barcodeFormats = ALL_FORMATS;
    private BarcodeScanStarter.ResultCallback2 resultListener;
    private BarcodeDetector barcodeDetector;
    private ScannerCameraSource cameraSource;

    public BarcodeScanBuilder setActivity(Activity activity) {
        this.activity = activity;
        return this;
    }

    public BarcodeScanBuilder withActivity(Activity activity) {
        return setActivity(activity);
    }

    public BarcodeScanBuilder setAutoFocusEnabled(boolean enabled) {
        this.autoFocusEnabled = enabled;
        return this;
    }

    public BarcodeScanBuilder setAutoFocus(boolean enabled) {
        return setAutoFocusEnabled(enabled);
    }

    public BarcodeScanBuilder withAutoFocus(boolean enabled) {
        return setAutoFocusEnabled(enabled);
    }

    public BarcodeScanBuilder withEnableAutoFocus(boolean enabled) {
        return setAutoFocusEnabled(enabled);
    }

    /** A beep when a barcode is found. */
    public BarcodeScanBuilder setSoundEnabled(boolean enabled) {
        this.soundEnabled = enabled;
        return this;
    }

    public BarcodeScanBuilder setBleepEnabled(boolean enabled) {
        return setSoundEnabled(enabled);
    }

    public BarcodeScanBuilder setBeep(boolean enabled) {
        return setSoundEnabled(enabled);
    }

    public BarcodeScanBuilder setBeepEnabled(boolean enabled) {
        return setSoundEnabled(enabled);
    }

    public BarcodeScanBuilder withBleep(boolean enabled) {
        return setSoundEnabled(enabled);
    }

    public BarcodeScanBuilder withBleepEnabled(boolean enabled) {
        return setSoundEnabled(enabled);
    }

    /** The torch is lit when the camera starts. */
    public BarcodeScanBuilder setTorchEnabled() {
        this.flashEnabled = true;
        return this;
    }

    /** The scanner screen keeps the orientation it opens in. */
    public BarcodeScanBuilder setOrientationLocked() {
        this.orientationLocked = true;
        return this;
    }

    /** The scanner screen turns with the device. */
    public BarcodeScanBuilder setAllowRotation() {
        this.orientationLocked = false;
        return this;
    }

    /** The scanner screen always opens full screen (MaterialBarcodeScannerActivity.onCreate). */
    public BarcodeScanBuilder setFullScreen() {
        return this;
    }

    public BarcodeScanBuilder useBackCamera() {
        this.cameraFacing = ScannerCameraSource.CAMERA_FACING_BACK;
        return this;
    }

    public BarcodeScanBuilder withBackCamera() {
        return useBackCamera();
    }

    public BarcodeScanBuilder withBackfacingCamera() {
        return useBackCamera();
    }

    public BarcodeScanBuilder setCameraFacing() {
        return useBackCamera();
    }

    /**
     * A fixed target in the middle of the screen (MODE_PICK) instead of boxes drawn around each
     * barcode; the target shows iconRes and turns to detectedIconRes on a hit.
     */
    public BarcodeScanBuilder useCenterTracker() {
        this.scannerMode = MaterialBarcodeScannerActivity.MODE_PICK;
        return this;
    }

    public BarcodeScanBuilder withCenterTracker() {
        return useCenterTracker();
    }

    public BarcodeScanBuilder withTrackerResources(int iconRes, int detectedIconRes) {
        this.iconRes = iconRes;
        this.detectedIconRes = detectedIconRes;
        return useCenterTracker();
    }

    /** Colour of the boxes drawn around detected barcodes. */
    public BarcodeScanBuilder setTrackerColor(int color) {
        this.trackerColor = color;
        return this;
    }

    /** The text shown over the camera while scanning. */
    public BarcodeScanBuilder setText(String text) {
        this.introductionText = text;
        return this;
    }

    public BarcodeScanBuilder withText(String text) {
        return setText(text);
    }

    public BarcodeScanBuilder setPromptText(String text) {
        return setText(text);
    }

    public BarcodeScanBuilder setPrompt(String text) {
        return setText(text);
    }

    public BarcodeScanBuilder setTitle(String text) {
        return setText(text);
    }

    /** A Barcode format mask; 0 reads every format. */
    public BarcodeScanBuilder setScanFormat(int formats) {
        this.barcodeFormats = formats;
        return this;
    }

    public BarcodeScanBuilder withBarcodeFormats(int formats) {
        return setScanFormat(formats);
    }

    public BarcodeScanBuilder withQrOnly() {
        return setScanFormat(QR_CODE);
    }

    /** The scan options of a payment scan: QR codes only. */
    public BarcodeScanBuilder setScanOptions() {
        return withQrOnly();
    }

    public BarcodeScanBuilder setResultListener(BarcodeScanStarter.ResultCallback2 listener) {
        this.resultListener = listener;
        return this;
    }

    public BarcodeScanBuilder withResultListener(BarcodeScanStarter.ResultCallback2 listener) {
        return setResultListener(listener);
    }

    public BarcodeScanBuilder setResultHandler(BarcodeScanStarter.ResultCallback2 handler) {
        return setResultListener(handler);
    }

    public BarcodeScanBuilder withResultListener(final BarcodeCallbacks.BarcodeResultListener listener) {
        return setResultListener(new BarcodeScanStarter.ResultCallback2() {
            @Override
            public void onResult(Barcode barcode, BarcodeResult rawResult) {
                listener.onResult(barcode);
            }
        });
    }

    /** The scanned text goes to onSuccess; a result without text goes to onFailed. */
    public BarcodeScanBuilder setResultCallback(final BarCodeResultCallback callback) {
        return setResultListener(new BarcodeScanStarter.ResultCallback2() {
            @Override
            public void onResult(Barcode barcode, BarcodeResult rawResult) {
                if (barcode != null && barcode.rawValue != null && barcode.rawValue.trim().length() > 0) {
                    callback.onSuccess(new BarcodeScanResult(barcode.rawValue));
                } else {
                    callback.onFailed();
                }
            }
        });
    }

    /**
     * Makes the detector for the chosen formats and the camera source that feeds it, and returns
     * the starter that opens the scanner screen.
     */
    public BarcodeScanStarter build() {
        barcodeDetector = new BarcodeDetector.Builder(activity).setBarcodeFormats(barcodeFormats).build();
        cameraSource = new ScannerCameraSource(activity, barcodeDetector, cameraFacing, autoFocusEnabled,
                flashEnabled ? Camera.Parameters.FLASH_MODE_TORCH : null);
        BarcodeScanStarter starter = new BarcodeScanStarter(this);
        starter.setResultCallback(resultListener);
        return starter;
    }

    /** The scan has delivered its result; the builder lets go of the activity. */
    public void onScanFinished() {
        activity = null;
    }

    public Activity getActivity() {
        return activity;
    }

    public BarcodeDetector getBarcodeDetector() {
        return barcodeDetector;
    }

    public ScannerCameraSource getCameraSource() {
        return cameraSource;
    }

    public String getIntroductionText() {
        return introductionText;
    }

    public int getScannerMode() {
        return scannerMode;
    }

    public int getIconRes() {
        return iconRes;
    }

    public int getDetectedIconRes() {
        return detectedIconRes;
    }

    /** The tracker colour that BarcodeTrackerFactory draws the boxes in. */
    public int getTrackerStyle() {
        return trackerColor;
    }

    public boolean isSoundEnabled() {
        return soundEnabled;
    }

    public boolean isFlashEnabled() {
        return flashEnabled;
    }

    public boolean isOrientationLocked() {
        return orientationLocked;
    }
}
